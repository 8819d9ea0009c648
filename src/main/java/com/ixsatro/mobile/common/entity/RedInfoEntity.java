/*
 * Describes a red packet's state and its grab list. The payload is under resData, not the retData
 * most entities here use. It holds totals, the current user's amount, and grabRedItemList with one
 * entry per grab.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Who grabbed how much of a red packet.
 */
public class RedInfoEntity extends SSBaseEntity implements Serializable {
    public Data resData;

    public static class Data implements Serializable {
        public int redStatus;
        public int listType;
        public String redAmount;
        public String redCount;
        public String grabedAmount;
        public String grabedCount;
        public String myGrabedAmount;
        public List<GrabRedResult> grabRedItemList;
    }

    public static class GrabRedResult implements Serializable {
        public String grabNickName;
        public String grabAvatar;
        public String grabUserLevel;
        public String grabTime;
        public String grabAmount;
        /**
         * Amounts, counts and times are strings while isMost is an int flag, so sums or sorting
         * need parsing first.
         */
        public int isMost;
    }
}
