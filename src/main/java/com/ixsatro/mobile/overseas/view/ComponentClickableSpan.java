package com.ixsatro.mobile.overseas.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable link text in the app's link colour, without underline.
 */
public abstract class ComponentClickableSpan extends ClickableSpan {

    private static final int LINK_COLOR = Color.parseColor("#1E64B4");

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(LINK_COLOR);
        ds.setUnderlineText(false);
    }
}
