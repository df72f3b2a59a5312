package com.zenbevia.work.report;

/**
 * What every screen model tells its screen: progress shown or hidden, and a message.
 */
public interface PublicListener {
    void showPro();

    void dissmisPro();

    void showToast(String msg);
}
