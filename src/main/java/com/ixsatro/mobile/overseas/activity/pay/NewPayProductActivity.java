/*
 * Shows a grid of products for one league package and passes the chosen product to the payment
 * screen. onCreate reads the intent extras, builds the views and requests the member data. The
 * package is found by the three ids; when it has products, a renewal-status request removes
 * auto-renew products already being renewed before the adapter is filled. The adapter reports a
 * selection through selectChange, which recomputes the payable and discount amounts at the bottom,
 * and the next-step button packs the selection into a PayEntry. A local pay-success broadcast
 * closes the activity, and the receiver is unregistered in onDestroy.
 */
package com.ixsatro.mobile.overseas.activity.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.IsRenewEntity;
import com.ixsatro.mobile.common.entity.member.MemberListEntity;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.adapter.pay.NewProductAdapter;
import com.ixsatro.mobile.overseas.paymodule.manager.PayEntity;
import com.ixsatro.mobile.overseas.paymodule.manager.PayEntry;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.CommonUtils;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.TicketFactory;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 球票专场商品选择页
 */
public class NewPayProductActivity extends BaseActivity implements NewProductAdapter.OnProductItemClickListener,View.OnClickListener{
    private static final String TAG = "PayProductActivity";

    // 是否是离线推送进来的
    private boolean from_push = false;
    /**
     * Filled only when the intent carries a from_push extra; otherwise both keep their
     * empty-string defaults.
     */
    private String leagueListId = "";
    private String packageListId = "";
    // 是否是商城跳转过来的
    private boolean isShopBuy = false;

    //选中的比赛资格id
    private String lg_id = "";
    //选中的联赛区域和子联赛id
    private String lp_id = "";
    //选中的某个子联赛商品Id
    private String product_id = "";
    /**
     * Read from the intent and passed to both CommonUtils.convertProductsBeanList and the adapter,
     * so both see the same flag.
     */
    private boolean mIsFirstVip = false;
    /**
     * Starts as the intent's product_name extra and is replaced by the package's own name once
     * data loads. It is sent on as the coupon name when coupon_type is "2".
     */
    private String lp_package_cn_name;

    //界面渲染
    private SSTitleBar ssTitleBar;
    private EmptyLayout emptyLayout;
    private RelativeLayout empty_rl;
    private TextView empty_tv;
    private LinearLayout content_ll;
    private RecyclerView recyclerView;
    private TextView package_name_tv;
    private NewProductAdapter productAdapter;

    private LinearLayout select_qiudui;            // 添加球队布局
    private TextView select_msg;
    private TextView count_money;
    private TextView coupon_tv;
    private View line;
    private TextView next_step;

    /**
     * Null until bindDataHandler copies it from the loaded package, so code that runs earlier sees
     * "2".equals(null) as false.
     */
    private String coupon_type;

    /**
     * Registered in initReceiver and unregistered in onDestroy; both calls use this same instance.
     */
    private PayReceiver receiver;
    // 计算相关
    private String needPayPrice;
    private String diffPrice;
    private String matchName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pay_product);

        // Order matters: initView reads lp_package_cn_name, which initParams sets. initTitleBar
        // needs ssTitleBar from initView, and initData needs emptyLayout.
        initParams();
        initView();
        initTitleBar();
        initData();
        initReceiver();

        // page is inherited from BaseActivity, because this class does not declare it.
        page = "shop_details";

    }

    private void initView() {
        emptyLayout = (EmptyLayout) findViewById(R.id.el_empty);
        ssTitleBar = (SSTitleBar) findViewById(R.id.pay_product_title_bar);
        ssTitleBar.setTitleText(getString(R.string.buy_product));
        ssTitleBar.setTitleSize(18);
        ssTitleBar.setTitleBold(true);
        ssTitleBar.setBarBackcolor(Color.TRANSPARENT);

        empty_rl = (RelativeLayout) findViewById(R.id.empty_rl);
        empty_tv = (TextView) findViewById(R.id.empty_tv);

        content_ll = (LinearLayout) findViewById(R.id.content_ll);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        package_name_tv = findViewById(R.id.package_name_tv);
        package_name_tv.setText(lp_package_cn_name);

        select_qiudui = (LinearLayout) findViewById(R.id.select_qiudui);
        select_msg = (TextView) findViewById(R.id.select_msg);

        // 底部金额与优惠文本
        count_money = (TextView) findViewById(R.id.count_money);
        coupon_tv = (TextView) findViewById(R.id.coupon_tv);
        line = findViewById(R.id.line);

        next_step = (TextView) findViewById(R.id.next_step);


        // Three columns. The span lookup below gives view type 0 one column and any other type the
        // full row of three.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        // coupon_type is still null here, so the flag starts false; bindDataHandler corrects it
        // later with setSZT.
        productAdapter = new NewProductAdapter(this, "2".equals(coupon_type));
        productAdapter.setOnProductItemClickListener(this);
        recyclerView.setAdapter(productAdapter);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = productAdapter.getItemViewType(position);
                if (type == 0) {
                    return 1;
                }
                return 3;
            }
        });

        // onClick only acts on next_step, so a click on empty_rl reaches the switch and matches no
        // case.
        empty_rl.setOnClickListener(this);
        next_step.setOnClickListener(this);
    }

    private void initTitleBar() {
        // The right-hand action only appears when the static instruction bean exists. Each text
        // falls back to a fixed default when the bean's field is empty.
        if (SSApplication.ticketInstructionBean != null ) {
            ssTitleBar.setRightText(TextUtils.isEmpty(SSApplication.ticketInstructionBean.getLink_title())?"球票说明":SSApplication.ticketInstructionBean.getLink_title());
            ssTitleBar.setRightVisibility(View.VISIBLE);
            ssTitleBar.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The static bean is read again at click time, so the dialog shows the bean's
                    // values at that moment.
                    DialogUtil.alertScrollContent(NewPayProductActivity.this,
                            TextUtils.isEmpty(SSApplication.ticketInstructionBean.getTitle())?"球票权益说明":SSApplication.ticketInstructionBean.getTitle(),
                            TextUtils.isEmpty(SSApplication.ticketInstructionBean.getDesc())?"暂无说明":SSApplication.ticketInstructionBean.getDesc(),
                            TextUtils.isEmpty(SSApplication.ticketInstructionBean.getButton_title())?"我知道了":SSApplication.ticketInstructionBean.getButton_title(),
                            null);

                }
            });
        }
    }
    private void initReceiver() {
        receiver = new NewPayProductActivity.PayReceiver();
        // A local broadcast stays inside this app process; PayReceiver finishes the page when the
        // "pay_success_action" intent arrives.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("pay_success_action"));
        UploadUtil.getInstance().enterOriPageUpLoad("406", "");
    }

    private void initParams() {
        Intent intent = getIntent();
        // Any of these ids can be null when the extra is absent. For product_id that means no
        // product matches in getDefSelectProduct, so the first product is selected.
        lg_id = intent.getStringExtra("lg_id");
        lp_id = intent.getStringExtra("lp_id");
        product_id = intent.getStringExtra("product_id");
        mIsFirstVip = intent.getBooleanExtra("mIsFirstVip",false);
        // getExtras() can return null, so it is checked before containsKey. The push-related ids
        // are read only when the from_push key is present.
        if (intent.getExtras() != null && intent.getExtras().containsKey("from_push")) {
            from_push = intent.getBooleanExtra("from_push", false);
            leagueListId = intent.getStringExtra("leagueListId");
            packageListId = intent.getStringExtra("packageListId");
        }else {
            from_push = false;
        }
        isShopBuy = intent.getBooleanExtra("isShopBuy", false);
        lp_package_cn_name = intent.getStringExtra("product_name");

    }

    private void initData() {
        // Passed as the last argument of SSDas.get.
        boolean refresh = true;
        String path = SSDasReq.COMMON_MEMBER_DATA.getPath();
        emptyLayout.showLoading();
        SSDasReq.COMMON_MEMBER_DATA.setPath(path);
        try {
            // SSDas.get can throw while the request is issued; the catch below turns that into the
            // error state.
            SSDas.getInstance().get(SSDasReq.COMMON_MEMBER_DATA, null, new SSHandler() {
                @Override
                public void onSuccess(SSResp resp) {
                    MemberListEntity entity = (MemberListEntity) resp.getEntity();
                    // A non-OK answer shows its message and the error state. The empty and error states are used
                    // for a missing package or an empty product list, and for request failures.
                    if (entity.isOK()) {
                        List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean> leaguePackageProductBeanList = entity.getRetData().getVipPro().getLeaguePackageProduct();
                        // TicketFactory.getPackage matches the package by lg_id, lp_id and
                        // product_id. A null result is shown as empty, like an empty product list.
                        MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean leaguePackageListBean = TicketFactory.getPackage(lg_id,lp_id,product_id,leaguePackageProductBeanList);
                        if (leaguePackageListBean != null) {
                            List<MemberListEntity.RetDataBean.VipBean.ProductsBean> productsBeans  = leaguePackageListBean.getProductList();
                            if (productsBeans != null && !productsBeans.isEmpty()) {
                                // The loading view stays up here; each callback path in
                                // filterProducts hides it before binding.
                                filterProducts(leaguePackageListBean);
                            }else {
                                emptyLayout.hide();
                                emptyLayout.showEmpty(R.string.integral_null, 0,true);
                            }
                        }else {
                            emptyLayout.hide();
                            emptyLayout.showEmpty(R.string.integral_null, 0,true);
                        }
                    } else {
                        showError();
                        Toast.makeText(NewPayProductActivity.this, entity.getResMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    showError();
                    Toast.makeText(NewPayProductActivity.this, resp.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }, refresh);
        } catch (Exception e) {
            showError();
        }
    }

    /**
     * hide() comes before showError so that only the error view is left.
     */
    private void showError() {
        emptyLayout.hide();
        // The retry callback returns early if the activity is finishing, so no new request starts
        // on a closing page. Otherwise it shows loading and runs the whole initData chain again.
        emptyLayout.showError(R.string.no_data_refresh, R.drawable.state_network_error, true, () -> {
            //点击刷新重新请求接口数据
            if (isFinishing()) {
                return;
            }
            emptyLayout.showLoading();
            initData();
        });
    }

    /**
     * Every outcome of the renewal request reaches bindDataHandler: success with data, empty data,
     * a non-OK answer, a failure, and an exception while sending. A renewal lookup that goes wrong
     * therefore never blocks the product list.
     */
    public void filterProducts(MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean lpBean) {
        try {
            String content = "https://pay.example/pay";
            // The stored user id goes into the query string; the base and the fixed device
            // parameter are formatted in with it.
            String url = String.format("%s/renew/getIsRenews?userId=%s&device=android", content, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));

            // AUTO_IS_RENEW is a shared request object, so its path must be set just before get()
            // is called.
            SSDasReq.AUTO_IS_RENEW.setPath(url);
            SSDas.getInstance().get(SSDasReq.AUTO_IS_RENEW, null, new SSHandler() {
                @Override
                public void onSuccess(SSResp resp) {
                    emptyLayout.hide();
                    IsRenewEntity entity = (IsRenewEntity) resp.getEntity();
                    if (entity.isOK()) {
                        Map<String, IsRenewEntity.RetData.RenewBean> renew = entity.getRetData().getBizData();
                        if (renew != null && !renew.isEmpty()) {
                            // The iterator walks lpBean's own product list, so removals change
                            // that list in place before it is bound.
                            Iterator<MemberListEntity.RetDataBean.VipBean.ProductsBean> iterator = lpBean.getProductList().iterator();
                            while (iterator.hasNext()) {
                                MemberListEntity.RetDataBean.VipBean.ProductsBean bean = iterator.next();
                                // The renewal map is keyed by the product id as text. A product
                                // with no entry defaults to is_first "1" and status "2".
                                IsRenewEntity.RetData.RenewBean renewBean = renew.get(String.valueOf(bean.getProductId()));
                                String is_first = renewBean != null ? renewBean.getIsFirst() : "1";
                                String status = renewBean != null ? renewBean.getStatus() : "2";

                                // Only products whose isAutoRenew is "1" are checked; all other
                                // products pass through unchanged.
                                if ("1".equals(bean.getIsAutoRenew())) {

                                    // 已在续费中的自动续费商品不再展示
                                    if (renew.containsKey(String.valueOf(bean.getProductId())) && "1".equals(status)) {
                                        // Removing through the iterator avoids the
                                        // ConcurrentModificationException that list.remove would
                                        // cause inside this loop.
                                        iterator.remove();
                                    }else {
                                        bean.setIsFirst(is_first);
                                        bean.setStatus(status);
                                    }
                                }

                            }
                            bindDataHandler(lpBean);
                        }else {
                            bindDataHandler(lpBean);
                        }
                    } else {
                        bindDataHandler(lpBean);
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    // 请求失败默认按可以购买
                    emptyLayout.hide();
                    bindDataHandler(lpBean);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            emptyLayout.hide();
            bindDataHandler(lpBean);
        }
    }

    private void bindDataHandler(MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean lpBean) {
        // Falls back to the first product when product_id matches nothing.
        int selectIdx = 0;
        // The list bound to the adapter is the converted one, so getDefSelectProduct searches the
        // same order the grid shows.
        List<MemberListEntity.RetDataBean.VipBean.ProductsBean> productsBeanList = CommonUtils.convertProductsBeanList(mIsFirstVip,lpBean.getProductList());
        int productId_idx = getDefSelectProduct(productsBeanList);
        // Example: product_id "102" with converted ids [101, 102, 103] gives index 1; with
        // product_id "999" the index stays 0.
        if (productId_idx != -1) {
            selectIdx = productId_idx;
        }
        // coupon_type must be set before setSZT and before nextStep, which both read it.
        coupon_type = lpBean.getCoupon_type();
        productAdapter.setmIsFirstVip(mIsFirstVip);
        productAdapter.setSZT("2".equals(coupon_type));
        productAdapter.setData(productsBeanList);
        // The data is set before the selection index, so the index refers to the new list.
        productAdapter.setSelectProductIdx(selectIdx);
        productAdapter.notifyDataSetChanged();
        // The heading now shows the package's own name instead of the one from the intent.
        lp_package_cn_name = lpBean.getLp_package_cn_name();
        package_name_tv.setText(Utils.parseNull(lp_package_cn_name));
    }

    /**
     * Returns the index of the first product whose id, as text, equals product_id. It returns -1
     * when the list is null or nothing matches.
     */
    private int getDefSelectProduct(List<MemberListEntity.RetDataBean.VipBean.ProductsBean> productsBeanList) {
        int idx = -1;
        if (productsBeanList != null) {
            for (int i = 0; i < productsBeanList.size(); i++) {
                if (String.valueOf(productsBeanList.get(i).getProductId()).equals(product_id)) {
                    idx = i;
                    break;
                }
            }
        }
        return idx;
    }

    @Override
    public void onClick(View v) {
        // Only next_step is handled, and the event is reported after nextStep has run, whether or
        // not a product was selected.
        switch (v.getId()) {
            case R.id.next_step:
                nextStep();
                IxsaTroReportUtils.reportCommonEvent(mParams,"shop_details", "payment");
                break;
        }
    }

    /**
     * Set in CalculatedTotalPrice from the selected product's coupon; nextStep treats a non-null
     * value as having a gift.
     */
    private MemberListEntity.RetDataBean.VipBean.ProductsBean.CouponBean couponBean = null;
    private void nextStep() {
        // selectBean stays null until the adapter calls selectChange, and then only the toast
        // below is shown.
        if (selectBean != null) {
            PayEntry payEntry = new PayEntry();
            boolean hasGift = couponBean != null;
            // 填充商品信息
            PayEntity data = new PayEntity();
            payEntry.flag = true;
            data.setPackageId(selectBean.getPackageRuleId() + "");
            data.setProductId(selectBean.getProductId() + "");
            data.setOriginallPrice(selectBean.getProductOriPriceDesc());
            data.setProductPrice(selectBean.getmRealPrice() + "");
            data.setDisplayoriginallPrice(selectBean.getDisplayOriPriceDesc());
            data.setProduct_ori_price_desc_new(selectBean.getProductOriPriceDescNew());   // 货币单位
            data.setProduct_ori_price_desc_del(selectBean.getProductOriPriceDescDel());   // 需要显示的原价
            // The team name and ball image are filled in only when coupon_type is "2".
            if ("2".equals(coupon_type)) {
                data.setCouponName(lp_package_cn_name); // 球队名称
                data.setBallImgUrl(selectBean.getProduct_img());
            }
            data.setProductName(selectBean.getProductName());
            data.setSubProductName(selectBean.getRemark());
            data.setCoupon_type(coupon_type);
            // The share info is looked up by package rule id in the static ticket data and is null
            // when that data is absent.
            if (SSApplication.ballTicketRetData != null) {
                data.setShareInfoBean(SSApplication.ballTicketRetData.getShareInfoByPackageRuleId(selectBean.getPackageRuleId() + ""));
            }else {
                data.setShareInfoBean(null);
            }
            // The total is the needPayPrice left by the last CalculatedTotalPrice for the current
            // selection.
            payEntry.setTotalPrice(needPayPrice + "");
            payEntry.setShowSingleMatch(false);
            payEntry.setHasGift(hasGift);
            payEntry.setShopBuy(isShopBuy);
            data.setIsAutoRenew(selectBean.getIsAutoRenew());

            // Sends a fixed-code report with the chosen product and package ids before leaving the
            // page.
            HaHttpParams params = HaHttpParams.newParams().put("act", "3030").put("page", "406").put("name", "512").put("cont", "").put("pid", selectBean.getProductId() + "").put("pkgid",selectBean.getPackageRuleId() + "");
            Reporter.getInstance().report(params);
            // Auto-renew products go to the payment screen as the member entity; all others are
            // marked as ticket-mall purchases and sent as the product entity.
            if ("1".equals(selectBean.getIsAutoRenew())) {
                payEntry.setMemberEntity(data);
            }else {
                payEntry.setFromTicketShoppingMall(true);
                payEntry.setProductEntity(data);
            }

            IntentUtils.startPayVipActivity(this, payEntry);
        } else {
            Toast.makeText(this, "请先选择购买的产品", Toast.LENGTH_SHORT).show();
        }
    }

    private MemberListEntity.RetDataBean.VipBean.ProductsBean selectBean = null;

    /**
     * 选择球票时的回调
     */
    @Override
    public void selectChange(MemberListEntity.RetDataBean.VipBean.ProductsBean selectBean) {
        // Both branches clear select_msg, and CalculatedTotalPrice may then refill it with the
        // coupon remark. The team row is visible only when coupon_type is "2".
        this.selectBean = selectBean;
        if ("2".equals(coupon_type)) {
            select_qiudui.setVisibility(View.VISIBLE);
            select_msg.setText("");
        }else {
            select_qiudui.setVisibility(View.GONE);
            select_msg.setText("");
        }

        CalculatedTotalPrice();
    }
    /**
     * 计算应付金额与优惠金额
     */
    private void CalculatedTotalPrice() {
        // The totals are reset first, so a null result from caculatePrice shows "0.0" and hides
        // the discount.
        needPayPrice = "0.0";
        diffPrice = "0.0";
        // The result is read as [payable, discount]. Example: {"88.0", "12.0"} sets count_money to
        // 88.0 and coupon_tv to 已优惠12.0元.
        String[] temp = CommonUtils.caculatePrice(selectBean, false);
        if (temp != null) {
            couponBean = selectBean.getCoupon();
            if (couponBean != null) {
                select_msg.setText(couponBean.getSetRemark());
            }
            needPayPrice = temp[0];
            diffPrice = temp[1];
        }
        count_money.setText(needPayPrice);
        // This is an exact text match, so a discount such as "0" or "0.00" would still show the
        // discount row.
        if (diffPrice.equals("0.0")) {
            coupon_tv.setVisibility(View.INVISIBLE);
            line.setVisibility(View.INVISIBLE);
        } else {
            coupon_tv.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            coupon_tv.setText(String.format("已优惠%s元", diffPrice));
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same receiver instance that initReceiver registered.
        LocalBroadcastManager.getInstance(NewPayProductActivity.this).unregisterReceiver(receiver);
    }

    /**
     * This is an inner class, so it can finish the enclosing activity. Every broadcast that
     * matches the registered filter closes the page.
     */
    class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NewPayProductActivity.this.finish();
        }
    }
}
