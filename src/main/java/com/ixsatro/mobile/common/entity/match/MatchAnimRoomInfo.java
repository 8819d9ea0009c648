package com.ixsatro.mobile.common.entity.match;

import java.io.Serializable;

/**
 * An animation (data) live room of a match.
 */
public class MatchAnimRoomInfo implements Serializable {
    public String url;
}
