/*
 * Bundles four callback bodies behind one three-argument invoke, chosen by kind: a chat
 * location-avatar result, a posted update for a question id, a live-location pause toggle, and a
 * vote result that is persisted. Each instance carries an id plus two objects whose types depend
 * on kind, and invoke casts them and its three arguments to match, so a wrong pairing fails with
 * ClassCastException. Every branch returns VoidResult.INSTANCE.
 */
package app.core;


import ft.ParserConfig;
import app.ui.VoidResult;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.LiveLocationService;

import org.json.JSONObject;

/**
 * kind selects the branch; 0, 1 and 2 are explicit and any other value runs the vote branch.
 */
public final class MultiTaskCallback implements TripleCallback, TripleParamFunction {
    public final int kind;
    public final int id;
    public final Object target;
    public final Object extra;

    /**
     * Argument order here is id, target, extra, kind; the second constructor takes target before
     * id.
     */
    public MultiTaskCallback(int i, Object obj, Object obj2, int i2) {
        this.kind = i2;
        this.id = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        String profilePic;
        switch (this.kind) {
            case 0:
                ChatAdapter adapter = (ChatAdapter) this.target;
                int msgId = this.id;
                FallViewHolder holder = (FallViewHolder) this.extra;
                UserProfile remoteProfile = (UserProfile) obj;
                List activeOthers = (List) obj2;
                String typingText = (String) obj3;
                // The loading marker is cleared before the URL is cached, so a null profile ends
                // up stored as a null URL rather than left pending.
                adapter.locationAvatarLoading.remove(msgId);
                if (remoteProfile == null) {
                    profilePic = null;
                } else {
                    profilePic = remoteProfile.profilePic;
                }
                adapter.locationAvatarUrls.put(msgId, profilePic);
                View row = holder.locationAvatar;
                // The avatar view may be absent from this holder; then only the cache is updated
                // and nothing is posted.
                if (row != null) {
                    row.post(new AdminTaskRunnable(holder, msgId, profilePic, 26));
                }
                return VoidResult.INSTANCE;
            case 1:
                int questionId = this.id;
                AdState liveQaActivity = (AdState) this.target;
                FrameLayout frameLayout = (FrameLayout) this.extra;
                JSONObject jSONObject2 = (JSONObject) obj;
                String stringOrNull = (String) obj2;
                String str2 = (String) obj3;
                // Only the JSON argument is used; the two string arguments are ignored and the
                // view work is posted to the main handler.
                GameCardRenderer.mainHandler.post(new UiTaskRunner(questionId, jSONObject2, liveQaActivity, frameLayout, 12));
                return VoidResult.INSTANCE;
            case 2:
                int chatId = this.id;
                Context ctx = (Context) this.target;
                ResultHandler cb = (ResultHandler) this.extra;
                // obj gates every side effect below and is handed back unchanged; obj2 is not used
                // in this branch.
                Boolean needFallback = (Boolean) obj;
                boolean enabled = ((Boolean) obj3).booleanValue();
                if (needFallback.booleanValue()) {
                    // enabled true means paused: the chat id joins LiveLocationService.viewerIds
                    // and "PAUSE" is logged, while false removes it and logs the resume text.
                    if (enabled) {
                        LiveLocationService.viewerIds.add(chatId);
                    } else {
                        LiveLocationService.viewerIds.remove(chatId);
                    }
                    LiveLocationLog.log(ctx, enabled ? "PAUSE" : "WEITER (Pause beendet)");
                    LiveLocationService s = LiveLocationService.instance;
                    // Service work runs only when a live instance exists and reports
                    // serviceActive.
                    if (s != null && s.serviceActive) {
                        // On resume, tracking restarts and lastEvalAt is reset to 0 before
                        // evaluatePoints is called with the current elapsedRealtime.
                        if (!enabled) {
                            s.startTracking();
                            s.lastEvalAt = 0L;
                            s.evaluatePoints(SystemClock.elapsedRealtime());
                        }
                        // The notification is rebuilt after the state change; failures here and in
                        // ParserConfig.tick are swallowed so cb is still reached.
                        try {
                            Object systemService = s.getSystemService("notification");
                            NotificationManager notificationManager3 = systemService instanceof NotificationManager ? (NotificationManager) systemService : null;
                            if (notificationManager3 != null) {
                                notificationManager3.notify(4954, s.buildNotification(false));
                            }
                        } catch (Throwable th) {
                        }
                    }
                    try {
                        ParserConfig.tick();
                    } catch (Throwable th2) {
                    }
                }
                // cb receives the gating flag whether or not the side effects ran.
                cb.invoke(needFallback);
                return VoidResult.INSTANCE;
            default:
                Context ctx2 = (Context) this.target;
                int msgId2 = this.id;
                TripleParamFunction callback = (TripleParamFunction) this.extra;
                Boolean ok = (Boolean) obj;
                JSONObject data = (JSONObject) obj2;
                String errMsg = (String) obj3;
                // Only a successful vote is recorded; storage errors are swallowed and the
                // callback below still fires.
                if (ok.booleanValue()) {
                    try {
                        HashSet<String> voted = LiveChatHelper.loadVotedIds(ctx2);
                        Set updated = voted;
                        voted.add(String.valueOf(msgId2));
                        // Keep only the 300 highest ids once the stored set grows past 400
                        if (voted.size() > 400) {
                            // Entries that do not parse as integers are dropped; for example 401
                            // stored ids become the first 300 after sorting with
                            // OrderComparator.REVERSE_ORDER, written back as strings.
                            ArrayList result = new ArrayList();
                            Iterator it = voted.iterator();
                            while (it.hasNext()) {
                                Integer in = NumberParser2.toIntOrNull((String) it.next());
                                if (in != null) {
                                    result.add(in);
                                }
                            }
                            Iterable kept = CollectionsKt.take(CollectionsKt.sortedWith(result, OrderComparator.REVERSE_ORDER), 300);
                            ArrayList collected = new ArrayList(CollectionsKt.collectionSizeOrDefault(kept, 10));
                            Iterator it2 = kept.iterator();
                            while (true) {
                                if (!it2.hasNext()) {
                                    break;
                                }
                                Object next = it2.next();
                                int i = ((Number) next).intValue();
                                Object next2 = String.valueOf(i);
                                collected.add(next2);
                            }
                            updated = CollectionsKt.toSet(collected);
                        }
                        // The set under "voted_question_ids" in "ft_live_qa_prefs" is replaced
                        // whether or not it was trimmed, and apply writes it asynchronously.
                        ctx2.getSharedPreferences("ft_live_qa_prefs", 0).edit().putStringSet("voted_question_ids", updated).apply();
                    } catch (Throwable th4) {
                    }
                }
                // The count comes from "upvotes" in data, or 0 when data is null or lacks the key;
                // errMsg is passed through unchanged.
                callback.invoke(ok, Integer.valueOf(data != null ? data.optInt("upvotes", 0) : 0), errMsg);
                return VoidResult.INSTANCE;
        }
    }

    public MultiTaskCallback(Object obj, int i, Object obj2, int i2) {
        this.kind = i2;
        this.target = obj;
        this.id = i;
        this.extra = obj2;
    }
}
