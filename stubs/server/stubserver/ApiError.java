package stubserver;

/** An error reply of the content-server stand-in: {"code":code,"msg":msg}. */
public class ApiError extends RuntimeException {
    final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
