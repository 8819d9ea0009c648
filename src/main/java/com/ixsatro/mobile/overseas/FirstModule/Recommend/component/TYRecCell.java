/*
 * A table row for one recommended video: an image card, a video container under it in the same
 * frame, and an uploader bar below. setData keeps the model, row index and content id. The click
 * handlers later put these into JSON events for the table's itemClickListener. The row also
 * listens on a shared notification channel for GZ-state updates keyed by account id. It registers
 * in init and on each window attach, and unregisters on detach. The GZ state at bind time comes
 * from TYRFactory's cached map.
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
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJPlayerEndView;

import java.util.Iterator;

import org.json.JSONObject;

public class TYRecCell extends RefTableBaseItem implements RSNotificationCenter.RSNotificationListener, RSClickInterface {

    /**
     * Row type key for this cell; TYRecBannerCell uses 99904.
     */
    public static final int viewType = 99902;
    public TYImageCard imgCard = null;
    public TYUpInfoBar upInfoBar = null;
    public FrameLayout videoRoot;
    public TYRecModel mModel = null;
    private int mInd = -1;
    private String mVid = "";

    public TYRecCell(Context context) {
        super(context);
        init(context);
    }

    public TYRecCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYRecCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 518)));
        setBackgroundColor(Color.parseColor("#EDEFEF"));
        setClickable(true);
        // A tap on the row posts clickDataPostString only when a model is bound. It always
        // forwards an itemclick event through onItemClick.
        setOnClickListener(view -> {
            if(mModel != null){
                RSDataPost.shared().addEvent(mModel.clickDataPostString);
            }
            onItemClick(view);
        });

        FrameLayout bgCard = new FrameLayout(context);
        bgCard.setBackgroundColor(Color.WHITE);
        bgCard.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 506)));
        addView(bgCard);

        // videoRoot and imgCard share the frame (22,22,706,398). videoRoot is added first, so
        // imgCard draws above it.
        videoRoot = new FrameLayout(context);
        videoRoot.setLayoutParams(RSEngine.getFrame(new RSRect(22, 22, 706, 398)));
        addView(videoRoot);

        imgCard = new TYImageCard(context, new RSRect(22, 22, 706, 398));
        addView(imgCard);


        upInfoBar = new TYUpInfoBar(context);
        upInfoBar.setLayoutParams(RSEngine.getFrame(new RSRect(0, 422, 750, 86)));
        addView(upInfoBar);

        // Also registered in onAttachedToWindow, which removes first so the registration made here
        // is not stacked.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", this);
    }


    /**
     * TYRFactory.create() runs before the cache lookup. The result is true only when the cached
     * value for accountId equals "1"; a missing account or any other value gives false.
     */
    private boolean isGZState(TYRecModel mod){
        TYRFactory.create();
        if(TYRFactory.mCacheFlowArray.containsKey(mod.accountId)){
            String gzState = TYRFactory.mCacheFlowArray.get(mod.accountId);
            return TextUtils.equals(gzState,"1");
        }else {
            return false;
        }
    }

    @Override
    public void setData(Object data, boolean animate, int startInd) {
        super.setData(data, animate, startInd);
        if(data != null && data instanceof TYRecModel){
            TYRecModel mod = (TYRecModel) data;
            this.mModel = mod;
            // startInd becomes the "ind" sent in every click event.
            this.mInd = startInd;
            // contId becomes the "vid" sent in every click event.
            this.mVid = mod.contId;

            //图片区域
            imgCard.setCardInfo(mod.title, mod.canPlay, mod.isCollection,
                    mod.hotStr, mod.typeTagUrl, mod.tagUrl, mod.videoDur, mod.iconUrl);

            //信息栏
            upInfoBar.setUpInfo(mod, mod.accountHead, mod.accountName,
                    mod.timeStr, mod.dzStr, mod.plStr,
                    mInd, isGZState(mod), mod.sportNoLevel);
        }
    }

    @Override
    public void onItemDetached() {
        try {
            // Searches this row's whole tree for tag 66882 but removes the view from imgCard only
            // when it is an HFJJPlayerEndView.
            View playerEndView = this.findViewWithTag(66882);
            if(playerEndView != null && playerEndView instanceof HFJJPlayerEndView){
                imgCard.removeView(playerEndView);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * 接受通知，刷新关注状态
     * @param data
     */
    @Override
    public void onReceiveNotification(Object data) {
        // Each JSON key is an account id mapped to its state. Only the key equal to this row's
        // accountId updates the bar. For example, {"123":"1"} sets true for account 123, and "0"
        // for that key sets false.
        if(mModel != null && data != null && data instanceof JSONObject){
            try{
                JSONObject jdata = (JSONObject) data;
                Iterator<String> iterator = jdata.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jdata.getString(key);
                    if (TextUtils.equals(mModel.accountId, key)) {
                        if (TextUtils.equals(value, "1")) {
                            upInfoBar.setGZState(true);
                        } else {
                            upInfoBar.setGZState(false);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", this);
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow, so detached rows stop receiving
        // notifications.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", this);
    }

    public void setEndViewStyle(){

    }

    /**
     * Sends action "itemclick" with the bound vid and row index. JSON or listener exceptions are
     * swallowed.
     */
    public void onItemClick(View view) {

        if(itemClickListener != null){
            try {
                JSONObject eventObj = new JSONObject();
                eventObj.put("action", "itemclick");
                eventObj.put("vid", mVid);
                eventObj.put("ind", mInd);
                itemClickListener.onTableItemClick(eventObj);
            }catch (Exception e){}
        }
    }

    @Override
    public void onPlayBtnClick(View view) {

        if(itemClickListener != null){
            try {
                JSONObject eventObj = new JSONObject();
                eventObj.put("action", "itemclick");
                eventObj.put("vid", mVid);
                eventObj.put("ind", mInd);
                itemClickListener.onTableItemClick(eventObj);
            }catch (Exception e){}
        }
    }

    @Override
    public void onImageClick() {

        if(itemClickListener != null){
            try {
                JSONObject eventObj = new JSONObject();
                eventObj.put("action", "play");
                eventObj.put("vid", mVid);
                eventObj.put("ind", mInd);
                itemClickListener.onTableItemClick(eventObj);
            }catch (Exception e){}
        }
    }
}
