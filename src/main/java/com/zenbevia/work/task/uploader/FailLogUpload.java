package com.zenbevia.work.task.uploader;

import com.zenbevia.server.MainBizImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a task that failed to submit, as its JSON, to the server's fail log. Blocking: call it on a
 * worker thread.
 */
public class FailLogUpload {

    private static FailLogUpload upload;

    private FailLogUpload() {
    }

    public static synchronized FailLogUpload getUpload() {
        if (upload == null) {
            upload = new FailLogUpload();
        }
        return upload;
    }

    /**
     * True when the server took the record.
     */
    public boolean upload(String taskJson) {
        try {
            JSONObject body = new JSONObject();
            body.put("content", taskJson);
            JSONObject reply = MainBizImpl.getInstance().sendSyncRequest("task/uploadFailLog", body);
            String code = reply.optString("code");
            return "0".equals(code) || "200".equals(code);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
