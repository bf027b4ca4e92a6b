/*
 * Collects many small follow-up actions for screens and services in one Runnable that holds three
 * untyped references and a kind code. run() switches on kind and casts primary, secondary and
 * tertiary to the types that branch expects, so each kind must be created with exactly those
 * objects or a ClassCastException follows. Most branches first check that the owning activity or
 * fragment is still alive before touching views or starting screens. Kinds 17 to 27 call private
 * helpers, the rest are inline, and every kind not listed falls through to the storage-pool
 * update. Kind 13 does a blocking HTTP call inside run() and hands its result on by posting a
 * second task to the activity's handler.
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
import kotlin.jvm.internal.Intrinsics;

// Runs one of several queued actions; which one is chosen by kind.
public final class DeferredTask implements Runnable {
    /**
     * Selects the branch in run(); the shown branches are 1, 4, 5, 10, 13, 17, 19 to 23 and 25 to
     * 27, and any other value reaches the default storage-pool branch.
     */
    public final int kind;
    /**
     * The meaning of primary, secondary and tertiary depends entirely on kind; each branch
     * documents its own casts.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Fixes kind to 1, the failed-comment reset, and stores the button as primary and the activity
     * as secondary, the reverse of the parameter order, which is the layout the kind 1 branch
     * reads.
     */
    public DeferredTask(PostDetailActivity secondary, TextView primary, CharSequence tertiary) {
        kind = 1;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }



    /**
     * Kind 17: hands search results and the query they belong to back to the money-sending screen,
     * dropping them when the activity is finishing or destroyed so a late result never touches a
     * closed screen.
     */
    private final void deliverResult() {
        SendMoneyActivity activity = (SendMoneyActivity) primary;
        List results = (List) secondary;
        String originalQuery = (String) tertiary;
        
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.showResults(originalQuery, results);
        }
    }


    /**
     * Kind 19: logs out only if the stored token still equals the token in secondary, so a request
     * tied to an older token cannot end a newer login. The encryption and network resets are
     * wrapped separately so a failure in one still lets the redirect and toast run. Any other
     * failure is swallowed, and the cleanup task is posted on the tertiary Handler after 5000 ms
     * whether or not the token matched.
     */
    private final void logoutAndRedirect() {
        try {
            Session sq = new Session((Context) primary);
            String currentToken = sq.getToken();
            if (Intrinsics.areEqual(currentToken, (String) secondary)) {
                sq.clear();
                try { E2EEManager.INSTANCE.reset(); } catch (Throwable ignored) {}
                try { me.velrator.friendstime.AppNetwork.resetSession((Context) primary); } catch (Throwable ignored) {}
                ((Context) primary).startActivity(new Intent((Context) primary, LoginActivity.class).addFlags(268468224));
                String tmpVar = ((Context) primary).getString(R.string.zugang_geändert_neu_log);
                // getClass() serves only as a null check on the loaded string; it throws before
                // the toast if the resource lookup returned null.
                tmpVar.getClass();
                ToastHelper.showInfo((Context) primary, tmpVar);
            }
        } catch (Throwable ignored) {
        }
        ((Handler) tertiary).postDelayed(new app.core.CleanupTask(24), 5000L);
    }


    /**
     * Kind 20: works out the target's vertical position inside the scroll content by adding the
     * getTop() of the target and of each ancestor until the scroll view is reached. Example: a row
     * at top 40 inside a card at top 300 gives offset 340, and the scroll lands at 340 minus
     * fragment.dp(8), leaving a small margin above the row. Nothing happens if the fragment is
     * detached.
     */
    private final void scrollToChild() {
        SettingsFragment fragment = (SettingsFragment) primary;
        View target = (View) secondary;
        NestedScrollView sv = (NestedScrollView) tertiary;
        if (!fragment.isAdded()) return;
        int offset = 0;
        View cur = target;
        // If the scroll view is not an ancestor of the target, the walk continues up to the root
        // and the offset also includes the tops of views outside it.
        while (cur != null && cur != sv) {
            offset += cur.getTop();
            Object parent = cur.getParent();
            cur = parent instanceof View ? (View) parent : null;
        }
        // Clamped at 0 so a target near the top never asks for a negative scroll.
        int y = Math.max(0, offset - fragment.dp(8));
        sv.smoothScrollTo(0, y);
    }


    /**
     * Kind 21: sets the decoded preview only while the activity is alive; a null bitmap leaves
     * whatever the preview already shows.
     */
    private final void applyBitmap() {
        ShareTargetActivity activity = (ShareTargetActivity) primary;
        Bitmap bmp = (Bitmap) secondary;
        ImageView preview = (ImageView) tertiary;
        if (activity.isAlive()) {
            if (bmp != null) preview.setImageBitmap(bmp);
        }
    }


    /**
     * Hands one socket signal to the listeners copied by SignalSocket: the legacy ones get (kind,
     * from), the newer ones the whole signal. Each call is isolated, so one throwing listener does
     * not skip the rest.
     */
    private final void forwardSignal() {
        List legacy = (List) primary;
        List listeners = (List) secondary;
        SignalSocket.Signal signal = (SignalSocket.Signal) tertiary;
        for (Object cb : legacy) {
            try {
                ((kotlin.jvm.functions.Function2) cb).invoke(signal.getKind(), signal.getFrom());
            } catch (Throwable ignored) {
            }
        }
        for (Object cb : listeners) {
            try {
                ((kotlin.jvm.functions.Function1) cb).invoke(signal);
            } catch (Throwable ignored) {
            }
        }
    }


    /**
     * Kind 23: applies a connectivity change to the push service. When the service already tracks
     * a network, callbacks for any other network are ignored; when it tracks none, every callback
     * is accepted.
     */
    private final void onNetworkChanged() {
        SofortPushDienst service = (SofortPushDienst) primary;
        Network newNetwork = (Network) secondary;
        VerificationStatus2 newSignal = (VerificationStatus2) tertiary;

        if (service.activeNetwork != null && !service.activeNetwork.equals(newNetwork)) {
            return;
        }
        // The new state is stored before the comparison, so a repeated callback with an unchanged
        // state does nothing further.
        VerificationStatus2 oldSignal = service.connectivityState;
        service.connectivityState = newSignal;
        if (newSignal == oldSignal) {
            return;
        }

        // Branches on the enum's position, so reordering the constants of VerificationStatus2
        // changes the behaviour: 0 disconnects, 1 schedules a check only when no web socket is
        // open, 2 does nothing, and any other ordinal goes to ArgumentChecker.fail().
        int ordinal = newSignal.ordinal();
        if (ordinal == 0) {
            SofortPushDienst.disconnect(service);
        } else if (ordinal == 1) {
            if (service.webSocket == null) {
                SofortPushDienst.scheduleCheck(service, false, 2);
            }
        } else if (ordinal != 2) {
            ArgumentChecker.fail();
        }
    }




    /**
     * Kind 25: primary is the raw upload response body, secondary the activity and tertiary the
     * callback. A null body is read as "{}", which has no success flag and so shows the default
     * upload error and reports false.
     */
    private final void handleUploadResponse() {
        SoundLibraryActivity activity = (SoundLibraryActivity) secondary;
        ValueTransform callback = (ValueTransform) tertiary;
        try {
            // Text that is not valid JSON throws here, and the catch reports false to the callback
            // without showing any toast.
            JSONObject jo = new JSONObject((String) primary != null ? (String) primary : "{}");
            if (jo.optBoolean("success")) {
                String tmpVar = activity.getString(R.string.sound_hochgeladen);
                tmpVar.getClass();
                ToastHelper.showSuccess(activity, tmpVar);
                callback.invoke(true);
            } else {
                // Uses the server's message when the key is present, otherwise the localized
                // upload-error text.
                String msg = jo.optString("message", activity.getString(R.string.uploadfehler));
                msg.getClass();
                ToastHelper.showError(activity, msg);
                callback.invoke(false);
            }
        } catch (Throwable th) {
            callback.invoke(false);
        }
    }


    /**
     * Kind 26: installs freshly loaded sounds and rebuilds the slot list. The refresh indicator is
     * stopped before the alive check, so it stops even when the screen is closing.
     */
    private final void refreshSoundList() {
        SoundLibraryActivity activity = (SoundLibraryActivity) primary;
        ArrayList sounds = (ArrayList) secondary;
        LinkedHashMap catMap = (LinkedHashMap) tertiary;
        SwipeRefreshLayout swipe = activity.swipe;
        // Mirrors a Kotlin lateinit read: an uninitialized swipe view throws instead of being
        // skipped.
        if (swipe == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swipe");
            throw null;
        }
        swipe.setRefreshing(false);
        if (activity.isFinishing() || activity.isDestroyed()) return;

        activity.sounds = sounds;
        // Slots are rebuilt from scratch in the order of the lazily loaded slot definitions, not
        // the order of catMap, and each one is matched to its category pair by slot id.
        activity.slots.clear();
        for (SlotDefinition slot : (List<SlotDefinition>) activity.lazyRequest.getValue()) {
            ValuePair cat = (ValuePair) catMap.get(slot.id);
            // Slots missing from the map get null for both extra fields.
            activity.slots.add(new SoundSlot(slot.id, slot.icon, slot.name, cat != null ? (String) cat.first : null, cat != null ? (String) cat.second : null));
        }
        RecyclerView.Adapter adapter = activity.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // A full data-set refresh is used because the whole slot list has been replaced.
        adapter.notifyDataSetChanged();
    }


    /**
     * Kind 27: shows the outcome of a server action. busy is cleared before the alive check so the
     * flag is reset even if the screen is closing.
     */
    private final void handleActionResult() {
        SpontanActivity activity = (SpontanActivity) primary;
        Admin result = (Admin) secondary;
        String successMessage = (String) tertiary;
        activity.busy = false;
        if (activity.isFinishing() || activity.isDestroyed()) return;

        if (result instanceof ApiErrorResult) {
            String msg = ((ApiErrorResult) result).message;
            if (msg == null) msg = activity.getString(R.string.actionfehlgeschlagen);
            msg.getClass();
            ToastHelper.showError(activity, msg);
        } else if (result instanceof ApiJsonResult) {
            JSONObject json = ((ApiJsonResult) result).json;
            // The server counts as accepting the action when either "success" or "ok" is true; a
            // JSON reply with neither is a failure.
            boolean success = json.optBoolean("success", false) || json.optBoolean("ok", false);
            if (!success) {
                String msg2 = json.optString("message", "");
                // The failure text falls back from "message" to "error" to a fixed sentence, so
                // the user always sees some reason.
                if (StringUtils.isBlank(msg2)) msg2 = json.optString("error", "");
                if (StringUtils.isBlank(msg2)) msg2 = "Der Server hat die Aktion abgelehnt.";
                ToastHelper.showError(activity, msg2);
            } else {
                ToastHelper.showSuccess(activity, successMessage);
                // Only a successful action shows the caller's success text and reloads the
                // screen's data.
                activity.reload();
            }
        } else {
            ArgumentChecker.fail();
        }
    }




    @Override 
    public void run() {
        switch (kind) {
            case 1 -> {
                // Kind 1: after a failed comment submission, re-enables the send button, restores
                // its previous label and shows the comment error.
                PostDetailActivity activity = (PostDetailActivity) secondary;
                TextView btn = (TextView) primary;
                CharSequence originalText = (CharSequence) tertiary;
                if (activity.isFinishing() || activity.isDestroyed()) return;
                if (activity.isFinishing() || activity.isDestroyed()) return;
                btn.setEnabled(true);
                btn.setText(originalText);
                String errStr = activity.getString(R.string.kommentar_fehler);
                errStr.getClass();
                ToastHelper.showError(activity, errStr);
            }
            // Kind 4: updates the mention chip only for a positive count; null or zero leaves its
            // current text unchanged.
            case 4 -> {
                ProfileActivity activity = (ProfileActivity) primary;
                Integer storyMentionCount = (Integer) secondary;
                TextView mentionChip = (TextView) tertiary;
                if (activity.isFinishing() || activity.isDestroyed()) return;
                if (storyMentionCount != null && storyMentionCount.intValue() > 0) {
                    mentionChip.setText(activity.getString(R.string.personen_sind_in_deiner_story_erwähnt, storyMentionCount));
                }
            }
            // Kind 5: evaluates the result the same way as kind 27, but on success passes the
            // parsed JSON to onSuccess instead of showing a toast, and has no busy flag to reset.
            case 5 -> {
                ProfileMentionsActivity activity = (ProfileMentionsActivity) primary;
                Admin result = (Admin) secondary;
                ValueTransform onSuccess = (ValueTransform) tertiary;
                if (activity.isFinishing() || activity.isDestroyed()) return;

                if (result instanceof ApiErrorResult) {
                    String msg = ((ApiErrorResult) result).message;
                    if (msg == null) msg = activity.getString(R.string.updatefehler);
                    msg.getClass();
                    ToastHelper.showError(activity, msg);
                } else if (result instanceof ApiJsonResult) {
                    JSONObject json = ((ApiJsonResult) result).json;
                    boolean success = json.optBoolean("success", false) || json.optBoolean("ok", false);
                    if (!success) {
                        String msg2 = json.optString("message", "");
                        if (StringUtils.isBlank(msg2)) msg2 = json.optString("error", "");
                        String display = msg2;
                        if (StringUtils.isBlank(display)) display = "Der Server hat die Aktion abgelehnt.";
                        ToastHelper.showError(activity, display);
                    } else {
                        onSuccess.invoke(json);
                    }
                } else {
                    ArgumentChecker.fail();
                }
            }
            // Kind 10: opens the profile of the first friend whose name equals displayName
            // exactly. A null list, no match, or a detached fragment leaves everything as it is.
            case 10 -> {
                ReelsFragment fragment = (ReelsFragment) primary;
                Iterable items = (List) secondary;
                String displayName = (String) tertiary;
                if (fragment.isAdded()) {
                    FriendItem found = null;
                    if (items != null) {
                        Iterator iterator = items.iterator();
                        while (true) {
                            if (!iterator.hasNext()) break;
                            FriendItem f = (FriendItem) iterator.next();
                            if (Intrinsics.areEqual(f.name, displayName)) {
                                found = f;
                                break;
                            }
                        }
                    }
                    if (found != null) {
                        Intent intent = new Intent(fragment.requireContext(), ProfileActivity.class);
                        intent.putExtra("user_id", found.userId);
                        fragment.startActivity(intent);
                    }
                }
            }
            // Kind 13: fetches country options synchronously; the screen's spinner is filled later
            // by the TaskRunnable posted below. Any failure, including a reply without
            // "countries", is swallowed and nothing is posted.
            case 13 -> {
                RegisterActivity activity = (RegisterActivity) primary;
                String selectedHint = (String) secondary;
                Spinner countrySpinner = (Spinner) tertiary;
                try {
                    Request req = new Request.Builder().url("https://social.example/ajax/api_age_country.php?action=options").build();
                    okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
                    {
                        Response resp = client.newCall(req).execute();
                        try {
                            okhttp3.ResponseBody body = resp.body();
                            String text = body == null ? null : body.string();
                            // A null body is parsed as an empty string, which throws and ends in
                            // the silent catch.
                            JSONObject json = new JSONObject(text == null ? "" : text);
                            JSONObject countriesObj = json.optJSONObject("countries");

                            if (countriesObj != null) {
                                // The placeholder entry with an empty key is added before any
                                // country so it is the first option offered.
                                CategoryItem[] pairArr = {new CategoryItem("", activity.getString(R.string.land_aus_bitte_auswaehlen))};
                                Map map = ArrayUtils2.mutableMapOf(pairArr);
                                Iterator keys = countriesObj.keys();
                                keys.getClass();
                                Iterator<String> keysIterator = keys;
                                // Each country code key maps to its display name, taken in the
                                // iteration order of the JSON object's keys.
                                while (keysIterator.hasNext()) {
                                    String code = keysIterator.next();
                                    map.put(code, countriesObj.optString(code));
                                }

                                String suggested = json.optString("suggestion");
                                // The server suggestion wins unless it is blank: suggestion "AT"
                                // with hint "DE" picks "AT", and a blank suggestion with hint "DE"
                                // picks "DE".
                                String autoPick = StringUtils.isBlank(suggested) ? selectedHint : suggested;
                                // The map and choice go back through the activity's handler as a
                                // separate task of kind 28, which does the spinner work.
                                activity.handler.post(new TaskRunnable(activity, map, autoPick, countrySpinner, 28));
                            }

                        } finally {
                            // Closes the response on every path, including a parse failure.
                            ResourceUtils.closeFinally(resp, null);
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
            case 17 -> deliverResult();
            case 19 -> logoutAndRedirect();
            case 20 -> scrollToChild();
            case 21 -> applyBitmap();
            case 22 -> forwardSignal();
            case 23 -> onNetworkChanged();
            case 25 -> handleUploadResponse();
            case 26 -> refreshSoundList();
            case 27 -> handleActionResult();
            // Default branch, used for every kind not listed above: writes the storage totals into
            // the activity's shared summary object in place. Missing keys read as 0.
            default -> {
                StoragePoolActivity activity = (StoragePoolActivity) primary;
                JSONObject data = (JSONObject) secondary;
                LinkedHashMap types = (LinkedHashMap) tertiary;
                if (activity.isFinishing() || activity.isDestroyed()) return;

                app.core.StorageSummary stats = activity.filter;
                stats.totalFiles = data.optInt("total_files");
                stats.totalSizeBytes = data.optLong("total_size_bytes");
                stats.categories = types;
                RecyclerView.Adapter adapter = activity.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // Only adapter position 0 is redrawn, so the summary must be shown in that row for
                // the new totals to appear.
                adapter.notifyItemChanged(0);
            }
        }
    }

    /**
     * General constructor for every kind; note that kind comes last, after the three references.
     */
    public DeferredTask(Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
