/*
 * Settings screen with a WiFi auto-play switch and rows for account, DLNA help, feedback, about,
 * cache clearing and logout. The switch writes IS_AUTO_PLAY to SSPreference and sends an
 * OPEN_AUTO_PLAY or CLOSE_AUTO_PLAY local broadcast. Logout clears cookies, user info and the
 * reporting uid, then notifies listeners by both local broadcast and EventBus. Cache work runs off
 * the main thread and reports back through clearCacheHandler: a measuring thread posts
 * MSG_CACHE_SIZE, and clearing goes START, then a background delete, then END. onDestroy nulls
 * that handler, and both background paths copy it into a local and check for null before posting.
 */
package com.ixsatro.mobile.overseas.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseMvpActivity implements View.OnClickListener {

    private SSTitleBar ss_title_bar;
    private Switch auto_select_check;
    //退出
    private TextView logoffTV;
    private TextView tv_cache_size;
    /**
     * Message codes for clearCacheHandler; all three share one switch, so each must differ from
     * the others.
     */
    private final int MSG_CACHE_SIZE = 100;
    private static final int HANDLE_CLEAR_CACHE_START = 9;
    private static final int HANDLE_CLEAR_CACHE_END = 10;
    private String oldUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
        initData();

        page = "my.setting";
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void refreshData() {

    }

    private void initViews() {
        UploadUtil.getInstance().enterOriPageUpLoad("my.setting", "");

        ss_title_bar = (SSTitleBar) findViewById(R.id.ss_title_bar);
        ss_title_bar.setTitleText(getResources().getString(R.string.user_set));
        logoffTV = (TextView) findViewById(R.id.account_logoff);
        logoffTV.setOnClickListener(this);

        auto_select_check = (Switch) findViewById(R.id.auto_select_check);
        // This listener fires on any change of checked state, not only on user taps, including the
        // setChecked call in initData.
        auto_select_check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.IS_AUTO_PLAY, true);
                Intent intent = new Intent("OPEN_AUTO_PLAY");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            } else {
                SSPreference.getInstance().putBoolean(SSPreference.PrefID.IS_AUTO_PLAY, false);
                Intent intent = new Intent("CLOSE_AUTO_PLAY");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        });
        // The click listener fires only on user taps, so the report (1 for on, 2 for off) is not
        // sent when initData sets the state. By the time it runs, isChecked already holds the new
        // state.
        auto_select_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (auto_select_check.isChecked()) {
                    //WiFi自动续播
                    IxsaTroReportUtils.reportCommonEvent(mParams, "my.setting", "wifiplay","1");
                } else {
                    IxsaTroReportUtils.reportCommonEvent(mParams, "my.setting", "wifiplay","2");
                }
            }
        });
        LinearLayout accountRl = findViewById(R.id.mine_account_rl);
        accountRl.setOnClickListener(this);
        LinearLayout dlnaRl = findViewById(R.id.mine_dlna_rl);
        dlnaRl.setOnClickListener(this);
        LinearLayout cacheRl = findViewById(R.id.mine_clear_cache_rl);
        cacheRl.setOnClickListener(this);
        //问题反馈
        LinearLayout suggestRl = findViewById(R.id.mine_suggest_rl);
        suggestRl.setOnClickListener(this);
        //关于
        LinearLayout aboutRl = findViewById(R.id.mine_about_rl);
        aboutRl.setOnClickListener(this);
        tv_cache_size = (TextView) findViewById(R.id.tv_cache_size);
    }

    private void initData() {
        if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) {
            auto_select_check.setChecked(true);
        } else {
            auto_select_check.setChecked(false);
        }

        // The measurement runs on its own thread. tv_cache_size keeps its layout text until
        // MSG_CACHE_SIZE arrives, and keeps it for good if the cache directory does not exist.
        startMeasureCacheSizeThread();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The login state is checked on each resume rather than once, so coming back to this
        // screen shows the current state.
        if (!LoginUtils.isLogin()) {
            logoffTV.setVisibility(View.GONE);
        } else {
            logoffTV.setVisibility(View.VISIBLE);
        }

        checkNetStatus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_logoff:
                // The logout event is reported before clearUid below clears the reporter's uid.
                IxsaTroReportUtils.reportCommonEvent(mParams, "my.setting", "sign_out");
                clearCookie();

                SSPreference.getInstance().deleteUserInfo();

                // Listeners are told twice, by local broadcast and by EventBus, both under the
                // name user_logout.
                Intent intent = new Intent("user_logout");
                LocalBroadcastManager.getInstance(SettingActivity.this).sendBroadcast(intent);
                EventBus.getDefault().post(new MessageEvent("user_logout", 0));

                TYRFactory.clear();

                IxsaTroReportUtils.clearUid();
                LoginUtils.logout();
                finish();
                break;
            case R.id.mine_about_rl:
                IxsaTroReportUtils.reportCommonEvent(mParams, "my.setting", "guanyu");
                IntentUtils.startMyAboutActivity(this);
                break;
            case R.id.mine_account_rl:
                // When jumpLogin returns false the account page opens; the anquan event is
                // reported in either case.
                if (!Utils.jumpLogin(this)) {
                    IntentUtils.startMyAccountActivity(this);
                }
                IxsaTroReportUtils.reportCommonEvent(mParams, "my.setting", "anquan");
                break;
            case R.id.mine_clear_cache_rl:
                // Clearing starts only after confirmation, by sending START to the handler, which
                // shows a loading dialog and calls cacheClear.
                DialogUtil.confirmNew(this, getString(R.string.clear_cache), getString(R.string.sure), () -> {
                    clearCacheHandler.sendEmptyMessage(HANDLE_CLEAR_CACHE_START);
                    IxsaTroReportUtils.reportCommonEvent(mParams, "my.setting", "huancun");
                }, getString(R.string.cancel), null);
                break;
            case R.id.mine_dlna_rl:
                IntentUtils.startMyDlnaHelpActivity(this);
                IxsaTroReportUtils.reportCommonEvent(mParams, "my.setting", "touping");
                break;
            case R.id.mine_suggest_rl: {
                IxsaTroReportUtils.reportCommonEvent(mParams, "my.setting", "yijian");
                IntentUtils.startSuggestActivity(this);
                break;
            }
            default:
                break;
        }
    }

    /**
     * On a common worker thread, deletes the file at Utils.getCacheFilePath and SSFile's cache
     * directory, then queues END with a 1000 ms delay, so the loading dialog stays up about a
     * second. ACache is cleared only after END is queued, so the toast may appear before that
     * clear has finished.
     */
    private void cacheClear() {
        Dispatcher.runOnCommonThread(() -> {
            SSFile.delete(new File(Utils.getCacheFilePath(SettingActivity.this)));
            SSFile.delete(new File(SSFile.getCacheDirPath(SettingActivity.this)));
            Handler handler = clearCacheHandler;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(HANDLE_CLEAR_CACHE_END, 1000);
            }

            ACache.get(SSApplication.getInstance().getApplicationContext()).clear();
        });
    }

    /**
     * Handles all three message codes on the thread whose looper was current when the activity was
     * built, which for an activity is the main thread, so view updates here are allowed. The
     * loading dialog is kept in a field so that END can dismiss the one START created.
     */
    private Handler clearCacheHandler = new Handler() {
        private Dialog dialog;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_CLEAR_CACHE_START:
                    dialog = DialogUtil.createLoadingPage(SettingActivity.this, "正在清除緩存");
                    dialog.show();
                    //清除缓存数据和文件
                    cacheClear();
                    break;
                case HANDLE_CLEAR_CACHE_END:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The label is set to 0K directly rather than measured again after clearing.
                    tv_cache_size.setText("0K");
                    ToastUtil.showCommonToast(0, getString(R.string.clear_cache2));
                    break;
                case MSG_CACHE_SIZE:
                    if (msg.getData() == null) return;
                    String sizes = msg.getData().getString("cacheFileSizes");
                    tv_cache_size.setText(sizes);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped and the field is nulled, so background work that ends later
        // posts nothing to a destroyed screen.
        if (clearCacheHandler != null) {
            clearCacheHandler.removeMessages(HANDLE_CLEAR_CACHE_START);
            clearCacheHandler.removeMessages(HANDLE_CLEAR_CACHE_END);
            clearCacheHandler.removeMessages(MSG_CACHE_SIZE);
            clearCacheHandler = null;
        }
    }

    /**
     * Removes all cookies held by the app's WebView CookieManager.
     */
    private void clearCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * Measures only SSFile's cache directory, not the Utils cache file that cacheClear also
     * deletes. The size is formatted with getFormatSize and posted under the cacheFileSizes bundle
     * key.
     */
    private void startMeasureCacheSizeThread() {
        new Thread(() -> {
            String cacheFilePath = SSFile.getCacheDirPath(SettingActivity.this);
            if (!new File(cacheFilePath).exists()) {
                return;
            }
            long cacheSize = SSFile.getFileSize(cacheFilePath);
            String cacheSizeFormat = SSFile.getFormatSize(cacheSize);
            Message msg = Message.obtain();
            msg.what = MSG_CACHE_SIZE;
            Bundle data = new Bundle();
            data.putString("cacheFileSizes", cacheSizeFormat);
            msg.setData(data);
            // the handler is cleared in onDestroy, which may run while this thread is still measuring
            Handler handler = clearCacheHandler;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }).start();
    }
}
