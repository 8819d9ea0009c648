/*
 * Holds the ad server's answer for one slot as plain data with getters and setters. The outer
 * object carries the success flag and retData, and retData holds the slot-wide settings and the
 * adm list. Each AdmBean has a main CreativeBean and an optional Ext with its own creative and
 * close flag. Most numbers and flags are kept as strings (duration, skip, skip_duration,
 * needAdBadge), so callers must parse them, while sound, ctype and Ext's skip are typed; the
 * nested beans are Serializable.
 */
package com.ixsatro.mobile.overseas.sportAd;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the ad server for one ad slot: the slot's settings (duration, skip, badge, sound) and
 * its list of ads, each with a creative (images or video, title, click-through uri and the
 * impression/click tracking urls).
 */
public class SportAdEntity extends SSBaseEntity {

    /**
     * Success flag of the answer itself.
     */
    private boolean success;
    /**
     * Slot data; callers should check it for null before reading the ads.
     */
    private RetDataBean retData;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    /**
     * Settings of the slot and its ads, Serializable so the whole block can be written with Java
     * serialization.
     */
    public static class RetDataBean implements Serializable {
        /** Request id. */
        private String rid;
        /** Total ad time in seconds. */
        private String duration;
        /** "true" when the ad may be skipped. */
        private String skip;
        /** Seconds after which the skip button appears. */
        private String skip_duration;
        /**
         * Kept as received, like the other string settings.
         */
        private String skiptext;
        /** "false" hides the "ad" badge. */
        private String needAdBadge;
        /**
         * A real boolean, unlike the string flags skip and needAdBadge.
         */
        private boolean sound;
        /**
         * Ads of the slot, in the order received.
         */
        private List<AdmBean> adm;

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getSkip() {
            return skip;
        }

        public void setSkip(String skip) {
            this.skip = skip;
        }

        public String getSkip_duration() {
            return skip_duration;
        }

        public void setSkip_duration(String skip_duration) {
            this.skip_duration = skip_duration;
        }

        public String getSkiptext() {
            return skiptext;
        }

        public void setSkiptext(String skiptext) {
            this.skiptext = skiptext;
        }

        public String getNeedAdBadge() {
            return needAdBadge;
        }

        public void setNeedAdBadge(String needAdBadge) {
            this.needAdBadge = needAdBadge;
        }

        public boolean isSound() {
            return sound;
        }

        public void setSound(boolean sound) {
            this.sound = sound;
        }

        public List<AdmBean> getAdm() {
            return adm;
        }

        public void setAdm(List<AdmBean> adm) {
            this.adm = adm;
        }

        /**
         * One ad: its main creative plus an optional extra one.
         */
        public static class AdmBean implements Serializable {
            /**
             * Main creative, shown in the slot itself.
             */
            private CreativeBean creative;
            /** Extra ad shown with this one (the "super" full-screen video ad). */
            public Ext ext;

            public CreativeBean getCreative() {
                return creative;
            }

            public void setCreative(CreativeBean creative) {
                this.creative = creative;
            }

            public Ext getExt() {
                return ext;
            }

            public void setExt(Ext ext) {
                this.ext = ext;
            }

            /**
             * Extra ad with its own creative and a typed close flag.
             */
            public static class Ext implements Serializable {
                /**
                 * Creative of the extra ad, the same type as the main one.
                 */
                public CreativeBean creative;
                /** Whether the user may close it. */
                public boolean skip;

                public CreativeBean getCreative() {
                    return creative;
                }

                public void setCreative(CreativeBean creative) {
                    this.creative = creative;
                }

                public boolean isSkip() {
                    return skip;
                }

                public void setSkip(boolean skip) {
                    this.skip = skip;
                }
            }

            /**
             * What an ad shows and where it leads, with the tracking urls and a local reported
             * flag.
             */
            public static class CreativeBean implements Serializable {
                /** Creative type: 0 image, 1 video. */
                public int ctype;
                private String title;
                private String subtitle;
                /** Click-through (router uri or web url). */
                private String uri;
                /** Layout template of the ad's button. */
                private String template;
                /**
                 * Kept as received; they are passed on unchanged.
                 */
                private String landtext;
                private String landurl;
                /** Play time in seconds. */
                private String duration;
                /**
                 * Image and video urls; ctype tells which list applies to the creative.
                 */
                private List<String> img;
                private List<String> video;
                /** Impression tracking urls. */
                private List<String> imp;
                /** Click tracking urls. */
                private List<String> clk;
                /** Set once the impression has been reported. */
                private boolean report;

                public int getCtype() {
                    return ctype;
                }

                public void setCtype(int ctype) {
                    this.ctype = ctype;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getSubtitle() {
                    return subtitle;
                }

                public void setSubtitle(String subtitle) {
                    this.subtitle = subtitle;
                }

                public String getUri() {
                    return uri;
                }

                public void setUri(String uri) {
                    this.uri = uri;
                }

                public String getTemplate() {
                    return template;
                }

                public void setTemplate(String template) {
                    this.template = template;
                }

                public String getLandtext() {
                    return landtext;
                }

                public void setLandtext(String landtext) {
                    this.landtext = landtext;
                }

                public String getLandurl() {
                    return landurl;
                }

                public void setLandurl(String landurl) {
                    this.landurl = landurl;
                }

                public String getDuration() {
                    return duration;
                }

                public void setDuration(String duration) {
                    this.duration = duration;
                }

                public List<String> getImg() {
                    return img;
                }

                public void setImg(List<String> img) {
                    this.img = img;
                }

                public List<String> getVideo() {
                    return video;
                }

                public void setVideo(List<String> video) {
                    this.video = video;
                }

                /**
                 * Impression trackers as received, possibly null when the server sends none.
                 */
                public List<String> getImp() {
                    return imp;
                }

                public void setImp(List<String> imp) {
                    this.imp = imp;
                }

                /**
                 * Click trackers as received, possibly null when the server sends none.
                 */
                public List<String> getClk() {
                    return clk;
                }

                public void setClk(List<String> clk) {
                    this.clk = clk;
                }

                /**
                 * True once setReport(true) has recorded that the impression was reported.
                 */
                public boolean isReport() {
                    return report;
                }

                /**
                 * Only records the state; setting the flag sends nothing by itself.
                 */
                public void setReport(boolean report) {
                    this.report = report;
                }
            }
        }
    }
}
