/*
 * Adds nothing to RefreshBaseView; the gold record screen uses its methods as they are.
 */
package com.ixsatro.mobile.overseas.activity.pay.paygoldlist;

import com.ixsatro.mobile.overseas.activity.base.RefreshBaseView;

public interface PayGoldListView extends RefreshBaseView {
}
