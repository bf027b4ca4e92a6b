package app.core;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class HttpClientProvider implements Action {
    public final int kind;
    public final ApiClient apiClient;

    public HttpClientProvider(ApiClient apiClient, int i) {
        this.kind = i;
        this.apiClient = apiClient;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        ApiClient apiClient = this.apiClient;
        switch (i) {
            case 0:
                return new SessionStore(apiClient.context);
            default:
                OkHttpClient plain;
                try {
                    plain = HttpClientFactory.INSTANCE.getDefaultClient(apiClient.context);
                } catch (Throwable unused) {
                    plain = new OkHttpClient();
                }
                OkHttpClient.Builder builder = plain.newBuilder();
                builder.cache(null);
                builder.interceptors().clear();
                builder.networkInterceptors().clear();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.callTimeout(60L, timeUnit);
                builder.readTimeout(45L, timeUnit);
                return builder.build();
        }
    }
}
