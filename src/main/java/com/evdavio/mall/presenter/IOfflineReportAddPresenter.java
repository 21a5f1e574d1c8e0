/*
 * Presenter contract for an offline report: upload a business license image and environment images
 * by path, and create or update the report.
 */
package com.evdavio.mall.presenter;

import java.util.List;
import java.util.Map;

public interface IOfflineReportAddPresenter {
    void uploadBusinessLicense(String imagePath);

    void uploadEnvironmentImages(List<String> data);

    void addOfflineReport(Map<String, String> params);

    void updateOfflineReport(Map<String, String> params);
}
