/*
 * Response wrapper extending BaseData that carries one HomeDataDetail as its data payload.
 */
package com.evdavio.mall.bean;

public class HomeData extends BaseData {

    private HomeDataDetail data;

    public HomeDataDetail getData() {
        return data;
    }

    public void setData(HomeDataDetail data) {
        this.data = data;
    }
}
