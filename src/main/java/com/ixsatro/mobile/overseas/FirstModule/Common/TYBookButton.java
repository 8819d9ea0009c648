/*
 * A clickable pill with an icon and a label that switches between booked and unbooked looks, plus
 * a delayed look that hides both and shows one centred label. init creates the three children once
 * at the unbooked positions; setBookState and setDelayState only move, restyle, show or hide them.
 * isBooked holds the last value passed to setBookState, and setDelayState leaves it as it was.
 */
package com.ixsatro.mobile.overseas.FirstModule.Common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.overseas.R;

public class TYBookButton extends FrameLayout {
    private RSImage icon = null;
    private TextView txtLab = null;
    private TextView delayLab = null;
    public boolean isBooked = false;

    public TYBookButton(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);

        // Frames are in RSRect design units. The icon and label sit side by side, while the delay
        // label spans x 10 to 110 across both and starts hidden.
        icon = RSUIFactory.image(context, new RSRect(22, 6, 28, 28), "", 0);
        addView(icon);
        txtLab = RSUIFactory.textView(context, new RSRect(54, 4,
                46, 32),  "", TYFont.shared().medium, 20, Color.WHITE);
        txtLab.setGravity(Gravity.CENTER_VERTICAL);
        txtLab.setSingleLine();
        addView(txtLab);

        delayLab = RSUIFactory.textView(context, new RSRect(10, 4,
                100, 32),  "已延期", TYFont.shared().regular, 20, Color.parseColor("#333333"));
        delayLab.setGravity(Gravity.CENTER);
        addView(delayLab);
        delayLab.setVisibility(GONE);
    }

    public void setBookState(boolean state) {
        isBooked = state;

        // Showing the icon and label and hiding the delay label first undoes any earlier
        // setDelayState.
        icon.setVisibility(VISIBLE);
        txtLab.setVisibility(VISIBLE);
        delayLab.setVisibility(GONE);
        if (state) {
            // Booked moves the icon left from x 22 to 10 and widens the label from 46 to 76 units
            // at x 42 for the longer text, on a flat light-grey fill.
            icon.setLayoutParams(RSEngine.getFrame(10, 6, 28, 28, true));
            icon.requestLayout();
            icon.setDefResource(R.drawable.hot_match_book);
            txtLab.setLayoutParams(RSEngine.getFrame(42, 4, 76, 32, true));
            txtLab.requestLayout();
            txtLab.setText("已预约");
            txtLab.setTextColor(Color.parseColor("#16E083"));
            setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#f7f7f7")));
        }
        else {
            // Unbooked restores the init positions, with white text on a left-to-right green
            // gradient.
            icon.setLayoutParams(RSEngine.getFrame(22, 6, 28, 28, true));
            icon.requestLayout();
            icon.setDefResource(R.drawable.hot_match_unbook);
            txtLab.setText("预约");
            txtLab.setLayoutParams(RSEngine.getFrame(54, 4, 46, 32, true));
            txtLab.requestLayout();
            txtLab.setTextColor(Color.parseColor("#ffffff"));
            setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT, "#16E05A", "#16E09D", 20));
        }
    }

    public void setDelayState() {
        setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#f7f7f7")));
        icon.setVisibility(GONE);
        txtLab.setVisibility(GONE);
        delayLab.setVisibility(VISIBLE);
    }
}
