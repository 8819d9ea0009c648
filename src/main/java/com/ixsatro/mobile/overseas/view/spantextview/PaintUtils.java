package com.ixsatro.mobile.overseas.view.spantextview;

import android.graphics.Paint;

/**
 * Paint 的工具类
 */

public class PaintUtils {
    //根据指定的文字内容和指定大小的 paint 计算该 paint 刚好能够完整显示该段文字的宽度
    public static int getTheTextNeedWidth(Paint paint, String text){

        // Adds up per-character widths. Empty text returns 0.
        int length = text.length();
        float paintWidth = 0;
        float[] arr = new float[length];
        paint.getTextWidths(text, arr);
        for (int i = 0; i < length; i++){

            // Widths are summed as floats so fractional parts are kept, and the total is
            // rounded up once at the end.
            paintWidth += arr[i];
        }

        return (int) Math.ceil(paintWidth);
    }
}
