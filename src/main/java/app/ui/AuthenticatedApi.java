package app.ui;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import app.core.ValueTransform;

public final class AuthenticatedApi {
    public final String token;
    public final d46 client;

    public AuthenticatedApi(String token) {
        this.token = token;
        this.client = new d46(new ModuleProvider(10));
    }

    public final void sendAuthorized(String url, String method, RequestBody body, ValueTransform callback) {
        Request.Builder builderHeader = HttpUrls.requestBuilder(url).header("Authorization", "Bearer ".concat(this.token));
        if (method.equals("POST")) {
            if (body == null) {
                body = ShapeFactory.createBody(null, 1, null);
            }
            builderHeader.post(body);
        }
        ((OkHttpClient) this.client.getValue()).newCall(builderHeader.build()).enqueue(new OkCallback(19, callback));
    }
}
