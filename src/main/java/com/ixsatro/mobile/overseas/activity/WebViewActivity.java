/*
 * Shows an H5 page in a CommonWebView and connects it to native login, payment, sharing, file
 * picking and downloads. getDataFromIntent reads the URL either from plain extras or from a JSON
 * "params" extra and keeps the decoded address in srcUrl. setWebUrl rebuilds mUrl from srcUrl on
 * every load through appendUrl and adds the login-free and iqiyiUid parameters. onResume reloads
 * the page except on the first resume, after a download or after an Alipay return; an action equal
 * to ACTION_SHARE turns reloading off and hides sharing. Link clicks arrive through
 * CommonWebViewListener, and file selection runs from onShowFileChooser through checkPermission
 * and openAlbum to onActivityResult.
 */
package com.ixsatro.mobile.overseas.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.AppConfigData;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.overseas.widget.CommonWebView;
import com.ixsatro.mobile.overseas.widget.CommonWebViewListener;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import org.apache.commons.lang3.StringUtils;

/**
 * Registered with CommonWebView in onCreate as both listeners, so URL overrides and page-start
 * events come back to this activity.
 */
public class WebViewActivity extends BaseActivity implements CommonWebViewListener {

    public static final String TITLE = "title";
    public static final String WEB_URL = "url";
    public static final String ACTION_SHARE = "content_manage"; // 此action下不刷新页面且隐藏分享按钮
    private static final String TAG = "WebViewActivity";

    public String srcUrl;//原始url

    private String mUrl;// 实际加载的url
    private String mTitle;
    // 上传回调
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Holds the pending file-chooser callback from onShowFileChooser until the permission result
     * or onActivityResult answers it with a Uri array or null.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mSingleFileCallback;
    /**
     * Request code matched in onActivityResult. The permission request in checkPermission uses the
     * literal 1 on a separate callback channel.
     */
    private static final int CHOOSE_PHOTO = 1;
    private ImageButton iv_close;
    private boolean isWebTitle;//是否需要h5文件的title
    protected CommonWebView mWebView;
    /**
     * Set by mDownloadListener just before handing the URL to another app, so the next onResume
     * skips the reload; onResume then clears it.
     */
    private boolean isDownload; // 是否是文件下载
    private String iqiyiuid;
    private String action;
    /**
     * onCreate already loads the page, so the first onResume must not load it again. Cleared only
     * inside the checkNeedRefresh branch of onResume.
     */
    private boolean isFirstLoading = true; // 判断是不是web第一次加载
    /**
     * Kept current by SSWebChromeClient.onProgressChanged; callJsShare asks the page for share
     * data only while this is true.
     */
    public boolean isLoadComplete = false;// 判断web加载是否完成

    public static void startActivity(Context context, String url) {
        startActivity(context, url, false, "");
    }

    public static void startActivity(Context context, String url, boolean isNeedLogin, String title) {
        startActivity(context, url, isNeedLogin, title, false, null);
    }

    public static void startActivity(Context context, String url, String title, String action) {
        startActivity(context, url, false, title, false, action);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity Context. The "backMainActitiy" extra
     * is copied into the inherited backMainActitiy field by getDataFromIntent.
     */
    public static void startActivity(Context context, String url, boolean isNeedLogin, String title, boolean isWebTitle, String action) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("backMainActitiy", isNeedLogin);
        intent.putExtra(WEB_URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra("isWebTitle", isWebTitle);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    /**
     * Puts no isWebTitle, action or backMainActitiy extras, so getDataFromIntent falls back to
     * false, null and the inherited default.
     */
    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(WEB_URL, url);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Same extras as the three-argument starter plus action. Because it adds no backMainActitiy
     * extra, the inherited value is left unchanged.
     */
    public static void startActivityLogin(Context context, String url, String title, String action) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(WEB_URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. The intent must be read before initActionBar2 uses mTitle and before
        // setWebUrl uses srcUrl. The WebView clients are attached before the first load.
        setContentView(R.layout.web_view_layout);
        getDataFromIntent();
        initActionBar2();
        mWebView = (CommonWebView) findViewById(R.id.fl_common_web);
        initWebView(mWebView.getWebView());
        mWebView.setCommonWebViewListener(this);
        mWebView.setListener(this);
        setWebUrl();
        // Runs after setRightBtn, so it can hide a share button that the config had just made
        // visible.
        checkHideShareButton();
    }


    /**
     * action为ACTION_SHARE时隐藏分享按钮
     */
    private void checkHideShareButton() {

        if (!checkNeedRefresh()) {
            setRightVisibility(View.GONE);
        }
    }

    private void appendUrl() {

        if (!TextUtils.isEmpty(mUrl) && (!mUrl.startsWith("http:") && !mUrl.startsWith("https:"))) {
            mUrl = "http://" + mUrl;
            srcUrl = mUrl;
        }

        // Parameters are added only for the app host; URLs on any other host are returned
        // unchanged apart from the prefix above.
        if (!TextUtils.isEmpty(mUrl) && isAppHostUrl(mUrl)) {
            if (mUrl.startsWith("http:")) {
                mUrl = "https:" + mUrl.substring(5);
            }
            mUrl = mUrl.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            mUrl = mUrl.replace("{version}", SSDevice.App.getappVersion(this));

            // This is a plain substring test on the whole URL, so a template such as
            // "?userId={userId}" is not given a second userId parameter.
            if (!mUrl.contains("userId")) {
                mUrl = mUrl + (mUrl.contains("?") ? "&" : "?") + "userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            }
            // The URL may still lack "?" when "userId" appears only in the path. After this step a
            // query always exists, so the authToken and sportNo parameters that follow can safely
            // start with "&".
            if (mUrl.contains("?")) {
                mUrl = mUrl + "&app_token=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            } else {
                mUrl = mUrl + "?app_token=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            }

            mUrl = mUrl + "&authToken=" + SSPreference.getInstance().getAuthCookie();

            mUrl = mUrl + "&sportNo=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_SPORT_NO);

        }

    }

    /**
     * Compares the host case-insensitively. A URL without a parsable host, such as a bare path,
     * yields null and is not treated as the app host.
     */
    private static boolean isAppHostUrl(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase("m-global.example");
    }

    /**
     * True only for the exact scheme "http" (not https) on the task host whose path starts with
     * one of the two loginFree prefixes.
     */
    private static boolean isLoginFreeUrl(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return "http".equalsIgnoreCase(uri.getScheme()) && "task.example".equalsIgnoreCase(uri.getHost()) && path != null
                && (path.startsWith("/task_api/duiba/loginFree") || path.startsWith("/task_api/jiancai/loginFree"));
    }

    /**
     * True unless action equals ACTION_SHARE; a null or empty action counts as needing refresh.
     */
    public boolean checkNeedRefresh() {
        return TextUtils.isEmpty(action) || !TextUtils.equals(action, ACTION_SHARE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkNeedRefresh()) {
            Logcat.d(TAG, "onResume--------------");
            if (mWebView != null)
                mWebView.onResume();
            if (!isFromAliPay && !isDownload) { // 如果是阿里支付跳转过来的或文件下载，不刷新
                if (!isFirstLoading) {
                    // Marking history for clearing makes showCloseBtn treat the reloaded page as
                    // having no back stack, so the close button is hidden.
                    mWebView.setNeedClearHistory(true);
                    setWebUrl();
                }
            }

            isFirstLoading = false;
            isDownload = false;
        }

        //进入页面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getWebView().evaluateJavascript("javascript:pageIn()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        } else {
            mWebView.getWebView().loadUrl("javascript:pageIn()");
        }
    }

    @Override
    protected void onPause() {
        // Mirrors onResume: the WebView is paused only when checkNeedRefresh allowed it to be
        // resumed.
        if (checkNeedRefresh()) {
            if (mWebView != null)
                mWebView.onPause();
        }
        super.onPause();
    }

    private void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // 获取由端外传来的json
        String params = intent.getStringExtra("params");
        if (TextUtils.isEmpty(params)) {
            mUrl = intent.getStringExtra(WEB_URL);
            mTitle = intent.getStringExtra(TITLE);

            try {
                iqiyiuid = intent.getStringExtra("iqiyiUid");
                action = intent.getStringExtra("action");
            } catch (Exception e) {
            }

        } else {
            try {
                JSONObject jsonObject = JSONObject.parseObject(params);
                mUrl = jsonObject.getString(WEB_URL);
                mTitle = jsonObject.getString(TITLE);
                action = jsonObject.getString("action");
                iqiyiuid = jsonObject.getString("iqiyiUid");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // isWebTitle is always read from the extras, even on the JSON path.
        isWebTitle = getIntent().getBooleanExtra("isWebTitle", false);
        if (!TextUtils.isEmpty(mUrl)) {
            try {
                mUrl = URLDecoder.decode(mUrl, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        srcUrl = mUrl;

        // The hasExtra check keeps the inherited default when the caller did not supply the flag.
        if (intent.hasExtra("backMainActitiy")) {
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);
        }

    }

    /**
     * mTitle may still be null here; onReceivedTitle can fill it in later when isWebTitle is set.
     */
    protected void initActionBar2() {
        setTitleColors(R.color.color_333333);
        setTitle(mTitle);
        setRightBtn();

        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mWebView != null) {
                        // The back button walks the web history first and leaves the activity only
                        // when there is none; iv_close always finishes right away.
                        mWebView.goBackOrFinish(WebViewActivity.this);
                    }
                }
            });
        }

        iv_close = (ImageButton) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setRightBtn() {
        // Prefers the cached application-wide config. It falls back to the locally stored app
        // config and writes that result back into SSApplication so the share code can read it.
        UpdateAppEntity.H5ShareCfg h5ShareCfg = SSApplication.h5ShareCfg;
        if (h5ShareCfg == null) {
            AppConfigData appConfigData = CacheUtils.loadLocalConfig();
            if (appConfigData != null && appConfigData.H5ShareConfig != null) {
                SSApplication.h5ShareCfg = appConfigData.H5ShareConfig;
                h5ShareCfg = appConfigData.H5ShareConfig;
            }
        }
        // The button appears only when the display value is exactly the string "1". Because of
        // this, callJsShare reached from this button always finds a non-null
        // SSApplication.h5ShareCfg.
        if (h5ShareCfg == null || !"1".equals(h5ShareCfg.getDisplay())) {
            setRightVisibility(View.GONE);
            return;
        }

        setRightVisibility(View.VISIBLE);
        setRightIcon(R.drawable.title_red_share_img);
        setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callJsShare();
            }
        });
    }

    /**
     * 为WebView 设置 onProgressChanged 监听事件
     */
    private void initWebView(WebView webView) {
        Logcat.d(TAG, "初始化网页initWebView");
        // The Handler argument is not stored by SSWebChromeClient, so passing null has no effect.
        webView.setWebChromeClient(new SSWebChromeClient(this, null));
        webView.setDownloadListener(mDownloadListener);
        SensorsDataUploadUtil.getInstance().webViewSupport(webView, false, true);
    }


    /**
     * 拼接参数后加载url
     */
    private void setWebUrl() {
        // Rebuilds from srcUrl so each reload starts clean. When srcUrl is empty, mUrl is empty
        // too and the method returns without loading.
        if (!TextUtils.isEmpty(srcUrl)) {
            mUrl = srcUrl;
            appendUrl();
        }

        Logcat.d(TAG, "加载H5路径=" + mUrl);
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        // 免登录页面需要带上uid和platform参数
        if (isLoginFreeUrl(mUrl)) {
            if (mUrl.contains("?")) {
                mUrl = mUrl + "&uid=" + SSPreference.getInstance().getIqiUid() + "&platform=demoapp";
            } else {
                mUrl = mUrl + "?uid=" + SSPreference.getInstance().getIqiUid() + "&platform=demoapp";
            }
        }
        // 带上iqiyiUid参数
        if (!TextUtils.isEmpty(iqiyiuid)) {
            if (mUrl.contains("?")) {
                mUrl = mUrl + "&iqiyiUid=" + iqiyiuid;
            } else {
                mUrl = mUrl + "?iqiyiUid=" + iqiyiuid;
            }
        }
        mWebView.loadUrl(mUrl, false);
    }

    /**
     * Set true by the H5PayCallback and reset on every intercepted navigation. onResume reads it
     * to avoid reloading over a payment return page.
     */
    private boolean isFromAliPay;

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        Logcat.d(TAG, "点击回调处理-----" + str);
        isFromAliPay = false;
        if (str.contains("link=out_link")) {
            SSOpen.openBrowser(this, str);
            return true;
        }
        if (str.contains("inner_link")) {
            handleUrl(str);
            return false; // 保持在原来的webview内，不跳转到浏览器中
        }

        if (str.startsWith("alipays:") || str.startsWith("alipay")) {
            try {
                // A missing handler app throws ActivityNotFoundException, which is caught here and
                // leads to the install hint.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
            } catch (Exception e) {
                // 未安装支付宝客户端
                showHint();
            }
            return true;
        } else if (str.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(str));
            startActivity(intent);
            return true;
        } else if (str.startsWith("http") || str.startsWith("https")) {
            setPayTask(str);
            return true;
        }

        return true;
    }

    @Override
    public void onPageStarted() {
        // Any exception from showCloseBtn is only printed, so page loading continues.
        try {
            showCloseBtn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When the page has web history and no clear is pending, it shows the close button and widens
     * the title's side margins from 50dp to 89dp so the title does not overlap the buttons.
     */
    private void showCloseBtn() {
        FrameLayout.LayoutParams familyParams = (FrameLayout.LayoutParams) title.getLayoutParams();

        if (mWebView.getWebView().canGoBack() && !mWebView.isNeedClearHistory()) {// 不清空历史
            Logcat.d(TAG, "可以返回");
            iv_close.setVisibility(View.VISIBLE);
            familyParams.leftMargin = ScreenUtils.dip2px(this, 89);
            familyParams.rightMargin = ScreenUtils.dip2px(this, 89);
        } else {
            Logcat.d(TAG, "不可以返回");
            iv_close.setVisibility(View.GONE);
            familyParams.leftMargin = ScreenUtils.dip2px(this, 50);
            familyParams.rightMargin = ScreenUtils.dip2px(this, 50);
        }
    }

    private void setPayTask(final String url) {
        // payInterceptorWithUrl returns true when the Alipay SDK takes the URL as a payment. In
        // that case the callback may later supply a return URL, which is loaded on the UI thread.
        // Otherwise the URL is loaded normally, and this is the path every ordinary http link
        // takes.
        if (!new PayTask(WebViewActivity.this).payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(final H5PayResultModel result) {
                // Set before loading the return URL so that the onResume after the payment app
                // closes does not reload over it.
                isFromAliPay = true;
                final String resultUrl = result.getReturnUrl();
                if (!TextUtils.isEmpty(resultUrl)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(resultUrl);//重定向地址
                        }
                    });
                }
            }
        })) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * 未检测到支付宝客户端 */
    private void showHint() {
        // The positive button opens the download page in whatever app handles VIEW; the negative
        // button only dismisses the dialog.
        new AlertDialog.Builder(this).setMessage("未检测到支付宝客户端，请安装后重试。").setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
            }
        }).setNegativeButton("取消", null).show();
    }


    /**
     * An inner class so it can update the activity's title, load flag and file-chooser fields
     * directly.
     */
    public class SSWebChromeClient extends WebChromeClient {

        private Context mContext;

        public SSWebChromeClient(Context context, Handler parentHandler) {
            mContext = context;
        }

        @Override
        public void onProgressChanged(WebView webview, int newProgress) {
            super.onProgressChanged(webview, newProgress);
            // 标记页面是否加载完成
            if (newProgress >= 100) {
                isLoadComplete = true;
            } else {
                isLoadComplete = false;
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Logcat.d(TAG, "onJsAlert");

            // The dialog cannot be cancelled, so the page's alert is always closed through OK and
            // result.confirm(). Returning true tells the WebView that this app shows the alert.
            Dialog dlg = new AlertDialog.Builder(mContext).setTitle(R.string.tip).setMessage(message).setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm()).create();
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            dlg.show();
            return true;
        }


        // 设置网页标题
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            // The page title is used only when the caller asked for it and gave no title. Once
            // set, mTitle is non-empty, so later titles are ignored.
            if (!TextUtils.isEmpty(title) && isWebTitle && TextUtils.isEmpty(mTitle)) {
                mTitle = title;
                setTitle(mTitle);
            }
            super.onReceivedTitle(webView, title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // 版本大于5.0加载此回调
            Logcat.d(TAG, "运行方法 onShowFileChooser4");
            // Returning true commits to delivering a value through this callback. It is answered
            // by onActivityResult, handleImageOnkitKat or a permission denial.
            mUploadCallbackAboveL = filePathCallback;
            recordVideo();
            return true;
        }

        /**
         * Not an override. It stores a single-Uri callback and opens the picker directly, without
         * the permission check.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mSingleFileCallback = valueCallback;
            // 弹出系统菜单
            openAlbum();
        }
    }

    /**
     * Does nothing but run the storage permission check, which leads to the generic picker in
     * openAlbum.
     */
    private void recordVideo() {
        checkPermission();
    }


    @Override
    protected void onDestroy() {
        // webview可能未初始化，判空避免空指针
        if (mWebView != null) {
            mWebView.onDestroy();
        }

        super.onDestroy();
    }


    public void callJsShare() {
        try {
            // Asks the page only when loading has finished. evaluateJavascript returns the result
            // JSON-encoded, so a page that returns nothing yields the string "null", which falls
            // back to share().
            if (isLoadComplete && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.getWebView().evaluateJavascript("javascript:nativeShare()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if (TextUtils.isEmpty(s) || TextUtils.equals(s, "null")) {
                            share();
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(s);

                        final String share_title = jsonObject.getString("share_title");
                        final String share_desc = jsonObject.getString("share_desc");
                        final String share_icon = jsonObject.getString("share_icon");
                        final String shareUrl = jsonObject.getString("shareUrl");
                        final String shareWeiboUrl = jsonObject.getString("shareWeiboUrl");


                        UpdateAppEntity.H5ShareCfg h5ShareCfg = SSApplication.h5ShareCfg;
                        ShareEntity shareEntity = new ShareEntity();
                        // Page values win when non-empty. For example, if the page returns only
                        // {"share_title":"T"}, the title is T while the icon and description come
                        // from the config.
                        shareEntity.setShare_icon(StringUtils.defaultIfEmpty(share_icon, h5ShareCfg.getShare_icon()));
                        shareEntity.setShare_desc(StringUtils.defaultIfEmpty(share_desc, h5ShareCfg.getShare_desc()));
                        shareEntity.setShare_title(StringUtils.defaultIfEmpty(share_title, h5ShareCfg.getShare_title()));
                        // Only login-free pages may supply their own share URL and weibo URL.
                        // Other pages share srcUrl, the address before appendUrl added user
                        // parameters.
                        if (mUrl.contains("http://task.example/task_api/duiba/loginFree") || mUrl.contains("http://task.example/task_api/jiancai/loginFree")) {
                            if (!TextUtils.isEmpty(shareWeiboUrl)) {
                                shareEntity.setShare_weibo_url(shareWeiboUrl);
                            }
                            if (!TextUtils.isEmpty(shareUrl)) {
                                shareEntity.setShare_url(shareUrl);
                            } else {
                                shareEntity.setShare_url(srcUrl);
                            }

                            if (!AppUtils.isWeiBoInstalled(WebViewActivity.this)) {
                                shareEntity.setIsWeibo("0");
                            }
                        } else {
                            shareEntity.setShare_url(srcUrl);
                        }

                        // Unless the type is already "2", it is set to share_type_news.
                        if (!"2".equals(shareEntity.getShare_type())) {
                            shareEntity.setShare_type("share_type_news");
                        }

                        shareEntity.setShare_stat_type(6);//分享的统计类型
                        ShareDialog.showDialog(WebViewActivity.this, shareEntity);
                    }
                });
            } else {
                share();
            }
        } catch (Exception e) {
            share();
        }
    }


    /**
     * Builds the share entirely from the cached config and srcUrl. The login-free test looks at
     * mUrl, the address actually loaded.
     */
    private void share() {
        UpdateAppEntity.H5ShareCfg h5ShareCfg = SSApplication.h5ShareCfg;

        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setShare_icon(h5ShareCfg.getShare_icon());
        shareEntity.setShare_desc(h5ShareCfg.getShare_desc());
        shareEntity.setShare_title(h5ShareCfg.getShare_title());
        shareEntity.setShare_url(srcUrl);
        if (mUrl.contains("http://task.example/task_api/duiba/loginFree") || mUrl.contains("http://task.example/task_api/jiancai/loginFree")) {
            if (!AppUtils.isWeiBoInstalled(WebViewActivity.this)) {
                shareEntity.setIsWeibo("0");
            }
        }
        if (!"2".equals(shareEntity.getShare_type())) {
            shareEntity.setShare_type("share_type_news");
        }

        shareEntity.setShare_stat_type(6);//分享的统计类型
        ShareDialog.showDialog(WebViewActivity.this, shareEntity);
    }

    // js跳登陆之类的
    private void handleUrl(String url) {
        Uri uri = Uri.parse(url);
        Logcat.d(TAG, "handleUrl- uri.getHost() ----" + uri.getHost());
        Logcat.d(TAG, "handleUrl- uri.getPath() ----" + uri.getPath());
        Logcat.d(TAG, "handleUrl- uri.getQuery() ----" + uri.getQuery());

        String query = uri.getQuery();
        String queryParameter = uri.getQueryParameter("inner_link");
        Logcat.d(TAG, "handleUrl- uri.getQueryParameter() ----" + uri.getQueryParameter("inner_link"));

        Content content = new Content();
        if (!TextUtils.isEmpty(queryParameter)) {
            if ("login".equals(queryParameter)) {
                content.setNew_version_type("login");
            } else {

                // A value made only of separators, such as "||", splits into an empty array and is
                // treated as an h5 link. Five or more parts leave the Content without a type.
                String[] splitStr = queryParameter.split("\\|\\|");
                if (splitStr == null || splitStr.length == 0) {
                    content.setNew_version_type("h5");
                    content.setVc2clickgourl(url);
                } else if (splitStr.length == 1) {
                    Logcat.d(TAG, splitStr[0]);
                    content.setNew_version_type(splitStr[0]);
                    // Only host and path are kept, so the scheme and query of the clicked link are
                    // dropped.
                    content.setVc2clickgourl(uri.getHost() + uri.getPath());
                } else if (splitStr.length == 2) {
                    Logcat.d(TAG, splitStr[0] + "," + splitStr[1]);
                    content.setNew_version_type(splitStr[1]);
                    content.setNumarticleid(splitStr[0]);
                    content.setNew_version_action(splitStr[0]);
                    content.setMatchId(splitStr[0]);
                } else if (splitStr.length == 3) {
                    content.setNew_version_type(splitStr[1]);
                    content.setNumarticleid(splitStr[0]);
                    content.setNew_version_action(splitStr[0]);
                    content.setMatchId(splitStr[0]);
                    content.setLeague_type(splitStr[2]);
                } else if (splitStr.length == 4) {
                    Content.RedirectBuyBean redirectBuyBean = new Content.RedirectBuyBean();
                    redirectBuyBean.setProductId(splitStr[0]);
                    redirectBuyBean.setFast_buy(splitStr[1]);
                    redirectBuyBean.setPrice(splitStr[2]);
                    redirectBuyBean.setProductName(splitStr[2]);
                    content.setNew_version_type(splitStr[1]);
                    content.setRedirectBuyBean(redirectBuyBean);
                }
            }
        } else if (!TextUtils.isEmpty(query)) {
            // Used when there is no usable inner_link parameter but a query exists; it matches
            // "login" or "h5" as substrings anywhere in the query.
            if (query.contains("login")) {
                content.setNew_version_type("login");
            } else if (query.contains("h5")) {
                content.setNew_version_type("h5");
                content.setVc2clickgourl(url);
            }
        }

        SSOpen.OpenContent.open(this, content);
    }


    /**
     * 检查权限
     */
    public void checkPermission() {
        // Requests both storage permissions under request code 1; onRequestPermissionsResult then
        // opens the picker or answers the pending callback with null.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            openAlbum();
        }
    }


    /**
     * 打开相册【注意：此方法无法调相机】
     */
    public void openAlbum() {
        // Lets the user pick any openable content of any MIME type. The chooser has no title.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, null), CHOOSE_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Delivering null on denial releases the pending WebView file request so the page
                // can start another selection.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    Toast.makeText(this, "授权失败，无法操作", Toast.LENGTH_SHORT).show();
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_PHOTO:
                // Any result other than RESULT_OK, including a cancelled picker, answers the
                // pending callback with null.
                if (resultCode == RESULT_OK) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        handleImageOnkitKat(data);
                    } else {
                        handleImageBeforeKitKat(data);
                    }
                } else {
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                    }
                }
                break;
        }

    }

    private void handleImageOnkitKat(Intent data) {

        // Wraps the single picked Uri in a one-element array; an empty or missing Uri is delivered
        // as null.
        Uri uri = data.getData();
        if (mUploadCallbackAboveL != null) {
            if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                Uri results[] = new Uri[]{uri};
                mUploadCallbackAboveL.onReceiveValue(results);
            } else {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        }
    }

    /**
     * Delivers the picked Uri in exactly the same way as handleImageOnkitKat, for versions before
     * KitKat.
     */
    private void handleImageBeforeKitKat(Intent data) {

        Uri uri = data.getData();

        if (mUploadCallbackAboveL != null) {
            if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                Uri results[] = new Uri[]{uri};
                mUploadCallbackAboveL.onReceiveValue(results);
            } else {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        }
    }


    /**
     * 自定义Handler
     */
    private class WebHandler extends Handler {

        /**
         * Holds the activity through a WeakReference so queued messages do not keep it reachable.
         */
        private WeakReference<WebViewActivity> mOuter;

        public WebHandler(WebViewActivity activity) {
            mOuter = new WeakReference<WebViewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    }

    /**
     * 文件下载交给系统处理
     */
    private DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Set before handing the URL off, so returning from the other app does not reload the
            // page.
            isDownload = true;
            Logcat.d(TAG, " mDownloadListener  url------" + url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        //退出页面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Counterpart to pageIn() in onResume, but it runs on stop rather than on pause, so
            // the page sees leaving only once the activity is no longer visible.
            mWebView.getWebView().evaluateJavascript("javascript:pageOut()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        } else {
            mWebView.getWebView().loadUrl("javascript:pageOut()");
        }
    }

}
