/*
 * Wraps a red packet draw reply as retData with three strings: whether a prize was won, the prize
 * name and the prize type. All three are strings, so is_prize must be compared as text, not as a
 * number or boolean.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of TAKE_RED_PACKET: the lottery result of a live red packet.
 */
public class RedPacketEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        /** "1" when a prize was won. */
        private String is_prize;
        /**
         * Prize name under the field spelling lottory_name, which the accessors keep.
         */
        private String lottory_name;
        private String prize_type;

        public String getIs_prize() {
            return is_prize;
        }

        public void setIs_prize(String is_prize) {
            this.is_prize = is_prize;
        }

        public String getLottory_name() {
            return lottory_name;
        }

        public void setLottory_name(String lottory_name) {
            this.lottory_name = lottory_name;
        }

        public String getPrize_type() {
            return prize_type;
        }

        public void setPrize_type(String prize_type) {
            this.prize_type = prize_type;
        }
    }
}
