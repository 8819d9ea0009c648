/*
 * Holds a playback permission response: retData carries user and product levels, purchase and
 * ad-skip flags, defaults for format, room, line and language, and a nested TrySeeBean with trial
 * playback details. The outer class and both nested types implement Serializable, so the whole
 * object can go through Java serialization together.
 */
package com.ixsatro.mobile.common.entity.match;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

public class MatchSecurityEntity extends SSBaseEntity implements Serializable {


    /**
     * retData : {"userLevel":"0","defaultKey":"<DEFAULT_KEY>","device":"android","security":"1","defaultLanguage":"","trySeeInfo":{"status":"0","trySeeDuration":null,"trySeeEndTime":null,"trySeeUrl":null},"defaultFormat":"1","productLevel":"0","defaultRoom":"","isSkipAd":"0","buy":"1","defaultLine":"","vipEndTime":"1663566661000"}
     * message : 请求成功
     * errno : 0
     */


    public RetDataBean retData;

    public static class TrySeeBean implements Serializable{
        /**
         * status : 0
         * trySeeDuration : null
         * trySeeEndTime : null
         * trySeeUrl : null
         */

        public String status;
        /**
         * Trial duration and end time are strings, and the sample shows all three trial fields as
         * null, so each needs a null check before parsing; signalEndTime does not appear in the
         * sample at all.
         */
        public String trySeeDuration;
        public String trySeeEndTime;
        public String trySeeUrl;
        public String signalEndTime;
    }

    public static class RetDataBean implements Serializable{
        /**
         * userLevel : 0
         * defaultKey : <DEFAULT_KEY>
         * device : android
         * security : 1
         * defaultLanguage :
         * trySeeInfo : {"status":"0","trySeeDuration":null,"trySeeEndTime":null,"trySeeUrl":null}
         * defaultFormat : 1
         * productLevel : 0
         * defaultRoom :
         * isSkipAd : 0
         * buy : 1
         * defaultLine :
         * vipEndTime : 1663566661000
         */

        public String userLevel;
        public String defaultKey;
        public String device;
        public String security;
        public String defaultLanguage;
        public TrySeeBean trySeeInfo;
        public String defaultFormat;
        public String productLevel;
        public String defaultRoom;
        public String isSkipAd;
        public String buy;
        public String defaultLine;
        /**
         * vipEndTime, like every flag in this bean, is a string and must be parsed before it is
         * compared with a clock or a number.
         */
        public String vipEndTime;
    }
}
