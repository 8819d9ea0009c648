package com.ixsatro.mobile.overseas.matchvideomodule.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.entity.match.LivingOperatingInfo;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.overseas.view.LiveNarratorView;
import com.ixsatro.mobile.overseas.view.MarqueeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * This activity is the callback target for the player, the outs fragment, the marquee, the
 * narrator view, gifts, gift animation sequencing and calls. Each of these listeners reaches back
 * into this one instance.
 */
public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, LiveNarratorView.ClickNarratorListener, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener {
    private static final String TAG = "LiveVideoActivity";
    /**
     * Evaluates to 0 milliseconds, so it adds no delay wherever it is used.
     */
    private static final int TRY_SEE_HEART = 0 * 60 * 1000;
    /**
     * 10 * 1000 = 10,000 ms (10 seconds).
     */
    private static final int TRY_HEART = 10 * 1000;
    /**
     * 5 * 60 * 1000 = 300,000 ms (5 minutes). This is an instance field and not final, so each
     * activity can change its own heartbeat interval.
     */
    private int LIVE_HEART = 5 * 60 * 1000;
    private LiveTabFragmentAdapter pagerAdapter = null;

    private LinearLayout line_item_ll, rate_item_ll;
    /**
     * 开始播放直播（获取列表）
     */
    private static final int START_LIVE = 1;
    /**
     * Same value as START_LIVE (1). Any handler that receives both must tell them apart by where
     * they come from, not by the number.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * 开始心跳
     */
    private static final int SATRT_LIVE_HEART = 2;
    /**
     * 播放广告
     */
    private static final int LIVE_AD = 3;
    /**
     * 直播上报
     */
    private static final int LIVE_REPORT = 4;
    /**
     * 广告跳过倒计时
     */
    private static final int PLAY_AD = 5;
    /**
     * 音量变化广播
     */
    public static final String VOLUME_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    /**
     * 110 * 1000 = 110,000 ms. This field is static and not final, so a change here applies to
     * every instance of this activity in the process.
     */
    private static int LIVE_REPORT_TIME = 110 * 1000;

    /**
     * 是否存在广告
     */
    private int liveAdTime = -1;
    /**
     * 直播广告链接
     */
    private String adUrl = null;
    /**
     * 广告的索引
     */
    private int adIndex = 0;
    /**
     * 试看链接
     */
    private String trySeeUrl = null;
    /**
     * 当前视频链接
     */
    private String currentVideoUrl = null;
    /**
     * 当前视频格式
     */
    private String currentFormat = null;
    /**
     * 用户手动选中的格式(没有是null)
     */
    private String selectFormat = null;
    /**
     * 是否有多语言
     */
    boolean hasMoreLine = false;
    /**
     * 是否开了心跳连接  默认手动开
     */
    boolean isStartHeart = true;
    /**
     * 是否正常播放直播(未封盘/未赛事结束/未直播中断)
     */
    boolean isLive = false;
    /**
     * 视频行列表
     */
    private List<String> lineList = new ArrayList<>();
    private LivingOperatingInfo livingOperatingInfo;
    /**
     * 所支持的语言
     */
    private List<LiveUrlEntity.LiveLanguage> languageList;
    /**
     * 10 and 11 sit apart from the codes 1 to 5 above, so one handler can receive all of them
     * without a clash.
     */
    private static final int HIDE_PUSH_IM_MESSAGE = 11;
    private static final int SHOW_PUSH_IM_MESSAGE = 10;

    /**
     * 同步发言间隔时间 3s
     */
    private static final int SEND_VIDEO_NUM = 3000;
    /**
     * 上一次发言时间
     */
    private long lastSendTime;
    /**
     * 当前发言时间
     */
    private long curSendTime;

    private String lastSendText;

    private MatchLivePresenter matchLivePresenter;
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    private String buyMatchname;
    private SameTimeGamesMessageEntity sameTimeMessage;

    private String isSkip;
    private int defaultLiveAdTime;

    LiveVideoRedMessageEntity messageEntity;

    /**
     * 广告总时长[区间]
     */
    private Double mTotalDuration;
    /**
     * 通过广告时长
     */
    private Double mAdSkipDuration;

    private List<String> clkLists, impLists;

    private boolean isAdOnResume;

    private CommonBaseInfoBean commonBaseInfo;
    private OtherInfoBean otherInfo;
    private PayInfoBean payInfo;
    private String playerId, qipuId;
    /**
     * 是否有其他比赛
     */
    private boolean hasSameTimeGames = false;
    private boolean isPlayStart = false;

    private PayReceiver receiver;
    private NoPayReceiver noPayReceiver;
    private EnterChatballReceiver chatballEnterReceiver;

    /**
     * Public and mutable, so code outside this class may change these flags.
     */
    public boolean isVideoNum = false;
    public boolean isVideoStart = false;

    private boolean fromBuySuc;

    private boolean trySeeToastShow = false;

    private String currentLanguage;
    private String currentLine, currentRoom;
    private String selectLanguage;
    private String selectLine;
    private String nomalLanguage;
    private String nomalLine, nomalRoom;
    private View view_anchor;


    /**
     * 收到进入聊球的广播时关闭当前页面
     */
    class EnterChatballReceiver extends BroadcastReceiver {

        /**
         * Only "enter_chatball" closes the page. Every other action is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // The constant is the receiver of equals, so a null action is just ignored here.
            if ("enter_chatball".equals(intent.getAction())) {
                finish();
            }
        }
    }

    private MyVolumeReceiver volumeReceiver;

    /**
     * Watches system volume broadcasts so the player's volume follows the hardware keys.
     */
    private class MyVolumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 音量变化时同步播放器音量
            if (intent.getAction().equals(VOLUME_ACTION)) {
                // audioManager must be assigned before this receiver is registered, or this line
                // throws NullPointerException. The value is a STREAM_MUSIC index, from 0 up to
                // that stream's maximum.
                int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 当前的媒体音量
                // The raw stream index is passed on unchanged, so the player's volume follows the
                // system media volume step for step.
                getGiraffePlayer().setVideoAudio(currVolume);
            }
        }

    }

    private LocalBroadcastManager myLocalBroadcast;
    private LocalBroadcastManager myLocalBroadcast2;
    private LocalBroadcastManager myLocalBroadcast3;

    private String matchname;
    private AudioManager audioManager;

    private static final String DNOTPLAY = "notplay";
    /**
     * Public so other classes can compare match types against the same strings.
     */
    public static final String MATCH_TYPE_A = "A";
    public static final String MATCH_TYPE_B = "B";
    public static final String MATCH_TYPE_C = "C";
    private static final String VIP = "VIP";
    private static final String VIPPLUS = "VIPPLUS";

    int adCurrentPosition;
    private String adId;
    private RelativeLayout ad_rl;
    private List<SportAdEntity.RetDataBean.AdmBean> admLists;
    CountDownTimer aiqiuTimer;
    private ImageView aiqiu_pormit_img;
    private ImageView back_img;
    int bitmap_height;
    int bitmap_width;
    private FrameLayout bottm_rl;
    TextView buy_statue_tv;
    TextView buy_tv;
    private List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> clarity;
    int click_trysee_type;
    private RelativeLayout connect_state_rl;
    private TextView coupons_count_tv;
    private TextView coupons_exchange_tv;
    private LinearLayout coupons_ll;
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;
    long currentTime;
    private TextView disconnect_but;
    private boolean dlnaInited;
    private SimpleDraweeView enter_chatball_img;
    ImageView guest_img;
    TextView guest_name_tv;
    private RelativeLayout guide_room_rl;
    private RelativeLayout horizontal_line;
    private ImageView horizontal_line_img;
    ImageView host_img;
    TextView host_name_tv;
    int[] imageSize;
    private RelativeLayout imgLoading;
    protected ImageView img_lian_ji;
    private ImageView img_lian_ji_portart;
    boolean isAnimaPlaying;
    private RelativeLayout line_rl;
    private ScrollView line_scrollview;
    /**
     * Holds this activity weakly, so anything given this reference does not keep a finished
     * activity alive.
     */
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
    private RelativeLayout live_ll;
    private SportAdEntity mAdEntity;
    private SlidingTabLayout mIndicator;
    private SportAdEntity.RetDataBean mRetData;
    private String match_state;
    int moveY;
    private LiveNarratorView narratorView;
    private ImageView narrator_sign_img;
    private ImageView narrator_status_img;
    private FrameLayout narrator_tip_tl;
    RelativeLayout no_start_rl;
    LinearLayout nostart_login_rl;
    private ImageButton num_img_video;
    private ImageView num_img_video_horizontal;
    private TextView num_text_video;
    private TextView num_text_video_horizontal;
    private RelativeLayout rate_rl;
    private ScrollView rate_scrollview;
    CountDownTimer redShowTimer;
    String red_ad_img_url;
    private RelativeLayout red_rl;
    ImageView refresh_back_img;
    ImageView refresh_img;
    LinearLayout rl_buy_status;
    private ImageView roome_guide_img;
    private ShareEntity shareEntity;
    private ImageButton share_video_img;
    private String source_page;
    String subtitle;
    TextView subtitle_tv;
    TextView time_tv;
    TextView title_tv;
    private long trySeeEndTime;
    String trySeeMatch;
    private long trySeeStartTime;
    private String trySeeType;
    LinearLayout try_see_finish_login_rl;
    RelativeLayout try_see_finish_rl;
    RelativeLayout try_see_rl;
    String trysee;
    TextView trysee_coupons_change_tv;
    TextView trysee_coupons_count_tv;
    LinearLayout trysee_coupons_rl;
    TextView trysee_finish_buy_tv;
    TextView trysee_finish_text;
    private TextView txt_login;
    TextView txt_open_vip;
    private long userTrySeeEndTime;
    private RelativeLayout vertical_line;
    private ImageView vertical_line_img;
    private ViewPager viewPager;
    private boolean isFromLogin = false;
    private boolean isRefresh = false;
    private int watchCount = 0;
    /**
     * Starts at zero until a value is assigned.
     */
    private long timeOffset = 0L;
    private boolean isNarratorShow = true;
    /**
     * Starts empty rather than null, so string use before the first assignment does not throw.
     */
    private String gamesCount = "";
}
