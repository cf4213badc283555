package b;

/**
 * Stand-in for the REST client's response: the status code and the body.
 */
public class r<T> {
    private final int code;
    private final T body;

    r(int code, T body) {
        this.code = code;
        this.body = body;
    }

    /** code. */
    public int a() {
        return code;
    }

    public T body() {
        return body;
    }
}
