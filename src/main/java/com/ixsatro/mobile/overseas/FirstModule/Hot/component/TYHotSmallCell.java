/*
 * Shows a single-item feed row with a two-line title on the left and a thumbnail on the right
 * carrying a play icon, a dark gradient and a duration label. Under the title sits a TYHotOperBar,
 * and an optional tag badge appears at the top right. setData binds a TYHotModel to every view and
 * hands the same model to the bar. A tap on the row records the model's click event and opens its
 * jump URI with home/feed source params added. Row height switches between 209 and 220 design
 * units according to the model's addH.
 */
package com.ixsatro.mobile.overseas.FirstModule.Hot.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.overseas.FirstModule.Hot.model.TYHotModel;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

public class TYHotSmallCell extends RefTableBaseItem {
    public static final int viewType = 99921;
    /**
     * Like, comment and feedback bar. It shares mModel and is shown only for the content rules in
     * setData.
     */
    public TYHotOperBar operBar = null;
    public TextView titLab = null;
    public TextView durLab = null;
    public RSImage icon = null;
    public RSImage playIcon = null;
    public FrameLayout shadow = null;
    public RSImage tagIcon = null;
    /**
     * The same object is handed to operBar, so likes made there change this model as well.
     */
    public TYHotModel mModel = null;

    /**
     * Height currently applied: true means 220 units and false means 209. The layout params change
     * only when addH differs from it.
     */
    private boolean isAdd = false;

    public TYHotSmallCell(Context context) {
        super(context);
        init(context);
    }

    public TYHotSmallCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHotSmallCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context)
    {
        setClickable(true);
        // Row is 209 units tall, and the white background is 208, leaving a 1-unit grey line at
        // the bottom.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 209)));
        setBackgroundColor(Color.parseColor("#EDEFEF"));
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //拼接URL
                if(mModel != null) {
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    String jumpUri = IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "feed");
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), jumpUri);
                }
            }
        });
        FrameLayout bg = new FrameLayout(context);
        bg.setBackgroundColor(Color.WHITE);
        bg.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 208)));
        addView(bg);

        // Left column of 464 units, the same width as the operation bar below it.
        titLab = RSUIFactory.textView(context, new RSRect(22, 22, 464, 110), "", TYFont.shared().regular, 32, Color.parseColor("#282828"));
        titLab.setGravity(Gravity.TOP|Gravity.START);
        titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(8), 1.0f);
        titLab.setMaxLines(2);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(titLab);


        // Thumbnail spans x 498..728, leaving a 22-unit right margin in the 750-unit row.
        icon = RSUIFactory.image(context, new RSRect(498, 22, 230, 154, true), "", R.drawable.def_icon_16_9_small);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(icon);

        // Centred on the thumbnail: x = 498 + (230 - 48) / 2 = 589 and y = 22 + (154 - 48) / 2 =
        // 75.
        playIcon = RSUIFactory.image(context, new RSRect(589, 75, 48, 48, true), "", R.drawable.flp_play_icon);
        addView(playIcon);

        shadow = new FrameLayout(context);
        // Covers the bottom 56 units of the thumbnail, since 120 + 56 = 176 = 22 + 154. It fades
        // from transparent to dark so the white duration text can be read.
        shadow.setLayoutParams(RSEngine.getFrame(new RSRect(498, 120, 230, 56)));
        shadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM,Color.parseColor("#00000000"),Color.parseColor("#e5000000")));
        addView(shadow);

        // Right-aligned, ending at 716, which is 12 units inside the thumbnail's right edge.
        durLab = RSUIFactory.textView(context, new RSRect(616,140, 100, 28), "", TYFont.shared().regular, 20, Color.parseColor("#ffffff"));
        durLab.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
        addView(durLab);
        //点赞、评论、点踩ICON背景
        operBar = new TYHotOperBar(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(464),RSScreenUtils.SCREEN_VALUE(60));
        lp.leftMargin = RSScreenUtils.SCREEN_VALUE(22);
        lp.topMargin = RSScreenUtils.SCREEN_VALUE(129);
        operBar.setLayoutParams(lp);
        addView(operBar);

        //标签的角标
        tagIcon = RSUIFactory.image(context, null, "", 0);
        FrameLayout.LayoutParams tagLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(32));
        tagLP.topMargin=RSScreenUtils.SCREEN_VALUE(30);
        tagLP.rightMargin=RSScreenUtils.SCREEN_VALUE(22);
        tagLP.gravity=Gravity.END;
        tagIcon.setLayoutParams(tagLP);
        addView(tagIcon);
        tagIcon.setVisibility(View.GONE);
    }


    public void setData(Object data, boolean isTrue, int index) {
        super.setData(data, isTrue, index);

        if(data != null && data instanceof TYHotModel)
        {
            TYHotModel model = (TYHotModel)data;
            mModel = model;
            // The badge shows only for a non-empty tagUrl. Otherwise it is hidden, so a badge from
            // a previously bound item does not remain.
            if(model.tagUrl != null && model.tagUrl.length() > 0)
            {
                tagIcon.setImageUrl(model.tagUrl);
                tagIcon.setVisibility(View.VISIBLE);
            }else{
                tagIcon.setVisibility(View.GONE);
            }

            titLab.setText(model.title);
            icon.setImageUrl(model.iconUrl);
            playIcon.setVisibility(model.canPlay?View.VISIBLE:View.GONE);
            shadow.setVisibility(model.canPlay?View.VISIBLE:View.GONE);
            //isYYW 且非 A、V 类型时不显示点赞、评论栏
            if((!mModel.isYYW) || "A".equalsIgnoreCase(mModel.contentType) || "V".equalsIgnoreCase(mModel.contentType))
            {
                // setOperInfo receives the row index, which the bar later posts when the popup's
                // bottom button is tapped.
                operBar.setOperInfo(mModel,mModel.dzStr, mModel.plStr, index);
                operBar.contId = mModel.contId;
                operBar.setVisibility(View.VISIBLE);
            }else{
                operBar.setVisibility(View.GONE);
            }
            durLab.setText(model.videoDur);
            durLab.setVisibility(model.canPlay?View.VISIBLE:View.GONE);
            // getLayoutParams() is non-null here because init sets the params.
            if(isAdd != mModel.addH)
            {
                isAdd = mModel.addH;
                if(isAdd)
                {
                    //需要增加高度
                    getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(220);
                    postInvalidate();

                }else
                {
                    getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(209);
                    postInvalidate();
                }

            }
        }

    }

    /**
     * Nothing is released on detach, and the views keep their last bound content.
     */
    @Override
    public void onItemDetached() {

    }


}
