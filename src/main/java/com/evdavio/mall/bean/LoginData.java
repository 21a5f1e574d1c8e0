/*
 * Extends BaseData with one LoginInfo in data and prints it in toString.
 */
package com.evdavio.mall.bean;

public class LoginData extends BaseData {
    private LoginInfo data;
    /**
     * Output embeds LoginInfo's own toString, and a null data prints as LoginData{data=null}.
     */
    @Override
    public String toString() {
        return "LoginData{" +
                "data=" + data +
                '}';
    }

    public LoginInfo getData() {
        return data;
    }

    public void setData(LoginInfo data) {
        this.data = data;
    }
}
