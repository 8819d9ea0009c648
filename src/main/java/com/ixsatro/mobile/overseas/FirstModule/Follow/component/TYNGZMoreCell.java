/*
 * A footer row that sends the user to an account's homepage. init lays a 100-unit white strip
 * inside a 112-unit grey cell and adds an avatar, a level badge, a text line and an arrow. setData
 * loads the avatar, builds the personal_homepage URI from the model's accountId and chooses the
 * badge from its level. A tap anywhere on the cell opens that URI and posts a home/top/more event.
 */
package com.ixsatro.mobile.overseas.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.overseas.FirstModule.Follow.model.TYNGZUpInfoModel;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;

public class TYNGZMoreCell extends RefTableBaseItem {
    public static final int viewType = 99962;

    private RSImage acHead = null;
    private RSImage acHeadTag = null;
    /**
     * Stays null until setData receives a TYNGZUpInfoModel; the click handler uses it as is.
     */
    private String jumpUri;

    public TYNGZMoreCell(Context context) {
        super(context);
        init(context);
    }

    public TYNGZMoreCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNGZMoreCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.setClickable(true);
        // The cell is 112 tall but the white content strip is only 100, which leaves a 12-unit
        // grey gap beneath it.
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 112)));
        this.setBackgroundColor(Color.parseColor("#EDEFEF"));

        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseViewUtils.intentToJumpUri(context, jumpUri);

                // The event is posted after the jump call, with fixed page, block and seat values.
                RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam("home", "top", "more"));
            }
        });

        FrameLayout contRoot = new FrameLayout(context);
        contRoot.setBackgroundColor(Color.parseColor("#ffffff"));
        contRoot.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 100)));
        this.addView(contRoot);

        acHead = RSUIFactory.image(context, new RSRect(230, 20, 60, 60), "", R.drawable.my_default_header);
        acHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Set to half of the 60-unit avatar side.
        acHead.radio = RSScreenUtils.SCREEN_VALUE(30);
        contRoot.addView(acHead);

        // The badge's rectangle (270..298, 60..88) overlaps the lower-right corner of the avatar
        // (230..290, 20..80). It starts transparent and only gets an icon in setData.
        acHeadTag = RSUIFactory.image(context, new RSRect(270, 60, 28, 28), "", R.color.transparent);
        acHeadTag.setScaleType(ImageView.ScaleType.CENTER_CROP);
        acHeadTag.radio = RSScreenUtils.SCREEN_VALUE(14);
        this.addView(acHeadTag);

        TextView txtView = RSUIFactory.textView(context, new RSRect(298, 34, 250, 34), "去Ta的主页看更多",
                TYFont.shared().regular, 24, Color.parseColor("#282828"));
        contRoot.addView(txtView);

        // The arrow sits at x 508, near the right end of the text box that runs from 298 to 548.
        RSImage iconJt = RSUIFactory.image(context, new RSRect(508, 40, 11, 22), "", R.drawable.ic_gz_jt);
        iconJt.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconJt.setVisibility(View.VISIBLE);
        contRoot.addView(iconJt);
    }

    @Override
    public void onItemDetached() {

    }

    @Override
    public void setData(Object data, boolean selected, int pos) {
        super.setData(data, selected, pos);

        if (data != null && data instanceof TYNGZUpInfoModel) {
            TYNGZUpInfoModel mod = (TYNGZUpInfoModel) data;
            acHead.setImageUrl(mod.accountHead);

            // The placeholder is replaced with accountId; for example, accountId "42" gives
            // ...&sportNo=42.
            jumpUri = "xymtynew://event?page_key=personal_homepage&sportNo={sportNo}".replace("{sportNo}", mod.accountId);

            // Level tag shown on the avatar
            switch (mod.sportNoLevel) {
                // Levels 1, 2 and 4 show a badge icon, and level 3 hides the badge. Any other
                // value leaves the badge as the previous setData left it. sportNoLevel must be
                // non-null here, because a switch on a null String throws NullPointerException.
                case "1":
                    acHeadTag.setVisibility(View.VISIBLE);

                    acHeadTag.setImageResource(R.drawable.is_sports_number_icon);
                    break;
                case "2":
                    acHeadTag.setVisibility(View.VISIBLE);
                    acHeadTag.setImageResource(R.drawable.is_sports_numbersecond_icon);
                    break;
                case "3":
                    acHeadTag.setVisibility(View.GONE);
                    break;
                case "4":
                    acHeadTag.setVisibility(View.VISIBLE);
                    acHeadTag.setImageResource(R.drawable.is_sports_numberthree_icon);
                    break;
            }
        }
    }
}
