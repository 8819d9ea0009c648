/*
 * Runs the membership purchase page: it shows the user's card, the product list, member rights, an
 * ad banner and agreement links, and drives a Google Play Billing purchase from the chosen product
 * to server verification. Loading is a chain of callbacks. Shop info comes first, then the renew
 * status, then the current subscriptions, then the subscription history, and only then is the
 * product list built by updateMemberProductAdapter. A purchase goes through an IP check, a billing
 * connection, a server order, a SKU query and the billing flow. The Play result arrives in the
 * listener set in initGooglePay, is verified by the server, and is then acknowledged or consumed
 * before success is broadcast. mCurProductListBean, mCurOrder, mShopInfoEntity, mIsRenewEntity and
 * mPurchaseEntityMap carry state between these asynchronous steps.
 */
package com.ixsatro.mobile.overseas.membermodule.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.IsRenewEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.config.MessageEvent;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.presenter.IPPresenter;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.view.IPListener;
import com.ixsatro.mobile.overseas.membermodule.adapter.MemberAdvertisingAdapter;
import com.ixsatro.mobile.overseas.membermodule.adapter.MemberRightAdapter;
import com.ixsatro.mobile.overseas.membermodule.adapter.OpenMemberAdapter;
import com.ixsatro.mobile.overseas.membermodule.entity.GoogleBuyShopEntity;
import com.ixsatro.mobile.overseas.membermodule.entity.GoogleVerifyEntity;
import com.ixsatro.mobile.overseas.membermodule.entity.PurchaseEntity;
import com.ixsatro.mobile.overseas.membermodule.entity.ShopInfoEntity;
import com.ixsatro.mobile.overseas.membermodule.presenter.OpenMemberPresenter;
import com.ixsatro.mobile.overseas.membermodule.view.OpenMemberView;
import com.ixsatro.mobile.overseas.net.HttpUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.overseas.sportAd.SportAdEntity;
import com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity.DBBusiness;
import com.ixsatro.mobile.overseas.utils.ClickUtils;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.StringUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.utils.googlepay.BillingClientManager;
import com.ixsatro.mobile.overseas.view.CommonConfirmDialog;
import com.ixsatro.mobile.overseas.view.CustomNestedScrollView;
import com.ixsatro.mobile.overseas.view.PurchaseStatusDialog;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 会员开通
 */
public class OpenMemberActivity extends BaseMvpActivity<OpenMemberPresenter> implements View.OnClickListener, OpenMemberView {
    private static final String TAG = OpenMemberActivity.class.getName();
    private ImageView mBackIv;
    private RelativeLayout mContentLayout;
    private LinearLayout mNoNetworkLayout;
    private TextView mRefreshTv;
    private CustomNestedScrollView mScrollView;
    /**
     * 会员卡信息
     */
    private RelativeLayout mMemberCardLayout;
    private ImageView mUserHeadIv;
    private TextView mUserNameTv;
    private TextView mLoginInfoTv;
    private TextView mPeriodValidityTv;
    private TextView mVipMemberTitleTv;
    private TextView mVipMemberSubTitleTv;
    /**
     * 会员优惠券
     */
    private RelativeLayout mVouchersLayout;
    private TextView mVouchersInfoTv;
    /**
     * 会员广告
     */
    private RelativeLayout mAdLayout;
    private View mAdDividerView;
    private BannerViewPager mBannerViewPager;
    private TextView mMoreRightsTv;
    /**
     * 服务协议
     */
    private RelativeLayout mUserAgreementLayout;
    private RelativeLayout mPrivacyAgreementLayout;
    private RelativeLayout mMemberServiceLayout;
    private RelativeLayout mRenewalServiceLayout;
    /**
     * 常见问题
     */
    private RelativeLayout mCommonProblemLayout;
    /**
     * 开通会员RecyclerView
     */
    private RecyclerView mMemberRecyclerView;
    private TextView mPriceMarkTv;
    private TextView mTotalPriceTv;
    /**
     * Backing list for the product adapter; the same instance is handed to OpenMemberAdapter and
     * is cleared and refilled in place by updateMemberProductAdapter before reload is called.
     */
    private List<ShopInfoEntity.RetDataBean.MenuListBean.ProductListBean> mProductListBeans = new ArrayList<>();
    private OpenMemberAdapter mMemberAdapter;

    /**
     * 我的权益
     */
    private RelativeLayout mRightLayout;
    private RecyclerView mRightRecyclerView;
    private View mRightDivider;
    /**
     * Flattened rights shown in the three-column grid; rebuilt in place by updateRightAdapter from
     * every group of the shop info.
     */
    private List<ShopInfoEntity.RetDataBean.MyRightBean.RightsInfoBean> mMemberRightEntities = new ArrayList<>();
    private MemberRightAdapter mRightAdapter;
    /**
     * 会员广告Adapter
     */
    private MemberAdvertisingAdapter mMemberAdAdapter;


    /**
     * User loaded from the local database by getUserInfo; onConsumeSuccess reads its vip_plus
     * value to build the success message.
     */
    private UserEntity mUserEntity;
    /**
     * Last shop info from the presenter; null until onGetShopInfoSuccess, and while it is null the
     * title, rights, product list and agreement links have nothing to show.
     */
    private ShopInfoEntity mShopInfoEntity;
    /**
     * Renew status keyed by product id as a string; stays null if that request fails on the first
     * load, which makes every product fall back to the default first-month rule.
     */
    private IsRenewEntity mIsRenewEntity;
    /**
     * Product the user has selected, set by an adapter click or by initDefaultItemStatus; payment,
     * purchase handling and verification all return early while it is null.
     */
    private ShopInfoEntity.RetDataBean.MenuListBean.ProductListBean mCurProductListBean;
    private BillingClientManager mBillingClientManager;
    /**
     * Server order created for the current purchase; handlePurchase drops any Play purchase that
     * arrives while it is null, because its order id is sent to verification.
     */
    private GoogleBuyShopEntity.RetData.BizData.Order mCurOrder;
    /**
     * Scratch rect seeded from the scroll view's hit rect; isAdLayoutVisibleRect passes it to
     * getLocalVisibleRect, which writes the ad layout's visible area into it, so its contents
     * change on each call.
     */
    private Rect mScrollBoundsRect;
    /**
     * Ad creatives in banner order; the page click handler indexes this list with the banner
     * position.
     */
    private List<SportAdEntity.RetDataBean.AdmBean.CreativeBean> mMemberAdEntities = new ArrayList<>();
    /**
     * Play subscription state keyed by the productId read from each purchase's JSON; filled by
     * queryPurchasesAsync and queryPurchaseHistoryAsync, and read by updateMemberProductAdapter.
     */
    private Map<String, PurchaseEntity> mPurchaseEntityMap = new HashMap<>();

    /**
     * 提示登录Google账号Dialog
     */
    private CommonConfirmDialog mGoogleLoginDialog;
    /**
     * Dialogs are rebuilt on every show; the fields only keep the most recent instance.
     */
    private CommonConfirmDialog mIpNotSupportDialog;
    private PurchaseStatusDialog mPurchaseStatusDialog;

    /**
     * Views are bound before the billing manager is created, and both come before initData,
     * because the presenter callbacks that initData triggers update views and end in the billing
     * purchase queries.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_member);
        if (getIntent() != null) {
            // A missing "close" extra leaves isBackClose false; the field is inherited from the
            // base activity.
            isBackClose = getIntent().getBooleanExtra("close", false);
        }

        // Sets the inherited page name; the S2/S3 values logged next come from the inherited
        // mParams.
        page = "shop";
        Log.d(TAG, "S2=" + mParams.S2 + ", S3=" + mParams.S3);
        initView();
        initGooglePay();
        initData();
    }

    /**
     * Exposes the page's S2 value so the banner click report can carry it.
     */
    public String getS2() {
        return mParams.S2;
    }

    /**
     * Exposes the page's S3 value so the banner click report can carry it.
     */
    public String getS3() {
        return mParams.S3;
    }

    /**
     * Binds every view and sets up the two lists, the click listeners and the banner; nothing here
     * loads data.
     */
    private void initView() {
        mBackIv = findViewById(R.id.iv_back);
        mContentLayout = findViewById(R.id.layout_content);
        mNoNetworkLayout = findViewById(R.id.layout_no_network);
        mRefreshTv = findViewById(R.id.tv_refresh);
        mScrollView = findViewById(R.id.scrollView);
        mMemberCardLayout = findViewById(R.id.layout_member_card);
        mUserHeadIv = findViewById(R.id.iv_user_head);
        mUserNameTv = findViewById(R.id.tv_user_name);
        mLoginInfoTv = findViewById(R.id.tv_login_info);
        mPeriodValidityTv = findViewById(R.id.tv_period_validity);
        mVipMemberTitleTv = findViewById(R.id.tv_vip_member_title);
        mVipMemberSubTitleTv = findViewById(R.id.tv_vip_member_sub_title);
        mVouchersLayout = findViewById(R.id.layout_vouchers);
        mVouchersInfoTv = findViewById(R.id.tv_vouchers_info);
        mAdLayout = findViewById(R.id.layout_ad);
        mAdDividerView = findViewById(R.id.view_ad_divider);
        mBannerViewPager = findViewById(R.id.banner_view);
        mMoreRightsTv = findViewById(R.id.tv_more_rights);
        mUserAgreementLayout = findViewById(R.id.layout_user_agreement);
        mPrivacyAgreementLayout = findViewById(R.id.layout_privacy_agreement);
        mMemberServiceLayout = findViewById(R.id.layout_member_service);
        mRenewalServiceLayout = findViewById(R.id.layout_renewal_service);
        mCommonProblemLayout = findViewById(R.id.layout_common_problem);
        // 确认支付
        TextView confirmPayTv = findViewById(R.id.tv_confirm_payment);
        mMemberRecyclerView = findViewById(R.id.member_recyclerView);

        // Both price views share one typeface built from the Impact.ttf asset.
        Typeface tf = Typeface.createFromAsset(getAssets(), "Impact.ttf");
        mPriceMarkTv = findViewById(R.id.tv_price_mark);
        mTotalPriceTv = findViewById(R.id.tv_total_price);
        mPriceMarkTv.setTypeface(tf);
        mTotalPriceTv.setTypeface(tf);

        // Product list is a vertical linear list with a transparent 3dp gap between items.
        mMemberRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mMemberRecyclerView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.transparent), 0, ScreenUtils.dip2px(this, 3)));
        // Nested scrolling is off so the list scrolls as part of the outer CustomNestedScrollView
        // instead of on its own.
        mMemberRecyclerView.setNestedScrollingEnabled(false);
        mMemberRecyclerView.setHasFixedSize(false);
        mMemberAdapter = new OpenMemberAdapter(mProductListBeans, this);
        // A click stores the bean as the current product and recomputes the bottom price from it.
        mMemberAdapter.setOnProductItemClickListener(new OpenMemberAdapter.OnProductItemClickListener() {
            @Override
            public void onProductItemClicked(ShopInfoEntity.RetDataBean.MenuListBean.ProductListBean bean) {
                mCurProductListBean = bean;
                // 更新底部价格数据
                updateTotalPriceStatus();
            }
        });
        mMemberRecyclerView.setAdapter(mMemberAdapter);


        mRightLayout = findViewById(R.id.layout_right);
        mRightRecyclerView = findViewById(R.id.right_recyclerView);
        mRightDivider = findViewById(R.id.right_divider);
        // Rights are laid out in a grid of three columns with a transparent 1dp gap.
        mRightRecyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        mRightRecyclerView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.transparent), 0, ScreenUtils.dip2px(this, 1)));
        mRightRecyclerView.setNestedScrollingEnabled(false);
        mRightRecyclerView.setHasFixedSize(false);
        mRightAdapter = new MemberRightAdapter(mMemberRightEntities, this);
        mRightRecyclerView.setAdapter(mRightAdapter);

        // All clickable views share this activity as listener and are told apart by id in onClick.
        mBackIv.setOnClickListener(this);
        mRefreshTv.setOnClickListener(this);
        mVouchersLayout.setOnClickListener(this);
        mMoreRightsTv.setOnClickListener(this);
        mUserAgreementLayout.setOnClickListener(this);
        mPrivacyAgreementLayout.setOnClickListener(this);
        mMemberServiceLayout.setOnClickListener(this);
        mRenewalServiceLayout.setOnClickListener(this);
        mCommonProblemLayout.setOnClickListener(this);
        confirmPayTv.setOnClickListener(this);

        // Seeds the rect later used by isAdLayoutVisibleRect with the scroll view's current hit
        // rect.
        mScrollBoundsRect = new Rect();
        mScrollView.getHitRect(mScrollBoundsRect);
        initAd();
    }

    /**
     * Configures the banner indicator, auto-play and page clicks; the ad adapter is only created
     * here and is attached later, each time ads arrive, by updateMemberAdAdapter.
     */
    private void initAd() {
        // 设置indicator滑动模式
        mBannerViewPager.setIndicatorSlideMode(4);
        // 设置indicator样式
        mBannerViewPager.setIndicatorStyle(4);
        mBannerViewPager.setIndicatorSliderColor(getResources().getColor(R.color.color_BBBBBB), getResources().getColor(R.color.color_DAB365));
        mBannerViewPager.setIndicatorSliderRadius(getResources().getDimensionPixelOffset(R.dimen.dimen_2), getResources().getDimensionPixelOffset(R.dimen.dimen_2));
        mBannerViewPager.setIndicatorSliderWidth(ScreenUtils.dip2px(this, 7), ScreenUtils.dip2px(this, 15));
        mBannerViewPager.setIndicatorHeight(ScreenUtils.dip2px(this, 4));
        mBannerViewPager.setIndicatorGravity(4);
        mBannerViewPager.setIndicatorMargin(0, 0, ScreenUtils.dip2px(this, 6), ScreenUtils.dip2px(this, 6));
        mBannerViewPager.setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(View clickView, int position) {
                // Ignores clicks when no creative exists for the clicked position, for example a
                // click that lands after the list was cleared.
                if (mMemberAdEntities == null || mMemberAdEntities.isEmpty() || position >= mMemberAdEntities.size()) {
                    return;
                }
                // 广告跳转
                SportAdEntity.RetDataBean.AdmBean.CreativeBean bean = mMemberAdEntities.get(position);
                if (bean == null || TextUtils.isEmpty(bean.getUri())) {
                    return;
                }
                Log.d(TAG, "onPageClick==>S2=" + getS2() + ", S3=" + getS3());
                // Opens the creative's URI first, then reports the click with the 1-based banner
                // position, for example "1" for position 0, and an MD5 of the first image URL.
                BaseViewUtils.intentToJumpUri(OpenMemberActivity.this, bean.getUri());
                Intent intent = IxsaTroReportParamUtils.addPageParams(null, getS2(), getS3());
                IxsaTroReportUtils.reportEvent(intent, "shop", "banner", "" + (position + 1), "1", SSDevice.Dev.md5(bean.getImg().get(0)), bean.getUri());
                // 点击检测上报
                if (bean.getClk() != null && !bean.getClk().isEmpty()) {
                    for (int i = 0; i < bean.getClk().size(); i++) {
                        String url = bean.getClk().get(i);
                        onClkReport(url);
                    }
                }
            }
        });
        // Pages advance every 3000 ms and wrap from the last page back to the first.
        mBannerViewPager.setInterval(3000);
        mBannerViewPager.setCanLoop(true);
        // Each callback method only delegates to the default implementation.
        mBannerViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        mMemberAdAdapter = new MemberAdvertisingAdapter(this);
    }

    /**
     * Sends a GET to a click-tracking URL and ignores the response body; empty URLs are skipped
     * and failures are only logged.
     */
    private void onClkReport(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailure(String error) {
                Log.d(TAG, "onSuccess==>error=" + error);
            }

            @Override
            public Class<String> getClassType() {
                return String.class;
            }
        });
    }

    /**
     * Attaches the ad adapter and rebuilds the banner pages from the current mMemberAdEntities; it
     * runs on every successful ad load.
     */
    private void updateMemberAdAdapter() {
        mBannerViewPager.setAdapter(mMemberAdAdapter).create(mMemberAdEntities);
    }

    /**
     * Opens the loading dialog that stays up through the whole shop-info chain. The dialog is
     * closed in updateMemberProductAdapter or in one of the failure callbacks. When offline, it
     * closes at once and the no-network layout with its refresh button is shown instead.
     */
    private void initData() {
        showDialog();
        boolean isNetworkConnected = RSNetUtils.isNetworkConnected(this);
        if (isNetworkConnected) {
            setContentLayoutVisibility(true);
            // The card is first filled from cached preferences so it shows before any request
            // returns.
            initUserInfo();
            // Shop info and the banner ad are requested in parallel; each result comes back
            // through its own presenter callback.
            mvpPresenter.getShopInfo();
            mvpPresenter.getShopBannerAd();
        } else {
            dismissDialog();
            setContentLayoutVisibility(false);
        }
    }


    /**
     * 设置布局是否显示
     *
     * @param isNetworkConnected
     */
    private void setContentLayoutVisibility(boolean isNetworkConnected) {
        if (isNetworkConnected) {
            mContentLayout.setVisibility(View.VISIBLE);
            mNoNetworkLayout.setVisibility(View.GONE);
        } else {
            mContentLayout.setVisibility(View.GONE);
            mNoNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads nickname, login name, VIP flag and VIP expiry from preferences and passes them to
     * refreshMemberInfo unchanged, so empty values hide the matching text.
     */
    private void initUserInfo() {
        String userName = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME);
        String phone = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_LAST_LOGIN_NAME);
        String isVip = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_IS_VIPPLUS);
        String expireDateStr = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_VIP_PLUS);
        refreshMemberInfo(userName, phone, isVip, expireDateStr);
    }

    /**
     * Loads the logged-in user from the local database and refreshes the card from it. The
     * listener is told of success only when the result is a UserEntity. When the user is not
     * logged in, the card text is hidden and neither listener method runs.
     */
    private void getUserInfo(OnGetUserInfoListener onGetUserInfoListener) {
        boolean isLogin = LoginUtils.isLogin();
        if (isLogin) {
            DBBusiness.getUserInfo(SSPreference.getInstance().getUserId(), new DBBusiness.DBBusinessCallback() {
                @Override
                public void sucessfull(Object object) {
                    Log.d(TAG, "getUserInfo==>sucessfull...");
                    if (object != null) {
                        if (object instanceof UserEntity) {
                            mUserEntity = (UserEntity) object;
                            if (mUserEntity != null && mUserEntity.getRetData() != null) {
                                UserEntity.BizData bizData = mUserEntity.getRetData().getBizData();
                                if (bizData != null) {
                                    // The card is refreshed only when the entity carries BizData,
                                    // but the success listener below runs whenever the object is a
                                    // UserEntity.
                                    refreshMemberInfo(bizData.getNickName(), bizData.getTel(), bizData.getIsVipPlus(), bizData.getVip_plus());
                                }
                            }
                            if (onGetUserInfoListener != null) {
                                onGetUserInfoListener.onGetUserInfoSuccess();
                            }
                        }
                    }
                }

                @Override
                public void fail(String string) {
                    Log.d(TAG, "getUserInfo==>fail...msg=" + string);
                    if (onGetUserInfoListener != null) {
                        onGetUserInfoListener.onGetUserInfoFailure(string);
                    }
                }
            });
        } else {
            Log.d(TAG, "未登錄");
            hideMemberInfo();
        }
    }

    /**
     * 更新会员标题
     */
    private void updateMemberTitle() {
        if (mShopInfoEntity == null || mShopInfoEntity.getRetData() == null || mShopInfoEntity.getRetData().getMenuList() == null || mShopInfoEntity.getRetData().getMenuList().isEmpty()) {
            return;
        }
        ShopInfoEntity.RetDataBean.MenuListBean menuListBean = mShopInfoEntity.getRetData().getMenuList().get(0);
        if (menuListBean != null) {
            if (!TextUtils.isEmpty(menuListBean.getTitle())) {
                mVipMemberTitleTv.setText(menuListBean.getTitle());
            }
            if (!TextUtils.isEmpty(menuListBean.getSubTitle())) {
                mVipMemberSubTitleTv.setText(Utils.subStr(menuListBean.getSubTitle(), 18));
            }
        }
    }

    /**
     * 後臺是否显示自動續訂&&自動續訂是否首月優惠
     */
    private void getIsRenewStatusInfo() {
        mvpPresenter.getIsRenewStatusInfo();
    }

    /**
     * 更新底部价格状态
     */
    private void updateTotalPriceStatus() {
        if (mCurProductListBean != null) {
            String price;
            if ("1".equals(mCurProductListBean.getIsFirst())) {
                price = mCurProductListBean.getFirstMonthPrice();
            } else {
                price = mCurProductListBean.getProductOriPrice();
            }

            if (!TextUtils.isEmpty(price) && Double.parseDouble(price) >= 0) {
                mPriceMarkTv.setVisibility(View.VISIBLE);
                mTotalPriceTv.setVisibility(View.VISIBLE);
                mPriceMarkTv.setText(mCurProductListBean.getCurrencyType() + "$");
                double p = Double.parseDouble(price);
                // Whole prices drop the decimal: "30.0" gives p 30.0 and p2 30, p is not greater,
                // so "30" is shown; "29.9" gives p2 29 and shows "29.9".
                int p2 = Double.valueOf(p).intValue();
                if (p > p2) {
                    mTotalPriceTv.setText("" + p);
                } else {
                    mTotalPriceTv.setText("" + p2);
                }
            } else {
                mPriceMarkTv.setVisibility(View.GONE);
                mTotalPriceTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化Google pay
     */
    private void initGooglePay() {
        mBillingClientManager = new BillingClientManager(OpenMemberActivity.this);
        mBillingClientManager.initGooglePay(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                // Only an OK result with a list hands purchases on; each purchase in the list goes
                // through handlePurchase.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                    Log.d(TAG, "onPurchasesUpdated==>list size=" + list.size());
                    for (int i = 0; i < list.size(); i++) {
                        Purchase purchase = list.get(i);
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // Handle an error caused by a user cancelling the purchase flow.
                    Log.d(TAG, "onPurchasesUpdated==>user canceled");
                    Toast.makeText(OpenMemberActivity.this, "購買被取消", Toast.LENGTH_SHORT).show();
                } else {
                    // Handle any other error codes.
                    Log.d(TAG, "onPurchasesUpdated==>purchase fail");
                }
            }
        }, new BillingClientManager.OnBillingClientStateListener() {
            // Connection success and failure are only logged here; checkIpSupport and
            // getGooglePayPurchaseSubs connect again on demand.
            @Override
            public void onBillingClientConnected() {
                Log.d(TAG, "onBillingClientConnected==>初始化google pay連接成功");
            }

            @Override
            public void onBillingClientConnectFail(int errorCode, String errorMsg) {
                Log.d(TAG, "onBillingClientConnected==>初始化google pay連接失敗...errorCode=" + errorCode + ", errorMsg=" + errorMsg);
            }
        });
    }


    /**
     * 处理Google Pay结果
     *
     * @param purchase
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase == null) {
            return;
        }
        if (mCurProductListBean == null) {
            return;
        }
        // Subscriptions are verified only in the PURCHASED state; PENDING is logged and waits for
        // a later update.
        if ("1".equals(mCurProductListBean.getIsAutoRenew())) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                Log.d(TAG, "handlePurchase==>purchased");
                String originalJsonStr = purchase.getOriginalJson();
                // The Play product id is read from the purchase's original JSON with fastjson and
                // is passed both as the Play product id and in a later argument.
                JSONObject originalJson = JSONObject.parseObject(originalJsonStr);
                String googleProductId = originalJson.getString("productId");
                if (mCurProductListBean == null || mCurOrder == null) {
                    return;
                }
                Log.d(TAG, "handlePurchase==>originalJsonStr=" + originalJsonStr + ", googleProductId" + googleProductId + ", productListBean productId=" + mCurProductListBean.getProductId());
                // The loading dialog stays up until a verification callback closes it.
                showDialog();
                mvpPresenter.getGooglePayVerify(purchase, SSPreference.getInstance().getUserId(), purchase.getPackageName(), googleProductId, "" + mCurProductListBean.getProductId(), googleProductId, purchase.getPurchaseToken(), mCurOrder.getOrderId(), "subs");
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                Log.d(TAG, "handlePurchase==>pending");
            }
        } else {
            // One-time purchases are verified without checking the purchase state and are sent
            // with type "inapp".
            String originalJsonStr = purchase.getOriginalJson();
            JSONObject originalJson = JSONObject.parseObject(originalJsonStr);
            String googleProductId = originalJson.getString("productId");
            if (mCurProductListBean == null || mCurOrder == null) {
                return;
            }
            Log.d(TAG, "handlePurchase==>originalJsonStr=" + originalJsonStr + ", googleProductId=" + googleProductId + ", productListBean productId=" + mCurProductListBean.getProductId());
            showDialog();
            mvpPresenter.getGooglePayVerify(purchase, SSPreference.getInstance().getUserId(), purchase.getPackageName(), googleProductId, "" + mCurProductListBean.getProductId(), googleProductId, purchase.getPurchaseToken(), mCurOrder.getOrderId(), "inapp");

        }
    }

    /**
     * 显示支付结果弹窗
     *
     * @param isSuccess
     * @param title
     * @param desc
     */
    private void showPurchaseStatusDialog(boolean isSuccess, String title, String desc) {
        if (isFinishing()) {
            return;
        }
        mPurchaseStatusDialog = new PurchaseStatusDialog(this, new PurchaseStatusDialog.OnPurchaseStatusDialogListener() {
            @Override
            public void onConfirm() {
                IxsaTroReportUtils.reportCommonEvent(mParams, "shop", "payment_result", "1");
                finish();
            }
        });
        mPurchaseStatusDialog.show();
        mPurchaseStatusDialog.updateData(isSuccess, title, desc);
    }


    /**
     * Fills the member card. Empty nickname or phone hides that line with INVISIBLE, which keeps
     * its space in the layout. The login line shows the phone with its middle masked by
     * StringUtils. isVip "1" selects the member background and colours and shows the expiry date
     * only if present. Any other value shows the expired text or a promotion line.
     */
    private void refreshMemberInfo(String nickname, String phone, String isVip, String expireDateStr) {
        if (!TextUtils.isEmpty(nickname)) {
            mUserNameTv.setVisibility(View.VISIBLE);
            mUserNameTv.setText(nickname);
        } else {
            mUserNameTv.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(phone)) {
            mLoginInfoTv.setVisibility(View.VISIBLE);
            mLoginInfoTv.setText("(" + new StringUtils().getOverseasPhoneHideMiddle(phone) + "登錄)");
        } else {
            mLoginInfoTv.setVisibility(View.INVISIBLE);
        }
        if ("1".equals(isVip)) {
            mMemberCardLayout.setBackgroundResource(R.drawable.ic_member_card_bg);
            mUserHeadIv.setImageResource(R.drawable.ic_member_logo);
            mUserNameTv.setTextColor(getResources().getColor(R.color.color_6c45));
            mLoginInfoTv.setTextColor(getResources().getColor(R.color.color_6c45));
            if (!TextUtils.isEmpty(expireDateStr)) {
                mPeriodValidityTv.setVisibility(View.VISIBLE);
                mPeriodValidityTv.setText("有效期至" + expireDateStr);
                mPeriodValidityTv.setTextColor(getResources().getColor(R.color.color_B3404040));
            } else {
                mPeriodValidityTv.setVisibility(View.INVISIBLE);
            }
        } else {
            mMemberCardLayout.setBackgroundResource(R.drawable.ic_non_member_card_bg);
            mUserHeadIv.setImageResource(R.drawable.ic_non_member_logo);
            mUserNameTv.setTextColor(getResources().getColor(R.color.white));
            mLoginInfoTv.setTextColor(getResources().getColor(R.color.white));
            mPeriodValidityTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(expireDateStr)) {
                mPeriodValidityTv.setText("已於" + expireDateStr + "到期");
            } else {
                mPeriodValidityTv.setText("購買會員尊享付費比賽");
            }
            mPeriodValidityTv.setTextColor(getResources().getColor(R.color.color_B3FFFFFF));
        }
    }

    /**
     * Hides the card's text lines but keeps their space, and leaves the background and logo as
     * they were.
     */
    private void hideMemberInfo() {
        mUserNameTv.setVisibility(View.INVISIBLE);
        mLoginInfoTv.setVisibility(View.INVISIBLE);
        mPeriodValidityTv.setVisibility(View.INVISIBLE);
    }

    @Override
    protected OpenMemberPresenter createPresenter() {
        return new OpenMemberPresenter(this);
    }

    /**
     * Routes every registered click by view id. Most agreement clicks also send a report with
     * their own code from "1" to "5".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackClicked();
                break;
            case R.id.tv_refresh:
                // Refresh recreates the billing manager before reloading, so a page that first
                // opened offline gets a new connection.
                initGooglePay();
                initData();
                break;
            case R.id.layout_vouchers:
                IntentUtils.startNewMyCouponsActivity(this, "userUsableList", "", "", "", null, "my", "favourable");
                break;
            case R.id.tv_more_rights:
                IntentUtils.startPrivilegeActivity(this, 0, 0);
                IxsaTroReportUtils.reportCommonEvent(mParams, "shop", "agreement", "4");
                break;
            case R.id.layout_user_agreement:
                goToUserAgreement();
                break;
            case R.id.layout_privacy_agreement:
                goToPrivacyAgreement();
                IxsaTroReportUtils.reportCommonEvent(mParams, "shop", "agreement", "5");
                break;
            case R.id.layout_member_service:
                goToMemberService();
                IxsaTroReportUtils.reportCommonEvent(mParams, "shop", "agreement", "1");
                break;
            case R.id.layout_renewal_service:
                goToRenewService();
                IxsaTroReportUtils.reportCommonEvent(mParams, "shop", "agreement", "2");
                break;
            case R.id.layout_common_problem:
                startActivity(new Intent(this, CommonProblemActivity.class));
                IxsaTroReportUtils.reportCommonEvent(mParams, "shop", "agreement", "3");
                break;
            case R.id.tv_confirm_payment:
                // Offline taps show a toast and return before the buy_button report.
                if (!RSNetUtils.isNetworkConnected(this)) {
                    ToastUtil.showToast(SSApplication.getInstance().getString(R.string.network_error));
                    return;
                }
                // A fast double tap skips the purchase but still sends the buy_button report
                // below.
                if (!ClickUtils.isFastDoubleClick()) {
                    OnConfirmPaymentClicked();
                }
                IxsaTroReportUtils.reportCommonEvent(mParams, "shop", "buy_button", "1");
                break;
        }
    }

    /**
     * Runs the default back handling and then onBackClicked, which sends the no-pay notifications
     * and finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onBackClicked();
    }

    /**
     * The back key is consumed here (true is returned), so that path runs onBackClicked directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClicked();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tells listeners the page closed without payment, once through a local broadcast and once
     * through EventBus, both with "no_pay_back", then finishes.
     */
    private void onBackClicked() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("no_pay_back"));
        EventBus.getDefault().post(new MessageEvent("no_pay_back", 0));
        finish();
    }

    /**
     * Purchase entry point: requires a selected product, then continues through the IP check.
     */
    private void OnConfirmPaymentClicked() {
        if (mCurProductListBean != null) {
            // 检测IP是否支持付款
            checkIpSupport();
        } else {
            Toast.makeText(OpenMemberActivity.this, "請選擇您要購買的商品", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Places the server order for the selected product; the caller has already ensured
     * mCurProductListBean is not null. Auto-renew products first require subscription support from
     * the billing client. The flow continues in onGetGoogleBuyShopSuccess or
     * onGetGoogleBuyShopFailure.
     */
    private void handleConfirmPayment() {
        if ("1".equals(mCurProductListBean.getIsAutoRenew())) {
            boolean isSubscriptions = mBillingClientManager.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
            if (!isSubscriptions) {
                Toast.makeText(OpenMemberActivity.this, "請更新Google Play最新版本以支持訂閱", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        showDialog();
        mvpPresenter.getGoogleBuyShop(SSPreference.getInstance().getUserId(), "" + mCurProductListBean.getProductId(), "");
    }

    /**
     * 检测IP支持情况
     */
    private void checkIpSupport() {
        IPPresenter ipPresenter = new IPPresenter(new IPListener() {
            @Override
            public void showIPHint() {
                showIpNotSupportDialog();
            }

            @Override
            public void checkIPEnd() {
                if (mBillingClientManager == null) {
                    return;
                }
                if (mBillingClientManager.isBillingServiceConnection()) {
                    // 处理付款逻辑
                    handleConfirmPayment();
                } else {
                    mBillingClientManager.startConnection(new BillingClientManager.OnBillingClientStateListener() {
                        @Override
                        public void onBillingClientConnected() {
                            Log.d(TAG, "onBillingClientConnected==>");
                            // 处理付款逻辑
                            handleConfirmPayment();
                        }

                        @Override
                        public void onBillingClientConnectFail(int errorCode, String errorMsg) {
                            Log.d(TAG, "onBillingClientConnectFail==>errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", threadName=" + Thread.currentThread().getName());
                            // BILLING_UNAVAILABLE opens the Google-account dialog on the UI
                            // thread; every other connection error shows a retry toast.
                            if (errorCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showGoogleLoginDialog();
                                    }
                                });
                            } else {
                                Toast.makeText(OpenMemberActivity.this, "支付失败，请重试！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
        ipPresenter.checkIP();
    }

    /**
     * 显示IP网址不支持弹窗
     */
    private void showIpNotSupportDialog() {
        if (isFinishing()) {
            return;
        }
        mIpNotSupportDialog = new CommonConfirmDialog(OpenMemberActivity.this, new CommonConfirmDialog.ICallback() {
            @Override
            public void confirm() {

            }
        });
        mIpNotSupportDialog.setDesc("抱歉！您所在的地區不支持購買該商品。");
        mIpNotSupportDialog.show();
    }

    /**
     * 显示登录账号弹窗
     */
    public void showGoogleLoginDialog() {
        if (isFinishing()) {
            return;
        }
        mGoogleLoginDialog = new CommonConfirmDialog(OpenMemberActivity.this, new CommonConfirmDialog.ICallback() {
            @Override
            public void confirm() {

            }
        });
        mGoogleLoginDialog.setTitle(OpenMemberActivity.this.getResources().getString(R.string.google_pay_fail));
        mGoogleLoginDialog.setDesc(OpenMemberActivity.this.getResources().getString(R.string.please_login_google_account));
        mGoogleLoginDialog.setConfirm(OpenMemberActivity.this.getResources().getString(R.string.google_pay_confirm));
        mGoogleLoginDialog.show();
    }

// ================================================Presenter Callback

    @Override
    public void onGetShopInfoSuccess(ShopInfoEntity shopInfoEntity) {
        Log.d(TAG, "onGetShopInfoSuccess==>shopInfoEntity=" + shopInfoEntity);
        mShopInfoEntity = shopInfoEntity;

        // 更新会员标题
        updateMemberTitle();
        // 更新后台是否显示首月自動續訂UI
        getIsRenewStatusInfo();
        // 更新我的权益UI
        updateRightAdapter();
    }

    @Override
    public void onGetShopInfoFailure(String error) {
        Log.d(TAG, "onGetShopInfoFailure==>error=" + error);
        dismissDialog();
        // 显示没网布局
        setContentLayoutVisibility(false);
    }

    @Override
    public void onGetGoogleBuyShopSuccess(GoogleBuyShopEntity googleBuyShopEntity) {
        Log.d(TAG, "onGetGoogleBuyShopSuccess==>googleBuyShopEntity=" + googleBuyShopEntity);
        dismissDialog();
        if (googleBuyShopEntity != null && googleBuyShopEntity.getRetData() != null) {
            Log.d(TAG, "onGetGoogleBuyShopSuccess==>下單成功, resCode=" + googleBuyShopEntity.getResCode() + ", bizCode=" + googleBuyShopEntity.getRetData().getBizCode());
            if (googleBuyShopEntity.getRetData().getBizData() != null) {
                mCurOrder = googleBuyShopEntity.getRetData().getBizData().getOrder();
                if (mCurOrder == null) {
                    return;
                }
                Log.d(TAG, "onGetGoogleBuyShopSuccess==>resCode=" + googleBuyShopEntity.getResCode() + ", bizCode=" + googleBuyShopEntity.getRetData().getBizCode() + ", order=" + mCurOrder.toString());
                if (mCurProductListBean == null || mBillingClientManager == null) {
                    return;
                }
                String productId = mCurProductListBean.getPromotionCopyCode();
                String isAutoRenew = mCurProductListBean.getIsAutoRenew();
                Log.d(TAG, "querySkuDetailsAsync==>productId=" + productId);
                if (TextUtils.isEmpty(productId)) {
                    return;
                }
                querySkuDetailsAsync(productId, isAutoRenew);
            }
        }
    }

    @Override
    public void onGetGoogleBuyShopFailure(String errorCode, String error) {
        Log.d(TAG, "onGetGoogleBuyShopFailure==>errorCode=" + errorCode + ", error=" + error);
        dismissDialog();
        if (!TextUtils.isEmpty(error)) {
            if ("8999".equals(errorCode)) {
                Toast.makeText(OpenMemberActivity.this, error, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(OpenMemberActivity.this, "下單失敗", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(OpenMemberActivity.this, "下單失敗", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetGoogleVerifySuccess(final Purchase purchase, GoogleVerifyEntity verifyEntity) {
        if (verifyEntity == null || verifyEntity.getRetData() == null || verifyEntity.getRetData().getBizData() == null) {
            dismissDialog();
            return;
        }
        String bizCode = verifyEntity.getRetData().getBizData().getResCode();
        String retCode = verifyEntity.getRetData().getBizCode();
        Log.d(TAG, "onGetGoogleVerifySuccess==>bizCode=" + retCode + ", resCode=" + bizCode);
        if ("0".equals(retCode)) {
            // On success the loading dialog is left open; the acknowledge or consume callback
            // closes it.
            if (mCurProductListBean == null || mBillingClientManager == null) {
                return;
            }
            Log.d(TAG, "onGetGoogleVerifySuccess==>getIsAutoRenew=" + mCurProductListBean.getIsAutoRenew());
            if ("1".equals(mCurProductListBean.getIsAutoRenew())) {
                Log.d(TAG, "onGetGoogleVerifySuccess==>purchased");
                acknowledgePurchase(purchase);
            } else {
                consumeAsync(purchase);
            }
        } else if ("9994".equals(retCode)) {
            dismissDialog();
            showPurchaseStatusDialog(false, "添加會員權益失敗", "請聯系客服。客服郵箱：service@mail.example");
        } else {
            // 支付失败
            dismissDialog();
            Toast.makeText(OpenMemberActivity.this, "支付失敗，請重試！", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onGetGoogleVerifyFailure(String error) {
        Log.d(TAG, "onGetGoogleVerifyFailure==>error=" + error);
        dismissDialog();
        showPurchaseStatusDialog(false, "添加會員權益失敗", "請聯系客服。客服郵箱：service@mail.example");
    }

    /**
     * Consumes a one-time purchase by its token so it can be bought again. Each response code is
     * handled on the UI thread. OK goes on to onConsumeSuccess, the three service errors ask the
     * user to check the network, and other codes show a retry toast.
     */
    private void consumeAsync(final Purchase purchase) {
        if (purchase == null) {
            return;
        }
        mBillingClientManager.consumeAsync(purchase.getPurchaseToken(), new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult result, String s) {
                if (result != null) {
                    int resCode = result.getResponseCode();
                    Log.d(TAG, "onConsumeResponse==>code=" + result.getResponseCode() + ", msg=" + result.getDebugMessage() + ", resCode=" + resCode);
                    switch (resCode) {
                        case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                        case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                        case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                            Log.d(TAG, "消耗购买失败");
                            OpenMemberActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    Toast.makeText(OpenMemberActivity.this, "請檢查網絡連接", Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;
                        case BillingClient.BillingResponseCode.USER_CANCELED:
                            Log.d(TAG, "消耗购买取消");
                            OpenMemberActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    Toast.makeText(OpenMemberActivity.this, "購買被取消", Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;
                        case BillingClient.BillingResponseCode.OK:
                            Log.d(TAG, "消耗购买成功");
                            OpenMemberActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onConsumeSuccess();
                                }
                            });
                            break;
                        default:
                            OpenMemberActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    Toast.makeText(OpenMemberActivity.this, "支付失敗，請重試！", Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;
                    }
                }
            }
        });
    }

    /**
     * Acknowledges a verified subscription purchase using the same response handling as
     * consumeAsync. A purchase that is null or already acknowledged just closes the dialog and
     * does not reach onConsumeSuccess.
     */
    private void acknowledgePurchase(final Purchase purchase) {
        if (purchase != null && !purchase.isAcknowledged()) {
            Log.d(TAG, "onGetGoogleVerifySuccess==>no Acknowledged");
            mBillingClientManager.acknowledgePurchase(purchase.getPurchaseToken(), new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    if (billingResult != null) {
                        Log.d(TAG, "handlePurchase==>code=" + billingResult.getResponseCode() + ", debugMessage=" + billingResult.getDebugMessage() + ", threadId=" + Thread.currentThread().getId() + ", theadName=" + Thread.currentThread().getName());
                        int resCode = billingResult.getResponseCode();
                        switch (resCode) {
                            case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                                Log.d(TAG, "消耗购买失败");
                                OpenMemberActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissDialog();
                                        Toast.makeText(OpenMemberActivity.this, "請檢查網絡連接", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                break;
                            case BillingClient.BillingResponseCode.USER_CANCELED:
                                Log.d(TAG, "消耗购买取消");
                                OpenMemberActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissDialog();
                                        Toast.makeText(OpenMemberActivity.this, "購買被取消", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                break;
                            case BillingClient.BillingResponseCode.OK:
                                Log.d(TAG, "消耗购买成功");
                                OpenMemberActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onConsumeSuccess();
                                    }
                                });
                                break;
                            default:
                                OpenMemberActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissDialog();
                                        Toast.makeText(OpenMemberActivity.this, "支付失敗，請重試！", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                break;
                        }
                    }
                }
            });
        } else {
            dismissDialog();
            Log.d(TAG, "handlePurchase==>already isAcknowledged");
        }
    }

    /**
     * 消耗成功后发送支付成功通知并刷新用户信息
     */
    private void onConsumeSuccess() {
        Log.d(TAG, "onConsumeSuccess==>消耗成功");
        Intent intent = new Intent();
        intent.setAction("pay_success_action");
        // setAction replaces the previous action, so the local broadcast carries
        // "has_pay_success_action" while the EventBus message below uses "pay_success_action".
        intent.setAction("has_pay_success_action");
        LocalBroadcastManager.getInstance(OpenMemberActivity.this).sendBroadcast(intent);
        EventBus.getDefault().post(new MessageEvent("pay_success_action", 0));
        Log.d(TAG, "onConsumeSuccess==>getUserInfo...");
        // When the user is not logged in, getUserInfo calls neither method below.
        getUserInfo(new OnGetUserInfoListener() {
            @Override
            public void onGetUserInfoSuccess() {
                OpenMemberActivity.this.dismissDialog();
                StringBuilder stringBuilder = new StringBuilder();
                Log.d(TAG, "onConsumeSuccess==>getUserInfo...onGetUserInfoSuccess...mUserEntity==null ? " + (mUserEntity == null) + ", threadName=" + Thread.currentThread().getName());
                if (mCurProductListBean == null) {
                    return;
                }
                if (mUserEntity == null || mUserEntity.getRetData() == null || mUserEntity.getRetData().getBizData() == null) {
                    return;
                }
                // The message has the form "<product name>：有效期至<vip_plus>"; either part is left
                // out when its value is empty.
                if (!TextUtils.isEmpty(mCurProductListBean.getProductName())) {
                    stringBuilder.append(mCurProductListBean.getProductName() + "：");
                }
                if (!TextUtils.isEmpty(mUserEntity.getRetData().getBizData().getVip_plus())) {
                    stringBuilder.append("有效期至" + mUserEntity.getRetData().getBizData().getVip_plus());
                }
                String purchaseInfo = stringBuilder.toString();
                Log.d(TAG, "onConsumeSuccess==>getUserInfo...onGetUserInfoSuccess...purchaseInfo=" + purchaseInfo);
                showPurchaseStatusDialog(true, "支付成功", purchaseInfo);
            }

            @Override
            public void onGetUserInfoFailure(String msg) {
                OpenMemberActivity.this.dismissDialog();
                Log.d(TAG, "onConsumeSuccess==>getUserInfo...onGetUserInfoFailure...msg=" + msg);
            }
        });
    }

    /**
     * Opens the service agreement page in the WebView; does nothing until shop info with its
     * config has loaded or if that page entry is absent.
     */
    private void goToUserAgreement() {
        if (mShopInfoEntity == null || mShopInfoEntity.getRetData() == null || mShopInfoEntity.getRetData().getConfig() == null) {
            return;
        }
        ShopInfoEntity.RetDataBean.ConfigBean.H5PageBean service_protocol = mShopInfoEntity.getRetData().getConfig().getService_protocol();
        if (service_protocol != null) {
            WebViewActivity.startActivity(this, service_protocol.getH5(), getResources().getString(R.string.user_agreement_title), "content_manage");
        }
    }

    /**
     * Same pattern as goToUserAgreement, using the member privacy page and its title.
     */
    private void goToPrivacyAgreement() {
        if (mShopInfoEntity == null || mShopInfoEntity.getRetData() == null || mShopInfoEntity.getRetData().getConfig() == null) {
            return;
        }
        ShopInfoEntity.RetDataBean.ConfigBean.H5PageBean member_privacy = mShopInfoEntity.getRetData().getConfig().getMember_privacy();
        if (member_privacy != null) {
            WebViewActivity.startActivity(this, member_privacy.getH5(), getResources().getString(R.string.privacy_agreement_title), "content_manage");
        }
    }

    /**
     * Same pattern as goToUserAgreement, using the member protocol page and its title.
     */
    private void goToMemberService() {
        if (mShopInfoEntity == null || mShopInfoEntity.getRetData() == null || mShopInfoEntity.getRetData().getConfig() == null) {
            return;
        }
        ShopInfoEntity.RetDataBean.ConfigBean.H5PageBean member_protocol = mShopInfoEntity.getRetData().getConfig().getMember_protocol();
        if (member_protocol != null) {
            WebViewActivity.startActivity(this, member_protocol.getH5(), getResources().getString(R.string.member_service_agreement_title), "content_manage");
        }
    }

    /**
     * Same pattern as goToUserAgreement, using the auto-renew protocol page and its title.
     */
    private void goToRenewService() {
        if (mShopInfoEntity == null || mShopInfoEntity.getRetData() == null || mShopInfoEntity.getRetData().getConfig() == null) {
            return;
        }
        ShopInfoEntity.RetDataBean.ConfigBean.H5PageBean auto_renew_protocol = mShopInfoEntity.getRetData().getConfig().getAuto_renew_protocol();
        if (auto_renew_protocol != null) {
            WebViewActivity.startActivity(this, auto_renew_protocol.getH5(), getResources().getString(R.string.renewal_service_agreement_title), "content_manage");
        }
    }

// ================================更新商品==================================================

    private void updateMemberProductAdapter() {
        dismissDialog();
        Map<String, IsRenewEntity.RetData.RenewBean> isRenewBizData = null;
        if (mIsRenewEntity != null && mIsRenewEntity.getRetData() != null) {
            isRenewBizData = mIsRenewEntity.getRetData().getBizData();
        }
        mProductListBeans.clear();

        List<ShopInfoEntity.RetDataBean.MenuListBean.ProductListBean> productListBeans = new ArrayList<>();
        if (mShopInfoEntity != null && mShopInfoEntity.getRetData() != null && mShopInfoEntity.getRetData().getMenuList() != null && !mShopInfoEntity.getRetData().getMenuList().isEmpty()) {
            // 根据后台配置信息处理商品
            for (int i = 0; i < mShopInfoEntity.getRetData().getMenuList().size(); i++) {
                ShopInfoEntity.RetDataBean.MenuListBean item = mShopInfoEntity.getRetData().getMenuList().get(i);
                if (item == null || item.getProductList() == null || item.getProductList().isEmpty()) {
                    continue;
                }
                // First pass uses the server renew map, keyed by the product id as text, for
                // example "101".
                if (isRenewBizData != null && !isRenewBizData.isEmpty()) {
                    for (int j = 0; j < item.getProductList().size(); j++) {
                        ShopInfoEntity.RetDataBean.MenuListBean.ProductListBean productListBean = item.getProductList().get(j);
                        if (productListBean == null) {
                            continue;
                        }
                        if (isRenewBizData.containsKey("" + productListBean.getProductId())) {
                            IsRenewEntity.RetData.RenewBean renewBean = isRenewBizData.get("" + productListBean.getProductId());
                            // A product found in the map is kept only when its status is not "1".
                            // An auto-renew product then takes the map's isFirst value, and every
                            // other product gets "0".
                            if (renewBean != null && !"1".equals(renewBean.getStatus())) {
                                if ("1".equals(productListBean.getIsAutoRenew())) {
                                    productListBean.setIsFirst(renewBean.getIsFirst());
                                } else {
                                    productListBean.setIsFirst("0");
                                }
                                productListBeans.add(productListBean);
                            }
                        } else {
                            // Products missing from the renew map keep the default rule: isFirst
                            // "1" for auto-renew, "0" otherwise.
                            if ("1".equals(productListBean.getIsAutoRenew())) {
                                productListBean.setIsFirst("1");
                            } else {
                                productListBean.setIsFirst("0");
                            }
                            productListBeans.add(productListBean);
                        }
                    }
                } else {
                    // Without renew data every product is kept with the default first-month rule.
                    for (int j = 0; j < item.getProductList().size(); j++) {
                        ShopInfoEntity.RetDataBean.MenuListBean.ProductListBean productListBean = item.getProductList().get(j);
                        if (productListBean != null) {
                            if ("1".equals(productListBean.getIsAutoRenew())) {
                                productListBean.setIsFirst("1");
                            } else {
                                productListBean.setIsFirst("0");
                            }
                            productListBeans.add(productListBean);
                        }
                    }
                }
            }

            // Second pass uses Play state. The map is keyed by Play product id, which is what
            // getPromotionCopyCode supplies when buying, so that code is the lookup key.
            if (!productListBeans.isEmpty() && mPurchaseEntityMap != null && !mPurchaseEntityMap.isEmpty()) {
                // 根据Google查询交易过的判断是否自动续订
                for (int i = 0; i < productListBeans.size(); i++) {
                    ShopInfoEntity.RetDataBean.MenuListBean.ProductListBean productListBean = productListBeans.get(i);
                    if (productListBean != null) {
                        if (mPurchaseEntityMap.containsKey(productListBean.getPromotionCopyCode())) {
                            PurchaseEntity purchaseEntity = mPurchaseEntityMap.get(productListBean.getPromotionCopyCode());
                            // A product with a Play record is kept only when that record is not
                            // auto-renewing, and then loses the first-month price. Example: a
                            // product kept by the first pass with isFirst "1" and a history record
                            // is shown with isFirst "0". With an active auto-renewing subscription
                            // it is dropped.
                            if (purchaseEntity != null && !purchaseEntity.isAutoRenewing()) {
                                productListBean.setIsFirst("0");
                                mProductListBeans.add(productListBean);
                            }
                        } else {
                            if ("1".equals(productListBean.getIsAutoRenew())) {
                                productListBean.setIsFirst("1");
                            } else {
                                productListBean.setIsFirst("0");
                            }
                            mProductListBeans.add(productListBean);
                        }
                    }
                }
            } else if (!productListBeans.isEmpty()) {
                for (int i = 0; i < productListBeans.size(); i++) {
                    ShopInfoEntity.RetDataBean.MenuListBean.ProductListBean productListBean = productListBeans.get(i);
                    if (productListBean != null) {
                        if ("1".equals(productListBean.getIsAutoRenew())) {
                            productListBean.setIsFirst("1");
                        } else {
                            productListBean.setIsFirst("0");
                        }
                        mProductListBeans.add(productListBean);
                    }
                }
            }
        }
        // 初始化默认选中第一个
        initDefaultItemStatus();
        mMemberAdapter.reload(mProductListBeans);
        // Exposure is reported with a 1-based position, for example "2" for the second product.
        if (mProductListBeans != null && !mProductListBeans.isEmpty()) {
            for (int i = 0; i < mProductListBeans.size(); i++) {
                ShopInfoEntity.RetDataBean.MenuListBean.ProductListBean productListBean = mProductListBeans.get(i);
                if (productListBean != null) {
                    // 上报商品曝光
                    IxsaTroReportUtils.PageAreaShow("shop", "basic_member", "" + (i + 1), "" + productListBean.getProductId());
                }
            }
        }
    }

    /**
     * Selects the first product, marks it selected, tells the adapter its position is 0 and
     * updates the bottom price; an empty list leaves mCurProductListBean unchanged.
     */
    public void initDefaultItemStatus() {
        if (mProductListBeans == null || mProductListBeans.isEmpty()) {
            return;
        }
        mCurProductListBean = mProductListBeans.get(0);
        if (mCurProductListBean != null) {
            mCurProductListBean.setSelected(true);
            mMemberAdapter.setLastPosition(0);
            // 更新点击底部数据
            updateTotalPriceStatus();
        }
    }

    /**
     * 查询商品交易平台商品
     *
     * @param productId
     * @param isAutoRenew
     */
    public void querySkuDetailsAsync(String productId, String isAutoRenew) {
        mBillingClientManager.querySkuDetailsAsync(productId, isAutoRenew, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                Log.d(TAG, "onSkuDetailsResponse==>threadId=" + Thread.currentThread().getId());
                if (billingResult == null) {
                    return;
                }
                Log.d(TAG, "onSkuDetailsResponse==>code=" + billingResult.getResponseCode() + ", msg=" + billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                        Log.d(TAG, "onSkuDetailsResponse==>skuDetailsList size=" + skuDetailsList.size());
                        for (int i = 0; i < skuDetailsList.size(); i++) {
                            SkuDetails skuDetails = skuDetailsList.get(i);
                            launchBillingFlow(skuDetails);
                        }
                    } else {
                        Log.d(TAG, "未查询到可购买的商品, debugMessage=" + billingResult.getDebugMessage());
                        OpenMemberActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(OpenMemberActivity.this, "支付失敗，請重試！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    Log.d(TAG, "未查询到可购买的商品, debugMessage=" + billingResult.getDebugMessage());
                    OpenMemberActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OpenMemberActivity.this, "支付失敗，請重試！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * 支付弹窗
     *
     * @param skuDetails
     */
    public void launchBillingFlow(SkuDetails skuDetails) {
        mBillingClientManager.launchBillingFlow(skuDetails, new BillingClientManager.OnLaunchBillingFlowListener() {
            @Override
            public void onBillingFlowResponse(BillingResult billingResult) {
                if (billingResult != null) {
                    Log.d(TAG, "launchBillingFlow==>code=" + billingResult.getResponseCode() + ", msg=" + billingResult.getDebugMessage() + ", threadId=" + Thread.currentThread().getId() + ", threadName=" + Thread.currentThread().getName());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.d(TAG, "launchBillingFlow==>pull up to pay UI finish");
                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                        Log.d(TAG, "launchBillingFlow==>user canceled");
                        OpenMemberActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(OpenMemberActivity.this, "購買被取消", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE
                            || billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
                            || billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {
                        OpenMemberActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(OpenMemberActivity.this, "請檢查網絡連接", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Log.d(TAG, "launchBillingFlow==>other reason");
                        OpenMemberActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(billingResult.getDebugMessage())) {
                                    Toast.makeText(OpenMemberActivity.this, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Third step of the load chain: queries current subscriptions, connecting first if needed. A
     * failed connection skips both Play queries and builds the product list from whatever
     * mPurchaseEntityMap already holds.
     */
    public void getGooglePayPurchaseSubs() {
        if (mBillingClientManager.isBillingServiceConnection()) {
            queryPurchasesAsync();
        } else {
            mBillingClientManager.startConnection(new BillingClientManager.OnBillingClientStateListener() {
                @Override
                public void onBillingClientConnected() {
                    Log.d(TAG, "onBillingClientConnected==>");
                    queryPurchasesAsync();
                }

                @Override
                public void onBillingClientConnectFail(int errorCode, String errorMsg) {
                    Log.d(TAG, "onBillingClientConnectFail==>errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", threadName=" + Thread.currentThread().getName());
                    OpenMemberActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateMemberProductAdapter();
                        }
                    });
                }
            });
        }
    }

    /**
     * Rebuilds mPurchaseEntityMap from the current subscriptions, recording each product's
     * autoRenewing flag. It then runs the history query on the UI thread whether or not this query
     * succeeded.
     */
    public void queryPurchasesAsync() {
        mBillingClientManager.queryPurchasesSubsAsync(new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                Log.d(TAG, "onQueryPurchasesResponse==>");
                if (billingResult != null) {
                    // The map is cleared before parsing, so a failed query leaves it empty except
                    // for what the history query adds.
                    mPurchaseEntityMap.clear();
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (list != null && !list.isEmpty()) {
                            for (int i = 0; i < list.size(); i++) {
                                Purchase purchase = list.get(i);
                                if (purchase != null) {
                                    JSONObject originalJson = JSONObject.parseObject(purchase.getOriginalJson());
                                    String productId = originalJson.getString("productId");
                                    boolean isAutoRenewing = originalJson.getBoolean("autoRenewing");
                                    // When the same product id appears more than once, the first
                                    // purchase's autoRenewing flag is the one kept.
                                    if (!TextUtils.isEmpty(productId) && !mPurchaseEntityMap.containsKey(productId)) {
                                        PurchaseEntity purchaseEntity = new PurchaseEntity();
                                        purchaseEntity.setProductId(productId);
                                        purchaseEntity.setAutoRenewing(isAutoRenewing);
                                        mPurchaseEntityMap.put(productId, purchaseEntity);
                                    }
                                    Log.d(TAG, "onQueryPurchasesResponse==>productId=" + productId + ", position=" + i + ", autoRenewing=" + isAutoRenewing);
                                }
                            }
                            Log.d(TAG, "onQueryPurchasesResponse==>query success, list size=" + list.size());
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                queryPurchaseHistoryAsync();

                            }
                        });
                    } else {
                        Log.d(TAG, "onQueryPurchasesResponse==>query fail");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                queryPurchaseHistoryAsync();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Adds subscription history entries whose product id is not yet in the map, without setting
     * their auto-renew flag, so current purchases keep priority. It then builds the product list
     * on the UI thread on success or failure.
     */
    public void queryPurchaseHistoryAsync() {
        mBillingClientManager.queryPurchaseSubsHistoryAsync(new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                Log.d(TAG, "onPurchaseHistoryResponse==>");
                if (billingResult != null) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.d(TAG, "onPurchaseHistoryResponse==>ok...");
                        if (list != null && !list.isEmpty()) {
                            Log.d(TAG, "onPurchaseHistoryResponse==>ok...list size=" + list.size());
                            for (int i = 0; i < list.size(); i++) {
                                PurchaseHistoryRecord purchaseHistoryRecord = list.get(i);
                                if (purchaseHistoryRecord != null) {
                                    JSONObject originalJson = JSONObject.parseObject(purchaseHistoryRecord.getOriginalJson());
                                    String productId = originalJson.getString("productId");
                                    if (!TextUtils.isEmpty(productId) && !mPurchaseEntityMap.containsKey(productId)) {
                                        PurchaseEntity purchaseEntity = new PurchaseEntity();
                                        purchaseEntity.setProductId(productId);
                                        mPurchaseEntityMap.put(productId, purchaseEntity);
                                    }
                                    Log.d(TAG, "onPurchaseHistoryResponse==>productId=" + productId + " ,position=" + i);
                                }
                            }
                        }
                        OpenMemberActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateMemberProductAdapter();
                            }
                        });
                    } else {
                        Log.d(TAG, "onPurchaseHistoryResponse==>fail");
                        OpenMemberActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateMemberProductAdapter();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Lets onConsumeSuccess react when getUserInfo finishes loading from the database.
     */
    public interface OnGetUserInfoListener {
        void onGetUserInfoSuccess();

        void onGetUserInfoFailure(String msg);
    }

    /**
     * Flattens every rights group into one grid list. pIndex is the group's index in the server
     * list, counting skipped groups. realIndex is the running position in the flattened list.
     * Example: groups of 2 items, null and 1 item give pIndex 0, 0, 2 and realIndex 0, 1, 2. With
     * no groups the section and its divider are hidden.
     */
    private void updateRightAdapter() {
        if (mShopInfoEntity == null || mShopInfoEntity.getRetData() == null) {
            return;
        }
        if (mShopInfoEntity.getRetData().getMyRight() == null || mShopInfoEntity.getRetData().getMyRight().isEmpty()) {
            mRightLayout.setVisibility(View.GONE);
            // 隐藏分割线
            mRightDivider.setVisibility(View.GONE);
            return;
        }
        mRightLayout.setVisibility(View.VISIBLE);
        int sum = 0;
        mMemberRightEntities.clear();
        for (int i = 0; i < mShopInfoEntity.getRetData().getMyRight().size(); i++) {
            ShopInfoEntity.RetDataBean.MyRightBean myRightBean = mShopInfoEntity.getRetData().getMyRight().get(i);
            if (myRightBean == null || myRightBean.getRightsInfo() == null || myRightBean.getRightsInfo().isEmpty()) {
                continue;
            }

            for (int j = 0; j < myRightBean.getRightsInfo().size(); j++) {
                ShopInfoEntity.RetDataBean.MyRightBean.RightsInfoBean item = myRightBean.getRightsInfo().get(j);
                if (item != null) {
                    item.setpIndex(i);
                    item.setRealIndex(sum);
                    mMemberRightEntities.add(item);
                    sum++;
                }
            }
        }

        mRightAdapter.reload(mMemberRightEntities);
        // When groups exist but none has items, the section stays visible and only the divider is
        // hidden.
        if (!mMemberRightEntities.isEmpty()) {
            // 显示分割线
            mRightDivider.setVisibility(View.VISIBLE);
        } else {
            // 隐藏分割线
            mRightDivider.setVisibility(View.GONE);
        }
    }


    /**
     * Ends the billing connection held by the manager when the page is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBillingClientManager != null) {
            mBillingClientManager.endConnection();
        }
    }

    @Override
    public void onGetADSuccess(SportAdEntity sportAdEntity) {
        if (sportAdEntity == null || sportAdEntity.getRetData() == null) {
            return;
        }
        Log.d(TAG, "onGetADSuccess==>retData=" + sportAdEntity.getRetData());
        mMemberAdEntities.clear();
        if (sportAdEntity.getRetData().getAdm() != null && !sportAdEntity.getRetData().getAdm().isEmpty()) {
            for (int i = 0; i < sportAdEntity.getRetData().getAdm().size(); i++) {
                SportAdEntity.RetDataBean.AdmBean admBean = sportAdEntity.getRetData().getAdm().get(i);
                SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean = admBean.getCreative();
                if (creativeBean != null) {
                    mMemberAdEntities.add(creativeBean);
                }
            }
        }
        updateMemberAdAdapter();
        refreshAdLayoutVisibility();
    }

    @Override
    public void onGetADFailure(String error) {
        Log.d(TAG, "onGetADFailure==>error=" + error);
        refreshAdLayoutVisibility();
    }

    @Override
    public void onGetRenewStatusInfoSuccess(IsRenewEntity isRenewEntity) {
        Log.d(TAG, "onGetRenewStatusInfoSuccess==>isRenewEntity=" + isRenewEntity);
        mIsRenewEntity = isRenewEntity;
        getGooglePayPurchaseSubs();
    }

    @Override
    public void onGetRenewStatusInfoFailure(String error) {
        Log.d(TAG, "onGetRenewStatusInfoFailure==>error=" + error);
        dismissDialog();
        getGooglePayPurchaseSubs();
    }

    /**
     * The ad section and its divider are shown opposite each other: the divider appears only when
     * there are no ads.
     */
    private void refreshAdLayoutVisibility() {
        if (mMemberAdEntities != null) {
            if (!mMemberAdEntities.isEmpty()) {
                mAdLayout.setVisibility(View.VISIBLE);
                mAdDividerView.setVisibility(View.GONE);
            } else {
                mAdLayout.setVisibility(View.GONE);
                mAdDividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns true when any part of the ad layout is on screen; getLocalVisibleRect writes that
     * visible area into mScrollBoundsRect.
     */
    public boolean isAdLayoutVisibleRect() {
        boolean isVisibleRect = mAdLayout.getLocalVisibleRect(mScrollBoundsRect);
        Log.d(TAG, "refreshAdLayoutVisibility==>isVisibleRect=" + isVisibleRect);
        return isVisibleRect;
    }

    /**
     * Empty override; pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
