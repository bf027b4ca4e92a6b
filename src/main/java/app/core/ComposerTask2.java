/*
 * Runnable that carries out one composer action chosen by mode: mode 0 opens a picker or editor
 * named by the query, mode 1 starts a hashtag search and any other mode starts a user search. Both
 * searches read the session's auth token, URL-encode the query as UTF-8, build an OkHttp request
 * with a Bearer Authorization header and enqueue it on the default client, handing the response to
 * a ComposerResponseCallback created with 0 for hashtags or 1 for users. Checked exceptions are
 * rethrown unwrapped.
 */
package app.core;

import java.net.URLEncoder;

import me.velrator.friendstime.ComposerActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

public final class ComposerTask2 implements Runnable {

    public final int mode;
    public final String query;
    public final ComposerActivity composer;

    /**
     * The two-argument form always uses mode 0, the picker dispatch.
     */
    public ComposerTask2(String str, ComposerActivity composerActivity) {
        mode = 0;
        query = str;
        composer = composerActivity;
    }

    public ComposerTask2(ComposerActivity composerActivity, String str, int i) {
        mode = i;
        composer = composerActivity;
        query = str;
    }

    @Override
    public final void run() {
        try {
            int mode = this.mode;
            HttpClientProvider2 httpClientProvider2 = HttpClientProvider2.INSTANCE;
            String query = this.query;
            ComposerActivity composer = this.composer;
            switch (mode) {
                case 0:
                    int flags = ComposerActivity.DEFAULT_FLAGS;
                    // Any Throwable from the picker or editor calls is swallowed, so a failed
                    // launch leaves the composer as it was.
                    try {
                        // Switches on the string's hash, then confirms each case with equals
                        // because different strings can share a hash; an unmatched query falls
                        // through and does nothing.
                        switch (query.hashCode()) {
                            case -975763332:
                                if (query.equals("feeling")) {
                                    composer.showFeelingPicker();
                                    return;
                                }
                                break;
                            case 3446719:
                                // The poll editor opens only when attachmentCount is zero or less;
                                // with attachments the request is ignored.
                                if (query.equals("poll") && composer.attachmentCount <= 0) {
                                    composer.showPollEditor();
                                    return;
                                }
                                break;
                            case 106642994:
                                if (query.equals("photo")) {
                                    composer.imagePickerLauncher.launch("image/*");
                                    return;
                                }
                                break;
                            case 112202875:
                                if (query.equals("video")) {
                                    composer.videoPickerLauncher.launch("video/*");
                                    return;
                                }
                                break;
                        }
                    } catch (Throwable th) {
                    }
                    return;

                case 1:
                    SessionStore session = composer.session;
                    // An unset session throws UninitializedPropertyAccessException, so the
                    // following throw null is never reached.
                    if (session == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String authToken = session.getAuthToken();
                    // Without a token no request is sent and nothing is reported.
                    if (authToken == null) return;
                    // Encoding keeps spaces and reserved characters from breaking the query
                    // string, e.g. "a b#" becomes "a+b%23".
                    String encode = URLEncoder.encode(query, "UTF-8");
                    Request.Builder builder = new Request.Builder();
                    StringBuilder sb = new StringBuilder();
                    sb.append("https://app.example/ajax/api_hashtag.php?action=search&q=");
                    sb.append(encode);
                    sb.append("&limit=5");
                    Request.Builder builder2 = builder.url(sb.toString());
                    String scheme = "Bearer ";
                    Request request = ViewUtils.addBearerHeader(scheme, authToken, builder2, "Authorization");
                    OkHttpClient defaultClient = httpClientProvider2.getDefaultClient(composer);
                    // enqueue returns immediately and the callback runs on OkHttp's dispatcher
                    // thread, so run never waits for the network.
                    defaultClient.newCall(request).enqueue(new ComposerResponseCallback(composer, 0));
                    return;

                default:
                    SessionStore session2 = composer.session;
                    if (session2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String authToken2 = session2.getAuthToken();
                    if (authToken2 == null) return;
                    String encode2 = URLEncoder.encode(query, "UTF-8");
                    Request.Builder builder3 = new Request.Builder();
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("https://app.example/ajax/api_search.php?q=");
                    sb2.append(encode2);
                    sb2.append("&type=users");
                    Request request2 = ViewUtils.addBearerHeader("Bearer ", authToken2, builder3.url(sb2.toString()), "Authorization");
                    OkHttpClient defaultClient2 = httpClientProvider2.getDefaultClient(composer);
                    // Passes 1 to ComposerResponseCallback where the hashtag search passes 0.
                    defaultClient2.newCall(request2).enqueue(new ComposerResponseCallback(composer, 1));
                    return;
            }
        } catch (Throwable thrown) {
            // rethrow hands the original Throwable back up, so the checked
            // UnsupportedEncodingException from URLEncoder leaves run without being wrapped.
            throw rethrow(thrown);
        }
    }

    // Passes checked exceptions (from URLEncoder) through unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so this line always throws and the declared return
        // value is never produced.
        throw (T) thrown;
    }
}
