/*
 * Shows a horizontal strip of replay videos and keeps the current index in step with the adapter,
 * the player and an outer listener. setData stores the listener and match id, then addScrollView
 * picks the starting item, refreshes the adapter and tells the listener to play that item. Taps go
 * through the adapter callback, which copies its index, scrolls to it and forwards the choice.
 * initPlayer hooks player completion to advance to the next video, wrapping to the first. When
 * scrolling stops, and once after each load, uploadData sends the visible items as one batch of
 * analytics events.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.adapter.BackVideoAdapter;
import com.ixsatro.mobile.overseas.matchvideomodule.common.listener.SwitchVideoListener;
import com.ixsatro.mobile.overseas.view.BackplayChargeVideoController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LiveVideoLayout extends FrameLayout {

    private Context context;


    /**
     * 视频播放当前集数
     */
    private int mCurClassIndex = 0;
    /**
     * Taken from the hosting activity in initPlayer. It stays null when the context is not a
     * BaseBackVideoActivity, and then no completion handling is installed.
     */
    private BackplayChargeVideoController player;

    private LinearLayout games_video_rl;
    private RecyclerView rv_back_video;

    private TextView video_tv;

    private LinearLayoutManager videoLayoutManager;
    private BackVideoAdapter backVideoAdapter;

    /**
     * Starts as the empty list given to the adapter. setData replaces it only with a non-empty
     * list, so an empty call leaves the previous list for the completion handler.
     */
    private List<RetDataBean> videolists = new ArrayList<>();

    /**
     * Compared with each video's common-info value in addScrollView to choose the starting item.
     */
    private String select_video_id;

    /**
     * Gets the selections forwarded from the adapter and the automatic switches from the
     * completion handler.
     */
    private SwitchVideoListener switchVideoListener;

    private String matchId;

    public LiveVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.include_backplay_video_layout, this ) ;
        initView();
    }



    private void initView() {
        video_tv = findViewById(R.id.video_tv);

        games_video_rl = findViewById(R.id.games_video_rl);
        rv_back_video = findViewById(R.id.rv_back_video);

        videoLayoutManager = new LinearLayoutManager(getContext());
        videoLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_back_video.setLayoutManager(videoLayoutManager);
        // Nested scrolling is off, so the horizontal strip does not hand its scrolling to a
        // scrolling parent.
        rv_back_video.setNestedScrollingEnabled(false);

        backVideoAdapter = new BackVideoAdapter(context, videolists, new SwitchVideoListener() {
            @Override
            public void switchVideo(RetDataBean bean, boolean isFirst) {
                // The adapter tracks the selection itself. Its index is copied here so that
                // auto-advance in initPlayer goes on from the item the user picked, and the strip
                // scrolls to keep that item in view.
                mCurClassIndex = backVideoAdapter.getCurClassIndex() ;
                videoLayoutManager.scrollToPositionWithOffset(mCurClassIndex, backVideoAdapter.getScrollX());
                if(switchVideoListener != null)
                switchVideoListener.switchVideo(bean,isFirst);
            }

            @Override
            public void showPlayEndVideo() {

            }
        });
        rv_back_video.setAdapter(backVideoAdapter);
        rv_back_video.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Visible items are reported only once scrolling settles, not on every scroll
                // step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    uploadData();
                }
            }
        });

    }


    /**
     * A null or empty list hides the title and the strip. A non-empty list replaces the stored
     * list, picks the starting item and tells the listener to play it.
     */
    public void setData(GameLiveEntity.Data data, List<RetDataBean> videolists,String select_video_id,SwitchVideoListener switchVideoListener,String matchId) {
        this.select_video_id = select_video_id;
        this.matchId = matchId;
        this.switchVideoListener = switchVideoListener ;
        String subtitle = data.getSubTitle();
        if(videolists == null || videolists.size() == 0){
            addScrollView(subtitle,null);
        }else{
            this.videolists = videolists;
            addScrollView(subtitle,videolists);
        }
    }


    /**
     * On completion, a trial playback shows the purchase state and a single video calls
     * showPlayEndVideo. Otherwise the index moves to the next video, wrapping to 0 after the last,
     * and both the listener and the adapter are updated.
     */
    public void initPlayer() {
        if (context instanceof  BaseBackVideoActivity) {
            player = ((BaseBackVideoActivity) context).getGiraffePlayer();
        }
        if (player != null) {
            player.onComplete(new Runnable() {
                @Override
                public void run() {
                    if (player.isTrySee()) {
                        player.onShowBuyState();
                    } else {

                        if (videolists != null && videolists.size() == 1) {
                            if(switchVideoListener != null)
                                switchVideoListener.showPlayEndVideo();
                            return;
                        }

                        // With three videos, index 1 becomes 2, and index 2 wraps to 0.
                        if (videolists != null && videolists.size() > 1 && mCurClassIndex < videolists.size() - 1) {
                            ++mCurClassIndex;
                        } else {
                            mCurClassIndex = 0;
                        }
                        if(videolists != null && videolists.size() > mCurClassIndex){
                            switchVideoListener.switchVideo(videolists.get(mCurClassIndex),false);
                        }else{
                            switchVideoListener.switchVideo(null,false);
                        }
                        if(backVideoAdapter!=null){
                            // The adapter's index is updated and the whole list redrawn, so the
                            // highlight follows the automatic switch.
                            backVideoAdapter.setmCurClassIndex(mCurClassIndex);
                            backVideoAdapter.notifyDataSetChanged();
                            videoLayoutManager.scrollToPositionWithOffset(mCurClassIndex, backVideoAdapter.getScrollX());
                        }
                    }
                }
            });


        }
    }


    private void addScrollView(String title,List<RetDataBean> videolists) {
        if (videolists == null || videolists.isEmpty()) {
            video_tv.setVisibility(GONE);
            games_video_rl.setVisibility(GONE);
            return;
        }
        int listSize = videolists.size();
        video_tv.setText(title);
        video_tv.setVisibility(VISIBLE);
        games_video_rl.setVisibility(VISIBLE);
        // The loop has no break, so the last item matching select_video_id wins. With no match,
        // mCurClassIndex is 0.
        mCurClassIndex = 0;
        for (int i = 0; i < listSize; i++) {
            RetDataBean bean = videolists.get(i);
            if (!TextUtils.isEmpty(select_video_id) && select_video_id.equals(bean.getCommonBaseInfo().getValue())) {
                mCurClassIndex = i;
            }
        }
        // The index is set before refreshData, so the refreshed items bind with the right
        // selection.
        backVideoAdapter.setmCurClassIndex(mCurClassIndex);
        backVideoAdapter.refreshData(videolists);

        // Item 0 is already at the start, so only later items need a scroll.
        if (mCurClassIndex != 0) {
            videoLayoutManager.scrollToPositionWithOffset(mCurClassIndex, backVideoAdapter.getScrollX());
        }
        if (videolists != null && videolists.size() > mCurClassIndex) {
            // The starting item goes to the listener with isFirst false.
            switchVideoListener.switchVideo(videolists.get(mCurClassIndex), false);
        } else {
            switchVideoListener.switchVideo(null, false);
        }
        // Posted so reporting runs after the current UI work, which gives the strip a chance to
        // lay out the new items before visible positions are read.
        rv_back_video.post(new Runnable() {
            @Override
            public void run() {
                uploadData();
            }
        });
    }

    /**
     * Hides only the strip. The title keeps its visibility.
     */
    public void hideVideo(){
        games_video_rl.setVisibility(GONE);
    }


    /**
     * 点击流
     */
    private void uploadData() {
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rv_back_video.getLayoutManager();
            // When nothing is shown, both positions are RecyclerView.NO_POSITION (-1). The loop
            // then runs once with -1, finds no view and adds nothing.
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();

            JSONArray array = new JSONArray();
            for (int i = first; i <= last; i++) {
                View viewByPosition = layoutManager.findViewByPosition(i);
                String cont = getCont(rv_back_video,i);
                // The seat is the 1-based position, so item 0 reports "1".
                String rseat = (i + 1) + "";
                if (viewByPosition != null) {
                    // getLocalVisibleRect returns true when any part of the item is on screen, so
                    // partly visible items are reported too.
                    boolean localVisibleRect = viewByPosition.getLocalVisibleRect(new Rect());
                    if (localVisibleRect) {
                        String block = "huifang";
                        // Each entry is a query-string fragment: fixed page and block, the seat,
                        // the video's value as aid, the match id and source params from
                        // getCommonPost, and action 2011.
                        String extra = "&page=jijin&block=" + block + "&rseat=" + rseat + "&aid=" + cont + getCommonPost() + "&act=2011";
                        array.put(extra);
                    }
                }
            }
            Logcat.e("LiveVideoLayout","批量数据上报"+array.toString());
            // An empty batch is not sent. Any exception in the method is caught and printed, so
            // reporting never throws into the scroll callback.
            if (array.length() > 0) {
                RSDataPost.shared().addEventMulti(array);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private String getCommonPost() {
        return "&cont=" + matchId + BaseActivity.getSourceParams(getContext());
    }

    /**
     * Returns the common-info value of the video at position i. It returns "" when the adapter is
     * null or the lookup throws, for example at position -1.
     */
    public String getCont(RecyclerView recyclerView,int i){
        String Cont = "";
        try{
            if(backVideoAdapter != null){
                Cont = backVideoAdapter.getDatas().get(i).getCommonBaseInfo().getValue();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return Cont ;
    }

}
