/*
 * Loads a list of knowledge lectures through the lecture model, which the constructor creates, and
 * hands the view either a non-empty list or null. Each call to selectKnowledgeLecture starts one
 * request. Its callback hides the dialog and then reports the list, null, or an error with a code
 * and message.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.KnowledgeLectureData;
import com.evdavio.mall.model.IKnowledgeLectureModel;
import com.evdavio.mall.model.impl.KnowledgeLectureModelImpl;
import com.evdavio.mall.presenter.IKnowledgeLecturePresenter;
import com.evdavio.mall.view.iview.IKnowledgeLectureView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class KnowledgeLecturePresenterImpl implements IKnowledgeLecturePresenter {
    private IKnowledgeLectureView mView;
    private IKnowledgeLectureModel mModel;

    public KnowledgeLecturePresenterImpl(IKnowledgeLectureView view){
        this.mView = view;
        mModel = new KnowledgeLectureModelImpl();
    }

    @Override
    public void selectKnowledgeLecture(Map<String, String> params) {
        // The request is sent without a preceding showDialog. hiddenDialog runs first in both
        // callback branches.
        mModel.selectKnowledgeLecture(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();

                Gson gson = new Gson();
                try {
                    KnowledgeLectureData data = gson.fromJson(response.body(), KnowledgeLectureData.class);
                    String code = data.getCode();
                    switch (code){
                        case "0000000":
                            // A response with code "0000000" but no data, no list, or zero items
                            // is passed on as null. For example, an empty list of size 0 reaches
                            // the view as null.
                            if(data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0){
                                mView.onGetKnowledgeSuccess(data.getData().getList());
                            }else{
                                mView.onGetKnowledgeSuccess(null);
                            }
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                }catch (Exception e){
                    mView.showError(null, "数据解析错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null, "\u670d\u52a1\u5668\u9519\u8bef");
            }
        });
    }
}
