/*
 * Loads one page of the sport numbers a user follows. When sportNo is non-empty, it adds each
 * entry's follow status before passing the list to setDataList. loadData sends userId, sportNo and
 * the inherited pageIndex. A usable response goes either straight to setDataList or on to
 * GetFollowState. GetFollowState marks each entry "-1" when no one is logged in. Otherwise it
 * joins the entries' sport numbers into one request and copies each returned status onto the
 * matching entries. Every failure path ends in showError(null).
 */
package com.ixsatro.mobile.overseas.usermodule.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.UserFollowEntity;
import com.ixsatro.mobile.overseas.activity.base.RefreshBasePresenter;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.usermodule.listener.UserFollowView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * <pre>
 *     class:用户关注
 * </pre>
 */
public class UserFollowPresenter extends RefreshBasePresenter<UserFollowView, UserFollowEntity.Data> {

    public String sportNo = "";//sportNo不为空时,额外批量查询列表中各项的关注状态
    public String userId = "";
    private String reqUrl;
    /**
     * Holds the most recent status read in the status callback. It is overwritten for each key in
     * the response.
     */
    private String value;

    public UserFollowPresenter(UserFollowView view) {
        super(view);
    }

    @Override
    protected void loadData() {
        try {
            JSONObject tempJson = new JSONObject();
            tempJson.put("userId", userId);
            tempJson.put("sportNo", sportNo);
            tempJson.put("pageNo", pageIndex);
            HttpUtils.httpGet("https://user.ixsatro.com/api/follow/myFollowedSportNumber", tempJson, new HttpUtils.RequestCallBack<UserFollowEntity>() {
                @Override
                public void onSuccess(UserFollowEntity entity) {
                    // A null entity, or one that isOK rejects, is treated the same as a network
                    // failure.
                    if (entity!=null && entity.isOK()) {
                        List<UserFollowEntity.Data> list = entity.retData;
                        if (!TextUtils.isEmpty(sportNo)) {//查询关注状态
                            if (list.size()>0) {
                                //批量查询关注状态
                                ArrayList<String> tempArray = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    tempArray.add(list.get(i).sportNo);
                                }
                                // The page is delivered only after the second request answers,
                                // through setDataList or showError.
                                GetFollowState(tempArray,list);
                            } else {
                                setDataList(list);
                            }
                        } else {//直接返回
                            setDataList(list);
                        }
                    } else {
                        showError(null);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    showError(null);
                }

                @Override
                public Class getClassType() {
                    return UserFollowEntity.class;
                }
            });
        } catch (Exception e) {
            showError(null);
        }
    }

    //批量查询关注状态
    public void GetFollowState(List<String> sportArray, List<UserFollowEntity.Data> tempList) {
        // With no logged-in user, no request is made. Every entry gets the status "-1" and the
        // list is delivered at once.
        if (!LoginUtils.isLogin()) {
            for (int i=0;i<tempList.size();i++) {
                tempList.get(i).setStatusAUI("-1");
            }
            setDataList(tempList);
        } else {
            try {
            StringBuilder tempBuilder = null;
            if (sportArray != null && sportArray.size() > 0) {
                tempBuilder = new StringBuilder();
                // Sport numbers are joined with commas and no trailing separator. For example,
                // "a", "b" and "c" give "a,b,c".
                for (int i = 0, n = sportArray.size(); i < n; i++) {
                    String sportNo = sportArray.get(i);
                    if (tempBuilder.length() == 0) {
                        tempBuilder.append(sportNo);
                    } else {
                        tempBuilder.append(",");
                        tempBuilder.append(sportNo);
                    }
                }
                if (tempBuilder.length() == 0) {
                    return;
                }
                // The user id in this URL comes from stored preferences, not from the userId field
                // used by loadData.
                reqUrl = "https://user.ixsatro.com/api/follow/hasFollowV2?userId={userId}&sportNos={sportNos}"
                    .replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                    .replace("{sportNos}", tempBuilder.toString());
            }
            HttpUtils.httpGet(reqUrl, null, new HttpUtils.RequestCallBack<String>() {
                @Override
                public void onSuccess(String body) {
                    try {
                        org.json.JSONObject object = new org.json.JSONObject(body);
                        // retData is read as a string and parsed a second time as an object whose
                        // keys are sport numbers.
                        String data = object.getString("retData");
                        //retData 中以 sportNo 为键,值为关注状态
                        org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                        Iterator<String> keys = jsonObject.keys();
                        // Each key is compared against every entry, so duplicate sport numbers all
                        // get the same status. Entries with no key in the response keep their
                        // current status.
                        while (keys.hasNext()) {
                            String key = keys.next();
                            value = jsonObject.getString(key);
                            for (int i=0;i<tempList.size();i++) {
                                if (key.equals(tempList.get(i).sportNo)) {
                                    tempList.get(i).setStatusAUI(value);
                                }
                            }
                        }
                        setDataList(tempList);
                    } catch (JSONException e) {
                        showError(null);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    showError(null);
                }

                @Override
                public Class getClassType() {
                    return String.class;
                }
            });
            } catch (Exception e) {
                e.printStackTrace();
                showError(null);
            }
        }
    }
}
