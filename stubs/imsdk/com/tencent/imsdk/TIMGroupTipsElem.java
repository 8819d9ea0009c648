/*
 * Stand-in for the Tencent IM SDK v4 API (com.tencent.imsdk, served as com.tencent.imsdk:imsdk:5.1.62, whose
 * native code does not load under Robolectric); see TIMManager for how the stand-in works.
 */
package com.tencent.imsdk;

/** A group event: a member joined or left a group. */
public class TIMGroupTipsElem extends TIMElem {
    /** The tips types the service sends. */
    static final int TIPS_JOIN = 1;
    static final int TIPS_QUIT = 2;

    private final int tipsType;

    TIMGroupTipsElem(int tipsType) {
        super(TIMElemType.GroupTips);
        this.tipsType = tipsType;
    }

    /** {@link #TIPS_JOIN} or {@link #TIPS_QUIT}. */
    public int getTipsType() {
        return tipsType;
    }
}
