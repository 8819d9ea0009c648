/*
 * Holds the recommended-match reply: retData holds a list of matches, each a MatchEntity.Match
 * with two extra text fields.
 */
package com.ixsatro.mobile.common.entity.member;

import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of NEW_MEMEBER_RIGHTS: matches recommended to members.
 */
public class MemberTabRights extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        /**
         * Null until set, so callers check it before looping over the matches.
         */
        private List<MatchsBean> matchs;

        public List<MatchsBean> getMatchs() {
            return matchs;
        }

        public void setMatchs(List<MatchsBean> matchs) {
            this.matchs = matchs;
        }

        /**
         * A recommended match: a list match with the video to play and whether it is preselected.
         */
        public static class MatchsBean extends MatchEntity.Match {
            private String videoId;
            /**
             * A String, not a boolean, so testing it means comparing text, and a null value
             * matches nothing.
             */
            private String isDefault;

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }
        }
    }
}
