/*
 * Holds one global red packet as public fields; only red_type is numeric, and amounts, counts and
 * ids stay strings.
 */
package com.ixsatro.mobile.overseas.anchorlivemodule.module;

/**
 * 全局红包
 *
 */
public class RedPackageEntity {

    // 红包类型
    public int red_type;
    public String channel;
    public String red_id;
    /**
     * Amount and count are strings, so callers must parse them before doing any arithmetic.
     */
    public String red_amount;
    public String can_grab_camp;
    public String content;
    public String red_name;
    public String red_count;
    public String red_camp_icon;
    public String red_camp_name;
}
