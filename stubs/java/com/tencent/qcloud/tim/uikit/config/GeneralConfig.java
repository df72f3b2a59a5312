// Stand-in for the TUIKit general configuration; kept by TUIKitConfigs, with no effect in this build.
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
}
