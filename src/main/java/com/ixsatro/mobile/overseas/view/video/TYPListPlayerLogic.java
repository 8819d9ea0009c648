/*
 * Fetches a playable stream address for a video id and hands it to a listener on the handler's
 * thread. getAuth builds a GET request and sends it through mNetUtil, with this object as the
 * delegate. onSucc or onFaild then clears isAuthrizing and posts message 91000 with the chosen
 * address, or 91001, to mHandler, which calls onAuthSucc or onAuthFaild. Only one request runs at
 * a time, and after destroy any later getAuth call does nothing because mNetUtil is null.
 */
package com.ixsatro.mobile.overseas.view.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.overseas.MultiVideoModule.TYPMultiDotListPlayer;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TYPListPlayerLogic implements RSNetUtils.RSNetDelegate {

    RSNetUtils mNetUtil = new RSNetUtils();

    /**
     * Set by getAuth and cleared by both network callbacks; while it is true, further getAuth
     * calls return without sending anything.
     */
    public boolean isAuthrizing = false;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates this object, and the listener calls run on that thread. Code 91000 with a
     * String obj becomes onAuthSucc; 91000 without one, and 91001, both become onAuthFaild.
     */
    public final Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            if(msg.what==91000){
                if(msg.obj!=null&&msg.obj instanceof String){
                    String taskid = (String)msg.obj;
                    if(mListener!=null){
                        mListener.onAuthSucc(taskid);
                    }
                }else{
                    if(mListener!=null){
                        mListener.onAuthFaild();
                    }
                }
            }else if(msg.what==91001){
                if(mListener!=null){
                    mListener.onAuthFaild();
                }
            }
        }
    };

    public OnAuthResultListener mListener = null;

    public Context mContext = null;

    public TYPListPlayerLogic(Context context){

        mContext = context;
    }

    /**
     * Clearing the listener means messages already queued in mHandler reach no one, and nulling
     * mNetUtil turns later getAuth calls into no-ops.
     */
    public void destroy(){

        mListener = null;
        mNetUtil.cancel();
        mNetUtil = null;
        mContext = null;
    }

    public void getAuth(String videoId){

        if(mNetUtil!=null){
            if(isAuthrizing==true){
                return;
            }

            isAuthrizing = true;
            // Cancels any earlier request on the shared net helper before the new one is sent.
            mNetUtil.cancel();

            String authUrl = "https://security.sports-api.example/api/channel/v7/watchVideo/video/"+videoId+"/device/app?userId="+ TYPMultiDotListPlayer.USER_ID + "&uuid=" + TYPMultiDotListPlayer.UU_ID;
            // The tag VIDEO_AUTH is what onSucc and onFaild check before acting.
            mNetUtil.sendGet(authUrl,(HashMap) null,"VIDEO_AUTH", this);
        }
    }

    @Override
    public void onSucc(String tag, JSONObject json) {

        isAuthrizing = false;

        if(tag.equals("VIDEO_AUTH")){
            String taskId = "";
            if(json!=null){


                // Takes the first entry, in list order, whose format is 720, 480 or 360 and whose
                // url is not empty; it does not prefer the highest format. For the list [1080:a,
                // 480:b, 720:c] the result is b.
                JSONArray arrList = RSEngine.getJArr(json, "video_url_list");
                if (arrList != null && arrList.length() > 0) {
                    for (int i = 0; i < arrList.length(); i++) {
                        try {
                            JSONObject jsonObject = arrList.getJSONObject(i);
                            String auto = RSEngine.getString(jsonObject, "auto");
                            int format = RSEngine.getInt(jsonObject, "format");

                            String url = RSEngine.getString(jsonObject, "url");

                            if (TextUtils.equals(format + "", "720")) {
                                if (!TextUtils.isEmpty(url)) {
                                    taskId = url;
                                    break;
                                }
                            } else if (TextUtils.equals(format + "", "480")) {
                                if (!TextUtils.isEmpty(url)) {
                                    taskId = url;
                                    break;
                                }
                            } else if (TextUtils.equals(format + "", "360")) {
                                if (!TextUtils.isEmpty(url)) {
                                    taskId = url;
                                    break;
                                }
                            }

                        } catch (Exception e) {
                            // a malformed entry ends the search
                            break;
                        }
                    }
                }


            }

            // An empty taskId covers a null body, a missing or empty list, no matching entry and a
            // malformed entry, and all of these are reported as failure.
            if(taskId.length()>0){
                Message msg = new Message();
                msg.what = 91000;
                msg.obj = taskId;
                mHandler.sendMessage(msg);
            }else{
                mHandler.sendEmptyMessage(91001);
            }
        }
    }

    @Override
    public void onFaild(String tag, int errorcode, String errormessage) {

        isAuthrizing = false;
        if(tag.equals("VIDEO_AUTH")){
            mHandler.sendEmptyMessage(91001);
        }

    }

    /**
     * Both callbacks are delivered through mHandler, never straight from the network delegate.
     */
    public interface OnAuthResultListener{

        void onAuthSucc(String path1);
        void onAuthFaild();
    }
}
