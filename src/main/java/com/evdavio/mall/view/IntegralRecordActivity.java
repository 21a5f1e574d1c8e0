/*
 * Lists the user's points transactions page by page in a pull-to-load-more list. initView sets up
 * the list and its load-more callback, initData sends the first request, and each presenter reply
 * is appended to the one list the adapter shows. page is the shared cursor: onLoadMore raises it
 * before requesting, and showError lowers it again. The size of each reply decides whether loading
 * more stays enabled, and an empty total list is replaced by an empty-state page.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.IntegralRecordAdapter;
import com.evdavio.mall.bean.IntegralRecord;
import com.evdavio.mall.presenter.IIntegralRecordPresenter;
import com.evdavio.mall.presenter.impl.IntegralRecordPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IIntegralRecordView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 积分商城 - 积分明细页
 */
public class IntegralRecordActivity extends BaseActivity implements IIntegralRecordView {

	@BindView(R.id.content) LinearLayout mContentLl;
	@BindView(R.id.integral_record_recycler_view) PullLoadMoreRecyclerView mIntegralRecordPlmrv;
	/**
	 * Built only when the list ends up empty, and kept so the next request can reset it.
	 */
	private ErrorPage mErrorPage;

	private IIntegralRecordPresenter mPresenter;
	private IntegralRecordAdapter mIntegralRecordAdapter;
	/**
	 * The same list object is handed to the adapter, so rows appear by appending to it and
	 * notifying the adapter.
	 */
	private List<IntegralRecord> mIntegralRecordList;

	/**
	 * Page index that starts at 1 and rises by one for each load-more.
	 */
	private int page = 1;
	/**
	 * Sent as limit, and also the threshold that decides whether more pages may follow.
	 */
	private int pageSize = 20;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_integral_record);
	}

	@Override
	protected void initView() {
		mIntegralRecordPlmrv.setPullRefreshEnable(false);
		RecyclerView view = mIntegralRecordPlmrv.getRecyclerView();
		view.setLayoutManager(new LinearLayoutManager(this));
		mIntegralRecordList = new ArrayList<>();
		mIntegralRecordAdapter = new IntegralRecordAdapter(this, mIntegralRecordList);
		view.setAdapter(mIntegralRecordAdapter);
		int color = getResources().getColor(R.color.line_color_gray);
		RecyclerView.ItemDecoration decoration = new RecyclerViewDecoration.Builder(this)
				.mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
				.color(color)
				.thickness((int) DisplayUtil.dp2px(1))
				.lastLineVisible(true)
				.create();
		view.addItemDecoration(decoration);

		mIntegralRecordPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				// The page is raised before the request; if that request fails, showError lowers
				// it again, so a failure while loading page 3 leaves page at 2.
				page++;
				selectIntegralRecord();
			}
		});
	}

	@Override
	protected void initData() {
		mPresenter = new IntegralRecordPresenterImpl(this);

		// The loading dialog is shown only for the first page; later pages use the list's own
		// load-more indicator, which hiddenDialog ends.
		showDialog();
		selectIntegralRecord();
	}

	@Override
	protected void initTitle() {
		new NavigationBar.Builder(this)
				.setTitle("积分明细")
				.builder();
	}

	@Override
	public void showDialog() {
		LoadingDialogUtil.build(this);
	}

	@Override
	public void hiddenDialog() {
		LoadingDialogUtil.hidden();
		if (mIntegralRecordPlmrv != null)
			mIntegralRecordPlmrv.setPullLoadMoreCompleted();
	}

	@Override
	public void showError(String errorCode, String msg) {
		LoadingDialogUtil.showToast(this, errorCode, msg);
		// The guard keeps page from dropping below 1.
		if (page > 1) page--;
	}

	@Override
	public void onGetIntegralRecordSuccess(List<IntegralRecord> data) {
		int size = 0;
		if (data != null) {
			size = data.size();
			mIntegralRecordList.addAll(data);
		}
		// A full page means more may follow: 20 rows with pageSize 20 keeps loading on, while 7
		// rows or a null reply turns it off.
		if (size >= pageSize) {
			mIntegralRecordPlmrv.setHasMore(true);
		} else {
			mIntegralRecordPlmrv.setHasMore(false);
		}

		mIntegralRecordAdapter.notifyDataSetChanged();
		// The check is on the total list, not the reply, so an empty later page keeps the existing
		// rows on screen.
		if (mIntegralRecordList.size() == 0) {
			showErrorPage();
		}
	}

	private void selectIntegralRecord() {
		if (mErrorPage != null) mErrorPage.resetPage();

		Map<String, String> cmd = new HashMap<>();
		cmd.put("limit", String.valueOf(pageSize));
		// The page number, not a row count, is sent as offset; page 2 sends offset "2" with limit
		// "20".
		cmd.put("offset", String.valueOf(page));
		cmd.put("userId", SPreferencesUtil.getInstance().getUid());
		cmd.put("token", SPreferencesUtil.getInstance().getToken());
		mPresenter.selectIntegralRecord(cmd);
	}

	private void showErrorPage() {
		mErrorPage = new ErrorPage.Builder()
				.with(this)
				.setContent(mContentLl)
				.setText("暂无积分交易记录。")
				.showError();
	}
}
