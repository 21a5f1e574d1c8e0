/*
 * Stands in for the mall server's commodity materials API: a product's materials (boutique, the
 * user's own, the sharers' ranking), publishing and editing one with uploaded images, deleting
 * one's own, and counting shares and saves.
 */
package mallserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MaterialApi extends ShopApi {
    /** doGetProductSourceMaterial types */
    private static final String BOUTIQUE = "1";
    private static final String MINE = "2";
    private static final String RANKING = "3";

    public MaterialApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/apiHome/doGetProductSourceMaterial", this::materials)
                .add("/api/apiHome/sourceMaterialNumAdd", this::count)
                .add("/api/apiHome/deletedSourceMaterial", "删除成功", this::delete)
                .add("/api/apiHome/insertSourceMaterial", "发布成功", this::publish)
                .add("/api/apiHome/updateSourceMaterial", "修改成功", this::update);
    }

    private Store.Material material(Request req) throws ApiError {
        String id = req.require("id", "素材不存在");
        for (Store.Material m : store.materials) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        throw new ApiError("素材不存在");
    }

    private Store.Material own(Request req, Store.User user) throws ApiError {
        Store.Material m = material(req);
        if (!user.id.equals(m.userId)) {
            throw new ApiError("只能操作自己发布的素材");
        }
        return m;
    }

    /** CommodityMaterial; official materials are shown as "官方素材". */
    private Map<String, Object> item(Store.Material m) {
        Store.User author = m.userId == null ? null : store.userById(m.userId);
        List<String> images = new ArrayList<>();
        for (String image : m.images) {
            images.add(store.url(image));
        }
        return map("detail", m.detail, "head", author == null ? null : store.url(author.head), "id", m.id,
                "images", String.join(",", images), "name", author == null ? "官方素材" : author.name,
                "phone", author == null ? null : author.phone, "preservationNum", String.valueOf(m.preservationNum),
                "shareNum", String.valueOf(m.shareNum), "userId", m.userId);
    }

    /**
     * type 1: all the product's materials, the official ones first, then the newest; type 2: the
     * user's own, newest first; type 3: the sharers of the product's materials by shares. Paged.
     */
    private Object materials(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String productId = req.require("productId", "商品不存在");
        if (store.product(productId) == null) {
            throw new ApiError("商品不存在");
        }
        String type = req.text("type");
        List<Store.Material> found = new ArrayList<>();
        for (int i = store.materials.size() - 1; i >= 0; i--) {
            Store.Material m = store.materials.get(i);
            if (m.productId.equals(productId)) {
                found.add(m);
            }
        }
        switch (type) {
            case BOUTIQUE:
                found.sort((a, b) -> Boolean.compare(a.userId != null, b.userId != null));
                return list(each(page(found, req), this::item));
            case MINE:
                found.removeIf(m -> !user.id.equals(m.userId));
                return list(each(page(found, req), this::item));
            case RANKING:
                Map<String, Integer> shares = new LinkedHashMap<>();
                for (Store.Material m : found) {
                    if (m.userId != null) {
                        shares.merge(m.userId, m.shareNum, Integer::sum);
                    }
                }
                List<Map.Entry<String, Integer>> ranking = new ArrayList<>(shares.entrySet());
                ranking.sort((a, b) -> b.getValue() - a.getValue());
                return list(each(page(ranking, req), e -> {
                    Store.User u = store.userById(e.getKey());
                    return map("head", store.url(u.head), "name", u.name, "phone", u.phone, "userId", u.id,
                            "shareNum", String.valueOf(e.getValue()));
                }));
            default:
                throw new ApiError("素材类型错误");
        }
    }

    /** type 1: shared once more; type 2: its pictures saved once more. */
    private Object count(Request req) throws ApiError {
        store.auth(req);
        Store.Material m = material(req);
        switch (req.text("type")) {
            case "1":
                m.shareNum++;
                return Reply.ok("分享成功", null);
            case "2":
                m.preservationNum++;
                return Reply.ok("保存成功", null);
            default:
                throw new ApiError("统计类型错误");
        }
    }

    private Object delete(Request req) throws ApiError {
        Store.User user = store.auth(req);
        store.materials.remove(own(req, user));
        return null;
    }

    /** Fills detail and images (sourceMaterialDetail, sourceMaterialImgs comma-joined) from req. */
    private void fill(Store.Material m, Request req) throws ApiError {
        String detail = req.require("sourceMaterialDetail", "请输入描述");
        List<String> images = new ArrayList<>();
        for (String image : req.text("sourceMaterialImgs").split(",")) {
            if (!image.trim().isEmpty()) {
                images.add(image.trim());
            }
        }
        if (images.isEmpty()) {
            throw new ApiError("请选择图片");
        }
        m.detail = detail;
        m.images = images;
    }

    private Object publish(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String productId = req.require("productId", "商品不存在");
        if (store.product(productId) == null) {
            throw new ApiError("商品不存在");
        }
        Store.Material m = new Store.Material();
        fill(m, req);
        m.id = store.newId();
        m.productId = productId;
        m.userId = user.id;
        m.createTime = now();
        store.materials.add(m);
        return null;
    }

    private Object update(Request req) throws ApiError {
        Store.User user = store.auth(req);
        fill(own(req, user), req);
        return null;
    }
}
