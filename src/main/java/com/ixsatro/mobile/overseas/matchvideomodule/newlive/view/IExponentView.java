/*
 * MVP view contract through which a presenter hands an ExponentEntity to the screen.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.view;

import com.ixsatro.mobile.common.entity.live.ExponentEntity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpView;

public interface IExponentView extends BaseMvpView {
    void setData( ExponentEntity exponentEntity);

}
