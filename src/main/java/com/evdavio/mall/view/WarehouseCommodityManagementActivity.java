/*
 * Manages the SKUs of one warehouse product, whose id arrives in the extras built by setBundle.
 * initData closes the screen when that id is missing. The plus and minus buttons send one quantity
 * update per SKU, and a success changes only that row. The navigation menu toggles an edit mode
 * that shows the delete button. Deleting sends the ids of the checked SKUs, posts
 * REFRESH_WAREHOUSE on EventBus and reloads the whole list.
 */
package com.evdavio.mall.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.WarehouseCommoditySkuAdapter;
import com.evdavio.mall.bean.WarehouseCommoditySku;
import com.evdavio.mall.constant.EventName;
import com.evdavio.mall.presenter.IWarehouseCommodityManagementPresenter;
import com.evdavio.mall.presenter.impl.WarehouseCommodityManagementPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IWarehouseCommodityManagementView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 仓库商品管理：调整每个规格的数量，编辑模式下勾选规格删除
 */
public class WarehouseCommodityManagementActivity extends BaseActivity implements IWarehouseCommodityManagementView {

    /**
     * The same key is written by setBundle and read by initData.
     */
    private static final String EXTRA_PRODUCT_ID = "extra_product_id";

    private LinearLayout mContentLl;
    private RecyclerView mSkuRv;
    private View mDeleteView;
    private NavigationBar mNavigationBar;

    private IWarehouseCommodityManagementPresenter mPresenter;
    private List<WarehouseCommoditySku> mSkuList;
    private WarehouseCommoditySkuAdapter mSkuAdapter;
    private ErrorPage mErrorPage;

    private String productId;
    /**
     * Kept in step with the adapter's edit mode and the menu text by setEditMode, and flipped by
     * the navigation menu.
     */
    private boolean isEditMode = false;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_warehouse_commodity_management);
    }

    @Override
    protected void initView() {
        mContentLl = viewById(R.id.content);
        mSkuRv = viewById(R.id.sku_recycler_view);
        mDeleteView = viewById(R.id.delete);

        mSkuRv.setLayoutManager(new LinearLayoutManager(this));
        mSkuList = new ArrayList<>();
        mSkuAdapter = new WarehouseCommoditySkuAdapter(this, mSkuList);
        mSkuAdapter.setOnCommoditySkuOperateClickListener(new WarehouseCommoditySkuAdapter.OnCommoditySkuOperateClickListener() {
            @Override
            public void onLessClick(int position) {
                // For example, a SKU with quantity "3" requests 2, while "1" or an unparsable
                // value (read as 0) sends nothing, because quantity cannot go below 1.
                if (position < 0) return;
                int num = getSkuNum(mSkuList.get(position));
                //数量最少为1，不要的规格用删除
                if (num <= 1) {
                    return;
                }
                updateCommoditySkuNum(position, num - 1);
            }

            @Override
            public void onAddClick(int position) {
                if (position < 0) return;
                // An unparsable quantity reads as 0, so tapping plus requests 1.
                updateCommoditySkuNum(position, getSkuNum(mSkuList.get(position)) + 1);
            }

            // Left empty on purpose; deleteCommoditySku reads each SKU's isChecked when the delete
            // button is pressed.
            @Override
            public void onCheckClick(int position) {
                //勾选状态由适配器记在规格上，删除时读取
            }
        });
        mSkuRv.setAdapter(mSkuAdapter);
        mSkuRv.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(Color.TRANSPARENT)
                .thickness(2)
                .lastLineVisible(true)
                .create());

        // The delete button is visible only in edit mode, since setEditMode switches it between
        // VISIBLE and GONE.
        mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCommoditySku();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            productId = bundle.getString(EXTRA_PRODUCT_ID);
        }
        // Without a product id there is nothing to load, so a toast is shown and the screen
        // finishes. The return skips creating the presenter and sending any request.
        if (TextUtils.isEmpty(productId)) {
            showError(null, "参数未传递");
            finish();
            return;
        }
        mPresenter = new WarehouseCommodityManagementPresenterImpl(this);
        showDialog();
        selectCommoditySku();
    }

    @Override
    protected void initTitle() {
        // The bar is kept in a field so setEditMode can switch the menu text between 编辑 and 完成.
        mNavigationBar = new NavigationBar.Builder(this)
                .setTitle("商品管理")
                .setMenuText("编辑")
                .setMenuClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setEditMode(!isEditMode);
                    }
                })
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
    public void showError(String code, String message) {
        LoadingDialogUtil.showToast(this, code, message);
    }

    /**
     * 空列表时presenter传入null
     */
    @Override
    public void onGetWarehouseCommoditySkuSuccess(List<WarehouseCommoditySku> skus) {
        // The whole list is replaced rather than appended, because this screen has no paging and
        // reloads fully after a delete.
        mSkuList.clear();
        if (skus != null) {
            mSkuList.addAll(skus);
        }
        mSkuAdapter.notifyDataSetChanged();
        if (mSkuList.size() == 0) {
            // Leaving edit mode on an empty list hides the delete button and resets the menu text
            // before the empty page is shown.
            setEditMode(false);
            showErrorPage();
        }
    }

    @Override
    public void onUpdateCommoditySkuNumSuccess(int position, String num) {
        // The position was captured when the update was sent. This check drops the result if the
        // list has since shrunk, for example after a reload.
        if (position < 0 || position >= mSkuList.size()) return;
        // The quantity string from the callback is stored on the SKU and only that row is redrawn.
        mSkuList.get(position).setSkuNum(num);
        mSkuAdapter.notifyItemChanged(position);
    }

    @Override
    public void onDeleteWarehouseCommoditySkuSuccess() {
        showError(null, "删除成功");
        // Posts a string event so any subscriber to REFRESH_WAREHOUSE can reload its own view of
        // the warehouse.
        EventBus.getDefault().post(EventName.REFRESH_WAREHOUSE);
        // 加载框由重新获取列表关闭
        selectCommoditySku();
    }

    /**
     * 切换编辑模式，编辑时显示勾选框和删除按钮
     */
    private void setEditMode(boolean editMode) {
        // Edit mode cannot be entered with no SKUs, but leaving it is always allowed.
        if (editMode && mSkuList.size() == 0) {
            return;
        }
        isEditMode = editMode;
        if (mNavigationBar != null) {
            mNavigationBar.changeMenuText(editMode ? "完成" : "编辑");
        }
        mDeleteView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // All check marks are cleared when leaving edit mode, so selections from an earlier
        // session are not deleted next time.
        if (!editMode) {
            for (WarehouseCommoditySku sku : mSkuList) {
                sku.setChecked(false);
            }
        }
        // The adapter needs the flag to show or hide the check boxes, and the full notify redraws
        // every row with the new mode.
        mSkuAdapter.setEditMode(editMode);
        mSkuAdapter.notifyDataSetChanged();
    }

    /**
     * Turns the SKU's quantity string into a number. A null or non-numeric value makes parseInt
     * throw NumberFormatException, which is read as 0.
     */
    private int getSkuNum(WarehouseCommoditySku sku) {
        try {
            return Integer.parseInt(sku.getSkuNum());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showErrorPage() {
        mErrorPage = new ErrorPage.Builder()
                .with(this)
                .setContent(mContentLl)
                .setText("暂无规格")
                .showError();
    }

    /*****************************************************************
     * *************************Presenter******************************
     ******************************************************************/

    private void selectCommoditySku() {
        // Any empty page is removed before reloading so that the list can show again. If the
        // result is empty, showErrorPage builds a new one.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
            mErrorPage = null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("productId", productId);
        mPresenter.selectCommoditySku(params);
    }

    private void updateCommoditySkuNum(int position, int num) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        // The request names the SKU by its warehouse id. The list position travels separately so
        // onUpdateCommoditySkuNumSuccess can find the row to change.
        params.put("id", mSkuList.get(position).getId());
        params.put("skuNum", String.valueOf(num));
        mPresenter.updateCommoditySkuNum(params, position);
    }

    /**
     * 删除勾选的规格，ids为仓库规格id，逗号分隔
     */
    private void deleteCommoditySku() {
        // Collects the ids of the checked SKUs; for example, checked ids "a" and "b" are sent as
        // "a,b".
        List<String> ids = new ArrayList<>();
        for (WarehouseCommoditySku sku : mSkuList) {
            if (sku.isChecked()) {
                ids.add(sku.getId());
            }
        }
        // When nothing is checked, a toast is shown and no request is sent.
        if (ids.size() == 0) {
            showError(null, "请选择要删除的规格");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("ids", TextUtils.join(",", ids));
        mPresenter.deleteCommoditySku(params);
    }

    /**
     * @param productId 仓库中的商品id
     */
    public static Bundle setBundle(String productId) {
        // Callers pass this bundle as the extras when starting the screen; initData reads the id
        // back under the same key.
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PRODUCT_ID, productId);
        return bundle;
    }
}
