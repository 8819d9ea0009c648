package com.braravex.deepcube.live.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Start-up configuration of the assistant, kept as json under
 * PersonSharePreference.CUBEE_SDK_PS_CREATE_INIT_BEAN.
 */
public class InitBean {
    public Html html;

    /**
     * The pages of the assistant: help holds the url of the help page and help_update_time the
     * time it last changed ("yyyy-MM-dd HH:mm:ss").
     */
    public static class Html {
        public String help;
        public String help_update_time;

        /**
         * The update time is also the key under which the help badge state is stored.
         */
        public String getHelpUpdateTime() {
            return help_update_time == null ? "" : help_update_time;
        }

        /**
         * The update time in milliseconds; 0 when it is missing or unreadable, so the badge rule
         * applies at once.
         */
        public long getHelpUpdateMillis() {
            if (help_update_time == null || help_update_time.length() == 0) {
                return 0;
            }
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(help_update_time).getTime();
            } catch (ParseException e) {
                return 0;
            }
        }
    }
}
