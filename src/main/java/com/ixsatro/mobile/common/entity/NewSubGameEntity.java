/*
 * Holds one page of a games-tab match list: retData carries an offset and a list of ListBean
 * items. Each item gathers its display model, date title, jump targets, match, picture and special
 * info, plus two lists of MatchRoomInfoBean rooms. Four info types are nested empty or thin
 * subclasses of same-named cms types. An item can point at another item through listBean, so
 * serializing one item also writes the item it points to.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the match list of a games tab.
 */
public class NewSubGameEntity extends SSBaseEntity implements Serializable {
    /**
     * Null until set; every other part of the page is reached through it.
     */
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        /**
         * Kept as text, so no arithmetic is done on it here; it is stored and returned unchanged.
         */
        private String offset;
        /**
         * Null until set, unlike an empty list; returned without a copy, so edits through the
         * getter change this page's list.
         */
        private List<ListBean> list;

        public String getOffset() {
            return offset;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A match of the list (or the "no more" footer).
         */
        public static class ListBean implements Serializable {
            /**
             * A primitive int, so a missing type reads 0; it is unrelated to
             * MatchRoomInfoBean.type, which is a String.
             */
            private int type;
            /**
             * Free text; nothing here checks it against a fixed set of models.
             */
            private String display_model;
            private String date_title;
            /**
             * A raw string kept beside the three JumpInfoBean fields; nothing here derives one
             * from the other.
             */
            private String originJumpUri;
            /**
             * Typed as the nested subclass, so the setter accepts only that subclass, and passing
             * a plain cms CommonBaseInfoBean will not compile. The same holds for picInfo,
             * specialBaseInfo and matchBaseInfo.
             */
            private CommonBaseInfoBean commonBaseInfo;
            /**
             * Written with the full package name: JumpInfoBean has no nested subclass here, so
             * these three fields take the cms type itself.
             */
            private com.ixsatro.mobile.common.entity.cms.JumpInfoBean jumpInfo;
            private com.ixsatro.mobile.common.entity.cms.JumpInfoBean jumpInfoHighlight;
            private com.ixsatro.mobile.common.entity.cms.JumpInfoBean jumpInfoLived;
            /**
             * Its nested subclass adds a start time, a start time stamp and a status text to
             * whatever the cms type holds.
             */
            private MatchBaseInfoBean matchBaseInfo;
            private PicInfoBean picInfo;
            private SpecialBaseInfoBean specialBaseInfo;
            /** The list item whose date header this item shows. */
            private ListBean listBean;
            /**
             * Public with no getter or setter, so callers read and assign it directly; like the
             * other lists it is null until set.
             */
            public List<MatchRoomInfoBean> matchAllRoomInfos;
            /**
             * A second room list beside matchAllRoomInfos; nothing here keeps the two lists in
             * step or checks that one is a subset of the other.
             */
            public List<MatchRoomInfoBean> matchClassifyRoomInfos;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getDisplay_model() {
                return display_model;
            }

            public void setDisplay_model(String display_model) {
                this.display_model = display_model;
            }

            public String getDate_title() {
                return date_title;
            }

            public void setDate_title(String date_title) {
                this.date_title = date_title;
            }

            public String getOriginJumpUri() {
                return originJumpUri;
            }

            public void setOriginJumpUri(String originJumpUri) {
                this.originJumpUri = originJumpUri;
            }

            public CommonBaseInfoBean getCommonBaseInfo() {
                return commonBaseInfo;
            }

            public void setCommonBaseInfo(CommonBaseInfoBean commonBaseInfo) {
                this.commonBaseInfo = commonBaseInfo;
            }

            public com.ixsatro.mobile.common.entity.cms.JumpInfoBean getJumpInfo() {
                return jumpInfo;
            }

            public void setJumpInfo(com.ixsatro.mobile.common.entity.cms.JumpInfoBean jumpInfo) {
                this.jumpInfo = jumpInfo;
            }

            public com.ixsatro.mobile.common.entity.cms.JumpInfoBean getJumpInfoHighlight() {
                return jumpInfoHighlight;
            }

            public void setJumpInfoHighlight(com.ixsatro.mobile.common.entity.cms.JumpInfoBean jumpInfoHighlight) {
                this.jumpInfoHighlight = jumpInfoHighlight;
            }

            public com.ixsatro.mobile.common.entity.cms.JumpInfoBean getJumpInfoLived() {
                return jumpInfoLived;
            }

            public void setJumpInfoLived(com.ixsatro.mobile.common.entity.cms.JumpInfoBean jumpInfoLived) {
                this.jumpInfoLived = jumpInfoLived;
            }

            public MatchBaseInfoBean getMatchBaseInfo() {
                return matchBaseInfo;
            }

            public void setMatchBaseInfo(MatchBaseInfoBean matchBaseInfo) {
                this.matchBaseInfo = matchBaseInfo;
            }

            public PicInfoBean getPicInfo() {
                return picInfo;
            }

            public void setPicInfo(PicInfoBean picInfo) {
                this.picInfo = picInfo;
            }

            public SpecialBaseInfoBean getSpecialBaseInfo() {
                return specialBaseInfo;
            }

            public void setSpecialBaseInfo(SpecialBaseInfoBean specialBaseInfo) {
                this.specialBaseInfo = specialBaseInfo;
            }

            /**
             * Returns the linked item, or null if none was set. Java serialization writes the
             * linked item too, and handles chains and cycles by writing each object once.
             */
            public ListBean getListBean() {
                return listBean;
            }

            /**
             * Stores the reference as given, with no copy and no check for null or for a link to
             * itself.
             */
            public void setListBean(ListBean listBean) {
                this.listBean = listBean;
            }

            /**
             * Declares nothing of its own; within ListBean the simple name CommonBaseInfoBean
             * names this class, not the cms one.
             */
            public static class CommonBaseInfoBean extends com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean {
            }

            public static class PicInfoBean extends com.ixsatro.mobile.common.entity.cms.PicInfoBean {
            }

            public static class SpecialBaseInfoBean extends com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean {
            }

            public static class MatchBaseInfoBean extends com.ixsatro.mobile.common.entity.cms.MatchBaseInfoBean {
                /**
                 * Both start fields are Strings and nothing here converts one into the other, so
                 * they can disagree.
                 */
                private String matchRoomStartTime;
                private String matchRoomStartTimeStamp;
                /**
                 * Plain text set alongside the inherited match fields; nothing here derives it
                 * from any other field.
                 */
                private String statusDesc;

                public String getMatchRoomStartTime() {
                    return matchRoomStartTime;
                }

                public void setMatchRoomStartTime(String matchRoomStartTime) {
                    this.matchRoomStartTime = matchRoomStartTime;
                }

                public String getMatchRoomStartTimeStamp() {
                    return matchRoomStartTimeStamp;
                }

                public void setMatchRoomStartTimeStamp(String matchRoomStartTimeStamp) {
                    this.matchRoomStartTimeStamp = matchRoomStartTimeStamp;
                }

                public String getStatusDesc() {
                    return statusDesc;
                }

                public void setStatusDesc(String statusDesc) {
                    this.statusDesc = statusDesc;
                }
            }

            /**
             * A live room of the match (commentator room).
             */
            public static class MatchRoomInfoBean implements Serializable {
                /**
                 * title, mType and jumpInfo are public fields with no accessors, while the rest go
                 * through getters and setters; both kinds are reached on the same object.
                 */
                public String title;
                public String mType;
                /**
                 * Held as a String, so sorting rooms by it compares text: "10" comes before "2".
                 */
                private String order;
                /**
                 * Fully qualified cms type, separate from the list item's own jumpInfo; the two
                 * are not linked here.
                 */
                public com.ixsatro.mobile.common.entity.cms.JumpInfoBean jumpInfo;
                private String matchRoomId;
                private String type;
                private String room;
                /**
                 * Free text; nothing here maps it to a price or access rule.
                 */
                private String matchRoomPayType;
                /**
                 * There are exactly three fixed name and picture pairs; any pair never set stays
                 * null, and a fourth narrator has no field.
                 */
                private String narrator1Name;
                private String narrator1Pic;
                private String narrator2Name;
                private String narrator2Pic;
                private String narrator3Name;
                private String narrator3Pic;

                public String getOrder() {
                    return order;
                }

                public void setOrder(String order) {
                    this.order = order;
                }

                public String getMatchRoomId() {
                    return matchRoomId;
                }

                public void setMatchRoomId(String matchRoomId) {
                    this.matchRoomId = matchRoomId;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getRoom() {
                    return room;
                }

                public void setRoom(String room) {
                    this.room = room;
                }

                public String getMatchRoomPayType() {
                    return matchRoomPayType;
                }

                public void setMatchRoomPayType(String matchRoomPayType) {
                    this.matchRoomPayType = matchRoomPayType;
                }

                public String getNarrator1Name() {
                    return narrator1Name;
                }

                public void setNarrator1Name(String narrator1Name) {
                    this.narrator1Name = narrator1Name;
                }

                public String getNarrator1Pic() {
                    return narrator1Pic;
                }

                public void setNarrator1Pic(String narrator1Pic) {
                    this.narrator1Pic = narrator1Pic;
                }

                public String getNarrator2Name() {
                    return narrator2Name;
                }

                public void setNarrator2Name(String narrator2Name) {
                    this.narrator2Name = narrator2Name;
                }

                public String getNarrator2Pic() {
                    return narrator2Pic;
                }

                public void setNarrator2Pic(String narrator2Pic) {
                    this.narrator2Pic = narrator2Pic;
                }

                public String getNarrator3Name() {
                    return narrator3Name;
                }

                public void setNarrator3Name(String narrator3Name) {
                    this.narrator3Name = narrator3Name;
                }

                public String getNarrator3Pic() {
                    return narrator3Pic;
                }

                public void setNarrator3Pic(String narrator3Pic) {
                    this.narrator3Pic = narrator3Pic;
                }
            }
        }
    }
}
