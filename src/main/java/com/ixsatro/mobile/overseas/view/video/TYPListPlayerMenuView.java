/*
 * Builds a fixed overlay on top of a list player and updates it from player events. init lays out
 * the title at the top and a right-aligned row holding a volume animation view and the duration
 * label, then adds a separate mute button. Callers then drive the overlay with setTitle and
 * showTitleAnim, refDur, the mute state setters and resetMenu. The single ValueAnimator held in
 * anim is shared by showTitleAnim, clearAnim and destroy, so starting a new fade always cancels
 * the previous one first.
 */
package com.ixsatro.mobile.overseas.view.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.typlayers.listplayer.TYPVolumeAnim;

/**
 * Overlay for a list player showing a fading title, a remaining-time label and a mute button. The
 * label, the volume animation and the mute button all start hidden; refDur shows the label.
 */
public class TYPListPlayerMenuView extends FrameLayout {

    private TextView titlab = null;

    private TextView durlab = null;

    private TYPVolumeAnim animImage = null;

    private ImageView muteImage = null;

    /**
     * Public so the owner can attach its own click handling; this view only swaps the button's
     * image.
     */
    public FrameLayout muteBtn = null;

    private ValueAnimator anim = null;

    public TYPListPlayerMenuView(Context context) {
        super(context);

        init(context);
    }

    public TYPListPlayerMenuView(Context context, AttributeSet attrs){
        super(context, attrs);

        init(context);
    }

    public TYPListPlayerMenuView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Both bitmaps are loaded once in init and reused by setMuteState and setUnMuteState.
     */
    private Bitmap muteBtm = null;

    private Bitmap unmuteBtm = null;

    public void init(Context context){

        titlab = RSUIFactory.textView(context,new RSRect(20,10,710,88),"", Typeface.DEFAULT_BOLD,32,Color.parseColor("#ffffff"));
        titlab.setGravity(Gravity.TOP);
        titlab.setMaxLines(2);
        addView(titlab);

        muteBtm = RSEngine.loadAssetImage(context, "typlist_icon_mute.png");
        unmuteBtm = RSEngine.loadAssetImage(context, "typlist_icon_unmute.png");

        LinearLayout toolsLay = new LinearLayout(context);
        toolsLay.setLayoutParams(RSEngine.getFrame(new RSRect(0,370,750,52)));
        addView(toolsLay);
        toolsLay.setOrientation(LinearLayout.HORIZONTAL);

        toolsLay.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);


        animImage = new TYPVolumeAnim(context);
        FrameLayout.LayoutParams aniLayParms = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(22),RSScreenUtils.SCREEN_VALUE(22));
        aniLayParms.rightMargin = RSScreenUtils.SCREEN_VALUE(10);
        animImage.setLayoutParams(aniLayParms);
        toolsLay.addView(animImage);
        animImage.setVisibility(GONE);

        // Created with a null rect, so its size comes from the wrap-content params set just below.
        durlab = RSUIFactory.textView(context,null,"",Typeface.DEFAULT,26,Color.parseColor("#ffffff"));
        FrameLayout.LayoutParams durLayParms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        durLayParms.rightMargin = RSScreenUtils.SCREEN_VALUE(50);
        durlab.setLayoutParams(durLayParms);
        toolsLay.addView(durlab);
        durlab.setVisibility(GONE);

        // Added directly to this frame rather than to toolsLay; it starts hidden, showing the mute
        // image.
        muteBtn = new FrameLayout(context);
        FrameLayout.LayoutParams muteLay = RSEngine.getFrame(new RSRect(20,0,60,60));
        muteLay.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        muteLay.rightMargin = 60;
        muteBtn.setLayoutParams(muteLay);
        muteBtn.setClickable(true);

        addView(muteBtn);

        muteImage = new ImageView(context);
        muteImage.setImageBitmap(muteBtm);
        muteImage.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,60,60)));
        muteBtn.addView(muteImage);
        muteBtn.setVisibility(GONE);


    }

    public void setTitle(String title){

        if(titlab!=null){
            titlab.setText(title);
        }
    }

    /**
     * Shows the title fully, waits 3000 ms, then fades it to transparent over 500 ms. Alpha is 1 -
     * f as the animated value f goes from 0 to 1, so at f = 0.25 the alpha is 0.75.
     */
    public void showTitleAnim(){
        titlab.setAlpha(1);
        // Must run before the new animator is created, so an earlier fade cannot keep changing the
        // alpha.
        clearAnim();
        anim = ValueAnimator.ofFloat(0,1);
        anim.setDuration(500);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                try{
                    float f = (float)animation.getAnimatedValue();
                    titlab.setAlpha(1-f);

                    // Forces the final alpha to exactly 0 on the last frame.
                    if(f==1){

                        titlab.setAlpha(0);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        anim.setStartDelay(3000);
        anim.start();
    }

    /**
     * Removing the update listeners as well as cancelling keeps the dropped animator from touching
     * titlab again; the volume animation is stopped too.
     */
    public void clearAnim(){

        if(anim!=null){
            anim.cancel();
            anim.removeAllUpdateListeners();
            anim = null;
        }

        if(animImage!=null){
            animImage.stopAnim();
        }

    }

    public void setMuteState(){

        muteImage.setImageBitmap(muteBtm);
    }

    public void setUnMuteState(){

        muteImage.setImageBitmap(unmuteBtm);
    }

    public void startPlayintAnim(){}

    public void stopPlayintAnim(){    }

    /**
     * Returns the title to full opacity and empties both labels, after stopping any running fade
     * and the volume animation.
     */
    public void resetMenu(){

        clearAnim();
        titlab.setAlpha(1);
        titlab.setText("");
        durlab.setText("");

        animImage.resetAnim();;

    }

    /**
     * Shows the remaining time, total - current, clamped to the range 0..total. With total 120:
     * current 30 gives 90, current 150 gives 0, and current -10 gives 130, which is cut to 120.
     * The label becomes visible on the first call.
     */
    public void refDur(int current, int total){

        int cur = total - current;

        if(cur<0){
            cur = 0;
        }

        if(cur>total){
            cur = total;
        }

        durlab.setText(RSEngine.getDurString(cur));
        durlab.setVisibility(VISIBLE);
    }

    public void destroy(){

        clearAnim();
    }
}
