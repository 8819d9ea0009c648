package com.ixsatro.mobile.overseas.phmodule.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

/**
 * 我的主页  实体   Model模块
 */
public class MinePagerEntity extends SSBaseEntity {
}
