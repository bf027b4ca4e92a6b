/*
 * OkHttp callback that turns a product API reply into a result delivered through one
 * ValueTransform. Kind 0 expects a single product object and passes the parsed product; any other
 * kind passes a list of products. A network failure, an unsuccessful reply, or any exception while
 * reading or parsing delivers null. The receiver therefore gets null on failure and a product or
 * list otherwise.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ProductCallback implements Callback {
    public final int kind;
    public final ValueTransform callback;
    public final LiveProductApi api;

    public ProductCallback(ValueTransform callback, LiveProductApi api, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.api = api;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        switch (this.kind) {
            // Both kinds report a network failure as null.
            case 0:
                this.callback.invoke(null);
                return;
            default:
                this.callback.invoke(null);
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        String string;
        switch (this.kind) {
            case 0:
                try {
                    ResponseBody body = response.body();
                    // A missing body becomes an empty string, which JSONObject rejects, so that
                    // path ends in the catch and delivers null.
                    if (body == null || (string = body.string()) == null) {
                        string = "";
                    }
                    // The response is closed as soon as its body has been read, before parsing.
                    response.close();
                    JSONObject jSONObject = new JSONObject(string);
                    // A missing or false success field counts as a failure.
                    if (!jSONObject.optBoolean("success")) {
                        this.callback.invoke(null);
                        return;
                    } else {
                        this.callback.invoke(LiveProductApi.parseProduct(this.api, jSONObject.optJSONObject("product")));
                        return;
                    }
                } catch (Exception unused) {
                    this.callback.invoke(null);
                    return;
                }
            default:
                try {
                    ResponseBody body2 = response.body();
                    if (body2 == null || (string = body2.string()) == null) {
                        string = "";
                    }
                    response.close();
                    JSONObject jSONObject2 = new JSONObject(string);
                    if (!jSONObject2.optBoolean("success")) {
                        this.callback.invoke(null);
                        return;
                    }
                    // Entries are read from items, or from products when items is absent. If
                    // neither exists, a successful reply yields an empty list rather than null.
                    JSONArray jSONArray = jSONObject2.optJSONArray("items");
                    if (jSONArray == null) {
                        jSONArray = jSONObject2.optJSONArray("products");
                    }
                    ArrayList arrayList = new ArrayList();
                    if (jSONArray != null) {
                        int length = jSONArray.length();
                        for (int i = 0; i < length; i++) {
                            LiveProduct product = LiveProductApi.parseProduct(this.api, jSONArray.optJSONObject(i));
                            // Entries that parseProduct returns null for are skipped, so the list
                            // can be shorter than the array.
                            if (product != null) {
                                arrayList.add(product);
                            }
                        }
                    }
                    this.callback.invoke(arrayList);
                    return;
                } catch (Exception unused2) {
                    this.callback.invoke(null);
                    return;
                }
        }
    }
}
