/*
 * Wraps a configured WebView and an EmptyLayout error overlay in a FrameLayout, for pages that can
 * hand off to payment apps. Construction inflates the layout, applies the WebView settings, picks
 * a cache mode from current connectivity, and installs SSWebViewClient and a back-key handler.
 * Callers load pages through loadUrl and forward the host's onResume, onPause and onDestroy. The
 * client sends custom-scheme links to the app or to payment apps. The client and the error
 * callbacks share the isError flag, which decides whether onPageFinished hides the overlay.
 * Overlay changes are skipped once the host Activity is finishing or the context is not an
 * Activity.
 */
package com.ixsatro.mobile.overseas.aicai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.widget.Toast;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AiCaiCommonWebView extends FrameLayout {
    private static final String TAG = AiCaiCommonWebView.class.getSimpleName();

    private View rootView;
    private WebView mWebView;
    private Context context;
    /**
     * Set when a main-frame load error has shown the overlay; onPageFinished reads and clears it
     * so the overlay stays up for that failed load.
     */
    private boolean isError;
    private EmptyLayout emptyLayout;
    /**
     * True once loadUrl has been given a non-empty URL, false again after onDestroy; exposed
     * through isLoad().
     */
    private boolean isLoad;

    public AiCaiCommonWebView(Context context) {
        super(context);

        initView(context);
    }

    public AiCaiCommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);


        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        // Inflating with this view as the root attaches web_common directly to this FrameLayout
        // and returns this view, so rootView is the view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.web_common, this);
        mWebView = rootView.findViewById(R.id.webview);
        emptyLayout = rootView.findViewById(R.id.el_empty);

        mWebView = findViewById(R.id.webview);//初始化webview
        mWebView.getSettings().setJavaScriptEnabled(true);//设置可以使用js
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);// 开启 DOM storage API 功能
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setBlockNetworkImage(false);// 允许加载网络图片
        mWebView.getSettings().setSaveFormData(false);//设置编辑框不保存内容
        mWebView.getSettings().setSavePassword(false);//不保存密码
        mWebView.getSettings().setSupportZoom(true);// 支持缩放（放大）操作
        mWebView.setInitialScale(100);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setTextZoom(100);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        mWebView.setVerticalScrollBarEnabled(false);//垂直不显示滚动条
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");//设置编码

        // Remote debugging of web contents is turned on only on KitKat or later and only when the
        // app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // The cache mode is fixed once, here, from connectivity at construction time; later
        // connectivity changes do not switch it.
        if (RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//有网络时不使用缓存
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//无网络时优先使用本地缓存
        }
        mWebView.setWebViewClient(new SSWebViewClient());

        // The Activity found from the context is captured by the back-key listener and finished
        // when the page has no history left.
        setListener(Utils.scanForActivity(getContext()));
    }

    /**
     * 加载url
     *
     * @param url 加载的url
     */
    public void loadUrl(String url) {
        // Delegates with clearHistory set to true.
        loadUrl(url, true);
    }

    /**
     * 加载url
     *
     * @param url 加载的url
     */
    public void loadUrl(String url, boolean clearHistory) {
        Logcat.d(TAG, url);
        // An empty or null URL loads nothing and leaves isLoad unchanged, but showNoNet still
        // runs, so an offline state shows the overlay either way.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
            isLoad = true;
        }

        showNoNet();
    }

    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    public void onDestroy() {
        // isLoad is cleared before the WebView is handed to Utils.webViewDestroy.
        isLoad = false;
        if (mWebView != null) {
            Utils.webViewDestroy(mWebView);
        }
    }

    /**
     * Shows the network-error overlay on a white background, with its retry action wired to
     * errorClickListener.
     */
    private void showError() {
        if (isFinishing()) return;
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setBackgroundColor(getResources().getColor(R.color.white));
            emptyLayout.showError(R.string.task_net_error, R.drawable.state_network_error, true, errorClickListener);
        }
    }

    /**
     * Retry for showError: while still offline it only shows a no-network toast and keeps the
     * overlay; otherwise it reloads the current page, and onPageFinished hides the overlay if that
     * reload succeeds.
     */
    private EmptyLayout.OnErrorClickListener errorClickListener = () -> {
        if (isFinishing()) return;
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            ToastUtil.showToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net));
            return;
        }
        reload();
        Logcat.d(TAG, "webview 重试");
    };

    private void hide() {
        if (isFinishing()) return;
        if (emptyLayout != null) {
            emptyLayout.hide();
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null or non-Activity context counts as finishing, so the overlay methods do nothing when
     * the view is not hosted by an Activity.
     */
    private boolean isFinishing() {
        if (getContext() != null && getContext() instanceof Activity) {
            return ((Activity) getContext()).isFinishing();
        }

        return true;
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logcat.d(TAG, "加载进度=" + newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    public class SSWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logcat.d(TAG, "shouldOverrideUrlLoading: " + url);

            try {
                if (url.contains("xytynew://")) {
                    BaseViewUtils.intentToJumpUri(context, url);

                    return true;
                } else if (url.startsWith("alipays://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    Utils.scanForActivity(getContext()).startActivity(intent);

                    return true;
                } else if (url.startsWith("weixin://wap/pay?") && !TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Map<String, String> paramMap = new HashMap<String, String>();
                    Set<String> params = uri.getQueryParameterNames();
                    for (String param : params) {
                        paramMap.put(param, uri.getQueryParameter(param));
                    }

                    AppPayManager.getInstance().doWeiXinAiCaiPay(paramMap, true);

                    return true;
                }
            } catch (Exception e) {
                // The toast depends on the scheme, then control falls through to the check below,
                // so a failed custom-scheme URL still ends at the final return true.
                if (url.startsWith("weixin://")) {
                    Toast.makeText(getContext(), "未检测到微信客户端，请安装后重试。", 1500).show();
                } else if (url.startsWith("alipays://")) {
                    Toast.makeText(getContext(), "未检测到支付宝客户端，请安装后重试。", 1500).show();
                }
            }

            // Web URLs load normally when getIwxapi().isWXAppInstalled() is true; otherwise they
            // go to the Alipay SDK interceptor and this load is cancelled.
            if (url.startsWith("http") || url.startsWith("https")) {
                if (!AppPayManager.getInstance().getIwxapi().isWXAppInstalled()) {
                    setPayTask(url);

                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            // Any other scheme is swallowed so the WebView never tries to load it.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Logcat.d(TAG, "webview onReceivedError");
            // On API 23 and later the request-based overload below handles errors, so this older
            // callback does nothing there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            isError = true;
            showError();
        }

        /**
         * 交给支付宝拦截支付链接，未拦截时直接加载
         *
         * @param url
         */
        private void setPayTask(String url) {
            PayTask alipay = new PayTask(Utils.scanForActivity(getContext()));
            // payInterceptorWithUrl reports whether the SDK took the URL. When it did, the
            // callback later delivers a return URL, which is loaded on the UI thread because
            // WebView must be driven from there. An empty return URL is ignored.
            boolean isIntercepted = alipay.payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel result) {
                    final String url = result.getReturnUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Utils.scanForActivity(getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl(url);
                            }
                        });
                    }
                }
            });
            // When the SDK does not take the URL, it is loaded directly in this WebView.
            if (!isIntercepted) mWebView.loadUrl(url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            Logcat.d(TAG, "webview onPageFinished");
            super.onPageFinished(webView, url);
            // An error earlier in this load leaves the overlay visible and only resets the flag,
            // so the next finished load can hide it.
            if (isError) {
                isError = false;
            } else {
                hide();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logcat.d(TAG, "webview onReceivedError 23以上");
            // Only main-frame failures show the overlay; failed subresources such as images are
            // only logged.
            if (request.isForMainFrame()) {
                showError();
                isError = true;
            }
        }
    }

    public WebView getWebView() {
        return mWebView;
    }

    public boolean isLoad() {
        return isLoad;
    }


    /**
     * On key down, Back goes back in history when possible and otherwise finishes the given
     * Activity; either way the event is consumed. A null Activity means Back does nothing at the
     * last page. Key-up events and other keys return false.
     */
    public void setListener(Activity activity) {
        mWebView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        if (activity != null) activity.finish();
                    }
                    return true;
                }
            }
            // 默认返回false,不消费事件
            return false;
        });

    }

    /**
     * Shows the error overlay only when there is no network at call time; when online it leaves
     * the overlay as it is. Its retry does nothing while still offline and, once connected, hides
     * the overlay and reloads.
     */
    public void showNoNet(){

        if(isFinishing()) return;
        if(emptyLayout == null) return;

        if(RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
            return;
        }

        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setBackgroundColor(getResources().getColor(R.color.white));
        emptyLayout.showError(R.string.task_net_error, R.drawable.state_network_error, true, () -> {
            if(isFinishing()) return;
            if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
                return;
            }
            emptyLayout.hide();
            reload();
        });
    }

}
