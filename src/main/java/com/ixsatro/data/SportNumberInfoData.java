/*
 * Holds a set of String values describing one sport number entry: name, number, description,
 * level, head picture and one verification text. Each has a plain getter and setter with no
 * checks.
 */
package com.ixsatro.data;

import java.io.Serializable;

public class SportNumberInfoData implements Serializable {

    /**
     * sportName : ChinaSuperLeague
     * sportNo : 1
     * sportNoDec : 这里是简介
     * sportNoLevel : 1
     * userHeadPic :
     * verifyInfo1 : 这里是认证信息1
     */
    private String sportName;
    /**
     * sportNo and sportNoLevel are Strings even though the samples are numeric. Compare them as
     * text, not as numbers; "1" and "01" differ.
     */
    private String sportNo;
    private String sportNoDec;
    private String sportNoLevel;
    private String userHeadPic;
    /**
     * verifyInfo1 is the only verification field in this class. It is returned as set, and may be
     * null.
     */
    private String verifyInfo1;
    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public String getSportNo() {
        return sportNo;
    }

    public void setSportNo(String sportNo) {
        this.sportNo = sportNo;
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
}
