// Stand-in for the picture library's holder of the application context (set once by the app).
package com.luck.picture.lib.app;

import android.content.Context;

public final class PictureAppMaster {
    private static final PictureAppMaster INSTANCE = new PictureAppMaster();
    private Context app;

    private PictureAppMaster() {
    }

    public static PictureAppMaster getInstance() {
        return INSTANCE;
    }

    public void setApp(Context app) {
        this.app = app == null ? null : app.getApplicationContext() != null ? app.getApplicationContext() : app;
    }

    public Context getAppContext() {
        return app;
    }
}
