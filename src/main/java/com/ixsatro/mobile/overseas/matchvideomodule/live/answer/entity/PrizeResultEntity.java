/*
 * Response model for a prize draw. It holds one PrizeEntity under retData, which carries the
 * draw's identifying fields and a list of LottoryEntity items, one per prize won. Every field is a
 * String with a plain getter and setter, so flags such as is_prize and prize_type stay text.
 * Callers compare them as text: BoxView and MultiPrizeView check each item's prize_type against
 * "1" to decide whether a physical prize was won.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

public class PrizeResultEntity extends SSBaseEntity {
    /**
     * "activity_id":"活动id",
     * "activity_name":"活动名称",
     * "prize_pic_url":"奖品图片Url",
     * "prize_type":"奖品类型（1：实物奖品，2：权益奖品）",
     * "is_prize":"是否中奖（1：中奖，0：未中奖）",
     * "userid":"中奖用户userid",
     * "lottory_name":"抽奖名称",
     * "lottory_seq":"抽奖批次"
     */

    private PrizeEntity retData;

    /**
     * Nothing here guarantees this is set, so BoxView null-checks it before reading the lottery
     * list, and MultiPrizeView relies on that check having passed.
     */
    public PrizeEntity getRetData() {
        return retData;
    }

    public void setRetData(PrizeEntity retData) {
        this.retData = retData;
    }

    /**
     * Top-level draw fields. prize_pic_url, listed in the note above, is held only on the
     * per-prize items and not here.
     */
    public static class PrizeEntity implements Serializable {
        private String is_prize;
        private String userid;
        private String lottory_seq;
        private String lottory_name;
        private String activity_id;
        private String activity_name;
        private String prize_type;
        /**
         * One item per prize won, and it may be null. BoxView uses its size to choose a view: more
         * than one item gives MultiPrizeView, exactly one gives SinglePrizeView, and zero gives
         * NoPrizeView.
         */
        private List<LottoryEntity> lottory;

        public String getIs_prize() {
            return is_prize;
        }

        public void setIs_prize(String is_prize) {
            this.is_prize = is_prize;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getLottory_seq() {
            return lottory_seq;
        }

        public void setLottory_seq(String lottory_seq) {
            this.lottory_seq = lottory_seq;
        }

        public String getLottory_name() {
            return lottory_name;
        }

        public void setLottory_name(String lottory_name) {
            this.lottory_name = lottory_name;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public String getPrize_type() {
            return prize_type;
        }

        public void setPrize_type(String prize_type) {
            this.prize_type = prize_type;
        }

        public List<LottoryEntity> getLottory() {
            return lottory;
        }

        public void setLottory(List<LottoryEntity> lottory) {
            this.lottory = lottory;
        }

        /**
         * Per-prize record. The prize views test this item's prize_type, not the parent's, when
         * deciding whether a physical prize is present.
         */
        public static class LottoryEntity implements Serializable {
            private String prize_pic_url;

            private String lottory_seq;
            private String lottory_name;
            private String prize_type;

            public String getPrize_pic_url() {
                return prize_pic_url;
            }

            public void setPrize_pic_url(String prize_pic_url) {
                this.prize_pic_url = prize_pic_url;
            }

            public String getLottory_seq() {
                return lottory_seq;
            }

            public void setLottory_seq(String lottory_seq) {
                this.lottory_seq = lottory_seq;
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
}
