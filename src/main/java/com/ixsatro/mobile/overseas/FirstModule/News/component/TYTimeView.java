/*
 * Inflates item_news_time into this frame and keeps a reference to its time text view. setData
 * writes the given string as-is with no formatting or parsing, so callers must pass the final
 * display text, such as the item's creation time already formatted.
 */
package com.ixsatro.mobile.overseas.FirstModule.News.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;

public class TYTimeView extends FrameLayout {

    private LinearLayout llNewsLine;
    private TextView txtTime;

    public TYTimeView(Context context) {
        super(context);
        init();
    }

    public TYTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_news_time, this);
        llNewsLine = (LinearLayout) findViewById(R.id.ll_news_line);
        txtTime = (TextView) findViewById(R.id.txt_time);
    }

    public void setData(String create_time){
        txtTime.setText(create_time);
    }
}
