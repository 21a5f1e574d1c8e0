/*
 * Stands in for one area of the mall server's API (login, home, catalogue...): each subclass
 * registers its paths on the Router and answers from the Store. Shared helpers live here.
 */
package mallserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public abstract class Api {
    protected final Store store;

    protected Api(Store store) {
        this.store = store;
    }

    /** Adds this area's paths. */
    public abstract void register(Router router);

    /** A JSON object from key, value, key, value... (null values are left out of the answer). */
    protected static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    /** {"list": [...]}: the shape of every XxxList bean. */
    protected static Map<String, Object> list(List<?> items) {
        return map("list", items);
    }

    protected static <T> List<Object> each(List<T> items, Function<T, Object> shape) {
        List<Object> out = new ArrayList<>();
        for (T item : items) {
            out.add(shape.apply(item));
        }
        return out;
    }

    /** One page: "offset" is the page number from 1, "limit" the page size. */
    protected static <T> List<T> page(List<T> items, Request req) throws ApiError {
        int page = req.intParam("offset", 1);
        int size = req.intParam("limit", 10);
        if (page < 1 || size < 1) {
            throw new ApiError("分页参数错误");
        }
        int from = (int) Math.min((long) (page - 1) * size, items.size());
        int to = Math.min(from + size, items.size());
        return new ArrayList<>(items.subList(from, to));
    }

    /** A product as the list beans read it (HomeRecommend, ClassifyCommodityItem). */
    protected Map<String, Object> productItem(Store.Product p) {
        return map("id", p.id, "image", store.url(p.image), "introduce", p.introduce,
                "memberPrice", p.memberPrice, "proName", p.proName, "retailPrice", p.retailPrice);
    }

    /** yyyy-MM-dd, days from today. */
    protected static String dateAfter(int days) {
        return LocalDate.now().plusDays(days).toString();
    }

    protected static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }
}
