/*
 * Delivers a SearchKeyword object and signals that history was deleted.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.SearchKeyword;

public interface ISearchView extends IBaseView {
    void onGetSearchKeywordSuccess(SearchKeyword result);

    void onDeleteHistorySearchSuccess();
}
