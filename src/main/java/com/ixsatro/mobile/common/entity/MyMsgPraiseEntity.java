/*
 * One shape serves two replies, so which fields are filled depends on the reply that built it.
 * Data runs from retData to a list of Information wrappers, each holding one Content. Content
 * carries the item's own text and people, plus nested Comment and ReplyedCommentInfo objects with
 * further text. Every type is a plain mutable holder with no checks.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of MY_MSG_GET_PRAISE / MY_MSG_GET_COMMENT: likes of and replies to the user's comments.
 */
public class MyMsgPraiseEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        /**
         * Null until set, which differs from an empty list; the getter returns the list itself.
         */
        private List<Information> informations;

        public List<Information> getInformations() {
            return informations;
        }

        public void setInformations(List<Information> informations) {
            this.informations = informations;
        }
    }

    /**
     * Adds one level of wrapping: each list entry holds a single Content, so reading an item
     * always goes through getContent, which returns null until set.
     */
    public static class Information implements Serializable {
        private Content content;

        public Content getContent() {
            return content;
        }

        public void setContent(Content content) {
            this.content = content;
        }
    }

    public static class Content implements Serializable {
        private String id;
        /**
         * Free text; nothing here checks it against a fixed set of kinds.
         */
        private String type;
        private String article_id;
        private String nick;
        private String photo;
        private String icon;
        /**
         * Content.content and Comment.content are separate fields with the same name: the first
         * belongs to this item, the second sits inside the nested comment.
         */
        private String content;
        /**
         * Carried as an opaque string; no parsing of it happens here.
         */
        private String extra;
        /**
         * A String, so no time arithmetic or ordering by time can use it without parsing first.
         */
        private String create_time_view;
        /**
         * lkNickName and lkPhoto form a pair kept apart from nick and photo; both pairs can be set
         * on one Content.
         */
        private String lkNickName;
        private String lkPhoto;
        /**
         * Null until set, so reading getComment().getContent() needs a null check first.
         */
        private Comment comment;
        /**
         * Like comment, null until set; reply_comment inside it is plain text.
         */
        private ReplyedCommentInfo replyedCommentInfo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public String getCreate_time_view() {
            return create_time_view;
        }

        public void setCreate_time_view(String create_time_view) {
            this.create_time_view = create_time_view;
        }

        public String getLkNickName() {
            return lkNickName;
        }

        public void setLkNickName(String lkNickName) {
            this.lkNickName = lkNickName;
        }

        public String getLkPhoto() {
            return lkPhoto;
        }

        public void setLkPhoto(String lkPhoto) {
            this.lkPhoto = lkPhoto;
        }

        public Comment getComment() {
            return comment;
        }

        public void setComment(Comment comment) {
            this.comment = comment;
        }

        public ReplyedCommentInfo getReplyedCommentInfo() {
            return replyedCommentInfo;
        }

        public void setReplyedCommentInfo(ReplyedCommentInfo replyedCommentInfo) {
            this.replyedCommentInfo = replyedCommentInfo;
        }
    }

    public static class Comment implements Serializable {
        private String content;
        private String extra;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }
    }

    public static class ReplyedCommentInfo implements Serializable {
        private String reply_comment;

        public String getReply_comment() {
            return reply_comment;
        }

        public void setReply_comment(String reply_comment) {
            this.reply_comment = reply_comment;
        }
    }
}
