package app.core;

import android.content.Context;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Backend-Zugriff fuer Personal-Konten; nutzt den gemeinsamen Connection-Pool. */
public abstract class StaffApi {
    /**
     * Shares the common connection pool so connections are reused. Connecting times out after 10 s
     * and reading after 15 s.
     */
    public static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectionPool(HttpClientProvider2.INSTANCE.getConnectionPool())
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /** Fragt mit dem gespeicherten Token das eigene Personal-Profil ab; ohne Token
     *  passiert nichts. Die Antwort verarbeitet der Callback. */
    public static void loadStaffProfile(Context ctx) {
        SessionManager session = new SessionManager(Objects
                .requireNonNull(ctx.getApplicationContext()));
        String token = session.getAuthToken();
        // Without a token, no request is sent and the callback never runs.
        if (token == null) return;
        Request request = AppHelpers5.newRequestBuilder("https://app.example/ajax/api_staff.php?action=me")
                .header("Authorization", "Bearer " + token)
                .build();
        // The call is asynchronous and returns at once. The session is handed to the callback for
        // handling the response.
        httpClient.newCall(request).enqueue(new SessionCallback2(session, 1));
    }
}
