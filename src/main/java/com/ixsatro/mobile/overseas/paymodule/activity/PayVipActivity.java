/*
 * Runs a checkout screen for a member product and/or a single product, both carried in a
 * serialized PayEntry extra. It adds up their current and original prices with BigDecimal, fetches
 * the user's vouchers, and hands the order, the chosen voucher id and a payment method to
 * AppPayManager. The setup order is fixed: onCreate reads the entry, binds views, then registers
 * click and broadcast listeners before initData renders. initData either renders at once or first
 * refreshes the member product from the server list. onActivityResult recomputes the payable total
 * when a voucher comes back. CMB results arrive through handleIntent, onResp or an EventBus event,
 * and a local "pay_success_action" broadcast closes the screen.
 */
package com.ixsatro.mobile.overseas.paymodule.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmbapi.CMBApi;
import cmbapi.CMBApiFactory;
import cmbapi.CMBEventHandler;
import cmbapi.CMBResponse;

import com.facebook.drawee.view.SimpleDraweeView;
import com.haha.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.data.ManualPaymentConfigData;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.UserCouponEntity;
import com.ixsatro.mobile.common.entity.UserPayVipEntity;
import com.ixsatro.mobile.common.entity.member.MemberListEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.adapter.pay.PaySortAdapter;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.overseas.paymodule.manager.PayEntity;
import com.ixsatro.mobile.overseas.paymodule.manager.PayEntry;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.TicketFactory;
import com.ixsatro.mobile.overseas.utils.TicketTypeUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CMBEventHandler so that cmbApi.handleIntent can call back onResp on this activity
 * with a CMB payment response.
 */
public class PayVipActivity extends BaseActivity implements CMBEventHandler {

    private static final String TAG = "PayVipActivity";
    /**
     * Registered in initListener for the local "pay_success_action" broadcast and unregistered in
     * onDestroy; any delivery finishes the activity.
     */
    PayReceiver receiver;//支付成功广播
    /**
     * Intent extra key for the Serializable PayEntry; initParam dereferences the result at once,
     * so every launch must supply it.
     */
    public static final String ENTRY = "entry";
    /**
     * Holds the member entity and the single-product entity; coverBean rewrites its member entity
     * in place, and the whole object is passed to every AppPayManager pay call.
     */
    public PayEntry payEntry;
    private SSTitleBar ssTitleBar;//新订单的TitleBar
    private LinearLayout member_title_tl;//老订单的TitleBar
    private View member_title_line;//TitleBar下面的分割线
    private TextView title_tv; //标题
    private RelativeLayout title_left_rl;//返回按钮
    private TextView member_name_tv;//会员价格界面：“VIP”
    private TextView member_prompt_tv;//会员价格界面：提示文案
    private TextView member_price_tv;//会员价格界面：现价与原价
    private TextView member_frist_tv;//首次开通会员立减多少:首次购买会员，立减￥5
    private RelativeLayout payProductRl;//产品布局
    private TextView payProductNameTv;//单场产品购买界面：产品名称
    private TextView payTeamName;//单场产品购买界面：曼城 VS 利物浦
    private TextView payProductorigialPrice;//单场产品购买界面：价格
    private TextView payProductRemarkTv;//单场产品购买界面：备注
    private View payProductline;
    private RelativeLayout payYhq;         //优惠券布局
    private View couponLine;
    private TextView couponsPriceTv;          //优惠券剩余
    private TextView confirmPriceTv;       //总价格
    private RecyclerView payRl;
    private ForegroundColorSpan memberColorSpan;
    private AbsoluteSizeSpan memberSizeSpan;
    private SpannableStringBuilder memberSpannable;
    private TextView confirmTv;             //确认支付
    private String matchId = "";                  //比赛ID
    private String articleId = "";                  //文章ID
    /**
     * Starts as "ali_pay" until the adapter callback in renderView changes it; the confirm click
     * acts only on "wx_pay", "ali_pay" and "cmb_pay".
     */
    private String payMethod = "ali_pay";
    private ForegroundColorSpan colorSpan;
    private ForegroundColorSpan totalColorSpan;
    private AbsoluteSizeSpan sizeSpan;
    private SpannableStringBuilder mSpannable;

    /**
     * Member prices start at zero, so the sums in renderView still work when no member entity sets
     * them.
     */
    private BigDecimal member_now_price = new BigDecimal(0);       //会员的当前价格
    private BigDecimal member_original_price = new BigDecimal(0);  //会员的原价
    /**
     * Null means no single product was parsed; renderView tests this to decide whether the product
     * price joins the total.
     */
    private BigDecimal oridinary_now_price = null;     //普通球迷产品的当前价格
    private BigDecimal oridinary_original_price = null;     //普通球迷产品的原价
    /**
     * Only decides whether member_frist_tv may stay visible in setMemberEntity.
     */
    private boolean isFirstBuyMember;

    /**
     * Both are built in renderView from float strings; oridinBigDec is reused in onActivityResult
     * for the saving line, so renderView must have run before a voucher result is applied.
     */
    BigDecimal totalBigDec;
    BigDecimal oridinBigDec;
    TicketTypeUtil ticketTypeUtil;

    /**
     * Payable amount after a voucher, clamped to zero in onActivityResult; it is only displayed
     * and is not passed to the pay calls.
     */
    private float confirmPrice;     //总价

    /**
     * Value from getMoneyDisCount: a money amount for cash vouchers, or a tenths factor for
     * DISCOUNT vouchers (8 gives 80% after the divide by 10).
     */
    private float couponPrice;//优惠券的面值
    /**
     * Either "shop_autorenew" or "shop_details", set in renderView and used as the page name for
     * RSDataPost and IxsaTroReportUtils.
     */
    private String curPage;
    /**
     * When true, the confirm click calls requestWatchExchangeMatch instead of starting a payment.
     */
    private boolean isExchangeMatch; // 兑换免费比赛
    /**
     * Checked at the top of both request methods and reset to false on every callback and
     * exception path.
     */
    private boolean isLoading; // 请求
    private Dialog dialog; // dialog

    private View no_single_match_header;
    private View no_single_match_head_bg_img;
    private TextView no_single_match_title;
    private View no_single_match_user_place;
    private View no_single_match_member_flag_iv;
    private View no_signle_match_product;//一个新的单场购买商品界面；
    private TextView product_price/*单场购买商品价格*/;
    private TextView prdouct_second_price/*单场购买商品原价*/;
    private TextView product_title/*单场购买商品名称*/;
    private TextView product_desc/*单场购买商品描述*/;
    private SSTitleBar buy_product_title_bar_header;
    private SimpleDraweeView ball_img;//球形图片

    /**
     * When "1", renderView switches all three titles to the auto-renew text and hides the cmb
     * option in the payment list.
     */
    private String isAutoRenew="0";//0是非自动续钞，1是续钞

    /**
     * Sum of current prices from renderView; it is also the base that onActivityResult discounts
     * from.
     */
    private float totalPrice; //总价格
    /**
     * Sum of original prices; the saving shown is this minus the payable amount.
     */
    private float oridinaryPrice; //普通产品原价
    /**
     * Payment options shown by PaySortAdapter; taken from SSApplication or built with three
     * defaults in renderView.
     */
    private List<ManualPaymentConfigData> manualPaymentConfigBean;
    private PaySortAdapter paySortAdapter;
    /**
     * Null until a voucher result arrives, then the coupon's match id, or "" when a zero-value
     * voucher clears the selection; passed as is to every pay call.
     */
    private String couponId;
    private UserCouponEntity.Coupon coupon;
    /**
     * Vouchers from requestData, stored only when the list is non-empty, and handed to the coupon
     * picker together with the current selection.
     */
    private List<UserCouponEntity.Coupon> list;

    /**
     * Created in onCreate only when the CMB switch is "1" and the app id is non-empty; every later
     * use checks it for null.
     */
    CMBApi cmbApi;

    @Override
    protected void onCreate(Bundle bundle) {
        // The steps run in order: register the bus, read the entry, bind the views, attach
        // listeners, then render. initData uses payEntry, the views and listeners that earlier
        // steps prepared.
        super.onCreate(bundle);
        setContentView(R.layout.pay_vip_layout);
        // Needed so evnet receives "pay_cmb" messages; it is matched by unregister in onDestroy.
        EventBus.getDefault().register(this);//订阅事件
        initParam();
        initViews();
        initListener();
        initData();
        if ("1".equals(SSApplication.CmbPaySwitch)&&!TextUtils.isEmpty(SSApplication.CmbAppid))
        {
            // Created after initData has rendered, so the payment list it builds already decided
            // cmb visibility from the same switch and app id.
            cmbApi = CMBApiFactory.createCMBAPI(PayVipActivity.this, SSApplication.CmbAppid);
            // Passes the launching intent to the CMB SDK so a result carried in it reaches onResp.
            cmbApi.handleIntent(getIntent(), this);
        }

    }

    private void initParam() {
        // A missing extra makes the next line throw, since payEntry is used without a null check.
        payEntry = (PayEntry) getIntent().getSerializableExtra(ENTRY);
        matchId = payEntry.getPayMatchId();
        articleId = payEntry.getPayArticleId();
        isFirstBuyMember = payEntry.isFirstBuyMember();
        ticketTypeUtil = new TicketTypeUtil();
    }

    private void initViews() {
        // The screen holds two title bars and two product layouts; setMemberEntity,
        // setProductEntity and renderView decide later which ones are visible.
        ssTitleBar = (SSTitleBar) findViewById(R.id.pay_vip_title_bar);//新订单的TitleBar
        ssTitleBar.setTitleText(getString(R.string.pay));
        ssTitleBar.setRightVisibility(View.GONE);

        member_title_tl = (LinearLayout) findViewById(R.id.buy_member_title_bar);
        title_left_rl = (RelativeLayout) findViewById(R.id.title_left_rl);
        member_title_line = findViewById(R.id.member_title_line);
        title_tv = (TextView) findViewById(R.id.member_title_tv);
        title_tv.setText(getString(R.string.pay));
        member_name_tv = (TextView) findViewById(R.id.member_name_tv);
        member_prompt_tv = (TextView) findViewById(R.id.member_prompt_tv);
        member_price_tv = (TextView) findViewById(R.id.member_price_tv);
        member_frist_tv = (TextView) findViewById(R.id.member_first_tv);

        payProductRl = (RelativeLayout) findViewById(R.id.rl_pay_product);         //产品布局
        payProductNameTv = (TextView) findViewById(R.id.pay_product_name);        //单场产品购买界面：产品名称
        payTeamName = (TextView) findViewById(R.id.pay_product_content);           //单场产品购买界面：曼城 VS 利物浦
        payProductorigialPrice = (TextView) findViewById(R.id.pay_vip_total_price_before);               //单场产品购买界面：价格
        payProductRemarkTv = (TextView) findViewById(R.id.pay_product_remark);          //单场产品购买界面：备注
        payProductline = findViewById(R.id.pay_product_line);                            //underline
        payYhq = (RelativeLayout) findViewById(R.id.pay_coupon_rl);                   //优惠券布局
        couponLine = findViewById(R.id.pay_coupon_line);                                       //underline
        couponsPriceTv = (TextView) findViewById(R.id.pay_vip_coupons_price);                    //优惠券剩余
        confirmPriceTv = (TextView) findViewById(R.id.select_goods_price_textview);             //总价格
        confirmTv = (TextView) findViewById(R.id.pay_confirm_textview);                    //确认支付
        payRl = (RecyclerView) findViewById(R.id.pay_rl);
        // Orange span shared by the three member and fans price styles, covering the current
        // price.
        memberColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_ff7b24));  //会员的原价的颜色，橙色
        // AbsoluteSizeSpan(int) measures in pixels, unlike sizeSpan below, so the member price
        // size varies with screen density.
        memberSizeSpan = new AbsoluteSizeSpan(40);
        colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_ff7b24));                      //橙色，立减的颜色
        totalColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_333));                    //灰色，“总计：”的颜色
        sizeSpan = new AbsoluteSizeSpan(17, true); // in dp, so the total reads the same at every screen density

        // Views for the ticket-mall layout, filled only when payEntry.fromTicketShoppingMall is
        // true.
        no_single_match_header = findViewById(R.id.buy_member_title_bar_no_single_match);
        no_single_match_head_bg_img = findViewById(R.id.head_bg_img);
        buy_product_title_bar_header = (SSTitleBar) findViewById(R.id.buy_product_title_bar_header);
        no_single_match_user_place = findViewById(R.id.user_place);
        no_single_match_member_flag_iv = findViewById(R.id.member_flag_iv);
        no_single_match_title = (TextView) findViewById(R.id.title);
        no_signle_match_product = findViewById(R.id.no_signle_match_product);
        product_title = (TextView) findViewById(R.id.product_title);
        product_desc = (TextView) findViewById(R.id.product_desc);
        product_price = (TextView) findViewById(R.id.product_price);
        prdouct_second_price = (TextView) findViewById(R.id.prdouct_second_price);
        ball_img =  (SimpleDraweeView)findViewById(R.id.ball_img);



        // Default pay title for the mall header; renderView replaces it with the auto-renew title
        // when isAutoRenew is "1".
        buy_product_title_bar_header.setTitleText(getString(R.string.pay));
    }

    private void initData() {
        // flag true means the entry already holds complete prices, so it renders at once and sends
        // the page-enter event.
        if (payEntry.flag) {  // 老的支付
            renderView();
            // 打点事件
            RSDataPost.shared().sendPageEnter(curPage, mParams.S2, mParams.S3 );
        } else {// 新的支付
            // 重新请求商品列表，补全会员商品的相关参数
            if (payEntry.getMemberEntity() != null) { // 会员开通
                // First render shows the values passed in the entry while the product list loads;
                // getProductList renders again when it finds a match.
                renderView();
                getProductList(); // 获取商品列表


            }
        }
    }

    /**
     * Fetches the member product list and finds the product whose id equals the member entity's
     * product id. The search uses the league package chosen by lg_id and lp_id when lg_id is set,
     * and the plain vip products otherwise. On a match it copies the fields in, renders again and
     * sends page-enter; with no match the first render stays and no page-enter is sent.
     */
    private void getProductList() {
        String testPath = SSDasReq.COMMON_MEMBER_DATA.getPath();
        // The dialog is dismissed on success, on failure and when the call itself throws.
        showDialog(null);
        SSDasReq.COMMON_MEMBER_DATA.setPath(testPath);
        try {
            SSDas.getInstance().get(SSDasReq.COMMON_MEMBER_DATA, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    dismissDialog();
                    MemberListEntity  mEntity = (MemberListEntity) sResp.getEntity();
                    // On a failed result the server message is shown and the screen keeps its
                    // first render.
                    if (!mEntity.isOK()) {
                        Toast.makeText(PayVipActivity.this, mEntity.getResMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        List<MemberListEntity.RetDataBean.VipBean.ProductsBean> products=null;
                        String id = payEntry.getMemberEntity().getProductId();
                        // A non-empty lg_id means the product belongs to a league package rather
                        // than the plain vip list.
                        if(!TextUtils.isEmpty(payEntry.lg_id)){
                            List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean> vipPackage = mEntity.getRetData().getVipPro().getLeaguePackageProduct();
                            // The package is picked from the league, package and product ids; its
                            // product list then replaces the plain vip list.
                            MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean leaguePackageProductBean = TicketFactory.getPackage(payEntry.lg_id,payEntry.lp_id,id, vipPackage);
                            products=leaguePackageProductBean.getProductList();
                        }else{
                            products=mEntity.getRetData().getVip().getProducts();
                        }
                        for (MemberListEntity.RetDataBean.VipBean.ProductsBean bean : products) {
                            // Comparison runs from the entry's id, so a null product id in the
                            // entry throws here; the loop stops at the first match.
                            if (id.equals(bean.getProductId())) {
                                coverBean(bean);
                                renderView();
                                // 打点事件
                                RSDataPost.shared().sendPageEnter(curPage, mParams.S2, mParams.S3);
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    dismissDialog();
                    Toast.makeText(PayVipActivity.this, eResp.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }, true);
        } catch (Exception e) {
            // A synchronous failure of the get call only closes the dialog and shows no message.
            dismissDialog();
        }
    }

    // 将商品列表中的单个商品转为会员支付对象
    private void coverBean(MemberListEntity.RetDataBean.VipBean.ProductsBean bean) {
        if (bean != null) {
            bean.setDisplayOriPriceDesc(true);
            // Without an original-price description, the original price becomes "0" and is hidden,
            // so setMemberEntity can still parse it with BigDecimal.
            if (TextUtils.isEmpty(bean.getProductOriPriceDesc())) {
                bean.setProductOriPrice(0);
                bean.setProductOriPriceDesc("0");
                bean.setDisplayOriPriceDesc(false); // 无原价描述时不显示
            }
            PayEntity memberEntity = payEntry.getMemberEntity();
            memberEntity.setPackageId("" + bean.getPackageRuleId());
            memberEntity.setProductId("" + bean.getProductId());
            memberEntity.setProductName(bean.getProductName());
            // The description string itself becomes the original price, so setMemberEntity parses
            // it as a number.
            memberEntity.setOriginallPrice(bean.getProductOriPriceDesc());
            memberEntity.setDisplayoriginallPrice(bean.getDisplayOriPriceDesc());
            // The sub-name is cleared, so in the mall layout product_desc is hidden.
            memberEntity.setSubProductName("");
            memberEntity.setIsAutoRenew(bean.getIsAutoRenew());
            payEntry.setMemberEntity(memberEntity);
            payEntry.setShopBuy(true);
        }
    }

    /**
     * Fills the member and product sections, sums current and original prices, and shows the total
     * or saving line. It also picks the page name and fetches vouchers. After the try block, even
     * if rendering threw, it builds the payment method list and its selection callback.
     */
    private void renderView() {
        try {
            if (payEntry != null) {
                PayEntity memberEntity = payEntry.getMemberEntity();
                // 兼容场景 shop-tow-ticket
                if (payEntry.fromTicketShoppingMall) {
                    member_title_tl.setVisibility(View.GONE);// 原有场景
                    payProductRl.setVisibility(View.GONE);// 单场购买商品详情
                    no_signle_match_product.setVisibility(View.VISIBLE);// 优惠券商品详情 Title
                } else {
                    no_signle_match_product.setVisibility(View.GONE);
                }
                // Member is set before product: in the mall layout setProductEntity hides
                // ssTitleBar and restyles the header last, so its choices win.
                setMemberEntity(memberEntity);
                PayEntity productEntity = payEntry.getProductEntity();
                setProductEntity(productEntity);

                // Example: member 30 with no product gives 30; member 30 plus product 12.5 gives
                // 42.5.
                if (oridinary_now_price == null) { // 以下逻辑处理，当整体金额 只有 普通产品或只有会员商品才会出现。
                    totalPrice = member_now_price.floatValue();
                } else if (member_now_price == null) {
                    totalPrice = oridinary_now_price.floatValue();
                } else {
                    totalPrice = member_now_price.add(oridinary_now_price).floatValue();
                }
                // Example: member original 40 plus product original 15 gives 55.
                if (oridinary_original_price == null) {
                    oridinaryPrice = member_original_price.floatValue();
                } else if (member_now_price == null) {
                    oridinaryPrice = oridinary_original_price.floatValue();
                } else {
                    oridinaryPrice = member_original_price.add(oridinary_original_price).floatValue();
                }
                // Going through Float.toString keeps the float's short decimal form, e.g. 42.5
                // rather than a long binary expansion, before subtracting.
                totalBigDec = new BigDecimal(Float.toString(totalPrice));
                oridinBigDec = new BigDecimal(Float.toString(oridinaryPrice));

                // A saving of zero or less uses the one-argument equal format; otherwise the
                // saving is shown, e.g. 55 - 42.5 = 12.5.
                if (oridinBigDec.subtract(totalBigDec).floatValue() <= 0) {
                    confirmPriceTv.setText(setTotalPriceStyle(R.string.total_price_equal, String.valueOf(totalPrice)));
                } else {
                    confirmPriceTv.setText(setTotalPriceStyle(R.string.total_price, String.valueOf(totalPrice), String.valueOf(oridinBigDec.subtract(totalBigDec).floatValue())));
                }
                /**
                 * 自动续钞那边跳转过来的title变成自动续钞,支付也变成自动续钞
                 * **/
                if (memberEntity!=null){
                    // The member entity's auto-renew flag wins; the product's flag is read only
                    // when there is no member entity.
                    isAutoRenew = memberEntity.getIsAutoRenew();
                }else if (productEntity!=null){
                    isAutoRenew = productEntity.getIsAutoRenew();
                }
                // Auto-renew retitles all three title bars, because which one is visible depends
                // on the layout chosen above.
                if ("1".equals(isAutoRenew)){
                    ssTitleBar.setTitleText(getString(R.string.pay_auto_renew));
                    buy_product_title_bar_header.setTitleText(getString(R.string.pay_auto_renew));
                    title_tv.setText(getString(R.string.pay_auto_renew));
                    curPage = "shop_autorenew";
                }else {
                    curPage = "shop_details";
                }
            }
            // Runs after the prices are set, so the voucher request sends the ids and prices the
            // entry now holds.
            requestData();

        } catch (Exception e) {
            // A NumberFormatException from parsing a price string also ends up here. Rendering
            // stops at that point, but the payment list below is still built.
            Log.e("e", e.toString());
            e.printStackTrace();
        }
        /**
         * 手动支付的时候要调用的接口相关参数
         * **/
        manualPaymentConfigBean = SSApplication.manualPaymentConfigBean;
        // The assignment shares SSApplication's list object, so the setIsShow calls below change
        // those shared entries. A null list is replaced by three defaults in the order alipay,
        // wechat, cmb.
        if (manualPaymentConfigBean==null){
            manualPaymentConfigBean = new ArrayList<>();
            ManualPaymentConfigData manualPaymentConfigData = new ManualPaymentConfigData();
            manualPaymentConfigData.setText("欢迎使用支付宝");
            manualPaymentConfigData.setType("alipay");
            ManualPaymentConfigData manualPaymentConfigData1 = new ManualPaymentConfigData();
            manualPaymentConfigData1.setType("wechat");
            manualPaymentConfigData1.setText("欢迎使用微信支付");

            ManualPaymentConfigData manualPaymentConfigData2 = new ManualPaymentConfigData();
            manualPaymentConfigData2.setType("cmb");
            manualPaymentConfigData2.setText("欢迎使用一网通支付");
            manualPaymentConfigBean.add(0,manualPaymentConfigData);
            manualPaymentConfigBean.add(1,manualPaymentConfigData1);
            manualPaymentConfigBean.add(2,manualPaymentConfigData2);

        }
        // cmb is shown only with the switch on, an app id set and no auto-renew; other types keep
        // their own isShow value.
        if ("1".equals(SSApplication.CmbPaySwitch)&&!TextUtils.isEmpty(SSApplication.CmbAppid)&&!"1".equals(isAutoRenew))
        {
            for (int i = 0; i < manualPaymentConfigBean.size(); i++) {
                if (manualPaymentConfigBean.get(i).getType().equals("cmb"))
                {
                    manualPaymentConfigBean.get(i).setIsShow("1");
                }
            }
        }else {
            for (int i = 0; i < manualPaymentConfigBean.size(); i++) {
                if (manualPaymentConfigBean.get(i).getType().equals("cmb"))
                {
                    manualPaymentConfigBean.get(i).setIsShow("0");
                }
            }
        }

        // A new adapter and callback are created on each render; renderView can run twice in the
        // new flow.
        paySortAdapter = new PaySortAdapter(manualPaymentConfigBean,this);
        payRl.setLayoutManager(new LinearLayoutManager(this));
        payRl.setAdapter(paySortAdapter);
        /**
         * 加入选择支付方式的打点相关内容
         * **/
        paySortAdapter .setPostPayType(new PaySortAdapter.postPayType() {
            @Override
            public void setPayType(String type) {
                if (type.equals("alipay")){
                    UploadUtil.getInstance().selectPayType();
                    payMethod = "ali_pay";
                }else if (type.equals("wechat")){
                    UploadUtil.getInstance().selectPayType();
                    payMethod = "wx_pay";
                }else {
                    UploadUtil.getInstance().selectPayType();
                    payMethod = "cmb_pay";
                }
            }
        });
    }

    /**
     * 设置会员相关内容
     *
     * @param memberEntity
     */
    private void setMemberEntity(PayEntity memberEntity) {
        // With a member entity, either fills the mall product card or the old member header and
        // parses the member prices. With none, shows the plain title bar and hides the member bar.
        if (memberEntity != null) {
            // The first-buy line is hidden unless this is a first purchase with a non-empty
            // first-buy price; in that case it keeps its layout visibility.
            if (isFirstBuyMember) {
                if (!TextUtils.isEmpty(memberEntity.getFirstBuyMemberPrice())) {
                } else {
                    member_frist_tv.setVisibility(View.GONE);
                }
            } else {
                member_frist_tv.setVisibility(View.GONE);
            }
            // 兼容场景 shop-tow-ticket
            if (payEntry.fromTicketShoppingMall) {
                no_single_match_header.setVisibility(View.VISIBLE);// 优惠券商品详情 Title
                member_title_tl.setVisibility(View.GONE);// 原有场景
                buy_product_title_bar_header.setTitleSize(18);
                buy_product_title_bar_header.setTitleBold(true);
                buy_product_title_bar_header.setBarBackcolor(Color.TRANSPARENT);
                buy_product_title_bar_header.setRightVisibility(View.VISIBLE);
                // Title
                no_single_match_title.setText(memberEntity.getProductName());
                // 商品详情
                product_title.setText(memberEntity.getProductName());
                product_desc.setText(memberEntity.getSubProductName());
                if (TextUtils.isEmpty(memberEntity.getSubProductName())) {
                    product_desc.setVisibility(View.GONE);
                } else {
                    product_desc.setVisibility(View.VISIBLE);
                }
                product_price.setText(String.format("¥%s", memberEntity.getProductPrice()));
                if (TextUtils.isEmpty(memberEntity.getProduct_ori_price_desc_new())) {
                    prdouct_second_price.setVisibility(View.GONE);
                } else {
                    prdouct_second_price.setText(String.format("%s", memberEntity.getProduct_ori_price_desc_new()));
                    prdouct_second_price.setVisibility(View.VISIBLE);
                }
                // setFlags replaces the whole paint flag set, so 0 removes the strike-through
                // along with any other flag on that paint.
                if ("1".equals(memberEntity.getProduct_ori_price_desc_del())) {
                    prdouct_second_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    prdouct_second_price.getPaint().setFlags(0);
                }
                // This branch skips only null; an empty string reaches new BigDecimal, which
                // throws, and renderView's catch ends rendering.
                if (memberEntity.getProductPrice() != null) {
                    member_now_price = new BigDecimal(memberEntity.getProductPrice());
                }
                if (memberEntity.getOriginallPrice() != null) {
                    member_original_price = new BigDecimal(memberEntity.getOriginallPrice());
                }
            } else {
                member_title_tl.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(memberEntity.getProductName())) {
                    member_name_tv.setText(memberEntity.getProductName());
                }
                if (!TextUtils.isEmpty(memberEntity.getProduct_ori_price_desc_new())) {
                    // With a new original-price description, price and original are styled
                    // together, and the original is struck through when the del flag is "1".
                    member_price_tv.setText(setMemberPriceStyle(R.string.member_oridinary_price, memberEntity.getProductPrice(), memberEntity.getProduct_ori_price_desc_new(), memberEntity.getProduct_ori_price_desc_del()));
                } else {
                    member_price_tv.setText(setMemberPriceStyle2(R.string.member_oridinary_price2, memberEntity.getProductPrice()));
                }
                // parseNull turns a null remark into display text instead of passing null to
                // setText.
                member_prompt_tv.setText(Utils.parseNull(memberEntity.getRemark()));
                // The old layout skips empty as well as null prices, so the member prices keep
                // their earlier values, zero at start.
                if (!TextUtils.isEmpty(memberEntity.getProductPrice())) {
                    member_now_price = new BigDecimal(memberEntity.getProductPrice());
                }
                if (!TextUtils.isEmpty(memberEntity.getOriginallPrice())) {
                    member_original_price = new BigDecimal(memberEntity.getOriginallPrice());
                }
            }
        } else {
            ssTitleBar.setVisibility(View.VISIBLE);
            member_title_tl.setVisibility(View.GONE);
        }
    }

    // 设置单场详情
    private void setProductEntity(PayEntity productEntity) {
        if (productEntity != null) {
            // 兼容场景 shop-tow-ticket
            if (payEntry.fromTicketShoppingMall) {
                ssTitleBar.setVisibility(View.GONE);// 原有场景
                no_single_match_header.setVisibility(View.VISIBLE);// 优惠券商品详情 Title
                member_title_tl.setVisibility(View.GONE);// 原有场景
                no_single_match_head_bg_img.setVisibility(View.GONE);
                no_single_match_member_flag_iv.setVisibility(View.GONE);
                no_single_match_title.setPadding(ScreenUtils.dip2px(this, 11), 0, 0, 0);
                no_single_match_user_place.setBackgroundResource(R.drawable.buy_ticket_comm_bg);
                buy_product_title_bar_header.setTitleSize(18);
                buy_product_title_bar_header.setTitleBold(true);
                buy_product_title_bar_header.setBarBackcolor(Color.TRANSPARENT);
                buy_product_title_bar_header.setRightVisibility(View.VISIBLE);
                // Title
                if ("2".equals(productEntity.getCoupon_type())) {
                    no_single_match_title.setText(productEntity.getCouponName());
                } else {
                    no_single_match_title.setText(productEntity.getProductName());
                }
                // 商品详情
                product_title.setText(productEntity.getProductName());
                product_desc.setText(productEntity.getSubProductName());
                if (TextUtils.isEmpty(productEntity.getSubProductName())) {
                    product_desc.setVisibility(View.GONE);
                } else {
                    product_desc.setVisibility(View.VISIBLE);
                }
                Log.e("tow-Ticket-Product", productEntity.getProduct_ori_price_desc_new() + "---");
                product_price.setText(String.format("¥%s", productEntity.getProductPrice()));
                if (TextUtils.isEmpty(productEntity.getProduct_ori_price_desc_new())) {
                    prdouct_second_price.setVisibility(View.GONE);
                } else {
                    prdouct_second_price.setText(String.format("%s", productEntity.getProduct_ori_price_desc_new()));
                    prdouct_second_price.setVisibility(View.VISIBLE);
                }
                if ("1".equals(productEntity.getProduct_ori_price_desc_del())) {
                    prdouct_second_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    prdouct_second_price.getPaint().setFlags(0);
                }

                // 普通球迷购买
                if (TextUtils.isEmpty(productEntity.getProductPrice())) {
                    productEntity.setProductPrice("0.0");
                }
                // Once set here, renderView adds the product to the totals instead of using the
                // member price alone.
                oridinary_now_price = new BigDecimal(productEntity.getProductPrice());
                if (TextUtils.isEmpty(productEntity.getOriginallPrice())) {
                    productEntity.setOriginallPrice("0.0");
                }
                oridinary_original_price = new BigDecimal((productEntity.getOriginallPrice()));



                /**
                 * 球形图片显示与隐藏
                 * **/
                if ("2".equals(productEntity.getCoupon_type()))
                {
                    ball_img.setVisibility(View.VISIBLE);
                    // Only coupon_type "2" loads the ball image from the entity's URL; other types
                    // hide the view.
                    ball_img.setImageURI(productEntity.getBallImgUrl());
                }else {
                    ball_img.setVisibility(View.GONE);
                }


            } else {
                // Old layout: the product row and divider are made visible because the else branch
                // below hides them when there is no product.
                payProductRl.setVisibility(View.VISIBLE);
                payProductline.setVisibility(View.VISIBLE);

                payProductNameTv.setText(productEntity.getProductName());
                if (TextUtils.isEmpty(productEntity.getProductPrice())) {
                    productEntity.setProductPrice("0.0");
                }
                if (TextUtils.isEmpty(productEntity.getOriginallPrice())) {
                    productEntity.setOriginallPrice("0.0");
                }
                oridinary_now_price = new BigDecimal(productEntity.getProductPrice());
                oridinary_original_price = new BigDecimal(productEntity.getOriginallPrice());
                if (TextUtils.isEmpty(productEntity.getSubProductName())) {
                    payTeamName.setVisibility(View.GONE);
                } else {
                    payTeamName.setVisibility(View.VISIBLE);
                    payTeamName.setText(productEntity.getSubProductName());
                }

                // A remark is only ever shown here; with an empty remark the row keeps its layout
                // visibility.
                if (!TextUtils.isEmpty(productEntity.getRemark())) {
                    payProductRemarkTv.setVisibility(View.VISIBLE);
                    payProductRemarkTv.setText(productEntity.getRemark());
                }
                // Without an original description or a ticket unit, only the price is styled.
                // Otherwise the fans style adds the unit from TicketTypeUtil and the original
                // price.
                if (TextUtils.isEmpty(productEntity.getProduct_ori_price_desc_new()) && TextUtils.isEmpty(TicketTypeUtil.getTicketType(productEntity.getPriceUnit()))) {
                    payProductorigialPrice.setText(setMemberPriceStyle2(R.string.member_oridinary_price2, productEntity.getProductPrice()));
                } else {
                    payProductorigialPrice.setVisibility(View.VISIBLE);
                    payProductorigialPrice.setText(setFansPriceStyle(R.string.oridinary_price, productEntity.getProductPrice(), TicketTypeUtil.getTicketType(productEntity.getPriceUnit()), productEntity.getProduct_ori_price_desc_new(), productEntity.getProduct_ori_price_desc_del()));
                }
            }
        } else {
            payProductRl.setVisibility(View.GONE);
            payProductline.setVisibility(View.GONE);
        }
    }

    /**
     * All three click targets share one listener. The receiver listens for the same local action
     * that requestWatchExchangeMatch broadcasts on success.
     */
    private void initListener() {
        payYhq.setOnClickListener(onClickListener);
        title_left_rl.setOnClickListener(onClickListener);
        confirmTv.setOnClickListener(onClickListener);
        receiver = new PayReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,new IntentFilter("pay_success_action"));
    }

    /**
     * The confirm click reports the tap, then starts the chosen payment. The coupon row opens the
     * voucher picker, and the back area closes the screen.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pay_confirm_textview://进行支付
                    // Exchange mode skips both the click report and the payment call, but the
                    // common payment event below is still reported.
                    if (isExchangeMatch) {
                        requestWatchExchangeMatch();
                    } else {
                        if (payEntry != null) {
                            PayEntity memberEntity = payEntry.getMemberEntity();
                            // Mall purchases with a member entity report event "405" with the
                            // member product and package ids; all others report "511" with every
                            // id in the entry.
                            if (payEntry.fromTicketShoppingMall && memberEntity != null) {
                                UploadUtil.getInstance().clickButtonUpLoad("405", "\u958b\u901a\u6703\u54e1", matchId, memberEntity.getProductId(), memberEntity.getPackageId());
                            } else {
                                UploadUtil.getInstance().clickButtonUpLoad("511", "确认购买", matchId, payEntry.toProductIds(), payEntry.toProductPackageIds());
                            }
                        }
                        // Umeng analytics event sent on every confirm click.
                        MobclickAgent.onEvent(PayVipActivity.this, "V500-601");
                        String trackid = getTrackid();
                        // The payment needs the entry, voucher id and track id; with "cmb_pay" but
                        // no cmbApi, nothing is started.
                        if (payMethod.equals("wx_pay")) {
                            AppPayManager.getInstance().wxPay(PayVipActivity.this, matchId, articleId,payEntry.toProductIds(), couponId, payEntry, trackid);
                        } else if(payMethod.equals("ali_pay")) {
                            AppPayManager.getInstance().aliPay(PayVipActivity.this, matchId, articleId, payEntry.toProductIds(),couponId, payEntry, trackid);
                        }else if(payMethod.equals("cmb_pay"))
                        {
                            if (cmbApi!=null)
                            {
                                AppPayManager.getInstance().cmbPay(cmbApi,PayVipActivity.this, matchId, articleId, payEntry.toProductIds(),couponId, payEntry, trackid);
                            }
                        }
                    }
                    // 打点
                    IxsaTroReportUtils.reportCommonEvent(mParams, curPage, "payment");
                    break;
                case R.id.pay_coupon_rl:
                    // list is null until requestData returns a non-empty voucher list; the
                    // picker's choice comes back to onActivityResult with result code 200.
                    IntentUtils.startMyCouponsActivity(PayVipActivity.this, list, coupon);
                    break;
                case R.id.title_left_rl:
                    finish();
                    break;
            }
        }
    };



    /**
     * Joins S2 and S3 with "|": "a" and "b" give "a|b", only "a" gives "a|", only "b" gives "b",
     * and no mParams gives "".
     */
    private String getTrackid() {
        if (mParams == null) {
            return "";
        }
        String trackid = "";
        if (!TextUtils.isEmpty(mParams.S2)) {
            trackid += mParams.S2 + "|";
        }
        if (!TextUtils.isEmpty(mParams.S3)) {
            trackid += mParams.S3;
        }
        return trackid;
    }

    // 观看兑换免费比赛
    private void requestWatchExchangeMatch() {
        if (isLoading) {
            return;
        }
        // The dialog field is replaced on each call; every callback path below dismisses it.
        dialog = DialogUtil.createLoadingPage(PayVipActivity.this, "正在兑换比赛");
        dialog.show();
        HttpParams httpParams = SSHttpParams.newParams();
        httpParams.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("matchId", "")
                .put("quality", "");
        try {
            SSDas.getInstance().post(SSDasReq.MATCH_WATCH_EXCHANGE, httpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    isLoading = false;
                    dialog.dismiss();
                    SSBaseEntity entity = (SSBaseEntity) sResp.getEntity();
                    if ("200".equals(entity.getResCode())) {
                        // This action also reaches PayReceiver, so a successful exchange closes
                        // this screen.
                        LocalBroadcastManager.getInstance(PayVipActivity.this).sendBroadcast(new Intent("pay_success_action"));
                        LocalBroadcastManager.getInstance(PayVipActivity.this).sendBroadcast(new Intent("has_pay_success_action"));
                    }
                    dialog.dismiss();
                    // Uses the app's own Toast widget with a 1500 duration, not the platform
                    // Toast.
                    com.ixsatro.mobile.overseas.widget.Toast.makeText(PayVipActivity.this, entity.getResMessage(), 1500).show();
                }

                @Override
                public void onFailed(EResp eResp) {
                    dialog.dismiss();
                    isLoading = false;
                    Logcat.e(TAG, "onFailed  --  eresp =  " + eResp.getErrMsg());
                }
            }, true);
        } catch (Exception e) {
            isLoading = false;
            dialog.dismiss();
            Logcat.e(TAG, "Exception =  " + e.getMessage());
        }
    }

    /**
     * Asks for all voucher kinds that fit the entry's product ids, package ids and current prices.
     * It shows the voucher row with a count when the list is non-empty and hides it when empty. A
     * null retData or list leaves the row as it was.
     */
    private void requestData() {
        if (isLoading) {
            return;
        }
        HaHttpParams httpParams = HaHttpParams.newParams();
        httpParams.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("type", "all") //"coupon":拿优惠券和红包、 "packet":拿红包、 "all":拿优惠券、红包、积分、充值金额
                .put("productIds", payEntry.toProductIds())
                .put("packageIds", payEntry.toProductPackageIds())
                .put("prices", payEntry.toProductPrices());// 此参数为计算优惠券使用使用，会员是会员价，单场是单场价，不包括原价；

        try {
            SSDas.getInstance().get(SSDasReq.PAY_VIP_INFO_GET, httpParams, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    isLoading = false;
                    UserPayVipEntity entity = (UserPayVipEntity) sResp.getEntity();
                    UserPayVipEntity.RetData retData = entity.getRetData();
                    if (retData != null) {
                        if (retData.getList() != null) {
                            int size = retData.getList().size();
                            if (size > 0) {
                                payYhq.setVisibility(View.VISIBLE);
                                couponLine.setVisibility(View.VISIBLE);
                                // The count is passed as a string into the voucher_count format.
                                couponsPriceTv.setText(getString(R.string.voucher_count, size + ""));
                                list = retData.getList();
                            } else {
                                payYhq.setVisibility(View.GONE);
                                couponLine.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    isLoading = false;
                    Logcat.e(TAG, "onFailed  --  eresp =  " + eResp.getErrMsg());
                }
            }, true);
        } catch (Exception e) {
            isLoading = false;
            Logcat.e(TAG, "Exception =  " + e.getMessage());
        }
    }

    /**
     * 选择优惠券回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 接收CMB传来的支付信息
         * **/
        if (cmbApi != null) {
            // The CMB SDK gets every result intent first, including coupon picker results, since
            // both arrive here.
            cmbApi.handleIntent(data, this);
        }
        // 200 is the coupon picker's result code; any other code leaves the price and selection
        // unchanged.
        if (resultCode == 200) {
            if (data != null) {
                coupon = (UserCouponEntity.Coupon) data.getSerializableExtra("select_coupon");
                // A result without a coupon returns early and keeps the previous selection and
                // prices.
                if (coupon == null) {
                    return;
                }
                couponId = coupon.getCouponMatchId() + "";
                couponPrice = coupon.getMoneyDisCount();
                // A positive value applies the voucher; zero or less clears the selection and
                // restores the full total.
                if (couponPrice > 0) {
                    // Discount vouchers scale the total by couponPrice tenths: total 50 with 8
                    // gives 400 / 10 = 40. The shared lines at the end display it.
                    if (coupon.getType().equals(UserCouponEntity.CouponType.DISCOUNT)) {
                        couponsPriceTv.setText(couponPrice + "折");
                        BigDecimal total = new BigDecimal(Float.toString(totalPrice));
                        BigDecimal coupon = new BigDecimal(Float.toString(couponPrice));
                        total = total.multiply(coupon);
                        float totalFl = total.floatValue();
                        BigDecimal decimal = new BigDecimal(Float.toString(totalFl));
                        BigDecimal decimal1 = new BigDecimal(Float.toString(10f));
                        // Division by 10 always ends in a finite decimal, so divide without a
                        // scale does not throw here.
                        decimal = decimal.divide(decimal1);
                        confirmPrice = decimal.floatValue();
                    } else {
                        Logcat.d(TAG, "---------coupon.getRangeLimit()----------" + coupon.getRangeLimit());
                        BigDecimal couBigDecimal = new BigDecimal("0");
                        BigDecimal proBigDecimal = new BigDecimal("0");
                        //优惠卷适用于会员商品分装
                        if (payEntry.getMemberEntity() != null && !TextUtils.isEmpty(payEntry.getMemberEntity().getPackageId()) && !TextUtils.isEmpty(coupon.getRangeLimit()) && coupon.getRangeLimit().contains(payEntry.getMemberEntity().getPackageId())) {
                            Logcat.d(TAG, "---------memberEntity.getPackageId----------" + payEntry.getMemberEntity().getPackageId());

                            couBigDecimal = new BigDecimal(payEntry.getMemberEntity().getProductPrice());
                            BigDecimal coupon = new BigDecimal(Float.toString(couponPrice));
                            // 抵扣金额不超过商品价格
                            if (couBigDecimal.subtract(coupon).floatValue() > 0) {
                                couBigDecimal = coupon;
                            }
                        }
                        //优惠卷适用于单场产品分装
                        if (payEntry.getProductEntity() != null && !TextUtils.isEmpty(payEntry.getProductEntity().getPackageId()) && !TextUtils.isEmpty(coupon.getRangeLimit()) && coupon.getRangeLimit().contains(payEntry.getProductEntity().getPackageId())) {
                            Logcat.d(TAG, "---------payEntry.getProductEntity().getPackageId----------" + payEntry.getProductEntity().getPackageId());
                            proBigDecimal = new BigDecimal(payEntry.getProductEntity().getProductPrice());
                            BigDecimal proDigDecimal = new BigDecimal(Float.toString(couponPrice));
                            if (proBigDecimal.subtract(proDigDecimal).floatValue() > 0) {
                                proBigDecimal = proDigDecimal;
                            }
                        }
                        // Example: total 42.5 with deductions 10 gives 32.5, and the coupon row
                        // reads "- ¥ 10.0".
                        BigDecimal total = new BigDecimal(Float.toString(totalPrice));
                        BigDecimal totalCou = couBigDecimal.add(proBigDecimal);
                        couponsPriceTv.setText("- ¥ " + totalCou.floatValue());
                        confirmPrice = total.subtract(totalCou).floatValue();
                        BigDecimal decimal = new BigDecimal(Float.toString(confirmPrice));
                        confirmPriceTv.setText(setTotalPriceStyle(R.string.total_price, String.valueOf(confirmPrice), String.valueOf(oridinBigDec.subtract(decimal).floatValue())));
                    }
                } else {
                    couponsPriceTv.setText("使用代金券");
                    couponId = "";
                    couponPrice = 0;
                    confirmPrice = totalPrice;
                }

                // Clamped so a voucher larger than the total shows zero rather than a negative
                // amount.
                if (confirmPrice < 0) {
                    confirmPrice = 0;
                }
                // The saving line is the original sum minus the payable amount, e.g. 55 - 32.5 =
                // 22.5.
                BigDecimal decimal = new BigDecimal(Float.toString(confirmPrice));
                if (confirmPrice == (int) confirmPrice) {
                    confirmPriceTv.setText(setTotalPriceStyle(R.string.total_price, String.valueOf(confirmPrice), String.valueOf(oridinBigDec.subtract(decimal).floatValue())));
                } else {
                    confirmPriceTv.setText(setTotalPriceStyle(R.string.total_price, String.valueOf(confirmPrice), String.valueOf(oridinBigDec.subtract(decimal).floatValue())));
                }
            }
        }

    }

    /**
     * 获取到CMB传来的支付信息
     * **/
    @Override
    public void onResp(CMBResponse cmbResponse) {
        // CMB responses delivered through handleIntent are passed to AppPayManager, which also
        // receives the same type through evnet.
        AppPayManager.getInstance().onCmbReq(cmbResponse);
    }
    /**
     * 获取到CMB传来的支付信息
     * **/
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent when the activity is reused, before
        // the CMB SDK reads it.
        setIntent(intent);
        if (cmbApi != null) {
            cmbApi.handleIntent(intent, this);
        }
    }

    /**
     * Offsets count from the start of the formatted text, so they line up only while the resource
     * starts with the price. Example: price "12.5" and a two-character unit give size 0–5 and
     * color 0–8, and the strike runs from 9 to the end when an original exists and the flag is
     * "1".
     */
    private SpannableStringBuilder setFansPriceStyle(int id, String price, String priceUnit, String originalPrice, String delFlag) {
        memberSpannable = new SpannableStringBuilder();
        memberSpannable.clear();
        String str = getString(id, price, priceUnit, originalPrice);
        memberSpannable.append(str);
        memberSpannable.setSpan(memberSizeSpan, 0, price.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        memberSpannable.setSpan(memberColorSpan, 0, price.length() + priceUnit.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if (!TextUtils.isEmpty(originalPrice) && "1".equals(delFlag)) {
            memberSpannable.setSpan(new StrikethroughSpan(), price.length() + priceUnit.length() + 3, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return memberSpannable;
    }

    /**
     * Example: price "30" gets size and color over 0–3, and with flag "1" the strike runs from 4
     * to the end of the text.
     */
    private SpannableStringBuilder setMemberPriceStyle(int id, String price, String originalPrice, String delFlag) {
        memberSpannable = new SpannableStringBuilder();
        memberSpannable.clear();
        String str = getString(id, price, originalPrice);
        memberSpannable.append(str);
        memberSpannable.setSpan(memberSizeSpan, 0, price.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        memberSpannable.setSpan(memberColorSpan, 0, price.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if ("1".equals(delFlag)) {
            memberSpannable.setSpan(new StrikethroughSpan(), price.length() + 2, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return memberSpannable;
    }

    /**
     * Used when there is no original-price description; only the price and the one character after
     * it are styled.
     */
    private SpannableStringBuilder setMemberPriceStyle2(int id, String price) {
        memberSpannable = new SpannableStringBuilder();
        memberSpannable.clear();
        String str = getString(id, price);
        memberSpannable.append(str);
        memberSpannable.setSpan(memberSizeSpan, 0, price.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        memberSpannable.setSpan(memberColorSpan, 0, price.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return memberSpannable;
    }

    /**
     * Example: nowPrice "42.5" gets size over 0–8, the label color over 0–4 and orange over 3–8;
     * the discount text after that stays unstyled.
     */
    private SpannableStringBuilder setTotalPriceStyle(int id, String nowPrice, String discount) {
        mSpannable = new SpannableStringBuilder();
        mSpannable.clear();
        String str = getString(id, nowPrice, discount);
        mSpannable.append(str);
        mSpannable.setSpan(sizeSpan, 0, nowPrice.length() + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mSpannable.setSpan(totalColorSpan, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mSpannable.setSpan(colorSpan, 3, nowPrice.length() + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return mSpannable;
    }

    /**
     * Same spans as the three-argument form, for the equal format, which has no discount argument.
     */
    private SpannableStringBuilder setTotalPriceStyle(int id, String nowPrice) {
        mSpannable = new SpannableStringBuilder();
        mSpannable.clear();
        String str = getString(id, nowPrice);
        mSpannable.append(str);
        mSpannable.setSpan(sizeSpan, 0, nowPrice.length() + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mSpannable.setSpan(totalColorSpan, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mSpannable.setSpan(colorSpan, 3, nowPrice.length() + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return mSpannable;
    }


    /**
     * Runs on the main thread. A "pay_cmb" message carries a CMBResponse that is forwarded to
     * AppPayManager, after which every sticky event on the default bus is removed, not only this
     * one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evnet(MessageEvent messageEvent) {
        if ("pay_cmb".equals(messageEvent.getmTag())) {
            CMBResponse cmbResponse = (CMBResponse) messageEvent.getObj();
            AppPayManager.getInstance().onCmbReq(cmbResponse);
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    @Override
    protected void onDestroy() {
        /**
         * 取消订阅
         * */
        EventBus.getDefault().unregister(this);
        // Clears AppPayManager's state once the screen goes away; the local receiver is then
        // removed so no later broadcast reaches a destroyed activity.
        AppPayManager.getInstance().clear();
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        if (null != paySortAdapter) {
            paySortAdapter = null;
        }
    }

    /**
     * Ignores the intent's contents; any broadcast on the registered action simply closes the
     * screen.
     */
    class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}
