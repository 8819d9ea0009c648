/*
 * Loads a page of games content for a menu and reports it to a HomeSecondChildView, with
 * HomeGamesResultData as the result type. With a network, it fills the URL template and requests
 * it. Without one, it parses the JSON cached under the menu name and id. The same flags pick the
 * view method as in HomePresenter, and each view call first checks mvpView for null.
 */
package com.ixsatro.mobile.overseas.homeModule.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.common.utils.gson.GsonUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.data.HomeGamesResultData;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.homeModule.util.HomePageSpUtil;
import com.ixsatro.mobile.overseas.homeModule.view.HomeSecondChildView;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

public class HomeSecondChildPresenter extends BasePresenter<HomeSecondChildView> {

    /**
     * Set only by the two-argument constructor.
     */
    private Context context;
    public LifecycleProvider<Lifecycle.Event> mLifecycleProvider;

    public HomeSecondChildPresenter(HomeSecondChildView mvpView) {
        super(mvpView);
    }

    public HomeSecondChildPresenter(HomeSecondChildView mvpView, Context context) {
        this(mvpView);
        this.context = context;
    }

    /**
     * 首页请求数据
     */
    public void getPageContentData(String url, int page, String menuName, String menuId, boolean isRefresh, boolean isFirstLoad, boolean isEmptyRequest, boolean isDuplicate) {
        // The page flags route results as follows. isFirstLoad with isRefresh turns a null network
        // result into an empty page. Offline, cached data is used on a first load, or on a later
        // load only when both isDuplicate and isRefresh are true.
        boolean networkConnected = RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext());
        if (networkConnected) {
            // An empty template reports showNoRequestDataError and returns before any request.
            if (TextUtils.isEmpty(url)) {
                if (mvpView != null) {
                    mvpView.showNoRequestDataError(isRefresh);
                }
                return;
            }
            // Replaces {pageNum} with the page number and {menu_id} with menuId. For example, page
            // 3 and menuId "12" turn "g?p={pageNum}&m={menu_id}" into "g?p=3&m=12".
            String requestUrl = url.replace("{pageNum}", String.valueOf(page)).replace("{menu_id}", String.valueOf(menuId));
            HttpUtils.httpGet(requestUrl, null, new HttpUtils.RequestCallBack<HomeGamesResultData>() {

                @Override
                public void onSuccess(HomeGamesResultData resultData) {
                    // A parsed result goes to showPageContent with false in the fourth argument. A
                    // null one is an empty page on a first-load refresh, and otherwise an error
                    // with a null message.
                    if (resultData != null) {
                        if (mvpView != null) {
                            mvpView.showPageContent(resultData, isRefresh, isFirstLoad, false, isEmptyRequest);
                        }
                    } else {
                        if (isFirstLoad) {
                            if (isRefresh) {
                                if (mvpView != null) {
                                    mvpView.showEmptyPage(isRefresh);
                                }
                            } else {
                                if (mvpView != null) {
                                    mvpView.showRequestError(null, isRefresh, isFirstLoad);
                                }
                            }
                        } else {
                            if (mvpView != null) {
                                mvpView.showRequestError(null, isRefresh, isFirstLoad);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // A failure forwards its message, together with the refresh and first-load
                    // flags, so the view can tell which load failed.
                    if (mvpView != null) {
                        mvpView.showRequestError(msg, isRefresh, isFirstLoad);
                    }
                }

                @Override
                public Class<HomeGamesResultData> getClassType() {
                    return HomeGamesResultData.class;
                }
            });
        } else {
            // resultData stays null unless a non-empty cached JSON string exists for this menu
            // name and id.
            String homePageContentData = HomePageSpUtil.getHomePageContentData(menuName, menuId);
            HomeGamesResultData resultData = null;
            if (!TextUtils.isEmpty(homePageContentData)) {
                resultData = GsonUtil.json2Obj(homePageContentData, HomeGamesResultData.class);
            }
            // On a first load without a network, the cache is shown if present; otherwise the
            // empty page appears.
            if (isFirstLoad) {
                if (resultData != null) {
                    if (mvpView != null) {
                        mvpView.showPageContent(resultData, isRefresh, isFirstLoad, true, isEmptyRequest);
                    }
                } else {
                    if (mvpView != null) {
                        mvpView.showEmptyPage(isRefresh);
                    }
                }
            } else {
                // On a later offline load, only a duplicate refresh with a cache shows content.
                // Every other combination, for example a load with isRefresh false, produces the
                // no-network hint.
                if (isDuplicate) {
                    if (isRefresh) {
                        if (resultData != null) {
                            if (mvpView != null) {
                                mvpView.showPageContent(resultData, isRefresh, isFirstLoad, true, isEmptyRequest);
                            }
                        } else {
                            if (mvpView != null) {
                                mvpView.showNoNetHintMessage(isRefresh);
                            }
                        }
                    } else {
                        if (mvpView != null) {
                            mvpView.showNoNetHintMessage(isRefresh);
                        }
                    }
                } else {
                    if (mvpView != null) {
                        mvpView.showNoNetHintMessage(isRefresh);
                    }
                }
            }
        }
    }

}
