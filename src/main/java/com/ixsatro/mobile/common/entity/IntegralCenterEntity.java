/*
 * Exposes the menu as a public list of TaskBeanEntity items, read directly with no accessor.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The points center menu.
 */
public class IntegralCenterEntity extends SSBaseEntity implements Serializable {
    public List<TaskBeanEntity> retData;
}
