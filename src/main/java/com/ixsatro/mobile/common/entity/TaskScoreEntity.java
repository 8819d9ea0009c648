package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of TASK_SCORE_ADD: the points a task gave.
 */
public class TaskScoreEntity extends SSBaseEntity implements Serializable {
    public List<Data> retData;

    public static class Data implements Serializable {
        public String tip1;
        public String tip2;
    }
}
