/*
 * Sets the User-Agent given at construction on every request that passes through the OkHttp chain;
 * no other header is changed.
 */
package app.auth.task;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthHeaderInterceptor implements Interceptor {

    public final String userAgent;

    public AuthHeaderInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();

        Request.Builder builder = originalRequest.newBuilder();
        // header() replaces any User-Agent already on the request instead of adding a second one.
        builder.header("User-Agent", userAgent);

        Request request = builder.build();

        return chain.proceed(request);
    }
}
