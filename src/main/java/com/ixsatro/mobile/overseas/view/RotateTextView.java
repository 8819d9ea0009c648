/*
 * Draws its text rotated 45 degrees about a fixed pivot by rotating the canvas before the normal
 * text drawing.
 */
package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RotateTextView extends AppCompatTextView {

    private float mRotateDegrees = 45f; // 旋转角度
    /**
     * Pivot coordinates, multiplied by display density in both constructors; at density 3.0, x
     * becomes about 70 px and y about 26 px.
     */
    private float x = 23.333334f;
    private float y = 8.666667f;

    public RotateTextView(Context context) {
        super(context);
        x *= context.getResources().getDisplayMetrics().density;
        y *= context.getResources().getDisplayMetrics().density;
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        x *= context.getResources().getDisplayMetrics().density;
        y *= context.getResources().getDisplayMetrics().density;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The rotation must come before super.onDraw so the text is drawn on the rotated canvas.
        canvas.rotate(mRotateDegrees, x, y); // 设置画布旋转
        super.onDraw(canvas); // 执行画布绘制
    }
}
