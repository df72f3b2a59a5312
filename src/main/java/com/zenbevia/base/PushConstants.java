/*
 * Holds string constants for push messaging: a message secret and app key, plus app IDs, keys and
 * secrets for the Xiaomi, Huawei and OPPO push channels.
 */
package com.zenbevia.base;

public class PushConstants {

    public static final String MESSAGE_SECRET = "YOUR_MESSAGE_SECRET";

    public static final String APP_KEY = "YOUR_APP_KEY";

    //小米--------------小米--------------
    public static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    //华为--------------华为--------------
    public static final String HUAWEI_APP_ID = "YOUR_HUAWEI_APP_ID";
    public static final String HUAWEI_APP_SKEY = "YOUR_HUAWEI_APP_SECRET";


    //OPPO--------------OPPO--------------
    public static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    public static final String OPPO_APP_SKEY = "YOUR_OPPO_APP_SECRET";
}
