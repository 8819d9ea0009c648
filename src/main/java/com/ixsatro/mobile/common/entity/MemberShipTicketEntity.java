/*
 * Holds the user's membership tickets: retData carries a list of tickets, a single vip ticket and
 * the team info, and the list entries and the vip entry share the TicketBean type. Every type is a
 * plain mutable holder with no logic or checks.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of GET_MEMBERSHIP_TICKET: the user's membership tickets.
 */
public class MemberShipTicketEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        /**
         * Null until set; the getter returns the stored list itself, not a copy.
         */
        private List<TicketBean> tickets;
        /**
         * Same type as the list entries but held in its own field; nothing here adds it to tickets
         * or looks for it there.
         */
        private TicketBean vip;
        private TeamInfo team_info;

        public List<TicketBean> getTickets() {
            return tickets;
        }

        public void setTickets(List<TicketBean> tickets) {
            this.tickets = tickets;
        }

        public TicketBean getVip() {
            return vip;
        }

        public void setVip(TicketBean vip) {
            this.vip = vip;
        }

        public TeamInfo getTeam_info() {
            return team_info;
        }

        public void setTeam_info(TeamInfo team_info) {
            this.team_info = team_info;
        }

        /**
         * team_icon is a url pattern with a "{teamId}" placeholder.
         */
        public static class TeamInfo implements Serializable {
            /**
             * Nothing here fills the placeholder, so the stored text keeps "{teamId}" literally
             * until a caller replaces it.
             */
            private String team_icon;

            public String getTeam_icon() {
                return team_icon;
            }

            public void setTeam_icon(String team_icon) {
                this.team_icon = team_icon;
            }
        }
    }

    public static class TicketBean implements Serializable {
        private String pckName;
        private String couponType;
        private String teamId;
        /**
         * Kept as raw text with no date parsing or expiry check here, so comparing two deadlines
         * as strings orders them by characters, not by time.
         */
        private String deadline;
        private String shortName;

        public String getPckName() {
            return pckName;
        }

        public void setPckName(String pckName) {
            this.pckName = pckName;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }
    }
}
