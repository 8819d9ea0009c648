/*
 * Base for models filled from a JSONObject. Subclasses must implement parseModel, while
 * parseModel2 does nothing unless overridden. Fields start empty, 0 or false, except
 * jumpVertcalUri, which starts null.
 */
package com.ixsatro.mobile.overseas.FirstModule.Common;

import org.json.JSONObject;

public abstract class TYBaseModel {
    public String viewType = "";
    public int viewHeight = 0;
    public String blockStr = "";
    public String s23Str = "";
    public String showDataPostString = "";//POST上行:IMP
    public String clickDataPostString = "";//POST上行:CLK
    public String jumpUri = "";//跳转uri
    public String jumpVertcalUri;//跳转Vertical uri
    public boolean isVideo = false;

    public abstract void parseModel(JSONObject modelObj);

    public void parseModel2(JSONObject modelObj) {

        return;

    }
}
