package app.core;

import org.json.JSONObject;

import okhttp3.OkHttpClient;

/**
 * Access to the friend notes endpoint (api_friend_notes.php) for the signed-in user: the bearer
 * token and the shared client, plus the field reader of its answers.
 */
public final class NotesData {
    public final String token;
    /** The app's shared client, created on first use. */
    public final kotlin.Lazy<OkHttpClient> httpClient =
            kotlin.LazyKt.lazy(() -> HttpClients.get(AppContextHolder.get()));

    public NotesData(String token) {
        this.token = token;
    }

    /** The notes endpoint; every write is an authorized form POST to it. */
    public static final String URL = "https://social.example/ajax/api_friend_notes.php";

    /**
     * Posts the fields as a form and hands (Boolean success, String error) to callback on the
     * network thread; error is the server's "error" text or the failure message, else null.
     */
    public void send(java.util.Map<String, String> fields, ResultCallback4 callback) {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
        for (java.util.Map.Entry<String, String> field : fields.entrySet()) {
            form.add(field.getKey(), field.getValue() == null ? "" : field.getValue());
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(URL)
                .header("Authorization", "Bearer " + token).post(form.build()).build();
        httpClient.getValue().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                callback.invoke(Boolean.FALSE, e.getMessage());
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                boolean ok = false;
                String error = null;
                try (okhttp3.Response r = response) {
                    okhttp3.ResponseBody body = r.body();
                    JSONObject json = new JSONObject(body == null ? "" : body.string());
                    ok = json.optBoolean("success");
                    error = read(json, "error");
                } catch (Exception e) {
                    error = e.getMessage();
                }
                callback.invoke(ok, error);
            }
        });
    }

    /**
     * Loads the note on targetUserId (GET action=get): the callback gets (LoadResult2, null) or
     * (null, error) on the network thread (ResponseCallback2 kind 10).
     */
    public void fetch(int targetUserId, ResultCallback4 callback) {
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(URL + "?action=get&e2ee=1&target_user_id=" + targetUserId)
                .header("Authorization", "Bearer " + token).get().build();
        httpClient.getValue().newCall(request).enqueue(new ResponseCallback2(callback, 10));
    }

    /** Saves an encrypted note (E2eeCrypto.encryptMessage output) for targetUserId. */
    public void save(String cipherText, int targetUserId, ResultCallback4 callback) {
        java.util.LinkedHashMap<String, String> fields = new java.util.LinkedHashMap<>();
        fields.put("action", "set");
        fields.put("target_user_id", String.valueOf(targetUserId));
        fields.put("note", "");
        fields.put("note_enc", cipherText);
        fields.put("encrypted", "1");
        send(fields, callback);
    }

    /** Stores the encrypted copy of a note that was still plain on the server (same write as save). */
    public void store(String cipherText, int targetUserId, ResultCallback4 callback) {
        save(cipherText, targetUserId, callback);
    }

    /** The string under key, or null when the key is missing or JSON null. */
    public static String read(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }
}
