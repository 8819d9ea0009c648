/*
 * Applies one shared typeface to every instance. Each constructor runs init, which asks the
 * class-wide loader for the face and calls setTypeface only when it got one. The loader reads the
 * asset once per process and caches the result in static fields, so later views reuse the same
 * object.
 */
package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in the DIN Pro face (assets/DINPro-Medium.otf), used for numbers, dates and titles.
 * Without the font file it keeps the default face.
 */
public class DinProTextView extends AppCompatTextView {

    private static final String FONT = "DINPro-Medium.otf";
    /**
     * Cached face, shared by all instances; it stays null when the asset load threw.
     */
    private static Typeface sTypeface;
    /**
     * Set before the load is tried, so a load that failed is not tried again for later views.
     */
    private static boolean sLoaded;

    public DinProTextView(Context context) {
        super(context);
        init(context);
    }

    public DinProTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DinProTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        Typeface typeface = getDinPro(context);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    /**
     * Synchronized on the class so the flag and the face are checked and written together when
     * views are built on more than one thread.
     */
    private static synchronized Typeface getDinPro(Context context) {
        if (!sLoaded) {
            sLoaded = true;
            try {
                sTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT);
            } catch (RuntimeException e) {
                sTypeface = null;
            }
        }
        return sTypeface;
    }
}
