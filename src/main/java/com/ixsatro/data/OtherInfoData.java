package com.ixsatro.data;

import java.io.Serializable;

/**
 * Extra information of a home page item: how it is shared.
 */
public class OtherInfoData implements Serializable {

    private ShareInfoData shareInfo;

    public ShareInfoData getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoData shareInfo) {
        this.shareInfo = shareInfo;
    }
}
