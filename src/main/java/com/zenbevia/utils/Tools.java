/*
 * Wraps the default MMKV instance as a typed key-value store, adding a fixed prefix to every key
 * so that a put and a get with the same key meet at one stored entry. The put methods create the
 * instance if the field is still null, while the get and remove methods use it as it is.
 */
package com.zenbevia.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class Tools {
    private MMKV sp;
    Context context;


    public Tools(Context ctx) {
        context = ctx;
        if (sp == null) {
            sp = MMKV.defaultMMKV();
        }
    }

    public void putValue(String key, String value) {
        if (sp == null) {
            sp = MMKV.defaultMMKV();
        }
        // Readers build the same prefixed key, so changing the prefix here alone would leave
        // stored values unreadable.
        sp.encode("hnhlzk" + key, value);
    }

    public void putValue(String key, int value) {
        if (sp == null) {
            sp = MMKV.defaultMMKV();
        }
        sp.encode("hnhlzk" + key, value);
    }

    public void putValue(String key, boolean value) {
        if (sp == null) {
            sp = MMKV.defaultMMKV();
        }
        sp.encode("hnhlzk" + key, value);
    }

    public void putValue(String key, long value) {
        if (sp == null) {
            sp = MMKV.defaultMMKV();
        }
        sp.encode("hnhlzk" + key, value);
    }

    public String getValue(String key) {
        try {
            // A missing key returns an empty string, and so does any exception.
            return sp.decodeString("hnhlzk" + key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public boolean getValue_boolean(String key) {
        try {
            return sp.decodeBool("hnhlzk" + key, false);
        } catch (Exception e) {
            return false;
        }
    }

    public int getValue_int(String key) {
        // This getter has no catch block, so exceptions from MMKV reach the caller, and a missing
        // key gives 0.
        return sp.decodeInt("hnhlzk" + key, 0);
    }

    public int getValue_int(String key, int defValue) {
        return sp.decodeInt("hnhlzk" + key, defValue);
    }

    public long getValue_long(String key, long defValue) {
        return sp.decodeLong("hnhlzk" + key, defValue);
    }

    /**
     * Deletes the prefixed entry, after which the getters return their defaults.
     */
    public void removeValue(String key) {
        sp.remove("hnhlzk" + key);
    }

}
