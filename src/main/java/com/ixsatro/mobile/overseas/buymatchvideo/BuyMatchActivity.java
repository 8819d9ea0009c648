/*
 * Shows the purchase page for one match's on-demand video. It reads the match id, type and title
 * from the launching intent, sets up the user header, banner, product list and privilege list, and
 * lets the user pick one product and go to payment. A presenter created in onCreate is asked for
 * product info, and the view callbacks below fill the widgets found in initView. Picking a row
 * runs showBuyPrice, which fills mSelectPayEntity and selectProductName; openPayPage then copies
 * that selection and the match data into mPayEntry and starts the pay screen. A separate first-vip
 * request sets mFistVip, which changes the chosen price for one coupon type, while local
 * broadcasts close the page on payment success and leaving sends a no-pay broadcast.
 */
package com.ixsatro.mobile.overseas.buymatchvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.alibaba.fastjson.JSONObject;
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

//购买赛事点播才页面

public class BuyMatchActivity  extends BaseActivity  implements View.OnClickListener, BuyMatchVideoContract.BuyMatchVideoView, BuyMatchVideoAdapter.ProductItemClickListener, BuyMatchVideoAdapter.ActionMoveListener {
    private static final String TAG = "BuyMatchVideoActivity";
    TextView username_tv,user_right_date,login_account_tv ;
    SimpleDraweeView user_img;
    LinearLayout member_sign_rl;
    ImageView mine_oridinary_img,mine_profess_img;

    RelativeLayout right_title_rl,member_protocol_rl1,member_protocol_rl2;
    private SSTitleBar mSSTitleBar;
    RecyclerView member_recycler1;
    RecyclerView privilege_recycler;
    LinearLayoutManager linearLayoutManager;
    BuyMatchVideoAdapter matchVideoAdapter;
    MemberPrivilegeAdapter privilegeAdapter;
    MemberGridePrivilegeAdapter gridePrivilegeAdapter;
    private BuyMatchVideoContract.BuyMatchPersenter buyPersenter;
    PaySuccessReceiver payReceiver;
    LocalBroadcastManager broadcastManager;
    MyScrollVIew scroll_view;
    /**
     * Defaults to false and is set only by getFirstVip's response; showBuyPrice reads it when a
     * product's coupon type is "10" to choose between the first-month price and the other tiers.
     */
    private boolean  mFistVip;
    TextView member_privilege_tv,more_privilege_tv;
    /**
     * Filled once in onCreate, from the JSON "params" extra when present, otherwise from separate
     * extras; they stay null if the JSON fails to parse. mVolumeNumber is read only on the extras
     * path.
     */
    private String mMatchId,mMatchType,mTitle,mVolumeNumber;
    /**
     * Helper that fills the header widgets; showUserInfo hands the views to it on every resume.
     */
    BuyTopUserInfo topUserInfo = new BuyTopUserInfo();
    /**
     * One instance reused across purchases; openPayPage overwrites its fields before each
     * hand-off, but the single-buy fields are only written when liveProducts is non-null and
     * otherwise keep whatever they held.
     */
    PayEntry mPayEntry =new PayEntry();
    //广告列表
    private List<MatchVideoAllProductEntity.AdEntity> adEntities;
    /**
     * Last non-title product of type live seen by showMember; openPayPage copies its match
     * product's package id, now-price and product id into mPayEntry.
     */
    MatchVideoProductEntity liveProducts;
    private  View ad_area_fl;
    TextView count_money,coupon_money;
    Button buy_but;
    /**
     * Tag received together with the product list in showMember; it is sent with the show reports
     * and stored in mPayEntry.
     */
    private  String abtest;
    /**
     * Product type of the entity last passed to showBuyPrice; openPayPage compares it
     * case-sensitively against live, vip and vipPro.
     */
    String selectProductName ;
    /**
     * Null until a product is selected; openPayPage shows a toast instead of continuing while it
     * is null.
     */
    PayEntity mSelectPayEntity;
    SlideShowView slideShowView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_match_video);
        Intent intent = getIntent();
        // A non-empty JSON "params" extra takes precedence over the individual extras, and the two
        // paths use different keys, e.g. league_type against pay_match_type.
        String params = intent.getStringExtra("params");
        if(TextUtils.isEmpty(params)){
            mMatchId = intent.getStringExtra("pay_match_id");
            mMatchType = intent.getStringExtra("pay_match_type");
            mTitle = intent.getStringExtra("pay_match_title");
            mVolumeNumber = intent.getStringExtra("volume");
        }
        else {
            // A parse failure is only printed, so the match fields stay null and the page still
            // loads and requests products with a null id.
            try {
                JSONObject json = JSONObject.parseObject(params);
                mMatchId = json.getString("match_id");
                mMatchType = json.getString("league_type");
                mTitle = json.getString("match_title");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // initTitleBar reads mTitle, so it must follow the extraction above; initView must run
        // before the presenter is created because the view callbacks dereference the widgets it
        // looks up.
        initTitleBar();
        initView();
        buyPersenter = new BuyMatchVideoPersenter(this,this);
        buyPersenter.getProductInfo(true,mMatchId);
        payReceiver = new  PaySuccessReceiver();
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // The same receiver is registered under both success actions, so either one finishes the
        // page; onDestroy unregisters it.
        broadcastManager.registerReceiver(payReceiver,new IntentFilter("has_pay_success_action"));
        broadcastManager.registerReceiver(payReceiver,new IntentFilter("pay_success_action"));
        // Runs alongside the product request, so mFistVip stays false until this answer arrives.
        getFirstVip();
    }


    private void initView() {
        right_title_rl = findViewById(R.id.right_title_rl);
        scroll_view = findViewById(R.id.scroll_view);
        username_tv = findViewById(R.id.username_tv);
        login_account_tv = findViewById(R.id.login_accont_tv);
        user_img = findViewById(R.id.mine_user_icon);
        user_right_date = findViewById(R.id.user_desc_tv);
        member_sign_rl = findViewById(R.id.member_sign_rl);
        mine_oridinary_img = findViewById(R.id.mine_oridinary_img);
        mine_profess_img = findViewById(R.id.mine_profess_img);
        user_right_date.setOnClickListener(this);
        ad_area_fl = findViewById(R.id.ad_area_fl);
        ViewGroup.LayoutParams adLayoutParams = ad_area_fl.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Keeps the banner at a 750:123 width-to-height ratio with integer division; e.g. a 1080
        // px wide screen gives 1080*123/750 = 177 px high (177.12 truncated).
        int bannerHeight = screenWidth * 123 / 750;
        adLayoutParams.width = screenWidth;
        adLayoutParams.height = bannerHeight;
        slideShowView = findViewById(R.id.slideshowview);
        member_recycler1 = findViewById(R.id.member_recycler1);
        matchVideoAdapter = new BuyMatchVideoAdapter(this,this,this);
        linearLayoutManager =  new LinearLayoutManager(this);
        // Nested scrolling is off so the list moves with the outer MyScrollVIew instead of
        // scrolling on its own.
        member_recycler1.setNestedScrollingEnabled(false);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        member_recycler1.setLayoutManager(linearLayoutManager);
        member_recycler1.setAdapter(matchVideoAdapter);

        privilege_recycler =  findViewById(R.id.member_privilege_recyclerview);
        member_privilege_tv =findViewById(R.id.member_privilege_tv);
        more_privilege_tv =findViewById(R.id.more_privilege_tv);

        member_protocol_rl1 = findViewById(R.id.member_agreement_rl);//会员协议
        member_protocol_rl2 = findViewById(R.id.member_privacy_agreenment_rl);//隐私协议
        count_money = findViewById(R.id.count_money);
        coupon_money = findViewById(R.id.coupon_tv);
        buy_but= findViewById(R.id.buy_btn);
        // Default label; showBuyPrice switches it to the renewal label for a vip product when the
        // user is already a vip.
        buy_but.setText("立即购买");
        more_privilege_tv.setOnClickListener(this);
        member_protocol_rl1.setOnClickListener(this);
        member_protocol_rl2.setOnClickListener(this);
        buy_but.setOnClickListener(this);
        slideShowView.setItemClickListen(new SlideShowView.IItemClick() {
            @Override
            public void onItemClick(int position) {
                // Index checks guard against a position beyond the current list or a null list; an
                // ad without a url is not opened but is still reported below.
                if(adEntities != null && position<adEntities.size()){
                    if(!TextUtils.isEmpty(adEntities.get(position).getUrl())){
                        WebViewActivity.startActivity(BuyMatchActivity.this,adEntities.get(position).getUrl(),adEntities.get(position).getName());
                    }
                }
                //上报
                if(adEntities != null && position<adEntities.size()){
                    // The id becomes a String by concatenation; every click report on this page
                    // uses the same page code "407".
                    UploadUtil.getInstance().uploadBuyMatchVideoBannerClick(adEntities.get(position).getId()+"",adEntities.get(position).getName(),adEntities.get(position).getUrl(),
                            adEntities.get(position).getIsAd(),"407");
                }
            }
        });
        // Called with null so the banner starts hidden, with its messages cleared, until real ads
        // arrive.
        showAD(null);

        RelativeLayout memberShipRL = findViewById(R.id.member_renew_agreenment_rl);
        memberShipRL.setOnClickListener(this);

    }

    private void initTitleBar() {
        mSSTitleBar = findViewById(R.id.buy_product_title_bar);
        mSSTitleBar.setTitleText(mTitle);
        mSSTitleBar.setTitleSize(18);
        mSSTitleBar.setTitleBold(true);
        // Fully transparent color, alpha 0.
        mSSTitleBar.setBarBackcolor(0x00000000);
        // The activity handles the left button in onClick under title_bar_left_rl, which sends the
        // no-pay broadcast and closes the page.
        mSSTitleBar.setLeftListener(this);
        mSSTitleBar.setRightVisibility(View.VISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports page entry on every resume and refreshes the header, so it reflects the current
        // stored user state whenever the page returns, e.g. after coming back from
        // MyMemberActivity.
        UploadUtil.getInstance().enterOriPageUpLoad("407","");
        showUserInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the entry report in onResume; it fires on every pause, not only when the
        // page finishes.
        UploadUtil.getInstance().uploadPageDestroy("407");
    }

    @Override
    public void onClick(View v) {
        // The three agreement rows read pages held statically on SSApplication and return without
        // opening or reporting anything when that value is null.
        switch (v.getId()){
            case R.id.title_bar_left_rl:
                sendNoPyaBroadcast();
                break;
            case R.id.more_privilege_tv:
                // Opens the privilege page with arguments 0 and 0, then reports the click.
                IntentUtils.startPrivilegeActivity(v.getContext(),0,0);
                UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("mquanyi","407");
                break;
            case R.id.buy_btn:
                openPayPage();
                break;
            case R.id.user_desc_tv:
                startActivity(new Intent(this, MyMemberActivity.class));
                break;
            case R.id.member_agreement_rl:
                if(SSApplication.memberProtocolBean == null){
                    return;
                }
                WebViewActivity.startActivity(this,SSApplication.memberProtocolBean.getH5(),SSApplication.memberProtocolBean.getTitle());
                UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("xieyi","407");
                break;
            case R.id.member_privacy_agreenment_rl:
                if(SSApplication.memberProvicyBean == null){
                    return;
                }
                WebViewActivity.startActivity(this,SSApplication.memberProvicyBean.getH5(),SSApplication.memberProvicyBean.getTitle());
                UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("yinsi","407");
                break;
            case R.id.member_renew_agreenment_rl://包月自动续费协议
                if(SSApplication.autoRenewProtocol == null){
                    return;
                }
                WebViewActivity.startActivity(this,SSApplication.autoRenewProtocol.getH5(),SSApplication.autoRenewProtocol.getTitle());
                break;
        }
    }



    //获得是否是首月用户
    public void getFirstVip() {
        // The user id comes from stored preferences; the request is asynchronous, so its result
        // can arrive after products and a price are already shown.
        HaHttpParams lParams = HaHttpParams.newParams();
        lParams.put("userId",SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        try {
            SSDas.getInstance().get(SSDasReq.GET_ISFIRSTVIP, lParams, new SSHandler() {
                @Override
                public void onSuccess(SResp pResp) {
                    FirstVipEntry entry = (FirstVipEntry) pResp.getEntity();

                    // Only a "200" response code updates state; any other code leaves mFistVip as
                    // it was.
                    if ("200".equals(entry.getResCode())) {
                        // True only when retData exists and reports first-vip; the adapter is
                        // refreshed so rows depending on the flag redraw, but a price already
                        // shown by showBuyPrice is not recomputed here.
                        mFistVip = (entry.getRetData() != null && entry.getRetData().getIsFirstVip()) ? true:false;
                        matchVideoAdapter.setFistVip(mFistVip);
                        matchVideoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailed(EResp pResp) {
                    // A failed response, like an exception while sending the request, resets the
                    // flag to false.
                    mFistVip = false;
                }

            }, true);
        }
        catch (Exception e){
            mFistVip = false;
        }
    }

    private void openPayPage() {
        if(mSelectPayEntity !=null){
           // selectProductName  live 单场，vip 体育大众会员 , 或者vipPro 体育专业会员
            if("live".equals(selectProductName)){
                // Each known type has its own event label; a type outside these three sends no
                // click report, but payment still proceeds.
                UploadUtil.getInstance().clickButtonUpLoad("407","550","dandian",mSelectPayEntity.getProductId(),mSelectPayEntity.getPackageId());
            }
            else if("vip".equals(selectProductName)){
                UploadUtil.getInstance().clickButtonUpLoad("407","550","huiyuan",mSelectPayEntity.getProductId(),mSelectPayEntity.getPackageId());
            }
            else if("vipPro".equals(selectProductName)){
                UploadUtil.getInstance().clickButtonUpLoad("407","550","qiupiao",mSelectPayEntity.getProductId(),mSelectPayEntity.getPackageId());
            }
            // Copies the match, test tag and selected product into the shared mPayEntry; flag is
            // set to true on every call.
            mPayEntry.setPayMatchId(mMatchId);
            mPayEntry.setAbtest(abtest);
            mPayEntry.setMatchType(mMatchType);
            mPayEntry.setProductEntity(mSelectPayEntity);
            mPayEntry.flag = true;
            // Single-buy data comes from the live product captured in showMember no matter which
            // product is selected, so a vip purchase still carries the match's single-buy package
            // id, price and product id.
            if(liveProducts != null){
                mPayEntry.setSingeBuyPackageId(liveProducts.getMatchProduct().getPackageRuleId());
                mPayEntry.setSingeBuyPrice(liveProducts.getMatchProduct().getProductNowPrice());
                mPayEntry.setSingleBuyProductId(liveProducts.getMatchProduct().getProductId());
            }
            IntentUtils.startPayVipActivity(this,mPayEntry);
        }
        else{
            // Reached when no product has been selected yet.
            showToast("请选择要购买的商品");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(slideShowView !=null){
            //清除handler消息
            slideShowView.removeMessage();
        }
        // Removes the receiver, covering both action registrations made in onCreate.
        if(payReceiver !=null){
            broadcastManager.unregisterReceiver(payReceiver);
        }
    }

    //-------------------------

    @Override
    public void showUserInfo() {
        // Delegates the sign row, level images, name, account, rights text and avatar to
        // topUserInfo.
        topUserInfo.setTopUserInfo( member_sign_rl,mine_oridinary_img,mine_profess_img,username_tv,login_account_tv,user_right_date,user_img);
    }

    @Override
    public void showAD(List<MatchVideoAllProductEntity.AdEntity> adEntities) {
        // Null or empty input hides the banner area and stops its messages instead of showing an
        // empty slider.
        if(adEntities == null || adEntities.size()==0){
            slideShowView.removeMessage();
            hideTopAd();
            return ;
        }
        slideShowView.setPageCode("407");
        ad_area_fl.setVisibility(View.VISIBLE);
        // The previous list is cleared and dropped before the new one is stored; the banner click
        // listener reads this field, so click positions index the latest list.
        if(this.adEntities !=null){
            this.adEntities.clear();
            this.adEntities = null;
        }
        this.adEntities = adEntities;
        List<SlideShowView.ImageModule> list = new ArrayList<>();
        // Each ad becomes an ImageModule in the same order, so a click position maps straight back
        // to adEntities.
        for (MatchVideoAllProductEntity.AdEntity item : adEntities) {
            list.add(new SlideShowView.ImageModule(item.getPic(),item.getName(),item.getId(),item.getUrl(),item.getIsAd()));
        }
         //设置图片路径和路径指示点
        slideShowView.setData(list);
    }

    @Override
    public void hideTopAd() {
        //清除handler消息
        slideShowView.removeMessage();
        // GONE rather than INVISIBLE, so the banner frees its layout space.
        ad_area_fl.setVisibility(View.GONE);
    }

    @Override
    public void showMember(List<MatchVideoProductEntity> products , String abtest) {
        // The adapter receives the full list, title rows included; only the grouping below skips
        // them.
        matchVideoAdapter.setProducts(products);
        this.abtest = abtest;
        List<MatchVideoProductEntity> singleList = new ArrayList<>();
        List<MatchVideoProductEntity> vipList = new ArrayList<>();
        List<MatchVideoProductEntity> vipProList = new ArrayList<>();
        for(int i= 0;i<products.size();i++){
            // Rows whose is_title is "1" are headers and are left out of every group.
            if("1".equals(products.get(i).getIs_title())){
                continue;
            }
            // Type matching ignores case here, unlike openPayPage; other types are not grouped,
            // and with several live products liveProducts ends as the last one.
            if(products.get(i).getProduct_type().equalsIgnoreCase("live")){
                liveProducts = products.get(i);
                singleList.add(products.get(i));
            }
            else if(products.get(i).getProduct_type().equalsIgnoreCase("vip")){
                vipList.add(products.get(i));
            }
            else if(products.get(i).getProduct_type().equalsIgnoreCase("vipPro")){
                vipProList.add(products.get(i));
            }
        }
        //--上报------
        if(singleList.size()>0){
            // Each non-empty group sends one show report with the two strings returned by the
            // presenter; e.g. two vip rows and no live rows send only the huiyuan report.
            String[] pairs = buyPersenter.getVipProProductIdAndPkgs(singleList);
            UploadUtil.getInstance().uploadBuyMatchVideoProductTypeShow("407","dandian",pairs[0],pairs[1],abtest);
        }
        if(vipList.size()>0){
            String[] pairs = buyPersenter.getVipProProductIdAndPkgs(vipList);
            UploadUtil.getInstance().uploadBuyMatchVideoProductTypeShow("407","huiyuan",pairs[0],pairs[1],abtest);
        }
        if(vipProList.size()>0){
            String[] pairs = buyPersenter.getVipProProductIdAndPkgs(vipProList);
            //qiupiao 体育专业版
            UploadUtil.getInstance().uploadBuyMatchVideoProductTypeShow("407","qiupiao",pairs[0],pairs[1],abtest);
        }
    }

    @Override
    public void showToastProductFail(String string) {
        // 3000 is passed as the duration to this package's own Toast class.
        Toast.makeText(this,string, 3000).show();
    }

    @Override
    public void showMemberPriviler(List<MatchMemberRightEntity> rightData ,List<MatchVideoShowEntity.MatchShowItemEntity> showEntities) {
        // 如果查询多个会员，则展示多会员权益
        if(showEntities !=null && showEntities.size()>1){
            // This local manager shadows the field of the same name, and the list adapter receives
            // every right; when showEntities is null or empty neither branch runs and the
            // privilege list stays as it was.
            LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            privilege_recycler.setNestedScrollingEnabled(false);
            privilege_recycler.setLayoutManager(linearLayoutManager);
            privilegeAdapter = new MemberPrivilegeAdapter(this);
            privilege_recycler.setAdapter(privilegeAdapter);
            privilegeAdapter.setRightData(rightData);
        }
        //如果查询单会员，则展示单会员权益
        else if(showEntities !=null && showEntities.size()==1) {
            // The header text comes from the first right's member type, so rightData must be
            // non-empty here; an unrecognised type is shown as the raw type string.
            String type = rightData.get(0).getRight_member_type();
            String tv_text=type;
            if("vipPro".equals(type)){
                tv_text = "体育专业会员权益说明";
            }
            else if("vip".equals(type)){
                tv_text = "体育大众会员权益说明";
            }
            else if("live".equals(type)){
                tv_text = "单场权益说明";
            }
            else if("videoPlay".equals(type)){
                tv_text = "单片权益说明";
            }
            member_privilege_tv.setText(tv_text);
            // The more-privileges link is hidden only in the single-member layout.
            more_privilege_tv.setVisibility(View.GONE);
            // Four columns with vertical scrolling turned off, so the grid does not scroll by
            // itself inside the outer scroll view.
            final GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            privilege_recycler.setLayoutManager(linearLayoutManager);
            gridePrivilegeAdapter = new MemberGridePrivilegeAdapter(getApplicationContext());
            gridePrivilegeAdapter.setRightData(rightData);
            privilege_recycler.setAdapter(gridePrivilegeAdapter);
            // 18dp converted to pixels is passed to the spacing decoration.
            privilege_recycler.addItemDecoration(new SpacesTopDecoration(ScreenUtils.dip2px(this,18)));
        }

    }

    @Override
    public void showBuyPrice(MatchVideoProductEntity entity) {
        // A null entity leaves the current selection untouched.
        if(entity == null){
            return;
        }
        MatchVideoAllProductEntity.MatchProduct product = entity.getMatchProduct();
        // A fresh PayEntity replaces the previous selection on every call, and the price unit is
        // taken from the coupon type.
        mSelectPayEntity =new PayEntity();
        selectProductName = entity.getProduct_type();
        mSelectPayEntity.setProductId(product.getProductId());
        mSelectPayEntity.setProductName(product.getProductName());
        mSelectPayEntity.setOriginallPrice(product.getProductOriPriceDesc());
        mSelectPayEntity.setPackageId(product.getPackageRuleId());
        mSelectPayEntity.setRemark(product.getRemark());
        mSelectPayEntity.setPriceUnit(product.getCoupon_type());
        mSelectPayEntity.setIsAutoRenew(product.getIsAutoRenew());

        String couponType = product.getCoupon_type();
        // Auto-renew is true only for the exact string "1".
        boolean isAutoRenew = "1".equals(product.getIsAutoRenew());
        boolean isShowFirstFlag = "1".equals(product.getIsShowFirst());
        // isShowFirstFlag ends true when isShowFirst is "1" or empty or null, and false for any
        // other non-empty value; e.g. "0" gives false and "" gives true.
        if(!isShowFirstFlag && !TextUtils.isEmpty(product.getIsShowFirst())){
            isShowFirstFlag =false;
        }
        else {
            isShowFirstFlag = true;
        }
        String nowPrice ;

        // Tiers are tried in order: the first-month price for coupon type "7", for coupon type
        // "10" with mFistVip, or for auto-renew with the first flag; then the now-price for a
        // member buying a non-renewing product; otherwise the original price. E.g. coupon "10",
        // mFistVip false, a member and no auto-renew lands on the now-price.
        if ("7".equals(couponType) || ("10".equals(couponType) && mFistVip) || (isAutoRenew && isShowFirstFlag)) {
            nowPrice = product.getFirstMonthPrice();
            mSelectPayEntity.setProductPrice(nowPrice);
            // In every branch a missing description is stored as an empty string rather than null.
            if(!TextUtils.isEmpty(product.getFirstMonthPriceDescNew())){
                mSelectPayEntity.setProduct_ori_price_desc_new(product.getFirstMonthPriceDescNew());
            }
            else {
                mSelectPayEntity.setProduct_ori_price_desc_new("");
            }
            if(!TextUtils.isEmpty(product.getFirstMonthPriceDescDel())){
                mSelectPayEntity.setProduct_ori_price_desc_del(product.getFirstMonthPriceDescDel());
            }
            else {
                mSelectPayEntity.setProduct_ori_price_desc_del("");
            }
        }
        else if (SSPreference.getInstance().isMemberUser() && !isAutoRenew) {
            nowPrice = product.getProductNowPrice();
            mSelectPayEntity.setProductPrice(product.getProductNowPrice());
            if(!TextUtils.isEmpty(product.getProductOriPriceDescNew())){
                mSelectPayEntity.setProduct_ori_price_desc_new(product.getProductOriPriceDescNew());
            }
            else {
                mSelectPayEntity.setProduct_ori_price_desc_new("");
            }
            if(!TextUtils.isEmpty(product.getProductOriPriceDescDel())){
                mSelectPayEntity.setProduct_ori_price_desc_del(product.getProductOriPriceDescDel());
            }
            else {
                mSelectPayEntity.setProduct_ori_price_desc_del("");
            }
        }
        else {
            nowPrice = product.getProductOriPrice();
            mSelectPayEntity.setProductPrice(product.getProductOriPrice());
            if(!TextUtils.isEmpty(product.getProductOriPriceDescNew())){
                mSelectPayEntity.setProduct_ori_price_desc_new(product.getProductOriPriceDescNew());
            }
            else {
                mSelectPayEntity.setProduct_ori_price_desc_new("");
            }
            if(!TextUtils.isEmpty(product.getProductOriPriceDescDel())){
                mSelectPayEntity.setProduct_ori_price_desc_del(product.getProductOriPriceDescDel());
            }
            else {
                mSelectPayEntity.setProduct_ori_price_desc_del("");
            }
        }

          // The saving is measured against the original price description, not the original price
          // used by the last branch.
          String originalPrice = product.getProductOriPriceDesc();
          BigDecimal bigDecimalNow = null;
          BigDecimal bigDecimalOriginal = null ;
          // An empty price leaves its BigDecimal null, which blanks the saving line below.
          if(!TextUtils.isEmpty(nowPrice)){
              bigDecimalNow = new BigDecimal(nowPrice);
           }
          if(!TextUtils.isEmpty(originalPrice)){
              bigDecimalOriginal = new BigDecimal(originalPrice);
          }

          Logcat.d(TAG,"nowPrice-------"+nowPrice+"\noriginalPrice------ "+originalPrice);
          // Copied into effectively final locals so the Runnable can capture them.
          BigDecimal finalBigDecimalOriginal = bigDecimalOriginal;
          BigDecimal finalBigDecimalNow = bigDecimalNow;
          // The text updates are posted to count_money's queue, so they run on the main thread
          // after the current work finishes.
          count_money.post(new Runnable() {
            @Override
            public void run() {
                count_money.setText("￥"+nowPrice);
                if(finalBigDecimalOriginal !=null && finalBigDecimalNow !=null){
                    // Saving is original minus now, shown as a float; e.g. an original of 30 and a
                    // now-price of 19.9 display 10.1.
                    coupon_money.setText("已优惠"+String.valueOf(finalBigDecimalOriginal.subtract(finalBigDecimalNow).floatValue())+"元");
                }
                else {
                    coupon_money.setText("");
                }
                // The renewal label is used only for a vip product when stored state says the user
                // is already a vip; every other case resets to the purchase label.
                if("vip".equals(entity.getProduct_type())&& SSPreference.getInstance().isVip()){
                    buy_but.setText("立即续费");
                }
                else {
                    buy_but.setText("立即购买");
                }
            }
          });

    }

    @Override
    public void showLoading(String message) {
        // showDialog and dismissDialog are inherited from BaseActivity.
        showDialog(message);
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }
    //--------------adapter的点击监听-----------------------
    @Override
    public void productItemClick(MatchVideoProductEntity entity) {
        // Selecting a row only recomputes the price and the selection; payment starts when the buy
        // button is pressed.
        showBuyPrice(entity);
        Logcat.d(TAG,"SelectType------"+entity.getProduct_type());
    }

    @Override
    public void actionMove() {
        //移动滚动条到顶部
       int[] location = getLocation(right_title_rl);
       // Scrolls by the title row's screen y minus its height minus 20dp; e.g. y 900 px, height
       // 120 px and 20dp as 60 px at density 3 scroll down by 720 px.
       scroll_view.smoothScrollBy(0,location[1]-location[3]-ScreenUtils.dip2px(this,20));
       //上报
       UploadUtil.getInstance().uploadBuyMatchVideoOtherClick("maodian","407");
    }


    class PaySuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Either registered action finishes the page; the no-pay broadcast is not sent on this
            // path.
            if(intent.getAction().equals("pay_success_action") || intent.getAction().equals("has_pay_success_action")){
                 finish();
            }
        }
    }

    /**
     * 获取view在屏幕上的坐标和宽高
     * @param view
     */
    public int[] getLocation(View view){
        // Returns x, y, width and height: x and y come from getLocationOnScreen, the width from a
        // fresh UNSPECIFIED measure, while the height is the laid-out height rather than a
        // measured one.
        int[] loc = new int[4];
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        loc[0] = location[0];
        loc[1] = location[1];
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        loc[2] = view.getMeasuredWidth();
        loc[3] = view.getHeight();
        return loc;
    }

    //页面回退时调用
    @Override
    public void onBackPressed() {
        // Only defers to the default handling; the no-pay broadcast for the back key is sent in
        // onKeyDown.
        super.onBackPressed();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            // The back key sends the no-pay broadcast and finishes, and the event still goes on to
            // the default handling.
            case KeyEvent.KEYCODE_BACK://点击了返回键
                sendNoPyaBroadcast();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void sendNoPyaBroadcast() {
        // Tells local listeners the user left without paying, then closes the page; both the title
        // bar back button and the back key use it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("no_pay_back"));
        finish();
    }

}
