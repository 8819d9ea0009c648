/*
 * Callbacks a comment list reports to its host: replying to a comment, opening more replies under
 * a top-level comment, a finished post and clearing header and footer views. A nested interface
 * groups the count-related callbacks.
 */
package com.ixsatro.mobile.overseas.base;

import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;

public interface BaseCommentListener {
    /**
     * 回复评论
     * @param comment 评论主体实体
     */
    void reply(NewCommentEntity.RetDataBean.CommentListBean comment, int pos, String replyId);

    /**
     * 查看一级评论的更多回复
     */
    void moreReply(NewCommentEntity.RetDataBean.CommentListBean comment, int pos,String replyId);

    /**
     * 评论成功之后的回调
     */
    void onCommentSucces();

    /* 评论数量相关的回调 */
    interface CommentCountListener {
        void updateTotalCount();
        void showwhitchNum(String selectNum);
        void showSoftWare();
    }

    void clearHeaderAndFooterView();
}
