/*
 * Callbacks for two classification levels, each delivered as a list of FirstClassifyItem or
 * SecondClassifyItem.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.FirstClassifyItem;
import com.evdavio.mall.bean.SecondClassifyItem;

import java.util.List;

public interface ICommodityClassifyView extends IBaseView {
    void onGetFirstClassifySuccess(List<FirstClassifyItem> list);

    void onGetSecondClassifySuccess(List<SecondClassifyItem> list);
}
