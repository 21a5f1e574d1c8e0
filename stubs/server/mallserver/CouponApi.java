/*
 * Stands in for the mall server's coupon API (/api/coupons/*): the coupons on offer, taking one,
 * and the user's own coupons.
 */
package mallserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class CouponApi extends Api {

    public CouponApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/coupons/selectAllCoupons", this::offered)
                .add("/api/coupons/receiveCoupons", "领取成功", this::take)
                .add("/api/coupons/selectMyCouponsInfo", this::mine);
    }

    /** Gives user the coupon, valid for its number of days from today, with a redeem code. */
    static Store.UserCoupon give(Store store, Store.User user, Store.Coupon coupon) {
        Store.UserCoupon uc = new Store.UserCoupon();
        uc.id = store.newId();
        uc.couponId = coupon.id;
        uc.userId = user.id;
        uc.endDate = dateAfter(coupon.day);
        uc.exchange = store.randomHex(8).toUpperCase();
        store.userCoupons.add(uc);
        return uc;
    }

    private boolean taken(Store.User user, Store.Coupon coupon) {
        for (Store.UserCoupon uc : store.userCoupons) {
            if (uc.userId.equals(user.id) && uc.couponId.equals(coupon.id)) {
                return true;
            }
        }
        return false;
    }

    /** SystemCoupon: state "0" 可领取, "4" 已领取. */
    private Object offered(Request req) throws ApiError {
        Store.User user = store.auth(req);
        return list(each(store.coupons, c -> map("id", c.id, "coupName", c.coupName, "coupAmount", c.coupAmount,
                "state", taken(user, c) ? "4" : "0", "coupRemake", c.coupRemake, "day", String.valueOf(c.day),
                "beginTime", dateAfter(0), "endTime", dateAfter(c.day), "minCondition", c.minCondition)));
    }

    private Object take(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.Coupon coupon = store.coupon(req.require("coupId", "请选择优惠券"));
        if (coupon == null) {
            throw new ApiError("优惠券不存在");
        }
        if (taken(user, coupon)) {
            throw new ApiError("您已领取过该优惠券");
        }
        give(store, user, coupon);
        return null;
    }

    /**
     * MineCoupon: isUse "0" → the usable ones (state "0"); isUse "1" → the used (state "1") and
     * expired (state "3") ones.
     */
    private Object mine(Request req) throws ApiError {
        Store.User user = store.auth(req);
        boolean usable = !"1".equals(req.text("isUse"));
        String today = LocalDate.now().toString();
        List<Object> items = new ArrayList<>();
        for (Store.UserCoupon uc : store.userCoupons) {
            if (!uc.userId.equals(user.id)) {
                continue;
            }
            boolean used = "1".equals(uc.isUse);
            boolean expired = uc.endDate.compareTo(today) < 0;
            if (usable == (!used && !expired)) {
                Store.Coupon c = store.coupon(uc.couponId);
                items.add(map("id", uc.id, "amount", c.coupAmount, "coupName", c.coupName, "coupRemake", c.coupRemake,
                        "endDate", uc.endDate, "exchange", uc.exchange, "isUse", uc.isUse,
                        "minCondition", c.minCondition, "state", used ? "1" : expired ? "3" : "0"));
            }
        }
        return list(items);
    }
}
