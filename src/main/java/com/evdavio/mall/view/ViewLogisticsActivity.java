/*
 * Shows the tracking entries for one order or after-sale order. The id and type arrive through the
 * intent extras built by setBundle, and initData checks them before asking the presenter. The
 * presenter answers through onGetLogisticsSuccess, which fills the list behind the adapter. An
 * empty result covers the content with an error page, and the next query resets that page first.
 * Type 2 sends the id under "id" to the after-sale call, and any other type sends it under
 * "orderId" to the order call.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.LogisticsMessageAdapter;
import com.evdavio.mall.bean.Logistics;
import com.evdavio.mall.bean.LogisticsInfo;
import com.evdavio.mall.presenter.IViewLogisticsPresenter;
import com.evdavio.mall.presenter.impl.ViewLogisticsPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IViewLogisticsView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看物流：type 1 订单物流，type 2 售后物流
 */
public class ViewLogisticsActivity extends BaseActivity implements IViewLogisticsView {

    private static final String EXTRA_ORDER_ID = "extra_order_id";
    private static final String EXTRA_TYPE = "extra_type";

    private IViewLogisticsPresenter mPresenter;
    private LogisticsMessageAdapter mLogisticsAdapter;
    private List<Logistics> mLogisticsList;

    private LinearLayout mContentLl;
    private ListView mLogisticsLv;
    private ErrorPage mErrorPage;

    private String orderId;
    private int type;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_view_logistics);
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("查看物流")
                .builder();
    }

    @Override
    protected void initView() {
        mContentLl = findViewById(R.id.content);
        mLogisticsLv = findViewById(R.id.logistics_list_view);
        // The adapter keeps this same list instance, so later updates must change its contents in
        // place rather than replace the list.
        mLogisticsList = new ArrayList<>();
        mLogisticsAdapter = new LogisticsMessageAdapter(this, mLogisticsList);
        mLogisticsLv.setAdapter(mLogisticsAdapter);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString(EXTRA_ORDER_ID);
            // getInt returns 0 when the key is absent, and 0 falls into the order branch of
            // selectLogisticsMessage, the same as type 1.
            type = bundle.getInt(EXTRA_TYPE);
        }
        // Without an id no request is made: the activity toasts and closes, and the return keeps
        // the presenter from being created.
        if (TextUtils.isEmpty(orderId)) {
            showError(null, "参数为传递");
            finish();
            return;
        }
        mPresenter = new ViewLogisticsPresenterImpl(this);
        selectLogisticsMessage();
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
    public void showError(String code, String msg) {
        LoadingDialogUtil.showToast(this, code, msg);
    }

    @Override
    public void onGetLogisticsSuccess(LogisticsInfo logisticsInfo) {
        // Clearing first means a repeated query replaces the shown entries instead of appending to
        // them; a null list from the server is treated as empty.
        mLogisticsList.clear();
        if (logisticsInfo.getLogisticsList() != null) {
            mLogisticsList.addAll(logisticsInfo.getLogisticsList());
        }
        mLogisticsAdapter.notifyDataSetChanged();
        // This is checked after notifying, so the emptied list is drawn before the error page
        // covers it.
        if (mLogisticsList.size() == 0) {
            showErrorPage();
        }
    }

    private void selectLogisticsMessage() {
        // Clears an empty-state page left by an earlier empty result before querying again.
        if (mErrorPage != null) mErrorPage.resetPage();
        Map<String, String> params = new HashMap<>();
        params.put("token", SPreferencesUtil.getInstance().getToken());
        if (type == 2) {
            // 售后单与其它售后请求一样以id发送
            params.put("id", orderId);
            mPresenter.selectSaleAfterLogisticsMessage(params);
        } else {
            params.put("orderId", orderId);
            mPresenter.selectLogisticsMessage(params);
        }
    }

    private void showErrorPage() {
        mErrorPage = new ErrorPage.Builder()
                .with(this)
                .setContent(mContentLl)
                .setText("暂无物流信息")
                .showError();
    }

    /**
     * @param orderId 订单id（type 2时为售后单id）
     * @param type    1 订单物流 2 售后物流
     */
    public static Bundle setBundle(String orderId, int type) {
        // These keys must match the ones initData reads, or the activity finishes with the
        // missing-parameter toast.
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ORDER_ID, orderId);
        bundle.putInt(EXTRA_TYPE, type);
        return bundle;
    }
}
