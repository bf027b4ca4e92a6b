/*
 * Handles the outcome of OkHttp calls for several unrelated screens and background jobs, picking
 * the behaviour by the kind number fixed at construction. For each kind, onFailure and onResponse
 * read the three shared slots as the objects that kind was built with. They read and close the
 * response, interpret the JSON, and hand the outcome to a runnable that is posted on a main-thread
 * Handler or run through runOnUiThread, because OkHttp delivers these callbacks off the UI thread.
 * Kind 1 uses the slots instead for a linked list of values, which toString prints in braces.
 */
package app.core;

import kotlin.collections.IntIterator;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

import me.velrator.friendstime.PasskeyLoginActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ReelComposerActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.ResourceUtils;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * One class serves many roles, picked by kind. The meaning of first, second and third depends on
 * kind, and no method checks kind. Calling a method meant for another kind fails with a
 * ClassCastException on the first cast. (The merged Tink AES-CMAC / primitive-set role of kinds 9
 * and 10 stands in TaskDispatcherTinkMac, left out of the build.)
 */
public final class TaskDispatcher implements Callback {
    /**
     * Selects the branch taken in onFailure, onResponse and toString; any kind without a case of
     * its own falls to the default branch of that switch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Unlike first and second, this slot is not final.
     */
    public Object third;

    /**
     * OkHttp calls this when no response was produced, so there is nothing to close. Each case
     * only reports the failure, mostly by posting a runnable built from the same slots its
     * onResponse case uses.
     */
    @Override
    public void onFailure(Call c, IOException e) {
        switch (this.kind) {
            case 3:
                // Kind 3 does nothing on failure, so its BackgroundTask3 runnable is posted only
                // when a response arrives.
                return;
            case 4:
                final ReceiverFinishTask r = (ReceiverFinishTask) this.third;
                Log.w("NotifAction", (String) this.first + " fail: " + e.getMessage());
                ((Handler) this.second).removeCallbacks(r);
                r.run();
                return;
            case 5:
                ((PasskeyLoginActivity) this.first).mainHandler.post(new BackgroundTask3((MaterialButton) this.second, (PasskeyLoginActivity) this.first, (TextView) this.third, e, 10));
                return;
            case 6:
                ((FeedAdapter) this.first).mainHandler.post(new VisibilityResultTask(false, (FeedAdapter) this.first, (String) this.second, (PostItem) this.third));
                return;
            case 7:
                ((FeedAdapter) this.first).mainHandler.post(new StatusUpdateRunnable((ListItemHolder3) this.second, (FeedAdapter) this.first, 0));
                return;
            case 8:
                ((PostDetailActivity) this.first).mainHandler.post(new TaskRunnable9((PostDetailActivity) this.first, (TextView) this.second, (CharSequence) this.third, 3));
                return;
            case 13:
                ReelComposerActivity activity = (ReelComposerActivity) this.first;
                Log.e(activity.logTag, "Reel upload failed", e);
                File file = (File) this.second;
                // The second slot may be null when no temporary file was used; deletion errors are
                // ignored so that the UI callback is still posted.
                if (file != null) {
                    try {
                        file.delete();
                    } catch (Exception ignored) {
                    }
                }
                activity.mainHandler.post(new UiCallbackRunnable((String) this.third, (ReelComposerActivity) this.first, 5));
                return;
            case 19:
                Context ctx = (Context) this.first;
                e.getMessage();
                try {
                    // Even when the check fails, an update downloaded earlier is announced if its
                    // versionCode exceeds 1338, the same threshold onResponse applies to the
                    // manifest; any error is swallowed so the callback below still runs.
                    ReadyUpdate downloaded = UpdateChecker.getDownloadedUpdate(ctx);
                    if (downloaded != null && downloaded.versionCode > 1338) {
                        UpdateNotifications.notifyUpdateReady(ctx, downloaded.versionName);
                    }
                } catch (Throwable th2) {
                }
                ((LinkCallback) this.second).invoke();
                return;
            case 20:
                // Kind 20 posts its cleanup task to the shared MainThread handler rather than to a
                // handler taken from its slots.
                MainThread.handler.post(new CleanupTask2((Context) this.first, 3));
                return;
            default:
                Activity activity2 = (Activity) this.first;
                // The method reference binds the new ActionHandler2 at once, and runOnUiThread
                // runs its invoke on the activity's UI thread.
                activity2.runOnUiThread(new ActionHandler2(activity2, 12)::invoke);
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Each case reads the body at most once, since a ResponseBody can be consumed only once,
        // and most wrap the parsing in catch blocks, so that malformed JSON becomes a fallback
        // result instead of an exception reaching OkHttp.
        switch (this.kind) {
            case 3: {
                String text = "";
                List list;
                try {
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String fetched = body.string();
                            if (fetched != null) {
                                text = fetched;
                            }
                        }
                        // A missing body leaves text as "", which JSONObject rejects, so the outer
                        // catch turns it into the empty list.
                        list = ResultKt.parseGoals(new JSONObject(text));
                    } catch (Throwable e) {
                        // closeFinally closes the response together with the pending throwable
                        // before it is rethrown, so the response is closed on this path as well as
                        // by the close after the block.
                        ResourceUtils.closeFinally(response, e);
                        throw e;
                    }
                    response.close();
                } catch (Throwable e) {
                    // Any read, parse or close error yields the shared empty list, so the posted
                    // task always receives a list.
                    list = EmptyListHolder.INSTANCE;
                }
                // A new Handler on the main looper moves the result onto the UI thread, because
                // this kind carries no handler in its slots.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new BackgroundTask3((Action) this.first, (Context) this.second, (View) this.third, list, 6));
                return;
            }
            case 4: {
                ReceiverFinishTask task = (ReceiverFinishTask) this.third;
                try {
                    response.close();
                } catch (Throwable ignored) {
                }
                ((Handler) this.second).removeCallbacks(task);
                task.run();
                return;
            }
            case 5: {
                TextView statusView = (TextView) this.third;
                MaterialButton button = (MaterialButton) this.second;
                PasskeyLoginActivity activity = (PasskeyLoginActivity) this.first;
                Handler handler = activity.mainHandler;
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable ignored) {
                }
                response.close();
                // Four outcomes follow. An empty or blank body posts PasskeyPendingTask 1. A false
                // success posts the whole object to BackgroundTask3 with 9. A false has_passkey
                // posts PasskeyPendingTask 2. Otherwise the challenge and the credential ids go to
                // a polling thread.
                if (text != null && !StringHelpers.isBlank(text)) {
                    try {
                        JSONObject object = new JSONObject(text);
                        if (!object.optBoolean("success")) {
                            handler.post(new BackgroundTask3(button, activity, statusView, object, 9));
                            return;
                        }
                        if (!object.optBoolean("has_passkey")) {
                            handler.post(new PasskeyPendingTask(button, activity, statusView, 2));
                            return;
                        }
                        String challenge = object.optString("challenge");
                        JSONArray array = object.optJSONArray("allowed_credentials");
                        // A missing allowed_credentials array is treated as empty, so the polling
                        // job still starts, with an empty list.
                        if (array == null) {
                            array = new JSONArray();
                        }
                        // The indices from 0 until length drive the copy; for a three-element
                        // array the range is 0, 1, 2, and the list is presized to 3.
                        IndexRange range = RangeUtils.until(0, array.length());
                        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
                        Iterator iterator = range.iterator();
                        while (((IntRangeIterator) iterator).hasRemaining) {
                            list.add(array.getString(((IntIterator) iterator).nextInt()));
                        }
                        // The pending state 3 is posted before the PollTask thread starts; that
                        // thread then works off the main thread with the collected ids and the
                        // challenge.
                        handler.post(new PasskeyPendingTask(button, activity, statusView, 3));
                        core.PollTask job = new core.PollTask(activity, list, challenge, (MaterialButton) this.second, (TextView) this.third, 27);
                        new Thread(job).start();
                    } catch (Throwable e) {
                        // Any JSON error in the steps above is reported with its throwable through
                        // PasskeyLoginErrorTask 1.
                        handler.post(new PasskeyLoginErrorTask(button, activity, statusView, e, 1));
                    }
                } else {
                    handler.post(new PasskeyPendingTask(button, activity, statusView, 1));
                }
                return;
            }
            case 6: {
                boolean success = false;
                try {
                    ResponseBody body = response.body();
                    String text;
                    // A missing body becomes "{}", which parses but has no success field, so
                    // success stays false without an exception.
                    if (body == null || (text = body.string()) == null) {
                        text = "{}";
                    }
                    success = new JSONObject(text).optBoolean("success");
                } catch (Exception ignored) {
                }
                response.close();
                FeedAdapter adapter = (FeedAdapter) this.first;
                adapter.mainHandler.post(new VisibilityResultTask(success, adapter, (String) this.second, (PostItem) this.third));
                return;
            }
            case 7: {
                ListItemHolder3 holder = (ListItemHolder3) this.second;
                FeedAdapter adapter = (FeedAdapter) this.first;
                try {
                    String text = "";
                    ResponseBody body = response.body();
                    if (body != null) {
                        String fetched = body.string();
                        if (fetched != null) {
                            text = fetched;
                        }
                    }
                    JSONObject object = new JSONObject(text);
                    response.close();
                    // optString returns "" when translation is absent, so the posted task receives
                    // an empty string rather than null.
                    String translation = object.optString("translation");
                    adapter.mainHandler.post(new core.PollTask(holder, object, translation, adapter, (PostItem) this.third, 28));
                } catch (Exception e) {
                    // Read or parse errors post the same status runnable as onFailure, but with 1
                    // instead of 0.
                    adapter.mainHandler.post(new StatusUpdateRunnable(holder, adapter, 1));
                }
                return;
            }
            case 8: {
                String text;
                try {
                    ResponseBody body = response.body();
                    if (body == null || (text = body.string()) == null) {
                        text = "";
                    }
                } finally {
                    response.close();
                }
                PostDetailActivity activity = (PostDetailActivity) this.first;
                // An absent body is passed on as "", so the task always receives non-null text
                // along with the view and the text from the slots.
                activity.mainHandler.post(new BackgroundTask3(activity, (TextView) this.second, (CharSequence) this.third, text, 18));
                return;
            }
            case 13: {
                ReelComposerActivity activity = (ReelComposerActivity) this.first;
                String text = "";
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String fetched = body.string();
                        if (fetched != null) {
                            text = fetched;
                        }
                    }
                } catch (Exception ignored) {
                }
                response.close();
                response.code();
                StringsKt.take(text, 300);
                // The temporary file is deleted once the response has been read, whatever the
                // status code, just as onFailure deletes it.
                File file = (File) this.second;
                if (file != null) {
                    try {
                        file.delete();
                    } catch (Exception ignored) {
                    }
                }
                // As for a failure (UiCallbackRunnable 5): the busy composer of this form handles
                // the answer; without one the answer is kept for a recreated composer, which
                // replays it.
                final String formId = (String) this.third;
                final String answer = text;
                // The lambda runs on the main thread, so the static busyFormId, resultFormId and
                // pendingResult fields are read and written there; busyFormId is cleared only
                // while it still names this form, which leaves another form's marker intact.
                activity.mainHandler.post(() -> {
                    if (java.util.Objects.equals(ReelComposerActivity.busyFormId, formId)) {
                        ReelComposerActivity.busyFormId = null;
                    }
                    ReelComposerActivity composer = ReelComposerActivity.findByFormId(formId);
                    if (composer != null && composer.busy) {
                        composer.onUploadResponse(answer);
                    } else {
                        ReelComposerActivity.resultFormId = formId;
                        ReelComposerActivity.pendingResult = answer;
                    }
                });
                return;
            }
            // The nested blocks ensure that on every path, the early returns included, the
            // response is closed and the callback is invoked exactly once in the finally.
            case 19: {
                LinkCallback callback = (LinkCallback) this.second;
                Context context = (Context) this.first;
                try {
                    try {
                        String text = "";
                        try {
                            ResponseBody body = response.body();
                            if (body != null) {
                                String fetched = body.string();
                                if (fetched != null) {
                                    text = fetched;
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                        // A blank body, or a manifest that cannot be parsed, ends the check
                        // quietly.
                        if (StringHelpers.isBlank(text)) {
                            return;
                        }
                        UpdateInfo manifest;
                        try {
                            manifest = UpdateChecker.parseUpdateInfo(text);
                        } catch (Throwable e) {
                            return;
                        }
                        // Only a manifest versionCode above 1338 counts as an update; 1338 or
                        // below returns without setting pendingUpdate.
                        if (manifest.versionCode <= 1338) {
                            return;
                        }
                        // The manifest is stored before the download state is checked, so it stays
                        // recorded even if the download later fails.
                        UpdateChecker.pendingUpdate = manifest;
                        ReadyUpdate downloaded = null;
                        try {
                            downloaded = UpdateChecker.getDownloadedUpdate(context);
                        } catch (Throwable ignored) {
                        }
                        // An existing download is reused only when its versionCode equals the
                        // manifest's; any other version, or no download at all, goes straight to
                        // downloadUpdateSilently below.
                        if (downloaded != null && downloaded.versionCode == manifest.versionCode) {
                            Boolean matches;
                            try {
                                // An error while hashing the file counts as a mismatch, so the
                                // file is cleared and fetched again.
                                matches = ApkVerifier.safeEquals(manifest.sha256, ApkVerifier.fileSha256(downloaded.file));
                            } catch (Throwable e) {
                                matches = Boolean.FALSE;
                            }
                            // Only an explicit FALSE triggers the redownload, so a null result
                            // from safeEquals falls to the notify branch.
                            if (Objects.equals(matches, Boolean.FALSE)) {
                                try {
                                    UpdateChecker.clearDownloadedUpdate(context);
                                } catch (Throwable ignored) {
                                }
                                UpdateChecker.downloadUpdateSilently(context, (OkHttpClient) this.third, manifest);
                            } else {
                                // A matching (or uncheckable) file is announced as ready to install.
                                UpdateNotifications.notifyUpdateReady(context, downloaded.versionName);
                            }
                            return;
                        }
                        UpdateChecker.downloadUpdateSilently(context, (OkHttpClient) this.third, manifest);
                    } catch (Throwable e) {
                        // Errors outside the inner catches are logged and swallowed so that they
                        // never reach OkHttp.
                        Log.w("UpdateChecker", "Hintergrund: " + e.getMessage());
                    }
                } finally {
                    try {
                        response.close();
                    } catch (Throwable ignored) {
                    }
                    callback.invoke();
                }
                return;
            }
            default: {
                Activity activity = (Activity) this.first;
                // The status code is taken before the body is read, and any error while reading
                // the body is treated as an absent body.
                int code = ResponseUtils.checkedCode(call, response);
                String text;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    } else {
                        text = null;
                    }
                } catch (Throwable e) {
                    text = null;
                }
                try {
                    response.close();
                } catch (Throwable ignored) {
                }
                JSONObject object;
                try {
                    // A null, blank or malformed body gives a null object, which sends control to
                    // the error branch below.
                    if (text != null && !StringHelpers.isBlank(text)) {
                        object = new JSONObject(text);
                    } else {
                        object = null;
                    }
                } catch (Throwable e) {
                    object = null;
                }
                // optString gives "" for a missing key, so null arises only when there is no
                // object; it is turned into "" so that the blank check below works either way.
                String downloadUrl = object != null ? object.optString("download_url") : null;
                if (downloadUrl == null) {
                    downloadUrl = "";
                }
                if (object != null && object.optBoolean("success") && !StringHelpers.isBlank(downloadUrl)) {
                    String token = (String) this.second;
                    MyDataClickAction listener = (MyDataClickAction) this.third;
                    HttpUrl url = HttpUrl.Companion.parse(downloadUrl);
                    String host = "";
                    // A URL that fails to parse, or that is not https, leaves host empty; this
                    // fails the host check and shows the same error as a foreign host.
                    if (Objects.equals(url != null ? url.scheme() : null, "https")) {
                        host = url.host();
                    }
                    // Only download from the app's own server over https
                    if (!Objects.equals(host, "social.example") && !Objects.equals(host, "www.social.example")) {
                        activity.runOnUiThread(new ActionHandler2(activity, 10)::invoke);
                    } else {
                        // The request is built by RequestFactory.authorized from the token in the
                        // second slot, the "Bearer " prefix and the Authorization header name.
                        Request request = RequestFactory.authorized("Bearer ", token, RequestBuilders.forUrl(downloadUrl), "Authorization");
                        Context applicationContext = activity.getApplicationContext();
                        // ClientHolder saves the file in Downloads and reports whether it did; the
                        // summary is loaded again either way, so its list of recent exports is current.
                        ResultCallback2 onSaved = saved -> {
                            if (Boolean.TRUE.equals(saved)) {
                                MessageBanner.showSuccess(activity, activity.getString(me.velrator.friendstime.R.string.my_data_export_saved));
                            } else {
                                MessageBanner.showError(activity, activity.getString(me.velrator.friendstime.R.string.my_data_export_failed));
                            }
                            listener.invoke();
                            return UnitValue.INSTANCE;
                        };
                        // ClientHolder kind 21 reports back through onSaved, and the listener from
                        // the third slot is invoked after either message.
                        HttpClients.INSTANCE.client(applicationContext).newCall(request).enqueue(new ClientHolder(activity, onSaved, 21));
                    }
                } else {
                    String message = "";
                    if (object != null) {
                        String fetched = object.optString("message");
                        if (fetched != null) {
                            message = fetched;
                        }
                    }
                    // The message id is chosen by status and server message. A 403 with password
                    // or password_required gives the first, a 429 with too_many_attempts the
                    // second, any other 429 the third, and everything else the fourth, including a
                    // body that did not parse; for example, a 429 with message "slow_down" gives
                    // 2131964902.
                    int resId = code == 403 && (message.equals("password") || message.equals("password_required")) ? 2131965203
                            : code == 429 && message.equals("too_many_attempts") ? 2131965201
                            : code == 429 ? 2131964902 : 2131964900;
                    // resId is effectively final, so the lambda can capture it, and the toast is
                    // shown on the UI thread.
                    activity.runOnUiThread(() -> android.widget.Toast.makeText(activity, resId, android.widget.Toast.LENGTH_LONG).show());
                }
                return;
            }
        }
    }

    /**
     * Creates a kind 16 instance whose three slots each hold a new one-element int array set to 0;
     * toString prints the default object form for it.
     */
    public TaskDispatcher() {
        this.kind = 16;
        this.first = new int[]{0};
        this.second = new int[]{0};
        this.third = new int[]{0};
    }

    /**
     * Stores the slots as given; they must match what the cases for kind i cast them to, for
     * example a FeedAdapter, a String and a PostItem, in that order, for kind 6.
     */
    public TaskDispatcher(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Starts a kind 1 list. second and third both point at one new NetworkTask node, which serves
     * as an empty head whose own target is never printed, and first holds the name written before
     * the braces.
     */
    public TaskDispatcher(String taskName) {
        this.kind = 1;
        Object obj = new NetworkTask(15);
        this.second = obj;
        this.third = obj;
        this.first = taskName;
    }

    @Override
    public final String toString() {
        // For kind 1, builds name{v1, v2} by walking the payload links from the successor of the
        // head.
        switch (this.kind) {
            case 1:
                StringBuilder helperStr = new StringBuilder(32);
                helperStr.append((String) this.first);
                helperStr.append('{');
                NetworkTask tail = (NetworkTask) ((NetworkTask) this.second).payload;
                String sep2 = "";
                while (tail != null) {
                    Object value = tail.target;
                    helperStr.append(sep2);
                    // An array value is wrapped in a one-element array for Arrays.deepToString,
                    // and the outer brackets are then cut off, so nested arrays print in full; an
                    // int[] of 1 and 2 gives "[[1, 2]]", which is trimmed to [1, 2].
                    if (value == null || !value.getClass().isArray()) {
                        helperStr.append(value);
                    } else {
                        String valueStr = Arrays.deepToString(new Object[]{value});
                        helperStr.append(valueStr, 1, valueStr.length() - 1);
                    }
                    tail = (NetworkTask) tail.payload;
                    // The separator becomes ", " only after the first value, so nothing precedes
                    // the first entry.
                    sep2 = ", ";
                }
                helperStr.append('}');
                return helperStr.toString();
            default:
                return super.toString();
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, the cast goes unchecked and the compiler treats the throw as T,
        // which lets a checked exception pass without a throws clause; the RuntimeException return
        // type lets a caller write throw rethrow(e) to end a branch.
        throw (T) thrown;
    }
}
