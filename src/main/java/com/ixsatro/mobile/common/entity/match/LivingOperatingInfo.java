/*
 * Holds a live room's ad settings in public fields with no accessors: two display texts and three
 * interaction ad slots, each with an id, type, icon and a jump that wraps a JumpInfoBean.
 */
package com.ixsatro.mobile.common.entity.match;

import java.io.Serializable;

/**
 * The operating ads of a live room.
 */
public class LivingOperatingInfo implements Serializable {
    public String ad1_display;
    public String ad2_display;
    public InteractionAdConfig1Bean interactionAdConfig_1;
    /**
     * Slots 1 and 3 share InteractionAdConfig1Bean, while slot 2 has its own type of the same
     * shape.
     */
    public InteractionAdConfig1Bean interactionAdConfig_3;
    public InteractionAdConfig2Bean interactionAdConfig_2;

    /**
     * An icon ad; type "interaction" opens jump.jumpInfo.
     */
    public static class InteractionAdConfig1Bean implements Serializable {
        public String id;
        public String type;
        public String icon;
        public JumpBean jump;
    }

    public static class InteractionAdConfig2Bean implements Serializable {
        public String id;
        public String type;
        public String icon;
        public JumpBean jump;
    }

    public static class JumpBean implements Serializable {
        public com.ixsatro.mobile.common.entity.cms.JumpInfoBean jumpInfo;
    }
}
