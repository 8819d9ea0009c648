/*
 * Describes the voucher list reply in two nested levels. RetDataBean carries the unused, used and
 * overdue totals beside the list of CouponBean items, and each CouponBean holds one voucher's
 * tags, validity dates, terminal, range and remark. All values are strings behind getters and
 * setters, with no checks or conversions.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of MY_COUPONLIST_GET: the user's watch vouchers.
 */
public class WatchVocherEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        /**
         * The three totals are text, not numbers. A caller that sums or compares them must parse
         * each one and handle null or non-numeric values, and nothing here ties them to the size
         * of list.
         */
        private String unusedCount;
        private String usedCount;
        private String overdueCount;
        /**
         * list stays null until set, so callers check for null before reading its size, since an
         * unset list and an empty one differ.
         */
        private List<CouponBean> list;

        public String getUnusedCount() {
            return unusedCount;
        }

        public void setUnusedCount(String unusedCount) {
            this.unusedCount = unusedCount;
        }

        public String getUsedCount() {
            return usedCount;
        }

        public void setUsedCount(String usedCount) {
            this.usedCount = usedCount;
        }

        public String getOverdueCount() {
            return overdueCount;
        }

        public void setOverdueCount(String overdueCount) {
            this.overdueCount = overdueCount;
        }

        public List<CouponBean> getList() {
            return list;
        }

        public void setList(List<CouponBean> list) {
            this.list = list;
        }
    }

    public static class CouponBean implements Serializable {
        /**
         * tagLive and tagVod are two independent text tags; nothing here derives one from the
         * other or from the dates.
         */
        private String tagLive;
        private String tagVod;
        /**
         * startDate and endDate are raw strings and no order between them is checked, so any date
         * comparison must parse both first.
         */
        private String startDate;
        private String endDate;
        private String terminalName;
        private String rangeName;
        private String remark;

        public String getTagLive() {
            return tagLive;
        }

        public void setTagLive(String tagLive) {
            this.tagLive = tagLive;
        }

        public String getTagVod() {
            return tagVod;
        }

        public void setTagVod(String tagVod) {
            this.tagVod = tagVod;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getTerminalName() {
            return terminalName;
        }

        public void setTerminalName(String terminalName) {
            this.terminalName = terminalName;
        }

        public String getRangeName() {
            return rangeName;
        }

        public void setRangeName(String rangeName) {
            this.rangeName = rangeName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
