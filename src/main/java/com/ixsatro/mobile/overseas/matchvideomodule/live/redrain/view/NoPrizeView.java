/*
 * Shows the result of a rain that won nothing. Its texts are chosen from the stored membership
 * each time it becomes visible. The button reads membership again when tapped, asks the listener
 * to close, and for non-members opens the shop link. Portrait text sizes are the layout's own
 * sizes, saved in the constructor, so setScreenUi can return to them after landscape.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.RainViewBaseListener;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

/**
 * Result panel of a red packet rain that won nothing. Members only close it; others are told that
 * membership raises the chance and are sent on to the membership shop as the overlay closes (as
 * the quiz's NoPrizeView does).
 */
public class NoPrizeView extends FrameLayout {

    /**
     * Link handed to BaseViewUtils.intentToJumpUri when a non-member taps the button.
     */
    private static final String SHOP_URL = "xymtynew://event?page_key=com_shop&tab=0&position=&need_login=1";

    private TextView txtPrizeTitle;
    private TextView txtPrizeTip;
    private TextView txtPrizeAction;
    /**
     * The three sizes are in pixels, as getTextSize returns them, read before setScreenUi changes
     * anything; portrait sets them back with COMPLEX_UNIT_PX.
     */
    private float titleTextSize;
    private float tipTextSize;
    private float actionTextSize;
    private RainViewBaseListener rainViewBaseListener;

    public NoPrizeView(Context context) {
        this(context, null);
    }

    public NoPrizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_rain_no_prize, this);
        txtPrizeTitle = findViewById(R.id.txt_rain_prize_title);
        txtPrizeTip = findViewById(R.id.txt_rain_prize_tip);
        txtPrizeAction = findViewById(R.id.txt_rain_prize_action);
        titleTextSize = txtPrizeTitle.getTextSize();
        tipTextSize = txtPrizeTip.getTextSize();
        actionTextSize = txtPrizeAction.getTextSize();
        txtPrizeAction.setOnClickListener(v -> {
            // Read once, before the close, so the shop jump below uses the same answer whatever
            // closing does.
            boolean isMember = isMember();
            if (rainViewBaseListener != null) {
                rainViewBaseListener.close();
            }
            // The shop opens after the close request, for non-members only.
            if (!isMember) {
                BaseViewUtils.intentToJumpUri(getContext(), SHOP_URL);
            }
        });
    }

    public void setRainViewBaseListener(RainViewBaseListener rainViewBaseListener) {
        this.rainViewBaseListener = rainViewBaseListener;
    }

    /**
     * The texts follow the membership each time the panel is shown.
     */
    @Override
    public void setVisibility(int visibility) {
        // The texts are rewritten only when the panel becomes visible; GONE and INVISIBLE pass
        // straight to the base class.
        if (visibility == VISIBLE) {
            txtPrizeTitle.setText(R.string.rain_no_prize_title);
            if (isMember()) {
                txtPrizeTip.setText(R.string.rain_no_prize_tip);
                txtPrizeAction.setText(R.string.rain_prize_know);
            } else {
                txtPrizeTip.setText(R.string.rain_no_prize_tip_vip);
                txtPrizeAction.setText(R.string.rain_no_prize_open_vip);
            }
        }
        // Called after the texts are set, so the panel never appears with the texts of an earlier
        // membership state.
        super.setVisibility(visibility);
    }

    private boolean isMember() {
        // Either membership level counts as a member.
        return SSPreference.getInstance().isVip() || SSPreference.getInstance().isVipPlus();
    }

    /**
     * Landscape (beside the video) scales by the landscape screen values and uses smaller text.
     */
    public void setScreenUi(boolean isL) {
        ViewGroup.LayoutParams lp = txtPrizeAction.getLayoutParams();
        // Landscape sizes the button with the landscape screen helpers at 199 by 36; portrait
        // scales the width at 199 and fixes the height at 40dp.
        if (isL) {
            txtPrizeTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            txtPrizeTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            txtPrizeAction.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            lp.width = ScreenUtils.SCREEN_VALUE_L_W(getContext(), 199);
            lp.height = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 36);
        } else {
            txtPrizeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            txtPrizeTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize);
            txtPrizeAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize);
            lp.width = ScreenUtils.SCREEN_VALUE_W(getContext(), 199);
            lp.height = ScreenUtils.dip2px(getContext(), 40);
        }
        // Assigned again so the changed width and height take effect.
        txtPrizeAction.setLayoutParams(lp);
    }
}
