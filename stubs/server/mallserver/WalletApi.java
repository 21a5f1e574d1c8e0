/*
 * Stands in for the mall server's wallet API: the balances (repaidBalance = the balance that pays
 * for orders, walletBalance = the income that may be withdrawn), recharging (only the WeChat Pay
 * or Alipay pay request: nothing is paid), withdrawing with the pay password, the records of
 * recharges, payments, refunds and withdrawals, and the user's bank cards.
 */
package mallserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WalletApi extends ShopApi {
    /** 提现方式 */
    private static final String TO_BALANCE = "1";
    private static final String TO_ALIPAY = "2";
    private static final String TO_WECHAT = "3";

    public WalletApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/apiMyInfo/selectMyWallet", req -> {
                    Store.User user = store.auth(req);
                    return map("repaidBalance", user.balance, "walletBalance", user.walletBalance);
                })
                .add("/api/apiMyInfo/Recharge", this::recharge)
                .add("/api/apiMyInfo/jumpUserWithdraw", req -> {
                    Store.User user = store.auth(req);
                    return map("alipay", user.alipayAccount, "openId", user.openId, "realName", user.alipayName,
                            "repaidBalance", user.balance, "walletBalance", user.walletBalance,
                            "wechat", user.wechatAccount);
                })
                .add("/api/apiMyInfo/insertUserWithdraw", "提现申请已提交", this::withdraw)
                .add("/api/apiMyInfo/selectCashWithdrawal", this::withdrawals)
                .add("/api/orderApi/doGetMyTransactionRecord", this::transactions)
                .add("/api/apiMyInfo/selectMyBankCard", this::bankCards)
                .add("/api/apiMyInfo/insertMyBankCard", "添加成功", this::addBankCard)
                .add("/api/apiMyInfo/deleteMyBankCard", "删除成功", this::deleteBankCard);
    }

    /**
     * type 1 Alipay / 2 WeChat Pay, price the amount: a recharge (record type 1) waiting for
     * payment, and its pay request (PayOrderResult).
     */
    private Object recharge(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String way = req.text("type");
        if (!"1".equals(way) && !"2".equals(way)) {
            throw new ApiError("请选择支付方式");
        }
        BigDecimal price = amount(req, "price", "请输入正确的充值金额");
        if (price.signum() <= 0) {
            throw new ApiError("请输入正确的充值金额");
        }
        Store.Transaction t = new Store.Transaction();
        t.userId = user.id;
        t.type = "1";
        t.number = store.newId();
        t.price = money(price);
        t.state = "0";
        t.createTime = now();
        store.transactions.add(t);
        return OrderApi.thirdPartyPay(store, way, t.number, price, "余额充值");
    }

    /**
     * money at most the withdrawable balance; address = the way: 1 into the balance (at once),
     * 2 Alipay (alipayName, alipayAccount), 3 WeChat (wechatAccount; WeChat bound) to be reviewed.
     * Only after the pay password was checked.
     */
    private Object withdraw(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String way = req.text("address");
        BigDecimal money = amount(req, "money", "请输入正确的提现金额");
        if (money.signum() <= 0) {
            throw new ApiError("请输入正确的提现金额");
        }
        Store.Withdrawal w = new Store.Withdrawal();
        switch (way) {
            case TO_BALANCE:
                break;
            case TO_ALIPAY:
                w.account = req.require("alipayAccount", "请输入支付宝账号");
                w.name = req.require("alipayName", "请输入真实姓名");
                break;
            case TO_WECHAT:
                if (user.openId == null || user.openId.isEmpty()) {
                    throw new ApiError("您还未绑定微信，请去设置中绑定");
                }
                w.account = req.require("wechatAccount", "请输入微信号");
                break;
            default:
                throw new ApiError("请选择提现方式");
        }
        if (money.compareTo(dec(user.walletBalance)) > 0) {
            throw new ApiError("提现金额不能大于可提现金额");
        }
        usePayPasswordCheck(user);
        user.walletBalance = money(dec(user.walletBalance).subtract(money));
        if (TO_BALANCE.equals(way)) {
            user.balance = money(dec(user.balance).add(money));
            w.examine = "2";
        } else {
            w.examine = "1";
        }
        if (TO_ALIPAY.equals(way)) {
            user.alipayAccount = w.account;
            user.alipayName = w.name;
        } else if (TO_WECHAT.equals(way)) {
            user.wechatAccount = w.account;
        }
        w.number = store.newId();
        w.userId = user.id;
        w.money = money(money);
        w.way = way;
        w.createTime = now();
        store.withdrawals.add(w);
        return TO_BALANCE.equals(way) ? Reply.ok("提现已到账", null) : null;
    }

    /** WithdrawRecord, newest first, paged. */
    private Object withdrawals(Request req) throws ApiError {
        Store.User user = store.auth(req);
        List<Store.Withdrawal> found = new ArrayList<>();
        for (int i = store.withdrawals.size() - 1; i >= 0; i--) {
            Store.Withdrawal w = store.withdrawals.get(i);
            if (w.userId.equals(user.id)) {
                found.add(w);
            }
        }
        return list(each(page(found, req), w -> map("createTime", w.createTime, "examine", w.examine,
                "money", w.money, "number", w.number)));
    }

    /** TransactionRecord of a type (1 recharge, 2 payment, 3 refund), newest first, paged. */
    private Object transactions(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String type = req.require("type", "记录类型错误");
        List<Store.Transaction> found = new ArrayList<>();
        for (Store.Transaction t : store.transactions) {
            if (t.userId.equals(user.id) && t.type.equals(type)) {
                found.add(t);
            }
        }
        found.sort((a, b) -> b.createTime.compareTo(a.createTime));
        return list(each(page(found, req), t -> map("createTime", t.createTime, "number", t.number,
                "price", t.price, "state", t.state, "type", t.type)));
    }

    private Object bankCards(Request req) throws ApiError {
        Store.User user = store.auth(req);
        List<Object> items = new ArrayList<>();
        for (Store.BankCard c : store.bankCards) {
            if (c.userId.equals(user.id)) {
                items.add(map("bankImg", store.url(c.bankImg), "bankName", c.bankName, "cardNum", c.cardNum,
                        "id", c.id, "userName", c.userName));
            }
        }
        return list(items);
    }

    /** userName, cardNum (a valid card of a known bank, not yet added), bankName. */
    private Object addBankCard(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String name = req.require("userName", "请输入持卡人姓名");
        String cardNum = req.require("cardNum", "请输入银行卡号").replace(" ", "");
        Store.BankBin bin = AlipayApi.bankOf(store, cardNum);
        if (bin == null) {
            throw new ApiError("卡号匹配错误");
        }
        for (Store.BankCard c : store.bankCards) {
            if (c.userId.equals(user.id) && c.cardNum.equals(cardNum)) {
                throw new ApiError("该银行卡已添加");
            }
        }
        Store.BankCard card = new Store.BankCard();
        card.id = store.newId();
        card.userId = user.id;
        card.userName = name;
        card.cardNum = cardNum;
        card.bankName = req.text("bankName").isEmpty() ? bin.bank : req.text("bankName");
        card.bankImg = "img/bank_" + bin.bank.toLowerCase() + ".png";
        store.bankCards.add(card);
        return null;
    }

    private Object deleteBankCard(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String id = req.require("id", "银行卡不存在");
        if (!store.bankCards.removeIf(c -> c.id.equals(id) && c.userId.equals(user.id))) {
            throw new ApiError("银行卡不存在");
        }
        return null;
    }
}
