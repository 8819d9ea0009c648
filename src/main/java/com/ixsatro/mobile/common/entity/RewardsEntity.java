/*
 * Models a prize list reply. retData holds a has_address flag string and a list of Reward rows,
 * and Reward sits at the top level of the entity rather than inside RetData. Each reward carries
 * its activity and prize, a comment and creation time, an app link given as a type and an address,
 * and a second pair of new_version fields. Every value is a string kept as received, so flags and
 * times need parsing by the reader, and a missing field is null.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of REWARD_GET: the user's prizes.
 */
public class RewardsEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        /**
         * Address flag kept as a string, not a boolean, so it is compared as text and may be null.
         */
        private String has_address;
        private List<Reward> list;

        public String getHas_address() {
            return has_address;
        }

        public void setHas_address(String has_address) {
            this.has_address = has_address;
        }

        public List<Reward> getList() {
            return list;
        }

        public void setList(List<Reward> list) {
            this.list = list;
        }
    }

    /**
     * One prize row. As a static nested class of the entity, it is named RewardsEntity.Reward
     * wherever the list is read.
     */
    public static class Reward implements Serializable {
        private String activityName;
        private String prizeName;
        private String prizeType;
        private String comment;
        private String createTime;
        /**
         * appLinkType and appLinkAddr travel as a pair, and new_version_type and
         * new_version_action form another. Each string may be null by itself.
         */
        private String appLinkType;
        private String appLinkAddr;
        private String new_version_type;
        private String new_version_action;

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public String getPrizeType() {
            return prizeType;
        }

        public void setPrizeType(String prizeType) {
            this.prizeType = prizeType;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getAppLinkType() {
            return appLinkType;
        }

        public void setAppLinkType(String appLinkType) {
            this.appLinkType = appLinkType;
        }

        public String getAppLinkAddr() {
            return appLinkAddr;
        }

        public void setAppLinkAddr(String appLinkAddr) {
            this.appLinkAddr = appLinkAddr;
        }

        public String getNew_version_type() {
            return new_version_type;
        }

        public void setNew_version_type(String new_version_type) {
            this.new_version_type = new_version_type;
        }

        public String getNew_version_action() {
            return new_version_action;
        }

        public void setNew_version_action(String new_version_action) {
            this.new_version_action = new_version_action;
        }
    }
}
