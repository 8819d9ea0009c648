/*
 * Builds the horizontal gift panel. It inflates its layout, shows the balance text, fills a
 * receiver header according to the target type of a SendGiftReceiverEntity, and shows the gift
 * list as a single page. The entity is shared state: setSenderReceiverData stores it, and
 * onSelectTeam rewrites its target fields when the team picker changes. Both the send button and
 * onSendGiftOrPay hand it to the host activity when that activity implements IGiftListener.
 * Recharge taps open the shop URI, dismiss the activity's gift dialog and report an event. While
 * the view is attached, a local broadcast switches the send button between a send style and a
 * recharge style.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.horatal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.adapter.GiftFristHoratalPageAdapter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.presenter.GiftPresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.BlurringView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.GIftSenderToUserLayout;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.GiftViewPager;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GiftHoratalRootLayout extends LinearLayout implements GiftSenderHoratalTeamLayout.OnSelectTeamListener, GiftHoratalLayout.OnSendGiftOrPayListener{

    private GiftViewPager viewPageGiftView;
    private FrameLayout frReceverLayout;
    private SlidingTabLayout llScrollTab;
    private TextView txtDou;
    private RelativeLayout ll_gift_layot;
    private TextView txtSendOrPay;
    private BlurringView mBlurringView;
    private ImageView mBlurAnchor;

    private RelativeLayout mRlAiDouLayout;
    private TextView txt_recharge_or_pay;

    /**
     * Stored by setSenderReceiverData and changed in place by onSelectTeam. onSelectTeam reads it
     * and its match info directly, so setSenderReceiverData must run before any team is picked.
     */
    private SendGiftReceiverEntity mSendReceiverEntity;
    private GiftHoratalLayout mGiftLayout;
    private GIftSenderToUserLayout gIftSenderToPersonLayout;
    private GiftSenderHoratalTeamLayout giftSenderHTeamLayout;

    /**
     * Decided by setSenderReceiverData from the target type and the host activity, then copied
     * into the page by setGiftData. A change made after the page exists does not reach that page.
     */
    private boolean isSupportTeamType = false;

    /**
     * True only while the host or guest team is picked in the team header. onSelectTeam keeps the
     * existing page in step with it.
     */
    private boolean isSelecedTeam = false;

    private GiftPresenter mGiftPresenter;

    /**
     * Reused by the touch hit test, so no arrays are allocated per touch event.
     * getLocationOnScreen writes x into index 0 and y into index 1.
     */
    private int[] lcChongZhiLocation = new int[2];
    private int[] lcAiDouLocation = new int[2];

    public GiftHoratalRootLayout(Context context) {
        this(context, null);
    }

    public GiftHoratalRootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftHoratalRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflate must run before initView, because findViewById only finds children once they are
     * added. The receiver is registered in onAttachedToWindow and unregistered in
     * onDetachedFromWindow.
     */
    public void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_live_gift_horatal_item, this);
        initView();
        setListerner();
    }

    /**
     * Always builds exactly one page and replaces the adapter. isSupportTeamType and isSelecedTeam
     * are copied into the page now, so setSenderReceiverData should run first. Later team changes
     * in onSelectTeam are pushed to this page too.
     */
    public void setGiftData( List<GIftAllEntity.RetDataBean.GiftDtoBean> giftList){
        List<GiftHoratalLayout> pageList = new ArrayList<>();
        mGiftLayout = new GiftHoratalLayout(getContext());
        mGiftLayout.mListener = this;
        mGiftLayout.setISSUpportTeam(isSupportTeamType);
        mGiftLayout.setIsSelecedTeam(isSelecedTeam);
        mGiftLayout.bindData(giftList);
        pageList.add(mGiftLayout);
        // A new adapter on each call drops the previous page. mGiftLayout then points at the new
        // page, which onSelectTeam and setTotal update.
        viewPageGiftView.setAdapter(new GiftFristHoratalPageAdapter(getContext(), pageList));
        // The tab strip is bound after the adapter is set, so it reads the current single page.
        llScrollTab.setViewPager(viewPageGiftView);
    }


    private void initView() {
        this.frReceverLayout = findViewById(R.id.fr_receive_layout);
        this.llScrollTab = findViewById(R.id.ll_scroll_tab);
        this.txtDou = findViewById(R.id.txt_dou);
        this.ll_gift_layot = findViewById(R.id.ll_gift_layot);
        this.txtSendOrPay = findViewById(R.id.txt_send_or_pay);
        this.viewPageGiftView = findViewById(R.id.view_page_gift_view);
        this.mBlurringView = findViewById(R.id.blurring_view);
        this.mBlurAnchor = findViewById(R.id.blur_anchor);


        // The blur view renders from mBlurAnchor, so the anchor must be looked up before this
        // call.
        mBlurringView.setBlurredView(mBlurAnchor);
        this.mRlAiDouLayout = findViewById(R.id.rl_ai_dou_layout);
        this.txt_recharge_or_pay = findViewById(R.id.txt_recharge_or_pay);

        View viewPay = findViewById(R.id.view_pay);

        // 触摸落在充值按钮或爱豆区域内时，转发为爱豆区域的点击
        viewPay.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates are screen-based, which matches getLocationOnScreen below. The
                // test therefore works wherever viewPay sits in the hierarchy.
                float x = event.getRawX();
                float y = event.getRawY();

                txt_recharge_or_pay.getLocationOnScreen(lcChongZhiLocation);
                mRlAiDouLayout.getLocationOnScreen(lcAiDouLocation);

                int cz_left = lcChongZhiLocation[0];
                int cz_top = lcChongZhiLocation[1];

                int ad_left = lcAiDouLocation[0];
                int ag_top = lcAiDouLocation[1];


                // The bounds are strict, so a recharge label at left 100 with width 80 only
                // accepts x strictly between 100 and 180. A hit on either area triggers the same
                // click on mRlAiDouLayout.
                if ( x > cz_left && x < (cz_left + txt_recharge_or_pay.getWidth()) && y > cz_top && y < (cz_top + txt_recharge_or_pay.getHeight())){
                    mRlAiDouLayout.performClick();
                }else if ( x > ad_left && x < (ad_left + mRlAiDouLayout.getWidth() ) && y > ag_top && y < (ag_top + mRlAiDouLayout.getHeight())){
                    mRlAiDouLayout.performClick();
                }
                // Returning false leaves the event unconsumed, so viewPay's own touch handling
                // still runs.
                return false;
            }
        });
    }


    private void setListerner(){
        // Sends only when the hosting activity implements IGiftListener; otherwise the tap does
        // nothing.
        txtSendOrPay.setOnClickListener(v ->{
            if(Utils.scanForActivity(getContext()) instanceof  IGiftListener){
                ((IGiftListener)Utils.scanForActivity(getContext())).sendGiftBySelf(mSendReceiverEntity);
            }
        });

        txt_recharge_or_pay.setOnClickListener(v ->{
            // Same navigation as the balance area below. The two handlers differ only in the rseat
            // value passed to report: 2 here and 3 there.
            BaseViewUtils.intentToJumpUri(getContext(),"xymtynew://event?page_key=aiDouShop&need_login=1&s2=" + 400 + "&s3=" + "propfloating");

            if ( Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
                BaseLiveVideoActivity  mActivity = (BaseLiveVideoActivity)Utils.scanForActivity(getContext());
                // Closes the activity's gift dialog only if it exists and is showing; otherwise
                // dismiss is skipped.
                if ( mActivity.ballSelectHGiftDialog != null && mActivity.ballSelectHGiftDialog.isShowing()){
                    mActivity.ballSelectHGiftDialog.dismiss();
                }
                report(mActivity,2);
            }
        });

        mRlAiDouLayout.setOnClickListener(v ->{
            BaseViewUtils.intentToJumpUri(getContext(),"xymtynew://event?page_key=aiDouShop&need_login=1&s2=" + 400 + "&s3=" + "propfloating");

            if ( Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
                BaseLiveVideoActivity  mActivity = (BaseLiveVideoActivity)Utils.scanForActivity(getContext());
                if ( mActivity.ballSelectHGiftDialog != null && mActivity.ballSelectHGiftDialog.isShowing()){
                    mActivity.ballSelectHGiftDialog.dismiss();
                }
                report(mActivity, 3);
            }
        });

        // Assumes the host activity is a BaseLiveVideoActivity, since any other activity type
        // makes this cast throw during construction. The balance load starts as soon as the view
        // is built.
        mGiftPresenter = new GiftPresenter((BaseLiveVideoActivity)Utils.scanForActivity(getContext()));
        mGiftPresenter.loadAiDou();
    }


    /**
     * Builds a query-style string, adds it to RSDataPost and posts a dismiss message for the
     * horizontal dialog. For position 2 and matchId 77 it sends
     * &page=400&block=propfloating&rseat=2&cont=77&act=3030. Any exception thrown here, including
     * one from the EventBus post, is swallowed, so callers never see a failure.
     */
    public void report(BaseLiveVideoActivity mActivity,int position){
        try{
            String om = "&page=" + 400 + "&block=" + "propfloating" + "&rseat=" + position + "&cont=" + mActivity.matchId + "&act=" + 3030;

            RSDataPost.shared().addEvent(om);

            EventBus.getDefault().post(new MessageEvent("dialog_dismiss_horatal",0));
        }catch ( Exception e ){}

    }

    /**
     * Rebuilds the receiver header from scratch on each call. The balance is updated only when
     * Total is non-empty, so an empty Total keeps the old text. The entity must be non-null
     * because its getters are called directly.
     */
    public void setSenderReceiverData(SendGiftReceiverEntity mSendReceiverEntity) {
        this.mSendReceiverEntity = mSendReceiverEntity;

        String targetType = mSendReceiverEntity.getTargetType();//00 个人  01 球队 02 直播间
        String targetIcon = mSendReceiverEntity.getTargetIcon();
        MatchBaseInfoBean matchBaseInfoBean = mSendReceiverEntity.getMatchBaseInfoBean();//比赛球队信息
        String sendMessageContent = mSendReceiverEntity.getSendMessageContent(); //赠送给用户 消息提示
        String targetName = mSendReceiverEntity.getTargetName(); //用户名称
        String supportTeamId = mSendReceiverEntity.getSupportTeamId();
        String Total = mSendReceiverEntity.getTotal(); //爱豆兜子
        if ( !TextUtils.isEmpty(Total) ){
            txtDou.setText(Total);
        }
        // Clearing first means earlier headers never pile up across repeated calls.
        frReceverLayout.removeAllViews();
        //01 球队 00 用户  赠送给个人
        if (TextUtils.equals(targetType, "01")){
            isSupportTeamType = true;
            frReceverLayout.setVisibility(View.VISIBLE);
            giftSenderHTeamLayout = new GiftSenderHoratalTeamLayout(getContext());
            giftSenderHTeamLayout.selectTeamListener = this;
            giftSenderHTeamLayout.setData(matchBaseInfoBean);
            frReceverLayout.addView(giftSenderHTeamLayout);
        }else if ( TextUtils.equals(targetType, "00")){
            isSupportTeamType = false;
            frReceverLayout.setVisibility(View.VISIBLE);
            gIftSenderToPersonLayout = new GIftSenderToUserLayout(getContext());
            gIftSenderToPersonLayout.setData(targetIcon,sendMessageContent,targetName,supportTeamId);
            FrameLayout.LayoutParams layoutParams =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            frReceverLayout.addView(gIftSenderToPersonLayout,layoutParams);
        }else {
            // For other types the team picker appears only inside LiveVideoActivity; in any other
            // activity the header is hidden.
            if ( Utils.scanForActivity(getContext()) instanceof LiveVideoActivity){
                isSupportTeamType = true;
                giftSenderHTeamLayout = new GiftSenderHoratalTeamLayout(getContext());
                giftSenderHTeamLayout.selectTeamListener = this;
                giftSenderHTeamLayout.setData(matchBaseInfoBean);
                frReceverLayout.addView(giftSenderHTeamLayout);
            }else {
                isSupportTeamType = false;
                frReceverLayout.removeAllViews();
                frReceverLayout.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Receives broadcasts only while the view is attached. It listens for two actions, and only
     * the send-button action changes anything.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {   //这个方法是接收消息后执行的方法
            if ( intent.getAction().equals("com.ixsatro.video.update_send_btn")){
                boolean isRecharge = intent.getBooleanExtra("flag",false);//flag 为 true 时切换为充值按钮样式

                // The label and the drawable are switched together so the text and the background
                // always match the current mode.
                txtSendOrPay.setText(isRecharge ? "充值":"发送");

                if ( isRecharge ){
                    txtSendOrPay.setTextColor(Color.parseColor("#6C4526"));
                    txtSendOrPay.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_chong_zhi_bac_shap));
                }else {
                    txtSendOrPay.setTextColor(Color.parseColor("#FFFFFF"));
                    txtSendOrPay.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_shap_send_or_pay_shap));
                }

            }else if ( intent.getAction().equals("com.ixsatro.video_update_view_page_params")){

            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixsatro.video.update_send_btn");
        filter.addAction("com.ixsatro.video_update_view_page_params");

        // A local registration only receives broadcasts sent through LocalBroadcastManager in this
        // process.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Pairs with the registration in onAttachedToWindow.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    /**
     * Maps the picker choice onto the shared entity. For host or guest it copies that team's icon,
     * id and name and sets send and target type to 01. Any other value, including the empty string
     * sent on deselect, targets the whole room with type 02, empty ids and an empty icon.
     */
    @Override
    public void onSelectTeam(String team) {
        if (TextUtils.equals(team,"host")){
            isSelecedTeam = true;
            mSendReceiverEntity.setTargetIcon(mSendReceiverEntity.getMatchBaseInfoBean().homeTeamIcon);
            mSendReceiverEntity.setSupportTeamId(mSendReceiverEntity.getMatchBaseInfoBean().homeTeamId);
            mSendReceiverEntity.setTargetName(mSendReceiverEntity.getMatchBaseInfoBean().homeTeamName);
            mSendReceiverEntity.setTargetId(mSendReceiverEntity.getMatchBaseInfoBean().homeTeamId);
            mSendReceiverEntity.setSendType("01");
            mSendReceiverEntity.setTargetType("01");
        }else if (TextUtils.equals(team,"guest")){
            isSelecedTeam = true;

            mSendReceiverEntity.setTargetIcon(mSendReceiverEntity.getMatchBaseInfoBean().guestTeamIcon);
            mSendReceiverEntity.setSupportTeamId(mSendReceiverEntity.getMatchBaseInfoBean().guestTeamId);
            mSendReceiverEntity.setTargetName(mSendReceiverEntity.getMatchBaseInfoBean().guestTeamName);
            mSendReceiverEntity.setTargetId(mSendReceiverEntity.getMatchBaseInfoBean().guestTeamId);
            mSendReceiverEntity.setSendType("01");
            mSendReceiverEntity.setTargetType("01");
        }else {
            isSelecedTeam = false;
            mSendReceiverEntity.setTargetId("");
            mSendReceiverEntity.setTargetName("直播间全员");
            mSendReceiverEntity.setSupportTeamId("");
            mSendReceiverEntity.setTargetIcon("");
            mSendReceiverEntity.setSendType("02");
            mSendReceiverEntity.setTargetType("02");
        }
        // The page exists only after setGiftData. If a team is picked before that, the choice is
        // carried by isSelecedTeam, which setGiftData copies into the page.
        if (mGiftLayout != null) {
            mGiftLayout.setIsSelecedTeam(isSelecedTeam);
        }
    }


    /**
     * Empty or null strings are ignored. Otherwise the balance text changes and the page's adapter
     * is refreshed through changeAdapter.
     */
    public void setTotal(String s) {
        if ( !TextUtils.isEmpty(s)){
            txtDou.setText(s);
            if (mGiftLayout!= null){
                mGiftLayout.changeAdapter();
            }
        }
    }

    @Override
    public void onSendGiftOrPay(boolean isSendGift) {
        if (isSendGift){
            if(Utils.scanForActivity(getContext()) instanceof  IGiftListener){
                ((IGiftListener)Utils.scanForActivity(getContext())).sendGiftBySelf(mSendReceiverEntity);
            }
        }else {
            txt_recharge_or_pay.performClick();
        }
    }
}
