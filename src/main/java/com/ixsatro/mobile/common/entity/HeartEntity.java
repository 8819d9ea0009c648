package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of GAMES_TRY_SEE_GET.
 */
public class HeartEntity extends SSBaseEntity implements Serializable {
}
