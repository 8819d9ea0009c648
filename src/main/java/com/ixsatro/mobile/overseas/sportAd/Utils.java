/*
 * Maps the login state and two membership flags to a string code for the member type.
 */
package com.ixsatro.mobile.overseas.sportAd;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.login.LoginUtils;

/**
 * 工具类
 */

public class Utils {

    /**
     * 返回登陆用户的用户类型、未登录0、普通会员1、全能球会2、英超会员3、全能+英超4
     */
    public static String checkWhichMemberOrNoLogin() {
        String type = "0";//未登录
        // A user who is not logged in gets "0" before any membership flag is read.
        if (!LoginUtils.isLogin()) {
            return type;
        }
        boolean vip = SSPreference.getInstance().isVip();
        boolean vipPlus = SSPreference.getInstance().isVipPlus();
        // Both flags together take priority over either one alone.
        if (vip && vipPlus) {
            type = "4";
        } else {
            if (vip) {
                type = "2";//全能球会
            } else if (vipPlus) {
                type = "3";//英超会员
            } else {
                type = "1";//普通会员
            }
        }
        return type;
    }
}
