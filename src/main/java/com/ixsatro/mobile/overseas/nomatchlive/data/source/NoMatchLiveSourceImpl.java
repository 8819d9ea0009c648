/*
 * Builds the JSON address of a live id's article detail and fetches it through SSDas, passing the
 * caller's handler along. The address prefix comes from the first
 * SSApplication.articleDetailConfig entry of type "L" when its URL is non-empty, else from a fixed
 * CDN pattern. Each call overwrites the path of SSDasReq.CDN_NO_MATCH_LIVE_GET before the get, so
 * that path is state shared by all calls.
 */
package com.ixsatro.mobile.overseas.nomatchlive.data.source;

import android.text.TextUtils;

import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.nomatchlive.data.NoMatchLiveEntry;

public class NoMatchLiveSourceImpl implements NoMatchLiveSource {
    private static NoMatchLiveSourceImpl instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static NoMatchLiveSourceImpl getInstance() {
        if (instance == null) {
            instance = new NoMatchLiveSourceImpl();
        }
        return instance;
    }

    private NoMatchLiveSourceImpl() {}

    public static SSDasReq CDN_NO_MATCH_LIVE_GET = SSDasReq.CDN_NO_MATCH_LIVE_GET.createSSDasReq(String.format("%s/play/appArticleDetail_",  "https://json-global.cdn.example"), "%s.json", 1, NoMatchLiveEntry.class);

    @Override
    public void getNoMatchLiveInfo(SSHandler handler, String liveId) {
        String api;
        //article-detail接口配置
        if (SSApplication.articleDetailConfig!=null){
            boolean hasConfig = false;
            int configIndex = 0;
            // configIndex stays 0 when no entry matches, but hasConfig is then false, so that
            // index is not used.
            for (int i = 0; i < SSApplication.articleDetailConfig.size(); i++) {
                if("L".equals(SSApplication.articleDetailConfig.get(i).getType())){
                    hasConfig = true;
                    configIndex = i;
                    break;
                }
            }
            // e.g. a configured URL "base/" with liveId "42" gives "base/42.json"; a missing "L"
            // entry or an empty URL falls back to the default pattern.
            api = SSApplication.articleDetailConfig!=null&&hasConfig&&!TextUtils.isEmpty(SSApplication.articleDetailConfig.get(configIndex).getUrl())?
                    SSApplication.articleDetailConfig.get(configIndex).getUrl() + liveId + ".json"
                    : String.format("%s/play/appArticleDetail_%s.json", "https://json-global.cdn.example", liveId);
        }else {
            api = String.format("%s/play/appArticleDetail_%s.json", "https://json-global.cdn.example", liveId);
        }

        SSDasReq.CDN_NO_MATCH_LIVE_GET.setPath(api);

        // A thrown request becomes an onFailed response with -10000 codes, so the handler still
        // learns of it.
        try {
            SSDas.getInstance().get(CDN_NO_MATCH_LIVE_GET, null, handler, true);
        } catch (Exception e) {
            SSHandler.EResp resp = new SSHandler.EResp("", -10000, -10000, "request throw exception");
            handler.onFailed(resp);
        }
    }
}
