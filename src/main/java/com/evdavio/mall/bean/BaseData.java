package com.evdavio.mall.bean;

/**
 * Common shape of every server answer: code "0000000" is success, msg the server's text.
 */
public class BaseData {
    /**
     * Kept as a string because parsing "0000000" to a number gives 0 and loses the seven-digit
     * form.
     */
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
