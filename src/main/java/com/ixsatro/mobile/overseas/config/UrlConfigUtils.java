/*
 * Collects the jsonPath of each section of a match detail response into a map keyed by the three
 * TYPE_ constants, so callers can look up a section's path by key.
 */
package com.ixsatro.mobile.overseas.config;

import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;

import java.util.HashMap;
import java.util.Map;

public class UrlConfigUtils {

    public static final String TYPE_MATCH_VIEW_INFO = "type_match_view_info";
    public static final String TYPE_LINE_UP_INFO = "type_line_up_info";
    public static final String TYPE_INTELLI_GENCE_INFO = "type_intelli_gence_info";

    /**
     * A null dataBean gives an empty map, and a null section leaves its key out so get() returns
     * null for it. A present section with a null jsonPath stores null under its key.
     */
    public static Map<String, String> buildUrlMap(NewMatchDetailEntity.RetDataBean dataBean) {
        Map<String, String> urlMap = new HashMap<>();
        if (dataBean != null) {
            NewMatchDetailEntity.RetDataBean.MatchViewInfoBean matchViewInfoBean = dataBean.matchViewInfo;
            NewMatchDetailEntity.RetDataBean.LineupInfoBean lineupInfoBean = dataBean.lineupInfo;
            NewMatchDetailEntity.RetDataBean.LineupInfoBean intelligenceInfoBean = dataBean.intelligenceInfo;
            if (matchViewInfoBean != null) {
                urlMap.put(TYPE_MATCH_VIEW_INFO, matchViewInfoBean.jsonPath);
            }
            if (lineupInfoBean != null) {
                urlMap.put(TYPE_LINE_UP_INFO, lineupInfoBean.jsonPath);
            }
            if (intelligenceInfoBean != null) {
                urlMap.put(TYPE_INTELLI_GENCE_INFO, intelligenceInfoBean.jsonPath);
            }
        }
        return urlMap;
    }
}
