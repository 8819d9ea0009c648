/*
 * Holds a response of user-page modules. retData is a list of modules, and each module carries
 * display settings, an optional "more" entry and a list of items whose content is split across
 * optional info beans. Every nested bean implements Serializable so the whole tree can go through
 * Java serialization along with the outer entity.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import java.util.List;

public class UserModuleEntity extends SSBaseEntity implements Serializable {
    /**
     * These are possible values for a module's style text. Because the fields hold strings,
     * comparisons against them need equals rather than ==.
     */
    public static final String MODULE_STYLE_GRZX = "1";
    public static final String MODULE_STYLE_SH = "2";
    public static final String MODULE_STYLE_DH = "3";

    public List<RetDataBean> retData;

    public static class RetDataBean implements Serializable {
        public String moduleId;
        public String moduleName;
        public String titleBgColor;
        public String type;
        public String moreJumpType;
        public String moreJumpValue;
        public String style;
        public String resId;
        public String resShowTitle;
        public String resSubTitle;
        public String resTitle;
        public String resTitlePic;
        /**
         * Groups the link target and heading content for the module's "more" entry, and stays null
         * unless it is set.
         */
        public MoreObjectBean moreObject;
        public List<ListBean> list;

        public RetDataBean() {
        }

        public static class MoreObjectBean implements Serializable {
            public JumpInfoBean jumpInfo;
            public SpecialBaseInfoBean specialBaseInfo;
        }

        public static class ListBean implements Serializable {
            public PicInfoBean picInfo;
            public SpecialBaseInfoBean specialBaseInfo;
            public SportNumberInfoBean sportNumberInfo;
            public OtherInfoBean otherInfo;
            public CommonBaseInfoBean commonBaseInfo;
            public JumpInfoBean jumpInfo;
            /**
             * showStyle and index are primitive ints, so an item where they were never set reads 0
             * rather than null.
             */
            public int showStyle;
            public int index;
            /**
             * Points to another item of the same type. It is not transient, so serializing an item
             * also serializes the chain of items it links to.
             */
            public ListBean preItem;

            public ListBean() {
            }
        }
    }

    public static class PicInfoBean implements Serializable {
        public String recommendPic1;
        public String recommendPicOrigin;

        public PicInfoBean() {
        }
    }

    /**
     * Has no fields, so an instance carries no data. SportNumberInfoBean below is the same.
     */
    public static class OtherInfoBean implements Serializable {
    }

    public static class CommonBaseInfoBean implements Serializable {
        public String key;

        public CommonBaseInfoBean() {
        }
    }

    public static class SpecialBaseInfoBean implements Serializable {
        public String title;
        public String subTitle;
        public String contentSummary;
        public String publishTime;

        public SpecialBaseInfoBean() {
        }
    }

    public static class SportNumberInfoBean implements Serializable {
    }

}
