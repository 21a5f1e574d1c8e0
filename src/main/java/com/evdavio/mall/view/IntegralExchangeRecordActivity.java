/*
 * Shows the signed-in user's exchange records as a paged list that only grows by loading more, and
 * opens the order detail for a tapped record. initView builds the list, adapter and load-more
 * listener, and initData then creates the presenter, shows the loading dialog and requests page 1.
 * onGetExchangeRecordSuccess appends each page to mExchangeRecordList, the list the adapter was
 * built from, and decides whether more pages exist. When that list is still empty after a
 * response, an empty-state page replaces the content, and the next request clears it.
 */
package com.evdavio.mall.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.IntegralExchangeRecordAdapter;
import com.evdavio.mall.bean.ExchangeRecord;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.IIntegralExchangeRecordPresenter;
import com.evdavio.mall.presenter.impl.IntegralExchangeRecordPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IIntegralExchangeRecordView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralExchangeRecordActivity extends BaseActivity implements IIntegralExchangeRecordView {
	@BindView(R.id.content)
	LinearLayout mContentLl;
	@BindView(R.id.integral_exchange_record_recycler_view)
	PullLoadMoreRecyclerView mIntegralExchangeRecordPlmrv;
	private ErrorPage mErrorPage;

	private IIntegralExchangeRecordPresenter mPresenter;
	/**
	 * Handed to the adapter when it is built and only ever appended to here, so
	 * notifyDataSetChanged after each append is what updates the screen.
	 */
	private List<ExchangeRecord> mExchangeRecordList;
	private IntegralExchangeRecordAdapter mExchangeRecordAdapter;

	// 默认第一页，每页 获取20条数据
	private int page = 1;
	/**
	 * Sent as the limit and also used as the full-page threshold that decides whether load-more
	 * stays enabled.
	 */
	private int pageSize = 20;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_integral_exchange_record);
	}

	@Override
	protected void initView() {
//		关闭下拉刷新
		mIntegralExchangeRecordPlmrv.setPullRefreshEnable(false);

		RecyclerView recyclerView = mIntegralExchangeRecordPlmrv.getRecyclerView();
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

//		创建列表，使用适配器
		mExchangeRecordList = new ArrayList<>();
		mExchangeRecordAdapter = new IntegralExchangeRecordAdapter(this, mExchangeRecordList);
		mExchangeRecordAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position, View view) {
//				启动积分订单详情
				startActivity(IntegralOrderDetailActivity.class, IntegralOrderDetailActivity.setBundle(
						mExchangeRecordList.get(position).getId()
				));
			}
		});
		recyclerView.setAdapter(mExchangeRecordAdapter);
//		RecyclerView 分割线
		RecyclerViewDecoration divider = new RecyclerViewDecoration.Builder(this)
				.mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
				.color(Color.TRANSPARENT)
				.thickness((int) DisplayUtil.dp2px(8))
				.create();
		recyclerView.addItemDecoration(divider);
		mIntegralExchangeRecordPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				// Incremented before the request, so after the first page the first load-more asks
				// for page 2.
				page++;
				selectExchangeRecord();
			}
		});
	}

	@Override
	protected void initData() {
		mPresenter = new IntegralExchangeRecordPresenterImpl(this);

//		请求网络
		showDialog();
		selectExchangeRecord();
	}

	@Override
	protected void initTitle() {
//		设置标题栏
		new NavigationBar.Builder(this).setTitle("兑换记录").builder();
	}

	@Override
	public void showDialog() {
//    启动加载框
		LoadingDialogUtil.build(this);
	}

	@Override
	public void hiddenDialog() {
//    隐藏加载框
		LoadingDialogUtil.hidden();
		// The field can be null once the bindings are cleared on unbind, so this guard keeps a
		// late response from crashing.
		if (mIntegralExchangeRecordPlmrv != null) {
			mIntegralExchangeRecordPlmrv.setPullLoadMoreCompleted();
		}
	}

	@Override
	public void showError(String title, String message) {
//    弹出Toast，服务器回馈
		LoadingDialogUtil.showToast(this, title, message);
	}

	@Override
	public void onGetExchangeRecordSuccess(List<ExchangeRecord> list) {
		// Stays 0 for a null list, so a null response counts as a short page and turns load-more
		// off.
		int size = 0;
		if (list != null) {
			size = list.size();
			mExchangeRecordList.addAll(list);
		}
		// With pageSize 20, a page of 20 records keeps load-more on, while a page of 7 turns it
		// off and ends paging.
		if (size >= pageSize) {
			mIntegralExchangeRecordPlmrv.setHasMore(true);
		} else {
			mIntegralExchangeRecordPlmrv.setHasMore(false);
		}
		mExchangeRecordAdapter.notifyDataSetChanged();

		// Checks the accumulated list rather than this page, so an empty later page does not hide
		// records already shown.
		if (mExchangeRecordList.size() == 0) {
			showErrorPage();
		}
	}

	private void selectExchangeRecord() {
		// Removes an empty-state page shown by an earlier response before the new request goes
		// out.
		if (mErrorPage != null) {
			mErrorPage.resetPage();
		}
		// 接口url参数
		Map<String, String> params = new HashMap<>();
		params.put("limit", String.valueOf(pageSize));
		// The value sent is the page number (1, 2, 3…), not an item count.
		params.put("offset", String.valueOf(page));
		// The buyer id and token are read from the stored login state on every request.
		params.put("buyId", SPreferencesUtil.getInstance().getUid());
		params.put("token", SPreferencesUtil.getInstance().getToken());
		mPresenter.selectExchangeRecord(params);
	}

	private void showErrorPage() {
		// Kept so that the next selectExchangeRecord call can reset the page.
		mErrorPage = new ErrorPage.Builder().with(this)
				.setContent(mContentLl)
				.setText("无兑换记录。")
				.showError();
	}
}
