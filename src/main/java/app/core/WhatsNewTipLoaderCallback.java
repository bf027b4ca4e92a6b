package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The OkHttp-callback role of WhatsNewTipLoader (its second constructor, onFailure and
 * onResponse), moved out unchanged with the fields it reads. It was written for another version
 * of the request behind the FTUE cards (ResponseDelivery and a DispatchLambda5 form taking only
 * the result callback exist nowhere); nothing in the tree creates a loader in that role. Left out
 * of the build.
 */
final class WhatsNewTipLoaderCallback implements Callback {

    public final Context context;
    public final String endpoint;
    /** Ergebnis-Callback (ValueTransform). */
    public final Object container;
    public final int insertIndex;
    /** Context. */
    public final Object handler;

    public Object whatsNewView;
    public Object anchorView;
    public Object tipView;

    public int requestCount;

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // Valid only in the callback role, where container holds the result callback.
        MainThread.handler.post(new DispatchLambda5(2, (ValueTransform) container));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        // The status is read before the body is consumed and the response is closed.
        int statusCode = HttpClientFactory.statusCode(call, response);
        JSONObject json = null;
        try {
            ResponseBody body = response.body();
            // A missing body becomes "", which JSONObject rejects. Any parse failure leaves json
            // null, and the response is still delivered.
            String text = body != null ? body.string() : "";
            json = new JSONObject(text);
        } catch (Throwable ignored) {
        }
        // Always closed, whether parsing succeeded or not, and before the result is posted.
        try { response.close(); } catch (Throwable ignored2) {}
        // The casts assume the second constructor, where these fields hold the request parameters.
        MainThread.handler.post(new ResponseDelivery(json, (ValueTransform) container, statusCode, context, endpoint,
                (String) whatsNewView, insertIndex, (Context) handler, (String) anchorView, (ArrayList) tipView, requestCount));
    }

    /**
     * In this role whatsNewView and anchorView hold Strings, tipView a list and handler a Context.
     * onResponse casts them back, so the types must match.
     */
    public WhatsNewTipLoaderCallback(ValueTransform container, Context context, String endpoint, String whatsNewView,
            int insertIndex, Context handler, String anchorView, ArrayList tipView, int requestCount) {
        this.container = container;
        this.context = context;
        this.endpoint = endpoint;
        this.whatsNewView = whatsNewView;
        this.insertIndex = insertIndex;
        this.handler = handler;
        this.anchorView = anchorView;
        this.tipView = tipView;
        this.requestCount = requestCount;
    }
}
