/*
 * Holds a list of TYHotScrollItemModel; parseModel ignores its JSON, so the list stays empty until
 * items are added directly.
 */
package com.ixsatro.mobile.overseas.FirstModule.Hot.model;

import com.ixsatro.mobile.overseas.FirstModule.Common.TYBaseModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class TYHotScrollModel extends TYBaseModel {
    public ArrayList<TYHotScrollItemModel> list = new ArrayList<>();

    @Override
    public void parseModel(JSONObject jsonObject) {
    }
}
