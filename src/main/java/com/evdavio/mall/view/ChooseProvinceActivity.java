/*
 * First step of the address picker: fetches the province list on start and, on a tap, asks the
 * presenter for that province's cities. onGetCitySuccess either returns only the province when the
 * list is null or opens ChooseCityActivity, and a RESULT_OK coming back from there is forwarded as
 * this screen's own result. The final intent may hold EXTRA_PROVINCE alone, with EXTRA_CITY, or
 * with EXTRA_CITY and EXTRA_AREA, depending on where the chain stopped.
 */
package com.evdavio.mall.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.AreaAdapter;
import com.evdavio.mall.bean.Area;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.IChooseProvincePresenter;
import com.evdavio.mall.presenter.impl.ChooseProvincePresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IChooseProvinceView;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseProvinceActivity extends BaseActivity implements IChooseProvinceView {

    /**
     * Request code for the city screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_CITY = 0x22;

    private RecyclerView mProvinceRv;
    private AreaAdapter mProvinceAdapter;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_area);
    }

    @Override
    protected void initView() {
        mProvinceRv = (RecyclerView) viewById(R.id.province_recycler_view);
        mProvinceRv.setLayoutManager(new LinearLayoutManager(this));
        // Must be created here, before initData starts the fetch whose callback refills it.
        mProvinceList = new ArrayList<>();
        mProvinceAdapter = new AreaAdapter(this, mProvinceList);
        mProvinceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The row's province travels with the request and comes back in onGetCitySuccess.
                selectCity(mProvinceList.get(position));
            }
        });
        mProvinceRv.setAdapter(mProvinceAdapter);
        mProvinceRv.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(getResources().getColor(R.color.line_color_gray))
                .thickness((int) DisplayUtil.dp2px(1))
                .lastLineVisible(true)
                .create());
    }

    private IChooseProvincePresenter mPresenter;

    @Override
    protected void initData() {
        mPresenter = new ChooseProvincePresenterImpl(this);
        // The presenter is assigned first because selectProvince uses it.
        selectProvince();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("选择地区")
                .builder();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results, such as a back press on the city screen, keep the province list open.
        if (requestCode == REQUEST_CODE_CHOOSE_CITY && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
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

    private List<Area> mProvinceList;

    @Override
    public void onGetProvinceSuccess(List<Area> provinceList) {
        // Replaces the contents in place so the adapter keeps the same list reference.
        mProvinceList.clear();
        mProvinceList.addAll(provinceList);
        mProvinceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetCitySuccess(List<Area> cityList, final Area province) {
        // A null list ends the pick at province level, and the intent then carries no EXTRA_CITY.
        if (cityList == null) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_PROVINCE", province);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            startActivity(ChooseCityActivity.class, ChooseCityActivity.setBundle(cityList, province), REQUEST_CODE_CHOOSE_CITY);
        }
    }

    private void selectProvince() {
        Map<String, String> map = new HashMap<>();
        // The top-level request sends only the token, with no parentId.
        map.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectProvince(map);
    }

    private void selectCity(Area province) {
        Map<String, String> map = new HashMap<>();
        // The province id serves as parentId for its cities.
        map.put("parentId", province.getId());
        map.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectCity(map, province);
    }
}
