/*
 * Backs the add-bank-card screen with two requests through BankcardModelImpl. The first is a card
 * lookup whose plain JSON reply is read with org.json. The second is the add call, whose reply is
 * parsed with Gson into BaseData and routed on its code string. Both show the view's dialog first
 * and report transport errors as a fixed message with a null code.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.model.IBankcardModel;
import com.evdavio.mall.model.impl.BankcardModelImpl;
import com.evdavio.mall.presenter.IBankcardAddPresenter;
import com.evdavio.mall.view.iview.IBankcardAddView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BankcardAddPresenterImpl implements IBankcardAddPresenter {

    private IBankcardAddView mView;

    private IBankcardModel mModel;

    public BankcardAddPresenterImpl(IBankcardAddView view) {
        mView = view;
        mModel = new BankcardModelImpl();
    }

    @Override
    public void selectBankInfo(Map<String, String> param) {
        mView.showDialog();
        mModel.selectBankInfo(param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optBoolean yields false when "validated" is absent or not a boolean, so such
                    // a reply is treated as a mismatch. optString yields an empty string for a
                    // missing bank or cardType. The dialog stays shown when the lookup succeeds.
                    if(jsonObject.optBoolean("validated")){
                        mView.onGetBankInfoSuccess(jsonObject.optString("bank"), jsonObject.optString("cardType"));
                    } else {
                        mView.hiddenDialog();
                        mView.showError(null, "卡号匹配错误");
                    }
                } catch (JSONException e) {
                    mView.hiddenDialog();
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
    public void addBankcard(Map<String, String> param) {
        mView.showDialog();
        mModel.addBankcard(param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Hidden first so every branch below, including a parse failure, ends with the
                // dialog gone.
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            mView.onAddBankcardSuccess();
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
