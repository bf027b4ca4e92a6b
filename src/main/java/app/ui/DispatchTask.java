/*
 * Bundles many small jobs into one Runnable: the constructor stores two untyped objects and an
 * integer, and run() switches on that integer, casting both objects to whatever that branch
 * expects. Several branches do blocking network or file work and then post a follow-up step to the
 * UI thread through runOnUiThread, so branches come in pairs: 13 feeds 14, 25 feeds 27, 26 feeds a
 * UiTaskRunnable, and 28 feeds an ErrorTask. Most UI branches first check that their activity is
 * not finishing or destroyed before touching views. Passing the wrong object types for an id fails
 * with a ClassCastException at the cast.
 */
package app.ui;

import app.core.SoundItem;
import app.core.Track;
import app.core.TextSlot;
import app.core.BaseEntry;
import app.core.FailureResult;
import app.core.FeedBaseEntity;
import app.core.JsonOkResult;
import app.core.KudosDialogAction;
import app.core.PageScaffold;
import app.core.BaseState2;
import app.core.AudioFile;
import app.core.HttpClientProvider2;
import app.core.KudosItem;

import app.core.HapticPattern;

import app.core.CallNotifications;

import app.core.ListenerRouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Future;

import me.velrator.friendstime.IdeasActivity;
import me.velrator.friendstime.InAppCameraActivity;
import me.velrator.friendstime.IncomingCallActivity;
import me.velrator.friendstime.KeyQrScanActivity;
import me.velrator.friendstime.KlangEinstellungenActivity;
import me.velrator.friendstime.KudosActivity;
import me.velrator.friendstime.LanguagePickerActivity;
import me.velrator.friendstime.LegalActivity;
import me.velrator.friendstime.LegalDocActivity;
import me.velrator.friendstime.LibraryActivity;
import me.velrator.friendstime.NativePQ;
import me.velrator.ftui.FtuiListGroup;
import me.velrator.ftui.FtuiListRow;
import me.velrator.ftui.FtuiNotice;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ActivityTask;
import app.core.AuthHeaders;
import app.core.CompletionHandler;
import app.core.HttpClientProvider;
import app.core.ImageLoader2;
import app.core.LegalDocResult;
import app.core.ListUtils2;
import app.core.SessionStore;
import app.core.SoundSlot;
import app.core.StringUtils;
import app.core.Severity;
import app.core.EmptyList;
import app.core.ValueTransform;
import app.core.TextJoin;
import app.core.KlangRepository;
import app.core.CallSoundManager;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/** Runs one of several small tasks, chosen by {@code taskId}, on the two objects it was given. */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch of run(). Ids with no case, such as 5, make run() return without doing
     * anything.
     */
    public final int taskId;
    /**
     * First argument, whose type depends on taskId: an activity for most UI branches, but a File
     * for 14, a MediaPlayer for 16, a String for 4 and a TextSlot for 20.
     */
    public final Object primary;
    /**
     * Second argument, also cast per branch. It is a Future for the camera branches 8 and 11 and a
     * JSONObject for 2, 9 and 10.
     */
    public final Object secondary;

    /**
     * The arguments come in the order (primary, secondary, taskId) and are stored without checks,
     * so a type mismatch shows up only when run() casts them.
     */
    public DispatchTask(Object primary, Object secondary, int taskId) {
        this.taskId = taskId;
        this.primary = primary;
        this.secondary = secondary;
    }

    /** Loads the library and music lists, hands them to the UI and reports new gifts as seen. */
    private void loadLibrary() {
        // Runs off the UI thread: results reach the screen only through runOnUiThread below, and
        // the final seen report makes a blocking OkHttp call with execute().
        LibraryActivity activity = (LibraryActivity) this.primary;
        FtuiListGroup group = (FtuiListGroup) this.secondary;
        String libraryJson = activity.fetchJson(
                "https://social.example/ajax/api_library.php?lang=".concat(LibraryActivity.languageCode()), "last_lib");
        // library stays null when the body is missing, blank, not JSON, or lacks success=true, or
        // when any parse step throws. The UI task then receives null.
        app.core.LibraryData library = null;
        if (libraryJson != null && !StringsKt.isBlank(libraryJson)) {
            try {
                JSONObject root = new JSONObject(libraryJson);
                if (root.optBoolean("success")) {
                    ArrayList gifts = new ArrayList<>();
                    JSONArray giftArray = root.optJSONArray("gifts");
                    if (giftArray != null) {
                        // At most the first 500 gift entries are read, so 620 entries yield at
                        // most 500 rows. Null entries are skipped but still count toward the cap.
                        int max = Math.min(giftArray.length(), 500);
                        for (int i = 0; i < max; i++) {
                            JSONObject gift = giftArray.optJSONObject(i);
                            if (gift == null) {
                                continue;
                            }
                            int id = gift.optInt("id");
                            String url = gift.optString("url");
                            // A gift is dropped unless its id is positive and its url passes
                            // UrlValidator. A download_url that fails the same check is kept as
                            // null instead of dropping the whole gift.
                            if (id <= 0 || !app.core.UrlValidator.isTrustedUrl(url)) {
                                continue;
                            }
                            String rawDownloadUrl = gift.optString("download_url");
                            String downloadUrl = app.core.UrlValidator.isTrustedUrl(rawDownloadUrl) ? rawDownloadUrl : null;
                            // Text fields are cut to fixed lengths with take, which returns the
                            // whole string when it is shorter: title 190, sender 80 and created_at
                            // 19 characters. A blank title becomes '#' plus the id, for example
                            // '#42'.
                            String title = StringsKt.take(gift.optString("title"), 190);
                            if (StringUtils.isBlank(title)) {
                                title = "#" + id;
                            }
                            String fromName = StringsKt.take(gift.optString("from_name"), 80);
                            String createdAt = StringsKt.take(gift.optString("created_at"), 19);
                            boolean seen = gift.optBoolean("seen");
                            // Gift rows as the library screen shows them (app.core.LibraryEntry, as in
                            // the twin app.core.DispatchTask7 0).
                            gifts.add(new app.core.LibraryEntry(id, title, fromName, createdAt, url, downloadUrl, seen));
                        }
                    }
                    ArrayList sounds = new ArrayList<>();
                    JSONArray soundArray = root.optJSONArray("sounds");
                    if (soundArray != null) {
                        // Sounds are capped at 300. Each one needs an id accepted by
                        // SoundConfig.isValidFileName and a url accepted by isAllowedUrl, or it is
                        // skipped without error.
                        int max = Math.min(soundArray.length(), 300);
                        for (int i = 0; i < max; i++) {
                            JSONObject sound = soundArray.optJSONObject(i);
                            if (sound != null) {
                                String id = sound.optString("id");
                                String url = sound.optString("url");
                                if (app.core.SoundConfig.isValidFileName(id) && app.core.SoundConfig.isAllowedUrl(url)) {
                                    ArrayList slots = new ArrayList<>();
                                    JSONArray slotArray = sound.optJSONArray("active_slots");
                                    if (slotArray != null) {
                                        // The slot list is not capped. Only slots known to
                                        // SoundConfig are kept, and duplicates are not removed.
                                        int length = slotArray.length();
                                        for (int j = 0; j < length; j++) {
                                            JSONObject slotObject = slotArray.optJSONObject(j);
                                            if (slotObject != null) {
                                                String slot = slotObject.optString("slot");
                                                if (app.core.SoundConfig.slotNames.contains(slot)) {
                                                    // optBoolean yields false when 'standard' is absent,
                                                    // so every kept slot pairs its name with a definite
                                                    // boxed flag.
                                                    Boolean standard = slotObject.optBoolean("standard");
                                                    slots.add(new app.core.Pair2(slot, standard));
                                                }
                                            }
                                        }
                                    }
                                    String name = StringsKt.take(sound.optString("name"), 60);
                                    // A blank name falls back to the id as the display name. group
                                    // and group_name are truncated but may stay empty.
                                    String displayName = StringUtils.isBlank(name) ? id : name;
                                    String groupKey = StringsKt.take(sound.optString("group"), 30);
                                    String groupName = StringsKt.take(sound.optString("group_name"), 60);
                                    HapticPattern haptics = app.core.SoundConfig.parseHaptics(sound.optJSONObject("haptik"));
                                    sounds.add(new SoundItem(id, displayName, groupKey, groupName, url, haptics, slots));
                                }
                            }
                        }
                    }
                    // LinkedHashMap keeps the order in which the JSON keys are iterated. Keys are
                    // cut to 30 characters, so two keys sharing their first 30 characters end up
                    // as one entry, and the later put wins.
                    LinkedHashMap groups = new LinkedHashMap<>();
                    JSONObject groupObject = root.optJSONObject("groups");
                    if (groupObject != null) {
                        Iterator<String> keys = groupObject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            String groupKey = StringsKt.take(key, 30);
                            groups.put(groupKey, StringsKt.take(groupObject.optString(key), 60));
                        }
                    }
                    // A negative new_count is clamped to 0, so LibraryData always gets a count of
                    // 0 or more, and the seen report below needs it above 0.
                    int newCount = root.optInt("new_count");
                    library = new app.core.LibraryData(newCount < 0 ? 0 : newCount, gifts, sounds, groups);
                }
            } catch (Throwable ignored) {
                library = null;
            }
        }
        // The music list is fetched and parsed separately. A failure here leaves music null but
        // does not affect library, and the reverse also holds.
        String musicJson = activity.fetchJson(
                "https://social.example/ajax/api_music.php?lang=".concat(LibraryActivity.languageCode()), null);
        app.core.MusicData music = null;
        if (musicJson != null && !StringsKt.isBlank(musicJson)) {
            try {
                JSONObject root = new JSONObject(musicJson);
                if (root.optBoolean("success")) {
                    ArrayList playlists = new ArrayList<>();
                    JSONArray playlistArray = root.optJSONArray("playlists");
                    if (playlistArray != null) {
                        // Playlists are capped at 200. Non-positive ids are skipped and blank
                        // titles become '#' plus the id. The house and uploads arrays go through
                        // DialogBuilder2.parseTracks.
                        int max = Math.min(playlistArray.length(), 200);
                        for (int i = 0; i < max; i++) {
                            JSONObject playlist = playlistArray.optJSONObject(i);
                            if (playlist != null) {
                                int id = playlist.optInt("id");
                                if (id > 0) {
                                    String title = StringsKt.take(playlist.optString("title"), 120);
                                    if (StringUtils.isBlank(title)) {
                                        title = "#" + id;
                                    }
                                    int count = playlist.optInt("count");
                                    playlists.add(new Playlist(id, count, title));
                                }
                            }
                        }
                    }
                    music = new app.core.MusicData(DialogBuilder2.parseTracks(root.optJSONArray("house")),
                            DialogBuilder2.parseTracks(root.optJSONArray("uploads")), playlists, 9);
                }
            } catch (Throwable ignored) {
                music = null;
            }
        }
        // Both results, either of which may be null, are handed to the UI thread in one task
        // before the seen report is sent, so the screen does not wait on that request.
        activity.runOnUiThread(new ft.ErrorTask(activity, group, library, music, 17));
        // The seen report goes out at most once per activity instance. It needs a parsed library
        // with newCount above 0, and seenReported is set before the request, so a failed request
        // is not retried.
        if (library != null && library.newCount > 0 && !activity.seenReported) {
            activity.seenReported = true;
            int newest = activity.giftId;
            // A non-positive giftId is sent as 0.
            int seenId = newest > 0 ? newest : 0;
            // Without a non-blank session token the report is skipped, yet seenReported stays
            // true.
            String token = new SessionStore(activity).token();
            if (token != null && !StringsKt.isBlank(token)) {
                try {
                    // execute() blocks until the server answers. The response is closed at once
                    // because only the side effect matters, and any failure is swallowed.
                    OkHttpClient client = HttpClientProvider.INSTANCE.client(activity.getApplicationContext());
                    Request.Builder builder = new Request.Builder().url("https://social.example/ajax/api_library.php");
                    AuthHeaders.addAuthHeader(builder, "https://social.example/ajax/api_library.php", token);
                    client.newCall(builder.post(new FormBody.Builder().add("action", "seen")
                            .add("id", String.valueOf(seenId)).build()).build()).execute().close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    @Override
    public final void run() {
        // Each case casts primary and secondary to its own types, does its work and returns.
        // Branches that post further work create a new DispatchTask or another runnable with the
        // matching id.
        switch (taskId) {
            case 0: {
                HomeFragment fragment = (HomeFragment) this.primary;
                Button button = (Button) this.secondary;
                // pendingRefresh is cleared even when the fragment is detached, so a later refresh
                // can start. The button and toast are touched only while isAdded(), because
                // getString throws on a fragment that is not attached.
                fragment.pendingRefresh = false;
                if (fragment.isAdded()) {
                    button.setEnabled(true);
                    button.setText(fragment.getString(2131954797));
                    try {
                        Context context = fragment.getContext();
                        String message = fragment.getString(2131954788);
                        // Toast errors are swallowed, so a failing message cannot undo the
                        // re-enabled button.
                        ToastHelper.showMessage(context, message, null, 0L, 12);
                    } catch (Throwable ignored) {
                    }
                }
                return;
            }
            case 1: {
                Context context = (Context) this.primary;
                Activity activity = (Activity) this.secondary;
                JSONObject status = null;
                try {
                    // holeHybridStand may throw. Any failure leaves status null, and then no hint
                    // is posted.
                    status = NativePQ.INSTANCE.holeHybridStand(context);
                } catch (Throwable ignored) {
                }
                // Only an explicit true update_hinweis flag posts the activity runnable. A missing
                // flag reads as false.
                if (status != null && status.optBoolean("update_hinweis")) {
                    activity.runOnUiThread(new app.core.ActivityRunnable(activity, 1));
                }
                return;
            }
            case 2: {
                IdeasActivity ideasActivity = (IdeasActivity) this.primary;
                JSONObject response = (JSONObject) this.secondary;
                // All UI work is skipped once the activity is finishing or destroyed. Otherwise a
                // success toast shows, or the server's non-blank error text, falling back to a
                // generic string. Both paths then reload the list with loadIdeas().
                if (!ideasActivity.isFinishing() && !ideasActivity.isDestroyed()) {
                    if (response != null && response.optBoolean("success")) {
                        ToastHelper.showSuccess(ideasActivity, ideasActivity.getString(2131955074));
                    } else {
                        String error = null;
                        if (response != null) {
                            String serverError = response.optString("error", "");
                            if (serverError != null && !StringsKt.isBlank(serverError)) {
                                error = serverError;
                            }
                        }
                        if (error == null) {
                            error = ideasActivity.getString(2131962133);
                        }
                        ToastHelper.showError(ideasActivity, error);
                    }
                    ideasActivity.loadIdeas();
                }
                return;
            }
            case 3: {
                IdeasActivity ideasActivity = (IdeasActivity) this.primary;
                IOException exception = (IOException) this.secondary;
                // The IOException's message fills the string's format argument. Nothing is
                // reloaded on this path.
                String message = ideasActivity.getString(2131955050, exception.getMessage());
                ToastHelper.showError(ideasActivity, message);
                return;
            }
            case 4: {
                String body = (String) this.primary;
                IdeasActivity ideasActivity = (IdeasActivity) this.secondary;
                try {
                    // A null body parses as an empty object, so success reads false and the error
                    // branch shows the fallback text. A body that is not JSON throws, and the
                    // error is silently ignored.
                    JSONObject response = new JSONObject(body == null ? "{}" : body);
                    if (response.optBoolean("success")) {
                        ToastHelper.showSuccess(ideasActivity, ideasActivity.getString(2131955051));
                        TabLayout tabs = ideasActivity.tabs;
                        // On success the tab at index 3 is selected, if that many tabs exist,
                        // before the list reloads.
                        TabLayout.Tab tab = tabs.getTabAt(3);
                        if (tab != null) {
                            tab.select();
                        }
                        ideasActivity.loadIdeas();
                    } else {
                        // The error field is used as given. Only its absence triggers the fallback
                        // string, so an empty "error" value shows an empty toast text.
                        String error = response.optString("error", ideasActivity.getString(2131962133));
                        ToastHelper.showError(ideasActivity, error);
                    }
                } catch (Throwable ignored) {
                }
                return;
            }
            // Cases 6, 7 and 23 only forward secondary to the ValueTransform in primary, and they
            // differ only in the cast applied to secondary. Case 10 does the same with a
            // ResponseHandler4.
            case 6:
                ((ValueTransform) this.primary).invoke((BaseState2) this.secondary);
                return;
            case 7:
                ((ValueTransform) this.primary).invoke(this.secondary);
                return;
            case 8: {
                InAppCameraActivity inAppCameraActivity = (InAppCameraActivity) this.primary;
                Future future = (Future) this.secondary;
                // future.get() blocks until the camera provider future completes. The provider is
                // stored on the activity before bindCamera runs. If get or bindCamera throws, an
                // error toast shows and the activity finishes.
                if (!inAppCameraActivity.isFinishing() && !inAppCameraActivity.isDestroyed()) {
                    try {
                        inAppCameraActivity.cameraProvider = (ProcessCameraProvider) future.get();
                        Object provider = future.get();
                        inAppCameraActivity.bindCamera((ProcessCameraProvider) provider);
                    } catch (Throwable ignored) {
                        ToastHelper.showError(inAppCameraActivity, inAppCameraActivity.getString(2131962119));
                        inAppCameraActivity.finish();
                    }
                }
                return;
            }
            case 9: {
                IncomingCallActivity incomingCallActivity = (IncomingCallActivity) this.primary;
                JSONObject callerInfo = (JSONObject) this.secondary;
                if (incomingCallActivity.isFinishing() || incomingCallActivity.isDestroyed()) {
                    return;
                }
                // needsCallerInfo guards the name fields. It is cleared only once a usable display
                // name arrives, so a later response can still fill them if this one had none.
                if (incomingCallActivity.needsCallerInfo) {
                    String displayName = callerInfo.optString("display_name");
                    // Blank values and the literal text "null", which optString returns for a JSON
                    // null, count as absent. The same rule applies to every string field read
                    // below.
                    if (StringUtils.isBlank(displayName) || displayName.equals("null")) {
                        displayName = null;
                    }
                    if (displayName != null) {
                        incomingCallActivity.needsCallerInfo = false;
                        incomingCallActivity.callerName = displayName;
                        try {
                            ((TextView) incomingCallActivity.findViewById(2131363370)).setText(displayName);
                        } catch (Throwable ignored) {
                        }
                        // The call notification is refreshed with the new name only when the
                        // intent has no positive group_id, which defaults to 0 when absent.
                        // Notification errors are ignored.
                        if (incomingCallActivity.getIntent().getIntExtra("group_id", 0) <= 0) {
                            try {
                                CallNotifications.update(incomingCallActivity, displayName, incomingCallActivity.callKey,
                                        incomingCallActivity.getIntent().getIntExtra("caller_id", 0), incomingCallActivity.callMode);
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                    String username = callerInfo.optString("username");
                    if (StringUtils.isBlank(username) || username.equals("null")) {
                        username = null;
                    }
                    if (username != null) {
                        // The @username line is written only when the launching intent did not
                        // already carry a non-blank caller_username.
                        String callerUsername = incomingCallActivity.getIntent().getStringExtra("caller_username");
                        if (callerUsername == null || StringsKt.isBlank(callerUsername)) {
                            try {
                                ((TextView) incomingCallActivity.findViewById(2131363371)).setText("@".concat(username));
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }
                // A picture is loaded only if none is known yet. A value without an http prefix is
                // treated as a path: the text after its last '/' is appended to the profile
                // picture base, so 'a/b/me.jpg' becomes base plus 'me.jpg', and a plain 'me.jpg'
                // is kept whole.
                String currentPic = incomingCallActivity.profilePicUrl;
                if (currentPic == null || StringsKt.isBlank(currentPic)) {
                    String profilePic = callerInfo.optString("profile_pic");
                    if (StringUtils.isBlank(profilePic) || profilePic.equals("null")) {
                        profilePic = null;
                    }
                    if (profilePic != null) {
                        if (!StringsKt.startsWith(profilePic, "http", false)) {
                            profilePic = "https://social.example/uploads/profile_pics/"
                                    .concat(StringsKt.substringAfterLast(profilePic, '/', profilePic));
                        }
                        incomingCallActivity.profilePicUrl = profilePic;
                        try {
                            View picView = incomingCallActivity.findViewById(2131363369);
                            ImageLoader2.load((ImageView) picView, profilePic);
                        } catch (Throwable ignored) {
                        }
                    }
                }
                // The details block is shown only if at least one part was filled; hasDetails
                // records that. If the layout lacks the block's view, none of the parts below are
                // touched.
                View detailsView = incomingCallActivity.findViewById(2131363377);
                if (detailsView != null) {
                    boolean hasDetails = false;
                    if (callerInfo.optBoolean("birthday_today")) {
                        int age = callerInfo.optInt("birthday_age", 0);
                        TextView birthdayView = (TextView) incomingCallActivity.findViewById(2131363365);
                        // An age of 0 or less, including the default when birthday_age is missing,
                        // uses the text variant without a number.
                        birthdayView.setText(age > 0 ? incomingCallActivity.getString(2131956699, Integer.valueOf(age)) : incomingCallActivity.getString(2131956698));
                        birthdayView.setVisibility(View.VISIBLE);
                        hasDetails = true;
                    }
                    boolean online = callerInfo.optBoolean("is_online");
                    String lastActive = callerInfo.optString("last_active_label");
                    if (StringUtils.isBlank(lastActive) || lastActive.equals("null")) {
                        lastActive = null;
                    }
                    // Online status wins over the last-active label when both are present. The
                    // label alone shows through a format string.
                    if (online || lastActive != null) {
                        incomingCallActivity.findViewById(2131363375).setVisibility(View.VISIBLE);
                        ((TextView) incomingCallActivity.findViewById(2131363376)).setText(online ? incomingCallActivity.getString(2131956704) : incomingCallActivity.getString(2131956696, lastActive));
                        hasDetails = true;
                    }
                    String statusEmoji = callerInfo.optString("status_emoji");
                    if (StringUtils.isBlank(statusEmoji) || statusEmoji.equals("null")) {
                        statusEmoji = null;
                    }
                    String statusText = callerInfo.optString("status_text");
                    if (StringUtils.isBlank(statusText) || statusText.equals("null")) {
                        statusText = null;
                    }
                    if (statusEmoji != null || statusText != null) {
                        TextView statusView = (TextView) incomingCallActivity.findViewById(2131363378);
                        // Emoji and text are joined with two spaces, and whichever one is null is
                        // left out, so text alone shows just the text.
                        statusView.setText(ListUtils2.joinToString(CollectionsKt.listOfNotNull(new String[]{statusEmoji, statusText}), "  ", null, null, 0, null, 62));
                        statusView.setVisibility(View.VISIBLE);
                        hasDetails = true;
                    }
                    JSONObject lastPost = callerInfo.optJSONObject("last_post");
                    if (lastPost != null) {
                        String excerpt = lastPost.optString("excerpt", "");
                        String timeAgo = lastPost.optString("time_ago", "");
                        // The last post appears only with a non-blank excerpt, which is wrapped in
                        // typographic quotes. time_ago may be empty and is formatted as is.
                        if (!StringUtils.isBlank(excerpt)) {
                            TextView excerptView = (TextView) incomingCallActivity.findViewById(2131363373);
                            TextView timeView = (TextView) incomingCallActivity.findViewById(2131363374);
                            excerptView.setText("“" + excerpt + "”");
                            excerptView.setVisibility(View.VISIBLE);
                            timeView.setText(incomingCallActivity.getString(2131956703, timeAgo));
                            timeView.setVisibility(View.VISIBLE);
                            hasDetails = true;
                        }
                    }
                    if (hasDetails) {
                        detailsView.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            case 10:
                ((ResponseHandler4) this.primary).invoke((JSONObject) this.secondary);
                return;
            case 11: {
                KeyQrScanActivity keyQrScanActivity = (KeyQrScanActivity) this.primary;
                Future future = (Future) this.secondary;
                if (keyQrScanActivity.isFinishing() || keyQrScanActivity.isDestroyed()) {
                    return;
                }
                try {
                    // Binds a preview and an image-analysis use case to the back camera for the
                    // activity's lifecycle. unbindAll first clears any earlier binding on this
                    // provider.
                    ProcessCameraProvider cameraProvider = (ProcessCameraProvider) future.get();
                    keyQrScanActivity.cameraProvider = cameraProvider;
                    Preview preview = new Preview.Builder().build();
                    PreviewView previewView = keyQrScanActivity.previewView;
                    preview.setSurfaceProvider(previewView.getSurfaceProvider());
                    // 0 is CameraX's keep-only-latest strategy, so frames that arrive while one is
                    // being analysed are dropped in favour of the newest. Frames go to a
                    // ListenerRouter on the activity's analysisExecutor.
                    ImageAnalysis analysis = new ImageAnalysis.Builder().setBackpressureStrategy(0).build();
                    analysis.setAnalyzer(keyQrScanActivity.analysisExecutor, new ListenerRouter(6, keyQrScanActivity));
                    cameraProvider.unbindAll();
                    CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                    cameraProvider.bindToLifecycle(keyQrScanActivity, cameraSelector, preview, analysis);
                } catch (Exception e) {
                    // Only the exception's class name is logged. The user sees an error toast, and
                    // the scanner closes.
                    Log.w("KeyQrScan", "startCamera failed: ".concat(e.getClass().getSimpleName()));
                    String message = keyQrScanActivity.getString(2131956983);
                    ToastHelper.showError(keyQrScanActivity, message);
                    keyQrScanActivity.finish();
                }
                return;
            }
            case 12: {
                KeyQrScanActivity keyQrScanActivity = (KeyQrScanActivity) this.primary;
                String raw = (String) this.secondary;
                if (keyQrScanActivity.isFinishing() || keyQrScanActivity.isDestroyed()) {
                    return;
                }
                // An empty expectedPrefix accepts any code. Otherwise the trimmed text must start
                // with the prefix, compared case-sensitively, to be accepted.
                if (keyQrScanActivity.expectedPrefix.length() > 0
                        && !StringsKt.startsWith(StringsKt.trim(raw).toString(), keyQrScanActivity.expectedPrefix, false)) {
                    // Wrong kind of code: show a warning over the preview instead of returning it
                    String message = keyQrScanActivity.getString(2131964029);
                    View previewView = keyQrScanActivity.previewView;
                    ViewParent parent = previewView.getParent();
                    // The notice needs a FrameLayout around the preview. Without one the activity
                    // falls back to a toast and closes, so the scan is not returned.
                    FrameLayout container = parent instanceof FrameLayout ? (FrameLayout) parent : null;
                    if (container == null) {
                        ToastHelper.showError(keyQrScanActivity, message);
                        keyQrScanActivity.finish();
                    } else {
                        FtuiNotice notice = keyQrScanActivity.notice;
                        // The notice is created once and cached on the activity, then reused for
                        // later mismatches. Its layout is match_parent by wrap_content at the
                        // bottom (gravity 80), with 16dp margins and twice that at the bottom, for
                        // example 32 and 64 pixels at density 2.
                        if (notice == null) {
                            notice = new FtuiNotice(app.core.AppHelpers4.withLightUiMode(keyQrScanActivity));
                            notice.setGlass(true);
                            notice.setTone(Severity.WARN);
                            notice.setEmoji("⚠️");
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2, 80);
                            int margin = (int) (16.0f * keyQrScanActivity.getResources().getDisplayMetrics().density);
                            layoutParams.setMargins(margin, margin, margin, margin * 2);
                            container.addView(notice, layoutParams);
                            keyQrScanActivity.notice = notice;
                        }
                        notice.setText(message);
                        // The notice action is an ActionTask2 holding both the notice and the
                        // activity. It is set again on every mismatch.
                        notice.setAction(keyQrScanActivity.getString(2131966060), new ActionTask2(notice, keyQrScanActivity, 12));
                        notice.setVisibility(View.VISIBLE);
                    }
                } else {
                    try {
                        // Camera use cases are unbound before finishing, so no further frames
                        // reach the analyzer. Errors here are ignored so the result is still
                        // delivered.
                        ProcessCameraProvider cameraProvider = keyQrScanActivity.cameraProvider;
                        if (cameraProvider != null) {
                            cameraProvider.unbindAll();
                        }
                    } catch (Exception ignored) {
                    }
                    // The static callback is read and cleared before finish(), so it fires at most
                    // once. The result intent carries the untrimmed raw text with RESULT_OK (-1),
                    // and exceptions from the callback are only logged.
                    ValueTransform callback = KeyQrScanActivity.callback;
                    KeyQrScanActivity.callback = null;
                    keyQrScanActivity.setResult(-1, new Intent().putExtra("raw", raw));
                    keyQrScanActivity.finish();
                    if (callback != null) {
                        try {
                            callback.invoke(raw);
                        } catch (Exception e) {
                            Log.w("KeyQrScan", "Rueckruf: ".concat(e.getClass().getSimpleName()));
                        }
                    }
                }
                return;
            }
            case 13: {
                KlangEinstellungenActivity klangEinstellungenActivity = (KlangEinstellungenActivity) this.primary;
                AudioFile soundOption = (AudioFile) this.secondary;
                // Downloads on the current thread, then posts case 14 to the UI thread with the
                // file. Case 14 also handles a null file.
                Context applicationContext = klangEinstellungenActivity.getApplicationContext();
                File file = app.core.KlangRepository.downloadSound(applicationContext, soundOption.fileName);
                klangEinstellungenActivity.runOnUiThread(new DispatchTask(file, klangEinstellungenActivity, 14));
                return;
            }
            case 14: {
                File file = (File) this.primary;
                Context context = (KlangEinstellungenActivity) this.secondary;
                // With a null file, a message is shown instead of playing a sound.
                if (file != null) {
                    CallSoundManager.playStickerSound(context, file);
                } else {
                    String message = context.getString(2131964949);
                    ToastHelper.showMessage(context, message, null, 0L, 12);
                }
                return;
            }
            case 15: {
                Context context = (Context) this.primary;
                File file = (File) this.secondary;
                // Any earlier alert sound is stopped and the field cleared first, so at most one
                // alert player is held. Nothing plays when getRingerMode returns 0.
                CallSoundManager.stopAndRelease(CallSoundManager.alertPlayer);
                CallSoundManager.alertPlayer = null;
                if (CallSoundManager.getRingerMode(context) != 0) {
                    // createPlayer may return null, and then nothing plays and alertPlayer stays
                    // null.
                    MediaPlayer player = CallSoundManager.createPlayer(file, 5);
                    if (player != null) {
                        CallSoundManager.alertPlayer = player;
                        player.setOnCompletionListener(new app.core.MediaCompletionListener(2));
                        // Stop the sound after eight seconds at most
                        CallSoundManager.mainHandler.postDelayed(new app.core.MediaPlayerReleaser(player, 0), 8000L);
                        try {
                            // If start() throws, the player is released and the field cleared at
                            // once. The delayed releaser stays queued.
                            player.start();
                        } catch (Throwable ignored) {
                            CallSoundManager.stopAndRelease(player);
                            CallSoundManager.alertPlayer = null;
                        }
                    }
                }
                return;
            }
            case 16: {
                MediaPlayer player = (MediaPlayer) this.primary;
                app.core.GifLoadTask stopCallback = (app.core.GifLoadTask) this.secondary;
                try {
                    player.start();
                } catch (Throwable ignored) {
                    // If start() throws, stopCallback is scheduled through scheduleTask with no
                    // delay instead of running inline.
                    CallSoundManager.scheduleTask(0L, stopCallback);
                }
                return;
            }
            case 17: {
                KudosActivity kudosActivity = (KudosActivity) this.primary;
                FeedBaseEntity result = (FeedBaseEntity) this.secondary;
                // Returns before any UI work when the activity is finishing or destroyed.
                // Refreshing is switched off for every result that gets past this check.
                boolean finishing = kudosActivity.isFinishing();
                ArrayList items = kudosActivity.entries;
                if (finishing || kudosActivity.isDestroyed()) {
                    return;
                }
                PageScaffold ui = kudosActivity.ui;
                ui.setRefreshing(false);
                // The result is either a FailureResult, shown as an error with a
                // KudosDialogAction, or a JsonOkResult. Any other type reaches Unreachable.fail().
                if (result instanceof FailureResult) {
                    kudosActivity.ui.showError(((FailureResult) result).message, new KudosDialogAction(kudosActivity, 1));
                } else if (result instanceof JsonOkResult) {
                    JSONObject response = ((JsonOkResult) result).json;
                    // A response counts as accepted when either success or ok is true. Otherwise
                    // the error shows message, then error, then a fixed German fallback, each used
                    // only when the one before is blank.
                    if (!response.optBoolean("success", false) && !response.optBoolean("ok", false)) {
                        String message = response.optString("message", "");
                        if (StringUtils.isBlank(message)) {
                            message = response.optString("error", "");
                        }
                        kudosActivity.ui.showError(StringUtils.isBlank(message) ? "Der Server hat die Aktion abgelehnt." : message, new KudosDialogAction(kudosActivity, 2));
                    } else {
                        // own keeps its previous value when the response omits it. The shared
                        // entries list is cleared and refilled in place before
                        // notifyDataSetChanged runs.
                        kudosActivity.own = response.optBoolean("own", kudosActivity.own);
                        items.clear();
                        JSONArray itemArray = response.optJSONArray("items");
                        if (itemArray != null) {
                            int length = itemArray.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject item = itemArray.optJSONObject(i);
                                if (item == null) {
                                    continue;
                                }
                                JSONObject from = item.optJSONObject("from");
                                // Items that are not objects or lack a from object are skipped. A
                                // blank sender name falls back to the username.
                                if (from == null) {
                                    continue;
                                }
                                int id = item.optInt("id");
                                String kind = item.optString("kind");
                                String message = JsonFields.optStringAfter(kind, "message", item);
                                String createdAt = item.optString("created_at");
                                boolean mine = item.optBoolean("mine");
                                boolean hidden = item.optBoolean("hidden");
                                String name = from.optString("name");
                                if (StringUtils.isBlank(name)) {
                                    name = from.optString("username");
                                }
                                String pic = JsonFields.optStringAfter(name, "pic", from);
                                items.add(new KudosItem(id, kind, message, createdAt, mine, hidden, name, pic));
                            }
                        }
                        JSONObject counts = response.optJSONObject("counts");
                        Iterable kinds = kudosActivity.reactionKeys;
                        ArrayList parts = new ArrayList<>();
                        // Counts are listed in reactionKeys order, and zero or missing counts are left out.
                        // For example, counts {a:2, b:0} give only a's label followed by "2".
                        for (String kind : (Iterable<String>) kinds) {
                            int count = counts != null ? counts.optInt(kind) : 0;
                            String part = count > 0 ? kudosActivity.reactionEmojis.get(kind) + " " + count : null;
                            if (part != null) {
                                parts.add(part);
                            }
                        }
                        String summary = ListUtils2.joinToString(parts, "  ", null, null, 0, null, 62);
                        PageScaffold summaryUi = kudosActivity.ui;
                        if (StringUtils.isBlank(summary)) {
                            // When no reaction has a positive count, the subtitle falls back to a
                            // text chosen by own, and the other variant includes the activity's
                            // name.
                            summary = kudosActivity.own ? kudosActivity.getString(2131957139) : kudosActivity.getString(2131957138, kudosActivity.name);
                        }
                        summaryUi.setSubtitle(summary);
                        kudosActivity.adapter.notifyDataSetChanged();
                        // Even when the response listed items, skipped ones can leave the list
                        // empty, and then the empty state shows with body text that also depends
                        // on own.
                        boolean empty = items.isEmpty();
                        PageScaffold listUi = kudosActivity.ui;
                        if (empty) {
                            String title = kudosActivity.getString(2131957120);
                            String text = kudosActivity.getString(kudosActivity.own ? 2131957119 : 2131957118);
                            listUi.showEmptyState(2131231381, title, text);
                        } else {
                            listUi.showList();
                        }
                    }
                } else {
                    Unreachable.fail();
                }
                return;
            }
            case 18: {
                LanguagePickerActivity languagePickerActivity = (LanguagePickerActivity) this.primary;
                String token = (String) this.secondary;
                try {
                    // Sends the selected language code as a form post with a bearer token.
                    // execute() blocks, the response is closed unread, and any error is ignored,
                    // so the caller gets no feedback.
                    FormBody body = new FormBody.Builder().add("language", languagePickerActivity.getSelectedCode()).build();
                    Request request = new Request.Builder().url("https://social.example/ajax/api_user_locale.php?action=set")
                            .header("Authorization", "Bearer " + token).post(body).build();
                    HttpClientProvider2 provider = HttpClientProvider.INSTANCE;
                    Context applicationContext = languagePickerActivity.getApplicationContext();
                    provider.client(applicationContext).newCall(request).execute().close();
                } catch (Exception ignored) {
                }
                return;
            }
            case 19: {
                LegalActivity legalActivity = (LegalActivity) this.primary;
                List documents = (List) this.secondary;
                if (!legalActivity.isFinishing() && !legalActivity.isDestroyed()) {
                    // pageIndex becomes 1 when documents arrived and 2 when the list is null, and
                    // the list itself is stored either way.
                    legalActivity.documents = documents;
                    legalActivity.pageIndex = documents != null ? 1 : 2;
                    // Row 0 is refreshed only when the legal home screen is on top of the stack,
                    // since it is the only screen showing this list (its marker as in the twin
                    // ft.ChatRunnable 21).
                    if (CollectionsKt.last(legalActivity.items) == app.core.FileTransferUtils.keyPairFactory) {
                        RecyclerView recyclerView = legalActivity.recycler;
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            adapter.notifyItemChanged(0);
                        }
                    }
                }
                return;
            }
            case 20: {
                TextSlot anchor = (TextSlot) this.primary;
                LegalDocActivity legalDocActivity = (LegalDocActivity) this.secondary;
                int top = 0;
                TextView textView = anchor.textView;
                Layout layout = textView.getLayout();
                if (layout != null) {
                    // colorIndex serves as a character offset here. The top of the line holding it
                    // plus the text view's top padding gives the scroll target. Before layout has
                    // run, getLayout() is null and the target is 0.
                    int lineTop = layout.getLineTop(layout.getLineForOffset(anchor.colorIndex));
                    top = textView.getPaddingTop() + lineTop;
                }
                legalDocActivity.scrollToView(textView, top);
                return;
            }
            case 21: {
                LegalDocActivity legalDocActivity = (LegalDocActivity) this.primary;
                LegalDocResult document = (LegalDocResult) this.secondary;
                // The document is shown only if none is on screen yet and the result carries one,
                // so a late result never replaces a document already shown.
                if (!legalDocActivity.isFinishing() && !legalDocActivity.isDestroyed()
                        && legalDocActivity.currentDoc == null && document.doc != null) {
                    legalDocActivity.showDocument(document, true);
                }
                return;
            }
            case 22:
                ((LegalDocActivity) this.primary).scrollToBlock((String) this.secondary);
                return;
            case 23:
                ((ValueTransform) this.primary).invoke((BaseEntry) this.secondary);
                return;
            case 24: {
                LibraryActivity libraryActivity = (LibraryActivity) this.primary;
                View view = (FtuiListRow) this.secondary;
                ScrollView scrollView = libraryActivity.scroll;
                // Sum the row's offsets up to the content container
                int offset = 0;
                // Walks up the parents, adding each getTop(), until it reaches the content
                // container, which gives the row's offset inside it. If the container is never
                // met, the walk ends at the first parent that is not a View.
                while (view != null) {
                    LinearLayout content = libraryActivity.inhalt;
                    if (view == content) {
                        break;
                    }
                    offset += view.getTop();
                    ViewParent parent = view.getParent();
                    view = parent instanceof View ? (View) parent : null;
                }
                // 40 pixels of headroom are kept above the row, clamped at 0, so offset 30 scrolls
                // to 0 and offset 500 scrolls to 460.
                offset -= 40;
                scrollView.smoothScrollTo(0, Math.max(0, offset));
                return;
            }
            case 25: {
                LibraryActivity libraryActivity = (LibraryActivity) this.primary;
                Playlist playlist = (Playlist) this.secondary;
                int playlistId = playlist.id;
                // Runs off the UI thread and posts case 27. A null response becomes an empty
                // string, which JSONObject rejects; that error, or a non-success reply, leaves the
                // empty list, so case 27 shows its message.
                String response = libraryActivity.fetchJson("https://social.example/ajax/api_music.php?action=playlist&id=" + playlistId + "&lang=" + LibraryActivity.languageCode(), null);
                List tracks = EmptyList.INSTANCE;
                try {
                    JSONObject json = new JSONObject(response != null ? response : "");
                    if (json.optBoolean("success")) {
                        tracks = DialogBuilder2.parseTracks(json.optJSONArray("tracks"));
                    }
                } catch (Throwable ignored) {
                }
                libraryActivity.runOnUiThread(new DispatchTask(libraryActivity, tracks, 27));
                return;
            }
            case 26: {
                LibraryActivity libraryActivity = (LibraryActivity) this.primary;
                SoundItem sound = (SoundItem) this.secondary;
                Context applicationContext = libraryActivity.getApplicationContext();
                // downloadSound receives the sound's id as its file name. The result is posted to
                // a UiTaskRunnable together with the sound.
                File file = KlangRepository.downloadSound(applicationContext, sound.id);
                // The downloaded file goes to the UI step (the twin ft.ChatRunnable 28).
                libraryActivity.runOnUiThread(new app.core.UiTaskRunnable(libraryActivity, file, sound, 19));
                return;
            }
            case 27: {
                LibraryActivity libraryActivity = (LibraryActivity) this.primary;
                List tracks = (List) this.secondary;
                // Does nothing once the activity is finishing. An empty track list shows a message
                // and starts no playback.
                if (libraryActivity.isFinishing()) {
                    return;
                }
                if (tracks.isEmpty()) {
                    String message = libraryActivity.getString(2131964987);
                    ToastHelper.showMessage(libraryActivity, message, null, 0L, 12);
                    return;
                }
                // The tracks become the player's queue, starting at index 0 (playTracks builds
                // the media items, as in the twin ft.ChatRunnable).
                libraryActivity.playTracks(new ArrayList<>((List<Track>) tracks), 0);
                return;
            }
            case 28:
                // loadLibrary fetches over the network and blocks, so id 28 must be run on a
                // worker thread. It posts its own UI step.
                loadLibrary();
                return;
        }
    }
}
