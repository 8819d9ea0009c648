/*
 * Drives a two-sided support bar for a live match. Each team has a tappable badge and a bar
 * segment, and the segments split the usable screen width by the two teams' support totals, with a
 * marker icon at the seam. setLiveCall binds the match entity, zeroes both totals and paints team
 * colours. showResult and setCallSuccess change hostValue and guestValue and then call
 * refreshData, which formats the numbers and recomputes the widths. A tap goes through call, which
 * asks the user to pick a team, sends one call, or opens the host activity's gift dialog,
 * depending on isCall and on any team already chosen.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveNoFootballVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.MatchLiveView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.UIHelper;
import com.ixsatro.mobile.overseas.utils.Utils;

import org.apache.commons.lang3.StringUtils;

/**
 * 直播页助威进度条
 */
public class LiveCallView extends FrameLayout implements View.OnClickListener {
    /**
     * Read once in initView. It is the base for the name max widths in setLiveCall and for the bar
     * widths in refreshData.
     */
    private int screenWidth;
    /**
     * Null until setLiveCall runs. call, setSelectTeam, setCallSuccess and buildSelectTeam check
     * it before using it.
     */
    private LiveUrlEntity liveUrlEntity;//队徽等信息

    //布局
    private RelativeLayout rl_call_zhu, rl_call_ke;//进度条控制宽度

    private ImageView iv_call_shan;
    private TextView tv_call_zhu, tv_call_ke;
    private ImageView iv_call_zhu;//可点击的
    private ImageView iv_call_ke;
    private TextView tv_call_support_z, tv_call_support_k;//支持谁
    private TextView tv_call_name_z, tv_call_name_k;//球队名字
    private TextView tv_call_v_z, tv_call_v_k;//助威值
    private TextView tv_call_value_d, tv_call_d_k;//单位
    /**
     * The width animation currently running. refreshData cancels it before laying out again, so an
     * old animator cannot keep writing the same LayoutParams.
     */
    private ValueAnimator valueAnimator;
    /**
     * Created lazily by the first setCallSuccess that gets past its guard. closePopAnim dismisses
     * it.
     */
    private CallPopWindow callPopWindow;

    public LiveCallView(Context context) {
        this(context, null);
    }

    public LiveCallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * True until the first showResult. Only that first server result animates the bars; later
     * updates apply widths at once.
     */
    private boolean isFirst = true;

    /**
     * Both shorter constructors chain to the three-argument one, so every construction path
     * inflates the layout and looks up the views exactly once.
     */
    private void initView() {
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.layout_live_call, this);
        iv_call_zhu = (ImageView) findViewById(R.id.iv_call_zhu);
        iv_call_zhu.setOnClickListener(this);
        tv_call_name_z = (TextView) findViewById(R.id.tv_call_name_z);
        tv_call_support_z = (TextView) findViewById(R.id.tv_call_support_z);
        rl_call_zhu = (RelativeLayout) findViewById(R.id.rl_call_zhu);
        tv_call_zhu = (TextView) findViewById(R.id.tv_call_zhu);
        tv_call_v_z = (TextView) findViewById(R.id.tv_call_v_z);
        tv_call_value_d = (TextView) findViewById(R.id.tv_call_value_d);
        iv_call_ke = (ImageView) findViewById(R.id.iv_call_ke);
        iv_call_ke.setOnClickListener(this);
        tv_call_name_k = (TextView) findViewById(R.id.tv_call_name_k);
        tv_call_support_k = (TextView) findViewById(R.id.tv_call_support_k);
        rl_call_ke = (RelativeLayout) findViewById(R.id.rl_call_ke);
        tv_call_ke = (TextView) findViewById(R.id.tv_call_ke);
        tv_call_v_k = (TextView) findViewById(R.id.tv_call_v_k);
        tv_call_d_k = (TextView) findViewById(R.id.tv_call_d_k);
        iv_call_shan = (ImageView) findViewById(R.id.iv_call_shan);
        // Typeface.createFromAsset throws when the font asset cannot be loaded. Catching it leaves
        // the two value texts on the default font and keeps the view usable.
        try {
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "Impact.ttf");
            tv_call_v_z.setTypeface(typeface);
            tv_call_v_k.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面初始化
     */
    public void setLiveCall(LiveUrlEntity liveUrlEntity) {
        // A null argument is ignored, so any previously bound entity stays in place.
        if (liveUrlEntity == null) return;
        this.liveUrlEntity = liveUrlEntity;
        // The totals are zeroed before refreshData(false), so a rebind shows an even split until
        // showResult supplies server totals.
        hostValue = 0;
        guestValue = 0;
        try {
            tv_call_name_z.setText(liveUrlEntity.getHomename());
            tv_call_name_k.setText(liveUrlEntity.getGuestname());
            refreshData(false);
            //渐变颜色
            String linearColor1 = StringUtils.defaultIfEmpty(liveUrlEntity.homeTeamBackground1, "#3266FF");
            String linearColor2 = StringUtils.defaultIfEmpty(liveUrlEntity.homeTeamBackground2, "#00BFFF");
            String linearColor3 = StringUtils.defaultIfEmpty(liveUrlEntity.guestTeamBackground1, "#FF6D4C");
            String linearColor4 = StringUtils.defaultIfEmpty(liveUrlEntity.guestTeamBackground2, "#DA3700");
            iv_call_zhu.setBackground(getTeamGradientDrawable(linearColor1, linearColor2, true));
            tv_call_zhu.setBackground(getTeamGradientDrawable(linearColor1, linearColor2, false));
            iv_call_ke.setBackground(getTeamGradientDrawable(linearColor3, linearColor4, true));
            tv_call_ke.setBackground(getTeamGradientDrawable(linearColor3, linearColor4, false));
            tv_call_support_z.setBackground(getSolidDrawable(linearColor1));
            tv_call_support_k.setBackground(getSolidDrawable(linearColor3));
            // Each name may use half of the screen width minus 76dp and 68dp. At 1080px and
            // density 3 that is (1080 - 228 - 204) / 2 = 324px per name.
            int canShowWidth = screenWidth - ScreenUtils.dip2px(getContext(), 76) - ScreenUtils.dip2px(getContext(), 68);
            tv_call_name_z.setMaxWidth(canShowWidth / 2);
            tv_call_name_k.setMaxWidth(canShowWidth / 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a solid rounded rectangle with 8dp corners, used behind each team's "supports" label.
     */
    private Drawable getSolidDrawable(String color) {
        GradientDrawable gradientDrawables = new GradientDrawable();//创建drawable
        gradientDrawables.setShape(GradientDrawable.RECTANGLE);
        gradientDrawables.setColor(Color.parseColor(color));
        gradientDrawables.setCornerRadius(ScreenUtils.dip2px(getContext(), 8));
        return gradientDrawables;
    }

    /**
     * Builds a two-colour left-to-right linear gradient. It is an oval for the badge and a
     * rectangle for the bar segment. Color.parseColor throws IllegalArgumentException on an
     * unparseable string.
     */
    private Drawable getTeamGradientDrawable(String startColorS, String endColorS, boolean isOval) {
        int startColor = Color.parseColor(startColorS);
        int endColor = Color.parseColor(endColorS);
        int[] listColors = new int[2];
        listColors[0] = startColor;
        listColors[1] = endColor;
        GradientDrawable gradientDrawables = new GradientDrawable();//创建drawable
        if (isOval) {
            gradientDrawables.setShape(GradientDrawable.OVAL);
        } else {
            gradientDrawables.setShape(GradientDrawable.RECTANGLE);
        }
        gradientDrawables.setColors(listColors);
        gradientDrawables.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawables.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        return gradientDrawables;
    }

    /**
     * 设置已经选择的球队id
     *
     * @param teamId
     */
    public void setSelectTeam(String teamId) {
        // Any id other than the home id, including one that matches neither team, shows the guest
        // label.
        if (liveUrlEntity == null || TextUtils.isEmpty(teamId)) return;
        if (TextUtils.equals(teamId, liveUrlEntity.getHomeid())) {
            tv_call_support_z.setVisibility(VISIBLE);
            tv_call_support_k.setVisibility(GONE);
        } else {
            tv_call_support_z.setVisibility(GONE);
            tv_call_support_k.setVisibility(VISIBLE);
        }
    }

    private void setNumValue(long value, TextView v, TextView d) {
        // Values strictly between -10000 and 10000 are shown raw with the unit view hidden, so
        // 9999 prints "9999". From 10000 up, Utils.getTenThousandOfANumber formats the text and
        // the unit view is shown.
        if (value < 10000 && value > -10000) {//小于10000显示值
            v.setText(String.valueOf(value));
            d.setVisibility(GONE);
        } else {//>10000显示x.xw
            v.setText(Utils.getTenThousandOfANumber(value));
            d.setVisibility(VISIBLE);
        }
    }

    /**
     * Local tallies. setCallSuccess adds to them, showResult replaces them with server values, and
     * setLiveCall zeroes them.
     */
    private long hostValue = 0, guestValue = 0;//助威值

    @Override
    public void onClick(View v) {
        // Both badges share this listener; clicks from other ids fall through and do nothing.
        switch (v.getId()) {
            case R.id.iv_call_zhu:
                call(true);
                break;
            case R.id.iv_call_ke:
                call(false);
                break;
        }
    }

    /**
     * 打赏
     *
     * @param isHost 是否主队
     */
    private void call(final boolean isHost) {
        // When Utils.jumpLogin returns true the tap ends here, before any event is recorded.
        if (Utils.jumpLogin(getContext())) {
            return;
        }
        if (liveUrlEntity == null) return;
        String teamName = liveUrlEntity.getHomename();
        String teamId = liveUrlEntity.getHomeid();
        if (!isHost) {
            teamName = liveUrlEntity.getGuestname();
            teamId = liveUrlEntity.getGuestid();
        }
        final String teamIdFinal = teamId;
        // The event carries the tapped team's id and is recorded before branching, so a tap that
        // only opens a dialog is still counted.
        RSDataPost.shared().addEvent("&page=400&block=liaotian&rseat=call&act=3030"+"&cont="+teamId);
        SelectTeamEntity selectTeamEntity = getSelectTeam();//校验选择过没
        // Once a call has been sent, later taps open the activity's gift dialog. It receives the
        // tapped team id, code "01" and the chosen team id, which is empty when none is chosen.
        if (isCall) {
            final Activity activity = Utils.scanForActivity(getContext());
            String team_id = "";
            if (selectTeamEntity != null) {
                team_id = selectTeamEntity.getTeamTeamId();
            }
            if (activity != null && activity instanceof LiveVideoActivity || activity instanceof LiveNoFootballVideoActivity) {
                ((IGiftListener) activity).onGiftDialogShow("", "", "", teamIdFinal, "01", team_id, true, isHost);
            }
            return;
        }
        // A team is already chosen on the host activity, so one call is sent at once and isCall
        // flips, routing later taps to the gift dialog.
        if (selectTeamEntity != null) {//直接发申请
            callPost(teamId, teamName, isHost);
            isCall = true;
        } else {//弹窗确认下
            // No team is chosen yet, so the user confirms first. "Sure" runs the server check in
            // selectTeam and "cancel" does nothing. isCall stays false, so the next tap comes back
            // through this check.
            DialogUtil.confirmExitAnswerArRedRain(getContext(), getContext().getString(R.string.call_hint1, teamName),
                    getContext().getString(R.string.call_hint2),
                    getContext().getString(R.string.sure), () -> {
                        //选中该球队
                        selectTeam(teamIdFinal, isHost);
                    }, getContext().getString(R.string.cancel), () -> {
                    }, false);
        }
    }

    /**
     * Set only in call after callPost; nothing in this class clears it.
     */
    private boolean isCall = false;//是否送过，送过了就弹窗操作，不弹选择

    /**
     * 助威请求，
     */
    private void callPost(String teamId, String teamName, boolean isHost) {
        // The call count arrives as a string. It is parsed for the local tally but posted
        // unchanged. The local total moves before the request, so the bar updates without waiting
        // for the server; addCall gets a null callback, so its outcome is not observed here.
        String number = com.ixsatro.mobile.overseas.matchvideomodule.utils.Utils.getCallNumbs(1);
        setCallSuccess(teamId, Utils.parseInt(number), true);
        if (liveUrlEntity == null) return;
        //打call
        CallNet.addCall(liveUrlEntity.getNewMatchid(), teamId, "01", number, null);
    }

    /**
     * 送出一个礼物
     *
     * @param callTeamId
     * @param number
     */
    public void setCallSuccess(String callTeamId, int number, boolean ifCall) {
        // The totals grow and the popup animation plays only when ifCall is true and the popup is
        // not already showing. A call that arrives while the popup is visible leaves the totals
        // unchanged but still refreshes the bar.
        if (liveUrlEntity == null || TextUtils.isEmpty(callTeamId)) return;
        if (callPopWindow == null) {
            callPopWindow = new CallPopWindow(getContext());
        }
        //重新设置值
        if (!callPopWindow.isShowing() && ifCall) {
            // Any team id other than the home id is counted for the guest side.
            if (TextUtils.equals(callTeamId, liveUrlEntity.getHomeid())) {//主队
                hostValue = hostValue + number;
                callPopWindow.showCallAnim(iv_call_zhu, liveUrlEntity.homeTeamBackground1, number,
                        ScreenUtils.dip2px(getContext(), 46), 0);
            } else {
                guestValue = guestValue + number;
                int dy = ScreenUtils.dip2px(getContext(), 46);
                callPopWindow.showCallAnim(iv_call_zhu, liveUrlEntity.guestTeamBackground1, number, dy, 53);
            }
        }
        // Always applied without animation, so each call snaps the bar to its new widths.
        refreshData(false);
    }

    /**
     * 刷新进度条等-比例接口重新更新
     * allCanShowWidth-主队宽度+客队宽度=total=总距离
     * 主队宽度：allCanShowWidth*hostValue/total
     * 客队宽度：allCanShowWidth*guestValue/total
     *
     * @param withAnim
     */
    private void refreshData(boolean withAnim) {
        int hostWidth, guestWidth;//最终展示的宽度
        try {
            // Positions the home value text. Small values sit right-aligned with a 13dp margin;
            // large values sit left of the unit view. addRule(verb, 0) clears the rule that the
            // other branch set.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_call_v_z.getLayoutParams();
            if (hostValue < 10000 && hostValue > -10000) {//正常右对齐
                layoutParams.rightMargin = ScreenUtils.dip2px(getContext(), 13);
                layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {//在单位左侧
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_call_value_d);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.rightMargin = 0;
            }
            //先展示处理两个数字展示内容
            setNumValue(hostValue, tv_call_v_z, tv_call_value_d);
            setNumValue(guestValue, tv_call_v_k, tv_call_d_k);
            // The usable width leaves out a 16dp margin and 78dp for the number and label block.
            final int allCanShowWidth = screenWidth - ScreenUtils.dip2px(getContext(), 16)//左边距
                    - ScreenUtils.dip2px(getContext(), 78);//数字宽度+文字宽度45+20+3->78
            // When both totals are zero or equal, the split is even. Integer division drops an odd
            // pixel.
            if (hostValue != 0 || guestValue != 0) {
                if (hostValue == guestValue) {
                    hostWidth = allCanShowWidth / 2;
                    guestWidth = allCanShowWidth / 2;
                } else {
                    //根据绘制的文字宽度差距，默认的数字宽度
                    final int hostDefaultWidth = ScreenUtils.dip2px(getContext(), 21) + UIHelper.getTextWidth(tv_call_v_z) + UIHelper.getTextWidth(tv_call_value_d);
                    final int otherDefaultWidth = ScreenUtils.dip2px(getContext(), 21) + UIHelper.getTextWidth(tv_call_v_k) + UIHelper.getTextWidth(tv_call_d_k);
                    Logcat.d("应该展示", "可以展示的区域=" + allCanShowWidth + "展示的宽度主队=0,客队=0");
                    //百分比
                    int hostW = 0, guestW = 0;
                    long allValue = hostValue + guestValue;
                    // With both totals non-negative the split is proportional. Usable width 900
                    // with totals 300 and 100 gives allValue 400, host 675 and guest 225.
                    if (hostValue >= 0 && guestValue >= 0) {
                        hostW = (int) (hostValue / (float) allValue * allCanShowWidth);
                        guestW = (int) (guestValue / (float) allValue * allCanShowWidth);
                    } else if (hostValue < 0 || guestValue < 0) {
                        //有负值时强制给一边留出宽度，避免进度条等宽
                        if (hostValue < 0) {
                            hostW = 0;
                            guestW = 1 + hostDefaultWidth;
                        }
                        if (guestValue < 0) {
                            guestW = 0;
                            hostW = 1 + hostDefaultWidth;
                        }
                    } else {
                        float hostPer = hostValue / (float) allValue * 100;//两边的百分比
                        float guestPer = guestValue / (float) allValue * 100;//两边的百分比
                        hostW = (int) ((100 - hostPer) * 0.01 * allCanShowWidth);
                        guestW = (int) ((100 - guestPer) * 0.01 * allCanShowWidth);
                    }
                    hostWidth = hostW;
                    guestWidth = guestW;
                    //不小于默认的数字宽度
                    if (hostWidth < hostDefaultWidth) {
                        guestWidth = allCanShowWidth - hostDefaultWidth;
                        hostWidth = hostDefaultWidth;
                    }
                    if (guestWidth < otherDefaultWidth) {
                        hostWidth = allCanShowWidth - otherDefaultWidth;
                        guestWidth = otherDefaultWidth;
                    }
                    Logcat.d("应该展示", "展示的宽度默认主队=" + hostDefaultWidth + ",默认客队=" + otherDefaultWidth + "，最终展示的宽度主队=" + hostWidth + ",客队=" + guestWidth);
                }
            } else {
                hostWidth = allCanShowWidth / 2;
                guestWidth = allCanShowWidth / 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            final RelativeLayout.LayoutParams hostParam = (RelativeLayout.LayoutParams) rl_call_zhu.getLayoutParams();
            final RelativeLayout.LayoutParams guestParam = (RelativeLayout.LayoutParams) rl_call_ke.getLayoutParams();
            final RelativeLayout.LayoutParams shanParam = (RelativeLayout.LayoutParams) iv_call_shan.getLayoutParams();
            // The marker is made visible on every refresh, including the first one after
            // setLiveCall.
            iv_call_shan.setVisibility(VISIBLE);
            if (valueAnimator != null)
                valueAnimator.cancel();
            // Without animation, the new widths are written into the existing params objects and
            // applied at once.
            if (!withAnim) {
                hostParam.width = hostWidth;
                guestParam.width = guestWidth;
                rl_call_zhu.setLayoutParams(hostParam);
                rl_call_ke.setLayoutParams(guestParam);
                setCallValue(hostWidth);//值
                return;
            }
            // The value runs from 0 to 1 over 330ms, linearly. Each frame scales the target
            // widths, so the bars grow from empty rather than from their previous widths.
            valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(330);
            valueAnimator.setInterpolator(new LinearInterpolator());//设置插值器
            Logcat.d("动画", "主队宽应该展示的=" + hostWidth + "，客队=" + guestWidth);
            final int finalHostWidth = hostWidth, finalGuestWidth = guestWidth;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    Logcat.d("动画", "执行动画=" + value);
                    hostParam.width = (int) (finalHostWidth * value);
                    guestParam.width = (int) (finalGuestWidth * value);
                    rl_call_zhu.setLayoutParams(hostParam);
                    rl_call_ke.setLayoutParams(guestParam);
                    //icon位置随主队进度移动
                    shanParam.leftMargin = (int) (value * (finalHostWidth - ScreenUtils.dip2px(getContext(), 5) +
                            ScreenUtils.dip2px(getContext(), 39)));
                    iv_call_shan.setLayoutParams(shanParam);
                }
            });
            valueAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The marker's left margin is 39dp plus the home width minus 5dp. At density 3 with a home
     * width of 450px, that is 117 + 450 - 15 = 552px.
     */
    private void setCallValue(int hostWidth) {
        RelativeLayout.LayoutParams shanParam = (RelativeLayout.LayoutParams) iv_call_shan.getLayoutParams();
        //icon位置随主队进度移动
        shanParam.leftMargin = ScreenUtils.dip2px(getContext(), 39) + (hostWidth - ScreenUtils.dip2px(getContext(), 5));
        iv_call_shan.setLayoutParams(shanParam);
    }

    /**
     * The team choice lives on the host activity. This returns null when the view is not inside a
     * BaseLiveVideoActivity.
     */
    private SelectTeamEntity getSelectTeam() {
        Activity activity = Utils.scanForActivity(getContext());
        if (activity != null && activity instanceof BaseLiveVideoActivity) {
            return ((BaseLiveVideoActivity) activity).mSelectTeamEntity;
        }
        return null;
    }

    /**
     * 选择球队id
     */
    private void selectTeam(String teamId, final boolean isHome) {
        // The entity is built before the request, so the success callback hands the activity
        // exactly the team that was sent. matchID stays empty outside a BaseLiveVideoActivity.
        final SelectTeamEntity selectTeamEntity = buildSelectTeam(isHome);
        String matchID = "";
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            matchID = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).matchId;
        }
        JSONObject params = new JSONObject();
        // The request body nests userId, matchId and teamId under a single "params" key.
        params.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        params.put("matchId", matchID);
        params.put("teamId", teamId);
        JSONObject paramsAll = new JSONObject();
        paramsAll.put("params", params);
        HttpUtils.httpPost("https://task.api-host.example/task_api/live/teamSupport/check", paramsAll, new HttpUtils.RequestCallBack<SSBaseEntity>() {
            @Override
            public void onSuccess(SSBaseEntity entity) {
                // On an OK result the MatchLiveView activity receives the chosen team. Result code
                // "111" makes the activity run checkSelectTeam instead. Other codes and failures
                // are ignored, and isCall is not changed here.
                if (entity.isOK()) {
                    if (Utils.scanForActivity(getContext()) instanceof MatchLiveView) {//选中返回
                        ((MatchLiveView) Utils.scanForActivity(getContext())).onSelectTeam(selectTeamEntity);
                    }
                } else if ("111".equals(entity.getResCode())) {//去弹窗
                    if (Utils.scanForActivity(getContext()) instanceof MatchLiveView) {
                        ((MatchLiveView) Utils.scanForActivity(getContext())).checkSelectTeam();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public Class getClassType() {
                return SSBaseEntity.class;
            }
        });
    }

    /**
     * Returns null when no entity is bound; otherwise it copies the chosen side's name, icon and
     * id plus the match id.
     */
    private SelectTeamEntity buildSelectTeam(boolean isHome) {
        SelectTeamEntity selectTeamEntity = new SelectTeamEntity();
        if (liveUrlEntity == null) return null;
        if (isHome) {
            selectTeamEntity.setTeamName(liveUrlEntity.getHomename());
            selectTeamEntity.setTeamIcon(liveUrlEntity.getHome_img());
            selectTeamEntity.setTeamTeamId(liveUrlEntity.getHomeid());
        } else {
            selectTeamEntity.setTeamName(liveUrlEntity.getGuestname());
            selectTeamEntity.setTeamIcon(liveUrlEntity.getGuest_img());
            selectTeamEntity.setTeamTeamId(liveUrlEntity.getGuestid());
        }
        selectTeamEntity.setMatchId(liveUrlEntity.getNewMatchid());
        return selectTeamEntity;
    }

    public void onDestroy() {

    }

    /**
     * 更新助威值，首次刷新带动画
     *
     * @param hostValue  主队助威值
     * @param guestValue 客队助威值
     */
    public void showResult(long hostValue, long guestValue) {
        // The server totals replace the local tallies rather than adding to them. Only the first
        // call after construction animates.
        try {
            this.hostValue = hostValue;
            this.guestValue = guestValue;
            refreshData(isFirst);
            isFirst = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭助威弹窗
     */
    public void closePopAnim() {
        try {
            // Dismisses only a popup that exists and is showing; otherwise this does nothing.
            if (callPopWindow != null && callPopWindow.isShowing()) {
                callPopWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
