/*
 * Lays out a fixed-height video feed card for a followed item on absolute frames: an author bar on
 * top, an empty video container with the image card drawn over it, then an operations bar. setData
 * binds a TYFollowModel and records its contId and list index. Tapping the cell opens the model's
 * jumpUri directly. The play button and image callbacks instead pass a JSON action carrying that
 * id and index to the table's item click listener. onItemDetached removes a player end view from
 * the image card.
 */
package com.ixsatro.mobile.overseas.FirstModule.Follow.component;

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
import com.ixsatro.mobile.overseas.FirstModule.Follow.model.TYFollowModel;
import com.ixsatro.mobile.overseas.FirstModule.RSClickInterface;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;

import org.json.JSONObject;

public class TYFollowCell extends RefTableBaseItem implements RSClickInterface {

    public static final int viewType = 99911;

    public FrameLayout videoRoot;

    public TYImageCard imgCard = null;

    public TYFollowedUpInfoBar upInfoBar = null;

    public TYFollowedOperBar operBar = null;

    public TYFollowModel mModel = null;
    /**
     * contId as text, sent as "vid" in click reports; empty until setData binds a model.
     */
    private String mVid = "";
    /**
     * Table index from the last setData. It is -1 until a model is bound, and click reports carry
     * that value before then.
     */
    private int mInd = -1;

    public TYFollowCell(Context context) {
        super(context);
        init(context);
    }

    public TYFollowCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYFollowCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        // Height of the author bar in layout units; the media and operations frames below are
        // offset from it.
        int base_height = 112;
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, base_height + 492)));
        this.setBackgroundColor(Color.parseColor("#EDEFEF"));
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mModel != null) {
                    try{
                        RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    }catch (Exception e){

                    }
                    String jumpUri = mModel.jumpUri;
                    jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "feed");
                    BaseViewUtils.intentToJumpUri(context, jumpUri);
                }
            }
        });

        FrameLayout bg = new FrameLayout(context);
        bg.setBackgroundColor(Color.WHITE);
        // The white background is 592 units tall inside the 604-unit cell, so a 12-unit grey strip
        // at the bottom separates cards.
        bg.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, base_height + 480)));
        this.addView(bg);

        upInfoBar = new TYFollowedUpInfoBar(context);
        upInfoBar.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, base_height)));
        this.addView(upInfoBar);

        videoRoot = new FrameLayout(context);
        // videoRoot and imgCard share the same 706 by 398 frame at x 22. videoRoot is added first,
        // so the image card draws on top of it.
        videoRoot.setLayoutParams(RSEngine.getFrame(new RSRect(22, base_height, 706, 398)));
        this.addView(videoRoot);

        imgCard = new TYImageCard(context, new RSRect(22, base_height, 706, 398));
        this.addView(imgCard);

        operBar = new TYFollowedOperBar(context);
        // Runs from 112 + 398 = 510 to 590, which fits inside the 592-unit white background.
        operBar.setLayoutParams(RSEngine.getFrame(new RSRect(0, base_height + 398, 750, 80)));
        this.addView(operBar);
    }

    @Override
    public void setData(Object object, boolean isBottom, int ind) {
        super.setData(object, isBottom, ind);
        if(object != null && object instanceof TYFollowModel) {
            TYFollowModel followModel = (TYFollowModel)object;
            mModel = followModel;
            mInd = ind;
            // String.valueOf turns the id into its text form, e.g. contId 123 becomes "123".
            mVid = String.valueOf(followModel.contId);
            imgCard.setCardInfo(followModel.title, followModel.canPlay, false,followModel.hotStr,followModel.typeTagUrl,followModel.tagUrl,followModel.videoDur,followModel.iconUrl);
            upInfoBar.setUpInfo(mModel, followModel.contId, followModel.contentType, followModel.accountId, followModel.accountName, followModel.accountHead, followModel.descStr,true);
            operBar.setUpInfo(mModel, followModel.contId, followModel.shareInfo,followModel.contentType, followModel.accountId, followModel.jumpUri, followModel.dzStr, followModel.plStr, followModel.fxStr, followModel.timeStr);
        }
    }

    @Override
    public void onItemDetached() {
        try{
            View endView = findViewWithTag(66882);
            if(endView != null && endView instanceof HFJJPlayerEndView) {
                // The end view may be found anywhere in the cell but is removed from imgCard, so
                // removal only takes effect when it is the image card's direct child.
                imgCard.removeView(endView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setEndViewStyle() {

    }

    @Override
    public void onPlayBtnClick(View view) {
        // Without an item click listener the tap does nothing, and this path never posts a click
        // event or jumps. For contId 123 bound at index 4, the listener receives
        // {"action":"itemclick","vid":"123","ind":4}.
        if(itemClickListener != null) {
            try{
                JSONObject rStr= new JSONObject();
                rStr.put("action", "itemclick");
                rStr.put("vid", mVid);
                rStr.put("ind", mInd);
                itemClickListener.onTableItemClick(rStr);
            }catch (Exception e){

            }

        }
    }

    @Override
    public void onImageClick() {
        // Sends the same payload as onPlayBtnClick; a JSON error is swallowed and the listener is
        // then not called.
        if(itemClickListener != null) {
            try{
                JSONObject rStr= new JSONObject();
                rStr.put("action", "itemclick");
                rStr.put("vid", mVid);
                rStr.put("ind", mInd);
                itemClickListener.onTableItemClick(rStr);
            }catch (Exception e){

            }

        }
    }
}
