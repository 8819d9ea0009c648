/*
 * A single flag gates both touch interception and touch handling. With it false the pager ignores
 * swipes entirely while setCurrentItem still changes pages.
 */
package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off (pages then change only from code).
 */
public class CustomSlideViewPager extends ViewPager {

    private boolean mCanScroll = true;

    public CustomSlideViewPager(Context context) {
        super(context);
    }

    public CustomSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off, false is returned without running ViewPager's logic, so touches
        // stay with the pages.
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The same flag here stops the pager from acting on touches that reach it directly.
        return mCanScroll && super.onTouchEvent(ev);
    }
}
