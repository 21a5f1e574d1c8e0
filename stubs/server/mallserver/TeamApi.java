/*
 * Stands in for the mall server's team and performance API: the members the user invited, the
 * user's supervisor (inviter), the team (everyone below) by agent level with this month's sales,
 * the agent levels, the user's achievements by type, the agents' ranking and the share records.
 * Sales are the paid, not cancelled orders; achievements come from orders (see ShopApi).
 */
package mallserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class TeamApi extends ShopApi {

    public TeamApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/TeamPerformanceApi/selectMySubordinate", this::members)
                .add("/api/apiMyInfo/doGetUserParent", this::supervisor)
                .add("/api/TeamPerformanceApi/selectMyTeamNew", this::team)
                .add("/api/TeamPerformanceApi/selectAllLevel", req -> {
                    store.auth(req);
                    List<Object> items = new ArrayList<>();
                    for (Store.AgentLevel l : store.agentLevels) {
                        if (!"0".equals(l.level)) {
                            items.add(map("level", l.level, "levelName", l.levelName));
                        }
                    }
                    return list(items);
                })
                .add("/api/TeamPerformanceApi/selectMyAchievement", this::achievements)
                .add("/api/TeamPerformanceApi/selectAllAchievement", this::ranking)
                .add("/api/apiHome/selectSharing", this::shares);
    }

    /** The users the user invited, the latest first. */
    private List<Store.User> invited(Store.User user) {
        List<Store.User> found = new ArrayList<>();
        for (int i = store.users.size() - 1; i >= 0; i--) {
            Store.User u = store.users.get(i);
            if (user.phone.equals(u.inviterPhone)) {
                found.add(u);
            }
        }
        return found;
    }

    /** Everyone below the user: the invited, the ones they invited, and so on. */
    private List<Store.User> below(Store.User user) {
        List<Store.User> team = new ArrayList<>(invited(user));
        for (int i = 0; i < team.size(); i++) {
            for (Store.User u : invited(team.get(i))) {
                if (!team.contains(u) && u != user) {
                    team.add(u);
                }
            }
        }
        return team;
    }

    /** What the user paid for orders this month (not cancelled). */
    private BigDecimal monthSales(Store.User user) {
        String month = LocalDate.now().toString().substring(0, 7);
        BigDecimal sum = BigDecimal.ZERO;
        for (Store.Order o : store.orders) {
            if (o.userId.equals(user.id) && o.paidMoney != null && !"7".equals(o.status) && o.createTime.startsWith(month)) {
                sum = sum.add(dec(o.paidMoney));
            }
        }
        return sum;
    }

    /** MemberInfo: the user (head, name, levelName) and the invited {levelName, name, num, phone, time}, paged. */
    private Object members(Request req) throws ApiError {
        Store.User user = authAs(req, "id");
        return map("head", store.url(user.head), "levelName", levelName(user.level), "name", user.name,
                "list", each(page(invited(user), req), u -> map("levelName", levelName(u.level), "name", u.name,
                        "num", String.valueOf(invited(u).size()), "phone", u.phone, "time", u.createTime)));
    }

    /** MineSupervisorList{list: {levelName, name, phone}} of the inviter; no list without one. */
    private Object supervisor(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.User inviter = user.inviterPhone == null ? null : store.userByPhone(user.inviterPhone);
        return map("list", inviter == null ? null
                : map("levelName", levelName(inviter.level), "name", inviter.name, "phone", inviter.phone));
    }

    /**
     * MineTeamList: allAmount = the whole team's sales this month; list = the team members of
     * agent level type ("0" all) with their sales this month and the size of their own team. Paged.
     */
    private Object team(Request req) throws ApiError {
        Store.User user = authAs(req, "id");
        String type = req.text("type").isEmpty() ? "0" : req.text("type");
        List<Store.User> team = below(user);
        BigDecimal all = BigDecimal.ZERO;
        List<Store.User> found = new ArrayList<>();
        for (Store.User u : team) {
            all = all.add(monthSales(u));
            if ("0".equals(type) || type.equals(u.level)) {
                found.add(u);
            }
        }
        return map("allAmount", money(all), "list", each(page(found, req), u -> map("amount", money(monthSales(u)),
                "levelName", levelName(u.level), "name", u.name, "peopleNum", String.valueOf(below(u).size()))));
    }

    private List<Store.Achievement> achievementsOf(Store.User user) {
        List<Store.Achievement> found = new ArrayList<>();
        for (int i = store.achievements.size() - 1; i >= 0; i--) {
            Store.Achievement a = store.achievements.get(i);
            if (a.userId.equals(user.id)) {
                found.add(a);
            }
        }
        found.sort((a, b) -> b.createTime.compareTo(a.createTime));
        return found;
    }

    /** MineAchievementDetail of type (0 all, 1 自销, 2 分成, 3 培育奖): the totals and the records, newest first, paged. */
    private Object achievements(Request req) throws ApiError {
        Store.User user = authAs(req, "id");
        String type = req.text("type").isEmpty() ? "0" : req.text("type");
        if (!type.matches("[0-3]")) {
            throw new ApiError("业绩类型错误");
        }
        BigDecimal sales = BigDecimal.ZERO;
        BigDecimal profit = BigDecimal.ZERO;
        List<Store.Achievement> found = new ArrayList<>();
        for (Store.Achievement a : achievementsOf(user)) {
            if ("0".equals(type) || type.equals(a.type)) {
                found.add(a);
                sales = sales.add(dec(a.salesVolume));
                profit = profit.add(dec(a.profit));
            }
        }
        return map("count", String.valueOf(found.size()), "allSalesVolume", money(sales), "allProfit", money(profit),
                "list", each(page(found, req), a -> map("profit", a.profit, "salesVolum", a.salesVolume,
                        "time", a.createTime, "type", a.type)));
    }

    /** [sales, profit] of all the user's achievements. */
    private BigDecimal[] totals(Store.User user) {
        BigDecimal[] sum = {BigDecimal.ZERO, BigDecimal.ZERO};
        for (Store.Achievement a : achievementsOf(user)) {
            sum[0] = sum[0].add(dec(a.salesVolume));
            sum[1] = sum[1].add(dec(a.profit));
        }
        return sum;
    }

    /** AchievementRankingList: the agents by sales (paged) and the user's place ("未上榜" when not an agent). */
    private Object ranking(Request req) throws ApiError {
        Store.User user = authAs(req, "id");
        List<Store.User> agents = new ArrayList<>();
        for (Store.User u : store.users) {
            if (!"0".equals(u.level)) {
                agents.add(u);
            }
        }
        agents.sort((a, b) -> totals(b)[0].compareTo(totals(a)[0]));
        BigDecimal[] mine = totals(user);
        int place = agents.indexOf(user);
        return map("count", String.valueOf(agents.size()),
                "list", each(page(agents, req), u -> map("levelName", levelName(u.level), "name", u.name)),
                "myLevel", user.level, "myLevelName", levelName(user.level), "myProfit", money(mine[1]),
                "myRanking", place < 0 ? "未上榜" : String.valueOf(place + 1), "mySalesVolue", money(mine[0]));
    }

    /** ShareRecord{clickNum, image, money, profit, time, title, transactions}, newest first, paged. */
    private Object shares(Request req) throws ApiError {
        Store.User user = store.auth(req);
        List<Store.Share> found = new ArrayList<>();
        for (int i = store.shares.size() - 1; i >= 0; i--) {
            Store.Share s = store.shares.get(i);
            if (s.userId.equals(user.id)) {
                found.add(s);
            }
        }
        return list(each(page(found, req), s -> map("clickNum", String.valueOf(s.clickNum), "image", store.url(s.image),
                "money", s.price, "profit", s.profit, "time", s.createTime, "title", s.name,
                "transactions", String.valueOf(s.transactions))));
    }
}
