/*
 * Holds a job code plus one target object, two ints and one extra object, and when run switches on
 * that code to do one of fourteen separate jobs. These include rebuilding the moderation desk
 * list, merging a chat history page, building a live-location key envelope, caching a media row,
 * importing a peer key, inserting a profile-progress card, floating an emoji reaction, appending
 * live-stream chat, returning a frame buffer, computing a safety number and applying wishlist
 * data. The five fields are final and set once in a constructor, so what firstValue, secondValue,
 * target and argument mean depends on kind, and each branch casts them to its own types. Several
 * branches compare a request id captured at creation with a counter on the target and drop the
 * result when they differ, so only the newest request is applied.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.AdminModSchreibtischActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.VaultActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

// Runnable, das je nach Typ eine von mehreren Aufgaben ausfuehrt.
public final class TaskDispatcher3 implements Runnable {
    /**
     * Selects the branch in run; the live-stream and tip-loader constructors fix it at 8 and 6,
     * the other three constructors take it as a parameter, and any value not matched by cases 0 to
     * 12 runs the wishlist default branch.
     */
    public final int kind;

    /**
     * First integer payload: in the moderation desk, tip card, live-stream chat and wishlist
     * branches it is the request id captured when the job was made; elsewhere it is a message id,
     * user id, width, done count or similar value as the branch reads it.
     */
    public final int firstValue;

    /**
     * Object the job acts on, such as an activity, a context, a relay, a key list or a PEM string;
     * run casts it to the type the branch expects, so a target that does not fit its kind throws
     * ClassCastException.
     */
    public final Object target;

    /**
     * Second integer payload, such as a page number, peer id, height, attempt count, percent or
     * total, depending on kind.
     */
    public final int secondValue;

    /**
     * Extra object for the branch: a result, a list, a callback, a holder or a string; the chat
     * and live-stream branches check it for null, while most other branches use it directly.
     */
    public final Object argument;

    /**
     * Live-stream chat job: firstValue is the chunk request id that must still match when run,
     * argument the fetched messages (may be null) and secondValue the sequence stored afterwards.
     */
    public TaskDispatcher3(int firstValue, LiveStreamPlayerActivity target, List argument, int secondValue) {
        kind = 8;
        this.firstValue = firstValue;
        this.target = target;
        this.argument = argument;
        this.secondValue = secondValue;
    }

    /**
     * Tip-loader job: firstValue is the request id that must still match, secondValue the
     * completion percent shown on the card and argument the category names listed as missing.
     */
    public TaskDispatcher3(int firstValue, WhatsNewTipLoader target, int secondValue, List argument) {
        kind = 6;
        this.firstValue = firstValue;
        this.target = target;
        this.secondValue = secondValue;
        this.argument = argument;
    }

    /**
     * The three generic constructors store the same five fields and differ only in parameter
     * order, so a caller can pass object and int arguments in whichever order it holds them; kind
     * is given explicitly and is not checked here.
     */
    public TaskDispatcher3(Object target, int firstValue, int secondValue, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.argument = argument;
    }

    public TaskDispatcher3(Object target, int firstValue, Object argument, int secondValue, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstValue = firstValue;
        this.argument = argument;
        this.secondValue = secondValue;
    }

    public TaskDispatcher3(Object target, Object argument, int firstValue, int secondValue, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * Computes the safety number between ownId and peerId and reports it through the callback,
     * either as a StateFlags result with a null error or as null with an error text. Both key
     * bundles are fetched the same way, and if either is null the result is the "not retrievable"
     * error. The fingerprint is remembered in shared preferences per ordered pair of ids, and a
     * verification timestamp stored beside it is dropped whenever the fingerprint moves.
     * Exceptions from fetching or computing are logged by class name and passed on with their
     * message.
     */
    private final void loadSafetyNumber() {
        // The generic fields are reused here: target is the context, firstValue the own id,
        // secondValue the peer id and argument the result callback.
        Context context = (Context) this.target;
        int ownId = this.firstValue;
        int peerId = this.secondValue;
        ResultCallback4 callback = (ResultCallback4) this.argument;
        try {
            KeyBundle ownKeys = SafetyNumbers.fetchPeerKeys(ownId, context);
            KeyBundle peerKeys = SafetyNumbers.fetchPeerKeys(peerId, context);
            // Both bundles must be present; if either is null, control skips to the final "not
            // retrievable" error after this block.
            if (ownKeys != null && peerKeys != null) {
                byte[] ownSigningKey = ownKeys.kemPublicKey;
                String peerVerifiedHash = peerKeys.verifiedMarker;
                byte[] peerSigningKey = peerKeys.kemPublicKey;
                byte[] ownIdentityKey = ownKeys.publicKey;
                // A side counts as having no keys only when both of its key arrays are empty, so
                // one non-empty array is enough to go on computing.
                if (ownIdentityKey.length == 0 && ownSigningKey.length == 0) {
                    callback.invoke(null, "Eigene Schl\u00fcssel fehlen");
                    return;
                }
                byte[] peerIdentityKey = peerKeys.publicKey;
                if (peerIdentityKey.length == 0 && peerSigningKey.length == 0) {
                    callback.invoke(null, "Keine Schl\u00fcssel beim Gegen\u00fcber");
                    return;
                }
                // The safety number pairs the fingerprint (cacheKey) with the 60 digits shown
                // (fallbackKey).
                ImageCacheTarget safetyNumber = SafetyNumbers.computeSafetyNumber(ownIdentityKey, ownSigningKey, peerIdentityKey, peerSigningKey);
                String fingerprint = safetyNumber.cacheKey;
                // Mode 0 is Context.MODE_PRIVATE; all pairs share this one preferences file and
                // are told apart by key.
                SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("ft_safety_numbers", 0);
                // Keys follow the id order, so own 7 and peer 9 give fp_7_9 and ver_7_9, and the
                // same pair seen from the other device is stored under a different key.
                String fingerprintKey = "fp_" + ownId + "_" + peerId;
                String verifiedKey = "ver_" + ownId + "_" + peerId;
                // A null stored value means this pair has not been seen before; that case counts
                // as unchanged and is only recorded below.
                String storedFingerprint = prefs.getString(fingerprintKey, null);
                // Fingerabdruck hat sich gegenueber dem gespeicherten Stand geaendert
                boolean changed = storedFingerprint != null && !storedFingerprint.equals(fingerprint);
                // 0 means not verified locally; any positive value is a verification time in
                // milliseconds.
                long verifiedAt = prefs.getLong(verifiedKey, 0L);
                // The peer's verified marker is compared with this digest of the fingerprint, not
                // with the fingerprint text itself.
                String fingerprintHash = SafetyNumbers.hexToDigest(fingerprint);
                // On a change the new fingerprint replaces the old one, the local verification
                // time is removed and the result is reported as unverified.
                if (changed) {
                    prefs.edit().putString(fingerprintKey, fingerprint).remove(verifiedKey).apply();
                    // The peer's marker is cleared only when it exists and no longer matches the
                    // new digest; a failure to clear is swallowed so the result is still
                    // delivered.
                    if (peerVerifiedHash != null && !peerVerifiedHash.equals(fingerprintHash)) {
                        try {
                            SafetyNumbers.setPeerMarker(context, peerId, null);
                        } catch (Exception ignored) {
                        }
                    }
                    verifiedAt = 0L;
                } else {
                    // First sight of this pair: the fingerprint is stored so a later difference
                    // can be detected.
                    if (storedFingerprint == null) {
                        prefs.edit().putString(fingerprintKey, fingerprint).apply();
                    }
                    // If not verified locally but the peer's marker matches this fingerprint's
                    // digest, the peer's verification time is adopted; it arrives in seconds and
                    // is stored in milliseconds, so 1700 becomes 1700000, while zero or a negative
                    // time leaves the pair unverified.
                    if (verifiedAt == 0L && Intrinsics.areEqual(peerVerifiedHash, fingerprintHash)) {
                        long serverVerifiedAt = peerKeys.verifiedAtSeconds;
                        if (serverVerifiedAt > 0L) {
                            verifiedAt = serverVerifiedAt * 1000L;
                            prefs.edit().putLong(verifiedKey, verifiedAt).apply();
                        }
                    }
                }
                // The state carries the safety number, whether it changed and whether it is verified.
                callback.invoke(new StateFlags(safetyNumber, changed, verifiedAt > 0L), null);
                return;
            }
            callback.invoke(null, "Schl\u00fcssel nicht abrufbar");
        } catch (Exception e) {
            // Only the exception class name is logged; the message itself goes to the callback
            // with the network prefix.
            Log.w("SafetyNumber", "fuerChat: ".concat(e.getClass().getSimpleName()));
            callback.invoke(null, "Netz: " + e.getMessage());
        }
    }

    /**
     * Dispatches on kind; each branch reads the shared fields with its own meaning and ends in
     * break, so a single call runs exactly one job.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            // Moderation desk result: applied only while the activity is not finishing or
            // destroyed and requestId still equals its requestCounter, so a late response from an
            // older load is dropped. Refreshing is ended first, then the result is handled as a
            // failure, a JSON result or any other type.
            case 0: {
                // The four severities are kept in locals for the summary, appeals and case rows
                // built below.
                Severity3 neutral = Severity3.NEUTRAL;
                Severity3 warn = Severity3.WARN;
                Severity3 bad = Severity3.BAD;
                Severity3 ok = Severity3.OK;
                AdminModSchreibtischActivity activity = (AdminModSchreibtischActivity) this.target;
                int requestId = this.firstValue;
                FeedBaseEntity result = (FeedBaseEntity) this.argument;
                int page = this.secondValue;
                boolean isFinishing = activity.isFinishing();
                // The activity's queue list is read here and changed in place further down, so
                // earlier pages stay in it.
                ArrayList cases = activity.getQueueEntries();
                if (!isFinishing && !activity.isDestroyed() && requestId == activity.requestCounter) {
                    PageScaffold pageScaffold = activity.ui;
                    if (pageScaffold == null) {
                        // ui is a late-initialised property; reading it before it is set throws
                        // here, and the throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    pageScaffold.setRefreshing(false);
                    if (result instanceof FailureResult) {
                        // 401, 403 and 404 are shown as no access; every other failure gets an
                        // error view with a retry action for the same page.
                        List accessCodes = CollectionsKt.arrayListOf(new Integer[]{401, 403, 404});
                        FailureResult failureResult = (FailureResult) result;
                        String message = failureResult.message;
                        int httpCode = failureResult.httpCode;
                        boolean isAccessError = accessCodes.contains(httpCode);
                        PageScaffold ui = activity.ui;
                        if (isAccessError) {
                            if (ui == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            // Server text is kept only for 403; for 401 or 404, or when the
                            // message is null, the fixed no-access string is used, so a 404 with a
                            // message still shows the fixed string.
                            if (message != null) {
                                if (httpCode != 403) {
                                    message = null;
                                }
                                if (message == null) {
                                    message = activity.getString(2131952189);
                                }
                            } else {
                                message = activity.getString(2131952189);
                            }
                            ui.showNoAccess(message);
                        } else {
                            if (ui == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            // The retry action carries this page number so the same page is
                            // requested again.
                            ui.showError(message, new ActivityAction3(activity, page, 0));
                        }
                    } else if (result instanceof JsonOkResult) {
                        JSONObject data = ((JsonOkResult) result).json;
                        // The response counts as good if either success or ok is true; one with
                        // neither is shown as no access rather than as an error.
                        if (!data.optBoolean("success", false) && !data.optBoolean("ok", false)) {
                            PageScaffold ui = activity.ui;
                            if (ui == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            String noAccessText = activity.getString(2131952189);
                            ui.showNoAccess(noAccessText);
                        } else {
                            // Page 0 replaces the queue, while any later page is appended to it.
                            if (page == 0) {
                                cases.clear();
                            }
                            // A missing items array is treated as an empty page, so the list is
                            // still rebuilt with the rows below.
                            JSONArray jsonArray = data.optJSONArray("items");
                            ArrayList parsedCases = new ArrayList();
                            if (jsonArray != null) {
                                int length = jsonArray.length();
                                for (int index = 0; index < length; index++) {
                                    JSONObject item = jsonArray.optJSONObject(index);
                                    if (item != null) {
                                        int code = item.optInt("code");
                                        // Items that are not objects or have no positive code are
                                        // skipped.
                                        if (code > 0) {
                                            String source = item.optString("src");
                                            int sourceId = item.optInt("sid");
                                            String typeLabel = item.optString("type_label");
                                            String icon = DrawableFactory.optStringOrDefault(typeLabel, item, "icon", "🚩");
                                            int targetId = item.optInt("tid");
                                            String reason = item.optString("reason");
                                            String details = DrawableFactory.optStringFrom(reason, "details", item);
                                            String severity = item.optString("sev", "low");
                                            String severityLabel = DrawableFactory.optStringFrom(severity, "sev_label", item);
                                            boolean estimated = item.optBoolean("sev_guess");
                                            String state = item.optString("state");
                                            String stateLabel = DrawableFactory.optStringFrom(state, "state_label", item);
                                            String created = item.optString("created");
                                            String dueText = DrawableFactory.optStringFrom(created, "due_text", item);
                                            String dueTone = item.optString("due_tone", "neutral");
                                            String reporter = DrawableFactory.optStringFrom(dueTone, "reporter", item);
                                            String owner = item.optString("owner");
                                            boolean hasOwner = item.optBoolean("has_owner");
                                            String assigned = item.optString("assigned");
                                            boolean mine = item.optBoolean("mine");
                                            boolean trusted = item.optBoolean("trusted");
                                            boolean hideable = item.optBoolean("hideable");
                                            boolean isPrivate = item.optBoolean("privat");
                                            String note = item.optString("hinweis");
                                            // The case is built from 25 values in this positional
                                            // order, which has to match the Fall constructor.
                                            parsedCases.add(new Fall(code, source, sourceId, typeLabel, icon, targetId, reason, details, severity, severityLabel, estimated, state, stateLabel, created, dueText, dueTone, reporter, owner, hasOwner, assigned, mine, trusted, hideable, isPrivate, note));
                                        }
                                    }
                                }
                            }
                            // The paging state follows the response: pageNumber becomes this page
                            // and the more flag decides whether a load-more row is added.
                            cases.addAll(parsedCases);
                            activity.pageNumber = page;
                            activity.loadingFlag = data.optBoolean("more");
                            activity.setMetricsJson(data);
                            activity.setCategories(IssueUtils.parsePairs(data.optJSONArray("reasons"), "value", "label"));
                            activity.setTemplates(IssueUtils.parsePairs(data.optJSONArray("templates"), "key", "text"));
                            JSONObject permissions = data.optJSONObject("darf");
                            // A missing darf object means false.
                            activity.windowSecured = permissions != null ? permissions.optBoolean("nutzer") : false;
                            ArrayList items = activity.items;
                            // An absent kpi object is treated as empty, so every count below reads
                            // as 0.
                            JSONObject kpi = activity.getMetricsJson().optJSONObject("kpi");
                            if (kpi == null) {
                                kpi = new JSONObject();
                            }
                            // The row list is rebuilt from scratch: a summary row, an optional
                            // appeals row, one row per case, an empty row when there are no cases,
                            // a load-more row while more is set, and a footer.
                            ArrayList sections = new ArrayList();
                            int overdue = kpi.optInt("ueberfaellig");
                            Object[] counts = new Object[6];
                            String totalText = activity.getString(2131966511, Integer.valueOf(activity.getMetricsJson().optInt("total")));
                            counts[0] = Integer.valueOf(kpi.optInt("offen"));
                            counts[1] = Integer.valueOf(kpi.optInt("in_arbeit"));
                            counts[2] = Integer.valueOf(kpi.optInt("mir"));
                            counts[3] = Integer.valueOf(kpi.optInt("frei"));
                            counts[4] = Integer.valueOf(kpi.optInt("kritisch"));
                            counts[5] = Integer.valueOf(overdue);
                            String countsText = activity.getString(2131966510, counts);
                            // The overdue count picks the summary badge: 3 overdue gives the
                            // overdue text with 3 and BAD, while 0 gives the other text and OK.
                            String overdueText = overdue > 0 ? activity.getString(2131966533, Integer.valueOf(overdue)) : activity.getString(2131966509);
                            Severity3 overdueSeverity = overdue > 0 ? bad : ok;
                            sections.add(new ReportSection(totalText, countsText, null, overdueText, overdueSeverity, null, 100));
                            // The appeals row appears only when einsprueche_offen is present and
                            // not JSON null; its subtitle depends on vier_augen and its badge
                            // warns when at least one appeal is open.
                            if (!activity.getMetricsJson().isNull("einsprueche_offen")) {
                                int openAppeals = activity.getMetricsJson().optInt("einsprueche_offen");
                                String appealsTitle = activity.getString(2131966503);
                                String appealsSubtitle = activity.getString(activity.getMetricsJson().optBoolean("vier_augen") ? 2131966500 : 2131966502);
                                String appealsCount = String.valueOf(openAppeals);
                                Severity3 appealsSeverity = openAppeals > 0 ? warn : ok;
                                String appealsAction = activity.getString(2131966501);
                                AdminModSchreibtischTask appealsTask = new AdminModSchreibtischTask(activity, 2);
                                List appealsActions = CollectionsKt.listOf(new NamedAction(appealsAction, appealsTask));
                                sections.add(new ReportSection(appealsTitle, appealsSubtitle, null, appealsCount, appealsSeverity, appealsActions, 68));
                            }
                            // Rows are built from the whole queue, not only the new page, so every
                            // loaded case is shown again.
                            int caseCount = cases.size();
                            for (int index = 0; index < caseCount; index++) {
                                Fall fall = (Fall) cases.get(index);
                                String reason = fall.reason;
                                String dueText = fall.dueText;
                                String createdAt = fall.createdAt;
                                String note = fall.note;
                                String assigned = fall.assigned;
                                String owner = fall.owner;
                                String reporter = fall.reporter;
                                String statusLabel = fall.statusLabel;
                                // A blank reason falls back to a fixed string, then reason and
                                // details are joined with a dash after dropping blank parts, so
                                // reason "Spam" with blank details gives just "Spam".
                                if (StringUtils.isBlank(reason)) {
                                    reason = activity.getString(2131966524);
                                }
                                List reasonParts = CollectionsKt.arrayListOf(new String[]{reason, fall.details});
                                ArrayList nonBlankParts = new ArrayList();
                                for (Object part : reasonParts) {
                                    if (!StringUtils.isBlank((String) part)) {
                                        nonBlankParts.add(part);
                                    }
                                }
                                String reasonText = CollectionsKt.joinToString(nonBlankParts, " — ", "", "", -1, "...", null);
                                // The detail line collects source, severity (with a separate text
                                // when estimated), status and the optional reporter, owner,
                                // assignee, trust, privacy, note and relative created time, joined
                                // with a middle dot.
                                MutableListBuilder details = KotlinHelpers.newListBuilder();
                                String sourceText = activity.getString(2131966516, fall.source, Integer.valueOf(fall.sourceId));
                                details.add(sourceText);
                                String severityText = activity.getString(fall.estimated ? 2131966519 : 2131966518, fall.severityLabel);
                                details.add(severityText);
                                details.add(statusLabel);
                                if (!StringUtils.isBlank(reporter)) {
                                    String reporterText = activity.getString(2131966515, reporter);
                                    details.add(reporterText);
                                }
                                if (!StringUtils.isBlank(owner)) {
                                    String ownerText = activity.getString(2131966521, owner);
                                    details.add(ownerText);
                                }
                                // For the user's own case the mine text replaces the assignee
                                // name.
                                if (fall.mine) {
                                    String mineText = activity.getString(2131966514);
                                    details.add(mineText);
                                } else if (!StringUtils.isBlank(assigned)) {
                                    String assignedText = activity.getString(2131966513, assigned);
                                    details.add(assignedText);
                                }
                                if (fall.trustworthy) {
                                    String trustedText = activity.getString(2131966520);
                                    details.add(trustedText);
                                }
                                if (fall.isPrivate) {
                                    String privateText = activity.getString(2131966517);
                                    details.add(privateText);
                                }
                                if (!StringUtils.isBlank(note)) {
                                    details.add(note);
                                }
                                if (!StringUtils.isBlank(createdAt)) {
                                    details.add(AppUtils3.formatRelativeTime(createdAt));
                                }
                                String detailsText = CollectionsKt.joinToString(KotlinHelpers.buildList(details), " · ", "", "", -1, "...", null);
                                String title = HashUtils.concat(fall.icon, " ", fall.formatLabel());
                                // With a due text the badge shows it in its tone; without one it
                                // shows the status label in neutral, and unknown tones are neutral
                                // too.
                                String badgeText = StringUtils.isBlank(dueText) ? statusLabel : dueText;
                                Severity3 badgeSeverity;
                                if (StringUtils.isBlank(dueText)) {
                                    badgeSeverity = neutral;
                                } else {
                                    switch (fall.dueTone) {
                                        case "ok":
                                            badgeSeverity = ok;
                                            break;
                                        case "bad":
                                            badgeSeverity = bad;
                                            break;
                                        case "info":
                                            badgeSeverity = Severity3.INFO;
                                            break;
                                        case "warn":
                                            badgeSeverity = warn;
                                            break;
                                        default:
                                            badgeSeverity = neutral;
                                            break;
                                    }
                                }
                                // Each case row gets two actions, told apart by the last
                                // ModDeskMenuAction argument, 0 or 1.
                                NamedAction[] actions = new NamedAction[2];
                                String firstActionText = activity.getString(2131966495);
                                ModDeskMenuAction firstAction = new ModDeskMenuAction(activity, fall, 0);
                                actions[0] = new NamedAction(firstActionText, firstAction);
                                String secondActionText = activity.getString(2131966506);
                                ModDeskMenuAction secondAction = new ModDeskMenuAction(activity, fall, 1);
                                actions[1] = new NamedAction(secondActionText, secondAction);
                                List actionList = CollectionsKt.arrayListOf(actions);
                                sections.add(new ReportSection(title, reasonText, detailsText, badgeText, badgeSeverity, actionList, 64));
                            }
                            if (cases.isEmpty()) {
                                String emptyText = activity.getString(2131966512);
                                sections.add(new ReportSection(emptyText, null, null, null, null, null, 62));
                            }
                            if (activity.loadingFlag) {
                                String moreText = activity.getString(2131966522);
                                String loadMoreText = activity.getString(2131966534);
                                AdminModSchreibtischTask loadMoreTask = new AdminModSchreibtischTask(activity, 1);
                                List loadMoreActions = CollectionsKt.listOf(new NamedAction(loadMoreText, loadMoreTask));
                                sections.add(new ReportSection(moreText, null, null, null, null, loadMoreActions, 30));
                            }
                            String footerText = activity.getString(2131966507);
                            sections.add(new ReportSection(footerText, null, null, null, null, null, 62));
                            // The adapter's list is replaced in place and fully redrawn before the
                            // list view is shown.
                            items.clear();
                            items.addAll(sections);
                            activity.getAdapter().notifyDataSetChanged();
                            PageScaffold ui = activity.ui;
                            if (ui == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ui");
                                throw null;
                            }
                            ui.showList();
                        }
                    } else {
                        // Any other result type is passed to
                        // MultiTypeHandler.throwUnsupportedOperation.
                        MultiTypeHandler.throwUnsupportedOperation();
                    }
                }
                break;
            }
            // Chat history page: handled only while the activity is not gone; beforeId and
            // pendingCount come from the request that fetched the page.
            case 1: {
                ChatActivity chatActivity = (ChatActivity) this.target;
                MessagePage messagePage = (MessagePage) this.argument;
                int beforeId = this.firstValue;
                int pendingCount = this.secondValue;
                boolean isGone = chatActivity.isActivityGone();
                Map map = chatActivity.cachedLabels;
                HashSet messageIds = chatActivity.messageIds;
                ArrayList messages = chatActivity.messages;
                if (!isGone) {
                    // loaded stays false when the page is null, empty or skipped; then a
                    // background sync starts if nothing is shown yet.
                    boolean loaded = false;
                    if (messagePage != null) {
                        boolean isLatestPage = messagePage.isLatestPage;
                        ArrayList pageMessages = messagePage.messages;
                        if (!pageMessages.isEmpty()) {
                            // Die Seite wird nur uebernommen, solange noch keine Nachricht mit Server-ID angezeigt wird
                            boolean hasServerMessage = false;
                            int existingCount = messages.size();
                            for (int index = 0; index < existingCount; index++) {
                                if (((ChatMessage3) messages.get(index)).id > 0) {
                                    hasServerMessage = true;
                                    break;
                                }
                            }
                            // When no server message is shown yet, any local-only rows (id 0 or
                            // below) are cleared together with the id set and pending edits before
                            // the page is added.
                            if (!hasServerMessage) {
                                boolean wasEmpty = messages.isEmpty();
                                if (!wasEmpty) {
                                    messages.clear();
                                    messageIds.clear();
                                    chatActivity.pendingEditIds.clear();
                                }
                                int pageSize = pageMessages.size();
                                for (int index = 0; index < pageSize; index++) {
                                    ChatMessage3 row = (ChatMessage3) pageMessages.get(index);
                                    int messageId = row.id;
                                    // The id set drops duplicates; only ids added for the first
                                    // time update the decrypt error map, which stores an empty
                                    // string when there is no error.
                                    if (messageIds.add(messageId)) {
                                        messages.add(row);
                                        HashMap hashMap = chatActivity.decryptErrorMap;
                                        Integer boxedId = messageId;
                                        String decryptError = row.decryptError;
                                        if (decryptError == null) {
                                            decryptError = "";
                                        }
                                        hashMap.put(boxedId, decryptError);
                                        // chatIdFallback keeps the highest id seen and
                                        // firstUnreadId the lowest positive id below its current
                                        // value; ids 5 and 9 with firstUnreadId 20 set it to 5 and
                                        // leave chatIdFallback at 9 or higher.
                                        if (messageId > chatActivity.chatIdFallback) {
                                            chatActivity.chatIdFallback = messageId;
                                        }
                                        int firstUnreadId = chatActivity.firstUnreadId;
                                        if (1 <= messageId && messageId < firstUnreadId) {
                                            chatActivity.firstUnreadId = messageId;
                                        }
                                    }
                                }
                                // Labels from the page only fill gaps; labels already cached are
                                // kept.
                                for (Object entryObject : messagePage.labels.entrySet()) {
                                    Map.Entry entry = (Map.Entry) entryObject;
                                    int key = ((Number) entry.getKey()).intValue();
                                    String label = (String) entry.getValue();
                                    if (!map.containsKey(key)) {
                                        map.put(key, label);
                                    }
                                }
                                // For the newest page, chatIdFallback is then overwritten with the
                                // page's lastMessageId, replacing the maximum found above.
                                if (beforeId <= 0 && isLatestPage) {
                                    chatActivity.chatIdFallback = messagePage.lastMessageId;
                                }
                                RecyclerView.Adapter adapter = chatActivity.adapter;
                                if (adapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                adapter.notifyDataSetChanged();
                                RecyclerView recyclerView = chatActivity.recycler;
                                if (recyclerView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                                    throw null;
                                }
                                recyclerView.scrollToPosition(messages.size() - 1);
                                chatActivity.setSkeletonVisible(false);
                                chatActivity.updateEmptyState();
                                // Only the newest page is kept as pendingMessage; older pages
                                // leave it unchanged.
                                if (beforeId <= 0 && isLatestPage) {
                                    chatActivity.pendingMessage = messagePage;
                                }
                                // If shown rows had to be replaced, the page is the newest and
                                // pendingCount is positive, history is loaded again.
                                if (!wasEmpty && beforeId <= 0 && pendingCount > 0) {
                                    chatActivity.loadHistory();
                                }
                                loaded = true;
                            }
                        }
                    }
                    if (!loaded && messages.isEmpty()) {
                        chatActivity.startBackgroundSync();
                    }
                    // refreshMessages runs whenever the activity is alive, whether or not the page
                    // was applied.
                    chatActivity.refreshMessages();
                }
                break;
            }
            // Builds the live-location encryption envelope from a key list: after a passing self
            // test it draws a random 16-byte id and a 32-byte session key, wraps the key for every
            // peer and posts the outcome to the main handler. A self-test error or any exception
            // leaves key and envelope null, and the task is still posted with them.
            case 2: {
                KeyListResult keyListResult = (KeyListResult) this.target;
                ChatActivity chatActivity = (ChatActivity) this.argument;
                int first = this.firstValue;
                int second = this.secondValue;
                // The holder carries the id text to the posted task; it starts as empty text and
                // stays so if the self test fails.
                ResultHolder2 resultHolder2 = new ResultHolder2();
                resultHolder2.value = "";
                byte[] sessionKey;
                String envelopeJson;
                try {
                    ArrayList selfTestErrors = LivePositionCodec.selfTest();
                    if (selfTestErrors.isEmpty()) {
                        byte[] uuid = new byte[16];
                        // The id and the session key both come from the codec's shared
                        // SecureRandom.
                        SecureRandom rng = LivePositionCodec.rng;
                        rng.nextBytes(uuid);
                        resultHolder2.value = LivePositionCodec.toHex(uuid);
                        sessionKey = new byte[32];
                        rng.nextBytes(sessionKey);
                        JSONArray wraps = new JSONArray();
                        ArrayList peers = keyListResult.keys;
                        int peerCount = peers.size();
                        for (int index = 0; index < peerCount; index++) {
                            PeerKeyInfo peerKeyInfo = (PeerKeyInfo) peers.get(index);
                            String uuidText = (String) resultHolder2.value;
                            // Each wrap combines the peer's user id, the id text and the session
                            // key with that peer's decoded public key and X25519 key.
                            wraps.put(LivePositionCodec.toJsonPayload(peerKeyInfo.userId, uuidText, sessionKey, (byte[]) LivePositionCodec.decoder.invoke(peerKeyInfo.publicKey), peerKeyInfo.x25519PublicKey));
                        }
                        envelopeJson = new JSONObject().put("v", 1).put("uuid", resultHolder2.value).put("wraps", wraps).toString();
                    } else {
                        // Self-test errors are joined with commas into one log line.
                        Log.w(chatActivity.logTag, "LiveLocationE2EE Selbsttest: ".concat(CollectionsKt.joinToString(selfTestErrors, ",", "", "", -1, "...", null)));
                        sessionKey = null;
                        envelopeJson = null;
                    }
                } catch (Throwable error) {
                    ViewUtils.logFailure("LiveLocationE2EE: ", chatActivity.logTag, error);
                    sessionKey = null;
                    envelopeJson = null;
                }
                // The key is passed on only together with an envelope, so the posted task gets
                // both or neither.
                byte[] keyToSend = envelopeJson != null ? sessionKey : null;
                chatActivity.mainHandler.post(new BackgroundTask7(first, second, 1, keyToSend, chatActivity, envelopeJson, resultHolder2));
                break;
            }
            // Stops the current share for id with reason "user" and hands it a ChatLocationStarter
            // built with attempt + 1, so attempt 0 leads to a starter holding 1.
            case 3: {
                ChatActivity chatActivity = (ChatActivity) this.target;
                Context context = (Context) this.argument;
                int id = this.firstValue;
                int attempt = this.secondValue;
                LiveLocationManager.stopShare(id, context, new ChatLocationStarter(attempt + 1, chatActivity, context, id), "user");
                break;
            }
            // Caches media text for a user: under ChatCache.lock it opens that user's database and
            // writes the encrypted value keyed by mediaId into the medien table. A null database
            // skips the write, and write failures are logged by class name only.
            case 4: {
                Context context = (Context) this.target;
                int ownerId = this.firstValue;
                int mediaId = this.secondValue;
                String mediaData = (String) this.argument;
                synchronized (ChatCache.lock) {
                    SQLiteDatabase database = ChatCache.openDatabase(ownerId, context);
                    if (database != null) {
                        try {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("id", Integer.valueOf(mediaId));
                            contentValues.put("d", ChatCache.encrypt(mediaId, "medien", mediaData));
                            // Conflict mode 5 is SQLiteDatabase.CONFLICT_REPLACE, so a second
                            // write for the same id replaces the row.
                            database.insertWithOnConflict("medien", null, contentValues, 5);
                        } catch (Throwable error) {
                            Log.w("ChatLokal", "medienMerken: ".concat(error.getClass().getSimpleName()));
                        }
                    }
                }
                break;
            }
            case 5:
            {
                // The background import of a peer's fetched RSA key (E2EEManager.peerPublicKey, as
                // PeerKeyFetchCallback starts it): PEM, user id, callback (code, key, error), code.
                String pem = (String) this.target;
                int peerId = this.firstValue;
                TripleParamFunction onResult = (TripleParamFunction) this.argument;
                int code = this.secondValue;
                try {
                    java.security.PublicKey key = me.velrator.friendstime.NativeE2EE.INSTANCE.importPublicKeyFromPem(pem);
                    // Only a key that imported is cached; a failed import still passes the code.
                    me.velrator.friendstime.E2EEManager.peerPubCache.put(peerId, key);
                    onResult.invoke(code, key, null);
                } catch (Exception ex) {
                    onResult.invoke(code, null, "Pubkey-Import: " + ex.getMessage());
                }
                break;
            }
            // Inserts the profile-progress card only when this is still the loader's newest
            // request and the percent is below 100; a stale or complete result does nothing.
            case 6: {
                int requestId = this.firstValue;
                WhatsNewTipLoader tipLoader = (WhatsNewTipLoader) this.target;
                int percent = this.secondValue;
                List missingCategories = (List) this.argument;
                int currentRequest = tipLoader.requestCount;
                ViewGroup parent = (ViewGroup) tipLoader.container;
                if (requestId == currentRequest && percent < 100) {
                    // Any earlier card held in anchorView is detached first, so at most one card
                    // from this loader stays attached.
                    WhatsNewTipLoader.detachView((View) tipLoader.anchorView);
                    Context context = tipLoader.context;
                    View rootView = LayoutInflater.from(context).inflate(R.layout.card_ftue_profile_progress, parent, false);
                    TextView tvTitle = (TextView) rootView.findViewById(2131363042);
                    ProgressBar progressBar = (ProgressBar) rootView.findViewById(2131363037);
                    TextView tvSub = (TextView) rootView.findViewById(2131363041);
                    ImageButton btnClose = (ImageButton) rootView.findViewById(2131363039);
                    MaterialButton btnAction = (MaterialButton) rootView.findViewById(2131363040);
                    tvTitle.setText(context.getString(2131956615, AppHelpers5.concatIntString(percent, "%")));
                    progressBar.setProgress(percent);
                    String subtitle;
                    // The subtitle lists the missing categories joined by commas, or a fixed text
                    // when the list is empty.
                    if (missingCategories.isEmpty()) {
                        subtitle = context.getString(2131956611);
                    } else {
                        subtitle = context.getString(2131956618, CollectionsKt.joinToString(missingCategories, ", ", "", "", -1, "...", null));
                    }
                    tvSub.setText(subtitle);
                    btnClose.setOnClickListener(new TipDismissListener(tipLoader, rootView, 2));
                    btnAction.setOnClickListener(new NavigationClickListener2(tipLoader, 1));
                    // The bar is reset to 0 and animated up to percent over 700 ms after a 200 ms
                    // delay, while the card fades in and slides from -8 to its place over 300 ms.
                    progressBar.setProgress(0);
                    ObjectAnimator objectAnimatorOfInt = ObjectAnimator.ofInt(progressBar, "progress", new int[]{0, percent});
                    objectAnimatorOfInt.setDuration(700L);
                    objectAnimatorOfInt.setInterpolator(new DecelerateInterpolator());
                    objectAnimatorOfInt.setStartDelay(200L);
                    objectAnimatorOfInt.start();
                    rootView.setAlpha(0.0f);
                    rootView.setTranslationY(-8.0f);
                    ViewUtils.startAnimation(rootView.animate().alpha(1.0f).translationY(0.0f).setDuration(300L));
                    // anchorView now holds this card so the next run can detach it.
                    tipLoader.anchorView = rootView;
                    View whatsNewView = (View) tipLoader.whatsNewView;
                    int insertAt;
                    // The card goes right after the what's-new view if it exists, otherwise at
                    // insertIndex, capped at the child count, so insertIndex 5 with 3 children
                    // adds at 3.
                    if (whatsNewView != null) {
                        insertAt = parent.indexOfChild(whatsNewView) + 1;
                    } else {
                        insertAt = tipLoader.insertIndex;
                    }
                    int childCount = parent.getChildCount();
                    parent.addView(rootView, insertAt > childCount ? childCount : insertAt);
                }
                break;
            }
            // Floats one emoji reaction over the live camera: nothing happens once retryCount2
            // reaches maxReactions; otherwise the view is added, counted and handed to
            // OverlayCleanupTask 2.9 s later.
            case 7: {
                LiveCameraActivity liveCameraActivity = (LiveCameraActivity) this.target;
                int width = this.firstValue;
                int height = this.secondValue;
                String emoji = (String) this.argument;
                if (liveCameraActivity.retryCount2 < liveCameraActivity.maxReactions) {
                    TextView tvEmoji = new TextView(liveCameraActivity);
                    tvEmoji.setText(emoji);
                    kotlin.random.Random random = kotlin.random.Random.Default;
                    // Text size is random between 28 and 38.
                    tvEmoji.setTextSize(random.nextFloat() * 10.0f + 28.0f);
                    tvEmoji.setAlpha(0.0f);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
                    float widthF = width;
                    // The left margin lies between 8% and 26% of the width, so width 1000 gives 80
                    // to 260; the top is fixed at 78% of the height.
                    lp.leftMargin = (int) (random.nextFloat() * widthF * 0.18f + 0.08f * widthF);
                    float heightF = height;
                    lp.topMargin = (int) (0.78f * heightF);
                    tvEmoji.setLayoutParams(lp);
                    ViewGroup overlay = liveCameraActivity.reactionsOverlay;
                    if (overlay == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("reactionsOverlay");
                        throw null;
                    }
                    overlay.addView(tvEmoji);
                    liveCameraActivity.retryCount2++;
                    // The emoji drifts up to 110 px to either side and rises between 55% and 65%
                    // of the height, since the Y target is negative.
                    float nextX = (random.nextFloat() - 0.5f) * 220.0f;
                    float nextY = -(0.55f * heightF) - random.nextFloat() * heightF * 0.1f;
                    AnimatorSet animSet = new AnimatorSet();
                    ObjectAnimator alphaIn = ObjectAnimator.ofFloat(tvEmoji, "alpha", 0.0f, 1.0f).setDuration(250L);
                    ObjectAnimator floatX = ObjectAnimator.ofFloat(tvEmoji, "translationX", 0.0f, nextX).setDuration(2800L);
                    ObjectAnimator floatY = ObjectAnimator.ofFloat(tvEmoji, "translationY", 0.0f, nextY).setDuration(2800L);
                    floatY.setInterpolator(new DecelerateInterpolator(1.5f));
                    ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(tvEmoji, "scaleX", 0.5f, 1.3f, 1.0f).setDuration(600L);
                    ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(tvEmoji, "scaleY", 0.5f, 1.3f, 1.0f).setDuration(600L);
                    // The fade-out runs from 1.9 s to 2.7 s, ending before the 2.8 s drift and the
                    // 2.9 s cleanup.
                    ObjectAnimator alphaOut = ObjectAnimator.ofFloat(tvEmoji, "alpha", 1.0f, 0.0f).setDuration(800L);
                    alphaOut.setStartDelay(1900L);
                    animSet.playTogether(alphaIn, floatX, floatY, scaleXAnim, scaleYAnim, alphaOut);
                    animSet.start();
                    liveCameraActivity.mainHandler.postDelayed(new OverlayCleanupTask(liveCameraActivity, tvEmoji, 1), 2900L);
                }
                break;
            }
            // Appends live-stream chat from a poll chunk only when revision still equals
            // chunkRequestId; when a newer request exists the chunk is ignored and no further poll
            // is scheduled from it.
            case 8: {
                int revision = this.firstValue;
                LiveStreamPlayerActivity liveStreamPlayerActivity = (LiveStreamPlayerActivity) this.target;
                List newMessages = (List) this.argument;
                int seq = this.secondValue;
                int currentRequest = liveStreamPlayerActivity.chunkRequestId;
                RecyclerView.Adapter chatAdapter = liveStreamPlayerActivity.chatAdapter;
                HashSet guestIds = liveStreamPlayerActivity.guestIds;
                ArrayList chatMessages = liveStreamPlayerActivity.chatMessages;
                if (revision == currentRequest) {
                    if (newMessages != null && !newMessages.isEmpty()) {
                        boolean wasAtBottom = liveStreamPlayerActivity.isChatAtBottom();
                        int prevSize = chatMessages.size();
                        int added = 0;
                        for (Object next : newMessages) {
                            ChatMessage message = (ChatMessage) next;
                            // Messages from blocked users and ids already shown are skipped;
                            // guestIds holds the ids of the messages in the list.
                            if (!liveStreamPlayerActivity.isBlockedUser(message) && guestIds.add(message.id)) {
                                chatMessages.add(message);
                                added++;
                            }
                        }
                        if (added > 0) {
                            chatAdapter.notifyItemRangeInserted(prevSize, added);
                            // The list is capped at 100 by removing the oldest rows one at a time
                            // with their ids, so 98 rows plus 5 new ones removes 3 from the top.
                            while (chatMessages.size() > 100) {
                                guestIds.remove(((ChatMessage) chatMessages.remove(0)).id);
                                chatAdapter.notifyItemRemoved(0);
                            }
                            // A user already at the bottom follows the new rows; otherwise
                            // accentColor is raised by the number added and the badges are
                            // updated.
                            if (wasAtBottom) {
                                RecyclerView chatRecycler = liveStreamPlayerActivity.chatRecycler;
                                if (chatRecycler == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("chatRecycler");
                                    throw null;
                                }
                                chatRecycler.scrollToPosition(chatMessages.size() - 1);
                            } else {
                                liveStreamPlayerActivity.accentColor += added;
                                liveStreamPlayerActivity.updateCountBadges();
                            }
                        }
                    }
                    // chunkSeq takes seq whether or not any message was added.
                    liveStreamPlayerActivity.chunkSeq = seq;
                    if (liveStreamPlayerActivity.chunkPending) {
                        Handler handler = liveStreamPlayerActivity.mainHandler;
                        // The next chunk is asked for only while this chain is still the newest.
                        Runnable nextPoll = () -> {
                            if (liveStreamPlayerActivity.chunkRequestId == revision) {
                                liveStreamPlayerActivity.loadNextPage();
                            }
                        };
                        // Bei bestehender Verbindung seltener nachladen
                        boolean connected = false;
                        try {
                            LiveVideoManager session = liveStreamPlayerActivity.chatAdapter2;
                            if (session != null) {
                                io.livekit.android.room.Room connection = session.room;
                                if ((connection != null ? connection.getState() : null) == io.livekit.android.room.Room.State.CONNECTED) {
                                    connected = true;
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                        // The next poll waits 15 s while the room reports CONNECTED, otherwise
                        // startTime milliseconds; any error reading the state counts as not
                        // connected.
                        long delay = connected ? 15000L : liveStreamPlayerActivity.startTime;
                        handler.postDelayed(nextPoll, delay);
                    }
                }
                break;
            }
            // Returns a frame buffer: under the pool lock it lowers the outstanding count and
            // keeps the buffer only if its size matches the current frame size and the pool holds
            // fewer than 4, so buffers of an old size or beyond that limit are dropped.
            case 9: {
                VideoFrameRelay relay = (VideoFrameRelay) this.target;
                int width = this.firstValue;
                int height = this.secondValue;
                ResultHolder2 frameHolder = (ResultHolder2) this.argument;
                synchronized (relay.bufferPool) {
                    relay.allocatedBuffers--;
                    if (width == relay.frameWidth && height == relay.frameHeight) {
                        BufferPool pool = relay.bufferPool;
                        if (pool.size() < 4) {
                            pool.addLast(frameHolder.value);
                        }
                    }
                }
                break;
            }
            // Forwards the profile extras with both ints and an empty item list.
            case 10:
                ((ft.ListUpdater2) this.target).onExtrasLoaded(this.firstValue, this.secondValue, (ProfileExtras) this.argument, EmptyItems.INSTANCE);
                break;
            case 11:
                loadSafetyNumber();
                break;
            case 12: {
                VaultActivity vaultActivity = (VaultActivity) this.target;
                int done = this.firstValue;
                int total = this.secondValue;
                VaultSyncTask syncTask = (VaultSyncTask) this.argument;
                // Skipped while the activity is finishing. Otherwise it shows done of total with an
                // action that stops the running sync task.
                if (!vaultActivity.isFinishing()) {
                    vaultActivity.showAction(vaultActivity.getString(2131965363, Integer.valueOf(done), Integer.valueOf(total)), 2131965358, new VaultSyncCancelAction(syncTask, vaultActivity));
                }
                break;
            }
            // Any other kind is treated as a wishlist result: applied only when the controller's
            // activity is alive and requestSeq still matches, then the pending id is cleared, the
            // fetched id recorded and the wishlist set for that user.
            default: {
                WishlistController wishlistController = (WishlistController) this.target;
                int requestSeq = this.firstValue;
                int userId = this.secondValue;
                WishlistData wishlist = (WishlistData) this.argument;
                if (!wishlistController.isActivityGone() && requestSeq == wishlistController.requestSeq) {
                    wishlistController.pendingUserId = 0;
                    wishlistController.fetchedUserId = userId;
                    wishlistController.setWishlist(userId, wishlist);
                }
                break;
            }
        }
    }
}
