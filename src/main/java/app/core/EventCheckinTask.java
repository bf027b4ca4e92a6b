/*
 * Runnable that applies a server result to the event check-in screen on the main thread. Mode 0
 * handles the reply to a check-in action: it shows a banner and reloads the status on success.
 * Every other mode handles a status reply and redraws the content box. For an organiser it shows a
 * QR code and schedules refreshTask. For anyone else it shows a checked-in view and cancels
 * refreshTask. Results that arrive after the activity is finishing or destroyed are dropped, and
 * result types other than FailureResult and JsonOkResult go to throwUnsupportedOperation.
 */
package app.core;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import kotlin.text.StringsKt;
import me.velrator.friendstime.EventCheckinActivity;
import me.velrator.friendstime.R;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class EventCheckinTask implements Runnable {

    public final int mode;

    public final EventCheckinActivity activity;

    public final FeedBaseEntity result;

    public EventCheckinTask(EventCheckinActivity eventCheckinActivity, FeedBaseEntity ftResult, int i) {
        this.mode = i;
        this.activity = eventCheckinActivity;
        this.result = ftResult;
    }

    @Override
    public final void run() {
        int i = this.mode;
        FeedBaseEntity ftResult = this.result;
        EventCheckinActivity checkinActivity = this.activity;
        switch (i) {
            case 0:
                // Cleared before the lifecycle check, so the pending flag is released even when
                // the result itself is dropped.
                checkinActivity.refreshPending = false;
                if (!checkinActivity.isFinishing() && !checkinActivity.isDestroyed()) {
                    if (ftResult instanceof FailureResult) {
                        String message = ((FailureResult) ftResult).message;
                        // A failure without a server message falls back to the generic
                        // event_checkin_err text.
                        if (message == null) {
                            message = checkinActivity.getString(R.string.event_checkin_err);
                        }
                        MessageBanner.showError(checkinActivity, message);
                        return;
                    }
                    if (!(ftResult instanceof JsonOkResult)) {
                        MultiTypeHandler.throwUnsupportedOperation();
                        return;
                    }
                    JSONObject optJSONObject = ((JsonOkResult) ftResult).json;
                    // Counts as success when either "success" or the second flag is true. A
                    // missing key reads as false.
                    if (optJSONObject.optBoolean("success", false) || optJSONObject.optBoolean("", false)) {
                        // The "already" flag selects the already-checked-in text instead of the ok
                        // text. The status is then reloaded so the screen reflects the new state.
                        MessageBanner.showSuccess(checkinActivity, checkinActivity.getString(optJSONObject.optBoolean("already") ? R.string.event_checkin_already : R.string.event_checkin_ok));
                        checkinActivity.loadStatus();
                        return;
                    }
                    // Error text is taken from "message", then from "error", and then from the
                    // fixed German sentence when both are blank.
                    String optString = optJSONObject.optString("message", "");
                    if (StringUtils.isBlank(optString)) {
                        optString = optJSONObject.optString("error", "");
                    }
                    MessageBanner.showError(checkinActivity, StringUtils.isBlank(optString) ? "Der Server hat die Aktion abgelehnt." : optString);
                    return;
                }
                return;
            default:
                int i2 = EventCheckinActivity.$stable;
                if (checkinActivity.isFinishing() || checkinActivity.isDestroyed()) {
                    return;
                }
                if (ftResult instanceof FailureResult) {
                    // On the status path a failure is drawn into the content box rather than shown
                    // as a banner.
                    checkinActivity.renderContent(new ResultHandler2(checkinActivity, ftResult, 16));
                    return;
                }
                if (!(ftResult instanceof JsonOkResult)) {
                    MultiTypeHandler.throwUnsupportedOperation();
                    return;
                }
                JSONObject optJSONObject2 = ((JsonOkResult) ftResult).json;
                if (optJSONObject2.optBoolean("success", false) || optJSONObject2.optBoolean("", false)) {
                    // can_manage selects the organiser view, which shows a QR code for the
                    // returned url.
                    if (optJSONObject2.optBoolean("can_manage")) {
                        String optString2 = optJSONObject2.optString("url");
                        optString2.getClass();
                        // optInt returns 0 for a missing ttl or count.
                        int optInt = optJSONObject2.optInt("ttl");
                        int optInt2 = optJSONObject2.optInt("count");
                        // Any refresh that is still pending is removed before a new one can be
                        // scheduled, so repeated status results do not stack refresh callbacks.
                        DispatchTask4 refreshTask = checkinActivity.refreshTask;
                        if (refreshTask != null) {
                            checkinActivity.mainHandler.removeCallbacks(refreshTask);
                        }
                        RegexPattern regexPattern = IbanUtils.EVENT_CHECKIN_PATTERN;
                        // The url is drawn only when its trimmed form matches
                        // EVENT_CHECKIN_PATTERN. Any other url replaces the content with the error
                        // text.
                        if (IbanUtils.EVENT_CHECKIN_PATTERN.matches(StringsKt.trim(optString2).toString())) {
                            Bitmap bitmap = null;
                            try {
                                // If QR encoding fails, the bitmap stays null, and the content is
                                // still rendered with that null bitmap and the count.
                                bitmap = ResultKt.renderQrBitmap(QrEncoder.encode(optString2), 760);
                            } catch (Exception e) {
                            }
                            checkinActivity.renderContent(new CallbackTask(checkinActivity, bitmap, optInt2, 10));
                            // The ttl is clamped to 5..30 seconds and converted to milliseconds.
                            // For example, a missing ttl (0) gives 5000, a ttl of 12 gives 12000,
                            // and a ttl of 90 gives 30000.
                            long delay = Math.min(Math.max(optInt, 5), 30) * 1000L;
                            // The new task is stored in refreshTask so that the next status result
                            // can cancel it.
                            checkinActivity.mainHandler.postDelayed(checkinActivity.refreshTask = new DispatchTask4(22, checkinActivity), delay);
                            return;
                        }
                        // contentBox must be initialised before this runs; a null value throws an
                        // UninitializedPropertyAccessException named "box".
                        ViewGroup viewGroup = checkinActivity.contentBox;
                        if (viewGroup != null) {
                            viewGroup.removeAllViews();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("box");
                            throw null;
                        }
                        ViewGroup viewGroup2 = checkinActivity.contentBox;
                        if (viewGroup2 != null) {
                            int i3 = EventCheckinActivity.$stable;
                            String string = checkinActivity.getString(R.string.event_checkin_err);
                            string.getClass();
                            viewGroup2.addView(EventCheckinActivity.createInfoView(checkinActivity, string, 15.0f, ContextCompat.getColor(checkinActivity, R.color.ft_text_dim), 24));
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("box");
                        throw null;
                    }
                    // Non-organiser view: it depends only on checked_in. The refresh is cancelled
                    // because there is no QR code to renew.
                    boolean optBoolean = optJSONObject2.optBoolean("checked_in");
                    DispatchTask4 refreshTask2 = checkinActivity.refreshTask;
                    if (refreshTask2 != null) {
                        checkinActivity.mainHandler.removeCallbacks(refreshTask2);
                    }
                    checkinActivity.renderContent(new ActionCallback7(2, checkinActivity, optBoolean));
                    return;
                }
                // When neither success flag is set, the whole JSON object is passed to
                // ResultHandler2 for rendering.
                checkinActivity.renderContent(new ResultHandler2(checkinActivity, optJSONObject2));
                return;
        }
    }
}
