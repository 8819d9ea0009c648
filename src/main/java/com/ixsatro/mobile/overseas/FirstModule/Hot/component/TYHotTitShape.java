/*
 * Draws a title tag: a trapezoid filled with a two-color diagonal gradient, its right edge
 * slanting inward toward the bottom, with white text centered on it. setShapInfo stores the text
 * and colors and sizes the view from the text width. onDraw reads those fields and draws nothing
 * until that call has set a positive mWidth.
 */
package com.ixsatro.mobile.overseas.FirstModule.Hot.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;

public class TYHotTitShape extends View {
    public Paint mPaint = null;
    public int mWidth = -1;
    public int sColor = 0;
    public int eColor = 0;
    public String titStr = "";
    public final int mh = RSScreenUtils.SCREEN_VALUE(56);
    public final int space = RSScreenUtils.SCREEN_VALUE(4);

    public TYHotTitShape(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0f);
    }

    public void setShapInfo(String str, int s, int e) {
        this.titStr = str;
        // The width is the title's text width as measured by RSEngine.getTextWidth at size 32,
        // plus SCREEN_VALUE(44) of padding, so the tag grows with the title while the height stays
        // fixed at mh.
        mWidth = RSEngine.getTextWidth(str, 32, true) + RSScreenUtils.SCREEN_VALUE(44);
        this.sColor = s;
        this.eColor = e;
        // These lines write into the existing layout params, so params must already be set on this
        // view before the call; the cell sets them when it creates the shape.
        getLayoutParams().width = mWidth;
        getLayoutParams().height = mh;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mWidth > 0) {
            final float endX = mWidth;
            final float endY = mh;

            // The gradient runs from the top-left corner to the bottom-right corner, going from
            // sColor to eColor.
            LinearGradient linear = new LinearGradient(0, 0, endX, endY,
                    new int[]{sColor, eColor},
                    null,
                    Shader.TileMode.CLAMP);
            mPaint.setShader(linear);

            // 右下角内收的梯形背景
            Path path1 = new Path();
            path1.moveTo(0, 0);
            path1.lineTo(mWidth, 0);
            // Only the bottom-right corner is pulled in by space: with mWidth 200 and space 4, the
            // bottom edge ends at x 196.
            path1.lineTo(mWidth - space, mh);
            path1.lineTo(0, mh);
            path1.lineTo(0, 0);
            path1.close();
            canvas.drawPath(path1, mPaint);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#ffffff"));
            paint.setTextSize(RSScreenUtils.SCREEN_VALUE_T(32));
            paint.setTypeface(TYFont.shared().medium);
            paint.setTextAlign(Paint.Align.CENTER);
            RectF rect = new RectF(0, 0, mWidth, mh);
            Paint.FontMetrics fontMetrics=paint.getFontMetrics();
            // This is the offset from the vertical center down to the baseline that centers the
            // text box: with top -30 and bottom 8, f = 38 / 2 - 8 = 11.
            float f=(fontMetrics.bottom-fontMetrics.top)/2 - fontMetrics.bottom;
            float baseline=rect.centerY() + f;
            canvas.drawText(titStr, rect.centerX(), baseline, paint);
        }
    }
}
