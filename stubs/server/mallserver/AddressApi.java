/*
 * Stands in for the mall server's delivery address API: the areas (provinces, their cities, the
 * cities' districts), the user's addresses (default first, paged), adding, editing and deleting
 * one; one default address a user.
 */
package mallserver;

import java.util.ArrayList;
import java.util.List;

public class AddressApi extends ShopApi {

    public AddressApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/apiHome/doGetArea", this::areas)
                .add("/api/apiHome/doGetReceivingList", this::addresses)
                .add("/api/apiHome/insertReceiving", "添加成功", this::add)
                .add("/api/apiHome/updateReceiving", "修改成功", this::update)
                .add("/api/apiHome/deleteReceiving", "删除成功", this::delete);
    }

    /** Area{id, name}: the children of parentId (the provinces when none is sent). */
    private Object areas(Request req) throws ApiError {
        store.auth(req);
        String parentId = req.text("parentId").isEmpty() ? "0" : req.text("parentId");
        List<Object> items = new ArrayList<>();
        for (Store.Area a : store.areas) {
            if (parentId.equals(a.parentId)) {
                items.add(map("id", a.id, "name", a.name));
            }
        }
        return list(items);
    }

    /** DeliveryAddress: the default first, then the newest. */
    private Object addresses(Request req) throws ApiError {
        Store.User user = store.auth(req);
        List<Store.Address> found = new ArrayList<>();
        for (int i = store.addresses.size() - 1; i >= 0; i--) {
            Store.Address a = store.addresses.get(i);
            if (a.userId.equals(user.id)) {
                found.add(a);
            }
        }
        found.sort((a, b) -> b.isDefault.compareTo(a.isDefault));
        return list(each(page(found, req), a -> map("address", a.address, "allAddress", fullAddress(a), "city", a.city,
                "id", a.id, "isDefault", a.isDefault, "name", a.name, "phone", a.phone, "province", a.province,
                "region", a.region)));
    }

    /** Checks and fills name, phone, province → city → region (area ids), address, isDefault. */
    private void fill(Store.Address a, Request req) throws ApiError {
        String name = req.require("name", "请输入收货人姓名");
        String phone = req.require("phone", "请输入手机号");
        if (!isPhone(phone)) {
            throw new ApiError("手机号格式不正确");
        }
        Store.Area province = store.area(req.text("province"));
        Store.Area city = store.area(req.text("city"));
        Store.Area region = store.area(req.text("region"));
        if (province == null || city == null || region == null || !"0".equals(province.parentId)
                || !province.id.equals(city.parentId) || !city.id.equals(region.parentId)) {
            throw new ApiError("请选择所在地区");
        }
        a.address = req.require("address", "请输入详细地址");
        a.name = name;
        a.phone = phone;
        a.province = province.id;
        a.city = city.id;
        a.region = region.id;
        a.isDefault = "1".equals(req.text("isDefault")) ? "1" : "0";
    }

    /** Keeps one default: a new default takes it from the others; the first address is the default. */
    private void keepOneDefault(Store.User user, Store.Address changed) {
        Store.Address first = null;
        boolean any = false;
        for (Store.Address a : store.addresses) {
            if (!a.userId.equals(user.id)) {
                continue;
            }
            if (changed != null && a != changed && "1".equals(changed.isDefault)) {
                a.isDefault = "0";
            }
            first = first == null ? a : first;
            any |= "1".equals(a.isDefault);
        }
        if (!any && first != null) {
            first.isDefault = "1";
        }
    }

    private Object add(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.Address a = new Store.Address();
        fill(a, req);
        a.id = store.newId();
        a.userId = user.id;
        store.addresses.add(a);
        keepOneDefault(user, a);
        return null;
    }

    private Object update(Request req) throws ApiError {
        Store.User user = store.auth(req);
        Store.Address a = address(user, req.require("id", "收货地址不存在"));
        fill(a, req);
        keepOneDefault(user, a);
        return null;
    }

    private Object delete(Request req) throws ApiError {
        Store.User user = store.auth(req);
        store.addresses.remove(address(user, req.require("id", "收货地址不存在")));
        keepOneDefault(user, null);
        return null;
    }
}
