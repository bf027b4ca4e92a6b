/*
 * Client for live-stream product endpoints that pins or clears a stream's product, lists a
 * stream's products and turns product JSON into LiveProduct values. Each request carries the token
 * with the "Bearer " prefix for the Authorization header and goes through enqueue on one lazily
 * built OkHttpClient, so callbacks run asynchronously on OkHttp's threads. Response bodies pass
 * through readJson, which closes the response.
 */
package app.core;


import android.content.Context;

import java.io.IOException;

import kotlin.text.StringsKt;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class LiveProductApi {
    public final Context context;
    public final String token;
    /**
     * Filled on the first getValue call through the lazy holder and then reused by every request
     * of this instance.
     */
    public final SynchronizedLazy client$delegate;

    public LiveProductApi(Context context, String token) {
        this.context = context;
        this.token = token;
        LambdaDispatcher clientFactory = new LambdaDispatcher(11, this);
        this.client$delegate = new SynchronizedLazy(clientFactory);
    }

    /**
     * Returns null for null JSON or an id that is missing or not positive. Price falls back from
     * price_formatted to price to an empty string, and the link from deeplink to url, which may
     * leave it null; for example {"id":5,"price":"9"} gives price "9", page id 0 and a null image
     * and link.
     */
    public static final LiveProduct parseProduct(LiveProductApi api, JSONObject json) {
        if (json == null) {
            return null;
        }
        int id = json.optInt("id", 0);
        if (id <= 0) {
            return null;
        }
        String name = json.optString("name");
        String price = optNonBlankString(json, "price_formatted");
        if (price == null) {
            price = optNonBlankString(json, "price");
            if (price == null) {
                price = "";
            }
        }
        String image = optNonBlankString(json, "image");
        String link = optNonBlankString(json, "deeplink");
        if (link == null) {
            link = optNonBlankString(json, "url");
        }
        return new LiveProduct(id, json.optInt("page_id", 0), name, price, image, link);
    }

    public static String optNonBlankString(JSONObject json, String key) {
        // optString yields an empty string for a missing key, so missing, blank and the literal
        // text null all end as null.
        String value = json.optString(key);
        if (value == null || StringsKt.isBlank(value) || value.equals("null")) {
            return null;
        }
        return value;
    }

    /**
     * Pins productId in streamId. callback gets (true, null) when the server agreed, otherwise
     * (false, the server's or the network's message).
     */
    public final void featureProduct(int streamId, int productId, final ResultCallback4 callback) {
        Request request = RequestHelpers.buildPostRequest("Bearer ", this.token, RequestFactory.newRequestBuilder("https://api.example/ajax/api_live.php?action=feature_product"), "Authorization", JsonFieldReader.addIntAndBuild(productId, new FormBody.Builder().add("stream_id", String.valueOf(streamId)), "product_id"));
        ((OkHttpClient) this.client$delegate.getValue()).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.invoke(Boolean.FALSE, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json = readJson(response);
                // Only a JSON body with success true counts; a missing success key reads as false.
                if (json != null && json.optBoolean("success")) {
                    callback.invoke(Boolean.TRUE, null);
                } else {
                    // The reason is the body's non-blank error field, or null when the body is not
                    // JSON or has none.
                    callback.invoke(Boolean.FALSE, json != null ? optNonBlankString(json, "error") : null);
                }
            }
        });
    }

    /** The stream's products; callback gets the list of LiveProduct, or null on failure (ProductCallback 1). */
    public final void loadProducts(int streamId, final ValueTransform callback) {
        Request request = RequestHelpers.buildGetRequest("Bearer ", this.token, RequestHelpers.buildUrl("https://api.example/ajax/api_live.php?action=my_products&stream_id=", streamId, new Request.Builder()), "Authorization");
        ((OkHttpClient) this.client$delegate.getValue()).newCall(request).enqueue(new ProductCallback(callback, this, 1));
    }

    /** Removes the stream's pinned product; callback gets whether the server agreed. */
    public final void clearProducts(int streamId, final ValueTransform callback) {
        Request request = RequestHelpers.buildPostRequest("Bearer ", this.token, RequestFactory.newRequestBuilder("https://api.example/ajax/api_live.php?action=clear_product"), "Authorization", JsonFieldReader.addIntAndBuild(streamId, new FormBody.Builder(), "stream_id"));
        ((OkHttpClient) this.client$delegate.getValue()).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.invoke(Boolean.FALSE);
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json = readJson(response);
                // Same rule as featureProduct: false for a failed call, an unparseable body or a
                // missing or false success field.
                callback.invoke(json != null && json.optBoolean("success"));
            }
        });
    }

    /** The response body as JSON (the response is closed), or null when it is missing or no JSON. */
    static JSONObject readJson(Response response) {
        // Try-with-resources closes the response even when reading or parsing throws; a missing
        // body becomes an empty string, which JSONObject rejects, so any such failure returns
        // null.
        try (Response r = response) {
            ResponseBody body = r.body();
            String text = body != null ? body.string() : "";
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
