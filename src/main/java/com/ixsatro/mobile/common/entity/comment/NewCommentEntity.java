/*
 * Holds a paged comment result as serializable data with no logic beyond accessors and one
 * toString. The root object keeps a RetDataBean and a server time string. RetDataBean keeps paging
 * numbers and two lists whose elements are both CommentListBean. CommentListBean is recursive: its
 * children list holds more CommentListBean objects, so a whole reply tree is reached from one
 * comment and goes with it through serialization and toString. Counts such as total,
 * numberOfChildren and reply_count are stored as given and are never derived from list sizes.
 */
package com.ixsatro.mobile.common.entity.comment;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this writes everything reachable from retData, so every object stored anywhere in
 * the tree must itself be serializable at that moment. serverTimeX is kept as a raw string and is
 * not parsed here.
 */
public class NewCommentEntity extends SSBaseEntity implements Serializable {

    private RetDataBean retData;
    private String serverTimeX;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public String getServerTimeX() {
        return serverTimeX;
    }

    public void setServerTimeX(String serverTimeX) {
        this.serverTimeX = serverTimeX;
    }

    /**
     * total, articleId, pageSize and pageNum are independent ints that default to 0 when unset.
     * None is computed from another or from the lists, so a total of 45 beside a commentList of 20
     * entries is held as given.
     */
    public static class RetDataBean implements Serializable {

        private int total;

        private int articleId;
        private int pageSize;
        private int pageNum;
        /**
         * Both lists share the element type, so one renderer can take entries from either. Each
         * stays null until set, and its getter returns the stored instance itself.
         */
        private List<CommentListBean> commentList;
        private List<CommentListBean> commentGoodList;


        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getArticleId() {
            return articleId;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        public List<CommentListBean> getCommentGoodList() {
            return commentGoodList;
        }

        public void setCommentGoodList(List<CommentListBean> commentGoodList) {
            this.commentGoodList = commentGoodList;
        }

        /**
         * One comment plus, through children, any depth of nested replies of the same type. It
         * implements Serializable so the whole subtree serializes along with its parent.
         */
        public static class CommentListBean implements Serializable {
            /**
             * Starts at 0, the same as the int default, and changes only through setList_type.
             */
            private int list_type = 0;
            /**
             * articleTitle : 文章标题
             */
            private String articleTitle;
            /**
             * The accessors are isZhan() and setZhan, so by JavaBeans naming the property is
             * "zhan" while the field is "isZhan". A mapper that works from accessors and one that
             * works from field names will therefore see different keys.
             */
            private boolean isZhan;

            private String address;
            private int article_id;
            private String avatarX;
            private String content;
            /**
             * create_time is a double and create_time_view is a string. Both are set separately
             * and neither is converted into the other, so changing one leaves the other as it was.
             */
            private double create_time;
            private String create_time_view;
            private String device;
            private String extra;
            private int floor;
            private int good_count;
            private String icon;
            private String id;
            private String ip;
            private String nick;
            /**
             * A plain count, not computed from children: a value of 3 stays 3 even when children
             * is null or empty. reply_count behaves the same way.
             */
            private int numberOfChildren;
            private String photo;
            private String rawContent;
            private String reply_comment;
            private String reply_comment_id;
            private int reply_count;
            private String reply_nick;
            private String reply_photo;
            /**
             * Typed as Object, so any value is accepted without checks. Java serialization of this
             * comment throws NotSerializableException if the stored object is not Serializable.
             * toString prints it through the object's own toString.
             */
            private Object replyedCommentInfo;
            private String startedComment;
            private String status;
            private String type;
            private String uid_comment;
            /**
             * thumbPicUrl : 图片
             */
            private String thumbPicUrl;

            /**
             * Null until set. Each element is again a CommentListBean, so replies can nest to any
             * depth. getChildren returns the stored list, not a copy.
             */
            private List<CommentListBean> children;

            public String getArticleTitle() {
                return articleTitle;
            }

            public void setArticleTitle(String articleTitle) {
                this.articleTitle = articleTitle;
            }

            public int getList_type() {
                return list_type;
            }

            public void setList_type(int list_type) {
                this.list_type = list_type;
            }

            public boolean isZhan() {
                return isZhan;
            }

            public void setZhan(boolean zhan) {
                isZhan = zhan;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getArticle_id() {
                return article_id;
            }

            public void setArticle_id(int article_id) {
                this.article_id = article_id;
            }

            public String getAvatarX() {
                return avatarX;
            }

            public void setAvatarX(String avatarX) {
                this.avatarX = avatarX;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public double getCreate_time() {
                return create_time;
            }

            public void setCreate_time(double create_time) {
                this.create_time = create_time;
            }

            public String getCreate_time_view() {
                return create_time_view;
            }

            public void setCreate_time_view(String create_time_view) {
                this.create_time_view = create_time_view;
            }

            public String getDevice() {
                return device;
            }

            public void setDevice(String device) {
                this.device = device;
            }

            public String getExtra() {
                return extra;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public int getFloor() {
                return floor;
            }

            public void setFloor(int floor) {
                this.floor = floor;
            }

            public int getGood_count() {
                return good_count;
            }

            public void setGood_count(int good_count) {
                this.good_count = good_count;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIp() {
                return ip;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public int getNumberOfChildren() {
                return numberOfChildren;
            }

            public void setNumberOfChildren(int numberOfChildren) {
                this.numberOfChildren = numberOfChildren;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getRawContent() {
                return rawContent;
            }

            public void setRawContent(String rawContent) {
                this.rawContent = rawContent;
            }

            public String getReply_comment() {
                return reply_comment;
            }

            public void setReply_comment(String reply_comment) {
                this.reply_comment = reply_comment;
            }

            public String getReply_comment_id() {
                return reply_comment_id;
            }

            public void setReply_comment_id(String reply_comment_id) {
                this.reply_comment_id = reply_comment_id;
            }

            public int getReply_count() {
                return reply_count;
            }

            public void setReply_count(int reply_count) {
                this.reply_count = reply_count;
            }

            public String getReply_nick() {
                return reply_nick;
            }

            public void setReply_nick(String reply_nick) {
                this.reply_nick = reply_nick;
            }

            public String getReply_photo() {
                return reply_photo;
            }

            public void setReply_photo(String reply_photo) {
                this.reply_photo = reply_photo;
            }

            public Object getReplyedCommentInfo() {
                return replyedCommentInfo;
            }

            public void setReplyedCommentInfo(Object replyedCommentInfo) {
                this.replyedCommentInfo = replyedCommentInfo;
            }

            public String getStartedComment() {
                return startedComment;
            }

            public void setStartedComment(String startedComment) {
                this.startedComment = startedComment;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUid_comment() {
                return uid_comment;
            }

            public void setUid_comment(String uid_comment) {
                this.uid_comment = uid_comment;
            }

            public List<CommentListBean> getChildren() {
                return children;
            }

            public void setChildren(List<CommentListBean> children) {
                this.children = children;
            }

            public String getThumbPicUrl() {
                return thumbPicUrl;
            }

            public void setThumbPicUrl(String thumbPicUrl) {
                this.thumbPicUrl = thumbPicUrl;
            }

            /**
             * Field order here differs from declaration order: list_type comes first, and
             * articleTitle, children and isZhan come last. String fields are wrapped in single
             * quotes, so a null one prints as 'null', while numbers print bare. For example, a
             * comment with id "7", floor 2 and no children yields text containing floor=2, id='7'
             * and children=null. Children print through the list's toString, which calls this
             * method on each child, so output grows with the whole reply tree. A comment reachable
             * from its own children would recurse until the stack overflows.
             */
            @Override
            public String toString() {
                return "CommentListBean{" +
                        "list_type=" + list_type +
                        ", address='" + address + "'" +
                        ", article_id=" + article_id +
                        ", avatarX='" + avatarX + "'" +
                        ", content='" + content + "'" +
                        ", create_time=" + create_time +
                        ", create_time_view='" + create_time_view + "'" +
                        ", device='" + device + "'" +
                        ", extra='" + extra + "'" +
                        ", floor=" + floor +
                        ", good_count=" + good_count +
                        ", icon='" + icon + "'" +
                        ", id='" + id + "'" +
                        ", ip='" + ip + "'" +
                        ", nick='" + nick + "'" +
                        ", numberOfChildren=" + numberOfChildren +
                        ", photo='" + photo + "'" +
                        ", rawContent='" + rawContent + "'" +
                        ", reply_comment='" + reply_comment + "'" +
                        ", reply_comment_id='" + reply_comment_id + "'" +
                        ", reply_count=" + reply_count +
                        ", reply_nick='" + reply_nick + "'" +
                        ", reply_photo='" + reply_photo + "'" +
                        ", replyedCommentInfo=" + replyedCommentInfo +
                        ", startedComment='" + startedComment + "'" +
                        ", status='" + status + "'" +
                        ", thumbPicUrl='" + thumbPicUrl + "'" +
                        ", type='" + type + "'" +
                        ", uid_comment='" + uid_comment + "'" +
                        ", articleTitle='" + articleTitle + "'" +
                        ", children=" + children +
                        ", isZhan=" + isZhan +
                        '}';
            }
        }
    }
}
