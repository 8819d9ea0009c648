package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of CDN_ALBUM_LIST_GET.
 */
public class AlbumListEntity extends SSBaseEntity implements Serializable {
}
