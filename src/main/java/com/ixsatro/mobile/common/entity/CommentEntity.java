package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Reply of COMMENT_ADD_NEW / GAMES_COMMENT_ADD_NEW: retData is the comment just saved, with the
 * author's photo. Comment is also the row of a content's comment list.
 */
public class CommentEntity extends SSBaseEntity implements Serializable {
    private Comment retData;

    public Comment getRetData() {
        return retData;
    }

    public void setRetData(Comment retData) {
        this.retData = retData;
    }

    public static class Comment implements Serializable {
        private String nick;
        private String photo;
        private String content;
        /** Seconds since the epoch. */
        private long create_time;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }
    }
}
