/*
 * Turns one match-detail response into playback through a fixed chain. setMtachData parses the
 * detail and the try-see entitlement into liveUrlEntity's tree of languages, rooms, lines and
 * formats, then posts handler message 1, which runs setDetailData to choose the charge path or the
 * free path. Those paths resolve a url with getVideoUrlForRoomFormat and call preparePlay, which
 * either requests an ad or goes straight to playLiveUrl; loadAdSuccess posts message 5 to start
 * the countdown and the first ad, and onVPComplete and onVPError walk the ad list and fall back to
 * preparePlay after the last creative. MyHandler carries every timer: 0 rechecks the try-see
 * window, SATRT_LIVE_HEART and LIVE_REPORT repeat while live, 3 ticks the ad countdown, 200 polls
 * cast progress and 3000 hides the same-time hint. Login, payment and voucher exchange end in
 * PayReceiver requesting the detail again, with fromBuySuc and isFromLogin steering what the next
 * pass does.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.RedPacketEntity;
import com.ixsatro.mobile.common.entity.SSLiveHeartEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.ValidateEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.match.LivingOperatingInfo;
import com.ixsatro.mobile.common.entity.match.MatchRoomInfo;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.dlna.DlnaManager;
import com.ixsatro.mobile.overseas.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.overseas.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.config.UrlConfigUtils;
import com.ixsatro.mobile.overseas.danmu.DanmuController;
import com.ixsatro.mobile.overseas.listener.CommonListener;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.SelectTeamDialog;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.horatal.BallSelectHGiftDialog;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.horatal.PerformGiftHoratalLayout;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.vertacal.BallSelectGiftDialog;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.vertacal.PerformGiftVerticalLayout;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.MatchLivePresenterImpl;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.view.RainEntranceView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.view.RainEntranceViewL;
import com.ixsatro.mobile.overseas.push.SSNotificaitonManager;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.sportAd.SportAdUtils;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.ChatDanMuUtils;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.ReportCompete;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.ShareUtils;
import com.ixsatro.mobile.overseas.utils.StringUtils;
import com.ixsatro.mobile.overseas.utils.TabFragmentUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.overseas.view.LiveNarratorView;
import com.ixsatro.mobile.overseas.view.MarqueeView;
import com.ixsatro.mobile.overseas.widget.IMSendDanmuDialog;
import com.ixsatro.mobile.overseas.widget.Toast;
import com.umeng.analytics.MobclickAgent;
import com.velrevo.platinum.Device;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import master.flame.danmaku.ui.widget.DanmakuView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Live match screen. It plays the match stream on top of BaseLiveVideoActivity and handles
 * sharing, DLNA casting, line and clarity choice, narrators and operation slots. It decides from
 * sale status, login, expiry and the try-see window whether to play the full stream, play a
 * try-see, or show the not-started or buy overlay. It keeps three copies of language, room, line
 * and format: current (last combination that resolved to a playable url), nomal (used for the next
 * lookup) and select. It adds gifts, team selection, call animations and chat tabs; portrait and
 * landscape each keep their own gift dialog and gift animation layer.
 * <p>
 * This activity is the callback target for the player, the outs fragment, the marquee, the
 * narrator view, gifts, gift animation sequencing and calls. Each of these listeners reaches back
 * into this one instance.
 */
public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, LiveNarratorView.ClickNarratorListener, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener {
    private static final String TAG = "LiveVideoActivity";
    private static final int TRY_SEE_HEART = 0 * 60 * 1000;
    private static final int TRY_HEART = 10 * 1000;
    /**
     * Heartbeat delay in milliseconds, 300000 by default. initView replaces it with
     * SSApplication.appHeartBeatTime seconds times 1000, so a value of "60" gives 60000. It is an
     * instance field, so each new screen starts from the default before that override is applied.
     */
    private int LIVE_HEART = 5 * 60 * 1000;
    /**
     * Created on the first initViewPager call and then kept; later detail refreshes only push new
     * data into it. Several methods null-check it because the detail may not have arrived yet when
     * they run.
     */
    private LiveTabFragmentAdapter pagerAdapter = null;

    /**
     * Hold one inflated row per line and per clarity. Each row's TextView carries its list index
     * as a tag, and the click handlers read that tag back to find the chosen entry, so rows must
     * be added in list order.
     */
    private LinearLayout line_item_ll, rate_item_ll;
    /**
     * 开始播放直播（获取列表）
     */
    private static final int START_LIVE = 1;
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
     * Interval in milliseconds between periodic live reports, 110000 by default. It is static and
     * initView overwrites it from SSApplication.appLiveReportTime seconds, so a new value stays in
     * force for later screens in the same process.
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
    /**
     * Taken from retData in setMtachData. It decides whether the chat-ball entry shows and what a
     * tap on it does: a slot of type "interaction" opens the chat room, any other type follows the
     * slot's jump uri.
     */
    private LivingOperatingInfo livingOperatingInfo;
    /**
     * 所支持的语言
     */
    private List<LiveUrlEntity.LiveLanguage> languageList;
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

    /**
     * Text of the last comment sent from the danmaku dialog; null until the first send and read
     * only by the repeat check in sendComment.
     */
    private String lastSendText;

    /**
     * The strong field keeps the presenter alive for the activity's lifetime, so the weak
     * reference below turns null only once the activity itself is gone; callers still null-check
     * it before use.
     */
    private MatchLivePresenter matchLivePresenter;
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    /**
     * Home and guest team names joined with "VS", built in setDetailData; it becomes the player
     * title and is passed to the single-match buy page.
     */
    private String buyMatchname;//购买节目单名称
    /**
     * Latest same-time games message, set by showSameTimeGames or the pushed message; setNumImg
     * and setSameTimeGameMessage read its count, where "0" means there is nothing to show.
     */
    private SameTimeGamesMessageEntity sameTimeMessage;

    private String isSkip;
    /**
     * Seconds of ad time still to run across the remaining creatives. loadAdSuccess sets it from
     * the response duration, each finished creative subtracts its own duration, and showTimer
     * subtracts the seconds already played of the current one. For example 45 with a finished
     * 15-second creative leaves 30.
     */
    private int defaultLiveAdTime; // 广告倒计时默认的时长

    /**
     * Last red-packet message added; PayReceiver uses it to claim the prize when a login that was
     * started from a packet tap completes.
     */
    LiveVideoRedMessageEntity messageEntity;

    /**
     * 广告总时长[区间]
     */
    private Double mTotalDuration;
    /**
     * 通过广告时长
     */
    private Double mAdSkipDuration;

    /**
     * Tracking url lists of the current creative, replaced by parseAd on each creative change.
     * Impression urls are reported on every onVPPlaying during an ad; click urls are reported once
     * per creative, guarded by creative.isReport().
     */
    private List<String> clkLists, impLists;

    /**
     * Set in onResume while an ad is on screen. showTimer then falls back to adCurrentPosition
     * when the resumed player still reports position 0, and clears the flag once a real position
     * is read.
     */
    private boolean isAdOnResume;

    /**
     * All three are unpacked from retData in setMtachData; payInfo feeds convertMatchType and
     * therefore every branch that depends on the match type.
     */
    private CommonBaseInfoBean commonBaseInfo;
    private OtherInfoBean otherInfo;
    private PayInfoBean payInfo;
    /**
     * playerId tags every liveData2 report of this screen so the stages of one session can be
     * linked; qipuId is refreshed from each detail and again on a narrator switch.
     */
    private String playerId, qipuId;
    /**
     * 是否有其他比赛
     */
    private boolean hasSameTimeGames = false;

    /**
     * Becomes true once playLiveUrl runs; setSameTimeGameMessage shows the same-time hint only
     * after that.
     */
    private boolean isPlayStart = false; // 视频加载完成后显示

    /**
     * Registered in onCreate and unregistered in onDestroy; each reacts only to the local
     * broadcast actions in its filter.
     */
    private PayReceiver receiver;
    private NoPayReceiver noPayReceiver;
    private EnterChatballReceiver chatballEnterReceiver;

    /**
     * isVideoNum turns true when message 3000 hides the wide hint, after which the short count
     * label may show. isVideoStart records that the wide hint was already shown once, so later
     * counts only update the label text.
     */
    public boolean isVideoNum = false;
    public boolean isVideoStart = false;

    /**
     * Set by PayReceiver on every login or payment broadcast before the detail reload. preparePlay
     * and NoPayReceiver clear it, and getVideoUrlForRoomFormat reads it to choose between
     * reverting the selection and falling back to the server defaults when no url is found.
     */
    private boolean fromBuySuc;

    /**
     * Ensures the try-see toast appears only on the first try-see onVPPlaying of this screen.
     */
    private boolean trySeeToastShow = false;

    /**
     * 当前显示的语言
     */
    private String currentLanguage;
    /**
     * getVideoUrlForRoomFormat and switchRoomUrl copy one combination into all three copies, and
     * the cancel paths in onSwitchNarrator and NoPayReceiver copy current back into select, so a
     * declined purchase returns to what was playing.
     */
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
         * Closes this screen when a chat-ball room is entered. The receiver is registered only for
         * that action, so the action check is a second guard.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("enter_chatball".equals(intent.getAction())) {
                finish();
            }
        }
    }

    private MyVolumeReceiver volumeReceiver;//广播接收者

    private class MyVolumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 音量变化时同步播放器音量
            if (intent.getAction().equals(VOLUME_ACTION)) {
                // Reads the music stream volume on every system volume change and passes it to the
                // player, so the player's volume follows the hardware keys.
                int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 当前的媒体音量
                getGiraffePlayer().setVideoAudio(currVolume);
            }
        }

    }

    /**
     * LocalBroadcastManager.getInstance returns one shared manager per process, so these three
     * fields refer to the same manager; each is used to register and later unregister one
     * receiver.
     */
    private LocalBroadcastManager myLocalBroadcast;
    private LocalBroadcastManager myLocalBroadcast2;
    private LocalBroadcastManager myLocalBroadcast3;
    private String matchname;//节目名称

    private AudioManager audioManager;//音量管理器

    /**
     * Marker url meaning the user's entitlement does not cover a format. The url builder in
     * setMtachData produces it, and every playability check compares against the literal
     * "notplay".
     */
    private static final String DNOTPLAY = "notplay";
    /**
     * Match types returned by convertMatchType: A when the single-match right is set, B for a
     * specific or public right, C for a free match or when no flag applies.
     */
    public static final String MATCH_TYPE_A = "A";
    public static final String MATCH_TYPE_B = "B";
    public static final String MATCH_TYPE_C = "C";
    /**
     * User levels compared with liveUrlEntity.getUserLevel(); the checks in this class use the
     * literal strings.
     */
    private static final String VIP = "VIP";
    private static final String VIPPLUS = "VIPPLUS";

    /**
     * Ad position in milliseconds, saved in onPause, handed to the player in onResume and used by
     * showTimer right after a resume.
     */
    int adCurrentPosition;
    private String adId;
    private RelativeLayout ad_rl;
    private List<SportAdEntity.RetDataBean.AdmBean> admLists;
    /**
     * Three-second timer that hides the assistant guide image; onDestroy cancels it.
     */
    CountDownTimer aiqiuTimer;
    private ImageView aiqiu_pormit_img;
    private ImageView back_img;
    int bitmap_height;
    int bitmap_width;
    private FrameLayout bottm_rl;
    TextView buy_statue_tv;
    TextView buy_tv;
    /**
     * Clarity list from the detail response. setMtachData builds one format entry per item for
     * each line that offers it, and getVideoUrl reads a title from this list at the same index as
     * the matched format.
     */
    private List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> clarity;
    /**
     * Which action the try-see buy button takes: 1 for a visitor, 2 for a logged-in user with
     * vouchers (exchange), 3 for a logged-in user without vouchers. Set by chargeMatchLogic and
     * showCouponPrompt.
     */
    int click_trysee_type;
    private RelativeLayout connect_state_rl;
    private TextView coupons_count_tv;
    private TextView coupons_exchange_tv;
    private LinearLayout coupons_ll;
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;
    /**
     * Seconds since the epoch at the last try-see check; preparePlay compares it with
     * trySeeEndTime to decide whether try-see still counts.
     */
    long currentTime;
    private TextView disconnect_but;
    private boolean dlnaInited;
    private SimpleDraweeView enter_chatball_img;
    ImageView guest_img;       // 客队头像
    TextView guest_name_tv;    // 客队名
    private RelativeLayout guide_room_rl;
    private RelativeLayout horizontal_line; //引导更个线路布局
    private ImageView horizontal_line_img;
    ImageView host_img;        // 主队头像
    TextView host_name_tv;     // 主队名
    /**
     * Width and height in pixels that the presenter returns for an image ad.
     */
    int[] imageSize;
    private RelativeLayout imgLoading;

    /**
     * 横屏飘星连击动画
     */
    protected ImageView img_lian_ji;

    /**
     * 竖屏飘星连击动画
     */
    private ImageView img_lian_ji_portart;
    /**
     * True during the narrator slide animation; the narrator toggle ignores taps until the
     * animation ends, so two slides never overlap.
     */
    boolean isAnimaPlaying;

    /*更多线路*/
    private RelativeLayout line_rl;
    private ScrollView line_scrollview;
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
    private RelativeLayout live_ll;
    private SportAdEntity mAdEntity;
    private SlidingTabLayout mIndicator;
    private SportAdEntity.RetDataBean mRetData;
    private String match_state;

    // 解说栏位移动画的距离及播放状态
    int moveY;
    private LiveNarratorView narratorView;
    private ImageView narrator_sign_img;
    private ImageView narrator_status_img;
    private FrameLayout narrator_tip_tl;
    RelativeLayout no_start_rl; // 未开始展示
    LinearLayout nostart_login_rl; // 未开始登录注册
    private ImageButton num_img_video;
    private ImageView num_img_video_horizontal;
    private TextView num_text_video;
    private TextView num_text_video_horizontal;
    private RelativeLayout rate_rl;
    private ScrollView rate_scrollview;
    CountDownTimer redShowTimer;
    /**
     * Every delayed red-packet timer that has not fired yet. A timer removes itself when it fires,
     * and onDestroy cancels the rest so no packet view is added after teardown.
     */
    private final List<CountDownTimer> redShowTimers = new ArrayList<>();
    String red_ad_img_url;
    private RelativeLayout red_rl;
    ImageView refresh_back_img;
    ImageView refresh_img;      // 刷新图片
    LinearLayout rl_buy_status;
    private ImageView roome_guide_img;
    private ShareEntity shareEntity;

    private ImageButton share_video_img;   //分享图片
    private String source_page;
    String subtitle;
    TextView subtitle_tv;      // 订阅文字

    TextView time_tv;          //比赛时间
    TextView title_tv;
    /**
     * Try-see window end in seconds, taken from the signal end time. trySeeStartTime is the window
     * start converted from milliseconds, and try-see plays only while the current second is after
     * the start and before both this end and userTrySeeEndTime.
     */
    private long trySeeEndTime;
    String trySeeMatch;         //可试看比赛
    private long trySeeStartTime;
    private String trySeeType;
    LinearLayout try_see_finish_login_rl;
    RelativeLayout try_see_finish_rl;
    RelativeLayout try_see_rl;  // 底部vip提示
    String trysee;
    TextView trysee_coupons_change_tv;
    TextView trysee_coupons_count_tv;
    LinearLayout trysee_coupons_rl;
    TextView trysee_finish_buy_tv;
    TextView trysee_finish_text;
    private TextView txt_login;
    TextView txt_open_vip;
    /**
     * Per-user try-see limit in seconds; when it passes before the signal end, requestTryHeart
     * shows the quota text instead of the window text.
     */
    private long userTrySeeEndTime;
    private RelativeLayout vertical_line;//引导更个线路布局
    private ImageView vertical_line_img;
    private ViewPager viewPager;
    /**
     * Set by PayReceiver after a login that did not start from visitor try-see or the outs page.
     * The charge and free paths then send the user straight to payment if the reloaded detail
     * still has no playable url.
     */
    private boolean isFromLogin = false;   // 是否从登录界面过来
    /**
     * Set by the refresh button so the next chargeMatchLogic skips the voucher count request once,
     * then reset there.
     */
    private boolean isRefresh = false;
    /**
     * Voucher count from showCouponPrompt; shown in the exchange dialog and used to pick the
     * try-see button action.
     */
    private int watchCount = 0;
    /**
     * Holds the start time in milliseconds recorded when config loading begins; onDestroy replaces
     * it with the elapsed time.
     */
    private long timeOffset = 0L;
    private boolean isNarratorShow = true;
    /**
     * Last same-time count string seen; setSameTimeGameMessage shows the player controls only when
     * a new count differs from it.
     */
    private String gamesCount = "";

    /**
     * MyHandler holds the activity weakly, so delayed messages still queued do not keep a finished
     * screen alive; onDestroy still clears all of them.
     */
    private final MyHandler handler = new MyHandler(this);

    /**
     * One listener for most buttons, dispatched by view id; several branches record a click report
     * before acting.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.finish_img) {
                LiveVideoActivity.this.hideInputMethod(view);
                LiveVideoActivity.this.onBackPressed();
            } else if (id == R.id.share_img_video) {
                ShareEntity entity = new ShareEntity();
                // Nothing can be shared until setDetailData has built shareEntity from the detail.
                if (shareEntity == null) {
                    return;
                }
                entity.setContent_id(shareEntity.getContent_id());
                entity.setShare_title(shareEntity.getShare_title());
                entity.setShare_icon(shareEntity.getShare_icon());
                entity.setShare_desc(shareEntity.getShare_desc());
                entity.setShare_type(shareEntity.getShare_type());
                entity.setShare_type_sc(shareEntity.getShare_type_sc());
                entity.setShare_new_url(shareEntity.getShare_new_url());

                entity.setIsWeibo(shareEntity.getIsWeibo());
                entity.setIsCopyLink(shareEntity.getIsCopyLink());
                entity.setIsQQFriend(shareEntity.getIsQQFriend());
                entity.setIsWeixinCircle(shareEntity.getIsWeixinCircle());
                entity.setIsWeixinFriend(shareEntity.getIsWeixinFriend());
                entity.setShare_stat_type(0);
                MobclickAgent.onEvent(liveVideoActivityWeakReference.get(), "V400_50001");
                // Share type "2" is kept; any other type is replaced by the video share type.
                if (!"2".equals(entity.getShare_type())) {
                    entity.setShare_type("share_type_video");
                }
                entity.setContent_id(matchId);
                entity.setShare_type_sc("直播");
                entity.setShare_url("");
                // The current room is appended so the shared link opens the same room: a base of
                // "page" becomes "page?matchRoom=R", while "page?a=1" becomes
                // "page?a=1&matchRoom=R".
                if (shareEntity.getShare_url().contains("?")) {
                    entity.setShare_url(shareEntity.getShare_url() + "&matchRoom=" + currentRoom);
                } else {
                    entity.setShare_url(shareEntity.getShare_url() + "?matchRoom=" + currentRoom);
                }
                shareDialog = ShareDialog.showDialog(LiveVideoActivity.this.liveVideoActivityWeakReference.get(), entity);
            } else if (id == R.id.tv_img) {
                UploadUtil.getInstance().tvImageDlnaClick(LiveVideoActivity.this,"400",matchId);
                handleDlna(true);
            } else if (id == R.id.room_guide_img) {
                guide_room_rl.setVisibility(View.GONE);
                // The guide flag is stored false so the room guide is not shown again; the line
                // guide follows it only when the room has several lines.
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.FRIST_OPEN_LIVE, false);
                if (hasMoreLine) {
                    showGuideMoreLine();
                }
            } else if (id == R.id.guide_vertical_line_img) {
                vertical_line.setVisibility(View.GONE);
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.FRIST_MORE_LINE_LIVE, false);
            } else if (id == R.id.guide_horizontal_line_img) {
                horizontal_line.setVisibility(View.GONE);

                SSPreference.getInstance().putBoolean(SSPreference.PrefID.FRIST_MORE_LINE_LIVE, false);
            } else if (id == R.id.line_rl) {
                line_rl.setVisibility(View.GONE);
                isLineShow = false;
            } else if (id == R.id.select_rl) {
                rate_rl.setVisibility(View.GONE);
                isRateShow = false;
            } else if (id == R.id.num_img_video) {
                UploadUtil.getInstance().uploadPortraitBMScreenButtonClickOrShow("3030", "", matchId);
                // Opening the same-time list needs a playing video; a failure inside the player
                // call is ignored and nothing else happens.
                if (getGiraffePlayer().isPlaying()) {
                    try {
                        getGiraffePlayer().performClickSameMatch();
                    } catch (Exception e) {
                    }

                } else {
                    Toast.makeText(LiveVideoActivity.this, "请稍后重试", 1500).show();
                }
            } else if (id == R.id.reconnect_img) {
                retryDlanConn();
            } else if (id == R.id.disconnect_but) {
                exitDlna();
            } else if (id == R.id.cut_device_tv) {//切换设备
                handleDlna(false);
            } else if (id == R.id.cut_rate_but) {//切换画质
                // The button still carries its placeholder text until a clarity title has been
                // set, so there is nothing to choose from yet.
                if (TextUtils.equals("清晰度", cut_rate_but.getText().toString())) {
                    return;
                }
                if (retData != null && retData.clarity != null) {
                    showDlanClarity(cut_rate_but, selectFormat, retData.clarity);
                }
            } else if (id == R.id.img_lian_ji) {//寰宇运营位
                onLianJiClick();
            } else if (id == R.id.join_chatball_img) {//聊天互动
                if (retData == null || livingOperatingInfo == null ||
                        livingOperatingInfo.interactionAdConfig_2 == null) {
                    return;
                }
                // An "interaction" slot opens the chat room, which needs login; any other type
                // follows the slot's jump uri after recording the click.
                if ("interaction".equals(livingOperatingInfo.interactionAdConfig_2.type)) {
                    UploadUtil.getInstance().uploadLiveRoomData(matchId, "living", "small");
                    if (isLogin()) {
                        IntentUtils.startEnterImRoomActivity(liveVideoActivityWeakReference.get(), matchId);
                    } else {
                        gotoLogin();
                    }
                } else {
                    //功能跳转
                    if (liveUrlEntity != null &&
                            liveUrlEntity.getInteractionAdConfig_2() != null &&
                            liveUrlEntity.getInteractionAdConfig_2().jump != null &&
                            liveUrlEntity.getInteractionAdConfig_2().jump.jumpInfo != null) {
                        UploadUtil.getInstance().createTrackId("400", "558");
                        UploadUtil.getInstance().uploadClickAdData(liveUrlEntity.getInteractionAdConfig_2().id);
                        String skipUrl = liveUrlEntity.getInteractionAdConfig_2().jump.jumpInfo.getIxsatroAndroidUri();
                        RSRouter.shared().jumpToWithUri(LiveVideoActivity.this, skipUrl);
                    }
                }
            } else if (id == R.id.fl_live_answer_landscape) {
                openAnswerLandscrapeLayout(false);
            } else if (id == R.id.img_answer) {
                openAnswerLayout(false);
            } else if (id == R.id.narrator_status_img) {//直播3主播互动
                if (isAnimaPlaying) {
                    return;
                }
                // Toggles the narrator bar by sliding live_ll up or down by moveY and flips the
                // arrow icon; each change is reported with its direction.
                if(isNarratorShow){
                    isNarratorShow=false;
                    setNarratorGone(500L);
                    narrator_sign_img.setBackgroundResource(R.drawable.narrator_down);

                    UploadUtil.getInstance().uploadOpenNarrator("shouqiyanboshi",matchId);

                }else {
                    setNarratorVisiable();
                    isNarratorShow=true;
                    narrator_sign_img.setBackgroundResource(R.drawable.narrator_up);
                    UploadUtil.getInstance().uploadOpenNarrator("zhanshiyanboshi",matchId);
                }
            } else if (id == R.id.nostart_login_rl) {
                uploadButtonClick("514", "514", "1");
                gotoLogin();
            } else if (id == R.id.rl_buy_status) {
                uploadButtonClick("509", "509", "1");
                gotoPay(isMemberOnly, "normal");
            } else if (id == R.id.finish_buy_tv) {
                uploadVideoButtonClick("5354");
                // isTrySeeFinish is true only when a logged-in user's try-see ended, so the button
                // leads to payment; after a visitor's try-see it leads to login.
                if (isTrySeeFinish) {
                    gotoPay(isMemberOnly, "normal");
                } else {
                    gotoLogin();
                }
            } else if (id == R.id.refresh_img) {
                // Spins the refresh icon, reports the refresh stage and requests the detail again
                // for nomalRoom; isRefresh keeps the following chargeMatchLogic from requesting
                // the voucher count.
                Animation animation = AnimationUtils.loadAnimation(liveVideoActivityWeakReference.get(), R.anim.games_refresh_rotate_anim);
                animation.setInterpolator(new LinearInterpolator());
                refresh_back_img.startAnimation(animation);
                if (matchLivePresenterWeakReference.get() != null) {
                    UploadUtil.getInstance().liveData2(LiveVideoActivity.this, "4", "", matchId, playerId, videoUrl, isTrySee, currentFormat);
                    matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, nomalRoom);
                }
                isRefresh = true;

            } else if (id == R.id.try_see_buy) {//试看购买按钮
                uploadButtonClick("523", "523", "1");
                //判断是否点击试看结束页面按钮
                if (click_trysee_type == 2) {
                    // Type 2 means the user holds vouchers, so the button offers an exchange
                    // instead of payment.
                    couponsExchange();
                } else {
                    gotoPay(isMemberOnly, "trySee");
                }
            } else if (id == R.id.coupons_exchange_tv || id == R.id.trysee_coupons_exchange_tv) {
                //看不够，兑换播币
                UploadUtil.getInstance().uploadLiveChangeCoupon(matchId);
                couponsExchange();
            } else if (id == R.id.try_see_finish_login_rl) {//登陆按钮
                uploadVideoButtonClick("5354");
                gotoLogin();
            }
        }
    };

    private boolean isHasSelectTeamDialogShow = false;

    boolean isOnlyLogin = false;

    private boolean isReqAdDone = false;
    private String mSkip = "";
    private String mSkipText = "";
    /**
     * trySeeStatus turns "1" in chargeMatchLogic when the current second lies inside the try-see
     * window. state and newState mirror the match status fields and default to "1"; isMemberOnly
     * is true for type B, and isbuy mirrors the "buy" flag of the entitlement response.
     */
    String trySeeStatus = "0";
    boolean isMemberOnly = false;
    boolean isFree = false;
    boolean isbuy = false;
    String state = "1";
    String newState = "1";
    private boolean isVisitorTrySee = false;
    public boolean isTrySeeFinish = false;
    boolean isLottery = false;

    /**
     * Reads the match and room from the intent, registers receivers, wires the player and IM
     * manager, builds the views, then requests the match detail and the gift list. initView must
     * run before initTask, which hands the gift queue to the two layers found there, and all view
     * setup must finish before the detail arrives, because setDetailData writes into these views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keepScreenLight(true);
        setContentView(R.layout.actvity_games_live);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Intent intent = getIntent();
        // Extras arrive in one of two forms: a JSON "params" string with match_id and room keys,
        // or separate matchid, state, source_page and selectRoom extras. A malformed params string
        // is logged and leaves matchId as it was.
        String params = intent.getStringExtra("params");
        if (TextUtils.isEmpty(params)) {
            matchId = intent.getStringExtra("matchid");
            match_state = intent.getStringExtra("state");
            source_page = intent.getStringExtra("source_page");
            selectRoom = intent.getStringExtra("selectRoom");
        } else {
            try {
                JSONObject paramsJson = JSONObject.parseObject(params);
                matchId = paramsJson.getString("match_id");
                selectRoom = paramsJson.getString("room");
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        // The language is the part of the room before the first "_", so a room of "x_y" selects
        // language "x" before any detail has arrived.
        if (!TextUtils.isEmpty(selectRoom)) {
            String[] strings = new StringUtils().splitString(selectRoom, "_");
            if (strings != null && strings.length > 0) {
                selectLanguage = strings[0];
            }
        }
        // liveUrlEntity exists before the detail arrives so early callbacks can read its match id;
        // setMtachData fills in the rest.
        liveUrlEntity = new LiveUrlEntity();
        liveUrlEntity.setMatchid(matchId);
        if (getIntent().hasExtra("backMainActitiy")) {
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
        }
        liveVideoActivityWeakReference = new WeakReference<>(this);
        matchLivePresenter = new MatchLivePresenterImpl(this, this);
        matchLivePresenterWeakReference = new WeakReference<>(matchLivePresenter);
        UploadUtil.getInstance().enterPageUpLoad(this, "400", matchId);

        audioManager = (AudioManager) liveVideoActivityWeakReference.get().getSystemService(Context.AUDIO_SERVICE);//音量管理器

        // The pay and login receiver reloads the detail; the no-pay receiver restores the previous
        // selection. Both go through the local broadcast manager and are unregistered in
        // onDestroy.
        receiver = new PayReceiver();
        myLocalBroadcast = LocalBroadcastManager.getInstance(liveVideoActivityWeakReference.get());
        IntentFilter filter = new IntentFilter();
        filter.addAction("has_pay_success_action");
        filter.addAction("login_success");
        myLocalBroadcast.registerReceiver(receiver, filter);

		  /* 广播 */
        noPayReceiver = new NoPayReceiver();
        myLocalBroadcast2 = LocalBroadcastManager.getInstance(liveVideoActivityWeakReference.get());
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("no_pay_back");
        filter2.addAction("no_login_success");
        myLocalBroadcast2.registerReceiver(noPayReceiver, filter2);

        volumeReceiver = new MyVolumeReceiver();
        //注册音量广播
        IntentFilter volume_filter = new IntentFilter();
        volume_filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        // Volume changes are system broadcasts, so this receiver goes through
        // Context.registerReceiver and is removed with unregisterReceiver rather than through the
        // local manager.
        registerReceiver(volumeReceiver, volume_filter);

        registerNetWorkReceiver();

        myLocalBroadcast3 = LocalBroadcastManager.getInstance(liveVideoActivityWeakReference.get());
        chatballEnterReceiver = new EnterChatballReceiver();
        IntentFilter filter3 = new IntentFilter();
        filter3.addAction("enter_chatball");
        myLocalBroadcast3.registerReceiver(chatballEnterReceiver, filter3);

        //获取当前音量
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        getGiraffePlayer().setVideoAudio(currentVolume);
        getGiraffePlayer().setMatchid(matchId);
        // The IM manager gets this screen as its view and message listener before the detail
        // arrives; setMtachData later joins the chat group and onDestroy leaves it.
        TencentLiveIMManager.getInstance().setBaseView(liveVideoActivityWeakReference.get(), false);
        TencentLiveIMManager.getInstance().setMsgListener(this);
        initView();

        initBottom();

        initNoPlayView();

        initTrySeeView();

        initTrySeeFinishView();

        initTask();

        // Prefixing "000" to the current milliseconds makes an id for this playback session; a
        // time of 1234 would give "0001234".
        playerId = String.format("000%s", System.currentTimeMillis());
        // Requests the detail with the room from the intent, which may be null; the answer is
        // handled in setMtachData.
        matchLivePresenter.getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, selectRoom);
        matchLivePresenter.loadGiftDatas(matchId);
        // Config loads on the HTTP thread; timeOffset records the start time there, and onDestroy
        // turns it into the elapsed time.
        Dispatcher.runOnHttpThread(()->{
            timeOffset = System.currentTimeMillis();
            loadConfig();
        });
        pushRedThread();
        hideDanmaku();
    }

    /**
     * One GiftTasks queue serves both gift layers, so a rotation keeps pending animations, and
     * playNextAnim is called back when the queue wants its next item.
     */
    private void initTask() {
        mAnimTasks = new GiftTasks();
        mAnimTasks.listener = this;
        mPVGL.setAnimTask(mAnimTasks);
        mPGHL.setAnimTask(mAnimTasks);
    }

    /**
     * 初始化页面
     */
    private void initView() {

        // Server-provided intervals are in seconds, so "300" becomes 300000 ms; empty values keep
        // the defaults.
        if (!TextUtils.isEmpty(SSApplication.appHeartBeatTime)) {
            LIVE_HEART = Integer.valueOf(SSApplication.appHeartBeatTime) * 1000;
        }

        if (!TextUtils.isEmpty(SSApplication.appLiveReportTime)) {
            LIVE_REPORT_TIME = Integer.valueOf(SSApplication.appLiveReportTime) * 1000;
        }
        ratioRelativeLayout = (RelativeLayout) findViewById(R.id.video_player);
        back_img = (ImageView) findViewById(R.id.finish_img);

        tv_img = (ImageButton) findViewById(R.id.tv_img);

        share_video_img = (ImageButton) findViewById(R.id.share_img_video);

        num_img_video = (ImageButton) findViewById(R.id.num_img_video);

        num_text_video = (TextView) findViewById(R.id.num_text_video);

        num_text_video_horizontal = (TextView) findViewById(R.id.num_text_video_horizontal);

        num_img_video_horizontal = (ImageView) findViewById(R.id.num_img_video_horizontal);

        narratorView = (LiveNarratorView) findViewById(R.id.narrator_rl);

        narratorView.setClickNarratorListener(this);

        narrator_tip_tl = (FrameLayout) findViewById(R.id.narrator_tip_tl);

        narrator_status_img = (ImageView) findViewById(R.id.narrator_status_img);

        narrator_sign_img = (ImageView) findViewById(R.id.narrator_sign_img);

        live_ll = (RelativeLayout) findViewById(R.id.live_ll);

        rate_rl = (RelativeLayout) findViewById(R.id.select_rl);

        rate_scrollview = (ScrollView) findViewById(R.id.rate_scrollview);

        rate_item_ll = (LinearLayout) findViewById(R.id.rate_item_ll);

        line_rl = (RelativeLayout) findViewById(R.id.line_rl);

        line_scrollview = (ScrollView) findViewById(R.id.line_scrollview);

        line_item_ll = (LinearLayout) findViewById(R.id.line_item_ll);

        aiqiu_pormit_img = (ImageView) findViewById(R.id.aiqiu_pormit_img);

        connect_rl = (LinearLayout) findViewById(R.id.connect_rl);

        cut_device_tv = (TextView) findViewById(R.id.cut_device_tv);

        connect_state_rl = (RelativeLayout) findViewById(R.id.connect_tv_bg);

        connect_state_tv = (TextView) findViewById(R.id.connect_state_tv);

        connect_device_tv = (TextView) findViewById(R.id.connect_device_tv);

        reconnect_img = (ImageView) findViewById(R.id.reconnect_img);

        disconnect_but = (TextView) findViewById(R.id.disconnect_but);

        cut_rate_but = (TextView) findViewById(R.id.cut_rate_but);

        img_lian_ji = (ImageView) findViewById(R.id.img_lian_ji);

        guide_room_rl = (RelativeLayout) findViewById(R.id.guide_room_rl);
        roome_guide_img = (ImageView) findViewById(R.id.room_guide_img);
        vertical_line = (RelativeLayout) findViewById(R.id.guide_vertical_line_rl);
        horizontal_line = (RelativeLayout) findViewById(R.id.guide_horizontal_line_rl);
        vertical_line_img = (ImageView) findViewById(R.id.guide_vertical_line_img);
        horizontal_line_img = (ImageView) findViewById(R.id.guide_horizontal_line_img);


        coupons_ll = (LinearLayout) findViewById(R.id.live_coupons_rl);

        coupons_count_tv = (TextView) findViewById(R.id.coupons_count_tv);

        coupons_exchange_tv = (TextView) findViewById(R.id.coupons_exchange_tv);

        mPVGL = (PerformGiftVerticalLayout) findViewById(R.id.perform_layout);

        mPGHL = (PerformGiftHoratalLayout) findViewById(R.id.perform_gift_horatal_layout);

        red_rl = (RelativeLayout) findViewById(R.id.red_rl);

        ad_rl = (RelativeLayout) findViewById(R.id.ad_rl);

        // Must run after ratioRelativeLayout and ad_rl are found above, since it sizes both.
        setPlayerLayoutParams();

        enter_chatball_img = (SimpleDraweeView) findViewById(R.id.join_chatball_img);

        narrator_status_img.setOnClickListener(onClickListener);

        roome_guide_img.setOnClickListener(onClickListener);

        vertical_line_img.setOnClickListener(onClickListener);
        horizontal_line_img.setOnClickListener(onClickListener);

        rate_rl.setOnClickListener(onClickListener);

        line_rl.setOnClickListener(onClickListener);

        back_img.setOnClickListener(onClickListener);

        tv_img.setOnClickListener(onClickListener);

        share_video_img.setOnClickListener(onClickListener);

        num_img_video.setOnClickListener(onClickListener);

        cut_device_tv.setOnClickListener(onClickListener);

        reconnect_img.setOnClickListener(onClickListener);

        disconnect_but.setOnClickListener(onClickListener);

        cut_rate_but.setOnClickListener(onClickListener);

        enter_chatball_img.setOnClickListener(onClickListener);

        coupons_exchange_tv.setOnClickListener(onClickListener);

        // Makes the player's onVP* events and control callbacks arrive in this activity.
        getGiraffePlayer().setCallBack(this);

        getGiraffePlayer().setBarrageImageVisibale(true);

        initVideo();

        view_anchor = findViewById(R.id.view_anchor);

        imgLoading = (RelativeLayout) findViewById(R.id.live_loading);

        mDanmakuView = (DanmakuView) findViewById(R.id.danmakuView);
        mDanmuController = new DanmuController(liveVideoActivityWeakReference.get(), mDanmakuView, getPlayerHelper());

        // Slide distance of the narrator bar, 70 dp in pixels, used by both narrator animations
        // and the margin they leave behind.
        moveY = ScreenUtils.dip2px(this, 70);

        rl_live_base = (RelativeLayout) findViewById(R.id.rl_live_base);

        img_lian_ji.setOnClickListener(onClickListener);

        img_lian_ji_portart = (ImageView) findViewById(R.id.img_lian_ji_portrat);

        img_lian_ji_portart.setOnClickListener(view -> onLianJiClick());

        // Replaces the shared listener set on img_lian_ji earlier; both paths end in
        // onLianJiClick.
        img_lian_ji.setOnClickListener(view -> onLianJiClick());

        img_answer = (ImageView) findViewById(R.id.img_answer);

        img_answer.setOnClickListener(onClickListener);

        txt_delay_landscape = (TextView) findViewById(R.id.txt_delay_landscape);

        fr_answer_layout = (FrameLayout) findViewById(R.id.fr_answer_layout);

        txt_delay = (TextView) findViewById(R.id.txt_delay);

        rainEntranceView = (RainEntranceView) findViewById(R.id.fl_live_rain);
        rainEntranceView.setGiraffePlayer2(getGiraffePlayer());
        rainEntranceViewL = (RainEntranceViewL) findViewById(R.id.fl_live_rain_landscape);
        rainEntranceViewL.setGiraffePlayer2(getGiraffePlayer());
        fl_live_answer_landscape = (FrameLayout) findViewById(R.id.fl_live_answer_landscape);
        fl_live_answer_landscape.setOnClickListener(onClickListener);

        view_line = findViewById(R.id.view_line);
    }



    /**
     * 是否显示连击按钮-竖屏
     */
    public void setLianJiShowState(boolean isShowLianJiBtn) {

        // Only the portrait combo icon is controlled here; in landscape it is always hidden, and
        // img_lian_ji is handled by setLianJiVisible and onDoubleHitEnable instead.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            img_lian_ji_portart.setVisibility(isShowLianJiBtn ? View.VISIBLE : View.GONE);
        } else {
            img_lian_ji_portart.setVisibility(View.GONE);
        }

    }


    @Override
    public void onVPBuffering() {
        // Each player event sends a stage code to liveData2 unless the match has ended (status
        // "2"); buffering sends "5".
        if (!match_state.equals("2")) {
            UploadUtil.getInstance().liveData2(this, "5", "", matchId, playerId, videoUrl, isTrySee,currentFormat);
        }
    }


    @Override
    public void onVPFirstLoading() {
        // Stage "2" marks the first load of the stream or ad.
        if (!match_state.equals("2")) {
            UploadUtil.getInstance().liveData2(this, "2", "", matchId, playerId, videoUrl, isTrySee,currentFormat);
        }
    }

    /**
     * 显示投屏按钮，分享按钮，同时间比赛按钮
     */
    @Override
    public void showTvShareImg(boolean isShow) {
        // Only portrait has these buttons. They show when not casting, not in landscape and not
        // during an ad; the cast button also stays hidden during try-see, and the same-time button
        // needs no try-see, known same-time games and an earlier hint.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isShow && !isDlna && !ScreenUtils.isScreenLanscape(liveVideoActivityWeakReference.get()) && !getGiraffePlayer().isPlayAd()) {//全屏时投屏入口不显示
                if (!getGiraffePlayer().isTrySee()) {
                    tv_img.setVisibility(View.VISIBLE);
                }
                share_video_img.setVisibility(View.VISIBLE);

                if (!isTrySee && hasSameTimeGames && isVideoStart) {//有同时间比赛
                    num_img_video.setVisibility(View.VISIBLE);
                    UploadUtil.getInstance().uploadPortraitBMScreenButtonClickOrShow("2011","",matchId);
                    if (isVideoNum) {
                        num_text_video.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                tv_img.setVisibility(View.GONE);
                share_video_img.setVisibility(View.GONE);
                num_img_video.setVisibility(View.GONE);
                num_text_video.setVisibility(View.GONE);
                num_img_video_horizontal.setVisibility(View.GONE);
                num_text_video_horizontal.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTouchPlayer() {
        Logcat.d("LiveVideoActivity","点击播放器---------");
        // Taps on the player matter only during an ad: they report the click trackers once per
        // creative, record the click and open the creative's uri.
        if (!getGiraffePlayer().isPlayAd()) {
            return;
        } else {
            if (clkLists != null && !creative.isReport()) {
                SportAdUtils.report(clkLists);
                creative.setReport(true);
            }
            //上报点击数据
            UploadUtil.getInstance().uploadVideoAdClick(matchId, adId, "", adUrl, "400", "1");
            if (null != creative && !TextUtils.isEmpty(creative.getUri())) {
                BaseViewUtils.intentToJumpUri(this, creative.getUri());
            }
        }
    }



    @Override
    public void onEnterMultiMode() {
        // Multi-view hides red packets, the gift layer and the rain entrance; onOutMultiMode
        // restores the ones that should be visible.
        if (null != red_rl) {
            red_rl.setVisibility(View.INVISIBLE);
        }
        hideGiftLayout();
        showOrHideRed(false);
        closeRainDown();
    }
    /**
     * Has the same value 3 as the ad countdown message, so sending it makes the handler run
     * showTimer.
     */
    private static final int MSG_AD_IMPRESSION_REPORT = 3;

    @Override
    public void onOutMultiMode() {
        //退出全屏多画面
        if (mDanmakuView != null){
            // Danmaku returns only if the user's barrage switch is still on.
            if (getGiraffePlayer().switchBarrage){
                showDanmaku();
            }
        }

        if (red_rl!=null){
            red_rl.setVisibility(View.VISIBLE);
        }

        showOrHideRed(true);

        //退出多画面--聊天礼物
        if (getGiraffePlayer().isSwitchGiftAndRed() && mPGHL!=null){
            mPGHL.setVisibility(View.VISIBLE);
            if (mAnimTasks!=null){
                mAnimTasks.notifyTask();
            }
        }
        txt_delay.setVisibility(View.GONE);
        txt_delay_landscape.setVisibility(View.GONE);
    }

    @Override
    public void onEnterMultiDotMode() {

        //进入多画面

        if (red_rl!=null){
            // Dot mode hides the red packets, danmaku, the gift layer and both rain entrances.
            red_rl.setVisibility(View.INVISIBLE);
        }
        hideDanmaku();
        //隐藏抢红包按钮
        showOrHideRed(false);
        //进入多画面时隐藏礼物列表
        hideGiftLayout();
        closeRainDown();
        hideRainLView();
    }

    @Override
    public void onOutMultiDotMode() {

        //多画面下横屏
        if (mDanmakuView!=null){
            // Danmaku is restored only in landscape, since portrait never shows it.
            if (getGiraffePlayer().switchBarrage && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                showDanmaku();
            }
        }
        if (red_rl!=null){
            red_rl.setVisibility(View.VISIBLE);
        }

        //多画面还原

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            // The gift layer matching the orientation becomes visible and the queue resumes;
            // landscape also needs the gift-and-red switch on.
            if (mPVGL!=null){
                mPVGL.setVisibility(View.VISIBLE);
                mAnimTasks.notifyTask();
            }

        }else {
            if (getGiraffePlayer().isSwitchGiftAndRed() && mPGHL!=null){
                mPGHL.setVisibility(View.VISIBLE);
                mAnimTasks.notifyTask();
            }
        }
        showOrHideRed(true);

        txt_delay.setVisibility(View.GONE);
        txt_delay_landscape.setVisibility(View.GONE);
    }



    @Override
    public void onVPPlaying() {
        // The "6" stage is sent whenever playback starts, for ads and streams alike, unless the
        // match has ended.
        if (!"2".equals(match_state)) {
            //六部曲：播放成功上报
            UploadUtil.getInstance().liveData2(this, "6", "", matchId, playerId, videoUrl, isTrySee, currentFormat);
            // The cast entry is offered only during formal playback, and showTvImg further limits
            // it through canShowTvImg to free or bought matches.
            if (!getGiraffePlayer().isTrySee() && !getGiraffePlayer().isPlayAd()) {
                 showTvImg();
            } else {
                tv_img.setVisibility(View.GONE);
            }

            // Each time an ad starts, impression urls are reported and the countdown restarts;
            // removing message 3 first keeps a single one-second tick chain.
            if (getGiraffePlayer().isPlayAd()) {
                if (impLists != null) {
                    SportAdUtils.report(impLists);
                }
                handler.removeMessages(MSG_AD_IMPRESSION_REPORT);
                handler.sendEmptyMessage(MSG_AD_IMPRESSION_REPORT);
            }

            // The back button is hidden in landscape and during an ad or box ad, and shows only
            // for portrait formal playback.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || getGiraffePlayer().isPlayAd() || getGiraffePlayer().isShowBoxAd()) {
                back_img.setVisibility(View.GONE);
            } else {
                back_img.setVisibility(View.VISIBLE);
            }

            if (getGiraffePlayer().isTrySee()){
                try_see_rl.setVisibility(View.VISIBLE);
            }else {
                try_see_rl.setVisibility(View.GONE);
            }

            // The try-see toast appears once per screen, the first time try-see starts playing.
            if (!trySeeToastShow && getGiraffePlayer().isTrySee()) {
                trySeeToastShow = true;
                Toast.makeText(liveVideoActivityWeakReference.get(), "您正在试看比赛，完整观赛请购买", 3000).show();
            }

            // Danmaku shows only in landscape formal playback with the barrage switch on and play
            // info loaded, and not while multi-view is active; every other case hides it.
            if (getGiraffePlayer().isSwitchBarrage() && !getGiraffePlayer().isPlayAd() && isLandscape) {
                if (playInfo != null) {
                    onStartHandlerDanmu(playInfo.chartId);
                    if (getGiraffePlayer().multiView!=null){
                        if (!getGiraffePlayer().multiView.isInMultiMode){
                            showDanmaku();
                        }
                    }


                }
            } else {
                hideDanmaku();

            }
        }


    }

    @Override
    public void onVPComplete() {
        if (!match_state.equals("2")) {
            if (getGiraffePlayer().isPlayAd()) {
                UploadUtil.getInstance().liveData2(this, "7", "", matchId, playerId, videoUrl, isTrySee, currentFormat);
            }
            handler.removeMessages(MSG_AD_IMPRESSION_REPORT);
            UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "1", "1");

            // parseAd loads the creative at the new index, or clears creative when the index is
            // past the list, which sends control to the final else branch.
            adIndex++;
            parseAd();
            if (creative != null && getGiraffePlayer().isPlayAd()) {
                //播放广告
                setAdClickInfo();
                if (!TextUtils.isEmpty(adUrl)) {
                    // Subtracts the duration of the creative that just ended from the remaining ad
                    // time. With 45 in total and three creatives of 15, finishing the first
                    // (adIndex now 1) leaves 30 and finishing the second leaves 15.
                    if (admLists != null && defaultLiveAdTime != 0 && adIndex > 0 && adIndex <= admLists.size() - 1) {
                        defaultLiveAdTime = (int) (defaultLiveAdTime - Double.valueOf(mAdEntity.getRetData().getAdm().get(adIndex - 1).getCreative().getDuration()));
                    }
                    getGiraffePlayer().playAd(true).play(adUrl);
                    UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "0", "1");

                } else {
                   // A creative without a video url is handed to the player's error handling
                   // instead of being played.
                   getGiraffePlayer().onError();
                }
            } else {
                //索引重新清零
                adIndex = 0;
                needPlayAdv = false;

                if (getGiraffePlayer().isPlayAd()) {
                    preparePlay();
                }
                getGiraffePlayer().setAdTime("");
            }
        }

        removeDLNAProgress();

    }

    @Override
    public void onVPError() {
        if (!"2".equals(match_state)) {
            if (getGiraffePlayer().isPlayAd()) {
                UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "1", "1");
                // An ad error with no list, or on the last creative (index 2 of a list of 3), ends
                // ads and starts the stream; otherwise the next creative plays with the same
                // countdown adjustment as onVPComplete.
                if (mAdEntity.getRetData().getAdm() == null || adIndex >= mAdEntity.getRetData().getAdm().size() - 1) {
                    adIndex = 0;
                    needPlayAdv = false;

                    if (getGiraffePlayer().isPlayAd()) {
                        preparePlay();
                    }
                    getGiraffePlayer().setAdTime("");
                } else {
                    adIndex++;
                    parseAd();
                    setAdClickInfo();
                    if (!TextUtils.isEmpty(adUrl)) {
                        if (defaultLiveAdTime != 0 && adIndex > 0 && adIndex <= mAdEntity.getRetData().getAdm().size() - 1) {
                            defaultLiveAdTime = (int) (defaultLiveAdTime - Double.valueOf(mAdEntity.getRetData().getAdm().get(adIndex - 1).getCreative().getDuration()));
                        }
                        getGiraffePlayer().playAd(true).play(adUrl);
                        UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "0", "1");
                    } else {
                        // A next creative without a video url also ends the ad sequence and starts
                        // the stream.
                        adIndex = 0;
                        needPlayAdv = false;

                        preparePlay();
                        getGiraffePlayer().setAdTime("");
                    }
                }
            } else {
                // For a failed stream in portrait without a box ad, the back button is restored so
                // the user can leave.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !getGiraffePlayer().isShowBoxAd()) {
                    back_img.setVisibility(View.VISIBLE);
                }
                hideDanmaku();
            }

            // The error report is skipped once the presenter has been collected.
            MatchLivePresenter presenter = matchLivePresenterWeakReference.get();
            if (presenter == null) {
                return;
            }
            //播放错误上报
            UploadUtil.getInstance().liveData2(this, "3", "1002", matchId, playerId, videoUrl, isTrySee, currentFormat);
        }
    }

    private boolean isSkip() {
        // mSkip is the ad response's skip flag; any value other than "true" makes the jump button
        // lead to payment. A skip duration of 0 or less allows skipping at once.
        if (!TextUtils.equals(mSkip, "true")) {
            return false;
        }
        if (mAdSkipDuration <= 0) {
            return true;
        }
        // Total minus the remaining ad time, plus the seconds played of the current ad, is the time
        // already played. For example, total 60 with 45 remaining and 5 s into the current ad gives
        // 20, which is enough when the skip duration is 15.
        return mTotalDuration - defaultLiveAdTime + getGiraffePlayer().getCurrentPosition() / 1000 >= mAdSkipDuration;
    }

    /**
     * Routes the player's own control clicks: clarity and line panels, cast, ad detail and jump,
     * share, danmaku, lock report, gifts and red packets.
     */
    private void initVideo() {
        getGiraffePlayer().onViewClickListener(new GiraffePlayer2.OnViewClickListener() {
            @Override
            public void onViewClick(int id) {
                if (id == R.id.app_video_fullscreen || id == R.id.app_video_status_but) {
                } else {
                    if (id == R.id.app_video_rate) {
                        // The panels need the parsed detail, so taps before it arrives are
                        // ignored.
                        if (retData == null)
                            return;
                        rate_rl.setVisibility(View.VISIBLE);

                        isRateShow = true;

                    } else if (id == R.id.app_video_line) {
                        if (retData == null)
                            return;
                        line_rl.setVisibility(View.VISIBLE);

                        isLineShow = true;
                    } else if (id == R.id.app_connect_tv) {
                        handleDlna(true);
                    } else if (id == R.id.ad_detail_tv) {
                        // Both ad detail buttons behave alike: click trackers once per creative, a
                        // click report, then the countdown tick is stopped and the creative's uri
                        // opened.
                        if (clkLists != null && !creative.isReport()) {
                            SportAdUtils.report(clkLists);
                            creative.setReport(true);
                        }
                        UploadUtil.getInstance().uploadVideoAdClick(matchId, adId, "", adUrl, "400", "1");


                        if (creative != null && !TextUtils.isEmpty(creative.getUri())) {
                            handler.removeMessages(MSG_AD_IMPRESSION_REPORT);
                            BaseViewUtils.intentToJumpUri(liveVideoActivityWeakReference.get(), creative.getUri());
                        }
                    } else if (id == R.id.ad_detail_tv2) {
                        if (clkLists != null && !creative.isReport()) {
                            SportAdUtils.report(clkLists);
                            creative.setReport(true);
                        }
                        UploadUtil.getInstance().uploadVideoAdClick(matchId, adId, "", adUrl, "400", "1");


                        if (creative != null && !TextUtils.isEmpty(creative.getUri())) {
                            handler.removeMessages(MSG_AD_IMPRESSION_REPORT);
                            BaseViewUtils.intentToJumpUri(liveVideoActivityWeakReference.get(), creative.getUri());
                        }
                    } else if (id == R.id.ad_jump_rl) {
                        handler.removeMessages(MSG_AD_IMPRESSION_REPORT);
                        // The jump button skips the ad only when isSkip allows it, otherwise it
                        // offers payment. A skip turns ads off, starts the stream and marks the
                        // screen live.
                        if (!isSkip()) {
                            uploadVideoButtonClick("5351");
                            gotoPay(isMemberOnly, "normal");
                        } else {
                            needPlayAdv = false;
                            preparePlay();
                            isLive = true;

                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                back_img.setVisibility(View.VISIBLE);
                            }

                            if (SSPreference.getInstance().isMemberUser()) {
                                showToast("体育会员已为您跳过广告");
                            }
                        }

                        UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "1", "1");
                    } else if (id == R.id.app_video_share) {
                        ShareEntity shareBean = new ShareEntity();
                        if (shareEntity == null){
                            return;
                        }
                        shareBean.setContent_id(matchId);
                        shareBean.setShare_title(shareEntity.getShare_title());
                        shareBean.setShare_icon(shareEntity.getShare_icon());
                        shareBean.setShare_desc(shareEntity.getShare_desc());
                        shareBean.setShare_type(shareEntity.getShare_type());
                        shareBean.setShare_type_sc(shareEntity.getShare_type_sc());
                        shareBean.setShare_new_url(shareEntity.getShare_new_url());
                        shareBean.setIsWeibo(shareEntity.getIsWeibo());
                        shareBean.setIsCopyLink(shareEntity.getIsCopyLink());
                        shareBean.setIsQQFriend(shareEntity.getIsQQFriend());
                        shareBean.setIsWeixinCircle(shareEntity.getIsWeixinCircle());
                        shareBean.setIsWeixinFriend(shareEntity.getIsWeixinFriend());
                        shareBean.setShare_stat_type(0);
                        if (!"2".equals(shareBean.getShare_type())) {
                            shareBean.setShare_type("share_type_video");
                        }
                        shareBean.setShare_url("");
                        if (shareEntity.getShare_url().contains("?")) {
                            shareBean.setShare_url(shareEntity.getShare_url() + "&matchRoom=" + currentRoom);
                        } else {
                            shareBean.setShare_url(shareEntity.getShare_url() + "?matchRoom=" + currentRoom);
                        }
                        shareBean.setContent_id(matchId);
                        shareBean.setShare_type_sc("直播");
                        shareDialog = ShareDialog.showDialog(liveVideoActivityWeakReference.get(), shareBean);
                        MobclickAgent.onEvent(liveVideoActivityWeakReference.get(), "V400_50001");
                    } else if (id == R.id.app_barrage_img) {

                        if (getGiraffePlayer().isSwitchBarrage()) {
                            if (playInfo != null) {
                                showDanmaku();
                                onStartHandlerDanmu(playInfo.chartId);
                            }
                        } else {
                            hideDanmaku();
                        }
                    } else if (id == R.id.send_barrage_img) {
                        // Sending danmaku needs login and chat permission; the dialog is created
                        // once and reused for later sends.
                        if (!isLogin()) {
                            IntentUtils.startLoginActivity(liveVideoActivityWeakReference.get(), "normal", "LIVE_IM");
                            return;
                        }

                        if (!canSendMessage) {
                            Toast.makeText(liveVideoActivityWeakReference.get(), "购买观赛权益，参加互动聊天", 1500).show();
                            return;
                        }

                        if (imSendDanmuDialog == null) {
                            imSendDanmuDialog = new IMSendDanmuDialog(liveVideoActivityWeakReference.get(), "我来说两句...", new IMSendDanmuDialog.SendListener() {
                                @Override
                                public void sendComment(String comment) {
                                    // Times are in seconds. A comment within 5 seconds of the last
                                    // one is refused, and an identical comment within 300 seconds
                                    // is refused. With the last send at 100, a send at 104 or 105
                                    // is refused and 106 is accepted unless the text repeats.
                                    curSendTime = System.currentTimeMillis() / 1000;
                                    if ((curSendTime - lastSendTime) <= 5) {
                                        android.widget.Toast.makeText(LiveVideoActivity.this, "发言太快啦，请 5 秒后重试", android.widget.Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // On the first send lastSendTime is 0, so the difference is
                                    // far above 300 and the check never reaches the null
                                    // lastSendText.
                                    if ((curSendTime - lastSendTime) < 300 && lastSendText.equals(comment)) {
                                        android.widget.Toast.makeText(LiveVideoActivity.this, "请勿发送重复内容", android.widget.Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // The send time and text are recorded as soon as validation
                                    // starts, so a comment the server rejects still counts toward
                                    // the throttle.
                                    validateContent(comment);
                                    lastSendTime = curSendTime;
                                    lastSendText = comment;
                                    imSendDanmuDialog.dismiss();
                                }
                            });

                        }
                        imSendDanmuDialog.show(getSupportFragmentManager(), "IM");
                    } else if (id == R.id.app_screen_change_img) {
                        hideDanmaku();
                    } else if (id==R.id.lock_screen_img){
                        //锁屏上报
                        if (red_rl.getVisibility()==View.VISIBLE){
                            // Sends "1" when red packets were visible at the moment of locking,
                            // "0" otherwise.
                            UploadUtil.getInstance().uploadClickLockButton("2","1");
                        }else {
                            UploadUtil.getInstance().uploadClickLockButton("2","0");
                        }
                    } else if (id==R.id.iv_live_gift){
                        //判断队伍情况
                        String teamID = "";
                        // Without a chosen team the receiver type is "02" and the team id empty;
                        // with one, "01" and the chosen team id.
                        String teamIsHostAway = "02";
                        if (mSelectTeamEntity != null) {
                            teamID = mSelectTeamEntity.getTeamTeamId();
                            teamIsHostAway = "01";
                        }
                        onGiftDialogShow("", "", "",
                                teamID,
                                teamIsHostAway,
                                mSelectTeamEntity == null ? "" : mSelectTeamEntity.getTeamTeamId());
                    } else if (id==R.id.iv_live_red){
                        showRedManage(rl_live_base);
                    } else if (id == R.id.iv_live_gift_cont) {
                        // Toggles the gift layer to match the player's gift-and-red switch and
                        // clears the red list.
                        showOrHideGiftLayout(getGiraffePlayer().isSwitchGiftAndRed());
                        clearRedList();
                    }
                }
            }
        });
    }

    private void showOrHideGiftLayout(boolean isShow) {
        // Only landscape shows mPGHL here; portrait just hides the landscape combo icon. When the
        // layer shows, the queue resumes, and the combo icon appears only while the first queued
        // gift is a double-click gift with a view in the send area.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏时
            mPGHL.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (isShow) {
                mAnimTasks.notifyTask();
            }
            if (!isShow) {//送礼界面不显示，直接隐藏掉
                img_lian_ji.setVisibility(View.GONE);
            } else {//送礼界面显示的时候，按连击状态显示连击效果
                if (mPGHL != null && mPGHL.mFirstGift != null) {
                    if (mPGHL.mFirstGift.isDoubleClick() && mPGHL.isHasChild(mPGHL.frAnimSendLayout)
                            && mPGHL.mFirstGift.isDoubleClick()) {
                        // 显示图片动画
                        img_lian_ji.setVisibility(View.VISIBLE);
                    } else {
                        img_lian_ji.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // 隐藏图片动画
            img_lian_ji.setVisibility(View.GONE);
        }
    }

    /**
     * 二次验证
     */
    private void validateContent(final String content) {
        // The user id and device id go with the text to a validation request. On success the
        // content from the response is sent, not the typed text; on failure the error message is
        // toasted.
        String validateCode = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String deviceId = SSDevice.Dev.getDeviceID(liveVideoActivityWeakReference.get());
        ChatDanMuUtils.httpGet(liveVideoActivityWeakReference.get(), validateCode, deviceId, matchId, content, new ChatDanMuUtils.RequestCallBack() {
            @Override
            public void onSuccess(SSHandler.SResp rsp) {
                ValidateEntity entity = (ValidateEntity) rsp.getEntity();
                sendMessage(entity.getRetData().getContent());
            }

            @Override
            public void onFailure(String errormsg) {
                Toast.makeText(liveVideoActivityWeakReference.get(), errormsg, 1500).show();
            }
        });
    }

    private void sendMessage(String content) {
        // The text goes to the chat group through the IM manager with message type "1001".
        TencentLiveIMManager.getInstance().sendTxtMessage(content, "1001");
    }

    private void initTrySeeView() {
        // Finds the bottom try-see bar; its buy button goes through the shared listener, which
        // picks exchange or payment from click_trysee_type.
        try_see_rl = (RelativeLayout) findViewById(R.id.try_see_rl);
        buy_tv = findViewById(R.id.try_see_buy);
        buy_tv.setOnClickListener(onClickListener);
    }

    private void initTrySeeFinishView() {
        // Finds the try-see finish overlay; its buy, login and voucher exchange buttons all go
        // through the shared listener.
        try_see_finish_rl = (RelativeLayout) findViewById(R.id.try_see_finish_rl);
        try_see_finish_login_rl = (LinearLayout) findViewById(R.id.try_see_finish_login_rl);
        trysee_finish_buy_tv = (TextView) findViewById(R.id.finish_buy_tv);
        trysee_finish_text = findViewById(R.id.text_finish);
        trysee_coupons_rl = findViewById(R.id.trysee_coupons_rl);
        trysee_coupons_count_tv = findViewById(R.id.trysee_coupons_count_tv);
        trysee_coupons_change_tv = findViewById(R.id.trysee_coupons_exchange_tv);
        trysee_finish_buy_tv.setOnClickListener(onClickListener);
        try_see_finish_login_rl.setOnClickListener(onClickListener);
        trysee_coupons_change_tv.setOnClickListener(onClickListener);
    }

    private void initNoPlayView() {
        // Finds the not-started panel that also carries the buy and login prompts; its refresh,
        // buy and login views use the shared listener.
        rl_buy_status = findViewById(R.id.rl_buy_status);
        txt_open_vip = findViewById(R.id.txt_open_vip);
        no_start_rl = (RelativeLayout) findViewById(R.id.video_no_start_rl);
        refresh_img = findViewById(R.id.refresh_img);
        refresh_back_img = findViewById(R.id.refresh_back_img);
        time_tv = findViewById(R.id.start_time_tv);
        title_tv = findViewById(R.id.title_tv);
        subtitle_tv = findViewById(R.id.sub_title_tv);
        buy_statue_tv = findViewById(R.id.buy_statue_tv);
        host_name_tv = findViewById(R.id.host_name_tv);
        guest_name_tv = findViewById(R.id.guest_name_tv);
        host_img = findViewById(R.id.host_img);
        guest_img = findViewById(R.id.guest_img);
        nostart_login_rl = findViewById(R.id.nostart_login_rl);
        txt_login = findViewById(R.id.txt_login);
        refresh_img.setOnClickListener(onClickListener);
        rl_buy_status.setOnClickListener(onClickListener);
        nostart_login_rl.setOnClickListener(onClickListener);
    }

    private void initBottom() {
        bottm_rl = (FrameLayout) findViewById(R.id.viewpager);
        viewPager = (ViewPager) findViewById(R.id.video_viewpager);
        mIndicator = findViewById(R.id.indicator);
        mIndicator.setOnItemClick(new SlidingTabLayout.OnItemClick() {
            @Override
            public void onItemClick(String postion) {

            }
        });
        // On a tab change the gift queue resumes if the new tab holds the chat fragment; otherwise
        // other users' queued gifts are dropped and the portrait combo icon hidden. The chat-ball
        // entry is then shown or hidden for that tab.
        viewPager.addOnPageChangeListener(new CommonListener.CommonnOnPageChangeListener() {
            @Override
            public void onPageSelected(int postions) {
                super.onPageSelected(postions);
                mCurrentPageIndex = postions;
                Logcat.i("-------------", "当前postions" + postions);
                Fragment f = getChatFragment(postions);
                if (f instanceof GamesChatFragment) {
                    mAnimTasks.notifyTask();
                } else {
                    if (mAnimTasks != null) {
                        mAnimTasks.clearOtherGiftMSg();
                    }
                    setLianJiShowState(false);
                }
                pagerAdapter.setGameAdStatus(postions, enter_chatball_img, liveUrlEntity);
            }
        });
    }

    /**
     * 根据位置取得缓存的Fragment
     */
    private Fragment getChatFragment(int index) {
        //每个一个tag位置对应一个Fragment
        Fragment f = null;
        // Looks in the adapter's fragment cache first, then in the fragment manager under the
        // "android:switcher:<pager id>:<index>" tag that FragmentPagerAdapter uses. Any exception,
        // such as an index past the cache, is logged and null is returned.
        try {
            //尝试从adapter中获取Fragment，成功取到缓存
            f = pagerAdapter.mFragments[index];
            //若取得的此Fragment是空
            if (f == null) {
                //获取相应的tag位置Fragment
                f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId()
                        + ":" + index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    //上移隐藏动画
    private void setNarratorGone(final long duration) {
        // The animation only moves the drawing; on end the top margin is set to -moveY and the
        // animation cleared, so the layout and touch areas really move and the offset is not
        // applied twice.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -moveY);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        isAnimaPlaying = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) live_ll.getLayoutParams();
                layoutParams.setMargins(0, -moveY, 0, 0);
                live_ll.setLayoutParams(layoutParams);
                live_ll.clearAnimation();
                isAnimaPlaying = false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        live_ll.startAnimation(animation);
    }

    //下移显示动画
    private void setNarratorVisiable() {
        // Mirror of setNarratorGone: slides down by moveY over 500 ms, then resets the margin to 0
        // and clears the animation.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, +moveY);
        animation.setDuration(500);
        animation.setFillAfter(true);
        isAnimaPlaying = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) live_ll.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                live_ll.setLayoutParams(layoutParams);
                live_ll.clearAnimation();
                isAnimaPlaying = false;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        live_ll.startAnimation(animation);
    }

    private void couponsExchange() {
        // The dialog shows the voucher count; confirming asks the presenter to exchange a voucher
        // for this match, and exChageMatchSuccess then broadcasts the pay-success action that
        // reloads the detail.
        String des1 = getResources().getString(R.string.live_voucher_count, watchCount + "");
        String content = des1 + ",";
        DialogUtil.couponLivePromptDialog(liveVideoActivityWeakReference.get(),
                Html.fromHtml(content), "确定兑换", new Runnable() {
                    @Override
                    public void run() {
                        if (matchLivePresenterWeakReference.get() != null) {
                            matchLivePresenterWeakReference.get().exChangeMatch(matchId);
                        }
                    }
                }, "取消", null);

    }


    public void hideInputMethod(View currentFocusView) {
        if (currentFocusView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
        }
    }

    public void gotoLogin() {
        // isOnlyLogin tells the charge and free paths not to push the user on to payment after
        // this login completes.
        isOnlyLogin = true;
        LoginUtils.login(liveVideoActivityWeakReference.get());
    }

    private void gotoPay(boolean isMemberOnly, String buyStr) {
        // Without payInfo nothing happens. A logged-in user goes to the single-match buy page for
        // type A, with the voucher count, and to the ticket page otherwise; a visitor goes to
        // login with the match context and buy source.
        if (payInfo != null) {
            String playVersion = convertMatchType();

            if (isLogin()) {//已登陆
                if (TextUtils.equals(playVersion, "A")) {//收费赛事
                    IntentUtils.startBuyMatchActivity(liveVideoActivityWeakReference.get(), matchId, playVersion, buyMatchname, watchCount + "", "400", "509");
                } else {
                    IntentUtils.startOpenBuyTicketActivityN(liveVideoActivityWeakReference.get(), false, null, "400", "509");
                }

            } else {
                IntentUtils.startLoginActivity(liveVideoActivityWeakReference.get(),
                        matchId, matchname, playVersion, isFree, "openmatch", buyStr, isMemberOnly);
            }
        }
    }

    @Override
    public void gotoAction(String buyStr) {
        // The outs fragment's buy action uses the same payment route as the buttons here.
        gotoPay(isMemberOnly, buyStr);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Each rotation resizes the player and swaps which controls, danmaku, panels and gift
        // layer are shown. The other orientation's gift dialog is dismissed 100 ms later, and the
        // combo icons are re-evaluated for the new orientation.
        super.onConfigurationChanged(newConfig);
        Logcat.d("LiveVideoActivity", "onConfigurationChanged------------");
        getGiraffePlayer().onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showFullScreenNavigation();
            setPlayerLayoutParams();
            isLandscape = false;

            // The back button returns only if no ad is playing; during an ad it stays hidden.
            if (!getGiraffePlayer().isPlayAd()) {
                back_img.setVisibility(View.VISIBLE);
                getGiraffePlayer().showAdFullScreen(true);
            }
            bottm_rl.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            mIndicator.setVisibility(View.VISIBLE);
            rate_rl.setVisibility(View.GONE);
            isRateShow = false;

            //弹幕相关
            if (mDanmakuView != null) {
                hideDanmaku();
            }
            if (imSendDanmuDialog != null) {
                imSendDanmuDialog.dismiss();
            }

            //礼物相关
            img_lian_ji.setVisibility(View.GONE);
            //gift
            Dispatcher.getMainHandler()
                    .postDelayed(() -> {
                        if (ballSelectHGiftDialog != null && ballSelectHGiftDialog.isShowing()) {
                            ballSelectHGiftDialog.dismiss();
                        }
                    }, 100);


            setLianJiVisible(false);

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            hideFullScreenNavigation();
            setPlayerLayoutParams();
            isLandscape = true;
            back_img.setVisibility(View.GONE);
            tv_img.setVisibility(View.GONE);
            share_video_img.setVisibility(View.GONE);
            bottm_rl.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            mIndicator.setVisibility(View.GONE);

            //右上角数量显示
            num_img_video.setVisibility(View.GONE);
            num_text_video.setVisibility(View.GONE);
            num_img_video_horizontal.setVisibility(View.GONE);
            num_text_video_horizontal.setVisibility(View.GONE);

            // A visible assistant guide is dismissed on rotation and its flag cleared, so it does
            // not show again.
            if (aiqiu_pormit_img.getVisibility() == View.VISIBLE) {
                aiqiu_pormit_img.setVisibility(View.GONE);
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.AIQIU_ASSISTANT_GUIDE, false);
            }

            //弹幕相关
            if (getGiraffePlayer().isSwitchBarrage() && !getGiraffePlayer().isPlayAd() && playInfo != null) {
                onStartHandlerDanmu(playInfo.chartId);
                showDanmaku();
            }
            //礼物相关
            Dispatcher.getMainHandler()
                    .postDelayed(() -> {
                        if (ballSelectGiftDialog != null && ballSelectGiftDialog.isShowing()) {
                            ballSelectGiftDialog.dismiss();
                        }
                    }, 100);


            setLianJiVisible(true);


        }
    }

    /**
     * The parameter shadows the field of the same name. Landscape hides the portrait icon and
     * shows img_lian_ji only for a double-click first gift with a view in mPGHL's send area;
     * portrait does the reverse with mPVGL.
     */
    private void setLianJiVisible(boolean isLandscape) {
        //判断是否是横屏还是竖屏，true为横屏，false为竖屏
        if (isLandscape) {
            // 隐藏图片动画(竖屏用)
            img_lian_ji_portart.setVisibility(View.GONE);
            //显示那一个连击动画
            if (mPGHL != null && mPGHL.mFirstGift != null) {
                if (mPGHL.mFirstGift.isDoubleClick() && mPGHL.isHasChild(mPGHL.frAnimSendLayout)
                        && mPGHL.mFirstGift.isDoubleClick()) {
                    // 显示一个连击动画
                    img_lian_ji.setVisibility(View.VISIBLE);
                } else {
                    img_lian_ji.setVisibility(View.GONE);
                }
            }
        } else {
            // 隐藏另一个连击动画(横屏用）
            img_lian_ji.setVisibility(View.GONE);
            if (mPVGL != null && mPVGL.mFirstGift != null) {
                if (mPVGL.mFirstGift.isDoubleClick() && mPVGL.isHasChild(mPVGL.frAnimSendLayout)) {
                    img_lian_ji_portart.setVisibility(View.VISIBLE);
                } else {
                    img_lian_ji_portart.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置播放器控件大小
     */
    private void setPlayerLayoutParams() {
        // Portrait sizes the player 16:9 from the screen width; the division by 16 happens first
        // in integer math, so a width of 1080 gives 1080/16 = 67, times 9 = 603 px. Landscape
        // fills the parent. ad_rl gets the same params object so it covers the player exactly.
        ViewGroup.LayoutParams layoutParams = ratioRelativeLayout.getLayoutParams();
        int sW = ScreenUtils.getScreenWidth(liveVideoActivityWeakReference.get());
        int sH = ScreenUtils.getScreenHeight(liveVideoActivityWeakReference.get());
        Logcat.d("LiveVideoActivity", "sW--------" + sW + "------- sH-------" + sH);
        if (sW > sH) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = sW;
            layoutParams.height = sW / 16 * 9;
        }
        ratioRelativeLayout.setLayoutParams(layoutParams);
        ad_rl.setLayoutParams(layoutParams);
    }

    @Override
    public void initViewPager() {
        // The first call creates the tab adapter and opens the tab chosen by getCurrentItem; later
        // calls only push the current selection and url. The default room is updated every time.
        int currentItem = 0;
        if (pagerAdapter == null) {
            pagerAdapter = createTabAdapter();
            viewPager.setAdapter(pagerAdapter);
            currentItem = getCurrentItem();
            viewPager.setOffscreenPageLimit(4);
            mIndicator.setViewPager(viewPager);
            mIndicator.setCurrentTab(currentItem);
            viewPager.setCurrentItem(currentItem);
        } else {
            pagerAdapter.setData(liveUrlEntity, selectLanguage, selectRoom, selectLine, selectFormat, videoUrl);
        }
        pagerAdapter.setDefalutRoom(currentRoom);

        //数据状态缓存
        if (SSApplication.matchDataConfig != null) {
            SSApplication.matchDataConfig.get(currentItem);
        }

        TabFragmentUtils tabFragmentUtils = new TabFragmentUtils();
        // The assistant guide appears when the tab exists, the league is in the display list,
        // display is "1" and the guide flag is still set. It hides after 3 seconds and clears the
        // flag, so it shows once.
        if (hasAssistantTab() && tabFragmentUtils.getMatchAssistant() != null && retData != null && retData.matchBaseInfo != null) {
            if (tabFragmentUtils.getMatchAssistant().getDisplayLeagueId().contains(matchBaseInfo.leagueId)
                    && "1".equals(tabFragmentUtils.getMatchAssistant().getDisplay())
                    && SSPreference.getInstance().getBoolean(SSPreference.PrefID.AIQIU_ASSISTANT_GUIDE)) {
                aiqiu_pormit_img.setVisibility(View.VISIBLE);
                aiqiu_pormit_img.setImageResource(R.drawable.aiqiu_tip);
                aiqiuTimer = new CountDownTimer(3 * 1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        aiqiu_pormit_img.setVisibility(View.GONE);
                        SSPreference.getInstance().putBoolean(SSPreference.PrefID.AIQIU_ASSISTANT_GUIDE, false);
                    }
                }.start();
            }
        }

    }

    /**
     * The tabs under the player. LiveNoFootballVideoActivity puts its own tabs here.
     */
    protected LiveTabFragmentAdapter createTabAdapter() {
        // Subclasses may return another adapter; this one is built with the current entity, url,
        // chat permission and the url map from the detail.
        return new LiveTabFragmentAdapter(LiveVideoActivity.this, getSupportFragmentManager(), liveUrlEntity, videoUrl, mIndicator, enter_chatball_img, canSendMessage, UrlConfigUtils.buildUrlMap(retData), viewPager);
    }

    /**
     * Whether the tabs can hold the assistant tab that the one-time guide points to.
     */
    protected boolean hasAssistantTab() {
        // Subclasses whose tabs lack the assistant return false so the guide never shows.
        return true;
    }

    protected int getCurrentItem() {
        // Returns the first config index flagged for the match state: state "0" checks getState_0,
        // "1" checks getState_1, and any other state or no flag gives 0. With state-1 flags
        // "0","1","1" the result is 1.
        int position = 0;
        if (SSApplication.matchDataConfig != null) {
            for (int i = 0; i < SSApplication.matchDataConfig.size(); i++) {
                if ("0".equals(state)) {
                    if ("1".equals(SSApplication.matchDataConfig.get(i).getState_0())) {
                        position = i;
                        break;
                    }
                } else if ("1".equals(state)) {//赛中
                    if ("1".equals(SSApplication.matchDataConfig.get(i).getState_1())) {
                        position = i;
                        break;
                    }
                }
            }
        }
        return position;
    }

    @Override
    public void showLoading() {
        imgLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        imgLoading.setVisibility(View.GONE);
    }

    /**
     * 获取同时赛事
     */
    @Override
    public void showSameTimeGames(String json, String prompt, int count) {
        // A count of 0 is stored as "0" and shows nothing. In portrait, with a formal stream and
        // no ad or try-see, the first call shows the wide hint and schedules message 3000 to hide
        // it after 3 seconds; later calls only update the short label. The message always goes to
        // the player.
        sameTimeMessage = new SameTimeGamesMessageEntity();
        sameTimeMessage.setCount(count + "");
        sameTimeMessage.setJsonURL(json);
        sameTimeMessage.setPrompt("同期还有" + count + "场比赛正在直播");
        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    && sameTimeMessage != null && !"0".equals(sameTimeMessage.getCount()) && !getGiraffePlayer().isPlayAd() && !isTrySee && getGiraffePlayer().isPlayFormalUrl()) {
                hasSameTimeGames = true;
                gamesCount = sameTimeMessage.getCount();
                if (isVideoStart) {
                    num_text_video.setText("同期" + sameTimeMessage.getCount() + "场");
                } else {
                    isVideoStart = true;
                    num_img_video.setVisibility(View.VISIBLE);

                    num_img_video_horizontal.setVisibility(View.VISIBLE);
                    num_text_video_horizontal.setVisibility(View.VISIBLE);
                    num_text_video_horizontal.setText(sameTimeMessage.getPrompt());
                    getSameTimeGamesLayoutParams(num_text_video_horizontal);
                    num_text_video.setText("同期" + sameTimeMessage.getCount() + "场");
                    handler.sendEmptyMessageDelayed(3000, 3000);
                }
            }

        } catch (Exception e) {
        }
        getGiraffePlayer().setSwitchScrrenMessage(sameTimeMessage);
    }

    @Override
    public void showMultiDotList(AIEventEntity data) {
        // Multi-dot data is used only when the play info marks the match as split ("1").
        if (TextUtils.equals(liveUrlEntity.getSplit(), "1")) {
            getGiraffePlayer().showAlEventData(data);
            if (data != null && data.getRetData() != null && data.getRetData().getSplitData() != null) {
                getGiraffePlayer().animateRight(data.getRetData().getSplitData());
            }
        }
    }

    @Override
    public void showOnUrlKeyFail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, 1500).show();
        }
    }

    @Override
    public void setMtachData(String json, String trySseeJson) {

        if (isFinishing()) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(json)) {
                // Parsing once as a plain object first makes malformed JSON throw here, where the
                // outer catch handles it.
                JSON.parseObject(json);
                NewMatchDetailEntity entity = JSONObject.parseObject(json, NewMatchDetailEntity.class);
                retData = entity.retData;
                if (retData != null) {
                    matchBaseInfo = retData.matchBaseInfo;
                    commonBaseInfo = retData.commonBaseInfo;
                    otherInfo = retData.otherInfo;
                    livingOperatingInfo = retData.livingOperatingInfo;
                    playInfo = retData.playInfo;
                    clarity = retData.clarity;
                    if (matchBaseInfo != null) {
                        match_state = matchBaseInfo.status;
                    }
                    if (commonBaseInfo != null)
                        payInfo = commonBaseInfo.getPayInfo();
                    if (playInfo != null) {
                        liveUrlEntity.setSplit(playInfo.split);
                        if (playInfo.getAnswerDrawInfo() != null) {
                            playInfo.getAnswerDrawInfo().isOpen();
                            setAnserViewVisible(playInfo.getAnswerDrawInfo().isOpen());
                        }
                    }
                }
            }
            JSONObject trySeeInfo = null;
            if (!TextUtils.isEmpty(trySseeJson)) {
                trySeeInfo = JSON.parseObject(trySseeJson);
            }

            JSONArray security = null;
            LiveUrlEntity.TrySeeInfo liveBean = null;
            if (trySeeInfo != null && trySeeInfo.getJSONObject("retData") != null) {
                if (trySeeInfo.getJSONObject("retData").getJSONArray("security").size() != 0) {

                    security = trySeeInfo.getJSONObject("retData").getJSONArray("security");
                }
                if (trySeeInfo.getJSONObject("retData").getJSONObject("trySeeInfo") != null) {
                    liveBean = JSON.parseObject(trySeeInfo.getJSONObject("retData").getString("trySeeInfo"), LiveUrlEntity.TrySeeInfo.class);
                }
            }



            // Without retData the method returns at once, which also skips the team check after
            // the try block.
            if (retData == null) {
                return;
            }
            if (playInfo != null) {
                // Joins the match's chat group through the IM manager; onDestroy leaves it on the
                // HTTP thread.
                TencentLiveIMManager.getInstance().joinGroup(playInfo.chartId);
            }
            // The entity's match id becomes the detail's value, while setNewMatchid keeps the id
            // from the intent.
            liveUrlEntity.setMatchid(commonBaseInfo.getValue());
            liveUrlEntity.setNewMatchid(matchId);
            liveUrlEntity.setLeagueid(matchBaseInfo.leagueId);
            liveUrlEntity.setLeague_type(matchBaseInfo.leagueType);
            liveUrlEntity.setState(matchBaseInfo.status);
            liveUrlEntity.setNewState(matchBaseInfo.newState);
            liveUrlEntity.setHomename(matchBaseInfo.homeTeamName);
            liveUrlEntity.setGuestname(matchBaseInfo.guestTeamName);
            liveUrlEntity.setHome_img(matchBaseInfo.homeTeamIcon);
            liveUrlEntity.setGuest_img(matchBaseInfo.guestTeamIcon);
            liveUrlEntity.setIs_eng(matchBaseInfo.isEn);
            liveUrlEntity.setIs_yue(matchBaseInfo.isYue);
            liveUrlEntity.setHomeid(matchBaseInfo.homeTeamId);
            liveUrlEntity.setGuestid(matchBaseInfo.guestTeamId);
            liveUrlEntity.url = matchBaseInfo.url;

            liveUrlEntity.homeTeamBackground1 = matchBaseInfo.homeTeamBackground1;
            liveUrlEntity.homeTeamBackground2 = matchBaseInfo.homeTeamBackground2;
            liveUrlEntity.guestTeamBackground1 = matchBaseInfo.guestTeamBackground1;
            liveUrlEntity.guestTeamBackground2 = matchBaseInfo.guestTeamBackground2;
            liveUrlEntity.setShare(ShareUtils.buildShareEntity(otherInfo.getShareInfo()));

            // Danmaku is off ("0") when play info has no chat id; otherwise the barrage flag of
            // the detail decides.
            if (playInfo != null && TextUtils.isEmpty(playInfo.chartId)) {
                guid1 = "0";
            } else {
                guid1 = retData.barrageInfo.isOpen;
            }
            if (playInfo != null) {
                getGiraffePlayer().setChatId(playInfo.chartId);
                liveUrlEntity.setChatRoomId(playInfo.chartId);
                liveUrlEntity.pullCallInterval = playInfo.pullCallInterval;
            }
            liveUrlEntity.setGuid1(guid1);
            getGiraffePlayer().setGuid1(guid1);
            liveUrlEntity.setTimeStamp(Long.valueOf(matchBaseInfo.startTimeStamp));
            if (livingOperatingInfo != null) {
                liveUrlEntity.setAd1_display(org.apache.commons.lang3.StringUtils.defaultIfEmpty(livingOperatingInfo.ad1_display, ""));
                liveUrlEntity.setInteractionAdConfig_1(livingOperatingInfo.interactionAdConfig_1);
                liveUrlEntity.setInteractionAdConfig_2(livingOperatingInfo.interactionAdConfig_2);
                liveUrlEntity.setInteractionAdConfig_3(livingOperatingInfo.interactionAdConfig_3);
            }
            // Entitlement fields come from the try-see response: buy flag, user level, expiry and
            // the server's default language, format, key, line and room.
            if (trySeeInfo != null && trySeeInfo.getJSONObject("retData") != null) {
                retData.setBuy(trySeeInfo.getJSONObject("retData").getString("buy"));
                liveUrlEntity.setBuy(trySeeInfo.getJSONObject("retData").getString("buy"));
                liveUrlEntity.setUserLevel(trySeeInfo.getJSONObject("retData").getString("userLevel"));
                liveUrlEntity.setVipEndTime(trySeeInfo.getJSONObject("retData").getString("vipEndTime"));
                liveUrlEntity.setDefaultLanguage(trySeeInfo.getJSONObject("retData").getString("defaultLanguage"));
                liveUrlEntity.setDefaultFormat(trySeeInfo.getJSONObject("retData").getString("defaultFormat"));
                liveUrlEntity.setDefaultKey(trySeeInfo.getJSONObject("retData").getString("defaultKey"));
                // getDefaultLine keeps only the first two "_" parts of the line id.
                liveUrlEntity.setDefaultLine(getDefaultLine(trySeeInfo.getJSONObject("retData").getString("defaultLine")));
                liveUrlEntity.setDefaultRoom(trySeeInfo.getJSONObject("retData").getString("defaultRoom"));
                liveUrlEntity.setDevice(trySeeInfo.getJSONObject("retData").getString("device"));
                liveUrlEntity.setUserLevel(trySeeInfo.getJSONObject("retData").getString("userLevel"));
                if (liveBean != null) {
                    liveUrlEntity.setTrySeeInfo(liveBean);
                }
            }

            state = matchBaseInfo.status;
            newState = matchBaseInfo.newState;

            isbuy = "true".equals(retData.getBuy());

            // An explicit choice always sets nomal, the value for the next lookup; current is set
            // only while still empty, because it must keep naming what actually played. Without a
            // choice the server default fills all three, once, while nomal is empty. Room and line
            // follow the same rule.
            if (!TextUtils.isEmpty(selectLanguage)) {
                if (TextUtils.isEmpty(currentLanguage)) {//当前播放语言为空
                    currentLanguage = selectLanguage;
                    nomalLanguage = selectLanguage;
                } else {
                    nomalLanguage = selectLanguage;
                }
            } else if (TextUtils.isEmpty(nomalLanguage)) {
                String defaultLanguage = liveUrlEntity.getDefaultLanguage();
                nomalLanguage = defaultLanguage;
                selectLanguage = defaultLanguage;
                currentLanguage = defaultLanguage;
            }

            if (!TextUtils.isEmpty(selectRoom)) {
                if (TextUtils.isEmpty(currentRoom)) {
                    currentRoom = selectRoom;
                    nomalRoom = selectRoom;
                } else {
                    nomalRoom = selectRoom;
                }
            } else if (TextUtils.isEmpty(nomalRoom)) {
                String defaultRoom = liveUrlEntity.getDefaultRoom();
                nomalRoom = defaultRoom;
                selectRoom = defaultRoom;
                currentRoom = defaultRoom;
            }


            if (!TextUtils.isEmpty(selectLine)) {
                if (TextUtils.isEmpty(currentLine)) {
                    currentLine = selectLine;
                    nomalLine = selectLine;
                } else {
                    nomalLine = selectLine;
                }
            } else if (TextUtils.isEmpty(nomalLine)) {
                String defaultLine = liveUrlEntity.getDefaultLine();
                nomalLine = defaultLine;
                selectLine = defaultLine;
                currentLine = defaultLine;
            }

            // Format differs: a chosen format sets only nomal, and currentFormat changes only
            // through the server default or a successful lookup.
            if (!TextUtils.isEmpty(selectFormat)) {
                nomalFormat = selectFormat;
            } else if (TextUtils.isEmpty(nomalFormat)) {
                String defaultFormat = liveUrlEntity.getDefaultFormat();
                nomalFormat = defaultFormat;
                selectFormat = defaultFormat;
                currentFormat = defaultFormat;
            }


            // Each room info becomes its own language entry holding a single room; two rooms with
            // the same language give two entries, which getVideoUrl still finds because it checks
            // every entry.
            List<LiveUrlEntity.LiveLanguage> liveLanguages = new ArrayList<>();
            if (retData != null && retData.matchRoomInfo != null) {
                for (int i = 0; i < retData.matchRoomInfo.size(); i++) {
                    MatchRoomInfo matchRoomInfo = retData.matchRoomInfo.get(i);
                    LiveUrlEntity.LiveLanguage liveLanguage = new LiveUrlEntity.LiveLanguage();
                    LiveUrlEntity.LiveRoom liveRoom = new LiveUrlEntity.LiveRoom();
                    String language = retData.matchRoomInfo.get(i).language;
                    liveLanguage.setTitle(retData.matchRoomInfo.get(i).title);
                    liveLanguage.setLanguagename(language);
                    liveLanguage.setMatchRoomPayType(retData.matchRoomInfo.get(i).matchRoomPayType);
                    List<LiveUrlEntity.LiveRoom> liveRooms = new ArrayList<>();
                    String room = matchRoomInfo.room;
                    int live_line_num = matchRoomInfo.lineInfos.size();
                    String iqyCid = matchRoomInfo.qipuId;
                    String narrator1Name = matchRoomInfo.narrator1Name;
                    String narrator2Name = matchRoomInfo.narrator2Name;
                    String narrator3Name = matchRoomInfo.narrator3Name;
                    // 解说员名字用 & 连接
                    StringBuilder commentary = new StringBuilder();
                    // Narrator names are joined with "&" and the trailing one removed: "A", empty,
                    // "C" gives "A&C"; with no names commentarys stays null.
                    if (!TextUtils.isEmpty(narrator1Name)) {
                        commentary.append(narrator1Name);
                        commentary.append("&");
                    }
                    if (!TextUtils.isEmpty(narrator2Name)) {
                        commentary.append(narrator2Name);
                        commentary.append("&");
                    }
                    if (!TextUtils.isEmpty(narrator3Name)) {
                        commentary.append(narrator3Name);
                        commentary.append("&");
                    }
                    String commentarys = null;
                    if (!TextUtils.isEmpty(commentary.toString()))
                        commentarys = commentary.deleteCharAt(commentary.length() - 1).toString();
                    List<LiveUrlEntity.LiveRoomLine> liveRoomLines = new ArrayList<>();

                    for (int k = 0; k < live_line_num; k++) {
                        // Each line is a JSON object with line_name, a title under "ine_name_ch",
                        // and one url key per format named "<line>_<format>".
                        JSONObject line = JSON.parseObject(matchRoomInfo.lineInfos.get(k));
                        LiveUrlEntity.LiveRoomLine liveRoomLine = new LiveUrlEntity.LiveRoomLine();
                        List<LiveUrlEntity.LineFromat> lineFormats = new ArrayList<>();
                        String linename = (String) line.get("line_name");
                        String linetitle = (String) line.get("ine_name_ch");
                        for (int f = 0; f < clarity.size(); f++) {
                            // Formats are numeric strings and are compared as numbers with the
                            // room's canSee ceiling.
                            int fromate = Integer.valueOf(clarity.get(f).format);
                            String bid = clarity.get(f).bid;
                            String url = "notplay";
                            // The url starts as "notplay" and becomes playable only when a
                            // security entry for this room exists and the format is at most
                            // canSee. With canSee 720, format 1080 stays "notplay".
                            if (security != null) {
                                for (int l = 0; l < security.size(); l++) {
                                    if (TextUtils.equals(room, security.getJSONObject(l).getString("room"))) {
                                        int maxfrom = Integer.valueOf(security.getJSONObject(l).getString("canSee"));
                                        liveRoom.setDefaultLine(getDefaultLine(security.getJSONObject(l).getString("defalut")));
                                        liveRoom.setCanShow("true");
                                        if (fromate <= maxfrom) {
                                            // 播放地址拼接鉴权参数
                                            String lineformat_string = line.getString(linename + "_" + fromate);
                                            // The token is joined to the line url: "u?a=1" with
                                            // "t=x" gives "u?a=1&t=x", "u" gives "u?t=x", and an
                                            // empty line url gives the token alone.
                                            String tokenString = security.getJSONObject(l).getString(linename + "_" + fromate);
                                            if (TextUtils.isEmpty(lineformat_string)) {
                                                url = tokenString;
                                            } else if (lineformat_string.contains("?")) {
                                                url = lineformat_string + "&" + tokenString;
                                            } else {
                                                url = lineformat_string + "?" + tokenString;
                                            }
                                        } else {
                                            url = "notplay";
                                        }
                                    }
                                }
                            }else {
                                url="notplay";
                            }
                            // A format is listed only if the line has a key for it, so the menus
                            // show every offered format even when its url is "notplay".
                            if (line.containsKey(linename + "_" + fromate)) {
                                LiveUrlEntity.LineFromat lineFormat = new LiveUrlEntity.LineFromat();
                                lineFormat.setLine_fromat(linename);
                                lineFormat.setFromate(fromate + "");
                                lineFormat.setBid(bid);
                                lineFormat.setUrl(url);
                                lineFormat.setTitle(clarity.get(f).title);
                                lineFormats.add(lineFormat);
                            }
                            liveRoomLine.setLiveLine(lineFormats);
                        }
                        liveRoomLine.setLinename(linename);
                        liveRoomLine.setLineTitle(linetitle);
                        liveRoomLines.add(liveRoomLine);
                        liveRoom.setLiveRoomLines(liveRoomLines);
                    }


                    liveRoom.setCommentary(commentarys);
                    liveRoom.setIqy_cid(iqyCid);
                    liveRoom.setRoomname(room);
                    liveRooms.add(liveRoom);
                    liveLanguage.setLiveRooms(liveRooms);
                    liveLanguages.add(liveLanguage);
                    liveUrlEntity.setLanguageList(liveLanguages);
                }
            }
            qipuId = matchBaseInfo.qipuid;
            // Ads are wanted only when the ad SDK preference is "1".
            if (("1".equals(SSPreference.getInstance().getString(SSPreference.PrefID.INIT_AIQIYI_AD_SDK)))) {
                needPlayAdv = true;
            } else {
                needPlayAdv = false;
            }
            // Message 1 runs setDetailData through the handler rather than inline.
            handler.sendEmptyMessage(1);

            if (livingOperatingInfo != null && "1".equals(livingOperatingInfo.ad2_display)) {//有广告直接展示广告
                if (livingOperatingInfo.interactionAdConfig_2 != null) {
                    if ("interaction".equals(livingOperatingInfo.interactionAdConfig_2.type)) {
                        if (!"1".equals(SSPreference.getInstance().getString(SSPreference.PrefID.CHAT_BALL_DISPLAY))//全局展示
                                || !"1".equals(matchBaseInfo.status)
                        ) {//是否赛中
                            enter_chatball_img.setVisibility(View.GONE);
                            // Returning here leaves the chat-ball entry hidden and also skips the
                            // same-time, multi-dot and team requests below.
                            return;
                        }

                        // Pages 3 and 4 keep the entry hidden; any other page shows it.
                        if (viewPager.getCurrentItem() == 3 || viewPager.getCurrentItem() == 4) {
                        } else {
                            enter_chatball_img.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (viewPager.getCurrentItem() == 3 || viewPager.getCurrentItem() == 4) {
                        } else {
                            enter_chatball_img.setVisibility(View.VISIBLE);
                        }
                    }
                    // The slot icon is loaded through Fresco with animations playing
                    // automatically.
                    if (!TextUtils.isEmpty(livingOperatingInfo.interactionAdConfig_2.icon)) {
                        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(livingOperatingInfo.interactionAdConfig_2.icon)) // 设置 url
                                .setAutoPlayAnimations(true)  // 自动播放动画
                                .build();
                        enter_chatball_img.setController(draweeController);  // 把 controller 给 drawee
                    }
                } else {
                    if (viewPager.getCurrentItem() == 3 || viewPager.getCurrentItem() == 4) {
                    } else {
                        enter_chatball_img.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                enter_chatball_img.setVisibility(View.GONE);
            }

            // Same-time games and multi-dot lists are requested only while the match is live
            // (state "1").
            if ("1".equals(state)) {
                matchLivePresenter.getSameTimeGames(matchId);
                matchLivePresenter.getMultiDotList(matchId);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        // A logged-in user's team choice is checked through the presenter; visitors get the team
        // dialog right away.
        if (SSPreference.getInstance().isLogin()) {
            if (matchLivePresenter != null) {
                matchLivePresenter.valadateSelectTeam(matchId, matchBaseInfo);
            }
        } else {
            onUnSelectTeam();
        }
    }

    private String getDefaultLine(String s) {
        // Trims a line id to its first two "_" parts, so "a_b_c" becomes "a_b"; empty input gives
        // "".
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        String[] str = s.split("_");
        return str[0] + "_" + str[1];
    }

    private void setPlayerUrl() {
        // A clarity change while casting re-pushes to the TV; otherwise the stream restarts
        // without ads.
        try {
            if (isDlna) {
                handleDlna(true);
            } else {
                needPlayAdv = false;
                preparePlay();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadLiveAd() {
        // Ad requests carry this match id and "0"; the answer comes back through loadAdSuccess or
        // loadAdFailure.
        matchLivePresenter.loadLiveAd(matchId, "0");
    }


    @Override
    public void loadAdSuccess(SportAdEntity sportAdEntity) {
        // A response without creatives turns ads off and posts message 1, replaying setDetailData
        // with ads off. Otherwise the total duration becomes the countdown start and message 5
        // starts the countdown and the first ad.
        sportAdEntity.getRetData().getSkip();
        adIndex = 0;
        mAdEntity = sportAdEntity;
        parseAd();
        if (admLists == null || admLists.size() == 0 ) {
            needPlayAdv = false;
            handler.sendEmptyMessage(1);
        } else {
            if (mRetData != null) {
                defaultLiveAdTime =(int) Double.parseDouble(mRetData.getDuration());
            }
            //加载广告成功 申请后处理
            isReqAdDone = true;
            needPlayAdv = true;
            handler.sendEmptyMessage(5);
        }

    }

    private void parseAd() {
        // Loads everything for the creative at adIndex: skip rules, durations, first video url and
        // tracking lists. An index past the list clears them all, which callers read as no more
        // ads.
        if (mAdEntity.getRetData().getAdm() != null && adIndex < mAdEntity.getRetData().getAdm().size()) {
            //广告播放url
            admLists = mAdEntity.getRetData().getAdm();
            creative = admLists.get(adIndex).getCreative();
            mRetData = mAdEntity.getRetData();
            adId = mRetData.getRid();
            mAdSkipDuration = Double.valueOf(mRetData.getSkip_duration());
            mTotalDuration = Double.valueOf(mRetData.getDuration());
            mSkip = mRetData.getSkip();
            mSkipText = mRetData.getSkiptext();
            List<String> video = creative.getVideo();
            if (null != video && video.size() > 0) {
                adUrl = video.get(0);
            } else {
                adUrl = "";
            }
            if (creative != null) {
                impLists = creative.getImp();
                clkLists = creative.getClk();
            } else {
                impLists = null;
                clkLists = null;
            }

        } else {
            //没有广告资源
            admLists = null;
            creative = null;
            mRetData = null;
            adUrl = "";
            impLists = null;
            clkLists = null;
        }
    }
    @Override
    public void loadAdFailure(String s) {
        // A failed ad request turns ads off and replays setDetailData, which then plays the
        // stream.
        isReqAdDone = true;
        needPlayAdv = false;
        handler.sendEmptyMessage(1);
        Logcat.d("LiveVideoActivity", "不播放广告--------------");


    }

    /**
     * 设置广告按钮类型
     */
    private void setAdClickInfo() {
        // The creative's template number picks the ad button style; an empty template uses 0.
        if (mAdEntity.getRetData().getAdm() != null && adIndex < mAdEntity.getRetData().getAdm().size()) {
            SportAdEntity.RetDataBean.AdmBean bean = mAdEntity.getRetData().getAdm().get(adIndex);
            String template = bean.getCreative().getTemplate();
            if (!TextUtils.isEmpty(template)) {
                getGiraffePlayer().setAdButtoyType(bean.getCreative().getLandtext(), Integer.valueOf(template));
            } else {
                getGiraffePlayer().setAdButtoyType(bean.getCreative().getLandtext(), 0);
            }
        }
    }

    /**
     * 准备视频播放数据
     */
    private void preparePlay() {

        // Single entry point for starting playback. With a cast session cached it re-pushes to the
        // TV. Otherwise it requests an ad when needPlayAdv is set, or plays the stream directly.
        // fromBuySuc and isFromLogin are cleared because the decision they steered has been made.
        try {
            DialogUtil.hideLiveCouponDialog();
            UploadUtil.getInstance().liveData2(this, "1", "", matchId, playerId, videoUrl, isTrySee, currentFormat);

            // The not-started panel would cover the player, so it is hidden before any play
            // attempt.
            if (no_start_rl.getVisibility() == View.VISIBLE) {
                no_start_rl.setVisibility(View.GONE);
            }

            if (checkDlanCacheIsExist()) {
                if (fromBuySuc) {
                    fromBuySuc = false;
                    reSetDlna();
                } else {
                    reSetDlna();
                }

            } else {
                fromBuySuc = false;
                isFromLogin = false;
                if (needPlayAdv) {
                    adIndex = 0;
                    handler.removeMessages(3);
                    // A running ad is stopped and its countdown reset before the next ad request.
                    if (getGiraffePlayer().isPlayAd()) {
                        liveAdTime = 0;
                        getGiraffePlayer().stop();
                    }
                    try_see_rl.setVisibility(View.GONE);

                    // The ad request is skipped when there is no formal url and no usable try-see
                    // (allowed, inside the window and with a url); message 1 then replays
                    // setDetailData with ads off.
                    if (TextUtils.isEmpty(videoUrl) && !("true".equals(trySeeMatch)
                            && "1".equals(trySeeStatus) && currentTime < trySeeEndTime
                            && !TextUtils.isEmpty(trySeeUrl))) {
                        needPlayAdv = false;
                        handler.sendEmptyMessage(1);
                    } else {
                        // While an ad is already playing, a logged-in user without the convergence
                        // flag gets no new ad request; setDetailData replays with ads off instead.
                        if (LoginUtils.isLogin()
                                && !SSPreference.getInstance().getBoolean(SSPreference.PrefID.PREF_USER_IS_CONVERGENCE)
                                && getGiraffePlayer().isPlayAd()) {
                            needPlayAdv = false;
                            handler.sendEmptyMessage(1);
                            return;
                        }
                        loadLiveAd();
                    }
                } else {
                    playLiveUrl();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void noAdScource() {
        // 没有广告资源
        needPlayAdv = false;
        handler.sendEmptyMessage(1);
        Logcat.d("LiveVideoActivity", "没有广告资源--------------");
    }


    private void playAdUrl() {

        Logcat.d("LiveVideoActivity", "adUrl-------" + adUrl);
        // Without creatives the detail path is replayed instead of playing anything.
        if (null == admLists || admLists.size() <= 0) {
            handler.sendEmptyMessage(1);
        } else {
            if (creative == null) {
                noAdScource();
            }
            setAdClickInfo();

            share_video_img.setVisibility(View.GONE);
            tv_img.setVisibility(View.GONE);
            num_img_video.setVisibility(View.GONE);
            num_text_video.setVisibility(View.GONE);

            num_img_video_horizontal.setVisibility(View.GONE);
            num_text_video_horizontal.setVisibility(View.GONE);
            // Hides share, cast and same-time controls for the ad, resets the saved position,
            // closes a box ad, and shows the full countdown before the first tick.
            adCurrentPosition = 0;
            if (getGiraffePlayer().isShowBoxAd()) {
                getGiraffePlayer().closeLiveBoxAd(false);
            }
            getGiraffePlayer().setAdTime(defaultLiveAdTime + "");
            if (liveUrlEntity != null && playInfo != null) {
                getGiraffePlayer().setJumpAdImage(mSkip, mSkipText);
            }
            getGiraffePlayer().playAd(true).trySee(false).setPlayFormalUrl(false).play(adUrl);
            showAdHideElse();
            back_img.setVisibility(View.GONE);

            if (playInfo != null && playInfo.getAnswerDrawInfo() != null) {
                playInfo.getAnswerDrawInfo().isOpen();
                setAnserViewVisible(playInfo.getAnswerDrawInfo().isOpen());
            }
        }
    }


    @Override
    protected void setNumImg() {
        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait only shows the same-time controls when a non-zero count exists and
                // neither an ad nor try-see is on screen; landscape leaves it to the player.
                if (sameTimeMessage == null || "0".equals(sameTimeMessage.getCount()) || getGiraffePlayer().isPlayAd() || isTrySee) {
                    return;
                }
                hasSameTimeGames = true;
                gamesCount = sameTimeMessage.getCount();
                if (isVideoStart) {
                    num_img_video.setVisibility(View.VISIBLE);

                    num_text_video.setVisibility(View.VISIBLE);
                    num_text_video.setText("同期" + sameTimeMessage.getCount() + "场");
                } else {
                    isVideoStart = true;
                    num_img_video.setVisibility(View.VISIBLE);

                    num_img_video_horizontal.setVisibility(View.VISIBLE);
                    num_text_video_horizontal.setVisibility(View.VISIBLE);
                    num_text_video_horizontal.setText(sameTimeMessage.getPrompt());
                    getSameTimeGamesLayoutParams(num_text_video_horizontal);
                    num_text_video.setText("同期" + sameTimeMessage.getCount() + "场");
                    handler.sendEmptyMessageDelayed(3000, 3000);

                }
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getGiraffePlayer().setShowVideoNum();

            }
        } catch (Exception e) {

        }
    }

    /**
     * 播放视频地址
     */
    private void playLiveUrl() {
        // Try-see plays trySeeUrl and starts the 10-second window check. A formal stream starts
        // the heartbeat and report timers the first time; a "notplay" url falls back to the last
        // good url, and an empty one shows the not-started panel.
        needPlayAdv = false;
        getGiraffePlayer().playAd(false);
        showShareImage();
        showTvImage();

        isPlayStart = true;
        showOrHideRed(true);//显示红包
        showOrHideGiftLayout(getGiraffePlayer().isSwitchGiftAndRed() ? true : false);//送花布局显示或隐藏
        setNumImg();
        // 正常播放结束设置是否显示答题图标
        if (playInfo != null && playInfo.getAnswerDrawInfo() != null) {
            playInfo.getAnswerDrawInfo().isOpen();
            setAnserViewVisible(playInfo.getAnswerDrawInfo().isOpen());
        }
        if (isTrySee) {
            getGiraffePlayer().playAd(false).trySee(isTrySee).setPlayFormalUrl(false).play(trySeeUrl);
            setMenuPermission();

            requestTryHeart();
        } else {
            // 数据上报数据设置
            if (isStartHeart) {
                isStartHeart = false;
                isLive = true;
                // Stops the ad countdown and the try-see check, and replaces any pending heartbeat
                // so only one runs.
                handler.removeMessages(3);

                handler.removeMessages(0);
                handler.removeMessages(SATRT_LIVE_HEART);  // 移除心跳上报
                handler.sendEmptyMessageDelayed(SATRT_LIVE_HEART, LIVE_HEART);   //播放器开始缓存播放后，开启计时器统计心跳
                handler.sendEmptyMessageDelayed(LIVE_REPORT, LIVE_REPORT_TIME); // 1分50秒之后上报一次数据
            }
            // When videoUrl is "notplay" but an earlier stream was good, that stream plays again
            // and videoUrl is set back to it.
            if ("notplay".equals(videoUrl) && !TextUtils.isEmpty(currentVideoUrl) && !"notplay".equals(currentVideoUrl)) {
                getGiraffePlayer().playAd(false).trySee(isTrySee).setPlayFormalUrl(true).play(currentVideoUrl);
                setMenuPermission();
                videoUrl = currentVideoUrl;
            } else if ("notplay".equals(videoUrl) || TextUtils.isEmpty(videoUrl)) {
                no_start_rl.setVisibility(View.VISIBLE);
            } else {
                getGiraffePlayer().playAd(false).trySee(isTrySee).setPlayFormalUrl(true).play(videoUrl);
                setMenuPermission();
                // Remembered so a later unplayable choice can fall back to it.
                currentVideoUrl = videoUrl;
            }
            Logcat.d("LiveVideoActivity", "videourl-----> " + videoUrl);
        }
    }

    public String convertMatchType() {
        // Flags are checked in the order free, single, specific or public: isFree "0",
        // isSingleRight "1", isPublicRight "1" gives A. With no payInfo or no flag set the result
        // is C.
        String type = "C";
        if (payInfo != null) {
            String isFree = payInfo.getIsFree();// 免费
            String isPublicRight = payInfo.getIsPublicRight();  // 公共权益
            String isSingleRight = payInfo.getIsSingleRight();  // 单场权益 A
            String isSpecificRight = payInfo.getIsSpecificRight();  //指定权益 B
            if (TextUtils.equals(isFree, "1")) {
                // C
                type = "C";
            } else if (TextUtils.equals(isSingleRight, "1")) {
                // A
                type = "A";
            } else if (TextUtils.equals(isSpecificRight, "1") || TextUtils.equals(isPublicRight, "1")) {
                // B
                type = "B";
            }
        }
        return type;
    }

    public void setBuyStatus(String top, String bottom) {
        // The button text is fixed and only the line below it changes; the first argument is not
        // used.
        txt_open_vip.setText("立即购买");
        txt_open_vip.setGravity(Gravity.CENTER);
        buy_statue_tv.setText(bottom);
    }

    /**
     * 此方法作用：设置比赛基本信息
     */
    private void setDetailData(NewMatchDetailEntity.RetDataBean bean) {
        // Runs whenever message 1 is handled: after a detail response and whenever the ad path
        // gives up. It fills the header, works out match type and entitlement, then takes the
        // live, ended or not-started path.
        if (playInfo != null && playInfo.trySeeInfoNew != null) {
            trySeeMatch = playInfo.trySeeInfoNew.canTrySee;
            if (!TextUtils.isEmpty("" + playInfo.trySeeInfoNew.trySeeStartTimeStamp)) {
                // The try-see start arrives in milliseconds and is stored in seconds.
                trySeeStartTime = Long.valueOf(playInfo.trySeeInfoNew.trySeeStartTimeStamp) / 1000;
            }
        }
        shareEntity = ShareUtils.buildShareEntity(bean.otherInfo.getShareInfo());

        languageList = liveUrlEntity.getLanguageList();  // 播报数据

        buyMatchname = matchBaseInfo.homeTeamName + "VS" + matchBaseInfo.guestTeamName;

        matchname = matchBaseInfo.leagueTitle;

        isFree = false;
        if (matchBaseInfo != null && !TextUtils.isEmpty(matchBaseInfo.homeTeamIcon)) {
            host_img.setImageURI(Uri.parse(matchBaseInfo.homeTeamIcon));
        }
        if (matchBaseInfo != null && !TextUtils.isEmpty(matchBaseInfo.guestTeamIcon)) {
            guest_img.setImageURI(Uri.parse(matchBaseInfo.guestTeamIcon));
        }
        host_name_tv.setText(matchBaseInfo.homeTeamName);
        guest_name_tv.setText(matchBaseInfo.guestTeamName);
        getGiraffePlayer().setHaveLogo(playInfo.getIsHaveLogo() + "");
        getGiraffePlayer().setLiveLogoUrl(playInfo.getLogoURL());
        getGiraffePlayer().setLiveLogoType(playInfo.getLogoPosition());

        if (!TextUtils.isEmpty(matchBaseInfo.roundId) && !"0".equals(matchBaseInfo.roundId)) {
            time_tv.setText(matchBaseInfo.leagueChname + " 第" + matchBaseInfo.roundId + "轮 " + TimeUtils.formatMatch2(Long.valueOf(matchBaseInfo.startTimeStamp)));
        } else {
            time_tv.setText(matchBaseInfo.leagueChname + " " + TimeUtils.formatMatch2(Long.valueOf(matchBaseInfo.startTimeStamp)));
        }

        refresh_img.setOnClickListener(onClickListener);
        getGiraffePlayer().setTitle(buyMatchname);

        if ("0".equals(state)) {
            title_tv.setText("未开始");
        } else if ("1".equals(state)) {
            title_tv.setText("直播中");
        } else if ("2".equals(state)) {
            title_tv.setText("已结束");
        } else if ("3".equals(state)) {
            title_tv.setText("比赛延期");
        }

        isFree(payInfo);

        // setVideoStatus receives isVip in its isBuy position and isbuy in its isSubscribe
        // position.
        boolean isVip = false;//是否是vip标签
        if ("VIP".equals(liveUrlEntity.getUserLevel()) || "VIPPLUS".equals(liveUrlEntity.getUserLevel())) {
            isVip = true;
        }
        String matchType = convertMatchType();
        setVideoStatus(retData.copyInfo, matchType, isVip, isbuy);

        // Live when either status field is "1". Type A always goes through chargeMatchLogic; type
        // B plays freely for a logged-in VIP or buyer and is charged otherwise; type C is free.
        // isFixed true lets a resolved url start playing.
        if ("1".equals(state) || "1".equals(newState)) {
            // 正在直播
            if ("A".equals(matchType)) {
                isMemberOnly = false;
                chargeMatchLogic(playInfo, isbuy, true);
            } else if ("B".equals(matchType)) {
                isMemberOnly = true;
                isFree = true;
                if (isLogin() && ("VIP".equals(liveUrlEntity.getUserLevel()) || isbuy)) {
                    freeMatchLogic(true);
                } else {
                    chargeMatchLogic(playInfo, isbuy, true);
                }
            } else if ("C".equals(matchType)) {
                isMemberOnly = false;
                isFree = true;
                freeMatchLogic(true);
            }
        } else if ("2".equals(state) || "2".equals(newState)) {
            // An ended match allows chat, stops the try-see check and the heartbeat, and shows the
            // not-started panel with header text and buy button cleared.
            canSendMessage = true;
            handler.removeMessages(0);
            handler.removeMessages(SATRT_LIVE_HEART);
            time_tv.setText("");
            subtitle_tv.setText("");
            noStartStatue();
            rl_buy_status.setVisibility(View.GONE);
            nostart_login_rl.setVisibility(View.INVISIBLE);
            back_img.setVisibility(View.VISIBLE);
        } else {
            // 未开始比赛
            noStartStatue();
            // Not started: the same type rules apply but with isFixed false, so urls are resolved
            // without playing.
            back_img.setVisibility(View.VISIBLE);
            if ("A".equals(matchType)) {
                isMemberOnly = false;
                chargeMatchLogic(playInfo, isbuy, false);
            } else if ("B".equals(matchType)) {
                isMemberOnly = true;
                isFree = true;
                if (isLogin() && ("VIP".equals(liveUrlEntity.getUserLevel()) || isbuy)) {
                    freeMatchLogic(false);
                } else {
                    chargeMatchLogic(playInfo, isbuy, false);
                }
            } else if ("C".equals(matchType)) {
                isMemberOnly = false;
                isFree = true;
                freeMatchLogic(false);
            }
        }

        initViewPager();

        // The narrator bar shows when languages exist; with one language holding one room it
        // starts collapsed, using a 10 ms slide.
        if (null != liveUrlEntity && null != liveUrlEntity.getLanguageList() && 0 != liveUrlEntity.getLanguageList().size()) {
            narratorView.setVisibility(View.VISIBLE);
            narrator_tip_tl.setVisibility(View.VISIBLE);
            if (null != liveUrlEntity && null != liveUrlEntity.getLanguageList() && 1 == liveUrlEntity.getLanguageList().size() && null != liveUrlEntity.getLanguageList().get(0)) {
                if (liveUrlEntity.getLanguageList().get(0).getLiveRooms().size() == 1) {//只有一个语言一个房间时候不显示
                    isNarratorShow = false;
                    setNarratorGone(10);
                    narrator_sign_img.setBackgroundResource(R.drawable.narrator_down);
                }
            }
            narratorView.setNarratorDatas(liveUrlEntity, selectLanguage, selectRoom, selectLine, selectFormat, videoUrl);  // 播报数据

        } else {
            isNarratorShow = false;
            narratorView.setVisibility(View.GONE);
            narrator_tip_tl.setVisibility(View.GONE);
        }
    }

    private void setVideoStatus(NewMatchDetailEntity.RetDataBean.CopyInfoBean copyInfo, String playStatus, boolean isBuy, boolean isSubscribe) {
        // Picks the buy panel copy by match type and login state; when the last flag is true the
        // subtitle and buy button are hidden. Missing copy objects throw and are logged.
        try {
            NewMatchDetailEntity.RetDataBean.CopyInfoBean.MatchSaleCopyBean matchSaleCopyBean = copyInfo.matchSaleCopy;
            if (matchSaleCopyBean != null) {
                NewMatchDetailEntity.RetDataBean.CopyInfoBean.MatchSaleCopyBean.PayAndVipBean payAndVip = matchSaleCopyBean.PayAndVip;
                NewMatchDetailEntity.RetDataBean.CopyInfoBean.MatchSaleCopyBean.PayAndNoVipBean payAndNoVip = matchSaleCopyBean.PayAndNoVip;
                NewMatchDetailEntity.RetDataBean.CopyInfoBean.MatchSaleCopyBean.VipCanWatchBean vipCanWatch = matchSaleCopyBean.VipCanWatch;
                NewMatchDetailEntity.RetDataBean.CopyInfoBean.MatchSaleCopyBean.FreeBean free = matchSaleCopyBean.Free;

                if ("A".equals(playStatus)) {
                    if (isLogin()) {
                        if (!isSubscribe) {
                            subtitle = "本场为体育付费直播";
                            if (isBuy) {
                                setBuyStatus("购买球票", payAndVip.desc);
                            } else {
                                setBuyStatus("開通會員", payAndNoVip.desc);
                            }
                        }
                        nostart_login_rl.setVisibility(View.GONE);
                    } else {
                        subtitle = "本场为体育付费直播";
                        nostart_login_rl.setVisibility(View.VISIBLE);
                        setBuyStatus("開通會員", payAndNoVip.desc);
                    }


                } else if ("B".equals(playStatus)) {
                    subtitle = "本场为体育付费直播";
                    if (isLogin()) {
                        nostart_login_rl.setVisibility(View.GONE);
                        if (!isSubscribe) {
                            setBuyStatus("開通會員", vipCanWatch.desc);
                        }
                    } else {
                        nostart_login_rl.setVisibility(View.VISIBLE);
                        setBuyStatus("開通會員", vipCanWatch.desc);
                    }


                } else if ("C".equals(playStatus)) {
                    if (!isSubscribe) {
                        subtitle = "本场为体育付费直播";
                        setBuyStatus("開通會員", free.desc);
                    }
                    if (isLogin()) {
                        nostart_login_rl.setVisibility(View.GONE);
                    } else {
                        nostart_login_rl.setVisibility(View.VISIBLE);
                    }

                }
            }
            subtitle_tv.setText(subtitle);
            if (isSubscribe) {
                subtitle_tv.setVisibility(View.GONE);
                rl_buy_status.setVisibility(View.GONE);
            } else {
                subtitle_tv.setVisibility(View.VISIBLE);
                rl_buy_status.setVisibility(View.VISIBLE);
                uploadMenberBuyShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void isFree(PayInfoBean payInfo) {
        // An empty value or "true" counts as free.
        String memberInto = payInfo.getIsFree();
        if (TextUtils.isEmpty(memberInto) || "true".equals(memberInto)) {
            isFree = true;
        } else {
            isFree = false;
        }
    }


    /**
     * 付费比赛逻辑
     */
    private void chargeMatchLogic(PlayInfoBean tryData, boolean isExpire, boolean isFixed) {
        // isExpire receives isbuy. Without a purchase the try-see button label and voucher count
        // are set up, the try-see times read, and try-see starts only inside all limits; otherwise
        // chat is blocked and the end or buy state shown. With a purchase the url is resolved and
        // played when isFixed is set.
        if (!isExpire) {
            if (!isLogin()) {
                click_trysee_type = 1;
                buy_tv.setText(Html.fromHtml(getResources().getString(com.ixsatro.mobile.overseas.R.string.live_trysee_unlogin)));
            } else {
                buy_tv.setText(Html.fromHtml(getResources().getString(com.ixsatro.mobile.overseas.R.string.live_trysee)));
            }
            // The voucher count is requested only for a logged-in user without a playable url, and
            // not right after a manual refresh.
            if (isLogin() && (TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl)) && !isRefresh) {
                if (null != matchLivePresenterWeakReference.get()) {
                    matchLivePresenterWeakReference.get().getCouponCount(matchId);
                }
            }
            isRefresh = false;
            if (liveUrlEntity != null) {
                if (liveUrlEntity.getTrySeeInfo() != null) {
                    trySeeUrl = liveUrlEntity.getTrySeeInfo().getTrySeeUrl();
                    trySeeType = liveUrlEntity.getTrySeeInfo().getStatus();
                    String matchEndTime = liveUrlEntity.getTrySeeInfo().getSignalEndTime();
                    String trySeeUserEndTime = liveUrlEntity.getTrySeeInfo().getTrySeeEndTime();

                    if (!TextUtils.isEmpty(matchEndTime))
                        trySeeEndTime = Long.valueOf(matchEndTime);
                    if (!TextUtils.isEmpty(trySeeUserEndTime))
                        userTrySeeEndTime = Long.valueOf(trySeeUserEndTime);
                }
            }


            long curTime = System.currentTimeMillis() / 1000;
            // trySeeStatus becomes "1" only strictly inside the window.
            if (curTime > trySeeStartTime && curTime < trySeeEndTime) {
                trySeeStatus = "1";
            }

            // All must hold: allowed, inside the window, before the signal end, a url, and before
            // the user's own end. With start 1000, end 5000 and user end 3000, second 2000 plays
            // try-see and 3500 falls to the next branch.
            if ("true".equals(trySeeMatch) && "1".equals(trySeeStatus) && (curTime < trySeeEndTime) && !TextUtils.isEmpty(trySeeUrl) && curTime < userTrySeeEndTime) {//可以试看
                canSendMessage = true;
                //开播
                isTrySee = true;
                trySeeStatue();
                handler.removeMessages(0);
                preparePlay();

                //变更清晰度
                if (tryData != null) {
                    if (tryData.trySeeInfoNew != null)
                        getGiraffePlayer().setRate(tryData.trySeeInfoNew.trySeeClarityTitle, false);
                }
                // Remembers that try-see began as a visitor, so the login that follows does not
                // set isFromLogin.
                isVisitorTrySee = !isLogin();

            } else if (curTime >= userTrySeeEndTime) {//试看结束了
                canSendMessage = false;
                trySeeEndAndNoTrySee(isExpire);
            } else {//不可以试看
                canSendMessage = false;
                trySeeEndAndNoTrySee(isExpire);
            }
            if (pagerAdapter != null) {
                pagerAdapter.setCanSendMessage(canSendMessage);
            }

        } else {
            canSendMessage = true;
            if (pagerAdapter != null) {
                pagerAdapter.setCanSendMessage(canSendMessage);
            }
            no_start_rl.setVisibility(View.GONE);
            if (languageList != null) {
                // A failed lookup reverts the selection or falls back to defaults, so videoUrl may
                // still be empty or "notplay" below.
                getVideoUrlForRoomFormat(nomalLanguage, nomalRoom, nomalLine, nomalFormat);
            }
            // Only a resolved url with isFixed plays; otherwise the player stops and the
            // not-started panel shows without buy or login prompts.
            if (!TextUtils.isEmpty(videoUrl) && !"notplay".equals(videoUrl) && isFixed) {
                //开播
                isTrySee = false;
                preparePlay();
            } else {
                if (getGiraffePlayer() != null) {
                    getGiraffePlayer().stop();
                    isTrySee = false;
                    getGiraffePlayer().trySee(isTrySee);
                    try_see_rl.setVisibility(View.GONE);
                    share_video_img.setVisibility(View.GONE);
                    getGiraffePlayer().playAd(false);
                }
                no_start_rl.setVisibility(View.VISIBLE);
                rl_buy_status.setVisibility(View.GONE);
                nostart_login_rl.setVisibility(View.INVISIBLE);
            }
            try_see_rl.setVisibility(View.GONE);
            try_see_finish_rl.setVisibility(View.GONE);
        }
    }

    private void trySeeEndAndNoTrySee(boolean isExpire) {
        // After a login that was not login-only, a still unplayable match sends the user to
        // payment: type B when not VIP, type A when not bought.
        if (isFromLogin) {
            if (!isOnlyLogin && (TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl))) {
                String type = convertMatchType();
                if (type.equals("B") && !"VIP".equals(liveUrlEntity.getUserLevel())) {
                    gotoPay(isMemberOnly, "normal");
                } else if (type.equals("A") && !isExpire) {
                    gotoPay(isMemberOnly, "normal");
                }
            }
        }
        share_video_img.setVisibility(View.GONE);
        noStartStatue();

        if (getGiraffePlayer().isPlayAd()) {
            getGiraffePlayer().stop();
            handler.removeMessages(3);
        }

        // Member-only matches show the not-started panel; other matches only toggle the login
        // prompts, shown to visitors and hidden for logged-in users.
        if (isMemberOnly) {
            no_start_rl.setVisibility(View.VISIBLE);
            if (!isLogin()) {
                nostart_login_rl.setVisibility(View.VISIBLE);
            } else if (isLogin()) {
                nostart_login_rl.setVisibility(View.INVISIBLE);
            }
        } else {
            if (isLogin()) {
                nostart_login_rl.setVisibility(View.INVISIBLE);
                try_see_finish_login_rl.setVisibility(View.INVISIBLE);
            } else {
                nostart_login_rl.setVisibility(View.VISIBLE);
                try_see_finish_login_rl.setVisibility(View.VISIBLE);
            }
        }
    }

    private void freeMatchLogic(boolean isFixed) {
        // Free path: resolve the url, allow chat, redirect to payment after a qualifying login,
        // then play when isFixed and the url works; otherwise stop and show the not-started panel
        // with a login prompt for visitors.
        if (languageList != null) {
            getVideoUrlForRoomFormat(nomalLanguage, nomalRoom, nomalLine, nomalFormat);
        }

        canSendMessage = true;
        if (pagerAdapter != null) {
            pagerAdapter.setCanSendMessage(canSendMessage);
        }
        String type = convertMatchType();
        if (isFromLogin) {
            if (!isOnlyLogin && (TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl))) {
                if (type.equals("B") && !"VIP".equals(liveUrlEntity.getUserLevel())) {
                    gotoPay(isMemberOnly, "normal");
                } else if (type.equals("A") && !isbuy) {
                    gotoPay(isMemberOnly, "normal");
                }
            }
        }
        if (!TextUtils.isEmpty(videoUrl) && !"notplay".equals(videoUrl) && isFixed) {
            //开播
            isTrySee = false;
            preparePlay();
            no_start_rl.setVisibility(View.GONE);
            try_see_finish_rl.setVisibility(View.GONE);
        } else {
            if (getGiraffePlayer() != null) {
                getGiraffePlayer().stop();
                isTrySee = false;
                getGiraffePlayer().trySee(isTrySee);
                getGiraffePlayer().playAd(false);
                try_see_rl.setVisibility(View.GONE);
                share_video_img.setVisibility(View.GONE);
            }
            if (isLogin()) {
                nostart_login_rl.setVisibility(View.GONE);
            } else {
                nostart_login_rl.setVisibility(View.VISIBLE);
            }
            no_start_rl.setVisibility(View.VISIBLE);
        }
    }

    private void noStartStatue() {
        // After either helper runs exactly one of the three overlays is visible.
        try_see_rl.setVisibility(View.GONE);
        try_see_finish_rl.setVisibility(View.GONE);
        no_start_rl.setVisibility(View.VISIBLE);
    }

    private void trySeeStatue() {
        no_start_rl.setVisibility(View.GONE);
        try_see_finish_rl.setVisibility(View.GONE);
        try_see_rl.setVisibility(View.VISIBLE);
    }

    private void getVideoUrlForRoomFormat(String language, String room, String line, String format) {
        // On a playable url the combination is committed to current, nomal and select, and
        // currentVideoUrl is cleared. Otherwise the outcome depends on isFromLogin, fromBuySuc and
        // whether an earlier url was good. The clarity menu and the adapter's room are refreshed
        // either way.
        getVideoUrl(language, room, line, format);
        if (!TextUtils.isEmpty(videoUrl) && !"notplay".equals(videoUrl)) {
            currentVideoUrl = "";
            currentLanguage = language;
            nomalLanguage = this.selectLanguage = currentLanguage;
            currentRoom = room;
            nomalRoom = this.selectRoom = currentRoom;
            currentLine = line;
            nomalLine = this.selectLine = currentLine;
            currentFormat = format;
            nomalFormat = this.selectFormat = currentFormat;
        } else {
            // After a login the unplayable choice is kept and the user is sent to payment.
            if ((TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl)) && isFromLogin) {
                gotoPay(isMemberOnly, "normal");
            } else if (!fromBuySuc || TextUtils.isEmpty(currentVideoUrl) || "notplay".equals(currentVideoUrl)) {
                // Reached when there was no recent purchase or no earlier good url. Without a
                // recent purchase the selection is reverted and ads turned off; after a purchase
                // with no earlier url the server defaults are looked up instead.
                if (!fromBuySuc || (!TextUtils.isEmpty(currentVideoUrl) && !"notplay".equals(currentVideoUrl))) {
                    needPlayAdv = false;
                    nomalLanguage = this.selectLanguage = currentLanguage;
                    nomalRoom = this.selectRoom = currentRoom;
                    nomalLine = this.selectLine = currentLine;
                    nomalFormat = this.selectFormat = currentFormat;
                } else {
                    //购买成功后仍没有地址,切换到默认的语言、房间、线路和清晰度播放
                    currentLanguage = liveUrlEntity.getDefaultLanguage();
                    nomalLanguage = currentLanguage;
                    this.selectLanguage = currentLanguage;
                    currentRoom = liveUrlEntity.getDefaultRoom();
                    nomalRoom = currentRoom;
                    this.selectRoom = currentRoom;
                    currentLine = liveUrlEntity.getDefaultLine();
                    nomalLine = currentLine;
                    this.selectLine = currentLine;
                    currentFormat = liveUrlEntity.getDefaultFormat();
                    nomalFormat = currentFormat;
                    this.selectFormat = currentFormat;
                    getVideoUrl(currentLanguage, currentRoom, currentLine, currentFormat);
                }
            } else {
                // A recent purchase with an earlier good url: revert and look up the current
                // combination again, which refreshes videoUrl under the new entitlement.
                nomalLanguage = this.selectLanguage = currentLanguage;
                nomalRoom = this.selectRoom = currentRoom;
                nomalLine = this.selectLine = currentLine;
                nomalFormat = this.selectFormat = currentFormat;
                getVideoUrl(currentLanguage, currentRoom, currentLine, currentFormat);
            }
        }
        if (retData != null && retData.clarity != null) {
            addRateAndSwitch(retData.clarity);
        }
        if (pagerAdapter != null) {
            pagerAdapter.setDefalutRoom(currentRoom);
        }
    }

    //流程梳理
    //先找对应的livelanguage实体类-》语言
    //选中之后会找到对应的room->线路
    //选择之后找到对应的line
    //选择之后可以播放了
    private void getVideoUrl(String language, String room, String line, String format) {
        // Walks language, room, line and format by name. On a match it sets videoUrl and the
        // player's rate; a miss leaves videoUrl as it was, which callers must allow for. For every
        // room with the right name the line flag and both menus are rebuilt, even if the line or
        // format did not match.
        if (languageList == null)
            return;
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).getLanguagename().equals(language)) {
                List<LiveUrlEntity.LiveRoom> liveRooms = languageList.get(i).getLiveRooms();
                for (int j = 0; j < liveRooms.size(); j++) {
                    if (liveRooms.get(j).getRoomname().equals(room)) {//set线路
                        List<LiveUrlEntity.LiveRoomLine> lines = liveRooms.get(j).getLiveRoomLines();
                        for (int k = 0; k < lines.size(); k++) {
                            if (lines.get(k).getLinename().equals(line)) {
                                for (int l = 0; l < lines.get(k).getLiveLine().size(); l++) {
                                    if (lines.get(k).getLiveLine().get(l).getFromate().equals(format)) {//set清晰度
                                        getGiraffePlayer().setRate(format, true);
                                        videoUrl = lines.get(k).getLiveLine().get(l).getUrl();
                                        // The title is taken from clarity at the format's index
                                        // within this line, and only for a playable url.
                                        if (clarity != null && clarity.size() > l && !"notplay".equals(videoUrl)) {
                                            clarityTitle = clarity.get(l).title;
                                            cut_rate_but.setText(clarity.get(l).title);//更新底部清晰度
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        setLineShow(liveRooms.get(j));
                        addLineAndSwitch(liveRooms.get(j));
                        filterRate(liveRooms.get(j));
                    }
                }
            }
        }
    }

    private void setLineShow(LiveUrlEntity.LiveRoom liveRoom) {
        // More than one line marks the room as multi-line, shows the line guide and enables the
        // player's line button.
        if (liveRoom.getLiveRoomLines().size() > 1) {
            hasMoreLine = true;
            showGuideMoreLine();
            getGiraffePlayer().setLineStatus(true);
        } else {
            getGiraffePlayer().setLineStatus(false);
        }
    }

    //显示多线的提示
    private void showGuideMoreLine() {
        // Skipped while the room guide is up; the line guide uses the portrait or landscape image
        // and shows until its flag is cleared.
        if (guide_room_rl.getVisibility() != View.VISIBLE) {
            boolean isShow = SSPreference.getInstance().getBoolean(SSPreference.PrefID.FRIST_MORE_LINE_LIVE);
            if (isShow) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    vertical_line.setVisibility(View.VISIBLE);
                    vertical_line_img.setImageResource(com.ixsatro.mobile.overseas.R.drawable.guide_vertical_line_img);
                } else {
                    horizontal_line.setVisibility(View.VISIBLE);
                    horizontal_line_img.setImageResource(com.ixsatro.mobile.overseas.R.drawable.guide_horizontal_line_img);
                }
            }
        }
    }


    public void filterRate(LiveUrlEntity.LiveRoom liveRoom) {
        // Replaces retData.clarity with the formats of the room's first line, so the clarity menu
        // lists what that line offers; the clarity field set in setMtachData keeps the original
        // list.
        List<LiveUrlEntity.LiveRoomLine> lamps = liveRoom.getLiveRoomLines();
        if (lamps != null && lamps.size() > 0) {
            List<LiveUrlEntity.LineFromat> rates = lamps.get(0).getLiveLine();
            if (rates.size() != 0) {
                retData.clarity = new ArrayList<>();
                for (int i = 0; i < rates.size(); i++) {
                    NewMatchDetailEntity.RetDataBean.CharatyInfoBean clarity = new NewMatchDetailEntity.RetDataBean.CharatyInfoBean();
                    LiveUrlEntity.LineFromat line = rates.get(i);
                    String title = line.getTitle();
                    line.getUrl();
                    String format = line.getFromate();
                    clarity.title = title;
                    clarity.format = format;
                    clarity.bid = line.getBid();
                    retData.clarity.add(clarity);
                }
            }
            addRateAndSwitch(retData.clarity);
        }
    }

    private void addRateAndSwitch(final List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> rate) {
        // Rows are rebuilt from scratch; the row matching nomalFormat is highlighted and its title
        // passed to the player.
        if (rate_item_ll != null) {
            rate_item_ll.removeAllViews();
        }
        if (rate != null && rate.size() != 0) {
            for (int i = 0; i < rate.size(); i++) {
                View inflate = LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(com.ixsatro.mobile.overseas.R.layout.live_line_item_layout, null, false);
                TextView line_item_tv = (TextView) inflate.findViewById(com.ixsatro.mobile.overseas.R.id.line_item_tv);
                line_item_tv.setTag(i);
                line_item_tv.setOnClickListener(v -> rateClick(line_item_tv));
                if (!TextUtils.isEmpty(rate.get(i).title)) {
                    line_item_tv.setText(rate.get(i).title);
                }
                if (rate != null && rate.size() > 0 && TextUtils.equals(nomalFormat, rate.get(i).format)) {
                    line_item_tv.setTextColor(getResources().getColor(com.ixsatro.mobile.overseas.R.color.app_color));
                    getGiraffePlayer().setRate(rate.get(i).title, true);
                }
                rate_item_ll.addView(inflate);
            }
        }
    }

    private void addLineAndSwitch(final LiveUrlEntity.LiveRoom liveRoom) {
        // Rebuilds the line menu for a room. Tapping a row sets select and current line directly,
        // looks up the url for currentFormat on that line, and restarts playback unless ads are
        // pending; the panel then closes.
        if (line_item_ll != null) {
            line_item_ll.removeAllViews();
        }
        int lineSize = 0;
        if (liveRoom != null && liveRoom.getLiveRoomLines() != null) {
            lineSize = liveRoom.getLiveRoomLines().size();
        }
        if (lineSize != 0 && liveRoom.getLiveRoomLines() != null) {
            for (int i = 0; i < lineSize; i++) {
                View view = LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(R.layout.live_line_item_layout, null, false);
                final TextView line_tv = (TextView) view.findViewById(R.id.line_item_tv);
                ((TextView) view.findViewById(R.id.line_item_tv)).setTag(i);
                view.findViewById(R.id.line_item_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final int selectPosition = (int) line_tv.getTag();
                        if (line_item_ll != null) {
                            int size = line_item_ll.getChildCount();
                            for (int j = 0; j < size; j++) {
                                View view = line_item_ll.getChildAt(j);
                                if (j != selectPosition) {
                                    TextView textView = view.findViewById(R.id.line_item_tv);
                                    textView.setTextColor(getResources().getColor(R.color.color_999));
                                } else {
                                    TextView line_item_tv = view.findViewById(R.id.line_item_tv);
                                    line_item_tv.setTextColor(getResources().getColor(R.color.app_color));
                                    try {
                                        selectLine = liveRoom.getLiveRoomLines().get(j).getLinename();
                                        currentLine = selectLine;
                                        narratorView.setLine(currentLine);
                                        for (int m = 0; m < liveRoom.getLiveRoomLines().get(j).getLiveLine().size(); m++) {
                                            String fromate = liveRoom.getLiveRoomLines().get(j).getLiveLine().get(m).getFromate();
                                            if (currentFormat.equals(fromate)) {
                                                videoUrl = liveRoom.getLiveRoomLines().get(j).getLiveLine().get(m).getUrl();
                                                // A line without this format, or without
                                                // entitlement, is reported; playback is still
                                                // attempted and playLiveUrl falls back to the last
                                                // good url.
                                                if (TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl)) {
                                                    uploadVideoButtonClick("5352");
                                                }
                                            }
                                        }
                                        if (!needPlayAdv) {
                                            preparePlay();
                                        }
                                        getGiraffePlayer().setLine(liveRoom.getLiveRoomLines().get(j).getLineTitle(), true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        line_rl.setVisibility(View.GONE);
                        isLineShow = false;
                    }
                });
                if (liveRoom != null && liveRoom.getLiveRoomLines() != null && liveRoom.getLiveRoomLines().size() > i) {
                    String linetitle = liveRoom.getLiveRoomLines().get(i).getLineTitle();
                    lineList.add(i, linetitle);
                    line_tv.setText(linetitle);
                }
                // The row for currentLine is highlighted and its title shown on the player.
                if (TextUtils.equals(currentLine, liveRoom.getLiveRoomLines().get(i).getLinename())) {
                    line_tv.setTextColor(getResources().getColor(R.color.app_color));
                    getGiraffePlayer().setLine(line_tv.getText().toString(), true);
                }
                line_item_ll.addView(view);
            }
        }
    }
    private void requestTryHeart() {
        // Runs every 10 seconds during try-see. While the current second is before both ends it
        // reschedules itself; otherwise it ends try-see, picks the message, blocks chat, stops the
        // player and shows the finish overlay.
        currentTime = System.currentTimeMillis() / 1000;
        if (currentTime < trySeeEndTime && currentTime < userTrySeeEndTime) {
            Logcat.d("LiveVideoActivity", "游客试看---" + userTrySeeEndTime + "当前时间---" + currentTime);
            // 10 秒后再次检查试看时间
            handler.sendEmptyMessageDelayed(0, 10000);
        } else {
            Logcat.d("LiveVideoActivity", "试看结束---" + userTrySeeEndTime + "当前时间---" + currentTime);
            if (currentTime >= trySeeEndTime) {
                // When the signal window is over, that reason wins even if the user's quota also
                // ran out, and the finish button leads to payment.
                if (isLogin() && ("VIP".equals(liveUrlEntity.getUserLevel()) || "VIPPLUS".equals(liveUrlEntity.getUserLevel()))) {
                    trysee_finish_text.setText("免费试看结束，购买或兑换立享全场精彩");
                } else {
                    trysee_finish_text.setText("免费试看结束，成为尊享会员立享全场精彩");
                }
                isTrySeeFinish = true;
                uploadVideoButtonShow();
            } else if (currentTime >= userTrySeeEndTime) {
                // A quota end for a visitor asks for login and leaves isTrySeeFinish false, so the
                // finish button leads to login.
                if (isLogin()) {
                    if ("VIP".equals(liveUrlEntity.getUserLevel()) || "VIPPLUS".equals(liveUrlEntity.getUserLevel())) {
                        trysee_finish_text.setText("免费试看结束，购买或兑换立享全场精彩");
                    } else {
                        trysee_finish_text.setText("免费试看结束，成为尊享会员立享全场精彩");
                    }
                    isTrySeeFinish = true;
                    uploadVideoButtonShow();
                } else {
                    trysee_finish_text.setText("游客试看结束，登录后可继续本场试看");
                    isTrySeeFinish = false;
                }
            }
            canSendMessage = false;
            if (null != pagerAdapter) {
                pagerAdapter.setCanSendMessage(canSendMessage);
            }
            getGiraffePlayer().trySee(false).stop();
            handler.removeMessages(0);
            title_tv.setText("");
            title_tv.setVisibility(View.VISIBLE);
            no_start_rl.setVisibility(View.GONE);
            try_see_rl.setVisibility(View.GONE);
            try_see_finish_rl.setBackgroundResource(R.drawable.try_see_finish);
            try_see_finish_rl.setVisibility(View.VISIBLE);
            isVisitorTrySee = false;
            isTrySee = false;
            try_see_finish_login_rl.setVisibility(View.GONE);
            // With no vouchers the exchange row stays hidden.
            if (watchCount == 0) {
                coupons_ll.setVisibility(View.GONE);
            }
            getGiraffePlayer().closeLiveBoxAd(true);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (mPGHL != null) {
                    mPGHL.setVisibility(View.GONE);
                }
            }
            showOrHideRed(true);
            setMenuPermission();
        }

    }

    @Override
    public void removeLiveHeart() {
        handler.removeMessages(SATRT_LIVE_HEART);
        handler.sendEmptyMessageDelayed(SATRT_LIVE_HEART, LIVE_HEART);
    }

    @Override
    public void sendLiveHeart(SSLiveHeartEntity liveHeartEntity) {
        // Code "101" means the account is in use on another device: heartbeats stop and the user
        // is logged out. Any other result schedules the next heartbeat, so each beat follows the
        // previous reply.
        if (!TextUtils.isEmpty(liveHeartEntity.getCode()) && "101".equals(liveHeartEntity.getCode())) {
            handler.removeMessages(SATRT_LIVE_HEART);
            kickLiveLogin("您的账号在其他设备登录");
        } else {
            handler.removeMessages(SATRT_LIVE_HEART);
            handler.sendEmptyMessageDelayed(SATRT_LIVE_HEART, LIVE_HEART);
        }
    }

    private void showTimer() {
        // Remaining seconds are defaultLiveAdTime minus the seconds played, so 30 with a position
        // of 12000 ms shows 18. Right after a resume the player may report 0, so the saved pause
        // position is used instead. The tick repeats every second while time remains and an ad
        // plays.
        liveAdTime = getGiraffePlayer().getCurrentPosition()/1000;
        Logcat.d("LiveVideoActivity", "adTime11111111--------" + liveAdTime);
        if (liveAdTime <= 0 && isAdOnResume) {
            liveAdTime = defaultLiveAdTime - adCurrentPosition / 1000;
        } else {
            liveAdTime = defaultLiveAdTime - liveAdTime;
            isAdOnResume = false;
        }
        Logcat.d("LiveVideoActivity", "adTime22222222--------" + liveAdTime);
        if (liveAdTime >= 0) {
            getGiraffePlayer().setAdTime(liveAdTime + "");
        } else {
            getGiraffePlayer().setAdTime("0");
        }
        if (liveAdTime > 0 && getGiraffePlayer().isPlayAd()) {
            sendTimerMsg();
        }
    }

    private void sendTimerMsg() {
        // One countdown tick, one second from now.
        handler.sendEmptyMessageDelayed(3, 1000);
    }

    @Override
    public void onLoginChanged(final String message) {
        // May be called off the UI thread, so the kick is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                kickLiveLogin(message);
            }
        });
    }

    /**
     * 踢掉直播间
     */
    public void kickLiveLogin(String message) {
        // User data is cleared and the cast device stopped before the finishing check, so a kicked
        // session ends even if the screen is closing; the dialog then closes the screen on either
        // button.
        SSPreference.getInstance().deleteUserInfo();
        LoginUtils.logout();
        if (null != mDevice) {
            mDevice.stop();
        }
        if (isFinishing()) {
            return;
        }
        DialogUtil.confirm_tick(liveVideoActivityWeakReference.get(),
                "", message, "去登录",
                new Runnable() {
                    @Override
                    public void run() {
                        IntentUtils.startLoginActivity(BaseActivity.filterMainActivity(), "normal");
                        finish();
                    }
                },
                getString(R.string.cancel), new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logcat.d("LiveVideoActivity", "onresume------------");
        ReportCompete.getInstance().report("" + TimeUtils.getMillisecond());
        // Casting leaves the local player alone. An ad resumes from its saved position with ads
        // still wanted. Try-see resumes from 0 and re-arms the 10-second check while the window is
        // open and the user has not bought. Live playback resumes when the finish overlay is not
        // shown.
        if (getGiraffePlayer() != null) {
            if (!isDlna) {
                if (getGiraffePlayer().isPlayAd()) {
                    if (!isDlna) {
                        isAdOnResume = true;
                        needPlayAdv = true;
                        getGiraffePlayer().onActivityResume(adCurrentPosition);
                    }
                } else if (retData != null) {
                    Logcat.d("LiveVideoActivity", "试看总时间----" + trySeeEndTime + "用户试看时间----" + userTrySeeEndTime + "当前时间----" + System.currentTimeMillis() / 1000);
                    if (isTrySee && retData.getBuy() != null && "false".equals(retData.getBuy()) && playInfo != null && playInfo.trySeeInfoNew != null && "true".equals(trySeeMatch) && trySeeEndTime > System.currentTimeMillis() / 1000) {
                        if (!isDlna) {
                            getGiraffePlayer().onActivityResume(0);
                        }
                        handler.sendEmptyMessageDelayed(0, 10000);
                    } else if (isLive && try_see_finish_rl.getVisibility() != View.VISIBLE) {
                        if (!isDlna) {
                            getGiraffePlayer().onActivityResume(0);
                        }
                        // onPause cancels LIVE_REPORT but not SATRT_LIVE_HEART. Both are removed before
                        // being re-sent, so resuming never leaves duplicates pending. LIVE_REPORT
                        // fires after LIVE_REPORT_TIME ms (110000 = 110 seconds).
                        handler.removeMessages(SATRT_LIVE_HEART);
                        handler.removeMessages(LIVE_REPORT);
                        handler.sendEmptyMessageDelayed(SATRT_LIVE_HEART, LIVE_HEART);
                        handler.sendEmptyMessageDelayed(LIVE_REPORT, LIVE_REPORT_TIME);
                    }
                }
            }
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                tv_img.setVisibility(View.GONE);
                hideFullScreenNavigation();
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The ad position is saved for onResume and showTimer.
        if (getGiraffePlayer().isPlayAd()) {
            adCurrentPosition = getGiraffePlayer().getCurrentPosition();
        }
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().onActivityPause();
        }
        // Timers and the trial check stop while paused. The heartbeat (SATRT_LIVE_HEART) keeps running.
        handler.removeMessages(3);
        handler.removeMessages(5);
        handler.removeMessages(LIVE_REPORT);
        handler.removeMessages(0);
        UploadUtil.getInstance().updateOldPage("400");
    }

    @Override
    protected void onDestroy() {
    	// Each message is removed and then all callbacks, so nothing stays queued. After the "10"
    	// stage report and the player's onDestroy, receivers are unregistered, the chat group left
    	// on the HTTP thread, every timer cancelled and the gift queue cleared.
    	CacheUtils.mCacheAlEventEntity = null;
        keepScreenLight(false);
        handler.removeMessages(0);
        handler.removeMessages(SATRT_LIVE_HEART);
        handler.removeMessages(LIVE_REPORT);
        handler.removeMessages(3);
        handler.removeMessages(5);
        handler.removeMessages(1);
        removeDLNAProgress();
        handler.removeCallbacksAndMessages(null);
        isLive = false;
        if (getGiraffePlayer() != null) {
            UploadUtil.getInstance().liveData2(this, "10", "", matchId, playerId, videoUrl, isTrySee, currentFormat);
            getGiraffePlayer().onDestroy();
        }
        if (null != receiver) {
            myLocalBroadcast.unregisterReceiver(receiver);
        }
        if (null != volumeReceiver) {
            unregisterReceiver(volumeReceiver);
        }
        if (noPayReceiver != null) {
            myLocalBroadcast2.unregisterReceiver(noPayReceiver);
        }
        if (chatballEnterReceiver != null) {
            myLocalBroadcast3.unregisterReceiver(chatballEnterReceiver);
        }
        if (null != playInfo) {
            Dispatcher.runOnHttpThread(new Runnable() {
                @Override
                public void run() {
                    TencentLiveIMManager.getInstance().quitGroup(playInfo.chartId);
                }
            });
        }

        if (redShowTimer != null) {
            redShowTimer.cancel();
        }
        for (CountDownTimer timer : redShowTimers) {
            timer.cancel();
        }
        redShowTimers.clear();
        if (aiqiuTimer != null) {
            aiqiuTimer.cancel();
        }
        if (mDanmuController != null) {
            mDanmuController.onDestroy();
        }
        Dispatcher.runOnHttpThread(new Runnable() {
            @Override
            public void run() {
                UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "1", "1");
                timeOffset = System.currentTimeMillis() - timeOffset;
            }
        });
        if (null != mAnimTasks) {
            mAnimTasks.clear();
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onSwitchNarrator(String language, String room, String line, String format, String videoUrl, String channel, boolean isHot, LiveUrlEntity.LiveRoom data) {
        // Ignored once the match has ended. A visitor on a free match, or a type A match flagged
        // free, that has not started must log in first.
        if ("2".equals(state) || "2".equals(newState)) {
            return;
        }
        closeRainDown();
        UploadUtil.getInstance().createTrackId("400", "528");
        UploadUtil.getInstance().uploadSwitchRoom(this, "400", "528", matchId, currentRoom);
        String type = convertMatchType();
        // 未登录时跳转到登录页
        if ("C".equals(type) || ("A".equals(type) && isFree)) {
            if ("0".equals(state) && "0".equals(newState)) {
                if (!isLogin()) {
                    gotoLogin();
                    return;
                }
            }
        }
        // Same room with the same playable url: nothing to switch.
        if (room.equals(currentRoom) && !TextUtils.isEmpty(videoUrl) && !"notplay".equals(videoUrl) && videoUrl.equals(this.videoUrl)) {
            return;
        }
        line_rl.setVisibility(View.GONE);
        isLineShow = false;
        // 切换信息
        selectLanguage = language;
        selectRoom = room;
        selectLine = line;
        selectFormat = format;
        if (data != null) {
            qipuId = data.getIqy_cid();
        }

        String tip = getResources().getString(R.string.switch_room_prompt);
        // An unplayable room sends a visitor to payment and asks a logged-in user first.
        if (TextUtils.isEmpty(videoUrl) || "notplay".equals(videoUrl)) {
            if (!isLogin()) {
                gotoPay(isMemberOnly, "normal");
            } else {
                if (Utils.isDestroy(LiveVideoActivity.this)) return;
                DialogUtil.confirm(liveVideoActivityWeakReference.get(), "", tip, "开通", new Runnable() {
                    @Override
                    public void run() {
                        gotoPay(isMemberOnly, "normal");
                    }
                }, "取消", new Runnable() {
                    @Override
                    public void run() {
                        //还原选择播放的状态
                        selectLanguage = currentLanguage;
                        selectRoom = currentRoom;
                        selectLine = currentLine;
                        selectFormat = currentFormat;
                    }
                });
            }
        } else {
            switchRoomUrl(videoUrl, channel);
            addLineAndSwitch(data);//加入线路标签
            filterRate(data);
            getGiraffePlayer().setLineStatus(isHot);
            if (isDlna) {
                handleDlna(true);
            } else {
                // Playback restarts unless both status fields are "0"; ads are enabled again when
                // the ad preference is "1".
                if (!"0".equals(state) || !"0".equals(newState)) {
                    String adSwitch = SSPreference.getInstance().getString(SSPreference.PrefID.INIT_AIQIYI_AD_SDK);
                    if ("1".equals(adSwitch)) {
                        needPlayAdv = true;
                    }
                    preparePlay();
                }
            }
            if (pagerAdapter != null) pagerAdapter.setDefalutRoom(currentRoom);
        }
    }

    public void switchRoomUrl(String videoUrl, String channel) {
        // Commits the switch to all copies and highlights the line row whose title equals the
        // channel.
        this.videoUrl = videoUrl;
        nomalLanguage = selectLanguage;
        currentLanguage = selectLanguage;
        nomalRoom = selectRoom;
        currentRoom = selectRoom;
        nomalLine = selectLine;
        currentLine = selectLine;
        nomalFormat = currentFormat = selectFormat;
        getGiraffePlayer().setLine(channel, true);

        for (int i = 0; i < line_item_ll.getChildCount(); i++) {
            if (((TextView) line_item_ll.getChildAt(i).findViewById(R.id.line_item_tv)).getText().toString().equals(channel)) {
                ((TextView) line_item_ll.getChildAt(i).findViewById(R.id.line_item_tv)).setTextColor(getResources().getColor(R.color.app_color));
            } else {
                ((TextView) line_item_ll.getChildAt(i).findViewById(R.id.line_item_tv)).setTextColor(getResources().getColor(R.color.color_999));
            }
        }
    }


    @Override
    public void exChageMatchSuccess() {
        // Reuses the pay-success broadcast so PayReceiver reloads the detail after a voucher
        // exchange.
        LocalBroadcastManager.getInstance(liveVideoActivityWeakReference.get()).sendBroadcast(new Intent("has_pay_success_action"));
    }

    @Override
    public void exChageMatchFail(String errorMsg) {
        // The exchange error text from the presenter is shown for 3 seconds.
        Toast.makeText(liveVideoActivityWeakReference.get(), errorMsg, 3000).show();
    }

    @Override
    public void setLiveAdMeesage(LiveVideoAdMessageEntity messageEntity) {
        // The base class handles the message first, then the ad is shown here.
        super.setLiveAdMeesage(messageEntity);
        showAdView(messageEntity);
    }

    @Override
    public void setLiveRedBackMeesage(LiveVideoRedMessageEntity messageEntity) {
        super.setLiveRedBackMeesage(messageEntity);
        showRedPacket(messageEntity);

    }

    @Override
    public void setSameTimeGameMessage(SameTimeGamesMessageEntity messageEntity) {
        super.setSameTimeGameMessage(messageEntity);
        this.sameTimeMessage = messageEntity;
        try {
            // A count of "0" clears the flag; any other value sets it and updates the short label.
            if (!TextUtils.isEmpty(messageEntity.getCount()) && "0".equals(messageEntity.getCount())) {
                hasSameTimeGames = false;
            } else {
                hasSameTimeGames = true;
                num_text_video.setText("同期" + this.sameTimeMessage.getCount() + "场");
            }
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
                if (null != this.sameTimeMessage) {
                    if (!"0".equals(this.sameTimeMessage.getCount())) {
                        if (isPlayStart && !isTrySee) {
                            // The player controls appear for 5 seconds when the count changed and
                            // no multi-view, dot or rain mode is active.
                            if (!isTrySee && !gamesCount.equals(messageEntity.getCount()) && !getGiraffePlayer().multiView.isInMultiMode && !getGiraffePlayer().multiView.isInMultDotiMode && !getGiraffePlayer().multiView.isEnterRedRainOrAnswer) {
                                getGiraffePlayer().show(5000);
                                gamesCount = messageEntity.getCount();
                            }
                            if (isVideoStart) {
                                num_text_video.setText("同期" + this.sameTimeMessage.getCount() + "场");
                            } else {
                                isVideoStart = true;
                                num_img_video.setVisibility(View.VISIBLE);
                                num_img_video_horizontal.setVisibility(View.VISIBLE);
                                num_text_video_horizontal.setVisibility(View.VISIBLE);
                                num_text_video_horizontal.setText(this.sameTimeMessage.getPrompt());
                                getSameTimeGamesLayoutParams(num_text_video_horizontal);
                                num_text_video.setText("同期" + this.sameTimeMessage.getCount() + "场");
                                handler.sendEmptyMessageDelayed(3000, 3000);
                            }
                        }
                    }
                }
            }
            // gamesCount is updated in every orientation, so the next message compares against
            // this one.
            if (messageEntity != null) {
                gamesCount = messageEntity.getCount();
            }
        } catch (Exception e) {
        }
        getGiraffePlayer().setSwitchScrrenMessage(messageEntity);
    }

    @Override
    public void AIEventMessage(AIEventEntity entity) {
        // Same split check as showMultiDotList.
        if (!TextUtils.equals(liveUrlEntity.getSplit(), "1")) {
            return;
        }
        getGiraffePlayer().showAlEventData(entity);
        if (entity != null && entity.getRetData() != null && entity.getRetData().getSplitData() != null) {
            getGiraffePlayer().animateRight(entity.getRetData().getSplitData());
        }
    }

    @Override
    public void showLiveBoxAd() {
        if (matchLivePresenter != null) {
            matchLivePresenter.loadLiveBoxAd(matchId);
        }
    }

    @Override
    protected void showTvUI() {
        setTvVisible();
    }

    /**
     * 播放
     *
     * @param set 播放前是否需要 set
     * @return 是否播放成功
     */
    private boolean play(boolean set) {
        // A return value of 0 from DLNA counts as success; with set true a failing set returns
        // false before play is tried.
        if (set && DlnaManager.getInstance().set() != 0) return false;
        if (DlnaManager.getInstance().play() == 0) return true;
        return false;
    }

    /**
     * 提示 DLNA 连接出错并断开连接
     */
    private void retryDlanConn() {
        Toast.makeText(liveVideoActivityWeakReference.get(), R.string.tv_error, 1500).show();
        dlnaConnOut();
    }

    /**
     * 判断 TV 设备是否存在
     *
     * @param uuid 设备id
     * @return true：存在
     */
    private boolean hasDlnaDevice(String uuid) {
        // True only when a listed device has the given uuid; an empty or missing list gives false.
        List<Device> list = DlnaManager.getInstance().list();
        if (list == null || list.size() == 0) return false;
        for (Device d : list) {
            if (uuid.equals(d.getUuid())) return true;
        }
        return false;
    }

    public void showShareImage() {

        // Share shows only for local portrait playback without an ad.
        if (isDlna || ScreenUtils.isScreenLanscape(liveVideoActivityWeakReference.get()) ||  getGiraffePlayer().isPlayAd()) {
            share_video_img.setVisibility(View.GONE);
        } else {
            share_video_img.setVisibility(View.VISIBLE);
        }
    }

    private void showTvImg() {
        if (canShowTvImg()) {
            getGiraffePlayer().setTvVisible(true);
        } else {
            getGiraffePlayer().setTvVisible(false);
        }
    }

    private boolean canShowTvImg() {
        // Casting is offered for free matches (isFree "1") or when the user has bought; no detail
        // means no.
        if (retData == null) return false;

        if (payInfo != null && payInfo.getIsFree().equals("1")) {
            return true;
        }
        return "true".equals(retData.getBuy());
    }

    @Override
    public void showCouponPrompt(int count) {
        // Only type A shows the voucher row; the exchange button and try-see voucher row appear
        // only when not bought and the count is positive. The try-see button then becomes login
        // (1), exchange (2) or buy (3).
        watchCount = count;
        if ("A".equals(convertMatchType())) {
            coupons_ll.setVisibility(View.VISIBLE);
            if (!isbuy && count > 0) {
                trysee_coupons_rl.setVisibility(View.VISIBLE);
                coupons_exchange_tv.setVisibility(View.VISIBLE);
                coupons_count_tv.setText(Html.fromHtml(getString(R.string.live_voucher_count_new, "" + count)));
                trysee_coupons_count_tv.setText("您有" + count + "张观赛券");
            } else {
                trysee_coupons_rl.setVisibility(View.GONE);
                coupons_exchange_tv.setVisibility(View.GONE);
                coupons_count_tv.setText(getString(R.string.live_voucher_count_nocount));
            }
        }

        if (!isLogin()) {
            click_trysee_type = 1;
            buy_tv.setText(Html.fromHtml(getResources().getString(R.string.live_trysee_unlogin)));
        } else {
            if (watchCount > 0) {
                click_trysee_type = 2;
                buy_tv.setText(Html.fromHtml(getResources().getString(R.string.live_trysee_exchange)));
            } else {
                click_trysee_type = 3;
                buy_tv.setText(Html.fromHtml(getResources().getString(R.string.live_trysee)));

            }
        }

    }

    private void addRedPacket(LiveVideoRedMessageEntity messageEntity) {
        // Each packet view is tagged with its message so removal can match by getK. It appears
        // after a random delay of 0 to maxDelay-1 seconds (maxDelay 5 gives 0 to 4, 0 or less
        // gives 0), through a timer kept in redShowTimers until it fires.
        View view = LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(R.layout.live_red_packet_layout, null, false);
        ImageView close_img = view.findViewById(R.id.red_close_img);
        SimpleDraweeView red_img = view.findViewById(R.id.red_img);
        TextView red_tv = view.findViewById(R.id.red_info_tv);
        close_img.setTag(messageEntity);
        red_img.setTag(messageEntity);
        view.setTag(messageEntity);
        // Taps are ignored while the player is locked.
        close_img.setOnClickListener(view1 -> {
            if (!getGiraffePlayer().getIsLock()) {
                removeRedPacket(view1);
            }
        });
        red_img.setOnClickListener(view1 -> {
            if (!getGiraffePlayer().getIsLock()) {
                // Claiming needs login; a visitor is sent to login with isLottery set, so
                // PayReceiver claims the packet afterwards.
                uploadRedOrAd("533", messageEntity.getRedId(), "533", "1");//点击红包上报
                removeRedPacket(view1);
                if (isLogin()) {
                    if (messageEntity != null && null != matchLivePresenterWeakReference.get()) {
                        matchLivePresenterWeakReference.get().getRedPackageData(matchId, messageEntity.getActivityId(), messageEntity.getK(), messageEntity.getTimestamp());
                    }
                } else {
                    gotoLogin();
                    isLottery = true;
                }
                if (messageEntity != null) {
                    red_ad_img_url = messageEntity.getApp_ad_img();
                }

            }
        });
        int dis = 1;
        if (messageEntity != null) {
            red_tv.setText(messageEntity.getTitle());
            //加载飘窗资源
            if (!TextUtils.isEmpty(messageEntity.getApp_img())) {
                DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(messageEntity.getApp_img())).setAutoPlayAnimations(true).build();
                red_img.setController(controller);
            } else {
                red_img.setImageResource(R.drawable.red_package);
            }
        }
        if (messageEntity != null) {
            dis = messageEntity.getMaxDelay() > 0 ? messageEntity.getMaxDelay() : 1;
            int delay = new Random().nextInt(dis);
            Logcat.e("LiveVideoActivity", "延迟时间----" + delay);
            redShowTimer = new CountDownTimer(delay * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    Logcat.e("LiveVideoActivity", "延迟时间----" + l / 1000);
                }

                @Override
                public void onFinish() {
                    Logcat.e("LiveVideoActivity", "延迟时间----" + "onfinish");
                    //延迟完成显示红包
                    red_rl.addView(view);
                    if (null != matchLivePresenterWeakReference.get()) {
                        matchLivePresenterWeakReference.get().hideRedPacketMessage(view);
                        UploadUtil.getInstance().uploadShowRedData(matchId, messageEntity.getRedId(), "2005");//展示红包曝光上报
                    }
                    if (red_rl.getVisibility() == View.GONE || red_rl.getVisibility() == View.INVISIBLE) {
                        red_rl.setVisibility(View.VISIBLE);
                    }
                    if (getGiraffePlayer().getIsLock()) {
                        getGiraffePlayer().setLockPrompt("解锁屏幕抢红包");
                    }
                    redShowTimers.remove(this);
                    cancel();
                }
            }.start();
            redShowTimers.add(redShowTimer);
        }
        this.messageEntity = messageEntity;
    }

    @Override
    public void showRedPacket(LiveVideoRedMessageEntity messageEntity) {

        // No packets during an ad or double screen. pop_time_interval "0" shows during try-see or
        // formal play, "1" only during try-see, "2" only during formal play.
        if (getGiraffePlayer().isPlayAd() || getGiraffePlayer().isDoubleScreen()) return;
        if ("0".equals(messageEntity.getPop_time_interval()) && (getGiraffePlayer().isPlayFormalUrl() || getGiraffePlayer().isTrySee())) {
            addRedPacket(messageEntity);
        } else if ("1".equals(messageEntity.getPop_time_interval()) && getGiraffePlayer().isTrySee() && !getGiraffePlayer().isPlayFormalUrl()) {
            addRedPacket(messageEntity);
        } else if ("2".equals(messageEntity.getPop_time_interval()) && getGiraffePlayer().isPlayFormalUrl() && !getGiraffePlayer().isTrySee()) {
            addRedPacket(messageEntity);
        }
    }

    @Override
    public void hideRedPacket(View view) {
        removeRedPacket(view);
    }

    private void removeRedPacket(View view) {
        // Removes each child whose message key equals the view's, cancelling its presenter timer,
        // and hides the container once it is empty.
        for (int i = 0; i < red_rl.getChildCount(); i++) {
            if (((LiveVideoRedMessageEntity) red_rl.getChildAt(i).getTag()).getK().equals(((LiveVideoRedMessageEntity) view.getTag()).getK())) {
                if (null != matchLivePresenterWeakReference.get()) {
                    matchLivePresenterWeakReference.get().cancelRedTimmer(view);
                }
                red_rl.removeView(red_rl.getChildAt(i));
                Logcat.e("LiveVideoActivity", "移除第" + i + "个红包view");
            }
        }
        if (red_rl.getChildCount() == 0) {
            Logcat.e("LiveVideoActivity", "全部红包移除");
            red_rl.setVisibility(View.GONE);
        }
    }


    @Override
    public void showRedResultLayout(RedPacketEntity entity) {

        String title, text, buttonText;
        // Defaults to a thank-you result. A prize names the item, with different text for prize
        // type "1"; a miss offers membership to non-members. Prize type "3" reloads the detail on
        // either button.
        isLottery = false;
        title = "谢谢参与";
        buttonText = "知道了";
        if ("1".equals(entity.getRetData().getIs_prize())) {
            title = "恭喜您获得:" + entity.getRetData().getLottory_name();
            if ("1".equals(entity.getRetData().getPrize_type())) {
                text = "请尽快到“我的-设置-账号与安全-修改收货地址”填写收货地址，等着惊喜到家吧！";//实物奖励
            } else {
                text = "您可在“我的—活动奖励”中查看奖品";
            }

        } else { //未中奖
            if (!SSPreference.getInstance().isMemberUser() && !SSPreference.getInstance().isVip() && !SSPreference.getInstance().isVipPlus()) {
                text = "开通尊享会员中奖概率极高，不信你试试！";
                buttonText = "立即开通";
            } else {
                text = "您是尊享会员，中奖概率很高，下次再来试试吧！";
            }
        }
        final String finalText = buttonText;
        liveRedDialog = DialogUtil.liveRedDialog(liveVideoActivityWeakReference.get(), title, text, red_ad_img_url, finalText, () -> {
            if ("立即开通".equals(finalText)) {
                gotoPay(isMemberOnly, "normal");
            } else if ("3".equals(entity.getRetData().getPrize_type())) {
                if (matchLivePresenterWeakReference.get() == null) return;
                matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, nomalRoom);
            }
        }, () -> {
            if (matchLivePresenterWeakReference.get() == null) return;
            if ("3".equals(entity.getRetData().getPrize_type())) {
                matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, nomalRoom);
            }

        });
        liveRedDialog.show();
    }

    private void addImAd(final LiveVideoAdMessageEntity entity) {
        // Adds an image ad sized from the loaded bitmap through the presenter; close and click
        // respect the lock, and the container appears with the first ad.
        View imView = LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(R.layout.live_im_ad_layout, null, false);
        RelativeLayout del_rl = (RelativeLayout) imView.findViewById(R.id.live_image_ad_rl);
        final ImageView adImg = (ImageView) imView.findViewById(R.id.live_im_ad_img);
        final ImageView adImgClose = (ImageView) imView.findViewById(R.id.live_im_ad_img_close);
        imView.setTag(entity);
        adImgClose.setTag(entity);
        adImg.setTag(entity);
        String imgurl = entity.getApp_img();
        if (!TextUtils.isEmpty(imgurl)) {
            del_rl.setVisibility(View.VISIBLE);

            Glide.with(getApplicationContext()).load(imgurl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    bitmap_width = resource.getWidth();
                    bitmap_height = resource.getHeight();
                    if (matchLivePresenterWeakReference.get() != null) {
                        imageSize = matchLivePresenterWeakReference.get().getImageSize(liveVideoActivityWeakReference.get(), bitmap_width, bitmap_height);
                    }
                    RelativeLayout.LayoutParams imageParam = (RelativeLayout.LayoutParams) adImg.getLayoutParams();
                    imageParam.width = imageSize[0]; //通过控制imageView的大小改变背景图控件的大小。
                    imageParam.height = imageSize[1];
                    adImg.setLayoutParams(imageParam);
                    adImg.setImageBitmap(resource);
                }
            });

        } else {
            del_rl.setVisibility(View.GONE);
        }

        adImgClose.setOnClickListener((View v) -> {
            if (!getGiraffePlayer().getIsLock()) {
                closeImAdView(adImgClose);
            }

        });
        adImg.setOnClickListener(v -> {
            if (!getGiraffePlayer().getIsLock()) {
                clickImAdView(entity, v);
            }

        });

        ad_rl.addView(imView);
        if (ad_rl.getVisibility() == View.GONE) {
            ad_rl.setVisibility(View.VISIBLE);
        }
        if (matchLivePresenterWeakReference.get() == null) return;
        matchLivePresenterWeakReference.get().hideImAdMessage(imView);
    }

    private void closeImAdView(View view) {
        Logcat.d("LIvevideoactivity ---", "广告数据---- " + ad_rl.getChildCount());
        for (int i = 0; i < ad_rl.getChildCount(); i++) {
            // Matches ads by message id, cancelling the presenter timer for each removed view, and
            // hides the container once empty.
            if (((LiveVideoAdMessageEntity) ad_rl.getChildAt(i).getTag()).getMsgId().equals(((LiveVideoAdMessageEntity) view.getTag()).getMsgId())) {
                if (matchLivePresenterWeakReference.get() != null) {
                    matchLivePresenterWeakReference.get().cancelAdTimmer(view);
                }
                ad_rl.removeView(ad_rl.getChildAt(i));
            }
        }
        if (ad_rl.getChildCount() == 0) {
            ad_rl.setVisibility(View.GONE);
        }
    }

    private void clickImAdView(LiveVideoAdMessageEntity entity, View view) {
        uploadRedOrAd("522", entity.getMsgId(), "533", "1");
        // A link type of "no" leaves the ad in place; "h5" opens the in-app web view and "h5_out"
        // the browser, and any type but "no" closes the ad.
        if (!"no".equals(entity.getApp_link_type())) {

            if ("h5".equals(entity.getApp_link_type())) {
                WebViewActivity.startActivity(liveVideoActivityWeakReference.get(), entity.getApp_link_addr());
            } else if ("h5_out".equals(entity.getApp_link_type())) {
                IntentUtils.startBrowser(liveVideoActivityWeakReference.get(), entity.getApp_link_addr());
            }
            closeImAdView(view);
        }

    }

    @Override
    public void showAdView(LiveVideoAdMessageEntity entity) {
        // Ads show only during try-see or formal play and never during an ad or double screen.
        // Type "1" is an image ad; type "2" is a marquee, never shown during try-see.
        if (!getGiraffePlayer().isPlayAd() && !getGiraffePlayer().isDoubleScreen()) { //可以播放的时候显示广告
            if (getGiraffePlayer().isTrySee() || getGiraffePlayer().isPlayFormalUrl()) {
                if (entity != null) {
                    if ("1".equals(entity.getMsgType())) {
                        UploadUtil.getInstance().uploadShowRedData(matchId, entity.getMsgId(), "2006");
                        addImAd(entity);
                    } else if ("2".equals(entity.getMsgType())) {
                        if (getGiraffePlayer().isTrySee()) return;
                        UploadUtil.getInstance().uploadShowMarqueeData();
                        addMarqueeView(entity);
                    }
                }
            }
        }
    }

    @Override
    public void hideAdView(View view) {
        closeImAdView(view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A down event hides the keyboard and dispatches normally; other events go to the window
        // and then onTouchEvent, the same order as the default Activity dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();
            hideInputMethod(v);
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    private void addMarqueeView(final LiveVideoAdMessageEntity entity) {

        // The marquee rolls getShowTimes times and then calls onRollFinish; tapping it opens the
        // linked content unless the screen is locked.
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(liveVideoActivityWeakReference.get()).inflate(R.layout.live_marquee_layout, null, false);
        MarqueeView mv = (MarqueeView) rl.findViewById(R.id.message_tv);
        moveBottom(rl.findViewById(R.id.marquee_bg));//动画
        if (entity != null) {
            mv.setRollFinishLinstener(this);
            mv.setContent(entity.getContent());
            mv.setRollCont(Integer.valueOf(entity.getShowTimes()));
            mv.setData(entity);
            getGiraffePlayer().addMarqueeView(rl, entity);
            mv.setOnClickListener((View view) -> {
                if (!getGiraffePlayer().getIsLock()) {
                    UploadUtil.getInstance().createTrackId("400", "522");
                    UploadUtil.getInstance().uploadClickMarqueeData();
                    Content ct = new Content();
                    ct.setNew_version_type(entity.getApp_link_type());
                    ct.setVc2clickgourl(entity.getApp_link_addr());
                    ct.setNew_version_action(entity.getApp_link_addr());
                    ct.setVc2title(entity.getContent());
                    SSOpen.OpenContent.open(liveVideoActivityWeakReference.get(), ct);
                }

            });
        }

    }

    @Override
    public void onRollFinish(final LiveVideoAdMessageEntity messageEntity) {
        // The removal is posted to the current thread's looper, so it runs after the marquee's
        // callback returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                getGiraffePlayer().removeMarqueeView(messageEntity);
            }
        });
    }

    private void moveBottom(View view) {
        // Slides the marquee background in from the bottom; a missing view is skipped.
        if (view != null) {
            Animation slideInAnimation = AnimationUtils.loadAnimation(liveVideoActivityWeakReference.get(), R.anim.move_bottom_up_in);
            view.startAnimation(slideInAnimation);
        }

    }

    public NewMatchDetailEntity.RetDataBean getDetail() {
        // Last parsed detail; null before the first response or when the response had no retData.
        return retData;
    }

    private void uploadButtonClick(String rseat, String item, String pos) {
        // Creates a track id for page 400 and the given seat before the click report.
        UploadUtil.getInstance().createTrackId("400", rseat);
        UploadUtil.getInstance().clickButtonUpLoad("400", rseat, matchId, item, pos, "");
    }

    private void uploadVideoButtonClick(String block) {
        UploadUtil.getInstance().createTrackId("400", block);
        UploadUtil.getInstance().ReportVideoClickBuyView("400", matchId, block);
    }

    public void uploadVideoButtonShow() {
        // Records a show event for the try-see finish buy area; uploadMenberBuyShow does the same
        // for the buy panel.
        RSDataPost.shared().addEvent("&page=400&rseat=1&act=2011&block=523");
    }

    private void uploadRedOrAd(String seat, String msgId, String pts, String result) {
        UploadUtil.getInstance().createTrackId("400", seat);
        UploadUtil.getInstance().uploadClickRedData("400", seat, matchId, msgId, pts, result);
    }

    private void uploadMenberBuyShow() {
        RSDataPost.shared().addEvent("&page=400&rseat=1&act=2011&block=509");
    }


    //清晰度选择
    private void rateClick(TextView rate_tv) {
        try {
            // claritySelect switches or asks for payment. For 108050, 1080 or 720 with a "notplay"
            // url the rows are not recoloured, so the old highlight stays while payment is
            // offered.
            if (retData == null || retData.clarity == null) return;
            if (retData.clarity.isEmpty()) return;
            List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> clarity = retData.clarity;
            int indext = (int) rate_tv.getTag();
            rate_rl.setVisibility(View.GONE);
            isRateShow = false;
            if (rate_item_ll != null) {
                int count = rate_item_ll.getChildCount();
                claritySelect(clarity.get(indext));
                if ("108050".equals(clarity.get(indext).format) && videoUrl.equals("notplay")) {
                    return;
                }
                if ("1080".equals(clarity.get(indext).format) && videoUrl.equals("notplay")) {
                    return;
                }
                if ("720".equals(clarity.get(indext).format) && videoUrl.equals("notplay")) {
                    return;
                }
                for (int i = 0; i < count; i++) {
                    if (i != indext) {
                        TextView v = (TextView) rate_item_ll.getChildAt(i).findViewById(R.id.line_item_tv);
                        v.setTextColor(getResources().getColor(R.color.color_999));
                    } else {
                        TextView v = (TextView) rate_item_ll.getChildAt(i).findViewById(R.id.line_item_tv);
                        v.setTextColor(getResources().getColor(R.color.app_color));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void claritySelect(final NewMatchDetailEntity.RetDataBean.CharatyInfoBean clarityBean) {
        // Keeps the playing url as a fallback, looks up the new format on the current line, and
        // for 108050, 1080 or 720 without entitlement asks the user to pay, storing the wanted
        // format in selectFormat on confirm. A playable format is committed and playback restarts
        // through setPlayerUrl.
        try {
            if (!("notplay").equals(videoUrl) && !TextUtils.isEmpty(videoUrl)) {
                currentVideoUrl = videoUrl;
            }
            getVideoUrlForRoomFormat(currentLanguage, currentRoom, currentLine, clarityBean.format);
            if ("108050".equals(clarityBean.format) && videoUrl.equals("notplay")) {
                DialogUtil.confirm(liveVideoActivityWeakReference.get(), "", getResources().getString(R.string.switch_1080P50), "开通", new Runnable() {
                    @Override
                    public void run() {
                        selectFormat = clarityBean.format;
                        uploadVideoButtonClick("5355");
                        gotoPay(isMemberOnly, "normal");
                    }
                }, "取消", null);
                return;
            }
            if ("1080".equals(clarityBean.format) && videoUrl.equals("notplay")) {
                DialogUtil.confirm(liveVideoActivityWeakReference.get(), "", getResources().getString(R.string.switch_1080), "开通", new Runnable() {
                    @Override
                    public void run() {
                        selectFormat = clarityBean.format;
                        uploadVideoButtonClick("5355");
                        gotoPay(isMemberOnly, "normal");
                    }
                }, "取消", null);
                return;
            }
            if ("720".equals(clarityBean.format) && videoUrl.equals("notplay")) {
                DialogUtil.confirm(liveVideoActivityWeakReference.get(), "", getResources().getString(R.string.switch_720), "开通", new Runnable() {
                    @Override
                    public void run() {
                        selectFormat = clarityBean.format;
                        uploadVideoButtonClick("5355");
                        gotoPay(isMemberOnly, "normal");
                    }
                }, "取消", null);
                return;
            }
            pauseRun();
            selectFormat = clarityBean.format;
            currentFormat = selectFormat;
            Logcat.d("LiveVideoActivity", "爱奇艺切换码率=" + clarityBean.bid);
            getGiraffePlayer().setRate(clarityBean.title, true);
            narratorView.setRate(currentFormat);
            cut_rate_but.setText(clarityBean.title);
            setPlayerUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void removeDLNAProgress() {
        // Message 200 polls the cast position; both methods skip when the handler is null.
        if (handler != null)
            handler.removeMessages(200);
    }

    @Override
    protected void sendDLNAProgress(long delayMillis) {
        if (handler != null)
            handler.sendEmptyMessageDelayed(200, delayMillis);
    }


    @Override
    public void loadLiveBoxAdSuccess(SportAdEntity.RetDataBean.AdmBean.CreativeBean creative) {
        // Ignored once the screen is finishing.
        if (isFinishing()) return;
        showLiveBoxAdUI(creative);
    }

    @Override
    public void openLiveBoxAdPop(String live_box_img_url, String live_box_jump_url) {
        openLiveBoxAdPopBase(live_box_img_url, live_box_jump_url);
    }

    @Override
    public void setEnterLiveBoxUI(boolean isShowBox, boolean isAddTrySee) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            back_img.setVisibility(isShowBox ? View.VISIBLE : View.GONE);
        }
        if (isAddTrySee && isTrySee) {
            try_see_rl.setVisibility(View.VISIBLE);
        } else {
            try_see_rl.setVisibility(View.GONE);
        }
        if (isShowBox) {
            if (isLineShow) {
                line_rl.setVisibility(View.VISIBLE);
            }
            if (isRateShow) {
                rate_rl.setVisibility(View.VISIBLE);
            }
        } else {
            line_rl.setVisibility(View.GONE);
            rate_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEnterRedRainAndAnswerMode() {
        // Panels and the try-see bar are hidden during rain or answer mode and restored from
        // isLineShow, isRateShow and isTrySee on exit.
        line_rl.setVisibility(View.GONE);
        rate_rl.setVisibility(View.GONE);
        try_see_rl.setVisibility(View.GONE);
    }

    @Override
    public void onExitRedRainAndAnswerMode() {
        if (rainEntranceViewL != null) {
            rainEntranceViewL.onExitRedRain();
        }
        txt_delay.setVisibility(View.GONE);
        txt_delay_landscape.setVisibility(View.GONE);
        if (isLineShow) {
            line_rl.setVisibility(View.VISIBLE);
        }
        if (isRateShow) {
            rate_rl.setVisibility(View.VISIBLE);
        }
        if (isTrySee) {
            try_see_rl.setVisibility(View.VISIBLE);
        }
        if (getGiraffePlayer().isSwitchGiftAndRed() && mPGHL != null) {
            mPGHL.setVisibility(View.VISIBLE);
            if (mAnimTasks != null)
                mAnimTasks.notifyTask();
        }
    }

    @Override
    public void closeRainAndAnswerDown() {
        closeRainDown();
        hideRainLView();
        closeAnswerDown();
    }

    @Override
    public void loadDotLiveAd() {
        // Base handling first, then the presenter loads dot-mode ads.
        super.loadDotLiveAd();
        if (matchLivePresenter != null)
            matchLivePresenter.loadDotLiveAd();
    }

    @Override
    public void onAdDone(List<SportAdEntity.RetDataBean.AdmBean> admBeanList) {
        // Stores the ad list and refreshes multi-dot ads if that mode is active.
        mAdmLists = admBeanList;
        if (getGiraffePlayer().multiView != null && getGiraffePlayer().multiView.isInMultDotiMode) {
            getGiraffePlayer().multiView.setMultiLiveAdData();
        }
    }

    @Override
    public void checkSelectTeam() {
        // Needs the presenter and match info; otherwise the check is skipped.
        if (matchLivePresenter == null || matchBaseInfo == null) {
            return;
        }
        matchLivePresenter.valadateSelectTeam(matchId, matchBaseInfo);
    }

    @Override
    public void onSelectTeam(SelectTeamEntity mSelectTeamEntity) {
        // Keeps the team, closes the team dialog and passes the team to the tabs.
        this.mSelectTeamEntity = mSelectTeamEntity;
        if (selectTeamDialog != null && selectTeamDialog.isShowing()) {
            selectTeamDialog.dismiss();
        }
        if (pagerAdapter != null) {
            pagerAdapter.setSelectTeam(mSelectTeamEntity);
        }
    }

    @Override
    public void onUnSelectTeam() {
        // A new dialog is built on each call.
        if (isFinishing()) {
            return;
        }
        selectTeamDialog = new SelectTeamDialog(this);
        selectTeamDialog.setData(matchBaseInfo);
        selectTeamDialog.show();
    }

    @Override
    public void onGiftDataLoadSuccess(List<GIftAllEntity.RetDataBean.GiftDtoBean> mGiftDataLists, GIftAllEntity mGiftAllEntity) {
        // Stores the gifts for the dialogs; onGiftDialogShow does nothing until this list is
        // non-empty.
        this.mGiftDataLists = mGiftDataLists;
        this.mGiftAllEntity = mGiftAllEntity;
    }

    @Override
    protected void showSelectGiftDialog(String nickName, String nickIcon, String sendMsgContent, String receiverId, String receiverType, String teamId) {
        // Base handling runs first; the dialog then opens with receiver type "00".
        super.showSelectGiftDialog(nickName, nickIcon, sendMsgContent, receiverId, receiverType, teamId);
        onGiftDialogShow(nickName, nickIcon, sendMsgContent, receiverId, "00", teamId);
    }


    @Override
    public void onGiftDialogShow(String nickName, String nickIcon, String sendMsgContent, String receiverId, String receiverType, String teamId) {
        onGiftDialogShow(nickName, nickIcon, sendMsgContent, receiverId, receiverType, teamId, false, false);
    }

    @Override
    public void onGiftDialogShow(String nickName, String nickIcon, String sendMsgContent, String receiverId, String receiverType, String teamId, boolean isCall, boolean isHost) {
        // Gift dialogs need login, chat permission, network and loaded gifts. The dialog for the
        // current orientation is built fresh, shown 100 ms later, and refused while one is open;
        // the first gift becomes the selection.
        if (!SSPreference.getInstance().isLogin()) {
            LoginUtils.login(this);
            return;
        }
        if (!canSendMessage) {
            Toast.makeText(LiveVideoActivity.this, com.ixsatro.mobile.overseas.R.string.red_gift_hint, 1500).show();
            return;
        }
        if (!RSNetUtils.isNetworkConnected(this)) {
            Toast.makeText(LiveVideoActivity.this, "網絡錯誤，請檢查網絡", 1500).show();
            return;
        }
        if (this.mGiftDataLists == null || mGiftDataLists.size() == 0) {
            return;
        }
        reFilterDataLists();

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (null != ballSelectGiftDialog && ballSelectGiftDialog.isShowing()) {
                return;
            }
            ballSelectGiftDialog = new BallSelectGiftDialog(LiveVideoActivity.this);
            SendGiftReceiverEntity sendGiftReceiverEntity = buildSenderReceiverEntity(nickName, nickIcon, sendMsgContent, receiverId, receiverType, teamId);
            if (this.mPayGoldTotalEntity != null && this.mPayGoldTotalEntity.getRetData() != null) {
                ballSelectGiftDialog.setAiDouTotal(Utils.rvZeroAndDot(this.mPayGoldTotalEntity.getRetData().getTotal()));
            }
            sendGiftReceiverEntity.setCall(isCall);
            sendGiftReceiverEntity.setHost(isHost);
            ballSelectGiftDialog.setSenderReceiverData(sendGiftReceiverEntity);
            ballSelectGiftDialog.setGiftData(mGiftDataLists);
            Dispatcher.getMainHandler().postDelayed(() -> ballSelectGiftDialog.show(), 100);

        } else {
            if (null != ballSelectHGiftDialog && ballSelectHGiftDialog.isShowing()) {
                return;
            }
            ballSelectHGiftDialog = new BallSelectHGiftDialog(LiveVideoActivity.this);
            SendGiftReceiverEntity sendGiftReceiverEntity = buildSenderReceiverEntity(nickName, nickIcon, sendMsgContent, receiverId, receiverType, teamId);
            if (this.mPayGoldTotalEntity != null && this.mPayGoldTotalEntity.getRetData() != null) {
                ballSelectHGiftDialog.setAiDouTotal(Utils.rvZeroAndDot(this.mPayGoldTotalEntity.getRetData().getTotal()));
            }
            sendGiftReceiverEntity.setCall(isCall);
            sendGiftReceiverEntity.setHost(isHost);
            ballSelectHGiftDialog.setSenderReceiverData(sendGiftReceiverEntity);
            ballSelectHGiftDialog.setGiftData(mGiftDataLists);
            Dispatcher.getMainHandler().postDelayed(() -> ballSelectHGiftDialog.show(), 100);

        }
        if (mGiftDataLists != null && mGiftDataLists.size() > 0) {
            mSelectGift = mGiftDataLists.get(0);

            mSelectIndex = 0;
            mSelectPos = 0;
        }
    }

    @Override
    public void setTotal(PayGoldTotalEntity mPayGoldTotalEntity) {
        // Updates both dialogs' balances and broadcasts whether the send button should be
        // disabled: true when the price exceeds the balance, when price or balance is empty, or
        // when no gift is selected. Price 50 with balance 30 gives true.
        this.mPayGoldTotalEntity = mPayGoldTotalEntity;
        if (this.mPayGoldTotalEntity != null && this.mPayGoldTotalEntity.getRetData() != null) {
            if (ballSelectHGiftDialog != null) {
                ballSelectHGiftDialog.setAiDouTotal(Utils.rvZeroAndDot(mPayGoldTotalEntity.getRetData().getTotal()));
            }
            if (ballSelectGiftDialog != null) {
                ballSelectGiftDialog.setAiDouTotal(Utils.rvZeroAndDot(mPayGoldTotalEntity.getRetData().getTotal()));
            }
            Intent mUpdateSendBtn = new Intent("com.ixsatro.video.update_send_btn");
            if (this.mPayGoldTotalEntity != null && this.mPayGoldTotalEntity.getRetData() != null && mSelectGift != null) {
                String total = this.mPayGoldTotalEntity.getRetData().getTotal();
                String targetBeanPrice = mSelectGift.getBeanPriceAndroid();
                if (!TextUtils.isEmpty(targetBeanPrice) && !TextUtils.isEmpty(total)) {
                    Integer integerTran = Integer.valueOf(Utils.rvZeroAndDot(targetBeanPrice));
                    Integer balance = Integer.valueOf(Utils.rvZeroAndDot(total));
                    if (integerTran > balance) {
                        mUpdateSendBtn.putExtra("flag", true);
                    } else {
                        mUpdateSendBtn.putExtra("flag", false);
                    }
                } else {
                    mUpdateSendBtn.putExtra("flag", true);
                }
                LocalBroadcastManager.getInstance(this).sendBroadcast(mUpdateSendBtn);
            } else {
                mUpdateSendBtn.putExtra("flag", true);
                LocalBroadcastManager.getInstance(this).sendBroadcast(mUpdateSendBtn);
            }
        }
    }


    @Override
    public void sendGiftBySelf(SendGiftReceiverEntity sendGiftRealEntity) {
        // Stops without a selected gift or when isGiftDownLoadDone refuses. A paid gift with
        // unknown balance or a price above it opens the shop; otherwise the price is subtracted
        // locally, so 100 minus 30 leaves 70.
        if (mSelectGift == null) return;
        if (null != ballSelectGiftDialog && ballSelectGiftDialog.isShowing()) {
            ballSelectGiftDialog.dismiss();
        }
        if (null != ballSelectHGiftDialog && ballSelectHGiftDialog.isShowing()) {
            ballSelectHGiftDialog.dismiss();
        }
        String gold = mSelectGift.getBeanPriceAndroid();
        sendGiftEntity = buildSendGiftEntity(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL), sendGiftRealEntity.getSupportTeamId(), mSelectGift.getShowSize(), mSelectGift.getId(), mSelectGift.isIsDoubleHit(), sendGiftRealEntity.getTargetId(), sendGiftRealEntity.getTargetName(), sendGiftRealEntity.getTargetIcon(), sendGiftRealEntity.getTargetType(), sendGiftRealEntity.getSendMessageContent(), "1");
        sendGiftEntity.setUid(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        if (!isGiftDownLoadDone(sendGiftEntity)) return;
        if (!TextUtils.equals(gold, "0")) {
            Integer integerTran = Integer.valueOf(Utils.rvZeroAndDot(gold));
            if (this.mPayGoldTotalEntity == null || this.mPayGoldTotalEntity.getRetData() == null) {
                //去买礼物
                BaseViewUtils.intentToJumpUri(this, "xymtynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=propfloating");
                String eventStr = "&page=400&block=propfloating&rseat=2&cont=" + matchId + "&act=3030";
                RSDataPost.shared().addEvent(eventStr);
                return;
            }
            String total = this.mPayGoldTotalEntity.getRetData().getTotal();
            if (!TextUtils.isEmpty(total)) {

                Integer balance = Integer.valueOf(Utils.rvZeroAndDot(total));
                if (integerTran > balance) {
                    BaseViewUtils.intentToJumpUri(this, "xymtynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=propfloating");
                    String eventStr = "&page=400&block=propfloating&rseat=2&cont=" + matchId + "&act=3030";
                    RSDataPost.shared().addEvent(eventStr);
                    return;
                }
                Integer result = balance - integerTran;
                mPayGoldTotalEntity.getRetData().setTotal(String.valueOf(result));
            }
        }
        // Gift pages hold 8 items, so page 1, position 3 is list index 11.
        int selectgiftIndex = mSelectIndex * 8 + mSelectPos;
        if (selectgiftIndex < mGiftDataLists.size()) {
            mGiftDataLists.set(selectgiftIndex, mSelectGift);
        }
        // The send animation runs in the layer of the current orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mPVGL.sendGiftBySelf(sendGiftEntity);
        } else {
            mPGHL.sendGiftBySelf(sendGiftEntity);
        }
        try {
            String eventStr = "&page=400&block=propfloating&rseat=1&cont=" + matchId + "&act=3030";
            RSDataPost.shared().addEvent(eventStr);
        } catch (Exception e) {
        }
    }


    @Override
    public void onGiftItemClick(GIftAllEntity.RetDataBean.GiftDtoBean mSelectGift, int mSelectPos, int mSelectIndex) {
        this.mSelectGift = mSelectGift;
        this.mSelectPos = mSelectPos;
        this.mSelectIndex = mSelectIndex;
        // Broadcasts whether the send button should be disabled for the newly chosen gift; free
        // gifts and unknown balances send nothing.
        if (this.mPayGoldTotalEntity != null && this.mPayGoldTotalEntity.getRetData() != null) {
            String total = Utils.rvZeroAndDot(this.mPayGoldTotalEntity.getRetData().getTotal());
            if (!TextUtils.isEmpty(total)) {
                Integer balance = Integer.valueOf(total);
                String targetPriceBean = Utils.rvZeroAndDot(mSelectGift.getBeanPriceAndroid());
                if (!TextUtils.isEmpty(targetPriceBean) && !TextUtils.equals("0", targetPriceBean)) {
                    Integer priceBean = Integer.valueOf(targetPriceBean);
                    Intent mUpdateSendBtn = new Intent("com.ixsatro.video.update_send_btn");
                    if (balance < priceBean) {
                        mUpdateSendBtn.putExtra("flag", true);
                        LocalBroadcastManager.getInstance(LiveVideoActivity.this).sendBroadcast(mUpdateSendBtn);
                    } else {
                        mUpdateSendBtn.putExtra("flag", false);
                        LocalBroadcastManager.getInstance(LiveVideoActivity.this).sendBroadcast(mUpdateSendBtn);
                    }
                }
            }
        }
    }

    @Override
    public void refreshDanMu() {
        refreshDanMuBase();
    }

    @Override
    public void showSendGiftDialog(SendGiftEntity sendGiftReceiverEntity) {
        super.showSendGiftDialog(sendGiftReceiverEntity);
        if (sendGiftReceiverEntity != null) {
            onGiftDialogShow(sendGiftReceiverEntity.getNickName(), sendGiftReceiverEntity.getNickIcon(), sendGiftReceiverEntity.getSendMsgContent(), sendGiftReceiverEntity.getUid(), sendGiftReceiverEntity.getTargetType(), sendGiftReceiverEntity.getSupportTeamId());
        }
    }

    @Override
    public void onDoubleHitEnable(boolean isEnable, String message) {
        super.onDoubleHitEnable(isEnable, message);
        // In portrait the combo icon follows isEnable only on the chat tab; landscape shows it
        // directly.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isTalkFragmentShow()) {
                setLianJiShowState(isEnable);
            } else {
                setLianJiShowState(false);
            }
        } else {
            img_lian_ji.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void sendGiftToService(String num) {
        // Sends the last built gift with the given count, including the chosen team when one
        // exists.
        if (sendGiftEntity != null && matchLivePresenter != null) {
            matchLivePresenter.sendGift(matchId, sendGiftEntity.getTargetId(), mSelectGift.getId(), sendGiftEntity.getChartId(), sendGiftEntity.getSendMsgContent(), num, sendGiftEntity.getSendType(), TencentLiveIMManager.getInstance().getImUserName(), mSelectTeamEntity != null ? mSelectTeamEntity.getTeamTeamId() : "", mSelectGift.getThumbnailImage(), sendGiftEntity.getTargetName(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL), sendGiftEntity.getTagetIcon(), sendGiftEntity.getNickName(), TencentLiveIMManager.getInstance().getUserLevelPlus(), TencentLiveIMManager.getInstance().getUserLevel(SSApp.userMembership), sendGiftEntity.getGiftSize());
        }
    }

    @Override
    public void playNextAnim() {
        // No gift animations in multi, dot or rain modes. Portrait plays a gift aimed at this user
        // on any tab and other gifts only on the chat tab; landscape needs try-see or formal play,
        // no ad or box ad, and the gift switch on.
        if (getGiraffePlayer().multiView == null || (!getGiraffePlayer().multiView.isInMultDotiMode && !getGiraffePlayer().multiView.isInMultiMode && !getGiraffePlayer().multiView.isEnterRedRainOrAnswer)) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                //这里需要判断右侧是不是聊天状态
                SendGiftEntity peekEntity = mAnimTasks.peekFirst();
                if (peekEntity == null) return;
                if (SSPreference.getInstance().isLogin()) {

                    if (!TextUtils.equals(peekEntity.getTargetId(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                        if (!isTalkFragmentShow()) return;
                    }
                } else {
                    if (!isTalkFragmentShow()) return;
                }
                Logcat.i("---------当前状态为", isTalkFragmentShow() + "");
                if (mPVGL != null) {
                    mPVGL.setVisibility(View.VISIBLE);
                    mPVGL.playNextAnim();
                }
                if (mPGHL != null) {
                    mPGHL.setVisibility(View.GONE);
                }
            } else {
                if (isTrySee || getGiraffePlayer().isPlayFormalUrl()) {
                    if (!getGiraffePlayer().isShowBoxAd() && !getGiraffePlayer().isPlayAd() && getGiraffePlayer().isSwitchGiftAndRed()) {
                        if (mPGHL != null) {
                            mPGHL.setVisibility(View.VISIBLE);
                            mPGHL.playNextAnim();
                        }

                        if (mPVGL != null) {
                            mPVGL.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void refreshBalance() {
        super.refreshBalance();
        // After the base refresh the presenter reloads the balance.
        if (matchLivePresenter != null) {
            matchLivePresenter.loadAiDouCount();
        }
    }

    private void hideGiftLayout() {
        // Landscape only: closes the dialog, clears the layer's own animation state, and hides the
        // layer and combo icon.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (ballSelectHGiftDialog != null) {
                ballSelectHGiftDialog.dismiss();
            }
            if (mPGHL != null) {
                mPGHL.checkIsHasSelfAnim(true);
                mPGHL.setVisibility(View.GONE);
            }
            img_lian_ji.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isTalkFragmentShow() {
        // True when the current page's fragment is the chat fragment; otherwise the base class
        // decides.
        if (pagerAdapter != null && pagerAdapter.mFragments != null)
            if (getChatFragment(mCurrentPageIndex) instanceof GamesChatFragment)
                return true;
        return super.isTalkFragmentShow();
    }

    @Override
    public void changeToChatFragment() {
        super.changeToChatFragment();
        // The chat tab is the last page.
        if (pagerAdapter != null && pagerAdapter.mFragments != null && pagerAdapter.mFragments.length > 0)
            viewPager.setCurrentItem(pagerAdapter.mFragments.length - 1);
    }

    private RelativeLayout.LayoutParams getSameTimeGamesLayoutParams(TextView mSameTimeGames) {
        // Places the hint about 170 dp from the right edge: margin is 170 dp in px minus half the
        // text width minus 20. If 170 dp is 510 px and the text is 200 px wide, that gives 510 -
        // 100 - 20 = 390. The params are changed in place.
        int margin = ScreenUtils.dip2px(this, 170) - ((int) mSameTimeGames.getPaint().measureText(mSameTimeGames.getText().toString()) / 2) - 20;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSameTimeGames.getLayoutParams();
        layoutParams.rightMargin = margin;
        return layoutParams;
    }

    @Override
    protected void showAddCall(String sendNickName, String sendNickIcon) {
        if (pagerAdapter != null) {
            // Passes a successful call to the tabs.
            pagerAdapter.setCallSuccess(sendNickName, sendNickIcon);
        }
    }

    @Override
    public void onAddCallSuccess(String sendNickName, String sendNickIcon) {
    }

    @Override
    public void addCallValue(int giftCount, String sendNickName, String sendNickIcon) {
        try {
            if (isFinishing()) return;
            // The animated value is giftCount times callNumbs, so 3 gifts at 10 show 30.
            showCallAnim(sendNickName, String.valueOf(giftCount * Utils.parseInt(callNumbs)), sendNickIcon, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class MyHandler extends Handler {
        WeakReference<LiveVideoActivity> weakReference;

        public MyHandler(LiveVideoActivity liveVideoActivity) {
            weakReference = new WeakReference<>(liveVideoActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveVideoActivity activity = weakReference.get();
            // Messages that arrive after the activity is collected are dropped.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // try-see heartbeat
                    activity.requestTryHeart();
                    break;
                case 1:
                    // refresh match detail
                    activity.setDetailData(activity.retData);
                    break;
                // Only requests one beat; sendLiveHeart schedules the next one from the reply.
                case SATRT_LIVE_HEART:
                    // live heartbeat
                    activity.matchLivePresenter.requestLiveHeart(activity);
                    break;
                case 200:
                    activity.getDLNAPos();
                    break;
                // Hides the wide hint and, in portrait, shows the short count when its icon is
                // visible.
                case 3000:
                    // hide the horizontal video number
                    activity.num_text_video_horizontal.setVisibility(View.GONE);
                    activity.num_img_video_horizontal.setVisibility(View.GONE);

                    int screen = activity.getResources().getConfiguration().orientation;
                    if (screen == Configuration.ORIENTATION_PORTRAIT) {
                        if (activity.num_img_video.getVisibility() == View.VISIBLE) {
                            activity.num_text_video.setVisibility(View.VISIBLE);
                        }
                    }
                    activity.isVideoNum = true;
                    activity.getGiraffePlayer().setIsVideoStart(true);
                    break;
                // One countdown tick; showTimer sends the next tick while time remains and an ad
                // plays.
                case 3:
                    activity.showTimer();
                    break;
                case LIVE_REPORT:
                    // periodic live report, rescheduled after each upload
                    UploadUtil.getInstance().liveHeartData(activity, activity.matchId, activity.playerId,
                            activity.videoUrl, LIVE_REPORT_TIME, activity.isTrySee);
                    // This case reschedules itself, so reports repeat every LIVE_REPORT_TIME until
                    // LIVE_REPORT is removed from the handler.
                    activity.handler.sendEmptyMessageDelayed(LIVE_REPORT, LIVE_REPORT_TIME);
                    break;
                // Starts the countdown tick and the first ad together.
                case 5:
                    activity.handler.sendEmptyMessage(3);
                    activity.playAdUrl();
                    break;
            }
        }
    }


    /**
     * Restores the previous selection when the user leaves payment without completing it, and
     * clears login flags when a login is abandoned.
     */
    class NoPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //立即支付取消
            if ("no_pay_back".equals(intent.getAction())) {

                // Runs when the room or the format differs from what played: select goes back to
                // current and the last good url is restored. After a login the lookup and playback
                // are redone; the tabs and narrator bar get the restored selection.
                if (!TextUtils.isEmpty(currentRoom) && !currentRoom.equals(selectRoom)
                        || !TextUtils.isEmpty(currentFormat) && !currentFormat.equals(selectFormat)) {

                    selectLanguage = currentLanguage;
                    selectRoom = currentRoom;
                    selectLine = currentLine;
                    selectFormat = currentFormat;
                    if (!TextUtils.isEmpty(currentVideoUrl) && !"notplay".equals(currentVideoUrl)) {
                        videoUrl = currentVideoUrl;
                    }
                    fromBuySuc = false;
                    if (getGiraffePlayer().isPlayAd()) {
                        needPlayAdv = true;
                    }
                    if (isFromLogin) {
                        isFromLogin = false;
                        getVideoUrlForRoomFormat(currentLanguage, currentRoom, currentLine, currentFormat);
                        preparePlay();
                    }

                    pagerAdapter.setData(liveUrlEntity, currentLanguage, currentRoom, currentLine, currentFormat, videoUrl);
                    narratorView.setNarratorDatas(liveUrlEntity, currentLanguage, currentRoom, currentLine, currentFormat, videoUrl);
                }
            } else if ("no_login_success".equals(intent.getAction())) {
                //未登录退出后，不再播放
                isLottery = false;
                isFromLogin = false;
            }

        }
    }

    /**
     * Handles both login and payment. Each stops the ad countdown, hides the finish overlay, sets
     * fromBuySuc and requests the detail again for nomalRoom.
     */
    class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            handler.removeMessages(3);
            if ("login_success".equals(intent.getAction())) {
                // isFromLogin is set unless try-see began as a visitor or the login came from the
                // outs page; a chat-only login sets isOnlyLogin.
                if (!isVisitorTrySee && !("liveouts".equals(intent.getStringExtra("fromSoure")))) {
                    isFromLogin = true;
                }
                // 判断是否为聊天唯一登录
                if ("LIVE_IM".equals(intent.getStringExtra("fromSoure"))) {
                    isOnlyLogin = true;
                }
                isVisitorTrySee = false;
                // A login started from a red-packet tap claims that packet now.
                if (isLottery) {//走抽奖的代码
                    if (messageEntity != null) {
                        if (matchLivePresenterWeakReference.get() != null) {
                            matchLivePresenterWeakReference.get().getRedPackageData(matchId, messageEntity.getActivityId(), messageEntity.getK(), messageEntity.getTimestamp());
                        }

                    }
                    isLottery = false;
                }

                //登录成功继续答题
                if (getGiraffePlayer().multiView != null) {
                    if (getGiraffePlayer().multiView.isEnterRedRainOrAnswer) {
                        if (mStartPrepareAnswerDialog != null && mStartPrepareAnswerDialog.isShowing()) {
                            mStartPrepareAnswerDialog.performAnim();
                        }
                        if (answerQuestionView != null) {
                            answerQuestionView.performAnim();
                        }
                    }
                }
            } else if ("has_pay_success_action".equals(intent.getAction())) {
                // Payment hides the voucher rows and ends try-see on the player before the detail
                // reload.
                isFromLogin = false;
                coupons_ll.setVisibility(View.GONE);
                trysee_coupons_rl.setVisibility(View.GONE);
                getGiraffePlayer().trySee(false);

                //支付成功后处理通知消息
                SSNotificaitonManager.handleNotification((Context) liveVideoActivityWeakReference.get());
            }

            try_see_finish_rl.setVisibility(View.GONE);

            fromBuySuc = true;
            if (matchLivePresenterWeakReference.get() != null) {
                matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, nomalRoom);
            }
        }
    }
}
