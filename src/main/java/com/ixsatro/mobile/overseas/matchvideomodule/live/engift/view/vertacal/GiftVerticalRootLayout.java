/*
 * Hosts the portrait gift panel: it inflates the panel, picks the receiver header (team picker,
 * single user, or none) from a SendGiftReceiverEntity, and shows the gift list as one page in a
 * tabbed pager. Team choices from GiftSenderTeamLayout rewrite the shared receiver entity. Send or
 * recharge requests from GiftVerticalLayout either pass that entity to the host activity or go
 * through the recharge button's click path. A local broadcast receiver, live only while the view
 * is attached, switches the send button between send and recharge styles. Call
 * setSenderReceiverData before setGiftData, because the gift page copies the team flags only when
 * it is created.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.vertacal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveNoFootballVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.adapter.GiftFristPageAdapter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.presenter.GiftPresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools.GiftUtil;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.GIftSenderToUserLayout;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.GiftViewPager;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 竖屏礼物窗口
 */
public class GiftVerticalRootLayout extends LinearLayout implements GiftSenderTeamLayout.OnSelectTeamListener, GiftVerticalLayout.OnSendGiftOrPayListener {

    private FrameLayout frReceverLayout;
    private SlidingTabLayout llScrollTab;
    private GiftViewPager viewPageGiftView;
    private RelativeLayout rlBottom;
    private ImageView imgDou;
    private TextView txtDou, txtSendOrPay;
    private TextView txtSelectGiftTitle, txt_recharge_or_pay;
    /**
     * isSupportTeamType is set by setSenderReceiverData and isSelecedTeam by onSelectTeam; both
     * are copied into each new gift page in setGiftData.
     */
    private boolean isSupportTeamType = false, isSelecedTeam = false;
    /**
     * Receiver shared by the team picker callbacks and the send path; it is mutated in place by
     * onSelectTeam, so it must be set before any team is picked.
     */
    private SendGiftReceiverEntity mSendReceiverEntity;
    private GiftSenderTeamLayout giftSenderTeamLayout;
    private GIftSenderToUserLayout gIftSenderToPersonLayout;
    private GiftVerticalLayout mGiftLayout;
    private RelativeLayout mRlAiDouLayout;
    private GiftPresenter mGiftPresenter;


    /**
     * Registration is tied to window attachment so the receiver only updates views that are on
     * screen; onDetachedFromWindow removes it again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //注册发送礼物事件
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixsatro.video.update_send_btn");
        filter.addAction("com.ixsatro.video_update_view_page_params");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    /**
     * Undoes the registration made in onAttachedToWindow().
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    /**
     * The one- and two-argument constructors funnel into this one, so init runs exactly once per
     * instance.
     */
    public GiftVerticalRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GiftVerticalRootLayout(Context context) {
        this(context, null);
    }

    public GiftVerticalRootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_live_gift_item, this);
        // Views must be found before setListerner, which attaches click handlers to two of them.
        initView();
        setListerner();
        // The activity found from the context is cast straight to BaseLiveVideoActivity, so this
        // view only constructs inside such an activity; otherwise the cast throws.
        mGiftPresenter = new GiftPresenter((BaseLiveVideoActivity) Utils.scanForActivity(getContext()));
        mGiftPresenter.loadAiDou();
    }


    /**
     * Each call builds a fresh single-page list and a new adapter, replacing mGiftLayout. The page
     * reads the current team flags once here; later team picks reach it only through onSelectTeam.
     */
    public void setGiftData(List<GIftAllEntity.RetDataBean.GiftDtoBean> giftList) {
        List<GiftVerticalLayout> pages = new ArrayList<>();
        mGiftLayout = new GiftVerticalLayout(getContext());
        // Makes this view the page's send-or-pay callback, so page clicks arrive in
        // onSendGiftOrPay.
        mGiftLayout.mListener = GiftVerticalRootLayout.this;
        mGiftLayout.setISSUpportTeam(isSupportTeamType);
        mGiftLayout.setIsSelecedTeam(isSelecedTeam);
        mGiftLayout.bindData(giftList);
        pages.add(mGiftLayout);
        viewPageGiftView.setAdapter(new GiftFristPageAdapter(getContext(), pages));
        llScrollTab.setViewPager(viewPageGiftView);
    }

    private void initView() {
        frReceverLayout = (FrameLayout) findViewById(R.id.fr_recever_layout);
        llScrollTab = (SlidingTabLayout) findViewById(R.id.ll_scroll_tab);
        viewPageGiftView = (GiftViewPager) findViewById(R.id.view_page_gift_view);
        rlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        imgDou = (ImageView) findViewById(R.id.img_dou);
        txtDou = (TextView) findViewById(R.id.txt_dou);
        txtSendOrPay = (TextView) findViewById(R.id.txt_send_or_pay);
        mRlAiDouLayout = findViewById(R.id.rl_ai_dou_layout);
        txtSelectGiftTitle = findViewById(R.id.txt_select_gift_title);
        txt_recharge_or_pay = findViewById(R.id.txt_recharge_or_pay);
        // 非足球直播页：礼物列表放在标题下方
        if (Utils.scanForActivity(getContext()) instanceof LiveNoFootballVideoActivity) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPageGiftView.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.txt_select_gift_title);
        }
    }

    /**
     * 埋点上报
     *
     * @param activity
     */
    public void report(BaseLiveVideoActivity activity, int rseat) {
        try {
            String cont = activity.matchId;
            StringBuilder sb = new StringBuilder();
            sb.append("&page=").append("400").append("&block=").append("propfloating")
                    .append("&rseat=").append(rseat).append("&cont=").append(cont).append("&act=3030");
            RSDataPost.shared().addEvent(sb.toString());
            EventBus.getDefault().post(new MessageEvent("dialog_dismiss_horatal", 0));
        } catch (Exception ignored) {

        }
    }

    private void setListerner() {
        // The shop page opens before any activity check, so navigation happens even outside a live
        // activity. Only inside one are the vertical dismiss event and the report (which also
        // posts the horizontal dismiss) sent.
        txt_recharge_or_pay.setOnClickListener(view -> {
            BaseViewUtils.intentToJumpUri(getContext(), "xymtynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=propfloating");
            if (!(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity)) {
                return;
            }
            try {
                BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                //通知外层以及发送礼物弹出层的dialog销毁
                EventBus.getDefault().post(new MessageEvent("dialog_dismiss_vertacal", 0));
                //埋点上报。
                report(activity, 2);
            } catch (Exception ignored) {

            }
        });
        // Same navigation as the recharge button, but the report is built inline with rseat 2 and
        // no horizontal dismiss event is posted.
        mRlAiDouLayout.setOnClickListener(view -> {
            BaseViewUtils.intentToJumpUri(getContext(), "xymtynew://event?page_key=aiDouShop&need_login=1&s2=400&s3=propfloating");
            if (!(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity)) {
                return;
            }
            try {
                BaseLiveVideoActivity activity = (BaseLiveVideoActivity) Utils.scanForActivity(getContext());
                String cont = activity.matchId;
                StringBuilder sb = new StringBuilder();
                sb.append("&page=").append("400").append("&block=").append("propfloating")
                        .append("&rseat=").append("2").append("&cont=").append(cont).append("&act=3030");
                RSDataPost.shared().addEvent(sb.toString());
                //通知外层以及发送礼物弹出层的dialog销毁
                EventBus.getDefault().post(new MessageEvent("dialog_dismiss_vertacal", 0));

            } catch (Exception ignored) {

            }
        });
    }


    /**
     * Null or empty totals are ignored. Otherwise the balance text updates and the gift page's
     * adapter is refreshed so its items can reflect the new value.
     */
    public void setTotal(String total) {
        if (!TextUtils.isEmpty(total)) {
            txtDou.setText(total);
            if (mGiftLayout != null) {
                mGiftLayout.changeAdapter();
            }
        }
    }


    /**
     * Keeps the entity for later team picks and sends, clears any previous header, then branches
     * on the target type: "01" shows the team picker, "00" shows a single-user header, any other
     * type inside LiveVideoActivity still shows the team picker, and the rest show only the title.
     */
    public void setSenderReceiverData(SendGiftReceiverEntity mSendReceiverEntity) {
        this.mSendReceiverEntity = mSendReceiverEntity;
        String targetType = mSendReceiverEntity.getTargetType();
        String targetIcon = mSendReceiverEntity.getTargetIcon();
        MatchBaseInfoBean matchBaseInfoBean = mSendReceiverEntity.getMatchBaseInfoBean();
        String sendMessageContent = mSendReceiverEntity.getSendMessageContent();
        String targetName = mSendReceiverEntity.getTargetName();
        String supportTeamId = mSendReceiverEntity.getSupportTeamId();
        frReceverLayout.removeAllViews();
        if (TextUtils.equals(targetType, "01")) {
            isSupportTeamType = true;
            giftSenderTeamLayout = new GiftSenderTeamLayout(getContext());
            giftSenderTeamLayout.isCall = mSendReceiverEntity.isCall();
            giftSenderTeamLayout.isHost = mSendReceiverEntity.isHost();
            giftSenderTeamLayout.selectTeamListener = GiftVerticalRootLayout.this;
            giftSenderTeamLayout.setData(matchBaseInfoBean);
            frReceverLayout.addView(giftSenderTeamLayout);
        } else if (TextUtils.equals(targetType, "00")) {
            isSupportTeamType = false;
            // In the user branch the title appears only when GiftUtil.isShowDot is false; every
            // other branch shows it unconditionally.
            if (!GiftUtil.isShowDot(getContext())) {
                txtSelectGiftTitle.setVisibility(View.VISIBLE);
            }
            gIftSenderToPersonLayout = new GIftSenderToUserLayout(getContext());
            gIftSenderToPersonLayout.setData(targetIcon, sendMessageContent, targetName, supportTeamId);
            frReceverLayout.addView(gIftSenderToPersonLayout);
        } else if (Utils.scanForActivity(getContext()) instanceof LiveVideoActivity) {
            isSupportTeamType = true;
            txtSelectGiftTitle.setVisibility(View.VISIBLE);
            giftSenderTeamLayout = new GiftSenderTeamLayout(getContext());
            giftSenderTeamLayout.selectTeamListener = GiftVerticalRootLayout.this;
            giftSenderTeamLayout.isCall = mSendReceiverEntity.isCall();
            giftSenderTeamLayout.isHost = mSendReceiverEntity.isHost();
            giftSenderTeamLayout.setData(matchBaseInfoBean);
            frReceverLayout.addView(giftSenderTeamLayout);
        } else {
            isSupportTeamType = false;
            txtSelectGiftTitle.setVisibility(View.VISIBLE);
            // The clear here repeats the one made before the branch; the frame stays empty.
            frReceverLayout.removeAllViews();
        }
    }

    /**
     * Both handled actions come only from the filter built in onAttachedToWindow, so getAction is
     * non-null here.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.ixsatro.video.update_send_btn")) {
                // A true flag switches the button to "充值" (recharge) with dark text and the
                // recharge background; false restores "发送" (send) with white text.
                boolean flag = intent.getBooleanExtra("flag", false);
                txtSendOrPay.setText(flag ? "充值" : "发送");
                if (flag) {
                    txtSendOrPay.setTextColor(Color.parseColor("#6C4526"));
                    txtSendOrPay.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_chong_zhi_bac_shap_vertical));
                } else {
                    txtSendOrPay.setTextColor(Color.parseColor("#FFFFFF"));
                    txtSendOrPay.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_shap_send_or_pay_shap_vertical));
                }
            } else if (intent.getAction().equals("com.ixsatro.video_update_view_page_params")) {
                intent.getBooleanExtra("hide", false);
            }


        }
    };


    /**
     * "host" and "guest" copy the matching team's icon, id and name from the entity's match info
     * and set send and target type "01". Any other value, including null, targets the whole room
     * ("直播间全员", everyone in the room) with ids cleared and type "02".
     */
    @Override
    public void onSelectTeam(String team) {
        if (TextUtils.equals(team, "host")) {
            isSelecedTeam = true;
            mSendReceiverEntity.setTargetIcon(mSendReceiverEntity.getMatchBaseInfoBean().homeTeamIcon);
            mSendReceiverEntity.setSupportTeamId(mSendReceiverEntity.getMatchBaseInfoBean().homeTeamId);
            mSendReceiverEntity.setTargetName(mSendReceiverEntity.getMatchBaseInfoBean().homeTeamName);
            mSendReceiverEntity.setTargetId(mSendReceiverEntity.getMatchBaseInfoBean().homeTeamId);
            mSendReceiverEntity.setSendType("01");
            mSendReceiverEntity.setTargetType("01");
        } else if (TextUtils.equals(team, "guest")) {
            isSelecedTeam = true;

            mSendReceiverEntity.setTargetIcon(mSendReceiverEntity.getMatchBaseInfoBean().guestTeamIcon);
            mSendReceiverEntity.setSupportTeamId(mSendReceiverEntity.getMatchBaseInfoBean().guestTeamId);
            mSendReceiverEntity.setTargetName(mSendReceiverEntity.getMatchBaseInfoBean().guestTeamName);
            mSendReceiverEntity.setTargetId(mSendReceiverEntity.getMatchBaseInfoBean().guestTeamId);
            mSendReceiverEntity.setSendType("01");
            mSendReceiverEntity.setTargetType("01");
        } else {
            isSelecedTeam = false;
            mSendReceiverEntity.setTargetId("");
            mSendReceiverEntity.setTargetName("直播间全员");
            mSendReceiverEntity.setSupportTeamId("");
            mSendReceiverEntity.setTargetIcon("");
            mSendReceiverEntity.setSendType("02");
            mSendReceiverEntity.setTargetType("02");

        }
        // The page may not exist yet if setGiftData has not run; in that case only the flag is
        // kept for the next page.
        if (mGiftLayout != null) {
            mGiftLayout.setIsSelecedTeam(isSelecedTeam);
        }
    }


    /**
     * True passes the current receiver entity to the host activity when it implements
     * IGiftListener, and otherwise does nothing. False reuses the recharge button's click, so
     * navigation, the dismiss event and the report all follow that handler.
     */
    @Override
    public void onSendGiftOrPay(boolean isSendGift) {
        if (isSendGift) {
            if (Utils.scanForActivity(getContext()) instanceof IGiftListener) {
                ((IGiftListener) Utils.scanForActivity(getContext())).sendGiftBySelf(mSendReceiverEntity);
            }
        } else {
            txt_recharge_or_pay.performClick();
        }
    }
}
