/*
 * Defines the action and event-key strings that BaseDataInitService uses to announce fetched user
 * info, and a receiver whose onReceive only writes a log line when a broadcast reaches it.
 */
package com.zenbevia.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BaseDataInitReciever extends BroadcastReceiver {

    public final static String INIT_ALL_DATA = "init_all_data";
    public static final String GET_USER_INFO_SC = "get_user_info_sc";
    public static final String GET_USER_INFO_SC_WORK = "get_user_info_sc_work";
    public static final String UPDATA_SWICH = "updata_swich";

    public BaseDataInitReciever() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("reciever", "-----");
        intent.getAction().equals(INIT_ALL_DATA);
    }
}
