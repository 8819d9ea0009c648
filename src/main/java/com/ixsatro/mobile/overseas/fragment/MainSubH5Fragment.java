/*
 * Shows a web page inside this fragment's WebView, with the user's id and a derived token added to
 * the address. newInstance stores the address in the arguments, and onCreate copies it into
 * srcUrl. Each onResume re-applies the WebView settings and clients and reloads the page through
 * showPage, so a change of login state is picked up on return. SSWebViewClient routes the links a
 * page opens: login events start the login screen, out-link addresses go to the external browser,
 * in-link addresses open a new WebViewActivity, and everything else loads in place.
 * SSWebChromeClient turns JavaScript alerts into native dialogs.
 */
package com.ixsatro.mobile.overseas.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDigest;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;

import java.lang.ref.WeakReference;

public class MainSubH5Fragment extends LazyLoadFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String TAG = "MainSubH5Fragment";
    private static final String LOGIN = "link=login";
    private static final String IN_LINK = "link=in_link";
    private static final String OUT_LINK = "link=out_link";
    /**
     * Address taken from the arguments; it stays null when none were given, and showPage then
     * loads nothing.
     */
    private String srcUrl;
    /**
     * Address actually loaded, rebuilt from srcUrl on each showPage call, so parameters are not
     * appended twice across resumes.
     */
    private String mUrl;
    private WebView mWebView;
    /**
     * Message code that WebHandler reacts to; messages with any other code are ignored.
     */
    private static final int MESSAGE_STATE = 1;

    public MainSubH5Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment MainSubH5Fragment.
     */
    public static MainSubH5Fragment newInstance(String url) {
        MainSubH5Fragment fragment = new MainSubH5Fragment();
        Bundle args = new Bundle();
        // Read back under the same key in onCreate.
        args.putString(ARG_PARAM1, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            srcUrl = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so the settings and clients are applied again
        // and the page reloads each time the fragment comes back.
        setWebview();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main_sub_h5, container, false);
    }

    private void setWebview() {
        // getView() is non-null here because onResume follows onCreateView; the inflated layout
        // must contain a WebView with this id.
        mWebView = (WebView) getView().findViewById(R.id.webview);

        //网络H5链接
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setSaveFormData(false);//取消已保存过的数据
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setSupportZoom(true);
        // Page first shows at 100 percent scale.
        mWebView.setInitialScale(100);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");//设置编码格式

        // New client objects are created on each resume and replace the previous ones.
        mWebView.setWebViewClient(new SSWebViewClient());
        mWebView.setWebChromeClient(new SSWebChromeClient(getActivity()));
        showPage();
    }

    private void showPage() {
        //网络H5链接
        mUrl = srcUrl;
        if (mUrl != null) {
            if (!mUrl.startsWith("http:") && !mUrl.startsWith("https:")) {
                mUrl = "http://" + mUrl;
            }
            // Id and token are read again on every call, so they reflect the current login.
            String openID = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            // Token is the upper-cased MD5 result of the stored user id followed by a fixed
            // suffix.
            String token = SSDigest.md5(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "ixsatro").toUpperCase();
            // Logged-out users send 0 for both values, overwriting what was computed above.
            if (!LoginUtils.isLogin()) {
                openID = "0";
                token = "0";
            }
            // The first added parameter needs ? when the address has no query yet and & otherwise.
            // f=xy is added only when that text is not already anywhere in the address. Example:
            // an address with no query and no f=xy ends with ?f=xy&openid=ID&opentoken=TOKEN,
            // while one that already has ?f=xy gains &openid=ID&opentoken=TOKEN.
            if (mUrl.contains("?")) {
                if (!mUrl.contains("f=xy")) {
                    mUrl += "&f=xy&openid=" + openID + "&opentoken=" + token;
                } else {
                    mUrl += "&openid=" + openID + "&opentoken=" + token;
                }
            } else {
                if (!mUrl.contains("f=xy")) {
                    mUrl += "?f=xy&openid=" + openID + "&opentoken=" + token;
                } else {
                    mUrl += "?openid=" + openID + "&opentoken=" + token;
                }
            }
            Logcat.d(TAG, mUrl);
            mWebView.loadUrl(mUrl);
        }
    }


    /**
     * Holds the activity only through a weak reference, so a queued message does not keep it
     * alive; handling stops once the activity has been collected.
     */
    private class WebHandler extends Handler {
        private WeakReference<WebViewActivity> mOuter;

        public WebHandler(WebViewActivity activity) {
            mOuter = new WeakReference<WebViewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_STATE) {
                WebViewActivity out = mOuter.get();
                if (out == null)
                    return;
                Bundle data = msg.getData();
                if (data != null) {
                    String title = data.getString("title");
                }
            }
        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Context is the hosting activity, which AlertDialog.Builder needs in order to show a dialog.
     */
    public class SSWebChromeClient extends WebChromeClient {
        private Context mContext;

        public SSWebChromeClient (Context context) {
            mContext = context;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
            Logcat.d(TAG, "onJsAlert:" + url);
            // Returning true tells the WebView that the alert is handled here. The page's script
            // waits until result.confirm() runs, so the dialog cannot be cancelled and OK is the
            // only way out.
            Dialog dialog = new AlertDialog.Builder(mContext)
                    .setTitle(R.string.tip).setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new AlertDialog.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();
                                }
                            }).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            return true;
        }


        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Confirm and prompt are only logged and then left to the default handling.
            Logcat.d(TAG, "onJsConfirm:" + url);
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Logcat.d(TAG, "onJsPrompt:" + url);
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    public class SSWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every branch returns true, so the WebView never follows a link by itself, and plain
            // links are loaded into the same view explicitly at the end. The checks run in order,
            // so an address carrying the login event goes to login even if it also has an out or
            // in link marker.
            Logcat.d(TAG, "===shouldOverrideUrlLoading====" + url);
            if (!url.equals("event://login")) {
                if (url.contains("event://login")){
                    IntentUtils.startLoginActivity(getActivity(), "normal");
                    return true;
                }
            } else { // Login module
                IntentUtils.startLoginActivity(getActivity(), "normal");
                return true;
            }
            // External links open in the device browser instead of this WebView.
            if (url.contains(OUT_LINK)) {
                IntentUtils.startBrowser(getActivity(), url);
                return true;
            }
            if (url.contains(IN_LINK)) {
                // Open new H5 activity
                WebViewActivity.startActivity(getActivity(), url);
                return true;
            }
            // Any other link stays inside this WebView; the client set in setWebview handles its
            // further links the same way.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logcat.d(TAG, "===onPageStarted====" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logcat.d(TAG, "===onPageFinished====" + url);
            super.onPageFinished(view, url);
        }
    }

    /**
     * Starts login through LoginUtils with the hosting activity, so it must be called while the
     * fragment is attached.
     */
    public void gotoLogin() {
        LoginUtils.login(getActivity());
    }
}
