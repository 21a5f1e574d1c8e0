/*
 * Stands in for what the mall server's shopping areas share (commodity detail, cart, orders,
 * after-sale, addresses): prices, money, specification texts, the order's lines and totals,
 * finding the signed-in user's own records, messages, and what follows an order's payment,
 * receipt or cancellation (commissions, points, the snatcher's stock and income).
 */
package mallserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ShopApi extends Api {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** 仍在处理中的售后 */
    private static final List<String> ACTIVE = List.of("1", "3", "4", "7");
    /** 分成（直属上级）与培育奖（上级的上级）占商品金额的比例 */
    private static final BigDecimal SHARE_RATE = new BigDecimal("0.10");
    private static final BigDecimal CULTIVATE_RATE = new BigDecimal("0.05");

    protected ShopApi(Store store) {
        super(store);
    }

    /** yyyy-MM-dd HH:mm:ss */
    protected static String now() {
        return LocalDateTime.now().format(TIME);
    }

    protected static BigDecimal dec(String value) {
        return value == null || value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    /** "12.30" */
    protected static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** An amount param: a number of at most 2 decimals, at least 0; refused with msg otherwise. */
    protected static BigDecimal amount(Request req, String name, String msg) throws ApiError {
        String v = req.require(name, msg);
        if (!v.matches("\\d+(\\.\\d{1,2})?")) {
            throw new ApiError(msg);
        }
        return new BigDecimal(v);
    }

    /** The price the user pays for a SKU: agents (level > 0) pay the member price. */
    protected static String unitPrice(Store.User user, Store.Sku sku) {
        return "0".equals(user.level) ? sku.price : sku.memberPrice;
    }

    /** "颜色：白色 容量：350ml" */
    protected static String specText(Store.Product p, Store.Sku sku) {
        List<String> parts = new ArrayList<>();
        for (int i = 0; i < p.specs.size() && i < sku.vals.size(); i++) {
            parts.add(p.specs.get(i).name + "：" + sku.vals.get(i));
        }
        return String.join(" ", parts);
    }

    /** OrderGood{detail, skuImg, skuName, skuNum, skuUnitPrice, state} */
    protected Map<String, Object> good(Store.OrderLine line) {
        Store.Product p = store.productOfSku(line.skuId);
        Store.Sku sku = store.sku(line.skuId);
        return map("detail", specText(p, sku), "skuImg", store.url(sku.image), "skuName", p.proName,
                "skuNum", String.valueOf(line.num), "skuUnitPrice", line.price, "state", line.state);
    }

    protected static BigDecimal goodsTotal(Store.Order order) {
        BigDecimal total = BigDecimal.ZERO;
        for (Store.OrderLine line : order.lines) {
            total = total.add(dec(line.price).multiply(BigDecimal.valueOf(line.num)));
        }
        return total;
    }

    /** 运费（抢单订单为服务费） */
    protected static BigDecimal freight(Store.Order order) {
        return "2".equals(order.type) ? dec(order.serviceCharge) : dec(order.freight);
    }

    /** goods + freight - coupon */
    protected static BigDecimal orderTotal(Store.Order order) {
        return goodsTotal(order).add(freight(order)).subtract(dec(order.couponMoney));
    }

    /** 赠送积分：普通订单按商品金额每元1分，抢单订单不送 */
    protected static String giftIntegral(Store.Order order) {
        return "2".equals(order.type) ? "0" : String.valueOf(goodsTotal(order).intValue());
    }

    protected static int itemCount(Store.Order order) {
        int n = 0;
        for (Store.OrderLine line : order.lines) {
            n += line.num;
        }
        return n;
    }

    /** The user's order named by param key (not deleted), else refused. */
    protected Store.Order order(Request req, Store.User user, String key) throws ApiError {
        String id = req.require(key, "订单不存在");
        for (Store.Order o : store.orders) {
            if (o.id.equals(id) && o.userId.equals(user.id) && !o.deleted) {
                return o;
            }
        }
        throw new ApiError("订单不存在");
    }

    protected Store.Address address(Store.User user, String id) throws ApiError {
        for (Store.Address a : store.addresses) {
            if (a.id.equals(id) && a.userId.equals(user.id)) {
                return a;
            }
        }
        throw new ApiError("收货地址不存在");
    }

    protected Store.Address defaultAddress(Store.User user) {
        for (Store.Address a : store.addresses) {
            if (a.userId.equals(user.id) && "1".equals(a.isDefault)) {
                return a;
            }
        }
        return null;
    }

    /** 省市区名 + 详细地址 */
    protected String fullAddress(Store.Address a) {
        StringBuilder sb = new StringBuilder();
        for (String id : new String[]{a.province, a.city, a.region}) {
            Store.Area area = store.area(id);
            if (area != null) {
                sb.append(area.name);
            }
        }
        return sb.append(a.address).toString();
    }

    /** Puts the address on the order. */
    protected void shipTo(Store.Order order, Store.Address a) {
        order.name = a.name;
        order.phone = a.phone;
        order.address = fullAddress(a);
        order.region = a.region;
        order.receivingId = a.id;
    }

    /** Adds money to (or, negative, takes it from) the user's balance and records it. */
    protected void changeBalance(Store.User user, BigDecimal change, String type, String number) {
        user.balance = money(dec(user.balance).add(change));
        Store.Transaction t = new Store.Transaction();
        t.userId = user.id;
        t.type = type;
        t.number = number;
        t.price = money(change.abs());
        t.state = "1";
        t.createTime = now();
        store.transactions.add(t);
    }

    protected static Store.Trace trace(String station, String time) {
        Store.Trace t = new Store.Trace();
        t.acceptStation = station;
        t.acceptTime = time;
        return t;
    }

    /** LogisticsInfo{logisticsList: [{acceptStation, acceptTime}]} */
    protected static Map<String, Object> logisticsInfo(List<Store.Trace> trace) {
        return map("logisticsList", each(trace, t -> map("acceptStation", t.acceptStation, "acceptTime", t.acceptTime)));
    }

    /** An order the user may read (param key): their own, one they snatched, or their points order. */
    protected Store.Order visibleOrder(Request req, Store.User user, String key) throws ApiError {
        String id = req.require(key, "订单不存在");
        for (Store.Order o : store.orders) {
            if (o.id.equals(id) && ((o.userId.equals(user.id) && !o.deleted) || user.id.equals(o.snatcherId))) {
                return o;
            }
        }
        for (Store.Order o : store.integralOrders) {
            if (o.id.equals(id) && o.userId.equals(user.id)) {
                return o;
            }
        }
        throw new ApiError("订单不存在");
    }

    protected Store.Order orderOf(Store.AfterSale a) {
        for (Store.Order o : store.orders) {
            if (o.id.equals(a.orderId)) {
                return o;
            }
        }
        throw new IllegalStateException("after-sale " + a.id + " without its order");
    }

    protected Store.OrderLine lineOf(Store.AfterSale a) {
        for (Store.OrderLine line : orderOf(a).lines) {
            if (line.skuId.equals(a.skuId)) {
                return line;
            }
        }
        throw new IllegalStateException("after-sale " + a.id + " without its good");
    }

    /** The after-sale application with that id on an order the user snatched, else null. */
    protected Store.AfterSale snatchedApplication(String id, Store.User user) {
        for (Store.AfterSale a : store.afterSales) {
            if (a.id.equals(id) && user.id.equals(orderOf(a).snatcherId)) {
                return a;
            }
        }
        return null;
    }

    /** The order is in after-sale while one of its applications is being handled, else done. */
    protected void settle(Store.Order order) {
        boolean active = false;
        for (Store.AfterSale a : store.afterSales) {
            active |= a.orderId.equals(order.id) && ACTIVE.contains(a.state);
        }
        order.status = active ? "6" : "5";
    }

    /** The signed-in user, who must be the one named by param key (a user id) when it is sent. */
    protected Store.User authAs(Request req, String key) throws ApiError {
        Store.User user = store.auth(req);
        if (!req.text(key).isEmpty() && !req.text(key).equals(user.id)) {
            throw new ApiError(ApiError.TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return user;
    }

    /** Uses up the user's pay password check (passwordVerification), refused when there was none. */
    protected void usePayPasswordCheck(Store.User user) throws ApiError {
        Long checked = store.payPasswordChecked.remove(user.id);
        if (checked == null || checked < System.currentTimeMillis()) {
            throw new ApiError("请先输入支付密码");
        }
    }

    /** 代理等级名称 */
    protected String levelName(String level) {
        for (Store.AgentLevel l : store.agentLevels) {
            if (l.level.equals(level)) {
                return l.levelName;
            }
        }
        return null;
    }

    /** A message to the user: type "1" 系统, "2" 订单, "3" 佣金. */
    protected void message(Store.User user, String type, String title, String detail) {
        Store.Message m = new Store.Message();
        m.userId = user.id;
        m.type = type;
        m.title = title;
        m.detail = detail;
        m.time = now();
        store.messages.add(m);
    }

    /** Adds points to (or, negative, takes them from) the user and records it: type "1" 购物, "2" 兑换. */
    protected void changeIntegral(Store.User user, int change, String type) {
        user.integral += change;
        Store.IntegralRecord r = new Store.IntegralRecord();
        r.userId = user.id;
        r.type = type;
        r.integral = Math.abs(change);
        r.time = now();
        store.integralRecords.add(r);
    }

    /** The user's inviter when that one is an agent, else null. */
    protected Store.User agentInviter(Store.User user) {
        Store.User inviter = user.inviterPhone == null ? null : store.userByPhone(user.inviterPhone);
        return inviter != null && !"0".equals(inviter.level) ? inviter : null;
    }

    private Store.Achievement achieve(Store.User user, Store.Order order, String type, BigDecimal sales, BigDecimal profit) {
        Store.Achievement a = new Store.Achievement();
        a.userId = user.id;
        a.orderId = order.id;
        a.type = type;
        a.salesVolume = money(sales);
        a.profit = money(profit);
        a.createTime = now();
        store.achievements.add(a);
        return a;
    }

    /** Credits an achievement: its profit goes to the earner's withdrawable balance. */
    private void credit(Store.Achievement a) {
        Store.User user = store.userById(a.userId);
        a.state = "1";
        user.walletBalance = money(dec(user.walletBalance).add(dec(a.profit)));
        message(user, "3", "收益到账", "订单" + a.orderId + "的收益￥" + a.profit + "已到账，可在钱包中提现");
    }

    /** A normal order was paid: the buyer's agent inviter (分成) and theirs (培育奖) earn, credited on receipt. */
    protected void orderPaid(Store.Order order) {
        if (!"1".equals(order.type)) {
            return;
        }
        BigDecimal goods = goodsTotal(order);
        Store.User inviter = agentInviter(store.userById(order.userId));
        if (inviter != null) {
            achieve(inviter, order, "2", goods, goods.multiply(SHARE_RATE));
            Store.User second = agentInviter(inviter);
            if (second != null) {
                achieve(second, order, "3", goods, goods.multiply(CULTIVATE_RATE));
            }
        }
    }

    /**
     * An order was received: the buyer gets its gift points, the pending commissions are credited;
     * the snatcher of a snatch order is paid what the buyer paid (自销, the service charge as profit).
     */
    protected void orderReceived(Store.Order order) {
        int points = Integer.parseInt(giftIntegral(order));
        if (points > 0) {
            changeIntegral(store.userById(order.userId), points, "1");
        }
        for (Store.Achievement a : store.achievements) {
            if (a.orderId.equals(order.id) && "0".equals(a.state)) {
                credit(a);
            }
        }
        if (order.snatcherId != null) {
            Store.User snatcher = store.userById(order.snatcherId);
            snatcher.walletBalance = money(dec(snatcher.walletBalance).add(goodsTotal(order)));
            credit(achieve(snatcher, order, "1", goodsTotal(order), freight(order)));
        }
    }

    /** An order was cancelled: its pending commissions lapse and a snatcher's reserved stock goes back. */
    protected void orderCancelled(Store.Order order) {
        store.achievements.removeIf(a -> a.orderId.equals(order.id) && "0".equals(a.state));
        if (order.snatcherId != null) {
            for (Store.OrderLine line : order.lines) {
                stock(store.userById(order.snatcherId), line.skuId).num += line.num;
            }
        }
    }

    /** The user's warehouse row of a SKU, or null. */
    protected Store.StorageItem stockRow(Store.User user, String skuId) {
        for (Store.StorageItem item : store.storage) {
            if (item.userId.equals(user.id) && item.skuId.equals(skuId)) {
                return item;
            }
        }
        return null;
    }

    /** The user's warehouse row of a SKU, made (empty) when there is none. */
    protected Store.StorageItem stock(Store.User user, String skuId) {
        Store.StorageItem item = stockRow(user, skuId);
        if (item != null) {
            return item;
        }
        item = new Store.StorageItem();
        item.id = store.newId();
        item.userId = user.id;
        item.skuId = skuId;
        store.storage.add(item);
        return item;
    }
}
