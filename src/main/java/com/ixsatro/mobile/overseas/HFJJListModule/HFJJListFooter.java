/*
 * A load-more footer for a list: a spinner and a status label in a centred row, switched by three
 * state callbacks. On the main page, the end state turns into a tappable "load more" prompt, and
 * taps on the label go to mListener. On other pages it shows a no-more-content message instead.
 */
package com.ixsatro.mobile.overseas.HFJJListModule;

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
import com.ixsatro.mobile.overseas.listener.FooterLoadingMoreListener;

public class HFJJListFooter extends RefFooterBase {

    TextView lab = null;
    RSLoadingAnim anim = null;
    /**
     * When true, the end state shows the tap prompt and the label's click handler is active; set
     * it before the end state is applied.
     */
    public boolean isMainPage = false;
    public FooterLoadingMoreListener mListener;

    public HFJJListFooter(Context context) {
        super(context);
        init(context);
    }

    public HFJJListFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HFJJListFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Full screen width and a fixed height of 64.
        this.setLayoutParams(RSEngine.getSize(RSScreenUtils.SCREEN_WIDTH_PX(), 64));

        LinearLayout ll = new LinearLayout(context);
        this.addView(ll);
        ll.setLayoutParams(RSEngine.getParentSize());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER);

        loadMoreH = RSScreenUtils.SCREEN_VALUE(20);

        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(32), RSScreenUtils.SCREEN_VALUE(32));
        llp1.rightMargin = RSScreenUtils.SCREEN_VALUE(5);
        // A spinner 32 scaled units square, with a 5-unit gap before the label.
        anim = new RSLoadingAnim(context, 6, Color.parseColor("#00b90f"));
        anim.setLayoutParams(llp1);
        ll.addView(anim);

        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lab = RSUIFactory.textView(context, null
                , "", null
                , 24
                , Color.parseColor("#999999"));
        lab.setLayoutParams(llp2);
        // The "loading" text stays until one of the state methods replaces it.
        lab.setText("加载中...");
        ll.addView(lab);

        // Does nothing unless isMainPage is true and a listener is set; the footer's own state is
        // not changed here.
        lab.setOnClickListener(v -> {
            if (isMainPage) {
                if (mListener != null) {
                    mListener.loadingMore();
                }
            }
        });
    }

    @Override
    public void setLoadingState() {
        // Shows and starts the spinner, with the label set to "loading more".
        anim.startLoadingAnim();
        anim.setVisibility(VISIBLE);
        lab.setText("正在加载更多");
    }

    @Override
    public void setEndState() {
        // On the main page, the end of the list shows the tap-to-load prompt instead of the final
        // message.
        if (isMainPage) {
            setLoadingMoreState();
        } else {
            anim.stopLoadingAnim();
            anim.setVisibility(GONE);
            lab.setText("没有更多内容了");
        }
    }

    @Override
    public void setLoadingMoreState() {
        // Hides the spinner and shows the prompt to tap for more, which matches the label click
        // handler set up in init.
        anim.stopLoadingAnim();
        anim.setVisibility(GONE);
        lab.setText("点击加载更多内容 >");
    }
}
