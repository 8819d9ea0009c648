package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of IM_ROOM_DISBAND / IM_ROOM_HOOF_MEMBER / IM_ROOM_QUIT_MEMBER.
 */
public class RoomQuitEntity extends SSBaseEntity implements Serializable {
}
