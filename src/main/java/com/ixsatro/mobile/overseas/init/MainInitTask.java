/*
 * Sets up app-wide services on the thread that calls init: it hands that thread to Dispatcher,
 * creates HttpUtils' UI handler, runs SSAppInit.init, configures device, screen, network and
 * report utilities, maps router keys to intent actions, and copies the device UUID into SSApp. It
 * then prepares ad utilities, the SSL handshake handler, Twitter and the pay manager. The device
 * interface installed here reports operator and network type only once the privacy agreement is
 * accepted, and empty strings before. initUM is a separate static entry point that enables Umeng
 * logging, pre-initializes push and may start the push SDK on its own thread.
 */
package com.ixsatro.mobile.overseas.init;

import android.content.Context;

import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.sshandler.SSHandler;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSAppInit;
import com.ixsatro.mobile.overseas.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.sportAd.SIMCardInfo;
import com.ixsatro.mobile.overseas.sportAd.SportAdUtils;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.NetWorkUtils;
import com.ixsatro.mobile.overseas.utils.helper.PushHelper;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.umeng.commonsdk.UMConfigure;

public class MainInitTask extends InitInterface {

    @Override
    protected void mainInit(Context context) {
        // Passes the calling thread to Dispatcher before any other step, so everything after it
        // runs once Dispatcher knows that thread.
        Dispatcher.init(Thread.currentThread());

        //create HttpUtils UI Hander
        HttpUtils.createUIHandler();

        // Runs before initDevice, which reads the channel ID and versions back from SSApp.
        SSAppInit.init(context);

        //init device
        initDevice(context);
        //router
        initUriAction();

        //tool
        initUUID();
        // These three steps run after initDevice and the router setup, so RSDeviceUtil is
        // configured by the time they start.
        SportAdUtils.init(context);
        initSSHandler();
        initTwitter(context);
        // the WeChat API that AppPayManager's payments use (otherwise only the share sheet set it up)
        AppPayManager.getInstance().init(context);
    }

    /**
     * Only delegates to SSHandler.handleSSLHandshake, called once from mainInit.
     */
    private void initSSHandler() {
        SSHandler.handleSSLHandshake();
    }

    /**
     * init uuid
     */
    private void initUUID() {
        // Reads the UUID from RSDeviceUtil, which initDevice has already set up through setupUtil.
        SSApp.getInstance().deviceID  = RSDeviceUtil.shared().UUID;
    }

    /**
     * init Device
     */
    private void initDevice(Context context){
        // CacheUtils and screen metrics come first, and setupUtil must run before the RSDeviceUtil
        // fields below are assigned.
        CacheUtils.init(context);
        //init屏幕
        RSScreenUtils.setup(context);
        RSDeviceUtil.shared().setupUtil(context);
        // Copies the channel, app version and system version from SSApp into RSDeviceUtil's public
        // fields.
        RSDeviceUtil.shared().CHANNEL_NAME = SSApp.getInstance().getChannelID();
        RSDeviceUtil.shared().APP_VERSION = SSApp.getInstance().getVersion();
        RSDeviceUtil.shared().SYS_VERSION = SSApp.getInstance().getsVerison();
        // Passes a fixed device info string to the network utility.
        RSNetUtils.shared().setDeviceInfo("2000001");
        // RSDeviceUtil calls back through this interface whenever it needs the operator or network
        // type, so each value is read fresh on every call.
        RSDeviceUtil.shared().setDeviceInterface(new RSDeviceUtil.DeviceInterface() {
            @Override
            public String getOper() {
                // Stays empty until the privacy agreement is accepted, and SIMCardInfo is not
                // queried before then.
                String oper = "";
                if (SSPreference.getInstance().hasAgreePrivacyAgreement()) {
                    oper = SIMCardInfo.getOperatorType();
                    Logcat.d("MainInitTask", "当前运营商=" + oper);
                    // String.valueOf turns a null operator into the four-character string "null"
                    // instead of returning null.
                    oper = String.valueOf(oper);
                }
                return oper;
            }

            @Override
            public String getNetWork() {
                // Same privacy gate as getOper: returns an empty string until the agreement is
                // accepted.
                String netType = "";
                if (SSPreference.getInstance().hasAgreePrivacyAgreement()) {
                    netType = NetWorkUtils.geNetworkState(context);
                    Logcat.d("MainInitTask", "当前网络=" + netType);
                }
                return netType;
            }
        });

        // Runs last in initDevice, after the device info and callbacks are in place.
        IxsaTroReportUtils.setup();
    }

    /**
     * Maps each short page key to an intent action string in RSRouter, for example "h5" to the
     * webview action and "login" to the login action.
     */
    private void initUriAction() {
        RSRouter.shared().registRemotePage("first", "android.intent.action.home2");
        RSRouter.shared().registRemotePage("dbvideo", "android.intent.action.newcontinuousplay2");
        RSRouter.shared().registRemotePage("lived0", "android.intent.action.backplay2");
        RSRouter.shared().registRemotePage("lived1", "android.intent.action.backplaynofoot2");
        RSRouter.shared().registRemotePage("living0", "android.intent.action.livevideo2");
        RSRouter.shared().registRemotePage("living1", "android.intent.action.nofootlive2");
        RSRouter.shared().registRemotePage("search", "android.intent.action.search2");
        RSRouter.shared().registRemotePage("image", "android.intent.action.images2");
        RSRouter.shared().registRemotePage("article", "android.intent.action.mynews2");
        RSRouter.shared().registRemotePage("h5", "android.intent.action.webview2");
        RSRouter.shared().registRemotePage("special", "android.intent.action.project2");
        RSRouter.shared().registRemotePage("com_shop", "android.intent.action.buytickets2");
        RSRouter.shared().registRemotePage("living_shop", "android.intent.action.buymatch2");
        RSRouter.shared().registRemotePage("db_shop", "android.intent.action.buyvideo2");
        RSRouter.shared().registRemotePage("pay", "android.intent.action.payvip2");
        RSRouter.shared().registRemotePage("my_message", "android.intent.action.mymsg2");
        RSRouter.shared().registRemotePage("my_volume", "android.intent.action.newcoupons2");
        RSRouter.shared().registRemotePage("my_order", "android.intent.action.myorder2");
        RSRouter.shared().registRemotePage("login", "android.intent.action.login2");
        RSRouter.shared().registRemotePage("change_password", "android.intent.action.modifypassword2");
        RSRouter.shared().registRemotePage("bind_num", "android.intent.action.bindphone2");
        RSRouter.shared().registRemotePage("task_center", "android.intent.action.integralcenter2");
        RSRouter.shared().registRemotePage("all_task", "android.intent.action.taskcenter2");
        RSRouter.shared().registRemotePage("score_detail", "android.intent.action.integraldetail2");
        RSRouter.shared().registRemotePage("right_summery", "android.intent.action.memberprivilege2");
        RSRouter.shared().registRemotePage("my_account", "android.intent.action.myaccount2");
        RSRouter.shared().registRemotePage("exchange_channel", "android.intent.action.myexchange2");
        RSRouter.shared().registRemotePage("active_award", "android.intent.action.myreward2");
        RSRouter.shared().registRemotePage("dlna_help", "android.intent.action.newdlnahelp2");
        RSRouter.shared().registRemotePage("auto_play_setting", "android.intent.action.myautoplay2");
        RSRouter.shared().registRemotePage("feedback", "android.intent.action.suggest2");
        RSRouter.shared().registRemotePage("collection_page", "android.intent.action.collect2");
        RSRouter.shared().registRemotePage("followed_page", "android.intent.action.userfollow2");
        RSRouter.shared().registRemotePage("video_collection", "android.intent.action.newAlbumplay2");
        RSRouter.shared().registRemotePage("my_member", "android.intent.action.mymember2");
        RSRouter.shared().registRemotePage("data_rank","android.intent.action.data2");
        RSRouter.shared().registRemotePage("personal_homepage","android.intent.action.homepage2");
        RSRouter.shared().registRemotePage("anilive", "android.intent.action.animlivevideo2");
        RSRouter.shared().registRemotePage("comment_manager", "android.intent.action.commentmanager2");
        RSRouter.shared().registRemotePage("vdbvideo", "android.intent.action.vdbvideo2");
        RSRouter.shared().registRemotePage("aiDouShop", "android.intent.action.paygold2");
        RSRouter.shared().registRemotePage("pay_gold_list", "android.intent.action.paygoldlist2");
        RSRouter.shared().registRemotePage("cmbpay", "android.intent.action.cmbpay2");
    }

    /**
     * Initializes Umeng and the push SDK.
     */
    public static void initUM(Context context){
        // Turns Umeng log output on before push pre-initialization.
        UMConfigure.setLogEnabled(true);
        PushHelper.preInit(context);
        initPushSDK(context);
    }

    /**
     * Starts the push SDK once the privacy agreement is accepted, main process only.
     * @param context
     */
    private static void initPushSDK(final Context context) {
        // Starts nothing unless the privacy agreement is accepted and this is the main process, so
        // a secondary process never initializes push here.
        if (SSPreference.getInstance().hasAgreePrivacyAgreement() && PushHelper.isMainProcess(context)) {
            // Push init runs on a new plain thread rather than through Dispatcher, so it never
            // blocks the caller.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Uses the application context so the thread does not hold the caller's
                    // context.
                    PushHelper.init(context.getApplicationContext());
                }
            }).start();
        }
    }

    private void initTwitter(Context context){
        // Builds the config from the consumer key and secret held in string resources, read
        // through the application context.
        TwitterConfig config = new TwitterConfig.Builder(context.getApplicationContext())
                .twitterAuthConfig(new TwitterAuthConfig(context.getApplicationContext().getString(R.string.twitter_comsumer_key),
                        context.getApplicationContext().getString(R.string.twitter_comsumer_secret)))
                .build();

        // Applies the built config; initTwitter is called from mainInit after initSSHandler.
        Twitter.initialize(config);
    }
}
