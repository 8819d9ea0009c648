/*
 * Six integer codes, 1 to 6, for the overlay's network and device-search states.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.overlay;

public interface DlnaState {
    int NO_CONNECT_WIFI = 1;
    int SEARCH_DLAN = 2;
    int NO_SEARCH_DLAN = 3;
    int SELECT_DLAN = 4;
    int PHONE_HOT = 5;
    int PHONE_WIFI = 6;
}
