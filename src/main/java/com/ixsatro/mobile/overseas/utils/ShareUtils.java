/*
 * Converts share metadata between the two share models, and builds the menu rows and platform
 * dispatch for a share popup. buildShareEntity and buildShareInfoBean copy fields between
 * ShareInfoBean and ShareEntity in opposite directions; JSONObject input is first parsed into a
 * ShareInfoBean. buildDataListShare turns the per-platform flags of a JSONObject into popup
 * MenuItems, keeping only platforms whose client app is installed where a check exists.
 * shareToPlatForm then runs the share for a chosen TYPE_ constant, adds task score, sends an
 * analytics event and reports the result. Every method is static and no state is kept between
 * calls.
 */
package com.ixsatro.mobile.overseas.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.overseas.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.overseas.share.SNSManager;
import com.ixsatro.mobile.overseas.share.ShareResultApi;
import com.ixsatro.mobile.overseas.taskmodule.TaskScoreUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareUtils {

    /**
     * Platform codes accepted as the type argument of shareToPlatForm; any other value matches no
     * case in its switch and does nothing.
     */
    public static final int TYPE_WEIXIN = 1;
    public static final int TYPE_WEIXIN_CIRCLE = 2;
    public static final int TYPE_QQ = 3;
    public static final int TYPE_WEIBO = 4;

    /**
     * Accepts a ShareInfoBean or an org.json JSONObject. Null yields null, and any other type
     * yields a new ShareEntity with no fields copied. A JSONObject's text is parsed by fastjson
     * into a ShareInfoBean, and the method then recurses once into the ShareInfoBean branch.
     */
    public static <T> ShareEntity buildShareEntity(T json) {

        if (json == null) return null;
        ShareEntity shareEntity = new ShareEntity();

        if (json instanceof ShareInfoBean) {
            ShareInfoBean shareInfoBean = (ShareInfoBean) json;
            shareEntity.setIsCopyLink(shareInfoBean.getIsCopyLink());
            shareEntity.setIsQQFriend(shareInfoBean.getIsQQFriend());
            shareEntity.setIsQQZone(shareInfoBean.getIsQQZone());
            shareEntity.setIsWeibo(shareInfoBean.getIsWeibo());
            shareEntity.setIsWeixinCircle(shareInfoBean.getIsWeixinCircle());
            shareEntity.setIsWeixinFriend(shareInfoBean.getIsWeixinFriend());
            shareEntity.setShare_desc(shareInfoBean.getShareDesc());
            shareEntity.setShare_icon(shareInfoBean.getShareIcon());
            shareEntity.setShare_new_url(shareInfoBean.getShareNewUrl());
            shareEntity.setShare_title(shareInfoBean.getShareTitle());
            // ShareEntity keeps the share type as text, so the bean's value is converted with
            // String.valueOf; buildShareInfoBean turns it back with Integer.valueOf.
            shareEntity.setShare_type(String.valueOf(shareInfoBean.getShareType()));
            shareEntity.setShare_url(shareInfoBean.getShareUrl());
            shareEntity.setShare_weibo_url(shareInfoBean.getShareWeiboUrl());
            shareEntity.setContent_id(shareInfoBean.getContent_id());
            // The bean's data tag is carried over as the upload payload; buildShareInfoBean does
            // not copy it back, so a round trip through both methods drops it.
            shareEntity.setShareUpload(shareInfoBean.getmDataTag());
        }
        else if (json instanceof JSONObject) {
            return buildShareEntity(JSON.parseObject(json.toString(), ShareInfoBean.class));
        }

        return shareEntity;
    }

    /**
     * Builds a new mutable list of three fixed negative-feedback labels on each call, so a caller
     * may change its copy without affecting other callers.
     */
    public static List<String> buildNegativeDatas() {
        List<String> nagativeFilterList = new ArrayList<>();
        nagativeFilterList.add("不喜欢看");
        nagativeFilterList.add("质量不佳");
        nagativeFilterList.add("不感兴趣");
        return nagativeFilterList;
    }

    /**
     * Builds the platform rows of the share popup; null input returns null rather than an empty
     * list. A flag adds its item only when it equals the string "1", and TextUtils.equals treats
     * null as off. Items are appended in a fixed order: Weixin friend, Weixin circle, QQ, Weibo.
     * For example, flags 1,0,1,1 with only the QQ client installed give QQ and Weibo.
     */
    public static List<SharePopupWindow.MenuItem> buildDataListShare(JSONObject json) {

        ShareInfoBean info = json == null ? null : JSON.parseObject(json.toString(), ShareInfoBean.class);

        List<SharePopupWindow.MenuItem> datas = new ArrayList<>();

        if (json != null) {

            //  先初始化
            AppPayManager.getInstance().init(SSApplication.getInstance().getApplicationContext());

            String isWeixinFriend = info.getIsWeixinFriend();
            String isWeixinCircle = info.getIsWeixinCircle();
            String isQQFriend = info.getIsQQFriend();
            String isWeibo = info.getIsWeibo();

            // Both Weixin items also need the client installed, checked through the API object
            // held by AppPayManager, which is why it is initialised with the application context
            // just above.
            if (TextUtils.equals(isWeixinFriend, "1") && AppPayManager.getInstance().getIwxapi().isWXAppInstalled()) {
                datas.add(new SharePopupWindow.MenuItem("微信", "", R.drawable.hfjj_share_wx));
            }
            if (TextUtils.equals(isWeixinCircle, "1") && AppPayManager.getInstance().getIwxapi().isWXAppInstalled()) {
                datas.add(new SharePopupWindow.MenuItem("朋友圈", "", R.drawable.hfjj_share_pyq));
            }
            // The QQ item needs the QQ client on the device; the Weibo item below has no install
            // check.
            if (TextUtils.equals(isQQFriend, "1") && Utils.isQQClientAvailable(SSApplication.getInstance().getApplicationContext())) {
                datas.add(new SharePopupWindow.MenuItem("QQ", "", R.drawable.hfjj_share_qq));
            }
            if (TextUtils.equals(isWeibo, "1")) {
                datas.add(new SharePopupWindow.MenuItem("微博", "", R.drawable.hfjj_share_wb));
            }

            return datas;
        }else{
            return null;
        }
    }

    /**
     * Builds the non-share rows of the popup. The watch-later item always comes first, with its
     * icon showing the collected or uncollected state from isCollection. The no-interest item is
     * appended only when isNoInterest is true, so the list holds one or two entries.
     */
    public static List<SharePopupWindow.MenuItem> buildDataListOther(boolean isCollection, boolean isNoInterest) {
        List<SharePopupWindow.MenuItem> datas = new ArrayList<>();

        datas.add(new SharePopupWindow.MenuItem("稍后看", "", isCollection ? R.drawable.icon_state_collect : R.drawable.icon_state_uncollect));

        if (isNoInterest) {
            datas.add(new SharePopupWindow.MenuItem("不感兴趣", "", R.drawable.icon_state_no_interst));
        }

        return datas;
    }

    /**
     * Runs the share for one TYPE_ constant. Each branch does the same four steps in order: add
     * task score 4, hand the entity to SNSManager, send a chooseSharingMethods event labelled with
     * the platform name, then report through ShareResultApi. Only the QQ branch checks that its
     * client is installed; when it is missing, a toast is shown and none of the four steps run.
     */
    public static void shareToPlatForm(Context context, int type, ShareEntity entity) {
        switch (type) {
            case ShareUtils.TYPE_WEIXIN://微信
                TaskScoreUtils.addTaskScore(4);
                SNSManager.getInstance().share2Weixin(entity, false);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(entity.getContent_id(), entity.getShare_title(), entity.getShare_type_sc(), "微信"));
                ShareResultApi.shareResult(entity);
                break;
            case ShareUtils.TYPE_WEIXIN_CIRCLE://朋友圈
                TaskScoreUtils.addTaskScore(4);
                // The second argument of share2Weixin selects the circle target: false in the
                // friend branch above, true here.
                SNSManager.getInstance().share2Weixin(entity, true);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(entity.getContent_id(), entity.getShare_title(), entity.getShare_type_sc(), "朋友圈"));
                ShareResultApi.shareResult(entity);
                break;
            case ShareUtils.TYPE_QQ://QQ好友
                if (Utils.isQQClientAvailable(context)) {
                    TaskScoreUtils.addTaskScore(4);
                    SNSManager.getInstance().share2QQ(entity);
                    SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(entity.getContent_id(), entity.getShare_title(), entity.getShare_type_sc(), "QQ"));
                    ShareResultApi.shareResult(entity);
                } else {
                    Toast.makeText(context, "请先安装qq客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            case ShareUtils.TYPE_WEIBO://微博
                TaskScoreUtils.addTaskScore(4);
                SNSManager.getInstance().share2Weibo(entity);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(entity.getContent_id(), entity.getShare_title(), entity.getShare_type_sc(), "微博"));
                ShareResultApi.shareResult(entity);
                break;
        }
    }

    /**
     * Reverse of the ShareInfoBean branch of buildShareEntity. shareEntity must be non-null, and
     * its share type must be decimal text, because Integer.valueOf throws NumberFormatException
     * otherwise; for example, "2" becomes 2.
     */
    public static ShareInfoBean buildShareInfoBean(ShareEntity shareEntity) {
        ShareInfoBean shareInfoBean = new ShareInfoBean();

        shareInfoBean.setIsCopyLink(shareEntity.getIsCopyLink());
        shareInfoBean.setIsQQFriend(shareEntity.getIsQQFriend());
        shareInfoBean.setIsQQZone(shareEntity.getIsQQZone());
        shareInfoBean.setIsWeibo(shareEntity.getIsWeibo());
        shareInfoBean.setIsWeixinCircle(shareEntity.getIsWeixinCircle());
        shareInfoBean.setIsWeixinFriend(shareEntity.getIsWeixinFriend());
        shareInfoBean.setShareDesc(shareEntity.getShare_desc());
        shareInfoBean.setShareIcon(shareEntity.getShare_icon());
        shareInfoBean.setShareNewUrl(shareEntity.getShare_new_url());
        shareInfoBean.setShareTitle(shareEntity.getShare_title());
        shareInfoBean.setShareType(Integer.valueOf(shareEntity.getShare_type()));
        shareInfoBean.setShareUrl(shareEntity.getShare_url());
        // A null or empty Weibo URL is replaced with a fixed fallback page URL by commons-lang3
        // defaultIfEmpty; any non-empty value is kept unchanged.
        shareInfoBean.setShareWeiboUrl(org.apache.commons.lang3.StringUtils.defaultIfEmpty(shareEntity.getShare_weibo_url(), "http://m.video.example/play/14559208.html?source=weibo_h5"));
        shareInfoBean.setContent_id(shareEntity.getContent_id());

        return shareInfoBean;
    }


}
