/*
 * Talks to the imprint service over OkHttp. Form or multipart bodies go to one endpoint through a
 * builder that carries the bearer token. Each answer passes two steps: a reader turns the response
 * into JSON, and a parser turns a successful answer into the result body. toResult decides success
 * from the HTTP code and the success flag, falling back to localized texts per status code. Every
 * callback in the class is posted through mainHandler, for the asynchronous calls and the blocking
 * upload alike. The static parse methods map answers into status, verification and consent
 * objects, using empty text for absent strings.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import me.velrator.friendstime.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client of the imprint service (api_imprint_service.php) used by ImprintServiceActivity: status,
 * consent mails, document uploads and submission. Every answer reaches its callback on the main
 * thread as an {@link ImprintResult}; its body is what the parser (a {@link ConsentCallback})
 * made of the JSON answer.
 */
public final class ApiClient2 {

    public static final String ENDPOINT = "https://app.example/ajax/api_imprint_service.php";

    /** Uploads larger than this are refused before they are sent. */
    public static final long MAX_UPLOAD_BYTES = 15L * 1024L * 1024L;

    /**
     * Shared by all instances; posting to it is how every result reaches the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Context context;
    public final String token;

    public ApiClient2(Context context, String token) {
        // Only the application context is kept, so this field does not hold on to the calling
        // activity while requests are pending.
        this.context = context.getApplicationContext();
        this.token = token;
    }

    public OkHttpClient httpClient() {
        // Each call asks HttpClientProvider2 for its default client; nothing is cached in this
        // class.
        return HttpClientProvider2.instance.getDefaultClient(context);
    }

    /** Form body from name/value pairs. */
    public FormBody body(Pair2... params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Pair2 pair : params) {
            // A null value is sent as empty text; keys go through String.valueOf, so a null key
            // becomes the text null. Pairs are added in order, and duplicates are all added.
            Object value = pair.second;
            builder.add(String.valueOf(pair.first), value == null ? "" : String.valueOf(value));
        }
        return builder.build();
    }

    public FormBody buildForm(Pair2[] params) {
        return body(params);
    }

    /** Request builder for the service endpoint, signed with the bearer token. */
    public Request.Builder headers() {
        // Only the URL and headers are set; the caller picks the method, as request does with
        // post.
        return new Request.Builder()
                .url(ENDPOINT)
                .header("Authorization", "Bearer " + token)
                .header("Accept", "application/json");
    }

    public Request.Builder endpoint() {
        return headers();
    }

    /** POSTs body to the endpoint; parser turns the JSON answer into the result body. */
    public void request(RequestBody body, Request.Builder builder, ValueTransform parser, ValueTransform onResult) {
        // The reader is always responseHandler, so an unreadable answer reaches toResult as null
        // JSON and becomes a failure.
        enqueue(builder.post(body).build(), responseHandler(), parser, onResult);
    }

    /** Reads a response as JSON; null when the body is missing or not a JSON object. */
    public ValueTransform responseHandler() {
        return response -> readJson((Response) response);
    }

    public static JSONObject readJson(Response response) {
        try {
            ResponseBody body = response.body();
            // A missing body, an empty one or any text that is not a JSON object gives null.
            // body.string() consumes the body, so it can only be read once.
            if (body == null) return null;
            return new JSONObject(body.string());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends request; reader turns the response into a JSONObject, parser turns a successful JSON
     * answer into the result body. onResult gets the ImprintResult on the main thread.
     */
    public Call enqueue(Request request, ValueTransform reader, ValueTransform parser, ValueTransform onResult) {
        Call call = httpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // A network failure has no HTTP status, so code 0 marks it, along with the generic
                // message.
                post(onResult, new ImprintResult(false, null, context.getString(R.string.imprint_err_generic), 0));
            }

            @Override
            public void onResponse(Call c, Response response) {
                ImprintResult result;
                try {
                    result = toResult(response.code(), (JSONObject) reader.invoke(response), parser);
                } finally {
                    // Closing in finally releases the connection whether or not reading succeeded.
                    response.close();
                }
                // Posted after close, so onResult only ever sees the parsed result, never a live
                // response.
                post(onResult, result);
            }
        });
        return call;
    }

    public ImprintResult toResult(int code, JSONObject json, ValueTransform parser) {
        // Success needs all three: parsed JSON, a 2xx code and success true. Example: 200 with
        // success false and message "x" gives a failure carrying "x"; 500 with no JSON gives the
        // server text for 500.
        if (json != null && code >= 200 && code < 300 && json.optBoolean("success", false)) {
            try {
                return new ImprintResult(true, parser.invoke(json), "", code);
            } catch (Exception e) {
                // A parser that throws turns an otherwise successful answer into a failure with
                // the code's local text.
                return new ImprintResult(false, null, errorMessage(code), code);
            }
        }
        // A non-empty server message wins over the local text for the status code.
        String message = json == null ? null : ft.DialogHelper.optNonEmptyString(json, "message");
        return new ImprintResult(false, null, message != null ? message : errorMessage(code), code);
    }

    public String errorMessage(int code) {
        // Examples: 401 gives not logged in, 403 the anonymous-user text, 404 not found, and 503
        // the server text formatted with 503. Anything else, 0 and 413 included, gives the generic
        // text.
        if (code == 401) return context.getString(R.string.imprint_err_not_logged_in);
        if (code == 403) return context.getString(R.string.imprint_err_anon_user);
        if (code == 404) return context.getString(R.string.imprint_err_not_found);
        if (code >= 500 && code < 600) return context.getString(R.string.imprint_err_server, code);
        return context.getString(R.string.imprint_err_generic);
    }

    public static void post(ValueTransform callback, Object value) {
        // The callback runs one message later on the main thread, even when post is called from
        // it.
        mainHandler.post(() -> callback.invoke(value));
    }

    /**
     * Uploads one document (blocking; run it off the main thread). onProgress gets whole percents
     * on the main thread, onResult the ImprintResult whose ImprintUpdate carries a thumbnail of
     * the uploaded picture.
     */
    public void uploadFile(Uri uri, String kind, ValueTransform onProgress, ValueTransform onResult) {
        byte[] data;
        // The MIME type comes from the content resolver first, then from the URL's extension
        // (lowercased before lookup), else image/jpeg.
        String mime = context.getContentResolver().getType(uri);
        if (mime == null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        }
        if (mime == null) mime = "image/jpeg";
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // A null stream becomes an IOException, so the catch below reports it like any read
            // error.
            if (in == null) throw new IOException("no stream");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[16384];
            int n;
            while ((n = in.read(chunk)) >= 0) {
                out.write(chunk, 0, n);
                // The file is read fully into memory in 16 KB chunks; once more than
                // MAX_UPLOAD_BYTES are read it stops and reports 413 without sending anything.
                // Exactly 15728640 bytes pass; one more is refused.
                if (out.size() > MAX_UPLOAD_BYTES) {
                    post(onResult, new ImprintResult(false, null, context.getString(R.string.imprint_err_generic), 413));
                    return;
                }
            }
            data = out.toByteArray();
        } catch (Exception e) {
            // Any read failure ends here with code 0, and no request is sent.
            post(onResult, new ImprintResult(false, null, context.getString(R.string.imprint_err_generic), 0));
            return;
        }
        final byte[] bytes = data;
        final MediaType type = MediaType.parse(mime);
        // A custom body lets progress be reported while OkHttp writes it; contentLength gives the
        // part a known size.
        RequestBody fileBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public long contentLength() {
                return bytes.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                int last = -1;
                // Example: 20000 bytes are written as 8192, 8192 and 3616, posting 40 and 81; the
                // last chunk reaches 100, which is not posted here.
                for (int offset = 0; offset < bytes.length; offset += 8192) {
                    int len = Math.min(8192, bytes.length - offset);
                    sink.write(bytes, offset, len);
                    // Math.max guards the division; an empty file writes no chunk and posts no
                    // progress.
                    int percent = (int) ((offset + len) * 100L / Math.max(1, bytes.length));
                    // 100 is left to the server's answer: the progress bar turns indeterminate.
                    if (percent != last && percent < 100) {
                        last = percent;
                        post(onProgress, percent);
                    }
                }
            }
        };
        // The part's file name is kind plus the extension for the MIME type: kind front with
        // image/png gives front.png. An unknown type falls back to jpg.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("action", "upload_file")
                .addFormDataPart("kind", kind)
                .addFormDataPart("file", kind + "." + (extension == null ? "jpg" : extension), fileBody)
                .build();
        ImprintResult result;
        // execute blocks the calling thread until the answer arrives; 100 is posted as soon as a
        // response is in, whatever its code.
        try (Response response = httpClient().newCall(headers().post(body).build()).execute()) {
            post(onProgress, 100);
            // The thumbnail comes from the local bytes, not the server, and is decoded before the
            // code is checked, so a failed answer simply drops it.
            Bitmap thumb = decodeThumbnail(bytes, 512);
            result = toResult(response.code(), readJson(response), json -> {
                ImprintUpdate update = parseConsent((JSONObject) json);
                // The server's verification, consent and active flag are kept, and the thumbnail
                // is added to them.
                return new ImprintUpdate(update.verification, update.consent, update.serviceActive, thumb);
            });
        } catch (IOException e) {
            // Only IOException is caught; it maps to the generic text with code 0, like a failed
            // asynchronous call.
            result = new ImprintResult(false, null, context.getString(R.string.imprint_err_generic), 0);
        }
        post(onResult, result);
    }

    /** Decodes a picture scaled down to about maxSide pixels; null for PDFs and unreadable data. */
    public static Bitmap decodeThumbnail(byte[] data, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        // The first pass reads only the size; data BitmapFactory cannot decode leaves a
        // non-positive width or height and returns null.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) sample *= 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    // ── parsing ─────────────────────────────────────────────────────────────

    private static String str(JSONObject o, String key) {
        // A null object and a null from optNonEmptyString both become empty text, so fields built
        // with str are never null.
        if (o == null) return "";
        String value = ft.DialogHelper.optNonEmptyString(o, key);
        return value == null ? "" : value;
    }

    /** The changed parts of an action answer; absent parts stay null. */
    public static ImprintUpdate parseConsent(JSONObject json) {
        JSONObject verification = json.optJSONObject("verification");
        JSONObject consent = json.optJSONObject("mail_consent");
        // service_active stays null when absent or JSON null, so an update can tell unchanged
        // apart from false.
        Boolean active = json.has("service_active") && !json.isNull("service_active")
                ? Boolean.valueOf(json.optBoolean("service_active")) : null;
        // The thumbnail slot is left null here; uploadFile fills it in its own parser.
        return new ImprintUpdate(
                verification == null ? null : parseVerification(verification),
                consent == null ? null : parseMailConsent(consent),
                active,
                null);
    }

    public static VerificationStatus parseVerification(JSONObject v) {
        ArrayList<ImprintFileRef> files = new ArrayList<>();
        JSONArray fileArray = v.optJSONArray("files");
        if (fileArray != null) {
            for (int i = 0; i < fileArray.length(); i++) {
                JSONObject f = fileArray.optJSONObject(i);
                if (f == null) continue;
                String mime = str(f, "mime");
                // An empty mime defaults to image/jpeg, and created_at stays null when absent
                // instead of becoming empty text.
                files.add(new ImprintFileRef(f.optInt("id"), str(f, "kind"), mime.isEmpty() ? "image/jpeg" : mime,
                        ft.DialogHelper.optNonEmptyString(f, "created_at"), f.optBoolean("deleted", false), f.optInt("size")));
            }
        }
        ArrayList<String> missing = new ArrayList<>();
        JSONArray missingArray = v.optJSONArray("missing");
        if (missingArray != null) {
            for (int i = 0; i < missingArray.length(); i++) {
                String kind = missingArray.optString(i, "");
                // Empty kinds are dropped, so missing lists only named document kinds.
                if (!kind.isEmpty()) missing.add(kind);
            }
        }
        // Absent permission flags read as false, so a partial answer allows no edit, submit or
        // withdrawal.
        return new VerificationStatus(v.optInt("id"), str(v, "status"), str(v, "method"), str(v, "legal_name"),
                str(v, "submitted_at"), str(v, "reviewed_at"), str(v, "decision_note"), str(v, "consent_version"),
                files, missing, v.optBoolean("can_edit", false), v.optBoolean("can_submit", false),
                v.optBoolean("can_withdraw", false), v.optBoolean("files_deleted", false));
    }

    public static MailConsent parseMailConsent(JSONObject c) {
        String status = str(c, "status");
        // A missing status reads as none, the same status parseStatus uses when mail_consent is
        // absent.
        return new MailConsent(status.isEmpty() ? "none" : status, str(c, "email_masked"),
                str(c, "requested_at"), str(c, "confirmed_at"));
    }

    /** The whole state of the service as the status action returns it. */
    public static AccountStatus parseStatus(JSONObject json) {
        JSONObject imprint = json.optJSONObject("imprint");
        JSONObject verification = json.optJSONObject("verification");
        JSONObject consent = json.optJSONObject("mail_consent");
        JSONObject texts = json.optJSONObject("texts");
        ArrayList<String> notes = new ArrayList<>();
        JSONArray noteArray = texts == null ? null : texts.optJSONArray("notes");
        if (noteArray != null) {
            for (int i = 0; i < noteArray.length(); i++) {
                String note = noteArray.optString(i, "");
                if (!note.isEmpty()) notes.add(note);
            }
        }
        // Absent imprint or texts objects still yield ImprintInfo and TextBundle with empty
        // strings, since str accepts a null object; of the parsed parts, only verification can be
        // null.
        return new AccountStatus(
                new ImprintInfo(str(imprint, "reference"), str(imprint, "document")),
                verification == null ? null : parseVerification(verification),
                consent == null ? new MailConsent("none", "", "", "") : parseMailConsent(consent),
                json.optBoolean("service_active", false),
                new TextBundle(str(texts, "title"), str(texts, "kind"), str(texts, "label"), notes, str(texts, "summary")),
                json.optBoolean("eid_available", false),
                str(json, "note"),
                json.optBoolean("can_review", false),
                ShareUtils.parseShareLink(json.optJSONObject("linktree")));
    }
}
