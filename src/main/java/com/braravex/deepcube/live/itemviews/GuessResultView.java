/*
 * Exposes a guess-result card's avatar, title text and three answer buttons as public fields,
 * looked up in onFinishInflate, so that the caller sets text and click handling.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.xiaoning.R;

/**
 * 猜结果的view
 */
public class GuessResultView extends LinearLayout {
    /**
     * These fields are null until onFinishInflate has run.
     */
    public ImageView iv_head;
    public TextView tv_title_info;
    public Button btn_A;
    public Button btn_B;
    public Button btn_C;

    public GuessResultView(Context context) {
        this(context, null);
    }

    public GuessResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuessResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_title_info = (TextView) findViewById(R.id.tv_title_info);
        btn_A = (Button) findViewById(R.id.btn_A);
        btn_B = (Button) findViewById(R.id.btn_B);
        btn_C = (Button) findViewById(R.id.btn_C);
    }
}
