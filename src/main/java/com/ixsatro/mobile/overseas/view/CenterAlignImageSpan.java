/*
 * ImageSpan for a bitmap that sets the line's font metrics around the image's height and draws the
 * image centred between the line's top and bottom.
 */
package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int halfDrHeight = (rect.bottom - rect.top) / 2;
            int quarterFontHeight = fontHeight / 4;
            // Example: image 40px tall, font top-to-bottom 32px: half is 20 and quarter 8, so top
            // and ascent become -28 and bottom and descent 12, a span exactly 40px tall.
            int bottomOffset = halfDrHeight - quarterFontHeight;

            fm.top = -(halfDrHeight + quarterFontHeight);
            fm.ascent = -(halfDrHeight + quarterFontHeight);
            fm.bottom = bottomOffset;
            fm.descent = bottomOffset;
        }
        // The width is bounds.right, which equals the image width when the bounds start at x 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // bounds.bottom serves as the height, so the bounds are expected to start at y 0.
        int drawableHeight = drawable.getBounds().bottom;
        int rawHeight = (bottom - top - drawableHeight) / 2;
        // Example: line top 0, bottom 60 and image 40 give an offset of 10, leaving 10px above and
        // below.
        int transY = top + rawHeight;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
