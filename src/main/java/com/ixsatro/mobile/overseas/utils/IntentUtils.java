/*
 * Static helpers that turn a caller's context and arguments into an explicit Intent for one screen
 * of the app, fill its extras under fixed string keys, and start it. Most paths follow the same
 * order: build the Intent, add extras, pass it through IxsaTroReportParamUtils.addPageParams when
 * page and block tracking values are given, add flags, then start it. Helpers that need a result
 * back cast the context to Activity and call startActivityForResult with a fixed request code. The
 * public constants are the extra keys and values shared with the receiving screens. Purchase entry
 * points funnel into the startOpenBuyTicketActivityN overloads, where only the variant taking ids
 * checks login first.
 */
package com.ixsatro.mobile.overseas.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.UserCouponEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BindPhoneActivity;
import com.ixsatro.mobile.overseas.activity.MainActivity;
import com.ixsatro.mobile.overseas.activity.MemberPrivilegeInstructionActivity;
import com.ixsatro.mobile.overseas.activity.MyAboutActivity;
import com.ixsatro.mobile.overseas.activity.MyAddressActivity;
import com.ixsatro.mobile.overseas.activity.MyAddressRegionActivity;
import com.ixsatro.mobile.overseas.activity.MyAutoPlayActivity;
import com.ixsatro.mobile.overseas.activity.MyDlnaHelpActivity;
import com.ixsatro.mobile.overseas.activity.MyExchangeActivity;
import com.ixsatro.mobile.overseas.activity.MyMemberActivity;
import com.ixsatro.mobile.overseas.activity.MyMsgActivity;
import com.ixsatro.mobile.overseas.activity.MyNewCouponsActivity;
import com.ixsatro.mobile.overseas.activity.MyOrderActivity;
import com.ixsatro.mobile.overseas.activity.MyRewardActivity;
import com.ixsatro.mobile.overseas.activity.MyWatchActivity;
import com.ixsatro.mobile.overseas.activity.MyWatchVoucherActivity;
import com.ixsatro.mobile.overseas.activity.OpenVipActivity;
import com.ixsatro.mobile.overseas.activity.ProtocolActivity;
import com.ixsatro.mobile.overseas.activity.SettingActivity;
import com.ixsatro.mobile.overseas.activity.ShowImageActivity;
import com.ixsatro.mobile.overseas.activity.SuggestActivity;
import com.ixsatro.mobile.overseas.activity.TicketsWebActivity;
import com.ixsatro.mobile.overseas.activity.comment.NewCommentActivity;
import com.ixsatro.mobile.overseas.buymatchvideo.BuyMatchWebActivity;
import com.ixsatro.mobile.overseas.buymatchvideo.BuyVideoWebActivity;
import com.ixsatro.mobile.overseas.chatballmodule.activity.ChatMainActivity;
import com.ixsatro.mobile.overseas.chatballmodule.activity.EnterIMRoomActivity;
import com.ixsatro.mobile.overseas.data.view.DataActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveNoFootballVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.overseas.membermodule.entity.ShopInfoEntity;
import com.ixsatro.mobile.overseas.paymodule.activity.MyCouponsActivity;
import com.ixsatro.mobile.overseas.paymodule.activity.PayVipActivity;
import com.ixsatro.mobile.overseas.paymodule.manager.PayEntity;
import com.ixsatro.mobile.overseas.paymodule.manager.PayEntry;
import com.ixsatro.mobile.overseas.phmodule.view.activity.BloggerHomePagerActivity;
import com.ixsatro.mobile.overseas.phmodule.view.activity.HomePagerEditActivity;
import com.ixsatro.mobile.overseas.projectmodule.ProjectActivity;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.taskmodule.view.IntegralCenterActivity;
import com.ixsatro.mobile.overseas.taskmodule.view.IntegralDetailActivity;
import com.ixsatro.mobile.overseas.taskmodule.view.TaskCenterActivity;
import com.ixsatro.mobile.overseas.usermodule.UserFollowActivity;
import com.ixsatro.mobile.overseas.usermodule.authentication.account.MyAccountActivity;
import com.ixsatro.mobile.overseas.usermodule.authentication.modifyphone.ModifyPhoneActivity;
import com.ixsatro.mobile.overseas.usermodule.authentication.register.RegisterActivity;
import com.ixsatro.mobile.overseas.usermodule.authentication.resetpassword.ResetPasswordActivity;
import com.ixsatro.mobile.overseas.usermodule.authentication.retrievepassword.ModifyPasswordActivity;
import com.ixsatro.mobile.overseas.usermodule.autorenew.view.AutoRenewManageActivity;
import com.ixsatro.mobile.overseas.widget.Toast;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * Holds no state; every member is static, so callers use it without creating an instance.
 */
public class IntentUtils {

    /**
     * These two values are the same numbers as MALL_JUMP_TYPE_VIP and MALL_JUMP_TYPE_VIP_PRO
     * below, so a comparison against either name of a pair matches the same jump.
     */
    public static final int MALL_JUMP_TYPE_MEMEMBER = 1;
    public static final int MALL_JUMP_TYPE_TICKET = 2;

    public static final int MALL_JUMP_TYPE_VIP = 1;
    public static final int MALL_JUMP_TYPE_VIP_PRO = 2;

    /**
     * REGISTER_NORMAL is the reason the ids overload of startOpenBuyTicketActivityN passes when it
     * sends a logged-out user to login.
     */
    public static final String REGISTER_TRYSEE = "trySee";
    public static final String REGISTER_NORMAL = "normal";
    public static final String SELECT_COUPONS = "select_coupons";

    /**
     * COUPONS is the key for the full coupon list sent by startMyCouponsActivity.
     */
    public static final String COUPONS = "coupons";
    public static final String COUPONS_ALL = "userUsableList";
    /**
     * These keys carry the query criteria that startNewMyCouponsActivity sends in place of a ready
     * list.
     */
    public static final String COUPONS_TYPE = "coupons_type";
    public static final String COUPONS_PRICE = "coupons_price";
    public static final String COUPONS_PRODUCTIDS = "coupons_productIds";
    public static final String COUPONS_MATCHID = "coupons_matchId";

    /**
     * These values repeat PAY_SZ and PAY_TQ below, so coupon and pay code can compare the same
     * strings.
     */
    public static final String COUPONS_SZ = "fans";
    public static final String COUPONS_TQ = "diamond";

    public static final String COUPONS_MATCH_G = "match_g";
    public static final String COUPONS_MATCH_B = "match_b";

    public static final String PAY_MATCH_ID = "pay_match_id";
    public static final String PAY_MATCH_PRICE = "pay_match_price";
    public static final String PAY_MATCH_TITLE = "pay_match_title";
    public static final String PAY_MATCH_TYPE = "pay_match_type";
    /**
     * VIDEO_TYPE is used both as a key and, in startBuyMatchActivity, as its own value.
     */
    public static final String VIDEO_TYPE = "live";
    public static final String VOLUME_NUMBER = "volume";

    public static final String PAY_SZ = "fans";
    public static final String PAY_TQ = "diamond";
    public static final String PAY_TYPE = "pay_type";
    public static final String PAY_PRODUCTIDS = "pay_productids";
    public static final String IS_FREE = "is_free";
    public static final String IS_BUY = "is_buy";
    public static final String IS_MEMBER = "is_member";
    public static final String USERLEVEL = "userlevel";

    /**
     * Despite the constant name, the key is "room_id" and it carries a chat room id in
     * startEnterImRoomActivity and startCreateRoomActivity.
     */
    public static final String MATCH_ID = "room_id";
    public static final String EXTRA_GIFT = "extraGift";

    public static final String ORDER_ID = "order_id";
    public static final String DEAL_PAGE = "deal_page";

    /**
     * The login screen is reached through LoginUtils.login, which is handed only the context.
     */
    public static void startLoginActivity(Context context, String requestFrom) {
        LoginUtils.login(context);
    }

    public static void startLoginActivity(Context context, String requestFrom, String registerStatus) {
        LoginUtils.login(context);
    }

    public static void startLoginActivity(Context context, String requestFrom, String registerStatus, String redirectUrl, boolean isVideo, String userPhone, String subjectNum, boolean isFree) {
        LoginUtils.login(context);
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException. The result comes back
     * under request code 10000, which startModifyPasswordActivity also uses, so a caller handling
     * both cannot tell them apart by code alone.
     */
    public static void startRegisterActivity(Context context, String registerStatus) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("reason", registerStatus);
        ((Activity) context).startActivityForResult(intent, 10000);
    }

    /**
     * Like the other helpers without FLAG_ACTIVITY_NEW_TASK, this expects an Activity context,
     * because Android refuses to start an activity from a non-Activity context without that flag.
     */
    public static void startResetPasswordActivity(Context context) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        context.startActivity(intent);
    }

    public static void startSuggestActivity(Context context) {
        Intent intent = new Intent(context, SuggestActivity.class);
        context.startActivity(intent);
    }

    public static void startAutoPlayActivity(Context context) {
        Intent intent = new Intent(context, MyAutoPlayActivity.class);
        context.startActivity(intent);
    }

    public static void startOpenVipActivity(Context context, int coefficient, PayEntry payEntry) {
        Intent intent = new Intent(context, OpenVipActivity.class);
        intent.putExtra("is_from", coefficient);
        intent.putExtra("entry", payEntry);
        // FLAG_ACTIVITY_NEW_TASK lets this be called from an application or service context as
        // well as from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Six arguments resolve to the ids overload. A logged-out user is sent to login; otherwise the
     * null jumpType falls to the default branch and sets buy_member true.
     */
    public static void startOpenMemberActivity(Context context) {
        startOpenBuyTicketActivityN(context, false, null, null, null, null);
    }
    public static void startOpenBuyTicketActivity(Context context) {
        startOpenBuyTicketActivityN(context, false, null, null, null, null);
    }

    /**
     * Five arguments resolve to the overload taking jumpType, page and block. That path has no
     * login check, and its null jumpType becomes "vip_or_vipPro".
     */
    public static void startOpenBuyTicketActivity(Context context, String page, String block) {
        startOpenBuyTicketActivityN(context, false, null, page, block);
    }

    /**
     * Accepts both the older names and the normalized names, so a value that was already converted
     * passes through unchanged. For example, "buy_ticket" and "vip_pro" both give "vip_pro", while
     * null, "" or any unknown string gives "vip_or_vipPro".
     */
    public static String convertIntentType(String type) {
        if (TextUtils.isEmpty(type)) {
            return "vip_or_vipPro";
        }
        if ("buy_member".equals(type) || "vip".equals(type)) {
            return "vip";
        } else if ("buy_ticket".equals(type) || "vip_pro".equals(type)) {
            return "vip_pro";
        } else {
            return "vip_or_vipPro";
        }
    }

    /**
     * Same as the full overload with no jump type and no tracking values.
     */
    public static void startOpenBuyTicketActivityN(Context context, boolean backMainActivity) {
        startOpenBuyTicketActivityN(context, backMainActivity, null, null, null);
    }

    public static void startOpenBuyTicketActivityN(Context context, boolean backMainActivity, String jumpType) {
        startOpenBuyTicketActivityN(context, backMainActivity, jumpType, null, null);
    }

    /**
     * Sends the jump type as a converted string under "jumpType". The ids overload instead sends
     * boolean extras, so the two paths give the receiving screen different extras.
     */
    public static void startOpenBuyTicketActivityN(Context context, boolean backMainActivity, String jumpType, String page, String block) {
        Intent intent = new Intent(context, TicketsWebActivity.class);
        intent.putExtra("backMainActitiy", backMainActivity);
        intent.putExtra("jumpType", convertIntentType(jumpType));

        // The source page is taken from SensorsDataUploadUtil.getEventCode for the calling
        // context.
        intent.putExtra("source_page", SensorsDataUploadUtil.getEventCode(context));

        // The Intent returned by addPageParams is the one started, so it is reassigned before the
        // flags are added.
        intent = IxsaTroReportParamUtils.addPageParams(intent, page, block);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sets exactly one of two boolean extras. For example, jumpType "vip_pro" or "buy_ticket" sets
     * vip_pro to true with no buy_member extra, while "vip", "buy_member", null or anything else
     * sets buy_member to true.
     */
    private static Intent buildBuyTicketIntent(Context context, boolean backMainActivity, String jumpType, String ids) {
        Intent intent = new Intent(context, TicketsWebActivity.class);
        intent.putExtra("backMainActitiy", backMainActivity);
        intent.putExtra("ids", ids);
        if ("vip".equals(jumpType) || "buy_member".equals(jumpType)) {
            intent.putExtra("buy_member", true);
        } else if ("vip_pro".equals(jumpType) || "buy_ticket".equals(jumpType)) {
            intent.putExtra("vip_pro", true);
        } else {
            intent.putExtra("buy_member", true);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Login gate: when no user is logged in, it opens login and returns without starting the
     * purchase screen, so the caller has to retry after login.
     */
    public static void startOpenBuyTicketActivityN(Context context, boolean backMainActivity, String jumpType, String ids,String page,String block) {
        if(!LoginUtils.isLogin()){
            startLoginActivity(context,REGISTER_NORMAL);
            return;
        }
        Intent intent = buildBuyTicketIntent(context, backMainActivity, jumpType, ids);
        intent = IxsaTroReportParamUtils.addPageParams(intent,page,block);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void JumpPushLiveVideoActivity(Context context, String type, String videoId, String headTeamName) {

        // The literal is on the left, so a null type takes the else branch and opens
        // LiveNoFootballVideoActivity. Only the exact string "1" opens LiveVideoActivity. In both
        // branches headTeamName travels under the "state" key.
        if ("1".equals(type)) {
            Intent intent = new Intent(context, LiveVideoActivity.class);
            intent.putExtra("matchid", videoId);
            intent.putExtra("state", headTeamName);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, LiveNoFootballVideoActivity.class);
            intent.putExtra("matchid", videoId);
            intent.putExtra("state", headTeamName);

            context.startActivity(intent);
        }
    }

    /**
     * Carries the PayEntry with no tracking values. startOpenFastBuyActivity reaches the pay
     * screen through this overload.
     */
    public static void startPayVipActivity(Context context, PayEntry entry) {
        Intent intent = new Intent(context, PayVipActivity.class);
        intent.putExtra("entry", entry);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same pay screen, plus the page and block values added by addPageParams.
     */
    public static void startPayVipActivity(Context context, PayEntry entry,String page,String block) {
        Intent intent = new Intent(context, PayVipActivity.class);
        intent.putExtra("entry", entry);
        intent = IxsaTroReportParamUtils.addPageParams(intent,page,block);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The VIDEO_TYPE key holds "live" here, while startBuyVideoActivity writes "video" under the
     * same key. volume is stored under VOLUME_NUMBER.
     */
    public static void startBuyMatchActivity(Context context, String matchId, String matchType, String matchTitle, String volume,String page,String block) {
        Intent intent = new Intent(context, BuyMatchWebActivity.class);
        intent.putExtra(IntentUtils.PAY_MATCH_ID, matchId);
        intent.putExtra(IntentUtils.PAY_MATCH_TITLE, matchTitle);
        intent.putExtra(IntentUtils.PAY_MATCH_TYPE, matchType);
        intent.putExtra(IntentUtils.VIDEO_TYPE, VIDEO_TYPE);
        intent.putExtra(IntentUtils.VOLUME_NUMBER, volume);

        intent = IxsaTroReportParamUtils.addPageParams(intent,page,block);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startBuyVideoActivity(Context context, String matchId, String matchType, String matchTitle) {
        Intent intent = new Intent(context, BuyVideoWebActivity.class);
        intent.putExtra(IntentUtils.PAY_MATCH_ID, matchId);
        intent.putExtra(IntentUtils.PAY_MATCH_TITLE, matchTitle);
        intent.putExtra(IntentUtils.PAY_MATCH_TYPE, matchType);
        intent.putExtra(IntentUtils.VIDEO_TYPE, "video");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity. The list is cast to Serializable for putExtra, which throws
     * ClassCastException if the List implementation is not Serializable. Request code 100 is
     * shared with startNewMyCouponsActivity.
     */
    public static void startMyCouponsActivity(Context context, List<UserCouponEntity.Coupon> coupons, UserCouponEntity.Coupon selectCoupons) {
        Intent intent = new Intent(context, MyCouponsActivity.class);
        intent.putExtra(COUPONS, (Serializable) coupons);
        intent.putExtra(SELECT_COUPONS, selectCoupons);
        ((Activity) context).startActivityForResult(intent, 100);
    }

    /**
     * Sends type, price, product ids and match id instead of a coupon list. The previously chosen
     * coupon is passed back under SELECT_COUPONS.
     */
    public static void startNewMyCouponsActivity(Context context, String type, String price, String productids, String matchId, UserCouponEntity.Coupon selectCoupons,String page,String block) {
        Intent intent = new Intent(context, MyNewCouponsActivity.class);
        intent.putExtra(COUPONS_TYPE, type);
        intent.putExtra(COUPONS_PRICE, price);
        intent.putExtra(COUPONS_PRODUCTIDS, productids);
        intent.putExtra(COUPONS_MATCHID, matchId);
        intent.putExtra(SELECT_COUPONS, selectCoupons);
        intent = IxsaTroReportParamUtils.addPageParams(intent,page,block);
        ((Activity) context).startActivityForResult(intent, 100);
    }

    public static void startMyWatchActivity(Context context) {
        Intent intent = new Intent(context, MyWatchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens MyWatchVoucherActivity, not MyWatchActivity as startMyWatchActivity does, and adds
     * page tracking.
     */
    public static void startMyWatchActivity2(Context context,String page,String block) {
        Intent intent = new Intent(context, MyWatchVoucherActivity.class);
        intent = IxsaTroReportParamUtils.addPageParams(intent,page,block);
        context.startActivity(intent);
    }

    public static void startMyAccountActivity(Context context) {
        Intent intent = new Intent(context, MyAccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * Uses request code 10000, the same code as startRegisterActivity. The context must be an
     * Activity.
     */
    public static void startModifyPasswordActivity(Context context) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        ((Activity) context).startActivityForResult(intent, 10000);
    }

    /**
     * Bind and modify phone both use request code 2000, and both require an Activity context.
     */
    public static void startBindPhoneActivity(Context context) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        ((Activity) context).startActivityForResult(intent, 2000);
    }

    public static void startModifyPhoneActivity(Context context) {
        Intent intent = new Intent(context, ModifyPhoneActivity.class);
        ((Activity) context).startActivityForResult(intent, 2000);
    }

    public static void startMyAboutActivity(Context context) {
        Intent intent = new Intent(context, MyAboutActivity.class);
        context.startActivity(intent);
    }

    public static void startMyMsgActivity(Context context,String page,String block) {
        Intent intent = new Intent(context, MyMsgActivity.class);
        intent = IxsaTroReportParamUtils.addPageParams(intent, page, block);
        context.startActivity(intent);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, unlike startCreateRoomActivity, so it can be called from a
     * non-Activity context.
     */
    public static void startEnterImRoomActivity(Context context, String roomId) {
        Intent intent = new Intent(context, EnterIMRoomActivity.class);
        intent.putExtra(MATCH_ID, roomId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The room id goes under MATCH_ID ("room_id") and dealPage under DEAL_PAGE.
     */
    public static void startCreateRoomActivity(Context context, String roomID, String dealPage) {
        Intent intent = new Intent(context, ChatMainActivity.class);
        intent.putExtra(MATCH_ID, roomID);
        intent.putExtra(DEAL_PAGE, dealPage);
        context.startActivity(intent);
    }

    public static void startMyDlnaHelpActivity(Context context) {
        Intent intent = new Intent(context, MyDlnaHelpActivity.class);
        context.startActivity(intent);
    }

    public static void startMyExchangeActivity(Context context) {
        Intent intent = new Intent(context, MyExchangeActivity.class);
        context.startActivity(intent);
    }

    public static void startMyAddressActivity(Context context) {
        Intent intent = new Intent(context, MyAddressActivity.class);
        context.startActivity(intent);
    }

    public static void startMyOrderActivity(Context context) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * The caller chooses the request code along with region_type and parent_id, so it can match
     * each result to the request that produced it. The context must be an Activity.
     */
    public static void startMyAddressRegionActivity(Context context, String type, String parentId, int requestCode) {
        Intent intent = new Intent(context, MyAddressRegionActivity.class);
        intent.putExtra("region_type", type);
        intent.putExtra("parent_id", parentId);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void startMyRewardActivity(Context context) {
        Intent intent = new Intent(context, MyRewardActivity.class);
        context.startActivity(intent);
    }

    public static void startProtocolActivity(Context context, String key, String url) {
        // Delegates with false, so the "close" extra is false.
        startProtocolActivity(context, key, url, false);
    }

    /**
     * The title and URL travel under "h5_title" and "h5_url". isLogin is stored under "close".
     */
    public static void startProtocolActivity(Context context, String key, String url, boolean isLogin) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("h5_title", key);
        intent.putExtra("h5_url", url);
        intent.putExtra("close", isLogin);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 浏览器打开一个网址
     * 
     * @param context
     * @param url
     */
    public static void startBrowser(Context context, String url) {
        // A null or empty url returns without opening anything.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Every space is removed, not just leading or trailing ones; for example "a b/c"
            // becomes "ab/c".
            String value = url.replace(" ", "");
            String url_lower = value.toLowerCase(Locale.getDefault());
            if (!url_lower.startsWith("http:") && !url_lower.startsWith("https:")) {
                value = "http://" + value;
            }
            Uri uri = Uri.parse(value);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(context, R.string.errmsg_open_browser, 1500).show();
        }
    }

    /**
     * Selects a privilege by parent and content index. The overload below selects one by
     * "right_id" and adds tracking.
     */
    public static void startPrivilegeActivity(Context context, int index, int contentIndex) {
        Intent intent = new Intent(context, MemberPrivilegeInstructionActivity.class);
        intent.putExtra("parentIndex", index);
        intent.putExtra("contentIndex", contentIndex);
        context.startActivity(intent);
    }

    /**
     * The match and the share data travel under the "EntryEntity" and "shareinfo" keys.
     */
    public static void startCommentActivity(Context context, SSOpen.EntryEntity match, ShareEntity shareEntity) {
        Intent intent = new Intent(context, NewCommentActivity.class);
        intent.putExtra("EntryEntity", match);
        intent.putExtra("shareinfo", shareEntity);
        context.startActivity(intent);
    }

    public static void startShowimageactivity(Context context, String url) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra("image", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The project id is stored under "project_id", then page tracking and FLAG_ACTIVITY_NEW_TASK
     * are added.
     */
    public static void startOpenSpecialActivity(Context context, String projectId,String page,String block) {
        Intent intent = new Intent(context, ProjectActivity.class);
        intent.putExtra("project_id", projectId);
        intent = IxsaTroReportParamUtils.addPageParams(intent,page,block);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * When the content has no redirect-buy bean, nothing is started and the caller is not told.
     */
    public static void startOpenFastBuyActivity(Context context, Content content) {
        PayEntry entry = new PayEntry();
        Content.RedirectBuyBean redirectBuyBean = content.getRedirectBuyBean();
        if (redirectBuyBean != null) {
            PayEntity entity = new PayEntity();
            // The product id and price become strings through concatenation with "".
            entity.setProductId(redirectBuyBean.getProductId() + "");
            entity.setProductName(redirectBuyBean.getProductName());
            entity.setProductPrice(redirectBuyBean.getPrice() + "");
            entry.setMemberEntity(entity);
            startPayVipActivity(context, entry);
        }
    }

    /**
     * This and the next two helpers add FLAG_ACTIVITY_NEW_TASK, so they can run from a
     * non-Activity context.
     */
    public static void startIntegralCenterActivity(Context context) {
        Intent intent = new Intent(context, IntegralCenterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startIntegralDetailActivity(Context context) {
        Intent intent = new Intent(context, IntegralDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startTaskCenterActivity(Context context) {
        Intent intent = new Intent(context, TaskCenterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startTagViewActivity(Context context, String tagType, String tagValue, String tagName) {
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity: the activities above it are
     * finished and the intent goes to onNewIntent instead of creating a new instance.
     * "to_from_main_page" is 1 here, 0 in jumpMainTab, and absent in jumpMain.
     */
    public static void jumpMatchTab(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("to_from_main_page", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void startLiveIMActivity(Context context) {
    }

    public static void startHomePagerEdit(Context context, String userid, String params) {
        Intent intent = new Intent(context, HomePagerEditActivity.class);
        intent = IxsaTroReportParamUtils.addPageParams(intent, userid, params);
        context.startActivity(intent);
    }

    public static void startNewsListActivity(Context context, String channelId, String channelName) {
    }

    public static void startAlbumListActivity(Context context, String columnId, String columnName) {
    }

    /**
     * Both objects are put as extras, so their types must be Serializable or Parcelable for these
     * putExtra calls to compile.
     */
    public static void startAutoRenewManage(Context context, UserEntity userEntity, ShopInfoEntity.RetDataBean.ConfigBean configBean) {
        Intent intent = new Intent(context, AutoRenewManageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userEntity", userEntity);
        intent.putExtra("configBean", configBean);
        context.startActivity(intent);
    }

    /**
     * The competition id travels under "topMenuId", next to the secondIndex value.
     */
    public static void startDataActivity(Context context, String comptId, int secondIndex) {
        Intent intent = new Intent(context, DataActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("topMenuId", comptId);
        intent.putExtra("secondIndex", secondIndex);
        context.startActivity(intent);
    }

    /**
     * Same reuse of MainActivity as jumpMatchTab, but with "to_from_main_page" set to 0.
     */
    public static void jumpMainTab(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("to_from_main_page", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Brings MainActivity forward with the same flags but no tab extra.
     */
    public static void jumpMain(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * The settings screen opens with page tracking and no other extras.
     */
    public static void startSettingActivity(Context context,String page, String block) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent = IxsaTroReportParamUtils.addPageParams(intent, page, block);
        context.startActivity(intent);
    }

    public static void startMineHomePager(Context context, String userid) {
        Intent intent = new Intent(context, BloggerHomePagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * The member screen opens with page tracking and no other extras.
     */
    public static void startMyMemberActivity(Context context,String page,String block) {
        Intent intent = new Intent(context, MyMemberActivity.class);
        intent = IxsaTroReportParamUtils.addPageParams(intent, page, block);
        context.startActivity(intent);
    }

    /**
     * Tracking is added before "right_id" is put, and both end up on the Intent that is started.
     */
    public static void startPrivilegeActivity(Context context,String rightId,String page,String block) {
        Intent intent = new Intent(context, MemberPrivilegeInstructionActivity.class);
        intent = IxsaTroReportParamUtils.addPageParams(intent, page, block);
        intent.putExtra("right_id",rightId);
        context.startActivity(intent);
    }

    /**
     * No extras or flags, so the context should be an Activity.
     */
    public static void startUserFollow(Context context) {
        Intent intent = new Intent(context, UserFollowActivity.class);
        context.startActivity(intent);
    }
}
