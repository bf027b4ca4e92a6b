/*
 * OkHttp interceptor that repeats a GET once, after 350 ms, when it gets 502, 503 or 504 from the
 * network. Other methods and statuses pass straight through.
 */
package app.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Retry für idempotente GET-Requests.
 *
 * Bei 502/503/504 wird ein GET nach kurzer Wartezeit einmal erneut
 * versucht. POST / PUT / DELETE bleiben unverändert.
 */
public final class RetryInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (!"GET".equals(request.method())) return response;

        int attempt = 0;
        // A retry needs a network response, so a 5xx served only from cache is returned as it is.
        // attempt < 1 caps the retries at one.
        while ((response.code() == 502 || response.code() == 503 || response.code() == 504)
                && response.networkResponse() != null
                && attempt < 1) {
            attempt++;
            response.close();
            try {
                Thread.sleep(350L);
            } catch (InterruptedException e) {
                // If the wait is interrupted, the interrupt flag is restored and the request is
                // sent once more without delay.
                Thread.currentThread().interrupt();
                return chain.proceed(request);
            }
            response = chain.proceed(request);
        }
        return response;
    }
}
