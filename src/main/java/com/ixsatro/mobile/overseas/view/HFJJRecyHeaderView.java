/*
 * Pull-to-refresh header that swaps a status icon, a status label and a completion animation view
 * as its refresh phase changes. A caller drives it through setCanRefereshState while pulling,
 * setLoadingState once refreshing starts and setLoadingEndState when refreshing finishes.
 * mCurState records the last phase so window attach and detach can stop or restart the completion
 * animation. Labels, icons and text colours come from private fields that callers can replace
 * through the getter and setter pairs before the next phase change. When the completion animation
 * ends, it reports back through onAnimDone, which passes the event on to the header's own
 * listener.
 */
package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefHeaderBase;
import com.velvirel.base.rsenginemodule.uikit.table.RefHeaderCycleAnimView;
import com.ixsatro.mobile.overseas.R;

/**
 * @description 游戏列表刷新头的拉动状态，用于RecyclerView
 */

public class HFJJRecyHeaderView extends RefHeaderBase implements RefHeaderBase.RefHeaderAnimInterface {
    /**
     * State codes stored in mCurState; within this class only STATE_LOADING is read back, in
     * onAttachedToWindow.
     */
    public final static int STATE_LOADING       = 1;
    public final static int STATE_END           = 2;
    public final static int STATE_RESET         = 3;
    public final static int STATE_NORMAL        = 4;

    /**
     * -1 matches none of the codes, so a fresh header is in no state until one of the state
     * methods runs.
     */
    public int mCurState = -1;

    /**
     * The completion view is shown by setLoadingEndState and hidden by setCanRefereshState; upImg
     * is the status icon for the pull and loading phases.
     */
    private RefHeaderCycleAnimView doneAnim;
    private ImageView              upImg;
    private TextView               mRefreshTVDes;

    public HFJJRecyHeaderView(Context context) {
        super(context);
        // init uses its context argument rather than the field, because the field is assigned only
        // after init returns; the later state methods read the field.
        init(context);
        this.context = context;
    }

    public HFJJRecyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        this.context = context;
    }

    public HFJJRecyHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        this.context = context;
    }

    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_list_header_layout, null, false);

        upImg = (ImageView) view.findViewById(R.id.up_img);
        mRefreshTVDes = (TextView) view.findViewById(R.id.refresh_tv);

        doneAnim = (RefHeaderCycleAnimView) view.findViewById(R.id.up_anim);
        // Colours are resolved to actual colour values here, unlike the colour fields below, which
        // hold resource ids that are resolved at each phase change.
        doneAnim.setPaintColor(context.getResources().getColor(R.color.color_005a), context.getResources().getColor(R.color.white));
        // Registers this header so the completion view's end reaches onAnimDone.
        doneAnim.animListener = this;

        // The header is sized through RSEngine.getSize from the full screen width in pixels and
        // 150.
        setLayoutParams(RSEngine.getSize(RSScreenUtils.SCREEN_WIDTH_PX(), 150));
        addView(view);
    }

    @Override
    public void setNormalState(int state) {
        // The passed state is ignored and only STATE_NORMAL is recorded; the views keep what they
        // showed.
        mCurState = STATE_NORMAL;
    }

    public void setHeaderTop(int offsetTop) {

    }

    @Override
    public void setCanRefereshState(int state) {
        // Brings the icon back and hides the completion view that setLoadingEndState left visible.
        // The state argument is not used, and mCurState is unchanged.
        upImg.setVisibility(VISIBLE);
        doneAnim.setVisibility(GONE);

        upImg.setImageResource(getCanRefreshResId());
        mRefreshTVDes.setText(getCanRefreshDes());
        mRefreshTVDes.setTextColor(context.getResources().getColor(getCanRefreshColorId()));
    }

    public void startLoadingState() {
        // Shows the release prompt without touching visibility, animation or mCurState.
        upImg.setImageResource(getStartRefreshResId());
        mRefreshTVDes.setText(getStartRefreshDes());
        mRefreshTVDes.setTextColor(context.getResources().getColor(getStartRefreshColorId()));
    }

    @Override
    public void setLoadingState() {
        mCurState = STATE_LOADING;
        // A new animation is loaded on each call and kept in mAnimation so setLoadingEndState can
        // cancel it; the linear interpolator keeps its speed constant.
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.refresh_rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        mAnimation.setInterpolator(lin);

        // upImg visibility is not changed here, so after an end state has hidden it,
        // setCanRefereshState must run first for the loading icon to be seen.
        upImg.setImageResource(getRefreshLoadingResId());
        upImg.startAnimation(mAnimation);

        mRefreshTVDes.setText(getRefreshLoadingDes());
        mRefreshTVDes.setTextColor(context.getResources().getColor(getRefreshLoadingColorId()));
    }

    @Override
    public void setLoadingEndState() {
        mCurState = STATE_END;
        // Swaps the icon for the completion view and starts it; its end arrives later through
        // onAnimDone.
        upImg.setVisibility(GONE);
        doneAnim.setVisibility(VISIBLE);
        doneAnim.startLoadingAnim();

        // The loading animation is cancelled and dropped, and clearAnimation detaches it from
        // upImg, so a later setLoadingState starts on an icon with no animation attached.
        if(mAnimation != null) {
            mAnimation.cancel();
            mAnimation = null;
        }
        upImg.clearAnimation();

        mRefreshTVDes.setText(getRefreshEndDes());
        mRefreshTVDes.setTextColor(context.getResources().getColor(getRefreshEndColorId()));
    }

    @Override
    public void resetAnim() {
        // Only the completion view is reset; the icon and the label keep what the last phase set.
        mCurState = STATE_RESET;
        if(doneAnim != null) {
            doneAnim.resetAnim();
        }
    }

    @Override
    public void onAnimDone() {
        // Marks the end state, then forwards to animListener when one is set; without a listener,
        // the completion is only recorded here.
        mCurState = STATE_END;
        if(animListener != null) {
            animListener.onAnimDone();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // When the header is reattached while loading, the completion view's animation is stopped
        // and started again.
        if(mCurState == STATE_LOADING) {
            if(doneAnim != null) {
                doneAnim.stopLoadingAnim();
                doneAnim.startLoadingAnim();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops the completion animation but keeps mCurState, so onAttachedToWindow can
        // tell whether loading was in progress.
        if(doneAnim != null) {
            doneAnim.stopLoadingAnim();
            doneAnim.clearAnimation();
        }

    }

    public String getCanRefreshDes() {
        return canRefreshDes;
    }

    public void setCanRefreshDes(String canRefreshDes) {
        // Null or empty labels are ignored and the current one is kept, unlike the other setters
        // here, which store any value, including null.
        if(!TextUtils.isEmpty(canRefreshDes)) {
            this.canRefreshDes = canRefreshDes;
        }

    }

    public String getStartRefreshDes() {
        return startRefreshDes;
    }

    public void setStartRefreshDes(String startRefreshDes) {
        this.startRefreshDes = startRefreshDes;
    }

    public String getRefreshLoadingDes() {
        return refreshLoadingDes;
    }

    public void setRefreshLoadingDes(String refreshLoadingDes) {
        this.refreshLoadingDes = refreshLoadingDes;
    }

    public String getRefreshEndDes() {
        return refreshEndDes;
    }

    public void setRefreshEndDes(String refreshEndDes) {
        this.refreshEndDes = refreshEndDes;
    }

    /**
     * The ResId values are drawable ids handed to setImageResource at each phase change.
     */
    public int getCanRefreshResId() {
        return canRefreshResId;
    }

    public void setCanRefreshResId(int canRefreshResId) {
        this.canRefreshResId = canRefreshResId;
    }

    public int getStartRefreshResId() {
        return startRefreshResId;
    }

    public void setStartRefreshResId(int startRefreshResId) {
        this.startRefreshResId = startRefreshResId;
    }

    public int getRefreshLoadingResId() {
        return refreshLoadingResId;
    }

    public void setRefreshLoadingResId(int refreshLoadingResId) {
        this.refreshLoadingResId = refreshLoadingResId;
    }

    public int getRefreshEndResId() {
        return refreshEndResId;
    }

    public void setRefreshEndResId(int refreshEndResId) {
        this.refreshEndResId = refreshEndResId;
    }

    /**
     * The ColorId values are colour resource ids, resolved through getResources().getColor at each
     * phase change rather than stored as colour values.
     */
    public int getCanRefreshColorId() {
        return canRefreshColorId;
    }

    public void setCanRefreshColorId(int canRefreshColorId) {
        this.canRefreshColorId = canRefreshColorId;
    }

    public int getStartRefreshColorId() {
        return startRefreshColorId;
    }

    public void setStartRefreshColorId(int startRefreshColorId) {
        this.startRefreshColorId = startRefreshColorId;
    }

    public int getRefreshLoadingColorId() {
        return refreshLoadingColorId;
    }

    public void setRefreshLoadingColorId(int refreshLoadingColorId) {
        this.refreshLoadingColorId = refreshLoadingColorId;
    }

    public int getRefreshEndColorId() {
        return refreshEndColorId;
    }

    public void setRefreshEndColorId(int refreshEndColorId) {
        this.refreshEndColorId = refreshEndColorId;
    }

    /**
     * Default labels for the pull, release, loading and done phases, used until the setters above
     * replace them.
     */
    private String canRefreshDes = "下拉刷新";
    private String startRefreshDes = "鬆開刷新";
    private String refreshLoadingDes = "刷新中...";
    private String refreshEndDes = "刷新完成";

    private int canRefreshResId = R.drawable.loading;
    private int startRefreshResId = R.drawable.loading;
    private int refreshLoadingResId = R.drawable.loading;
    private int refreshEndResId = R.drawable.loading_end;

    private Context context;
    private Animation mAnimation;

    private int canRefreshColorId = R.color.color_005a;
    private int startRefreshColorId = R.color.color_005a;
    private int refreshLoadingColorId = R.color.color_005a;
    private int refreshEndColorId = R.color.color_005a;


    /**
     * Takes ready colour values and passes them straight to the completion view, replacing the
     * colours set in init; nothing happens if that view is null.
     */
    public void setPaintColor(int paintColor, int storkColor){
        if (doneAnim != null){
            doneAnim.setPaintColor(paintColor,storkColor);
        }
    }

}
