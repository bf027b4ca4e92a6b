/*
 * Sends a read-receipt action for a sender id as a form request with a bearer token, throttled per
 * id through a shared map of last send times. The time is recorded before the token is read. A
 * call that finds no token therefore still blocks repeats for two seconds. The entry is removed
 * again only when enqueueing the request throws.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.Request;

public abstract class ReadReceiptSender {
    public static final ConcurrentHashMap lastSentTimes = new ConcurrentHashMap();

    public static void send(Context context, int fromUserId, String action) {
        // elapsedRealtime is monotonic, so wall-clock changes cannot shorten or stretch the
        // two-second window.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Integer key = fromUserId;
        ConcurrentHashMap lastSent = ReadReceiptSender.lastSentTimes;
        Long last = (Long) lastSent.get(key);
        // At most one receipt per sender every two seconds
        if (last != null && elapsedRealtime - last < 2000L) {
            return;
        }
        // Recorded before the token check, so even a call that stops for lack of a token holds off
        // others for this id.
        lastSent.put(fromUserId, elapsedRealtime);
        Context applicationContext = context.getApplicationContext();
        String token = null;
        // Any failure while reading the token counts as no token, and the method returns without
        // sending.
        try {
            token = new SessionStore(Objects.requireNonNull(applicationContext)).getAuthToken();
        } catch (Throwable th) {
            token = null;
        }
        if (token == null || StringsKt.isBlank(token)) {
            return;
        }
        FormBody.Builder builder = DrawableFactory.formBody(null, 1, null, "action", action);
        // Ids of zero or below are still throttled, but the from_user_id field is left out.
        if (fromUserId > 0) {
            builder.add("from_user_id", String.valueOf(fromUserId));
        }
        StringBuilder url = new StringBuilder("https://social.example/ajax/read_receipts.php?action=");
        url.append(action);
        Request.Builder rawUrl = new Request.Builder().url(url.toString());
        rawUrl.header("Authorization", "Bearer " + token);
        Request request = DrawableFactory.buildRequest(builder, rawUrl);
        try {
            HttpClientProvider2 serviceHolder = HttpClientProvider2.instance;
            serviceHolder.getDefaultClient(applicationContext).newCall(request).enqueue(new RequestCallback3(fromUserId));
        } catch (Throwable th2) {
            // Dropping the entry lets an immediate retry through when the call could not be
            // enqueued.
            lastSentTimes.remove(Integer.valueOf(fromUserId));
        }
    }
}
