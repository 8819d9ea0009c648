/*
 * Carries the group layout of the buy page: retData wraps a list of nodes, and each node names one
 * product group by its jsonNode text. Every type is a plain mutable holder with no checks.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of PRODUCT_MATCH_SHOW_GET: which product groups the buy page shows, in order.
 */
public class MatchVideoShowEntity extends SSBaseEntity implements Serializable {
    private MatchShowEntity retData;

    public MatchShowEntity getRetData() {
        return retData;
    }

    public void setRetData(MatchShowEntity retData) {
        this.retData = retData;
    }

    public static class MatchShowEntity implements Serializable {
        /**
         * Stored and returned as the same List with no copy; it is null until set, which is not
         * the same as an empty list.
         */
        private List<MatchShowItemEntity> nodes;
        private String sets;

        public List<MatchShowItemEntity> getNodes() {
            return nodes;
        }

        public void setNodes(List<MatchShowItemEntity> nodes) {
            this.nodes = nodes;
        }

        public String getSets() {
            return sets;
        }

        public void setSets(String sets) {
            this.sets = sets;
        }
    }

    /**
     * A product group to show: "vipPro", "vip", "live" or "videoPlay".
     */
    public static class MatchShowItemEntity implements Serializable {
        /**
         * Kept as free text: a name outside the four groups is stored just the same, since nothing
         * here checks it.
         */
        private String jsonNode;

        public String getJsonNode() {
            return jsonNode;
        }

        public void setJsonNode(String jsonNode) {
            this.jsonNode = jsonNode;
        }
    }
}
