/*
 * Extends BaseData with one PayOrderResult in data and prints it in toString.
 */
package com.evdavio.mall.bean;

public class PayOrderData extends BaseData {
    private PayOrderResult data;
    /**
     * Output depends on PayOrderResult's own toString; a null data prints as
     * PayOrderData{data=null}.
     */
    @Override
    public String toString() {
        return "PayOrderData{" +
                "data=" + data +
                '}';
    }

    public PayOrderResult getData() {
        return data;
    }

    public void setData(PayOrderResult data) {
        this.data = data;
    }
}
