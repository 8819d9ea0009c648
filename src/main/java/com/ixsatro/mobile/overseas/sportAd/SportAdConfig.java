package com.ixsatro.mobile.overseas.sportAd;

/**
 * Ad settings.
 */
public class SportAdConfig {

    /** Where ad creatives are cached; set by {@code SportAdUtils.init}, each ending with a separator. */
    public static class PathConfig {
        /** Downloaded splash / slot ad creatives, named by the md5 of their url. */
        public static String AD_ALL_START_PATH = "";
        /** Downloaded "super" (full-screen) ad creatives. */
        public static String AD_EXT_START_PATH = "";
    }
}
