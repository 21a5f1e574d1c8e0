/*
 * Lets the user choose a specification and a quantity for one commodity and add it to their
 * warehouse. The commodity arrives serialized through setBundle; initData shows it and asks the
 * presenter for the specification names and options. Once an option is checked in every
 * specification, or when there are none, selectSpecificationDetail fetches the matching SKU, whose
 * id, stock, price and image fill the screen. The plus and minus buttons keep the quantity between
 * 1 and that stock. Adding needs a chosen SKU, and on success REFRESH_WAREHOUSE is posted and the
 * screen closes.
 */
package com.evdavio.mall.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.CommoditySpecificationAdapter;
import com.evdavio.mall.bean.CommoditySpecification;
import com.evdavio.mall.bean.SpecificationDetailData;
import com.evdavio.mall.bean.SpecificationOption;
import com.evdavio.mall.bean.WarehouseCanChooseCommodity;
import com.evdavio.mall.constant.EventName;
import com.evdavio.mall.presenter.IWarehouseAddPresenter;
import com.evdavio.mall.presenter.impl.WarehouseAddPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IWarehouseAddView;
import com.evdavio.mall.widget.navigation.NavigationBar;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加商品到仓库：选择规格和数量后加入仓库，成功后通知仓库刷新
 */
public class WarehouseAddActivity extends BaseActivity implements IWarehouseAddView {

    private static final String EXTRA_COMMODITY = "extra_commodity";

    private ImageView mCommodityImageIv;
    private TextView mCommodityNameTv;
    private TextView mCommodityDescTv;
    private TextView mPriceTv;
    private TextView mStockTv;
    private TextView mChosenSpecificationTv;
    private ListView mSpecificationLv;
    private TextView mNumberTv;

    private IWarehouseAddPresenter mPresenter;
    private WarehouseCanChooseCommodity mCommodity;
    /**
     * Built from the specification map and handed to the adapter, which marks options as checked
     * on these same objects; getCheckedSpecification reads those marks.
     */
    private List<CommoditySpecification> mSpecificationList;

    private String skuId; //选中的规格id，规格变化时清空
    /**
     * Stays 0 when the stock string is not a number, which blocks the plus button completely.
     */
    private int maxChooseNum = 0; //选中规格的库存

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_warehouse_add);
    }

    @Override
    protected void initView() {
        mCommodityImageIv = viewById(R.id.commodity_image);
        mCommodityNameTv = viewById(R.id.commodity_name);
        mCommodityDescTv = viewById(R.id.commodity_desc);
        mPriceTv = viewById(R.id.price);
        mStockTv = viewById(R.id.stock);
        mChosenSpecificationTv = viewById(R.id.specification_name);
        mSpecificationLv = viewById(R.id.specification_list_view);
        mNumberTv = viewById(R.id.number);

        mSpecificationList = new ArrayList<>();

        viewById(R.id.less).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数量最少为1
                if (Integer.parseInt(mNumberTv.getText().toString()) <= 1) {
                    return;
                }
                // The count is read back from the text view each time, so mNumberTv is the only
                // record of the chosen quantity.
                mNumberTv.setText(String.valueOf(Integer.parseInt(mNumberTv.getText().toString()) - 1));
            }
        });

        viewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stock is known only after a SKU is fetched, so the count cannot rise before
                // a SKU is chosen.
                if (TextUtils.isEmpty(skuId)) {
                    showError(null, "请先选择属性");
                    return;
                }
                // The count stops at the stock. With stock 3 it goes 1, 2, 3 and the next press
                // shows the toast; with stock 0 even the first press does.
                if (Integer.parseInt(mNumberTv.getText().toString()) >= maxChooseNum) {
                    showError(null, "已超过库存总量");
                    return;
                }
                mNumberTv.setText(String.valueOf(Integer.parseInt(mNumberTv.getText().toString()) + 1));
            }
        });

        viewById(R.id.add_warehouse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addWarehouseCommodity();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCommodity = (WarehouseCanChooseCommodity) bundle.getSerializable(EXTRA_COMMODITY);
        }
        // A missing commodity closes the screen before the presenter exists, so no request is
        // made.
        if (mCommodity == null) {
            showError(null, "参数未传递");
            finish();
            return;
        }

        Glide.with(this).load(mCommodity.getImage())
                .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square))
                .into(mCommodityImageIv);
        mCommodityNameTv.setText(mCommodity.getName());
        mCommodityDescTv.setText(mCommodity.getSubheading());
        // Shows the list price until a SKU detail replaces it with the member price.
        mPriceTv.setText("￥" + mCommodity.getPrice());

        mPresenter = new WarehouseAddPresenterImpl(this);
        selectCommoditySpecification();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("添加商品")
                .builder();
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
    public void showError(String code, String message) {
        LoadingDialogUtil.showToast(this, code, message);
    }

    /**
     * 规格：key为规格名，value为逗号分隔的选项，如 颜色 → 红色,蓝色
     */
    @Override
    public void onGetCommoditySpecificationSuccess(LinkedHashMap<String, String> specificationMap) {
        // Cleared so a repeated result replaces the specifications; a new adapter is built below
        // each time.
        mSpecificationList.clear();
        for (Map.Entry<String, String> entry : specificationMap.entrySet()) {
            // Entries that lack a name or options are dropped, so they never count toward the
            // number of specifications that must be checked.
            if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            CommoditySpecification commoditySpecification = new CommoditySpecification();
            commoditySpecification.setSpecificationName(entry.getKey());
            // For example, "S,M,L" under 尺码 becomes one specification with three options, in that
            // order.
            String[] specificationOptions = entry.getValue().split(",");
            List<SpecificationOption> specificationOptionList = new ArrayList<>();
            for (int i = 0; i < specificationOptions.length; i++) {
                SpecificationOption specificationOption = new SpecificationOption();
                specificationOption.setSpecificationOptionName(specificationOptions[i]);
                specificationOptionList.add(specificationOption);
            }
            commoditySpecification.setSpecificationOption(specificationOptionList);
            mSpecificationList.add(commoditySpecification);
        }

        CommoditySpecificationAdapter specificationAdapter = new CommoditySpecificationAdapter(this, mSpecificationList);
        specificationAdapter.setOnSpecificationChildCheckedListener(new CommoditySpecificationAdapter.OnSpecificationChildCheckedListener() {
            @Override
            public void onCheckedChange() {
                //规格变化后重新查询规格详情
                mNumberTv.setText("1");
                // Any change makes the previous SKU invalid, so the count, the stock limit, the
                // SKU id and the chosen and stock texts all return to their starting state.
                maxChooseNum = 0;
                skuId = null;
                mChosenSpecificationTv.setText("");
                mStockTv.setText("");
                List<String> classVals = getCheckedSpecification();
                // The detail is queried only when every specification has a checked option. For
                // example, with a color and a size shown, checking only a color leaves skuId null.
                if (classVals.size() == mSpecificationList.size()) {
                    selectSpecificationDetail(classVals);
                }
            }
        });
        mSpecificationLv.setAdapter(specificationAdapter);

        //没有可选的规格时直接查询
        if (mSpecificationList.size() == 0) {
            // With no valid specifications, the SKU is looked up by productId alone.
            selectSpecificationDetail(new ArrayList<String>());
        }
    }

    @Override
    public void onGetSpecificationDetailSuccess(SpecificationDetailData.SpecificationDetail specificationDetail, Map<String, String> specificationValue) {
        // A null detail leaves skuId, the stock limit and the texts as they were, so after a
        // specification change adding stays blocked.
        if (specificationDetail == null) {
            showError(null, "数据错误");
            return;
        }
        skuId = specificationDetail.getSkuId();
        try {
            // A stock value that is not a number gives 0, which blocks the plus button.
            maxChooseNum = Integer.parseInt(specificationDetail.getSkuStock());
        } catch (NumberFormatException e) {
            maxChooseNum = 0;
        }
        mPriceTv.setText("￥" + specificationDetail.getMemberPrice());
        mStockTv.setText("库存：" + specificationDetail.getSkuStock());
        if (!TextUtils.isEmpty(specificationDetail.getImage())) {
            Glide.with(this).load(specificationDetail.getImage())
                    .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square))
                    .into(mCommodityImageIv);
        }
        //已选规格，按classAVal…classDVal的顺序
        StringBuilder chosen = new StringBuilder();
        // These keys match the ones selectSpecificationDetail sends, so the chosen options are
        // read back in the same order.
        String[] keys = {"classAVal", "classBVal", "classCVal", "classDVal"};
        for (String key : keys) {
            if (!TextUtils.isEmpty(specificationValue.get(key))) {
                chosen.append(specificationValue.get(key)).append(" ");
            }
        }
        // For example, classAVal 红色 and classBVal L give "已选：红色 L"; with no values the text is
        // emptied.
        mChosenSpecificationTv.setText(chosen.length() > 0 ? "已选：" + chosen.toString().trim() : "");
    }

    @Override
    public void onAddWarehouseCommoditySuccess() {
        showError(null, "添加成功");
        // Posted before finishing, so a registered WarehouseActivity reloads from page 1.
        EventBus.getDefault().post(EventName.REFRESH_WAREHOUSE);
        finish();
    }

    /**
     * 每个规格中选中的选项，未选的规格不计入
     */
    private List<String> getCheckedSpecification() {
        List<String> classVals = new ArrayList<>();
        for (int i = 0; i < mSpecificationList.size(); i++) {
            List<SpecificationOption> specificationOptionList = mSpecificationList.get(i).getSpecificationOption();
            // Only the first checked option of each specification is taken, and a specification
            // with none adds nothing, so a list shorter than mSpecificationList means the
            // selection is incomplete.
            for (int j = 0; j < specificationOptionList.size(); j++) {
                if (specificationOptionList.get(j).isChecked()) {
                    classVals.add(specificationOptionList.get(j).getSpecificationOptionName());
                    break;
                }
            }
        }
        return classVals;
    }

    /*****************************************************************
     * *************************Presenter******************************
     ******************************************************************/

    private void selectCommoditySpecification() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("productId", mCommodity.getProductId());
        mPresenter.selectCommoditySpecification(params);
    }

    /**
     * 选中的选项依次作为classAVal…classDVal
     */
    private void selectSpecificationDetail(List<String> classVals) {
        // A LinkedHashMap keeps the parameters in insertion order: productId, the class values,
        // then userId and token.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("productId", mCommodity.getProductId());
        String[] keys = {"classAVal", "classBVal", "classCVal", "classDVal"};
        // Values are mapped by position, so [红色, L] becomes classAVal=红色 and classBVal=L; values
        // past the fourth are not sent.
        for (int i = 0; i < classVals.size() && i < keys.length; i++) {
            params.put(keys[i], classVals.get(i));
        }
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectSpecificationDetail(params);
    }

    private void addWarehouseCommodity() {
        // Checks that the selection is complete as well as that skuId is set, so the SKU must
        // belong to a full set of checked options.
        if (TextUtils.isEmpty(skuId) || getCheckedSpecification().size() != mSpecificationList.size()) {
            showError(null, "请先选择属性");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("skuId", skuId);
        // skuNum is the shown count as text: at least 1, and at most the stock when raised with
        // the buttons.
        params.put("skuNum", mNumberTv.getText().toString());
        mPresenter.addWarehouseCommodity(params);
    }

    /**
     * @param commodity 选择商品页选中的商品
     */
    public static Bundle setBundle(WarehouseCanChooseCommodity commodity) {
        Bundle bundle = new Bundle();
        // The key matches the one initData reads; putSerializable requires the commodity type to
        // be Serializable.
        bundle.putSerializable(EXTRA_COMMODITY, commodity);
        return bundle;
    }
}
