/*
 * Groups the red packet settings: two preset lists, explanation text, show-time values and custom
 * limits, all as public fields with no accessors.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Red packet settings of the app config.
 */
public class RedConfig implements Serializable {
    public List<RedItem> quickRed;
    public List<RedItem> allRed;
    public String red_explain_text;
    public String red_show_time_amount;
    public int red_show_time_gt;
    public int red_show_time_lt;
    /**
     * The limits use Integer, not int, so an unset limit is null rather than zero. It must be
     * checked before unboxing, or a NullPointerException follows.
     */
    public Integer custom_red_min_amount_limit;
    public Integer custom_red_max_amount_limit;
    public Integer custom_red_min_count_limit;
    public Integer custom_red_max_count_limit;
    public Integer custom_common_red_min_amount_limit;

    /**
     * A preset red packet.
     */
    public static class RedItem implements Serializable {
        public int redType;
        public int count;
        public int money;
        public String bg_img;
        public String redContent;
    }
}
