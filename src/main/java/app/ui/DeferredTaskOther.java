/*
 * Runs one of several deferred jobs chosen by kind. Each job casts its three untyped arguments to
 * the types that kind expects, so a kind paired with the wrong arguments throws ClassCastException
 * at the first cast. The UI jobs (0, 3, 8, 14, 16) update views; all but 16 return early when the
 * activity is finishing or destroyed. The other jobs (9, 11, 12, 15, 24, 28) do blocking file,
 * network or crypto work and report back by posting a task to the activity's Handler. Kinds 15 and
 * 16 work as a pair: loadImage fetches and decodes a bitmap and posts a DeferredTask of kind 16,
 * which caches the bitmap and redraws the wheel. Late-initialised activity fields are checked
 * before use, and a null one is reported through Checks.throwUninitialized with the field's name.
 */
package app.ui;

import app.core.ReelsFragment;
import app.core.SettingsFragment;
import app.core.Comment;
import app.core.SlotDefinition;
import app.core.SoundSlot;
import app.core.ValuePair;
import app.core.HttpClientProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Network;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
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
import app.core.ApiClient;
import app.core.VerificationStatus2;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ProfileMentionsActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.RecommendationsActivity;
import me.velrator.friendstime.ReelComposerActivity;
import me.velrator.friendstime.RegOhneMailActivity;
import me.velrator.friendstime.RegisterActivity;
import me.velrator.friendstime.RelationshipEditActivity;
import me.velrator.friendstime.RouletteActivity;
import me.velrator.friendstime.SendMoneyActivity;
import me.velrator.friendstime.ShareTargetActivity;
import me.velrator.friendstime.SignalSocket;
import me.velrator.friendstime.SofortPushDienst;
import me.velrator.friendstime.SoundLibraryActivity;
import me.velrator.friendstime.SpontanActivity;
import me.velrator.friendstime.StoragePoolActivity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONObject;
import app.core.Charsets;
import app.core.ClickAction;
import app.core.ComposerTask;
import app.core.ImageLoader2;
import app.core.IndexedRunnable;
import app.core.ListUtils2;
import app.core.ProfileData;
import app.core.ProfileUpdateTask;
import app.core.StoragePoolTask;
import app.core.StringUtils;
import app.core.StringJoin;
import app.core.ValueTransform;

/**
 * Kinds 0, 3, 8, 9, 11, 12, 14, 15, 16, 24 and 28 of DeferredTask.run() (with the helpers
 * loadImage, uploadSoundFile and uploadStorageFile), moved out unchanged (the task's fields passed
 * in): written for another app version (CommentDecryptor, ItemValue, SelectorFunction,
 * ProfileClient, ProfileAdapter, SnackNotice, ProfileClickAction, BooleanMessageCallback2,
 * ProgressDialog, ReelPickResult, PayloadTask, PasskeyApi, RecoveryNoticeTask, RelationRequest,
 * RelationUser, TypeCodeMarker, RequestButtonListener, RouletteSlot and SoundLibraryTask exist
 * nowhere, nor a StoragePoolTask(activity, kind)); nothing creates those kinds for these jobs.
 * Left out of the build.
 */
final class DeferredTaskOther {
    private DeferredTaskOther() {
    }

    /**
     * A kind matched by no case does nothing. What primary, secondary and tertiary mean depends
     * entirely on what each case casts them to.
     */
    static void run(int kind, Object primary, Object secondary, Object tertiary) {
        switch (kind) {
            case 0 -> {
                CommentDecryptor tag = (CommentDecryptor) primary;
                PostDetailActivity activity = (PostDetailActivity) secondary;
                ItemValue decrypted = (ItemValue) tertiary;
                // Cleared before the lifecycle checks, so the decryptor is marked idle even when
                // its result is then discarded.
                tag.running = false;
                if (activity.isFinishing() || activity.isDestroyed()) return;
                // Compared by identity: if the activity has a different decryptor by now, this
                // result is dropped, so only the current decryptor's output is applied.
                if (decrypted == null || tag != activity.decryptor) return;

                // Only comments with a positive id form the base list. With ids 5, 0 and -2, only
                // the comment with id 5 is kept.
                ArrayList plaintextList = new ArrayList();
                for (Object obj : activity.comments) {
                    if (((Comment) obj).id > 0) {
                        plaintextList.add(obj);
                    }
                }
                ArrayList decryptedValues = tag.decrypt(plaintextList, decrypted.key, decrypted.value);
                // An empty decryption result leaves the shown list and its adapter untouched.
                if (decryptedValues.isEmpty()) return;

                // The decrypted and positive-id comments are merged, sorted with IndexedComparator
                // kind 6 and passed through buildItems, and the result replaces the whole list.
                // Entries that had a non-positive id are not carried over.
                activity.comments.clear();
                List result = activity.buildItems(ListUtils2.sortedWith(ListUtils2.plus(decryptedValues, plaintextList), new IndexedComparator(6)));
                ArrayList arrayList = activity.comments;
                arrayList.addAll(result);
                RecyclerView recyclerView = activity.recycler;
                if (recyclerView != null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        // The whole adapter is refreshed because the list was rebuilt, not edited
                        // in place.
                        adapter.notifyDataSetChanged();

                        return;
                    }

                    return;
                }

                // Reached only when recycler is null; when just the adapter is null, the refresh
                // is skipped without an error.
                Checks.throwUninitialized("recycler");
                throw null;
            }
            case 3 -> {
                ProfileActivity activity = (ProfileActivity) primary;
                ProfileData dto = (ProfileData) secondary;
                String errorMsg = (String) tertiary;
                if (activity.isFinishing() || activity.isDestroyed()) return;

                // The loading and pull-to-refresh indicators are turned off for success and
                // failure alike, before the outcome is looked at.
                activity.setLoading(false);
                SwipeRefreshLayout swipe = activity.swipe;
                if (swipe == null) {
                    Checks.throwUninitialized("swipe");
                    throw null;
                }
                swipe.setRefreshing(false);
                // A non-null dto means success; errorMsg is consulted only when dto is null.
                if (dto != null) {
                    activity.resetState();
                    activity.user = dto.user;
                    activity.accessLevel = dto.user.accessLevel;
                    // Media is copied into a new ArrayList owned by the activity rather than kept
                    // as the dto's list.
                    activity.media = new ArrayList(dto.media);
                    activity.mediaCursor = dto.mediaCursor;
                    List entries = dto.entries;
                    // Entries are sorted with a comparator built from SelectorFunction kind 15
                    // wrapping kind 14, which is bound to the activity.
                    SelectorFunction selector = new SelectorFunction(14, activity);
                    List obj = ListUtils2.sortedWith(entries, new SelectorFunction(15, selector));

                    // Cleared and refilled in place rather than replaced, so any holder of the
                    // same list object sees the new contents.
                    activity.entries.clear();
                    activity.entries.addAll(obj);

                    ProfileClient client = activity.client;
                    if (client == null) {
                        Checks.throwUninitialized("client");
                        throw null;
                    }
                    // Relation state comes from the client, not the dto; relationPending is reset
                    // so no earlier relation change stays marked as pending.
                    activity.relation = client.relation;
                    activity.relationPending = false;

                    ProfileAdapter adapter = activity.adapter;
                    if (adapter == null) {
                        Checks.throwUninitialized("adapter");
                        throw null;
                    }
                    // Before each assignment activity.adapter is read again and checked. A null
                    // adapter therefore throws at the first check, before any adapter field is
                    // set.
                    adapter.user = dto.user;
                    adapter.counts = dto.counts;

                    ProfileAdapter adapter2 = activity.adapter;
                    if (adapter2 == null) {
                        Checks.throwUninitialized("adapter");
                        throw null;
                    }
                    adapter2.badges = dto.badges;

                    ProfileAdapter adapter3 = activity.adapter;
                    if (adapter3 == null) {
                        Checks.throwUninitialized("adapter");
                        throw null;
                    }
                    ArrayList arrayList = activity.media;
                    arrayList.getClass();
                    adapter3.media = arrayList;
                    ProfileAdapter adapter4 = activity.adapter;
                    if (adapter4 == null) {
                        Checks.throwUninitialized("adapter");
                        throw null;
                    }
                    adapter4.extras = dto.extras;

                    ProfileAdapter adapter5 = activity.adapter;
                    if (adapter5 == null) {
                        Checks.throwUninitialized("adapter");
                        throw null;
                    }
                    ProfileClient client2 = activity.client;
                    if (client2 == null) {
                        Checks.throwUninitialized("client");
                        throw null;
                    }
                    adapter5.followers = client2.followers;

                    ProfileAdapter adapter6 = activity.adapter;
                    if (adapter6 == null) {
                        Checks.throwUninitialized("adapter");
                        throw null;
                    }
                    ProfileClient client3 = activity.client;
                    if (client3 == null) {
                        Checks.throwUninitialized("client");
                        throw null;
                    }
                    adapter6.following = client3.following;

                    ProfileAdapter adapter7 = activity.adapter;
                    if (adapter7 == null) {
                        Checks.throwUninitialized("adapter");
                        throw null;
                    }
                    ProfileClient client4 = activity.client;
                    if (client4 == null) {
                        Checks.throwUninitialized("client");
                        throw null;
                    }
                    adapter7.mutual = client4.mutual;

                    ProfileAdapter adapter8 = activity.adapter;
                    if (adapter8 == null) {
                        Checks.throwUninitialized("adapter");
                        throw null;
                    }
                    // The adapter is bound only after every field it draws on has been assigned.
                    adapter8.bind((ProfileData) null);

                    // Stamps this load with the current GlobalCounter value.
                    activity.loadedAt = GlobalCounter.counter.get();
                    RecyclerView.Adapter v = activity.postAdapter;
                    if (v == null) {
                        Checks.throwUninitialized("postAdapter");
                        throw null;
                    }
                    v.notifyDataSetChanged();

                    ProfileAdapter adapter9 = activity.adapter;
                    if (adapter9 == null) {
                        Checks.throwUninitialized("adapter");
                        throw null;
                    }
                    // The empty marker is shown only when a user is known and there are no
                    // entries; with no user it stays off.
                    adapter9.showEmpty = adapter9.user != null && adapter9.entries.isEmpty();
                    adapter9.notifyDataSetChanged();

                    TextView m = activity.toolbarName;
                    if (m == null) {
                        Checks.throwUninitialized("toolbarName");
                        throw null;
                    }
                    m.setText(dto.user.displayName);

                    activity.theme = dto.theme;
                    activity.applyTheme();
                    // Autoplay is attempted at most once per activity, and only while it is
                    // resumed. It also needs a theme and the profile_theme_autoplay preference,
                    // which defaults to true.
                    if (!activity.themeAutoplayStarted && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        activity.themeAutoplayStarted = true;
                        if (activity.theme != null && activity.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).getBoolean("profile_theme_autoplay", true)) {
                            // Playback starts only for the first two ConnectionType ordinals, 0
                            // and 1.
                            int ordinal = ConnectivityUtils.connectionType(activity).ordinal();
                            if (ordinal == 0 || ordinal == 1) {
                                activity.playTheme();
                            }
                        }
                    }

                    // The status request is sent only when a token exists. A uid above 0 adds
                    // user_id to the query; otherwise the query has no user id.
                    int uid = dto.user.id;
                    Session sq = activity.session;
                    if (sq == null) {
                        Checks.throwUninitialized("session");
                        throw null;
                    }
                    String token = sq.getToken();
                    if (token != null) {
                        app.core.StatusApi statusApi = new app.core.StatusApi(token);
                        BooleanMessageCallback2 onStatus = new BooleanMessageCallback2(activity, 7);
                        String url = "https://social.example/ajax/api_user_status.php?action=get";
                        if (uid > 0) url = "https://social.example/ajax/api_user_status.php?action=get&user_id=" + uid;
                        // The Authorization value is "Bearer " followed by the token. The call is
                        // enqueued, so its reply arrives through CallbackDispatcher6 kind 10 after
                        // this method has returned.
                        Request req = AppUtils2.authorizedRequest("Bearer ", token, HttpUrls.requestBuilder(url), "Authorization");
                        ((okhttp3.OkHttpClient) statusApi.client.getValue()).newCall(req).enqueue(new CallbackDispatcher6(onStatus, statusApi, 10));
                    }

                    View rv = activity.recycler;
                    if (rv == null) {
                        Checks.throwUninitialized("recycler");
                        throw null;
                    }
                    // Posted to the recycler's message queue, so UiTask kind 0 runs after this
                    // method and after the adapter notifications above.
                    rv.post(new UiTask(activity, dto, 0));
                } else if (errorMsg == null || (!StringUtils.contains(errorMsg, "Schutz Minder", false) && !StringUtils.contains(errorMsg, "Minderj", false))) {
                    // Reached on failure when the error is null or contains neither checked
                    // marker; an error containing either marker takes the last branch.
                    try {
                        // With no user loaded yet the screen shows the load error. With a profile
                        // already shown, a snackbar offers a reload through ProfileClickAction
                        // kind 2 and the old content stays.
                        if (activity.user == null) {
                            activity.showLoadError();
                        } else {
                            SwipeRefreshLayout swipe2 = activity.swipe;
                            if (swipe2 == null) {
                                Checks.throwUninitialized("swipe");
                                throw null;
                            }
                            SnackNotice snack = SnackNotice.make(swipe2, 0, activity.getString(R.string.profilecontentfehler));
                            String actionLabel = activity.getString(R.string.nochmaleinlesen);
                            ProfileClickAction action = new ProfileClickAction(activity, 2);
                            snack.setAction(actionLabel, action);
                            snack.show();
                        }
                    } catch (Throwable th) {
                        // Any throwable while showing the error falls back to a plain error toast.
                        String tmpVar = activity.getString(R.string.profil_konnte_nicht_geladen_werden);
                        tmpVar.getClass();
                        ToastHelper.showError(activity, tmpVar);
                    }
                } else {
                    // A marked error shows a warning toast, and ProfileUpdateTask kind 2 runs
                    // through the activity handler 2200 ms later.
                    String tmpVar2 = activity.getString(R.string.profilnotminder);
                    tmpVar2.getClass();
                    ToastHelper.show(activity, tmpVar2, ToastLevel.WARN, 0L, 8);
                    activity.handler.postDelayed(new ProfileUpdateTask(activity, 2), 2200L);
                }
            }
            case 8 -> {
                RecommendationsActivity activity = (RecommendationsActivity) primary;
                ProgressDialog progress = (ProgressDialog) secondary;
                Admin result = (Admin) tertiary;
                if (activity.isFinishing() || activity.isDestroyed()) return;
                // Once the activity is known to be alive, the button is re-enabled for every
                // outcome.
                progress.setButtonEnabled(true);
                // The result is expected to be one of two types; any other type reaches
                // ArgumentChecker.fail().
                if (result instanceof ApiErrorResult) {
                    String msg = ((ApiErrorResult) result).message;
                    if (msg == null) msg = activity.getString(R.string.speichern_fehlgeschlagen);
                    msg.getClass();
                    ToastHelper.showError(activity, msg);
                } else if (result instanceof ApiJsonResult) {
                    JSONObject json = ((ApiJsonResult) result).json;
                    // Either success or ok set to true counts as success; a missing key counts as
                    // false.
                    boolean success = json.optBoolean("success", false) || json.optBoolean("ok", false);
                    if (!success) {
                        // The shown text prefers message, then error, then the fixed fallback,
                        // skipping each one that is blank. For example, {"error":"x"} shows x.
                        String msg2 = json.optString("message", "");
                        if (StringUtils.isBlank(msg2)) msg2 = json.optString("error", "");
                        String display = msg2;
                        if (StringUtils.isBlank(display)) display = "Der Server hat die Aktion abgelehnt.";
                        ToastHelper.showError(activity, display);
                    } else {
                        // On success the progress state is marked saved before the toast and the
                        // reload.
                        progress.markSaved();
                        String tmpVar = activity.getString(R.string.einstellungen_gespeichert);
                        tmpVar.getClass();
                        ToastHelper.showSuccess(activity, tmpVar);
                        activity.reload();
                    }
                } else {
                    ArgumentChecker.fail();
                }
            }
            case 9 -> {
                ReelComposerActivity activity = (ReelComposerActivity) primary;
                android.os.Handler mainHandler = activity.mainHandler;
                Uri pickedUri = (Uri) secondary;
                String requestId = (String) tertiary;
                try {
                    String mime = activity.getContentResolver().getType(pickedUri);
                    if (mime == null) mime = "";
                    // The extension comes from substrings of the MIME type, checked in this order:
                    // mp4, webm, quicktime or mov, 3gpp, otherwise mp4. For example,
                    // video/quicktime gives mov, video/3gpp gives 3gp and an empty type gives mp4.
                    String ext = StringUtils.contains(mime, "mp4", false) ? "mp4" : StringUtils.contains(mime, "webm", false) ? "webm" : !StringUtils.contains(mime, "quicktime", false) && !StringUtils.contains(mime, "mov", false) ? StringUtils.contains(mime, "3gpp", false) ? "3gp" : "mp4" : "mov";
                    // The timestamp in the name keeps separate picks from sharing one cache file.
                    File tmp = new File(activity.getCacheDir(), "reel_" + System.currentTimeMillis() + "." + ext);
                    {
                        // If openInputStream returns null, the file is never created; its length
                        // then reads 0, so the pick counts as too small.
                        InputStream in = activity.getContentResolver().openInputStream(pickedUri);
                        if (in != null) {
                            try {
                                FileOutputStream out = new FileOutputStream(tmp);
                                try {
                                    // Copies in 8192-byte chunks. On failure each stream is passed
                                    // to closeFinally and the original throwable is rethrown.
                                    ResourceUtils.copyTo(in, out, 8192);
                                } catch (Throwable th) {
                                    ResourceUtils.closeFinally(out, th);
                                    throw th;
                                }
                                out.close();
                            } catch (Throwable th) {
                                ResourceUtils.closeFinally(in, th);
                                throw th;
                            }
                            in.close();
                        }

                    }

                    // Files under 100 bytes or over 104857600 bytes (100 × 1024 × 1024) are
                    // deleted and get the duration "?" instead of being probed.
                    boolean tooSmall = tmp.length() < 100L;
                    long maxBytes = 104857600L;
                    boolean tooLarge = tmp.length() > maxBytes;
                    if (tooSmall || tooLarge) tmp.delete();
                    String durStr = tooSmall || tooLarge ? "?" : ReelComposerActivity.readDuration(tmp);
                    // ReelPickResult receives both flags and the file object even when the file
                    // has just been deleted.
                    mainHandler.post(new ReelPickResult(requestId, activity, tooSmall, tooLarge, tmp, durStr));
                } catch (Exception e) {
                    // Any exception is logged and reported as ComposerTask kind 4 with the same
                    // requestId.
                    Log.e(activity.logTag, "handlePickedUri failed", e);
                    mainHandler.post(new ComposerTask(requestId, activity, 4));
                }
            }
            case 11 -> {
                RegOhneMailActivity activity = (RegOhneMailActivity) primary;
                Uri exportUri = (Uri) secondary;
                String content = (String) tertiary;
                boolean written;
                try {
                    // written is true only when a stream opened and the whole string was written
                    // as UTF-8; a null stream or any throwable gives false.
                    OutputStream stream = activity.getContentResolver().openOutputStream(exportUri);
                    VoidValue result = null;
                    if (stream != null) {
                        try {
                            byte[] bytes = content.getBytes(Charsets.UTF_8);
                            bytes.getClass();
                            stream.write(bytes);
                        } catch (Throwable th) {
                            ResourceUtils.closeFinally(stream, th);
                            throw th;
                        }
                        stream.close();
                        result = VoidValue.INSTANCE;
                    }

                    written = result != null;
                } catch (Throwable th) {
                    written = false;
                }
                // The outcome is posted as PayloadTask kind 24 on every path, whether or not the
                // write succeeded.
                activity.handler.post(new PayloadTask(24, (Object) activity, written));
            }
            case 12 -> {
                Context ctx = (Context) primary;
                String username = (String) secondary;
                RegOhneMailActivity seedInput = (RegOhneMailActivity) tertiary;
                // Passkey recovery runs in three steps. First it fetches a challenge for the
                // username, then signs it with a locally stored Ed25519 key for one of the offered
                // credentials, then exchanges the signature for a recovery code. Every outcome is
                // posted to this handler.
                Handler mainHandler = seedInput.handler;
                try {
                    Map clientParams = Collections.singletonMap("client", "app");
                    clientParams.getClass();
                    ApiResponse idResp = PasskeyApi.request(ctx, "code_challenge", clientParams, username);
                    JSONObject obj = idResp.body;
                    String challenge = obj != null ? obj.optString("challenge") : null;
                    if (challenge == null) challenge = "";
                    // A failed request or an empty challenge is posted to UiTask kind 16 together
                    // with the response.
                    if (!idResp.ok || challenge.length() == 0) {
                        mainHandler.post(new UiTask(seedInput, idResp, 16));

                    } else {
                        JSONArray credIds = obj != null ? obj.optJSONArray("credential_ids") : null;
                        String credentialId = "";
                        String privB64 = "";
                        // Use the first offered credential that has a private key stored on this device
                        if (credIds != null) {
                            int len = credIds.length();
                            for (int i = 0; i < len; i++) {
                                String raw = credIds.optString(i);
                                raw.getClass();
                                String cid = raw;
                                String storedKey = null;
                                try {
                                    Context applicationContext = ctx.getApplicationContext();
                                    applicationContext.getClass();
                                    // The encrypted preferences are opened anew for each
                                    // credential id. Any failure while opening them or reading the
                                    // key counts as no key for that id.
                                    SharedPreferences preferences = EncryptedSharedPreferences.create(applicationContext,
                                            "passkey_keys",
                                            new MasterKey.Builder(applicationContext)
                                                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                                    preferences.getClass();
                                    // Keys are stored under "priv_" followed by the credential id.
                                    storedKey = preferences.getString("priv_".concat(cid), null);
                                } catch (Throwable ignored) {
                                }
                                if (storedKey == null) storedKey = "";
                                // An empty id or missing key moves on to the next id. The first id
                                // with a key wins, so the order of credential_ids decides which
                                // key is used.
                                if (cid.length() > 0 && storedKey.length() > 0) {
                                    credentialId = cid;
                                    privB64 = storedKey;
                                    break;
                                }
                            }
                        }

                        // Finding no usable key is reported as RecoveryNoticeTask kind 2, apart
                        // from the kind 3 posted for thrown errors.
                        if (privB64.length() == 0) {
                            mainHandler.post(new RecoveryNoticeTask(seedInput, 2));

                        } else {
                            // The stored key is a Base64 PKCS#8 private key. Flag 2 is
                            // Base64.NO_WRAP, which is also used to encode the signature.
                            PrivateKey privKey = KeyFactory.getInstance("Ed25519")
                                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privB64, 2)));
                            Signature sig = Signature.getInstance("Ed25519");
                            sig.initSign(privKey);
                            // The challenge's exact UTF-8 bytes are what gets signed.
                            byte[] bytes = challenge.getBytes(Charsets.UTF_8);
                            bytes.getClass();
                            sig.update(bytes);
                            byte[] signed = sig.sign();
                            String signatureB64 = Base64.encodeToString(signed, 2);
                            signatureB64.getClass();
                            ApiResponse recoverResp = PasskeyApi.recover(ctx, username, challenge, credentialId, signatureB64);
                            JSONObject recoverBody = recoverResp.body;
                            String recoveryCodeFormatted = recoverBody != null ? recoverBody.optString("recovery_code") : null;
                            // A missing recovery_code becomes an empty string; the value is
                            // normalized before isValidCode judges it.
                            String recoveryCode = PasskeyApi.normalizeCode(recoveryCodeFormatted == null ? "" : recoveryCodeFormatted);
                            // The reply is accepted only when it is ok, has a body and carries a
                            // code that isValidCode accepts; otherwise UiTask kind 16 receives the
                            // response.
                            if (!recoverResp.ok || recoverBody == null || !PasskeyApi.isValidCode(recoveryCode)) {
                                mainHandler.post(new UiTask(seedInput, recoverResp, 16));

                            } else {
                                // The account is marked logged in before the E2EE restore. A
                                // failed restore therefore still leaves the user logged in and
                                // only sets a warning.
                                seedInput.getAccountStore().setLoggedIn(true);
                                String resolvedUsername = recoverBody.optString("username");
                                // A blank username in the reply falls back to the stored username,
                                // then to an empty string.
                                if (StringUtils.isBlank(resolvedUsername)) {
                                    resolvedUsername = seedInput.getAccountStore().getUsername();
                                    if (resolvedUsername == null) resolvedUsername = "";

                                }
                                String msg = seedInput.getString(R.string.konto_wiederhergestellt);
                                msg.getClass();
                                seedInput.showStatus(msg);
                                String resolvedEmail = seedInput.getAccountStore().getEmail();
                                if (resolvedEmail == null) resolvedEmail = "";
                                // MenuAnchor carries the optional warning to RegisterRunnable; its
                                // warning stays unset when the restore succeeds.
                                MenuAnchor warned = new MenuAnchor();
                                String remoteE2eeBlob = recoverBody.optString("e2ee");
                                remoteE2eeBlob.getClass();
                                String e2eeBlob = remoteE2eeBlob;
                                boolean restored = seedInput.restoreE2ee(ctx, resolvedEmail, recoveryCode, e2eeBlob);
                                if (!restored) warned.warning = seedInput.getString(R.string.e2ee_problem);
                                mainHandler.post(new RegisterRunnable(seedInput, recoveryCode, resolvedUsername, warned, 1));

                            }
                        }
                    }
                } catch (Throwable th) {
                    // Any throwable on this path is posted as RecoveryNoticeTask kind 3, whether
                    // it comes from the network, key parsing or signing.
                    mainHandler.post(new RecoveryNoticeTask(seedInput, 3));

                }

            }
            case 14 -> {
                RelationshipEditActivity activity = (RelationshipEditActivity) primary;
                List requests = (List) secondary;
                String errorMsg = (String) tertiary;
                if (activity.isFinishing() || activity.isDestroyed()) return;
                // A null list means the load failed. The error toast appears only for a refresh
                // the user asked for, and the flag is cleared so the toast shows once.
                if (requests == null) {
                    if (activity.refreshRequested) {
                        activity.refreshRequested = false;
                        String msg = errorMsg;
                        if (errorMsg == null) {
                            msg = activity.getString(R.string.fehler);
                            msg.getClass();
                        }
                        ToastHelper.showError(activity, msg);
                    }
                } else {
                    LinearLayout linearLayout = activity.requestsList;
                    if (linearLayout == null) {
                        Checks.throwUninitialized("requestsList");
                        throw null;
                    }
                    // The request rows are rebuilt from scratch on each load.
                    linearLayout.removeAllViews();
                    if (requests.isEmpty()) {
                        View materialCardView = activity.requestsCard;
                        if (materialCardView == null) {
                            Checks.throwUninitialized("requestsCard");
                            throw null;
                        }
                        // An empty list hides the card (View.GONE) and adds no rows.
                        materialCardView.setVisibility(8);
                    } else {
                        View materialCardView2 = activity.requestsCard;
                        if (materialCardView2 != null) {
                            // Whether the card was hidden before is recorded, so the entrance
                            // animation runs only when the card appears, not on every reload.
                            boolean wasHidden = materialCardView2.getVisibility() != 0;
                            View materialCardView3 = activity.requestsCard;
                            if (materialCardView3 != null) {
                                materialCardView3.setVisibility(0);
                                Iterator iterator = requests.iterator();

                                while (iterator.hasNext()) {
                                    RelationRequest req = (RelationRequest) iterator.next();
                                    LayoutInflater inflater = activity.getLayoutInflater();
                                    LinearLayout parent = activity.requestsList;
                                    if (parent == null) {
                                        Checks.throwUninitialized("requestsList");
                                        throw null;
                                    }
                                    // Inflated against the list with attachToRoot false; the row
                                    // is added explicitly once its texts and listeners are set.
                                    View view = inflater.inflate(R.layout.rel_item_request, parent, false);
                                    ShapeableImageView ivAvatar = view.findViewById(R.id.reqPfp);
                                    TextView tvName = view.findViewById(R.id.reqName);
                                    TextView tvDetail = view.findViewById(R.id.reqDetail);
                                    TextView tvDate = view.findViewById(R.id.reqDate);
                                    MaterialButton btnAccept = view.findViewById(R.id.reqAccept);
                                    MaterialButton btnDecline = view.findViewById(R.id.reqDecline);
                                    View moreView = view.findViewById(R.id.reqMore);
                                    RelationUser user = req.user;
                                    String fromStatus = req.status;
                                    String str = user.displayName();
                                    tvName.setText(str);

                                    String str2 = user.avatarUrl;
                                    // The avatar loads only for a non-blank URL; otherwise the
                                    // image view is left as inflated.
                                    if (str2 != null && !StringUtils.isBlank(str2)) {
                                        ivAvatar.getClass();
                                        ImageLoader2.load(ivAvatar, str2);
                                    }

                                    String fromRel = req.relation;
                                    // A blank relation falls back to the activity's label for the
                                    // request status.
                                    if (StringUtils.isBlank(fromRel)) fromRel = activity.statusLabel(fromStatus);
                                    tvDetail.setText(activity.getString(R.string.will_dein_wird_ist, StringJoin.concat(TypeCodeMarker.statusLabel(fromStatus), " ", fromRel)));

                                    // The first ten characters of createdAt are formatted. When
                                    // formatDate returns null, the date view keeps the visibility
                                    // it was inflated with.
                                    String datePart = StringUtils.take(10, req.createdAt);
                                    String formattedDate = TypeCodeMarker.formatDate(datePart);
                                    if (formattedDate != null) {
                                        tvDate.setText(formattedDate);
                                        tvDate.setVisibility(0);
                                    }

                                    moreView.setOnClickListener(new ClickAction(activity, req, 9));
                                    // Accept and decline share one listener class, kinds 0 and 1.
                                    // Each listener gets the request, the row and both buttons.
                                    btnAccept.setOnClickListener(new RequestButtonListener(activity, req, view, btnAccept, btnDecline, 0));
                                    btnDecline.setOnClickListener(new RequestButtonListener(activity, req, view, btnAccept, btnDecline, 1));
                                    LinearLayout linearLayout2 = activity.requestsList;
                                    if (linearLayout2 == null) {
                                        Checks.throwUninitialized("requestsList");
                                        throw null;
                                    }

                                    linearLayout2.addView(view);
                                }

                                if (wasHidden) {
                                    MaterialCardView materialCardView4 = activity.requestsCard;
                                    if (materialCardView4 == null) {
                                        Checks.throwUninitialized("requestsCard");
                                        throw null;
                                    }
                                    ViewAnimator.animateIn(materialCardView4, 1.0f);
                                }

                            } else {
                                Checks.throwUninitialized("requestsCard");
                                throw null;
                            }
                        } else {
                            Checks.throwUninitialized("requestsCard");
                            throw null;
                        }
                    }

                    // On a refresh the user asked for, an empty result shows the no-requests
                    // toast; otherwise DispatchRunnable3 kind 1 is posted to the scroll view.
                    if (activity.refreshRequested) {
                        activity.refreshRequested = false;
                        if (requests.isEmpty()) {
                            String tmpVar = activity.getString(R.string.keineanfragen);
                            tmpVar.getClass();
                            ToastHelper.show(activity, tmpVar, null, 0L, 12);
                        } else {
                            NestedScrollView nestedScrollView = activity.scrollView;
                            if (nestedScrollView == null) {
                                Checks.throwUninitialized("scroll");
                                throw null;
                            }
                            nestedScrollView.post(new DispatchRunnable3(1, activity));
                        }
                    }
                }
            }
            case 15 -> loadImage(primary, secondary, tertiary);
            case 16 -> {
                RouletteActivity activity = (RouletteActivity) primary;
                RouletteSlot placedItem = (RouletteSlot) secondary;
                Bitmap loaded = (Bitmap) tertiary;
                // Runs from the task that loadImage posts. The bitmap is cached under the slot's
                // key and the wheel view is invalidated so it redraws.
                activity.cache.put(placedItem.key, loaded);
                View rouletteView = activity.wheelView;
                rouletteView.invalidate();
            }
            case 24 -> uploadSoundFile(primary, secondary, tertiary);
            case 28 -> uploadStorageFile(primary, secondary, tertiary);
        }
    }

    static void loadImage(Object primary, Object secondary, Object tertiary) {
        RouletteActivity activity = (RouletteActivity) primary;
        String url = (String) secondary;
        RouletteSlot item = (RouletteSlot) tertiary;
        
        try {
            Request request = new Request.Builder().url(url).get().build();
            // try-with-resources closes the response. Every throwable, including HTTP and decode
            // failures, is swallowed, so the slot simply gets no bitmap.
            try (Response resp = ((okhttp3.OkHttpClient) activity.httpClientLazy.getValue()).newCall(request).execute()) {
                byte[] bytes = null;
                okhttp3.ResponseBody body = resp.body();
                if (body != null) bytes = body.bytes();
                // An unsuccessful response, or a body of 32 bytes or fewer, is not decoded.
                if (resp.isSuccessful() && bytes != null && bytes.length > 32) {
                    int srcW, srcH;
                    {
                        android.graphics.BitmapFactory.Options bo = new android.graphics.BitmapFactory.Options();
                        // The first pass reads only the image dimensions without decoding pixels.
                        bo.inJustDecodeBounds = true;
                        android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bo);
                        srcW = bo.outWidth;
                        srcH = bo.outHeight;
                    }
                    final int TARGET = 256;
                    // sample doubles until the longer side divided by it is at most 256. For a
                    // 1000×600 image: 1000 is over 256, so sample becomes 2; 500 is over 256, so
                    // it becomes 4; 250 stops the loop, leaving sample 4.
                    int sample = 1;
                    int m = Math.max(srcW, srcH);
                    while (m / sample > TARGET) sample <<= 1;
                    android.graphics.BitmapFactory.Options dec = new android.graphics.BitmapFactory.Options();
                    dec.inSampleSize = sample;
                    Bitmap bmp = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length, dec);
                    // A failed decode posts nothing.
                    if (bmp != null) {
                        android.os.Handler handler = activity.mainHandler;
                        handler.post(new DeferredTask(activity, item, bmp, 16));
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    static void uploadSoundFile(Object primary, Object secondary, Object tertiary) {
        SoundLibraryActivity activity = (SoundLibraryActivity) primary;
        Uri uri = (Uri) secondary;
        String token = (String) tertiary;

        // Declared outside the try so the catch can delete a partly written file.
        File tmp = null;
        try {
            {
                File cacheDir = activity.getCacheDir();
                StringBuilder sb = new StringBuilder();
                sb.append("sound_");
                sb.append(System.currentTimeMillis());
                sb.append(".bin");
                tmp = new File(cacheDir, sb.toString());
                InputStream in = activity.getContentResolver().openInputStream(uri);
                // A null input stream sets tmp to null, which is reported below as
                // SoundLibraryTask kind 0.
                if (in != null) {
                    try {
                        FileOutputStream out = new FileOutputStream(tmp);
                        try {
                            ResourceUtils.copyTo(in, out, 8192);
                        } catch (Throwable th) {
                            ResourceUtils.closeFinally(out, th);
                            throw th;
                        }
                        out.close();
                    } catch (Throwable th) {
                        ResourceUtils.closeFinally(in, th);
                        throw th;
                    }
                    in.close();
                } else tmp = null;


            }

            if (tmp != null && tmp.exists()) {
                long length = tmp.length();
                // An empty copy is deleted and also reported as SoundLibraryTask kind 0.
                if (length != 0) {
                    String mime;
                    String displayName = null;
                    {
                        String type = activity.getContentResolver().getType(uri);
                        // Without a provider type the MIME type defaults to audio/mpeg, and
                        // without a display name the file name defaults to sound.mp3.
                        if (type == null) type = "audio/mpeg";
                        mime = type;
                        String str = null;
                        // A missing display name is not an error; fall back to a default name
                        try {
                            Cursor cursor = activity.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                            if (cursor != null) {
                                try {
                                    if (cursor.moveToFirst()) {
                                        str = cursor.getString(0);
                                    }
                                } catch (Throwable th) {
                                    ResourceUtils.closeFinally(cursor, th);
                                    throw th;
                                }
                                cursor.close();
                            }
                        } catch (Throwable th) {
                            str = null;
                        }
                        displayName = str;
                    }
                    String fileName = displayName != null ? displayName : "sound.mp3";
                    RequestBody fileBody = RequestBody.Companion_2.create(tmp, MediaType.Companion.parse(mime));
                    // The multipart form carries the file under "file", the same file name again
                    // as "name", and category "fx".
                    MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", fileName, fileBody).addFormDataPart("name", fileName).addFormDataPart("category", "fx").build();
                    Request req = new Request.Builder().url("https://social.example/ajax/api_sounds.php?action=upload_custom").header("Authorization", "Bearer ".concat(token)).post(body).build();
                    okhttp3.OkHttpClient client = HttpClientProvider.INSTANCE.client(activity);
                    String response = null;
                    {
                        // Executed synchronously. The body text is read before the response is
                        // closed, and that text, possibly null, is posted unparsed as TaskRunner
                        // kind 16.
                        Response resp = client.newCall(req).execute();
                        okhttp3.ResponseBody body2 = resp.body();
                        String string = body2 == null ? null : body2.string();
                        resp.close();
                        response = string;
                    }

                    tmp.delete();
                    activity.handler.post(new TaskRunner(activity, response, 16));
                    return;


                }

                tmp.delete();
                activity.handler.post(new SoundLibraryTask(activity, 0));
                return;
            }

            activity.handler.post(new SoundLibraryTask(activity, 0));
        } catch (Throwable th) {
            // Any throwable deletes tmp if it was set and posts the throwable as TaskRunner kind
            // 17.
            if (tmp != null) tmp.delete();
            activity.handler.post(new TaskRunner(activity, th, 17));
        }
    }

    static void uploadStorageFile(Object primary, Object secondary, Object tertiary) {
        StoragePoolActivity activity = (StoragePoolActivity) primary;
        Uri uri = (Uri) secondary;
        String token = (String) tertiary;

        File cacheDir = activity.getCacheDir();
        StringBuilder sb = new StringBuilder();
        sb.append("upload_");
        sb.append(System.currentTimeMillis());
        sb.append(".bin");
        // Named before the try so the finally block can delete it on every path.
        File tmp = new File(cacheDir, sb.toString());

        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in != null) {
                try {
                    FileOutputStream out = new FileOutputStream(tmp);
                    try {
                        ResourceUtils.copyTo(in, out, 8192);
                    } catch (Throwable th) {
                        ResourceUtils.closeFinally(out, th);
                        throw th;
                    }
                    out.close();
                } catch (Throwable th) {
                    ResourceUtils.closeFinally(in, th);
                    throw th;
                }
                in.close();
            }

            // A null input stream or an empty copy falls through to StoragePoolTask kind 0.
            if (tmp.exists()) {
                long length = tmp.length();
                if (length != 0) {
                    String mime;
                    String displayName = null;
                    {
                        String type = activity.getContentResolver().getType(uri);
                        if (type == null) type = "application/octet-stream";
                        mime = type;
                        String str = null;
                        // A missing display name is not an error; fall back to a generated name
                        try {
                            Cursor cursor = activity.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                            if (cursor != null) {
                                try {
                                    if (cursor.moveToFirst()) {
                                        str = cursor.getString(0);
                                    }
                                } catch (Throwable th) {
                                    ResourceUtils.closeFinally(cursor, th);
                                    throw th;
                                }
                                cursor.close();
                            }
                        } catch (Throwable th) {
                            str = null;
                        }
                        displayName = str;
                    }
                    // Without a display name a timestamped name is used; the MIME type defaults to
                    // application/octet-stream.
                    if (displayName == null) displayName = "file_" + System.currentTimeMillis();
                    String fileName = displayName;

                    String category;
                    // The category comes from the MIME prefix: image/ gives photo, video/ gives
                    // video, audio/ gives sound, anything else gives file. For example, audio/ogg
                    // gives sound.
                    if (StringMatcher.startsWith(mime, "image/", false)) {
                        category = "photo";
                    } else {
                        category = StringMatcher.startsWith(mime, "video/", false) ? "video" : StringMatcher.startsWith(mime, "audio/", false) ? "sound" : "file";
                    }

                    String responseBody = null;
                    {
                        RequestBody fileBody = RequestBody.Companion_2.create(tmp, MediaType.Companion.parse(mime));
                        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", fileName, fileBody).addFormDataPart("category", category).build();
                        Request req = new Request.Builder().url("https://social.example/ajax/api_storage.php?action=upload").header("Authorization", "Bearer ".concat(token)).post(body).build();
                        okhttp3.OkHttpClient client = HttpClientProvider.INSTANCE.client(activity);
                        String respBody = null;
                        {
                            Response resp = client.newCall(req).execute();
                            okhttp3.ResponseBody rb = resp.body();
                            if (rb != null) respBody = rb.string();
                            resp.close();
                        }

                        responseBody = respBody;
                    }


                    // Deleted as soon as the upload returns; the finally block covers the paths
                    // that end earlier.
                    tmp.delete();
                    // A null or blank body is reported as StoragePoolTask kind 1. Any other body
                    // must parse as JSON; a parse error is caught below and posted as TaskRunner
                    // kind 23.
                    if (responseBody == null || StringUtils.isBlank(responseBody)) {
                        activity.handler.post(new StoragePoolTask(activity, 1));
                        return;
                    }

                    JSONObject json = new JSONObject(responseBody);
                    activity.handler.post(new TaskRunner(json, activity, 22));
                    return;
                }
            }

            activity.handler.post(new StoragePoolTask(activity, 0));
        } catch (Throwable th) {
            activity.handler.post(new TaskRunner(activity, th, 23));
        } finally {
            // Runs on every path, including the returns above. The exists check skips files
            // already deleted or never created.
            if (tmp.exists()) tmp.delete();
        }
    }
}
