/*
 * Drives a warehouse SKU screen. Each public method hands its request map to the
 * WarehouseModelImpl built in the constructor, then turns the asynchronous StringCallback reply
 * into calls on the view. Bodies are parsed with Gson. A code of "0000000" picks the success
 * callback, any other code goes to showError with the server's message, and network failures or
 * unusable bodies show a fixed error text. The loading dialog is hidden on every outcome except a
 * successful delete.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.WarehouseCommoditySkuData;
import com.evdavio.mall.model.IWarehouseModel;
import com.evdavio.mall.model.impl.WarehouseModelImpl;
import com.evdavio.mall.presenter.IWarehouseCommodityManagementPresenter;
import com.evdavio.mall.view.iview.IWarehouseCommodityManagementView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class WarehouseCommodityManagementPresenterImpl implements IWarehouseCommodityManagementPresenter {
    private IWarehouseModel mModel;
    private IWarehouseCommodityManagementView mView;

    public WarehouseCommodityManagementPresenterImpl(IWarehouseCommodityManagementView view) {
        mView = view;
        mModel = new WarehouseModelImpl();
    }

    @Override
    public void selectCommoditySku(Map<String, String> map) {
        // Unlike the other two methods, this one does not call showDialog before the request, yet
        // both callbacks below hide the dialog.
        mModel.selectCommoditySku(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();

                Gson gson = new Gson();
                // A body that is not valid JSON, or that parses to null or without a code, is
                // reported through showError.
                WarehouseCommoditySkuData data;
                try {
                    data = gson.fromJson(response.body(), WarehouseCommoditySkuData.class);
                } catch (JsonParseException e) {
                    data = null;
                }
                if (data == null || data.getCode() == null) {
                    mView.showError(null, "服务器错误");
                    return;
                }
                switch (data.getCode()) {
                    case "0000000":
                        // An absent or empty list is reported as null rather than an empty list,
                        // so the view has one signal for "no rows":
                        // {"code":"0000000","data":{"list":[]}} ends in
                        // onGetWarehouseCommoditySkuSuccess(null).
                        if (data.getData() != null && data.getData().getList() != null && !data.getData().getList().isEmpty()) {
                            mView.onGetWarehouseCommoditySkuSuccess(data.getData().getList());
                        } else {
                            mView.onGetWarehouseCommoditySkuSuccess(null);
                        }
                        break;

                    default:
                        // Any code other than "0000000" forwards the server's code and msg as they
                        // are; msg is null if the body lacks it.
                        mView.showError(data.getCode(), data.getMsg());
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                // super.onError runs the callback's default error handling before the view is
                // told.
                super.onError(response);
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }

    @Override
    public void deleteCommoditySku(Map<String, String> map) {
        // The dialog is shown here, but only the failure branches below hide it.
        mView.showDialog();
        mModel.deleteCommoditySku(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                BaseData data;
                try {
                    data = gson.fromJson(response.body(), BaseData.class);
                } catch (JsonParseException e) {
                    data = null;
                }
                // Malformed JSON, a null parse result or a missing code all land here, so the
                // switch never sees a null code.
                if (data == null || data.getCode() == null) {
                    mView.hiddenDialog();
                    mView.showError(null, "服务器错误");
                    return;
                }
                switch (data.getCode()) {
                    case "0000000":
                        // The dialog is left showing on this path; it is hidden only on the
                        // failure branches.
                        mView.onDeleteWarehouseCommoditySkuSuccess();
                        break;

                    default:
                        mView.hiddenDialog();
                        mView.showError(data.getCode(), data.getMsg());
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }

    @Override
    public void updateCommoditySkuNum(final Map<String, String> map, final int position) {
        mView.showDialog();
        mModel.updateCommoditySkuNum(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is hidden before parsing, so every branch below runs with it already
                // closed.
                mView.hiddenDialog();

                Gson gson = new Gson();
                BaseData data;
                try {
                    data = gson.fromJson(response.body(), BaseData.class);
                } catch (JsonParseException e) {
                    data = null;
                }
                if (data == null || data.getCode() == null) {
                    mView.showError(null, "服务器错误");
                    return;
                }
                switch (data.getCode()) {
                    case "0000000":
                        // The new count comes from the request map's "skuNum" entry, not from the
                        // response, and is paired with the caller's position. For example, the map
                        // {"skuNum":"5"} with position 2 gives onUpdateCommoditySkuNumSuccess(2,
                        // "5"); it passes null if the key is absent.
                        mView.onUpdateCommoditySkuNumSuccess(position, map.get("skuNum"));
                        break;

                    default:
                        mView.showError(data.getCode(), data.getMsg());
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }
}
