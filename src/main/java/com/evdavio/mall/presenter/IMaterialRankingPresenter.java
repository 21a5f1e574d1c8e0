/*
 * Presenter contract whose one call loads materials for the ranking view.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

/**
 * 素材排行
 */

public interface IMaterialRankingPresenter {
    void selectBoutiqueMaterial(Map<String, String> params);
}
