/*
 * Stands in for the mall server's home API: the home tab's data, banners, notices, the new-user
 * invite coupons, the app version and its download, knowledge lectures and the agent notice.
 */
package mallserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class HomeApi extends Api {

    public HomeApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/apiHome/home", this::home)
                .add("/api/apiHome/doGetBanner", req -> {
                    store.auth(req);
                    return list(banners());
                })
                .add("/api/apiHome/doGetNotic", this::notices)
                .add("/api/apiHome/selectUserCouponShow", this::inviteCoupons)
                .add("/api/apiHome/receiveInvitationCoupon", "领取成功", this::receiveInviteCoupons)
                .add("/api/apiHome/doGetVersion", this::version)
                .addPrefix("/download/", this::download)
                .add("/api/apiHome/doGetProblem", this::lectures)
                .add("/api/apiMyInfo/vipDetailInfo", req -> {
                    store.auth(req);
                    return map("detail", store.agentNotice);
                });
    }

    /** HomeRecommend{id, image, memberPrice, proName, retailPrice}; a picture-only banner has no id. */
    private List<Object> banners() {
        return each(store.banners, b -> {
            Store.Product p = b.productId == null ? null : store.product(b.productId);
            if (p == null) {
                return map("image", store.url(b.image));
            }
            return map("id", p.id, "image", store.url(b.image), "memberPrice", p.memberPrice,
                    "proName", p.proName, "retailPrice", p.retailPrice);
        });
    }

    private String levelName(String level) {
        for (Store.AgentLevel l : store.agentLevels) {
            if (l.level.equals(level)) {
                return l.levelName;
            }
        }
        return null;
    }

    /** HomeDataDetail: banners, the latest notices' titles for the marquee, the brand story... */
    private Object home(Request req) throws ApiError {
        Store.User user = store.auth(req);
        List<Object> notics = new ArrayList<>();
        for (Store.Notice n : newestNotices()) {
            if (notics.size() < 5) {
                notics.add(map("detail", n.title));
            }
        }
        return map("bannerList", banners(), "notics", notics, "brandStory", store.brandStory,
                "agent", levelName(user.level), "couponImg", store.url(store.couponImg),
                "advertImg", store.url(store.advertImg));
    }

    private List<Store.Notice> newestNotices() {
        List<Store.Notice> sorted = new ArrayList<>(store.notices);
        sorted.sort((a, b) -> b.time.compareTo(a.time));
        return sorted;
    }

    /** Notice{detail, time, title}, newest first, paged. */
    private Object notices(Request req) throws ApiError {
        store.auth(req);
        return list(each(page(newestNotices(), req), n -> map("detail", n.detail, "time", n.time, "title", n.title)));
    }

    /** The new-user coupons not yet taken: InviteNewCouponList{count, list{amount, coupName, coupRemark, time}}. */
    private Object inviteCoupons(Request req) throws ApiError {
        Store.User user = store.auth(req);
        List<Object> items = new ArrayList<>();
        if (!user.inviteCouponsTaken) {
            for (String id : store.inviteCoupons) {
                Store.Coupon c = store.coupon(id);
                items.add(map("amount", c.coupAmount, "coupName", c.coupName, "coupRemark", c.coupRemake,
                        "time", c.day + "天"));
            }
        }
        return map("count", items.size(), "list", items);
    }

    private Object receiveInviteCoupons(Request req) throws ApiError {
        Store.User user = store.auth(req);
        if (user.inviteCouponsTaken) {
            throw new ApiError("新人优惠券已领取");
        }
        for (String id : store.inviteCoupons) {
            CouponApi.give(store, user, store.coupon(id));
        }
        user.inviteCouponsTaken = true;
        return null;
    }

    /** type 1 = Android: VersionInfoData{version: MVersionInfo{described, isForce, path, versionCode}} */
    private Object version(Request req) throws ApiError {
        store.auth(req);
        if (!"1".equals(req.text("type")) || store.version == null) {
            return map();
        }
        Store.Version v = store.version;
        return map("version", map("described", v.described, "isForce", v.isForce, "path", store.url(v.path),
                "versionCode", v.versionCode));
    }

    /** The installer that the version answer names: a placeholder, as nothing here installs it. */
    private Object download(Request req) {
        Store.Version v = store.version;
        if (v == null || !Router.normalize(req.path).equals(Router.normalize("/" + v.path))) {
            return Reply.notFound(req.path);
        }
        return Reply.bytes("application/vnd.android.package-archive",
                ("placeholder installer, version " + v.versionCode).getBytes(StandardCharsets.UTF_8));
    }

    /** KnowledgeLecture{detail, title}: those whose title or text holds queryKey, paged. */
    private Object lectures(Request req) throws ApiError {
        store.auth(req);
        String key = req.text("queryKey");
        List<Store.Lecture> found = new ArrayList<>();
        for (Store.Lecture l : store.lectures) {
            if (key.isEmpty() || l.title.contains(key) || l.detail.contains(key)) {
                found.add(l);
            }
        }
        return list(each(page(found, req), l -> map("detail", l.detail, "title", l.title)));
    }
}
