/*
 * Holds just an album id as text behind a getter and setter, with no checks; it stays null until
 * set.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

/**
 * The album an article belongs to.
 */
public class AlbumInfoBean implements Serializable {
    private String albumId;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }
}
