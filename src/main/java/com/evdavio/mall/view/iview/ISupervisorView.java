/*
 * Single callback that hands the implementing screen a loaded MineSupervisor.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.MineSupervisor;

public interface ISupervisorView extends IBaseView {
    void onGetMineSupervisor(MineSupervisor mineSupervisor);
}
