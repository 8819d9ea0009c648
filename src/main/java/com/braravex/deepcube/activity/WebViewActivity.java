/*
 * Hosts a page in a progress web view, opened through the show methods, which put a URL, a title
 * and two flags into the Intent. onInitParams reads those values; setupViews then sets the title,
 * installs the chrome and bridge clients, loads the URL or restores saved state, and registers the
 * JavaScript bridge handlers. The go-back flag decides whether the title-bar back button and the
 * Back key step through web history or close the screen. The HTML-title flag lets page titles
 * replace the given title. A video player appears when the page asks for one and is closed on
 * history navigation and on pause.
 */
package com.braravex.deepcube.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.braravex.commonlib.util.JsonUtility;
import com.braravex.deepcube.baseactivity.BaseTitleActivity;
import com.braravex.deepcube.live.views.ProgressWebView;
import com.braravex.deepcube.views.MyVideoPlayer;
import com.braravex.xiaoning.R;

public class WebViewActivity extends BaseTitleActivity implements View.OnTouchListener {
    public static final String EXTRA_WEB_URL = "url";  //链接
    public static final String EXTRA_WEB_TITLE = "title";  //标题title
    public static final String ENABLE_WEB_GO_BACK = "isEnableWebBack"; //是否允许webview回退
    public static final String ENABLE_WEB_HTML_TITLE = "isEnableHTMLTitle"; //是否允许获取网页标题title作为Activity标题
    private ProgressWebView mWebView;
    private String mUrl;
    private String title;
    private boolean isEnableWebGoBack = false;//是否允许webview回退
    private boolean isEnableHtmlTitle = false; // 是否允许获取网页标题title作为Activity标题

    /**
     * Opens with both flags off, so back closes the screen and page titles never replace the given
     * title.
     */
    public static void show(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(EXTRA_WEB_URL, url);
        intent.putExtra(EXTRA_WEB_TITLE, title);
        intent.putExtra(ENABLE_WEB_GO_BACK, false);
        intent.putExtra(ENABLE_WEB_HTML_TITLE, false);
        activity.startActivity(intent);
    }

    /**
     * Lets the caller choose whether back steps through web history and whether page titles
     * replace the given title.
     */
    public static void show(Context context, String url, String title, boolean isGoBack, boolean isHtmlTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_WEB_URL, url);
        intent.putExtra(EXTRA_WEB_TITLE, title);
        intent.putExtra(ENABLE_WEB_GO_BACK, isGoBack);
        intent.putExtra(ENABLE_WEB_HTML_TITLE, isHtmlTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle savedInstanceState) {
        // Reads the keys the show methods write; a missing boolean key reads as false, so both
        // features stay off by default.
        mUrl = savedInstanceState.getString(EXTRA_WEB_URL);
        title = savedInstanceState.getString(EXTRA_WEB_TITLE);
        isEnableWebGoBack = savedInstanceState.getBoolean(ENABLE_WEB_GO_BACK);
        isEnableHtmlTitle = savedInstanceState.getBoolean(ENABLE_WEB_HTML_TITLE);
    }


    @Override
    protected void setupViews(Bundle savedInstanceState) {
        setContentView(R.layout.cubee_aiball_activity_webview);
        initView(savedInstanceState);
        initWebViewSetting(savedInstanceState);
        // With go-back enabled this mirrors onKeyDown: any video is closed before returning to the
        // previous page, and the screen closes once there is no history left.
        setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnableWebGoBack) {
                    if (mWebView.canGoBack()) {
                        if (null != mVideoPlayer) mVideoPlayer.closeVideo();
                        mWebView.goBack(); // goBack()表示返回WebView的上一页面
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
        setupJSBridge();
    }

    private void setupJSBridge() {
        // Accepted but ignored; function is never called, so the page gets no reply.
        mWebView.registerHandler("goNewsDetailGetnewId", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
            }
        });
        //播放视频
        mWebView.registerHandler("initVideo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // data is a JSON string; an empty link ends in goPlay without showing the player.
                String link = JsonUtility.optString(data, "link");
                String title = JsonUtility.optString(data, "title");
                goPlay(title, link);
            }
        });

        //停止当前视频播放
        mWebView.registerHandler("startAudio", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
               // Null until the page has asked for a video, so there is nothing to stop before the
               // first initVideo call.
               if (mVideoPlayer!=null){
                   mVideoPlayer.closeVideo();
               }
            }
        });

        //获取app版本信息
        mWebView.registerHandler("getAppVersion", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies with a fixed JSON object holding version, os and source; the values are
                // literals in this string, not read from the installed package.
                function.onCallBack("{\"version\":\"" + "1.30" + "\",\"os\":\"android\",\"source\":\"" + "ixsatro" + "\"}");
            }
        });
    }


    /**
     * Found in goPlay and null until the first non-empty video link arrives; every other use
     * checks it for null.
     */
    private MyVideoPlayer mVideoPlayer;


    private void initView(Bundle savedInstanceState) {
        mWebView = (ProgressWebView) findViewById(R.id.cubeeAiballAppWebview);
        setAppTitle(title);
    }


    //点击视频播放
    private void goPlay(String title, String url) {
        // Null or empty links are dropped before the player view is looked up, so mVideoPlayer is
        // set only once a real link arrives.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mVideoPlayer = (MyVideoPlayer) findViewById(R.id.cubeeAiballVideoPlayer);
        if (mVideoPlayer.getVisibility() != View.VISIBLE) {
            mVideoPlayer.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        // The title was set to an empty string above when missing, so the player never receives
        // null here.
        mVideoPlayer.setUp(url, 0, title);
        mVideoPlayer.startVideo();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mWebView != null) {
            // Saves the web view's history into the bundle, so that a non-null savedInstanceState
            // in initWebViewSetting can restore it instead of loading mUrl again.
            mWebView.saveState(outState);
        }
    }


    private void initWebViewSetting(Bundle savedInstanceState) {
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {
                super.onShowCustomView(paramView, paramCustomViewCallback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Passes progress on to the ProgressWebView for its own progress display; super is
                // not called.
                mWebView.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Page titles replace the screen title only when the HTML-title flag is set; empty
                // titles are skipped, so the current title stays.
                if (isEnableHtmlTitle && !TextUtils.isEmpty(title)) {
                    setAppTitle(title);
                }

            }
        });

        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Keeps mUrl at the last finished page, including pages reached through links.
                mUrl = url;
                // Turns automatic image loading back on if it was off, so images load once the
                // page has finished.
                if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                    mWebView.getSettings().setLoadsImagesAutomatically(true);
                }
                if (isEnableHtmlTitle && !TextUtils.isEmpty(mWebView.getTitle())) {
                    setAppTitle(mWebView.getTitle());
                }
            }
        });
        // Restoring the state brings back the saved history, so the URL is loaded only on a fresh
        // start.
        if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        } else {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is intercepted, and only when go-back is enabled; other keys and cases fall
        // through to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isEnableWebGoBack && keyCode == KeyEvent.KEYCODE_BACK) {
                if (mWebView.canGoBack()) {
                    if (null != mVideoPlayer) mVideoPlayer.closeVideo();
                    mWebView.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    finish();
                }
                // Back is consumed here whether the screen went back a page or finished.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
        // Leaving the screen stops playback: all player instances are released, then this one is
        // closed.
        if (mVideoPlayer!=null){
            MyVideoPlayer.releaseAllVideos();
            mVideoPlayer.closeVideo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Detaches the web view from its parent before clearing its children and destroying
            // it.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        if (mVideoPlayer != null){
            // The player gets Back first; the Activity handles it only when backPress returns
            // false.
            if(MyVideoPlayer.backPress()) {
                return;
            }
        }
        super.onBackPressed();
    }


    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch to the view's normal handling.
        return false;
    }

    @Override
    public void onAppTitleRightClick(int rightIndex) {

    }
}
