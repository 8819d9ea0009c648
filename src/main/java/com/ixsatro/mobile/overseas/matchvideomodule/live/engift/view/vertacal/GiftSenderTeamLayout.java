/*
 * Shows the home and guest team badges and lets the user pick at most one team to support; tapping
 * the picked team again clears the pick. Each tap updates the highlight backgrounds and reports
 * the tag ("host", "guest" or empty) to the hosting BaseLiveVideoActivity and to the optional
 * listener. It then stores the tag in mTag and posts a "showorhidepop" EventBus message: 0 on
 * select, 1 on clear. GiftVerticalLayout listens for that message. setData fills in names and
 * icons and restores a pick by simulating a click, so isCall and isHost must be set before calling
 * it.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.vertacal;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class GiftSenderTeamLayout extends FrameLayout {
    private LinearLayout llHostTeam;
    private SimpleDraweeView imgHostTeam;
    private TextView txtHostName;
    private LinearLayout llGuestTeam;
    private SimpleDraweeView imgGuestTeam;
    private TextView txtGuestName;
    /**
     * The current pick: "", "host" or "guest". It starts empty, so the first tap on either tile
     * selects that team.
     */
    private String mTag = "";
    /**
     * Optional; every call site checks it for null.
     */
    public OnSelectTeamListener selectTeamListener;

    /**
     * isHost and isCall are read only in setData, which uses them to decide which tile to click.
     */
    public boolean isHost;
    public boolean isCall;

    public interface OnSelectTeamListener {
        void onSelectTeam(String tag);
    }

    public GiftSenderTeamLayout(Context context) {
        super(context);
        init();
    }

    public GiftSenderTeamLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftSenderTeamLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Inflating into this view must come first, because initView looks up the inflated children
     * and initListener uses them.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_sender_to_team_item, this);
        initView();
        initListener();
    }

    private void initListener() {

        llHostTeam.setOnClickListener(v -> {
            // Host is already picked, so this tap clears both highlights, reports an empty tag and
            // posts 1 (hide).
            if (TextUtils.equals(mTag, "host")) {
                llHostTeam.setBackgroundDrawable(null);
                llGuestTeam.setBackgroundDrawable(null);
                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onSelectDialogSelectTeam("");
                }
                if(selectTeamListener != null)selectTeamListener.onSelectTeam("");
                mTag = "";
                EventBus.getDefault().post(new MessageEvent("showorhidepop", 1));
            } else {
                // Highlights host and clears guest, so at most one tile is ever highlighted.
                llHostTeam.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_select_team_select_bac));
                llGuestTeam.setBackgroundDrawable(null);
                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onSelectDialogSelectTeam("host");
                }
                if(selectTeamListener != null)selectTeamListener.onSelectTeam("host");

                // mTag changes only after the callbacks, so during onSelectTeam it still holds the
                // previous pick.
                mTag = "host";
                // Posts 0 (show) so the gift grid can show its call-number prompt.
                EventBus.getDefault().post(new MessageEvent("showorhidepop", 0));
            }
        });

        llGuestTeam.setOnClickListener(v -> {
            // Mirrors the host handler: a second tap on guest clears the pick, and otherwise guest
            // becomes the pick.
            if (TextUtils.equals(mTag, "guest")) {
                llHostTeam.setBackgroundDrawable(null);
                llGuestTeam.setBackgroundDrawable(null);
                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onSelectDialogSelectTeam("");
                }
                if(selectTeamListener != null)selectTeamListener.onSelectTeam("");
                mTag = "";
                EventBus.getDefault().post(new MessageEvent("showorhidepop", 1));
            } else {
                llGuestTeam.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_select_team_select_bac));
                llHostTeam.setBackgroundDrawable(null);
                if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
                    ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).onSelectDialogSelectTeam("guest");
                }
                if(selectTeamListener != null)selectTeamListener.onSelectTeam("guest");

                mTag = "guest";
                EventBus.getDefault().post(new MessageEvent("showorhidepop", 0));
            }
        });

    }

    private void initView() {
        llHostTeam = findViewById(R.id.ll_host_team);
        imgHostTeam = findViewById(R.id.img_host_team);
        txtHostName = findViewById(R.id.txt_host_name);
        llGuestTeam = findViewById(R.id.ll_guest_team);
        imgGuestTeam = findViewById(R.id.img_guest_team);
        txtGuestName = findViewById(R.id.txt_guest_name);


        // Each tile is a quarter of the screen wide and 10dp shorter than it is wide. For example,
        // on a 1080px screen where dip2px gives 30, the tile is 270 by 240.
        ViewGroup.LayoutParams params = llHostTeam.getLayoutParams();
        params.width = (ScreenUtils.getScreenWidth(getContext()) / 4);
        params.height = (ScreenUtils.getScreenWidth(getContext()) / 4) - ScreenUtils.dip2px(getContext(), 10);
        llHostTeam.setLayoutParams(params);

        ViewGroup.LayoutParams params1 = llGuestTeam.getLayoutParams();
        params1.width = (ScreenUtils.getScreenWidth(getContext()) / 4);
        params1.height = (ScreenUtils.getScreenWidth(getContext()) / 4) - ScreenUtils.dip2px(getContext(), 10);
        llGuestTeam.setLayoutParams(params1);
    }

    /**
     * A null bean leaves the tiles unchanged.
     */
    public void setData(MatchBaseInfoBean bean) {
        if (bean != null) {
            String mHostName = bean.homeTeamName;
            String mGuestName = bean.guestTeamName;
            String mHostIcon = bean.homeTeamIcon;
            String mGuestIcon = bean.guestTeamIcon;
            imgHostTeam.setImageURI(mHostIcon);
            imgGuestTeam.setImageURI(mGuestIcon);
            // defaultIfEmpty turns a null or empty name into "".
            txtHostName.setText(StringUtils.defaultIfEmpty(mHostName, ""));
            txtGuestName.setText(StringUtils.defaultIfEmpty(mGuestName, ""));

            // performClick runs the listeners above, so restoring a pick also notifies the
            // activity and posts the event. If that team is already mTag, the click clears the
            // pick instead.
            if(isCall){
                if(isHost) llHostTeam.performClick();
                else llGuestTeam.performClick();
            }else{
                // Without isCall, the pick is restored from the activity's saved team id, checking
                // guest before home. A null entity or an id that matches neither team leaves
                // nothing selected.
                if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
                    SelectTeamEntity mSelectTeamEntity = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).mSelectTeamEntity;
                    if(mSelectTeamEntity != null){
                        String selectTeamId = mSelectTeamEntity.getTeamTeamId();
                        if(TextUtils.equals(selectTeamId, bean.guestTeamId)){
                            llGuestTeam.performClick();

                        }else if(TextUtils.equals(selectTeamId, bean.homeTeamId)){
                            llHostTeam.performClick();

                        }
                    }
                }
            }
        }
    }
}
