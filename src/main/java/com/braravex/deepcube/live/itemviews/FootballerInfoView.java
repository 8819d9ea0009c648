/*
 * Holds the player info row's text view and its two follow buttons as public fields, filled from
 * the layout in onFinishInflate, so that a caller can bind text and click handlers directly.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.xiaoning.R;

/**
 * 球员信息view
 */
public class FootballerInfoView extends LinearLayout {
    /**
     * These fields remain null until onFinishInflate has looked them up from the inflated layout.
     */
    public TextView tv_info;
    public Button btn_game_focus;
    public Button btn_cancel_focus;

    public FootballerInfoView(Context context) {
        this(context, null);
    }

    public FootballerInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootballerInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_info = (TextView) findViewById(R.id.tv_info);
        btn_game_focus = (Button) findViewById(R.id.btn_game_focus);
        btn_cancel_focus = (Button) findViewById(R.id.btn_cancel_focus);
    }
}
