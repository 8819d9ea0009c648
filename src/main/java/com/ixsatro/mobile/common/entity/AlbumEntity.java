package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * An album of the album play screen.
 */
public class AlbumEntity implements Serializable {
}
