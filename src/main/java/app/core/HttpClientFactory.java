package app.core;

import okhttp3.Call;
import okhttp3.Response;

/** The app's shared OkHttp clients ({@link HttpClientProvider2}) and a response shortcut. */
public final class HttpClientFactory {
    public static final HttpClientProvider2 INSTANCE = HttpClientProvider2.instance;

    private HttpClientFactory() {
    }

    /** The response's HTTP status code. */
    public static int statusCode(Call call, Response response) {
        return response.code();
    }
}
