/*
 * View contract for the home page, extending RefreshBaseView: besides the same content, error,
 * empty and no-network callbacks as the child view, it receives an interval value and replacement
 * match lists.
 */
package com.ixsatro.mobile.overseas.homeModule.view;

import com.ixsatro.data.HomeResultData;
import com.ixsatro.data.MatchBaseInfoData;
import com.ixsatro.mobile.overseas.activity.base.RefreshBaseView;

import java.util.List;

public interface HomeView extends RefreshBaseView {

    void showPageContent(HomeResultData homeData, boolean isShowDialog, boolean changeTimeType,
                         boolean needAcaheData, boolean isEvent);

    void showRequestError(String errorCode, boolean isShowDialog, boolean isCurrentLoadState);

    void showEmptyPage(boolean isEvent);

    void showNoNetPage(boolean isEvent);

    void showNoNetHintMessage(boolean isEvent);

    void showNoRequestDataError(boolean isEvent);

    /**
     * Takes a boxed Long, so a caller may pass null.
     */
    void showIntervalData(Long interval);

    /**
     * childTabPosition identifies which child tab the match list belongs to.
     */
    void showChangeMatchData(List<MatchBaseInfoData> matchData,int childTabPosition);
}
