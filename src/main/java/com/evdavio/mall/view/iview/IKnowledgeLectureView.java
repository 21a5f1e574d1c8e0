/*
 * A single callback that delivers KnowledgeLecture entries.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.KnowledgeLecture;

import java.util.List;

public interface IKnowledgeLectureView extends IBaseView {
    void onGetKnowledgeSuccess(List<KnowledgeLecture> result);
}
