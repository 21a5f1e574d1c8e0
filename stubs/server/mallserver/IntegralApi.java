/*
 * Stands in for the mall server's points mall API (/api/integralProduct/*): the points goods with
 * the user's points, a good's detail, exchanging one (points and pay password; it becomes a
 * points order waiting for shipping), the exchange records, a points order's detail and the
 * points records. A points good is a product whose SKU prices are points.
 */
package mallserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IntegralApi extends ShopApi {
    /** 备注最多字数 */
    private static final int REMARK_SIZE = 100;

    public IntegralApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/integralProduct/jumpIntegralHome", this::goods)
                .add("/api/integralProduct/doGetIntegralDetail", this::records)
                .add("/api/integralProduct/doGetIntegralProductDetail", this::detail)
                .add("/api/integralProduct/exchangeIntegralProduct", "兑换成功", this::exchange)
                .add("/api/integralProduct/doGetIntegralOrderList", this::orders)
                .add("/api/IntegralOrderApi/doGetIntegralOrderDetail", this::orderDetail);
    }

    /** IntegralCommodityList{list: [{id, image, integral, name}], userIntegral}, paged. */
    private Object goods(Request req) throws ApiError {
        Store.User user = store.auth(req);
        List<Store.Product> found = new ArrayList<>();
        for (Store.Product p : store.products) {
            if (p.integral != null) {
                found.add(p);
            }
        }
        return map("list", each(page(found, req), p -> map("id", p.id, "image", store.url(p.image),
                "integral", p.integral, "name", p.proName)), "userIntegral", String.valueOf(user.integral));
    }

    /** IntegralRecord{integral, time, type}, newest first, paged. */
    private Object records(Request req) throws ApiError {
        Store.User user = store.auth(req);
        List<Store.IntegralRecord> found = new ArrayList<>();
        for (int i = store.integralRecords.size() - 1; i >= 0; i--) {
            Store.IntegralRecord r = store.integralRecords.get(i);
            if (r.userId.equals(user.id)) {
                found.add(r);
            }
        }
        found.sort((a, b) -> b.time.compareTo(a.time));
        return list(each(page(found, req), r -> map("integral", String.valueOf(r.integral), "time", r.time,
                "type", r.type)));
    }

    private Store.Product good(String id) throws ApiError {
        Store.Product p = store.product(id);
        if (p == null || p.integral == null) {
            throw new ApiError("积分商品不存在");
        }
        return p;
    }

    /** IntegralCommodityDetail: images comma-joined, list = specification name → its values comma-joined. */
    private Object detail(Request req) throws ApiError {
        store.auth(req);
        Store.Product p = good(req.require("productId", "积分商品不存在"));
        List<String> images = new ArrayList<>();
        for (String image : p.images) {
            images.add(store.url(image));
        }
        Map<String, String> specs = new LinkedHashMap<>();
        for (Store.Spec spec : p.specs) {
            specs.put(spec.name, String.join(",", spec.values));
        }
        return map("details", p.details, "images", String.join(",", images), "integral", p.integral, "list", specs,
                "proName", p.proName, "salesVolum", String.valueOf(p.salesVolume));
    }

    /**
     * skuId of a points good, skuNum within its stock, orderTotalPrice = its points × skuNum (at
     * most the user's points), the address (shoppingAddress, name, phone), after the pay password
     * was checked: the points are taken and a points order waits for shipping.
     */
    private Object exchange(Request req) throws ApiError {
        Store.User user = authAs(req, "buyId");
        String address = req.require("shoppingAddress", "请选择收货地址");
        String name = req.require("name", "请选择收货地址");
        String phone = req.require("phone", "请选择收货地址");
        Store.Sku sku = store.sku(req.require("skuId", "请先选择属性"));
        if (sku == null) {
            throw new ApiError("商品规格不存在");
        }
        Store.Product p = good(store.productOfSku(sku.id).id);
        int num = req.intParam("skuNum", 0);
        if (num < 1) {
            throw new ApiError("请选择兑换数量");
        }
        if (num > sku.stock) {
            throw new ApiError("库存不足");
        }
        int total = Integer.parseInt(sku.price) * num;
        if (req.intParam("orderTotalPrice", -1) != total) {
            throw new ApiError("兑换积分有误，请刷新后重试");
        }
        String remark = req.text("remark");
        if (remark.length() > REMARK_SIZE) {
            throw new ApiError("备注最多" + REMARK_SIZE + "字");
        }
        if (user.integral < total) {
            throw new ApiError("积分不足");
        }
        usePayPasswordCheck(user);
        Store.Order order = new Store.Order();
        order.id = store.newId();
        order.userId = user.id;
        order.type = "3";
        order.status = "2";
        order.createTime = now();
        Store.OrderLine line = new Store.OrderLine();
        line.skuId = sku.id;
        line.num = num;
        line.price = sku.price;
        order.lines.add(line);
        order.name = name;
        order.phone = phone;
        order.address = address;
        order.remark = remark.isEmpty() ? null : remark;
        order.paidMoney = String.valueOf(total);
        store.integralOrders.add(order);
        sku.stock -= num;
        p.salesVolume += num;
        changeIntegral(user, -total, "2");
        return null;
    }

    /** The points (an integer) of an order line, of the whole line. */
    private static int points(Store.OrderLine line) {
        return Integer.parseInt(line.price) * line.num;
    }

    /** ExchangeRecord{id, orderDetail{detail, skuImg, skuName, skuNum}, orderStatus, totalPrice}, newest first, paged. */
    private Object orders(Request req) throws ApiError {
        Store.User user = authAs(req, "buyId");
        List<Store.Order> found = new ArrayList<>();
        for (int i = store.integralOrders.size() - 1; i >= 0; i--) {
            Store.Order o = store.integralOrders.get(i);
            if (o.userId.equals(user.id)) {
                found.add(o);
            }
        }
        return list(each(page(found, req), o -> {
            Store.OrderLine line = o.lines.get(0);
            Store.Product p = store.productOfSku(line.skuId);
            Store.Sku sku = store.sku(line.skuId);
            return map("buyName", o.name, "id", o.id, "orderDetail", map("detail", specText(p, sku),
                    "skuImg", store.url(sku.image), "skuName", p.proName, "skuNum", String.valueOf(line.num)),
                    "orderStatus", o.status, "toatlNum", String.valueOf(itemCount(o)),
                    "totalPrice", String.valueOf(points(line)));
        }));
    }

    /** IntegralOrderDetail of the user's points order (param id); prices in points. */
    private Object orderDetail(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String id = req.require("id", "订单不存在");
        for (Store.Order o : store.integralOrders) {
            if (o.id.equals(id) && o.userId.equals(user.id)) {
                int total = 0;
                for (Store.OrderLine line : o.lines) {
                    total += points(line);
                }
                return map("address", o.address, "createTime", o.createTime, "id", o.id, "name", o.name,
                        "orderDetails", each(o.lines, line -> {
                            Store.Product p = store.productOfSku(line.skuId);
                            Store.Sku sku = store.sku(line.skuId);
                            return map("detail", specText(p, sku), "skuImg", store.url(sku.image), "skuName", p.proName,
                                    "skuNum", String.valueOf(line.num), "skuUnitPrice", line.price,
                                    "totalPrice", String.valueOf(points(line)));
                        }),
                        "orderTotalPrice", String.valueOf(total), "phone", o.phone, "remark", o.remark, "state", o.status);
            }
        }
        throw new ApiError("订单不存在");
    }
}
