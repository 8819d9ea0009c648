/*
 * Fills a recommend-feed banner item from one JSON object. The content id, title, jump URI and
 * picture URL are each read from their own optional sub-object, and a missing sub-object leaves
 * its field at the empty default. A null object changes nothing.
 */
package com.ixsatro.mobile.overseas.FirstModule.Recommend.model;

import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.overseas.FirstModule.TYFMCountStrUtil;

import java.util.List;

import org.json.JSONObject;

public class TYRecBannerModel extends TYBaseModel {
    public String iconUrl = "";
    public String title = "";
    public String contId = "";

    //爱奇艺相关
    public boolean isAQYAD = false;
    public List<String> imp;
    public List<String> clk;

    public boolean showADTag = false;
    public String adPick = "";
    public String clickThrowType = "";

    public String s23Str;

    public TYRecBannerModel() {
        super();
    }

    @Override
    public void parseModel(JSONObject obj) {
        if (obj != null) {
            JSONObject commonBaseInfo = RSEngine.getJObj(obj, "commonBaseInfo");
            if (commonBaseInfo != null) {
                contId = RSEngine.getString(commonBaseInfo, "value");
            }

            JSONObject specialBaseInfo = RSEngine.getJObj(obj, "specialBaseInfo");
            if (specialBaseInfo != null) {
                title = RSEngine.getString(specialBaseInfo, "title");
            }

            JSONObject _jumpInfo = RSEngine.getJObj(obj, "jumpInfo");
            if (_jumpInfo != null) {
                jumpUri = RSEngine.getString(_jumpInfo, "ixsatroAndroidUri");

                // The s23Str suffix is appended only when a jump URI was found, so an item without
                // one keeps an empty jumpUri.
                if (!TextUtils.isEmpty(jumpUri)) {
                    jumpUri = jumpUri + s23Str;
                }
            }

            JSONObject picInfo = RSEngine.getJObj(obj, "picInfo");
            if (picInfo != null) {
                // The raw recommendPic1 value goes through TYFMCountStrUtil.getIconUrl2 before it
                // is stored.
                iconUrl = TYFMCountStrUtil.getIconUrl2(RSEngine.getString(picInfo, "recommendPic1"));
            }
        }
    }
}
