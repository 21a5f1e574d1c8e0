/*
 * Shows the user's saved items in a list and lets several be removed at once. initData fetches the
 * list through the presenter, and each result replaces the local list. An empty result turns edit
 * mode off and shows an empty page over the content. The title menu toggles edit mode, in which
 * tapping an item flips its checked flag instead of opening its detail screen. The delete button
 * sends the checked product ids joined by commas, and a successful delete fetches the list again,
 * which first removes any empty page.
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
import com.evdavio.mall.adapter.CollectionCommodityAdapter;
import com.evdavio.mall.bean.CollectionGood;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.ICollectionPresenter;
import com.evdavio.mall.presenter.impl.CollectionPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.ICollectionView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏：编辑模式下勾选商品批量删除
 */
public class CollectionActivity extends BaseActivity implements ICollectionView {

    private LinearLayout mContentLl;
    private RecyclerView mCollectionRv;
    private View mDeleteView;
    private NavigationBar mNavigationBar;

    private ErrorPage mErrorPage;
    private CollectionCommodityAdapter mCollectionAdapter;
    /**
     * Passed to the adapter once at setup and afterwards only cleared and refilled in place, with
     * notify calls telling the adapter about each change.
     */
    private List<CollectionGood> mCollectionList;
    private ICollectionPresenter mPresenter;
    /**
     * Starts false, and setEditMode is the only method that changes it.
     */
    private boolean isEditMode = false;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collection);
    }

    @Override
    protected void initView() {
        mContentLl = (LinearLayout) findViewById(R.id.content);
        mCollectionRv = (RecyclerView) findViewById(R.id.collection_recycler_view);
        mDeleteView = findViewById(R.id.delete);

        mCollectionRv.setLayoutManager(new LinearLayoutManager(this));
        mCollectionList = new ArrayList<>();
        mCollectionAdapter = new CollectionCommodityAdapter(this, mCollectionList);
        mCollectionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // 编辑时点击只勾选，不打开商品
                if (isEditMode) {
                    CollectionGood good = mCollectionList.get(position);
                    // Flips only this item's flag and redraws only its row.
                    good.setChecked(!good.isChecked());
                    mCollectionAdapter.notifyItemChanged(position);
                    return;
                }
                // Outside edit mode a tap opens the product detail screen for that item's product
                // id.
                startActivity(CommodityDetailActivity.class, CommodityDetailActivity.setBundle(mCollectionList.get(position).getProductId()));
            }
        });
        mCollectionRv.setAdapter(mCollectionAdapter);
        // Transparent dividers of thickness 2 work as gaps between rows; lastLineVisible adds one
        // after the last row as well.
        mCollectionRv.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(Color.TRANSPARENT)
                .thickness(2)
                .lastLineVisible(true)
                .create());

        mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                batchDeleteCollection();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new CollectionPresenterImpl(this);
        selectCollection();
    }

    @Override
    protected void initTitle() {
        mNavigationBar = new NavigationBar.Builder(this)
                .setTitle("我的收藏")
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
    public void onGetCollectionListSuccess(List<CollectionGood> result) {
        // The list is cleared before adding so that a refetch replaces the old items instead of
        // appending to them.
        mCollectionList.clear();
        if (result != null) {
            mCollectionList.addAll(result);
        }
        mCollectionAdapter.notifyDataSetChanged();
        // Edit mode is turned off before the empty page appears, so no delete button is left
        // showing for an empty list.
        if (mCollectionList.size() == 0) {
            setEditMode(false);
            showErrorPage();
        }
    }

    @Override
    public void onDeleteCollectionSuccess() {
        showError(null, "删除成功");
        // 加载框由重新获取列表关闭
        selectCollection();
    }

    /**
     * 切换编辑模式，编辑时显示勾选框和删除按钮
     */
    private void setEditMode(boolean editMode) {
        // Entering edit mode is refused while the list is empty, and leaving it is always allowed.
        if (editMode && mCollectionList.size() == 0) {
            return;
        }
        isEditMode = editMode;
        // The null check lets this run even when the title bar has not been built yet.
        if (mNavigationBar != null) {
            mNavigationBar.changeMenuText(editMode ? "完成" : "编辑");
        }
        mDeleteView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Leaving edit mode clears every checked flag, so items checked earlier are not deleted in
        // a later edit session.
        if (!editMode) {
            for (CollectionGood good : mCollectionList) {
                good.setChecked(false);
            }
        }
        mCollectionAdapter.setEditMode(editMode);
    }

    private void showErrorPage() {
        // The page object is kept so selectCollection can reset it before the next fetch.
        mErrorPage = new ErrorPage.Builder()
                .with(this)
                .setContent(mContentLl)
                .setText("暂无收藏的商品")
                .showError();
    }

    /*****************************************************************
     * *************************Presenter******************************
     ******************************************************************/

    private void selectCollection() {
        // Resetting first keeps a refetch that returns items from being hidden behind an old empty
        // page. The field is then nulled so the reset happens only once.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
            mErrorPage = null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectCollection(params);
    }

    /**
     * 批量删除勾选的收藏，ids为商品id，逗号分隔
     */
    private void batchDeleteCollection() {
        List<String> ids = new ArrayList<>();
        for (CollectionGood good : mCollectionList) {
            if (good.isChecked()) {
                ids.add(good.getProductId());
            }
        }
        // If nothing is checked, no request is sent and the user is prompted instead.
        if (ids.size() == 0) {
            showError(null, "请选择要删除的商品");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        // For example, checked products with ids p1 and p3 are sent as "p1,p3".
        params.put("ids", TextUtils.join(",", ids));
        mPresenter.batchDeleteCollection(params);
    }
}
