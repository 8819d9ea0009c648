/*
 * Shows a gallery article as a swipeable pager of pictures with a collapsible caption overlay, a
 * comment box and a share button, and moves to the previous or next gallery when the user drags
 * past either end. onCreate takes the article id from a JSON "params" extra or from a serialized
 * entry entity, wires the views, then calls requestData. requestData fetches the gallery, replaces
 * the picture list and adapter data, resets the pager to the first picture and stores the
 * neighbouring article ids. The page listener combines isScrollEdge, the last pixel offset and
 * currentPosition to decide when an edge drag loads a neighbour, and records requestType so the
 * success callback picks the right tip. The isLoading flag keeps requestData to one request at a
 * time.
 */
package com.ixsatro.mobile.overseas.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.CommentEntity;
import com.ixsatro.mobile.common.entity.ContentDetailEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.comment.ConfigEntity;
import com.ixsatro.mobile.overseas.adapter.ImagesPageAdapter;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.photoview.HackyViewPager;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.view.DinProTextView;
import com.ixsatro.mobile.overseas.widget.Toast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集详情activity
 */

public class ImagesActivity extends BaseActivity {


    private static final String TAG = "ImagesActivity";

    /**
     * Markers kept in requestType; the success branch of requestData compares it with UP_IMAGES
     * and DOWN_IMAGES to pick the tip text, while CURRENT_IMAGES falls to the branch that hides
     * the tip at once.
     */
    private static final String CURRENT_IMAGES = "current_images";
    private static final String UP_IMAGES = "up_images";
    private static final String DOWN_IMAGES = "down_images";


    private ImageView back;
    private ScrollView scrollView;
    private ViewPager mViewPager;
    /**
     * Gallery now on screen and the target of new comments; replaced only after a load that
     * returns pictures, so a failed or empty neighbour request leaves it unchanged.
     */
    private String mArticleId;
    /**
     * Neighbour ids from the last load that returned pictures; null until the first such load.
     */
    private String mUpArticleId;
    private String mDownArticleId;
    private ImagesPageAdapter imagesPageAdapter;
    private List<ContentDetailEntity.Picture> pictureList = new ArrayList<>();
    private ContentDetailEntity contentDetailEntity;
    private SSOpen.EntryEntity entryEntity;
    private RelativeLayout mRlLoading;// 加载框
    private ImageView mLoadingDots;// 加载动画
    /**
     * Guard checked at the top of requestData and cleared on success, on failure and when the call
     * throws.
     */
    private boolean isLoading;// 是否在加载中
    /**
     * Assigned right after each requestData call and read in its success callback, so the callback
     * sees the value for its own request when the response arrives after the call returns.
     */
    private String requestType;// 请求类型

    private LinearLayout commentLl;// 评论布局
    private TextView commentTv;
    private EditText commentEt; // 评论输入框
    private ImageView commentDetail;//评论列表图标
    private Button sendButton; // 评论发送按钮
    private ImageView shareIv;
    private LinearLayout sendCommentLl;// 发送评论布局

    /**
     * Finger position at ACTION_DOWN on the bottom overlay panel, the origin for the drag
     * distances in ACTION_MOVE.
     */
    private float startX;
    private float startY;
    /**
     * Any message hides the tip; requestData posts one with a 2000 ms delay after a neighbour
     * gallery loads, or at once for the first load, and onDestroy removes pending ones.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            imagesTips.setVisibility(View.GONE);
        }
    };
    private TextView imagesTips;
    private ShareEntity shareInfo;
    private RelativeLayout overLayRl;
    private LinearLayout overLayBottomLl;
    private TextView overlayTitleTv;
    private TextView overlayContentTv;
    private DinProTextView overlayTotalCountTv;
    private DinProTextView overlayCurrentCountTv;
    private TextView heightTv;
    /**
     * Set true by SCROLL_STATE_DRAGGING and false by SCROLL_STATE_SETTLING, so it is still true at
     * IDLE when a drag ended without the pager settling onto a page.
     */
    private boolean isScrollEdge;
    private int currentPosition;
    /**
     * Pixel sizes set once in onCreate from 288, 141 and 70 dp; currentHeight is recomputed at
     * each touch down as the height of heightTv plus offsetHeight.
     */
    private int maxHeight;
    private int minHeight;
    private int offsetHeight;
    private int currentHeight;
    /**
     * Whether the current gesture resized the bottom panel; reset at ACTION_DOWN and read at
     * ACTION_UP.
     */
    private boolean onScrollVertical;

    /**
     * 外部调用这个方法加载图集详情
     */
    public static void startActivity(Context context, SSOpen.EntryEntity entryEntity) {
        // Same as the full overload with backMainActitiy false and no page names.
        startActivity(context, entryEntity, false, null, null);
    }

    public static void startActivity(Context context, SSOpen.EntryEntity entryEntity, boolean backMainActitiy, String pageName, String referPageName) {
        Intent intent = new Intent(context, ImagesActivity.class);
        // The flag lets a caller pass a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Keys here must match the ones onCreate reads back.
        intent.putExtra("EntryEntity", entryEntity);
        intent.putExtra("backMainActitiy", backMainActitiy);
        context.startActivity(IxsaTroReportParamUtils.addPageParams(intent, pageName, referPageName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_images);

        this.initTitleBar();

        // A non-empty "params" extra takes precedence and supplies article_id; in that case
        // entryEntity stays null. If parsing throws, the stack trace is printed and mArticleId
        // stays null.
        String params = getIntent().getStringExtra("params");
        if (TextUtils.isEmpty(params)) {
            entryEntity = (SSOpen.EntryEntity) getIntent().getSerializableExtra("EntryEntity");
            mArticleId = entryEntity.getId();
        } else {
            try {
                JSONObject jsonObject = JSONObject.parseObject(params);
                mArticleId = jsonObject.getString("article_id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The inherited field keeps its current value unless the caller passed the extra.
        if (getIntent().hasExtra("backMainActitiy")) {
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
        }

        // Converted once so the touch handler can compare them with layout heights in pixels.
        minHeight = ScreenUtils.dip2px(this, 141);
        maxHeight = ScreenUtils.dip2px(this, 288);
        offsetHeight = ScreenUtils.dip2px(this, 70);
        back = (ImageView) findViewById(R.id.title_bar_left_imagview);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scrollView = (ScrollView) findViewById(R.id.image_scrollview);
        imagesTips = findViewById(R.id.images_tips);
        // 蒙层
        overlayTitleTv = findViewById(R.id.images_detail_title);
        overlayCurrentCountTv = findViewById(R.id.images_detail_current_count);
        overlayTotalCountTv = findViewById(R.id.images_detail_total_count);
        overlayContentTv = findViewById(R.id.images_detail_overlay_content);
        heightTv = findViewById(R.id.images_detail_height);
        mRlLoading = (RelativeLayout) findViewById(R.id.loading);
        mLoadingDots = (ImageView) findViewById(R.id.page_loading);

        // 评论 分享
        commentLl = (LinearLayout) findViewById(R.id.comment_ll);
        commentEt = (EditText) findViewById(R.id.comment_et);
        commentDetail = findViewById(R.id.images_comment);
        shareIv = findViewById(R.id.images_share);
        sendButton = (Button) findViewById(R.id.comment_send);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so text made only of spaces is treated as empty below, even though
                // afterTextChanged already shows the send button for it.
                String comment = commentEt.getText().toString().trim();
                // 未登录时先去登录
                if (TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                    LoginUtils.login(ImagesActivity.this);
                    return;
                }

                if (TextUtils.isEmpty(comment)) {
                    Toast toast = Toast.makeText(ImagesActivity.this, "请输入评论", 1500);
                    toast.show();
                } else {
                    // 设置输入法
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Clearing the box afterwards fires afterTextChanged, which hides the send
                    // button and brings back the comment row before the post starts.
                    imm.hideSoftInputFromWindow(commentEt.getWindowToken(), 0); //强制隐藏键盘
                    commentEt.setText("");
                    addComment(comment);
                }
            }
        });

        commentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text swaps the comment row for the send button; emptying the box
                // swaps them back.
                if (s.toString().length() > 0) {
                    sendButton.setVisibility(View.VISIBLE);
                    commentLl.setVisibility(View.GONE);
                } else {
                    sendButton.setVisibility(View.GONE);
                    commentLl.setVisibility(View.VISIBLE);
                }
            }
        });

        commentDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fallback for launches through "params", where entryEntity is null; it carries
                // the current id and the fixed title. shareInfo is still null if no load has
                // returned data.
                SSOpen.EntryEntity entity = new SSOpen.EntryEntity();
                entity.setTitle("图集");
                entity.setId(mArticleId);
                IntentUtils.startCommentActivity(ImagesActivity.this, entryEntity != null ? entryEntity : entity, shareInfo);
            }
        });

        shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(ImagesActivity.this, "V400_50003"); // 友盟统计图集分享按钮
                if (shareInfo != null) {
                    // Share type "2" is kept as sent by the server; any other value becomes
                    // "share_type_news" before the dialog opens.
                    if (!"2".equals(shareInfo.getShare_type())) {
                        shareInfo.setShare_type("share_type_news");
                    }
                    shareInfo.setShare_stat_type(2);
                    ShareDialog.showDialog(ImagesActivity.this, shareInfo);
                } else {
                    Toast.makeText(ImagesActivity.this, getResources().getString(R.string.share_no_data), 1500).show();
                }
            }
        });

        // 覆盖蒙层相关 ------------
        overLayRl = findViewById(R.id.images_detail_overlay_rl);
        overLayBottomLl = findViewById(R.id.images_detail_overlay_bottom_ll);
        // The caption panel starts collapsed at minHeight; the touch listener below grows and
        // shrinks it.
        ViewGroup.LayoutParams layoutParams = overLayBottomLl.getLayoutParams();
        layoutParams.height = minHeight;
        overLayBottomLl.setLayoutParams(layoutParams);

        mViewPager = (HackyViewPager) findViewById(R.id.viewpager);
        imagesPageAdapter = new ImagesPageAdapter(this);
        // Tapping a picture toggles the whole overlay between visible and gone.
        imagesPageAdapter.setOnPhotoItemClickListener(new ImagesPageAdapter.OnPhotoItemClickListener() {
            @Override
            public void onPhotoItemClick(int pos) {
                if (overLayRl.getVisibility() == View.VISIBLE) {
                    overLayRl.setVisibility(View.GONE);
                } else {
                    overLayRl.setVisibility(View.VISIBLE);
                }

            }
        });
        mViewPager.setAdapter(imagesPageAdapter);

        if (getIntent() != null) {
            // The adapter is still empty here, and the first load that returns pictures calls
            // setCurrentItem(0, false), so this starting position does not survive it.
            int position = getIntent().getIntExtra("position", 0);
            currentPosition = position;
            mViewPager.setCurrentItem(position);
        }

        overLayBottomLl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Resizes the caption panel by vertical drags. A move counts as vertical when |dY|
                // exceeds |dX| and 50 px. A downward drag collapses the panel to minHeight. An
                // upward drag sets it to currentHeight clamped to [minHeight, maxHeight]: with
                // dip2px giving 282, 576 and 140 px, a 300 px text height gives 440 px, and 500 px
                // gives 640, capped to 576.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Measured from heightTv, which holds the description of the first
                        // picture, plus the fixed offset.
                        currentHeight = heightTv.getHeight() + offsetHeight;
                        Logcat.d("YYQ", "currentHeight = " + currentHeight);
                        Logcat.d("YYQ", "overLayBottomLl = " + overLayBottomLl.getHeight());
                        onScrollVertical = false; // 每次按下去 记录为水平滑动
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE: // 触屏点此时在移动
                        float cX = event.getX();
                        float cY = event.getY();
                        float dX = cX - startX;
                        float dY = cY - startY;
                        float absdX = Math.abs(dX);
                        float absdY = Math.abs(dY);

                        Logcat.d("PTR", "absY=" + absdY + "   relativeY = " + dY + "  cY=" + cY + "   startY = " + startY);
                        if (absdY > absdX && absdY > 50) { // 竖向滑动
                            if (dY > 0) {
                                Logcat.d("PTR", "下滑");
                                ViewGroup.LayoutParams layoutParams = overLayBottomLl.getLayoutParams();
                                layoutParams.height = minHeight;
                                overLayBottomLl.setLayoutParams(layoutParams);
                                onScrollVertical = true;
                            } else {
                                Logcat.d("PTR", "上滑");
                                ViewGroup.LayoutParams layoutParams = overLayBottomLl.getLayoutParams();
                                if (currentHeight >= maxHeight) {
                                    layoutParams.height = maxHeight;
                                } else if (currentHeight <= minHeight) {
                                    layoutParams.height = minHeight;
                                } else {
                                    layoutParams.height = currentHeight;
                                }
                                overLayBottomLl.setLayoutParams(layoutParams);
                                onScrollVertical = true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Consuming the up event only after a resize keeps a vertical drag from
                        // also acting as a release on the panel; other gestures return false and
                        // pass through.
                        if (onScrollVertical) {
                            return true;
                        }
                }
                return false;
            }
        });

        // A one-element array, because the anonymous listener can only capture an effectively
        // final local; it holds the latest positionOffsetPixels for the IDLE check.
        final int[] mPositionOffsetPixels = {0};
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Logcat.d("YYQ", "onPageScrolled   ===   positionOffset = " + positionOffset + "  positionOffsetPixels = " + positionOffsetPixels + "  position = " + position);
                mPositionOffsetPixels[0] = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {
                Logcat.d("YYQ", "onPageSelected   ===   position = " + position);
                // Position is zero-based while the counter shows it plus one, so page index 2
                // shows "3"; pictureList must match the adapter for these lookups.
                currentPosition = position;

                pictureList.get(position);
                overlayTitleTv.setText(pictureList.get(position).getPicTitle());
                overlayCurrentCountTv.setText(position + 1 + "");
                overlayContentTv.setText(pictureList.get(position).getPicDesc());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:  // viewPager没有滚动，空闲的时候
                        // A drag that moves to another page passes through SETTLING and clears
                        // isScrollEdge. A drag against the first or last page ends at IDLE with
                        // the flag still set and a zero offset, which is taken as a request for a
                        // neighbour gallery.
                        if ((isScrollEdge && mPositionOffsetPixels[0] == 0)) {  // 肯定有滑动到边缘的过程，如果滑动到头时，没有松手，值为0  ；松手之前 已经纪录了是否滑到头了吗，SCROLL_STATE_DRAGGING纪录
                            Logcat.d("YYQ", "currentPosition   ===   currentPosition = " + currentPosition + "   isScrollEdge = " + isScrollEdge + "   size = " + pictureList.size());
                            Logcat.d("YYQ", "currentPosition   ===   mDownArticleId = " + mDownArticleId + "   mUpArticleId = " + mUpArticleId);
                            // The last page is checked first, so a one-picture gallery, where
                            // index 0 is also size - 1, always loads the next gallery.
                            if (currentPosition == pictureList.size() - 1) {
                                Logcat.d("YYQ", "－－－－－－－－currentPosition－－－－－－－－  mDownArticleId = " + mDownArticleId);
                                requestData(mDownArticleId);
                                requestType = DOWN_IMAGES;
                            } else if (currentPosition == 0) {
                                Logcat.d("YYQ", "－－－－－－－－currentPosition－－－－－－－－  mUpArticleId = " + mUpArticleId);
                                requestData(mUpArticleId);
                                requestType = UP_IMAGES;
                            }
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING: //viewPager正在滚动，拖拽的时候
                        isScrollEdge = true;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING: // viewPager也在滚动，前后设置某一页的时候
                        isScrollEdge = false;
                        break;
                }
                Logcat.d("YYQ", "onPageScrollStateChanged   ===   state = " + state);
            }
        });

        // The first load is tagged CURRENT_IMAGES, so no tip is shown; the title passed on falls
        // back to "图集" when there is no entry entity.
        requestData(mArticleId);
        requestType = CURRENT_IMAGES;
        ConfigEntity.setState(mArticleId, (entryEntity == null) ? "图集" : entryEntity.getTitle(), "i", "", "");
    }

    private void initTitleBar() {
        setTitle("图集");
        setActionBarBg(R.color.white);
    }

    /**
     * 请求图集数据
     */
    private void requestData(final String articleId) {

        // A call made while another request is pending is dropped, not queued.
        if (isLoading) {
            return;
        }

        Reporter.getInstance().reportServer(articleId);

        isLoading = true;
        mRlLoading.setVisibility(View.VISIBLE);

        String detailId = SSPreference.getInstance().getString(SSPreference.PrefID.IMAGES_DETAIL_URL);
        // The stored prefix P and id 123 give the path P123.json.
        String url = detailId + articleId + ".json";

        Logcat.d(TAG, url);

        // The path is written into the shared request constant before each get, so every call sets
        // it anew.
        SSDasReq.CONTENT_DETAIL_GET.setPath(url);
        try {
            SSDas.getInstance().get(SSDasReq.CONTENT_DETAIL_GET, null, new SSHandler() {

                @Override
                public void onSuccess(SResp sresp) {
                    // Cleared before the early returns below so a reply without an entity or data
                    // still frees the guard and hides the spinner.
                    mRlLoading.setVisibility(View.GONE);
                    isLoading = false;
                    contentDetailEntity = (ContentDetailEntity) sresp.getEntity();
                    if (contentDetailEntity == null) {
                        return;
                    }
                    ContentDetailEntity.RetData retData = contentDetailEntity.getRetData();
                    if (retData == null) {
                        return;
                    }
                    // Updated whenever data is present, even when the code is not "200" or the
                    // list is empty.
                    shareInfo = retData.getShare();

                    // Only a "200" reply with at least one picture replaces the gallery; otherwise
                    // the current pictures, ids and overlay stay as they were.
                    if (contentDetailEntity.getResCode().equals("200")) {
                        List<ContentDetailEntity.Picture> pictureslist = retData.getPictures_list();
                        if (pictureslist != null && pictureslist.size() > 0) {
                            // pictureList is kept in step with the adapter because onPageSelected
                            // reads it by pager position.
                            pictureList.clear();
                            pictureList.addAll(pictureslist);
                            imagesPageAdapter.resetData(pictureslist);

                            // Jumps to the first picture without animation, whichever end of the
                            // previous gallery the user left from.
                            mViewPager.setCurrentItem(0, false);

                            if (requestType.equals(UP_IMAGES)) {
                                imagesTips.setVisibility(View.VISIBLE);
                                imagesTips.setText("您已进入上一图集");
                                handler.sendEmptyMessageDelayed(0, 2000);
                            } else if (requestType.equals(DOWN_IMAGES)) {
                                imagesTips.setVisibility(View.VISIBLE);
                                imagesTips.setText("您已进入下一图集");
                                handler.sendEmptyMessageDelayed(0, 2000);
                            } else {
                                handler.sendEmptyMessage(0);
                            }
                            // Ids change only here, so a failed or empty neighbour request keeps
                            // the old neighbours and the user can retry the same edge.
                            mArticleId = articleId;
                            mUpArticleId = retData.getUp_articleId();
                            mDownArticleId = retData.getDown_articleId();
                            overlayTitleTv.setText(pictureslist.get(0).getPicTitle());
                            overlayCurrentCountTv.setText("1");
                            overlayTotalCountTv.setText(pictureslist.size() + "");
                            overlayContentTv.setText(pictureslist.get(0).getPicDesc());
                            // heightTv gets the first description too; its measured height sets
                            // the expand target in the touch handler, and it is not updated on
                            // later page changes.
                            heightTv.setText(pictureslist.get(0).getPicDesc());

                            // 通过 params 启动时没有 EntryEntity
                            if (entryEntity != null) {
                                // Keeps the entry passed to the comment screen pointing at the
                                // gallery now shown.
                                entryEntity.setId(mArticleId);
                                entryEntity.setTitle(retData.getArticle_detail().getVc2title());
                            }
                        }
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    // On failure only the guard and spinner are reset; the shown gallery and its
                    // ids are untouched.
                    Logcat.e(TAG, "onFailed  --  eresp =  " + eresp.getErrMsg());
                    isLoading = false;
                    mRlLoading.setVisibility(View.GONE);
                }
            }, true);
        } catch (Exception e) {
            // Covers an exception thrown while issuing the request, so the guard is not left set.
            mRlLoading.setVisibility(View.GONE);
            isLoading = false;
            Logcat.e(TAG, "Exception =  " + e.getMessage());
        }
    }

    /**
     * 添加评论
     */
    private void addComment(final String info) {
        // The comment goes to the gallery shown when Send was pressed, as type "A" with an empty
        // replyCommentId.
        HttpParams params = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("articleId", mArticleId)
                .put("content", info)
                .put("device", "app")
                .put("type", "A")
                .put("replyCommentId", "");

        try {
            SSDas.getInstance().newPost(SSDasReq.GAMES_COMMENT_ADD_NEW, params, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    // Shows the server's message for 3000 ms whatever result it reports.
                    CommentEntity entity = (CommentEntity) sresp.getEntity();
                    Toast toast = Toast.makeText(ImagesActivity.this, entity.getResMessage(), 3000);
                    toast.show();
                }


                @Override
                public void onFailed(EResp eresp) {
                    Toast toast = Toast.makeText(ImagesActivity.this, "网络链接失败，请重试", 1500);
                    toast.show();
                    Logcat.d(TAG, "onFailed = " + eresp.getErrMsg());
                }
            });
        } catch (Exception e) {
            Logcat.e(TAG, "Exception =  " + e.getMessage());
        }

    }


    @Override
    protected void onDestroy() {
        // Drops any pending tip-hide message so the handler does not touch the view after the
        // activity is gone.
        handler.removeMessages(0);

        // Views are detached and the scroll view reference nulled before the superclass teardown.
        mViewPager.removeAllViews();
        scrollView.removeAllViews();
        scrollView = null;

        System.gc();
        super.onDestroy();
    }
}
