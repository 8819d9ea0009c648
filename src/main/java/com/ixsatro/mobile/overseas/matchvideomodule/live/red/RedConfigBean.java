/*
 * Serializable holder for one red-packet option: a selection flag, a type, a background image,
 * content text, and count and money strings.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red;

import java.io.Serializable;

public class RedConfigBean implements Serializable{

    public boolean isSelected;

    public int redType;

    public String bg_img;

    public String redContent;

    public String count;

    public String money;
}
