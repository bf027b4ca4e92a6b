/*
 * Turns server responses and media controllers into typed results for many screens, all through
 * one callback class. The integer kind chosen at construction picks a branch in invoke. That
 * branch casts the target to the callback, view or activity it expects, and casts the argument to
 * the expected response type. Most branches read an ApiResponse or JSONObject, build a value
 * object with defaults for missing or blank fields, and pass it to the callback, or pass null on
 * failure. Three larger parsers sit in private helpers called from invoke. The personal-data
 * branch also renders its screen, using a second instance of kind 14 to look up server texts.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.media3.session.MediaController;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import me.velrator.friendstime.MiniPlayerLeiste;
import me.velrator.friendstime.MyDataActivity;
import me.velrator.friendstime.NotificationActionReceiver;
import me.velrator.friendstime.NowPlayingActivity;
import me.velrator.ftui.FtuiListGroup;
import me.velrator.ftui.FtuiListRow;
import me.velrator.ftui.FtuiNotice;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.collections.ArraysKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared one-argument callback; {@link #kind} selects which response is handled
 * and how {@link #target} is notified.
 */
public final class ResponseHandler4 implements ValueTransform {
    /**
     * Selects the branch that invoke runs. It is fixed at construction, so one instance always
     * handles one response shape, and it must agree with the runtime type of target or the casts
     * in invoke throw ClassCastException.
     */
    public final int kind;
    /**
     * Receiver of the result: a callback, view, activity, parsed data triple or pending broadcast
     * result. Each branch of invoke casts it to the one type that branch expects.
     */
    public final Object target;

    /**
     * Builds the organisation overview in three passes. It collects organisations from five arrays
     * into one map keyed by page id, then collects pages without an organisation that are not
     * already in that map, then reads organisation kinds, using a default list when none arrive.
     * The callback always receives the response, plus the overview, or null when the request
     * failed or the body is missing.
     */
    private final Object buildOrgs(Object o) {
        ResultCallback4 callback = (ResultCallback4) this.target;
        ApiResponse response = (ApiResponse) o;
        JSONObject body = response.body;
        boolean success = response.isSuccess();
        MyOverview overview = null;
        if (success && body != null) {
            // Keyed by page id. LinkedHashMap keeps first-insertion order, and putting an existing
            // key again replaces the value without moving its position, so the final list follows
            // the order in which each page was first seen.
            LinkedHashMap map = new LinkedHashMap<>();
            // "orgs" is read first, and entries from the later arrays overwrite it. A page listed
            // in "orgs" and again in "pending" therefore ends up as the pending entry, in the
            // position "orgs" gave it.
            Iterator iterator = ArraysKt.toList(new String[]{"orgs", "applications", "antraege", "requests", "pending"})
                    .iterator();
            int i;
            while (true) {
                boolean hasNext = iterator.hasNext();
                // Reset to 0 on every pass, including the final one that breaks, so each inner
                // loop starts at zero and the kinds loop further down also starts from index 0.
                i = 0;
                if (!hasNext) {
                    break;
                }
                String key = (String) iterator.next();
                ArrayList list = ApprovalParser.toObjectList(body.optJSONArray(key));
                int size = list.size();
                while (i < size) {
                    Object item = list.get(i);
                    i++;
                    // parsePage may return null for an item, and such items are skipped without
                    // affecting the map.
                    OrgDetail2 org = ApprovalParser.parsePage((JSONObject) item);
                    if (org != null) {
                        int pageId = org.pageId;
                        // Entries outside "orgs" without a state count as pending requests
                        if (!Intrinsics.areEqual(key, "orgs") && org.state == ApprovalState.NONE) {
                            org = OrgDetail2.copyWith(org, ApprovalState.REQUESTED, null, null, 61439);
                        }
                        // The skip applies only while reading "orgs": within that array the first
                        // entry per page id wins, while entries from the other arrays always
                        // replace what is stored.
                        if (map.containsKey(pageId) && Intrinsics.areEqual(key, "orgs")) {
                            continue;
                        }
                        map.put(pageId, org);
                    }
                }
            }
            // Pages that have no organisation. An entry whose page_id is missing, zero or negative
            // yields no page and is dropped.
            ArrayList pageObjects = ApprovalParser.toObjectList(body.optJSONArray("pages_without_org"));
            ArrayList pages = new ArrayList<>();
            int size = pageObjects.size();
            int i1 = 0;
            while (i1 < size) {
                Object item = pageObjects.get(i1);
                i1++;
                JSONObject object = (JSONObject) item;
                int pageId = object.optInt("page_id");
                app.ui.FreePage page;
                if (pageId <= 0) {
                    page = null;
                } else {
                    // The name falls back from page_name to name and then to "#" plus the id, so
                    // page 12 with neither field set is shown as "#12".
                    String name = ApprovalParser.getString(object, "page_name");
                    if (StringsKt.isBlank(name)) {
                        name = ApprovalParser.getString(object, "name");
                    }
                    if (StringsKt.isBlank(name)) {
                        name = "#" + pageId;
                    }
                    page = new app.ui.FreePage(pageId, name);
                }
                if (page != null) {
                    pages.add(page);
                }
            }
            ArrayList freePages = new ArrayList<>();
            int size1 = pages.size();
            int i2 = 0;
            while (i2 < size1) {
                Object item = pages.get(i2);
                i2++;
                // A page already present as an organisation or request is left out here, so no
                // page id appears in both the organisation list and the free-page list.
                if (!map.containsKey(((app.ui.FreePage) item).pageId)) {
                    freePages.add(item);
                }
            }
            ArrayList kindObjects = ApprovalParser.toObjectList(body.optJSONArray("kinds"));
            ArrayList kinds = new ArrayList<>();
            int size2 = kindObjects.size();
            // i is 0 at this point because the outer loop reset it before breaking, so every kind
            // entry is read.
            while (i < size2) {
                Object item = kindObjects.get(i);
                i++;
                JSONObject object = (JSONObject) item;
                String kindKey = ApprovalParser.getString(object, "kind");
                OrgKind kindEntry;
                // Entries without a kind key are dropped. A blank label falls back to the key
                // itself, so {"kind":"club"} becomes a kind labelled "club".
                if (StringsKt.isBlank(kindKey)) {
                    kindEntry = null;
                } else {
                    String label = ApprovalParser.getString(object, "label");
                    if (StringsKt.isBlank(label)) {
                        label = kindKey;
                    }
                    kindEntry = new OrgKind(kindKey, label);
                }
                if (kindEntry != null) {
                    kinds.add(kindEntry);
                }
            }
            Collection collection = map.values();
            List orgs = CollectionsKt.toList(collection);
            // When the server sends no usable kinds, each entry of ORG_TYPES becomes a kind whose
            // label equals its key.
            if (kinds.isEmpty()) {
                Iterable defaults = ApprovalParser.ORG_TYPES;
                // Initial capacity is the size of the defaults, or 10 when they are not a
                // Collection.
                kinds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(defaults, 10));
                for (String type : (Iterable<String>) defaults) {
                    kinds.add(new OrgKind(type, type));
                }
            }
            overview = new MyOverview(orgs, freePages, kinds);
        }
        callback.invoke(response, overview);
        return UnitValue.INSTANCE;
    }

    /**
     * Builds a folder listing for the callback. It collects folders and then files into one item
     * list, plus the breadcrumb path, the set of allowed extensions, and size and quota figures.
     * The callback receives the response and the listing, or null when the request failed or had
     * no body.
     */
    private final Object buildFiles(Object o) {
        OrgActivityInvoker callback = (OrgActivityInvoker) this.target;
        ApiResponse response = (ApiResponse) o;
        JSONObject body = response.body;
        boolean success = response.isSuccess();
        StorageInfo directory = null;
        if (success && body != null) {
            // Folders are added before files, so in the combined list every folder precedes every
            // file, each group in server order.
            ArrayList items = new ArrayList<>();
            JSONArray folders = body.optJSONArray("folders");
            int i = 0;
            if (folders != null) {
                int length = folders.length();
                for (int i1 = 0; i1 < length; i1++) {
                    JSONObject object = folders.optJSONObject(i1);
                    // Folders without a positive id are skipped. A folder item carries size 0, an
                    // empty owner, an empty extension and the folder flag set, and keeps only its
                    // name and can_edit from the server.
                    if (object != null && object.optInt("id") > 0) {
                        items.add(new FileItem(object.optInt("id"), ApprovalParser.getString(object, "name"), 0L, "", true, "",
                                object.optBoolean("can_edit")));
                    }
                }
            }
            JSONArray files = body.optJSONArray("files");
            if (files != null) {
                int length = files.length();
                for (int i1 = 0; i1 < length; i1++) {
                    JSONObject object = files.optJSONObject(i1);
                    // Files without a positive id are skipped like folders. Size, owner and
                    // can_edit default to 0, empty and false when missing.
                    if (object != null && object.optInt("id") > 0) {
                        int id = object.optInt("id");
                        String name = ApprovalParser.getString(object, "name");
                        long size = object.optLong("size");
                        String ownerName = ApprovalParser.getString(object, "owner_name");
                        String rawExt = ApprovalParser.getString(object, "ext");
                        Locale locale = Locale.ROOT;
                        // Lowercased with Locale.ROOT so case folding does not depend on the
                        // device language.
                        String ext = rawExt.toLowerCase(locale);
                        if (StringsKt.isBlank(ext)) {
                            // With no ext from the server, the extension is taken from the text
                            // after the last dot of the name, so "Report.PDF" yields "pdf" and a
                            // name without a dot yields "".
                            ext = FilesKt.getExtension(new java.io.File(ApprovalParser.getString(object, "name"))).toLowerCase(locale);
                        }
                        boolean canEdit = object.optBoolean("can_edit");
                        items.add(new FileItem(id, name, size, ownerName, false, ext, canEdit));
                    }
                }
            }
            // Breadcrumbs keep server order; entries without a positive id are left out.
            ArrayList path = new ArrayList<>();
            JSONArray pathArray = body.optJSONArray("path");
            if (pathArray != null) {
                int length = pathArray.length();
                for (int i1 = 0; i1 < length; i1++) {
                    JSONObject object = pathArray.optJSONObject(i1);
                    if (object != null && object.optInt("id") > 0) {
                        path.add(new Breadcrumb(object.optInt("id"), ApprovalParser.getString(object, "name")));
                    }
                }
            }
            // LinkedHashSet removes duplicates and keeps first-seen order, so [" PDF", "pdf", ""]
            // becomes {"pdf"}.
            LinkedHashSet allowed = new LinkedHashSet<>();
            JSONArray allowedArray = body.optJSONArray("allowed_ext");
            if (allowedArray != null) {
                int length = allowedArray.length();
                // i is still 0 from its declaration, because the folder, file and path loops
                // counted with i1.
                for (; i < length; i++) {
                    String value = allowedArray.optString(i);
                    String trimmed = StringsKt.trim(value).toString();
                    Locale locale = Locale.ROOT;
                    String ext = trimmed.toLowerCase(locale);
                    // An entry that is empty after trimming is dropped instead of adding an empty
                    // extension.
                    if (ext.length() <= 0) {
                        ext = null;
                    }
                    if (ext != null) {
                        allowed.add(ext);
                    }
                }
            }
            // Any of folder_id, max_file, quota or used that is missing reads as 0 through optInt
            // and optLong, and a missing manage flag reads as false.
            directory = new StorageInfo(items, path, body.optInt("folder_id"), body.optBoolean("manage"),
                    body.optLong("max_file"), allowed, body.optLong("quota"), body.optLong("used"));
        }
        callback.invoke(response, directory);
        return UnitValue.INSTANCE;
    }

    /**
     * Builds the organisation detail page from three parts: the parsed organisation, the
     * permission flags from "can", and an optional pending domain verification. The result is null
     * when the request failed, the body is missing, or "org" cannot be parsed. The callback
     * receives the response in every case.
     */
    private final Object buildOrgInfo(Object o) {
        FetchCallback callback = (FetchCallback) this.target;
        ApiResponse response = (ApiResponse) o;
        JSONObject body = response.body;
        boolean success = response.isSuccess();
        OrgDetail detail = null;
        if (success && body != null) {
            OrgDetail2 org = ApprovalParser.parsePage(body.optJSONObject("org"));
            if (org != null) {
                JSONObject can = body.optJSONObject("can");
                ApprovalState state = org.state;
                ApprovalState none = ApprovalState.NONE;
                // Only an organisation without an approval state takes the top-level status from
                // the body; an existing state is never replaced.
                if (state == none) {
                    ApprovalState status = ApprovalParser.getStatus(body);
                    // NONE and UNKNOWN statuses leave the organisation unchanged, so only a
                    // concrete status triggers the copy.
                    if (status != none && status != ApprovalState.UNKNOWN) {
                        ApprovalState newState = ApprovalParser.getStatus(body);
                        JSONObject nested = ApprovalParser.getNestedObject(body);
                        List labelKeys = ApprovalParser.LABEL_KEYS;
                        // The label is looked up in the nested object under LABEL_KEYS plus
                        // "label". When that yields an empty string, the body itself is searched
                        // with LABEL_KEYS only.
                        String label = ApprovalParser.firstNonEmpty(nested,
                                CollectionUtils.plus(labelKeys, CollectionsKt.listOf("label")));
                        org = OrgDetail2.copyWith(org, newState,
                                label.length() == 0 ? ApprovalParser.firstNonEmpty(body, labelKeys) : label,
                                ApprovalParser.getMessage(body), 36863);
                    }
                }
                boolean canVerify = false;
                boolean canAdmin;
                // A missing "can" object means no admin, audit or policy rights.
                if (can != null && can.optBoolean("admin")) {
                    canAdmin = true;
                } else {
                    canAdmin = false;
                }
                boolean canAudit;
                if (can != null && can.optBoolean("audit")) {
                    canAudit = true;
                } else {
                    canAudit = false;
                }
                boolean canPolicy;
                if (can != null && can.optBoolean("policy")) {
                    canPolicy = true;
                } else {
                    canPolicy = false;
                }
                // Verification is allowed either by an explicit verify right or by ownership, so
                // an owner can verify even without a "can" object.
                if (can != null && can.optBoolean("verify") || org.isOwner) {
                    canVerify = true;
                }
                JSONObject pendingObject = body.optJSONObject("verify_pending");
                PendingVerification pending;
                String domain;
                // A pending verification exists only when verify_pending has a non-blank domain;
                // otherwise the detail carries null.
                if (pendingObject != null && !StringsKt.isBlank(domain = ApprovalParser.getString(pendingObject, "domain"))) {
                    String method = ApprovalParser.getString(pendingObject, "method");
                    String mailbox = ApprovalParser.getString(pendingObject, "mailbox");
                    String expiresAt = ApprovalParser.getString(pendingObject, "expires_at");
                    // -1 marks tries_left as absent, which keeps an unknown count distinct from a
                    // real 0.
                    int triesLeft = pendingObject.has("tries_left") ? pendingObject.optInt("tries_left") : -1;
                    String txtHost = ApprovalParser.getString(pendingObject, "txt_host");
                    pending = new PendingVerification(triesLeft, domain, method, mailbox, expiresAt, txtHost);
                } else {
                    pending = null;
                }
                detail = new OrgDetail(org, canAdmin, canAudit, canPolicy, canVerify, pending);
            }
        }
        callback.invoke(response, detail);
        return UnitValue.INSTANCE;
    }

    /**
     * Runs the branch picked by kind. It returns UnitValue for every kind except 14, which returns
     * the looked-up text. Kinds 3, 10 and 11, and any value without its own case, fall through to
     * the default room-list parser.
     */
    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        // Shared starting value for kinds 25 and 27. An empty string never passes their link
        // checks, so a missing link ends as null.
        String text = "";
        UnitValue unit = UnitValue.INSTANCE;
        Object target = this.target;
        switch (kind) {
            case 1:
                {
                    ResultCallback4 callback = (ResultCallback4) target;
                    JSONObject object = (JSONObject) o;
                    // A message id is read only when success is true. On failure, on a null
                    // response, or when message_id is missing, the callback gets 0.
                    int messageId = object != null && object.optBoolean("success") ? object.optInt("message_id", 0) : 0;
                    String voiceUrl;
                    // A null response or a missing or empty voice_url gives null instead of an
                    // empty string.
                    if (object == null || (voiceUrl = object.optString("voice_url", "")) == null || voiceUrl.length() <= 0) {
                        voiceUrl = null;
                    }
                    callback.invoke(messageId, voiceUrl);
                    return unit;
                }
            case 2:
                {
                    ValueTransform callback = (ValueTransform) target;
                    JSONObject object = (JSONObject) o;
                    // A null response counts as failure, as does a missing or false success flag.
                    callback.invoke(object != null && object.optBoolean("success"));
                    return unit;
                }
            case 4:
                {
                    ValueTransform callback = (ValueTransform) target;
                    JSONObject object = (JSONObject) o;
                    callback.invoke(object != null && object.optBoolean("success"));
                    return unit;
                }
            case 5:
                {
                    ResultCallback4 callback = (ResultCallback4) target;
                    JSONObject object = (JSONObject) o;
                    // On success the callback gets TRUE and no message. On failure it gets FALSE
                    // plus the server message. The fallback resource text is used only when there
                    // is no response object at all, since optString on an object without "message"
                    // yields an empty string.
                    if (object != null && object.optBoolean("success")) {
                        callback.invoke(Boolean.TRUE, null);
                    } else {
                        Boolean failed = Boolean.FALSE;
                        String message;
                        if (object == null || (message = object.optString("message")) == null) {
                            message = ResStrings.getStringOr(2131957745, "Server-Fehler");
                        }
                        callback.invoke(failed, message);
                    }
                    return unit;
                }
            case 6:
                {
                    ResultCallback4 callback = (ResultCallback4) target;
                    JSONObject object = (JSONObject) o;
                    // Same handling as kind 5: TRUE with no message, or FALSE with the server
                    // message or the fallback text.
                    if (object != null && object.optBoolean("success")) {
                        callback.invoke(Boolean.TRUE, null);
                    } else {
                        Boolean failed = Boolean.FALSE;
                        String message;
                        if (object == null || (message = object.optString("message")) == null) {
                            message = ResStrings.getStringOr(2131957745, "Server-Fehler");
                        }
                        callback.invoke(failed, message);
                    }
                    return unit;
                }
            case 7:
                {
                    ResultCallback4 callback = (ResultCallback4) target;
                    JSONObject object = (JSONObject) o;
                    // Same handling as kinds 5 and 6.
                    if (object != null && object.optBoolean("success")) {
                        callback.invoke(Boolean.TRUE, null);
                    } else {
                        Boolean failed = Boolean.FALSE;
                        String message;
                        if (object == null || (message = object.optString("message")) == null) {
                            message = ResStrings.getStringOr(2131957745, "Server-Fehler");
                        }
                        callback.invoke(failed, message);
                    }
                    return unit;
                }
            case 8:
                {
                    ReactionsCallback callback = (ReactionsCallback) target;
                    JSONObject object = (JSONObject) o;
                    if (object != null && object.optBoolean("success")) {
                        // A successful response without a reactions object is treated as empty, so
                        // the callback gets an empty map; null is reserved for failure.
                        JSONObject reactions = object.optJSONObject("reactions");
                        if (reactions == null) {
                            reactions = new JSONObject();
                        }
                        Map byMessage = new LinkedHashMap<>();
                        Iterator<String> iterator = reactions.keys();
                        while (iterator.hasNext()) {
                            String messageKey = iterator.next();
                            // Keys that are not base-10 integers are skipped, so "42" is kept and
                            // "abc" is ignored.
                            Integer messageId = StringsKt.toIntOrNull(messageKey, 10);
                            if (messageId != null) {
                                JSONObject perEmoji = reactions.optJSONObject(messageKey);
                                if (perEmoji == null) {
                                    continue;
                                }
                                Map counts = new LinkedHashMap<>();
                                Iterator<String> iterator1 = perEmoji.keys();
                                while (iterator1.hasNext()) {
                                    String emoji = iterator1.next();
                                    JSONObject entry = perEmoji.optJSONObject(emoji);
                                    // Emoji entries that are not objects are skipped; a missing
                                    // count reads as 0 and a missing my_reaction as false.
                                    if (entry == null) {
                                        continue;
                                    }
                                    int count = entry.optInt("count");
                                    boolean mine = entry.optBoolean("my_reaction");
                                    counts.put(emoji, new ReactionCount(count, mine));
                                }
                                // For {"42":{"a":{"count":3,"my_reaction":true}}} this produces
                                // {42: {"a": (3, true)}}, keyed by message id and then by emoji
                                // text.
                                byMessage.put(messageId, counts);
                            }
                        }
                        callback.invoke(byMessage);
                    } else {
                        callback.invoke(null);
                    }
                    return unit;
                }
            case 9:
                {
                    MiniPlayerLeiste leiste = (MiniPlayerLeiste) target;
                    MediaController controller = (MediaController) o;
                    // A null controller leaves the bar untouched.
                    if (controller != null) {
                        boolean attachedToWindow = leiste.isAttachedToWindow();
                        MiniPlayerListener listener = leiste.playerListener;
                        // A controller that arrives after the bar has left the window is not bound
                        // and gets no listener.
                        if (attachedToWindow) {
                            MediaController previous = leiste.controller;
                            if (previous != null) {
                                // The listener is removed from the old controller first, so the
                                // same listener is never registered on two controllers at once.
                                previous.removeListener(listener);
                            }
                            leiste.controller = controller;
                            controller.addListener(listener);
                            // Refreshing after the listener is added makes the bar show the new
                            // controller's current state.
                            leiste.refresh();
                        }
                    }
                    return unit;
                }
            case 12:
                {
                    CommonConnectionsView relay = (CommonConnectionsView) target;
                    List list = (List) o;
                    // The list is posted to the view's main handler, so showing it runs on the main thread.
                    relay.mainHandler.post(new ActivityTask4(relay, list, 6));
                    return unit;
                }
            case 13:
                {
                    // Finishes loading the personal-data summary. It parses the response, and on
                    // success rebuilds the whole content area. On failure it shows an error state,
                    // or a toast when earlier data is still on screen.
                    MyDataActivity activity = (MyDataActivity) target;
                    ApiResponse result = (ApiResponse) o;
                    // Cleared before the finishing check, so even an activity that is closing
                    // drops its loading flag and the reference to the finished call.
                    activity.loading = false;
                    activity.setSummaryCall(null);
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        SwipeRefreshLayout swipe = activity.swipeRefresh;
                        swipe.setRefreshing(false);
                        ValueTriple data;
                        // Only 2xx responses are parsed; any other status leads to the error
                        // handling at the end of this branch.
                        if (result.statusCode >= 200 && result.statusCode < 300) {
                            JSONObject json = result.body;
                            if (json != null) {
                                try {
                                    ArrayList rows = new ArrayList<>();
                                    JSONArray rowArray = json.optJSONArray("rows");
                                    if (rowArray != null) {
                                        int length = rowArray.length();
                                        for (int i = 0; i < length; i++) {
                                            JSONObject object = rowArray.optJSONObject(i);
                                            if (object != null) {
                                                String key = object.optString("key");
                                                String label = object.optString("label");
                                                Integer count;
                                                // A JSON null count stays null and is later shown as
                                                // a placeholder. Negative counts are clamped to 0,
                                                // so -3 becomes 0.
                                                if (object.isNull("count")) {
                                                    count = null;
                                                } else {
                                                    int value = object.optInt("count", 0);
                                                    if (value < 0) {
                                                        value = 0;
                                                    }
                                                    count = value;
                                                }
                                                String who = object.optString("who");
                                                String howLong = object.optString("how_long");
                                                rows.add(new DataRow(key, label, count, who, howLong));
                                            }
                                        }
                                    }
                                    ArrayList recent = new ArrayList<>();
                                    JSONArray recentArray = json.optJSONArray("recent");
                                    if (recentArray != null) {
                                        int length = recentArray.length();
                                        for (int i = 0; i < length; i++) {
                                            JSONObject object = recentArray.optJSONObject(i);
                                            if (object != null) {
                                                String createdAt = object.optString("created_at");
                                                String format = object.optString("format");
                                                // Missing kb reads as 0 and a missing downloaded
                                                // flag as false.
                                                int kb = object.optInt("kb", 0);
                                                boolean downloaded = object.optBoolean("downloaded", false);
                                                recent.add(new ExportEntry(createdAt, format, downloaded, kb));
                                            }
                                        }
                                    }
                                    // A body without rows counts as a failure, even when recent
                                    // exports are present; texts defaults to an empty object so
                                    // later lookups return "".
                                    if (!rows.isEmpty()) {
                                        JSONObject object = json.optJSONObject("texts");
                                        JSONObject texts = object == null ? new JSONObject() : object;
                                        data = new ValueTriple(rows, recent, texts);
                                    } else {
                                        data = null;
                                    }
                                } catch (Throwable ignored) {
                                    data = null;
                                }
                            } else {
                                data = null;
                            }
                        } else {
                            data = null;
                        }
                        if (data != null) {
                            // Kept on the activity so that a later failed refresh can leave this
                            // content in place and only show a toast.
                            activity.data = data;
                            View stateBox = activity.stateBox;
                            stateBox.setVisibility(View.GONE);
                            View swipeView = activity.swipeRefresh;
                            swipeView.setVisibility(View.VISIBLE);
                            View contentView = activity.content;
                            contentView.setContentDescription(null);
                            ViewGroup content = activity.content;
                            // Old views are removed before rebuilding, so a refresh does not stack
                            // a second copy of every group.
                            content.removeAllViews();
                            // A kind-14 instance over the parsed data returns the trimmed entry
                            // from "texts" for a key, or "" when the key is missing.
                            ResponseHandler4 texts = new ResponseHandler4(14, data);
                            String intro = (String) texts.invoke("w32e_md_intro");
                            int length = intro.length();
                            Severity info = Severity.INFO;
                            // The intro notice is added only when the server sent a non-empty
                            // intro text.
                            if (length > 0) {
                                FtuiNotice notice = new FtuiNotice(activity);
                                notice.setTone(info);
                                notice.setEmoji("\ud83d\uddc2\ufe0f");
                                notice.setText(intro);
                                ViewGroup introHost = activity.content;
                                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height
                                // fitted to the notice.
                                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                                params.setMargins(activity.dp(16), activity.dp(8), activity.dp(16), activity.dp(4));
                                introHost.addView(notice, params);
                            }
                            // Formats in the default locale with grouping, so 12345 shows as
                            // "12,345" in an English locale.
                            Format integerInstance = NumberFormat.getIntegerInstance();
                            CharSequence whatTitle = (CharSequence) texts.invoke("w32e_md_h_what");
                            // A missing server heading falls back to an app string resource; the
                            // export and "more" headings below follow the same rule.
                            if (whatTitle.length() == 0) {
                                whatTitle = activity.getString(2131963099);
                            }
                            FtuiListGroup group = activity.group((String) whatTitle);
                            ArrayList rows = (ArrayList) data.first;
                            ArrayList recent = (ArrayList) data.second;
                            int size = rows.size();
                            int i1 = 0;
                            Severity neutral;
                            while (true) {
                                neutral = Severity.NEUTRAL;
                                if (i1 >= size) {
                                    break;
                                }
                                Object item = rows.get(i1);
                                i1++;
                                DataRow dataRow = (DataRow) item;
                                FtuiListRow row = new FtuiListRow(activity);
                                // Rows whose key has no entry in categoryEmojis get a fixed
                                // fallback symbol.
                                String emoji = (String) MyDataActivity.categoryEmojis.get(dataRow.key);
                                if (emoji == null) {
                                    emoji = "\u2022";
                                }
                                row.setEmoji(emoji);
                                row.setTone(neutral);
                                row.setTitle(dataRow.label);
                                // The subtitle joins only the non-empty parts of who and howLong
                                // with a separator. who "You" and howLong "" give "You"; both
                                // empty give an empty subtitle.
                                Iterable parts = ArraysKt.toList(new String[]{dataRow.who, dataRow.howLong});
                                ArrayList filled = new ArrayList<>();
                                for (Object part : parts) {
                                    if (((String) part).length() > 0) {
                                        filled.add(part);
                                    }
                                }
                                row.setSubtitle(CollectionsKt.joinToString(filled, " \u00b7 ", "", "", -1, "...", null));
                                Integer count = dataRow.count;
                                // A null count shows a placeholder dash; any other value goes
                                // through the grouped integer format.
                                row.setValue(count == null ? "\u2013" : integerInstance.format(count));
                                row.setChevron(false);
                                group.addRow(row);
                            }
                            ViewGroup whatHost = activity.content;
                            whatHost.addView(group);
                            CharSequence exportTitle = (CharSequence) texts.invoke("w32e_md_h_export");
                            if (exportTitle.length() == 0) {
                                exportTitle = activity.getString(2131962402);
                            }
                            FtuiListGroup exportGroup = activity.group((String) exportTitle);
                            String string = activity.getString(2131962402);
                            String string1 = activity.getString(2131962400);
                            // Two action rows for exports, each opening its action through
                            // MyDataClickAction with its own code.
                            MyDataClickAction exportListener = new MyDataClickAction(activity, 9);
                            exportGroup.addRow(activity.actionRow("\ud83d\udce6", string, string1, Severity.OK, exportListener));
                            String string2 = activity.getString(2131960624);
                            exportGroup.addRow(activity.actionRow("\ud83d\udddc\ufe0f", string2, activity.getString(2131960623), info,
                                    new MyDataClickAction(activity, 10)));
                            ViewGroup exportHost = activity.content;
                            exportHost.addView(exportGroup);
                            FtuiListGroup diagnosticsGroup = activity.group(activity.getString(2131965168));
                            FtuiListRow row = new FtuiListRow(activity);
                            row.setEmoji("\ud83e\ude7a");
                            row.setTone(neutral);
                            row.setTitle(activity.getString(2131965170));
                            // The diagnostics row's subtitle comes from titleWithStatus, and
                            // tapping it is handled by ClickRouter2 with access to the row.
                            row.setSubtitle(MyDataActivity.titleWithStatus(activity));
                            row.setChevron(false);
                            row.setOnClickListener(new ClickRouter2(activity, row, 0));
                            diagnosticsGroup.addRow(row);
                            ViewGroup diagnosticsHost = activity.content;
                            diagnosticsHost.addView(diagnosticsGroup);
                            // The recent-exports block appears only when at least one entry was
                            // parsed.
                            if (!recent.isEmpty()) {
                                LinearLayout layout = new LinearLayout(activity);
                                layout.setOrientation(LinearLayout.VERTICAL);
                                String string3 = activity.getString(2131960621);
                                layout.addView(activity.textLine(string3));
                                int size1 = recent.size();
                                int i2 = 0;
                                while (i2 < size1) {
                                    Object item = recent.get(i2);
                                    i2++;
                                    ExportEntry entry = (ExportEntry) item;
                                    StringBuilder builder = new StringBuilder();
                                    String createdAt = entry.createdAt;
                                    String format = entry.format;
                                    // Each line holds the formatted date, the format if any, the
                                    // size in KB and, for downloaded entries, a marker with a
                                    // label. Format "zip" and kb 1234 give the date, "zip" and
                                    // "1,234 KB" joined by separators.
                                    builder.append(ApiClient.formatDate(4, createdAt));
                                    if (format.length() > 0) {
                                        builder.append(" \u00b7 ");
                                        builder.append(format);
                                    }
                                    builder.append(" \u00b7 ");
                                    builder.append(integerInstance.format(Integer.valueOf(entry.kb)));
                                    builder.append(" KB");
                                    if (entry.downloaded) {
                                        builder.append(" \u00b7 \u2713 ");
                                        builder.append(activity.getString(2131960620));
                                    }
                                    layout.addView(activity.textLine(builder.toString()));
                                }
                                ViewGroup recentHost = activity.content;
                                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                                // Inset more than the groups, so the export lines sit beneath the
                                // export section rather than flush with it.
                                params.setMargins(activity.dp(28), activity.dp(4), activity.dp(28), activity.dp(4));
                                recentHost.addView(layout, params);
                            }
                            CharSequence moreTitle = (CharSequence) texts.invoke("w32e_md_h_more");
                            if (moreTitle.length() == 0) {
                                moreTitle = activity.getString(2131962405);
                            }
                            FtuiListGroup moreGroup = activity.group((String) moreTitle);
                            String string3 = activity.getString(2131953888);
                            moreGroup.addRow(activity.actionRow("\ud83d\udc41\ufe0f", string3, activity.getString(2131953887), info,
                                    new MyDataClickAction(activity, 11)));
                            String string4 = activity.getString(2131962398);
                            String string5 = activity.getString(2131962397);
                            MyDataClickAction deleteListener = new MyDataClickAction(activity, 1);
                            moreGroup.addRow(activity.actionRow("\ud83d\uddd1\ufe0f", string4, string5, Severity.WARN, deleteListener));
                            String string6 = activity.getString(2131963082);
                            moreGroup.addRow(activity.actionRow("\ud83d\udcdc", string6, activity.getString(2131963081), info,
                                    new MyDataClickAction(activity, 2)));
                            String string7 = activity.getString(2131962412);
                            moreGroup.addRow(activity.actionRow("\ud83d\udcac", string7, activity.getString(2131962403), neutral,
                                    new MyDataClickAction(activity, 3)));
                            ViewGroup moreHost = activity.content;
                            moreHost.addView(moreGroup);
                            // Returning here ensures the failure handling below runs only when no
                            // data could be parsed.
                            return unit;
                        }
                        // 401 shows a dedicated message. Without earlier data, the full error
                        // state is shown with its default text. With earlier data, a toast appears
                        // and the previous content stays visible.
                        if (result.statusCode == 401) {
                            activity.showError(activity.getString(2131962353));
                        } else if (activity.data == null) {
                            activity.showError(null);
                        } else {
                            String string = activity.getString(2131953333);
                            Toasts.show(activity, string);
                        }
                    }
                    return unit;
                }
            case 14:
                {
                    // Looks up a text from the "texts" object of the loaded data, trimmed
                    ValueTriple data = (ValueTriple) target;
                    String key = (String) o;
                    // A missing key gives "", which callers treat as the signal to use their
                    // fallback string.
                    String value = ((JSONObject) data.third).optString(key, "");
                    return StringsKt.trim(value).toString();
                }
            case 15:
                {
                    BroadcastReceiver.PendingResult result = (BroadcastReceiver.PendingResult) target;
                    // Completes the broadcast's pending result through
                    // NotificationActionReceiver.finishResult; the argument is not read.
                    NotificationActionReceiver.finishResult(result);
                    return unit;
                }
            case 16:
                {
                    PostingCallback callback = (PostingCallback) target;
                    JSONObject object = (JSONObject) o;
                    // The callback gets true only for a non-null response whose success flag is
                    // true.
                    callback.invoke(object != null && object.optBoolean("success"));
                    return unit;
                }
            case 17:
                {
                    AdapterCallback callback = (AdapterCallback) target;
                    JSONObject object = (JSONObject) o;
                    // The deleted count is read even when success is false, and is 0 when the
                    // response is null or the field is missing.
                    callback.invoke(object != null && object.optBoolean("success"),
                            object != null ? object.optInt("deleted", 0) : 0);
                    return unit;
                }
            case 18:
                {
                    PokeResponseListener callback = (PokeResponseListener) target;
                    JSONObject object = (JSONObject) o;
                    // Same success test as kind 16, with a null response counting as failure.
                    callback.invoke(object != null && object.optBoolean("success"));
                    return unit;
                }
            case 19:
                {
                    NowPlayingActivity activity = (NowPlayingActivity) target;
                    MediaController controller = (MediaController) o;
                    // A null controller or one with no media items closes the screen. Otherwise
                    // the controller is stored, the activity's listener is added, and the UI is
                    // updated.
                    if (controller != null && controller.getMediaItemCount() != 0) {
                        activity.controller = controller;
                        controller.addListener(activity.getControllerListener());
                        activity.updateUi();
                    } else {
                        activity.finish();
                    }
                    return unit;
                }
            case 20:
                {
                    ResultCallback4 callback = (ResultCallback4) target;
                    ApiResponse response = (ApiResponse) o;
                    JSONObject body = response.body;
                    MapEvent overview;
                    if (response.isSuccess() && body != null) {
                        JSONObject counts = body.optJSONObject("counts");
                        JSONObject policyObject = body.optJSONObject("policy");
                        // Without a policy object, 2FA, passkey and domain-join requirements are
                        // all false and both retention periods are 0.
                        boolean require2fa = policyObject != null && policyObject.optBoolean("require_2fa");
                        boolean requirePasskey = policyObject != null && policyObject.optBoolean("require_passkey");
                        // Guests are allowed unless the policy explicitly sets guest_allowed to
                        // false, so a missing policy or a missing key both mean allowed.
                        boolean guestAllowed = policyObject == null || !policyObject.has("guest_allowed")
                                || policyObject.optBoolean("guest_allowed");
                        boolean domainJoin = policyObject != null && policyObject.optBoolean("domain_join");
                        int retentionFiles = policyObject != null ? policyObject.optInt("retention_days_files") : 0;
                        int retentionAudit = policyObject != null ? policyObject.optInt("retention_days_audit") : 0;
                        SecurityPolicy policy = new SecurityPolicy(require2fa, requirePasskey, guestAllowed, domainJoin,
                                retentionFiles, retentionAudit);
                        boolean policyEditable = body.optBoolean("policy_editable");
                        int members = counts != null ? counts.optInt("members") : 0;
                        int without2fa = counts != null ? counts.optInt("without_2fa") : 0;
                        int withoutPasskey = counts != null ? counts.optInt("without_passkey") : 0;
                        int invitesOpen = counts != null ? counts.optInt("invites_open") : 0;
                        int offboardingOpen = counts != null ? counts.optInt("offboarding_open") : 0;
                        // -1 marks the file count as unknown when counts is missing or files is
                        // null, keeping it distinct from 0 files.
                        int files = counts != null && !counts.isNull("files") ? counts.optInt("files") : -1;
                        MemberCounts orgCounts = new MemberCounts(members, without2fa, withoutPasskey, invitesOpen,
                                offboardingOpen, files);
                        // The target counts as an organisation unless is_org is present and false.
                        boolean isOrg = !body.has("is_org") || body.optBoolean("is_org");
                        overview = new MapEvent(policy, policyEditable, orgCounts, isOrg);
                    } else {
                        overview = null;
                    }
                    callback.invoke(response, overview);
                    return unit;
                }
            case 21:
                {
                    OrgActivityInvoker callback = (OrgActivityInvoker) target;
                    ApiResponse response = (ApiResponse) o;
                    JSONObject body = response.body;
                    Directory memberList;
                    if (response.isSuccess() && body != null) {
                        ArrayList people = new ArrayList<>();
                        JSONArray array = body.optJSONArray("people");
                        if (array != null) {
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject object = array.optJSONObject(i);
                                if (object != null) {
                                    int userId = object.optInt("user_id");
                                    // People without a positive user_id are skipped entirely.
                                    if (userId > 0) {
                                        ArrayList teams = new ArrayList<>();
                                        JSONArray teamArray = object.optJSONArray("teams");
                                        if (teamArray != null) {
                                            int length1 = teamArray.length();
                                            for (int i1 = 0; i1 < length1; i1++) {
                                                String team = teamArray.optString(i1);
                                                // Blank team names are dropped, so ["Ops", " "]
                                                // yields ["Ops"].
                                                if (StringsKt.isBlank(team)) {
                                                    team = null;
                                                }
                                                if (team != null) {
                                                    teams.add(team);
                                                }
                                            }
                                        }
                                        String displayName = ApprovalParser.getString(object, "display_name");
                                        // An empty display name falls back to the username; a
                                        // blank role_label falls back to role in the same way.
                                        if (StringsKt.isBlank(displayName)) {
                                            displayName = ApprovalParser.getString(object, "username");
                                        }
                                        String pic = ApprovalParser.getString(object, "profile_pic");
                                        // A blank picture path becomes null rather than an empty
                                        // string.
                                        String profilePic = StringsKt.isBlank(pic) ? null : pic;
                                        String role = ApprovalParser.getString(object, "role_label");
                                        if (StringsKt.isBlank(role)) {
                                            role = ApprovalParser.getString(object, "role");
                                        }
                                        boolean isGuest = object.optBoolean("is_guest");
                                        String title = ApprovalParser.getString(object, "title");
                                        String department = StringsKt.trim(ApprovalParser.getString(object, "department")).toString();
                                        // A null manager_id gives 0, and a missing one also reads
                                        // as 0 through optInt.
                                        int managerId = object.isNull("manager_id") ? 0 : object.optInt("manager_id");
                                        String location = ApprovalParser.getString(object, "location");
                                        boolean isSelf = object.optBoolean("is_self");
                                        people.add(new Person2(userId, displayName, profilePic, role, isGuest, title,
                                                department, teams, managerId, location, isSelf));
                                    }
                                }
                            }
                        }
                        boolean canEdit = body.optBoolean("can_edit");
                        memberList = new Directory(people, canEdit);
                    } else {
                        memberList = null;
                    }
                    callback.invoke(response, memberList);
                    return unit;
                }
            case 22:
                {
                    OrgActivityInvoker callback = (OrgActivityInvoker) target;
                    ApiResponse response = (ApiResponse) o;
                    JSONObject body = response.body;
                    EventListing calendar;
                    if (response.isSuccess() && body != null) {
                        JSONArray array = body.optJSONArray("events");
                        ArrayList events = new ArrayList<>();
                        if (array != null) {
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject object = array.optJSONObject(i);
                                if (object != null) {
                                    ArrayList attendees = new ArrayList<>();
                                    JSONArray attendeeArray = object.optJSONArray("attendees");
                                    if (attendeeArray != null) {
                                        int length1 = attendeeArray.length();
                                        for (int i1 = 0; i1 < length1; i1++) {
                                            JSONObject attendee = attendeeArray.optJSONObject(i1);
                                            if (attendee != null) {
                                                String name = ApprovalParser.getString(attendee, "name");
                                                // Attendees without a name are skipped; their status
                                                // is kept as given.
                                                if (!StringsKt.isBlank(name)) {
                                                    String status = ApprovalParser.getString(attendee, "status");
                                                    attendees.add(new Attendee(name, status));
                                                }
                                            }
                                        }
                                    }
                                    int meetingId;
                                    // A null or missing meeting_id gives 0, and hasMeeting is true
                                    // only for a positive id.
                                    if (object.isNull("meeting_id")) {
                                        meetingId = 0;
                                    } else {
                                        meetingId = object.optInt("meeting_id");
                                    }
                                    String title = ApprovalParser.getString(object, "title");
                                    String start = ApprovalParser.getString(object, "start");
                                    String end = ApprovalParser.getString(object, "end");
                                    boolean allDay = object.optBoolean("all_day");
                                    String location = ApprovalParser.getString(object, "location");
                                    boolean hasMeeting = meetingId > 0;
                                    int id = object.optInt("id");
                                    String description = ApprovalParser.getString(object, "description");
                                    String myStatus = ApprovalParser.getString(object, "my_status");
                                    boolean external = object.optBoolean("external");
                                    String roomName = ApprovalParser.getString(object, "room_name");
                                    events.add(new EventItem(title, start, end, allDay, location, hasMeeting, id,
                                            meetingId, description, myStatus, attendees, external, roomName));
                                }
                            }
                        }
                        // Produces a new list ordered by SortingComparator(1); the parsed list
                        // itself is left in server order.
                        List sorted = CollectionsKt.sortedWith(events, new SortingComparator(1));
                        boolean canManage = body.optBoolean("can_manage");
                        boolean external = body.optBoolean("external");
                        calendar = new EventListing(sorted, canManage, external);
                    } else {
                        calendar = null;
                    }
                    callback.invoke(response, calendar);
                    return unit;
                }
            case 23:
                return buildOrgs(o);
            case 24:
                return buildFiles(o);
            case 25:
                {
                    ResultCallback4 callback = (ResultCallback4) target;
                    ApiResponse response = (ApiResponse) o;
                    JSONObject body = response.body;
                    String url;
                    // url is null only when there is no body; text then keeps its empty default.
                    if (body != null) {
                        url = body.optString("url");
                    } else {
                        url = null;
                    }
                    if (url != null) {
                        text = url;
                    }
                    // Even a successful response can yield null. A link containing "user@" or a
                    // line break, or one without action=download, is replaced by null, and so is
                    // the empty default when no url was sent.
                    if (response.isSuccess()) {
                        // Only accept download links of the own file API
                        if (!StringsKt.startsWith(text, "https://app.example".concat("/ajax/api_org_files.php?"), false)
                                || !StringsKt.contains(text, "action=download", false) || StringsKt.contains(text, '@', false)
                                || StringsKt.contains(text, '\n', false)) {
                            text = null;
                        }
                    } else {
                        text = null;
                    }
                    callback.invoke(response, text);
                    return unit;
                }
            case 26:
                {
                    ResultCallback4 callback = (ResultCallback4) target;
                    ApiResponse response = (ApiResponse) o;
                    JSONObject body = response.body;
                    MemberReport gate;
                    if (response.isSuccess() && body != null) {
                        String gateValue = ApprovalParser.getString(body, "gate");
                        // A blank gate value is treated as "ok"; the other fields default to empty
                        // or false.
                        String gateState = StringsKt.isBlank(gateValue) ? "ok" : gateValue;
                        String gateMessage = ApprovalParser.getString(body, "gate_message");
                        boolean isAdmin = body.optBoolean("is_admin");
                        boolean has2fa = body.optBoolean("has_2fa");
                        boolean reauthNeedsCode = body.optBoolean("reauth_needs_code");
                        boolean hasPasskey = body.optBoolean("has_passkey");
                        String myRole = ApprovalParser.getString(body, "my_role");
                        gate = new MemberReport(gateState, gateMessage, isAdmin, has2fa, reauthNeedsCode, hasPasskey, myRole);
                    } else {
                        gate = null;
                    }
                    callback.invoke(response, gate);
                    return unit;
                }
            case 27:
                {
                    ResultCallback4 callback = (ResultCallback4) target;
                    ApiResponse response = (ApiResponse) o;
                    String link;
                    if (response.isSuccess()) {
                        JSONObject body = response.body;
                        // The url field comes first. Only when it is blank is path used:
                        // "/files/3" is joined to the host prefix, while a path without a leading
                        // "/" leaves the empty default, which then fails the check.
                        link = ApprovalParser.getString(body, "url");
                        if (StringsKt.isBlank(link)) {
                            String path = ApprovalParser.getString(body, "path");
                            link = StringsKt.startsWith(path, "/", false) ? "https://app.example".concat(path) : text;
                        }
                        // Only links on the own host without line breaks or spaces are accepted
                        if (!StringsKt.startsWith(link, "https://app.example".concat("/"), false)
                                || StringsKt.contains(link, '\n', false) || StringsKt.contains(link, ' ', false)) {
                            link = null;
                        }
                    } else {
                        link = null;
                    }
                    callback.invoke(response, link);
                    return unit;
                }
            case 28:
                return buildOrgInfo(o);
            default:
                {
                    // Parses the room list for the default kind. It keeps rooms with a positive id
                    // that are neither flagged archived nor carry a non-blank archived_at, and
                    // passes null when the request failed or had no body.
                    ResultCallback4 callback = (ResultCallback4) target;
                    ApiResponse response = (ApiResponse) o;
                    JSONObject body = response.body;
                    RoomList roomList;
                    if (response.isSuccess() && body != null) {
                        ArrayList roomObjects = ApprovalParser.toObjectList(body.optJSONArray("rooms"));
                        ArrayList rooms = new ArrayList<>();
                        int size = roomObjects.size();
                        int i = 0;
                        while (i < size) {
                            Object item = roomObjects.get(i);
                            i++;
                            JSONObject object = (JSONObject) item;
                            int id = object.optInt("id");
                            Room room;
                            if (id > 0 && !object.optBoolean("archived")
                                    && StringsKt.isBlank(ApprovalParser.getString(object, "archived_at"))) {
                                String name = ApprovalParser.getString(object, "name");
                                if (StringsKt.isBlank(name)) {
                                    // An unnamed room is labelled "#" plus its id, so room 7
                                    // becomes "#7".
                                    name = "#" + id;
                                }
                                room = new Room(id, name);
                            } else {
                                room = null;
                            }
                            if (room != null) {
                                rooms.add(room);
                            }
                        }
                        // A missing can_manage reads as false.
                        boolean canManage = body.optBoolean("can_manage");
                        roomList = new RoomList(rooms, canManage);
                    } else {
                        roomList = null;
                    }
                    callback.invoke(response, roomList);
                    return unit;
                }
        }
    }

    /**
     * Pairs a branch with its receiver; the target's runtime type must match what that kind's
     * branch casts to.
     */
    public ResponseHandler4(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always uses kind 15, so invoke finishes the given pending result; only the pending result is
     * kept, and the receiver argument is not stored.
     */
    public ResponseHandler4(NotificationActionReceiver receiver, BroadcastReceiver.PendingResult target) {
        kind = 15;
        this.target = target;
    }
}
