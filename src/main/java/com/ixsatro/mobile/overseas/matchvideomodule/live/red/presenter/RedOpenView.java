/*
 * Callbacks RedOpenPresenter uses to report a grab's result and to show the cover ad, whose image
 * URL may be empty.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter;

import com.ixsatro.mobile.common.entity.RedResultEntity;

import java.util.List;

public interface RedOpenView {
    void openSuccess(RedResultEntity redResultEntity);

    void openError();

    void showAd(String imgTitle, String imgUrl, List<String> impList);
}
