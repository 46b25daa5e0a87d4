// Stands in for the app's server: the answer envelope {"flag":1|0,"msg":..,"error_code":".."}, or a page.
package server;

/** flag 1 with error_code "" on success; flag 0 with one of the codes net/ErrorCode knows. */
public final class Reply {
    /** 系统异常: an unknown key, or a handler that failed. */
    public static final String SYSTEM_ERROR = "910001";
    /** 数据不存在 */
    public static final String NO_DATA = "910002";

    public final int flag;
    /** Always present, of the JSON type the app parses for the key (gson turns it into JSON). */
    public final Object msg;
    public final String error_code;
    /** For a key the app loads as a page (the game entry): the HTML sent instead of the envelope. */
    public final transient String page;

    private Reply(int flag, Object msg, String errorCode, String page) {
        this.flag = flag;
        this.msg = msg == null ? "" : msg;
        this.error_code = errorCode;
        this.page = page;
    }

    public static Reply ok(Object msg) {
        return new Reply(1, msg, "", null);
    }

    public static Reply fail(String errorCode, Object msg) {
        return new Reply(0, msg, errorCode, null);
    }

    public static Reply page(String html) {
        return new Reply(1, "", "", html);
    }
}
