/*
 * Stands in for the mall server's database: everything it holds, in memory. The public fields are
 * read from the seed file mallserver/seed.json (on the test class path) when the server starts;
 * the transient ones are made while it runs (tokens, SMS codes, uploaded files...).
 */
package mallserver;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    public static class User {
        public String id;
        public String phone;
        public String password;
        public String name;
        public String head;
        /** 代理等级（"0" 普通用户：app 先去代理充值页） */
        public String level;
        public String balance;
        public String payPassword;
        public String inviterPhone;
        /** 绑定的微信 openid */
        public String openId;
        /** 是否已领取新人邀请券 */
        public boolean inviteCouponsTaken;
        /** 搜索历史（最近的在前） */
        public List<String> searchHistory = new ArrayList<>();
        /** 积分 */
        public int integral;
        /** 可提现余额（佣金、抢单收入）；balance 为可用余额 */
        public String walletBalance = "0.00";
        /** 所在地区：Area id */
        public String province;
        public String city;
        public String region;
        /** 注册时间 */
        public String createTime;
        /** 上次提现用的支付宝账号、姓名和微信号 */
        public String alipayAccount;
        public String alipayName;
        public String wechatAccount;
        /** 实名信息（代理申请时填写） */
        public String realName;
        public String idcard;
        /** 审核中的代理等级；没有申请为空 */
        public String applyLevel;
    }

    public static class Category {
        public String id;
        /** 一级分类为 "0" */
        public String parentId;
        public String name;
        public String image;
    }

    public static class Spec {
        public String name;
        public List<String> values = new ArrayList<>();
    }

    public static class Sku {
        public String id;
        /** one value a spec, in the order of Product.specs (classAVal, classBVal, ...) */
        public List<String> vals = new ArrayList<>();
        public String price;
        public String memberPrice;
        public int stock;
        public String image;
    }

    public static class Product {
        public String id;
        /** 二级分类 id */
        public String typeId;
        public String proName;
        public String subheading;
        public String introduce;
        public String image;
        public List<String> images = new ArrayList<>();
        public String retailPrice;
        public String memberPrice;
        public int salesVolume;
        /** 首页推荐 */
        public boolean recommend;
        public String details;
        /** 商品视频（可无） */
        public String video;
        public List<Spec> specs = new ArrayList<>();
        public List<Sku> skus = new ArrayList<>();
        /** 积分商品的兑换积分（其规格的 price 为每件的积分）；普通商品为空 */
        public String integral;
    }

    public static class Banner {
        /** 商品 id；空则点击只预览图片 */
        public String productId;
        public String image;
    }

    public static class Notice {
        public String title;
        public String detail;
        public String time;
    }

    public static class Lecture {
        public String title;
        public String detail;
    }

    public static class Coupon {
        public String id;
        public String coupName;
        public String coupRemake;
        public String coupAmount;
        public String minCondition;
        /** 领取后的有效天数 */
        public int day;
    }

    /** 用户领到的优惠券 */
    public static class UserCoupon {
        public String id;
        public String couponId;
        public String userId;
        public String endDate;
        public String exchange;
        /** "0" 未使用, "1" 已使用 */
        public String isUse = "0";
    }

    public static class AgentLevel {
        public String level;
        public String levelName;
        public String bond;
        public String repaidPrice;
    }

    public static class Area {
        public String id;
        /** 省为 "0" */
        public String parentId;
        public String name;
    }

    public static class LogisticsCompany {
        public String code;
        public String name;
    }

    /** 银行卡号前缀（支付宝卡号校验） */
    public static class BankBin {
        public String bin;
        public String bank;
        public String cardType;
    }

    public static class Version {
        public String versionCode;
        public String described;
        public String isForce;
        public String path;
    }

    public static class Share {
        public String shareId;
        public String userId;
        public String productId;
        public String image;
        public String name;
        public String price;
        public String createTime;
        /** 分享链接的点击量、成交量和收益 */
        public int clickNum;
        public int transactions;
        public String profit = "0.00";
    }

    public static class SmsCode {
        public String code;
        public String type;
        public long expires;
    }

    /** 上传的文件 */
    public static class StoredFile {
        public String contentType;
        public byte[] data;
    }

    /** 收货地址：province, city, region 为 Area id */
    public static class Address {
        public String id;
        public String userId;
        public String name;
        public String phone;
        public String province;
        public String city;
        public String region;
        public String address;
        /** "1" 默认地址 */
        public String isDefault = "0";
    }

    /** 收藏的商品 */
    public static class Collected {
        public String userId;
        public String productId;
    }

    /** 购物车里的一种规格 */
    public static class CartItem {
        public String id;
        public String userId;
        public String skuId;
        public int num;
    }

    /** 商品素材：userId 为空的是官方素材 */
    public static class Material {
        public String id;
        public String productId;
        public String userId;
        public String detail;
        public List<String> images = new ArrayList<>();
        public int shareNum;
        public int preservationNum;
        public String createTime;
    }

    /** 一条物流轨迹 */
    public static class Trace {
        public String acceptStation;
        public String acceptTime;
    }

    /** 订单里的一种规格，price 为下单时的单价 */
    public static class OrderLine {
        public String skuId;
        public int num;
        public String price;
        /** "0" 未完成, "1" 可申请售后, "2" 已申请售后 */
        public String state = "0";
    }

    /**
     * 订单。type "1" 普通订单, "2" 抢单订单（发布到抢单大厅）。status: "0" 待抢, "1" 待付款,
     * "2" 待发货, "3" 待收货, "5" 已完成, "6" 售后中, "7" 已取消
     */
    public static class Order {
        public String id;
        public String userId;
        public String type = "1";
        public String status = "1";
        public String createTime;
        public List<OrderLine> lines = new ArrayList<>();
        public String name;
        public String phone;
        public String address;
        public String region;
        public String receivingId;
        /** UserCoupon id */
        public String couponId;
        public String couponMoney = "0.00";
        public String freight = "0.00";
        /** 抢单订单的服务费 */
        public String serviceCharge;
        public String remark;
        /** "1" 支付宝, "2" 微信, "3" 余额；未支付为空 */
        public String payType;
        public String paidMoney;
        public String cancelReason;
        /** 最新的在前 */
        public List<Trace> logistics = new ArrayList<>();
        public boolean deleted;
        /** 抢到该抢单订单、负责发货的用户 */
        public String snatcherId;
    }

    /**
     * 售后申请。state: "1" 审核中, "2" 审核未通过, "3" 等待退货, "4" 待退款, "5" 售后完成,
     * "6" 已取消, "7" 退货中
     */
    public static class AfterSale {
        public String id;
        public String userId;
        public String orderId;
        public String skuId;
        public int num;
        public String refundReason;
        public String problem = "";
        public String images = "";
        public String state = "1";
        public String examineRemark;
        public String createTime;
        public String logistics;
        public String logisticsCode;
        public String logisticsNumber;
        /** 退货物流，最新的在前 */
        public List<Trace> trace = new ArrayList<>();
        public boolean deleted;
    }

    /** 售后退货的收货地址 */
    public static class ReturnAddress {
        public String name;
        public String phone;
        public String address;
    }

    /** 余额的收支：type "1" 充值, "2" 购物支付, "3" 退款 */
    public static class Transaction {
        public String userId;
        public String type;
        public String number;
        public String price;
        public String state;
        public String createTime;
    }

    /** 消息：type "1" 系统消息, "2" 订单消息, "3" 佣金消息 */
    public static class Message {
        public String userId;
        public String type;
        public String title;
        public String detail;
        public String image;
        public String time;
    }

    /** 线下报备：auditStatus "1" 审核中, "2" 已通过, "3" 未通过 */
    public static class Report {
        public String id;
        public String userId;
        public String reportType;
        public String reportScale;
        public String openStoreTime;
        public String shopOntacts;
        public String city;
        public String address;
        public String businessCategory;
        /** 营业执照图片 URL */
        public String businessLicense;
        /** 门店照片 URL，逗号分隔 */
        public String physicalStorePictures;
        public String auditStatus = "1";
        public String createTime;
    }

    /** 提现：way "1" 到余额, "2" 支付宝, "3" 微信；examine "1" 审核中, "2" 已到账, "3" 未通过, "4" 打款失败 */
    public static class Withdrawal {
        public String number;
        public String userId;
        public String money;
        public String way;
        public String account;
        public String name;
        public String examine;
        public String createTime;
    }

    public static class BankCard {
        public String id;
        public String userId;
        public String userName;
        public String cardNum;
        public String bankName;
        public String bankImg;
    }

    /** 积分明细：type "1" 购物获得, "2" 兑换商品 */
    public static class IntegralRecord {
        public String userId;
        public String type;
        public int integral;
        public String time;
    }

    /**
     * 业绩：type "1" 自销（抢单发货）, "2" 分成（直属下级的订单）, "3" 培育奖（间接下级的订单）。
     * state "0" 待到账（订单未完成）, "1" 已到账
     */
    public static class Achievement {
        public String userId;
        public String orderId;
        public String type;
        public String salesVolume;
        public String profit;
        public String state = "0";
        public String createTime;
    }

    /** 代理仓库（微仓）中的一种规格 */
    public static class StorageItem {
        public String id;
        public String userId;
        public String skuId;
        public int num;
    }

    // ---- 种子数据 (seed.json) ----
    public List<User> users = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Lecture> lectures = new ArrayList<>();
    public List<String> hotSearch = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    /** 新人邀请券：Coupon ids */
    public List<String> inviteCoupons = new ArrayList<>();
    public List<UserCoupon> userCoupons = new ArrayList<>();
    public List<AgentLevel> agentLevels = new ArrayList<>();
    public List<Area> areas = new ArrayList<>();
    public List<LogisticsCompany> logisticsCompanies = new ArrayList<>();
    public List<BankBin> bankBins = new ArrayList<>();
    public Version version;
    public String brandStory;
    public String agentNotice;
    public String couponImg;
    public String advertImg;
    public List<Address> addresses = new ArrayList<>();
    public List<Collected> collections = new ArrayList<>();
    public List<CartItem> cart = new ArrayList<>();
    public List<Material> materials = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<AfterSale> afterSales = new ArrayList<>();
    public List<String> refundReasons = new ArrayList<>();
    public ReturnAddress returnAddress;
    public List<Transaction> transactions = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Report> reports = new ArrayList<>();
    public List<Withdrawal> withdrawals = new ArrayList<>();
    public List<BankCard> bankCards = new ArrayList<>();
    public List<IntegralRecord> integralRecords = new ArrayList<>();
    /** 积分兑换订单（type "3"） */
    public List<Order> integralOrders = new ArrayList<>();
    public List<Achievement> achievements = new ArrayList<>();
    public List<StorageItem> storage = new ArrayList<>();
    public List<Share> shares = new ArrayList<>();
    /** 代理权益介绍图 */
    public String memberIntroduce;

    // ---- 运行中产生 ----
    public transient Map<String, String> tokens = new HashMap<>();
    /** 微信登录后尚未绑定手机号：token → openid */
    public transient Map<String, String> wechatTokens = new HashMap<>();
    public transient Set<String> wechatAccessTokens = new HashSet<>();
    public transient Map<String, SmsCode> smsCodes = new HashMap<>();
    public transient Map<String, StoredFile> files = new LinkedHashMap<>();
    /** 支付密码验证通过、尚未用于余额支付：userId → 有效期 */
    public transient Map<String, Long> payPasswordChecked = new HashMap<>();
    /** 找回支付密码第一步（短信验证）通过：userId → 有效期 */
    public transient Map<String, Long> payPasswordResets = new HashMap<>();
    /** "http://127.0.0.1:PORT/" */
    transient String baseUrl = "";
    private transient AtomicLong mIds = new AtomicLong(10000);
    private transient SecureRandom mRandom = new SecureRandom();

    static Store load() {
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream("mallserver/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("mallserver/seed.json is not on the class path");
            }
            // Gson runs the no-arg constructor, so the transient fields keep their initial values.
            Store store = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Store.class);
            return store;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new id, unique in this server. */
    public String newId() {
        return String.valueOf(mIds.incrementAndGet());
    }

    /** Random lowercase hex of n chars. */
    public String randomHex(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) {
            sb.append(Integer.toHexString(mRandom.nextInt(16)));
        }
        return sb.toString();
    }

    public String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) {
            sb.append(mRandom.nextInt(10));
        }
        return sb.toString();
    }

    /** An absolute URL for a seed image path ("img/x.png"); absolute URLs stay as they are. */
    public String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }

    // ---- 用户与登录 ----

    public User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone != null && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public User userById(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    public User userByOpenId(String openId) {
        for (User u : users) {
            if (openId.equals(u.openId)) {
                return u;
            }
        }
        return null;
    }

    public String issueToken(User user) {
        String token = randomHex(32);
        tokens.put(token, user.id);
        return token;
    }

    /** Ends every session of the user (after a password change). */
    public void dropTokens(User user) {
        tokens.values().removeIf(id -> id.equals(user.id));
    }

    /**
     * The signed-in user of a request: its token (param or header "token") must be one that was
     * issued, and a "userId" param, when sent, must be that user's; else refused with 0000005.
     */
    public User auth(Request req) throws ApiError {
        String userId = tokens.get(req.token());
        if (userId == null) {
            throw new ApiError(ApiError.TOKEN_INVALID, "登录已失效，请重新登录");
        }
        String claimed = req.text("userId");
        if (!claimed.isEmpty() && !claimed.equals(userId)) {
            throw new ApiError(ApiError.TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return userById(userId);
    }

    // ---- 短信验证码 ----

    public String issueSmsCode(String phone, String type) {
        SmsCode sms = new SmsCode();
        sms.code = randomDigits(6);
        sms.type = type;
        sms.expires = System.currentTimeMillis() + 5 * 60 * 1000;
        smsCodes.put(phone, sms);
        return sms.code;
    }

    /** Checks and uses up the code last sent to phone for that kind of request (type). */
    public void useSmsCode(String phone, String code, String type) throws ApiError {
        SmsCode sms = smsCodes.get(phone);
        if (sms == null || !sms.code.equals(code) || !sms.type.equals(type)) {
            throw new ApiError("验证码错误");
        }
        smsCodes.remove(phone);
        if (sms.expires < System.currentTimeMillis()) {
            throw new ApiError("验证码已过期，请重新获取");
        }
    }

    // ---- 商品 ----

    public Product product(String id) {
        for (Product p : products) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    public Category category(String id) {
        for (Category c : categories) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public Coupon coupon(String id) {
        for (Coupon c : coupons) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public Sku sku(String skuId) {
        Product p = productOfSku(skuId);
        if (p != null) {
            for (Sku sku : p.skus) {
                if (sku.id.equals(skuId)) {
                    return sku;
                }
            }
        }
        return null;
    }

    public Product productOfSku(String skuId) {
        for (Product p : products) {
            for (Sku sku : p.skus) {
                if (sku.id.equals(skuId)) {
                    return p;
                }
            }
        }
        return null;
    }

    public Area area(String id) {
        for (Area a : areas) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }
}
