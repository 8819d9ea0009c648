/*
 * Overlay that sits over a scrolling video player and shows one player state at a time, each
 * identified by an integer code. Callers drive it through the set...State methods. Each one
 * records its code in curState, shows or hides the loading layouts, the note image and text, and
 * the retry and buy buttons, then shows or hides the overlay itself. curState also decides what a
 * tap means, because the retry button and the overlay's own click listener route to different
 * OnPlayerStateBtnClick callbacks depending on it.
 */
package com.ixsatro.mobile.overseas.vdbmodule.player.scrollplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.ixsatro.mobile.overseas.R;

public class TYSStateView extends FrameLayout {
    private FrameLayout root = null;
    private LinearLayout firstLoadingLL;
    private FrameLayout loadingRoot;
    private ImageView notebg = null;
    private TextView notelab = null;
    private RSLoadingAnim loadingAnim = null;
    private FrameLayout retryBtn = null;
    private ImageView retryImg = null;
    private FrameLayout buyBtn = null;
    private ImageView buyImg = null;
    /**
     * -1 means no state has been applied. Every setter compares against this value before doing
     * any work, so writing it from outside can turn the next matching setter into a no-op.
     */
    public int curState = -1;
    /**
     * The retry and continue icons are loaded once in init. The retry button's image switches
     * between them, and only the mobile-network state shows bct.
     */
    private Bitmap brt = null;
    private Bitmap bct = null;
    /**
     * May be null. Every callback path checks it first, so with no listener, taps and error
     * reports are dropped.
     */
    public OnPlayerStateBtnClick mListener = null;
    private ImageView img_loading_logo;

    public TYSStateView(Context context) {
        super(context);
        init(context);
    }

    public TYSStateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public TYSStateView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    /**
     * Created in initView and added to root at full parent size, starting GONE. The setters start
     * or stop its animation.
     */
    private TYSAnimationPlayLoadingView firstLoading;

    /**
     * Must run before the rest of init, which dereferences every view looked up here. loadingAnim
     * and firstLoading are built in code and added to loadingRoot and root instead of coming from
     * the layout.
     */
    public void initView(Context mContext) {
        LayoutInflater.from(mContext).inflate(R.layout.layout_state, this);
        img_loading_logo = (ImageView)this.findViewById(R.id.img_loading_logo);
        img_loading_logo.setVisibility(VISIBLE);

        firstLoadingLL = (LinearLayout)this.findViewById(R.id.ll_loading);
        loadingRoot = (FrameLayout) this.findViewById(R.id.fr_loading);
        notebg = (ImageView) this.findViewById(R.id.notebg);
        notelab = (TextView) this.findViewById(R.id.notelab);
        loadingAnim = new RSLoadingAnim(this.getContext(),6,Color.parseColor("#00b90f"));
        loadingAnim.setLayoutParams(RSEngine.getSize(40,40));
        loadingRoot.addView(loadingAnim);

        root = this.findViewById(R.id.root);
        firstLoading = new TYSAnimationPlayLoadingView(mContext);
        firstLoading.setLayoutParams(RSEngine.getParentSize());
        firstLoading.setVisibility(View.GONE);
        root.addView(firstLoading);

        retryImg = (ImageView) this.findViewById(R.id.retryImg);
        retryBtn = (FrameLayout)this.findViewById(R.id.retryBtn);
        buyBtn = (FrameLayout)this.findViewById(R.id.buyBtn);
        buyImg = (ImageView)this.findViewById(R.id.buyImg);
    }

    /**
     * Called by all three constructors, so a view created in code and one inflated from XML are
     * set up the same way. It leaves every note, loading and button view hidden, and curState
     * stays at -1.
     */
    public void init(Context mContext) {
        initView(mContext);

        notebg.setVisibility(View.GONE);
        notelab.setVisibility(View.GONE);
        loadingAnim.setVisibility(View.GONE);

        bct = RSEngine.loadAssetImage(mContext, "flp_continue_icon.png");
        brt = RSEngine.loadAssetImage(mContext, "flp_retry_icon.png");

        retryBtn.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#00B90F"), 8.0F));
        retryBtn.setVisibility(View.GONE);
        retryBtn.setClickable(true);
        // The retry button is shared: in 5001 it continues on mobile data, in every other state it
        // reports a retry click.
        retryBtn.setOnClickListener((view) -> {
            // 5001: mobile network prompt, the button means "continue"
            if (curState == 5001) {
                onGContinueClick();
            } else {
                onRetryClick();
            }
        });
        // The retry icon is the default image. setMobileState swaps in bct, and the error and
        // no-net states put brt back.
        retryImg.setImageBitmap(brt);

        buyBtn.setVisibility(View.GONE);
        buyBtn.setClickable(true);
        buyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBuyClick();
            }
        });
        buyImg.setImageBitmap(RSEngine.loadAssetImage(mContext, "flp_need_pay_icon.png"));


        firstLoadingLL.setVisibility(View.GONE);
        // Being clickable, the overlay consumes taps in every state, but it only acts on them in
        // 6001 and 1001. In any other state a tap does nothing.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 6001: auth failed, 1001: first loading
                if (curState == 6001) {
                    onBuyClick();
                } else if (curState == 1001) {
                    onFirstLoadingClick();
                }
            }
        });
    }

    /**
     * Example: on the first call curState becomes 1001 and the animation starts. A second call
     * stops at the guard, so the animation is not restarted.
     */
    public void setFirstLoadingState() {
        if (curState == 1001 ) return;
        curState = 1001;
        // If showing or starting the first-loading view throws, the error is printed and the hide
        // steps below still run, so the overlay still becomes visible.
        try {
            firstLoadingLL.setVisibility(View.VISIBLE);
            firstLoading.startLoadingAnim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        notebg.setVisibility(View.GONE);
        notelab.setVisibility(View.GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(View.GONE);
        buyBtn.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    /**
     * This is the only setter that starts the small loadingAnim spinner; every other setter stops
     * it.
     */
    public void setBufferingState() {
        if (curState == 2001) return;
        curState = 2001;
        firstLoadingLL.setVisibility(View.GONE);
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(View.GONE);
        notelab.setVisibility(View.GONE);
        loadingAnim.startLoadingAnim();
        retryBtn.setVisibility(View.GONE);
        buyBtn.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    /**
     * States 2002, 4001 and 0 all hide the overlay and every indicator inside it. They differ only
     * in the code left in curState.
     */
    public void setBufferingEndState() {
        if (curState == 2002) return;
        curState = 2002;
        firstLoadingLL.setVisibility(View.GONE);
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(View.GONE);
        notelab.setVisibility(View.GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(View.GONE);
        buyBtn.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    /**
     * The guard means onVideoError fires once each time 3001 is entered, not on every repeated
     * call.
     */
    public void setErrorState() {
        if (curState == 3001) return;
        curState = 3001;
        firstLoadingLL.setVisibility(View.GONE);
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(View.VISIBLE);
        notelab.setText("哎呀，视频加载失败了～");
        notelab.setVisibility(View.VISIBLE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(View.VISIBLE);
        // Puts the retry icon back in case the previous state was 5001, which left the continue
        // icon showing.
        retryImg.setImageBitmap(brt);
        buyBtn.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);

        if (mListener != null) {
            mListener.onVideoError();
        }
    }

    public void setEndState() {
        if (curState == 4001) return;
        curState = 4001;
        firstLoadingLL.setVisibility(View.GONE);
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(View.GONE);
        notelab.setVisibility(View.GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(View.GONE);
        buyBtn.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    /**
     * Same layout and onVideoError report as the error state, but with its own message and code
     * 5002. A retry tap here goes to onRetryClick, because only 5001 maps to continue.
     */
    public void setNoNetState() {
        if (curState == 5002) return;
        curState = 5002;
        firstLoadingLL.setVisibility(View.GONE);
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(View.VISIBLE);
        notelab.setText("没网了，请检查网络连接后重试");
        notelab.setVisibility(View.VISIBLE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(View.VISIBLE);
        retryImg.setImageBitmap(brt);
        buyBtn.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.onVideoError();
        }
    }

    /**
     * Reuses retryBtn with the continue icon and sends no error callback. Example: in 5001 a
     * button tap calls onGContinueClick; a later setErrorState swaps the image back to brt.
     */
    public void setMobileState() {
        if (curState == 5001) return;
        curState = 5001;
        firstLoadingLL.setVisibility(View.GONE);
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(View.VISIBLE);
        notelab.setText("您正在使用移动网络，土豪请继续");
        notelab.setVisibility(View.VISIBLE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(View.VISIBLE);
        retryImg.setImageBitmap(bct);
        buyBtn.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
    }

    public void setPlayingState() {
        if (curState == 0) return;
        curState = 0;
        firstLoadingLL.setVisibility(View.GONE);
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(View.GONE);
        notelab.setVisibility(View.GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(View.GONE);
        buyBtn.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    /**
     * Only the note image and buyBtn show here. With curState at 6001, tapping buyBtn or anywhere
     * on the overlay calls onBuyClick.
     */
    public void setAuthFaildState() {
        if (curState == 6001) return;
        curState = 6001;
        firstLoadingLL.setVisibility(View.GONE);
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(View.VISIBLE);
        notelab.setVisibility(View.GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(View.GONE);
        buyBtn.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    /**
     * -1 matches no setter's guard, so the next set...State call always applies. firstLoadingLL is
     * left visible while the overlay itself is hidden.
     */
    public void resetStateView() {
        curState = -1;
        firstLoadingLL.setVisibility(View.VISIBLE);
        firstLoading.stopLoadingAnim();
        notebg.setVisibility(View.GONE);
        notelab.setVisibility(View.GONE);
        loadingAnim.stopLoadingAnim();
        retryBtn.setVisibility(View.GONE);
        buyBtn.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    /**
     * Each click forwarder here and below does nothing when mListener is null.
     */
    public void onRetryClick() {
        if (mListener != null) {
            mListener.onRetryClicked();
        }
    }

    public void onBuyClick() {
        if (mListener != null) {
            mListener.onBuyClicked();
        }
    }

    public void onGContinueClick() {
        if (mListener != null) {
            mListener.onGnetContinueClicked();
        }
    }

    public void onFirstLoadingClick() {
        if (mListener != null) {
            mListener.onFirstLoadingClicked();
        }
    }

    /**
     * The listener is cleared first, so any click that arrives afterwards is dropped. curState is
     * not reset, so a later setter for the same code still returns early.
     */
    public void destroy() {
        mListener = null;
        loadingAnim.stopLoadingAnim();
        firstLoadingLL.setVisibility(View.VISIBLE);
        firstLoading.clearAnim();
    }


    public void setTitle(String title) {

    }


    /**
     * Implemented by the owner of the overlay. Four callbacks come from taps chosen by curState;
     * onVideoError comes only from setErrorState and setNoNetState.
     */
    public interface OnPlayerStateBtnClick {
        void onRetryClicked();

        void onBuyClicked();

        void onGnetContinueClicked();

        void onFirstLoadingClicked();

        void onVideoError();
    }
}
