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

    /** One ticket: type 0 = standard definition, 1 = high definition; end_time in seconds. */
    public static class Ticket implements Serializable {
        private int type;
        private long end_time;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }
    }
}
