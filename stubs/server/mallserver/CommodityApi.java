/*
 * Stands in for the mall server's commodity detail API: a product with its specifications, the
 * price and stock of the chosen SKU, the recommended products, and the user's collection.
 */
package mallserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommodityApi extends ShopApi {
    /** 详情页推荐商品最多条数 */
    private static final int RECOMMEND_SIZE = 6;

    public CommodityApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/apiHome/doGetProductHome", this::detail)
                .add("/api/apiHome/doGetProductDetailBySpecificationId", this::skuDetail)
                .add("/api/apiHome/doGetProductRecommend", this::recommend)
                .add("/api/apiMyInfo/doGetMyCollection", this::collection)
                .add("/api/apiHome/insertCollection", "收藏成功", this::collect)
                .add("/api/apiHome/delCollection", "已取消收藏", this::uncollect)
                .add("/api/apiHome/delCollectionByIds", "删除成功", this::uncollectMany);
    }

    private Store.Product product(Request req, String key) throws ApiError {
        Store.Product p = store.product(req.require(key, "商品不存在"));
        if (p == null) {
            throw new ApiError("商品不存在");
        }
        return p;
    }

    private Store.Collected collected(Store.User user, String productId) {
        for (Store.Collected c : store.collections) {
            if (c.userId.equals(user.id) && c.productId.equals(productId)) {
                return c;
            }
        }
        return null;
    }

    /**
     * CommodityDetail: images comma-joined, list = specification name → its values comma-joined
     * (in the order the SKUs' values are given), isCollection "1"/"0".
     */
    private Object detail(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.Product p = product(req, "productId");
        List<String> images = new ArrayList<>();
        for (String image : p.images) {
            images.add(store.url(image));
        }
        Map<String, String> specs = new LinkedHashMap<>();
        for (Store.Spec spec : p.specs) {
            specs.put(spec.name, String.join(",", spec.values));
        }
        return map("images", String.join(",", images), "video", store.url(p.video), "details", p.details,
                "proName", p.proName, "subheading", p.subheading, "retailPrice", p.retailPrice,
                "memberPrice", p.memberPrice, "list", specs, "isCollection", collected(user, p.id) != null ? "1" : "0",
                "salesVolume", String.valueOf(p.salesVolume));
    }

    /** The SKU whose values are classAVal, classBVal... (one a specification, in order). */
    private Object skuDetail(Request req) throws ApiError {
        store.auth(req);
        Store.Product p = product(req, "productId");
        String[] keys = {"classAVal", "classBVal", "classCVal", "classDVal"};
        List<String> vals = new ArrayList<>();
        for (String key : keys) {
            if (!req.text(key).isEmpty()) {
                vals.add(req.text(key));
            }
        }
        for (Store.Sku sku : p.skus) {
            if (sku.vals.equals(vals)) {
                return map("image", store.url(sku.image), "isDeleted", "0", "memberPrice", sku.memberPrice,
                        "skuId", sku.id, "skuPrice", sku.price, "skuStock", String.valueOf(sku.stock));
            }
        }
        throw new ApiError("请选择完整的商品规格");
    }

    /** RecommendProduct: the home recommendations, best sellers first. */
    private Object recommend(Request req) throws ApiError {
        store.auth(req);
        List<Store.Product> found = new ArrayList<>();
        for (Store.Product p : store.products) {
            if (p.recommend) {
                found.add(p);
            }
        }
        found.sort((a, b) -> b.salesVolume - a.salesVolume);
        return list(each(found.subList(0, Math.min(RECOMMEND_SIZE, found.size())), p -> map(
                "images", store.url(p.image), "memberPrice", p.memberPrice, "proName", p.proName,
                "subheading", p.subheading, "retailPrice", p.retailPrice, "productId", p.id)));
    }

    /** CollectionGood{price, proImg, proName, title, productId}, last collected first. */
    private Object collection(Request req) throws ApiError {
        Store.User user = store.auth(req);
        List<Object> items = new ArrayList<>();
        for (int i = store.collections.size() - 1; i >= 0; i--) {
            Store.Collected c = store.collections.get(i);
            Store.Product p = store.product(c.productId);
            if (c.userId.equals(user.id) && p != null) {
                items.add(map("price", p.memberPrice, "proImg", store.url(p.image), "proName", p.proName,
                        "title", p.subheading, "productId", p.id));
            }
        }
        return list(items);
    }

    private Object collect(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.Product p = product(req, "productId");
        if (collected(user, p.id) != null) {
            throw new ApiError("您已收藏该商品");
        }
        Store.Collected c = new Store.Collected();
        c.userId = user.id;
        c.productId = p.id;
        store.collections.add(c);
        return null;
    }

    private Object uncollect(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.Collected c = collected(user, req.require("productId", "商品不存在"));
        if (c == null) {
            throw new ApiError("您未收藏该商品");
        }
        store.collections.remove(c);
        return null;
    }

    /** ids: the productIds, comma-joined; every one must be in the user's collection. */
    private Object uncollectMany(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Set<String> ids = new LinkedHashSet<>();
        for (String id : req.require("ids", "请选择要删除的商品").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            throw new ApiError("请选择要删除的商品");
        }
        List<Store.Collected> gone = new ArrayList<>();
        for (String id : ids) {
            Store.Collected c = collected(user, id);
            if (c == null) {
                throw new ApiError("您未收藏该商品");
            }
            gone.add(c);
        }
        store.collections.removeAll(gone);
        return null;
    }
}
