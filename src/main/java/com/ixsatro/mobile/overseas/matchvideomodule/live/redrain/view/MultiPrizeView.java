/*
 * Shows the result of a rain with several prizes. setPrizeData reads the prize list, sets a title
 * with the count, builds a PrizeAdapter for the rows and picks the tip and button texts by whether
 * any prize is physical. setScreenUi keeps the orientation in isL, so an adapter built later by
 * setPrizeData gets the same sizes, and passes it to an adapter that is already set. The button
 * reads hasRealPrize when tapped, opens the address page for a physical prize, then asks the
 * listener, if set, to close.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.MyAddressActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity.PrizeResultEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.RainViewBaseListener;
import com.ixsatro.mobile.overseas.matchvideomodule.live.redrain.adapter.PrizeAdapter;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

/**
 * Result panel of a red packet rain that won several prizes, listed with the rain PrizeAdapter.
 * If any is physical (prize_type "1") the button leads to the address page; it then closes the
 * overlay.
 */
public class MultiPrizeView extends FrameLayout {

    private TextView txtPrizeTitle;
    private TextView txtPrizeTip;
    private TextView txtPrizeAction;
    private RecyclerView rvPrizeList;
    private RainViewBaseListener rainViewBaseListener;
    /**
     * Last orientation given to setScreenUi; it stays false (portrait) if setPrizeData runs first.
     */
    private boolean isL;
    /**
     * Written by setPrizeData and read by the button's click handler.
     */
    private boolean hasRealPrize;

    public MultiPrizeView(Context context) {
        this(context, null);
    }

    public MultiPrizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_rain_multi_prize, this);
        txtPrizeTitle = findViewById(R.id.txt_rain_prize_title);
        txtPrizeTip = findViewById(R.id.txt_rain_prize_tip);
        txtPrizeAction = findViewById(R.id.txt_rain_prize_action);
        rvPrizeList = findViewById(R.id.rv_rain_prize_list);
        // One prize per row, stacked vertically.
        rvPrizeList.setLayoutManager(new LinearLayoutManager(context));
        txtPrizeAction.setOnClickListener(v -> {
            if (hasRealPrize) {
                // If no activity is found for the context, no page opens, but the close below
                // still runs.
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

    public void setPrizeData(PrizeResultEntity resultEntity) {
        // Reset first, so a physical prize from an earlier result cannot carry over, even when
        // this call returns early and leaves the other texts unchanged.
        hasRealPrize = false;
        if (resultEntity == null || resultEntity.getRetData() == null || resultEntity.getRetData().getLottory() == null) {
            return;
        }
        List<PrizeResultEntity.PrizeEntity.LottoryEntity> list = resultEntity.getRetData().getLottory();
        // The count fills the string's placeholder; for example, three prizes put 3 into the
        // title.
        txtPrizeTitle.setText(getContext().getString(R.string.rain_multi_prize_title, list.size()));
        // One match is enough: types "2" and "1" give true. An empty list gives a title with 0, no
        // rows and the sent tip.
        for (PrizeResultEntity.PrizeEntity.LottoryEntity item : list) {
            if (TextUtils.equals(item.getPrize_type(), "1")) {
                hasRealPrize = true;
            }
        }
        PrizeAdapter adapter = new PrizeAdapter(getContext(), list);
        // The adapter is new on each call, so it takes the stored orientation here.
        adapter.setScreenUi(isL);
        rvPrizeList.setAdapter(adapter);
        if (hasRealPrize) {
            txtPrizeTip.setText(R.string.rain_prize_address_tip);
            txtPrizeAction.setText(R.string.rain_prize_fill_address);
        } else {
            txtPrizeTip.setText(R.string.rain_prize_sent_tip);
            txtPrizeAction.setText(R.string.rain_prize_know);
        }
    }

    /**
     * Landscape (beside the video) uses smaller text; the rows follow through PrizeAdapter.
     */
    public void setScreenUi(boolean isL) {
        this.isL = isL;
        txtPrizeTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isL ? 15 : 18);
        txtPrizeTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isL ? 12 : 13);
        // No adapter exists before the first setPrizeData; the stored isL covers that case.
        if (rvPrizeList.getAdapter() instanceof PrizeAdapter) {
            ((PrizeAdapter) rvPrizeList.getAdapter()).setScreenUi(isL);
        }
    }
}
