/*
 * Models the rights of each membership as a two-level list: retData holds one RetDataBean per
 * membership, and each of those holds a rightsInfo list with one RightInfoBean per right. Both
 * levels are plain mutable holders. The nested classes are static, so they keep no link to an
 * outer instance and each can be created and serialized on its own.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GET_MEMBER_MORE_PRIVILEAGE: the rights of each membership.
 */
public class MemberPrivilegeListBean extends SSBaseEntity implements Serializable {
    /**
     * Null until set, which is not the same as an empty list; the getter hands back the stored
     * list itself.
     */
    private List<RetDataBean> retData;

    public List<RetDataBean> getRetData() {
        return retData;
    }

    public void setRetData(List<RetDataBean> retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        /**
         * An int, so a missing id reads as 0 and cannot be told apart from a real id of 0.
         */
        private int id;
        private String rights_name;
        private String rights_real_name;
        private String platform_type;
        /**
         * Each membership carries its own list; nothing here links a right to other memberships or
         * merges repeats.
         */
        private List<RightInfoBean> rightsInfo;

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

        public String getRights_real_name() {
            return rights_real_name;
        }

        public void setRights_real_name(String rights_real_name) {
            this.rights_real_name = rights_real_name;
        }

        public String getPlatform_type() {
            return platform_type;
        }

        public void setPlatform_type(String platform_type) {
            this.platform_type = platform_type;
        }

        public List<RightInfoBean> getRightsInfo() {
            return rightsInfo;
        }

        public void setRightsInfo(List<RightInfoBean> rightsInfo) {
            this.rightsInfo = rightsInfo;
        }

        public static class RightInfoBean implements Serializable {
            private int id;
            private String name;
            private String copy;
            private String icon;
            private String icon_special;
            private String pic;
            /**
             * Held as a String, so ordering on it directly compares text: "10" sorts before "9".
             * Numeric order needs Integer.parseInt, which throws NumberFormatException on a null,
             * blank or non-numeric value.
             */
            private String sort;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getIcon_special() {
                return icon_special;
            }

            public void setIcon_special(String icon_special) {
                this.icon_special = icon_special;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }
        }
    }
}
