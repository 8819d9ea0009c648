/*
 * Shows the answer-mode panel for a user who grabbed no red packet: the constructor inflates the
 * layout and wires the action button, and setData then fills the texts and sizes that button from
 * the stored member flags. The click handler and setData read the same two member flags, so a
 * member only gets an acknowledge button while a non-member is sent to the membership shop. The
 * current orientation decides both how the surrounding answer UI is closed on click and which
 * screen-scaling helper sizes the button.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.answer.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

/**
 * 答题模式
 * 未抢到红包时 添加此view
 */
public class NoPrizeView extends FrameLayout {

    private TextView txtPrizeTitle;
    private ImageView imgPrize;
    private TextView txtPrizeTip;
    private RelativeLayout rlAnswerKnow;
    private TextView txtPrizeAction;


    public NoPrizeView(@NonNull Context context) {
        this(context, null);
    }

    public NoPrizeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain down to here. initView must run before
     * setListener, because setListener attaches to rlAnswerKnow, which is only assigned by the
     * findViewById calls in initView.
     */
    public NoPrizeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();

        setListener();
    }

    private void initView() {
        // Inflates with this view as the root and attaches the children, so the findViewById calls
        // below search the inflated layout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_no_prize_item, this);

        txtPrizeTitle = findViewById(R.id.txt_prize_title);
        imgPrize = findViewById(R.id.img_prize);
        txtPrizeTip = findViewById(R.id.txt_prize_tip);
        rlAnswerKnow = findViewById(R.id.rl_answer_konw);
        txtPrizeAction = findViewById(R.id.txt_prize_action);

    }

    private void setListener() {
        // Nothing happens unless the context resolves to a BaseLiveVideoActivity. In portrait the
        // activity's prepare-answer dialog is dismissed if one exists; otherwise the player's
        // full-screen answer animation is ended. In both branches a VIP or VIP-plus user stops
        // there, and any other user is routed to the shop page.
        rlAnswerKnow.setOnClickListener(view -> {
            Activity activity = Utils.scanForActivity(getContext());
            if (activity instanceof BaseLiveVideoActivity) {
                BaseLiveVideoActivity baseActivity = (BaseLiveVideoActivity) activity;

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (baseActivity.mStartPrepareAnswerDialog != null) {
                        baseActivity.mStartPrepareAnswerDialog.dismiss();
                    }
                    //不是会员或超级会员 跳到开会员页面
                    if (SSPreference.getInstance().isVip() || SSPreference.getInstance().isVipPlus()) {
                        return;
                    } else {
                        String url = "xymtynew://event?page_key=com_shop&tab=0&position=id1_id2&need_login=1";
                        // Removing the id1_id2 placeholder leaves the position parameter with an
                        // empty value before the URI goes to the jump helper.
                        url = url.replace("id1_id2", "");
                        BaseViewUtils.intentToJumpUri(getContext(), url);
                    }

                } else {
                    //全屏下关闭全屏答题动画
                    baseActivity.getGiraffePlayer().multiView.outExitRedAnswerAnimation();

                    //不是会员或超级会员 跳到开会员页面
                    if (SSPreference.getInstance().isVip() || SSPreference.getInstance().isVipPlus()) {
                        return;
                    } else {
                        String url = "xymtynew://event?page_key=com_shop&tab=0&position=id1_id2&need_login=1";
                        url = url.replace("id1_id2", "");
                        BaseViewUtils.intentToJumpUri(getContext(), url);
                    }
                }
            }
        });
    }


    /**
     * 按是否为会员或超级会员显示未中奖提示
     */
    public void setData() {
        // VIP-plus and VIP both count as member. Both branches set the same title but a different
        // tip and action text, then size the action button with the width for that case.
        if (SSPreference.getInstance().isVipPlus() || SSPreference.getInstance().isVip()) {
            //会员没抢到
            txtPrizeTitle.setText("宝箱里一无所有~打扰了");

            txtPrizeTip.setText("期待您下次参与!");
            txtPrizeAction.setText("我知道了");

            setLayoutParams(true);

        } else {
            //非会员没有抢到
            txtPrizeTitle.setText("宝箱里一无所有~打扰了");
            txtPrizeTip.setText("等一下~听说开通会员会提高中奖率！\n还不快去试试");
            txtPrizeAction.setText("立即开通，提高中奖率");

            setLayoutParams(false);
        }
    }


    /**
     * This is an overload taking a boolean, not FrameLayout's setLayoutParams, and it only changes
     * the width of the action button's existing layout params. Members get a base width of 159 and
     * non-members 199; that value goes through the portrait or landscape scaling helper picked by
     * the current orientation.
     */
    public void setLayoutParams(boolean isVip) {
        ViewGroup.LayoutParams layoutParams = txtPrizeAction.getLayoutParams();
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (isVip) {
                layoutParams.width = ScreenUtils.SCREEN_VALUE_W(getContext(), 159);
            } else {
                layoutParams.width = ScreenUtils.SCREEN_VALUE_W(getContext(), 199);
            }
        } else {
            if (isVip) {
                layoutParams.width = ScreenUtils.SCREEN_VALUE_L_W(getContext(), 159);
            } else {
                layoutParams.width = ScreenUtils.SCREEN_VALUE_L_W(getContext(), 199);
            }
        }
    }
}
