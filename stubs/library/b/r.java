package b;

/**
 * Stand-in for the REST client's response: the status code.
 */
public class r<T> {
    private final int code;

    r(int code) {
        this.code = code;
    }

    /** code. */
    public int a() {
        return code;
    }
}
