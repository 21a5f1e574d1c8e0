/*
 * Carries an UploadFile as the data payload on top of BaseData's fields.
 */
package com.evdavio.mall.bean;

public class UploadFileData extends BaseData{
    private UploadFile data;

    public UploadFile getData() {
        return data;
    }

    public void setData(UploadFile data) {
        this.data = data;
    }
}
