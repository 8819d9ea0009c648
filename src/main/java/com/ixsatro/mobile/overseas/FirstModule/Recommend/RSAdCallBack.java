/*
 * Callback receiving ad data, either as a list or single map.
 */
package com.ixsatro.mobile.overseas.FirstModule.Recommend;

import java.util.ArrayList;
import java.util.Map;

public interface RSAdCallBack {
    void onAdDone(ArrayList<Map<String,Object>> data);
    void onAdDones(Map<String,Object> data);
}
