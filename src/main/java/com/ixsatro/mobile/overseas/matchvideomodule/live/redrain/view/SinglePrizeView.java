/*
 * Shows the result of a rain that won one prize. setPrizeData takes the first entry of the prize
 * list, shows its picture and name, chooses the tip and button texts from its type, and keeps that
 * type in prize_type. The button reads prize_type when tapped: "1" opens the address page, and
 * then the listener, if set, is asked to close. setScreenUi switches the text, picture and button
 * sizes between landscape values and portrait ones, and the portrait text sizes are those saved
 * from the layout in the constructor.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.MyAddressActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity.PrizeResultEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.RainViewBaseListener;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

/**
 * Result panel of a red packet rain that won one prize. A physical prize (prize_type "1") sends
 * the user to the address page; the button then closes the overlay.
 */
public class SinglePrizeView extends FrameLayout {

    private TextView txtPrizeTitle;
    private SimpleDraweeView imgPrize;
    private TextView txtPrizeName;
    private TextView txtPrizeTip;
    private TextView txtPrizeAction;
    /**
     * Pixel sizes from the inflated layout, restored in portrait with COMPLEX_UNIT_PX. The
     * button's text size is neither saved nor changed here.
     */
    private float titleTextSize;
    private float nameTextSize;
    private float tipTextSize;
    private RainViewBaseListener rainViewBaseListener;
    /**
     * Type of the prize on show; it is "" until setPrizeData finds one.
     */
    private String prize_type = "";

    public SinglePrizeView(Context context) {
        this(context, null);
    }

    public SinglePrizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_rain_single_prize, this);
        txtPrizeTitle = findViewById(R.id.txt_rain_prize_title);
        imgPrize = findViewById(R.id.img_rain_prize);
        txtPrizeName = findViewById(R.id.txt_rain_prize_name);
        txtPrizeTip = findViewById(R.id.txt_rain_prize_tip);
        txtPrizeAction = findViewById(R.id.txt_rain_prize_action);
        titleTextSize = txtPrizeTitle.getTextSize();
        nameTextSize = txtPrizeName.getTextSize();
        tipTextSize = txtPrizeTip.getTextSize();
        txtPrizeAction.setOnClickListener(v -> {
            // TextUtils.equals accepts null, so a prize with no type counts as not physical and
            // only closes.
            if (TextUtils.equals(prize_type, "1")) {
                Activity activity = Utils.scanForActivity(getContext());
                if (activity != null) {
                    activity.startActivity(new Intent(activity, MyAddressActivity.class));
                }
            }
            if (rainViewBaseListener != null) {
                rainViewBaseListener.close();
            }
        });
    }

    public void setRainViewBaseListener(RainViewBaseListener rainViewBaseListener) {
        this.rainViewBaseListener = rainViewBaseListener;
    }

    /**
     * Shows the first prize of the result; with none, only the title is set.
     */
    public void setPrizeData(PrizeResultEntity resultEntity) {
        // Set before any check, so even a null result shows the title.
        txtPrizeTitle.setText(R.string.rain_single_prize_title);
        // Reset so a physical prize from an earlier result cannot send this tap to the address
        // page.
        prize_type = "";
        if (resultEntity == null || resultEntity.getRetData() == null) {
            return;
        }
        List<PrizeResultEntity.PrizeEntity.LottoryEntity> lottory = resultEntity.getRetData().getLottory();
        // Only index 0 is read; a list of two prizes shows the first. With an empty list, the
        // picture, name, tip and button keep their earlier content.
        if (lottory != null && !lottory.isEmpty()) {
            PrizeResultEntity.PrizeEntity.LottoryEntity prize = lottory.get(0);
            prize_type = prize.getPrize_type();
            // SimpleDraweeView loads the picture from the url string itself.
            imgPrize.setImageURI(Utils.parseNull(prize.getPrize_pic_url()));
            txtPrizeName.setText(Utils.parseNull(prize.getLottory_name()));
            // Any other type, such as "2", gets the sent tip and the plain acknowledge button.
            if (TextUtils.equals(prize_type, "1")) {
                txtPrizeTip.setText(R.string.rain_prize_address_tip);
                txtPrizeAction.setText(R.string.rain_prize_fill_address);
            } else {
                txtPrizeTip.setText(R.string.rain_prize_sent_tip);
                txtPrizeAction.setText(R.string.rain_prize_know);
            }
        }
    }

    /**
     * Landscape (beside the video) scales by the landscape screen values and uses smaller text.
     */
    public void setScreenUi(boolean isL) {
        ViewGroup.LayoutParams img = imgPrize.getLayoutParams();
        ViewGroup.LayoutParams action = txtPrizeAction.getLayoutParams();
        // Landscape sizes come from the landscape screen helpers: the picture at 100 by 80 and the
        // button at 159 by 36.
        if (isL) {
            txtPrizeTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            txtPrizeName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            txtPrizeTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            img.width = ScreenUtils.SCREEN_VALUE_L_W(getContext(), 100);
            img.height = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 80);
            action.width = ScreenUtils.SCREEN_VALUE_L_W(getContext(), 159);
            action.height = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 36);
        } else {
            // Portrait fixes the picture at 120 by 96 dp and the button height at 40dp, and scales
            // the button width from 159.
            txtPrizeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            txtPrizeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
            txtPrizeTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize);
            img.width = ScreenUtils.dip2px(getContext(), 120);
            img.height = ScreenUtils.dip2px(getContext(), 96);
            action.width = ScreenUtils.SCREEN_VALUE_W(getContext(), 159);
            action.height = ScreenUtils.dip2px(getContext(), 40);
        }
        // Both params objects are assigned again so their new sizes take effect.
        imgPrize.setLayoutParams(img);
        txtPrizeAction.setLayoutParams(action);
    }
}
