package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of IM_ROOM_ENTER / IM_ROOM_CREATE.
 */
public class RoomEnterEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private String signUrl;

        public String getSignUrl() {
            return signUrl;
        }

        public void setSignUrl(String signUrl) {
            this.signUrl = signUrl;
        }
    }
}
