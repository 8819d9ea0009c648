/*
 * Supplies tab counts, titles and types for match pages in live and playback states, for football
 * and for other sports. Most accessors read the matching list held statically on SSApplication
 * when it is non-null and non-empty, and otherwise fall back to the built-in arrays on this
 * instance. Live football tabs work differently: setLiveTabData copies
 * SSApplication.matchDataConfig into LiveTabTitles and LiveTabType and may add an assistant tab.
 * Only getMatchAssistant loads that assistant from preferences, so it must run before
 * setLiveTabData for the extra tab to appear. Static helpers find the index of a default menu
 * entry in a list.
 */
package com.ixsatro.mobile.overseas.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixsatro.data.MenusBeanData;
import com.ixsatro.data.MenusData;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.overseas.SSApplication;

import java.util.List;

public class TabFragmentUtils {
    /**
     * Default live titles. Index i here and in LiveTabType describes the same tab, and
     * setLiveTabData replaces both arrays together so their lengths stay equal.
     */
    public String[] LiveTabTitles = {"赛况", "情报", "阵容", "聊天"};//直播状态tab标题
    private String[] LiveTabType = {"view", "events", "data", "comment"};//直播状态tab类型
    private int liveTabCount;//直播状态一共有几个tab
    private int backPlayTabCount;//回放状态一共有几个tab
    private String[] BackPlayTabTitles = {"情報", "指數", "陣容", "賽況"};//回放状态tab标题
    private String[] BackPlayTabType = {"events", "odds", "data", "view"};//回放状态tab类型
    private int NoFootballBackplayTabCount;//其他赛事回看一共有几个tab
    public String[] NoFootballLiveTabTitles = {"赛况","聊天"};//其他赛事直播状态tab标题
    public String[] NoFootballLiveTabType = {"view","comment"};//其他赛事直播状态tab类型
    public String[] NoFootballBackplayTabTitles = {"赛况","评论"};//其他赛事回看状态tab标题
    public String[] NoFootballBackplayTabType = {"view","comment"};//其他赛事回看状态tab类型
    /**
     * Stays null until getMatchAssistant finds saved JSON; setLiveTabData treats null as meaning
     * no assistant tab.
     */
    UpdateAppEntity.MatchAssistant matchAssistant;


    private int noFootballLiveTabCount;

    /**
     * 判断是否有聊天室
     *
     * @return
     */
    public boolean isAbleLiveChat() {
        if (SSApplication.matchDataConfig!=null){
            // Returns true as soon as one configured live tab has type "comment", and false when
            // the list is null or has no such tab.
            for (int i = 0; i < SSApplication.matchDataConfig.size(); i++) {
                if ("comment".equals(SSApplication.matchDataConfig.get(i).getType()))
                    return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the arrays only when SSApplication.matchDataConfig is non-null; otherwise the
     * previous or built-in arrays stay. The assistant tab is appended last, with type "aiqiu",
     * only when all of these hold: leagueIds is non-empty, an assistant is loaded, its display
     * flag is "1", and its display league id string contains leagueIds as a substring. For
     * example, three configured tabs with all conditions met give four tabs.
     */
    public void setLiveTabData(String leagueIds) {
        if (SSApplication.matchDataConfig != null) {
            int liveTabTitleLength = SSApplication.matchDataConfig.size();
            if (TextUtils.isEmpty(leagueIds) || matchAssistant == null || !"1".equals(matchAssistant.getDisplay())||!matchAssistant.getDisplayLeagueId().contains(leagueIds)) {
                LiveTabTitles = new String[liveTabTitleLength];
                LiveTabType = new String[liveTabTitleLength];
                setTabName(liveTabTitleLength);
            } else {
                liveTabTitleLength += 1;
                LiveTabTitles = new String[liveTabTitleLength];
                LiveTabType = new String[liveTabTitleLength];
                setTabName(liveTabTitleLength - 1);
                LiveTabTitles[liveTabTitleLength-1] = matchAssistant.getName();
                LiveTabType[liveTabTitleLength-1] = "aiqiu";
            }
        }
    }


    /**
     * Fills the first liveTabTitleLength slots from matchDataConfig in order. The caller sizes the
     * arrays, and leaves the last slot free when an assistant tab is added.
     */
    private void setTabName(int liveTabTitleLength) {
        for (int i = 0; i < liveTabTitleLength; i++) {
            LiveTabTitles[i] = SSApplication.matchDataConfig.get(i).getName();
            LiveTabType[i] = SSApplication.matchDataConfig.get(i).getType();
        }
    }

    public UpdateAppEntity.MatchAssistant getMatchAssistant() {
        // A blank preference leaves any earlier matchAssistant in place rather than clearing it.
        String json = SSPreference.getInstance().getString(SSPreference.PrefID.AIQIU_ASSISTANT);
        if (!TextUtils.isEmpty(json))
        matchAssistant = JSON.parseObject(json, UpdateAppEntity.MatchAssistant.class);
        return matchAssistant;
    }

    public int getLiveTabCount() {//获得tab一共多少个
        // Counts whatever arrays setLiveTabData last installed, or the four built-in tabs if it
        // never rebuilt them.
        liveTabCount = LiveTabTitles.length;
        return liveTabCount;
    }

    /**
     * index must be below getLiveTabCount(); there is no bounds check.
     */
    public String getLiveTabTitles(int index) {//获得对应位置的数据
        return LiveTabTitles[index];
    }
    public String getLiveTabType(int index) {//获得对应位置type
        return LiveTabType[index];
    }
    /**
     * The size of matchReviewDataConfig when it is non-empty, else the built-in array length.
     */
    public int getBackPlayTabCount() {//返回tab个数
        if (SSApplication.matchReviewDataConfig!=null&&SSApplication.matchReviewDataConfig.size()>0)
            return SSApplication.matchReviewDataConfig.size();
        backPlayTabCount = BackPlayTabTitles.length;
        return backPlayTabCount;
    }

    /**
     * Uses the same source test as getBackPlayTabCount, so counts and index lookups agree as long
     * as the config list does not change between calls.
     */
    public String getBackPlayTabTitles(int index) {
        if (SSApplication.matchReviewDataConfig!=null&&SSApplication.matchReviewDataConfig.size()>0)
            return SSApplication.matchReviewDataConfig.get(index).getName();
        return BackPlayTabTitles[index];
    }
    public String getBackPlayTabType(int index) {
        if (SSApplication.matchReviewDataConfig!=null&&SSApplication.matchReviewDataConfig.size()>0)
            return SSApplication.matchReviewDataConfig.get(index).getType();
        return BackPlayTabType[index];
    }

    /**
     * 其他赛事 判断是否有聊天室
     *
     * @return
     */
    public boolean isAbleNoFootballLiveChat() {
        if (SSApplication.NewOtherMatchDataConfig!=null){
            for (int i = 0; i < SSApplication.NewOtherMatchDataConfig.size(); i++) {
                if ("comment".equals(SSApplication.NewOtherMatchDataConfig.get(i).getType()))
                    return true;
            }
        }
        return false;
    }
    /**
     * 非足球赛事直播一共有几个tab
     *
     */
    public int getNoFootballLiveTabCount() {
        // Same pattern as the playback accessors, but reads NewOtherMatchDataConfig and falls back
        // to the two-entry live arrays.
        if (SSApplication.NewOtherMatchDataConfig!=null&&SSApplication.NewOtherMatchDataConfig.size()>0)
            return SSApplication.NewOtherMatchDataConfig.size();
        noFootballLiveTabCount = NoFootballLiveTabTitles.length;
        return noFootballLiveTabCount;
    }

    /**
     * 非足球赛事直播tab标题
     */
    public String getNoFootballLiveTabTitles(int index){
        if (SSApplication.NewOtherMatchDataConfig!=null&&SSApplication.NewOtherMatchDataConfig.size()>0)
            return SSApplication.NewOtherMatchDataConfig.get(index).getName();
        return  NoFootballLiveTabTitles[index];
    }

    /**
     * 非足球赛事直播tab类型
     */
    public String geNoFootballLiveTabType(int index){
        if (SSApplication.NewOtherMatchDataConfig!=null&&SSApplication.NewOtherMatchDataConfig.size()>0)
            return SSApplication.NewOtherMatchDataConfig.get(index).getType();
        return NoFootballLiveTabType[index];
    }


    /**
     * 非足球赛事回看一共有几个tab
     *
     */
    public int getNoFootballTabCount() {
        // Reads NewOtherMatchReviewDataConfig and falls back to the two-entry playback arrays; the
        // title and type getters below use the same test.
        if (SSApplication.NewOtherMatchReviewDataConfig!=null&&SSApplication.NewOtherMatchReviewDataConfig.size()>0)
           return SSApplication.NewOtherMatchReviewDataConfig.size();
        NoFootballBackplayTabCount = NoFootballBackplayTabTitles.length;
        return NoFootballBackplayTabCount;
    }

    /**
     * 非足球赛事回看tab标题
     */
    public String getNoFootballTabTitles(int index){
        if (SSApplication.NewOtherMatchReviewDataConfig!=null&&SSApplication.NewOtherMatchReviewDataConfig.size()>0)
            return SSApplication.NewOtherMatchReviewDataConfig.get(index).getName();
        return NoFootballBackplayTabTitles[index];
    }

    /**
     * 非足球赛事回看tab类型
     */
    public String getNoFootballTabType(int index){
        if (SSApplication.NewOtherMatchReviewDataConfig!=null&&SSApplication.NewOtherMatchReviewDataConfig.size()>0)
            return SSApplication.NewOtherMatchReviewDataConfig.get(index).getType();
        return NoFootballBackplayTabType[index];
    }


    /**
     * 找出哪个默认显示
     * @param fragmentList
     * @param leagueId
     * @return
     */
    public static   int getTabDataTopDefaultShowMenu(List<UpdateAppEntity.RankMenuEntry> fragmentList,String leagueId) {
        // With an empty leagueId, returns the first index whose is_default is "1". Otherwise it
        // returns the first index whose league id equals leagueId and ignores is_default. No
        // match, an empty list or an exception gives 0; for example, league ids A, B, C with
        // leagueId "B" give 1.
        int  result = 0;  // 就默认0
        try {
        if (fragmentList != null && fragmentList.size() > 0) {
            for (int i = 0; i < fragmentList.size(); i++) {
                if (TextUtils.isEmpty(leagueId)) {
                    if ("1".equals(fragmentList.get(i).getIs_default())) {
                        result = i;
                        return result;
                    }
                } else {
                    if (leagueId.equals(fragmentList.get(i).getLeagueId())) {
                        result = i;
                        return result;
                    }
                }
            }
        }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 找出哪个默认显示
     * @param fragmentList
     * @return
     */
    public static int getTabDataSecondDefaultShowMenu(List<UpdateAppEntity.JsonConfig> fragmentList) {
        // The first entry marked "1" wins and later ones are ignored. No match gives 0, which
        // cannot be told apart from a match at index 0.
        int  result = 0;  // 就默认0
        if (fragmentList != null && fragmentList.size() > 0) {
            for (int i = 0; i < fragmentList.size(); i++) {
                if ("1".equals(fragmentList.get(i).getIs_default())) {
                    result = i;
                    return result;
                }
            }
        }

        return result;
    }


    /**
     * Returns SSApplication.gamesListConfig on both paths, so callers must handle null or empty.
     */
    public static List<UpdateAppEntity.MatchListCfg> getMatchListConfig(){
        if (SSApplication.gamesListConfig!=null&&SSApplication.gamesListConfig.size()>0){
            return SSApplication.gamesListConfig;
        }else{//访问缓存
            String matchListConfig= SSPreference.getInstance().getString(SSPreference.PrefID.DATA_MATCH_LIST_CONFIG_6_1);
            if (!TextUtils.isEmpty(matchListConfig)){

            }
        }
        return SSApplication.gamesListConfig;
    }

    /**
     * Same first-match rule as getTabDataSecondDefaultShowMenu, but reads getIsDefault.
     */
    public static int getMatchBeanDefaultShowMenu(List<MenusBeanData> fragmentList) {
        int result = 0;  // 就默认0
        if (fragmentList != null && fragmentList.size() > 0) {
            for (int i = 0; i < fragmentList.size(); i++) {
                if ("1".equals(fragmentList.get(i).getIsDefault())) {
                    result = i;
                    return result;
                }
            }
        }

        return result;
    }
    /**
     * 找出历史比赛默认频道（取最后一个默认项）
     *
     * @param fragmentList
     * @return
     */
    public static int getMatchListDefaultShowMenu(List<MenusData> fragmentList) {
        // Unlike the other finders, this loop does not stop at a match, and null entries are
        // skipped; for example, defaults at indexes 1 and 3 give 3.
        int result = 0;  // 就默认0
        if (fragmentList  != null) {
            int size = fragmentList.size();
            for (int i = 0; i < size; i++) {
                MenusData fragModuleEntity = fragmentList.get(i);
                if (fragModuleEntity == null ) continue;
                String type = fragModuleEntity.getIsDefault();
                if ("1".equals(type)) {
                    result = i;
                }
            }
        }

        return result;
    }

}
