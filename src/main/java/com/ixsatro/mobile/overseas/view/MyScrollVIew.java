/*
 * Behaves exactly like ScrollView. Each of its three constructors only passes its arguments to the
 * matching superclass constructor and adds no state or behaviour.
 */
package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of the buy pages.
 */
public class MyScrollVIew extends ScrollView {

    public MyScrollVIew(Context context) {
        super(context);
    }

    public MyScrollVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
