package com.zenbevia.gk;

import android.content.Context;
import android.util.Log;

import com.zenbevia.utils.Tools;

/**
 * Push start-up. The push service itself is not part of this build: init marks push as started and
 * registerDeviceChannel records the channel this device would receive pushes on, so the settings
 * can show it.
 */
public class PushHelper {

    private static final String TAG = "PushHelper";

    public static void init(Context context) {
        new Tools(context).putValue("push_init", true);
        Log.i(TAG, "push initialised");
    }

    /**
     * The channel is the distribution channel of this installation ("umeng_walle"), or "default".
     */
    public static void registerDeviceChannel(Context context) {
        Tools tools = new Tools(context);
        String channel = tools.getValue("umeng_walle");
        tools.putValue("push_channel", channel == null || channel.isEmpty() ? "default" : channel);
        Log.i(TAG, "device channel " + tools.getValue("push_channel"));
    }
}
