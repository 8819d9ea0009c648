package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a blurred copy of another view (the blurred view) under the landscape gift panel, so the
 * video behind the panel shows through frosted. The copy is drawn at 1/DOWNSAMPLE of the size,
 * box-blurred and scaled back up, then tinted with OVERLAY.
 */
public class BlurringView extends View {

    private static final int DOWNSAMPLE = 8;
    private static final int RADIUS = 3;
    private static final int OVERLAY = Color.argb(0x99, 0, 0, 0);

    private View mBlurredView;
    private Bitmap mBitmap;
    private Canvas mBitmapCanvas;
    private int[] mPixels;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        mBlurredView = blurredView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBlurredView != null && prepare()) {
            mBitmap.eraseColor(Color.TRANSPARENT);
            mBitmapCanvas.save();
            // Shift so the part of the blurred view under this view lands in the bitmap.
            mBitmapCanvas.translate((mBlurredView.getX() - getX()) / DOWNSAMPLE, (mBlurredView.getY() - getY()) / DOWNSAMPLE);
            mBitmapCanvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
            mBlurredView.draw(mBitmapCanvas);
            mBitmapCanvas.restore();
            blur();
            canvas.save();
            canvas.scale(DOWNSAMPLE, DOWNSAMPLE);
            canvas.drawBitmap(mBitmap, 0, 0, mPaint);
            canvas.restore();
        }
        canvas.drawColor(OVERLAY);
    }

    private boolean prepare() {
        int w = Math.max(1, getWidth() / DOWNSAMPLE);
        int h = Math.max(1, getHeight() / DOWNSAMPLE);
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        if (mBitmap == null || mBitmap.getWidth() != w || mBitmap.getHeight() != h) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mBitmap);
            mPixels = new int[w * h];
        }
        return true;
    }

    /**
     * One horizontal and one vertical box pass over the small bitmap.
     */
    private void blur() {
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();
        mBitmap.getPixels(mPixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[mPixels.length];
        boxPass(mPixels, tmp, w, h, 1, w);
        boxPass(tmp, mPixels, h, w, w, 1);
        mBitmap.setPixels(mPixels, 0, w, 0, 0, w, h);
    }

    /**
     * Averages each pixel with RADIUS neighbours on either side along one axis. lines/length give
     * the number and length of the lines, step the distance between neighbours on a line and
     * lineStep the distance between lines.
     */
    private static void boxPass(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = in[base + k * step];
                    a += Color.alpha(c);
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                    n++;
                }
                out[base + i * step] = Color.argb(a / n, r / n, g / n, b / n);
            }
        }
    }
}
