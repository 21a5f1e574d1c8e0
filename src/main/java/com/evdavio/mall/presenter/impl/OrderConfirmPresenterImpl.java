/*
 * Drives the order confirmation and payment screen: applying a coupon, changing the address,
 * loading normal or snatch order details, requesting pre-payment for either kind, cancelling or
 * deleting, and verifying the payment password. Each method shows the view's dialog and sends the
 * parameter map through an OrderConfirmModelImpl built in the constructor. Its StringCallback
 * parses the body with Gson and compares the code with "0000000". Which paths close the dialog
 * differs: the coupon calls never hide it, and successful address and password checks leave it
 * open, while the other paths hide it.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.BaseData;
import com.evdavio.mall.bean.PayOrderData;
import com.evdavio.mall.bean.PaypassVerificationData;
import com.evdavio.mall.bean.SubmitOrderDetailData;
import com.evdavio.mall.model.IOrderConfirmModel;
import com.evdavio.mall.model.impl.OrderConfirmModelImpl;
import com.evdavio.mall.presenter.IOrderConfirmPresenter;
import com.evdavio.mall.view.iview.IOrderConfirmView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class OrderConfirmPresenterImpl implements IOrderConfirmPresenter {

    /**
     * Receives dialog, result and error calls for every request made here. It is assigned once in
     * the constructor.
     */
    private IOrderConfirmView mView;
    /**
     * Performs all requests for this screen. Each presenter builds its own OrderConfirmModelImpl.
     */
    private IOrderConfirmModel mModel;

    public OrderConfirmPresenterImpl(IOrderConfirmView view) {
        mView = view;
        mModel = new OrderConfirmModelImpl();
    }

    /**
     * Applies a coupon. The view learns the outcome through onCouponUseSuccess: true on the
     * success code, false on another code or a transport failure. Neither callback calls
     * hiddenDialog.
     */
    @Override
    public void orderSetCoupon(Map<String, String> param) {
        mView.showDialog();
        mModel.orderSetCoupon(param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                try {
                    BaseData baseData = gson.fromJson(response.body(), BaseData.class);
                    String code = baseData.getCode();
                    switch (code) {
                        case "0000000":
                            mView.onCouponUseSuccess(true);
                            break;
                        default:
                            // false is sent before the error here, while onError sends the error
                            // first and false second.
                            mView.onCouponUseSuccess(false);
                            mView.showError(baseData.getCode(), baseData.getMsg());
                            break;
                    }
                }catch (Exception e) {
                    mView.showError(null, "未知错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.showError(null, "服务器错误");
                mView.onCouponUseSuccess(false);
            }
        });
    }

    /**
     * Changes the order's delivery address. On the success code only onUpdateOrderAddressSuccess
     * is called and the dialog stays showing. Every failure path hides the dialog before reporting
     * the error.
     */
    @Override
    public void updateOrderAddress(Map<String, String> param) {
        mView.showDialog();
        mModel.updateOrderAddress(param, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                try {
                    BaseData baseData = gson.fromJson(response.body(), BaseData.class);
                    String code = baseData.getCode();
                    switch (code) {
                        case "0000000":
                            mView.onUpdateOrderAddressSuccess();
                            break;
                        default:
                            mView.hiddenDialog();
                            mView.showError(baseData.getCode(), baseData.getMsg());
                            break;
                    }
                }catch (Exception e) {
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

    /**
     * Loads a normal order's detail. The view gets onGetOrderDetailSuccess on every outcome
     * handled here: the data payload on success, and null after showError on another code, a parse
     * exception or a transport failure.
     */
    @Override
    public void selectNormalOrderDetail(Map<String, String> param) {
        mView.showDialog();
        mModel.selectNormalOrderDetail(param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    SubmitOrderDetailData data = gson.fromJson(response.body(), SubmitOrderDetailData.class);
                    String code = data.getCode();
                    switch (code) {
                        case "0000000":
                            mView.onGetOrderDetailSuccess(data.getData());
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            // The null detail follows the error on each failure branch. The view
                            // can therefore rely on one detail call per handled response.
                            mView.onGetOrderDetailSuccess(null);
                            break;
                    }
                }catch (Exception e) {
                    mView.showError(null, "未知错误");
                    mView.onGetOrderDetailSuccess(null);
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
                mView.onGetOrderDetailSuccess(null);
            }
        });
    }

    /**
     * The snatch-order variant of selectNormalOrderDetail, using the same response type and view
     * calls. Only JsonSyntaxException is caught, so a null parse result or a null code throws out
     * of onSuccess and skips the null-detail path.
     */
    @Override
    public void selectSnatchOrderDetail(Map<String, String> param) {
        mView.showDialog();
        mModel.selectSnatchOrderDetail(param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    SubmitOrderDetailData data = gson.fromJson(response.body(), SubmitOrderDetailData.class);
                    String code = data.getCode();
                    switch (code) {
                        case "0000000":
                            mView.onGetOrderDetailSuccess(data.getData());
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            mView.onGetOrderDetailSuccess(null);
                            break;
                    }
                }catch (JsonSyntaxException e) {
                    mView.showError(null, "未知错误");
                    mView.onGetOrderDetailSuccess(null);
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
                mView.onGetOrderDetailSuccess(null);
            }
        });
    }

    /**
     * Requests pre-payment data for a normal order and passes the parsed payload to
     * onGetPrePayDetailSuccess. Failures only show an error; there is no null callback as in the
     * detail loads.
     */
    @Override
    public void payNormalOrder(Map<String, String> param) {
        mView.showDialog();
        mModel.payNormalOrder(param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    PayOrderData data = gson.fromJson(response.body(), PayOrderData.class);
                    String code = data.getCode();
                    switch (code) {
                        case "0000000":
                            mView.onGetPrePayDetailSuccess(data.getData());
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                }catch (Exception e) {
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

    /**
     * The snatch-order counterpart of payNormalOrder. Here only JsonSyntaxException is caught.
     */
    @Override
    public void paySnatchOrder(Map<String, String> param) {
        mView.showDialog();
        mModel.paySnatchOrder(param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    PayOrderData data = gson.fromJson(response.body(), PayOrderData.class);
                    String code = data.getCode();
                    switch (code) {
                        case "0000000":
                            mView.onGetPrePayDetailSuccess(data.getData());
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                }catch (JsonSyntaxException e) {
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

    /**
     * Cancels the order. The success response carries no payload.
     */
    @Override
    public void cancelOrder(Map<String, String> param) {
        mView.showDialog();
        mModel.cancelOrder(param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    String code = data.getCode();
                    switch (code) {
                        case "0000000":
                            mView.onCancelOrderSuccess();
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    // Parse failures and null codes show the parse-error message with a null code.
                    mView.showError(null,"数据解析错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null,"服务器错误");
            }
        });
    }

    /**
     * Deletes a snatch order. Success reports through onCancelOrderSuccess, the same argument-less
     * view method cancelOrder uses, so the callback alone does not tell the view which request
     * finished.
     */
    @Override
    public void deleteSnatchOrder(Map<String, String> param) {
        mView.showDialog();
        mModel.deleteSnatchOrder(param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                try {
                    BaseData data = gson.fromJson(response.body(), BaseData.class);
                    String code = data.getCode();
                    switch (code) {
                        case "0000000":
                            mView.onCancelOrderSuccess();
                            break;
                        default:
                            mView.showError(data.getCode(), data.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    mView.showError(null,"数据解析错误");
                }
            }

            @Override
            public void onError(Response<String> response) {
                mView.hiddenDialog();
                mView.showError(null,"服务器错误");
            }
        });
    }

    /**
     * Checks the payment password. On the success code the dialog stays open and the view gets the
     * result field. Every failure path hides the dialog before showing the error.
     */
    @Override
    public void paypassVerification(Map<String, String> param) {
        mView.showDialog();
        mModel.paypassVerification(param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
               Gson gson = new Gson();
               try {
                   PaypassVerificationData data = gson.fromJson(response.body(), PaypassVerificationData.class);
                   String code = data.getCode();
                   switch (code) {
                       case "0000000":
                           // A missing data object still counts as a finished check. The literal
                           // "0" is passed in place of a result instead of raising an error.
                           if (data.getData() != null) {
                               mView.onGetPaypassVerifyResultSuccess(data.getData().getResult());
                           } else {
                               mView.onGetPaypassVerifyResultSuccess("0");
                           }
                           break;
                       default:
                           mView.hiddenDialog();
                           mView.showError(data.getCode(), data.getMsg());
                           break;
                   }
               } catch (Exception e) {
                   mView.hiddenDialog();
                   mView.showError(null, "未知错误");
               }
            }

            @Override
            public void onError(Response<String> response) {
                // A transport failure hides the dialog and reports a null code. The view receives
                // no result call on this path.
                mView.hiddenDialog();
                mView.showError(null, "服务器错误");
            }
        });
    }
}
