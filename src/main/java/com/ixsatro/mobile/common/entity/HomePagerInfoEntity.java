/*
 * Holds the head of a sport number's home page in one RetDataBean. It covers identity (id,
 * sportNo, sportName), description, level, head picture, two verification lines, the follow count,
 * status, and the fans and works counts. Every field is a plain property with a getter and setter
 * and no checks.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * A blogger's (sport number's) home page head.
 */
public class HomePagerInfoEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        private String id;
        private String sportNo;
        private String sportName;
        private String sportNoDec;
        private String sportNoLevel;
        private String userHeadPic;
        /**
         * verifyInfo1 and verifyInfo2 are two separate text lines, and either may be null when
         * absent.
         */
        private String verifyInfo1;
        private String verifyInfo2;
        /**
         * followNum is a String while fansNum and worksNum are Integer, so one count is read as
         * text and the other two as boxed numbers.
         */
        private String followNum;
        /**
         * status is text, and this class defines no values for it.
         */
        private String status;
        /**
         * A boxed Integer, not an int, so an unset count is null; unboxing it, as in int n =
         * getFansNum(), then throws NullPointerException.
         */
        private Integer fansNum;
        private Integer worksNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSportNo() {
            return sportNo;
        }

        public void setSportNo(String sportNo) {
            this.sportNo = sportNo;
        }

        public String getSportName() {
            return sportName;
        }

        public void setSportName(String sportName) {
            this.sportName = sportName;
        }

        public String getSportNoDec() {
            return sportNoDec;
        }

        public void setSportNoDec(String sportNoDec) {
            this.sportNoDec = sportNoDec;
        }

        public String getSportNoLevel() {
            return sportNoLevel;
        }

        public void setSportNoLevel(String sportNoLevel) {
            this.sportNoLevel = sportNoLevel;
        }

        public String getUserHeadPic() {
            return userHeadPic;
        }

        public void setUserHeadPic(String userHeadPic) {
            this.userHeadPic = userHeadPic;
        }

        public String getVerifyInfo1() {
            return verifyInfo1;
        }

        public void setVerifyInfo1(String verifyInfo1) {
            this.verifyInfo1 = verifyInfo1;
        }

        public String getVerifyInfo2() {
            return verifyInfo2;
        }

        public void setVerifyInfo2(String verifyInfo2) {
            this.verifyInfo2 = verifyInfo2;
        }

        public String getFollowNum() {
            return followNum;
        }

        public void setFollowNum(String followNum) {
            this.followNum = followNum;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Integer getFansNum() {
            return fansNum;
        }

        public void setFansNum(Integer fansNum) {
            this.fansNum = fansNum;
        }

        public Integer getWorksNum() {
            return worksNum;
        }

        public void setWorksNum(Integer worksNum) {
            this.worksNum = worksNum;
        }
    }
}
