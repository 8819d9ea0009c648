/*
 * Shows a web page from a given URL inside a bottom-anchored dialog that fills the screen, with a
 * title bar, a close button and a fixed 16:9 video area. The constructor runs init, initData and
 * setDialogView in that order: init inflates the layout, works out the screen and video sizes and
 * wires the clicks; initData loads the page into the web view init found; setDialogView then uses
 * the inflated view and sizes. The host must forward its onResume, onPause and onDestroy to the
 * dialog so the web view follows the host lifecycle. The nested helper keeps the content height
 * equal to the window's visible display height.
 */
package com.ixsatro.mobile.overseas.FirstModule.CustomWidget.live;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.widget.LiveBoxWebView;

import org.apache.commons.lang3.StringUtils;

public class LiveBoxDialog extends Dialog {
    private LiveBoxWebView liveBoxWb;

    private String loadUrl;
    private String webTitle;
    //X关闭
    private ImageView liveBoxClose;
    private TextView liveBoxTv;
    private View vDlanVideo;
    private ImageView appVideoFinish;
    //获取屏幕的高宽
    private int screenWidth, screenHeight;
    //视频播放宽高
    private int videoHeight;
    //popwindow view
    private View mPopView;
    private onBackDestory onBackDestory;

    public LiveBoxDialog(Context context, int resId, String loadUrl, String webTitle) {
        super(context, resId);
        this.webTitle = webTitle;
        this.loadUrl = loadUrl;
        init(context);
        initData();
        setDialogView(context);
    }

    private void init(Context context) {
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind it, and
        // FLAG_WATCH_OUTSIDE_TOUCH still reports them to this window as outside events.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        mPopView = LayoutInflater.from(context).inflate(R.layout.live_box_popwindow, null);
        // When getScreenOri returns "1", the reported width and height are swapped before use.
        if (ScreenUtils.getScreenOri(context).equals("1")) {
            screenWidth = ScreenUtils.getScreenHeight(context);
            screenHeight = ScreenUtils.getScreenWidth(context);
            // The division runs before the multiplication in integer arithmetic, so a width of
            // 1000 gives 62 * 9 = 558 rather than 562.
            videoHeight = screenWidth / 16 * 9;
        } else {
            screenWidth = ScreenUtils.getScreenWidth(context);
            screenHeight = ScreenUtils.getScreenHeight(context);
            videoHeight = screenWidth / 16 * 9;
        }
        int hasNavigationBarH = ScreenUtils.getNavigationBarHeight(context);
        int hasHeightOfNavigationBar = ScreenUtils.getHeightOfNavigationBar(context);
        //导航栏高度为0时，把导航栏高度加到窗口高度中
        if (hasHeightOfNavigationBar == 0) {
            screenHeight += hasNavigationBarH;
        }

        liveBoxTv = mPopView.findViewById(R.id.live_box_tv);
        liveBoxWb = mPopView.findViewById(R.id.live_box_wb);
        // defaultIfEmpty turns a null title into an empty string; the page title may replace it
        // later.
        liveBoxTv.setText(StringUtils.defaultIfEmpty(webTitle, ""));
        liveBoxClose = mPopView.findViewById(R.id.live_box_close);
        vDlanVideo = mPopView.findViewById(R.id.v_dlan_video);
        appVideoFinish = mPopView.findViewById(R.id.app_video_finish);
        if (this.isShowing()) {
            appVideoFinish.setVisibility(View.VISIBLE);
        }
        //设置视频窗口大小
        vDlanVideo.getLayoutParams().height = videoHeight;
        appVideoFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appVideoFinish.setVisibility(View.GONE);
                // This relies on setOnBackDestory having been called before the button is tapped.
                onBackDestory.onBackActivity();
            }
        });
        liveBoxClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only closes the dialog; the web view is released only through onDestroy.
                dismiss();
            }
        });
    }

    private void initData() {
        StringBuilder mPopUrlBuilder = new StringBuilder();
        mPopUrlBuilder.append(loadUrl);
        if (LoginUtils.isLogin()) {
            // The uid query parameter is added only for a logged-in user; otherwise loadUrl is
            // used unchanged.
            mPopUrlBuilder.append("?uid=").append(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        }
        liveBoxWb.loadUrl(mPopUrlBuilder.toString(), true);
        liveBoxWb.setOnWebLoadEnd(new LiveBoxWebView.OnWebLoadEnd() {
            @Override
            public void OnWebLoadingEnd(String title) {
                // An empty page title keeps the text already shown.
                if (!TextUtils.isEmpty(title)) {
                    liveBoxTv.setText(title);
                }
            }
        });
    }

    private void setDialogView(Context mContext) {
        // The back key cancels the dialog, but a tap outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(mPopView);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = screenWidth;
        params.height = screenHeight;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // This runs after setContentView, so mPopView already has the layout params the helper
        // captures.
        AndroidBug54971Workaround.assistActivity(mPopView);
    }

    /**
     * The null checks let these lifecycle calls run safely at any point.
     */
    public void onResume() {
        if (liveBoxWb != null) {
            liveBoxWb.onResume();
        }
    }

    public void onPause() {
        if (liveBoxWb != null) {
            liveBoxWb.onPause();
        }
    }

    public void onDestroy() {
        if (liveBoxWb != null) {
            liveBoxWb.onDestroy();
        }
    }

    public void setOnBackDestory(LiveBoxDialog.onBackDestory onBackDestory) {
        this.onBackDestory = onBackDestory;
    }

    public interface onBackDestory {
        void onBackActivity();
    }

    /**
     * Creating the helper is enough, because the registered layout listener keeps it reachable.
     */
    public static class AndroidBug54971Workaround {
        private View mViewObserved;
        private int usableHeightPrevious;
        private ViewGroup.LayoutParams frameLayoutParams;

        private AndroidBug54971Workaround(View view) {
            mViewObserved = view;
            mViewObserved.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int usableHeight = computeUsableHeight();
                            resetLayoutByUsableHeight(usableHeight);
                        }
                    });
            // 获取界面布局的参数
            frameLayoutParams = mViewObserved.getLayoutParams();
        }

        public static void assistActivity(View view) {
            new AndroidBug54971Workaround(view);
        }

        //界面的高度重新设置成获得的高度
        private void resetLayoutByUsableHeight(int usableHeight) {
            // usableHeightPrevious starts at 0, so the first layout pass always applies a height.
            // The equality check also stops the requestLayout-triggered layout pass from resizing
            // again.
            if (usableHeight != usableHeightPrevious) {
                frameLayoutParams.height = usableHeight;
                mViewObserved.requestLayout();
                usableHeightPrevious = usableHeight;
            }
        }

        private int computeUsableHeight() {
            Rect rect = new Rect();
            mViewObserved.getWindowVisibleDisplayFrame(rect);
            // The visible frame excludes areas such as a shown keyboard, so a frame from 0 to 1200
            // gives a height of 1200.
            return (rect.bottom - rect.top);
        }
    }
}
