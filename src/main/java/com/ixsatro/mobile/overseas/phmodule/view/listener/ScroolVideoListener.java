/*
 * Watches a RecyclerView backed by HomePagerAdapterNew to manage inline video playback and paging.
 * On each scroll it releases the adapter's current video holder once that item nears the edge of
 * the visible area, and clears mVideoHolder. When scrolling stops, it may start the first fully
 * visible video if autoplay is on, Wi-Fi is available and nothing is playing. At that point it
 * also requests more data at the list end while loading is enabled, and passes the visible range
 * to uploadData. onAppBarScrolled runs the same release check for app bar movement.
 */
package com.ixsatro.mobile.overseas.phmodule.view.listener;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.phmodule.view.adapter.HomePagerAdapterNew;
import com.ixsatro.mobile.overseas.utils.NetWorkUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;

public class ScroolVideoListener extends RecyclerView.OnScrollListener {

    private int mScreenHeight = 0;
    private int mStatusBarHeight = 0;
    private int mTabLayoutHeight = 0;
    private int mCurrentBottomHeight = 0;
    private int mTotalOffset = 0;//状态栏+tablayout+保底高度

    private LoadMoreListener mLoadMoreListener;
    private boolean enable = true;

    public ScroolVideoListener(Context mContext, LoadMoreListener listener) {
        this.mLoadMoreListener = listener;
        mScreenHeight = ScreenUtils.getScreenHeight(mContext);
        mStatusBarHeight = ScreenUtils.dip2px(mContext, 70);
        mTabLayoutHeight = ScreenUtils.dip2px(mContext, 44);
        mCurrentBottomHeight = ScreenUtils.dip2px(mContext, 40);
        // Sums the 70 dp and 44 dp top allowances and the 40 dp bottom margin, each converted by
        // dip2px. At 3 pixels per dp that is 210 + 132 + 120 = 462.
        mTotalOffset = mStatusBarHeight + mTabLayoutHeight + mCurrentBottomHeight;
    }

    public void setLoadMoreEnable(boolean b){
        this.enable = b;
    }

    /**
     * Reuses the scroll check with dx set to 0. verticalOffset is not read, so only dy affects the
     * release test.
     */
    public void onAppBarScrolled(RecyclerView recyclerView, int verticalOffset, int dy) {
        onScrolled(recyclerView, 0, dy);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HomePagerAdapterNew) {
            HomePagerAdapterNew pagerAdapterNew = (HomePagerAdapterNew) adapter;
            if (pagerAdapterNew.mVideoHolder != null) {

                HomePagerAdapterNew.VideoDelegateViewHolder r = pagerAdapterNew.mVideoHolder;

                // The item is released when its bottom minus 450 is at most mCurrentBottomHeight,
                // or when its top plus mTotalOffset, dy and 450 reaches the screen height. With
                // 120, 462 and a 2000 px screen, a bottom of 560 or a top plus dy of 1100 releases
                // it.
                View itemView = r.itemView;
                Log.e("-----------当前控件的高度", itemView.getHeight() + "");

                // 播放中的条目滑出可视区域时释放播放器
                if (itemView.getBottom() - 450 <= mCurrentBottomHeight || itemView.getTop() + mTotalOffset + dy + 450 >= mScreenHeight) {
                    r.resetPlayerView();
                    r.releasePlayer();
                    // Clearing the holder lets a later idle stop start another video, since
                    // playback starts only while this is null.
                    pagerAdapterNew.mVideoHolder = null;
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Assumes a LinearLayoutManager. When no item is fully visible the position is
            // NO_POSITION, the holder lookup returns null, and nothing plays.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();

            int firstVisiblePosition = manager.findFirstCompletelyVisibleItemPosition();
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(firstVisiblePosition);

            // The autoplay preference is read on every idle stop, so a change takes effect at the
            // next stop.
            boolean autoplay = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();

            if (adapter != null) {
                if (adapter instanceof HomePagerAdapterNew) {
                    HomePagerAdapterNew pagerAdapterNew = (HomePagerAdapterNew) adapter;
                    if (holder instanceof HomePagerAdapterNew.VideoDelegateViewHolder) {
                        if (autoplay) {
                            if (pagerAdapterNew.mVideoHolder == null && NetWorkUtils.hasWifi(recyclerView.getContext())) {

                                ((HomePagerAdapterNew.VideoDelegateViewHolder) holder).playVideo(firstVisiblePosition);
                                Log.e("------------", "onScrollStateChanged: 一直在滚动");
                            }

                        }
                    }

                    // Fires on every idle stop at the end while enable is true, so repeated stops
                    // can request more than once until setLoadMoreEnable(false) is called.
                    if (enable) {
                        if (isBottom(recyclerView)) {
                            mLoadMoreListener.onLoadMore();
                        }
                    }
                }
            }

            // This range counts partly visible items, so it can be wider than the single fully
            // visible item used for playback.
            int lastVisiblePosition;
            // 获取最后一个可见view的位置
            lastVisiblePosition = manager.findLastVisibleItemPosition();
            // 获取第一个可见view的位置
            firstVisiblePosition = manager.findFirstVisibleItemPosition();

            uploadData(firstVisiblePosition, lastVisiblePosition);
        }
    }

    private boolean isBottom(RecyclerView recyclerView) {
        if (recyclerView == null)
            return false;
        // Visible extent plus scroll offset reaching the total range means nothing lies below. For
        // example, extent 1800 plus offset 4200 against range 6000 counts as the bottom.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    /**
     * Receives the first and last partly visible positions after each idle stop; the body is
     * empty, so it only acts when a subclass overrides it.
     */
    public void uploadData(int start, int end) {
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
