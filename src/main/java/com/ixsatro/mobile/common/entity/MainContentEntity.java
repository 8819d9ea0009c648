package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of CDN_MAIN_CONTENT_GET / TAG_PAGE_CONTENT_GET, and the content types the router knows.
 */
public class MainContentEntity extends SSBaseEntity implements Serializable {

    /**
     * The content types (new_version_type / jump_type of a content item). getName() is the
     * server's value; get() maps a value to its type, ignoring case, and anything else to UNKOWN.
     */
    public enum Type {
        NEWS("news"),
        VIDEO("video"),
        NEW_VIDEO("new_video"),
        PROSPECT("prospect"),
        ROOM("room"),
        LIVING("living"),
        MATCH_ROOM("match_room"),
        LIVED("lived"),
        APP("app"),
        H5("h5"),
        H5_AUTO("h5_auto"),
        SERIOUS("serious"),
        BROWSER("browser"),
        VIP_PRO("vip_pro"),
        BUY_TICKET("buy_ticket"),
        BUY_MEMBER("buy_member"),
        NO_MATCH_LIVE("no_match_live"),
        NEWS_LIST("news_list"),
        LOGIN("login"),
        ZOOM_IMAGE("zoom_image"),
        SPECIAL("special"),
        FASTBUY("fastbuy"),
        MATCH_LIST("match_list"),
        IQIYI_MATCH_LIST("iqiyi_match_list"),
        INTEGRAL_CENTER("integral_center"),
        TASK_CENTER("task_center"),
        CHANNEL("channel"),
        UNKOWN("unkown");

        private final String name;

        Type(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public static Type get(String name) {
            if (name != null) {
                for (Type type : values()) {
                    if (type.name.equalsIgnoreCase(name.trim())) {
                        return type;
                    }
                }
            }
            return UNKOWN;
        }
    }

    /**
     * An item of the old content list (the header pager takes a list of them).
     */
    public static class Content implements Serializable {
    }
}
