/*
 * Stands in for the mall server's offline report API (/api/appUserReport/*): the user's reports,
 * adding one (to be reviewed), and changing one: a refused report is corrected and reviewed
 * again, a passed one gets its business licence and shop photos (uploaded files' URLs).
 */
package mallserver;

import java.util.ArrayList;
import java.util.List;

public class ReportApi extends ShopApi {
    /** auditStatus */
    private static final String REVIEWING = "1";
    private static final String PASSED = "2";
    private static final String REFUSED = "3";

    public ReportApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/appUserReport/selectAllReport", this::reports)
                .add("/api/appUserReport/insertReport", "提交成功", this::add)
                .add("/api/appUserReport/updateReport", "修改成功", this::update);
    }

    /** OfflineReportMine, newest first. */
    private Object reports(Request req) throws ApiError {
        Store.User user = store.auth(req);
        List<Store.Report> found = new ArrayList<>();
        for (int i = store.reports.size() - 1; i >= 0; i--) {
            if (store.reports.get(i).userId.equals(user.id)) {
                found.add(store.reports.get(i));
            }
        }
        found.sort((a, b) -> b.createTime.compareTo(a.createTime));
        return list(each(found, r -> map("address", r.address, "auditStatus", r.auditStatus,
                "businessCategory", r.businessCategory, "businessLicense", store.url(r.businessLicense), "city", r.city,
                "createTime", r.createTime, "id", r.id, "openStoreTime", r.openStoreTime,
                "physicalStorePictures", pictures(r.physicalStorePictures), "reportScale", r.reportScale,
                "reportType", r.reportType, "shopOntacts", r.shopOntacts)));
    }

    /** Comma-joined picture paths as URLs. */
    private String pictures(String paths) {
        if (paths == null) {
            return null;
        }
        List<String> urls = new ArrayList<>();
        for (String path : paths.split(",")) {
            urls.add(store.url(path));
        }
        return String.join(",", urls);
    }

    /** Checks and fills the report's fields from req. */
    private void fill(Store.Report r, Request req) throws ApiError {
        String type = req.require("reportType", "请选择报备类型");
        String scale = req.require("reportScale", "请输入门店规模");
        String time = req.require("openStoreTime", "请选择开店时间");
        if (!time.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new ApiError("开店时间格式不正确");
        }
        String contacts = req.require("shopOntacts", "请输入联系人");
        String city = req.require("city", "请选择所在地区");
        String address = req.require("address", "请输入详细地址");
        r.businessCategory = req.require("businessCategory", "请输入经营品类");
        r.reportType = type;
        r.reportScale = scale;
        r.openStoreTime = time;
        r.shopOntacts = contacts;
        r.city = city;
        r.address = address;
    }

    /** Licence and photos, when sent (URLs; the photos comma-joined). */
    private static void fillImages(Store.Report r, Request req) {
        if (!req.text("businessLicense").isEmpty()) {
            r.businessLicense = req.text("businessLicense");
        }
        if (!req.text("physicalStorePictures").isEmpty()) {
            r.physicalStorePictures = req.text("physicalStorePictures");
        }
    }

    private Object add(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.Report r = new Store.Report();
        fill(r, req);
        fillImages(r, req);
        r.id = store.newId();
        r.userId = user.id;
        r.auditStatus = REVIEWING;
        r.createTime = now();
        store.reports.add(r);
        return null;
    }

    /** A refused report is corrected and goes back to review; a passed one takes its licence and photos. */
    private Object update(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String id = req.require("reportId", "报备不存在");
        Store.Report r = null;
        for (Store.Report each : store.reports) {
            if (each.id.equals(id) && each.userId.equals(user.id)) {
                r = each;
            }
        }
        if (r == null) {
            throw new ApiError("报备不存在");
        }
        switch (r.auditStatus) {
            case REFUSED:
                fill(r, req);
                fillImages(r, req);
                r.auditStatus = REVIEWING;
                return null;
            case PASSED:
                req.require("businessLicense", "请选择营业执照");
                req.require("physicalStorePictures", "请选择环境照片");
                fillImages(r, req);
                return null;
            default:
                throw new ApiError("报备审核中，不能修改");
        }
    }
}
