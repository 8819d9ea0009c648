package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of IM_ROOM_VALI.
 */
public class RoomValiEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private String helpPage;
        private String dealPage;
        /** 1: the user may create a room for the match, 0: may not. */
        private int auth;
        private String roomId;

        public String getHelpPage() {
            return helpPage;
        }

        public void setHelpPage(String helpPage) {
            this.helpPage = helpPage;
        }

        public String getDealPage() {
            return dealPage;
        }

        public void setDealPage(String dealPage) {
            this.dealPage = dealPage;
        }

        public int getAuth() {
            return auth;
        }

        public void setAuth(int auth) {
            this.auth = auth;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }
    }
}
