/*
 * Runs the points mall screen, which shows the user's points balance and a two-column grid of
 * point commodities with pull-to-refresh and load-more. initView wires the grid, the adapter and
 * the paging listener, and initData creates the presenter and requests page 1.
 * onGetIntegralCommoditySuccess updates the balance, appends the page to mIntegralCommodityList,
 * which the adapter was built from, and sets whether more pages exist. The title menu opens the
 * exchange records, and the record button opens the points history.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.IntegralCommodityAdapter;
import com.evdavio.mall.bean.IntegralCommodity;
import com.evdavio.mall.bean.IntegralCommodityList;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.IIntegralMallPresenter;
import com.evdavio.mall.presenter.impl.IntegralMallPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IIntegralMallView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegralMallActivity extends BaseActivity implements IIntegralMallView {
	@BindView(R.id.content)
	LinearLayout mContentLl;
	@BindView(R.id.integral_number)
	TextView mIntegralNumTv;
	@BindView(R.id.integral_commodity_recycler_view)
	PullLoadMoreRecyclerView mIntegralCommodityPlmrv;
	private ErrorPage mErrorPage;

	private IIntegralMallPresenter mPresenter;
	private List<IntegralCommodity> mIntegralCommodityList;
	private IntegralCommodityAdapter mIntegralCommodityAdapter;

	// 默认第一页，每页 获取10条数据
	private int page = 1;
	/**
	 * Sent as the limit and also used as the full-page threshold for load-more.
	 */
	private int pageSize = 10;

	@Override
	protected void setContentView(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_integral_mall);
	}

	@Override
	protected void initView() {
//		创建表格视图，使用适配器
		RecyclerView recyclerView = mIntegralCommodityPlmrv.getRecyclerView();
		// Two columns per row.
		recyclerView.setLayoutManager(new GridLayoutManager(this,2));

		mIntegralCommodityList = new ArrayList<>();
		mIntegralCommodityAdapter = new IntegralCommodityAdapter(this, mIntegralCommodityList);
		mIntegralCommodityAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position, View view) {
//				启动积分商品详情
				startActivity(IntegralCommodityDetailActivity.class, IntegralCommodityDetailActivity.setBundle(
						mIntegralCommodityList.get(position).getId()
				));
			}
		});
		recyclerView.setAdapter(mIntegralCommodityAdapter);

		mIntegralCommodityPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
			@Override
			public void onRefresh() {
				// Refresh goes back to page 1 and empties the list, then notifies the adapter
				// before requesting, so the adapter never holds positions past the cleared list.
				page = 1;
				mIntegralCommodityList.clear();
				mIntegralCommodityAdapter.notifyDataSetChanged();
				selectIntegralCommodity();
			}

			@Override
			public void onLoadMore() {
				// Incremented before the request, so the first load-more after page 1 asks for
				// page 2.
				page++;
				selectIntegralCommodity();
			}
		});
	}

	@Override
	protected void initData() {
		mPresenter = new IntegralMallPresenterImpl(this);

//		请求网络
		showDialog();
		selectIntegralCommodity();
	}

	@Override
	protected void initTitle() {
		new NavigationBar.Builder(this)
				.setTitle("积分商城")
				.setMenuText("兑换记录")
				.setMenuClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The menu text opens the exchange record list.
						startActivity(IntegralExchangeRecordActivity.class);
					}
				})
				.builder();
	}

	@OnClick(R.id.integral_record)
	public void onClick(View view) {
//		启动积分记录
		if (view.getId() == R.id.integral_record) {
			startActivity(IntegralRecordActivity.class);
		}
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
		if (mIntegralCommodityPlmrv != null) {
			mIntegralCommodityPlmrv.setPullLoadMoreCompleted();
		}
	}

	@Override
	public void showError(String title, String message) {
//    弹出Toast，服务器回馈
		LoadingDialogUtil.showToast(this, title, message);
	}

	@Override
	public void onGetIntegralCommoditySuccess(IntegralCommodityList  list) {
		// A null response is shown as a data error, and the activity is then closed instead of
		// showing an empty grid.
		if (list == null) {
			showError(null, "数据错误");
			finish();
			return;
		}
		// The balance is refreshed from every response, including later pages and refreshes.
		mIntegralNumTv.setText(list.getUserIntegral());
		int size = 0;
		if (list.getList() != null) {
			size = list.getList().size();
			mIntegralCommodityList.addAll(list.getList());
		}
		// With pageSize 10, a page of 10 keeps load-more on, while a page of 4 or a null list
		// turns it off.
		if (size >= pageSize) {
			mIntegralCommodityPlmrv.setHasMore(true);
		} else {
			mIntegralCommodityPlmrv.setHasMore(false);
		}
		mIntegralCommodityAdapter.notifyDataSetChanged();

		// Uses the accumulated list, so the empty-state page appears only when nothing has been
		// loaded at all.
		if (mIntegralCommodityList.size() == 0) {
			showErrorPage();
		}
	}

	private void selectIntegralCommodity() {
		if (mErrorPage != null) {
			mErrorPage.resetPage();
		}
		Map<String, String> params = new HashMap<>();
		params.put("limit", String.valueOf(pageSize));
		// Carries the page number, not an item count.
		params.put("offset", String.valueOf(page));
		// This request sends the user id as userId, read from the stored login state along with
		// the token.
		params.put("userId", SPreferencesUtil.getInstance().getUid());
		params.put("token", SPreferencesUtil.getInstance().getToken());
		mPresenter.selectIntegralCommodity(params);
	}

	private void showErrorPage() {
		// Kept so that the next request can reset the page.
		mErrorPage = new ErrorPage.Builder().with(this)
				.setContent(mContentLl)
				.setText("暂未上架积分商品。")
				.showError();
	}
}
