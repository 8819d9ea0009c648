/*
 * Holds three strings with getters and setters, and each stays null until it is set. isNeedPop is
 * kept as text rather than a boolean, so callers must compare its string value.
 */
package com.ixsatro.mobile.common.entity;

public class WebDuIbaEntity {

    private String funcName;

    private String jumpUri;

    private String isNeedPop;

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getJumpUri() {
        return jumpUri;
    }

    public void setJumpUri(String jumpUri) {
        this.jumpUri = jumpUri;
    }

    public String getIsNeedPop() {
        return isNeedPop;
    }

    public void setIsNeedPop(String isNeedPop) {
        this.isNeedPop = isNeedPop;
    }
}
