/*
 * Renders a three-image news item in the feed, identified by viewType 90005. init inflates the
 * layout, gives the three thumbnail slots equal widths from the screen width and makes the whole
 * cell open the item's jump URI. setData binds a TYNewsModel: it decides whether the shared action
 * row shows, sets the title and loads the three images with Glide. It then hands the model to the
 * inherited setMatchInfo and showWhitchView helpers and draws the divider through showLine.
 */
package com.ixsatro.mobile.overseas.FirstModule.News.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.FirstModule.News.model.TYNewsModel;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

public class TYThreeCell extends NewsBaseItem {

    /**
     * Type id distinguishing this cell from TYVideoCell's 90003.
     */
    public static final int viewType = 90005;

    private int mInd = 0;
    private TextView txt_news_title;

    private FrameLayout fl_news_thumb3;

    private ImageView img_num_tag;
    private TextView tv_news_num;

    private ImageView iv_news_thumb1, iv_news_thumb2, iv_news_thumb3;
    private TYNewOperBar operBar = null;

    private TYNewsModel mModel;

    private TYTopView tyTopView;
    private TYNewView tyNewView;
    private TYTimeView tyTimeView;

    public TYThreeCell(Context context) {
        super(context);
        init(context);
    }

    public TYThreeCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent, so the root's layout_ attributes are not applied and addView
        // gives it default layout params.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_news_three_img, null);
        this.addView(linearLayout);
        txt_news_title = (TextView) findViewById(R.id.txt_news_title);
        iv_news_thumb1 = (ImageView) findViewById(R.id.iv_news_thumb1);
        iv_news_thumb2 = (ImageView) findViewById(R.id.iv_news_thumb2);
        iv_news_thumb3 = (ImageView) findViewById(R.id.iv_news_thumb3);
        fl_news_thumb3 = (FrameLayout) findViewById(R.id.fl_news_thumb3);
        img_num_tag = (ImageView) findViewById(R.id.img_num_tag);
        tv_news_num = (TextView) findViewById(R.id.tv_news_num);

        // Screen width minus two 42-unit edges and two 10-unit gaps, split three ways with integer
        // division; if the two SCREEN_VALUE calls gave 84 and 20 on a 1080-pixel screen, each slot
        // would be (1080 - 84 - 20) / 3 = 325, dropping a remainder of 1.
        int imgWidth = (ScreenUtils.getScreenWidth(context) - RSScreenUtils.SCREEN_VALUE(42 * 2) - RSScreenUtils.SCREEN_VALUE(10 * 2)) / 3;
        // The casts require the layout XML to put these slots in a LinearLayout; any other parent
        // would throw ClassCastException here.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) iv_news_thumb1.getLayoutParams();
        layoutParams1.width = imgWidth;
        iv_news_thumb1.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) iv_news_thumb2.getLayoutParams();
        layoutParams2.width = imgWidth;
        iv_news_thumb2.setLayoutParams(layoutParams2);

        // The third width goes on the frame wrapping the third image, not on the image itself.
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) fl_news_thumb3.getLayoutParams();
        layoutParams3.width = imgWidth;
        fl_news_thumb3.setLayoutParams(layoutParams3);

        Logcat.d("图片宽度=", "多图宽度=" + imgWidth);
        operBar = (TYNewOperBar) findViewById(R.id.ty_oper_bar);

        tyTopView = (TYTopView) findViewById(R.id.tv_new_top);
        tyNewView = (TYNewView) findViewById(R.id.ty_new_view);
        tyTimeView = (TYTimeView) findViewById(R.id.tv_new_time);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setData find no model and do nothing; otherwise the model's own
                // click event string is posted and the jump URI gets home and feed parameters.
                if (null != mModel) {
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "feed"));
                }
            }
        });
        initBase();
    }

    @Override
    public void setData(Object object, boolean isFristCell, int ind) {
        super.setData(object, isFristCell, ind);
        // An object of any other type leaves the previous binding in place, but showLine still
        // runs.
        if (null != object && object instanceof TYNewsModel) {
            TYNewsModel tyNewsModel = (TYNewsModel) object;
            mModel = tyNewsModel;
            if (mModel != null) {
                mInd = ind;
                // The action row hides only for isYYW items whose contentType is neither A nor V,
                // compared case-insensitively; an isYYW item with "v" still shows it.
                if(mModel.isYYW && !"A".equalsIgnoreCase(mModel.contentType) && !"V".equalsIgnoreCase(mModel.contentType)){
                    operBar.setVisibility(GONE);
                }else {
                    operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, ind);
                    // contId is set after setOperInfo because the row's event strings read this
                    // field rather than the model.
                    operBar.contId = mModel.contId;
                    operBar.setVisibility(VISIBLE);
                }

                // TextUtils.isEmpty also treats null as empty, and clearing the text keeps a
                // recycled cell from showing the previous title.
                if (!TextUtils.isEmpty(mModel.title)) {
                    txt_news_title.setText(mModel.title);
                } else {
                    txt_news_title.setText("");
                }
                // Each slot shows the same default drawable while loading and when a load fails.
                Glide.with(getContext())
                        .load(mModel.iconUrl)
                        .centerCrop()
                        .error(R.drawable.default_small_3_2_img)
                        .placeholder(R.drawable.default_small_3_2_img)
                        .into(iv_news_thumb1);

                Glide.with(getContext())
                        .load(mModel.iconUrl2)
                        .centerCrop()
                        .error(R.drawable.default_small_3_2_img)
                        .placeholder(R.drawable.default_small_3_2_img)
                        .into(iv_news_thumb2);

                Glide.with(getContext())
                        .load(mModel.iconUrl3)
                        .centerCrop()
                        .error(R.drawable.default_small_3_2_img)
                        .placeholder(R.drawable.default_small_3_2_img)
                        .into(iv_news_thumb3);

                setMatchInfo(mModel);

            showWhitchView(mModel,tyTopView,tyNewView,tyTimeView);
            }
        }
        showLine(ind);
    }

    @Override
    protected void onItemDetached() {

    }
}
