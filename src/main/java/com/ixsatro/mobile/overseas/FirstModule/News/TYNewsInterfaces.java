/*
 * Callbacks that report news-list results back to whatever displays them: banner and flow data,
 * loaded or appended list pages, network failures, the end id and position of a fetch, and whether
 * a "has new" indicator is shown.
 */
package com.ixsatro.mobile.overseas.FirstModule.News;

import com.ixsatro.mobile.overseas.FirstModule.News.model.TyFlowModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface TYNewsInterfaces {
    void loadBannerSuccess(Object object);

    void showNoNetToast();

    void onGetEndIdCurrentPos(final int mCurrentPos, String mEndId, int rows, String msg);

    /**
     * isLoadMore tells whether newsList is a further page to append or a fresh load.
     */
    void onGetDataDone(final ArrayList<Map<String, Object>> newsList, boolean isLoadMore);

    void showHasNewView();

    void hideHasNewView();

    String getArticleId();

    void onGetDataNoNet(boolean isLoadmore);

    void loadFlowSuccess(List<TyFlowModel> result);

    void onGetSelectTabDone(List<TyFlowModel.TySelectFlowModel> result);

    void setFirstStartId(String startId);
}
