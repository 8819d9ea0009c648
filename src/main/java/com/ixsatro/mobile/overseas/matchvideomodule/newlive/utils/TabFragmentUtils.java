/*
 * Builds the titles and type keys for the live match tabs as two parallel arrays, where index i of
 * each describes the same tab. setLiveTabData picks the source: status code "543" keeps only a
 * comment tab, and any other code copies every entry of SSApplication.matchDataConfig. The
 * hard-coded five-tab arrays stay in place when the config is null or the copy throws. Call
 * setLiveTabData before the getters, which index straight into whichever arrays are current.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.utils;

import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.overseas.SSApplication;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentUtils {

    /**
     * Defaults used until setLiveTabData replaces them; titles and types must keep the same length
     * and order.
     */
    private String[] LiveTabTitles = new String[]{"情報", "指數", "陣容", "賽況", "聊天"};
    private String[] LiveTabType = new String[]{"events", "odds", "data", "view", "comment"};

    //聊天直播
    private String[] LiveOtherTabTitles = new String[]{"聊天"};
    private String[] LiveOtherTabType = new String[]{"comment"};


    public void setLiveTabData(String statusCode){
        try {
            if (TextUtils.equals("543", statusCode)) {
                setLiveOtherTabData();
            } else {
                setData(SSApplication.matchDataConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies each entry's name and type in list order, so an empty list yields zero tabs. A null
     * list changes nothing, and the fields are assigned only after the loop, so an exception such
     * as a null entry leaves the old arrays intact.
     */
    private void setData(List<UpdateAppEntity.JsonConfig> matchDataConfig) {
        if (matchDataConfig != null) {
            try {
                int count = matchDataConfig.size();
                String[] titles = new String[count];
                String[] types = new String[count];

                for (int i = 0; i < count; i++) {
                    titles[i] = matchDataConfig.get(i).getName();
                    types[i] = matchDataConfig.get(i).getType();
                }
                LiveTabTitles = titles;
                LiveTabType = types;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the first config entry whose type is "comment", wrapped in a one-item list; with no
     * such entry or a null config it falls back to the built-in single comment tab.
     */
    private void setLiveOtherTabData() {
        try {
            boolean hasCommit = false;
            if (SSApplication.matchDataConfig != null) {
                for (UpdateAppEntity.JsonConfig item : SSApplication.matchDataConfig) {
                    if (item != null && TextUtils.equals(item.getType(), "comment")) {
                        List<UpdateAppEntity.JsonConfig> list = new ArrayList<>();
                        list.add(item);
                        setData(list);
                        hasCommit = true;
                        break;
                    } else {
                        hasCommit = false;
                    }
                }
            }
            if (!hasCommit) {
                LiveTabTitles = LiveOtherTabTitles;
                LiveTabType = LiveOtherTabType;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getLiveTabCount() {
        return LiveTabTitles.length;
    }

    public String getLiveTabTitles(int position) {
        // position must lie in 0 to getLiveTabCount()-1, else the array access throws.
        return LiveTabTitles[position];
    }

    public String getLiveTabType(int position) {
        return LiveTabType[position];
    }

    /**
     * Returns the field itself, so writing into it changes the tabs.
     */
    public String[] getLiveTabTypes() {
        return LiveTabType;
    }
}
