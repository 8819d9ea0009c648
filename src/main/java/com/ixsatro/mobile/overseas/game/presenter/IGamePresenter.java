/*
 * Loads one page of game list data for the top menu picked by the index given at construction, and
 * hands it to the view. loadGameData checks the network, makes sure the shared menu config on
 * SSApplication is present (falling back to the local cache), builds the request URL from that
 * menu's templates and issues a GET. The callback drives the view's loading, empty, no-data, error
 * and success states. On success the list first goes through fillterGameData, which copies each
 * date header's fields onto the items after it and then removes the headers, so the view receives
 * only content rows that carry their section's date.
 */
package com.ixsatro.mobile.overseas.game.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.NewSubGameEntity;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.game.view.fragment.IGameView;
import com.ixsatro.mobile.overseas.net.HttpUtils;

import java.util.Iterator;
import java.util.List;

public class IGamePresenter extends BasePresenter<IGameView> {
    /**
     * Index into the shared menu list that selects whose URLs and id this presenter uses. It must
     * be a valid index, since get(frist_index) is called whenever the list is non-empty.
     */
    private int frist_index = 0;

    public IGamePresenter(IGameView mvpView, Context context, int firstIndex) {
        super(mvpView);
        mContext = context;
        frist_index = firstIndex;
    }

    private Context mContext;
    /**
     * pageType picks the URL template: "page_up" uses the menu's up URL and "page_down" its plain
     * URL. Any other value leaves url null, so callers must pass one of the two. isShowLoading
     * only controls whether the loading indicator is shown, and whether it is dismissed when no
     * menu config can be found.
     */
    public void loadGameData(String pageType, String pageNum,boolean isShowLoading) {
        // Without a network the view shows its empty state, no request is made and the loading
        // indicator is never shown.
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            mvpView.showEmpty();
            return;
        }
        if(isShowLoading) {
            mvpView.showLoading(isShowLoading);
        }
        // The config is a shared static. When it or its menus are missing, loading the local cache
        // is expected to fill it, which is why the same fields are checked again below instead of
        // using an else.
        if(SSApplication.menuGameConfig ==  null || SSApplication.menuGameConfig.getMenus() ==null){
            // 如果menuGameConfig为空，则加载本地缓存配置
            CacheUtils.loadLocalMenuConfig();
        }
        if(SSApplication.menuGameConfig!= null &&  SSApplication.menuGameConfig.getMenus() != null && SSApplication.menuGameConfig.getMenus().size() > 0) {
            String menuId = SSApplication.menuGameConfig.getMenus().get(frist_index).getMenuId();
            String url = null;
            if (pageType.equals("page_up")) {
                url = SSApplication.menuGameConfig.getMenus().get(frist_index).getUpUrl();
            } else if (pageType.equals("page_down")) {
                url = SSApplication.menuGameConfig.getMenus().get(frist_index).getUrl();
            }
            // Placeholders are replaced literally. For example, a template ending in
            // "/{menu_id}/{pageNum}" with menu id "7" and pageNum "2" ends in "/7/2".
            url = url.replace("{menu_id}", menuId);
            url = url.replace("{pageNum}",pageNum);

            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<NewSubGameEntity>() {
                @Override
                public void onSuccess(NewSubGameEntity responseData) {
                    // The view may have been detached while the request was in flight; after that
                    // the callback does nothing.
                    if (mvpView == null) {
                        return;
                    }
                    mvpView.dissmissLoading();
                    mvpView.refreshComplete();
                    // An OK response with a missing or empty list shows the no-data state. A
                    // non-OK or null response shows the server message as an error, or null when
                    // there is no response at all.
                    if (responseData != null && responseData.isOK()) {
                        if (responseData == null || responseData.getRetData() == null || responseData.getRetData().getList() == null || responseData.getRetData().getList().size() <= 0) {
                            mvpView.showNoData();
                        } else {
                            mvpView.hideEmpty();
                            // 过滤数据
                            NewSubGameEntity newData = fillterGameData(responseData);
                            mvpView.loadLiveDataSuccess(newData);
                        }
                    } else {
                        mvpView.refreshComplete();
                        mvpView.showError(responseData != null ? responseData.getResMessage() : null);
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    if (mvpView == null)
                        return;
                    mvpView.refreshComplete();
                    mvpView.showError(errorMsg);
                }

                @Override
                public Class getClassType() {
                    return NewSubGameEntity.class;
                }
            });
        } else if (isShowLoading) {
            mvpView.dissmissLoading();
        }
    }
    /**
     * Walks the list once in order, treating each item whose display model is "date" as a section
     * header. It marks the header with the sentinel type 99999 and remembers it. Every following
     * item, up to the next header, gets the header's date title, display model, jump URI (when the
     * header has jump info) and a reference to the header. A second pass removes every item of
     * type 99999, including any that arrived with that type. Example: [dateA, x, y, dateB, z]
     * becomes [x, y, z], with x and y linked to dateA and z linked to dateB. Items before the
     * first header are left unchanged.
     */
    private NewSubGameEntity fillterGameData(NewSubGameEntity responseData){
        List<NewSubGameEntity.RetDataBean.ListBean> lists = responseData.getRetData().getList();
        NewSubGameEntity.RetDataBean.ListBean tmp = null;
        for(NewSubGameEntity.RetDataBean.ListBean listBean : lists){
            if(TextUtils.equals("date",listBean.getDisplay_model())){
                listBean.setType(99999);
                tmp = listBean;
                continue;
            }
            if(tmp != null){
                listBean.setDate_title(tmp.getDate_title());
                listBean.setDisplay_model(tmp.getDisplay_model());
                if(tmp.getJumpInfo() != null){
                    listBean.setOriginJumpUri(tmp.getJumpInfo().getIxsatroAndroidUri());
                }
                listBean.setListBean(tmp);
            }
        }
        // 过滤掉所有的事件日期item
        for (Iterator it = lists.iterator(); it.hasNext();) {
            NewSubGameEntity.RetDataBean.ListBean item = (NewSubGameEntity.RetDataBean.ListBean) it.next();
            if (99999 == item.getType()) {
                it.remove();
            }
        }
        return responseData;
    }
}
