/*
 * Picks the hot-news request URL template from the channel config held in SSApplication and fills
 * in user and device identifiers. getRequestUrl chooses the template, and convertNewsVideoURl
 * substitutes placeholders and switches the action for paging.
 */
package com.ixsatro.mobile.overseas.utils;

import android.text.TextUtils;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.overseas.SSApplication;

public class NewsUrlUtils {
    public static String default_hot_url_static = "http://json.newsfeed.example/json/channel/appHotList_{id}_{pageNum}.json";
    public static String default_hot_url_dynamic = "http://search.newsfeed.example/api/recommend/v1/getHotList?userId=${userId}&uuid=${uuid}&action=home";

    public static String getRequestUrl() {
        UpdateAppEntity.ChannelConfigEntry hotChannelEntry = SSApplication.channelConfigEntry;
        // A null config, or an empty URL of the chosen kind, falls back to the built-in template.
        // isHotDynamic "1" selects the dynamic kind, and any other value the static one.
        if (hotChannelEntry != null) {
            String isHotDynamic = hotChannelEntry.getIsHotDynamic();
            if ("1".equals(isHotDynamic)) {
                if (TextUtils.isEmpty(hotChannelEntry.getHot_url_dynamic())){
                    return default_hot_url_dynamic;
                } else {
                    return hotChannelEntry.getHot_url_dynamic();
                }
            } else {
                if (TextUtils.isEmpty(hotChannelEntry.getHot_url_static())){
                    return default_hot_url_static;
                } else {
                    return hotChannelEntry.getHot_url_static();
                }
            }
        } else {
            return default_hot_url_static;
        }


    }

    public static String convertNewsVideoURl(String option) {
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String ssid = SSPreference.getInstance().getString(SSPreference.PrefID.DLNA_DEV_ID);
        // Only the ${userId} and ${uuid} placeholders are replaced, so a static template keeps its
        // {id} and {pageNum} for the caller. "down" or "up" replaces every "home" in the URL, not
        // only the action value; other options leave it as home.
        String result = getRequestUrl().replace("${userId}", userId).replace("${uuid}", ssid);
        switch (option){
            case "down":
                result = result.replace("home", "down");
                break;


            case "up":
                result = result.replace("home", "up");
                break;
        }

        return result;
    }
}
