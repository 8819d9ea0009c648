/*
 * Exposes the views of a match-follow card (avatar, title, info, content and two buttons) as
 * public fields, looked up in onFinishInflate, for a caller to fill and wire.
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
 * 赛事关注
 */
public class GameFocusView extends LinearLayout {
    /**
     * All of these fields stay null until onFinishInflate runs, so binding must happen after the
     * layout is inflated.
     */
    public ImageView iv_head;
    public TextView tv_content;
    public TextView tv_info;
    public TextView tv_title;
    public Button btn_listener;
    public Button btn_look;

    public GameFocusView(Context context) {
        this(context, null);
    }

    public GameFocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        btn_listener = (Button) findViewById(R.id.btn_listener);
        btn_look = (Button) findViewById(R.id.btn_look);
    }
}
