/*
 * Builds the payment models from flat string arguments and opens the payment screen through
 * IntentUtils.startPayVipActivity, and finds a league package inside a member-list response. The
 * two openers fill different parts of a new PayEntry: the first sets the member entity and the
 * shop-buy flag, and the second sets the product entity and the flag field. getPackage runs a
 * two-stage search: it first picks a league's package list, then picks a package inside that list
 * by lp id and product id.
 */
package com.ixsatro.mobile.overseas.utils;

import android.content.Context;

import com.ixsatro.mobile.common.entity.member.MemberListEntity;
import com.ixsatro.mobile.common.entity.member.MemberTabRights;
import com.ixsatro.mobile.overseas.paymodule.manager.PayEntity;
import com.ixsatro.mobile.overseas.paymodule.manager.PayEntry;

import java.util.List;

public class TicketFactory {
    public static final String IS_AUTO_RENEW = "1";
    private static final String TAG = "BuyTicketsNewPresenter";
    /**
     * Public static and shared by every caller for the life of the process; nothing in this class
     * sets or clears it.
     */
    public static MemberTabRights.RetDataBean retDataBean;

    /**
     * 跳转会员购买页面
     *
     * @param context
     */
    public static void openOpenMemberPage(Context context, String goodsId, String articleId, String lg_id, String lp_id
            , String productId, String productName, String productPrice, String oriPriceDescNew, String oriPriceDescDel, String abtest, String matchType) {
        // Membership purchase. The product goes into the member entity, and abtest and matchType
        // travel as the starter's extra arguments rather than on the entry.
        PayEntry payEntry = new PayEntry();
        payEntry.lg_id = lg_id;
        payEntry.lp_id = lp_id;
        payEntry.setPayMatchId(goodsId);
        payEntry.setPayArticleId(articleId);
        PayEntity memberEntity = new PayEntity();
        memberEntity.setProductId(productId);
        memberEntity.setProductName(productName);
        memberEntity.setProductPrice(productPrice);
        memberEntity.setProduct_ori_price_desc_new(oriPriceDescNew);
        memberEntity.setProduct_ori_price_desc_del(oriPriceDescDel);
        // The total is the product price string as given; no price is worked out here.
        payEntry.setTotalPrice(productPrice);
        payEntry.setMemberEntity(memberEntity);
        payEntry.setShopBuy(true);
        IntentUtils.startPayVipActivity(context, payEntry, abtest, matchType);

    }

    /**
     * 跳转购买支付页面
     *
     * @param context
     */
    public static void openOpenMemberPage2(Context context, String goodsId, String articleId, String lp_id
            , String productId, String productName, String productPrice, String oriPriceDescNew
            , String oriPriceDescDel, String abtest, String matchType, String templateRemark, String priceUnit, String packageId, String isAutoRenew, String originallPrice,
            String RM, String RI, String videoName) {
        // Purchase variant with no league id. The product goes into the product entity, abtest and
        // matchType are stored on the entry itself, and RM and RI are passed as the starter's
        // extra arguments.
        PayEntry payEntry = new PayEntry();
        payEntry.lp_id = lp_id;
        payEntry.setPayMatchId(goodsId);
        payEntry.setPayArticleId(articleId);
        payEntry.setBuyVideoName(videoName);

        PayEntity productEntity = new PayEntity();
        productEntity.setProductId(productId);
        productEntity.setProductName(productName);
        productEntity.setProductPrice(productPrice);
        productEntity.setProduct_ori_price_desc_new(oriPriceDescNew);
        productEntity.setProduct_ori_price_desc_del(oriPriceDescDel);
        productEntity.setRemark(templateRemark);
        productEntity.setPriceUnit(priceUnit);
        productEntity.setPackageId(packageId);
        productEntity.setIsAutoRenew(isAutoRenew);
        productEntity.setOriginallPrice(originallPrice);
        payEntry.setTotalPrice(productPrice);
        payEntry.setAbtest(abtest);
        payEntry.setMatchType(matchType);
        payEntry.setProductEntity(productEntity);
        // This variant sets flag, while the first method sets shop-buy; the two are never set
        // together here.
        payEntry.flag = true;
        IntentUtils.startPayVipActivity(context, payEntry, RM, RI);
    }

    /**
     * Returns null when the list is null or empty, when no league matches, or when no package
     * matches.
     */
    public static MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean getPackage(String leagueId, String lpid, String packageId, List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean> list) {

        List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean> leaguePackages = getLeaguePackageList(leagueId, list);
        return getLeaguePackage(lpid, packageId, leaguePackages);
    }

    private static List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean> getLeaguePackageList(String leagueId, List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean> list) {
        if (list == null || list.isEmpty()) return null;
        for (MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean product : list) {
            // equals is called on leagueId, so it must be non-null. The first product with a
            // matching league id wins, even if its package list is empty.
            if (leagueId.equals(product.getLg_id())) {
                return product.getLeaguePackageList();
            }
        }
        return null;
    }

    private static MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean getLeaguePackage(String lpId, String packageId, List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean> leaguePackages) {
        if (leaguePackages == null || leaguePackages.isEmpty()) return null;
        for (MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean.LeaguePackageListBean leaguePackage : leaguePackages) {
            // A package whose lp id matches must have a non-null product list, because the loop
            // below iterates it directly.
            if (lpId.equals(leaguePackage.getLp_id())) {
                List<MemberListEntity.RetDataBean.VipBean.ProductsBean> products = leaguePackage.getProductList();
                for (MemberListEntity.RetDataBean.VipBean.ProductsBean product : products) {
                    // The package is returned, not the product. For example, with lpId "a" and
                    // packageId "p2", a package "a" holding products p1 and p2 is returned, and a
                    // package "b" holding p2 is skipped.
                    if (packageId.equals(product.getProductId())) {
                        return leaguePackage;
                    }
                }
            }
        }
        return null;
    }


    /**
     * A callback with no arguments, so implementers learn only whether the request succeeded or
     * failed.
     */
    public interface RequestCallBack {

        /**
         * 请求成功
         */
        void onSuccess();

        //请求失败
        void onFailure();
    }
}
