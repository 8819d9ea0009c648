/*
 * Loads the rank menu for a fragment's view. It picks a URL from the shared menu config, fetches a
 * RankMenuEntity over HTTP, and hands the entries to the DataView or signals failure. Config is
 * read from static fields on SSApplication, so setData depends on what other code left there. A
 * valid response is also stored in SSApplication.rankDataConfig and cached as JSON under the key
 * "rankMenu".
 */
package com.ixsatro.mobile.overseas.maindata.presenter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.entity.RankMenuEntity;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.maindata.listener.DataView;
import com.ixsatro.mobile.overseas.net.HttpUtils;

public class DataPresenter extends BasePresenter<DataView> {
    /**
     * Kept between calls and reassigned only when a type "3" entry is found or the value is empty.
     * A later call whose config has no such entry therefore reuses the URL from the previous call.
     */
    private String url;
    private Fragment fragment;

    public DataPresenter(Fragment fragment, DataView mvpView) {
        super(mvpView);
        this.fragment = fragment;
    }

    public void setData() {
        try {
            // The cached config is loaded only when none is in memory. If it is still null or
            // empty, no request is made and the view is told of the failure.
            if (SSApplication.menuConfig == null) {
                CacheUtils.loadLocalMenuConfig();
            }

            if (SSApplication.menuConfig != null && SSApplication.menuConfig.size() > 0) {
                for (int i = 0; i < SSApplication.menuConfig.size(); i++) {
                    // The first entry with type "3" wins; the break stops the scan at that match.
                    if (TextUtils.equals("3", SSApplication.menuConfig.get(i).getType())) {
                        url = SSApplication.menuConfig.get(i).getUrl();
                        break;
                    }
                }
                if (TextUtils.isEmpty(url)) {
                    // Used when no type "3" entry exists or its URL is empty.
                    url = "https://json-global.example/json/config/NewRankMenuConfig.json";
                }
                HttpUtils.httpGet(url,null,new HttpUtils.RequestCallBack<RankMenuEntity>(){

                    @Override
                    public void onSuccess(RankMenuEntity data) {
                        // A missing, not-OK or empty response goes through onFailure, so the view
                        // gets the same onfiled callback as a transport failure.
                        if (data == null || !data.isOK()
                                || data.retData == null || data.retData.isEmpty()) {
                            this.onFailure(null);
                            return;
                        }
                        // The static field holds the same list object that is flagged below, so
                        // the flags are visible through rankDataConfig as well.
                        SSApplication.rankDataConfig = data.retData;
                        for (int i = 0; i < data.retData.size(); i++) {
                            // Every entry is flagged before the view receives the list.
                            data.retData.get(i).setIsppearA(true);
                        }
                        if(mvpView!=null){
                            mvpView.setData(data.retData);
                        }
                        // The whole entity is serialized, not just retData, and only after the
                        // view has been updated.
                        CacheUtils.putJsonStr("rankMenu", JSON.toJSONString(data));
                    }
                    @Override
                    public void onFailure(String error) {
                        if (mvpView != null) {
                            mvpView.onfiled();
                        }
                    }

                    @Override
                    public Class getClassType() {
                        return RankMenuEntity.class;
                    }
                });
            } else if (mvpView != null) {
                mvpView.onfiled();
            }

        } catch (Exception e) {
            // Any exception thrown while building or sending the request is reported to the view
            // as a failure.
            if (mvpView != null) {
                mvpView.onfiled();
            }
        }

    }

}
