/*
 * Holds the line-up reply of a match as a tree of plain beans. retData leads to a lineup, the
 * lineup holds the home team, the guest team and the referee, and each team holds its players as a
 * list of stations. The classes only store and return values; nothing here checks, sorts or
 * derives anything. Every nested class implements Serializable, so serializing the outer object
 * also writes out the whole tree; a field of a non-serializable type would make that fail with
 * NotSerializableException.
 */
package com.ixsatro.mobile.common.entity.live;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * The line-ups of a match.
 */
public class GameLineEntity extends SSBaseEntity implements Serializable {
    /**
     * Null until set, so callers must check it before reaching the lineup and the teams below it.
     */
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        private LineupBean lineup;

        public LineupBean getLineup() {
            return lineup;
        }

        public void setLineup(LineupBean lineup) {
            this.lineup = lineup;
        }

        /**
         * HomeTeamBean and GuestTeamBean have the same fields but are distinct types, so a method
         * written for one cannot take the other; code that treats both teams alike has to be
         * written once per type or read the fields itself.
         */
        public static class LineupBean implements Serializable {
            private HomeTeamBean homeTeam;
            private GuestTeamBean guestTeam;
            /**
             * The field is refereeInfo while its type is ReferenceInfoBean; the getter and setter
             * follow the field name, not the type name.
             */
            private ReferenceInfoBean refereeInfo;

            public HomeTeamBean getHomeTeam() {
                return homeTeam;
            }

            public void setHomeTeam(HomeTeamBean homeTeam) {
                this.homeTeam = homeTeam;
            }

            public GuestTeamBean getGuestTeam() {
                return guestTeam;
            }

            public void setGuestTeam(GuestTeamBean guestTeam) {
                this.guestTeam = guestTeam;
            }

            public ReferenceInfoBean getRefereeInfo() {
                return refereeInfo;
            }

            public void setRefereeInfo(ReferenceInfoBean refereeInfo) {
                this.refereeInfo = refereeInfo;
            }

            public static class HomeTeamBean implements Serializable {
                private String vc2teamName;
                private String vc2teamLogoUrl;
                /**
                 * Kept as one text for the whole team, unlike vc2station, which holds one entry
                 * per player.
                 */
                private String vc2lineup;
                /**
                 * The getter returns this stored list itself, so changes made through it change
                 * this bean; it is null when never set. Serializing the bean also needs the list
                 * object itself to be serializable, as ArrayList is.
                 */
                private List<Vc2stationBean> vc2station;

                public String getVc2teamName() {
                    return vc2teamName;
                }

                public void setVc2teamName(String vc2teamName) {
                    this.vc2teamName = vc2teamName;
                }

                public String getVc2teamLogoUrl() {
                    return vc2teamLogoUrl;
                }

                public void setVc2teamLogoUrl(String vc2teamLogoUrl) {
                    this.vc2teamLogoUrl = vc2teamLogoUrl;
                }

                public String getVc2lineup() {
                    return vc2lineup;
                }

                public void setVc2lineup(String vc2lineup) {
                    this.vc2lineup = vc2lineup;
                }

                public List<Vc2stationBean> getVc2station() {
                    return vc2station;
                }

                public void setVc2station(List<Vc2stationBean> vc2station) {
                    this.vc2station = vc2station;
                }
            }

            /**
             * Mirrors HomeTeamBean field for field, so a field added to one team has to be added
             * to the other as well.
             */
            public static class GuestTeamBean implements Serializable {
                private String vc2teamName;
                private String vc2teamLogoUrl;
                private String vc2lineup;
                private List<Vc2stationBean> vc2station;

                public String getVc2teamName() {
                    return vc2teamName;
                }

                public void setVc2teamName(String vc2teamName) {
                    this.vc2teamName = vc2teamName;
                }

                public String getVc2teamLogoUrl() {
                    return vc2teamLogoUrl;
                }

                public void setVc2teamLogoUrl(String vc2teamLogoUrl) {
                    this.vc2teamLogoUrl = vc2teamLogoUrl;
                }

                public String getVc2lineup() {
                    return vc2lineup;
                }

                public void setVc2lineup(String vc2lineup) {
                    this.vc2lineup = vc2lineup;
                }

                public List<Vc2stationBean> getVc2station() {
                    return vc2station;
                }

                public void setVc2station(List<Vc2stationBean> vc2station) {
                    this.vc2station = vc2station;
                }
            }

            public static class ReferenceInfoBean implements Serializable {
                private String refereeName;

                public String getRefereeName() {
                    return refereeName;
                }

                public void setRefereeName(String refereeName) {
                    this.refereeName = refereeName;
                }
            }

            /**
             * A player on the pitch: x/y place him on the field drawing.
             */
            public static class Vc2stationBean implements Serializable {
                private String name;
                private String logo;
                private String position;
                /**
                 * Kept as text, so a shirt number has to be parsed before any arithmetic, and text
                 * that is not digits is held as given.
                 */
                private String shirt_number;
                /**
                 * An Integer rather than an int, so it can be null; unboxing it into an int while
                 * it is unset throws NullPointerException.
                 */
                private Integer first;
                /**
                 * Plain ints default to 0, so a station whose x or y was never set sits at 0
                 * rather than being marked missing.
                 */
                private int x;
                private int y;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public String getPosition() {
                    return position;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                public String getShirt_number() {
                    return shirt_number;
                }

                public void setShirt_number(String shirt_number) {
                    this.shirt_number = shirt_number;
                }

                public Integer getFirst() {
                    return first;
                }

                public void setFirst(Integer first) {
                    this.first = first;
                }

                public int getX() {
                    return x;
                }

                public void setX(int x) {
                    this.x = x;
                }

                public int getY() {
                    return y;
                }

                public void setY(int y) {
                    this.y = y;
                }
            }
        }
    }
}
