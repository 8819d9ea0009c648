/*
 * Displays one news article and its comments. The article id comes from the launch intent, the
 * presenter is asked for the article, and when the data arrives the activity binds the header, the
 * HTML body, the topic link, the related-article list, the collect/share bar and an optional video
 * preview. The presenter reports back through the view callbacks, and the embedded CommentView
 * loads and pages comments and reports through the comment listener methods. The reply target
 * passes from reply() to onCommentSendClick() through shared fields that are cleared when the
 * keyboard closes. Playback state in videoController and isPlayCompleted is shared by the video
 * add/remove, rotation and back-key handlers.
 */
package com.ixsatro.mobile.overseas.newsdetailmodule.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.NewsInfoEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.ContentInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.cms.RelatedArticleListBean;
import com.ixsatro.mobile.common.entity.cms.RelatedLinkBean;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.SportNumberInfoBean;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.overseas.FirstModule.RSUtils;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.overseas.activity.comment.CommentView;
import com.ixsatro.mobile.overseas.activity.comment.ConfigEntity;
import com.ixsatro.mobile.overseas.activity.comment.NewsMoreReplyActivity;
import com.ixsatro.mobile.overseas.base.BaseCommentListener;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.newsdetailmodule.presenter.INewsInfoPresenter;
import com.ixsatro.mobile.overseas.newsdetailmodule.view.adapter.RelateNewsInfoAdapter;
import com.ixsatro.mobile.overseas.push.SSNotificaitonManager;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.utils.CommonUtils;
import com.ixsatro.mobile.overseas.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.overseas.utils.ShareUtils;
import com.ixsatro.mobile.overseas.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.view.AutoCommentLayout;
import com.ixsatro.mobile.overseas.view.BackplayVideoController;
import com.ixsatro.mobile.overseas.view.DinProTextView;
import com.ixsatro.mobile.overseas.view.EditDialog;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.view.HeaderInfoLayout;
import com.ixsatro.mobile.overseas.view.PressCollectShareLayout;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.overseas.widget.AspectFrameLayout;
import com.ixsatro.mobile.overseas.widget.RecyclerViewDivider;
import com.ixsatro.mobile.overseas.widget.SSScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;

/**
 * Serves as the MVP view for INewsInfoPresenter and as the click, touch and comment listener for
 * its own widgets, so most callbacks from the presenter, CommentView and EditDialog come back into
 * the fields held here.
 */
public class NewsInfoActivity extends BaseMvpActivity<INewsInfoPresenter> implements View.OnClickListener, View.OnTouchListener, BaseCommentListener, AutoCommentLayout.OnCommentListenner, INewsInfoView<NewsInfoEntity> {

    private LinearLayout ll_layout_title_hot;
    private TextView mTvNewsTitle, mTxtHot, mTxtNewsDate;
    private AspectFrameLayout mFlTitle;
    private HeaderInfoLayout mIncludeLayoutUpHeader;

    private SimpleDraweeView mSdvVBigVideo;
    private DinProTextView mDtvVBigDuration;
    private RelativeLayout mVideoInfoRl;
    private FrameLayout mVideoLl;
    private WebView mWvNews;

    private LinearLayout mLlContentLayout, mLlRelateNews;
    private RelativeLayout mCommentLl, mLlCommentLayoutScrool;
    private RelativeLayout mLlLayoutContainer;
    private EditText mTxtComment;

    private SuperSwipeRefreshLayout mSwipeCommentFresh;
    private SSScrollView mLlDetailScroll;

    private RecyclerView mNewsRelateList;

    private RelativeLayout mRecommendRl;
    private TextView mRecommendTv;

    private ImageView mIvComment, mIvShare;

    private PressCollectShareLayout mPressCollectShareLayout;
    public RelativeLayout mVideoSignRl;

    private EmptyLayout mEmptyView;

    private CommentView mMCommentView;

    private SoftKeyboardStateHelper mSoftKeyBoardStateHelper;
    private LinearLayoutManager mRelativeManager;
    private RelateNewsInfoAdapter mRelativeNewsInfoAdapter;

    private HFJJLoadingStateView stateView;
    private View mDefaultPic;
    private NewCommentEntity.RetDataBean.CommentListBean mSelectComment;
    /**
     * Index of the comment being replied to, or -1 when the next send is a top-level comment;
     * onCommentSendClick passes it on to CommentView.
     */
    private int mSelectPosition = -1;
    /**
     * Source type of the reply target, set by reply() and sent with every comment or reply,
     * including top-level ones.
     */
    private String mTagType = "";
    private EditDialog editDialog;

    /**
     * Empty until resolveParam fills it; used for presenter loads, comment paging, the page code
     * and report strings.
     */
    public String articleid = "";
    /**
     * Connectivity broadcast action, registered in initReceiver and checked again in
     * NetworkReceiver before acting.
     */
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private BackplayVideoController videoController;
    /**
     * Player layout inflated once in initView and handed to each new BackplayVideoController.
     */
    private View videoView;

    /**
     * Becomes true only when playback finishes while the screen is landscape; removeVideoView and
     * the portrait branch of onConfigurationChanged use it to decide when to drop the controller.
     */
    private boolean isPlayCompleted;

    /**
     * Report page code derived from articleid; it prefixes every analytics string posted from this
     * screen.
     */
    private String mPageCode;

    private RelativeLayout rlBottom;

    private ImageView mIvCommentNews, mIvShareNews;

    private TextView mTxtCommentCount, mTxtCommentCountNews;

    private RelativeLayout mFullView;

    private SharePopupWindow sharePopupWindow;

    /**
     * Convenience overload that never asks to return to the main screen on back.
     */
    public static void startActivity(Context context, SSOpen.EntryEntity entity, String s2,
                                     String s3) {
        startActivity(context, entity, false, s2, s3);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows launching from a non-activity context; the extra keys here
     * must match those read back in resolveParam, and source_page records the caller's event code.
     */
    public static void startActivity(Context context, SSOpen.EntryEntity entity, boolean backMain,
                                     String s2, String s3) {
        Intent intent = new Intent(context, NewsInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EntryEntity", entity);
        intent.putExtra("backMainActitiy", backMain);
        intent.putExtra("s2", s2);
        intent.putExtra("s3", s3);
        intent.putExtra("source_page", SensorsDataUploadUtil.getEventCode(context));
        context.startActivity(intent);
    }

    private SSOpen.EntryEntity entity;
    private String title;
    private String source_page;

    @Override
    protected INewsInfoPresenter createPresenter() {
        // The activity is passed both as context and as the view that receives load results.
        return new INewsInfoPresenter(this, this);
    }

    private NewsInfoEntity mNewsInfoEntity;

    private CommonBaseInfoBean commonBaseInfo;

    private ContentInfoBean contentInfo;

    private OtherInfoBean otherInfo;

    private List<RelatedArticleListBean> relatedArticleList;

    private SpecialBaseInfoBean specialBaseInfo;

    private SportNumberInfoBean sportNumberInfo;

    private PlayInfoBean playInfo;

    private RelatedLinkBean relatedLink;

    /**
     * Order matters: initView binds every widget that resolveParam and loadData touch, and the
     * receiver registered last is unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info);
        initView();
        initData();
        bindListener();
        initReceiver();

    }

    public void initView() {

        rlBottom = findViewById(R.id.rlBottmo);
        mFlTitle = (AspectFrameLayout) findViewById(R.id.fl_title);
        mTvNewsTitle = (TextView) findViewById(R.id.tv_news_title);
        mTxtHot = (TextView) findViewById(R.id.txt_hot);
        mTxtNewsDate = (TextView) findViewById(R.id.txt_news_date);
        mIncludeLayoutUpHeader = (HeaderInfoLayout) findViewById(R.id.include_layout_up_header);

        mSdvVBigVideo = (SimpleDraweeView) findViewById(R.id.sdv_v_big_video);
        mVideoSignRl = (RelativeLayout) findViewById(R.id.video_sign_rl);
        mDtvVBigDuration = (DinProTextView) findViewById(R.id.dtv_v_big_duration);
        mVideoInfoRl = (RelativeLayout) findViewById(R.id.video_info_rl);
        mVideoLl = (FrameLayout) findViewById(R.id.video_ll);

        mWvNews = (WebView) findViewById(R.id.wv_news);

        mRecommendTv = (TextView) findViewById(R.id.recommend_tv);
        mRecommendRl = (RelativeLayout) findViewById(R.id.recommend_rl);
        mPressCollectShareLayout = (PressCollectShareLayout) findViewById(R.id.press_collect_share_layout);
        mNewsRelateList = (RecyclerView) findViewById(R.id.news_relate_list);
        mLlRelateNews = (LinearLayout) findViewById(R.id.ll_relate_news);

        mMCommentView = (CommentView) findViewById(R.id.mCommentView);
        mLlCommentLayoutScrool = (RelativeLayout) findViewById(R.id.ll_comment_layout_scrool);
        mLlDetailScroll = (SSScrollView) findViewById(R.id.ll_detail_scroll);
        mSwipeCommentFresh = (SuperSwipeRefreshLayout) findViewById(R.id.swipe_comment_fresh);
        mLlContentLayout = (LinearLayout) findViewById(R.id.ll_content_layout);

        mTxtComment = (EditText) findViewById(R.id.txt_comment);
        mIvComment = (ImageView) findViewById(R.id.iv_comment);
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        mCommentLl = (RelativeLayout) findViewById(R.id.comment_ll);
        mDefaultPic = findViewById(R.id.view_default_pic);
        mLlLayoutContainer = (RelativeLayout) findViewById(R.id.ll_layout_container);

        // Inflated with no parent so it stays detached until addVideoView puts it into mVideoLl.
        videoView = LayoutInflater.from(this).inflate(R.layout.playback_video_news_layout, null);
        mFullView = (RelativeLayout) findViewById(R.id.full_view);

        mTxtCommentCount = (TextView) findViewById(R.id.txt_comment_count_bottom);
        mIvCommentNews = (ImageView) findViewById(R.id.iv_comment_news);
        mTxtCommentCountNews = (TextView) findViewById(R.id.txt_comment_count_bottom_news);
        // The top comment badge stays transparent until onLoadDataSuccess or onCommentSucces gives
        // it a count.
        mTxtCommentCountNews.setBackgroundResource(R.color.transparent);
        mIvShareNews = (ImageView) findViewById(R.id.iv_share_news);

        mRelativeManager = new LinearLayoutManager(this);

        mNewsRelateList.setLayoutManager(mRelativeManager);
        mNewsRelateList.addItemDecoration(new RecyclerViewDivider(NewsInfoActivity.this, LinearLayoutManager.VERTICAL));

        // Header and footer start empty; clearHeaderAndFooterView resets them after each load so
        // the refresh indicators stop.
        mSwipeCommentFresh.setHeaderViewBackgroundColor(0xff888888);
        mSwipeCommentFresh.setHeaderView(null);
        mSwipeCommentFresh.setFooterView(null);
        mSwipeCommentFresh.setTargetScrollWithLayout(true);

        mMCommentView.setNewOrContinus(true);

        ll_layout_title_hot = (LinearLayout) findViewById(R.id.ll_layout_title_hot);
        setTitle(getString(R.string.news));
        setTitleColors(R.color.color_333333);
        setBackIcon(R.drawable.back_no_bg_img);

        int screenWidth = ScreenUtils.getScreenWidth(this);

        // Sizes the video box to 16:9 inside 12dp side margins; for example a 1080 px wide screen
        // at density 3 gives 1080 - 2*36 = 1008 px wide and 1008*9/16 = 567 px high, and only the
        // height is set here.
        int mVideoWidth = screenWidth - ScreenUtils.dip2px(this, 12) * 2;
        int mVideoHeight = mVideoWidth * 9 / 16;
        mVideoLl.getLayoutParams().height = mVideoHeight;

        mEmptyView = (EmptyLayout) findViewById(R.id.empty_view);
        stateView = new HFJJLoadingStateView(this);

    }

    /**
     * Accepts two launch forms: a "params" JSON string carrying article_id, or the serialized
     * EntryEntity put by startActivity, which also supplies the title and source page. Any
     * exception during parsing or setup is swallowed, and the page code is still computed from
     * whatever articleid holds.
     */
    private void resolveParam() {
        String params = getIntent().getStringExtra("params");
        try {
            if (TextUtils.isEmpty(params)) {
                entity = (SSOpen.EntryEntity) getIntent().getSerializableExtra("EntryEntity");
                if (entity != null) {
                    if (getIntent().hasExtra("backMainActitiy")) {
                        // backMainActitiy is a base-class field whose existing value is kept when
                        // the extra is absent.
                        backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
                    }
                    articleid = entity.getId();
                    title = entity.getTitle();
                    source_page = getIntent().getStringExtra("source_page");

                }
            } else {
                JSONObject dataJson = JSONObject.parseObject(params);
                articleid = dataJson.getString("article_id");
            }
            ConfigEntity.setState(articleid, title, "a", "", "");
            mPressCollectShareLayout.setType(IxsaTroReportUtils.getNewsPageCode(articleid), "2");
            mPressCollectShareLayout.setmArticleType("A");
        } catch (Exception e) {

        }

        // Sets the base-class page field and mPageCode to the same code.
        page = mPageCode = IxsaTroReportUtils.getNewsPageCode(articleid);

    }

    public void initData() {
        resolveParam();
        loadData();
    }

    /**
     * Starts the article load and the first comment page together; the comment refresh does not
     * wait for the article result.
     */
    private void loadData() {
        mvpPresenter.loadNewsInfoData(articleid);

        mMCommentView.refresh(articleid, "");
    }

    public void bindListener() {
        mMCommentView.setmSuperRefreshLayout(mSwipeCommentFresh);
        mRecommendRl.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mIvComment.setOnClickListener(this);
        mIvCommentNews.setOnClickListener(this);
        mIvShareNews.setOnClickListener(this);
        mLlDetailScroll.setOnTouchListener(this);
        // Watches the comment scroll layout for keyboard open and close, which drives the
        // reply-target reset in listener.
        mSoftKeyBoardStateHelper = new SoftKeyboardStateHelper(mLlCommentLayoutScrool);
        mSoftKeyBoardStateHelper.addSoftKeyboardStateListener(listener);
        mMCommentView.setmListener(this);

        // Tapping the comment box when logged out routes to the login page tagged with this
        // article's page and the bottom block. When logged in, it opens the editor with an empty
        // hint. Returning false in both cases lets the EditText still handle the touch itself.
        mTxtComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.txt_comment && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!LoginUtils.isLogin()) {
                        RSRouter.shared().jumpToWithUri(NewsInfoActivity.this, IxsaTroReportParamUtils.addJumpUriParams("xymtynew://event?page_key=login", "text." + articleid, "bottom"));
                        return false;
                    } else {
                        mTxtComment.requestFocus();
                        mTxtComment.performClick();
                        showEditDialog("");
                    }

                }
                return false;
            }
        });

        mSwipeCommentFresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads only the article, after clearing the layout's isGood
                // flag so the fresh data sets it again; comments are not reloaded here.
                mPressCollectShareLayout.isGood = false;
                mvpPresenter.loadNewsInfoData(articleid);
            }

        });

        // Push-to-load-more fetches the next comment page. When offline it shows a toast and
        // clears the footer so the loading indicator does not stay stuck.
        mSwipeCommentFresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {

            @Override
            public void onLoadMore() {
                if (!RSNetUtils.isNetworkConnected(NewsInfoActivity.this)) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    clearHeaderAndFooterView();
                    return;
                } else {
                    mMCommentView.loadMore(articleid, "");
                }

            }
        });

        // The comment shortcut inside the collect/share bar scrolls to the comment section as the
        // comment icons do.
        mPressCollectShareLayout.setOnCommentDirectListener(view -> generateSmoothScrool());

        mLlDetailScroll.setOnScrollStatusListener(new SSScrollView.OnScrollStatusListener() {
            @Override
            public void onScrolling() {
            }

            // Reports exposure of related rows when scrolling stops and the list is on screen.
            // Each row whose view is at least partly visible is posted with a 1-based rseat; for
            // example, visible positions 0 to 2 give rseat 1, 2 and 3, each with that article's
            // value as cont. Positions index relatedArticleList directly, so the list order must
            // match the adapter's.
            @Override
            public void onScrollStop() {
                try {
                    if (RSUtils.isLocalVisibleRect(NewsInfoActivity.this, mNewsRelateList, 0)) {
                        int firstPosition = mRelativeManager.findFirstVisibleItemPosition();
                        int lastPosition = mRelativeManager.findLastVisibleItemPosition();

                        JSONArray array = new JSONArray();
                        for (int i = firstPosition; i <= lastPosition; i++) {
                            View view = mRelativeManager.findViewByPosition(i);
                            String value = relatedArticleList.get(i).getCommonBaseInfo().getValue();
                            // findViewByPosition can return null for rows not laid out, and
                            // getLocalVisibleRect is false for rows clipped out of view, so both
                            // checks are needed.
                            if (view != null && view.getLocalVisibleRect(new Rect())) {
                                String params = "&page=" + mPageCode + "&act=3030&block=relevant_information&rseat=" + (i + 1) + "&cont=" + value;
                                array.put(params);
                            }
                        }
                        // A batch is only posted when at least one row qualified.
                        if (array.length() > 0) {
                            RSDataPost.shared().addEventMulti(array);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clearing the reply target when the keyboard closes makes the next send a top-level comment
     * unless reply() is called again.
     */
    SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter listener = new SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter() {
        @Override
        public void onSoftKeyboardClosed() {
            isFromReply = false;
            mSelectPosition = -1;
            mSelectComment = null;
        }
    };

    /**
     * With no related articles the section's visibility is left unchanged. The adapter is created
     * once, and later reloads replace its data in place and notify it.
     */
    private void bindRelativeNewsData() {
        if (relatedArticleList == null || relatedArticleList.size() == 0) {
            return;
        }

        mLlRelateNews.setVisibility(View.VISIBLE);
        if (mRelativeNewsInfoAdapter == null) {
            mRelativeNewsInfoAdapter = new RelateNewsInfoAdapter(relatedArticleList, NewsInfoActivity.this);
            mNewsRelateList.setAdapter(mRelativeNewsInfoAdapter);
        } else {
            mRelativeNewsInfoAdapter.getDatas().clear();
            mRelativeNewsInfoAdapter.getDatas().addAll(relatedArticleList);
            mRelativeNewsInfoAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 绑定新闻专题页
     */
    private void bindRelativeRecommentData() {
        // Hides the topic row when any level of the nested link data is missing or the title is
        // empty.
        if (relatedLink == null || relatedLink.getLinkDetail() == null || relatedLink.getLinkDetail().getSpecialBaseInfo() == null) {
            mRecommendRl.setVisibility(View.GONE);
            return;
        }

        String text = relatedLink.getLinkDetail().getSpecialBaseInfo().getTitle();

        if (!TextUtils.isEmpty(text)) {

            mRecommendRl.setVisibility(View.VISIBLE);

            mRecommendTv.setText("·" + text);

        } else {
            mRecommendRl.setVisibility(View.GONE);
        }
    }

    /**
     * Enables JavaScript and sends every link navigation in the body to the presenter's handleUrl;
     * returning true stops the WebView from loading the URL itself. The presenter's getContent
     * builds the page HTML from the raw content, which is loaded with an empty base URL.
     */
    private void bindContentData() {
        String content = contentInfo.getContent();
        mWvNews.getSettings().setJavaScriptEnabled(true);
        mWvNews.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWvNews.setHorizontalScrollBarEnabled(false);

        mWvNews.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mvpPresenter.handleUrl(NewsInfoActivity.this, url);
                return true;
            }
        });

        String dataContent = mvpPresenter.getContent(this, content);
        mWvNews.loadDataWithBaseURL("", dataContent, "text/html", "utf-8", "");
    }

    /**
     * Fills the title, relative publish time and hot count. The publish time must be numeric text
     * for Long.valueOf, and an empty hot count hides its label.
     */
    private void bindHeadLayoutData() {
        ll_layout_title_hot.setVisibility(View.VISIBLE);

        String title = specialBaseInfo.getTitle();
        String hotNum = otherInfo.getHotNum();

        mTvNewsTitle.setText(StringUtils.defaultIfEmpty(title, ""));

        String timeStamp = specialBaseInfo.getPublishTimeStamp();
        if (!TextUtils.isEmpty(timeStamp)) {
            mTxtNewsDate.setText(TimeUtils.getElapsedTimeStr2(Long.valueOf(timeStamp)));
        }

        if (TextUtils.isEmpty(hotNum)) {
            mTxtHot.setVisibility(View.GONE);
        } else {
            mTxtHot.setVisibility(View.VISIBLE);
            mTxtHot.setText(Utils.getWhichCount(hotNum) + "热度");
        }

    }

    /**
     * The preview is shown only when a 720p m3u8 URL exists. Tapping it while online asks the
     * presenter to check playback rights for the play id, and the answer comes back through
     * invaladataSuccess or invaluedataFailure.
     */
    private void bindVideoLayoutData() {
        if (mVideoLl == null || playInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(playInfo.getVideo720Pm3u8())) {
            return;
        }
        mVideoLl.setVisibility(View.VISIBLE);
        mSdvVBigVideo.setImageURI(Uri.parse(playInfo.getThumbPicUrl()));
        if (TextUtils.isEmpty(playInfo.getTimelen())) {
            mDtvVBigDuration.setVisibility(View.GONE);
        } else {
            mDtvVBigDuration.setVisibility(View.VISIBLE);
            mDtvVBigDuration.setText(playInfo.getTimelen());
        }
        mVideoSignRl.setOnClickListener(view -> {
            if (!RSNetUtils.isNetworkConnected(this)) {
                ToastUtil.showOriginToast(getResources().getString(R.string.app_no_network));
            } else {
                mvpPresenter.invaladateSecurity(playInfo.getId());
                IxsaTroReportUtils.CommonEvent("player", "1", "");
            }
        });
    }


    /**
     * 移除当前视频
     */
    @Override
    public void removeVideoView() {
        // Stops playback, shows the thumbnail overlay again, detaches the player and scrolls to
        // the top. The controller is kept when playback completed in landscape so that the
        // portrait branch of onConfigurationChanged can still detach it from the full-screen
        // container.
        if (videoController == null) {
            return;
        }

        videoController.stop();
        mVideoLl.findViewById(R.id.video_info_rl).setVisibility(View.VISIBLE);
        mVideoLl.removeView(videoController.getview());
        mLlDetailScroll.smoothScrollTo(0, 0);

        if (!isPlayCompleted) {
            videoController = null;
        }


    }

    @Override
    public void showLoading() {
        mDefaultPic.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mDefaultPic.setVisibility(View.GONE);

    }

    /**
     * isShow toggles the overlay, and making it clickable lets it take taps aimed at the content
     * beneath. isEmpty chooses between the no-data message and the network-error message with its
     * icon, and both retry by reloading the article.
     */
    @Override
    public void showOrHideEmptyView(boolean isShow, boolean isEmpty) {
        hideLoading();
        if (isShow) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.setClickable(true);

        } else {
            mEmptyView.setVisibility(View.GONE);
        }
        if (isEmpty) {
            mEmptyView.showError(R.string.no_data_refresh, 0, true, new EmptyLayout.OnErrorClickListener() {
                @Override
                public void onErrorClick() {
                    mvpPresenter.loadNewsInfoData(articleid);
                }
            });
        } else {
            mEmptyView.showError(R.string.app_no_network, R.drawable.state_network_error, true, new EmptyLayout.OnErrorClickListener() {
                @Override
                public void onErrorClick() {
                    mvpPresenter.loadNewsInfoData(articleid);
                }
            });
        }


    }

    @Override
    public String getArticleId() {
        return articleid;
    }

    /**
     * Copies each section of the response into the fields that the bind methods read, then binds
     * them in order. Any exception, such as a missing section, stops the remaining binding and is
     * only printed.
     */
    @Override
    public void onLoadDataSuccess(NewsInfoEntity data) {
        try {
            hideLoading();
            clearHeaderAndFooterView();
            mNewsInfoEntity = data;
            commonBaseInfo = mNewsInfoEntity.getRetData().getCommonBaseInfo();
            contentInfo = mNewsInfoEntity.getRetData().getContentInfo();
            otherInfo = mNewsInfoEntity.getRetData().getOtherInfo();
            relatedArticleList = mNewsInfoEntity.getRetData().getRelatedArticleList();
            specialBaseInfo = mNewsInfoEntity.getRetData().getSpecialBaseInfo();
            sportNumberInfo = mNewsInfoEntity.getRetData().getSportNumberInfo();
            playInfo = mNewsInfoEntity.getRetData().getPlayInfo();
            relatedLink = mNewsInfoEntity.getRetData().getRelatedLink();

            bindHeadLayoutData();
            mIncludeLayoutUpHeader.loadHeaderData(sportNumberInfo.getSportNo(), mPageCode, "main_body", getSourceParams(this));
            // A comment count longer than one character, such as "12", widens both badges to 28
            // pixels; a single digit such as "7" keeps the default width.
            if (otherInfo.getCommentNum().length() > 1) {
                mTxtCommentCount.setWidth(28);
                mTxtCommentCountNews.setWidth(28);
            }
            // When the formatted count is empty, both badges stay transparent and no text is set.
            if (Utils.getWhichCount(otherInfo.getCommentNum()).isEmpty()) {
                mTxtCommentCount.setBackgroundResource(R.color.transparent);
                mTxtCommentCountNews.setBackgroundResource(R.color.transparent);
            } else {
                mTxtCommentCount.setText(Utils.getWhichCount(otherInfo.getCommentNum()));
                mTxtCommentCount.setBackgroundResource(R.drawable.comment_bottom_pl);
                mTxtCommentCountNews.setBackgroundResource(R.drawable.comment_bottom_pl);
                mTxtCommentCountNews.setText(Utils.getWhichCount(otherInfo.getCommentNum()));
            }

            bindContentData();
            bindRelativeRecommentData();
            bindRelativeNewsData();
            mPressCollectShareLayout.setmShareEntity(ShareUtils.buildShareEntity(mNewsInfoEntity.getRetData().getOtherInfo().getShareInfo()));
            mPressCollectShareLayout.setData(mNewsInfoEntity.getRetData().getCommonBaseInfo(), mNewsInfoEntity.getRetData().getOtherInfo());
            bindVideoLayoutData();
            // Runs last so that any automatic scroll happens after the content has been bound.
            generateScrollTO();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Makes the automatic scroll to comments happen at most once per activity instance.
     */
    private boolean isFirst = true;

    private void generateScrollTO() {
        // When the base-class COMMENT_FOCUS parameter is "1", the scroll to comments waits 1000
        // ms, giving the bound content time to lay out before the comment position is measured.
        if (isFirst && TextUtils.equals(mParams.COMMENT_FOCUS, "1")) {
            mLlDetailScroll.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isFirst = false;
                    generateSmoothScrool();
                }
            }, 1000);
        }
    }

    /**
     * Does nothing if a controller already exists. Otherwise it builds one on the shared player
     * view and hides the rate and share buttons in full screen. When playback completes it first
     * leaves landscape through the controller's back handling and then removes the player.
     * Removing before adding keeps the same view from being added to mVideoLl twice.
     */
    public void addVideoView() {
        if (videoController != null) {
            return;
        }
        videoController = new BackplayVideoController(this, videoView);
        if (playInfo != null) {
            videoController.setTitle(StringUtils.defaultString(playInfo.getTitle(), ""));
        }
        videoController.setRateVisible4FullScreen(false);
        videoController.setShareVisible4FullScreen(false);
        videoController.onComplete(() -> {
            if (ScreenUtils.isScreenLanscape(this)) {
                if (videoController != null) {
                    videoController.onBackPressed();
                }
                isPlayCompleted = true;
            }
            if (mVideoLl != null) {
                removeVideoView();
            }

        });

        mVideoLl.removeView(videoController.getview());
        mVideoLl.addView(videoController.getview());
        mVideoLl.findViewById(R.id.video_info_rl).setVisibility(View.GONE);
        isPlayCompleted = false;

    }

    @Override
    public void onLoadDataFailure(String message) {
        clearHeaderAndFooterView();

    }

    /**
     * An empty URL means playback is not allowed, so a toast is shown instead of creating a
     * player.
     */
    @Override
    public void invaladataSuccess(String url, String resultCode) {
        if (!TextUtils.isEmpty(url)) {
            addVideoView();
            videoController.play(url);

        } else {
            Toast.makeText(this, "您暂无权益观看该视频", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void invaluedataFailure() {
        Toast.makeText(this, "您暂无权益观看该视频", Toast.LENGTH_SHORT).show();
    }

    //输入框

    @Override
    public void showEditDialog(String hintText) {
        if (editDialog == null) {
            editDialog = new EditDialog(this, R.style.custom_dialog2);
        }
        editDialog.SendBottomId(rlBottom);
        editDialog.setHint(hintText);
        editDialog.show();
        editDialog.setCommentListenner(this);
        editDialog.showSoftKeyWord();
    }

    /**
     * The placeholder stays visible only when no article has been loaded yet, so an existing
     * article is not covered on a later failure.
     */
    @Override
    public void onLoadCacheFailure(String message) {
        if (mNewsInfoEntity != null) {

            mDefaultPic.setVisibility(View.GONE);
        } else {
            mDefaultPic.setVisibility(View.VISIBLE);
        }
        clearHeaderAndFooterView();

    }

    @Override
    public void noNetWork() {
        ToastUtil.showToast(getString(R.string.common_no_net));
        if (mNewsInfoEntity != null) {
            mDefaultPic.setVisibility(View.GONE);
        } else {
            mDefaultPic.setVisibility(View.VISIBLE);
        }
        clearHeaderAndFooterView();
    }

    /**
     * 监听网络变化
     */
    private BroadcastReceiver networkReceiver;

    /**
     * Registered during onCreate and unregistered in onDestroy; only the video controller reacts
     * to the broadcasts.
     */
    private void initReceiver() {
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NET_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Scrolls to 10 px past the start of the comment section and posts a bottom comment-button
     * event. onClick posts its own event before calling this, so each comment icon tap sends two
     * events.
     */
    private void generateSmoothScrool() {
        int commentStartPosition = CommonUtils.getCommentStartPosition(mLlDetailScroll);
        mLlDetailScroll.smoothScrollTo(0, commentStartPosition + 10);
        String params = "&page=" + mPageCode + "&act=3030&block=bottom&rseat=c_button";
        RSDataPost.shared().addEvent(params + getSourceParams(this));
    }

    /**
     * When the finger lifts, a scroll past 500 px removes the inline video. delHeight measures how
     * far the viewport bottom is past the end of the WebView; for example, scrollY 2000, height
     * 1500 and web bottom 3550 give -50, which is at least -88 and triggers the notification
     * handler. Returning false lets the scroll view keep handling the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int scrollY = v.getScrollY();
            int height = v.getHeight();
            int webHeight = mWvNews.getBottom();

            if (scrollY > 500) {
                removeVideoView();
            }

            int delHeight = scrollY + height - webHeight;
            if (delHeight >= -88) {
                SSNotificaitonManager.handleNotification(this);
            }
        }
        return false;
    }

    private class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a switch to a mobile network is passed on, and only while a video controller
            // exists.
            if (NET_ACTION.equals(intent.getAction())) {
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                    if (videoController != null) {
                        videoController.onNetworkChanged();
                    }

                }

            }
        }
    }


    /**
     * 处理 手机返回键 按钮
     */
    @Override
    public void onBackPressed() {
        // The controller handles the back key first, for example to leave full screen, and the
        // activity closes only when there is no controller or it does not consume the key.
        if (videoController == null || !videoController.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void clearHeaderAndFooterView() {
        mSwipeCommentFresh.clearFooterView();
        mSwipeCommentFresh.clearHeaderView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoController != null) {
            videoController.onPause();
        }
    }


    private boolean isFromReply;

    /**
     * Reply mode sends the selected comment's id and position, and a top-level comment sends null
     * and -1. The dialog is dismissed and the keyboard hidden before the comment event is posted.
     */
    @Override
    public void onCommentSendClick(String comment) {
        String textComment = comment.trim();
        if (isFromReply) {
            //回复
            mMCommentView.addCommentOrReply(textComment, articleid, mSelectComment.getId(), "A", mSelectPosition, mTagType);
        } else {
            //评论
            mMCommentView.addCommentOrReply(textComment, articleid, null, "A", -1, mTagType);
        }
        if (editDialog != null) {
            editDialog.dismiss();
            InputMethodSoftUtils.hideKeyBoard(this);
        }
        String params = "&page=text." + articleid + "&cont=" + articleid + "&atype=&suba=&block=bottom&suba=comment";
        RSDataPost.shared().addEvent(params + getSourceParams(this));
    }

    /**
     * Raises the displayed count by one after a successful post, where an empty badge becomes "1".
     * The increment parses the badge text back as an integer, so it needs the badge to hold a
     * plain number.
     */
    @Override
    public void onCommentSucces() {
        String txt = mTxtCommentCount.getText().toString();
        mTxtCommentCount.setBackgroundResource(R.drawable.comment_bottom_pl);
        mTxtCommentCountNews.setBackgroundResource(R.drawable.comment_bottom_pl);

        if (TextUtils.equals(txt, "")) {
            mTxtCommentCount.setText("1");
            mTxtCommentCountNews.setText("1");
            mPressCollectShareLayout.setCommentCount("1");
        } else {
            String total = ((Integer.valueOf(txt)) + 1) + "";
            mTxtCommentCount.setText(Utils.getWhichCount(total));
            mTxtCommentCountNews.setText(Utils.getWhichCount(total));
            mPressCollectShareLayout.setCommentCount(Utils.getWhichCount(total));
        }
    }

    /**
     * Stores the reply target for onCommentSendClick and opens the editor with the commenter's
     * nickname as the hint.
     */
    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean bean, int commentIndex, String mSourceType) {
        mSelectComment = bean;
        mSelectPosition = commentIndex;
        mTagType = mSourceType;
        isFromReply = true;
        showEditDialog(bean.getNick());
    }

    /**
     * Opens the full reply thread, passing the comment, its index and its source type as extras.
     */
    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean bean, int commentIndex, String mSourceType) {
        Intent intent = new Intent(this, NewsMoreReplyActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("position", commentIndex);
        intent.putExtra("type", mSourceType);
        startActivity(intent);
    }

    /**
     * The controller adjusts its own layout first. On portrait the player leaves the full-screen
     * container and is either dropped, if playback completed, or put back inline, followed by a
     * scroll to the top after 50 ms. On landscape the player moves into the full-screen container.
     * Any exception while moving the view, including when no controller exists, is printed and
     * ignored.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoController != null) {
            videoController.onConfigurationChanged(newConfig);
        }
        try {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                mFullView.setVisibility(View.GONE);
                mFullView.removeView(videoController.getview());
                if (isPlayCompleted) {
                    videoController = null;
                } else {
                    mVideoLl.addView(videoController.getview());
                }

                new Handler().postDelayed(() -> mLlDetailScroll.smoothScrollTo(0, 0), 50);
            } else {
                mFullView.setVisibility(View.VISIBLE);
                mVideoLl.removeView(videoController.getview());
                mFullView.addView(videoController.getview());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The WebView is destroyed and cleared before super.onDestroy; after that the player,
     * receiver, keyboard listener and presenter are released.
     */
    @Override
    protected void onDestroy() {

        if (mWvNews != null) {
            mWvNews.destroy();
            mWvNews = null;
        }

        super.onDestroy();
        if (videoController != null) {
            videoController.onDestroy();
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (mSoftKeyBoardStateHelper != null) {
            mSoftKeyBoardStateHelper.removeSoftKeyboardStateListener(listener);
        }
        mvpPresenter.onDetatch();
    }

    @Override
    public void onClick(View view) {
        // Comment and share icons come in a top and a bottom variant that differ only in the block
        // label of the posted event.
        switch (view.getId()) {
            case R.id.iv_comment:
            case R.id.iv_comment_news:
                if (view.getId() == R.id.iv_comment_news) {
                    String params = "&page=" + mPageCode + "&act=3030&block=top&rseat=c_button&cont=" + articleid;
                    RSDataPost.shared().addEvent(params + getSourceParams(this));
                } else {
                    String params = "&page=" + mPageCode + "&act=3030&block=bottom&rseat=c_button&cont=" + articleid;
                    RSDataPost.shared().addEvent(params + getSourceParams(this));
                }

                generateSmoothScrool();
                break;
            case R.id.iv_share:
            case R.id.iv_share_news: {
                generateShareDialog(view);
                String params = "";
                if (view.getId() == R.id.iv_share_news) {
                    params = "&page=" + mPageCode + "&act=3030&block=top&rseat=share";
                } else {
                    params = "&page=" + mPageCode + "&act=3030&block=bottom&rseat=share";
                }
                RSDataPost.shared().addEvent(params + getSourceParams(this));
                break;
            }
            case R.id.recommend_rl:
                // The topic row is only visible after bindRelativeRecommentData has found a
                // complete relatedLink, and the jump is tagged with this article's page.
                RSRouter.shared().jumpToWithUri(NewsInfoActivity.this, IxsaTroReportParamUtils.addJumpUriParams(relatedLink.getLinkDetail().getJumpInfo().getIxsatroAndroidUri(), "text." + articleid, ""));
                break;
        }
    }


    /**
     * Without share info a toast is shown and no dialog opens. Otherwise the share entity is
     * marked with stat type 3, this article's id and a content label. Its share type is kept only
     * when it is "2" and is otherwise set to the news type. The upload string records the share
     * event for the bottom block.
     */
    private void generateShareDialog(View view) {
        if (otherInfo == null || otherInfo.getShareInfo() == null) {
            Toast.makeText(this, getResources().getString(R.string.share_no_data), Toast.LENGTH_SHORT).show();
            return;
        }
        ShareInfoBean shareInfo = otherInfo.getShareInfo();
        MobclickAgent.onEvent(this, "V400_50004");
        ShareEntity entity = ShareUtils.buildShareEntity(shareInfo);
        entity.setShare_stat_type(3);
        entity.setContent_id(articleid);
        entity.setShare_type_sc("图文");
        if (!"2".equals(entity.getShare_type())) {
            entity.setShare_type("share_type_news");
        }
        String params = "&page=text." + articleid + "&block=bottom&rseat=share&act=2021&cont=" + articleid + "&hu=" + IxsaTroReportParamUtils.getVIPStatus() + "&atype=6&suba=";
        entity.setShareUpload(params);
        ShareDialog.showDialog(this, entity);
    }

}
