/*
 * Draws a right-pointing chevron on a white background: two lines run from the frame's top-left
 * and bottom-left corners to the middle of its right edge. The same RSRect gives both the layout
 * params and the drawn coordinates, and lineWidth is scaled by RSScreenUtils.SCREEN_VALUE.
 */
package com.ixsatro.mobile.overseas.FirstModule.Common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

public class TYArrowView extends View {

    private Paint paint = null;
    private RSRect mFrame = null;
    private int lw = 1;
    private int lcolor = 0;

    public TYArrowView(Context context, int color, int lineWidth, RSRect frame) {
        super(context);
        mFrame = frame;
        lw = lineWidth;
        lcolor = color;
        this.setLayoutParams(RSEngine.getFrame(mFrame));
        // Runs after lw and lcolor are stored, because the paint reads them.
        init(context);
    }

    public void init(Context context) {
        setBackgroundColor(Color.WHITE);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(RSScreenUtils.SCREEN_VALUE(lw));
        paint.setColor(lcolor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 20 by 40 frame draws (0,0) to (20,20), then (20,20) to (0,40).
        canvas.drawLine(0, 0, mFrame.width, mFrame.height / 2, paint);
        canvas.drawLine(mFrame.width, mFrame.height / 2, 0, mFrame.height, paint);
    }
}
