/*
 * Runs one subscription request off the UI thread. doInBackground builds a client with three
 * timeouts, an interceptor that adds the credential and a JSON Accept header to each request, and
 * a logger. It then makes a SubscribeApi service on the given base URL and sends a Subscriber for
 * the given list. The four strings must be passed in the documented order, because each is read by
 * its index.
 */
package org.weldatro.phone.reverse_phone_lookup.http;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import b.h;
import b.r;

import com.a.a.aa;
import com.a.a.s;
import com.a.a.v;
import com.a.a.x;
import com.a.a.z;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.weldatro.phone.reverse_phone_lookup.http.json.Subscriber;

/**
 * Subscribes an e-mail address to a list.
 * Params: base URL, e-mail address, list id, API key.
 * Returns 0 on success, 1 otherwise.
 */
public class SubscribeEmailTask extends AsyncTask<String, Void, Integer> {

    protected Integer doInBackground(String... params) {

        v client = new v();
        client.b(60, TimeUnit.SECONDS);
        client.a(10, TimeUnit.SECONDS);
        client.c(60, TimeUnit.SECONDS);
        client.v().add(new s() {
            @Override
            public z a(s.a_2 chain) throws IOException {
                x request = chain.b();
                // HTTP basic auth with the API key as user name
                String base64EncodedCredentials = "Basic " + Base64.encodeToString((params[3] + ":" +  "x").getBytes(), Base64.NO_WRAP);
                return chain.a(request.g()
                        .a("Authorization", base64EncodedCredentials)
                        .a("Accept", "application/json")
                        .a(request.d(), request.f())
                        .a());
            }
        });

        com.a.a.b.a_2 logging = new com.a.a.b.a_2();
        logging.a(com.a.a.b.a_2.a_3.BASIC);
        client.v().add(logging);

        b.s retrofit = new b.s.a_2()
                .a(params[0])
                .a(h.a())
                .a(client)
                .a();

        SubscribeApi service = retrofit.a(SubscribeApi.class);

        try {
            r<aa> response = service.subscribe(new Subscriber(params[1]), params[2]).a();
            // Only 200 and 201 count as success, so any other status, such as 204 or 400, falls
            // through to return 1.
            if(response.a() == 200 || response.a() == 201) {
                return 0;
            }
        } catch(Exception exception) {
            // Failures are logged and swallowed here, so the caller sees them only as the result
            // 1.
            Log.e(SubscribeEmailTask.class.getName(), "", exception);
            exception.printStackTrace();
        }
        return 1;
    }


}
