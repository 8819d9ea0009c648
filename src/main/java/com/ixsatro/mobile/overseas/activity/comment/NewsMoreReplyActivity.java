/*
 * Shows one comment together with all its replies, opened from the comment list with the comment,
 * its list position and its tag type as intent extras. MoreReplyLayout renders the thread and
 * calls back through BaseCommentListener. Reply requests are handed straight back to the layout,
 * and the other callbacks do nothing here.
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

/**
 * 查看更多回复Activity
 */

public class NewsMoreReplyActivity extends BaseActivity implements BaseCommentListener {

    private MoreReplyLayout mLlMoreReplyLayout;

    private NewCommentEntity.RetDataBean.CommentListBean mComment;

    private DinProTextView mTitle;
    private String mTagType;
    /**
     * Read from the "childPosition" extra; -1 when the extra is absent.
     */
    private int mChildPosition = -1;

    private ImageButton mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_more_reply);
        // initView must come before initData, because initData passes the comment to the layout
        // that initView looks up.
        initView();
        initData();
        bindListener();
        //初始化分享和评论按钮的显示
        mLlMoreReplyLayout.setShareCommetVisible(false);
    }

    private void initView() {
        mLlMoreReplyLayout = (MoreReplyLayout) findViewById(R.id.ll_more_reply_layout);
        // The layout reports reply actions to this activity through the listener set here.
        mLlMoreReplyLayout.setmListener(this);
        mBack = (ImageButton) findViewById(R.id.back) ;
        mTitle = (DinProTextView) findViewById(R.id.title);
    }

    private void initData() {
        mComment = (NewCommentEntity.RetDataBean.CommentListBean) getIntent().getSerializableExtra("bean");
        int position = getIntent().getIntExtra("position", -1);
        mTagType = getIntent().getStringExtra("type");
        mChildPosition = getIntent().getIntExtra("childPosition", -1);
        // The position defaults to -1 when the extra is missing.
        mLlMoreReplyLayout.setCommentBean(mComment, position, mTagType);
    }


    private void bindListener() {
        mBack.setOnClickListener(v -> {
            InputMethodSoftUtils.hideSoftWare(NewsMoreReplyActivity.this, v);
            finish();
        });

    }

    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean mCommentBean, int mPosition, String mTagType) {
        // The reply is passed back to the layout along with the flag true.
        mLlMoreReplyLayout.reply(mCommentBean,mPosition,true);
    }

    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean mCommentBean, int mPosition, String type) {

    }

    @Override
    public void clearHeaderAndFooterView() {

    }

    @Override
    public void onCommentSucces() {
    }

    public void setReplyCount(int count) {
        // Writes the count in parentheses as the title, for example 12 gives "(12)".
        mTitle.setText("(" + count + ")");
    }
}
