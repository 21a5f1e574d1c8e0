/*
 * Carries a single Activity reference; unlike the other holders here, it is not Serializable.
 */
package com.evdavio.mall.bean;

import android.app.Activity;

public class NoticeUpdate {
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
