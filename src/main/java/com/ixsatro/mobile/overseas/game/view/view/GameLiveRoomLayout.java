/*
 * Shows a horizontal list of match rooms only when there are at least two, and reports the
 * on-screen rooms each time scrolling stops. setData builds a GameLiveRoomAdapter over the list in
 * the order given, without sorting. uploadMatchData, called from the idle-scroll listener added in
 * init, reads the visible position range and posts one UploadMultiBean entry per visible room
 * through RSDataPost. Nothing is reported until setData has created an adapter.
 */
package com.ixsatro.mobile.overseas.game.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.NewSubGameEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.game.view.adapter.GameLiveRoomAdapter;
import com.ixsatro.mobile.overseas.reporter.UploadMultiBean;
import com.ixsatro.mobile.overseas.thread.Dispatcher;

import java.util.List;

import org.json.JSONArray;

/**
 * 比赛列表-直播间
 */
public class GameLiveRoomLayout extends FrameLayout {

    public static final int TAG = 1200;

    private RecyclerView rv_game_live_room;
    private GameLiveRoomAdapter gameLiveRoomAdapter;

    public GameLiveRoomLayout(Context context) {
        super(context);
        init();
    }

    public GameLiveRoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameLiveRoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Inflating with this frame as root attaches the layout, so rv_game_l_room_type must be
        // inside item_game_live_room2; every constructor calls init once.
        LayoutInflater.from(getContext()).inflate(R.layout.item_game_live_room2, this);
        rv_game_live_room = (RecyclerView) findViewById(R.id.rv_game_l_room_type);
        rv_game_live_room.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a settled scroll triggers a report, so a fling yields one report for where
                // it ends.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    uploadMatchData();
                }
            }
        });
    }

    public void setData(List<NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean> list, NewSubGameEntity.RetDataBean.ListBean currentListBean) {
        // The list shows only for two or more rooms: a size of 2 shows it, while 1, 0 or null hide
        // it with GONE. The hiding branch creates no new adapter.
        if (list != null && list.size() > 1) {
            rv_game_live_room.setVisibility(View.VISIBLE);
            gameLiveRoomAdapter = new GameLiveRoomAdapter(getContext(), list, currentListBean);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv_game_live_room.setLayoutManager(layoutManager);
            rv_game_live_room.setAdapter(gameLiveRoomAdapter);
        } else {
            rv_game_live_room.setVisibility(View.GONE);
        }
    }

    //比赛数据上报
    public void uploadMatchData() {
        if(gameLiveRoomAdapter == null){
            return;
        }
        final GameLiveRoomAdapter adapter = gameLiveRoomAdapter;
        List<NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean> list = adapter.getDatas();
        if (list != null && (!list.isEmpty()) && rv_game_live_room != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rv_game_live_room.getLayoutManager();
            // The positions are captured as finals before dispatch, so the task reports the range
            // that was visible when scrolling stopped.
            final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            Dispatcher.runOnSingleThread(() -> {
                try {
                    final JSONArray jsonArray = new JSONArray();
                    Logcat.d("GameLiveRoomLayout", "演播室数据上报 firstVisibleItem=" + firstVisibleItem + ",lastVisibleItem=" + lastVisibleItem);
                    // The range is inclusive, and positions past the list size are skipped. Here
                    // rseat is the bare room id with no suffix, and cont repeats the adapter's
                    // match id on every entry.
                    for (int index = firstVisibleItem; index <= lastVisibleItem; index++) {
                        Logcat.d("GameLiveRoomLayout", "演播室数据上报 " + index);
                        if (index < list.size()) {
                            final UploadMultiBean uploadMultiBean = new UploadMultiBean();
                            uploadMultiBean.page = "schedule.chid";
                            uploadMultiBean.act = "2011";
                            uploadMultiBean.block = "saicheng";
                            uploadMultiBean.rseat = list.get(index).getMatchRoomId();
                            if (adapter != null) {
                                uploadMultiBean.cont = adapter.getMatchId();
                            }
                            jsonArray.put(uploadMultiBean.getUploadParams());
                        }
                    }

                    // Posting is skipped for an empty array; any exception is caught and printed
                    // inside the task.
                    if (jsonArray.length() > 0) {
                        Logcat.d("GameLiveRoomLayout", "演播室数据上报 " + jsonArray);
                        RSDataPost.shared().addEventMulti(jsonArray);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            });
        }
    }

}
