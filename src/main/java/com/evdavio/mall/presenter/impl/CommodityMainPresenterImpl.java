/*
 * Presents a product-detail screen: each public method sends one request through either the detail
 * model or the share model, then turns the OkGo callback into calls on the view. Most methods open
 * the view's loading dialog before the request and close it first thing in each callback. They
 * then parse the body with Gson and branch on the response code: "0000000" leads to a view success
 * method, and any other code goes to showError with the server's code and message. Parse failures,
 * including a null body or a null code, land in the catch and show a fixed message. getAccessToken
 * chains into getMiniProgressQrcode and keeps the dialog open across both requests.
 */
package com.evdavio.mall.presenter.impl;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.RecommendProductData;
import com.evdavio.mall.bean.ShareData;
import com.evdavio.mall.bean.SpecificationDetailData;
import com.evdavio.mall.bean.SubmitOrderData;
import com.evdavio.mall.bean.WechatShareInfo;
import com.evdavio.mall.model.ICommodityDetailModel;
import com.evdavio.mall.model.IShareModel;
import com.evdavio.mall.model.impl.CommodityDetailModelImpl;
import com.evdavio.mall.model.impl.ShareModelImpl;
import com.evdavio.mall.presenter.ICommodityMainPresenter;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.view.iview.ICommodityMainView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityMainPresenterImpl implements ICommodityMainPresenter {

    /**
     * Both models are created once in the constructor and never replaced, and every result of
     * every request is delivered to the one view passed in.
     */
    private ICommodityDetailModel mModel;
    private IShareModel mShareModel;
    private ICommodityMainView mView;

    public CommodityMainPresenterImpl(ICommodityMainView view) {
        this.mView = view;
        mModel = new CommodityDetailModelImpl();
        mShareModel = new ShareModelImpl();
    }

    @Override
    public void selectSpecificationDetail(Map<String, String> params) {
        mView.showDialog();
        // Both callbacks hide the dialog before doing anything else, so a finished request never
        // leaves it showing, whatever the outcome.
        mModel.selectSpecificationDetail(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    // Gson returns null for a null body, and a switch on a null code throws; both
                    // cases reach the catch below.
                    SpecificationDetailData data = gson.fromJson(response.body(), SpecificationDetailData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            mView.onGetSpecificationDetailSuccess(data.getData());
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
    public void addShoppingCart(Map<String, String> params) {
        mView.showDialog();
        mModel.addShoppingCart(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // Success is reported through showError, paired with the success code
                            // instead of null, and with a fixed message instead of the server's
                            // text.
                            mView.showError(data.getCode(), "加入购物车成功");
                            // Posts a plain String event on the default EventBus after the view
                            // has been told; any subscriber method that takes a String receives
                            // it.
                            EventBus.getDefault().post("refresh_shopping_cart");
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
    public void submitOrder(String params) {
        mView.showDialog();
        // Unlike the Map-based requests, the payload here is one prebuilt String that is passed to
        // the model unchanged.
        mModel.submitOrder(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    SubmitOrderData data = gson.fromJson(response.body(), SubmitOrderData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // If a success response has no data object, getData() is null and the
                            // exception is caught, so the view sees the parse-error message
                            // instead of an order id.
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

    @Override
    public void publishSnatchHall(Map<String, String> params) {
        mView.showDialog();
        mModel.publishSnatchHall(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    SubmitOrderData data = gson.fromJson(response.body(), SubmitOrderData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // TextUtils.isEmpty is true for both null and "", so a success code
                            // with no usable order id is still reported to the view as a failure.
                            if (data.getData() != null && !TextUtils.isEmpty(data.getData().getOrderId())) {
                                mView.onPublishSnatchHallSuccess(data.getData().getOrderId());
                            } else {
                                mView.showError(null, "生成抢单订单失败");
                            }
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    // Any exception here, from parsing or from dispatch, is shown with a generic
                    // unknown-error text instead of the parse-error text used by the other methods
                    // in this class.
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
                            if (data.getData() != null) {
                                // The caller's WechatShareInfo is changed in place with the
                                // returned share id, and that same object is handed to the view,
                                // so the caller's reference sees the new id too.
                                wechatShareInfo.setShareId(data.getData().getShareId());
                                mView.onGetShareInfoSuccess(wechatShareInfo);
                            } else {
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

    @Override
    public void selectRecommendProduct(Map<String, String> params) {
        // No dialog is shown for this request. Every outcome, including error codes, parse
        // failures and network errors, reaches onGetRecommendProductSuccess, with null passed
        // whenever there is no non-empty list.
        mModel.selectRecommendProduct(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                try {
                    RecommendProductData data = gson.fromJson(response.body(), RecommendProductData.class);
                    switch (data.getCode()) {
                        case "0000000":
                            // Null data, a null list and an empty list all become null, so the
                            // view receives either a non-empty list or null and never an empty
                            // list.
                            if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                                mView.onGetRecommendProductSuccess(data.getData().getList());
                            } else {
                                mView.onGetRecommendProductSuccess(null);
                            }
                            break;
                        default:
                            mView.onGetRecommendProductSuccess(null);
                            break;
                    }
                } catch (Exception e) {
                    mView.onGetRecommendProductSuccess(null);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The OkGo base handler runs first, then the view gets null like on the other
                // failure paths.
                super.onError(response);
                mView.onGetRecommendProductSuccess(null);
            }
        });
    }

    @Override
    public void getAccessToken(Map<String, String> params) {
        mView.showDialog();
        mShareModel.getAccessToken(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // A body that is not a JSON object makes the constructor throw JSONException,
                    // which is caught below and reported as a token failure.
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optInt returns 0 when expires_in is missing or not a number, so only a
                    // response carrying exactly 7200 goes on to the QR code request; any other
                    // value is reported as a failure.
                    if (jsonObject.optInt("expires_in") == 7200) {
                        String accessToken = jsonObject.optString("access_token");
                        // The dialog is not hidden on this path; getMiniProgressQrcode closes it
                        // in both of its callbacks.
                        getMiniProgressQrcode(accessToken);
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

    /**
     * Second step of getAccessToken. It requests a mini-program QR code as a Bitmap with the given
     * token, a fixed page and the stored user id as the scene, then passes the image to the view.
     */
    private void getMiniProgressQrcode(String accessToken) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "pages/index");
        // The uid is read when the token response arrives, not when getAccessToken was called.
        params.put("scene", SPreferencesUtil.getInstance().getUid());
        mShareModel.getMiniProgressQrcode(accessToken, params, new BitmapCallback() {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                // The dialog opened in getAccessToken is closed here on the success path.
                mView.hiddenDialog();
                // A successful response whose Bitmap is null is still reported to the view as an
                // error.
                if (response.body() != null) {
                    mView.onGetMiniProgressQrcodeSuccess(response.body());
                } else {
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
