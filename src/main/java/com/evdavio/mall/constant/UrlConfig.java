/*
 * Collects the HTTP endpoint addresses the app calls, each held as a public static final String.
 * Most are made by appending a relative path to the base IP, so changing that one value moves them
 * all. A few hold complete addresses on other hosts and do not follow the base. The class keeps no
 * state beyond these constants and needs no order of calls; callers read the fields directly. The
 * Chinese block comments group the constants, but the path prefix after api/ often differs from
 * the block a constant sits in.
 */
package com.evdavio.mall.constant;

/**
 * Declares only static constants and no constructor, so the compiler adds a public no-argument
 * one; no instance is needed, and callers read fields as UrlConfig.NAME.
 */
public class UrlConfig {

    /**
     * Base for every IP-relative constant below. It carries the scheme and ends in a slash,
     * because each appended path starts without one. For example, IP plus "api/apiHome/home" gives
     * the base, one slash, then api/apiHome/home. Without the trailing slash the host would run
     * straight into "api" in every such constant. These are compile-time constants, so they are
     * inlined into calling classes, and a changed value reaches those classes only when they are
     * recompiled too.
     */
    public static final String IP = "https://www.mall-server.example/";

    /*登录*/
    public static final String LOGIN_WITH_AUTH_CODE = IP + "api/apiLogin/appLogin";
    /**
     * Every constant in this login block uses the api/apiLogin prefix except two: WECHAT_USERINFO,
     * which is an external address, and BIND_WECHAT, which sits under api/apiMyInfo.
     */
    public static final String LOGIN_WITH_PASSWORD = IP + "api/apiLogin/appLoginPassword";  //账号密码登录
    public static final String SMS_CODE = IP + "api/apiLogin/sendCode";
    /**
     * A complete address on the public WeChat OAuth host rather than a path under IP, so changes
     * to the base leave it untouched.
     */
    public static final String WECHAT_USERINFO = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static final String LOGIN_WITH_WECHAT = IP + "api/apiLogin/wxLogin";
    public static final String BIND_WECHAT = IP + "api/apiMyInfo/bindingAuthorization";
    public static final String BIND_TELEPHONE = IP + "api/apiLogin/wxBindingPhone";
    public static final String REGISTER = IP + "api/apiLogin/register";
    public static final String UPDATE_PASSWORD = IP + "api/apiLogin/updatePassword";  //修改密码
    /**
     * This path and SET_PAYPASS share the stem updateUserPayPassword and differ only in the One
     * and Two suffix, so they are best edited together.
     */
    public static final String PASSWORD_AUTHCODE_VERIFY = IP + "api/apiLogin/updateUserPayPasswordOne";  //验证短信验证码
    public static final String SET_PAYPASS = IP + "api/apiLogin/updateUserPayPasswordTwo";  //重置密码第二步

    /*配置类*/
    public static final String HOME_DATA = IP + "api/apiHome/home";
    /**
     * Like SMALL_PROCEDURES_QRCODE_IMAGE below, this is a complete address on a separate assets
     * host rather than a path under IP, so moving the API base leaves both unchanged.
     */
    public static final String WELCOME_PAGE = "https://assets.mall-server.example/startPage1";
    /**
     * Holds exactly the same string as HOME_COMMODITY. The two are separate constants, so editing
     * one path does not update the other.
     */
    public static final String COMMODITY_SEARCH = IP + "api/apiHome/doGetProduct";
    public static final String SELECT_KEYWORD = IP + "api/apiHome/doGetSearch";  //搜索关键词
    public static final String DELETE_HISTORY_SEARCH = IP + "api/apiHome/deleteUserSearch";  //删除历史搜索
    public static final String SMALL_PROCEDURES_QRCODE_IMAGE = "https://assets.mall-server.example/QRCODEimage";
    public static final String MANAGEMENT_BANNER = IP + "api/apiHome/doGetBanner";
    /**
     * The only IP-relative path outside the api/ tree; it starts with upload/ instead.
     */
    public static final String UPLOAD_IMAGE = IP + "upload/uploadFiles";
    public static final String COMMODITY_DETAIL = IP + "api/apiHome/doGetProductHome";
    public static final String SPECIFICATION_DETAIL =IP +  "api/apiHome/doGetProductDetailBySpecificationId";
    public static final String FIRST_CLASSIFY = IP + "api/apiHome/doGetProductTypeByOne";
    public static final String SECOND_CLASSIFY = IP + "api/apiHome/doGetProductTypeByTwo";
    public static final String HOME_COMMODITY = IP + "api/apiHome/doGetProduct";
    public static final String RECOMMEND_PRODUCT = IP + "api/apiHome/doGetProductRecommend";
    /**
     * These order submission and payment paths sit in the configuration block but use the
     * api/orderApi prefix, like the ordinary order group further down.
     */
    public static final String SUBMIT_ORDER = IP + "api/orderApi/submitOrder";  //提交订单
    public static final String WAIT_PAY_NORMAL_ORDER = IP + "api/orderApi/jumpOrderPay";  //待支付弹出框
    public static final String PRE_PAY_NORMAL_ORDER = IP + "api/orderApi/orderPayment";  //订单支付 或者 待支付订单支付
    public static final String KNOWLEDGE_LECTURE = IP + "api/apiHome/doGetProblem";
    public static final String APP_UPGRADE = IP + "api/apiHome/doGetVersion";

    /*购物车*/
    public static final String SHOPPING_CART = IP + "api/apiHome/doGetShopCarList";
    /**
     * Each of the four cart constants uses api/apiHome, even though the cart has its own block
     * heading.
     */
    public static final String ADD_SHOPPING_CART = IP + "api/apiHome/insertShopCar";
    public static final String BATCH_DELETE_SHOPPINGCART = IP + "api/apiHome/delShopCarByIds";
    public static final String UPDATE_SHOPPING_CART_NUM = IP + "api/apiHome/updateShopCarNum";
    /*商品素材*/
    public static final String COMMODITY_MATERIAL = IP + "api/apiHome/doGetProductSourceMaterial";
    public static final String DELETE_COMMODITY_MATERIAL = IP + "api/apiHome/deletedSourceMaterial";
    public static final String MATERIAL_SHARE_STATISTICS = IP + "api/apiHome/sourceMaterialNumAdd";
    public static final String PUBLISH_MATERIAL = IP + "api/apiHome/insertSourceMaterial";
    public static final String UPDATE_MATERIAL = IP + "api/apiHome/updateSourceMaterial";
    /*优惠券*/
    public static final String SELECT_COUPON = IP + "api/coupons/selectAllCoupons";
    /**
     * SELECT_COUPON, this one and SELECT_MY_COUPON use api/coupons, while the last two constants
     * in this block use api/apiHome.
     */
    public static final String RECEIVE_COUPON = IP + "api/coupons/receiveCoupons";
    public static final String SELECT_MY_COUPON = IP + "api/coupons/selectMyCouponsInfo";
    public static final String RECEIVE_NEW_COUPON = IP + "api/apiHome/receiveInvitationCoupon";
    public static final String SELECT_NEW_COUPON = IP + "api/apiHome/selectUserCouponShow";
    /*我的*/
    public static final String USERINFO = IP + "api/apiMyInfo/doGetMyDetail";
    public static final String UPDATE_USERINFO = IP + "api/apiMyInfo/updateMyDetail";
    public static final String SETTINGS = IP + "api/apiMyInfo/doGetMySet";
    public static final String MESSAGE = IP + "api/apiMyInfo/doGetUserMessage";
    /**
     * Within this personal block the prefixes are mixed: address, area, sharing, notice and the
     * add or delete collection paths use api/apiHome, orders and transactions use api/orderApi,
     * and the rest use api/apiMyInfo or api/integralProduct. The prefix therefore cannot be
     * inferred from the block.
     */
    public static final String DELIVERY_ADDRESS = IP + "api/apiHome/doGetReceivingList";
    public static final String ADD_ADDRESS = IP + "api/apiHome/insertReceiving";
    public static final String UPDATE_ADDRESS = IP + "api/apiHome/updateReceiving";
    public static final String DELETE_ADDRESS = IP + "api/apiHome/deleteReceiving";
    public static final String INTEGRAL_RECORD = IP + "api/integralProduct/doGetIntegralDetail";
    public static final String TRANSACTION_RECORD = IP + "api/orderApi/doGetMyTransactionRecord";
    public static final String SELECT_AREA = IP + "api/apiHome/doGetArea";
    public static final String ORDER_LIST = IP + "api/orderApi/doGetMyOrder";
    public static final String SHARE_INFO = IP + "api/apiHome/insertSharing";  //新增分享
    public static final String SHARE_RECORD = IP + "api/apiHome/selectSharing";
    public static final String COLLECTION_LIST = IP + "api/apiMyInfo/doGetMyCollection";
    public static final String ADD_COLLECTION = IP + "api/apiHome/insertCollection";  //添加收藏
    public static final String DELETE_COLLECTION = IP + "api/apiHome/delCollection";  //取消收藏
    public static final String BATCH_DELETE_COLLECTION = IP + "api/apiHome/delCollectionByIds";  //批量删除收藏
    public static final String SELECT_NOTICE = IP + "api/apiHome/doGetNotic";
    public static final String AGENT_NOTICE = IP + "api/apiMyInfo/vipDetailInfo";
    public static final String AGENT_UPGRADE = IP + "api/apiMyInfo/userMemberUpgrade";
    public static final String BANKCARD_LIST = IP + "api/apiMyInfo/selectMyBankCard";
    public static final String DELETE_BANKCARD = IP + "api/apiMyInfo/deleteMyBankCard";
    /**
     * A complete address on the public Alipay card-info host, independent of IP; it is the only
     * external address in this block.
     */
    public static final String BANK_INFO = "https://ccdcapi.alipay.com/validateAndCacheCardInfo.json";
    public static final String ADD_BANKCARD = IP + "api/apiMyInfo/insertMyBankCard";
    public static final String APPLY_WITHDRAW = IP + "api/apiMyInfo/insertUserWithdraw";
    public static final String PAYPASS_VERIFY = IP + "api/integralProduct/passwordVerification";  //支付密码验证
    public static final String CANCEL_ORDER_AFTER_SALE = IP + "api/orderApi/cancelAfterSaleOrder";
    public static final String WITHDRAW_PAGEINFO = IP + "api/apiMyInfo/jumpUserWithdraw";  //提现界面点击跳转获取服务协议内容
    public static final String WITHDRAW_RECORD = IP + "api/apiMyInfo/selectCashWithdrawal";  //提现记录



    /**
     * These ungrouped constants mix api/apiMyInfo with api/TeamPerformanceApi. The latter starts
     * with a capital letter, so any change of case changes the path string itself.
     */
    public static final String MINE_INFO = IP + "api/apiMyInfo/doGetMyInfo";
    public static final String AGENT_LEVEL = IP + "api/TeamPerformanceApi/selectAllLevel";
    public static final String RECHARGE_AGENT = IP + "api/apiMyInfo/userMemberUpgradeByVip";
    public static final String RECHARGE_PARAM = IP + "api/apiMyInfo/Recharge";
    public static final String AGENT_INFO = IP + "api/apiMyInfo/jumpMemberUpgrade";
    public static final String ACHIEVEMENT_RANKING = IP + "api/TeamPerformanceApi/selectAllAchievement";
    public static final String MINE_ACHIEVEMENT = IP + "api/TeamPerformanceApi/selectMyAchievement";
    public static final String WALLET_INFO = IP + "api/apiMyInfo/selectMyWallet";
    public static final String MINE_SUPERVISOR = IP + "api/apiMyInfo/doGetUserParent";
    public static final String MINE_TEAM = IP + "api/TeamPerformanceApi/selectMyTeamNew";
    public static final String MEMBER_MANAGEMENT = IP + "api/TeamPerformanceApi/selectMySubordinate";

    public static final String INTEGRAL_COMMODITY = IP + "api/integralProduct/jumpIntegralHome";  //积分商城中部
    public static final String EXCHANGE_INTEGRAL_COMMODITY = IP + "api/integralProduct/exchangeIntegralProduct";  //提交订单
    /**
     * Uses api/IntegralOrderApi with a capital I, while its neighbours use api/integralProduct,
     * and LOGISTICS below uses api/orderApi.
     */
    public static final String INTEGRAL_ORDER_DETAIL = IP + "api/IntegralOrderApi/doGetIntegralOrderDetail";  //订单详情  除物流
    public static final String LOGISTICS = IP + "api/orderApi/doGetOrderLogistics";
    public static final String INTEGRAL_COMMODITY_DETAIL = IP + "api/integralProduct/doGetIntegralProductDetail";  //兑换商品详情
    public static final String EXCHANGE_RECORD = IP + "api/integralProduct/doGetIntegralOrderList";  //兑换记录
    // 普通订单
    public static final String ORDER_DETAIL = IP + "api/orderApi/doGetOrderDetail";  //订单详情
    /**
     * Like ORDER_DETAIL above it, each constant through LOGISTICS_COMPANY uses the api/orderApi
     * prefix.
     */
    public static final String ORDER_DELETE = IP + "api/orderApi/deleteOrder";  //订单删除  待发货  已完成  回收站
    public static final String ORDER_CANCEL = IP + "api/orderApi/cancelOrder";  //取消订单  待支付   待发货
    public static final String UPDATE_ORDER_ADDRESS = IP + "api/orderApi/updateOrderReceiving";  //地址修改  待支付  待发货
    public static final String ORDER_BIND_COUPON = IP + "api/orderApi/updateOrderCoupon";  //绑定优惠券
    public static final String CONFIRM_RECEIVE = IP + "api/orderApi/confirmReceiptOrder";  //确认收货
    public static final String LOGISTICS_COMPANY = IP + "api/orderApi/doGetExpress";  //物流公司查询
    //售后订单（订单退款）
    public static final String REFUND_REASON = IP + "api/apiHome/doGetAfterSaleSetting";  //退款原因
    /**
     * In this after-sale group, REFUND_REASON uses api/apiHome and the next five use api/orderApi.
     */
    public static final String ORDER_AFTER_SALE_LIST = IP + "api/orderApi/doGetAfterSaleOrder";  //全部退款订单列表
    public static final String DELETE_AFTER_SALE_ORDER = IP + "api/orderApi/deleteAfterSaleNumber";  //删除售后订单
    public static final String SUBMIT_LOGISTICS = IP + "api/orderApi/fillAfterSaleNumber";  //填写售后物流信息
    public static final String SUBMIT_AFTER_SALE = IP + "api/orderApi/afterSaleOrder";  //售后申请
    public static final String REFUND_ORDER_DETAIL = IP + "api/orderApi/doGetAfterSaleDetailTwo";  //退款订单详情
    /**
     * Unlike the rest of the after-sale group, this path sits under api/snatchHall.
     */
    public static final String SALE_AFTER_LOGISTICS = IP + "api/snatchHall/doGetAfterSaleOrderLogistics";  //售后订单物流详情



    //我的离线申报
    public static final String ADD_OFFLINE_REPORT = IP + "api/appUserReport/insertReport";  //提交
    /**
     * All three report constants share the api/appUserReport prefix.
     */
    public static final String UPDATE_OFFLINE_REPORT = IP + "api/appUserReport/updateReport";  //重新申报
    public static final String OFFLINE_REPORT_MINE = IP + "api/appUserReport/selectAllReport";  //查看已申报内容

    //夺宝
    public static final String PUBLISH_SNATCH_HALL = IP + "api/snatchHall/insertSnatchHall";  //发布夺宝
    /**
     * Every constant in this block and in the warehouse block below uses the api/snatchHall
     * prefix.
     */
    public static final String PRE_PAY_SNATCH_ORDER = IP + "api/snatchHall/paySnatchHall";  //夺宝支付
    public static final String WAIT_PAY_SNATCH_ORDER = IP + "api/snatchHall/jumpPaySnatchHall";  //夺宝待支付 -> 待支付界面
    public static final String CANCEL_SNATCH_MINE_ORDER = IP + "api/snatchHall/sellerCloseOrder"; //卖家 取消订单
    public static final String DOWN_WAREHOUSE_PRODUCT = IP + "api/snatchHall/goodsLowerShelf";  //下架库存商品

    public static final String SNATCH_ORDER = IP + "api/snatchHall/grabSheetOrder";  //抢单
    public static final String SNATCH_ORDER_CLOSE = IP + "api/snatchHall/closeSnatchHall";  //关闭夺宝列
    /**
     * The path name ends in a 2, confirmationOfDelivery2, and is kept exactly as written; this
     * class defines no variant without the suffix.
     */
    public static final String SEND_SNATCH_ORDER_GOOD = IP + "api/snatchHall/confirmationOfDelivery2";  //填写快递单号发货
    public static final String REFUSE_SNATCH_SALE_AFTER_ORDER = IP + "api/snatchHall/snatchHallAfterExamine";  //退款/退货 驳回
    public static final String SNATCH_SALE_AFTER_ORDER_CONFIRM_RECEIVE = IP + "api/snatchHall/snatchHallAfterReceivingGoods";  //退款订单确认收货
    public static final String SNATCH_MINE_SALE_AFTER_ORDER = IP + "api/snatchHall/doGetSnatchHallAfterSaleOrderList";  //夺宝订单售后/退款
    public static final String WAREHOUSE_REFUND_ORDER = IP + "api/snatchHall/selectReturnOrder";  //退款申请审核 查看我的夺宝中退款订单列表
    public static final String WAREHOUSE_REFUND_ORDER_AGREE_REFUSE = IP + "api/snatchHall/returnOrderExamine";  //退款申请审核 同意 or 拒绝
    public static final String WAREHOUSE_PLACED_ORDER = IP + "api/snatchHall/selectPlaceOrder";  //查看我的夺宝订单列表（我的已接——状态包括"我的已接   待发货"）
    /**
     * The trailing note lists the statuses this list covers; the path itself carries none of them,
     * so choosing a status is left to whatever the caller sends with it.
     */
    public static final String SELECT_SNATCH_HALL = IP + "api/snatchHall/selectAllSnatchHall";  //查看夺宝列表（状态包括首页通知界面  -> "所有订单", "未开始夺宝", "卖家已上架", "卖家已接单", "卖家已发货"）

    //仓库
    public static final String WAREHOUSE_COMMODITY = IP + "api/snatchHall/doGetMyMinStorage";  //查看库存商品
    public static final String WAREHOUSE_COMMODITY_CAN_CHOOSE = IP + "api/snatchHall/doGetMinStorageProductByMyOrder";  //可选择的订单商品
    public static final String WAREHOUSE_COMMODITY_SPECIFICATION = IP + "api/snatchHall/doGetMinStorageProductSpecifications";  //选择库存商品中的规格
    public static final String WAREHOUSE_COMMODITY_ADD = IP + "api/snatchHall/insertMinStorageSku";  //编辑库存商品
    public static final String WAREHOUSE_SKU_COMMODITY = IP + "api/snatchHall/doGetMinStorageUpdate";  //查看库存子商品
    public static final String WAREHOUSE_SKU_DELETE = IP + "api/snatchHall/deleteMinStorageById";  //库存子商品删除
    /**
     * No constant in this class includes a query string; each ends at its path, so any id or
     * quantity has to travel separately with the request.
     */
    public static final String WAREHOUSE_SKU_NUM_UPDATE = IP + "api/snatchHall/updateMinStorageNumById";  //库存子商品调整库存
}
