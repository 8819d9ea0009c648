/*
 * A view that draws an outer blur glow around a path supplied later through setShapPath, using a
 * paint built once in init with the given blur radius and color. onDraw draws nothing while no
 * path is set.
 */
package com.ixsatro.mobile.overseas.FirstModule.Common;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class TYShadowBgView extends View {

    private Paint mPaint = null;
    private Path mPath = null;

    public TYShadowBgView(Context context, float radius,int shadowColor) {
        super(context);
        init(context, radius, shadowColor);
    }

    public void init(Context context, float radius, int shadowColor) {

        // BlurMaskFilter is not drawn under hardware acceleration, so this view renders in
        // software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //画笔初始化
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0f);
        mPaint.setColor(shadowColor);
        BlurMaskFilter filter = new BlurMaskFilter(radius,BlurMaskFilter.Blur.OUTER);
        mPaint.setMaskFilter(filter);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPath != null){
            canvas.drawPath(mPath,mPaint);
        }
    }

    /**
     * The method only stores the path and does not redraw; the new shape appears on the next
     * onDraw.
     */
    public void setShapPath(Path _path) {
        mPath = _path;
    }
}
