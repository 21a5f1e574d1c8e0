/*
 * Lets the user request after-sale service for one ordered item. initData reads the order id and
 * the item from the launch extras, shows the item, and asks the presenter for refund reasons,
 * which come back as radio buttons. Voucher images come from a gallery picker or are trimmed on a
 * preview screen, and both results update one path list shown in a three-column grid. On submit a
 * reason must be checked, and any images are uploaded first. Their returned ids are joined with
 * commas and sent with the form, and on success an order-list refresh is posted and the screen
 * closes.
 */
package com.evdavio.mall.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.PublishMaterialImageAdapter;
import com.evdavio.mall.bean.OrderGood;
import com.evdavio.mall.constant.EventName;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.IApplyAfterSalePresenter;
import com.evdavio.mall.presenter.impl.ApplyAfterSalePresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.GlideEngine;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IApplyAfterSaleView;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请售后：选择退款原因、填写问题描述、上传凭证后提交
 */
public class ApplyAfterSaleActivity extends BaseActivity implements IApplyAfterSaleView {

    /**
     * The voucher cap is passed to the adapter, and it also sets the picker limit as the number of
     * slots still free.
     */
    private static final int MAX_CHOOSE = 3; //凭证最多张数
    /**
     * These request codes tell onActivityResult whether a result came from the gallery picker or
     * from the preview-and-edit screen.
     */
    private static final int REQUEST_CODE_IMAGE_PICKER = 0x22;
    private static final int REQUEST_CODE_PREVIEW_IMAGE = 0x33;
    /**
     * Extra keys written by setBundle and read back by initData; both sides must use the same
     * strings.
     */
    private static final String EXTRA_ORDER_ID = "extra_order_id";
    private static final String EXTRA_ORDER_GOOD = "extra_order_good";

    private IApplyAfterSalePresenter mPresenter;

    private ImageView mCommodityImageIv;
    private TextView mGoodNameTv;
    private TextView mDetailTv;
    private TextView mPriceTv;
    private TextView mNumberTv;
    private RadioGroup mRefundReasonRg;
    private EditText mProblemDescEt;
    private TextView mProblemLengthTv;
    private RecyclerView mVoucherRv;

    /**
     * 凭证图片的本地路径
     */
    private ArrayList<String> mImageList = new ArrayList<>();
    private PublishMaterialImageAdapter mVoucherImageAdapter;

    /**
     * Both are set from the launch extras in initData, and the screen finishes there if either is
     * missing, so later methods use them without checks.
     */
    private String orderId;
    private OrderGood mOrderGood;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_after_sale);
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("申请售后")
                .builder();
    }

    @Override
    protected void initView() {
        mCommodityImageIv = findViewById(R.id.commodity_image);
        mGoodNameTv = findViewById(R.id.good_name);
        mDetailTv = findViewById(R.id.detail);
        mPriceTv = findViewById(R.id.price);
        mNumberTv = findViewById(R.id.number);
        mRefundReasonRg = findViewById(R.id.refund_reason);
        mProblemDescEt = findViewById(R.id.problem_desc);
        mProblemLengthTv = findViewById(R.id.problem_length);
        mVoucherRv = findViewById(R.id.voucher_recycler_view);

        mProblemDescEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over 500 after every edit; for example, 37
                // characters display as "37/500".
                mProblemLengthTv.setText(s.length() + "/500");
            }
        });

        mVoucherRv.setLayoutManager(new GridLayoutManager(this, 3));
        mVoucherRv.setNestedScrollingEnabled(false);
        // The adapter is built over mImageList, and every later change to that list is followed by
        // notifyDataSetChanged.
        mVoucherImageAdapter = new PublishMaterialImageAdapter(this, mImageList, MAX_CHOOSE);
        mVoucherRv.setAdapter(mVoucherImageAdapter);
        mVoucherImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // A normal cell is a chosen image and opens the preview at that index. The add
                // cell opens the gallery instead.
                if (mVoucherImageAdapter.getItemViewType(position) == PublishMaterialImageAdapter.TYPE_NORMAL) {
                    // 预览/删除已选凭证，返回剩余的图片列表
                    Intent intentPreview = ImagePreviewAndEditActivity.getIntent(ApplyAfterSaleActivity.this, ImagePreviewAndEditActivity.PHOTO_TYPE_STRING, mImageList, position);
                    startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW_IMAGE);
                } else if (mVoucherImageAdapter.getItemViewType(position) == PublishMaterialImageAdapter.TYPE_ADD) {
                    // The picker allows only the slots still free; for example, with 1 image
                    // chosen and a cap of 3, at most 2 more can be picked.
                    PictureSelector.create(ApplyAfterSaleActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(new GlideEngine())
                            .theme(R.style.ImagePickerDefaultStyle)
                            .maxSelectNum(MAX_CHOOSE - mImageList.size())
                            .imageSpanCount(4)
                            .selectionMode(2)
                            .previewImage(true)
                            .isCamera(true)
                            .imageFormat(".png")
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

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting goes through the reason check and the optional upload before the form
                // itself is sent.
                uploadImages();
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString(EXTRA_ORDER_ID);
            mOrderGood = (OrderGood) bundle.getSerializable(EXTRA_ORDER_GOOD);
        }
        // Without an order id or item there is nothing to apply for, so a message is shown and the
        // screen finishes before any view is filled or the presenter is created.
        if (TextUtils.isEmpty(orderId) || mOrderGood == null) {
            showError(null, "参数为传递");
            finish();
            return;
        }

        Glide.with(this).load(mOrderGood.getSkuImg())
                .apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square))
                .into(mCommodityImageIv);
        mGoodNameTv.setText(mOrderGood.getSkuName());
        mDetailTv.setText(mOrderGood.getDetail());
        mPriceTv.setText("￥" + mOrderGood.getSkuUnitPrice());
        mNumberTv.setText("×" + mOrderGood.getSkuNum());

        // The presenter must exist before selectRefundReason, which calls it right away.
        mPresenter = new ApplyAfterSalePresenterImpl(this);
        selectRefundReason();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_PICKER:
                if (resultCode == RESULT_OK && data != null) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia localMedia = selectList.get(i);
                        // A compressed image contributes its compressed file path, and any other
                        // image its original path. New paths are appended after those already
                        // chosen.
                        if (localMedia.isCompressed()) {
                            mImageList.add(localMedia.getCompressPath());
                        } else {
                            mImageList.add(localMedia.getPath());
                        }
                    }
                    mVoucherImageAdapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_CODE_PREVIEW_IMAGE:
                if (resultCode == RESULT_OK && data != null) {
                    // The preview screen returns the images still kept, so the list is replaced
                    // rather than appended; this is how deletions made there reach this screen.
                    mImageList.clear();
                    mImageList.addAll(data.getStringArrayListExtra(ImagePreviewAndEditActivity.EXTRA_SURPLUS_PHOTO));
                    mVoucherImageAdapter.notifyDataSetChanged();
                }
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
    public void showError(String code, String msg) {
        LoadingDialogUtil.showToast(this, code, msg);
    }

    @Override
    public void onGetRefundReasonSuccess(List<String> reasonList) {
        // Old buttons are removed first so a repeated fetch does not duplicate reasons; a null
        // list leaves the group empty.
        mRefundReasonRg.removeAllViews();
        if (reasonList == null) {
            return;
        }
        for (int i = 0; i < reasonList.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            // Each button needs its own id so the RadioGroup can track the checked one and
            // submitAfterSale can look it up by that id.
            radioButton.setId(View.generateViewId());
            radioButton.setText(reasonList.get(i));
            radioButton.setTextColor(getResources().getColor(R.color.text_color_dark));
            radioButton.setTextSize(14);
            mRefundReasonRg.addView(radioButton);
        }
    }

    @Override
    public void onSubmitAfterSaleSuccess() {
        showError(null, "提交成功");
        // 订单状态已改变，通知订单列表刷新
        EventBus.getDefault().post(EventName.REFRESH_ORDER_LIST);
        finish();
    }

    /**
     * 凭证上传完成后提交售后申请
     */
    @Override
    public void onUploadImagesSuccess(List<String> imgFileIds) {
        // Joins the file ids with commas; for example, ids a, b and c become "a,b,c". A null or
        // empty list gives an empty string, which is what the no-image path submits.
        StringBuffer imageStr = new StringBuffer();
        if (imgFileIds != null) {
            for (int i = 0; i < imgFileIds.size(); i++) {
                if (i > 0) imageStr.append(",");
                imageStr.append(imgFileIds.get(i));
            }
        }
        submitAfterSale(imageStr.toString());
    }

    /**
     * 先检查退款原因，有凭证时先上传凭证，没有则直接提交
     */
    private void uploadImages() {
        // -1 is the RadioGroup value for no checked button, so nothing is uploaded or sent until a
        // reason is picked.
        if (mRefundReasonRg.getCheckedRadioButtonId() == -1) {
            showError(null, "请选择退款原因");
            return;
        }
        if (mImageList.size() > 0) {
            // A copy is handed to the upload, so edits to mImageList made during the upload do not
            // change what is sent.
            mPresenter.uploadImages(new ArrayList<>(mImageList));
        } else {
            // With no vouchers the upload is skipped by calling the success callback directly with
            // null, which leads to a submit with an empty images value.
            onUploadImagesSuccess(null);
        }
    }

    private void selectRefundReason() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectRefundReason(params);
    }

    private void submitAfterSale(String images) {
        // uploadImages has already required a checked button, so this lookup finds the reason
        // chosen at submit time.
        RadioButton reasonRb = findViewById(mRefundReasonRg.getCheckedRadioButtonId());
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("orderId", orderId);
        params.put("skuName", mOrderGood.getSkuName());
        params.put("skuSpecs", mOrderGood.getDetail());
        params.put("skuNum", mOrderGood.getSkuNum());
        params.put("refundReason", reasonRb.getText().toString());
        params.put("problem", mProblemDescEt.getText().toString());
        // Empty when no vouchers were attached; otherwise it is the comma-joined list of uploaded
        // file ids.
        params.put("images", images);
        mPresenter.submitAfterSale(params);
    }

    /**
     * @param orderId 订单id
     * @param good    申请售后的商品
     */
    public static Bundle setBundle(String orderId, OrderGood good) {
        // Callers pass this bundle when they start the activity, and initData reads the same two
        // keys back.
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ORDER_ID, orderId);
        bundle.putSerializable(EXTRA_ORDER_GOOD, good);
        return bundle;
    }
}
