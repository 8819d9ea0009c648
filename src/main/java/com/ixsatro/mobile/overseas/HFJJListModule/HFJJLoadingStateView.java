/*
 * Full-area white overlay that switches between a loading row, an empty message and a
 * network-error message. The empty and error views each hold an image, a text and a retry button.
 * Each state's views are built on its first show by its setup method and then reused. Every show
 * method makes its own root visible, hides whichever other roots exist and makes the overlay
 * visible. Retry taps go to mListener. dismiss only hides the overlay, and destroy stops the
 * animation and drops the listener.
 */
package com.ixsatro.mobile.overseas.HFJJListModule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.ixsatro.mobile.overseas.R;

public class HFJJLoadingStateView extends FrameLayout {

    private RSLoadingAnim loadingAnim = null;
    private LinearLayout loadingRoot = null;
    private LinearLayout errorRoot = null;
    private LinearLayout emptyRoot = null;
    private FrameLayout retryBtn = null;

    private String emptyStr = "哎呀，內容加載失敗了～";
    private String errorStr = "網絡異常，請刷新重試";

    /**
     * Applies only to showEmptyState; the error state shows its retry button whatever this flag
     * holds.
     */
    private boolean mRetryVisible = true;

    public HFJJLoadingStateView(Context context) {
        super(context);
        init(context);
    }

    public HFJJLoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HFJJLoadingStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Builds the loading row only once; later calls return immediately because loadingRoot is set.
     */
    public void setupLoading() {
        if (loadingRoot == null) {
            loadingRoot = new LinearLayout(getContext());
            loadingRoot.setOrientation(LinearLayout.HORIZONTAL);
            loadingRoot.setGravity(Gravity.CENTER_VERTICAL);
            FrameLayout.LayoutParams params = RSEngine.getContentSize();
            params.gravity = Gravity.CENTER | Gravity.CENTER_VERTICAL;
            loadingRoot.setLayoutParams(params);
            addView(loadingRoot);

            loadingAnim = new RSLoadingAnim(getContext(), 6, Color.parseColor("#00b90f"));
            loadingAnim.setLayoutParams(RSEngine.getSize(40, 40));
            loadingRoot.addView(loadingAnim);

            TextView loadingTxt = RSUIFactory.textView(getContext(), null, "加载中...", Typeface.DEFAULT, 30, Color.parseColor("#666666"));
            loadingTxt.setGravity(Gravity.CENTER_VERTICAL);
            params = RSEngine.getSize(FrameLayout.LayoutParams.WRAP_CONTENT, 40);
            params.leftMargin = RSScreenUtils.SCREEN_VALUE(10);
            loadingTxt.setLayoutParams(params);
            loadingRoot.addView(loadingTxt);
        }
    }

    /**
     * setupLoading must run first because loadingAnim is null until the loading row has been
     * built.
     */
    public void showLoadingState() {
        setupLoading();
        loadingRoot.setVisibility(VISIBLE);
        loadingAnim.startLoadingAnim();
        if (emptyRoot != null)
            emptyRoot.setVisibility(GONE);
        if (errorRoot != null)
            errorRoot.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * The empty and error texts are read only when setupEmpty or setupError first builds its
     * label, so these setters must be called before the first showEmptyState or showErrorState to
     * change what appears.
     */
    public void setEmptyStr(String emptyStr) {
        this.emptyStr = emptyStr;
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    public void setupEmpty() {
        if (emptyRoot == null) {
            emptyRoot = new LinearLayout(getContext());
            emptyRoot.setOrientation(LinearLayout.VERTICAL);
            emptyRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            FrameLayout.LayoutParams params = RSEngine.getContentSize();
            params.gravity = Gravity.CENTER | Gravity.CENTER_VERTICAL;
            emptyRoot.setLayoutParams(params);
            addView(emptyRoot);

            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.empty_2x);
            imageView.setLayoutParams(RSEngine.getSize(410, 228));
            emptyRoot.addView(imageView);

            TextView emptyTxt = RSUIFactory.textView(getContext(), null, emptyStr, Typeface.DEFAULT, 28, Color.parseColor("#666666"));
            params = RSEngine.getSize(710, 38);
            params.topMargin = RSScreenUtils.SCREEN_VALUE(40);
            emptyTxt.setLayoutParams(params);
            emptyTxt.setGravity(Gravity.CENTER);
            emptyRoot.addView(emptyTxt);

            addRetryBtn(emptyRoot);
        }
    }

    /**
     * When mRetryVisible is false the retry button is left as it was, so a button already shown by
     * an earlier call stays visible.
     */
    public void showEmptyState() {
        setupEmpty();
        emptyRoot.setVisibility(VISIBLE);
        if (loadingAnim != null)
            loadingAnim.stopLoadingAnim();
        if (errorRoot != null)
            errorRoot.setVisibility(GONE);
        if (loadingRoot != null)
            loadingRoot.setVisibility(GONE);
        if (mRetryVisible) {
            // Relies on addRetryBtn having added the retry button as the last child of emptyRoot.
            View emptyRetryBtn = emptyRoot.getChildAt(emptyRoot.getChildCount() - 1);
            emptyRetryBtn.setVisibility(VISIBLE);
            emptyRetryBtn.bringToFront();
        }
        setVisibility(VISIBLE);
    }

    public void setupError() {
        if (errorRoot == null) {
            errorRoot = new LinearLayout(getContext());
            errorRoot.setOrientation(LinearLayout.VERTICAL);
            errorRoot.setGravity(Gravity.CENTER_HORIZONTAL);
            FrameLayout.LayoutParams params = RSEngine.getContentSize();
            params.gravity = Gravity.CENTER | Gravity.CENTER_VERTICAL;
            errorRoot.setLayoutParams(params);
            addView(errorRoot);

            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.hfjj_no_net);
            imageView.setLayoutParams(RSEngine.getSize(410, 228));
            errorRoot.addView(imageView);

            TextView errorTxt = RSUIFactory.textView(getContext(), null, errorStr, Typeface.DEFAULT, 28, Color.parseColor("#999999"));
            params = RSEngine.getSize(710, 38);
            params.topMargin = RSScreenUtils.SCREEN_VALUE(28);
            errorTxt.setLayoutParams(params);
            errorTxt.setGravity(Gravity.CENTER);
            errorRoot.addView(errorTxt);

            addRetryBtn(errorRoot);
        }
    }

    public void showErrorState() {
        setupError();
        errorRoot.setVisibility(VISIBLE);
        // The last child of errorRoot is the retry button that addRetryBtn appended.
        View errorRetryBtn = errorRoot.getChildAt(errorRoot.getChildCount() - 1);
        errorRetryBtn.setVisibility(VISIBLE);
        errorRetryBtn.bringToFront();
        if (loadingAnim != null)
            loadingAnim.stopLoadingAnim();
        if (emptyRoot != null)
            emptyRoot.setVisibility(GONE);
        if (loadingRoot != null)
            loadingRoot.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        this.setVisibility(GONE);
    }

    /**
     * Views stay attached and visible; after this a retry tap does nothing until mListener is set
     * again.
     */
    public void destroy() {
        if (loadingAnim != null)
            loadingAnim.stopLoadingAnim();

        mListener = null;
    }

    public void setRetryBtnVisible(boolean show) {
        this.mRetryVisible = show;
    }

    /**
     * Each call creates a new button, so retryBtn ends up pointing to the one built most recently.
     * The button starts GONE and appears only when a show method makes it visible.
     */
    private void addRetryBtn(LinearLayout linearLayout) {
        retryBtn = new FrameLayout(getContext());
        FrameLayout.LayoutParams params = RSEngine.getSize(190, 68);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = RSScreenUtils.SCREEN_VALUE(24);
        retryBtn.setLayoutParams(params);
        linearLayout.addView(retryBtn);
        retryBtn.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#F4F5F6"), 4.0f));
        retryBtn.setVisibility(GONE);
        retryBtn.setClickable(true);
        retryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onRetryClicked();
            }
        });

        TextView tv = RSUIFactory.textView(getContext(), new RSRect(0, 0, 190, 68), "点击重试", Typeface.DEFAULT, 26, Color.parseColor("#666666"));
        tv.setGravity(Gravity.CENTER);
        retryBtn.addView(tv);
    }

    public static interface OnRetryClickListener {
        public void onRetryClicked();
    }


    /**
     * Public and set directly; while it is null, retry taps are ignored.
     */
    public OnRetryClickListener mListener = null;
}
