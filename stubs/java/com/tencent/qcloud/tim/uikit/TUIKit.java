// Stand-in for the TUIKit entry point: holds the one configuration object; no IM service runs in this build.
package com.tencent.qcloud.tim.uikit;

import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public final class TUIKit {
    private static final TUIKitConfigs CONFIGS = new TUIKitConfigs();

    private TUIKit() {
    }

    public static TUIKitConfigs getConfigs() {
        return CONFIGS;
    }
}
