/*
 * Shows live match statistics as three circular gauges, each with home and guest numbers, plus a
 * list for the other stat rows. The constructor inflates the layout and calls initView, which
 * binds views and calls setDef to show zeroed gauges and five placeholder rows. setData sends
 * entries whose no is "0", "1" or "2" to the gauges, removes them from the list, and hands the
 * rest to the list adapter. setStatViewData creates the adapter on first use and refreshes it
 * afterwards, so real rows replace the placeholders in the same adapter.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.widget.FullyLinearLayoutManager;
import com.ixsatro.mobile.overseas.matchvideomodule.adapter.LiveStatisticsAdapter;
import com.ixsatro.mobile.overseas.view.CircularProgressView;

import java.util.ArrayList;
import java.util.List;

public class LiveStatistics extends FrameLayout {

    private Context context;

    private RecyclerView rl_live_statistics;
    private LiveStatisticsAdapter liveStatisticsAdapter;

    private CircularProgressView iv_live_offense,iv_live_offense_risk,iv_live_trap;
    private TextView tv_offense_home,tv_offense_guest,tv_risk_home,tv_risk_guest,tv_trap_home,tv_trap_guest;

    private TextView tv_live_match ;

    public LiveStatistics(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.include_live_statistics, this ) ;
        initView();
    }

    private void initView() {
        tv_live_match = findViewById(R.id.tv_live_match) ;

        rl_live_statistics = findViewById(R.id.rl_live_statistics) ;
        // Vertical scrolling is turned off, so the list never scrolls on its own.
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false ;
            }
        };

        rl_live_statistics.setLayoutManager(fullyLinearLayoutManager) ;

        iv_live_offense = findViewById(R.id.iv_live_offense);
        iv_live_offense_risk = findViewById(R.id.iv_live_offense_risk);
        iv_live_trap = findViewById(R.id.iv_live_trap);

        tv_offense_home = findViewById(R.id.tv_offense_home);
        tv_offense_guest = findViewById(R.id.tv_offense_guest);
        tv_risk_home = findViewById(R.id.tv_risk_home);
        tv_risk_guest = findViewById(R.id.tv_risk_guest);
        tv_trap_home = findViewById(R.id.tv_trap_home);
        tv_trap_guest = findViewById(R.id.tv_trap_guest);
        // setDef must run after every view above is bound, since it writes to the gauges, the trap
        // texts and the list.
        setDef() ;

    }


    /**
     * Returns at once on a null or empty stat list and leaves whatever was shown before. Entries
     * whose no is empty or not 0 to 2 stay in the list and become rows.
     */
    public void setData(GameLiveEntity.Data data, GameLiveEntity.RetDataBean.DataBean dataBean) {

        if(dataBean.getStat() == null || dataBean.getStat().size() == 0)
            return;

        String subtitle = data.getSubTitle();
        tv_live_match.setVisibility(VISIBLE);
        tv_live_match.setText(subtitle);

        List<GameLiveEntity.RetDataBean.GameStatEntity> removeList = new ArrayList<>();


        for(GameLiveEntity.RetDataBean.GameStatEntity gameStatEntity : dataBean.getStat()){
            if(!TextUtils.isEmpty(gameStatEntity.no)){
                switch (gameStatEntity.no){
                    case "0":
                        iv_live_offense.setProgress(getValue(gameStatEntity.getHome_data(),gameStatEntity.getGuest_data()), 0, 0);
                        tv_offense_home.setText(String.valueOf(gameStatEntity.getHome_data()));
                        tv_offense_guest.setText(String.valueOf(gameStatEntity.getGuest_data()));

                        removeList.add(gameStatEntity);
                        break;
                    case "1":
                        iv_live_offense_risk.setProgress(getValue(gameStatEntity.getHome_data(),gameStatEntity.getGuest_data()), 0, 0);
                        tv_risk_home.setText(String.valueOf(gameStatEntity.getHome_data()));
                        tv_risk_guest.setText(String.valueOf(gameStatEntity.getGuest_data()));

                        removeList.add(gameStatEntity);
                        break;
                    case "2":
                        // Unlike the other two gauges, the trap gauge gets the negated raw home
                        // value, not a percentage, so home 4 gives -4.
                        iv_live_trap.setProgress(-gameStatEntity.getHome_data(), 0, 0);
                        tv_trap_home.setText(String.valueOf(gameStatEntity.getHome_data()));
                        tv_trap_guest.setText(String.valueOf(gameStatEntity.getGuest_data()));

                        removeList.add(gameStatEntity);
                        break;
                }

            }
        }

        List<GameLiveEntity.RetDataBean.GameStatEntity> listStat = dataBean.getStat() ;

        // Matched entries are removed from the list returned by getStat, so the adapter only gets
        // rows not already drawn as gauges.
        listStat.removeAll(removeList);

        setStatViewData(listStat);

    }

    /**
     * Resets the gauges to 0 and builds five zeroed placeholder entries numbered "3" to "7", so
     * the list has rows before any data arrives. The offense and risk texts are not reset here.
     */
    private void setDef(){
        tv_live_match.setVisibility(VISIBLE);
        iv_live_offense.setProgress(0, 0, 0);
        iv_live_offense_risk.setProgress(0, 0, 0);
        iv_live_trap.setProgress(0, 0, 0);
        tv_trap_home.setText("0");

        tv_trap_guest.setText("0");

        List<GameLiveEntity.RetDataBean.GameStatEntity> statEntityList = new ArrayList<>();
        for(int i=0;i<5;i++){
            GameLiveEntity.RetDataBean.GameStatEntity statEntity = new GameLiveEntity.RetDataBean.GameStatEntity() ;
            statEntity.setGuest_data(0);
            statEntity.setHome_data(0);
            statEntity.no = String.valueOf(i+3);
            statEntityList.add(statEntity) ;
        }

        setStatViewData(statEntityList);

    }


    /**
     * The first call creates the adapter with the given list, and each later call passes the new
     * list to refreshData on that same adapter.
     */
    private void setStatViewData(List<GameLiveEntity.RetDataBean.GameStatEntity> list) {
        if(liveStatisticsAdapter == null){
            liveStatisticsAdapter = new LiveStatisticsAdapter(context, list) ;
            rl_live_statistics.setAdapter(liveStatisticsAdapter);
        }else{
            liveStatisticsAdapter.refreshData(list);
        }
    }


    // Home share of the total as a negative percentage for the progress view
    private int getValue(int home, int guest) {
        // Home 3, guest 1 gives total 4, scale 0.75 and value -75. When home is 0 or below, the
        // division is skipped and the result is 0.
        int value = 0;
        int total = home + guest;
        if(home > 0){
           float scale = (float) home / total;
           value = (int) -(scale * 100) ;
        }
        return value ;
    }


}
