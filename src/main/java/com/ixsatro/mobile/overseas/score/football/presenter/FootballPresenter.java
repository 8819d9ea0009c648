/*
 * Loads the day-by-day football match list for FootballView. setData checks connectivity first. It
 * then makes sure the shared menu config in SSApplication is present, loading the local cached
 * copy when it is missing. It takes the URL of the first menu of type "8", falls back to a fixed
 * JSON address, and issues a GET. The view moves from loading to data, no-data or error, and
 * hide() is called before each of these end states.
 */
package com.ixsatro.mobile.overseas.score.football.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.data.MenusBeanData;
import com.ixsatro.mobile.common.entity.DataFootballEndtity;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.score.football.listener.FootballView;

import java.util.List;

public class FootballPresenter extends BasePresenter<FootballView> {
    private Context context;
    public FootballPresenter(FootballView footballView, Context context) {
        super(footballView);
        this.context = context;
    }

    public void setData() {
        // When offline, only showEmpty is called: no loading state and no request.
        if (!RSNetUtils.isNetworkConnected(context)){
            mvpView.showEmpty();
            return;
        }
        mvpView.showLoading();

        // The cache is tried only when the config or its menu list is null; the check below
        // repeats because loading may still leave no menus.
        if (SSApplication.menuGameConfig == null || SSApplication.menuGameConfig.getMenus() == null){
            CacheUtils.loadLocalMenuConfig();
        }
        if (SSApplication.menuGameConfig == null || SSApplication.menuGameConfig.getMenus() == null || SSApplication.menuGameConfig.getMenus().size() <= 0) {
            // showLoading was already called, so the loading state is hidden before reporting no
            // data.
            mvpView.hide();
            mvpView.showNoData();
            return;
        }

        List<MenusBeanData> menus = SSApplication.menuGameConfig.getMenus();
        String url = null;
        // The first type "8" menu wins; any later ones are ignored.
        for (int i = 0; i < menus.size(); i++) {
            if (TextUtils.equals("8", menus.get(i).getType())) {
                url = menus.get(i).getUrl();
                break;
            }
        }
        // This covers both no type "8" menu (url still null) and a menu whose url is empty.
        if (TextUtils.isEmpty(url)){
            url = "http://json-global.scores.example/json/match/date_match.json";
        }
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<DataFootballEndtity>() {

            @Override
            public void onSuccess(DataFootballEndtity dataFootballEndtity) {
                // The view may have been detached by the time the response arrives.
                if (mvpView != null){
                    mvpView.hide();
                    // A null body, null retData or empty retData all count as no data.
                    if (dataFootballEndtity == null || dataFootballEndtity.getRetData() == null || dataFootballEndtity.getRetData().size() == 0){
                        mvpView.showNoData();
                    }else {
                        mvpView.getData(dataFootballEndtity);
                    }
                }


            }

            @Override
            public void onFailure(String s) {
                if (mvpView != null){
                    mvpView.hide();
                    mvpView.showError(s);
                }

            }

            @Override
            public Class getClassType() {
                return DataFootballEndtity.class;
            }
        });
    }
}
