/*
 * Result list for one keyword passed in through setBundle: it pages through matching commodities,
 * opens detail screens and runs a multi-step share flow. initData reads the keyword, puts it in
 * the title view and requests page 1; later pages come from the load-more listener, and each
 * response is appended to mSearchResultList and decides whether more pages remain. Sharing goes
 * from getAccessToken through the presenter to onGetMiniProgressQrcodeSuccess, then getShareId,
 * and ends in onGetShareInfoSuccess, which opens the share dialog. An EventBus string event can
 * reset paging and search again.
 */
package com.evdavio.mall.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.SearchResultAdapter;
import com.evdavio.mall.bean.ClassifyCommodityItem;
import com.evdavio.mall.bean.WechatShareInfo;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.ISearchResultPresenter;
import com.evdavio.mall.presenter.impl.SearchResultPresenterImpl;
import com.evdavio.mall.share.ShareUtils;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.ISearchResultView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.pulldroprv.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultActivity extends BaseActivity implements ISearchResultView {
	/**
	 * Bundle key written by setBundle and read in initData.
	 */
	private static final String EXTRA_KEYWORD = "extra_keyword";
	/**
	 * Shows the keyword and also supplies queryKey for every request, so its text must stay the
	 * searched keyword.
	 */
	private TextView mKeywordTv;
	private RelativeLayout mContentRl;
	private PullLoadMoreRecyclerView mSearchResultPlmrv;
	private List<ClassifyCommodityItem> mSearchResultList;
	private SearchResultAdapter mSearchResultAdapter;
	/**
	 * Page counter starting at 1, incremented before each load-more request and reset to 1 by the
	 * event handler.
	 */
	private int page = 1;
	/**
	 * Also the threshold for hasMore: a response with fewer items than this ends paging.
	 */
	private int pageSize = 20;
	private ISearchResultPresenter mPresenter;
	/**
	 * Null until the first empty result; kept so the next request can reset it.
	 */
	private ErrorPage mErrorPage;

	@Override

	protected void setContentView(@Nullable Bundle savedInstanceState) {

		setContentView(R.layout.activity_search_result);

	}

	@Override

	protected void initTitle() {


	}

	@Override

	protected void initView() {
		mKeywordTv = (TextView) findViewById(R.id.key_word);
		mContentRl = (RelativeLayout) findViewById(R.id.content);
		mSearchResultPlmrv = findViewById(R.id.search_result_recycler_view);
		// Only load-more is used; onRefresh below is empty.
		mSearchResultPlmrv.setPullRefreshEnable(false);
		RecyclerView recyclerView = mSearchResultPlmrv.getRecyclerView();
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		mSearchResultList = new ArrayList<>();
		mSearchResultAdapter = new SearchResultAdapter(this, mSearchResultList);
		mSearchResultAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position, View view) {
				// Positions index mSearchResultList, which the adapter shares, so they stay valid
				// as pages are appended.
				startActivity(CommodityDetailActivity.class, CommodityDetailActivity.setBundle
						(mSearchResultList.get(position).getId()));
			}
		});
		mSearchResultAdapter.setOnOperateClickListener(new SearchResultAdapter.OnOperateClickListener() {
			@Override
			public void onMaterialClick(int position, View view) {
				// Opens the same detail screen as an item click, but with the extra argument 1.
				startActivity(CommodityDetailActivity.class, CommodityDetailActivity.setBundle
						(mSearchResultList.get(position).getId(), 1));
			}

			@Override
			public void onShareClick(int position, View view) {
				// Starts the share chain; the item is passed along so the later steps can fill the
				// share info from it.
				getAccessToken(mSearchResultList.get(position));
			}
		});
		recyclerView.setAdapter(mSearchResultAdapter);
		recyclerView.addItemDecoration(new RecyclerViewDecoration.Builder(this)
				.mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
				.color(Color.TRANSPARENT)
				.thickness((int) DisplayUtil.dp2px(1.0F))
				.create());
		mSearchResultPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				// Incremented before the request; e.g. after the first page, page becomes 2 and is
				// sent as offset 2.
				page++;
				selectCommodityByKeyword();
			}
		});
	}

	@Override

	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		String keyword = null;
		if (bundle != null) {
			keyword = bundle.getString(EXTRA_KEYWORD);
		}
		// A missing bundle or empty keyword shows an error and closes; the presenter, EventBus
		// registration and first request are then skipped.
		if (TextUtils.isEmpty(keyword)) {
			showError(null, "参数错误");
			finish();
		} else {
			mKeywordTv.setText(keyword);
			mPresenter = new SearchResultPresenterImpl(this);
			// Because the subscriber is sticky, a matching string posted earlier as a sticky event
			// is delivered on registration.
			EventBus.getDefault().register(this);
			selectCommodityByKeyword();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@OnClick({R.id.back_icon, R.id.search_view})
	public void onClick(View view) {

		switch (view.getId()) {

			case R.id.back_icon:
				finish();
				break;
			case R.id.search_view:
				// Returns to the keyword screen as a new activity; this one finishes so only one
				// result screen stays open.
				startActivity(SearchActivity.class);
				finish();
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
	}

	@Override
	public void showError(String title, String errorMsg) {
		LoadingDialogUtil.showToast(this, title, errorMsg);
	}

	@Override
	public void onGetClassifyCommoditySuccess(List<ClassifyCommodityItem> result) {
		// A null result counts as zero items, so it ends paging like an empty page.
		int size = 0;
		if (result != null) {
			size = result.size();
			mSearchResultList.addAll(result);
		}
		// E.g. with pageSize 20, a page of 20 items keeps load-more on and a page of 19 turns it
		// off.
		if (size >= pageSize) {
			mSearchResultPlmrv.setHasMore(true);
		} else {
			mSearchResultPlmrv.setHasMore(false);
		}
		mSearchResultAdapter.notifyDataSetChanged();
		// Checks the whole list, not this page, so the error page appears only when nothing has
		// been loaded at all.
		if (mSearchResultList.size() == 0) {
			showErrorPage();
		}
	}

	@Override
	public void onGetMiniProgressQrcodeSuccess(Bitmap result, ClassifyCommodityItem item) {
		final WechatShareInfo wechatShareInfo = new WechatShareInfo();
		wechatShareInfo.setContext(this);
		wechatShareInfo.setProductId(item.getId());
		wechatShareInfo.setProductName(item.getProName());
		wechatShareInfo.setProductImage(item.getImage());
		wechatShareInfo.setMemberPrice(item.getMemberPrice());
		wechatShareInfo.setOriginalPrice(item.getRetailPrice());
		wechatShareInfo.setSmallQrcode(result);
		wechatShareInfo.setShareUserId(SPreferencesUtil.getInstance().getUid());
		// Item fields are sent again as request parameters, and the info object goes to the
		// presenter with them.
		getShareId(wechatShareInfo, item.getId(), item.getProName(), item.getImage(), item.getMemberPrice());
	}

	@Override
	public void onGetShareInfoSuccess(WechatShareInfo info) {
		ShareUtils shareUtils = new ShareUtils();
		shareUtils.buildShareCommodityQrcodeDialog(info);
	}

	private void selectCommodityByKeyword() {
		// Clears any empty-result page before loading, so new results can be seen.
		if (mErrorPage != null) {
			mErrorPage.resetPage();
		}
		Map<String, String> params = new HashMap<>();
		params.put("token", SPreferencesUtil.getInstance().getToken());
		params.put("userId", SPreferencesUtil.getInstance().getUid());
		params.put("queryKey", mKeywordTv.getText().toString());
		// limit carries pageSize and offset carries the page counter itself; e.g. page 3 sends
		// offset "3".
		params.put("limit", String.valueOf(pageSize));
		params.put("offset", String.valueOf(page));
		mPresenter.selectCommodityByKeyword(params);
	}

	private void getAccessToken(ClassifyCommodityItem item) {
		Map<String, String> params = new HashMap<>();
		// Fixed credential parameters; the item is forwarded so onGetMiniProgressQrcodeSuccess
		// knows which product to share.
		params.put("grant_type", "client_credential");
		params.put("appid", "YOUR_WECHAT_APP_ID");
		params.put("secret", "YOUR_WECHAT_APP_SECRET");
		mPresenter.getAccessToken(params, item);
	}

	private void getShareId(WechatShareInfo info, String productId, String productName, String productImage, String price) {
		Map<String, String> params = new HashMap<>();
		params.put("userId", SPreferencesUtil.getInstance().getUid());
		params.put("token", SPreferencesUtil.getInstance().getToken());
		params.put("productId", productId);
		params.put("image", productImage);
		params.put("name", productName);
		params.put("price", price);
		mPresenter.getShareId(params, info);
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void event(String str) {
		if (TextUtils.equals("agent_apply_pass", str)) {
			// Resets paging and searches the same keyword again from page 1.
			page = 1;
			mSearchResultList.clear();
			mSearchResultAdapter.notifyDataSetChanged();
			selectCommodityByKeyword();
		}
	}

	/**
	 * Builds the error page over mContentRl and stores it so selectCommodityByKeyword can reset
	 * it.
	 */
	private void showErrorPage() {
		mErrorPage = new ErrorPage.Builder()
				.with(this)
				.setContent(mContentRl)
				.setText("没有符合条件的商品。")

				.showError();
	}

	/**
	 * Counterpart of initData: callers must pass a non-empty keyword or the result screen closes
	 * at once.
	 */
	public static Bundle setBundle(String keyword) {
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_KEYWORD, keyword);
		return bundle;
	}
}
