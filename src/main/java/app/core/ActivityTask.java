/*
 * Delivers the outcome of a finished operation to one of many screens, adapters or callbacks,
 * chosen by a numeric kind. Each instance carries four values: the kind, a success flag, a target
 * and a payload. run() switches on the kind, casts the target and payload to the types that kind
 * expects, and updates that receiver: it re-enables controls, shows a banner through
 * MessageBanner, stores new data and reloads lists. Kinds 22 to 28 hand off to private helpers,
 * and every other kind outside 0 to 28 reaches the guest-request branch. The caller must pair each
 * kind with matching target and payload types, because every cast is unchecked and a mismatch
 * throws ClassCastException inside run().
 */
package app.core;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.AdEditActivity;
import me.velrator.friendstime.AdManagerActivity;
import me.velrator.friendstime.AdminListActivity;
import me.velrator.friendstime.AdsListActivity;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.CallInviteActivity;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.EditProfileActivity;
import me.velrator.friendstime.EventDetailActivity;
import me.velrator.friendstime.GratitudeActivity;
import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupVoiceChannelActivity;
import me.velrator.friendstime.GroupVoiceSettingsActivity;
import me.velrator.friendstime.KlangEinstellungenActivity;
import me.velrator.friendstime.LegalActivity;
import me.velrator.friendstime.LibraryActivity;
import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.R;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/** Hands the result of a finished request back to one of several screens; {@link #kind} picks which one. */
public final class ActivityTask implements Runnable {

    /**
     * Selects the branch taken in run(). Values 0 to 28 each have their own case. Any other value
     * goes to the default branch, which treats the target as a LiveCameraActivity and the payload
     * as a LinkedHashMap.
     */
    public final int kind;
    /**
     * The meaning depends on the kind. Usually it is the outcome of the request. For kinds 23 and
     * 25 it picks the ringtone or the notification folder. For kind 18 it picks the background or
     * the picture upload. For kind 21 it is copied into the fragment's loaded flag. For kind 16 it
     * picks which failure text is shown.
     */
    public final boolean success;
    /**
     * The receiver of the result. Its static type is Object and its real type depends on the kind.
     * For kind 27 it holds the optional callback rather than the screen, which travels in the
     * payload instead.
     */
    public final Object target;
    /**
     * Data that goes with the result, typed per kind. Several kinds accept null here. Kinds 3, 12,
     * 20 and 22 fall back to a resource string when it is null, and kinds 16, 21 and 24 take a
     * different branch.
     */
    public final Object payload;

    /**
     * Fixes the kind at 21, the voice channel list. The String argument is not stored anywhere. A
     * null list means loading failed, and ok becomes the fragment's loaded flag.
     */
    public ActivityTask(VoiceChannelFragment target, List payload, String ignored, boolean ok) {
        this.kind = 21;
        this.target = target;
        this.payload = payload;
        success = ok;
    }

    /**
     * One of three general constructors that fill the same four fields. They differ only in
     * parameter order, so this one takes target, payload, flag, then kind.
     */
    public ActivityTask(final Object target, final Object payload, final boolean ok, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        success = ok;
    }

    /**
     * Same fields as the other general constructors, taken in the order target, flag, payload,
     * kind.
     */
    public ActivityTask(final Object target, final boolean ok, final Object payload,
            final int kind) {
        this.kind = kind;
        this.target = target;
        success = ok;
        this.payload = payload;
    }

    /**
     * Same fields again, this time with the flag first: flag, target, payload, kind.
     */
    public ActivityTask(final boolean ok, final Object target, final Object payload,
            final int kind) {
        this.kind = kind;
        success = ok;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 22. Reports a save on GroupVoiceSettingsActivity, where the payload is an optional
     * error text. It does nothing once the activity is finishing or destroyed. Otherwise it
     * re-enables the save button before checking the outcome, so a failed save can be retried. On
     * success it shows a banner and closes the screen. On failure it shows the payload text or a
     * fallback resource string.
     */
    private final void showSaveResult() {
        GroupVoiceSettingsActivity activity = (GroupVoiceSettingsActivity) this.target;
        String message = (String) this.payload;
        int unsetId = GroupVoiceSettingsActivity.UNSET_ID;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            View saveBtn = activity.saveBtn;
            // A null saveBtn means the view was never assigned. Kotlin's Intrinsics then throws
            // UninitializedPropertyAccessException naming the property, and the same guard pattern
            // recurs throughout this class.
            if (saveBtn != null) {
                saveBtn.setEnabled(true);
                boolean success = this.success;
                if (success) {
                    String text = activity.getString(2131954765);
                    // Calling getClass() on the looked-up string throws NullPointerException if
                    // getString returned null. The many getClass() calls below serve the same
                    // purpose.
                    text.getClass();
                    MessageBanner.showSuccess(activity, text);
                    // finish() runs after the banner is requested, so the banner is shown while
                    // this screen is still open.
                    activity.finish();
                } else {
                    // When the failure carries no text of its own, the generic fallback resource
                    // takes its place.
                    if (message == null) {
                        message = activity.getString(2131962245);
                        message.getClass();
                    }
                    MessageBanner.showError(activity, message);
                }

            } else {
                Intrinsics.throwUninitializedPropertyAccessException("saveBtn");
                throw null;
            }
        }
    }

    /** Copies a downloaded sound into the shared ringtone or notification folder. */
    private final void exportAudioToMediaStore() {
        final KlangEinstellungenActivity activity = (KlangEinstellungenActivity) this.target;
        AudioFile sound = (AudioFile) this.payload;
        int defaultValue = KlangEinstellungenActivity.DEFAULT_VALUE;
        // Stays false unless every step up to the final pending-flag update completes. It alone
        // decides which banner is shown at the end.
        boolean saved = false;
        // Declared outside the try so the catch block can delete a row that was created but not
        // finished.
        Uri uri = null;

        try {
            AtomicBoolean syncing = KlangRepository.syncing;
            Context appContext = activity.getApplicationContext();
            appContext.getClass();
            // A null file is turned into an exception so that it takes the same failure path as
            // every later step.
            File file = KlangRepository.downloadSound(appContext, sound.id);
            if (file == null) {
                throw new IllegalStateException();
            }

            ContentValues values = new ContentValues();
            String label = sound.title;
            // A blank title falls back to the sound id minus its last extension. For example,
            // "bell.v2.ogg" becomes "bell.v2". An id with no dot is used whole, because the id
            // itself is passed as the value for a missing delimiter.
            if (StringUtils.isBlank(label)) {
                String key = sound.id;
                label = StringsKt.substringBeforeLast(key, '.', key);
            }

            // The display name is a fixed prefix, a space, the label and ".ogg". So the label
            // "Bell" gives the prefix followed by " Bell.ogg".
            values.put("_display_name", "Chatterly " + label + ".ogg");
            values.put("mime_type", "audio/ogg");
            // Here the flag chooses the destination, not an outcome. True files the sound as a
            // ringtone and false as a notification sound.
            boolean ringtone = this.success;
            // The two type flags below are always opposites, so the row is marked as exactly one
            // of ringtone or notification and never as music.
            values.put("relative_path", ringtone ? "Ringtones/Chatterly" : "Notifications/Chatterly");
            values.put("is_ringtone", Boolean.valueOf(ringtone));
            values.put("is_notification", Boolean.valueOf(!ringtone));
            values.put("is_music", Boolean.FALSE);
            // MediaStore hides rows with IS_PENDING set to 1 from other apps until the flag is
            // cleared. This keeps half-written audio out of view while the copy runs.
            values.put("is_pending", Integer.valueOf(1));
            ContentResolver resolver = activity.getContentResolver();
            // Inserts into the primary external volume. insert returns null when no row could be
            // created, and that is turned into an exception.
            uri = resolver.insert(MediaStore.Audio.Media.getContentUri("external_primary"), values);
            if (uri == null) {
                throw new IllegalStateException();
            }

            // openOutputStream can return null, which is treated as a failure like every other
            // step.
            OutputStream output = resolver.openOutputStream(uri);
            if (output == null) {
                throw new IllegalStateException();
            }

            // The nested blocks close the input if copying fails and the output if anything fails.
            // Each passes the original error to AppUtils4.closeFinally and then rethrows it, so
            // the outer catch still sees the failure and removes the row.
            try {
                FileInputStream input = new FileInputStream(file);
                try {
                    // Copies with an 8192-byte buffer.
                    AppUtils4.copyStream(input, output, 8192);
                } catch (Throwable copyError) {
                    AppUtils4.closeFinally(input, copyError);
                    throw copyError;
                }
                input.close();
            } catch (Throwable writeError) {
                AppUtils4.closeFinally(output, writeError);
                throw writeError;
            }

            // The output is closed before the pending flag is cleared, so the row becomes visible
            // only after all bytes are written.
            output.close();
            ContentValues finished = new ContentValues();
            finished.put("is_pending", Integer.valueOf(0));
            // Setting IS_PENDING back to 0 publishes the file to other apps.
            resolver.update(uri, finished, null, null);
            saved = true;
        } catch (Throwable ignored) {
            if (uri != null) {
                try {
                    activity.getContentResolver().delete(uri, null, null);
                } catch (Throwable deleteError) {
                }
            }
        }

        // Copied into an effectively final local so the lambda below can capture it.
        final boolean exported = saved;
        // The banner is posted to the UI thread because this method does file and provider work
        // itself. It is skipped if the activity has started finishing by the time the post runs.
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) return;
            if (exported) MessageBanner.showSuccess(activity, activity.getString(R.string.klang_export_saved));
            else MessageBanner.showError(activity, activity.getString(R.string.klang_export_failed));
        });
    }

    /**
     * Kind 24. Fills LegalActivity's list from a list of LegalCategory objects, where null means
     * loading failed. In both cases it first hides the loader and stops the swipe refresh. On a
     * null list it shows a network empty state with a retry listener if nothing is on screen yet,
     * and otherwise keeps the old entries and only shows an error banner. On a list it rebuilds
     * the entries and toggles the empty state.
     */
    private final void updateLegalList() {
        LegalActivity activity = (LegalActivity) this.target;
        List categories = (List) this.payload;
        int defaultMode = LegalActivity.DEFAULT_MODE;
        boolean finishing = activity.isFinishing();
        ArrayList entries = activity.getEntries();
        if (!finishing && !activity.isDestroyed()) {
            View loader = activity.loader;
            if (loader != null) {
                loader.setVisibility(View.GONE);
                SwipeRefreshLayout swipe = activity.swipeRefresh;
                if (swipe != null) {
                    swipe.setRefreshing(false);
                    // Null signals failure. Earlier entries are only replaced once new data
                    // arrives.
                    if (categories == null) {
                        // An empty entry list means there is nothing to keep on screen, so the
                        // full-page state replaces the list instead of a banner.
                        if (entries.isEmpty()) {
                            FileTransferUtils.showNetworkEmptyState(activity.getStateContainer(),
                                    new LegalClickListener(activity, 0));
                            LinearLayout stateContainer = activity.getStateContainer();
                            View placeholder = activity.getPlaceholder();
                            RecyclerView recycler = activity.recycler;
                            if (recycler != null) {
                                UiUtils.relayViews(stateContainer, placeholder, recycler);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("recycler");
                                throw null;
                            }
                        } else {
                            String text = activity.getString(2131953333);
                            text.getClass();
                            MessageBanner.showError(activity, text);
                        }

                    } else {
                        // The refreshing field takes the success flag of this result.
                        activity.refreshing = this.success;
                        entries.clear();
                        // The first entry is the FileTransferUtils.keyPairFactory object, so the
                        // list is never empty after a rebuild, and a size of 1 means no documents
                        // were added.
                        entries.add(FileTransferUtils.keyPairFactory);

                        for (LegalCategory category :
                                (List<LegalCategory>) CollectionsKt.sortedWith(categories, new SortComparator3(9))) {
                            // Empty categories are skipped, so no heading appears without items.
                            // For example, A with 2 documents, B with 0 and C with 1 give: first
                            // item, A, a1, a2, C, c1, six entries in all.
                            if (!category.documents.isEmpty()) {
                                entries.add(category.name);
                                entries.addAll(category.documents);
                            }
                        }

                        RecyclerView recycler = activity.recycler;
                        if (recycler != null) {
                            RecyclerView.Adapter adapter = recycler.getAdapter();
                            if (adapter != null) {
                                // The adapter is notified before the views are toggled, so the
                                // list already reflects the new entries.
                                adapter.notifyDataSetChanged();
                            }

                            // A size of 1 or less means only the first item was added, which
                            // counts as empty.
                            if (entries.size() <= 1) {
                                // Puts up the empty state with a drawable id, a title and a
                                // message from resources. The two nulls and 112 are passed through
                                // unchanged.
                                FileTransferUtils.showEmptyState(activity.getStateContainer(), 2131231277,
                                        activity.getString(2131957753), activity.getString(2131957752),
                                        null, null, 112);
                                LinearLayout stateContainer = activity.getStateContainer();
                                View placeholder = activity.getPlaceholder();
                                RecyclerView recyclerView = activity.recycler;
                                if (recyclerView != null) {
                                    // The empty branch passes the state container first and the
                                    // recycler last. The filled branch below uses relayViewsB with
                                    // the recycler first, so the two cases hand the views over in
                                    // opposite orders.
                                    UiUtils.relayViews(stateContainer, placeholder, recyclerView);
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                                    throw null;
                                }
                            } else {
                                RecyclerView recyclerView = activity.recycler;
                                if (recyclerView != null) {
                                    UiUtils.relayViewsB(recyclerView, activity.getPlaceholder(), activity.getStateContainer());
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                                    throw null;
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("swipe");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("loader");
                throw null;
            }
        }
    }

    /** Copies a library sound into the shared ringtone or notification folder (Android 10 and later). */
    private final void exportLibraryFile() {
        final LibraryActivity activity = (LibraryActivity) this.target;
        final SoundItem item = (SoundItem) this.payload;
        int defaultZero = LibraryActivity.DEFAULT_ZERO;
        AtomicBoolean syncing = KlangRepository.syncing;
        Context appContext = activity.getApplicationContext();
        appContext.getClass();
        // The sound is fetched before the SDK check. A null file skips all writing, leaves saved
        // false and reports failure.
        File file = KlangRepository.downloadSound(appContext, item.id);
        boolean saved = false;

        if (file != null) {
            Context context = activity.getApplicationContext();
            context.getClass();
            String title = item.name;
            // The relative_path and is_pending columns used below exist from API level 29. On
            // older versions nothing is written and the failure banner is shown.
            if (Build.VERSION.SDK_INT >= 29) {
                try {
                    ContentValues values = new ContentValues();
                    // Replaces backslash, slash, colon, asterisk, question mark, double quote,
                    // angle brackets, pipe and control characters with underscores. For example,
                    // "A/B?" becomes "A_B_".
                    Pattern pattern = Pattern.compile("[\\\\/:*?\"<>|\\p{Cntrl}]");
                    pattern.getClass();
                    String safeTitle = pattern.matcher(title).replaceAll("_");
                    safeTitle.getClass();
                    // The cleaned title goes through StringsKt.take with a limit of 60
                    // before the prefix and the ".ogg" extension are added.
                    values.put("_display_name", "Chatterly " + StringsKt.take(safeTitle, 60) + ".ogg");
                    values.put("mime_type", "audio/ogg");
                    // As in the other export, the flag picks ringtone or notification, not
                    // success.
                    boolean ringtone = this.success;
                    values.put("relative_path", ringtone ? "Ringtones/Chatterly" : "Notifications/Chatterly");
                    values.put("is_ringtone", Boolean.valueOf(ringtone));
                    values.put("is_notification", Boolean.valueOf(!ringtone));
                    values.put("is_music", Boolean.FALSE);
                    // The row is inserted as pending so that other apps don't see it until the
                    // copy below finishes and the flag is cleared.
                    values.put("is_pending", Integer.valueOf(1));
                    ContentResolver resolver = context.getContentResolver();
                    Uri uri = resolver.insert(MediaStore.Audio.Media.getContentUri("external_primary"), values);
                    // A null uri or a null stream does not throw here. It simply leaves saved
                    // false, so the failure banner is shown.
                    if (uri != null) {
                        OutputStream output = resolver.openOutputStream(uri);
                        if (output != null) {
                            // Same closing scheme as the other export: the input is closed on a
                            // copy error, the output on any error, and the original error is then
                            // rethrown.
                            try {
                                FileInputStream input = new FileInputStream(file);
                                try {
                                    AppUtils4.copyStream(input, output, 8192);
                                } catch (Throwable copyError) {
                                    AppUtils4.closeFinally(input, copyError);
                                    throw copyError;
                                }
                                input.close();
                            } catch (Throwable writeError) {
                                AppUtils4.closeFinally(output, writeError);
                                throw writeError;
                            }

                            // The output is closed before the row is marked complete, so readers
                            // never see a partial file.
                            output.close();
                            ContentValues finished = new ContentValues();
                            finished.put("is_pending", Integer.valueOf(0));
                            resolver.update(uri, finished, null, null);
                            saved = true;
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        }

        final boolean exported = saved;
        // The result is posted to the UI thread, and the banner is skipped if the activity is
        // already finishing.
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) return;
            if (exported) MessageBanner.showSuccess(activity, activity.getString(R.string.library_download_saved));
            else MessageBanner.showError(activity, activity.getString(R.string.library_download_failed));
        });
    }

    /**
     * Kind 26. Handles a Linktree action result in which the payload is the success text. Once the
     * activity is confirmed alive, busy is cleared first, whatever the outcome. On success the
     * text is shown and loadLinktree(false, null) reloads the data. On failure the payload is
     * ignored and the banner shows activity.errorText("").
     */
    private final void applyLinktreeResult() {
        LinktreeActivity activity = (LinktreeActivity) this.target;
        String message = (String) this.payload;
        List icons = LinktreeActivity.ICONS;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.busy = false;
            boolean success = this.success;
            if (success) {
                MessageBanner.showSuccess(activity, message);
                activity.loadLinktree(false, null);
            } else {
                MessageBanner.showError(activity, activity.errorText(""));
            }

        }
    }

    /**
     * Kind 27. Here the target is an optional ValueTransform callback and the payload is the
     * LiveCameraActivity. The callback always receives the flag first. Goal state is reset only
     * when done is true or there is no callback. For example, done with a callback resets the
     * state, hides the view and shows a banner. Not done with a callback only invokes the
     * callback. No callback at all resets and hides without a banner.
     */
    private final void resetGoalView() {
        ValueTransform callback = (ValueTransform) this.target;
        LiveCameraActivity activity = (LiveCameraActivity) this.payload;
        int defaultState = LiveCameraActivity.DEFAULT_STATE;
        boolean done = this.success;
        if (callback != null) {
            callback.invoke(done);
        }

        // When a callback exists and done is false, goalCallback, goalBusy and the overlay are all
        // left untouched.
        if (done || callback == null) {
            activity.goalCallback = null;
            activity.goalBusy = false;
            StreamGoalOverlay goalView = activity.goalView;
            if (goalView != null) {
                goalView.hide();
                // The success banner needs both a completed goal and a caller that asked for it.
                if (done && callback != null) {
                    String text = activity.getString(2131964997);
                    text.getClass();
                    MessageBanner.showSuccess(activity, text);
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("goalView");
                throw null;
            }
        }
    }

    /**
     * Kind 28. Reports a pin request on LiveCameraActivity, where the payload is the ChatMessage.
     * On success the message is passed to menuController.show with true and a success banner
     * follows. On failure AppHelpers5.showResToast receives a resource id, with the activity
     * passed twice.
     */
    private final void showPinnedResult() {
        LiveCameraActivity activity = (LiveCameraActivity) this.target;
        ChatMessage message = (ChatMessage) this.payload;
        boolean pinned = this.success;
        if (pinned) {
            OverlayController pinnedView = activity.menuController;
            if (pinnedView != null) {
                pinnedView.show(message, true);
                String text = activity.getString(2131958030);
                text.getClass();
                MessageBanner.showSuccess(activity, text);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pinnedView");
                throw null;
            }
        } else {
            int defaultState = LiveCameraActivity.DEFAULT_STATE;
            AppHelpers5.showResToast(activity, 2131958106, activity);
        }

    }

    /**
     * Copies the fields into locals and then runs the case for the kind. A few locals are shared
     * scratch values: text starts as "" and serves as the empty default in cases 1, 9 and 16. gone
     * is 8, the value of View.GONE. index is the search position in case 19. dest collects a
     * derived string in cases 9, 16 and 20.
     */
    @Override
    public final void run() {
        int kind = this.kind;
        String text = "";
        int gone = 8;
        int index = 0;
        RelationshipInfo relationship = null;
        AllSettings copy = null;
        String dest = null;
        boolean flag = this.success;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            // Kind 0. The update check failed, and the payload is the IOException. It acts only
            // while the fragment is attached and has a context. The update button is re-enabled
            // and its label reset, and the status line shows the exception message only when the
            // flag is false.
            case 0: {
                AboutFragment fragment = (AboutFragment) target;
                IOException error = (IOException) payload;
                if (fragment.isAdded() && fragment.getContext() != null) {
                    View updateBtn = fragment.updateBtn;
                    if (updateBtn == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("updateBtn");
                        throw null;
                    }
                    updateBtn.setEnabled(true);
                    // The same updateBtn field is read again as a TextView to set its label. Its
                    // null guard is repeated because the field is read anew.
                    TextView updateBtnText = fragment.updateBtn;
                    if (updateBtnText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("updateBtn");
                        throw null;
                    }
                    updateBtnText.setText(fragment.getString(2131951708));
                    if (!flag) {
                        TextView updateStatus = fragment.updateStatus;
                        if (updateStatus == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("updateStatus");
                            throw null;
                        }
                        updateStatus.setText(fragment.getString(2131951711, error.getMessage()));
                    }
                }
                return;
            }
            // Kind 1. The update check answered, and the payload is the JSON response text. The
            // button is restored as in kind 0. The response is then read as an object with a
            // success flag and a latest object carrying version_name, version_code, is_outdated,
            // is_critical, download_url, sha256, release_date and filesize_human. An outdated
            // result shows the badge and a download offer; otherwise the badge is hidden and
            // fallback download data is stored.
            case 1: {
                AboutFragment fragment = (AboutFragment) target;
                String response = (String) payload;
                if (fragment.isAdded() && fragment.getContext() != null) {
                    View updateBtn = fragment.updateBtn;
                    if (updateBtn == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("updateBtn");
                        throw null;
                    }
                    updateBtn.setEnabled(true);
                    TextView updateBtnText = fragment.updateBtn;
                    if (updateBtnText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("updateBtn");
                        throw null;
                    }
                    updateBtnText.setText(fragment.getString(2131951708));
                    try {
                        JSONObject json = new JSONObject(response);
                        // A response whose success is false or missing only sets a status message
                        // and stops.
                        if (!json.optBoolean("success")) {
                            TextView updateStatus = fragment.updateStatus;
                            if (updateStatus == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("updateStatus");
                                throw null;
                            }
                            updateStatus.setText(fragment.getString(2131951770));
                            return;
                        }
                        JSONObject latest = json.optJSONObject("latest");
                        // Without a latest object the method returns and leaves the status text as
                        // it was.
                        if (latest == null) {
                            return;
                        }
                        String versionName = latest.optString("version_name");
                        // optString yields "" and optInt yields 0 for missing keys. sha256 is
                        // given "" explicitly, so every value read here is non-null.
                        int versionCode = latest.optInt("version_code");
                        boolean outdated = latest.optBoolean("is_outdated");
                        boolean critical = latest.optBoolean("is_critical");
                        String downloadUrl = latest.optString("download_url");
                        String sha256 = latest.optString("sha256", "");
                        String releaseDate = latest.optString("release_date");
                        TextView updateBadge = fragment.updateBadge;
                        // For an outdated build, the badge text and color are chosen by
                        // is_critical, using two color resources read through the badge's own
                        // context.
                        if (outdated) {
                            if (updateBadge == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("updateBadge");
                                throw null;
                            }
                            updateBadge.setText(critical ? fragment.getString(2131951702) : fragment.getString(2131951703));
                            View badgeView = fragment.updateBadge;
                            if (badgeView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("updateBadge");
                                throw null;
                            }
                            int color;
                            if (critical) {
                                Context context = badgeView.getContext();
                                context.getClass();
                                color = ContextCompat.getColor(context, 2131099696);
                            } else {
                                Context context = badgeView.getContext();
                                context.getClass();
                                color = ContextCompat.getColor(context, 2131100085);
                            }
                            badgeView.setBackgroundColor(color);
                            View shownBadge = fragment.updateBadge;
                            if (shownBadge == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("updateBadge");
                                throw null;
                            }
                            shownBadge.setVisibility(View.VISIBLE);
                            TextView updateStatus = fragment.updateStatus;
                            if (updateStatus == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("updateStatus");
                                throw null;
                            }
                            // The status string is formatted with the server version name and
                            // code, a fixed string and number, and the release date.
                            updateStatus.setText(fragment.getString(2131951757, versionName,
                                    Integer.valueOf(versionCode), "5.57.831", Integer.valueOf(1338), releaseDate));
                            // The offer is kept on the fragment as downloadUrl, downloadTitle from
                            // the version name, retryCount from the version code, updateMessage
                            // from the sha256, and sizeLabel. These fields are read by
                            // checkExistingDownload and the download button.
                            fragment.downloadUrl = downloadUrl;
                            fragment.downloadTitle = versionName;
                            fragment.retryCount = versionCode;
                            sha256.getClass();
                            fragment.updateMessage = sha256;
                            // A missing size falls back to a fixed label in this branch. The
                            // up-to-date branch keeps the previous label instead.
                            String sizeLabel = latest.optString("filesize_human", "~130 MB");
                            sizeLabel.getClass();
                            fragment.sizeLabel = sizeLabel;
                            TextView downloadBtn = fragment.downloadBtn;
                            if (downloadBtn == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("downloadBtn");
                                throw null;
                            }
                            downloadBtn.setText(fragment.getString(2131951721, versionName));
                            View downloadBtnView = fragment.downloadBtn;
                            if (downloadBtnView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("downloadBtn");
                                throw null;
                            }
                            downloadBtnView.setVisibility(View.VISIBLE);
                            downloadUrl.getClass();
                            versionName.getClass();
                            // Receives the same URL, name, code and hash that were just stored.
                            fragment.checkExistingDownload(downloadUrl, versionName, versionCode, sha256);
                            return;
                        }
                        // Not outdated: the badge is hidden and the status line is formatted with
                        // the fixed string.
                        if (updateBadge == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("updateBadge");
                            throw null;
                        }
                        updateBadge.setVisibility(View.GONE);
                        TextView updateStatus = fragment.updateStatus;
                        if (updateStatus == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("updateStatus");
                            throw null;
                        }
                        updateStatus.setText(fragment.getString(2131951776, "5.57.831"));
                        downloadUrl.getClass();
                        // A blank download_url falls back to fragment.APK_URL, a code of 0 and an
                        // empty updateMessage. A blank name falls back to the fixed string. For
                        // example, with both blank you get APK_URL, the fixed title, 0 and "".
                        fragment.downloadUrl = !StringUtils.isBlank(downloadUrl) ? downloadUrl : fragment.APK_URL;
                        fragment.downloadTitle = StringUtils.isBlank(versionName) ? "5.57.831" : versionName;
                        fragment.retryCount = StringUtils.isBlank(downloadUrl) ? 0 : versionCode;
                        if (!StringUtils.isBlank(downloadUrl)) {
                            sha256.getClass();
                            text = sha256;
                        }
                        fragment.updateMessage = text;
                        // When filesize_human is absent, the current sizeLabel is kept.
                        String sizeLabel = latest.optString("filesize_human", fragment.sizeLabel);
                        sizeLabel.getClass();
                        fragment.sizeLabel = sizeLabel;
                        TextView downloadBtn = fragment.downloadBtn;
                        if (downloadBtn == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("downloadBtn");
                            throw null;
                        }
                        downloadBtn.setText(fragment.getString(2131951767));
                        View downloadBtnView = fragment.downloadBtn;
                        if (downloadBtnView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("downloadBtn");
                            throw null;
                        }
                        downloadBtnView.setVisibility(View.VISIBLE);
                        return;
                    } catch (Exception e) {
                        Log.e(fragment.TAG, "JSON parse failed", e);
                        if (!flag) {
                            TextView updateStatus = fragment.updateStatus;
                            if (updateStatus == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("updateStatus");
                                throw null;
                            }
                            updateStatus.setText(fragment.getString(2131951768));
                        }
                    }
                }
                return;
            }
            // Kind 2. A profile save on AccountSettingsActivity, where the payload is the new
            // ExtendedProfile. An info banner picked by the flag is always shown; the null, 0L and
            // 12 arguments are passed through unchanged. On success, currentUser is replaced by a
            // copy that keeps every other field and swaps in the payload.
            case 2: {
                AccountSettingsActivity activity = (AccountSettingsActivity) target;
                ExtendedProfile extendedProfile = (ExtendedProfile) payload;
                int requestCode = AccountSettingsActivity.REQUEST_CODE;
                String message = activity.getString(flag ? 2131951905 : 2131953296);
                message.getClass();
                MessageBanner.showInfo(activity, message, null, 0L, 12);
                if (flag) {
                    AllSettings current = activity.currentUser;
                    if (current != null) {
                        copy = new AllSettings(current.email, current.username, current.firstname, current.lastname,
                                current.bio, current.location, current.birthdate, current.profilePic, current.coverPic,
                                current.isVerified, current.twofaEnabled, current.privacy, current.notifications,
                                extendedProfile);
                    }
                    // If currentUser was null, copy is still null, so the field stays null instead
                    // of receiving a partial object.
                    activity.currentUser = copy;
                }
                return;
            }
            // Kind 3. An ad edit submit on AdEditActivity, where the payload is an optional
            // message. The submit control is reset with its label and false before the outcome is
            // checked. Success sets RESULT_OK (-1) and finishes the activity. Failure stays on the
            // screen with the message or a fallback.
            case 3: {
                AdEditActivity activity = (AdEditActivity) target;
                String message = (String) payload;
                String label = activity.getString(2131955480);
                label.getClass();
                activity.setSubmitState(label, false);
                if (flag) {
                    if (message == null) {
                        message = activity.getString(2131955484);
                        message.getClass();
                    }
                    MessageBanner.showSuccess(activity, message);
                    activity.setResult(-1);
                    activity.finish();
                } else {
                    if (message == null) {
                        message = activity.getString(2131955481);
                        message.getClass();
                    }
                    MessageBanner.showError(activity, message);
                }
                return;
            }
            // Kind 4. A campaign action on AdManagerActivity, where the payload is the row's
            // ItemViewHolder30. Its strings come from the row view's context. Success reloads the
            // campaigns. Only failure re-enables the row's secondary button, so that the action
            // can be retried.
            case 4: {
                AdManagerActivity activity = (AdManagerActivity) target;
                ItemViewHolder30 holder = (ItemViewHolder30) payload;
                if (flag) {
                    String message = holder.itemView.getContext().getString(2131956455);
                    message.getClass();
                    MessageBanner.showSuccess(activity, message);
                    activity.loadCampaigns();
                } else {
                    holder.secondaryButton.setEnabled(true);
                    String message = holder.itemView.getContext().getString(2131956442);
                    message.getClass();
                    MessageBanner.showError(activity, message);
                }
                return;
            }
            // Kind 5. An admin action. Success shows a fixed literal text and then calls
            // refresh(). Failure shows the payload text, or a fixed literal when it is null, and
            // does not refresh.
            case 5: {
                AdminListActivity activity = (AdminListActivity) target;
                String message = (String) payload;
                if (flag) {
                    MessageBanner.showSuccess(activity, "Erledigt");
                } else {
                    MessageBanner.showError(activity, message == null ? "Fehlgeschlagen" : message);
                }
                if (flag) {
                    int requestCode = AdminListActivity.REQUEST_CODE;
                    activity.refresh();
                }
                return;
            }
            // Kind 6. The same pattern as kind 4, for AdsListActivity and an AdCampaignViewHolder.
            // Failure re-enables actionButton and shows the generic error resource.
            case 6: {
                AdsListActivity activity = (AdsListActivity) target;
                AdCampaignViewHolder holder = (AdCampaignViewHolder) payload;
                if (flag) {
                    String message = holder.itemView.getContext().getString(2131956460);
                    message.getClass();
                    MessageBanner.showSuccess(activity, message);
                    activity.loadCampaigns();
                } else {
                    holder.actionButton.setEnabled(true);
                    String message = holder.itemView.getContext().getString(2131962245);
                    message.getClass();
                    MessageBanner.showError(activity, message);
                }
                return;
            }
            // Kind 7. A bookmark change on BookmarksActivity, where the payload is the Post. It is
            // ignored once the activity is finishing or destroyed. On success the post's id is
            // mapped to null in collectionCounts, an info banner is shown and applyFilter(false)
            // redraws the list.
            case 7: {
                BookmarksActivity activity = (BookmarksActivity) target;
                Post post = (Post) payload;
                int noFilter = BookmarksActivity.NO_FILTER;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (flag) {
                        activity.collectionCounts.put(post.postId, null);
                        String message = activity.getString(2131952503);
                        message.getClass();
                        MessageBanner.showInfo(activity, message, null, 0L, 12);
                        activity.applyFilter(false);
                    } else {
                        String message = activity.getString(2131960846);
                        message.getClass();
                        MessageBanner.showError(activity, message);
                    }
                }
                return;
            }
            // Kind 8. A call invite for one Friend. On success the friend's id is added to
            // invitedIds before the adapter is notified, so the rebound rows already see the new
            // id. The banner is formatted with the friend's display name.
            case 8: {
                CallInviteActivity activity = (CallInviteActivity) target;
                Friend friend = (Friend) payload;
                if (flag) {
                    activity.invitedIds.add(friend.userId);
                    RecyclerView recycler = activity.recycler;
                    if (recycler == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    RecyclerView.Adapter adapter = recycler.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    String message = activity.getString(2131956505, friend.displayName);
                    message.getClass();
                    MessageBanner.showSuccess(activity, message);
                } else {
                    String message = activity.getString(2131956503);
                    message.getClass();
                    MessageBanner.showError(activity, message);
                }
                return;
            }
            // Kind 9. Publishing from ComposerActivity, where the payload is the post content. On
            // success a location-like string is built from prefix and suffix, and the post goes to
            // OfflinePostQueue. A false flag, or a false return from enqueue, falls through to the
            // shared error path below.
            case 9: {
                ComposerActivity activity = (ComposerActivity) target;
                String content = (String) payload;
                if (flag) {
                    String prefix = activity.prefix;
                    if (prefix != null) {
                        String suffix = activity.suffix;
                        // Built only when prefix is non-null. A null suffix becomes "", and the
                        // result is trimmed. For example, prefix "Berlin" with no suffix gives
                        // "Berlin".
                        dest = StringsKt.trim(prefix + " " + (suffix != null ? suffix : text)).toString();
                    }
                    AtomicBoolean sending = OfflinePostQueue.sending;
                    if (OfflinePostQueue.enqueue(activity, content, activity.mediaPath, activity.mediaName, dest,
                            activity.sourceUrl, activity.flags)) {
                        activity.setBusy(false);
                        String message = activity.getString(2131953069);
                        message.getClass();
                        MessageBanner.showSuccess(activity, message);
                        // Sets result code 0, RESULT_CANCELED, even though the post was queued,
                        // and then closes the composer.
                        activity.setResult(0);
                        activity.finish();
                        return;
                    }
                }
                int defaultFlags = ComposerActivity.DEFAULT_FLAGS;
                // Reached on failure or when enqueue returns false. Busy is cleared and an inline
                // error is shown instead of closing.
                activity.setBusy(false);
                String message = activity.getString(2131962249);
                message.getClass();
                activity.showError(message);
                return;
            }
            // Kind 10. Passes the flag and the String payload straight to a DispatchLambda5
            // callback.
            case 10: {
                DispatchLambda5 callback = (DispatchLambda5) target;
                String result = (String) payload;
                callback.invoke(flag, result);
                return;
            }
            // Kind 11. Shows a relationship entry on EditProfileActivity. It acts only on success
            // while the activity is alive and entryTitle is set. A null payload, or one with a
            // blank status, shows a placeholder title and a fixed subtitle.
            case 11: {
                EditProfileActivity activity = (EditProfileActivity) target;
                RelationshipInfo relationshipInfo = (RelationshipInfo) payload;
                int defaultState = EditProfileActivity.DEFAULT_STATE;
                if (!activity.isFinishing() && !activity.isDestroyed() && flag) {
                    TextView entryTitle = activity.entryTitle;
                    if (entryTitle != null) {
                        if (relationshipInfo != null && !StringUtils.isBlank(relationshipInfo.status)) {
                            relationship = relationshipInfo;
                        }
                        if (relationship == null) {
                            entryTitle.setText(activity.getString(2131953949));
                            TextView entrySubtitle = activity.entrySubtitle;
                            if (entrySubtitle != null) {
                                entrySubtitle.setText("\ud83d\udc9e");
                            }
                        } else {
                            String display = relationship.display;
                            // A blank display value falls back to the label. When the partner has
                            // not confirmed yet, a pending suffix is joined on after a space.
                            if (StringUtils.isBlank(display)) {
                                display = relationship.label;
                            }
                            entryTitle.setText(relationship.partnerPending
                                    ? HashUtils.join(display, " ", activity.getString(2131953976))
                                    : display);
                            TextView entrySubtitle = activity.entrySubtitle;
                            if (entrySubtitle != null) {
                                Set statuses = RelationshipApi.MARITAL_STATUSES;
                                // The subtitle text comes from StatsValues.relationshipEmoji for
                                // the status.
                                entrySubtitle.setText(StatsValues.relationshipEmoji(relationship.status));
                            }
                        }
                    }
                }
                return;
            }
            // Kind 12. Saving the profile. Loading is always turned off first. Success returns
            // RESULT_OK and closes the screen. Failure passes the payload message, or a fallback,
            // to showError with a null second argument.
            case 12: {
                EditProfileActivity activity = (EditProfileActivity) target;
                String message = (String) payload;
                int defaultState = EditProfileActivity.DEFAULT_STATE;
                activity.setLoading(false);
                if (flag) {
                    activity.setResult(-1);
                    activity.finish();
                } else {
                    if (message == null) {
                        message = activity.getString(2131953120);
                        message.getClass();
                    }
                    activity.showError(message, null);
                }
                return;
            }
            // Kind 13. An RSVP on EventDetailActivity, where the payload is the chosen status. All
            // three buttons are re-enabled whatever the outcome. On success the banner depends on
            // the status, and loadEvent() reloads the event.
            case 13: {
                EventDetailActivity activity = (EventDetailActivity) target;
                String status = (String) payload;
                int stateIdle = EventDetailActivity.STATE_IDLE;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    MaterialButton btnAttending = activity.btnAttending;
                    if (btnAttending == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnAttending");
                        throw null;
                    }
                    MaterialButton btnMaybe = activity.btnMaybe;
                    if (btnMaybe == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnMaybe");
                        throw null;
                    }
                    MaterialButton btnDeclined = activity.btnDeclined;
                    if (btnDeclined == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnDeclined");
                        throw null;
                    }
                    Iterator iterator = ArraysKt.asList(
                            new MaterialButton[] { btnAttending, btnMaybe, btnDeclined }).iterator();
                    while (iterator.hasNext()) {
                        ((MaterialButton) iterator.next()).setEnabled(true);
                    }
                    if (flag) {
                        String message;
                        if (status != null) {
                            // The hash narrows the choice and equals() confirms it. "declined",
                            // "maybe" and "attending" each get their own text. Any other value,
                            // including one whose hash collides with them, and null get the
                            // generic resource.
                            switch (status.hashCode()) {
                                case 568196142: {
                                    if (status.equals("declined")) {
                                        message = activity.getString(2131953397);
                                        break;
                                    }
                                    message = activity.getString(2131953399);
                                    break;
                                }
                                case 103672936: {
                                    if (status.equals("maybe")) {
                                        message = activity.getString(2131953398);
                                        break;
                                    }
                                    message = activity.getString(2131953399);
                                    break;
                                }
                                case -354428152: {
                                    if (status.equals("attending")) {
                                        message = activity.getString(2131953396);
                                        break;
                                    }
                                    message = activity.getString(2131953399);
                                    break;
                                }
                                default: {
                                    message = activity.getString(2131953399);
                                    break;
                                }
                            }
                        } else {
                            message = activity.getString(2131953399);
                        }
                        message.getClass();
                        MessageBanner.showSuccess(activity, message);
                        activity.loadEvent();
                    } else {
                        String message = activity.getString(2131962245);
                        message.getClass();
                        MessageBanner.showError(activity, message);
                    }
                }
                return;
            }
            // Kind 14. The target is an EventViewHolder3 and the payload is its EventAdapter. The
            // primary button is always re-enabled. Success calls the adapter's secondaryListener.
            // Failure shows a resource message, with the adapter's context passed twice.
            case 14: {
                EventViewHolder3 holder = (EventViewHolder3) target;
                EventAdapter adapter = (EventAdapter) payload;
                holder.primaryButton.setEnabled(true);
                if (flag) {
                    adapter.secondaryListener.invoke();
                } else {
                    Context context = adapter.context;
                    ViewUtils.showResMessage(context, 2131960846, context);
                }
                return;
            }
            // Kind 15. The target is a FriendsAdapter2 and the payload is a Context. Success runs
            // the adapter's callback. On failure the error banner is wrapped in a catch-all, so a
            // failure to build or show it is dropped silently.
            case 15: {
                FriendsAdapter2 adapter = (FriendsAdapter2) target;
                Context context = (Context) payload;
                if (flag) {
                    adapter.callback.invoke();
                } else {
                    try {
                        String message = context.getString(2131960846);
                        message.getClass();
                        MessageBanner.showError(context, message);
                    } catch (Throwable ignored) {
                    }
                }
                return;
            }
            // Kind 16. Sharing a story, where the payload is the StoryData, with null meaning it
            // could not be prepared. The work is skipped once the host activity is finishing or
            // destroyed.
            case 16: {
                StoryShare storyShare = (StoryShare) target;
                StoryData storyData = (StoryData) payload;
                Activity activity = storyShare.activity;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (storyData == null) {
                        String message;
                        // With no data, the flag picks between two failure texts. The text goes
                        // into labelView when that view exists and is also shown as an error
                        // banner.
                        if (flag) {
                            message = activity.getString(2131953534);
                        } else {
                            message = activity.getString(2131953533);
                        }
                        message.getClass();
                        TextView labelView = storyShare.labelView;
                        if (labelView != null) {
                            labelView.setText(message);
                            labelView.setVisibility(View.VISIBLE);
                        }
                        MessageBanner.showError(activity, message);
                        View pill = storyShare.pill;
                        if (pill != null) {
                            // 0 is View.VISIBLE, so the pill stays shown only when the flag is
                            // false.
                            pill.setVisibility(!flag ? 0 : gone);
                        }
                    } else {
                        View pill = storyShare.pill;
                        if (pill != null) {
                            pill.setVisibility(View.GONE);
                        }
                        // The data is stored on the StoryShare before buildAndShare() runs.
                        storyShare.shareInfo = storyData;
                        storyShare.buildAndShare();
                        SessionManager sessionManager = null;
                        // A failure to create SessionManager, or to read the picture URL, leaves
                        // profilePicUrl null, which simply skips that fetch.
                        try {
                            sessionManager = new SessionManager(activity);
                        } catch (Throwable ignored) {
                        }
                        String profilePicUrl;
                        if (sessionManager != null) {
                            try {
                                profilePicUrl = sessionManager.getProfilePicUrl();
                            } catch (Throwable ignored) {
                                profilePicUrl = null;
                            }
                        } else {
                            profilePicUrl = null;
                        }
                        // The link comes from the data's url, or from the share title when that is
                        // null. It is trimmed, and a blank value or the literal text "null" is
                        // dropped.
                        String url = storyData.url;
                        if (url == null) {
                            url = storyShare.title;
                        }
                        String trimmed;
                        if (url != null) {
                            trimmed = StringsKt.trim(url).toString();
                        } else {
                            trimmed = null;
                        }
                        if (trimmed != null) {
                            text = trimmed;
                        }
                        if (text.length() != 0 && !text.equals("null")) {
                            if (!StringsKt.startsWith(text, "http://", true)
                                    && !StringsKt.startsWith(text, "https://", true)) {
                                dest = "https://app.example/".concat(StringsKt.removePrefix(text, "/"));
                            } else {
                                dest = text;
                            }
                        }
                        if (profilePicUrl != null && !StringsKt.isBlank(profilePicUrl)) {
                            // Each fetch runs on its own new thread, mode 0 for the profile
                            // picture and mode 1 for the link. Each starts only when its string is
                            // non-blank.
                            new Thread(new FriendMomentsTask(storyShare, profilePicUrl, 0)).start();
                        }
                        if (dest != null && !StringsKt.isBlank(dest)) {
                            new Thread(new FriendMomentsTask(storyShare, dest, 1)).start();
                        }
                    }
                }
                return;
            }
            // Kind 17. Deleting a GratitudeEntry. The id is removed from seenDates before the
            // lifecycle check, so it is released even when the screen is closing. Failure shows a
            // banner and keeps the entries. Success rebuilds the list without the id, saves it
            // through ResultKt.saveGratitudeEntries, then updates the streak and redraws.
            case 17: {
                GratitudeActivity activity = (GratitudeActivity) target;
                GratitudeEntry entry = (GratitudeEntry) payload;
                HashSet seenDates = activity.seenDates;
                int entryId = entry.id;
                seenDates.remove(entryId);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (!flag) {
                        String message = activity.getString(2131954606);
                        message.getClass();
                        MessageBanner.showError(activity, message);
                    } else {
                        Iterable entries = activity.entries;
                        ArrayList remaining = new ArrayList<>();
                        // A new list is built instead of removing entries in place, and every
                        // entry with the matching id is dropped, not only the first.
                        for (Object item : entries) {
                            if (((GratitudeEntry) item).id != entryId) {
                                remaining.add(item);
                            }
                        }
                        activity.entries = remaining;
                        ResultKt.saveGratitudeEntries(activity, remaining);
                        activity.updateStreak();
                        activity.renderEntries();
                    }
                }
                return;
            }
            // Kind 18. Uploading a group image chosen on GroupChatSettingsActivity, where the
            // payload is its content Uri. The flag chooses the file prefix and the endpoint: true
            // goes to uploadBackground and false to uploadPicture. The image is first copied into
            // a .jpg temp file in the cache directory.
            case 18: {
                GroupChatSettingsActivity activity = (GroupChatSettingsActivity) target;
                Uri uri = (Uri) payload;
                int defaultGroupId = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                try {
                    File file = File.createTempFile(flag ? "gbg_" : "gpic_", ".jpg", activity.getCacheDir());
                    InputStream input = activity.getContentResolver().openInputStream(uri);
                    // A null stream skips the copy, and the temp file created above is uploaded as
                    // it is.
                    if (input != null) {
                        try {
                            // The output is closed inside the input's block, so on a failure the
                            // output is closed first and the input second, and each rethrows the
                            // original error.
                            FileOutputStream output = new FileOutputStream(Objects.requireNonNull(file));
                            try {
                                AppUtils4.copyStream(input, output, 8192);
                            } catch (Throwable copyError) {
                                AppUtils4.closeFinally(output, copyError);
                                throw copyError;
                            }
                            output.close();
                        } catch (Throwable readError) {
                            AppUtils4.closeFinally(input, readError);
                            throw readError;
                        }
                        input.close();
                    }
                    // The same temp file and flag are handed to the callback as well, so it knows
                    // which upload it belongs to.
                    MultiActionCallback3 callback = new MultiActionCallback3(activity, file, flag, 0);
                    ChatGroupApi client = activity.client;
                    if (flag) {
                        if (client == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                        int groupId = activity.groupId;
                        file.getClass();
                        client.uploadBackground(groupId, file, callback);
                        return;
                    }
                    if (client == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    int groupId = activity.groupId;
                    file.getClass();
                    client.uploadPicture(groupId, file, callback);
                    return;
                } catch (Exception e) {
                    activity.runOnUiThread(new UiTaskRunnable4(activity, e, 8));
                }
                return;
            }
            // Kind 19. Deleting a post in GroupDetailActivity, where the payload is the GroupPost
            // whose id is searched for. On success the post is removed locally when found.
            // Otherwise the group is reloaded. Failure only shows a banner.
            case 19: {
                GroupDetailActivity activity = (GroupDetailActivity) target;
                int postId = ((GroupPost) payload).id;
                int noValue = GroupDetailActivity.NO_VALUE;
                boolean finishing = activity.isFinishing();
                HashSet visiblePostIds = activity.visiblePostIds;
                ArrayList posts = activity.posts;
                if (!finishing && !activity.isDestroyed()) {
                    if (flag) {
                        String message = activity.getString(2131954671);
                        message.getClass();
                        MessageBanner.showSuccess(activity, message);
                        int size = posts.size();
                        int cursor = 0;
                        // A linear search for the first Post with that id. For example, with ids
                        // [5, 9, 12] and a target of 9, the first step misses and index becomes 1,
                        // and the second step matches, leaving index at 1. No match sets index to
                        // -1.
                        while (true) {
                            if (cursor >= size) {
                                index = -1;
                                break;
                            }
                            Object item = posts.get(cursor);
                            cursor++;
                            if (((Post) item).postId == postId) {
                                break;
                            }
                            index++;
                        }
                        if (index >= 0) {
                            posts.remove(index);
                            RecyclerView.Adapter postAdapter = activity.adapter;
                            if (postAdapter != null) {
                                // notifyItemRemoved uses the same index as the list removal, so
                                // the adapter positions stay in step with posts.
                                postAdapter.notifyItemRemoved(index);
                            }
                            // The id is also cleared from reactedPostIds, visiblePostIds and
                            // itemsByPosition, so these sets don't keep a removed post.
                            activity.reactedPostIds.remove(Integer.valueOf(postId));
                            visiblePostIds.remove(postId);
                            activity.itemsByPosition.remove(Integer.valueOf(postId));
                            int postCount = activity.loadedCount;
                            // loadedCount is decremented but never below 0.
                            if (postCount > 0) {
                                activity.loadedCount = postCount - 1;
                            }
                            // Removing the last visible post triggers a full reload of the group.
                            if (visiblePostIds.isEmpty()) {
                                activity.loadGroup();
                            }
                            return;
                        }
                        // The post was not in the local list, so the whole group is reloaded
                        // instead.
                        activity.loadGroup();
                        return;
                    }
                    String message = activity.getString(2131954621);
                    message.getClass();
                    MessageBanner.showError(activity, message);
                }
                return;
            }
            // Kind 20. A voice channel connection on GroupVoiceChannelActivity, where the payload
            // is an optional error text. connecting is cleared even when the activity is closing.
            // Success hides the banner, loads members, restarts the retrier and starts the voice
            // mesh. Failure changes the banner text and shows the error.
            case 20: {
                GroupVoiceChannelActivity activity = (GroupVoiceChannelActivity) target;
                String error = (String) payload;
                activity.connecting = false;
                VoiceStateSyncTask connectRetrier = activity.connectRetrier;
                Handler mainHandler = activity.mainHandler;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (flag) {
                        activity.retryScheduled = false;
                        View connectingBanner = activity.connectingBanner;
                        if (connectingBanner == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("connectingBanner");
                            throw null;
                        }
                        connectingBanner.setVisibility(View.GONE);
                        activity.loadMembers();
                        // Removing any pending post of connectRetrier before posting it again
                        // leaves exactly one copy queued, so repeated connects don't stack runs.
                        mainHandler.removeCallbacks(connectRetrier);
                        mainHandler.post(connectRetrier);
                        // 0 is PackageManager.PERMISSION_GRANTED. Without microphone permission
                        // the mesh is not started.
                        if (ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == 0) {
                            activity.startVoiceMesh();
                        }
                    } else {
                        TextView connectingBanner = activity.connectingBanner;
                        if (connectingBanner == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("connectingBanner");
                            throw null;
                        }
                        connectingBanner.setText(activity.getString(2131962082));
                        // A non-blank payload is shown as the error. A null or blank payload falls
                        // back to the generic error resource.
                        if (error != null) {
                            if (!StringUtils.isBlank(error)) {
                                dest = error;
                            }
                            if (dest == null) {
                                dest = activity.getString(2131962245);
                                dest.getClass();
                            }
                        } else {
                            dest = activity.getString(2131962245);
                            dest.getClass();
                        }
                        MessageBanner.showError(activity, dest);
                    }
                }
                return;
            }
            // Kind 21. Shows the voice channels in VoiceChannelFragment while it is attached. A
            // null list shows an error only if visible is false, that is, if no list has been
            // shown yet. A list sets visible, copies the flag into loaded, shows the create button
            // only when loaded, and rebuilds the container from scratch.
            case 21: {
                VoiceChannelFragment fragment = (VoiceChannelFragment) target;
                List channels = (List) payload;
                if (fragment.isAdded()) {
                    if (channels == null) {
                        if (!fragment.visible) {
                            Context context = fragment.requireContext();
                            String message = fragment.getString(2131962245);
                            message.getClass();
                            MessageBanner.showError(context, message);
                        }
                    } else {
                        fragment.visible = true;
                        fragment.loaded = flag;
                        FloatingActionButton fabCreate = fragment.fabCreate;
                        if (fabCreate == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("fabCreate");
                            throw null;
                        }
                        // 0 and 8 are View.VISIBLE and View.GONE. The same pair is used for every
                        // indicator below.
                        fabCreate.setVisibility(flag ? 0 : 8);
                        ViewGroup listContainer = fragment.listContainer;
                        if (listContainer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("listContainer");
                            throw null;
                        }
                        // Every earlier row is removed before the rows are rebuilt. This also
                        // detaches emptyState, so it can be added again without addView failing on
                        // a view that already has a parent.
                        listContainer.removeAllViews();
                        if (channels.isEmpty()) {
                            ViewGroup container = fragment.listContainer;
                            if (container == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("listContainer");
                                throw null;
                            }
                            TextView emptyState = fragment.emptyState;
                            if (emptyState == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("emptyState");
                                throw null;
                            }
                            container.addView(emptyState);
                            View emptyView = fragment.emptyState;
                            if (emptyView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("emptyState");
                                throw null;
                            }
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            for (GroupVoiceChannel channel : (List<GroupVoiceChannel>) channels) {
                                // Each row is inflated with the container as the layout parent but
                                // not attached, and it is added at the end of the loop.
                                LayoutInflater inflater = LayoutInflater.from(fragment.requireContext());
                                int itemLayout = R.layout.item_group_voice_channel;
                                LinearLayout parent = fragment.listContainer;
                                if (parent == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("listContainer");
                                    throw null;
                                }
                                View view = inflater.inflate(itemLayout, parent, false);
                                TextView iconView = (TextView) view.findViewById(2131363224);
                                String iconEmoji = channel.iconEmoji;
                                String description = channel.description;
                                iconView.setText(iconEmoji);
                                ((TextView) view.findViewById(2131363230)).setText(channel.channelName);
                                TextView descriptionView = (TextView) view.findViewById(2131363222);
                                // A blank description leaves its view in the layout's default
                                // state.
                                if (!StringUtils.isBlank(description)) {
                                    descriptionView.setText(description);
                                    descriptionView.setVisibility(View.VISIBLE);
                                }
                                ((TextView) view.findViewById(2131363226)).setVisibility(channel.hasPassword ? 0 : 8);
                                ((TextView) view.findViewById(2131363218))
                                        .setText(view.getContext()
                                        .getString(2131956689, Integer.valueOf(channel.activeMembers),
                                                Integer.valueOf(channel.maxUsers)));
                                ((TextView) view.findViewById(2131363231)).setVisibility(channel.isPushToTalk ? 0 : 8);
                                ((TextView) view.findViewById(2131363238)).setVisibility(channel.isVideoEnabled ? 0 : 8);
                                View settingsButton = (MaterialButton) view.findViewById(2131363235);
                                // Settings buttons follow the loaded flag set from this result,
                                // the same flag that controls the create button.
                                settingsButton.setVisibility(fragment.loaded ? 0 : 8);
                                // Mode 0 is bound to the settings button and mode 1 to the whole
                                // row. Both use the same fragment and channel.
                                settingsButton.setOnClickListener(new GroupSettingsClickListener(fragment, channel, 0));
                                view.setOnClickListener(new GroupSettingsClickListener(fragment, channel, 1));
                                ViewGroup container = fragment.listContainer;
                                if (container == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("listContainer");
                                    throw null;
                                }
                                container.addView(view);
                            }
                        }
                    }
                }
                return;
            }
            // Kinds 22 to 28 need more steps, so they call the private helpers above, each of
            // which reads the fields itself.
            case 22:
                this.showSaveResult();
                return;
            case 23:
                this.exportAudioToMediaStore();
                return;
            case 24:
                this.updateLegalList();
                return;
            case 25:
                this.exportLibraryFile();
                return;
            case 26:
                this.applyLinktreeResult();
                return;
            case 27:
                this.resetGoalView();
                return;
            case 28:
                this.showPinnedResult();
                return;
            default: {
                // Every kind not listed above, including negative values, ends here. The map is
                // passed with the flag to showGuestRequests, but only while the activity is alive.
                LiveCameraActivity liveCameraActivity = (LiveCameraActivity) target;
                LinkedHashMap map = (LinkedHashMap) payload;
                if (!liveCameraActivity.isFinishing() && !liveCameraActivity.isDestroyed()) {
                    liveCameraActivity.showGuestRequests(map, flag);
                }
                return;
            }
        }
    }
}
