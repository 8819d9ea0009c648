/*
 * Uses NewCommentEntity's comment list item as retData, so a saved comment has the same shape as a
 * listed one; retData is null until set.
 */
package com.ixsatro.mobile.common.entity.comment;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.io.Serializable;

/**
 * Reply of POST_SAVE_REPLY_OR_COMMENT: the comment or reply saved.
 */
public class AddCommentEntity extends SSBaseEntity implements Serializable {
    private NewCommentEntity.RetDataBean.CommentListBean retData;

    public NewCommentEntity.RetDataBean.CommentListBean getRetData() {
        return retData;
    }

    public void setRetData(NewCommentEntity.RetDataBean.CommentListBean retData) {
        this.retData = retData;
    }
}
