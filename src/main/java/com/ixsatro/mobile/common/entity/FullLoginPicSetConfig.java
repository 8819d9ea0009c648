package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Pictures of the full-screen login page (part of the app config): one picture per screen shape,
 * Android1080_2160 for full screens (18:9 and taller) and Android720_1280 for the others.
 */
public class FullLoginPicSetConfig implements Serializable {
    public FullLoginSetPic fullLoginSetPic;

    public static class FullLoginSetPic implements Serializable {
        public String Android1080_2160;
        public String Android720_1280;
    }
}
