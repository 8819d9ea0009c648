/*
 * Shows the products that can be bought for one match and hands the chosen one to the payment
 * page. onCreate reads the match id, type and title either from a JSON "params" extra or from
 * separate extras, builds the views, and asks the presenter for product data. The presenter
 * answers through the view callbacks (showAD, showMember, showMemberPriviler, showBuyPrice,
 * loading), which fill the banner, the product list and the rights area. A product tap runs
 * showBuyPrice, which stores the choice in mSelectPayEntity, and the buy button passes that choice
 * to the pay activity. A local broadcast receiver closes the page once a payment succeeds, while
 * leaving through back or the title bar broadcasts "no_pay_back".
 */
package com.ixsatro.mobile.overseas.buymatchvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.FirstVipEntry;
import com.ixsatro.mobile.common.entity.MatchMemberRightEntity;
import com.ixsatro.mobile.common.entity.MatchVideoAllProductEntity;
import com.ixsatro.mobile.common.entity.MatchVideoProductEntity;
import com.ixsatro.mobile.common.entity.MatchVideoShowEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.MyMemberActivity;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.buymatchvideo.adapter.BuyMatchVideoAdapter;
import com.ixsatro.mobile.overseas.buymatchvideo.adapter.MemberGridePrivilegeAdapter;
import com.ixsatro.mobile.overseas.buymatchvideo.adapter.MemberPrivilegeAdapter;
import com.ixsatro.mobile.overseas.paymodule.BuyTopUserInfo;
import com.ixsatro.mobile.overseas.paymodule.manager.PayEntity;
import com.ixsatro.mobile.overseas.paymodule.manager.PayEntry;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.view.MyScrollVIew;
import com.ixsatro.mobile.overseas.view.decoration.SpacesTopDecoration;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;
import com.ixsatro.mobile.overseas.widget.SlideShowView;
import com.ixsatro.mobile.overseas.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as the presenter's view and as the product adapter's listener for item taps and for the
 * anchor-scroll request (actionMove).
 */
public class BuyVideoActivity extends BaseActivity implements View.OnClickListener,
        BuyMatchVideoContract.BuyMatchVideoView, BuyMatchVideoAdapter.ProductItemClickListener,
        BuyMatchVideoAdapter.ActionMoveListener {

    private static final String TAG = "BuyVideoActivity";
    TextView username_tv, login_account_tv, user_right_date, count_money, coupon_money, member_privilege_tv, more_privilege_tv;
    SlideShowView slideShowView;
    Button buy_but;
    RecyclerView member_recycler1, privilege_recycler;
    RelativeLayout member_protocol_rl1, member_protocol_rl2, right_title_rl;
    SimpleDraweeView user_img;
    /**
     * Helper object that fills the header views with the current user's data each time
     * showUserInfo runs.
     */
    BuyTopUserInfo topUserInfo = new BuyTopUserInfo();
    LinearLayout member_sign_rl;
    ImageView mine_oridinary_img, mine_profess_img;

    LinearLayoutManager linearLayoutManager;
    BuyMatchVideoAdapter mAdapter;
    MemberPrivilegeAdapter privilegeAdapter;
    MemberGridePrivilegeAdapter gridePrivilegeAdapter;
    private BuyMatchVideoContract.BuyMatchPersenter buyPersenter;
    /**
     * One instance reused for every buy tap; openPayPage overwrites its fields each time before
     * starting the pay activity.
     */
    PayEntry mPayEntry = new PayEntry();
    /**
     * abtest comes from showMember, and selectProductName is the product_type of the last item
     * passed to showBuyPrice. mVolumeNumber is read only when no "params" extra is present.
     */
    private String mMatchId, mMatchType, mTitle, abtest, selectProductName, mVolumeNumber;
    /**
     * False until getFirstVip succeeds. showBuyPrice reads it to decide whether coupon type "10"
     * gets the first-month price.
     */
    private boolean mFistVip;
    /**
     * Stays null until a product is chosen through showBuyPrice; openPayPage shows a toast instead
     * of paying while it is null.
     */
    PayEntity mSelectPayEntity;
    LocalBroadcastManager broadcastManager;
    private SSTitleBar mSSTitleBar;
    /**
     * The banner list currently shown, indexed by slide position in the banner click listener.
     */
    private List<MatchVideoAllProductEntity.AdEntity> adEntities;
    private View ad_area_fl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_match_video);
        Intent intent = getIntent();
        // A non-empty "params" JSON takes priority over the separate extras. If parsing fails, the
        // exception is printed and the match fields stay null; the title then falls back to "购买"
        // in initTitleBar.
        String mParams = intent.getStringExtra("params");
        if (TextUtils.isEmpty(mParams)) {
            mMatchId = intent.getStringExtra("pay_match_id");
            mMatchType = intent.getStringExtra("pay_match_type");
            mTitle = intent.getStringExtra("pay_match_title");
            mVolumeNumber = intent.getStringExtra("volume");
        } else {
            try {
                com.alibaba.fastjson.JSONObject ja = com.alibaba.fastjson.JSONObject.parseObject(mParams);
                mMatchId = ja.getString("match_id");
                mMatchType = ja.getString("league_type");
                mTitle = ja.getString("match_title");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after the extras are read because the title bar shows mTitle.
        initTitleBar();
        initView();
        // The views and mAdapter are created first because the request's results come back through
        // show* callbacks that write to them.
        buyPersenter = new BuyMatchVideoPersenter(this, this);
        buyPersenter.getProductInfo(false, mMatchId);//请求数据
        payReceiver = new PaySuccessReceiver();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // The same receiver is registered under two filters; the single unregisterReceiver call in
        // onDestroy removes both registrations.
        broadcastManager.registerReceiver(payReceiver, new IntentFilter("has_pay_success_action"));
        broadcastManager.registerReceiver(payReceiver, new IntentFilter("pay_success_action"));
        // Called after initView because its success callback updates mAdapter.
        getFirstVip();

    }

    private void initView() {
        right_title_rl = findViewById(R.id.right_title_rl);
        scroll_view = (MyScrollVIew) findViewById(R.id.scroll_view);
        username_tv = (TextView) findViewById(R.id.username_tv);
        login_account_tv = (TextView) findViewById(R.id.login_accont_tv);
        user_img = (SimpleDraweeView) findViewById(R.id.mine_user_icon);
        user_right_date = (TextView) findViewById(R.id.user_desc_tv);
        member_sign_rl = (LinearLayout) findViewById(R.id.member_sign_rl);
        mine_oridinary_img = (ImageView) findViewById(R.id.mine_oridinary_img);
        mine_profess_img = (ImageView) findViewById(R.id.mine_profess_img);
        user_right_date.setOnClickListener(this);
        ad_area_fl = findViewById(R.id.ad_area_fl);
        ViewGroup.LayoutParams layoutParams = ad_area_fl.getLayoutParams();
        int width = ScreenUtils.getScreenWidth(this);
        // The banner keeps a 750:123 aspect ratio at full screen width. For example, a 1080 px
        // wide screen gives 1080*123/750 = 177 px after integer division.
        int height = width * 123 / 750;
        layoutParams.width = width;
        layoutParams.height = height;
        slideShowView = (SlideShowView) findViewById(R.id.slideshowview);
        member_recycler1 = (RecyclerView) findViewById(R.id.member_recycler1);
        mAdapter = new BuyMatchVideoAdapter(this, this, this);
        linearLayoutManager = new LinearLayoutManager(this);
        // Nested scrolling is turned off so the product list moves with the outer scroll view
        // instead of scrolling by itself.
        member_recycler1.setNestedScrollingEnabled(false);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        member_recycler1.setLayoutManager(linearLayoutManager);
        member_recycler1.setAdapter(mAdapter);
        member_privilege_tv = (TextView) findViewById(R.id.member_privilege_tv);
        more_privilege_tv = (TextView) findViewById(R.id.more_privilege_tv);
        privilege_recycler = (RecyclerView) findViewById(R.id.member_privilege_recyclerview);
        member_protocol_rl1 = (RelativeLayout) findViewById(R.id.member_agreement_rl);
        member_protocol_rl2 = (RelativeLayout) findViewById(R.id.member_privacy_agreenment_rl);
        count_money = (TextView) findViewById(R.id.count_money);
        coupon_money = (TextView) findViewById(R.id.coupon_tv);
        buy_but = (Button) findViewById(R.id.buy_btn);
        buy_but.setText("立即购买");
        more_privilege_tv.setOnClickListener(this);
        member_protocol_rl1.setOnClickListener(this);
        member_protocol_rl2.setOnClickListener(this);
        buy_but.setOnClickListener(this);
        // Each banner tap is checked against adEntities' bounds. A web page opens only when the
        // entry has a URL, but the click event is uploaded whether or not a URL exists.
        slideShowView.setItemClickListen(new SlideShowView.IItemClick() {
            @Override
            public void onItemClick(int pos) {
                if (buyPersenter != null) {
                    if (adEntities != null && pos < adEntities.size()) {
                        if (!TextUtils.isEmpty(adEntities.get(pos).getUrl())) {
                            WebViewActivity.startActivity(BuyVideoActivity.this, adEntities.get(pos).getUrl(), adEntities.get(pos).getName());
                        }
                    }
                    if (adEntities != null && pos < adEntities.size()) {
                        UploadUtil.getInstance().uploadBuyMatchVideoBannerClick(adEntities.get(pos).getId() + "", adEntities.get(pos).getName(),
                                adEntities.get(pos).getUrl(), adEntities.get(pos).getIsAd(), "413");
                    }
                }
            }
        });
        // Hides the banner area and stops the slideshow until the presenter supplies banners.
        showAD(null);
        RelativeLayout renew_agreenment_rl = (RelativeLayout) findViewById(R.id.member_renew_agreenment_rl);
        renew_agreenment_rl.setOnClickListener(this);
    }

    private void initTitleBar() {
        mSSTitleBar = (SSTitleBar) findViewById(R.id.buy_product_title_bar);
        //设置标题
        mSSTitleBar.setTitleText(StringUtils.defaultIfEmpty(mTitle, "购买"));
        mSSTitleBar.setTitleSize(18);
        mSSTitleBar.setTitleBold(true);
        mSSTitleBar.setLeftListener(this);
        mSSTitleBar.setBarBackcolor(Color.TRANSPARENT);
        mSSTitleBar.setRightVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page "413" enter event here pairs with the leave event in onPause.
        UploadUtil.getInstance().enterOriPageUpLoad("413", "");
        // Runs on every resume, so the header shows the current membership state when the user
        // returns from another page.
        showUserInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UploadUtil.getInstance().uploadPageDestroy("413");
    }

    @Override
    public void onClick(View v) {
        // The title bar's left click reaches this method because initTitleBar sets this activity
        // as its left listener.
        switch (v.getId()) {
            case R.id.title_bar_left_rl:
                sendNoPyaBroadcast();
                break;
            case R.id.user_desc_tv:
                startActivity(new Intent(this, MyMemberActivity.class));
                break;
            case R.id.buy_btn:
                openPayPage();
                break;
            case R.id.member_agreement_rl:// 会员协议
                // The protocol entries are static fields on SSApplication that may still be null;
                // in that case the tap does nothing and no event is sent.
                if (SSApplication.memberProtocolBean == null) {
                    return;
                }

                WebViewActivity.startActivity(this, SSApplication.memberProtocolBean.getH5(), SSApplication.memberProtocolBean.getTitle());
                UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("xieyi", "413");
                break;
            case R.id.member_privacy_agreenment_rl:// 隐私协议
                if (SSApplication.memberProvicyBean == null) {
                    return;
                }

                WebViewActivity.startActivity(this, SSApplication.memberProvicyBean.getH5(), SSApplication.memberProvicyBean.getTitle());
                UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("yinsi", "413");
                break;
            case R.id.member_renew_agreenment_rl:// 自动续费协议
                if (SSApplication.autoRenewProtocol == null) {
                    return;
                }

                WebViewActivity.startActivity(this, SSApplication.autoRenewProtocol.getH5(), SSApplication.autoRenewProtocol.getTitle());
                break;
            case R.id.more_privilege_tv: // 更多权益
                IntentUtils.startPrivilegeActivity(v.getContext(), 0, 0);
                UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("mquanyi", "413");
                break;
            default:
                break;
        }
    }


    class PaySuccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Either payment-success action closes this page.
            if (intent.getAction().equals("pay_success_action") || intent.getAction().equals("has_pay_success_action")) {
                finish();
            }
        }
    }

    PaySuccessReceiver payReceiver;

    /**
     * Asks the server whether the stored user id is a first-time VIP. A "200" result sets
     * mFistVip, with a null retData counting as false, and then refreshes the adapter. A failed
     * request or a thrown exception leaves the flag false.
     */
    public void getFirstVip() {
        HaHttpParams params = HaHttpParams.newParams();
        params.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        try {
            SSDas.getInstance().get(SSDasReq.GET_ISFIRSTVIP, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    FirstVipEntry firstVipEntry = (FirstVipEntry) resp.getEntity();
                    if ("200".equals(firstVipEntry.getResCode())) {
                        mFistVip = firstVipEntry.getRetData() == null ? false : firstVipEntry.getRetData().getIsFirstVip();
                        mAdapter.setFistVip(mFistVip);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    mFistVip = false;
                }
            }, true);
        } catch (Exception e) {
            mFistVip = false;
        }
    }

    /**
     * Each product type sends its own click label ("dandian", "huiyuan" or "qiupiao"). Any other
     * type sends no event but still opens the pay page.
     */
    private void openPayPage() {

        // 判断如果选中项不为空
        if (mSelectPayEntity != null) {
            if ("videoPlay".equals(selectProductName)) {
                UploadUtil.getInstance().clickButtonUpLoad("413", "550", "dandian",
                        mSelectPayEntity.getProductId(), mSelectPayEntity.getPackageId());
            } else if ("vip".equals(selectProductName)) {
                UploadUtil.getInstance().clickButtonUpLoad("413", "550", "huiyuan",
                        mSelectPayEntity.getProductId(), mSelectPayEntity.getPackageId());
            } else if ("vipPro".equals(selectProductName)) {
                UploadUtil.getInstance().clickButtonUpLoad("413", "550", "qiupiao",
                        mSelectPayEntity.getProductId(), mSelectPayEntity.getPackageId());
            }
            // Copies the match id, abtest value, match type and the selected entity into the
            // shared mPayEntry before starting the pay activity.
            mPayEntry.setPayArticleId(mMatchId);
            mPayEntry.setAbtest(abtest);
            mPayEntry.setMatchType(mMatchType);
            mPayEntry.setProductEntity(mSelectPayEntity);
            mPayEntry.flag = true;
            IntentUtils.startPayVipActivity(BuyVideoActivity.this, mPayEntry);
        } else {
            showToast("请选择要购买的商品");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (slideShowView != null) {
            // Stops the slideshow's pending messages so it does not keep cycling after the page is
            // gone.
            slideShowView.removeMessage();
        }
        if (payReceiver != null) {
            broadcastManager.unregisterReceiver(payReceiver);
        }
    }

    @Override
    public void showUserInfo() {
        topUserInfo.setTopUserInfo(member_sign_rl, mine_oridinary_img, mine_profess_img, username_tv, login_account_tv, user_right_date, user_img);
    }

    @Override
    public void showAD(List<MatchVideoAllProductEntity.AdEntity> entities) {

        // A null or empty list stops the slideshow and hides the banner area instead of showing an
        // empty carousel.
        if (entities == null || entities.size() == 0) {
            slideShowView.removeMessage();
            hideTopAd();
            return;
        }

        slideShowView.setPageCode("413");
        ad_area_fl.setVisibility(View.VISIBLE);
        if (adEntities != null) {
            adEntities.clear();
            adEntities = null;
        }
        // Replaces the stored list so that click positions refer to the banners being shown now.
        adEntities = entities;
        List<SlideShowView.ImageModule> data = new ArrayList<>();
        // Each entry is mapped in order, so slide index i always matches adEntities index i.
        for (MatchVideoAllProductEntity.AdEntity entity : entities) {
            data.add(new SlideShowView.ImageModule(entity.getPic(), entity.getName(), entity.getId(), entity.getUrl(), entity.getIsAd()));
        }

        slideShowView.setData(data);

    }

    @Override
    public void hideTopAd() {
        ad_area_fl.setVisibility(View.GONE);
    }

    @Override
    public void showMember(List<MatchVideoProductEntity> list, String abtest) {
        // The adapter receives the full list, title rows included. The rest of this method only
        // reports which product groups were shown.
        mAdapter.setProducts(list);
        this.abtest = abtest;

        List<MatchVideoProductEntity> dandian = new ArrayList<>();
        List<MatchVideoProductEntity> huiyuan = new ArrayList<>();
        List<MatchVideoProductEntity> qiupiao = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            // Rows whose is_title is "1" are headings and are skipped. Other rows are grouped by
            // product_type, ignoring case. For example, [title, videoPlay, vip, vip] gives
            // dandian=1, huiyuan=2, qiupiao=0, so two show events are sent.
            if (!"1".equals(list.get(i).getIs_title())) {
                if (list.get(i).getProduct_type().equalsIgnoreCase("videoPlay")) {
                    dandian.add(list.get(i));
                } else if (list.get(i).getProduct_type().equalsIgnoreCase("vip")) {
                    huiyuan.add(list.get(i));
                } else if (list.get(i).getProduct_type().equalsIgnoreCase("vipPro")) {
                    qiupiao.add(list.get(i));
                }
            }
        }

        if (dandian.size() > 0) {
            String[] ids = buyPersenter.getVipProProductIdAndPkgs(dandian);
            // The first two entries of the array the presenter returns for the group are sent as
            // the product and package values.
            UploadUtil.getInstance().uploadBuyMatchVideoProductTypeShow("413", "dandian", ids[0], ids[1], abtest);
        }
        if (huiyuan.size() > 0) {
            String[] ids = buyPersenter.getVipProProductIdAndPkgs(huiyuan);
            UploadUtil.getInstance().uploadBuyMatchVideoProductTypeShow("413", "huiyuan", ids[0], ids[1], abtest);
        }
        if (qiupiao.size() > 0) {
            String[] ids = buyPersenter.getVipProProductIdAndPkgs(qiupiao);
            UploadUtil.getInstance().uploadBuyMatchVideoProductTypeShow("413", "qiupiao", ids[0], ids[1], abtest);
        }
    }

    @Override
    public void showToastProductFail(String msg) {
        Toast.makeText(this, msg, 3000).show();
    }

    @Override
    public void showMemberPriviler(List<MatchMemberRightEntity> lists, List<MatchVideoShowEntity.MatchShowItemEntity> shows) {
        // More than one show item gives a vertical list. A null, empty or single-item list gives a
        // 4-column grid whose heading comes from the first right's member type.
        if (shows != null && shows.size() > 1) {
            // 展示类型为列表展示
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            privilege_recycler.setNestedScrollingEnabled(false);
            privilege_recycler.setLayoutManager(linearLayoutManager);
            privilegeAdapter = new MemberPrivilegeAdapter(this);
            privilege_recycler.setAdapter(privilegeAdapter);
            privilegeAdapter.setRightData(lists);

        } else {
            // 展示类型为网格展示
            String product_type = lists.get(0).getRight_member_type();
            if ("vipPro".equals(product_type)) {// 专业会员
                product_type = "体育专业会员权益说明";
            } else if ("vip".equals(product_type)) {// 大众会员
                product_type = "体育大众会员权益说明";
            } else if ("live".equals(product_type)) {// 直播場次會員
                product_type = "单场权益说明";
            } else if ("videoPlay".equals(product_type)) {// 录播场次会员
                product_type = "单片权益说明";
            }

            member_privilege_tv.setText(product_type);
            more_privilege_tv.setVisibility(View.GONE);

            // Vertical scrolling is disabled so the grid lays out all its rows inside the outer
            // scroll view.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(this,4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            privilege_recycler.setLayoutManager(linearLayoutManager);
            gridePrivilegeAdapter = new MemberGridePrivilegeAdapter(getApplicationContext());
            gridePrivilegeAdapter.setRightData(lists);
            privilege_recycler.setAdapter(gridePrivilegeAdapter);

            privilege_recycler.addItemDecoration(new SpacesTopDecoration(ScreenUtils.dip2px(this, 18)));
        }
    }

    @Override
    public void showBuyPrice(MatchVideoProductEntity data) {
        if (data != null) {
            final MatchVideoAllProductEntity.MatchProduct product = data.getMatchProduct();
            mSelectPayEntity = new PayEntity();
            selectProductName = data.getProduct_type();
            mSelectPayEntity.setProductId(product.getProductId());
            mSelectPayEntity.setProductName(product.getProductName());
            mSelectPayEntity.setOriginallPrice(product.getProductOriPriceDesc());
            mSelectPayEntity.setPackageId(product.getPackageRuleId());
            mSelectPayEntity.setRemark(product.getRemark());
            mSelectPayEntity.setPriceUnit(product.getCoupon_type());
            mSelectPayEntity.setIsAutoRenew(product.getIsAutoRenew());
            String coupon_type = product.getCoupon_type(); // 优惠类型
            boolean isAutoRenew = "1".equals(product.getIsAutoRenew());
            // True when the value is "1" or is empty/null; false only for any other non-empty
            // value. For example, "1" gives true, "" gives true, and "0" gives false.
            boolean isShowFirst = !("1".equals(product.getIsShowFirst())) && !TextUtils.isEmpty(product.getIsShowFirst()) ? false : true;
            final String nowPrice;

            // && binds tighter than ||, so the first-month price applies for coupon "7", for
            // coupon "10" with mFistVip, or for an auto-renew product with isShowFirst. For
            // example, coupon "10" with mFistVip false still qualifies when isAutoRenew is "1" and
            // isShowFirst is empty.
            if (("7".equals(coupon_type)
                    || ("10".equals(coupon_type)) && mFistVip)
                    || (isAutoRenew && isShowFirst)) {
                // 7 为首月优惠、10是领取月优惠券
                nowPrice = product.getFirstMonthPrice();
                mSelectPayEntity.setProductPrice(nowPrice);
                // Missing description texts are stored as "" rather than left unset.
                if (!TextUtils.isEmpty(product.getFirstMonthPriceDescNew())) {
                    mSelectPayEntity.setProduct_ori_price_desc_new(product.getFirstMonthPriceDescNew());
                } else {
                    mSelectPayEntity.setProduct_ori_price_desc_new("");
                }
                if (!TextUtils.isEmpty(product.getFirstMonthPriceDescDel())) {
                    mSelectPayEntity.setProduct_ori_price_desc_del(product.getFirstMonthPriceDescDel());
                } else {
                    mSelectPayEntity.setProduct_ori_price_desc_del("");
                }
            } else {
                // A member buying a product that does not auto-renew pays the current price.
                // Everyone else, including any auto-renew product that reaches this branch, pays
                // the original price.
                if (SSPreference.getInstance().isMemberUser() && !isAutoRenew) {
                    // 老用户只能显示年费转折价
                    nowPrice = product.getProductNowPrice();
                    mSelectPayEntity.setProductPrice(product.getProductNowPrice());
                } else {
                    nowPrice = product.getProductOriPrice();
                    mSelectPayEntity.setProductPrice(product.getProductOriPrice());
                }

                if (!TextUtils.isEmpty(product.getProductOriPriceDescNew())) {
                    mSelectPayEntity.setProduct_ori_price_desc_new(product.getProductOriPriceDescNew());
                } else {
                    mSelectPayEntity.setProduct_ori_price_desc_new("");
                }
                if (!TextUtils.isEmpty(product.getProductOriPriceDescDel())) {
                    mSelectPayEntity.setProduct_ori_price_desc_del(product.getProductOriPriceDescDel());
                } else {
                    mSelectPayEntity.setProduct_ori_price_desc_del("");
                }
            }
            // The saving is the original price description minus the chosen price, computed with
            // BigDecimal and then printed as a float. For example, "30" and "18.8" give 11.2,
            // shown as "已优惠11.2元", and equal prices show "已优惠0.0元".
            String originalPrice = product.getProductOriPriceDesc();
            BigDecimal bd1 = null;
            BigDecimal bd2 = null;
            // When either price text is empty, its BigDecimal stays null and the run block below
            // clears the saving text.
            if (!TextUtils.isEmpty(nowPrice)) {
                bd1 = new BigDecimal(nowPrice);
            }
            if (!TextUtils.isEmpty(originalPrice)) {
                bd2 = new BigDecimal(originalPrice);
            }
            Logcat.d(TAG,"nowPrice-------" + nowPrice + "\noriginalPrice------ " + originalPrice);
            final BigDecimal finalBd1 = bd1;
            final BigDecimal finalBd2 = bd2;
            // The text updates are posted to count_money's message queue, so they run after the
            // current work; the values they use are captured in final locals.
            count_money.post(new Runnable() {
                @Override
                public void run() {
                    final String cap = "￥";
                    count_money.setText(cap + nowPrice);
                    if (finalBd2 != null && finalBd1 != null) {
                        coupon_money.setText(("已优惠" + String.valueOf(finalBd2.subtract(finalBd1).floatValue())) + "元");
                    } else {
                        coupon_money.setText("");
                    }

                    // The button reads "立即续费" only for a "vip" product when the user is already a
                    // VIP; every other case reads "立即购买".
                    if ("vip".equals(data.getProduct_type())) {
                        if (SSPreference.getInstance().isVip()) {
                            buy_but.setText("立即续费");
                        } else {
                            buy_but.setText("立即购买");
                        }
                    } else {
                        buy_but.setText("立即购买");
                    }
                }
            });
        }
    }

    @Override
    public void showLoading(String msg) {
        showDialog(msg);
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void productItemClick(MatchVideoProductEntity data) {
        showBuyPrice(data);
        Logcat.d(TAG, "SelectType------" + data.getProduct_type());
    }

    @Override
    public void actionMove() {
        // Scrolls so the rights title ends up 20 dp below the point given by its screen y minus
        // its height. For example, y=1500, height=120 and 20 dp=60 px at density 3 scroll by
        // 1500-120-60 = 1320 px.
        int[] ints = getLocation(right_title_rl);
        scroll_view.smoothScrollBy(0, ints[1] - ints[3] - ScreenUtils.dip2px(this, 20));
        UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("maodian", "413");

    }

    /**
     * @param view 需要获取相对于屏幕位置的View
     * @return 0——x  1——y  3——高
     */
    public int[] getLocation(View view) {
        // Index 2 is never written and stays 0. Index 3 is the view's laid-out height from
        // getHeight, not the measured height.
        int[] location = new int[4];
        int[] tempLocation = new int[2];
        view.getLocationOnScreen(tempLocation);
        location[0] = tempLocation[0];
        location[1] = tempLocation[1];

        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        location[3] = view.getHeight();
        return location;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key broadcasts "no_pay_back" and finishes the page, and then the key is still
        // passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendNoPyaBroadcast();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tells local listeners that the page was left without paying, then closes it; a successful
     * payment instead closes the page through PaySuccessReceiver.
     */
    private void sendNoPyaBroadcast() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("no_pay_back"));
        finish();
    }

    /**
     * Set in initView and used by actionMove to scroll to the rights section.
     */
    private MyScrollVIew scroll_view;
}
