/*
 * Renders the header row of a feed card: a round avatar with a badge, a name line followed by a
 * follow button, and a right-aligned group of like, comment and more buttons, all placed in
 * screen-scaled design units. setUpInfo binds a TYRecModel, and the click handlers and network
 * callbacks then read it. Follow, like and favorite-toggle requests go through one shared
 * GoodCollectAttentionNetUtils whose callback is this bar, so onSuccess and onFailure switch on
 * the STATE tag to confirm or roll back optimistic UI changes. The favorite lookup uses its own
 * requester and drops its answer if a different model was bound meanwhile.
 */
package com.ixsatro.mobile.overseas.FirstModule.Recommend.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.button.RSButton;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.entity.CollectStateEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYIconButton;
import com.ixsatro.mobile.overseas.FirstModule.CustomWidget.reason.ReasonPopupWindow;
import com.ixsatro.mobile.overseas.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.overseas.FirstModule.RSUtils;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.model.TYRecModel;
import com.ixsatro.mobile.overseas.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.overseas.GDSAnim.GDSAnimUtil;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.share.SNSManager;
import com.ixsatro.mobile.overseas.utils.ShareUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Serves as the callback of its own requester, so every follow, like and favorite-toggle result
 * arrives here, tagged by STATE.
 */
public class TYUpInfoBar extends FrameLayout implements GoodCollectAttentionNetUtils.BaseCallBack {
    /**
     * Follow button; setGZState swaps its title, colour and focus style.
     */
    private RSButton gzBtn = null;


    /**
     * Avatar; a tap opens the profile route for the bound account.
     */
    private RSImage acHead = null;
    /**
     * Badge over the avatar's lower-right corner; its image depends on the account status, and
     * status 3 hides it.
     */
    private RSImage acHeadTag = null;
    private TextView acName = null;
    private TextView acVerifyinfo = null;

    /**
     * Like and comment buttons are icon-plus-count views, and fkBtn is the more-menu icon.
     */
    private TYIconButton dzBtn = null;
    private TYIconButton plBtn = null;
    private RSImage fkBtn = null;

    private SharePopupWindow sharePopupWindow;
    private ReasonPopupWindow reasonPopupWindow;

    /**
     * Item bound by setUpInfo, null until the first bind; the favorite-state callback compares
     * against it to discard answers for an item no longer shown.
     */
    private TYRecModel mTyRectModel;
    private int mInd;
    /**
     * Single requester shared by follow, like and favorite toggles; its results come back to this
     * bar's onSuccess and onFailure.
     */
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;

    /**
     * Every constructor ends in init, which builds the child views.
     */
    public TYUpInfoBar(Context context) {
        super(context);
        init(context);
    }

    public TYUpInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYUpInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the view tree and wires the listeners; calling it again would add a second set of
     * children, because addView is never preceded by a removal.
     */
    public void init(Context context) {

        // The requester must exist and point at this bar before any button can trigger a request.
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        goodCollectAttentionNetUtils.setmCallBack(this);


        {
            // The RSRect values are design units scaled by the engine; radio is set to 30, half of
            // the 60-unit side.
            acHead = RSUIFactory.image(context, new RSRect(22,12,60,60),"", R.drawable.my_default_header);
            acHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
            acHead.radio = RSScreenUtils.SCREEN_VALUE(30);
            addView(acHead);

            acHead.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTyRectModel != null) {
                        // The {sportNo} placeholder is filled with the bound accountId, and
                        // addJumpUriParams adds the home and feed source values before routing.
                        String jump = "xymtynew://event?page_key=personal_homepage&sportNo={sportNo}";
                        jump = jump.replace("{sportNo}",mTyRectModel.accountId);
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(jump, "home", "feed"));
                    }
                }
            });
        }

        {
            // At (62,46) with size 26 the badge ends at (88,72): its bottom edge matches the
            // avatar's (12+60=72) and it overlaps the avatar's right edge at 82.
            acHeadTag = RSUIFactory.image(context, new RSRect(62,46,26,26),"",R.color.transparent);
            acHeadTag.setScaleType(ImageView.ScaleType.CENTER_CROP);
            acHeadTag.radio = RSScreenUtils.SCREEN_VALUE(13);
            addView(acHeadTag);
        }

        {
            LinearLayout container = new LinearLayout(context);
            // Starts at x=92, just right of the badge's 88-unit edge, so the name never runs under
            // the avatar.
            container.setLayoutParams(RSEngine.getContentSize(0, 92, true));
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER_VERTICAL);
            addView(container);

            {
                acName = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 24, Color.parseColor("#999999"));
                LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(80));
                acName.setLayoutParams(par);
                acName.setGravity(Gravity.CENTER_VERTICAL);
                container.addView(acName);

                // Taps on the name are forwarded to the avatar, so both reach the same profile
                // route.
                acName.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        acHead.performClick();
                    }
                });
            }

            {
                gzBtn = new RSButton(context);
                // The normal drawable marks the not-followed state and the focus drawable the
                // followed one; setFocusStyle picks between them.
                gzBtn.setNorDrawable(RSDrawableFactory.getColorGradient(Color.parseColor("#2100B90F"),20));
                gzBtn.setFocusDrawable(RSDrawableFactory.getColorGradient(Color.parseColor("#E7E7E7"),20));
                // Leaves an 8-unit gap after the name, whose width wraps its text.
                gzBtn.setLayoutParams(RSEngine.getLinearFrame(8, 0, 100, 40));
                container.addView(gzBtn);

                gzBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doGZApi();
                    }
                });
            }



        }

        {
            LinearLayout container = new LinearLayout(context);
            // Right-hand group whose children are pushed to the end edge and centred vertically.
            container.setLayoutParams(RSEngine.getFrame(new RSRect(355,0,390,86)));
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
            addView(container);

            {
                dzBtn = new TYIconButton(context, 28, 28, TYFont.shared().regular, 24, Color.parseColor("#999999"));
                LinearLayout.LayoutParams par = RSEngine.getLinearContentSize();
                // 20 scaled units separate the like count from the comment button.
                par.rightMargin = RSScreenUtils.SCREEN_VALUE(20);
                dzBtn.setLayoutParams(par);

                dzBtn.setIconResource(R.drawable.ty_first_dz_icon);
                dzBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doGoodAPi();
                    }
                });
                container.addView(dzBtn);
            }

            {
                plBtn = new TYIconButton(context, 28, 28, TYFont.shared().regular, 24, Color.parseColor("#999999"));
                plBtn.setIconResource(R.drawable.ty_first_pl_icon);
                LinearLayout.LayoutParams par = RSEngine.getLinearContentSize();
                plBtn.setLayoutParams(par);
                plBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTyRectModel != null) {
                            try {
                                // The analytics call is wrapped so that an exception cannot stop
                                // the navigation below.
                                RSDataPost.shared().addEvent("&page=home&block=feed&rseat=c_button&act=3030&cont="+mTyRectModel.contId);
                            } catch (Exception e) {

                            }


                            if (mTyRectModel.canPlay) {
                                // comment_focus=1 is appended to the item's jumpUri so the detail
                                // page opens with the comment field focused.
                                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()),  IxsaTroReportParamUtils.addJumpUriParams(mTyRectModel.jumpUri+"&comment_focus=1","home", "feed"));
                            } else {
                                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mTyRectModel.jumpUri+"&comment_focus=1","home", "feed"));
                            }
                        }
                    }
                });
                container.addView(plBtn);
            }

            {

                // Wrapper around the 24-unit icon; its padding, given in raw pixels without
                // SCREEN_VALUE, enlarges the tap area, and the wrapper is the popup anchor.
                LinearLayout layout = new LinearLayout(context);
                layout.setLayoutParams(RSEngine.getContentSize(0,0,true));

                fkBtn = RSUIFactory.image(context, new RSRect(0,0,24,24),"",R.drawable.ic_more);
                fkBtn.setVisibility(View.VISIBLE);
                layout.addView(fkBtn);
                layout.setPadding(25,20,25,20);
                container.addView(layout);
                layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doShareAction(layout);
                    }
                });
            }

        }
    }

    /**
     * Posts to the activity's UI thread, so it can be called from network callbacks as well as
     * from setUpInfo.
     */
    public void setGZState(boolean isGZ) {
        Utils.scanForActivity(getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gzBtn.setFocusStyle(isGZ);
                if (isGZ) {
                    gzBtn.setButtonTitle("已关注",22, TYFont.shared().regular, Color.parseColor("#969696"), true);
                } else {
                    gzBtn.setButtonTitle("关注",22, TYFont.shared().regular, Color.parseColor("#00B90F"), true);
                }
            }
        });
    }

    /**
     * Binds one item to the bar. accountStatus must not be null, because a Java string switch
     * throws on null. An unmatched status leaves the name text and badge from the previous bind in
     * place.
     */
    public void setUpInfo(TYRecModel mTyRectModel,String headUrl,String name,String verifyInfo,String tag,String plText,int mInd,boolean isGz,String accountStatus) {
        this.mTyRectModel = mTyRectModel;
        this.mInd = mInd;

        acHead.setImageUrl(headUrl);

        plBtn.setText(plText);

        // The follow state is passed in by the caller, not read from the model.
        setGZState(isGz);

        dzBtn.setText(TYFMCountStrUtil.getCountString(mTyRectModel.dzCount));
        // Resets isCollect and starts an asynchronous favorite lookup for the new item.
        doCollectState();


        // Statuses 1, 2 and 4 differ only in badge image and show verifyinfo1 as a second line
        // when it is non-empty; status 3 shows a follower count instead and hides the badge.
        switch (accountStatus) {
            case "1":
                if (!TextUtils.isEmpty(mTyRectModel.verifyinfo1)) {
                    acName.setText(name + "\n" + mTyRectModel.verifyinfo1);
                } else {
                    acName.setText(name);
                }
                acHeadTag.setVisibility(View.VISIBLE);
                acHeadTag.setImageResource(R.drawable.is_sports_number_icon);
                break;
            case "2":
                acHeadTag.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mTyRectModel.verifyinfo1)) {
                    acName.setText(name + "\n" + mTyRectModel.verifyinfo1);
                } else {
                    acName.setText(name);
                }
                acHeadTag.setImageResource(R.drawable.is_sports_numbersecond_icon);
                break;
            case "3":
                // The threshold is strict: 1000 followers shows only the name, while 1001 adds a
                // line formatted by Utils.getWhichCount, or "0" when that returns empty.
                if (mTyRectModel.fansNum > 1000) {
                    acName.setText(name + "\n" + StringUtils.defaultIfEmpty(Utils.getWhichCount(mTyRectModel.fansNum + ""), "0") + "粉丝");
                } else {
                    acName.setText(name);
                }
                acHeadTag.setVisibility(View.GONE);
                break;
            case "4":
                if (!TextUtils.isEmpty(mTyRectModel.verifyinfo1)) {
                    acName.setText(name + "\n" + mTyRectModel.verifyinfo1);
                } else {
                    acName.setText(name);
                }
                acHeadTag.setVisibility(View.VISIBLE);
                acHeadTag.setImageResource(R.drawable.is_sports_numberthree_icon);
                break;
            default:
        }

        // The like icon mirrors isZan, which doGoodAPi and onFailure keep in step with dzCount.
        if (this.mTyRectModel.isZan) {
            dzBtn.setIconResource(R.drawable.ty_first_dz_icon_sel);
        } else {
            dzBtn.setIconResource(R.drawable.ty_first_dz_icon);
        }
    }
    //关注接口
    private void doGZApi() {
        // When Utils.jumpLogin returns true, no request is sent.
        if (Utils.jumpLogin(getContext())) {
            return;
        }
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
            ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
            return;
        }
        if (mTyRectModel != null) {
            String sportNo = mTyRectModel.accountId;
            // When TYRFactory already reports the account as followed, a tap does nothing; this
            // method sends only follow requests, never unfollow.
            boolean isGZ = TYRFactory.isGZState(sportNo);
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            if (!isGZ) {
                // Fills the {userId} and {sportNo} placeholders of the APP_ATTENTION template.
                String data = AppUrl.APP_ATTENTION.replace("{userId}",userId).replace("{sportNo}",sportNo);

                // The FOLLOW_STATE tag makes onSuccess play the button animation and switch to the
                // followed style.
                goodCollectAttentionNetUtils.follow_or_unfollow_api(data, sportNo, GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE);

                try {
                    RSDataPost.shared().addEvent("&page=home&block=feed&rseat=concern&act=2020&cont=" + mTyRectModel.accountId + "&atype=3&suba=1");
                } catch (Exception e) {
                }
            }
        }
    }

    private void doGoodAPi() {
        // Optimistic like: the model and button are updated before the request. For example,
        // dzCount 9 shows 10 at once, and an UNKHONE failure brings it back to 9. While isZan is
        // true, further taps are ignored.
        if (!mTyRectModel.isZan) {
            mTyRectModel.isZan = true;
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
            String contid = "";
            TYRecModel recModel =  mTyRectModel;
            String contentType = "";
                if (recModel != null) {
                    contid = recModel.contId;
                    contentType = recModel.contentType;
                }
                // The text is built from dzCount+1 before the increment, so it matches the value
                // stored on the next line.
                dzBtn.setText(TYFMCountStrUtil.getCountString(mTyRectModel.dzCount+1));
                mTyRectModel.dzCount++;
                dzBtn.setIconResource(R.drawable.ty_first_dz_icon_sel);
                // Tagged UNKHONE, which is the tag onFailure uses to roll the like back.
                goodCollectAttentionNetUtils.good_api(userId, contid, "app", contentType, GoodCollectAttentionNetUtils.STATE.UNKHONE);
                // The animation is positioned from dzBtn's on-screen rect.
                GDSAnimUtil.showGoodAnim(getContext(),GDSAnimUtil.getRSRect(dzBtn),GDSAnimUtil.getViewGroup(getContext()));
                try {
                    RSDataPost.shared().addEvent("&page=home&block=feed&rseat=likes&act=2020&cont=" + mTyRectModel.contId + "&atype=1&suba=1");
                } catch (Exception e) {
                }
        }
    }

    /**
     * Favorite state of the bound item. The exists lookup sets it, a menu toggle flips it before
     * the request, and onFailure restores it.
     */
    private boolean isCollect = false;
    /**
     * Menu row last tapped for a favorite toggle; the COLLECT and UN_COLLECT success branches
     * update its text and icon.
     */
    private SharePopupWindow.MenuItemVIew menuItemVIew;
    /**
     * Asks whether the bound item is a favorite; when logged out it only resets isCollect.
     */
    private void doCollectState() {
        // Reset first so a logged-out user or a pending lookup shows not-favorited.
        isCollect = false;
        Logcat.d("收藏", "调用收藏接口中contId=" + mTyRectModel.contId);
        if (LoginUtils.isLogin()) {
            // The content type is upper-cased before buildCollectType maps it to the query's type
            // value.
            String data = "https://comment.feedservice.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}".replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                    .replace("{fid}", mTyRectModel.contId).replace("{type}", GoodCollectAttentionNetUtils.buildCollectType(mTyRectModel.contentType.toUpperCase()));
            // Captures the queried model and uses a separate requester, so this answer can be
            // filtered by identity before it reaches the shared onSuccess.
            final TYRecModel queriedModel = mTyRectModel;
            GoodCollectAttentionNetUtils stateNetUtils = new GoodCollectAttentionNetUtils();
            stateNetUtils.setmCallBack(new GoodCollectAttentionNetUtils.BaseCallBack() {
                @Override
                public void onSuccess(GoodCollectAttentionNetUtils.STATE type) {
                    onSuccess("", type);
                }

                @Override
                public void onSuccess(Object obj, GoodCollectAttentionNetUtils.STATE type) {
                    // Only the answer for the item still bound to this bar is applied.
                    if (queriedModel == mTyRectModel) {
                        // Delegates to the bar's onSuccess, whose COLLECT_STSTE branch sets
                        // isCollect.
                        TYUpInfoBar.this.onSuccess(obj, type);
                    }
                }

                // A failed lookup leaves isCollect at the false set above.
                @Override
                public void onFailure(GoodCollectAttentionNetUtils.STATE type, String message) {
                }
            });
            stateNetUtils.collect_state_api(data, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
        }
    }

    /**
     * Builds and shows the more-menu only when a model with shareInfo is bound; the share row
     * comes from shareInfo and the other row from the current favorite state.
     */
    private void doShareAction(View anchor) {
        if (mTyRectModel != null && mTyRectModel.shareInfo != null) {
            final List<SharePopupWindow.MenuItem> dataListShare = ShareUtils.buildDataListShare(mTyRectModel.shareInfo);
            // isCollect at the moment of opening decides which favorite entry the menu shows.
            final List<SharePopupWindow.MenuItem> dataListOther = ShareUtils.buildDataListOther(isCollect, true);
            sharePopupWindow = new SharePopupWindow(getContext(), dataListShare, dataListOther);
            sharePopupWindow.showWindow(anchor);
            sharePopupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {

                @Override
                public void onShareItemClick(int positon) {

                    // SNSManager is initialised with the current context before any platform
                    // share.
                    SNSManager.getInstance().init(getContext());

                    SharePopupWindow.MenuItem menuItem = dataListShare.get(positon);

                    // shareInfo is turned back into text and parsed as a ShareInfoBean to build
                    // the share entity.
                    ShareEntity shareEntity = ShareUtils.buildShareEntity(JSON.parseObject(mTyRectModel.shareInfo.toString(), ShareInfoBean.class));
                    shareEntity.setContent_id(mTyRectModel.contId);
                    // Content type "a" in either case gets one label, and every other type the
                    // other.
                    shareEntity.setShare_type_sc(!TextUtils.equals(mTyRectModel.contentType,"a")&&!TextUtils.equals(mTyRectModel.contentType,"A")?"点播":"图文");
                    // A share type of "2" from shareInfo is kept; any other value is replaced by
                    // RSUtils.getShareType for the content type.
                    if(!TextUtils.equals("2",shareEntity.getShare_type())){
                        shareEntity.setShare_type(RSUtils.getShareType(mTyRectModel.contentType));
                    }

                    // share channel reported in the statistics event
                    int shareNumber = 4;
                    if (menuItem.name.equals("微信")) {
                        shareNumber = 1;
                        ShareUtils.shareToPlatForm(getContext(), 1, shareEntity);
                    } else if (menuItem.name.equals("朋友圈")) {
                        shareNumber = 2;
                        ShareUtils.shareToPlatForm(getContext(), 2, shareEntity);
                    } else if (menuItem.name.equals("QQ")) {
                        shareNumber = 3;
                        ShareUtils.shareToPlatForm(getContext(), 3, shareEntity);
                    } else if (menuItem.name.equals("微博")) {
                        shareNumber = 4;
                        ShareUtils.shareToPlatForm(getContext(), 4, shareEntity);
                    } else {
                        shareNumber = 1;
                    }
                    sharePopupWindow.dismiss();

                    try {
                        // The event is sent after dismissal and reports the chosen channel number
                        // as suba.
                        RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=share&act=2021&cont=" + mTyRectModel.contId + "&atype=6&suba=" + shareNumber);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onOtherItemClick(View view, int positon) {

                    // Without a network the method returns before any dismiss, so the menu stays
                    // open.
                    if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
                        ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
                        return;
                    }

                    String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                    String contId = mTyRectModel.contId;

                    // "V" in either case maps to "1", and every other content type to "2".
                    String contentType = TextUtils.equals(mTyRectModel.contentType.toUpperCase(),"V")?"1":"2";

                    // Position 0 toggles the favorite and position 1 opens the reason picker;
                    // other positions only dismiss.
                    if (positon == 0) {
                        // 收藏
                        if (Utils.jumpLogin(getContext())) {
                            sharePopupWindow.dismiss();
                            return;
                        }


                        // The tapped row is kept so the success callback can relabel it; a view of
                        // any other type sends no request.
                        if(view instanceof SharePopupWindow.MenuItemVIew){
                            menuItemVIew = (SharePopupWindow.MenuItemVIew) view;

                            // isCollect is flipped before the request, and onFailure for
                            // UN_COLLECT or COLLECT flips it back.
                            if(isCollect){//取消收藏
                                isCollect = false;
                                goodCollectAttentionNetUtils.collect_api("https://comment.feedservice.example/comment_api/favorites/del", userId, contId, contentType, GoodCollectAttentionNetUtils.STATE.UN_COLLECT);
                                RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=collection&act=2020&cont=" + contId + "&atype=2&suba=2");


                            }else{//收藏
                                isCollect = true;
                                goodCollectAttentionNetUtils.collect_api("https://comment.feedservice.example/comment_api/favorites/save", userId, contId, contentType, GoodCollectAttentionNetUtils.STATE.COLLECT);
                                RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=collection&act=2020&cont=" + contId + "&atype=2&suba=1");

                            }
                        }
                    } else if (positon == 1) {
                        // 不感兴趣
                        sharePopupWindow.dismiss();
                        // The reason picker is anchored to this bar, not to the tapped row.
                        dealWithNegativeAction(view);
                    }
                    sharePopupWindow.dismiss();
                }
                @Override
                public void onCancelClick(View view) {
                }
            });

            if (isCollect) {
                sharePopupWindow.refreshOtherVIew(R.drawable.icon_state_collect);
            } else {
                sharePopupWindow.refreshOtherVIew(R.drawable.icon_state_uncollect);
            }

            sharePopupWindow.showWindow(anchor);
        }
    }
    /**
     * Shows the reason picker. Choosing a reason posts a notification carrying this bar's parent
     * and reports the 1-based index, so the first reason sends resid=1 and reason=1.
     */
    private void dealWithNegativeAction(View anchor) {
        reasonPopupWindow = new ReasonPopupWindow(anchor.getContext(),
                ShareUtils.buildNegativeDatas(), "不感兴趣");
        reasonPopupWindow.setOnItemClickListener(new ReasonPopupWindow.OnItemClickListener() {

            @Override
            public void onReasonListItemClick(int postion) {
                reasonPopupWindow.dismiss();

                // The object passed with the notification is this bar's parent view, not the
                // model.
                RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.overseas.FirstModule.Recommend", getParent());

                {
                    String conId = mTyRectModel.contId;
                    RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=negative&act=3031&bty=4&cont="+conId+"&resid="+(postion+1)+"&reason="+(postion+1));
                }

            }

            @Override
            public void onBottomButtonClick() {
                reasonPopupWindow.dismiss();
            }
        });

        // The anchor argument only supplies the context; the picker is shown against this bar.
        reasonPopupWindow.showWindow(this);
    }


    /**
     * The one-argument form forwards an empty string as the object, so only the STATE branches
     * below apply.
     */
    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE type) {
        onSuccess("", type);
    }

    /**
     * Dispatches on the request tag: the lookup result sets isCollect, follow results restyle the
     * button, and favorite toggles relabel menuItemVIew.
     */
    @Override
    public void onSuccess(Object obj, GoodCollectAttentionNetUtils.STATE type) {
        if (type == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {
            if (obj != null && obj instanceof CollectStateEntity) {
                CollectStateEntity stateEntity = (CollectStateEntity) obj;
                // Comparing the text of isExists() with "true" treats any value other than true as
                // not favorited.
                if (stateEntity.getRetData() != null && String.valueOf(stateEntity.getRetData().isExists()).equals("true")) {
                    isCollect = true;
                } else {
                    isCollect = false;
                }
            }
        } else if (type == GoodCollectAttentionNetUtils.STATE.UNFOLLOW_STATE) {
            setGZState(false);
        } else if (type == GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE) {
            // Only a successful follow plays the button animation before the style switch.
            RSUtils.startAnim(gzBtn);
            setGZState(true);
        } else if (type == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            ToastUtil.showSuccessToast("收藏成功");
            menuItemVIew.setText("已收藏");
            menuItemVIew.setImageResouce(R.drawable.icon_state_collect);
        } else if (type == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            menuItemVIew.setImageResouce(R.drawable.icon_state_uncollect);
            menuItemVIew.setText("收藏");
            ToastUtil.showSuccessToast("取消收藏成功");
        }
        // Logged for every tag, including those handled by no branch.
        Logcat.d("收藏", "收藏接口返回contId=" + mTyRectModel.contId + "，isCollect=" + isCollect);
    }

    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE type, String message) {
        // UNKHONE is the tag of the like request. The rollback runs on the UI thread and checks
        // isZan first, so the count is decremented only while a like is still recorded.
        if (type == GoodCollectAttentionNetUtils.STATE.UNKHONE) {
            Utils.scanForActivity(getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mTyRectModel != null && mTyRectModel.isZan) {
                        mTyRectModel.isZan = false;
                        mTyRectModel.dzCount--;
                        dzBtn.setText(TYFMCountStrUtil.getCountString(mTyRectModel.dzCount));
                        dzBtn.setIconResource(R.drawable.ty_first_dz_icon);
                    }
                }
            });
        } else if (type == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            // Favorite failures restore the isCollect value from before the toggle; the menu row
            // is left unchanged.
            isCollect = false;
        } else if (type == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            isCollect = true;
        }
    }

}
