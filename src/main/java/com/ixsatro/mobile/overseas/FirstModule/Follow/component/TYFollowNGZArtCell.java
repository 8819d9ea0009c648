/*
 * Builds an article feed card without an author bar: a white vertical column holding the image
 * card, an optional summary line and an operations bar. setData binds a TYFollowModel into these
 * views and keeps it in mModel. The cell click listener and the onPlayBtnClick and onImageClick
 * callbacks read mModel to post its click event and open its jumpUri with "home" and "feed" report
 * parameters. On detach, releasePlayer hands player cleanup to a TYFollowTap parent when there is
 * one and otherwise stops a tagged player inside this cell; a player end view is then removed.
 */
package com.ixsatro.mobile.overseas.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.typlayers.listplayer.TYPListPlayer;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYImageCard;
import com.ixsatro.mobile.overseas.FirstModule.Follow.TYFollowTap;
import com.ixsatro.mobile.overseas.FirstModule.Follow.model.TYFollowModel;
import com.ixsatro.mobile.overseas.FirstModule.RSClickInterface;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;

public class TYFollowNGZArtCell extends RefTableBaseItem implements RSClickInterface {

    public static final int viewType = 99952;

    public TYImageCard imgCard = null;

    public TYFollowedOperBar operBar = null;

    public LinearLayout bg = null;

    public TextView summeryLab = null;

    public TYFollowModel mModel = null;

    public TYFollowNGZArtCell(Context context) {
        super(context);
        init(context);
    }

    public TYFollowNGZArtCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYFollowNGZArtCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        // The cell sets no background colour and bg has no bottom margin, so there is no grey
        // strip under this card.
        setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), FrameLayout.LayoutParams.WRAP_CONTENT));
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mModel != null) {
                    try{
                        // A failure while posting the click event is swallowed, so the jump below
                        // still runs.
                        RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    }catch (Exception e){

                    }
                    String jumpUri = mModel.jumpUri;
                    jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "feed");
                    BaseViewUtils.intentToJumpUri(context, jumpUri);
                }
            }
        });
        bg = new LinearLayout(context);
        LinearLayout.LayoutParams bgParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), LinearLayout.LayoutParams.WRAP_CONTENT);
        bg.setBackgroundColor(Color.WHITE);
        bg.setLayoutParams(bgParams);
        bg.setOrientation(LinearLayout.VERTICAL);
        this.addView(bg);

        imgCard = new TYImageCard(context, new RSRect(0, 0, 706, 354), false);
        // The 20-unit top inset gives space above the image, since this column has no author bar.
        // The 22-unit left inset centres the 706-unit card in the 750-wide column.
        imgCard.setLayoutParams(RSEngine.getLinearFrame(22, 20, 706, 354));
        bg.addView(imgCard);

        summeryLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 24, Color.parseColor("#818181"));
        LinearLayout.LayoutParams midParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(706), LinearLayout.LayoutParams.WRAP_CONTENT);
        midParams.leftMargin = RSScreenUtils.SCREEN_VALUE(22);
        midParams.topMargin = RSScreenUtils.SCREEN_VALUE(8);
        summeryLab.setLayoutParams(midParams);
        bg.addView(summeryLab);


        operBar = new TYFollowedOperBar(context);

        // The operations bar wraps its own height. Its 8-unit bottom margin is the only space
        // below it inside the white column.
        LinearLayout.LayoutParams operParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), LinearLayout.LayoutParams.WRAP_CONTENT);
        operParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(8);
        operBar.setLayoutParams(operParams);
        bg.addView(operBar);

    }

    @Override
    public void setData(Object object, boolean isBottom, int ind) {
        super.setData(object, isBottom, ind);
        // Any other object leaves the views and mModel from the earlier binding.
        if(object != null && object instanceof TYFollowModel) {
            TYFollowModel followModel = (TYFollowModel)object;
            mModel = followModel;
            // GONE collapses the summary row so the wrap-content column shrinks. The else branch
            // clears a summary left from a previous binding when the cell is reused.
            if(!TextUtils.isEmpty(followModel.ztSummeryStr)) {
                summeryLab.setVisibility(View.VISIBLE);
                summeryLab.setText(followModel.ztSummeryStr);
            }else {
                summeryLab.setVisibility(View.GONE);
            }
            imgCard.setCardInfo(followModel.title, followModel.canPlay, false, followModel.hotStr, followModel.typeTagUrl, followModel.tagUrl,followModel.videoDur,followModel.iconUrl);
            operBar.setUpInfo(mModel, followModel.contId, followModel.shareInfo, followModel.contentType, followModel.accountId, followModel.jumpUri, followModel.dzStr, followModel.plStr, followModel.fxStr, followModel.timeStr);
        }
    }

    /**
     * getParent gives only the direct parent. When that parent is a TYFollowTap it releases the
     * player and removePlayer is not called; otherwise this cell stops its own tagged player.
     */
    public void releasePlayer() {
        ViewParent parent = getParent();
        if(parent instanceof TYFollowTap) {
            ((TYFollowTap)parent).releasePlayer();
        }else {
            removePlayer();
        }
    }

    @Override
    public void onItemDetached() {
        // The player is released before the end view is removed, so a detached card does not keep
        // playing.
        releasePlayer();
        try{
            View endView = findViewWithTag(66882);
            if(endView != null && endView instanceof HFJJPlayerEndView) {
                removeView(endView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void removePlayer() {
        try{
            // findViewWithTag matches an Integer tag by equals across this cell and its
            // descendants. The player is stopped but left in the hierarchy.
            View playerView = findViewWithTag(66881);
            if(playerView != null && playerView instanceof TYPListPlayer) {
                ((TYPListPlayer) playerView).stop(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setEndViewStyle() {

    }

    @Override
    public void onPlayBtnClick(View view) {
        if(mModel != null) {
            RSDataPost.shared().addEvent(mModel.clickDataPostString);
            String jumpUri = mModel.jumpUri;
            jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri,"home", "feed");
            BaseViewUtils.intentToJumpUri(this.getContext(), jumpUri);
        }
    }

    @Override
    public void onImageClick() {
        // Handles the tap the same way as onPlayBtnClick and the cell click: post mModel's click
        // event, then open its jumpUri with the feed parameters.
        if(mModel != null) {
            RSDataPost.shared().addEvent(mModel.clickDataPostString);
            String jumpUri = mModel.jumpUri;
            jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri,"home", "feed");
            BaseViewUtils.intentToJumpUri(this.getContext(), jumpUri);
        }
    }
}
