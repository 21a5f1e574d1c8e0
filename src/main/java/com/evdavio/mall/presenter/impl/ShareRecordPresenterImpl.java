/*
 * Loads the user's share records and reports them to the view as a non-empty list, null, or an
 * error. The reply is parsed with Gson. Only JsonParseException is caught, and a null result or a
 * missing code is checked explicitly, so a malformed, empty or code-less body becomes the generic
 * server error with a null code. Any code other than "0000000" is forwarded with its message.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.ShareRecordData;
import com.evdavio.mall.model.IShareRecordModel;
import com.evdavio.mall.model.impl.ShareRecordModelImpl;
import com.evdavio.mall.presenter.IShareRecordPresenter;
import com.evdavio.mall.view.iview.IShareRecordView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class ShareRecordPresenterImpl implements IShareRecordPresenter {

    private IShareRecordView mView;

    private IShareRecordModel mModel;

    public ShareRecordPresenterImpl(IShareRecordView view) {
        mView = view;
        // Created per presenter; the only request this class makes goes through it.
        mModel = new ShareRecordModelImpl();
    }

    @Override
    public void selectShareRecord(Map<String, String> params) {
        // No dialog is opened here, but both outcomes call hiddenDialog.
        mModel.selectShareRecord(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                // A malformed, empty or code-less body is reported to the view as a server error.
                ShareRecordData data;
                try {
                    data = gson.fromJson(response.body(), ShareRecordData.class);
                } catch (JsonParseException e) {
                    data = null;
                }
                // Checking the code for null also keeps the switch below from throwing on a null
                // string.
                if (data == null || data.getCode() == null) {
                    mView.showError(null, "服务器错误");
                    return;
                }
                switch (data.getCode()) {
                    case "0000000":
                        // If the data, the list or its contents are absent, for example an empty
                        // list, the view receives null instead of a list.
                        if (data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
                            mView.onGetShareRecordSuccess(data.getData().getList());
                        } else {
                            mView.onGetShareRecordSuccess(null);
                        }
                        break;
                    default:
                        mView.showError(data.getCode(), data.getMsg());
                        break;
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

}
