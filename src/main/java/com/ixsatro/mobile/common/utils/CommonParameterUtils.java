/*
 * Holds only shared constants: keys for passing values between pages, page type codes, braced
 * placeholder tokens, string and int forms of small numbers, and type codes for home modules,
 * content sources and content types. There are no methods and no mutable state. Many groups reuse
 * the same values, such as "1" for the home page type, a module type, a module source and a
 * content style. A value therefore has meaning only together with the field it is compared
 * against. String codes need equals, while the home module codes are ints compared with ==.
 */
package com.ixsatro.mobile.common.utils;

/**
 * Every field is a static final String or int with a constant value, so the Java compiler inlines
 * them into the classes that use them; changing a value here needs those classes to be recompiled.
 */
public class CommonParameterUtils {

    // 模块--是否存在URI
    public static final String MAIN_ADD_URI = "adUrl";
    // 从哪个页面过来
    public static final String MAIN_TO_FROM_PAGE = "to_from_main_page";
    // h5 跳转uri
    public static final String MAIN_JUMP_H5_URI = "main_h5_uri";

    // 配置请求参数 -- 配置页标识
    public static final String TAB_HOME_MENU_CONFIG_DATA = "homeMenuConfigData";
    // 首页
    public static final String TAB_HOME_PAGE_TYPE = "1";
    // 赛程
    public static final String TAB_SCHEDULE_PAGE_TYPE = "2";

    // 频道值--首页
    public static final String DEF_HOME_MENU_ID_TYPE = "{menu_id}";
    /**
     * The braces are part of each token, and matching is case-sensitive, so "{pageNum}" and
     * "{matchIds}" must match that exact text.
     */
    public static final String DEF_HOME_PAGE_NUM_TYPE = "{pageNum}";
    public static final String DEF_HOME_MATCH_ID_TYPE = "{matchIds}";

    /**
     * These mirror the int constants below as text, e.g. "5" here and 5 there, so a parsed or
     * compared value has to use the matching form.
     */
    public static final String DEF_ZERO_STR_VALUE_TYPE = "0";
    public static final String DEF_ONE_STR_VALUE_TYPE = "1";
    public static final String DEF_TWO_STR_VALUE_TYPE = "2";
    public static final String DEF_THREE_STR_VALUE_TYPE = "3";
    public static final String DEF_FOUR_STR_VALUE_TYPE = "4";
    public static final String DEF_FIVE_STR_VALUE_TYPE = "5";
    public static final String DEF_SIX_STR_VALUE_TYPE = "6";
    public static final String DEF_SEVEN_STR_VALUE_TYPE = "7";
    public static final String DEF_EIGHT_STR_VALUE_TYPE = "8";
    /**
     * The sequence jumps from 8 to 15; there is no constant for the values between them.
     */
    public static final String DEF_FIFTEEN_STR_VALUE_TYPE = "15";

    /**
     * Int forms of the same numbers, for comparisons with ==.
     */
    public static final int DEF_ZERO_VALUE_TYPE = 0;
    public static final int DEF_ONE_VALUE_TYPE = 1;
    public static final int DEF_TWO_VALUE_TYPE = 2;
    public static final int DEF_THREE_VALUE_TYPE = 3;
    public static final int DEF_FOUR_VALUE_TYPE = 4;
    public static final int DEF_FIVE_VALUE_TYPE = 5;
    public static final int DEF_SIX_VALUE_TYPE = 6;
    public static final int DEF_SEVEN_VALUE_TYPE = 7;
    public static final int DEF_EIGHT_VALUE_TYPE = 8;

    /**
     * Pairs with DEF_FIFTEEN_STR_VALUE_TYPE, like the other int and string pairs.
     */
    public static final int DEF_FIFTEEN_VALUE_TYPE = 15;

    //------------------------------首页配置-----开始---------------------------//
    // 广告模块
    public static final int MODEL_HOME_BANNER_VALUE_TYPE = 10001;
    // 频道模块
    public static final int MODEL_HOME_HOT_GAME_VALUE_TYPE = 10002;
    // 首页--多图+文模块(大图+文模块)
    public static final int MODEL_HOME_BIG_PIC_ONLY_TIME_VALUE_TYPE = 10003;
    // 首页--多图+文 (右图文--模块)
    public static final int MODEL_HOME_RIGHT_PIC_VALUE_TYPE = 10004;
    // 评论 点赞
    public static final String MODEL_ONE_VALUE_TYPE = "1";
    // 纯图模块
    public static final String MODEL_TWO_VALUE_TYPE = "2";
    // 双图文模块
    public static final String MODEL_THREE_VALUE_TYPE = "3";
    // 多图+文
    public static final String MODEL_FOUR_VALUE_TYPE = "4";
    // 视频
    public static final String MODEL_FIVE_VALUE_TYPE = "5";
    // 直播列表
    public static final String MODEL_SIX_VALUE_TYPE = "6";
    // 广告
    public static final String MODEL_SEVEN_VALUE_TYPE = "7";
//------------------------------首页配置-----结束---------------------------//

    // 模块--内容来源
    // 自定义
    public static final String MODEL_STYLE_ONE_VALUE_TYPE = "1";
    // single
    public static final String MODEL_STYLE_TWO_VALUE_TYPE = "2";
    // more
    public static final String MODEL_STYLE_THREE_VALUE_TYPE = "3";
    // sub
    public static final String MODEL_STYLE_FOUR_VALUE_TYPE = "4";
    // group
    public static final String MODEL_STYLE_FIVE_VALUE_TYPE = "5";
    //  专题
    public static final String MODEL_STYLE_SIX_VALUE_TYPE = "6";
    // 系列
    public static final String MODEL_STYLE_SEVEN_VALUE_TYPE = "7";
    // 连麦
    public static final String MODEL_STYLE_EIGHT_VALUE_TYPE = "8";
    // 频道
    public static final String MODEL_STYLE_NINE_VALUE_TYPE = "9";
    // 生命周期
    public static final String MODEL_STYLE_TEN_VALUE_TYPE = "10";

    // 内容--类型
    // 自定义跳转类型
    public static final String CONTENT_CUSTOM_VALUE_TYPE = "custom";
    // 图文
    public static final String CONTENT_PIC_TEXT_VALUE_TYPE = "A";
    // 视频
    public static final String CONTENT_VIDEO_VALUE_TYPE = "V";
    // AI奇艺 -- 频道
    public static final String CONTENT_AI_QI_YI_CHANNEL_VALUE_TYPE = "iqiyichannel";
    // AI奇艺 -- 广告
    public static final String CONTENT_AI_QI_YI_AD_VALUE_TYPE = "iqiyiad";
    // AI第三方直播
    public static final String CONTENT_ANI_LIVE_VALUE_TYPE = "anilive";
    // 直播中
    public static final String CONTENT_LIVING_VALUE_TYPE = "living";
    // 直播 -- 已结束
    public static final String CONTENT_LIVED_VALUE_TYPE = "lived";
    // 无
    public static final String CONTENT_NO_VALUE_TYPE = "no";
    // h5
    public static final String CONTENT_H5_H5_VALUE_TYPE = "h5-h5";
    // h5
    public static final String CONTENT_H5_OUT_H5_VALUE_TYPE = "h5_out-h5";
    //  专题
    public static final String CONTENT_SPECIAL_VALUE_TYPE = "special";
    // 系列
    public static final String CONTENT_SERIES_VALUE_TYPE = "series";
    // 特型节目
    public static final String CONTENT_SPECIAL_PROGRAM_VALUE_TYPE = "special_program";

    // 内容样式--直播和专辑
    public static final String CONTENT_STYLE_ONE_VALUE = "1";
    /**
     * Content styles run 1, 2, 3 and 5, with no constant for 4.
     */
    public static final String CONTENT_STYLE_TWO_VALUE = "2";
    public static final String CONTENT_STYLE_THREE_VALUE = "3";
    public static final String CONTENT_STYLE_FIVE_VALUE = "5";



}
