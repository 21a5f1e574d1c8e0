/*
 * Shows a swipeable, full-screen preview of photos passed in an Intent and, when editing is on,
 * lets the user delete them and hands back the photos that remain. A caller builds the Intent with
 * one of the static getIntent overloads, which store the list as either integer or string extras
 * according to the path type. initView reads those extras, inflates one zoomable page per photo
 * and wires a ViewPager whose page changes refresh an "n/total" title. Deleting removes the
 * current entry from both the photo list and the page list, and closePage returns the survivors as
 * the activity result only if the count changed.
 */
package com.evdavio.mall.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.adapter.ImagePreviewAdapter;
import com.evdavio.mall.utils.StatusbarColorUtils;
import com.evdavio.mall.widget.photoview.PhotoView;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class ImagePreviewAndEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys; EXTRA_SURPLUS_PHOTO carries the remaining photos in the result Intent,
     * not the launch Intent.
     */
    public static final String EXTRA_PHOTO_LIST = "extra_photo_list";
    public static final String EXTRA_PHOTO_INDEX = "extra_photo_index";
    public static final String EXTRA_PHOTO_PATH_TYPE = "extra_photo_path_type";
    public static final String EXTRA_SURPLUS_PHOTO = "extra_surplus_photo_index";
    public static final String EXTRA_EDIT = "extra_edit";

    public static final int PHOTO_TYPE_INTEGER = 1; //图片以资源id形式传入
    public static final int PHOTO_TYPE_STRING = 2; //图片以字符串形式传入

    ImageView deleteImage;
    View mToolbarContent;
    TextView mTitleText;
    ViewPager mImageViewPager;
    /**
     * One inflated page per entry of mPhotoList, kept at the same indexes so a delete can remove
     * the same position from both.
     */
    private List<View> mViewsList = new ArrayList<>();
    private ImagePreviewAdapter mImagePreviewAdapter;
    private ArrayList mPhotoList;
    private ArrayList mSurplusPhotoList = new ArrayList();
    /**
     * Photo count at launch; closePage compares against it to tell whether anything was deleted.
     */
    private int mPhotoListSize;
    private int mIndex;
    private boolean isEdit = true;

    private static int mPhotoPathType;


    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_preview_edit);
        // Passing false asks the status bar to use light icons, which suits the preview's
        // backdrop.
        StatusbarColorUtils.setStatusBarDarkIcon(ImagePreviewAndEditActivity.this, false);
    }

    @Override
    protected void initView() {
        deleteImage = (ImageView) findViewById(R.id.delete_image);
        mToolbarContent = findViewById(R.id.toolbar_content);
        mTitleText = (TextView) findViewById(R.id.title_text);
        mImageViewPager = (ViewPager) findViewById(R.id.image_view_pager);
        findViewById(R.id.back_icon).setOnClickListener(this);
        findViewById(R.id.delete_image).setOnClickListener(this);



        // Must run before the loop below, which reads mPhotoList.
        getIntentData();

        for (int i = 0; i < mPhotoList.size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_image_preview, mImageViewPager, false);
            PhotoView photoView = inflate.findViewById(R.id.item_image);
            // 每次加载都使用新的签名，避免读取缓存
            Glide.with(ImagePreviewAndEditActivity.this).load(mPhotoList.get(i))
                    .apply(RequestOptions.signatureOf(new Key() {
                        @Override
                        public void updateDiskCacheKey(MessageDigest messageDigest) {
                            // CHARSET here resolves to Glide's Key.CHARSET; because the digest
                            // input is the current millisecond time, the disk-cache key differs on
                            // each load.
                            messageDigest.update(String.valueOf(System.currentTimeMillis()).getBytes(CHARSET));
                        }
                    }))
                    .into(photoView);
            // Turns on the zoom handling of this PhotoView.
            photoView.enable();
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on any photo flips the toolbar between shown and hidden, playing the
                    // eject animation when hiding and the inject animation when showing.
                    if (mToolbarContent.getVisibility() == View.VISIBLE) {
                        // 关闭标题栏动画
                        mToolbarContent.setVisibility(View.GONE);
                        mToolbarContent.setAnimation(AnimationUtils.loadAnimation(ImagePreviewAndEditActivity.this, R.anim.image_preview_toolbar_eject_anim));
                    } else {
                        // 显示标题栏动画
                        mToolbarContent.setVisibility(View.VISIBLE);
                        mToolbarContent.setAnimation(AnimationUtils.loadAnimation(ImagePreviewAndEditActivity.this, R.anim.image_preview_toolbar_inject_anim));
                    }
                }
            });
            mViewsList.add(inflate);
        }

        mImagePreviewAdapter = new ImagePreviewAdapter(mViewsList);
        mImageViewPager.setAdapter(mImagePreviewAdapter);
        // Opens on the photo chosen by the caller, e.g. index 2 shows the third page first.
        mImageViewPager.setCurrentItem(mIndex);
        mImageViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes; without this the title would only change
                // on delete.
                changeTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // isEdit defaults to true, so launches from the overload without an isEdit argument still
        // show the delete button.
        if (isEdit) {
            deleteImage.setVisibility(View.VISIBLE);
        }else {
            deleteImage.setVisibility(View.GONE);
        }
        changeTitle();
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                closePage();
                break;
            case R.id.delete_image:
                // The photo and its page are removed at the same current index so the two lists
                // stay aligned, e.g. deleting page 1 of [a, b, c] leaves [a, c] and two pages.
                mPhotoList.remove(mImageViewPager.getCurrentItem());
                mViewsList.remove(mImageViewPager.getCurrentItem());
                mImagePreviewAdapter.notifyDataSetChanged();
                changeTitle();
                // Once the last photo is deleted there is nothing left to show, so the page closes
                // and reports the now-empty list.
                if (mPhotoList.size()==0){
                    closePage();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through closePage so deletions are reported the same way as the back
        // icon.
        closePage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void closePage() {
        // Only deletion shrinks mPhotoList, so a changed size means at least one removal, e.g.
        // launching with 5 and deleting 2 gives 3 != 5 and returns the 3 left; with no change no
        // result is set and the caller receives the default RESULT_CANCELED.
        if (mPhotoList.size() != mPhotoListSize) {
            for (int i = 0; i < mPhotoList.size(); i++) {
                mSurplusPhotoList.add(mPhotoList.get(i));
            }
            Intent intent = new Intent();
            // The result uses the same extra method as the launch Intent so the caller can read
            // the list back with the matching getter, and the type is echoed for that choice.
            int photoPathType = getIntent().getIntExtra(EXTRA_PHOTO_PATH_TYPE, 0);
            if (photoPathType == PHOTO_TYPE_INTEGER) {
                intent.putIntegerArrayListExtra(EXTRA_SURPLUS_PHOTO, mSurplusPhotoList);
            } else if (photoPathType == PHOTO_TYPE_STRING) {
                intent.putStringArrayListExtra(EXTRA_SURPLUS_PHOTO, mSurplusPhotoList);
            }
            intent.putExtra(EXTRA_PHOTO_PATH_TYPE, photoPathType);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }


    private void changeTitle() {
        // ViewPager positions are zero-based, so the first page of three reads "1/3".
        mTitleText.setText((mImageViewPager.getCurrentItem() + 1) + "/" + mPhotoList.size());
    }

    /**
     * @param photoPathType 图片数据类型
     * @param photoList     图片集合
     * @param index         第一张图片索引
     */
    public static Intent getIntent(Context context, int photoPathType, ArrayList photoList, int index) {
        Intent intent = new Intent(context, ImagePreviewAndEditActivity.class);
        // The path type picks which typed list extra is used; only PHOTO_TYPE_INTEGER and
        // PHOTO_TYPE_STRING put a list at all.
        intent.putExtra(EXTRA_PHOTO_PATH_TYPE, photoPathType);
        // Kept in a static field; it holds whatever the last getIntent call set, not the value
        // in this activity's own intent.
        mPhotoPathType = photoPathType;
        if (mPhotoPathType == PHOTO_TYPE_INTEGER) {
            intent.putIntegerArrayListExtra(EXTRA_PHOTO_LIST, photoList);
        } else if (mPhotoPathType == PHOTO_TYPE_STRING) {
            intent.putStringArrayListExtra(EXTRA_PHOTO_LIST, photoList);
        }
        intent.putExtra(EXTRA_PHOTO_INDEX, index);
        return intent;
    }


    /**
     * Same as the overload above but also records whether deleting is allowed.
     */
    public static Intent getIntent(Context context, int photoPathType, ArrayList photoList, int index, boolean isEdit) {
        Intent intent = new Intent(context, ImagePreviewAndEditActivity.class);
        intent.putExtra(EXTRA_PHOTO_PATH_TYPE, photoPathType);
        mPhotoPathType = photoPathType;
        if (mPhotoPathType == PHOTO_TYPE_INTEGER) {
            intent.putIntegerArrayListExtra(EXTRA_PHOTO_LIST, photoList);
        } else if (mPhotoPathType == PHOTO_TYPE_STRING) {
            intent.putStringArrayListExtra(EXTRA_PHOTO_LIST, photoList);
        }
        intent.putExtra(EXTRA_PHOTO_INDEX, index);
        intent.putExtra(EXTRA_EDIT, isEdit);
        return intent;
    }

    private void getIntentData() {
        Intent intent = getIntent();
        int photoPathType = intent.getIntExtra(EXTRA_PHOTO_PATH_TYPE, 0);
        // The type must be PHOTO_TYPE_INTEGER or PHOTO_TYPE_STRING for mPhotoList to be set before
        // its size is read below.
        if (photoPathType == PHOTO_TYPE_INTEGER) {
            mPhotoList = intent.getIntegerArrayListExtra(EXTRA_PHOTO_LIST);
        } else if (photoPathType == PHOTO_TYPE_STRING) {
            mPhotoList = intent.getStringArrayListExtra(EXTRA_PHOTO_LIST);
        }
        mPhotoListSize = mPhotoList.size();
        // Missing index or edit flag fall back to the first photo and editing enabled.
        mIndex = intent.getIntExtra(EXTRA_PHOTO_INDEX, 0);
        isEdit = intent.getBooleanExtra(EXTRA_EDIT, true);
    }
}
