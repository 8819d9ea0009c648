/*
 * Draws three grey dots stacked vertically on a white background. Every constructor calls init,
 * which builds the one anti-aliased fill paint that onDraw uses.
 */
package com.ixsatro.mobile.overseas.FirstModule.Common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

public class TYFKButton extends View {
    private Paint paint = null;

    public TYFKButton(Context context) {
        super(context);
        init(context);
    }

    public TYFKButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYFKButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setBackgroundColor(Color.WHITE);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3);
        paint.setColor(Color.parseColor("#AEAEAE"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes are design units passed through RSScreenUtils.SCREEN_VALUE: dots centred at x 9
        // and y 18, 29 and 38 with radius 3, so the gaps are 11 then 9 units.
        float cx = RSScreenUtils.SCREEN_VALUE(9);
        float cy1 = RSScreenUtils.SCREEN_VALUE(18);
        float cy2 = RSScreenUtils.SCREEN_VALUE(29);
        float cy3 = RSScreenUtils.SCREEN_VALUE(38);
        float d = RSScreenUtils.SCREEN_VALUE(3);
        canvas.drawCircle(cx, cy1, d, paint);
        canvas.drawCircle(cx, cy2, d, paint);
        canvas.drawCircle(cx, cy3, d, paint);

    }
}
