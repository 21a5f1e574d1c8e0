/*
 * Presenter contract whose one call loads lecture content from string parameters.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

/**
 * 知识讲堂
 */

public interface IKnowledgeLecturePresenter {
    void selectKnowledgeLecture(Map<String, String> params);
}
