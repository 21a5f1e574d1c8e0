/*
 * Presents keyword search results and builds the data for sharing a commodity, turning each
 * network response into one call on the view. A search parses the JSON reply and hands the view
 * either a non-empty list or null. Sharing is a chain: getAccessToken reads a token and passes it
 * to the private QR code request, whose bitmap reaches the view together with the commodity.
 * getShareId separately writes a share id into a caller-supplied object. The dialog shown at the
 * start of the token request stays open through the QR code request and is hidden here only on
 * failure.
 */
package com.evdavio.mall.presenter.impl;

import android.graphics.Bitmap;

import com.evdavio.mall.bean.ClassifyCommodity;
import com.evdavio.mall.bean.ClassifyCommodityItem;
import com.evdavio.mall.bean.ShareData;
import com.evdavio.mall.bean.WechatShareInfo;
import com.evdavio.mall.model.ISearchModel;
import com.evdavio.mall.model.IShareModel;
import com.evdavio.mall.model.impl.SearchModelImpl;
import com.evdavio.mall.model.impl.ShareModelImpl;
import com.evdavio.mall.presenter.ISearchResultPresenter;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.view.iview.ISearchResultView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultPresenterImpl implements ISearchResultPresenter {

    /**
     * Search backend, created by the constructor, so each presenter owns its own model instance.
     */
    private ISearchModel mModel;

    /**
     * Serves the token, QR code and share id requests.
     */
    private IShareModel mShareModel;

    /**
     * Target of every result and error; the asynchronous callbacks below use it after their
     * request returns.
     */
    private ISearchResultView mView;

    public SearchResultPresenterImpl(ISearchResultView view) {
        mView = view;
        mModel = new SearchModelImpl();
        mShareModel = new ShareModelImpl();
    }

    @Override
    public void selectCommodityByKeyword(Map<String, String> params) {
        // Both outcomes call hiddenDialog, although this method never calls showDialog.
        mModel.selectCommodityByKeyword(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                ClassifyCommodity data;
                try {
                    // If the body is empty, Gson returns null, and if the code is missing, the
                    // switch on a null string throws; both cases land in the catch and show the
                    // parse error with a null code.
                    data = gson.fromJson(response.body(), ClassifyCommodity.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // A null data block, a null list and an empty list all become null, so
                            // a reply whose list has size 0 reaches the view as null rather than
                            // as an empty list.
                            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                                mView.onGetClassifyCommoditySuccess(data.getData().getList());
                            } else {
                                mView.onGetClassifyCommoditySuccess(null);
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
    public void getAccessToken(Map<String, String> params, final ClassifyCommodityItem commodity) {
        mView.showDialog();
        mShareModel.getAccessToken(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject obj = new JSONObject(response.body());
                    // The token is used only when expires_in is exactly 7200; a missing field
                    // reads as 0 through optInt and takes the failure branch.
                    if (obj.optInt("expires_in") == 7200) {
                        // The dialog is not hidden here, because the QR code request continues the
                        // same operation and hides it only if that request fails.
                        getMiniProgressQrcode(obj.optString("access_token"), commodity);
                    } else {
                        mView.hiddenDialog();
                        mView.showError(null, "获取微信access_token失败");
                    }
                } catch (JSONException e) {
                    mView.hiddenDialog();
                    mView.showError(null, "获取微信access_token失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mView.hiddenDialog();
                mView.showError(null, "获取微信access_token失败");
            }
        });
    }

    @Override
    public void getShareId(Map<String, String> params, final WechatShareInfo info) {
        mView.showDialog();
        mShareModel.getShareId(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                ShareData data;

                try {
                    Gson gson = new Gson();
                    data = gson.fromJson(response.body(), ShareData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            if (data.getData() != null) {
                                // Writes the share id into the caller's WechatShareInfo in place
                                // and then hands that same object to the view.
                                info.setShareId(data.getData().getShareId());
                                mView.onGetShareInfoSuccess(info);
                            } else {
                                // A success code without a data block still counts as a failure,
                                // reported with a null code.
                                mView.showError(null, "获取分享信息出错");
                            }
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

    /**
     * Second step of the share chain, reached only from getAccessToken's success path while the
     * dialog is still showing.
     */
    private void getMiniProgressQrcode(String accessToken, final ClassifyCommodityItem commodity) {
        Map<String, String> map = new HashMap<>();
        // A fixed page path, plus the current user's id as the scene value; the id is read from
        // preferences each time this runs.
        map.put("page", "pages/index");
        map.put("scene", SPreferencesUtil.getInstance().getUid());
        mShareModel.getMiniProgressQrcode(accessToken, map, new BitmapCallback() {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                if (response.body() != null) {
                    // This path makes no hiddenDialog call, unlike the two failure paths below.
                    mView.onGetMiniProgressQrcodeSuccess(response.body(), commodity);
                } else {
                    mView.hiddenDialog();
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
