/*
 * Try-see hint banner over the player. Its HTML text depends on login state, and its size and
 * padding depend on orientation. A tap reports block "523" to the shared LiveBuyView.IPlayerBuy
 * host, then logs the same block through RSDataPost with the host's match id. changeLiveTrySeeView
 * slides the banner up or down by animating its bottom margin; isAnimPlaying and isFlag stop calls
 * from overlapping or repeating, and showTrySeeUI resets isFlag to false.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.control;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

public class LiveTrySeeView extends FrameLayout implements View.OnClickListener {
    private  TextView tv_try_see;
    /**
     * True from the animator's start until the animated value reaches 1. While it is set,
     * changeLiveTrySeeView ignores calls.
     */
    private boolean isAnimPlaying;
    private LiveBuyView.IPlayerBuy iPlayerBuy;
    /**
     * True when the banner was last raised. It is set inside the animation updates and reset to
     * false by showTrySeeUI.
     */
    private boolean isFlag;
    /**
     * Stored so onConfigurationChanged can call showTrySeeUI again with the same value.
     */
    private String trySeeDuration;

    public LiveTrySeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.include_l_try_see,this);
        initView();
    }

    private void initView() {
        tv_try_see = (TextView)findViewById( R.id.tv_try_see);
        tv_try_see.setOnClickListener(this);
    }

    public void showTrySeeUI(boolean orientation,String trySeeDuration) {
        setVisibility(VISIBLE);
        this.trySeeDuration = trySeeDuration;
        if (!LoginUtils.isLogin()){
            tv_try_see.setText(Html.fromHtml(getResources().getString(R.string.live_trysee_hint_login)));
        }else {
            tv_try_see.setText(Html.fromHtml(getResources().getString(R.string.live_trysee_hint)));
        }
        // The cast requires the banner's parent to be a RelativeLayout. Portrait gives 12dp text
        // and an 8dp bottom margin; landscape gives 14dp text and a 13dp margin. Either one
        // overwrites any margin left by an earlier slide.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_try_see.getLayoutParams();
        if (orientation){
            tv_try_see.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            layoutParams.bottomMargin = ScreenUtils.dip2px(getContext(),8);
            tv_try_see.setPadding(ScreenUtils.dip2px(getContext(),12),ScreenUtils.dip2px(getContext(),7),ScreenUtils.dip2px(getContext(),12),ScreenUtils.dip2px(getContext(),7));
        }else {
            tv_try_see.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            layoutParams.bottomMargin = ScreenUtils.dip2px(getContext(),13);
            tv_try_see.setPadding(ScreenUtils.dip2px(getContext(),16),ScreenUtils.dip2px(getContext(),7),ScreenUtils.dip2px(getContext(),14),ScreenUtils.dip2px(getContext(),7));
        }
        tv_try_see.setLayoutParams(layoutParams);
        isFlag = false;
    }

    public void hideTrySee(){
        setVisibility(View.GONE);
    }
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.tv_try_see) {
            if (iPlayerBuy!=null){
                iPlayerBuy.onBuyClick("523");
            }
            RSDataPost.shared().addEvent("&act=3030&page=400&block=523&rseat=1" + getCommonPost());
        }
    }

    private String getCommonPost() {
        return "&cont=" + getMatchId() + BaseActivity.getSourceParams(getContext());
    }

    private String getMatchId() {
        if (iPlayerBuy != null) {
            return iPlayerBuy.getMatchId();
        }
        return "";
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (getVisibility() == View.VISIBLE) {
            showTrySeeUI(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT,trySeeDuration);
            isFlag = false;
        }
    }


    public void setPlayerBuy(LiveBuyView.IPlayerBuy iPlayerBuy) {
        this.iPlayerBuy = iPlayerBuy;
    }

    /**
     * 更改试看布局位置
     */
    public void changeLiveTrySeeView(boolean flag) {
        // Calls are dropped while an animation runs or when the banner is already in the requested
        // state. If the view is not visible, nothing happens and isFlag stays as it was.
        if (isAnimPlaying) {
            return;
        }
        if (isFlag == flag) {
            return;
        }
        if (getVisibility() == View.VISIBLE) {
            final int deltaY = ScreenUtils.dip2px(getContext(),80);
            final int initY = ScreenUtils.dip2px(getContext(),13);
            ValueAnimator animator = ValueAnimator.ofFloat(0.f, 1.f);
            animator.setDuration(200);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();

                    float scrollY = deltaY * value;


                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_try_see.getLayoutParams();
                    // The margin moves linearly over 200ms between 13dp and 93dp, converted to px.
                    // When raising, a value of 0.5 gives 13 + 40 = 53dp. When lowering, the
                    // remaining distance is used, so 0.5 also gives 13 + (80 - 40) = 53dp, and the
                    // end value gives 13dp.
                    int yMargin =  initY + (int) scrollY;
                    if (!flag){
                        yMargin = initY + (int) (deltaY - scrollY);
                        isFlag = false;
                    } else {
                        isFlag = true;
                    }
                    layoutParams.bottomMargin = yMargin;
                    tv_try_see.setLayoutParams(layoutParams);

                    if (value == 1.f) {
                        isAnimPlaying = false;
                    }
                }
            });
            animator.start();
            isAnimPlaying = true;
        }
    }
}
