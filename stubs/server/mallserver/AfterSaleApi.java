/*
 * Stands in for the mall server's after-sale API: the refund reasons, applying for a good of a
 * received order, the applications by tab, their detail, cancelling and deleting one, the return
 * waybill with its logistics company, and the return's logistics trace.
 */
package mallserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AfterSaleApi extends ShopApi {
    /** doGetAfterSaleOrder types → the states they list */
    private static final Map<String, List<String>> TABS = Map.of(
            "1", List.of("1"),
            "2", List.of("3", "7", "4"),
            "3", List.of("5"),
            "4", List.of("2", "6"));

    public AfterSaleApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/apiHome/doGetAfterSaleSetting", req -> {
                    store.auth(req);
                    return list(each(store.refundReasons, r -> map("detail", r)));
                })
                .add("/api/orderApi/doGetExpress", req -> {
                    store.auth(req);
                    return list(each(store.logisticsCompanies, c -> map("code", c.code, "name", c.name)));
                })
                .add("/api/orderApi/afterSaleOrder", "提交成功", this::apply)
                .add("/api/orderApi/doGetAfterSaleOrder", this::applications)
                .add("/api/orderApi/doGetAfterSaleDetailTwo", this::detail)
                .add("/api/orderApi/cancelAfterSaleOrder", "已撤销申请", this::cancel)
                .add("/api/orderApi/deleteAfterSaleNumber", "删除成功", this::delete)
                .add("/api/orderApi/fillAfterSaleNumber", "提交成功", this::fillWaybill)
                .add("/api/snatchHall/doGetAfterSaleOrderLogistics", req -> logisticsInfo(readable(req, store.auth(req)).trace));
    }

    /** The user's application (param id), else refused. */
    private Store.AfterSale application(Request req, Store.User user) throws ApiError {
        String id = req.require("id", "售后单不存在");
        for (Store.AfterSale a : store.afterSales) {
            if (a.id.equals(id) && a.userId.equals(user.id) && !a.deleted) {
                return a;
            }
        }
        throw new ApiError("售后单不存在");
    }

    /** An application the user may read (param id): their own, or one on an order they snatched. */
    private Store.AfterSale readable(Request req, Store.User user) throws ApiError {
        Store.AfterSale a = snatchedApplication(req.text("id"), user);
        return a != null ? a : application(req, user);
    }

    /** Returns of a snatched order go to the snatcher's default address, others to the after-sale centre. */
    private Store.ReturnAddress returnAddressOf(Store.AfterSale a) {
        Store.Order order = orderOf(a);
        Store.User snatcher = order.snatcherId == null ? null : store.userById(order.snatcherId);
        Store.Address home = snatcher == null ? null : defaultAddress(snatcher);
        if (home == null) {
            return store.returnAddress;
        }
        Store.ReturnAddress to = new Store.ReturnAddress();
        to.name = home.name;
        to.phone = home.phone;
        to.address = fullAddress(home);
        return to;
    }

    /**
     * orderId + skuName + skuSpecs name the good of a received order (one that may still ask for
     * after-sale); skuNum at most its count; refundReason one of the reasons; images the uploaded
     * vouchers, comma-joined.
     */
    private Object apply(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.Order order = order(req, user, "orderId");
        String name = req.require("skuName", "商品不存在");
        String specs = req.text("skuSpecs");
        Store.OrderLine line = null;
        for (Store.OrderLine l : order.lines) {
            Store.Product p = store.productOfSku(l.skuId);
            if (p.proName.equals(name) && specText(p, store.sku(l.skuId)).equals(specs)) {
                line = l;
            }
        }
        if (line == null) {
            throw new ApiError("订单中没有该商品");
        }
        if (!"1".equals(line.state) || (!"5".equals(order.status) && !"6".equals(order.status))) {
            throw new ApiError("该商品不能申请售后");
        }
        int num = req.intParam("skuNum", line.num);
        if (num < 1 || num > line.num) {
            throw new ApiError("售后数量有误");
        }
        String reason = req.require("refundReason", "请选择退款原因");
        if (!store.refundReasons.contains(reason)) {
            throw new ApiError("请选择退款原因");
        }
        Store.AfterSale a = new Store.AfterSale();
        a.id = store.newId();
        a.userId = user.id;
        a.orderId = order.id;
        a.skuId = line.skuId;
        a.num = num;
        a.refundReason = reason;
        a.problem = req.text("problem");
        a.images = req.text("images");
        a.createTime = now();
        store.afterSales.add(a);
        line.state = "2";
        settle(order);
        return null;
    }

    /** OrderAfterSaleItem{examineStatus, goods, orderId = the application's id}; newest first, paged. */
    private Object applications(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String type = req.text("type");
        List<String> states = TABS.get(type);
        if (states == null && !type.isEmpty() && !"0".equals(type)) {
            throw new ApiError("售后类型错误");
        }
        List<Store.AfterSale> found = new ArrayList<>();
        for (Store.AfterSale a : store.afterSales) {
            if (a.userId.equals(user.id) && !a.deleted && (states == null || states.contains(a.state))) {
                found.add(a);
            }
        }
        found.sort((a, b) -> Long.compare(Long.parseLong(b.id), Long.parseLong(a.id)));
        return list(each(page(found, req), a -> {
            Map<String, Object> good = good(lineOf(a));
            good.put("skuNum", String.valueOf(a.num));
            return map("examineStatus", a.state, "goods", good, "orderId", a.id);
        }));
    }

    /** RefundOrderDetail; problem is "" when none was given. */
    private Object detail(Request req) throws ApiError {
        Store.AfterSale a = readable(req, store.auth(req));
        Store.OrderLine line = lineOf(a);
        Store.Product p = store.productOfSku(line.skuId);
        Store.Sku sku = store.sku(line.skuId);
        String price = money(dec(line.price).multiply(java.math.BigDecimal.valueOf(a.num)));
        Store.ReturnAddress to = returnAddressOf(a);
        return map("address", to.address, "afterId", a.id, "createTime", a.createTime, "examineRemark", a.examineRemark,
                "goodsPrice", price, "images", a.images, "problem", a.problem == null ? "" : a.problem,
                "returnName", to.name, "returnPhone", to.phone, "returnPrice", price, "skuImg", store.url(sku.image),
                "skuName", p.proName, "skuNum", String.valueOf(a.num), "skuSpecs", specText(p, sku), "state", a.state);
    }

    /** Under review or waiting for the return: withdrawn, and the good may apply again. */
    private Object cancel(Request req) throws ApiError {
        Store.AfterSale a = application(req, store.auth(req));
        if (!"1".equals(a.state) && !"3".equals(a.state)) {
            throw new ApiError("当前售后单不能撤销");
        }
        a.state = "6";
        lineOf(a).state = "1";
        settle(orderOf(a));
        return null;
    }

    /** Only a closed one (refused, done or cancelled) can be deleted. */
    private Object delete(Request req) throws ApiError {
        Store.AfterSale a = application(req, store.auth(req));
        if (!"2".equals(a.state) && !"5".equals(a.state) && !"6".equals(a.state)) {
            throw new ApiError("当前售后单不能删除");
        }
        a.deleted = true;
        return null;
    }

    /** The return's waybill: logisticsCode a known company, logisticsNumber given; now returning. */
    private Object fillWaybill(Request req) throws ApiError {
        Store.AfterSale a = application(req, store.auth(req));
        if (!"3".equals(a.state)) {
            throw new ApiError("当前售后单不能填写退货单号");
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
        a.logistics = company.name;
        a.logisticsCode = company.code;
        a.logisticsNumber = number;
        a.state = "7";
        a.trace.add(0, trace("【" + company.name + "】买家已寄出退货，运单号：" + number, now()));
        return null;
    }
}
