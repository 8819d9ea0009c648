/*
 * Renders the match row of a live feed cell: an icon, a title built from team names, and a status
 * label with an optional icon or animation. setLiveInfo maps the status codes "0" not started, "1"
 * live, "2" ended and "3" postponed to label text, colours, and whichever of the icon or the
 * animation shows. Taps on the row and on the status label are not handled here. They are
 * forwarded to the nearest ancestor that implements LVClickInterface, which is TYLiveCell when
 * this row sits in that cell. The animation started for a live match is stopped when the view
 * leaves the window.
 */
package com.ixsatro.mobile.overseas.FirstModule.Recommend.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.typlayers.listplayer.TYPVolumeAnim;
import com.ixsatro.mobile.overseas.FirstModule.LVClickInterface;
import com.ixsatro.mobile.overseas.R;

/**
 推荐流 直播 UIView
 **/
public class TYLiveView extends FrameLayout {

    //状态
    private RSImage liveBtn = null;
    /**
     * Title text: "home VS guest", or the home name alone, plus a score line for ended league
     * matches.
     */
    private TextView acName = null;
    /**
     * Status label, which is also a tap target routed to onLiveBtnClick.
     */
    private TextView txtLab;
    /**
     * Animated indicator, visible only while the status is "1".
     */
    private TYPVolumeAnim animImage;
    /**
     * Icon beside the label, visible only for an ended match that has a review or a highlight.
     */
    private ImageView simpleDraweeView;

    public TYLiveView(Context context) {
        super(context);
        init(context);
    }

    public TYLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setBackgroundColor(Color.parseColor("#F4F4F4"));
        // A tap on the row travels up the view tree through onLiveViewClick instead of being
        // handled here.
        setOnClickListener((v) -> {
            onLiveViewClick(v);
        });

        FrameLayout grayRec = new FrameLayout(context);
        // A white strip 12 units tall across the top of the #F4F4F4 row.
        grayRec.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, FrameLayout.LayoutParams.MATCH_PARENT, 12)));
        grayRec.setBackgroundColor(Color.parseColor("#FFFFFF"));
        addView(grayRec);

        liveBtn = RSUIFactory.image(context, new RSRect(18, 24, 92, 60),"", R.drawable.live_not_started_ic);
        addView(liveBtn);

        //播出状态
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setLayoutParams(RSEngine.getContentSize(22, 120, true));
        linearlayout.setOrientation(LinearLayout.HORIZONTAL);
        linearlayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(linearlayout);

        acName = RSUIFactory.textView(context,null, "", TYFont.shared().regular, 24,Color.parseColor("#232323"));
        // This one LayoutParams object is given to both acName and txtLab, so the rightMargin set
        // on it below applies to both. Unlike the margins, the height 86 is passed without
        // SCREEN_VALUE.
        LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 86);
        acName.setLayoutParams(layoutParams);
        acName.setGravity(Gravity.CENTER_VERTICAL);
        linearlayout.addView(acName);

        //直播状态
        LinearLayout linearlayout2 = new LinearLayout(context);
        // Right-aligned group holding txtLab, simpleDraweeView and animImage, laid out left to
        // right in the order they are added.
        linearlayout2.setLayoutParams(RSEngine.getFrame(new RSRect(360, 10, 370,  86)));
        linearlayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearlayout2.setGravity(Gravity.CENTER_VERTICAL| Gravity.END);

        addView(linearlayout2);
        txtLab = RSUIFactory.textView(context,null, "", TYFont.shared().regular, 24,Color.parseColor("#232323"));
        txtLab.setLayoutParams(layoutParams);
        txtLab.setGravity(Gravity.CENTER_VERTICAL);
        layoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(10);
        linearlayout2.addView(txtLab);
        // Label taps take the onLiveBtnClick route, while row taps take onLiveViewClick.
        txtLab.setOnClickListener((v) -> {
            onLiveBtnClick(v);
        });

        simpleDraweeView = new ImageView(context);
        simpleDraweeView.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
        linearlayout2.addView(simpleDraweeView);

        animImage = new TYPVolumeAnim(context, Color.parseColor("#FF7D44"));
        LinearLayout.LayoutParams vlayoutParams2= new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(22), RSScreenUtils.SCREEN_VALUE(22));
        vlayoutParams2.rightMargin = RSScreenUtils.SCREEN_VALUE(10);
        animImage.setLayoutParams(vlayoutParams2);
        linearlayout2.addView(animImage);

        // Stays hidden until setLiveInfo receives status "1".
        animImage.setVisibility(View.GONE);
    }

    public void setLiveInfo(String homeTeamName,String guestTeamName,String homeTeamScore,String guestTeamScore,String status,String isReview,String isHighlight,String leagueType){
        // Every argument must be non-null, since each is compared with equals or isEmpty. The
        // title is set here only for statuses "0", "1" and "3"; status "2" builds its own title
        // below.
        if(status.equals("0") || status.equals("1") || status.equals("3")){

            // Both names give "home VS guest" and a home name alone gives just that name. With no
            // home name, acName keeps its previous text.
            if(!homeTeamName.isEmpty() && !guestTeamName.isEmpty()){

                acName.setText(homeTeamName + " VS " + guestTeamName);
            }
            else {

                if(!homeTeamName.isEmpty()){

                    acName.setText(homeTeamName);
                }
            }
        }

        // A status outside "0" to "3" matches no case, so the label, icons and animation keep
        // their previous state.
        switch (status){
            case "0"://未开始

                txtLab.setText("未开始");
                liveBtn.setImageResource(R.drawable.live_not_started_ic);
                txtLab.setTextColor(Color.parseColor("#969696"));

                simpleDraweeView.setVisibility(View.GONE);
                animImage.setVisibility(View.GONE);
                break;
            case "1"://直播中

                // Live state: an orange label, with the animation shown and started;
                // onDetachedFromWindow stops it.
                txtLab.setText("看直播");
                liveBtn.setImageResource(R.drawable.live_not_started_ic);
                txtLab.setTextColor(Color.parseColor("#FF7D44"));


                simpleDraweeView.setVisibility(View.GONE);
                animImage.setVisibility(View.VISIBLE);
                animImage.startAnim();
                break;
            case "2"://已结束

                if(leagueType.equals("1")){//赛事

                    // League matches with both names and both scores get two lines. For example,
                    // Lions, Tigers, "2" and "1" give "Lions VS Tigers" and then "2 : 1". A
                    // missing score falls back to the one-line title.
                    if(!homeTeamName.isEmpty() && !guestTeamName.isEmpty() && !guestTeamScore.isEmpty() && !homeTeamScore.isEmpty()){

                        acName.setText(homeTeamName + " VS " + guestTeamName + "\n"+ homeTeamScore + " : "+ guestTeamScore);
                    }else if(!homeTeamName.isEmpty() && !guestTeamName.isEmpty()){

                        acName.setText(homeTeamName + " VS " + guestTeamName);
                    }else if(!homeTeamName.isEmpty()){

                        acName.setText(homeTeamName);
                    }
                }else{
                    // Non-league ended matches use the same title rules as statuses "0", "1" and
                    // "3".
                    if(!homeTeamName.isEmpty() && !guestTeamName.isEmpty()){

                        acName.setText(homeTeamName + " VS " + guestTeamName);
                    }
                    else {

                        if(!homeTeamName.isEmpty()){

                            acName.setText(homeTeamName);
                        }
                    }
                }

                // If either flag equals "1", the label switches to the green review state, with
                // the icon tinted the same green and the review icon on liveBtn. Otherwise the
                // ended state is shown in gray.
                if(isReview.equals("1") || isHighlight.equals("1")){

                    txtLab.setText("本场回顾");
                    txtLab.setTextColor(Color.parseColor("#16E083"));

                    simpleDraweeView.setVisibility(View.VISIBLE);
                    animImage.setVisibility(View.GONE);

                    simpleDraweeView.setColorFilter(Color.parseColor("#16E083"));
                    simpleDraweeView.setImageResource(R.drawable.hot_match_hk2);
                    liveBtn.setImageResource(R.drawable.looking_back_ic);

                }else{

                    txtLab.setText("已结束");
                    liveBtn.setImageResource(R.drawable.live_not_started_ic);
                    txtLab.setTextColor(Color.parseColor("#969696"));

                    simpleDraweeView.setVisibility(View.GONE);
                    animImage.setVisibility(View.GONE);
                }
                break;
            case "3"://延期

                txtLab.setText("延期");
                liveBtn.setImageResource(R.drawable.live_not_started_ic);
                txtLab.setTextColor(Color.parseColor("#969696"));

                simpleDraweeView.setVisibility(View.GONE);
                animImage.setVisibility(View.GONE);
                break;
        }
    }

    public void onLiveBtnClick(View view){
        // Resolves the listener starting from the label. From txtLab the walk passes linearlayout2
        // and this view before reaching TYLiveCell, whose onLiveBtnClick is called. If no ancestor
        // implements the interface, the tap is dropped.
        LVClickInterface rc = getLVClickInterface(view);
        if(null!=rc){
            rc.onLiveBtnClick(view);
        }
    }

    /**
     * Returns true only for a non-null view whose direct parent implements LVClickInterface.
     * Grandparents are not checked here; getLVClickInterface walks up to them.
     */
    public boolean isClickInterface(View view){
        if(null!=view){
            if(null!=view.getParent() && view.getParent() instanceof LVClickInterface){
                return true;
            }
        }
        return false;
    }

    /**
     * Walks up from view to the first ancestor whose parent implements LVClickInterface and
     * returns that parent, or null when no parent in the chain implements it.
     */
    public LVClickInterface getLVClickInterface(View view){
        if(!isClickInterface(view)){
            if(view.getParent() instanceof View){
                View pv = (View)view.getParent();
                if(null!=pv){
                    return getLVClickInterface(pv);
                }else{
                    return null;
                }
            }else{
                return null;
            }
        }else{
            LVClickInterface rc = (LVClickInterface)view.getParent();
            return rc;
        }
    }

    public void onLiveViewClick(View view){
        // Here the view is this row, whose direct parent TYLiveCell implements LVClickInterface,
        // so the lookup returns on its first step.
        LVClickInterface rc = getLVClickInterface(view);
        if(null!=rc){
            rc.onLiveViewClick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation started for status "1".
        if (null != animImage) {
            animImage.stopAnim();
        }
    }
}
