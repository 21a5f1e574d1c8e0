/*
 * Shows the signed-in user's delivery addresses in a paged list. A tapped address either opens the
 * edit screen or, in choose mode, goes back to the caller. initView builds the list and adapter
 * over mAddressList, and initData reads the mode and asks the presenter for page 1. The presenter
 * reports back through showDialog, hiddenDialog, showError and onGetDeliveryAddressSuccess.
 * Load-more bumps page and appends the next slice to the same list. A successful return from the
 * add/edit screen clears the list and reloads from page 1.
 */
package com.evdavio.mall.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.DeliveryAddressAdapter;
import com.evdavio.mall.bean.DeliveryAddress;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.IDeliveryAddressPresenter;
import com.evdavio.mall.presenter.impl.DeliveryAddressPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IDeliveryAddressView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货地址
 */
public class DeliveryAddressActivity extends BaseActivity implements View.OnClickListener, IDeliveryAddressView {

    /**
     * Private bundle key: callers set it through setBundle(boolean) and initData reads it back.
     */
    private static final String EXTRA_CHOOSE_MODE = "extra_choose_mode";

    /**
     * Extra under which the chosen DeliveryAddress is returned with RESULT_OK in choose mode.
     */
    public static final String EXTRA_CHOOSE_ADDRESS = "extra_choose_address";
    /**
     * Both adding (button) and editing (item tap) use this one request code, so either returning
     * RESULT_OK triggers the full reload in onActivityResult.
     */
    private static final int REQUEST_CODE_ADD_ADDRESS = 0x11;
    /**
     * Backing list shared with the adapter; pages are appended to it, and each change is followed
     * by notifyDataSetChanged.
     */
    private List<DeliveryAddress> mAddressList;
    private DeliveryAddressAdapter mAddressAdapter;
    private IDeliveryAddressPresenter mPresenter;
    private ErrorPage mErrorPage;
    private RelativeLayout mContentRl;
    private PullLoadMoreRecyclerView mDeliveryAddressPlmrv;
    /**
     * 1-based page number, sent to the server as "offset".
     */
    private int page = 1;
    /**
     * Serves as the "limit" sent with each request and as the threshold for whether more pages may
     * exist.
     */
    private int pageSize = 10;
    private boolean isChooseMode = false;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_delivery_address);
    }

    @Override
    protected void initView() {
        mContentRl = (RelativeLayout) viewById(R.id.content);
        mDeliveryAddressPlmrv = (PullLoadMoreRecyclerView) viewById(R.id.delivery_address_recycler_view);
        // Only load-more at the bottom drives paging, so onRefresh below stays empty.
        mDeliveryAddressPlmrv.setPullRefreshEnable(false);
        RecyclerView recyclerView = mDeliveryAddressPlmrv.getRecyclerView();
        viewById(R.id.add_delivery_address).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAddressList = new ArrayList<>();
        mAddressAdapter = new DeliveryAddressAdapter(this, mAddressList);
        mAddressAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // position indexes mAddressList directly, since the adapter was built over that
                // same list.
                if (!isChooseMode) {
                    startActivity(AddAddressActivity.class, AddAddressActivity.setBundle(mAddressList.get(position)), REQUEST_CODE_ADD_ADDRESS);
                } else {
                    // Choose path: hands the tapped address to the caller and closes, with no
                    // server call.
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_CHOOSE_ADDRESS, mAddressList.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        recyclerView.setAdapter(mAddressAdapter);
        recyclerView.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(Color.TRANSPARENT)
                .thickness(2)
                .lastLineVisible(true)
                .create());
        mDeliveryAddressPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Incremented before the request: starting from 1, the first load-more sends limit
                // 10 and offset 2.
                page++;
                selectDeliveryAddress();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, isChooseMode stays false and taps open the edit screen.
        if (bundle != null) {
            isChooseMode = bundle.getBoolean(EXTRA_CHOOSE_MODE, false);
        }
        // The presenter must exist before selectDeliveryAddress, which calls it.
        mPresenter = new DeliveryAddressPresenterImpl(this);
        selectDeliveryAddress();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("地址管理")
                .builder();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_delivery_address:
                startActivity(AddAddressActivity.class, REQUEST_CODE_ADD_ADDRESS);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or any other request code leaves the list untouched.
        if (requestCode == REQUEST_CODE_ADD_ADDRESS && resultCode == RESULT_OK) {
            // Resetting page and clearing first stops the refetched first page from being appended
            // after the old rows.
            page = 1;
            mAddressList.clear();
            mAddressAdapter.notifyDataSetChanged();
            selectDeliveryAddress();
        }
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(this);
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        // Also ends the load-more spinner so the next load-more can fire; the null check covers
        // calls before initView.
        if (mDeliveryAddressPlmrv != null){
            mDeliveryAddressPlmrv.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void showError(String title, String msg) {
        LoadingDialogUtil.showToast(this, title, msg);
    }

    @Override
    public void onGetDeliveryAddressSuccess(List<DeliveryAddress> addressList) {
        // A null list counts as an empty page.
        int size = 0;
        if (addressList != null) {
            size = addressList.size();
            mAddressList.addAll(addressList);
        }
        // A full page is taken to mean another may follow: 10 rows keeps load-more on, 7 turns it
        // off.
        if (size >= pageSize) {
            mDeliveryAddressPlmrv.setHasMore(true);
        } else {
            mDeliveryAddressPlmrv.setHasMore(false);
        }
        mAddressAdapter.notifyDataSetChanged();
        // The empty page appears only when nothing has accumulated, not when a later page comes
        // back empty.
        if (mAddressList.size() == 0) {
            showErrorPage();
        }
    }

    private void selectDeliveryAddress() {
        // Removes an overlay left by an earlier empty result before asking again.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("limit", String.valueOf(pageSize));
        requestMap.put("offset", String.valueOf(page));
        requestMap.put("userId", SPreferencesUtil.getInstance().getUid());
        requestMap.put("token", SPreferencesUtil.getInstance().getToken());

        mPresenter.selectDeliveryAddress(requestMap);
    }

    /**
     * A new ErrorPage is built over mContentRl each time and kept so the next request can reset
     * it.
     */
    private void showErrorPage() {
        mErrorPage = new ErrorPage.Builder()
                .with(this)
                .setContent(mContentRl)
                .setText("暂无收货地址")
                .showError();
    }

    /**
     * true makes item taps return the address instead of opening the editor.
     */
    public static Bundle setBundle(boolean isChooseMode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_CHOOSE_MODE, isChooseMode);
        return bundle;
    }
}
