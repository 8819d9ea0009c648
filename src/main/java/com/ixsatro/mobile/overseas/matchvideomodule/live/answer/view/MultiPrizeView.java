/*
 * Renders a multi-prize result: a title with the item count, a RecyclerView of prizes through
 * PrizeAdapter, and tip and action text. The tip and action text depend on whether the list holds
 * items typed "1", items of other types, or both. The action row opens MyAddressActivity when a
 * type-"1" item exists. When the host is a BaseLiveVideoActivity, it also leaves answer mode.
 * setPrizeData sets the flags that the click handler reads, so it must run before the row is
 * tapped.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.answer.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.activity.MyAddressActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.adapter.PrizeAdapter;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity.PrizeResultEntity;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

public class MultiPrizeView extends FrameLayout {
    private TextView txtPrizeTitle, txtPrizeName, txtPrizeTip, txtPrizeAction;
    private RecyclerView rvPrizeList;
    private RelativeLayout rlAnswerKnow;
    /**
     * Set by setPrizeData when any item has type "1". It is read on click to decide whether to
     * open the address screen.
     */
    private boolean isRealyPrize = false;
    /**
     * Set when any item has a type other than "1", including a null type.
     */
    private boolean isAbstract = false;
    private String prize_type = "";

    public MultiPrizeView(Context context) {
        this(context, null);
    }

    public MultiPrizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiPrizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        setListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_multy_prize_item, this);
        txtPrizeTitle = findViewById(R.id.txt_prize_title);
        rvPrizeList = findViewById(R.id.rv_prize_list);
        txtPrizeName = findViewById(R.id.txt_prize_name);
        txtPrizeTip = findViewById(R.id.txt_prize_tip);
        rlAnswerKnow = findViewById(R.id.rl_answer_know);
        txtPrizeAction = findViewById(R.id.txt_prize_action);
    }

    private void setListener() {
        rlAnswerKnow.setOnClickListener(view -> {
            // The host activity is looked up at click time. The address screen is started before
            // answer mode is exited.
            Activity activity = Utils.scanForActivity(getContext());
            if (isRealyPrize) {
                Intent intent = new Intent(getContext(), MyAddressActivity.class);
                Utils.scanForActivity(getContext()).startActivity(intent);
            }
            if (activity instanceof BaseLiveVideoActivity) {
                ((BaseLiveVideoActivity)activity).exitAnswerMode();
            }
        });
    }


    public void setPrizeData(PrizeResultEntity prizeData) {
        // Expects retData to be non-null. BoxView checks this before calling.
        List<PrizeResultEntity.PrizeEntity.LottoryEntity> list = prizeData.getRetData().getLottory();
        if (list != null) {
            txtPrizeTitle.setText("恭喜您！获得" + prizeData.getRetData().getLottory().size() + "个奖品");
            // For example, types ["1","2"] set both flags, while ["1","1"] sets only isRealyPrize.
            for (int i = 0; i < list.size(); ++i) {
                if (TextUtils.equals(list.get(i).getPrize_type(), "1")) {//实物奖品
                    isRealyPrize = true;
                } else {
                    isAbstract = true;
                }
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            rvPrizeList.setLayoutManager(linearLayoutManager);
            PrizeAdapter adapter = new PrizeAdapter(getContext(), list);
            rvPrizeList.setAdapter(adapter);

            // Both kinds: the name line says prizes have been issued, the tip asks for a delivery
            // address, and the button reads "fill in now".
            if (isRealyPrize && isAbstract) {
                txtPrizeName.setText("奖品已发放，请在个人中心页中查看");
                txtPrizeTip.setText("实物奖品请尽快填写地址，以便发放");
                txtPrizeTip.setVisibility(VISIBLE);
                txtPrizeAction.setText("立即填写");
            } else if (isRealyPrize) {
                txtPrizeName.setVisibility(GONE);
                txtPrizeTip.setText("实物奖品请尽快填写地址，以便发放");
                txtPrizeTip.setVisibility(VISIBLE);
                txtPrizeAction.setText("立即填写");
            } else {
                txtPrizeTip.setText("奖品已发放，请在个人中心页中查看");
                txtPrizeTip.setText("");
                txtPrizeTip.setVisibility(GONE);
                txtPrizeAction.setText("我知道了");
            }
        }
    }

}
