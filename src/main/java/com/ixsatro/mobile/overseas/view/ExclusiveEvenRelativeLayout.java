/*
 * Each time a touch is dispatched or handled here, or a hover event is checked for interception,
 * asks a registered ViewGroup not to intercept touches. That keeps the registered view from taking
 * a gesture that starts inside this layout. With no view registered, the calls return at once.
 */
package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 触摸时禁止冲突的View拦截事件
 */
public class ExclusiveEvenRelativeLayout extends RelativeLayout{
    /**
     * 有滑动事件冲突的View
     */
    private ViewGroup mConflictingView = null;

    public ExclusiveEvenRelativeLayout(Context context) {
        super(context);
    }

    public ExclusiveEvenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExclusiveEvenRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExclusiveEvenRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        interceptTouchEvent();
        return super.onTouchEvent(event);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        interceptTouchEvent();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        interceptTouchEvent();
        return super.onInterceptHoverEvent(event);
    }

    /**
     * 设置有滑动事件冲突的View
     * @param view
     */
    public void setConflictingView(ViewGroup view){
        this.mConflictingView = view;
    }

    /**
     * 解决滑动事件冲突
     */
    private void interceptTouchEvent() {
        if (mConflictingView == null){
            return;
        }
        mConflictingView.requestDisallowInterceptTouchEvent(true);
    }



}
