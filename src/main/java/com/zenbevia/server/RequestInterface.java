package com.zenbevia.server;

import org.json.JSONObject;

/**
 * Callback of every server request. The request code passed with the request comes back with the
 * result, so one listener can tell its requests apart.
 */
public interface RequestInterface {
    /**
     * The whole reply object, with "code", "msg" and "data".
     */
    void onRequestSucesss(int requestCode, JSONObject jsonObject);

    /**
     * The server answered with an error code; msg is its message.
     */
    void onRequestErro(String msg, int requestCode);

    /**
     * No usable reply: network failure or unreadable text.
     */
    void onRequestFail(int requestCode);
}
