/*
 * Search screen that loads hot and history keywords, shows each set as clickable tags, and hands a
 * chosen or typed keyword to SearchResultActivity before closing itself. initView builds two tag
 * adapters over lists the activity keeps, initData creates the presenter and requests the keywords
 * with the stored user id and token, and onGetSearchKeywordSuccess refills those lists and shows
 * or hides each section. Clearing history goes through the presenter and, on success, requests the
 * keywords again, so the screen follows what the server returns rather than editing the lists
 * locally.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.evdavio.flowlayout.FlowLayout;
import com.evdavio.flowlayout.TagAdapter;
import com.evdavio.flowlayout.TagFlowLayout;
import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.SearchKeyword;
import com.evdavio.mall.presenter.ISearchPresenter;
import com.evdavio.mall.presenter.impl.SearchPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.ISearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the ISearchView callback target for SearchPresenterImpl, which reports loading, errors
 * and results through the overridden methods below.
 */
public class SearchActivity extends BaseActivity implements ISearchView {
	/**
	 * Section container whose visibility is toggled as a whole, rather than only the tag layout
	 * inside it.
	 */
	@BindView(R.id.hot_search_view)
	View mHotSearchV;
	@BindView(R.id.hot_search_tag)
	TagFlowLayout mHotSearchTfl;
	private TagAdapter mHotSearchAdapter;

	@BindView(R.id.history_search_view)
	View mHistorySearchV;
	@BindView(R.id.history_search_tag)
	TagFlowLayout mHistorySearchTfl;
	private TagAdapter mHistorySearchAdapter;
	private ISearchPresenter mPresenter;
	/**
	 * Backing lists handed to the tag adapters, which read these same instances; they are assigned
	 * only in initView and afterwards only cleared and refilled, so the adapters never hold a
	 * stale list.
	 */
	private List<String> mHotSearchList;
	private List<String> mHistorySearchList;
	@BindView(R.id.key_word)
	EditText mKeyWordEt;

	@Override

	protected void setContentView(@Nullable Bundle savedInstanceState) {

		setContentView(R.layout.activity_search);

	}

	@Override

	protected void initTitle() {


	}

	@Override

	protected void initView() {
		mHotSearchList = new ArrayList<>();
		// The adapter reads mHotSearchList by position, so list order is tag order; the history
		// section inflates this same item layout.
		mHotSearchAdapter = new TagAdapter<String>(mHotSearchList) {
			@Override
			public View getView(FlowLayout parent, int position, String o) {
				View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_view_hot_search,
						parent, false);
				TextView word = view.findViewById(R.id.search_word);
				word.setText(o);
				return view;
			}
		};
		mHotSearchTfl.setAdapter(mHotSearchAdapter);
		mHotSearchTfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// Opens results for the tapped word and finishes, so back from the results does
				// not return here; the results screen's search view starts a fresh SearchActivity
				// instead.
				startActivity(SearchResultActivity.class, SearchResultActivity.setBundle(mHotSearchList.get(position)));
				finish();
				return true;
			}
		});

		mHistorySearchList = new ArrayList<>();
		mHistorySearchAdapter = new TagAdapter<String>(mHistorySearchList) {
			@Override
			public View getView(FlowLayout parent, int position, String o) {
				View view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_view_hot_search,
						parent, false);
				TextView word = view.findViewById(R.id.search_word);
				word.setText(o);
				return view;
			}
		};
		mHistorySearchTfl.setAdapter(mHistorySearchAdapter);
		mHistorySearchTfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				startActivity(SearchResultActivity.class, SearchResultActivity.setBundle(mHistorySearchList.get(position)));
				finish();
				return true;
			}
		});

	}

	@Override

	protected void initData() {
		// The presenter must exist before selectKeyword, which calls it at once.
		mPresenter = new SearchPresenterImpl(this);
		selectKeyword();
	}

	@OnClick({R.id.back_icon, R.id.menu_text, R.id.delete})
	public void onClick(View view) {

		switch (view.getId()) {

			case R.id.back_icon:
				finish();
				break;
			case R.id.menu_text:
				// Empty input shows an error toast and stays here; non-empty text is passed as
				// typed with no trimming, so a string of spaces still starts a search.
				if (TextUtils.isEmpty(mKeyWordEt.getText())) {
					showError(null, "请输入关键字");
					return;
				}
				startActivity(SearchResultActivity.class, SearchResultActivity.setBundle(mKeyWordEt.getText().toString()));
				finish();
				break;
			case R.id.delete:
				// Only sends the delete request; the lists change later, in
				// onDeleteHistorySearchSuccess.
				deleteHistorySearch();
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
	public void onGetSearchKeywordSuccess(SearchKeyword result) {
		// Cleared before the null check, so a null result leaves both lists empty as well as both
		// sections hidden.
		mHotSearchList.clear();
		mHistorySearchList.clear();
		if (result == null) {
			mHotSearchV.setVisibility(View.GONE);
			mHistorySearchV.setVisibility(View.GONE);
			return;
		}
		// Each section shows only with at least one word; e.g. hot [a, b] with an empty history
		// shows two hot tags and hides the history section.
		if (result.getHotSearch() != null && result.getHotSearch().size() > 0) {
			mHotSearchV.setVisibility(View.VISIBLE);
			mHotSearchList.addAll(result.getHotSearch());
			mHotSearchAdapter.notifyDataChanged();
		} else {
			mHotSearchV.setVisibility(View.GONE);
		}
		if (result.getUserHistory() != null && result.getUserHistory().size() > 0) {
			mHistorySearchV.setVisibility(View.VISIBLE);
			mHistorySearchList.addAll(result.getUserHistory());
			mHistorySearchAdapter.notifyDataChanged();
		} else {
			mHistorySearchV.setVisibility(View.GONE);
		}
	}

	/**
	 * userId and token come from shared preferences; the presenter answers through
	 * onGetSearchKeywordSuccess.
	 */
	private void selectKeyword() {
		Map<String, String> params = new HashMap<>();
		params.put("userId", SPreferencesUtil.getInstance().getUid());
		params.put("token", SPreferencesUtil.getInstance().getToken());
		mPresenter.selectKeyword(params);
	}

	private void deleteHistorySearch() {
		Map<String, String> params = new HashMap<>();
		params.put("userId", SPreferencesUtil.getInstance().getUid());
		params.put("token", SPreferencesUtil.getInstance().getToken());
		mPresenter.deleteHistorySearch(params);
	}

	@Override
	public void onDeleteHistorySearchSuccess() {
		// Re-fetches rather than clearing the history list locally, so hot words are reloaded too.
		selectKeyword();
	}
}
