/*
 * A single-line text view that scrolls its text endlessly as a marquee, and it always reports
 * itself focused because the platform runs marquees only on focused or selected views.
 */
package com.ixsatro.mobile.overseas.MultiVideoModule;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setMaxLines(1);
        // -1 repeats the marquee indefinitely.
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }
    @Override
    public boolean isFocused() {
        return true;
    }
}
