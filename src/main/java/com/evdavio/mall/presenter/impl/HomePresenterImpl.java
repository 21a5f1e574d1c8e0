/*
 * Drives the home screen: home data, the commodity list, invite-new coupons, coupon claiming,
 * share ids and a two-step share QR request. Each public method hands its request map to
 * HomeModelImpl or ShareModelImpl and turns the parsed reply into a view callback. Most parsing
 * sits in a try that catches Exception, so a null body, a null code or bad JSON ends in showError
 * with a fixed message, or in the coupon methods ends with no view call. getAccessToken chains
 * into the private getMiniProgressQrcode, keeping one dialog up across both requests.
 */
package com.evdavio.mall.presenter.impl;

import android.graphics.Bitmap;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.HomeCommodityData;
import com.evdavio.mall.bean.HomeData;
import com.evdavio.mall.bean.HomeRecommend;
import com.evdavio.mall.bean.InviteNewCoupon;
import com.evdavio.mall.bean.InviteNewCouponData;
import com.evdavio.mall.bean.ShareData;
import com.evdavio.mall.bean.WechatShareInfo;
import com.evdavio.mall.model.IHomeModel;
import com.evdavio.mall.model.IShareModel;
import com.evdavio.mall.model.impl.HomeModelImpl;
import com.evdavio.mall.model.impl.ShareModelImpl;
import com.evdavio.mall.presenter.IHomePresenter;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.view.iview.IHomeView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */

public class HomePresenterImpl implements IHomePresenter {

    private IHomeView mView;
    private IHomeModel mModel;
    /**
     * Separate model for the share-related requests: token, QR bitmap and share id.
     */
    private IShareModel mShareModel;

    public HomePresenterImpl(IHomeView view) {
        this.mView = view;
        mModel = new HomeModelImpl();
        mShareModel = new ShareModelImpl();
    }

    @Override
    public void selectHomeData(Map<String, String> map) {
        // No dialog is shown before this request.
        mModel.selectHomeData(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                try{
                    HomeData homeData = gson.fromJson(response.body(), HomeData.class);
                    // A body that parses to null makes getCode() throw, and a null code makes the
                    // String switch throw; both land in the catch below as a parse error.
                    switch (homeData.getCode()){
                        case "0000000":
                            // The success branch does not hide the dialog here; only the error
                            // branches call hiddenDialog.
                            mView.onGetHomeDataSuccess(homeData.getData());
                            break;
                        default:
                            mView.hiddenDialog();
                            mView.showError(homeData.getCode(), homeData.getMsg());
                            break;
                    }
                } catch (Exception e){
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
    public void selectHomeCommodity(Map<String, String> map) {
        mModel.selectHomeCommodity(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Unlike selectHomeData, the dialog is hidden before parsing, so every reply
                // dismisses it.
                mView.hiddenDialog();
                Gson gson = new Gson();
                try{
                    HomeCommodityData homeCommodityData = gson.fromJson(response.body(), HomeCommodityData.class);
                    switch (homeCommodityData.getCode()){
                        case "0000000":
                            // Null data or a null list yields onGetHomeCommoditySuccess(null); an
                            // empty non-null list is passed through as it is.
                            if(homeCommodityData.getData() == null
                                    || homeCommodityData.getData().getList() == null){
                                mView.onGetHomeCommoditySuccess(null);
                                return;
                            }
                            mView.onGetHomeCommoditySuccess(homeCommodityData.getData().getList());
                            break;
                        default:
                            mView.showError(homeCommodityData.getCode(), homeCommodityData.getMsg());
                            break;
                    }
                } catch (Exception e){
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
    public void selectNewCoupon(Map<String, String> map) {
        // Only a success code with data, a positive count and a non-null list reaches the view;
        // other codes and parse failures end without any view call.
        mModel.selectNewCoupon(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                try {
                    InviteNewCouponData inviteNewCouponData = gson.fromJson(response.body(), InviteNewCouponData.class);
                    switch (inviteNewCouponData.getCode()){
                        case "0000000":
                            if(inviteNewCouponData.getData() == null
                                    || inviteNewCouponData.getData().getCount() <= 0
                                    || inviteNewCouponData.getData().getList() == null){
                                return;
                            }
                            mView.onGetInviteNewCouponSuccess(inviteNewCouponData.getData().getList());
                            break;
                    }
                } catch (Exception e){}
            }
        });
    }

    @Override
    public void receiveInviteNewCoupon(Map<String, String> map, final List<InviteNewCoupon> list) {
        mView.showDialog();
        mModel.receiveInviteNewCoupon(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    BaseData baseData = gson.fromJson(response.body(), InviteNewCouponData.class);
                    // A non-success code or a parse failure ends after hiding the dialog, without
                    // telling the view.
                    switch (baseData.getCode()){
                        case "0000000":
                            mView.onReceiveInviteNewCouponSuccess(list);
                            break;
                    }
                } catch (Exception e){}
            }

            @Override
            public void onError(Response<String> response) {
                // A transport failure only dismisses the dialog; no error is shown.
                mView.hiddenDialog();
            }
        });
    }

    @Override
    public void getAccessToken(Map<String, String> map, final HomeRecommend commodity) {
        // This dialog stays up through the token request and the QR request; each failure path in
        // either step hides it.
        mView.showDialog();
        mShareModel.getAccessToken(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String accesstoken = jsonObject.optString("access_token");
                    // optInt does not throw on a missing key; it yields 0, which then fails the
                    // check below. Only a body that is not JSON raises JSONException.
                    int expiresIn = jsonObject.optInt("expires_in");
                    // The token is accepted only when expires_in is exactly 7200; any other value,
                    // including 0 for a missing field, is handled as a failed token request.
                    if(expiresIn == 7200){
                        getMiniProgressQrcode(accesstoken, commodity);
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
    public void getShareId(Map<String, String> map, final WechatShareInfo wechatShareInfo) {
        mView.showDialog();
        mShareModel.getShareId(map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                try {
                    ShareData shareData = new Gson().fromJson(response.body(), ShareData.class);
                    switch (shareData.getCode()){
                        case "0000000":
                            // A success code with no data is reported as an error, so no share
                            // info without an id reaches the view.
                            if(shareData.getData() != null){
                                wechatShareInfo.setShareId(shareData.getData().getShareId());
                                mView.onGetShareInfoSuccess(wechatShareInfo);
                            } else {
                                mView.showError(null, "获取分享信息出错");
                            }
                            break;
                        default:
                            mView.showError(shareData.getCode(), shareData.getMsg());
                            break;
                    }
                } catch (Exception e){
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
     * Second step of getAccessToken: requests the QR bitmap with the token, a fixed page and the
     * uid from SPreferencesUtil as scene. It runs while the dialog shown by getAccessToken is
     * still up.
     */
    private void getMiniProgressQrcode(final String accesstoken, final HomeRecommend commodity) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "pages/index");
        map.put("scene", SPreferencesUtil.getInstance().getUid());
        mShareModel.getMiniProgressQrcode(accesstoken, map, new BitmapCallback() {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                // A null bitmap is treated like a failure; on a non-null bitmap the presenter does
                // not hide the dialog and passes the bitmap on with the commodity.
                if(response.body() != null){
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
