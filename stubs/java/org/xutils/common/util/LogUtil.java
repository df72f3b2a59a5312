// Stand-in for the xUtils 3 log helper: writes to android.util.Log under the tag "xUtils".
package org.xutils.common.util;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "xUtils";

    private LogUtil() {
    }

    public static void d(String content) {
        Log.d(TAG, String.valueOf(content));
    }
}
