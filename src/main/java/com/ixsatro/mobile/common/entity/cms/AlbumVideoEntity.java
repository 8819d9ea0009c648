/*
 * Models the album reply. retData is itself a RetDataBean, because RetData extends it, and adds
 * two lists of RetDataBean items, so the album's own fields and its listed entries share one
 * shape.
 */
package com.ixsatro.mobile.common.entity.cms;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * An album and its videos.
 */
public class AlbumVideoEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData extends RetDataBean {
        /**
         * artile_list keeps its spelling, so its accessors are getArtile_list and setArtile_list;
         * renaming the field means renaming them too.
         */
        private List<RetDataBean> artile_list;
        private List<RetDataBean> album_list;

        public List<RetDataBean> getArtile_list() {
            return artile_list;
        }

        public void setArtile_list(List<RetDataBean> artile_list) {
            this.artile_list = artile_list;
        }

        public List<RetDataBean> getAlbum_list() {
            return album_list;
        }

        public void setAlbum_list(List<RetDataBean> album_list) {
            this.album_list = album_list;
        }
    }
}
