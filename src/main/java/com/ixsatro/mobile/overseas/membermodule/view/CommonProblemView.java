/*
 * Callbacks the common-problem presenter calls: the parsed entity on success, or the error text on
 * failure.
 */
package com.ixsatro.mobile.overseas.membermodule.view;

import com.ixsatro.mobile.overseas.activity.base.BaseMvpView;
import com.ixsatro.mobile.overseas.membermodule.entity.CommonProblemEntity;

public interface CommonProblemView extends BaseMvpView {
    public void onGetCommonProblemSuccess(CommonProblemEntity result);
    public void onGetCommonProblemFailure(String error);
}
