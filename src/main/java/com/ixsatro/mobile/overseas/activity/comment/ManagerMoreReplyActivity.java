/*
 * Hosts a screen that lists the replies under one comment, with all list and reply work done by
 * ManagerMoreReplyLayout. The screen reads the comment and its position from the launching Intent
 * and hands them to that layout. The activity acts as the layout's comment listener and passes
 * reply taps back into the layout. The title shows only the reply count, which callers set through
 * setReplyCount.
 */
package com.ixsatro.mobile.overseas.activity.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.base.BaseCommentListener;
import com.ixsatro.mobile.overseas.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.overseas.view.DinProTextView;

public class ManagerMoreReplyActivity extends BaseActivity implements BaseCommentListener {

    private DinProTextView mTitle;
    private ManagerMoreReplyLayout mLlMoreReplyLayout;
    private ImageButton mBack;
    private NewCommentEntity.RetDataBean.CommentListBean mComment;
    private int mChildPosition = -1;
    private String mTagType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_more_reply);
        // The listener is registered in initView before initData hands over the comment, and the
        // share control is hidden only after both steps.
        initView();
        initData();
        bindListener();
        mLlMoreReplyLayout.setShareCommetVisible(false);

    }

    private void initView() {
        mLlMoreReplyLayout = findViewById(R.id.ll_more_reply_layout);
        mLlMoreReplyLayout.setmListener(this);
        mBack = findViewById(R.id.back);
        mTitle = findViewById(R.id.title);
    }

    private void initData() {
        // Reads the extras "bean", "Position", "type" and "childPosition", and a missing position
        // defaults to -1.
        mComment = (NewCommentEntity.RetDataBean.CommentListBean) getIntent().getSerializableExtra("bean");
        int mPosition = getIntent().getIntExtra("Position", -1);
        mTagType = getIntent().getStringExtra("type");
        mChildPosition = getIntent().getIntExtra("childPosition", -1);
        mLlMoreReplyLayout.setCommentBean(mComment, mPosition, mTagType);
    }

    private void bindListener() {
        mBack.setOnClickListener(v -> {
            // The soft keyboard is hidden before finishing so it does not stay open over the
            // screen shown next.
            InputMethodSoftUtils.hideSoftWare(ManagerMoreReplyActivity.this, v);
            ManagerMoreReplyActivity.this.finish();
        });
    }

    @Override
    public void onCommentSucces() {

    }

    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean childReply, int ReplyPosition, String tagType) {
        // Passes the reply target back to the same layout with the flag set to true. The tag type
        // from the callback is not forwarded.
        mLlMoreReplyLayout.reply(childReply, ReplyPosition, true);
    }

    @Override
    public void clearHeaderAndFooterView() {

    }

    public void setReplyCount(int count) {
        // Example: a count of 12 sets the title to "(12)".
        mTitle.setText("(" + count + ")");
    }

    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean commentData, int groupPosition, String type) {

    }
}
