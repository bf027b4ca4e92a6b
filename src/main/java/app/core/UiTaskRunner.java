/*
 * Bundles many small deferred tasks into one Runnable: the kind field picks a branch of run(),
 * which casts target, payload and extra to the types that branch expects and reads token as its
 * integer argument. Many UI branches apply a finished background result to a screen. Before doing
 * so they check that the activity or fragment is still alive, and often that token still equals
 * the screen's current request or sequence counter, so a late answer from an older request is
 * dropped. The call-encryption branches, kinds 4 and 5, wrap or install a per-peer media key. They
 * report back by posting follow-up runnables to the session's main handler or by sending a signal.
 * Any Throwable leaving the switch is rethrown unchanged through sneakyThrow, so checked
 * exceptions such as JSONException pass through run() unwrapped.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.camera2.impl.CameraCallbackMap;
import androidx.camera.camera2.pipe.RequestMetadata;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.SessionConfig;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.video.internal.encoder.EncoderCallback;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.camera.view.CameraController;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.AdminSicherheitActivity;
import me.velrator.friendstime.AdminUsersActivity;
import me.velrator.friendstime.CallE2EE;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.FollowersListActivity;
import me.velrator.friendstime.FriendsBotPanelActivity;
import me.velrator.friendstime.FriendsBotWartelisteActivity;
import me.velrator.friendstime.GroupChatCreateActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupVoiceChannelActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.R;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that carries one of several deferred UI or worker tasks; {@code kind} selects the task,
 * the remaining fields hold its arguments.
 */
public final class UiTaskRunner implements Runnable {

    /**
     * Selects the branch of run(). The handled values are 0, 1, 2, 3, 4, 5, 8, 9, 11, 12, 15, 16,
     * 17, 18, 19, 22, 25 and 26; every other value falls into the default branch, which treats
     * target as a LiveCameraActivity. A kind paired with fields of the wrong types fails with a
     * ClassCastException inside run().
     */
    public final int kind;
    /**
     * Integer argument whose meaning depends on kind. It can be a request id compared with the
     * screen's current counter (0, 1, 15, 16, 18), a sequence number (11), a key epoch (4, 5), the
     * last read message id (8), or a count handed on after subtracting one (2 and the default
     * branch). It can also be an id or index (3, 12, 17, 19, 26), or a result where a value above
     * zero means success (9, 22, 25).
     */
    public final int token;
    /**
     * The object the task acts on, usually an activity, fragment or call session; in kind 12 it is
     * the loaded JSON instead, and in kind 17 it may be null.
     */
    public final Object target;
    /**
     * First free argument, whose type is fixed per kind; for kind 16 a null value means the page
     * load failed.
     */
    public final Object payload;
    /**
     * Second free argument, cast per kind like payload. For kind 4 it is the media key byte array,
     * which that branch overwrites with zeros once the key message is built, so the caller must
     * not reuse it.
     */
    public final Object extra;

    /**
     * Generic constructor. The other generic constructors store the same five fields and differ
     * only in parameter order, so a caller must match the order of the overload it picks or values
     * land in the wrong field.
     */
    public UiTaskRunner(Object target, int token, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.token = token;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Fixes kind 2, the logout task: target is the AuthApi, payload the callback, extra the
     * refresh value and token the count that run() decrements before calling sendLogout.
     */
    public UiTaskRunner(int token, AuthApi target, ValueTransform payload, String extra) {
        this.kind = 2;
        this.token = token;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Same fields as the first constructor, with token taken after the three objects.
     */
    public UiTaskRunner(Object target, Object payload, Object extra, int token, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.token = token;
    }

    /**
     * Same fields, with token taken first and kind last.
     */
    public UiTaskRunner(int token, Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.token = token;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Variant typing extra as a String and payload as Serializable; the fields still hold them as
     * Object.
     */
    public UiTaskRunner(Object target, int token, String extra, Serializable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.token = token;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Variant with token placed between payload and extra.
     */
    public UiTaskRunner(Object target, Object payload, int token, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.token = token;
        this.extra = extra;
    }

    /**
     * Fixes kind 3: run() hands token, the peer user id in extra, the CallE2EE target and the
     * callback in payload to CallE2EE.fetchPeerEkWorker.
     */
    public UiTaskRunner(int token, String extra, CallE2EE target, ResultCallback4 payload) {
        this.kind = 3;
        this.token = token;
        this.extra = extra;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Each case returns or ends the switch, so exactly one task runs per call. The surrounding try
     * rethrows any Throwable as the same object, including checked exceptions that JSONObject.put
     * declares in kinds 4 and 5.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        try {
            // Loop bounds shared by several branches; each loop reassigns them before use, so no
            // value carries over between branches.
            int i, size;
            switch (kind) {
                // Applies a security-admin response, with token as the request id and extra as the
                // mode. The mode "meldungen" builds the report list, "danke" builds the thanks
                // list, and any other mode builds the protection and kill-switch status page.
                case 0: {
                    AdminSicherheitActivity activity = (AdminSicherheitActivity) target;
                    int requestId = token;
                    FeedBaseEntity result = (FeedBaseEntity) payload;
                    String modus = (String) extra;
                    // Starts as an empty list, so a "danke" response without items leaves rows
                    // empty and the empty state is shown instead of a lone heading.
                    List<ReportSection> rows = EmptyListHolder.VALUE;
                    // Severity passed to the summary row of the report list.
                    Severity3 statusOverall = Severity3.BAD;
                    // A response for an older request, or one arriving after the activity is
                    // finishing or destroyed, is dropped before any view is touched.
                    if (!activity.isFinishing() && !activity.isDestroyed() && requestId == activity.requestCounter) {
                        PageScaffold ui = activity.ui;
                        // ui is assigned after construction. The Kotlin helper throws
                        // UninitializedPropertyAccessException, so the following throw null is
                        // never reached.
                        if (ui == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        // The refresh indicator stops for every outcome, including errors and
                        // no-access.
                        ui.setRefreshing(false);
                        if (result instanceof FailureResult) {
                            // HTTP 401, 403 and 404 all show the no-access view; every other
                            // failure code shows the error view.
                            List<Integer> forbiddenCodes = ArraysKt.asList(new Integer[]{401, 403, 404});
                            FailureResult failure = (FailureResult) result;
                            String message = failure.message;
                            int code = failure.httpCode;
                            if (forbiddenCodes.contains(code)) {
                                PageScaffold ui2 = activity.ui;
                                if (ui2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                                    throw null;
                                }
                                String safeMsg;
                                // Only a 403 keeps the server's message. For example, code 404
                                // with message "x" nulls it and shows the default text, and code
                                // 403 with "x" shows "x". Any code with a null message shows the
                                // default text.
                                if (message != null) {
                                    if (code != 403) {
                                        message = null;
                                    }
                                    if (message == null) {
                                        message = activity.getString(2131952189);
                                    }
                                    safeMsg = message;
                                } else {
                                    safeMsg = activity.getString(2131952189);
                                }
                                ui2.showNoAccess(safeMsg);
                            } else {
                                PageScaffold ui3 = activity.ui;
                                if (ui3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                                    throw null;
                                }
                                // The failure message may be null here; the action handed to the
                                // error view is bound to this activity.
                                ui3.showError(message, new AdminSecurityAction2(activity, 1));
                            }
                        } else if (result instanceof JsonOkResult) {
                            JSONObject root = ((JsonOkResult) result).json;
                            // Either flag counts as success; a body with neither set falls through
                            // to the no-access view.
                            if (root.optBoolean("success", false) || root.optBoolean("ok", false)) {
                                if (Intrinsics.areEqual(modus, "meldungen")) {
                                    rows = new ArrayList();
                                    // bereit defaults to true, so only an explicit false replaces
                                    // the whole list with a single heading row.
                                    if (!root.optBoolean("bereit", true)) {
                                        String bereitTitle = activity.getString(2131966547);
                                        rows = CollectionsKt.listOf(new ReportSection(
                                            bereitTitle, null, null, null, null, null, 62));
                                    } else {
                                        JSONObject counts = root.optJSONObject("counts");
                                        // A missing counts object is replaced by an empty one, so
                                        // every optInt below yields 0.
                                        if (counts == null) counts = new JSONObject();
                                        int exploited = counts.optInt("exploited_open");
                                        String summaryTitle = activity.getString(2131966541);
                                        String counterText = activity.getString(
                                            2131966540,
                                            counts.optInt("new"),
                                            counts.optInt("triage"),
                                            counts.optInt("confirmed"),
                                            counts.optInt("fixed"),
                                            counts.optInt("invalid")
                                        );
                                        // The warning is only set when at least one exploited
                                        // report is open; with 0 the summary row carries no
                                        // warning.
                                        String exploitWarn = exploited > 0
                                            ? activity.getString(2131966537, exploited)
                                            : null;
                                        // The label of the open-filter action depends on whether
                                        // the list currently shows open reports only.
                                        String openLabel = activity.getString(activity.openOnly
                                            ? 2131966536
                                            : 2131966548);
                                        AdminSecurityAction2 openAction = new AdminSecurityAction2(activity, 2);
                                        List<NamedAction> openActions = CollectionsKt.listOf(
                                            new NamedAction(openLabel, openAction));
                                        rows.add(new ReportSection(
                                            summaryTitle, counterText, null, exploitWarn, statusOverall, openActions, 68));
                                        JSONArray items = root.optJSONArray("items");
                                        // Entries that are not JSON objects are skipped. An empty
                                        // or missing array adds one heading row instead.
                                        if (items != null && items.length() != 0) {
                                            i = items.length();
                                            for (int idx = 0; idx < i; idx++) {
                                                JSONObject item = items.optJSONObject(idx);
                                                if (item != null) {
                                                    int id = item.optInt("id");
                                                    String itemStatus = item.optString("status");
                                                    String ref = item.optString("ref");
                                                    boolean exploitedFlag = item.optBoolean("ausgenutzt");
                                                    String origin = item.optString("quelle");
                                                    boolean hasAccount = item.optBoolean("konto");
                                                    boolean hasPhone = item.optBoolean("kontakt");
                                                    // Any origin other than "app", including a missing
                                                    // one, uses the second label.
                                                    int originKey = Intrinsics.areEqual(origin, "app") ? 2131966550 : 2131966551;
                                                    // Meta line parts come in fixed order: the origin,
                                                    // then the account, contact and exploited labels
                                                    // when their flags are set, then the relative
                                                    // creation time.
                                                    java.util.List metaParts = CollectionsKt.createListBuilder(10);
                                                    String originLabel = activity.getString(originKey);
                                                    metaParts.add(originLabel);
                                                    if (hasAccount) {
                                                        String accountLabel = activity.getString(2131966545);
                                                        metaParts.add(accountLabel);
                                                    }
                                                    if (hasPhone) {
                                                        String phoneLabel = activity.getString(2131966544);
                                                        metaParts.add(phoneLabel);
                                                    }
                                                    if (exploitedFlag) {
                                                        String exploitLabel = activity.getString(2131966543);
                                                        metaParts.add(exploitLabel);
                                                    }
                                                    String relativeDate = AppUtils3.formatRelativeTime(item.optString("created"));
                                                    metaParts.add(relativeDate);
                                                    // Joins the parts with " · " and a limit of -1, so
                                                    // no part is cut off. For example, origin "app" with
                                                    // only konto set gives origin label · account label
                                                    // · relative time.
                                                    String meta = CollectionsKt.joinToString(CollectionsKt.build(metaParts), " · ", "", "", -1, "...", null);
                                                    // Exploited reports get a siren prefix. For example,
                                                    // ref "R7" and bereich "login" give "R7 · login",
                                                    // with the prefix in front when the report is
                                                    // exploited.
                                                    String title = CommonUtils.concatFour(
                                                        exploitedFlag ? "🚨 " : "", ref, " · ", item.optString("bereich"));
                                                    String summary = item.optString("text");
                                                    String statusRaw = item.optString("status_label");
                                                    String statusLabel;
                                                    // The label text comes from the activity, which
                                                    // receives both the raw status and the server's
                                                    // status_label.
                                                    statusLabel = activity.statusLabel(itemStatus, statusRaw);
                                                    Severity3 severity;
                                                    // Exploited overrides the status. Otherwise new maps
                                                    // to INFO, triage to WARN, confirmed to BAD, fixed
                                                    // to OK, and any other value to NEUTRAL.
                                                    severity = exploitedFlag ? Severity3.BAD : (
                                                        itemStatus.equals("new")
                                                            ? Severity3.INFO
                                                            : (itemStatus.equals("triage")
                                                            ? Severity3.WARN
                                                            : (itemStatus.equals("confirmed")
                                                            ? Severity3.BAD
                                                            : (itemStatus.equals("fixed")
                                                            ? Severity3.OK
                                                            : Severity3.NEUTRAL))));
                                                    // Each report row gets two actions, both bound to
                                                    // the report's ref and id. One also receives the
                                                    // current status; the other is built from ref and id
                                                    // only.
                                                    NamedAction[] arrayOfActions = new NamedAction[2];
                                                    int detailStatus = 2131966558;
                                                    String detailLabel = activity.getString(detailStatus);
                                                    UiActionTask adminSecurityAction = new UiActionTask(activity, ref, itemStatus, id, 1);
                                                    NamedAction detailAction = new NamedAction(detailLabel, adminSecurityAction);
                                                    arrayOfActions[0] = detailAction;
                                                    int readStatus = 2131966549;
                                                    String readMsg = activity.getString(readStatus);
                                                    AdminSecurityAction reportRefAction = new AdminSecurityAction(activity, ref, id);
                                                    NamedAction readAction = new NamedAction(readMsg, reportRefAction);
                                                    arrayOfActions[1] = readAction;
                                                    List<NamedAction> actions = ArraysKt.asList(arrayOfActions);
                                                    ReportSection section = new ReportSection(
                                                        title, summary, meta, statusLabel, severity, actions, 64);
                                                    rows.add(section);
                                                }
                                            }
                                        } else {
                                            String emptyTitle = activity.getString(2131966542);
                                            ReportSection emptySection = new ReportSection(
                                                emptyTitle, null, null, null, null, null, 62);
                                            rows.add(emptySection);
                                        }
                                        // A trailing row is added when the server says it holds
                                        // more reports than it returned.
                                        if (root.optBoolean("more")) {
                                            String moreTitle = activity.getString(2131966546);
                                            ReportSection moreSection = new ReportSection(
                                                moreTitle, null, null, null, null, null, 62);
                                            rows.add(moreSection);
                                        }
                                    }
                                } else if (Intrinsics.areEqual(modus, "danke")) {
                                    String thanksTitle = activity.getString(2131966538);
                                    List<ReportSection> thanksRows = CollectionsKt.arrayListOf(new ReportSection[]{
                                        new ReportSection(thanksTitle, null, null, null, null, null, 62)});
                                    JSONArray items = root.optJSONArray("items");
                                    if (items != null && items.length() != 0) {
                                        // Only the first configured locale decides the language.
                                        boolean isDe = Intrinsics.areEqual(
                                            activity.getResources().getConfiguration().getLocales().get(0).getLanguage(), "de");
                                        i = items.length();
                                        for (int idx = 0; idx < i; idx++) {
                                            JSONObject item = items.optJSONObject(idx);
                                            if (item != null) {
                                                String donorName = CommonUtils.concatTwo("🙏 ", item.optString("name"));
                                                // Texts come from the "de" and "en" fields; a
                                                // missing field reads as an empty string.
                                                String message = item.optString("de");
                                                String messageEn = item.optString("en");
                                                // Prefer the text in the UI language and fall back to the other one.
                                                if (isDe ? StringUtils.isBlank(message) : !StringUtils.isBlank(messageEn)) {
                                                    // For example, an English UI with a blank en text
                                                    // keeps de. A German UI with a blank de text
                                                    // switches to en, even if en is blank too.
                                                    message = messageEn;
                                                }
                                                // The month string goes into the row's third text
                                                // field.
                                                String monat = item.optString("monat");
                                                thanksRows.add(new ReportSection(
                                                    donorName, message, monat, null, null, null, 120));
                                            }
                                        }
                                        // rows is only replaced when items exist, so the thanks
                                        // heading appears only together with at least one entry.
                                        rows = thanksRows;
                                    }
                                } else {
                                    // Status page, built in order: an overall row, one row per
                                    // protection, a switch heading, then one row per switch.
                                    rows = new ArrayList();
                                    JSONArray switchesJson = root.optJSONArray("notschalter");
                                    List<Switch2> switches = new ArrayList();
                                    if (switchesJson != null) {
                                        i = switchesJson.length();
                                        for (int idx = 0; idx < i; idx++) {
                                            JSONObject item = switchesJson.optJSONObject(idx);
                                            if (item != null) {
                                                String itemKey = item.optString("key");
                                                // Entries with a blank key are skipped; a missing
                                                // name falls back to the key.
                                                if (!StringUtils.isBlank(itemKey)) {
                                                    String itemName = item.optString("name", itemKey);
                                                    boolean on = item.optBoolean("gesetzt");
                                                    String direction = item.optString("richtung");
                                                    boolean switchable = item.optBoolean("schaltbar");
                                                    Switch2 sw = new Switch2(itemKey, itemName, direction, on, switchable);
                                                    switches.add(sw);
                                                }
                                            }
                                        }
                                    }
                                    // Server permission to switch, used per switch to decide
                                    // whether a toggle action is offered; editHint is passed to
                                    // that action.
                                    boolean canEditAuto = root.optBoolean("darf_schalten");
                                    String editHint = root.optString("wort");
                                    JSONArray protectionsJson = root.optJSONArray("schutz");
                                    // Any set kill switch makes the overall state bad; otherwise the protections decide.
                                    Severity3 severity = Severity3.NEUTRAL;
                                    // One set switch is enough, so the scan stops at the first.
                                    boolean anySwitchSet = false;
                                    for (Switch2 sw : switches) {
                                        if (sw.set) {
                                            anySwitchSet = true;
                                            break;
                                        }
                                    }
                                    if (anySwitchSet) {
                                        severity = Severity3.BAD;
                                    } else if (protectionsJson != null && protectionsJson.length() != 0) {
                                        severity = Severity3.OK;
                                        i = protectionsJson.length();
                                        for (int idx = 0; idx < i; idx++) {
                                            JSONObject item = protectionsJson.optJSONObject(idx);
                                            String state;
                                            // A non-object entry is parsed as the empty string.
                                            if (item == null || (state = item.optString("zustand")) == null) {
                                                state = "";
                                            }
                                            // Ordinal 2 ends the scan at once with BAD. Ordinals 1
                                            // and 4 set WARN, but the scan continues, so a later
                                            // entry with ordinal 2 still makes the result BAD.
                                            int ordinal = IssueUtils.parseStatus(state).ordinal();
                                            if (ordinal == 2) {
                                                severity = Severity3.BAD;
                                                break;
                                            }
                                            if (ordinal == 1 || ordinal == 4) {
                                                severity = Severity3.WARN;
                                            }
                                        }
                                    }
                                    String statusOverallTitle = activity.getString(2131966575);
                                    int overallIdx = severity.ordinal();
                                    // Text and value for the overall row both depend on the
                                    // severity's ordinal: one string for ordinal 0, one for
                                    // ordinal 2, and a shared fallback for every other ordinal.
                                    String statusOverallText = activity.getString(overallIdx == 0 ? 2131966577 : (overallIdx == 2 ? 2131966576 : 2131966578));
                                    int idxIdx = severity.ordinal();
                                    String statusOverallValue = activity.getString(idxIdx == 0 ? 2131966565 : (idxIdx == 2 ? 2131966566 : 2131966592));
                                    ReportSection overallSection = new ReportSection(
                                        statusOverallTitle, statusOverallText, null, statusOverallValue, severity, null, 100);
                                    rows.add(overallSection);
                                    // Reads the same "schutz" array again, this time to build one
                                    // row per protection.
                                    JSONArray protections = root.optJSONArray("schutz");
                                    if (protections != null) {
                                        i = protections.length();
                                        for (int idx = 0; idx < i; idx++) {
                                            JSONObject item = protections.optJSONObject(idx);
                                            if (item != null) {
                                                String stateStr = item.optString("zustand");
                                                JSONArray parts = item.optJSONArray("teile");
                                                // Detail text holds one line per part, marked with a
                                                // check or a cross by its an flag, followed by a
                                                // failed-attempts line. For example, part A on and
                                                // part B off give "✓ A" and "✗ B" on two lines.
                                                StringBuilder detailBuf = new StringBuilder();
                                                if (parts != null) {
                                                    int partCount = parts.length();
                                                    for (int j = 0; j < partCount; j++) {
                                                        JSONObject part = parts.optJSONObject(j);
                                                        if (part != null) {
                                                            if (detailBuf.length() > 0) detailBuf.append("\n");
                                                            String sep = part.optBoolean("an") ? "✓ " : "✗ ";
                                                            detailBuf.append(sep);
                                                            detailBuf.append(part.optString("name"));
                                                        }
                                                    }
                                                }
                                                // The failed-attempts line only appears when the
                                                // 15-minute count is present and not JSON null. The
                                                // 24-hour count is read with optInt and becomes 0
                                                // when missing.
                                                if (item.has("fehlversuche_15min") && !item.isNull("fehlversuche_15min")) {
                                                    if (detailBuf.length() > 0) detailBuf.append("\n");
                                                    detailBuf.append(activity.getString(
                                                        2131966574,
                                                        item.optInt("fehlversuche_15min"),
                                                        item.optInt("fehlversuche_24h")));
                                                }
                                                String detailStr = detailBuf.toString();
                                                String labelKey = item.optString("key");
                                                String labelName = item.optString("name");
                                                String secLabel = activity.categoryLabel(labelKey, labelName);
                                                int stateKeyIdx;
                                                // optString never returns null, so this string
                                                // switch cannot hit a null; unknown states,
                                                // including an empty one, take the default label.
                                                switch (stateStr) {
                                                    case "scharf":
                                                        stateKeyIdx = 2131966593;
                                                        break;
                                                    case "eingeschraenkt":
                                                        stateKeyIdx = 2131966572;
                                                        break;
                                                    case "offen":
                                                        stateKeyIdx = 2131966590;
                                                        break;
                                                    case "aus":
                                                        stateKeyIdx = 2131966566;
                                                        break;
                                                    case "an":
                                                        stateKeyIdx = 2131966565;
                                                        break;
                                                    case "protokoll":
                                                        stateKeyIdx = 2131966591;
                                                        break;
                                                    default:
                                                        stateKeyIdx = 2131966596;
                                                        break;
                                                }
                                                String stateKeyVal = activity.getString(stateKeyIdx);
                                                int secState;
                                                // protokoll, aus and offen each have their own
                                                // category string. Any other state uses one string
                                                // for the login_schutz key and another for every
                                                // other key.
                                                if ("protokoll".equals(stateStr)) {
                                                    secState = 2131966584;
                                                } else if ("aus".equals(stateStr)) {
                                                    secState = 2131966580;
                                                } else if ("offen".equals(stateStr)) {
                                                    secState = 2131966582;
                                                } else {
                                                    secState = Intrinsics.areEqual(item.optString("key"), "login_schutz") ? 2131966581 : 2131966583;
                                                }
                                                String stateCat = activity.getString(secState);
                                                // Row severity comes from the same parser used for
                                                // the overall state above.
                                                Severity3 secSeverity = IssueUtils.parseStatus(stateStr);
                                                ReportSection secSection = new ReportSection(
                                                    secLabel, detailStr, stateCat, stateKeyVal, secSeverity, null, 96);
                                                rows.add(secSection);
                                            }
                                        }
                                    }
                                    String switchesTitle = activity.getString(2131966588);
                                    ReportSection switchesSection = new ReportSection(
                                        switchesTitle, null, null, null, null, null, 62);
                                    rows.add(switchesSection);
                                    size = switches.size();
                                    for (int si = 0; si < size; si++) {
                                        Switch2 sw = switches.get(si);
                                        boolean toggleable, enabled;
                                        // A toggle is offered only when IssueUtils.isStrongEnabled
                                        // accepts the switch together with the server permission.
                                        toggleable = IssueUtils.isStrongEnabled(sw, canEditAuto);
                                        enabled = sw.set;
                                        String rowTitle = sw.key;
                                        String rowLabel = sw.name;
                                        String switchLabel = activity.categoryLabel(rowTitle, rowLabel);
                                        int descIdx = enabled ? 2131966587 : 2131966586;
                                        String secDesc = activity.getString(descIdx);
                                        // A set switch that cannot be toggled here gets an extra
                                        // hint; every other switch gets an empty string.
                                        String extraHint = (enabled && !toggleable) ? activity.getString(2131966589) : "";
                                        int valueIdx = enabled ? 2131966566 : 2131966565;
                                        String rowValue = activity.getString(valueIdx);
                                        // A set switch is shown as BAD and an unset one as OK.
                                        Severity3 rowSeverity = enabled ? Severity3.BAD : Severity3.OK;
                                        List<NamedAction> switchActions;
                                        if (toggleable) {
                                            int stateCatIdx = 2131966573;
                                            String actionLabel = activity.getString(stateCatIdx);
                                            // The action receives the switch, the permission flag
                                            // and the server's hint text.
                                            ActionTask3 actionTask = new ActionTask3(activity, sw, canEditAuto, editHint, 0);
                                            NamedAction switchAction = new NamedAction(actionLabel, actionTask);
                                            switchActions = CollectionsKt.listOf(switchAction);
                                        } else {
                                            switchActions = EmptyListHolder.VALUE;
                                        }
                                        ReportSection switchSection = new ReportSection(
                                            switchLabel, secDesc, extraHint, rowValue, rowSeverity, switchActions, 64);
                                        rows.add(switchSection);
                                    }
                                }
                                // The adapter's backing list is replaced in place and then fully
                                // rebound, since rows can change in number and kind.
                                ArrayList<ReportSection> items = activity.items;
                                items.clear();
                                items.addAll(rows);
                                activity.adapter.notifyDataSetChanged();
                                // An empty rows list, for example a "danke" response without
                                // items, shows the empty state instead of the list.
                                if (rows.isEmpty()) {
                                    PageScaffold ui4 = activity.ui;
                                    if (ui4 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                                        throw null;
                                    }
                                    String emptyTitle = activity.getString(2131966561);
                                    String emptyDesc = activity.getString(2131966539);
                                    int iconRes = 2131231277;
                                    ui4.showEmptyState(iconRes, emptyTitle, emptyDesc);
                                } else {
                                    PageScaffold ui4 = activity.ui;
                                    if (ui4 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                                        throw null;
                                    }
                                    ui4.showList();
                                }
                            } else {
                                PageScaffold ui4 = activity.ui;
                                if (ui4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                                    throw null;
                                }
                                String deniedMsg = activity.getString(2131952189);
                                ui4.showNoAccess(deniedMsg);
                            }
                        } else {
                            // A result that is neither a failure nor a JSON success goes to
                            // MultiTypeHandler.throwUnsupportedOperation, and no list is built.
                            MultiTypeHandler.throwUnsupportedOperation();
                        }
                    }
                    return;
                }
                // Merges per-user insight data. Entries for all requested ids are removed before
                // the new map is added, so an id the server returned nothing for loses its old
                // entry. For example, ids 1 and 2 with insights only for 2 remove 1 and replace 2.
                case 1: {
                    int requestCounter = token;
                    AdminUsersActivity activity2 = (AdminUsersActivity) target;
                    List<Number> ids = (List<Number>) payload;
                    HashMap insights = (HashMap) extra;
                    ArrayList usersList = activity2.users;
                    HashMap usersMap = activity2.usersById;
                    if (requestCounter == activity2.requestCounter && !activity2.isFinishing() && !activity2.isDestroyed()) {
                        for (Number id : ids) {
                            // Map keys are Integer, so each id is narrowed and boxed as Integer;
                            // removing with a Long key would not match.
                            usersMap.remove(Integer.valueOf(id.intValue()));
                        }
                        usersMap.putAll(insights);
                        if (!usersList.isEmpty()) {
                            // Passes the "aul_insight" payload to onBindViewHolder for every row
                            // instead of a full reset; an empty list needs no notification.
                            activity2.adapter.notifyItemRangeChanged(0, usersList.size(), "aul_insight");
                        }
                    }
                    return;
                }
                // Logout step: token is decremented before sendLogout receives it, together with
                // the callback and the refresh value.
                case 2: {
                    AuthApi authApi = (AuthApi) target;
                    String refresh = (String) extra;
                    int pending = token;
                    ValueTransform callback = (ValueTransform) payload;
                    authApi.sendLogout(pending - 1, callback, refresh);
                    return;
                }
                // Delegates to the static worker with the fields stored by the kind 3 constructor.
                case 3: {
                    CallE2EE call = (CallE2EE) target;
                    String peerUserId = (String) extra;
                    int reqId = token;
                    ResultCallback4 callback = (ResultCallback4) payload;
                    CallE2EE.fetchPeerEkWorker(reqId, peerUserId, call, callback);
                    return;
                }
                // Wraps the media key mk for one peer at epoch token. A missing peer key, or a
                // hybrid session whose peer lacks the needed key material, is reported by posting
                // a PeerModeRunnable to the main handler. A finished key message is posted through
                // PeerSignalRunnable.
                case 4: {
                    E2eeCallSession session = (E2eeCallSession) target;
                    TrackInfo peer = (TrackInfo) payload;
                    int epoch = token;
                    byte[] mk = (byte[]) extra;
                    // Records whether the hybrid path was entered; the failure runnable posted at
                    // the end receives it.
                    BooleanHolder hybridActive = new BooleanHolder();
                    try {
                        byte[] peerEkBytes = session.fetchPeerKey(peer.numericId);
                        if (peerEkBytes == null) {
                            session.mainHandler.post(new PeerModeRunnable(peer, session, 1));
                        } else {
                            // Twelve fresh random bytes from the session's random source serve as
                            // the iv of this key message and are sent as "iv".
                            byte[] env = new byte[12];
                            session.random.nextBytes(env);
                            // In hybrid mode the key is wrapped with both an ML-KEM and an X25519
                            // encapsulation; otherwise ML-KEM alone is used.
                            if (session.hybridRequired) {
                                hybridActive.value = true;
                                byte[] pubBytes;
                                // The X25519 key map is read while holding the peerKeys monitor,
                                // so writers must take the same lock.
                                synchronized (session.peerKeys) {
                                    pubBytes = (byte[]) session.peerX25519Keys.get(peer.numericId);
                                }
                                // Both the peer's closed flag and a stored X25519 key are
                                // required; otherwise mode code 2 is posted and no key is sent.
                                if (peer.closed && pubBytes != null) {
                                    byte[] mlkemEk = peerEkBytes;
                                    EncapsResult encaps = KombiCipher.INSTANCE.encapsulate(1, mlkemEk, pubBytes, "call-mk", null);
                                    String room = session.room;
                                    String localId = session.userId;
                                    String trackSid = peer.trackName;
                                    byte[] mlkemCt = encaps.ctM;
                                    byte[] x25519Ct = encaps.ctX;
                                    // The binder hashes both ciphertexts and both peer public keys
                                    // and is fed into the key encryption, tying the wrapped key to
                                    // this exact encapsulation.
                                    String binderStr = AppUtils3.sha256Hex(mlkemCt, x25519Ct, mlkemEk, pubBytes);
                                    byte[] symKey = encaps.key;
                                    byte[] ciphertext = AppUtils3.encryptWithKeyV2(
                                        symKey, room, localId, trackSid, epoch, binderStr, mk, env);
                                    // The shared secret and the media key are zeroed as soon as
                                    // the ciphertext exists; mk is the caller's array, so it holds
                                    // zeros afterwards.
                                    Arrays.fill(encaps.key, (byte) 0);
                                    Arrays.fill(mk, 0, mk.length, (byte) 0);
                                    // Version 2 message carrying both ciphertexts as ct and xct,
                                    // the iv and the wrapped key, addressed by the peer's track
                                    // name and tagged with the epoch.
                                    JSONObject text = new JSONObject()
                                        .put("ph", "key")
                                        .put("v", 2)
                                        .put("to", peer.trackName)
                                        .put("ep", epoch)
                                        .put("ct", E2eeCallSession.encodeBase64(mlkemCt))
                                        .put("xct", E2eeCallSession.encodeBase64(x25519Ct))
                                        .put("iv", E2eeCallSession.encodeBase64(env))
                                        .put("wk", E2eeCallSession.encodeBase64(ciphertext));
                                    session.mainHandler.post(new PeerSignalRunnable(session, epoch, peer, text, 0));
                                } else {
                                    session.mainHandler.post(new PeerModeRunnable(peer, session, 2));
                                }
                            } else {
                                // Non-hybrid path: the first element of the pair is the ML-KEM
                                // ciphertext sent as ct. The second is the shared secret, used as
                                // the key and zeroed after use.
                                BytePair encapsResult = MlKem.encapsulateRandom(peerEkBytes);
                                String room = session.room;
                                String localId = session.userId;
                                String trackSid = peer.trackName;
                                byte[] ciphertext = AppUtils3.encryptWithKey(
                                    encapsResult.second, room, localId, trackSid, epoch, mk, env);
                                Arrays.fill(encapsResult.second, (byte) 0);
                                Arrays.fill(mk, 0, mk.length, (byte) 0);
                                // Has no "v" field and no xct, which distinguishes it from the
                                // hybrid format.
                                JSONObject text = new JSONObject()
                                    .put("ph", "key")
                                    .put("to", peer.trackName)
                                    .put("ep", epoch)
                                    .put("ct", E2eeCallSession.encodeBase64(encapsResult.first))
                                    .put("iv", E2eeCallSession.encodeBase64(env))
                                    .put("wk", E2eeCallSession.encodeBase64(ciphertext));
                                session.mainHandler.post(new PeerSignalRunnable(session, epoch, peer, text, 1));
                            }
                        }
                        // Success and the reported no-key cases return here; only a thrown error
                        // reaches the fallback post below.
                        return;
                    } catch (Throwable ignored) {
                    }
                    // Any failure during fetch, encapsulation or encryption posts one runnable
                    // carrying the peer, the hybrid flag and the session.
                    session.mainHandler.post(new ChatTypersRunnable(peer, hybridActive, session, 5));
                    return;
                }
                // Installs a received media key for a peer. The key is ignored once the session is
                // closed, when the peer object is no longer the one registered under its track
                // name, or when the epoch is older than the peer's current one. An equal epoch is
                // applied again.
                case 5: {
                    E2eeCallSession session = (E2eeCallSession) target;
                    TrackInfo peer = (TrackInfo) payload;
                    int epoch = token;
                    String mkBase64 = (String) extra;
                    if (session.closed) return;
                    if (session.peers.get(peer.trackName) != peer || epoch < peer.count) return;
                    try {
                        String peerId = peer.trackName;
                        session.transport.storeKey(mkBase64, peerId);
                    } catch (Throwable ignored) {
                        // A key that cannot be stored disables encryption with reason "enable" and
                        // sends no ack.
                        session.disableWithReason("enable");
                        return;
                    }
                    // Bookkeeping happens only after storeKey succeeds: the epoch becomes the
                    // peer's current one, lastSeenAt is stamped and duration is reset.
                    peer.count = epoch;
                    peer.lastSeenAt = System.currentTimeMillis();
                    peer.duration = 0L;
                    // The ack names the peer's track and the epoch; recomputeState runs only after
                    // the signal is sent.
                    JSONObject text = new JSONObject().put("ph", "ack").put("to", peer.trackName).put("ep", epoch);
                    session.sendSignal(text);
                    session.recomputeState();
                    return;
                }
                // Recounts unread messages for the scroll-to-bottom button. cacheSource must still
                // be the same selection object (an identity check) for the result to apply; a null
                // list is ignored.
                case 8: {
                    ChatActivity chat = (ChatActivity) target;
                    SelectionState selection = (SelectionState) payload;
                    List<ChatMessage3> messages = (List<ChatMessage3>) extra;
                    int lastReadPosition = token;
                    if (!chat.isActivityGone() && chat.cacheSource == selection && messages != null) {
                        int unread = 0;
                        if (!messages.isEmpty()) {
                            for (ChatMessage3 msg : messages) {
                                // Messages of blocked senders (hidden in the chat) and anything at
                                // or before the last read position are not counted.
                                boolean shouldCount = !msg.blocked && msg.id > lastReadPosition;
                                if (!shouldCount) continue;
                                // A count passing Integer.MAX_VALUE is turned into an exception
                                // instead of wrapping to a negative value.
                                if (++unread < 0) {
                                    CollectionsKt.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                        // The stored count and the button are only updated when the number
                        // changed.
                        if (unread != chat.unreadCount) {
                            chat.unreadCount = unread;
                            chat.showScrollToBottomButton();
                        }
                    }
                    return;
                }
                // Reports the outcome of a block request. A token above zero means success, and
                // the success text is formatted with extra; otherwise the error text uses payload,
                // or "?" when it is null.
                case 9: {
                    ChatActivity chat = (ChatActivity) target;
                    int before = token;
                    String blockedId = (String) extra;
                    String blockedName = (String) payload;
                    if (!chat.isActivityGone()) {
                        if (before > 0) {
                            int blockedIdx = 2131952784;
                            String blockedMsg = chat.getString(blockedIdx, blockedId);
                            MessageBanner.showSuccess(chat, blockedMsg);
                        } else {
                            String safeName = blockedName;
                            if (safeName == null) safeName = "?";
                            int idx = 2131952785;
                            String errMsg = chat.getString(idx, safeName);
                            MessageBanner.showError(chat, errMsg);
                        }
                    }
                    return;
                }
                // Applies a loaded game timer only if token still equals the session's sequence,
                // so a reply for an older round is discarded.
                case 11: {
                    SessionState session = (SessionState) target;
                    int expectedId = token;
                    JSONObject json = (JSONObject) payload;
                    TextView timerLabel = (TextView) extra;
                    try {
                        int activeId = session.sequence;
                        if (activeId == expectedId) {
                            // started is cleared and the json stored even when it is null, in
                            // which case the label is hidden.
                            session.started = false;
                            session.timerJson = json;
                            if (json == null) {
                                timerLabel.setVisibility(View.GONE);
                            } else {
                                // seconds_left defaults to 0. startedAt uses elapsedRealtime, a
                                // monotonic clock, so the countdown is unaffected by wall-clock
                                // changes.
                                session.secondsLeft = json.optLong("seconds_left", 0L);
                                session.startedAt = SystemClock.elapsedRealtime();
                                GameCardRenderer.renderTimerText(timerLabel, session);
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                    return;
                }
                // Completes a game card load. The id is removed from GameCardRenderer.finishedIds
                // first, for every outcome, including a null json.
                case 12: {
                    int adId = token;
                    JSONObject json = (JSONObject) target;
                    AdState state = (AdState) payload;
                    FrameLayout card = (FrameLayout) extra;
                    GameCardRenderer.finishedIds.remove(adId);
                    if (json != null) {
                        try {
                            // The card view must still carry this id as its tag, compared as a
                            // boxed Integer, and the state must still point at it. A reused card
                            // or a newer request therefore skips the fetch.
                            if (state.peerId == adId && Intrinsics.areEqual(card.getTag(), adId)) {
                                if (!GameCardRenderer.isDestroyed(state)) {
                                    GameCardRenderer.fetchGameInfo(card, state);
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    return;
                }
                // Applies an event list result only if token still equals the fragment's request
                // counter.
                case 15: {
                    int reqId = token;
                    EventListFragment frag = (EventListFragment) target;
                    SerializableInt count = (SerializableInt) payload;
                    List events = (List) extra;
                    if (reqId != frag.requestCounter) return;
                    int cnt = count.value;
                    // A negative count leaves the invited count and the chips unchanged; the chips
                    // are only redrawn when the value actually changes.
                    if (cnt >= 0 && cnt != frag.invitedCount) {
                        frag.invitedCount = cnt;
                        frag.updateFilterChips();
                    }
                    EventAdapter adapter = frag.adapter;
                    // A null list means no new data: the empty state reflects what the adapter
                    // already shows, and a missing adapter counts as empty.
                    if (events == null) {
                        List current = null;
                        if (adapter != null) {
                            current = adapter.events;
                        }
                        frag.updateEmptyState(current == null || current.isEmpty());
                    } else {
                        if (adapter != null) {
                            adapter.events.clear();
                            adapter.events.addAll(events);
                            adapter.notifyDataSetChanged();
                        }
                        // The layout animation only runs when there are rows to animate.
                        if (!events.isEmpty()) {
                            frag.recycler.scheduleLayoutAnimation();
                        }
                        frag.updateEmptyState(events.isEmpty());
                    }
                    return;
                }
                case 16: {
                    applyFollowersPage();
                    return;
                }
                // Shows a banner for a pending invite, then always runs the continuation. It runs
                // even when the owner is null, the invite is missing, or building the banner
                // throws.
                case 17: {
                    ResponseData owner = (ResponseData) target;
                    int key = token;
                    Context context = (Context) payload;
                    ActionThunk continuation = (ActionThunk) extra;
                    try {
                        // owner may be null; the invite is looked up by token.
                        InviteState invite = owner != null ? (InviteState) owner.invites.get(key) : null;
                        // Only an unhandled invite marked for notification produces a banner.
                        if (invite != null && !invite.handled && invite.shouldNotify) {
                            String text = context.getString(2131966718, invite.name);
                            MessageBanner.showWithDefaults(context, text, null, 0L, 12);
                        }
                    } catch (Throwable ignored) {
                    }
                    continuation.invoke();
                    return;
                }
                case 18: {
                    pollBotReply();
                    return;
                }
                // Forwards the index and JSON to the callback only while the waitlist activity is
                // alive; otherwise the callback is not called at all.
                case 19: {
                    JSONObject json = (JSONObject) extra;
                    FriendsBotWartelisteActivity activity3 = (FriendsBotWartelisteActivity) target;
                    int selectedIdx = token;
                    ResultCallback4 callback = (ResultCallback4) payload;
                    if (!activity3.isFinishing() && !activity3.isDestroyed()) {
                        callback.invoke(selectedIdx, json);
                    }
                    return;
                }
                case 22: {
                    finishGroupCreate();
                    return;
                }
                case 25: {
                    showJoinError();
                    return;
                }
                case 26: {
                    addCallChip();
                    return;
                }
                // Branch for every unlisted kind. It asks the live camera activity for the replay
                // list with token decremented, or answers the callback with null when the activity
                // is finishing or destroyed, so the caller still gets a reply.
                default: {
                    LiveCameraActivity camera = (LiveCameraActivity) target;
                    ResultHandler callback = (ResultHandler) payload;
                    String streamIdStr = (String) extra;
                    int neutralStreamId = token;
                    if (!camera.isFinishing() && !camera.isDestroyed()) {
                        camera.fetchReplayList(streamIdStr, neutralStreamId - 1, callback);
                    } else {
                        callback.invoke(null);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the same Throwable without wrapping; see sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Applies a followers or following page (kind 16), ignoring stale request ids and dead
     * activities. A non-null payload replaces the list. A null payload is a failure, shown as a
     * network placeholder with retry or, without a placeholder, as a banner with extra when that
     * is not null.
     */
    private void applyFollowersPage() {
        FollowersListActivity activity = (FollowersListActivity) target;
        List page = (List) payload;
        String error = (String) extra;
        ArrayList items = activity.getItems();
        if (token == activity.getRequestId() && !activity.isFinishing() && !activity.isDestroyed()) {
            // Clears both the loading field and the loading state set through setLoading.
            activity.loading = false;
            activity.setLoading(false);
            if (page != null) {
                items.clear();
                items.addAll(page);
                // This page replaces the list, so the offset is the page size, not a running
                // total.
                activity.setOffset(page.size());
                // More pages are assumed while a page is full. For example, with page size 20, a
                // page of 20 rows gives hasMore true and one of 13 gives false.
                activity.setHasMore(page.size() >= activity.getPageSize());
                RecyclerView recycler = activity.recycler;
                if (recycler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                RecyclerView.Adapter adapter = recycler.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // An empty page shows a placeholder whose texts depend on the list type and on
                // whether the profile is the signed-in user's.
                if (items.isEmpty()) {
                    LinearLayout emptyLayout = activity.ensurePlaceholder();
                    if (emptyLayout != null) {
                        SessionStore session = activity.session;
                        if (session == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        // The profile counts as the user's own when its id equals the session's
                        // user id; own profiles get their own wording.
                        boolean ownProfile = activity.userId == session.getUserId();
                        if (activity.getListType() == FollowType.FOLLOWERS) {
                            app.ui.FtUtils.showEmptyState(emptyLayout, 2131231092, activity.getString(2131956597),
                                    ownProfile ? activity.getString(2131956596)
                                            : activity.getString(2131956595, activity.displayName),
                                    null, null);
                        } else {
                            // Following list: the button label is only set for the own profile.
                            // For other profiles it is null, while the click action is still
                            // passed.
                            app.ui.FtUtils.showEmptyState(emptyLayout, 2131231146, activity.getString(2131956600),
                                    ownProfile ? activity.getString(2131956599)
                                            : activity.getString(2131956598, activity.displayName),
                                    ownProfile ? activity.getString(2131956587) : null,
                                    () -> {
                                        // Finding people opens the find-friends tab of the main
                                        // screen, as the friends tab's empty state does.
                                        activity.startActivity(new Intent(activity, me.velrator.friendstime.MainActivity.class)
                                                .putExtra("tab", "find_friends").addFlags(67108864));
                                        return UnitValue.INSTANCE;
                                    });
                        }
                    }
                    // The placeholder is shown even when ensurePlaceholder returned null, and the
                    // list animations below are skipped.
                    activity.showPlaceholder();
                    return;
                }
                // Non-empty page: hide the placeholder and show the list if it is hidden.
                LinearLayout emptyLayout = activity.getPlaceholderLayout();
                if (emptyLayout != null) {
                    app.ui.AppUtils.fadeOut(emptyLayout);
                }
                if (recycler.getVisibility() != View.VISIBLE) {
                    app.ui.AppUtils.fadeIn(recycler);
                }
                Context context = recycler.getContext();
                // If reading the reduced-motion setting fails, motion stays enabled.
                boolean reduceMotion = false;
                try {
                    reduceMotion = MotionUtils.isReducedMotion(context);
                } catch (Throwable ignored) {
                }
                if (!reduceMotion) {
                    try {
                        // Errors while loading or scheduling the animation are ignored, so the
                        // data stays shown without animation.
                        recycler.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(recycler.getContext(), 2130772004));
                        recycler.scheduleLayoutAnimation();
                    } catch (Throwable ignored) {
                    }
                }
            } else {
                // Failure branch: with a placeholder the method returns after showing it, so the
                // error banner below only appears when no placeholder exists and extra is not
                // null.
                LinearLayout emptyLayout = activity.ensurePlaceholder();
                if (emptyLayout != null) {
                    String title = activity.getString(2131956594);
                    // Retry loads the list again from the start.
                    Action retry = () -> {
                        activity.reloadList();
                        return UnitValue.INSTANCE;
                    };
                    Context context = emptyLayout.getContext();
                    // The network error state brings its own retry button text.
                    app.ui.FtUtils.showNetworkEmptyState(emptyLayout, retry, title, context.getString(2131954047));
                    activity.showPlaceholder();
                    return;
                }
                if (error != null) {
                    MessageBanner.showError(activity, error);
                }
            }
        }
    }

    /**
     * Handles one poll for the bot reply (kind 18). Results are only applied while the activity
     * lives and token equals pollToken, so an older poll chain stops once a newer one starts.
     */
    private void pollBotReply() {
        FriendsBotPanelActivity activity = (FriendsBotPanelActivity) target;
        FeedBaseEntity result = (FeedBaseEntity) payload;
        PeriodicTask2 pollTask = (PeriodicTask2) extra;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            int requestId = token;
            if (activity.pollToken == requestId) {
                JsonOkResult ok = result instanceof JsonOkResult ? (JsonOkResult) result : null;
                JSONObject json = ok != null ? ok.json : null;
                // status is null only when the result is not a JSON success. optString returns an
                // empty string for a missing field, which also leads to another poll.
                String status = json != null ? json.optString("status") : null;
                if (status != null) {
                    // "fail" and "gone" end polling with no reply, and "ok" shows the reply text
                    // with this request id. Any other status reposts pollTask after 2.5 seconds.
                    if (status.equals("fail") || status.equals("gone")) {
                        FriendsBotPanelActivity.showReply(activity, null, false);
                        return;
                    } else if (status.equals("ok")) {
                        FriendsBotPanelActivity.showReply(activity,
                                new BotMessage(Objects.requireNonNull(json.optString("text")), "ok", false, requestId), true);
                        return;
                    }
                }
                // No final answer yet: poll again later.
                activity.handler.postDelayed(pollTask, 2500L);
            }
        }
    }

    /**
     * Finishes a group-create request (kind 22). A token above zero is the new group's id and
     * opens its chat, closing this screen; otherwise payload's error, or a default text when null,
     * is shown.
     */
    private void finishGroupCreate() {
        GroupChatCreateActivity activity = (GroupChatCreateActivity) target;
        String groupName = (String) extra;
        String error = (String) payload;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            View createBtn = activity.createBtn;
            if (createBtn == null) {
                Intrinsics.throwUninitializedPropertyAccessException("createBtn");
                throw null;
            }
            // The button is enabled again before either outcome, so a failed attempt can be
            // retried.
            createBtn.setEnabled(true);
            int groupId = token;
            if (groupId > 0) {
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("group_id", groupId);
                intent.putExtra("display_name", groupName);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            if (error == null) {
                error = activity.getString(2131962245);
            }
            MessageBanner.showError(activity, error);
        }
    }

    /**
     * Reports a voice-channel join (kind 25). The button is re-enabled for every outcome; a token
     * above zero shows a success banner, otherwise the error from extra or a default text.
     */
    private void showJoinError() {
        View button = (View) target;
        GroupVoiceChannelActivity activity = (GroupVoiceChannelActivity) payload;
        String error = (String) extra;
        button.setEnabled(true);
        if (token > 0) {
            String message = activity.getString(2131956677);
            MessageBanner.showSuccess(activity, message);
            return;
        }
        if (error == null) {
            error = activity.getString(2131956687);
        }
        MessageBanner.showError(activity, error);
    }

    /**
     * Adds a call chip to the front of the stories row (kind 26) while the fragment is attached
     * and a call is given.
     */
    private void addCallChip() {
        app.ui.HomeFragment fragment = (app.ui.HomeFragment) target;
        CallInfo call = (CallInfo) payload;
        Context context = (Context) extra;
        if (fragment.isAdded() && fragment.getContext() != null && call != null) {
            LinearLayout container = fragment.storiesContainer;
            if (container == null) {
                Intrinsics.throwUninitializedPropertyAccessException("storiesContainer");
                throw null;
            }
            // The "callChip" tag keeps a second run from adding a duplicate chip.
            if (container.findViewWithTag("callChip") == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated with attachToRoot false so it can be added at index 0 below, ahead of
                // the story chips.
                View chip = inflater.inflate(R.layout.item_story_chip, container, false);
                chip.setTag("callChip");
                ShapeableImageView avatar = (ShapeableImageView) chip.findViewById(2131365440);
                TextView label = (TextView) chip.findViewById(2131365443);
                View ring = chip.findViewById(2131365445);
                ImageView badge = (ImageView) chip.findViewById(2131365444);
                label.setText(fragment.getString(2131954783));
                badge.setVisibility(View.GONE);
                try {
                    // A missing ring background is ignored; the chip is still added.
                    ring.setBackgroundResource(2131231820);
                } catch (Throwable ignored) {
                }
                avatar.setBackgroundColor(ContextCompat.getColor(avatar.getContext(), 2131099802));
                avatar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // setPadding takes pixels, so this inset does not scale with screen density.
                avatar.setPadding(18, 18, 18, 18);
                avatar.setImageResource(android.R.drawable.sym_action_call);
                avatar.setColorFilter(ContextCompat.getColor(avatar.getContext(), 2131099819));
                // The click action gets the inflation context, the fragment, the call and token.
                chip.setOnClickListener(new ClickAction2(context, fragment, call, token, 5));
                container.addView(chip, 0);
            }
        }
    }

    /**
     * The unchecked cast to T is erased at runtime, so the original Throwable is thrown as is,
     * without wrapping. The RuntimeException return type only lets callers write throw
     * sneakyThrow(t), so the compiler treats that path as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T { throw (T) th; }
}
