/* Part of the backend stand-in (see Backend): the membership, orders, coupons, vouchers and coin endpoints (pay-global, shop json). */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes (by path; the hosts differ from file to file):
 * <ul>
 * <li>/json/channel/commonProblem.json, /json/channel/MyRight.json, /json/shop2021/shopInfo_aiDou_3.json,
 * /json/shop/shopInfo_3.json: the files shop_problems, shop_rights, shop_coins and shop_legacy
 * (membership FAQ, member rights, coin packs, the legacy shop's members and league packages);</li>
 * <li>/activity_api/coupon/listEtrance?userId=&amp;packageIds=: the user's unused coupons that cover
 * one of those packages (rangeLimit: the package ids a coupon covers; moneyDisCount: its value);</li>
 * <li>legacy pay.app baseAction /app/payAction/aliBuyShop, wxBuyShop, cmbBuyShop {userId, productIds,
 * matchId, articleId, couponId}: an unpaid order (status N) of products of shop_legacy or shop_info,
 * or of a coin pack of shop_coins at its price, to pay with that method (need_pay 1), for the amount
 * the checkout shows: each product at the price the single match shop shows the user (member or not,
 * first member or not), less the chosen coupon;
 * GET /app_pay/app/payAction/orderDetailGet {userId, orderId}: the order with its status (the pay
 * stand-ins pay none, so it stays N);</li>
 * <li>//api/dynamic/v1.0.0/product/list?matchId=: the product groups the single-match shop shows
 * (vip, live); /json/live/shopInfo_3_{matchId}_v770.json, /json/video/shopInfo_3_{videoId}_v770.json:
 * the products of those groups from shop_legacy (vip, live, videoPlay) for a known match or video;</li>
 * <li>GET .../renew/getIsRenews?userId=: per auto-renew product of shop_info, whether the user
 * still gets the first-month price (never subscribed) and whether it is off sale for the user
 * (status 1: a subscription of it runs);</li>
 * <li>POST /app/payAction/googleBuyShop {userId, productIds, matchId}: creates an unpaid order of
 * a product of shop_info for a signed-in user id;</li>
 * <li>POST /app/payAction/googleVerify {userId, orderId, token, ...}: checks the purchase token
 * with Google Play. This stand-in's Google knows no purchase (unpaid) except the tokens a test
 * grants through {@link #grantPurchase}; a known token pays the order (status E), and an
 * auto-renew product starts a subscription;</li>
 * <li>POST /app/order/getNewOrderList {userId, pageNum, pageSize}: the user's orders, newest first, paged;</li>
 * <li>GET /app/renew/getRenewList?userId=, /app/renew/unbind?userId=&amp;productCode=: the user's
 * subscriptions; unbind stops one (status 0);</li>
 * <li>legacy pay.app baseAction (the query is the JSON {"action", "params"}): /app/volume/getVolumeList
 * {userId, flag 0 unused / 1 used / 2 expired, pageNum, pageSize}: the user's coupons (the coupons
 * of shop_coupons, issued to each user on first sight, valid the file's days from then), with the
 * three counts; /app/prize/getPrizeList: the prizes the user won in the live rooms (RoomApi), newest
 * first, and has_address "1" when the user saved a shipping address with the account part
 * ({@link AccountApi#hasAddress});</li>
 * <li>GET /activity_api/coupon/exchangeCoupons?userId=&amp;code=: redeems an exchange code of
 * shop_codes (each code once) into a coupon of the user's wallet, or a watch voucher;</li>
 * <li>GET /activity_api/ticket/getTicketCnt?userId=: the user's unused watch vouchers (given by
 * the exchange codes of shop_codes marked "voucher"); /activity_api/ticket/exchangeVod?userId=&amp;articleId=
 * and /activity_api/ticket/exchange/app?userId=&amp;matchId=: spend one to unlock that video or match
 * (once: a second call for the same one spends none);</li>
 * <li>GET /app_user/app/user/getUseVipGet?userId=: the user's memberships, from the paid orders
 * (a month, a quarter or a year from the payment, by the product's code), in use or expired;</li>
 * <li>GET /app_user/app/user/getUserMemberShipGet?userId=: the membership in use (the one that
 * runs longest) and the single-match tickets (none: those are bought only with the legacy
 * WeChat/Alipay/CMB pay, which answers unpaid here); a paid membership is also told to the account
 * part, so the user's profile shows it;</li>
 * <li>GET /app_user/app/user/isFirstVip?userId=: whether the user gets the first-member offer (no paid
 * order of a member product yet);</li>
 * <li>/task_api/score/getTotal?userId=&amp;type=, /task_api/score/getRecordByUserId?userId=&amp;type=&amp;pageNum=&amp;pageSize=:
 * the coin balance (the sum of the user's records not yet expired) and the records, newest first
 * (coins are bought only with the legacy WeChat/Alipay/CMB pay, which answers unpaid here; the live
 * rooms add what a user wins and spends there, {@link #addCoins}).</li>
 * </ul>
 */
public final class ShopApi implements Api.Part {
    /** Purchase tokens Google Play would confirm: only a test's own call puts one here. */
    private static final Set<String> GRANTED = Collections.synchronizedSet(new HashSet<>());
    private static final Pattern PRODUCTS_OF = Pattern.compile("/json/(live|video)/shopInfo_3_(\\w+)_v770\\.json");
    private static ShopApi instance;

    private final Data data;
    private final Sports sports;
    private final Feed feed;
    private final AtomicLong orderSeq = new AtomicLong(1000);
    /** Orders by user id, oldest first. */
    private final Map<String, List<JSONObject>> orders = new LinkedHashMap<>();
    /** Subscriptions by user id, then product id. */
    private final Map<String, Map<String, JSONObject>> subscriptions = new LinkedHashMap<>();
    /** Coupons by user id. */
    private final Map<String, List<JSONObject>> coupons = new LinkedHashMap<>();
    /** Exchange codes already redeemed, with the user who redeemed each. */
    private final Map<String, String> redeemed = new LinkedHashMap<>();
    /** Unused watch vouchers by user id. */
    private final Map<String, Integer> vouchers = new LinkedHashMap<>();
    /** Videos and matches unlocked with a voucher, "userId/id". */
    private final Set<String> unlocked = new HashSet<>();
    /** Coin records by user id, oldest first. */
    private final Map<String, List<JSONObject>> coins = new LinkedHashMap<>();
    /** Prizes won in the live rooms by user id, oldest first. */
    private final Map<String, List<JSONObject>> prizes = new LinkedHashMap<>();

    ShopApi(Data data, Sports sports, Feed feed) {
        this.data = data;
        this.sports = sports;
        this.feed = feed;
        instance = this;
    }

    /** A live room's coins for the user (+ won, - spent): a record of the one balance the shop and the rooms show. */
    public static void addCoins(String userId, BigDecimal score, long now) {
        ShopApi api = instance;
        synchronized (api) {
            JSONObject c = new JSONObject(true);
            c.put("item_type", 1);
            c.put("status", score.signum() > 0 ? 1 : 0);
            c.put("sources", "live");
            c.put("sourcesName", score.signum() > 0 ? "直播間獎勵" : "直播間消費");
            c.put("score", score.stripTrailingZeros().toPlainString());
            c.put("createTime", time(now));
            c.put("expireTime", "");
            api.coinsOf(userId).add(c);
        }
    }

    /** The user's coin total now, the one balance the shop and the live rooms show. */
    public static BigDecimal coins(String userId) {
        ShopApi api = instance;
        synchronized (api) {
            return new BigDecimal(coinTotal(api.coinsOf(userId), System.currentTimeMillis()));
        }
    }

    /** A prize the user won in a live room's activity (RoomApi): kept for the user's prize list. */
    public static void prizeWon(String userId, JSONObject activity, JSONObject prize, long now) {
        ShopApi api = instance;
        synchronized (api) {
            JSONObject p = new JSONObject(true);
            p.put("activityName", activity.getString("title"));
            p.put("prizeName", prize.getString("name"));
            p.put("prizeType", prize.getString("type"));
            p.put("comment", prize.getString("comment"));
            p.put("createTime", time(now));
            p.put("new_version_type", prize.getString("linkType"));
            p.put("new_version_action", prize.getString("link"));
            api.prizes.computeIfAbsent(userId, k -> new ArrayList<>()).add(p);
        }
    }

    /** The prizes a user won in the live rooms, oldest first (activityName, prizeName, prizeType, …). */
    public static List<JSONObject> prizesOf(String userId) {
        ShopApi api = instance;
        synchronized (api) {
            return new ArrayList<>(api.prizes.getOrDefault(userId, List.of()));
        }
    }

    /** Whether the user spent a watch voucher on this video or match. */
    public static boolean unlocked(String userId, String id) {
        ShopApi api = instance;
        synchronized (api) {
            return api.unlocked.contains(userId + "/" + id);
        }
    }

    /** What Google Play says after a purchase the test makes: this token is a real purchase. */
    public static void grantPurchase(String token) {
        GRANTED.add(token);
    }

    @Override
    public synchronized Backend.Response handle(Backend.Request r, long now) {
        String path = r.path;
        switch (path) {
            case "/json/channel/commonProblem.json":
                return file("shop_problems");
            case "/json/channel/MyRight.json":
                return file("shop_rights");
            case "/json/shop2021/shopInfo_aiDou_3.json":
                return file("shop_coins");
            case "/json/shop/shopInfo_3.json":
                return file("shop_legacy");
            case "/activity_api/coupon/listEtrance":
                return usableCoupons(fields(r), now);
            case "/app/payAction/googleBuyShop":
                return googleBuyShop(fields(r), now);
            case "/app/payAction/googleVerify":
                return googleVerify(fields(r), now);
            case "/app/order/getNewOrderList":
                return orderList(fields(r));
            case "/app/renew/getRenewList":
                return renewList(fields(r), now);
            case "/app/renew/unbind":
                return unbind(fields(r));
            case "/activity_api/coupon/exchangeCoupons":
                return exchange(fields(r), now);
            case "/app_user/app/user/getUseVipGet":
                return memberships(fields(r), now);
            case "/app_user/app/user/getUserMemberShipGet":
                return membershipTickets(fields(r), now);
            case "/app_user/app/user/isFirstVip":
                return firstVip(fields(r));
            case "/activity_api/ticket/getTicketCnt":
                return voucherCount(fields(r));
            case "/activity_api/ticket/exchangeVod":
                return redeemVoucher(fields(r), "articleId");
            case "/activity_api/ticket/exchange/app":
                return redeemVoucher(fields(r), "matchId");
            case "/task_api/score/getTotal":
                return coinTotal(fields(r), now);
            case "/task_api/score/getRecordByUserId":
                return coinRecords(fields(r), now);
            case "/app_pay/app/payAction/orderDetailGet":
                return orderDetail(fields(r));
            case "//api/dynamic/v1.0.0/product/list":
            case "/api/dynamic/v1.0.0/product/list":
                return productGroups(fields(r));
            default:
                break;
        }
        Matcher m = PRODUCTS_OF.matcher(path);
        if (m.matches()) {
            return singleProducts("live".equals(m.group(1)), m.group(2), now);
        }
        if (path.endsWith("/renew/getIsRenews")) {
            return isRenews(fields(r), now);
        }
        if (path.endsWith("/app/baseAction")) {
            JSONObject envelope = envelope(r);
            String action = envelope.getString("action");
            JSONObject params = envelope.getJSONObject("params");
            if (params == null) {
                params = new JSONObject();
            }
            if ("/app/volume/getVolumeList".equals(action)) {
                return volumeList(params, now);
            }
            if ("/app/prize/getPrizeList".equals(action)) {
                return prizeList(str(params, "userId"));
            }
            if (action != null && action.matches("/app/payAction/(ali|wx|cmb)BuyShop")) {
                return legacyBuyShop(action.substring("/app/payAction/".length(), action.indexOf("BuyShop")), params, now);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- requests

    /** The request's fields: the query (or the legacy API's JSON envelope there), a form body, or a JSON body. */
    private static JSONObject fields(Backend.Request r) {
        JSONObject f = new JSONObject(true);
        JSONObject envelope = envelope(r);
        if (envelope.get("params") instanceof JSONObject) {
            f.putAll(envelope.getJSONObject("params"));
        } else {
            f.putAll(r.query);
        }
        String body = r.bodyText().trim();
        if (body.startsWith("{")) {
            JSONObject json = JSON.parseObject(body);
            // the app's HTTP client wraps a posted JSON as {"params": {...}, "device": {...}}
            f.putAll(json.get("params") instanceof JSONObject ? json.getJSONObject("params") : json);
        } else if (!body.isEmpty() && String.valueOf(r.headers.get("content-type")).contains("form")) {
            Map<String, String> form = new LinkedHashMap<>();
            Form.parse(body, form);
            f.putAll(form);
        }
        return f;
    }

    /** The legacy API's JSON envelope {"action", "params"}, which travels as the query (or the body). */
    private static JSONObject envelope(Backend.Request r) {
        String q = URLDecoder.decode(r.rawQuery.replace("+", "%2B"), StandardCharsets.UTF_8).trim();
        if (!q.startsWith("{")) {
            q = r.bodyText().trim();
        }
        return q.startsWith("{") ? JSON.parseObject(q) : new JSONObject();
    }

    private static String str(JSONObject f, String key) {
        String v = f.getString(key);
        return v == null ? "" : v.trim();
    }

    private static int num(JSONObject f, String key, int fallback) {
        try {
            return Integer.parseInt(str(f, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    // ---------------------------------------------------------------- answers

    private Backend.Response file(String name) {
        return Backend.Response.json(JSON.toJSONString(data.load(name)));
    }

    /** The pay services' answer: the common head around {bizCode, bizMesssage, bizData}. */
    private static Backend.Response biz(String code, String message, Object bizData) {
        JSONObject ret = new JSONObject(true);
        ret.put("bizCode", code);
        ret.put("bizMesssage", message);
        ret.put("bizMessage", message);
        ret.put("bizData", bizData);
        return Api.ok(ret);
    }

    private static String time(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Hong_Kong"));
        return f.format(new Date(millis));
    }

    /** A product of the member shop by its id, or null. */
    private JSONObject product(String productId) {
        JSONObject shop = (JSONObject) data.load("shop_info");
        for (Object m : shop.getJSONObject("retData").getJSONArray("menuList")) {
            JSONArray list = ((JSONObject) m).getJSONArray("productList");
            for (Object p : list == null ? new JSONArray() : list) {
                if (productId.equals(((JSONObject) p).getString("productId"))) {
                    return (JSONObject) p;
                }
            }
        }
        return null;
    }

    private Map<String, JSONObject> subscriptionsOf(String userId) {
        return subscriptions.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    private Backend.Response isRenews(JSONObject f, long now) {
        Map<String, JSONObject> subs = subscriptionsOf(str(f, "userId"));
        JSONObject map = new JSONObject(true);
        JSONObject shop = (JSONObject) data.load("shop_info");
        for (Object m : shop.getJSONObject("retData").getJSONArray("menuList")) {
            JSONArray list = ((JSONObject) m).getJSONArray("productList");
            for (Object o : list == null ? new JSONArray() : list) {
                JSONObject p = (JSONObject) o;
                if (!"1".equals(p.getString("isAutoRenew"))) {
                    continue;
                }
                JSONObject sub = subs.get(p.getString("productId"));
                JSONObject bean = new JSONObject(true);
                bean.put("isFirst", sub == null ? "1" : "0");
                bean.put("status", sub != null && sub.getIntValue("status") == 1 ? "1" : "0");
                map.put(p.getString("productId"), bean);
            }
        }
        return biz("0", "成功", map);
    }

    private Backend.Response googleBuyShop(JSONObject f, long now) {
        String userId = str(f, "userId");
        if (userId.isEmpty()) {
            return biz("8999", "請先登錄", null);
        }
        JSONObject product = product(str(f, "productIds"));
        if (product == null) {
            return biz("8999", "商品不存在", null);
        }
        JSONObject order = new JSONObject(true);
        order.put("orderId", "GP" + orderSeq.incrementAndGet());
        order.put("userId", userId);
        order.put("productId", product.getString("productId"));
        order.put("productName", product.getString("productName"));
        order.put("matchId", str(f, "matchId"));
        order.put("orderStatus", "N");
        order.put("createTime", time(now));
        boolean first = "1".equals(product.getString("isAutoRenew")) && !subscriptionsOf(userId).containsKey(product.getString("productId"));
        order.put("bankPay", first && product.getString("firstMonthPrice") != null ? product.getString("firstMonthPrice") : product.getString("productOriPrice"));
        orders.computeIfAbsent(userId, k -> new ArrayList<>()).add(order);
        JSONObject bizData = new JSONObject(true);
        JSONObject out = new JSONObject(true);
        out.put("orderId", order.getString("orderId"));
        bizData.put("order", out);
        return biz("0", "下單成功", bizData);
    }

    private JSONObject order(String userId, String orderId) {
        for (JSONObject o : orders.getOrDefault(userId, Collections.emptyList())) {
            if (o.getString("orderId").equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    private Backend.Response googleVerify(JSONObject f, long now) {
        String userId = str(f, "userId");
        JSONObject order = order(userId, str(f, "orderId"));
        JSONObject result = new JSONObject(true);
        if (order == null) {
            result.put("resCode", "1");
            return biz("1", "訂單不存在", result);
        }
        String token = str(f, "token");
        if (!GRANTED.contains(token)) {
            // Google Play has no purchase with this token: the order stays unpaid.
            result.put("resCode", "1");
            return biz("1", "Google Play 查無此購買", result);
        }
        if (!"E".equals(order.getString("orderStatus"))) {
            order.put("orderStatus", "E");
            order.put("token", token);
            order.put("payTime", time(now));
            order.put("paidMillis", now);
            JSONObject product = product(order.getString("productId"));
            if (product != null && "1".equals(product.getString("isAutoRenew"))) {
                JSONObject sub = new JSONObject(true);
                sub.put("productId", product.getString("productId"));
                sub.put("productCode", product.getString("autoRenewalCode"));
                sub.put("productName", product.getString("productName"));
                sub.put("nowPrice", product.getString("productNowPrice"));
                sub.put("deadline", time(now + 30L * 24 * 3600 * 1000).substring(0, 10));
                sub.put("payWay", "Google Play");
                sub.put("status", 1);
                subscriptionsOf(userId).put(product.getString("productId"), sub);
            }
            // the account's profile (the Mine tab, the shop's card) shows the membership that runs longest
            long end = 0;
            for (JSONObject o : orders.getOrDefault(userId, Collections.emptyList())) {
                JSONObject p = product(o.getString("productId"));
                if ("E".equals(o.getString("orderStatus")) && p != null) {
                    end = Math.max(end, o.getLongValue("paidMillis") + days(p) * 24L * 3600 * 1000);
                }
            }
            AccountApi.memberUntil(userId, time(end).substring(0, 10));
        }
        result.put("resCode", "0");
        return biz("0", "驗單成功", result);
    }

    private Backend.Response orderList(JSONObject f) {
        List<JSONObject> mine = new ArrayList<>(orders.getOrDefault(str(f, "userId"), Collections.emptyList()));
        Collections.reverse(mine);
        int pageNum = Math.max(1, num(f, "pageNum", 1));
        int pageSize = Math.max(1, num(f, "pageSize", 20));
        JSONArray list = new JSONArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(mine.size(), pageNum * pageSize); i++) {
            JSONObject o = mine.get(i);
            JSONObject out = new JSONObject(true);
            out.put("orderId", o.getString("orderId"));
            out.put("orderStatus", o.getString("orderStatus"));
            out.put("createTime", o.getString("createTime"));
            out.put("bankPay", o.getString("bankPay"));
            JSONObject item = new JSONObject(true);
            item.put("productName", o.getString("productName"));
            JSONArray items = new JSONArray();
            items.add(item);
            out.put("list", items);
            list.add(out);
        }
        JSONObject bizData = new JSONObject(true);
        bizData.put("orderList", list);
        return biz("0", "成功", bizData);
    }

    /** A product of the legacy shop (or the member shop, or a coin pack) by its id, or null. */
    private JSONObject legacyProduct(String productId) {
        JSONObject found = find(data.load("shop_legacy"), productId);
        found = found != null ? found : product(productId);
        return found != null ? found : find(data.load("shop_coins"), productId);
    }

    private static JSONObject find(Object node, String productId) {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            if (productId.equals(o.getString("productId"))) {
                return o;
            }
            node = o.values();
        }
        if (node instanceof Iterable) {
            for (Object child : (Iterable<?>) node) {
                JSONObject found = find(child, productId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The price the single match shop shows the user for a product (BuyMatchActivity.showBuyPrice): the
     * first-month price for coupon type 7, for type 10 to a user who never paid for a membership, and for an
     * auto-renew product that shows it (isShowFirst "1" or none); the now price to a member buying a product
     * that doesn't renew and has one; else the original price (a coin pack's only price).
     */
    private static String shownPrice(JSONObject p, boolean member, boolean firstVip) {
        String type = p.getString("coupon_type");
        boolean autoRenew = "1".equals(p.getString("isAutoRenew"));
        String showFirst = p.getString("isShowFirst");
        if ("7".equals(type) || ("10".equals(type) && firstVip) || (autoRenew && (showFirst == null || showFirst.isEmpty() || "1".equals(showFirst)))) {
            return p.getString("firstMonthPrice");
        }
        return p.getString(member && !autoRenew && p.containsKey("productNowPrice") ? "productNowPrice" : "productOriPrice");
    }

    /** Whether the user paid an order of a member product (of the member shop, or the legacy shop's vip and vipPro). */
    private boolean paidMember(String userId) {
        JSONObject legacy = ((JSONObject) data.load("shop_legacy")).getJSONObject("retData");
        for (JSONObject o : orders.getOrDefault(userId, Collections.emptyList())) {
            for (String id : o.getString("productId").split(",")) {
                if ("E".equals(o.getString("orderStatus"))
                        && (product(id) != null || find(legacy.get("vip"), id) != null || find(legacy.get("vipPro"), id) != null)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the user gets the first-member offer (FirstVipEntry): no paid member order yet. */
    private Backend.Response firstVip(JSONObject f) {
        JSONObject ret = new JSONObject(true);
        ret.put("isFirstVip", !paidMember(str(f, "userId")));
        return Api.ok(ret);
    }

    /** The legacy WeChat/Alipay/CMB order: made unpaid (N); the pay stand-ins never pay it. */
    private Backend.Response legacyBuyShop(String way, JSONObject f, long now) {
        String userId = str(f, "userId");
        if (userId.isEmpty()) {
            return fail("請先登錄");
        }
        List<JSONObject> products = new ArrayList<>();
        for (String id : str(f, "productIds").split(",")) {
            JSONObject p = id.trim().isEmpty() ? null : legacyProduct(id.trim());
            if (p == null) {
                return fail("商品不存在");
            }
            products.add(p);
        }
        // the price the shop showed the user for each product, and the coupon the checkout took off
        boolean member = AccountApi.isMember(userId);
        boolean firstVip = !paidMember(userId);
        JSONObject coupon = null;
        for (JSONObject c : couponsOf(userId, now)) {
            if (str(f, "couponId").equals(c.getString("couponMatchId")) && "0".equals(couponState(c, now))
                    && new BigDecimal(c.getString("moneyDiscount")).signum() > 0) {
                coupon = c;
            }
        }
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal off = BigDecimal.ZERO;
        JSONArray rels = new JSONArray();
        List<String> names = new ArrayList<>();
        for (JSONObject p : products) {
            BigDecimal price = new BigDecimal(shownPrice(p, member, firstVip));
            total = total.add(price);
            if (coupon != null && List.of(str(coupon, "rangeLimit").split(",")).contains(p.getString("packageRuleId"))) {
                off = off.add(price.min(new BigDecimal(coupon.getString("moneyDiscount"))));
            }
            JSONObject rel = new JSONObject(true);
            rel.put("packageId", p.getString("packageRuleId"));
            rels.add(rel);
            names.add(p.getString("productName"));
        }
        if (coupon != null) {
            // a discount coupon (type 2) is in tenths of the total (8: 80%); any other takes its value off each product it covers
            total = "2".equals(coupon.getString("type"))
                    ? total.multiply(new BigDecimal(coupon.getString("moneyDiscount"))).divide(BigDecimal.TEN)
                    : total.subtract(off).max(BigDecimal.ZERO);
        }
        total = total.stripTrailingZeros();
        JSONObject order = new JSONObject(true);
        order.put("orderId", way.toUpperCase(Locale.ROOT) + orderSeq.incrementAndGet());
        order.put("userId", userId);
        order.put("productId", str(f, "productIds"));
        order.put("productName", String.join("，", names));
        order.put("matchId", str(f, "matchId"));
        order.put("articleId", str(f, "articleId"));
        order.put("couponId", str(f, "couponId"));
        order.put("orderStatus", "N");
        order.put("createTime", time(now));
        order.put("bankPay", total.toPlainString());
        order.put("payWay", way);
        order.put("orderProductRels", rels);
        orders.computeIfAbsent(userId, k -> new ArrayList<>()).add(order);
        System.out.println("backend: order " + order.getString("orderId") + " of user " + userId + " (" + order.getString("productName") + "): " + total.toPlainString() + ", unpaid");
        JSONObject ret = new JSONObject(true);
        ret.put("order", legacyOrder(order));
        ret.put("isOnlySign", "0");
        ret.put("need_pay", "1");
        ret.put("needVolume", "0");
        String pay = "out_trade_no=" + order.getString("orderId") + "&total_amount=" + total.toPlainString() + "&subject=" + order.getString("productName");
        if ("ali".equals(way)) {
            ret.put("aliPayInfo", pay);
        } else if ("cmb".equals(way)) {
            ret.put("cmbpay", pay);
        } else {
            ret.put("appId", "");
            ret.put("payId", order.getString("orderId"));
        }
        return Api.ok(ret);
    }

    /** An order as the legacy pay answers carry it (WxPayEntity.Order). */
    private static JSONObject legacyOrder(JSONObject o) {
        JSONObject out = new JSONObject(true);
        out.put("orderId", o.getString("orderId"));
        out.put("productName", o.getString("productName"));
        out.put("orderStatus", o.getString("orderStatus"));
        out.put("needVolume", "0");
        out.put("member", "");
        out.put("orderProductRels", o.getJSONArray("orderProductRels"));
        return out;
    }

    /** The order the app polls after paying: its status (E only once paid; nothing pays it here). */
    private Backend.Response orderDetail(JSONObject f) {
        JSONObject order = order(str(f, "userId"), str(f, "orderId"));
        if (order == null) {
            return fail("訂單不存在");
        }
        JSONObject ret = new JSONObject(true);
        ret.put("order", legacyOrder(order));
        return Api.ok(ret);
    }

    /** The single match shop's groups (MatchVideoShowEntity): the member products and the match's own. */
    private Backend.Response productGroups(JSONObject f) {
        if (sports.match(str(f, "matchId")) == null) {
            return fail("賽事不存在");
        }
        JSONArray nodes = new JSONArray();
        for (String node : new String[]{"vip", "live"}) {
            JSONObject n = new JSONObject(true);
            n.put("jsonNode", node);
            nodes.add(n);
        }
        JSONObject ret = new JSONObject(true);
        ret.put("nodes", nodes);
        ret.put("sets", "A");
        return Api.ok(ret);
    }

    /** The products of the single match (live) or single replay (videoPlay) shop, with the member products (MatchVideoAllProductEntity). */
    private Backend.Response singleProducts(boolean match, String id, long now) {
        if (match ? sports.match(id) == null : feed.item(id, now) == null) {
            return Backend.Response.status(404, "not found: " + id);
        }
        JSONObject legacy = ((JSONObject) data.load("shop_legacy")).getJSONObject("retData");
        JSONObject ret = new JSONObject(true);
        ret.put("memberAd", new JSONArray());
        ret.put("vip", legacy.getJSONObject("vip"));
        ret.put(match ? "live" : "videoPlay", legacy.getJSONObject(match ? "live" : "videoPlay"));
        ret.put("sort", List.of("vip", "videoPlay"));
        return Api.ok(ret);
    }

    private Backend.Response renewList(JSONObject f, long now) {
        return biz("0", "成功", new JSONArray(new ArrayList<>(subscriptionsOf(str(f, "userId")).values())));
    }

    private Backend.Response unbind(JSONObject f) {
        JSONObject sub = null;
        for (JSONObject s : subscriptionsOf(str(f, "userId")).values()) {
            if (s.getIntValue("status") == 1 && str(f, "productCode").equals(s.getString("productCode"))) {
                sub = s;
            }
        }
        if (sub == null) {
            return biz("1", "沒有此自動續費", null);
        }
        sub.put("status", 0);
        return biz("0", "已取消自動續費", null);
    }

    // ---------------------------------------------------------------- coupons, prizes, coins

    /** The user's coupons: those of shop_coupons, issued on first sight and valid their days from then. */
    private List<JSONObject> couponsOf(String userId, long now) {
        return coupons.computeIfAbsent(userId, k -> {
            List<JSONObject> list = new ArrayList<>();
            int seq = 1;
            for (Object o : (JSONArray) data.load("shop_coupons")) {
                list.add(issue(userId, (JSONObject) o, list.size() + 1, now));
            }
            return list;
        });
    }

    /** A coupon made from a template of the data (validDays: days it stays valid from now). */
    private static JSONObject issue(String userId, JSONObject template, int seq, long now) {
        JSONObject c = new JSONObject(true);
        c.putAll(template);
        long end = now + c.getIntValue("validDays") * 24L * 3600 * 1000;
        c.remove("validDays");
        c.put("couponId", userId + "-" + seq);
        c.put("couponMatchId", userId + "-" + seq);
        c.put("endTime", time(end));
        c.put("endMillis", end);
        c.put("used", false);
        return c;
    }

    private Backend.Response exchange(JSONObject f, long now) {
        String userId = str(f, "userId");
        String code = str(f, "code");
        JSONObject template = ((JSONObject) data.load("shop_codes")).getJSONObject(code);
        if (userId.isEmpty()) {
            return fail("請先登錄");
        }
        if (template == null) {
            return fail("兌換碼不存在");
        }
        if (redeemed.containsKey(code)) {
            return fail("兌換碼已被使用");
        }
        redeemed.put(code, userId);
        if (template.getBooleanValue("voucher")) {
            vouchers.merge(userId, template.getIntValue("count"), Integer::sum);
            return Api.ok(null);
        }
        List<JSONObject> wallet = couponsOf(userId, now);
        wallet.add(issue(userId, template, wallet.size() + 1, now));
        return Api.ok(null);
    }

    private Backend.Response voucherCount(JSONObject f) {
        JSONObject ret = new JSONObject(true);
        ret.put("count", vouchers.getOrDefault(str(f, "userId"), 0));
        return Api.ok(ret);
    }

    private Backend.Response redeemVoucher(JSONObject f, String idKey) {
        String userId = str(f, "userId");
        String id = str(f, idKey);
        if (userId.isEmpty()) {
            return fail("請先登錄");
        }
        if (id.isEmpty()) {
            return fail("兌換失敗");
        }
        if (unlocked.contains(userId + "/" + id)) {
            return Api.ok(null);
        }
        int left = vouchers.getOrDefault(userId, 0);
        if (left <= 0) {
            return fail("您沒有可用的觀賽券");
        }
        vouchers.put(userId, left - 1);
        unlocked.add(userId + "/" + id);
        return Api.ok(null);
    }

    private static Backend.Response fail(String message) {
        JSONObject o = new JSONObject(true);
        o.put("resCode", "201");
        o.put("resMessage", message);
        return Backend.Response.json(o.toJSONString());
    }

    /** Days a member product runs, by its code (monthly, quarter, year). */
    private static int days(JSONObject product) {
        String code = String.valueOf(product.getString("productNowPriceCode"));
        return code.contains("year") ? 365 : code.contains("quarter") ? 90 : 30;
    }

    private Backend.Response membershipTickets(JSONObject f, long now) {
        JSONObject vip = null;
        long longest = now;
        for (JSONObject o : orders.getOrDefault(str(f, "userId"), Collections.emptyList())) {
            JSONObject product = product(o.getString("productId"));
            if (!"E".equals(o.getString("orderStatus")) || product == null) {
                continue;
            }
            long end = o.getLongValue("paidMillis") + days(product) * 24L * 3600 * 1000;
            if (end > longest) {
                longest = end;
                vip = new JSONObject(true);
                vip.put("pckName", product.getString("productName"));
                vip.put("shortName", product.getString("productName"));
                vip.put("couponType", "vip");
                vip.put("deadline", time(end).substring(0, 10));
            }
        }
        JSONObject ret = new JSONObject(true);
        ret.put("tickets", new JSONArray());
        ret.put("vip", vip);
        return Api.ok(ret);
    }

    private Backend.Response memberships(JSONObject f, long now) {
        JSONArray list = new JSONArray();
        for (JSONObject o : orders.getOrDefault(str(f, "userId"), Collections.emptyList())) {
            JSONObject product = product(o.getString("productId"));
            if (!"E".equals(o.getString("orderStatus")) || product == null) {
                continue;
            }
            long end = o.getLongValue("paidMillis") + days(product) * 24L * 3600 * 1000;
            JSONObject m = new JSONObject(true);
            m.put("memberName", product.getString("productName"));
            m.put("productShortName", product.getString("productName"));
            m.put("packageName", product.getString("productName"));
            m.put("memberType", "1");
            m.put("deadline", time(end).substring(0, 10));
            m.put("expired", end <= now ? "1" : "0");
            list.add(m);
        }
        JSONObject ret = new JSONObject(true);
        ret.put("vipShow", list);
        return Api.ok(ret);
    }

    /** 0 unused, 1 used, 2 expired. */
    private static String couponState(JSONObject c, long now) {
        if (c.getBooleanValue("used")) {
            return "1";
        }
        return c.getLongValue("endMillis") <= now ? "2" : "0";
    }

    private Backend.Response volumeList(JSONObject params, long now) {
        String userId = str(params, "userId");
        if (userId.isEmpty()) {
            return Api.ok(null);
        }
        String flag = str(params, "flag").isEmpty() ? "0" : str(params, "flag");
        int[] counts = new int[3];
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject c : couponsOf(userId, now)) {
            String state = couponState(c, now);
            counts[Integer.parseInt(state)]++;
            if (state.equals(flag)) {
                JSONObject out = new JSONObject(true);
                out.putAll(c);
                out.remove("endMillis");
                out.remove("used");
                shown.add(out);
            }
        }
        int pageNum = Math.max(1, num(params, "pageNum", 1));
        int pageSize = Math.max(1, num(params, "pageSize", 20));
        JSONObject ret = new JSONObject(true);
        ret.put("unusedCount", String.valueOf(counts[0]));
        ret.put("usedCount", String.valueOf(counts[1]));
        ret.put("overdueCount", String.valueOf(counts[2]));
        ret.put("list", new JSONArray(new ArrayList<>(shown.subList(Math.min(shown.size(), (pageNum - 1) * pageSize), Math.min(shown.size(), pageNum * pageSize)))));
        return Api.ok(ret);
    }

    /** The user's unused coupons that cover one of the order's packages (all unused ones when none is named). */
    private Backend.Response usableCoupons(JSONObject f, long now) {
        String userId = str(f, "userId");
        // the packages of the order (PayEntry.toProductPackageIds); a coupon covers those of its rangeLimit
        Set<String> packages = new HashSet<>();
        for (String id : str(f, "packageIds").split(",")) {
            if (!id.trim().isEmpty()) {
                packages.add(id.trim());
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject c : userId.isEmpty() ? Collections.<JSONObject>emptyList() : couponsOf(userId, now)) {
            Set<String> covered = new HashSet<>(List.of(str(c, "rangeLimit").split(",")));
            if ("0".equals(couponState(c, now)) && (packages.isEmpty() || !Collections.disjoint(packages, covered))) {
                JSONObject out = new JSONObject(true);
                out.putAll(c);
                out.remove("endMillis");
                out.remove("used");
                // the checkout reads the value as a number under this name (UserCouponEntity.moneyDisCount)
                out.put("moneyDisCount", c.getFloatValue("moneyDiscount"));
                list.add(out);
            }
        }
        JSONObject ret = new JSONObject(true);
        ret.put("list", list);
        return Api.ok(ret);
    }

    private Backend.Response prizeList(String userId) {
        List<JSONObject> mine = new ArrayList<>(prizes.getOrDefault(userId, Collections.emptyList()));
        Collections.reverse(mine);
        JSONObject ret = new JSONObject(true);
        ret.put("has_address", AccountApi.hasAddress(userId) ? "1" : "0");
        ret.put("list", new JSONArray(new ArrayList<>(mine)));
        return Api.ok(ret);
    }

    private List<JSONObject> coinsOf(String userId) {
        return coins.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private static String coinTotal(List<JSONObject> records, long now) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject c : records) {
            if (c.getLongValue("expireMillis") == 0 || c.getLongValue("expireMillis") > now) {
                total = total.add(new BigDecimal(c.getString("score")));
            }
        }
        return total.stripTrailingZeros().toPlainString();
    }

    private Backend.Response coinTotal(JSONObject f, long now) {
        JSONObject ret = new JSONObject(true);
        ret.put("total", coinTotal(coinsOf(str(f, "userId")), now));
        return Api.ok(ret);
    }

    private Backend.Response coinRecords(JSONObject f, long now) {
        List<JSONObject> mine = new ArrayList<>(coinsOf(str(f, "userId")));
        Collections.reverse(mine);
        int pageNum = Math.max(1, num(f, "pageNum", 1));
        int pageSize = Math.max(1, num(f, "pageSize", 20));
        JSONArray list = new JSONArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(mine.size(), pageNum * pageSize); i++) {
            JSONObject out = new JSONObject(true);
            out.putAll(mine.get(i));
            out.remove("expireMillis");
            list.add(out);
        }
        JSONObject ret = new JSONObject(true);
        ret.put("dataList", list);
        JSONObject ext = new JSONObject(true);
        ext.put("total", coinTotal(coinsOf(str(f, "userId")), now));
        ext.put("expireTotal", "0");
        ret.put("extMap", ext);
        return Api.ok(ret);
    }
}
