/*
 * Pairs a live message with a flag that showRedPacket sets once the packet has been shown.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red;

import com.ixsatro.mobile.overseas.anchorlivemodule.module.LiveMessageEntity;

public class RedPacketBean {

    public boolean isShow;
    public LiveMessageEntity liveMessageEntity;

}
