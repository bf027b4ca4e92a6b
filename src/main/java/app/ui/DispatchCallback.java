package app.ui;

import app.core.LiveVideoManager;
import app.core.MarketplaceBundle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.GroupVoiceChannelActivity;
import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.HighlightCreateActivity;
import me.velrator.friendstime.IncomingCallActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveClipActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.UiController;
import me.velrator.ftui.FtuiSwitchRow;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import app.core.ActionCallback;
import app.core.ChatItem;
import ft.DialogHelper;
import app.core.GroupMember;
import app.core.LiveLocationManager;
import app.core.Result;
import app.core.ServerResponse;
import app.core.TaggedHolder;
import app.core.ObjectChecks;
import app.core.ShareHelper;
import app.core.ShareTarget;
import app.core.UiUtils;
import app.core.SerializableInt;

/**
 * Routes one two-argument callback to one of many handlers chosen by kind. Each kind fixes the
 * runtime types of first, second, a1 and a2, and a mismatch throws ClassCastException. A null
 * where a Boolean or Integer is unboxed throws NullPointerException.
 */
public final class DispatchCallback implements TwoArgCallback {
    public final int kind;
    public final Object first, second;

    public DispatchCallback(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object a1, Object a2) {
        // Kinds 0 to 28 have their own branches, and any other value falls to the default branch.
        // Every path returns VoidValue.INSTANCE except the unmatched action in kind 19, which
        // returns null.
        switch (kind) {
            case 0: {
                GroupExtrasActivity a = (GroupExtrasActivity) first;
                GroupMember b = (GroupMember) second;
                GroupMember c = (GroupMember) a1;
                String d = (String) a2;
                a.runIfAlive(new VoidAction(a, b, c, d, 18));
                return VoidValue.INSTANCE;
            }
            case 1: {
                GroupExtrasActivity a = (GroupExtrasActivity) first;
                MaterialButton b = (MaterialButton) second;
                Integer c = (Integer) a1;
                String d = (String) a2;
                a.runIfAlive(new VoidAction(a, b, c, d, 19));
                return VoidValue.INSTANCE;
            }
            case 2: {
                GroupVoiceChannelActivity a = (GroupVoiceChannelActivity) first;
                View b = (View) second;
                int i = (Integer) a1;
                String c = (String) a2;
                a.runOnUiThread(new ViewTask(b, i, a, c, 25));
                return VoidValue.INSTANCE;
            }
            case 3: {
                ChatPresenter a = (ChatPresenter) first;
                ChatItem b = (ChatItem) second;
                boolean z = (Boolean) a1;
                String c = (String) a2;
                a.handler.post(new ParamTask(a, z, b, c, 15));
                return VoidValue.INSTANCE;
            }
            case 4: {
                HelpSupportActivity a = (HelpSupportActivity) first;
                ResultHandler b = (ResultHandler) second;
                MediaResult r = (MediaResult) a1;
                String err = (String) a2;
                // A response for a handler that is no longer current is dropped without clearing
                // requestInFlight, so an older reply cannot overwrite state owned by a newer
                // request.
                if (a.isFinishing() || a.isDestroyed() || a.currentResultHandler != b) {
                    return VoidValue.INSTANCE;
                }
                // Cleared before the result is delivered, so onResult or onFailed may start
                // another request.
                a.requestInFlight = false;
                if (r != null) {
                    a.mediaResult = r;
                    b.onResult(r);
                } else {
                    b.onFailed();
                    if (err == null) {
                        // If the failure carries no message, a fixed string resource is shown
                        // instead.
                        err = a.getString(2131961687);
                    }
                    ToastHelper.showError(a, err);
                }
                return VoidValue.INSTANCE;
            }
            case 5: {
                HighlightCreateActivity a = (HighlightCreateActivity) first;
                String s = (String) second;
                Integer count = (Integer) a1;
                String err = (String) a2;
                a.handler.post(new ft.TileDecodeTask((Object) a, (Object) count, s, (Object) err, 13));
                return VoidValue.INSTANCE;
            }
            case 6: {
                IncomingCallActivity a = (IncomingCallActivity) first;
                LiveVideoManager b = (LiveVideoManager) second;
                String err = (String) a1;
                boolean busy = (Boolean) a2;
                // Cleared on the calling thread before the UI work is posted, not inside the
                // posted task.
                a.requestInFlight = false;
                a.handler.post(new ParamTask(a, err, busy, b));
                return VoidValue.INSTANCE;
            }
            case 7: {
                LiveCameraActivity a = (LiveCameraActivity) first;
                ProductInfo b = (ProductInfo) second;
                boolean ok = (Boolean) a1;
                String err = (String) a2;
                a.handler.post(new ParamTask(ok, a, b, err, 18));
                return VoidValue.INSTANCE;
            }
            case 8: {
                LiveClipActivity a = (LiveClipActivity) first;
                FtuiSwitchRow b = (FtuiSwitchRow) second;
                boolean z = (Boolean) a1, val = (Boolean) a2;
                // Only the alive check guards this branch; the switch is not touched after the UI
                // is gone.
                if (!a.isUiAlive()) break;
                // The switch is re-enabled and set to val whether the call succeeded or not. z
                // only chooses between the info and error messages.
                b.setEnabled(true);
                b.setChecked(val, true);
                if (z) {
                    String msg = a.getString(val ? 2131966187 : 2131966186);
                    msg.getClass();
                    ToastHelper.showInfo(a, msg);
                } else {
                    String err = a.getString(2131966183);
                    err.getClass();
                    ToastHelper.showError(a, err);
                }
                break;
            }
            case 9: {
                Activity a = (Activity) first;
                FtuiSwitchRow b = (FtuiSwitchRow) second;
                boolean z = (Boolean) a1, val = (Boolean) a2;
                // Same rule as kind 8, but the liveness test uses the Activity finishing/destroyed
                // state and feedback goes through DialogHelper.
                if (!a.isFinishing() && !a.isDestroyed()) {
                    b.setEnabled(true);
                    b.setChecked(val, true);
                    if (z) {
                        DialogHelper.showSuccess(a, val ? 2131966187 : 2131966186, a);
                    } else {
                        DialogHelper.showError(a, 2131966183, a);
                    }
                }
                break;
            }
            case 10: {
                RtcConnection a = (RtcConnection) this.first;
                ListenerHolder b = (ListenerHolder) this.second;
                List list = (List) a1;
                int i = (Integer) a2;
                a.handler.post(new ListTask(a, i, list, b, 1));
                return VoidValue.INSTANCE;
            }
            case 11: {
                SerializableInt a = (SerializableInt) first;
                LiveLocationService b = (LiveLocationService) second;
                List ids = (List) a1;
                ServerResponse r = (ServerResponse) a2;
                ids.getClass();
                // Every response counts down pendingCount, even when the service is no longer
                // running. uploadInFlight clears only when the count reaches zero or below, so it
                // stays set while other uploads are outstanding.
                int i = a.pendingCount;
                int remaining = i - 1;
                a.pendingCount = remaining;
                if (remaining <= 0) b.uploadInFlight = false;
                if (b.running) {
                    // A null response counts as a transport failure.
                    if (r == null) {
                        b.lastSuccessAt = 0L;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        int failures = b.failureCount;
                        // The first failure of a streak records its start time. Logging happens on
                        // failures 1, 5 and 30 only. Example: if the 30th failure comes 90 s after
                        // the first, the message reports 90 s.
                        if (failures == 0) {
                            b.failureSince = elapsedRealtime;
                            b.logMessage("Uebertragung gescheitert (" + "HTTP " + app.core.LiveLocationApi.lastErrorCode + ") \u00b7 Netz " + b.getNetworkType());
                        }
                        b.failureCount = failures + 1;
                        if (failures + 1 == 5) {
                            b.logMessage("Kein Netz: Benachrichtigung bleibt ruhig, Punkte werden gepuffert");
                        }
                        if (b.failureCount == 30) b.logMessage("Uebertragung seit " + ((elapsedRealtime - b.failureSince) / 1000) + " s gestoert \u00b7 Netz " + b.getNetworkType() + " \u00b7 " + b.getDiagnostics());
                    } else if (r.unauthorized) {
                        b.logMessage("ENDE: Anmeldung ungueltig (401)");
                        // An unauthorized response drops every active share, not just the ids in
                        // this batch, then persists and shuts the service down.
                        LiveLocationService.activeShares.clear();
                        Context applicationContext = b.getApplicationContext();
                        applicationContext.getClass();
                        LiveLocationManager.saveShares(applicationContext);
                        b.shutdown();
                    } else if (r.wrongEncryption) {
                        // Only ids that were still active are removed and logged, so a duplicate
                        // id or an already-ended share is skipped. Local sending stops for these
                        // ids.
                        for (Number n : (List<Number>) ids) {
                            int shareId = n.intValue();
                            if (LiveLocationService.activeShares.remove(shareId) != null) {
                                LiveLocationService.shareDetails.remove(shareId);
                                b.logMessage("SENDEN ANGEHALTEN: Verschluesselungsart passt nicht (Server) \u2014 Freigabe bleibt bestehen");
                                b.logWarning("Verschluesselungsart passt nicht \u2014 Senden angehalten");
                            }
                        }
                        Context applicationContext = b.getApplicationContext();
                        applicationContext.getClass();
                        LiveLocationManager.saveShares(applicationContext);
                        b.stopIfIdle();
                    } else {
                        b.successCount++;
                        // The recovery message reads failureCount and failureSince, so it must be
                        // logged before failureCount is reset.
                        if (b.failureCount > 0) {
                            b.logMessage("Uebertragung wieder da nach " + b.failureCount + " Fehlversuchen (" + ((SystemClock.elapsedRealtime() - b.failureSince) / 1000) + " s)");
                            b.failureCount = 0;
                            b.setNotificationState(b.notificationActive ? 1 : 0);
                        }
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        boolean viewersChanged = false;
                        for (Number n : (List<Number>) ids) {
                            int shareId = n.intValue();
                            ConcurrentHashMap expiry = LiveLocationService.viewerExpiry;
                            Long l = (Long) expiry.get(shareId);
                            // Viewing state is read before the update so the change can be
                            // detected. An id counts as viewed while its expiry time is after now.
                            boolean wasViewing = (l != null ? l : 0L) > elapsedRealtime;
                            if (r.activeIds.contains(shareId)) {
                                // Each confirmation extends viewing by 45 s. Example: at now =
                                // 100000 ms, expiry becomes 145000. Ids not confirmed keep their
                                // old expiry and are not removed here.
                                expiry.put(shareId, elapsedRealtime + 45000);
                            }
                            Long updated = (Long) expiry.get(shareId);
                            if (wasViewing != ((updated != null ? updated : 0L) > elapsedRealtime)) viewersChanged = true;
                        }
                        // Location requests are refreshed only when some id in this batch started
                        // or stopped being viewed. The whole map is then scanned for the log line.
                        if (viewersChanged) {
                            ConcurrentHashMap expiryMap = LiveLocationService.viewerExpiry;
                            Collection collection = expiryMap.values();
                            boolean anyViewer = false;
                            if (collection != null && !collection.isEmpty()) {
                                Iterator it = expiryMap.values().iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        break;
                                    }
                                    if (((Number) it.next()).longValue() > elapsedRealtime) {
                                        anyViewer = true;
                                        break;
                                    }
                                }
                            }
                            b.logMessage("Zuschauer: " + (anyViewer ? "ja" : "nein"));
                            b.refreshLocationRequests();
                            try {
                                // Any Throwable from the alarm refresh is swallowed so the rest of
                                // the success handling still runs.
                                AlarmHelper.refresh();
                            } catch (Throwable ignored) {
                            }
                        }
                        Map reasons = r.endReasons;
                        // When the server sends end reasons, only those shares are ended.
                        // Otherwise any id in this batch that is missing from runningIds is
                        // treated as ended.
                        if (reasons != null) {
                            for (Map.Entry entry : (Set<Map.Entry>) reasons.entrySet()) {
                                int shareId = ((Number) entry.getKey()).intValue();
                                String reason = (String) entry.getValue();
                                if (LiveLocationService.activeShares.remove(shareId) != null) {
                                    LiveLocationService.shareDetails.remove(shareId);
                                    b.logMessage("ENDE laut Server: " + reason);
                                    // Only the reasons "stale" and "not_found" also raise a
                                    // warning.
                                    if (ObjectChecks.areEqual(reason, "stale") || ObjectChecks.areEqual(reason, "not_found")) {
                                        b.logWarning("Server nennt Freigabe beendet: " + reason);
                                    }
                                }
                            }
                        }
                        else {
                            for (Number n : (List<Number>) ids) {
                                int shareId = n.intValue();
                                if (!r.runningIds.contains(shareId) && LiveLocationService.activeShares.remove(shareId) != null) {
                                    LiveLocationService.shareDetails.remove(shareId);
                                    b.logMessage("ENDE laut Server (nicht mehr laufend)");
                                }
                            }
                        }
                        // Saved after all removals above so the stored state matches activeShares.
                        Context applicationContext = b.getApplicationContext();
                        applicationContext.getClass();
                        LiveLocationManager.saveShares(applicationContext);
                        try {
                            Context appContext = b.getApplicationContext();
                            appContext.getClass();
                            // The remaining share ids are stored as a copy of the key set. A
                            // failure here is swallowed so stopIfIdle still runs.
                            ConfigStore.storeShareIds(appContext, new HashSet(((AbstractMap) LiveLocationService.activeShares).keySet()));
                        } catch (Throwable ignored) {
                        }
                        b.stopIfIdle();
                    }
                }
                return VoidValue.INSTANCE;
            }
            case 12: {
                Activity a = (Activity) first;
                TaggedHolder b = (TaggedHolder) second;
                boolean ok = (Boolean) a1;
                String err = (String) a2;
                if (ok) {
                    DialogHelper.showSuccess(a, 2131955838, a);
                    // Any Throwable from dismiss is swallowed; the success message has already
                    // been shown.
                    try {
                        b.dismiss();
                    } catch (Throwable ignored) {
                    }
                } else {
                    // The server message is used when present, otherwise a fixed string resource.
                    if (err == null) err = a.getString(2131955833);
                    ToastHelper.showError(a, err);
                }
                return VoidValue.INSTANCE;
            }
            case 13: {
                Context a = (Activity) first;
                ActionCallback b = (ActionCallback) second;
                boolean ok = (Boolean) a1;
                String err = (String) a2;
                if (ok) {
                    // On success, a message from the callee replaces the default info text. The
                    // follow-up action b runs only on success.
                    if (err == null) err = a.getString(2131955870);
                    ToastHelper.showInfo(a, err);
                    b.invoke();
                } else {
                    if (err == null) err = a.getString(2131955866);
                    ToastHelper.showError(a, err);
                }
                return VoidValue.INSTANCE;
            }
            case 14: {
                Activity a = (Activity) first;
                ProductInfo b = (ProductInfo) second;
                boolean ok = (Boolean) a1;
                String err = (String) a2;
                UiUtils.postToUi(a, new DialogTask(ok, a, b, err));
                return VoidValue.INSTANCE;
            }
            case 15: {
                MainActivity a = (MainActivity) first;
                String day = (String) second;
                StreakInfo info = (StreakInfo) a1;
                String err = (String) a2;
                // The ping date is stored only on success, so a failed request leaves
                // last_streak_ping_date unchanged.
                if (info != null) {
                    day.getClass();
                    a.getSharedPreferences("friendstime_streak_prefs", 0).edit().putString("last_streak_ping_date", day).apply();
                    a.handler.post(new UiTask2(info, a, 4));
                }
                return VoidValue.INSTANCE;
            }
            case 16: {
                MarketplaceDetailActivity a = (MarketplaceDetailActivity) first;
                CharSequence s = (CharSequence) second;
                String msg = (String) a1;
                String err = (String) a2;
                a.mainHandler.post(new TaskRunnable(a, s, msg, err, 2));
                return VoidValue.INSTANCE;
            }
            case 17: {
                MarketplaceDetailActivity a = (MarketplaceDetailActivity) first;
                MarketplaceBundle b = (MarketplaceBundle) second;
                boolean ok = (Boolean) a1;
                int i = (Integer) a2;
                a.mainHandler.post(new ShowTask(a, ok, i, b, 10));
                return VoidValue.INSTANCE;
            }
            case 18: {
                MarketplaceDetailActivity a = (MarketplaceDetailActivity) first;
                MarketplaceDetailActivity b = (MarketplaceDetailActivity) second;
                boolean ok = (Boolean) a1;
                String err = (String) a2;
                a.mainHandler.post(new ParamTask(ok, a, b, err, 22));
                return VoidValue.INSTANCE;
            }
            case 19: {
                MemoriesController a = (MemoriesController) first;
                MaterialCardView b = (MaterialCardView) second;
                MemoryItem item = (MemoryItem) a1;
                MemoryAction action = (MemoryAction) a2;
                item.getClass();
                action.getClass();
                // The branch is chosen by the ordinal of MemoryAction. Reordering that enum
                // changes which action runs.
                switch (action.ordinal()) {
                    case 0: {
                        Intent intent = new Intent(a.context, (Class<?>) PostDetailActivity.class);
                        intent.putExtra("post_id", item.postId);
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed because
                        // a.context may not be an Activity.
                        intent.addFlags(268435456);
                        a.context.startActivity(intent);
                        break;
                    }
                    case 1: {
                        String url = ShareHelper.postUrl(item.postId);
                        int n = item.count;
                        String nar;
                        // A count of 1 uses the singular resource. Any other count, including 0,
                        // uses the formatted plural with n.
                        if (n == 1) {
                            nar = a.context.getString(2131961500);
                        } else {
                            nar = a.context.getString(2131961499, Integer.valueOf(n));
                        }
                        nar.getClass();
                        Context ctx = a.context;
                        // The in-app share sheet needs a live Activity. Otherwise a plain SEND
                        // chooser is started from the context in a new task.
                        Activity act = (ctx instanceof Activity) ? (Activity) ctx : null;
                        if (act != null && !act.isFinishing()) {
                            String subject = a.context.getString(2131961497, nar);
                            subject.getClass();
                            String text = a.context.getString(2131961498, nar, url);
                            text.getClass();
                            ShareHelper.showShareSheet(act, url, subject, text);
                        } else {
                            Intent send = new Intent("android.intent.action.SEND");
                            send.setType("text/plain");
                            send.putExtra("android.intent.extra.SUBJECT", a.context.getString(2131961497, nar));
                            send.putExtra("android.intent.extra.TEXT", a.context.getString(2131961498, nar, url));
                            Intent chooser = Intent.createChooser(send, a.context.getString(2131961492));
                            chooser.addFlags(268435456);
                            a.context.startActivity(chooser);
                        }
                        break;
                    }
                    case 2: {
                        int postId = item.postId;
                        // Sets a time 20 s ahead in MemoriesController.dismissSuppressedUntil.
                        MemoriesController.dismissSuppressedUntil = SystemClock.elapsedRealtime() + 20000;
                        RequestBody body = RequestBody.Companion_2.create("post_id=" + postId, MediaType.Companion.get("application/x-www-form-urlencoded"));
                        Request build = HttpUrls.requestFor("https://app.example/ajax/memories.php?action=dismiss").header("Authorization", "Bearer " + a.authToken).post(body).build();
                        // The dismiss request is sent asynchronously, and the card is removed
                        // locally without waiting for its result.
                        a.httpClient.newCall(build).enqueue(new NoopCallback(5));
                        ViewPager2 viewPager2 = a.viewPager;
                        if (viewPager2 != null) {
                            RecyclerView.Adapter adapter = viewPager2.getAdapter();
                            MemoryAdapter memoryAdapter = adapter instanceof MemoryAdapter ? (MemoryAdapter) adapter : null;
                            if (memoryAdapter != null) {
                                // With more than one item, the dismissed post is removed by id and
                                // the adapter is notified of that position. The last item is never
                                // removed from the list here; its card fades out over 220 ms and
                                // UiTask2 runs at the end.
                                if (memoryAdapter.items.size() > 1) {
                                    int dismissedId = item.postId;
                                    ArrayList list = memoryAdapter.items;
                                    int idx = -1;
                                    int position = 0;
                                    for (Object obj : list) {
                                        if (((MemoryItem) obj).postId == dismissedId) {
                                            idx = position;
                                            break;
                                        }
                                        position++;
                                    }
                                    // No change is made if the post id is no longer in the list.
                                    if (idx >= 0) {
                                        list.remove(idx);
                                        memoryAdapter.notifyItemRemoved(idx);
                                    }
                                } else {
                                    b.animate().alpha(0.0f).setDuration(220L).withEndAction(new UiTask2(b, a, 22)).start();
                                }
                            }
                        }
                        break;
                    }
                    default:
                        ArgumentChecker.noWhenBranchMatched();
                        return null;
                }
                return VoidValue.INSTANCE;
            }
            case 20: {
                NativeCallActivity a = (NativeCallActivity) this.first;
                String str = (String) this.second;
                boolean z = (Boolean) a1;
                String str2 = (String) a2;
                a.handler.post(new ParamTask(a, z, str, str2));
                return VoidValue.INSTANCE;
            }
            case 21: {
                NativeCallActivity a = (NativeCallActivity) this.first;
                ShareTarget b = (ShareTarget) this.second;
                List c = (List) a1;
                int i = (Integer) a2;
                a.handler.post(new ListTask(a, i, c, b, 6));
                return VoidValue.INSTANCE;
            }
            case 22: {
                NativeCallActivity a = (NativeCallActivity) first;
                Handler handler = a.handler;
                ShareTarget statsTask = (ShareTarget) second;
                Result result = (Result) a1;
                a2 = (String) a2;
                if (result != null) handler.post(new ResultTask(a, result, 15));
                // statsTask is rescheduled every 4 s while the call is active with at least one
                // peer. It runs whether or not this result was null, and stops once either
                // condition fails.
                if (a.callActive && a.peerCount > 0) handler.postDelayed(statsTask, 4000L);
                return VoidValue.INSTANCE;
            }
            case 23: {
                SentAction a = (SentAction) first;
                CompletionCallback b = (CompletionCallback) second;
                int count = (Integer) a1;
                String err = (String) a2;
                // Any positive count runs the sent action. Zero or a negative count reports false
                // to b.
                if (count > 0) {
                    a.invoke();
                } else {
                    b.invoke(Boolean.FALSE);
                }
                return VoidValue.INSTANCE;
            }
            case 24: {
                UiController a = (UiController) first;
                String s = (String) second;
                boolean ok = (Boolean) a1;
                int i = (Integer) a2;
                a.handler.post(new ShowTask(a, ok, i, s, 15));
                return VoidValue.INSTANCE;
            }
            case 25: {
                OrgActivity a = (OrgActivity) first;
                OrgSection b = (OrgSection) second;
                OrgResult orgResult = (OrgResult) a1;
                String err = (String) a2;
                a.runIfAlive(new VoidAction(a, err, orgResult, b, 28));
                return VoidValue.INSTANCE;
            }
            case 26: {
                PageDetailActivity a = (PageDetailActivity) first;
                File file = (File) second;
                String msg = (String) a1;
                String err = (String) a2;
                a.mainHandler.post(new TaskRunnable(file, a, msg, err, 8));
                return VoidValue.INSTANCE;
            }
            case 27: {
                Activity a = (Activity) first;
                ResultTarget b = (ResultTarget) second;
                boolean ok = (Boolean) a1;
                String err = (String) a2;
                // Posted through the shared MainLooperHandler rather than a handler owned by the
                // activity.
                MainLooperHandler.handler.post(new ParamTask(a, ok, b, err, 25));
                return VoidValue.INSTANCE;
            }
            case 28: {
                StatusPresenter a = (StatusPresenter) first;
                StatusListener b = (StatusListener) second;
                Boolean flag = (Boolean) a1;
                int i = (Integer) a2;
                a.handler.post(new ListTask(a, b, flag, i, 7));
                return VoidValue.INSTANCE;
            }
            // Catches every kind not listed above, so it also runs for out-of-range kinds.
            default: {
                ToggleController a = (ToggleController) first;
                ToggleItem b = (ToggleItem) second;
                boolean ok = (Boolean) a1;
                String err = (String) a2;
                a.handler.post(new ToggleTask(ok, b, a, 15));
                return VoidValue.INSTANCE;
            }
        }
        return VoidValue.INSTANCE;
    }
}
