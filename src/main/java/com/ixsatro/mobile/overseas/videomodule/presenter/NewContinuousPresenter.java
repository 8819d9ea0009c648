/*
 * Drives the continuous-play screen by loading an article's detail, then the album it belongs to,
 * and pushing video and album lists to the view. loadArticalDetail records currentVideoId and asks
 * the module for the detail. onLoadNetDataSuccess reads the album id from it and, on the default
 * path (no click flag set), calls onLoadVideoData. onLoadAlbumSuccess then picks the highlighted
 * video and album and posts the current video id on EventBus. The isClickVideo and isClickAlbum
 * flags, set by the caller before a load, decide which parts of the view are rebuilt, kept or
 * hidden.
 */
package com.ixsatro.mobile.overseas.videomodule.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.NewsVideoEntity;
import com.ixsatro.mobile.common.entity.cms.AlbumVideoEntity;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.videomodule.module.NewContinuousModule;
import com.ixsatro.mobile.overseas.videomodule.view.activity.NewContinuousContract;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 连播ftl
 */

public class NewContinuousPresenter implements NewContinuousContract.Presenter {

    private Context mContext;
    /**
     * Album id from the last loaded article detail, normalised to "" when absent.
     */
    private String detailAlbumId;

    private NewContinuousContract.ContinuousView continuousView;
    private NewContinuousModule newContinuousModule;
    private NewsVideoEntity mNewsVideoEntity;
    private String currentAlbumId;
    private String currentVideoId;

    /**
     * Filled with album ids from album_list responses, only on the default path.
     */
    private List<String> albumIdList = new ArrayList<>();//所有专辑的id

    /**
     * When either flag is true the album row is left as it is and only the video side reacts.
     */
    private boolean isClickVideo = false;//点击视频列表
    private boolean isClickAlbum = false;//点击专辑

    public NewContinuousPresenter(Context context, NewContinuousContract.ContinuousView continuousView) {
        this.mContext = context;
        this.continuousView = continuousView;
        newContinuousModule = new NewContinuousModule(this);
    }

    public void setClickVideo(boolean clickVideo) {
        isClickVideo = clickVideo;
    }

    public void setClickAlbum(boolean clickAlbum) {
        isClickAlbum = clickAlbum;
    }

    @Override
    public void loadArticalDetail(String articleId) {
        this.currentVideoId = articleId;
        // currentVideoId is already updated, so without network only a toast is shown and no
        // request starts.
        if (RSNetUtils.isNetworkConnected(mContext)) {
            newContinuousModule.loadNetData(articleId);
        } else {
            if (continuousView != null) {
                continuousView.showToastNONet();
            }
        }
    }

    @Override
    public void onLoadNetDataFailure(String error) {
        continuousView.hideLoading();
        continuousView.hideVideoList(true);
        continuousView.showErrorView();
        continuousView.hideRelativeNews();

        // On the default path a failed detail also hides the album row; after a click it stays
        // visible.
        if (!isClickAlbum && !isClickVideo) {
            continuousView.hideAlbum();
        }
    }

    @Override
    public void onLoadNetDataSuccess(NewsVideoEntity nv) {
        if (continuousView != null) {
            this.mNewsVideoEntity = nv;

            continuousView.onLoadNetDataSuccess(nv);
            if (nv.getRetData() != null)
                continuousView.showVideoInfoNew(nv.getRetData());

            if (nv.getRetData().getCommonBaseInfo() != null) {
                String articleId = nv.getRetData().getCommonBaseInfo().getValue();
                continuousView.setDefaultVideoId(articleId);

                // defaultIfEmpty turns a null or empty album id into "", which onLoadVideoData
                // then reports as an album failure instead of requesting.
                detailAlbumId = StringUtils.defaultIfEmpty(nv.getRetData().getAlbumInfo().getAlbumId(), "");

                // After a click the lists are already on screen, so only the default path fetches
                // the album.
                if (!isClickAlbum && !isClickVideo) {
                    onLoadVideoData(detailAlbumId, true);
                }
            } else {
                continuousView.showErrorView();
            }
        }
    }

    @Override
    public void onLoadAlbumSuccess(AlbumVideoEntity albumVideoEntity) {
        List<RetDataBean> list = null;
        List<RetDataBean> album_list = null;
        if (albumVideoEntity.getRetData() != null) {
            list = albumVideoEntity.getRetData().getArtile_list();
            album_list = albumVideoEntity.getRetData().getAlbum_list();
        }
        int selectIndex = -1;

        // The search runs only on the default path, so after a click selectIndex stays -1. For
        // example, currentVideoId "42" matching the fourth entry gives selectIndex 3 for the
        // highlight.
        if (!isClickAlbum && !isClickVideo && list != null) {
            for (int i = 0; i < list.size(); i++) {
                RetDataBean retDataBean = list.get(i);
                //找到默认Vid点标红
                if (!TextUtils.isEmpty(currentVideoId) && currentVideoId.equals(retDataBean.getCommonBaseInfo().getValue())) {
                    selectIndex = i;
                    break;
                }
            }
        }

        if (list != null && list.size() > 0) {
            if (isClickAlbum || (!isClickAlbum && !isClickVideo)) {
                if (selectIndex != -1) {
                    currentVideoId = list.get(selectIndex).getCommonBaseInfo().getValue();
                }
            }

            if (continuousView != null) {
                continuousView.showVideoListNew(list, selectIndex);
                //获取到连播列表的数据后，默认及播放当前正在播放的状态，防止刷新连播列表后，再次点击第一个连播视频没有及播放状态
                if (isClickAlbum) {
                    // Reloads the detail of currentVideoId so the freshly shown list reflects the
                    // playing video after an album click.
                    loadArticalDetail(currentVideoId);
                }
            }

            //通过eventbus通知评论当前视频id
            EventBus.getDefault().post(new MessageEvent("get_continues_comment", 0, currentVideoId));
        } else {
            // An empty or missing list clears the current video, so setDefaultVideoId below
            // receives "".
            currentVideoId = "";
            if (continuousView != null) {
                // Passes true only on the default path, so the list is hidden there but kept after
                // a click.
                continuousView.hideVideoList(!isClickAlbum && !isClickVideo);//如果点击视频列表/点击专辑隐藏，则不隐藏
            }
        }
        continuousView.setDefaultVideoId(currentVideoId);

        if (!isClickVideo && !isClickAlbum && album_list != null) {
            for (int i = 0; i < album_list.size(); i++) {
                RetDataBean retDataBean = album_list.get(i);
                albumIdList.add(retDataBean.getCommonBaseInfo().getValue());
            }
            if (albumIdList.size() > 0) {
                if (albumIdList.contains(detailAlbumId)) {
                    currentAlbumId = detailAlbumId;
                } else {
                    currentAlbumId = detailAlbumId;
                }
            }
        }
        continuousView.setDefaultAlbumId(currentAlbumId);

        // Reset so the index can be reused for the album highlight.
        selectIndex = -1;
        if (!isClickVideo && !isClickAlbum) {
            if (album_list != null && album_list.size() > 0) {
                for (int i = 0; i < album_list.size(); i++) {
                    RetDataBean retDataBean = album_list.get(i);
                    //找到默认专辑点标红
                    if (currentAlbumId.equals(retDataBean.getCommonBaseInfo().getValue())) {
                        selectIndex = i;
                        break;
                    }
                }
                if (continuousView != null) {
                    continuousView.showAlbumNew(album_list, selectIndex);
                }
            } else {
                if (continuousView != null) {
                    continuousView.hideAlbum();
                }
            }
        }

        if (continuousView != null)
            continuousView.hideLoading();
    }

    @Override
    public void onLoadVideoData(String albumid, boolean isShowLoading) {

        this.currentAlbumId = albumid;

        // An empty or null id skips the request and goes straight to failure with an empty
        // message.
        if (TextUtils.isEmpty(albumid)) {
            onLoadAlbumFailure("");
            return;
        }
        if (RSNetUtils.isNetworkConnected(mContext)) {
            newContinuousModule.loadNetAlbumData(albumid);
        } else {
            if (continuousView != null) {
                continuousView.showToastNONet();
            }
        }
    }

    @Override
    public void onLoadAlbumFailure(String error) {
        if (continuousView != null) {
            continuousView.onLoadAlbumFailure(error);

            // The album row is hidden only on the default path, and the video list follows the
            // same rule.
            if (!isClickAlbum && !isClickVideo)
                continuousView.hideAlbum();
            continuousView.hideVideoList(!isClickAlbum && !isClickVideo);//如果点击视频列表/点击专辑隐藏，则不隐藏
            continuousView.hideLoading();
        }
    }

    @Override
    public void onDetatch() {

    }

    @Override
    public void start() {

    }
}
