/*
 * Custom layout that plays a treasure-box Lottie animation while PrizePresenter fetches the prize
 * result, then shows a single-prize, multi-prize or no-prize view. The response and the animation
 * end can arrive in either order. loadPrizeSuccess stores the entity, and mAnimFinished records
 * that the animation has ended. showReceiveGift always runs at animation end, and runs again if
 * the response arrives after that. The outer listener is told to hide its loading layout and,
 * through nofifyAnswering, whether any won prize has prize_type "1".
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.answer.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity.PrizeResultEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.iview.BaseView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.presenter.PrizePresenter;

import java.util.List;

public class BoxView extends LinearLayout implements BaseView {
    private PrizePresenter mPresenter;
    private FrameLayout frPrizeLayout;
    private FrameLayout frLottateLayout;
    private LinearLayout mLLLottateLayout;
    private PrizeResultEntity mPrizeResultEntity;
    /**
     * Set when the animation ends. It tells loadPrizeSuccess whether to render at once instead of
     * waiting.
     */
    private boolean mAnimFinished;
    /**
     * Receives the hide-loading and real-gift notifications. It may be null, and every call to it
     * is null-checked.
     */
    public OnHideDelayLayoutListener mListener;

    public BoxView(Context context) {
        this(context, null);
    }

    public BoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mPresenter = new PrizePresenter(this);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_box_item, this);
        frPrizeLayout = findViewById(R.id.fr_prize_layout);
        frLottateLayout = findViewById(R.id.fr_lottate_layout);
        mLLLottateLayout = findViewById(R.id.ll_lottate_layout);
    }

    /**
     * 开启宝箱动画功能
     */
    public void startOpen(String actId, String t, String token, String matchId) {
        // Request and animation start together; the result is read only when the animation ends,
        // so a response that has not arrived by then shows the no-prize view until it arrives.
        mPrizeResultEntity = null;
        mAnimFinished = false;
        mPresenter.loadPrizeData(actId, t, token, matchId);
        startLottotateAnim();
    }

    private void startLottotateAnim() {
        mLLLottateLayout.setVisibility(VISIBLE);
        // A fresh animation view is inflated on each open and the previous one is removed, so
        // repeated opens do not stack players or listeners.
        LottieAnimationView lottieView = (LottieAnimationView) LayoutInflater.from(getContext()).inflate(R.layout.layout_splayer_controller_lottate_animation_item, null);
        frLottateLayout.removeAllViews();
        frLottateLayout.addView(lottieView);
        // The animation JSON and its image folder are loaded from app assets by name, so both
        // names must match the packaged files.
        lottieView.setAnimation("box_data.json");
        lottieView.setImageAssetsFolder("box_images/");
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lottieView.clearAnimation();
                lottieView.setVisibility(GONE);
                // Set before rendering, so that a response arriving after this point is rendered
                // directly by loadPrizeSuccess.
                mAnimFinished = true;
                showReceiveGift();
                if (mListener != null) {
                    mListener.onHideDelayLayout();
                }
                // The animation container is hidden only after the result view has been placed in
                // frPrizeLayout.
                mLLLottateLayout.setVisibility(GONE);
            }
        });
        lottieView.playAnimation();
    }

    /**
     * 单条奖品，文字信息
     * 多条奖品，其中一条带有实物，文字信息
     * 多条奖品，全是权益，文字信息
     */
    private void showReceiveGift() {
        // Prizes are shown only when the entity and its retData are non-null, resCode is "200" and
        // the lottery list is non-empty. Every other case, including a response that has not
        // arrived yet, shows NoPrizeView and reports no real gift. For example, code "200" with
        // two items builds MultiPrizeView and then scans both items for type "1".
        if (mPrizeResultEntity != null && mPrizeResultEntity.getRetData() != null) {
            String retCode = mPrizeResultEntity.getResCode();
            List<PrizeResultEntity.PrizeEntity.LottoryEntity> list = mPrizeResultEntity.getRetData().getLottory();
            // resCode comes from SSBaseEntity and is compared as text.
            if (TextUtils.equals(retCode, "200")) {
                if (list != null) {
                    if (list.size() > 1) {//多个奖品
                        MultiPrizeView multiPrizeView = new MultiPrizeView(getContext());
                        multiPrizeView.setPrizeData(mPrizeResultEntity);
                        frPrizeLayout.removeAllViews();
                        frPrizeLayout.addView(multiPrizeView);
                        checkHasRealGift(list);
                    } else if (list.size() == 1) {//单个奖品
                        SinglePrizeView singlePrizeView = new SinglePrizeView(getContext());
                        singlePrizeView.setPrizeData(mPrizeResultEntity);
                        frPrizeLayout.removeAllViews();
                        frPrizeLayout.addView(singlePrizeView);
                        checkHasRealGift(list);
                    } else {//空奖品
                        NoPrizeView singlePrizeView = new NoPrizeView(getContext());
                        singlePrizeView.setData();
                        frPrizeLayout.removeAllViews();
                        frPrizeLayout.addView(singlePrizeView);
                        nofifyAnswering(false);
                    }
                } else {
                    // A null list renders the no-prize view both for code "10151" and for any
                    // other code.
                    if (TextUtils.equals(retCode, "10151")) {
                        NoPrizeView singlePrizeView = new NoPrizeView(getContext());
                        singlePrizeView.setData();
                        frPrizeLayout.removeAllViews();
                        frPrizeLayout.addView(singlePrizeView);
                        nofifyAnswering(false);
                    } else {
                        NoPrizeView singlePrizeView = new NoPrizeView(getContext());
                        singlePrizeView.setData();
                        frPrizeLayout.removeAllViews();
                        frPrizeLayout.addView(singlePrizeView);
                        nofifyAnswering(false);
                    }
                }
            } else {
                NoPrizeView singlePrizeView = new NoPrizeView(getContext());
                singlePrizeView.setData();
                frPrizeLayout.removeAllViews();
                frPrizeLayout.addView(singlePrizeView);
                nofifyAnswering(false);
            }
        } else {
            NoPrizeView singlePrizeView = new NoPrizeView(getContext());
            singlePrizeView.setData();
            frPrizeLayout.removeAllViews();
            frPrizeLayout.addView(singlePrizeView);
            nofifyAnswering(false);
        }
    }

    /**
     * Stops at the first item typed "1". For example, types ["2","1","2"] report true after the
     * second item, while a list that is all "2" reports false.
     */
    private void checkHasRealGift(List<PrizeResultEntity.PrizeEntity.LottoryEntity> list) {
        boolean isRealGife = false;
        for (int i = 0; i < list.size(); ++i) {
            if (TextUtils.equals(list.get(i).getPrize_type(), "1")) {
                isRealGife = true;
                break;
            }
        }
        nofifyAnswering(isRealGife);
    }

    public void nofifyAnswering(boolean isRealGift) {
        if (mListener != null) {
            mListener.nofifyAnswering(isRealGift);
        }
    }

    @Override
    public void loadPrizeSuccess(PrizeResultEntity prizeResultEntity) {
        // Kept for showReceiveGift, which runs at animation end, or here if that has passed.
        mPrizeResultEntity = prizeResultEntity;
        // If the animation has already ended, the no-prize view is showing. Calling
        // showReceiveGift again replaces it with the real result, because each branch clears
        // frPrizeLayout first.
        if (mAnimFinished) {
            showReceiveGift();
        }
        // When this view's direct parent is AnswerQuestionView, a successful response stops that
        // parent's countdown.
        ViewParent parent = getParent();
        if (parent != null) {
            if (parent instanceof AnswerQuestionView) {
                ((AnswerQuestionView)parent).getMCoutDownTimeUtils().cancel();
            }
        }
    }

    @Override
    public void loadPrizeError(String msg) {

    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnHideDelayLayoutListener {
        /**
         * 隐藏加载动画
         */
        void onHideDelayLayout();
        void nofifyAnswering(boolean isRealGift);
    }
}
