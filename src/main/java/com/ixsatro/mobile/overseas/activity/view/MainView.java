package com.ixsatro.mobile.overseas.activity.view;

import com.ixsatro.mobile.common.entity.StartAgreementEntity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpView;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.overseas.membermodule.entity.GoogleVerifyStatusEntity;

/**
 * The main screen as its presenter sees it.
 */
public interface MainView extends BaseMvpView {

    /** The Google subscription check succeeded. */
    void getGoogleVerifySubStatusSuccess(GoogleVerifyStatusEntity result);

    void getGoogleVerifySubStatusFailure(String failInfo);

    /** The privacy agreement must be accepted first. */
    void showAgreementDialog(StartAgreementEntity.AgreementEntity dto);

    /** Refreshes the unread-message dot of the "Mine" tab. */
    void updateRedDot();

    /** Shows the bottom floating ad with the image at url. */
    void showBottomAd(String url);

    void hideBottomAd();

    /** The bottom ad (or its close button) was tapped. */
    void clickBottomAd();

    /** Shows the first-run guide. */
    void ShowGuideView();

    /** Starts the download of a gift animation's files to path. */
    void startDownLoadGift(GIftAllEntity.RetDataBean.GiftDtoBean giftDto, int showTime, String path);
}
