/*
 * Drives the shopping cart screen: loading the cart, deleting items in bulk, changing an item's
 * quantity and submitting an order. Each method sends its request through the cart model and turns
 * the Gson-parsed reply into a view callback. Code "0000000" counts as success; any other code is
 * forwarded with its message. Loading reports an empty or absent list as null. A successful
 * deletion leaves the dialog open. The quantity update sends back the submitted num and the row
 * position instead of reading them from the reply.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.ShoppingCartData;
import com.evdavio.mall.bean.SubmitOrderData;
import com.evdavio.mall.model.IShoppingCartModel;
import com.evdavio.mall.model.impl.ShoppingCartModelImpl;
import com.evdavio.mall.presenter.IShoppingCartPresenter;
import com.evdavio.mall.view.iview.IShoppingCartView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class ShoppingCartPresenterImpl implements IShoppingCartPresenter {

    private IShoppingCartModel mModel;

    private IShoppingCartView mView;

    public ShoppingCartPresenterImpl(IShoppingCartView view) {
        mView = view;
        mModel = new ShoppingCartModelImpl();
    }

    @Override
    public void selectShoppingCart(Map<String, String> params) {
        // No showDialog call here, yet both outcomes call hiddenDialog.
        mModel.selectShoppingCart(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                ShoppingCartData data;
                try {
                    data = gson.fromJson(response.body(), ShoppingCartData.class);

                    switch (data.getCode()) {
                        case "0000000":
                            // If the list is null or empty, for example of size 0, the view
                            // receives null instead of a list.
                            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                                mView.onGetShoppingCartSuccess(data.getData().getList());
                            } else {
                                mView.onGetShoppingCartSuccess(null);
                            }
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
    public void batchDeleteShoppingcart(Map<String, String> params) {
        mView.showDialog();
        mModel.batchDeleteShoppingcart(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                BaseData data;
                try {
                    data = gson.fromJson(response.body(), BaseData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // The dialog is not hidden on success; only the error paths below
                            // close it.
                            mView.onDeleteShoppingcartSuccess();
                            break;
                        default:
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
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }

    @Override
    public void updateShoppingCartNum(final Map<String, String> params, final int position) {
        mView.showDialog();
        mModel.updateShoppingCartNum(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                BaseData data;
                try {
                    data = gson.fromJson(response.body(), BaseData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // The new quantity is taken from the request map's "num" entry, not
                            // from the reply; if the map has no such key, the view receives null.
                            mView.onUpdateShoppingcartNumberSuccess(position, params.get("num"));
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    mView.showError(null, "未知错误");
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
    public void submitOrder(String params) {
        mView.showDialog();
        // The order is sent as one prepared string, not as a parameter map.
        mModel.submitOrder(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                SubmitOrderData data;
                try {
                    data = gson.fromJson(response.body(), SubmitOrderData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // If a success reply has no data block, this call throws, and the
                            // catch reports it as a parse error.
                            mView.onSubmitOrderSuccess(data.getData().getOrderId());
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

}
