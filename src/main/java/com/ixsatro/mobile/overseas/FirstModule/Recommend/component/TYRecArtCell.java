/*
 * Shows a news or article item in the recommend feed: a TYImageCard above a TYUpInfoBar that
 * carries the account details and the model's timeStr, dzStr and plStr. setData binds a TYRecModel
 * to both views and reads the follow state through TYRFactory. While attached, the cell listens on
 * the shared notification center and updates the bar when a JSON payload carries its account id. A
 * tap on the cell posts the model's click event and opens its jumpUri; a tap on the image card
 * opens the same link without posting.
 */
package com.ixsatro.mobile.overseas.FirstModule.Recommend.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYImageCard;
import com.ixsatro.mobile.overseas.FirstModule.RSClickInterface;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.model.TYRecModel;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;

import java.util.Iterator;

import org.json.JSONObject;

/**
 推荐流 新闻资讯 item
 **/

public class TYRecArtCell extends RefTableBaseItem implements RSNotificationCenter.RSNotificationListener, RSClickInterface {

    public TYImageCard imgCard = null;

    public TYUpInfoBar upInfoBar = null;

    public TYRecModel mModel = null;

    /**
     * Type constant for article cells, distinct from 99903 for ads and 99905 for live cells.
     */
    public final static int viewType = 99901;

    public TYRecArtCell(Context context) {
        super(context);
        init(context);
    }

    public TYRecArtCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYRecArtCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Registers from construction on; onAttachedToWindow registers again after any detach.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", this);
        setClickable(true);
        // The cell is 474 tall with a 462 white top layer, so a 12-unit gray gap separates items.
        // upInfoBar starts at y 376, below the card at y 22.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 474)));
        setBackgroundColor(Color.parseColor("#EDEFEF"));
        setClickable(true);
        setOnClickListener(v -> {
            if (null != mModel) {
                // Only taps outside the image card reach here: the event is posted first, then
                // onImageClick opens the link.
                RSDataPost.shared().addEvent(mModel.clickDataPostString);
                onImageClick();
            }
        });

        FrameLayout topBk = new FrameLayout(context);
        topBk.setBackgroundColor(Color.WHITE);
        topBk.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 462)));
        addView(topBk);

        imgCard = new TYImageCard(context, new RSRect(22, 22, 706, 354));
        addView(imgCard);
        // The card's own listener takes taps on its area, so those taps open the link without
        // posting clickDataPostString.
        imgCard.setOnClickListener((View v) -> {
            if (null != mModel) {
                onImageClick();
            }
        });

        upInfoBar = new TYUpInfoBar(context);
        upInfoBar.setLayoutParams(RSEngine.getFrame(new RSRect(0, 376, 750, 86)));
        addView(upInfoBar);
    }

    private boolean isGZState(TYRecModel model) {
        // TYLiveCell reads TYRFactory.mCacheFlowArray directly, but here the follow state comes
        // from TYRFactory.isGZState.
        return TYRFactory.isGZState(model.accountId);
    }

    @Override
    public void setData(Object data, boolean isSel, int pos) {
        super.setData(data, isSel, pos);
        // Null and other data types are ignored, and the views keep their previous content.
        if (null != data && data instanceof TYRecModel) {
            TYRecModel model = (TYRecModel) data;
            mModel = model;
            imgCard.setCardInfo(mModel.title, mModel.canPlay, mModel.isCollection,
                    mModel.hotStr, mModel.typeTagUrl, mModel.tagUrl, mModel.videoDur, model.iconUrl);
            // pos is passed to the bar as the item's index, together with the current follow
            // state.
            upInfoBar.setUpInfo(mModel, model.accountHead, model.accountName, mModel.timeStr, mModel.dzStr,
                    mModel.plStr, pos, isGZState(model), model.sportNoLevel);
        }
    }

    @Override
    public void onReceiveNotification(Object obj) {
        // Notifications that arrive before setData are dropped.
        if (null == mModel) {
            return;
        }
        // The payload maps account ids to follow flags: {"42":"1"} marks a cell with accountId
        // "42" as followed and {"42":"0"} as not followed. Other keys and non-JSON payloads,
        // including content-id strings, change nothing here.
        if (null != obj && obj instanceof JSONObject) {
            try {
                JSONObject result = (JSONObject) obj;
                Iterator it = result.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    String value = result.getString(key);
                    if (TextUtils.equals(mModel.accountId, key)) {
                        if (TextUtils.equals(value, "1")) {
                            upInfoBar.setGZState(true);
                        } else {
                            upInfoBar.setGZState(false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a reattached cell from stacking a second registration on the one
        // made in init or on an earlier attach.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", this);
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached cell receives no follow updates until it is attached again.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", this);
    }

    @Override
    public void onPlayBtnClick(View view) {
        // Behaves like onImageClick: it posts no click event and only opens the link.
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
