/*
 * A footer whose single text line reports paging state, with a flag set per state that callers can
 * read or override.
 */
package com.braravex.deepcube.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.xiaoning.R;

public class LoadMoreView extends LinearLayout {

    private TextView tvLoading;

    private boolean isMoreStatus = false;

    public static final int LOAD_LOADING = 0x01;
    public static final int LOAD_COMPLETE = 0x02;
    public static final int LOAD_FIAL = 0x03;
    public static final int LOAD_NO_MORE = 0x04;

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvLoading = (TextView) findViewById(R.id.tv_loading);
    }

    /**
     * The text is made visible first, so every state except LOAD_NO_MORE shows it; an unknown
     * status leaves both the text and the flag unchanged. The flag ends true after LOAD_COMPLETE
     * or LOAD_FIAL and false after LOAD_LOADING or LOAD_NO_MORE. For example, LOADING followed by
     * FIAL turns it from false to true.
     */
    public void setLoadingStatus(int status) {
        tvLoading.setVisibility(View.VISIBLE);
        switch (status) {
            case LOAD_LOADING:
                tvLoading.setText(R.string.cubee_aiball_app_loading);
                isMoreStatus = false;
                break;
            case LOAD_COMPLETE:
                tvLoading.setText(R.string.cubee_aiball_app_loading_complete);
                isMoreStatus = true;
                break;
            case LOAD_FIAL:
                tvLoading.setText(R.string.cubee_aiball_app_fail);
                isMoreStatus = true;
                break;
            case LOAD_NO_MORE:
                tvLoading.setText(R.string.cubee_aiball_app_no_more_data);
                // The no-more state hides the footer text entirely, so the text set above shows
                // only if a later status makes it visible again.
                tvLoading.setVisibility(View.GONE);
                isMoreStatus = false;
                break;
        }
    }

    public boolean getMoreStatus() {
        return isMoreStatus;
    }

    public void isMoreStatus(boolean isMoreStatus) {
        this.isMoreStatus = isMoreStatus;
    }
}
