/*
 * Loads one commodity's detail and adds it to or removes it from the collection through
 * CommodityDetailModelImpl. Each reply is parsed by Gson into a wrapper whose code picks success
 * or error. All three requests show the dialog before the call and hide it first in both
 * callbacks. The detail request also calls onGetCommodityDetailSuccess with null after every
 * error, so the view's detail handler runs on failure as well as on success. The collection calls
 * catch only JSON syntax and null-pointer failures, so other exceptions from parsing or from the
 * view are not caught here.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.CommodityDetailData;
import com.evdavio.mall.model.ICommodityDetailModel;
import com.evdavio.mall.model.impl.CommodityDetailModelImpl;
import com.evdavio.mall.presenter.ICommodityDetailPresenter;
import com.evdavio.mall.view.iview.ICommodityDetailView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 商品详情页Presenter接口的实现
 */

public class CommodityDetailPresenterImpl implements ICommodityDetailPresenter {

    /**
     * Target of every result and error; set once in the constructor.
     */
    private ICommodityDetailView mView;

    /**
     * Created in the constructor; all three requests go through it.
     */
    private ICommodityDetailModel mModel;
    public CommodityDetailPresenterImpl(ICommodityDetailView view){
        mView = view;
        mModel = new CommodityDetailModelImpl();
    }

    @Override
    public void selectCommodity(Map<String, String> params) {
        mView.showDialog();
        mModel.selectCommodity(params, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try{
                    CommodityDetailData data = gson.fromJson(response.body(), CommodityDetailData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // The data is passed as parsed, and Gson leaves it null when the reply
                            // has no data field, so the view must accept null here too.
                            mView.onGetCommodityDetailSuccess(data.getData());
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            // The error comes first, then null, so the view can react to the
                            // missing detail after the message.
                            mView.onGetCommodityDetailSuccess(null);
                            break;
                    }
                } catch (Exception e){
                    mView.showError(null, "数据解析错误");
                    // A null body also ends here, because fromJson returns null and getCode
                    // throws.
                    mView.onGetCommodityDetailSuccess(null);
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
                // A network failure ends the same way, with a null detail after the error.
                mView.onGetCommodityDetailSuccess(null);
            }
        });
    }

    @Override
    public void addCollection(Map<String, String> params) {
        mView.showDialog();
        mModel.addCollection(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try{
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    switch (data.getCode()){
                        case "0000000":
                            mView.onAddCollectionSuccess();
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                }catch (JsonSyntaxException | NullPointerException exception){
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
    public void deleteCollection(Map<String, String> params) {
        mView.showDialog();
        mModel.deleteCollection(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try{
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    switch (data.getCode()){
                        case "0000000":
                            // The same success code as in addCollection, and the handler receives
                            // no data.
                            mView.onDeleteCollectionSuccess();
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                }catch (JsonSyntaxException | NullPointerException exception){
                    // Same narrow catch as in addCollection.
                    mView.showError(null, "数据解析错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Closes the dialog and shows a generic error; the view gets no delete callback.
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }
}
