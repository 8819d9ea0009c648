package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The work modules of the user page.
 */
public class UserWorkModuleEntity extends SSBaseEntity implements Serializable {
    public List<UserModuleEntity.RetDataBean.ListBean> retData;
}
