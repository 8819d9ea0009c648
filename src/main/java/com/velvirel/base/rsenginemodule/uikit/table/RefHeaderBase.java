package com.velvirel.base.rsenginemodule.uikit.table;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the pull-to-refresh header of a RefTableView. Its height (its layout params) is the
 * distance to pull for a refresh. The table drives it through RefHeaderAnimInterface, which the
 * header implements; animListener (set by the table) is told when the done animation has ended.
 */
public class RefHeaderBase extends FrameLayout {

    public RefHeaderAnimInterface animListener = null;

    public interface RefHeaderAnimInterface {
        /** Pulled placeLoadingFrame pixels, less than the header height. */
        void setNormalState(int placeLoadingFrame);

        /** Pulled far enough: releasing now refreshes. */
        void setCanRefereshState(int placeLoadingFrame);

        /** Refreshing. */
        void setLoadingState();

        /** The data arrived: show the done animation, then call onAnimDone. */
        void setLoadingEndState();

        /** Back to the start. */
        void resetAnim();

        /** The done animation has ended. */
        void onAnimDone();
    }

    public RefHeaderBase(Context context) {
        super(context);
    }

    public RefHeaderBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefHeaderBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Height at which a pull becomes a refresh, in pixels. */
    public int getRefereshHeight() {
        if (getLayoutParams() != null && getLayoutParams().height > 0) {
            return getLayoutParams().height;
        }
        return getMeasuredHeight();
    }
}
