/*
 * Lists points history rows as public Data fields: description, time and score as text, and an int
 * status that defaults to 0.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's points history.
 */
public class IntegralDetailEntity extends SSBaseEntity implements Serializable {
    public List<Data> retData;

    public static class Data implements Serializable {
        public String des;
        public String time;
        public String score;
        public int status;
    }
}
