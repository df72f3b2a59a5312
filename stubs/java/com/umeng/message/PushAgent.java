// Stand-in for Umeng push: there is no push service in this build; switching push off is reported as
// done to the callback.
package com.umeng.message;

import android.content.Context;

public final class PushAgent {
    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void disable(IUmengCallback callback) {
        if (callback != null) callback.onSuccess();
    }
}
