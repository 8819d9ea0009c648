/*
 * Holds a video list result as plain mutable data with no logic beyond getters and setters. The
 * root object has one RetDataBean. That bean carries descriptive strings, a size count and a list
 * of ListBean entries. Each entry groups six info objects and may hold a list of
 * AlbumArticleListBean items, which reuse the same info types and add origin and source strings.
 * Setters keep the reference they are given rather than a copy, and getters hand back that same
 * reference, so any edit through a returned list changes the bean.
 */
package com.ixsatro.mobile.common.entity.cms;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

/**
 * Its only own state is retData, which stays null until setRetData is called, so readers must
 * null-check it before walking down to the list.
 */
public class VbVideoEntity extends SSBaseEntity {

    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    /**
     * The size int is stored apart from list, and nothing here keeps the two equal: a size of 20
     * alongside a list of 5 entries is held exactly as set. Code that indexes entries should bound
     * itself by the list length, not by size.
     */
    public static class RetDataBean {

        private String action;
        private String channelId;
        private int size;
        private String strategy;
        /**
         * Null until setList is called; getList returns this same instance, so adding or removing
         * through it changes the bean.
         */
        private List<ListBean> list;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getStrategy() {
            return strategy;
        }

        public void setStrategy(String strategy) {
            this.strategy = strategy;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry of the result. Each of its six info fields can be null on its own, since each
         * is only filled by its setter.
         */
        public static class ListBean {

            private CommonBaseInfoBean commonBaseInfo;
            private JumpInfoBean jumpInfo;
            private OtherInfoBean otherInfo;
            private PicInfoBean picInfo;
            private SpecialBaseInfoBean specialBaseInfo;
            private SportNumberInfoBean sportNumberInfo;
            /**
             * The nested items have no list of their own, so nesting stops here: at most two
             * levels, an entry and its album items.
             */
            private List<AlbumArticleListBean> albumArticleList;

            public CommonBaseInfoBean getCommonBaseInfo() {
                return commonBaseInfo;
            }

            public void setCommonBaseInfo(CommonBaseInfoBean commonBaseInfo) {
                this.commonBaseInfo = commonBaseInfo;
            }

            public JumpInfoBean getJumpInfo() {
                return jumpInfo;
            }

            public void setJumpInfo(JumpInfoBean jumpInfo) {
                this.jumpInfo = jumpInfo;
            }

            public OtherInfoBean getOtherInfo() {
                return otherInfo;
            }

            public void setOtherInfo(OtherInfoBean otherInfo) {
                this.otherInfo = otherInfo;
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

            public SportNumberInfoBean getSportNumberInfo() {
                return sportNumberInfo;
            }

            public void setSportNumberInfo(SportNumberInfoBean sportNumberInfo) {
                this.sportNumberInfo = sportNumberInfo;
            }

            public List<AlbumArticleListBean> getAlbumArticleList() {
                return albumArticleList;
            }

            public void setAlbumArticleList(List<AlbumArticleListBean> albumArticleList) {
                this.albumArticleList = albumArticleList;
            }

            /**
             * Carries the same six info types as ListBean, so code that reads those can serve both
             * levels. It differs only by the origin and source strings and by having no child
             * list.
             */
            public static class AlbumArticleListBean {

                private CommonBaseInfoBean commonBaseInfo;
                private JumpInfoBean jumpInfo;
                private String origin;
                private OtherInfoBean otherInfo;
                private PicInfoBean picInfo;
                private String source;
                private SpecialBaseInfoBean specialBaseInfo;
                private SportNumberInfoBean sportNumberInfo;

                public CommonBaseInfoBean getCommonBaseInfo() {
                    return commonBaseInfo;
                }

                public void setCommonBaseInfo(CommonBaseInfoBean commonBaseInfo) {
                    this.commonBaseInfo = commonBaseInfo;
                }

                public JumpInfoBean getJumpInfo() {
                    return jumpInfo;
                }

                public void setJumpInfo(JumpInfoBean jumpInfo) {
                    this.jumpInfo = jumpInfo;
                }

                public String getOrigin() {
                    return origin;
                }

                public void setOrigin(String origin) {
                    this.origin = origin;
                }

                public OtherInfoBean getOtherInfo() {
                    return otherInfo;
                }

                public void setOtherInfo(OtherInfoBean otherInfo) {
                    this.otherInfo = otherInfo;
                }

                public PicInfoBean getPicInfo() {
                    return picInfo;
                }

                public void setPicInfo(PicInfoBean picInfo) {
                    this.picInfo = picInfo;
                }

                public String getSource() {
                    return source;
                }

                public void setSource(String source) {
                    this.source = source;
                }

                public SpecialBaseInfoBean getSpecialBaseInfo() {
                    return specialBaseInfo;
                }

                public void setSpecialBaseInfo(SpecialBaseInfoBean specialBaseInfo) {
                    this.specialBaseInfo = specialBaseInfo;
                }

                public SportNumberInfoBean getSportNumberInfo() {
                    return sportNumberInfo;
                }

                public void setSportNumberInfo(SportNumberInfoBean sportNumberInfo) {
                    this.sportNumberInfo = sportNumberInfo;
                }
            }
        }
    }
}
