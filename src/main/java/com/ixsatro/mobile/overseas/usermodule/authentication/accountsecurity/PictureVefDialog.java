/*
 * Shows a picture verification page from the app's assets in a square WebView dialog and hands its
 * result back to the caller. The page reports through a JavaScript interface registered as
 * "jsBridge"; success or error closes the dialog and then forwards to the caller's ICallback. Each
 * page start schedules a five-second check. If loading has not reached 100 percent by then, the
 * check shows a toast and closes the dialog. A finished page cancels the pending check.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

import java.util.Timer;

public class PictureVefDialog extends Dialog {

    private Context context;
    private ICallback mCallback;
    private WebSettings webSettings;
    private WebView webview;

    private Timer timer;
    /**
     * Milliseconds from a page start until timeoutRunable checks load progress.
     */
    private long timeout = 5000;


    private Runnable timeoutRunable = new Runnable() {
        @Override
        public void run() {

            // Fires only while loading is incomplete; it then unschedules itself, clears the field
            // and closes the dialog.
            if (webview.getProgress() < 100) {
                Toast.makeText(getContext(), "網絡不佳，請重新獲取驗證碼", Toast.LENGTH_SHORT).show();
                webview.removeCallbacks(timeoutRunable);
                timeoutRunable = null;
                dismiss();

            }

        }
    };


    public interface ICallback {

        void successful(String session);

        void error();
    }

    /**
     * init runs here, so the page starts loading when the dialog is constructed, before show() is
     * called.
     */
    public PictureVefDialog(Context context, ICallback callback) {
        super(context, R.style.App_AlertDialog);
        this.context = context;
        this.mCallback = callback;
        init();

    }


    public void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_picture_vef, null, false);
        webview = (WebView) view.findViewById(R.id.webview);

        // Width and height both use the screen width, which makes the WebView square.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenWidth(context));


        webview.setLayoutParams(layoutParams);

        webSettings = webview.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(new MyWebViewClient());

        webSettings.setJavaScriptEnabled(true); // 支持javascript
        // Both bridge paths dismiss the dialog first and then forward to mCallback only if the
        // caller supplied one.
        webview.addJavascriptInterface(new JsBridge(new JsBridge.Callback() {

            @Override
            public void successful(String session) {
                dismiss();
                if (mCallback != null){
                    mCallback.successful(session);
                }
            }

            @Override
            public void error() {
                dismiss();
                if (mCallback != null){
                    mCallback.error();
                }
            }
        }),"jsBridge");

        webview.loadUrl("file:///android_asset/picture_verf.html");

        setContentView(view);

        // 设置window属性
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER; // 居中

    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            /**
             *  当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，则返回true,不接管则默认返回false
             */
            webView.loadUrl(url);
            // Returning true after loading the URL here keeps every navigation inside this same
            // WebView.
            return true;

        }

        /**
         * 开始加载网页时要做的工作
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Posted on the WebView, so the check runs on the UI thread after timeout ms.
            webview.postDelayed(timeoutRunable, timeout);

        }

        //结束载网页时要做的工作
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Cancelling here means the dialog closes only for loads that are still below 100
            // percent after five seconds.
            webview.removeCallbacks(timeoutRunable);


        }

    }

}
