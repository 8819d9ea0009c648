/*
 * Shows an advertisement card in the recommend feed. setData binds a TYRecModel's title, tags and
 * icon to a TYImageCard with no play mark, no collection mark and no duration. A tap on the cell
 * posts the model's click event and then opens its jumpUri with home and feed parameters added.
 * The play button and image callbacks open the same link without posting the event. Until a model
 * is bound, every tap does nothing.
 */
package com.ixsatro.mobile.overseas.FirstModule.Recommend.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYImageCard;
import com.ixsatro.mobile.overseas.FirstModule.RSClickInterface;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.model.TYRecModel;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;

/**
 推荐流 广告cell
 **/
public class TYRecADCell extends RefTableBaseItem implements RSClickInterface {

    public TYImageCard imgCard = null;
    public TYRecModel mModel = null;

    /**
     * Type constant for this cell, distinct from the 99901 and 99905 used by the other feed cells.
     */
    public final static int viewType = 99903;

    public TYRecADCell(Context context) {
        super(context);
        init(context);
    }

    public TYRecADCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYRecADCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        // The cell is 412 tall and the white topBk 400, leaving a 12-unit gray gap below each ad.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 412)));
        setBackgroundColor(Color.parseColor("#EDEFEF"));
        setClickable(true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mModel) {
                    // The click event is posted before navigating, and only this path posts it.
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    String jumpUri = IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "feed");
                    BaseViewUtils.intentToJumpUri(context, jumpUri);
                }
            }
        });

        FrameLayout topBk = new FrameLayout(context);
        topBk.setBackgroundColor(Color.WHITE);
        topBk.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 400)));
        addView(topBk);

        imgCard = new TYImageCard(context, new RSRect(22, 22, 706, 354));
        addView(imgCard);
    }

    @Override
    public void setData(Object data, boolean isSel, int pos) {
        super.setData(data, isSel, pos);
        if (null != data && data instanceof TYRecModel) {
            TYRecModel model = (TYRecModel) data;
            mModel = model;

            // Ads pass false for canPlay and isCollection and null for the duration, whatever the
            // model holds.
            imgCard.setCardInfo(mModel.title, false, false, mModel.hotStr, mModel.typeTagUrl, mModel.tagUrl, null, model.iconUrl);

        }
    }

    @Override
    public void onPlayBtnClick(View view) {
        // Opens the same link as a cell tap but posts no click event.
        if (null != mModel) {
            String jumpUri = IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "feed");
            BaseViewUtils.intentToJumpUri(getContext(), jumpUri);
        }
    }

    @Override
    public void onImageClick() {
        if (null != mModel) {
            String jumpUri = IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "feed");
            BaseViewUtils.intentToJumpUri(getContext(), jumpUri);
        }
    }

    @Override
    public void onItemDetached() {

    }

}
