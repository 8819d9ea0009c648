/*
 * Receives the results of OpenMemberPresenter's requests, with one success and one failure method
 * for each kind of request the presenter sends.
 */
package com.ixsatro.mobile.overseas.membermodule.view;

import com.android.billingclient.api.Purchase;
import com.ixsatro.mobile.common.entity.IsRenewEntity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpView;
import com.ixsatro.mobile.overseas.membermodule.entity.GoogleBuyShopEntity;
import com.ixsatro.mobile.overseas.membermodule.entity.GoogleVerifyEntity;
import com.ixsatro.mobile.overseas.membermodule.entity.ShopInfoEntity;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;

public interface OpenMemberView extends BaseMvpView {
    public void onGetADSuccess(SportAdEntity adEntity);
    /**
     * Carries either a transport error or the ad entity's resMessage.
     */
    public void onGetADFailure(String error);

    public void onGetRenewStatusInfoSuccess(IsRenewEntity isRenewEntity);
    /**
     * Gets either a transport error or resMessage, including when business data is missing or
     * bizCode is not "0".
     */
    public void onGetRenewStatusInfoFailure(String error);

    public void onGetShopInfoSuccess(ShopInfoEntity shopInfoEntity);
    public void onGetShopInfoFailure(String error);

    public void onGetGoogleBuyShopSuccess(GoogleBuyShopEntity googleBuyShopEntity);
    /**
     * resCode is a business code, a response code, or "-1" when the request itself failed.
     */
    public void onGetGoogleBuyShopFailure(String resCode, String error);
    /**
     * The Purchase is the same object passed to getGooglePayVerify, paired with the server's
     * verification result.
     */
    public void onGetGoogleVerifySuccess(Purchase purchase, GoogleVerifyEntity googleVerifyEntity);
    public void onGetGoogleVerifyFailure(String error);
}
