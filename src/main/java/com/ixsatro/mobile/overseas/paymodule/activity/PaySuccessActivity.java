/*
 * Shows the result screen after a payment succeeds and tells the rest of the app about it.
 * onCreate reads the pay entry and product extras, binds the views, then takes one of two paths.
 * Shop purchases request the gift package map from the server, which fills share data, the
 * validity line, the benefit sections and an ad image, then refreshes the stored user. Other
 * purchases build share data from the entry's product or member entity. Leaving through the
 * confirm button or the back key sends success broadcasts and events, then finishes.
 */
package com.ixsatro.mobile.overseas.paymodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.haha.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.BallTicketShoppingEntity;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.GiftBagEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.paymodule.RecyPaySuccessAdapter;
import com.ixsatro.mobile.overseas.paymodule.manager.PayEntry;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.share.SNSManager;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.widget.Toast;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles clicks for the confirm button, the ad image and the four share icons itself. Every
 * setter below writes to views found in initView, so initView must run before any of them.
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = PaySuccessActivity.class.getSimpleName();

    private TextView mTitleTxt;
    private TextView valiDateTxt;//有效期
    private ImageView buy_shop_sign_img;
    private ImageView success_ad_img;
    private Button sure_but;
    private LinearLayout share_rl;
    private ImageView share_weixin;
    private ImageView share_weixin_timeline;
    private ImageView share_qq;
    private ImageView share_wb;
    /**
     * Key looked up in the gift package map returned by the server. When it is empty the map is
     * not searched at all, so neither share data nor the ad entry is read.
     */
    private String packgeId;
    private String needVolume;
    private String productName;
    /**
     * Passed to setValiData and appended after the validity label exactly as received from the
     * intent.
     */
    private String member_date;
    /**
     * Set only from the "buy_success" entry of the gift package response. It is read by setAdinfo
     * and by the ad image click, which does nothing while it is null.
     */
    GiftBagEntity.SuccessADInfo successADInfo;
    /**
     * Built either from the pay entry's share bean or from the matching gift package. While it is
     * null, every share icon only shows a toast.
     */
    ShareEntity shareInfo = null;
    private LinearLayout ll_union_layout;//联合购买
    private ViewGroup ll_first_benifit;
    private LinearLayout ll_first_benifit_content_layout;
    private TextView sub_title;//套餐
    private RecyclerView success_info_recy;
    private TextView tv_pay_success;//支付成功
    private TextView tv_pay_success_hint;
    private LinkedList<GiftBagEntity.DetailInfo> detailInfos = new LinkedList<>();


    /**
     * Deserialized from the "payEntry" extra. Its isShopBuy flag decides whether share and
     * validity data come from the network or from the entry itself.
     */
    private PayEntry payEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        Intent intent = getIntent();
        payEntry = (PayEntry) intent.getSerializableExtra("payEntry");
        packgeId = intent.getStringExtra("packgeId");
        needVolume = intent.getStringExtra("needVolume");
        productName = intent.getStringExtra("productName");
        member_date = intent.getStringExtra("member_date");
        // Views must be bound before the branches below, because both branches set visibility and
        // text on them.
        initView();
        // The share manager is initialised with this activity before any share icon can be tapped.
        SNSManager.getInstance().init(this);
        // Shop purchases go through reqShareInfoData. The else branch never issues that request,
        // so it fills no ad image, no union layout and no benefit list.
        if (payEntry.isShopBuy()) {
            reqShareInfoData(member_date);
        } else {
            BallTicketShoppingEntity.ShareInfoBean shareInfoBean = null;
            // The product entity is preferred. The member entity's share bean is used only when
            // there is no product entity.
            if (payEntry != null) {
                if (payEntry.getProductEntity() != null) {
                    shareInfoBean = payEntry.getProductEntity().getShareInfoBean();
                } else if (payEntry.getMemberEntity() != null) {
                    shareInfoBean = payEntry.getMemberEntity().getShareInfoBean();
                }
            }

            if (shareInfoBean != null) {
                shareInfo = new ShareEntity();
                shareInfo.setShare_icon(shareInfoBean.getShareImage());
                shareInfo.setShare_desc(shareInfoBean.getShareContent());
                shareInfo.setShare_title(shareInfoBean.getShareTitle());
                shareInfo.setShare_url(shareInfoBean.getShareURLH5());
                shareInfo.setShare_type("share_type_news");
                share_rl.setVisibility(View.VISIBLE);
            } else {
                share_rl.setVisibility(View.GONE);
            }
            // Both text setters ignore an empty product name and leave the layout's own text in
            // place.
            setSuccess_info(productName);
            setValiData(productName, member_date);
        }

        // page is used as the page name in the report events sent from setAdinfo and from the ad
        // click.
        page = "payment_result";
    }


    /**
     * Binds every view field and registers this activity as the click listener. The success
     * heading, hint and ad views found here are later changed by setAdinfo and setAutoRenewUI.
     */
    private void initView() {
        initActionBar();
        setTitle("支付成功");
        setBackIcon(R.drawable.ic_back_new_2x);
        mTitleTxt = (TextView) findViewById(R.id.success_info_tv);
        valiDateTxt = (TextView) findViewById(R.id.vali_date_tv);
        buy_shop_sign_img = (ImageView) findViewById(R.id.img_dot);
        success_ad_img = (ImageView) findViewById(R.id.success_ad_img);
        sure_but = (Button) findViewById(R.id.success_sure_but);
        share_rl = (LinearLayout) findViewById(R.id.pay_success_share_rl);
        share_weixin = (ImageView) findViewById(R.id.share_weixin);
        share_weixin_timeline = (ImageView) findViewById(R.id.share_weixin_timeline);
        share_qq = (ImageView) findViewById(R.id.share_qq);
        share_wb = (ImageView) findViewById(R.id.share_wb);
        ll_union_layout = (LinearLayout) findViewById(R.id.ll_union_layout);
        ll_first_benifit_content_layout = (LinearLayout) findViewById(R.id.ll_first_benifit_content_layout);
        ll_first_benifit = (ViewGroup) findViewById(R.id.ll_first_benifit);
        sub_title = (TextView) findViewById(R.id.sub_title);

        success_info_recy = (RecyclerView) findViewById(R.id.success_info_recy);

        sure_but.setOnClickListener(this);
        share_rl = (LinearLayout) findViewById(R.id.pay_success_share_rl);
        share_weixin = (ImageView) findViewById(R.id.share_weixin);
        share_weixin_timeline = (ImageView) findViewById(R.id.share_weixin_timeline);
        share_qq = (ImageView) findViewById(R.id.share_qq);
        share_wb = (ImageView) findViewById(R.id.share_wb);
        success_ad_img.setOnClickListener(this);
        share_weixin.setOnClickListener(this);
        share_weixin_timeline.setOnClickListener(this);
        share_qq.setOnClickListener(this);
        share_wb.setOnClickListener(this);
        tv_pay_success = (TextView) findViewById(R.id.tv_pay_success);
        tv_pay_success_hint = (TextView) findViewById(R.id.tv_pay_success_hint);

    }

    /**
     * Removes entries with an empty contentDesc from the caller's list in place. It shows the
     * benefit section only if an entry remains, then attaches a new adapter.
     */
    public void initRecy(List<GiftBagEntity.SendInfo.DetailInfoNewBean> infos) {

        if (infos != null && infos.size() != 0) {
            for (int i = 0; i < infos.size(); i++) {
                if (TextUtils.isEmpty(infos.get(i).getContentDesc())) {
                    infos.remove(i);
                    // Stepping back rechecks the entry that slid into the removed slot. Example:
                    // descs ["a", "", "", "b"]. At i=1 the first empty entry goes and the second
                    // moves to index 1; i-- makes the loop test it again, leaving ["a", "b"].
                    i--;
                }
            }
        }


        if (infos != null && infos.size() != 0) {
            ll_first_benifit.setVisibility(View.VISIBLE);
        } else {
            ll_first_benifit.setVisibility(View.GONE);
        }


        // A new layout manager and adapter are set on every call. A null list still ends with an
        // empty adapter attached.
        success_info_recy.setLayoutManager(new LinearLayoutManager(this));
        RecyPaySuccessAdapter recyPaySuccessAdapter = new RecyPaySuccessAdapter(this);
        success_info_recy.setAdapter(recyPaySuccessAdapter);

        if (infos != null) {
            recyPaySuccessAdapter.setList(infos);
        }
    }

    /**
     * Back navigation that reaches this method also sends the success notifications through
     * paySuccess.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        paySuccess();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.success_sure_but:
            // The confirm button and the view with id back both leave the screen through
            // paySuccess.
            case R.id.back:
                paySuccess();
                break;
            case R.id.share_weixin:
                if (shareInfo != null) {
                    // The boolean selects the target: false here and true for the timeline icon.
                    // Both calls pass the same shareInfo.
                    SNSManager.getInstance().share2Weixin(shareInfo, false);
                } else {
                    Toast.makeText(this, "暂无分享内容", 3000).show();
                }
                break;
            case R.id.share_weixin_timeline:
                if (shareInfo != null) {
                    SNSManager.getInstance().share2Weixin(shareInfo, true);
                } else {
                    Toast.makeText(this, "暂无分享内容", 3000).show();
                }
                break;
            case R.id.share_qq:
                if (shareInfo != null) {
                    SNSManager.getInstance().share2QQ(shareInfo);
                } else {
                    Toast.makeText(this, "暂无分享内容", 3000).show();
                }
                break;
            case R.id.share_wb:
                if (shareInfo != null) {
                    SNSManager.getInstance().share2Weibo(shareInfo);
                } else {
                    Toast.makeText(this, "暂无分享内容", 3000).show();
                }
                break;
            case R.id.success_ad_img:
                if (successADInfo != null) {
                    // The ad's jump action is copied into the url, article id, new-version action
                    // and click url fields. Its jump type is copied into both type fields.
                    Content content = new Content();
                    content.setJump_type(successADInfo.getJump_type());
                    content.setJump_url(successADInfo.getJump_action());
                    content.setNumarticleid(successADInfo.getJump_action());
                    content.setNew_version_type(successADInfo.getJump_type());
                    content.setNew_version_action(successADInfo.getJump_action());
                    content.setVc2title(successADInfo.getTitle());
                    content.setVc2clickgourl(successADInfo.getJump_action());
                    SSOpen.OpenContent.open(PaySuccessActivity.this, content);
                    // A click event carrying the ad id and source params is reported after the
                    // content is opened.
                    RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(page, "payment_result", "2", successADInfo.getId(), getSourceParams(PaySuccessActivity.this)));
                }

                break;
        }
    }

    /*
        请求礼包信息，设置分享、有效期和广告
       */
    private void reqShareInfoData(final String member_date) {
        // An exception while issuing the request is caught, and the validity line is still
        // written, as in onFailed. Every success path below also ends in setValiData. That means
        // each outcome attempts the validity line, which still shows only when productName is
        // non-empty.
        try {
            SSDas.getInstance().get(SSDasReq.GIFT_PACKAGE_GET, null,
                    new SSHandler() {
                        @Override
                        public void onSuccess(SSHandler.SResp sresp) {
                            GiftBagEntity giftBagEntity = (GiftBagEntity) sresp.getEntity();
                            // A missing response or missing map falls straight to the validity
                            // line, with no share or ad data.
                            if (giftBagEntity != null && giftBagEntity.getRetData() != null) {
                                HashMap<String, GiftBagEntity.GiftBag> retData = giftBagEntity.getRetData();
                                boolean hasValidity = false;
                                if (!TextUtils.isEmpty(packgeId)) {
                                    // One pass over the map handles both the entry keyed by
                                    // packgeId and the "buy_success" entry, in whatever order the
                                    // HashMap yields them. hasValidity records whether a matching
                                    // package was found.
                                    for (Map.Entry<String, GiftBagEntity.GiftBag> entry : retData.entrySet()) {
                                        if (entry.getKey().equals(packgeId)) {
                                            GiftBagEntity.GiftBag mGiftBag = entry.getValue();
                                            GiftBagEntity.ShareInfo mShareInfo = null;
                                            if (mGiftBag != null && mGiftBag.getShareInfo() != null) {
                                                mShareInfo = mGiftBag.getShareInfo();
                                            }
                                            if (mShareInfo != null) {
                                                shareInfo = new ShareEntity();
                                                shareInfo.setShare_icon(mShareInfo.getShareImage());
                                                shareInfo.setShare_desc(mShareInfo.getShareContent());
                                                shareInfo.setShare_title(mShareInfo.getShareTitle());
                                                shareInfo.setShare_url(mShareInfo.getShareURLH5());
                                                shareInfo.setShare_type("share_type_news");
                                                share_rl.setVisibility(View.VISIBLE);
                                                // The package subtitle is set only when the matched
                                                // package carries share info.
                                                sub_title.setText(mShareInfo.getPackageName());
                                            }
                                            if (mGiftBag != null) {
                                                setValiData(productName, member_date);
                                                // The union-buy section and the benefit list are
                                                // both driven by the same SendInfo of the matched
                                                // package.
                                                setUnionBuy(mGiftBag.getSendInfo());
                                                setSendInfo(mGiftBag.getSendInfo());
                                                hasValidity = true;
                                            }
                                        } else if (entry.getKey().equals("buy_success")) {
                                            if (entry != null && entry.getValue() != null) {
                                                successADInfo = entry.getValue().getBuy_success_android();
                                                setAdinfo();

                                            }
                                        }
                                    }
                                    // No matching non-null package was found, so the validity line
                                    // is written without share or benefit data.
                                    if (!hasValidity) {
                                        setValiData(productName, member_date);
                                    }
                                } else {
                                    setValiData(productName, member_date);
                                }
                            } else {
                                setValiData(productName, member_date);
                            }
                            // The user refresh runs on Dispatcher's single thread, not on the
                            // caller's thread. It is started only from this success callback,
                            // never after a failure.
                            Dispatcher.runOnSingleThread(new Runnable() {
                                @Override
                                public void run() {
                                    doUserInfo();
                                }
                            });
                        }

                        @Override
                        public void onFailed(SSHandler.EResp eresp) {
                            // A failed request only logs the error and writes the validity line.
                            // The share row keeps its layout visibility and shareInfo stays null.
                            Logcat.e(TAG, "onFailed  --  eresp =  " + eresp.getErrMsg());
                            setValiData(productName, member_date);
                        }
                    }, true);
        } catch (Exception e) {
            Logcat.e(TAG, "Exception =  " + e.getMessage());
            setValiData(productName, member_date);
        }
    }

    /**
     * Shows the ad image only when is_use equals "1" and loads its url with Glide. It then reports
     * a show event whose parameters are the build params from mParams plus "&cont=" and the ad id.
     * Any other value hides the image.
     */
    private void setAdinfo() {

        if (successADInfo != null && "1".equals(successADInfo.getIs_use())) {
            success_ad_img.setVisibility(View.VISIBLE);
            Glide.with(this).load(successADInfo.getUrl()).into(success_ad_img);
            String strParam = IxsaTroReportParamUtils.addBuildParams(mParams);
            strParam = strParam + "&" + "cont" + "=" + Utils.parseNull(successADInfo.getId());
            String eventParam = IxsaTroReportParamUtils.getTabShowParam(page, "payment_result", "2", strParam);
            RSDataPost.shared().addEvent(eventParam);
        } else {
            success_ad_img.setVisibility(View.GONE);
        }

    }

    /**
     * Reveals the sign image and the validity text and writes the name, a label and the date.
     * Example: packName "Gold", date "X" gives "Gold 有效期至：X". An empty name leaves both views as
     * the layout set them.
     */
    private void setValiData(String packName, String date) {
        if (!TextUtils.isEmpty(packName)) {
            buy_shop_sign_img.setVisibility(View.VISIBLE);
            valiDateTxt.setVisibility(View.VISIBLE);
            valiDateTxt.setText(packName + " " + "有效期至：" + date);
        }
    }

    public void setSuccess_info(String productName) {
        if (!TextUtils.isEmpty(productName)) {
            // The product name is inserted into the pay_success_prompt format string.
            mTitleTxt.setText(getString(R.string.pay_success_prompt, productName));
        }
    }


    /**
     * Shows and clears the union layout whenever detail info exists. A benefit view is added only
     * for batch type "5" with non-empty copy text; in other cases the layout stays visible but
     * empty. Missing send info hides the layout.
     */
    public void setUnionBuy(GiftBagEntity.SendInfo sendInfo) {

        if (sendInfo != null && sendInfo.getDetailInfo() != null) {
            ll_union_layout.setVisibility(View.VISIBLE);
            ll_union_layout.removeAllViews();
            String batchType = sendInfo.getBatchType();
            if ("5".equals(batchType)) {
                // The benefit layout is inflated without a parent and only added to the union
                // layout once its copy text is set.
                View mBenifitContentView = LayoutInflater.from(this).inflate(R.layout.dialog_first_buy_benifit, null);
                TextView mTxtBenifit = mBenifitContentView.findViewById(R.id.txt_benifit);
                String benifitCopy = sendInfo.getCopy();
                if (!TextUtils.isEmpty(benifitCopy)) {
                    mTxtBenifit.setText(benifitCopy);
                    ll_union_layout.addView(mBenifitContentView);
                }

            }
        } else {
            ll_union_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Proceeds only when getDetailInfo is non-null, but the list shown is getDetailInfoNew.
     * initRecy hides the benefit section if that list is null or ends up empty.
     */
    public void setSendInfo(GiftBagEntity.SendInfo sendInfo) {
        if (sendInfo != null && sendInfo.getDetailInfo() != null) {
            initRecy(sendInfo.getDetailInfoNew());
        }
    }

    /**
     * Announces success twice over: two local broadcasts, then two EventBus MessageEvents with the
     * same action names and a 0 argument. Only after that does it finish the activity.
     */
    private void paySuccess() {
        LocalBroadcastManager.getInstance(PaySuccessActivity.this).sendBroadcast(new Intent("pay_success_action"));
        LocalBroadcastManager.getInstance(PaySuccessActivity.this).sendBroadcast(new Intent("has_pay_success_action"));
        EventBus.getDefault().post(new MessageEvent("pay_success_action", 0));
        EventBus.getDefault().post(new MessageEvent("has_pay_success_action", 0));
        finish();
    }

    /**
     * Fetches the user by the id stored in preferences. The entity is saved only when resCode is
     * "200"; failed requests and exceptions are dropped with no message.
     */
    private void doUserInfo() {
        try {
            HaHttpParams params = HaHttpParams.newParams()
                    .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            SSDas.getInstance().get(SSDasReq.USER_GET, params, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    UserEntity uentity = (UserEntity) sresp.getEntity();
                    if (uentity.getResCode().equals("200")) {
                        SSPreference.getInstance().saveUserInfo(uentity, false);
                    }
                }

                @Override
                public void onFailed(EResp eresp) {

                }
            }, true);
        } catch (Exception ignored) {

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key notifies listeners here and skips the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            paySuccess();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Replaces the heading and hint with the auto-renew strings, formatting the hint with
     * renewDate. It also hides the product success line.
     */
    private void setAutoRenewUI(String renewDate) {
        tv_pay_success.setText(getString(R.string.pay_renew_success));

        tv_pay_success_hint.setText(getString(R.string.pay_renew_success_hint, renewDate));

        mTitleTxt.setVisibility(View.GONE);
    }

}
