package b;

import java.io.IOException;

/**
 * Stand-in for the REST client's call.
 */
public interface c<T> {

    /** execute. */
    r<T> a() throws IOException;
}
