/*
 * Loads the announcement list through HomeModelImpl and reports the result to the view.
 * selectNotice does not open a dialog, but both callbacks close it. Inside a try, the body is
 * parsed into NoticeData and checked for the success code. The result is then turned into a list,
 * into null, or into a showError call.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.NoticeData;
import com.evdavio.mall.model.IHomeModel;
import com.evdavio.mall.model.impl.HomeModelImpl;
import com.evdavio.mall.presenter.INoticePresenter;
import com.evdavio.mall.view.iview.INoticeView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 公告P层实现类
 */
public class NoticePresenterImpl implements INoticePresenter {

    private INoticeView mView;                          // V层接口
    private IHomeModel mModel;                          // M层接口

    public NoticePresenterImpl(INoticeView view){
        mView = view;
        // The field is typed as IHomeModel, but this presenter uses only its selectNotice call.
        mModel = new HomeModelImpl();                   // 调用M层多种方法
    }

    /**
     * 公告列表查询
     */
    @Override
    public void selectNotice(Map<String, String> params) {
        mModel.selectNotice(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    NoticeData data = gson.fromJson(response.body(), NoticeData.class);
                    // 请求响应码
                    switch (data.getCode()) {
                        case "0000000":
                            // Null data, a null list and an empty list all reach
                            // onGetNoticeListSuccess as null; only a list with at least one notice
                            // is passed on.
                            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                                mView.onGetNoticeListSuccess(data.getData().getList());
                            } else {
                                mView.onGetNoticeListSuccess(null);
                            }
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                }catch (Exception e){
                    mView.showError(null,"数据解析错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Unlike in the message presenters, a transport failure does not send null to the
                // list callback; the view only gets hiddenDialog and showError.
                mView.hiddenDialog();
                mView.showError(null,"服务器错误");
            }
        });
    }
}
