/*
 * Serves three callbacks, chosen by the constructor used. Kind 0 checks the reason typed for
 * switching on an admin security protection and opens a second dialog asking for the keyword. That
 * dialog's callback is a new kind-1 instance, which validates everything and posts the request.
 * Kind 2 handles the result of one live-location upload: it buffers or flushes points, reports the
 * result, and stops the share on arrival.
 */
package app.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.SystemClock;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminSicherheitActivity;
import me.velrator.friendstime.LiveLocationService;
import app.ui.Checks;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class ActionCallback8 implements ValueTransform {
    /**
     * Selects the branch in invoke; payload, value, extra and context hold different types per
     * kind and are cast back there, so each constructor must match its branch.
     */
    public final int kind;
    public final Object payload;
    public final boolean flag;
    public final Object value;
    public final Serializable extra;
    public final ContextWrapper context;

    /**
     * Kind 1, built by kind 0 with the entered reason as grund; the switch, keyword and flag pass
     * through unchanged.
     */
    public ActionCallback8(Switch2 securitySwitch, boolean flag, String grund, String keyword, AdminSicherheitActivity adminSicherheitActivity) {
        kind = 1;
        payload = securitySwitch;
        this.flag = flag;
        value = grund;
        extra = keyword;
        context = adminSicherheitActivity;
    }

    /**
     * Kind 0: label and keyword fill the confirmation message, and flag is carried on to kind 1.
     */
    public ActionCallback8(AdminSicherheitActivity adminSicherheitActivity, String label, String keyword, Switch2 securitySwitch, boolean flag) {
        kind = 0;
        context = adminSicherheitActivity;
        value = label;
        extra = keyword;
        payload = securitySwitch;
        this.flag = flag;
    }

    /**
     * Kind 2: num is the share id, and pair holds a number first and an EncryptedPosition second,
     * both handed to LocationBacklog.enqueue; biCallback receives every result.
     */
    public ActionCallback8(LiveLocationService liveLocationService, Integer num, Pair2 pair, BiCallback biCallback, boolean flag) {
        kind = 2;
        context = liveLocationService;
        value = num;
        extra = pair;
        payload = biCallback;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        boolean flag = this.flag;
        Object kotlinUnit = UnitValue.INSTANCE;
        Object payload = this.payload;
        Serializable extra = this.extra;
        Object value = this.value;
        ContextWrapper wrapper = this.context;
        switch (kind) {
            case 0: {
                AdminSicherheitActivity activity = (AdminSicherheitActivity) wrapper;
                String label = (String) value;
                String keyword = (String) extra;
                Switch2 securitySwitch = (Switch2) payload;
                String input = (String) arg;
                // The reason must be at least five characters long after trimming: "  abc " (3)
                // shows the error banner and stops, while "Wartung" (7) opens the second dialog.
                if (StringsKt.trim(input).toString().length() >= 5) {
                    String title = activity.getString(2131966571);
                    String message = activity.getString(2131966570, label, keyword);
                    String confirmLabel = activity.getString(2131966573);
                    // The second dialog is prefilled with keyword; its callback carries the
                    // untrimmed input as the reason, so kind 1 trims it again.
                    FileTransferUtils.showInputDialog(activity, title, message, keyword, null, confirmLabel, null, "\u26a0\ufe0f", true, false,
                            false, 32, false, null, new ActionCallback8(securitySwitch, this.flag, input, keyword, activity), 30288);
                } else {
                    Context errorContext = activity;
                    String error = errorContext.getString(2131966487);
                    MessageBanner.showError(errorContext, error);
                }
                return kotlinUnit;
            }
            case 1: {
                Switch2 securitySwitch = (Switch2) payload;
                String reason = (String) value;
                String keyword = (String) extra;
                AdminSicherheitActivity receiver = (AdminSicherheitActivity) wrapper;
                String text = (String) arg;
                Map requestParams;
                // All four must hold: isStrongEnabled for the switch and flag, a trimmed reason of
                // at least five characters, a non-blank keyword, and typed text equal to the
                // keyword once both are trimmed; otherwise requestParams stays null.
                if (IssueUtils.isStrongEnabled(securitySwitch, flag) && StringsKt.trim(reason).toString().length() >= 5 && !StringUtils.isBlank(keyword) && Objects.equals(StringsKt.trim(text).toString(), StringsKt.trim(keyword).toString())) {
                    // The reason is trimmed and cut to its first 300 characters; the confirmation
                    // sent is the trimmed keyword, which equals the trimmed typed text at this
                    // point.
                    requestParams = MapUtils.mapOf(new Pair2[] {
                        new Pair2("action", "schutz_einschalten"),
                        new Pair2("key", securitySwitch.key),
                        new Pair2("grund", StringsKt.take(StringsKt.trim(reason).toString(), 300)),
                        new Pair2("bestaetigung", StringsKt.trim(keyword).toString())
                    });
                } else {
                    requestParams = null;
                }
                if (requestParams == null) {
                    // Every failed condition shows this same banner, formatted with the keyword.
                    String string = receiver.getString(2131966569, keyword);
                    MessageBanner.showError(receiver, string);
                } else {
                    SessionStore s = receiver.session;
                    // Reading session before it is set throws
                    // UninitializedPropertyAccessException; the throw null after it is never
                    // reached.
                    if (s == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String token = s.getAuthToken();
                    // Without an auth token nothing is sent and no banner appears.
                    if (token == null) return kotlinUnit;
                    ApiRequests.postRequest(receiver, token, "/ajax/api_admin_sicherheit.php", requestParams, new AdminSecurityCallback(receiver, 0));
                }
                return kotlinUnit;
            }
            default: {
                LiveLocationService liveLocationService = (LiveLocationService) wrapper;
                Integer num = (Integer) value;
                Pair2 pair = (Pair2) extra;
                BiCallback biCallback = (BiCallback) payload;
                LocationUpdate update = (LocationUpdate) arg;
                ConcurrentHashMap lShares = LiveLocationService.liveShares;
                try {
                    if (update == null) {
                        // No network: buffer the point for later upload.
                        if (liveLocationService.serviceActive && lShares.containsKey(num)) {
                            Context appContext = liveLocationService.getApplicationContext();
                            // A point is buffered only while the service is active and the share
                            // is still in liveShares; otherwise it is dropped.
                            if (LocationBacklog.enqueue(appContext, num, ((Number) pair.first).longValue(), (EncryptedPosition) pair.second, SystemClock.elapsedRealtime(), false)) {
                                Context appContext2 = liveLocationService.getApplicationContext();
                                // Logs once per offline stretch: only when this enqueue succeeded
                                // and left exactly one point in the backlog.
                                if (LocationBacklog.sizeOf(num.intValue(), appContext2) == 1) {
                                    liveLocationService.logMessage("Kein Netz: Punkte werden gepuffert (Freigabe " + num + ")");
                                }
                            }
                        }
                    } else if (!update.failed && !update.stopped && lShares.containsKey(num)) {
                        // After an upload that neither failed nor was stopped, for a share still
                        // in liveShares, pushOfflineQueue runs for that share.
                        liveLocationService.pushOfflineQueue(num);
                    }
                } catch (Throwable ignored) {
                }
                // Runs even if the buffering or flushing above threw, since those errors are
                // swallowed; it receives the share id, checked non-null, and the update, which may
                // be null.
                biCallback.invoke(Checks.nonNull(num), update);
                // With flag set and the service active, the arrival zone is dropped, the arrival
                // announced, and only then the share stopped with reason "arrived".
                if (flag && liveLocationService.serviceActive) {
                    LiveLocationService.arrivalZones.remove(num);
                    liveLocationService.notifyArrival();
                    Context appContext = liveLocationService.getApplicationContext();
                    LiveLocationManager.stopShare(num, appContext, new ResultMapper(28), "arrived");
                }
                return kotlinUnit;
            }
        }
    }
}
