package com.ixsatro.mobile.overseas.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.entity.WebDuIbaEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.FirstModule.Hot.TYEuroCupTap;
import com.ixsatro.mobile.overseas.FirstModule.Hot.TyAiCaiTab;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.share.ShareDialog;
import com.ixsatro.mobile.overseas.sportAd.SportAdUtils;
import com.ixsatro.mobile.overseas.utils.AlarmUtil;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.view.EmptyLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommonWebView extends FrameLayout {

  private static final String TAG = CommonWebView.class.getSimpleName();
  private Context context;
  private EmptyLayout emptyLayout;
  private View rootView;
  private WebView mWebView;
  private CommonWebViewListener commonWebViewListener;
  private boolean needClearHistory;//是否需要清理历史记录
  private AlarmUtil alarmUtil;
  /**
   * Last requested address, kept so loadUrlV and the retry button of the no-network view can load
   * it again.
   */
  private String h5Url;
  private boolean isShowLoading;
  /**
   * Set when a main-frame load fails, so the next onPageFinished leaves the error view visible
   * instead of hiding it. That callback then resets it to false.
   */
  private boolean isError;
  private CommonWebListener commonWebListener;
  /**
   * True once loadUrlV has handed a non-empty URL to the WebView, and reset by onDestroy; it does
   * not say whether the page finished or failed.
   */
  private boolean isLoad;
  /**
   * Sent as the Referer header when the payment checkout URL is reloaded in
   * shouldOverrideUrlLoading.
   */
  private static String JIANCAI = "https://partner.example";

  public CommonWebView(Context context) {
    super(context);
    initView(context);
  }

  public CommonWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  private void initView(Context context) {
    this.context = context;

    // Inflating with this view as the root attaches the layout's children to this FrameLayout, so
    // the lookups below find the WebView and the error view.
    rootView = LayoutInflater.from(context).inflate(R.layout.web_common, this);
    mWebView = rootView.findViewById(R.id.webview);
    emptyLayout = (EmptyLayout) rootView.findViewById(R.id.el_empty);

    mWebView = (WebView) findViewById(R.id.webview);
    mWebView.getSettings().setJavaScriptEnabled(true);
    mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    mWebView.getSettings().setLoadWithOverviewMode(true);
    // Exposes the @JavascriptInterface methods of this object to page scripts under the name
    // js_bridge; postMessage is the only method so annotated.
    mWebView.addJavascriptInterface(this, "js_bridge");

    // 使用localStorage则必须打开
    mWebView.getSettings().setDomStorageEnabled(true);
    mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    // 图片不做过滤，否则部分webview中的图片无法显示
    mWebView.getSettings().setBlockNetworkImage(false);
    // 禁止WebView保存表单数据
    mWebView.getSettings().setSaveFormData(false);
    // 不保存密码
    mWebView.getSettings().setSavePassword(false);
    // 设置支持缩放
    mWebView.getSettings().setSupportZoom(true);
    mWebView.setInitialScale(100);
    mWebView.getSettings().setUseWideViewPort(true);
    mWebView.getSettings().setTextZoom(100);
    // 网页横向滚动条禁止掉
    mWebView.setHorizontalScrollBarEnabled(false);
    // 网页纵向滚动条禁止掉
    mWebView.setVerticalScrollBarEnabled(false);
    mWebView.getSettings().setDefaultTextEncodingName("utf-8");
    // Remote debugging of page content is turned on only for debuggable builds on API 19 and
    // above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
      WebView.setWebContentsDebuggingEnabled(true);
    }
    // The cache mode is chosen once, at construction: online, every load bypasses the cache;
    // offline, cached copies are used even if stale. A later change in connectivity does not
    // update it.
    if (RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
      mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    } else {
      mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    String userAgentString = SportAdUtils.getAppUserAgent(
        SSApplication.getInstance().getApplicationContext());
    mWebView.getSettings().setUserAgentString(userAgentString);
    mWebView.setWebViewClient(new SSWebViewClient());
    mWebView.setWebChromeClient(new WebChromeClient());
    mWebView.setDownloadListener(new ApkDownLoadListener());
  }

  /**
   * Shows the loading state by default.
   */
  public void loadUrl(String url) {
    loadUrl(url, true);
  }

  /**
   * Stores the URL and the loading flag before the network check, so that when offline the retry
   * in showNoNet can load the same URL later.
   */
  public void loadUrl(String url, boolean isShowLoadingV) {
    Logcat.d(TAG, url);
    this.h5Url = url;
    this.isShowLoading = isShowLoadingV;
    if (RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
      loadUrlV();
    } else {
      showNoNet();
    }
  }

  private void loadUrlV() {
    // A null or empty URL loads nothing and leaves isLoad unchanged.
    if (!TextUtils.isEmpty(h5Url)) {
      mWebView.loadUrl(h5Url);
      isLoad = true;
      if (isShowLoading) showLoading();
    }
  }

  /**
   * Decides for each navigation whether the WebView loads it (false) or the app handles it (true),
   * and maps load callbacks onto the error view and the listeners.
   */
  public class SSWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      Logcat.d(TAG, "shouldOverrideUrlLoading: " + url);
      // Returning true for an empty URL cancels the navigation.
      if (TextUtils.isEmpty(url)) return true;
      // A URL that contains .apk anywhere is handed to the system as an ACTION_VIEW intent rather
      // than loaded in the page.
      if (url.endsWith(".apk") || url.contains(".apk")) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getContext().startActivity(intent);
        return true;
      }
      // The branches below are substring tests, so their order matters: un_book_match must be
      // tested before book_match, which it also contains, and the broad share test comes after the
      // more specific ones.
      if (url.contains("xymtynew://")) {
        if (url.contains("func_name=user_info")) {
          // The JSON string is spliced into the call unquoted, so the page function receives it as
          // an object literal.
          final String userinfo = getUserInforIxsaTro();
          // evaluateJavascript exists from API 19; older versions run the same script through a
          // javascript: URL.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("javascript:getUserInforIxsaTro(" + userinfo + ")",
                new ValueCallback<String>() {
                  @Override
                  public void onReceiveValue(String s) {
                  }
                });
          } else {
            mWebView.loadUrl("javascript:getUserInforIxsaTro(" + userinfo + ")");
          }
        } else if (url.contains("func_name=buy")) {
          // Only this branch can return the listener's answer; without a listener it falls through
          // to the return true at the end.
          if (commonWebViewListener != null) {
            return commonWebViewListener.shouldOverrideUrlLoading(view, url);
          }
        } else if (url.contains("func_name=token_expired")) {
          // Inside a WebViewActivity an expired token closes the page; anywhere else the page is
          // reloaded.
          if (Utils.scanForActivity(CommonWebView.this.getContext()) instanceof WebViewActivity) {
            ((BaseActivity) Utils.scanForActivity(CommonWebView.this.getContext())).onExitPageWithOutMain();
          } else {
            mWebView.reload();
          }
        } else if (url.contains("un_book_match")) {
          unBookMatch(url);
        } else if (url.contains("book_match")) {
          bookMatch(url);
        } else if (url.contains("url=http://m.app.example/appmanager")) {
          BaseViewUtils.intentToJumpUri(context, url);
        } else if (url.contains("net_state")){
          SSDevice.Network.Type type = SSDevice.Network.getType(getContext());
          // The value passed to getNetworkStatus is 1 only on Wi-Fi. Outside the
          // ll_game_sub_web_view_layout parent it also needs IS_AUTO_PLAY: for example, Wi-Fi with
          // that preference false gives 0 here but 1 inside that parent, and mobile data gives 0
          // in both.
          int state = 0;
          boolean mobileCanPlay = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);
          if(getParent() != null &&
                  ((View) getParent()).getId() == R.id.ll_game_sub_web_view_layout){
            if (type == SSDevice.Network.Type.WIFI) {
              state = 1;
            }
          }else {
            if (type == SSDevice.Network.Type.WIFI && mobileCanPlay) {
              state = 1;
            }
          }

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("javascript:getNetworkStatus("+state+")",
                    new ValueCallback<String>() {
                      @Override
                      public void onReceiveValue(String s) {
                      }
                    });
          } else {
            mWebView.loadUrl("javascript:getNetworkStatus("+state+")");
          }
        }
        //分享接口
        else if (url.contains("share")) {
          // parseEntity fills the entity from the URL; if title, icon and description all come
          // back empty, share() builds one from the app-wide share configuration instead.
          ShareEntity shareEntity = new ShareEntity();
          shareEntity.parseEntity(url);
          if (TextUtils.isEmpty(shareEntity.getShare_title()) && TextUtils.isEmpty(shareEntity.getShare_icon())
              && TextUtils.isEmpty(shareEntity.getShare_desc())) {
            share();
          } else {
            ShareDialog.showDialog(CommonWebView.this.getContext(), shareEntity);
          }
        }
        //返回
        else if (url.contains("func_name=top_to_pop")){
          // Steps back in the page history, or finishes the activity when there is none.
          if(context instanceof Activity){
            goBackOrFinish((Activity) context);
          }
        } else {
          // Any other scheme URL is routed only when the context is an Activity; otherwise it is
          // dropped.
          if(context instanceof Activity){
            //已登录时把need_login设置为0，避免跳转到登录界面
            if(LoginUtils.isLogin()){
              url =url.replace("need_login=1","need_login=0");
            }
            RSRouter.shared().jumpToWithUri((Activity) context,url);
          }
        }
        // A scheme URL that reaches this point is consumed, so the WebView does not try to load
        // it.
        return true;
      } else if (url.contains("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
        // The checkout page is loaded again with an explicit Referer header, and returning true
        // cancels the original navigation that lacked it.
        final Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", JIANCAI);
        mWebView.loadUrl(url, extraHeaders);
        return true;
      } else {
        // Other URLs go to the listener if one is set, or are loaded normally by returning false.
        if (commonWebViewListener != null) {
          return commonWebViewListener.shouldOverrideUrlLoading(view, url);
        } else {
          return false;
        }
      }
    }

    /**
     * Builds a share from SSApplication.h5ShareCfg and takes the link from the srcUrl of the
     * enclosing TYEuroCupTap or TyAiCaiTab parent, or else of the hosting WebViewActivity; if none
     * of these applies, the link stays unset.
     */
    private void share() {
      UpdateAppEntity.H5ShareCfg h5ShareCfg = SSApplication.h5ShareCfg;
      if (h5ShareCfg != null) {
        ShareEntity shareEntity1 = new ShareEntity();
        shareEntity1.setShare_icon(h5ShareCfg.getShare_icon());
        shareEntity1.setShare_desc(h5ShareCfg.getShare_desc());
        shareEntity1.setShare_title(h5ShareCfg.getShare_title());

        //获取url
        if (getParent() instanceof TYEuroCupTap) {
          shareEntity1.setShare_url(((TYEuroCupTap) getParent()).srcUrl);
        } else if (getParent() instanceof TyAiCaiTab) {
          shareEntity1.setShare_url(((TyAiCaiTab) getParent()).srcUrl);
        } else {
          if (Utils.scanForActivity(CommonWebView.this.getContext()) instanceof WebViewActivity) {
            shareEntity1.setShare_url(((WebViewActivity) Utils.scanForActivity(CommonWebView.this.getContext())).srcUrl);
          }
        }
        // Any share type other than 2 is replaced with share_type_news.
        if (!"2".equals(shareEntity1.getShare_type())) {
          shareEntity1.setShare_type("share_type_news");
        }
        shareEntity1.setShare_stat_type(6);
        ShareDialog.showDialog(CommonWebView.this.getContext(), shareEntity1);
      } else {
        Toast.makeText(getContext(), "您分享的内容不在家，等会儿再来试试吧！", 1500).show();
      }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      Logcat.d(TAG, "webview onPageStarted 开始加载");
      if (commonWebViewListener != null) {
        commonWebViewListener.onPageStarted();
      }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      Logcat.d(TAG, "webview onPageFinished");
      // After a failed load this only clears the flag, so the error view stays visible; a later
      // successful finish then hides it.
      super.onPageFinished(view, url);
      if (isError) {
        isError = false;
      } else {
        hide();
      }
    }

    @Override
    public void doUpdateVisitedHistory(WebView mWebView, String url, boolean isReload) {
      super.doUpdateVisitedHistory(mWebView, url, isReload);
      Logcat.d(TAG, "执行doUpdateVisitedHistory，needClearHistory=" + needClearHistory);
      if (needClearHistory && mWebView != null) {
        mWebView.clearHistory();
        needClearHistory = false;
      }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      Logcat.d(TAG, "webview onReceivedError");
      // On API 23 and above, errors are handled by the request-based overload below, so this older
      // callback returns early there.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        return;
      }
      isError = true;
      showError();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      super.onReceivedError(view, request, error);
      Logcat.d(TAG, "webview onReceivedError 23以上");
      // Failures of subresources such as images or scripts are ignored; only main-frame failures
      // show the error view.
      if (request.isForMainFrame()) {
        showError();
        isError = true;
      }
    }
  }

  /**
   * Builds the JSON passed to getUserInforIxsaTro. The hu value is sent as a string, and if a put
   * throws, the keys added before it are kept and the exception is swallowed.
   */
  public String getUserInforIxsaTro() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("userId", SSPreference.getInstance().getUserId());
      jsonObject.put("uuid", SSApp.getInstance().deviceID);
      jsonObject.put("authToken", SSPreference.getInstance().getAuthCookie());
      jsonObject.put("hu", IxsaTroReportParamUtils.getVIPStatus()+"");
    } catch (Exception e) {
    }
    return jsonObject.toString();
  }

  public WebView getWebView() {
    return mWebView;
  }


  private void showLoading() {
    if (isFinishing()) return;
    if (emptyLayout == null) return;
  }

  /**
   * A CommonWebListener, when set, takes over the error display; otherwise the built-in error view
   * is shown, and its retry goes to errorClickListener.
   */
  private void showError() {
    if (isFinishing()) return;
    if (emptyLayout == null) return;
    if (commonWebListener != null) {
      commonWebListener.errorState();
    } else {
      emptyLayout.setVisibility(View.VISIBLE);
      emptyLayout.setBackgroundColor(getResources().getColor(R.color.white));
      emptyLayout.showError(R.string.task_net_error, R.drawable.state_network_error, true, errorClickListener);
    }
  }

  /**
   * Returns without showing anything if the network is up by the time this runs. Its retry loads
   * h5Url through loadUrlV instead of reload, so it also works when no page was ever loaded.
   */
  public void showNoNet(){
    if (isFinishing()) return;
    if (emptyLayout == null) return;
    if (RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
      return;
    }
    emptyLayout.setVisibility(View.VISIBLE);
    emptyLayout.setBackgroundColor(getResources().getColor(R.color.white));
    emptyLayout.showError(R.string.task_net_error, R.drawable.state_network_error, true, () -> {
      if (isFinishing()) return;
      if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
        ToastUtil.showToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net));
        return;
      }
      emptyLayout.hide();
      loadUrlV();
    });
  }
  public void setNeedClearHistory(boolean clearHistory) {
    needClearHistory = clearHistory;
  }

  public boolean isNeedClearHistory() {
    return needClearHistory;
  }

  /**
   * Called from onPageFinished to remove the error view after a successful load.
   */
  private void hide() {
    if (isFinishing()) return;
    if (emptyLayout == null) return;
    emptyLayout.hide();
    emptyLayout.setVisibility(View.GONE);
  }

  /**
   * A context that is not an Activity, such as the application context, counts as finishing, so
   * none of the guarded methods touches the views in that case.
   */
  private boolean isFinishing() {
    if (getContext() == null || !(getContext() instanceof Activity)) return true;
    return ((Activity) getContext()).isFinishing();
  }

  /**
   * Retry from the error view uses WebView.reload, which repeats the current page rather than
   * loading h5Url again.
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


  /**
   * Reports loadEnd to the listener when progress reaches 100, whatever the value of isError.
   */
  public class WebChromeClient extends android.webkit.WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      Logcat.d(TAG, "加载进度=" + newProgress);
      super.onProgressChanged(view, newProgress);
      if (newProgress >= 100) {
        if (commonWebListener != null) {
          commonWebListener.loadEnd();
        }
      }
    }
  }


  /**
   * Forwards the host's resume to the WebView; the host pairs it with onPause.
   */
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

  /**
   * Switches the WebView between hardware and software layers; closeLayer below undoes this.
   */
  public void openLayer() {
    if (mWebView != null) {
      mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
  }

  public void closeLayer() {
    if (mWebView != null) {
      mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
  }

  public void reload() {
    if (mWebView != null) {
      mWebView.reload();
    }
  }

  /**
   * Clears isLoad and drops both listeners, so callbacks that arrive after destruction reach no
   * listener.
   */
  public void onDestroy() {
    isLoad = false;
    if (mWebView != null) {
      Utils.webViewDestroy(mWebView);
    }
    this.commonWebViewListener = null;
    this.commonWebListener = null;
  }

  public boolean isLoad() {
    return isLoad;
  }

  /**
   * Created lazily on the first booking request, using the alarm DAO opened from Db.
   */
  private AlarmUtil getAlarmUtil() {
    if (alarmUtil == null) {
      AlarmDao alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
      this.alarmUtil = new AlarmUtil(context, alarmDao);
    }
    return alarmUtil;
  }

  /**
   * Consumes only BACK key-down events; the matching key-up and all other keys pass through with
   * false.
   */
  public void setListener(Activity mActivity) {
    mWebView.setOnKeyListener((v, keyCode, event) -> {
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          goBackOrFinish(mActivity);
          return true;
        }
      }
      return false;
    });
  }

  /**
   * Consumed history takes priority: the activity is finished only when the WebView has no page to
   * go back to.
   */
  public void goBackOrFinish(Activity mActivity) {
    if (mWebView.canGoBack()) {
      mWebView.goBack();
    } else {
      if (mActivity != null)
        mActivity.finish();
    }
  }

  /**
   * Takes match_id from the query and calls toggleMatchAlarm with a zero timestamp and an empty
   * title; without a match_id nothing happens.
   */
  private void unBookMatch(String url) {
    Uri uri = Uri.parse(url);
    String value = "";
    for (String paramName : uri.getQueryParameterNames()) {
      if (paramName.equals("match_id")) {
        value = uri.getQueryParameter(paramName);
        break;
      }
    }
    if (!TextUtils.isEmpty(value)) {
      getAlarmUtil().toggleMatchAlarm(value, 0L, "");
    }
  }

  /**
   * Example: a query of match_id=42&match_title=A%20vs%20B&timestamp=1000 gives matchId 42, the
   * decoded title "A vs B" and timeStamp 1000, and the alarm text is that title, a space, then the
   * video_data_away_satrt string.
   */
  private void bookMatch(String url) {
    Uri uri = Uri.parse(url);
    String matchId = "";
    String matchTitle = "";
    long timeStamp = 0;
    for (String paramName : uri.getQueryParameterNames()) {
      String value = uri.getQueryParameter(paramName);
      if (paramName.equals("match_id")) {
        matchId = value;
      } else if (paramName.equals("match_title")) {
        matchTitle = value;
      } else if (paramName.equals("timestamp")) {
        timeStamp = RSEngine.getLong(value);
      }
    }
    // A missing match id or a timestamp of zero or below cancels the booking.
    if (TextUtils.isEmpty(matchId) || timeStamp <= 0) return;
    // A match that already has an alarm only shows the already-subscribed toast.
    if (getAlarmUtil().isExitAlarm(matchId)) {
      Toast.makeText(getContext(), context.getResources().getString(R.string.video_data_old_subscribe), 1500).show();
    } else {
      getAlarmUtil().toggleMatchAlarm(matchId, timeStamp, String.format("%s " + context.getResources().getString(R.string.video_data_away_satrt), matchTitle));
    }
  }

  /**
   * Cancels the reservation, shows a hint and broadcasts so match lists refresh; reserveMatch
   * below does the same for a new reservation.
   */
  private void reserveMatchCancel(String matchId) {
    getAlarmUtil().reserveMatchCancel(matchId);
    Toast.makeText(context.getApplicationContext(), R.string.reserve_hint_c, 1500).show();
    refreshMatchList();
  }

  private void reserveMatch(String matchId, long timeStamp) {
    getAlarmUtil().reserveMatch(matchId, timeStamp);
    Toast.makeText(context.getApplicationContext(), R.string.reserve_hint_s, 1500).show();
    refreshMatchList();
  }

  /**
   * Receivers registered for the com.search.update.match action are told to refresh their match
   * lists.
   */
  private void refreshMatchList() {
    Intent intent = new Intent("com.search.update.match");
    context.sendBroadcast(intent);
  }

  public void setCommonWebViewListener(CommonWebViewListener commonWebViewListener) {
    this.commonWebViewListener = commonWebViewListener;
  }

  /**
   * Page downloads go to DownOtherApkUtils.downloadBySystem with the URL, disposition and MIME
   * type; the user agent and length are not passed on.
   */
  public class ApkDownLoadListener implements DownloadListener {

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype,
                                long contentLength) {
      DownOtherApkUtils.downloadBySystem(CommonWebView.this.getContext(), url, contentDisposition, mimetype);
    }
  }

  public void setCommonWebListener(CommonWebListener commonWebListener) {
    this.commonWebListener = commonWebListener;
  }

  /**
   * H5 通过 js_bridge 调用，按 funcName 分发
   * @param message
   */
  @JavascriptInterface
  public void postMessage(String message){
    // JavascriptInterface methods run on the WebView's JavaScript thread, not the UI thread, which
    // is why getRemoteNotificationStatus posts its WebView calls. A funcName that matches none of
    // the branches is ignored.
    WebDuIbaEntity entity = new Gson().fromJson(message, WebDuIbaEntity.class);
    if("getRemoteNotificationStatus".equals(entity.getFuncName())){
      getRemoteNotificationStatus();
    }else if("toRemoteNotificationSetting".equals(entity.getFuncName())){
      toRemoteNotificationSetting();
    }else if("toRouterWithUri".equals(entity.getFuncName())){
      toRouterWithUri(entity.getJumpUri(),entity.getIsNeedPop());
    }else if("toApplicationOpenURL".equals(entity.getFuncName())){
      toApplicationOpenURL(entity.getJumpUri());
    }
  }
  public void toRouterWithUri(String jumpUri,String isNeedPop){
    // When isNeedPop is "1", the hosting activity is finished before the jump starts.
    if("1".equals(isNeedPop)){
      ((Activity)context).finish();
    }
    BaseViewUtils.intentToJumpUri(context, jumpUri);
  }
  public void toApplicationOpenURL(String url) {
    // Opens the URL with a VIEW intent only when AppUtils.isQiyiInstalled reports true; otherwise
    // shows a toast instead.
    if (AppUtils.isQiyiInstalled(context)) {
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
      intent.putExtra("", "");
      context.startActivity(intent);
    } else {
      ToastUtil.showToast("您未安装爱奇艺客户端");
    }
  }

  public void getRemoteNotificationStatus() {
    // Answers the page with '1' if notifications are enabled for the app and '0' if not, posted to
    // the UI thread because this is reached from postMessage.
    if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
      mWebView.post(new Runnable() {
        @Override
        public void run() {
          mWebView.loadUrl("javascript:CFG.getRemoteNotificationStatus('1')");
        }
      });
    } else {
      mWebView.post(new Runnable() {
        @Override
        public void run() {
          mWebView.loadUrl("javascript:CFG.getRemoteNotificationStatus('0')");
        }
      });
    }
  }

  public void toRemoteNotificationSetting() {
    // Tries the app's notification settings screen, passing both the standard extras and the
    // app_package and app_uid extras; if starting it throws, falls back to the app's details page
    // in system settings.
    try {
      Intent intent = new Intent();
      intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
      intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
      intent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
      intent.putExtra("app_package", context.getPackageName());
      intent.putExtra("app_uid", context.getApplicationInfo().uid);
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
      Intent intent = new Intent();
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      intent.setData(Uri.fromParts("package", context.getPackageName(), null));
      context.startActivity(intent);
    }
  }
}
