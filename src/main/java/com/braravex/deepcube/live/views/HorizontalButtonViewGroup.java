/*
 * Lays out a row of rounded outline buttons, one per InteractiveBtnBean, sharing the width
 * equally. Each tap reports the button's position and bean to the listener set by
 * setOnBtnClickListener. newButton builds the styled TextView and is static and package-visible,
 * so it works without an instance.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.deepcube.live.bean.InteractiveBtnBean;

import java.util.List;

/**
 * The buttons of an interactive card side by side, equally wide.
 */
public class HorizontalButtonViewGroup extends LinearLayout {
    private OnBtnClickListener mListener;

    public HorizontalButtonViewGroup(Context context) {
        this(context, null);
    }

    public HorizontalButtonViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(List<InteractiveBtnBean> buttons) {
        // Existing buttons are removed first, so each call replaces the row; a null list leaves
        // the row empty.
        removeAllViews();
        if (buttons == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < buttons.size(); i++) {
            final int position = i;
            final InteractiveBtnBean btn = buttons.get(i);
            TextView tv = newButton(getContext(), btn.name);
            // Width 0 with weight 1 splits the row equally. At density 2 each button is 64 px
            // high, and every button after the first gets a 16 px left margin.
            LayoutParams lp = new LayoutParams(0, (int) (32 * density), 1f);
            if (i > 0) {
                lp.leftMargin = (int) (8 * density);
            }
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after setData still receives
                    // taps, and a tap does nothing while none is set.
                    if (mListener != null) {
                        mListener.onBtnClick(position, btn);
                    }
                }
            });
            addView(tv, lp);
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mListener = listener;
    }

    /**
     * A rounded outline button of the assistant's cards.
     */
    static TextView newButton(Context context, CharSequence text) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.parseColor("#1E88E5"));
        int padding = (int) (10 * density);
        tv.setPadding(padding, 0, padding, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(16 * density);
        // The stroke is the density truncated to whole pixels but at least 1 px: 1 px at density
        // 1.5, and 3 px at density 3.
        bg.setStroke((int) Math.max(1, density), Color.parseColor("#1E88E5"));
        bg.setColor(Color.WHITE);
        tv.setBackground(bg);
        return tv;
    }

    public interface OnBtnClickListener {
        void onBtnClick(int position, InteractiveBtnBean btn);
    }
}
