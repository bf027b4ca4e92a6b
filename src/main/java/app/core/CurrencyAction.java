/*
 * Sets the user's currency on the server and reports the outcome on the UI thread. A kind-0
 * instance takes the currency code, sends an authorised form POST and routes every outcome through
 * the main handler to a kind-1 copy holding the same activity, callback and fallback. That kind-1
 * instance shows a confirmation or an error and hands the new currency state, or the fallback, to
 * the callback, but only while the activity is still alive.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.Objects;

import org.json.JSONObject;

import me.velrator.friendstime.R;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import kotlin.Unit;

/**
 * Kind 0 sends the chosen currency code to the server. Every other kind receives the resulting
 * CardItem or null.
 */
public final class CurrencyAction implements ValueTransform {

    public final Activity activity;


    public final ResultCallback2 callback;
    public final CardItem fallback;
    public final int kind;

    public CurrencyAction(Activity activity, ResultCallback2 callback, CardItem fallback, int i) {
        this.kind = i;
        this.activity = activity;


        this.callback = callback;
        this.fallback = fallback;

    }

    @Override
    public final Object invoke(Object param1) {

        switch (kind) {
            case 0: { String code = (String) param1;
                Handler mainHandler = CardCache.mainHandler;
                // The result handler is a second instance of this class with kind 1, so both
                // halves share the activity, callback and fallback.
                CurrencyAction innerCb = new CurrencyAction(this.activity, this.callback, this.fallback, 1);
                Context ctx = activity.getApplicationContext();
                SessionStore ss = new SessionStore(Objects.requireNonNull(ctx));
                String token = ss.getAuthToken();
                if (token == null) {
                    // kein Token → als fehlgeschlagen melden
                    mainHandler.post(new CallbackRunnable6(innerCb, 0));
                } else {
                    // Without a device country code the cc query parameter is left off entirely.
                    String cc = CardCache.deviceCountryCode();
                    String url = "https://app.example/ajax/api_fx.php?action=set"

                            + (cc != null ? "&cc=" + cc : "");
                    final RequestBody bodyStr = ViewUtils.formBody(null, 1, null, "currency", code);
                    final Request request = StringBuilders.newRequestBuilder(url).header("Authorization", "Bearer " + token)
                            .post(bodyStr)
                            .build();
                    try {
                        HttpClientProvider2 client = HttpClients.instance;
                        OkHttpClient httpClient = client.getDefaultClient(ctx);
                        final Call runtimeCall = httpClient.newCall(request);
                        try {
                            runtimeCall.enqueue(new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, java.io.IOException e) {
                                    mainHandler.post(new CallbackRunnable6(innerCb, 1));
                                }

                                // A successful answer carries the new currency state, which is
                                // also cached like CardCache.fetchCurrencyState does; any other
                                // answer reports failure.
                                @Override
                                public void onResponse(Call call, okhttp3.Response response) {
                                    CardItem state = null;
                                    // try-with-resources closes the response on every path; an
                                    // unreadable or non-JSON body lands in the catch and reports
                                    // null.
                                    try (okhttp3.Response r = response) {
                                        okhttp3.ResponseBody body = r.body();
                                        JSONObject json = body != null ? new JSONObject(body.string()) : null;
                                        // All three conditions must hold, a 2xx status, a JSON
                                        // body and a true success flag; only then is the state
                                        // parsed and stored.
                                        if (r.isSuccessful() && json != null && json.optBoolean("success")) {
                                            state = CardCache.parseCurrencyState(json);
                                            CardCache.storeCurrencyState(ctx, json);
                                        }
                                    } catch (Throwable ignored) {
                                        state = null;
                                    }
                                    // The effectively final copy lets the lambda capture the
                                    // result, which is delivered on the main thread since kind 1
                                    // shows UI.
                                    CardItem result = state;
                                    mainHandler.post(() -> innerCb.invoke(result));
                                }
                            });
                        } catch (Throwable t) {
                            // This catch covers enqueue itself throwing and the outer one covers
                            // failures while getting the client; both post the same failure
                            // runnable.
                            mainHandler.post(new CallbackRunnable6(innerCb, 1));
                        }
                    } catch (Throwable t2) {
                        mainHandler.post(new CallbackRunnable6(innerCb, 1));
                    }
                }
                return Unit.INSTANCE; }
            default: { CardItem state = (CardItem) param1;
                // A finishing or destroyed activity gets neither a message nor a callback, so no
                // UI is touched after it closes.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (state != null) {
                        AppHelpers2.showToast(activity, R.string.currency_set_toast, activity);
                    } else {
                        AppHelpers2.showMessage(activity, R.string.currency_change_error, activity);
                    }
                    ResultCallback2 cb = this.callback;
                    // On failure the callback gets the fallback, so with a non-null fallback the
                    // callback never receives null.
                    CardItem fb = state != null ? state : this.fallback;
                    cb.invoke(fb);
                }
                return Unit.INSTANCE; }
        }
    }
}
