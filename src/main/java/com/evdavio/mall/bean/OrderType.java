/*
 * Pairs each order filter with a fixed int code and maps codes back to constants.
 */
package com.evdavio.mall.bean;

/**
 * 订单类型 订单状态（1全部，2待付款，3待发货，4待收货，5待评价，6退货）
 */
public enum OrderType {

    ALL(1),WAIT_PAY(2), WAIT_SHIP(3), WAIT_RECEIVE(4),WAIT_COMMENT(5),RETURN_CHANGE(6);

    /**
     * The initial 0 is always overwritten, because the only constructor assigns the code.
     */
    private int value = 0;

    private OrderType(int value) {
        this.value = value;
    }

    /**
     * An int overload beside the enum's built-in valueOf(String). Codes 1 to 6 map to constants in
     * declaration order. Any other code, such as 0 or 7, returns null instead of throwing, so
     * callers must check for null.
     */
    public static OrderType valueOf(int value) {
        switch (value) {
            case 1:
                return ALL;
            case 2:
                return WAIT_PAY;
            case 3:
                return WAIT_SHIP;
            case 4:
                return WAIT_RECEIVE;
            case 5:
                return WAIT_COMMENT;
            case 6:
                return RETURN_CHANGE;
            default:
                return null;
        }
    }

    /**
     * Returns the constructor's code; WAIT_SHIP gives 3, and valueOf(3) gives WAIT_SHIP back.
     */
    public int value() {
        return this.value;
    }
}
