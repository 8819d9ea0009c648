/*
 * Base screen that, in onCreate, styles the status bar, passes any intent extras to onInitParams,
 * creates the shared RequestTask in mTask, and then calls setupViews. Because of this order,
 * subclasses have their arguments before they build views, and they can already send requests from
 * setupViews. The status bar path depends on isTransparentStatusBar, which is false by default.
 * The class also has helpers that hide or toggle the soft keyboard for the focused view.
 */
package com.braravex.deepcube.baseactivity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.braravex.commonlib.activity.BaseActivity;
import com.braravex.commonlib.util.StatusBarCompat;
import com.braravex.deepcube.http.RequestTask;
import com.braravex.deepcube.util.SystemBarTintManager;
import com.braravex.xiaoning.R;

public abstract class BaseDeepCubeActivity extends BaseActivity implements View.OnClickListener {
    protected RequestTask mTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        // onInitParams runs only when both the intent and its extras bundle are non-null, so a
        // subclass that reads fields set there must give them defaults.
        if (getIntent() != null) {
            Bundle data = getIntent().getExtras();
            if (data != null) {
                onInitParams(data);
            }
        }
        // mTask is created before setupViews because subclass setup, such as
        // BaseLoadingActivity.loadData, sends its requests through it.
        mTask = new RequestTask(this);
        setupViews(savedInstanceState);
    }

    protected void setStatusBar() {
        // The translucent flag is only applied on KitKat and above, but the tint manager is set up
        // on every version.
        if (isTransparentStatusBar()) {
        //透明状态栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true);
            }
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            //将状态栏设置为透明色
            tintManager.setStatusBarTintResource(R.color.transparent);
        } else {
            StatusBarCompat.compat(this, ContextCompat.getColor(this, R.color.transparent));
        }
    }

    protected abstract void onInitParams(Bundle data);

    /**
     * Subclasses chain their own setContentView through this one, so each level's extra views are
     * added after the layout is set.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    protected abstract void setupViews(Bundle savedInstanceState);

    public void closeInput() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so without focus the call does nothing.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void openInput() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            //强制打开关闭软件盘
                    imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN,
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // ORing with the flag sets it and ANDing with its complement clears it, leaving the
            // other window flags unchanged; setAttributes then applies the change.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**是否透明状态栏*/
    protected boolean isTransparentStatusBar(){
        return false;
    }
}
