/*
 * Pull-to-refresh header that stacks three centered children: a static image, a progress animation
 * anim, and a completion animation doneAnim. As the list is pulled, the pull distance drives
 * anim's progress. Loading starts it spinning, and ending the load stops it and plays doneAnim.
 * The header registers itself as doneAnim's listener, so when that animation finishes it forwards
 * onAnimDone to its own animListener. mCurState records the current phase so that a header
 * re-entering the window while loading restarts its spinner.
 */
package com.ixsatro.mobile.overseas.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefHeaderBase;
import com.velvirel.base.rsenginemodule.uikit.table.RefHeaderCycleAnimView;
import com.ixsatro.RefHeaderAnimView;
import com.ixsatro.mobile.overseas.R;

public class HFJJListHeaderView extends RefHeaderBase implements RefHeaderBase.RefHeaderAnimInterface {

    public static final int STATE_LOADING =1; //正在刷新
    public static final int STATE_END =2;     //刷新结束，loading消失
    public static final int STATE_RESET =3; //重置状态
    public static final int STATE_NORMAL =4; //初始状态
    RefHeaderAnimView anim=null;
    RefHeaderCycleAnimView doneAnim=null;
    /**
     * Starts at -1, which matches none of the STATE_ constants until a state method runs.
     */
    public int mCurState =-1;
    private ImageView imv;
    private Context context;

    /**
     * init uses its parameter rather than the context field, so storing the field afterwards is
     * fine; setPaintColor reads the field later.
     */
    public HFJJListHeaderView(Context context) {
        super(context);
        init(context);
        this.context = context;
    }

    public HFJJListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        this.context = context;
    }
    public HFJJListHeaderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
        this.context = context;
    }

    public void init(Context context){

        // Full screen width by 150 units high.
        setLayoutParams(RSEngine.getSize(RSScreenUtils.SCREEN_WIDTH_PX(),150));

        imv = new ImageView(context);
        imv.setImageResource(R.drawable.loading);
        // All three children share one center: 358+17, 345+30 and 344+31 all give 375, and 58+17,
        // 45+30 and 44+31 all give 75.
        imv.setLayoutParams(RSEngine.getFrame(new RSRect(358,58,34,34)));
        addView ( imv );

        anim = new RefHeaderAnimView(context,8,Color.parseColor("#cccfff"));
        anim.setLayoutParams(RSEngine.getFrame(new RSRect( 345, 45, 60, 60)));
        addView ( anim );

        doneAnim = new RefHeaderCycleAnimView(context);
        doneAnim.setLayoutParams(RSEngine.getFrame(new RSRect(344, 44, 62, 62)));
        doneAnim.setVisibility(View.GONE);
        // The header receives doneAnim's completion through onAnimDone below.
        doneAnim.animListener =HFJJListHeaderView.this;
        addView ( doneAnim );
    }

    /**
     * 下拉刷新时的一般状态
     * @param autoRefreshOffset 当前滑动的距离
     */
    @Override
    public void setNormalState(int autoRefreshOffset){
        mCurState = HFJJListHeaderView.STATE_NORMAL;
        // Progress is the pull distance divided by the scaled 150-unit height, so an offset of
        // SCREEN_VALUE(75) gives about 0.5. The value is not clamped, so pulling past 150 passes
        // more than 1.
        float ty=(autoRefreshOffset+0f)/RSScreenUtils.SCREEN_VALUE(150);
        anim.setAnimValue(ty);
    }

    //可以刷新
    @Override
    public void setCanRefereshState(int autoRefreshOffset){
        // mCurState is not changed here, so it stays STATE_NORMAL.
        anim.setAnimValue(1f);
        doneAnim.setVisibility(View.GONE);
    }


    //正在刷新
    @Override
    public void setLoadingState(){
        mCurState = HFJJListHeaderView.STATE_LOADING;
        anim.startLoadingAnim();
    }

    //刷新结束
    @Override
    public void setLoadingEndState(){
        // mCurState is set to STATE_END now and set again in onAnimDone once doneAnim finishes.
        mCurState = HFJJListHeaderView.STATE_END;
        anim.stopLoadingAnim();
        doneAnim.startLoadingAnim();
    }

    @Override
    public void resetAnim(){
        mCurState = HFJJListHeaderView.STATE_RESET;
        anim.resetAnim();
        doneAnim.resetAnim();
    }

    @Override  //动画完成
    public void onAnimDone() {
        mCurState = HFJJListHeaderView.STATE_END;
        // animListener here is the one inherited from RefHeaderBase; when it is null, completion
        // is not forwarded.
        if (animListener!=null)
        animListener.onAnimDone();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //当刷新时，滑入视图窗口开始转动动画
        if(mCurState == HFJJListHeaderView.STATE_LOADING){
            // onDetachedFromWindow stops the spinner, so it is stopped first and then started
            // again here, since the load is still running.
            anim.stopLoadingAnim();
            anim.startLoadingAnim();
        }
        Log.e("-------","进入窗口");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        anim.stopLoadingAnim();
        anim.clearAnimation();
    }

    /**
     * Switches the image to loading_end and paints both animations with the color_005a resource,
     * read through the stored context.
     */
    public void setPaintColor(int animDofaultColor, int animDoneColor0, int animDoneColor1, int animDoneColor2) {

        if (imv != null) {
            imv.setImageResource(R.drawable.loading_end);
        }

        if (anim != null) {
            anim.setPaintColor(context.getResources().getColor(R.color.color_005a));
        }

        if (doneAnim != null) {
            doneAnim.setPaintColor(context.getResources().getColor(R.color.color_005a), context.getResources().getColor(R.color.color_005a));
        }

    }

    public void setHeaderTop(int height) {

        if (imv == null || anim == null || doneAnim == null) {
            return;
        }

        // Recenters the children vertically at half the given height. Each offset is half of its
        // child's size (17, 30, 31). For example, a height of 150 gives top 75 and the same
        // positions as in init.
        int top = height / 2;

        imv.setLayoutParams(RSEngine.getFrame(new RSRect(358, top - 17, 34, 34)));

        anim.setLayoutParams(RSEngine.getFrame(new RSRect(345, top - 30, 60, 60)));

        doneAnim.setLayoutParams(RSEngine.getFrame(new RSRect(344, top - 31, 62, 62)));


    }
}
