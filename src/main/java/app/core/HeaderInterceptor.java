package app.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Names the app on every request: a User-Agent with the app's id and version (the same one the
 * in-app web views append). A User-Agent the caller already set is left untouched.
 */
public final class HeaderInterceptor implements Interceptor {
    public static final String USER_AGENT = "SampleApp-Android/5.57.831";

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header("User-Agent") != null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("User-Agent", USER_AGENT).build());
    }
}
