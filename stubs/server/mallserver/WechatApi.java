/*
 * Stands in for WeChat's API (api.weixin.qq.com): the OAuth code exchange
 * (/sns/oauth2/access_token), the app access token (/cgi-bin/token) and the mini-program code
 * image (/wxa/getwxacodeunlimit). Its answers are WeChat's own JSON, not the mall's envelope.
 */
package mallserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WechatApi extends Api {

    public WechatApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/sns/oauth2/access_token", this::oauthToken)
                .add("/cgi-bin/token", this::accessToken)
                .add("/wxa/getwxacodeunlimit", this::miniProgramCode);
    }

    private static Reply wechatError(int code, String msg) {
        return Reply.json(map("errcode", code, "errmsg", msg));
    }

    /** The openid of the WeChat user who gave the code: the same code always gives the same openid. */
    public static String openIdOf(String code) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(code.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder("oWx");
            for (int i = 0; sb.length() < 28; i++) {
                sb.append(String.format("%02x", hash[i]));
            }
            return sb.substring(0, 28);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** code → openid (the WeChat side of the auth is played by the test or the start). */
    private Object oauthToken(Request req) {
        if (!"authorization_code".equals(req.text("grant_type"))) {
            return wechatError(40002, "invalid grant_type");
        }
        if (req.text("appid").isEmpty()) {
            return wechatError(41002, "appid missing");
        }
        // Any non-empty code is accepted, and the same code works again on every call; WeChat
        // takes a code only once and also requires the secret.
        String code = req.text("code");
        if (code.isEmpty()) {
            return wechatError(40029, "invalid code");
        }
        return Reply.json(map("access_token", store.randomHex(32), "expires_in", 7200,
                "refresh_token", store.randomHex(32), "openid", openIdOf(code), "scope", "snsapi_userinfo"));
    }

    private Object accessToken(Request req) {
        if (!"client_credential".equals(req.text("grant_type"))) {
            return wechatError(40002, "invalid grant_type");
        }
        if (req.text("appid").isEmpty()) {
            return wechatError(41002, "appid missing");
        }
        if (req.text("secret").isEmpty()) {
            return wechatError(41004, "appsecret missing");
        }
        // Earlier tokens stay valid here, whereas a new WeChat token replaces the previous one.
        String token = store.randomHex(40);
        store.wechatAccessTokens.add(token);
        return Reply.json(map("access_token", token, "expires_in", 7200));
    }

    /** A PNG drawn from the scene and page of the JSON body. */
    private Object miniProgramCode(Request req) {
        if (!store.wechatAccessTokens.contains(req.text("access_token"))) {
            return wechatError(40001, "invalid credential, access_token is invalid or not latest");
        }
        JsonObject body = req.json != null && req.json.isJsonObject() ? req.json.getAsJsonObject() : new JsonObject();
        String scene = body.has("scene") && !body.get("scene").isJsonNull() ? body.get("scene").getAsString() : "";
        String page = body.has("page") && !body.get("page").isJsonNull() ? body.get("page").getAsString() : "";
        if (scene.isEmpty() || scene.length() > 32) {
            return wechatError(40169, "invalid length for scene");
        }
        return Reply.bytes("image/png", Png.code(page + "?scene=" + scene, 6));
    }
}
