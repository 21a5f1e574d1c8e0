/*
 * Shows a two-level product category browser: a vertical list of top-level categories beside a
 * three-column grid of their sub-categories. initData creates the presenter and asks for the
 * top-level list. The presenter answers through onGetFirstClassifySuccess, which refills the list
 * and then asks for the sub-categories of its first entry. Tapping a top-level entry asks for that
 * entry's sub-categories, and tapping a sub-category opens ClassifyCommodityActivity with its id.
 * Each adapter holds the same list object that the activity fills, so every refill clears and adds
 * in place and then notifies the adapter.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.ClassifyChildAdapter;
import com.evdavio.mall.adapter.ClassifyParentAdapter;
import com.evdavio.mall.bean.FirstClassifyItem;
import com.evdavio.mall.bean.SecondClassifyItem;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.ICommodityClassifyPresenter;
import com.evdavio.mall.presenter.impl.CommodityClassifyPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.ICommodityClassifyView;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyActivity extends BaseActivity implements ICommodityClassifyView {

    private ICommodityClassifyPresenter mPresenter;

    /**
     * Both lists are created once in initView and handed to their adapters, and they are never
     * reassigned, because each adapter reads this same instance.
     */
    private List<FirstClassifyItem> mFirstClassifyList;
    private List<SecondClassifyItem> mSecondClassifyList;

    private RecyclerView mFirstClassifyRv;
    private RecyclerView mSecondClassifyRv;

    private ClassifyParentAdapter mFirstClassifyAdapter;
    private ClassifyChildAdapter mSecondClassifyAdapter;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_commodity_classify);
    }

    @Override
    protected void initView() {
        mFirstClassifyRv = findViewById(R.id.first_classify_recycler_view);
        mSecondClassifyRv = findViewById(R.id.second_classify_recycler_view);

        mFirstClassifyRv.setLayoutManager(new LinearLayoutManager(this));
        // Sub-categories are laid out three per row, so seven items fill three rows with one cell
        // in the last.
        mSecondClassifyRv.setLayoutManager(new GridLayoutManager(this, 3));

        mFirstClassifyList = new ArrayList<>();
        mFirstClassifyAdapter = new ClassifyParentAdapter(this, mFirstClassifyList);
        mFirstClassifyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int itemPosition, View view) {
                // The position comes from the adapter, which displays this same list, so the id
                // sent as parentId belongs to the tapped row.
                selectSecondClassify(mFirstClassifyList.get(itemPosition).getId());
            }
        });
        mFirstClassifyRv.setAdapter(mFirstClassifyAdapter);

        mSecondClassifyList = new ArrayList<>();
        mSecondClassifyAdapter = new ClassifyChildAdapter(this, mSecondClassifyList);
        mSecondClassifyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int itemPosition, View view) {
                startActivity(ClassifyCommodityActivity.class,
                        ClassifyCommodityActivity.setBundle(mSecondClassifyList.get(itemPosition).getId()));
            }
        });
        mSecondClassifyRv.setAdapter(mSecondClassifyAdapter);
    }

    @Override
    protected void initData() {
        // The presenter is created only here, so both request helpers below need initData to have
        // run first.
        mPresenter = new CommodityClassifyPresenterImpl(this);
        selectFirstClassify();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this).setTitle("产品分类").builder();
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
    public void showError(String errorCode, String errorMessage) {
        LoadingDialogUtil.showToast(this, errorCode, errorMessage);
    }

    @Override
    public void onGetFirstClassifySuccess(List<FirstClassifyItem> firstClassifyItemList) {
        // The list is refilled in place rather than replaced, because the adapter keeps a
        // reference to this exact list.
        mFirstClassifyList.clear();
        mFirstClassifyList.addAll(firstClassifyItemList);
        mFirstClassifyAdapter.notifyDataSetChanged();

        // Loads the sub-categories of the first top-level entry, so the grid is filled without a
        // tap. An empty result leaves the grid empty, and a null list already throws at addAll
        // above.
        if (!mFirstClassifyList.isEmpty()) {
            selectSecondClassify(mFirstClassifyList.get(0).getId());
        }
    }

    @Override
    public void onGetSecondClassifySuccess(List<SecondClassifyItem> secondClassifyItemList) {
        mSecondClassifyList.clear();
        // A null result counts as empty, so the grid still loses the previous category's entries.
        if (secondClassifyItemList != null) {
            mSecondClassifyList.addAll(secondClassifyItemList);
        }
        mSecondClassifyAdapter.notifyDataSetChanged();
    }

    /**
     * Sends only the stored session token, and the answer arrives through
     * onGetFirstClassifySuccess.
     */
    private void selectFirstClassify() {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectFirstClassify(params);
    }

    /**
     * Adds the chosen top-level id as parentId, and the answer replaces the whole grid through
     * onGetSecondClassifySuccess.
     */
    private void selectSecondClassify(String parentId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("parentId", parentId);
        mPresenter.selectSecondClassify(params);
    }
}
