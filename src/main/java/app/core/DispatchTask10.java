/*
 * Runs one of nine callbacks chosen by kind, each reading its five captured values by position: it
 * renders the answers to a recommendation request, merges share targets once parallel loads
 * finish, handles the splash screen's auth result, copies and uploads a picked file to the vault,
 * shows an opened view-once media item, finishes a voice recording, sends plain shares, applies a
 * wishlist result, and in the default branch re-enables a wishlist button. The constructor only
 * stores the values, and run does all the work. Which object each slot must hold depends entirely
 * on kind, so a creator has to pass the values in the order the matching case casts them. Cases 3
 * and 6 do file or network work and report back only by posting to a main-thread Handler. The
 * other cases change views and activity state in place, which Android allows only on the main
 * thread.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.widget.TextViewCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.AccountBlockedActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.RecommendationsActivity;
import me.velrator.friendstime.ShareSender;
import me.velrator.friendstime.ShareTargetActivity;
import me.velrator.friendstime.SplashActivity;
import me.velrator.friendstime.VaultActivity;
import me.velrator.friendstime.ViewOnceE2EEViewerActivity;
import me.velrator.ftui.FtuiPill;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable shared by several callbacks; {@link #kind} selects which one runs
 * with the captured values.
 */
public final class DispatchTask10 implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 7 pick a numbered case, and any other value falls to
     * the default wishlist-button branch. It is final, so an instance always runs the same branch.
     */
    public final int kind;
    /**
     * The five slots are untyped and each branch casts them to its own types. A slot order that
     * does not match kind only fails with ClassCastException when run executes, not at
     * construction.
     */
    public final Object captured0;
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;
    public final Object captured4;

    /**
     * Stores the arguments as given, with kind last. Nothing is checked, so a null slot only shows
     * up when a branch dereferences it.
     */
    public DispatchTask10(Object captured0, Object captured1, Object captured2, Object captured3, Object captured4, int kind) {
        this.kind = kind;
        this.captured0 = captured0;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
        this.captured4 = captured4;
    }

    /**
     * Dispatches on kind to one branch, which returns after its work. Each repeated null check on
     * a view or scaffold field throws the Kotlin uninitialized-property exception naming that
     * field, such as "ui" or "video", if it was never assigned.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                RecommendationsActivity activity = (RecommendationsActivity) this.captured0;
                LoadingIndicator loading = (LoadingIndicator) this.captured1;
                LinearLayout answersWrap = (LinearLayout) this.captured2;
                FeedBaseEntity value = (FeedBaseEntity) this.captured3;
                EditText inputAnswer = (EditText) this.captured4;
                // A result that arrives after the activity is finishing or destroyed is dropped
                // without touching answersWrap.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    boolean showing = false;
                    // isShowing is read inside try. A throw leaves showing false, which skips all
                    // rendering just like a dismissed loading dialog does.
                    try {
                        showing = loading.dialog.isShowing();
                    } catch (Throwable th) {
                    }
                    if (showing) {
                        // Old rows are removed before any path adds views, so the success, empty
                        // and error paths each leave only their own rows.
                        answersWrap.removeAllViews();
                        // Only a JsonOkResult carries JSON. Any other result type leaves data2
                        // null and leads to the error branch.
                        JsonOkResult jsonOkResult = value instanceof JsonOkResult ? (JsonOkResult) value : null;
                        JSONObject data2 = jsonOkResult != null ? jsonOkResult.json : null;
                        // Either a true "success" or a true "ok" flag counts as success. A JSON
                        // body with both missing or false is shown as an error, using its own
                        // message.
                        if (data2 != null && (data2.optBoolean("success", false) || data2.optBoolean("ok", false))) {
                            JSONArray answers = data2.optJSONArray("answers");
                            // A missing or empty answers array produces a single hint row instead
                            // of answer rows.
                            if (answers != null && answers.length() != 0) {
                                int len = answers.length();
                                for (int i = 0; i < len; i++) {
                                    // Entries that are not objects are skipped, so they add no
                                    // empty rows.
                                    JSONObject answer = answers.optJSONObject(i);
                                    if (answer != null) {
                                        JSONObject user = answer.optJSONObject("user");
                                        // A missing user object leaves the name empty, which gives
                                        // a row that begins with ": ".
                                        String nm = user != null ? user.optString("name") : null;
                                        if (nm == null) {
                                            nm = "";
                                        }
                                        TextView row = new TextView(activity);
                                        TextViewCompat.setTextAppearance(row, 2132017819);
                                        String answer2 = answer.optString("answer");
                                        String created_at = answer.optString("created_at");
                                        // For example, name "Lee" and answer "Pizza" give "Lee:
                                        // Pizza  · " followed by formatRelativeTime applied to the
                                        // created_at string.
                                        row.setText(nm + ": " + answer2 + "  \u00b7 " + RecommendationsActivity.formatRelativeTime(created_at));
                                        PageScaffold pageScaffold = activity.ui;
                                        if (pageScaffold == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                                            throw null;
                                        }
                                        row.setTextColor(pageScaffold.textColor());
                                        PageScaffold pageScaffold2 = activity.ui;
                                        if (pageScaffold2 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                                            throw null;
                                        }
                                        // Rows get 4 dp of padding above and 6 dp below, converted
                                        // to pixels by the scaffold; ui is read and checked again
                                        // before each use.
                                        int dp = pageScaffold2.dp(4);
                                        PageScaffold pageScaffold3 = activity.ui;
                                        if (pageScaffold3 == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                                            throw null;
                                        }
                                        row.setPadding(0, dp, 0, pageScaffold3.dp(6));
                                        answersWrap.addView(row);
                                    }
                                }
                            } else {
                                TextView none = new TextView(activity);
                                TextViewCompat.setTextAppearance(none, 2132017820);
                                none.setText(activity.getString(2131961123));
                                PageScaffold pageScaffold4 = activity.ui;
                                if (pageScaffold4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                                    throw null;
                                }
                                none.setTextColor(pageScaffold4.hintColor());
                                answersWrap.addView(none);
                            }
                            // After the rows are built, a request whose status is exactly "closed"
                            // hides the answer input. Any other or missing status leaves the
                            // input's visibility unchanged, so this code never shows it again.
                            JSONObject request2 = data2.optJSONObject("request");
                            if (java.util.Objects.equals(request2 != null ? request2.optString("status") : null, "closed")) {
                                inputAnswer.setVisibility(View.GONE);
                            }
                        } else {
                            TextView err2 = new TextView(activity);
                            String msg;
                            // For a JSON body the error text is taken from "message", then
                            // "error", then the fixed fallback sentence. Blank values count as
                            // missing.
                            if (data2 != null) {
                                msg = data2.optString("message", "");
                                if (StringExt.isBlank(msg)) {
                                    msg = data2.optString("error", "");
                                }
                                if (StringExt.isBlank(msg)) {
                                    msg = "Der Server hat die Aktion abgelehnt.";
                                }
                            } else {
                                // Without JSON, a FailureResult's own message is used. A null
                                // message, or any other result type, falls back to the generic
                                // string resource.
                                FailureResult fail = value instanceof FailureResult ? (FailureResult) value : null;
                                if (fail != null) {
                                    msg = fail.message;
                                    if (msg == null) {
                                        msg = activity.getString(2131960771);
                                    }
                                } else {
                                    msg = activity.getString(2131960771);
                                }
                            }
                            err2.setText(msg);
                            // The error row gets a fixed color and no text appearance, unlike the
                            // answer and hint rows.
                            err2.setTextColor(-2350024);
                            answersWrap.addView(err2);
                        }
                    }
                }
                return;
            }
            case 1: {
                SerializableInt remaining = (SerializableInt) this.captured0;
                ShareTargetActivity activity = (ShareTargetActivity) this.captured1;
                ResultHolder2 allThreads = (ResultHolder2) this.captured2;
                ResultHolder2 allGroups = (ResultHolder2) this.captured3;
                ResultHolder2 allFriends = (ResultHolder2) this.captured4;
                // Only the last of the parallel loads builds the list.
                if (--remaining.value == 0 && activity.isAlive()) {
                    // A null list marks a failed load. The lists that did load are still merged,
                    // and a single warning is shown further down.
                    List<MessageThread> threadsList = (List) allThreads.value;
                    List<ChatGroup> groupsList = (List) allGroups.value;
                    List<ShareTarget> friends = (List) allFriends.value;
                    Map selected = activity.selectedTargets;
                    ArrayList merged = activity.allItems;
                    // allItems is rebuilt from scratch. keys holds each ShareTarget.key, so the
                    // first occurrence wins, with threads ahead of groups and groups ahead of
                    // friends.
                    merged.clear();
                    HashSet<String> keys = new HashSet<>();
                    String noName = activity.getString(2131962705);
                    if (threadsList != null) {
                        for (MessageThread t : threadsList) {
                            int userId = t.userId;
                            String username = t.username;
                            // Threads without a positive user id are dropped.
                            if (userId > 0) {
                                // Label precedence is display name, then username, then the
                                // no-name string. A blank display name with username "kim" gives
                                // label "kim" and subtitle "@kim". A blank username gives an empty
                                // subtitle.
                                String strD = t.displayName;
                                if (StringExt.isBlank(strD)) {
                                    strD = username;
                                }
                                String label = StringExt.isBlank(strD) ? noName : strD;
                                String subtitle = !StringExt.isBlank(username) ? "@".concat(username) : "";
                                ShareTarget target = new ShareTarget('u', t.userId, label, subtitle, t.profilePic, 1);
                                if (keys.add(target.key())) {
                                    merged.add(target);
                                }
                            }
                        }
                    }
                    if (groupsList != null) {
                        for (ChatGroup g : groupsList) {
                            int gid = g.id;
                            // Groups need a positive id. A blank name uses the generic group
                            // string, and the subtitle is a resource formatted with the member
                            // count.
                            if (gid > 0) {
                                String gname = g.name;
                                if (StringExt.isBlank(gname)) {
                                    gname = activity.getString(2131952764);
                                }
                                String string2 = activity.getString(2131962706, Integer.valueOf(g.memberCount));
                                String picture = g.picture;
                                ShareTarget target2 = new ShareTarget('g', gid, gname, string2, picture, 2);
                                if (keys.add(target2.key())) {
                                    merged.add(target2);
                                }
                            }
                        }
                    }
                    if (friends != null) {
                        // Friends are sorted with SortingComparator(18) before merging. A friend
                        // whose key matches an already added thread or group target is skipped, so
                        // its sorted position only matters for friends not already present.
                        for (ShareTarget target3 : (List<ShareTarget>) kotlin.collections.CollectionsKt.sortedWith(friends, new SortingComparator(18))) {
                            if (keys.add(target3.key())) {
                                merged.add(target3);
                            }
                        }
                    }
                    // A preselected user applies only while selectedIds is empty, so restored
                    // selections take precedence over it.
                    if (activity.preselectUserId > 0 && activity.selectedIds.isEmpty()) {
                        // uKey is built from the id and the "u:" prefix by ViewUtils.concatInt,
                        // then compared with each merged target's key.
                        String uKey = ViewUtils.concatInt(activity.preselectUserId, "u:");
                        ShareTarget existing = null;
                        int size = merged.size();
                        for (int i = 0; i < size; i++) {
                            ShareTarget candidate = (ShareTarget) merged.get(i);
                            if (candidate.key().equals(uKey)) {
                                existing = candidate;
                                break;
                            }
                        }
                        // When the user is in none of the loaded lists, a placeholder user target
                        // is inserted at the front. Its label is the launcher shortcut label or
                        // the no-name string, so the preselection always has an item in the list.
                        if (existing == null) {
                            // Fall back to the label of the friend's launcher shortcut.
                            String resolvedName = null;
                            try {
                                // The shortcut is matched by id "friend_" plus the user id. Case 6
                                // reports this same id as used after a successful send.
                                List<ShortcutInfoCompat> shortcuts = ShortcutManagerCompat.getShortcuts(activity, 10);
                                ShortcutInfoCompat shortcutInfoCompat = null;
                                for (ShortcutInfoCompat info : shortcuts) {
                                    if (java.util.Objects.equals(info.getId(), "friend_" + activity.preselectUserId)) {
                                        shortcutInfoCompat = info;
                                        break;
                                    }
                                }
                                if (shortcutInfoCompat != null) {
                                    CharSequence shortLabel = shortcutInfoCompat.getShortLabel();
                                    if (shortLabel != null) {
                                        resolvedName = shortLabel.toString();
                                    }
                                }
                            } catch (Throwable th) {
                                resolvedName = null;
                            }
                            String displayName = resolvedName == null ? noName : resolvedName;
                            existing = new ShareTarget('u', activity.preselectUserId, displayName, "", (String) null, 1);
                            merged.add(0, existing);
                        }
                        // The preselected target is put into selected whether it was found in the
                        // lists or just created.
                        selected.put(existing.key(), existing);
                    }
                    // Saved ids are resolved against the new merged list. An id with no matching
                    // target is left out of selected but stays in selectedIds.
                    for (String key : (Set<String>) activity.selectedIds) {
                        ShareTarget t2 = null;
                        int size = merged.size();
                        for (int i = 0; i < size; i++) {
                            ShareTarget candidate = (ShareTarget) merged.get(i);
                            if (candidate.key().equals(key)) {
                                t2 = candidate;
                                break;
                            }
                        }
                        if (t2 != null) {
                            selected.put(key, t2);
                        }
                    }
                    // From now on recent threads are shown through the loaded lists.
                    activity.setLoaded(true);
                    // The loading view is hidden only after the list and the selection are fully
                    // built.
                    View view = activity.loading;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loading");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    // Any failed load shows one warning, even when the other lists loaded.
                    if (threadsList == null || groupsList == null || friends == null) {
                        String string3 = activity.getString(2131962709);
                        MessageBanner.showWarning(activity, string3);
                    }
                    // refreshList runs last, after setLoaded and the selection map are set, so it
                    // sees the complete state.
                    activity.refreshList();
                }
                return;
            }
            case 2: {
                Handler uiHandler = (Handler) this.captured0;
                Runnable watchdog = (Runnable) this.captured1;
                SplashActivity activity = (SplashActivity) this.captured2;
                SessionManager session = (SessionManager) this.captured3;
                AuthResult result = (AuthResult) this.captured4;
                // The pending watchdog is removed first, so from here only this result decides
                // what happens next.
                uiHandler.removeCallbacks(watchdog);
                // If initialized is already true, an earlier pass has run. This branch then only
                // refreshes session data and reacts to bans or 401/403 responses, and it never
                // calls navigateNext.
                if (activity.initialized) {
                    try {
                        if (result.success) {
                            JSONObject authUser = result.user;
                            if (authUser != null) {
                                String role = authUser.optString("role");
                                // A blank or missing role keeps the stored role.
                                if (role != null && !StringExt.isBlank(role)) {
                                    session.prefs.edit().putString("role", role).apply();
                                }
                            }
                            session.updateAgeFlags(result.user);
                            activity.setLoading(true);
                        } else if (result.isBanned()) {
                            activity.setLoading(false);
                            Context appCtx = activity.getApplicationContext();
                            String code = result.code;
                            JSONObject ban = result.ban;
                            // noticeShown is a static flag on AccountBlockedActivity, so within
                            // one process the ban notice is posted at most once, however many
                            // results report a ban.
                            if (!AccountBlockedActivity.noticeShown) {
                                AccountBlockedActivity.noticeShown = true;
                                Context noticeCtx = appCtx.getApplicationContext();
                                // The notice is posted to the main looper with the application
                                // context instead of the splash activity.
                                new Handler(Looper.getMainLooper()).post(new BanNoticeTask(noticeCtx, code, ban));
                            }
                        } else {
                            int httpCode = result.httpCode;
                            // Only 401 and 403 end the session here. Every other failure is left
                            // without a reaction in this branch.
                            if (httpCode == 401 || httpCode == 403) {
                                activity.setLoading(false);
                                session.clearSession();
                                // The login screen is started from the application context, after
                                // the session has been cleared, with the flags passed as given.
                                activity.getApplicationContext().startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class).addFlags(268468224));
                            }
                        }
                    } catch (Throwable th) {
                    }
                } else {
                    // Setting initialized before handling the result sends any later result for
                    // this activity into the other branch.
                    activity.initialized = true;
                    if (result.success) {
                        JSONObject authUser2 = result.user;
                        if (authUser2 != null) {
                            String role2 = authUser2.optString("role");
                            if (role2 != null && !StringExt.isBlank(role2)) {
                                session.prefs.edit().putString("role", role2).apply();
                            }
                        }
                        session.updateAgeFlags(result.user);
                        activity.setLoading(true);
                        activity.navigateNext();
                    } else if (!result.isNetworkError && result.httpCode < 500) {
                        if (result.isBanned()) {
                            // The username is read before clearSession, so it can still be passed
                            // to the blocked-account screen.
                            String username = session.getUsername();
                            session.clearSession();
                            activity.setLoading(false);
                            // The blocked screen opens only while the splash activity is alive.
                            // The session is cleared either way.
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                activity.startActivity(AccountBlockedActivity.createIntent(activity, result.code, username, result.ban));
                                activity.finish();
                            }
                        } else {
                            int httpCode = result.httpCode;
                            if (httpCode != 401 && httpCode != 403) {
                                activity.navigateNext();
                            } else {
                                session.clearSession();
                                activity.setLoading(false);
                                activity.goToLogin();
                            }
                        }
                    } else {
                        activity.navigateNext();
                    }
                }
                return;
            }
            case 3: {
                VaultActivity activity = (VaultActivity) this.captured0;
                Uri uri = (Uri) this.captured1;
                String recName = (String) this.captured2;
                String preStamp = (String) this.captured3;
                String preKey4 = (String) this.captured4;
                File src = null;
                VaultUpload upload = null;
                try {
                    // The plain copy goes into a "vault" folder of the cache dir, named with the
                    // current time in milliseconds.
                    File tmpDir = new File(activity.getCacheDir(), "vault");
                    tmpDir.mkdirs();
                    src = new File(tmpDir, "up_" + System.currentTimeMillis() + ".tmp");
                    InputStream is = activity.getContentResolver().openInputStream(uri);
                    // A null stream is turned into an exception, so it takes the same error path
                    // as every other failure.
                    if (is == null) {
                        throw new Exception("read");
                    }
                    // Both streams are closed after the copy, which uses a 64 KiB buffer.
                    try (InputStream in = is; FileOutputStream fos = new FileOutputStream(src)) {
                        ByteStreamsKt.copyTo(in, fos, 65536);
                    }
                    // The size limit is checked on the copied file's length. More than 209715200
                    // bytes (200 MiB) fails with a resource message, while exactly that size
                    // passes.
                    if (src.length() > 209715200L) {
                        throw new Exception(activity.getString(2131964069));
                    }
                    // A failing name lookup only falls back to a generated name.
                    String fileName2;
                    try (Cursor cur = activity.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null)) {
                        // The display name is the first column of the first row. An empty or null
                        // cursor gives null.
                        fileName2 = cur != null && cur.moveToFirst() ? cur.getString(0) : null;
                    } catch (Throwable th) {
                        fileName2 = null;
                    }
                    // Without a display name the upload is named "datei_" plus the current
                    // milliseconds. Without a known type the MIME is application/octet-stream.
                    String fileName = fileName2 == null ? "datei_" + System.currentTimeMillis() : fileName2;
                    String type = activity.getContentResolver().getType(uri);
                    String mime = type == null ? "application/octet-stream" : type;
                    int keyVersion = activity.keyVersion;
                    // createVault gets a one-entry list pairing keyVersion with recName and a
                    // one-entry map from keyVersion to the activity's keyBytes, along with
                    // preStamp and the keyReady flag. preKey4 goes only to the upload call.
                    List listOf = java.util.Collections.singletonList(new Pair2(keyVersion, recName));
                    Map mapOf = Collections.singletonMap(activity.keyVersion, activity.keyBytes);
                    upload = VaultCrypto.createVault(activity, src, fileName, mime, keyVersion, listOf, preStamp, mapOf, activity.keyReady);
                    JSONObject response = VaultCrypto.uploadVault(activity, upload, preKey4);
                    // A response without a true "success" throws its "message". That message then
                    // reaches the same error task as I/O failures.
                    if (!response.optBoolean("success")) {
                        throw new Exception(VaultCrypto.optStringOrEmpty(response, "message"));
                    }
                    // Both outcomes reach the UI only through posts to mainHandler.
                    // On success the vault list is loaded again, so the new file shows up.
                    activity.mainHandler.post(() -> {
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            activity.refresh();
                        }
                    });
                } catch (Throwable t) {
                    // Every failure, including the size limit and a rejected response, is posted
                    // to mainHandler as a VaultErrorTask carrying the throwable.
                    activity.mainHandler.post(new VaultErrorTask(activity, t, 0));
                } finally {
                    // Temporary plain and encrypted copies are always removed.
                    if (src != null) {
                        try {
                            src.delete();
                        } catch (Throwable th) {
                        }
                    }
                    // upload is set only once createVault returns, so its blob file is deleted
                    // only when one was produced.
                    if (upload != null) {
                        try {
                            upload.blobFile.delete();
                        } catch (Throwable th) {
                        }
                    }
                }
                return;
            }
            case 4: {
                ViewOnceE2EEViewerActivity activity = (ViewOnceE2EEViewerActivity) this.captured0;
                String mediaType = (String) this.captured1;
                File encFile = (File) this.captured2;
                Bitmap previewBitmap = (Bitmap) this.captured3;
                JSONObject meta = (JSONObject) this.captured4;
                // When the viewer is already finishing or destroyed, releaseResources runs instead
                // and nothing is shown.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.setViewing(false);
                    TextView textView = activity.infoView;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("info");
                        throw null;
                    }
                    // The info line starts as a lock emoji followed by a resource string. A
                    // non-blank caption later replaces this through setJoinedText.
                    textView.setText("\ud83d\udd12 " + activity.getString(2131964079));
                    // Only mediaType exactly "video" plays from encFile's path. Any other type is
                    // treated as an image and needs previewBitmap, and without one it shows the
                    // error message.
                    if (java.util.Objects.equals(mediaType, "video")) {
                        VideoView videoView = activity.videoView;
                        if (videoView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("video");
                            throw null;
                        }
                        videoView.setVisibility(View.VISIBLE);
                        try {
                            VideoView videoView2 = activity.videoView;
                            if (videoView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("video");
                                throw null;
                            }
                            videoView2.setVideoPath(encFile.getAbsolutePath());
                            VideoView videoView3 = activity.videoView;
                            if (videoView3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("video");
                                throw null;
                            }
                            // All video listener setup sits in one try. A failure shows the
                            // resource error message but leaves the video view visible.
                            videoView3.setOnCompletionListener(new MediaCompletionListener(5));
                            VideoView videoView4 = activity.videoView;
                            if (videoView4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("video");
                                throw null;
                            }
                            videoView4.setOnErrorListener(new MediaErrorHandler(6, activity));
                            VideoView videoView5 = activity.videoView;
                            if (videoView5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("video");
                                throw null;
                            }
                            videoView5.setOnPreparedListener(new MediaPreparedListener(activity, 3));
                        } catch (Throwable th) {
                            String string = activity.getString(2131964074);
                            activity.showMessage(string);
                        }
                    } else if (previewBitmap != null) {
                        // The bitmap is kept on the activity as well as being set on the
                        // ImageView.
                        activity.bitmap = previewBitmap;
                        ImageView imageView = activity.imageView;
                        if (imageView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("img");
                            throw null;
                        }
                        imageView.setVisibility(View.VISIBLE);
                        ImageView imageView2 = activity.imageView;
                        if (imageView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("img");
                            throw null;
                        }
                        imageView2.setImageBitmap(previewBitmap);
                    } else {
                        String string2 = activity.getString(2131964074);
                        activity.showMessage(string2);
                    }
                    // The caption is checked using an empty default. When it is not blank,
                    // setJoinedText receives the caption, a newline with the lock emoji, the same
                    // resource string and the info view.
                    String caption = meta.optString("caption", "");
                    if (!StringExt.isBlank(caption)) {
                        TextView infoView = activity.infoView;
                        if (infoView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("info");
                            throw null;
                        }
                        DrawableFactory.setJoinedText(meta.optString("caption"), "\n\ud83d\udd12 ", activity.getString(2131964079), infoView);
                    }
                } else {
                    activity.releaseResources();
                }
                return;
            }
            case 5: {
                VoiceRecorderSheet sheet = (VoiceRecorderSheet) this.captured0;
                File wav = (File) this.captured1;
                VoiceMessage msg = (VoiceMessage) this.captured2;
                Context appCtx = (Context) this.captured3;
                String errReason = (String) this.captured4;
                // The sheet is detached, so the recording is discarded. the recording file is cleared only
                // while it still points at this file, which keeps a newer recording intact.
                if (!sheet.isAdded()) {
                    try {
                        wav.delete();
                    } catch (Exception e) {
                    }
                    if (sheet.getRecordingFile() == wav) {
                        sheet.setRecordingFile(null);
                    }
                } else if (msg != null) {
                    try {
                        wav.delete();
                    } catch (Exception e2) {
                    }
                    sheet.setRecordingFile(null);
                    ValueTransform actionHandler = sheet.onRecorded;
                    if (actionHandler != null) {
                        actionHandler.invoke(msg);
                    }
                    sheet.dismiss();
                } else {
                    // A null msg means failure. errReason, or the default resource string, is
                    // shown through appCtx. The sheet is set back to RECORDED, and wav is not
                    // deleted on this path.
                    String str = errReason;
                    if (str == null) {
                        str = sheet.getString(2131962067);
                    }
                    MessageBanner.showError(appCtx, str);
                    sheet.applyState(RecordingState.RECORDED);
                }
                return;
            }
            case 6: {
                String token = (String) this.captured0;
                List<PageResult> targets = (List) this.captured1;
                Context ctx = (Context) this.captured2;
                String imageUrl = (String) this.captured3;
                DispatchLambda7 callback = (DispatchLambda7) this.captured4;
                // On failure the callback receives the targets unchanged.
                List states = targets;
                try {
                    // One MessageApi built from token serves every target.
                    MessageApi api = new MessageApi(token);
                    // destination keeps the input order and length. Each entry is either the
                    // original PageResult or a copy of it.
                    ArrayList<PageResult> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(targets, 10));
                    for (PageResult t : targets) {
                        ShareTarget target = t.target;
                        String plainReason = t.reason;
                        // Only targets that are already ok and of user kind 'u' are sent. All
                        // others are added unchanged.
                        if (t.ok && target.kind == 'u') {
                            // Each target gets a fresh dash-free UUID as clientId for its send
                            // task. A null return from retryOnRateLimit is treated as success.
                            String clientId = RequestUtils.newUuidNoDashes();
                            String retErr = ShareSender.retryOnRateLimit(new ActionTask4(api, t, clientId, imageUrl, 14));
                            // A "plain_needs_confirm" reason changes what copy receives. On
                            // failure the send error is passed instead of the reason. On success
                            // null is passed with a true flag. With any other reason the flag is
                            // false and the original reason is passed.
                            boolean needsConfirm = java.util.Objects.equals(plainReason, "plain_needs_confirm");
                            if (retErr != null) {
                                String str = needsConfirm ? retErr : plainReason;
                                t = PageResult.copy(t, false, str, 3);
                            } else {
                                try {
                                    // A successful send reports the "friend_" shortcut for that
                                    // user id as used. Errors from this report are ignored.
                                    ShortcutManagerCompat.reportShortcutUsed(ctx, "friend_" + target.id);
                                } catch (Throwable th) {
                                }
                                String reason = needsConfirm ? null : plainReason;
                                t = PageResult.copy(t, needsConfirm, reason, 1);
                            }
                        }
                        destination.add(t);
                    }
                    states = destination;
                } catch (Throwable th2) {
                    AppHelpers5.logWarning("plain: ", th2.getMessage(), "W29tShareSender");
                }
                // The callback is always posted through ShareSender.mainHandler, with either the
                // updated list or the untouched targets.
                ShareSender.mainHandler.post(new TaskRunnable2(callback, states, 13));
                return;
            }
            case 7: {
                WishlistController controller = (WishlistController) this.captured0;
                WishlistData result = (WishlistData) this.captured1;
                Action action = (Action) this.captured2;
                Integer successMsgRes = (Integer) this.captured3;
                ApiError errError = (ApiError) this.captured4;
                // busy is cleared first, even when the activity is gone.
                controller.busy = false;
                Context ctx = controller.activity;
                if (!controller.isActivityGone()) {
                    if (result != null) {
                        UserProfile userProfile = controller.target;
                        // The owner id is the result's userId if it is positive, otherwise the
                        // target profile's id, otherwise ownerId. For example, result userId 0
                        // with a target whose id is 7 stores the wishlist under 7.
                        int defaultUid = userProfile != null ? userProfile.userId : controller.ownerId;
                        int uid = result.userId;
                        controller.setWishlist(uid > 0 ? uid : defaultUid, result);
                        // The optional action and the success banner run only after setWishlist
                        // has stored the result.
                        if (action != null) {
                            action.invoke();
                        }
                        if (successMsgRes != null) {
                            String string = ctx.getString(successMsgRes.intValue());
                            MessageBanner.showSuccess(ctx, string);
                        }
                    } else {
                        // A null result counts as failure, and its banner text comes from
                        // errorMessage applied to errError.
                        MessageBanner.showError(ctx, controller.errorMessage(errError));
                    }
                }
                return;
            }
            default: {
                WishlistController controller = (WishlistController) this.captured0;
                FtuiPill busyBtn = (FtuiPill) this.captured1;
                WishlistData data = (WishlistData) this.captured2;
                ApiError err = (ApiError) this.captured3;
                TextView guestHint = (TextView) this.captured4;
                // Any kind outside 0 to 7 lands here. When the activity is gone, this branch only
                // clears busy.
                if (controller.isActivityGone()) {
                    controller.busy = false;
                } else {
                    // The button is re-enabled whenever the activity is alive. busy and the guest
                    // hint change only when data is null, so for non-null data busy is left as it
                    // was.
                    busyBtn.setEnabled(true);
                    if (data == null) {
                        controller.busy = false;
                        // setTextOrHide puts the error text into guestHint.
                        WishlistController.setTextOrHide(guestHint, controller.errorMessage(err));
                    }
                }
                return;
            }
        }
    }
}
