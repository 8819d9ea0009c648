package com.velvirel.base.rsenginemodule.uikit;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;

/** Makes the engine's labels and images, placed at a frame inside a FrameLayout. */
public class RSUIFactory {

    /**
     * A label at rect with the given text, typeface, size (design units) and colour.
     */
    public static TextView textView(Context context, RSRect rect, String text, Typeface typeface, int fontSize, int color) {
        TextView tv = new TextView(context);
        if (rect != null) {
            tv.setLayoutParams(RSEngine.getFrame(rect));
        }
        tv.setIncludeFontPadding(false);
        tv.setPadding(0, 0, 0, 0);
        tv.setText(text == null ? "" : text);
        if (typeface != null) {
            tv.setTypeface(typeface);
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(fontSize));
        tv.setTextColor(color);
        return tv;
    }

    /**
     * An image at rect that shows defResource (a drawable or a colour) and loads url when it is
     * not empty.
     */
    public static RSImage image(Context context, RSRect rect, String url, int defResource) {
        RSImage img = new RSImage(context);
        if (rect != null) {
            img.setLayoutParams(RSEngine.getFrame(rect));
        }
        img.setDefResource(defResource);
        if (url != null && url.length() > 0) {
            img.setImageUrl(url);
        }
        return img;
    }
}
