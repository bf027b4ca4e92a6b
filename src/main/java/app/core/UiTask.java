package app.core;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.widget.TextView;

import androidx.media3.common.util.WakeLockManager;
import androidx.media3.common.util.WifiLockManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminExpertQueueActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.RoomVoiceActivity;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * Main-thread callback that branches on kind. Target, payload and both flags carry a different
 * meaning and type in each branch, so a mismatched kind fails on the casts.
 */
public final class UiTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flagA;
    public final boolean flagB;
    public final Object payload;

    /**
     * Fixed to kind 8: flagA is join success, flagB the host flag, payload the error text.
     */
    public UiTask(boolean flagA, NativeCallActivity target, boolean flagB, String payload) {
        kind = 8;
        this.flagA = flagA;
        this.target = target;
        this.flagB = flagB;
        this.payload = payload;
    }

    /**
     * The order differs from the Context constructor: here payload comes before the flags.
     */
    public UiTask(Object target, Object payload, boolean flagA, boolean flagB, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    /**
     * Fixed to kind 6: flagA clears the session, flagB allows voting, payload is the guest list.
     */
    public UiTask(LiveCameraActivity target, boolean flagA, ArrayList payload, boolean flagB) {
        this.kind = 6;
        this.target = target;
        this.flagA = flagA;
        this.payload = payload;
        this.flagB = flagB;
    }

    public UiTask(Context context, boolean flagA, boolean flagB, Object payload, int kind) {
        this.kind = kind;
        this.target = context;
        this.flagA = flagA;
        this.flagB = flagB;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AdminExpertQueueActivity activity = (AdminExpertQueueActivity) target;
                ExpertApplication app = (ExpertApplication) payload;
                boolean success = flagA;
                boolean approve = flagB;
                Set dialogShownIds = activity.getDialogShownIds();
                ArrayList items = activity.requests;

                // Cleared before the result check, so the dialog can be shown again for this user
                // after a failure too.
                dialogShownIds.remove(app.userId);
                if (success) {
                    MessageBanner.showSuccess(activity, approve ? activity.getString(R.string.admin_expert_app_approved) : activity.getString(R.string.admin_expert_app_rejected));
                    // Only an item still in the list is removed. The adapter is told after the
                    // list changes, so positions agree.
                    int index = items.indexOf(app);
                    if (index >= 0) {
                        items.remove(index);
                        RecyclerView.Adapter<?> adapter = activity.adapter;
                        if (adapter == null) {
                            // A missing adapter fails here; throw null ends the branch should the
                            // helper return.
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter.notifyItemRemoved(index);
                    }
                    // Runs even when the item was not found, so an already empty list still shows
                    // the empty state.
                    if (items.isEmpty()) {
                        activity.showEmptyQueue();
                    }
                } else {
                    MessageBanner.showError(activity, activity.getString(R.string.admin_expert_app_failed));
                }
                return;
            }
            case 1:
            {
                AdminExpertQueueActivity activity = (AdminExpertQueueActivity) target;
                ExpertCertificate certificate = (ExpertCertificate) payload;
                boolean isAwarding = flagA;
                boolean isGranted = flagB;
                activity.getDialogShownAdIds().remove(certificate.id);
                // A failure gives the failed text. On success, isGranted picks the granted or the
                // removed text.
                String message = !isAwarding ? activity.getString(R.string.admin_expert_app_failed) : (isGranted ? activity.getString(R.string.admin_expert_give_ad_granted) : activity.getString(R.string.admin_expert_remove_ad_removed));
                if (isAwarding) {
                    MessageBanner.showSuccess(activity, message);
                } else {
                    MessageBanner.showError(activity, message);
                }
                if (isAwarding) {
                    // Reload only after success; a failure leaves the list as it was.
                    activity.loadPending();
                }
                return;
            }
            case 2: {
                // Standort aus WLAN- und Funkzellen-Scans über den Server bestimmen
                Context context = (Context) target;
                // flagA is handed to collectScans. flagB decides whether an unresolved request is
                // kept for later.
                boolean withEnsure = flagA;
                boolean deliver = flagB;
                ResultCallback2 callback = (ResultCallback2) payload;
                Location loc = null;
                try {
                    LocationReporter reporter = LocationReporter.INSTANCE;
                    // wifi holds the WLAN scans and cells the cell scans, as used further down.
                    ScanSnapshot scans = reporter.collectScans(context, withEnsure, true);
                    // Eintrag mit dem höchsten Signalwert suchen
                    Iterator iterator = ((List) scans.cells).iterator();
                    Object best;
                    if (!iterator.hasNext()) {
                        best = null;
                    } else {
                        best = iterator.next();
                        if (iterator.hasNext()) {
                            // The strict comparison keeps the first entry when signals tie.
                            int bestSignal = ((CellEntry) best).getSortKey();
                            do {
                                Object next = iterator.next();
                                int nextSignal = ((CellEntry) next).getSortKey();
                                if (bestSignal < nextSignal) {
                                    best = next;
                                    bestSignal = nextSignal;
                                }
                            } while (iterator.hasNext());
                        }
                    }
                    CellEntry head = (CellEntry) best;
                    // A change of the strongest entry id stores that id and bumps the state
                    // counter.
                    if (head != null && !head.getCellHash().equals(reporter.getSessionId())) { reporter.setSessionId(head.getCellHash()); reporter.setState(reporter.getState() + 1); }

                    List wifi = (List) scans.wifi;
                    List cells = (List) scans.cells;
                    // Nothing is sent when both lists are empty, and loc stays null.
                    boolean hasScans = !wifi.isEmpty() || !cells.isEmpty();
                    if (hasScans) {
                        JSONObject payloadJson = new JSONObject();
                        payloadJson.put("wifi", reporter.wifiToJson(wifi)).put("cell", reporter.cellsToJson(cells));
                        JSONObject resolved = null;
                        // A failed request is treated like no answer.
                        try { resolved = reporter.postSigned(payloadJson, "/v1/orten"); } catch (Throwable ignored) {}
                        if (resolved == null && deliver) {
                            ArrayList cached = reporter.getCachedLocations();
                            synchronized (cached) {
                                Long timestamp = Long.valueOf(System.currentTimeMillis());
                                cached.add(new ValuePair(timestamp, payloadJson));
                                // At most 720 entries are kept; the oldest are dropped first.
                                while (cached.size() > 720) { cached.remove(0); }
                            }
                        }
                        if (resolved != null) {
                            Location sloc = new Location("ft");
                            // getDouble throws if lat or lng is missing, and the outer catch then
                            // leaves loc null.
                            sloc.setLatitude(resolved.getDouble("lat"));
                            sloc.setLongitude(resolved.getDouble("lng"));
                            // Accuracy falls back to 500 when the answer lacks acc.
                            sloc.setAccuracy((float) resolved.optDouble("acc", 500.0));
                            sloc.setTime(System.currentTimeMillis());
                            // Both wall time and elapsed realtime are stamped, so the age of the
                            // fix can be judged by either clock.
                            sloc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                            Bundle ex = new Bundle();
                            ex.putString("ft_quelle", resolved.optString("quelle")); sloc.setExtras(ex);
                            loc = sloc;
                        }
                    }
                }
                catch (Throwable ignored) {}
                // Posted in every case, with loc null after any failure, so the callback always
                // gets an answer.
                LocationReporter.INSTANCE.getMainHandler().post(new UiTask4(callback, loc, 23));
                return;
            }
            case 3: {
                Integer newCoins = (Integer) target;
                GiftPickerSheet sheet = (GiftPickerSheet) payload;
                boolean clearSelected = flagA;
                boolean reportErrors = flagB;
                // target is the new coin balance. Null means the lookup failed and is shown as
                // "?", with a toast only when either flag is set.
                if (newCoins == null) { sheet.balanceKnown = false; TextView balanceUnavailable = sheet.balanceView; if (balanceUnavailable == null) { Intrinsics.throwUninitializedPropertyAccessException("balanceView"); throw null; } balanceUnavailable.setText("?"); if (clearSelected || reportErrors) { Context context = sheet.getContext(); if (context != null) { ViewUtils.showToastRes(context, R.string.bond_balance_failed, context); } } } else {
                    sheet.balance = newCoins.intValue(); sheet.balanceKnown = true; TextView balanceLabel = sheet.balanceView; if (balanceLabel == null) { Intrinsics.throwUninitializedPropertyAccessException("balanceView"); throw null; } balanceLabel.setText(GiftPickerSheet.formatCount(sheet.balance));
                    // With clearSelected, a selected gift that the balance now covers is cleared
                    // and a notice is shown.
                    if (clearSelected) { Gift gift = sheet.selectedGift; if (gift != null && sheet.balance >= gift.costCoins) { sheet.selectedGift = null; Context context = sheet.getContext(); if (context != null) { String baseMessage = context.getString(R.string.gift_coin_notice, gift.name); MessageBanner.showSuccess(context, baseMessage); } } }
                }
                return;
            }
            case 4: {
                GroupDetailActivity activity = (GroupDetailActivity) target;
                int noValue = GroupDetailActivity.NO_VALUE;
                boolean success = flagA;
                boolean silent = flagB;
                String error = (String) payload;
                // UI work is skipped once the activity is finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (success) {
                        // flagB selects which of the two success texts appears.
                        MessageBanner.showSuccess(activity, activity.getString(silent ? R.string.group_subscribed : R.string.group_already_subscribed));
                        activity.loadGroup();
                    } else {
                        String message = error;
                        // A null error falls back to the generic failure text.
                        if (error == null) { message = activity.getString(R.string.group_update_failed); }
                        MessageBanner.showError(activity, message);
                    }
                }
                return;
            }
            case 5:
            {
                LiveCameraActivity activity = (LiveCameraActivity) target;
                boolean success = flagA;
                boolean shouldReport = flagB;
                String error = (String) payload;
                int noValue = LiveCameraActivity.NO_VALUE;

                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Success with flagB shows the reported banner. The codes rate_limited and
                    // not_found get their own toasts, and any other value, null included, gets the
                    // generic one.
                    if (success && shouldReport) {
                        MessageBanner.showWithDefaults(activity, activity.getString(R.string.live_dare_reported), null, 0L, 12);
                    } else if (success) {
                        MessageBanner.showSuccess(activity, activity.getString(R.string.live_dare_sent));
                    } else if (Intrinsics.areEqual(error, "rate_limited")) {
                        AppHelpers5.showResToast(activity, R.string.live_dare_rate_limited, activity);
                    } else if (Intrinsics.areEqual(error, "not_found")) {
                        AppHelpers5.showResToast(activity, R.string.live_dare_gone, activity);
                    } else {
                        AppHelpers5.showResToast(activity, R.string.live_dare_failed, activity);
                    }
                }
                return;
            }
            case 6:
            {
                LiveCameraActivity activity = (LiveCameraActivity) target;
                boolean clearSession = flagA;
                List guests = (List) payload;
                boolean allowVoting = flagB;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Clearing the session wins over a guest list; with neither, nothing changes.
                    if (clearSession) {
                        activity.hasSession = false;
                        activity.hidePendingDialog();
                    } else if (guests != null) {
                        activity.allowVoting = allowVoting;
                        activity.updateGuests(guests);
                    }
                }
                return;
            }
            case 7: {
                LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) target;
                boolean success = flagA;
                boolean shouldReport = flagB;
                String error = (String) payload;
                int noValue = LiveStreamPlayerActivity.NO_VALUE;

                // Same mapping as kind 5, but using string toasts.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (success && shouldReport) {
                        MessageBanner.showWithDefaults(activity, activity.getString(R.string.live_dare_reported), null, 0L, 12);
                    } else if (success) {
                        MessageBanner.showSuccess(activity, activity.getString(R.string.live_dare_sent));
                    } else if (Intrinsics.areEqual(error, "rate_limited")) {
                        AppHelpers5.showStringToast(R.string.live_dare_rate_limited, activity, activity);
                    } else if (Intrinsics.areEqual(error, "not_found")) {
                        AppHelpers5.showStringToast(R.string.live_dare_gone, activity, activity);
                    } else {
                        AppHelpers5.showStringToast(R.string.live_dare_failed, activity, activity);
                    }
                }
                return;
            }
            case 8: {
                boolean success = flagA;
                NativeCallActivity activity = (NativeCallActivity) target;
                boolean isHost = flagB;
                String error = (String) payload;
                // There is no finishing check here: the host flag is set even on a closing
                // activity.
                if (success) {
                    activity.isGroupHost = isHost;
                } else {
                    if (error != null) {
                        int noFlags = NativeCallActivity.NO_FLAGS;
                        // Only an error containing "entfernt", ignoring case, ends the call. Any
                        // other failure keeps the user in as a guest.
                        if (StringsKt.contains(error, "entfernt", true)) {
                            String sig = activity.getString(R.string.group_call_connect_failed);
                            MessageBanner.showWarning(activity, sig);
                            activity.endCall(false);
                            return;
                        }
                    }
                    Log.w(activity.tag, "Group-Call join failed: " + error + " — continuing as guest");
                }
                return;
            }
            case 9: {
                RoomVoiceActivity activity = (RoomVoiceActivity) target;
                String error = (String) payload;
                boolean success = flagA;
                boolean isVideo = flagB;
                // Busy is cleared before the finishing check, so it is reset even on a closing
                // activity.
                activity.setBusy(false);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (error != null) {
                        // On error the muted state takes flagA, and the server message is shown,
                        // or the generic text when it is blank.
                        activity.muted = success;
                        activity.applyAudioState();
                        activity.updateMuteButtons();
                        String message = error;
                        if (StringUtils.isBlankOrNull(error)) {
                            message = activity.getString(R.string.room_server_failed);
                        }
                        MessageBanner.showError(activity, message);
                    } else {
                        // Unmuted only for a successful non-video result; every other combination
                        // mutes.
                        activity.muted = !isVideo && success ? false : true;
                        // elapsedRealtime is monotonic, so the poll time is unaffected by
                        // wall-clock changes.
                        activity.lastPollTime = SystemClock.elapsedRealtime();
                        activity.applyAudioState();
                        activity.updateMuteButtons();
                    }
                }
                return;
            }
            // Kinds not listed here do nothing.
            default:
                return;
        }
    }
}
