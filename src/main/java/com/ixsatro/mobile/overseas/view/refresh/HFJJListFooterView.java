/*
 * Shows the bottom row of a list, with a small spinning loading animation next to a status text.
 * The constructor inflates layout_footer_view_new and adds the animation into the fr_root
 * container. The state methods then switch between a loading look, with the animation shown and
 * spinning, and finished looks, where the animation is stopped and hidden.
 */
package com.ixsatro.mobile.overseas.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.ixsatro.mobile.overseas.R;

public class HFJJListFooterView extends FrameLayout {

    private TextView mFooterTextView;
    private RelativeLayout mHeadContainer;
    private FrameLayout mFrRoot;
    private RSLoadingAnim mLoadingView;

    public HFJJListFooterView(Context context) {

        super(context);

        LayoutInflater.from(context).inflate(R.layout.layout_footer_view_new, this);

        mFooterTextView = findViewById(R.id.footer_text_view);
        mHeadContainer = findViewById(R.id.head_container);
        mFrRoot = findViewById(R.id.fr_root);

        // Width, height (32 by 32) and right margin (5) are each passed through
        // RSScreenUtils.SCREEN_VALUE before use.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(32), RSScreenUtils.SCREEN_VALUE(32));
        params.rightMargin = RSScreenUtils.SCREEN_VALUE(5);

        mLoadingView = new RSLoadingAnim(context, 6, Color.parseColor("#3F51B5"));
        mLoadingView.setLayoutParams(params);
        mFrRoot.addView(mLoadingView);

    }

    /**
     * Shows the animation and replaces the footer text with the load-more message.
     */
    public void setLoadingState() {
        mLoadingView.startLoadingAnim();
        mLoadingView.setVisibility(VISIBLE);

        mFooterTextView.setText("正在加載更多");
    }

    public void setEndState() {
        mLoadingView.stopLoadingAnim();
        mLoadingView.setVisibility(GONE);
        mFooterTextView.setText("沒有更多內容了");
    }

    /**
     * Only hides the animation and leaves whatever footer text was set before, unlike setEndState.
     */
    public void setLoadingEndState() {
        mLoadingView.stopLoadingAnim();
        mLoadingView.setVisibility(GONE);
    }

    /**
     * Same as setEndState, but the caller supplies the footer text.
     */
    public void setNoMoreDataState(String text){
        mLoadingView.stopLoadingAnim();
        mLoadingView.setVisibility(GONE);

        mFooterTextView.setText(text);
    }

    public void setBottomTxtColor(int color){
        mFooterTextView.setTextColor(color);
    }
}
