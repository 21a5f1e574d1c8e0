/*
 * Stands in for the mall server's catalogue API: categories, the product lists (home
 * recommendations, a category's products, search) with paging, search keywords and share ids.
 */
package mallserver;

import java.util.ArrayList;
import java.util.List;

public class CatalogueApi extends Api {
    /** 搜索历史最多条数 */
    private static final int HISTORY_SIZE = 10;

    public CatalogueApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/apiHome/doGetProductTypeByOne", this::firstCategories)
                .add("/api/apiHome/doGetProductTypeByTwo", this::secondCategories)
                .add("/api/apiHome/doGetProduct", this::products)
                .add("/api/apiHome/doGetSearch", this::keywords)
                .add("/api/apiHome/deleteUserSearch", "删除成功", req -> {
                    store.auth(req).searchHistory.clear();
                    return null;
                })
                .add("/api/apiHome/insertSharing", this::share);
    }

    private Object firstCategories(Request req) throws ApiError {
        store.auth(req);
        List<Object> items = new ArrayList<>();
        for (Store.Category c : store.categories) {
            if ("0".equals(c.parentId)) {
                items.add(map("id", c.id, "name", c.name));
            }
        }
        return list(items);
    }

    private Object secondCategories(Request req) throws ApiError {
        store.auth(req);
        String parentId = req.require("parentId", "请选择分类");
        if (store.category(parentId) == null) {
            throw new ApiError("分类不存在");
        }
        List<Object> items = new ArrayList<>();
        for (Store.Category c : store.categories) {
            if (parentId.equals(c.parentId)) {
                items.add(map("id", c.id, "image", store.url(c.image), "name", c.name));
            }
        }
        return list(items);
    }

    /** Whether product p is in category typeId (its own second-level one, or that one's parent). */
    private boolean inCategory(Store.Product p, String typeId) {
        if (typeId.equals(p.typeId)) {
            return true;
        }
        Store.Category c = store.category(p.typeId);
        return c != null && typeId.equals(c.parentId);
    }

    private static boolean matches(Store.Product p, String key) {
        String k = key.toLowerCase();
        return p.proName.toLowerCase().contains(k)
                || (p.subheading != null && p.subheading.toLowerCase().contains(k))
                || (p.introduce != null && p.introduce.toLowerCase().contains(k));
    }

    /**
     * typeId → that category's products; queryKey → the products that hold it (a search without
     * typeId goes into the user's history); neither → the home recommendations. Paged.
     */
    private Object products(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String typeId = req.text("typeId");
        String key = req.text("queryKey");
        if (!typeId.isEmpty() && store.category(typeId) == null) {
            throw new ApiError("分类不存在");
        }
        List<Store.Product> found = new ArrayList<>();
        for (Store.Product p : store.products) {
            boolean wanted = typeId.isEmpty() && key.isEmpty() ? p.recommend
                    : (typeId.isEmpty() || inCategory(p, typeId)) && (key.isEmpty() || matches(p, key));
            // 积分商品只在积分商城
            if (wanted && p.integral == null) {
                found.add(p);
            }
        }
        if (typeId.isEmpty() && !key.isEmpty()) {
            user.searchHistory.remove(key);
            user.searchHistory.add(0, key);
            while (user.searchHistory.size() > HISTORY_SIZE) {
                user.searchHistory.remove(HISTORY_SIZE);
            }
        }
        return list(each(page(found, req), this::productItem));
    }

    private Object keywords(Request req) throws ApiError {
        Store.User user = store.auth(req);
        return map("hotSearch", store.hotSearch, "userHistory", user.searchHistory);
    }

    /** Records who shares which product; ShareInfo{shareId}. */
    private Object share(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String productId = req.require("productId", "商品不存在");
        if (store.product(productId) == null) {
            throw new ApiError("商品不存在");
        }
        Store.Share share = new Store.Share();
        share.shareId = store.newId();
        share.userId = user.id;
        share.productId = productId;
        share.image = req.text("image");
        share.name = req.text("name");
        share.price = req.text("price");
        share.createTime = ShopApi.now();
        store.shares.add(share);
        return map("shareId", share.shareId);
    }
}
