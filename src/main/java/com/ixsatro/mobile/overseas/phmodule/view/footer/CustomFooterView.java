/*
 * Builds the pull-up load-more footer: a coloured strip with a spinner and a text label centred
 * side by side in one horizontal row. The overridden setLoadingState and setEndState do the same
 * as onLoading and onNoMore. The loading states show the footer, animate the spinner and set the
 * loading text. The end states stop and hide the spinner and switch the label to the no-more text.
 */
package com.ixsatro.mobile.overseas.phmodule.view.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.velvirel.base.rsenginemodule.uikit.table.RefFooterBase;
import com.ixsatro.mobile.overseas.R;

/**
 * 上拉加载更多的底部
 */
public class CustomFooterView extends RefFooterBase {

    private LinearLayout root;
    TextView lab = null;
    RSLoadingAnim anim = null;
    public int loadMoreH = 0;

    public CustomFooterView(Context context) {
        super(context);
        init(context);
    }

    public CustomFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void init(Context context) {
        setBackgroundColor(context.getResources().getColor(R.color.color_EDEFEF));
        // The strip spans the full screen width in pixels and is 64 units tall, as
        // RSEngine.getSize reads them.
        setLayoutParams(RSEngine.getSize(RSScreenUtils.SCREEN_WIDTH_PX(), 64));
        // The root child fills this footer and centres the spinner and label side by side.
        addView(root = new LinearLayout(context));
        root.setLayoutParams(RSEngine.getParentSize());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);
        loadMoreH = RSScreenUtils.SCREEN_VALUE(20);

        // The spinner is a square 32 screen-scaled units wide, with a 5-unit right margin that
        // keeps it apart from the label.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(32), RSScreenUtils.SCREEN_VALUE(32));
        param.rightMargin = RSScreenUtils.SCREEN_VALUE(5);
        anim = new RSLoadingAnim(context, 6, Color.parseColor("#00b90f"));
        anim.setLayoutParams(param);
        root.addView(anim);

        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lab = RSUIFactory.textView(context, null, "", null, 24, Color.parseColor("#999999"));
        lab.setLayoutParams(param1);
        lab.setText("正在加载更多");
        root.addView(lab);
        // Construction ends in the onComplete state, so a new footer is visible with its spinner
        // animating and the loading text shown.
        onReset();
    }

    /**
     * Makes the footer visible again, restarts and shows the spinner, and puts back the loading
     * text after an end state.
     */
    @Override
    public void setLoadingState() {
        setVisibility(VISIBLE);
        anim.startLoadingAnim();
        anim.setVisibility(VISIBLE);
        lab.setText("正在加载更多");
    }

    /**
     * Only the spinner is hidden here, so the footer stays visible and the no-more text remains on
     * screen.
     */
    @Override
    public void setEndState() {
        anim.stopLoadingAnim();
        anim.setVisibility(GONE);
        lab.setText("没有更多内容了");
    }

    @Override
    public void setLoadingMoreState() {

    }

    public void onReset() {
        onComplete();
    }

    public void onLoading() {
        setVisibility(VISIBLE);
        anim.startLoadingAnim();
        anim.setVisibility(VISIBLE);
        lab.setText("正在加载更多");
    }

    /**
     * Unlike onLoading, this leaves the spinner's visibility as it was. A spinner already hidden
     * by onNoMore or setEndState stays hidden while its animation restarts.
     */
    public void onComplete() {
        setVisibility(VISIBLE);
        anim.startLoadingAnim();
        lab.setText("正在加载更多");
    }

    public void onNoMore() {
        anim.stopLoadingAnim();
        anim.setVisibility(GONE);
        lab.setText("没有更多内容了");
    }
}
