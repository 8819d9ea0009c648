/*
 * Holds the token reply's access_token and openid. Unlike most reply classes here it does not
 * extend SSBaseEntity, so it carries no base-class fields.
 */
package com.ixsatro.mobile.common.entity.wx;

import java.io.Serializable;

/**
 * WeChat access token reply (WX_TOKEN_URL).
 */
public class WXTokenEntity implements Serializable {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
