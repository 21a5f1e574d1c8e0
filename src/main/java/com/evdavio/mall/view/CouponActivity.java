/*
 * Lists platform coupons and lets the user claim one. initData creates the presenter and requests
 * the list with the stored user id and token. The presenter answers through
 * onGetSystemCouponSuccess, which refills mCouponList in place and notifies the adapter built in
 * initView. A claim on a coupon whose state is "0" goes through receiveCoupon;
 * onReceiveCouponSuccess then shows a toast and reloads the list. An empty result swaps the
 * content for an error page, which the next reload resets first.
 */
package com.evdavio.mall.view;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.CouponAdapter;
import com.evdavio.mall.bean.SystemCoupon;
import com.evdavio.mall.presenter.ICouponPresenter;
import com.evdavio.mall.presenter.impl.CouponPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.ICouponView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponActivity extends BaseActivity implements ICouponView {

    @BindView(R.id.content)
    LinearLayout mContentLl;
    @BindView(R.id.coupon_recycler_view)
    RecyclerView mCouponRv;

    private ErrorPage mErrorPage;
    private List<SystemCoupon> mCouponList;
    private CouponAdapter mCouponAdapter;

    private ICouponPresenter mPresenter;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon);
    }

    @Override
    protected void initView() {
        mCouponRv.setLayoutManager(new LinearLayoutManager(this));
        // Created once and handed to the adapter. Later results clear and refill this same
        // instance rather than replacing it.
        mCouponList = new ArrayList<>();
        mCouponAdapter = new CouponAdapter(this, mCouponList);
        mCouponAdapter.setOnCouponReceiveClickListener(new CouponAdapter.OnCouponReceiveClickListener() {
            @Override
            public void onReceive(int position) {
                // Only state "0" sends a claim. Taps on items in any other state do nothing.
                if ("0".equals(mCouponList.get(position).getState())) {
                    receiveCoupon(mCouponList.get(position));
                }
            }
        });
        mCouponRv.setAdapter(mCouponAdapter);
        // Transparent 12 dp gaps above the first item, between items and below the last.
        mCouponRv.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(Color.TRANSPARENT)
                .thickness((int) DisplayUtil.dp2px(12))
                .lastLineVisible(true)
                .firstLineVisible(true)
                .create());
    }

    @Override
    protected void initData() {
        mPresenter = new CouponPresenterImpl(this);
        // selectCoupon calls mPresenter, so the presenter must be created before the first
        // request.
        selectCoupon();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("平台好礼大放送")
                .builder();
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
    public void onGetSystemCouponSuccess(List<SystemCoupon> systemCoupon) {
        // Clearing first keeps a reload from duplicating rows, and a null result counts as empty.
        mCouponList.clear();
        if (systemCoupon != null) {
            mCouponList.addAll(systemCoupon);
        }
        mCouponAdapter.notifyDataSetChanged();
        if (mCouponList.size() == 0) {
            showErrorPage();
        }
    }

    @Override
    public void onReceiveCouponSuccess() {
        // showError doubles as a plain toast; the null title leaves only the success message.
        showError(null, "领取成功");
        selectCoupon();
    }

    private void selectCoupon() {
        // Resets the error page left by an earlier empty result, so the content area can show
        // again when new data arrives.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectCoupon(params);
    }

    private void receiveCoupon(SystemCoupon systemCoupon) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        // A claim sends the coupon's id and its day value along with the user id and token.
        params.put("coupId", systemCoupon.getId());
        params.put("day", systemCoupon.getDay());
        mPresenter.receiveCoupon(params);
    }

    private void showErrorPage() {
        // Stored so the next selectCoupon can reset it.
        mErrorPage = new ErrorPage.Builder()
                .with(this)
                .setContent(mContentLl)
                .setText("暂无可用优惠券！")
                .showError();
    }

}
