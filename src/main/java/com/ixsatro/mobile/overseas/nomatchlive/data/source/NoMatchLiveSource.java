/*
 * Contract for requesting no-match live info by live id, with an SSHandler given the outcome.
 */
package com.ixsatro.mobile.overseas.nomatchlive.data.source;

import com.ixsatro.mobile.common.das.SSHandler;

public interface NoMatchLiveSource {
    void getNoMatchLiveInfo(SSHandler handler, String liveId);
}
