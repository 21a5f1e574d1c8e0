/*
 * Stands in for the mall server's refusals: an answer {"code": <not 0000000>, "msg": <Chinese text>}.
 */
package mallserver;

public class ApiError extends Exception {
    /** 登录失效：the app signs out on this code (and on 2222222). */
    private static final long serialVersionUID = 1L;

    public static final String TOKEN_INVALID = "0000005";
    /** 一般业务错误 */
    public static final String FAIL = "0000001";

    public final String code;

    public ApiError(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public ApiError(String msg) {
        this(FAIL, msg);
    }
}
