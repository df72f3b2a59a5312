package com.zenbevia.work.checklist.view;

import org.json.JSONObject;

/**
 * Screen side of a checklist presenter: the loading dialog and the replies of the requests the
 * presenter sends. T is the kind of data the screen shows.
 */
public interface BaseView<T> {

    void showDialog();

    void dismissDialog();

    void onRequestSucesss(int requestCode, JSONObject result);

    void onRequestErro(String msg, int requestCode);

    void onRequestFail(int requestCode);
}
