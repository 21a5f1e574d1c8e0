/*
 * Lets the user create a delivery address, or edit and delete one when a DeliveryAddress arrives
 * in the launch extras. initData decides the mode by reading that extra into mAddress and filling
 * the form, and initTitle and the save button then branch on whether mAddress is null. The region
 * comes back from ChooseProvinceActivity as up to three Area objects kept in mProvince, mCity and
 * mArea, whose ids go into the request maps. Requests go through the presenter, which reports back
 * through the IAddAddressView callbacks, and each success callback returns RESULT_OK and closes
 * the screen.
 */
package com.evdavio.mall.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.Area;
import com.evdavio.mall.bean.DeliveryAddress;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.presenter.IAddAddressPresenter;
import com.evdavio.mall.presenter.impl.AddAddressPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.DisplayUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IAddAddressView;
import com.evdavio.mall.widget.SwitchView;
import com.evdavio.mall.widget.navigation.NavigationBar;

import java.util.HashMap;
import java.util.Map;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener, IAddAddressView {

    /**
     * Request code used when opening the region picker; onActivityResult handles a result only
     * when this code matches.
     */
    private static final int REQUEST_CODE_CHOOSE_PROVINCE = 0x11;

    /**
     * Extras key shared by setBundle, which writes the address, and initData, which reads it back.
     */
    private final static String EXTRA_ADDRESS = "EXTRA_ADDRESS";
    private EditText mNameEt;
    private EditText mTelephoneEt;
    private TextView mAreaTv;
    private EditText mDetailAddressEt;
    private SwitchView mIsDefaultSv;

    private IAddAddressPresenter mPresenter;
    /**
     * Region levels, either picked or filled from the edited address; a null level is left out of
     * both the area text and the request parameters.
     */
    private Area mProvince;
    private Area mCity;
    private Area mArea;
    private ApplicationDialog mDeleteAddressDialog;

    private NavigationBar.Builder builder;
    /**
     * Address being edited; null means the screen is creating a new address.
     */
    private DeliveryAddress mAddress;

    @Override
    protected void setContentView(Bundle bundle) {
        setContentView(R.layout.activity_add_address);
    }

    @Override
    protected void initView() {
        mNameEt = (EditText) viewById(R.id.name);
        mTelephoneEt = (EditText) viewById(R.id.telephone);
        mAreaTv = (TextView) viewById(R.id.area);
        mDetailAddressEt = (EditText) viewById(R.id.detail_address);
        mIsDefaultSv = (SwitchView) viewById(R.id.is_default);
        findViewById(R.id.choose_area).setOnClickListener(this);
        findViewById(R.id.save_address).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A bundle without this key gives null, so the screen stays in create mode.
            mAddress = (DeliveryAddress) bundle.getSerializable(EXTRA_ADDRESS);
            if (mAddress != null) {
                // fillPage writes into the views, so initView must already have run.
                fillPage();
            }
        }
        mPresenter = new AddAddressPresenterImpl(this);
    }

    @Override
    protected void initTitle() {
        // The title and the delete menu depend on mAddress, so this needs initData to have run
        // first; otherwise an edit would show the create title and no delete entry.
        builder = new NavigationBar.Builder(this);

        if (mAddress != null) {
            builder.setTitle("修改地址");
            builder.setMenuText("删除");
            builder.setMenuClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buildCancelOrderDialog();
                }
            });
        } else {
            builder.setTitle("新增地址");
        }
        builder.builder();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_area:
                startActivity(ChooseProvinceActivity.class, REQUEST_CODE_CHOOSE_PROVINCE);
                break;
            case R.id.save_address:
                // One button saves in both modes; only the update path sends the existing address
                // id.
                if (mAddress != null) {
                    updateAddress();
                } else {
                    addAddress();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_PROVINCE && resultCode == RESULT_OK
                && data != null) {
            // Each accepted pick replaces all three levels, including ones seeded by fillPage,
            // with whatever the picker returned, null included.
            mProvince = (Area) data.getSerializableExtra("EXTRA_PROVINCE");
            mCity = (Area) data.getSerializableExtra("EXTRA_CITY");
            mArea = (Area) data.getSerializableExtra("EXTRA_AREA");

            // Names are joined with no separator, so a province 'A', city 'B' and area 'C' display
            // as 'ABC'.
            StringBuffer sb = new StringBuffer();
            if (mProvince != null) {
                sb.append(mProvince.getName());
            }
            if (mCity != null) {
                sb.append(mCity.getName());
            }
            if (mArea != null) {
                sb.append(mArea.getName());
            }
            mAreaTv.setText(sb);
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
    public void showError(String errorCode, String msg) {
        LoadingDialogUtil.showToast(this, errorCode, msg);
    }

    @Override
    public void onAddAddressSuccess() {
        // Success messages reuse showError with a null code, then RESULT_OK goes back to the
        // launching screen before this one closes.
        showError(null, "地址新增成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onUpdateAddressSuccess() {
        showError(null, "地址修改成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteAddressSuccess() {
        showError(null, "删除成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Checks name, phone, region text and detail address in that order and stops at the first
     * empty one with its own toast, so one tap shows at most one message; otherwise builds the
     * request from the stored uid and token plus the form values.
     */
    private void addAddress() {
        // The area check reads the displayed text; a pick that stopped at a province or city
        // without sub-areas sends only the levels it has.
        if(TextUtils.isEmpty(mNameEt.getText())) {
            showError(null, "请输入姓名");
            return;
        }
        if(TextUtils.isEmpty(mTelephoneEt.getText())) {
            showError(null, "请输入手机号码");
            return;
        }
        if(TextUtils.isEmpty(mAreaTv.getText())) {
            showError(null, "请选择地区");
            return;
        }
        if(TextUtils.isEmpty(mDetailAddressEt.getText())) {
            showError(null, "请输入详细地址");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId",  SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("name",  mNameEt.getText().toString());
        params.put("phone",  mTelephoneEt.getText().toString());
        if (mProvince != null) {
            params.put("province",  mProvince.getId());
        }
        if (mCity != null) {
            params.put("city",  mCity.getId());
        }
        if (mArea != null) {
            params.put("region",  mArea.getId());
        }
        params.put("address",  mDetailAddressEt.getText().toString());
        // The switch is sent as '1' when on and '0' when off.
        if (mIsDefaultSv.isOpened()) {
            params.put("isDefault",  "1");
        } else {
            params.put("isDefault",  "0");
        }
        mPresenter.addAddress(params);
    }

    /**
     * Same checks and fields as addAddress plus the edited address id; the region ids are the ones
     * fillPage seeded unless the user picked a new region.
     */
    private void updateAddress() {
        if(TextUtils.isEmpty(mNameEt.getText())) {
            showError(null, "请输入姓名");
            return;
        }
        if(TextUtils.isEmpty(mTelephoneEt.getText())) {
            showError(null, "请输入手机号码");
            return;
        }
        if(TextUtils.isEmpty(mAreaTv.getText())) {
            showError(null, "请选择地区");
            return;
        }
        if(TextUtils.isEmpty(mDetailAddressEt.getText())) {
            showError(null, "请输入详细地址");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId",  SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("id",  mAddress.getId());
        params.put("name",  mNameEt.getText().toString());
        params.put("phone",  mTelephoneEt.getText().toString());
        if (mProvince != null) {
            params.put("province",  mProvince.getId());
        }
        if (mCity != null) {
            params.put("city",  mCity.getId());
        }
        if (mArea != null) {
            params.put("region",  mArea.getId());
        }
        params.put("address",  mDetailAddressEt.getText().toString());
        if (mIsDefaultSv.isOpened()) {
            params.put("isDefault",  "1");
        } else {
            params.put("isDefault",  "0");
        }
        mPresenter.updateAddress(params);
    }

    /**
     * Sends only the token and the address id, without userId; it runs from the confirm button of
     * a dialog that only the edit-mode menu opens, so mAddress is set.
     */
    private void deleteAddress() {
        Map<String, String> params = new HashMap<>();
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("id", mAddress.getId());
        mPresenter.deleteAddress(params);
    }

    /**
     * Copies the edited address into the form and seeds the three Area objects with ids only, so
     * saving without a new pick sends the original region ids.
     */
    private void fillPage() {
        mNameEt.setText(mAddress.getName());
        mTelephoneEt.setText(mAddress.getPhone());
        if (mProvince == null) {
            mProvince = new Area();
        }
        mProvince.setId(mAddress.getProvince());
        if (mCity == null) {
            mCity = new Area();
        }
        mCity.setId(mAddress.getCity());
        if (mArea == null) {
            mArea = new Area();
        }
        mArea.setId(mAddress.getRegion());
        // The region text is the full address with the detail part removed, e.g. full
        // 'XProvYCityZDist 5 Main St' minus '5 Main St' leaves 'XProvYCityZDist '; replace drops
        // every occurrence of the detail text.
        mAreaTv.setText(mAddress.getAllAddress().replace(mAddress.getAddress(), ""));
        mDetailAddressEt.setText(mAddress.getAddress());
        // Only the exact string '1' turns the switch on; null or any other value leaves it off.
        if ("1".equals(mAddress.getIsDefault())) {
            mIsDefaultSv.setOpened(true);
        } else {
            mIsDefaultSv.setOpened(false);
        }
    }

    /**
     * Inflates a fresh confirmation dialog on each tap of the delete menu, using the cancel-order
     * layout with delete wording, and keeps it in mDeleteAddressDialog so both buttons can dismiss
     * it.
     */
    private void buildCancelOrderDialog() {
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_view_cancel_order, null);
        TextView tipsText = (TextView) customView.findViewById(R.id.tip_text);
        TextView leftButton = (TextView) customView.findViewById(R.id.ignore);
        TextView rightButton = (TextView) customView.findViewById(R.id.confirm);
        tipsText.setText("确定删除这条收货地址记录？");
        leftButton.setText("取消");
        rightButton.setText("确认删除");
        /**
         * 取消
         */
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteAddressDialog != null && mDeleteAddressDialog.isShowing()) {
                    mDeleteAddressDialog.dismiss();
                }
            }
        });
        /**
         * 删除地址
         */
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts, so it is already gone when
                // the loading dialog shows.
                if (mDeleteAddressDialog != null && mDeleteAddressDialog.isShowing()) {
                    mDeleteAddressDialog.dismiss();
                }
                deleteAddress();
            }
        });
        // Built 260dp wide with wrapped height and with cancelling turned off.
        mDeleteAddressDialog = new ApplicationDialog.Builder(this, R.style.UnbundledAccountTipDialog)
                .setContentView(customView)
                .setWidthAndHeight((int) DisplayUtil.dp2px(260), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelAble(false)
                .show();
    }

    /**
     * Builds the launch extras for edit mode under the key initData reads; passing null leads to
     * create mode.
     */
    public static Bundle setBundle(DeliveryAddress address) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ADDRESS, address);
        return bundle;
    }
}
