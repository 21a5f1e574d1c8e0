/*
 * Declares two void operations, each given its parameters as a string-to-string map.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface IUpdateLoginPasswordPresenter {

    void getCode(Map<String, String> map);

    void updatePassword(Map<String, String> map);
}
