/*
 * Try-see end panel with a purchase button, a continue link for logged-out users when userEnd is
 * set, and a back icon in landscape. showTrySeeEndUI sets visibility and sizes for the orientation
 * and stores userEnd, so onConfigurationChanged can redraw with the same value while the panel is
 * visible. Clicks go to the shared LiveBuyView.IPlayerBuy host: the back icon calls changeScreen,
 * and both the button and the continue link call onBuyClick with an empty block.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.control;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

public class LiveTrySeeEndView extends FrameLayout implements View.OnClickListener{

    private  TextView tv_try_see_hint;
    private  TextView tv_try_see_btn;
    private  ImageView iv_try_see_back;
    private TextView tv_try_goon;
    private LiveBuyView.IPlayerBuy iPlayerBuy;
    private boolean userEnd;

    public LiveTrySeeEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.include_l_try_see_end,this);
        initView();
    }

    private void initView() {
        tv_try_see_hint = (TextView)findViewById( R.id.tv_try_see_hint);
        tv_try_see_btn = (TextView)findViewById( R.id.tv_try_see_btn);
        tv_try_see_btn.setOnClickListener(this);
        iv_try_see_back = (ImageView)findViewById( R.id.iv_try_see_back);
        iv_try_see_back.setOnClickListener(this);
        tv_try_goon = (TextView) findViewById(R.id.tv_try_goon);
        tv_try_goon.setOnClickListener(this);

    }

    /**
     * A true orientation means portrait, as passed by onConfigurationChanged. Portrait uses a 14dp
     * hint and an 84x28dp button with 14dp text, 10dp below the hint, and hides the back icon.
     * Landscape uses a 16dp hint and a 120x40dp button with 18dp text, 16dp below the hint, and
     * shows the back icon.
     */
    public void showTrySeeEndUI(boolean orientation, boolean userEnd) {
        setVisibility(View.VISIBLE);
        this.userEnd = userEnd;
        if (userEnd && !LoginUtils.isLogin()) {
            tv_try_goon.setVisibility(View.VISIBLE);
        } else {
            tv_try_goon.setVisibility(View.GONE);
        }
        // The cast requires the button's parent in the inflated layout to be a LinearLayout. The
        // edited params take effect only when they are set back at the end of the method.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_try_see_btn.getLayoutParams();
        if (orientation){
            tv_try_see_hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            layoutParams.topMargin = ScreenUtils.dip2px(getContext(),10);
            layoutParams.width =ScreenUtils.dip2px(getContext(),84);
            layoutParams.height = ScreenUtils.dip2px(getContext(),28);
            tv_try_see_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            iv_try_see_back.setVisibility(View.GONE);
        }else {
            tv_try_see_hint.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            layoutParams.topMargin = ScreenUtils.dip2px(getContext(),16);
            layoutParams.width =ScreenUtils.dip2px(getContext(),120);
            layoutParams.height = ScreenUtils.dip2px(getContext(),40);
            tv_try_see_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            iv_try_see_back.setVisibility(View.VISIBLE);
        }
        tv_try_see_btn.setLayoutParams(layoutParams);
    }

    public void hideTrySeeEnd() {
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_try_see_back) {
            if (iPlayerBuy!=null) iPlayerBuy.changeScreen();
        } else if (id == R.id.tv_try_see_btn || id == R.id.tv_try_goon) {
            if (iPlayerBuy!=null) iPlayerBuy.onBuyClick("");
        }
    }

    /**
     * The panel is rebuilt only while visible, so a hidden panel does not reappear on rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (getVisibility() == View.VISIBLE) {
            showTrySeeEndUI(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT, userEnd);
        }
    }


    public void setPlayerBuy(LiveBuyView.IPlayerBuy iPlayerBuy) {
        this.iPlayerBuy = iPlayerBuy;
    }

    public boolean isShow(){
        return getVisibility() == View.VISIBLE;
    }
}
