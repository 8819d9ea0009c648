/*
 * Large-image news cell that shows one article as a wide image card, plus optional operation bar,
 * match widget and badge. init inflates the layout, sizes the image area, overlays a TYImageCard
 * and binds views. setData copies a TYNewsModel into those views and then shifts the card down to
 * make room for whichever badge is visible. A tap on the cell posts a data event and opens the
 * model's jump URI; taps on the card's image or play button go to the table's item click listener
 * instead.
 */
package com.ixsatro.mobile.overseas.FirstModule.News.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYImageCard;
import com.ixsatro.mobile.overseas.FirstModule.News.model.TYNewsModel;
import com.ixsatro.mobile.overseas.FirstModule.RSClickInterface;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import org.json.JSONObject;

public class TYBigImgCell extends NewsBaseItem implements RSClickInterface {

    /**
     * Fixed type id that tells this cell kind apart from the other cells (90004, 90006).
     */
    public static final int viewType = 90007;

    public TYNewsModel mModel;
    public TYImageCard imgCard = null;

    private int mInd;

    private TYNewOperBar operBar = null;

    private TYTopView tyTopView;

    private TYNewView tyNewView;

    private TYTimeView tyTimeView;

    /**
     * Content id of the bound model, sent as "vid" in item-click payloads; stays empty until
     * setData binds a model.
     */
    private String mVid = "";

    public TYBigImgCell(Context context) {
        super(context);
        init(context);
    }

    public TYBigImgCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.item_news_video_cell, null);
        addView(view);

        FrameLayout fl_news_video = (FrameLayout)findViewById(R.id.fl_news_video);

        LinearLayout.LayoutParams fllp = (LinearLayout.LayoutParams)fl_news_video.getLayoutParams();
        // Sizes are given in screen-scaled design units, 728 wide by 334 high.
        fllp.width = RSScreenUtils.SCREEN_VALUE(728);
        fllp.height = RSScreenUtils.SCREEN_VALUE(344-10);

        fl_news_video.setLayoutParams(fllp);

        imgCard = new TYImageCard(context, new RSRect(42, 62, 666, 344 - 10));
        // The card is added directly to this cell, on top of the inflated layout, so its position
        // is set by its own layout params (see setVideoTop).
        addView(imgCard);

        operBar = (TYNewOperBar) findViewById(R.id.ty_oper_bar);
        tyTopView = findViewById(R.id.tv_new_top);
        tyNewView = findViewById(R.id.ty_new_view);
        tyTimeView = findViewById(R.id.tv_new_time);

        tyTopView.setVisibility(View.VISIBLE);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel != null) {
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    // The jump URI always gets "&seek=0" appended for this cell.
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), mModel.jumpUri + "&seek=0");
                }
            }
        });

        // Runs last because the match and divider views it binds come from the layout inflated
        // above.
        initBase();

    }

    @Override
    public void setData(Object data, boolean needCache, int ind) {
        // The base class stores the data and index first; showLine at the end runs even when data
        // is not a TYNewsModel.
        super.setData(data, needCache, ind);

        if (data != null && data instanceof TYNewsModel) {
            mModel = (TYNewsModel) data;
            if (mModel != null) {
                mInd = ind;
                mVid = mModel.contId;
                imgCard.setCardInfo(mModel.title, mModel.canPlay, false, "", mModel.typeTagUrl, mModel.tagUrl, mModel.videoDur, mModel.iconUrl);
                imgCard.hideBottomBg();

                // Promotional items whose contentType is neither "A" nor "V" (case-insensitive)
                // hide the operation bar; all others show likes and comments.
                if (mModel.isYYW == true && (!"A".equalsIgnoreCase(mModel.contentType) && !"V".equalsIgnoreCase(mModel.contentType))) {
                    operBar.setVisibility(View.GONE);
                } else {
                    operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, ind);
                    operBar.contId = mModel.contId;
                    operBar.setVisibility(View.VISIBLE);
                }

                setMatchInfo(mModel);

                showWhitchView(mModel, tyTopView, tyNewView, tyTimeView);

                setVideoTop();
            }
        }
        showLine(ind);
    }

    /**
     * Uses the same priority as showWhitchView so the card clears the visible badge: 42 by
     * default, 44 with the new tag, 50 when pinned, plus 20, then screen-scaled; a pinned item
     * gets SCREEN_VALUE(70).
     */
    private void setVideoTop() {
        int top = 42;
        if (mModel.mIsTop) {
            top = 50;
        } else if (TextUtils.equals(mModel.newTag, "1") && !mModel.isTopViewShow) {
            top = 44;
        }

        if (imgCard != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imgCard.getLayoutParams();
            // Changes the card's existing layout params in place.
            lp.topMargin = RSScreenUtils.SCREEN_VALUE(top + 20);
        }
    }


    @Override
    protected void onItemDetached() {

    }

    @Override
    public void onPlayBtnClick(View view) {
        // Sends {action: "itemclick", vid, ind} to the table listener; any exception while
        // building the JSON is swallowed, so the click is simply dropped.
        if (itemClickListener != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("action", "itemclick");
                obj.put("vid", mVid);
                obj.put("ind", mInd);
                itemClickListener.onTableItemClick(obj);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onImageClick() {
        if (itemClickListener != null) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("action", "itemclick");
                obj.put("vid", mVid);
                obj.put("ind", mInd);
                itemClickListener.onTableItemClick(obj);
            } catch (Exception e) {
            }
        }
    }
}
