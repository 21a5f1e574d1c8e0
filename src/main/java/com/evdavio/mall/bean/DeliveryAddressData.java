/*
 * Response wrapper extending BaseData that carries a DeliveryAddressList as its data payload.
 */
package com.evdavio.mall.bean;

public class DeliveryAddressData extends BaseData {

    private DeliveryAddressList data;

    public DeliveryAddressList getData() {
        return data;
    }

    public void setData(DeliveryAddressList data) {
        this.data = data;
    }
}
