/*
 * Holds a list of followed sport numbers, each a Data record of public text fields; only statusAUI
 * also has a getter and setter, and they read and write the same public field.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The sport numbers the user follows.
 */
public class UserFollowEntity extends SSBaseEntity implements Serializable {
    public List<Data> retData;

    public static class Data implements Serializable {
        public String sportNo;
        public String sportName;
        public String sportNoLevel;
        public String userHeadPic;
        public String statusAUI;
        public String fansNum;
        public String worksNum;
        /**
         * showAnim is a plain flag with no accessor, and it starts false on each new Data.
         */
        public boolean showAnim;

        public String getStatusAUI() {
            return statusAUI;
        }

        public void setStatusAUI(String statusAUI) {
            this.statusAUI = statusAUI;
        }
    }
}
