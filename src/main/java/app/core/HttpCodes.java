package app.core;

/**
 * OkHttp response shortcut.
 */
public final class HttpCodes {
    private HttpCodes() {
    }

    /** The response's HTTP status code. */
    public static int statusOf(okhttp3.Call call, okhttp3.Response response) {
        return response.code();
    }

}
