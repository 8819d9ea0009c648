/*
 * Static, stateless helpers used around sharing, touch handling, on-screen visibility and the
 * app's channel meta-data; no method calls another.
 */
package com.ixsatro.mobile.overseas.FirstModule;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.overseas.GDSAnim.GDSAnimUtil;
import com.ixsatro.mobile.overseas.share.SNSManager;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.ArrayList;

public class RSUtils {
    /******过滤分享面板内的渠道********/
    public static ArrayList<Integer> filterShowPlatformList(Context context, ShareEntity shareEntity) {
        // The order of the checks below fixes the list order. Each channel needs its flag to be
        // exactly "1", so a null flag fails, and the first three also need the matching client
        // installed.
        ArrayList<Integer> showPlatList = new ArrayList<>();
        String wxFriend = shareEntity.getIsWeixinFriend();
        String wxCircle = shareEntity.getIsWeixinCircle();
        String qqFriend = shareEntity.getIsQQFriend();
        String sina = shareEntity.getIsWeibo();
        // 微信
        if (TextUtils.equals(wxFriend, "1") && SNSManager.getInstance().isWXInstalled(context)) {
            showPlatList.add(10002);
        }
        // 朋友圈
        if (TextUtils.equals(wxCircle, "1") && SNSManager.getInstance().isWXInstalled(context)) {
            showPlatList.add(10003);
        }
        // QQ
        if (TextUtils.equals(qqFriend, "1") && Utils.isQQClientAvailable(context)) {
            showPlatList.add(10004);
        }
        // 微博
        if (TextUtils.equals(sina, "1")) {
            showPlatList.add(10001);
        }
        return showPlatList;
    }

    /**
     * Uses the view's current size, which is 0 by 0 before layout. The "+1" animation is placed
     * from that rect in the view group GDSAnimUtil picks for the view's context.
     */
    public static void startAnim(View view){
        Context mContext = view.getContext();
        int width = view.getWidth();
        int height = view.getHeight();
        RSRect _rect = GDSAnimUtil.getRSRect(view, width, height);
        ViewGroup _viewGroup = GDSAnimUtil.getViewGroup(mContext);
        GDSAnimUtil.showAddOneAnim(mContext, "+1", _rect, _viewGroup);
    }

    /**
     * Only "A" or "a" map to news; any other value, null included, maps to video.
     */
    public static String getShareType(String tareType){
        if(TextUtils.equals("A",tareType) || TextUtils.equals("a",tareType)){
            return "share_type_news";
        }else {
            return "share_type_video";
        }
    }

    /**
     * Only the touch x is compared with the left edge; y and the right edge are ignored, so any x
     * at or past left returns true.
     */
    public static boolean inRangeOfView(View view, MotionEvent ev){
        int left = view.getLeft();
        return ev.getX() >= left;
    }

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException. As a side
     * effect, the target's window y position plus the dx offset is stored in its tag as an Integer, replacing any
     * earlier tag.
     */
    public static boolean isLocalVisibleRect(Context context, View target, int dx) {
        //获取屏幕尺寸
        Point point1 = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point1);
        int vWidth = point1.x;
        int vHeight = point1.y;
        //以屏幕尺寸作为初始区域
        Rect localRect = new Rect(0, 0, vWidth, vHeight);
        int[] location = new int[2];
        //获取控件在窗口中的位置，并把纵坐标记到tag上
        target.getLocationInWindow(location);
        // dx is in dp and is converted to pixels before it is added to the y stored in the tag.
        location[1] += ScreenUtils.dip2px(context,dx);
        Integer t = Integer.valueOf(location[1]);
        target.setTag(t);
        //判断控件是否有部分可见
        if (target.getLocalVisibleRect(localRect)) {
            return true;
        }
        return false;
    }

    /**
     * 获取app的meta-data，例如友盟渠道信息
     */
    public static String getAppMetaData(Context ctx) {
        if (ctx == null) {
            return null;
        }
        // Stays null when the package lookup fails, there is no meta-data or the channel key is
        // absent; a null ctx returns null before any lookup.
        String channelName = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
                        Log.e("------------------","getAppMetaData: "+channelName);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelName;
    }
}
