/*
 * A non-cancellable dialog in which the user picks the home or guest team to support in the
 * current match. `setData` stores the match info and fills in names and icons. Tapping a team
 * panel highlights it and records the choice in `mState`. On confirm, a logged-in user gets a
 * `SelectTeamEntity` that is posted to the server; the dialog closes, an analytics event is
 * logged, and inside `LiveVideoActivity` a call animation plays. A logged-out user is sent to
 * login instead. The hosting `MatchLiveView` receives `onSelectTeam` only after the server answers
 * OK.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveNoFootballVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.MatchLiveView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

public class SelectTeamDialog extends Dialog {

    /**
     * `STATE_HOST_TEAM` and `STATE_GUEST_TEAM` are stored in `mState`, which starts at -1 to mean
     * nothing has been chosen yet.
     */
    public static final int STATE_HOST_TEAM = 0;

    public static final int STATE_GUEST_TEAM = 1;

    public SelectTeamDialog(Context context) {
        super(context, R.style.App_AlertDialog);
        // The content view is set before `initDialog`, so the lookups in `initView` find the
        // inflated children.
        setContentView(R.layout.dialog_live_select_team_item);

        initDialog();
    }

    private void initDialog(){
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        initView();

        setListener();
    }

    private void initView(){
        imgHostTeam = findViewById(R.id.img_host_team);

        txtHostName = findViewById(R.id.txt_host_name);

        imgGuestTeam = findViewById(R.id.img_guest_team);

        txtGuestName = findViewById(R.id.txt_guest_name);

        txtDesc = findViewById(R.id.txt_desc);

        txtUnselect = findViewById(R.id.txt_unselect);

        txtOk = findViewById(R.id.txt_ok);

        ll_guest_team = findViewById(R.id.ll_guest_team);

        ll_host_team = findViewById(R.id.ll_host_team);

    }

    private MatchBaseInfoBean matchBaseInfoBean;
    /**
     * A null argument is ignored and keeps any earlier info. `buildSelectTeam` reads the stored
     * bean without a null check, so non-null info must be set before the user confirms.
     */
    public void setData(MatchBaseInfoBean matchBaseInfoBean){
        if (matchBaseInfoBean == null){
            return;
        }

        this.matchBaseInfoBean = matchBaseInfoBean;

        String homeTeamName = matchBaseInfoBean.homeTeamName;
        String guestTeamName = matchBaseInfoBean.guestTeamName;

        String homeTeamIcon = matchBaseInfoBean.homeTeamIcon;
        String guestTeamIcon = matchBaseInfoBean.guestTeamIcon;

        setImageUri(homeTeamIcon, imgHostTeam);

        setImageUri(guestTeamIcon, imgGuestTeam);

        // Empty names leave the layout's default text in place, while icons are always requested.
        if (!TextUtils.isEmpty(homeTeamName)){
            txtHostName.setText(homeTeamName);
        }

        if (!TextUtils.isEmpty(guestTeamName)){
            txtGuestName.setText(guestTeamName);
        }
    }

    /**
     * Highlights the tapped panel, dims the other and records the choice. It also turns the
     * confirm text green and makes it clickable, because a team is now chosen.
     */
    private void switchSelectState(boolean isHostState){
        if (isHostState){
            ll_host_team.setBackground(getContext().getResources().getDrawable(R.mipmap.icon_dialog_select_team_select));
            ll_guest_team.setBackground(getContext().getResources().getDrawable(R.mipmap.icon_dialog_select_team_unselect));
            mState = STATE_HOST_TEAM;
        } else {
            ll_guest_team.setBackground(getContext().getResources().getDrawable(R.mipmap.icon_dialog_select_team_select));
            ll_host_team.setBackground(getContext().getResources().getDrawable(R.mipmap.icon_dialog_select_team_unselect));
            mState = STATE_GUEST_TEAM;
        }
        txtOk.setTextColor(Color.parseColor("#00B90F"));
        txtOk.setClickable(true);
    }

    /**
     * Sends `{"params":{"userId","matchId","teamId"}}` to the support-check endpoint. `matchId`
     * stays an empty string when the host activity is not a `BaseLiveVideoActivity`.
     */
    private void selectTeam(String teamId, SelectTeamEntity selectTeamEntity){

        String matchId = "";
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
            matchId = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).matchId;
        }
        JSONObject object = new JSONObject();
        object.put("userId",SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        object.put("matchId",matchId);
        object.put("teamId", teamId);
        JSONObject data = new JSONObject();
        data.put("params", object);

        HttpUtils.httpPost("https://task.liveapp.example/task_api/live/teamSupport/check",data,new HttpUtils.RequestCallBack<SSBaseEntity>(){

            @Override
            public void onSuccess(SSBaseEntity model) {
                // Only an OK response is passed on to the hosting `MatchLiveView`; failures and
                // non-OK replies change nothing.
                if(model.isOK()){
                    if (Utils.scanForActivity(SelectTeamDialog.this.getContext()) instanceof MatchLiveView){
                        ((MatchLiveView) Utils.scanForActivity(SelectTeamDialog.this.getContext())).onSelectTeam(selectTeamEntity);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public Class getClassType() {
                return SSBaseEntity.class;
            }
        });
    }

    public void setListener(){
        txtOk.setOnClickListener(view -> {
            // With no team chosen (`mState` still -1), confirm shows a toast asking the user to
            // pick a team and leaves the dialog open.
            if (mState == -1){
                Toast.makeText(getContext(), "请选择支持的球队", Toast.LENGTH_SHORT).show();
                return;
            }
            //选择 登录成功
            if (SSPreference.getInstance().isLogin()){

                SelectTeamEntity selectTeamEntity = buildSelectTeam();

                selectTeam(selectTeamEntity.getTeamTeamId(), selectTeamEntity);

                // The dialog closes right after the request is sent, without waiting for the
                // server's answer.
                dismiss();
                // The analytics call is wrapped so that any exception it throws cannot stop the
                // call animation that follows.
                try {
                    String event = "&page=400&block=giftwindow&rseat=2&act=3030&cont=" +
                            selectTeamEntity.getTeamTeamId();
                    RSDataPost.shared().addEvent(event);
                } catch (Exception e){

                }

                if (Utils.scanForActivity(getContext()) instanceof LiveVideoActivity){
                    String tips = com.ixsatro.mobile.overseas.matchvideomodule.utils.Utils.getCallNumbs(4);
                    ((LiveVideoActivity) Utils.scanForActivity(getContext())).showCallAnim(tips, "", false);
                }
            } else {
                //登陆
                LoginUtils.login(Utils.scanForActivity(getContext()));
                // A logged-out user is sent to login and the dialog closes; the choice is not sent
                // and must be made again.
                dismiss();
            }
        });

        txtUnselect.setOnClickListener(view -> {
            dismiss();
            String event = "&page=400&block=giftwindow&rseat=1&act=3030";
            RSDataPost.shared().addEvent(event);
        });

        ll_host_team.setOnClickListener(view -> {
            switchSelectState(true);
        });

        ll_guest_team.setOnClickListener(view -> {
            switchSelectState(false);
        });
    }

    /**
     * Copies name, icon and id from the side matching `mState`; if neither side is chosen, those
     * fields stay unset. The match id is taken from whichever of the two live activity types is
     * hosting the dialog.
     */
    private SelectTeamEntity buildSelectTeam(){
        SelectTeamEntity selectTeamEntity = new SelectTeamEntity();
        if (mState == STATE_HOST_TEAM){
            selectTeamEntity.setTeamName(matchBaseInfoBean.homeTeamName);
            selectTeamEntity.setTeamIcon(matchBaseInfoBean.homeTeamIcon);
            selectTeamEntity.setTeamTeamId(matchBaseInfoBean.homeTeamId);
        } else if(mState == STATE_GUEST_TEAM) {
            selectTeamEntity.setTeamName(matchBaseInfoBean.guestTeamName);
            selectTeamEntity.setTeamIcon(matchBaseInfoBean.guestTeamIcon);
            selectTeamEntity.setTeamTeamId(matchBaseInfoBean.guestTeamId);
        }
        if (Utils.scanForActivity(getContext()) instanceof LiveVideoActivity){
            selectTeamEntity.setMatchId(((LiveVideoActivity) Utils.scanForActivity(getContext())).matchId);
        } else if(Utils.scanForActivity(getContext()) instanceof LiveNoFootballVideoActivity){
            selectTeamEntity.setMatchId(((LiveNoFootballVideoActivity) Utils.scanForActivity(getContext())).matchId);
        }

        return selectTeamEntity;
    }

    public void setImageUri(String text, ImageView imageView){
        // Loading is skipped for a destroyed page, since Glide refuses to start a request for a
        // destroyed activity.
        if (Utils.isPageDestroyed(getContext())){
            return;
        }
        Glide.with(getContext()).load(text).into(imageView);
    }

    private ImageView imgHostTeam;

    private TextView txtHostName;

    private ImageView imgGuestTeam;

    private TextView txtGuestName;

    private TextView txtDesc;

    private TextView txtUnselect;

    private TextView txtOk;

    /**
     * -1 means nothing is chosen; it changes only through `switchSelectState`.
     */
    private int mState = -1;

    private LinearLayout ll_guest_team;

    private LinearLayout ll_host_team;

    @Override
    public void show() {
        // Showing is skipped when the context is destroyed, because a dialog cannot attach a
        // window to a finished activity.
        if (Utils.isDestroyContext(getContext())){
            return;
        }
        super.show();
        // The impression event is logged only for logged-in users and only after the dialog has
        // actually been shown.
        if (SSPreference.getInstance().isLogin()){
            String event = "&page=400&block=giftwindow&act=2011";
            RSDataPost.shared().addEvent(event);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
