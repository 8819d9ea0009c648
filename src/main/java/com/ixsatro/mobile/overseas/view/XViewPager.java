/*
 * A ViewPager whose touch paging is off until setScrollble(true). While it is off, neither touch
 * handler passes events to ViewPager, so swiping does nothing while code can still change pages.
 */
package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class XViewPager extends ViewPager {

	private boolean scrollble = false;

    public XViewPager(Context context) {
        super(context);
    }
    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	// Paging by touch only when scrolling is enabled; exceptions from the parent are ignored
    	try {
			if (scrollble) {
				return super.onTouchEvent(ev);
			}
		} catch (IllegalArgumentException e) {
		} catch (ArrayIndexOutOfBoundsException e) {
		}
        return false;
    }
	
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Same gate as onTouchEvent: returning false never takes events from children, and the two
        // exceptions from ViewPager are swallowed.
        try {
        	if (scrollble) {
        		return super.onInterceptTouchEvent(ev);
			}
		} catch (IllegalArgumentException e) {
		} catch (ArrayIndexOutOfBoundsException e) {
		}
    	return false;
    }

	public boolean isScrollble() {
		return scrollble;
	}

	public void setScrollble(boolean scrollble) {
		this.scrollble = scrollble;
	}
    
}
