/*
 * Shows the home and guest teams as a two-way toggle: tapping an unselected team highlights and
 * selects it, and tapping the selected one clears both highlights. Each tap notifies the host
 * BaseLiveVideoActivity, then the OnSelectTeamListener, then EventBus. It passes "host", "guest"
 * or "", with a showorhidepop code of 0 on select or 1 on clear. mTag holds the current choice
 * between taps. setData fills in names and icons and can preselect a team by replaying a click, so
 * the same notifications fire as for a real tap.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.horatal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.overseas.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class GiftSenderHoratalTeamLayout extends FrameLayout {
    private LinearLayout llHostTeam;
    private ImageView imgHostTeam;
    private LinearLayout llGuestTeam;
    private ImageView imgGuestTeam;
    private TextView txtHostName;
    private TextView txtGuestName;
    /**
     * Optional; it is null-checked before each call.
     */
    public OnSelectTeamListener selectTeamListener;
    /**
     * "" means nothing is selected; otherwise it holds "host" or "guest". The click handlers
     * compare against it to decide between selecting and clearing.
     */
    private String mTag = "";
    /**
     * Read only in setData, so both flags must be set before calling it. When isCall is true,
     * isHost decides the preselected team instead of the activity's saved choice.
     */
    public boolean isCall = false;
    public boolean isHost = false;

    public GiftSenderHoratalTeamLayout(Context context) {
        super(context);
        init();
    }

    public GiftSenderHoratalTeamLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftSenderHoratalTeamLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void initView() {
        llHostTeam = findViewById(R.id.ll_host_team);
        imgHostTeam = findViewById(R.id.img_host_team);
        txtHostName = findViewById(R.id.txt_host_name);

        llGuestTeam = findViewById(R.id.ll_guest_team);
        imgGuestTeam = findViewById(R.id.img_guest_team);
        txtGuestName = findViewById(R.id.txt_guest_name);
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_sender_to_team_h_item, this);
        initView();
        initListener();
    }

    private void initListener() {
        llHostTeam.setOnClickListener(v -> {
            // A second tap on the selected host clears the choice and sends the empty team.
            if (TextUtils.equals(mTag, "host")) {
                llHostTeam.setBackgroundDrawable(null);
                llGuestTeam.setBackgroundDrawable(null);
                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onSelectDialogSelectTeam("");
                }
                if (selectTeamListener != null) {
                    selectTeamListener.onSelectTeam("");
                }
                mTag = "";
                //取消选中主队  需要隐藏爱豆瓶信息 主队
                EventBus.getDefault().post(new MessageEvent("showorhidepop", 1));
            } else {
                // Selecting host also clears any guest highlight, so at most one team is
                // highlighted.
                llHostTeam.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_select_team_h_select));
                llGuestTeam.setBackgroundDrawable(null);
                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onSelectDialogSelectTeam("host");
                }
                if (selectTeamListener != null) {
                    selectTeamListener.onSelectTeam("host");
                }
                mTag = "host";
                //选中了主队  需要展示爱豆瓶信息 主队
                EventBus.getDefault().post(new MessageEvent("showorhidepop", 0));
            }
        });

        llGuestTeam.setOnClickListener(v -> {
            // Mirrors the host handler with guest values.
            if (TextUtils.equals(mTag,"guest")){
                llHostTeam.setBackgroundDrawable(null);
                llGuestTeam.setBackgroundDrawable(null);
                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onSelectDialogSelectTeam("");
                }
                if (selectTeamListener != null) {
                    selectTeamListener.onSelectTeam("");
                }
                mTag = "";
                //取消选中客队  需要隐藏爱豆瓶信息 客队
                EventBus.getDefault().post(new MessageEvent("showorhidepop", 1));
            }else {
                llGuestTeam.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_select_team_h_select));
                llHostTeam.setBackgroundDrawable(null);
                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onSelectDialogSelectTeam("guest");
                }
                if (selectTeamListener != null) {
                    selectTeamListener.onSelectTeam("guest");
                }
                mTag = "guest";
                //选中了客队   需要展示爱豆瓶信息 客队
                EventBus.getDefault().post(new MessageEvent("showorhidepop", 0));
            }
        });
    }

    public void setData(MatchBaseInfoBean matchBaseInfoBean) {

        // A null bean leaves the view unchanged and skips preselection.
        if (matchBaseInfoBean != null) {
            String homeName = matchBaseInfoBean.homeTeamName;
            String guestName = matchBaseInfoBean.guestTeamName;

            String homeIcon = matchBaseInfoBean.homeTeamIcon;
            String guestIcon = matchBaseInfoBean.guestTeamIcon;

            Glide.with(getContext()).load(homeIcon).into(imgHostTeam);
            Glide.with(getContext()).load(guestIcon).into(imgGuestTeam);

            // defaultIfEmpty turns a null name into an empty string.
            txtHostName.setText(StringUtils.defaultIfEmpty(homeName, ""));
            txtGuestName.setText(StringUtils.defaultIfEmpty(guestName, ""));
            // performClick runs the full handler, so preselection notifies the activity, the
            // listener and EventBus just like a user tap. On a fresh view mTag is still empty, so
            // this selects rather than clears.
            if ( isCall ){
                if ( isHost ){
                    llHostTeam.performClick();
                }else {
                    llGuestTeam.performClick();
                }
            }else {
                if ( Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
                    SelectTeamEntity mSelectTeamEntity = ((BaseLiveVideoActivity)Utils.scanForActivity(getContext())).mSelectTeamEntity;
                    if ( mSelectTeamEntity != null){
                        // Only an exact guest id match selects guest; any other id selects host.
                        // Without a saved entity there is no preselection.
                        if ( TextUtils.equals(mSelectTeamEntity.getTeamTeamId(),matchBaseInfoBean.guestTeamId)){
                            llGuestTeam.performClick();
                        }else {
                            llHostTeam.performClick();
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives "host", "guest", or "" when the selection is cleared.
     */
    public interface OnSelectTeamListener {
        void onSelectTeam(String team);
    }
}
