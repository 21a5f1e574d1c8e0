/*
 * Loads members for the member management view. selectMember passes the parameters to the member
 * management model. Its callback hides the dialog, parses the JSON reply with Gson into
 * MemberData, and gives the view either the data part on code "0000000" or the server's code and
 * message.
 */
package com.evdavio.mall.presenter.impl;

import com.evdavio.mall.bean.MemberData;
import com.evdavio.mall.model.IMemberManagementModel;
import com.evdavio.mall.model.impl.MemberManagementModelImpl;
import com.evdavio.mall.presenter.IMemberManagementPresenter;
import com.evdavio.mall.view.iview.IMemberManagementView;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class MemberManagementPresenterImpl implements IMemberManagementPresenter{
    private IMemberManagementView mView;

    private IMemberManagementModel mModel;

    public MemberManagementPresenterImpl(IMemberManagementView view){
        this.mView = view;
        this.mModel = new MemberManagementModelImpl();
    }
    @Override
    public void selectMember(Map<String, String> params) {
        mModel.selectMember(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mView.hiddenDialog();
                Gson gson = new Gson();
                MemberData data = gson.fromJson(response.body(), MemberData.class);
                switch (data.getCode()) {
                    case "0000000":
                        // The data part is passed as parsed, with no null or empty check, so the
                        // view must accept whatever the server sent.
                        mView.onGetMemberSuccess(data.getData());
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
                // Transport failures carry a null code, which sets them apart from server-side
                // error codes.
                mView.showError(null, "服务器错误");
            }
        });
    }
}
