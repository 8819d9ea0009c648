/*
 * Holds one callback interface for page loads: rows of key-value maps with a recover flag, a
 * follow-state signal and a no-network signal.
 */
package com.ixsatro.mobile.overseas.FirstModule;

import java.util.ArrayList;
import java.util.Map;

public class TYFMInterfaces {
    public static interface OnGetPageDataInterface {
        void onGetDataDone(ArrayList<Map<String, Object>> dataArray, boolean isRecover);
        void onFollowStateDone();
        void onGetDataNoNet(boolean isRefresh);
    }
}
