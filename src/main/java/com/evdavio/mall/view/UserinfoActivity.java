/*
 * Profile screen that loads the current user's details through the presenter and lets the user
 * change the avatar, nickname and region. Each change is sent back as a full profile update. The
 * picker screens return through onActivityResult, which updates the cached UserDetail and the Area
 * fields before calling updateUserinfo. A successful update posts "refresh_userinfo" on EventBus
 * and reloads the details. A successful upload stores the new head path and triggers another
 * update. The activity registers with EventBus in initData, unregisters in onDestroy, and reloads
 * when the "agent_apply_pass" string event arrives.
 */
package com.evdavio.mall.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.BaseActivity;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.Area;
import com.evdavio.mall.bean.UserDetail;
import com.evdavio.mall.presenter.IUserinfoPresenter;
import com.evdavio.mall.presenter.impl.UserinfoPresenterImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.evdavio.mall.utils.GlideEngine;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.view.iview.IUserinfoView;
import com.evdavio.mall.widget.navigation.NavigationBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserinfoActivity extends BaseActivity implements View.OnClickListener, IUserinfoView {

    /**
     * Request codes for the three picker screens. onActivityResult matches each one together with
     * RESULT_OK and non-null data.
     */
    private static final int REQUEST_CODE_NICKNAME = 51;

    private static final int REQUEST_CODE_CHOOSE_PROVINCE = 17;

    private static final int REQUEST_CODE_IMAGE_PICKER = 34;

    private ImageView mUserAvatarIv;

    @BindView(R.id.nickname)
    TextView mNicknameTv;

    private TextView mUserIdTv;

    private TextView mAgentLevelTv;

    private TextView mAreaTv;

    /**
     * Region parts. They are given server ids after each load, replaced by picker results, and
     * sent as province, city and region.
     */
    private Area mProvince;
    private Area mCity;
    private Area mArea;

    /**
     * Last loaded profile. It is null until the first load succeeds and is changed locally before
     * updates are sent.
     */
    private UserDetail mUserDetail;

    private IUserinfoPresenter mPresenter;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_userinfo);
    }

    @Override
    protected void initView() {
        // These views are looked up by hand, while the nickname label and row are bound through
        // ButterKnife.
        mUserAvatarIv = (ImageView) viewById(R.id.user_avatar);
        mUserIdTv = (TextView) viewById(R.id.user_id);
        mAgentLevelTv = (TextView) viewById(R.id.agent_level);
        mAreaTv = (TextView) viewById(R.id.area);

        mUserAvatarIv.setOnClickListener(this);
        // The avatar image, avatar row, area row and certificate row share onClick; nickname_view
        // reaches it through the binding.
        findViewById(R.id.avatar_view).setOnClickListener(this);
        findViewById(R.id.choose_area).setOnClickListener(this);
        findViewById(R.id.mine_certificate).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Registers for sticky events, so an event posted with postSticky before this screen opened
        // is still delivered here.
        mPresenter = new UserinfoPresenterImpl(this);

        EventBus.getDefault().register(this);

        // Loads the profile right away; the result arrives in onGetUserDetailSuccess.
        selectUserinfo();
    }

    @Override
    protected void initTitle() {
        new NavigationBar.Builder(this)
                .setTitle("我的资料")
                .builder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CHOOSE_PROVINCE && resultCode == RESULT_OK && data != null) {
            mProvince = (Area) data.getSerializableExtra("EXTRA_PROVINCE");
            mCity = (Area) data.getSerializableExtra("EXTRA_CITY");
            mArea = (Area) data.getSerializableExtra("EXTRA_AREA");
            // Joins the non-null names with no separator; for example, province A, city B and no
            // area give "AB".
            StringBuffer address = new StringBuffer();
            if (mProvince != null) {
                address.append(mProvince.getName());
            }
            if (mCity != null) {
                address.append(mCity.getName());
            }
            if (mArea != null) {
                address.append(mArea.getName());
            }
            mAreaTv.setText(address);
            // Sends the new region ids at once. Head and name are read from mUserDetail, so this
            // relies on a profile already having loaded.
            updateUserinfo();
        } else if (requestCode == REQUEST_CODE_IMAGE_PICKER && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Selection mode is single, so only the first entry is used; an empty result does
            // nothing.
            if (selectList != null && selectList.size() > 0) {
                LocalMedia media = selectList.get(0);
                String avatarPath;
                // Uses the compressed file when there is one, which the picker makes because it is
                // opened with compress(true), and otherwise the original path.
                if (media.isCompressed()) {
                    avatarPath = media.getCompressPath();
                }else {
                    avatarPath = media.getPath();
                }

                // Shows the local file at once; the server's copy is recorded only after the
                // upload succeeds.
                Glide.with(this).load(avatarPath)
                        .apply(RequestOptions.placeholderOf(R.drawable.icon_default_avatar))
                        .into(mUserAvatarIv);
                uploadUserAvatar(avatarPath);
            }
        } else if (requestCode == REQUEST_CODE_NICKNAME && resultCode == RESULT_OK && data != null) {
            String nickname = data.getStringExtra("extra_nickname");
            // Ignored until the profile has loaded. Otherwise the label and the cached name change
            // together, so updateUserinfo sends the new name.
            if (mUserDetail != null && !nickname.equals(mNicknameTv.getText())) {
                mNicknameTv.setText(nickname);
                mUserDetail.setName(nickname);
                updateUserinfo();
            }
        }
    }

    @OnClick(R.id.nickname_view)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar_view:
                // Opens a single-image gallery with camera, square crop and compression; the
                // chosen file returns to onActivityResult under REQUEST_CODE_IMAGE_PICKER.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(new GlideEngine())
                        .theme(R.style.ImagePickerDefaultStyle)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(true)
                        .imageFormat(".png")
                        .isZoomAnim(true)
                        .enableCrop(true)
                        .compress(true)
                        .hideBottomControls(true)
                        .isGif(true)
                        .previewEggs(true)
                        .cropCompressQuality(50)
                        .minimumCompressSize(100)
                        .synOrAsy(true)
                        .rotateEnabled(false)
                        .isDragFrame(true)
                        .withAspectRatio(1, 1)
                        .forResult(REQUEST_CODE_IMAGE_PICKER);
                break;
            case R.id.user_avatar:
                if (mUserDetail == null || TextUtils.isEmpty(mUserDetail.getHead())) {
                    return;
                }
                break;
            case R.id.nickname_view:
                // Passes the current label as the starting text; the edited name comes back as
                // extra_nickname.
                startActivity(NicknameEditActivity.class, NicknameEditActivity.setBundle(mNicknameTv.getText().toString()), REQUEST_CODE_NICKNAME);
                break;
            case R.id.choose_area:
                startActivity(ChooseProvinceActivity.class, REQUEST_CODE_CHOOSE_PROVINCE);
                break;
            case R.id.mine_certificate:
                // Does nothing until the profile has loaded. An empty certificate shows a toast
                // instead of opening the viewer.
                if (mUserDetail == null) {
                    break;
                }
                if (TextUtils.isEmpty(mUserDetail.getCertificate())) {
                    showError(null, "未获得证书");
                } else {
                    startActivity(MineCertificateActivity.class, MineCertificateActivity.setBundle(mUserDetail.getCertificate()));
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
    public void showError(String title, String message) {
        LoadingDialogUtil.showToast(this, title, message);
    }

    @Override
    public void onGetUserDetailSuccess(UserDetail userDetail) {
        mUserDetail = userDetail;

        // Saves the name and avatar to SPreferencesUtil before the views are filled.
        SPreferencesUtil.getInstance().setName(mUserDetail.getName());
        SPreferencesUtil.getInstance().setAvatar(mUserDetail.getHead());

        Glide.with(UserinfoActivity.this).load(mUserDetail.getHead())
                .apply(RequestOptions.placeholderOf(R.drawable.icon_default_avatar))
                .into(mUserAvatarIv);
        mNicknameTv.setText(mUserDetail.getName());
        mUserIdTv.setText(mUserDetail.getId());
        mAgentLevelTv.setText(mUserDetail.getLevelName());
        // The Area objects are reused and only their ids are overwritten with the server values,
        // so a name from an earlier pick stays while its id resets. After any load, all three
        // objects are non-null.
        if (mProvince == null) {
            mProvince = new Area();
        }
        mProvince.setId(mUserDetail.getProvince());
        if (mCity == null) {
            mCity = new Area();
        }
        mCity.setId(mUserDetail.getCity());
        if (mArea == null) {
            mArea = new Area();
        }
        mArea.setId(mUserDetail.getRegion());

        // Without a server address, the field shows a hint prompting a choice instead of text.
        if (!TextUtils.isEmpty(mUserDetail.getAllAddress())) {
            mAreaTv.setText(mUserDetail.getAllAddress());
        } else {
            mAreaTv.setHint("请选择");
        }
    }

    @Override
    public void onUpdateUserinfoSuccess() {
        // Posted non-sticky as a String, so this activity's own Event method also receives it and
        // ignores it.
        EventBus.getDefault().post("refresh_userinfo");

        selectUserinfo();
    }

    @Override
    public void onUploadAvatarSuccess(String avatarPath) {
        showError(null, "头像上传成功");

        // Records the returned path as the head and saves the whole profile; that save's success
        // then reloads the screen.
        mUserDetail.setHead(avatarPath);
        updateUserinfo();
    }

    private void selectUserinfo() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        mPresenter.selectUserinfo(params);
    }

    private void updateUserinfo() {
        Map<String, String> params = new HashMap<>();
        // Sends every editable field, not just the changed one: head and name from mUserDetail,
        // plus each region id whose Area object exists. A null id is still put into the map.
        params.put("id", SPreferencesUtil.getInstance().getUid());
        params.put("token", SPreferencesUtil.getInstance().getToken());
        params.put("head", mUserDetail.getHead());
        params.put("name", mUserDetail.getName());
        if (mProvince != null) {
            params.put("province", mProvince.getId());
        }
        if (mCity != null) {
            params.put("city", mCity.getId());
        }
        if (mArea != null) {
            params.put("region", mArea.getId());
        }
        mPresenter.updateUserinfo(params);
    }

    /**
     * Sticky and delivered on the main thread, so it can call the presenter and update views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void Event(String msg) {
        int i = -1;
        // Two-step dispatch: the hash case narrows the match and equals confirms it. Only
        // "agent_apply_pass" sets i to 0 and reloads the profile; any other string keeps i at -1
        // and is ignored.
        switch (msg.hashCode()) {
            case -83231812:
                if (msg.equals("agent_apply_pass")) {
                    i = 0;
                    break;
                }
                break;
        }

        switch (i) {
            case 0:
                selectUserinfo();
                break;
        }
    }

    private void uploadUserAvatar(String filePath) {
        // The upload result arrives in onUploadAvatarSuccess.
        mPresenter.uploadUserAvatar(filePath);
    }
}
