/*
 * Lets the user pick one of their coupons for an order and returns it to the caller as an activity
 * result. The caller starts it with extras from setBundle carrying the order amount as a string.
 * initData reads the amount and asks the presenter for the user's coupons with isUse "0".
 * onGetMyCouponSuccess refills the list. Tapping an item's button checks the coupon's state, its
 * isUse flag and its minimum amount, then returns it with RESULT_OK under EXTRA_COUPON and
 * finishes.
 */
package com.evdavio.mall.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.CouponAvailableAdapter;
import com.evdavio.mall.bean.MineCoupon;
import com.evdavio.mall.presenter.ICouponMinePresenter;
import com.evdavio.mall.presenter.impl.CouponMinePresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.ICouponMineView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可用优惠券
 */
public class CouponAvailableActivity extends BaseActivity implements ICouponMineView {

    /**
     * Public so the caller can read the chosen MineCoupon from the result intent. It is stored as
     * a Serializable extra.
     */
    public static final String EXTRA_COUPON = "extra_coupon";
    /**
     * Private key, so callers build this extra through setBundle.
     */
    private static final String EXTRA_GOODS_PRICE = "extra_goods_price";

    @BindView(R.id.content)
    LinearLayout mContentLl;
    @BindView(R.id.coupon_recycler_view)
    RecyclerView mCouponAvailableRv;

    private ErrorPage mErrorPage;
    private List<MineCoupon> mCouponAvailableList;
    private CouponAvailableAdapter mCouponAvailableAdapter;

    private ICouponMinePresenter mPresenter;

    /**
     * Order amount as given by the caller. It is parsed as a float only when a coupon is tapped.
     */
    private String mGoodsPrice;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon_available);
    }

    @Override
    protected void initView() {
        mCouponAvailableRv.setLayoutManager(new LinearLayoutManager(this));
        mCouponAvailableList = new ArrayList<>();
        mCouponAvailableAdapter = new CouponAvailableAdapter(this, mCouponAvailableList, true);
        mCouponAvailableAdapter.setOnItemOperateButtonClickListener(new CouponAvailableAdapter.OnItemOperateButtonClickListener() {
            @Override
            public void onRedeemCodeClick(int position) {
                // Both state and isUse must be "0". Any other combination only shows a toast and
                // returns nothing.
                if (TextUtils.equals(mCouponAvailableList.get(position).getState(), "0")
                        && TextUtils.equals(mCouponAvailableList.get(position).getIsUse(), "0")) {
                    // Compared as floats. With an amount of "80" and a minCondition of "100", 80 <
                    // 100, so a toast shows and the screen stays open. With "120", the coupon is
                    // returned. An amount equal to the minimum passes.
                    if (Float.parseFloat(mGoodsPrice) < Float.parseFloat(mCouponAvailableList.get(position).getMinCondition())) {
                        showError(null, "订单金额不满足条件");
                        return;
                    }
                    Intent intent = new Intent();
                    // The cast succeeds only if the runtime MineCoupon implements Serializable.
                    intent.putExtra(EXTRA_COUPON, (Serializable) mCouponAvailableList.get(position));
                    // The result is set before finish, so the caller's onActivityResult receives
                    // the coupon.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showError(null, "优惠券不可用");
                }
            }
        });
        mCouponAvailableRv.setAdapter(mCouponAvailableAdapter);
        mCouponAvailableRv.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(getResources().getColor(R.color.transparent))
                .thickness((int) DisplayUtil.dp2px(10))
                .firstLineVisible(true)
                .lastLineVisible(true)
                .create());
    }

    @Override
    protected void initData() {
        // getExtras is null when the screen is started without extras. mGoodsPrice then stays
        // null, and the empty check below catches it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mGoodsPrice = bundle.getString(EXTRA_GOODS_PRICE);
        }
        // TextUtils.isEmpty treats both null and "" as missing.
        if (TextUtils.isEmpty(mGoodsPrice)) {
            showError(null, "参数错误");
            finish();
        }
        mPresenter = new CouponMinePresenterImpl(this);
        selectMyCoupon();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("优惠券")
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
    public void onGetMyCouponSuccess(List<MineCoupon> mineCoupon) {
        mCouponAvailableList.clear();
        if (mineCoupon != null) {
            mCouponAvailableList.addAll(mineCoupon);
        }
        mCouponAvailableAdapter.notifyDataSetChanged();
        if (mCouponAvailableList.size() == 0) {
            showErrorPage();
        }
    }

    private void selectMyCoupon() {
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        // Requests only coupons with isUse "0", the same value the tap handler later requires.
        params.put("isUse", "0");
        mPresenter.selectMyCoupon(params);
    }

    private void showErrorPage() {
        // Stored so the next selectMyCoupon can reset it before reloading.
        mErrorPage = new ErrorPage.Builder()
                .with(this)
                .setContent(mContentLl)
                .setText("暂无可用优惠券！")
                .showError();
    }

    /**
     * Builds the start extras for this screen. The amount should be a decimal string such as
     * "99.5", since it is later read with Float.parseFloat.
     */
    public static Bundle setBundle(String goodsPrice) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_GOODS_PRICE, goodsPrice);
        return bundle;
    }

}
