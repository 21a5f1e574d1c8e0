/*
 * Fetches the commodity list for a category and runs a two-step QR-code share flow for one
 * commodity, turning each network reply into calls on the view. Every request goes through a model
 * with an OkGo callback. The callback parses the body and then either hands data to the view or
 * calls showError with the server code, or with null when the failure is local. The QR-code flow
 * is chained: getAccessToken must succeed before the private getMiniProgressQrcode runs with the
 * token, and the dialog it shows is hidden here only on failure paths. getShareId stands alone and
 * writes the returned share id into the caller's WechatShareInfo.
 */
package com.evdavio.mall.presenter.impl;

import android.graphics.Bitmap;

import com.evdavio.mall.bean.ClassifyCommodity;
import com.evdavio.mall.bean.ClassifyCommodityItem;
import com.evdavio.mall.bean.ShareData;
import com.evdavio.mall.bean.WechatShareInfo;
import com.evdavio.mall.model.IClassifyCommodityModel;
import com.evdavio.mall.model.IShareModel;
import com.evdavio.mall.model.impl.ClassifyCommodityModelImpl;
import com.evdavio.mall.model.impl.ShareModelImpl;
import com.evdavio.mall.presenter.IClassifyCommodityPresenter;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.view.iview.IClassifyCommodityView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类商品Presenter接口的实现
 */

public class ClassifyCommodityPresenterImpl implements IClassifyCommodityPresenter{

    /**
     * Receives every result, dialog toggle and error from the callbacks below.
     */
    private IClassifyCommodityView mView;
    /**
     * Both models are created once in the constructor and kept for the presenter's lifetime.
     */
    private IClassifyCommodityModel mModel;
    private IShareModel mShareModel;
    public ClassifyCommodityPresenterImpl(IClassifyCommodityView view) {
        mView = view;
        mModel = new ClassifyCommodityModelImpl();
        mShareModel = new ShareModelImpl();
    }

    @Override
    public void selectCommodityByClassifyId(Map<String, String> params) {
        mModel.selectCommodityByClassifyId(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog is hidden before parsing, so it closes whichever branch follows.
                mView.hiddenDialog();
                try {
                    Gson gson = new Gson();
                    // A null body makes Gson return null, so getCode throws and the catch reports
                    // a parse error instead.
                    ClassifyCommodity data = gson.fromJson(response.body(), ClassifyCommodity.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // A null data object, a null list or a list of size 0 all reach the
                            // view as null, so the view has a single "no items" case.
                            if(data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0)
                                mView.onGetClassifyCommoditySuccess(data.getData().getList());
                            else
                                mView.onGetClassifyCommoditySuccess(null);
                            break;
                        default:
                            // Any code other than the success code is passed through with the
                            // server's message.
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    mView.showError(null, "数据解析异常");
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
    public void getAccessToken(Map<String, String> params, final  ClassifyCommodityItem commodity){
        mView.showDialog();
        mShareModel.getAccessToken(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try{
                    JSONObject object = new JSONObject(response.body());
                    // The token is used only when expires_in is exactly 7200. optInt yields 0 for
                    // a missing field, so an error body without that field falls to the failure
                    // branch.
                    if(object.optInt("expires_in") == 7200){
                        String token = object.optString("access_token");
                        // The dialog is left open here, because the QR-code request still has to
                        // finish.
                        getMiniProgressQrcode(token, commodity);
                    }else {
                        mView.hiddenDialog();
                        mView.showError(null, "获取微信access_token失败");
                    }
                }catch (JSONException e){
                    mView.hiddenDialog();
                    mView.showError(null, "获取微信access_token失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The superclass handler runs first, then the same failure handling as a bad
                // token.
                super.onError(response);
                mView.hiddenDialog();
                mView.showError(null, "获取微信access_token失败");
            }
        });
    }

    @Override
    public void getShareId(Map<String, String> params, final WechatShareInfo wechatShareInfo) {
        mView.showDialog();
        mShareModel.getShareId(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                try {
                    Gson gson = new Gson();
                    ShareData data = gson.fromJson(response.body(), ShareData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            if(data.getData() != null){
                                // This changes the caller's own object, so the view gets back that
                                // same instance with its share id filled in.
                                wechatShareInfo.setShareId(data.getData().getShareId());
                                mView.onGetShareInfoSuccess(wechatShareInfo);
                            }else
                                mView.showError(null, "获取分享信息出错");
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    mView.showError(null, "数据解析异常");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }

    private void getMiniProgressQrcode(String token, final ClassifyCommodityItem commodity){
        Map<String, String> params = new HashMap<>();
        // The page is fixed, and the scene carries the stored uid, so each code is tied to the
        // current user.
        params.put("page", "pages/index");
        params.put("scene", SPreferencesUtil.getInstance().getUid());
        mShareModel.getMiniProgressQrcode(token, params, new BitmapCallback() {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                // The commodity captured from getAccessToken goes back with the bitmap. On this
                // path the dialog is not hidden here.
                if(response.body() != null)
                    mView.onGetMiniProgressQrcodeSuccess(response.body(), commodity);
                else {
                    mView.hiddenDialog();
                    // A null bitmap is treated the same way as a request error.
                    mView.showError(null, "获取小程序二维码出错");
                }
            }

            @Override
            public void onError(Response<Bitmap> response) {
                super.onError(response);
                mView.hiddenDialog();
                mView.showError(null, "获取小程序二维码出错");
            }
        });
    }
}
