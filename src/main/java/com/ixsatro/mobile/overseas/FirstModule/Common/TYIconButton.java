/*
 * A clickable horizontal row with an image on the left and a text label after it, built once in
 * init and then updated through setIconResource and setText. Both constructors run init, so the
 * icon and label exist before any setter is called.
 */
package com.ixsatro.mobile.overseas.FirstModule.Common;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;

public class TYIconButton extends LinearLayout {

    private RSImage icon = null;
    private TextView txtLab = null;

    public TYIconButton(Context context, int imgWidth, int imgHeight, Typeface typeface, int textSize, int txtColor) {
        super(context);
        // Shorter constructor: uses a spacing of 4 and start-aligned content.
        init(context, imgWidth, imgHeight, typeface, textSize, 4, txtColor, false);
    }
    public TYIconButton(Context context, int imgWidth, int imgHeight, Typeface typeface, int textSize, int spc, int txtColor, boolean isCenterType) {
        super(context);
        init(context, imgWidth, imgHeight, typeface, textSize, spc, txtColor, isCenterType);
    }

    public void init(Context context, int imgWidth, int imgHeight, Typeface typeface, int textSize, int spc, int txtColor, boolean isCenterType) {

        setClickable(true);

        setOrientation(LinearLayout.HORIZONTAL);
        // When centered, the icon and label sit together in the middle of the row; otherwise they
        // are vertically centered and packed against the start edge.
        if (isCenterType) {
            setGravity(Gravity.CENTER);
        } else {
            setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        }

        icon = RSUIFactory.image(context, null, "", 0);
        icon.setLayoutParams(RSEngine.getLinearSize(
                imgWidth, imgHeight));
        addView(icon);

        txtLab = RSUIFactory.textView(context, null, "", typeface, textSize, txtColor);
        // The label's layout is built from spc, so spc sets the gap between the icon and the text.
        txtLab.setLayoutParams(RSEngine.getLinearContentSize(0, spc, true));
        addView(txtLab);

    }

    public void setIconResource(int resId) {

        icon.setDefResource(resId);
    }

    public void setText(String text) {

        txtLab.setText(text);
    }

    public String getText() {
        return txtLab.getText().toString();
    }
}
