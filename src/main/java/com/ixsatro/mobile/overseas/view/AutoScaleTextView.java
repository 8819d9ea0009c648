/*
 * TextView that, after each draw, shrinks its text size so the whole text measured as one line
 * fits the width between the paddings.
 */
package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoScaleTextView extends AppCompatTextView {

    private Paint mTextPaint;

    private float mTextSize;

    public AutoScaleTextView(Context context) {
        super(context);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The size is read back from getTextSize on every pass, so it can only shrink; a shorter
        // text never grows it again.
        refitText(this.getText().toString(), this.getWidth());
    }

    private void refitText(String text, int viewWidth) {
        if (text == null || viewWidth <= 0) return;

        // getPaint()包含了字体等信息，传入原始字体大小
        mTextPaint = getPaint();
        mTextSize = getTextSize();

        // 根据TextView的width和字体大小，确定自适应字体大小
        int availableWidth = viewWidth - this.getPaddingLeft() - this.getPaddingRight();

        float realTextWidth = mTextPaint.measureText(text);
        if (realTextWidth > availableWidth) {
            // Scales by available over measured width: 200px available and 250px measured at 40px
            // gives 40 × 200 / 250 = 32px.
            mTextSize *= availableWidth / realTextWidth;
        }
        // 注意：单位
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
    }
}
