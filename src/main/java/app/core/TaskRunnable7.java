/*
 * Six unrelated jobs share one Runnable: binding composer feature views, acting on a key-status
 * answer during a password change, applying a fetched mail result, posting a group listing with an
 * optional photo, syncing live-stream guest tiles and stage state, and loading privacy switches
 * into a settings screen. Callers pack up to eight arguments into untyped fields, and run() casts
 * them back according to kind. The argument order at each construction site must therefore match
 * the branch that reads it. Branches return nothing; they change state held by the activities,
 * fragments, holders and callbacks passed in, and several first check isFinishing, isDestroyed,
 * destroyed or isAdded.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.PasswordChanger;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;
import app.ui.FtUtils;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;

/** Runs one of several deferred tasks; {@link #kind} selects which one and how the arguments are read. */
public final class TaskRunnable7 implements Runnable {
    /**
     * Branch selector for run(): values 0 to 4 have their own case, and every other value,
     * including the 5 set by the typed constructor, falls through to the default privacy-settings
     * branch.
     */
    public final int kind;
    /**
     * Positional argument slots whose meaning depends entirely on kind; each branch casts them to
     * the types it expects, so a slot holding the wrong type fails with ClassCastException only
     * when run() executes, not at construction.
     */
    public final Object first, second, fourth, fifth, sixth, seventh, eighth, third;

    /**
     * Stores each argument in the slot of the same name with no checks, so validation happens only
     * through the casts in run().
     */
    public TaskRunnable7(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh, Object eighth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
    }

    /**
     * Fixes kind to 5 so run() takes the default branch, and puts the hint view in third while
     * fourth to eighth hold the holders and switches, which is exactly the layout the default
     * branch reads back.
     */
    public TaskRunnable7(SettingsFragment settingsFragment, PrivacySettings privacySettings, BooleanHolder booleanHolder, SwitchCompat switchCompat, BooleanHolder booleanHolder2, SwitchCompat switchCompat2, SwitchCompat switchCompat3, View view) {
        this.kind = 5;
        this.first = settingsFragment;
        this.second = privacySettings;
        this.fourth = booleanHolder;
        this.fifth = switchCompat;
        this.sixth = booleanHolder2;
        this.seventh = switchCompat2;
        this.eighth = switchCompat3;
        this.third = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every branch ends in break or return, so at most one job runs per call.
        switch (this.kind) {
            // Composer job: casts the feature and six views and forwards them unchanged to
            // bindFeatureViews; nothing else here reads or changes state.
            case 0: {
                ComposerActivity composerActivity = (ComposerActivity) this.first;
                Features feature = (Features) this.second;
                View firstView = (View) this.third;
                View secondView = (View) this.fourth;
                View thirdView = (View) this.fifth;
                View fourthView = (View) this.sixth;
                View fifthView = (View) this.seventh;
                View sixthView = (View) this.eighth;
                int flags = ComposerActivity.DEFAULT_FLAGS;
                composerActivity.bindFeatureViews(feature, firstView, secondView, thirdView, fourthView, fifthView, sixthView);
                break;
            }
            // Password-change job: maps a status string from an earlier key check to a
            // KeyReturnChoice and then either continues the change, asks the user, or aborts.
            case 1: {
                Activity activity = (Activity) this.first;
                String status = (String) this.second;
                AccountSettingsCallback accountSettingsCallback = (AccountSettingsCallback) this.third;
                ActivityCallback activityCallback = (ActivityCallback) this.fourth;
                ApiClient6 apiClient6 = (ApiClient6) this.fifth;
                String oldPassword = (String) this.sixth;
                String newPassword = (String) this.seventh;
                E2EEManager.Umschluesselung umschluesselung = (E2EEManager.Umschluesselung) this.eighth;
                Handler handler = PasswordChanger.mainHandler;
                // If the activity is finishing or destroyed the whole branch is skipped, and
                // neither callback is invoked, so callers receive no result in that case.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // ABBRECHEN is the fallback, so any status other than the three matched
                    // strings ends in the branch chosen by its ordinal.
                    KeyReturnChoice choice = KeyReturnChoice.ABBRECHEN;
                    // Calling getClass() on a null status throws NullPointerException here, before
                    // the string switch, so a null status never reaches the comparisons.
                    status.getClass();
                    // A Java string switch: each case label is the hash of the string it tests,
                    // and the equals() check inside guards against a different string that happens
                    // to share the hash.
                    switch (status.hashCode()) {
                        case -1958872188:
                            if (status.equals("keine_schluessel")) {
                                choice = KeyReturnChoice.OHNE_SCHLUESSEL;
                                break;
                            }
                            break;
                        case 3548:
                            if (status.equals("ok")) {
                                choice = KeyReturnChoice.MIT_NEU_VERPACKEN;
                                break;
                            }
                            break;
                        case 76706923:
                            if (status.equals("nicht_entsperrbar")) {
                                choice = KeyReturnChoice.NACHFRAGEN;
                                break;
                            }
                            break;
                    }
                    // The ordinal of the chosen constant selects the action: 0 continues with
                    // re-wrapping, 1 continues without keys, 2 shows a choice dialog, 3 aborts;
                    // any other ordinal goes to throwUnsupportedOperation.
                    int ordinal = choice.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal == 3) {
                                    // Abort path: reports false to the settings callback and false
                                    // plus the localized abort message to the activity callback.
                                    accountSettingsCallback.invoke(Boolean.FALSE);
                                    activityCallback.invoke(Boolean.FALSE, activity.getString(R.string.err_passwort_geaendert_abbruch));
                                    break;
                                } else {
                                    // Reached only if KeyReturnChoice gains a constant with an
                                    // ordinal above 3.
                                    MultiTypeHandler.throwUnsupportedOperation();
                                    break;
                                }
                            } else {
                                // The settings callback is told false before the dialog opens, so
                                // the dialog's listeners must drive any later outcome themselves.
                                accountSettingsCallback.invoke(Boolean.FALSE);
                                String string = activity.getString(R.string.key_return_choice_title);
                                string.getClass();
                                String string2 = activity.getString(R.string.key_return_choice_body);
                                // The third text comes from getStringOrDefault with the body text
                                // as its fallback. The two listeners are an ActionThunk around
                                // activityCallback and a DispatchTask8 carrying both callbacks,
                                // the client and both passwords, so either choice can finish the
                                // flow.
                                FtUtils.showOptionsDialog(activity, string, string2, AppHelpers2.getStringOrDefault(R.string.action_abbrechen_sicher, activity, string2), activity.getString(R.string.abort), "\uD83D\uDD10", false, false, new ActionThunk(18, activityCallback), new DispatchTask8(accountSettingsCallback, activity, apiClient6, oldPassword, newPassword, activityCallback), 64);
                                break;
                            }
                        } else {
                            // Continues the change without an Umschluesselung object, passing null
                            // and the "no_keys" marker instead.
                            PasswordChanger.changePassword(activity, apiClient6, oldPassword, newPassword, null, "no_keys", accountSettingsCallback, activityCallback);
                            break;
                        }
                    } else {
                        // Continues the change with the supplied Umschluesselung and the "ok"
                        // marker.
                        PasswordChanger.changePassword(activity, apiClient6, oldPassword, newPassword, umschluesselung, "ok", accountSettingsCallback, activityCallback);
                        break;
                    }
                }
                break;
            }
            // Mail job: applies the outcome of a fetch to the screen and to shared holders.
            case 2: {
                BooleanHolder busyFlag = (BooleanHolder) this.first;
                MailResponse mailFolder = (MailResponse) this.second;
                String content = (String) this.third;
                BooleanHolder deferFlag = (BooleanHolder) this.fourth;
                FtMailActivity ftMailActivity = (FtMailActivity) this.fifth;
                ResultHolder2 resultHolder2 = (ResultHolder2) this.sixth;
                TextView textView = (TextView) this.seventh;
                BooleanHolder failedFlag = (BooleanHolder) this.eighth;
                RegexPattern regexPattern = FtMailActivity.HTML_TAG_PATTERN;
                // The busy flag is cleared first, on every path, so a failed or deferred result
                // still lets another fetch start.
                busyFlag.value = false;
                // Success needs both an ok response and non-blank content; otherwise only
                // failedFlag is set and resultHolder2 and the label stay as they were.
                if (mailFolder.ok && !StringUtils.isBlankOrNull(content)) {
                    // With deferFlag set, the content goes to a new background thread wrapped in
                    // MailActionTask and DelayedAction2; on this path resultHolder2 is not updated
                    // and the label is not touched.
                    if (deferFlag.value) {
                        new Thread(new DelayedAction2(4, new MailActionTask(ftMailActivity, content, 3))).start();
                    } else {
                        // The result holder is updated even when the activity is already
                        // destroyed; only the view update below is skipped in that case.
                        resultHolder2.value = content;
                        if (!ftMailActivity.destroyed.get()) {
                            // The label shows the current wall-clock time formatted through
                            // DateUtils into the mail_updated_format string.
                            textView.setText(ftMailActivity.getString(R.string.mail_updated_format, DateUtils.formatDateTime(ftMailActivity, System.currentTimeMillis(), 1)));
                        }
                    }
                } else {
                    failedFlag.value = true;
                }
                break;
            }
            // Listing job: optionally copies a picked photo into the cache, then posts title,
            // description, price and price type for the host's group.
            case 3: {
                Uri uri = (Uri) this.first;
                String photoMime = (String) this.second;
                GroupExtrasSection host = (GroupExtrasSection) this.third;
                String title = (String) this.fourth;
                String description = (String) this.fifth;
                String price = (String) this.sixth;
                String priceType = (String) this.seventh;
                MaterialButton button = (MaterialButton) this.eighth;
                // photoHolder stays null when no photo was picked, which makes the request below a
                // plain form body instead of multipart.
                ResultHolder2 photoHolder = new ResultHolder2();
                // Both uri and photoMime are needed; if either is null the photo step is skipped
                // entirely and the listing is sent without an image.
                if (uri != null && photoMime != null) {
                    // The extension comes from IMAGE_EXTENSIONS keyed by MIME type, falling back
                    // to "jpg" when the type has no entry.
                    String str = (String) GroupExtrasApi.IMAGE_EXTENSIONS.get(photoMime);
                    if (str == null) str = "jpg";
                    // The timestamp keeps file names distinct between uploads, giving names such
                    // as g5_listing_<millis>.jpg in the activity's cache directory.
                    File photoFile = new File(host.activity.getCacheDir(), "g5_listing_" + System.currentTimeMillis() + "." + str);
                    // Copy the picked image into the cache; any failure counts as not copied
                    boolean copied;
                    // Streams are closed in order, output then input, only after a full copy;
                    // copied becomes true only if every step, including both closes, finished
                    // without throwing.
                    try {
                        InputStream openInputStream = host.activity.getContentResolver().openInputStream(uri);
                        if (openInputStream != null) {
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(photoFile);
                                try {
                                    // Copies with an 8192-byte buffer; the returned byte count is
                                    // not used, since size is checked later through
                                    // photoFile.length().
                                    long length = ByteStreamsKt.copyTo(openInputStream, fileOutputStream, 8192);
                                } catch (Throwable th) {
                                    // closeFinally closes the stream while keeping the original
                                    // throwable, which is then rethrown so the outer catch marks
                                    // the copy as failed.
                                    CloseableKt.closeFinally(fileOutputStream, th);
                                    throw th;
                                }
                                fileOutputStream.close();
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(openInputStream, th);
                                throw th;
                            }
                            openInputStream.close();
                            copied = true;
                        } else {
                            // openInputStream can return null for some providers; that counts as a
                            // failed copy with nothing written.
                            copied = false;
                        }
                    } catch (Throwable th) {
                        // Any throwable, including a security or I/O error, becomes a failed copy
                        // instead of escaping run().
                        copied = false;
                    }
                    // Rejects a failed copy, an empty file and anything over 10 * 1024 * 1024 =
                    // 10,485,760 bytes. A file of exactly 10,485,760 bytes passes and one of
                    // 10,485,761 does not. File.length() returns 0 for a missing file, so that
                    // case is rejected too.
                    if (!copied || photoFile.length() <= 0 || photoFile.length() > 10 * 1024 * 1024) {
                        try {
                            // Deletion errors are ignored; the rejected file may remain in the
                            // cache.
                            photoFile.delete();
                        } catch (Throwable unused) {
                        }
                        // The rejection is reported through host.runOnMainThread with the copied
                        // flag, which lets the handler tell a copy failure apart from a size
                        // rejection; returning here means no request is sent.
                        host.runOnMainThread(new ActionTask(host, button, copied, 6));
                        return;
                    }
                    photoHolder.value = photoFile;
                }
                GroupExtrasApi api = host.api;
                int groupId = host.groupId;
                File file = (File) photoHolder.value;
                // The callback receives photoHolder, so when the response arrives it can still
                // reach the uploaded file.
                SwitchedInvoker callback = new SwitchedInvoker(photoHolder, host, button, 2);
                api.getClass();
                RequestBody requestBody;
                try {
                    // A non-null file is possible only when photoMime was non-null, so the
                    // MediaType is parsed from the picked image's own type.
                    if (file != null) {
                        MediaType mediaType = MediaType.Companion.parse(photoMime == null ? "image/jpeg" : photoMime);
                        // Multipart form with the same text fields as the plain body plus an
                        // "image" part that streams the cached file under its cache name.
                        requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("group_id", String.valueOf(groupId)).addFormDataPart("title", title).addFormDataPart("description", description).addFormDataPart("price", price).addFormDataPart("price_type", priceType).addFormDataPart("image", file.getName(), RequestBody.Companion.create(file, mediaType)).build();
                    } else {
                        // Without a photo the same five fields go out as a URL-encoded form.
                        requestBody = new FormBody.Builder().add("group_id", String.valueOf(groupId)).add("title", title).add("description", description).add("price", price).add("price_type", priceType).build();
                    }
                } catch (Exception e) {
                    callback.invoke(null, 0, null);
                    return;
                }
                // group_id travels both in the URL built for "market_create" and in the body. The
                // third argument is true exactly when a photo part is present, and
                // DispatchCallback wraps the listing callback for the response.
                api.sendRequest(api.buildUrl("market_create", new Pair2("group_id", String.valueOf(groupId))), requestBody, file != null, new DispatchCallback(api, callback, 21));
                break;
            }
            // Live-stream job: installs new per-peer maps on the activity, reconciles guest tiles
            // with the current guest list, then refreshes the hand, away, name, supporter and
            // superadmin state.
            case 4: {
                LiveCameraActivity liveCameraActivity = (LiveCameraActivity) this.first;
                HashMap muteStates = (HashMap) this.second;
                HashMap raisedHands = (HashMap) this.third;
                HashMap labels = (HashMap) this.fourth;
                ArrayList guests = (ArrayList) this.fifth;
                HashMap awayStates = (HashMap) this.sixth;
                HashMap guestNames = (HashMap) this.seventh;
                HashMap superadminStates = (HashMap) this.eighth;
                // These three maps are replaced even when the activity is finishing; everything
                // later in this branch reads the new maps through the activity fields.
                liveCameraActivity.peerMuteStates = muteStates;
                liveCameraActivity.handRaised = raisedHands;
                liveCameraActivity.labelCache = labels;
                LinkedHashMap badgeViews = liveCameraActivity.badgeViews;
                LinkedHashMap guestViews = liveCameraActivity.guestViews;
                // All tile work is skipped while finishing or when canManageStage is set; the
                // state updates after this block still run in both cases.
                if (!liveCameraActivity.isFinishing() && !liveCameraActivity.canManageStage) {
                    View preview = liveCameraActivity.preview;
                    if (preview == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preview");
                        throw null;
                    }
                    // Tiles are inserted beside the preview, so its parent must be a FrameLayout;
                    // any other parent type skips all tile work.
                    ViewParent parent = preview.getParent();
                    if (!(parent instanceof FrameLayout)) {
                        parent = null;
                    }
                    final ViewGroup viewGroup = (ViewGroup) parent;
                    if (viewGroup != null) {
                        if (!guests.isEmpty()) {
                            // The call room is created at most once: only when none exists, the
                            // stream id is positive, the session has an auth token and the user id
                            // is positive. A missing token or a user id of 0 silently leaves it
                            // null until a later run.
                            if (liveCameraActivity.webrtcSession == null && liveCameraActivity.streamId > 0) {
                                SessionManager sessionManager = liveCameraActivity.session;
                                if (sessionManager == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("session");
                                    throw null;
                                }
                                String authToken = sessionManager.getAuthToken();
                                if (authToken != null) {
                                    SessionManager sessionManager2 = liveCameraActivity.session;
                                    if (sessionManager2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("session");
                                        throw null;
                                    }
                                    int userId = sessionManager2.getUserId();
                                    if (userId > 0) {
                                        // The field is assigned before start(), so a start failure
                                        // is only logged and the failed room stays in place, which
                                        // keeps later runs from creating another.
                                        CallRoom liveGuestMesh = liveCameraActivity.webrtcSession = new CallRoom(liveCameraActivity, authToken, liveCameraActivity.streamId, userId, new LiveCallbacks(liveCameraActivity, 11), false, !liveCameraActivity.isRtmpMode);
                                        try {
                                            liveGuestMesh.start();
                                        } catch (Throwable th) {
                                            AppHelpers5.logWarning("guestMesh.start: ", th.getMessage(), liveCameraActivity.logTag);
                                        }
                                    }
                                }
                            }
                            // autoStartScheduled is set before posting, so repeated guest updates
                            // schedule at most one delayed start, 1500 ms later, and only for a
                            // live, non-RTMP stream without a guest controller.
                            if (liveCameraActivity.guestController == null && liveCameraActivity.isLive && !liveCameraActivity.autoStartScheduled && !liveCameraActivity.isRtmpMode) {
                                liveCameraActivity.autoStartScheduled = true;
                                liveCameraActivity.mainHandler.postDelayed(new LiveCameraTask4(liveCameraActivity, 7), 1500L);
                            }
                        } else {
                            // An empty guest list tears down every peer connection before the
                            // stale tiles are removed below.
                            liveCameraActivity.closeAllPeers();
                        }
                        // Collects the peer ids of the current guests so stale tiles can be found
                        // by set difference.
                        ArrayList peerIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(guests, 10));
                        Iterator it = guests.iterator();
                        while (it.hasNext()) {
                            peerIds.add(Integer.valueOf(((Number) ((GuestTriple) it.next()).peerId).intValue()));
                        }
                        Set currentIds = CollectionsKt.toSet(peerIds);
                        // Removes tiles whose peer left. Example: guestViews keys {3, 7} and
                        // guests {7, 9} give {3, 7} minus {7, 9} = {3}, so only peer 3's tile,
                        // badge and related views are dropped; 9 gets a tile below.
                        for (Number number : (Set<Number>) SetOperationsKt.minus(guestViews.keySet(), currentIds)) {
                            int peerId = number.intValue();
                            FrameLayout tile = (FrameLayout) guestViews.remove(Integer.valueOf(peerId));
                            if (tile != null) {
                                viewGroup.removeView(tile);
                            }
                            badgeViews.remove(Integer.valueOf(peerId));
                            liveCameraActivity.removeViewById(peerId);
                            liveCameraActivity.removeGuestTile(peerId);
                        }
                        // With no guests the preview goes back to full size: width and height -1
                        // (MATCH_PARENT) and zero left and top margins.
                        if (guests.isEmpty()) {
                            View previewView = liveCameraActivity.preview;
                            if (previewView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("preview");
                                throw null;
                            }
                            ViewGroup.LayoutParams layoutParams = previewView.getLayoutParams();
                            if (!(layoutParams instanceof FrameLayout.LayoutParams)) {
                                layoutParams = null;
                            }
                            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) layoutParams;
                            if (frameParams != null) {
                                frameParams.width = -1;
                                frameParams.height = -1;
                                frameParams.leftMargin = 0;
                                frameParams.topMargin = 0;
                                View previewTarget = liveCameraActivity.preview;
                                if (previewTarget == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("preview");
                                    throw null;
                                }
                                previewTarget.setLayoutParams(frameParams);
                            }
                        } else {
                            // Creates tiles only for peers without one; an existing tile keeps its
                            // avatar and label even if those guest fields changed.
                            for (Object item : guests) {
                                final GuestTriple guest = (GuestTriple) item;
                                Object peerId = guest.peerId;
                                if (!guestViews.containsKey(peerId)) {
                                    final FrameLayout frameLayout = new FrameLayout(liveCameraActivity);
                                    // The tile starts at 1x1 pixels; its real size comes from
                                    // layoutRemoteTiles, which runs after all tiles are added.
                                    frameLayout.setLayoutParams(new FrameLayout.LayoutParams(1, 1));
                                    GradientDrawable tileBackground = new GradientDrawable();
                                    tileBackground.setColor(liveCameraActivity.getColor(R.color.panel_bg));
                                    // Sizes scale with screen density. At density 2.0 the corner
                                    // radius is 20 px and the accent stroke is 4 px.
                                    tileBackground.setCornerRadius(frameLayout.getResources().getDisplayMetrics().density * 10.0f);
                                    tileBackground.setStroke((int) (frameLayout.getResources().getDisplayMetrics().density * 2.0f), liveCameraActivity.getColor(R.color.ft_accent));
                                    frameLayout.setBackground(tileBackground);
                                    // Long-pressing a tile dispatches with this guest, captured
                                    // per tile.
                                    frameLayout.setOnLongClickListener(new DispatchingLongClickListener(liveCameraActivity, guest, 17));
                                    final ShapeableImageView shapeableImageView = new ShapeableImageView(liveCameraActivity, null, 0);
                                    shapeableImageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                    shapeableImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    // The person icon stays visible when the avatar URL is blank
                                    // and stands in until loadAvatar replaces it.
                                    shapeableImageView.setImageResource(R.drawable.ic_fab_person);
                                    String avatarUrl = (String) guest.avatarUrl;
                                    if (StringUtils.isBlankOrNull(avatarUrl)) {
                                        avatarUrl = null;
                                    }
                                    if (avatarUrl != null) {
                                        AppUtils6.loadAvatar(shapeableImageView, avatarUrl);
                                    }
                                    frameLayout.addView(shapeableImageView);
                                    // The badge starts hidden and is registered in badgeViews
                                    // under the peer id; its visibility is later driven by the
                                    // handRaised map, not by mute state.
                                    final TextView badge = new TextView(liveCameraActivity);
                                    badge.setText("");
                                    badge.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_mic_off_24, 0, 0, 0);
                                    try {
                                        // Tint failures are ignored so a missing compat feature
                                        // cannot stop the tile from being built.
                                        TextViewCompat.setCompoundDrawableTintList(badge, ColorStateList.valueOf(-14494738));
                                    } catch (Throwable unused) {
                                    }
                                    badge.setGravity(Gravity.CENTER);
                                    badge.setVisibility(View.GONE);
                                    float density = badge.getResources().getDisplayMetrics().density;
                                    // Example: at density 3.0 the padding is 15 px on each side,
                                    // with a 24 px corner radius and an 18 px top and left margin.
                                    int padding = (int) (5.0f * density);
                                    GradientDrawable badgeBackground = ViewUtils.paddedDrawable(badge, padding, padding, padding, padding);
                                    badgeBackground.setCornerRadius(density * 8.0f);
                                    badgeBackground.setColor(liveCameraActivity.getColor(R.color.mic_off_bg));
                                    badgeBackground.setStroke((int) (density * 1.0f), liveCameraActivity.getColor(R.color.mic_off_icon));
                                    badge.setBackground(badgeBackground);
                                    FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(-2, -2);
                                    badgeParams.gravity = 8388659;
                                    int badgeMargin = (int) (density * 6.0f);
                                    badgeParams.topMargin = badgeMargin;
                                    badgeParams.leftMargin = badgeMargin;
                                    badge.setLayoutParams(badgeParams);
                                    frameLayout.addView(badge);
                                    badgeViews.put(peerId, badge);
                                    final float labelDensity = liveCameraActivity.getResources().getDisplayMetrics().density;
                                    final TextView labelView = new TextView(liveCameraActivity);
                                    CharSequence labelText = (CharSequence) guest.label;
                                    // A blank or null label falls back to the localized
                                    // peer_no_label text.
                                    if (StringUtils.isBlankOrNull(labelText)) {
                                        labelText = liveCameraActivity.getString(R.string.peer_no_label);
                                    }
                                    labelView.setText(labelText);
                                    labelView.setTextColor(labelView.getContext().getColor(R.color.pill_fg));
                                    labelView.setTextSize(12.0f);
                                    labelView.setMaxLines(1);
                                    labelView.setTypeface(labelView.getTypeface(), Typeface.BOLD);
                                    int horizontalPadding = (int) (5.0f * labelDensity);
                                    int verticalPadding = (int) (2.0f * labelDensity);
                                    labelView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                                    final Context context = labelView.getContext();
                                    context.getClass();
                                    final int color = ContextCompat.getColor(context, R.color.near_pill_bg);
                                    final int borderColor = ContextCompat.getColor(context, R.color.near_pill_border);
                                    GradientDrawable labelBackground = DrawableFactory.newShape(0);
                                    labelBackground.setCornerRadius(context.getResources().getDisplayMetrics().density * 5.0f);
                                    labelBackground.setColor(color);
                                    // Adding 0.5 before the int cast rounds to the nearest pixel:
                                    // at density 1.5 the stroke becomes (int) 2.0 = 2 px where a
                                    // plain cast would give 1.
                                    labelBackground.setStroke((int) (context.getResources().getDisplayMetrics().density * 1.0f + 0.5f), borderColor);
                                    labelView.setBackground(labelBackground);
                                    final FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(-2, -2);
                                    labelParams.gravity = 8388691;
                                    int labelMargin = (int) (6.0f * labelDensity);
                                    labelParams.bottomMargin = labelMargin;
                                    labelParams.leftMargin = labelMargin;
                                    labelView.setLayoutParams(labelParams);
                                    frameLayout.addView(labelView);
                                    // The tile goes just after the preview target, clamped to the
                                    // valid range. Example: target at index 2 gives 3; a target
                                    // not in the group gives indexOfChild -1, so 0 and the tile
                                    // goes first.
                                    viewGroup.addView(frameLayout, AppUtils6.coerceInt(viewGroup.indexOfChild(liveCameraActivity.getPreviewTarget()) + 1, 0, viewGroup.getChildCount()));
                                    // Registering the tile is what makes later runs skip this peer
                                    // in the creation loop.
                                    guestViews.put(peerId, frameLayout);
                                }
                            }
                            // Despite its name this map holds a VideoTrack per peer id, kept for
                            // tracks that arrived before the peer's tile existed.
                            LinkedHashMap audioStates = liveCameraActivity.audioStates;
                            if (!audioStates.isEmpty()) {
                                // Attach tracks that arrived before their tile existed
                                Iterator pending = new ArrayList(audioStates.keySet()).iterator();
                                while (pending.hasNext()) {
                                    Integer peer = (Integer) pending.next();
                                    // Peers still without a tile are left in the map for a later
                                    // run.
                                    if (guestViews.containsKey(peer)) {
                                        VideoTrack videoTrack = (VideoTrack) audioStates.get(peer);
                                        if (videoTrack == null) {
                                            continue;
                                        }
                                        LiveDiagnostics liveDiagnostics = LiveDiagnostics.INSTANCE;
                                        LiveDiagnostics.log("guestAttach", "peer=" + peer + " flush=tile-ready");
                                        liveCameraActivity.attachPeerTrack(peer, videoTrack);
                                    }
                                }
                            }
                            for (Object item : guests) {
                                GuestTriple guest = (GuestTriple) item;
                                SurfaceViewRenderer surfaceViewRenderer = (SurfaceViewRenderer) liveCameraActivity.peerRenderers.get(guest.peerId);
                                if (surfaceViewRenderer != null) {
                                    // A renderer is hidden only when the peer's mute entry is
                                    // exactly Boolean.FALSE; a missing or null entry makes
                                    // areEqual false, and the negation then keeps the renderer
                                    // shown.
                                    surfaceViewRenderer.setVisibility(!Intrinsics.areEqual(liveCameraActivity.peerMuteStates.get(guest.peerId), Boolean.FALSE) ? 0 : 8);
                                }
                            }
                            // Shows or hides each badge to match the raised-hand map, animating
                            // only on a change so repeated runs do not restart animations.
                            for (Map.Entry entry : (Set<Map.Entry>) badgeViews.entrySet()) {
                                int peer = ((Number) entry.getKey()).intValue();
                                TextView badgeView = (TextView) entry.getValue();
                                boolean raised = Intrinsics.areEqual(liveCameraActivity.handRaised.get(Integer.valueOf(peer)), Boolean.TRUE);
                                // Only visibility 0 counts as shown; any other visibility is
                                // treated as hidden.
                                boolean visible = badgeView.getVisibility() == 0;
                                // Show: start transparent at 60% scale, then grow to full size and
                                // opacity over 240 ms.
                                if (raised && !visible) {
                                    badgeView.setAlpha(0.0f);
                                    badgeView.setScaleX(0.6f);
                                    badgeView.setScaleY(0.6f);
                                    badgeView.setVisibility(View.VISIBLE);
                                    badgeView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(240L).setInterpolator(new DecelerateInterpolator(1.4f)).start();
                                } else if (!raised && visible) {
                                    // Hide: fade over 160 ms and leave the final visibility change
                                    // to the ViewAnimationTask3 end action.
                                    badgeView.animate().alpha(0.0f).setDuration(160L).withEndAction(new ViewAnimationTask3(badgeView, 5)).start();
                                }
                            }
                            // Runs after every tile has been added and every stale tile removed,
                            // so the layout covers the full current guest set.
                            liveCameraActivity.layoutRemoteTiles();
                        }
                    }
                }
                // The hands chip is updated whether or not the tile block ran, since it depends
                // only on the handRaised map installed above.
                if (liveCameraActivity.handsRaisedView != null) {
                    Map handRaised = liveCameraActivity.handRaised;
                    // Counts entries whose value is true. For {1: true, 2: false, 5: true} the
                    // count is 2 and the plural text is used.
                    int raisedCount = 0;
                    if (!handRaised.isEmpty()) {
                        Iterator entries = handRaised.entrySet().iterator();
                        raisedCount = 0;
                        while (entries.hasNext()) {
                            if (((Boolean) ((Map.Entry) entries.next()).getValue()).booleanValue()) {
                                raisedCount++;
                            }
                        }
                    }
                    TextView handsRaisedView = liveCameraActivity.handsRaisedView;
                    // No raised hands hides the chip at once, without an animation.
                    if (raisedCount <= 0) {
                        if (handsRaisedView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("handsRaisedView");
                            throw null;
                        }
                        handsRaisedView.setVisibility(View.GONE);
                    } else {
                        if (handsRaisedView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("handsRaisedView");
                            throw null;
                        }
                        // Exactly one hand uses the singular string; two or more use the plural
                        // string with the count filled in.
                        handsRaisedView.setText(raisedCount == 1 ? liveCameraActivity.getString(R.string.viewer_stage_chip_hand_one) : liveCameraActivity.getString(R.string.viewer_stage_chip_hand_many, Integer.valueOf(raisedCount)));
                        View chip = liveCameraActivity.handsRaisedView;
                        if (chip == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("handsRaisedView");
                            throw null;
                        }
                        // The fade-in runs only when the chip was not already showing, so a
                        // changing count on a visible chip just updates the text.
                        if (chip.getVisibility() != 0) {
                            View fadingChip = liveCameraActivity.handsRaisedView;
                            if (fadingChip == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("handsRaisedView");
                                throw null;
                            }
                            fadingChip.setAlpha(0.0f);
                            View shownChip = liveCameraActivity.handsRaisedView;
                            if (shownChip == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("handsRaisedView");
                                throw null;
                            }
                            shownChip.setVisibility(View.VISIBLE);
                            View animatedChip = liveCameraActivity.handsRaisedView;
                            if (animatedChip == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("handsRaisedView");
                                throw null;
                            }
                            animatedChip.animate().alpha(1.0f).setDuration(220L).start();
                        }
                    }
                }
                // Every away entry, true or false, is applied, so guests who came back are reset
                // as well as new absences being set.
                Set<Map.Entry> awayEntries = awayStates.entrySet();
                for (Map.Entry entry : awayEntries) {
                    LiveCameraActivity.applyGuestAwayState(((Number) entry.getKey()).intValue(), liveCameraActivity, (Boolean) entry.getValue());
                }
                // The compositor receives only the ids marked away; any error is swallowed so a
                // compositor problem cannot stop the updates after it.
                try {
                    LiveCompositor liveCompositor = liveCameraActivity.guestController;
                    if (liveCompositor != null) {
                        LinkedHashMap awayOnly = new LinkedHashMap();
                        for (Map.Entry entry : (Set<Map.Entry>) awayStates.entrySet()) {
                            if ((Boolean) entry.getValue()) {
                                awayOnly.put(entry.getKey(), entry.getValue());
                            }
                        }
                        Set awayIds = awayOnly.keySet();
                        awayIds.getClass();
                        // An empty selection becomes the shared empty set; otherwise the
                        // compositor gets its own HashSet instead of a view over awayOnly.
                        liveCompositor.awayGuestIds = awayIds.isEmpty() ? java.util.Collections.emptySet() : new HashSet(awayIds);
                    }
                } catch (Throwable unused) {
                }
                try {
                    LiveCompositor liveCompositor2 = liveCameraActivity.guestController;
                    if (liveCompositor2 != null) {
                        // The names are copied before handing them over, and the redraw task is
                        // posted to the compositor's GL handler only when that handler exists.
                        Map names = guestNames.isEmpty() ? java.util.Collections.emptyMap() : new HashMap(guestNames);
                        liveCompositor2.guestNames = names;
                        Handler glHandler = liveCompositor2.glHandler;
                        if (glHandler != null) {
                            glHandler.post(new CompositorTask(liveCompositor2, 0));
                        }
                    }
                } catch (Throwable unused) {
                }
                // supporterIds is cleared and refilled from the same true-valued away entries used
                // above, so it ends up holding exactly those ids.
                liveCameraActivity.supporterIds.clear();
                LinkedHashMap awaySelected = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) awayStates.entrySet()) {
                    if ((Boolean) entry.getValue()) {
                        awaySelected.put(entry.getKey(), entry.getValue());
                    }
                }
                Iterator awayKeys = awaySelected.keySet().iterator();
                while (awayKeys.hasNext()) {
                    int id = ((Number) awayKeys.next()).intValue();
                    liveCameraActivity.supporterIds.add(Integer.valueOf(id));
                }
                // levelMap is replaced wholesale with the guest-name map rather than merged.
                liveCameraActivity.levelMap.clear();
                liveCameraActivity.levelMap.putAll(guestNames);
                // superadminIds is rebuilt to hold only ids whose superadmin entry is true; false
                // entries are dropped.
                liveCameraActivity.superadminIds.clear();
                LinkedHashMap superadminSelected = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) superadminStates.entrySet()) {
                    if ((Boolean) entry.getValue()) {
                        superadminSelected.put(entry.getKey(), entry.getValue());
                    }
                }
                Iterator superadminKeys = superadminSelected.keySet().iterator();
                while (superadminKeys.hasNext()) {
                    int id = ((Number) superadminKeys.next()).intValue();
                    liveCameraActivity.superadminIds.add(Integer.valueOf(id));
                }
                // The viewer grid is redrawn only when the overlay container exists.
                if (liveCameraActivity.overlayContainer != null) {
                    liveCameraActivity.refreshViewerGrid(false);
                }
                break;
            }
            // Privacy job, reached for kind 5 and any other unmatched kind: loads server privacy
            // settings into three switches.
            default: {
                SettingsFragment settingsFragment = (SettingsFragment) this.first;
                PrivacySettings privacySettings = (PrivacySettings) this.second;
                BooleanHolder lockedFlag = (BooleanHolder) this.fourth;
                SwitchCompat switchCompat = (SwitchCompat) this.fifth;
                BooleanHolder silentFlag = (BooleanHolder) this.sixth;
                SwitchCompat switchCompat2 = (SwitchCompat) this.seventh;
                SwitchCompat switchCompat3 = (SwitchCompat) this.eighth;
                View lockedHint = (View) this.third;
                Set topLevelScreens = SettingsFragment.TOP_LEVEL_SCREENS;
                // Nothing changes if the fragment is detached or no settings were loaded, so a
                // failed load leaves the switches as they were.
                if (settingsFragment.isAdded() && privacySettings != null) {
                    // The lock flag is copied first so applyPrivacyLock below sees the server's
                    // value.
                    lockedFlag.value = privacySettings.locked;
                    Boolean bool = privacySettings.visibility;
                    // Each switch is set through setCheckedSilently, which receives the shared
                    // silentFlag, and is enabled only when its setting is non-null. A null setting
                    // leaves that switch's checked state and enabled state untouched.
                    if (bool != null) {
                        SettingsFragment.setCheckedSilently(silentFlag, switchCompat, bool);
                        if (switchCompat != null) {
                            switchCompat.setEnabled(true);
                        }
                    }
                    Boolean bool2 = privacySettings.notifications;
                    if (bool2 != null) {
                        SettingsFragment.setCheckedSilently(silentFlag, switchCompat2, bool2);
                        if (switchCompat2 != null) {
                            switchCompat2.setEnabled(true);
                        }
                    }
                    Boolean bool3 = privacySettings.data;
                    if (bool3 != null) {
                        SettingsFragment.setCheckedSilently(silentFlag, switchCompat3, bool3);
                        if (switchCompat3 != null) {
                            switchCompat3.setEnabled(true);
                        }
                    }
                    // Runs after all three switches have been set so the lock is applied to their
                    // final state together with the hint view.
                    SettingsFragment.applyPrivacyLock(lockedFlag, switchCompat, switchCompat2, switchCompat3, silentFlag, lockedHint);
                }
                break;
            }
        }
    }
}
