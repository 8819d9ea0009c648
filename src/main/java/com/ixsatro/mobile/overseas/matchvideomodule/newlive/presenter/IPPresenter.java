/*
 * Asks the server for the caller's IP region and tells an IPListener either to show the IP hint or
 * that the check has ended. A reply whose retData.region is exactly "Macau", or a reply with no
 * body or retData, ends with checkIPEnd. No network, a failed request, an exception while sending,
 * or any other region shows the hint.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.presenter;

import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.IpAddressEntity;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.view.IPListener;
import com.ixsatro.mobile.overseas.net.HttpUtils;

public class IPPresenter {

    /**
     * May be null; each callback path checks it before use.
     */
    private IPListener ipListener;

    public IPPresenter(IPListener ipListener){
        this.ipListener = ipListener;
    }

    public void checkIP(){
        try{
            if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
                if(ipListener != null)ipListener.showIPHint();
                return;
            }
            HttpUtils.httpGet("https://user-global.sportsapp.example/api/global/app/ip/address", null, new HttpUtils.RequestCallBack<IpAddressEntity>() {
                @Override
                public void onSuccess(IpAddressEntity data) {
                    // TextUtils.equals is null-safe, so a null region counts as not "Macau" and
                    // shows the hint.
                    if(data != null && data.retData != null && !TextUtils.equals(data.retData.region, "Macau")){
                        if(ipListener != null)ipListener.showIPHint();
                    }else{
                        if(ipListener != null)ipListener.checkIPEnd();
                    }
                }

                @Override
                public void onFailure(String s) {
                    if(ipListener != null)ipListener.showIPHint();
                }

                @Override
                public Class getClassType() {
                    return IpAddressEntity.class;
                }
            });
        }catch (Exception e){
            // Exceptions thrown while building or sending the request also fall back to the hint.
            if(ipListener != null)ipListener.showIPHint();
        }

    }
}
