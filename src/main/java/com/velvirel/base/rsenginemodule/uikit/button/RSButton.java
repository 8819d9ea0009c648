package com.velvirel.base.rsenginemodule.uikit.button;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

/**
 * A button with a centred title and two backgrounds: the normal one and the "focus" one (for
 * example the followed state), switched by setFocusStyle.
 */
public class RSButton extends FrameLayout {

    private final TextView titleLab;
    private Drawable norDrawable = null;
    private Drawable focusDrawable = null;
    private boolean focusStyle = false;

    public RSButton(Context context) {
        this(context, null);
    }

    public RSButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        titleLab = new TextView(context);
        titleLab.setGravity(Gravity.CENTER);
        titleLab.setSingleLine();
        titleLab.setIncludeFontPadding(false);
        addView(titleLab, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param fontSize text size, in design units when scale is true (pixels otherwise)
     */
    public void setButtonTitle(String title, int fontSize, Typeface typeface, int color, boolean scale) {
        titleLab.setText(title == null ? "" : title);
        titleLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale ? RSScreenUtils.SCREEN_VALUE_T(fontSize) : fontSize);
        if (typeface != null) {
            titleLab.setTypeface(typeface);
        }
        titleLab.setTextColor(color);
    }

    public TextView getTitleLabel() {
        return titleLab;
    }

    public void setNorDrawable(Drawable d) {
        norDrawable = d;
        applyBackground();
    }

    public void setFocusDrawable(Drawable d) {
        focusDrawable = d;
        applyBackground();
    }

    /** true shows the focus background, false the normal one. */
    public void setFocusStyle(boolean focus) {
        focusStyle = focus;
        applyBackground();
    }

    public boolean isFocusStyle() {
        return focusStyle;
    }

    private void applyBackground() {
        Drawable d = focusStyle && focusDrawable != null ? focusDrawable : norDrawable;
        setBackground(d);
    }
}
