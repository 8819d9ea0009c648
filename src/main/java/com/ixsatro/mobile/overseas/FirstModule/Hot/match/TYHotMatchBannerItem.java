/*
 * Draws one banner page as three stacked 163-unit rows, each backed by two views in the same
 * frame, a TYHotMatch and a TYHotMatchBall, of which setData shows at most one. The views are
 * found again by tag, 4910 + i for TYHotMatch and 4920 + i for TYHotMatchBall, so init must have
 * run before setData, setDefView or onItemClick. setData picks each row's view from the model's
 * leagueType, and onItemClick forwards a tap to whichever view of the tapped row is visible.
 */
package com.ixsatro.mobile.overseas.FirstModule.Hot.match;

import android.content.Context;
import android.util.AttributeSet;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.banner.RSBannerBaseItem;
import com.ixsatro.mobile.overseas.FirstModule.Hot.model.TYHotMatchModel;

import java.util.ArrayList;

public class TYHotMatchBannerItem extends RSBannerBaseItem {
    /**
     * Row height after SCREEN_VALUE, matching the 163 design units of each row frame;
     * TYHotMatchBanner and onItemClick compare tap y against multiples of it.
     */
    public static final float itemH = (float) RSScreenUtils.SCREEN_VALUE(163);

    public TYHotMatchBannerItem(Context context) {
        super(context);
        init(context);
    }

    public TYHotMatchBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHotMatchBannerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){

        //163*3
        for(int i=0;i<3;i++)
        {

            TYHotMatch tyHotMatchItem = new TYHotMatch(context);
            // Row i spans y 163 * i to 163 * (i + 1), so row 2 starts at 326; both views of a row
            // share this frame and start hidden.
            tyHotMatchItem.setLayoutParams(RSEngine.getFrame(0,0+i*163,706,163,true));
            tyHotMatchItem.setVisibility(GONE);
            tyHotMatchItem.setTag(4910+i);
            addView(tyHotMatchItem);

            TYHotMatchBall tyBall =  new TYHotMatchBall(context);
            tyBall.setLayoutParams(RSEngine.getFrame(0,0+i*163,706,163,true));
            tyBall.setVisibility(GONE);
            tyBall.setTag(4920+i);
            addView(tyBall);

        }

    }

    /**
     * Uses the same itemH thresholds as TYHotMatchBanner.onBannerItemClick. The row's TYHotMatch
     * gets the tap when it is shown, otherwise its TYHotMatchBall if visible, and a row with both
     * views hidden ignores the tap.
     */
    public void onItemClick(float click){
        try {
            if(click<itemH){
                TYHotMatch match = findViewWithTag(4910);
                if(match.getVisibility()==GONE){
                    TYHotMatchBall ball = findViewWithTag(4920);
                    if(ball.getVisibility()==VISIBLE)
                        ball.onItemClick();
                }else
                    match.onItemClick();
            }else if(click<itemH*2.0f){
                TYHotMatch match = findViewWithTag(4911);
                if(match.getVisibility()==GONE){
                    TYHotMatchBall ball = findViewWithTag(4921);
                    if(ball.getVisibility()==VISIBLE)
                        ball.onItemClick();
                }else
                    match.onItemClick();
            }else{
                TYHotMatch match = findViewWithTag(4912);
                if(match.getVisibility()==GONE){
                    TYHotMatchBall ball = findViewWithTag(4922);
                    if(ball.getVisibility()==VISIBLE)
                        ball.onItemClick();
                }else
                    match.onItemClick();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void setData(Object mod, int dataPostId) {
        super.setData(mod, dataPostId);
        // A null or non-ArrayList model changes nothing, so the rows from the previous bind stay
        // on screen.
        if(mod!=null&&mod instanceof ArrayList){
            ArrayList dataList = (ArrayList)mod;
            // Hides all six views first, so rows without a model, such as rows 1 and 2 of a
            // one-entry list, stay empty.
            setDefView();
            for(int i=0;i<dataList.size();i++)
            {
                // Entries past the third are ignored, and null or non-model entries leave their
                // row hidden.
                if(i<3)
                {
                    Object o = dataList.get(i);
                    if(o!=null && o instanceof TYHotMatchModel){
                        TYHotMatchModel mo = (TYHotMatchModel) o;
                        // A leagueType of 1 or 8 shows the row's TYHotMatchBall and hides its
                        // TYHotMatch; any other value does the reverse. In both cases only the
                        // third row hides its line.
                        if(mo.leagueType==1||mo.leagueType==8)
                        {
                            TYHotMatchBall ball = findViewWithTag(4920+i);
                            if(ball!=null){
                                ball.setVisibility(VISIBLE);
                                ball.setMatchData(mo);
                                if(i==2)
                                    ball.setLineHidden(true);
                            }
                            TYHotMatch match = findViewWithTag(4910+i);
                            if(match!=null){
                                match.setVisibility(GONE);
                            }
                        }else{
                            TYHotMatchBall ball = findViewWithTag(4920+i);
                            if(ball!=null){
                                ball.setVisibility(GONE);
                            }
                            TYHotMatch match = findViewWithTag(4910+i);
                            if(match!=null){
                                match.setVisibility(VISIBLE);
                                match.setMatchData(mo);
                                if(i==2)
                                    match.setLineHidden(true);
                            }
                        }
                    }
                }
            }

        }
    }

    private void setDefView(){
        for(int i=0;i<3;i++){
            TYHotMatchBall ball = findViewWithTag(4920+i);
            ball.setVisibility(GONE);

            TYHotMatch match = findViewWithTag(4910+i);
            match.setVisibility(GONE);
        }
    }

}
