package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Pictures of the full-screen login page (part of the app config).
 */
public class FullLoginPicSetConfig implements Serializable {
    public String fullLoginSetPic;
}
