/*
 * Stands in for the bodies the mall server, WeChat and Alipay send back: the mall's envelope
 * {"code","msg","data"}, a bare JSON object (WeChat, Alipay) or raw bytes (images, stored files).
 */
package mallserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final int status;
    final String contentType;
    final byte[] body;

    Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** 成功：{"code":"0000000","msg":msg,"data":data}（data 为 null 时不写） */
    public static Reply ok(String msg, Object data) {
        return envelope("0000000", msg, data);
    }

    public static Reply error(ApiError e) {
        return envelope(e.code, e.getMessage(), null);
    }

    static Reply envelope(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return json(m);
    }

    /** A JSON body as it is, outside the mall's envelope. */
    public static Reply json(Object value) {
        return new Reply(200, "application/json; charset=utf-8",
                GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    public static Reply notFound(String path) {
        return new Reply(404, "text/plain; charset=utf-8",
                ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
    }
}
