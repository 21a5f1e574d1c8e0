/*
 * Loads the material ranking list. selectBoutiqueMaterial forwards the parameters to the commodity
 * material model. When the reply arrives, it hides the dialog, parses the JSON with Gson, and
 * passes the list, or the server's code and message, to the ranking view. Transport failures are
 * reported with a null code.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.CommodityMaterialData;
import com.evdavio.mall.model.ICommodityMaterialModel;
import com.evdavio.mall.model.impl.CommodityMaterialModelImpl;
import com.evdavio.mall.presenter.IMaterialRankingPresenter;
import com.evdavio.mall.view.iview.IMaterialRankingView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class MaterialRankingPresenterImpl implements IMaterialRankingPresenter{

    private IMaterialRankingView mView;

    private ICommodityMaterialModel mModel ;

    /**
     * The model is created here and is always a CommodityMaterialModelImpl.
     */
    public MaterialRankingPresenterImpl(IMaterialRankingView mineView) {
        this.mView = mineView;
        this.mModel = new CommodityMaterialModelImpl();
    }
    @Override
    public void selectBoutiqueMaterial(Map<String, String> params) {
        mModel.selectBoutiqueMaterial(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                CommodityMaterialData data = gson.fromJson(response.body(), CommodityMaterialData.class);
                switch (data.getCode()) {
                    case "0000000":
                        // Null data, a null list and an empty list all become a null argument, so
                        // the view has a single empty case.
                        if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                            mView.onGetCommodityMaterialSuccess(data.getData().getList());
                        } else {
                            mView.onGetCommodityMaterialSuccess(null);
                        }
                        break;
                    default:
                        // Any code other than "0000000" goes to the view with the server's own
                        // code and message.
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
