/*
 * Builds the feed cell for a live match: a white card holding a cover image, a TYLiveView status
 * row and a TYLiveBar account bar, stacked top to bottom. setData binds a TYRecLiveModel to the
 * three child views, caches the content id and list position, and posts an exposure event. While
 * attached, the cell listens on the shared notification center and updates the bar's follow or
 * collect state when a payload names its account or content. Every tap path on this cell sends the
 * same "liveitem" JSON to the table's item click listener: the cell, the image, the play button,
 * the TYLiveView row and its label.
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
import com.ixsatro.mobile.overseas.FirstModule.LVClickInterface;
import com.ixsatro.mobile.overseas.FirstModule.RSClickInterface;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.model.TYRecLiveModel;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.overseas.R;

import java.util.Iterator;

import org.json.JSONObject;

/**
 推荐流 直播cell
 **/

public class TYLiveCell extends RefTableBaseItem implements RSNotificationCenter.RSNotificationListener, RSClickInterface, LVClickInterface {

    public TYImageCard imgCard = null;
    public TYLiveBar tyLiveBar = null;
    /**
     * Shares imgCard's frame (22, 22, 706, 398) but is added before it, so imgCard draws above it.
     */
    public FrameLayout videoRoot;

    public TYRecLiveModel mModel = null;
    /**
     * Holds the position from the last setData. It stays -1, and mVid stays "", until a
     * TYRecLiveModel is bound, so a tap before binding reports vid "" and ind -1.
     */
    private int mInd = -1;
    private String mVid = "";
    private TYLiveView liveView = null;

    /**
     * Type constant for this cell, distinct from TYRecADCell's 99903 and TYRecArtCell's 99901.
     */
    public final static int viewType = 99905;

    public TYLiveCell(Context context) {
        super(context);
        init(context);
    }

    public TYLiveCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYLiveCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Registers here as well as in onAttachedToWindow, so the cell receives notifications from
        // construction on.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", this);
        setClickable(true);
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 620)));
        setBackgroundColor(Color.parseColor("#EDEFEF"));
        setClickable(true);
        // Taps on the bare cell go through onItemClick; TYLiveView and its label have their own
        // listeners and come back through the LVClickInterface methods instead.
        setOnClickListener((v) -> {
            onItemClick(v);
        });

        FrameLayout topBk = new FrameLayout(context);
        topBk.setBackgroundColor(Color.WHITE);
        // The cell is 620 tall and this white layer only 604, leaving a 16-unit gray strip of the
        // cell background under each item.
        topBk.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 604)));
        addView(topBk);

        videoRoot = new FrameLayout(context);
        videoRoot.setLayoutParams(RSEngine.getFrame(new RSRect(22, 22, 706,  398)));
        addView(videoRoot);

        imgCard = new TYImageCard(context,new RSRect(22, 22, 706,  398));
        addView(imgCard);

        liveView = new TYLiveView(context);
        // The rows sit below the card, with TYLiveView at y 422 and TYLiveBar at y 520.
        liveView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 422, 750,  98)));
        addView(liveView);

        tyLiveBar = new TYLiveBar(context);
        tyLiveBar.setLayoutParams(RSEngine.getFrame(new RSRect(0, 520, 750,  86)));
        addView(tyLiveBar);
    }

    private boolean isGZState(TYRecLiveModel model) {
        // Follow state comes only from the shared TYRFactory cache. It is true only when accountId
        // is present and mapped to exactly "1"; a missing key or any other value gives false.
        boolean isGZ = TYRFactory.mCacheFlowArray.containsKey(model.accountId)
                && TextUtils.equals(TYRFactory.mCacheFlowArray.get(model.accountId), "1");
        return isGZ;
    }

    @Override
    public void setData(Object data, boolean isSel, int pos) {
        super.setData(data, isSel, pos);
        // Null or data of any other type is ignored, and the child views keep what they last
        // showed.
        if (null != data && data instanceof TYRecLiveModel) {
            TYRecLiveModel model = (TYRecLiveModel) data;
            mModel = model;
            mInd = pos;
            // Cached for the click payloads, which read mVid and mInd rather than mModel.
            mVid = mModel.contId;
            imgCard.setCardInfo(mModel.title, mModel.canPlay, mModel.isCollection, mModel.hotStr, mModel.typeTagUrl, mModel.tagUrl, mModel.videoDur, mModel.iconUrl);
            tyLiveBar.setUpInfo(mModel, model.accountHead, model.accountName, mInd, isGZState(model), model.sportNoLevel);
            liveView.setLiveInfo(mModel.homeTeamName,mModel.guestTeamName,mModel.homeTeamScore,mModel.guestTeamScore,mModel.status,mModel.isReview,mModel.isHighlight,mModel.leagueType);

            // An exposure event is posted on every bind; for contId "8812" the string ends with
            // "&cont=8812".
            String postStr = "&page=home&block=feed&rseat=deversion&act=2011&cont="+mModel.contId;
            RSDataPost.shared().addEvent(postStr);
        }
    }

    @Override
    public void onItemDetached() {
        try {
            // Searches this cell's subtree for a view tagged with the Integer 66882. It is removed
            // from imgCard only when it is an HFJJPlayerEndView, and any exception is printed and
            // swallowed.
            View view = findViewWithTag(66882);
            if (null != view && view instanceof HFJJPlayerEndView) {
                imgCard.removeView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveNotification(Object obj) {
        // Notifications that arrive before setData are dropped, since there is no account or
        // content to match.
        if (null == mModel) {
            return;
        }
        // A JSONObject payload maps account ids to follow flags, and only the entry whose key
        // equals this cell's accountId matters. For example, {"42":"1"} on a cell with accountId
        // "42" shows followed, {"42":"0"} shows not followed, and other keys are skipped.
        if (null != obj && obj instanceof JSONObject) {
            try {
                JSONObject result = (JSONObject) obj;
                Iterator it = result.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    String value = result.getString(key);
                    if (TextUtils.equals(mModel.accountId, key)) {
                        if (TextUtils.equals(value, "1")) {
                            tyLiveBar.setGZState(true);
                        } else {
                            tyLiveBar.setGZState(false);

                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (obj instanceof String) {
            if (TextUtils.equals(RSEngine.getString(obj), mModel.contId)) {
                tyLiveBar.fkBtn.setIconResource(R.drawable.icon_collect_normal);
                tyLiveBar.isCollect = false;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps the add from stacking on the registration made in init or on an
        // earlier attach.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", this);
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once detached, the cell gets no follow or collect updates until it is attached again.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", this);
    }

    public void onItemClick(View view){
        // Without an itemClickListener the tap does nothing, and JSON errors are swallowed.
        if(null!=itemClickListener){
            try{
                // This payload is shared by all five click handlers:
                // {"action":"liveitem","vid":mVid,"ind":mInd}, for example
                // {"action":"liveitem","vid":"8812","ind":3} for a cell bound at pos 3.
                JSONObject result = new JSONObject();
                result.put("action", "liveitem");
                result.put("vid", mVid);
                result.put("ind", mInd);
                itemClickListener.onTableItemClick(result);
            }catch(Exception e){

            }
        }
    }

    @Override
    public void onPlayBtnClick(View view) {
        if(null!=itemClickListener){
            try{
                JSONObject result = new JSONObject();
                result.put("action", "liveitem");
                result.put("vid", mVid);
                result.put("ind", mInd);
                itemClickListener.onTableItemClick(result);
            }catch(Exception e){

            }
        }
    }

    @Override
    public void onImageClick() {
        if(null!=itemClickListener){
            try{
                JSONObject result = new JSONObject();
                result.put("action", "liveitem");
                result.put("vid", mVid);
                result.put("ind", mInd);
                itemClickListener.onTableItemClick(result);
            }catch(Exception e){

            }
        }
    }

    /**
     * TYLiveView reaches this for taps on its status label; a tap on the row itself reaches
     * onLiveViewClick.
     */
    @Override
    public void onLiveBtnClick(View view) {
        if(null!=itemClickListener){
            try{
                JSONObject result = new JSONObject();
                result.put("action", "liveitem");
                result.put("vid", mVid);
                result.put("ind", mInd);
                itemClickListener.onTableItemClick(result);
            }catch(Exception e){

            }
        }
    }

    @Override
    public void onLiveViewClick() {
        if(null!=itemClickListener){
            try{
                JSONObject result = new JSONObject();
                result.put("action", "liveitem");
                result.put("vid", mVid);
                result.put("ind", mInd);
                itemClickListener.onTableItemClick(result);
            }catch(Exception e){

            }
        }
    }
}
