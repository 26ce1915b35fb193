// Stand-in for Umeng share (not served by any registry): the share platforms the app lists on its share board.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA
}
