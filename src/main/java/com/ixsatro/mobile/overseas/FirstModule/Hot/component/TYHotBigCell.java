/*
 * Draws one large feed cell: a grey-backed white panel holding a video container and an image card
 * on the same rectangle, with an operation bar beneath. setData binds a TYHotModel to the card and
 * the bar, stores its content id and row index, and grows the cell by 11 units when the model asks
 * for it. A tap on the cell posts the model's click event and reports {action: itemclick, vid,
 * ind} to the table's item listener. The play-button and image callbacks post the same event and
 * open the model's jump URI tagged with home and feed.
 */
package com.ixsatro.mobile.overseas.FirstModule.Hot.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYImageCard;
import com.ixsatro.mobile.overseas.FirstModule.Hot.model.TYHotModel;
import com.ixsatro.mobile.overseas.FirstModule.RSClickInterface;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;

import org.json.JSONObject;

public class TYHotBigCell extends RefTableBaseItem implements RSClickInterface{
    public TYHotOperBar operBar = null;
    public TYImageCard imgCard = null;
    public TYHotModel mModel = null;
    public FrameLayout videoRoot;
    /**
     * These default to -1 and "" until setData binds a model; a tap before then is ignored because
     * mModel is still null.
     */
    private int mInd = -1;
    private String mVid = "";
    /**
     * Holds the last addH value applied, so the height is only rewritten when a recycled cell gets
     * a model with a different addH.
     */
    private boolean isAdd = false;

    public TYHotBigCell(Context context) {
        super(context);
        init(context);
    }

    public TYHotBigCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHotBigCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.setClickable(true);
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 503)));
        this.setBackgroundColor(Color.parseColor("#EDEFEF"));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mModel != null) {
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    onItemClick(v);
                }
            }
        });

        // The white panel is 502 tall inside the 503-tall grey cell, leaving one grey row at the
        // bottom as a separator.
        FrameLayout bk1 = new FrameLayout(context);
        bk1.setBackgroundColor(Color.WHITE);
        bk1.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 502)));
        this.addView(bk1);

        videoRoot = new FrameLayout(context);
        videoRoot.setLayoutParams(RSEngine.getFrame(new RSRect(22, 22, 706, 398)));
        this.addView(videoRoot);

        // The image card shares the video root's rectangle (22, 22, 706 by 398) and, being added
        // later, is drawn above it.
        imgCard = new TYImageCard(context, new RSRect(22, 22, 706, 398));
        this.addView(imgCard);

        operBar = new TYHotOperBar(context);
        // The bar starts at 433, which is 13 below the image's bottom edge at 22 + 398 = 420. It
        // ends at 493, 10 above the cell's bottom.
        FrameLayout.LayoutParams operL = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(706), RSScreenUtils.SCREEN_VALUE(60));
        operL.leftMargin = RSScreenUtils.SCREEN_VALUE(22);
        operL.topMargin = RSScreenUtils.SCREEN_VALUE(433);
        operBar.setLayoutParams(operL);
        this.addView(operBar);


    }

    public void onItemClick(View v) {
        if (itemClickListener != null) {
            // Exceptions from building the JSON or from the listener are swallowed, so a failed
            // report leaves the tap with only its data post.
            try {
                JSONObject jo = new JSONObject();
                jo.put("action", "itemclick");
                jo.put("vid", mVid);
                jo.put("ind", mInd);
                itemClickListener.onTableItemClick(jo);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Player views go into the image card, not into videoRoot; a null view is ignored.
     */
    public void addPlayerView(View view) {
        if (view != null) {
            imgCard.addView(view);
        }
    }


    @Override
    public void setData(Object obj, boolean bgAlpha, int ind) {
        super.setData(obj, bgAlpha, ind);

        if (obj != null && obj instanceof TYHotModel) {
            mModel = (TYHotModel) obj;
            if(mModel != null){
                mInd = ind;
                mVid = mModel.contId;
                imgCard.setCardInfo(mModel.title, mModel.canPlay, false, "", mModel.typeTagUrl, mModel.tagUrl, mModel.videoDur, mModel.iconUrl);

                // The bar is hidden only for isYYW models whose contentType is neither A nor V,
                // compared case-insensitively.
                if (mModel.isYYW && !"A".equalsIgnoreCase(mModel.contentType) && !"V".equalsIgnoreCase(mModel.contentType)) {
                    operBar.setVisibility(View.GONE);
                } else {
                    operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, ind);
                    operBar.contId = mModel.contId;
                    operBar.setVisibility(View.VISIBLE);
                }

                // With addH the height becomes 503 + 11 = 514, exposing 11 more grey rows below
                // the panel; without it the height returns to 503.
                if(isAdd != mModel.addH){
                    isAdd = mModel.addH;
                    if(isAdd) {
                        getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(503 + 11);
                        postInvalidate();
                    }else{
                        getLayoutParams().height =  RSScreenUtils.SCREEN_VALUE(503);
                        postInvalidate();
                    }
                }
            }

        }
    }

    @Override
    public void onItemDetached() {

    }

    /**
     * The play-button and image callbacks share one path: post the click event, append the home
     * and feed jump parameters, then navigate.
     */
    @Override
    public void onPlayBtnClick(View v) {
        if (mModel != null) {
            RSDataPost.shared().addEvent(mModel.clickDataPostString);
            String url = IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home","feed");
            BaseViewUtils.intentToJumpUri(getContext(),url);
        }
    }

    @Override
    public void onImageClick() {
        if (mModel != null) {
            RSDataPost.shared().addEvent(mModel.clickDataPostString);
            String url = IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home","feed");
            BaseViewUtils.intentToJumpUri(getContext(),url);
        }
    }

    public static final int viewType = 99922;
}
