/*
 * Bundles many small jobs for several screens and a push service into one Runnable: the
 * constructor stores three untyped arguments and an id, and run() picks a branch by that id and
 * casts the arguments to what that branch needs. Branches that call OkHttp's blocking execute()
 * have to run off the main thread, since Android rejects network calls there, and they hand their
 * results back by posting a new runnable, with its own id, to a main-thread Handler. Other
 * branches are those main-thread halves and touch views only after checking that the activity or
 * fragment is still alive. Instances share no state; each branch reads and changes only the
 * objects passed in. Any throwable that escapes a branch is rethrown unchecked from run().
 */
package app.core;

import ft.ShowRouteMessage;
import app.ui.FriendItem;
import app.ui.MenuAnchor;
import app.ui.RegisterRunnable;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Network;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.velrator.friendstime.AppNetwork;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ProfileMentionsActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ReelComposerActivity;
import me.velrator.friendstime.RegOhneMailActivity;
import me.velrator.friendstime.RegisterActivity;
import me.velrator.friendstime.RelationshipEditActivity;
import me.velrator.friendstime.RouletteActivity;
import me.velrator.friendstime.SendMoneyActivity;
import me.velrator.friendstime.ShareTargetActivity;
import me.velrator.friendstime.SofortPushDienst;
import me.velrator.friendstime.SoundLibraryActivity;
import me.velrator.friendstime.SpontanActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.TaskRunnable;
import ft.LocationRunnable;
import kotlin.text.StringsKt;
import kotlin.text.Charsets;
import kotlin.io.CloseableKt;
import kotlin.io.ByteStreamsKt;

/**
 * A single Runnable that carries up to three untyped arguments and chooses its work by taskId.
 * Each case casts first, second and third to the types that case expects. If an id is paired with
 * the wrong arguments, the run fails with a ClassCastException. Ids 0 to 28, except 2, 5, 6, 9,
 * 10, 20 and 24, have their own cases (2 and 6 are in TaskRunnable9Other), and any other id falls
 * into the default SpontanActivity branch.
 * Some cases hand their result to another id: case 17 posts case 18 to the main thread.
 */
public final class TaskRunnable9 implements Runnable {

    /**
     * Fixed at construction and read once in run(); it alone decides which branch runs and
     * therefore how first, second and third are cast.
     */
    public final int taskId;
    /**
     * Role depends on taskId: usually the activity, fragment or service the branch works for, but
     * in case 0 it is a callback and in case 27 it is the server's response text.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The id comes last and the arguments in order before it, e.g. new TaskRunnable9(activity,
     * entry, decoded, 18) gives first = activity, second = entry, third = decoded, taskId = 18.
     */
    public TaskRunnable9(Object obj, Object obj2, Object obj3, int i) {
        this.taskId = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Worker half of the wheel-avatar load (case 17): downloads the image at the URL with the
     * activity's lazily built client, decodes a downsampled Bitmap and posts case 18 to the main
     * handler with the friend entry and the bitmap. Every failure, from the network call to
     * decoding, is swallowed by the outer catch, so a failed load posts nothing and the wheel
     * keeps drawing without that avatar.
     */
    private final void loadWheelBitmap() {
        RouletteActivity activity = (RouletteActivity) this.first;
        String url = (String) this.second;
        FriendInfo entry = (FriendInfo) this.third;
        try {
            // execute() blocks until the response arrives, which is why this method has to run on
            // a worker thread rather than through mainHandler.
            Response response = ((OkHttpClient) activity.httpClientLazy.getValue()).newCall(new Request.Builder().url(url).get().build()).execute();
            try {
                ResponseBody body = response.body();
                byte[] bytes = null;
                if (body != null) {
                    bytes = body.bytes();
                }
                // A non-2xx status, a missing body or a body of 32 bytes or fewer skips decoding,
                // and nothing is posted.
                if (response.isSuccessful() && bytes != null && bytes.length > 32) {
                    BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeByteArray only fills outWidth/outHeight
                    // and returns null, so the image size is learned without allocating pixel
                    // memory.
                    sizeOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.length, sizeOptions);
                    int scale = 1;
                    // If the bytes can't be decoded, both out values stay at -1, size is -1 and
                    // the loop below stops at scale 1; the full decode then returns null and the
                    // null check prevents the post.
                    int size = Math.max(sizeOptions.outWidth, sizeOptions.outHeight);
                    // Halve the sample size until the longest side fits into 256 px
                    while (true) {
                        if ((size / scale) <= 256) {
                            break;
                        }
                        // Example: a 1000 x 600 image gives size 1000; 1000/1 > 256, 1000/2 = 500
                        // > 256, 1000/4 = 250 stops, so inSampleSize is 4 and the decoded bitmap
                        // is about 250 x 150. scale only ever takes powers of two.
                        scale *= 2;
                    }
                    int length = bytes.length;
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    decodeOptions.inSampleSize = scale;
                    Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, length, decodeOptions);
                    if (decoded != null) {
                        // Case 18 writes the cache and invalidates the wheel view; posting it to
                        // mainHandler keeps those UI-side changes on the main thread.
                        activity.mainHandler.post(new TaskRunnable9(activity, entry, decoded, 18));
                    }
                }
            } catch (Throwable th) {
                // closeFinally closes the response, attaching any close failure to th as
                // suppressed, and th is rethrown into the outer catch, so the response is closed
                // once on this path too.
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            // The normal path closes the response here, after the body bytes have been read fully
            // into memory.
            response.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Logs out only when the stored auth token still equals the token passed in, so an expiry
     * reported for a token that has since been replaced leaves the newer session untouched. On a
     * match it clears the session, resets end-to-end keys and the network session, opens
     * LoginActivity and shows the session-expired banner.
     */
    private final void resetSessionAndRedirect() {
        Context context = (Context) this.first;
        String token = (String) this.second;
        Handler handler = (Handler) this.third;
        try {
            SessionStore store = new SessionStore(context);
            if (Intrinsics.areEqual(store.getAuthToken(), token)) {
                // The session is cleared first; the E2EE reset and the network reset each sit in
                // their own try so a failure in either one still lets the redirect to login and
                // the warning happen.
                store.clearSession();
                try {
                    E2EEManager.INSTANCE.reset();
                } catch (Throwable ignored) {
                }
                try {
                    OkHttpClient client = AppNetwork.client;
                    AppNetwork.resetSession(context);
                } catch (Throwable ignored) {
                }
                // context may be a non-activity context, so the flags passed to addFlags decide
                // how the login screen is launched relative to the current task.
                context.startActivity(new Intent(context, LoginActivity.class).addFlags(268468224));
                String string = context.getString(R.string.auth_session_expired_relogin);
                MessageBanner.showWarning(context, string);
            }
            // The delayed CleanupTask(24) is scheduled on every path: after the token check
            // whether or not it matched, and from the catch if anything in the try throws.
            handler.postDelayed(new CleanupTask(24), 5000L);
        } catch (Throwable th) {
            handler.postDelayed(new CleanupTask(24), 5000L);
        }
    }

    /**
     * Scrolls a NestedScrollView so a target view appears near its top. The target's position is
     * found by adding getTop() of the view and each ancestor below the scroll container, then
     * fragment.dp(8) is subtracted and the result clamped at 0. Nothing happens once the fragment
     * is no longer added, which avoids touching views of a detached fragment.
     */
    private final void scrollToView() {
        SettingsFragment fragment = (SettingsFragment) this.first;
        View targetView = (View) this.second;
        NestedScrollView scrollView = (NestedScrollView) this.third;
        Set set = SettingsFragment.TOP_LEVEL_SCREENS;
        if (fragment.isAdded()) {
            int offset = 0;
            View current = targetView;
            // Sum the offsets of all parents up to the scroll container
            while (current != null && current != scrollView) {
                offset += current.getTop();
                ViewParent parent = current.getParent();
                current = parent instanceof View ? (View) parent : null;
            }
            int dp = offset - fragment.dp(8);
            // The clamp keeps a target that is within the margin of the top from producing a
            // negative scroll position.
            scrollView.smoothScrollTo(0, dp < 0 ? 0 : dp);
        }
    }

    /**
     * Main-thread half of an image load for the share screen: sets the bitmap only while the
     * activity reports itself alive, and a null bitmap leaves the image view as it was.
     */
    private final void showBitmap() {
        ShareTargetActivity shareTargetActivity = (ShareTargetActivity) this.first;
        Bitmap bitmap = (Bitmap) this.second;
        ImageView imageView = (ImageView) this.third;
        int origin = ShareTargetActivity.ZERO_VALUE;
        if (shareTargetActivity.isAlive() && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Applies a connectivity change to the push service. Events are taken only when no active
     * network is recorded or when they are for the recorded one, so callbacks for other networks
     * are ignored. Repeats of the current state change nothing: ordinal 0 disconnects, ordinal 1
     * schedules a check but only when there is no open web socket, ordinal 2 does nothing, and any
     * other ordinal goes to MultiTypeHandler.throwUnsupportedOperation().
     */
    private final void onNetworkChanged() {
        SofortPushDienst service = (SofortPushDienst) this.first;
        Network network = (Network) this.second;
        VerificationStatus2 newState = (VerificationStatus2) this.third;
        Network active = service.activeNetwork;
        if (active == null || active.equals(network)) {
            VerificationStatus2 oldState = service.connectivityState;
            // The new state is stored before acting, so the comparison uses the previous value and
            // the next event compares against this one.
            service.connectivityState = newState;
            if (newState != oldState) {
                int ordinal = newState.ordinal();
                if (ordinal == 0) {
                    SofortPushDienst.disconnect(service);
                } else if (ordinal != 1) {
                    if (ordinal != 2) {
                        MultiTypeHandler.throwUnsupportedOperation();
                    }
                } else if (service.webSocket == null) {
                    SofortPushDienst.scheduleCheck(service, false, 2);
                }
            }
        }
    }

    /**
     * Worker-side sound import: copies the picked content into a cache file, rejects an empty
     * copy, finds the MIME type and display name, uploads the file as a multipart form with the
     * bearer token, then posts LocationRunnable 20 with the response text or 21 with the
     * throwable. The temp file is deleted on each path: empty copy, after upload and in the catch.
     */
    private final void uploadSoundFile() {
        SoundLibraryActivity activity = (SoundLibraryActivity) this.first;
        Handler mainHandler = activity.mainHandler;
        Uri uri = (Uri) this.second;
        String token = (String) this.third;
        int mode = SoundLibraryActivity.DEFAULT_MODE;
        File tempFile = null;
        try {
            // The file name holds the current time in milliseconds, so uploads started in
            // different milliseconds use different cache files.
            tempFile = new File(activity.getCacheDir(), "sound_" + System.currentTimeMillis() + ".bin");
            InputStream input = activity.getContentResolver().openInputStream(uri);
            // A null stream from openInputStream leaves the file uncreated, so the check below
            // treats it as empty.
            if (input != null) {
                try {
                    OutputStream output = new FileOutputStream(tempFile);
                    try {
                        // Copies in 8192-byte chunks; the nested catches close the output, then
                        // the input, attaching close failures as suppressed before rethrowing into
                        // the outer catch.
                        ByteStreamsKt.copyTo(input, output, 8192);
                    } catch (Throwable copyError) {
                        CloseableKt.closeFinally(output, copyError);
                        throw copyError;
                    }
                    output.close();
                } catch (Throwable writeError) {
                    CloseableKt.closeFinally(input, writeError);
                    throw writeError;
                }
                input.close();
            }
            if (!tempFile.exists() || tempFile.length() == 0) {
                tempFile.delete();
                // The empty case posts ActionPayload 0 and returns before any network call is
                // made.
                mainHandler.post(new ActionPayload(activity, 0));
                return;
            }
            String mimeType = activity.getContentResolver().getType(uri);
            if (mimeType == null) {
                // Used when the content resolver reports no type for the uri.
                mimeType = "audio/mpeg";
            }
            String displayName = null;
            try {
                // Only the display-name column is queried; a failing query or an empty cursor
                // falls back to "sound.mp3", which then serves both as the part's file name and as
                // the "name" form field.
                Cursor cursor = activity.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            displayName = cursor.getString(0);
                        }
                    } catch (Throwable readError) {
                        CloseableKt.closeFinally(cursor, readError);
                        throw readError;
                    }
                    cursor.close();
                }
            } catch (Throwable queryError) {
                displayName = null;
            }
            if (displayName == null) {
                displayName = "sound.mp3";
            }
            // Three form fields are sent: the file part, a name equal to the display name, and a
            // fixed category of "fx".
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", displayName, RequestBody.Companion.create(tempFile, MediaType.Companion.parse(mimeType))).addFormDataPart("name", displayName).addFormDataPart("category", "fx").build();
            // A null token makes concat throw; that lands in the catch, deletes the temp file and
            // posts error task 21 without any request being made.
            Request request = new Request.Builder().url("https://social.example/ajax/api_sounds.php?action=upload_custom").header("Authorization", "Bearer ".concat(token)).post(body).build();
            OkHttpClient client = HttpClientProvider2.instance.getDefaultClient(activity);
            // The HTTP status isn't checked here; the body text, or null when there is no body, is
            // posted as it is.
            Response response = client.newCall(request).execute();
            ResponseBody responseBody = response.body();
            String responseText = responseBody != null ? responseBody.string() : null;
            response.close();
            tempFile.delete();
            mainHandler.post(new LocationRunnable(activity, responseText, 20));
        } catch (Throwable uploadError) {
            if (tempFile != null) {
                tempFile.delete();
            }
            mainHandler.post(new LocationRunnable(activity, uploadError, 21));
        }
    }

    /**
     * Main-thread handling of the upload reply: a JSON object with "success" true shows the
     * success banner and calls the callback with true; anything else shows the server's "message",
     * or the category-error text when the key is absent, and calls it with false. A null reply is
     * parsed as "{}" and so counts as a failure.
     */
    private final void handleUploadResult() {
        boolean success;
        String responseText = (String) this.first;
        Context context = (SoundLibraryActivity) this.second;
        ValueTransform callback = (ValueTransform) this.third;
        try {
            // Example: {"success":true} gives the success banner and true; {"message":"too big"}
            // shows "too big" and false; text that isn't JSON throws, so the catch calls the
            // callback with false and no banner is shown.
            JSONObject json = new JSONObject(responseText == null ? "{}" : responseText);
            if (json.optBoolean("success")) {
                String string = context.getString(R.string.music_import_success);
                MessageBanner.showSuccess(context, string);
                success = true;
            } else {
                String errorMessage = json.optString("message", context.getString(R.string.music_category_error));
                MessageBanner.showError(context, errorMessage);
                success = false;
            }
            callback.invoke(Boolean.valueOf(success));
        } catch (Throwable th) {
            callback.invoke(false);
        }
    }

    /**
     * Main-thread refresh of the sound library after a load: stops the pull-to-refresh indicator,
     * then, if the activity is still alive, stores the new sound list, rebuilds the slot list and
     * redraws the adapter. The indicator is stopped before the lifecycle check, so it stops even
     * while the activity is finishing.
     */
    private final void updateSoundList() {
        SoundLibraryActivity activity = (SoundLibraryActivity) this.first;
        ArrayList sounds = (ArrayList) this.second;
        LinkedHashMap mapping = (LinkedHashMap) this.third;
        SwipeRefreshLayout swipeRefreshLayout = activity.swipe;
        ArrayList currentSlots = activity.slots;
        // swipe has to be initialised by the time this runs; otherwise an
        // UninitializedPropertyAccessException naming "swipe" is thrown and rethrown from run().
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.sounds = sounds;
                // The existing slots list is cleared and refilled in place rather than replaced by
                // a new list.
                currentSlots.clear();
                Iterator<SlotDefinition> iterator = ((List<SlotDefinition>) activity.lazyRequest.getValue()).iterator();
                while (iterator.hasNext()) {
                    SlotDefinition definition = iterator.next();
                    // Slots follow the order of the lazily built definitions, looked up by id in
                    // the mapping; a definition with no mapping entry gets null for both values,
                    // and mapping entries whose id has no definition are dropped.
                    ValuePair entry = (ValuePair) mapping.get(definition.id);
                    currentSlots.add(new SoundSlot(definition.id, definition.icon, definition.name, entry != null ? (String) entry.first : null, entry != null ? (String) entry.second : null));
                }
                RecyclerView.Adapter adapter = activity.adapter;
                if (adapter != null) {
                    // Every slot may have changed, so the whole adapter is notified rather than
                    // single items.
                    adapter.notifyDataSetChanged();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("swipe");
            throw null;
        }
    }

    /**
     * Dispatches on taskId; every case returns, so only one branch runs per call. The outer catch
     * passes any throwable, checked or not, through rethrow so it reaches whoever runs this
     * Runnable.
     */
    @Override
    public final void run() {
        try {
            int taskId = this.taskId;
            // Fallback error text for case 8 and the default branch when a failed JSON reply has
            // neither a non-blank "message" nor a non-blank "error".
            String unexpectedResponse = "Der Server hat die Aktion abgelehnt.";
            // Starts empty and is reused: case 11 uses it when the content resolver reports no
            // MIME type, and case 14 replaces it with the cached password before restoring E2EE
            // keys.
            String emptyMessage = "";
            switch (taskId) {
                case 0: {
                    ResultCallback4 callback = (ResultCallback4) this.first;
                    Object item = this.second;
                    LabelInfo api = (LabelInfo) this.third;
                    try {
                        // Any exception from the callback is swallowed so it can't reach the outer
                        // rethrow.
                        callback.invoke(item, api);
                    } catch (Throwable ignored) {
                    }
                    return;
                }
                case 1: {
                    RecyclerView.ViewHolder bookmarkHolder = (RecyclerView.ViewHolder) this.first;
                    FeedAdapter postAdapter = (FeedAdapter) this.second;
                    Post post = (Post) this.third;
                    ListItemHolder3 holder = (ListItemHolder3) bookmarkHolder;
                    // -1 is RecyclerView.NO_POSITION: the holder is no longer bound to an item, so
                    // the icon isn't rebound onto a row that may show another post.
                    if (holder.getBindingAdapterPosition() != -1) {
                        postAdapter.bindBookmarkIcon(holder, post.id);
                    }
                    return;
                }
                case 3: {
                    PostDetailActivity activity = (PostDetailActivity) this.first;
                    TextView textView = (TextView) this.second;
                    CharSequence charSequence = (CharSequence) this.third;
                    // Runs after a failed comment send: re-enables the input, puts the unsent text
                    // back and shows the send-failed banner, only while the activity is alive.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        textView.setEnabled(true);
                        textView.setText(charSequence);
                        String string = activity.getString(R.string.pdetail_send_failed);
                        MessageBanner.showError(activity, string);
                    }
                    return;
                }
                case 4: {
                    SeriesAttacher.showSeriesPicker((SeriesAttacher) this.first, (ComposerActivity) this.second, (List) this.third);
                    return;
                }
                case 7: {
                    ProfileActivity activity = (ProfileActivity) this.first;
                    Integer num = (Integer) this.second;
                    TextView textView = (TextView) this.third;
                    int defaultCode = ProfileActivity.DEFAULT_CODE;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    // A null or non-positive count leaves the text view unchanged; e.g. 3 fills
                    // the story_strip_mood_today string with 3.
                    if (num == null || num.intValue() <= 0) {
                        return;
                    }
                    textView.setText(activity.getString(R.string.story_strip_mood_today, num));
                    return;
                }
                case 8: {
                    ProfileMentionsActivity activity = (ProfileMentionsActivity) this.first;
                    FeedBaseEntity feedBaseEntity = (FeedBaseEntity) this.second;
                    ValueTransform valueTransform = (ValueTransform) this.third;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    // Handles a mention-load result: a FailureResult shows its message or the
                    // load-failed default; a JsonOkResult with "success" or "ok" true is handed to
                    // the callback, otherwise it shows "message", then "error", then the fixed
                    // fallback. Example: {"ok":true} reaches the callback, {"error":"denied"}
                    // shows "denied", {} shows the fallback. Other result types go to
                    // MultiTypeHandler.throwUnsupportedOperation().
                    if (feedBaseEntity instanceof FailureResult) {
                        String failureMessage = ((FailureResult) feedBaseEntity).message;
                        if (failureMessage == null) {
                            failureMessage = activity.getString(R.string.mention_load_failed);
                        }
                        MessageBanner.showError(activity, failureMessage);
                    } else if (feedBaseEntity instanceof JsonOkResult) {
                        JSONObject json = ((JsonOkResult) feedBaseEntity).json;
                        if (json.optBoolean("success", false) || json.optBoolean("ok", false)) {
                            valueTransform.invoke(json);
                        } else {
                            String message = json.optString("message", "");
                            if (StringUtils.isBlank(message)) {
                                message = json.optString("error", "");
                            }
                            if (StringUtils.isBlank(message)) {
                                message = unexpectedResponse;
                            }
                            MessageBanner.showError(activity, message);
                        }
                    } else {
                        MultiTypeHandler.throwUnsupportedOperation();
                    }
                    return;
                }
                case 11: {
                    // Worker-side handling of a picked reel video: chooses a file extension from
                    // the MIME type, copies the content into a cache file, checks its size and
                    // posts DeferredUiTask with the flags, the file and the duration text. A
                    // failure posts UiCallbackRunnable 4 instead.
                    ReelComposerActivity activity = (ReelComposerActivity) this.first;
                    Handler handler = activity.mainHandler;
                    Uri uri = (Uri) this.second;
                    String pendingFormId = (String) this.third;
                    WeakReference weakReference = ReelComposerActivity.instanceRef;
                    try {
                        String ext = "mov";
                        String typeHint = activity.getContentResolver().getType(uri);
                        if (typeHint == null) {
                            typeHint = emptyMessage;
                        }
                        // Checks run in order and are case-sensitive: "video/mp4" gives mp4,
                        // "video/webm" webm, "video/quicktime" keeps mov, "video/3gpp" gives 3gp,
                        // while an empty hint or "video/QuickTime" matches none and ends as mp4.
                        if (StringsKt.contains(typeHint, "mp4", false)) {
                            ext = "mp4";
                        } else if (StringsKt.contains(typeHint, "webm", false)) {
                            ext = "webm";
                        } else if (!StringsKt.contains(typeHint, "quicktime", false) && !StringsKt.contains(typeHint, "mov", false)) {
                            if (StringsKt.contains(typeHint, "3gpp", false)) {
                                ext = "3gp";
                            } else {
                                ext = "mp4";
                            }
                        }
                        File file = new File(activity.getCacheDir(), "reel_" + System.currentTimeMillis() + "." + ext);
                        InputStream input = activity.getContentResolver().openInputStream(uri);
                        if (input != null) {
                            try {
                                OutputStream output = new FileOutputStream(file);
                                try {
                                    ByteStreamsKt.copyTo(input, output, 8192);
                                } catch (Throwable copyError) {
                                    try {
                                        throw copyError;
                                    } catch (Throwable rethrown) {
                                        CloseableKt.closeFinally(output, copyError);
                                        throw rethrown;
                                    }
                                }
                                output.close();
                            } catch (Throwable writeError) {
                                CloseableKt.closeFinally(input, writeError);
                                throw writeError;
                            }
                            input.close();
                        }
                        // Files under 100 bytes or over 104857600 bytes (100 MiB) are deleted and
                        // get "?" as duration; a null input stream leaves length 0, which counts
                        // as too short. The file object is still passed on with both flags.
                        boolean tooShort = file.length() < 100;
                        boolean tooLarge = file.length() > 104857600;
                        if (tooShort || tooLarge) {
                            file.delete();
                        }
                        String durationSec = (tooShort || tooLarge) ? "?" : ReelComposerActivity.formatDuration(file);
                        handler.post(new DeferredUiTask(pendingFormId, activity, tooShort, tooLarge, file, durationSec));
                        return;
                    } catch (Exception e) {
                        // Only Exception is caught here; an Error escapes to the outer rethrow in
                        // run() and no failure callback is posted.
                        Log.e(activity.logTag, "handlePickedUri failed", e);
                        handler.post(new UiCallbackRunnable(pendingFormId, activity, 4));
                        return;
                    }
                }
                case 12: {
                    // Opens the profile of the first FriendItem whose name equals the third
                    // argument exactly (case-sensitive), putting that item's userId into the
                    // "user_id" extra. A null list, no match or a detached fragment does nothing.
                    Fragment fragment = (ReelsFragment) this.first;
                    Iterable iterable = (List) this.second;
                    String userId = (String) this.third;
                    if (fragment.isAdded()) {
                        FriendItem targetMember = null;
                        if (iterable != null) {
                            Iterator iterator = iterable.iterator();
                            while (iterator.hasNext()) {
                                Object candidate = iterator.next();
                                if (StringsKt.equals(((FriendItem) candidate).name, userId, false)) {
                                    targetMember = (FriendItem) candidate;
                                    break;
                                }
                            }
                        }
                        if (targetMember != null) {
                            Intent intent = new Intent(fragment.requireContext(), ProfileActivity.class);
                            intent.putExtra("user_id", targetMember.userId);
                            fragment.startActivity(intent);
                        }
                    }
                    return;
                }
                case 13: {
                    // Writes the string as UTF-8 to the document at the uri and posts
                    // DispatchTask3 24 with the outcome. success is true only if an output stream
                    // was opened and both write and close succeeded; a null stream or any
                    // throwable gives false.
                    RegOhneMailActivity context = (RegOhneMailActivity) this.first;
                    Uri uri = (Uri) this.second;
                    String bytesToSave = (String) this.third;
                    int modeMode = RegOhneMailActivity.DEFAULT_CODE;
                    boolean success;
                    try {
                        UnitValue unitValue = null;
                        OutputStream output = context.getContentResolver().openOutputStream(uri);
                        if (output != null) {
                            try {
                                byte[] bytes = bytesToSave.getBytes(Charsets.UTF_8);
                                output.write(bytes);
                            } catch (Throwable writeError) {
                                try {
                                    throw writeError;
                                } catch (Throwable rethrown) {
                                    CloseableKt.closeFinally(output, writeError);
                                    throw rethrown;
                                }
                            }
                            output.close();
                            unitValue = UnitValue.INSTANCE;
                        }
                        success = unitValue != null;
                    } catch (Throwable saveError) {
                        success = false;
                    }
                    context.handler.post(new DispatchTask3(24, context, success));
                    return;
                }
                case 14: {
                    // Worker-side passkey login: requests a code challenge, finds a locally stored
                    // private key for one of the offered credential ids, signs the challenge with
                    // Ed25519, sends it back, and on a valid recovery code marks the session,
                    // restores E2EE keys and posts RegisterRunnable 1. No key posts
                    // RegOhneMailRunnable 2; any throwable posts RegOhneMailRunnable 3.
                    Context context = (Context) this.first;
                    String accountId = (String) this.second;
                    RegOhneMailActivity activity = (RegOhneMailActivity) this.third;
                    Handler handler = activity.handler;
                    int defaultCode = RegOhneMailActivity.DEFAULT_CODE;
                    try {
                        // The single request parameter is client = app; singletonMap gives an
                        // immutable map.
                        Map createMap = Collections.singletonMap("client", "app");
                        ServerResponse start = AuthHelper.postApiRequest(context, "code_challenge", createMap, accountId);
                        JSONObject childObj = start.body;
                        String challenge = childObj != null ? childObj.optString("challenge") : null;
                        if (challenge == null) {
                            challenge = "";
                        }
                        // A failed start, or an empty or missing challenge, does not sign
                        // anything. The start response goes to ShowRouteMessage 19 below.
                        if (start.success && challenge.length() != 0) {
                            JSONArray credArray = childObj != null ? childObj.optJSONArray("credential_ids") : null;
                            String credId = "";
                            String privateKey = "";
                            // Use the first credential whose private key is stored on this device
                            if (credArray != null) {
                                int length = credArray.length();
                                int index = 0;
                                while (true) {
                                    if (index >= length) {
                                        break;
                                    }
                                    String cid = credArray.optString(index);
                                    String storedKey = null;
                                    try {
                                        Context applicationContext = context.getApplicationContext();
                                        // Keys live in the encrypted preference file
                                        // "passkey_keys" under "priv_" plus the credential id; the
                                        // preferences are reopened for each id, and any failure to
                                        // open or read counts as no key for that id.
                                        storedKey = EncryptedSharedPreferences.create(applicationContext, "passkey_keys", new MasterKey.Builder(applicationContext).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM).getString("priv_".concat(cid), null);
                                    } catch (Throwable ignored) {
                                    }
                                    if (storedKey == null) {
                                        storedKey = "";
                                    }
                                    // Both id and key must be non-empty. Example: ids ["", "a",
                                    // "b"] with keys stored for a and b picks "a" and stops
                                    // looking.
                                    if (cid.length() > 0 && storedKey.length() > 0) {
                                        credId = cid;
                                        privateKey = storedKey;
                                        break;
                                    }
                                    index++;
                                }
                            }
                            if (privateKey.length() == 0) {
                                // Without a usable key nothing is signed and no finish request is
                                // sent.
                                handler.post(new RegOhneMailRunnable(activity, 2));
                                return;
                            }
                            // The stored key is base64 of a PKCS#8 encoding; bad base64, a bad key
                            // or a provider without Ed25519 throws and ends in the catch, which
                            // posts RegOhneMailRunnable 3.
                            byte[] decode = Base64.decode(privateKey, 2);
                            KeyFactory instance = KeyFactory.getInstance("Ed25519");
                            PrivateKey privKey = instance.generatePrivate(new PKCS8EncodedKeySpec(decode));
                            Signature signature = Signature.getInstance("Ed25519");
                            signature.initSign(privKey);
                            // The signature covers the UTF-8 bytes of the challenge string exactly
                            // as received. The same string is sent back in requestNewCode.
                            byte[] challengeBytes = challenge.getBytes(Charsets.UTF_8);
                            signature.update(challengeBytes);
                            // The signature is base64-encoded before being sent along with the
                            // challenge and the chosen credential id.
                            String encodeToString = Base64.encodeToString(signature.sign(), 2);
                            ServerResponse finish = AuthHelper.requestNewCode(context, accountId, challenge, credId, encodeToString);
                            JSONObject finObj = finish.body;
                            String recoveryRaw = finObj != null ? finObj.optString("recovery_code") : null;
                            if (recoveryRaw == null) {
                                recoveryRaw = "";
                            }
                            // The raw code goes through normalizeRecoveryCode first, and the
                            // normalized form is what is validated, shown and used for the E2EE
                            // restore.
                            String recoveryStr = AuthHelper.normalizeRecoveryCode(recoveryRaw);
                            // Login only succeeds with an ok response, a data object and a
                            // recovery code that passes validation after normalization. Otherwise
                            // the finish response is posted to ShowRouteMessage 19.
                            if (!finish.success || finObj == null || !AuthHelper.isValidRecoveryCode(recoveryStr)) {
                                handler.post(new ShowRouteMessage(activity, finish, 19));
                                return;
                            }
                            // Marked before the E2EE restore, so the session records a code-based
                            // password even if the restore fails.
                            activity.session().setPasswordIsCode(true);
                            String username = finObj.optString("username");
                            // A blank username in the reply falls back to the session's username,
                            // then to "".
                            if (StringUtils.isBlank(username)) {
                                username = activity.session().getUsername();
                                if (username == null) {
                                    username = "";
                                }
                            }
                            String syncMsg = activity.getString(R.string.login_ohne_mail_syncing);
                            activity.showProgress(syncMsg);
                            String cachedPw = activity.session().storedPassword();
                            if (cachedPw != null) {
                                emptyMessage = cachedPw;
                            }
                            MenuAnchor warnHolder = new MenuAnchor();
                            String e2eeJson = finObj.optString("e2ee");
                            // A failed restore doesn't stop the login; it only sets
                            // warnHolder.value to the warning text, and the holder is handed to
                            // RegisterRunnable with the recovery code and username.
                            if (!activity.restoreE2ee(context, emptyMessage, recoveryStr, e2eeJson)) {
                                warnHolder.value = activity.getString(R.string.login_ohne_mail_e2ee_warn);
                            }
                            handler.post(new RegisterRunnable(activity, recoveryStr, username, warnHolder, 1));
                            return;
                        }
                        // Reached when the challenge request failed or returned an empty or
                        // missing challenge.
                        handler.post(new ShowRouteMessage(activity, start, 19));
                    } catch (Throwable th) {
                        handler.post(new RegOhneMailRunnable(activity, 3));
                    }
                    return;
                }
                case 15: {
                    // Worker-side load of country options: a fresh OkHttpClient fetches them, a
                    // map is built with a "" placeholder labelled country_select followed by the
                    // server's entries, and TaskRunnable 28 is posted with the map, the suggestion
                    // and the spinner. A reply without "countries" posts nothing, and every
                    // failure is swallowed.
                    RegisterActivity registerActivity = (RegisterActivity) this.first;
                    String fallbackCountry = (String) this.second;
                    Spinner spinner = (Spinner) this.third;
                    try {
                        Request build = new Request.Builder().url("https://social.example/ajax/api_age_country.php?action=options").build();
                        Response execute = new OkHttpClient().newCall(build).execute();
                        try {
                            ResponseBody body = execute.body();
                            String bodyText = body != null ? body.string() : null;
                            // A null body becomes "", which JSONObject rejects with an exception
                            // that the outer catch swallows.
                            JSONObject jsonObject = new JSONObject(bodyText == null ? "" : bodyText);
                            JSONObject optJSONObject = jsonObject.optJSONObject("countries");
                            if (optJSONObject != null) {
                                ValuePair[] pairsArr = {new ValuePair("", registerActivity.getString(R.string.country_select))};
                                // The placeholder goes in before the server keys; a server key ""
                                // would overwrite its label.
                                Map countryMap = MapUtils.mutableMapOf(pairsArr);
                                Iterator<String> it = optJSONObject.keys();
                                while (it.hasNext()) {
                                    String countryKey = it.next();
                                    countryMap.put(countryKey, optJSONObject.optString(countryKey));
                                }
                                String suggestedServer = jsonObject.optString("suggestion");
                                // A blank suggestion falls back to the second argument.
                                if (StringUtils.isBlank(suggestedServer)) {
                                    suggestedServer = fallbackCountry;
                                }
                                registerActivity.handler.post(new TaskRunnable(registerActivity, countryMap, suggestedServer, spinner, 28));
                            }
                        } catch (Throwable readError) {
                            try {
                                throw readError;
                            } catch (Throwable rethrown) {
                                CloseableKt.closeFinally(execute, readError);
                                throw rethrown;
                            }
                        }
                        execute.close();
                    } catch (Throwable ignored) {
                    }
                    return;
                }
                case 16: {
                    // Main-thread rendering of incoming relationship requests. A null list means
                    // the load failed: an error banner appears only when focusRequests was set,
                    // and the flag is cleared. Otherwise the rows are rebuilt, the card is shown
                    // or hidden, and a pending focus request scrolls to them or reports that there
                    // are none.
                    RelationshipEditActivity activity = (RelationshipEditActivity) this.first;
                    List<FriendRequest> requestList = (List) this.second;
                    String errorText = (String) this.third;
                    boolean sActive = RelationshipEditActivity.sActive;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        if (requestList == null) {
                            if (activity.focusRequests) {
                                activity.focusRequests = false;
                                if (errorText == null) {
                                    errorText = activity.getString(R.string.relationships_load_failed);
                                }
                                MessageBanner.showError(activity, errorText);
                                return;
                            }
                            return;
                        }
                        LinearLayout linearLayout = activity.requestsList;
                        if (linearLayout != null) {
                            // Existing rows are removed first so a repeated delivery doesn't
                            // duplicate them.
                            linearLayout.removeAllViews();
                            if (requestList.isEmpty()) {
                                View reqCard = activity.requestsCard;
                                if (reqCard != null) {
                                    reqCard.setVisibility(View.GONE);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("requestsCard");
                                    throw null;
                                }
                            } else {
                                View contentView = activity.requestsCard;
                                if (contentView != null) {
                                    // Captured before the card is made visible, so the fade-in
                                    // below only runs when the card was hidden (visibility not
                                    // VISIBLE) before this update.
                                    boolean isHidden = contentView.getVisibility() != 0;
                                    View reqCard2 = activity.requestsCard;
                                    if (reqCard2 != null) {
                                        reqCard2.setVisibility(View.VISIBLE);
                                        for (FriendRequest relRequest : requestList) {
                                            LayoutInflater layoutInflater = activity.getLayoutInflater();
                                            int layoutId = R.layout.rel_item_request;
                                            LinearLayout linearLayout2 = activity.requestsList;
                                            if (linearLayout2 != null) {
                                                View view = layoutInflater.inflate(layoutId, linearLayout2, false);
                                                ShapeableImageView imageView = view.findViewById(R.id.relReqAvatar);
                                                TextView textName = view.findViewById(R.id.relReqName);
                                                TextView sendDate = view.findViewById(R.id.relReqDate);
                                                TextView relTypeText = view.findViewById(R.id.relReqType);
                                                MaterialButton relationshipsActivity = view.findViewById(R.id.relReqDecline);
                                                MaterialButton approveBtn = view.findViewById(R.id.relReqAccept);
                                                RelatedPerson person = relRequest.from;
                                                String requestType = relRequest.status;
                                                String displayTitle = person.displayLabel();
                                                String ref = relRequest.label;
                                                String profilePic = person.profilePic;
                                                textName.setText(displayTitle);
                                                // The avatar is loaded only for a non-blank URL;
                                                // otherwise the image view keeps its inflated
                                                // default.
                                                if (profilePic != null && !StringsKt.isBlank(profilePic)) {
                                                    AppUtils6.loadAvatar(imageView, profilePic);
                                                }
                                                String requestLabel = ref;
                                                // A blank label falls back to statusLabel of the
                                                // request status; the status also selects the emoji
                                                // shown before the label.
                                                if (StringUtils.isBlank(requestLabel)) {
                                                    requestLabel = activity.statusLabel(requestType);
                                                }
                                                Set marStat = RelationshipApi.MARITAL_STATUSES;
                                                relTypeText.setText(activity.getString(R.string.relationships_request_sent, StringConcat.concat(StatsValues.relationshipEmoji(requestType), " ", requestLabel)));
                                                // Only the first 10 characters of createdAt are
                                                // passed to formatBirthday; a null result leaves the
                                                // date view as inflated.
                                                String shortDate = StatsValues.formatBirthday(StringsKt.take(relRequest.createdAt, 10));
                                                if (shortDate != null) {
                                                    sendDate.setText(shortDate);
                                                    sendDate.setVisibility(View.VISIBLE);
                                                }
                                                view.findViewById(R.id.relReqProfile).setOnClickListener(new ActionClickListener20(activity, relRequest, 11));
                                                // Both buttons get a RequestDecisionListener with
                                                // the same request, row view and both buttons; only
                                                // the last argument differs, 0 for accept and 1 for
                                                // decline.
                                                approveBtn.setOnClickListener(new RequestDecisionListener(activity, relRequest, view, approveBtn, relationshipsActivity, 0));
                                                relationshipsActivity.setOnClickListener(new RequestDecisionListener(activity, relRequest, view, approveBtn, relationshipsActivity, 1));
                                                LinearLayout linearLayout3 = activity.requestsList;
                                                if (linearLayout3 != null) {
                                                    linearLayout3.addView(view);
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("requestsList");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("requestsList");
                                                throw null;
                                            }
                                        }
                                        if (isHidden) {
                                            MaterialCardView materialCardView = activity.requestsCard;
                                            if (materialCardView != null) {
                                                MotionUtils.fadeInSlide(materialCardView, 1.0f);
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("requestsCard");
                                                throw null;
                                            }
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("requestsCard");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("requestsCard");
                                    throw null;
                                }
                            }
                            // focusRequests is a one-shot flag: it is cleared here, an empty list
                            // shows the no-new-requests banner, and otherwise ActionRunnable4 4 is
                            // posted to the scroll view's queue, so it runs after this method has
                            // returned and the new rows are attached.
                            if (activity.focusRequests) {
                                activity.focusRequests = false;
                                if (requestList.isEmpty()) {
                                    String signingMessage = activity.getString(R.string.relationships_no_new_requests);
                                    MessageBanner.showWithDefaults(activity, signingMessage, null, 0L, 12);
                                    return;
                                }
                                View scrollableView = activity.scrollView;
                                if (scrollableView != null) {
                                    scrollableView.post(new ActionRunnable4(4, activity));
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("scroll");
                                    throw null;
                                }
                            }
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("requestsList");
                        throw null;
                    }
                    return;
                }
                case 17: {
                    loadWheelBitmap();
                    return;
                }
                case 18: {
                    // Main-thread half of case 17: stores the bitmap under the friend's uid,
                    // replacing any earlier one, and invalidates the wheel view so the next draw
                    // can use it. wheelView must already be initialised.
                    RouletteActivity activity = (RouletteActivity) this.first;
                    FriendInfo friendInfo = (FriendInfo) this.second;
                    Bitmap bitmap = (Bitmap) this.third;
                    activity.cache.put(friendInfo.uid, bitmap);
                    View view = activity.wheelView;
                    if (view != null) {
                        view.invalidate();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("wheel");
                        throw null;
                    }
                }
                case 19: {
                    SendMoneyActivity activity = (SendMoneyActivity) this.first;
                    List responseData = (List) this.second;
                    String query = (String) this.third;
                    int defaultCode = SendMoneyActivity.DEFAULT_CODE;
                    // Results arriving after the activity started finishing are dropped.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    activity.showResults(query, responseData);
                    return;
                }
                case 21: {
                    resetSessionAndRedirect();
                    return;
                }
                case 22: {
                    scrollToView();
                    return;
                }
                case 23: {
                    showBitmap();
                    return;
                }
                case 25: {
                    onNetworkChanged();
                    return;
                }
                case 26: {
                    uploadSoundFile();
                    return;
                }
                case 27: {
                    handleUploadResult();
                    return;
                }
                case 28: {
                    updateSoundList();
                    return;
                }
                default: {
                    // sending is reset before the lifecycle check, so the flag is cleared even
                    // when the activity is already finishing and nothing else is shown.
                    SpontanActivity activity = (SpontanActivity) this.first;
                    FeedBaseEntity result = (FeedBaseEntity) this.second;
                    String successMessage = (String) this.third;
                    activity.sending = false;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    if (result instanceof FailureResult) {
                        String failureMessage = ((FailureResult) result).message;
                        if (failureMessage == null) {
                            failureMessage = activity.getString(R.string.spontan_send_failed);
                        }
                        MessageBanner.showError(activity, failureMessage);
                    } else if (result instanceof JsonOkResult) {
                        JSONObject json = ((JsonOkResult) result).json;
                        // Same reading of the reply as case 8, but success shows the passed
                        // success message and refreshes the activity instead of calling a
                        // callback.
                        if (json.optBoolean("success", false) || json.optBoolean("ok", false)) {
                            MessageBanner.showSuccess(activity, successMessage);
                            activity.refresh();
                        } else {
                            String message = json.optString("message", "");
                            if (StringUtils.isBlank(message)) {
                                message = json.optString("error", "");
                            }
                            if (StringUtils.isBlank(message)) {
                                message = unexpectedResponse;
                            }
                            MessageBanner.showError(activity, message);
                        }
                    } else {
                        MultiTypeHandler.throwUnsupportedOperation();
                    }
                    return;
                }
            }
        } catch (Throwable th) {
            // rethrow never returns normally; writing throw here only tells the compiler the
            // branch ends.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no checked exception has to be
        // declared; the cast is unchecked and erased at runtime, so the original throwable is
        // thrown unchanged.
        throw (T) thrown;
    }
}
