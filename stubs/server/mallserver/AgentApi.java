/*
 * Stands in for the mall server's agent upgrade API: the user's agent info with the levels to
 * choose (a higher level costs the difference of its recharge and bond), applying for a level
 * that is reviewed (approved by the back office: MallServer.approveAgent), and the pay request
 * of a level that is bought (WeChat Pay or Alipay: nothing is paid).
 */
package mallserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AgentApi extends ShopApi {
    /** 从此等级起提交审核，之下的等级需支付 */
    private static final int REVIEW_LEVEL = 3;

    public AgentApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/apiMyInfo/jumpMemberUpgrade", this::info)
                .add("/api/apiMyInfo/userMemberUpgrade", "申请已提交，请等待审核", this::apply)
                .add("/api/apiMyInfo/userMemberUpgradeByVip", this::pay);
    }

    private Store.AgentLevel agentLevel(String level) {
        for (Store.AgentLevel l : store.agentLevels) {
            if (l.level.equals(level)) {
                return l;
            }
        }
        return null;
    }

    /** [recharge, bond] the user pays for the level: the difference to their own level's. */
    private BigDecimal[] price(Store.User user, Store.AgentLevel target) {
        Store.AgentLevel own = agentLevel(user.level);
        BigDecimal repaid = dec(target.repaidPrice).subtract(own == null ? BigDecimal.ZERO : dec(own.repaidPrice));
        BigDecimal bond = dec(target.bond).subtract(own == null ? BigDecimal.ZERO : dec(own.bond));
        return new BigDecimal[]{repaid.max(BigDecimal.ZERO), bond.max(BigDecimal.ZERO)};
    }

    /**
     * AgentInfo: the user, the agent levels (above their own with the price to pay), the pending
     * application (updateStatus "1" and its level's name); no levelName for a non-agent.
     */
    private Object info(Request req) throws ApiError {
        Store.User user = store.auth(req);
        List<Object> items = new ArrayList<>();
        for (Store.AgentLevel l : store.agentLevels) {
            if ("0".equals(l.level)) {
                continue;
            }
            boolean higher = Integer.parseInt(l.level) > Integer.parseInt(user.level);
            BigDecimal[] price = higher ? price(user, l) : new BigDecimal[]{dec(l.repaidPrice), dec(l.bond)};
            items.add(map("level", l.level, "levelName", l.levelName, "repaidPrice", money(price[0]),
                    "bond", money(price[1])));
        }
        return map("head", store.url(user.head), "level", user.level,
                "levelName", "0".equals(user.level) ? null : levelName(user.level), "list", items,
                "memberIntroduce", store.url(store.memberIntroduce), "name", user.name,
                "updateStatus", user.applyLevel == null ? "0" : "1",
                "updateStatusName", user.applyLevel == null ? null : levelName(user.applyLevel));
    }

    /**
     * The level asked for (param level): above the user's, no application pending; a non-agent
     * gives their real name and ID number (name, idcard).
     */
    private Store.AgentLevel target(Request req, Store.User user) throws ApiError {
        Store.AgentLevel target = agentLevel(req.require("level", "请选择有效代理"));
        if (target == null || Integer.parseInt(target.level) <= Integer.parseInt(user.level)) {
            throw new ApiError("请选择有效代理");
        }
        if (user.applyLevel != null) {
            throw new ApiError("您的代理申请正在审核中，请耐心等待");
        }
        if ("0".equals(user.level)) {
            req.require("name", "请输入真实姓名");
            if (!req.require("idcard", "请输入身份证号").matches("\\d{17}[\\dXx]")) {
                throw new ApiError("身份证号格式不正确");
            }
        }
        return target;
    }

    /** method 1: apply for a level that is reviewed; method 3 (free upgrade) is offered to nobody. */
    private Object apply(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.AgentLevel target = target(req, user);
        if ("3".equals(req.text("method"))) {
            throw new ApiError("暂无免费升级资格");
        }
        if (Integer.parseInt(target.level) < REVIEW_LEVEL) {
            throw new ApiError("该代理等级需支付升级费用");
        }
        if (!req.text("name").isEmpty()) {
            user.realName = req.text("name");
            user.idcard = req.text("idcard");
        }
        user.applyLevel = target.level;
        message(user, "1", "代理申请已提交", "您申请的“" + target.levelName + "”正在审核中，我们将会尽快与您取得联系。");
        return null;
    }

    /**
     * A level that is bought: method 1 Alipay / 2 WeChat Pay; repaidPrice and bond must be what
     * the level costs the user. Answers the pay request (PayOrderResult).
     */
    private Object pay(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.AgentLevel target = target(req, user);
        if (Integer.parseInt(target.level) >= REVIEW_LEVEL) {
            throw new ApiError("该代理等级需提交审核");
        }
        String way = req.text("method");
        if (!"1".equals(way) && !"2".equals(way)) {
            throw new ApiError("请选择支付方式");
        }
        BigDecimal[] price = price(user, target);
        if (amount(req, "repaidPrice", "金额有误").compareTo(price[0]) != 0
                || amount(req, "bond", "金额有误").compareTo(price[1]) != 0) {
            throw new ApiError("金额有误，请刷新后重试");
        }
        return OrderApi.thirdPartyPay(store, way, store.newId(), price[0].add(price[1]), "升级" + target.levelName);
    }
}
