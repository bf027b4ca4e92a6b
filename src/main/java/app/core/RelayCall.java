package app.core;

import okhttp3.OkHttpClient;

/** One operation at a relay endpoint: its URL (with ?action=op), the client and the relay host. */
public final class RelayCall {
    public final boolean anonymous;
    public final String op;
    public final String url;
    public final String host;
    public final OkHttpClient client;

    public RelayCall(boolean anonymous, String op, String url, String host, OkHttpClient client) {
        this.anonymous = anonymous;
        this.op = op;
        this.url = url;
        this.host = host;
        this.client = client;
    }
}
