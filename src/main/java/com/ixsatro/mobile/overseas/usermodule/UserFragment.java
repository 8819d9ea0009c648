/*
 * Drives the "my" page: a login and membership header plus rows for the member shop, exchange,
 * auto-renew, orders, screen assistant, cache, account, feedback, about and logout. The header is
 * drawn first from values saved in SSPreference, then redrawn from a DBBusiness user-info lookup,
 * while locally cached app config decides the shop type and which rows show. Login changes arrive
 * through a local broadcast receiver and EventBus MessageEvents, and both re-run loadData or reset
 * the header. Cache size is measured on a background thread and cache clearing runs through
 * Dispatcher, and both report back through clearCacheHandler. init registers the receiver and
 * EventBus, and onDestroy undoes both and drops pending handler messages.
 */
package com.ixsatro.mobile.overseas.usermodule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.braravex.deepcube.live.AiBallManager;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.AppConfigData;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.config.ParamUtils;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.membermodule.activity.OpenMemberActivity;
import com.ixsatro.mobile.overseas.membermodule.entity.ShopInfoEntity;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.usermodule.adapter.UserModuleBean;
import com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity.DBBusiness;
import com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity.LoginBusiness;
import com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity.LoginJumpUtils;
import com.ixsatro.mobile.overseas.usermodule.listener.UserView;
import com.ixsatro.mobile.overseas.usermodule.presenter.UserPresenter;
import com.ixsatro.mobile.overseas.utils.ClickUtils;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.FrescoUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.view.LogoutDialog;
import com.ixsatro.mobile.overseas.widget.Toast;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves both as the presenter's UserView callback and as the one click listener for every row
 * wired up in initUi, so onClick tells rows apart by view id.
 */
public class UserFragment extends BaseMvpFragment<UserPresenter> implements UserView, View.OnClickListener {
    private static final String TAG = UserFragment.class.getSimpleName();
    private ImageView mVipLogoIv;
    private TextView mOpenMemberTv;
    private LinearLayout mLoginLayout;
    private RelativeLayout mMemberInfoLayout;
    private TextView mMemberNicknameTv, mMemberInfoTv;
    private TextView mNewMemberOpenTipTv;
    private LinearLayout mAutoRenewLayout;
    private LinearLayout mLogoutLayout;
    private TextView mCacheSizeTv;
    private ScrollView mScrollView;
    private LoginBroadcastReceiver loginReceiver;
    private LocalBroadcastManager loginBroadcast;
    private UserEntity mUserEntity;
    private ShopInfoEntity mShopInfoEntity;
    private UpdateAppEntity.H5PageBean exchangUrlBean;
    private UpdateAppEntity.MemberProtocolBean feedbackBean;
    /**
     * Title and H5 address taken from the cached config's shopUrl; the open-member and member-mall
     * clicks use them only when mShopType is "1", and only if both are non-null.
     */
    private String mVipTitle, mVipUrl;//mShopType = 0：跳入原会员页    1：跳入商品i网页
    private LogoutDialog mLogoutDialog;
    private LinearLayout exchangeEntryLayout;
    private LinearLayout mAutoVipTitleLayout;
    private LinearLayout myOrderLayout;
    /**
     * Holds "0" or "1" from config. Any other value, including null when no config is cached,
     * leaves both member rows as the layout set them and makes the open-member and member-mall
     * clicks only report.
     */
    private String mShopType;
    /**
     * Resolved from the host activity's intent in init and passed to every reportCommonEvent call
     * in onClick.
     */
    public ParamUtils.Params mParams;

    /**
     * Kept apart from the clear-cache codes 9 and 10, so the single handler switch can tell a size
     * result from a clear step.
     */
    private final int MSG_CACHE_SIZE = 100;

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter(this, this);
    }

    /**
     * Views are found before the receiver is registered and before the size thread starts, because
     * a broadcast (through loadData or onLogoutSuccess) and the size result both write to those
     * views.
     */
    protected void init() {
        super.init();
        mParams = ParamUtils.resolveParams(mActivity.getIntent());
        initUi();
        initReceiver();
        initData();
        setListener();
        EventBus.getDefault().register(this);
    }

    /**
     * Listens for three actions through the in-process LocalBroadcastManager. onLogout sends
     * "user_logout" through this same manager, so this fragment's own logout comes back here and
     * resets the header.
     */
    private void initReceiver() {
        loginBroadcast = LocalBroadcastManager.getInstance(mActivity);
        loginReceiver = new LoginBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("login_success");
        filter.addAction("user_logout");
        filter.addAction("change_user_nickname_success");
        loginBroadcast.registerReceiver(loginReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a page show on resume only while this is the visible tab; onVisible covers
        // switching to the tab.
        if (getUserVisibleHint()) {
            IxsaTroReportUtils.reportPageShow("my","");
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        IxsaTroReportUtils.reportPageShow("my","");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Reports leaving the page only after lazyLoad has run once, so a tab that was never shown
        // sends no leave event.
        if (isDataInitiated) {
            UploadUtil.getInstance().uploadPageDestroy("my","");
        }
    }

    /**
     * loadData runs on every lazy load, while the config-driven setup and the push request run
     * only on the first. Config read from the cache later is therefore not applied again here.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Logcat.d(TAG, "刷新用户信息" + "lazyLoad");
        loadData();
        if (!isDataInitiated) {
            isDataInitiated = true;
            setVipInfo();
            setInfo();
            // the Mine page's pop-up (UserPresenter.initPushInfo): asked for once, on the first load
            mvpPresenter.sendPushEvent();
        }
    }

    /**
     * With shopType "1" the auto-VIP title and my-order rows are hidden, and with "0" they are
     * shown. If the config or its shopUrl is missing, the fields keep their earlier values (null
     * at first), and neither branch changes visibility.
     */
    public void setVipInfo() {
        AppConfigData appConfigData = CacheUtils.loadLocalConfig();
        if (appConfigData != null && appConfigData.shopUrl != null) {
            UpdateAppEntity.ShopUrlBean shopUrlBean = appConfigData.shopUrl;
            mVipTitle = shopUrlBean.getTitle();
            mVipUrl = shopUrlBean.getH5();
            mShopType = shopUrlBean.getShopType();
        }
        if (TextUtils.equals("1", mShopType )){
            mAutoVipTitleLayout.setVisibility(View.GONE);
            myOrderLayout.setVisibility(View.GONE);

        }else if (TextUtils.equals("0",mShopType)){
            mAutoVipTitleLayout.setVisibility(View.VISIBLE);
            myOrderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The exchange row is hidden when its H5 address is empty. If the config or exchangUrl is
     * missing, the row keeps its layout visibility and exchangUrlBean stays null, so a logged-in
     * tap on it only reports.
     */
    public void setInfo() {
        AppConfigData appConfigData = CacheUtils.loadLocalConfig();
        if (appConfigData != null && appConfigData.exchangUrl != null) {
            exchangUrlBean = appConfigData.exchangUrl;
            if (TextUtils.isEmpty(exchangUrlBean.getH5())) {
                exchangeEntryLayout.setVisibility(View.GONE);
            } else {
                exchangeEntryLayout.setVisibility(View.VISIBLE);
            }
        }
        // feedbackBean stays null without this config entry, and the feedback row then only
        // reports when tapped.
        if (appConfigData != null && appConfigData.feedback != null) {
            feedbackBean = appConfigData.feedback;
        }
    }

    /**
     * When logged in, the header is drawn at once from saved preferences and then overwritten when
     * the DBBusiness lookup returns. When logged out, everything is reset. Shop info is requested
     * in both cases, and its result arrives in onGetShopInfoSuccess.
     */
    private void loadData() {
        if (LoginUtils.isLogin()) {
            onLoginSuccess();
            DBBusiness.getUserInfo(SSPreference.getInstance().getUserId(), new DBBusiness.DBBusinessCallback() {
                @Override
                public void sucessfull(Object data) {
                    Log.d(TAG, "getUserInfo==>sucessfull...");
                    // Data of any other type is ignored, leaving the header as drawn from
                    // preferences.
                    if (data != null && data instanceof UserEntity) {
                        mUserEntity = (UserEntity) data;
                        // Saving before redrawing keeps the preferences in step, so the next
                        // onLoginSuccess starts from these fresh values.
                        SSPreference.getInstance().saveUserInfo(mUserEntity, true);
                        if (mUserEntity.getRetData() != null && mUserEntity.getRetData().getBizData() != null) {
                            // The app-wide membership is updated only when both retData and
                            // bizData are present; otherwise the previous value stays.
                            SSApp.userMembership = mUserEntity.getRetData().getBizData().getMembership();
                        }
                        onGetUserInfoSuccess();
                    }
                }

                @Override
                public void fail(String msg) {
                    // A failed lookup is only logged; the header keeps the values read from
                    // preferences.
                    Log.d(TAG, "getUserInfo==>fail...msg=" + msg);
                }
            });
        } else {
            onLogoutSuccess();
        }
        getShopInfo();
    }

    protected void retryLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    public void refreshData() {

    }

    public void notify(boolean isDel, int pos) {
    }

    public void updateRedDot() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    /**
     * Views that are only click targets stay local. Fields are kept for the views whose text or
     * visibility changes later.
     */
    private void initUi() {
        mScrollView = view.findViewById(R.id.scrollView);
        mVipLogoIv = view.findViewById(R.id.iv_vip_logo);
        mOpenMemberTv = view.findViewById(R.id.tv_open_member);
        mLoginLayout = view.findViewById(R.id.layout_login);
        TextView mLoginTv = view.findViewById(R.id.tv_login);
        TextView mRegisterTv = view.findViewById(R.id.tv_register);
        mMemberInfoLayout = view.findViewById(R.id.layout_member_info);
        LinearLayout mMemberNameCardLayout = view.findViewById(R.id.layout_member_name_card);
        mMemberNicknameTv = view.findViewById(R.id.tv_member_nickname);
        mMemberInfoTv = view.findViewById(R.id.tv_member_info);
        LinearLayout mMemberMallLayout = view.findViewById(R.id.layout_member_mall);
        mNewMemberOpenTipTv = view.findViewById(R.id.tv_new_member_open_tip);
        exchangeEntryLayout = view.findViewById(R.id.layout_exchange_entry);
        mAutoRenewLayout = view.findViewById(R.id.layout_auto_renew);
        myOrderLayout = view.findViewById(R.id.layout_my_order);
        LinearLayout mScreenAssistantLayout = view.findViewById(R.id.layout_screen_assistant);
        LinearLayout mClearCacheLayout = view.findViewById(R.id.layout_clear_cache);
        mCacheSizeTv = view.findViewById(R.id.tv_cache_size);
        LinearLayout mAccountLayout = view.findViewById(R.id.layout_account);
        LinearLayout mFeedbackLayout = view.findViewById(R.id.layout_feedback);
        LinearLayout mAboutLayout = view.findViewById(R.id.layout_about_us);
        mLogoutLayout = view.findViewById(R.id.layout_logout);
        mAutoVipTitleLayout = view.findViewById(R.id.layout_auto_vip_title);

        mVipLogoIv.setOnClickListener(this);
        mMemberNameCardLayout.setOnClickListener(this);
        mOpenMemberTv.setOnClickListener(this);
        mLoginTv.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
        mMemberMallLayout.setOnClickListener(this);
        exchangeEntryLayout.setOnClickListener(this);
        mAutoRenewLayout.setOnClickListener(this);
        myOrderLayout.setOnClickListener(this);
        mScreenAssistantLayout.setOnClickListener(this);
        mClearCacheLayout.setOnClickListener(this);
        mAccountLayout.setOnClickListener(this);
        mFeedbackLayout.setOnClickListener(this);
        mAboutLayout.setOnClickListener(this);
        mLogoutLayout.setOnClickListener(this);
    }

    private void initData() {
        startMeasureCacheSizeThread();
    }

    @Override
    public void loadMoreComplete(boolean isLoadMore) {

    }

    @Override
    public void refreshUserModule(List<UserModuleBean> data) {

    }

    @Override
    public void addUserModule(int index, UserModuleBean itemData) {

    }

    @Override
    public void updateUI(UserEntity.RetData data) {

    }

    /**
     * Cached for the auto-renew row, which needs the config inside this entity before it can open
     * the manage page.
     */
    @Override
    public void onGetShopInfoSuccess(ShopInfoEntity entity) {
        Log.d(TAG, "onGetShopInfoSuccess==>");
        mShopInfoEntity = entity;
    }

    @Override
    public void onGetShopInfoFailure(String error) {
        Log.d(TAG, "onGetShopInfoFailure==>error=" + error);
    }

    /**
     * s2 and s3 carry the page and position of the tap, for example ("my", "top") from the
     * open-member button and ("my", "favourable") from the member mall.
     */
    private void goToOpenMemberPage(String s2, String s3) {
        Intent intent = new Intent(mActivity, OpenMemberActivity.class);
        intent.putExtra("s2", s2);
        intent.putExtra("s3", s3);
        intent.putExtra("close", true);
        mActivity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Each branch acts and then reports a page, position and index event. The report is sent
        // whether or not the user was logged in or a page actually opened; the about row reports
        // before navigating.
        switch (v.getId()) {
            case R.id.layout_member_name_card:
            case R.id.iv_vip_logo:
                // When logged in, the header opens profile editing; otherwise it opens the login
                // page.
                if (LoginBusiness.isLogin()) {
                    LoginJumpUtils.JumpEditUserDataPage(mActivity, false);
                } else {
                    LoginJumpUtils.JumpLoginPage(mActivity);
                }
                IxsaTroReportUtils.reportCommonEvent(mParams, "my", "top", "1");
                break;
            case R.id.tv_open_member:
                // The open-member button does not check login. Shop type "1" opens the H5 shop in
                // WebViewActivity, and "0" opens the native member page.
                if (TextUtils.equals("1", mShopType)) {
                    if (mVipTitle != null && mVipUrl != null) {
                        WebViewActivity.startActivity(mActivity, mVipUrl, mVipTitle, "content_manage");
                    }
                } else if (TextUtils.equals("0", mShopType)){
                    goToOpenMemberPage("my", "top");
                }
                IxsaTroReportUtils.reportCommonEvent(this.mParams, "my", "top", "2");
                break;
            case R.id.tv_login:
            case R.id.tv_register:
                LoginJumpUtils.JumpLoginPage(mActivity, true);
                break;
            case R.id.layout_member_mall:
                // The member mall needs login; after that it follows the same shop-type choice as
                // the open-member button, with position "favourable".
                if (LoginUtils.isLogin()) {
                    if (TextUtils.equals("1", mShopType)) {
                        if (mVipTitle != null && mVipUrl != null) {
                            WebViewActivity.startActivity(mActivity, mVipUrl, mVipTitle, "content_manage");
                        }
                    } else if (TextUtils.equals("0", mShopType)){
                        goToOpenMemberPage("my", "favourable");
                    }
                } else {
                    LoginJumpUtils.JumpLoginPage(mActivity, true);
                }
                IxsaTroReportUtils.reportCommonEvent(this.mParams, "my", "favourable", "1");
                break;
            case R.id.layout_auto_renew:
                if (LoginUtils.isLogin()) {
                    // The tap only reports until getShopInfo has succeeded. The row itself is
                    // visible only when isAutomaticRenewal is "1".
                    if (mShopInfoEntity != null && mShopInfoEntity.getRetData() != null) {
                        IntentUtils.startAutoRenewManage(mActivity, mUserEntity, mShopInfoEntity.getRetData().getConfig());
                    }
                }
                IxsaTroReportUtils.reportCommonEvent(this.mParams, "my", "personal_center", "1");
                break;
            case R.id.layout_my_order:
                if (LoginUtils.isLogin()) {
                    IntentUtils.startMyOrderActivity(mActivity);
                } else {
                    LoginJumpUtils.JumpLoginPage(mActivity, true);
                }
                IxsaTroReportUtils.reportCommonEvent(this.mParams, "my", "personal_center", "2");
                break;
            case R.id.layout_screen_assistant:
                IntentUtils.startMyDlnaHelpActivity(mActivity);
                IxsaTroReportUtils.reportCommonEvent(this.mParams, "my.setting", "touping");
                break;
            case R.id.layout_exchange_entry:
                if (LoginUtils.isLogin()) {
                    if (exchangUrlBean != null) {
                        WebViewActivity.startActivity(mActivity, exchangUrlBean.getH5(), exchangUrlBean.getTitle(), "content_manage");
                    }
                } else {
                    LoginJumpUtils.JumpLoginPage(mActivity, true);
                }
                IxsaTroReportUtils.reportCommonEvent(this.mParams, "my", "favourable", "2");
                break;
            case R.id.layout_clear_cache:
                // The confirm callback first queues HANDLE_CLEAR_CACHE_START, which shows the
                // loading dialog, then clears the AiBallManager cache right away on the calling
                // thread. Cancel passes no callback.
                DialogUtil.confirmNew(mActivity, getString(R.string.clear_cache), getString(R.string.sure), () -> {
                    clearCacheHandler.sendEmptyMessage(HANDLE_CLEAR_CACHE_START);
                    AiBallManager.getInstance(mActivity).clearAllCache();
                    IxsaTroReportUtils.reportCommonEvent(this.mParams, "my.setting", "huancun");
                }, getString(R.string.cancel), null);
                break;
            case R.id.layout_account:
                // When logged in, this opens the account page; otherwise it opens the login page.
                if (LoginBusiness.isLogin()) {
                    LoginJumpUtils.JumpLogoutPage(mActivity);
                } else {
                    LoginJumpUtils.JumpLoginPage(mActivity);
                }
                IxsaTroReportUtils.reportCommonEvent(this.mParams, "my", "anquan", "1");
                break;
            case R.id.layout_feedback:
                if (feedbackBean != null) {
                    WebViewActivity.startActivity(mActivity, feedbackBean.getH5(), feedbackBean.getTitle(), "content_manage");
                }
                IxsaTroReportUtils.reportCommonEvent(this.mParams, "my", "yijian", "1");
                break;
            case R.id.layout_about_us:
                IxsaTroReportUtils.reportCommonEvent(this.mParams, "my.setting", "guanyu");
                IntentUtils.startMyAboutActivity(mActivity);
                break;
            case R.id.layout_logout:
                showLogoutDialog();
                IxsaTroReportUtils.reportCommonEvent(this.mParams, "my", "sign_out", "1");
                break;
        }
    }

    /**
     * Returns without a dialog if the activity is finishing or this is a rapid second tap, so two
     * dialogs cannot stack. Confirming runs onLogout.
     */
    private void showLogoutDialog() {
        if (mActivity.isFinishing())
            return;
        if (ClickUtils.isFastDoubleClick())
            return;
        mLogoutDialog = new LogoutDialog(mActivity, new LogoutDialog.ICallback() {
            @Override
            public void comfirm() {
                onLogout();
            }
        });
        mLogoutDialog.setDesc("確定退出登錄？");
        mLogoutDialog.show();
    }

    /**
     * Walks the cache directory off the UI thread. If the directory does not exist, no message is
     * sent and the size text keeps its layout default.
     */
    private void startMeasureCacheSizeThread() {
        new Thread(() -> {
            String cachePath = SSFile.getCacheDirPath(mActivity);
            File cacheDir = new File(cachePath);
            if (!cacheDir.exists()) {
                return;
            }

            long fileSize = SSFile.getFileSize(cachePath);
            String fileSizeStr = SSFile.getFormatSize(fileSize);
            Message msg = Message.obtain();
            msg.what = MSG_CACHE_SIZE;

            Bundle data = new Bundle();
            data.putString("cacheFileSizes", fileSizeStr);
            msg.setData(data);
            // The field is read once into a local, because onDestroy may set it to null between
            // the check and the send.
            Handler handler = clearCacheHandler;
            if (handler != null)
                handler.sendMessage(msg);
        }).start();
    }

    /**
     * A clear runs as START, then cacheClear on a worker, then END, which is sent from that worker
     * with a delay.
     */
    private static final int HANDLE_CLEAR_CACHE_START = 9;
    private static final int HANDLE_CLEAR_CACHE_END = 10;

    /**
     * The loading dialog is held inside the handler so that the END message can dismiss the dialog
     * that START created.
     */
    @SuppressLint("HandlerLeak")
    private Handler clearCacheHandler = new Handler() {
        private Dialog dialog;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The size string formatted on the background thread is applied here, on the
                // handler's thread.
                case MSG_CACHE_SIZE:
                    if (msg.getData() == null)
                        return;

                    String cacheSize = msg.getData().getString("cacheFileSizes");
                    mCacheSizeTv.setText(cacheSize);
                    break;
                case HANDLE_CLEAR_CACHE_START:
                    // The dialog is shown before cacheClear hands work to the worker, so it covers
                    // the whole deletion.
                    dialog = DialogUtil.createLoadingPage(mActivity, "正在清除緩存");
                    dialog.show();
                    cacheClear();
                    break;
                case HANDLE_CLEAR_CACHE_END:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Shows a fixed "0K" instead of measuring the directory again.
                    mCacheSizeTv.setText("0K");
                    ToastUtil.showCommonToast(0, getString(R.string.clear_cache2));
                    break;
            }
        }
    };

    /**
     * Deletes the two cache directories, then schedules END 1000 ms later. ACache clearing and the
     * Fresco release run after that scheduling, so they may still be running when END dismisses
     * the dialog.
     */
    private void cacheClear() {
        Dispatcher.runOnCommonThread(() -> {
            SSFile.delete(new File(Utils.getCacheFilePath(mActivity)));
            SSFile.delete(new File(SSFile.getCacheDirPath(mActivity)));
            Handler handler = clearCacheHandler;
            if (handler != null)
                handler.sendEmptyMessageDelayed(HANDLE_CLEAR_CACHE_END, 1000);
            ACache.get(SSApplication.getInstance().getApplicationContext()).clear();
            //清除图片缓存
            FrescoUtils.ReleaseAll();
        });
    }

    /**
     * Fast path that draws the logged-in header from values saved by an earlier lookup, before the
     * DBBusiness result arrives.
     */
    private void onLoginSuccess() {
        mLoginLayout.setVisibility(View.GONE);
        mMemberInfoLayout.setVisibility(View.VISIBLE);
        mLogoutLayout.setVisibility(View.VISIBLE);
        String nickName = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME);
        String isVipPlus = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_IS_VIPPLUS);
        String isAutomaticRenewal = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_IS_AUTOMATIC_RENEWAL);
        String vipPlus = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_VIP_PLUS);
        refreshMemberInfo(nickName, isVipPlus, isAutomaticRenewal, vipPlus);
    }

    /**
     * Redraws the header with the values the server returned, through the same refreshMemberInfo
     * path used for the saved ones.
     */
    private void onGetUserInfoSuccess() {
        if (mUserEntity != null && mUserEntity.getRetData() != null) {
            UserEntity.BizData bizData = mUserEntity.getRetData().getBizData();
            if (bizData != null) {
                refreshMemberInfo(bizData.getNickName(), bizData.getIsVipPlus(), bizData.getIsAutomaticRenewal(), bizData.getVip_plus());
            }
        }
    }

    /**
     * Clears user data, then announces the logout. This fragment's own receiver then runs
     * onLogoutSuccess to reset the views. The EventBus post also reaches event here, but its tag
     * matches no case.
     */
    private void onLogout() {
        LoginUtils.clearUserData();
        Toast.makeText(mActivity, "退出登錄成功", 1500).show();
        //发送退出登录广播，各个模块可以监听到 进行login状态更新
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("user_logout"));
        EventBus.getDefault().post(new MessageEvent("user_logout", 0));
    }

    /**
     * Removes every cookie from the app's WebView cookie store, so pages opened later in
     * WebViewActivity no longer carry cookies set while logged in. It then restores the logged-out
     * header and scrolls to the top.
     */
    private void onLogoutSuccess() {
        clearCookie();
        LoginUtils.clearUserData();
        mVipLogoIv.setImageResource(R.drawable.ic_non_member_head);
        mNewMemberOpenTipTv.setText(getResources().getString(R.string.new_member_open_tip));

        mLoginLayout.setVisibility(View.VISIBLE);
        mMemberInfoLayout.setVisibility(View.GONE);
        mAutoRenewLayout.setVisibility(View.GONE);
        mLogoutLayout.setVisibility(View.GONE);
        mScrollView.scrollTo(0, 0);
    }

    private void clearCookie(){
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * For example, with isVipPlus "1" and vipPlus set, it shows the VIP head, VIP text colour,
     * expiry line and renew button. With "0" and vipPlus set, it shows the expired line and
     * overdue tip. With vipPlus empty, it shows the invitation text. With isVipPlus "1" but
     * vipPlus empty, mMemberInfoTv keeps its earlier text.
     */
    private void refreshMemberInfo(String nickName, String isVipPlus, String isAutomaticRenewal, String vipPlus) {
        Log.d(TAG, "refreshMemberInfo==>isVipPlus=" + isVipPlus + ", vipPlus=" + vipPlus + ", isAutomaticRenewal=" + isAutomaticRenewal);
        mMemberNicknameTv.setText(nickName);
        if ("1".equals(isVipPlus)) {
            mVipLogoIv.setImageResource(R.drawable.ic_member_head);
            mMemberNicknameTv.setTextColor(mActivity.getResources().getColor(R.color.vip_text_color));
            if (!TextUtils.isEmpty(vipPlus)) {
                mMemberInfoTv.setText("新愛體育VIP會員：" + vipPlus + "到期");
            }
            mOpenMemberTv.setText(getResources().getString(R.string.renew_immediately));
            mNewMemberOpenTipTv.setText(getResources().getString(R.string.new_member_opened_tip));
        } else {
            mVipLogoIv.setImageResource(R.drawable.ic_non_member_head);
            mMemberNicknameTv.setTextColor(mActivity.getResources().getColor(R.color.color_333));
            if (!TextUtils.isEmpty(vipPlus)) {
                mMemberInfoTv.setText("會員已於" + vipPlus + "到期");
                mNewMemberOpenTipTv.setText(getResources().getString(R.string.new_member_open_overdue_tip));
            } else {
                mMemberInfoTv.setText("開通會員享觀賽權益");
                mNewMemberOpenTipTv.setText(getResources().getString(R.string.new_member_open_tip));
            }
            mOpenMemberTv.setText(getResources().getString(R.string.open_member_immediately));
        }
        // The auto-renew row is shown only for "1" and hidden for every other value, including
        // null.
        if ("1".equals(isAutomaticRenewal)) {
            mAutoRenewLayout.setVisibility(View.VISIBLE);
        } else {
            mAutoRenewLayout.setVisibility(View.GONE);
        }
    }

    private void setListener() {

    }

    /**
     * The result comes back through onGetShopInfoSuccess or onGetShopInfoFailure.
     */
    private void getShopInfo() {
        mvpPresenter.getShopInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop==>");
        // Reports leaving the page on stop only while this is the visible tab, matching the check
        // in onResume.
        if (getUserVisibleHint()) {
            UploadUtil.getInstance().uploadPageDestroy("my","");
        }
    }

    /**
     * Besides unregistering the receiver, presenter and EventBus, this drops queued handler
     * messages and sets the handler field to null. The worker threads check that field, so they
     * post nothing more after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginReceiver != null && loginBroadcast != null) {
            loginBroadcast.unregisterReceiver(loginReceiver);
        }
        if (mvpPresenter != null) {
            mvpPresenter.onDestroy();
        }
        EventBus.getDefault().unregister(this);

        if (clearCacheHandler != null) {
            clearCacheHandler.removeMessages(HANDLE_CLEAR_CACHE_START);
            clearCacheHandler.removeMessages(HANDLE_CLEAR_CACHE_END);
            clearCacheHandler.removeMessages(MSG_CACHE_SIZE);
            clearCacheHandler = null;
        }
    }

    @Subscribe
    public void event(MessageEvent event) {
        String mTag = event.getmTag();
        switch (mTag) {
            case "pay_success_action":
            case "cancle_auto_renew_product":
                loadData();
                break;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint==>isVisibleToUser=" + isVisibleToUser);
    }

    /**
     * Ignores intents with no action. A login or nickname change reloads the data, and a logout
     * resets the header without another lookup.
     */
    private class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null)
                return;
            String action = intent.getAction();
            Logcat.d(TAG, "登录或者退出调用action:" + action);
            if ("login_success".equals(action) ||
                    "change_user_nickname_success".equals(action)) {
                loadData();
            } else if ("user_logout".equals(action)) {
                onLogoutSuccess();
            }
        }
    }
}
