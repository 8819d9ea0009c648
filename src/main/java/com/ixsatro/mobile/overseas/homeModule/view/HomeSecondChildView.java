/*
 * View contract for a home child page, extending RefreshBaseView, through which a presenter
 * delivers game results, request errors, empty or no-network states and a no-data error; every
 * state method except showRequestError takes an isEvent flag.
 */
package com.ixsatro.mobile.overseas.homeModule.view;

import com.ixsatro.data.HomeGamesResultData;
import com.ixsatro.mobile.overseas.activity.base.RefreshBaseView;

public interface HomeSecondChildView extends RefreshBaseView {

    /**
     * Receives the loaded game result together with the refresh, time-type, cache and event flags.
     */
    void showPageContent(HomeGamesResultData gamesResultData, boolean isAutoRefresh,
                         boolean changeTimeType, boolean needAcaheData, boolean isEvent);

    void showRequestError(String errorCode, boolean isShowDialog, boolean isCurrentLoadState);

    void showEmptyPage(boolean isEvent);

    void showNoNetPage(boolean isEvent);

    void showNoNetHintMessage(boolean isEvent);

    void showNoRequestDataError(boolean isEvent);

}
