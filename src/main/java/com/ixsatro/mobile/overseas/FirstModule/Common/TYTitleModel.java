/*
 * Holds a section title's display data: the text, its measured width, a two-color gradient picked
 * by type, and an optional "more" label with a jump URI. setTitleInfo fills everything; parseModel
 * leaves the fields untouched.
 */
package com.ixsatro.mobile.overseas.FirstModule.Common;

import static com.velvirel.base.rsenginemodule.screen.RSScreenUtils.SCREEN_VALUE;

import android.graphics.Color;

import com.velvirel.base.rsenginemodule.common.RSEngine;

import org.json.JSONObject;

public class TYTitleModel extends TYBaseModel {

    public String title = "";
    public String more = "";
    public String jumpUri = "";
    public boolean hasMore = false;
    public String subTitle = "";
    public int startColor = -1;
    public int endColor = -1;
    public float titleWidth = 0;
    public float bgWidth = 0;

    public TYTitleModel() {
        viewType = "";
        viewHeight = 0;
        showDataPostString = "";
        clickDataPostString = "";
    }

    @Override
    public void parseModel(JSONObject jObj) {

    }

    public void setTitleInfo(String tit, String subtit, int colorType, JSONObject jObj) {

        title = tit;
        subTitle = subtit;

        //标题宽度
        titleWidth = RSEngine.getTextWidth(tit, 32, true);
        // The background adds 44 scaled units of padding to the measured title width.
        bgWidth = titleWidth + SCREEN_VALUE(44);

        //渐变色
        if (colorType == 1) {
            startColor = Color.parseColor("#f09128");
            endColor = Color.parseColor("#ff4f00");
        } else if (colorType == 2) {
            startColor = Color.parseColor("#00b90f");
            endColor = Color.parseColor("#5bc628");
        } else if (colorType == 3) {
            startColor = Color.parseColor("#c18d1e");
            endColor = Color.parseColor("#81560a");
        } else if (colorType == 4) {
            startColor = Color.parseColor("#6000a1");
            endColor = Color.parseColor("#b500f6");
        } else if (colorType == 5) {
            startColor = Color.parseColor("#58d799");
            endColor = Color.parseColor("#0099ff");
        } else {
            startColor = Color.parseColor("#00b90f");
            endColor = Color.parseColor("#00b90f");
        }

        //更多
        try {
            // With a null jObj, more, jumpUri and hasMore keep their previous values. Any
            // exception is swallowed, leaving fields filled only up to the failing step. hasMore
            // becomes true only when a non-empty jump URI was read.
            if (jObj != null) {
                JSONObject specialBaseInfo = RSEngine.getJObj(jObj, "specialBaseInfo");
                if (specialBaseInfo != null) {
                    more = RSEngine.getString(specialBaseInfo, "title");
                }
                JSONObject jumpInfo = RSEngine.getJObj(jObj, "jumpInfo");
                if (jumpInfo != null) {
                    jumpUri = RSEngine.getString(jumpInfo, "ixsatroAndroidUri");
                }
                hasMore = jumpUri.length() > 0;
            }
        } catch (Exception e) {

        }
    }
}
