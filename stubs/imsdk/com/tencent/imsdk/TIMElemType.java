/*
 * Stand-in for the Tencent IM SDK v4 API (com.tencent.imsdk, served as com.tencent.imsdk:imsdk:5.1.62, whose
 * native code does not load under Robolectric); see TIMManager for how the stand-in works.
 */
package com.tencent.imsdk;

/** The kind of a message element, as the IM service names it. */
public enum TIMElemType {
    Text,
    Image,
    Custom,
    GroupTips
}
