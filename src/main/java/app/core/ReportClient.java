/*
 * Sends reports to the server as a POST form with a bearer token. submitReport builds the form
 * from four fixed fields plus any extras and passes it to enqueue. enqueue adds the Authorization
 * header and queues the call on an OkHttpClient that is created on first use and then reused. The
 * outcome reaches the caller's callback through ResponseDispatcher and ResponseCallback4.
 */
package app.core;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ReportClient {
    public final String token;
    public final SynchronizedLazy client;

    public ReportClient(String token) {
        this.token = token;
        // ServiceFactory2 of kind 3 behind a SynchronizedLazy builds the client once, on the first
        // getValue call.
        ServiceFactory2 factory = new ServiceFactory2(3);
        this.client = new SynchronizedLazy(factory);
    }

    public final void submitReport(String targetType, int targetId, String reason, String note, Map<String, String> extras, ResultCallback4 callback) {
        // FormBody.Builder.add needs non-null names and values, so targetType, reason and note
        // must all be non-null.
        FormBody.Builder builder = new FormBody.Builder().add("target_type", targetType).add("target_id", String.valueOf(targetId)).add("reason", reason).add("note", note);
        // Extras are appended after the fixed fields; a key equal to a fixed field adds a second
        // value instead of replacing it.
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        enqueue(builder.build(), new ResponseDispatcher(callback, 14));
    }

    public final void enqueue(FormBody formBody, ValueTransform valueTransform) {
        Request.Builder builder = BuilderHelpers.newRequestBuilder("https://app.example/ajax/api_reports.php?action=create");
        Request.Builder authorized = ViewUtils.withHeader("Bearer ", this.token, builder, "Authorization");
        // A null form falls back to an empty request body, so the request is still a POST.
        authorized.post(formBody == null ? DrawableFactory.emptyRequestBody(null, 1, null) : formBody);
        ((OkHttpClient) this.client.getValue()).newCall(authorized.build()).enqueue(new ResponseCallback4(16, valueTransform));
    }
}
