/*
 * Builds the request URL for a match's events data. It uses the first "events" entry in
 * SSApplication.matchDataConfig when that entry has a non-empty URL, and a fixed host path
 * otherwise. Without a network connection it clears the view's header and shows a short toast
 * instead.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;

public class GameIntellingencerPresenter extends BasePresenter<GameIntellingGencerView> {

    public GameIntellingencerPresenter(GameIntellingGencerView mvpView) {
        super(mvpView);
    }

    public void loadGameIntellingGencerData(String isms, String matchId) {
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            mvpView.clearHeaderView();
            Toast.makeText(SSApplication.getInstance().getApplicationContext(), "請檢查網絡連接后，刷新重試", Toast.LENGTH_SHORT).show();
            return;
        }

        // Scans for the first config entry whose type is "events"; isTrue records that one was
        // found and temp holds its index.
        boolean isTrue = false;
        int temp = 0;
        if (null != SSApplication.matchDataConfig) {
            for (int i = 0; i < SSApplication.matchDataConfig.size(); i++) {
                if ("events".equals(SSApplication.matchDataConfig.get(i).getType())) {
                    isTrue = true;
                    temp = i;
                    break;
                }
            }
        }


        String requestUrl = "";
        // The configured URL gets matchId plus ".json" appended, and then every "{leagueId}" is
        // replaced by isms. For example, "base/{leagueId}/" with isms 36 and id 9 gives
        // "base/36/9.json".
        if (null != SSApplication.matchDataConfig && isTrue && !TextUtils.isEmpty(SSApplication.matchDataConfig.get(temp).getUrl())) {
            requestUrl = SSApplication.matchDataConfig.get(temp).getUrl() + matchId + ".json";
            requestUrl = requestUrl.replace("{leagueId}", isms);
        } else {
            // The fallback places isms and matchId into a fixed path, so isms 36 and id 9 give
            // .../matchData/36/appMatchInfo_9.json.
            requestUrl = String.format("%s/matchData/%s/appMatchInfo_%s.json", "https://json.matchinfo.example", isms, matchId);
        }
    }


}
