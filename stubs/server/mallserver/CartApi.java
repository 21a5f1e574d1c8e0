/*
 * Stands in for the mall server's shopping cart API: adding a SKU (the same SKU adds up), the
 * cart with each row's product, specification, price and status, changing a count, deleting rows.
 */
package mallserver;

import java.util.ArrayList;
import java.util.List;

public class CartApi extends ShopApi {

    public CartApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/apiHome/insertShopCar", "加入购物车成功", this::add)
                .add("/api/apiHome/doGetShopCarList", this::cart)
                .add("/api/apiHome/updateShopCarNum", "修改成功", this::updateNum)
                .add("/api/apiHome/delShopCarByIds", "删除成功", this::delete);
    }

    private static int count(Request req) throws ApiError {
        int num = req.intParam("num", 0);
        if (num < 1) {
            throw new ApiError("请选择商品数量");
        }
        return num;
    }

    /** The user's cart row by id, else refused. */
    static Store.CartItem row(Store store, Store.User user, String id) throws ApiError {
        for (Store.CartItem item : store.cart) {
            if (item.id.equals(id) && item.userId.equals(user.id)) {
                return item;
            }
        }
        throw new ApiError("购物车中没有该商品");
    }

    private Object add(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.Sku sku = store.sku(req.require("skuId", "请先选择属性"));
        if (sku == null) {
            throw new ApiError("商品规格不存在");
        }
        int num = count(req);
        Store.CartItem row = null;
        for (Store.CartItem item : store.cart) {
            if (item.userId.equals(user.id) && item.skuId.equals(sku.id)) {
                row = item;
            }
        }
        int total = num + (row == null ? 0 : row.num);
        if (total > sku.stock) {
            throw new ApiError("库存不足");
        }
        if (row == null) {
            row = new Store.CartItem();
            row.id = store.newId();
            row.userId = user.id;
            row.skuId = sku.id;
            store.cart.add(row);
        }
        row.num = total;
        return null;
    }

    /** ShoppingCart; status "0" can be bought, "1" sold out. Last added first. */
    private Object cart(Request req) throws ApiError {
        Store.User user = store.auth(req);
        List<Object> items = new ArrayList<>();
        for (int i = store.cart.size() - 1; i >= 0; i--) {
            Store.CartItem row = store.cart.get(i);
            if (!row.userId.equals(user.id)) {
                continue;
            }
            Store.Product p = store.productOfSku(row.skuId);
            Store.Sku sku = store.sku(row.skuId);
            items.add(map("detail", specText(p, sku), "id", row.id, "name", p.proName, "num", String.valueOf(row.num),
                    "productId", p.id, "skuId", sku.id, "skuImg", store.url(sku.image),
                    "skuPrice", unitPrice(user, sku), "status", sku.stock >= row.num ? "0" : "1"));
        }
        return list(items);
    }

    private Object updateNum(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.CartItem row = row(store, user, req.require("id", "购物车中没有该商品"));
        int num = count(req);
        if (num > store.sku(row.skuId).stock) {
            throw new ApiError("库存不足");
        }
        row.num = num;
        return null;
    }

    /** ids: cart row ids, comma-joined. */
    private Object delete(Request req) throws ApiError {
        Store.User user = store.auth(req);
        List<Store.CartItem> gone = new ArrayList<>();
        for (String id : req.require("ids", "请选择要删除的商品").split(",")) {
            if (!id.trim().isEmpty()) {
                gone.add(row(store, user, id.trim()));
            }
        }
        if (gone.isEmpty()) {
            throw new ApiError("请选择要删除的商品");
        }
        store.cart.removeAll(gone);
        return null;
    }
}
