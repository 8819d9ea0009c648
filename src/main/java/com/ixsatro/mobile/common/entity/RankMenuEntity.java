package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The data tab menu: leagues and their ranking tables.
 */
public class RankMenuEntity extends SSBaseEntity implements Serializable {
    public List<UpdateAppEntity.RankMenuEntry> retData;
}
