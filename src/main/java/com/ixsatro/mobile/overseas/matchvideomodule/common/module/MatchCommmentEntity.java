/*
 * Holds one page of comments: retData carries a pageNext value and a list of Commnet entries, each
 * with its text, ids, status, creation time and a nested UserInfo.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

public class MatchCommmentEntity extends SSBaseEntity implements Serializable {

    /**
     * An inner, non-static class, so each instance is tied to an enclosing MatchCommmentEntity and
     * plain new RetData() compiles only inside one.
     */
    public class RetData{
        public String pageNext;
        public List<Commnet> list;
    }

    public RetData retData;

    public static class Commnet {
        public String reply_comment_id;
        public UserInfo user_info;
        public String create_time;
        public String uid_comment;
        public String status;
        public String content;
        public String _id;
        public String article_id;
    }

    public static class UserInfo {
        public String userId;
        public String nickName;
        public String memberShip;
        public String photoUrl;
        public String telephone;
    }

}
