/*
 * A single callback through which the model delivers a list of ad entries.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.presenter;

import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;

import java.util.List;

public interface RSLiveAdCallBack {

    void onAdDone(List<SportAdEntity.RetDataBean.AdmBean> result);
}
