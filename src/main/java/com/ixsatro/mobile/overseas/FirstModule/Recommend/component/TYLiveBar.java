/*
 * Shows a feed card's bottom bar: the author's avatar, badge and name, a follow button, and icon
 * buttons for like, share and favorite, all kept in step with a TYRecLiveModel. init builds the
 * child views once, and setUpInfo then binds a model and, when the user is logged in, starts an
 * asynchronous favorite-state query. Click handlers update the model or local flags right away and
 * send requests through a GoodCollectAttentionNetUtils whose callback is this view. Results come
 * back through onSuccess and onFailure, which switch on the request STATE to update icons, the
 * isCollect flag and the follow button, and to broadcast follow changes through
 * RSNotificationCenter.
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
import com.ixsatro.mobile.overseas.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.overseas.FirstModule.RSUtils;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.overseas.FirstModule.Recommend.model.TYRecLiveModel;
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
import org.json.JSONObject;

/**
 * Acts as the BaseCallBack of its own goodCollectAttentionNetUtils, so follow, like and favorite
 * requests all report back to the two onSuccess methods and onFailure below.
 */
public class TYLiveBar extends FrameLayout implements GoodCollectAttentionNetUtils.BaseCallBack{

    private RSButton gzBtn = null;


    /**
     * Null until setUpInfo runs. The like and favorite handlers read it without a null check, so
     * setUpInfo must be called before those buttons can be tapped.
     */
    private TYRecLiveModel mTyRectModel;


    private RSImage acHead = null;
    private RSImage acHeadTag = null;
    private TextView acName = null;
    private TYIconButton dzBtn = null;
    private TYIconButton plBtn = null;

    public TYIconButton fkBtn = null;



    private int mInd;

    private SharePopupWindow sharePopupWindow;
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;

    /**
     * Local favorite flag. doCollection flips it before its request completes, onFailure flips it
     * back, and the state query in doCollectState overwrites it with the server's answer.
     */
    public boolean isCollect = false;


    public TYLiveBar(Context context) {
        super(context);
        init(context);
    }

    public TYLiveBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYLiveBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so each instance gets its own net helper with itself as
     * callback. Positions are in design units that RSRect and RSScreenUtils.SCREEN_VALUE scale to
     * the screen.
     */
    public void init(Context context){
        goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        goodCollectAttentionNetUtils.setmCallBack(this);
        acHead = RSUIFactory.image(context,new RSRect(22,12,60,60),"",R.drawable.my_default_header);
        acHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Set to 30, half of the 60-unit avatar width.
        acHead.radio = RSScreenUtils.SCREEN_VALUE(30);
        addView(acHead);
        acHead.setOnClickListener(v -> {
            if(mTyRectModel != null){
                // The placeholder is replaced with the bound author's accountId. addJumpUriParams
                // then tags the URI with the source "home"/"feed" before routing from the activity
                // found through the context.
                String url = "xymtynew://event?page_key=personal_homepage&sportNo={sportNo}".replace("{sportNo}",mTyRectModel.accountId);
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()),IxsaTroReportParamUtils.addJumpUriParams(url, "home","feed"));
            }
        });

        // Added after acHead, so the FrameLayout draws it on top. At (62,46) with size 26 it spans
        // 62..88 by 46..72, overlapping the avatar's lower-right corner (avatar 22..82 by 12..72).
        acHeadTag = RSUIFactory.image(context,new RSRect(62,46,26,26),"",R.drawable.transparent_bg);
        acHeadTag.setScaleType(ImageView.ScaleType.CENTER_CROP);
        acHeadTag.radio = RSScreenUtils.SCREEN_VALUE(13);
        addView(acHeadTag);

        LinearLayout acLay = new LinearLayout(context);
        acLay.setLayoutParams(RSEngine.getContentSize(0,92,true));
        acLay.setOrientation(LinearLayout.HORIZONTAL);
        acLay.setGravity(Gravity.CENTER_VERTICAL);
        addView(acLay);

        acName = RSUIFactory.textView(context,null,"", TYFont.shared().regular,24,Color.parseColor("#999999"));
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,RSScreenUtils.SCREEN_VALUE(80));
        acName.setLayoutParams(nameParams);
        acName.setGravity(Gravity.CENTER_VERTICAL);
        acLay.addView(acName);
        acName.setOnClickListener(v -> {
            // Delegates to the avatar's listener, so tapping the name uses the same navigation and
            // the same null check on the model.
            acHead.performClick();
        });

        gzBtn = new RSButton(context);
        // setGZState chooses between the normal and focus drawables through setFocusStyle.
        gzBtn.setNorDrawable(RSDrawableFactory.getColorGradient(Color.parseColor("#2100B90F"),20.0F));
        gzBtn.setFocusDrawable(RSDrawableFactory.getColorGradient(Color.parseColor("#E7E7E7"),20.0F));
        gzBtn.setLayoutParams(RSEngine.getLinearFrame(8,0,100,40));
        acLay.addView(gzBtn);
        gzBtn.setOnClickListener(v -> {
            doGZApi();
        });

        LinearLayout roLay = new LinearLayout(context);
        // A 370-unit-wide row starting at x=360. END gravity packs the three icon buttons to the
        // right, in the order they are added; the first two carry a 20-unit right margin.
        roLay.setLayoutParams(RSEngine.getFrame(new RSRect(360,0,370,86)));
        roLay.setOrientation(LinearLayout.HORIZONTAL);
        roLay.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
        addView(roLay);

        dzBtn = new TYIconButton(context,28,28,TYFont.shared().regular,24,Color.parseColor("#999999"));
        LinearLayout.LayoutParams linearContentSize = RSEngine.getLinearContentSize();
        linearContentSize.rightMargin = RSScreenUtils.SCREEN_VALUE(20);
        dzBtn.setLayoutParams(linearContentSize);

        dzBtn.setIconResource(R.drawable.ty_first_dz_icon);
        dzBtn.setOnClickListener(v -> {
            doGoodAPi();
        });
        roLay.addView(dzBtn);

        plBtn = new TYIconButton(context,28,28,TYFont.shared().regular,24,Color.parseColor("#999999"));

        plBtn.setIconResource(R.drawable.icon_share);
        LinearLayout.LayoutParams plContent_size = RSEngine.getLinearContentSize();
        plContent_size.rightMargin = RSScreenUtils.SCREEN_VALUE(20);
        plBtn.setLayoutParams(plContent_size);
        plBtn.setOnClickListener(v -> {
            doShareAction(plBtn);
        });
        roLay.addView(plBtn);

        fkBtn  = new TYIconButton(context,32,32,TYFont.shared().regular,24,Color.parseColor("#999999"));
        fkBtn.setIconResource(R.drawable.icon_collect_normal);
        LinearLayout.LayoutParams fk_content_size = RSEngine.getLinearContentSize();
        fkBtn.setLayoutParams(fk_content_size);
        roLay.addView(fkBtn);
        fkBtn.setVisibility(VISIBLE);
        fkBtn.setOnClickListener(v -> {
            doCollection();
        });

    }

    /**
     * Hops to the UI thread through the activity from the context, because the network callbacks
     * in onSuccess call it as well as setUpInfo. true gives the focus style with a grey label;
     * false gives the normal style with a green label.
     */
    public void setGZState(boolean state){
        Utils.scanForActivity(getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gzBtn.setFocusStyle(state);
                if(state){
                    gzBtn.setButtonTitle("已关注",22,TYFont.shared().regular,Color.parseColor("#969696"),true);
                }else{
                    gzBtn.setButtonTitle("关注",22,TYFont.shared().regular,Color.parseColor("#00B90F"),true);
                }
            }
        });
    }

    /**
     * imgUrl and name arrive separately from the model; the remaining fields are read from the
     * model. Types "1", "2" and "4" show the badge with a different drawable each and add
     * verifyinfo1 as a second name line when it is non-empty. Type "3" hides the badge and adds a
     * fan-count line only above 1000: for example, 1000 shows the name alone, and 1001 shows the
     * name plus the formatted count. Any other type sets neither the name nor the badge, so they
     * keep whatever the previous bind left.
     */
    public void setUpInfo(TYRecLiveModel model,String imgUrl, String name, int ind,boolean gzState,String type) {
        mTyRectModel = model;
        mInd = ind;

        acHead.setImageUrl(imgUrl);
        setGZState(gzState);
        dzBtn.setText(TYFMCountStrUtil.getCountString(model.dzCount));

        // doCollectState resets isCollect but leaves fkBtn's icon alone, so while the query is in
        // flight the icon shows its previous state.
        if(LoginUtils.isLogin()){
            doCollectState();

        }else{
            isCollect = false;
            fkBtn.setIconResource(R.drawable.icon_collect_normal);
        }

        switch (type){
            case "1": {
                //小v标
                if(!TextUtils.isEmpty(model.verifyinfo1)){
                    acName.setText(name + "\n" + mTyRectModel.verifyinfo1);
                }else{
                    acName.setText(name);
                }
                acHeadTag.setVisibility(VISIBLE);
                acHeadTag.setImageResource(R.drawable.is_sports_number_icon);
            }
            break;
            case "2":{
                acHeadTag.setVisibility(VISIBLE);


                if(!TextUtils.isEmpty(model.verifyinfo1)){
                    acName.setText(name + "\n" + mTyRectModel.verifyinfo1);
                }else{
                    acName.setText(name);
                }
                acHeadTag.setImageResource(R.drawable.is_sports_numbersecond_icon);
            }
            break;
            case "3":{

                if(mTyRectModel.fansNum > 1000){
                    String count = StringUtils.defaultIfEmpty(Utils.getWhichCount("" + mTyRectModel.fansNum), "0") + "粉丝";
                    acName.setText(name + "\n" + count);
                }else{
                    acName.setText(name);
                }

                acHeadTag.setVisibility(GONE);
            }
            break;
            case "4":{
                if(!TextUtils.isEmpty(model.verifyinfo1)){
                    acName.setText(name + "\n" + mTyRectModel.verifyinfo1);
                }else{
                    acName.setText(name);
                }
                acHeadTag.setVisibility(VISIBLE);

                acHeadTag.setImageResource(R.drawable.is_sports_numberthree_icon);
            }
            break;
            default: {

            }break;
        }

        // The like icon is taken only from the model's isZan, so it survives rebinding and matches
        // what doGoodAPi sets.
        if(mTyRectModel.isZan){
            dzBtn.setIconResource(R.drawable.ty_first_dz_icon_sel);
        }else{
            dzBtn.setIconResource(R.drawable.ty_first_dz_icon);
        }

    }



    //关注
    private void doGZApi(){
        // Returns early when Utils.jumpLogin returns true, and also when there is no network.
        if(Utils.jumpLogin(getContext())) return;
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
            ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
            return;
        }
        if (mTyRectModel != null) {
            String sportNo = mTyRectModel.accountId;
            boolean isgz = TYRFactory.isGZState(sportNo);
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);

            // This handler only ever sends a follow. When TYRFactory already reports the account
            // as followed, the tap does nothing.
            if (isgz) {
                return;
            }
            String url = AppUrl.APP_ATTENTION.replace("{userId}", userId).replace("{sportNo}", sportNo);
            // The response reaches onSuccess with FOLLOW_STATE, which animates the button,
            // switches it to the followed style and posts the notification.
            goodCollectAttentionNetUtils.follow_or_unfollow_api(url,sportNo, GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE);

            // Any reporting exception is swallowed, so analytics cannot interrupt the click.
            try {
                RSDataPost.shared().addEvent("&page=home&block=feed&rseat=concern&act=2020&cont=" + mTyRectModel.accountId + "&atype=3&suba=1");
            } catch (Exception e) {

            }
        }
    }
//    点赞
    private void doGoodAPi(){
        // One-way: once isZan is true, further taps do nothing, and no request is sent to undo a
        // like.
        if(!mTyRectModel.isZan){
            mTyRectModel.isZan = true;
            String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
            String contId = "",contType = "";
            if(mTyRectModel != null){
                contId = mTyRectModel.contId;
                contType = mTyRectModel.contentType;
            }
            // The counter is updated locally before the request. For example, dzCount 9 shows the
            // formatted string for 10, and the model stores 10. onFailure has no branch for this
            // request, so the increment stays even if the request fails.
            dzBtn.setText(TYFMCountStrUtil.getCountString(mTyRectModel.dzCount + 1));
            mTyRectModel.dzCount = mTyRectModel.dzCount + 1;
            dzBtn.setIconResource(R.drawable.ty_first_dz_icon_sel);

            // onSuccess has no branch for the UNKHONE state, so only its log line runs for this
            // response.
            goodCollectAttentionNetUtils.good_api(userId,contId,"app",contType, GoodCollectAttentionNetUtils.STATE.UNKHONE);
            // The animation is positioned from dzBtn's on-screen rectangle.
            GDSAnimUtil.showGoodAnim(getContext(),GDSAnimUtil.getRSRect(dzBtn),GDSAnimUtil.getViewGroup(getContext()));

            try {
                RSDataPost.shared().addEvent("&page=home&block=feed&rseat=likes&act=2020&cont=" + mTyRectModel.contId + "&atype=1&suba=1");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Uses a separate helper per query, with a wrapper callback. The model is captured when the
     * query starts, and results are forwarded only if the view is still bound to that same
     * instance (reference equality), so a view rebound to another model before the reply ignores
     * the stale answer.
     */
    private void doCollectState() {
        isCollect = false;
        Logcat.d("收藏","调用收藏接口中contId=" + mTyRectModel.contId);
        if (LoginUtils.isLogin()){
            String userid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            // The content type is upper-cased and turned into a favorite type by buildCollectType.
            // The user id and contId are substituted into the query URL.
            String url = "https://comment.feedapp.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}".replace("{userId}", userid).replace("{fid}", mTyRectModel.contId).replace("{type}",GoodCollectAttentionNetUtils.buildCollectType(mTyRectModel.contentType.toUpperCase()));
            final TYRecLiveModel queryModel = mTyRectModel;
            GoodCollectAttentionNetUtils stateUtils = new GoodCollectAttentionNetUtils();
            stateUtils.setmCallBack(new GoodCollectAttentionNetUtils.BaseCallBack() {
                @Override
                public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
                    // Forwards an empty string as data. In the COLLECT_STSTE branch that is not a
                    // CollectStateEntity, so a no-data reply leaves isCollect false and the icon
                    // unchanged.
                    onSuccess("", state);
                }

                @Override
                public void onSuccess(Object data, GoodCollectAttentionNetUtils.STATE state) {
                    if (queryModel == mTyRectModel) {
                        TYLiveBar.this.onSuccess(data, state);
                    }
                }

                @Override
                public void onFailure(GoodCollectAttentionNetUtils.STATE state, String msg) {
                    if (queryModel == mTyRectModel) {
                        TYLiveBar.this.onFailure(state, msg);
                    }
                }
            });
            stateUtils.collect_state_api(url, GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE);
        }
    }

    /**
     * Runs only when the model carries shareInfo. Each tap builds and shows a new popup from the
     * menu items derived from that shareInfo.
     */
    private void doShareAction(View view) {
        if(mTyRectModel != null && mTyRectModel.shareInfo != null){
            List<SharePopupWindow.MenuItem> dataListShare = ShareUtils.buildDataListShare(mTyRectModel.shareInfo);
            sharePopupWindow = new SharePopupWindow(getContext(),dataListShare,null);
            sharePopupWindow.showWindow(view);
            sharePopupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {
                @Override
                public void onCancelClick(View v) {

                }

                @Override
                public void onShareItemClick(int position) {

                    SNSManager.getInstance().init(getContext());
                    SharePopupWindow.MenuItem menuItem = dataListShare.get(position);
                    // shareInfo is converted to text and parsed with fastjson into a
                    // ShareInfoBean, and the share entity is built from that bean.
                    ShareEntity entity = ShareUtils.buildShareEntity(JSON.parseObject(mTyRectModel.shareInfo.toString(), ShareInfoBean.class));
                    entity.setContent_id(mTyRectModel.contId);
                    // Content type "a" or "A" is marked as 图文; any other value is marked as 点播.
                    entity.setShare_type_sc((TextUtils.equals(mTyRectModel.contentType,"a") || TextUtils.equals(mTyRectModel.contentType,"A")) ? "图文" : "点播");
                    // A share type of "2" from the share info is kept; any other value is replaced
                    // by one derived from the content type.
                    if(!TextUtils.equals("2",entity.getShare_type())){
                        entity.setShare_type(RSUtils.getShareType(mTyRectModel.contentType));
                    }
                    // suba follows the tapped menu label: 1, 2, 3 or 4 for the four labels checked
                    // below. Any other label shares nothing but still dismisses the popup and
                    // reports suba 1.
                    int suba = 1;
                    if(menuItem.name.equals("微信")){
                        suba = 1;
                        ShareUtils.shareToPlatForm(getContext(),suba,entity);
                    }else if(menuItem.name.equals("朋友圈")){
                        suba = 2;
                        ShareUtils.shareToPlatForm(getContext(),suba,entity);
                    }else if(menuItem.name.equals("QQ")){
                        suba = 3;
                        ShareUtils.shareToPlatForm(getContext(),suba,entity);
                    }else if(menuItem.name.equals("微博")){
                        suba = 4;
                        ShareUtils.shareToPlatForm(getContext(),suba,entity);
                    }

                    sharePopupWindow.dismiss();

                    try {
                        RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=share&act=2021&cont=" + mTyRectModel.contId + "&atype=6&suba=" + suba);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onOtherItemClick(View v, int type) {

                }
            });
        }
    }


    /*******************************收藏点击**************************/
    /**
     * 收藏和取消收藏
     */
    private void doCollection() {
        // Returns early with a toast when there is no network, before anything else is read.
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())) {
            ToastUtil.showToast(SSApplication.getInstance().getString(R.string.common_no_net));
            return;
        }
        String userid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String contid = mTyRectModel.contId;

        //V代表点播，A是图文
        String contentType = mTyRectModel.contentType.toUpperCase();
        if(TextUtils.equals(contentType,"V")){
            contentType = "1";
        }
        else{
            contentType = "2";
        }
        // The login check comes after the model is read, so the model must be bound even for
        // logged-out taps.
        if (Utils.jumpLogin(getContext())) return;
        // The flag flips before the request and the icon changes only on success. If the request
        // fails, onFailure flips the flag back, which keeps it matching the unchanged icon.
        if (isCollect) {
            isCollect = false;
            goodCollectAttentionNetUtils.collect_api("https://comment.feedapp.example/comment_api/favorites/del", userid, contid, contentType, GoodCollectAttentionNetUtils.STATE.UN_COLLECT);

            RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=collection&act=2020&cont="+contid+"&atype=2&suba=2");

        } else {
            isCollect = true;
            goodCollectAttentionNetUtils.collect_api("https://comment.feedapp.example/comment_api/favorites/save", userid, contid, contentType, GoodCollectAttentionNetUtils.STATE.COLLECT);

            RSDataPost.shared().addEvent("&page=home&block=feed_in_more&rseat=collection&act=2020&cont="+contid+"&atype=2&suba=1");
        }
    }

    @Override
    public void onSuccess(GoodCollectAttentionNetUtils.STATE state) {
        // The no-data variant forwards an empty string so that all states are handled in one
        // place.
        onSuccess("", state);
    }

    @Override
    public void onSuccess(Object data, GoodCollectAttentionNetUtils.STATE state) {
        if(state == GoodCollectAttentionNetUtils.STATE.COLLECT_STSTE) {
            //收藏状态查询
            if (data != null) {
                if (data instanceof CollectStateEntity) {
                    CollectStateEntity collectStateEntity = ((CollectStateEntity) data);
                    // String.valueOf makes the comparison work whether isExists returns a
                    // primitive or a boxed boolean. A null retData counts as not saved.
                    if (collectStateEntity.getRetData() != null && String.valueOf(collectStateEntity.getRetData().isExists()).equals("true")) {
                        //已收藏
                        fkBtn.setIconResource(R.mipmap.icon_collect_select_new);
                        isCollect = true;
                    } else {
                        //未收藏
                        isCollect = false;
                        fkBtn.setIconResource(R.drawable.icon_collect_normal);
                    }
                }
            }
        } else if (state == GoodCollectAttentionNetUtils.STATE.UNFOLLOW_STATE) {
            setGZState(false);
            // Broadcasts under this component's notification name with a JSON object that maps the
            // accountId to "2" for unfollow; the follow branch below sends "1".
            RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", buildParamsObject(mTyRectModel.accountId + "", "2"));
        } else if (state == GoodCollectAttentionNetUtils.STATE.FOLLOW_STATE) {
            RSUtils.startAnim(gzBtn);
            setGZState(true);
            RSNotificationCenter.shared().postNotification("com.ixsatro.mobile.overseas.FirstModule.Recommend.component", buildParamsObject(mTyRectModel.accountId + "", "1"));
        } else if(state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            //收藏成功
            ToastUtil.showSuccessToast("收藏成功");
            fkBtn.setIconResource(R.mipmap.icon_collect_select_new);
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT){
            fkBtn.setIconResource(R.drawable.icon_collect_normal);
            ToastUtil.showSuccessToast("取消收藏成功");
        }

        // Runs for every state, including UNKHONE, and logs the isCollect value that results.
        Logcat.d("收藏","收藏接口返回contId=" + mTyRectModel.contId + "，isCollect=" + isCollect);
    }

    @Override
    public void onFailure(GoodCollectAttentionNetUtils.STATE state, String msg) {
        if (state == GoodCollectAttentionNetUtils.STATE.COLLECT) {
            isCollect = false;
        } else if (state == GoodCollectAttentionNetUtils.STATE.UN_COLLECT) {
            isCollect = true;
        }
    }

    /**
     * Builds a one-entry JSON object from param to value. It returns null if put throws, so the
     * notifications above may carry a null payload.
     */
    private JSONObject buildParamsObject(String param, String value){
        JSONObject jsonObject = null;
        try{
            jsonObject = new JSONObject();
            jsonObject.put(param,value);
        }catch (Exception e){
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }
    /*******************************收藏点击**************************/
}
