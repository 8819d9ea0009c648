package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scrolling to {@link Callbacks}.
 */
public class CustomScrollView extends ScrollView {

    public interface Callbacks {
        /** Called on every scroll change: the new (startX, startY) and the old (endX, endY) positions. */
        void onScrollChanged(int startX, int startY, int endX, int endY);

        /** A nested scroll of the given type ended. */
        void stopNestedScroll(int scrollState);

        /** A nested scroll ended. */
        void stopNestedScroll();
    }

    private Callbacks mCallbacks;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks != null) {
            mCallbacks.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void stopNestedScroll() {
        super.stopNestedScroll();
        if (mCallbacks != null) {
            mCallbacks.stopNestedScroll();
        }
    }
}
