/*
 * Shows a paged, pull-to-refresh list of boutique materials for one commodity and lets the user
 * save, share, edit or delete each entry. The fragment builds request maps and hands them to its
 * presenter; the presenter answers through the IMaterialBoutiqueView callbacks, which append rows,
 * update the has-more flag, show the empty page or launch the share. page and
 * mBoutiqueMaterialList are shared by refresh, load-more and the EventBus handler: each reload
 * clears the list and resets page to 1. Operate, share and delete choices open bottom-sheet or
 * confirmation dialogs whose buttons lead back into the same presenter calls.
 */
package com.evdavio.mall.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.R;
import com.evdavio.mall.adapter.CommodityMaterialAdapter;
import com.evdavio.mall.bean.CommodityMaterial;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.presenter.IMaterialBoutiquePresenter;
import com.evdavio.mall.presenter.impl.MaterialBoutiquePresenterImpl;
import com.evdavio.mall.share.WXShareMultiImageHelper;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IMaterialBoutiqueView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.ViewPagerFragment;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterialBoutiqueFragment extends ViewPagerFragment implements IMaterialBoutiqueView {
    private LinearLayout mContentLl;
    private PullLoadMoreRecyclerView mBoutiqueMaterialPlmrv;
    private CommodityMaterialAdapter mBoutiqueMaterialAdapter;
    private List<CommodityMaterial> mBoutiqueMaterialList;
    private ApplicationDialog mShareMaterialDialog;
    private ApplicationDialog mMaterialOperateDialog;
    private ApplicationDialog mDeleteMaterialDialog;
    /**
     * Sent as productId in every list request and passed on when editing, so it should be set
     * through setCommodityId before the first load.
     */
    private String commodityId;
    private IMaterialBoutiquePresenter mPresenter;
    /**
     * 1-based page number, raised by load-more and reset to 1 on each refresh or reload event.
     */
    private int page = 1;
    /**
     * Page size sent as limit; a response with at least this many rows is taken to mean more pages
     * exist.
     */
    private int pageSize = 10;
    /**
     * Stays null until the first empty result; selectBoutiqueMaterial resets it before each
     * request.
     */
    private ErrorPage mErrorPage;

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_material_boutique, container, false);
    }

    @Override
    protected void initView() {
        mContentLl = (LinearLayout) rootView.findViewById(R.id.content);
        mBoutiqueMaterialPlmrv = (PullLoadMoreRecyclerView) rootView.findViewById(R.id.boutique_material_recycler_view);
        RecyclerView recyclerView = mBoutiqueMaterialPlmrv.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBoutiqueMaterialList = new ArrayList<>();
        mBoutiqueMaterialAdapter = new CommodityMaterialAdapter(getActivity(), mBoutiqueMaterialList);
        // Positions come from the adapter and index straight into mBoutiqueMaterialList, which the
        // adapter shares.
        mBoutiqueMaterialAdapter.setOnOperateClickListener(new CommodityMaterialAdapter.OnOperateClickListener() {
            @Override
            public void onSavePictureClick(int position, View view) {
                // Type 2 records a save-picture action with no share target.
                materialShareStatistics(mBoutiqueMaterialList.get(position), 2);
            }

            @Override
            public void onShareClick(int position, View view) {
                buildShareMaterialDialog(mBoutiqueMaterialList.get(position));
            }

            @Override
            public void onOperateClick(int position, View view) {
                buildMaterialOperateDialog(mBoutiqueMaterialList.get(position), position);
            }
        });
        mBoutiqueMaterialAdapter.setOnImageClickListener(new CommodityMaterialAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position, int imagePosition) {
                // The images field is a comma-separated string; it is split and copied into an
                // ArrayList, and imagePosition picks which image the preview opens on.
                List<String> images = Arrays.asList(mBoutiqueMaterialList.get(position).getImages().split(","));
                ArrayList<String> urls = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    urls.add(images.get(i));
                }
                Intent intent = ImagePreviewAndEditActivity.getIntent(getActivity(), ImagePreviewAndEditActivity.PHOTO_TYPE_STRING, urls, imagePosition, false);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(mBoutiqueMaterialAdapter);
        recyclerView.addItemDecoration(new RecyclerViewDecoration.Builder(getActivity())
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(getResources().getColor(R.color.activity_back_color))
                .thickness((int) DisplayUtil.dp2px(10))
                .create());
        mBoutiqueMaterialPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // The list is cleared and the adapter notified before the request so stale rows
                // are not shown while the first page loads.
                mBoutiqueMaterialList.clear();
                mBoutiqueMaterialAdapter.notifyDataSetChanged();
                page = 1;
                selectBoutiqueMaterial();
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request, so the call asks for the next
                // page.
                page++;
                selectBoutiqueMaterial();
            }
        });
    }

    /**
     * Sticky delivery means a matching string posted before registration is still handled once
     * this fragment registers. The handler uses mBoutiqueMaterialList from initView and mPresenter
     * from initData, so both must exist by then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(String event) {
        switch (event) {
            case "refresh_commodity_material":
            case "refresh_commodity_material_boutique":
                mBoutiqueMaterialList.clear();
                mBoutiqueMaterialAdapter.notifyDataSetChanged();
                page = 1;
                selectBoutiqueMaterial();
                break;
        }
    }

    @Override
    protected void initData() {
        mPresenter = new MaterialBoutiquePresenterImpl(this);
        // Registration is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        // The loading dialog is closed later by hiddenDialog, which the presenter calls.
        showDialog();
        selectBoutiqueMaterial();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Removes temporary files written while preparing shared images.
        WXShareMultiImageHelper.clearTmpFile(getActivity());
        super.onDestroy();
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(getActivity());
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        if (mBoutiqueMaterialPlmrv != null) {
            // Ends the pull-to-refresh or load-more indicator as well, since hiddenDialog follows
            // every request.
            mBoutiqueMaterialPlmrv.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void showError(String status, String msg) {
        LoadingDialogUtil.showToast(getActivity(), status, msg);
    }

    @Override
    public void onGetCommodityMaterialSuccess(List<CommodityMaterial> list) {
        // A null list counts as zero rows: nothing is appended and has-more is switched off.
        int listSize = 0;
        if (list != null) {
            listSize = list.size();
            mBoutiqueMaterialList.addAll(list);
        }
        // With pageSize 10, a response of 10 rows leaves load-more enabled, while 7 rows disables
        // it.
        if (listSize >= pageSize) {
            mBoutiqueMaterialPlmrv.setHasMore(true);
        } else {
            mBoutiqueMaterialPlmrv.setHasMore(false);
        }
        mBoutiqueMaterialAdapter.notifyDataSetChanged();
        // The empty page is shown only when the whole accumulated list is empty, not when one
        // later page returns nothing.
        if (mBoutiqueMaterialList.size() == 0) {
            showErrorPage();
        }
    }

    @Override
    public void onShare2Wechat(String imagePath, List<Bitmap> bitmapList, int type) {
        // Type 0 shares to a chat session and 1 to the timeline; any other value shares nothing.
        if (type == 0) {
            WXShareMultiImageHelper.shareToSession(getActivity(), bitmapList, imagePath);
        } else if (type == 1) {
            WXShareMultiImageHelper.shareToTimeline(getActivity(), bitmapList, imagePath);
        }
    }

    @Override
    public void onDeleteMaterialSuccess(int position) {
        // Posts a reload event for the list subscribed to that key; this fragment only reloads for
        // the two keys in Event.
        EventBus.getDefault().post("refresh_commodity_material_mine");
        // Removes by the position captured when the operate dialog was opened.
        mBoutiqueMaterialList.remove(position);
        mBoutiqueMaterialAdapter.notifyItemRemoved(position);
        if (mBoutiqueMaterialList.size() == 0) {
            showErrorPage();
        }
    }

    private void selectBoutiqueMaterial() {
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }
        Map<String, String> params = new HashMap<>();
        params.put("productId", commodityId);
        params.put("type", "1");
        params.put("limit", String.valueOf(pageSize));
        // The offset key carries the page number, not an item offset; the third load sends offset
        // 3 with limit 10.
        params.put("offset", String.valueOf(page));
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectBoutiqueMaterial(params);
    }

    private void deleteCommodityMaterial(CommodityMaterial material, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("id", material.getId());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.deleteCommodityMaterial(params, position);
    }

    private void materialShareStatistics(CommodityMaterial material, int type) {
        // A target of -1 marks an action without a share destination.
        materialShareStatistics(material, type, -1);
    }

    private void materialShareStatistics(CommodityMaterial material, int type, int target) {
        Map<String, String> params = new HashMap<>();
        params.put("id", material.getId());
        params.put("type", String.valueOf(type));
        params.put("token", SPreferencesUtil.getInstance().getToken());
        // The presenter gets the text and the split image list to prepare the shared or saved
        // content, while params carries the id, type and token.
        mPresenter.materialShareStatistics(getActivity(), material.getDetail(),
                Arrays.asList(material.getImages().split(",")),
                type, target, params);
    }

    private void showErrorPage() {
        // Built on mContentLl each time the list turns empty, and replaces any earlier instance
        // held in mErrorPage.
        mErrorPage = new ErrorPage.Builder()
                .with(getActivity())
                .setContent(mContentLl)
                .setText("暂无精品素材发布")
                .setErrorIcon(R.drawable.icon_shopping_cart_empty)
                .showError();
    }

    private void buildShareMaterialDialog(CommodityMaterial material) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_share_material, null);
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareMaterialDialog != null) {
                    mShareMaterialDialog.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.wechat_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareMaterialDialog != null) {
                    mShareMaterialDialog.dismiss();
                }
                // Type 1 is a share; target 0 selects a chat session, matching type 0 in
                // onShare2Wechat.
                materialShareStatistics(material, 1, 0);
            }
        });
        contentView.findViewById(R.id.wechat_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareMaterialDialog != null) {
                    mShareMaterialDialog.dismiss();
                }
                // Target 1 selects the timeline, matching type 1 in onShare2Wechat.
                materialShareStatistics(material, 1, 1);
            }
        });
        // The field is reassigned each time, so the button listeners above dismiss the most
        // recently shown share dialog.
        mShareMaterialDialog = new ApplicationDialog.Builder(getActivity(), R.style.dialog_from_bottom_anim)
                .setContentView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(true)
                .fromBottom(true)
                .show();
    }

    public void buildMaterialOperateDialog(CommodityMaterial material, int position) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_commodity_material_operate_type, null);
        contentView.findViewById(R.id.update_material).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMaterialOperateDialog != null && mMaterialOperateDialog.isShowing()) {
                    mMaterialOperateDialog.dismiss();
                }
                // Opens the publish screen with the commodity id and this material so the entry
                // can be edited.
                startActivity(PublishMaterialActivity.class, PublishMaterialActivity.setBundle(commodityId, material));
            }
        });
        contentView.findViewById(R.id.delete_material).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMaterialOperateDialog != null && mMaterialOperateDialog.isShowing()) {
                    mMaterialOperateDialog.dismiss();
                }
                // The confirmation is posted 200 ms later so it appears after the bottom sheet has
                // been dismissed, not at the same moment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buildDeleteMaterialDialog(material, position);
                    }
                }, 200);
            }
        });
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMaterialOperateDialog != null && mMaterialOperateDialog.isShowing()) {
                    mMaterialOperateDialog.dismiss();
                }
            }
        });
        // As with the share dialog, each call replaces the field that the listeners check.
        mMaterialOperateDialog = new ApplicationDialog.Builder(getActivity(), R.style.dialog_from_bottom_anim)
                .setContentView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(true)
                .fromBottom(true)
                .show();
    }

    private void buildDeleteMaterialDialog(CommodityMaterial material, int position) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_cancel_order, null);
        TextView tipText = (TextView) contentView.findViewById(R.id.tip_text);
        TextView ignoreText = (TextView) contentView.findViewById(R.id.ignore);
        TextView confirmText = (TextView) contentView.findViewById(R.id.confirm);
        tipText.setText("确认删除这条素材内容？");
        ignoreText.setText("取消");
        confirmText.setText("确认");
        ignoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteMaterialDialog != null && mDeleteMaterialDialog.isShowing()) {
                    mDeleteMaterialDialog.dismiss();
                }
            }
        });
        // The request is sent only after confirming; the row leaves the list when
        // onDeleteMaterialSuccess runs.
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteMaterialDialog != null && mDeleteMaterialDialog.isShowing()) {
                    mDeleteMaterialDialog.dismiss();
                }
                deleteCommodityMaterial(material, position);
            }
        });
        // Not cancelable, so only the ignore or confirm button closes it; width is fixed at 260
        // dp.
        mDeleteMaterialDialog = new ApplicationDialog.Builder(getActivity(), R.style.UnbundledAccountTipDialog)
                .setContentView(contentView)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

    /**
     * Only stores the id; it has no effect on a request that was already sent.
     */
    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }
}
