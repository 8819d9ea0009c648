/*
 * Inflates item_news_top straight into this frame with no data or listeners; cells find it by id,
 * and TYVideoCell forces it visible at construction.
 */
package com.ixsatro.mobile.overseas.FirstModule.News.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ixsatro.mobile.overseas.R;

public class TYTopView extends FrameLayout {

    public TYTopView(Context context) {
        super(context);
        init();
    }

    public TYTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_news_top, this);
    }
}
