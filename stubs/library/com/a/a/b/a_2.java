package com.a.a.b;

import android.util.Log;

import com.a.a.s;
import com.a.a.x;
import com.a.a.z;

import java.io.IOException;

/**
 * Stand-in for the HTTP client's logging interceptor: at BASIC it logs the request line and the
 * response line.
 */
public class a_2 implements s {

    public enum a_3 {
        NONE, BASIC
    }

    private a_3 level = a_3.NONE;

    /** setLevel. */
    public void a(a_3 level) {
        this.level = level;
    }

    @Override
    public z a(s.a_2 chain) throws IOException {
        x request = chain.b();
        if (level == a_3.NONE) {
            return chain.a(request);
        }
        Log.i("HTTP", "--> " + request.d() + " " + request.url());
        long start = System.nanoTime();
        z response = chain.a(request);
        Log.i("HTTP", "<-- " + response.code() + " " + request.url() + " ("
                + (System.nanoTime() - start) / 1000000 + "ms)");
        return response;
    }
}
