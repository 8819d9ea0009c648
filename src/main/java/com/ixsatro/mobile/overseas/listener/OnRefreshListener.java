/*
 * Refresh callbacks: one at start, telling whether the header triggered it, and one at completion,
 * carrying the finished RefTableView.
 */
package com.ixsatro.mobile.overseas.listener;

import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;

public interface OnRefreshListener {
    void onStartRefresh(boolean isFromHeader);
    void onRefreshComplete(RefTableView mRefTableView);
}
