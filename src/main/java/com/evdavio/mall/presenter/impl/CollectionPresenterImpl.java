/*
 * Loads the collection list and batch-deletes entries through CollectionModelImpl, turning each
 * JSON reply into a view callback. Both requests show the loading dialog before calling the model.
 * The list request hides it on every outcome, while the batch delete hides it only on failure, so
 * the view's delete handler is called with the dialog still showing. Errors carry the server code
 * and message, or null and a fixed local message.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.CollectionData;
import com.evdavio.mall.model.ICollectionModel;
import com.evdavio.mall.model.impl.CollectionModelImpl;
import com.evdavio.mall.presenter.ICollectionPresenter;
import com.evdavio.mall.view.iview.ICollectionView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class CollectionPresenterImpl implements ICollectionPresenter {

    /**
     * Target of every callback; set once in the constructor.
     */
    private ICollectionView mView;
    private ICollectionModel mModel;

    public CollectionPresenterImpl(ICollectionView view) {
        mView = view;
        mModel = new CollectionModelImpl();
    }

    @Override
    public void selectCollection(Map<String, String> params) {
        mView.showDialog();
        mModel.selectCollection(params, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                // Hidden before parsing, so the success branch, the error branch and the catch all
                // leave the dialog closed.
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    // A null body gives null data, and the NullPointerException from getCode lands
                    // in the catch.
                    CollectionData data = gson.fromJson(response.body(), CollectionData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // A null data object, a null list or a list of size 0 are all
                            // delivered as null rather than an empty list.
                            if(data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0)
                                mView.onGetCollectionListSuccess(data.getData().getList());
                            else
                                mView.onGetCollectionListSuccess(null);
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    mView.showError(null, "数据解析错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }

    @Override
    public void batchDeleteCollection(Map<String, String> params) {
        mView.showDialog();
        mModel.batchDeleteCollection(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                try {
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // The dialog is not hidden on this path; only the failure branches
                            // below close it.
                            mView.onDeleteCollectionSuccess();
                            break;
                        default:
                            // Hidden before the error so the message is not shown under an open
                            // dialog.
                            mView.hiddenDialog();
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    mView.hiddenDialog();
                    mView.showError(null, "数据解析错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network failure closes the dialog and shows a generic error.
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }
}
