/*
 * Shows the answer-mode result when exactly one prize was won. setPrizeData fills the title,
 * image, name and texts from the single lottery entry and records its prize type, and the action
 * button's click handler reads that recorded type. For type "1" the click first opens the address
 * screen, and for every type it then asks the hosting live activity to leave answer mode.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.activity.MyAddressActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity.PrizeResultEntity;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 单次中奖时显示此view
 */
public class SinglePrizeView extends FrameLayout {

    private TextView txtPrizeTitle;
    private SimpleDraweeView imgPrize;
    private TextView txtPrizeTip;
    private RelativeLayout rlAnswerKnow;
    private TextView txtPrizeAction;
    private TextView txtPrizeName;

    public SinglePrizeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The other constructors chain down to here; initView comes before setListener because the
        // listener is attached to rlAnswerKnow, which initView assigns.
        super(context, attrs, defStyleAttr);

        initView();

        setListener();
    }

    public SinglePrizeView(@NonNull Context context) {
        this(context,null);
    }

    public SinglePrizeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void setListener() {
        // prize_type is read at click time, so the branch follows the last setPrizeData call that
        // found one entry; before that it is empty and only the exit step runs. TextUtils.equals
        // also accepts a null type without throwing. The address screen is started before
        // exitAnswerMode is called.
        rlAnswerKnow.setOnClickListener(view -> {
            Activity activity = Utils.scanForActivity(getContext());
            if (TextUtils.equals(prize_type,"1")) {
                //跳地址页面
                Intent addressIntent = new Intent(getContext(), MyAddressActivity.class);
                Utils.scanForActivity(getContext()).startActivity(addressIntent);
            }
            //退出答题
            if (activity instanceof BaseLiveVideoActivity) {
                ((BaseLiveVideoActivity) activity).exitAnswerMode();
            }
        });
    }

    /**
     * Starts empty, and only setPrizeData changes it, when the lottery list has exactly one entry.
     */
    private String prize_type = "";

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_single_prize_item, this);

        txtPrizeTitle = findViewById(R.id.txt_prize_title);
        imgPrize = findViewById(R.id.img_prize);
        rlAnswerKnow = findViewById(R.id.rl_answer_konw);
        txtPrizeName = findViewById(R.id.txt_prize_name);
        txtPrizeTip = findViewById(R.id.txt_prize_tip);
        txtPrizeAction = findViewById(R.id.txt_prize_action);

    }


    public void setPrizeData(PrizeResultEntity resultEntity) {
        // The title is set before the size check, so with a null list or a list of zero or several
        // entries only the title changes, and the image, name, texts and prize_type keep their
        // earlier values.
        txtPrizeTitle.setText("恭喜您！获得1个奖品");
        List<PrizeResultEntity.PrizeEntity.LottoryEntity> lottory = resultEntity.getRetData().getLottory();
        //如果是单次中奖
        if (lottory != null && lottory.size() == 1) {
            PrizeResultEntity.PrizeEntity.LottoryEntity prizeEntity = lottory.get(0);
            String lottory_name = prizeEntity.getLottory_name();
            String prize_pic_url = prizeEntity.getPrize_pic_url();
            prize_type = prizeEntity.getPrize_type();   //奖品类型，1为实物奖品

            imgPrize.setImageURI(prize_pic_url);
            // defaultIfEmpty turns a null name into an empty string, so the name view is cleared
            // rather than given null.
            txtPrizeName.setText(StringUtils.defaultIfEmpty(lottory_name,""));
            // Type "1" asks the user to fill in an address; any other type, including null, says
            // the prize was already issued.
            if (TextUtils.equals(prize_type, "1")) {
                //实物奖励
                txtPrizeTip.setText("实物奖品请尽快填写地址，以便发放");
                txtPrizeAction.setText("立即填写");
            } else {
                //非实物奖励
                txtPrizeTip.setText("奖品已发放，请在个人中心页中查看");
                txtPrizeAction.setText("我知道了");
            }
        }
    }
}
