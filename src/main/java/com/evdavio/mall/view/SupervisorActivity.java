/*
 * Shows the signed-in user's supervisor. initData creates the presenter and asks it for the
 * supervisor, sending the stored user id and token. The presenter answers through the view
 * callbacks: it can show or hide the loading dialog, show an error toast, or fill the name, level
 * and phone text views. The three TextViews are @BindView fields, so their binding must be done
 * before onGetMineSupervisor writes to them.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.MineSupervisor;
import com.evdavio.mall.presenter.ISupervisorPresenter;
import com.evdavio.mall.presenter.impl.SupervisorPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.ISupervisorView;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.HashMap;
import java.util.Map;

public class SupervisorActivity extends BaseActivity implements ISupervisorView {

    @BindView(R.id.name)
    TextView mNameTv;
    @BindView(R.id.level)
    TextView mLevelTv;
    @BindView(R.id.telephone)
    TextView mTelephoneTv;

    private ISupervisorPresenter mPresenter;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_supervisor);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The presenter is given this activity as its view, so it has to exist before
        // selectSupervisor on the next line uses it.
        mPresenter = new SupervisorPresenterImpl(this);
        selectSupervisor();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this) .setTitle("我的上级").builder();
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(this);
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
    }

    @Override
    public void showError(String code, String message) {
        LoadingDialogUtil.showToast(this, code, message);
    }

    @Override
    public void onGetMineSupervisor(MineSupervisor mineSupervisor) {
        // The bean is read without a null check, so the presenter must deliver a non-null
        // MineSupervisor.
        mNameTv.setText(mineSupervisor.getName());
        mLevelTv.setText(mineSupervisor.getLevelName());
        mTelephoneTv.setText(mineSupervisor.getPhone());
    }

    private void selectSupervisor() {
        // Both values are read from the preferences singleton at call time, so the request carries
        // whatever id and token were last stored.
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectSupervisor(params);
    }

}
