package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * A task or a goods item of the points center.
 */
public class TaskItemEntity implements Serializable {
    public String mName;
    public String itemName;
    public String des;
    public String icon;
    public String iconUrl;
    public String score;
    public String jumpName;
    public String jumpType;
    public String jumpAction;
    public String jumpAttach;
    public int completed;
    public String completedCount;
    public String needCount;
}
