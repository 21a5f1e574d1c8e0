/*
 * Shows the signed-in user's shopping cart, either as a tab of MainActivity or inside
 * ShoppingcartActivity, and lets the user change quantities, select rows, delete them or check
 * out. Every server call goes through the presenter with the uid and token from SPreferencesUtil,
 * and results return through the IShoppingCartView callbacks. Those callbacks refill
 * mShoppingCartList, which the adapter shares, and then recompute the price label. The edit-mode
 * and check-all flags decide which rows can be checked and whether the bottom button deletes or
 * submits an order. Loads come from the first show, pull-to-refresh, sticky EventBus strings, the
 * empty page's retry and the return from order confirmation.
 */
package com.evdavio.mall.view;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evdavio.mall.BaseFragment;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.ShoppingCartAdapter;
import com.evdavio.mall.bean.BuyData;
import com.evdavio.mall.bean.ShoppingCart;
import com.evdavio.mall.bean.SubmitOrderParams;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.IShoppingCartPresenter;
import com.evdavio.mall.presenter.impl.ShoppingCartPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IShoppingCartView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车界面
 *
 */

public class ShoppingCartFragment extends BaseFragment implements View.OnClickListener, IShoppingCartView {
    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_shoppingcart, container, false);
    }

    private ImageView mBackIconIv;
    private TextView mMenuTv;
    /**
     * The list reference is handed to the adapter once, so it is only cleared and refilled and
     * never reassigned.
     */
    private RecyclerView mShoppingCartRv;
    private IShoppingCartPresenter mPresenter;
    private List<ShoppingCart> mShoppingCartList;
    /**
     * Set from outside before the fragment is shown, so the first un-hide triggers exactly one
     * initial load.
     */
    public boolean isFirstShow = true;
    private ShoppingCartAdapter mShoppingCartAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private ImageView mCheckAllIv;
    private View mPriceV;
    private TextView mShoppingCartPriceTv;
    private TextView mSettlementTv;
    private ErrorPage mErrorPage;
    private LinearLayout mContentLl;

    @Override
    protected void initView() {
        mBackIconIv = rootView.findViewById(R.id.back_icon);
        mCheckAllIv = viewById(R.id.check_all);
        mMenuTv = rootView.findViewById(R.id.menu_text);
        mContentLl = rootView.findViewById(R.id.content);
        mRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mShoppingCartRv = rootView.findViewById(R.id.shopping_cart_recycler_view);
        mPriceV = rootView.findViewById(R.id.price_view);
        mShoppingCartPriceTv = rootView.findViewById(R.id.shopping_cart_price);
        mSettlementTv = rootView.findViewById(R.id.settlement);

        // The back arrow is shown only when the cart is its own screen; as a MainActivity tab
        // there is nothing to go back to.
        if (getActivity() instanceof MainActivity) {
            mBackIconIv.setVisibility(View.GONE);
        } else if (getActivity() instanceof ShoppingcartActivity) {
            mBackIconIv.setVisibility(View.VISIBLE);
        }

        mMenuTv.setOnClickListener(this);
        mBackIconIv.setOnClickListener(this);
        mSettlementTv.setOnClickListener(this);
        viewById(R.id.check_all_view).setOnClickListener(this);

        mShoppingCartRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mShoppingCartList = new ArrayList<>();
        mShoppingCartAdapter = new ShoppingCartAdapter(getActivity(), mShoppingCartList);
        mShoppingCartAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Opens the product detail page for the tapped row's product id.
                startActivity(CommodityDetailActivity.class, CommodityDetailActivity.setBundle(mShoppingCartList.get(position).getProductId()));
            }
        });
        mShoppingCartAdapter.setOnShoppingCartClickListener(new ShoppingCartAdapter.OnShoppingCartClickListener() {
            @Override
            public void onLessClick(int position) {
                // The quantity is kept as a string, so it is parsed here; at 1 or below the minus
                // does nothing, so the button never takes a row below 1.
                int num = Integer.parseInt(mShoppingCartList.get(position).getNum());
                if (num <= 1)
                    return;
                // Passes the position so the success callback can update that same row.
                updateShoppingCartNum(position,-1, mShoppingCartList.get(position).getId(),mShoppingCartList.get(position).getNum());
            }

            @Override
            public void onAddClick(int position) {
                updateShoppingCartNum(position,1, mShoppingCartList.get(position).getId(),mShoppingCartList.get(position).getNum());
            }

            @Override
            public void onCheckClick(int position) {
                // The adapter has already flipped the row's checked state, so only the total needs
                // recomputing.
                setTotalPrice();
            }
        });
        mShoppingCartRv.setAdapter(mShoppingCartAdapter);
        mShoppingCartRv.addItemDecoration(new RecyclerViewDecoration.Builder(getActivity())
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(Color.TRANSPARENT)
                .thickness((int) DisplayUtil.dp2px(1))
                .lastLineVisible(true).create());
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the list at once so stale rows vanish while the reload runs.
                mShoppingCartList.clear();
                mShoppingCartAdapter.notifyDataSetChanged();
                selectShoppingCart();
            }
        });
    }

    /**
     * In edit mode the bottom button deletes the checked rows instead of settling them.
     */
    private boolean isEditMode = false;
    /**
     * Tracks the state of the select-all box, not whether every row is actually checked.
     */
    private boolean isCheckAll = false;
    /**
     * Lets onActivityResult recognise the return from order confirmation.
     */
    private static final int REQUEST_CODE_ORDER_CONFIRM = 17;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                getActivity().finish();
                break;
            case R.id.menu_text:
                isEditMode = !isEditMode;
                mShoppingCartAdapter.setEditMode(isEditMode);
                if (isEditMode) {
                    mMenuTv.setText("完成");
                    mPriceV.setVisibility(View.INVISIBLE);
                    mSettlementTv.setText("删除");
                } else {
                    mMenuTv.setText("管理");
                    mPriceV.setVisibility(View.VISIBLE);
                    mSettlementTv.setText("结算");
                    // On leaving edit mode, rows picked for deletion are reset. Only rows with
                    // status "0" and a non-empty product id follow the select-all flag, and all
                    // others are unchecked, so an unpurchasable row can't stay selected for
                    // checkout.
                    for (int i = 0; i < mShoppingCartList.size(); i++) {
                        if ("0".equals(mShoppingCartList.get(i).getStatus())) {
                            if (!TextUtils.isEmpty(mShoppingCartList.get(i).getProductId())) {
                                mShoppingCartList.get(i).setChecked(isCheckAll);
                            }else {
                                mShoppingCartList.get(i).setChecked(false);
                            }
                        } else {
                            mShoppingCartList.get(i).setChecked(false);
                        }

                    }
                    mShoppingCartAdapter.notifyDataSetChanged();
                    setTotalPrice();
                }
                break;
            case R.id.check_all_view:
                isCheckAll = !isCheckAll;
                if (isCheckAll)
                    mCheckAllIv.setImageResource(R.drawable.icon_payment_checkbox_checked);
                else
                    mCheckAllIv.setImageResource(R.drawable.icon_payment_checkbox_normal);
                for (int i = 0; i < mShoppingCartList.size(); i++) {
                    // In edit mode any row can be picked for deletion; otherwise the same
                    // eligibility rule as above applies.
                    if (isEditMode) {
                        mShoppingCartList.get(i).setChecked(isCheckAll);
                    } else {
                        if ("0".equals(mShoppingCartList.get(i).getStatus())) {
                            if (!TextUtils.isEmpty(mShoppingCartList.get(i).getProductId())) {
                                mShoppingCartList.get(i).setChecked(isCheckAll);
                            }else {
                                mShoppingCartList.get(i).setChecked(false);
                            }
                        } else {
                            mShoppingCartList.get(i).setChecked(false);
                        }
                    }
                }
                mShoppingCartAdapter.notifyDataSetChanged();
                setTotalPrice();
                break;
            case R.id.settlement:
                StringBuffer ids = new StringBuffer();
                // Joins the ids of the checked rows, e.g. rows 5 and 9 give "5,9,", and the
                // trailing comma is cut to "5,9".
                for (int i = 0; i < mShoppingCartList.size(); i++) {
                    if (mShoppingCartList.get(i).isChecked()) {
                        ids.append(mShoppingCartList.get(i).getId()).append(",");
                    }
                }
                // With nothing checked the buffer is empty, so the user is prompted and no request
                // is sent.
                if (TextUtils.isEmpty(ids.toString())) {
                    showError(null, "请选择商品");
                    return;
                }
                String id = ids.substring(0, ids.length() - 1);
                if (isEditMode) {
                    batchDelete(id);
                } else {
                    // submitOrder collects the checked rows again itself; the joined ids are used
                    // only for deletion.
                    submitOrder();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // The presenter and the EventBus registration must exist before any load or event;
        // registering also delivers any pending sticky event.
        mPresenter = new ShoppingCartPresenterImpl(this);
        EventBus.getDefault().register(this);
        // Inside ShoppingcartActivity the cart loads at once; as a MainActivity tab it waits for
        // onHiddenChanged.
        if (getActivity() instanceof ShoppingcartActivity) {
            showDialog();
            selectShoppingCart();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Loads only on the first un-hide; later switches back to the tab keep the current list.
        if (!hidden && isFirstShow) {
            isFirstShow = false;
            showDialog();
            selectShoppingCart();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // After order confirmation the cart is reloaded whatever the result code, since
            // ordered rows may have left the cart.
            case REQUEST_CODE_ORDER_CONFIRM:
                showDialog();
                selectShoppingCart();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the destroyed fragment gets no more events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(getActivity());
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        // Also stops the pull-to-refresh spinner; the null check covers a call before initView has
        // set the layout.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showError(String msg, String prompt) {
        LoadingDialogUtil.showToast(getActivity(), msg, prompt);
    }

    @Override
    public void onGetShoppingCartSuccess(List<ShoppingCart> shoppingCartList) {
        mShoppingCartList.clear();
        // A null result is treated as an empty cart.
        if (shoppingCartList != null)
            mShoppingCartList.addAll(shoppingCartList);
        mShoppingCartAdapter.notifyDataSetChanged();
        setTotalPrice();
        // An empty cart replaces the content with the empty page, which selectShoppingCart resets
        // on the next load.
        if (mShoppingCartList.size() == 0) {
            showErrorPage();
        }
    }

    @Override
    public void onDeleteShoppingcartSuccess() {
        // Reloads the whole cart instead of removing rows locally, so the list matches the server.
        selectShoppingCart();
    }

    @Override
    public void onUpdateShoppingcartNumberSuccess(int position, String num) {
        // Stores the new quantity only after the server accepts it, then redraws that row and the
        // total.
        mShoppingCartList.get(position).setNum(num);
        mShoppingCartAdapter.notifyItemChanged(position);
        setTotalPrice();
    }

    @Override
    public void onSubmitOrderSuccess(String orderIds) {
        // Uses the request code so the cart reloads when the confirmation screen returns.
        startActivity(OrderConfirmActivity.class,OrderConfirmActivity.setBundle(orderIds),REQUEST_CODE_ORDER_CONFIRM);
    }

    private void selectShoppingCart() {
        // Restores the content view if the empty page was shown by an earlier load.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectShoppingCart(params);
    }

    private void batchDelete(String ids) {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("ids", ids);
        mPresenter.batchDeleteShoppingcart(params);
    }

    private void updateShoppingCartNum(int index, int count, String id,String oldNum) {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("id", id);
        // New quantity is the old one plus the step, e.g. "3" with -1 sends "2".
        params.put("num", String.valueOf(count + Integer.parseInt(oldNum)));
        mPresenter.updateShoppingCartNum(params,index);
    }


    /**
     * Called only after the settlement check found at least one checked row, so the trailing-comma
     * trim below always has a comma to cut.
     */
    private void submitOrder() {
        List<BuyData> buyDataList = new ArrayList<>();
        StringBuffer shoppingCartIds = new StringBuffer();
        for (int i = 0;i < mShoppingCartList.size(); i++) {
            if (mShoppingCartList.get(i).isChecked()) {
                BuyData buyData = new BuyData();
                buyData.setSkuId(mShoppingCartList.get(i).getSkuId());
                // Each checked row becomes a sku id and quantity pair in the JSON order body.
                buyData.setSkuNum(mShoppingCartList.get(i).getNum());
                buyDataList.add(buyData);
                shoppingCartIds.append(mShoppingCartList.get(i).getId()).append(",");
            }
        }
        SubmitOrderParams params = new SubmitOrderParams();
        params.setShopCarIds(shoppingCartIds.substring(0,shoppingCartIds.length() - 1));
        params.setUserId(SPreferencesUtil.getInstance().getUid());
        params.setLists(buyDataList);
        Gson gson = new Gson();
        mPresenter.submitOrder(gson.toJson(params));
    }

    /**
     * Sums price times quantity over the checked rows; a null price counts as "0.00" and a null
     * quantity as "0". For example, "12.50" × "2" plus "0.10" × "3" gives 25.3.
     */
    private void setTotalPrice() {
        double totalPrice = 0;
        for (int i = 0; i < mShoppingCartList.size(); i++) {
            if (mShoppingCartList.get(i).isChecked()) {
                String price = mShoppingCartList.get(i).getSkuPrice() == null ? "0.00" : mShoppingCartList.get(i).getSkuPrice();
                String num = mShoppingCartList.get(i).getNum() == null ? "0" : mShoppingCartList.get(i).getNum();
                totalPrice += Double.parseDouble(price) * Integer.parseInt(num);
            }
        }
        // Rounding to 5 places strips binary noise such as 0.30000000000000004 to 0.3; the label
        // shows Double's own text, e.g. "￥25.3".
        mShoppingCartPriceTv.setText("￥" + get2Double(totalPrice,5));
    }

    /**
     * Treats null as 0 and rounds half-up at the given scale, working from the exact binary value
     * of the double.
     */
    public static Double get2Double(Double val, int valueScale) {
        if (val == null)
            val = 0d;
        BigDecimal bigDecimal = new BigDecimal(val);
        return bigDecimal.setScale(valueScale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Sticky, so an event posted with postSticky before this fragment registered is still
     * delivered when it registers in initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(String event) {
        // Both events empty the list and reload the cart from the server; any other string is
        // ignored.
        switch (event) {
            case "refresh_shopping_cart":
            case "agent_apply_pass":
                mShoppingCartList.clear();
                mShoppingCartAdapter.notifyDataSetChanged();
                selectShoppingCart();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the empty-cart page over the content layout; its retry shows the loading dialog and
     * reloads.
     */
    private void showErrorPage() {
        mErrorPage = new ErrorPage.Builder().with(getActivity()).setContent(mContentLl)
                .setText("暂无添加商品").setErrorIcon(R.drawable.icon_shopping_cart_empty)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                        selectShoppingCart();
                    }
                }).showError();
    }

}
