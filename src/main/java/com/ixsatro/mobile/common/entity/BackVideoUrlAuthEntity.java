/*
 * Wraps one VideoAnthEntity that lists a replay's streams as ClarityEntity rows, next to a mask
 * message and an optional TrySeeInfo with a preview url and duration. Getters return the stored
 * references themselves, so a caller that edits the returned list changes this object. Every type
 * reached here implements Serializable, so the whole reply can be serialized.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of BACKVIDEO_URL_KEY_GET: the playable streams of a replay.
 */
public class BackVideoUrlAuthEntity extends SSBaseEntity implements Serializable {
    private VideoAnthEntity retData;

    public VideoAnthEntity getRetData() {
        return retData;
    }

    public void setRetData(VideoAnthEntity retData) {
        this.retData = retData;
    }

    public static class VideoAnthEntity implements Serializable {
        private List<ClarityEntity> video_url_list;
        private String maskMsg;
        private TrySeeInfo trySeeInfo;

        public List<ClarityEntity> getVideo_url_list() {
            return video_url_list;
        }

        public void setVideo_url_list(List<ClarityEntity> video_url_list) {
            this.video_url_list = video_url_list;
        }

        public String getMaskMsg() {
            return maskMsg;
        }

        public void setMaskMsg(String maskMsg) {
            this.maskMsg = maskMsg;
        }

        public TrySeeInfo getTrySeeInfo() {
            return trySeeInfo;
        }

        public void setTrySeeInfo(TrySeeInfo trySeeInfo) {
            this.trySeeInfo = trySeeInfo;
        }
    }

    public static class TrySeeInfo implements Serializable {
        private String trySeeUrl;
        /**
         * The duration stays a string; no unit or parsing is applied here, so callers must convert
         * it before timing anything.
         */
        private String trySeeDuration;

        public String getTrySeeUrl() {
            return trySeeUrl;
        }

        public void setTrySeeUrl(String trySeeUrl) {
            this.trySeeUrl = trySeeUrl;
        }

        public String getTrySeeDuration() {
            return trySeeDuration;
        }

        public void setTrySeeDuration(String trySeeDuration) {
            this.trySeeDuration = trySeeDuration;
        }
    }
}
