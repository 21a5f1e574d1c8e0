/*
 * Fetches the commodities that can be chosen for the warehouse through a WarehouseModelImpl and
 * passes the list to the view. The reply is parsed with Gson, and only Gson's parse errors are
 * caught. An empty body or a missing code is then handled by an explicit null check. Both
 * callbacks hide the view's dialog before reporting.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.WarehouseCanChooseCommodityData;
import com.evdavio.mall.model.IWarehouseModel;
import com.evdavio.mall.model.impl.WarehouseModelImpl;
import com.evdavio.mall.presenter.IWarehouseChooseCommodityPresenter;
import com.evdavio.mall.view.iview.IWarehouseChooseCommodityView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class WarehouseChooseCommodityPresenterImpl implements IWarehouseChooseCommodityPresenter {
    private IWarehouseChooseCommodityView mView;
    private IWarehouseModel mModel;

    public WarehouseChooseCommodityPresenterImpl(IWarehouseChooseCommodityView view) {
        this.mView = view;
        mModel = new WarehouseModelImpl();
    }

    @Override
    public void selectWarehouseChooseCommodity(Map<String, String> params) {
        mModel.selectWarehouseChooseCommodity(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                // A malformed body or a missing code is reported as a server error.
                WarehouseCanChooseCommodityData data;
                try {
                    data = gson.fromJson(response.body(), WarehouseCanChooseCommodityData.class);
                } catch (JsonParseException e) {
                    data = null;
                }
                if (data == null || data.getCode() == null) {
                    mView.showError(null, "服务器错误");
                    return;
                }
                switch (data.getCode()) {
                    case "0000000":
                        // Under a success code, an absent or empty list is passed to the view as
                        // null. For example, a list of size 0 gives
                        // onGetWarehouseCommoditySuccess(null), so the view sees one null case in
                        // place of an empty list.
                        if (data.getData() != null && data.getData().getList() != null
                                && data.getData().getList().size() > 0) {
                            mView.onGetWarehouseCommoditySuccess(data.getData().getList());
                        } else {
                            mView.onGetWarehouseCommoditySuccess(null);
                        }
                        break;
                    default:
                        mView.showError(data.getCode(), data.getMsg());
                        break;
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A transport failure reports the same server error text as an unparseable body,
                // so the message alone does not tell the two apart.
                super.onError(response);
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }
}
