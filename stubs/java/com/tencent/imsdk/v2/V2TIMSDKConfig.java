// Stand-in for the Tencent IM SDK configuration; kept by TUIKitConfigs, there is no IM connection in this build.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
