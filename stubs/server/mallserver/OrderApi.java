/*
 * Stands in for the mall server's order API (/api/orderApi/*, both hosts) and the snatch-hall
 * calls of order confirmation: placing an order from SKUs or cart rows, its detail and totals,
 * address and coupon, payment (balance for real; WeChat Pay and Alipay only get their pay
 * requests and the order stays unpaid), publishing a SKU that is out of stock to the snatch hall,
 * the order list, detail, cancel, confirm receipt, delete and the logistics trace.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderApi extends ShopApi {
    /** 支付方式 */
    private static final String ALIPAY = "1";
    private static final String WECHAT = "2";
    private static final String BALANCE = "3";
    /** 微信支付商户号与签名密钥（替身） */
    private static final String WECHAT_PARTNER_ID = "1900000109";
    private static final String WECHAT_PAY_KEY = "mallserverstandinwechatpaykey000";
    private static final String ALIPAY_APP_ID = "2021000000000000";
    /** 备注最多字数 */
    private static final int REMARK_SIZE = 100;

    public OrderApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/orderApi/submitOrder", "下单成功", this::submit)
                .add("/api/orderApi/jumpOrderPay", req -> payDetail(req, "1"))
                .add("/api/snatchHall/jumpPaySnatchHall", req -> payDetail(req, "2"))
                .add("/api/orderApi/updateOrderReceiving", "修改成功", this::changeAddress)
                .add("/api/orderApi/updateOrderCoupon", "使用成功", this::useCoupon)
                .add("/api/orderApi/orderPayment", req -> pay(req, "1", "payType", "2"))
                .add("/api/snatchHall/paySnatchHall", req -> pay(req, "2", "type", "0"))
                .add("/api/snatchHall/insertSnatchHall", "发布成功", this::publishSnatch)
                .add("/api/snatchHall/closeSnatchHall", "已取消", this::closeSnatch)
                .add("/api/orderApi/cancelOrder", "取消成功", this::cancel)
                .add("/api/orderApi/doGetMyOrder", this::orders)
                .add("/api/orderApi/doGetOrderDetail", this::detail)
                .add("/api/orderApi/deleteOrder", "删除成功", this::delete)
                .add("/api/orderApi/confirmReceiptOrder", "收货成功", this::confirmReceipt)
                .add("/api/orderApi/doGetOrderLogistics", req -> logisticsInfo(visibleOrder(req, store.auth(req), "orderId").logistics));
    }

    private Store.Order newOrder(Store.User user, String type) {
        Store.Order order = new Store.Order();
        order.id = store.newId();
        order.userId = user.id;
        order.type = type;
        order.createTime = now();
        Store.Address a = defaultAddress(user);
        if (a != null) {
            shipTo(order, a);
        }
        return order;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    /**
     * JSON SubmitOrderParams{userId, lists: [{skuId, skuNum}], shopCarIds: "id,id"} (token in the
     * header): takes the SKUs out of stock and the cart rows out of the cart; SubmitOrder{orderId}.
     */
    private Object submit(Request req) throws ApiError {
        Store.User user = store.auth(req);
        if (req.json == null || !req.json.isJsonObject()) {
            throw new ApiError("请选择商品");
        }
        JsonObject body = req.json.getAsJsonObject();
        if (!text(body, "userId").isEmpty() && !text(body, "userId").equals(user.id)) {
            throw new ApiError(ApiError.TOKEN_INVALID, "登录已失效，请重新登录");
        }
        JsonArray lists = body.has("lists") && body.get("lists").isJsonArray() ? body.getAsJsonArray("lists") : new JsonArray();
        Store.Order order = newOrder(user, "1");
        for (JsonElement e : lists) {
            JsonObject buy = e.getAsJsonObject();
            Store.Sku sku = store.sku(text(buy, "skuId"));
            if (sku == null) {
                throw new ApiError("商品规格不存在");
            }
            Store.OrderLine line = new Store.OrderLine();
            line.skuId = sku.id;
            try {
                line.num = Integer.parseInt(text(buy, "skuNum"));
            } catch (NumberFormatException ex) {
                throw new ApiError("请选择商品数量");
            }
            if (line.num < 1) {
                throw new ApiError("请选择商品数量");
            }
            if (line.num > sku.stock) {
                throw new ApiError(store.productOfSku(sku.id).proName + " 库存不足");
            }
            line.price = unitPrice(user, sku);
            order.lines.add(line);
        }
        if (order.lines.isEmpty()) {
            throw new ApiError("请选择商品");
        }
        List<Store.CartItem> rows = new ArrayList<>();
        for (String id : text(body, "shopCarIds").split(",")) {
            if (!id.trim().isEmpty()) {
                rows.add(CartApi.row(store, user, id.trim()));
            }
        }
        for (Store.OrderLine line : order.lines) {
            store.sku(line.skuId).stock -= line.num;
        }
        store.cart.removeAll(rows);
        store.orders.add(order);
        return map("orderId", order.id);
    }

    /**
     * SubmitOrderDetail of an unpaid order of the given type ("1" normal, "2" snatch), with the
     * user's balance.
     */
    private Object payDetail(Request req, String type) throws ApiError {
        Store.User user = store.auth(req);
        Store.Order order = unpaid(req, user, type);
        List<Object> goods = new ArrayList<>();
        for (Store.OrderLine line : order.lines) {
            Store.Product p = store.productOfSku(line.skuId);
            Store.Sku sku = store.sku(line.skuId);
            goods.add(map("detail", specText(p, sku), "image", store.url(sku.image), "num", String.valueOf(line.num),
                    "proName", p.proName, "skuUnitPrice", line.price));
        }
        String goodsTotal = money(goodsTotal(order));
        return map("balance", user.balance, "freight", money(freight(order)), "giftIntegral", giftIntegral(order),
                "goodsTotalMemberPrice", goodsTotal, "goodsTotalMoney", goodsTotal, "list", goods,
                "name", order.name, "orderTotalMoney", money(orderTotal(order)), "phone", order.phone,
                "remark", order.remark, "shoppingAddress", order.address, "type", order.type);
    }

    /** The user's order (param orderId) of that type that waits for payment, else refused. */
    private Store.Order unpaid(Request req, Store.User user, String type) throws ApiError {
        Store.Order order = order(req, user, "orderId");
        if (!type.equals(order.type)) {
            throw new ApiError("订单类型错误");
        }
        if (!"1".equals(order.status)) {
            throw new ApiError("订单已支付或已取消");
        }
        return order;
    }

    private Object changeAddress(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.Order order = order(req, user, "orderId");
        if (!"1".equals(order.status)) {
            throw new ApiError("订单已支付，不能修改收货地址");
        }
        shipTo(order, address(user, req.require("receivingId", "请选择收货地址")));
        return null;
    }

    private Store.UserCoupon userCoupon(String id) {
        for (Store.UserCoupon uc : store.userCoupons) {
            if (uc.id.equals(id)) {
                return uc;
            }
        }
        return null;
    }

    /** Gives the order's coupon back to the user. */
    private void releaseCoupon(Store.Order order) {
        Store.UserCoupon old = order.couponId == null ? null : userCoupon(order.couponId);
        if (old != null) {
            old.isUse = "0";
        }
        order.couponId = null;
        order.couponMoney = "0.00";
    }

    /**
     * couponId: one of the user's coupons (MineCoupon.id), unused and valid, whose minCondition the
     * goods' price reaches; it lowers the order by its amount and is used up.
     */
    private Object useCoupon(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.Order order = unpaid(req, user, "1");
        Store.UserCoupon uc = userCoupon(req.require("couponId", "请选择优惠券"));
        if (uc == null || !uc.userId.equals(user.id)) {
            throw new ApiError("优惠券不存在");
        }
        if (uc.id.equals(order.couponId)) {
            return null;
        }
        if (!"0".equals(uc.isUse)) {
            throw new ApiError("优惠券已使用");
        }
        if (uc.endDate.compareTo(LocalDate.now().toString()) < 0) {
            throw new ApiError("优惠券已过期");
        }
        Store.Coupon coupon = store.coupon(uc.couponId);
        BigDecimal goods = goodsTotal(order);
        if (goods.compareTo(dec(coupon.minCondition)) < 0) {
            throw new ApiError("商品金额未满" + coupon.minCondition + "元，不能使用该优惠券");
        }
        releaseCoupon(order);
        order.couponId = uc.id;
        order.couponMoney = money(dec(coupon.coupAmount).min(goods));
        uc.isUse = "1";
        return null;
    }

    /**
     * Pays an unpaid order of the type: the money sent must be its total. Balance (3): only after
     * the pay password was checked, takes the money and the order becomes paidStatus; Alipay (1) /
     * WeChat Pay (2): answers the pay request and leaves the order unpaid.
     */
    private Object pay(Request req, String type, String wayKey, String paidStatus) throws ApiError {
        Store.User user = store.auth(req);
        Store.Order order = unpaid(req, user, type);
        BigDecimal total = orderTotal(order);
        if (amount(req, "money", "支付金额有误").compareTo(total) != 0) {
            throw new ApiError("支付金额有误，请刷新后重试");
        }
        if (order.address == null) {
            throw new ApiError("请选择收货地址");
        }
        String remark = req.text("remark");
        if (remark.length() > REMARK_SIZE) {
            throw new ApiError("备注最多" + REMARK_SIZE + "字");
        }
        String way = req.text(wayKey);
        if (!ALIPAY.equals(way) && !WECHAT.equals(way) && !BALANCE.equals(way)) {
            throw new ApiError("请选择支付方式");
        }
        if (!remark.isEmpty()) {
            order.remark = remark;
        }
        if (!BALANCE.equals(way)) {
            Store.Product p = store.productOfSku(order.lines.get(0).skuId);
            return thirdPartyPay(store, way, order.id, total, p.proName);
        }
        Long checked = store.payPasswordChecked.remove(user.id);
        if (checked == null || checked < System.currentTimeMillis()) {
            throw new ApiError("请先输入支付密码");
        }
        if (dec(user.balance).compareTo(total) < 0) {
            throw new ApiError("余额不足");
        }
        changeBalance(user, total.negate(), "2", order.id);
        order.payType = BALANCE;
        order.paidMoney = money(total);
        order.status = paidStatus;
        orderPaid(order);
        return map();
    }

    /**
     * PayOrderResult for a pay request: Alipay (1) → {alipay: order string}; WeChat Pay (2) →
     * {wxpay: {noncestr, partnerid, prepayid, sign, timestamp}}. Nothing is paid by it.
     */
    static Map<String, Object> thirdPartyPay(Store store, String way, String number, BigDecimal money, String subject) {
        if (ALIPAY.equals(way)) {
            String biz = Reply.GSON.toJson(map("out_trade_no", number, "total_amount", money(money),
                    "subject", subject, "product_code", "QUICK_MSECURITY_PAY"));
            String content = "app_id=" + ALIPAY_APP_ID + "&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(now(), StandardCharsets.UTF_8) + "&version=1.0";
            // The sign here is a plain SHA-256 hex digest of the string. Alipay's RSA2 sign is
            // instead an RSA signature over SHA-256, made with the app's private key and
            // Base64-encoded.
            return map("alipay", content + "&sign=" + digest("SHA-256", content));
        }
        String nonce = store.randomHex(32);
        // The prepay id is made up locally here. WeChat Pay issues a prepay id only through its
        // unified order request.
        String prepayId = "wx" + store.randomHex(30);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String signed = "appid=YOUR_WECHAT_APP_ID&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + WECHAT_PARTNER_ID
                + "&prepayid=" + prepayId + "&timestamp=" + timestamp + "&key=" + WECHAT_PAY_KEY;
        return map("wxpay", map("noncestr", nonce, "partnerid", WECHAT_PARTNER_ID, "prepayid", prepayId,
                "sign", digest("MD5", signed).toUpperCase(), "timestamp", timestamp));
    }

    private static String digest(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A SKU out of stock is published to the snatch hall: an order of type "2" for num of it with
     * the service charge the user offers, waiting for payment; SubmitOrder{orderId}.
     */
    private Object publishSnatch(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.Sku sku = store.sku(req.require("productSkuId", "商品规格不存在"));
        if (sku == null) {
            throw new ApiError("商品规格不存在");
        }
        BigDecimal charge = amount(req, "serviceCharge", "请输入正确的服务费金额");
        if (charge.signum() <= 0) {
            throw new ApiError("请输入正确的服务费金额");
        }
        int num = req.intParam("num", 0);
        if (num < 1) {
            throw new ApiError("请选择数量");
        }
        Store.Order order = newOrder(user, "2");
        order.serviceCharge = money(charge);
        Store.OrderLine line = new Store.OrderLine();
        line.skuId = sku.id;
        line.num = num;
        line.price = unitPrice(user, sku);
        order.lines.add(line);
        store.orders.add(order);
        return map("orderId", order.id);
    }

    /** An unpaid snatch order is dropped. */
    private Object closeSnatch(Request req) throws ApiError {
        Store.User user = store.auth(req);
        unpaid(req, user, "2").deleted = true;
        return null;
    }

    /**
     * An order waiting for payment, shipping or a snatcher is cancelled with a reason: what was
     * paid goes back to the balance, the stock and the coupon come back.
     */
    private Object cancel(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.Order order = order(req, user, "orderId");
        String reason = req.require("cancelReason", "请选择一个取消原因");
        if (!"0".equals(order.status) && !"1".equals(order.status) && !"2".equals(order.status)) {
            throw new ApiError("当前订单不能取消");
        }
        if (order.paidMoney != null) {
            changeBalance(user, dec(order.paidMoney), "3", order.id);
        }
        if ("1".equals(order.type)) {
            for (Store.OrderLine line : order.lines) {
                store.sku(line.skuId).stock += line.num;
            }
        }
        releaseCoupon(order);
        order.status = "7";
        order.cancelReason = reason;
        orderCancelled(order);
        return null;
    }

    /** OrderItem: orderStatus 0 → all, else that status; newest first, paged. */
    private Object orders(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String status = req.text("orderStatus");
        List<Store.Order> found = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (o.userId.equals(user.id) && !o.deleted && (status.isEmpty() || "0".equals(status) || status.equals(o.status))) {
                found.add(o);
            }
        }
        found.sort((a, b) -> Long.compare(Long.parseLong(b.id), Long.parseLong(a.id)));
        return list(each(page(found, req), o -> map("freight", money(freight(o)), "id", o.id,
                "orderDetailList", each(o.lines, this::good), "orderStatus", o.status,
                "toatlNum", String.valueOf(itemCount(o)), "totalPrice", money(orderTotal(o)), "type", o.type)));
    }

    /** OrderDetail (also of an order the user snatched); payType "" while unpaid. */
    private Object detail(Request req) throws ApiError {
        Store.Order o = visibleOrder(req, store.auth(req), "orderId");
        String freight = money(freight(o));
        return map("address", o.address, "createTime", o.createTime, "freight", freight,
                "goodsTotalMemberPrice", money(goodsTotal(o)), "id", o.id, "name", o.name,
                "order", map("cancelReason", o.cancelReason, "couponMoney", o.couponMoney, "freight", freight,
                        "giftIntegral", giftIntegral(o), "type", o.type),
                "orderDetails", each(o.lines, this::good), "orderTotalPrice", money(orderTotal(o)),
                "payType", o.payType == null ? "" : o.payType, "phone", o.phone, "remark", o.remark, "state", o.status);
    }

    private Object delete(Request req) throws ApiError {
        Store.Order order = order(req, store.auth(req), "orderId");
        if (!"5".equals(order.status) && !"7".equals(order.status)) {
            throw new ApiError("当前订单不能删除");
        }
        order.deleted = true;
        return null;
    }

    /** A shipped order is received: done, and its goods may now ask for after-sale. */
    private Object confirmReceipt(Request req) throws ApiError {
        Store.Order order = order(req, store.auth(req), "orderId");
        if (!"3".equals(order.status)) {
            throw new ApiError("订单未发货，不能确认收货");
        }
        order.status = "5";
        for (Store.OrderLine line : order.lines) {
            line.state = "1";
        }
        orderReceived(order);
        return null;
    }
}
