// Stand-in for the X5 core download/installation listener; nothing is ever downloaded in this build.
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int i);

    void onInstallFinish(int i);

    void onDownloadProgress(int i);
}
