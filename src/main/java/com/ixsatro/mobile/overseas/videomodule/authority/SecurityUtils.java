/*
 * Holds appendUrl, which returns the given URL unchanged.
 */
package com.ixsatro.mobile.overseas.videomodule.authority;

public class SecurityUtils {

    public static String appendUrl(String url) {
        return url;
    }
}
