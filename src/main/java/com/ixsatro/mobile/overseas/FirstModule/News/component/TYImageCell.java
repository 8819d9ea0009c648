/*
 * News cell with a thumbnail on the right, showing title, image, optional tag, play icon and
 * duration, plus the shared match widget, badge and divider from the base item. init inflates the
 * layout, sets the thumbnail width from the screen width and binds views. Each setData rebinds
 * every field from the TYNewsModel, so a recycled cell shows the new item. A tap posts the model's
 * click event and opens its jump URI, adding report parameters for the "war_report" page and a
 * block taken from blockStr.
 */
package com.ixsatro.mobile.overseas.FirstModule.News.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.FirstModule.News.model.TYNewsModel;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.UIHelper;
import com.ixsatro.mobile.overseas.utils.Utils;

public class TYImageCell extends NewsBaseItem {

    /**
     * Fixed type id for this cell kind, distinct from 90006 and 90007.
     */
    public static final int viewType = 90004;

    private ImageView iv_news_bg;
    private RSImage iv_new_tag;
    private TextView tv_news_duration;
    private TextView tv_news_title;
    private TYNewsModel mModel;

    private ImageView iv_news_play;

    private TYNewOperBar operBar = null;

    private TYTopView tyTopView;

    private TYNewView tyNewView;

    private TYTimeView tyTimeView;


    public TYImageCell(Context context) {
        super(context);
        init(context);
    }

    public TYImageCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.item_news_right_img, null);
        addView(view);

        tyTimeView = findViewById(R.id.tv_new_time);

        tv_news_title = findViewById(R.id.tv_news_title);
        iv_news_bg = findViewById(R.id.iv_news_bg);
        RelativeLayout rl_icon = findViewById(R.id.rl_icon);

        iv_new_tag = findViewById(R.id.iv_news_tag);

        // The tag keeps its own width but has a fixed screen-scaled height of 32.
        iv_new_tag.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        iv_new_tag.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(32);

        tv_news_duration = view.findViewById(R.id.tv_news_duration);

        // Thumbnail width is a third of the screen width left after scaled margins of 84 and 2 ×
        // 10; for example, a 1080 px screen whose margins scale to 120 and 30 gives (1080 − 150) /
        // 3 = 310.
        float w = (ScreenUtils.getScreenWidth(context) - RSScreenUtils.SCREEN_VALUE(84) - RSScreenUtils.SCREEN_VALUE(2 * 10)) / 3;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_icon.getLayoutParams();
        lp.width = (int) w;
        rl_icon.setLayoutParams(lp);

        operBar = (TYNewOperBar) findViewById(R.id.ty_oper_bar);
        tyTopView = findViewById(R.id.tv_new_top);
        tyNewView = findViewById(R.id.ty_new_view);

        iv_news_play = (ImageView) findViewById(R.id.iv_news_play);

        // Called after inflation so the base item can find the match and divider views in this
        // layout.
        initBase();

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel != null) {
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    String block = UIHelper.getBlock(mModel.blockStr);
                    // Report parameters are added to the URI before the jump, unlike TYBigImgCell,
                    // which only appends a seek value.
                    String url = IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "war_report", block);
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), url);
                }
            }
        });

    }

    @Override
    public void setData(Object data, boolean needCache, int ind) {
        Logcat.d("TYImageCell", "ind=" + ind);
        super.setData(data, needCache, ind);

        if (data != null && data instanceof TYNewsModel) {
            mModel = (TYNewsModel) data;
            if (mModel != null) {

                // Same rule as TYBigImgCell: promotional items whose contentType is neither "A"
                // nor "V" hide the operation bar.
                if (mModel.isYYW == true && (!"A".equalsIgnoreCase(mModel.contentType) && !"V".equalsIgnoreCase(mModel.contentType))) {
                    operBar.setVisibility(View.GONE);
                } else {
                    operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, ind);
                    operBar.contId = mModel.contId;
                    operBar.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(mModel.title)) {
                    tv_news_title.setText(mModel.title);
                } else {
                    // Cleared explicitly so a recycled cell does not keep the previous item's
                    // title.
                    tv_news_title.setText("");
                }
                // The same small default image fills the view while loading and replaces it if the
                // load fails.
                Glide.with(getContext()).load(mModel.iconUrl).centerCrop().error(R.drawable.default_small_3_2_img).placeholder(R.drawable.default_small_3_2_img).into(iv_news_bg);
                if (TextUtils.isEmpty(mModel.tagUrl)) {
                    iv_new_tag.setVisibility(View.GONE);
                } else {
                    iv_new_tag.setVisibility(View.VISIBLE);
                    iv_new_tag.setImageUrl(mModel.tagUrl);
                }
                // The play icon and duration are shown only for playable items.
                iv_news_play.setVisibility(mModel.canPlay == true ? View.VISIBLE : View.GONE);
                tv_news_duration.setVisibility(mModel.canPlay == true ? View.VISIBLE : View.GONE);
                // The duration text is updated only when videoDur is non-empty, so a recycled
                // playable cell with an empty value keeps the earlier text.
                if (!TextUtils.isEmpty(mModel.videoDur)) {
                    tv_news_duration.setText(mModel.videoDur);
                }

                setMatchInfo(mModel);

                showWhitchView(mModel, tyTopView, tyNewView, tyTimeView);

            }
        }
        showLine(ind);
    }

    @Override
    protected void onItemDetached() {

    }

}
