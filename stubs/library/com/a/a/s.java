package com.a.a;

import java.io.IOException;

/**
 * Stand-in for the HTTP client's interceptor: it sees each call and proceeds along the chain.
 */
public interface s {

    /** intercept. */
    z a(a_2 chain) throws IOException;

    /** The chain of the interceptors still to run, then the network. */
    interface a_2 {
        /** request. */
        x b();

        /** proceed. */
        z a(x request) throws IOException;
    }
}
