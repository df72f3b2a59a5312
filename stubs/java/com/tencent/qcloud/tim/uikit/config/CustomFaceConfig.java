// Stand-in for the TUIKit custom-emoji configuration; kept by TUIKitConfigs, with no effect in this build.
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
