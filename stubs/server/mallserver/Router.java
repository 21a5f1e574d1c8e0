/*
 * Stands in for the routing of the mall server (both hosts), WeChat's API and Alipay's card check:
 * requests are matched by their PATH only (repeated slashes count as one), one handler a path.
 */
package mallserver;

import java.util.HashMap;
import java.util.Map;

public class Router {
    /** One endpoint: returns the envelope's data (or a Reply for a body of its own). */
    public interface Handler {
        Object handle(Request req) throws ApiError;
    }

    private final Map<String, Handler> mRoutes = new HashMap<>();
    private final Map<String, Handler> mPrefixes = new HashMap<>();

    /** Registers a path, answered with msg on success. */
    public Router add(String path, String msg, Handler handler) {
        mRoutes.put(normalize(path), req -> {
            Object data = handler.handle(req);
            return data instanceof Reply ? data : Reply.ok(msg, data);
        });
        return this;
    }

    /** Registers a path whose handler returns its own Reply or data (answered with "成功"). */
    public Router add(String path, Handler handler) {
        return add(path, "成功", handler);
    }

    /** Registers every path that starts with prefix (for served files). */
    public Router addPrefix(String prefix, Handler handler) {
        mPrefixes.put(normalize(prefix), handler);
        return this;
    }

    Reply dispatch(Request req) {
        String path = normalize(req.path);
        Handler handler = mRoutes.get(path);
        if (handler == null) {
            for (Map.Entry<String, Handler> e : mPrefixes.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    handler = e.getValue();
                }
            }
        }
        if (handler == null) {
            return Reply.notFound(path);
        }
        try {
            Object answer = handler.handle(req);
            return answer instanceof Reply ? (Reply) answer : Reply.ok("成功", answer);
        } catch (ApiError e) {
            return Reply.error(e);
        }
    }

    static String normalize(String path) {
        return path.replaceAll("/{2,}", "/");
    }
}
