/*
 * Completion callback that takes a loaded result and routes it by kind. Kind 0 hands bookmark data
 * to the bookmarks screen, kind 1 decides whether to resume an interrupted live-location share,
 * kind 2 hands a page bundle to the page detail screen, and kind 3 continues or ends tour route
 * planning. Each constructor stores its arguments in the shared generic fields in slots that
 * differ per kind, and invoke casts them back the same way, so a kind must be built with the
 * constructor that fills its slots. Kinds 0 and 2 post their work to the screen's handler instead
 * of running it in place.
 */
package app.core;
import ft.ParserConfig;

import android.content.Context;
import android.os.SystemClock;
import android.widget.LinearLayout;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.TourActivity;

public final class CallbackDispatcher9 implements ValueTransform {
    /**
     * Selects the branch in invoke. Kinds 0 and 2 come from the general constructor; kinds 1 and 3
     * are fixed by the specialised constructors.
     */
    public final int kind;

    public final Object owner;

    public final boolean flag;

    public final Object first;

    public final Object second;

    public final int index;

    public CallbackDispatcher9(ActionHost themedActivity, int index, Object first, Object second, boolean flag, int kind) {
        this.kind = kind;
        this.owner = themedActivity;
        this.index = index;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    /**
     * Tour planning slots: owner is the activity, first is the waypoint list, second holds the
     * legs planned so far, and index is the leg to plan next.
     */
    public CallbackDispatcher9(int index, ArrayList points, ArrayList results, TourActivity tourActivity, boolean flag) {
        this.kind = 3;
        this.owner = tourActivity;
        this.first = points;
        this.index = index;
        this.second = results;
        this.flag = flag;
    }

    /**
     * Share resumption slots: owner is the failure flag that background runs set, first runs when
     * the attempt is over, second is the context, and index is the share id.
     */
    public CallbackDispatcher9(boolean background, BooleanHolder failed, DeferredAction7 onDone, Context context, int shareId) {
        this.kind = 1;
        this.flag = background;
        this.owner = failed;
        this.first = onDone;
        this.second = context;
        this.index = shareId;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object result) {
        switch (this.kind) {
            case 0:
                BookmarksActivity bookmarksActivity = (BookmarksActivity) this.owner;
                int bookmarkIndex = this.index;
                List bookmarkList = (List) this.first;
                Map bookmarkMap = (Map) this.second;
                boolean bookmarkFlag = this.flag;
                List loaded = (List) result;
                // The loaded list and the stored index, list, map and flag go together into one
                // update task on the activity's handler.
                bookmarksActivity.handler.post(new ActivityUpdateTask(bookmarksActivity, bookmarkIndex, bookmarkList, bookmarkMap, bookmarkFlag, loaded));
                return UnitValue.INSTANCE;
            case 1:
                // Resume a live-location share that kept running on the server while this device stopped sending.
                boolean background = this.flag;
                BooleanHolder failed = (BooleanHolder) this.owner;
                DeferredAction7 onDone = (DeferredAction7) this.first;
                Context context = (Context) this.second;
                int shareId = this.index;
                LocationState shareState = (LocationState) result;
                // remaining stays -1 when the share has no expiry, so only an expired share can
                // reach zero below.
                long remaining = -1;
                boolean resumed = false;
                // No state came back. A background caller is told the attempt failed; a foreground
                // call just finishes.
                if (shareState == null) {
                    if (background) {
                        failed.value = true;
                    }
                    onDone.invoke();
                } else {
                    String uuid = shareState.uuid;
                    boolean active = shareState.active;
                    // A share that has ended, or that this device does not send, is removed
                    // locally instead of resumed.
                    if (!active || !shareState.isSender) {
                        ConcurrentHashMap activeRequests = LiveLocationService.activeRequests;
                        LiveLocationManager.removeShare(shareId, context);
                        onDone.invoke();
                    } else if (LiveLocationService.liveShares.containsKey(shareId)) {
                        onDone.invoke();
                    } else {
                        // Negative remaining times are clamped to zero. For example, an expiry 30
                        // s in the past gives 0, and the share is removed instead of restarted.
                        // With no expiry, -1 is passed on to startShare.
                        if (shareState.expiresTs > 0) {
                            remaining = shareState.computeRemainingSeconds(SystemClock.elapsedRealtime());
                            if (remaining < 0) {
                                remaining = 0;
                            }
                        }
                        if (remaining == 0) {
                            ConcurrentHashMap activeRequests = LiveLocationService.activeRequests;
                            LiveLocationManager.removeShare(shareId, context);
                            onDone.invoke();
                        } else {
                            long etaSeconds = shareState.computeEtaSeconds(SystemClock.elapsedRealtime());
                            byte[] cachedKey = null;
                            // An end-to-end encrypted share can only resume with the session key
                            // cached for its uuid. An empty uuid skips the lookup, so it always
                            // fails here.
                            if (shareState.e2ee) {
                                if (uuid.length() > 0) {
                                    cachedKey = LivePositionCodec.cachedKey(uuid);
                                }
                                if (cachedKey == null) {
                                    ArrayDeque<String> logLines = LiveLocationLog.entries;
                                    LiveLocationLog.log(context, "Fortsetzen nicht moeglich: Sitzungsschluessel fehlt (" + shareState.lockErr + ")");
                                    if (background) {
                                        failed.value = true;
                                    }
                                    onDone.invoke();
                                    return UnitValue.INSTANCE;
                                }
                            }
                            ArrayDeque<String> logLines = LiveLocationLog.entries;
                            // The log line reports the age of the last sent point, or "?" when
                            // that estimate is negative.
                            LiveLocationLog.log(context, "UNTERBRECHUNG erkannt: Freigabe lief am Server weiter, dieses Geraet sendete nicht (letzter Punkt vor " + (etaSeconds < 0 ? "?" : String.valueOf(etaSeconds)) + " s) — setze fort");
                            // A paused share is added to the viewer ids before the service is
                            // restarted.
                            if (shareState.paused) {
                                LiveLocationService.viewerIds.add(shareId);
                            }
                            ConcurrentHashMap activeRequests = LiveLocationService.activeRequests;
                            if (LiveLocationManager.startShare(context, shareId, remaining, uuid, cachedKey, shareState.seq)) {
                                resumed = true;
                            }
                            // Reporting and the follow-up call each have their own try, so a
                            // failure in either cannot skip onDone. The report text is cut to 950
                            // characters.
                            if (resumed) {
                                try {
                                    ErrorReporter.reportWithDefaults("LiveLocation", null, StringsKt.take("Fortgesetzt nach Unterbrechung (letzter Punkt vor " + etaSeconds + " s" + (background ? ", im Hintergrund" : "") + ") :: " + LiveLocationLog.dump(context), 950), "warn", null, 18);
                                } catch (Throwable unused) {
                                }
                                try {
                                    ParserConfig.tick();
                                } catch (Throwable unused2) {
                                }
                            } else {
                                LiveLocationLog.log(context, "Fortsetzen GESCHEITERT (Dienst-Start abgelehnt)");
                                if (background) {
                                    failed.value = true;
                                }
                            }
                            // Every path through this kind calls onDone exactly once. Only the
                            // no-state, missing-key and rejected-start paths mark a background
                            // attempt as failed.
                            onDone.invoke();
                        }
                    }
                }
                return UnitValue.INSTANCE;
            case 2:
                PageDetailActivity pageDetailActivity = (PageDetailActivity) this.owner;
                int pageIndex = this.index;
                LinearLayout firstLayout = (LinearLayout) this.first;
                LinearLayout secondLayout = (LinearLayout) this.second;
                boolean pageFlag = this.flag;
                PageBundle pageBundle = (PageBundle) result;
                pageDetailActivity.mainHandler.post(new ActivityUpdateTask(pageDetailActivity, pageIndex, firstLayout, secondLayout, pageBundle, pageFlag));
                return UnitValue.INSTANCE;
            default:
                // Plan the next leg of the tour, or show why planning failed.
                TourActivity tourActivity = (TourActivity) this.owner;
                ArrayList points = (ArrayList) this.first;
                int step = this.index;
                ArrayList results = (ArrayList) this.second;
                boolean tourFlag = this.flag;
                TypedPair typedPair = (TypedPair) result;
                UnitValue unitValue = UnitValue.INSTANCE;
                // getClass works as a null check on the result.
                typedPair.getClass();
                // A result that arrives after the screen is no longer active is dropped.
                if (tourActivity.isActive()) {
                    PagedQuery pagedQuery = typedPair.member;
                    if (pagedQuery == null) {
                        String reason = typedPair.roleName;
                        int hashCode = reason.hashCode();
                        // The hash comparison only preselects; each case is confirmed with equals.
                        // "auth" and "rate" get fixed messages, and "no_route" names both ends of
                        // the failed leg, so step 1 names points 1 and 2. Any other reason gets
                        // the generic text.
                        String string = (hashCode == 3005864 ? !reason.equals("auth") : hashCode == 3493088 ? !reason.equals("rate") : !(hashCode == 992742987 && reason.equals("no_route"))) ? tourActivity.getString(R.string.tt_plan_fail_generic) : hashCode == 3005864 ? tourActivity.getString(R.string.tt_plan_fail_auth) : hashCode == 3493088 ? tourActivity.getString(R.string.tt_plan_fail_rate) : tourActivity.getString(R.string.tt_plan_fail_noroute, ((GeoPoint) points.get(step)).label, ((GeoPoint) points.get(step + 1)).label);
                        string.getClass();
                        // Planning stops and the error becomes the visible status.
                        tourActivity.planning = false;
                        tourActivity.statusText = string;
                        tourActivity.statusError = true;
                        tourActivity.rebuildItems();
                    } else {
                        // On success the leg is appended and the next leg is planned recursively,
                        // so results grows by one for each completed step.
                        results.add(pagedQuery);
                        TourActivity.computeRouteStep(step + 1, points, results, tourActivity, tourFlag);
                    }
                }
                return unitValue;
        }
    }
}
