/*
 * Fetches one page of home content for a menu and reports it to a HomeView. When there is no
 * network, it falls back to the JSON cached under the menu name and id. It also requests changed
 * match scores for a set of match ids, and it runs a repeating timer in seconds whose ticks go to
 * the view. The timer's subscription is kept in mDisposable so that cancel can stop it. Each view
 * call first checks mvpView for null.
 */
package com.ixsatro.mobile.overseas.homeModule.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.common.utils.gson.GsonUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.data.ChangeMatchInfoData;
import com.ixsatro.data.HomeResultData;
import com.ixsatro.data.MatchBaseInfoData;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.homeModule.util.HomePageSpUtil;
import com.ixsatro.mobile.overseas.homeModule.view.HomeView;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomePresenter extends BasePresenter<HomeView> {

    private Context context;
    /**
     * Set only by the three-argument constructor. intervalSeconds takes its own provider argument
     * instead of reading this field.
     */
    public LifecycleProvider<Lifecycle.Event> mLifecycleProvider;

    public HomePresenter(HomeView mvpView) {
        super(mvpView);
    }

    public HomePresenter(HomeView mvpView, Context context) {
        this(mvpView);
        this.context = context;
    }

    public HomePresenter(
            HomeView mvpView, Context context, LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        super(mvpView);
        this.context = context;
        this.mLifecycleProvider = lifecycleProvider;
    }

    /**
     * 首页请求数据
     */
    public void getPageContentData(String url, int page, String menuName, String menuId, boolean isRefresh, boolean isFirstLoad, boolean isEmptyRequest, boolean isDuplicate) {
        // With a network, the page is requested from the URL template; without one, the cached
        // copy is used. The four flags decide which view method runs. isFirstLoad and isRefresh
        // choose between an empty page and an error when the result is null, and isDuplicate with
        // isRefresh lets a later offline load reuse the cache.
        boolean networkConnected = RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext());
        if (networkConnected) {
            // With an empty template there is nothing to request, so the view gets
            // showNoRequestDataError and no HTTP call is made.
            if (TextUtils.isEmpty(url)) {
                if (mvpView != null) {
                    mvpView.showNoRequestDataError(isRefresh);
                }
                return;
            }
            // Fills both placeholders. For example, "list?p={pageNum}&m={menu_id}" with page 2 and
            // menuId "7" becomes "list?p=2&m=7".
            String requestUrl = url.replace("{pageNum}", String.valueOf(page)).replace("{menu_id}", String.valueOf(menuId));
            HttpUtils.httpGet(requestUrl, null, new HttpUtils.RequestCallBack<HomeResultData>() {

                @Override
                public void onSuccess(HomeResultData resultData) {
                    // A non-null result is shown with false in the fourth argument, where the
                    // offline path passes true. A null result shows the empty page only on a
                    // first-load refresh; every other case gets an error with a null message.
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
                    // Transport or parse failures pass their message on, unlike the null-result
                    // branch above, which sends null.
                    if (mvpView != null) {
                        mvpView.showRequestError(msg, isRefresh, isFirstLoad);
                    }
                }

                @Override
                public Class<HomeResultData> getClassType() {
                    return HomeResultData.class;
                }
            });
        } else {
            // The cached JSON is parsed only when it is non-empty, so resultData stays null when
            // nothing was stored for this menu.
            String homePageContentData = HomePageSpUtil.getHomePageContentData(menuName, menuId);
            HomeResultData resultData = null;
            if (!TextUtils.isEmpty(homePageContentData)) {
                resultData = GsonUtil.json2Obj(homePageContentData, HomeResultData.class);
            }
            // On a first load, the cache is shown if present; otherwise the empty page appears,
            // never the no-network hint.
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
                // On a later load, cached content is shown only for a duplicate refresh with a
                // cache. For example, isDuplicate true and isRefresh false, or no cache, produce
                // showNoNetHintMessage.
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

    /**
     * 获取变化的赛事比分
     */
    public void getMatchChangeScore(String matchIds) {
        String url = "https://match-global.example/match/score?matchIds={matchIds}";
        // matchIds is substituted unchanged, because String.replace does not URL-encode it.
        url = url.replace("{matchIds}",matchIds);
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<ChangeMatchInfoData>() {
            @Override
            public void onSuccess(ChangeMatchInfoData changeMatchInfoData) {
                // The view is told only about a non-empty list, together with its size. A null
                // body, a null or empty list, and a failure all leave the view untouched.
                if (changeMatchInfoData!=null){
                    List<MatchBaseInfoData> retData = changeMatchInfoData.getRetData();
                    if (retData!=null){
                        int size = retData.size();
                        if (size>0){
                            if (mvpView != null) {
                                mvpView.showChangeMatchData(retData,size);
                            }
                        }
                    }
                }
            }

            @Override
            public Class<ChangeMatchInfoData> getClassType() {
                return ChangeMatchInfoData.class;
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * Holds the subscription of the most recent intervalSeconds call. A second call overwrites it,
     * so cancel then stops only the newer timer.
     */
    private Disposable mDisposable;

    //每隔一段时间执行一次任务
    public void intervalSeconds(long delay, long period, LifecycleProvider<Lifecycle.Event> provider) {
        // Emits 0, 1, 2 and so on, the first after delay seconds and then every period seconds.
        // With delay 0 and period 5, the ticks arrive at 0 s, 5 s and 10 s. Ticks are counted off
        // the main thread and delivered on it, so the view can update widgets directly.
        Observable.interval(delay, period, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.bindToLifecycle())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Captured here because cancel needs it, and subscribe with an Observer
                        // returns nothing.
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The tick count is forwarded as is, so the view sees how many periods
                        // have passed.
                        if (mvpView != null) {
                            mvpView.showIntervalData(aLong);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Both terminal events release the stored subscription through cancel.
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        cancel();
                    }
                });
    }

    /**
     * 取消定时任务
     */
    public void cancel() {
        // Does nothing when no timer was started or it is already disposed, so it may be called
        // repeatedly.
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

}
