/*
 * Loads a blogger's profile and a paged list of their works over HTTP GET and turns each reply
 * into calls on IBloggerHomePagerView. Both loads first check connectivity through the stored
 * context; without a network they tell the view and send nothing. loadData maps empty pages,
 * server rejections and network failures to an empty view on the first page or to end-of-list
 * handling on later pages. It ends with hideLoadingWork whenever the view is present.
 */
package com.ixsatro.mobile.overseas.phmodule.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.HomePagerInfoEntity;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.phmodule.view.activity.BloggerHomePagerActivity;
import com.ixsatro.mobile.overseas.phmodule.view.activity.IBloggerHomePagerView;
import com.ixsatro.mobile.overseas.phmodule.view.module.bean.HomePagerEntity;

public class MineHomePagerPresenter extends BasePresenter<IBloggerHomePagerView> {

    private Context mContext;
    boolean isFirstResquest;

    public MineHomePagerPresenter(Context mContext, IBloggerHomePagerView mvpView) {
        super(mvpView);
        this.mContext = mContext;
    }

    public void loadData(final String bloggerId, String userId, final String pageNo, final BloggerHomePagerActivity.State state) {
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            mvpView.onNoNetWork("");
            return;
        }
        isFirstResquest = false;
        // Placeholders are filled by plain text replacement: sportNo from bloggerId, vcType from
        // the userId argument, userId from the stored user id, and pageNo as given, with 10 items
        // per page. A null value throws before any request is sent.
        HttpUtils.httpGet("https://user.portal.example/api/follow/getWorksList?sportNo={sportNo}&vcType={type}&userId={userId}&pageNo={pageNo}&pageSize=10"
                .replace("{sportNo}", bloggerId)
                .replace("{type}", userId)
                .replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .replace("{pageNo}", pageNo), null, new HttpUtils.RequestCallBack<HomePagerEntity>() {
            // Each request keeps its own flag, so one request's failure does not drop another's reply.
            boolean isFirstResquest;

            @Override
            public void onSuccess(HomePagerEntity entity) {
                // A reply reaching a callback whose onFailure has already run is dropped. The flag
                // is cleared at the end of each handled reply.
                if (isFirstResquest){
                    return;
                }
                if (mvpView != null) {
                    if (entity != null && entity.isOK()) {
                        // pageNo is compared with the string 1 to detect the first page. An empty
                        // list there shows the empty view; on a later page, for example 3, it
                        // still goes to loadWorkDataSuccess so the view can show the end of the
                        // list.
                        if (entity.getRetData() == null || entity.getRetData().size() == 0) {
                            //没有数据
                            if (TextUtils.equals("1", pageNo)) {
                                //显示第一次数据空页面
                                mvpView.showEmptyView(state, "您还暂时没有发布过作品");
                            } else {
                                //显示到底了
                                mvpView.loadWorkDataSuccess(entity, state);
                            }
                        } else {
                            //有数据
                            mvpView.loadWorkDataSuccess(entity, state);
                        }
                    } else {
                        // For a rejected or missing reply, a later page with an entity is still
                        // passed to loadWorkDataSuccess. loadWorkDataFailure always follows, with
                        // an empty message when there is no entity.
                        if (TextUtils.equals("1", pageNo)) {
                            //显示第一次数据空页面
                            mvpView.showEmptyView(state, "您还暂时没有发布过作品");
                        } else if (entity != null) {
                            //显示到底了
                            mvpView.loadWorkDataSuccess(entity, state);
                        }
                        mvpView.loadWorkDataFailure(entity != null ? entity.getResMessage() : "", state);
                    }
                    mvpView.hideLoadingWork();
                }
                isFirstResquest = false;
            }

            @Override
            public void onFailure(String msg) {
                // Makes any later onSuccess on this callback return at once.
                isFirstResquest = true;
                if (mvpView != null) {
                    if (TextUtils.equals("1", pageNo)) {
                        //显示第一次数据空页面
                        mvpView.showEmptyView(state, "您还暂时没有发布过作品");
                    }
                    mvpView.loadWorkDataFailure(msg, state);
                    mvpView.hideLoadingWork();
                }
            }

            @Override
            public Class getClassType() {
                return HomePagerEntity.class;
            }
        });
    }

    public void loadBlogerData(final String sportNo) {
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            // Without a network only showNetState is called, not hideLoading.
            mvpView.showNetState();
            return;
        }
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        HttpUtils.httpGet("https://user.portal.example/api/follow/getSportNumber?sportNo={sportNo}&userId={userId}"
                .replace("{sportNo}", sportNo)
                .replace("{userId}", userId), null, new HttpUtils.RequestCallBack<HomePagerInfoEntity>() {
            @Override
            public void onSuccess(HomePagerInfoEntity entity) {
                {
                    if (mvpView != null) {
                        if (entity != null && entity.isOK() && entity.getRetData() != null) {
                            HomePagerInfoEntity.RetDataBean retData = entity.getRetData();
                            // An empty sportNo forces status 1 on the returned data before the
                            // view sees it.
                            if (TextUtils.isEmpty(sportNo)) {
                                retData.setStatus("1");
                            }
                            mvpView.onLoadBlogerSuccess(retData);
                            mvpView.hideEmptyView();
                        } else {
                            // Only a reply that arrives but is unusable shows the error state. A
                            // network failure reports failure and hides loading without it.
                            mvpView.onLoadBlogerFailure();
                            mvpView.showErrorState();
                        }
                        mvpView.hideLoading();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mvpView != null) {
                    mvpView.onLoadBlogerFailure();
                    mvpView.hideLoading();
                }
            }

            @Override
            public Class getClassType() {
                return HomePagerInfoEntity.class;
            }
        });
    }
}
