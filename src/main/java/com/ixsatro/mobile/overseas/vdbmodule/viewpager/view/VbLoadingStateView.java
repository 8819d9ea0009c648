/*
 * Shows a full-size overlay with one of three panels on a drawable background: a loading row, an
 * "empty" message, or an error message. Each panel is built lazily the first time its show method
 * runs and is added as a child of this frame. Each show method makes its own panel visible, hides
 * the other two that exist, and makes the whole overlay visible. The empty and error panels end
 * with a retry button whose clicks go to the public listener. dismiss hides the overlay, and
 * destroy stops the spinner and drops the listener.
 */
package com.ixsatro.mobile.overseas.vdbmodule.viewpager.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.ixsatro.mobile.overseas.R;

/**
 * <b>Loading状态控件</b>
 */

public class VbLoadingStateView extends FrameLayout {
    /**
     * Created only in setupLoading, so it stays null until the first loading state; the other
     * methods null-check it before stopping it.
     */
    private RSLoadingAnim loadingAnim = null;
    /**
     * Each root is null until its setup method builds it, then stays a direct child of this frame
     * for the view's lifetime.
     */
    private LinearLayout loadingRoot = null;
    private LinearLayout errorRoot = null;
    private LinearLayout emptyRoot = null;

    /**
     * Read only when setupEmpty first builds the title, so setEmptyStr takes effect only if called
     * before the first showEmptyState.
     */
    private String emptyStr = "哎呀，视频加载失败了～";
    /**
     * Read only when setupError first builds the title, so setErrorStr must come before the first
     * showErrorState.
     */
    private String errorStr = "没网了，请检查网络连接后重试";

    /**
     * Checked only by showEmptyState; the error panel shows its retry button regardless of this
     * flag.
     */
    private boolean mRetryVisible = true;

    public VbLoadingStateView(Context context) {
        super(context);
        init(context);
    }

    public VbLoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VbLoadingStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setBackgroundResource(R.drawable.icon_splayer_first_loading_bac);
    }


    /**
     * Idempotent; on first call builds a centered horizontal row holding the spinner (40x40)
     * followed by the label, with a 10-unit left margin, all sized through the RSEngine and
     * RSScreenUtils helpers.
     */
    public void setupLoading() {
        if (loadingRoot == null) {
            loadingRoot = new LinearLayout(getContext());
            loadingRoot.setOrientation(LinearLayout.HORIZONTAL);
            loadingRoot.setGravity(Gravity.CENTER_VERTICAL);
            FrameLayout.LayoutParams layoutParams = RSEngine.getContentSize();
            layoutParams.gravity = Gravity.CENTER;
            loadingRoot.setLayoutParams(layoutParams);
            addView(loadingRoot);

            loadingAnim = new RSLoadingAnim(getContext(), 6, Color.parseColor("#00b90f"));

            loadingAnim.setLayoutParams(RSEngine.getSize(40, 40));
            loadingRoot.addView(loadingAnim);

            TextView title = RSUIFactory.textView(getContext(), null, "加载中...",
                    Typeface.DEFAULT, 30, Color.parseColor("#ffffff"));
            title.setGravity(Gravity.CENTER_VERTICAL);
            FrameLayout.LayoutParams params = RSEngine.getSize(ViewGroup.LayoutParams.WRAP_CONTENT, 40);
            params.leftMargin = RSScreenUtils.SCREEN_VALUE(10);
            title.setLayoutParams(params);
            loadingRoot.addView(title);
        }
    }

    public void showLoadingState() {
        // Must run first so loadingRoot and loadingAnim are non-null before they are dereferenced
        // below.
        setupLoading();
        loadingRoot.setVisibility(View.VISIBLE);
        loadingAnim.startLoadingAnim();

        if (emptyRoot != null)
            emptyRoot.setVisibility(View.GONE);

        if (errorRoot != null)
            errorRoot.setVisibility(View.GONE);

        // Needed because dismiss hides the whole overlay, not just a panel.
        setVisibility(View.VISIBLE);
    }

    public void setEmptyStr(String emptyStr) {
        this.emptyStr = emptyStr;
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    /**
     * Builds a vertical column of title then retry button; the button has to be the last child
     * added, because showEmptyState finds it with getChildAt(count - 1).
     */
    public void setupEmpty() {
        if (emptyRoot == null) {
            emptyRoot = new LinearLayout(getContext());
            emptyRoot.setOrientation(LinearLayout.VERTICAL);
            emptyRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            FrameLayout.LayoutParams layoutParams = RSEngine.getContentSize();
            layoutParams.gravity = Gravity.CENTER;
            emptyRoot.setLayoutParams(layoutParams);
            addView(emptyRoot);

            TextView title = RSUIFactory.textView(getContext(), null, emptyStr,
                    Typeface.DEFAULT, 28, Color.parseColor("#ffffff"));
            FrameLayout.LayoutParams params = RSEngine.getSize(710, 38);
            params.topMargin = RSScreenUtils.SCREEN_VALUE(40);
            title.setLayoutParams(params);
            title.setGravity(Gravity.CENTER);
            emptyRoot.addView(title);

            addRetryBtn(emptyRoot);
        }
    }

    public void showEmptyState() {
        setupEmpty();
        emptyRoot.setVisibility(View.VISIBLE);

        // 关闭动画
        if (loadingAnim != null)
            loadingAnim.stopLoadingAnim();

        if (errorRoot != null)
            errorRoot.setVisibility(View.GONE);

        if (loadingRoot != null)
            loadingRoot.setVisibility(View.GONE);

        // When false nothing is changed, so the button keeps its current visibility: GONE as
        // created, or VISIBLE if an earlier call with the flag true already showed it.
        if (mRetryVisible){
            // The last child is the retry button because addRetryBtn is the final addView in
            // setupEmpty.
            View emptyRetryBtn = emptyRoot.getChildAt(emptyRoot.getChildCount() - 1);
            emptyRetryBtn.setVisibility(View.VISIBLE);
            emptyRetryBtn.bringToFront();
        }

        setVisibility(View.VISIBLE);
    }

    public void setupError() {
        if (errorRoot == null) {
            errorRoot = new LinearLayout(getContext());
            errorRoot.setOrientation(LinearLayout.VERTICAL);
            errorRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            FrameLayout.LayoutParams layoutParams = RSEngine.getContentSize();
            layoutParams.gravity = Gravity.CENTER;
            errorRoot.setLayoutParams(layoutParams);
            addView(errorRoot);

            TextView title = RSUIFactory.textView(getContext(), null, errorStr,
                    Typeface.DEFAULT, 28, Color.parseColor("#999999"));
            FrameLayout.LayoutParams params = RSEngine.getSize(710, 38);
            params.topMargin = RSScreenUtils.SCREEN_VALUE(28);
            title.setLayoutParams(params);
            title.setGravity(Gravity.CENTER);
            errorRoot.addView(title);

            addRetryBtn(errorRoot);
        }
    }

    public void showErrorState() {
        setupError();
        errorRoot.setVisibility(View.VISIBLE);
        // Same last-child lookup as in the empty panel, relying on addRetryBtn being called last
        // in setupError.
        View errorRetryBtn = errorRoot.getChildAt(errorRoot.getChildCount() - 1);
        errorRetryBtn.setVisibility(View.VISIBLE);
        errorRetryBtn.bringToFront();

        if (loadingAnim != null)
            loadingAnim.stopLoadingAnim();

        if (emptyRoot != null)
            emptyRoot.setVisibility(View.GONE);

        if (loadingRoot != null)
            loadingRoot.setVisibility(View.GONE);

        setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the overlay; panel visibility is untouched and a running spinner is not stopped.
     */
    public void dismiss() {
        setVisibility(View.GONE);
    }

    /**
     * Views stay attached; after this, retry clicks do nothing until a new listener is assigned.
     */
    public void destroy() {
        if (loadingAnim != null)
            loadingAnim.stopLoadingAnim();

        mListener = null;
    }

    /**
     * Overwritten by every addRetryBtn call, so it refers only to the most recently built button;
     * the show methods look buttons up through their roots instead.
     */
    private FrameLayout retryBtn = null;

    public void setRetryBtnVisible(boolean visible) {
        mRetryVisible = visible;
    }

    /**
     * Appends a 190x68 clickable frame with a centered label to the given root, starting GONE so
     * the show methods decide when it appears.
     */
    private void addRetryBtn(LinearLayout rootView) {
        retryBtn = new FrameLayout(getContext());
        FrameLayout.LayoutParams params = RSEngine.getSize(190, 68);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = RSScreenUtils.SCREEN_VALUE(24);
        retryBtn.setLayoutParams(params);
        rootView.addView(retryBtn);
        retryBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.drawable_vbvideo_retry_shap));
        retryBtn.setVisibility(View.GONE);

        retryBtn.setClickable(true);
        retryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one assigned or cleared after the button
                // was built still applies.
                if (mListener != null) {
                    mListener.onRetryClicked();
                }
            }
        });

        TextView title = RSUIFactory.textView(getContext(), new RSRect(0, 0, 190, 68), "点击重试", Typeface.DEFAULT,
                26, Color.parseColor("#ffffff"));
        title.setGravity(Gravity.CENTER);

        retryBtn.addView(title);
    }

    public interface OnRetryClickListener {
        public void onRetryClicked();
    }

    /**
     * Public and nullable; a null value makes retry clicks no-ops.
     */
    public OnRetryClickListener mListener = null;
}
