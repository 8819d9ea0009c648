/*
 * Holds one jump target for each client kind: a PC address, an Android URI, an H5 address and an
 * iOS URI. Each is a plain string that reads null until set, and nothing here checks the targets
 * or picks between them.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

/**
 *
 * 此文件解释路由地址
 *
 */
public class JumpInfoBean implements Serializable
{
    private String ixsatroPC;

    public String getIxsatroPC()
    {
        return ixsatroPC;
    }

    public void setIxsatroPC(String ixsatroPC)
    {
        this.ixsatroPC = ixsatroPC;
    }

    /**
     * Unlike the other three, this field is public, so it can be read or written directly as well
     * as through the pair below.
     */
    public String ixsatroAndroidUri;
    public String getIxsatroAndroidUri()
    {
        return ixsatroAndroidUri;
    }

    public void setIxsatroAndroidUri(String ixsatroAndroidUri)
    {
        this.ixsatroAndroidUri = ixsatroAndroidUri;
    }

    private String ixsatroH5;

    public String getIxsatroH5()
    {
        return ixsatroH5;
    }

    public void setIxsatroH5(String ixsatroH5)
    {
        this.ixsatroH5 = ixsatroH5;
    }

    private String ixsatroIOSUri;
    public String getIxsatroIOSUri()
    {
        return ixsatroIOSUri;
    }

    public void setIxsatroIOSUri(String ixsatroIOSUri)
    {
        this.ixsatroIOSUri = ixsatroIOSUri;
    }
}
