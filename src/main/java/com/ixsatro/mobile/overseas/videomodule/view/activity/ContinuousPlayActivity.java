/*
 * Shows a vertical list of videos in which one item plays inline, and a full-screen container
 * takes over in landscape. onCreate either seeds the list or requests it, then wires the adapter
 * callbacks, the scroll listener and the broadcast receivers. When scrolling settles,
 * getVideoPlayerItem picks the first item inside an on-screen window and addVideoView moves the
 * single shared player view into it; before the first video an ad may play, and scrolling stays
 * locked until the ad is closed. When a video completes, the next item is scrolled into place, and
 * a Handler shows or hides per-item overlays on timers. mArticleList, the adapter, videoParent,
 * viewHolderParent and currentPlayPosition are the state all these paths update.
 */
package com.ixsatro.mobile.overseas.videomodule.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.common.entity.ContentDetailEntity;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.VideoAdEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.activity.comment.ConfigEntity;
import com.ixsatro.mobile.overseas.adapter.ContinuousPlayAdapter;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.push.SSNotificaitonManager;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.view.AdVideoController;
import com.ixsatro.mobile.overseas.view.BackplayVideoController;
import com.ixsatro.mobile.overseas.widget.MyCustomLayoutManager;
import com.ixsatro.mobile.overseas.widget.MyCustomRecyclerView;
import com.ixsatro.mobile.overseas.widget.Toast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Receives two kinds of clicks: the back button in the layout through onClick, and the player's
 * control layer through onViewClick.
 */
public class ContinuousPlayActivity extends BaseActivity implements View.OnClickListener, BackplayVideoController.OnViewClickListener {

    private static final String TAG = "ContinuousPlayActivity";
    private static final int MESSAGE_VISIBLE_ALL_OVERLAY = 1;             // 显示视频的所有遮罩层 message code
    private static final int MESSAGE_VISIBLE_ITEM_OVERLAY = 2;             // 显示视频的中间部分遮罩层 message code
    private static final int MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY = 3;      // 显示视频的最下方部分遮罩层 message code
    private static final int MESSAGE_GONE_ALL_OVERLAY = 4;                 // 隐藏视频的所有遮罩层 message code
    private static final int MESSAGE_GONE_ITEM_OVERLAY = 5;                // 隐藏视频的中间部分遮罩层 message code
    private static final int MESSAGE_GONE_ITEM_BOTTOM_OVERLAY = 6;         // 隐藏视频的最下方部分遮罩层 message code
    private static final int MESSAGE_GONE_NEXT_OVERLAY = 7;                // 隐藏即将播放遮罩层 message code
    /**
     * Actions are plain strings, so the two receivers can register for the system volume and
     * connectivity broadcasts.
     */
    public static final String VOLUME_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private static final int delayTime = 3000;          //悬浮在屏幕的中间部分正在播放遮罩层延迟时间
    private boolean isFirstRequestData;                 //进入页面时，是否需要请求API数据
    private boolean isShowNext = true;                 //防止2次点击即将播放遮罩层
    private boolean isFirstIn = true;                 //是否首次进入，首次播放前先播放广告
    /**
     * The list is padded with an empty placeholder article at the front and one at the end, so the
     * last real video sits at index size-2. For example, [placeholder, A, B, C, placeholder] has
     * size 5, and C is at 3.
     */
    private List<ArticleEntity.Article> mArticleList = new ArrayList<>();
    private NetworkReceiver networkReceiver;
    /**
     * Read in onCreate and again on each volume broadcast, so that both players follow the system
     * music-stream volume.
     */
    AudioManager audioManager;
    MyVolumeReceiver volumeReceiver;
    private ConnectivityManager connectivityManager;
    /**
     * A single player view, inflated once and moved between item containers and the full-screen
     * container. addView needs it to have no parent, so callers detach it first.
     */
    private View videoView;
    /**
     * The ad player view, handled the same way as videoView: it is inflated once and moved between
     * the item container and the full-screen container.
     */
    private View adVideoView;
    private int currVolume;
    private GotoContinuePlayReceiver receiver;
    private ImageView back;
    private LinearLayout nextLinearLayout;
    private ImageView nextImageView;
    private TextView nextTextView;

    /**
     * Registered with the local broadcast manager for "jump_and_finish" in onCreate and
     * unregistered in onDestroy. Any such local broadcast closes this screen.
     */
    class GotoContinuePlayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logcat.d(TAG, "------receiver continue play broadcast-------");
            finish();//关闭当前页
        }
    }

    private VideoAdEntity adEntity;//视频广告
    /**
     * Pixel height of the container that hosts playback. The on-screen window checks use half of
     * it, so while it is 0 the window runs from the status bar height to the screen height minus
     * 40dp.
     */
    private int height = 0;
    private String adUrl;
    private String adID;
    private String videoId;
    private AdVideoController adVideoController;
    private BackplayVideoController videoController;
    private RelativeLayout ratioRelativeLayout;
    private RelativeLayout moreVideoRelativeLayout;
    private MyCustomLayoutManager myCustomLayoutManager;
    private MyCustomRecyclerView mRecyclerView;
    private ContinuousPlayAdapter continuousPlayAdapter;
    private ContinuousPlayAdapter.ContinuousViewHolder viewHolderParent;//当前播放视频所在的 item
    private ViewGroup videoParent;
    private int currentPlayPosition; // 记录当前正在播放的 videoItem 位置索引
    private boolean isPlayFinish;   // 标识当前 videoItem 是否播放完毕
    private int autoSmoothScrollPosition; // 自动滚动到对应的 Position
    private boolean isAutoSmoothScroll;  // 是否自动滚动到 Item
    private boolean isUpOrDownAutoSmoothScroll; // 用于判断 recyclerview 上下滚动
    private RelativeLayout loadingRl;
    private ContentDetailEntity videoDetailEntity;
    private String leagueId;
    private MainContentEntity.Type videoType;
    private ShareEntity shareInfo;
    private SSOpen.EntryEntity entryEntity;
    private Animation alphaIn;   // 渐入动画对象
    private Animation alphaOut;  // 渐出动画对象
    /**
     * Seconds left on the ad countdown, updated on each tick. onResume and the ad rendering-start
     * callback rebuild the timer from it.
     */
    private int currentAdTime;
    /**
     * Ad countdown. Its non-null value is also how onResume and onConfigurationChanged tell that
     * an ad is in progress.
     */
    private CountDownTimer adTimer;
    /**
     * Seek position taken from the entry article. playVideo consumes it once and then resets it to
     * 0.
     */
    private int positon;

    /**
     * Runs overlay changes on the main thread. Callers post these codes, often delayed by
     * delayTime, so a change can take effect after the visible item has changed. Codes 2 and 5 are
     * accepted but do nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_VISIBLE_ALL_OVERLAY:
                    viewHolderParent.itemOverlay.setVisibility(View.VISIBLE);
                    viewHolderParent.itemBottomOverlay.setVisibility(View.GONE);
                    break;
                case MESSAGE_VISIBLE_ITEM_OVERLAY:
                    break;
                case MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY:
                    // Removes any other queued copies of this code, so several pending show
                    // requests end in a single fade-in.
                    handler.removeMessages(MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY);
                    viewHolderParent.itemBottomOverlay.setVisibility(View.VISIBLE);
                    viewHolderParent.itemBottomOverlay.startAnimation(alphaIn);
                    break;
                case MESSAGE_GONE_ALL_OVERLAY:
                    if (viewHolderParent != null) {
                        if (viewHolderParent.itemOverlay != null) {
                            viewHolderParent.itemOverlay.setVisibility(View.GONE);
                        }
                        if (viewHolderParent.itemBottomOverlay != null) {
                            viewHolderParent.itemBottomOverlay.setVisibility(View.GONE);
                        }
                    }
                    break;
                case MESSAGE_GONE_ITEM_OVERLAY:
                    break;
                case MESSAGE_GONE_ITEM_BOTTOM_OVERLAY:
                    viewHolderParent.itemBottomOverlay.setVisibility(View.GONE);
                    break;
                case MESSAGE_GONE_NEXT_OVERLAY:
                    handler.removeMessages(MESSAGE_GONE_NEXT_OVERLAY);
                    // Re-arms the next-up banner so that a later progress callback can show it
                    // again.
                    isShowNext = true;
                    nextLinearLayout.setVisibility(View.GONE);
                    nextLinearLayout.startAnimation(alphaOut);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Convenience overload with no return-to-main flag and no page-report parameters.
     */
    public static void startActivity(Context context, SSOpen.EntryEntity entryEntity) {
        startActivity(context, entryEntity, false, null, null);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a caller start this screen from a non-activity context. The
     * entry travels as a Serializable extra, which onCreate reads back under the same key.
     */
    public static void startActivity(Context context, SSOpen.EntryEntity entryEntity, boolean backMainActitiy, String pageName, String from) {
        Intent intent = new Intent(context, ContinuousPlayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EntryEntity", entryEntity);
        intent.putExtra("backMainActitiy", backMainActitiy);
        intent = IxsaTroReportParamUtils.addPageParams(intent, pageName, from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_continuous_play);

        // backMainActitiy is inherited and is overwritten only when the caller supplied the extra,
        // so otherwise the base class value stays.
        if (getIntent().hasExtra("backMainActitiy")) {
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
        }

        if (getIntent() != null) {
            // A local variable. The entryEntity field is separate and stays null until a comment
            // click creates it.
            SSOpen.EntryEntity entryEntity = (SSOpen.EntryEntity) getIntent().getSerializableExtra("EntryEntity");
            if (entryEntity != null) {
                isFirstRequestData = entryEntity.isFirstRequestData();
                Logcat.d(TAG, "isFirstRequestData:" + isFirstRequestData);
                videoType = entryEntity.getType();
                videoId = entryEntity.getId();
                leagueId = entryEntity.getLeagueId();
                // The entry article's seek position is kept in positon until the first playVideo
                // call.
                if (entryEntity.getArticle() != null)
                    positon = entryEntity.getArticle().getSeekToPosition();

                if (MainContentEntity.Type.PROSPECT == videoType || entryEntity.getArticle() == null) {
                    // 赛事预告需要请求 recyclerView 数据; so does an entry without an article, which
                    // has nothing to seed the list with.
                    isFirstRequestData = true;
                }
                // When the entry already carries an article, the list is seeded at once as
                // [placeholder, article]. The detail request later appends the rest and checks for
                // exactly this size of 2 to avoid a duplicate.
                if (!isFirstRequestData) {
                    mArticleList.add(new ArticleEntity.Article());     //占位的 默认view
                    mArticleList.add(entryEntity.getArticle());
                }
            }
        }
        // Stores the opened video's id, type name and league id through ConfigEntity. videoType
        // must be non-null here, because getName is called on it.
        ConfigEntity.setState(videoId, "", videoType.getName(), "", leagueId);
        isFirstIn = true;//初始化 置为true
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NET_ACTION);
        // Connectivity changes drive NetworkReceiver, which resumes playback or hands it over when
        // the network type changes.
        registerReceiver(networkReceiver, filter);  // 注册网络变化广播接收者
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeReceiver = new MyVolumeReceiver();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(VOLUME_ACTION);
        registerReceiver(volumeReceiver, filter1);  // 注册媒体改变广播接收者
        // The initial volume is cached in currVolume, and initAdPlayer passes it to a newly built
        // ad controller.
        currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//获取系统媒体音量
        if (videoController != null) {
            videoController.setVideoAudio(currVolume);
            videoController.setRateVisible4FullScreen(false);
        }

        // 用于控制遮罩层的渐变动画
        alphaIn = AnimationUtils.loadAnimation(this, R.anim.anim_in_alpha);
        alphaOut = AnimationUtils.loadAnimation(this, R.anim.anim_out_alpha);

        loadingRl = findViewById(R.id.continuous_loading);
        moreVideoRelativeLayout = findViewById(R.id.continuous_more_video_rl);
        nextLinearLayout = findViewById(R.id.continuous_next_ll);
        nextImageView = findViewById(R.id.continuous_next_img);
        nextTextView = findViewById(R.id.continuous_next_title);
        back = findViewById(R.id.continuous_back);
        back.setOnClickListener(this);
        ratioRelativeLayout = findViewById(R.id.full_view);
        // Both player layouts are inflated without a parent, so each exists once and is attached
        // to whichever container needs it.
        videoView = LayoutInflater.from(this).inflate(R.layout.playback_video_layout, null);
        adVideoView = LayoutInflater.from(this).inflate(R.layout.video_ad_layout, null);
        mRecyclerView = findViewById(R.id.continuous_recycler_view);
        myCustomLayoutManager = new MyCustomLayoutManager(this);
        // Passes 0.3 to the layout manager's smooth-scroll speed, which governs the scrolls that
        // scrollToItem starts.
        myCustomLayoutManager.setSmoothScrollSpeed(0.3f);
        mRecyclerView.setLayoutManager(myCustomLayoutManager);
        // The adapter is built from mArticleList. The request callbacks later update mArticleList
        // and also feed the adapter through resetData or addData.
        continuousPlayAdapter = new ContinuousPlayAdapter(this, mArticleList);
        mRecyclerView.setAdapter(continuousPlayAdapter);
        continuousPlayAdapter.setOnItemImageClickListener(new ContinuousPlayAdapter.OnItemImageClickListener() {
            @Override
            public void onItemImageClick(ViewGroup videoParent, ArticleEntity.Article videoInfo) {
                Logcat.d(TAG, "----------- onItemImageClick --------");
                removeVideo();//当前item点击会重新播放
                addVideoView(videoParent, videoInfo);
            }
        });
        continuousPlayAdapter.setOnItemOverlayClickListener(new ContinuousPlayAdapter.OnItemOverlayClickListener() {
            @Override
            public void onItemOverlayClick(int position) {
                // A tap on a covered item scrolls it into the play position. Moving forward, for
                // example tapping 4 while 2 plays, targets 4 itself. Moving back, for example
                // tapping 2 while 4 plays, targets 1, the item above it, because onScrolled stops
                // the scroll by watching the item just before the target. Position 0 has no item
                // above it, so 0 is used as is.
                if (position > currentPlayPosition) {
                    isUpOrDownAutoSmoothScroll = true; // down to up
                    autoSmoothScrollPosition = position;
                    scrollToItem(autoSmoothScrollPosition);
                } else {
                    isUpOrDownAutoSmoothScroll = false; // up to down
                    autoSmoothScrollPosition = position;
                    if (autoSmoothScrollPosition == 0) {
                        scrollToItem(autoSmoothScrollPosition);
                    } else {
                        scrollToItem(autoSmoothScrollPosition - 1);
                    }
                }
            }
        });
        continuousPlayAdapter.setOnItemShareClickListener(new ContinuousPlayAdapter.OnItemShareClickListener() {
            @Override
            public void onItemShareClick(ArticleEntity.Article videoInfo) {
                // 显示分享菜单
                shareInfo = videoInfo.getShare();
                if (shareInfo != null) {
                    // Any share type other than "2" is replaced with the news type, and stat type
                    // 1 is set before the dialog opens.
                    if (!"2".equals(shareInfo.getShare_type())) {
                        shareInfo.setShare_type("share_type_news");
                    }
                    shareInfo.setShare_stat_type(1);
                    ShareDialog.showDialog(ContinuousPlayActivity.this, shareInfo);
                } else {
                    Toast.makeText(ContinuousPlayActivity.this, getResources().getString(R.string.share_no_data), 1500).show();
                }
            }
        });
        continuousPlayAdapter.setOnItemCommentClickListener(new ContinuousPlayAdapter.OnItemCommentClickListener() {
            @Override
            public void onItemCommentClick(ArticleEntity.Article videoInfo) {
                // The entryEntity field is created on the first comment click and then reused,
                // with its id and title overwritten by the tapped article.
                if (entryEntity == null) {
                    entryEntity = new SSOpen.EntryEntity();
                }
                entryEntity.setId(videoInfo.getNumarticleid());
                entryEntity.setTitle(videoInfo.getVc2title());
                shareInfo = videoInfo.getShare();
                IntentUtils.startCommentActivity(ContinuousPlayActivity.this, entryEntity, shareInfo);
            }
        });
        continuousPlayAdapter.setOnItemBottomOverlayClickListener(new ContinuousPlayAdapter.OnItemBottomOverlayClickListener() {
            @Override
            public void onItemBottomOverlayClick(int position) {
                // Hides the bottom overlay now and queues it to come back after delayTime, which
                // is 3 seconds.
                handler.sendEmptyMessage(MESSAGE_GONE_ITEM_BOTTOM_OVERLAY);
                handler.sendEmptyMessageDelayed(MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY, delayTime);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Logcat.d(TAG, " OnScrollListener-onScrolled - fP = " + myCustomLayoutManager.findFirstVisibleItemPosition());
                Logcat.d(TAG, " OnScrollListener-onScrolled - isAutoSmoothScroll = " + isAutoSmoothScroll);
                // During a scroll started by scrollToItem, the scroll stops early once the item
                // above the target shows only its last 44dp. For a 700px item at 3x density, 44dp
                // is 132px and the threshold is -568: a forward scroll stops once that item's top
                // falls below -568, and a backward scroll stops once it rises above -568.
                if (isAutoSmoothScroll) {
                    int fp = myCustomLayoutManager.findFirstVisibleItemPosition();
                    // Scrolls to position 0 have no item above the target, so they skip this check
                    // and run to the end.
                    if (autoSmoothScrollPosition != 0 && fp == autoSmoothScrollPosition - 1) {
                        View view = recyclerView.getChildAt(0);
                        Logcat.d(TAG, " OnScrollListener-onScrollStateChanged - Top = " + view.getTop());
                        if (isUpOrDownAutoSmoothScroll) {
                            if (view.getTop() < -(view.getHeight() - ScreenUtils.dip2px(ContinuousPlayActivity.this, 44))) {
                                recyclerView.stopScroll();
                                isAutoSmoothScroll = false;
                            }
                        } else {
                            if (view.getTop() > -(view.getHeight() - ScreenUtils.dip2px(ContinuousPlayActivity.this, 44))) {
                                recyclerView.stopScroll();
                                isAutoSmoothScroll = false;
                            }
                        }
                    }
                }
                // 1 - 获取 recyclerView 可见子 Item 的个数
                int childCount = mRecyclerView.getChildCount();
                boolean visibleStatus = false; // 是否已找到未超出屏幕区域的 Item
                // Walks the attached children from top to bottom. The first child inside the
                // window has its overlays cleared, every later child gets the top overlay, and
                // earlier children outside the window get it too.
                for (int i = 0; i < childCount; i++) {
                    View itemView = mRecyclerView.getChildAt(i);
                    RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(itemView);
                    if (viewHolder instanceof ContinuousPlayAdapter.ContinuousViewHolder) {
                        ContinuousPlayAdapter.ContinuousViewHolder continuousViewHolder = (ContinuousPlayAdapter.ContinuousViewHolder) viewHolder;
                        if (visibleStatus) {
                            // 其余 Item 显示顶部遮罩层并隐藏底部遮罩层
                            if (continuousViewHolder.itemOverlay.getVisibility() == View.GONE) {
                                continuousViewHolder.itemOverlay.setVisibility(View.VISIBLE);
                                continuousViewHolder.itemBottomOverlay.setVisibility(View.GONE);
                                continuousViewHolder.itemOverlay.startAnimation(alphaIn);
                            }
                            continue; // 跳出本次循环，不继续处理
                        }
                        // 2 - 获取子 Item 左上角在手机全屏幕坐标系的坐标
                        int[] location = new int[2];
                        continuousViewHolder.ratioRelativeLayout.getLocationOnScreen(location);
                        int y = location[1]; // y 轴坐标（手机全屏幕坐标系，也就是手机左上角为坐标原点，右方和下方为正方向）

                        // 3 - 判断子 Item 是否超出屏幕区域
                        int min = -(height / 2 - ScreenUtils.getStatusBarHeight(ContinuousPlayActivity.this));
                        int max = ScreenUtils.getScreenHeight(ContinuousPlayActivity.this) - ScreenUtils.dip2px(ContinuousPlayActivity.this, 40) - height / 2;
                        if (y >= min && y <= max) {
                            // 未超出
                            visibleStatus = true;
                            if (continuousViewHolder.itemOverlay.getVisibility() == View.VISIBLE) {
                                // 来回滚动，隐藏顶部和底部遮罩层
                                continuousViewHolder.itemOverlay.setVisibility(View.GONE);
                                continuousViewHolder.itemBottomOverlay.setVisibility(View.GONE);
                                continuousViewHolder.itemOverlay.startAnimation(alphaOut);
                            } else if (continuousViewHolder.itemBottomOverlay.getVisibility() == View.VISIBLE && continuousViewHolder == viewHolderParent) {
                                // 隐藏底部遮罩层
                                continuousViewHolder.itemBottomOverlay.setVisibility(View.GONE);
                                continuousViewHolder.itemBottomOverlay.startAnimation(alphaOut);
                                if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY) && hasWifi()) {
                                    // 显示底部遮罩层
                                    handler.sendEmptyMessageDelayed(MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY, delayTime);
                                }
                            }
                        } else {
                            // 超出
                            if (continuousViewHolder.itemOverlay.getVisibility() == View.GONE) {
                                // 显示顶部遮罩层，隐藏底部遮罩层
                                continuousViewHolder.itemOverlay.setVisibility(View.VISIBLE);
                                continuousViewHolder.itemBottomOverlay.setVisibility(View.GONE);
                                continuousViewHolder.itemOverlay.startAnimation(alphaIn);
                            }
                        }
                        //只能控制一个viewholder是隐藏的
                        //没有控制到的viewholder是显示状态
                    }
                }


                // Uses the same window to tear playback down once the hosting container scrolls
                // out of it. The check applies only while the player view is attached somewhere.
                if (videoParent != null) {
                    int[] location = new int[2];
                    videoParent.getLocationOnScreen(location);
                    int y = location[1];
                    Logcat.d(TAG, "y = " + y);
                    if (videoView.getParent() != null) {
                        int min = -(height / 2 - ScreenUtils.getStatusBarHeight(ContinuousPlayActivity.this));
                        int max = ScreenUtils.getScreenHeight(ContinuousPlayActivity.this) - ScreenUtils.dip2px(ContinuousPlayActivity.this, 40) - height / 2;
                        if (y < min || y > max) {
                            removeVideo();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logcat.d(TAG, " OnScrollListener-onScrollStateChanged - newState = " + newState);
                // Each time scrolling settles, whether from the user or from scrollToItem, the
                // auto-scroll flag is cleared and the play target is chosen again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isAutoSmoothScroll = false;
                    Logcat.d(TAG, "onScrollStateChanged:getVideoPlayerItem()");
                    getVideoPlayerItem();
                }
            }
        });
        // With a seeded list, waits 600ms for the RecyclerView to lay out its children before
        // choosing the item to play, because getVideoPlayerItem only looks at attached children.
        if (!isFirstRequestData) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logcat.d(TAG, "onScrollStateChanged:isFirstRequestData");
                    getVideoPlayerItem(); // 用来处理，默认打开视频详情页滚动到对应位置自动播放
                }
            }, 600);
        }
        // VIDEO uses the article-detail request. PROSPECT and every other type use the
        // league-based match video request.
        if (MainContentEntity.Type.VIDEO == videoType) {
            // 视频集锦
            requestVideoDetail();
        } else if (MainContentEntity.Type.PROSPECT == videoType) {
            // 赛事预告
            getVideoDetailData();
        } else {
            getVideoDetailData();
        }
        receiver = new GotoContinuePlayReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("jump_and_finish"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses both players and cancels the ad countdown. onResume builds a new countdown from
        // currentAdTime.
        if (videoController != null) {
            videoController.onPause();
        }
        if (adVideoController != null) {
            Logcat.d(TAG, "-----------onPause()--------");
            adVideoController.pause();
        }
        if (adTimer != null) {
            adTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An ad counts as in progress when both the ad controller and its timer exist. In that
        // case the countdown is rebuilt from the remaining seconds and the main player is not
        // resumed. For example, currentAdTime 5 gives a 5000ms timer that ticks every second.
        if (adVideoController != null && adTimer != null) {
            adVideoController.onResume();
            adVideoController.setAdTime(currentAdTime + "");
            adTimer = new CountDownTimer(currentAdTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 4999ms left shows as 4.
                    currentAdTime = (int) (millisUntilFinished / 1000);
                    if (adVideoController != null) {
                        adVideoController.setAdTime(String.valueOf(currentAdTime));
                    }
                }

                public void onFinish() {
                    if (adVideoController != null) {
                        adVideoController.setAdTime("0");
                    }
                }
            }.start();
        } else {
            if (videoController != null) {
                videoController.onResume();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (networkReceiver != null)  // 注销网络变化广播接收者
            unregisterReceiver(networkReceiver);
        if (volumeReceiver != null)   // 注销媒体改变广播接收者
            unregisterReceiver(volumeReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // Controller teardown runs on new threads, so onDestroy does not wait for the players to
        // release.
        if (videoController != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    videoController.onDestroy();
                }
            }).start();
        }

        if (adVideoController != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Logcat.d(TAG, "----------- ad onDestroy()--------");
                    adVideoController.onDestroy();
                }
            }).start();
        }

        if (adTimer != null) {
            adTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the same ad-in-progress test as onResume to pick which player to re-lay out.
        if (adVideoController != null && adTimer != null) {
            onAdPlayConfigurationChanged(newConfig);
        } else if (videoController != null) {
            onVideoConfigurationChanged(newConfig);
        }
    }

    /**
     * Moves the ad view to the item container in portrait, with the list shown, or to the
     * full-screen container in landscape, with the list hidden. height is refreshed from the item
     * container in both cases.
     */
    private void onAdPlayConfigurationChanged(Configuration newConfig) {
        if (adVideoController != null) {
            adVideoController.onConfigurationChanged(newConfig);
        }
        setPlayerLayoutParams(ratioRelativeLayout);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            moreVideoRelativeLayout.setVisibility(View.VISIBLE);
            ratioRelativeLayout.setVisibility(View.GONE);
            adVideoController.setShowNavIcon(false);
            ratioRelativeLayout.removeAllViews();
            if (videoParent != null) {
                height = videoParent.getHeight();

                // The full-screen container was just emptied, and removing the view from
                // videoParent first leaves adVideoView with no parent, which addView requires.
                videoParent.removeView(adVideoView);
                videoParent.addView(adVideoView);
                videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.GONE);
            }
        } else {
            moreVideoRelativeLayout.setVisibility(View.GONE);
            ratioRelativeLayout.setVisibility(View.VISIBLE);
            adVideoController.setShowNavIcon(true);
            if (videoParent != null) {
                videoParent.removeView(adVideoView);
                height = videoParent.getHeight();
            }
            ratioRelativeLayout.removeView(adVideoView);
            // Detaches adVideoView from any other parent, because addView throws when the child
            // already has one.
            if (adVideoView.getParent() != null) {
                ((ViewGroup) adVideoView.getParent()).removeView(adVideoView);
            }
            ratioRelativeLayout.addView(adVideoView);
        }
    }

    /**
     * Same switch as the ad path, but for the main player. It also continues to the next item when
     * the video finished while in landscape.
     */
    private void onVideoConfigurationChanged(Configuration newConfig) {
        if (videoController != null) {
            videoController.onConfigurationChanged(newConfig);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            setPlayerLayoutParams(ratioRelativeLayout);
            moreVideoRelativeLayout.setVisibility(View.VISIBLE);
            ratioRelativeLayout.setVisibility(View.GONE);
            videoController.setSupportGesture(false);
            videoController.setFullScreenShow(true);
            ratioRelativeLayout.removeAllViews();
            // If the video finished in landscape, the completion callback forced portrait, and
            // play continues from here. The last real item (index size-2, for example 3 in a list
            // of 5) only hides its bottom overlay; any other item scrolls to the next after 400ms.
            if (isPlayFinish) {
                if (currentPlayPosition == mArticleList.size() - 2) {
                    handler.sendEmptyMessage(MESSAGE_GONE_ITEM_BOTTOM_OVERLAY);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isUpOrDownAutoSmoothScroll = true; // down to up
                            autoSmoothScrollPosition = currentPlayPosition + 1;
                            scrollToItem(autoSmoothScrollPosition);
                        }
                    }, 400);
                }
            } else {
                // Otherwise playback carries on inline: the player view goes back into the item
                // container, after leaving whatever parent it had, and the item's cover is hidden.
                if (videoParent != null) {
                    height = videoParent.getHeight();
                    if (videoView.getParent() != null) {
                        ((ViewGroup) videoView.getParent()).removeView(videoView);
                    }
                    videoParent.addView(videoView);
                    videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.GONE);
                }
            }
        } else {
            // 横屏
            setPlayerLayoutParams(ratioRelativeLayout);
            moreVideoRelativeLayout.setVisibility(View.GONE);
            ratioRelativeLayout.setVisibility(View.VISIBLE);
            if (videoController != null) {
                videoController.setSupportGesture(true);
                videoController.setFullScreenShow(false);
            }
            // In landscape the item's cover is shown again, while the player view moves to the
            // full-screen container.
            if (videoParent != null) {
                videoParent.removeView(videoView);
                videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.VISIBLE);
                height = videoParent.getHeight();
            }
            ratioRelativeLayout.removeView(videoView);
            ratioRelativeLayout.addView(videoView);
        }
    }

    @Override
    public void onBackPressed() {
        // Each controller may consume the back press first, and the activity closes only when
        // neither does.
        if (videoController != null && videoController.onBackPressed()) {
            return;
        }
        if (adVideoController != null && adVideoController.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 遍历 itemView，处理自动播放 videoItem
     */
    private void getVideoPlayerItem() {

        if (mRecyclerView == null) {
            return;
        }

        int childCount = mRecyclerView.getChildCount();
        Logcat.d(TAG, " 滚动停止 -1- " + childCount);
        for (int i = 0; i < childCount; i++) {
            View itemView = mRecyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(itemView);
            if (viewHolder instanceof ContinuousPlayAdapter.ContinuousViewHolder) {
                ArticleEntity.Article videoInfo = (ArticleEntity.Article) viewHolder.itemView.getTag();
                ContinuousPlayAdapter.ContinuousViewHolder continuousViewHolder = (ContinuousPlayAdapter.ContinuousViewHolder) viewHolder;
                RelativeLayout ratioRelativeLayout = continuousViewHolder.ratioRelativeLayout;
                // With auto-play on and Wi-Fi: if nothing has played yet, the first item holder
                // among the children plays at once, without the window check. Otherwise the first
                // child inside the window becomes the player host.
                if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY) && hasWifi()) {
                    if (videoParent == null) {
                        // The adapter position is the list index, and later code uses it directly
                        // to index mArticleList, for example for sharing and the next-up title.
                        currentPlayPosition = mRecyclerView.getChildAdapterPosition(viewHolder.itemView);
                        viewHolderParent = continuousViewHolder;
                        removeVideo();
                        if (videoView.getParent() != null) {
                            ((ViewGroup) videoView.getParent()).removeView(videoView);
                        }
                        addVideoView(ratioRelativeLayout, videoInfo);
                        return;
                    }
                    int[] location = new int[2];
                    ratioRelativeLayout.getLocationOnScreen(location);
                    int y = location[1];
                    Logcat.d(TAG, "y = " + y);
                    if (y >= -(height / 2 - ScreenUtils.getStatusBarHeight(this))
                            && y <= ScreenUtils.getScreenHeight(this) - ScreenUtils.dip2px(this, 40) - height / 2) {
                        // A holder that already contains the player view is left alone so its
                        // video is not restarted. In either case the search stops at the first
                        // holder inside the window.
                        if (ratioRelativeLayout != videoView.getParent()) {
                            currentPlayPosition = mRecyclerView.getChildAdapterPosition(viewHolder.itemView);
                            viewHolderParent = continuousViewHolder;
                            removeVideo();
                            if (videoView.getParent() != null) {
                                ((ViewGroup) videoView.getParent()).removeView(videoView);
                            }
                            addVideoView(ratioRelativeLayout, videoInfo);
                        }
                        return;
                    }
                } else {

                    // Without auto-play or Wi-Fi, only the target position, holder and height are
                    // recorded. Playback then waits for a tap on the item's image.
                    int[] location = new int[2];
                    ratioRelativeLayout.getLocationOnScreen(location);
                    int y = location[1];
                    Logcat.d(TAG, "y = " + y);
                    if (y >= -(height / 2 - ScreenUtils.getStatusBarHeight(this))
                            && y <= ScreenUtils.getScreenHeight(this) - ScreenUtils.dip2px(this, 40) - height / 2) {
                        currentPlayPosition = mRecyclerView.getChildAdapterPosition(viewHolder.itemView);
                        viewHolderParent = continuousViewHolder;
                        height = ratioRelativeLayout.getHeight();
                        return;
                    }
                }
            }
        }
    }

    /**
     * 添加视频
     *
     * @param videoParent 用于添加视频的父控件
     * @param videoInfo   当前添加为视频的数据
     */
    private void addVideoView(ViewGroup videoParent, ArticleEntity.Article videoInfo) {

        // The ad plays only before the first video. closeAdStartLIve clears isFirstIn, and after
        // that every call goes straight to playVideo.
        if (adEntity != null && isFirstIn) {//播放广告
            playAd(videoParent, videoInfo);
        } else {
            Logcat.d(TAG, "------addVideoView-----playVideo---------");
            playVideo(videoParent, videoInfo);
        }
    }

    private void playVideo(ViewGroup videoParent, ArticleEntity.Article videoInfo) {
        Logcat.d(TAG, "-----------playVideo---------");
        Reporter.getInstance().reportServer(videoInfo.getNumarticleid());
        // videoParent is set before anything else, so that the completion callback and the scroll
        // checks refer to this container.
        this.videoParent = videoParent;
        initVideoPlayer();
        height = videoParent.getHeight();
        videoParent.addView(videoView);
        // The bottom overlay fades in delayTime after playback starts.
        handler.sendEmptyMessageDelayed(MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY, delayTime);

        videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.GONE);
        // An article with an empty video URL still gets the player view attached and its cover
        // hidden, but nothing plays and isPlayFinish keeps its previous value.
        if (!TextUtils.isEmpty(videoInfo.getVc2video())) {
            videoController.setTitle(videoInfo.getVc2title());
            videoController.resetProgress();
            videoController.play(videoInfo.getVc2video());

            // The seek target is the article's own position if it is positive, otherwise the entry
            // position; positon is then cleared. For example, an entry position of 30000 and an
            // article position of 0 seek to 30000 once, and the next video starts at 0.
            int pos = 0;
            if (videoInfo.getSeekToPosition() > 0)
                pos = videoInfo.getSeekToPosition();
            else
                pos = positon;
            positon = 0;
            videoController.seekTo(pos, false);

            isPlayFinish = false;
        }
    }

    private void playAd(ViewGroup videoParent, ArticleEntity.Article videoInfo) {
        Logcat.d(TAG, "play ad:" + adUrl);
        this.videoParent = videoParent;
        // Returns before anything is attached when there is no container.
        if (videoParent == null) {
            return;
        }

        if (videoParent != null) {
            initAdPlayer(videoParent, videoInfo);
            height = videoParent.getHeight();

            if (videoParent != null) {
                videoParent.removeView(adVideoView);
                videoParent.addView(adVideoView);
                videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.GONE);
            }

            if (viewHolderParent != null) {
                viewHolderParent.itemBottomOverlay.setVisibility(View.VISIBLE);
            }
            // Scrolling and item clicks stay disabled while the ad plays, and closeAdStartLIve
            // turns them back on.
            mRecyclerView.setScrollble(false);
            continuousPlayAdapter.setClickable(false);
            adVideoController.setTitle(videoInfo.getVc2title());
            adVideoController.play(adUrl, "", "1", true);

            if (adEntity != null) {
                // Reports the ad playback with the current video and ad ids as soon as the ad
                // starts.
                UploadUtil.getInstance().uploadVideoAdPlayStop(videoId, adID, "", adUrl, "401", "0", "2");
            }
            Logcat.d(TAG, "play ad time:" + 0);
            if (adVideoController != null) {
                adVideoController.setAdTime(0 + "");
                // The timer is created here but not started. The first rendering-start event from
                // the ad player starts it, in the callback set up by initAdPlayer.
                adTimer = new CountDownTimer(1000, 1000) {//倒计时，播放完成以后 提前结束  adTimer
                    @Override
                    public void onTick(long millisUntilFinished) {
                        currentAdTime = (int) (millisUntilFinished / 1000);
                        Logcat.d(TAG, "currentAdTime++++++++++" + currentAdTime);
                        if (adVideoController != null) {
                            adVideoController.setAdTime(currentAdTime + "");
                        }
                    }

                    public void onFinish() {
                        if (adVideoController != null) {
                            adVideoController.setAdTime("0");
                        }
                    }
                };
            }
        }
    }

    /**
     * Ends the ad and starts the real video: in the full-screen container when in landscape, or
     * inline when in portrait. Clearing isFirstIn means no further ad plays in this activity.
     */
    private void closeAdStartLIve(ViewGroup videoParent, ArticleEntity.Article videoInfo) {
        Logcat.d(TAG, "-----------closeAdStartLIve---------");
        isFirstIn = false;
        // In landscape the ad filled the full-screen container. That container is emptied and the
        // newly built player view is placed there, with gestures on.
        if (ScreenUtils.isScreenLanscape(this)) {//当前屏幕是横屏
            if (adTimer != null) {
                adTimer.cancel();
            }
            removeAdVideo();
            initVideoPlayer();
            if (videoController != null) {
                videoController.setSupportGesture(true);
                videoController.setFullScreenShow(false);
                videoController.doOnConfigurationChanged(false);//宽高比 退回到压屏状态
            }
            if (this.videoParent != null) {
                this.videoParent.removeView(videoView);
                this.videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.VISIBLE);
                height = this.videoParent.getHeight();
            }
            ratioRelativeLayout.removeAllViews();//当前全屏播放
            ratioRelativeLayout.addView(videoView);

            handler.sendEmptyMessageDelayed(MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY, delayTime);

            this.videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.GONE);
            if (!TextUtils.isEmpty(videoInfo.getVc2video())) {
                videoController.setTitle(videoInfo.getVc2title());
                videoController.resetProgress();
                videoController.play(videoInfo.getVc2video());
                if (videoInfo.getSeekToPosition() > 0)
                    videoController.seekTo(videoInfo.getSeekToPosition(), false);
                isPlayFinish = false;
            }
            adVideoController = null;
        } else {//当前屏幕竖屏

            if (adTimer != null) {
                adTimer.cancel();
            }
            adIndex = 0;

            removeAdVideo();

            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            // In portrait, playVideo reattaches the player view to the item container and starts
            // the video.
            playVideo(videoParent, videoInfo);
        }
        // Both branches re-enable the scrolling and item clicks that playAd disabled.
        mRecyclerView.setScrollble(true);
        continuousPlayAdapter.setClickable(true);
    }

    /**
     * Logged-in users go to the ticket purchase screen and everyone else goes to login.
     */
    private void gotoPay() {
        if (LoginUtils.isLogin()) {
            IntentUtils.startOpenBuyTicketActivity(this);
        } else {
            IntentUtils.startLoginActivity(this, "normal");
        }
    }

    /**
     * Builds the ad controller at most once per ad. removeAdVideo clears it, so a later ad gets
     * new listeners bound to the given container and article.
     */
    private void initAdPlayer(final ViewGroup videoParent, final ArticleEntity.Article videoInfo) {
        if (adVideoController == null) {
            adVideoController = new AdVideoController(this, adVideoView);
            adVideoController.setRateVisible4FullScreen(false);
            adVideoController.setShowNavIcon(false);
            adVideoController.setVideoAudio(currVolume);
            adVideoController.onInfo(new AdVideoController.OnInfoListener() {
                @Override
                public void onInfo(int what, int extra) {
                    Logcat.d(TAG, "ad play onInfo:" + what);
                    // 3：开始渲染画面
                    if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        if (adTimer != null && isFirstPlay) {
                            isFirstPlay = false;
                            adTimer.start();
                        } else {
                            adTimer = new CountDownTimer(currentAdTime * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    currentAdTime = (int) (millisUntilFinished / 1000);
                                    if (adVideoController != null) {
                                        adVideoController.setAdTime(String.valueOf(currentAdTime));
                                    }
                                }

                                public void onFinish() {
                                    if (adVideoController != null) {
                                        adVideoController.setAdTime("0");
                                    }
                                }
                            }.start();
                        }
                    }
                }
            }).onError(new AdVideoController.OnErrorListener() {
                @Override
                public void onError(int what, int extra) {
                    Logcat.d(TAG, "ad play error:" + what);
                }
            }).onComplete(new Runnable() {
                @Override
                public void run() {
                    Logcat.d(TAG, "ad play onComplete");
                    adTimer.cancel();
                    adIndex++;
                }
            });

            adVideoController.onViewClickListener(new AdVideoController.OnViewClickListener() {
                @Override
                public void onViewClick(int viewID) {
                    // The skip control ends the ad only when the stored membership string is
                    // non-empty, and sends everyone else to gotoPay. The detail control reports
                    // the click and opens the ad link in a web view, and does nothing when there
                    // is no link.
                    if (viewID == R.id.ad_jump_tv) {
                        if (adTimer != null) {
                            adTimer.cancel();
                        }
                        if (!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_MEMBERSHIP))) {
                            closeAdStartLIve(videoParent, videoInfo);
                        } else {
                            gotoPay();
                        }
                    } else if (viewID == R.id.ad_detail_tv) {
                        if (adEntity != null && !TextUtils.isEmpty(adEntity.getLink())) {
                            if (adTimer != null) {
                                adTimer.cancel();
                            }
                            UploadUtil.getInstance().uploadVideoAdClick(videoId, adID, "", adUrl, "401", "2");
                            WebViewActivity.startActivity(ContinuousPlayActivity.this, adEntity.getLink());
                        }
                    }
                }
            });
        }
    }

    /**
     * Stops and detaches the ad, drops its controller and shows the item cover again. Callers that
     * then start the video hide the cover themselves.
     */
    public void removeAdVideo() {
        Logcat.d(TAG, "-----------removeAdVideo()---------");
        if (adVideoController != null) {
            adVideoController.stop();
            if (videoParent != null && adVideoView != null) {
                videoParent.removeView(adVideoView);
            }
        }
        adVideoController = null;
        if (videoParent != null) {
            videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops and detaches the player but keeps the controller for reuse, and shows the item cover.
     * videoParent still points at the old container afterwards.
     */
    public void removeVideo() {

        if (videoController != null) {
            videoController.stop();
            if (videoParent != null && videoView != null) {
                videoParent.removeView(videoView);
            }
        }
        if (videoParent != null) {
            videoParent.findViewById(R.id.continuous_item_default_rl).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化视频播放控制器
     */
    public void initVideoPlayer() {
        // Created once, on the first playback, and reused for every later video.
        if (videoController == null) {
            videoController = new BackplayVideoController(this, videoView);
            videoController.setRateVisible4FullScreen(false);
            videoController.setSupportGesture(false);
            videoController.setProgressBarVisible(true);
            videoController.onViewClickListener(this); // 控制层的点击事件回调到 onViewClick
            videoController.onError(new BackplayVideoController.OnErrorListener() {
                @Override
                public void onError(int position, int duration) {
                }
            });
            // In landscape, completion clears the full-screen container and forces portrait, and
            // onVideoConfigurationChanged then sees isPlayFinish and moves on. In portrait, the
            // next item is scrolled to directly, except at the last real item (index size-2).
            videoController.onComplete(new Runnable() {
                @Override
                public void run() {
                    isPlayFinish = true; // 播放完成的时候，重置状态
                    if (ScreenUtils.isScreenLanscape(ContinuousPlayActivity.this)) {
                        ratioRelativeLayout.removeAllViews();
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        if (videoParent != null) {
                            removeVideo();
                        }

                        if (currentPlayPosition == mArticleList.size() - 2) {
                            handler.sendEmptyMessage(MESSAGE_GONE_ITEM_BOTTOM_OVERLAY);
                        } else {
                            isUpOrDownAutoSmoothScroll = true; // down to up
                            autoSmoothScrollPosition = currentPlayPosition + 1;
                            scrollToItem(autoSmoothScrollPosition);
                        }
                    }

                    // The notification handler runs after every completion, in either orientation.
                    SSNotificaitonManager.handleNotification(ContinuousPlayActivity.this);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.continuous_back) {
            finish();//关闭当前页
        }
    }

    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.app_video_share: // 分享按钮
                MobclickAgent.onEvent(this, "V400_50002");
                // Shares the article at currentPlayPosition. Any type other than "2" becomes the
                // video type, so it differs from list-item sharing.
                shareInfo = mArticleList.get(currentPlayPosition).getShare();
                if (shareInfo != null) {
                    if (!"2".equals(shareInfo.getShare_type())) {
                        shareInfo.setShare_type("share_type_video");
                    }
                    shareInfo.setShare_stat_type(1);
                    ShareDialog.showDialog(this, shareInfo);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.share_no_data), 1500).show();
                }
                break;
            case R.id.app_video_box: // 视频区域
                // A tap on the video hides the bottom overlay and brings it back after delayTime.
                handler.sendEmptyMessage(MESSAGE_GONE_ITEM_BOTTOM_OVERLAY);
                handler.sendEmptyMessageDelayed(MESSAGE_VISIBLE_ITEM_BOTTOM_OVERLAY, delayTime);
                break;
            case R.id.app_video_currentTime://显示即将播放的下一个视频

                Logcat.d(TAG,"currentPlayPosition = " + currentPlayPosition +
                        "    mArticleList.size() = " + mArticleList.size());

                // The next-up banner appears only in portrait, at most once per delayTime, and
                // only when another real item follows. With size 5 (placeholders at 0 and 4) it
                // shows for positions 1 and 2 but not for 3.
                if (!ScreenUtils.isScreenLanscape(this) && isShowNext && currentPlayPosition < mArticleList.size() - 2) {
                    isShowNext = false;
                    nextLinearLayout.setVisibility(View.VISIBLE);
                    nextTextView.setText("即将播放:" + mArticleList.get(currentPlayPosition + 1).getVc2title());
                    handler.sendEmptyMessageDelayed(MESSAGE_GONE_NEXT_OVERLAY, delayTime);
                }
                break;
        }
    }

    /**
     * 视频列表滚动到对应的 videoItem
     */
    private void scrollToItem(int position) {
        // Positions outside the adapter are ignored. A valid one sets isAutoSmoothScroll, so
        // onScrolled can stop the scroll early, and onScrollStateChanged clears the flag when the
        // list is idle.
        if (position >= 0 && position < continuousPlayAdapter.getItemCount()) {
            isAutoSmoothScroll = true;
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    private void requestVideoDetail() {
        try {

            // The loading view is shown only when the list was not seeded, because otherwise the
            // entry article is already visible.
            if (isFirstRequestData) {
                loadingRl.setVisibility(View.VISIBLE);
            }
            boolean isGet = false;
            int mPosition = 0;
            // The URL is the first detail-config entry of type "V" followed by the video id and
            // ".json". Without such an entry, or when its URL is empty, a fixed host pattern is
            // used.
            if (SSApplication.articleDetailConfig != null) {
                for (int i = 0; i < SSApplication.articleDetailConfig.size(); i++) {
                    if ("V".equals(SSApplication.articleDetailConfig.get(i).getType())) {
                        isGet = true;
                        mPosition = i;
                        break;
                    }
                }
            }
            String url;
            if (SSApplication.articleDetailConfig != null && isGet && !TextUtils.isEmpty(SSApplication.articleDetailConfig.get(mPosition).getUrl())) {
                url = SSApplication.articleDetailConfig.get(mPosition).getUrl() + videoId + ".json";
            } else {
                url = String.format("%s/play/appArticleDetail_%s.json", "https://json-global.ixsatro.com", videoId);
            }
            // The path is set on the shared request constant just before the call, so the request
            // uses the path most recently set.
            SSDasReq.CDN_CONTENT_DETAIL_GET.setPath(url);
            SSDas.getInstance().get(SSDasReq.CDN_CONTENT_DETAIL_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    loadingRl.setVisibility(View.GONE);
                    videoDetailEntity = (ContentDetailEntity) resp.getEntity();
                    List<ArticleEntity.Article> videoList = videoDetailEntity.getRetData().getVideo_list();
                    if (videoList != null && videoList.size() > 0) {
                        // For an unseeded list, the reply is wrapped with a placeholder at each
                        // end and replaces the adapter data. Playback is chosen 400ms later, once
                        // the items are laid out.
                        if (isFirstRequestData) {
                            videoList.add(0, new ArticleEntity.Article());
                            videoList.add(new ArticleEntity.Article());
                            mArticleList.addAll(videoList);
                            continuousPlayAdapter.resetData(videoList);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Logcat.d(TAG, "onScrollStateChanged:requestVideoDetail()");
                                    getVideoPlayerItem(); // 用来处理，默认打开视频详情页滚动到对应位置自动播放
                                }
                            }, 400);
                        } else {
                            // For the seeded list [P, X], a reply [A, X, B] becomes [A, X, B, P].
                            // A goes to temp; X matches the seeded id and replaces index 1 with
                            // the fetched copy; B and P go to temp. The result is [P, X, A, B, P].
                            videoList.add(new ArticleEntity.Article());
                            List<ArticleEntity.Article> temp = new ArrayList<>();
                            if (mArticleList.size() == 2) {
                                for (ArticleEntity.Article article : videoList) {//防止点击首页的视频集锦相同的视频，在列表中重复出现
                                    if (mArticleList.get(1).getNumarticleid().equals(article.getNumarticleid())) {
                                        mArticleList.remove(1);
                                        mArticleList.add(article);
                                    } else {
                                        temp.add(article);
                                    }
                                }
                            }
                            mArticleList.addAll(temp);
                            Logcat.d(TAG, "requestVideoDetail():" + mArticleList.size());
                            continuousPlayAdapter.addData(videoList);
                        }
                    } else {
                        // An empty reply on a seeded list still appends one placeholder, so the
                        // list keeps its trailing placeholder.
                        if (!isFirstRequestData) {
                            List<ArticleEntity.Article> temp = new ArrayList<>();
                            temp.add(new ArticleEntity.Article());
                            mArticleList.addAll(temp);
                            continuousPlayAdapter.addData(temp);
                        }
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    loadingRl.setVisibility(View.GONE);
                    // A failure appends the same trailing placeholder as an empty reply.
                    if (!isFirstRequestData) {
                        List<ArticleEntity.Article> temp = new ArrayList<>();
                        temp.add(new ArticleEntity.Article());
                        mArticleList.addAll(temp);
                        continuousPlayAdapter.addData(temp);
                    }
                    Logcat.d(TAG, "onFailed");
                }
            });
        } catch (Exception ex) {
            loadingRl.setVisibility(View.GONE);
            // An exception while building the request is handled like a failed reply.
            if (!isFirstRequestData) {
                List<ArticleEntity.Article> temp = new ArrayList<>();
                temp.add(new ArticleEntity.Article());
                mArticleList.addAll(temp);
                continuousPlayAdapter.addData(temp);
            }
            Logcat.d(TAG, "Exception  = " + ex.toString());
        }
    }

    /**
     * Same flow as requestVideoDetail, but for match prospect videos keyed by league and video id.
     */
    private void getVideoDetailData() {
        try {

            if (isFirstRequestData) {
                loadingRl.setVisibility(View.VISIBLE);
            }
            boolean isGet = false;
            int mPosition = 0;
            if (SSApplication.videoListConfig != null) {
                for (int i = 0; i < SSApplication.videoListConfig.size(); i++) {
                    if ("prospect".equals(SSApplication.videoListConfig.get(i).getType())) {
                        isGet = true;
                        mPosition = i;
                        break;
                    }
                }
            }
            String url;
            if (SSApplication.videoListConfig != null && isGet && !TextUtils.isEmpty(SSApplication.videoListConfig.get(mPosition).getUrl())) {
                // "{leagueId}" in the configured URL is replaced with leagueId before the video id
                // and ".json" are appended.
                url = SSApplication.videoListConfig.get(mPosition).getUrl().replace("{leagueId}", leagueId) + videoId + ".json";
            } else {
                url = String.format("%s/matchData/%s/appProspectVideo_%s.json", "https://json-global.ixsatro.com", leagueId, videoId);
            }
            SSDasReq.CDN_MATCH_VIDEO_GET.setPath(url);
            SSDas.getInstance().get(SSDasReq.CDN_MATCH_VIDEO_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    loadingRl.setVisibility(View.GONE);
                    videoDetailEntity = (ContentDetailEntity) resp.getEntity();
                    List<ArticleEntity.Article> videoList = videoDetailEntity.getRetData().getVideo_list();
                    if (videoList != null && videoList.size() > 0) {
                        if (isFirstRequestData) {
                            videoList.add(0, new ArticleEntity.Article());
                            videoList.add(new ArticleEntity.Article());
                            mArticleList.addAll(videoList);
                            continuousPlayAdapter.resetData(videoList);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Logcat.d(TAG, "onScrollStateChanged:getVideoDetailData()");
                                    getVideoPlayerItem(); // 用来处理，默认打开视频详情页滚动到对应位置自动播放
                                }
                            }, 400);
                        } else {
                            videoList.add(new ArticleEntity.Article());
                            List<ArticleEntity.Article> temp = new ArrayList<>();
                            // The same duplicate handling as requestVideoDetail keeps the entry
                            // video from appearing twice.
                            if (mArticleList.size() == 2) {
                                for (ArticleEntity.Article article : videoList) {//防止点击首页的视频集锦相同的视频，在列表中重复出现
                                    if (mArticleList.get(1).getNumarticleid().equals(article.getNumarticleid())) {
                                        mArticleList.remove(1);
                                        mArticleList.add(article);
                                    } else {
                                        temp.add(article);
                                    }
                                }
                            }
                            mArticleList.addAll(temp);
                            continuousPlayAdapter.addData(videoList);
                        }
                    } else {
                        if (!isFirstRequestData) {
                            List<ArticleEntity.Article> temp = new ArrayList<>();
                            temp.add(new ArticleEntity.Article());
                            mArticleList.addAll(temp);
                            continuousPlayAdapter.addData(temp);
                        }
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    loadingRl.setVisibility(View.GONE);
                    if (!isFirstRequestData) {
                        List<ArticleEntity.Article> temp = new ArrayList<>();
                        temp.add(new ArticleEntity.Article());
                        mArticleList.addAll(temp);
                        continuousPlayAdapter.addData(temp);
                    }
                    Logcat.d(TAG, "onFailed");
                }
            });
        } catch (Exception ex) {
            loadingRl.setVisibility(View.GONE);
            if (!isFirstRequestData) {
                List<ArticleEntity.Article> temp = new ArrayList<>();
                temp.add(new ArticleEntity.Article());
                mArticleList.addAll(temp);
                continuousPlayAdapter.addData(temp);
            }
            Logcat.d(TAG, "Exception  = " + ex.toString());
        }
    }

    /**
     * In landscape the layout fills the screen. In portrait it takes the full width at 16:9 using
     * integer division: a width of 1080 gives 1080/16 = 67, and 67*9 = 603.
     */
    private void setPlayerLayoutParams(View layout) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        int width = ScreenUtils.getScreenWidth(this);
        final int height = ScreenUtils.getScreenHeight(this);
        if (width > height) {
            params.width = width;
            params.height = height;
        } else {
            params.width = width;
            params.height = params.width / 16 * 9;
        }
        layout.setLayoutParams(params);
    }

    /**
     * False when there is no active network. Otherwise true only when the active network's type is
     * Wi-Fi.
     */
    private boolean hasWifi() {
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Looked up once and cached for later calls.
     */
    private ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    private boolean hasMobileNetwork() {
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private boolean hasNetwork() {
        return hasWifi() || hasMobileNetwork();
    }

    int adIndex = 0;
    /**
     * True until the first ad rendering-start event, which starts the timer prepared in playAd
     * instead of building a new one.
     */
    boolean isFirstPlay = true;

    /**
     * 检测网络
     */
    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NET_ACTION.equals(intent.getAction())) {
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                    if (videoController != null && videoController.isPlaying()) {
                        videoController.onNetworkChanged();
                    }
                } else {
                    if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY) && hasWifi()) {
                        if (videoController != null && !videoController.isPlaying()) {
                            Logcat.d(TAG, "onScrollStateChanged:NetworkReceiver");
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                getVideoPlayerItem();
                            } else {
                                videoController.onResume();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the music-stream volume and pushes it to whichever players exist.
     */
    private class MyVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 音量变化时同步到播放器
            if (intent.getAction().equals(VOLUME_ACTION)) {
                int streamType = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (videoController != null) {
                    videoController.setVideoAudio(streamType);
                }
                if (adVideoController != null) {
                    adVideoController.setVideoAudio(streamType);
                }
            }
        }
    }

}
