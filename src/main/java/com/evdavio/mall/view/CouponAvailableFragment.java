/*
 * Shows the current user's unused coupons in a vertical list and lets the user copy a coupon's
 * redeem code. initView builds the list, adapter and item spacing, and initData creates the
 * presenter with this fragment as its view. The first-visible hook then calls selectMyCoupon,
 * which asks the presenter for coupons with isUse "0". The presenter answers through the
 * ICouponMineView methods: onGetMyCouponSuccess refills the shared list and shows an empty-state
 * page when nothing came back, while showDialog, hiddenDialog and showError go to
 * LoadingDialogUtil.
 */
package com.evdavio.mall.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evdavio.mall.R;
import com.evdavio.mall.adapter.CouponAvailableAdapter;
import com.evdavio.mall.bean.MineCoupon;
import com.evdavio.mall.dialog.ApplicationDialog;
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
 * 可用优惠卷列表
 */
public class CouponAvailableFragment extends ViewPagerFragment implements ICouponMineView {

    /**
     * Handed to the adapter by reference in initView, so it is only cleared and refilled, never
     * reassigned; a new list would leave the adapter showing the old one.
     */
    private List<MineCoupon> mCouponAvailableList;

    /**
     * Stays null until the first empty result and is kept so the next query can reset it.
     */
    private ErrorPage mErrorPage;

    /**
     * Created in initData; selectMyCoupon needs it to be set before it runs.
     */
    private ICouponMinePresenter mPresenter;

    @BindView(R.id.content)
    LinearLayout mContentLl;
    @BindView(R.id.coupon_available_recycler_view)
    RecyclerView mCouponAvailableRv;

    private CouponAvailableAdapter mCouponAvailableAdapter;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_coupon_available, container, false);
    }

    @Override
    protected void initView() {
        mCouponAvailableRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCouponAvailableList = new ArrayList<>();
        mCouponAvailableAdapter = new CouponAvailableAdapter(getActivity(), mCouponAvailableList);
        // The adapter reports the clicked row's position, which indexes straight into
        // mCouponAvailableList.
        mCouponAvailableAdapter.setOnItemOperateButtonClickListener(new CouponAvailableAdapter.OnItemOperateButtonClickListener() {
            @Override
            public void onRedeemCodeClick(int position) {
                // Only coupons with state "0" open the copy dialog; a click on a coupon in any
                // other state does nothing.
                if ("0".equals(mCouponAvailableList.get(position).getState())) {// 可用
                    buildCopyRedeemCodeDialog(mCouponAvailableList.get(position).getExchange());
                }
            }
        });
        mCouponAvailableRv.setAdapter(mCouponAvailableAdapter);

        // Adds 10dp transparent gaps between cards, and also above the first card and below the
        // last.
        mCouponAvailableRv.addItemDecoration(new RecyclerViewDecoration.Builder(getActivity())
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
        // Loads coupons when the fragment is first shown, using the presenter that initData
        // created.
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
        // Clearing first makes a repeated query replace the rows instead of appending to them; a
        // null list leaves the list empty.
        mCouponAvailableList.clear();
        if (list != null) {
            mCouponAvailableList.addAll(list);
        }
        mCouponAvailableAdapter.notifyDataSetChanged();
        // An empty or null result lays the no-coupon page over mContentLl.
        if (mCouponAvailableList.size() == 0) {
            showErrorPage();
        }
    }

    /**
     * 查询我的优惠卷
     */
    private void selectMyCoupon() {
        // Resets the empty-state page left by an earlier empty result before sending a new
        // request.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }
        Map<String, String> params = new HashMap<>();
        // User id and token are read from SPreferencesUtil on each call.
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("isUse", "0");// 是否已使用（0：未使用，1：已使用）
        mPresenter.selectMyCoupon(params);
    }

    /**
     * Holds the most recent copy dialog; each call to buildCopyRedeemCodeDialog replaces it, and
     * the button listeners read it only at click time, after the assignment below.
     */
    private ApplicationDialog mCopyRedeemCodeDialog;

    /**
     * 构建复制兑换码
     *
     * @param exchangeCode 兑换码
     */
    private void buildCopyRedeemCodeDialog(String exchangeCode) {
        // Inflated with no parent because the dialog supplies the container.
        View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_coupon_copy_redeem_code, null);

        TextView mExchangeCodeTv = dialogLayout.findViewById(R.id.exchange_code);
        mExchangeCodeTv.setText(exchangeCode);
        dialogLayout.findViewById(R.id.ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCopyRedeemCodeDialog != null && mCopyRedeemCodeDialog.isShowing()) {
                    mCopyRedeemCodeDialog.dismiss();
                }
            }
        });
        dialogLayout.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text shown in the dialog, which is exchangeCode, to the system
                // clipboard, then closes the dialog and shows a success toast through showError
                // with a null code.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                cmb.setText(mExchangeCodeTv.getText().toString()); //将文本内容放到系统剪贴板里。
                if (mCopyRedeemCodeDialog != null && mCopyRedeemCodeDialog.isShowing()) {
                    mCopyRedeemCodeDialog.dismiss();
                }
                showError(null, "复制成功");
            }
        });
        // Builds a cancelable dialog 260dp wide with a content-based height; the result of show()
        // is stored so both buttons can dismiss it.
        mCopyRedeemCodeDialog = new ApplicationDialog.Builder(getActivity(), R.style.UnbundledAccountTipDialog)
                .setContentView(dialogLayout)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(true)
                .show();
    }


    /**
     * 显示错误提示页
     */
    private void showErrorPage() {
        // The returned page is kept so selectMyCoupon can reset it before the next query.
        mErrorPage = new ErrorPage.Builder()
                .with(getActivity())
                .setContent(mContentLl)
                .setText("暂无可用优惠券！")
                .showError();
    }

}
