/*
 * Renders a video news item in the feed, identified by viewType 90003. init inflates the layout,
 * fixes the video frame's size and stacks two children over the same area: an empty videoRoot
 * container and a TYImageCard added after it, so the card draws on top. setData binds a
 * TYNewsModel to the card and the shared action row, lets the inherited helpers pick header views,
 * then moves both stacked children down to match the header. Taps on the cell open the jump URI
 * with seek=0 appended, while the card's play and image callbacks forward a JSON message to
 * itemClickListener.
 */
package com.ixsatro.mobile.overseas.FirstModule.News.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYImageCard;
import com.ixsatro.mobile.overseas.FirstModule.News.model.TYNewsModel;
import com.ixsatro.mobile.overseas.FirstModule.RSClickInterface;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJPlayerEndView;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import org.json.JSONObject;

public class TYVideoCell extends NewsBaseItem implements RSClickInterface {

    public static final int viewType = 90003;

    private int mInd = 0;
    public TYImageCard imgCard = null;
    /**
     * Holds the model's contId and is sent as "vid" in the click messages.
     */
    private String mVid = "";
    private TYNewOperBar operBar = null;

    public TYNewsModel mModel;

    private TYTopView tyTopView;
    private TYNewView tyNewView;
    private TYTimeView tyTimeView;

    public TYVideoCell(Context context) {
        super(context);
        init(context);
    }

    public TYVideoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Public container at the same rect as imgCard; because it is added first, it sits beneath the
     * card.
     */
    public FrameLayout videoRoot;

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_news_video_cell,this);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_news_video);
        // The cast requires the frame's parent in the layout XML to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams.width = RSScreenUtils.SCREEN_VALUE(728);
        layoutParams.height = RSScreenUtils.SCREEN_VALUE(376);
        frameLayout.setLayoutParams(layoutParams);

        videoRoot = new FrameLayout(context);
        // Starts at the same RSRect as imgCard so both overlap; setVideoTop later overwrites the
        // top margin of each.
        videoRoot.setLayoutParams(RSEngine.getFrame(new RSRect(42, 62, 666, 376)));
        addView(videoRoot);

        imgCard = new TYImageCard(context,new RSRect(42, 62, 666, 376));
        addView(imgCard);


        operBar = (TYNewOperBar) findViewById(R.id.ty_oper_bar);

        tyTopView = (TYTopView) findViewById(R.id.tv_new_top);
        tyNewView = (TYNewView) findViewById(R.id.ty_new_view);
        tyTimeView = (TYTimeView) findViewById(R.id.tv_new_time);

        tyTopView.setVisibility(VISIBLE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mModel != null) {
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    // Unlike TYThreeCell, no report parameters are added; only seek=0 is appended
                    // to the model's URI.
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), mModel.jumpUri+"&seek=0");
                }
            }
        });
        initBase();
    }

    @Override
    public void setData(Object object, boolean isFristCell, int ind) {
        super.setData(object, isFristCell, ind);
        if (null != object && object instanceof TYNewsModel) {
            mModel = (TYNewsModel) object;
            if(mModel != null){
                mInd = ind;
                mVid = mModel.contId;

                imgCard.setCardInfo(mModel.title, mModel.canPlay,false,"",mModel.typeTagUrl,mModel.tagUrl,mModel.videoDur,mModel.iconUrl);

                // Same rule as TYThreeCell: the row hides only for isYYW items whose contentType
                // is neither A nor V.
                if(mModel.isYYW && !"A".equalsIgnoreCase(mModel.contentType) && !"V".equalsIgnoreCase(mModel.contentType)){
                    operBar.setVisibility(GONE);
                }else {
                    operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, ind);
                    operBar.contId = mModel.contId;
                    operBar.setVisibility(VISIBLE);
                }


                setMatchInfo(mModel);

                showWhitchView(mModel,tyTopView,tyNewView,tyTimeView);
                // Needs mModel set, which holds here because it runs inside the non-null branch.
                setVideoTop();

            }
        }
        showLine(ind);
    }

    private void setVideoTop() {
        // top offset depends on whether the item is pinned or shows the new tag
        int top = 42;
        // Pinned items get 50, unpinned items with newTag "1" and no top view get 44, others 42;
        // adding 20 gives SCREEN_VALUE(70), SCREEN_VALUE(64) or SCREEN_VALUE(62), the last
        // matching the 62 used in init.
        if(mModel.mIsTop){
            top = 50;
        }else if(TextUtils.equals(mModel.newTag,"1") && mModel.isTopViewShow== false){
            top = 44;
        }else{
            top = 42;
        }
        // Both casts require the children's params to be FrameLayout.LayoutParams; the margins are
        // written in place with no requestLayout call here.
        if(videoRoot != null && imgCard != null){
            ((FrameLayout.LayoutParams)videoRoot.getLayoutParams()).topMargin = RSScreenUtils.SCREEN_VALUE(top +  20);
            ((FrameLayout.LayoutParams)imgCard.getLayoutParams()).topMargin = RSScreenUtils.SCREEN_VALUE(top + 20);
        }
    }


    @Override
    protected void onItemDetached() {
        try {
            // The end view is found anywhere under this cell by tag but removed from imgCard, and
            // any exception is printed rather than thrown, so it does not propagate out of the
            // detach callback.
            View detailEndView = findViewWithTag(66882);
            if (detailEndView != null && detailEndView instanceof HFJJPlayerEndView) {
                imgCard.removeView(detailEndView);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayBtnClick(View view) {
        // Without a listener the tap is dropped, and JSON errors are swallowed; the play button
        // sends action "itemclick" while onImageClick sends "play", each with the vid and row
        // index.
        if (null != itemClickListener) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "itemclick");
                jsonObject.put("vid", mVid);
                jsonObject.put("ind", mInd);
                itemClickListener.onTableItemClick(jsonObject);
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onImageClick() {
        if (null != itemClickListener) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "play");
                jsonObject.put("vid", mVid);
                jsonObject.put("ind", mInd);
                itemClickListener.onTableItemClick(jsonObject);
            } catch (Exception e) {
            }
        }
    }
}
