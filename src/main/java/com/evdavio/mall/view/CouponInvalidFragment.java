/*
 * Shows the current user's used or expired coupons, following the same steps as the
 * available-coupon fragment but with no item click handling. initView sets up the list and
 * adapter, initData creates the presenter, and the first-visible hook sends a query with isUse
 * "1". The presenter replies through the ICouponMineView methods, and an empty result shows a
 * no-expired-coupon page.
 */
package com.evdavio.mall.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evdavio.mall.R;
import com.evdavio.mall.adapter.CouponInvalidAdapter;
import com.evdavio.mall.bean.MineCoupon;
import com.evdavio.mall.presenter.ICouponMinePresenter;
import com.evdavio.mall.presenter.impl.CouponMinePresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.ICouponMineView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.ViewPagerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <h1>已失效优惠卷</h1>
 */
public class CouponInvalidFragment extends ViewPagerFragment implements ICouponMineView {

    /**
     * The adapter reads this same instance, so it is only cleared and refilled, never reassigned.
     */
    private List<MineCoupon> mCouponInvalidList;

    /**
     * Null until an empty result arrives; kept so the next query can reset it.
     */
    private ErrorPage mErrorPage;

    /**
     * Set in initData; selectMyCoupon depends on it.
     */
    private ICouponMinePresenter mPresenter;

    @BindView(R.id.content)
    LinearLayout mContentLl;
    @BindView(R.id.coupon_invalid_recycler_view)
    RecyclerView mCouponInvalidRv;

    private CouponInvalidAdapter mCouponInvalidAdapter;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_coupon_invalid, container, false);
    }

    @Override
    protected void initView() {
        mCouponInvalidRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCouponInvalidList = new ArrayList<>();
        mCouponInvalidAdapter = new CouponInvalidAdapter(getActivity(), mCouponInvalidList);
        // No click listener is set here, so rows in this list have no actions.
        mCouponInvalidRv.setAdapter(mCouponInvalidAdapter);

        // Adds 10dp transparent gaps between rows, and also before the first row and after the
        // last.
        mCouponInvalidRv.addItemDecoration(new RecyclerViewDecoration.Builder(getActivity())
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(getResources().getColor(R.color.transparent))
                .thickness((int) DisplayUtil.dp2px(10))
                .firstLineVisible(true)
                .lastLineVisible(true)
                .create());
    }

    @Override
    protected void initData() {
        mPresenter = new CouponMinePresenterImpl(this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Queries only when the fragment is first shown, after initData has set up the presenter.
        selectMyCoupon();
    }

    /**
     * 显示对话框
     */
    @Override
    public void showDialog() {
        LoadingDialogUtil.build(getActivity());
    }

    /**
     * 隐藏对话框
     */
    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
    }

    /**
     * 显示toast
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    @Override
    public void showError(String code, String msg) {
        LoadingDialogUtil.showToast(getActivity(), code, msg);
    }

    @Override
    public void onGetMyCouponSuccess(List<MineCoupon> list) {
        // Clearing before adding replaces the old rows; a null list counts as empty.
        mCouponInvalidList.clear();
        if (list != null) {
            mCouponInvalidList.addAll(list);
        }
        mCouponInvalidAdapter.notifyDataSetChanged();
        // Zero rows after the refresh shows the empty-state page over mContentLl.
        if (mCouponInvalidList.size() == 0) {
            showErrorPage();
        }
    }

    /**
     * 查询我的优惠卷
     */
    private void selectMyCoupon() {
        // Removes an empty-state page left by an earlier result before asking again.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("isUse", "1");// 是否已使用（0：未使用，1：已使用）
        mPresenter.selectMyCoupon(params);
    }

    /**
     * 显示错误提示页
     */
    private void showErrorPage() {
        // The page is kept so the next selectMyCoupon call can reset it.
        mErrorPage = new ErrorPage.Builder()
                .with(getActivity())
                .setContent(mContentLl)
                .setText("暂无失效优惠券！")
                .showError();
    }

}
