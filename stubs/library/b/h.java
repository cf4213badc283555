package b;

import com.a.a.y;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the REST client's JSON converter factory: a request body is the object's fields
 * written by Gson.
 */
public class h {
    private final Gson gson = new Gson();

    /** create. */
    public static h a() {
        return new h();
    }

    y toBody(Object value) {
        return new y("application/json; charset=UTF-8", gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }
}
