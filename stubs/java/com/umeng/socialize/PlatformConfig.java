// Stand-in for Umeng share's platform keys: keeps what the app sets; nothing is registered anywhere.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/**
 * The keys are only kept in this map; unlike Umeng, no share platform is set up with them.
 */
public final class PlatformConfig {
    private static final Map<String, String> values = new HashMap<>();

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        values.put("weixin.id", appId);
        values.put("weixin.secret", appSecret);
    }

    public static void setWXFileProvider(String authority) {
        values.put("weixin.fileprovider", authority);
    }

    public static void setQQZone(String appId, String appKey) {
        values.put("qq.id", appId);
        values.put("qq.key", appKey);
    }

    public static void setQQFileProvider(String authority) {
        values.put("qq.fileprovider", authority);
    }
}
