/*
 * Stand-in for the iQiyi DLNA SDK's ActionContent: a control request and its argument values (in
 * the order the UPnP action takes them).
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller.data;

import com.iqiyi.android.dlna.sdk.stddmrcontroller.enums.ACTION;

import java.util.LinkedHashMap;

public class ActionContent {

    private final ACTION action;
    private final LinkedHashMap<String, String> argumentValues;

    public ActionContent(ACTION action, LinkedHashMap<String, String> argumentValues) {
        this.action = action;
        this.argumentValues = argumentValues == null ? new LinkedHashMap<String, String>() : argumentValues;
    }

    public ACTION getAction() {
        return action;
    }

    public LinkedHashMap<String, String> getArgumentValues() {
        return argumentValues;
    }

    @Override
    public String toString() {
        return action + " " + argumentValues;
    }
}
