/*
 * Gathers the app's configuration constants: a debug switch and the base URLs of the backend
 * services it calls, grouped by purpose such as user center, statistics reporting, configuration,
 * payment, comments, match data, search, IM rooms and the exchange shop.
 */
package com.ixsatro.mobile.common.config;

/**
 * 应用配置参数
 */
public class SSConfig 
{
    /**
     * As a compile-time constant, its value is bound into the code that reads it, so changing it
     * means rebuilding those callers.
     */
    public static final boolean ISDEBUG = false;
    
    //用户中心  
    public static final String BASEURL = "https://user-global.streamco.example/api";

    //米币
    public static final String MUSER_HOSt = "https://user.streamco.example";

    //评论点赞
    public static final String COMMENT_HOST = "https://comment.streamco.example";

    //评论消息提示通知
    public static final String MSG_NOTITY_HOST = "https://comment.streamco.example";

    //曝光、点击数据统计上报
    public static final String DATA_HOST = "https://stat-global.streamco.example/logs/p2/app";
    
    // 点击数据统计上报
     public static final String DATA_POST_HOST = "https://stat-global.streamco.example/logs/p2/app/post";

    //配置文件参数顾问
     public static final String CONFIG_HOST = "https://config.app.streamco.example/streamco_config";

    //支付接口参数顾问
     public static final String PAY_HOST = "https://pay.app.streamco.example/streamco_pay";
     
    //用户接口
     public static final String USER_HOST = "https://user.app.streamco.example/streamco_user";
     
     /**
      * Like the other hosts here, these are bare origins with no trailing slash. Any path appended
      * to them must therefore start with "/", as IM_ROOM_SIG_HOST does.
      */
     public static final String GIFT_HOST = "https://task.streamco.example";

     public static final String RED_HOST = "https://lot.streamco.example";
     
     public static final String RED_NEW_HOST = "https://red.streamco.example";

     //主站后台http接口         最新赛事列表
     public static final String FOOT_HOST = "https://image.streamco.example";

     //足球主站后台http接口
     public static final String GAME_DATA_FROOTBALL = "http://json-global.streamco.example";

    //足球后台http接口         赛程比分接口
     public static final String GAME_DATA_HOST = "https://match-global.streamco.example";

    //社区主站后台http接口
     public static final String SEARCH_HOST = "https://search.streamco.example";
     
    //社区主站后台http接口    广告反馈数据上报
     public static final String AD_FEEDBACK_HOST = "https://api-feedback.iqiyi.com";
     
     //社区主站后台http接口    落地页相关数据上报
     public static final String IXSATRO_HOST = "https://www.streamco.example";

     //cdn json 地址
     public static final String CDN_HOST = "https://json-global.streamco.example";
     
     public static final String REPORT_HOST = "https://activity.saas.duiba.com.cn";
     
     //微信根域名
     public static final String WX_HOST = "https://api.weixin.qq.com";
     
     //汇付支付IM群组接口
     public static final String PAY_GLOBAL_HOST = "https://pay-global.streamco.example";
     
     //获取用户UserSig的接口 SG
     public static final String GET_USERSIG_HOST = "https://im-global.streamco.example";
     
     //查询风控系统，小黑名单、举报 (SG)
     public static final String SECURITY_HOST = "https://security-global.streamco.example";
     
     //专区和聊天室
     public static final String IM_ROOM_HOST = "https://hd.streamco.example";
     
     public static String IM_ROOM_SIG_HOST = IM_ROOM_HOST + "/api/room/getKey";
     
     
     /**********************************兑换商店链接**********************************/
     public static final String EXCHANGE_HOST = "https://activity.streamco.example";
     public static final String SHOP_HOST = "https://m.streamco.example";
    
}
