/*
 * Stands in for the mall server's "mine" API (/api/apiMyInfo/*): the Mine tab's user info and
 * figures, the settings info and binding WeChat, the user's details and their update (avatar,
 * nickname, area), and the messages by kind.
 */
package mallserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class MineApi extends ShopApi {
    /** 昵称最多字数 */
    private static final int NAME_SIZE = 20;

    public MineApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/apiMyInfo/doGetMyInfo", this::mine)
                .add("/api/apiMyInfo/doGetMySet", req -> {
                    Store.User user = store.auth(req);
                    return map("phone", user.phone, "isBindWechat", isEmpty(user.openId) ? "0" : "1");
                })
                .add("/api/apiMyInfo/bindingAuthorization", "绑定成功", this::bindWechat)
                .add("/api/apiMyInfo/doGetMyDetail", this::detail)
                .add("/api/apiMyInfo/updateMyDetail", "修改成功", this::update)
                .add("/api/apiMyInfo/doGetUserMessage", this::messages);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** 代理证书图片（代理才有） */
    private String certificate(Store.User user) {
        return "0".equals(user.level) ? null : store.url("img/certificate_" + user.id + ".png");
    }

    private int collectionNum(Store.User user) {
        int n = 0;
        for (Store.Collected c : store.collections) {
            n += c.userId.equals(user.id) ? 1 : 0;
        }
        return n;
    }

    /** MineStatistics: orders, team income, this month's and today's profit, profit still to come, mini-program sales. */
    private Object statistics(Store.User user) {
        int orders = 0;
        for (Store.Order o : store.orders) {
            orders += o.userId.equals(user.id) && !o.deleted ? 1 : 0;
        }
        String today = LocalDate.now().toString();
        String month = today.substring(0, 7);
        BigDecimal team = BigDecimal.ZERO;
        BigDecimal monthProfit = BigDecimal.ZERO;
        BigDecimal dayProfit = BigDecimal.ZERO;
        BigDecimal upcoming = BigDecimal.ZERO;
        for (Store.Achievement a : store.achievements) {
            if (!a.userId.equals(user.id)) {
                continue;
            }
            BigDecimal profit = dec(a.profit);
            team = "1".equals(a.type) ? team : team.add(profit);
            monthProfit = a.createTime.startsWith(month) ? monthProfit.add(profit) : monthProfit;
            dayProfit = a.createTime.startsWith(today) ? dayProfit.add(profit) : dayProfit;
            upcoming = "0".equals(a.state) ? upcoming.add(profit) : upcoming;
        }
        BigDecimal shareSales = BigDecimal.ZERO;
        for (Store.Share s : store.shares) {
            if (s.userId.equals(user.id)) {
                shareSales = shareSales.add(dec(s.price).multiply(BigDecimal.valueOf(s.transactions)));
            }
        }
        return map("orderTotalNum", orders, "allAmount", scaled(team), "monProfit", scaled(monthProfit),
                "dayProfit", scaled(dayProfit), "upcomingAmount", scaled(upcoming), "wxMinSales", scaled(shareSales));
    }

    private static BigDecimal scaled(BigDecimal value) {
        return new BigDecimal(money(value));
    }

    /** MineUserinfo; isPayPassword "1" when a pay password is set. */
    private Object mine(Request req) throws ApiError {
        Store.User user = store.auth(req);
        return map("certificate", certificate(user), "collectionNum", String.valueOf(collectionNum(user)),
                "head", store.url(user.head), "id", user.id, "integral", String.valueOf(user.integral),
                "isPayPassword", isEmpty(user.payPassword) ? "0" : "1", "level", user.level,
                "levelName", levelName(user.level), "name", user.name, "obj", statistics(user));
    }

    /** Links the WeChat user (openId from the OAuth exchange) to the account. */
    private Object bindWechat(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String openId = req.require("openId", "微信授权信息缺失");
        Store.User bound = store.userByOpenId(openId);
        if (bound != null && bound != user) {
            throw new ApiError("该微信已绑定其他帐号");
        }
        if (!isEmpty(user.openId) && !user.openId.equals(openId)) {
            throw new ApiError("已绑定微信");
        }
        user.openId = openId;
        return null;
    }

    private String areaName(String id) {
        Store.Area a = id == null ? null : store.area(id);
        return a == null ? "" : a.name;
    }

    /** UserDetail; allAddress = the area's names. */
    private Object detail(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String all = areaName(user.province) + areaName(user.city) + areaName(user.region);
        return map("allAddress", all.isEmpty() ? null : all, "certificate", certificate(user), "city", user.city,
                "head", store.url(user.head), "id", user.id, "levelName", levelName(user.level), "name", user.name,
                "province", user.province, "region", user.region);
    }

    /**
     * id (the user's own), name, head (an uploaded picture's URL, kept when empty) and the area:
     * province → city → region as far as sent, each the child of the one before.
     */
    private Object update(Request req) throws ApiError {
        Store.User user = authAs(req, "id");
        String name = req.require("name", "请输入昵称");
        if (name.length() > NAME_SIZE) {
            throw new ApiError("昵称最多" + NAME_SIZE + "个字");
        }
        List<String> area = new ArrayList<>();
        String parent = "0";
        for (String key : new String[]{"province", "city", "region"}) {
            String id = req.text(key);
            if (id.isEmpty() || "null".equals(id)) {
                break;
            }
            Store.Area a = store.area(id);
            if (a == null || !parent.equals(a.parentId)) {
                throw new ApiError("请选择所在地区");
            }
            area.add(id);
            parent = id;
        }
        user.name = name;
        if (!req.text("head").isEmpty()) {
            user.head = req.text("head");
        }
        if (!area.isEmpty()) {
            user.province = area.get(0);
            user.city = area.size() > 1 ? area.get(1) : null;
            user.region = area.size() > 2 ? area.get(2) : null;
        }
        return null;
    }

    /** Message{detail, image, time, title} of one kind (type 1 系统, 2 订单, 3 佣金), newest first, paged. */
    private Object messages(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String type = req.require("type", "消息类型错误");
        List<Store.Message> found = new ArrayList<>();
        for (int i = store.messages.size() - 1; i >= 0; i--) {
            Store.Message m = store.messages.get(i);
            if (m.userId.equals(user.id) && m.type.equals(type)) {
                found.add(m);
            }
        }
        found.sort((a, b) -> b.time.compareTo(a.time));
        return list(each(page(found, req), m -> map("detail", m.detail, "image", store.url(m.image), "time", m.time,
                "title", m.title)));
    }
}
