/*
 * Hosts a CommonWebView page inside a fragment. init reads the url argument, appends the stored
 * user id, token, device token and auth cookie, and loads the result through setWebUrl, which may
 * add more query parameters. Link clicks come back through shouldOverrideUrlLoading, which sends
 * each one to the external browser, to a native screen via handleUrl, to a payment app, or to the
 * Alipay PayTask interceptor. The inner SSWebChromeClient tracks load progress in isLoadComplete,
 * which callJsShare reads. It also starts file picking, and onActivityResult hands the result to
 * the stored upload callbacks. Lifecycle calls forward resume and pause to the view and call
 * pageIn() and pageOut() in the page.
 */
package com.ixsatro.mobile.overseas.game.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.overseas.widget.CommonWebView;
import com.ixsatro.mobile.overseas.widget.CommonWebViewListener;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.StringUtils;

public class GamesWebFragment extends BaseMvpFragment implements CommonWebViewListener {

    private static final String TAG = "GamesWebFragment";
    /**
     * Request code for the file chooser. checkPermission also asks for the storage permission with
     * 1, so onRequestPermissionsResult handles that answer under this same case.
     */
    private static final int CHOOSE_PHOTO = 1;

    /**
     * Pending multi-Uri callback from onShowFileChooser. onActivityResult answers it once and then
     * clears it, so a later pick cannot reach a stale callback.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending single-Uri callback from openFileChooser, answered and cleared the same way as
     * mUploadCallbackAboveL.
     */
    private ValueCallback<Uri> mSingleFileCallback;

    //webview 加载的url
    public static final String WEB_URL = "url";
    //webView title
    public static final String TITLE = "title";

    /**
     * Start url, made of the url argument with the user parameters from convertSpecialUrl.
     * setWebUrl copies it into mUrl before adding more, so srcUrl itself does not grow on each
     * reload.
     */
    public String srcUrl;
    private String mUrl;
    private String mTitle;
    protected CommonWebView mWebView;

    private String iqiyiuid;

    private boolean isWebTitle;

    /**
     * Set when a download is handed to another app. While it is true, onResume skips the reload.
     */
    private boolean isDownload;

    /**
     * Set by the pay result callback and cleared on each intercepted link. While it is true,
     * onResume keeps the return page instead of reloading the start url.
     */
    private boolean isFromAliPay;

    /**
     * Lets the first onResume skip the reload, because init has already loaded the url.
     */
    private boolean isFirstLoading = true;

    /**
     * True only while the last reported progress is 100. callJsShare asks the page for share data
     * only then.
     */
    public boolean isLoadComplete = false;

    private String action;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_games_web;
    }

    @Override
    protected void init() {
        super.init();
        // The view must be found before initWebView and the listeners use it. srcUrl must be built
        // by getDataFromIntent before setWebUrl reads it.
        mWebView = view.findViewById(R.id.fl_common_web);
        getDataFromIntent();
        initWebView(mWebView.getWebView());
        mWebView.setCommonWebViewListener((CommonWebViewListener) this);
        mWebView.setListener(getActivity());
        setWebUrl();
    }

    private void appendUrl() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (!mUrl.startsWith("http:") && !mUrl.startsWith("https:")) {
            mUrl = "http://" + mUrl;
            srcUrl = mUrl;
        }

        if (mUrl.contains("://m.ixsatro.iqiyi.com")) {
            String lan = "?";
            if (mUrl.contains("?")) {
                lan = "&";
            }

            mUrl = mUrl.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            mUrl = mUrl.replace("{version}", SSDevice.App.getappVersion(getContext()));

            if (!mUrl.contains("userId"))
                mUrl += (mUrl.contains("?") ? "&" : "?") + "userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            mUrl += lan + "app_token=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            mUrl += "&authToken=" + SSPreference.getInstance().getAuthCookie();
            mUrl += "&sportNo=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_SPORT_NO);
        }
    }

    @Override
    public void onPageStarted() {

    }

    /**
     * An empty or null action counts as needing refresh. Only the exact value content_manage turns
     * off refresh and pause forwarding.
     */
    public boolean checkNeedRefresh() {
        return TextUtils.isEmpty(action) || !TextUtils.equals(action, "content_manage");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (checkNeedRefresh()) {
            Logcat.d(TAG, "onResume--------------");
            if (mWebView != null) {
                mWebView.onResume();
            }
            // Reloads the start url when the fragment returns, except after a pay flow or a
            // download, so that page state is kept. It also skips the first resume, which comes
            // right after init.
            if (!isFromAliPay && !isDownload && !isFirstLoading) {
                setWebUrl();
            }
            isFirstLoading = false;
        }
        // Tells the page it became visible, whether or not a refresh ran. evaluateJavascript needs
        // KitKat, so older versions fall back to loading a javascript: url, and the result is
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getWebView().evaluateJavascript("javascript:pageIn()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        } else {
            mWebView.getWebView().loadUrl("javascript:pageIn()");
        }
    }

    @Override
    public void onPause() {
        // Skipped for content_manage, matching onResume, which then also skips resuming the view.
        if (checkNeedRefresh()) {
            if (mWebView != null) {
                mWebView.onPause();
            }
        }
        super.onPause();
    }

    //在url后拼接用户参数
    private String convertSpecialUrl() {
        // Returns an empty string when srcUrl is null or empty. Otherwise the separator depends on
        // an existing query. For example, a.com/p becomes
        // a.com/p?userId=U&app_token=T&deviceToken=D&authToken=C, while a.com/p?x=1 becomes
        // a.com/p?x=1&userId=U&app_token=T and so on.
        String specialUrl = "";
        if (!TextUtils.isEmpty(srcUrl)) {
            specialUrl = srcUrl + (srcUrl.contains("?") ? "&" : "?") + "userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            specialUrl += "&app_token=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_TOKEN);
            specialUrl += "&deviceToken=" + SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_TOKEN);
            specialUrl += "&authToken=" + SSPreference.getInstance().getAuthCookie();
        }
        return specialUrl;
    }

    private void getDataFromIntent() {
        // getArguments must be non-null. A missing WEB_URL gives null here, convertSpecialUrl
        // turns that into an empty string, and setWebUrl then loads nothing.
        srcUrl = getArguments().getString(WEB_URL);
        srcUrl = convertSpecialUrl();
    }

    private void initWebView(WebView webView) {

        Logcat.d(TAG, "初始化网页initWebView");
        // The chrome client gets a null handler, which its constructor does not keep. It drives
        // progress tracking, file choosing and alert dialogs.
        webView.setWebChromeClient(new SSWebChromeClient(getContext(), null));
        webView.setDownloadListener(mDownloadListener);

        //开启神策 web 与 app 打通
        SensorsDataUploadUtil.getInstance().webViewSupport(webView, false, true);
    }

    private class WebHandler extends Handler {
        private WeakReference<WebViewActivity> mOuter;

        public WebHandler(WebViewActivity activity) {
            mOuter = new WeakReference<WebViewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    }

    /**
     * Rebuilds mUrl from srcUrl on every call, so parameters added here do not stack across
     * repeated resumes. Task login-free urls get uid and platform, and a non-empty second uid
     * field adds its own parameter. Each is joined with ? or & depending on whether a query
     * already exists.
     */
    private void setWebUrl() {
        mUrl = srcUrl;
        Logcat.d(TAG, "加载H5路径=" + mUrl);
        if (TextUtils.isEmpty(mUrl))
            return;
        if (mUrl.contains("http://task.ixsatro.com/task_api/duiba/loginFree")) {
            if (mUrl.contains("?")) {
                mUrl += "&uid=" + SSPreference.getInstance().getIqiUid() + "&platform=ixsatro";
            } else {
                mUrl += "?uid=" + SSPreference.getInstance().getIqiUid() + "&platform=ixsatro";
            }
        }
        if (!TextUtils.isEmpty(iqiyiuid)) {
            if (mUrl.contains("?")) {
                mUrl += "&iqiyiuid=" + iqiyiuid;
            } else {
                mUrl += "?iqiyiuid=" + iqiyiuid;
            }
        }
        mWebView.loadUrl(mUrl, false);
    }

    /**
     * WebViewClient  加载回调 （处理 支付宝支付 ，拦截外链）
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // The checks run in order. out_link opens the browser, and inner_link goes to handleUrl.
        // Alipay schemes open their app or an install prompt, and weixin pay links open their app.
        // Any http(s) url goes to setPayTask, and anything else is swallowed. Returning true keeps
        // the WebView from loading the url itself.
        Logcat.d(TAG, "点击回调处理-----" + url);
        final Activity activity = getActivity();
        // Cleared on each link, so only a pay result that follows this click can stop the next
        // resume from reloading.
        isFromAliPay = false;

        if (url.contains("link=out_link")) {
            //打开外链浏览器
            SSOpen.openBrowser(getContext(), url);
            return true;
        }
        if (url.contains("inner_link")) {
            //打开内链
            handleUrl(url);
            // Returning false lets the WebView also load the url after the native screen has been
            // opened.
            return false;
        }
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // Any exception from startActivity, such as no app handling the scheme, leads to
                // the install prompt.
                activity.startActivity(intent);
            } catch (Exception e) {
                showHint();
            }
            return true;
        } else if (url.startsWith("weixin://wap/pay?")) {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);

            return true;
        }
        // The https check is already covered by the http prefix. Plain pages also pass through
        // setPayTask, which loads them itself when they are not a payment.
        if (url.startsWith("http") || url.startsWith("https")) {   //支付宝支付
            setPayTask(url);
            return true;

        } else {
            // Other schemes are consumed and never loaded.
            return true;
        }
    }

    private void setPayTask(String url) {
        // payInterceptorWithUrl reports whether the SDK took the url as an H5 payment. If it did
        // not, the page is loaded normally. If it did, the callback sets isFromAliPay so the next
        // onResume keeps the page. It then posts the return url load to the UI thread, since
        // WebView must be used there, and an empty return url loads nothing.
        PayTask task = new PayTask(getActivity());
        boolean isPay = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(H5PayResultModel resultModel) {

                isFromAliPay = true;
                final String returnUrl = resultModel.getReturnUrl();
                if ((!TextUtils.isEmpty(returnUrl))) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(returnUrl);

                        }
                    });
                }
            }
        });
        if (!isPay) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Shown when no app handled an alipay scheme. The positive button opens the download page in a
     * viewer, and the negative one only dismisses.
     */
    private void showHint() {
        new AlertDialog.Builder(getActivity()).setMessage("未检测到支付宝客户端，请安装后重试。").setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                final Intent intent = new Intent(Intent.ACTION_VIEW, alipayUrl);
                startActivity(intent);
            }
        }).setNegativeButton("取消", null).show();
    }

    private void recordVideo() {
        // Only runs checkPermission, which opens the picker at once or after the storage
        // permission is granted.
        checkPermission();
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.onDestroy();

        }
        super.onDestroy();
    }

    /**
     * Uses the page's nativeShare() data only when loading has finished and evaluateJavascript
     * exists. In other cases, and on an exception while starting the call, it falls back to share
     * with the app-wide defaults.
     */
    public void callJsShare() {
        try {
            if (!isLoadComplete || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                share();
            } else {
                mWebView.getWebView().evaluateJavascript("javascript:nativeShare()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String data) {
                        // The script result arrives as a JSON string, and a missing return value
                        // comes back as the text null, which is treated like empty. Each empty
                        // field falls back to the H5ShareCfg value. For example, a page giving
                        // only share_title keeps that title and takes the icon and description
                        // from the config.
                        if (!TextUtils.isEmpty(data) && !TextUtils.equals(data, "null")) {
                            JSONObject jsonObject = JSON.parseObject(data);
                            String shareTitle = jsonObject.getString("share_title");
                            String shareDesc = jsonObject.getString("share_desc");
                            String shareLogo = jsonObject.getString("share_icon");
                            final UpdateAppEntity.H5ShareCfg shareCfg = SSApplication.h5ShareCfg;
                            ShareEntity defaultShareEntity = new ShareEntity();
                            defaultShareEntity.setShare_icon(StringUtils.defaultIfEmpty(shareLogo, shareCfg.getShare_icon()));
                            defaultShareEntity.setShare_desc(StringUtils.defaultIfEmpty(shareDesc, shareCfg.getShare_desc()));
                            defaultShareEntity.setShare_title(StringUtils.defaultIfEmpty(shareTitle, shareCfg.getShare_title()));
                            // The shared url is the raw argument, without the user parameters
                            // appended to srcUrl.
                            defaultShareEntity.setShare_url(getArguments().getString(WEB_URL));
                            if (!"2".equals(defaultShareEntity.getShare_type())) {
                                defaultShareEntity.setShare_type("share_type_news");//有图文的分享
                            }
                            defaultShareEntity.setShare_stat_type(6);
                            ShareDialog.showDialog(getContext(), defaultShareEntity);
                        } else {
                            share();
                        }
                    }
                });
            }

        } catch (Exception e) {
            share();
        }
    }

    private void share() {
        // Builds the same dialog entity as callJsShare, but only from SSApplication.h5ShareCfg and
        // the raw url argument.
        final UpdateAppEntity.H5ShareCfg shareCfg = SSApplication.h5ShareCfg;
        ShareEntity defaultShareEntity = new ShareEntity();
        defaultShareEntity.setShare_icon(shareCfg.getShare_icon());
        defaultShareEntity.setShare_desc(shareCfg.getShare_desc());
        defaultShareEntity.setShare_title(shareCfg.getShare_title());
        defaultShareEntity.setShare_url(getArguments().getString(WEB_URL));
        if (!"2".equals(defaultShareEntity.getShare_type())) {
            defaultShareEntity.setShare_type("share_type_news");//有图文的分享
        }
        defaultShareEntity.setShare_stat_type(6);
        ShareDialog.showDialog(getContext(), defaultShareEntity);
    }

    /**
     * Hands the download url to whatever app handles ACTION_VIEW. It sets isDownload so that
     * coming back from that app does not reload the page.
     */
    private DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            isDownload = true;
            Logcat.d(TAG, " mDownloadListener  url------" + url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };

    /**
     * Turns an inner_link url into a Content item for SSOpen.OpenContent. The value login maps to
     * the login type, and other values are split on ||. One part is the type, opened at host plus
     * path. Two parts are id||type, where the id also serves as action and match id, so
     * inner_link=123||match gives type match for 123. Three parts add a league type, and four
     * build a purchase bean.
     */
    private void handleUrl(String url) {
        Uri uri = Uri.parse(url);
        Logcat.d(TAG, "handleUrl- uri.getHost() ----" + uri.getHost());
        Logcat.d(TAG, "handleUrl- uri.getPath() ----" + uri.getPath());
        Logcat.d(TAG, "handleUrl- uri.getQuery() ----" + uri.getQuery());

        String query = uri.getQuery();
        String type = uri.getQueryParameter("inner_link");
        Logcat.d(TAG, "handleUrl- uri.getQueryParameter() ----" + uri.getQueryParameter("inner_link"));
        Content item = new Content();
        if (!TextUtils.isEmpty(type)) {
            if ("login".equals(type)) {
                //未登录情况下，任务查看，跳转登录页
                item.setNew_version_type("login");
            } else {
                // A value made only of separators, such as ||, splits into zero parts and falls
                // back to a plain h5 page at the full url.
                String[] arr = type.split("\\|\\|");
                if (arr == null || arr.length == 0) {
                    //无任何标识，只跳转到普通h5
                    item.setNew_version_type("h5");
                    item.setVc2clickgourl(url);
                } else if (arr.length == 1) {
                    Logcat.d(TAG, arr[0]);
                    item.setNew_version_type(arr[0]);
                    item.setVc2clickgourl(uri.getHost() + uri.getPath());
                } else if (arr.length == 2) {
                    Logcat.d(TAG, arr[0] + "," + arr[1]);
                    item.setNew_version_type(arr[1]);
                    item.setNumarticleid(arr[0]);
                    item.setNew_version_action(arr[0]);
                    item.setMatchId(arr[0]);
                } else if (arr.length == 3) {
                    item.setNew_version_type(arr[1]);
                    item.setNumarticleid(arr[0]);
                    item.setNew_version_action(arr[0]);
                    item.setMatchId(arr[0]);
                    item.setLeague_type(arr[2]);
                } else if (arr.length == 4) {
                    // The four parts are product id, fast_buy, price and type source, in that
                    // order. With five or more parts no branch matches, and the item is opened
                    // with no type set.
                    Content.RedirectBuyBean redirectBuyBean = new Content.RedirectBuyBean();
                    redirectBuyBean.setProductId(arr[0]);
                    redirectBuyBean.setFast_buy(arr[1]);
                    redirectBuyBean.setPrice(arr[2]);
                    redirectBuyBean.setProductName(arr[2]);
                    item.setNew_version_type(arr[1]);
                    item.setRedirectBuyBean(redirectBuyBean);
                }
            }
        } else if (!TextUtils.isEmpty(query)) {
            // With no inner_link value, the raw query is searched for the substrings login or h5.
            // login wins when both appear, and if neither appears the item is opened with no type
            // set.
            if (query.contains("login")) {
                //未登录情况下，任务查看，跳转登录页
                item.setNew_version_type("login");
            } else if (query.contains("h5")) {
                item.setNew_version_type("h5");
                item.setVc2clickgourl(url);
            }
        }
        SSOpen.OpenContent.open(getContext(), item);
    }

    /**
     * Reports page state back to the fragment. Progress sets isLoadComplete, and file requests
     * store their callback in the fragment fields and start picking. JavaScript alerts become
     * blocking native dialogs.
     */
    public class SSWebChromeClient extends WebChromeClient {

        private Context mContext;

        public SSWebChromeClient(Context context, Handler handler) {
            mContext = context;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // Any value below 100, including the start of a new load, clears the flag.
            if (newProgress >= 100) {
                isLoadComplete = true;
            } else {
                isLoadComplete = false;
            }
        }

        /**
         * 打开文件选择器回调函数
         *
         * @param callback
         */
        public void openFileChooser(ValueCallback<Uri> callback) {
            // Unlike onShowFileChooser, this single-Uri entry opens the picker without the storage
            // permission check.
            mSingleFileCallback = callback;
            openAlbum();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            Logcat.d(TAG, "运行方法 onShowFileChooser4");
            // Returning true means this code must answer the callback. onActivityResult does so
            // with the picked Uri or with null.
            mUploadCallbackAboveL = filePathCallback;
            recordVideo();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Logcat.d(TAG, "onJsAlert");
            // The dialog cannot be cancelled, so the only way out is OK. That confirms the
            // JsResult and unblocks the page script.
            final Dialog dialog = new AlertDialog.Builder(mContext).setTitle(R.string.tip).setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog12, which) -> result.confirm()).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }
    }

    public void checkPermission() {
        // If the permission is already granted, the picker opens at once. Otherwise the request
        // uses code 1, and onRequestPermissionsResult opens the picker once it is granted.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            openAlbum();
        }
    }

    public void openAlbum() {
        // Accepts any openable content type, and the pick returns to onActivityResult under
        // CHOOSE_PHOTO.
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, null), CHOOSE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_PHOTO) {
            // A cancelled pick or missing data gives null, and null is still delivered so the page
            // is not left waiting. Each callback is cleared after use so the page can open the
            // chooser again.
            Uri uri = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(uri != null ? new Uri[]{uri} : null);
                mUploadCallbackAboveL = null;
            }
            if (mSingleFileCallback != null) {
                mSingleFileCallback.onReceiveValue(uri);
                mSingleFileCallback = null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CHOOSE_PHOTO:
                // A denied or empty result only shows a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    Toast.makeText(getContext(), "授权失败，无法操作", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void handleImageOnkitKat(Intent data) {
        Uri uri = data.getData();
        if (mUploadCallbackAboveL != null) {
            if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
            } else {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        }
    }

    private void handleImageBeforeKitKat(Intent data) {
        Uri uri = data.getData();
        if (mUploadCallbackAboveL != null) {
            if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
            } else {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Mirrors the pageIn() call in onResume by telling the page it is hidden, again falling
        // back to loadUrl before KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getWebView().evaluateJavascript("javascript:pageOut()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        } else {
            mWebView.getWebView().loadUrl("javascript:pageOut()");
        }

    }

}
