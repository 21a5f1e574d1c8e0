/*
 * Stands in for the mall server's pay password API: checking it before a balance payment
 * (/api/integralProduct/passwordVerification, both hosts) and setting a new one in two steps
 * (the SMS code of type 4, then the password).
 */
package mallserver;

public class PayPasswordApi extends Api {
    /** 验证通过后的有效时间 */
    private static final long VALID_MILLIS = 10 * 60 * 1000;
    /** sendCode 的类型：重置支付密码 */
    private static final String SMS_TYPE = "4";

    public PayPasswordApi(Store store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/api/integralProduct/passwordVerification", this::check)
                .add("/api/apiLogin/updateUserPayPasswordOne", "验证成功", this::verifyPhone)
                .add("/api/apiLogin/updateUserPayPasswordTwo", "支付密码设置成功", this::setPassword);
    }

    /** PaypassVerificationResult{result: "1" right, "0" wrong}; a right one allows one balance payment. */
    private Object check(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String password = req.require("payPassword", "请输入支付密码");
        if (user.payPassword == null || user.payPassword.isEmpty()) {
            throw new ApiError("请先设置支付密码");
        }
        if (!password.equals(user.payPassword)) {
            store.payPasswordChecked.remove(user.id);
            return map("result", "0");
        }
        store.payPasswordChecked.put(user.id, System.currentTimeMillis() + VALID_MILLIS);
        return map("result", "1");
    }

    /** Step 1: the user's own phone and the SMS code sent to it for type 4. */
    private Object verifyPhone(Request req) throws ApiError {
        Store.User user = store.auth(req);
        String phone = req.require("phone", "请输入手机号");
        String code = req.require("code", "请输入验证码");
        if (!phone.equals(user.phone)) {
            throw new ApiError("手机号与当前账号不一致");
        }
        store.useSmsCode(phone, code, SMS_TYPE);
        store.payPasswordResets.put(user.id, System.currentTimeMillis() + VALID_MILLIS);
        return null;
    }

    /** Step 2 (no token): userId and phone of a user who passed step 1; six digits. */
    private Object setPassword(Request req) throws ApiError {
        Store.User user = store.userById(req.require("userId", "请先验证手机号"));
        Long until = user == null ? null : store.payPasswordResets.get(user.id);
        if (until == null || until < System.currentTimeMillis() || !user.phone.equals(req.text("phone"))) {
            throw new ApiError("请先验证手机号");
        }
        String password = req.require("payPassword", "请输入支付密码");
        if (!password.matches("\\d{6}")) {
            throw new ApiError("支付密码为6位数字");
        }
        user.payPassword = password;
        store.payPasswordResets.remove(user.id);
        return null;
    }
}
