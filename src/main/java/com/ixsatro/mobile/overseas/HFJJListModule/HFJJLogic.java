/*
 * Loads paged list data and turns each returned entry into an HFJJModel, wrapped in a map for the
 * listener. A page request starts from startLoading, onReferesh or onLoadMore. These set curPage
 * and isRef and put the page number into the URL template. The network layer answers through
 * onSucc or onFaild. Both post message 10001 to mHandler, which hands mListener the list (null on
 * failure or with no network) along with isRef and mLoadState. For viewType 100001 the template
 * itself is rebuilt from mLoadState and nuarticleId before each request.
 */
package com.ixsatro.mobile.overseas.HFJJListModule;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.overseas.utils.NewsUrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HFJJLogic implements RSNetUtils.RSNetDelegate {

    /**
     * URL template in which every {pageNum} is replaced by curPage at request time; while it is
     * empty, startLoading sends no request and reports a null list.
     */
    private String jsonRoot = "";
    private boolean hasData = false;
    private int curPage = 1;
    /**
     * True when the pending request restarts at page 1; forwarded to the listener and checked by
     * both failure paths before curPage is rolled back.
     */
    private boolean isRef = false;
    private int viewType = 0;

    public static final String REFRESH_DOWN = "down";
    public static final String REFRESH_UP = "up";
    public static final String REFRESH_HOME = "home";
    public static final String DEFAULT = "default";
    /**
     * Changed only when viewType is 100001 (home, up or down), where it selects the address
     * createVideoUrl builds; always forwarded unchanged to the listener.
     */
    public String mLoadState = DEFAULT;

    public String nuarticleId = "";

    public Context mContext = null;

    public void setViewType(int type) {
        this.viewType = type;
    }

    public void setNuarticleID(String nuarticleID) {
        this.nuarticleId = nuarticleID;
    }

    public interface HFJJLogicInterface {
        void onSetData(ArrayList<Map<String, Object>> dataList, boolean isRef, String fLoadState);

        void onNetWork();
    }

    public HFJJLogicInterface mListener = null;

    /**
     * Only reports the lack of a connection through onNetWork; a request already handed to sendGet
     * is not cancelled.
     */
    public void checkNetWork() {
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            mListener.onNetWork();
        }
    }

    public HFJJLogic(Context context) {
        mContext = context;
    }

    /**
     * Resets paging so the next startLoading fetches page 1 of the new template.
     */
    public void setJsonUrl(String url) {
        this.jsonRoot = url;
        isRef = true;
        curPage = 1;
        hasData = false;
    }

    /**
     * After this, replies still in flight find mListener null and are dropped by mHandler without
     * a callback.
     */
    public void destroy() {
        mListener = null;
        mContext = null;
    }

    public void startLoading() {
        // The template is rebuilt before the checks below, so they see the address for the home
        // state.
        if(viewType == 100001){
            mLoadState = REFRESH_HOME;
            createVideoUrl();
        }
        if (!hasData && this.jsonRoot.length() != 0) {
            isRef = true;
            curPage = 1;
            hasData = false;

            if (RSNetUtils.isNetworkConnected(mContext)) {
                RSNetUtils.shared().sendGet(getJsonStr(), null, "GET_HFJJ_DATA", this);
            } else {
                // Without a connection the listener still gets a callback, with a null list.
                mHandler.sendEmptyMessage(10001);
            }

            checkNetWork();
        } else {
            // Also reached when jsonRoot is empty, again delivering a null list.
            mHandler.sendEmptyMessage(10001);
        }
    }

    public void clearList() {
        hasData = false;
        curPage = 1;
        isRef = true;
    }

    public String getJsonStr() {
        if (!TextUtils.isEmpty(jsonRoot)) {
            // Example: a template ending in list_{pageNum} with curPage 3 becomes list_3.
            return this.jsonRoot.replace("{pageNum}", curPage + "");
        } else {
            return "";
        }
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates this object, and every listener callback runs on that thread. Anything in obj other
     * than an ArrayList, including an empty message, reaches the listener as a null list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10001) {
                if (msg.obj != null && msg.obj instanceof ArrayList) {
                    if (mListener != null) {
                        mListener.onSetData((ArrayList<Map<String, Object>>) msg.obj, isRef,mLoadState);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onSetData(null, isRef,mLoadState);
                    }
                }
            }
        }
    };

    //interface
    @Override
    public void onSucc(final String tag, JSONObject jObject) {
        // Replies with any other tag, or with a null body, are ignored and produce no callback.
        if (tag.equals("GET_HFJJ_DATA") && jObject != null) {
            Log.i("-------","onSucc: "+jObject);
            try {
                ArrayList<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
                JSONArray array = RSEngine.getJArr(jObject, "list");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        // Each entry of "list" must itself be an array; a non-array entry makes
                        // getJSONArray throw, and the catch below reports the whole page as
                        // failed.
                        JSONArray hfjjItem = array.getJSONArray(i);
                        if (hfjjItem == null) {
                            continue;
                        }
                        HFJJModel model = new HFJJModel();
                        // viewType 90001 entries are read positionally by parseData; all others go
                        // through fastjson into HFJJNewsModel, which also gets the reply's
                        // top-level strategy and nuarticleId as channel id.
                        if(90001 == viewType){
                            model.parseData(hfjjItem);
                        } else {
                            HFJJNewsModel mHfjjNewsModel = JSON.parseObject(hfjjItem.toString(), HFJJNewsModel.class);
                            mHfjjNewsModel.setStrategy(RSEngine.getString(jObject,"strategy"));
                            mHfjjNewsModel.setChannelId(nuarticleId);
                            model.parseNewsVideoData(mHfjjNewsModel);
                        }
                        Map<String, Object> hfjjItemData = new HashMap<String, Object>();
                        hfjjItemData.put("list_type", viewType);
                        hfjjItemData.put("model", model);
                        hfjjItemData.put("not_reuse", "0");
                        dataList.add(hfjjItemData);
                    }
                }

                // When "list" is missing or empty, an empty ArrayList is still sent, so an empty
                // page reaches the listener as an empty list rather than the null that marks a
                // failure.
                Message message = new Message();
                message.obj = dataList;
                message.what = 10001;
                mHandler.sendMessage(message);

            } catch (Exception e) {
                e.printStackTrace();
                // Undoes onLoadMore's increment so the next load-more asks for the same page
                // again; a refresh stays at page 1.
                if (!isRef && curPage > 1) {
                    curPage--;
                }
                mHandler.sendEmptyMessage(10001);
            }
        }
    }

    @Override
    public void onFaild(final String tag, int errCode, String errDesc) {
        if (tag.equals("GET_HFJJ_DATA")) {
            if (!isRef && curPage > 1) {
                curPage--;
            }
            mHandler.sendEmptyMessage(10001);
        }
    }

    /**
     * Sends the request even without a connection; checkNetWork then reports the missing network
     * separately.
     */
    public void onReferesh() {
        isRef = true;
        curPage = 1;
        hasData = false;
        if(viewType == 100001){
            mLoadState = REFRESH_UP;
            createVideoUrl();
        }
        RSNetUtils.shared().sendGet(getJsonStr(), null, "GET_HFJJ_DATA", this);
        checkNetWork();
    }

    public void onLoadMore() {
        Log.i("--------s","onLoadMore: ");
        isRef = false;
        // Incremented before the request. If the page fails, onSucc's catch or onFaild steps it
        // back: a failed page 3 leaves curPage at 2.
        curPage++;
        if(viewType == 100001){
            mLoadState = REFRESH_DOWN;
            createVideoUrl();
        }
        RSNetUtils.shared().sendGet(getJsonStr(), null, "GET_HFJJ_DATA", this);
        checkNetWork();
    }

    private void createVideoUrl(){
        // Replaces jsonRoot entirely, so a template set through setJsonUrl is not used for
        // viewType 100001; {id} becomes nuarticleId.
        jsonRoot = NewsUrlUtils.convertNewsVideoURl(mLoadState).replace("{id}",nuarticleId);
    }
}
