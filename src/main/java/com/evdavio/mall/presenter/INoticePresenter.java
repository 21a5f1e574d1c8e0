/*
 * Presenter contract whose one call loads the latest notices from string parameters.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

/**
 * 最新动态
 */

public interface INoticePresenter {
    void selectNotice(Map<String, String> params);
}
