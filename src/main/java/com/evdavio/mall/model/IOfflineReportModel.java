/*
 * Declares five offline report operations; the two uploads take path strings instead of a
 * parameter map, and every method returns nothing and reports through an OkGo callback.
 */
package com.evdavio.mall.model;

import com.lzy.okgo.callback.AbsCallback;

import java.util.List;
import java.util.Map;

public interface IOfflineReportModel {

    void selectOfflineReportMine(Map<String, String> requestParams, AbsCallback callback);

    void uploadEnvironmentImages(List<String> imagePaths, AbsCallback callback);

    /**
     * This method takes one string, while the method above takes a list.
     */
    void uploadBusinessLicense(String imagePath, AbsCallback callback);

    void addOfflineReport(Map<String, String> requestParams, AbsCallback callback);

    void updateOfflineReport(Map<String, String> requestParams, AbsCallback callback);
}
