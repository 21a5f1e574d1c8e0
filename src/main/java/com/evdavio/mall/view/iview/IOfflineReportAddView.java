/*
 * Callbacks for environment image uploads, a business licence upload, and a report add or update.
 */
package com.evdavio.mall.view.iview;

import java.util.List;

public interface IOfflineReportAddView extends IBaseView {
    /**
     * Environment uploads return a list of ids.
     */
    void onUploadEnvironmentImageSuccess(List<String> imgFileIds);

    /**
     * The licence upload returns a single id.
     */
    void onUploadBusinessLicenseSuccess(String imgFileId);

    void onAddOfflineReportSuccess();

    void onUpdateOfflineReportSuccess();
}
