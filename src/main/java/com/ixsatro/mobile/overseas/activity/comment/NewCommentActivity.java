/*
 * Shows the comment list for one article and lets a logged-in user post a new comment or reply to
 * an existing one. Intent extras supply the article id, the title and the share data. CommentView
 * does the loading, paging and posting, and calls back into this activity through
 * BaseCommentListener to start a reply, open a full reply thread or stop the refresh indicators.
 * The bottom input bar switches between a collapsed look, with the share icon, and an expanded
 * look, with the character counter, divider and send button. The reply target is set by reply()
 * and cleared each time the soft keyboard closes.
 */
package com.ixsatro.mobile.overseas.activity.comment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.base.BaseCommentListener;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.overseas.view.DinProTextView;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.overseas.widget.SSScrollView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class NewCommentActivity extends BaseActivity implements BaseCommentListener {

    private CommentView mCommentView;

    private SuperSwipeRefreshLayout mSwipeCommentFresh;

    private ImageView mImgBack;
    private ImageView mIvComment;
    private ImageView mIvShare;

    private RelativeLayout mRlInput;
    private RelativeLayout mCommentLl;

    private ShareEntity shareInfo;

    private EditText mEtComment;
    private TextView mBtnSend;

    private DinProTextView mTxtTitle;


    private String mTagType = "";
    /**
     * The comment being replied to, set only by reply(); the send button reads its id when
     * isFromReply is true.
     */
    private NewCommentEntity.RetDataBean.CommentListBean mSelectComment;
    /**
     * List position of the reply target, passed on to CommentView when a reply is sent; -1 means
     * no target.
     */
    private int mSelectPosition = -1;

    /**
     * Page number for the first request in onCreate; later pages are chosen by CommentView in
     * loadMore.
     */
    private int mCurrentPager = 1;

    private static final int FIRST_PAGE = 1;


    /**
     * Set just before the keyboard-close handler empties the input, so the afterTextChanged call
     * that follows consumes it instead of re-expanding the bar.
     */
    private boolean isSoftWareClosed = false;

    private String mArticleId = "";

    private SoftKeyboardStateHelper mSoftKeyboardHelper;

    /**
     * Registered in bindListener and removed in onDestroy, so the helper stops calling into this
     * activity once it is destroyed.
     */
    SoftKeyboardStateHelper.SoftKeyboardStateListener listener = new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeight) {
        }

        @Override
        public void onSoftKeyboardClosed() {
            // Must be set before setText("") below, because the text watcher checks it when it
            // sees empty text.
            NewCommentActivity.this.isSoftWareClosed = true;
            // Clearing the reply state here means the next send after the keyboard closes posts a
            // top-level comment, even if reply() was used before.
            isFromReply = false;
            mSelectPosition = -1;
            mSelectComment = null;
            mEtComment.setHint("我来说两句...");
            mIvShare.setVisibility(View.VISIBLE);
            mRlInput.setBackgroundResource(R.drawable.bottom_im_text_bg);
            mEtComment.setHint("我来说两句...");
            mEtComment.setText("");
            mTvInputNum.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
            mBtnSend.setVisibility(View.GONE);
        }
    };
    private SSScrollView mScroolLayout;
    private View mDivider;
    private TextView mTvInputNum;
    private boolean isFromReply;
    private SSOpen.EntryEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_comment);
        // initData must run before initView, which reads entity for the title; bindListener needs
        // the views from initView; reqComment comes last because it needs mArticleId.
        initData();
        initView();
        bindListener();
        reqComment();

    }




    private void reqComment() {
        // On this first call mCurrentPager is 1 and the last comment id is whatever CommentView
        // currently holds.
        mCommentView.requestComment(mArticleId, mCommentView.getmLastCommentId(), mCurrentPager);
    }

    /**
     * 第一步 获取上个页面传递过来的参数 EntryEntity、shareinfo 和 article_id
     */
    private void initData() {

        try {
            entity = (SSOpen.EntryEntity) getIntent().getSerializableExtra("EntryEntity");
            shareInfo = (ShareEntity) getIntent().getSerializableExtra("shareinfo");
            // When a "params" JSON string is present its article_id wins; otherwise the id comes
            // from the EntryEntity. For example, params {"article_id":"77"} gives mArticleId "77"
            // whatever the entity holds.
            String params = getIntent().getStringExtra("params");
            if (TextUtils.isEmpty(params)) {
                mArticleId = entity.getId();
            } else {
                JSONObject jsonObject = new JSONObject(params);
                mArticleId = jsonObject.getString("article_id");
            }

        } catch (Exception e) {
            // Any failure here, such as bad JSON or a missing EntryEntity, only prints the stack
            // trace and leaves mArticleId at its initial value, so the activity still opens.
            e.printStackTrace();
        }
    }

    /**
     * 第二步 初始化  view
     */
    private void initView() {
        mCommentView = (CommentView) findViewById(R.id.comment_view);
        mSwipeCommentFresh = (SuperSwipeRefreshLayout) findViewById(R.id.swipe_comment_fresh);

        mEtComment = (EditText) findViewById(R.id.et_comment);
        mBtnSend = (TextView) findViewById(R.id.btn_send);

        mIvComment = (ImageView) findViewById(R.id.iv_comment);
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        // The share and scroll-to-top icons start hidden; the keyboard-close handler is what shows
        // the share icon again.
        mIvShare.setVisibility(View.GONE);

        mIvComment.setVisibility(View.GONE);
        mTxtTitle = (DinProTextView) findViewById(R.id.title);
        mImgBack = (ImageView) findViewById(R.id.back);

        mScroolLayout = (SSScrollView) findViewById(R.id.scroll_layout);

        mCommentLl = (RelativeLayout) findViewById(R.id.comment_ll);
        mSwipeCommentFresh.setHeaderViewBackgroundColor(Color.GRAY);
        mSwipeCommentFresh.setHeaderView(null);
        mSwipeCommentFresh.setFooterView(null);

        mSwipeCommentFresh.setEnablePulling(false);
        mSwipeCommentFresh.setTargetScrollWithLayout(true);
        mTxtTitle.setTextColor(Color.BLACK);
        // With no EntryEntity, a fixed fallback title is shown instead.
        mTxtTitle.setText(entity == null ? "评论" : entity.getTitle());

        mTvInputNum = (TextView) findViewById(R.id.tv_input_num);
        mDivider = findViewById(R.id.divider);

        mRlInput = (RelativeLayout) findViewById(R.id.rl_input);
        // The helper watches the window's root view to detect keyboard open and close, which
        // drives the listener above.
        mSoftKeyboardHelper = new SoftKeyboardStateHelper(NewCommentActivity.this.getWindow().getDecorView().getRootView());
        mCommentLl.setVisibility(View.VISIBLE);
        mTvInputNum.setVisibility(View.GONE);
        mBtnSend.setVisibility(View.GONE);
        mDivider.setVisibility(View.GONE);
        mIvComment.setVisibility(View.GONE);
        // CommentView gets the refresh layout and this activity as its listener, which it needs
        // before reqComment runs.
        mCommentView.setmSuperRefreshLayout(mSwipeCommentFresh);
        mCommentView.setmListener(this);
    }

    /**
     * 获取焦点事件
     * 点击textview的时候要处理的逻辑
     */
    private void bindListener() {
        mEtComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial press is handled, so one touch expands the bar once rather than
                // on every move event.
                if (v.getId() == R.id.et_comment && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if(LoginUtils.isLogin()){
                        mTvInputNum.setVisibility(View.VISIBLE);
                        mDivider.setVisibility(View.VISIBLE);
                        mBtnSend.setVisibility(View.VISIBLE);
                        mIvShare.setVisibility(View.GONE);
                        mRlInput.setBackgroundResource(R.drawable.bottom_im_text_bg_foucs);
                    }else{
                        // A logged-out user is sent to the login screen and the bar stays
                        // collapsed.
                        IntentUtils.startLoginActivity(NewCommentActivity.this, "normal");
                    }
                }
                // Returning false lets the EditText still handle the touch, so it takes focus and
                // the keyboard opens as usual.
                return false;
            }
        });

        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().length() > 0) {
                    mBtnSend.setVisibility(View.VISIBLE);
                    mTvInputNum.setVisibility(View.VISIBLE);
                    mDivider.setVisibility(View.VISIBLE);
                    mIvShare.setVisibility(View.GONE);
                } else {
                    // Empty text caused by the keyboard-close reset consumes the flag and leaves
                    // the bar collapsed; empty text from the user deleting everything keeps the
                    // bar expanded.
                    if (NewCommentActivity.this.isSoftWareClosed) {
                        NewCommentActivity.this.isSoftWareClosed = false;
                    } else {
                        mTvInputNum.setVisibility(View.VISIBLE);
                        mBtnSend.setVisibility(View.VISIBLE);
                        mDivider.setVisibility(View.VISIBLE);
                        mIvShare.setVisibility(View.GONE);
                    }

                }

                // 评论最多 35 个字，显示剩余可输入字数
                if (s.length() > 0) {
                    if (s.length() > 35) {
                        // The counter shows the remaining characters, going negative past the
                        // limit. For example, 40 characters shows "-5" and disables send, while 20
                        // characters shows "15" and enables it.
                        mTvInputNum.setText("" + (35 - s.length()));
                        mTvInputNum.setTextColor(Color.parseColor("#ff2a00"));
                        mBtnSend.setEnabled(false);
                    } else {
                        mBtnSend.setEnabled(true);
                        mTvInputNum.setText("" + (35 - s.length()));
                        mTvInputNum.setTextColor(Color.parseColor("#CCCCCC"));
                    }
                    mBtnSend.setTextColor(getResources().getColor(R.color.app_color));
                    mRlInput.setBackgroundResource(R.drawable.bottom_im_text_bg_foucs);
                } else {
                    // Empty input resets the counter to the full 35 and greys out and disables
                    // send.
                    mTvInputNum.setText("35");
                    mTvInputNum.setTextColor(Color.parseColor("#CCCCCC"));
                    mBtnSend.setEnabled(false);
                    mBtnSend.setTextColor(Color.parseColor("#CCCCCC"));

                }
            }
        });

        mSwipeCommentFresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // CommentView picks the next page itself. Its last comment id is sent along with
                // it.
                mCommentView.loadMore(mArticleId, mCommentView.getmLastCommentId());
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces counts as empty and shows the
                // toast.
                String content = mEtComment.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(NewCommentActivity.this, "请输入评论", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isFromReply) {
                    // mSelectComment is non-null here, because isFromReply is only set true in
                    // reply(), which also stores the comment.
                    mCommentView.addCommentOrReply(content, mArticleId, mSelectComment.getId(), "A", mSelectPosition, mTagType);
                } else {
                    // A top-level comment has no parent id and position -1.
                    mCommentView.addCommentOrReply(content, mArticleId, null, "A", -1, mTagType);
                }

                InputMethodSoftUtils.hideSoftWare(NewCommentActivity.this, v);
                // Clearing the input runs afterTextChanged, which resets the counter to 35 and
                // disables send.
                mEtComment.setText("");
            }
        });
        mIvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the page back to the top.
                mScroolLayout.smoothScrollTo(0, 0);
            }
        });


        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareInfo == null) {
                    Toast.makeText(NewCommentActivity.this, getResources().getString(R.string.share_no_data), Toast.LENGTH_SHORT).show();
                    return;
                }
                MobclickAgent.onEvent(NewCommentActivity.this,"V400_50003");
                // These fields are written into the shareInfo object itself on every tap. A
                // share_type of "2" is kept, and any other value is replaced with the news share
                // type.
                shareInfo.setShare_stat_type(2);
                if (!"2".equals(shareInfo.getShare_type())) {
                    shareInfo.setShare_type("share_type_news");
                }
                ShareDialog.showDialog(NewCommentActivity.this, shareInfo);

            }
        });

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden against the input field before finish(), so it does not
                // stay open over the previous screen.
                InputMethodSoftUtils.hideSoftWare(NewCommentActivity.this, mEtComment);

                NewCommentActivity.this.finish();
            }
        });




        mSoftKeyboardHelper.addSoftKeyboardStateListener(listener);
    }



    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean mCommentBean, int mPosition, String type) {
        mSelectComment = mCommentBean;
        mSelectPosition = mPosition;
        mTagType = type;
        isFromReply = true;
        mEtComment.requestFocus();
        mEtComment.setHint("回复：" + mCommentBean.getNick());
        InputMethodSoftUtils.showSoftWare(NewCommentActivity.this, mEtComment);
        mTvInputNum.setVisibility(View.VISIBLE);
        mDivider.setVisibility(View.VISIBLE);
        mBtnSend.setVisibility(View.VISIBLE);
        mRlInput.setBackgroundResource(R.drawable.bottom_im_text_bg_foucs);
        mIvComment.setVisibility(View.GONE);
        mIvShare.setVisibility(View.GONE);
    }

    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean mCommentBean, int mPosition, String type) {
        // The extras "bean", "position" and "type" are the keys NewsMoreReplyActivity reads. No
        // "childPosition" extra is added, so that screen falls back to -1.
        Intent intent = new Intent(this, NewsMoreReplyActivity.class);
        intent.putExtra("bean", mCommentBean);
        intent.putExtra("position", mPosition);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void onCommentSucces() {

    }

    @Override
    public void clearHeaderAndFooterView() {
        // Called through the listener given to CommentView; it removes both refresh views and
        // stops the spinner.
        mSwipeCommentFresh.clearHeaderView();
        mSwipeCommentFresh.clearFooterView();
        mSwipeCommentFresh.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initView never created the helper.
        if(mSoftKeyboardHelper!=null){
            mSoftKeyboardHelper.removeSoftKeyboardStateListener(listener);
        }
    }
}
