/*
 * Shows a list of logistics companies fetched through a presenter and returns the company the user
 * taps to the calling activity as a result. initView builds the list, adapter and divider, and
 * initData creates the presenter and starts the query. The presenter answers through the view
 * interface: a loading dialog, errors shown as toasts, and the loaded list. The presenter's answer
 * relies on the list and adapter from initView being in place. An empty or null result replaces
 * the content with an error page.
 */
package com.evdavio.mall.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.LogisticsCompanyAdapter;
import com.evdavio.mall.bean.LogisticsCompany;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.ILogisticsCompanyPresenter;
import com.evdavio.mall.presenter.impl.LogisticsCompanyPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.ILogisticsCompanyView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物流公司选择页面
 */

public class LogisticsCompanyActivity extends BaseActivity implements ILogisticsCompanyView {

    /**
     * Key under which the chosen LogisticsCompany is put into the result intent; the caller reads
     * it from that intent with this same key.
     */
    public static final String EXTRA_LOGISTIC_COMPANY = "extra_logistic_company";

    @BindView(R.id.logistics_company_recycler_view)
    RecyclerView mLogisticsCompanyRv;
    @BindView(R.id.content)
    LinearLayout mContentLl;
    private LogisticsCompanyAdapter mLogisticsCompanyAdapter;
    private List<LogisticsCompany> mLogisticsCompanyList;
    private ILogisticsCompanyPresenter mPresenter;
    private ErrorPage mErrorPage;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_logistics_company);
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("物流公司")
                .builder();
    }

    @Override
    protected void initView() {
        mLogisticsCompanyRv.setLayoutManager(new LinearLayoutManager(this));
        // This one list instance is shared with the adapter and is only cleared and refilled,
        // never replaced, so notifyDataSetChanged is enough to refresh the view.
        mLogisticsCompanyList = new ArrayList<>();
        mLogisticsCompanyAdapter = new LogisticsCompanyAdapter(this, mLogisticsCompanyList);
        mLogisticsCompanyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Intent intent = new Intent();
                // The element is put as a Serializable extra, which relies on LogisticsCompany
                // implementing Serializable.
                intent.putExtra(EXTRA_LOGISTIC_COMPANY, (Serializable) mLogisticsCompanyList.get(position));
                // RESULT_OK plus finish hands the chosen company back to the activity that started
                // this screen for a result.
                LogisticsCompanyActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
        mLogisticsCompanyRv.setAdapter(mLogisticsCompanyAdapter);
        mLogisticsCompanyRv.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(getResources().getColor(R.color.line_color_gray))
                .thickness(2)
                .lastLineVisible(true)
                .create());
    }

    @Override
    protected void initData() {
        // The presenter gets this activity as its view, so its callbacks arrive at the interface
        // methods below.
        mPresenter = new LogisticsCompanyPresenterImpl(this);
        selectLogisticsCompany();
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
    public void showError(String title, String message) {
        LoadingDialogUtil.showToast(this, title, message);
    }

    @Override
    public void onGetLogisticsCompanySuccess(List<LogisticsCompany> list) {
        // The list is cleared before adding, so a repeated load replaces the old rows instead of
        // appending, and a null list counts as empty.
        mLogisticsCompanyList.clear();
        if (list != null) {
            mLogisticsCompanyList.addAll(list);
        }
        mLogisticsCompanyAdapter.notifyDataSetChanged();
        // Example: a response of null or of zero companies leaves size 0, so the error page is
        // shown over mContentLl instead of an empty list.
        if (mLogisticsCompanyList.size() == 0) {
            showErrorPage();
        }
    }

    private void selectLogisticsCompany() {
        // If an error page was shown before, it is reset before the query runs; on the first query
        // mErrorPage is still null.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }
        Map<String, String> params = new HashMap<>();
        // The stored session token is the only request parameter.
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectLogisticsCompany(params);
    }

    private void showErrorPage() {
        // The page is built over mContentLl and kept in mErrorPage so selectLogisticsCompany can
        // reset it before a later query.
        mErrorPage = new ErrorPage.Builder()
                .with(this)
                .setContent(mContentLl)
                .setErrorIcon(R.drawable.icon_shopping_cart_empty)//错误图标
                .setText("未查到物流公司数据。")//错误提示文字
                .showError();
    }
}
