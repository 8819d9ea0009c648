/*
 * Stand-in for opacapp's multiline-collapsingtoolbar CollapsingToolbarLayout: hands on to the
 * served Material CollapsingToolbarLayout, which collapses the title with the AppBarLayout (the
 * title is drawn on one line here instead of several).
 */
package net.opacapp.multilinecollapsingtoolbar;

import android.content.Context;
import android.util.AttributeSet;

public class CollapsingToolbarLayout extends com.google.android.material.appbar.CollapsingToolbarLayout {

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
