package app.core;

import okhttp3.OkHttpClient;

public final class AuthHttpClient {
    public static final SynchronizedLazy clientLazy;
    public final OkHttpClient client;

    static {
        HttpClientFactory clientFactory = new HttpClientFactory(1);
        clientLazy = new SynchronizedLazy(clientFactory);
    }

    public AuthHttpClient(String token) {
        this.client = (OkHttpClient) AuthHttpClient.clientLazy.getValue();
    }
}
