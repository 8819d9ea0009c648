/*
 * Stand-in for the Tencent IM SDK v4 API (com.tencent.imsdk, served as com.tencent.imsdk:imsdk:5.1.62, whose
 * native code does not load under Robolectric); see TIMManager for how the stand-in works.
 */
package com.tencent.imsdk;

/** One element of a message. Elements of kinds the stand-in has no class for carry only their kind. */
public class TIMElem {
    private final TIMElemType type;

    TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }
}
