package com.ixsatro.mobile.common.entity.wx;

import java.io.Serializable;

/**
 * WeChat user info reply (WX_USER_INF).
 */
public class WXUserInfo implements Serializable {
}
