package com.zenbevia.logic;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * The app's one local database handle (the xUtils DbUtils over SQLite).
 */
public class DataBaseHelper {

    public static final String DB_NAME = "zenbevia_gk.db";

    private static DbUtils dbUtils;

    public static synchronized DbUtils getDbUtilsInstance(Context context) {
        if (dbUtils == null) {
            dbUtils = DbUtils.create(context.getApplicationContext(), DB_NAME);
        }
        return dbUtils;
    }
}
