/*
 * Reports which items of the video page's lists are actually on screen once scrolling settles.
 * bindListener attaches the helper as a scroll listener, and when a list reaches idle,
 * onScrollStateChanged walks its visible positions, reads each item's content value through
 * getCont and sends one batch of query-string events to RSDataPost. onScrollEnd lets an enclosing
 * SSScrollView trigger the same pass for the lists that RSUtils reports as visible.
 */
package com.ixsatro.mobile.overseas.videomodule.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.FirstModule.RSUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.videomodule.view.adaper.ContinuousVertialAlbumListAdapterNew;
import com.ixsatro.mobile.overseas.videomodule.view.adaper.ContinuousVertialVideoListAdapterNew;
import com.ixsatro.mobile.overseas.videomodule.view.adaper.ContinuousVideoAdapterNew;
import com.ixsatro.mobile.overseas.videomodule.view.adaper.RelateNewContinuousAdapter;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.overseas.widget.SSScrollView;

import org.json.JSONArray;

public class UploadHelper extends RecyclerView.OnScrollListener {



    private RecyclerView rv_video_list;

    private RecyclerView rv_album_list;

    private RecyclerView rv_relative_news;

    private RecyclerView rv_more_video_list;

    private RecyclerView rv_more_album_list;

    private SuperSwipeRefreshLayout refreshLayout;

    /**
     * Registers this helper on the video, more-video, album and more-album lists. It must run
     * after construction, because it dereferences the stored fields and a null one throws.
     */
    public void bindListener() {
        rv_video_list.addOnScrollListener(this);
        rv_more_video_list.addOnScrollListener(this);
        rv_album_list.addOnScrollListener(this);
        rv_more_album_list.addOnScrollListener(this);
    }

    /**
     * Only stores the views; no listener is attached until bindListener is called.
     */
    public UploadHelper(SuperSwipeRefreshLayout refreshLayout, RecyclerView rv_video_list, RecyclerView rv_album_list, RecyclerView rv_relative_news, RecyclerView rv_more_video_list, RecyclerView rv_more_album_list) {
        this.refreshLayout = refreshLayout;
        this.rv_video_list = rv_video_list;
        this.rv_album_list = rv_album_list;
        this.rv_relative_news = rv_relative_news;
        this.rv_more_video_list = rv_more_video_list;
        this.rv_more_album_list = rv_more_album_list;
    }

    /**
     * Returns the commonBaseInfo value of the item at position, choosing the data list by adapter
     * type; an adapter of none of the listed types yields the empty string. The position must lie
     * inside that list, or the lookup throws; inside onScrollStateChanged that exception is
     * absorbed by its catch.
     */
    public String getCont(RecyclerView recyclerView, int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        String cont = "";
        if (adapter instanceof ContinuousVideoAdapterNew) {
            cont = ((RetDataBean) ((ContinuousVideoAdapterNew) adapter).getData().get(position)).getCommonBaseInfo().getValue();
        } else if (adapter instanceof ContinuousVertialVideoListAdapterNew) {
            cont = ((ContinuousVertialVideoListAdapterNew) adapter).videoList.get(position).getCommonBaseInfo().getValue();
        } else if (adapter instanceof ContinuousVertialAlbumListAdapterNew) {
            cont = ((ContinuousVertialAlbumListAdapterNew) adapter).albumList.get(position).getCommonBaseInfo().getValue();
        } else if (adapter instanceof ContinuousVertialVideoListAdapterNew) {
            cont = ((ContinuousVertialVideoListAdapterNew) adapter).videoList.get(position).getCommonBaseInfo().getValue();
        } else if (adapter instanceof RelateNewContinuousAdapter) {
            cont = ((RelateNewContinuousAdapter) adapter).getDatas().get(position).getCommonBaseInfo().getValue();
        }
        return cont;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state triggers reporting, so one batch goes out per finished scroll rather
        // than one per scroll callback.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                // The cast assumes a LinearLayoutManager; any other manager throws
                // ClassCastException, which is caught below, so nothing is reported.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int first = linearLayoutManager.findFirstVisibleItemPosition();
                int end = linearLayoutManager.findLastVisibleItemPosition();

                JSONArray multiArr = new JSONArray();
                String page = IxsaTroReportUtils.getPage((BaseActivity) Utils.scanForActivity(recyclerView.getContext()));

                // Positions are 0-based but rseat is 1-based: the item at position 3 is reported
                // as rseat 4.
                for (int i = first; i <= end; i++) {
                    View v = linearLayoutManager.findViewByPosition(i);
                    String rseat = (i + 1) + "";
                    String cont = getCont(recyclerView, i);
                    // A position in the visible range may have no attached view; such positions
                    // are skipped without an event.
                    if (v == null) {
                        continue;
                    }
                    Rect bounds = new Rect();
                    // getLocalVisibleRect returns false when no part of the view is visible within
                    // its ancestors, so items clipped entirely by an outer container are not
                    // reported.
                    boolean isVisible = v.getLocalVisibleRect(bounds);
                    String strPost = "";
                    if (isVisible) {
                        // The block name follows the list's id: both video lists map to play_list,
                        // both album lists to more_wonderful and the news list to
                        // relevant_information. An unknown id leaves strPost empty, and it is
                        // still added.
                        if (recyclerView.getId() == R.id.videos_recyclerview) {
                            strPost = "&page=" + page + "&block=play_list&rseat=" + rseat + "&cont=" + cont;
                        } else if (recyclerView.getId() == R.id.album_recyclerview) {//更多精彩
                            strPost = "&page=" + page + "&block=more_wonderful&rseat=" + rseat + "&cont=" + cont;
                        } else if (recyclerView.getId() == R.id.news_recyclerview) {//相关新闻
                            strPost = "&page=" + page + "&block=relevant_information&rseat=" + rseat + "&cont=" + cont;
                        }else if(recyclerView.getId()==R.id.videos_vertical_recyclerview){
                            strPost = "&page=" + page + "&block=play_list&rseat=" + rseat + "&cont=" + cont;
                        }else if(recyclerView.getId()==R.id.albums_vertical_recyclerview){
                            strPost = "&page=" + page + "&block=more_wonderful&rseat=" + rseat + "&cont=" + cont;
                        }

                        multiArr.put(strPost);
                    }


                }
                Logcat.e("------------批量数据上报",multiArr.toString());
                // All qualifying items go out in one addEventMulti call; an empty array is sent if
                // none qualified.
                RSDataPost.shared().addEventMulti(multiArr);
            } catch (Exception e) {

            }

        }
    }


    /**
     * Runs the idle-state report for the video, album and related-news lists, each only when
     * RSUtils says it is visible in the scroll view's context.
     */
    public void onScrollEnd(SSScrollView scrollView) {
        //批量上报
        if (RSUtils.isLocalVisibleRect(scrollView.getContext(), rv_video_list, 0)) {
            // 0 equals RecyclerView.SCROLL_STATE_IDLE, so the call passes the idle check and
            // reports as if the list itself had stopped scrolling.
            onScrollStateChanged(rv_video_list, 0);
        }
        if (RSUtils.isLocalVisibleRect(scrollView.getContext(), rv_album_list, 0)) {
            onScrollStateChanged(rv_album_list, 0);
        }
        if (RSUtils.isLocalVisibleRect(scrollView.getContext(), rv_relative_news, 0)) {
            onScrollStateChanged(rv_relative_news, 0);
        }
    }

}
