/*
 * One page of the recommendation carousel: a shadow card, a rounded image, an optional ad tag, and
 * a single-line title over a dark gradient. init builds all the views once in fixed frames.
 * setData fills them from a TYRecBannerModel each time the carousel binds the page. Data of any
 * other type leaves the previous content showing.
 */
package com.ixsatro.mobile.overseas.FirstModule.Recommend.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.banner.RSBannerBaseItem;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.widget.ShadowViewCard;

public class TYRecBannerItem extends RSBannerBaseItem {

    public RSImage imgView = null;
    public TextView titLab = null;
    private TextView txtTag;
    private TYRecBannerModel mod;

    public TYRecBannerItem(Context context) {
        super(context);
        init(context);
    }
    public TYRecBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public TYRecBannerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        setClipChildren(false);

        // Corner radius for the gradient band's bottom corners.
        float radii = RSScreenUtils.SCREEN_VALUE(6);

        //图片区域
        ShadowViewCard imgBgCard = new ShadowViewCard(getContext());
        // The card is 710x364 against a 704x352 image, so it reaches 6 units past the image on the
        // right and 12 below it.
        imgBgCard.setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(710), RSScreenUtils.SCREEN_VALUE(364)));
        imgBgCard.setShadowBg(0);
        imgBgCard.setShadowCardColor(Color.parseColor("#7f000000"));
        imgBgCard.setShadowRadius(RSScreenUtils.SCREEN_VALUE(6));
        imgBgCard.invalidate();
        addView(imgBgCard);

        // Starts with an empty URL and a placeholder drawable until setData supplies iconUrl.
        imgView = RSUIFactory.image(context, new RSRect(0, 0, 704, 352), "", R.drawable.def_icon_16_9_big);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        imgView.radio = RSScreenUtils.SCREEN_VALUE(10);
        addView(imgView);

        // Top-right tag: x 638 plus width 66 ends at 704, flush with the image's right edge.
        txtTag = RSUIFactory.textView(context, new RSRect(638,20, 66, 32), "", TYFont.shared().regular, 24, Color.WHITE);
        txtTag.setBackgroundColor(getResources().getColor(R.color.Grey_300));
        txtTag.setGravity(Gravity.CENTER);
        addView(txtTag);

        FrameLayout tailView = new FrameLayout(context);
        // The band runs from y 250 to 352, the image's bottom edge. In the radii array, pairs are
        // ordered top-left, top-right, bottom-right, bottom-left, so only the bottom corners are
        // rounded.
        tailView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 250, 704, 102)));
        tailView.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM,
                Color.parseColor("#00000000"), Color.parseColor("#99000000"), new float[]{0, 0, 0, 0, radii, radii, radii, radii}));
        addView(tailView);

        // The title sits at y 292 to 336 inside the gradient and is cut with an ellipsis at 649
        // units wide.
        titLab = RSUIFactory.textView(context, new RSRect(16, 292, 649, 44), "", TYFont.shared().regular, 32, Color.WHITE);
        titLab.setGravity(Gravity.CENTER_VERTICAL);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        titLab.setSingleLine();
        addView(titLab);
    }

    @Override
    public void setData(Object data, int startIndex) {
        super.setData(data, startIndex);
        if(data != null){
            try {
                if(data instanceof TYRecBannerModel){
                    TYRecBannerModel m = (TYRecBannerModel) data;
                    this.mod = m;
                    // The image and title are replaced on every bind, so a reused page never shows
                    // the previous banner's content.
                    imgView.setImageUrl(m.iconUrl);
                    titLab.setText(mod.title);

                    /**
                     *  广告标签也是单独控制，且不复用标签控件
                     */
                    if(mod.isAQYAD && mod.showADTag){
                        // The tag shows only when isAQYAD and showADTag are both true. Otherwise
                        // it is set to GONE, so a reused page that showed an ad does not keep its
                        // tag.
                        txtTag.setVisibility(VISIBLE);
                        txtTag.setText("广告");
                    }else {
                        txtTag.setVisibility(GONE);
                    }
                }
            }catch (Exception e){

            }
        }
    }
}
