/*
 * Declares two map-driven void operations, plus uploadUserAvatar, which takes an image path string
 * instead.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IUserinfoPresenter {

    void selectUserinfo(Map<String, String> map);

    void updateUserinfo(Map<String, String> map);

    void uploadUserAvatar(String imagePath);
}
