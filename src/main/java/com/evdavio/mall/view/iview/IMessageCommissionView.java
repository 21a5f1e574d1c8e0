/*
 * A single callback that delivers Message entries.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.Message;

import java.util.List;

public interface IMessageCommissionView extends IBaseView {
    void onGetMessageCommissionSuccess(List<Message> result);
}
