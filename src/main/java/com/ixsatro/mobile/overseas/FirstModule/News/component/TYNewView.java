/*
 * Inflates item_news_new straight into this frame and holds no data or listeners; cells only find
 * it by id and pass it to showWhitchView.
 */
package com.ixsatro.mobile.overseas.FirstModule.News.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ixsatro.mobile.overseas.R;

public class TYNewView extends FrameLayout {

    public TYNewView(Context context) {
        super(context);
        init();
    }

    public TYNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_news_new, this);
    }
}
