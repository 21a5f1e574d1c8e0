/*
 * Handles three address requests (add, update and delete) that all follow one flow: show the
 * view's dialog, pass the caller's map to the AddAddressModelImpl created in the constructor, and
 * hide the dialog in either callback before reporting. A successful response is parsed with Gson
 * into BaseData. Only the code "0000000" triggers that operation's success callback, which carries
 * no payload; any other code forwards the server's code and message to showError. A transport
 * failure reports "服务器错误" (server error) instead.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.model.IAddAddressModel;
import com.evdavio.mall.model.impl.AddAddressModelImpl;
import com.evdavio.mall.presenter.IAddAddressPresenter;
import com.evdavio.mall.view.iview.IAddAddressView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class AddAddressPresenterImpl implements IAddAddressPresenter {

    private IAddAddressView mView;
    private IAddAddressModel mModel;

    public AddAddressPresenterImpl(IAddAddressView view) {
        this.mView = view;
        mModel = new AddAddressModelImpl();
    }

    @Override
    public void addAddress(Map<String,String> map) {
        mView.showDialog();
        mModel.addAddress(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                // Anything thrown in this block is reported as a parse error. That includes a null
                // result from an empty body, a null code reaching the switch, and an exception
                // thrown by the view's own success callback.
                try {
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    String code = data.getCode();
                    switch (code) {
                        case "0000000":
                            mView.onAddAddressSuccess();
                            break;
                        // On a server-side rejection the view gets the server's own code and
                        // message rather than a fixed text.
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
                // No parsing happens on a transport failure, so the view always receives a null
                // code and the fixed message.
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }

    /**
     * The parse and error handling match addAddress; a success code reaches only
     * onUpdateAddressSuccess.
     */
    @Override
    public void updateAddress(Map<String,String> map) {
        mView.showDialog();
        mModel.updateAddress(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    String code = data.getCode();
                    switch (code) {
                        case "0000000":
                            mView.onUpdateAddressSuccess();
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

    /**
     * The handling is the same again: the dialog shown here is hidden in both callbacks before any
     * result is reported.
     */
    @Override
    public void deleteAddress(Map<String, String> map) {
        mView.showDialog();
        mModel.deleteAddress(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    String code = data.getCode();
                    switch (code) {
                        case "0000000":
                            mView.onDeleteAddressSuccess();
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
