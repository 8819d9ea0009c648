/*
 * Holds an account for the tip shown on updates from unfollowed accounts, whose parseModel and
 * setUri are empty, so callers set the fields directly. Fan changes rebuild accountDes from
 * fanCount and contCount.
 */
package com.ixsatro.mobile.overseas.FirstModule.Follow.model;

import com.ixsatro.mobile.overseas.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.overseas.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

/**
 * 未关注更新提示ctnode
 */

public class TYNGZUpInfoModel extends TYBaseModel {

    public String accountName = "";
    public String accountHead = "";
    public String accountId = "";
    public String accountDes = "";

    public String sportNoLevel = "";

    //粉丝数
    public int fanCount = 0;

    //作品数
    public int contCount = 0;


    @Override
    public void parseModel(JSONObject json) {
    }

    public void setUri() {
    }

    public void addFansCount() {
        fanCount++;
        refFansDesc();
    }

    public void subtractFansCount() {
        if (fanCount > 0) {
            fanCount--;
            refFansDesc();
        }
    }

    /**
     * With both counts at 0, no branch runs and accountDes keeps its prior text; otherwise works
     * and fans are joined by ".".
     */
    public void refFansDesc() {
        if (fanCount > 0 && contCount > 0)
            accountDes = TYFMCountStrUtil.getCountString(contCount, "作品") + "." + StringUtils.defaultIfEmpty(Utils.getWhichCount(fanCount + ""), "0") + "粉丝";
        else if (fanCount > 0)
            accountDes = StringUtils.defaultIfEmpty(Utils.getWhichCount(fanCount + ""), "0") + "粉丝";
        else if (contCount > 0)
            accountDes = TYFMCountStrUtil.getCountString(contCount, "作品");
    }
}
