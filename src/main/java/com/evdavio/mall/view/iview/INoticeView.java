/*
 * A single callback that delivers Notice entries.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.Notice;

import java.util.List;

public interface INoticeView extends IBaseView {
    void onGetNoticeListSuccess(List<Notice> result);
}
