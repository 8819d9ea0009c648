/*
 * Routes navigation requests, given either as a URI with query parameters or as a JSON object, to
 * activities through a process-wide singleton. Keys registered with registRemotePage map to intent
 * action strings. The keys "first" and "login" go to a host-supplied FirstPageJumpInterface, and
 * "first" also starts the class set by setMainClass. jumpToWithUri parses the query, handles the
 * external-browser and third-app cases itself, and passes the rest to jumpToNative for an Activity
 * or jumpToNativeWithCtx for any other Context.
 */
package com.velvirel.base.rsenginemodule.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.velvirel.base.rsenginemodule.common.RSEngine;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

public class RSRouter {

    /**
     * Maps a page key to the string passed to new Intent(String), so each value is used as an
     * intent action.
     */
    private HashMap<String, String> pageList;

    /**
     * Fallback for jumpToNative when it is given a null activity; callers set it.
     */
    public Activity curActivity;

    public FirstPageJumpInterface mInterface;
    private Class mainClass;

    private RSRouter(){

        pageList = new HashMap<>();
        curActivity = null;
        mInterface = null;
        mainClass = null;

        registLocalPage();

    }

    public interface FirstPageJumpInterface{

        void onJumpToFirstPageTab(int index, String params);

        void onLogin();
    }


    /**
     * Volatile so the double-checked locking in shared() never hands out a partly built router.
     */
    private static volatile RSRouter singleton = null;

    public static RSRouter shared(){
        if (singleton == null) {
            synchronized (RSRouter.class) {
                if (singleton == null) {
                    singleton = new RSRouter();
                }
            }
        }
        return singleton;
    }

    public void registLocalPage(){
    }

    /**
     * A later call with the same key replaces the earlier action.
     */
    public void registRemotePage(String key, String pageClass){
        pageList.put(key, pageClass);
    }

    public void setMainClass(Class className){
        mainClass = className;
    }

    public void jumpToWithUri(Context context, String uriStr){

        try {

            if(uriStr != null){
                Uri uri = Uri.parse(uriStr);

                if(uriStr.contains("://")){
                    Set<String> queryAll = uri.getQueryParameterNames();
                    if(queryAll != null){
                        JSONObject params = new JSONObject();
                        String pageKey = "";
                        String finishSelf = "0";
                        for (String key : queryAll) {
                            String value = uri.getQueryParameter(key);
                            if(key.equals("page_key")){
                                if(value.equals("h5_auto")){
                                    pageKey = "h5";
                                }
                                else{
                                    pageKey = value;
                                }
                            }
                            else if(key.equals("finish_self")){
                                finishSelf = value;
                            }
                            else{
                                params.put(key, value);
                            }
                        }

                        // h5_out opens the url parameter in an outside viewer, and app_skip passes
                        // the decoded url and spare to ShopAppUtil; both return before the login
                        // check.
                        if(pageKey.equals("h5_out") && context != null){
                            String url = RSEngine.getString(params, "url");
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            context.startActivity(intent);
                            return;
                        }
                        if(pageKey.equals("app_skip") && context != null){
                            String url = RSEngine.getString(params, "url");
                            String spare = RSEngine.getString(params, "spare");
                            url = Uri.decode(url);
                            spare = Uri.decode(spare);
                            ShopAppUtil.openThirdApp(context,url,spare);
                            return;
                        }

                        // A need_login that reads as 1 sends the user to login instead of the
                        // requested page.
                        int needLogin = RSEngine.getInt(params, "need_login");
                        if(needLogin == 1){
                            pageKey = "login";
                        }

                        String paramStr = params.toString();
                        // An Activity allows finish_self to take effect; any other Context goes
                        // through the variant that adds FLAG_ACTIVITY_NEW_TASK.
                        if(context instanceof Activity){
                            shared().jumpToNative((Activity) context, pageKey, paramStr, finishSelf);
                        }
                        else {
                            shared().jumpToNativeWithCtx(context, pageKey, paramStr, finishSelf);
                        }
                    }

                }


            }


        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Expects jump_type, page_key, finish_self and params. params may be any JSON value and is
     * passed on as its text. Only jump_type native navigates, and a missing params key throws and
     * is swallowed.
     */
    public void jumpToWithJson(Activity context, String jsonStr){
        try {
            JSONObject jumpJObj = new JSONObject(jsonStr);
            String jumpType = RSEngine.getString(jumpJObj, "jump_type");
            String pageKey = RSEngine.getString(jumpJObj, "page_key");
            String finishSelf = RSEngine.getString(jumpJObj, "finish_self");
            String params = jumpJObj.get("params").toString();

            if(jumpType.equals("rn")){

            }
            else if(jumpType.equals("native")){
                RSRouter.shared().jumpToNative(context, pageKey, params, finishSelf);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Uses curActivity when activity is null and stops if neither exists.
     */
    public void jumpToNative(Activity activity, String pageKey, String params, String finishSelf){
        Log.i("----------","jumpToNative: " + pageKey);
        Activity context = null;
        if(activity == null){
            context = curActivity;
        }
        else {
            context = activity;
        }
        if(context == null){
            return;
        }

        try {

            // "first" needs mInterface. It starts mainClass, then calls onJumpToFirstPageTab with
            // the tab read from params, so params must be JSON text.
            if(pageKey.equals("first")){

                if(context == null || mInterface == null){
                    return;
                }

                Intent intent = new Intent(context, mainClass);
                context.startActivity(intent);
                JSONObject paramsJobj = new JSONObject(params);
                mInterface.onJumpToFirstPageTab(RSEngine.getInt(paramsJobj,"tab"), params);
                return;
            }

            if("login".equals(pageKey)){
                jumpLogin();
                return;
            }

            // Only a key that resolves to a non-empty string starts an activity.
            String pageClass = RSEngine.getString(pageList.get(pageKey));

            if(!pageClass.equals("")){
                Log.i("----------","jumpToNative: start");
                Intent newIntent = new Intent(pageClass);
                newIntent.putExtra("params", params);

                context.startActivity(newIntent);

                // The source activity is finished only for the exact string 1, and only after the
                // new one has started.
                if(finishSelf.equals("1")){
                    context.finish();
                }

                Log.i("----------","jumpToNative: end");
            }


        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    private void jumpLogin() {

        if(mInterface == null){
            return;
        }

        mInterface.onLogin();

    }

    /**
     * Same routing as jumpToNative for a plain Context. Each startActivity carries
     * FLAG_ACTIVITY_NEW_TASK, as Android requires outside an Activity, and finishSelf is ignored
     * because there is no activity to finish.
     */
    public void jumpToNativeWithCtx(Context context, String pageKey, String params, String finishSelf){
        Log.i("----------","jumpToNative: " + pageKey);
        if(context == null){
            return;
        }


        try {

            if(pageKey.equals("first")){

                if(context == null || mInterface == null){
                    return;
                }

                Intent intent = new Intent(context, mainClass);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                JSONObject paramsJobj = new JSONObject(params);
                mInterface.onJumpToFirstPageTab(RSEngine.getInt(paramsJobj,"tab"), params);
                return;
            }

            if("login".equals(pageKey)){
                jumpLogin();
                return;
            }

            String pageClass = RSEngine.getString(pageList.get(pageKey));

            if(!pageClass.equals("")){
                Log.i("----------","jumpToNative: start");
                Intent newIntent = new Intent(pageClass);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                newIntent.putExtra("params", params);

                context.startActivity(newIntent);

                Log.i("----------","jumpToNative: end");
            }


        }
        catch (Exception e){
            e.printStackTrace();
        }

    }


    public void pop(Activity activity){
        if(activity != null){
            activity.finish();
        }
    }

    /**
     * Starts mainClass without extra intent flags, so whether the existing screens stay on the
     * back stack depends on how that activity is declared.
     */
    public void popToRoot(Activity activity){
        if(activity != null){

            Intent intent = new Intent(activity, mainClass);
            activity.startActivity(intent);
        }
    }


}
