/*
 * Wraps a push pop-up reply as retData with an image, a display position, a jump position and a
 * cms jump target. The jump target is a public field while the strings use accessors, so code
 * reads jumpInfo directly and the rest through getters.
 */
package com.ixsatro.mobile.common.entity;

import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import java.io.Serializable;

/**
 * Reply of PUSH_INFO_GET: the in-app push pop-up.
 */
public class PushInfoEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        /**
         * The shared cms jump type is written out in full here, although the import already names
         * the same class.
         */
        public com.ixsatro.mobile.common.entity.cms.JumpInfoBean jumpInfo;
        private String image;
        private String displayPosition;
        private String jumpPosition;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDisplayPosition() {
            return displayPosition;
        }

        public void setDisplayPosition(String displayPosition) {
            this.displayPosition = displayPosition;
        }

        public String getJumpPosition() {
            return jumpPosition;
        }

        public void setJumpPosition(String jumpPosition) {
            this.jumpPosition = jumpPosition;
        }
    }
}
