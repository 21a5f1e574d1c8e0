/*
 * Lists the products of one category, whose id arrives through setBundle, with keyword filtering,
 * paged loading and a share flow. initData reads the id, closing the screen if it is missing,
 * registers with EventBus and fetches page one. Typing, scrolling to the end, or an
 * agent_apply_pass event each call selectCommodityByClassifyId with the current page and keyword,
 * and onGetClassifyCommoditySuccess merges the answer into the shared list. Sharing passes through
 * the presenter in steps: getAccessToken hands it the item, onGetMiniProgressQrcodeSuccess
 * receives an item with a QR bitmap and calls getShareId, and onGetShareInfoSuccess opens the
 * share dialog.
 */
package com.evdavio.mall.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.ClassifyCommodityAdapter;
import com.evdavio.mall.bean.ClassifyCommodityItem;
import com.evdavio.mall.bean.WechatShareInfo;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.IClassifyCommodityPresenter;
import com.evdavio.mall.presenter.impl.ClassifyCommodityPresenterImpl;
import com.evdavio.mall.share.ShareUtils;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IClassifyCommodityView;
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

public class ClassifyCommodityActivity extends BaseActivity implements View.OnClickListener, IClassifyCommodityView {

    /**
     * setBundle writes the id under this key and initData reads it back, so both must use this one
     * constant.
     */
    private static final String EXTRA_CLASSIFY_ID = "extra_classify_id";

    private EditText mKeywordEt;
    private PullLoadMoreRecyclerView mClassifyCommodityPlmrv;

    private IClassifyCommodityPresenter mPresenter;

    private List<ClassifyCommodityItem> mClassifyCommodityList;

    private ClassifyCommodityAdapter mClassifyCommodityAdapter;

    private RelativeLayout mContentRl;

    /**
     * The page number starts at 1. It goes back to 1 whenever the list is rebuilt from scratch and
     * rises by one on each load-more.
     */
    private int page = 1;
    /**
     * This is both the requested page size and the test for more pages: a page of 20 items keeps
     * load-more on, while one of 19 turns it off.
     */
    private int pageSize = 20;

    private String classifyId;

    /**
     * Stays null until the first empty result, and is then kept so the next request can reset it.
     */
    private ErrorPage mErrorPage;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_classify_commodity);
    }

    @Override
    protected void initView() {
        mKeywordEt = findViewById(R.id.key_word);
        mContentRl = findViewById(R.id.content);
        mClassifyCommodityPlmrv = findViewById(R.id.classify_commodity_recycler_view);

        findViewById(R.id.back_icon).setOnClickListener(this);

        // Only load-more is used, so pull-to-refresh is off and onRefresh below is empty.
        mClassifyCommodityPlmrv.setPullRefreshEnable(false);
        RecyclerView recyclerView = mClassifyCommodityPlmrv.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mClassifyCommodityList = new ArrayList<>();
        mClassifyCommodityAdapter = new ClassifyCommodityAdapter(this, mClassifyCommodityList);
        mClassifyCommodityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int itemPosition, View view) {
                startActivity(CommodityDetailActivity.class,
                        CommodityDetailActivity.setBundle(mClassifyCommodityList.get(itemPosition).getId()));
            }
        });
        mClassifyCommodityAdapter.setOnOperateClickListener(new ClassifyCommodityAdapter.OnOperateClickListener() {
            @Override
            public void onShareClick(int itemPosition, View view) {
                getAccessToken(mClassifyCommodityList.get(itemPosition));
            }

            @Override
            public void onMaterialClick(int itemPosition, View view) {
                startActivity(CommodityDetailActivity.class,
                        CommodityDetailActivity.setBundle(mClassifyCommodityList.get(itemPosition).getId(), 1));
            }
        });
        recyclerView.setAdapter(mClassifyCommodityAdapter);
        // Transparent 8dp gaps, including one above the first card and one below the last, space
        // the items apart.
        recyclerView.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(Color.TRANSPARENT)
                .thickness((int) DisplayUtil.dp2px(8))
                .firstLineVisible(true)
                .lastLineVisible(true)
                .create());

        mKeywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit starts again at page 1 and empties the list at once, so items
                // matching the old keyword vanish while the new request is pending. Each keystroke
                // sends its own request.
                page = 1;
                mClassifyCommodityList.clear();
                mClassifyCommodityAdapter.notifyDataSetChanged();
                selectCommodityByClassifyId();
            }
        });

        mClassifyCommodityPlmrv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The counter rises before the request, so selectCommodityByClassifyId sends the
                // next page number, for example 2 after the first page.
                page++;
                selectCommodityByClassifyId();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            classifyId = bundle.getString(EXTRA_CLASSIFY_ID);
        }
        // With no id, no query can be built, so the screen closes. The return also skips creating
        // the presenter and registering with EventBus.
        if (TextUtils.isEmpty(classifyId)) {
            finish();
            return;
        }

        mPresenter = new ClassifyCommodityPresenterImpl(this);
        EventBus.getDefault().register(this);
        // Only this first load shows the loading dialog here; keyword and load-more requests do
        // not call showDialog.
        showDialog();
        selectCommodityByClassifyId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering further events to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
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
    public void showError(String errorCode, String errorMessage) {
        LoadingDialogUtil.showToast(this, errorCode, errorMessage);
    }

    @Override
    public void onGetClassifyCommoditySuccess(List<ClassifyCommodityItem> classifyCommodityItems) {
        int size = 0;
        // Page 1 replaces whatever was listed before, while later pages append to it.
        if (page == 1) {
            mClassifyCommodityList.clear();
        }
        if (classifyCommodityItems != null) {
            size = classifyCommodityItems.size();
            mClassifyCommodityList.addAll(classifyCommodityItems);
        }
        // For example, if page 2 returns 20 items, load-more stays on; if it returns 7, load-more
        // is turned off.
        if (size >= pageSize) {
            mClassifyCommodityPlmrv.setHasMore(true);
        } else {
            mClassifyCommodityPlmrv.setHasMore(false);
        }
        mClassifyCommodityAdapter.notifyDataSetChanged();
        // The empty page appears only when nothing at all is listed, so an empty later page after
        // earlier results does not show it.
        if (mClassifyCommodityList.size() == 0) {
            showErrorPage();
        }
    }

    @Override
    public void onGetMiniProgressQrcodeSuccess(Bitmap bitmap, ClassifyCommodityItem commodityItem) {
        WechatShareInfo info = new WechatShareInfo();
        info.setContext(this);
        info.setProductId(commodityItem.getId());
        info.setProductName(commodityItem.getProName());
        info.setProductImage(commodityItem.getImage());
        info.setMemberPrice(commodityItem.getMemberPrice());
        info.setOriginalPrice(commodityItem.getRetailPrice());
        info.setSmallQrcode(bitmap);
        info.setShareUserId(SPreferencesUtil.getInstance().getUid());

        // The info object is filled with the product, the QR bitmap and the sharing user, and is
        // then sent on with the share-id request for the same product.
        getShareId(info, commodityItem.getId(), commodityItem.getProName(), commodityItem.getImage(), commodityItem.getMemberPrice());
    }

    @Override
    public void onGetShareInfoSuccess(WechatShareInfo shareInfo) {
        new ShareUtils().buildShareCommodityQrcodeDialog(shareInfo);
    }

    private void selectCommodityByClassifyId() {
        // Hides an empty-result page left from the previous query before asking again.
        if (mErrorPage != null) {
            mErrorPage.resetPage();
        }

        Map<String, String> params = new HashMap<>();
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("queryKey", mKeywordEt.getText().toString());
        params.put("typeId", classifyId);
        params.put("limit", String.valueOf(pageSize));
        // offset carries the current page number, for example 3 for the third page, and limit
        // carries the page size.
        params.put("offset", String.valueOf(page));
        mPresenter.selectCommodityByClassifyId(params);
    }

    /**
     * The commodity item is handed to the presenter along with the credential request, so the
     * product being shared travels with the request.
     */
    private void getAccessToken(ClassifyCommodityItem commodityItem) {
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "client_credential");
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("secret", "YOUR_WECHAT_APP_SECRET");
        mPresenter.getAccessToken(params, commodityItem);
    }

    /**
     * Identifies the product by id, name, image and member price under the current user and token,
     * and passes the prepared info object to the presenter with them.
     */
    private void getShareId(WechatShareInfo info, String productId, String productName, String productImage, String productMemberPrice) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("productId", productId);
        params.put("image", productImage);
        params.put("name", productName);
        params.put("price", productMemberPrice);

        mPresenter.getShareId(params, info);
    }

    /**
     * Sticky, so an "agent_apply_pass" posted with postSticky before this screen registered is
     * still delivered when it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void event(String event) {
        // Clears paging, the list and the keyword, then reloads page 1 for the same category.
        // Setting the text also fires afterTextChanged, which runs the same reset and sends its
        // own request.
        if (TextUtils.equals("agent_apply_pass", event)) {
            page = 1;
            mClassifyCommodityList.clear();
            mClassifyCommodityAdapter.notifyDataSetChanged();
            mKeywordEt.setText(null);
            selectCommodityByClassifyId();
        }
    }

    private void showErrorPage() {
        // A new error page is built over mContentRl on every empty result and kept in mErrorPage,
        // so selectCommodityByClassifyId can reset it.
        mErrorPage = new ErrorPage.Builder()
                .with(this)
                .setContent(mContentRl)
                .setText("没有符合条件的商品。")
                .showError();
    }

    /**
     * Callers pass this bundle as the launch extras, and initData reads the id back under
     * EXTRA_CLASSIFY_ID.
     */
    public static Bundle setBundle(String classifyId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CLASSIFY_ID, classifyId);
        return bundle;
    }
}
