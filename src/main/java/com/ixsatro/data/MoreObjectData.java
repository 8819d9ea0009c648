/*
 * Pairs a SpecialBaseInfoData with a JumpInfoData in one serializable object. Both fields are
 * public, so code can set them directly without the setters, which add no checks.
 */
package com.ixsatro.data;

import java.io.Serializable;

public class MoreObjectData implements Serializable {
    public SpecialBaseInfoData specialBaseInfo;
    public JumpInfoData jumpInfo;

    public SpecialBaseInfoData getSpecialBaseInfo() {
        return specialBaseInfo;
    }

    public void setSpecialBaseInfo(SpecialBaseInfoData specialBaseInfo) {
        this.specialBaseInfo = specialBaseInfo;
    }

    public JumpInfoData getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(JumpInfoData jumpInfo) {
        this.jumpInfo = jumpInfo;
    }
}
