/*
 * Defines what the profile edit presenter calls back on its view: loading dialog, update success
 * with field flag, update failure, avatar upload URL.
 */
package com.ixsatro.mobile.overseas.phmodule.view.activity;

import com.ixsatro.mobile.overseas.activity.base.BaseMvpView;

public interface IHomePagerEditView extends BaseMvpView {

    void showDialog(String msg);

    void closeLoadingDialog();

    /**
     * flag tells which field changed; HomePagerEditActivity uses 1 to 5.
     */
    void updateSuccess(int flag, String result, String text);

    void updateError();

    void uploadSuccess(String url);
}
