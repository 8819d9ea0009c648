/*
 * Runs a single on-demand video page with these parts: a preroll ad layered over the main player,
 * a try-see and purchase gate, clarity switching, a two-tab pager of details and comments,
 * slide-in lists of related videos and albums, and a recommendation card after playback ends.
 * onCreate builds the presenter, then init sets up, in order, the entry parameters, broadcast
 * receivers, views, tabs, ad player, main player, the first detail load and the listeners. Loaded
 * data arrives through the ContinuousView callbacks, which configure both players and forward to
 * VideoDetailsFragment and VideoCommentFragment. The ad, purchase, login and clarity paths all
 * share currentVideoId, continuDurVideoId, currentDuration, selClarity and curClarity, so a video
 * can resume at its saved position in the chosen clarity. Comments are typed in an EditDialog and
 * handed to the comment fragment, and EventBus messages tied to fixed tags drive parts of that
 * fragment and the overlays.
 */
package com.ixsatro.mobile.overseas.videomodule.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.cms.RelatedArticleListBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.SportNumberInfoBean;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.overseas.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.overseas.FirstModule.RSUtils;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.overseas.activity.comment.ConfigEntity;
import com.ixsatro.mobile.overseas.activity.comment.MoreReplyLayout;
import com.ixsatro.mobile.overseas.adapter.base.CommentPagerAdapter;
import com.ixsatro.mobile.overseas.base.BaseCommentListener;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.fragment.BaseFragment;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.share.SNSManager;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.sportAd.SportAdVideoController;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.AndroidBug5497Workaround;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.overseas.utils.ShareUtils;
import com.ixsatro.mobile.overseas.utils.SoftKeyboardStateHelper;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UIHelper;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.videomodule.authority.VideoSecuriryConrol;
import com.ixsatro.mobile.overseas.videomodule.authority.VideoSecurityProtocol;
import com.ixsatro.mobile.overseas.videomodule.presenter.NewContinuousPresenter;
import com.ixsatro.mobile.overseas.videomodule.view.adaper.ContinuousVertialAlbumListAdapterNew;
import com.ixsatro.mobile.overseas.videomodule.view.adaper.ContinuousVertialVideoListAdapterNew;
import com.ixsatro.mobile.overseas.videomodule.view.fragment.VideoCommentFragment;
import com.ixsatro.mobile.overseas.videomodule.view.fragment.VideoDetailsFragment;
import com.ixsatro.mobile.overseas.view.AdVideoListener;
import com.ixsatro.mobile.overseas.view.AutoCommentLayout;
import com.ixsatro.mobile.overseas.view.BackplayChargeVideoController;
import com.ixsatro.mobile.overseas.view.DinProTextView;
import com.ixsatro.mobile.overseas.view.EditDialog;
import com.ixsatro.mobile.overseas.widget.ChangeClarityDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Feed流播放页，接近回放页
 */

public class NewContinuousPlayActivity extends BaseBackVideoActivity implements NewContinuousContract.ContinuousView, VideoSecurityProtocol, View.OnClickListener, BaseCommentListener, AdVideoListener, AutoCommentLayout.OnCommentListenner, HFJJLoadingStateView.OnRetryClickListener {

    private static final String TAG = "NewContinuousPlayActivity";
    private List<String> mTitles;
    private ArrayList<CustomTabEntity> tabEntityList;
    private CommonTabLayout albumPlayTb;
    private VideoDetailsFragment videoDetailsFragment;
    private ViewPager vp_video_indicator;
    private VideoCommentFragment videoCommentFragment;
    /**
     * Filled by setPlayerLayoutParams on every layout pass; comparing the two tells landscape from
     * portrait without reading the configuration.
     */
    int screenWidth;
    int screenHeight;
    private NewContinuousPresenter continuousPresenter;
    private View adVideoView;
    private SportAdVideoController adVideoController;
    /**
     * True from the moment setIsSkipAd starts an ad, or the ad reports its first rendered frame,
     * until removeAdPlayer; while set, onPlayVideo does not start the main stream and
     * gotoBuyMemberPay is allowed to route to the shop.
     */
    boolean isPlayAding;
    boolean isFirstPlay = true;
    /**
     * Set after a pay or login success and cleared by onPlayVideo; while set, onResume does not
     * resume the old stream, because a new authorization check is pending.
     */
    boolean isNeedSecurity;
    /**
     * Set by onShowBuyState, cleared by onPlayVideo; keeps onResume from restarting a stopped,
     * unpaid video.
     */
    boolean isBuyVideoState;
    /**
     * Taken from the entry data; when true, initVideoIndicator opens on the comments tab instead
     * of the video tab.
     */
    boolean isRedirectComment;
    /**
     * Mirrors canCutClarity from the last onPlayVideo and is cleared by noLogin, noPay and by
     * switching to a different video; a true value also keeps onResume from resuming the player.
     */
    private boolean isSwitch;
    /**
     * Read once from the AUTOSKIP parameter in onCreate; setIsSkipAd consumes it for the first ad
     * only, and securityVideo passes its current value to the security control.
     */
    private boolean isSwitchSkipAd = false;
    /**
     * Remember whether the video and album panels were open, so onConfigurationChanged can show
     * them again when the screen returns to portrait.
     */
    boolean isShow = false;
    boolean isShowAlbum = false;
    /**
     * Local copy of the comment total, reset by bindBottomCommentCount and incremented by
     * onCommentSucces without reloading the page.
     */
    private int commentCount;
    private TextView mTxtCommentCountNews;
    private TextView mTxtCommentCount;
    /**
     * Index into both urlList and claritys; the two lists must stay the same length for this index
     * to be valid in each.
     */
    private int defClarityIndex;
    /**
     * selClarity is the clarity the user asked for, curClarity the one actually playing; both are
     * blanked when a try-see or the buy state takes over, and noPay copies curClarity back into
     * selClarity.
     */
    private String selClarity;
    private String curClarity;
    private List<ClarityEntity> urlList;
    private List<String> claritys;
    private String videoUrl;
    /**
     * Player position saved before leaving playback (try-see end, purchase click, clarity change);
     * only applies when continuDurVideoId equals the video being started.
     */
    private int currentDuration;
    public String currentVideoId;
    /**
     * Tags which video currentDuration belongs to; switchVideo clears it to "" so a newly chosen
     * video never resumes at another video's position.
     */
    public String continuDurVideoId;
    /**
     * The id the page was opened with; it stays fixed while currentVideoId changes, and is the id
     * sent with the comment-count update event.
     */
    private String mFirstCurrentId = "";
    private String qipuId;
    private SSOpen.EntryEntity entity;
    private ShareInfoBean shareInfo;
    private SharePopupWindow sharePopupWindow;
    private VideoSecuriryConrol securiryConrol;
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    private AudioManager audioManager;
    //初始音量 用于显示滑动音量条
    private int currVolume;
    /**
     * -1 together with a null mSelectComment means the next comment is top-level rather than a
     * reply.
     */
    private int mSelectPosition=-1;
    private String mTagType = "";
    private NewCommentEntity.RetDataBean.CommentListBean mSelectComment;
    private String currentAlbumId;
    /**
     * Holds the open timestamp from initData until onDestroy, which overwrites it with the elapsed
     * milliseconds for the exit report.
     */
    private long timeOffset = 0;

    private RelativeLayout player_rl;
    private View player_black_view;
    private ImageView back_img;
    private ImageView empty_img;
    private View transp_view;
    private LinearLayout video_vertrial_rl;
    private TextView video_vertrial_tv;
    private ImageView video_vertrial_close_img;
    public RecyclerView vertrial_recycler;
    private LinearLayoutManager vertrialLayoutManager;
    private LinearLayout album_vertrial_rl;
    private TextView album_vertrial_tv;
    private ImageView album_vertrial_close_img;
    public RecyclerView vertrial_album_recycler;
    private LinearLayoutManager vertrialAlbumManager;
    private RelativeLayout send_comment_rl;
    private TextView txtComment;
    private ImageView share_img;
    private ImageView commnt_img;
    private MoreReplyLayout mMoreReplyLayout;
    private ContinuousVertialVideoListAdapterNew vertialVideoAdapter;
    private ContinuousVertialAlbumListAdapterNew vertialAlbumAdapter;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the page from a non-activity Context; source_page
     * carries the caller's event code into the browse and exit reports.
     */
    public  static void startActivity(Context context, SSOpen.EntryEntity entity) {
        Intent intent = new Intent(context, NewContinuousPlayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EntryEntity", entity);
        intent.putExtra("source_page", SensorsDataUploadUtil.getEventCode(context));
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument variant but also stores the "cur_position" extra; resolveParam does
     * not read that extra.
     */
    public  static void startActivity(Context context, SSOpen.EntryEntity entity,int position) {
        Intent intent = new Intent(context, NewContinuousPlayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EntryEntity", entity);
        intent.putExtra("cur_position", position);
        intent.putExtra("source_page", SensorsDataUploadUtil.getEventCode(context));
        context.startActivity(intent);
    }

    /**
     * setContentView must come before init, because init looks up every view by id; the EventBus
     * registration here is balanced by the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSwitchSkipAd = TextUtils.equals("1", mParams.AUTOSKIP);
        continuousPresenter = new NewContinuousPresenter(NewContinuousPlayActivity.this, this);
        keepScreenLight(true);
        setContentView(R.layout.activity_new_coninuous_play);
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * The order matters: resolveParam must set currentVideoId and isRedirectComment before
     * initVideoIndicator creates the comment fragment and picks the first tab, and initView must
     * find the tab layout, pager and player container before the indicator and ad player use them.
     */
    private void init() {
        resolveParam();
        initReceiver();
        initView();
        initVideoIndicator();

        initAdPlayer();
        initVideoPlayer();
        initData();
        bindlistener();
    }

    private void initData() {
        // Posting to the pager runs the first detail request on the UI thread after the current
        // layout work; the finishing check skips the request if the page closed before the
        // runnable ran.
        vp_video_indicator.post(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing() && continuousPresenter != null) {
                    Logcat.d("测试", "开始请求数据");
                    continuousPresenter.loadArticalDetail(currentVideoId);
                }
            }
        });
        // The security control and video id are set on the player before any playback starts, so
        // the player can authorize the first stream.
        securiryConrol = new VideoSecuriryConrol(this);
        getGiraffePlayer().setSecurityProtocal(this);
        getGiraffePlayer().setVideoId(currentVideoId);
        setHeartTime();

        ConfigEntity.setState(currentVideoId, "", "new_v", "", "");
        // Starts the dwell timer that onDestroy turns into a duration for the exit report.
        timeOffset = System.currentTimeMillis();
        SensorsDataUploadUtil.getInstance().trackMotionEvent("getBrowsePage", SensorDataEntity.buildOpenActivityEntity("402", "点播页", currentVideoId, source_page));
    }

    /**
     * Builds a fixed two-tab strip, video and comments, with no icons (0 resources). The fragment
     * list follows the same order as the titles, so a tab index and a page index always refer to
     * the same content.
     */
    private void initVideoIndicator() {
        mTitles = new ArrayList<>();
        mTitles.add("视频");
        mTitles.add("评论");
        tabEntityList = new ArrayList<>();
        for (int i = 0; i < mTitles.size(); i++) {
            // A final copy of the loop index is needed for the anonymous tab object to capture it.
            final int index=i;
            CustomTabEntity tab = new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return mTitles.get(index);
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            };
            tabEntityList.add(tab);
        }
        albumPlayTb.setTabData(tabEntityList);
        videoDetailsFragment = VideoDetailsFragment.newInstance();
        videoCommentFragment = VideoCommentFragment.newInstance(currentVideoId);
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(videoDetailsFragment);
        fragments.add(videoCommentFragment);
        CommentPagerAdapter adapter = new CommentPagerAdapter(getSupportFragmentManager(), fragments, mTitles);
        vp_video_indicator.setAdapter(adapter);
        int currentItem = 0;
        if(isRedirectComment){
            albumPlayTb.setCurrentTab(1);
            currentItem = 1;
        }
        // A limit of 2 keeps both fragments alive when switching tabs, so the comment list and
        // details are not recreated.
        vp_video_indicator.setOffscreenPageLimit(2);
        vp_video_indicator.setCurrentItem(currentItem);
        // The pager drives the tab strip here, and the strip's select listener in bindlistener
        // drives the pager, keeping the two in step in both directions.
        vp_video_indicator.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                videoTabUpload(position);
                albumPlayTb.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fallback try-see length when the server sends zero or less: 60*1000*6 = 360000, six minutes
     * if read as milliseconds.
     */
    private static final int TRY_SEE_TIME = 60 * 1000 * 6;
    private String source_page;
    /**
     * Reads the video id from either a routed "params" JSON string (keys article_id and
     * comment_focus, with "1" meaning open comments) or a serialized EntryEntity. A JSON parse
     * failure or a missing entity leaves currentVideoId unset, and source_page is only filled on
     * the entity path.
     */
    private void resolveParam() {
        Intent intent = getIntent();
        String params=intent.getStringExtra("params");
        if(TextUtils.isEmpty(params)){
            entity = (SSOpen.EntryEntity) intent.getSerializableExtra("EntryEntity");
            source_page = intent.getStringExtra("source_page");
            if(null!=entity){
               // The chained assignment makes the opening id and the current id start out equal;
               // the album id always starts empty.
               mFirstCurrentId = currentVideoId=entity.getId();
                currentAlbumId = "";
                isRedirectComment=entity.isRedirectComment();
            }
        }else{
            try {
                JSONObject jsonObject=JSONObject.parseObject(params);
                mFirstCurrentId = currentVideoId=jsonObject.getString("article_id");
                currentAlbumId="";
                isRedirectComment=TextUtils.equals(jsonObject.getString("comment_focus"),"1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These view callbacks are required by the interfaces but have no work on this page.
     */
    @Override
    public void onTouchPlayer() {
    }

    @Override
    public void hideRelativeNews() {
    }

    @Override
    public void clearHeaderAndFooterView() {
    }

    /**
     * Also seeds the player with the current music-stream volume, so the volume slider starts at
     * the system level.
     */
    private void initView() {
        player_rl = (RelativeLayout) findViewById(R.id.video_rl);
        // Runs before the other lookups because player_rl must be sized before the ad view is
        // added to it.
        setPlayerLayoutParams();

        player_black_view = findViewById(R.id.player_black_view);
        back_img = (ImageView) findViewById(R.id.finish_img);
        empty_img = (ImageView) findViewById(R.id.img_empty);
        transp_view = findViewById(R.id.loading_transp_view);
        back_img.setOnClickListener(this);

        video_vertrial_rl = (LinearLayout) findViewById(R.id.video_vertical_rl);
        video_vertrial_tv = (TextView) findViewById(R.id.videos_vertical_title_tv);
        video_vertrial_close_img = (ImageView) findViewById(R.id.videos_close_img);
        vertrial_recycler = (RecyclerView) findViewById(R.id.videos_vertical_recyclerview);
        vertrialLayoutManager = new LinearLayoutManager(this);
        vertrialLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        vertrial_recycler.setLayoutManager(vertrialLayoutManager);
        video_vertrial_close_img.setOnClickListener(this);

        album_vertrial_rl = (LinearLayout) findViewById(R.id.albums_vertical_rl);
        album_vertrial_tv = (TextView) findViewById(R.id.albums_vertical_title_tv);
        album_vertrial_close_img = (ImageView) findViewById(R.id.albums_close_img);
        vertrial_album_recycler = (RecyclerView) findViewById(R.id.albums_vertical_recyclerview);
        vertrialAlbumManager = new LinearLayoutManager(this);
        vertrialAlbumManager.setOrientation(LinearLayoutManager.VERTICAL);
        vertrial_album_recycler.setLayoutManager(vertrialAlbumManager);
        album_vertrial_close_img.setOnClickListener(this);

        send_comment_rl = (RelativeLayout) findViewById(R.id.send_comment_rl);
        txtComment = (TextView) findViewById(R.id.txt_comment);
        share_img = (ImageView) findViewById(R.id.iv_share);
        commnt_img = (ImageView) findViewById(R.id.iv_comment);
        commnt_img.setVisibility(View.VISIBLE);
        empty_img.setVisibility(View.VISIBLE);
        commnt_img.setOnClickListener(this);
        share_img.setOnClickListener(this);
        mTxtCommentCount = (TextView) findViewById(R.id.txt_comment_count_bottom);
        mMoreReplyLayout = (MoreReplyLayout) findViewById(R.id.more_reply_view);
        albumPlayTb=(CommonTabLayout)findViewById(R.id.album_play_tb);
        vp_video_indicator=(ViewPager)findViewById(R.id.vp_video_indicator);

        mTxtCommentCountNews = (TextView) findViewById(R.id.txt_comment_count_bottom_news_album);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setVideoAudio(currVolume);
        }

        // Found last, but must exist before bindlistener attaches the retry listener to it.
        stateView = (HFJJLoadingStateView)findViewById(R.id.loading_state_view);
    }

    private BaseBackVideoActivity.LoginReceiver loginReceiver;
    private LocalBroadcastManager loginBroadcast;
    private BaseBackVideoActivity.PayReceiver payReceiver;
    private LocalBroadcastManager payBroadcast;
    private BaseBackVideoActivity.NoPayReceiver noPayReceiver;
    private LocalBroadcastManager noLoginBroadcast;
    private BaseBackVideoActivity.NetworkReceiver networkReceiver;
    private BaseBackVideoActivity.MyVolumeReceiver volumeReceiver;

    /**
     * Three in-app broadcasts (login success, pay success, no pay or no login) go through
     * LocalBroadcastManager; connectivity and volume changes come from the system. The receiver
     * classes are nested in BaseBackVideoActivity, and onDestroy unregisters each one with the
     * same manager it was registered on.
     */
    private void initReceiver() {
        loginReceiver = new BaseBackVideoActivity.LoginReceiver();
        loginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("login_success");
        loginBroadcast.registerReceiver(loginReceiver, loginFilter);

        payReceiver = new BaseBackVideoActivity.PayReceiver();
        payBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter payFilter = new IntentFilter();
        payFilter.addAction("has_pay_success_action");
        payBroadcast.registerReceiver(payReceiver, payFilter);

        noPayReceiver = new BaseBackVideoActivity.NoPayReceiver();
        noLoginBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter noPayFilter = new IntentFilter();
        noPayFilter.addAction("no_pay_back");
        noPayFilter.addAction("no_login_success");
        noLoginBroadcast.registerReceiver(noPayReceiver, noPayFilter);

        networkReceiver = new BaseBackVideoActivity.NetworkReceiver();
        IntentFilter networkFilter= new IntentFilter();
        networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, networkFilter);

        //添加监听器
        volumeReceiver = new BaseBackVideoActivity.MyVolumeReceiver();
        IntentFilter voluemFilter = new IntentFilter();
        voluemFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver,voluemFilter);
    }

    private EditDialog editDialog;
private HFJJLoadingStateView stateView;
    /**
     * Needs stateView, mMoreReplyLayout, txtComment and the tab strip, so it runs last in init.
     */
    private void bindlistener() {
        stateView.mListener = this;

        mMoreReplyLayout.setmListener(this);
        mClarityDialog = new ChangeClarityDialog(this);
        // The dialog's choices come back to this activity through the clarity listener, for
        // example onClarityChanged or onClarityPay.
        mClarityDialog.setOnClarityCheckedListener(this);
        softKeyboardStateHelper = new SoftKeyboardStateHelper(getWindow().getDecorView().getRootView());
        softKeyboardStateHelper.addSoftKeyboardStateListener(listener);
        AndroidBug5497Workaround.assistActivity(this);
        // In landscape the navigation bar is hidden again once the clarity dialog closes.
        mClarityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(NewContinuousPlayActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                    hideFullScreenNavigation();
                }
            }
        });
        // Returning true consumes every touch, so taps on the reply panel never reach the views
        // behind it.
        mMoreReplyLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Opens the editor only on ACTION_DOWN and only for logged-in users; others are routed to
        // the login page with the continuDurVideoId as the report content. Returning false lets
        // normal touch handling continue afterwards.
        txtComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(v.getId() == R.id.txt_comment && event.getAction() == MotionEvent.ACTION_DOWN){
                    if (LoginUtils.isLogin()) {
                        txtComment.requestFocus();
                        txtComment.performClick();
                        showEditDialog("");

                    }else{
                        RSRouter.shared().jumpToWithUri(NewContinuousPlayActivity.this, IxsaTroReportParamUtils.addJumpUriParams("xymtynew://event?page_key=login", "text." + continuDurVideoId, "bottom"));
                    }
                }
                return false;
            }
        });
        // Selecting the video tab also scrolls the details list back to its first item.
        albumPlayTb.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_video_indicator.setCurrentItem(position);
                if(position==0){
                    generateScroolFirstPosition();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * Posts the anchor_point report for the selected tab; opening the comments tab also clears
     * isFromReply, so a comment sent right after is top-level.
     */
    private void videoTabUpload(int position) {
        if(position == 1) {
            isFromReply = false;
            String eventParam = "&page=video." + currentVideoId;
            String videoEvent = eventParam + "&block=anchor_point&rseat=comment&act=3030&cont=" + currentVideoId;
            RSDataPost.shared().addEvent(videoEvent);

        }
        if(position == 0) {
            String eventParam = "&page=video." + currentVideoId;
            String videoEvent = eventParam + "&block=anchor_point&rseat=video&act=3030&cont=" + currentVideoId;
            RSDataPost.shared().addEvent(videoEvent);
        }
    }

    /**
     * Closing the keyboard forgets the reply target, so the next send without a new reply tap
     * posts a top-level comment.
     */
    protected SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter listener = new SoftKeyboardStateHelper.SoftKeyBoardStateListenerAdapter() {
        @Override
        public void onSoftKeyboardClosed() {
            isFromReply = false;
            mSelectPosition = -1;
            mSelectComment = null;
        }
    };

    /**
     * The ad, while its controller exists, takes priority on resume. The main player resumes only
     * when not casting over DLNA, no security check is pending, isSwitch is false and the buy
     * state is not showing. In landscape the navigation bar is hidden again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logcat.d("NewContinuousPlayActivity", "onResume()-------");

        if (adVideoController != null) {
            adVideoController.onResume();
            Logcat.d("NewContinuousPlayActivity", "adVideoController  onResume()-------");

        } else if (!getGiraffePlayer().isDlnaPlaying() && !isNeedSecurity && getGiraffePlayer() != null && !isSwitch && !isBuyVideoState) {
            getGiraffePlayer().onActivityResume();
            Logcat.d("NewContinuousPlayActivity", "getGiraffePlayer  onResume()-------");

        }
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideFullScreenNavigation();
        }
    }

    /**
     * Landscape fills the container; portrait uses the full width with a 16:9 height computed in
     * integers. For example, width 1080 gives 1080/16 = 67, then 67*9 = 603 rather than 607.5.
     */
    private void setPlayerLayoutParams() {
        ViewGroup.LayoutParams player_rel_pramas = player_rl.getLayoutParams();
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        if (screenWidth > screenHeight) {
            player_rel_pramas.width = ViewGroup.LayoutParams.MATCH_PARENT;
            player_rel_pramas.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            player_rel_pramas.width = screenWidth;
            player_rel_pramas.height = screenWidth / 16 * 9;
        }
        player_rl.setLayoutParams(player_rel_pramas);
    }

    @Override
    public void showLoading() {
        showDialog("正在加载");
    }

    @Override
    public void hideLoading() {
        dismissDialog();
        empty_img.setVisibility(View.GONE);
    }

    /**
     * Inflates the ad layout into player_rl above the main player. The first rendered ad frame
     * marks the ad as playing, and tapping the ad's finish control hides the soft keyboard.
     */
    @Override
    public void initAdPlayer() {
        adVideoView = LayoutInflater.from(this).inflate(R.layout.video_ad_layout, null);
        player_rl.addView(adVideoView);
        adVideoController = new SportAdVideoController(this, adVideoView);
        adVideoController.setAdControllerListener(this);
        adVideoController.onInfo(new SportAdVideoController.SportInfoCallback() {
            @Override
            public void onInfo(long what, long extra) {
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    isPlayAding = true;
                    isFirstPlay = false;
                }
            }
        }).onError(new SportAdVideoController.SportErrorCallback() {
            @Override
            public void onError(long what, long extra) {
            }
        }).onComplete(new SportAdVideoController.SportCompleteCallback() {

            @Override
            public void onComplete() {

            }
        });

        adVideoController.onViewClickListener(new SportAdVideoController.OnViewClickListener() {
            @Override
            public void onViewClick(int res) {
                if (res == R.id.ad_video_finish) {
                    if(send_comment_rl != null)
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(send_comment_rl.getWindowToken(), 0);
                }
            }
        });
    }

    @Override
    public void completeAd() {
        removeAdPlayer();
    }

    /**
     * When ifTime is false the skip goes to the purchase flow with a tracking id; when true,
     * member users get a hint toast and the ad is removed for everyone.
     */
    @Override
    public void adSkip(boolean ifTime) {
        if (!ifTime) {
            UploadUtil.getInstance().createTrackId("401", "5351");
            UploadUtil.getInstance().ReportVideoClickBuyView("401", currentVideoId, "5351");
            gotoBuyMemberPay();
        } else {
            if (SSPreference.getInstance().isMemberUser()){
                showToast(getString(R.string.ad_skip_hint));
            }
            removeAdPlayer();
        }
    }

    /**
     * On completion a try-see video switches to the buy state, and a full video tells the details
     * fragment it ended. The view click listener routes the player's rate, share, try-see, buy and
     * login controls.
     */
    @Override
    public void initVideoPlayer() {
        getGiraffePlayer().onInfo((info, extra) -> {
        }).onError((error, extra) -> {
        }).onComplete(() -> {
            if(!getGiraffePlayer().isTrySee()) {
                if(null!=videoDetailsFragment){
                    videoDetailsFragment.onVideoComplete();
                }
            }else {
                onShowBuyState();
            }
        });
        getGiraffePlayer().onViewClickListener(new BackplayChargeVideoController.OnViewClickListener() {
            @Override
            public void onViewClick(int res) {
                // The clarity dialog only opens when more than one clarity is available.
                if (res == R.id.app_video_rate) {
                    if (null != urlList && urlList.size() > 1) {
                        mClarityDialog.show();
                    }
                }else if(res == R.id.app_video_share){
                    if (null == shareInfo){
                        return;
                    }
                    SNSManager.getInstance().init(NewContinuousPlayActivity.this);
                    ShareEntity entity = ShareUtils.buildShareEntity(shareInfo);
                    entity.setShare_stat_type(1);
                    entity.setContent_id(currentVideoId);
                    entity.setShare_type_sc("点播");
                    // A share type of "2" is kept as sent; any other value is replaced by the
                    // video share type.
                    if (!TextUtils.equals("2", entity.getShare_type())) {
                        entity.setShare_type(RSUtils.getShareType("v"));
                    }
                    entity.setShareUpload("&page=video." + currentVideoId + "&block=bottom"+ "&rseat=share&act=2021&cont=" + currentVideoId + "&atype=6&suba=");
                    ShareDialog.showDialog(NewContinuousPlayActivity.this, entity);
                }else if (res == R.id.try_see_rl){
                    // Saving the id and position before the purchase lets onPlayVideo resume this
                    // video at the same point after payment.
                    continuDurVideoId = currentVideoId;
                   currentDuration =  getGiraffePlayer().getCurrentPosition();

                    gotoBuyMemberPay();
                }else if(res == R.id.finish_buy_tv){
                    gotoBuyMemberPay();
                } else if (res == R.id.try_see_finish_login_rl) {
                    toLogin();
                }
            }

            @Override
            public void exchangeCoupon(String block) {
                RSDataPost.shared().addEvent("&page=video." + currentVideoId + "&block=" + block + "&rseat=exchange&act=3030&cont=" + currentVideoId);
                showVideoExchangeDialog(currentVideoId);
            }

            @Override
            public void buyHintPost(String block,String rseat) {
                RSDataPost.shared().addEvent("&page=video." + currentVideoId + "&block=" + block + "&rseat=" + rseat +"&act=3030&cont=" + currentVideoId);
            }
        });

    }

    /**
     * Leaves the page only while an ad is playing or the main player is not prepared. Logged-in
     * users with free content ("1") go to the shop URI, which after the replaces reads
     * "...&tab=0&position=&need_login=0"; paid content goes to the per-video shop with the article
     * id and URL-encoded title. Exceptions, such as details not loaded yet, are swallowed.
     */
    @Override
    public void gotoBuyMemberPay() {

        super.gotoBuyMemberPay();

        if(isPlayAding || !getGiraffePlayer().getIsPrepare()){
            try{
                if(LoginUtils.isLogin()){
                    if("1".equals(mNewsVideoEntity.getRetData().getCommonBaseInfo().getPayInfo().getIsFree())){
                        RSRouter.shared().jumpToWithUri(this, IxsaTroReportParamUtils.addJumpUriParams("xymtynew://event?page_key=com_shop&tab=0&position=id1_id2&need_login=1".replace("id1_id2", "").replace("need_login=1","need_login=0"), "dianbo"+mNewsVideoEntity.getRetData().getCommonBaseInfo().getValue(), "player"));
                    }else{
                        String title = mNewsVideoEntity.getRetData().getSpecialBaseInfo().getTitle();
                        RSRouter.shared().jumpToWithUri(this, IxsaTroReportParamUtils.addJumpUriParams("xymtynew://event?page_key=db_shop&article_id={id}&video_title={title}".replace("{id}", currentVideoId).replace("{title}",Uri.encode(title)), "dianbo"+mNewsVideoEntity.getRetData().getCommonBaseInfo().getValue(), "player"));
                    }
                }else{
                    toLogin();
                }
            }catch(Exception e){
            }
        }

    }

    /**
     * Routes to login with the content value as the report source; an exception, such as before
     * details have loaded, is swallowed.
     */
    private void toLogin() {
        try{
            RSRouter.shared().jumpToWithUri(this, IxsaTroReportParamUtils.addJumpUriParams("xymtynew://event?page_key=login", mNewsVideoEntity.getRetData().getCommonBaseInfo().getValue(), "player"));
        }catch (Exception e){
        }
    }



    /**
     * Clears the ad flag, then starts the main video at the saved position, or else at the SEEK
     * parameter, which is reset to "0" so later plays begin at the start. An empty videoUrl
     * (cleared by the buy state) starts nothing. Nulling the controller makes onResume and onPause
     * fall through to the main player, and setIsSkipAd creates a new controller.
     */
    @Override
    public void removeAdPlayer() {
        isPlayAding = false;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            back_img.setVisibility(View.VISIBLE);
        }
        Logcat.d("NewContinuousPlayActivity", "removeAdPlayer() :play url:" + videoUrl);
        if (!TextUtils.isEmpty(videoUrl)) {
            if (currentDuration > 0) {
                playVideo(videoUrl,currentDuration);
            } else {
                playVideo(videoUrl, RSEngine.getInt(mParams.SEEK));
                mParams.SEEK="0";
            }
        }
        if (adVideoController != null){
            adVideoController.onDestroy();
            adVideoController = null;
        }
        adVideoView.setVisibility(View.GONE);
        player_rl.removeView(adVideoView);
    }

    /**
     * The black cover and back button are hidden and the clarity dialog closed while the ad plays.
     */
    @Override
    public void playAd() {
        player_black_view.setVisibility(View.GONE);
        back_img.setVisibility(View.GONE);
        mClarityDialog.dismiss();
    }

    /**
     * Stopping first resets the player before the new URL; the clarity pickers are refreshed
     * afterwards from the stored lists and index.
     */
    @Override
    public void playVideo(String videoUrl,int duration) {
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().stop();
            getGiraffePlayer().setVideoId(currentVideoId);
            getGiraffePlayer().play(videoUrl,duration);
            setHeightClarity(urlList, claritys, defClarityIndex);
        }
    }

    private String videoRecommendUri, videoRecommendId;

    @Override
    public void setDefaultVideoId(String videoId) {
        // page is the reporting page key, kept in step with the current video id.
        page = "video." + videoId;
        this.currentVideoId = videoId;
        if(null!=videoDetailsFragment)
            videoDetailsFragment.setDefaultVideoId(videoId);
    }

    @Override
    public void setDefaultAlbumId(String albumId) {
        this.currentAlbumId=albumId;
        if(null!=videoDetailsFragment)
            videoDetailsFragment.setDefaultAlbumId(albumId);
    }

    /**
     * The parameter hides the field of the same name. When false, the current stream is dropped:
     * URL and share info are cleared, playback stops, the black cover returns and the comment list
     * is hidden. The details fragment is told in both cases.
     */
    @Override
    public void  hideVideoList(boolean isShowAlbum) {
        if(isFinishing())
            return;
        if(!isShowAlbum){
            videoUrl = "";
            shareInfo = null;
            getGiraffePlayer().stop();
            player_black_view.setVisibility(View.VISIBLE);
            if(null!=videoCommentFragment){
                videoCommentFragment.hideVideoList();
            }
        }
        if(null!=videoDetailsFragment){
            videoDetailsFragment.hideVideoList(isShowAlbum);
        }
    }

    @Override
    public void  switchVideo(int currentVideoId) {
        if(isFinishing())
            return;
        if(null!=videoDetailsFragment){
            videoDetailsFragment.switchVideo(currentVideoId);
        }
    }
    @Override
    public void  hideAlbum() {
        if(isFinishing())
            return;
        if(null!=videoDetailsFragment){
            videoDetailsFragment.hideAlbum();
        }
    }

    @Override
    public void  switchAlbum(int currentVideoId) {
        if(isFinishing())
            return;
        if(null!=videoDetailsFragment){
            videoDetailsFragment.switchAlbum(currentVideoId);
        }
    }
    @Override
    public void showTranspView() {
        transp_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTranspView() {
        transp_view.setVisibility(View.GONE);
    }

    /**
     * The error state's retry button ends in onRetryClicked, which repeats the detail request.
     */
    @Override
    public void showToastNONet() {
        ToastUtil.showToast(getString(R.string.common_no_net));
        stateView.showErrorState();
    }

    @Override
    public void hideEmptyView() {
        stateView.setVisibility(View.GONE);
        empty_img.setVisibility(View.GONE);
    }

    private NewsVideoEntity mNewsVideoEntity;
    /**
     * Keeps the entity for later purchase and login routing, then refreshes the comment badges and
     * passes the data to the details fragment.
     */
    @Override
    public void onLoadNetDataSuccess(NewsVideoEntity newsVideoEntity) {
        Logcat.d("测试","数据请求成功");
        if(isFinishing())
            return;
        mNewsVideoEntity=newsVideoEntity;
        hideEmptyView();
        bindBottomCommentCount();
        if(null!=videoDetailsFragment){
            videoDetailsFragment.setDefaultVideoId(currentVideoId);
            videoDetailsFragment.onLoadNetDataSuccess(newsVideoEntity);
        }
    }

    /**
     * Starts from zero so an absent or non-positive count hides both badges. A count string longer
     * than one character widens both badges to 28; for example "5" keeps the default width and
     * "12" is widened, and the text is formatted by getWhichCount.
     */
    private void bindBottomCommentCount() {
        commentCount = 0;
        if (mNewsVideoEntity.getRetData().getOtherInfo() != null) {
            String upCarrierNum = mNewsVideoEntity.getRetData().getOtherInfo().getCommentNum();
            commentCount = Utils.parseInt(upCarrierNum);
            if (commentCount > 0) {
                if(upCarrierNum.length()>1){
                    mTxtCommentCountNews.setWidth(28);
                    mTxtCommentCount.setWidth(28);
                }
                mTxtCommentCount.setVisibility(View.VISIBLE);
                mTxtCommentCount.setText(Utils.getWhichCount(upCarrierNum));
                mTxtCommentCountNews.setVisibility(View.VISIBLE);
                mTxtCommentCountNews.setText(Utils.getWhichCount(upCarrierNum));
                return;
            }
        }
        mTxtCommentCountNews.setVisibility(View.GONE);
        mTxtCommentCount.setVisibility(View.GONE);
    }

    /**
     * Passing true to hideVideoList keeps the current stream playing; only the album and list
     * areas are hidden.
     */
    @Override
    public void onLoadAlbumFailure(String notice) {
        hideAlbum();
        hideVideoList(true);
    }

    /**
     * The adapter is created once and reused; resetData gets currentVideoId so the playing item is
     * marked. A position of -1 means load without scrolling.
     */
    @Override
    public void showVideoListNew(List<RetDataBean> albumList, int position) {
        if(isFinishing())
            return;
        if(null!=videoDetailsFragment){
            videoDetailsFragment.showVideoListNew(albumList, position);
        }
        player_black_view.setVisibility(View.GONE);
        if (vertialVideoAdapter == null)
            vertialVideoAdapter = new ContinuousVertialVideoListAdapterNew(this, this);
        vertrial_recycler.setAdapter(vertialVideoAdapter);
        vertialVideoAdapter.resetData(albumList, currentVideoId);
        if(position==-1){
            return;
        }
        vertrialLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Unlike the video list, there is no -1 check, so position is always used for the scroll.
     */
    @Override
    public void showAlbumNew(List<RetDataBean> albumList, int position) {
        if(isFinishing())
            return;
        if(null!=videoDetailsFragment){
            videoDetailsFragment.showAlbumNew(albumList, position);
        }
        if (vertialAlbumAdapter == null) {
            vertialAlbumAdapter = new ContinuousVertialAlbumListAdapterNew(this, this);
        }
        vertrial_album_recycler.setAdapter(vertialAlbumAdapter);
        vertialAlbumAdapter.resetData(albumList, currentAlbumId);
        vertrialAlbumManager.scrollToPositionWithOffset(position, 0);

    }

    /**
     * The empty state is shown only when the details fragment has no albums to show.
     */
    @Override
    public void showErrorView(){
        if(isFinishing())
            return;
        int albumCount=0;
        if(null!=videoDetailsFragment)
            albumCount=videoDetailsFragment.getAlbumCount();
        if(albumCount>0)
            return;
        stateView.showEmptyState();
    }

    /**
     * Without play info the logo defaults to -1, an empty URL and position "-1". Titles go to both
     * the ad and main players, qipuId is only replaced by a non-empty value, and securityVideo at
     * the end starts the authorization for the current and selected clarities.
     */
    @Override
    public void showVideoInfoNew(RetDataBean newsVideoEntity) {
        if(isFinishing())
            return;
        PlayInfoBean playInfoBean = newsVideoEntity.getPlayInfo();
        String  videoTitle= newsVideoEntity.getSpecialBaseInfo().getTitle();
        int logo_visiable=-1;
        String logo_img="";
        String logo_position="-1";
        if (playInfoBean != null) {
            logo_position = playInfoBean.getLogoPosition();
            logo_visiable=(playInfoBean.getIsHaveLogo());
            logo_img =(playInfoBean.getLogoURL());
        }

        if(newsVideoEntity!=null && newsVideoEntity.getOtherInfo()!=null){
            shareInfo=newsVideoEntity.getOtherInfo().getShareInfo();
        }
        if(null!=videoDetailsFragment){
            videoDetailsFragment.showVideoInfoNew(newsVideoEntity);
        }
        if(null!=adVideoController){
            adVideoController.setTitle(videoTitle);
        }
        if(getGiraffePlayer()!=null){
            getGiraffePlayer().setTitle(videoTitle);
            getGiraffePlayer().setHaveLogo(logo_visiable + "");
            getGiraffePlayer().setLiveLogoType(logo_position + "");
            getGiraffePlayer().setLiveLogoUrl(logo_img);
        }

        if(newsVideoEntity.getCommonBaseInfo()!=null && !TextUtils.isEmpty(newsVideoEntity.getCommonBaseInfo().getQipuid())){
            qipuId=newsVideoEntity.getCommonBaseInfo().getQipuid();
        }
        securityVideo(curClarity, selClarity);
    }

    @Override
    public void setShareVideoData(ShareEntity entity) {

    }

    /**
     * Stores the clarity lists and default index used later by setHeightClarity and
     * switchVideoClarity; the previous claritys list is cleared before being replaced.
     */
    @Override
    public void setVideoClarity(String title, List<ClarityEntity> urlList, List<String> claritys, int defClarityIndex) {
        this.urlList=urlList;
        this.defClarityIndex=defClarityIndex;
        if(null!=this.claritys)
            this.claritys.clear();
        this.claritys=claritys;

    }

    /**
     * A null list means nothing to show. Otherwise the entry at defClarityIndex becomes
     * curClarity, with its title and pay flag on the rate button, and both the dialog and the
     * in-player picker are updated.
     */
    private void setHeightClarity(List<ClarityEntity> urlList, List<String> claritys, int defClarityIndex) {
        if(null==urlList)
            return;
        ClarityEntity clarityEntity = urlList.get(defClarityIndex);
        if(null!=clarityEntity){
            curClarity = clarityEntity.getFormat();
            getGiraffePlayer().setRate(clarityEntity.getTitle(), clarityEntity.getIsPay());
            mClarityDialog.setClarityGrade(this, urlList, claritys,defClarityIndex);
            getGiraffePlayer().setClarityGrade(this, urlList, claritys,defClarityIndex,this);
        }
    }

    @Override
    public void showRelativeNews(List<RelatedArticleListBean> mRetData) {

    }

    /**
     * Ignored while casting over DLNA. With the ad switch off or a skip requested, the ad is
     * removed and the main video starts. Otherwise the ad plays with aid "0", except the first ad
     * after an AUTOSKIP entry, which uses the CHID parameter and then clears the flag.
     */
    @Override
    public void setIsSkipAd(boolean isSkipAd) {
        if (!getGiraffePlayer().isDlnaPlaying()) {
            if (!needPlayAdSwitch || isSkipAd){
                removeAdPlayer();
            } else {
                isPlayAding = true;
                if(null == adVideoController){
                    initAdPlayer();
                }
                adVideoController.setVideoId(currentVideoId);
                String aid = "0";
                if (isSwitchSkipAd) {
                    isSwitchSkipAd = false;
                    aid = mParams.CHID;
                }
                adVideoController.play(currentVideoId,aid);
                playAd();
            }
        }
    }

    /**
     * Starts a stream once authorization has produced a URL. Security and buy flags are reset, and
     * canCutClarity is remembered in isSwitch. The try-see and full paths each either resume a
     * saved position or start at the SEEK parameter. While an ad plays nothing starts here, and
     * removeAdPlayer later plays videoUrl.
     */
    @Override
    public void onPlayVideo(String url, String videoId, int trySeeLength,boolean isTrySee,boolean canCutClarity) {
        videoUrl=url;
        isNeedSecurity = false;
        isBuyVideoState = false;
        isSwitch = canCutClarity;
        Logcat.d("NewContinuousPlayActivity","isSwitch------>" + isSwitch);

        Logcat.d("NewContinuousPlayActivity","onPlayVideo videoUrl------>" + videoUrl);
        getGiraffePlayer().setTrySee(isTrySee);
        getGiraffePlayer().setTrySeeDuration(trySeeLength);
        // The player gets the raw length above; only the local value used for comparisons falls
        // back to TRY_SEE_TIME when it is zero or less.
        if (isTrySee) {
            if (trySeeLength <= 0) {
                trySeeLength = TRY_SEE_TIME;
            }
        }
        // Try-see hides the full-screen rate control and blanks both clarities, since clarity
        // choice does not apply to a preview.
        if (isTrySee) {
            getGiraffePlayer().setRateVisible4FullScreen(false);
            getGiraffePlayer().exitPlayView();
            curClarity = "";
            selClarity = "";
            // Same video as the saved position: with a 360000 limit, a saved 400000 goes straight
            // to the buy state, while 120000 shows the try-see bar and resumes at 120000.
            if(videoId.equals(continuDurVideoId)) {
                if(currentDuration > 0 && currentDuration >= trySeeLength){
                    onShowBuyState();
                } else if(currentDuration >= 0 && currentDuration < trySeeLength){
                    getGiraffePlayer().onShowTrySeeView(trySeeLength);
                    getGiraffePlayer().hideBuyView();
                    showBuyGetCoupon(videoId);
                    if(!isPlayAding && videoId.equals(continuDurVideoId)) {
                        playVideo(videoUrl, currentDuration);
                    }
                }
            } else{
                // A different video shows the try-see bar and starts at the SEEK parameter, which
                // is then reset.
                getGiraffePlayer().onShowTrySeeView(trySeeLength);
                getGiraffePlayer().hideBuyView();
                showBuyGetCoupon(videoId);
                if(!isPlayAding && videoId.equals(videoId)) {
                    playVideo(videoUrl,  RSEngine.getInt(mParams.SEEK));
                    mParams.SEEK="0";
                }
            }
        } else {
            getGiraffePlayer().setRateVisible4FullScreen(true);
            getGiraffePlayer().hideTrySeeView();
            getGiraffePlayer().hideBuyView();
            // Full playback: a user-selected clarity is shown on the player before it starts.
            if(!isPlayAding) {
                if (!TextUtils.isEmpty(selClarity))
                    getGiraffePlayer().setCurrentClarity(selClarity);//显示选择清晰度而不是清晰度名称
                // Returning to the same video (after purchase or a clarity change). If clarity
                // cannot be switched and no URL came back, the user is sent to purchase; otherwise
                // the selected clarity becomes current and playback resumes at the saved position
                // or SEEK.
                if (videoId.equals(continuDurVideoId)) {
                    getGiraffePlayer().setSwitchClarity(canCutClarity);
                    if (!canCutClarity && TextUtils.isEmpty(videoUrl)) {
                        gotoBuyMemberPay();
                        return;
                    } else {
                        curClarity = selClarity;

                        if (currentDuration > 0) {
                            playVideo(videoUrl, currentDuration);
                        } else {
                            playVideo(videoUrl, RSEngine.getInt(mParams.SEEK));
                            mParams.SEEK="0";
                        }
                    }
                } else {
                    // A different video drops the pending selection back to the playing clarity
                    // and turns clarity switching off.
                    selClarity = curClarity;
                    getGiraffePlayer().setSwitchClarity(false);
                    playVideo(videoUrl, RSEngine.getInt(mParams.SEEK));
                    mParams.SEEK="0";
                    isSwitch = false;
                }
            }
        }
        // Updated last so the comparisons above still see the previous current id.
        currentVideoId = videoId;
    }

    //    该方法中试看的时候，页面展示结束
    @Override
    public void onTrySeeEnd(int duration) {
        // Saving the end position and id means a later onPlayVideo for this video finds the
        // position at or past the limit and goes straight to the buy state.
        currentDuration = duration;
       continuDurVideoId = currentVideoId;
        getGiraffePlayer().onShowBuyState();
    }

    @Override
    public void onShowBuyState() {
        Logcat.d("NewContinuousPlayActivity", "onShowBuyState()---------------");
        // Clearing videoUrl stops removeAdPlayer from restarting the video; isBuyVideoState then
        // keeps onResume from resuming it.
        videoUrl = "";
        selClarity = "";
        curClarity = "";

        showBuyGetCoupon(currentVideoId);
        getGiraffePlayer().onShowBuyState();
        getGiraffePlayer().onActivityPause();
        getGiraffePlayer().stop();
        isBuyVideoState = true;
    }

    /**
     * Resets the try-see overlay to its default look and requests the coupon count for this video.
     */
    private void showBuyGetCoupon(String videoId) {
        Logcat.d("NewContinuousPlayActivity", "获取优惠券 视频id="+videoId);
        getGiraffePlayer().onShowTrySeeUIDef();
        getCouponCount(videoId);
    }

    @Override
    public void setBuyTitleMsg(String titleMsg) {
        getGiraffePlayer().setBuyTitle(titleMsg);
    }

    @Override
    public void onSecurityErrorState(String ret) {
        showToast(ret);
    }

    /**
     * Both success paths mark a pending check and re-run authorization with the current and
     * selected clarities, so the now-permitted stream replaces the preview.
     */
    @Override
    public void onPaySuccess() {
        super.onPaySuccess();
        isNeedSecurity = true;
        securityVideo(curClarity, selClarity);
    }
    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        isNeedSecurity = true;
        securityVideo(curClarity, selClarity);
    }

    /**
     * True only for spm1 "home" with spm2 "feed"; TextUtils.equals accepts null for either.
     */
    public boolean getSkipAdSwitch(String spm1, String spm2) {
        return TextUtils.equals(spm1, "home")&&TextUtils.equals(spm2, "feed");
    }

    /**
     * Hands the id, clarities and auto-skip flag to the security control and pauses the main
     * player while the check runs.
     */
    private void securityVideo(String curClarity, String selClarity) {
        securiryConrol.setVideoInfo(currentVideoId, curClarity, selClarity,isSwitchSkipAd);
        if (getGiraffePlayer()!=null){
            getGiraffePlayer().onActivityPause();
            Logcat.d("NewContinuousPlayActivity", "getGiraffePlayer().onActivityPause()--------");
        }
    }

    /**
     * 切换清晰度并播放
     * @param urlList 清晰度播放url列表
     * @param defClarityIndex 选中清晰度的序号
     * @param selClarity 选中的清晰度
     * @param isCutVideo 是否断点播放
     */
    private void switchVideoClarity(List<ClarityEntity> urlList, int defClarityIndex, String selClarity, boolean isCutVideo) {
        // The index must be valid in both urlList and claritys. With isCutVideo the new stream
        // starts at the player's current position, otherwise at 0.
        this.defClarityIndex = defClarityIndex;
        this.selClarity = selClarity;
        curClarity = selClarity;
        int time = isCutVideo ? getGiraffePlayer().getCurrentPosition() : 0;
        //根据序号的选择， 播放视频
        String videoUrl = urlList.get(defClarityIndex).getUrl();
        String subTitle = claritys.get(defClarityIndex);

        String title = urlList.get(defClarityIndex).getTitle();
        String isPay = urlList.get(defClarityIndex).getIsPay();

        getGiraffePlayer().setSwitchClarity(true);
        getGiraffePlayer().setRate(title, isPay);
        getGiraffePlayer().setSub_title(subTitle);
        getGiraffePlayer().setCurrentClarity(curClarity);//显示选择清晰度而不是清晰度名称
        getGiraffePlayer().play(videoUrl, time);

        if(isCutVideo){
            if(getGiraffePlayer().isDlnaPlaying()){
            }
        }
    }

    @Override
    public void onClarityChanged(int index, String selClarity) {
        super.onClarityChanged(index, selClarity);

        continuDurVideoId = currentVideoId;
        if (getGiraffePlayer() != null) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }

        switchVideoClarity(urlList, index, selClarity, true);
        setHeightClarity(urlList, claritys, defClarityIndex);
    }

    /**
     * A failed login drops the requested clarity entirely, while a failed payment reverts it to
     * the one playing.
     */
    @Override
    public void noLogin() {
        super.noLogin();
        isSwitch = false;
        selClarity = "";
    }

    @Override
    public void noPay() {
        super.noPay();
        isSwitch = false;
        selClarity = curClarity;
    }
    @Override
    public void onClarityNotChanged() {
        super.onClarityNotChanged();
    }

    @Override
    public void onClarityPay(int index, String selClarity) {
        super.onClarityPay(index, selClarity);

        continuDurVideoId = currentVideoId;
        if (getGiraffePlayer() != null) {
            currentDuration = getGiraffePlayer().getCurrentPosition();
        }

        this.selClarity = selClarity;
        UploadUtil.getInstance().createTrackId("401", "5355");
        UploadUtil.getInstance().ReportVideoClickBuyView("401", currentVideoId, "5355");
        gotoBuyMemberPay();
    }

    @Override
    public void onVolumeChange() {
        super.onVolumeChange();
        int vol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (getGiraffePlayer() != null){
            getGiraffePlayer().setVideoAudio(vol);
        }
        if (adVideoController != null){
            adVideoController.setVideoAudio(vol);
        }
    }

    @Override
    public void onNetWorkChange() {
        super.onNetWorkChange();
        getGiraffePlayer().onNetworkChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_img:
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
                break;
            case R.id.videos_more_tv:
                // Toggles the video list panel; only opening it posts a report.
                if(!isShow){
                    isShow = true;
                    video_vertrial_rl.setVisibility(View.VISIBLE);
                    video_vertrial_rl.setClickable(true);
                    String eventParam = "&page=video." + currentVideoId + "&act=3030"
                            + "&block=play_list&rseat=more";
                    RSDataPost.shared().addEvent(eventParam + getSourceParams(this));
                    showAnim(video_vertrial_rl);

                }else {
                    isShow = false;

                    video_vertrial_rl.setVisibility(View.GONE);
                    hideAnim(video_vertrial_rl);
                }
                break;
            case R.id.videos_close_img://收起视频
                isShow = false;
                video_vertrial_rl.setVisibility(View.GONE);
                hideAnim(video_vertrial_rl);
                break;
            case R.id.albums_close_img://收起专辑
                isShowAlbum = false;
                album_vertrial_rl.setVisibility(View.GONE);
                hideAnim(album_vertrial_rl);

                break;
            case R.id.rl_video_r_item:
            case R.id.tv_video_r_play:
                // Without a recommended URI the tap is ignored; otherwise the page routes to it
                // and closes.
                if (TextUtils.isEmpty(videoRecommendUri)) return;
                RSRouter.shared().jumpToWithUri(this, IxsaTroReportParamUtils.addJumpUriParams(videoRecommendUri, "dianbo"+currentVideoId, "finish_interactive"));
                RSDataPost.shared().addEvent("&page=video." + currentVideoId + "&block=finish_interactive&rseat=play&act=3030&cont=" + videoRecommendId);
                finish();
                break;
            case R.id.iv_comment:
                generateSmoothScrool();

                // The comment button always starts a top-level comment.
                isFromReply = false;
                String eventParam = "&page=video." + currentVideoId;
                String videoEvent = eventParam + "&block=bottom&rseat=c_button&act=3030&cont=" + currentVideoId + "&atype=6&suba=";
                RSDataPost.shared().addEvent(videoEvent);
                break;
            case  R.id.iv_share:
                generateShareDialog(v,"bottom");
                break;
            case R.id.ll_video_r_replay:
                // Replaying hides the end card, which also releases the portrait lock.
                getGiraffePlayer().replay();
                hidePlayEndRecommend();
                RSDataPost.shared().addEvent("&page=video." + currentVideoId + "&block=finish_interactive&rseat=replay&act=3030&cont=" + currentVideoId);
                break;
            case R.id.ll_video_r_share:
                generateShareDialog(v,"finish_interactive");

                break;

        }
    }

    /**
     * Switches both the strip and the pager to the comments tab; the check on albumPlayTb guards
     * calls before initView.
     */
    public void generateSmoothScrool(){
        if (albumPlayTb != null) {
            albumPlayTb.setCurrentTab(1);
            vp_video_indicator.setCurrentItem(1);
        }
    }


    /**
     * Without share data only a toast is shown; block names where the share came from in the
     * upload string.
     */
    private void generateShareDialog(View v,String block) {
        if (shareInfo == null) {
            Toast.makeText(NewContinuousPlayActivity.this, getResources().getString(R.string.share_no_data), Toast.LENGTH_SHORT).show();
            return;
        }
        SNSManager.getInstance().init(NewContinuousPlayActivity.this);
        ShareEntity entity = ShareUtils.buildShareEntity(shareInfo);
        entity.setShare_stat_type(1);
        entity.setContent_id(currentVideoId);
        entity.setShare_type_sc("点播");
        if (!TextUtils.equals("2", entity.getShare_type())) {
            entity.setShare_type(RSUtils.getShareType("v"));
        }
        entity.setShareUpload("&page=video." + currentVideoId  + "&block="+block + "&rseat=share&act=2021&cont=" + currentVideoId + "&atype=6&suba=");
        ShareDialog.showDialog(NewContinuousPlayActivity.this, entity);
    }

    /**
     * The dialog is created once and reused; nick is the hint, and it is empty for a top-level
     * comment.
     */
    private void showEditDialog(String nick) {
        if (editDialog == null)
            editDialog = new EditDialog(this, R.style.custom_dialog2);
        editDialog.SendBottomId(send_comment_rl);
        editDialog.setHint(nick);
        editDialog.show();
        editDialog.setCommentListenner(this);
        editDialog.showSoftKeyWord();
    }

    private boolean isFromReply;

    @Override
    public void reply(NewCommentEntity.RetDataBean.CommentListBean commentListBean, int position, String tagType) {
        mSelectComment = commentListBean;
        mSelectPosition = position;
        mTagType = tagType;

        if(!LoginUtils.isLogin()){
            IntentUtils.startLoginActivity(this,"normal");
            return;
        }

        if(mMoreReplyLayout.getVisibility() == View.VISIBLE) {
            mMoreReplyLayout.reply(commentListBean, position, true);
            isFromReply = true;
            return;
        }
        mMoreReplyLayout.reply(commentListBean, position, false);
        isFromReply = true;
        showEditDialog(commentListBean.getNick());

    }

    @Override
    public void moreReply(NewCommentEntity.RetDataBean.CommentListBean bean, int position, String tagType) {
        mMoreReplyLayout.setShareCommetVisible(false);
        mMoreReplyLayout.setVisibility(View.VISIBLE);
        showAnim(mMoreReplyLayout);
        mMoreReplyLayout.setCommentBean(bean, position, tagType);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        Logcat.d(TAG,"当前界面可见="+isFront);
        if(!isFront)
            return;
        String tag = event.getmTag();
        if (tag.equals("hideEmptyTransLayout")) {
            hideTranspView();
        }else if (tag.equals("hideContinuesTranspView")) {
            hideTranspView();
        }else if (tag.equals("hideContinuesEmptyImage")) {
            // 无需处理
        }else if (tag.equals("get_continues_comment")) {
            if(event.getObj() != null){
                if(null!=videoCommentFragment){
                    videoCommentFragment.switchVideo((String)event.getObj());
                }
            }
        }else if (tag.equals("show_content")) {
            if(null!=videoCommentFragment){
                videoCommentFragment.clearFooterView();
            }
        }else if (tag.equals("already_bottom")) {
            if(null!=videoCommentFragment){
                videoCommentFragment.noMore();
            }
        }else if (tag.equals("show_comment_tablayout")) {
            hideAnim(mMoreReplyLayout);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10001){
            //设备跳转回来，设备是连接成功的状态
            getGiraffePlayer().handleDlna();
        }
    }

    @Override
    public void onCommentSendClick(String comStr) {

        comStr = comStr.trim();
        if(!TextUtils.isEmpty(currentVideoId)) {
            if(isFromReply) {
                if(null!=videoCommentFragment&&videoCommentFragment.mCommentView!=null) {
                    videoCommentFragment.mCommentView.addCommentOrReply(comStr, currentVideoId, mSelectComment.getId(), "A", mSelectPosition, mTagType);
                }
            }else{
                if(null!=videoCommentFragment&&videoCommentFragment.mCommentView!=null) {
                    videoCommentFragment.mCommentView.addCommentOrReply(comStr, currentVideoId, null, "A", -1, mTagType);
                }
            }
        }else{
            Toast.makeText(NewContinuousPlayActivity.this, "无法发送",Toast.LENGTH_SHORT).show();
        }
        if (editDialog != null)
            editDialog.dismiss();

    }

    @Override
    protected void onPause() {
        super.onPause();
        Logcat.d("NewContinuousPlayActivity", "activity pause---------");
        if (getGiraffePlayer() != null){
            getGiraffePlayer().onActivityPause();
            Logcat.d("NewContinuousPlayActivity", "getGiraffePlayer pause---------");
        }
        if (adVideoController != null) {
            adVideoController.onPause();
            Logcat.d("NewContinuousPlayActivity", "adVideoController pause---------");
        }

        dismissDialog();
        UploadUtil.getInstance().updateOldPage("401");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(adVideoController != null){
            adVideoController.onConfigurationChanged(newConfig);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            showFullScreenNavigation();
            setPlayerLayoutParams();
            getGiraffePlayer().setFullScreenShow(true);
            mClarityDialog.dismiss();
            if (!isPlayAding) {
                back_img.setVisibility(View.VISIBLE);
            }
            send_comment_rl.setVisibility(View.VISIBLE);
            vp_video_indicator.setVisibility(View.VISIBLE);
            if (isShow) {
                video_vertrial_rl.setVisibility(View.VISIBLE);
            }
            if(isShowAlbum){
                album_vertrial_rl.setVisibility(View.VISIBLE);
            }
        } else { //横屏
            hideFullScreenNavigation();
            setPlayerLayoutParams();
            getGiraffePlayer().setFullScreenShow(true);
            back_img.setVisibility(View.GONE);
            send_comment_rl.setVisibility(View.GONE);
            vp_video_indicator.setVisibility(View.GONE);
            album_vertrial_rl.setVisibility(View.GONE);
            video_vertrial_rl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        keepScreenLight(false);
        dismissDialog();//销毁dialog，避免内存泄漏
        stateView.destroy();

        if(getGiraffePlayer()!=null){
            Dispatcher.runOnHttpThread(new Runnable() {
                @Override
                public void run() {
                    getGiraffePlayer().onDestroy();
                }
            });
        }
        if(adVideoController != null){
            Dispatcher.runOnHttpThread(new Runnable() {
                @Override
                public void run() {
                    adVideoController.onDestroy();
                }
            });
        }
        if(volumeReceiver!=null){
            unregisterReceiver(volumeReceiver);
        }
        if(networkReceiver!=null){
            unregisterReceiver(networkReceiver);
        }
        if(loginReceiver!=null){
            loginBroadcast.unregisterReceiver(loginReceiver);
        }
        if(payReceiver!=null){
            payBroadcast.unregisterReceiver(payReceiver);
        }
        if(noPayReceiver!=null){
            noLoginBroadcast.unregisterReceiver(noPayReceiver);
        }

        if(null!=softKeyboardStateHelper) {
            softKeyboardStateHelper.removeSoftKeyboardStateListener(listener);
        }

        getGiraffePlayer().setSecurityProtocal(null);

        timeOffset = System.currentTimeMillis() - timeOffset;
        SensorsDataUploadUtil.getInstance().trackMotionEvent("outBrowsePage", SensorDataEntity.buildExitActivityEntity("411", "回放页", currentVideoId, (int) timeOffset, source_page));
        continuousPresenter.onDetatch();

    }

    @Override
    public void onCommentSucces() {
        if(isFinishing())
            return;
        mTxtCommentCountNews.setVisibility(View.VISIBLE);
        mTxtCommentCount.setVisibility(View.VISIBLE);
        if(commentCount <= 0) {
            mTxtCommentCount.setText("1");
            mTxtCommentCountNews.setText("1");
            commentCount = 1;
            if(null!=videoDetailsFragment){
                videoDetailsFragment.setCommentCount("1");
            }
        } else {
            mTxtCommentCount.setText(Utils.getWhichCount(String.valueOf(++commentCount)));
            mTxtCommentCountNews.setText(Utils.getWhichCount(String.valueOf(commentCount)));
            if(null!=videoDetailsFragment){
                videoDetailsFragment.setCommentCount(Utils.getWhichCount(String.valueOf(commentCount)));
            }
        }
        if (!TextUtils.isEmpty(mFirstCurrentId)) {
            EventBus.getDefault().post(new MessageEvent("notify_update_comment_count", 0, mFirstCurrentId));
        }

        generateSmoothScrool();
    }

    private void generateScroolFirstPosition() {
        if(null!= videoDetailsFragment )
            videoDetailsFragment.scroolFirstPosition();
    }

    @Override
    public void onRetryClicked() {
        continuousPresenter.loadArticalDetail(currentVideoId);
    }

    /**
     * Clears the saved position and its id so the new video starts fresh, marks it in the list,
     * points the comment fragment at it, flags a video click on the presenter and reloads details.
     */
    public void switchVideo(int position, String currentVideoId, ShareInfoBean shareInfo) {
        this.currentVideoId = currentVideoId;
        continuDurVideoId = "";
        currentDuration = 0;
        this.shareInfo=shareInfo;
        if(null!=vertialVideoAdapter){
            vertialVideoAdapter.setCurrentVideoId(currentVideoId);;
            vertialVideoAdapter.notifyDataSetChanged();
            vertrialLayoutManager.scrollToPositionWithOffset(position, 0);
        }
        if(null!=videoCommentFragment)
            videoCommentFragment.switchVideo(currentVideoId);

        continuousPresenter.setClickVideo(true);
        continuousPresenter.setClickAlbum(false);
        continuousPresenter.loadArticalDetail(currentVideoId);
        hidePlayEndRecommend();
    }

    /**
     * Expects vertialAlbumAdapter to exist already, created by showAlbumNew or albumMore. Loads
     * the album's video data through the presenter with the click flags set for an album.
     */
    public void switchAlbum(int position, String currentVideoId) {
        currentAlbumId=currentVideoId;
        vertialAlbumAdapter.setCurrentAlbumId(currentVideoId);
        vertialAlbumAdapter.notifyDataSetChanged();
        vertrialAlbumManager.scrollToPositionWithOffset(position, 0);

        continuousPresenter.setClickVideo(false);
        continuousPresenter.setClickAlbum(true);
        continuousPresenter.onLoadVideoData(currentVideoId,false);
        hidePlayEndRecommend();
    }

    /**
     * Toggles the album panel; opening it creates the adapter if needed, fills it and posts a
     * report.
     */
    public void albumMore(List<RetDataBean> albumList,String currentAlbumId) {
        if(!isShowAlbum){
            isShowAlbum = true;
            album_vertrial_rl.setVisibility(View.VISIBLE);
            album_vertrial_rl.setClickable(true);
            showAnim(album_vertrial_rl);

            if (vertialAlbumAdapter == null) {
                vertialAlbumAdapter = new ContinuousVertialAlbumListAdapterNew(this, this);
            }
            vertrial_album_recycler.setAdapter(vertialAlbumAdapter);
            vertialAlbumAdapter.resetData(albumList, currentAlbumId);

            String eventParam = "&page=video." + currentVideoId + "&act=3030" + "&block=more-wonderful&rseat=more";
            RSDataPost.shared().addEvent(eventParam + getSourceParams(this));
        }else {
            isShowAlbum = false;
            album_vertrial_rl.setVisibility(View.GONE);
            hideAnim(album_vertrial_rl);
        }

    }

    /**
     * Bound once, the first time the end card's ViewStub is inflated.
     */
    private SimpleDraweeView iv_video_r_icon;  // 播放完成后的推荐图
    private DinProTextView dtv_video_r_duration; // 视频时长
    private TextView tv_video_r_title; // 播放完成后的推荐标题
    private TextView tv_video_sport_name; // 播放完成后的推荐运动名称
    private ImageView iv_video_sport_icon; // 播放完成后的推荐运动图标
    private TextView tv_video_r_play; // 播放完成后后的播放按钮
    private LinearLayout ll_video_r_play; // 播放按钮的容器
    private ViewStub vs_video_end; // 播放完成后推荐布局容器
    /**
     * Null beans are ignored. The screen is locked to portrait and the stub inflated only once,
     * with a non-null vs_video_end marking that. The play button and duration appear only for type
     * "V" (any case); the jump URI and content id are kept for the click handlers.
     */
    public void showPlayEndRecommend(RelatedArticleListBean bean) {
        if(null == bean) return;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getGiraffePlayer().hidePlayBtn();
        if (vs_video_end == null) {
            vs_video_end = (ViewStub) findViewById(R.id.vs_video_end);
            vs_video_end.inflate();
            iv_video_r_icon = (SimpleDraweeView) findViewById(R.id.iv_video_r_icon);
            dtv_video_r_duration = (DinProTextView) findViewById(R.id.dtv_video_r_duration);
            ll_video_r_play = (LinearLayout) findViewById(R.id.ll_video_r_play);
            tv_video_r_title = (TextView) findViewById(R.id.tv_video_r_title);
            tv_video_sport_name =(TextView)findViewById(R.id.tv_video_sport_name);
            iv_video_sport_icon =(ImageView)findViewById(R.id.iv_video_sport_icon);
            tv_video_r_play = (TextView) findViewById(R.id.tv_video_r_play);

            ((RelativeLayout) findViewById(R.id.rl_video_r_item)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.ll_video_r_replay)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.ll_video_r_share)).setOnClickListener(this);
            tv_video_r_play.setOnClickListener(this);
        }
        vs_video_end.setVisibility(View.VISIBLE);

        CommonBaseInfoBean commonBaseInfo = bean.getCommonBaseInfo();
        PicInfoBean picInfo = bean.getPicInfo();
        SpecialBaseInfoBean specialBaseInfo = bean.getSpecialBaseInfo();
        JumpInfoBean jumpInfo = bean.getJumpInfo();
        if (jumpInfo != null) {
            videoRecommendUri = jumpInfo.getIxsatroAndroidUri();
        }

        if (picInfo != null) {
            iv_video_r_icon.setImageURI(picInfo.getRecommendPicOrigin());
        }
        if (specialBaseInfo != null) {
            tv_video_r_title.setText(StringUtils.defaultIfEmpty(specialBaseInfo.getTitle(), ""));
        }
        SportNumberInfoBean sportNumberInfoBean = bean.getSportNumberInfo();
        if (sportNumberInfoBean != null) {
            tv_video_sport_name.setText(StringUtils.defaultIfEmpty(sportNumberInfoBean.getSportName(), ""));
        } else {
            tv_video_sport_name.setText("");
        }
        UIHelper.setSportTagUi(tv_video_sport_name, sportNumberInfoBean, 14);
        if (commonBaseInfo != null) {
            videoRecommendId = commonBaseInfo.getValue();
            if ("V".equalsIgnoreCase(commonBaseInfo.getType())) {
                ll_video_r_play.setVisibility(View.VISIBLE);
                tv_video_r_play.setVisibility(View.VISIBLE);
                dtv_video_r_duration.setVisibility(View.VISIBLE);
                dtv_video_r_duration.setText(specialBaseInfo != null ? StringUtils.defaultIfEmpty(specialBaseInfo.getPlayTime(), "") : "");
            } else {
                ll_video_r_play.setVisibility(View.GONE);
                tv_video_r_play.setVisibility(View.GONE);
                dtv_video_r_duration.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the card if it was inflated and returns orientation to the sensor, undoing the
     * portrait lock.
     */
    private void hidePlayEndRecommend() {
        if(vs_video_end!=null)
            vs_video_end.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

}
