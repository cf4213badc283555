package b;

import com.a.a.aa;
import com.a.a.v;
import com.a.a.x;
import com.a.a.z;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stand-in for the REST client: a(Class) implements an interface whose methods are annotated with
 * POST (b.a.m), path parameters (b.a.q) and a body (b.a.a_2); each call goes through the HTTP
 * client.
 */
public class s {
    private final String baseUrl;
    private final h converter;
    private final v client;

    s(String baseUrl, h converter, v client) {
        this.baseUrl = baseUrl;
        this.converter = converter;
        this.client = client;
    }

    /** create. */
    @SuppressWarnings("unchecked")
    public <T> T a(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> call(method, args));
    }

    private c<aa> call(Method method, Object[] args) {
        String path = method.getAnnotation(b.a.m.class).a();
        Object body = null;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof b.a.q) {
                    // Values go in through String.valueOf and are not URL-encoded, unlike the REST
                    // client's path parameters.
                    path = path.replace("{" + ((b.a.q) annotation).a() + "}", String.valueOf(args[i]));
                } else if (annotation instanceof b.a.a_2) {
                    body = args[i];
                }
            }
        }
        String url = baseUrl.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
        final x request = new x.a_2(url).a("POST", converter.toBody(body)).a();
        // This call can be executed again and again, while the REST client's call throws on a
        // second execute.
        return () -> {
            z response = client.execute(request);
            return new r<>(response.code());
        };
    }

    public static class a_2 {
        private String baseUrl;
        private h converter;
        private v client;

        /** baseUrl. */
        public a_2 a(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /** addConverterFactory. */
        public a_2 a(h converter) {
            this.converter = converter;
            return this;
        }

        /** client. */
        public a_2 a(v client) {
            this.client = client;
            return this;
        }

        /** build. */
        public s a() {
            return new s(baseUrl, converter, client);
        }
    }
}
