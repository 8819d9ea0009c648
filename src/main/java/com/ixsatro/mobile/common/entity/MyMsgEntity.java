/*
 * Holds one page of the user's messages: retData carries a count, the next page number and the
 * list of Msg entries. Msg is a sibling nested type rather than one inside RetData, and all types
 * are plain mutable holders with no checks.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of MY_MSG_GET: the user's messages.
 */
public class MyMsgEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        /**
         * Kept apart from informations, so it need not equal informations.size(); as an int it
         * reads 0 if never set.
         */
        private int count;
        /**
         * An int, so an unset value reads 0; nothing here decides whether more pages exist.
         */
        private int pageNext;
        /**
         * Null until set, and returned without a copy, so edits through the getter change this
         * page's list.
         */
        private List<Msg> informations;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPageNext() {
            return pageNext;
        }

        public void setPageNext(int pageNext) {
            this.pageNext = pageNext;
        }

        public List<Msg> getInformations() {
            return informations;
        }

        public void setInformations(List<Msg> informations) {
            this.informations = informations;
        }
    }

    public static class Msg implements Serializable {
        private String id;
        private String title;
        private String titlePic;
        private String content;
        private String clickUrl;
        /**
         * A long, so large values such as epoch-based times fit without overflow; its unit is not
         * fixed by this class.
         */
        private long createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitlePic() {
            return titlePic;
        }

        public void setTitlePic(String titlePic) {
            this.titlePic = titlePic;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
