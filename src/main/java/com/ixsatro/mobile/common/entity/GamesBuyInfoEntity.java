package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of GAMES_BUY_INFO.
 */
public class GamesBuyInfoEntity extends SSBaseEntity implements Serializable {
}
