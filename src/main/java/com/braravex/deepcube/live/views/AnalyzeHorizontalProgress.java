/*
 * Draws one horizontal bar split by the home side's share: a progress-colored line from the left,
 * covering the home rate, over a normal-colored line spanning the full width. Colors and stroke
 * width come from styled attributes, defaulting to white, black and 4dp, and both paints use the
 * same width and round caps. setHomeRate stores the home share and its complement and requests a
 * redraw. onMeasure records the width inside the horizontal padding and the height, which onDraw
 * then uses to place the line.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.braravex.xiaoning.R;

/**
 * Description : 显示主队比例的水平进度条
 */
public class AnalyzeHorizontalProgress extends View {
    private Paint mProgressPaint;//进度区域画笔
    private Paint mNormalPaint;//底色区域画笔
    private int progressStrokeColor;//进度条颜色
    private int normalStrokeColor;//底色条颜色
    private float strokeWidth;//画笔宽度

    /*进度在View中的实际宽度【受Padding影响】*/
    public int mRealWidth;
    /*View的高度*/

    public int measuredHeight;

    private double mHomeRate;
    private double mAwayRate;

    private final int default_progress_color = Color.WHITE;
    private final int default_normal_color = Color.rgb(0, 0, 0);
    private final int default_max = 100;
    /**
     * This is computed during field initialization, after the View constructor has run, so
     * getResources is available. Example: at density 3 it gives 4*3+0.5 = 12.5 px.
     */
    private final float default_stroke_width = dp2px(getResources(), 4);

    /**
     * Scales dp by screen density; the added 0.5 stays in the float result and is not rounded
     * away.
     */
    public float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    public AnalyzeHorizontalProgress(Context context) {
        this(context, null);
    }

    public AnalyzeHorizontalProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnalyzeHorizontalProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AnalyzeHorizontalProgress, defStyleAttr, 0);
        initByAttributes(ta);
        ta.recycle();

        initPainters();
    }

    protected void initByAttributes(TypedArray attributes) {
        progressStrokeColor = attributes.getColor(R.styleable.AnalyzeHorizontalProgress_analyze_horizontal_progress_color, default_progress_color);
        normalStrokeColor = attributes.getColor(R.styleable.AnalyzeHorizontalProgress_analyze_horizontal_normal_color, default_normal_color);
        strokeWidth = attributes.getDimension(R.styleable.AnalyzeHorizontalProgress_analyze_horizontal_stroke_width, default_stroke_width);
    }

    protected void initPainters() {
        mProgressPaint = new Paint();
        mProgressPaint.setColor(progressStrokeColor);
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStrokeWidth(strokeWidth);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);

        mNormalPaint = new Paint();
        mNormalPaint.setColor(normalStrokeColor);
        mNormalPaint.setAntiAlias(true);
        mNormalPaint.setStrokeWidth(strokeWidth);
        mNormalPaint.setStyle(Paint.Style.STROKE);
        mNormalPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Expects a share between 0 and 1, and the away share is its complement: 0.6 gives 0.4.
     * postInvalidate allows this to be called off the UI thread.
     */
    public void setHomeRate(double homeRate) {
        mHomeRate = homeRate;
        mAwayRate = 1 - homeRate;

        postInvalidate();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int height;
        // Example: with 4 px top and bottom padding and a 12 px stroke, the desired height is 20;
        // under AT_MOST 16 the height becomes 16, and with no constraint it stays 20.
        if (heightMode != MeasureSpec.EXACTLY) {
            int desired = getPaddingTop() + getPaddingBottom() + (int) strokeWidth;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(desired, heightSize);
            } else {
                height = desired;
            }
        } else {
            height = heightSize;
        }

        setMeasuredDimension(width, height);

        // The bar spans only the space between the left and right padding; both values are kept
        // for onDraw.
        mRealWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        measuredHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Moves the origin to the left padding edge and the vertical middle, so each line is drawn
        // at y 0 with its stroke centered there.
        canvas.translate(getPaddingLeft(), measuredHeight / 2);

        // An away share of exactly 0 occurs when the home share is 1. Before setHomeRate is first
        // called both rates are 0, so this branch also applies then and draws a full progress
        // line.
        if (mAwayRate == 0) {//主队等于100时候，只画进度条
            canvas.drawLine(0, 0, mRealWidth, 0, mProgressPaint);
            canvas.restore();
            return;
        }

        if (mHomeRate == 0) {//主队等于0时候，只画底色条
            canvas.drawLine(0, 0, mRealWidth, 0, mNormalPaint);
            canvas.restore();
            return;
        }

        // Example: 300 px of usable width at a home share of 0.6 gives 180 px; the clamp covers a
        // share above 1.
        int progressWidth = (int) (mRealWidth * mHomeRate);
        if (progressWidth >= mRealWidth) progressWidth = mRealWidth;

        // The full-width normal line is drawn first so the progress line paints over its left
        // part; round caps extend each end by half the stroke width.
        canvas.drawLine(0, 0, mRealWidth, 0, mNormalPaint);
        canvas.drawLine(0, 0, progressWidth, 0, mProgressPaint);

        canvas.restore();
    }
}
