/*
 * Shows the details page for the video playing in a continuous-play screen. The page has a header,
 * a like/collect/share bar, a horizontal row of the collection's videos, a horizontal row of
 * recommended albums and a related-news list that loads more pages through the presenter. The
 * presenter reports back through the view callbacks, which keep currentVideoId, currentVideoIndex,
 * currentAlbumId, currentAlbumIndex and shareInfo up to date. When the host activity is a
 * NewContinuousPlayActivity, switches of video or album and the end of playback are passed on to
 * it, and impression or click events go to RSDataPost. The callbacks use the views looked up in
 * init, and mUploadHelper is built there only for that host.
 */
package com.ixsatro.mobile.overseas.videomodule.view.fragment;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.RelatedArticleListBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.overseas.FirstModule.RSUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.cardgroups.widget.FullyLinearLayoutManager;
import com.ixsatro.mobile.overseas.utils.ShareUtils;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.videomodule.helper.UploadHelper;
import com.ixsatro.mobile.overseas.videomodule.presenter.VideoDetailsPresenter;
import com.ixsatro.mobile.overseas.videomodule.presenter.VideoDetailsView;
import com.ixsatro.mobile.overseas.videomodule.view.activity.NewContinuousContract;
import com.ixsatro.mobile.overseas.videomodule.view.activity.NewContinuousPlayActivity;
import com.ixsatro.mobile.overseas.videomodule.view.adaper.ContinuousAlbumAdapterNew;
import com.ixsatro.mobile.overseas.videomodule.view.adaper.ContinuousVideoAdapterNew;
import com.ixsatro.mobile.overseas.videomodule.view.adaper.RelateNewContinuousAdapter;
import com.ixsatro.mobile.overseas.view.HeaderInfoLayout;
import com.ixsatro.mobile.overseas.view.PressCollectShareLayout;
import com.ixsatro.mobile.overseas.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.overseas.widget.RecyclerViewDivider;
import com.ixsatro.mobile.overseas.widget.SSScrollView;

import java.util.List;

import org.json.JSONArray;

public class VideoDetailsFragment extends BaseMvpFragment<VideoDetailsPresenter> implements View.OnClickListener, NewContinuousContract.ContinuousView, VideoDetailsView {

    /**
     * Set by setDefaultVideoId, showVideoListNew and switchVideo. It forms the "dianbo" ids of the
     * header and bar, the page field of every analytics event, and the video id handed to the
     * presenter.
     */
    public String currentVideoId;

    private SuperSwipeRefreshLayout refreshLayout;
    private LinearLayout video_information_rl;
    private LinearLayout videos_rl;
    private RecyclerView videos_recyclerview;
    private ContinuousVideoAdapterNew videoAdapter;
    private LinearLayoutManager videoLayoutManager;
    private List<RetDataBean> videoList;
    /**
     * Index into videoList. showVideoListNew may store -1 here, hideVideoList resets it to 0, and
     * onVideoComplete increments it before checking whether a next video exists.
     */
    private int currentVideoIndex;
    private TextView videos_more_tv;

    private LinearLayout album_rl;
    private String currentAlbumId;
    private int currentAlbumIndex;//当前专辑索引
    private TextView album_title_tv;
    private TextView album_more_tv;
    private RecyclerView album_recyclerview;
    private ContinuousAlbumAdapterNew albumAdapter;
    private LinearLayoutManager albumLayoutManager;
    private List<RetDataBean> albumList;

    private LinearLayout news_rl;
    private LinearLayoutManager newsLayoutManager;
    private RecyclerView news_recycleview;
    private RelateNewContinuousAdapter recommendAdapter;

    /**
     * Replaced by showVideoListNew, switchVideo and showVideoInfoNew, and cleared only by
     * hideVideoList(false).
     */
    private ShareInfoBean shareInfo;//分享数据
    private NewsVideoEntity mNewsVideoEntity;

    private HeaderInfoLayout mIncludeLayoutUpHeader;

    private PressCollectShareLayout include_article_zhan_collect_circle_layout;

    private SSScrollView mSSScrollView;
    private LinearLayout ll_layout_title_hot;
    private TextView mTxtHot;
    private TextView tv_news_title;
    private TextView txt_news_date;

    private TextView tv_news_bottom;

    /**
     * Links scrolling of this fragment's three lists, the refresh layout and the host activity's
     * two vertical lists. It stays null when the host is not a NewContinuousPlayActivity.
     */
    private UploadHelper mUploadHelper;

    public static VideoDetailsFragment newInstance() {
        return new VideoDetailsFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_detail;
    }


    /**
     * Looks up every view once, gives each list its layout manager, adapter and listeners, and
     * builds the upload helper. The presenter callbacks depend on all of this.
     */
    @Override
    protected void init() {
        refreshLayout = view.findViewById(R.id.super_list_view_refresh);
        mSSScrollView = (SSScrollView) view.findViewById(R.id.sscrollview);

        //视频简介
        video_information_rl = view.findViewById(R.id.video_information_rl);
        mIncludeLayoutUpHeader = view.findViewById(R.id.include_layout_up_header);
        ll_layout_title_hot = view.findViewById(R.id.ll_layout_title_hot);
        mTxtHot = view.findViewById(R.id.txt_hot);
        tv_news_title = view.findViewById(R.id.tv_news_title);
        txt_news_date = view.findViewById(R.id.txt_news_date);
        include_article_zhan_collect_circle_layout = view.findViewById(R.id.include_article_zhan_collect_circle_layout);

        //合集列表
        videos_rl = view.findViewById(R.id.videos_rl);
        videos_more_tv = view.findViewById(R.id.videos_more_tv);
        videos_more_tv.setOnClickListener(this);
        videos_recyclerview = view.findViewById(R.id.videos_recyclerview);
        // Both horizontal rows turn off nested scrolling, so vertical drags reach the outer
        // SSScrollView and the refresh layout.
        videoLayoutManager = new LinearLayoutManager(mActivity);
        videoLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        videos_recyclerview.setLayoutManager(videoLayoutManager);
        videos_recyclerview.setNestedScrollingEnabled(false);

        //推荐专辑列表
        album_rl = view.findViewById(R.id.album_rl);
        album_title_tv = view.findViewById(R.id.album_title_tv);
        album_more_tv = view.findViewById(R.id.album_more_tv);
        album_recyclerview = view.findViewById(R.id.album_recyclerview);
        album_more_tv.setOnClickListener(this);
        albumLayoutManager = new LinearLayoutManager(mActivity);
        albumLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        album_recyclerview.setLayoutManager(albumLayoutManager);
        album_recyclerview.setNestedScrollingEnabled(false);

        //资讯列表
        news_rl = view.findViewById(R.id.news_rl);
        news_recycleview = view.findViewById(R.id.news_recyclerview);
        // The news list is laid out inside the scroll view, so vertical scrolling is switched off
        // here and the outer SSScrollView scrolls it.
        newsLayoutManager = new FullyLinearLayoutManager(mActivity) {//禁止recycleview上下滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        news_recycleview.setLayoutManager(newsLayoutManager);
        news_recycleview.addItemDecoration(new RecyclerViewDivider(mActivity, LinearLayoutManager.VERTICAL));


        // Pull-down refresh is switched off. Only push-up load-more, set in bindListener, is used
        // on this layout.
        refreshLayout.setEnablePulling(false);
        //初始化下拉刷新
        Utils.initSwipeRefreshLayout(refreshLayout);
        initRefreshView(refreshLayout, null);


        //设置数据源
        recommendAdapter = new RelateNewContinuousAdapter(mvpPresenter.getDataList(), mActivity);
        news_recycleview.setAdapter(recommendAdapter);

        tv_news_bottom = view.findViewById(R.id.tv_news_bottom);

        // The activity's vertrial_recycler and vertrial_album_recycler belong to the host, so the
        // helper can only be built when the cast in getVideoCallBackListener succeeds.
        NewContinuousPlayActivity videoCallBackListener = getVideoCallBackListener();
        if (videoCallBackListener != null) {
            mUploadHelper = new UploadHelper(refreshLayout,
                    videos_recyclerview,
                    album_recyclerview,
                    news_recycleview,
                    videoCallBackListener.vertrial_recycler,
                    videoCallBackListener.vertrial_album_recycler);
            mUploadHelper.bindListener();
        }

        bindListener();

    }

    /**
     * Sets up scroll-end handling, the comment shortcut, news impression tracking and paging of
     * the news list.
     */
    private void bindListener() {

        mSSScrollView.setOnScrollListener(new SSScrollView.OnScrollListener() {
            @Override
            public void onScroll() {

            }

            @Override
            public void onScrollEnd() {
                mUploadHelper.onScrollEnd(mSSScrollView);
            }

        });


        // The bar's comment action is handed to the host, which runs its own smooth scroll.
        include_article_zhan_collect_circle_layout.setOnCommentDirectListener(v -> {
            NewContinuousPlayActivity videoCallBackListener = getVideoCallBackListener();
            if (videoCallBackListener != null) {
                videoCallBackListener.generateSmoothScrool();
            }
        });

        mSSScrollView.setOnScrollStatusListener(new SSScrollView.OnScrollStatusListener() {
            @Override
            public void onScrolling() {

            }

            @Override
            public void onScrollStop() {

                // Runs only when the news list is at least partly on screen. It walks the visible
                // positions firstPos..lastPos and queues one event for each child whose local
                // visible rect is not empty.
                boolean result = RSUtils.isLocalVisibleRect(mActivity, news_recycleview, 0);
                if (result) {
                    int posation = 0;
                    int firstPos = newsLayoutManager.findFirstVisibleItemPosition();
                    int lastPos = newsLayoutManager.findLastVisibleItemPosition();
                    posation = firstPos;
                    JSONArray events = new JSONArray();
                    while (posation <= lastPos) {
                        View viewItem = news_recycleview.getChildAt(posation);
                        if (viewItem != null) {
                            Rect localRect = new Rect();
                            if (viewItem.getLocalVisibleRect(localRect)) {
                                // The rseat value is 1-based. For example, with firstPos 2 and
                                // lastPos 4 all visible, the events carry rseat=3, 4 and 5.
                                String event = "&page=" + "video." + currentVideoId + "&act=3030&block=relevant_information&rseat=" + (posation + 1) + "&cont=" + currentVideoId;
                                events.put(event);
                            }//检测是否显示
                        }
                        posation++;//自增
                    }
                    // All impressions from one stop go out in a single addEventMulti call, and
                    // nothing is sent when none are visible.
                    if (events.length() > 0) {
                        RSDataPost.shared().addEventMulti(events);
                    }
                }
            }
        });

        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListenerAdapter() {
            @Override
            public void onLoadMore() {
                // Fetches the next page while the presenter says more exist. Otherwise
                // loadMoreEnd(false) switches off pushing and shows the bottom label.
                if (mvpPresenter != null) {
                    if (mvpPresenter.isCanLoadMore()) {
                        mvpPresenter.loadMoreData();
                    } else {
                        loadMoreEnd(false);
                    }
                }
            }
        });

    }

    @Override
    protected VideoDetailsPresenter createPresenter() {
        return new VideoDetailsPresenter(this);
    }


    /**
     * Responses that arrive while the fragment is finishing are dropped. The entity is stored
     * first because all four bind steps read mNewsVideoEntity. loadNewsRecommend comes last so the
     * request uses the currentVideoId already in place.
     */
    @Override
    public void onLoadNetDataSuccess(NewsVideoEntity entity) {
        if (isFinishing()) return;
        this.mNewsVideoEntity = entity;
        bindHeaderLayoutData();
        bindPressCollectLayoutData();
        bindRelativeLayoutData();
        loadNewsRecommend();
    }


    /**
     * Hides the whole news section. refreshData makes it visible again.
     */
    @Override
    public void showEmpty() {
        if (isFinishing()) return;
        news_rl.setVisibility(View.GONE);
    }


    @Override
    public void hideEmptyView() {

    }


    /**
     * Shows the collection, album and information sections. With a non-null list and an index
     * other than -1, it takes the current video's id and share info from that entry. The share bar
     * is updated from shareInfo in every case, so with -1 it keeps whatever share data came
     * before.
     */
    @Override
    public void showVideoListNew(List<RetDataBean> videoList, int index) {//合集
        if (isFinishing() || videos_rl == null) return;
        videos_rl.setVisibility(View.VISIBLE);
        album_rl.setVisibility(View.VISIBLE);
        video_information_rl.setVisibility(View.VISIBLE);

        this.videoList = videoList;
        this.currentVideoIndex = index;
        if (videoList != null) {
            if (index != -1) {
                currentVideoId = videoList.get(this.currentVideoIndex).getCommonBaseInfo().getValue();
                shareInfo = this.videoList.get(this.currentVideoIndex).getOtherInfo().getShareInfo();
            }
        }

        include_article_zhan_collect_circle_layout.setmShareEntity(ShareUtils.buildShareEntity(shareInfo));

        // The adapter is created on the first call. Later calls reuse it and only reset its data
        // and highlighted id.
        if (videoAdapter == null) {
            videoAdapter = new ContinuousVideoAdapterNew(this.videoList, mActivity, this);
            videoAdapter.setCurrentVideoId(currentVideoId);
            videos_recyclerview.setAdapter(videoAdapter);
        } else {
            videoAdapter.setCurrentVideoId(currentVideoId);
            videoAdapter.resetData(this.videoList);
        }
        // The upload helper gets the same notice as at the end of a scroll, because the rows have
        // just been laid out again.
        mUploadHelper.onScrollEnd(mSSScrollView);
        if (index == -1) {
            return;
        }
        // The scroll runs only for a real index. The adapter's getScrollX supplies the offset that
        // places the current item in the row.
        videoLayoutManager.scrollToPositionWithOffset(this.currentVideoIndex, videoAdapter.getScrollX());
    }


    /**
     * With isShort true, the information section and the share data are kept and only the
     * collection row is hidden. With false, the video list and share info are also dropped.
     */
    @Override
    public void hideVideoList(boolean isShort) {//合集
        if (isFinishing() || video_information_rl == null) return;

        if (!isShort) {
            videoList = null;
            shareInfo = null;
            video_information_rl.setVisibility(View.GONE);
        }
        currentVideoIndex = 0;
        videos_rl.setVisibility(View.GONE);
    }

    @Override
    public void initVideoPlayer() {

    }

    @Override
    public void initAdPlayer() {

    }

    @Override
    public void showRelativeNews(List<RelatedArticleListBean> entities) {

    }


    @Override
    public void showErrorView() {//请求失败

    }


    @Override
    public void showTranspView() {

    }


    @Override
    public void hideTranspView() {

    }


    @Override
    public void removeAdPlayer() {

    }


    @Override
    public void playVideo(String vid, int duration) {

    }

    @Override
    public void showToastNONet() {

    }


    /**
     * Shows the news section again and redraws the adapter over the presenter's shared list.
     */
    @Override
    public void refreshData() {
        if (isFinishing()) return;
        news_rl.setVisibility(View.VISIBLE);
        recommendAdapter.notifyDataSetChanged();
    }


    /**
     * The super call comes before the finishing check, so the base class always sees the end of
     * paging. Only the local view changes are skipped while finishing.
     */
    @Override
    public void loadMoreEnd(boolean hasNet) {
        super.loadMoreEnd(hasNet);
        if (isFinishing()) return;
        refreshLayout.setIsEnableLoadMore(false);
        tv_news_bottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void openLoadMore() {
        if (isFinishing()) return;
    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void showLoading() {

    }


    @Override
    public void hideRelativeNews() {

    }


    @Override
    public void playAd() {
        NewContinuousPlayActivity videoCallBackListener = getVideoCallBackListener();
        if (videoCallBackListener != null) {
            videoCallBackListener.playAd();
        }
    }

    @Override
    public void setDefaultVideoId(String videoId) {
        this.currentVideoId = videoId;
    }


    @Override
    public void setDefaultAlbumId(String albumId) {
        this.currentAlbumId = albumId;
    }

    /**
     * Both "more" links pass the click to the host and then call the helper with state 0, which is
     * RecyclerView.SCROLL_STATE_IDLE, on the host's matching vertical list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.videos_more_tv:
                NewContinuousPlayActivity videoCallBackListener = getVideoCallBackListener();
                if (videoCallBackListener != null) {
                    videoCallBackListener.onClick(v);
                    mUploadHelper.onScrollStateChanged(videoCallBackListener.vertrial_recycler, 0);
                }
                break;
            case R.id.album_more_tv:

                NewContinuousPlayActivity callBackListener = getVideoCallBackListener();
                if (callBackListener != null) {
                    // The host gets the current album list and the current album id, so its
                    // vertical album list can start on the same album.
                    callBackListener.albumMore(albumList, currentAlbumId);
                    mUploadHelper.onScrollStateChanged(callBackListener.vertrial_album_recycler, 0);
                }
                break;
        }
    }

    /**
     * Fills the title, elapsed publish time, share info and hot count for one video. The publish
     * stamp must be a numeric string, because it is parsed with Long.valueOf.
     */
    @Override
    public void showVideoInfoNew(RetDataBean videoEntity) {
        if (ll_layout_title_hot == null) return;

        String title = videoEntity.getSpecialBaseInfo().getTitle();
        ll_layout_title_hot.setVisibility(View.VISIBLE);
        tv_news_title.setText(title);
        String date = videoEntity.getSpecialBaseInfo().getPublishTimeStamp();
        if (!TextUtils.isEmpty(date)) {
            txt_news_date.setText(TimeUtils.getElapsedTimeStr2(Long.valueOf(date)));
        }

        // Share info is replaced only when other info is present. Otherwise the value from the
        // collection list stays.
        if (videoEntity != null && videoEntity.getOtherInfo() != null) {
            shareInfo = videoEntity.getOtherInfo().getShareInfo();
        }
        // Without other info the hot count is hidden.
        if (videoEntity.getOtherInfo() != null && !TextUtils.isEmpty(videoEntity.getOtherInfo().getHotNum())) {
            mTxtHot.setVisibility(View.VISIBLE);
            mTxtHot.setText(Utils.getWhitchCount(videoEntity.getOtherInfo().getHotNum() + "", "热度"));
        } else {
            mTxtHot.setVisibility(View.GONE);
        }
    }

    /**
     * dataList must not be null, since its size is read at once. This method only shows the album
     * section and never hides it; hideAlbum does that. The current album id is passed to the
     * adapter only when the adapter is first created.
     */
    @Override
    public void showAlbumNew(List<RetDataBean> dataList, int index) {
        if (isFinishing() || album_recyclerview == null) return;

        this.albumList = dataList;
        this.currentAlbumIndex = index;
        if (this.albumList.size() > 0) {
            album_rl.setVisibility(View.VISIBLE);
        }

        if (albumAdapter == null) {
            albumAdapter = new ContinuousAlbumAdapterNew(this.albumList, mActivity, this);
            albumAdapter.setCurrentAlbumId(currentAlbumId);
            album_recyclerview.setAdapter(albumAdapter);
        } else {
            albumAdapter.resetData(this.albumList);
        }

        // An index of -1 leaves the row where it is.
        if (index == -1) return;

        albumLayoutManager.scrollToPositionWithOffset(this.currentAlbumIndex, albumAdapter.getScrollX());
    }

    @Override
    public void onLoadAlbumFailure(String errorMsg) {

    }


    //切屏滑动到指定视频
    @Override
    public void switchVideo(int vid) {
        if (videoList != null) {
            this.currentVideoIndex = vid;
            shareInfo = videoList.get(this.currentVideoIndex).getOtherInfo().getShareInfo();
            include_article_zhan_collect_circle_layout.setmShareEntity(ShareUtils.buildShareEntity(shareInfo));
            this.currentVideoId = videoList.get(this.currentVideoIndex).getCommonBaseInfo().getValue();
            videoAdapter.setCurrentVideoId(currentVideoId);
            videoAdapter.notifyDataSetChanged();
            videoLayoutManager.scrollToPositionWithOffset(currentVideoIndex, videoAdapter.getScrollX());
            NewContinuousPlayActivity videoCallBackListener = getVideoCallBackListener();
            // The host is told about the switch first, and the event is sent only when that host
            // exists. rseat is vid plus one, so vid 0 is logged as rseat=1.
            if (videoCallBackListener != null) {
                videoCallBackListener.switchVideo(currentVideoIndex, currentVideoId ,shareInfo);
                int i = vid + 1;
                String event = "&page=" + "video." + currentVideoId + "&act=3030&block=play_list&rseat=" + i + "&cont=" + currentVideoId;
                event += getSourceParams();
                RSDataPost.shared().addEvent(event);
            }

        }

    }


    //对当前推荐的专辑进行切屏
    @Override
    public void switchAlbum(int aid) {
        if (albumList != null && aid < albumList.size()) {
            RetDataBean dataBean = albumList.get(aid);
            if (dataBean == null) return;
            // Picking the album that is already current does nothing, so the host is not told
            // again and no duplicate event is sent.
            if (!TextUtils.isEmpty(currentAlbumId) && currentAlbumId.equals(dataBean.getCommonBaseInfo().getValue())) {
                return;
            }
            currentAlbumId = dataBean.getCommonBaseInfo().getValue();
            currentAlbumIndex = aid;
            albumAdapter.setCurrentAlbumId(currentAlbumId);
            albumAdapter.notifyDataSetChanged();
            albumLayoutManager.scrollToPositionWithOffset(currentAlbumIndex, albumAdapter.getScrollX());
            NewContinuousPlayActivity videoCallBackListener = getVideoCallBackListener();
            if (videoCallBackListener != null) {
                videoCallBackListener.switchAlbum(currentAlbumIndex, currentAlbumId);
                // Unlike the play-list event, rseat here is the 0-based index itself, so aid 2 is
                // logged as rseat=2. This event has no act field.
                String event = "&page=" + "video." + currentVideoId + "&block=more-wonderful&rseat=" + aid + "&cont=" + currentAlbumId;
                event += NewContinuousPlayActivity.getSourceParams(mActivity);
                RSDataPost.shared().addEvent(event);
            }

        }

    }


    @Override
    public void hideAlbum() {
        if (album_rl == null)
            return;
        album_rl.setVisibility(View.GONE);
    }


    /**
     * The sport number falls back to an empty string when the entity has no sport info. The header
     * key is "dianbo" followed by the id, so id 123 gives "dianbo123".
     */
    private void bindHeaderLayoutData() {
        String SportId = "";
        if (mNewsVideoEntity.getRetData().getSportNumberInfo() != null) {
            SportId = mNewsVideoEntity.getRetData().getSportNumberInfo().getSportNo();
        }
        if (mIncludeLayoutUpHeader != null) {
            mIncludeLayoutUpHeader.loadHeaderData(SportId, "dianbo" + this.currentVideoId, "player", getSourceParams());
        }
    }

    /**
     * Returns an empty string for any other host, so adding it to an event string changes nothing.
     */
    private String getSourceParams() {
        if (getVideoCallBackListener() != null) {
            return NewContinuousPlayActivity.getSourceParams(mActivity);
        }
        return "";
    }




    /**
     * Asks the host to play its ad, then sets the share entity built from this entity's other
     * info. That entity replaces the one set from the collection list.
     */
    private void bindRelativeLayoutData() {
        playAd();
        if (mNewsVideoEntity.getRetData().getOtherInfo() != null) {
            ShareEntity entity = ShareUtils.buildShareEntity(mNewsVideoEntity.getRetData().getOtherInfo().getShareInfo());
            setShareVideoData(entity);
        }
    }

    /**
     * Clears the bottom label and turns load-more off before a new first page is requested. The
     * sport name is passed only when sport info exists, and the sport number defaults to an empty
     * string.
     */
    private void loadNewsRecommend() {
        if (isFinishing()) return;
        tv_news_bottom.setVisibility(View.GONE);
        refreshLayout.setIsEnableLoadMore(false);
        String sportNo = "";
        if (mNewsVideoEntity.getRetData().getSportNumberInfo() != null) {
            sportNo = mNewsVideoEntity.getRetData().getSportNumberInfo().getSportNo();
            if (mvpPresenter != null) {
                mvpPresenter.setSportName(mNewsVideoEntity.getRetData().getSportNumberInfo().getSportName());
            }
        }
        if (mvpPresenter != null) {
            mvpPresenter.setSportNo(sportNo);
            mvpPresenter.setVideoId(currentVideoId);
            mvpPresenter.refreshData();
        }
    }


    @Override
    public void setShareVideoData(ShareEntity entity) {
        include_article_zhan_collect_circle_layout.setmShareEntity(entity);
    }


    /**
     * Sets the bar's key to the same "dianbo" id as the header, with type "1" and article type
     * "V", then gives it the entity's base and other info.
     */
    private void bindPressCollectLayoutData() {
        if (include_article_zhan_collect_circle_layout == null) {
            return;
        }
        include_article_zhan_collect_circle_layout.setType("dianbo" + this.currentVideoId, "1");
        include_article_zhan_collect_circle_layout.setmArticleType("V");
        include_article_zhan_collect_circle_layout.setData(mNewsVideoEntity.getRetData().getCommonBaseInfo(), mNewsVideoEntity.getRetData().getOtherInfo());
    }

    /**
     * Playback order when a video ends: the next video in the collection, then the recommended
     * video, then the next album. With an album index of -1 (no current album) the next album is
     * the first one.
     */
    public void onVideoComplete() {
        // The index moves past the finished video before the check. For example, with 3 videos and
        // index 2 it becomes 3, fails the check, and playback falls through to the recommendation.
        currentVideoIndex++;
        //存在就播放下一个
        if (videoList != null && currentVideoIndex <= videoList.size() - 1) {
            switchVideo(currentVideoIndex);
            return;
        }
        //播放推荐
        if (recommendAdapter != null) {
            RelatedArticleListBean recommendAlbum = recommendAdapter.getRecommendVideo();
            if (recommendAlbum != null) {
                showPlayEndRecommend(recommendAlbum);
                return;
            }
        }

        //播放下一个专辑
        currentAlbumIndex++;
        if (albumList != null && currentAlbumIndex <= albumList.size() - 1) {
            switchAlbum(currentAlbumIndex);
        }
    }

    private void showPlayEndRecommend(RelatedArticleListBean recommendAlbum) {
        NewContinuousPlayActivity videoCallBackListener = getVideoCallBackListener();
        if (videoCallBackListener != null) {
            videoCallBackListener.showPlayEndRecommend(recommendAlbum);
        }
    }

    /**
     * Runs only while the collection row is visible. It scrolls by the information section's
     * measured height plus 10 pixels, which brings the collection row to the top.
     */
    public void scroolFirstPosition() {
        if (videos_rl.getVisibility() == View.VISIBLE) {
            int width = video_information_rl.getMeasuredHeight();
            mSSScrollView.smoothScrollTo(0, width + 10);

        }
    }

    public void setCommentCount(String commentcount) {
        include_article_zhan_collect_circle_layout.setCommentCount(commentcount);
    }

    /**
     * Returns 0 until the first album list has created the adapter.
     */
    public int getAlbumCount() {
        if (albumAdapter != null) {
            return albumAdapter.getItemCount();
        }
        return 0;
    }

    /**
     * Returns the host cast to NewContinuousPlayActivity, or null when the fragment is detached or
     * hosted elsewhere. Every call into the host checks for that null.
     */
    private NewContinuousPlayActivity getVideoCallBackListener() {
        if (mActivity != null && mActivity instanceof NewContinuousPlayActivity) {
            NewContinuousPlayActivity newsListPayActivity = (NewContinuousPlayActivity) mActivity;
            return newsListPayActivity;
        }
        return null;
    }
}
