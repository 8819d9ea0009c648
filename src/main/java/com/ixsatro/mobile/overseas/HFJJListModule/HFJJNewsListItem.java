package com.ixsatro.mobile.overseas.HFJJListModule;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Row for news video items (list type 100001). Their HFJJModel is filled by parseNewsVideoData,
 * and the row shows it, takes the list player and the end view, and reports taps exactly like the
 * match video row it extends.
 */
public class HFJJNewsListItem extends HFJJListItem {

    public static final int viewType = 100001;

    public HFJJNewsListItem(Context context) {
        super(context);
    }

    public HFJJNewsListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HFJJNewsListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
