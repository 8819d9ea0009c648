/*
 * Holds favorites as a list of groups, each a time-frame label with its items as cms RetDataBean
 * rows, nested as RetDataBean, then FavoritesBean, then favoritesArr. Every member is a plain
 * accessor, so empty or null groups pass through unchanged.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's collection, grouped by time frame.
 */
public class CollectListEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        private List<FavoritesBean> favorites;

        public List<FavoritesBean> getFavorites() {
            return favorites;
        }

        public void setFavorites(List<FavoritesBean> favorites) {
            this.favorites = favorites;
        }

        public static class FavoritesBean implements Serializable {
            private String timeFrame;
            /**
             * This class declares its own RetDataBean, so the item type is written with its full
             * cms package name; the short name here would mean the outer class instead.
             */
            private List<com.ixsatro.mobile.common.entity.cms.RetDataBean> favoritesArr;

            public String getTimeFrame() {
                return timeFrame;
            }

            public void setTimeFrame(String timeFrame) {
                this.timeFrame = timeFrame;
            }

            public List<com.ixsatro.mobile.common.entity.cms.RetDataBean> getFavoritesArr() {
                return favoritesArr;
            }

            public void setFavoritesArr(List<com.ixsatro.mobile.common.entity.cms.RetDataBean> favoritesArr) {
                this.favoritesArr = favoritesArr;
            }
        }
    }
}
