// Stand-in for Umeng share's platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SMS, SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
