/*
 * Pairs the presenter and view interfaces for the match and video purchase screen. The presenter
 * side loads product data by match id or article id, with getProductInfo also taking a cache flag,
 * and turns a product list into a string array. The view side receives the results: loading state,
 * a price, ads, member products and privileges, failure toasts, user info, and hiding the top ad.
 */
package com.ixsatro.mobile.overseas.buymatchvideo;

import com.ixsatro.mobile.common.entity.MatchMemberRightEntity;
import com.ixsatro.mobile.common.entity.MatchVideoAllProductEntity;
import com.ixsatro.mobile.common.entity.MatchVideoProductEntity;
import com.ixsatro.mobile.common.entity.MatchVideoShowEntity;

import java.util.List;

public interface BuyMatchVideoContract {
    interface BuyMatchPersenter {
        void getProductInfo(boolean isCache, String match_id);

        String[] getVipProProductIdAndPkgs(List<MatchVideoProductEntity> products);

        void getBuyMatchProductInfo(String match_id);

        void getBuyVideoProductInfo(String article_id);

        void getShowMatchProductInfo(String match_id);
    }

    interface BuyMatchVideoView {
        void showLoading(String remind);

        void hideLoading();

        void showBuyPrice(MatchVideoProductEntity vipProProduct);


        void showAD(List<MatchVideoAllProductEntity.AdEntity> ad);

        void showToastProductFail(String msg_toast);

        void showMember(List<MatchVideoProductEntity> products, String memberPre);

        void showMemberPriviler(List<MatchMemberRightEntity> matchMemberRightEntities, List<MatchVideoShowEntity.MatchShowItemEntity> items);

        void showUserInfo();

        void hideTopAd();
    }
}
