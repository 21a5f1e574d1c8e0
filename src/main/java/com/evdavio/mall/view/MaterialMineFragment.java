/*
 * Shows the current user's own materials for one commodity in a pull-to-refresh, load-more list,
 * and lets the user publish, edit, delete, save or share each one. The first request is sent only
 * when the fragment first becomes visible. Each request goes through the presenter with type "2",
 * the page number and the page size, and its IMaterialMineView callbacks append to the list the
 * adapter is built over. Deleting runs through two dialogs and parks the material in
 * mPendingDeletes until the presenter reports success. EventBus string events trigger a full
 * reload, and every request sends commodityId, so setCommodityId should be called before the first
 * load.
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
import com.evdavio.mall.presenter.IMaterialMinePresenter;
import com.evdavio.mall.presenter.impl.MaterialMinePresenterImpl;
import com.evdavio.mall.share.WXShareMultiImageHelper;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IMaterialMineView;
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

public class MaterialMineFragment extends ViewPagerFragment implements View.OnClickListener, IMaterialMineView {

    /**
     * Sent as "productId" on every list request and handed to the publish screen; stays null until
     * setCommodityId is called.
     */
    private String commodityId;

    private ApplicationDialog mMaterialOperateDialog;
    private ApplicationDialog mDeleteMaterialDialog;
    private ApplicationDialog mShareMaterialDialog;
    private CommodityMaterialAdapter mMineMaterialAdapter;
    private LinearLayout mContentLl;
    private PullLoadMoreRecyclerView mMineMaterialPlmrv;
    /**
     * The adapter is built over this list, so both reload paths clear it in place and follow each
     * change with a notify call.
     */
    private List<CommodityMaterial> mMineMaterialList;
    /**
     * Sent as "offset" but counted in pages: it starts at 1, is reset to 1 on any reload and
     * incremented on load-more.
     */
    private int page = 1;
    /**
     * Sent as "limit"; a response with fewer rows than this turns load-more off.
     */
    private int pageSize = 10;

    private ErrorPage mErrorPage;
    private IMaterialMinePresenter mPresenter;
    /**
     * Maps the adapter position at the time of a delete request to the material sent with it; a
     * second request for the same position overwrites the earlier entry.
     */
    private final Map<Integer, CommodityMaterial> mPendingDeletes = new HashMap<>();

    public MaterialMineFragment() {
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_material_mine, container, false);
    }

    @Override
    protected void initView() {
        mContentLl = rootView.findViewById(R.id.content);
        mMineMaterialPlmrv = rootView.findViewById(R.id.mine_material_recycler_view);
        rootView.findViewById(R.id.publish_material).setOnClickListener(this);

        RecyclerView recyclerView = mMineMaterialPlmrv.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMineMaterialList = new ArrayList<>();
        mMineMaterialAdapter = new CommodityMaterialAdapter(getActivity(), mMineMaterialList);
        mMineMaterialAdapter.setOnOperateClickListener(new CommodityMaterialAdapter.OnOperateClickListener() {
            @Override
            public void onSavePictureClick(int position, View view) {
                // Saving pictures is reported as share type 2 through the overload that passes
                // scene -1.
                materialShareStatistics(mMineMaterialList.get(position), 2);
            }

            @Override
            public void onShareClick(int position, View view) {
                buildShareMaterialDialog(mMineMaterialList.get(position));
            }

            @Override
            public void onOperateClick(int position, View view) {
                buildMaterialOperateDialog(mMineMaterialList.get(position), position);
            }
        });
        mMineMaterialAdapter.setOnImageClickListener(new CommodityMaterialAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position, int selectItem) {
                // The images field holds a comma-separated string, so "a,b,c" becomes three
                // entries; it is copied from the fixed-size Arrays.asList view into an ArrayList
                // before going to the preview screen, with selectItem passed on as the chosen
                // index.
                List<String> asList = Arrays.asList(mMineMaterialList.get(position).getImages().split(","));
                ArrayList<String> imageList = new ArrayList<>();
                for (int i = 0; i < asList.size(); i++) {
                    imageList.add(asList.get(i));
                }
                Intent intent = ImagePreviewAndEditActivity.getIntent(getActivity(), ImagePreviewAndEditActivity.PHOTO_TYPE_STRING, imageList, selectItem, false);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(mMineMaterialAdapter);
        recyclerView.addItemDecoration(new RecyclerViewDecoration
                .Builder(getActivity())
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(getResources().getColor(R.color.activity_back_color))
                .thickness((int) DisplayUtil.dp2px(10))
                .create());

        // A refresh empties the list and notifies the adapter before requesting page 1, so old
        // rows vanish at once; load-more only advances the page and appends when the response
        // arrives.
        mMineMaterialPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                mMineMaterialList.clear();
                mMineMaterialAdapter.notifyDataSetChanged();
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
        mPresenter = new MaterialMinePresenterImpl(this);
        // The presenter is created first because this subscription is sticky: a sticky string
        // already posted can be delivered during register, and Event then calls
        // selectBoutiqueMaterial, which uses mPresenter.
        EventBus.getDefault().register(this);
    }

    /**
     * 实现懒加载框架
     */
    @Override
    protected void onFragmentFirstVisible() {

        // Lazy first load: the loading dialog is shown, then page 1 is requested.
        showDialog();
        selectBoutiqueMaterial();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
        // Removes the temporary files kept by the share helper.
        WXShareMultiImageHelper.clearTmpFile(getActivity());
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

            case R.id.publish_material:
                startActivity(PublishMaterialActivity.class, PublishMaterialActivity.setBundle(commodityId));
                break;
        }
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(getActivity());
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        // The null check is needed because the list view is assigned only in initView; the call
        // also ends any running pull or load-more indicator.
        if (mMineMaterialPlmrv != null) {
            mMineMaterialPlmrv.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void showError(String title, String content) {
        LoadingDialogUtil.showToast(getActivity(), title, content);
    }

    @Override
    public void onGetCommodityMaterialSuccess(List<CommodityMaterial> data) {
        // size stays 0 when data is null. A full page turns load-more on: 10 rows gives hasMore
        // true, 7 rows gives false. The empty page is shown only when the whole list, not just
        // this response, is empty.
        int size = 0;
        if (data != null) {
            size = data.size();
            mMineMaterialList.addAll(data);
        }
        if (size >= pageSize) {
            mMineMaterialPlmrv.setHasMore(true);
        } else {
            mMineMaterialPlmrv.setHasMore(false);
        }
        mMineMaterialAdapter.notifyDataSetChanged();
        if (mMineMaterialList.size() == 0) {
            showErrorPage();
        }
    }

    @Override
    public void onShare2Wechat(String content, List<Bitmap> images, int type) {
        // 0: chat session, 1: timeline
        if (type == 0) {
            WXShareMultiImageHelper.shareToSession(getActivity(), images, content);
        } else if (type == 1) {
            WXShareMultiImageHelper.shareToTimeline(getActivity(), images, content);
        }
    }

    @Override
    public void onDeleteMaterialSuccess(int position) {
        // Tells other subscribers to reload; Event here does not handle this string, so this
        // fragment does not reload itself.
        EventBus.getDefault().post("refresh_commodity_material_boutique");
        // The row is found again by the material sent with the request, so a refresh in between
        // does not remove the wrong row.
        int index = mMineMaterialList.indexOf(mPendingDeletes.remove(position));
        if (index >= 0) {
            mMineMaterialList.remove(index);
            // Removes just that one row instead of rebinding the whole list.
            mMineMaterialAdapter.notifyItemRemoved(index);
            if (mMineMaterialList.size() == 0) {
                showErrorPage();
            }
        }
    }

    private void selectBoutiqueMaterial() {
        // Clears the empty page left by an earlier load before the new request goes out.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }
        Map<String, String> map = new HashMap<>();
        map.put("productId", commodityId);
        // The ranking screen sends "3" for the same request.
        map.put("type", "2");
        map.put("limit", String.valueOf(pageSize));
        map.put("offset", String.valueOf(page));
        map.put("userId", SPreferencesUtil.getInstance().getUid());
        map.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectBoutiqueMaterial(map);
    }

    private void deleteCommodityMaterial(CommodityMaterial bean, int position) {
        Map<String, String> map = new HashMap<>();
        map.put("id", bean.getId());
        map.put("token", SPreferencesUtil.getInstance().getToken());
        // Recorded before the request so that onDeleteMaterialSuccess can find the material again.
        mPendingDeletes.put(position, bean);
        mPresenter.deleteCommodityMaterial(map, position);
    }

    private void materialShareStatistics(CommodityMaterial bean, int shareType) {
        // A scene of -1 marks an action with no chat target.
        materialShareStatistics(bean, shareType, -1);
    }

    private void materialShareStatistics(CommodityMaterial bean, int shareType, int shareScene) {
        Map<String, String> map = new HashMap<>();
        map.put("id", bean.getId());
        map.put("type", String.valueOf(shareType));
        map.put("token", SPreferencesUtil.getInstance().getToken());
        // The presenter receives the text, the split image list and the share type and scene along
        // with the request map; the share dialog passes scene 0 for a chat friend and 1 for the
        // timeline, the same values onShare2Wechat branches on.
        mPresenter.materialShareStatistics(getActivity(), bean.getDetail(),
                Arrays.asList(bean.getImages().split(",")),
                shareType, shareScene, map);
    }

    /**
     * Runs on the main thread. Both strings reload from page 1 in the same way as a pull refresh;
     * any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(String event) {
        switch (event) {
            default:
                break;

            case "refresh_commodity_material":
            case "refresh_commodity_material_mine":
                mMineMaterialList.clear();
                mMineMaterialAdapter.notifyDataSetChanged();
                page = 1;
                selectBoutiqueMaterial();
                break;
        }
    }

    private void showErrorPage() {
        // The empty page is kept in mErrorPage so the next request can reset it.
        mErrorPage = new ErrorPage
                .Builder()
                .with(getActivity())
                .setContent(mContentLl)
                .setErrorIcon(R.drawable.icon_shopping_cart_empty)
                .setText("该商品您还未发布素材")
                .showError();
    }

    private void buildShareMaterialDialog(CommodityMaterial bean) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_share_material, null);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareMaterialDialog != null) {
                    mShareMaterialDialog.dismiss();
                }
            }
        });

        view.findViewById(R.id.wechat_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareMaterialDialog != null) {
                    mShareMaterialDialog.dismiss();
                }
                // Share type 1 with scene 0, a single chat.
                materialShareStatistics(bean, 1, 0);
            }
        });

        view.findViewById(R.id.wechat_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareMaterialDialog != null) {
                    mShareMaterialDialog.dismiss();
                }
                // Share type 1 with scene 1, the timeline.
                materialShareStatistics(bean, 1, 1);
            }
        });
        mShareMaterialDialog = new ApplicationDialog
                .Builder(getActivity(), R.style.dialog_from_bottom_anim)
                .setContentView(view)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(true)
                .fromBottom(true)
                .show();
    }

    /**
     * The listeners capture bean and position, so the edit or delete action applies to the row
     * that opened this dialog.
     */
    public void buildMaterialOperateDialog(CommodityMaterial bean, int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_commodity_material_operate_type, null);
        view.findViewById(R.id.update_material).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMaterialOperateDialog != null && mMaterialOperateDialog.isShowing()) {
                    mMaterialOperateDialog.dismiss();
                }
                startActivity(PublishMaterialActivity.class, PublishMaterialActivity.setBundle(commodityId, bean));
            }
        });

        view.findViewById(R.id.delete_material).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMaterialOperateDialog != null && mMaterialOperateDialog.isShowing()) {
                    mMaterialOperateDialog.dismiss();
                }

                // The confirmation opens 200 ms after the bottom dialog is dismissed, so the two
                // dialogs do not show at the same moment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buildDeleteMaterialDialog(bean, position);
                    }
                }, 200);
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMaterialOperateDialog != null && mMaterialOperateDialog.isShowing()) {
                    mMaterialOperateDialog.dismiss();
                }
            }
        });
        mMaterialOperateDialog = new ApplicationDialog
                .Builder(getActivity(), R.style.dialog_from_bottom_anim)
                .setContentView(view)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(true)
                .fromBottom(true)
                .show();
    }

    private void buildDeleteMaterialDialog(CommodityMaterial bean, int position) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_cancel_order, null);
        TextView tipText = view.findViewById(R.id.tip_text);
        TextView ignore = view.findViewById(R.id.ignore);
        TextView confirm = view.findViewById(R.id.confirm);
        tipText.setText("确认删除这条素材内容？");
        ignore.setText("取消");
        confirm.setText("确认");
        ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteMaterialDialog != null && mDeleteMaterialDialog.isShowing()) {
                    mDeleteMaterialDialog.dismiss();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteMaterialDialog != null && mDeleteMaterialDialog.isShowing()) {
                    mDeleteMaterialDialog.dismiss();
                }
                // Runs only after the user confirms; the position captured when the operate dialog
                // was built goes with the request.
                deleteCommodityMaterial(bean, position);
            }
        });
        // Not cancelable, so only the two buttons can close the confirmation.
        mDeleteMaterialDialog = new ApplicationDialog
                .Builder(getActivity(), R.style.UnbundledAccountTipDialog)
                .setContentView(view)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

}
