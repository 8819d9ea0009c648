/*
 * Base activity that subclasses extend to get a shared toolbar, a loading dialog, page reporting
 * and a static stack of live screens. Each instance pushes itself onto the stack in onCreate and
 * removes itself in onDestroy, and the static finish helpers walk that same stack. Between
 * onResume and onPause the instance is registered with RequestRet, so logout and upgrade callbacks
 * reach only screens in that window. Toolbar wiring and mLifecycleProvider happen only when a
 * subclass calls setContentView with a layout id. The page field and mParams drive the page-enter
 * report in onResume and the destroy upload in onDestroy.
 */
package com.ixsatro.mobile.overseas.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDasHandler;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.mutexlogout.RequestRet;
import com.ixsatro.mobile.common.mutexlogout.RetResultObserver;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.config.ParamUtils;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.taskmodule.TaskScoreUtils;
import com.ixsatro.mobile.overseas.usermodule.authentication.login.LoginActivity;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.DownloadUtil;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.utils.WorkManagerUtils;
import com.ixsatro.mobile.overseas.view.UnSupportDialog;
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public abstract class BaseActivity extends AppCompatActivity implements RetResultObserver, SSDasHandler.OnExitPageWithOutMain {
    private static final String TAG = "BaseActivity";

    /**
     * When true, onBackPressed also starts MainActivity after the default back handling has run.
     */
    protected boolean backMainActitiy = false;
    /**
     * When true, pressing back while the loading dialog shows dismisses it and finishes this
     * activity.
     */
    protected boolean isBackClose = false;
    /**
     * activity 状态
     */
    protected boolean isFront = false;
    /**
     * Shared by all instances and ordered by creation, so peek gives the newest screen that has
     * not been destroyed.
     */
    protected static Stack<BaseActivity> activitys = new Stack<BaseActivity>();
    /**
     * Set at the start of onDestroy and read through isFinished().
     */
    private boolean isFinished;
    /**
     * Read by checkNotFirstNetStatus, which clears it on the first call and skips the network
     * check that time.
     */
    protected boolean isFirstEnter;
    /**
     * 是否修改状态栏图标颜色
     */
    protected boolean isChangeStatus = true;
    /**
     * Stays null until setContentView(int) runs.
     */
    protected LifecycleProvider<Lifecycle.Event> mLifecycleProvider;

    /**
     * 状态栏 图标 颜色更改
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The field initializer runs before onCreate, so a subclass must assign false in its
        // constructor or before calling super.onCreate for this to be skipped.
        if (isChangeStatus){
            ScreenUtils.changStatusIconCollor(getWindow(), true);
        }
        // The push SDK is started only after the privacy agreement is recorded as accepted in
        // preferences.
        if (hasAgreedAgreement())
            PushAgent.getInstance(this).onAppStart();
        // Resolved from the launching intent; onResume, getReportParams and the static getSource
        // helpers read it later.
        mParams = ParamUtils.resolveParams(getIntent());
        // Pushing last keeps the stack order equal to creation order for getTopActivity and
        // finishTop.
        activitys.push(this);

        // 初始化 注销 业务
        RequestRet.getInstance().init();
        registExitReceiver();
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first, so the current screen is finishing before MainActivity
        // is started.
        super.onBackPressed();
        if (backMainActitiy){
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    private boolean hasAgreedAgreement() {//检测是否已同意隐私条款
        return SSPreference.getInstance().hasAgreePrivacyAgreement();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mLifecycleProvider = AndroidLifecycle.createLifecycleProvider(this);
        initActionBar();
    }

    @Override
    public void onExitPageWithOutMain() {
        // Clears every stacked screen except MainActivity and starts login again before the toast;
        // the application context is used because this activity is finishing.
        finishAllActivityOutMain();
        Toast.makeText(SSApplication.getInstance().getApplicationContext(), "登錄狀態失效，請重新登錄！", Toast.LENGTH_SHORT).show();
    }

    /**
     * 执行停止本页面
     */
    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
        // 页面停止时 去除注销接口回调
        RequestRet.getInstance().deregisterDownloadObserver(this);
        MobclickAgent.onPause(this);
        TaskScoreUtils.closeTaskToast();
    }

    /**
     * Set by subclasses; when non-empty, onResume sends a page-enter report and onDestroy uploads
     * a page-destroy record.
     */
    public String page;
    public ParamUtils.Params mParams;

    public ParamUtils.Params getReportParams() {
        return mParams;
    }

    @Override
    protected void onResume() {
        super.onResume();

        isFront = true;
        MobclickAgent.onResume(this);
        // 开放注销回调接口监听
        RequestRet.getInstance().registerDownloadObserver(this);

        // Stops the work that onStop schedules, so it stays scheduled only from a stop until the
        // next resume or destroy.
        WorkManagerUtils.getInstance(this).stop();

        // 流量监测
        if (!TextUtils.isEmpty(page)) {
            Log.d(TAG, "onResume==>S2=" + mParams.S2 + ", S3=" + mParams.S3);
            // Example: page "home", S2 "a", S3 "b" and CHID "c" send sendPageEnter("home", "a",
            // "b&chid=c").
            RSDataPost.shared().sendPageEnter(page, mParams.S2, mParams.S3 + "&chid=" + getChid());
        }
    }

    /**
     * Any exception while reading CHID, such as a NullPointerException when mParams is null,
     * yields an empty string.
     */
    private String getChid() {
        String chid = "";
        try {
            chid = mParams.CHID;
        } catch (Exception e) {
            return "";
        }
        return chid;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 判断目前打开的Activity是否时腾讯留下来的
     *
     * @return
     */
    public boolean isTopActivity() {
        boolean isTencentTop = false;
        // Asks for a single running task and compares the class name of its top activity with a
        // fixed name.
        ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);
        if (taskList.get(0).topActivity.getClassName().equals("com.tencent.connect.common.AssistActivity")) {
            isTencentTop = true;
        }
        return isTencentTop;
    }

    protected boolean isMainExit() {
        // True when any MainActivity instance is still on the shared stack.
        for (BaseActivity current : activitys) {
            if (current instanceof MainActivity) {
                return true;
            }
        }
        return false;
    }

    /**
     * 新增常规的 actionbar
     */
    protected void initActionBar2(String appBarTitle) {
        // Both calls act on the title view found by initActionBar and do nothing if it was not
        // found.
        setTitleColors(R.color.color_333333);
        setTitle(appBarTitle);
    }

    private Toolbar toolbar;
    protected ImageView back;
    protected TextView title;

    public ImageView right_img; // 右侧按钮
    private ImageView Bg_titile_bar;// 标题栏背景

    protected void initActionBar() {

        toolbar = findViewById(R.id.toolbar);
        // Layouts without this toolbar id leave back, title, right_img and Bg_titile_bar null, and
        // the setters below then do nothing.
        if (toolbar != null) {
            back = toolbar.findViewById(R.id.back);
            right_img = toolbar.findViewById(R.id.title_bar_rigth_textview);
            Bg_titile_bar = toolbar.findViewById(R.id.bg_titile_bar);

            back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The keyboard is hidden with the clicked view's window token before
                    // onBackPressed can finish the screen.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    onBackPressed();

                }
            });


            title = (TextView) toolbar.findViewById(R.id.title);


            // Empty system title so only the custom title TextView shows text.
            toolbar.setTitle("");
            setSupportActionBar(toolbar);

        }
    }

    private Dialog dialog;

    public void showDialog() {
        showDialog("");
    }

    public void showDialog(String msg) {
        // Skipped while finishing; any earlier dialog is dismissed so the field holds only one
        // loading dialog.
        if (!isFinishing()) {
            dismissDialog();
            dialog = DialogUtil.createLoadingPage(this, msg);
            if (isBackClose) {   //如果waiting时需要手动点击返回结束整个页面
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // A repeat count of 0 acts once per press; returning false leaves the key
                        // event to default handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            dialog.dismiss();
                            BaseActivity.this.finish();
                        }
                        return false;
                    }
                });
            }
            if (!dialog.isShowing())
                dialog.show();
        }
    }

    public void dismissDialog() {
        // Only a showing dialog is closed; cancel also fires any cancel listener the dialog has.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
        }
    }

    public void setTitle(String title2) {
        if (title != null) {
            title.setVisibility(View.VISIBLE);
            title.setText(title2);
        }
    }

    /**
     * 纯文字标题栏颜色
     * 可更改为各种颜色
     *
     * @param color
     */
    public void setTitleColors(int color) {
        if (title != null) {
            // Takes a color resource id such as R.color.color_333333, not a color value.
            title.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * 图片标题栏
     * 首页等标题栏为图片
     *
     * @param resId
     */
    public void setTitleIcon(int resId) {
        if (title != null) {
            title.setVisibility(View.VISIBLE);
            title.setBackgroundResource(resId);
        }
    }

    public void setTitleIconIv(int resId) {
    }

    public void setActionBarBg(int resid) {
        if (toolbar != null) {
            toolbar.setBackgroundResource(resid);
        }
    }

    public void setBackVisibility(int visible) {
        if (back != null) {
            back.setVisibility(visible);
        }
    }

    /**
     * 可更改左侧返回图片
     * @param res
     */
    public void setBackIcon(int res) {
        if (back != null) {
            back.setImageResource(res);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Scheduled whenever this screen stops; onResume and onDestroy stop it again.
        WorkManagerUtils.getInstance(this).schedule();
    }

    @Override
    protected void onDestroy() {
        // The flag and the stack removal come before super.onDestroy, so stack scans no longer see
        // this screen.
        isFinished = true;
        activitys.remove(this);
        WorkManagerUtils.getInstance(this).stop();
        super.onDestroy();
        if (!TextUtils.isEmpty(page)) {
            UploadUtil.getInstance().uploadPageDestroy(page);
        }
    }
    /**
     * 设置右侧图标
     *
     * @param resId
     */
    public void setRightIcon(int resId) {
        if (right_img != null) {
            right_img.setVisibility(View.VISIBLE);
            right_img.setImageResource(resId);
        }
    }

    public void setRightVisibility(int visible) {
        if (right_img != null) {
            right_img.setVisibility(visible);
        }
    }

    public void setTitleBarVisibility(int visible) {
        if (Bg_titile_bar != null) {
            Bg_titile_bar.setVisibility(visible);
        }
    }

    public void setRightClick(View.OnClickListener listener) {
        if (right_img != null) {
            right_img.setOnClickListener(listener);
        }
    }

    /**
     * 右侧按钮
     * @return
     */
    public ImageView rightView() {
        return right_img;
    }

    /**
     * 注销回调
     */
    @Override
    public void onLoginChanged(String remoteUrl) {
        // The callback may arrive off the main thread, so dialog work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 删除当前用户的信息
                SSPreference.getInstance().deleteUserInfo();
                DialogUtil.confirm(BaseActivity.this, "", remoteUrl, "去登录", new Runnable() {
                    @Override
                    public void run() {
                        IntentUtils.startLoginActivity(BaseActivity.this, "normal");
                    }
                }, "跳过", new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }


    @Override
    public void onRequestUpgrade(String remoteUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logcat.d("---------","onRequestUpgrade---"+remoteUrl);
               // Both buttons only upload the choice under code "3030"; remoteUrl is only logged.
               DialogUtil.showUnSupportDialog(BaseActivity.this, new UnSupportDialog.ClickCallBack() {
                   @Override
                   public void unUpdate() {
                       UploadUtil.getInstance().interfaceUpgradShow("3030","zanbushengji");
                   }

                   @Override
                   public void update() {
                       UploadUtil.getInstance().interfaceUpgradShow("3030","shengji");
                   }
               });

            }
        });
    }

    public boolean isFinished() {
        return isFinished;
    }

    /**
     * 清除栈中所有界面
     */
    public static void finishAll() {
        // Pops from the top, so the newest screen finishes first; the later remove in onDestroy
        // finds nothing and has no effect.
        while (!activitys.empty()) {
            BaseActivity activity = activitys.pop();

            activity.overridePendingTransition(0, 0);
            activity.finish();
        }
    }

    /**
     * 清除栈中除启动页外的所有界面
     */
    protected void finishAllActivityOutStart() {
        // Every entry is popped, including StartActivity, so it stays alive but is no longer
        // tracked in the stack.
        while (!activitys.empty()) {
            BaseActivity activity = activitys.pop();
            if (activity instanceof StartActivity) {

            } else {
                activity.overridePendingTransition(0, 0);
                activity.finish();
            }
        }
    }

    /**
     * 获取最近一个打开的界面
     *
     * @return
     */
    public static BaseActivity getTopActivity() {
        // Null when no screen is tracked.
        return activitys.empty() ? null : activitys.peek();
    }

    /**
     * 删除栈顶的界面
     */
    public static void finishTop() {

        if (!activitys.empty()) {
            // Popped before finish, so the remove in onDestroy finds nothing.
            activitys.pop().finish();
        }

    }

    public void loadTitleBarImage(String imageName) {
        // Plain concatenation adds no separator, so footerPaths must end with one; for a missing
        // file the FileNotFoundException is caught below and the title bar stays unchanged.
        String filePaths = DownloadUtil.footerPaths + imageName;
        try {
            FileInputStream inputStream = new FileInputStream(new File(filePaths));
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                BitmapDrawable bd = new BitmapDrawable(bitmap);
                Bg_titile_bar.setImageDrawable(bd);
            } finally {
                // Closes the stream even when decoding or setting the image throws.
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTrimMemory(int level) {
        Logcat.d(TAG, "-------onTrimMemory------");
        super.onTrimMemory(level);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 判断当前用户是否登录
     *
     * @return
     */
    public boolean isLogin() {
        return LoginUtils.isLogin();
    }

    public static void finishLoginActivity() {
        for (Iterator<BaseActivity> iterator = activitys.iterator(); iterator.hasNext(); ) {
            BaseActivity activity = iterator.next();
            if (activity != null && activity instanceof LoginActivity) {
                // Removing through the iterator avoids ConcurrentModificationException while
                // scanning the stack.
                iterator.remove();
                activity.finish();
            }
        }
    }

    public static void finishActivity(Activity finishActivity) {
        for (Iterator<BaseActivity> iterator = activitys.iterator(); iterator.hasNext(); ) {
            BaseActivity activity = iterator.next();
            // Matches by identity, so only that exact instance is removed and finished.
            if (activity != null && activity == finishActivity) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    public static void startActivity(Context context, Class<? extends BaseActivity> activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }

    public static Activity filterMainActivity() {
        // Iteration runs from the bottom of the stack, so the oldest MainActivity wins; without
        // one the top screen or null is returned.
        for (Iterator<BaseActivity> iterator = activitys.iterator(); iterator.hasNext(); ) {
            BaseActivity activity = iterator.next();
            if (activity instanceof MainActivity) {
                return activity;
            }
        }
        return getTopActivity();
    }

    public void hideFullScreenNavigation() {
        View rootView = getWindow().getDecorView();
        // Sticky immersive mode lets a swipe show the bars briefly, after which they hide again.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        rootView.setSystemUiVisibility(uiOptions);
    }

    protected void hideBottomUIMenu() {
        // API 12 to 18 hide navigation through the decor view; 19 and up use immersive mode
        // through window attributes; 11 and below change nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.systemUiVisibility = uiOptions;
            window.setAttributes(params);
        }
    }

    public void showFullScreenNavigation() {
        View rootView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
        rootView.setSystemUiVisibility(uiOptions);
    }

    public void keepScreenLight(boolean on) {
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void checkNetStatus() {
        // Shows the no-network toast only when offline.
        if (RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            return;
        }
        ToastUtil.showToast(getString(R.string.common_no_net));
    }

    public void checkNotFirstNetStatus() {
        // The first call after isFirstEnter is set returns without checking the network.
        if (isFirstEnter) {
            isFirstEnter = false;
            return;
        }
        if (RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            return;
        }
        ToastUtil.showToast(getString(R.string.common_no_net));
    }

    public static final String EXIT_PAGE_ACTION = "com.ixsatro.exit";
    private void registExitReceiver() {
    }

    public static String getSourceParams(Context context) {
        if (context == null) return "";
        // Unwraps the context to its activity; non-BaseActivity hosts give an empty string.
        Activity activity = Utils.scanForActivity(context);
        if (activity == null) return "";

        if (activity != null && activity instanceof BaseActivity) {
            BaseActivity activity1 = (BaseActivity) activity;
            // Example: S2 "x" and S3 "y" give "&s2=x&s3=y".
            return "&s2=" + activity1.mParams.S2 + "&s3=" + activity1.mParams.S3;
        } else {
            return "";
        }
    }

    public static String getSourceBlock(Context context){
        Activity activity = Utils.scanForActivity(context);
        if (activity != null && activity instanceof BaseActivity){
            BaseActivity activity1 = (BaseActivity) activity;
            // Example: S2 "x" gives "&s2=x".
            return "&s2=" + activity1.mParams.S2;
        }else {
            return "";
        }
    }

    public static String getSourceRseat(Context context){
        Activity activity = Utils.scanForActivity(context);
        if (activity != null && activity instanceof BaseActivity){
            BaseActivity activity1 = (BaseActivity) activity;
            // Example: S3 "y" gives "&s3=y".
            return  "&s3=" + activity1.mParams.S3;
        }else {
            return "";
        }
    }

    /**
     * 新增账号密码失效操作业务
     */
    public static void finishAllActivityOutMain() {
        try {
            // Keeps every MainActivity on the stack; an exception stops the scan, but loginAgain
            // still runs after the catch.
            for (Iterator<BaseActivity> iterator = activitys.iterator(); iterator.hasNext(); ) {
                BaseActivity activity = iterator.next();
                if (activity != null && !(activity instanceof MainActivity)) {
                    activity.overridePendingTransition(0, 0);
                    activity.finish();
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoginUtils.loginAgain(); //跳转POPLOGIN
    }
}
