/*
 * Loads the products a match or video can be bought with, and builds the product rows and the
 * privilege comparison rows that the purchase view shows. getProductInfo first asks for the user's
 * auto-renew states. It then runs one of two chains: the match chain fetches a display order and
 * then the match product bundle, while the video chain fetches only a video bundle and uses that
 * bundle's sort list as the order. Each response is stored in shared fields. setShowProduct reads
 * those fields to push titled product sections, and it then calls setRightDatas, which pushes
 * privilege rows and hides loading. Because the fields persist and are overwritten by each
 * response, a step that fails reuses whatever an earlier load left behind.
 */
package com.ixsatro.mobile.overseas.buymatchvideo;

import android.content.Context;
import android.text.TextUtils;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.AutoRenewProductEntity;
import com.ixsatro.mobile.common.entity.MatchMemberRightEntity;
import com.ixsatro.mobile.common.entity.MatchVideoAllProductEntity;
import com.ixsatro.mobile.common.entity.MatchVideoProductEntity;
import com.ixsatro.mobile.common.entity.MatchVideoShowEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.login.LoginUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every network callback writes straight into the fields below, so overlapping calls to
 * getProductInfo share and overwrite one set of state.
 */
public class BuyMatchVideoPersenter implements BuyMatchVideoContract.BuyMatchPersenter {

    private static final String TAG = "BuyMatchVideoPersenter";

    Context context;
    /**
     * Receives every outcome of the chain: the loading state, toasts, ads, product rows and
     * privilege rows.
     */
    BuyMatchVideoContract.BuyMatchVideoView buyView;

    /**
     * Replaced by each successful bundle from either the match fetch or the video fetch.
     * setShowProduct and setRightDatas look up product types in it by node name.
     */
    MatchVideoAllProductEntity.MatchVideoAllProduct allProduct;//商品信息
    /**
     * Parallel to renewProductCodes: index k in both lists comes from the same map entry, so the
     * filter in setShowProduct can read a product's status by that same index.
     */
    List<AutoRenewProductEntity.ProductState> renewProduct;//包月默认选中信息
    /**
     * Ordered node names that decide which product sections appear and in what order. Its size
     * also chooses the privilege layout in setRightDatas.
     */
    List<MatchVideoShowEntity.MatchShowItemEntity> showProductEntitys;//展示方式信息
    /**
     * Product ids that have an auto-renew record. The list is rebuilt on each successful
     * auto-renew response and left as it was when that request fails.
     */
    List<String> renewProductCodes;
    /**
     * Set only by the match display-order response. The video chain keeps whatever value is
     * already here, which is null before any match load.
     */
    String abtest;//AB测试

    public BuyMatchVideoPersenter(Context context, BuyMatchVideoContract.BuyMatchVideoView buyView) {
        this.context = context;
        this.buyView = buyView;
    }

    /**
     * Entry point. The auto-renew lookup has to run first because the product filter reads the
     * renew states; the flag and id are only passed on so that it can start the match or video
     * chain afterwards.
     */
    @Override
    public void getProductInfo(boolean isMatch, String id) {
        getAutoRenewProduct(isMatch, id);
    }

    /**
     * Whether or not the display order arrives, the match bundle fetch runs next. On failure or
     * exception showProductEntitys keeps its earlier value, so on a first load the later
     * setShowProduct ends in its no-products toast.
     */
    @Override
    public void getShowMatchProductInfo(String matchid) {
        // Anonymous users get an empty userId in the query instead of the stored id.
        String userId = "";
        if (LoginUtils.isLogin()) {
            userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        }
        // Loading is shown only on the match chain. It is hidden by setRightDatas, by the guard in
        // setShowProduct, or by a failure branch.
        buyView.showLoading("加载中");
        String url = String.format("%s//api/dynamic/v1.0.0/product/list?userId=%s&device=3&matchId=%s&plat=1", "https://activity.store.example", userId, matchid);
        try {
            // The request constant is shared by all calls, so its path is overwritten just before
            // each request.
            SSDasReq.PRODUCT_MATCH_SHOW_GET.setPath(url);
            SSDas.getInstance().get(
                    SSDasReq.PRODUCT_MATCH_SHOW_GET,
                    null,
                    new SSHandler() {
                        @Override
                        public void onSuccess(SResp resp) {
                            MatchVideoShowEntity entity = (MatchVideoShowEntity) resp.getEntity();
                            if (entity != null) {
                                // A null entity leaves the previous display order and AB value in
                                // place, but the chain still continues to the bundle fetch.
                                showProductEntitys = entity.getRetData().getNodes();
                                abtest = entity.getRetData().getSets();
                            }
                            getBuyMatchProductInfo(matchid);
                        }

                        @Override
                        public void onFailed(EResp resp) {
                            // The bundle fetch is still started so that ads and products can
                            // appear without a display order; the toast and hideLoading follow it
                            // in code order.
                            getBuyMatchProductInfo(matchid);
                            buyView.showToastProductFail("获取商品失败，请稍后重试");
                            buyView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            getBuyMatchProductInfo(matchid);
            buyView.showToastProductFail("获取商品失败，请稍后重试");
            buyView.hideLoading();
        }
    }

    /**
     * Fetches the static product bundle for the match id and then builds the rows from it.
     */
    @Override
    public void getBuyMatchProductInfo(String matchId) {
        String url = String.format("%s/json/live/shopInfo_3_%s_v770.json", "https://json-global.store.example", matchId);
        try {
            SSDasReq.PRODUCT_MATCH_GET.setPath(url);
            SSDas.getInstance().get(
                    SSDasReq.PRODUCT_MATCH_GET,
                    null,
                    new SSHandler() {
                        @Override
                        public void onSuccess(SResp resp) {
                            MatchVideoAllProductEntity entity = (MatchVideoAllProductEntity) resp.getEntity();
                            if (entity != null) {
                                allProduct = entity.getRetData();
                                // The top ad slot is filled from the bundle's memberAd list, or
                                // hidden when that list is null or empty.
                                if (allProduct.getMemberAd() != null && allProduct.getMemberAd().size() > 0) {
                                    buyView.showAD(allProduct.getMemberAd());
                                } else {
                                    buyView.hideTopAd();
                                }
                            }
                            // Runs even when the entity is null. In that case allProduct keeps any
                            // earlier bundle, and with no bundle at all the guard in
                            // setShowProduct shows the no-products toast.
                            setShowProduct();
                        }

                        @Override
                        public void onFailed(EResp resp) {
                            // A failure stops the chain here, so neither product rows nor
                            // privilege rows are pushed for this load.
                            buyView.showToastProductFail("获取商品失败，请稍后重试");
                            buyView.hideLoading();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            buyView.showToastProductFail("获取商品失败，请稍后重试");
            buyView.hideLoading();
        }
    }

    /**
     * Video chain. It reuses the match request constant with a video path and makes no separate
     * display-order request. This method never calls showLoading or hideLoading itself.
     */
    @Override
    public void getBuyVideoProductInfo(String videoId) {
        String url = String.format("%s/json/video/shopInfo_3_%s_v770.json", "https://json-global.store.example", videoId);
        try {
            SSDasReq.PRODUCT_MATCH_GET.setPath(url);
            SSDas.getInstance().get(
                    SSDasReq.PRODUCT_MATCH_GET,
                    null,
                    new SSHandler() {
                        @Override
                        public void onSuccess(SResp resp) {
                            MatchVideoAllProductEntity entity = (MatchVideoAllProductEntity) resp.getEntity();
                            if (entity != null) {
                                allProduct = entity.getRetData();

                                // The bundle's sort list becomes the display order, with each name
                                // wrapped in a show item; for example, [vip, videoPlay] gives two
                                // sections in that order. Without a sort list no rows are rebuilt,
                                // and only the ad slot is updated.
                                List<String> temp = allProduct.getSort();
                                if (temp != null) {
                                    showProductEntitys = new ArrayList<>();
                                    for (int i = 0; i < temp.size(); i++) {
                                        MatchVideoShowEntity.MatchShowItemEntity itemEntity = new MatchVideoShowEntity.MatchShowItemEntity();
                                        itemEntity.setJsonNode(temp.get(i));
                                        showProductEntitys.add(itemEntity);
                                    }
                                    setShowProduct();
                                }

                                // Ads are handled after the rows here, which is the reverse of the
                                // order used on the match chain.
                                if (allProduct.getMemberAd() != null && allProduct.getMemberAd().size() > 0) {
                                    buyView.showAD(allProduct.getMemberAd());
                                } else {
                                    buyView.hideTopAd();
                                }
                            } else {
                                // A successful response with no entity is reported with the same
                                // toast as a failed request.
                                buyView.showToastProductFail("获取商品失败，请稍后重试");
                            }
                        }

                        @Override
                        public void onFailed(EResp resp) {
                            buyView.showToastProductFail("获取商品失败，请稍后重试");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            buyView.showToastProductFail("获取商品失败，请稍后重试");
        }
    }

    /**
     * 获取包月商品信息
     */
    public void getAutoRenewProduct(boolean isMatch, String id) {
        // The stored user id is sent whether or not the user is currently logged in.
        String url = String.format("%s/renew/getIsRenews?userId=%s&device=android", "https://pay.store.example/pay_service", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        try {
            SSDasReq.AUTO_RENEW_PRODUCT.setPath(url);
            SSDas.getInstance().get(
                    SSDasReq.AUTO_RENEW_PRODUCT,
                    null,
                    new SSHandler() {
                        @Override
                        public void onSuccess(SResp resp) {
                            // Both lists are recreated before parsing, so a null entity or map
                            // leaves them empty, and setShowProduct then lists every product.
                            renewProductCodes = new ArrayList<>();
                            renewProduct = new ArrayList<>();
                            AutoRenewProductEntity entity = (AutoRenewProductEntity) resp.getEntity();
                            if (entity != null && entity.getRetData() != null) {
                                Map<String, AutoRenewProductEntity.ProductState> renewProductMap = entity.getRetData();
                                Set<Map.Entry<String, AutoRenewProductEntity.ProductState>> entrySet = renewProductMap.entrySet();
                                // Map iteration order decides the order of the lists; only the
                                // pairing of indexes between the two lists matters to the filter.
                                for (Map.Entry<String, AutoRenewProductEntity.ProductState> entry : entrySet) {
                                    renewProductCodes.add(entry.getKey());
                                    renewProduct.add(entry.getValue());
                                    Logcat.d(TAG, "entry.getKey()-------" + entry.getKey());
                                }
                            }

                            // The chain continues the same way after success, failure and
                            // exception, so renew data only refines the product list and never
                            // blocks it.
                            if (isMatch) {
                                getShowMatchProductInfo(id);
                            } else {
                                getBuyVideoProductInfo(id);
                            }
                        }

                        @Override
                        public void onFailed(EResp resp) {
                            // Unlike the success path, this path does not reset the lists, so the
                            // renew data from an earlier load stays in effect.
                            if (isMatch) {
                                getShowMatchProductInfo(id);
                            } else {
                                getBuyVideoProductInfo(id);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            if (isMatch) {
                getShowMatchProductInfo(id);
            } else {
                getBuyVideoProductInfo(id);
            }
        }
    }


    /**
     * 按照规则展示商品
     */
    private void setShowProduct() {
        // This guard also ends the loading started on the match chain, because setRightDatas is
        // never reached when it returns.
        if (showProductEntitys == null || showProductEntitys.size() <= 0 || allProduct == null) {
            buyView.showToastProductFail("暂无可购买的商品，请稍后重试");
            buyView.hideLoading();
            return;
        }
        // One flat list that mixes title rows (is_title "1") and product rows (is_title "0"). Each
        // row is tagged with its node as product_type, and the rows follow the display order.
        List<MatchVideoProductEntity> showDatas = new ArrayList<>();
        for (int i = 0; i < showProductEntitys.size(); i++) {
            String node = showProductEntitys.get(i).getJsonNode();
            // Each known node adds one title row even when its product type or copywriting is
            // missing, which gives a title row with no text. Unknown node names add nothing.
            if ("vipPro".equals(node)) {
                MatchVideoProductEntity entity = new MatchVideoProductEntity();
                entity.setIs_title("1");
                entity.setProduct_type("vipPro");
                //设置VIP PRO
                MatchVideoAllProductEntity.MatchProdcutType vippro = allProduct.getVipPro();
                if (vippro != null && vippro.getCopywriting() != null) {
                    // The professional-member title ends with the league name taken from the
                    // copywriting.
                    entity.setProduct_title("体育专业会员-" + vippro.getCopywriting().getSellingShowLeagueName());
                    entity.setProduct_sub_title(vippro.getCopywriting().getCopy());
                }
                showDatas.add(entity);
                if (vippro != null && vippro.getProducts() != null) {
                    for (int j = 0; j < vippro.getProducts().size(); j++) {
                        MatchVideoProductEntity entity2 = new MatchVideoProductEntity();
                        entity2.setIs_title("0");
                        entity2.setProduct_type("vipPro");
                        MatchVideoAllProductEntity.MatchProduct product = vippro.getProducts().get(j);

                        //不显示已开通包月的商品
                        if (renewProductCodes != null && renewProductCodes.size() > 0 && renewProduct != null) {
                            // Hides products the user already auto-renews. The loop stops without
                            // adding the product once an entry has this product id with status
                            // "1". A matching entry with any other status copies its isFirst flag,
                            // adds the product and breaks. Reaching the last entry without a match
                            // adds the product unchanged. Example with codes [A, B] and statuses
                            // ["1", "0"]: A stops at k=0 and is hidden; B is added at k=1 with B's
                            // isFirst; C is added at k=1 as the last non-match.
                            for (int k = 0; k < renewProductCodes.size() && !(renewProductCodes.get(k).equals(product.getProductId()) && "1".equals(renewProduct.get(k).getStatus())); k++) {
                                if (renewProductCodes.get(k).equals(product.getProductId()) && !"1".equals(renewProduct.get(k).getStatus())) {
                                    product.setIsShowFirst(renewProduct.get(k).getIsFirst());
                                    setShowProduct(showDatas, entity2, product);
                                    break;
                                } else if (!renewProductCodes.get(k).equals(product.getProductId()) && k == renewProductCodes.size() - 1) {
                                    setShowProduct(showDatas, entity2, product);
                                }

                            }
                        } else {
                            // With no renew data, every product in the section is listed.
                            setShowProduct(showDatas, entity2, product);
                        }
                    }
                }
            } else if ("vip".equals(node)) {
                MatchVideoProductEntity entity = new MatchVideoProductEntity();
                entity.setIs_title("1");
                entity.setProduct_type("vip");
                //设置VIP
                MatchVideoAllProductEntity.MatchProdcutType vip = allProduct.getVip();
                if (vip != null && vip.getCopywriting() != null) {
                    entity.setProduct_title("体育大众会员");
                    entity.setProduct_sub_title(vip.getCopywriting().getCopy());
                }
                showDatas.add(entity);
                if (vip != null && vip.getProducts() != null) {
                    for (int j = 0; j < vip.getProducts().size(); j++) {
                        MatchVideoProductEntity entity2 = new MatchVideoProductEntity();
                        entity2.setIs_title("0");
                        entity2.setProduct_type("vip");
                        MatchVideoAllProductEntity.MatchProduct product = vip.getProducts().get(j);

                        //不显示已开通包月的商品
                        if (renewProductCodes != null && renewProductCodes.size() > 0 && renewProduct != null) {
                            // The same renew filter as in the vipPro section, applied to the
                            // general member products.
                            for (int k = 0; k < renewProductCodes.size() && !(renewProductCodes.get(k).equals(product.getProductId()) && "1".equals(renewProduct.get(k).getStatus())); k++) {
                                if (renewProductCodes.get(k).equals(product.getProductId()) && !"1".equals(renewProduct.get(k).getStatus())) {
                                    product.setIsShowFirst(renewProduct.get(k).getIsFirst());
                                    setShowProduct(showDatas, entity2, product);
                                    break;
                                } else if (!renewProductCodes.get(k).equals(product.getProductId()) && k == renewProductCodes.size() - 1) {
                                    setShowProduct(showDatas, entity2, product);
                                }

                            }
                        } else {
                            setShowProduct(showDatas, entity2, product);
                        }
                    }
                }
            } else if ("live".equals(node)) {

                MatchVideoProductEntity entity = new MatchVideoProductEntity();
                entity.setIs_title("1");
                entity.setProduct_type("live");
                //设置单场购买
                MatchVideoAllProductEntity.MatchProdcutType live = allProduct.getLive();
                if (live != null && live.getCopywriting() != null) {
                    entity.setProduct_title("单场");
                    // Members see copy2 as the single-match subtitle and other users see copy1.
                    // This follows the same member test that setShowProduct(list, row, product)
                    // uses to choose between the current price and the original price.
                    if (SSPreference.getInstance().isMemberUser()) {
                        entity.setProduct_sub_title(live.getCopywriting().getCopy2());
                    } else {
                        entity.setProduct_sub_title(live.getCopywriting().getCopy1());
                    }
                }
                showDatas.add(entity);
                if (live != null && live.getProducts() != null) {
                    for (int j = 0; j < live.getProducts().size(); j++) {
                        MatchVideoProductEntity entity2 = new MatchVideoProductEntity();
                        entity2.setIs_title("0");
                        entity2.setProduct_type("live");
                        MatchVideoAllProductEntity.MatchProduct product = live.getProducts().get(j);

                        //不显示已开通包月的商品
                        if (renewProductCodes != null && renewProductCodes.size() > 0 && renewProduct != null) {
                            // The same renew filter as in the vipPro section, applied to
                            // single-match products.
                            for (int k = 0; k < renewProductCodes.size() && !(renewProductCodes.get(k).equals(product.getProductId()) && "1".equals(renewProduct.get(k).getStatus())); k++) {
                                if (renewProductCodes.get(k).equals(product.getProductId()) && !"1".equals(renewProduct.get(k).getStatus())) {
                                    product.setIsShowFirst(renewProduct.get(k).getIsFirst());
                                    setShowProduct(showDatas, entity2, product);
                                    break;
                                } else if (!renewProductCodes.get(k).equals(product.getProductId()) && k == renewProductCodes.size() - 1) {
                                    setShowProduct(showDatas, entity2, product);
                                }

                            }
                        } else {
                            setShowProduct(showDatas, entity2, product);
                        }
                    }
                }


            } else if ("videoPlay".equals(node)) {
                MatchVideoProductEntity entity = new MatchVideoProductEntity();
                entity.setIs_title("1");
                entity.setProduct_type("videoPlay");
                //设置单点购买
                MatchVideoAllProductEntity.MatchProdcutType videoplay = allProduct.getVideoPlay();
                if (videoplay != null && videoplay.getCopywriting() != null) {
                    entity.setProduct_title("单点");
                    entity.setProduct_sub_title(videoplay.getCopywriting().getCopy());
                }
                showDatas.add(entity);
                if (videoplay != null && videoplay.getProducts() != null) {
                    for (int j = 0; j < videoplay.getProducts().size(); j++) {
                        MatchVideoProductEntity entity2 = new MatchVideoProductEntity();
                        entity2.setIs_title("0");
                        entity2.setProduct_type("videoPlay");
                        MatchVideoAllProductEntity.MatchProduct product = videoplay.getProducts().get(j);

                        //不显示已开通包月的商品
                        if (renewProductCodes != null && renewProductCodes.size() > 0 && renewProduct != null && renewProduct.size() > 0) {
                            // This section also requires renewProduct to be non-empty; otherwise
                            // it uses the same filter as the sections above.
                            for (int k = 0; k < renewProductCodes.size() && !(renewProductCodes.get(k).equals(product.getProductId()) && "1".equals(renewProduct.get(k).getStatus())); k++) {
                                if (renewProductCodes.get(k).equals(product.getProductId()) && !"1".equals(renewProduct.get(k).getStatus())) {
                                    product.setIsShowFirst(renewProduct.get(k).getIsFirst());
                                    setShowProduct(showDatas, entity2, product);
                                    break;
                                } else if (!renewProductCodes.get(k).equals(product.getProductId()) && k == renewProductCodes.size() - 1) {
                                    setShowProduct(showDatas, entity2, product);
                                }
                            }
                        } else {
                            setShowProduct(showDatas, entity2, product);
                        }
                    }
                }
            }

        }

        //默认选中列表第二项
        if (showDatas.size() >= 2) {
            // Index 1 is the first product row when the first section has products. For example,
            // [vipPro title, first vipPro product, ...] selects that product. If the first section
            // has no products, index 1 is the next section's title row instead.
            showDatas.get(1).setSelect(true);
        }
        // Products are pushed before the privileges are built, and setRightDatas later hides
        // loading.
        buyView.showMember(showDatas, abtest);
        setRightDatas();
    }

    /**
     * Writes the displayed price onto the product object itself: members get the current price and
     * other users the original price. The object belongs to allProduct, so the value stays on it
     * for any later read.
     */
    private void setShowProduct(List<MatchVideoProductEntity> showDatas, MatchVideoProductEntity entity2, MatchVideoAllProductEntity.MatchProduct product) {
        if (SSPreference.getInstance().isMemberUser()) {
            product.setShow_now_price(product.getProductNowPrice());
        } else {
            product.setShow_now_price(product.getProductOriPrice());
        }
        entity2.setMatchProduct(product);
        showDatas.add(entity2);
    }

    /**
     * 按照规则设置会员特权
     */
    private void setRightDatas() {
        // The only shown caller is setShowProduct, after the same guard has passed. When this
        // guard does return, loading is not hidden.
        if (showProductEntitys == null || showProductEntitys.size() <= 0 || allProduct == null) {
            return;
        }

        // Rows are a header (item_type 0), a name row for each right (item_type 1), and comparison
        // rows (item_type 2) from setRightInfoNew. The one-node layout adds flat rows instead.
        List<MatchMemberRightEntity> showDatas = new ArrayList<>();
        if (showProductEntitys.size() >= 2) {
            MatchVideoAllProductEntity.MatchProdcutType right1 = null;
            MatchVideoAllProductEntity.MatchProdcutType right2 = null;
            MatchMemberRightEntity entity1 = new MatchMemberRightEntity();
            entity1.setItem_type(0);
            // With more than two nodes the columns are always vip on the left and vipPro on the
            // right, whatever the other nodes are.
            if (showProductEntitys.size() > 2) {//相当于同时展示v和vippro
                //固定位置，左vip 右vippro
                right1 = allProduct.getVip();
                right2 = allProduct.getVipPro();
                if (right1 != null && right1.getCopywriting() != null) {
                    entity1.setLeft_title_name(right1.getCopywriting().getCopy());
                }
                if (right2 != null && right2.getCopywriting() != null) {
                    entity1.setRight_title_name(right2.getCopywriting().getCopy());
                }
                entity1.setLeft_member_type("vip");
                entity1.setRight_member_type("vipPro");
            } else if (showProductEntitys.size() == 2) {
                //在左右展示前两项

                for (int k = 0; k < 2; k++) {
                    // The pair check reads indexes 0 and 1 directly, so it gives the same answer
                    // on both passes. Otherwise each node fills its own side: vipPro or vip on the
                    // right, live or videoPlay on the left. A repeated membership node or two
                    // single-purchase nodes leave one side null.
                    String node = showProductEntitys.get(k).getJsonNode();
                    if (("vipPro".equals(showProductEntitys.get(0).getJsonNode()) && "vip".equals(showProductEntitys.get(1).getJsonNode())) ||
                            ("vip".equals(showProductEntitys.get(0).getJsonNode()) && "vipPro".equals(showProductEntitys.get(1).getJsonNode()))) {
                        //vip 和vippro
                        right1 = allProduct.getVip();
                        right2 = allProduct.getVipPro();
                        entity1.setLeft_member_type("vip");
                        entity1.setRight_member_type("vipPro");
                    } else {
                        //会员类放右侧，单场、单点放左侧
                        if (k == 0) {
                            // The k == 0 and k == 1 branches assign identically, so a node's
                            // position never changes its column.
                            if ("vipPro".equals(node)) {
                                right2 = allProduct.getVipPro();
                                entity1.setRight_member_type("vipPro");
                            } else if ("vip".equals(node)) {
                                right2 = allProduct.getVip();
                                entity1.setRight_member_type("vip");
                            } else if ("live".equals(node)) {
                                right1 = allProduct.getLive();
                                entity1.setLeft_member_type("live");
                            } else if ("videoPlay".equals(node)) {
                                right1 = allProduct.getVideoPlay();
                                entity1.setLeft_member_type("videoPlay");
                            }
                        } else if (k == 1) {
                            if ("vipPro".equals(node)) {
                                right2 = allProduct.getVipPro();
                                entity1.setRight_member_type("vipPro");
                            } else if ("vip".equals(node)) {
                                right2 = allProduct.getVip();
                                entity1.setRight_member_type("vip");
                            } else if ("live".equals(node)) {
                                right1 = allProduct.getLive();
                                entity1.setLeft_member_type("live");
                            } else if ("videoPlay".equals(node)) {
                                right1 = allProduct.getVideoPlay();
                                entity1.setLeft_member_type("videoPlay");
                            }
                        }
                    }
                }

                // Column titles use copy when it is not empty, and otherwise copy1. copy1 is the
                // field the live section's subtitle also reads in setShowProduct.
                if (right1 != null) {
                    if (!TextUtils.isEmpty(right1.getCopywriting().getCopy())) {
                        entity1.setLeft_title_name(right1.getCopywriting().getCopy());
                    } else {
                        entity1.setLeft_title_name(right1.getCopywriting().getCopy1());
                    }
                }
                if (right2 != null) {
                    if (!TextUtils.isEmpty(right2.getCopywriting().getCopy())) {
                        entity1.setRight_title_name(right2.getCopywriting().getCopy());
                    } else {
                        entity1.setRight_title_name(right2.getCopywriting().getCopy1());
                    }
                }
            }
            showDatas.add(entity1);
            // When a column is missing, only the header row has been built, and the method ends
            // here before the view calls at its end.
            if (right1 == null || right2 == null) {
                return;
            }

            // The column with strictly more rights drives the rows, and a tie goes to the right
            // column. Rights on the other side are matched by id with ==. A right that exists only
            // on the other side gets no name row and no comparison rows.
            if (right1.getRights().size() > right2.getRights().size()) {//以vip为基准
                for (int i = 0; i < right1.getRights().size(); i++) {
                    MatchMemberRightEntity entity2 = new MatchMemberRightEntity();
                    entity2.setItem_type(1);
                    entity2.setRights_real_name(right1.getRights().get(i).getRights_real_name());
                    showDatas.add(entity2);
                    MatchVideoAllProductEntity.ProductRight p1 = right1.getRights().get(i);
                    MatchVideoAllProductEntity.ProductRight p2 = null;
                    for (MatchVideoAllProductEntity.ProductRight p : right2.getRights()) {
                        if (p1.getId() == p.getId()) {
                            p2 = p;
                            break;
                        }
                    }
                    // A size of 0 is passed when no matching right exists, so setRightInfoNew
                    // never reads the missing right's info list.
                    setRightInfoNew(showDatas, p1, p2, p1.getRightsInfo().size(), p2 != null ? p2.getRightsInfo().size() : 0);
                }

            } else {
                for (int i = 0; i < right2.getRights().size(); i++) {
                    MatchVideoAllProductEntity.ProductRight p2 = right2.getRights().get(i);
                    MatchMemberRightEntity entity2 = new MatchMemberRightEntity();
                    entity2.setItem_type(1);
                    entity2.setRights_real_name(p2.getRights_real_name());
                    showDatas.add(entity2);
                    MatchVideoAllProductEntity.ProductRight p1 = null;
                    for (MatchVideoAllProductEntity.ProductRight p : right1.getRights()) {
                        if (p2.getId() == p.getId()) {
                            p1 = p;
                            break;
                        }
                    }
                    setRightInfoNew(showDatas, p1, p2, p1 != null ? p1.getRightsInfo().size() : 0, p2.getRightsInfo().size());
                }
            }
        } else if (showProductEntitys.size() == 1) {
            // Single-section layout: every info entry of every right becomes one row tagged with
            // the node name. Only the right-side fields are filled, and rows keep source order
            // with no sorting.
            String node = showProductEntitys.get(0).getJsonNode();
            if ("vipPro".equals(node)) {
                MatchVideoAllProductEntity.MatchProdcutType right = allProduct.getVipPro();
                if (right != null) {
                    if (right.getRights() != null) {
                        for (int i = 0; i < right.getRights().size(); i++) {
                            MatchVideoAllProductEntity.ProductRight p1 = right.getRights().get(i);
                            for (int j = 0; j < p1.getRightsInfo().size(); j++) {
                                MatchMemberRightEntity entity2 = new MatchMemberRightEntity();
                                entity2.setRight_member_type(node);
                                entity2.setRight_copy(p1.getRightsInfo().get(j).getCopy());
                                entity2.setRight_icon(p1.getRightsInfo().get(j).getIcon());
                                entity2.setRight_icon_special(p1.getRightsInfo().get(j).getIcon_special());
                                entity2.setRight_name(p1.getRightsInfo().get(j).getName());
                                entity2.setRight_id(p1.getRightsInfo().get(j).getId());
                                entity2.setRight_pic(p1.getRightsInfo().get(j).getPic());
                                showDatas.add(entity2);
                            }

                        }
                    }
                }
            } else if ("vip".equals(node)) {
                MatchVideoAllProductEntity.MatchProdcutType right = allProduct.getVip();
                if (right != null) {
                    if (right.getRights() != null) {
                        for (int i = 0; i < right.getRights().size(); i++) {
                            MatchVideoAllProductEntity.ProductRight p1 = right.getRights().get(i);
                            for (int j = 0; j < p1.getRightsInfo().size(); j++) {
                                MatchMemberRightEntity entity2 = new MatchMemberRightEntity();
                                entity2.setRight_member_type(node);
                                entity2.setRight_copy(p1.getRightsInfo().get(j).getCopy());
                                entity2.setRight_icon(p1.getRightsInfo().get(j).getIcon());
                                entity2.setRight_icon_special(p1.getRightsInfo().get(j).getIcon_special());
                                entity2.setRight_name(p1.getRightsInfo().get(j).getName());
                                entity2.setRight_id(p1.getRightsInfo().get(j).getId());
                                entity2.setRight_pic(p1.getRightsInfo().get(j).getPic());
                                showDatas.add(entity2);
                            }

                        }
                    }
                }
            } else if ("live".equals(node)) {
                MatchVideoAllProductEntity.MatchProdcutType right = allProduct.getLive();
                if (right != null) {
                    if (right.getRights() != null) {
                        for (int i = 0; i < right.getRights().size(); i++) {
                            MatchVideoAllProductEntity.ProductRight p1 = right.getRights().get(i);
                            for (int j = 0; j < p1.getRightsInfo().size(); j++) {
                                MatchMemberRightEntity entity2 = new MatchMemberRightEntity();
                                entity2.setRight_member_type(node);
                                entity2.setRight_copy(p1.getRightsInfo().get(j).getCopy());
                                entity2.setRight_icon(p1.getRightsInfo().get(j).getIcon());
                                entity2.setRight_icon_special(p1.getRightsInfo().get(j).getIcon_special());
                                entity2.setRight_name(p1.getRightsInfo().get(j).getName());
                                entity2.setRight_id(p1.getRightsInfo().get(j).getId());
                                entity2.setRight_pic(p1.getRightsInfo().get(j).getPic());
                                showDatas.add(entity2);
                            }

                        }
                    }
                }
            } else if ("videoPlay".equals(node)) {
                MatchVideoAllProductEntity.MatchProdcutType right = allProduct.getVideoPlay();
                if (right != null) {
                    if (right.getRights() != null) {
                        for (int i = 0; i < right.getRights().size(); i++) {
                            MatchVideoAllProductEntity.ProductRight p1 = right.getRights().get(i);
                            for (int j = 0; j < p1.getRightsInfo().size(); j++) {
                                MatchMemberRightEntity entity2 = new MatchMemberRightEntity();
                                entity2.setRight_member_type(node);
                                entity2.setRight_copy(p1.getRightsInfo().get(j).getCopy());
                                entity2.setRight_icon(p1.getRightsInfo().get(j).getIcon());
                                entity2.setRight_icon_special(p1.getRightsInfo().get(j).getIcon_special());
                                entity2.setRight_name(p1.getRightsInfo().get(j).getName());
                                entity2.setRight_id(p1.getRightsInfo().get(j).getId());
                                entity2.setRight_pic(p1.getRightsInfo().get(j).getPic());
                                showDatas.add(entity2);
                            }

                        }
                    }
                }
            }

        }

        // The node list is passed along with the rows. Hiding loading here ends a load that got
        // this far.
        buyView.showMemberPriviler(showDatas, showProductEntitys);
        buyView.hideLoading();
    }

    /**
     * Pairs two info lists by position rather than by id. The longer list drives the loop, and p2
     * drives on a tie. At index j, equal ids share one row. Different ids give the other item its
     * own row, added before the driving item's row. No item at j leaves the driving item alone.
     * Other-list entries beyond the driving length are not rendered. Example: driving list [a, b,
     * c] against [a, x] gives a|a, then x, then b, then c.
     */
    private void setRightInfo(List<MatchMemberRightEntity> showDatas, MatchVideoAllProductEntity.ProductRight p1, MatchVideoAllProductEntity.ProductRight p2, int size1, int size2) {
        if (size1 > size2) {//以p1为基准
            for (int j = 0; j < size1; j++) {
                MatchMemberRightEntity entity3 = new MatchMemberRightEntity();
                MatchVideoAllProductEntity.ProductRightInfo item = p1.getRightsInfo().get(j);
                MatchVideoAllProductEntity.ProductRightInfo item2 = null;
                if (j < p2.getRightsInfo().size()) {
                    item2 = p2.getRightsInfo().get(j);
                }
                // Same id at the same index: one row with the p1 item on the left and the p2 item
                // on the right, both showing icons.
                if (item2 != null && item.getId().equals(item2.getId())) {
                    entity3.setItem_type(2);
                    entity3.setLeft_copy(item.getCopy());
                    entity3.setLeft_icon(item.getIcon());
                    entity3.setLeft_icon_special(item.getIcon_special());
                    entity3.setLeft_name(item.getName());
                    entity3.setLeft_id(item.getId());
                    entity3.setLeft_pic(item.getPic());
                    entity3.setLeft_show_icon(true);
                    entity3.setRight_copy(item2.getCopy());
                    entity3.setRight_icon(item2.getIcon());
                    entity3.setRight_icon_special(item2.getIcon_special());
                    entity3.setRight_name(item2.getName());
                    entity3.setRight_id(item2.getId());
                    entity3.setRight_pic(item2.getPic());
                    entity3.setRight_show_icon(true);
                } else if (item2 != null && !item.getId().equals(item2.getId())) {
                    // Different ids: the p1 item fills the left of entity3, while the p2 item gets
                    // its own right-only row, entity4, which is added first.
                    entity3.setItem_type(2);
                    entity3.setLeft_copy(item.getCopy());
                    entity3.setLeft_icon(item.getIcon());
                    entity3.setLeft_icon_special(item.getIcon_special());
                    entity3.setLeft_name(item.getName());
                    entity3.setLeft_id(item.getId());
                    entity3.setLeft_pic(item.getPic());
                    entity3.setLeft_show_icon(true);
                    MatchMemberRightEntity entity4 = new MatchMemberRightEntity();
                    entity4.setItem_type(2);
                    entity4.setRight_copy(item2.getCopy());
                    entity4.setRight_icon(item2.getIcon());
                    entity4.setRight_icon_special(item2.getIcon_special());
                    entity4.setRight_name(item2.getName());
                    entity4.setRight_id(item2.getId());
                    entity4.setRight_pic(item2.getPic());
                    entity4.setRight_show_icon(true);
                    showDatas.add(entity4);
                } else if (item2 == null) {
                    entity3.setItem_type(2);
                    entity3.setLeft_copy(item.getCopy());
                    entity3.setLeft_icon(item.getIcon());
                    entity3.setLeft_icon_special(item.getIcon_special());
                    entity3.setLeft_name(item.getName());
                    entity3.setLeft_id(item.getId());
                    entity3.setLeft_pic(item.getPic());
                    entity3.setLeft_show_icon(true);
                }
                showDatas.add(entity3);
            }
        } else {//以p2为基准
            // Mirror of the branch above with p2 driving: the p2 items fill the right side and the
            // p1 items the left.
            for (int j = 0; j < size2; j++) {
                MatchMemberRightEntity entity3 = new MatchMemberRightEntity();
                MatchVideoAllProductEntity.ProductRightInfo item = p2.getRightsInfo().get(j);
                MatchVideoAllProductEntity.ProductRightInfo item2 = null;
                if (j < p1.getRightsInfo().size()) {
                    item2 = p1.getRightsInfo().get(j);
                }
                if (item2 != null && item.getId().equals(item2.getId())) {
                    entity3.setItem_type(2);
                    entity3.setRight_copy(item.getCopy());
                    entity3.setRight_icon(item.getIcon());
                    entity3.setRight_icon_special(item.getIcon_special());
                    entity3.setRight_name(item.getName());
                    entity3.setRight_id(item.getId());
                    entity3.setRight_pic(item.getPic());
                    entity3.setRight_show_icon(true);
                    entity3.setLeft_copy(item2.getCopy());
                    entity3.setLeft_icon(item2.getIcon());
                    entity3.setLeft_icon_special(item2.getIcon_special());
                    entity3.setLeft_name(item2.getName());
                    entity3.setLeft_id(item2.getId());
                    entity3.setLeft_pic(item2.getPic());
                    entity3.setLeft_show_icon(true);
                } else if (item2 != null && !item.getId().equals(item2.getId())) {
                    entity3.setItem_type(2);
                    entity3.setRight_copy(item.getCopy());
                    entity3.setRight_icon(item.getIcon());
                    entity3.setRight_icon_special(item.getIcon_special());
                    entity3.setRight_name(item.getName());
                    entity3.setRight_id(item.getId());
                    entity3.setRight_pic(item.getPic());
                    entity3.setRight_show_icon(true);
                    MatchMemberRightEntity entity4 = new MatchMemberRightEntity();
                    entity4.setItem_type(2);
                    entity4.setLeft_copy(item2.getCopy());
                    entity4.setLeft_icon(item2.getIcon());
                    entity4.setLeft_icon_special(item2.getIcon_special());
                    entity4.setLeft_name(item2.getName());
                    entity4.setLeft_id(item2.getId());
                    entity4.setLeft_pic(item2.getPic());
                    entity4.setLeft_show_icon(true);
                    showDatas.add(entity4);
                } else if (item2 == null) {
                    entity3.setItem_type(2);
                    entity3.setRight_copy(item.getCopy());
                    entity3.setRight_icon(item.getIcon());
                    entity3.setRight_icon_special(item.getIcon_special());
                    entity3.setRight_name(item.getName());
                    entity3.setRight_id(item.getId());
                    entity3.setRight_pic(item.getPic());
                    entity3.setRight_show_icon(true);
                }
                showDatas.add(entity3);
            }
        }
    }

    /**
     * Matches two info lists by id instead of by position. The longer list (p2 on a tie) is walked
     * first; each of its items fills its own side and takes the other side from any info with the
     * same id. A second pass adds the items found only on the shorter side as one-sided rows.
     * Every row carries its own item's sort value, and the rows are sorted before being appended.
     */
    private void setRightInfoNew(List<MatchMemberRightEntity> showDatas, MatchVideoAllProductEntity.ProductRight p1, MatchVideoAllProductEntity.ProductRight p2, int size1, int size2) {
        List<MatchMemberRightEntity> datas = new ArrayList<>();
        if (size1 > size2) {//以p1为基准
            for (int j = 0; j < size1; j++) {
                MatchMemberRightEntity entity3 = new MatchMemberRightEntity();
                MatchVideoAllProductEntity.ProductRightInfo item = p1.getRightsInfo().get(j);
                entity3.setItem_type(2);
                entity3.setLeft_copy(item.getCopy());
                entity3.setLeft_icon(item.getIcon());
                entity3.setLeft_icon_special(item.getIcon_special());
                entity3.setLeft_name(item.getName());
                entity3.setLeft_id(item.getId());
                entity3.setLeft_pic(item.getPic());
                entity3.setSort(item.getSort());
                entity3.setLeft_show_icon(true);

                // This scan does not break, so if several p2 infos share the id, the last one
                // fills the right side.
                for (int k = 0; k < size2; k++) {
                    MatchVideoAllProductEntity.ProductRightInfo iteminfo = p2.getRightsInfo().get(k);
                    if (iteminfo.getId().equals(item.getId())) {
                        entity3.setRight_copy(iteminfo.getCopy());
                        entity3.setRight_icon(iteminfo.getIcon());
                        entity3.setRight_icon_special(iteminfo.getIcon_special());
                        entity3.setRight_name(iteminfo.getName());
                        entity3.setRight_id(iteminfo.getId());
                        entity3.setRight_pic(iteminfo.getPic());
                        entity3.setRight_show_icon(true);
                    }
                }

                datas.add(entity3);
            }
            //次循环为了保证数据完整

            for (int j = 0; j < size2; j++) {//以p2为基准
                // A p2 info gets a right-only row only when no p1 info has its id. Its own sort
                // value then places it among the rows above.
                MatchVideoAllProductEntity.ProductRightInfo item = p2.getRightsInfo().get(j);
                boolean isNeed = true;
                for (int k = 0; k < size1; k++) {
                    MatchVideoAllProductEntity.ProductRightInfo iteminfo = p1.getRightsInfo().get(k);
                    if (iteminfo.getId().equals(item.getId())) {
                        isNeed = false;
                        break;
                    }
                }
                if (isNeed) {
                    MatchMemberRightEntity entity3 = new MatchMemberRightEntity();
                    entity3.setItem_type(2);
                    entity3.setRight_copy(item.getCopy());
                    entity3.setRight_icon(item.getIcon());
                    entity3.setRight_icon_special(item.getIcon_special());
                    entity3.setRight_name(item.getName());
                    entity3.setRight_id(item.getId());
                    entity3.setRight_pic(item.getPic());
                    entity3.setSort(item.getSort());
                    entity3.setRight_show_icon(true);

                    datas.add(entity3);
                }
            }
        } else {//以p2为基准
            // Ties land here: p2 drives, with the p2 item on the right and a matching p1 info on
            // the left.
            for (int j = 0; j < size2; j++) {
                MatchMemberRightEntity entity3 = new MatchMemberRightEntity();
                MatchVideoAllProductEntity.ProductRightInfo item = p2.getRightsInfo().get(j);

                entity3.setItem_type(2);
                entity3.setRight_copy(item.getCopy());
                entity3.setRight_icon(item.getIcon());
                entity3.setRight_icon_special(item.getIcon_special());
                entity3.setRight_name(item.getName());
                entity3.setRight_id(item.getId());
                entity3.setRight_pic(item.getPic());
                entity3.setSort(item.getSort());
                entity3.setRight_show_icon(true);

                for (int k = 0; k < size1; k++) {
                    MatchVideoAllProductEntity.ProductRightInfo iteminfo = p1.getRightsInfo().get(k);
                    if (item.getId().equals(iteminfo.getId())) {
                        entity3.setLeft_copy(iteminfo.getCopy());
                        entity3.setLeft_icon(iteminfo.getIcon());
                        entity3.setLeft_icon_special(iteminfo.getIcon_special());
                        entity3.setLeft_name(iteminfo.getName());
                        entity3.setLeft_id(iteminfo.getId());
                        entity3.setLeft_pic(iteminfo.getPic());
                        entity3.setLeft_show_icon(true);
                    }
                }

                datas.add(entity3);
            }
            //次循环为了保证数据完整
            for (int j = 0; j < size1; j++) {//以p1为基准
                // Left-only rows are added for p1 infos whose id appears in no p2 info, each
                // keeping its own sort value.
                MatchVideoAllProductEntity.ProductRightInfo item = p1.getRightsInfo().get(j);
                boolean isNeed = true;
                for (int k = 0; k < size2; k++) {
                    MatchVideoAllProductEntity.ProductRightInfo iteminfo = p2.getRightsInfo().get(k);
                    if (item.getId().equals(iteminfo.getId())) {
                        isNeed = false;
                        break;
                    }
                }
                if (isNeed) {
                    MatchMemberRightEntity entity3 = new MatchMemberRightEntity();
                    entity3.setItem_type(2);
                    entity3.setLeft_copy(item.getCopy());
                    entity3.setLeft_icon(item.getIcon());
                    entity3.setLeft_icon_special(item.getIcon_special());
                    entity3.setLeft_name(item.getName());
                    entity3.setLeft_id(item.getId());
                    entity3.setLeft_pic(item.getPic());
                    entity3.setSort(item.getSort());
                    entity3.setLeft_show_icon(true);
                    datas.add(entity3);
                }
            }
        }
        // Example: p1 [a sort 2, b sort 1] and p2 [b sort 5, c sort 0]. The sizes tie, so p2
        // drives and gives b (both sides, sort 5) and c (right only, sort 0), and the second pass
        // adds a (left only, sort 2). Sorting gives c, a, b.
        Collections.sort(datas, comparator);
        showDatas.addAll(datas);
    }

    /**
     * Orders rows by ascending sort using comparisons rather than subtraction. Equal sorts return
     * 0, and Collections.sort is stable, so ties keep their build order: driving rows first, then
     * the one-sided extras.
     */
    private static Comparator<MatchMemberRightEntity> comparator = new Comparator<MatchMemberRightEntity>() {
        @Override
        public int compare(MatchMemberRightEntity o1, MatchMemberRightEntity o2) {
            if (o1.getSort() < o2.getSort()) {
                return -1;
            } else if (o1.getSort() > o2.getSort()) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    /**
     * Joins the product ids and the package rule ids of the given rows into two comma-separated
     * strings, returned as {productIds, packageIds}. Each value is turned into text with "" +
     * value, so a null becomes "null" and is kept; only values that print as empty are skipped.
     * Example: ids 11 and 12 with package ids 5 and 6 give {"11,12", "5,6"}. A null or empty list
     * returns two empty strings.
     */
    @Override
    public String[] getVipProProductIdAndPkgs(List<MatchVideoProductEntity> vipProProducts) {
        String productIdsResult = "";
        String pkgidsResult = "";
        StringBuilder productIds = new StringBuilder();
        StringBuilder pkgids = new StringBuilder();
        if (vipProProducts != null && vipProProducts.size() > 0) {
            for (int i = 0; i < vipProProducts.size(); i++) {
                if (!TextUtils.isEmpty("" + vipProProducts.get(i).getMatchProduct().getProductId())) {
                    productIds.append(vipProProducts.get(i).getMatchProduct().getProductId());
                    productIds.append(",");
                }
                if (!TextUtils.isEmpty("" + vipProProducts.get(i).getMatchProduct().getPackageRuleId())) {
                    pkgids.append(vipProProducts.get(i).getMatchProduct().getPackageRuleId());
                    pkgids.append(",");
                }
            }
            // lastIndexOf finds the trailing separator because every appended value is followed by
            // exactly one comma.
            productIds.deleteCharAt(productIds.lastIndexOf(","));//删除掉字符串最后的,
            pkgids.deleteCharAt(pkgids.lastIndexOf(","));//删除掉字符串最后的,
            productIdsResult = productIds.toString();
            pkgidsResult = pkgids.toString();
        }
        return new String[]{productIdsResult, pkgidsResult};
    }
}
