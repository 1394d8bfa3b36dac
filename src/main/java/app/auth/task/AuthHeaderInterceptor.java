package app.auth.task;

import o.c0;
import o.g0;
import o.l0.h.f_2;
import o.w;

/**
 * Sets the User-Agent header given at construction on each request. Other headers are copied from
 * the original request.
 */
public class AuthHeaderInterceptor implements w {

    public final String userAgent;

    public AuthHeaderInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public g0 a(w.a chain) {
        f_2 realChain = (f_2) chain;
        c0 originalRequest = realChain.e;

        c0.a builder = new c0.a(originalRequest);
        builder.b("User-Agent", userAgent);

        c0 request = builder.a();

        // Forwards the rebuilt request, with realChain.b and c passed through unchanged.
        return realChain.b(request, realChain.b, realChain.c);
    }
}
