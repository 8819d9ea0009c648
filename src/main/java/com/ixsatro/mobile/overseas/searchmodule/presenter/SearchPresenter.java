/*
 * Runs the search screen's two network requests and reports each outcome to the view given at
 * construction. Keyword search checks connectivity first, fills a query URL template with the
 * encoded keyword, stored user ID, device ID, channel and page number, and issues it through
 * SSDas. Hot words are fetched through HttpUtils, with no connectivity check. Every failure path,
 * whether transport, a rejected response or a thrown exception, ends in the matching error method
 * on the view.
 */
package com.ixsatro.mobile.overseas.searchmodule.presenter;

import android.content.Context;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.HotWordEntity;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.searchmodule.activity.ISearchView;

import java.net.URLEncoder;

public class SearchPresenter implements ISearchPresenter{

    /**
     * View that receives every result and error callback; it is set once in the constructor and
     * never replaced.
     */
    private ISearchView<SSHandler.SResp> mSearchView;

    public SearchPresenter(ISearchView<SSHandler.SResp> searchView){
        mSearchView = searchView;
    }
    @Override
    public void searchData(String ch,String keyword,String pageNo) {

        try {
            Context context = SSApplication.mSSAphoneApp.getApplicationContext();
            // Without a connection the URL is never built, and the view gets showNetError rather
            // than onSearchError.
            if (!RSNetUtils.isNetworkConnected(context)) {
                mSearchView.showNetError();
                return;
            }
            // Only the keyword is URL-encoded as UTF-8; the user ID, device ID, channel and page
            // number are inserted into the template as given.
            String url = "http://search.example/api/search/v1/query?q={keyword}&userId={userId}&uuid={uuid}&ch={ch}&pageno={pageno}".replace("{keyword}", URLEncoder.encode(keyword, "UTF-8"))
                    .replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)).replace("{uuid}", SSApp.getInstance().getDeviceID()).replace("{ch}", ch).replace("{pageno}", pageNo);
            SSDas.getInstance().get(url, MainContentNewEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    MainContentNewEntity mainContentEntity = (MainContentNewEntity)sResp.getEntity();
                    // A delivered response still counts as an error unless its result code is
                    // exactly the string "200".
                    if(mainContentEntity.getResCode().equals("200")){
                        mSearchView.onSearchSuccess(sResp);
                    }else{
                        mSearchView.onSearchError();
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    mSearchView.onSearchError();
                }
            });
        } catch (Exception e) {
            // Any exception thrown while building the URL or starting the request is logged and
            // reported to the view as a search error.
            e.printStackTrace();
            mSearchView.onSearchError();
        }
    }

    @Override
    public void loadHotWordData() {
        String url = "http://search.example/api/search/v1/hot/words";
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<HotWordEntity>() {
            @Override
            public void onSuccess(HotWordEntity bean) {
                // A null body and a body that is not OK are both treated like a transport failure.
                if(bean != null && bean.isOK()){
                    mSearchView.onLoadHotWordSuccess(bean.getRetData());
                }else{
                    mSearchView.onloadHotWordFailure();
                }
            }

            @Override
            public void onFailure(String msg) {
                mSearchView.onloadHotWordFailure();
            }

            @Override
            public Class getClassType() {
                return HotWordEntity.class;
            }
        });
    }
}
