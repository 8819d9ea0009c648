/*
 * Shows one gallery-style feed cell: a white vertical column with a title of up to two lines, a
 * row of three thumbnails and an operation bar, plus a grey spacer at the bottom. setData fills
 * these from a TYHotModel, hiding the bar for some models and showing the spacer when addH is set.
 * A tap posts the model's click event and opens its jump URI tagged with home and feed, using the
 * context found by Utils.scanForActivity. Unlike TYHotBigCell, the height here is WRAP_CONTENT, so
 * the cell grows with the title's line count and with the spacer.
 */
package com.ixsatro.mobile.overseas.FirstModule.Hot.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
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

/*
* 首页热门-图集类型 cell
* */
public class TYHotImageCell extends RefTableBaseItem {
    public TYHotOperBar operBar = null;
    public TextView titLab = null;
    public RSImage icon1 = null;
    public RSImage icon2 = null;
    public RSImage icon3 = null;
    public TYHotModel mModel = null;
    /**
     * Starts false to match the spacer starting as GONE, so the first model with addH false needs
     * no change.
     */
    private boolean isAdd = false;
    /**
     * This is the 11-unit grey spacer. In init a local LinearLayout also named line shadows this
     * field, so the spacer is reached there only as this.line.
     */
    private FrameLayout line = null;


    public TYHotImageCell(Context context) {
        super(context);
        init(context);
    }

    public TYHotImageCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHotImageCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void init(Context context) {
        this.setClickable(true);
        // Height wraps the content instead of being fixed, so title length and the spacer decide
        // it.
        this.setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), FrameLayout.LayoutParams.WRAP_CONTENT));
        this.setBackgroundColor(Color.parseColor("#EDEFEF"));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel != null) {
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    String toUrl = IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home","feed");
                    // Navigation gets the context returned by Utils.scanForActivity rather than
                    // getContext() directly.
                    Context context = Utils.scanForActivity(getContext());
                    BaseViewUtils.intentToJumpUri(context, toUrl);
                }
            }
        });
        // The column is the only direct child. Its 1-unit bottom margin leaves a grey row from the
        // cell background under the white area.
        LinearLayout line = new LinearLayout(context);
        LinearLayout.LayoutParams lineLayout = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), LinearLayout.LayoutParams.WRAP_CONTENT);
        lineLayout.bottomMargin = RSScreenUtils.SCREEN_VALUE(1);
        line.setBackgroundColor(Color.WHITE);
        line.setLayoutParams(lineLayout);
        line.setOrientation(LinearLayout.VERTICAL);
        this.addView(line);

        //标题
        titLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 32, Color.parseColor("#282828"));
        // 706 wide with a 22 left margin leaves 22 on the right of the 750 width; every row below
        // uses the same inset.
        LinearLayout.LayoutParams tl = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(706), LinearLayout.LayoutParams.WRAP_CONTENT);
        tl.leftMargin = RSScreenUtils.SCREEN_VALUE(22);
        tl.topMargin = RSScreenUtils.SCREEN_VALUE(22);
        titLab.setLayoutParams(tl);
        titLab.setGravity(Gravity.START | Gravity.TOP);
        titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(8), 1.0f);
        // Long titles stop at two lines with an ellipsis, which limits how much the title can add
        // to the cell's height.
        titLab.setMaxLines(2);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        line.addView(titLab);

        //图标
        LinearLayout bk1 = new LinearLayout(context);
        LinearLayout.LayoutParams bk1Layout = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(706), LinearLayout.LayoutParams.WRAP_CONTENT);
        bk1Layout.leftMargin = RSScreenUtils.SCREEN_VALUE(22);
        bk1Layout.topMargin = RSScreenUtils.SCREEN_VALUE(16);
        bk1.setLayoutParams(bk1Layout);
        line.addView(bk1);

        // Each thumbnail shows the default drawable until setData supplies a URL. Three 230-wide
        // icons with two 8-unit gaps total 3 × 230 + 2 × 8 = 706, exactly the content width.
        icon1 = RSUIFactory.image(context, null, "", R.drawable.def_icon_16_9_small);
        LinearLayout.LayoutParams icon1L = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(230), RSScreenUtils.SCREEN_VALUE(154));
        icon1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon1.setLayoutParams(icon1L);
        bk1.addView(icon1);

        icon2 = RSUIFactory.image(context, null, "", R.drawable.def_icon_16_9_small);
        LinearLayout.LayoutParams icon2L = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(230), RSScreenUtils.SCREEN_VALUE(154));
        icon2L.leftMargin = RSScreenUtils.SCREEN_VALUE(8);
        icon2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon2.setLayoutParams(icon2L);
        bk1.addView(icon2);

        icon3 = RSUIFactory.image(context, null, "", R.drawable.def_icon_16_9_small);
        LinearLayout.LayoutParams icon3L = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(230), RSScreenUtils.SCREEN_VALUE(154));
        icon3L.leftMargin = RSScreenUtils.SCREEN_VALUE(8);
        icon3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon3.setLayoutParams(icon3L);
        bk1.addView(icon3);

        operBar = new TYHotOperBar(context);
        // The bar is added to the column; topMargin 3 spaces it just below the thumbnail row.
        FrameLayout.LayoutParams operL = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(706), RSScreenUtils.SCREEN_VALUE(60));
        operL.leftMargin = RSScreenUtils.SCREEN_VALUE(22);
        operL.topMargin = RSScreenUtils.SCREEN_VALUE(3);
        operBar.setLayoutParams(operL);
        line.addView(operBar);

        // From here this.line is the spacer field and plain line is still the column. The spacer
        // is appended as the column's last child and starts hidden.
        this.line = new FrameLayout(context);
        FrameLayout.LayoutParams lineL = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(11));
        this.line.setLayoutParams(lineL);
        this.line.setBackgroundColor(Color.parseColor("#EDEFEF"));
        line.addView(this.line);
        this.line.setVisibility(GONE);

    }


    @Override
    public void setData(Object obj, boolean bgAlpha, int ind) {
        super.setData(obj, bgAlpha, ind);

        if (obj != null && obj instanceof TYHotModel) {
            mModel = (TYHotModel) obj;
            titLab.setText(mModel.title);

            // This is the same rule as in TYHotBigCell: the bar is hidden only for isYYW models
            // whose contentType is neither A nor V.
            if (mModel.isYYW && !"A".equalsIgnoreCase(mModel.contentType) && !"V".equalsIgnoreCase(mModel.contentType)) {
                operBar.setVisibility(View.GONE);
            } else {
                operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, ind);
                operBar.contId = mModel.contId;
                operBar.setVisibility(View.VISIBLE);
            }


            //iconUrl
            icon1.setImageUrl(mModel.iconUrl);
            icon2.setImageUrl(mModel.iconUrl2);
            icon3.setImageUrl(mModel.iconUrl3);

            // Only a change in addH from the last bound model toggles the spacer, which adds 11
            // units to the wrapped height.
            if (isAdd != mModel.addH) {
                isAdd = mModel.addH;
                if (isAdd) {
                    line.setVisibility(VISIBLE);
                } else {
                    line.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public void onItemDetached() {

    }

    public static final int viewType = 99924;

}
