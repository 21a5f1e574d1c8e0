/*
 * Lets the user create or edit a material entry for one commodity: a text description plus up to
 * nine images in a three-column grid. The extras built by setBundle decide the mode, because a
 * passed CommodityMaterial pre-fills the form and switches the title, the menu text and the final
 * request to update. The image list mixes entries containing "http" with local paths from the
 * picker. On submit only the local paths are uploaded through the presenter, and its callback
 * joins both kinds into one comma-separated string for the publish or update request.
 */
package com.evdavio.mall.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.PublishMaterialImageAdapter;
import com.evdavio.mall.bean.CommodityMaterial;
import com.evdavio.mall.iface.OnItemClickListener;
import com.evdavio.mall.presenter.IPublishMaterialPresenter;
import com.evdavio.mall.presenter.impl.PublishMaterialPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.GlideEngine;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IPublishMaterialView;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PublishMaterialActivity extends BaseActivity implements IPublishMaterialView {
    /**
     * Upper bound on images; it is given to the adapter and also caps how many more the picker may
     * select.
     */
    private static final int MAX_CHOOSE = 9;
    private String mCommodityId;
    private IPublishMaterialPresenter mPresenter;
    private static final int REQUEST_CODE_IMAGE_PICKER = 0x22;
    private static final int REQUEST_CODE_PREVIEW_IMAGE = 0x33;
    private static final String EXTRA_COMMODITY_ID = "extra_commodity_id";
    private static final String EXTRA_COMMODITY_MATERIAL = "extra_commodity_material";
    /**
     * Holds every image of the form, remote and local alike, in display order; the adapter is
     * given this list and each change to it is followed by notifyDataSetChanged.
     */
    public ArrayList<String> mImageList = new ArrayList<>();

    @BindView(R.id.material_desc)
    EditText mMaterialDescEt;
    @BindView(R.id.material_image_recycler_view)
    RecyclerView mMaterialImageRv;

    private PublishMaterialImageAdapter mMaterialImageAdapter;
    private CommodityMaterial mCommodityMaterial;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_material);
    }

    @Override
    protected void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mMaterialImageRv.setLayoutManager(gridLayoutManager);
        mMaterialImageAdapter = new PublishMaterialImageAdapter(this, mImageList, MAX_CHOOSE);
        mMaterialImageRv.setAdapter(mMaterialImageAdapter);
        mMaterialImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The adapter's view type picks the action: one type opens the preview-and-edit
                // screen at the tapped position, the other opens the gallery picker.
                if (mMaterialImageAdapter.getItemViewType(position) == 1) {
                    // The preview screen gets the whole list, and its result replaces mImageList
                    // in onActivityResult.
                    Intent intentPreview = ImagePreviewAndEditActivity.getIntent(PublishMaterialActivity.this, ImagePreviewAndEditActivity.PHOTO_TYPE_STRING, mImageList, position);
                    startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW_IMAGE);
                } else if (mMaterialImageAdapter.getItemViewType(position) == 2) {
                    // Only the remaining slots may be picked: with 4 images already listed,
                    // maxSelectNum gets 9 - 4 = 5.
                    PictureSelector.create(PublishMaterialActivity.this)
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
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCommodityId = bundle.getString(EXTRA_COMMODITY_ID);
            mCommodityMaterial = (CommodityMaterial) bundle.getSerializable(EXTRA_COMMODITY_MATERIAL);
        }
        // Without a commodity id there is nothing to attach the material to, so the screen closes
        // before the presenter is created.
        if (TextUtils.isEmpty(mCommodityId)) {
            finish();
            return;
        }
        if (mCommodityMaterial != null) {
            mMaterialDescEt.setText(mCommodityMaterial.getDetail());
            // The stored image string is comma-separated, so splitting it gives one grid entry per
            // image.
            mImageList.addAll(Arrays.asList(mCommodityMaterial.getImages().split(",")));
        }
        mPresenter = new PublishMaterialPresenterImpl(this);
    }

    @Override
    protected void initTitle() {
        // Title and menu text depend on mCommodityMaterial having been read from the extras; the
        // menu starts the submit chain in uploadImages.
        new NavigationBar.Builder(this)
                .setTitle(mCommodityMaterial == null ? "发布素材" : "修改素材")
                .setMenuText(mCommodityMaterial == null ? "发布" : "修改")
                .setMenuClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        uploadImages();
                    }
                })
                .builder();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_PICKER:
                // Picked files are appended after the existing entries, preferring the compressed
                // copy's path when the picker made one.
                if (resultCode == RESULT_OK && data != null) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia localMedia = selectList.get(i);
                        if (localMedia.isCompressed()) {
                            mImageList.add(localMedia.getCompressPath());
                        } else {
                            mImageList.add(localMedia.getPath());
                        }
                    }
                    mMaterialImageAdapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_CODE_PREVIEW_IMAGE:
                // The returned string list replaces the current contents entirely instead of being
                // merged with them.
                if (resultCode == RESULT_OK && data != null) {
                    mImageList.clear();
                    mImageList.addAll(data.getStringArrayListExtra("extra_surplus_photo_index"));
                    mMaterialImageAdapter.notifyDataSetChanged();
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
    public void showError(String code, String massage) {
        LoadingDialogUtil.showToast(PublishMaterialActivity.this, code, massage);
    }

    @Override
    public void onUploadImagesSuccess(List<String> images) {
        StringBuffer imageStr = new StringBuffer();
        for (int i = 0; i < mImageList.size(); i++) {
            if (mImageList.get(i).contains("http")) {
                imageStr.append(mImageList.get(i)).append(",");
            }
        }
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                imageStr.append(images.get(i)).append(",");
            }
        }

        // A passed-in material means edit mode, so the joined string goes to the update request.
        if (mCommodityMaterial == null) {
            publishMaterial(imageStr.substring(0, imageStr.length() - 1));
        } else {
            updateMaterial(imageStr.substring(0, imageStr.length() - 1));

        }


    }

    @Override
    public void onPublishMaterialSuccess() {
        // Notifies EventBus subscribers of this string before the screen closes; the toast wording
        // follows edit or publish mode.
        EventBus.getDefault().post("refresh_commodity_material");
        if(mCommodityMaterial!=null){
            showError(null, "修改成功");
        }else {
            showError(null, "发布成功");

        }
        finish();
    }

    /**
     * An empty description or an empty list stops here with a toast. Otherwise entries without
     * "http" are collected for upload, while the others are left for onUploadImagesSuccess to
     * reuse.
     */
    private void uploadImages() {
        if (TextUtils.isEmpty(mMaterialDescEt.getText())) {
            showError(null, "请输入描述");
            return;
        }
        if (mImageList.size() == 0) {
            showError(null, "请选择图片");
            return;
        }
        ArrayList<String> imageList = new ArrayList<>();
        for (int i = 0; i < mImageList.size(); i++) {
            if (!mImageList.get(i).contains("http")) {
                imageList.add(mImageList.get(i));
            }
        }
        if (imageList.size() > 0) {
            mPresenter.uploadImages(imageList);
        } else {
            onUploadImagesSuccess(null);
        }
    }

    /**
     * Create request: user id and token from preferences, the current description, the joined
     * image string, the commodity id and a fixed material type of "1".
     */
    private void publishMaterial(String images) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SPreferencesUtil.getInstance().getUid());
        map.put("token", SPreferencesUtil.getInstance().getToken());
        map.put("sourceMaterialDetail", mMaterialDescEt.getText().toString());
        map.put("sourceMaterialImgs", images);
        map.put("productId", mCommodityId);
        map.put("sourceMaterialType", "1");
        mPresenter.publishMaterial(map);
    }

    /**
     * Same fields as publishMaterial plus the id of the edited material, so mCommodityMaterial
     * must be non-null, which onUploadImagesSuccess checks before calling.
     */
    public void updateMaterial(String images) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SPreferencesUtil.getInstance().getUid());
        map.put("token", SPreferencesUtil.getInstance().getToken());
        map.put("sourceMaterialImgs", images);
        map.put("sourceMaterialDetail", mMaterialDescEt.getText().toString());
        map.put("productId", mCommodityId);
        map.put("id", mCommodityMaterial.getId());
        map.put("sourceMaterialType", "1");
        mPresenter.updateMaterial(map);
    }

    /**
     * Extras for publish mode: with no material stored, initData leaves mCommodityMaterial null.
     */
    public static Bundle setBundle(String commodityId) {
        return setBundle(commodityId, null);
    }

    /**
     * Extras read back by initData; a non-null material switches the screen to edit mode.
     */
    public static Bundle setBundle(String commodityId, CommodityMaterial commodityMaterial) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_COMMODITY_ID, commodityId);
        bundle.putSerializable(EXTRA_COMMODITY_MATERIAL, commodityMaterial);
        return bundle;
    }
}
