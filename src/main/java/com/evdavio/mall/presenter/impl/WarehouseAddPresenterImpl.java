/*
 * Backs a screen that adds a commodity specification to the warehouse: it lists a commodity's
 * specifications, fetches the detail of one specification, and submits the addition. Listing and
 * adding go through a WarehouseModelImpl, and the detail lookup goes through a
 * CommodityDetailModelImpl. The view's dialog is shown before each request and hidden when its
 * reply arrives. Replies are parsed with Gson: the code "0000000" selects the success callback,
 * other codes go to showError with the server's code and message, and parse problems show a data
 * parse error. The fields are only set in the constructor, so the methods can be called in any
 * order.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.CommoditySpecificationData;
import com.evdavio.mall.bean.SpecificationDetailData;
import com.evdavio.mall.model.ICommodityDetailModel;
import com.evdavio.mall.model.IWarehouseModel;
import com.evdavio.mall.model.impl.CommodityDetailModelImpl;
import com.evdavio.mall.model.impl.WarehouseModelImpl;
import com.evdavio.mall.presenter.IWarehouseAddPresenter;
import com.evdavio.mall.view.iview.IWarehouseAddView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class WarehouseAddPresenterImpl implements IWarehouseAddPresenter {
    private IWarehouseAddView mView;
    private IWarehouseModel mModel;
    /**
     * Used only by selectSpecificationDetail; the other two requests go through mModel.
     */
    private ICommodityDetailModel mCommodityModel;

    public WarehouseAddPresenterImpl(IWarehouseAddView view) {
        this.mView = view;
        mModel = new WarehouseModelImpl();
        mCommodityModel = new CommodityDetailModelImpl();
    }

    @Override
    public void selectCommoditySpecification(Map<String, String> params) {
        mView.showDialog();
        mModel.selectCommoditySpecification(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                // A body that fails to parse or lacks a code is reported as a parse error.
                try {
                    CommoditySpecificationData data = gson.fromJson(response.body(), CommoditySpecificationData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // A success reply with no list, or an empty one, is shown as the
                            // message that the user has not yet bought this commodity, with a null
                            // code. For example, a list of size 0 never reaches
                            // onGetCommoditySpecificationSuccess.
                            if (data.getData() != null && data.getData().getList() != null
                                    && !data.getData().getList().isEmpty()) {
                                mView.onGetCommoditySpecificationSuccess(data.getData().getList());
                            } else {
                                mView.showError(null, "该商品您还未购买过");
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
                super.onError(response);
                mView.hiddenDialog();
            }
        });
    }

    @Override
    public void addWarehouseCommodity(Map<String, String> params) {
        mView.showDialog();
        mModel.addWarehouseCommodity(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                // Likewise, a body that fails to parse or has a null code reaches showError.
                try {
                    BaseData baseData = gson.fromJson(response.body(), BaseData.class);
                    switch (baseData.getCode()) {
                        case "0000000":
                            mView.onAddWarehouseCommoditySuccess();
                            break;
                        default:
                            mView.showError(baseData.getCode(), baseData.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    mView.showError(null, "数据解析错误");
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
    public void selectSpecificationDetail(Map<String, String> params) {
        mView.showDialog();
        // This lookup uses the commodity-detail model, not the warehouse model.
        mCommodityModel.selectSpecificationDetail(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    // Any exception here shows a data parse error, including the
                    // NullPointerException from a null result for an empty body or from a null
                    // code in the switch.
                    SpecificationDetailData specificationDetailData = gson.fromJson(response.body(), SpecificationDetailData.class);
                    switch (specificationDetailData.getCode()) {
                        case "0000000":
                            // The caller's params map is passed back to the view untouched,
                            // together with the parsed data, so the view receives both the detail
                            // and the request it answered; getData() is not null-checked.
                            mView.onGetSpecificationDetailSuccess(specificationDetailData.getData(), params);
                            break;
                        default:
                            mView.showError(specificationDetailData.getCode(), specificationDetailData.getMsg());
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
