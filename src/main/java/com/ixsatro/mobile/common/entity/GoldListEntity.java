/*
 * Carries the gold history as one RetDataBean holding the row list dataList and an ExtMap with the
 * total and expiring total. DataListBean serves both as a history row and as the head row. The
 * three-argument constructor builds a head from the two totals and leaves the history fields null,
 * so a list can start with a totals row followed by history rows. Scores and totals are kept as
 * strings.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's gold (points) history.
 */
public class GoldListEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        private List<DataListBean> dataList;
        private ExtMap extMap;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public ExtMap getExtMap() {
            return extMap;
        }

        public void setExtMap(ExtMap extMap) {
            this.extMap = extMap;
        }

        public static class ExtMap implements Serializable {
            /**
             * Both totals are strings and no sum is computed here, so they must be parsed before
             * any arithmetic.
             */
            private String total;
            private String expireTotal;

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getExpireTotal() {
                return expireTotal;
            }

            public void setExpireTotal(String expireTotal) {
                this.expireTotal = expireTotal;
            }
        }

        /**
         * A history row (item_type 1), or the totals head (item_type 0).
         */
        public static class DataListBean implements Serializable {
            private int item_type;
            /**
             * An int status defaults to 0 when unset, so 0 cannot be told apart from a missing
             * status.
             */
            private int status;
            private String sources;
            private String sourcesName;
            /**
             * score, createTime and expireTime are text; no number parsing or date handling
             * happens in this class.
             */
            private String score;
            private String createTime;
            private String expireTime;
            /**
             * total and expireTotal repeat ExtMap's pair so that a head row can carry them; rows
             * filled only through setters for history leave them null.
             */
            private String total;
            private String expireTotal;

            public int getItem_type() {
                return item_type;
            }

            public void setItem_type(int item_type) {
                this.item_type = item_type;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getSources() {
                return sources;
            }

            public void setSources(String sources) {
                this.sources = sources;
            }

            public String getSourcesName() {
                return sourcesName;
            }

            public void setSourcesName(String sourcesName) {
                this.sourcesName = sourcesName;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public void setExpireTime(String expireTime) {
                this.expireTime = expireTime;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getExpireTotal() {
                return expireTotal;
            }

            public void setExpireTotal(String expireTotal) {
                this.expireTotal = expireTotal;
            }

            /**
             * No-argument constructor kept beside the other one, so a row can still be built empty
             * and filled through setters; every field then starts as null or 0.
             */
            public DataListBean() {
            }

            /**
             * Builds a head row from the totals, for example new DataListBean(0,
             * extMap.getExpireTotal(), extMap.getTotal()). expireTotal comes before total in the
             * arguments, so swapping them shows each total in the other's place.
             */
            public DataListBean(int item_type, String expireTotal, String total) {
                this.item_type = item_type;
                this.expireTotal = expireTotal;
                this.total = total;
            }
        }
    }
}
