package com.zenbevia.base;

import com.zenbevia.server.RequestInterface;

import org.json.JSONObject;

/**
 * An activity that sends server requests and is their listener. Every reply, good or bad, closes
 * the progress dialog; subclasses handle the replies they asked for.
 */
public class BaseServerActivity extends BaseFragmentActivity implements RequestInterface {

    @Override
    public void onRequestSucesss(int requestCode, JSONObject jsonObject) {
        dismissdialog();
    }

    @Override
    public void onRequestErro(String msg, int requestCode) {
        dismissdialog();
    }

    @Override
    public void onRequestFail(int requestCode) {
        dismissdialog();
    }
}
