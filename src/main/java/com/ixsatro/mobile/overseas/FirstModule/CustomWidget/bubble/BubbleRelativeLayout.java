/*
 * Draws a filled rounded rectangle with a curved leg on one side, behind its child views.
 * setBubbleParams chooses the side. It copies the current fill color into the paint, squares off
 * the corner the leg joins, and pads that side by legHeight so children stay clear of the leg.
 * onDraw then rebuilds the path from the current size and that orientation each time it draws.
 */
package com.ixsatro.mobile.overseas.FirstModule.CustomWidget.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class BubbleRelativeLayout extends RelativeLayout {
    private Paint mPaint;
    private Path path;
    //气泡脚注宽度
    public int logWidth = 44;
    //气泡脚注高度
    public int legHeight = 26;
    //气泡边框弧度
    public float bubbleRadius = 16;
    /**
     * Eight values, an x and a y radius for each corner in the order top-left, top-right,
     * bottom-right, bottom-left, as Path.addRoundRect reads them; rebuilt in setBubbleParams.
     */
    private float[] cornerRadii = null;
    //气泡填充颜色
    public int bubbleBGColor = Color.WHITE;
    /**
     * Until setBubbleParams runs, the leg is drawn with the LEFT layout.
     */
    private BubbleOrientation mBubbleOrientation = BubbleOrientation.LEFT;

    public BubbleRelativeLayout(Context context) {
        this(context, null);
        init(context);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);//让onDraw()进行重绘
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        path = new Path();
        mPaint = new Paint();
        mPaint.setColor(bubbleBGColor);//颜色
        mPaint.setStyle(Paint.Style.FILL);//实心
        mPaint.setStrokeWidth(1);
        mPaint.setAntiAlias(true);
    }

    /**
     * Restores the public style fields; the paint keeps its old color until the next
     * setBubbleParams, and the path is rebuilt on the next draw.
     */
    public void reset(){
        logWidth = 44;
        legHeight = 26;
        bubbleRadius = 16;
        bubbleBGColor = Color.WHITE;
        path.reset();
    }

    public void setBubbleParams(BubbleOrientation orientation) {
        mPaint.setColor(bubbleBGColor);
        mBubbleOrientation = orientation;
        // All corners start at bubbleRadius; each case then zeroes the one corner where the leg
        // attaches, so the leg starts at a square corner.
        cornerRadii = new float[]{bubbleRadius, bubbleRadius, bubbleRadius, bubbleRadius,
                bubbleRadius, bubbleRadius, bubbleRadius, bubbleRadius};
        switch (mBubbleOrientation) {
            case TOP: {
                setPadding(0, 0, 0, legHeight);
                // TOP: the leg hangs under the bottom-right corner (indices 4 and 5), with bottom
                // padding for it.
                cornerRadii[4] = 0;
                cornerRadii[5] = 0;
                break;
            }
            case LEFT: {
                setPadding(0, 0, legHeight, 0);
                cornerRadii[2] = 0;
                cornerRadii[3] = 0;
                break;
            }
            case BOTTOM: {
                setPadding(0, legHeight, 0, 0);
                cornerRadii[2] = 0;
                cornerRadii[3] = 0;
                break;
            }
            case RIGHT: {
                setPadding(legHeight, 0, 0, 0);
                cornerRadii[0] = 0;
                cornerRadii[1] = 0;
                break;
            }
            case TOPRIGHT: {
                setPadding(0, 0, 0, legHeight);
                cornerRadii[6] = 0;
                cornerRadii[7] = 0;
                break;
            }
            // NoNe leaves padding and radii as they are, and the draw step adds nothing to the
            // path.
            default:
                break;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("czg", "onDraw");
        // The path is rebuilt from the canvas size on every draw, so changes to legHeight or
        // logWidth appear on the next draw.
        renderBubblePath(canvas.getWidth(), canvas.getHeight());
        canvas.drawPath(path, mPaint);
    }

    //绘制气泡整体路径
    private void renderBubblePath(float width, float height) {

        // Each case adds the leg as its own closed shape, then the body; the rounded body is added
        // only on API 21 and up, where the float overload of addRoundRect exists.
        path.reset();
        switch (mBubbleOrientation) {
            case TOP: {
                // Example with width 300, height 126, legHeight 26, logWidth 44: the leg runs from
                // (300, 100) down to (300, 126), then curves via (278, 100) to (256, 100); the
                // body fills 0..300 by 0..100.
                path.moveTo(width, height - legHeight);
                path.lineTo(width, height);
                path.quadTo(width - logWidth / 2, height - legHeight, width - logWidth, height - legHeight);
                path.close();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    path.addRoundRect(0, 0, width, height - legHeight, cornerRadii, android.graphics.Path.Direction.CW);
                }
                break;
            }

            case LEFT: {
                // The leg sits in the right padding strip beside the top-right corner and reaches
                // logWidth px down from the top.
                path.moveTo(width - legHeight, 0);
                path.lineTo(width, 0);
                path.quadTo(width - legHeight, logWidth / 2, width - legHeight, logWidth);
                path.close();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    path.addRoundRect(0, 0, width - legHeight, height, cornerRadii, Path.Direction.CW);
                }
                break;
            }

            case BOTTOM: {
                path.moveTo(width, legHeight);
                // legHeight - legHeight is 0, so the leg rises to the top edge at the right side
                // and the body starts below it.
                path.lineTo(width, legHeight - legHeight);
                path.quadTo(width - logWidth / 2, legHeight, width - logWidth, legHeight);
                path.close();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    path.addRoundRect(0, legHeight, width, height, cornerRadii, Path.Direction.CW);
                }
                break;
            }
            case RIGHT: {
                // Mirror of LEFT: the leg sits in the left padding strip at the top-left corner.
                path.moveTo(legHeight, 0);
                path.lineTo(0, 0);
                path.quadTo(legHeight, logWidth / 2, legHeight, logWidth);
                path.close();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    path.addRoundRect(legHeight, 0, width, height, cornerRadii, Path.Direction.CW);
                }
                break;
            }
            case TOPRIGHT: {
                // The leg sits at the bottom-left, curving from (0, height) out to logWidth, above
                // which the body's bottom edge runs.
                path.moveTo(0, height);
                path.quadTo(logWidth / 2, height - legHeight, logWidth, height - legHeight);
                path.lineTo(0, height - legHeight);
                path.close();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    path.addRoundRect(0, 0, width, height - legHeight, cornerRadii, Path.Direction.CW);
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * TOPRIGHT and NoNe have no counterpart in BubblePopupWindow.BubbleOrientation.
     */
    public enum BubbleOrientation {
        TOP,
        LEFT,
        RIGHT,
        BOTTOM,
        TOPRIGHT,
        NoNe,
    }

}
