/*
 * Declares one void operation taking a string-to-string parameter map.
 */
package com.evdavio.mall.presenter;

import java.util.Map;

public interface ISupervisorPresenter {

    void selectSupervisor(Map<String, String> map);
}
