/*
 * Loads the video match list for one menu tab and pushes the outcome to a VideoDataView.
 * loadGameData resolves the tab's menu from the shared menu config, falling back to the locally
 * cached copy, picks the up or down URL by page type, fills in the menu id and page number and
 * issues a GET whose callback updates loading, refresh, empty and error state. Call setFrist_index
 * before loading so the right tab's menu is used. changeScore separately fetches fresh scores for
 * given match ids and forwards them only when non-empty.
 */
package com.ixsatro.mobile.overseas.score.video.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.data.MenusBeanData;
import com.ixsatro.data.MenusData;
import com.ixsatro.mobile.common.entity.MatchListEntity;
import com.ixsatro.mobile.common.entity.VideoDataEntity;
import com.ixsatro.mobile.common.entity.wx.ChangeMatchListEntity;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.score.video.listener.VideoDataView;

import java.util.List;

public class VideoDataPresenter extends BasePresenter<VideoDataView> {

    private Context mContext;
    private List<MenusData> menus;
    /**
     * Position of this tab inside the type "7" menu group; defaults to the first menu.
     */
    private int frist_index = 0;

    public void setFrist_index(int frist_index) {
        this.frist_index = frist_index;
    }

    public VideoDataPresenter(VideoDataView baseInterface, Context context) {
        super(baseInterface);
        mContext = context;
    }

    /**
     * With no network only the empty state is shown and nothing is requested; isVisible controls
     * whether the loading indicator is shown before the request.
     */
    public void loadGameData(String pageType, String nextId, boolean isVisible) {

        if(!RSNetUtils.isNetworkConnected(mContext)){
            mvpView.showEmpty();
            return;
        }
        if (isVisible) {
            mvpView.showLoading(isVisible);
        }
        // The in-memory config is loaded from the local cache only when absent, then checked again
        // because the cache may have nothing either.
        if (SSApplication.menuGameConfig == null || SSApplication.menuGameConfig.getMenus() == null) {
            CacheUtils.loadLocalMenuConfig();
        }
        if (SSApplication.menuGameConfig != null && SSApplication.menuGameConfig.getMenus() != null) {
            if (SSApplication.menuGameConfig.getMenus().size() > 0) {
                List<MenusBeanData> menusBeans = SSApplication.menuGameConfig.getMenus();
                for (int j = 0; j < menusBeans.size(); j++) {
                    String type = menusBeans.get(j).getType();
                    // Takes the first top-level group whose type is "7"; if none matches, menus
                    // keeps whatever value it held from an earlier call.
                    if (TextUtils.equals("7", type)) {
                        menus = menusBeans.get(j).getMenus();
                        break;
                    }
                }
                if (menus != null && menus.size() > 0) {
                    try {
                        // An index past the end of menus, or a pageType other than "page_up" or
                        // "page_down" leaving url null, throws inside this try and the catch below
                        // ends the call with no request and no view update.
                        String menu_id = menus.get(frist_index).getMenuId();
                        String url = null;
                        if (pageType.equals("page_up")) {
                            url = menus.get(frist_index).getUpUrl();
                        } else if (pageType.equals("page_down")) {
                            url = menus.get(frist_index).getUrl();
                        }
                        // Both placeholders are filled by plain text replacement, e.g. a template
                        // ending "/{menu_id}/{pageNum}" with menu id "12" and nextId "3" becomes
                        // ".../12/3".
                        url = url.replace("{menu_id}", menu_id).replace("{pageNum}", nextId) ;
                        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<VideoDataEntity>() {
                            @Override
                            public void onSuccess(VideoDataEntity result) {
                                // The callback may arrive after the view is gone, so it does
                                // nothing when there is no view.
                                if (mvpView == null)
                                    return;
                                mvpView.dissmissLoading();
                                mvpView.refreshComplete();
                                // A response that is OK but has an empty list counts as no data,
                                // not as an error; a null or non-OK result shows its message if
                                // any.
                                if (result != null && result.isOK()) {
                                    if (result != null
                                            && result.getRetData() != null
                                            && result.getRetData().getList() != null
                                            && result.getRetData().getList().size() > 0) {
                                        mvpView.hideEmpty();
                                        {
                                            //需要去掉date_title不为空的
                                            VideoDataEntity gameDataEntity = fillterGameData(result);
                                            mvpView.loadLiveDataSuccess(gameDataEntity);
                                        }
                                    } else {
                                        mvpView.showNoData();
                                    }
                                } else {
                                    mvpView.refreshComplete();
                                    mvpView.showError(result != null ? result.getResMessage() : null);
                                }
                            }
                            @Override
                            public void onFailure(String msg) {
                                if (mvpView == null)
                                    return;
                                mvpView.dissmissLoading();
                                mvpView.refreshComplete();
                                mvpView.showError(msg);
                            }
                            @Override
                            public Class getClassType() {return VideoDataEntity.class;}
                        });
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    public void changeScore(String mid) {
        // The match id string goes into the query unchanged, so several ids must already be joined
        // by the caller.
        String url = "https://match-global.example/match/score?matchIds={matchIds}".replace("{matchIds}", mid);
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<ChangeMatchListEntity>() {

            @Override
            public void onSuccess(ChangeMatchListEntity result) {
                if (mvpView == null)
                    return;
                // Empty score lists are not forwarded, and failures are ignored, so the view keeps
                // its current scores in both cases.
                if (result.getRetData() == null || result.getRetData().size() == 0)
                    return;
                mvpView.getChangeScore(result.getRetData());
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public Class getClassType() {
                return ChangeMatchListEntity.class;
            }
        });
    }

    /**
     * Removes, in place, every entry whose date_title is non-empty and returns the same entity.
     * For [A titled, B, C titled]: A is removed and i steps back to recheck index 0, B stays, then
     * C is removed, leaving [B].
     */
    private VideoDataEntity fillterGameData(VideoDataEntity gameDataEntity) {
        List<MatchListEntity> matchListEntities = gameDataEntity.getRetData().getList();
        for (int i = 0; i < matchListEntities.size(); i++) {
            if (!TextUtils.isEmpty(matchListEntities.get(i).getDate_title())) {
                // After a removal the next entry shifts into slot i, so i is decremented to check
                // that slot again.
                matchListEntities.remove(i);
                i--;
            }
        }
        return gameDataEntity;
    }
}
