/*
 * Models the series reply. RetData extends RetDataBean, so the reply's own fields share that
 * shape, and it adds series, a single RetDataBean, and series_list, a list of them.
 */
package com.ixsatro.mobile.common.entity.cms;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * An album (series) and its videos.
 */
public class NewAlbumSeriosEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData extends RetDataBean {
        /**
         * series and series_list are set independently. Nothing here requires series to appear in
         * series_list, and either stays null until set.
         */
        private RetDataBean series;
        private List<RetDataBean> series_list;

        public RetDataBean getSeries() {
            return series;
        }

        public void setSeries(RetDataBean series) {
            this.series = series;
        }

        public List<RetDataBean> getSeries_list() {
            return series_list;
        }

        public void setSeries_list(List<RetDataBean> series_list) {
            this.series_list = series_list;
        }
    }
}
