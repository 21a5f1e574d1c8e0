/*
 * Loads the list of offline reports for the given params and passes it to the view.
 * selectOfflineReportMine does not open a dialog, but both callbacks close it. Inside a try, the
 * body is parsed into OfflineReportMineData. For the success code a non-empty list is sent on and
 * every other case becomes null; other codes go to showError with the server's code and message.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.OfflineReportMineData;
import com.evdavio.mall.model.IOfflineReportModel;
import com.evdavio.mall.model.impl.OfflineReportModelImpl;
import com.evdavio.mall.presenter.IOfflineReportMinePresenter;
import com.evdavio.mall.view.iview.IOfflineReportMineView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 我的线下日结上报P层实现类
 */
public class OfflineReportMinePresenterImpl implements IOfflineReportMinePresenter {

    private IOfflineReportMineView mView;                   // V层接口
    private IOfflineReportModel mModel;                         // M层接口

    public OfflineReportMinePresenterImpl(IOfflineReportMineView mView) {
        this.mView = mView;
        // Uses the same OfflineReportModelImpl type as the add/edit presenter, but creates its own
        // instance.
        mModel = new OfflineReportModelImpl();                  // 调用M层多种方法
    }

    @Override
    public void selectOfflineReportMine(Map<String, String> params) {
        mModel.selectOfflineReportMine(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    OfflineReportMineData data = gson.fromJson(response.body(),OfflineReportMineData.class);
                    // 服务器响应码
                    switch (data.getCode()){
                        case "0000000":
                            // An absent data object, an absent list or a list of size zero are all
                            // sent as null, so the view gets null rather than an empty list. A
                            // list of two reports goes through unchanged.
                            if(data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0){
                                mView.onGetOfflineReportMineSuccess(data.getData().getList());
                            }else{
                                mView.onGetOfflineReportMineSuccess(null);
                            }
                            break;
                        default:
                            mView.showError(data.getCode(),data.getMsg());
                            break;
                    }
                }catch (Exception e){
                    mView.showError(null,"未知错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Transport errors only close the dialog and show the server-error message; no
                // null is passed to the list callback.
                mView.hiddenDialog();
                mView.showError(null,"服务器错误");
            }
        });
    }
}
