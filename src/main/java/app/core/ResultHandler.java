/*
 * Groups many unrelated callbacks in one class. As an OkHttp Callback it either fetches a legal
 * document with a fallback to a local cache (mode 4) or applies the result of a bookmark toggle
 * (other modes). As a ValueTransform, invoke picks one of a long list of handlers by branch,
 * covering camera, clip, call, location, chat, link preview and profile screens. The five Object
 * fields mean different things in each role and are cast back at each use, so each helper works
 * only on an instance built for its role; a mismatched cast throws ClassCastException. Most invoke
 * branches either check that the screen is still alive and update it directly, or post a task to a
 * main-thread handler.
 */
package app.core;
import ft.ParserConfig;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.ShareTargetActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import android.content.Intent;
import android.location.Location;
import android.os.BaseBundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.core.app.ActivityCompat;
import com.google.android.material.button.MaterialButton;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveClipActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.MutedFriendsListActivity;
import me.velrator.friendstime.MyRecordingsActivity;
import me.velrator.friendstime.NameplateStudioActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.VideoPlayerActivity;
import me.velrator.friendstime.WhiteboardView;
import me.velrator.ftui.FtuiSwitchRow;
import org.webrtc.AudioTrack;
import ft.Callback2;
import app.ui.FtUtils;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import me.velrator.friendstime.WhiteboardView.Stroke;
import kotlin.jvm.internal.Intrinsics;

public final class ResultHandler implements Callback, ValueTransform {
    /** Selects the role of this instance; the network callbacks branch on it. */
    public final int mode;
    public final Object context;
    public final Object target;
    public final Object items;
    /**
     * result and callback are not final. dismissOverlay clears them, and the account-settings
     * constructor leaves them null until they are set from outside.
     */
    public Object result;
    public Object callback;

    /**
     * Account-settings role: target is the activity, items a main-looper handler and context a
     * SessionManager built for that activity. result and callback start null, so refreshLabel does
     * nothing until result holds a TextView.
     */
    public ResultHandler(AccountSettingsActivity activity) {
        mode = 3;
        this.target = activity;
        items = new Handler(Looper.getMainLooper());
        context = new SessionManager(activity);
    }

    /**
     * General constructor used by the network and share roles. The caller decides what each slot
     * holds and must match the casts of the methods that will run. For example, mode 4 expects
     * target to be the cached pair or null, items the app context, context the document key,
     * result the variant and callback the receiver.
     */
    public ResultHandler(Object target, Object items, Object context, Object result, Object callback, int mode) {
        this.mode = mode;
        this.target = target;
        this.items = items;
        this.context = context;
        this.result = result;
        this.callback = callback;
    }

    /**
     * Overlay role: target is the owning context, items a tag string, and context the parent
     * ViewGroup that dismissOverlay later removes the card from.
     */
    public ResultHandler(Context ownerContext, String tag, ViewGroup parent) {
        mode = 2;
        this.target = ownerContext;
        this.items = tag;
        this.context = parent;
    }

    /**
     * Truncates instead of rounding. For example, 10 dp at density 2.625 gives 26.25, returned as
     * 26.
     */
    public int dpToPx(int dp) {
        return (int) (dp * ((AccountSettingsActivity) target).getResources().getDisplayMetrics().density);
    }

    /** Reports the cached document as stale, or an empty result when nothing is cached. */
    public void deliverCached() {
        ValueTransform item = (ValueTransform) this.callback;
        Pair2 cached = (Pair2) this.target;
        // With a cached pair, this delivers the pair's document and stored timestamp with the
        // second and fourth arguments true. Without one, it delivers a null document, timestamp 0,
        // and only the fourth argument true.
        item.invoke(cached != null ? new LegalDocResult((LegalDocument) cached.first, true, ((Number) cached.second).longValue(), true) : new LegalDocResult(null, false, 0L, true));
    }

    public boolean isActivityAlive() {
        Activity activity = (AccountSettingsActivity) target;
        // Both checks are needed: isFinishing covers a finish that is still pending, and
        // isDestroyed covers one that has completed.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public String describeError(ServerResponse message) {
        Context context = (AccountSettingsActivity) target;
        // A response served from cache always gets a fixed message, whatever its text says.
        // Otherwise the server's message is used unless it is blank, in which case a generic
        // string is used.
        if (message.fromCache)
            return context.getString(2131961269);
        return !StringHelpers.isBlank(message.getMessage()) ? message.getMessage() : context.getString(2131961268);
    }

    public void confirmShare(int mode, List results) {
        // Every slot is cast to the share role's types. isBusy is cleared before either of the
        // paths below runs.
        List recipients = (List) this.callback;
        String text = (String) this.items;
        Context context = (Context) this.context;
        ShareTargetActivity activity = (ShareTargetActivity) this.target;
        activity.isBusy = false;
        ArrayList flagged = new ArrayList<>();
        Iterator iterator = results.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            // Collects the results whose keepPlainText flag is set; only these can trigger the
            // confirmation dialog.
            if (((PageResult) item).keepPlainText) {
                flagged.add(item);
            }
        }
        // The dialog appears only when at least one result is flagged, there is text to send and
        // the activity is alive. Otherwise the send finishes at once with the same recipients,
        // text, results and mode.
        if (!flagged.isEmpty() && !StringHelpers.isBlank(text) && activity.isAlive()) {
            context.getClass();
            String subject = (String) this.result;
            // The flagged results are joined with commas and cut to 200 characters, so a long list
            // still fits in the message. This is the only format argument.
            Object[] args = {StringsKt.take(CollectionsKt.joinToString(flagged, ", ", "", "", -1, "...", new DispatchingMapper(15)), 200)};
            String title = activity.getString(2131962690);
            String message = HashUtils.concat(activity.getString(2131963379, args), "\n\n", activity.getString(2131962689));
            String positive = activity.getString(2131959697);
            // Both dialog actions receive the full result list, not just the flagged results. Only
            // the negative action also receives the subject.
            FtUtils.showOptionsDialog(activity, title, message, positive, activity.getString(2131959635), "", false, false,
                    new SharePositiveAction(activity, context, recipients, text, results, mode),
                    new ShareNegativeAction(activity, context, subject, results, text, recipients, mode), 64);
            return;
        }
        // isSending is reset only on this direct path; on the dialog path it is left as it is.
        activity.isSending = false;
        context.getClass();
        activity.finishSend(context, recipients, text, results, mode);
    }

    public void updateProgress(int liveBefore, int mediaId) {
        ShareTargetActivity close = (ShareTargetActivity) this.target;
        close.isBusy = false;
        // The label is updated only while the activity is alive. If the activity is alive but the
        // label has not been set, an exception is thrown instead of the update being skipped.
        if (close.isAlive()) {
            TextView cancelJobs = close.mediaLabel;
            if (cancelJobs != null) {
                cancelJobs.setText(close.getString(2131962731, Integer.valueOf(liveBefore), Integer.valueOf(mediaId)));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvProgress");
                throw null;
            }
        }
    }

    public void dismissOverlay() {
        // Cancels a running animation before detaching the card, then nulls both slots. A second
        // call therefore finds nothing to cancel or remove.
        ValueAnimator animator = (ValueAnimator) this.callback;
        if (animator != null)
            animator.cancel();
        this.callback = null;
        CardView item = (CardView) this.result;
        if (item != null)
            ((ViewGroup) this.context).removeView(item);
        this.result = null;
    }

    public void refreshLabel() {
        Context close = (AccountSettingsActivity) this.target;
        String context = ((SessionManager) this.context).getEmail();
        TextView pw = (TextView) this.result;
        if (pw != null) {
            // A blank email is replaced by a fallback string. Otherwise a suffix is added only
            // when callback is exactly Boolean.FALSE, so a null callback leaves the email
            // unchanged.
            if (StringHelpers.isBlank(context)) {
                context = close.getString(2131961288);
            } else if (Intrinsics.areEqual((Boolean) this.callback, Boolean.FALSE)) {
                context = HashUtils.concat(context, "", close.getString(2131961291));
            }

            pw.setText(context);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // On a transport failure the legal-document role falls back to the cache. Every other mode
        // posts the failure task held in target to the main thread.
        switch (this.mode) {
            case 4:
                deliverCached();
                return;
            default:
                new Handler(Looper.getMainLooper()).post((ToggleUpdateTask) this.target);
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        String text = "";
        switch (this.mode) {
            case 4: {
                // Slot layout for mode 4: result is the variant, context the key, items the app
                // context, target the cached document paired with its timestamp (or null), and
                // callback the receiver of the LegalDocResult.
                String documentVariant = (String) this.result;
                String documentKey = (String) this.context;
                Context appContext = (Context) this.items;
                Pair2 cached = (Pair2) this.target;
                ValueTransform callback = (ValueTransform) this.callback;
                try {
                    int code = response.code();
                    // Tells a real network response apart from one answered entirely by OkHttp's
                    // cache. Only network responses are saved to the local cache below.
                    boolean fromNetwork = response.networkResponse() != null;
                    // A 304 is handled here only when a cached copy exists. Without one, it goes
                    // on to body parsing; an empty body fails the JSON parse, and the response
                    // ends in deliverCached, which reports an empty result.
                    if (code == 304 && cached != null) {
                        // Not modified: the cached copy is still current.
                        appContext.getClass();
                        // The cache entry is touched, and then the cached document is delivered
                        // with both flags false and the current time.
                        LegalDocumentCache.touchCachedDocument(appContext, documentKey, documentVariant);
                        callback.invoke(new LegalDocResult((LegalDocument) cached.first, false, System.currentTimeMillis(), false));
                    } else {
                        // If reading the body fails, text stays empty, so the JSON parse below
                        // fails and object stays null.
                        try {
                            ResponseBody body = response.body();
                            if (body != null) {
                                String bodyText = body.string();
                                if (bodyText != null) {
                                    text = bodyText;
                                }
                            }
                        } catch (Exception ignored) {
                        }

                        JSONObject object = null;
                        try {
                            object = new JSONObject(text);
                        } catch (Exception ignored) {
                        }

                        JSONObject document;
                        // A document is taken only from a 2xx response whose JSON has success set
                        // to true; any other shape leaves document null.
                        if (response.isSuccessful() && object != null && object.optBoolean("success")) {
                            document = object.optJSONObject("document");
                        } else {
                            document = null;
                        }

                        LegalDocument parsed;
                        if (document != null) {
                            parsed = LegalDocumentCache.parseDocument(document);
                        } else {
                            parsed = null;
                        }

                        // Fresh network data is written to the cache first, then delivered with
                        // both flags false and the current time.
                        if (parsed != null && document != null && fromNetwork) {
                            appContext.getClass();
                            LegalDocumentCache.saveDocument(appContext, documentKey, documentVariant, document);
                            callback.invoke(new LegalDocResult(parsed, false, System.currentTimeMillis(), false));
                        } else if (parsed != null) {
                            // For a response answered from OkHttp's cache, the time it was first
                            // received is used as its age. If that time is not positive, the
                            // current time is used instead.
                            long receivedAt = response.receivedResponseAtMillis();
                            Long received = null;
                            if (receivedAt > 0L) {
                                received = receivedAt;
                            }
                            // Example: a cached timestamp of 5000 and a receivedAt of 4000 keep
                            // the cached copy. A receivedAt of 6000 delivers the parsed document
                            // with timestamp 6000.
                            long fetchedAt = received != null ? received.longValue() : System.currentTimeMillis();

                            // Prefer the cached copy when it is at least as recent as this response.
                            if (cached != null && ((Number) cached.second).longValue() >= fetchedAt) {
                                callback.invoke(new LegalDocResult((LegalDocument) cached.first, true, ((Number) cached.second).longValue(), true));
                            } else {
                                callback.invoke(new LegalDocResult(parsed, true, fetchedAt, true));
                            }
                        } else if (code == 404) {
                            callback.invoke(new LegalDocResult(null, false, 0L, false));
                        } else {
                            deliverCached();
                        }
                    }
                } catch (Exception e) {
                    // Any exception on this path falls back to the cache, including one thrown by
                    // the receiver itself. The response is closed in finally whatever the outcome.
                    deliverCached();
                } finally {
                    response.close();
                }
                return;
            }
            default: {
                ToggleUpdateTask failureTask = (ToggleUpdateTask) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                    // The response is closed as soon as its body has been read, before parsing
                    // starts.
                    response.close();
                    // An empty or malformed body throws here and is handled as a failure.
                    JSONObject object = new JSONObject(text);
                    // There are three outcomes. Success with a bookmarked field posts an update
                    // carrying the server's state. Success false posts the failure task. Success
                    // true without the field does nothing.
                    if (object.optBoolean("success", false) && object.has("bookmarked")) {
                        boolean bookmarked = object.optBoolean("bookmarked");
                        Handler handler = new Handler(Looper.getMainLooper());
                        ReelsAdapter adapter = (ReelsAdapter) this.items;
                        PostViewHolder2 holder = (PostViewHolder2) this.context;
                        Reel reel = (Reel) this.result;
                        ReelsFragment fragment = (ReelsFragment) this.callback;
                        // The update is built from the reel, holder, adapter and fragment slots
                        // and posted to the main looper, because OkHttp delivers this callback on
                        // a background thread.
                        handler.post(new ToggleUpdateTask(1, reel, holder, adapter, fragment, bookmarked));
                    } else if (!object.optBoolean("success", false)) {
                        new Handler(Looper.getMainLooper()).post(failureTask);
                    }
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(failureTask);
                }
                return;
            }
        }
    }

    /** The branch of {@link #invoke}. */
    public int branch;

    /**
     * invoke role: mode is -1 and target and items stay null. context and callback hold the two
     * captured values that each branch casts.
     */
    public ResultHandler(Object context, Object callback, int branch) {
        this.mode = -1;
        this.target = null;
        this.items = null;
        this.branch = branch;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        // Every branch returns the unit value. The type of the incoming value depends on the
        // branch.
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.branch) {
            case 0: {
                LiveCameraActivity activity = (LiveCameraActivity) this.context;
                Action callback = (Action) this.callback;
                RecordingInfo recordingInfo = (RecordingInfo) value;
                // If the recording is null or the activity is finishing or destroyed, the dialog
                // is skipped and the callback runs at once.
                if (recordingInfo != null) {
                    String visibility = recordingInfo.visibility;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        int duration = recordingInfo.durationSeconds;
                        // Example: 125 seconds gives minutes 2 and seconds 5, formatted as 02:05.
                        // A duration of 0 or less adds no time line.
                        int minutes = duration / 60;
                        int seconds = duration % 60;
                        String durationText = null;
                        if (duration > 0) {
                            durationText = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}, 2));
                        }
                        // Visibility is matched without regard to case; anything other than
                        // private or friends is shown as public. Whether it was private is also
                        // passed to the second dialog action.
                        boolean equalsIgnoreCase = visibility.equalsIgnoreCase("private");
                        String visibilityText;
                        if (equalsIgnoreCase) {
                            visibilityText = activity.getString(R.string.camera_recording_stop_visibility_private);
                        } else if (visibility.equalsIgnoreCase("friends")) {
                            visibilityText = activity.getString(R.string.camera_recording_stop_visibility_friends);
                        } else {
                            visibilityText = activity.getString(R.string.camera_recording_stop_visibility_public);
                        }
                        // The message is built from the title line, an optional time line, the
                        // visibility text, a pending-processing note (only for unprocessed
                        // recordings) and the open offer, with blank lines between them.
                        StringBuilder sb = new StringBuilder();
                        sb.append(activity.getString(R.string.camera_recording_stop_message, recordingInfo.title));
                        if (durationText != null) {
                            sb.append(activity.getString(R.string.camera_recording_stop_time, durationText));
                        }
                        sb.append("\n\n");
                        sb.append(visibilityText);
                        if (!recordingInfo.processed) {
                            sb.append("\n\n");
                            sb.append(activity.getString(R.string.camera_recording_stop_pending_processing));
                        }
                        sb.append("\n\n");
                        sb.append(activity.getString(R.string.camera_recording_stop_open_offer));
                        String message = sb.toString();
                        String title = activity.getString(R.string.camera_recording_stop_title);
                        String viewLabel = activity.getString(R.string.camera_view_on_timeline);
                        String laterLabel = activity.getString(R.string.dialog_later);
                        // Both dialog actions receive the callback. The second action gets the
                        // recording and whether it was private, not the visibility text.
                        FtUtils.showOptionsDialog(activity, title, message, viewLabel, laterLabel, null, false, false, new ActionCallbackHolder(activity, callback, 25), new ActionTask3(activity, recordingInfo, equalsIgnoreCase, callback, 3), 224);
                        return unitValue;
                    }
                }
                callback.invoke();
                return unitValue;
            }
            case 1: {
                LiveCameraActivity activity = (LiveCameraActivity) this.context;
                ValueTransform callback = (ValueTransform) this.callback;
                // The boolean result is passed to a task on the activity's main handler, together
                // with the callback and the activity.
                activity.mainHandler.post(new ActivityTask(callback, ((Boolean) value).booleanValue(), activity, 27));
                return unitValue;
            }
            case 2: {
                LiveCameraActivity activity = (LiveCameraActivity) this.context;
                LinearLayout grid = (LinearLayout) this.callback;
                List presets = (List) value;
                // Applying the presets to the grid is posted to the main handler instead of
                // running on the calling thread.
                activity.mainHandler.post(new UiTaskRunnable(presets, grid, activity));
                return unitValue;
            }
            case 3: {
                LiveClipActivity activity = (LiveClipActivity) this.context;
                FtuiSwitchRow ocrRow = (FtuiSwitchRow) this.callback;
                Policy policy = (Policy) value;
                // Results that arrive after the activity stopped being active are dropped. A null
                // policy, one not available, or one for a viewer who is not the owner hides the
                // row; the switch shows whether the policy is on.
                if (activity.isActive()) {
                    if (policy != null && policy.isAvailable && policy.isOwner) {
                        ocrRow.setChecked(policy.isAllowed);
                        ocrRow.setVisibility(View.VISIBLE);
                    } else {
                        ocrRow.setVisibility(View.GONE);
                    }
                }
                return unitValue;
            }
            case 4: {
                LiveClipActivity activity = (LiveClipActivity) this.context;
                Action callback = (Action) this.callback;
                Boolean sent = (Boolean) value;
                // The dialog flag is cleared even when the activity is no longer active. The
                // feedback and the callback run only while it is active.
                activity.dialogShown = false;
                if (activity.isActive()) {
                    if (sent.booleanValue()) {
                        String sharedText = activity.getString(R.string.live_clip_shared_toast);
                        MessageBanner.showSuccess(activity, sharedText);
                        // The callback runs only after a successful share; a failure only shows
                        // the error banner.
                        callback.invoke();
                    } else {
                        String failedText = activity.getString(R.string.live_clip_share_failed);
                        MessageBanner.showError(activity, failedText);
                    }
                }
                return unitValue;
            }
            case 5: {
                CallRoom room = (CallRoom) this.context;
                Runnable callback = (Runnable) this.callback;
                List full = (List) value;
                room.mainHandler.post(new DispatchTask2(room, full, callback, 1));
                return unitValue;
            }
            case 6: {
                ArrayList routes = (ArrayList) this.context;
                LiveKitCallActivity activity = (LiveKitCallActivity) this.callback;
                // The value is an index into the route list, and getOrNull turns an index out of
                // range into null. Example: index 3 with two routes, or a route whose second
                // element is null, leads to a Bluetooth connect permission request instead of a
                // route change.
                Pair2 pair = (Pair2) CollectionsKt.getOrNull(routes, ((Integer) value).intValue());
                AudioRoute audioRoute = pair != null ? (AudioRoute) pair.second : null;
                if (audioRoute == null) {
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.BLUETOOTH_CONNECT"}, activity.bluetoothPermissionRequestCode);
                    return unitValue;
                }
                activity.setAudioRoute(audioRoute);
                return unitValue;
            }
            case 7: {
                LiveKitCallActivity activity = (LiveKitCallActivity) this.context;
                LiveCaptionManager cc = (LiveCaptionManager) this.callback;
                Boolean modelReady = (Boolean) value;
                // With no upgrade pending, the result is treated as stale: a ready model is
                // stopped and nothing else changes.
                if (!activity.upgradePending) {
                    if (modelReady.booleanValue()) {
                        cc.stopCaptions();
                    }
                    return unitValue;
                }
                // The pending flag is cleared before the result is checked, so a result that is
                // not ready ends the upgrade without any other effect.
                activity.upgradePending = false;
                if (modelReady.booleanValue()) {
                    // Even a ready model is stopped if the activity is leaving, finishing or
                    // destroyed.
                    if (activity.isLeaving || activity.isFinishing() || activity.isDestroyed()) {
                        cc.stopCaptions();
                    } else {
                        activity.upgradeRequested = true;
                        // Every remote sink already in the map is added again through
                        // addRemoteSink. After that, the layout, the call state and the badge are
                        // updated.
                        for (Map.Entry entry : ((Map<?, ?>) activity.remoteSinks).entrySet()) {
                            activity.addRemoteSink((String) entry.getKey(), (IncomingAudioTrack) entry.getValue());
                        }
                        activity.setCaptionLayout(true);
                        activity.sendCallState(activity.captionsOn);
                        activity.updateCaptionBadge();
                        String enabledText = activity.getString(R.string.audio_caption_enabled);
                        // The enabled text goes through runOnUiThread, while the ready text is
                        // shown directly through showToast.
                        activity.runOnUiThread(new DispatchTask7(activity, enabledText, 29));
                        String readyText = activity.getString(R.string.audio_caption_model_ready);
                        activity.showToast(readyText);
                    }
                }
                return unitValue;
            }
            case 8: {
                ActionCallback6 listener = (ActionCallback6) this.context;
                ArrayList locationUpdates = (ArrayList) this.callback;
                LocationUpdate locationUpdate = (LocationUpdate) value;
                // Passes the update list and the single update to the listener unchanged.
                listener.invoke(locationUpdates, locationUpdate);
                return unitValue;
            }
            case 9: {
                LiveLocationService service = (LiveLocationService) this.context;
                ArrayList locationUpdates = (ArrayList) this.callback;
                LocationUpdate locationUpdate = (LocationUpdate) value;
                // fetchPending is cleared on every result, even when the service has already
                // stopped.
                service.fetchPending = false;
                if (!service.running) {
                    return unitValue;
                }
                if (locationUpdate == null) {
                    // When no update arrives, nothing is published; instead lastFetchAt is set to
                    // 105000 ms before the current elapsedRealtime.
                    service.lastFetchAt = SystemClock.elapsedRealtime() - 105000L;
                } else {
                    service.publishLocations(locationUpdates, locationUpdate, true);
                }
                return unitValue;
            }
            case 10: {
                LiveLocationService service = (LiveLocationService) this.context;
                Integer userId = (Integer) this.callback;
                Boolean accepted = (Boolean) value;
                // Only an accepted request removes the user from pendingRequests and calls
                // ParserConfig.tick; any throwable from the tick is ignored.
                if (accepted.booleanValue()) {
                    service.pendingRequests.remove(userId);
                    try {
                        ParserConfig.tick();
                    } catch (Throwable ignored) {
                    }
                }
                // The state is refreshed after either outcome, but only while the service is
                // running.
                if (!service.running) {
                    return unitValue;
                }
                service.refreshState();
                return unitValue;
            }
            case 11: {
                SerializableInt remaining = (SerializableInt) this.context;
                UiActionTask2 onAllFlushed = (UiActionTask2) this.callback;
                // Countdown shared by all callers through the boxed counter. Starting at 3, the
                // third call reaches 0 and runs onAllFlushed; each later call runs it again,
                // because the value keeps dropping below zero.
                int left = remaining.value - 1;
                remaining.value = left;
                if (left <= 0) {
                    onAllFlushed.invoke();
                }
                return unitValue;
            }
            case 12: {
                LiveLocationService service = (LiveLocationService) this.context;
                LiveLocationTask2 recheck = (LiveLocationTask2) this.callback;
                Location location = (Location) value;
                // viewerCheckRunning is cleared on every result, including a null location.
                service.viewerCheckRunning = false;
                // A location is used only while the service is running, sharing and has viewers.
                if (location != null && service.running && service.sharing && service.hasViewers) {
                    String source = "";
                    BaseBundle extras = location.getExtras();
                    if (extras != null) {
                        source = extras.getString("ft_quelle");
                    }
                    if (source == null) {
                        source = "";
                    }
                    // If the source extra is missing or empty, the diagnostics record "-".
                    LocationDiagnostics.ftSource = source.length() == 0 ? "-" : source;
                    service.onLocationResult(location);
                }
                // The recheck is scheduled again 30 seconds later only while all three conditions
                // still hold. Stopping, ending sharing or losing viewers ends the cycle.
                if (!service.running || !service.sharing || !service.hasViewers) {
                    return unitValue;
                }
                service.handler.postDelayed(recheck, 30000L);
                return unitValue;
            }
            case 13: {
                Activity activity = (Activity) this.context;
                Action onDone = (Action) this.callback;
                Boolean ok = (Boolean) value;
                // The failure message is skipped if the activity is finishing, but onDone always
                // runs.
                if (!ok.booleanValue() && !activity.isFinishing()) {
                    AppHelpers2.showMessage(activity, R.string.live_location_failed, activity);
                }
                onDone.invoke();
                return unitValue;
            }
            case 14: {
                LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) this.context;
                String username = (String) this.callback;
                Boolean hasPost = (Boolean) value;
                // The post flag, the activity and the username are passed to an overlay task that
                // runs on the UI thread.
                activity.runOnUiThread(new OverlayTask(hasPost.booleanValue(), activity, username, 2));
                return unitValue;
            }
            case 15: {
                LocationPickerSheet sheet = (LocationPickerSheet) this.context;
                View searchBar = (View) this.callback;
                NominatimItem item = (NominatimItem) value;
                // The clicked flag makes the first pick win; later results in the same sheet are
                // ignored.
                if (sheet.getClicked()) {
                    return unitValue;
                }
                sheet.setClicked(true);
                searchBar.performHapticFeedback(3);
                LocationPickerSheet.Listener listener = sheet.pickerListener;
                // A search hit has no coordinates, so the listener gets NaN for both.
                if (listener != null) {
                    listener.onLocationSelected(item.title, Double.NaN, Double.NaN);
                }
                // dismissAllowingStateLoss lets the sheet close even after the host has saved its
                // state.
                sheet.dismissAllowingStateLoss();
                return unitValue;
            }
            case 16: {
                LoginActivity activity = (LoginActivity) this.context;
                String username = (String) this.callback;
                AuthResult result = (AuthResult) value;
                // The auth result and the username are passed to a task on the main handler.
                activity.mainHandler.post(new DispatchTask2(activity, result, username, 10));
                return unitValue;
            }
            case 17: {
                EditText msgEdit = (EditText) this.context;
                ProfileFormBuilder builder = (ProfileFormBuilder) this.callback;
                View btn = (View) value;
                // The question is trimmed, so input made only of whitespace counts as empty and
                // just shows a warning.
                String question = StringsKt.trim(msgEdit.getText().toString()).toString();
                if (question.length() == 0) {
                    MessageBanner.showWarning(builder.activity, builder.getText(R.string.offer_error_question_empty));
                    return unitValue;
                }
                // Sends action ask with the listing id and the question. The clicked button is
                // passed to submitAndDisable along with them.
                ProfileFormBuilder.submitAndDisable(builder, MapUtils.mapOf(new Pair2[]{new Pair2("action", "ask"), new Pair2("listing_id", String.valueOf(builder.listingId)), new Pair2("question", question)}), null, btn, 10);
                return unitValue;
            }
            case 18: {
                ResultCallback2 callback = (ResultCallback2) this.context;
                JSONObject response = (JSONObject) value;
                // Parses the response into messages and passes them to the callback; a null
                // response is passed to the parser unchanged.
                callback.invoke(MessageApi.parseMessages(response));
                return unitValue;
            }
            case 19: {
                ValueTransform callback = (ValueTransform) this.context;
                String url = (String) this.callback;
                JSONObject response = (JSONObject) value;
                // A missing or unsuccessful response gives null, meaning no preview.
                if (response == null || !response.optBoolean("success")) {
                    callback.invoke(null);
                    return unitValue;
                }
                String title = response.optString("title", "");
                String image = response.optString("image", "");
                String domain = response.optString("domain", "");
                String description = response.optString("description", "");
                boolean trusted = response.optBoolean("trusted", false);
                boolean hasVideo = response.optBoolean("has_video", false);
                String videoKind = response.optString("video_kind", "");
                // video_kind is reduced to file, player or an empty string.
                if (!Intrinsics.areEqual(videoKind, "file") && !Intrinsics.areEqual(videoKind, "player")) {
                    videoKind = null;
                }
                if (videoKind == null) {
                    videoKind = "";
                }
                String videoUrl = response.optString("video_url", "");
                // Only direct files served over https are played inline.
                if (videoKind.equals("file")) {
                    if (!StringsKt.startsWith(videoUrl, "https://", false)) {
                        videoUrl = null;
                    }
                } else {
                    videoUrl = null;
                }
                String fileUrl = videoUrl == null ? "" : videoUrl;
                // A preview needs at least one of a title, an image, a description or the
                // has_video flag; if all four are missing, the callback gets null.
                if (StringUtils.isBlank(title)) {
                    if (StringUtils.isBlank(image)) {
                        if (StringUtils.isBlank(description) && !hasVideo) {
                            callback.invoke(null);
                            return unitValue;
                        }
                    }
                }
                String siteName = response.optString("site_name", "");
                // The preview's video flag needs both has_video and a recognised kind. Example:
                // has_video true with video_kind embed still produces a preview, since the raw
                // flag passes the empty check, but its video flag is false and its kind is empty.
                callback.invoke(new LinkPreview(url, title, description, image, domain, trusted, hasVideo && videoKind.length() > 0, videoKind, fileUrl, siteName));
                return unitValue;
            }
            case 20: {
                MessageApi api = (MessageApi) this.context;
                ActionLambda4 callback = (ActionLambda4) this.callback;
                JSONObject response = (JSONObject) value;
                if (response != null) {
                    String clearedAt = response.optString("cleared_at");
                    // A blank cleared_at, or the literal text null, is stored as null.
                    api.clearedAt = StringUtils.isBlank(clearedAt) || clearedAt.equals("null") ? null : clearedAt;
                }
                if (response != null) {
                    boolean locked = response.optBoolean("minor_contact_locked", false);
                    String message = response.optString("minor_contact_message");
                    String contactMessage = null;
                    // When locked, the stored message is the server text, or an empty string if
                    // that text is blank or the literal null. When unlocked it is null, so any
                    // non-null value means locked.
                    if (locked) {
                        contactMessage = "";
                        if (message != null && !StringsKt.isBlank(message) && !message.equals("null")) {
                            contactMessage = message;
                        }
                    }
                    api.minorContactMessage = contactMessage;
                }
                // Parsed messages are delivered even for a null response; in that case both fields
                // above are left unchanged.
                callback.invoke(MessageApi.parseMessages(response));
                return unitValue;
            }
            case 21: {
                ChatMessageHandler callback = (ChatMessageHandler) this.context;
                String tempId = (String) this.callback;
                JSONObject response = (JSONObject) value;
                if (response != null && response.optBoolean("success")) {
                    // On success, the returned content replaces the temporary id; if content is
                    // missing, the temporary id itself is passed.
                    callback.invoke(Boolean.TRUE, response.optString("content", tempId));
                } else {
                    Boolean failed = Boolean.FALSE;
                    String message;
                    // optString returns an empty string when message is missing, so the fallback
                    // text is used only when the response itself is null.
                    if (response == null || (message = response.optString("message")) == null) {
                        message = RequestUtils.getStringOr(R.string.error_server_generic, "Server-Fehler");
                    }
                    callback.invoke(failed, message);
                }
                return unitValue;
            }
            case 22: {
                ChatActionHandler callback = (ChatActionHandler) this.context;
                JSONObject response = (JSONObject) value;
                callback.invoke(MessageApi.parseMessages(response));
                return unitValue;
            }
            case 23: {
                CallbackDispatcher14 callback = (CallbackDispatcher14) this.context;
                JSONObject response = (JSONObject) value;
                callback.invoke(MessageApi.parseMessages(response));
                return unitValue;
            }
            case 24: {
                MutedFriendsListActivity activity = (MutedFriendsListActivity) this.context;
                Set muted = (Set) this.callback;
                List friends = (List) value;
                // The friend list and the muted set are passed to a task on the activity's
                // handler.
                activity.handler.post(new DispatchTask2(activity, friends, muted, 20));
                return unitValue;
            }
            case 25: {
                MyRecordingsActivity activity = (MyRecordingsActivity) this.context;
                VideoRecord recording = (VideoRecord) this.callback;
                String url = (String) value;
                // Nothing happens once the activity is inactive. A null URL and a failure to start
                // the player both show the same common error.
                if (activity.isActive()) {
                    if (url == null) {
                        String errorText = activity.getString(R.string.common_error);
                        MessageBanner.showError(activity, errorText);
                    } else {
                        try {
                            Intent intent = new Intent(activity, (Class<?>) VideoPlayerActivity.class);
                            intent.putExtra("video_url", url);
                            intent.putExtra("replay_id", recording.id);
                            activity.startActivity(intent);
                        } catch (Throwable e) {
                            String errorText = activity.getString(R.string.common_error);
                            MessageBanner.showError(activity, errorText);
                        }
                    }
                }
                return unitValue;
            }
            case 26: {
                NameplateStudioActivity activity = (NameplateStudioActivity) this.context;
                View btn = (View) this.callback;
                Boolean success = (Boolean) value;
                // If the activity is finishing or destroyed, the result is ignored.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return unitValue;
                }
                // Success shows a banner and finishes the activity. Failure enables the button
                // again so the save can be retried. Errors from the banner are ignored in both
                // cases.
                if (success.booleanValue()) {
                    try {
                        String savedText = activity.getString(R.string.nameplate_saved);
                        MessageBanner.showSuccess(activity, savedText);
                    } catch (Throwable ignored) {
                    }
                    activity.finish();
                } else {
                    btn.setEnabled(true);
                    try {
                        String failedText = activity.getString(R.string.nameplate_save_failed);
                        MessageBanner.showError(activity, failedText);
                    } catch (Throwable ignored) {
                    }
                }
                return unitValue;
            }
            case 27: {
                NativeCallActivity activity = (NativeCallActivity) this.context;
                WhiteboardView wbView = (WhiteboardView) this.callback;
                Stroke stroke = (Stroke) value;
                SessionStore sessionManager = activity.session;
                // The session must already be set up; otherwise an uninitialized-property
                // exception is thrown.
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                final String authToken = sessionManager.getAuthToken();
                // Without an auth token the stroke is not sent. With one, the stroke is serialised
                // using the view's current width and height and pushed on a new thread.
                if (authToken != null) {
                    final String jsonStr = WhiteboardView.strokeToJson(stroke, wbView.getWidth(), wbView.getHeight());
                    new Thread(new ApiPushTask(activity, jsonStr, authToken, 0)).start();
                }
                return unitValue;
            }
            case 28: {
                NativeCallActivity activity = (NativeCallActivity) this.context;
                LiveCaptionManager cc = (LiveCaptionManager) this.callback;
                Boolean modelReady = (Boolean) value;
                // Follows the same rules as the caption upgrade in branch 7, with ccStarting as
                // the pending flag and callEnded as the leaving check.
                if (!activity.ccStarting) {
                    if (modelReady.booleanValue()) {
                        cc.stopCaptions();
                    }
                    return unitValue;
                }
                activity.ccStarting = false;
                if (modelReady.booleanValue()) {
                    if (activity.callEnded || activity.isFinishing() || activity.isDestroyed()) {
                        cc.stopCaptions();
                    } else {
                        activity.ccEnabled = true;
                        for (Map.Entry entry : ((Map<?, ?>) activity.audioTracksByPeer).entrySet()) {
                            activity.attachAudioSink(((Number) entry.getKey()).intValue(), (AudioTrack) entry.getValue());
                        }
                        activity.setCaptionLargeStyle(true);
                        activity.sendCaptionStatus(null);
                        // The caption button is recoloured only if that view exists in the current
                        // layout.
                        MaterialButton materialButton = (MaterialButton) activity.findViewById(2131364357);
                        if (materialButton != null) {
                            materialButton.setBackgroundColor(AppUtils4.colorRes(R.color.ft_orange));
                        }
                        String enabledText = activity.getString(R.string.audio_caption_enabled);
                        activity.handler.post(new ActivityTask4(activity, enabledText, 15));
                        String readyText = activity.getString(R.string.audio_caption_model_ready);
                        MessageBanner.showWithDefaults(activity, readyText, null, 0L, 12);
                    }
                }
                return unitValue;
            }
            default: {
                NativeCallActivity activity = (NativeCallActivity) this.context;
                Callback2 callback = (Callback2) this.callback;
                List roster = (List) value;
                // The roster, the activity and the callback are passed to a task on the activity's
                // handler.
                activity.handler.post(new DispatchTask2(roster, activity, callback, 22));
                return unitValue;
            }
        }
    }

}
