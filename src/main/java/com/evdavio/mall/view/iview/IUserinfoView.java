/*
 * Callbacks that deliver a UserDetail and report profile-update or avatar-upload success, the
 * latter with a file path.
 */
package com.evdavio.mall.view.iview;

import com.evdavio.mall.bean.UserDetail;

public interface IUserinfoView extends IBaseView {
    void onGetUserDetailSuccess(UserDetail userDetail);

    void onUpdateUserinfoSuccess();

    void onUploadAvatarSuccess(String filePath);
}
