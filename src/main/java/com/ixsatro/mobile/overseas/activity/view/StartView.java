package com.ixsatro.mobile.overseas.activity.view;

import com.ixsatro.mobile.common.entity.AppConfigData;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpView;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;

/**
 * The launch screen as its presenter sees it.
 */
public interface StartView extends BaseMvpView {

    /** Shows the loading state while the config is fetched. */
    void initLoadingView();

    /** Drops the pending "ad request took too long" message. */
    void removeReqAdTimeoutMsg();

    /** The config allows the splash ad: request it. */
    void loadStartAd();

    void loadStartAdSuccess(SportAdEntity entity);

    void loadStartFailure(String err);

    /** The app config arrived (fromSp: read from the saved copy rather than the server). */
    void showAppConfigData(AppConfigData data, boolean fromSp);

    /** A forced update is required: the app must not go on. */
    void setForceUpdate(boolean update);

    /** The full-screen login picture config (JSON). */
    void getFullLoginPicSetConfig(String fullLoginPicSetConfig);
}
