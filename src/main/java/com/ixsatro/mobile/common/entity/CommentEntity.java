package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of COMMENT_ADD_NEW / COMMENT_GET_NEW: comments of a content.
 */
public class CommentEntity extends SSBaseEntity implements Serializable {
    private List<Comment> retData;

    public List<Comment> getRetData() {
        return retData;
    }

    public void setRetData(List<Comment> retData) {
        this.retData = retData;
    }

    public static class Comment implements Serializable {
        private String nick;
        private String photo;
        private String content;
        private String create_time;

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

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
