/*
 * Callback for requesting the next page when a list footer triggers loading more.
 */
package com.ixsatro.mobile.overseas.listener;

public interface FooterLoadingMoreListener {
    void loadingMore();
}
