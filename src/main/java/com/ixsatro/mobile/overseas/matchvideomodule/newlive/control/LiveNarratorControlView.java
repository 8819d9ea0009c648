/*
 * Horizontal strip of narrator rooms for a match, built in code as a RecyclerView that fills this
 * FrameLayout and uses a CenterLayoutManager. setNarratorData copies the room list from the match
 * detail, may pre-select the default room, and installs a new NarratorAdapter; setSelectRoom moves
 * the selection afterwards. The ClickNarratorListener is passed to the adapter inside
 * setNarratorData, so it must be set before that call to reach the adapter.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.match.MatchRoomInfo;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.adapter.NarratorAdapter;
import com.ixsatro.mobile.overseas.view.CenterLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class LiveNarratorControlView extends FrameLayout{

    private RecyclerView narrator_recycl;
    private NarratorAdapter narratorAdapter;
    private List<MatchRoomInfo> languageList = new ArrayList<>();
    private CenterLayoutManager layoutManager;
    private ClickNarratorListener clickNarratorListener;

    public LiveNarratorControlView(Context context) {
        this(context, null);
    }

    public LiveNarratorControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    private void initView(Context context){
        narrator_recycl = new RecyclerView(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        narrator_recycl.setLayoutParams(layoutParams);
        layoutManager = new CenterLayoutManager(context, RecyclerView.HORIZONTAL,false);
        narrator_recycl.setLayoutManager(layoutManager);
        addView(narrator_recycl);
    }

    /**
     * The list is cleared first, so each call replaces the data. The default room is marked only
     * when status or newState is "1" and programmeId is non-empty and not "notplay". Other rooms
     * keep whatever isSelect value they already had. A null detail or room list throws inside the
     * try and is printed, leaving an empty list, but an adapter is still set.
     */
    public void setNarratorData(NewMatchDetailEntity.RetDataBean retDataBean, String liveUrl, String defaultRoom, String status,String newState,String programmeId){
        languageList.clear();
        try {
            List<MatchRoomInfo> matchRoomInfoList = retDataBean.matchRoomInfo;
            for (MatchRoomInfo info : matchRoomInfoList) {
                if (TextUtils.equals(defaultRoom,info.room) && ("1".equals(status) || "1".equals(newState))) {
                    if (!TextUtils.isEmpty(programmeId) && !"notplay".equals(programmeId)) {
                        info.isSelect  = true;
                    }
                }

            }
            languageList.addAll(matchRoomInfoList);
        } catch (Exception e){
            e.printStackTrace();
        }

        narratorAdapter = new NarratorAdapter(getContext(),languageList,clickNarratorListener);
        narrator_recycl.setAdapter(narratorAdapter);
    }


    /**
     * Does nothing until setNarratorData has created the adapter. setUnSelect is called on the
     * adapter before the new item is marked, and then the whole list is redrawn.
     */
    public void setSelectRoom(MatchRoomInfo newSelectItem){
        if (newSelectItem != null && narratorAdapter != null) {
            narratorAdapter.setUnSelect();
            newSelectItem.isSelect = true;
            narratorAdapter.notifyDataSetChanged();
        }
    }

    public void setClickNarratorListener(ClickNarratorListener listener){
        this.clickNarratorListener = listener;
    }

    public interface ClickNarratorListener{
        void onSwitchNarrator(MatchRoomInfo item, String battleId, String status);
        String getVideoUrl(String room);
    }
}
