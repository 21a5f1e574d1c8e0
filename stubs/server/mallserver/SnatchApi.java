/*
 * Stands in for the mall server's snatch hall API (/api/snatchHall/*): the published snatch
 * orders of other users, snatching one (an agent with the SKU in stock in their warehouse; it is
 * then theirs to ship), the user's snatched and published orders, closing a snatched order,
 * shipping it with a waybill, and the after-sale applications on snatched orders (also listed as
 * the warehouse's refund orders): agree, refuse, receive the returned goods (the buyer is refunded).
 */
package mallserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SnatchApi extends ShopApi {
    /** selectPlaceOrder types */
    private static final String SNATCHED = "1";
    private static final String PUBLISHED = "2";
    /** 售后审核 */
    private static final String AGREE = "3";
    private static final String REFUSE = "2";

    public SnatchApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/snatchHall/selectAllSnatchHall", this::hall)
                .add("/api/snatchHall/grabSheetOrder", "抢单成功", this::grab)
                .add("/api/snatchHall/selectPlaceOrder", this::mine)
                .add("/api/snatchHall/sellerCloseOrder", "订单已取消", this::close)
                .add("/api/snatchHall/confirmationOfDelivery2", "发货成功", this::ship)
                .add("/api/snatchHall/doGetSnatchHallAfterSaleOrderList", this::afterSales)
                .add("/api/snatchHall/snatchHallAfterExamine", "操作成功", this::examine)
                .add("/api/snatchHall/snatchHallAfterReceivingGoods", "确认收货成功", this::receiveReturn)
                .add("/api/snatchHall/selectReturnOrder", this::refundOrders)
                .add("/api/snatchHall/returnOrderExamine", "操作成功", this::examine);
    }

    /** The province's name of an order's district. */
    private String province(Store.Order order) {
        Store.Area a = order.region == null ? null : store.area(order.region);
        while (a != null && !"0".equals(a.parentId)) {
            a = store.area(a.parentId);
        }
        return a == null ? "" : a.name;
    }

    /** Published (paid, not yet snatched) snatch orders of other users whose product holds queryKey; newest first, paged. */
    private Object hall(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String key = req.text("queryKey");
        List<Store.Order> found = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if ("2".equals(o.type) && "0".equals(o.status) && !o.deleted && !o.userId.equals(user.id)
                    && store.productOfSku(o.lines.get(0).skuId).proName.contains(key)) {
                found.add(o);
            }
        }
        found.sort((a, b) -> Long.compare(Long.parseLong(b.id), Long.parseLong(a.id)));
        return list(each(page(found, req), o -> {
            Store.OrderLine line = o.lines.get(0);
            Store.Product p = store.productOfSku(line.skuId);
            Store.Sku sku = store.sku(line.skuId);
            Store.User owner = store.userById(o.userId);
            return map("detail", specText(p, sku), "id", o.id, "num", String.valueOf(line.num), "proName", p.proName,
                    "productId", p.id, "productSkuId", sku.id, "province", province(o), "serviceCharge", o.serviceCharge,
                    "skuImg", store.url(sku.image), "skuPrice", line.price, "userId", o.userId, "userName", owner.name);
        }));
    }

    /**
     * snatchId: a published order of another user; skuId and serviceCharge as it shows them. The
     * snatcher must be an agent with its count of the SKU in their warehouse, which is set aside.
     */
    private Object grab(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String id = req.require("snatchId", "抢单不存在");
        Store.Order order = null;
        for (Store.Order o : store.orders) {
            if (o.id.equals(id) && "2".equals(o.type) && !o.deleted) {
                order = o;
            }
        }
        if (order == null) {
            throw new ApiError("抢单不存在");
        }
        if (!"0".equals(order.status)) {
            throw new ApiError("该订单已被抢");
        }
        if (order.userId.equals(user.id)) {
            throw new ApiError("不能抢自己发布的订单");
        }
        Store.OrderLine line = order.lines.get(0);
        if (!line.skuId.equals(req.text("skuId")) || dec(order.serviceCharge).compareTo(amount(req, "serviceCharge", "服务费有误")) != 0) {
            throw new ApiError("订单信息已变更，请刷新后重试");
        }
        if ("0".equals(user.level)) {
            throw new ApiError("成为代理后才能抢单");
        }
        Store.StorageItem stock = stockRow(user, line.skuId);
        if (stock == null || stock.num < line.num) {
            throw new ApiError("仓库库存不足，请先添加商品到仓库");
        }
        stock.num -= line.num;
        order.snatcherId = user.id;
        order.status = "2";
        message(store.userById(order.userId), "2", "抢单已被接单", "您发布的订单" + order.id + "已被接单，等待发货");
        return null;
    }

    /** SnatchMinePublishOrder of an order (its first good). */
    private Map<String, Object> placeOrder(Store.Order o) {
        Store.OrderLine line = o.lines.get(0);
        Store.Product p = store.productOfSku(line.skuId);
        Store.Sku sku = store.sku(line.skuId);
        Map<String, Object> info = map("skuName", p.proName, "skuImg", store.url(sku.image), "skuOriginalPrice", sku.price,
                "skuNum", String.valueOf(line.num), "totalPrice", money(dec(line.price).multiply(BigDecimal.valueOf(line.num))),
                "subheading", p.subheading);
        String[] keys = {"classAVal", "classBVal", "classCVal", "classDVal"};
        for (int i = 0; i < keys.length && i < sku.vals.size(); i++) {
            info.put(keys[i], sku.vals.get(i));
        }
        return map("detailInfo", info, "freight", money(freight(o)), "goodsTotalMemberPrice", money(goodsTotal(o)),
                "id", o.id, "orderStatus", o.status);
    }

    /** type 1: the orders the user snatched (orderStatus 0 all, else that status); type 2: the user's published ones. Newest first, paged. */
    private Object mine(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String type = req.text("type");
        String status = req.text("orderStatus");
        if (!SNATCHED.equals(type) && !PUBLISHED.equals(type)) {
            throw new ApiError("订单类型错误");
        }
        List<Store.Order> found = new ArrayList<>();
        for (Store.Order o : store.orders) {
            boolean wanted = SNATCHED.equals(type)
                    ? user.id.equals(o.snatcherId) && (status.isEmpty() || "0".equals(status) || status.equals(o.status))
                    : "2".equals(o.type) && o.userId.equals(user.id) && !o.deleted;
            if (wanted) {
                found.add(o);
            }
        }
        found.sort((a, b) -> Long.compare(Long.parseLong(b.id), Long.parseLong(a.id)));
        return list(each(page(found, req), this::placeOrder));
    }

    /** An order the user snatched (param key), else refused. */
    private Store.Order snatched(Request req, Store.User user, String key) throws ApiError {
        String id = req.require(key, "订单不存在");
        for (Store.Order o : store.orders) {
            if (o.id.equals(id) && user.id.equals(o.snatcherId)) {
                return o;
            }
        }
        throw new ApiError("订单不存在");
    }

    /** The snatcher gives up an order not yet shipped: cancelled, the buyer refunded, the stock back in the warehouse. */
    private Object close(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.Order order = snatched(req, user, "orderId");
        if (!"2".equals(order.status)) {
            throw new ApiError("订单已发货，不能取消");
        }
        Store.User buyer = store.userById(order.userId);
        if (order.paidMoney != null) {
            changeBalance(buyer, dec(order.paidMoney), "3", order.id);
        }
        order.status = "7";
        order.cancelReason = "卖家取消订单";
        orderCancelled(order);
        message(buyer, "2", "订单已取消", "您的订单" + order.id + "已被卖家取消，货款已退回余额");
        return null;
    }

    /** logisticsCode: a known company; logisticsNumber: the waybill. The order waits for receipt. */
    private Object ship(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.Order order = snatched(req, user, "orderId");
        if (!"2".equals(order.status)) {
            throw new ApiError("订单不是待发货状态");
        }
        String code = req.require("logisticsCode", "请选择物流公司");
        Store.LogisticsCompany company = null;
        for (Store.LogisticsCompany c : store.logisticsCompanies) {
            if (c.code.equals(code)) {
                company = c;
            }
        }
        if (company == null) {
            throw new ApiError("请选择物流公司");
        }
        String number = req.require("logisticsNumber", "请输入物流单号");
        order.logistics.add(0, trace("【" + company.name + "】卖家已发货，运单号：" + number, now()));
        order.status = "3";
        message(store.userById(order.userId), "2", "订单已发货", "您的订单" + order.id + "已发货，" + company.name + "运单号：" + number);
        return null;
    }

    /** The after-sale applications on orders the user snatched, newest first. */
    private List<Store.AfterSale> applications(Store.User user) {
        List<Store.AfterSale> found = new ArrayList<>();
        for (Store.AfterSale a : store.afterSales) {
            if (user.id.equals(orderOf(a).snatcherId)) {
                found.add(a);
            }
        }
        found.sort((a, b) -> Long.compare(Long.parseLong(b.id), Long.parseLong(a.id)));
        return found;
    }

    private static BigDecimal refund(Store.AfterSale a, Store.OrderLine line) {
        return dec(line.price).multiply(BigDecimal.valueOf(a.num));
    }

    /** SnatchMineSaleAfter{detail, examineStatus (the application's state), freight, num, orderId = its id, orderTotalPrice, skuImg, skuName}, paged. */
    private Object afterSales(Request req) throws ApiError {
        Store.User user = store.auth(req);
        return list(each(page(applications(user), req), a -> {
            Store.Order order = orderOf(a);
            Store.OrderLine line = lineOf(a);
            Store.Product p = store.productOfSku(line.skuId);
            Store.Sku sku = store.sku(line.skuId);
            return map("detail", specText(p, sku), "examineStatus", a.state, "freight", money(freight(order)),
                    "num", String.valueOf(a.num), "orderId", a.id, "orderTotalPrice", money(refund(a, line)),
                    "skuImg", store.url(sku.image), "skuName", p.proName);
        }));
    }

    /**
     * WarehouseRefundOrder{id, skuImg, skuName, detail, num, returnPrice, examineStatus}: the same
     * applications (not withdrawn) with examineStatus 1 to review, 2 refused, 3 agreed; paged.
     */
    private Object refundOrders(Request req) throws ApiError {
        Store.User user = store.auth(req);
        List<Store.AfterSale> found = applications(user);
        found.removeIf(a -> "6".equals(a.state));
        return list(each(page(found, req), a -> {
            Store.OrderLine line = lineOf(a);
            Store.Product p = store.productOfSku(line.skuId);
            Store.Sku sku = store.sku(line.skuId);
            String status = "1".equals(a.state) || "2".equals(a.state) ? a.state : "3";
            return map("id", a.id, "skuImg", store.url(sku.image), "skuName", p.proName, "detail", specText(p, sku),
                    "num", String.valueOf(a.num), "returnPrice", money(refund(a, line)), "examineStatus", status);
        }));
    }

    private Store.AfterSale application(Request req, Store.User user) throws ApiError {
        Store.AfterSale a = snatchedApplication(req.require("id", "售后单不存在"), user);
        if (a == null) {
            throw new ApiError("售后单不存在");
        }
        return a;
    }

    /** examineStatus 3: agreed, the buyer returns the goods; 2: refused. Only one under review. */
    private Object examine(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.AfterSale a = application(req, user);
        if (!"1".equals(a.state)) {
            throw new ApiError("该售后申请已处理");
        }
        String status = req.text("examineStatus");
        if (AGREE.equals(status)) {
            a.state = "3";
        } else if (REFUSE.equals(status)) {
            a.state = "2";
            a.examineRemark = "卖家拒绝了您的售后申请";
        } else {
            throw new ApiError("审核状态错误");
        }
        settle(orderOf(a));
        message(store.userById(a.userId), "2", "售后审核结果", "您的售后申请" + a.id + (AGREE.equals(status)
                ? "已通过，请寄回商品并填写退货单号" : "未通过"));
        return null;
    }

    /** The returned goods arrived: back in the warehouse, the buyer refunded (from the snatcher's income); done. */
    private Object receiveReturn(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.AfterSale a = application(req, user);
        if (!"7".equals(a.state)) {
            throw new ApiError("买家尚未寄回商品");
        }
        BigDecimal refund = refund(a, lineOf(a));
        Store.User buyer = store.userById(a.userId);
        changeBalance(buyer, refund, "3", a.orderId);
        user.walletBalance = money(dec(user.walletBalance).subtract(refund));
        stock(user, a.skuId).num += a.num;
        a.state = "5";
        a.trace.add(0, trace("卖家已收到退货", now()));
        settle(orderOf(a));
        message(buyer, "2", "售后完成", "您的售后申请" + a.id + "已完成，退款￥" + money(refund) + "已退回余额");
        return null;
    }
}
