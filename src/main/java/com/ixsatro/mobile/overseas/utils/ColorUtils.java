/*
 * Maps a numeric type from 1 to 5 to a fixed color or background drawable from app resources. For
 * other types, getColor returns 0, which is fully transparent, so createShape then gives a
 * transparent GradientDrawable. getDrawable returns an empty ColorDrawable in that case instead,
 * and createShapeDrawable only delegates to it.
 */
package com.ixsatro.mobile.overseas.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.ixsatro.mobile.overseas.R;

public class ColorUtils{

    public static int getColor(Context context, int type) {
        switch (type) {
            case 1:
                return context.getResources().getColor(R.color.color_type_1);
            case 2:
                return context.getResources().getColor(R.color.color_type_2);
            case 3:
                return context.getResources().getColor(R.color.color_type_3);
            case 4:
                return context.getResources().getColor(R.color.color_type_4);
            case 5:
                return context.getResources().getColor(R.color.color_type_5);

        }
        // 0 is transparent black in ARGB, and a caller cannot tell it apart from a resource color
        // whose value is also 0.
        return 0;
    }

    public static GradientDrawable createShape(Context context, int type) {
        // A new drawable is made on each call; GradientDrawable defaults to a rectangle, filled
        // here with the type's color.
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(getColor(context, type));
        return shapeDrawable;
    }

    public static Drawable createShapeDrawable(Context context, int type) {
        return getDrawable(context, type);
    }

    //按类型1-5返回对应的背景，其他类型返回空的ColorDrawable
    public static Drawable getDrawable(Context context, int type) {
        switch (type) {
            case 1:
                return context.getResources().getDrawable(R.drawable.shap_news_list_drawable_1);
            case 2:
                return context.getResources().getDrawable(R.drawable.shap_news_list_drawable_2);
            case 3:
                return context.getResources().getDrawable(R.drawable.shap_news_list_drawable_3);
            case 4:
                return context.getResources().getDrawable(R.drawable.shap_news_list_drawable_4);
            case 5:
                return context.getResources().getDrawable(R.drawable.shap_news_list_drawable_5);
            default:
                // A fresh ColorDrawable draws nothing, so callers never receive null.
                return new ColorDrawable();
        }
    }
}
