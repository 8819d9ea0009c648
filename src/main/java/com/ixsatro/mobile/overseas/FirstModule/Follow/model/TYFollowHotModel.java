/*
 * Holds the list of hot account items, whose parseModel does nothing, so the list is filled only
 * by callers adding TYFollowHotItemModel entries.
 */
package com.ixsatro.mobile.overseas.FirstModule.Follow.model;

import com.ixsatro.mobile.overseas.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 热门账号
 */

public class TYFollowHotModel extends TYBaseModel {

    public ArrayList<TYFollowHotItemModel> list = new ArrayList<>();

    @Override
    public void parseModel(JSONObject json) {
    }
}
