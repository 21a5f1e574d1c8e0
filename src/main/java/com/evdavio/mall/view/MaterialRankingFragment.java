/*
 * Shows a read-only ranking list of materials for one commodity, with pull-to-refresh and
 * load-more. The first request is sent when the fragment first becomes visible. Each request goes
 * through the presenter with type "3", the page number and the page size. The presenter's
 * callbacks either append to the list the adapter is built over or show a toast, and a failed
 * load-more moves the page back.
 */
package com.evdavio.mall.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.R;
import com.evdavio.mall.adapter.CommodityRankingAdapter;
import com.evdavio.mall.bean.CommodityMaterial;
import com.evdavio.mall.presenter.IMaterialRankingPresenter;
import com.evdavio.mall.presenter.impl.MaterialRankingPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IMaterialRankingView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.ViewPagerFragment;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaterialRankingFragment extends ViewPagerFragment implements IMaterialRankingView {

    /**
     * Sent as "productId"; null until setCommodityId is called.
     */
    private String commodityId;

    private CommodityRankingAdapter mRankingMaterialAdapter;
    private LinearLayout mContentLl;
    private PullLoadMoreRecyclerView mRankingMaterialPlmrv;
    private List<CommodityMaterial> mRankingMaterialList;
    /**
     * Sent as "offset" but counted in pages: it starts at 1, is reset on refresh, incremented
     * on load-more and rolled back in showError when that load fails.
     */
    private int page = 1;
    /**
     * Sent as "limit"; a shorter response turns load-more off.
     */
    private int pageSize = 10;

    private ErrorPage mErrorPage;
    private IMaterialRankingPresenter mPresenter;

    public MaterialRankingFragment() {
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_material_ranking, container, false);
    }

    @Override
    protected void initView() {
        mContentLl = rootView.findViewById(R.id.content);
        mRankingMaterialPlmrv = rootView.findViewById(R.id.ranking_material_recycler_view);

        RecyclerView recyclerView = mRankingMaterialPlmrv.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRankingMaterialList = new ArrayList<>();
        mRankingMaterialAdapter = new CommodityRankingAdapter(getActivity(), mRankingMaterialList);
        recyclerView.setAdapter(mRankingMaterialAdapter);
        // Thin 1 dp dividers drawn under the last row but not above the first.
        recyclerView.addItemDecoration(new RecyclerViewDecoration
                .Builder(getActivity())
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(getResources().getColor(R.color.activity_back_color))
                .thickness((int) DisplayUtil.dp2px(1))
                .lastLineVisible(true)
                .firstLineVisible(false)
                .create());

        mRankingMaterialPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh empties the list before asking for page 1, so old rows do not stay on
                // screen while it loads.
                mRankingMaterialList.clear();
                mRankingMaterialAdapter.notifyDataSetChanged();
                page = 1;
                selectBoutiqueMaterial();
            }

            @Override
            public void onLoadMore() {
                page++;
                selectBoutiqueMaterial();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter = new MaterialRankingPresenterImpl(this);
    }

    /**
     * 实现懒加载框架
     */
    @Override
    protected void onFragmentFirstVisible() {

        showDialog();
        selectBoutiqueMaterial();
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(getActivity());
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        // Guarded because the list view is assigned only in initView; the call also ends the pull
        // or load-more indicator.
        if (mRankingMaterialPlmrv != null) {
            mRankingMaterialPlmrv.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void showError(String title, String content) {
        // Undoes the load-more increment: if page 3 fails, page returns to 2 and the next
        // load-more asks for 3 again. Page 1 is never moved below 1.
        if (page > 1) {
            page--;
        }
        LoadingDialogUtil.showToast(getActivity(), title, content);
    }

    @Override
    public void onGetCommodityMaterialSuccess(List<CommodityMaterial> data) {
        // With null data size stays 0. 10 rows keeps load-more on, 4 rows turns it off, and an
        // empty list overall shows the empty page.
        int size = 0;
        if (data != null) {
            size = data.size();
            mRankingMaterialList.addAll(data);
        }
        if (size >= pageSize) {
            mRankingMaterialPlmrv.setHasMore(true);
        } else {
            mRankingMaterialPlmrv.setHasMore(false);
        }
        mRankingMaterialAdapter.notifyDataSetChanged();
        if (mRankingMaterialList.size() == 0) {
            showErrorPage();
        }
    }

    private void selectBoutiqueMaterial() {
        // Clears an empty page left by an earlier load before the new request.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }
        Map<String, String> map = new HashMap<>();
        map.put("productId", commodityId);
        // The "mine" screen sends "2" for the same request.
        map.put("type", "3");
        map.put("limit", String.valueOf(pageSize));
        map.put("offset", String.valueOf(page));
        map.put("userId", SPreferencesUtil.getInstance().getUid());
        map.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectBoutiqueMaterial(map);
    }

    private void showErrorPage() {
        // Kept so the next request can reset it.
        mErrorPage = new ErrorPage
                .Builder()
                .with(getActivity())
                .setContent(mContentLl)
                .setErrorIcon(R.drawable.icon_shopping_cart_empty)
                .setText("暂无数据")
                .showError();
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

}
