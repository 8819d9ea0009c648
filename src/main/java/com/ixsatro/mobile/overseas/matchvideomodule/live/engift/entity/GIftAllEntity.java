package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

/**
 * Gift list of the app (json/gift/liveGifts_All.json) or of one match
 * (json/gift/liveGifts_{matchId}.json). It is also cached as Gson JSON in the preferences, so
 * every class here keeps a no-argument constructor and plain fields.
 */
public class GIftAllEntity extends SSBaseEntity {

    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean {
        private List<GiftDtoBean> giftDto;
        /**
         * Animation speed by the size of the gift queue.
         */
        private PlayBackSpeedBean playBackSpeed;

        public List<GiftDtoBean> getGiftDto() {
            return giftDto;
        }

        public void setGiftDto(List<GiftDtoBean> giftDto) {
            this.giftDto = giftDto;
        }

        public PlayBackSpeedBean getPlayBackSpeed() {
            return playBackSpeed;
        }

        public void setPlayBackSpeed(PlayBackSpeedBean playBackSpeed) {
            this.playBackSpeed = playBackSpeed;
        }

        /**
         * Speed factors as text, e.g. "1.5". An empty value means the tier is not set.
         */
        public static class PlayBackSpeedBean {
            public String Less50;
            public String Equal50_100;
            public String Greater100;
        }

        public static class GiftDtoBean {
            private String id;
            private String giftName;
            /**
             * Icon shown in the gift picker.
             */
            private String previewImage;
            private String thumbnailImage;
            /**
             * Picture shown on the picker item while it is selected.
             */
            private String checkGitImage;
            /**
             * Address of the animation package (data.json and images/) downloaded into the gift's
             * cache folder.
             */
            private String sendReceiveImage;
            /**
             * Price in beans, as text (e.g. "10.00").
             */
            private String beanPriceAndroid;
            private String buyLimitGeneral;
            private String buyLimitVip;
            /**
             * Call value the gift adds for the chosen team, as text; one with "-" takes it away.
             */
            private String callNumbers;
            /**
             * "00" plays the small animation, any other size the big one.
             */
            private String showSize;
            private boolean isDoubleHit;
            /**
             * A gift whose updateTime changed is downloaded again.
             */
            private String updateTime;
            /**
             * Picker state only.
             */
            private boolean selected;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGiftName() {
                return giftName;
            }

            public void setGiftName(String giftName) {
                this.giftName = giftName;
            }

            public String getPreviewImage() {
                return previewImage;
            }

            public void setPreviewImage(String previewImage) {
                this.previewImage = previewImage;
            }

            public String getThumbnailImage() {
                return thumbnailImage;
            }

            public void setThumbnailImage(String thumbnailImage) {
                this.thumbnailImage = thumbnailImage;
            }

            public String getCheckGitImage() {
                return checkGitImage;
            }

            public void setCheckGitImage(String checkGitImage) {
                this.checkGitImage = checkGitImage;
            }

            public String getSendReceiveImage() {
                return sendReceiveImage;
            }

            public void setSendReceiveImage(String sendReceiveImage) {
                this.sendReceiveImage = sendReceiveImage;
            }

            public String getBeanPriceAndroid() {
                return beanPriceAndroid;
            }

            public void setBeanPriceAndroid(String beanPriceAndroid) {
                this.beanPriceAndroid = beanPriceAndroid;
            }

            public String getBuyLimitGeneral() {
                return buyLimitGeneral;
            }

            public void setBuyLimitGeneral(String buyLimitGeneral) {
                this.buyLimitGeneral = buyLimitGeneral;
            }

            public String getBuyLimitVip() {
                return buyLimitVip;
            }

            public void setBuyLimitVip(String buyLimitVip) {
                this.buyLimitVip = buyLimitVip;
            }

            public String getCallNumbers() {
                return callNumbers;
            }

            public void setCallNumbers(String callNumbers) {
                this.callNumbers = callNumbers;
            }

            public String getShowSize() {
                return showSize;
            }

            public void setShowSize(String showSize) {
                this.showSize = showSize;
            }

            public boolean isIsDoubleHit() {
                return isDoubleHit;
            }

            public void setIsDoubleHit(boolean isDoubleHit) {
                this.isDoubleHit = isDoubleHit;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
