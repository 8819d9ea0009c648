/*
 * Turns one content entry from a JSON feed into display fields: id and type, a hot label, marker
 * and cover URLs, title, duration, publish time and jump URI. It reads the same sections as
 * TYHotModel but keeps only the first picture and the hot count, and it does not extend
 * TYBaseModel, so it sets no view type or height. A swallowed exception leaves earlier fields set.
 */
package com.ixsatro.mobile.overseas.FirstModule.Hot.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.overseas.FirstModule.TYFMCountStrUtil;

import org.json.JSONObject;

public class TYHotScrollItemModel {
    public String title = "";
    public String iconUrl = "";
    public String hotStr = "";
    public String seeCountStr = "";
    public String videoDur = "";
    public String timeStr = "";
    public String jumpUri = "";
    public String contId = "";
    public String contentType = "";
    public String tagUrl = "";
    public String typeTagUrl = "";
    public String blockStr = "";
    /**
     * This is appended to jumpUri inside parseModel, so it must be set before parseModel to have
     * any effect; left empty, the URI is unchanged.
     */
    public String s23Str = "";
    public boolean canPlay = false;

    public void parseModel(JSONObject jsonObject){
        if (jsonObject!= null) {
            try {
                JSONObject jObj = RSEngine.getJObj(jsonObject,"commonBaseInfo");

                if (null!=jObj) {
                    this.contId = RSEngine.getString(jObj,"value");
                    this.contentType = RSEngine.getString(jObj,"type");
                    // canPlay is true only for type v in either case; a missing commonBaseInfo
                    // leaves it false.
                    this.canPlay = this.contentType.toLowerCase().equals("v");
                }

                JSONObject jObj4 = RSEngine.getJObj(jsonObject,"otherInfo");

                if (null != jObj4) {
                    int hotCount = RSEngine.getInt(jObj4,"hotNum");
                    hotStr = TYFMCountStrUtil.getCountString(hotCount, "热度");
                }

                JSONObject jObj2 = RSEngine.getJObj(jsonObject,"picInfo");
                if (null != jObj2) {
                    tagUrl = RSEngine.getString(jObj2,"payTypeMarker");

                    if (tagUrl.length() == 0) {
                        tagUrl = RSEngine.getString(jObj2,"customTypeMarker");
                    }

                    typeTagUrl = RSEngine.getString(jObj2,"contentTypeMarker");

                    iconUrl = RSEngine.getString(jObj2,"recommendPic1");

                    // The cover always goes through getIconUrl with true, as on the style 1 path
                    // of TYHotModel.
                    iconUrl = TYFMCountStrUtil.getIconUrl(iconUrl,true);
                }

                JSONObject jObj3 = RSEngine.getJObj(jsonObject,"specialBaseInfo");
                if (null != jObj3) {
                    title = RSEngine.getString(jObj3,"title");
                    videoDur = RSEngine.getString(jObj3,"playTime");

                    timeStr = TYFMCountStrUtil.getGTimeStr(RSEngine.getString(jObj3,"publishTime"));
                }

                JSONObject jObj5 = RSEngine.getJObj(jsonObject,"jumpInfo");

                if (null != jObj5) {
                    jumpUri = RSEngine.getString(jObj5,"ixsatroAndroidUri");

                    jumpUri = jumpUri + s23Str;
                }
            }catch (Exception e) {
            }



        }

    }
}
