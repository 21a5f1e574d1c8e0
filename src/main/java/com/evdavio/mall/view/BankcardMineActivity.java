/*
 * Lists the signed-in user's bank cards, lets the user delete one, and opens an add screen while
 * fewer than three are held. Loading and deleting go through the presenter, which reports back
 * through the IBankcardMineView callbacks. Each success ends in a fresh fetch, so the shared
 * mBankCardList is only refilled in onGetBankcardListSuccess. An error page covers the content
 * when the list comes back empty, and it is reset before every reload.
 */
package com.evdavio.mall.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.BankCardAdapter;
import com.evdavio.mall.bean.BankCard;
import com.evdavio.mall.presenter.IBankcardMinePresenter;
import com.evdavio.mall.presenter.impl.BankcardMinePresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IBankcardMineView;
import com.evdavio.mall.widget.ErrorPage;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankcardMineActivity extends BaseActivity implements IBankcardMineView {

    /**
     * Matched in onActivityResult, so only a result from the add screen triggers a reload.
     */
    private static final int REQUEST_CODE_ADD_BANKCARD = 0x11;

    @BindView(R.id.content)
    LinearLayout mContentLl;

    @BindView(R.id.bank_card_recycler_view)
    RecyclerView mBankCardRv;

    private ErrorPage mErrorPage;
    private BankCardAdapter mBankCardAdapter;
    /**
     * Backing list owned by this activity and shared with the adapter; it is cleared and refilled
     * in place, never replaced, so the adapter keeps drawing the same instance.
     */
    private List<BankCard> mBankCardList;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bankcard_mine);
    }

    @Override
    protected void initView() {
        mBankCardRv.setLayoutManager(new LinearLayoutManager(this));
        mBankCardList = new ArrayList<>();
        mBankCardAdapter = new BankCardAdapter(this, mBankCardList);
        mBankCardAdapter.setOnBankcardDeleteClickListener(new BankCardAdapter.OnBankcardDeleteClickListener() {
            @Override
            public void onDelete(int position) {
                // The position comes from the adapter row, so it indexes the same list the adapter
                // draws.
                BankCard bankCard = mBankCardList.get(position);
                deleteBankcard(bankCard.getId());
            }
        });
        mBankCardRv.setAdapter(mBankCardAdapter);
        // Transparent 10dp lines act as spacing between cards, including below the last one.
        mBankCardRv.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(Color.TRANSPARENT)
                .thickness((int) DisplayUtil.dp2px(10))
                .lastLineVisible(true)
                .create());
    }

    private IBankcardMinePresenter mPresenter;

    @Override
    protected void initData() {
        mPresenter = new BankcardMinePresenterImpl(this);
        // mPresenter is assigned just above because this first load uses it.
        selectBankcardList();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("我的银行卡")
                .setMenuText("添加")
                .setMenuClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The limit is checked against the cards currently loaded; e.g. with 3
                        // cards shown a tap only shows a message, while with 2 it opens the add
                        // screen.
                        if (mBankCardList.size() >= 3) {
                            showError(null, "最多只能添加3张银行卡");
                            return;
                        }
                        startActivity(BankcardAddActivity.class, REQUEST_CODE_ADD_BANKCARD);
                    }
                })
                .builder();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add screen leaves the list untouched; only RESULT_OK refetches.
        if (requestCode == REQUEST_CODE_ADD_BANKCARD && resultCode == RESULT_OK) {
            selectBankcardList();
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
    public void showError(String error, String message) {
        LoadingDialogUtil.showToast(this, error, message);
    }

    @Override
    public void onGetBankcardListSuccess(List<BankCard> bankCardList) {
        // A null list is treated like an empty one: the old rows are cleared and the empty-state
        // page is shown.
        mBankCardList.clear();
        if (bankCardList != null) {
            mBankCardList.addAll(bankCardList);
        }
        mBankCardAdapter.notifyDataSetChanged();
        // The error page is built only here; selectBankcardList resets it before the next fetch,
        // so a later non-empty result becomes visible again.
        if (mBankCardList.size() == 0) {
            showErrorPage();
        }
    }

    @Override
    public void onDeleteBankcardSuccess() {
        // Rather than removing the row locally, the whole list is fetched again.
        showError(null, "删除成功");
        selectBankcardList();
    }

    private void selectBankcardList() {
        // Null until the first empty result has created the page.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }
        // Every request carries the stored user id and token.
        Map<String, String> map = new HashMap<>();
        map.put("userId", SPreferencesUtil.getInstance().getUid());
        map.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectBankcardList(map);
    }

    private void deleteBankcard(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SPreferencesUtil.getInstance().getUid());
        map.put("token", SPreferencesUtil.getInstance().getToken());
        // The card id comes from the row picked in the adapter's delete callback.
        map.put("id", id);
        mPresenter.deleteBankcard(map);
    }

    private void showErrorPage() {
        // A new page is built over mContentLl each time the list is empty; the field keeps the
        // latest one for resetPage.
        mErrorPage = new ErrorPage.Builder()
                .with(this)
                .setContent(mContentLl)
                .setText("暂未添加银行卡")
                .showError();
    }
}
