/*
 * Lists red packet records as public Data rows under resData. Each row mixes sender details, camp,
 * amounts, times and status codes.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The red packets of a match: running, received and sent.
 */
public class RedRecordEntity extends SSBaseEntity implements Serializable {
    public List<Data> resData;

    public static class Data implements Serializable {
        public String redId;
        public String redCamp;
        public String redCampIcon;
        public String redCampName;
        public String fromNickName;
        public String fromAvatar;
        public String fromUserLevel;
        public String content;
        public String channel;
        public String redAmount;
        public String grabAmount;
        public String redTime;
        public String grabTime;
        public int redType;
        public int redStatus;
        public int isMost;
        /**
         * grabStatus alone is an Integer, so it can be null when unset, while the int status
         * fields default to zero.
         */
        public Integer grabStatus;
    }
}
