/*
 * Holds string identifiers for reported UI events, grouped into nested static classes by screen,
 * so every caller uses the same spelling. Values are compile-time constants, so Java copies them
 * into calling classes: after changing one, recompile those callers.
 */
package com.ixsatro.mobile.overseas;

public class SSYouMengReportEvents {

    /**
     * Distinct from BuyTicketsActivityEvents.BUY_MONTH (V500-608), even though both are commented
     * as a monthly membership purchase.
     */
    public static final String VIP_MONTH_BUY_CLICK = "V500-611"; //购买月会员

    public static final String VIP_TICKET_BUY_CLICK = "V500-610"; //观赛小票购买

    public static final String VIP_SHARE_CLICK = "V500-609"; //VIP分享赚VIP积分

    public static final String CONFIRM_PAY_CLICK = "V500-601"; //立即支付

    /**
     * IDs here mix hyphen and underscore separators. They are compared exactly as written, so keep
     * each one's separator when reusing it.
     */
    public static final String HOME_RECOMMEND_PULL_AD_REPORT = "V500_10000";

    public static final String HOME_RECOMMEND_BOTTOM_AD_SHOW__REPORT = "V500_10001";//首页底部图片广告位曝光

    public static final String HOME_RECOMMEND_BOTTOM_AD_CLICK_REPORT = "V500_10002";//首页底部图片广告位点击


    /**
     * 购买VIP自动生成大类
     */
    public static final String VIP_VIP_BUY_CLICK = "V500-612"; //购买VIP


    /**
     * 购买vip底部支付点击上报
     */
    public static class PayProductActivityEvents {
        /**
         * A separate ID from BuyTicketsActivityEvents.BUY_SZT, which is V500-607 without the
         * suffix.
         */
        public static final String IMMEDIATELY_BUY = "V500-607-1"; //普通商品立即购买
    }

    public static class BuyTicketsActivityEvents {
        public static final String LOGIN = "V500-602"; //登录

        public static final String REGISTER = "V500-603"; //注册

        public static final String LOOK = "V500-604"; //查看当前可看赛程列表

        /**
         * Shares its simple name with TabMemberEvents.OPEN_MEMBER but has a different value, so
         * refer to it through its nested class.
         */
        public static final String OPEN_MEMBER = "V500-605"; //开通会员 会员中心

        public static final String BUY_QJT = "V500-606"; //购买QJT

        public static final String BUY_SZT = "V500-607"; //购买SZT

        public static final String BUY_MONTH = "V500-608"; //购买月会员
    }

    /**
     * 会员中心页面上报
     */
    public static class OpenMemberActivityEvents {
        public static final String IMMEDIATEL_OPEN_VIP = "V500-600"; //立即开通VIP
    }


    /**
     * 我的Tab页面上报
     */
    public static class TabMemberEvents {

        public static final String TABBAR_TAP = "V500_30000";
        public static final String TOP_UN_LOGIN = "V500_30002";
        public static final String OPEN_MEMBER = "V500_30001";
        public static final String YINCHAO_SZT = "V500_30003";
        public static final String YINCHAO_QJT = "V500_30004";
        public static final String PRODUCT_UN_LOGIN = "V500_30005";
        public static final String TOP_AD = "V500_30006";
        public static final String BALL_TICKET_ENTER = "V500_30007";
        /**
         * Holds two IDs, unlike the single-string constants around it.
         */
        public static final String[] MATCHS = {"V500_30008", "V500_30013"};
        public static final String BIG_OPEN_MEMBER = "V500_30009";
        public static final String MY_RIGHT = "V500_30010";
        /**
         * Holds six IDs in a fixed order.
         */
        public static final String[] MEMBER_CAMPAGIN = {"V500_30011", "V500_30014", "V500_30015", "V500_30016","V500_30017","V500_30018"};
        public static final String FEEDBACK = "V500_30012";
        public static final String BIG_OPEN_MEMBER_UN_LOGIN = "";


    }

}
