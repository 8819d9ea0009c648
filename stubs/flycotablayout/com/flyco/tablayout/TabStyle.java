/*
 * Stand-in helper for FlycoTabLayout (not a class of the library): the look shared by the tab
 * layouts of this stand-in, read from the layout's tl_* attributes when present, with plain
 * defaults otherwise, and the message badges shown beside a tab title.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class TabStyle {

    int textSelectColor = Color.parseColor("#222222");
    int textUnselectColor = Color.parseColor("#888888");
    int indicatorColor = Color.parseColor("#E8341C");
    float textSizePx;
    float indicatorHeightPx;
    float indicatorWidthPx = -1;
    float indicatorCornerPx;
    float tabPaddingPx;
    boolean tabSpaceEqual;
    boolean indicatorShown = true;
    boolean boldWhenSelected;

    private final Context context;

    TabStyle(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    TabStyle(Context context, AttributeSet attrs, boolean tabSpaceEqualByDefault) {
        this.context = context;
        tabSpaceEqual = tabSpaceEqualByDefault;
        textSizePx = sp(14);
        indicatorHeightPx = dp(2);
        tabPaddingPx = dp(20);
        if (attrs == null) {
            return;
        }
        // Only attributes written on the tag itself are read here. The library resolves its tl_*
        // attributes through obtainStyledAttributes, so values set in a style or theme are seen
        // there but not in this stub.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name == null || !name.startsWith("tl_")) {
                continue;
            }
            try {
                switch (name) {
                    case "tl_textSelectColor":
                        textSelectColor = color(attrs, i, textSelectColor);
                        break;
                    case "tl_textUnselectColor":
                        textUnselectColor = color(attrs, i, textUnselectColor);
                        break;
                    case "tl_indicator_color":
                        indicatorColor = color(attrs, i, indicatorColor);
                        break;
                    case "tl_textsize":
                        textSizePx = dimension(attrs, i, textSizePx);
                        break;
                    case "tl_indicator_height":
                        indicatorHeightPx = dimension(attrs, i, indicatorHeightPx);
                        indicatorShown = indicatorHeightPx > 0;
                        break;
                    case "tl_indicator_width":
                        indicatorWidthPx = dimension(attrs, i, indicatorWidthPx);
                        break;
                    case "tl_indicator_corner_radius":
                        indicatorCornerPx = dimension(attrs, i, indicatorCornerPx);
                        break;
                    case "tl_tab_padding":
                        tabPaddingPx = dimension(attrs, i, tabPaddingPx);
                        break;
                    case "tl_tab_space_equal":
                        tabSpaceEqual = attrs.getAttributeBooleanValue(i, tabSpaceEqual);
                        break;
                    case "tl_textBold":
                        // Any value except 0 or NONE turns on bold for the selected tab only. So
                        // BOTH, which in the library makes every tab bold, here bolds just the
                        // current one.
                        boldWhenSelected = !"0".equals(attrs.getAttributeValue(i)) && !"NONE".equalsIgnoreCase(attrs.getAttributeValue(i));
                        break;
                    default:
                        break;
                }
            } catch (RuntimeException ignored) {
                // a value this stand-in cannot read keeps the default
            }
        }
    }

    private int color(AttributeSet attrs, int i, int def) {
        int res = attrs.getAttributeResourceValue(i, 0);
        if (res != 0) {
            return context.getResources().getColor(res, context.getTheme());
        }
        String v = attrs.getAttributeValue(i);
        return v == null ? def : Color.parseColor(v);
    }

    private float dimension(AttributeSet attrs, int i, float def) {
        int res = attrs.getAttributeResourceValue(i, 0);
        if (res != 0) {
            return context.getResources().getDimension(res);
        }
        String v = attrs.getAttributeValue(i);
        if (v == null) {
            return def;
        }
        v = v.trim();
        float scale;
        String num;
        if (v.endsWith("dip")) {
            num = v.substring(0, v.length() - 3);
            scale = dp(1);
        } else if (v.endsWith("dp")) {
            num = v.substring(0, v.length() - 2);
            scale = dp(1);
        } else if (v.endsWith("sp")) {
            num = v.substring(0, v.length() - 2);
            scale = sp(1);
        } else if (v.endsWith("px")) {
            num = v.substring(0, v.length() - 2);
            scale = 1;
        } else {
            num = v;
            scale = 1;
        }
        return Float.parseFloat(num) * scale;
    }

    float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, context.getResources().getDisplayMetrics());
    }

    /**
     * One tab: the title, then the red number badge (showMsg) and the plain count (showMsg2),
     * both hidden until asked for.
     */
    LinearLayout newTab(CharSequence title) {
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.HORIZONTAL);
        tab.setGravity(Gravity.CENTER);
        TextView titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        tab.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth((int) dp(16));
        badge.setPadding((int) dp(4), 0, (int) dp(4), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F6404F"));
        bg.setCornerRadius(dp(8));
        badge.setBackground(bg);
        badge.setVisibility(View.GONE);
        LinearLayout.LayoutParams badgeLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                (int) dp(16));
        badgeLp.gravity = Gravity.TOP;
        badgeLp.leftMargin = (int) dp(2);
        tab.addView(badge, badgeLp);

        TextView count = new TextView(context);
        count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        count.setVisibility(View.GONE);
        LinearLayout.LayoutParams countLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        countLp.gravity = Gravity.TOP;
        countLp.leftMargin = (int) dp(2);
        tab.addView(count, countLp);
        return tab;
    }

    static TextView title(View tab) {
        return (TextView) ((LinearLayout) tab).getChildAt(0);
    }

    static TextView badge(View tab) {
        return (TextView) ((LinearLayout) tab).getChildAt(1);
    }

    static TextView count(View tab) {
        return (TextView) ((LinearLayout) tab).getChildAt(2);
    }

    /** A number badge; 0 or less shows a plain dot, more than 99 shows "99+". */
    static void showBadge(View tab, int num) {
        TextView badge = badge(tab);
        badge.setText(num <= 0 ? "" : num > 99 ? "99+" : String.valueOf(num));
        badge.setVisibility(View.VISIBLE);
    }

    /** The count written small beside the title, in the title's colour. */
    static void showCount(View tab, int num) {
        TextView count = count(tab);
        count.setText(String.valueOf(num));
        count.setTextColor(title(tab).getCurrentTextColor());
        count.setVisibility(View.VISIBLE);
    }

    void select(View tab, boolean selected) {
        TextView t = title(tab);
        t.setTextColor(selected ? textSelectColor : textUnselectColor);
        if (boldWhenSelected) {
            t.getPaint().setFakeBoldText(selected);
        }
        TextView c = count(tab);
        c.setTextColor(t.getCurrentTextColor());
    }
}
