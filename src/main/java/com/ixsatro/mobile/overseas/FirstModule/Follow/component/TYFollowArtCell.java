/*
 * Builds a feed card for an article-style followed item: a grey frame holding a white vertical
 * column with an author bar, an image card, an optional summary line and an operations bar.
 * setData copies one TYFollowModel into the child views and keeps it in mModel. The whole-cell
 * click listener and the onPlayBtnClick and onImageClick callbacks all read mModel to post its
 * click event and open its jumpUri tagged with "home" and "feed". onItemDetached stops any list
 * player found under this cell and removes a player end view.
 */
package com.ixsatro.mobile.overseas.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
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
import com.ixsatro.mobile.overseas.FirstModule.Follow.model.TYFollowModel;
import com.ixsatro.mobile.overseas.FirstModule.RSClickInterface;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;

public class TYFollowArtCell extends RefTableBaseItem implements RSClickInterface {

    public static final int viewType = 99912;

    public TYImageCard imgCard = null;

    public TYFollowedUpInfoBar upInfoBar = null;

    public TYFollowedOperBar operBar = null;

    public LinearLayout bg = null;

    public TextView summeryLab = null;

    /**
     * Set only by setData and null until a TYFollowModel is bound; while it is null, every click
     * path does nothing.
     */
    public TYFollowModel mModel = null;

    public TYFollowArtCell (Context context) {
        super(context);
        init(context);
    }

    public TYFollowArtCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYFollowArtCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        // Height wraps content because the summary row may be hidden, so the cell height
        // varies.
        setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), FrameLayout.LayoutParams.WRAP_CONTENT));
        // The grey shows only in the 12-unit strip that bg's bottom margin leaves below the white
        // column, which separates this card from the next one.
        this.setBackgroundColor(Color.parseColor("#EDEFEF"));
        this.setOnClickListener(v -> {
            if(mModel != null) {
                // A failure while posting the click event is swallowed, so the jump below still
                // runs.
                try{
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                }catch (Exception e){

                }
                String jumpUri = mModel.jumpUri;
                // Adds the "home" and "feed" report parameters before navigating; onPlayBtnClick
                // and onImageClick repeat the same post, tag and jump steps.
                jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "feed");
                BaseViewUtils.intentToJumpUri(context, jumpUri);
            }
        });
        bg = new LinearLayout(context);
        LinearLayout.LayoutParams bgParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), LinearLayout.LayoutParams.WRAP_CONTENT);
        bgParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(12);
        bg.setBackgroundColor(Color.WHITE);
        bg.setLayoutParams(bgParams);
        bg.setOrientation(LinearLayout.VERTICAL);
        this.addView(bg);

        upInfoBar = new TYFollowedUpInfoBar(context);
        upInfoBar.setLayoutParams(RSEngine.getLinearSize(750, 112));
        bg.addView(upInfoBar);

        // The card is drawn at its own origin; the layout params on the next line give the 22-unit
        // left inset, which centres 706 units in the 750-wide column (22 + 706 + 22 = 750).
        imgCard = new TYImageCard(context, new RSRect(0, 0, 706, 354), false);
        imgCard.setLayoutParams(RSEngine.getLinearFrame(22, 0, 706, 354));
        bg.addView(imgCard);

        summeryLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 24, Color.parseColor("#818181"));
        LinearLayout.LayoutParams midParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(706), LinearLayout.LayoutParams.WRAP_CONTENT);
        midParams.leftMargin = RSScreenUtils.SCREEN_VALUE(22);
        midParams.topMargin = RSScreenUtils.SCREEN_VALUE(4);
        summeryLab.setLayoutParams(midParams);
        bg.addView(summeryLab);

        operBar = new TYFollowedOperBar(context);
        operBar.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 80)));
        bg.addView(operBar);
    }

    @Override
    public void setData(Object object, boolean isBottom, int ind) {
        super.setData(object, isBottom, ind);
        // Any other object leaves the child views and mModel as the previous binding left them.
        if(object != null && object instanceof TYFollowModel) {
            TYFollowModel followModel = (TYFollowModel)object;
            mModel = followModel;
            // GONE rather than INVISIBLE collapses the row, so the wrap-content column shrinks
            // when there is no summary. The else branch matters because a reused cell may still
            // show the last model's summary.
            if(!TextUtils.isEmpty(followModel.ztSummeryStr)) {
                summeryLab.setVisibility(View.VISIBLE);
                summeryLab.setText(followModel.ztSummeryStr);
            }else {
                summeryLab.setVisibility(View.GONE);
            }
            imgCard.setCardInfo(followModel.title, followModel.canPlay, false,followModel.hotStr,followModel.typeTagUrl,followModel.tagUrl,followModel.videoDur,followModel.iconUrl);
            upInfoBar.setUpInfo(mModel, followModel.contId, followModel.contentType, followModel.accountId, followModel.accountName, followModel.accountHead, followModel.descStr, true);
            operBar.setUpInfo(mModel, followModel.contId, followModel.shareInfo, followModel.contentType, followModel.accountId, followModel.jumpUri, followModel.dzStr, followModel.plStr, followModel.fxStr, followModel.timeStr);
        }
    }

    @Override
    public void onItemDetached() {
        // The player is stopped before the end view is removed, so a detached cell does not keep
        // playing.
        removePlayer();
        try{
            // findViewWithTag compares tags with equals and searches this cell and all its
            // descendants, so the end view must carry an Integer tag, not a String.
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
            // Uses the same Integer tag lookup as the end view. A TYPListPlayer found here is
            // stopped but not removed from the hierarchy.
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
            jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "feed");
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
            jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "feed");
            BaseViewUtils.intentToJumpUri(this.getContext(), jumpUri);
        }
    }
}
