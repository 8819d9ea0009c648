/*
 * Holds a response whose RetData carries a match id, a device string and the list of
 * SplitDataEntity entries shown by the event adapter. Each SplitDataEntity is a bean of string
 * fields with plain getters and setters and no other logic. The adapter reads itemType to choose
 * header or row, iconContent for the order label, splitIcon as the image URL and content as the
 * title; the remaining fields are only stored here.
 */
package com.ixsatro.mobile.overseas.MultiVideoModule;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class AIEventEntity extends SSBaseEntity {

    /**
     * Stays null until set, so callers must check it before reading splitData.
     */
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData {

        private String matchId;
        private String device;
        /**
         * No default list is created; it is null unless set.
         */
        private List<SplitDataEntity> splitData;

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public List<SplitDataEntity> getSplitData() {
            return splitData;
        }

        public void setSplitData(List<SplitDataEntity> splitData) {
            this.splitData = splitData;
        }

    }

    /**
     * Without an equals or hashCode override, two entries with identical fields are still
     * different for the adapter's selection and indexOf checks.
     */
    public static class SplitDataEntity {
        /**
         * Defaults to an empty string, so an entry whose type is never set is shown as a normal
         * row; the other fields default to null.
         */
        private String itemType = "";

        private String content;
        private String clipType;
        /**
         * Shown in the adapter's order label with a font from assets; null or empty hides the
         * label.
         */
        private String iconContent;
        private String qipuid;
        private String time;
        /**
         * Parsed by the adapter with Uri.parse; null or empty leaves the icon invisible.
         */
        private String splitIcon;
        private String msgSendingStatus;
        private String numMatchId;
        private String numArMatchTid;
        private String numArticleId;
        private String numRelType;

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIconContent() {
            return iconContent;
        }

        public void setIconContent(String iconContent) {
            this.iconContent = iconContent;
        }

        public String getClipType() {
            return clipType;
        }

        public void setClipType(String clipType) {
            this.clipType = clipType;
        }

        public String getMsgSendingStatus() {
            return msgSendingStatus;
        }

        public void setMsgSendingStatus(String msgSendingStatus) {
            this.msgSendingStatus = msgSendingStatus;
        }

        public String getNumArMatchTid() {
            return numArMatchTid;
        }

        public void setNumArMatchTid(String numArMatchTid) {
            this.numArMatchTid = numArMatchTid;
        }

        public String getNumArticleId() {
            return numArticleId;
        }

        public void setNumArticleId(String numArticleId) {
            this.numArticleId = numArticleId;
        }

        public String getNumMatchId() {
            return numMatchId;
        }

        public void setNumMatchId(String numMatchId) {
            this.numMatchId = numMatchId;
        }

        public String getNumRelType() {
            return numRelType;
        }

        public void setNumRelType(String numRelType) {
            this.numRelType = numRelType;
        }

        public String getQipuid() {
            return qipuid;
        }

        public void setQipuid(String qipuid) {
            this.qipuid = qipuid;
        }

        public String getSplitIcon() {
            return splitIcon;
        }

        public void setSplitIcon(String splitIcon) {
            this.splitIcon = splitIcon;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
