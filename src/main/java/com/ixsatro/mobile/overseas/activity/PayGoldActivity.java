/*
 * Runs a screen for buying gold: it loads the user's balance, then the product list, payment
 * methods, banner and agreement text, and starts a payment for the chosen product and method. Data
 * flows from the presenter into setTotal, which asks for the product list, and then into setData,
 * which builds both lists and keeps the response in payGoldNumEntity for later clicks to read. The
 * selection lives in gold_position, pay_index and payType, and the adapter click callbacks update
 * it. Payment results arrive as EventBus MessageEvents or through onResp, and the title-bar button
 * spins from showLoading until hide or showError.
 */
package com.ixsatro.mobile.overseas.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmbapi.CMBApi;
import cmbapi.CMBApiFactory;
import cmbapi.CMBEventHandler;
import cmbapi.CMBResponse;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.PayGoldNumEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.overseas.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.overseas.activity.pay.paygold.PayGoldNumAdapter;
import com.ixsatro.mobile.overseas.activity.pay.paygold.PayGoldPayAdapter;
import com.ixsatro.mobile.overseas.activity.pay.paygold.PayGoldPresenter;
import com.ixsatro.mobile.overseas.activity.pay.paygold.PayGoldView;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.config.ParamUtils;
import com.ixsatro.mobile.overseas.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.overseas.paymodule.manager.PayEntity;
import com.ixsatro.mobile.overseas.paymodule.manager.PayEntry;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的爱豆
 */
public class PayGoldActivity extends BaseMvpActivity<PayGoldPresenter> implements PayGoldView, View.OnClickListener, CMBEventHandler, HFJJLoadingStateView.OnRetryClickListener {

    private RecyclerView activity_gold_recy_pay;
    private TextView activity_gold_text_pay;
    private TextView activity_gold_text_agreement;
    private ImageView activity_gold_image_banner;
    private RecyclerView activity_gold_recy_price;
    private TextView activity_gold_text_price;
    private TextView activity_gold_text_budget;
    private TextView activity_text_my;
    private TextView activity_text_balance;
    /**
     * Index of the selected product in the product list. It starts at 0, so the first product is
     * preselected, and it is not reset when the data reloads.
     */
    private int gold_position = 0;
    /**
     * Index of the selected payment method in the payment config list. Like gold_position, it
     * survives reloads.
     */
    private int pay_index = 0;
    private PayGoldNumAdapter payGoldNumAdapter;
    private PayGoldPayAdapter payGoldPayAdapter;
    /**
     * Type string of the selected payment method that payGold receives. It stays null until
     * initPayRecy runs with a non-empty config.
     */
    private String payType;
    /**
     * Latest product response. setData stores it, and the click handlers, setPayHint, changeNum
     * and payGold all read from it.
     */
    private PayGoldNumEntity payGoldNumEntity;
    private ImageView title_bar_rigth_imageview;
    /**
     * Rotation animator for the refresh button. startRefresh replaces it on every call, and
     * endRefresh cancels the current one.
     */
    private ObjectAnimator anim;
    private HFJJLoadingStateView stateView;
    /**
     * Cleared on each pay tap and set after the first "pay_success_gold" event, so repeated
     * success events only toast and reload once per tap.
     */
    private boolean pay_check;
    private int my_gold;
    /**
     * Created only when the CMB switch is "1" and an app id is present. While it is null, payGold
     * skips the "cmb" branch and onNewIntent forwards nothing.
     */
    private CMBApi cmbApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_gold);
        // Page key "shop_05" is the same page id that onClick uses in its reporting events.
        page = "shop_05";
        // Registered before loadData so that payment events posted during or after the first load
        // reach evnet.
        EventBus.getDefault().register(this);
        // initView must run before loadData, because showLoading uses stateView and the title-bar
        // button that initView looks up.
        initView();
        loadData();
        initCmsAPi();
    }

    /**
     * Builds the CMB API only when the feature is enabled. It hands the launch intent to
     * handleIntent so that a response carried by that intent reaches onResp.
     */
    private void initCmsAPi() {
        if ("1".equals(SSApplication.CmbPaySwitch) && !TextUtils.isEmpty(SSApplication.CmbAppid)) {
            cmbApi = CMBApiFactory.createCMBAPI(this, SSApplication.CmbAppid);
            cmbApi.handleIntent(getIntent(), this);
        }
    }

    private void initView() {
        TextView title = findViewById(R.id.title_bar_center_textview);

        title_bar_rigth_imageview = findViewById(R.id.title_bar_rigth_iamgeviewtitle_bar_rigth_imageview);
        stateView = findViewById(R.id.el_anim_empty);
        activity_text_balance = findViewById(R.id.activity_text_balance);
        activity_text_my = findViewById(R.id.activity_text_my);
        activity_gold_text_budget = findViewById(R.id.activity_gold_text_budget);
        activity_gold_recy_price = findViewById(R.id.activity_gold_recy_price);
        activity_gold_text_agreement = findViewById(R.id.activity_gold_text_agreement);
        activity_gold_text_price = findViewById(R.id.activity_gold_text_price);
        activity_gold_text_pay = findViewById(R.id.activity_gold_text_pay);
        activity_gold_image_banner = findViewById(R.id.activity_gold_image_banner);
        activity_gold_recy_pay = findViewById(R.id.activity_gold_recy_pay);

        activity_gold_text_pay.setOnClickListener(this);
        title_bar_rigth_imageview.setOnClickListener(this);
        activity_text_my.setOnClickListener(this);
        // Lets the state view's retry action call onRetryClicked, which reloads everything.
        stateView.mListener = this;

        title.setText("我的爱豆");
        title_bar_rigth_imageview.setVisibility(View.VISIBLE);
        title_bar_rigth_imageview.setBackgroundResource(R.mipmap.icon_search_gold);

    }


    @Override
    public void setTotal(PayGoldTotalEntity payGoldTotalEntity) {
        // With no retData the method returns before asking for the product list, so the rest of
        // the screen is not filled in.
        if (payGoldTotalEntity.getRetData() == null) return;
        if (!TextUtils.isEmpty(payGoldTotalEntity.getRetData().getTotal())) {
            // The total string goes through rvZeroAndDot and then Integer.valueOf. If the result
            // is not an integer string, Integer.valueOf throws NumberFormatException.
            my_gold = Integer.valueOf(Utils.rvZeroAndDot(payGoldTotalEntity.getRetData().getTotal()));
        } else {
            my_gold = 0;
        }

        activity_text_balance.setText(Html.fromHtml("<b><tt><font color=#333333>我的爱豆: </font></tt></b><font color=#6C4526>" + my_gold + "</font>"));

        // The product list is requested only after the balance arrives, which chains the two loads
        // in order.
        mvpPresenter.setPayGoldList();
    }


    @Override
    public void setData(PayGoldNumEntity payGoldNumEntity) {
        // The pay button is clickable only when a response with retData and a non-empty product
        // list arrives.
        if (payGoldNumEntity == null) {
            activity_gold_text_pay.setClickable(false);
            return;
        }
        activity_gold_text_pay.setClickable(true);
        // Stored before setPayHint and changeNum run, because both read payGoldNumEntity rather
        // than their argument.
        this.payGoldNumEntity = payGoldNumEntity;
        if (payGoldNumEntity.getRetData() == null) {
            activity_gold_text_pay.setClickable(false);
            return;
        }
        if (!TextUtils.isEmpty(payGoldNumEntity.getRetData().getResCopyContent())) {
            activity_gold_text_budget.setText(payGoldNumEntity.getRetData().getResCopyContent());
        }
        initRecy(payGoldNumEntity.getRetData().getProductList());
        if (payGoldNumEntity.getRetData().getProductList() == null || payGoldNumEntity.getRetData().getProductList().size() == 0) {
            activity_gold_text_pay.setClickable(false);
        } else {
            // Writes the selected product's hints into the payment config before initPayRecy hands
            // that same list to the adapter, so the hints show on first draw.
            setPayHint(payGoldNumEntity.getRetData().getProductList().get(gold_position));
            changeNum();
            activity_gold_text_pay.setClickable(true);
        }

        // initBanner and initAgreement below read retData's resContent and agreement directly from
        // the stored entity.
        initPayRecy(payGoldNumEntity.getRetData().getManualPaymentConfig());
        initBanner();
        initAgreement();
    }

    /**
     * Shows the payment methods in a non-scrolling vertical list and resets payType from
     * pay_index. The adapter is created once and reused on reloads. The click callback is set
     * again each time and captures the current config list.
     */
    private void initPayRecy(List<PayGoldNumEntity.RetDataBean.ManualPaymentConfigBean> manualPaymentConfig) {
        if (manualPaymentConfig == null || manualPaymentConfig.size() == 0) {
            return;
        }
        payType = manualPaymentConfig.get(pay_index).getType();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        activity_gold_recy_pay.setLayoutManager(linearLayoutManager);
        if (payGoldPayAdapter == null) {
            payGoldPayAdapter = new PayGoldPayAdapter(this);
            activity_gold_recy_pay.setAdapter(payGoldPayAdapter);
        }
        payGoldPayAdapter.setList(manualPaymentConfig);
        payGoldPayAdapter.setItemPayClick(new PayGoldPayAdapter.ItemPayClick() {
            @Override
            public void setPay(int pos) {
                // Highlights the tapped row and keeps pay_index and payType in step, so the next
                // pay tap uses this method.
                payGoldPayAdapter.setThisPosition(pos);
                pay_index = pos;
                payType = manualPaymentConfig.get(pos).getType();
            }
        });
    }

    /**
     * Copies the product's per-method hint text into each config entry whose type is "wechat",
     * "alipay" or "cmb". Entries of other types get no hint, and a null hint leaves the previous
     * hint in place. Example: choosing a product whose weiXinContent is "A" sets the "wechat"
     * entry's hint to "A", and the adapter then redraws.
     */
    public void setPayHint(PayGoldNumEntity.RetDataBean.ProductListBean productListBean) {
        if (payGoldNumEntity.getRetData().getManualPaymentConfig() != null && payGoldNumEntity.getRetData().getManualPaymentConfig().size() != 0) {
            for (int i = 0; i < payGoldNumEntity.getRetData().getManualPaymentConfig().size(); i++) {
                if ("wechat".equals(payGoldNumEntity.getRetData().getManualPaymentConfig().get(i).getType())) {
                    if (productListBean.getWeiXinContent() != null) {
                        payGoldNumEntity.getRetData().getManualPaymentConfig().get(i).setHintContent(productListBean.getWeiXinContent());
                    }
                } else if ("alipay".equals(payGoldNumEntity.getRetData().getManualPaymentConfig().get(i).getType())) {
                    if (productListBean.getZhiFuBaoContent() != null) {
                        payGoldNumEntity.getRetData().getManualPaymentConfig().get(i).setHintContent(productListBean.getZhiFuBaoContent());
                    }
                } else if ("cmb".equals(payGoldNumEntity.getRetData().getManualPaymentConfig().get(i).getType())){
                    if (productListBean.getYiWangTongContent() != null) {
                        payGoldNumEntity.getRetData().getManualPaymentConfig().get(i).setHintContent(productListBean.getYiWangTongContent());
                    }
                }
            }
            if (payGoldPayAdapter != null) {
                payGoldPayAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Shows copy followed by title, and makes the part from the first 《 to the first 》 tappable
     * and colored. Example: with 《 at index 2 and 》 at index 5, the span covers indices 2 to 6,
     * which includes both brackets.
     */
    private void initAgreement() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        PayGoldNumEntity.RetDataBean.AgreementBean agreement = payGoldNumEntity.getRetData().getAgreement();
        String str = agreement.getCopy() + agreement.getTitle();
        stringBuilder.append(str);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The {title} and {url} placeholders are filled from the agreement, and the common
                // jump parameters are appended before routing.
                String s = "xymtynew://event?page_key=h5&title={title}&url={url}";
                s = s.replace("{title}", agreement.getTitle()).replace("{url}", agreement.getIxsatroUrl());
                s = IxsaTroReportParamUtils.addJumpUriParams(s, null, null);
                BaseViewUtils.intentToJumpUri(PayGoldActivity.this, s);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the link text without an underline. Its color comes from the
                // ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        };
        try {

            int start = str.indexOf("《");
            int end = str.indexOf("》") + 1;
            // setSpan throws when start is -1 (no 《) or when end is before start, which sends
            // control to the catch block.
            stringBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            activity_gold_text_agreement.setText(stringBuilder);

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF6C4526"));
            stringBuilder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod is what makes the ClickableSpan respond to taps. The last setText
            // shows both spans.
            activity_gold_text_agreement.setMovementMethod(LinkMovementMethod.getInstance());
            activity_gold_text_agreement.setText(stringBuilder);

        } catch (Exception e) {
            // The retry leaves the closing 》 out of the span and shows plain text when the
            // brackets are absent or out of order. Example: 《 at 3 and no 》 gives end -1, so the
            // text appears without spans.
            int start = str.indexOf("《");
            int end = str.indexOf("》");
            if (start < 0 || end < start) {
                activity_gold_text_agreement.setText(stringBuilder);
                return;
            }
            stringBuilder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            activity_gold_text_agreement.setText(stringBuilder);

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF6C4526"));
            stringBuilder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            activity_gold_text_agreement.setMovementMethod(LinkMovementMethod.getInstance());
            activity_gold_text_agreement.setText(stringBuilder);
        }


    }

    /**
     * Shows only the first banner entry, with the local gold_banner image used while loading and
     * on error. The click listener is set here, and onClick reads the same first entry's jump
     * info.
     */
    private void initBanner() {
        List<PayGoldNumEntity.RetDataBean.ResContentBean.ListBean> list = payGoldNumEntity.getRetData().getResContent().getList();
        if (list == null || list.size() == 0) {
            activity_gold_image_banner.setVisibility(View.GONE);
            return;
        }
        activity_gold_image_banner.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(list.get(0).getPicInfo().getRecommendPicOrigin())
                .placeholder(R.mipmap.gold_banner)
                .error(R.mipmap.gold_banner)
                .into(activity_gold_image_banner);
        activity_gold_image_banner.setOnClickListener(this);
    }

    /**
     * Lays products out in a three-column grid that does not scroll on its own. The adapter is
     * created once, and the click callback is set again on every load.
     */
    private void initRecy(List<PayGoldNumEntity.RetDataBean.ProductListBean> productList) {
        if (productList == null || productList.size() == 0) {
            return;
        }
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        activity_gold_recy_price.setLayoutManager(linearLayoutManager);
        if (payGoldNumAdapter == null) {
            payGoldNumAdapter = new PayGoldNumAdapter(this);
            activity_gold_recy_price.setAdapter(payGoldNumAdapter);
        }
        if (productList != null) {
            payGoldNumAdapter.setList(productList);
        }
        payGoldNumAdapter.setOnItemClick(new PayGoldNumAdapter.OnItemClick() {
            @Override
            public void getData(int pos) {
                // A product tap updates the highlight, the stored index, the total price and the
                // payment hints for that product.
                payGoldNumAdapter.setThisPosition(pos);
                gold_position = pos;
                changeNum();
                setPayHint(payGoldNumEntity.getRetData().getProductList().get(pos));
            }
        });
    }

    public void changeNum() {
        payGoldNumEntity.getRetData().getProductList().get(gold_position).getFlagNum();
        // Displays the selected product's ProductOriPrice as the total, styled through
        // Html.fromHtml.
        activity_gold_text_price.setText(Html.fromHtml("<font color=#333333>总计: </font><b><tt><font color=#6C4526><big>￥" + payGoldNumEntity.getRetData().getProductList().get(gold_position).getProductOriPrice() + "</big></font></tt></b>"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title-bar button reloads balance and products. startRefresh disables it until
            // the load ends.
            case R.id.title_bar_rigth_iamgeviewtitle_bar_rigth_imageview:
                loadData();
                break;
            case R.id.activity_gold_text_pay:
                RSDataPost.shared().addEvent(
                        IxsaTroReportParamUtils.getDataPostCommonParam("shop_05", "buy_button", "1")
                );
                // Cleared so that the success event for this purchase is handled once.
                pay_check = false;


                //支付方式
                if (payGoldNumEntity == null || payGoldNumEntity.getRetData() == null || payGoldNumEntity.getRetData().getManualPaymentConfig() == null || payGoldNumEntity.getRetData().getManualPaymentConfig().size() == 0) {
                    ToastUtil.showToast("支付方式异常，请稍后再试");
                    return;
                }

                payGold(payType);


                break;
            case R.id.activity_gold_image_banner:
                // Reads the first banner entry, the same one initBanner displayed. Nothing happens
                // if it has no jump info.
                PayGoldNumEntity.RetDataBean.ResContentBean.ListBean.JumpInfoBean info = payGoldNumEntity.getRetData().getResContent().getList().get(0).getJumpInfo();
                if (info != null) {
                    BaseViewUtils.intentToJumpUri(PayGoldActivity.this, IxsaTroReportParamUtils.addJumpUriParams(info.getIxsatroAndroidUri(), null, null));
                }
                break;
            case R.id.activity_text_my:
                // Opens the gold record page with need_login=1 and "shop_05"/"top" as source
                // parameters, then records the tap.
                String s = "xymtynew://event?page_key=pay_gold_list&need_login=1";
                s = IxsaTroReportParamUtils.addJumpUriParams(s, "shop_05", "top");
                BaseViewUtils.intentToJumpUri(Utils.scanForActivity(PayGoldActivity.this), s);
                RSDataPost.shared().addEvent(
                        IxsaTroReportParamUtils.getDataPostCommonParam("shop_05", "top", "2")
                );
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the product name in a PayEntity inside a PayEntry and dispatches on the type string.
     * An unknown type, or "cmb" without cmbApi, does nothing. A null paytype or an out-of-range
     * gold_position throws inside the try and ends in the error toast.
     */
    private void payGold(String paytype) {
        try {
            PayGoldNumEntity.RetDataBean.ProductListBean taskListBean = payGoldNumEntity.getRetData().getProductList().get(gold_position);
            String productId = taskListBean.getProductId() + "";
            String productName = taskListBean.getProductName();

            PayEntry entry = new PayEntry();
            PayEntity entity = new PayEntity();
            entity.setProductName(productName);
            entry.setMemberEntity(entity);

            String trackid = getTrackid();
            if (paytype.equals("wechat")) {
                AppPayManager.getInstance().wxPay(this, null, null, productId, "", entry, trackid);
            } else if (paytype.equals("alipay")) {
                AppPayManager.getInstance().aliPay(this, null, null, productId, "", entry, trackid);
            } else if (paytype.equals("cmb") && cmbApi != null) {
                AppPayManager.getInstance().cmbPay(cmbApi,this, null, null, productId, "", entry, trackid);
            }
        } catch (Exception e) {
            Log.e("PayGoldActivity", "payGold failed", e);
            ToastUtil.showToast("支付异常，请稍后再试");


        }

    }

    /**
     * Joins the S2 and S3 parameters as "S2|S3". Examples: S2 "a" and S3 "b" give "a|b", only S2
     * "a" gives "a|", only S3 "b" gives "b", and no params give "".
     */
    private String getTrackid() {
        if (mParams == null) return "";
        String trackid = "";
        if (!TextUtils.isEmpty(mParams.S2)) {
            trackid = mParams.S2 + "|";
        }
        if (!TextUtils.isEmpty(mParams.S3)) {
            trackid += mParams.S3;
        }
        return trackid;
    }

    @Override
    protected PayGoldPresenter createPresenter() {
        return new PayGoldPresenter(this);
    }

    /**
     * Starts the load chain: the balance first, then setTotal asks for the product list.
     */
    private void loadData() {
        showLoading();
        mvpPresenter.setTotal();
    }

    @Override
    public void showLoading() {
        // Skipped while finishing, so no animation or state change runs on a closing screen.
        if (isFinishing()) return;
        startRefresh();
        stateView.showLoadingState();
        super.showLoading();
    }

    public void startRefresh() {
        // Disabled so that repeated taps cannot start overlapping loads while one runs.
        title_bar_rigth_imageview.setClickable(false);
        // Spins the button one full turn per second at a constant speed until endRefresh cancels
        // it.
        anim = ObjectAnimator.ofFloat(title_bar_rigth_imageview, "rotation", 0f, 360f);
        anim.setRepeatCount(ObjectAnimator.INFINITE);//-1表示永远存在
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
    }

    public void endRefresh() {
        title_bar_rigth_imageview.setClickable(true);
        if (anim != null) {
            anim.cancel();
        }
    }

    @Override
    public void hide() {
        super.hide();
        // super.hide runs first. The view updates are skipped once the activity is finishing.
        if (isFinishing()) return;
        stateView.dismiss();
        endRefresh();
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // The error state offers retry through onRetryClicked, and the button is enabled again.
        stateView.showErrorState();
        endRefresh();
    }

    /**
     * Runs on the main thread, so views can be touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evnet(MessageEvent messageEvent) {
        if ("pay_success_gold".equals(messageEvent.getmTag())) {
            if (!pay_check) {
                ToastUtil.showToast("支付成功");
                loadData();
                pay_check = true;
            }
            // Removes every sticky event on the default bus, not only this one, so the same result
            // is not delivered again to later subscribers.
            EventBus.getDefault().removeAllStickyEvents();
        } else if ("pay_cmb".equals(messageEvent.getmTag())) {
            // The event's object is cast to CMBResponse. An object of any other type throws
            // ClassCastException.
            CMBResponse cmbResponse = (CMBResponse) messageEvent.getObj();
            AppPayManager.getInstance().onCmbReq(cmbResponse);
            EventBus.getDefault().removeAllStickyEvents();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bus is unregistered here so it keeps no reference to the destroyed activity.
        stateView.destroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResp(CMBResponse cmbResponse) {
        // Called by the CMB API from handleIntent. It hands the result to the same AppPayManager
        // path as the "pay_cmb" event.
        AppPayManager.getInstance().onCmbReq(cmbResponse);
    }

    @Override
    public void onRetryClicked() {
        loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this one. It is then
        // forwarded to the CMB API when the API exists.
        this.setIntent(intent);
        if (null != cmbApi) {
            cmbApi.handleIntent(intent, this);
        }
    }

    public void setGold() {
    }
}
