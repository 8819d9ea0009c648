/*
 * A pull-to-refresh header with an icon, a progress arc that fills as the user pulls, and a
 * completion animation. The pull distance drives the arc through setNormalState and
 * setCanRefereshState, and setLoadingState makes it spin. setLoadingEndState hands over to
 * doneAnim, whose completion calls onAnimDone and then the base class's animListener. mCurState
 * records the last phase, so a header that is re-attached during a load restarts its spinner.
 * iHeaderListener receives the pull distances and the end of scrolling.
 */
package com.ixsatro.mobile.overseas.HFJJListModule;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefHeaderBase;
import com.velvirel.base.rsenginemodule.uikit.table.RefHeaderCycleAnimView;
import com.ixsatro.RefHeaderAnimView;
import com.ixsatro.mobile.overseas.R;

/**
 * 下拉刷新头
 */
public class HFJJListHeader extends RefHeaderBase implements RefHeaderBase.RefHeaderAnimInterface {

    RefHeaderAnimView anim = null;
    RefHeaderCycleAnimView doneAnim = null;
    /**
     * −1 until the first state callback, then one of the STATE_ constants below.
     */
    public int mCurState = -1;
    public static final int STATE_LOADING = 1;
    public static final int STATE_END = 2;
    public static final int STATE_RESET = 3;
    public static final int STATE_NORMAL = 4;
    private ImageView imv;

    private IHeaderListener iHeaderListener;

    public HFJJListHeader(Context context) {
        super(context);
        init(context);
    }

    public HFJJListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HFJJListHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void init(Context context) {
        // 150 tall; the three children below all share the centre (375, 75): 358+17, 345+30 and
        // 344+31 on x.
        this.setLayoutParams(RSEngine.getSize(RSScreenUtils.SCREEN_WIDTH_PX(), 150));

        imv = new ImageView(context);
        imv.setImageResource(R.drawable.icon_new_refresh);
        imv.setLayoutParams(RSEngine.getFrame(new RSRect(358, 58, 34, 34)));
        this.addView(imv);

        anim = new RefHeaderAnimView(context, 8, Color.parseColor("#00b90f"));
        anim.setLayoutParams(RSEngine.getFrame(new RSRect(345, 45, 60, 60)));
        this.addView(anim);

        doneAnim = new RefHeaderCycleAnimView(context);
        doneAnim.setLayoutParams(RSEngine.getFrame(new RSRect(344, 44, 62, 62)));
        doneAnim.setVisibility(GONE);
        // Lets doneAnim report its completion to onAnimDone.
        doneAnim.animListener = this;
        this.addView(doneAnim);
    }

    @Override
    public void setNormalState(int placeLoadingFrame) {
        mCurState = STATE_NORMAL;
        // Fraction of a 150-unit pull: a scaled 75-unit pull gives 0.5, and pulls past 150 give
        // values above 1.
        float v = (placeLoadingFrame + 0.0f) / RSScreenUtils.SCREEN_VALUE(150);
        anim.setAnimValue(v);
        if (iHeaderListener != null) {
            iHeaderListener.headScrollerY(placeLoadingFrame);
        }
    }

    @Override
    public void setCanRefereshState(int placeLoadingFrame) {
        // Past the refresh threshold the arc is drawn full; mCurState keeps its previous value.
        anim.setAnimValue(1f);
        if (iHeaderListener != null) {
            iHeaderListener.headScrollerY(placeLoadingFrame);
        }
    }

    @Override
    public void setLoadingState() {
        mCurState = STATE_LOADING;
        anim.startLoadingAnim();
    }

    @Override
    public void setLoadingEndState() {
        mCurState = STATE_END;
        anim.stopLoadingAnim();
        // Swaps the spinner for the completion animation and tells the listener that scrolling has
        // ended.
        doneAnim.startLoadingAnim();
        if (iHeaderListener != null) {
            iHeaderListener.scrollerEnd();
        }
    }

    @Override
    public void resetAnim() {
        mCurState = STATE_RESET;
        anim.resetAnim();
        doneAnim.resetAnim();
    }

    @Override
    public void onAnimDone() {
        // Called back by doneAnim when it finishes, then passed on to the base class's
        // animListener if one is set.
        mCurState = STATE_END;
        if (animListener != null) {
            animListener.onAnimDone();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow stops the spinner without changing mCurState, so a header that
        // returns while still loading stops and restarts it to resume spinning.
        if (mCurState == STATE_LOADING) {
            anim.stopLoadingAnim();
            anim.startLoadingAnim();
        }
        Log.e("-------", "进入窗口");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the arc while the header is off screen and reports scrollerEnd, as at the end of a
        // load.
        anim.stopLoadingAnim();
        anim.clearAnimation();
        if (iHeaderListener != null) {
            iHeaderListener.scrollerEnd();
        }
    }

    /**
     * Recolours the icon, the arc and the completion animation; each is skipped if it is null.
     */
    public void setPaintColor(int imvDrawable, int refColor, int doubleColor, int otherColor) {
        if (imv != null)
            imv.setImageResource(imvDrawable);
        if (anim != null)
            anim.setPaintColor(refColor);
        if (doneAnim != null)
            doneAnim.setPaintColor(doubleColor, otherColor);
    }

    /**
     * Optional; every use of the listener checks it for null first.
     */
    public void setiHeaderListener(IHeaderListener iHeaderListener) {
        this.iHeaderListener = iHeaderListener;
    }
}
