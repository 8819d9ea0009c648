package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A module of the points / task center.
 */
public class TaskBeanEntity implements Serializable {
    public String type;
    public String moduleName;
    public String modulePy;
    public String jumpName;
    public String jumpType;
    public String jumpAction;
    public String jumpAttach;
    public String dynamicUrl;
    public List<TaskItemEntity> items;
}
