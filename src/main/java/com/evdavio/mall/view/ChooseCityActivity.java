/*
 * Middle step of the address picker: lists the cities of the province chosen earlier and, on a
 * tap, asks the presenter for that city's districts. onGetAreaSuccess then either returns the
 * province and city at once when the list is null, or opens ChooseAreaActivity and waits for it.
 * Any RESULT_OK from that screen is forwarded unchanged to this screen's caller, so the final pick
 * travels back up the chain one finish at a time.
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
import com.evdavio.mall.presenter.IChooseCityPresenter;
import com.evdavio.mall.presenter.impl.ChooseCityPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IChooseCityView;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCityActivity extends BaseActivity implements IChooseCityView {

    /**
     * Request code for the area screen, checked in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_AREA = 0x33;
    /**
     * Same key strings as ChooseAreaActivity uses, but each class reads only its own bundle.
     */
    private static final String EXTRA_CITY_LIST = "extra_city_list";
    private static final String EXTRA_PROVINCE = "extra_province";

    private RecyclerView mCityRv;
    private AreaAdapter mCityAdapter;

    private List<Area> mCityList;
    private Area mProvince;

    /**
     * As in the area screen, the list must implement Serializable for the cast to succeed.
     */
    public static Bundle setBundle(List<Area> cityList, Area province) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CITY_LIST, (Serializable) cityList);
        bundle.putSerializable(EXTRA_PROVINCE, province);
        return bundle;
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_area);
    }

    @Override
    protected void initView() {
        mCityRv = (RecyclerView) viewById(R.id.province_recycler_view);
        mCityRv.setLayoutManager(new LinearLayoutManager(this));
        mCityList = new ArrayList<>();
        mCityAdapter = new AreaAdapter(this, mCityList);
        mCityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The tapped city goes to the presenter and comes back with the callback, so the
                // result names the row that was tapped.
                selectArea(mCityList.get(position));
            }
        });
        mCityRv.setAdapter(mCityAdapter);
        mCityRv.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(getResources().getColor(R.color.line_color_gray))
                .thickness((int) DisplayUtil.dp2px(1))
                .lastLineVisible(true)
                .create());
    }

    private IChooseCityPresenter mPresenter;

    @Override
    protected void initData() {
        // The presenter is created before the extras are read, so it exists even when the screen
        // finishes at once.
        mPresenter = new ChooseCityPresenterImpl(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCityList.addAll((List<Area>) bundle.getSerializable(EXTRA_CITY_LIST));
            mProvince = (Area) bundle.getSerializable(EXTRA_PROVINCE);
        }
        // Missing input ends the screen with no result set, which the province screen does not act
        // on.
        if (mCityList.size() == 0 || mProvince == null) {
            finish();
        } else {
            mCityAdapter.notifyDataSetChanged();
        }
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
        // A back press on the area screen leaves this screen open for another choice; only
        // RESULT_OK closes it.
        if (requestCode == REQUEST_CODE_CHOOSE_AREA && resultCode == RESULT_OK) {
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

    @Override
    public void onGetAreaSuccess(List<Area> areaList, Area city) {
        // A null list ends the pick at city level; e.g. the intent then holds EXTRA_PROVINCE and
        // EXTRA_CITY but no EXTRA_AREA.
        if (areaList == null) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_PROVINCE", mProvince);
            intent.putExtra("EXTRA_CITY", city);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // The province read from the extras and the city from the callback are handed on to
            // the area screen.
            startActivity(ChooseAreaActivity.class, ChooseAreaActivity.setBundle(areaList, mProvince, city), REQUEST_CODE_CHOOSE_AREA);
        }
    }

    private void selectArea(Area city) {
        Map<String, String> map = new HashMap<>();
        // The city id is the parent id for the district query.
        map.put("parentId", city.getId());
        map.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectArea(map, city);
    }
}
