/*
 * Declares the view contract for the fans screen. It adds nothing to RefreshBaseView, and both
 * FansActivity and FansPresenter are typed on it.
 */
package com.ixsatro.mobile.overseas.fansmodule.view

import com.ixsatro.mobile.overseas.activity.base.RefreshBaseView

interface FansView: RefreshBaseView {

}
