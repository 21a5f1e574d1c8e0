/*
 * Stands in for the mall server's agent warehouse API (the "mini storage", /api/snatchHall/*):
 * the products in the user's warehouse, the products they bought (which may be put in it) with
 * the specifications they bought, adding a bought SKU with its count, and a product's SKUs in the
 * warehouse: changing a count, deleting some. Snatch orders are shipped from this stock.
 */
package mallserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WarehouseApi extends ShopApi {

    public WarehouseApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/snatchHall/doGetMyMinStorage", this::warehouse)
                .add("/api/snatchHall/doGetMinStorageProductByMyOrder", this::bought)
                .add("/api/snatchHall/doGetMinStorageProductSpecifications", this::boughtSpecs)
                .add("/api/snatchHall/insertMinStorageSku", "添加成功", this::add)
                .add("/api/snatchHall/doGetMinStorageUpdate", this::skus)
                .add("/api/snatchHall/deleteMinStorageById", "删除成功", this::delete)
                .add("/api/snatchHall/updateMinStorageNumById", "修改成功", this::updateNum);
    }

    /** The SKUs the user bought: in their paid orders that were not cancelled. */
    private Set<String> boughtSkus(Store.User user) {
        Set<String> skus = new LinkedHashSet<>();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Store.Order o = store.orders.get(i);
            if (o.userId.equals(user.id) && o.paidMoney != null && !"7".equals(o.status)) {
                for (Store.OrderLine line : o.lines) {
                    skus.add(line.skuId);
                }
            }
        }
        return skus;
    }

    /** The distinct products of SKUs, in their order. */
    private List<Store.Product> productsOf(Iterable<String> skuIds) {
        Set<Store.Product> products = new LinkedHashSet<>();
        for (String skuId : skuIds) {
            products.add(store.productOfSku(skuId));
        }
        return new ArrayList<>(products);
    }

    private List<Store.StorageItem> rows(Store.User user) {
        List<Store.StorageItem> rows = new ArrayList<>();
        for (int i = store.storage.size() - 1; i >= 0; i--) {
            Store.StorageItem item = store.storage.get(i);
            if (item.userId.equals(user.id)) {
                rows.add(item);
            }
        }
        return rows;
    }

    /** WarehouseCommodity{price, productImage, productName, subheading, productId}: the products in the warehouse, paged. */
    private Object warehouse(Request req) throws ApiError {
        Store.User user = store.auth(req);
        List<String> skuIds = new ArrayList<>();
        for (Store.StorageItem item : rows(user)) {
            skuIds.add(item.skuId);
        }
        return list(each(page(productsOf(skuIds), req), p -> map("price", p.memberPrice,
                "productImage", store.url(p.image), "productName", p.proName, "subheading", p.subheading,
                "productId", p.id)));
    }

    /** WarehouseCanChooseCommodity{image, name, price, subheading, productId}: the products bought, paged. */
    private Object bought(Request req) throws ApiError {
        Store.User user = store.auth(req);
        return list(each(page(productsOf(boughtSkus(user)), req), p -> map("image", store.url(p.image),
                "name", p.proName, "price", p.memberPrice, "subheading", p.subheading, "productId", p.id)));
    }

    /** CommoditySpecificationList{list: specification name → the values of the SKUs bought, comma-joined}. */
    private Object boughtSpecs(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.Product p = store.product(req.require("productId", "商品不存在"));
        if (p == null) {
            throw new ApiError("商品不存在");
        }
        Set<String> bought = boughtSkus(user);
        Map<String, String> specs = new LinkedHashMap<>();
        for (int i = 0; i < p.specs.size(); i++) {
            Set<String> values = new LinkedHashSet<>();
            for (String value : p.specs.get(i).values) {
                for (Store.Sku sku : p.skus) {
                    if (bought.contains(sku.id) && i < sku.vals.size() && sku.vals.get(i).equals(value)) {
                        values.add(value);
                    }
                }
            }
            if (!values.isEmpty()) {
                specs.put(p.specs.get(i).name, String.join(",", values));
            }
        }
        return map("list", specs);
    }

    private static int count(Request req) throws ApiError {
        int num = req.intParam("skuNum", 0);
        if (num < 1) {
            throw new ApiError("请选择数量");
        }
        return num;
    }

    /** skuId: one the user bought; skuNum at least 1 and at most the SKU's stock; adds to its row. */
    private Object add(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String skuId = req.require("skuId", "请先选择属性");
        Store.Sku sku = store.sku(skuId);
        if (sku == null) {
            throw new ApiError("商品规格不存在");
        }
        if (!boughtSkus(user).contains(skuId)) {
            throw new ApiError("该商品您还未购买过");
        }
        int num = count(req);
        if (num > sku.stock) {
            throw new ApiError("已超过库存总量");
        }
        stock(user, skuId).num += num;
        return null;
    }

    /** WarehouseCommoditySku{details, price, productImage, productName, skuNum, subheading, id} of a product. */
    private Object skus(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String productId = req.require("productId", "商品不存在");
        List<Object> items = new ArrayList<>();
        for (Store.StorageItem item : rows(user)) {
            Store.Product p = store.productOfSku(item.skuId);
            if (p.id.equals(productId)) {
                Store.Sku sku = store.sku(item.skuId);
                items.add(map("details", specText(p, sku), "price", sku.memberPrice, "productImage", store.url(sku.image),
                        "productName", p.proName, "skuNum", String.valueOf(item.num), "subheading", p.subheading,
                        "id", item.id));
            }
        }
        return list(items);
    }

    private Store.StorageItem row(Store.User user, String id) throws ApiError {
        for (Store.StorageItem item : store.storage) {
            if (item.id.equals(id) && item.userId.equals(user.id)) {
                return item;
            }
        }
        throw new ApiError("仓库中没有该规格");
    }

    /** ids: the warehouse rows, comma-joined. */
    private Object delete(Request req) throws ApiError {
        Store.User user = store.auth(req);
        List<Store.StorageItem> gone = new ArrayList<>();
        for (String id : req.require("ids", "请选择要删除的规格").split(",")) {
            if (!id.trim().isEmpty()) {
                gone.add(row(user, id.trim()));
            }
        }
        if (gone.isEmpty()) {
            throw new ApiError("请选择要删除的规格");
        }
        store.storage.removeAll(gone);
        return null;
    }

    private Object updateNum(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.StorageItem item = row(user, req.require("id", "仓库中没有该规格"));
        item.num = count(req);
        return null;
    }
}
