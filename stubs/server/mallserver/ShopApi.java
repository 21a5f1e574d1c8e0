/*
 * Stands in for what the mall server's shopping areas share (commodity detail, cart, orders,
 * after-sale, addresses): prices, money, specification texts, the order's lines and totals, and
 * finding the signed-in user's own records.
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
}
