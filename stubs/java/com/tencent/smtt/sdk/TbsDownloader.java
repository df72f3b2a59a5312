// Stand-in for the X5 core downloader: there is no X5 core to fetch here, the system WebView is used.
package com.tencent.smtt.sdk;

import android.content.Context;

public final class TbsDownloader {
    private TbsDownloader() {
    }

    public static void startDownload(Context context) {
    }
}
