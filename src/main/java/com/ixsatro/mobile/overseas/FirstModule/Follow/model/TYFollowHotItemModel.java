/*
 * Holds one recommended account for the follow page's hot list, filled from a JSON object by
 * parseModel. parseModel rejects data with fewer than two works, reads the account fields and
 * counts, and then reads a title and cover URL from each of the first two works. fanCount and
 * contCount drive fansDesc through refFansDesc. The add and subtract methods keep fansDesc in line
 * with the count when the follow state changes.
 */
package com.ixsatro.mobile.overseas.FirstModule.Follow.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.overseas.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class TYFollowHotItemModel {

    //账号名
    public String accountName = "";

    //头像
    public String accountHead = "";

    //账号id
    public String accountId = "";

    //账号描述
    public String accountDesc = "";

    //粉丝数描述
    public String fansDesc = "";

    //跳转uri
    public String jumpUri = "";

    //内容1 图片
    public String item1Url = "";

    //内容1 title
    public String item1Title = "";

    //内容2 图片
    public String item2Url = "";

    //内容2 title
    public String item2Title = "";

    //粉丝数
    public int fanCount = 0;

    //作品数
    public int contCount = 0;

    //埋点数据
    public String repStr = "";
    public String repStrClick = "";

    /**
     * Copied unchanged from the "sportNoLevel" key of the parsed object.
     */
    public String sportNoLevel = "";

    public TYFollowHotItemModel() {
    }

    /**
     * No upper limit is applied; fansDesc is rebuilt right after each change.
     */
    public void addFansCount() {
        fanCount++;
        refFansDesc();
    }

    /**
     * At 0 nothing happens, so the count never goes negative and fansDesc is not rebuilt.
     */
    public void subtractFansCount() {
        if (fanCount > 0) {
            fanCount--;
            refFansDesc();
        }
    }

    /**
     * Works and fans are joined with a space here. When both counts are 0, fansDesc is empty.
     */
    public void refFansDesc() {
        // Example: contCount 12 and fanCount 3 give the works text for 12, a space, then the fan
        // text for "3" plus "粉丝"; if Utils.getWhichCount returns an empty string, "0" is used in
        // its place.
        if (contCount > 0 && fanCount > 0)
            fansDesc = TYFMCountStrUtil.getCountString(contCount, "作品") + " " + StringUtils.defaultIfEmpty(Utils.getWhichCount(fanCount + ""), "0") + "粉丝";
        else if (contCount > 0)
            fansDesc = TYFMCountStrUtil.getCountString(contCount, "作品");
        else if (fanCount > 0)
            fansDesc = StringUtils.defaultIfEmpty(Utils.getWhichCount(fanCount + ""), "0") + "粉丝";
        else
            fansDesc = "";
    }

    /**
     * 解析数据
     */
    public boolean parseModel(JSONObject data) {
        // Returns false, leaving every field unchanged, when data is null or when "worksList" is
        // missing or has fewer than two entries.
        if (data == null)
            return false;
        try {
            JSONArray arr = RSEngine.getJArr(data, "worksList");
            if (arr == null || arr.length() < 2)
                return false;

            sportNoLevel = RSEngine.getString(data,"sportNoLevel");
            accountName = RSEngine.getString(data, "sportName");
            accountHead = RSEngine.getString(data, "userHeadPic");
            accountId = RSEngine.getString(data, "sportNo");
            accountDesc = RSEngine.getString(data, "sportNoDec");

            contCount = RSEngine.getInt(data, "worksNum");
            fanCount = RSEngine.getInt(data, "fansNum");
            // Called after both counts are read, because the description depends on both.
            refFansDesc();

            // Each work is read in its own try block, so a bad first entry still lets the second
            // be read; a failed entry keeps its title and URL at their previous values.
            try {
                JSONObject obj1 = arr.getJSONObject(0);
                if (obj1 != null) {
                    JSONObject okObj = RSEngine.getJObj(obj1, "specialBaseInfo");
                    if (okObj != null)
                        item1Title = RSEngine.getString(okObj, "title");
                    okObj = RSEngine.getJObj(obj1, "picInfo");
                    if (okObj != null)
                        item1Url = TYFMCountStrUtil.getIconUrl(RSEngine.getString(okObj, "recommendPic1"), false);
                }
            } catch (Exception e) {
            }
            try {
                JSONObject obj2 = arr.getJSONObject(1);
                if (obj2 != null) {
                    JSONObject okObj = RSEngine.getJObj(obj2, "specialBaseInfo");
                    if (okObj != null)
                        item2Title = RSEngine.getString(okObj, "title");
                    okObj = RSEngine.getJObj(obj2, "picInfo");
                    if (okObj != null)
                        item2Url = TYFMCountStrUtil.getIconUrl(RSEngine.getString(okObj, "recommendPic1"), false);
                }
            } catch (Exception e) {
            }
            // The profile link is built from accountId, with fixed source parameters appended.
            jumpUri = "xytynew://event?page_key=personal_homepage&sportNo=" + accountId + "&s2=home&s3=hot_user&s4=follow";

        } catch (Exception ignored) {
        }

        // True is returned once the worksList check passes, even if a later exception stopped the
        // parse and left some fields at their defaults.
        return true;
    }
}
