/*
 * Shows a horizontal list of match rooms sorted by their order value, and reports which rooms are
 * on screen whenever scrolling stops. setData sorts the rooms and installs a GameLiveNarrorAdapter
 * with a horizontal LinearLayoutManager. The idle-scroll listener set up in init calls
 * uploadMatchData, which turns the visible adapter positions into a JSONArray of UploadMultiBean
 * parameters for RSDataPost. The two paths share mGameLiveNarrorAdapter, so nothing is reported
 * until setData has run with a non-null list.
 */
package com.ixsatro.mobile.overseas.game.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.NewSubGameEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.game.view.adapter.GameLiveNarrorAdapter;
import com.ixsatro.mobile.overseas.reporter.UploadMultiBean;
import com.ixsatro.mobile.overseas.thread.Dispatcher;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * 比赛列表-动画直播
 */
public class GameLiveNarrorLayout extends FrameLayout {

    public static final int TAG = 1100;

    private RecyclerView mRvGameLive;
    private GameLiveNarrorAdapter mGameLiveNarrorAdapter;

    public GameLiveNarrorLayout(Context context) {
        super(context);
        init();
    }

    public GameLiveNarrorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameLiveNarrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // The two-argument inflate attaches the inflated layout to this frame, so rv_game_live
        // must be inside item_game_live_room for the lookup below to succeed. Each constructor
        // calls init once; calling it again would inflate the layout a second time and add a
        // second scroll listener.
        LayoutInflater.from(getContext()).inflate(R.layout.item_game_live_room, this);
        mRvGameLive = (RecyclerView) findViewById(R.id.rv_game_live);
        mRvGameLive.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acting only on the idle state gives one report per finished scroll or fling,
                // covering whatever has come to rest on screen, rather than one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    uploadMatchData();
                }
            }
        });
    }

    /**
     * 将房间类型标记为动画直播
     *
     * @param list
     */
    public List<NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean> converRoomInfoBean(List<NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean> list) {
        // Sets mType to "anilive" on every element in place and returns the same list object, so
        // the caller's list is changed too; a null list throws.
        for (NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean mMatchRoomInfoBean : list) {
            mMatchRoomInfoBean.mType = "anilive";
        }
        return list;
    }

    public void setData(List<NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean> listBean, NewSubGameEntity.RetDataBean.ListBean parentListBean) {
        if (listBean != null) {
            // Sorts the caller's list in place, ascending by getOrder parsed as an integer. For
            // example, orders "3" and "10" compare as -1, so "3" comes first, unlike string order.
            // A null item, an empty order or an unparsable order makes the pair compare as equal
            // (0). Because Collections.sort is stable, such items keep their incoming relative
            // order.
            Collections.sort(listBean, (o1, o2) -> {
                try {
                    if (o1 != null && o2 != null) {
                        if ((!TextUtils.isEmpty(o1.getOrder())) && (!TextUtils.isEmpty(o2.getOrder()))) {
                            boolean result = (Integer.valueOf(o1.getOrder()) < Integer.valueOf(o2.getOrder()));
                            if (result) {
                                return -1;
                            }
                            result = (Integer.valueOf(o1.getOrder()) > Integer.valueOf(o2.getOrder()));
                            if (result) {
                                return 1;
                            }
                        }
                    }

                } catch (Exception e) {

                }
                return 0;
            });

            // Each call builds a fresh adapter and layout manager; a null list changes nothing and
            // leaves any earlier adapter in place.
            mGameLiveNarrorAdapter = new GameLiveNarrorAdapter(listBean, getContext(), parentListBean);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvGameLive.setLayoutManager(layoutManager);
            mRvGameLive.setAdapter(mGameLiveNarrorAdapter);
        }
    }

    //比赛数据上报
    public void uploadMatchData() {
        if(mGameLiveNarrorAdapter == null){
            return;
        }
        final GameLiveNarrorAdapter adapter = mGameLiveNarrorAdapter;
        List<NewSubGameEntity.RetDataBean.ListBean.MatchRoomInfoBean> list = adapter.getData();
        if (list != null && (!list.isEmpty()) && mRvGameLive !=null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRvGameLive.getLayoutManager();
            // The positions are read here, before the task is handed to the dispatcher, and kept
            // as finals, so the task works from a fixed range even if the list scrolls again
            // before it runs.
            final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            Dispatcher.runOnSingleThread(() -> {
                try {
                    final JSONArray jsonArray = new JSONArray();
                    Logcat.d("GameLiveNarrorLayout", "演播室数据上报 firstVisibleItem=" + firstVisibleItem + ",lastVisibleItem=" + lastVisibleItem);
                    // The range is inclusive at both ends, and indexes at or past the list size
                    // are skipped. For example, first 0 and last 2 over two rooms yield entries
                    // for 0 and 1 only. rseat is the room id plus "_1", and cont is the same
                    // adapter match id on every entry.
                    for (int index = firstVisibleItem; index <= lastVisibleItem; index++) {
                        Logcat.d("GameLiveNarrorLayout", "演播室数据上报 " + index);
                        if (index < list.size()) {
                            final UploadMultiBean uploadMultiBean = new UploadMultiBean();
                            uploadMultiBean.page = "schedule.chid";
                            uploadMultiBean.act = "2011";
                            uploadMultiBean.block = "saicheng";
                            uploadMultiBean.rseat = list.get(index).getMatchRoomId() + "_1";
                            if (adapter != null) {
                                uploadMultiBean.cont = adapter.getMatchId();
                            }
                            jsonArray.put(uploadMultiBean.getUploadParams());
                        }
                    }

                    // An empty array is not posted; any exception while building or posting is
                    // caught and printed inside the task.
                    if (jsonArray.length() > 0) {
                        Logcat.d("GameLiveNarrorLayout", "演播室数据上报 " + jsonArray);
                        RSDataPost.shared().addEventMulti(jsonArray);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            });
        }
    }

}
