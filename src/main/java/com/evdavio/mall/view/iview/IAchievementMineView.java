/*
 * Callback contract that delivers one MineAchievementDetail, plus the dialog and error hooks
 * inherited from IBaseView.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.MineAchievementDetail;

public interface IAchievementMineView extends IBaseView {
    void onGetMineAchievementSuccess(MineAchievementDetail mineAchievementDetail);
}
