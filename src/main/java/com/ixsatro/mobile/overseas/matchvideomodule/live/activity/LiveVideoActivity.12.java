package com.ixsatro.mobile.overseas.matchvideomodule.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.overseas.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.overseas.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.SelectTeamDialog;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.horatal.BallSelectHGiftDialog;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.vertacal.BallSelectGiftDialog;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.overseas.view.LiveNarratorView;
import com.ixsatro.mobile.overseas.view.MarqueeView;
import com.ixsatro.mobile.overseas.widget.Toast;
import java.util.List;

/**
 * Live match screen that adds gifts, team selection, call animations and chat tabs on top of
 * BaseLiveVideoActivity. Portrait and landscape each keep their own gift dialog and gift animation
 * layer.
 */
public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, LiveNarratorView.ClickNarratorListener, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener {
    protected ImageView img_lian_ji;
    private MatchLivePresenter matchLivePresenter;
    private ViewPager viewPager;
    private LiveTabFragmentAdapter pagerAdapter = null;
    private AudioManager audioManager;

    @Override
    public void onSelectTeam(SelectTeamEntity mSelectTeamEntity) {
        // Stores the choice before dismissing the dialog, so the adapter and later gift sends both
        // use the new team.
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
        if (isFinishing()) {
            return;
        }
        // A new dialog is built on each call. None is shown once the activity is finishing.
        selectTeamDialog = new SelectTeamDialog(this);
        selectTeamDialog.setData(matchBaseInfo);
        selectTeamDialog.show();
    }

    @Override
    public void onGiftDataLoadSuccess(List<GIftAllEntity.RetDataBean.GiftDtoBean> mGiftDataLists, GIftAllEntity mGiftAllEntity) {
        this.mGiftDataLists = mGiftDataLists;
        this.mGiftAllEntity = mGiftAllEntity;
    }

    @Override
    protected void showSelectGiftDialog(String nickName, String nickIcon, String sendMsgContent, String receiverId, String receiverType, String teamId) {
        super.showSelectGiftDialog(nickName, nickIcon, sendMsgContent, receiverId, receiverType, teamId);
        // The incoming receiverType is not forwarded. The fixed "00" is passed in its place.
        onGiftDialogShow(nickName, nickIcon, sendMsgContent, receiverId, "00", teamId);
    }


    @Override
    public void onGiftDialogShow(String nickName, String nickIcon, String sendMsgContent, String receiverId, String receiverType, String teamId) {
        onGiftDialogShow(nickName, nickIcon, sendMsgContent, receiverId, receiverType, teamId, false, false);
    }

    @Override
    public void onGiftDialogShow(String nickName, String nickIcon, String sendMsgContent, String receiverId, String receiverType, String teamId, boolean isCall, boolean isHost) {
        // The checks run in this order: login, send permission, network, then a non-empty gift
        // list. Each failure returns before any dialog is built.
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

        // Only one dialog per orientation may be showing. A second call while it is visible does
        // nothing.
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
            // The show is posted 100 ms later on the main handler rather than called immediately.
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
        // Every opening resets the selection to the first gift on page 0.
        if (mGiftDataLists != null && mGiftDataLists.size() > 0) {
            mSelectGift = mGiftDataLists.get(0);

            mSelectIndex = 0;
            mSelectPos = 0;
        }
    }

    @Override
    public void setTotal(PayGoldTotalEntity mPayGoldTotalEntity) {
        this.mPayGoldTotalEntity = mPayGoldTotalEntity;
        // A null entity or missing retData still stores the entity but updates no dialog and sends
        // no broadcast.
        if (this.mPayGoldTotalEntity != null && this.mPayGoldTotalEntity.getRetData() != null) {
            if (ballSelectHGiftDialog != null) {
                ballSelectHGiftDialog.setAiDouTotal(Utils.rvZeroAndDot(mPayGoldTotalEntity.getRetData().getTotal()));
            }
            if (ballSelectGiftDialog != null) {
                ballSelectGiftDialog.setAiDouTotal(Utils.rvZeroAndDot(mPayGoldTotalEntity.getRetData().getTotal()));
            }
            // The "flag" extra is true when the selected gift costs more than the balance, when
            // price or balance is empty, or when no gift is selected. For example, price 50 and
            // balance 30 gives true. Integer.valueOf throws if the stripped text is not a plain
            // integer.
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
        if (mSelectGift == null) return;
        // Both dialogs are closed first, so they are gone even when the download check below
        // returns early.
        if (null != ballSelectGiftDialog && ballSelectGiftDialog.isShowing()) {
            ballSelectGiftDialog.dismiss();
        }
        if (null != ballSelectHGiftDialog && ballSelectHGiftDialog.isShowing()) {
            ballSelectHGiftDialog.dismiss();
        }
        String gold = mSelectGift.getBeanPriceAndroid();
        sendGiftEntity = buildSendGiftEntity(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL), sendGiftRealEntity.getSupportTeamId(), mSelectGift.getShowSize(), mSelectGift.getId(), mSelectGift.isIsDoubleHit(), sendGiftRealEntity.getTargetId(), sendGiftRealEntity.getTargetName(), sendGiftRealEntity.getTargetIcon(), sendGiftRealEntity.getTargetType(), sendGiftRealEntity.getSendMessageContent(), "1");
        sendGiftEntity.setUid(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        // Nothing is sent until the gift's resources are downloaded. sendGiftEntity has already
        // been replaced by this point.
        if (!isGiftDownLoadDone(sendGiftEntity)) return;
        // A price of exactly "0" skips the balance check and the local deduction. With no balance
        // loaded, a paid gift opens the shop instead of sending. An empty total sends without any
        // check or deduction.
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
                // Deducts locally so the next check sees the new balance before any reload. For
                // example, 100 minus 30 stores "70".
                Integer result = balance - integerTran;
                mPayGoldTotalEntity.getRetData().setTotal(String.valueOf(result));
            }
        }
        // Turns the page and position picked in the gift dialog into a list index, taking 8 gifts
        // per page. For example, page 2, position 3 gives index 19. An index past the list end
        // skips the write-back.
        int selectgiftIndex = mSelectIndex * 8 + mSelectPos;
        if (selectgiftIndex < mGiftDataLists.size()) {
            mGiftDataLists.set(selectgiftIndex, mSelectGift);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mPVGL.sendGiftBySelf(sendGiftEntity);
        } else {
            mPGHL.sendGiftBySelf(sendGiftEntity);
        }
        try {
            // Failures while posting the analytics event are ignored, so they cannot affect a gift
            // that is already sent.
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
        if (this.mPayGoldTotalEntity != null && this.mPayGoldTotalEntity.getRetData() != null) {
            String total = Utils.rvZeroAndDot(this.mPayGoldTotalEntity.getRetData().getTotal());
            if (!TextUtils.isEmpty(total)) {
                Integer balance = Integer.valueOf(total);
                String targetPriceBean = Utils.rvZeroAndDot(mSelectGift.getBeanPriceAndroid());
                // Empty or "0" prices send no broadcast, so the send button keeps its previous
                // state for free gifts.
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
        // In portrait the button follows isEnable only while the chat tab is current. In landscape
        // it follows isEnable directly.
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
        if (sendGiftEntity != null && matchLivePresenter != null) {
            // The team id falls back to an empty string when no team has been selected.
            matchLivePresenter.sendGift(matchId, sendGiftEntity.getTargetId(), mSelectGift.getId(), sendGiftEntity.getChartId(), sendGiftEntity.getSendMsgContent(), num, sendGiftEntity.getSendType(), TencentLiveIMManager.getInstance().getImUserName(), mSelectTeamEntity != null ? mSelectTeamEntity.getTeamTeamId() : "", mSelectGift.getThumbnailImage(), sendGiftEntity.getTargetName(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL), sendGiftEntity.getTagetIcon(), sendGiftEntity.getNickName(), TencentLiveIMManager.getInstance().getUserLevelPlus(), TencentLiveIMManager.getInstance().getUserLevel(SSApp.userMembership), sendGiftEntity.getGiftSize());
        }
    }

    @Override
    public void playNextAnim() {
        // No gift animation runs while the player's multiView is in any of its three special
        // modes.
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
                // Only one layer is left visible, so portrait and landscape animations never show
                // together.
                if (mPVGL != null) {
                    mPVGL.setVisibility(View.VISIBLE);
                    mPVGL.playNextAnim();
                }
                if (mPGHL != null) {
                    mPGHL.setVisibility(View.GONE);
                }
            } else {
                // In landscape, animation needs trial or formal playback, no ad or box ad, and the
                // gift switch on.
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
        if (matchLivePresenter != null) {
            matchLivePresenter.loadAiDouCount();
        }
    }

    private void hideGiftLayout() {
        // Does nothing in portrait.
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
        // True when the current page holds a GamesChatFragment. Otherwise the base class decides.
        if (pagerAdapter != null && pagerAdapter.mFragments != null)
            if (getChatFragment(mCurrentPageIndex) instanceof GamesChatFragment)
                return true;
        return super.isTalkFragmentShow();
    }

    @Override
    public void changeToChatFragment() {
        super.changeToChatFragment();
        // Selects the last tab, so this depends on the chat fragment being the adapter's last
        // page.
        if (pagerAdapter != null && pagerAdapter.mFragments != null && pagerAdapter.mFragments.length > 0)
            viewPager.setCurrentItem(pagerAdapter.mFragments.length - 1);
    }

    private RelativeLayout.LayoutParams getSameTimeGamesLayoutParams(TextView mSameTimeGames) {
        // The right margin is 170dp minus half the text width minus 20 px. For example, at 2x
        // density with 100 px of text: 340 - 50 - 20 = 270. The view's existing params object is
        // changed in place.
        int margin = ScreenUtils.dip2px(this, 170) - ((int) mSameTimeGames.getPaint().measureText(mSameTimeGames.getText().toString()) / 2) - 20;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSameTimeGames.getLayoutParams();
        layoutParams.rightMargin = margin;
        return layoutParams;
    }

    @Override
    protected void showAddCall(String sendNickName, String sendNickIcon) {
        if (pagerAdapter != null) {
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
            // The shown value is giftCount times callNumbs. For example, 3 gifts with callNumbs
            // "5" shows "15". Exceptions are printed and not rethrown.
            showCallAnim(sendNickName, String.valueOf(giftCount * Utils.parseInt(callNumbs)), sendNickIcon, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class EnterChatballReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes this screen when the "enter_chatball" broadcast arrives.
            if ("enter_chatball".equals(intent.getAction())) {
                LiveVideoActivity.this.finish();
            }
        }
    }

    private class MyVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                // Passes the stream volume to the player on every volume change broadcast.
                int currentVolume = audioManager.getStreamVolume(3);
                getGiraffePlayer().setVideoAudio(currentVolume);
            }

        }
    }

}
