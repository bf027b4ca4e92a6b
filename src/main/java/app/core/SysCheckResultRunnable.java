/*
 * Applies a finished admin system check fetch to AdminSysCheckActivity and its list. run acts only
 * while requestId still equals the activity's requestCounter and the activity is neither finishing
 * nor destroyed, so a result that no longer matches the counter is dropped. A FailureResult
 * becomes a no-access page for HTTP 401 or 403 and an error page otherwise. A JsonOkResult without
 * a success or ok flag shows the server's message. An accepted result builds one of three views,
 * chosen by showErrors, then showQueue, then neither: grouped error reports, the queue of
 * scheduled posts, or the check sections.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import kotlin.collections.SetsKt;

import me.velrator.friendstime.AdminSysCheckActivity;
import me.velrator.friendstime.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SysCheckResultRunnable implements Runnable {
    /**
     * Matched against the activity's requestCounter when run executes; any other value makes run
     * return without touching the screen.
     */
    public final int requestId;
    public final AdminSysCheckActivity activity;
    /**
     * Only FailureResult and JsonOkResult are handled; any other type reaches
     * MultiTypeHandler.throwUnsupportedOperation.
     */
    public final FeedBaseEntity result;
    /**
     * Checked before showQueue, so with both true the error report view wins; with both false the
     * check sections are built.
     */
    public final boolean showErrors;
    public final boolean showQueue;

    public SysCheckResultRunnable(int requestId, AdminSysCheckActivity activity, FeedBaseEntity result, boolean showErrors, boolean showQueue) {
        this.requestId = requestId;
        this.activity = activity;
        this.result = result;
        this.showErrors = showErrors;
        this.showQueue = showQueue;
    }

    @Override
    public void run() {
        AdminSysCheckActivity administration = this.activity;
        int i4 = administration.requestCounter;
        RecyclerView.Adapter adapter = administration.adapter;
        ArrayList visibleItems = administration.visibleItems;
        if (this.requestId == i4 && !administration.isFinishing() && !administration.isDestroyed()) {
            PageScaffold pageScaffold = administration.ui;
            int i = 0;
            // Stopped once here so the refresh indicator ends for every result type, including
            // failures.
            pageScaffold.setRefreshing(false);
            FeedBaseEntity fetchResult = this.result;
            if (fetchResult instanceof FailureResult) {
                String message = ((FailureResult) fetchResult).message;
                int httpCode = ((FailureResult) fetchResult).httpCode;
                // Both codes get the no-access page; a null message falls back to the fixed
                // admin-team text.
                if (httpCode == 401 || httpCode == 403) {
                    PageScaffold pageScaffold2 = administration.ui;
                    if (message == null) {
                        message = "Dieser Bereich ist dem Admin-Team vorbehalten.";
                    }
                    pageScaffold2.showNoAccess(message);
                    return;
                } else {
                    PageScaffold pageScaffold3 = administration.ui;
                    // Any other failure code shows the error page with the message as given, which
                    // may be null, and an AdminSysCheckTask with id 4.
                    pageScaffold3.showError(message, new AdminSysCheckTask(administration, 4));
                    return;
                }
            } else if (fetchResult instanceof JsonOkResult) {
                JSONObject json = ((JsonOkResult) fetchResult).json;
                // Either flag accepts the response, so a server answering with ok instead of
                // success is handled the same.
                if (json.optBoolean("success", false) || json.optBoolean("ok", false)) {
                    // can_write overwrites busy only when present; otherwise the previous value
                    // stays. The queue view later picks its header text from busy.
                    administration.busy = json.optBoolean("can_write", administration.busy);
                    if (this.showErrors) {
                        visibleItems.clear();
                        // hours picks the period text: 24 gives 24 Stunden, 72 gives 3 Tagen, 168
                        // gives 7 Tagen, and any other value such as 48 goes through
                        // concatIntString with " Stunden".
                        int hours = json.optInt("hours", 24);
                        // The noise count adds no list rows; it only appears in the header text
                        // and in the empty-state text.
                        int optInt = json.optInt("noise", 0);
                        JSONArray optJSONArray = json.optJSONArray("groups");
                        String str;
                        if (hours != 24) {
                            if (hours != 72) {
                                if (hours != 168) {
                                    str = AppHelpers5.concatIntString(hours, " Stunden");
                                } else {
                                    str = "7 Tagen";
                                }
                            } else {
                                str = "3 Tagen";
                            }
                        } else {
                            str = "24 Stunden";
                        }
                        visibleItems.add(new HeaderItem(ViewUtils.formatWithCount(optInt, "Gemeldete Fehler aus App und Web in den letzten ", str, ", gruppiert nach Bildschirm und Meldung — offene zuerst. Nicht mitgezählt: ", " Netz-Abbrüche, Ruckel-Hinweise und langsame App-Starts der Geräte.")));
                        int groupCount = 0;
                        int i5 = 0;
                        if (optJSONArray != null) {
                            int length = optJSONArray.length();
                            int i6 = 0;
                            // z marks whether the resolved header was added. Groups keep the
                            // server's order, and the header is inserted once, right before the
                            // first group with a non-blank resolved value.
                            boolean z = false;
                            for (int i7 = 0; i7 < length; i7++) {
                                JSONObject optJSONObject = optJSONArray.optJSONObject(i7);
                                if (optJSONObject != null) {
                                    // optInt gives 0 when count is missing, so such a group adds
                                    // nothing to the message total. The total lands in i only when
                                    // groups exists; otherwise i stays 0.
                                    i6 += optJSONObject.optInt("count");
                                    groupCount++;
                                    String optString = optJSONObject.optString("resolved");
                                    // A blank resolved value counts the group as open; every
                                    // non-blank value, whatever its text, counts as done.
                                    if (StringUtils.isBlank(optString)) {
                                        i5++;
                                    } else if (!z) {
                                        visibleItems.add(new HeaderItem("✓ Schon erledigt — zuletzt vor einer eingetragenen Korrektur aufgetreten oder harmlose Selbsttest-Berichte. Tritt eine Meldung danach erneut auf, steht sie wieder oben als offen."));
                                        z = true;
                                    }
                                    String severity;
                                    String message;
                                    String version;
                                    visibleItems.add(new ErrorReport(optJSONObject.optInt("count"), severity = optJSONObject.optString("severity"), DrawableFactory.optStringChecked(severity, "screen", optJSONObject), message = optJSONObject.optString("message"), DrawableFactory.optStringChecked(message, "class", optJSONObject), version = optJSONObject.optString("version"), DrawableFactory.optStringChecked(version, "last_seen", optJSONObject), optString, Objects.requireNonNull(optJSONObject.optString("resolved_note"))));
                                }
                            }
                            i = i6;
                        }
                        PageScaffold pageScaffold4 = administration.ui;
                        // groupCount - i5 gives the done groups. E.g. five groups with two open,
                        // counts adding up to 40 and hours 72 give "2 offen · 3 erledigt · 40
                        // Meldungen · letzte 3 Tagen".
                        pageScaffold4.setSubtitle(i5 + " offen · " + (groupCount - i5) + " erledigt · " + i + " Meldungen · letzte " + str);
                        adapter.notifyDataSetChanged();
                        PageScaffold pageScaffold5 = administration.ui;
                        // The intro header is already in visibleItems, so the empty check uses
                        // groupCount rather than the list size.
                        if (groupCount == 0) {
                            pageScaffold5.showEmptyState(R.drawable.ic_card_twilight, "Keine Fehler gemeldet", AppHelpers5.buildString3(optInt, "Im gewählten Zeitraum gibt es keine Meldungen (außer ", " Netz-/Leistungs-Hinweisen)."));
                            return;
                        }
                        pageScaffold5.showList();
                        return;
                    } else if (this.showQueue) {
                        visibleItems.clear();
                        JSONArray optJSONArray2 = json.optJSONArray("items");
                        if (optJSONArray2 != null) {
                            int length2 = optJSONArray2.length();
                            int i8 = 0;
                            for (int i9 = 0; i9 < length2; i9++) {
                                JSONObject optJSONObject2 = optJSONArray2.optJSONObject(i9);
                                if (optJSONObject2 != null) {
                                    String optString2 = optJSONObject2.optString("status");
                                    // Only queued and processing items add to the planned count
                                    // shown in the subtitle; items with any other status are still
                                    // listed.
                                    if ("queued".equals(optString2) || "processing".equals(optString2)) {
                                        i8++;
                                    }
                                    String at;
                                    String topic;
                                    String permalink;
                                    visibleItems.add(new Post2(optJSONObject2.optInt("id"), Objects.requireNonNull(optJSONObject2.optString("slot")), Objects.requireNonNull(optJSONObject2.optString("kind")), Objects.requireNonNull(optString2), at = optJSONObject2.optString("at"), DrawableFactory.optStringChecked(at, "caption", optJSONObject2), topic = optJSONObject2.optString("topic"), DrawableFactory.optStringChecked(topic, "thumb", optJSONObject2), optJSONObject2.optInt("count"), permalink = optJSONObject2.optString("permalink"), DrawableFactory.optStringChecked(permalink, "error", optJSONObject2)));
                                }
                            }
                            i = i8;
                        } else {
                            i = 0;
                        }
                        // Inserted at index 0 after the items are added, so the header stays
                        // first. Its text depends on busy, as set from can_write above.
                        visibleItems.add(0, new HeaderItem(administration.busy ? "Antippen zeigt den ganzen Text; geplante Beiträge lassen sich überspringen, übersprungene wieder einreihen. Veröffentlicht wird nur, wenn die Automatik im Web-Admin eingeschaltet ist." : "Nur Ansicht — Überspringen und Einreihen dürfen Super-Admins."));
                        PageScaffold pageScaffold7 = administration.ui;
                        pageScaffold7.setSubtitle(i + " geplante Beiträge");
                        adapter.notifyDataSetChanged();
                        int size = visibleItems.size();
                        PageScaffold pageScaffold8 = administration.ui;
                        // The list always holds the header, so a size of 1 or less means no queue
                        // items; with two items the size is 3 and the list is shown.
                        if (size <= 1) {
                            pageScaffold8.showEmptyState(R.drawable.ic_card_twilight, "Keine Beiträge geplant", "Der Generator auf dem Betreiber-PC füllt die Warteschlange täglich auf.");
                            return;
                        }
                        pageScaffold8.showList();
                        return;
                    } else {
                        // This view fills allItems instead of visibleItems and ends with
                        // applyFilter rather than notifying the adapter here.
                        ArrayList arrayList = administration.allItems;
                        arrayList.clear();
                        JSONArray optJSONArray3 = json.optJSONArray("sections");
                        if (optJSONArray3 != null) {
                            int length3 = optJSONArray3.length();
                            for (int i10 = 0; i10 < length3; i10++) {
                                JSONObject optJSONObject3 = optJSONArray3.optJSONObject(i10);
                                if (optJSONObject3 != null) {
                                    JSONArray optJSONArray4 = optJSONObject3.optJSONArray("checks");
                                    // A section without a checks array, or whose checks are all
                                    // non-objects, adds nothing, not even its title row.
                                    if (optJSONArray4 != null) {
                                        ArrayList arrayList2 = new ArrayList();
                                        int length4 = optJSONArray4.length();
                                        for (int i11 = 0; i11 < length4; i11++) {
                                            JSONObject optJSONObject4 = optJSONArray4.optJSONObject(i11);
                                            if (optJSONObject4 != null) {
                                                String label;
                                                String value;
                                                String link;
                                                arrayList2.add(new CheckResult(label = optJSONObject4.optString("label"), DrawableFactory.optStringChecked(label, "state", optJSONObject4), value = optJSONObject4.optString("value"), DrawableFactory.optStringChecked(value, "detail", optJSONObject4), link = optJSONObject4.optString("link"), DrawableFactory.optStringChecked(link, "key", optJSONObject4)));
                                            }
                                        }
                                        if (!arrayList2.isEmpty()) {
                                            String optString3 = optJSONObject3.optString("title");
                                            Iterable<CheckResult> iterable = arrayList2;
                                            int bad;
                                            if (arrayList2.isEmpty()) {
                                                bad = 0;
                                            } else {
                                                bad = 0;
                                                // States must equal bad or warn exactly; the
                                                // negative check throws via throwCountOverflow if
                                                // the count wraps past Integer.MAX_VALUE.
                                                for (CheckResult checkResult : iterable) {
                                                    if (checkResult.state.equals("bad")) {
                                                        bad++;
                                                        if (bad < 0) {
                                                            CollectionsKt.throwCountOverflow();
                                                            throw null;
                                                        }
                                                    }
                                                }
                                            }
                                            Iterable<CheckResult> iterable2 = arrayList2;
                                            int warn;
                                            if (arrayList2.isEmpty()) {
                                                warn = 0;
                                            } else {
                                                warn = 0;
                                                for (CheckResult checkResult2 : iterable2) {
                                                    if (checkResult2.state.equals("warn")) {
                                                        warn++;
                                                        if (warn < 0) {
                                                            CollectionsKt.throwCountOverflow();
                                                            throw null;
                                                        }
                                                    }
                                                }
                                            }
                                            // Each IssueSummaryItem is added directly before its own
                                            // checks.
                                            arrayList.add(new IssueSummaryItem(optString3, bad, warn));
                                            arrayList.addAll(arrayList2);
                                        }
                                    }
                                }
                            }
                        }
                        // runnable holds the keys as strings; turning them into a set drops
                        // duplicates and keeps no index.
                        JSONArray optJSONArray5 = json.optJSONArray("runnable");
                        Set keys;
                        if (optJSONArray5 != null) {
                            Iterable<Integer> iterUntil = AppUtils6.untilRange(0, optJSONArray5.length());
                            ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterUntil, 10));
                            Iterator<Integer> iterator = iterUntil.iterator();
                            // The loop depends on untilRange's iterator also being an
                            // IntRangeIterator; any other iterator type fails the casts.
                            while (iterator.hasNext()) {
                                arrayList3.add(optJSONArray5.optString(((IntRangeIterator) iterator).nextInt()));
                            }
                            keys = CollectionsKt.toSet(arrayList3);
                        } else {
                            // Without a runnable array, selectedKeys (the runnable keys) is replaced by SetsKt.emptySet() rather
                            // than kept.
                            keys = SetsKt.emptySet();
                        }
                        // The set is replaced on every accepted check response, never merged with
                        // the previous one.
                        administration.selectedKeys = keys;
                        JSONObject optJSONObject5 = json.optJSONObject("summary");
                        // A missing summary object gives zero for all three counts.
                        int optInt2 = optJSONObject5 != null ? optJSONObject5.optInt("bad") : 0;
                        int optInt3 = optJSONObject5 != null ? optJSONObject5.optInt("warn") : 0;
                        int optInt4 = optJSONObject5 != null ? optJSONObject5.optInt("ok") : 0;
                        String optString4 = json.optString("generated_at");
                        // Keeps characters 11 to 15 only when the string has at least 16; for the
                        // shape YYYY-MM-DDTHH:MM:SS that is HH:MM. Shorter values, including empty
                        // ones, are shown whole.
                        if (optString4.length() >= 16) {
                            optString4 = optString4.substring(11, 16);
                        }
                        PageScaffold pageScaffold10 = administration.ui;
                        pageScaffold10.setSubtitle(HashUtils.appendTwoCounts(optInt3, optInt4, " zu prüfen · ", " in Ordnung", ViewUtils.builderWithCount(optInt2, "Stand ", optString4, " Uhr · ", " Fehler · ")));
                        administration.applyFilter();
                        return;
                    }
                } else {
                    // The text falls back from message to error to a fixed rejection text, each
                    // step taken when the previous is blank; the error page gets an
                    // AdminSysCheckTask with id 5.
                    PageScaffold pageScaffold11 = administration.ui;
                    String msg = json.optString("message", "");
                    if (StringUtils.isBlank(msg)) {
                        msg = json.optString("error", "");
                    }
                    if (StringUtils.isBlank(msg)) {
                        msg = "Der Server hat die Aktion abgelehnt.";
                    }
                    pageScaffold11.showError(msg, new AdminSysCheckTask(administration, 5));
                    return;
                }
            } else {
                // Reached only for a result that is neither FailureResult nor JsonOkResult.
                MultiTypeHandler.throwUnsupportedOperation();
                return;
            }
        }
    }
}
