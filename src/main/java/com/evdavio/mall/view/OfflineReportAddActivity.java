/*
 * Drives a form for creating an offline report, or for showing and editing an existing one passed
 * in the launch bundle. initData reads the report from the extras, fills the fields, sets edit
 * rights and visibility from its audit status, and then creates the presenter that every network
 * call goes through. Taps go through onClick: popups fill the report type and date, while other
 * screens return the area and image choices through onActivityResult. Picked images are uploaded
 * by the presenter, and its callbacks store the returned paths. Submit checks the fields in order
 * and sends a parameter map to either add or update; each success shows a toast and posts a
 * refresh event on EventBus.
 */
package com.evdavio.mall.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.PublishMaterialImageAdapter;
import com.evdavio.mall.bean.Area;
import com.evdavio.mall.bean.OfflineReportMine;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.IOfflineReportAddPresenter;
import com.evdavio.mall.presenter.impl.OfflineReportAddPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.GlideEngine;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IOfflineReportAddView;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.evdavio.mall.widget.pop.CustomPopupWindow;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralrolix.wheelpicker.widget.WheelDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 线下报备 控制类
 * 可以通过extra传参传报备对象，有的话代表是修改 没有代表新增
 */

public class OfflineReportAddActivity extends BaseActivity implements IOfflineReportAddView {

    /**
     * Each request code has a distinct value, so onActivityResult can tell which launched screen
     * is returning.
     */
    private static final int REQUEST_CODE_CHOOSE_PROVINCE = 0x11;
    private static final int REQUEST_CODE_IMAGE_PICKER = 0x22;
    private static final int REQUEST_CODE_PREVIEW_IMAGE = 0x33;
    private static final int REQUEST_CODE_BUSINESS_LICENSE = 0x44;
    /**
     * Caps the environment photos: the adapter receives this limit, and the gallery is asked for
     * only the slots still free.
     */
    private static final int MAX_CHOOSE = 3;
    /**
     * The key that setBundle writes and initData reads, so both sides must keep it the same.
     */
    private static final String EXTRA_OFFLINE_REPORT = "extra_offline_report";

    @BindView(R.id.report_type_view)
    View mReportTypeV;
    @BindView(R.id.report_type)
    TextView mReportTypeTV;
    @BindView(R.id.report_type_point)
    ImageView mReportTypeIV;
    @BindView(R.id.scale)
    EditText mScaleET;
    @BindView(R.id.time_view)
    View mTimeV;
    @BindView(R.id.time)
    TextView mTimeTV;
    @BindView(R.id.time_point)
    ImageView mTimeIV;
    @BindView(R.id.contact)
    EditText mContactET;
    @BindView(R.id.area)
    TextView mAreaTV;
    @BindView(R.id.address)
    EditText mAddressET;
    @BindView(R.id.category)
    EditText mCategoryET;
    @BindView(R.id.business_license_title)
    View mBusinessLicenseTitleV;
    @BindView(R.id.business_license_view)
    View mBusinessLicenseV;
    @BindView(R.id.business_license)
    ImageView mBusinessLicenseIV;
    @BindView(R.id.environment_image_title)
    View mEnvironmentImageTitleV;
    @BindView(R.id.environment_image_recycler_view)
    RecyclerView mEnvironmentImageRv;
    @BindView(R.id.add_offline_report)
    TextView mAddOfflineReportTV;

    /**
     * Stays null in add mode; when set, its audit status decides which controls can be changed and
     * what submit sends.
     */
    private OfflineReportMine mOfflineReport;
    /**
     * A new popup is built on every tap of the type row, and this field always points to the
     * latest one so its item listeners can dismiss it.
     */
    private CustomPopupWindow mReportTypePop;
    private CustomPopupWindow mTimePop;
    private IOfflineReportAddPresenter mPresenter;
    private PublishMaterialImageAdapter mEnvironmentImageAdapter;
    /**
     * Set from the loaded report in fillPage and replaced after each successful license upload; an
     * update sends it only when the audit status is "2".
     */
    private String mBusinessLicensePath;
    /**
     * This list is handed to the adapter in initView, and every change made here is followed by
     * notifyDataSetChanged so the grid redraws.
     */
    public ArrayList<String> mImageList = new ArrayList<>();

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_offline_report_add);
    }

    @Override
    protected void initView() {
        // The three-column grid matches MAX_CHOOSE, so a full set of photos fills exactly one row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mEnvironmentImageRv.setLayoutManager(layoutManager);
        mEnvironmentImageAdapter = new PublishMaterialImageAdapter(this, mImageList, MAX_CHOOSE);
        mEnvironmentImageRv.setAdapter(mEnvironmentImageAdapter);
        mEnvironmentImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // 1: 已选图片 预览，2: 添加图片 打开相册
                if (mEnvironmentImageAdapter.getItemViewType(position) == 1) {
                    // The preview is started for a result; REQUEST_CODE_PREVIEW_IMAGE later
                    // replaces mImageList with the images left after the preview.
                    Intent intent = ImagePreviewAndEditActivity.getIntent(OfflineReportAddActivity.this, ImagePreviewAndEditActivity.PHOTO_TYPE_STRING, mImageList, position);
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW_IMAGE);
                } else if (mEnvironmentImageAdapter.getItemViewType(position) == 2) {
                    PictureSelector.create(OfflineReportAddActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(new GlideEngine())
                            .theme(R.style.ImagePickerDefaultStyle)
                            .maxSelectNum(MAX_CHOOSE - mImageList.size())
                            .imageSpanCount(4)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .previewImage(true)
                            .isCamera(true)
                            .imageFormat(PictureMimeType.PNG)
                            .isZoomAnim(true)
                            .enableCrop(false)
                            .compress(true)
                            .hideBottomControls(true)
                            .isGif(true)
                            .previewEggs(true)
                            .cropCompressQuality(50)
                            .minimumCompressSize(100)
                            .synOrAsy(true)
                            .rotateEnabled(true)
                            .isDragFrame(false)
                            .forResult(REQUEST_CODE_IMAGE_PICKER);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // With no extras, or no report under the key, mOfflineReport stays null and the screen
        // works in add mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mOfflineReport = (OfflineReportMine) bundle.getSerializable(EXTRA_OFFLINE_REPORT);
        }
        if (mOfflineReport != null) {
            // fillPage uses mEnvironmentImageAdapter, which initView creates, so the adapter must
            // already exist when this line runs.
            fillPage();
        }
        // The presenter is created after the page is filled; fillPage never touches it.
        mPresenter = new OfflineReportAddPresenterImpl(this);
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle(mOfflineReport == null ? "新增报备" : "报备详情")
                .builder();
    }


    @OnClick({R.id.add_offline_report, R.id.area_view, R.id.report_type_view, R.id.time_view, R.id.business_license})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.report_type_view: {
                // Once a report is loaded, the type, date and area rows only react when its audit
                // status is "3"; in new-report mode they always react.
                if (mOfflineReport != null && !mOfflineReport.getAuditStatus().equals("3")) {
                    return;
                }
                buildReportTypePop();
            }
            break;
            case R.id.time_view: {
                if (mOfflineReport != null && !mOfflineReport.getAuditStatus().equals("3")) {
                    return;
                }
                buildTimePop();
            }
            break;
            case R.id.area_view: {
                if (mOfflineReport != null && !mOfflineReport.getAuditStatus().equals("3")) {
                    return;
                }
                startActivity(ChooseProvinceActivity.class, REQUEST_CODE_CHOOSE_PROVINCE);
            }
            break;
            case R.id.business_license: {
                // For a loaded report whose status is not "3", tapping the license opens it in the
                // preview screen as a one-item list instead of the picker.
                if (mOfflineReport != null && !mOfflineReport.getAuditStatus().equals("3")) {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(mBusinessLicensePath);
                    Intent intent = ImagePreviewAndEditActivity.getIntent(this, ImagePreviewAndEditActivity.PHOTO_TYPE_STRING, images, 0);
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW_IMAGE);
                    return;
                }
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(new GlideEngine())
                        .theme(R.style.ImagePickerDefaultStyle)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(true)
                        .imageFormat(PictureMimeType.PNG)
                        .isZoomAnim(true)
                        .enableCrop(false)
                        .compress(true)
                        .hideBottomControls(true)
                        .isGif(true)
                        .previewEggs(true)
                        .cropCompressQuality(50)
                        .minimumCompressSize(100)
                        .synOrAsy(true)
                        .rotateEnabled(true)
                        .isDragFrame(false)
                        .forResult(REQUEST_CODE_BUSINESS_LICENSE);
            }
            break;
            //新增 或者 修改 报备
            case R.id.add_offline_report: {
                // The checks run top to bottom and stop at the first empty field; most show that
                // field's hint as the toast text.
                if (TextUtils.isEmpty(mReportTypeTV.getText())) {
                    showError(null, mReportTypeTV.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(mScaleET.getText())) {
                    showError(null, mScaleET.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(mTimeTV.getText())) {
                    showError(null, mTimeTV.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(mContactET.getText())) {
                    showError(null, mContactET.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(mAreaTV.getText())) {
                    showError(null, mAreaTV.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(mAddressET.getText())) {
                    showError(null, mAddressET.getHint().toString());
                    return;
                }
                if (TextUtils.isEmpty(mCategoryET.getText())) {
                    showError(null, "请输入经营品类");
                    return;
                }
                if (mOfflineReport == null) {
                    addOfflineReport();
                } else {
                    // Only status "2" needs a license and at least one photo; that check also
                    // guarantees a non-empty image list for the comma join in updateOfflineReport.
                    if ("2".equals(mOfflineReport.getAuditStatus())) {
                        if (TextUtils.isEmpty(mBusinessLicensePath)) {
                            showError(null, "请选择营业执照");
                            return;
                        }
                        if (mImageList.size() < 1) {
                            showError(null, "请选择环境照片");
                            return;
                        }
                    }
                    updateOfflineReport();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_PROVINCE: {
                if (resultCode == RESULT_OK && data != null) {
                    // Any of the three levels may be missing; the names present are joined with no
                    // separator, in province, city, county order.
                    Area province = (Area) data.getSerializableExtra("EXTRA_PROVINCE");
                    Area city = (Area) data.getSerializableExtra("EXTRA_CITY");
                    Area county = (Area) data.getSerializableExtra("EXTRA_AREA");
                    StringBuffer buffer = new StringBuffer();
                    if (province != null) {
                        buffer.append(province.getName());
                    }
                    if (city != null) {
                        buffer.append(city.getName());
                    }
                    if (county != null) {
                        buffer.append(county.getName());
                    }
                    mAreaTV.setText(buffer);
                }
            }
            break;
            case REQUEST_CODE_IMAGE_PICKER: {
                if (resultCode == RESULT_OK && data != null) {
                    // Each picked item uses its compressed path when compression happened, and its
                    // original path otherwise.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    List<String> files = new ArrayList<>();
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia media = selectList.get(i);
                        String path;
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        files.add(path);
                    }
                    // mImageList does not grow here; it grows in onUploadEnvironmentImageSuccess,
                    // with whatever paths the presenter reports.
                    uploadEnvironmentImages(files);
                }
            }
            break;
            case REQUEST_CODE_PREVIEW_IMAGE: {
                if (resultCode == RESULT_OK && data != null) {
                    mImageList.clear();
                    // Replaces the whole list with what the preview screen returned, so images
                    // removed there disappear from the grid.
                    mImageList.addAll(data.getStringArrayListExtra("extra_surplus_photo_index"));
                    mEnvironmentImageAdapter.notifyDataSetChanged();
                }
            }
            break;
            case REQUEST_CODE_BUSINESS_LICENSE: {
                if (resultCode == RESULT_OK && data != null) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    String path = null;
                    // The loop keeps the last item's path; if the picker returns nothing, the path
                    // stays null and is still handed on for upload.
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia media = selectList.get(i);
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                    }
                    uploadBusinessLicense(path);
                }

            }
            break;
            default:
                break;
        }
    }

    @Override
    public void showDialog() {
        // Called by the presenter around its requests to show the shared loading dialog and later
        // hide it.
        LoadingDialogUtil.build(this);
    }

    @Override
    public void hiddenDialog() {
        LoadingDialogUtil.hidden();
    }

    @Override
    public void showError(String title, String content) {
        // Every validation message and success notice in this screen goes through this toast, and
        // the title is always null here.
        LoadingDialogUtil.showToast(this, title, content);
    }

    @Override
    public void onAddOfflineReportSuccess() {
        showError(null, "新增报备成功");
        // The plain string event lets any EventBus subscriber listening for it reload its reports;
        // this screen stays open.
        EventBus.getDefault().post("refresh_offline_report");
    }

    @Override
    public void onUpdateOfflineReportSuccess() {
        showError(null, "修改报备成功");
        EventBus.getDefault().post("refresh_offline_report");
    }

    @Override
    public void onUploadBusinessLicenseSuccess(String path) {
        // Stores the path the upload returned, so a later update sends that path and not the local
        // file.
        mBusinessLicensePath = path;
        Glide.with(this)
                .load(mBusinessLicensePath)
                .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square))
                .into(mBusinessLicenseIV);
    }

    @Override
    public void onUploadEnvironmentImageSuccess(List<String> paths) {
        // Appends to the paths already shown, so earlier uploads are kept.
        mImageList.addAll(paths);
        mEnvironmentImageAdapter.notifyDataSetChanged();
    }

    private void addOfflineReport() {

        Map<String, String> params = new HashMap<>();
        // The user id and token from shared preferences go with every add and update request.
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("reportType", mReportTypeTV.getText().toString());
        params.put("reportScale", mScaleET.getText().toString());
        params.put("openStoreTime", mTimeTV.getText().toString());
        params.put("shopOntacts", mContactET.getText().toString());
        params.put("city", mAreaTV.getText().toString());
        params.put("address", mAddressET.getText().toString());
        params.put("businessCategory", mCategoryET.getText().toString());
        // A new report is always sent with audit status "1".
        params.put("auditStatus", "1");
        mPresenter.addOfflineReport(params);
    }

    private void updateOfflineReport() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        // The existing report's id tells the server which record to update.
        params.put("reportId", mOfflineReport.getId());
        params.put("reportType", mReportTypeTV.getText().toString());
        params.put("reportScale", mScaleET.getText().toString());
        params.put("openStoreTime", mTimeTV.getText().toString());
        params.put("shopOntacts", mContactET.getText().toString());
        params.put("city", mAreaTV.getText().toString());
        params.put("address", mAddressET.getText().toString());
        params.put("businessCategory", mCategoryET.getText().toString());

        // Status "2" sends the license and photos and keeps status "2"; any other status sends
        // status "1" with the text fields only.
        if ("2".equals(mOfflineReport.getAuditStatus())) {
            params.put("auditStatus", "2");
            params.put("businessLicense", mBusinessLicensePath);
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < mImageList.size(); i++) {
                buffer.append(mImageList.get(i)).append(",");
            }
            // Drops the trailing comma: for the images a and b the buffer holds "a,b," and the
            // request gets "a,b".
            params.put("physicalStorePictures", buffer.substring(0, buffer.length() - 1));
        } else {
            params.put("auditStatus", "1");
        }
        mPresenter.updateOfflineReport(params);

    }

    private void uploadBusinessLicense(String path) {
        mPresenter.uploadBusinessLicense(path);
    }

    private void uploadEnvironmentImages(List<String> paths) {
        mPresenter.uploadEnvironmentImages(paths);
    }

    private void buildReportTypePop() {
        // The arrow points down while the popup is open, and the dismiss listener points it right
        // again.
        mReportTypeIV.setImageResource(R.drawable.icon_mine_to_bottom);
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_view_choose_offline_report_type, null);
        TextView mReportTypeOneTV = contentView.findViewById(R.id.report_type_one);
        mReportTypeOneTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen label's text becomes the report type, so the popup layout's wording
                // is the value that gets submitted.
                mReportTypeTV.setText(mReportTypeOneTV.getText());
                if (mReportTypePop != null && mReportTypePop.isShowing()) {
                    mReportTypePop.dismiss();
                }
            }
        });
        TextView mReportTypeTwoTV = contentView.findViewById(R.id.report_type_two);
        mReportTypeTwoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mReportTypeTV.setText(mReportTypeTwoTV.getText());
                if (mReportTypePop != null && mReportTypePop.isShowing()) {
                    mReportTypePop.dismiss();
                }
            }
        });
        TextView mReportTypeThrTV = contentView.findViewById(R.id.report_type_thr);
        mReportTypeThrTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mReportTypeTV.setText(mReportTypeThrTV.getText());
                if (mReportTypePop != null && mReportTypePop.isShowing()) {
                    mReportTypePop.dismiss();
                }
            }
        });
        TextView mReportTypeForTV = contentView.findViewById(R.id.report_type_for);
        mReportTypeForTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mReportTypeTV.setText(mReportTypeForTV.getText());
                if (mReportTypePop != null && mReportTypePop.isShowing()) {
                    mReportTypePop.dismiss();
                }
            }
        });
        mReportTypePop = new CustomPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mReportTypePop.setFocusable(true);
        mReportTypePop.setBackgroundDrawable(new BitmapDrawable());
        mReportTypePop.setAnimationStyle(R.style.DarkAnimation);
        // The dark overlay is given a fully transparent color, so the page behind is not visibly
        // shaded.
        mReportTypePop.setDarkStyle(-1);
        mReportTypePop.setDarkColor(Color.parseColor("#00000000"));
        mReportTypePop.resetDarkPosition();
        // Anchored under the type row at zero offset, so the list opens directly below it.
        mReportTypePop.showAsDropDown(mReportTypeV, 0, 0);
        mReportTypePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mReportTypeIV.setImageResource(R.drawable.icon_mine_to_right);
            }
        });
    }

    private void buildTimePop() {
        mTimeIV.setImageResource(R.drawable.icon_mine_to_bottom);
        // Dates are written as a four-digit year, then two-digit month and day, joined by hyphens;
        // the same text fills the field and is submitted as openStoreTime.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_view_choose_offline_report_time, null);
        final WheelDatePicker datePicker = contentView.findViewById(R.id.date_picker);
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTimePop != null && mTimePop.isShowing()) {
                    mTimePop.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTimePop != null && mTimePop.isShowing()) {
                    mTimePop.dismiss();
                }
                // The date is taken from the wheel only on confirm; cancel leaves the field
                // unchanged.
                mTimeTV.setText(sdf.format(datePicker.getDate()));
            }
        });
        // Built the same way as the report-type popup, with its own arrow icon swapped while it is
        // open.
        mTimePop = new CustomPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTimePop.setFocusable(true);
        mTimePop.setBackgroundDrawable(new BitmapDrawable());
        mTimePop.setAnimationStyle(R.style.DarkAnimation);
        mTimePop.setDarkStyle(-1);
        mTimePop.setDarkColor(Color.parseColor("#00000000"));
        mTimePop.resetDarkPosition();
        mTimePop.showAsDropDown(mTimeV, 0, 0);
        mTimePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTimeIV.setImageResource(R.drawable.icon_mine_to_right);
            }
        });
    }

    private void fillPage() {
        mReportTypeTV.setText(mOfflineReport.getReportType());
        mScaleET.setText(mOfflineReport.getReportScale());
        mTimeTV.setText(mOfflineReport.getOpenStoreTime());
        mContactET.setText(mOfflineReport.getShopOntacts());
        mAreaTV.setText(mOfflineReport.getCity());
        mAddressET.setText(mOfflineReport.getAddress());
        mCategoryET.setText(mOfflineReport.getBusinessCategory());
        // The license is shown with the add-image placeholder, so a report without a license still
        // shows a tap target.
        mBusinessLicensePath = mOfflineReport.getBusinessLicense();
        Glide.with(this).load(mBusinessLicensePath)
                .apply(RequestOptions.placeholderOf(R.drawable.icon_publish_material_image_add))
                .into(mBusinessLicenseIV);
        if (mOfflineReport.getPhysicalStorePictures() != null) {
            // Splits the stored comma string into separate paths, the reverse of the join in
            // updateOfflineReport; when the value is null the list stays empty.
            String[] images = mOfflineReport.getPhysicalStorePictures().split(",");
            for (int i = 0; i < images.length; i++) {
                mImageList.add(images[i]);
            }
        }

        // Status "1" makes the form read-only and hides the images and submit; "2" locks the text
        // but shows the license and photos; "3" unlocks editing and relabels submit as 修改.
        switch (mOfflineReport.getAuditStatus()) {
            case "1": {
                mScaleET.setEnabled(false);
                mContactET.setEnabled(false);
                mAddressET.setEnabled(false);
                mCategoryET.setEnabled(false);
                mBusinessLicenseTitleV.setVisibility(View.GONE);
                mBusinessLicenseV.setVisibility(View.GONE);
                mEnvironmentImageTitleV.setVisibility(View.GONE);
                mEnvironmentImageRv.setVisibility(View.GONE);
                mAddOfflineReportTV.setVisibility(View.GONE);
                // Sets the adapter's limit to the number of images already loaded.
                mEnvironmentImageAdapter.setMaxChoose(mImageList.size());
            }
            break;
            case "2": {
                mScaleET.setEnabled(false);
                mContactET.setEnabled(false);
                mAddressET.setEnabled(false);
                mCategoryET.setEnabled(false);
                mAddOfflineReportTV.setVisibility(View.GONE);
                mBusinessLicenseTitleV.setVisibility(View.VISIBLE);
                mBusinessLicenseV.setVisibility(View.VISIBLE);
                mEnvironmentImageTitleV.setVisibility(View.VISIBLE);
                mEnvironmentImageRv.setVisibility(View.VISIBLE);
                mEnvironmentImageAdapter.setMaxChoose(mImageList.size());
            }
            break;
            case "3": {
                mScaleET.setEnabled(true);
                mContactET.setEnabled(true);
                mAddressET.setEnabled(true);
                mCategoryET.setEnabled(true);
                mAddOfflineReportTV.setText("修改");
                mAddOfflineReportTV.setVisibility(View.VISIBLE);
                mBusinessLicenseTitleV.setVisibility(View.GONE);
                mBusinessLicenseV.setVisibility(View.GONE);
                mEnvironmentImageTitleV.setVisibility(View.GONE);
                mEnvironmentImageRv.setVisibility(View.VISIBLE);
            }
            break;
        }
        // One refresh after the switch shows the images added above in every status branch.
        mEnvironmentImageAdapter.notifyDataSetChanged();
    }

    /**
     * Callers build the launch extras with this method so the report is stored under the key that
     * initData reads.
     */
    public static Bundle setBundle(OfflineReportMine offlineReport) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_OFFLINE_REPORT, offlineReport);
        return bundle;
    }
}
