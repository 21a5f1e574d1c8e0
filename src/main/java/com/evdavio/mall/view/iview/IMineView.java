/*
 * A single callback that delivers one MineUserinfo object.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.MineUserinfo;

public interface IMineView extends IBaseView {
    void onGetMineUserinfoSuccess(MineUserinfo result);
}
