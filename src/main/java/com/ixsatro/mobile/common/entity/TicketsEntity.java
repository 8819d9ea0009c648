package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's watch tickets.
 */
public class TicketsEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private List<Ticket> list;

        public List<Ticket> getList() {
            return list;
        }

        public void setList(List<Ticket> list) {
            this.list = list;
        }
    }

    public static class Ticket implements Serializable {
        private String type;
        private String end_time;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }
}
