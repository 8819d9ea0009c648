/*
 * Holds a page of new-follower messages: retData carries a count and a list of entries, each with
 * the message text and the follower's name, head picture and level text. All types are plain
 * mutable holders.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of MY_MSG_GET_FOLLOW: new followers messages.
 */
public class MsgUserFollowEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        /**
         * Stored on its own, not derived from informations, so it can differ from
         * informations.size(); as an int it reads 0 when never set.
         */
        private int count;
        /**
         * Null until set, unlike an empty list; the getter returns the stored list with no copy.
         */
        private List<InformationsBean> informations;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<InformationsBean> getInformations() {
            return informations;
        }

        public void setInformations(List<InformationsBean> informations) {
            this.informations = informations;
        }

        public static class InformationsBean implements Serializable {
            private String content;
            private String fansName;
            private String fansHeadPic;
            /**
             * Kept as text with no numeric parsing here, so comparing two values as strings orders
             * "10" before "9".
             */
            private String sportNoLevel;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getFansName() {
                return fansName;
            }

            public void setFansName(String fansName) {
                this.fansName = fansName;
            }

            public String getFansHeadPic() {
                return fansHeadPic;
            }

            public void setFansHeadPic(String fansHeadPic) {
                this.fansHeadPic = fansHeadPic;
            }

            public String getSportNoLevel() {
                return sportNoLevel;
            }

            public void setSportNoLevel(String sportNoLevel) {
                this.sportNoLevel = sportNoLevel;
            }
        }
    }
}
