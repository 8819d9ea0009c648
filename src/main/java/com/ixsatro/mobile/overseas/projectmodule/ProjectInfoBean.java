/*
 * Holds one project page as a tree of plain data holders: RetDataEntity groups the five blocks,
 * and each block holds its display flag and its content, down to the single items of the featured
 * row and of the content modules. No member does more than store and return a value, so every rule
 * about the data, such as which flag value shows a block or how an item is drawn, lives in the
 * code that reads these objects. Every nested class is a non-static inner class. An instance can
 * only be created from an instance of its enclosing class and keeps a hidden reference to it, so
 * serializing a nested object also writes its enclosing objects.
 */
package com.ixsatro.mobile.overseas.projectmodule;

import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.overseas.projectmodule.bean.ProjectArticleBean;
import com.ixsatro.mobile.overseas.projectmodule.bean.ProjectMatchBean;

import java.io.Serializable;
import java.util.List;

/**
 * A project (special) page, appSpecialList_{id}.json. Each block has a display flag ("1" shows
 * it): the header (special_info), the player (video_info), the featured row (important_info), the
 * schedule (match_info) and the content modules (resource_info). The nested classes are inner
 * classes; ProjectActivity builds a section title row as
 * {@code new ProjectInfoBean().new RetDataEntity().new Resource_infoEntity().new Module_listEntity().new ListEntity()}.
 */
public class ProjectInfoBean extends SSBaseEntity implements Serializable {

    /**
     * The whole page content; it stays null until set, and each getter below it returns null for
     * any block the data left out, so readers must check every level before reading a flag.
     */
    private RetDataEntity retData;

    public RetDataEntity getRetData() {
        return retData;
    }

    public void setRetData(RetDataEntity retData) {
        this.retData = retData;
    }

    /**
     * Container of the five page blocks; a block that is absent reads as null, so a reader needs a
     * null check on the block before it can test the block's display flag.
     */
    public class RetDataEntity implements Serializable {

        /**
         * The header block is the only one here with no display field of its own; it is shown
         * through its info and share data.
         */
        private Special_infoEntity special_info;
        private Video_infoEntity video_info;
        private Important_infoEntity important_info;
        private Match_infoEntity match_info;
        private Resource_infoEntity resource_info;

        public Special_infoEntity getSpecial_info() {
            return special_info;
        }

        public void setSpecial_info(Special_infoEntity special_info) {
            this.special_info = special_info;
        }

        public Video_infoEntity getVideo_info() {
            return video_info;
        }

        public void setVideo_info(Video_infoEntity video_info) {
            this.video_info = video_info;
        }

        public Important_infoEntity getImportant_info() {
            return important_info;
        }

        public void setImportant_info(Important_infoEntity important_info) {
            this.important_info = important_info;
        }

        public Match_infoEntity getMatch_info() {
            return match_info;
        }

        public void setMatch_info(Match_infoEntity match_info) {
            this.match_info = match_info;
        }

        public Resource_infoEntity getResource_info() {
            return resource_info;
        }

        public void setResource_info(Resource_infoEntity resource_info) {
            this.resource_info = resource_info;
        }

        /**
         * Header of the page and its share data.
         */
        public class Special_infoEntity implements Serializable {

            private InfoEntity info;
            /**
             * Share data of the page, held in the common ShareEntity type rather than a
             * page-specific one.
             */
            private ShareEntity share_info;

            public InfoEntity getInfo() {
                return info;
            }

            public void setInfo(InfoEntity info) {
                this.info = info;
            }

            public ShareEntity getShare_info() {
                return share_info;
            }

            public void setShare_info(ShareEntity share_info) {
                this.share_info = share_info;
            }

            /**
             * Title, description and icon of the page, and the optional banner: shown when
             * banner_display is "1", inserted at block banner_position, opened through
             * banner_jump_type / banner_action.
             */
            public class InfoEntity implements Serializable {

                private String display_title;
                private String special_desc;
                private String special_icon;
                /**
                 * Kept as text, not a boolean, so compare it as a string, e.g.
                 * "1".equals(getBanner_display()); null or any other value means no banner.
                 */
                private String banner_display;
                /**
                 * The block index is stored as text, so a reader has to parse it and decide what a
                 * missing or non-numeric value means.
                 */
                private String banner_position;
                private String banner_icon;
                private String banner_jump_type;
                private String banner_action;
                private String recommend_id;
                /**
                 * This match is a ProjectMatchBean, while the player, the schedule and the module
                 * items use MatchEntity.Match; the two types are not interchangeable.
                 */
                private ProjectMatchBean match;

                public String getDisplay_title() {
                    return display_title;
                }

                public void setDisplay_title(String display_title) {
                    this.display_title = display_title;
                }

                public String getSpecial_desc() {
                    return special_desc;
                }

                public void setSpecial_desc(String special_desc) {
                    this.special_desc = special_desc;
                }

                public String getSpecial_icon() {
                    return special_icon;
                }

                public void setSpecial_icon(String special_icon) {
                    this.special_icon = special_icon;
                }

                public String getBanner_display() {
                    return banner_display;
                }

                public void setBanner_display(String banner_display) {
                    this.banner_display = banner_display;
                }

                public String getBanner_position() {
                    return banner_position;
                }

                public void setBanner_position(String banner_position) {
                    this.banner_position = banner_position;
                }

                public String getBanner_icon() {
                    return banner_icon;
                }

                public void setBanner_icon(String banner_icon) {
                    this.banner_icon = banner_icon;
                }

                public String getBanner_jump_type() {
                    return banner_jump_type;
                }

                public void setBanner_jump_type(String banner_jump_type) {
                    this.banner_jump_type = banner_jump_type;
                }

                public String getBanner_action() {
                    return banner_action;
                }

                public void setBanner_action(String banner_action) {
                    this.banner_action = banner_action;
                }

                public String getRecommend_id() {
                    return recommend_id;
                }

                public void setRecommend_id(String recommend_id) {
                    this.recommend_id = recommend_id;
                }

                public ProjectMatchBean getMatch() {
                    return match;
                }

                public void setMatch(ProjectMatchBean match) {
                    this.match = match;
                }
            }
        }

        /**
         * The player block: a live match (jump_type "new_living" / "new_lived") or replay
         * articles.
         */
        public class Video_infoEntity implements Serializable {

            /**
             * A string flag like those of the other blocks; a null value counts as not "1".
             */
            private String display;
            private String jump_type;
            /**
             * The live match of the player, in the shared MatchEntity.Match type.
             */
            private MatchEntity.Match match;
            /**
             * InfoEntity here is Video_infoEntity.InfoEntity, declared below, not the header's
             * InfoEntity of the same name; each entry wraps one article.
             */
            private List<InfoEntity> info;

            public String getDisplay() {
                return display;
            }

            public void setDisplay(String display) {
                this.display = display;
            }

            public String getJump_type() {
                return jump_type;
            }

            public void setJump_type(String jump_type) {
                this.jump_type = jump_type;
            }

            public MatchEntity.Match getMatch() {
                return match;
            }

            public void setMatch(MatchEntity.Match match) {
                this.match = match;
            }

            public List<InfoEntity> getInfo() {
                return info;
            }

            public void setInfo(List<InfoEntity> info) {
                this.info = info;
            }

            /**
             * Wraps one replay article under article_detail; an entry whose article_detail is null
             * has nothing to show.
             */
            public class InfoEntity implements Serializable {

                private ArticleEntity.Article article_detail;

                public ArticleEntity.Article getArticle_detail() {
                    return article_detail;
                }

                public void setArticle_detail(ArticleEntity.Article article_detail) {
                    this.article_detail = article_detail;
                }
            }
        }

        /**
         * The featured ("hot_user") row.
         */
        public class Important_infoEntity implements Serializable {

            /**
             * Display flag of the featured row, held as text like the other blocks' flags.
             */
            private String display;
            /**
             * The featured entries sit one level down, in info.list, not directly in this block,
             * so a reader goes through getInfo().getList().
             */
            private InfoEntity info;

            public String getDisplay() {
                return display;
            }

            public void setDisplay(String display) {
                this.display = display;
            }

            public InfoEntity getInfo() {
                return info;
            }

            public void setInfo(InfoEntity info) {
                this.info = info;
            }

            /**
             * Important_infoEntity's own InfoEntity; unlike the two other classes of that name it
             * only wraps the list of featured entries.
             */
            public class InfoEntity implements Serializable {

                private List<ListEntity> list;

                public List<ListEntity> getList() {
                    return list;
                }

                public void setList(List<ListEntity> list) {
                    this.list = list;
                }

                /**
                 * One featured entry: picture and title, opened through jump_type / jump_url /
                 * jump_uri.
                 */
                public class ListEntity implements Serializable {

                    private String res_id;
                    private String title;
                    private String pic_url;
                    private String jump_type;
                    /**
                     * jump_url and jump_uri are separate fields whose names differ by one letter;
                     * keep them apart when reading or filling an entry.
                     */
                    private String jump_url;
                    private String jump_uri;
                    /**
                     * An entry can carry an article, a match, both or neither; nothing in this
                     * class makes them exclusive.
                     */
                    private ProjectArticleBean article;
                    private ProjectMatchBean match;

                    public String getRes_id() {
                        return res_id;
                    }

                    public void setRes_id(String res_id) {
                        this.res_id = res_id;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getPic_url() {
                        return pic_url;
                    }

                    public void setPic_url(String pic_url) {
                        this.pic_url = pic_url;
                    }

                    public String getJump_type() {
                        return jump_type;
                    }

                    public void setJump_type(String jump_type) {
                        this.jump_type = jump_type;
                    }

                    public String getJump_url() {
                        return jump_url;
                    }

                    public void setJump_url(String jump_url) {
                        this.jump_url = jump_url;
                    }

                    public String getJump_uri() {
                        return jump_uri;
                    }

                    public void setJump_uri(String jump_uri) {
                        this.jump_uri = jump_uri;
                    }

                    public ProjectArticleBean getArticle() {
                        return article;
                    }

                    public void setArticle(ProjectArticleBean article) {
                        this.article = article;
                    }

                    public ProjectMatchBean getMatch() {
                        return match;
                    }

                    public void setMatch(ProjectMatchBean match) {
                        this.match = match;
                    }
                }
            }
        }

        /**
         * The schedule row.
         */
        public class Match_infoEntity implements Serializable {

            private String display;
            /**
             * The schedule matches use MatchEntity.Match, the type PMatchSmallViewHolder.bindData
             * takes, so each element can be bound to a card as it is.
             */
            private List<MatchEntity.Match> info;

            public String getDisplay() {
                return display;
            }

            public void setDisplay(String display) {
                this.display = display;
            }

            public List<MatchEntity.Match> getInfo() {
                return info;
            }

            public void setInfo(List<MatchEntity.Match> info) {
                this.info = info;
            }
        }

        /**
         * The content modules, one tab each.
         */
        public class Resource_infoEntity implements Serializable {

            private String display;
            /**
             * One entry per module, each shown as a tab; the list is null when the data leaves it
             * out, so check it before iterating.
             */
            private List<Module_listEntity> module_list;

            public String getDisplay() {
                return display;
            }

            public void setDisplay(String display) {
                this.display = display;
            }

            public List<Module_listEntity> getModule_list() {
                return module_list;
            }

            public void setModule_list(List<Module_listEntity> module_list) {
                this.module_list = module_list;
            }

            /**
             * One module: its id, the title used for its tab and section header, and its items.
             */
            public class Module_listEntity implements Serializable {

                private String res_id;
                /**
                 * The module's title; when it is empty, ProjectAdapter's title row hides its
                 * header bar.
                 */
                private String show_title;
                private List<ListEntity> list;

                public String getRes_id() {
                    return res_id;
                }

                public void setRes_id(String res_id) {
                    this.res_id = res_id;
                }

                public String getShow_title() {
                    return show_title;
                }

                public void setShow_title(String show_title) {
                    this.show_title = show_title;
                }

                public List<ListEntity> getList() {
                    return list;
                }

                public void setList(List<ListEntity> list) {
                    this.list = list;
                }

                /**
                 * One item of a module: a match or an article, drawn in the style
                 * res_content_style names (6 is the section title row ProjectActivity adds).
                 * bkid is the module's res_id, stamped on by ProjectActivity.
                 */
                public class ListEntity implements Serializable {

                    private String id;
                    private String title;
                    /**
                     * The only numeric field in the tree. It reads 0 when the data leaves it out,
                     * and ProjectAdapter.getItemType then treats the item as a plain one: with a
                     * match it becomes TYPE_MATCH (15); with an article that has thumbnails 2 and
                     * 3 it becomes TYPE_IMG_COLLECTION (16) rather than TYPE_THREE_IMG (17), which
                     * needs style 2; otherwise it becomes TYPE_BIG (14).
                     */
                    private int res_content_style;
                    private String jump_type;
                    private String jump_url;
                    private String jump_uri;
                    private String bkid;
                    /**
                     * When this is non-null, getItemType returns TYPE_MATCH whatever the article
                     * holds, unless the style is 6, which is checked first.
                     */
                    private MatchEntity.Match match;
                    /**
                     * ProjectAdapter.jumpContent prefers this article's numarticleid and vc2title
                     * over the item's jump_url and title when it is non-null.
                     */
                    private ProjectArticleBean article;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public int getRes_content_style() {
                        return res_content_style;
                    }

                    public void setRes_content_style(int res_content_style) {
                        this.res_content_style = res_content_style;
                    }

                    public String getJump_type() {
                        return jump_type;
                    }

                    public void setJump_type(String jump_type) {
                        this.jump_type = jump_type;
                    }

                    public String getJump_url() {
                        return jump_url;
                    }

                    public void setJump_url(String jump_url) {
                        this.jump_url = jump_url;
                    }

                    public String getJump_uri() {
                        return jump_uri;
                    }

                    public void setJump_uri(String jump_uri) {
                        this.jump_uri = jump_uri;
                    }

                    public String getBkid() {
                        return bkid;
                    }

                    public void setBkid(String bkid) {
                        this.bkid = bkid;
                    }

                    public MatchEntity.Match getMatch() {
                        return match;
                    }

                    public void setMatch(MatchEntity.Match match) {
                        this.match = match;
                    }

                    public ProjectArticleBean getArticle() {
                        return article;
                    }

                    /**
                     * Setting the article or the match changes the row type getItemType computes,
                     * so an item's row type depends on what is set here before it is drawn.
                     */
                    public void setArticle(ProjectArticleBean article) {
                        this.article = article;
                    }
                }
            }
        }
    }
}
