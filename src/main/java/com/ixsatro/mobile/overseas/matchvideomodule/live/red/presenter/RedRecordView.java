/*
 * View for the packet record lists; refreshData receives the list type, so the screen knows which
 * presenter list to read.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red.presenter;

import com.ixsatro.mobile.overseas.activity.base.RefreshBaseView;

public interface RedRecordView extends RefreshBaseView {
    void showLoading();

    void refreshData(int type);

    void showEmpty(String error);
}
