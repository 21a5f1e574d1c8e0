/*
 * Last step of the address picker: shows the districts of an already chosen province and city, and
 * returns all three when one is tapped. Its input comes from setBundle, and initData finishes at
 * once if the list is empty or either parent is missing. The chosen area goes back through
 * setResult to the city screen, which passes it on unchanged.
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
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.widget.RecyclerViewDecoration;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseAreaActivity extends BaseActivity {

    /**
     * These keys are used only between setBundle and initData; the result intent uses the
     * different literal keys EXTRA_PROVINCE, EXTRA_CITY and EXTRA_AREA.
     */
    private static final String EXTRA_CITY_LIST = "extra_city_list";
    private static final String EXTRA_PROVINCE = "extra_province";
    private static final String EXTRA_CITY = "extra_city";

    private RecyclerView mAreaRv;
    private AreaAdapter mAreaAdapter;

    private List<Area> mAreaList;
    private Area mProvince;
    private Area mCity;

    public static Bundle setBundle(List<Area> cityList, Area province, Area city) {
        Bundle bundle = new Bundle();
        // The cast means the list passed in must itself implement Serializable, or a
        // ClassCastException is thrown here.
        bundle.putSerializable(EXTRA_CITY_LIST, (Serializable) cityList);
        bundle.putSerializable(EXTRA_PROVINCE, province);
        bundle.putSerializable(EXTRA_CITY, city);
        return bundle;
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_area);
    }

    @Override
    protected void initView() {
        mAreaRv = (RecyclerView) viewById(R.id.province_recycler_view);
        mAreaRv.setLayoutManager(new LinearLayoutManager(this));
        mAreaList = new ArrayList<>();
        mAreaAdapter = new AreaAdapter(this, mAreaList);
        mAreaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Intent intent = new Intent();
                // Readers of this result must use these upper-case keys, not the lowercase bundle
                // keys.
                intent.putExtra("EXTRA_PROVINCE", mProvince);
                intent.putExtra("EXTRA_CITY", mCity);
                intent.putExtra("EXTRA_AREA", mAreaList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mAreaRv.setAdapter(mAreaAdapter);
        mAreaRv.addItemDecoration(new RecyclerViewDecoration.Builder(this)
                .mode(RecyclerViewDecoration.MODE_HORIZONTAL_LINE)
                .color(getResources().getColor(R.color.line_color_gray))
                .thickness((int) DisplayUtil.dp2px(1))
                .lastLineVisible(true)
                .create());
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Relies on initView having created mAreaList; the unchecked cast assumes the extra
            // holds a List of Area.
            mAreaList.addAll((List<Area>) bundle.getSerializable(EXTRA_CITY_LIST));
            mProvince = (Area) bundle.getSerializable(EXTRA_PROVINCE);
            mCity = (Area) bundle.getSerializable(EXTRA_CITY);
        }
        // Finishing without setResult gives the caller no RESULT_OK, so nothing is passed upward.
        if (mAreaList.size() == 0 || mProvince == null || mCity == null) {
            finish();
        } else {
            mAreaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("选择地区")
                .builder();
    }
}
