/*
 * Builds a stats comparison: a title plus one row per stat entry, each with home and guest values
 * and two bars that share half the screen width in proportion to those values. setData stores the
 * team names and passes the entries to setStatViewData, which clears the old rows and inflates a
 * fresh row for each entry through setStatData. The first row is a taller header that shows
 * percentages and the team names, and every later row shows plain numbers and hides the names. The
 * names must be stored before rows are built, because the header reads them from the fields.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

import java.util.List;

public class LiveStatisticsLayout extends FrameLayout {

    private Context context;

    private LinearLayout stat_rl;
    private TextView stat_tv;

    /**
     * Set by setData and read by setStatHeaderData for the first row only.
     */
    private String homename,guestname;

    public LiveStatisticsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.include_live_statistics_layout, this ) ;
        initView();
    }

    private void initView() {
        stat_tv = findViewById(R.id.games_statistics_tv);
        stat_rl = findViewById(R.id.games_statistics_rl);
    }


    public void setData(GameLiveEntity.Data data, GameLiveEntity.RetDataBean.DataBean dataBean,String homename,String guestname) {
        String subtitle = data.getSubTitle();
        this.homename = homename ;
        this.guestname = guestname ;
        setStatViewData(dataBean.getStat(),subtitle);
    }

    private void setStatViewData(List<GameLiveEntity.RetDataBean.GameStatEntity> list,String subtitle) {
        // On a null or empty list, the title is hidden and rows added by an earlier call are
        // cleared.
        if (list == null || list.size() == 0) {
            stat_tv.setVisibility(GONE);
            if (stat_rl != null) {
                stat_rl.removeAllViews();
            }
            return;
        }
        stat_tv.setVisibility(VISIBLE);
        stat_rl.setVisibility(VISIBLE);
        stat_tv.setText(subtitle);
        if (stat_rl != null && list != null) {
            stat_rl.removeAllViews();
        }
        // Each pair of bars shares half the screen width less 5 px, so a 1080 px screen gives
        // (1080 - 10) / 2 = 535.
        int parentWidth = (ScreenUtils.getScreenWidth(context) - 10) / 2;
        // Rows are rebuilt on every call, and nothing is reused from an earlier call.
        for (int index = 0; index < list.size(); index++) {
            setStatData(list,parentWidth,index) ;
        }
    }

    private void setStatData(List<GameLiveEntity.RetDataBean.GameStatEntity> list,int parentWidth,int index){

        // Inflated without a parent, so the row gets its layout params later from the header or
        // regular row method.
        View inflate = LayoutInflater.from(context).inflate(R.layout.games_data_item1_layout, null, false);
        ImageView host_scale_view = inflate.findViewById(R.id.host_scale_view);
        ImageView guest_scale_view = inflate.findViewById(R.id.guest_scale_view);

        TextView home_data_tv = inflate.findViewById(R.id.home_data_tv);
        TextView guest_data_tv = inflate.findViewById(R.id.guest_data_tv);

        TextView data_type_tv = inflate.findViewById(R.id.data_type_tv);
        TextView home_name = inflate.findViewById(R.id.home_name_tv);
        TextView data_frist_type_tv = inflate.findViewById(R.id.frist_type_tv);
        TextView guest_name = inflate.findViewById(R.id.guest_name_tv);

        String homeData =  "";
        String guestData = "";
        int hostData = 0;
        int visitingData = 0;
        int pros = 0;
        int pros_green = 0;
        if (list.get(index) != null) {

            if (!TextUtils.isEmpty(homeData + list.get(index).getHome_data()))
                hostData = Integer.valueOf(list.get(index).getHome_data());

            if (!TextUtils.isEmpty(guestData + list.get(index).getGuest_data()))
                visitingData = Integer.valueOf(list.get(index).getGuest_data());

        }
        // Integer division truncates. Home 30, guest 10 and width 535 give a home bar of 535*30/40
        // = 401 and a guest bar of 133. When both are zero the division is skipped and both widths
        // stay 0.
        if ((hostData + visitingData) != 0) {
            pros_green = parentWidth * hostData / (hostData + visitingData);
            pros = parentWidth * visitingData / (hostData + visitingData);
        }

        // The larger side gets the red background, and the smaller side gets grey. On a tie both
        // sides get grey.
        if (hostData > visitingData) {
            host_scale_view.setBackgroundResource(R.drawable.circle_liveout_red_bg);
            guest_scale_view.setBackgroundResource(R.drawable.circle_liveout_greey_bg);
        } else if (hostData < visitingData) {
            host_scale_view.setBackgroundResource(R.drawable.circle_liveout_greey_bg);
            guest_scale_view.setBackgroundResource(R.drawable.circle_liveout_red_bg);
        } else {
            host_scale_view.setBackgroundResource(R.drawable.circle_liveout_greey_bg);
            guest_scale_view.setBackgroundResource(R.drawable.circle_liveout_greey_bg);
        }

        // Index 0 is always laid out as the header, whatever its entry holds.
        if (index == 0) {
            setStatHeaderData(list,index, inflate, home_data_tv, guest_data_tv, data_type_tv, home_name, data_frist_type_tv, guest_name);
        } else {
            setStatDataHomeGuest(list,index, inflate, home_data_tv, guest_data_tv, data_type_tv, home_name, data_frist_type_tv, guest_name);
        }

        // The cast requires the bar's parent in the row layout to be a RelativeLayout. The host
        // bar is pinned to that parent's right edge, so a wider width extends it leftward.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) host_scale_view.getLayoutParams();
        layoutParams.width = pros_green;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        host_scale_view.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) guest_scale_view.getLayoutParams();
        layoutParams.width = pros;
        guest_scale_view.setLayoutParams(layoutParams);
        stat_rl.addView(inflate);
    }

    private void setStatHeaderData(List<GameLiveEntity.RetDataBean.GameStatEntity> list,int index, View item, TextView stat_score_home, TextView stat_score_guest, TextView stat_type, TextView home_name, TextView data_frist_type_tv, TextView guest_name) {
        // Height is set in pixels: 280 for the header row, against 160 for the other rows.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.height = 280;
        item.setLayoutParams(params);
        if (list.get(index) != null) {
            // Header values get a "%" suffix, so home 55 shows as "55%".
            String hscore = list.get(index).getHome_data() + "%";
            String gscore = list.get(index).getGuest_data() + "%";
            stat_score_home.setText(hscore);
            stat_score_guest.setText(gscore);
            stat_type.setText(list.get(index).getName());
        }
        home_name.setText(homename);
        guest_name.setText(guestname);

        data_frist_type_tv.setVisibility(VISIBLE);
        home_name.setVisibility(VISIBLE);
        guest_name.setVisibility(VISIBLE);
    }

    private void setStatDataHomeGuest(List<GameLiveEntity.RetDataBean.GameStatEntity> list,int index, View item, TextView stat_score_home, TextView stat_score_guest, TextView stat_type, TextView home_name, TextView data_frist_type_tv, TextView guest_name) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.height = 160;
        item.setLayoutParams(params);
        if (list.get(index) != null) {
            String hscore = String.valueOf(list.get(index).getHome_data());
            String gscore = String.valueOf(list.get(index).getGuest_data());
            stat_score_home.setText(hscore);
            stat_score_guest.setText(gscore);
            stat_type.setText(list.get(index).getName());
        }
        // Regular rows hide the first-type label and both team names, since only the header shows
        // them.
        data_frist_type_tv.setVisibility(GONE);
        home_name.setVisibility(GONE);
        guest_name.setVisibility(GONE);

        stat_type.setVisibility(VISIBLE);

    }


}
