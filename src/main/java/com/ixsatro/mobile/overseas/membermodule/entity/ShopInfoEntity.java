/*
 * Holds a nested data tree of plain fields: ShopInfoEntity wraps one RetDataBean, which holds a
 * ConfigBean of titled texts and link pairs, a list of MenuListBean entries that each carry
 * ProductListBean items, and a list of MyRightBean entries that each carry RightsInfoBean items.
 * Each field has one getter and one setter. Apart from ShopInfoEntity's toString, there is no
 * logic, validation or default beyond Java's own zero, false and null. Data moves only by setters
 * storing references and getters returning those same references, so no call order is required and
 * a shared object is seen by every holder. Every nested class is static and implements
 * Serializable.
 */
package com.ixsatro.mobile.overseas.membermodule.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps a single payload object on top of the members inherited from SSBaseEntity. A new instance
 * has retData null until setRetData runs, so a chain such as getRetData().getConfig() throws
 * NullPointerException when nothing was set. Callers reach config, menuList and myRight only
 * through this one field.
 */
public class ShopInfoEntity extends SSBaseEntity {

    private RetDataBean retData;

    /**
     * Returns the stored reference itself, so edits made through the returned object are visible
     * to every holder of this entity.
     */
    public RetDataBean getRetData() {
        return retData;
    }

    /**
     * Replaces the reference without copying; passing null clears the payload, and a later
     * getRetData then returns that null.
     */
    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    /**
     * Builds a debug string by concatenation; a null payload prints as the text null, so an empty
     * entity yields ShopInfoEntity{retData=null}.
     */
    @Override
    public String toString() {
        // RetDataBean declares no toString, so a set payload prints in Object's default
        // class-name-at-hash form rather than its field values, and nested content never appears
        // in this output.
        return "ShopInfoEntity{" +
                "retData=" + retData +
                '}';
    }

    /**
     * Top of the payload: one ConfigBean plus two independent lists. As a static nested class it
     * keeps no hidden link to a ShopInfoEntity, so it can be serialized or passed around alone. No
     * serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
     * retyping a field changes that value, and bytes written before such a change are then
     * rejected with InvalidClassException. The same holds for every nested class below.
     */
    public static class RetDataBean implements Serializable {

        private ConfigBean config;
        /**
         * Java serialization of this list succeeds only if the concrete list object is itself
         * serializable, as ArrayList is; the declared List type does not guarantee it.
         */
        private List<MenuListBean> menuList;
        private List<MyRightBean> myRight;

        /**
         * Returns null until setConfig runs; the two lists are independent of it and can be filled
         * even while config stays null.
         */
        public ConfigBean getConfig() {
            return config;
        }

        public void setConfig(ConfigBean config) {
            this.config = config;
        }

        /**
         * Hands back the list as stored, in the order it was set. The sort field on each
         * MenuListBean is not applied here, so entries with sort 2 then 1 stay in that order until
         * a caller sorts them.
         */
        public List<MenuListBean> getMenuList() {
            return menuList;
        }

        /**
         * Stores the caller's list reference, so later changes the caller makes to that list show
         * up here too.
         */
        public void setMenuList(List<MenuListBean> menuList) {
            this.menuList = menuList;
        }

        /**
         * May return null or an empty list; the two are distinct states, and nothing here turns
         * one into the other.
         */
        public List<MyRightBean> getMyRight() {
            return myRight;
        }

        public void setMyRight(List<MyRightBean> myRight) {
            this.myRight = myRight;
        }

        /**
         * Groups page settings. Six fields share the H5PageBean shape, two share IconListBean
         * through separate wrapper types, and the rest each have their own small type. Every field
         * is independent and may be null, so a caller must test each one it uses rather than only
         * the ConfigBean.
         */
        public static class ConfigBean implements Serializable {

            private H5PageBean member_privacy;
            private H5PageBean service_protocol;
            private H5PageBean member_protocol;
            private H5PageBean auto_renew_protocol;
            private AutoRenewAnnounceBean auto_renew_announce;         // 自动续费公告栏
            private AutoRenewTipsBean auto_renew_tips;               // 升降级模块
            private H5PageBean feedback;
            /**
             * Unlike the other fields, this one is camelCase. Its accessors follow it and give the
             * bean property exchangUrl, while the other fields produce underscore property names.
             */
            private H5PageBean exchangUrl;
            private TicketInstructionBean ticket_instruction;

            private AutoRenewRightsBean auto_renew_rights;          // 自动续约权益提示块
            private AutoRenewPromiseBean auto_renew_promise;          // 自动续约权益提示块2

            /**
             * Accessor names keep the underscores of their fields, so JavaBeans introspection
             * decapitalizes Ticket_instruction to the property ticket_instruction. Renaming either
             * the field or its accessor changes that property name for any tool that works by bean
             * properties.
             */
            public TicketInstructionBean getTicket_instruction() {
                return ticket_instruction;
            }

            public void setTicket_instruction(TicketInstructionBean ticket_instruction) {
                this.ticket_instruction = ticket_instruction;
            }

            public H5PageBean getMember_privacy() {
                return member_privacy;
            }

            public void setMember_privacy(H5PageBean member_privacy) {
                this.member_privacy = member_privacy;
            }

            public AutoRenewRightsBean getAuto_renew_rights() {
                return auto_renew_rights;
            }

            public void setAuto_renew_rights(AutoRenewRightsBean auto_renew_rights) {
                this.auto_renew_rights = auto_renew_rights;
            }

            public AutoRenewPromiseBean getAuto_renew_promise() {
                return auto_renew_promise;
            }

            public void setAuto_renew_promise(AutoRenewPromiseBean auto_renew_promise) {
                this.auto_renew_promise = auto_renew_promise;
            }

            public AutoRenewTipsBean getAuto_renew_tips() {
                return auto_renew_tips;
            }

            public void setAuto_renew_tips(AutoRenewTipsBean auto_renew_tips) {
                this.auto_renew_tips = auto_renew_tips;
            }

            public H5PageBean getFeedback() {
                return feedback;
            }

            public void setFeedback(H5PageBean feedback) {
                this.feedback = feedback;
            }

            public H5PageBean getExchangUrl() {
                return exchangUrl;
            }

            public void setExchangUrl(H5PageBean exchangUrl) {
                this.exchangUrl = exchangUrl;
            }

            public H5PageBean getService_protocol() {
                return service_protocol;
            }

            public void setService_protocol(H5PageBean service_protocol) {
                this.service_protocol = service_protocol;
            }

            public H5PageBean getMember_protocol() {
                return member_protocol;
            }

            public void setMember_protocol(H5PageBean member_protocol) {
                this.member_protocol = member_protocol;
            }

            public H5PageBean getAuto_renew_protocol() {
                return auto_renew_protocol;
            }

            public void setAuto_renew_protocol(H5PageBean auto_renew_protocol) {
                this.auto_renew_protocol = auto_renew_protocol;
            }

            public AutoRenewAnnounceBean getAuto_renew_announce() {
                return auto_renew_announce;
            }

            public void setAuto_renew_announce(AutoRenewAnnounceBean auto_renew_announce) {
                this.auto_renew_announce = auto_renew_announce;
            }


            /**
             * Three free-text fields with no defaults, so a caller must handle any of them being
             * null, for example a title with no button_title.
             */
            public static class AutoRenewAnnounceBean implements Serializable {

                private String button_title;
                private String desc;
                private String title;

                public String getButton_title() {
                    return button_title;
                }

                public void setButton_title(String button_title) {
                    this.button_title = button_title;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }
            }

            /**
             * Carries two alternative title fields, title and title_pro, next to one desc. This
             * type does not choose between them; that choice sits with the code that reads it.
             */
            public static class AutoRenewTipsBean implements Serializable {

                private String title;
                private String title_pro;
                private String desc;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getTitle_pro() {
                    return title_pro;
                }

                public void setTitle_pro(String title_pro) {
                    this.title_pro = title_pro;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }
            }

            /**
             * Shared by AutoRenewPromiseBean and AutoRenewRightsBean, so adding or renaming a
             * field here changes the items of both lists at once. icon and icon_dark are stored
             * side by side, and which one is used is decided outside this class.
             */
            public static class IconListBean implements Serializable {

                private String title;
                private String desc;
                private String icon;
                private String icon_dark;

                public String getIcon_dark() {
                    return icon_dark;
                }

                public void setIcon_dark(String icon_dark) {
                    this.icon_dark = icon_dark;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }
            }

            /**
             * Has the same shape as AutoRenewRightsBean, a title plus a list of IconListBean, but
             * is a separate type. The compiler will not accept one where the other is declared, so
             * ConfigBean's two fields cannot be swapped or share an instance.
             */
            public static class AutoRenewPromiseBean implements Serializable {

                private String title;
                private List<IconListBean> icon_list;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public List<IconListBean> getIcon_list() {
                    return icon_list;
                }

                public void setIcon_list(List<IconListBean> icon_list) {
                    this.icon_list = icon_list;
                }

            }

            /**
             * Kept as its own class even though its fields match AutoRenewPromiseBean. The
             * icon_list it holds may be null, empty or contain null items, and no check here tells
             * these cases apart.
             */
            public static class AutoRenewRightsBean implements Serializable {

                private String title;
                private List<IconListBean> icon_list;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public List<IconListBean> getIcon_list() {
                    return icon_list;
                }

                public void setIcon_list(List<IconListBean> icon_list) {
                    this.icon_list = icon_list;
                }

            }

            /**
             * Pairs a display title with the h5 string. Nothing here checks that h5 holds a usable
             * address, so a caller opening it must handle null or blank values.
             */
            public static class H5PageBean implements Serializable {

                private String title;
                private String h5;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getH5() {
                    return h5;
                }

                public void setH5(String h5) {
                    this.h5 = h5;
                }
            }

            /**
             * Four text fields read as one block. link_title and button_title are separate values,
             * so one may be present while the other is null.
             */
            public static class TicketInstructionBean implements Serializable {

                private String title;
                private String link_title;
                private String button_title;
                private String desc;

                public String getLink_title() {
                    return link_title;
                }

                public void setLink_title(String link_title) {
                    this.link_title = link_title;
                }

                public String getButton_title() {
                    return button_title;
                }

                public void setButton_title(String button_title) {
                    this.button_title = button_title;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }
            }
        }

        /**
         * One menu entry with its own productList. Its int fields start at 0 in a fresh instance,
         * so an id or parentId that was never set cannot be told apart from a stored 0. parentId
         * and level are only stored: no code here links entries into a tree or checks that
         * parentId matches another entry's id.
         */
        public static class MenuListBean implements Serializable {

            private String iconContent;
            private int id;
            /**
             * The three template ints are declared in the order One, Three, Two. Getters go by
             * name, not position, so this order has no effect on access.
             */
            private int interestsTemplateOne;
            private int interestsTemplateThree;
            private int interestsTemplateTwo;
            private int level;
            private int mallShopInfoId;
            private int parentId;
            private int sort;
            private String subTitle;
            private String title;
            /**
             * Each product here also has its own parentId, and nothing in these classes forces it
             * to equal this entry's id.
             */
            private List<ProductListBean> productList;

            public String getIconContent() {
                return iconContent;
            }

            public void setIconContent(String iconContent) {
                this.iconContent = iconContent;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getInterestsTemplateOne() {
                return interestsTemplateOne;
            }

            public void setInterestsTemplateOne(int interestsTemplateOne) {
                this.interestsTemplateOne = interestsTemplateOne;
            }

            public int getInterestsTemplateThree() {
                return interestsTemplateThree;
            }

            public void setInterestsTemplateThree(int interestsTemplateThree) {
                this.interestsTemplateThree = interestsTemplateThree;
            }

            public int getInterestsTemplateTwo() {
                return interestsTemplateTwo;
            }

            public void setInterestsTemplateTwo(int interestsTemplateTwo) {
                this.interestsTemplateTwo = interestsTemplateTwo;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getMallShopInfoId() {
                return mallShopInfoId;
            }

            public void setMallShopInfoId(int mallShopInfoId) {
                this.mallShopInfoId = mallShopInfoId;
            }

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ProductListBean> getProductList() {
                return productList;
            }

            public void setProductList(List<ProductListBean> productList) {
                this.productList = productList;
            }

            /**
             * One product item. All prices are Strings, not numbers, so comparing them as text
             * goes by characters: 10.00 sorts before 9.00 because 1 is less than 9. Any arithmetic
             * or ordering by price needs parsing first. The currencyType string is stored
             * separately from the amounts it applies to.
             */
            public static class ProductListBean implements Serializable {

                private String autoRenewalCode;
                private String autoRenewalCodeIos;
                private String currencyType;
                /**
                 * Each price comes with separate code fields, one ending in AppleCode and one
                 * ending in Code, alongside the price text. This class keeps them independent, so
                 * updating a price does not touch its codes.
                 */
                private String firstMonthPrice;
                private String firstMonthPriceAppleCode;
                private String firstMonthPriceCode;
                private String firstMonthPriceCopy;
                private String firstMonthPriceDescDel;
                private String firstMonthPriceDescNew;
                /**
                 * These yes/no-style flags are stored as Strings, unlike selected, so a test must
                 * compare text. A null, blank or unexpected value reaches the caller unchanged.
                 */
                private String isDisplayFirstMonthPriceTip;
                private String isDisplayMemberPriceTip;
                private String isFirst;
                private String isAutoRenew;
                /**
                 * Held as an int, so its meaning is whatever numbers the source supplies; a fresh
                 * instance reads 0.
                 */
                private int onlyShow;
                private int packageRuleId;
                private int parentId;
                private int productId;
                private String productName;
                private String productNowPrice;
                private String productNowPriceAppleCode;
                private String productNowPriceCode;
                private String productOriPrice;
                private String productOriPriceAppleCode;
                private String productOriPriceDescDel;
                private String productOriPriceDescNew;
                private String promotionCopy;
                private String promotionCopyCode;
                private String remark;
                private int sort;
                /**
                 * The only boolean in the product. It starts false, and its getter carries the is
                 * prefix, which forms the bean property selected.
                 */
                private boolean selected;

                public String getAutoRenewalCode() {
                    return autoRenewalCode;
                }

                public void setAutoRenewalCode(String autoRenewalCode) {
                    this.autoRenewalCode = autoRenewalCode;
                }

                public String getAutoRenewalCodeIos() {
                    return autoRenewalCodeIos;
                }

                public void setAutoRenewalCodeIos(String autoRenewalCodeIos) {
                    this.autoRenewalCodeIos = autoRenewalCodeIos;
                }

                public String getCurrencyType() {
                    return currencyType;
                }

                public void setCurrencyType(String currencyType) {
                    this.currencyType = currencyType;
                }

                public String getFirstMonthPrice() {
                    return firstMonthPrice;
                }

                public void setFirstMonthPrice(String firstMonthPrice) {
                    this.firstMonthPrice = firstMonthPrice;
                }

                public String getFirstMonthPriceAppleCode() {
                    return firstMonthPriceAppleCode;
                }

                public void setFirstMonthPriceAppleCode(String firstMonthPriceAppleCode) {
                    this.firstMonthPriceAppleCode = firstMonthPriceAppleCode;
                }

                public String getFirstMonthPriceCode() {
                    return firstMonthPriceCode;
                }

                public void setFirstMonthPriceCode(String firstMonthPriceCode) {
                    this.firstMonthPriceCode = firstMonthPriceCode;
                }

                public String getFirstMonthPriceCopy() {
                    return firstMonthPriceCopy;
                }

                public void setFirstMonthPriceCopy(String firstMonthPriceCopy) {
                    this.firstMonthPriceCopy = firstMonthPriceCopy;
                }

                public String getFirstMonthPriceDescDel() {
                    return firstMonthPriceDescDel;
                }

                public void setFirstMonthPriceDescDel(String firstMonthPriceDescDel) {
                    this.firstMonthPriceDescDel = firstMonthPriceDescDel;
                }

                public String getFirstMonthPriceDescNew() {
                    return firstMonthPriceDescNew;
                }

                public void setFirstMonthPriceDescNew(String firstMonthPriceDescNew) {
                    this.firstMonthPriceDescNew = firstMonthPriceDescNew;
                }

                public String getIsDisplayFirstMonthPriceTip() {
                    return isDisplayFirstMonthPriceTip;
                }

                public void setIsDisplayFirstMonthPriceTip(String isDisplayFirstMonthPriceTip) {
                    this.isDisplayFirstMonthPriceTip = isDisplayFirstMonthPriceTip;
                }

                public String getIsDisplayMemberPriceTip() {
                    return isDisplayMemberPriceTip;
                }

                public void setIsDisplayMemberPriceTip(String isDisplayMemberPriceTip) {
                    this.isDisplayMemberPriceTip = isDisplayMemberPriceTip;
                }

                public String getIsAutoRenew() {
                    return isAutoRenew;
                }

                public void setIsAutoRenew(String isAutoRenew) {
                    this.isAutoRenew = isAutoRenew;
                }

                public int getOnlyShow() {
                    return onlyShow;
                }

                public void setOnlyShow(int onlyShow) {
                    this.onlyShow = onlyShow;
                }

                public int getPackageRuleId() {
                    return packageRuleId;
                }

                public void setPackageRuleId(int packageRuleId) {
                    this.packageRuleId = packageRuleId;
                }

                public int getParentId() {
                    return parentId;
                }

                public void setParentId(int parentId) {
                    this.parentId = parentId;
                }

                public int getProductId() {
                    return productId;
                }

                public void setProductId(int productId) {
                    this.productId = productId;
                }

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public String getProductNowPrice() {
                    return productNowPrice;
                }

                public void setProductNowPrice(String productNowPrice) {
                    this.productNowPrice = productNowPrice;
                }

                public String getProductNowPriceAppleCode() {
                    return productNowPriceAppleCode;
                }

                public void setProductNowPriceAppleCode(String productNowPriceAppleCode) {
                    this.productNowPriceAppleCode = productNowPriceAppleCode;
                }

                public String getProductNowPriceCode() {
                    return productNowPriceCode;
                }

                public void setProductNowPriceCode(String productNowPriceCode) {
                    this.productNowPriceCode = productNowPriceCode;
                }

                public String getProductOriPrice() {
                    return productOriPrice;
                }

                public void setProductOriPrice(String productOriPrice) {
                    this.productOriPrice = productOriPrice;
                }

                public String getProductOriPriceAppleCode() {
                    return productOriPriceAppleCode;
                }

                public void setProductOriPriceAppleCode(String productOriPriceAppleCode) {
                    this.productOriPriceAppleCode = productOriPriceAppleCode;
                }

                public String getProductOriPriceDescDel() {
                    return productOriPriceDescDel;
                }

                public void setProductOriPriceDescDel(String productOriPriceDescDel) {
                    this.productOriPriceDescDel = productOriPriceDescDel;
                }

                public String getProductOriPriceDescNew() {
                    return productOriPriceDescNew;
                }

                public void setProductOriPriceDescNew(String productOriPriceDescNew) {
                    this.productOriPriceDescNew = productOriPriceDescNew;
                }

                public String getPromotionCopy() {
                    return promotionCopy;
                }

                public void setPromotionCopy(String promotionCopy) {
                    this.promotionCopy = promotionCopy;
                }

                public String getPromotionCopyCode() {
                    return promotionCopyCode;
                }

                public void setPromotionCopyCode(String promotionCopyCode) {
                    this.promotionCopyCode = promotionCopyCode;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                /**
                 * Because isFirst is a String, its getter is getIsFirst and JavaBeans
                 * introspection names the property isFirst. By contrast, selected, a boolean, is
                 * read through isSelected and named selected.
                 */
                public String getIsFirst() {
                    return isFirst;
                }

                public void setIsFirst(String isFirst) {
                    this.isFirst = isFirst;
                }

                /**
                 * Returns whatever was last set. This class never resets it when the list or other
                 * products change, so keeping one selected product per list is up to the caller.
                 */
                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }
            }
        }

        /**
         * One right entry that groups a list of RightsInfoBean items under an id and two name
         * fields. rights_name and rights_real_name are stored separately and may differ, and
         * platform_type is a plain String with no check on its values.
         */
        public static class MyRightBean implements Serializable {

            private String platform_type;
            private String rights_real_name;
            private int id;
            private String rights_name;
            private List<RightsInfoBean> rightsInfo;

            public String getPlatform_type() {
                return platform_type;
            }

            public void setPlatform_type(String platform_type) {
                this.platform_type = platform_type;
            }

            public List<RightsInfoBean> getRightsInfo() {
                return rightsInfo;
            }

            public void setRightsInfo(List<RightsInfoBean> rightsInfo) {
                this.rightsInfo = rightsInfo;
            }

            public String getRights_real_name() {
                return rights_real_name;
            }

            public void setRights_real_name(String rights_real_name) {
                this.rights_real_name = rights_real_name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getRights_name() {
                return rights_name;
            }

            public void setRights_name(String rights_name) {
                this.rights_name = rights_name;
            }

            /**
             * Holds four icon strings and two picture strings for plain, black and special
             * variants, plus three ints. None is derived from another, so a caller choosing
             * icon_black_special must fall back by itself when it is null.
             */
            public static class RightsInfoBean implements Serializable {

                private String icon;
                private String name;
                private String copy;
                private String pic;
                private String pic_black;
                private String icon_black;
                private String icon_black_special;
                private String icon_special;
                private int id;
                private int sort;
                /**
                 * pIndex and realIndex are both set from outside and never computed here. A fresh
                 * instance has both at 0, the same as a stored 0.
                 */
                private int pIndex;
                private int realIndex;

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCopy() {
                    return copy;
                }

                public void setCopy(String copy) {
                    this.copy = copy;
                }

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public String getPic_black() {
                    return pic_black;
                }

                public void setPic_black(String pic_black) {
                    this.pic_black = pic_black;
                }

                public String getIcon_black() {
                    return icon_black;
                }

                public void setIcon_black(String icon_black) {
                    this.icon_black = icon_black;
                }

                public String getIcon_black_special() {
                    return icon_black_special;
                }

                public void setIcon_black_special(String icon_black_special) {
                    this.icon_black_special = icon_black_special;
                }

                public String getIcon_special() {
                    return icon_special;
                }

                public void setIcon_special(String icon_special) {
                    this.icon_special = icon_special;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                /**
                 * The lowercase p after get is kept as it is: introspection reads getpIndex as the
                 * property pIndex. A renamed getPIndex would yield PIndex, since decapitalizing
                 * leaves unchanged any name whose first two letters are capitals.
                 */
                public int getpIndex() {
                    return pIndex;
                }

                public void setpIndex(int pIndex) {
                    this.pIndex = pIndex;
                }

                public int getRealIndex() {
                    return realIndex;
                }

                public void setRealIndex(int realIndex) {
                    this.realIndex = realIndex;
                }

            }
        }
    }


}
