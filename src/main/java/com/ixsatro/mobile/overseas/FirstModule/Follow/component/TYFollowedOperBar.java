/*
 * Binds one feed item to a bar with a time label and three icon buttons: like, comment and share.
 * setUpInfo must run before any tap, since every click handler reads the model, id, jump URI,
 * share JSON and content type it stores. A like updates the shared TYFollowModel in place (isZan
 * and dzCount), so a later setUpInfo with the same model shows the liked state. A comment tap
 * opens jumpUri with a comment-focus flag. A share tap builds a popup from the share JSON, sends
 * to the platform matching the chosen item's name and then posts an analytics event.
 */
package com.ixsatro.mobile.overseas.FirstModule.Follow.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYIconButton;
import com.ixsatro.mobile.overseas.FirstModule.CustomWidget.share.SharePopupWindow;
import com.ixsatro.mobile.overseas.FirstModule.Follow.model.TYFollowModel;
import com.ixsatro.mobile.overseas.FirstModule.RSUtils;
import com.ixsatro.mobile.overseas.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.overseas.GDSAnim.GDSAnimUtil;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.net.GoodCollectAttentionNetUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.share.SNSManager;
import com.ixsatro.mobile.overseas.utils.ShareUtils;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

import org.json.JSONObject;

public class TYFollowedOperBar extends FrameLayout {
    public TextView timeLab = null;
    public TYIconButton dzBtn = null;
    public TYIconButton plBtn = null;
    public TYIconButton fxBtn = null;
    private GoodCollectAttentionNetUtils goodCollectAttentionNetUtils;
    private String contId;
    private String jumpUri;
    private String contentType;
    /**
     * Like count shown on dzBtn, copied from tyFollowModel.dzCount in setUpInfo; zan increments it
     * and writes it back to the model.
     */
    private int zanNum;
    private TYFollowModel tyFollowModel;
    private SharePopupWindow sharePopupWindow;

    public TYFollowedOperBar(Context context) {
        super(context);
        init(context);
    }

    public TYFollowedOperBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYFollowedOperBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Raw share payload from setUpInfo; it decides fxBtn visibility, and while it is null a share
     * tap does nothing.
     */
    private JSONObject shareInfo;

    public void init(Context context) {

        timeLab = RSUIFactory.textView(context, new RSRect(22, 16, 375, 34), "", TYFont.shared().regular, 24, Color.parseColor("#999999"));
        timeLab.setGravity(Gravity.START);
        addView(timeLab);

        // The button row is right-aligned, so the buttons pack against the end in the order they
        // are added: like, comment, share.
        LinearLayout btnGroup = new LinearLayout(context);
        btnGroup.setLayoutParams(RSEngine.getFrame(new RSRect(100, 16, 650, 40)));
        btnGroup.setOrientation(LinearLayout.HORIZONTAL);
        btnGroup.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(btnGroup);

        dzBtn = new TYIconButton(context, 28, 28, TYFont.shared().regular, 24, Color.parseColor("#999999"));
        dzBtn.setIconResource(R.drawable.ty_first_dz_icon);
        LinearLayout.LayoutParams lp = RSEngine.getLinearContentSize();
        lp.rightMargin = RSScreenUtils.SCREEN_VALUE(28);
        dzBtn.setLayoutParams(lp);
        // Once the model is marked liked, further taps do nothing, so this bar sends the like
        // request only once per model.
        dzBtn.setOnClickListener((View v) -> {
            if (tyFollowModel.isZan) {
                return;
            }
            zan(v);
        });
        btnGroup.addView(dzBtn);

        plBtn = new TYIconButton(context, 28, 28, TYFont.shared().regular, 24, Color.parseColor("#999999"));
        plBtn.setIconResource(R.drawable.ty_first_pl_icon);
        LinearLayout.LayoutParams lp2 = RSEngine.getLinearContentSize();
        lp2.rightMargin = RSScreenUtils.SCREEN_VALUE(28);
        plBtn.setLayoutParams(lp2);
        plBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed analytics call is ignored so that navigation to the comments still
                // happens.
                try {
                    RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getPlDataParam("home", "feed", "c_button", "3030", contId));
                } catch (Exception e) {

                }

                // The flag is joined with '&', so it forms a valid query parameter only when
                // jumpUri already contains a '?' part.
                if (tyFollowModel.canPlay) {
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext())  , IxsaTroReportParamUtils.addJumpUriParams(jumpUri+"&comment_focus=1","home","feed"));
                } else {
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext())  , IxsaTroReportParamUtils.addJumpUriParams(jumpUri+"&comment_focus=1","home","feed"));
                }
            }
        });
        btnGroup.addView(plBtn);

        fxBtn = new TYIconButton(context, 28, 28, TYFont.shared().regular, 24, Color.parseColor("#999999"));
        fxBtn.setIconResource(R.drawable.ty_first_share_icon);
        LinearLayout.LayoutParams lp3 = RSEngine.getLinearContentSize();
        lp3.rightMargin = RSScreenUtils.SCREEN_VALUE(22);
        fxBtn.setLayoutParams(lp3);
        fxBtn.setOnClickListener((View v) -> share(v));
        btnGroup.addView(fxBtn);
    }

    private void share(View v) {

        if(shareInfo == null){
            return;
        }
        // The menu list is rebuilt from shareInfo on each tap, and the popup is recreated and kept
        // in sharePopupWindow.
        List<SharePopupWindow.MenuItem> dataListShare = ShareUtils.buildDataListShare(shareInfo);
        sharePopupWindow = new SharePopupWindow(getContext(), dataListShare, null);
        sharePopupWindow.setOnItemClickListener(new SharePopupWindow.OnItemClickListener() {
            @Override
            public void onCancelClick(View dialog) {

            }

            @Override
            public void onShareItemClick(int position) {
                SNSManager.getInstance().init(getContext());
                SharePopupWindow.MenuItem menuItem = dataListShare.get(position);
                // The share JSON is turned back into a string and parsed with fastjson into a
                // ShareInfoBean to build the entity for this content id.
                ShareEntity shareEntity = ShareUtils.buildShareEntity(JSON.parseObject(shareInfo.toString(), ShareInfoBean.class));
                shareEntity.setContent_id(tyFollowModel.contId);
                // A share type of "2" from the payload is kept; any other value is replaced by one
                // derived from the model's content type.
                if(!TextUtils.equals("2",shareEntity.getShare_type())){
                    shareEntity.setShare_type(RSUtils.getShareType(tyFollowModel.contentType));
                }
                if(TextUtils.equals(tyFollowModel.contentType,"A") || TextUtils.equals(tyFollowModel.contentType,"a")){
                    shareEntity.setShare_type_sc("图文");
                }
                // suba is both the platform code passed to shareToPlatForm and the suba value in
                // the event; for example, the second menu name gives 2. A name matching none of
                // the four leaves suba at 1 and shares nothing, but the event is still posted.
                int suba = 1;
                if (menuItem.name.equals("微信")) {
                    suba = 1;
                    ShareUtils.shareToPlatForm(getContext(), 1, shareEntity);
                } else if (menuItem.name.equals("朋友圈")) {
                    suba = 2;
                    ShareUtils.shareToPlatForm(getContext(), 2, shareEntity);
                } else if (menuItem.name.equals("QQ")) {
                    suba = 3;
                    ShareUtils.shareToPlatForm(getContext(), 3, shareEntity);
                } else if (menuItem.name.equals("微博")) {
                    suba = 4;
                    ShareUtils.shareToPlatForm(getContext(), 4, shareEntity);
                }
                try {
                    // The event uses the contId field from setUpInfo, while the entity above uses
                    // tyFollowModel.contId.
                    RSDataPost.shared().addEvent("&page=home&block=feed&rseat=share&act=2021&cont="+contId+"&atype=6&suba=" + suba);
                } catch (Exception e) {
                }
            }

            @Override
            public void onOtherItemClick(View dialog, int position) {

            }

        });
        sharePopupWindow.showWindow(v);
    }

    /**
     * The like is applied before the network call: the icon switches, and a count of 9 becomes 10,
     * stored in the model and shown as TYFMCountStrUtil.getCountString(10). Nothing here rolls
     * this back if the request fails.
     */
    private void zan(View v) {
        tyFollowModel.isZan = true;
        dzBtn.setIconResource(R.drawable.ty_first_dz_icon_sel);
        zanNum++;
        tyFollowModel.dzCount = zanNum;
        dzBtn.setText(TYFMCountStrUtil.getCountString(zanNum));
        // The network helper is created on first use and reused for later likes on this bar.
        if (goodCollectAttentionNetUtils == null) {
            goodCollectAttentionNetUtils = new GoodCollectAttentionNetUtils();
        }
        // The request sends the stored user id preference, the content id, the fixed source "app",
        // the content type and the GOOD state.
        goodCollectAttentionNetUtils.good_api(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), contId, "app", contentType, GoodCollectAttentionNetUtils.STATE.GOOD);
        // The report and the animation share one try block, so an exception in reporting skips the
        // animation; the like request has already been sent either way.
        try {
            RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getZanDataParam("home", "feed", "likes", "2020", contId, "1", "1"));
            GDSAnimUtil.showGoodAnim(getContext(), GDSAnimUtil.getRSRect(v), GDSAnimUtil.getViewGroup(getContext()));
        }catch (Exception e){

        }
    }

    /**
     * 设置详情展示数据
     */
    public void setUpInfo( TYFollowModel tyFollowModel,String contId, JSONObject shareInfo,String contentType, String zanStr, String jumpUri, String shareStr,
                           String plCountStr, String mention_type,String timeStr) {
        // The like count comes from the model's dzCount, not from zanStr.
        this.zanNum = tyFollowModel.dzCount;
        dzBtn.setText(TYFMCountStrUtil.getCountString(zanNum));
        // The comment count text appears only when the model's plCount is above zero and
        // plCountStr is non-empty; for example, plCount 0 with "12" shows a blank.
        setNum(tyFollowModel.plCount, plCountStr, plBtn);
        timeLab.setText(Utils.parseNull(timeStr));
        this.contentType =  contentType;
        this.contId = contId;
        this.jumpUri = jumpUri;
        this.shareInfo = shareInfo;
        this.tyFollowModel = tyFollowModel;
        Logcat.d("点赞","内容="+this.tyFollowModel.isZan);
        // Both branches set the icon, so rebinding from a liked model to an unliked one does not
        // keep the selected icon.
        if(tyFollowModel.isZan){
            dzBtn.setIconResource(R.drawable.ty_first_dz_icon_sel);
        }else{
            dzBtn.setIconResource(R.drawable.ty_first_dz_icon);
        }
          // The same list builder as in share() decides visibility: a null or empty list hides
          // fxBtn, which removes it from the row layout.
          List<SharePopupWindow.MenuItem> dataListShare = ShareUtils.buildDataListShare(shareInfo);
        boolean shareShowStatus = dataListShare == null || dataListShare.isEmpty();
        if(shareShowStatus){
            fxBtn.setVisibility(View.GONE);
        }else{
            fxBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows text only for a positive num with non-empty text; otherwise it clears the label, so a
     * zero count shows no number.
     */
    private void setNum(int num, String text, TYIconButton btn) {
        if (TextUtils.isEmpty(text) || num <= 0) {
            btn.setText("");
        } else {
            btn.setText(text);
        }
    }


}
