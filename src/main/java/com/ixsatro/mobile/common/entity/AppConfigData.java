/*
 * Carries the app-wide configuration as one Serializable object: switches and texts as public
 * fields read directly, a few lists and settings behind getters and setters, and small nested
 * holders for contact texts, SDK ids, an ad SDK switch and update settings. Several field types
 * are borrowed from UpdateAppEntity and ShopInfoEntity, so this class shares those shapes with
 * their replies. Most values are kept as text; whoever reads a field parses it and must allow for
 * null, since nothing here fills defaults.
 */
package com.ixsatro.mobile.common.entity;

import com.ixsatro.mobile.overseas.membermodule.entity.ShopInfoEntity;
import java.io.Serializable;
import java.util.List;

/**
 * The app config (AppConfigStatic): menus, channels, pages, switches of the app.
 */
public class AppConfigData implements Serializable {
    /**
     * Public fields such as these have no accessors and may be null when the config did not set
     * them; numeric-looking ones like showAdInterval, AppHeartBeatTime and AppReportTime are
     * strings and need parsing by the reader.
     */
    public String FullLoginPicSetConfig;
    /** The home screen's bottom ad, RecommendBottomAdCfgEntity as JSON. */
    public String RecommendBottomAdCfg;
    public String ExchangeChannelType;
    public String showAdInterval;
    public String AppHeartBeatTime;
    public String AppReportTime;
    public String oddsRfIn;
    public String oddsRfOut;
    /**
     * The one int field among the top-level values: it reads 0 when never set, which cannot be
     * told apart from a configured 0.
     */
    public int NtfPopDuration;
    /**
     * The match data list is a public field, while its review and other-match counterparts below
     * are private with accessors, so code reading them uses both styles.
     */
    public List<UpdateAppEntity.JsonConfig> NewMatchDataConfig;
    public UpdateAppEntity.MemberProtocolBean service_protocol;
    public UpdateAppEntity.MemberProtocolBean feedback;
    public UpdateAppEntity.MemberProtocolBean auto_renew_protocol;
    public UpdateAppEntity.H5PageBean exchangUrl;
    public UpdateAppEntity.ShopUrlBean shopUrl;
    public UpdateAppEntity.H5ShareCfg H5ShareConfig;
    public UpdateAppEntity.CMBPayConfig cmb_config;
    public UpdateAppEntity.LoginThirdConfig third_login_cofig;
    public UpdateAppEntity.TicketInstructionBean ticket_instruction;
    /**
     * These two types come from the nested ConfigBean of ShopInfoEntity, the one imported class,
     * so changes to those beans change this config.
     */
    public ShopInfoEntity.RetDataBean.ConfigBean.AutoRenewRightsBean auto_renew_rights;
    public ShopInfoEntity.RetDataBean.ConfigBean.AutoRenewPromiseBean auto_renew_promise;
    public ImSDKAppIdBean ImSDKAppId;
    public AdSdkConfigBean AdSdkConfig;
    /**
     * CallConfig is declared below in this class; RedConfig is neither nested here nor imported,
     * so it comes from this same package.
     */
    public CallConfig call_config;
    public RedConfig redConfig;
    /**
     * The com.ixsatro.data types are written by full name because that package is not imported.
     */
    private List<com.ixsatro.data.MenuConfigData> menuConfig;
    private List<UpdateAppEntity.JsonConfig> newMatchReviewDataConfig;
    private List<UpdateAppEntity.JsonConfig> newOtherMatchDataConfig;
    private List<UpdateAppEntity.JsonConfig> newOtherMatchReviewDataConfig;
    private List<com.ixsatro.data.ManualPaymentConfigData> manualPaymentConfig;
    private UpdateAppEntity.MemberProtocolBean member_protocol;
    private UpdateAppEntity.MemberProvicyBean member_privacy;
    private String couponInstructionH5;
    private UpdateConfigBean updateConfig;

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this config;
     * the same holds for the other list getters.
     */
    public List<com.ixsatro.data.MenuConfigData> getMenuConfig() {
        return menuConfig;
    }

    public void setMenuConfig(List<com.ixsatro.data.MenuConfigData> menuConfig) {
        this.menuConfig = menuConfig;
    }

    public List<UpdateAppEntity.JsonConfig> getNewMatchReviewDataConfig() {
        return newMatchReviewDataConfig;
    }

    public void setNewMatchReviewDataConfig(List<UpdateAppEntity.JsonConfig> newMatchReviewDataConfig) {
        this.newMatchReviewDataConfig = newMatchReviewDataConfig;
    }

    public List<UpdateAppEntity.JsonConfig> getNewOtherMatchDataConfig() {
        return newOtherMatchDataConfig;
    }

    public void setNewOtherMatchDataConfig(List<UpdateAppEntity.JsonConfig> newOtherMatchDataConfig) {
        this.newOtherMatchDataConfig = newOtherMatchDataConfig;
    }

    public List<UpdateAppEntity.JsonConfig> getNewOtherMatchReviewDataConfig() {
        return newOtherMatchReviewDataConfig;
    }

    public void setNewOtherMatchReviewDataConfig(List<UpdateAppEntity.JsonConfig> newOtherMatchReviewDataConfig) {
        this.newOtherMatchReviewDataConfig = newOtherMatchReviewDataConfig;
    }

    public List<com.ixsatro.data.ManualPaymentConfigData> getManualPaymentConfig() {
        return manualPaymentConfig;
    }

    public void setManualPaymentConfig(List<com.ixsatro.data.ManualPaymentConfigData> manualPaymentConfig) {
        this.manualPaymentConfig = manualPaymentConfig;
    }

    public UpdateAppEntity.MemberProtocolBean getMember_protocol() {
        return member_protocol;
    }

    public void setMember_protocol(UpdateAppEntity.MemberProtocolBean member_protocol) {
        this.member_protocol = member_protocol;
    }

    public UpdateAppEntity.MemberProvicyBean getMember_privacy() {
        return member_privacy;
    }

    public void setMember_privacy(UpdateAppEntity.MemberProvicyBean member_privacy) {
        this.member_privacy = member_privacy;
    }

    public String getCouponInstructionH5() {
        return couponInstructionH5;
    }

    public void setCouponInstructionH5(String couponInstructionH5) {
        this.couponInstructionH5 = couponInstructionH5;
    }

    public UpdateConfigBean getUpdateConfig() {
        return updateConfig;
    }

    public void setUpdateConfig(UpdateConfigBean updateConfig) {
        this.updateConfig = updateConfig;
    }

    /**
     * Customer service contacts.
     */
    public static class CallConfig implements Serializable {
        /**
         * Five contact texts, each null until set; which one a screen shows is chosen by the
         * caller.
         */
        private String favor;
        private String red;
        private String select;
        private String share;
        private String speak;

        public String getFavor() {
            return favor;
        }

        public void setFavor(String favor) {
            this.favor = favor;
        }

        public String getRed() {
            return red;
        }

        public void setRed(String red) {
            this.red = red;
        }

        public String getSelect() {
            return select;
        }

        public void setSelect(String select) {
            this.select = select;
        }

        public String getShare() {
            return share;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public String getSpeak() {
            return speak;
        }

        public void setSpeak(String speak) {
            this.speak = speak;
        }
    }

    /**
     * Keeps a production id and a test id side by side as text; choosing between them is left to
     * the caller.
     */
    public static class ImSDKAppIdBean implements Serializable {
        private String SDKAppId_Production;
        private String SDKAppId_Test;

        public String getSDKAppId_Production() {
            return SDKAppId_Production;
        }

        public void setSDKAppId_Production(String SDKAppId_Production) {
            this.SDKAppId_Production = SDKAppId_Production;
        }

        public String getSDKAppId_Test() {
            return SDKAppId_Test;
        }

        public void setSDKAppId_Test(String SDKAppId_Test) {
            this.SDKAppId_Test = SDKAppId_Test;
        }
    }

    public static class AdSdkConfigBean implements Serializable {
        /**
         * A text switch, not a boolean, so callers compare the string and an absent value reads as
         * null.
         */
        private String is_android_play;

        public String getIs_android_play() {
            return is_android_play;
        }

        public void setIs_android_play(String is_android_play) {
            this.is_android_play = is_android_play;
        }
    }

    /**
     * The update settings; androidUpdateConfig is a JSON text DownloadUtil reads.
     */
    public static class UpdateConfigBean implements Serializable {
        /**
         * Held as unparsed JSON text; a malformed value only fails when the reader parses it, not
         * when this object is built.
         */
        private String androidUpdateConfig;

        public String getAndroidUpdateConfig() {
            return androidUpdateConfig;
        }

        public void setAndroidUpdateConfig(String androidUpdateConfig) {
            this.androidUpdateConfig = androidUpdateConfig;
        }
    }
}
