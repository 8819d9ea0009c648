package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of REGION_LIST_GET: the regions below a region.
 */
public class RegionEntity extends SSBaseEntity implements Serializable {
    /** An empty region that the address screen fills from a saved address (it takes one from each new entity). */
    public Region region = new Region();
    private List<Region> retData;

    public List<Region> getRetData() {
        return retData;
    }

    public void setRetData(List<Region> retData) {
        this.retData = retData;
    }

    public static class Region implements Serializable {
        private int regionId;
        private int parentId;
        private String regionName;

        public int getRegionId() {
            return regionId;
        }

        public void setRegionId(int regionId) {
            this.regionId = regionId;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }
    }
}
