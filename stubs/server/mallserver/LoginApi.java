/*
 * Stands in for the mall server's sign-in API (/api/apiLogin/*, both hosts): SMS codes, register,
 * sign-in with SMS code or password, password reset, WeChat sign-in and phone binding.
 */
package mallserver;

import java.util.Map;

public class LoginApi extends Api {
    /** sendCode types: 1 注册, 2 找回/修改密码, 3 验证码登录, 4 重置支付密码, 5 微信绑定手机 */
    private static final String REGISTER = "1";
    private static final String PASSWORD = "2";
    private static final String LOGIN = "3";
    private static final String PAY_PASSWORD = "4";
    private static final String BIND = "5";

    public LoginApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/apiLogin/sendCode", "验证码已发送", this::sendCode)
                .add("/api/apiLogin/register", "注册成功", this::registerUser)
                .add("/api/apiLogin/appLogin", "登录成功", this::loginWithCode)
                .add("/api/apiLogin/appLoginPassword", "登录成功", this::loginWithPassword)
                .add("/api/apiLogin/updatePassword", "密码修改成功", this::updatePassword)
                .add("/api/apiLogin/wxLogin", "登录成功", this::wechatLogin)
                .add("/api/apiLogin/wxBindingPhone", "绑定成功", this::bindPhone);
    }

    private String phone(Request req) throws ApiError {
        String phone = req.require("phone", "请输入手机号");
        if (!isPhone(phone)) {
            throw new ApiError("手机号格式不正确");
        }
        return phone;
    }

    private Store.User registered(String phone) throws ApiError {
        Store.User user = store.userByPhone(phone);
        if (user == null) {
            throw new ApiError("该手机号未注册");
        }
        return user;
    }

    /** LoginInfo{appOpenId, inviterPhone, level, name, phone, token, userId} */
    private Map<String, Object> loginInfo(Store.User user, String token) {
        return map("appOpenId", user.openId, "inviterPhone", user.inviterPhone, "level", user.level,
                "name", user.name, "phone", user.phone, "token", token, "userId", user.id);
    }

    private Object sendCode(Request req) throws ApiError {
        String phone = phone(req);
        String type = req.text("type");
        switch (type) {
            case REGISTER:
                if (store.userByPhone(phone) != null) {
                    throw new ApiError("该手机号已注册");
                }
                break;
            case PASSWORD:
            case LOGIN:
            case PAY_PASSWORD:
                registered(phone);
                break;
            case BIND:
                break;
            default:
                throw new ApiError("验证码类型错误");
        }
        String code = store.issueSmsCode(phone, type);
        // No text message is sent in this stub; the code is only printed to standard output, while
        // the real mall server's sendCode delivers it to the phone by SMS.
        System.out.println("[mall-server] SMS code for " + phone + ": " + code);
        return null;
    }

    /** A new user: level "0" (not yet an agent), no balance. */
    private Store.User newUser(String phone, String password, String inviterPhone) {
        Store.User user = new Store.User();
        user.id = store.newId();
        user.phone = phone;
        user.password = password;
        user.name = "用户" + phone.substring(phone.length() - 4);
        user.level = "0";
        user.balance = "0.00";
        user.createTime = ShopApi.now();
        user.inviterPhone = inviterPhone.isEmpty() ? null : inviterPhone;
        store.users.add(user);
        return user;
    }

    /** The inviter's phone from param key ("" when none); refused when nobody has it. */
    private String inviter(Request req, String key) throws ApiError {
        String inviterPhone = req.text(key);
        if (!inviterPhone.isEmpty() && store.userByPhone(inviterPhone) == null) {
            throw new ApiError("推荐人不存在");
        }
        return inviterPhone;
    }

    private Object registerUser(Request req) throws ApiError {
        String phone = phone(req);
        String code = req.require("code", "请输入验证码");
        String password = req.require("password", "请输入密码");
        if (store.userByPhone(phone) != null) {
            throw new ApiError("该手机号已注册");
        }
        String inviterPhone = inviter(req, "inviterPhone");
        store.useSmsCode(phone, code, REGISTER);
        newUser(phone, password, inviterPhone);
        return null;
    }

    private Object loginWithCode(Request req) throws ApiError {
        String phone = phone(req);
        String code = req.require("code", "请输入验证码");
        Store.User user = registered(phone);
        store.useSmsCode(phone, code, LOGIN);
        return loginInfo(user, store.issueToken(user));
    }

    private Object loginWithPassword(Request req) throws ApiError {
        String phone = phone(req);
        String password = req.require("password", "请输入密码");
        Store.User user = registered(phone);
        if (!password.equals(user.password)) {
            throw new ApiError("密码错误");
        }
        return loginInfo(user, store.issueToken(user));
    }

    private Object updatePassword(Request req) throws ApiError {
        String phone = phone(req);
        String code = req.require("code", "请输入验证码");
        String password = req.require("password", "请输入新密码");
        Store.User user = registered(phone);
        store.useSmsCode(phone, code, PASSWORD);
        user.password = password;
        // 修改密码后需重新登录
        store.dropTokens(user);
        return null;
    }

    /**
     * A WeChat user with a linked account signs in; one without gets only a token and the openid
     * (no userId, no phone), which makes the app ask to bind a phone.
     */
    private Object wechatLogin(Request req) throws ApiError {
        String openId = req.require("openId", "微信授权信息缺失");
        Store.User user = store.userByOpenId(openId);
        if (user != null) {
            return loginInfo(user, store.issueToken(user));
        }
        String token = store.randomHex(32);
        store.wechatTokens.put(token, openId);
        return map("appOpenId", openId, "token", token);
    }

    /** type 1: links an existing account to the WeChat user; type 2: makes a new account for it. */
    private Object bindPhone(Request req) throws ApiError {
        String openId = req.require("openId", "微信授权信息缺失");
        if (!openId.equals(store.wechatTokens.get(req.token()))) {
            throw new ApiError(ApiError.TOKEN_INVALID, "授权已失效，请重新登录");
        }
        String phone = phone(req);
        String code = req.require("code", "请输入验证码");
        String type = req.text("type");
        Store.User user = store.userByPhone(phone);
        if ("1".equals(type)) {
            if (user == null) {
                throw new ApiError("该手机号未注册，请选择新帐号");
            }
            if (user.openId != null && !user.openId.isEmpty() && !user.openId.equals(openId)) {
                throw new ApiError("该手机号已绑定其他微信");
            }
            store.useSmsCode(phone, code, BIND);
        } else if ("2".equals(type)) {
            if (user != null) {
                throw new ApiError("该手机号已注册，请选择已有帐号");
            }
            String password = req.require("password", "请设置登录密码");
            String inviterPhone = inviter(req, "wxBindingPhone");
            store.useSmsCode(phone, code, BIND);
            user = newUser(phone, password, inviterPhone);
        } else {
            throw new ApiError("绑定类型错误");
        }
        user.openId = openId;
        store.wechatTokens.remove(req.token());
        return loginInfo(user, store.issueToken(user));
    }
}
