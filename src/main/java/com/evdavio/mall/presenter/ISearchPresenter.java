/*
 * Presenter contract to delete search history and load keywords.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface ISearchPresenter {

    void deleteHistorySearch(Map<String, String> params);

    void selectKeyword(Map<String, String> params);
}
