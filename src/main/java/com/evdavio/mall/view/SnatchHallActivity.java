/*
 * Shows a paged, searchable list of orders that can be grabbed, and lets the user grab one through
 * a confirmation dialog. Every load goes through selectSnatchHall, which builds the request map
 * and passes it to the presenter. The presenter reports back through onGetSnatchHallSuccess, which
 * appends rows, or onSubmitOrderSuccess, which removes a grabbed row. mSnatchHallList backs the
 * adapter, so each reset clears it and notifies the adapter before sending a new request. Paging
 * state lives in page and pageSize, and rows sent in a grab request wait in mPendingSnatches until
 * their success callback arrives.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.SnatchHallAdapter;
import com.evdavio.mall.bean.SnatchHall;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.ISnatchHallPresenter;
import com.evdavio.mall.presenter.impl.SnatchHallPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.ISnatchHallView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SnatchHallActivity extends BaseActivity implements ISnatchHallView {

    @BindView(R.id.snatch_hall_recycler_view)
    PullLoadMoreRecyclerView mSnatchHallPlmrv;
    @BindView(R.id.content)
    LinearLayout mContentLl;
    @BindView(R.id.key_word)
    EditText mKeywordEt;

    private ISnatchHallPresenter mPresenter;
    private SnatchHallAdapter mSnatchHallAdapter;
    private List<SnatchHall> mSnatchHallList;
    /**
     * Page number sent with each request; refresh and search set it back to 1, and load-more
     * increments it.
     */
    private int page = 1;
    /**
     * Rows requested per page, and also the threshold for deciding whether more pages may follow.
     */
    private int pageSize = 10;
    private ApplicationDialog mSnatchOrderDialog;
    private ErrorPage mErrorPage;
    /**
     * Rows handed to a grab request, keyed by their adapter position when clicked; a second grab
     * from the same position before the first reply overwrites the entry.
     */
    private Map<Integer, SnatchHall> mPendingSnatches = new HashMap<>();

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_snatch_hall);
    }

    @Override
    protected void initView() {
        // The pull-to-refresh widget wraps a RecyclerView, which gets the layout manager, adapter
        // and divider directly.
        RecyclerView mRecyclerView = mSnatchHallPlmrv.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter holds this same list instance, so later changes to mSnatchHallList only need
        // a notify call, not a new adapter.
        mSnatchHallList = new ArrayList<>();
        mSnatchHallAdapter = new SnatchHallAdapter(this, mSnatchHallList);
        mSnatchHallAdapter.setOnSnatchClickListener(new SnatchHallAdapter.OnSnatchClickListener() {
            @Override
            public void onSnatchClick(int position) {
                // The position is captured here and carried through the dialog into the grab
                // request.
                buildSnatchOrderDialog(mSnatchHallList.get(position), position);
            }
        });
        mSnatchHallAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                startActivity(CommodityDetailActivity.class, CommodityDetailActivity.setBundle(mSnatchHallList.get(position).getProductId()));
            }
        });
        mRecyclerView.setAdapter(mSnatchHallAdapter);

        mRecyclerView.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(getResources().getColor(R.color.line_color_gray))
                .thickness(2)
                .firstLineVisible(true)
                .lastLineVisible(true)
                .create());

        mSnatchHallPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Clearing before the request matters because onGetSnatchHallSuccess only appends;
                // without it the refreshed rows would follow the old ones.
                page = 1;
                mSnatchHallList.clear();
                mSnatchHallAdapter.notifyDataSetChanged();
                selectSnatchHall();
            }

            @Override
            public void onLoadMore() {
                // The next page's rows are appended to the existing ones when the response
                // arrives.
                page++;
                selectSnatchHall();
            }
        });
    }

    @Override
    protected void initData() {
        // selectSnatchHall calls through mPresenter, so the presenter must exist before the first
        // load.
        mPresenter = new SnatchHallPresenterImpl(this);
        showDialog();
        selectSnatchHall();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("抢单大厅")
                .setMenuText("我的抢单")
                .setMenuClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(SnatchMineOrderActivity.class);
                    }
                })
                .builder();
    }

    @OnClick({R.id.mine_published_snatch, R.id.search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_published_snatch:
                startActivity(SnatchMinePublishActivity.class);
                break;
            // Search restarts from page 1 with the keyword field's text, using the same reset as
            // pull-to-refresh.
            case R.id.search:
                page = 1;
                mSnatchHallList.clear();
                mSnatchHallAdapter.notifyDataSetChanged();
                selectSnatchHall();
                break;
        }
    }

    @Override
    public void showDialog() {
        LoadingDialogUtil.build(this);
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
        // Also ends the pull or load-more spinner; the null check covers the field having been
        // cleared by the binding's unbind.
        if (mSnatchHallPlmrv != null) {
            mSnatchHallPlmrv.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void showError(String errorNo, String errorMsg) {
        LoadingDialogUtil.showToast(this, errorNo, errorMsg);
    }

    @Override
    public void onGetSnatchHallSuccess(List<SnatchHall> list) {
        // A null list counts as zero rows, so it stops paging and, if nothing was loaded before,
        // shows the empty page.
        int size = 0;
        if (list != null) {
            size = list.size();
            mSnatchHallList.addAll(list);
        }

        // A full page means more may follow: with pageSize 10, a response of 10 rows keeps
        // load-more on, while 7 rows turns it off.
        if (size >= pageSize) {
            mSnatchHallPlmrv.setHasMore(true);
        } else {
            mSnatchHallPlmrv.setHasMore(false);
        }

        mSnatchHallAdapter.notifyDataSetChanged();

        // The empty page appears only when the whole list is empty, so an empty later page leaves
        // earlier rows in place.
        if (mSnatchHallList.size() == 0) {
            showErrorPage();
        }
    }

    /**
     * Removes the grabbed row by looking up the item submitted for that position and finding its
     * current index, if it is still in the list.
     */
    @Override
    public void onSubmitOrderSuccess(int position) {
        showError(null, "抢单成功");
        // indexOf relies on SnatchHall equality, and it returns -1 if a refresh or search has
        // cleared the row in the meantime, so nothing is removed. Matching by object rather than
        // by the raw position still finds the right row after earlier removals have shifted
        // indexes.
        int index = mSnatchHallList.indexOf(mPendingSnatches.remove(position));
        if (index >= 0) {
            mSnatchHallList.remove(index);
            mSnatchHallAdapter.notifyItemRemoved(index);
        }
    }

    private void selectSnatchHall() {
        // Any previous empty-state page is reset before each query so that new results can show
        // again.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }
        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(pageSize));
        // Sends the current page number under the offset key.
        params.put("offset", String.valueOf(page));
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        // The keyword is added only when the field has text; otherwise the parameter is left out.
        if (!TextUtils.isEmpty(mKeywordEt.getText())) {
            params.put("queryKey", mKeywordEt.getText().toString());
        }

        mPresenter.selectSnatchHall(params);
    }

    private void snatchOrder(SnatchHall snatchHall, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("skuId", snatchHall.getProductSkuId());
        params.put("serviceCharge", snatchHall.getServiceCharge());
        params.put("snatchId", snatchHall.getId());

        // Recorded before the request so that onSubmitOrderSuccess can find the row for this
        // position.
        mPendingSnatches.put(position, snatchHall);
        mPresenter.snatchOrder(params, position);
    }

    private void showErrorPage() {
        mErrorPage = new ErrorPage.Builder()
                .with(this)
                .setContent(mContentLl)
                .setErrorIcon(R.drawable.icon_shopping_cart_empty)
                .setText("没有符合条件的商品。")
                .showError();
    }

    private void buildSnatchOrderDialog(SnatchHall snatchHall, int position) {
        // Reuses the cancel-order dialog layout and replaces its three texts with the grab prompt.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_view_cancel_order, null);
        TextView tipText = view.findViewById(R.id.tip_text);
        TextView ignore = view.findViewById(R.id.ignore);
        TextView confirm = view.findViewById(R.id.confirm);

        tipText.setText("抢单确认？抢单成功后请及时给客户发货。");
        ignore.setText("取消");
        confirm.setText("抢单");

        ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field points at the most recently built dialog, so these checks guard
                // against a null or already closed one.
                if (mSnatchOrderDialog != null && mSnatchOrderDialog.isShowing()) {
                    mSnatchOrderDialog.dismiss();
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSnatchOrderDialog != null && mSnatchOrderDialog.isShowing()) {
                    mSnatchOrderDialog.dismiss();
                }

                // The grab is sent after the dialog closes, using the row and position captured
                // when the dialog was built.
                snatchOrder(snatchHall, position);
            }
        });

        // The dialog is not cancelable, so only the two buttons close it; its width is fixed at
        // 260dp converted to pixels.
        mSnatchOrderDialog = new ApplicationDialog.Builder(this, R.style.UnbundledAccountTipDialog)
                .setContentView(view)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260f), WindowManager.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }
}
