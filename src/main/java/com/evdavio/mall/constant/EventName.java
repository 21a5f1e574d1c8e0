/*
 * String keys naming app-wide events: mostly refresh requests for user info, cart, orders,
 * warehouse, commodity material and offline reports, plus WeChat pay success and agent apply pass.
 * Each key has a distinct value, so any code comparing event names by string equality can tell
 * them apart.
 */
package com.evdavio.mall.constant;

public class EventName {
    public static final String REFRESH_USERINFO = "refresh_userinfo";
    public static final String REFRESH_SHOPPING_CART = "refresh_shopping_cart";
    public static final String REFRESH_SNATCH_MINE_ORDER = "refresh_snatch_mine_order";
    public static final String REFRESH_ORDER_LIST = "refresh_order_list";
    public static final String REFRESH_WAREHOUSE = "refresh_warehouse";
    public static final String REFRESH_COMMODITY_MATERIAL = "refresh_commodity_material";
    public static final String REFRESH_COMMODITY_MATERIAL_MINE = "refresh_commodity_material_mine";
    public static final String REFRESH_COMMODITY_MATERIAL_BOUTIQUE = "refresh_commodity_material_boutique";
    public static final String WECHAT_PAY_SUCCESS = "wechat_pay_success";

    public static final String AGENT_APPLY_PASS = "agent_apply_pass";
    public static final String REFRESH_OFFLINE_REPORT = "refresh_offline_report";

}
