// Stand-in for Umeng socialize's SHARE_MEDIA (share SDK, not available here): the platforms the code names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
