/*
 * Builds two centred children in code, a loading arc and a grey text line, and switches between
 * them as SmartRefreshLayout reports its states. The noMoreData flag takes priority over
 * everything else. Once setNoMoreData(true) is called, the text shows and later state changes are
 * ignored until it is set back to false. onFinish only stops the arc and asks for no delay before
 * the footer closes.
 */
package com.common.utils.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Load-more footer of SmartRefreshLayout: a turning arc while the next page loads, and a line of
 * text (set by the page, see {@link #setTextNothingDesc(String)}) once there is no more data.
 */
public class CustomExtensionRefreshFooter extends SimpleComponent implements RefreshFooter {

    private FooterLoadingAnim loadingView;
    private TextView nothingView;
    private boolean noMoreData;

    public CustomExtensionRefreshFooter(Context context) {
        this(context, null);
    }

    public CustomExtensionRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomExtensionRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Top and bottom padding of 30, and an arc of 40 by 40, all passed through
        // HeaderCycleAnimView.screenValue.
        int padding = HeaderCycleAnimView.screenValue(30, context);
        setPadding(0, padding, 0, padding);

        int size = HeaderCycleAnimView.screenValue(40, context);
        loadingView = new FooterLoadingAnim(context, 6, Color.parseColor("#0076FF"));
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(size, size);
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(loadingView, loadingParams);
        // Both children start hidden, so nothing shows until a loading state or setNoMoreData
        // makes one visible.
        loadingView.setVisibility(View.GONE);

        nothingView = new TextView(context);
        nothingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        nothingView.setTextColor(Color.parseColor("#999999"));
        nothingView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(nothingView, textParams);
        nothingView.setVisibility(View.GONE);
    }

    /** The text shown when the list has no more data. */
    public void setTextNothingDesc(String text) {
        nothingView.setText(text);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Kept so that onStateChanged can leave the text in place while the list is exhausted.
        this.noMoreData = noMoreData;
        if (noMoreData) {
            // The arc is stopped so it cannot keep turning behind the text.
            loadingView.stopLoadingAnim();
            nothingView.setVisibility(View.VISIBLE);
        } else {
            nothingView.setVisibility(View.GONE);
        }
        // Returning true tells the layout that this footer handles the no-more-data state itself.
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // With no more data, pulls and loads must not hide the text or restart the arc.
        if (noMoreData) {
            return;
        }
        switch (newState) {
            // Each of the three loading states hides the text and starts the arc, and None stops
            // the arc. Every other state leaves both views as they are.
            case PullUpToLoad:
            case LoadReleased:
            case Loading:
                nothingView.setVisibility(View.GONE);
                loadingView.startLoadingAnim();
                break;
            case None:
                loadingView.stopLoadingAnim();
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        loadingView.stopLoadingAnim();
        // A delay of 0 ms lets the layout close the footer at once.
        return 0;
    }
}
