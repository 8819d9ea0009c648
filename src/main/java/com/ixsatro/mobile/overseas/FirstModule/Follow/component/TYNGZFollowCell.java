/*
 * A feed cell for one followed-content item. init builds a grey frame holding a white backdrop, an
 * empty video container, an image card over the same rectangle and an operation bar below it.
 * setData fills the card and bar from a TYFollowModel and keeps the model, the list position and
 * the content id for later taps. A tap on the whole cell posts the model's click event and opens
 * its jump URI tagged with home/feed. Image and play-button taps instead hand a JSON object with
 * action, vid and ind to the base class's itemClickListener.
 */
package com.ixsatro.mobile.overseas.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYImageCard;
import com.ixsatro.mobile.overseas.FirstModule.Follow.model.TYFollowModel;
import com.ixsatro.mobile.overseas.FirstModule.RSClickInterface;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;

import org.json.JSONObject;

public class TYNGZFollowCell extends RefTableBaseItem implements RSClickInterface {
    /**
     * Constant type id for this cell; the sibling cells use 99961, 99962 and 99963.
     */
    public static final int viewType = 99951;

    public TYImageCard imgCard = null;
    public ViewGroup videoRoot;
    public TYFollowedOperBar operBar = null;
    public TYFollowModel mModel = null;
    /**
     * Stays -1 until setData runs, and is sent as "ind" in the item-click JSON.
     */
    private int mInd = -1;

    public TYNGZFollowCell(Context context) {
        super(context);
        init(context);
    }

    public TYNGZFollowCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNGZFollowCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.setClickable(true);
        // Sizes are design units scaled by SCREEN_VALUE. The white backdrop below is only 500
        // tall, so a 2-unit strip of this grey background shows at the bottom of the 502-unit
        // cell.
        this.setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), RSScreenUtils.SCREEN_VALUE(502)));
        this.setBackgroundColor(Color.parseColor("#EDEFEF"));

        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before setData has supplied a model does nothing.
                if (mModel != null) {
                    // A failing data post is swallowed so the jump below still happens.
                    try {
                        RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    }
                    catch (Exception e) {
                    }

                    String destUrl = IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "feed");
                    BaseViewUtils.intentToJumpUri(context, destUrl);
                }
            }
        });

        FrameLayout imgRoot = new FrameLayout(context);
        imgRoot.setBackgroundColor(Color.WHITE);
        imgRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0,750, 500)));
        this.addView(imgRoot);

        videoRoot = new FrameLayout(context);
        // videoRoot and imgCard share the rectangle (22, 20, 706, 398). imgCard is added later, so
        // it is drawn above the video container.
        videoRoot.setLayoutParams(RSEngine.getFrame(new RSRect(22, 20,706, 398)));
        this.addView(videoRoot);

        imgCard = new TYImageCard(context, new RSRect(22, 20,706, 398));
        this.addView(imgCard);

        operBar = new TYFollowedOperBar(context);
        // The bar spans y 420 to 500, inside the white backdrop and under the 20 + 398 = 418
        // bottom edge of the card.
        operBar.setLayoutParams(RSEngine.getFrame(new RSRect(0, 420, 750, 80)));
        this.addView(operBar);
    }

    @Override
    public void setData(Object data, boolean selected, int pos) {
        super.setData(data, selected, pos);

        // Data of any other type leaves the previous model, index, id and views unchanged.
        if (data != null && data instanceof TYFollowModel) {
            TYFollowModel model = (TYFollowModel) data;
            mModel = model;
            mInd = pos;
            // The numeric content id becomes the "vid" string; for example, contId 123 gives
            // "123".
            mVid = String.valueOf(model.contId);

            imgCard.setCardInfo(model.title, model.canPlay, false, model.hotStr, model.typeTagUrl, model.tagUrl, model.videoDur, model.iconUrl);
            operBar.setUpInfo(model, model.contId, model.shareInfo, model.contentType, model.accountId, model.jumpUri,
                    model.dzStr, model.plStr, model.fxStr, model.timeStr);
        }
    }

    @Override
    public void onItemDetached() {
        try {
            // The search covers this cell and all its descendants, but the view is removed through
            // imgCard.
            View vv = findViewWithTag(66882);
            if (vv != null && vv instanceof HFJJPlayerEndView) {
                imgCard.removeView(vv);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayBtnClick(View btn) {
        // Without a listener, play-button taps are ignored.
        if (itemClickListener != null) {
            try {
                JSONObject jsb = new JSONObject();
                jsb.put("action", "itemclick");
                jsb.put("vid", mVid);

                jsb.put("ind", mInd);
                itemClickListener.onTableItemClick(jsb);
            }
            catch (Exception e) {
            }
        }
    }

    @Override
    public void onImageClick() {
        if (itemClickListener != null) {
            try {
                JSONObject jsb = new JSONObject();
                jsb.put("action", "itemclick");
                jsb.put("vid", mVid);
                jsb.put("ind", mInd);
                itemClickListener.onTableItemClick(jsb);
            }
            catch (Exception e) {
            }
        }
    }

    public void setEndViewStyle() {

    }

    /**
     * Starts empty, so an item click before setData sends an empty "vid".
     */
    private String mVid = "";
}
