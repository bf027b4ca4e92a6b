/*
 * Carries one finished load to the object that asked for it. run() switches on kind and calls one
 * private handler, which casts target and payload to that kind's types. Most handlers first
 * compare requestId with a counter on the target and return on a mismatch, so a reply overtaken by
 * a newer request changes nothing; many also stop when the activity is finishing or destroyed.
 * Admin handlers turn a FeedBaseEntity into a no-access page, an error with a retry, or a row list
 * handed to the screen. Later kinds serve appeal, blog, chat, avatar and comment screens, where
 * requestId can be a generation, a view tag, a reference or a count.
 */
package app.core;

import kotlin.collections.IntIterator;

import android.content.Context;
import android.content.IntentSender;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import me.velrator.friendstime.AdminAusbauActivity;
import me.velrator.friendstime.AdminBetriebActivity;
import me.velrator.friendstime.AdminFirmenAntraegeActivity;
import me.velrator.friendstime.AdminFirmenUebersichtActivity;
import me.velrator.friendstime.AdminKachelnView;
import me.velrator.friendstime.AdminKiKapazitaetActivity;
import me.velrator.friendstime.AdminListActivity;
import me.velrator.friendstime.AdminModerationActivity;
import me.velrator.friendstime.AdminModulWartungActivity;
import me.velrator.friendstime.AdminSchulungenActivity;
import me.velrator.friendstime.AdminSettingsActivity;
import me.velrator.friendstime.AdminStatistikActivity;
import me.velrator.friendstime.AdminStrikesActivity;
import me.velrator.friendstime.AdminTicketsActivity;
import me.velrator.friendstime.AdminUserInsightActivity;
import me.velrator.friendstime.AdminUsersActivity;
import me.velrator.friendstime.AdminWacheStatusActivity;
import me.velrator.friendstime.AppealActivity;
import me.velrator.friendstime.BlogListActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.CommentsActivity;
import me.velrator.friendstime.E2EEManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.ui.CollectionSizes;
import app.ui.FtUtils;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.io.FilesKt;

/**
 * Delivers a loaded result back to one of several screens on the UI thread; {@link #kind} selects the screen.
 */
public final class AdminTaskRunnable implements Runnable {
    /**
     * Chooses the handler in run(). Values 0 to 27 are dispatched, and any other value makes run()
     * return without touching target or payload. The value must match what target and payload
     * really are, because each handler casts them without checking.
     */
    public final int kind;
    /**
     * The receiver, stored as Object whatever the constructor's parameter type. Each handler casts
     * it to the activity, view or view holder its kind expects.
     */
    public final Object target;
    /**
     * The delivered data. For most admin kinds it is a FeedBaseEntity; other kinds get a
     * JSONObject, a list, a Throwable, a String or a ChatActionHandler, as each handler's cast
     * shows.
     */
    public final Object payload;
    /**
     * Usually the number the target stamped on the request. A handler compares it with the
     * target's current counter and drops the result when they differ, for example reply 4 arriving
     * after request 5 has started. Kinds 20, 22, 24, 25, 26 and 27 use it in other ways: as a
     * reference, as the base of a retry number, as a cache-file argument, as a view tag or as a
     * comment count.
     */
    public final int requestId;

    /**
     * The three constructors store the same four fields and differ only in parameter order and in
     * the declared type of target. Which one is used does not change behavior; only kind decides
     * what run() does.
     */
    public AdminTaskRunnable(int requestId, int kind, ActionHost target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.requestId = requestId;
    }

    public AdminTaskRunnable(int requestId, AppCompatActivity target, Object payload, int kind) {
        this.kind = kind;
        this.requestId = requestId;
        this.target = target;
        this.payload = payload;
    }

    public AdminTaskRunnable(Object target, int requestId, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.requestId = requestId;
        this.payload = payload;
    }

    /**
     * Applies an AdminAusbauActivity load. A stale or finished result returns before anything
     * changes, including the spinner. Past that check, setRefreshing(false) runs first, so every
     * branch below leaves the spinner stopped. HTTP 401, 403 and 404 become the no-access page,
     * and other failures become the error page with ActivityRefreshAction(activity, 1) as its
     * action. An accepted body fills three activity fields and then calls rebuildList.
     */
    private final void showAusbau() {
        AdminAusbauActivity activity = (AdminAusbauActivity) this.target;
        FeedBaseEntity result = (FeedBaseEntity) this.payload;
        if (activity.isFinishing() || activity.isDestroyed() || this.requestId != activity.loadCounter)
            return;
        PageScaffold ui = activity.pageLayout;
        if (ui == null) {
            // CoreUtils.throwUninitializedPropertyAccess is given the name of the lateinit
            // property that was never set. The throw null after it makes the method stop here even
            // if that call returned, because throwing null raises a NullPointerException. The same
            // pair guards later reads of view and list fields throughout this class.
            CoreUtils.throwUninitializedPropertyAccess("ui");
            throw null;
        }
        ui.setRefreshing(false);
        if (result instanceof FailureResult) {
            // A membership test against a fixed list of status codes. A FailureResult with
            // httpCode 403 takes the no-access branch, while 500 or 0 shows the failure message
            // with a retry action.
            List blocked = CollectionsKt.listOf(new Integer[]{401, 403, 404});
            FailureResult error = (FailureResult) result;
            boolean denied = blocked.contains(error.httpCode);
            PageScaffold ui2 = activity.pageLayout;
            if (denied) {
                if (ui2 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                String noAccess = activity.getString(2131952189);
                // Calling getClass() on the fetched string is a bare null check. A null string
                // would throw a NullPointerException here, before it reaches showNoAccess. The
                // same idiom follows many getString and optString calls below.
                noAccess.getClass();
                ui2.showNoAccess(noAccess);
            } else {
                if (ui2 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                ui2.showError(error.message, new ActivityRefreshAction(activity, 1));
            }
        } else if (result instanceof JsonOkResult) {
            JSONObject json = ((JsonOkResult) result).json;
            // The body counts as accepted when either success or ok is true, so {"ok":true} passes
            // and {"success":false} fails. On this screen a refused body shows the no-access page,
            // not a server message.
            if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
                PageScaffold ui3 = activity.pageLayout;
                if (ui3 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                String noAccess2 = activity.getString(2131952189);
                noAccess2.getClass();
                ui3.showNoAccess(noAccess2);
                return;
            }
            // The three activity fields are assigned before rebuildList is called at the end of
            // this branch. darf_aendern reads as false when it is missing.
            activity.items = ValueFormatter2.parseIdeas(json);
            activity.compact = json.optBoolean("darf_aendern", false);
            activity.loading = true;
            String stand = json.optString("stand");
            PageScaffold ui4 = activity.pageLayout;
            if (ui4 == null) {
                CoreUtils.throwUninitializedPropertyAccess("ui");
                throw null;
            }
            stand.getClass();
            // optString returns "" for a missing stand. That counts as blank and selects the
            // subtitle that takes no argument; a non-blank stand fills the other format as its
            // only argument.
            ui4.setSubtitle(!StringUtils.isBlank(stand) ? activity.getString(2131966615, stand) : activity.getString(2131966616));
            activity.rebuildList();
        } else {
            // Result types other than FailureResult and JsonOkResult are not expected here. They are
            // reported as unreachable and leave the screen as it was.
            reportUnreachable();
        }
    }

    /**
     * Fills AdminBetriebActivity for whichever tab is current, reading getRequestCount() for the
     * staleness check. Every FailureResult shows its message with ActivityTask5(activity, 1) as
     * the action; this screen has no no-access branch for 401 or 403. A refused body shows the
     * server's own text with ActivityTask5(activity, 2). An accepted body becomes the current
     * tab's item list, which is passed to setItems once at the end.
     */
    private final void showBetrieb() {
        AdminBetriebActivity activity = (AdminBetriebActivity) this.target;
        FeedBaseEntity result = (FeedBaseEntity) this.payload;
        if (activity.isFinishing() || activity.isDestroyed() || this.requestId != activity.getRequestCount())
            return;
        PageScaffold ui = activity.ui;
        if (ui == null) {
            CoreUtils.throwUninitializedPropertyAccess("ui");
            throw null;
        }
        ui.setRefreshing(false);
        if (result instanceof FailureResult) {
            PageScaffold ui2 = activity.ui;
            if (ui2 == null) {
                CoreUtils.throwUninitializedPropertyAccess("ui");
                throw null;
            }
            ui2.showError(((FailureResult) result).message, new ActivityTask5(activity, 1));
        } else if (result instanceof JsonOkResult) {
            JSONObject json = ((JsonOkResult) result).json;
            if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
                PageScaffold ui3 = activity.ui;
                if (ui3 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                // Text preference for a refused body is message, then error, then a fixed German
                // sentence. For {"ok":false,"error":"x"} the page shows x; for {"ok":false} it
                // shows the fixed sentence.
                String errorMsg = json.optString("message", "");
                if (StringUtils.isBlank(errorMsg))
                    errorMsg = json.optString("error", "");
                ui3.showError(!StringUtils.isBlank(errorMsg) ? errorMsg : "Der Server hat die Aktion abgelehnt.", new ActivityTask5(activity, 2));
                return;
            }
            List items;
            // The tab ordinal selects which part of the same JSON is read, and each case assigns
            // items and breaks. Any other ordinal reports through reportUnreachable and returns
            // before setItems, so the list keeps its old content.
            switch (activity.getTab().ordinal()) {
                case 0: {
                    // Tab 0 shows a single note when verfuegbar is missing or false. Otherwise it
                    // builds one summary entry from several fields of the body.
                    if (!json.optBoolean("verfuegbar", false)) {
                        String msg = activity.getString(2131965161);
                        items = CoreUtils.listOf(new Note2(Objects.requireNonNull(msg)));
                    } else {
                        String status = json.optString("ampel");
                        // The ampel values gruen and gelb each have their own label. Any other
                        // value, including the "" that optString gives for a missing key, takes
                        // the third label.
                        String statusText = activity.getString(CoreUtils.areEqual(status, "gruen") ? 2131965128 : CoreUtils.areEqual(status, "gelb") ? 2131965127 : 2131965129);
                        statusText.getClass();
                        JSONObject offen = json.optJSONObject("offen");
                        // A missing offen object is replaced with an empty one. rot, gelb and
                        // harmlos below then read as 0 instead of needing their own null checks.
                        if (offen == null)
                            offen = new JSONObject();
                        StringBuilder sb = new StringBuilder();
                        String lastRun = json.optString("letzter_lauf");
                        lastRun.getClass();
                        // letzter_lauf passes through activity.formatTimestamp before insertion.
                        // The detail text is built line by line, with "\n" placed before each part
                        // after the first.
                        sb.append(activity.getString(2131965136, activity.formatTimestamp(lastRun)));
                        sb.append("\n");
                        sb.append(activity.getString(2131965145, Integer.valueOf(offen.optInt("rot")), Integer.valueOf(offen.optInt("gelb")), Integer.valueOf(offen.optInt("harmlos"))));
                        // The server line appears only when server_gesamt is above 0. For example,
                        // server_ok 5 and server_gesamt 6 fill the format with 5 and 6, while a
                        // missing server_gesamt leaves the line out.
                        if (json.optInt("server_gesamt") > 0) {
                            sb.append("\n");
                            sb.append(activity.getString(2131965152, Integer.valueOf(json.optInt("server_ok")), Integer.valueOf(json.optInt("server_gesamt"))));
                        }
                        String muteUntil = json.optString("stumm_bis");
                        muteUntil.getClass();
                        // stumm_bis is shown only when it is non-blank. Each T is replaced with a
                        // space and a trailing Z is stripped, so an ISO-style timestamp reads as
                        // date and time.
                        if (!StringUtils.isBlank(muteUntil)) {
                            sb.append("\n");
                            sb.append(activity.getString(2131965137, StringsKt.removeSuffix(StringsKt.replace(muteUntil, "T", " ", false), "Z")));
                        }
                        String detail = sb.toString();
                        // A missing web field falls back to a fixed admin path, which goes into
                        // ActionCallback(activity, web, 4) as the entry's action. statusColor
                        // receives the raw ampel string.
                        String web = json.optString("web", "/admin/wache.php");
                        String title = activity.getString(2131965165);
                        title.getClass();
                        status.getClass();
                        int color = AdminBetriebActivity.statusColor(status);
                        String actionText = activity.getString(2131965130);
                        ActionCallback action = new ActionCallback(activity, web, 4);
                        items = CoreUtils.listOf(new AdminEntryItem(title, detail, statusText, color, actionText, action, 32));
                    }
                    break;
                }
                // Tab 1 makes one entry per object in dienste and skips elements that are not
                // objects; a missing array gives an empty list. key chooses the title and the
                // figure, and state chooses the status label and the color.
                case 1: {
                    ArrayList list = new ArrayList();
                    JSONArray arr = json.optJSONArray("dienste");
                    if (arr != null) {
                        int len = arr.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject obj = arr.optJSONObject(i);
                            if (obj != null) {
                                String state = obj.optString("state");

                                String nameKey = obj.optString("key");
                                // Keys outside the five known ones keep this default title id,
                                // which is the same id that tab 0 uses for its unavailable note.
                                // wache has a title case but no figure case, so its figure stays
                                // "".
                                int nameStringId = 2131965161;
                                if (nameKey != null) {
                                    switch (nameKey) {
                                        case "friendsbot":
                                            nameStringId = 2131965156;
                                            break;
                                        case "medien":
                                            nameStringId = 2131965157;
                                            break;
                                        case "server":
                                            nameStringId = 2131965159;
                                            break;
                                        case "wache":
                                            nameStringId = 2131965160;
                                            break;
                                        case "app_fehler":
                                            nameStringId = 2131965154;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                String title = activity.getString(nameStringId);
                                title.getClass();

                                String nameKey2 = obj.optString("key");
                                // The figure starts as "" and is filled per key. friendsbot
                                // formats the warteschlange count. medien shows raw milliseconds,
                                // so ms 120 gives "120 ms". server shows ok of gesamt, or an en
                                // dash when gesamt is 0 or missing. app_fehler shows anzahl.
                                String kennzahl = "";
                                if (nameKey2 != null) {
                                    switch (nameKey2) {
                                        case "friendsbot":
                                            kennzahl = activity.getString(2131965148, Integer.valueOf(obj.optInt("warteschlange")));
                                            break;
                                        case "medien":
                                            kennzahl = obj.optInt("ms") + " ms";
                                            break;
                                        case "server":
                                            if (obj.optInt("gesamt") > 0) {
                                                kennzahl = activity.getString(2131965152, Integer.valueOf(obj.optInt("ok")), Integer.valueOf(obj.optInt("gesamt")));
                                            } else {
                                                kennzahl = "\u2013";
                                            }
                                            break;
                                        case "app_fehler":
                                            kennzahl = String.valueOf(obj.optInt("anzahl"));
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                kennzahl.getClass();

                                // The states ok, bad and warn pick their own labels. Any other
                                // value, such as info or "", keeps the default id.
                                int stateStringId = 2131965144;
                                if (state != null) {
                                    switch (state) {
                                        case "ok":
                                            stateStringId = 2131965158;
                                            break;
                                        case "bad":
                                            stateStringId = 2131965155;
                                            break;
                                        case "warn":
                                            stateStringId = 2131965161;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                String statusLabel = activity.getString(stateStringId);
                                statusLabel.getClass();

                                String detail;
                                // info rows pass null as the detail, so they carry no status text.
                                // Every other state, known or not, shows its label.
                                if (CoreUtils.areEqual(state, "info")) {
                                    detail = null;
                                } else {
                                    detail = statusLabel;
                                }

                                // optString does not return null for a missing key, so this check
                                // passes. statusColor then gets the raw state string, which is ""
                                // when state is absent.
                                state.getClass();
                                int color = AdminBetriebActivity.statusColor(state);

                                list.add(new AdminEntryItem(title, kennzahl, detail, color, null, null, 112));
                            }
                        }
                    }
                    items = list;
                    break;
                }
                // Tab 2 lists docs. A document with vorhanden true shows its size in whole
                // kilobytes by integer division (bytes 5000 / 1024 gives 4 KB), then the formatted
                // stand. It also gets a read action, DeferredAction2, built from its id and title.
                // Any other document shows a fixed text and has no action.
                case 2: {
                    ArrayList list2 = new ArrayList();
                    JSONArray docs = json.optJSONArray("docs");
                    if (docs != null) {
                        int len = docs.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject obj = docs.optJSONObject(i);
                            if (obj != null) {
                                String id = obj.optString("id");
                                String title2 = obj.optString("title");
                                if (obj.optBoolean("vorhanden", false)) {
                                    int kb = obj.optInt("bytes") / 1024;
                                    title2.getClass();
                                    String stand = obj.optString("stand");
                                    stand.getClass();
                                    String detail = kb + " KB \u00b7 " + activity.formatTimestamp(stand);
                                    String readText = activity.getString(2131965132);
                                    DeferredAction2 action = new DeferredAction2(activity, id, title2, 2);
                                    list2.add(new AdminEntryItem(title2, detail, null, 0, readText, action, 32));
                                } else {
                                    title2.getClass();
                                    String missing = activity.getString(2131965131);
                                    missing.getClass();
                                    list2.add(new AdminEntryItem(title2, missing, null, 0, null, null, 124));
                                }
                            }
                        }
                    }
                    items = list2;
                    break;
                }
                // Tab 3 starts with a header note, then adds one row per schalter object. Each
                // row's texts, color and action depend on art and wert, computed below.
                case 3: {
                    String header = activity.getString(2131965150);
                    ArrayList list3 = CollectionsKt.arrayListOf(new AdminListItem[]{new Note2(Objects.requireNonNull(header))});
                    JSONArray switches = json.optJSONArray("schalter");
                    if (switches != null) {
                        int len = switches.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject obj = switches.optJSONObject(i);
                            if (obj != null) {
                                String key = obj.optString("key");
                                boolean isFlag = CoreUtils.areEqual(obj.optString("art"), "flag");
                                boolean active = CoreUtils.areEqual(obj.optString("wert"), "1");
                                // A flag is on when set; the other switches are on when not set.
                                boolean isOn = isFlag ? active : !active;
                                // The state text comes from one id pair for flags and another pair
                                // for other switches. Within each pair, the choice depends on
                                // whether wert is "1".
                                String stateText = activity.getString(isFlag
                                        ? active ? 2131965135 : 2131965134
                                        : active ? 2131965140 : 2131965141);
                                stateText.getClass();
                                // nextValue is the opposite of the stored wert. "1" sends "0", and
                                // anything else, including "" or "0", sends "1".
                                String nextValue = active ? "0" : "1";
                                // The action label is the state text of the opposite position. A
                                // flag with wert "1" shows state 2131965135 and action 2131965134.
                                // A non-flag with wert "1" shows state 2131965140 and action
                                // 2131965141.
                                int actionTextId = 2131965141;
                                if (isFlag) {
                                    actionTextId = active ? 2131965134 : 2131965135;
                                } else if (!active) {
                                    actionTextId = 2131965140;
                                }
                                String actionText = activity.getString(actionTextId);
                                actionText.getClass();
                                String onOff = activity.getString(isOn ? 2131965142 : 2131965143);

                                String name = DrawableFactory.optStringFallback(onOff, "name", obj);
                                int labelStringId;
                                // Unrecognised names fall to the default label id. That includes
                                // whatever optStringFallback returns when name is absent.
                                switch (name) {
                                    case "stories":
                                        labelStringId = 2131965196;
                                        break;
                                    case "friendsbot":
                                        labelStringId = 2131965192;
                                        break;
                                    case "anrufe":
                                        labelStringId = 2131965189;
                                        break;
                                    case "live":
                                        labelStringId = 2131965193;
                                        break;
                                    case "firma":
                                        labelStringId = 2131965190;
                                        break;
                                    case "reels":
                                        labelStringId = 2131965195;
                                        break;
                                    case "marktplatz":
                                        labelStringId = 2131965194;
                                        break;
                                    default:
                                        labelStringId = 2131965191;
                                        break;
                                }
                                String label = activity.getString(labelStringId);
                                label.getClass();

                                // On rows take the same color value that ordinal 0 gets in this
                                // class's level switches; off rows take the ordinal 1 value.
                                int color = isOn ? -15887224 : -1671680;
                                // Switching asks for a reason first (at least 5 characters, checked by LambdaCallback 2),
                                // then for the password, and posts notaus_setzen with the new value.
                                Action action = () -> {
                                    FileTransferUtils.showInputDialog(activity, label, stateText + " \u2192 " + actionText,
                                            "Grund", null, actionText, null, "\u26a0", true, true, true, 300, false, null,
                                            new app.ui.LambdaCallback(activity, nextValue, key, 2), 0);
                                    return UnitValue.INSTANCE;
                                };
                                // The action lambda above captures label, stateText, actionText,
                                // nextValue and key, which are fresh locals in each loop pass.
                                // Each row's dialog therefore names its own switch and sends its
                                // own value.
                                list3.add(new AdminEntryItem(label, stateText, stateText, color, onOff, isOn, action));
                            }
                        }
                    }
                    items = list3;
                    break;
                }
                default:
                    reportUnreachable();
                    return;
            }
            // Each case that reaches break has assigned items, so setItems receives the complete
            // list for the tab in one call.
            activity.setItems(items);
        } else {
            reportUnreachable();
        }
    }

    /**
     * Applies AdminFirmenAntraegeActivity's result. The staleness check uses only requestCounter
     * and isFinishing. After the spinner stops, UiFeedback.handleApiResult does all branching on
     * the result; it is given a lambda that calls loadRequests and
     * AdminCompanyRequestsCallback(activity, 1).
     */
    private final void showFirmenAntraege() {
        AdminFirmenAntraegeActivity activity = (AdminFirmenAntraegeActivity) this.target;
        FeedBaseEntity result = (FeedBaseEntity) this.payload;
        if (this.requestId != activity.requestCounter || activity.isFinishing())
            return;
        PageScaffold ui = activity.ui;
        if (ui == null) {
            CoreUtils.throwUninitializedPropertyAccess("ui");
            throw null;
        }
        ui.setRefreshing(false);
        PageScaffold ui2 = activity.ui;
        if (ui2 != null) {
            UiFeedback.handleApiResult(activity, ui2, result, (Action) () -> {
                activity.loadRequests();
                return UnitValue.INSTANCE;
            }, new AdminCompanyRequestsCallback(activity, 1));
        } else {
            CoreUtils.throwUninitializedPropertyAccess("ui");
            throw null;
        }
    }

    /**
     * Follows the same pattern for AdminFirmenUebersichtActivity. After the staleness check and
     * stopping the spinner, UiFeedback.handleApiResult receives AdminOverviewRefresh(activity, 1)
     * and FirmOverviewCallback(activity, 1) and decides what is shown.
     */
    private final void showFirmenUebersicht() {
        AdminFirmenUebersichtActivity activity = (AdminFirmenUebersichtActivity) this.target;
        FeedBaseEntity result = (FeedBaseEntity) this.payload;
        if (this.requestId != activity.requestCounter || activity.isFinishing())
            return;
        PageScaffold ui = activity.ui;
        if (ui == null) {
            CoreUtils.throwUninitializedPropertyAccess("ui");
            throw null;
        }
        ui.setRefreshing(false);
        PageScaffold ui2 = activity.ui;
        if (ui2 != null) {
            UiFeedback.handleApiResult(activity, ui2, result, new AdminOverviewRefresh(activity, 1), new FirmOverviewCallback(activity, 1));
        } else {
            CoreUtils.throwUninitializedPropertyAccess("ui");
            throw null;
        }
    }

    /**
     * Rebuilds the tiles of AdminKachelnView. A detached view, a stale requestId, a failure or a
     * refused body returns at once and keeps the tiles already shown. Otherwise the kacheln array
     * is parsed into TileItem objects, the view's children are removed, and the tiles are laid out
     * two per row. When no tile results, the view is hidden.
     */
    private final void showTiles() {
        AdminKachelnView view = (AdminKachelnView) this.target;
        FeedBaseEntity result = (FeedBaseEntity) this.payload;
        if (view.detached || this.requestId != view.requestCounter || !(result instanceof JsonOkResult))
            return;
        JSONObject json = ((JsonOkResult) result).json;
        if (!json.optBoolean("success", false) && !json.optBoolean("ok", false))
            return;

        JSONArray array = json.optJSONArray("kacheln");
        AdminTaskType wacheType = AdminTaskType.WACHE;
        List tiles;
        if (array == null) {
            // A missing kacheln array gives the shared empty list, which leads to the hidden state
            // below.
            tiles = EmptyListHolder.EMPTY;
        } else {
            ArrayList tilesArray = new ArrayList();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject tileJson = array.optJSONObject(i);
                if (tileJson != null) {
                    String key = tileJson.optString("key");
                    AdminTaskType tileType = null;
                    // Four keys map to task types. An unknown key leaves tileType null, and the
                    // check below then skips that element.
                    if (key != null) {
                        switch (key) {
                            case "offene_meldungen":
                                tileType = AdminTaskType.MELDUNGEN;
                                break;
                            case "firmen_antraege_offen":
                                tileType = AdminTaskType.FIRMEN_ANTRAEGE;
                                break;
                            case "wache":
                                tileType = wacheType;
                                break;
                            case "neue_nutzer_heute":
                                tileType = AdminTaskType.NEUE_NUTZER;
                                break;
                            default:
                                break;
                        }
                    }
                    // wert must exist and must not be JSON null. optInt with -1 as the fallback
                    // turns a non-numeric wert into -1, and the next check drops that along with
                    // real negatives, so wert 0 still gives a tile.
                    if (tileType != null && tileJson.has("wert") && !tileJson.isNull("wert")) {
                        int value = tileJson.optInt("wert", -1);
                        if (value < 0)
                            continue;
                        // The wache tile reads its level from ampel and other tiles read it from
                        // tone; a wache tile without ampel also falls back to tone.
                        // parseStatusColor turns the string into a CheckLevel.
                        String toneKey = tileType == wacheType ? "ampel" : "tone";
                        if (!tileJson.has(toneKey))
                            toneKey = "tone";
                        CheckLevel level = ChecksUtil.parseStatusColor(tileJson.optString(toneKey));
                        tilesArray.add(new TileItem(tileType, value, level));
                    }
                }
            }
            tiles = tilesArray;
        }
        // The old children are removed before the emptiness check, so an empty result hides a view
        // that no longer holds stale tiles.
        view.removeAllViews();
        if (tiles.isEmpty()) {
            view.setVisibility(View.GONE);
            return;
        }
        int index = 0;
        LinearLayout currentRow = null;
        for (Object obj : tiles) {
            // position is the next index value. index can only drop below 0 through int overflow,
            // and that case throws instead of laying out a tile.
            int position = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            TileItem tile = (TileItem) obj;
            // Two tiles per row.
            int column = index % 2;
            // Even indexes open a new row. Tiles 0 and 1 share the first row, and tile 2 opens a
            // second row with an 8 dp top margin; the first row has no top margin. Each row takes
            // the full width and wraps its height.
            if (column == 0) {
                currentRow = new LinearLayout(view.getContext());
                currentRow.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                rowParams.topMargin = index == 0 ? 0 : view.dp(8);
                view.addView(currentRow, rowParams);
            }
            // currentRow is not null here, because index 0 is even and creates the row before any
            // tile is added.
            currentRow.getClass();

            LinearLayout tileLayout = new LinearLayout(view.getContext());
            tileLayout.setOrientation(LinearLayout.VERTICAL);

            Context ctx = tileLayout.getContext();
            ctx.getClass();
            int bgColor = view.colorOf(2131099690);
            int strokeColor = view.colorOf(2131099789);
            GradientDrawable bg = DrawableFactory.createGradient(0);
            // The corner radius is 16 dp converted with the display density. The 1 dp stroke adds
            // 0.5 before the int cast so it rounds: density 2.75 gives 3.25, which becomes a 3 px
            // stroke.
            bg.setCornerRadius(ctx.getResources().getDisplayMetrics().density * 16.0F);
            bg.setColor(bgColor);
            bg.setStroke((int) (ctx.getResources().getDisplayMetrics().density * 1.0F + 0.5F), strokeColor);
            tileLayout.setBackground(bg);
            // The padding is 14 dp on the sides and 12 dp on top and bottom, converted through
            // view.dp.
            tileLayout.setPadding(view.dp(14), view.dp(12), view.dp(14), view.dp(12));

            Context ctx2 = tileLayout.getContext();
            ctx2.getClass();
            // The minimum height is 48 dp, rounded the same way; density 2.0 gives 96.5, which
            // becomes 96 px.
            tileLayout.setMinimumHeight((int) (48.0F * ctx2.getResources().getDisplayMetrics().density + 0.5F));

            CheckLevel tileLevel = tile.level;
            int value = tile.value;
            AdminTaskType type = tile.task;

            int accentColor;
            // The level's ordinal picks a color resource, and ordinals 3 and 4 share one. Any
            // other ordinal reports and returns, which ends the layout early.
            switch (tileLevel.ordinal()) {
                case 0:
                    accentColor = 2131099806;
                    break;
                case 1:
                    accentColor = 2131099823;
                    break;
                case 2:
                    accentColor = 2131099696;
                    break;
                case 3:
                case 4:
                    accentColor = 2131099694;
                    break;
                default:
                    reportUnreachable();
                    return;
            }
            // The same variable now holds the resolved color instead of the resource id. The dot
            // uses it, and the value text may replace it below.
            accentColor = view.colorOf(accentColor);

            LinearLayout headerRow = new LinearLayout(tileLayout.getContext());
            headerRow.setOrientation(LinearLayout.HORIZONTAL);
            headerRow.setGravity(Gravity.CENTER_VERTICAL);

            View dot = new View(tileLayout.getContext());
            GradientDrawable dotDrawable = new GradientDrawable();
            // Shape 1 is GradientDrawable.OVAL, so the 10 by 10 dp view becomes a round dot in the
            // accent color, with 8 dp before the label.
            dotDrawable.setShape(1);
            dotDrawable.setColor(accentColor);
            dot.setBackground(dotDrawable);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(view.dp(10), view.dp(10));
            dotParams.setMarginEnd(view.dp(8));
            headerRow.addView(dot, dotParams);

            TextView label = new TextView(tileLayout.getContext());
            TextViewCompat.setTextAppearance(label, 2132017820);
            label.setText(view.labelFor(type));
            label.setTextColor(view.colorOf(2131099698));
            label.setMaxLines(2);
            // Zero width with weight 1 lets the label fill the rest of the header row next to the
            // dot, wrapping to at most two lines.
            headerRow.addView(label, new LinearLayout.LayoutParams(0, -2, 1.0F));
            tileLayout.addView(headerRow);

            String valueText;
            // Tiles other than wache show their number through formatInteger. The wache tile shows
            // a level text instead: ordinals 0, 1 and 2 each have one, and all other ordinals
            // share a fourth.
            if (type != wacheType) {
                valueText = ChecksUtil.formatInteger(value);
            } else {
                Context wacheCtx = view.getContext();
                int valueTextId;
                switch (tileLevel.ordinal()) {
                    case 0:
                        valueTextId = 2131966624;
                        break;
                    case 1:
                        valueTextId = 2131966623;
                        break;
                    case 2:
                        valueTextId = 2131966626;
                        break;
                    default:
                        valueTextId = 2131966675;
                        break;
                }
                valueText = wacheCtx.getString(valueTextId);
                valueText.getClass();
            }

            TextView valueView = new TextView(tileLayout.getContext());
            TextViewCompat.setTextAppearance(valueView, 2132017826);
            valueView.setText(valueText);
            // INFO and NONE show the value in a neutral color. The dot was colored before this
            // point, so it keeps the accent.
            if (tileLevel == CheckLevel.INFO || tileLevel == CheckLevel.NONE)
                accentColor = view.colorOf(2131099697);
            valueView.setTextColor(accentColor);
            valueView.setPadding(0, view.dp(4), 0, 0);
            tileLayout.addView(valueView);

            // Only a wache tile with a positive value adds a hint line, using the value as its
            // format argument; a wache value of 0 leaves the line out.
            if (type == wacheType && value > 0) {
                TextView hint = new TextView(tileLayout.getContext());
                TextViewCompat.setTextAppearance(hint, 2132017820);
                hint.setText(hint.getContext().getString(2131966625, Integer.valueOf(value)));
                hint.setTextColor(view.colorOf(2131099698));
                tileLayout.addView(hint);
            }

            // The content description joins the label and the shown text with ": ", so a screen
            // reader announces both together.
            tileLayout.setContentDescription(view.labelFor(type) + ": " + valueText);
            tileLayout.setClickable(true);
            tileLayout.setFocusable(true);
            // The tile is made clickable and focusable, and TaggedClickListener(view, tile, 11)
            // receives the tile it belongs to.
            tileLayout.setOnClickListener(new TaggedClickListener(view, tile, 11));

            // Both columns have zero width and weight 1, so they share the row equally. The left
            // tile gets 4 dp at its end and the right tile 4 dp at its start, leaving an 8 dp gap
            // between them.
            LinearLayout.LayoutParams tileParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
            int margin = view.dp(4);
            if (column == 0)
                tileParams.setMarginEnd(margin);
            else
                tileParams.setMarginStart(margin);
            currentRow.addView(tileLayout, tileParams);
            index = position;
        }

        // Fill the last row when the tile count is odd.
        if (tiles.size() % 2 == 1) {
            currentRow.getClass();
            // With an odd count, the last row holds one tile. The spacer has the same weight and
            // start margin as a right-hand tile, so that tile keeps half the width instead of
            // stretching. With 3 tiles, row two holds tile 2 and the spacer.
            View spacer = new View(view.getContext());
            LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, 1, 1.0F);
            spacerParams.setMarginStart(view.dp(4));
            currentRow.addView(spacer, spacerParams);
        }

        // The view becomes visible only after the rows are built; the earlier return for an empty
        // list hid it instead.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the AdminKiKapazitaetActivity list from up to three optional sections of the body:
     * kapazitaet, ampel and kosten. Each present section adds a header, then either an unavailable
     * hint or its rows; a body with none of them gets a single unavailable hint. Failures and
     * refusals follow showAusbau, with KiKapazitaetAction(activity, 1) as the error action. The
     * rows reach the list in one setChips call at the end.
     */
    private final void showKiCapacity() {
        AdminKiKapazitaetActivity activity = (AdminKiKapazitaetActivity) this.target;
        FeedBaseEntity result = (FeedBaseEntity) this.payload;
        if (activity.isFinishing() || activity.isDestroyed() || this.requestId != activity.getRequestCounter())
            return;
        PageScaffold ui = activity.ui;
        if (ui == null) {
            CoreUtils.throwUninitializedPropertyAccess("ui");
            throw null;
        }
        ui.setRefreshing(false);
        if (result instanceof FailureResult) {
            List blocked = CollectionsKt.listOf(new Integer[]{401, 403, 404});
            FailureResult error = (FailureResult) result;
            boolean denied = blocked.contains(error.httpCode);
            PageScaffold ui2 = activity.ui;
            if (denied) {
                if (ui2 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                String noAccess = activity.getString(2131952189);
                noAccess.getClass();
                ui2.showNoAccess(noAccess);
                return;
            }
            if (ui2 == null) {
                CoreUtils.throwUninitializedPropertyAccess("ui");
                throw null;
            }
            ui2.showError(error.message, new KiKapazitaetAction(activity, 1));
            return;
        }
        if (!(result instanceof JsonOkResult)) {
            reportUnreachable();
            return;
        }
        JSONObject json = ((JsonOkResult) result).json;
        if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
            PageScaffold ui3 = activity.ui;
            if (ui3 == null) {
                CoreUtils.throwUninitializedPropertyAccess("ui");
                throw null;
            }
            String noAccess = activity.getString(2131952189);
            noAccess.getClass();
            ui3.showNoAccess(noAccess);
            return;
        }
        // liste must already be set. If it is not, the method throws here, before any row is
        // built.
        ChipGroupBuilder chips = activity.liste;
        if (chips == null) {
            CoreUtils.throwUninitializedPropertyAccess("liste");
            throw null;
        }
        ArrayList rows = new ArrayList();
        JSONObject capacity = json.optJSONObject("kapazitaet");
        if (capacity != null) {
            String header = activity.getString(2131966643);
            // Each section header is a HeaderItem3. Objects.requireNonNull turns a null string
            // into an immediate NullPointerException.
            rows.add(new HeaderItem3(Objects.requireNonNull(header)));
            if (!capacity.optBoolean("verfuegbar", false)) {
                String unavailable = activity.getString(2131966678);
                rows.add(new HintItem(Objects.requireNonNull(unavailable)));
            } else {
                double tokensPerSecond = capacity.optDouble("tok_s", 0.0);
                int concurrent = capacity.optInt("gleichzeitig");
                CheckLevel level;
                // The level comes from throughput and concurrency. tok_s of 0 or less gives NONE
                // whatever the count. Otherwise 60 concurrent users give OK, 25 give WARN and 9
                // give BAD, with 50 and 10 as the lower bounds.
                if (tokensPerSecond <= 0.0) {
                    level = CheckLevel.NONE;
                } else if (concurrent >= 50) {
                    level = CheckLevel.OK;
                } else if (concurrent >= 10) {
                    level = CheckLevel.WARN;
                } else {
                    level = CheckLevel.BAD;
                }
                JSONObject assumptions = capacity.optJSONObject("annahmen");
                if (assumptions == null)
                    assumptions = new JSONObject();
                JSONObject local = capacity.optJSONObject("lokal");
                if (local == null)
                    local = new JSONObject();
                String sourceLine;
                // When aktiv equals knoten, the line describes the node pool by its online count
                // and local throughput. Any other value, including "", describes the local engine
                // and the source of the figure.
                if (CoreUtils.areEqual(capacity.optString("aktiv"), "knoten")) {
                    sourceLine = HashUtils.joinParts(activity.getString(2131966665, Integer.valueOf(capacity.optInt("knoten_online"))),
                            " \u00b7 ",
                            activity.getString(2131966645, AdminKiKapazitaetActivity.Companion.formatCount(capacity.optDouble("tok_s_lokal", 0.0))));
                } else {
                    String engine = local.optString("engine");
                    // Unknown or empty engine and quelle values keep their default ids. The source
                    // text also takes anfragen as a format argument, so it shows 0 when that field
                    // is absent.
                    int engineTextId = 2131966638;
                    if (engine != null) {
                        switch (engine) {
                            case "teimi":
                                engineTextId = 2131966640;
                                break;
                            case "aus":
                                engineTextId = 2131966639;
                                break;
                            case "gemini":
                                engineTextId = 2131966637;
                                break;
                            default:
                                break;
                        }
                    }
                    String engineText = activity.getString(engineTextId);
                    String source = local.optString("quelle");
                    int sourceTextId = 2131966657;
                    if (source != null) {
                        switch (source) {
                            case "richtwert":
                                sourceTextId = 2131966655;
                                break;
                            case "einstellung":
                                sourceTextId = 2131966658;
                                break;
                            case "aus":
                                sourceTextId = 2131966639;
                                break;
                            case "jobs":
                                sourceTextId = 2131966656;
                                break;
                            case "messung":
                                sourceTextId = 2131966654;
                                break;
                            default:
                                break;
                        }
                    }
                    sourceLine = HashUtils.joinParts(engineText, " \u00b7 ",
                            activity.getString(sourceTextId, Integer.valueOf(local.optInt("anfragen"))));
                }
                // The detail has three lines: concurrent users with the per-user rate from
                // annahmen, then total throughput, then the source line. A missing annahmen was
                // replaced with an empty object, so the rate reads 0.0.
                String detail = activity.getString(2131966630, ChecksUtil.formatInteger(concurrent),
                        String.valueOf(assumptions.optDouble("tok_s_je_nutzer", 0.0))) + "\n"
                        + activity.getString(2131966667, AdminKiKapazitaetActivity.Companion.formatCount(tokensPerSecond)) + "\n" + sourceLine;
                String title = activity.getString(2131966629);
                title.getClass();
                String badge = activity.getString(2131966641);
                int color;
                // The same five color values recur in every level switch in this class, keyed by
                // ordinal. An ordinal above 4 reports and returns before setChips, leaving the
                // list as it was.
                switch (level.ordinal()) {
                    case 0:
                        color = -15887224;
                        break;
                    case 1:
                        color = -1671680;
                        break;
                    case 2:
                        color = -2350024;
                        break;
                    case 3:
                        color = -14694184;
                        break;
                    case 4:
                        color = -10193781;
                        break;
                    default:
                        reportUnreachable();
                        return;
                }
                rows.add(new DetailItem(title, detail, badge, color, null, null, null, 112));
                JSONArray packages = capacity.optJSONArray("pakete");
                if (packages != null && packages.length() != 0) {
                    // The loop walks indexes 0 until the array length and keeps the elements that
                    // are objects. ApiResponseHandler(14, activity) formats each one, and the
                    // results are joined one per line. A missing or empty pakete array gives the
                    // no-packages hint instead.
                    IndexRange range = Ranges.until(0, packages.length());
                    ArrayList packageList = new ArrayList();
                    Iterator iterator = range.iterator();
                    while (((IntRangeIterator) iterator).hasRemaining) {
                        JSONObject pkg = packages.optJSONObject(((IntIterator) iterator).nextInt());
                        if (pkg != null) {
                            packageList.add(pkg);
                        }
                    }
                    String packageText = CollectionUtils.joinToString(packageList, "\n", null, null, 0, new ApiResponseHandler(14, activity), 30);
                    String packageTitle = activity.getString(2131966653);
                    packageTitle.getClass();
                    rows.add(new DetailItem(packageTitle, packageText, null, 0, null, null, null, 124));
                } else {
                    String noPackages = activity.getString(2131966647);
                    rows.add(new HintItem(Objects.requireNonNull(noPackages)));
                }
                JSONArray nodes = capacity.optJSONArray("knoten");
                if (nodes != null) {
                    int length = nodes.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject node = nodes.optJSONObject(i);
                        if (node != null) {
                            boolean online = node.optBoolean("online", false);
                            String nodeDetail;
                            // A node with quelle messung lists its p1, p4 and p16 rates. Otherwise
                            // a positive tok_s shows that rate together with the text the
                            // richtwert source uses. A node with neither gets one fallback text.
                            if (CoreUtils.areEqual(node.optString("quelle"), "messung")) {
                                nodeDetail = activity.getString(2131966650,
                                        AdminKiKapazitaetActivity.Companion.formatCount(node.optDouble("p1", 0.0)),
                                        AdminKiKapazitaetActivity.Companion.formatCount(node.optDouble("p4", 0.0)),
                                        AdminKiKapazitaetActivity.Companion.formatCount(node.optDouble("p16", 0.0)));
                            } else if (node.optDouble("tok_s", 0.0) > 0.0) {
                                nodeDetail = HashUtils.joinParts(activity.getString(2131966667,
                                        AdminKiKapazitaetActivity.Companion.formatCount(node.optDouble("tok_s", 0.0))),
                                        " \u00b7 ", activity.getString(2131966655));
                            } else {
                                nodeDetail = activity.getString(2131966657);
                            }
                            nodeDetail.getClass();
                            String nodeTitle = activity.getString(2131966649, node.optString("name"));
                            nodeTitle.getClass();
                            String nodeBadge = activity.getString(online ? 2131966652 : 2131966651);
                            // Online nodes use the ordinal 0 color value and offline nodes the
                            // ordinal 4 value of the shared level switch.
                            int nodeColor = online ? -15887224 : -10193781;
                            rows.add(new DetailItem(nodeTitle, nodeDetail, nodeBadge, nodeColor, null, null, null, 112));
                        }
                    }
                }
                // The closing hint for this section shows the per-user rate and the two
                // percentages from annahmen, each 0 when missing.
                String assumptionsHint = activity.getString(2131966628,
                        String.valueOf(assumptions.optDouble("tok_s_je_nutzer", 0.0)),
                        Integer.valueOf(assumptions.optInt("auslastung_prozent")),
                        Integer.valueOf(assumptions.optInt("nutzung_prozent")));
                rows.add(new HintItem(Objects.requireNonNull(assumptionsHint)));
            }
        }
        // The ampel section holds an overall row, then one row per object in zeilen, and each row
        // gets its own level from tone.
        JSONObject traffic = json.optJSONObject("ampel");
        if (traffic != null) {
            String header = activity.getString(2131966642);
            rows.add(new HeaderItem3(Objects.requireNonNull(header)));
            if (!traffic.optBoolean("verfuegbar", false)) {
                String unavailable = activity.getString(2131966678);
                rows.add(new HintItem(Objects.requireNonNull(unavailable)));
            } else {
                CheckLevel overall = ChecksUtil.parseStatusColor(traffic.optString("gesamt"));
                String title = activity.getString(2131966627);
                title.getClass();
                String status = ChecksUtil.describeStatus(activity, overall);
                int color;
                switch (overall.ordinal()) {
                    case 0:
                        color = -15887224;
                        break;
                    case 1:
                        color = -1671680;
                        break;
                    case 2:
                        color = -2350024;
                        break;
                    case 3:
                        color = -14694184;
                        break;
                    case 4:
                        color = -10193781;
                        break;
                    default:
                        reportUnreachable();
                        return;
                }
                // The overall row has an empty detail; describeStatus gives its status text and
                // the level gives its color.
                rows.add(new DetailItem(title, "", status, color, null, null, null, 112));
                JSONArray lines = traffic.optJSONArray("zeilen");
                if (lines != null) {
                    int length = lines.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject line = lines.optJSONObject(i);
                        if (line != null) {
                            CheckLevel lineLevel = ChecksUtil.parseStatusColor(line.optString("tone"));
                            String key = line.optString("key");
                            // Known keys replace the title with a fixed string, and other keys
                            // keep what optStringFallback returned. key comes from optString,
                            // which does not give null for a missing key, so the switch on it
                            // cannot throw.
                            String lineTitle = DrawableFactory.optStringFallback(key, "titel", line);
                            switch (key) {
                                case "aussen":
                                    lineTitle = activity.getString(2131966664);
                                    lineTitle.getClass();
                                    break;
                                case "kosten":
                                    lineTitle = activity.getString(2131966660);
                                    lineTitle.getClass();
                                    break;
                                case "db":
                                    lineTitle = activity.getString(2131966661);
                                    lineTitle.getClass();
                                    break;
                                case "ki":
                                    lineTitle = activity.getString(2131966663);
                                    lineTitle.getClass();
                                    break;
                                case "bot":
                                    lineTitle = activity.getString(2131966659);
                                    lineTitle.getClass();
                                    break;
                                case "web_platte":
                                    lineTitle = activity.getString(2131966662);
                                    lineTitle.getClass();
                                    break;
                                default:
                                    break;
                            }
                            String value = line.optString("wert");
                            value.getClass();
                            String lineStatus = ChecksUtil.describeStatus(activity, lineLevel);
                            int lineColor;
                            switch (lineLevel.ordinal()) {
                                case 0:
                                    lineColor = -15887224;
                                    break;
                                case 1:
                                    lineColor = -1671680;
                                    break;
                                case 2:
                                    lineColor = -2350024;
                                    break;
                                case 3:
                                    lineColor = -14694184;
                                    break;
                                case 4:
                                    lineColor = -10193781;
                                    break;
                                default:
                                    reportUnreachable();
                                    return;
                            }
                            rows.add(new DetailItem(lineTitle, value, lineStatus, lineColor, null, null, null, 112));
                        }
                    }
                }
            }
        }
        JSONObject costs = json.optJSONObject("kosten");
        if (costs != null) {
            String header = activity.getString(2131966644);
            rows.add(new HeaderItem3(Objects.requireNonNull(header)));
            if (!costs.optBoolean("verfuegbar", false)) {
                String unavailable = activity.getString(2131966678);
                rows.add(new HintItem(Objects.requireNonNull(unavailable)));
            } else {
                CheckLevel costLevel = ChecksUtil.parseStatusColor(costs.optString("tone"));
                // Cent amounts of the costs object as euros, e.g. 1250 as "12,50 €".
                kotlin.jvm.functions.Function1<String, String> cents = key ->
                        String.format(Locale.GERMANY, "%.2f \u20ac", costs.optLong(key) / 100.0);
                StringBuilder builder = new StringBuilder();
                builder.append(activity.getString(2131966636, cents.invoke("summe_cent")));
                builder.append("\n");
                builder.append(activity.getString(2131966634, cents.invoke("fix_cent"), cents.invoke("bot_cent")));
                // A positive budget_cent adds the budget line, followed by " · " and the
                // percentage when prozent can be read. A budget of zero or a missing budget adds a
                // different line instead.
                if (costs.optLong("budget_cent") > 0L) {
                    builder.append("\n");
                    builder.append(activity.getString(2131966631, cents.invoke("budget_cent")));
                    Number percent = ChecksUtil.optDouble(costs, "prozent");
                    if (percent != null) {
                        double doubleValue = percent.doubleValue();
                        builder.append(" \u00b7 ");
                        builder.append(ChecksUtil.formatPercent(Double.valueOf(doubleValue)));
                    }
                } else {
                    builder.append("\n");
                    builder.append(activity.getString(2131966633));
                }
                // isNull is true for a missing key as well as for JSON null, so either case leaves
                // out the per-active-user line.
                if (!costs.isNull("cent_je_aktiv")) {
                    builder.append("\n");
                    builder.append(activity.getString(2131966635, cents.invoke("cent_je_aktiv"),
                            ChecksUtil.formatInteger(costs.optInt("aktive_30t"))));
                }
                String detail = builder.toString();
                String title = activity.getString(2131966632);
                title.getClass();
                String status = ChecksUtil.describeStatus(activity, costLevel);
                int color;
                switch (costLevel.ordinal()) {
                    case 0:
                        color = -15887224;
                        break;
                    case 1:
                        color = -1671680;
                        break;
                    case 2:
                        color = -2350024;
                        break;
                    case 3:
                        color = -14694184;
                        break;
                    case 4:
                        color = -10193781;
                        break;
                    default:
                        reportUnreachable();
                        return;
                }
                String actionText = activity.getString(2131966618);
                KiKapazitaetAction action = new KiKapazitaetAction(activity, 2);
                // The cost row is the only row in this method with an action:
                // KiKapazitaetAction(activity, 2) under its own label.
                rows.add(new DetailItem(title, detail, status, color, null, actionText, action, 16));
            }
        }
        // Without any of the three sections the list would be empty, so one unavailable hint is
        // added to keep it non-empty.
        if (rows.isEmpty()) {
            String unavailable = activity.getString(2131966678);
            rows.add(new HintItem(Objects.requireNonNull(unavailable)));
        }
        chips.setChips(rows);
    }

    /**
     * Fills AdminListActivity from a plain JSONObject rather than a FeedBaseEntity, and compares
     * only requestCounter. On success, a non-blank page_title replaces the title and items is
     * refilled from the items array.
     */
    private final void showAdminList() throws JSONException {
        AdminListActivity activity = (AdminListActivity) this.target;
        JSONObject result = (JSONObject) this.payload;
        RecyclerView.Adapter adapter = activity.adapter;
        ArrayList items = activity.items;
        if (this.requestId != activity.requestCounter)
            return;
        View loader = activity.loader;
        if (loader == null) {
            CoreUtils.throwUninitializedPropertyAccess("loader");
            throw null;
        }
        // The loader is hidden before the success check, so it disappears on both paths. success
        // false shows message, or Fehler when message is missing, in the empty view and clears the
        // list.
        loader.setVisibility(View.GONE);
        if (!result.optBoolean("success")) {
            View empty = activity.emptyView;
            if (empty == null) {
                CoreUtils.throwUninitializedPropertyAccess("empty");
                throw null;
            }
            empty.setVisibility(View.VISIBLE);
            TextView emptyMsg = activity.emptyView;
            if (emptyMsg == null) {
                CoreUtils.throwUninitializedPropertyAccess("empty");
                throw null;
            }
            emptyMsg.setText(result.optString("message", "Fehler"));
            items.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        String pageTitle = result.optString("page_title");
        pageTitle.getClass();
        if (StringUtils.isBlank(pageTitle))
            pageTitle = null;
        if (pageTitle != null) {
            TextView titleView = activity.titleView;
            if (titleView == null) {
                CoreUtils.throwUninitializedPropertyAccess("titleView");
                throw null;
            }
            titleView.setText(pageTitle);
        }
        items.clear();
        JSONArray arr = result.optJSONArray("items");
        if (arr != null) {
            int len = arr.length();
            for (int i = 0; i < len; i++) {
                // getJSONObject throws a JSONException for an element that is not an object. run()
                // passes that exception on unchecked through sneakyThrow.
                JSONObject obj = arr.getJSONObject(i);
                obj.getClass();
                items.add(obj);
            }
        }
        View empty = activity.emptyView;
        if (empty == null) {
            CoreUtils.throwUninitializedPropertyAccess("empty");
            throw null;
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so the empty view shows only when no item was
        // added.
        empty.setVisibility(items.isEmpty() ? 0 : 8);
        adapter.notifyDataSetChanged();
    }

    /**
     * The payload is a JSON error body. A blank or missing message reaches showLoadError as null
     * rather than "".
     */
    private final void onModerationMessage() {
        AdminModerationActivity activity = (AdminModerationActivity) this.target;
        JSONObject error = (JSONObject) this.payload;
        if (this.requestId != activity.requestCounter)
            return;
        SwipeRefreshLayout swipe = activity.swipe;
        if (swipe == null) {
            CoreUtils.throwUninitializedPropertyAccess("swipe");
            throw null;
        }
        swipe.setRefreshing(false);
        String msg = error.optString("message", "");
        activity.showLoadError(StringUtils.isBlank(msg) ? null : msg);
    }

    /**
     * Replaces the moderation list with the payload list. An empty result shows the empty state.
     * Otherwise the loading and content containers are hidden and the recycler is shown.
     */
    private final void showModerationReports() {
        AdminModerationActivity activity = (AdminModerationActivity) this.target;
        ArrayList reports = (ArrayList) this.payload;
        ArrayList items = activity.items;
        if (this.requestId != activity.requestCounter)
            return;
        SwipeRefreshLayout swipe = activity.swipe;
        if (swipe == null) {
            CoreUtils.throwUninitializedPropertyAccess("swipe");
            throw null;
        }
        swipe.setRefreshing(false);
        items.clear();
        items.addAll(reports);
        AdminModAdapter adapter = activity.adapter;
        if (adapter == null) {
            CoreUtils.throwUninitializedPropertyAccess("adapter");
            throw null;
        }
        // selectedPosition goes back to -1 before notifyDataSetChanged, because an index from the
        // old list need not point at the same report in the new one.
        adapter.selectedPosition = -1;
        adapter.notifyDataSetChanged();
        if (items.isEmpty()) {
            activity.showEmptyState();
            return;
        }
        AppContextHolder.hideView(activity.getLoadingContainer());
        AppContextHolder.hideView(activity.getContentContainer());
        RecyclerView recycler = activity.recycler;
        if (recycler == null) {
            CoreUtils.throwUninitializedPropertyAccess("recycler");
            throw null;
        }
        AppContextHolder.showView(recycler);
    }

    /**
     * Handles kind 9 with any Throwable and passes its message, which may be null, to
     * showLoadError after stopping the spinner.
     */
    private final void onModerationFailure() {
        AdminModerationActivity activity = (AdminModerationActivity) this.target;
        Throwable throwable = (Throwable) this.payload;
        if (this.requestId != activity.requestCounter)
            return;
        SwipeRefreshLayout swipe = activity.swipe;
        if (swipe == null) {
            CoreUtils.throwUninitializedPropertyAccess("swipe");
            throw null;
        }
        swipe.setRefreshing(false);
        activity.showLoadError(throwable.getMessage());
    }

    /**
     * Same steps as kind 9, but the payload is cast to IOException, so kind 10 needs an
     * IOException payload or the cast fails.
     */
    private final void onModerationIoFailure() {
        AdminModerationActivity activity = (AdminModerationActivity) this.target;
        IOException throwable = (IOException) this.payload;
        if (this.requestId != activity.requestCounter)
            return;
        SwipeRefreshLayout swipe = activity.swipe;
        if (swipe == null) {
            CoreUtils.throwUninitializedPropertyAccess("swipe");
            throw null;
        }
        swipe.setRefreshing(false);
        activity.showLoadError(throwable.getMessage());
    }

    /**
     * Follows the showFirmenAntraege pattern for AdminModulWartungActivity. After the staleness
     * check and stopping the spinner, UiFeedback.handleApiResult gets a lambda that calls
     * loadMaintenanceList and ApiResponseHandler(16, activity).
     */
    private final void showModulWartung() {
        AdminModulWartungActivity activity = (AdminModulWartungActivity) this.target;
        FeedBaseEntity result = (FeedBaseEntity) this.payload;
        if (this.requestId != activity.requestCounter || activity.isFinishing())
            return;
        PageScaffold ui = activity.ui;
        if (ui == null) {
            CoreUtils.throwUninitializedPropertyAccess("ui");
            throw null;
        }
        ui.setRefreshing(false);
        PageScaffold ui2 = activity.ui;
        if (ui2 == null) {
            CoreUtils.throwUninitializedPropertyAccess("ui");
            throw null;
        }
        UiFeedback.handleApiResult(activity, ui2, result, (Action) () -> {
                activity.loadMaintenanceList();
                return UnitValue.INSTANCE;
            }, new ApiResponseHandler(16, activity));
    }

    /**
     * Builds the training list for AdminSchulungenActivity. Failures follow showAusbau, with
     * loadTrainings as the retry. An accepted body with verfuegbar true gives a summary header
     * with four tiles, an optional gate notice, a team header with one card per member, and a
     * footer card; without verfuegbar only one notice is shown. The rows replace the list's
     * content at the end.
     */
    private final void showTrainings() {
        AdminSchulungenActivity activity = (AdminSchulungenActivity) this.target;
        FeedBaseEntity result = (FeedBaseEntity) this.payload;
        if (activity.isFinishing() || activity.isDestroyed() || this.requestId != activity.requestCounter)
            return;
        PageScaffold ui = activity.ui;
        if (ui == null) {
            CoreUtils.throwUninitializedPropertyAccess("ui");
            throw null;
        }
        ui.setRefreshing(false);
        if (result instanceof FailureResult) {
            List blocked = CollectionsKt.listOf(new Integer[]{401, 403, 404});
            FailureResult error = (FailureResult) result;
            boolean denied = blocked.contains(error.httpCode);
            PageScaffold ui2 = activity.ui;
            if (denied) {
                if (ui2 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                String noAccess = activity.getString(2131952189);
                noAccess.getClass();
                ui2.showNoAccess(noAccess);
                return;
            }
            if (ui2 == null) {
                CoreUtils.throwUninitializedPropertyAccess("ui");
                throw null;
            }
            ui2.showError(error.message, (Action) () -> {
                activity.loadTrainings();
                return UnitValue.INSTANCE;
            });
            return;
        }
        if (!(result instanceof JsonOkResult)) {
            reportUnreachable();
            return;
        }
        JSONObject json = ((JsonOkResult) result).json;
        if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
            String error = json.optString("error");
            error.getClass();
            // A refused body with a blank error, or with exactly "Nicht gefunden", shows the
            // no-access page; both {"ok":false} and {"ok":false,"error":"Nicht gefunden"} do.
            // {"ok":false,"error":"x"} shows x with a retry.
            boolean notFound = StringUtils.isBlank(error) || error.equals("Nicht gefunden");
            PageScaffold ui3 = activity.ui;
            if (notFound) {
                if (ui3 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                String noAccess = activity.getString(2131952189);
                noAccess.getClass();
                ui3.showNoAccess(noAccess);
                return;
            }
            if (ui3 == null) {
                CoreUtils.throwUninitializedPropertyAccess("ui");
                throw null;
            }
            String errorMsg = json.optString("message", "");
            if (StringUtils.isBlank(errorMsg))
                errorMsg = json.optString("error", "");
            ui3.showError(StringUtils.isBlank(errorMsg) ? "Der Server hat die Aktion abgelehnt." : errorMsg, (Action) () -> {
                activity.loadTrainings();
                return UnitValue.INSTANCE;
            });
            return;
        }
        StatusChipRow list = activity.list;
        if (list == null) {
            CoreUtils.throwUninitializedPropertyAccess("liste");
            throw null;
        }
        ArrayList rows = new ArrayList();
        // When verfuegbar is missing or false, the list holds only one notice and no footer card.
        if (!json.optBoolean("verfuegbar", false)) {
            String unavailable = activity.getString(2131951648);
            rows.add(new Notice(Objects.requireNonNull(unavailable)));
        } else {
            JSONObject summary = json.optJSONObject("summe");
            if (summary == null)
                summary = new JSONObject();
            String summaryTitle = activity.getString(2131951639);
            rows.add(new HeaderItem2(Objects.requireNonNull(summaryTitle)));
            StatusLevel ok = StatusLevel.OK;
            StatusLevel warn = StatusLevel.WARN;
            StatusLevel none = StatusLevel.NONE;
            StatusLevel bad = StatusLevel.BAD;

            String doneLabel = activity.getString(2131951634);
            doneLabel.getClass();
            // Summary tiles: done is OK. Due is WARN and overdue is BAD only when their count is
            // above 0, and NONE otherwise. Open stays NONE. A missing summe reads every count as
            // 0.
            Tile doneTile = new Tile(ChecksUtil.formatInteger(summary.optLong("fertig")), doneLabel, ok);
            String dueLabel = activity.getString(2131951635);
            dueLabel.getClass();
            Tile dueTile = new Tile(ChecksUtil.formatInteger(summary.optLong("faellig")), dueLabel,
                    summary.optLong("faellig") > 0L ? warn : none);
            String overdueLabel = activity.getString(2131951644);
            overdueLabel.getClass();
            Tile overdueTile = new Tile(ChecksUtil.formatInteger(summary.optLong("ueberfaellig")), overdueLabel,
                    summary.optLong("ueberfaellig") > 0L ? bad : none);
            String openLabel = activity.getString(2131951643);
            openLabel.getClass();
            Tile openTile = new Tile(ChecksUtil.formatInteger(summary.optLong("offen")), openLabel, none);
            rows.add(new TileList(CollectionsKt.listOf(new Tile[]{doneTile, dueTile, overdueTile, openTile})));
            // The gate notice appears only when gate is true, between the tiles and the team
            // header.
            if (json.optBoolean("gate", false)) {
                String gate = activity.getString(2131951638);
                rows.add(new Notice(Objects.requireNonNull(gate)));
            }
            String teamTitle = activity.getString(2131951640);
            rows.add(new HeaderItem2(Objects.requireNonNull(teamTitle)));
            JSONArray team = json.optJSONArray("team");
            // A missing or empty team array gives one notice under the team header instead of
            // member cards.
            if (team != null && team.length() != 0) {
                int length = team.length();
                for (int i = 0; i < length; i++) {
                    JSONObject member = team.optJSONObject(i);
                    if (member == null)
                        continue;
                    JSONArray courses = member.optJSONArray("kurse");
                    ArrayList courseLines = new ArrayList();
                    // Starts true only when the member has at least one course. Any course that is
                    // not fertig and is marked pflicht clears it. With no mandatory courses it
                    // stays true.
                    boolean allMandatoryDone = courses != null && courses.length() > 0;
                    StatusLevel worst = none;
                    if (courses != null) {
                        int courseCount = courses.length();
                        for (int j = 0; j < courseCount; j++) {
                            JSONObject course = courses.optJSONObject(j);
                            if (course == null)
                                continue;
                            String status = course.optString("status");
                            status.getClass();
                            StatusLevel level;
                            switch (status) {
                                case "ueberfaellig":
                                    level = bad;
                                    break;
                                case "faellig":
                                    level = warn;
                                    break;
                                case "fertig":
                                    level = ok;
                                    break;
                                default:
                                    level = none;
                                    break;
                            }
                            if (!status.equals("fertig") && course.optBoolean("pflicht", false)) {
                                allMandatoryDone = false;
                            }
                            // worst keeps the most severe level seen: bad always wins, warn
                            // replaces anything but bad, and ok is never stored here. Operator
                            // precedence reads the condition as bad || (warn && worst != bad).
                            // Courses fertig, faellig and ueberfaellig end with BAD.
                            if (level == bad || level == warn && worst != bad) {
                                worst = level;
                            }
                            int lessons = course.optInt("lektionen");
                            int read = course.optInt("gelesen");
                            JSONObject completion = course.optJSONObject("abschluss");
                            ArrayList parts = new ArrayList();
                            if (course.optBoolean("pflicht", false)) {
                                parts.add(activity.getString(2131951641));
                            }
                            // A due date is shown only for a course without an abschluss object
                            // and with a non-blank faellig_am. The first 10 characters are parsed
                            // strictly as yyyy-MM-dd in Locale.US and reformatted in the device's
                            // medium date style (2 is DateFormat.MEDIUM). A shorter or unparsable
                            // value is shown trimmed, as it came.
                            if (completion == null) {
                                String dueDate = course.optString("faellig_am");
                                dueDate.getClass();
                                if (!StringUtils.isBlank(dueDate)) {
                                    String dueRaw = course.optString("faellig_am");
                                    String dueText = dueRaw != null ? StringsKt.trim(dueRaw).toString() : null;
                                    if (dueText == null)
                                        dueText = "";
                                    if (dueText.length() >= 10) {
                                        try {
                                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                            format.setLenient(false);
                                            Date date = format.parse(dueText.substring(0, 10));
                                            if (date != null) {
                                                String formatted = DateFormat.getDateInstance(2).format(date);
                                                formatted.getClass();
                                                dueText = formatted;
                                            }
                                        } catch (Throwable ignored) {
                                        }
                                    }
                                    parts.add(activity.getString(2131951636, dueText));
                                }
                            }
                            // Reading progress is shown only for unfinished courses with lessons;
                            // gelesen 3 and lektionen 8 fill the format with 3 and 8.
                            if (completion == null && lessons > 0) {
                                parts.add(activity.getString(2131951645, Integer.valueOf(read), Integer.valueOf(lessons)));
                            }
                            StringBuilder builder = new StringBuilder();
                            // joinToString with limit -1 joins all parts with " · ". No parts
                            // gives "", so the completion text below then starts without a leading
                            // newline.
                            builder.append(CollectionsKt.joinToString(parts, " \u00b7 ", "", "", -1, "...", null));
                            if (completion != null) {
                                if (builder.length() > 0) {
                                    builder.append("\n");
                                }
                                String certificateNo = completion.optString("nachweis_nr");
                                Integer percent = completion.optInt("prozent");
                                String doneRaw = completion.optString("am");
                                String doneText = doneRaw != null ? StringsKt.trim(doneRaw).toString() : null;
                                if (doneText == null)
                                    doneText = "";
                                // The completion date goes through the same strict 10-character
                                // parse. The line then holds nachweis_nr, prozent and that date as
                                // format arguments.
                                if (doneText.length() >= 10) {
                                    try {
                                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                        format.setLenient(false);
                                        Date date = format.parse(doneText.substring(0, 10));
                                        if (date != null) {
                                            String formatted = DateFormat.getDateInstance(2).format(date);
                                            formatted.getClass();
                                            doneText = formatted;
                                        }
                                    } catch (Throwable ignored) {
                                    }
                                }
                                builder.append(activity.getString(2131951633, certificateNo, percent, doneText));
                            }
                            String detail = builder.toString();
                            String title = course.optString("titel");
                            title.getClass();
                            int statusTextId;
                            switch (status) {
                                case "ueberfaellig":
                                    statusTextId = 2131951644;
                                    break;
                                case "faellig":
                                    statusTextId = 2131951635;
                                    break;
                                case "fertig":
                                    statusTextId = 2131951634;
                                    break;
                                default:
                                    statusTextId = 2131951643;
                                    break;
                            }
                            String statusText = activity.getString(statusTextId);
                            statusText.getClass();
                            // progress is read / lessons as a float, so 3 / 8 gives 0.375. It is
                            // null for completed courses and when lektionen is 0, which also keeps
                            // 0 / 0 from becoming NaN.
                            Float progress = completion == null && lessons > 0
                                    ? Float.valueOf((float) read / lessons) : null;
                            courseLines.add(new ReportLine(title, statusText, level, detail, progress));
                        }
                    }
                    // After the loop, a member with course lines and no warn or bad level becomes
                    // OK when all mandatory courses are done, and NONE otherwise. With no lines
                    // the level is NONE. Two finished courses, one of them mandatory, give OK.
                    if (!courseLines.isEmpty()) {
                        if (worst == none) {
                            worst = allMandatoryDone ? ok : none;
                        }
                    } else {
                        worst = none;
                    }
                    int ordinal = worst.ordinal();
                    // The badge is chosen by ordinal and reuses the summary labels: ordinal 0 the
                    // done label, 1 the due label, 2 the overdue label. Any other ordinal gets no
                    // badge.
                    String badge = ordinal != 0
                            ? ordinal != 1 ? ordinal != 2 ? null : activity.getString(2131951644)
                            : activity.getString(2131951635) : activity.getString(2131951634);
                    String name = member.optString("name");
                    name.getClass();
                    String role;
                    // A member without course lines gets rolle joined with one extra text, with
                    // blank parts dropped, so a blank rolle leaves only that text. A member with
                    // course lines shows rolle alone.
                    if (courseLines.isEmpty()) {
                        Iterable roleParts = CollectionsKt.listOf(new String[]{member.optString("rolle"),
                                activity.getString(2131951642)});
                        ArrayList nonBlank = new ArrayList();
                        for (Object part : roleParts) {
                            String text = (String) part;
                            text.getClass();
                            if (!StringUtils.isBlank(text)) {
                                nonBlank.add(part);
                            }
                        }
                        role = CollectionsKt.joinToString(nonBlank, " \u00b7 ", "", "", -1, "...", null);
                    } else {
                        role = member.optString("rolle");
                    }
                    role.getClass();
                    rows.add(new CardEntry(name, role, badge, worst, courseLines, null, null, 96));
                }
            } else {
                String noTeam = activity.getString(2131951637);
                rows.add(new Notice(Objects.requireNonNull(noTeam)));
            }
            String footerTitle = activity.getString(2131951647);
            footerTitle.getClass();
            String footerAction = activity.getString(2131951649);
            Action action = () -> {
                activity.loadTrainings();
                return UnitValue.INSTANCE;
            };
            // The footer card carries its own label and an action that calls loadTrainings again.
            rows.add(new CardEntry(footerTitle, null, null, null, null, footerAction, action, 30));
        }
        // The row list held by StatusChipRow is refilled in place and its adapter is notified;
        // only then are the callbacks asked to show the list.
        ArrayList current = list.rows;
        current.clear();
        current.addAll(rows);
        list.adapter.notifyDataSetChanged();
        list.callbacks.showList();
    }

    /**
     * Applies AdminSettingsActivity's result, comparing only requestCounter. An accepted body is
     * turned into SettingItem objects, grouped under category headers, and shown with a count
     * subtitle, or as an empty state when there are no settings.
     */
    private final void showSettings() {
        AdminSettingsActivity activity = (AdminSettingsActivity) this.target;
        FeedBaseEntity result = (FeedBaseEntity) this.payload;
        if (this.requestId != activity.requestCounter) {
            return;
        }
        PageScaffold ui = activity.ui;
        if (ui == null) {
            CoreUtils.throwUninitializedPropertyAccess("ui");
            throw null;
        }
        ui.setRefreshing(false);
        if (result instanceof FailureResult) {
            FailureResult error = (FailureResult) result;
            String message = error.message;
            int httpCode = error.httpCode;
            // Only 401 and 403 lead to the no-access page, with the failure message or a fallback
            // string when it is null. Any other code, 404 included, shows the error page with
            // SettingsRefresher(activity, 1).
            if (httpCode != 401 && httpCode != 403) {
                PageScaffold ui2 = activity.ui;
                if (ui2 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                ui2.showError(message, new SettingsRefresher(activity, 1));
                return;
            }
            PageScaffold ui3 = activity.ui;
            if (ui3 == null) {
                CoreUtils.throwUninitializedPropertyAccess("ui");
                throw null;
            }
            if (message == null) {
                message = activity.getString(2131952057);
                message.getClass();
            }
            ui3.showNoAccess(message);
            return;
        }
        if (result instanceof JsonOkResult) {
            JSONObject json = ((JsonOkResult) result).json;
            if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
                PageScaffold ui4 = activity.ui;
                if (ui4 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                String errorMsg = json.optString("message", "");
                if (StringUtils.isBlank(errorMsg))
                    errorMsg = json.optString("error", "");
                ui4.showError(!StringUtils.isBlank(errorMsg) ? errorMsg : "Der Server hat die Aktion abgelehnt.", new SettingsRefresher(activity, 2));
                return;
            }
            // canWrite is stored before the rows are built, because the subtitle below reads it.
            activity.canWrite = json.optBoolean("can_write", false);
            JSONArray array = json.optJSONArray("items");
            ArrayList settings = new ArrayList();
            if (array != null) {
                int len = array.length();
                for (int i = 0; i < len; ++i) {
                    JSONObject obj = array.optJSONObject(i);
                    if (obj != null) {
                        String key = obj.optString("key");
                        String val = DrawableFactory.optStringFallback(key, "value", obj);
                        String type = obj.optString("type", "string");
                        String category = DrawableFactory.optStringDefaulted(type, obj, "category", "general");
                        String description = obj.optString("description");
                        String updatedAt = DrawableFactory.optStringFallback(description, "updated", obj);
                        settings.add(new SettingItem(key, val, type, category, description, updatedAt));
                    }
                }
            }
            ArrayList items = activity.items;
            items.clear();
            // A header row precedes each new category.
            String currentCategory = null;
            int size = settings.size();
            for (int i = 0; i < size; i++) {
                SettingItem setting = (SettingItem) settings.get(i);
                String category = setting.category;
                // A header is added whenever the category differs from the previous item's, not
                // once per distinct category, so general, mail, general yields three headers.
                // Upper-casing with Locale.ROOT keeps the header independent of the device
                // language, for example of the Turkish dotted i.
                if (!category.equals(currentCategory)) {
                    String upperCategory = category.toUpperCase(Locale.ROOT);
                    items.add(new HeaderItem4(Objects.requireNonNull(upperCategory)));
                    currentCategory = category;
                }
                items.add(new RowEntry(setting));
            }
            AdminSettingsAdapter adapter = activity.adapter;
            // lastBoundPosition goes back to -1 before the adapter rebinds the new rows.
            adapter.lastBoundPosition = -1;
            adapter.notifyDataSetChanged();
            int count = settings.size();
            PageScaffold ui5 = activity.ui;
            if (ui5 == null) {
                CoreUtils.throwUninitializedPropertyAccess("ui");
                throw null;
            }
            // Without write access, a second string is appended to the count text after " · ";
            // with write access, the count stands alone. 12 settings fill the format with 12.
            ui5.setSubtitle(activity.canWrite ? activity.getString(2131952083, Integer.valueOf(count))
                    : HashUtils.joinParts(activity.getString(2131952083, Integer.valueOf(count)), " \u00b7 ", activity.getString(2131952058)));
            boolean empty = settings.isEmpty();
            PageScaffold ui6 = activity.ui;
            if (empty) {
                if (ui6 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                String emptyTitle = activity.getString(2131952087);
                emptyTitle.getClass();
                String emptyCaption = activity.getString(2131952086);
                emptyCaption.getClass();
                // An empty result shows a drawable with a title and caption instead of the list.
                ui6.showEmptyState(2131231317, emptyTitle, emptyCaption);
            } else {
                if (ui6 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                ui6.showList();
            }
        } else {
            reportUnreachable();
        }
    }

    /**
     * Builds AdminStatistikActivity's rows. Failures and refusals follow showTrainings, with
     * loadStatistics as the retry. The sections registrierungen, aktiv, the content tiles and
     * app_versionen each appear only when their data exists. An empty result gets one notice, and
     * a footer notice is appended in every successful case.
     */
    private final void showStatistics() {
        AdminStatistikActivity activity = (AdminStatistikActivity) this.target;
        FeedBaseEntity result = (FeedBaseEntity) this.payload;
        if (activity.isFinishing() || activity.isDestroyed() || this.requestId != activity.requestCounter)
            return;
        PageScaffold ui = activity.ui;
        if (ui == null) {
            CoreUtils.throwUninitializedPropertyAccess("ui");
            throw null;
        }
        ui.setRefreshing(false);
        if (result instanceof FailureResult) {
            List noAccessCodes = CollectionsKt.listOf(new Integer[]{401, 403, 404});
            FailureResult error = (FailureResult) result;
            boolean noAccess = noAccessCodes.contains(error.httpCode);
            PageScaffold ui2 = activity.ui;
            if (noAccess) {
                if (ui2 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                String message = activity.getString(2131952189);
                message.getClass();
                ui2.showNoAccess(message);
                return;
            }
            if (ui2 == null) {
                CoreUtils.throwUninitializedPropertyAccess("ui");
                throw null;
            }
            ui2.showError(error.message, (Action) () -> {
                activity.loadStatistics();
                return UnitValue.INSTANCE;
            });
            return;
        }
        if (!(result instanceof JsonOkResult)) {
            reportUnreachable();
            return;
        }
        JSONObject json = ((JsonOkResult) result).json;
        if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
            String error = json.optString("error");
            error.getClass();
            boolean notFound = StringUtils.isBlank(error) || error.equals("Nicht gefunden");
            PageScaffold ui3 = activity.ui;
            if (notFound) {
                if (ui3 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                String message = activity.getString(2131952189);
                message.getClass();
                ui3.showNoAccess(message);
                return;
            }
            if (ui3 == null) {
                CoreUtils.throwUninitializedPropertyAccess("ui");
                throw null;
            }
            String errorMsg = json.optString("message", "");
            if (StringUtils.isBlank(errorMsg))
                errorMsg = json.optString("error", "");
            ui3.showError(StringUtils.isBlank(errorMsg) ? "Der Server hat die Aktion abgelehnt." : errorMsg, (Action) () -> {
                activity.loadStatistics();
                return UnitValue.INSTANCE;
            });
            return;
        }
        StatusChipRow list = activity.list;
        if (list == null) {
            CoreUtils.throwUninitializedPropertyAccess("liste");
            throw null;
        }
        ArrayList rows = new ArrayList();

        // Each tile reads a Long by key (null when the key is missing or JSON null) and formats it
        // with German grouping, e.g. 12345 as "12.345"; a missing number shows as "–".
        kotlin.jvm.functions.Function2<JSONObject, String, Long> longReader = (source, key) ->
                source.has(key) && !source.isNull(key) ? Long.valueOf(source.optLong(key)) : null;
        kotlin.jvm.functions.Function1<Long, String> textFunction = value ->
                value == null ? "\u2013" : String.format(Locale.GERMANY, "%,d", value);

        JSONObject registrierungen = json.optJSONObject("registrierungen");
        StatusLevel info = StatusLevel.INFO;
        StatusLevel none = StatusLevel.NONE;
        if (registrierungen != null) {
            String title = activity.getString(2131951652);
            rows.add(new HeaderItem2(Objects.requireNonNull(title)));
            Tile[] tiles = new Tile[3];
            // The registration tiles read heute, t7 and t30 through the two helper lambdas. heute
            // is INFO, and the other two are NONE.
            String today = (String) textFunction.invoke(longReader.invoke(registrierungen, "heute"));
            String todayLabel = activity.getString(2131951663);
            todayLabel.getClass();
            tiles[0] = new Tile(today, todayLabel, info);
            String week = (String) textFunction.invoke(longReader.invoke(registrierungen, "t7"));
            String weekLabel = activity.getString(2131951631);
            weekLabel.getClass();
            tiles[1] = new Tile(week, weekLabel, none);
            String month = (String) textFunction.invoke(longReader.invoke(registrierungen, "t30"));
            String monthLabel = activity.getString(2131951630);
            monthLabel.getClass();
            tiles[2] = new Tile(month, monthLabel, none);
            rows.add(new TileList(CollectionsKt.listOf(tiles)));
        }
        JSONObject aktiv = json.optJSONObject("aktiv");
        if (aktiv != null) {
            String title = activity.getString(2131951650);
            rows.add(new HeaderItem2(Objects.requireNonNull(title)));
            Tile[] tiles = new Tile[2];
            String day = (String) textFunction.invoke(longReader.invoke(aktiv, "h24"));
            String dayLabel = activity.getString(2131951632);
            dayLabel.getClass();
            tiles[0] = new Tile(day, dayLabel, info);
            String week = (String) textFunction.invoke(longReader.invoke(aktiv, "t7"));
            String weekLabel = activity.getString(2131951631);
            weekLabel.getClass();
            tiles[1] = new Tile(week, weekLabel, none);
            rows.add(new TileList(CollectionsKt.listOf(tiles)));
        }
        JSONObject inhalte = json.optJSONObject("inhalte");
        ArrayList inhalteTiles = new ArrayList();
        // Each content tile is added only when its key exists, and the section header only when at
        // least one tile was added.
        if (inhalte != null && inhalte.has("beitraege_heute")) {
            String value = (String) textFunction.invoke(longReader.invoke(inhalte, "beitraege_heute"));
            String label = activity.getString(2131951657);
            label.getClass();
            inhalteTiles.add(new Tile(value, label, none));
        }
        if (inhalte != null && inhalte.has("nachrichten_heute")) {
            String value = (String) textFunction.invoke(longReader.invoke(inhalte, "nachrichten_heute"));
            String label = activity.getString(2131951654);
            label.getClass();
            inhalteTiles.add(new Tile(value, label, none));
        }
        // offene_meldungen is read from the top level of the body, not from inhalte, although its
        // tile joins this section.
        if (json.has("offene_meldungen")) {
            Long value = (Long) longReader.invoke(json, "offene_meldungen");
            String text = (String) textFunction.invoke(value);
            String label = activity.getString(2131951658);
            label.getClass();
            // For open reports, null gives NONE, a positive count WARN and 0 OK; a count of 3
            // gives WARN.
            StatusLevel level = value == null ? none : value.longValue() > 0L ? StatusLevel.WARN : StatusLevel.OK;
            inhalteTiles.add(new Tile(text, label, level));
        }
        if (!inhalteTiles.isEmpty()) {
            String title = activity.getString(2131951651);
            rows.add(new HeaderItem2(Objects.requireNonNull(title)));
            rows.add(new TileList(inhalteTiles));
        }
        // The versions header appears whenever app_versionen exists, even when it is empty or not
        // an array. In those cases optJSONArray yields null or an empty array, and a notice
        // follows.
        if (json.has("app_versionen")) {
            String title = activity.getString(2131951653);
            rows.add(new HeaderItem2(Objects.requireNonNull(title)));
            JSONArray array = json.optJSONArray("app_versionen");
            Long total = (Long) longReader.invoke(json, "app_nutzer_gesamt");
            long totalValue = total != null ? total : 0L;
            if (array != null && array.length() != 0) {
                ArrayList bars = new ArrayList();
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject install = array.optJSONObject(i);
                    if (install != null) {
                        long amount = install.optLong("anzahl");
                        // fraction is amount over app_nutzer_gesamt, or 0 when the total is
                        // missing or 0. 30 of 120 gives 0.25, and Math.round(100 * 0.25) shows 25
                        // percent. amount is narrowed to int for the label.
                        float fraction = totalValue > 0L ? (float) amount / totalValue : 0.0F;
                        String versionLabel = activity.getString(2131951661, Integer.valueOf(install.optInt("code")));
                        versionLabel.getClass();
                        String label = activity.getString(2131951662, Integer.valueOf((int) amount),
                                Integer.valueOf(Math.round(100.0F * fraction)));
                        label.getClass();
                        bars.add(new ReportLine(versionLabel, null, none, label, fraction));
                    }
                }
                String versions = activity.getString(2131951653);
                versions.getClass();
                rows.add(new CardEntry(versions, null, null, null, bars, null, null, 110));
            } else {
                String empty = activity.getString(2131951655);
                rows.add(new Notice(Objects.requireNonNull(empty)));
            }
        }
        if (rows.isEmpty()) {
            String empty = activity.getString(2131966678);
            rows.add(new Notice(Objects.requireNonNull(empty)));
        }
        // The footer notice goes last in every successful case, even after the unavailable notice.
        String footer = activity.getString(2131951656);
        rows.add(new Notice(Objects.requireNonNull(footer)));
        ArrayList current = list.rows;
        current.clear();
        current.addAll(rows);
        list.adapter.notifyDataSetChanged();
        list.callbacks.showList();
    }

    /**
     * Fills AdminStrikesActivity from items. Errors follow showSettings, with
     * AdminStrikesAction(activity, 1) and AdminStrikesAction(activity, 2) as their actions. An
     * accepted body sets two flags, rebuilds the UserWarningRow entries, resets the adapter
     * selection, sets the count subtitle, and shows either the list or the empty state.
     */
    private final void showStrikes() {
        AdminStrikesActivity activity = (AdminStrikesActivity) this.target;
        FeedBaseEntity result = (FeedBaseEntity) this.payload;
        int requestCounter = activity.requestCounter;
        ArrayList items = activity.items;
        if (this.requestId != requestCounter)
            return;
        PageScaffold ui = activity.ui;
        if (ui == null) {
            CoreUtils.throwUninitializedPropertyAccess("ui");
            throw null;
        }
        ui.setRefreshing(false);
        if (result instanceof FailureResult) {
            FailureResult error = (FailureResult) result;
            String message = error.message;
            int httpCode = error.httpCode;
            if (httpCode != 401 && httpCode != 403) {
                PageScaffold ui2 = activity.ui;
                if (ui2 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                ui2.showError(message, new AdminStrikesAction(activity, 1));
                return;
            }
            PageScaffold ui3 = activity.ui;
            if (ui3 == null) {
                CoreUtils.throwUninitializedPropertyAccess("ui");
                throw null;
            }
            if (message == null) {
                message = activity.getString(2131952057);
                message.getClass();
            }
            ui3.showNoAccess(message);
            return;
        } else if (result instanceof JsonOkResult) {
            JSONObject json = ((JsonOkResult) result).json;
            if (json.optBoolean("success", false) || json.optBoolean("ok", false)) {
                // pending comes from can_write, which defaults to false. openOnly comes from
                // severity_supported, which defaults to true when absent.
                activity.pending = json.optBoolean("can_write", false);
                activity.openOnly = json.optBoolean("severity_supported", true);

                JSONArray array = json.optJSONArray("items");
                items.clear();
                if (array != null) {
                    int len = array.length();
                    for (int i = 0; i < len; ++i) {
                        JSONObject obj = array.optJSONObject(i);
                        if (obj != null) {
                            int id = obj.optInt("id");
                            int userId = obj.optInt("user_id");
                            String userName = obj.optString("username");
                            userName.getClass();
                            // The avatar string passes through AvatarUrls.normalize before it is
                            // stored in the row.
                            String avatar = AvatarUrls.normalize(obj.optString("avatar"));
                            String reason = obj.optString("reason");
                            String severity = DrawableFactory.optStringFallback(reason, "severity", obj);
                            String expiry = obj.optString("expires");
                            expiry.getClass();
                            boolean expired = obj.optBoolean("expired");
                            String timeAgo = obj.optString("ago");
                            timeAgo.getClass();
                            items.add(new UserWarningRow(id, userId, userName, avatar, reason, severity, expiry, timeAgo, expired));
                        }
                    }
                }
                StrikeAdapter adapter = activity.adapter;
                // selectedPosition goes back to -1 before rebinding, so no row from the old list
                // stays selected.
                adapter.selectedPosition = -1;
                adapter.notifyDataSetChanged();
                PageScaffold ui4 = activity.ui;
                if (ui4 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                // The count subtitle is set before the empty check, so a count of 0 is shown as
                // well.
                ui4.setSubtitle(activity.getString(2131952096, Integer.valueOf(items.size())));
                if (items.isEmpty()) {
                    PageScaffold ui5 = activity.ui;
                    if (ui5 != null) {
                        String emptyTitle = activity.getString(2131952098);
                        emptyTitle.getClass();
                        String emptyMessage = activity.getString(2131952097);
                        emptyMessage.getClass();
                        ui5.showEmptyState(2131231348, emptyTitle, emptyMessage);
                        return;
                    } else {
                        CoreUtils.throwUninitializedPropertyAccess("ui");
                        throw null;
                    }
                }
                PageScaffold ui6 = activity.ui;
                if (ui6 != null) {
                    ui6.showList();
                } else {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
            } else {
                PageScaffold ui7 = activity.ui;
                if (ui7 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                String errorMsg = json.optString("message", "");
                if (StringUtils.isBlank(errorMsg))
                    errorMsg = json.optString("error", "");
                ui7.showError(!StringUtils.isBlank(errorMsg) ? errorMsg : "Der Server hat die Aktion abgelehnt.", new AdminStrikesAction(activity, 2));
            }
        } else {
            reportUnreachable();
            return;
        }
    }

    /**
     * Fills AdminTicketsActivity. Failures other than 401 and 403, and refused bodies, show an
     * error with a lambda that calls loadTickets. An accepted body replaces the items with
     * TicketRow objects, sets a subtitle with totals, and shows the list or one of two empty
     * states.
     */
    private final void showTickets() {
        AdminTicketsActivity activity = (AdminTicketsActivity) this.target;
        FeedBaseEntity result = (FeedBaseEntity) this.payload;
        int requestId = activity.requestId;
        ArrayList items = activity.items;
        if (this.requestId != requestId)
            return;
        PageScaffold ui = activity.ui;
        if (ui == null) {
            CoreUtils.throwUninitializedPropertyAccess("ui");
            throw null;
        }
        ui.setRefreshing(false);
        if (result instanceof FailureResult) {
            FailureResult error = (FailureResult) result;
            String message = error.message;
            int httpCode = error.httpCode;
            if (httpCode != 401 && httpCode != 403) {
                PageScaffold ui2 = activity.ui;
                if (ui2 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                ui2.showError(message, (Action) () -> {
                activity.loadTickets();
                return UnitValue.INSTANCE;
            });
                return;
            }
            PageScaffold ui3 = activity.ui;
            if (ui3 == null) {
                CoreUtils.throwUninitializedPropertyAccess("ui");
                throw null;
            }
            // For 401 or 403 without a message, a fixed German text fills the no-access page.
            if (message == null)
                message = "Keine Berechtigung f\u00fcr Support-Tickets.";
            ui3.showNoAccess(message);
            return;
        } else if (result instanceof JsonOkResult) {
            JSONObject json = ((JsonOkResult) result).json;
            if (json.optBoolean("success", false) || json.optBoolean("ok", false)) {
                JSONArray array = json.optJSONArray("items");
                ArrayList parsed = new ArrayList();
                if (array != null) {
                    int len = array.length();
                    for (int i = 0; i < len; ++i) {
                        JSONObject obj = array.optJSONObject(i);
                        if (obj != null) {
                            int id = obj.optInt("id");
                            String title = obj.optString("title");
                            String subtitle = DrawableFactory.optStringFallback(title, "subtitle", obj);
                            String meta = obj.optString("meta");
                            String badge = DrawableFactory.optStringFallback(meta, "badge", obj);
                            parsed.add(new TicketRow(id, title, subtitle, meta, badge));
                        }
                    }
                }
                items.clear();
                items.addAll(parsed);
                TicketsAdapter adapter = activity.listener;
                adapter.lastAnimatedPosition = -1;
                adapter.notifyDataSetChanged();
                // Counts tickets whose status is open or in_progress, so statuses open, closed and
                // in_progress give 2. The negative check only fires on int overflow.
                int open = 0;
                if (!items.isEmpty()) {
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        TicketRow ticket = (TicketRow) items.get(i);
                        if ((ticket.status.equals("open") || ticket.status.equals("in_progress")) && ++open < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    }
                }
                PageScaffold ui4 = activity.ui;
                if (ui4 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }

                String subtitle = null;
                if (!items.isEmpty()) {
                    subtitle = items.size() + " Tickets \u00b7 " + open + " unerledigt";
                    // At 60 items or more, the plain subtitle becomes the first argument of a
                    // longer format, with 60 as the second; 59 items keep the plain text. An empty
                    // list sets the subtitle to null.
                    if (items.size() >= 60)
                        subtitle = activity.getString(2131965298, subtitle, Integer.valueOf(60));
                }
                ui4.setSubtitle(subtitle);
                if (items.isEmpty()) {
                    // The empty state depends on the search field. A non-blank query is quoted in
                    // a no-match text; otherwise the general no-tickets text shows.
                    boolean noQuery = StringUtils.isBlank(activity.query);
                    PageScaffold ui5 = activity.ui;
                    if (!noQuery) {
                        if (ui5 == null) {
                            CoreUtils.throwUninitializedPropertyAccess("ui");
                            throw null;
                        }
                        ui5.showEmptyState(2131231277, "Kein Treffer",
                                AppHelpers2.concat3("Zu \u201e", activity.query,
                                        "\u201c gibt es kein Ticket. Leere das Suchfeld, um wieder alle zu sehen."));
                        return;
                    }
                    if (ui5 == null) {
                        CoreUtils.throwUninitializedPropertyAccess("ui");
                        throw null;
                    }
                    ui5.showEmptyState(2131231277, "Keine Tickets",
                            "Es liegt gerade keine Support-Anfrage vor. Neue Tickets erscheinen hier automatisch.");
                    return;
                }
                PageScaffold ui6 = activity.ui;
                if (ui6 != null) {
                    ui6.showList();
                } else {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
            } else {
                PageScaffold ui7 = activity.ui;
                if (ui7 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                String errorMsg = json.optString("message", "");
                if (StringUtils.isBlank(errorMsg))
                    errorMsg = json.optString("error", "");
                ui7.showError(!StringUtils.isBlank(errorMsg) ? errorMsg : "Der Server hat die Aktion abgelehnt.", (Action) () -> {
                activity.loadTickets();
                return UnitValue.INSTANCE;
            });
            }
        } else {
            reportUnreachable();
            return;
        }
    }

    /**
     * Builds the user insight list. Failures, refusals and a missing insight object call
     * setLoading(false) before the error or no-access page, with loadUser as the retry; only 401
     * and 403 use the no-access page. A complete build ends with setLoading(true) and showList.
     * The entries are a summary card, four list sections and, when allowed, imprint and
     * verification cards.
     */
    private final void showUserInsight() {
        AdminUserInsightActivity activity = (AdminUserInsightActivity) this.target;
        FeedBaseEntity result = (FeedBaseEntity) this.payload;
        int requestId = activity.getRequestId();
        ArrayList rows = activity.getItems();
        if (this.requestId != requestId || activity.isFinishing() || activity.isDestroyed())
            return;
        PageScaffold ui = activity.ui;
        if (ui == null) {
            CoreUtils.throwUninitializedPropertyAccess("ui");
            throw null;
        }
        ui.setRefreshing(false);
        if (result instanceof FailureResult) {
            activity.setLoading(false);
            FailureResult error = (FailureResult) result;
            String message = error.message;
            int httpCode = error.httpCode;
            if (httpCode != 401 && httpCode != 403) {
                PageScaffold ui2 = activity.ui;
                if (ui2 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                ui2.showError(message, (Action) () -> {
                activity.loadUser();
                return UnitValue.INSTANCE;
            });
                return;
            }
            PageScaffold ui3 = activity.ui;
            if (ui3 == null) {
                CoreUtils.throwUninitializedPropertyAccess("ui");
                throw null;
            }
            if (message == null) {
                message = activity.getString(2131952341);
                message.getClass();
            }
            ui3.showNoAccess(message);
            return;
        }
        if (!(result instanceof JsonOkResult)) {
            reportUnreachable();
            return;
        }
        JSONObject json = ((JsonOkResult) result).json;
        if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
            activity.setLoading(false);
            PageScaffold ui4 = activity.ui;
            if (ui4 == null) {
                CoreUtils.throwUninitializedPropertyAccess("ui");
                throw null;
            }
            String errorMsg = json.optString("message", "");
            if (StringUtils.isBlank(errorMsg))
                errorMsg = json.optString("error", "");
            ui4.showError(!StringUtils.isBlank(errorMsg) ? errorMsg : "Der Server hat die Aktion abgelehnt.", (Action) () -> {
                activity.loadUser();
                return UnitValue.INSTANCE;
            });
            return;
        }
        JSONObject insight = json.optJSONObject("insight");
        // An accepted body without an insight object is shown as an error with a fixed string, not
        // as an empty list.
        if (insight == null) {
            activity.setLoading(false);
            PageScaffold ui5 = activity.ui;
            if (ui5 == null) {
                CoreUtils.throwUninitializedPropertyAccess("ui");
                throw null;
            }
            ui5.showError(activity.getString(2131952308), (Action) () -> {
                activity.loadUser();
                return UnitValue.INSTANCE;
            });
            return;
        }
        // limit is the cap text for devices and errors, while e2ee devices use 20 and self-tests
        // 10. A section whose length reaches its cap gets a row saying more exist.
        Integer limit = 40;
        ArrayList entries = new ArrayList();
        // dash is shown wherever a value below is missing or empty.
        String dash = activity.getString(2131952376);
        dash.getClass();
        String title = activity.getString(2131952356);
        entries.add(new HeaderItem(Objects.requireNonNull(title)));
        JSONObject deviceSummary = insight.optJSONObject("device_summary");
        JSONObject errorStats = insight.optJSONObject("error_stats");

        String validLabel = activity.getString(2131952348);
        validLabel.getClass();
        // Six chips summarise devices, errors and perf. A missing number, version or date shows
        // dash.
        Integer valid = AdminUserInsightActivity.optInteger(deviceSummary, "valid");
        String validText = valid != null ? String.valueOf(valid.intValue()) : dash;
        KeyValueChip validChip = new KeyValueChip(validLabel, validText, null);

        String latestLabel = activity.getString(2131952343);
        latestLabel.getClass();
        String newest = AdminUserInsightActivity.optNonEmptyString(deviceSummary, "newest_app");
        String newestText = newest != null ? activity.getString(2131952377, newest) : null;
        KeyValueChip latestChip = new KeyValueChip(latestLabel, newestText == null ? dash : newestText, null);

        String lastUseLabel = activity.getString(2131952346);
        lastUseLabel.getClass();
        String lastUse = AdminUserInsightActivity.formatDate(AdminUserInsightActivity.optNonEmptyString(deviceSummary, "last_use"));
        KeyValueChip lastUseChip = new KeyValueChip(lastUseLabel, lastUse == null ? dash : lastUse, null);

        String h24Label = activity.getString(2131952344);
        h24Label.getClass();
        // formatErrorSummary gets the h24 or d7 object, or null when error_stats is missing,
        // together with dash.
        String h24Text = activity.formatErrorSummary(errorStats != null ? errorStats.optJSONObject("h24") : null, dash);
        KeyValueChip errorH24Chip = new KeyValueChip(h24Label, h24Text, null);

        String d7Label = activity.getString(2131952345);
        d7Label.getClass();
        String d7Text = activity.formatErrorSummary(errorStats != null ? errorStats.optJSONObject("d7") : null, dash);
        KeyValueChip errorD7Chip = new KeyValueChip(d7Label, d7Text, null);

        String perfLabel = activity.getString(2131952347);
        perfLabel.getClass();
        Integer perf = AdminUserInsightActivity.optInteger(insight, "perf");
        String perfText = perf != null ? String.valueOf(perf.intValue()) : dash;
        KeyValueChip perfChip = new KeyValueChip(perfLabel, perfText, null);

        entries.add(new KvCard(CollectionsKt.listOf(new KeyValueChip[]{validChip, latestChip, lastUseChip, errorH24Chip, errorD7Chip, perfChip})));

        // Each list section follows one pattern. A header comes from formatCount with the array.
        // Then there is a generic text when the array is missing, a section-specific text when it
        // is empty, and otherwise one entry per object, plus a more row when the length reaches
        // the cap.
        JSONArray devices = insight.optJSONArray("devices");
        entries.add(new HeaderItem(activity.formatCount(2131952351, devices)));
        if (devices == null) {
            String empty = activity.getString(2131952358);
            entries.add(new InsightEmpty(Objects.requireNonNull(empty)));
        } else if (devices.length() == 0) {
            String empty = activity.getString(2131952318);
            entries.add(new InsightEmpty(Objects.requireNonNull(empty)));
        } else {
            int len = devices.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = devices.optJSONObject(i);
                if (obj != null) {
                    // Only an explicit true counts as valid. false or a missing value shows the
                    // invalid badge and passes true as the last EntryItem argument.
                    boolean validFlag = CoreUtils.areEqual(AdminUserInsightActivity.optBoolean(obj, "valid"), Boolean.TRUE);
                    String device = AdminUserInsightActivity.optNonEmptyString(obj, "device");
                    String deviceName = device == null ? dash : device;
                    ChipStyle validBadge;
                    if (validFlag) {
                        String validTitle = activity.getString(2131952312);
                        validTitle.getClass();
                        validBadge = new ChipStyle(validTitle, -15887224, 12);
                    } else {
                        String invalidTitle = activity.getString(2131952310);
                        invalidTitle.getClass();
                        validBadge = new ChipStyle(invalidTitle, -10193781, 12);
                    }
                    String platform = AdminUserInsightActivity.optNonEmptyString(obj, "platform");
                    String appVersion = AdminUserInsightActivity.optNonEmptyString(obj, "app_version");
                    String detailLine = AdminUserInsightActivity.joinNonEmpty(platform,
                            appVersion != null ? activity.getString(2131952377, appVersion) : null);
                    String created = AdminUserInsightActivity.formatDate(AdminUserInsightActivity.optNonEmptyString(obj, "created_at"));
                    String createdLine = created != null ? activity.getString(2131952317, created) : null;
                    String lastUsed = AdminUserInsightActivity.formatDate(AdminUserInsightActivity.optNonEmptyString(obj, "last_used_at"));
                    if (lastUsed == null)
                        lastUsed = dash;
                    // The info line joins the optional created text with the last-used text, which
                    // shows dash when the date is missing.
                    String infoLine = AdminUserInsightActivity.joinNonEmpty(createdLine, activity.getString(2131952336, lastUsed));
                    entries.add(new EntryItem(deviceName, false, validBadge, detailLine, null, null, infoLine, !validFlag));
                }
            }
            // With 40 or more devices, the more row uses limit and the hint color from ui; 39
            // devices add no row.
            if (devices.length() >= 40) {
                String moreText = activity.getString(2131952337, limit);
                moreText.getClass();
                PageScaffold ui6 = activity.ui;
                if (ui6 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                entries.add(new InsightMore(moreText, ui6.hintColor()));
            }
        }

        JSONArray e2eeDevices = insight.optJSONArray("e2ee_devices");
        entries.add(new HeaderItem(activity.formatCount(2131952352, e2eeDevices)));
        if (e2eeDevices == null) {
            String empty = activity.getString(2131952358);
            entries.add(new InsightEmpty(Objects.requireNonNull(empty)));
        } else if (e2eeDevices.length() == 0) {
            String empty = activity.getString(2131952319);
            entries.add(new InsightEmpty(Objects.requireNonNull(empty)));
        } else {
            int len = e2eeDevices.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = e2eeDevices.optJSONObject(i);
                if (obj != null) {
                    // Only an explicit true counts as active; anything else shows the revoked
                    // badge.
                    boolean activeFlag = CoreUtils.areEqual(AdminUserInsightActivity.optBoolean(obj, "active"), Boolean.TRUE);
                    String label = AdminUserInsightActivity.optNonEmptyString(obj, "label");
                    String name = label == null ? dash : label;
                    ChipStyle activeBadge;
                    if (activeFlag) {
                        String activeTitle = activity.getString(2131952309);
                        activeTitle.getClass();
                        activeBadge = new ChipStyle(activeTitle, -15887224, 12);
                    } else {
                        String revokedTitle = activity.getString(2131952311);
                        revokedTitle.getClass();
                        activeBadge = new ChipStyle(revokedTitle, -10193781, 12);
                    }
                    String platform = AdminUserInsightActivity.optNonEmptyString(obj, "platform");
                    String lastSeen = AdminUserInsightActivity.formatDate(AdminUserInsightActivity.optNonEmptyString(obj, "last_seen_at"));
                    if (lastSeen == null)
                        lastSeen = dash;
                    String lastSeenLine = activity.getString(2131952335, lastSeen);
                    entries.add(new EntryItem(name, false, activeBadge, platform, null, null, lastSeenLine, false));
                }
            }
            // e2ee devices use a cap of 20, passed directly as the format argument.
            if (e2eeDevices.length() >= 20) {
                String moreText = activity.getString(2131952337, Integer.valueOf(20));
                moreText.getClass();
                PageScaffold ui7 = activity.ui;
                if (ui7 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                entries.add(new InsightMore(moreText, ui7.hintColor()));
            }
        }

        JSONArray selftests = insight.optJSONArray("selftests");
        entries.add(new HeaderItem(activity.formatCount(2131952357, selftests)));
        if (selftests == null) {
            String empty = activity.getString(2131952358);
            entries.add(new InsightEmpty(Objects.requireNonNull(empty)));
        } else if (selftests.length() == 0) {
            String empty = activity.getString(2131952322);
            entries.add(new InsightEmpty(Objects.requireNonNull(empty)));
        } else {
            int len = selftests.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = selftests.optJSONObject(i);
                if (obj != null) {
                    String message = AdminUserInsightActivity.optNonEmptyString(obj, "message");
                    String detailText;
                    if (message != null) {
                        // The message holds " :: "-separated steps; show one per line.
                        Iterable parts = StringsKt.split(message, new String[]{" :: "}, false, 0);
                        ArrayList messageParts = new ArrayList(CollectionSizes.collectionSizeOrDefault(parts, 10));
                        for (String part : (Iterable<String>) parts) {
                            messageParts.add(StringsKt.trim(part).toString());
                        }
                        ArrayList nonBlankParts = new ArrayList();
                        int partsSize = messageParts.size();
                        for (int j = 0; j < partsSize; j++) {
                            Object part = messageParts.get(j);
                            if (((String) part).length() > 0)
                                nonBlankParts.add(part);
                        }
                        // Blank parts are dropped, so "a :: b :: " becomes the two lines a and b.
                        // If no part is left, the detail is null rather than "".
                        detailText = CollectionsKt.joinToString(nonBlankParts, "\n", "", "", -1, "...", null);
                        if (detailText.length() <= 0)
                            detailText = null;
                    } else {
                        detailText = null;
                    }
                    String created = AdminUserInsightActivity.formatDate(AdminUserInsightActivity.optNonEmptyString(obj, "created_at"));
                    String createdText = created == null ? dash : created;
                    // levelStyle turns severity into a badge, with dash passed for a missing
                    // value.
                    ChipStyle severityBadge = activity.levelStyle(AdminUserInsightActivity.optNonEmptyString(obj, "severity"), dash);
                    String appVersion = AdminUserInsightActivity.optNonEmptyString(obj, "app_version");
                    String metaLine = AdminUserInsightActivity.joinNonEmpty(appVersion != null ? activity.getString(2131952377, appVersion) : null,
                            AdminUserInsightActivity.optNonEmptyString(obj, "device_model"),
                            AdminUserInsightActivity.optNonEmptyString(obj, "network_type"));
                    entries.add(new EntryItem(createdText, false, severityBadge, metaLine, detailText, null, null, false));
                }
            }
            // Self-tests use a cap of 10.
            if (selftests.length() >= 10) {
                String moreText = activity.getString(2131952337, Integer.valueOf(10));
                moreText.getClass();
                PageScaffold ui8 = activity.ui;
                if (ui8 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                entries.add(new InsightMore(moreText, ui8.hintColor()));
            }
        }

        JSONArray errors = insight.optJSONArray("errors");
        entries.add(new HeaderItem(activity.formatCount(2131952353, errors)));
        if (errors == null) {
            String empty = activity.getString(2131952358);
            entries.add(new InsightEmpty(Objects.requireNonNull(empty)));
        } else if (errors.length() == 0) {
            String empty = activity.getString(2131952320);
            entries.add(new InsightEmpty(Objects.requireNonNull(empty)));
        } else {
            int len = errors.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = errors.optJSONObject(i);
                if (obj != null) {
                    Number httpCode = AdminUserInsightActivity.optInteger(obj, "http_code");
                    // An http_code of 0 or below counts as absent, so no code text is added to the
                    // exception line.
                    if (httpCode == null || httpCode.intValue() <= 0) {
                        httpCode = null;
                    }
                    String screen = AdminUserInsightActivity.optNonEmptyString(obj, "screen");
                    String screenText = screen == null ? dash : screen;
                    ChipStyle severityBadge = activity.levelStyle(AdminUserInsightActivity.optNonEmptyString(obj, "severity"), dash);
                    String createdAt = AdminUserInsightActivity.formatDate(AdminUserInsightActivity.optNonEmptyString(obj, "created_at"));
                    String message = AdminUserInsightActivity.optNonEmptyString(obj, "message");
                    String exceptionLine = AdminUserInsightActivity.joinNonEmpty(AdminUserInsightActivity.optNonEmptyString(obj, "exception_class"),
                            httpCode != null ? activity.getString(2131952323, Integer.valueOf(httpCode.intValue())) : null);
                    String appVersion = AdminUserInsightActivity.optNonEmptyString(obj, "app_version");
                    String metaLine = AdminUserInsightActivity.joinNonEmpty(appVersion != null ? activity.getString(2131952377, appVersion) : null,
                            AdminUserInsightActivity.optNonEmptyString(obj, "device_model"),
                            AdminUserInsightActivity.optNonEmptyString(obj, "network_type"));
                    // Error entries pass true as the second EntryItem argument, while device, e2ee
                    // and self-test entries pass false.
                    entries.add(new EntryItem(screenText, true, severityBadge, createdAt, message, exceptionLine, metaLine, false));
                }
            }
            if (errors.length() >= 40) {
                String moreText = activity.getString(2131952337, limit);
                moreText.getClass();
                PageScaffold ui9 = activity.ui;
                if (ui9 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                entries.add(new InsightMore(moreText, ui9.hintColor()));
            }
        }

        // The imprint and verification cards appear only when imprint_allowed is exactly true.
        Boolean imprintAllowed = AdminUserInsightActivity.optBoolean(insight, "imprint_allowed");
        if (CoreUtils.areEqual(imprintAllowed, Boolean.TRUE)) {
            JSONObject imprint = insight.optJSONObject("imprint");
            String imprintTitle = activity.getString(2131952354);
            entries.add(new HeaderItem(Objects.requireNonNull(imprintTitle)));
            String imprintHint = activity.getString(2131952334);
            imprintHint.getClass();
            // The fixed hint under the imprint header uses the ordinal 1 color value of the shared
            // level switch.
            entries.add(new InsightMore(imprintHint, -1671680));
            JSONObject imprintProfile = imprint != null ? imprint.optJSONObject("profile") : null;
            if (imprint == null) {
                String empty = activity.getString(2131952358);
                entries.add(new InsightEmpty(Objects.requireNonNull(empty)));
            } else if (imprintProfile == null) {
                String empty = activity.getString(2131952321);
                entries.add(new InsightEmpty(Objects.requireNonNull(empty)));
            } else {
                Boolean imprintEnabled = AdminUserInsightActivity.optBoolean(imprintProfile, "imprint_enabled");

                String slugLabel = activity.getString(2131952329);
                slugLabel.getClass();
                String slug = AdminUserInsightActivity.optNonEmptyString(imprintProfile, "slug");
                // A present slug is shown with a leading "/", so abc becomes /abc.
                KeyValueChip slugChip = new KeyValueChip(slugLabel, slug != null ? "/".concat(slug) : dash, null);

                String enabledLabel = activity.getString(2131952326);
                enabledLabel.getClass();
                // When imprint_enabled is true or false, the chip gets a badge and null text. When
                // it is missing, the chip shows dash without a badge.
                String enabledText = imprintEnabled == null ? dash : null;
                ChipStyle enabledStyle;
                if (CoreUtils.areEqual(imprintEnabled, Boolean.TRUE)) {
                    String activeTitle = activity.getString(2131952386);
                    activeTitle.getClass();
                    enabledStyle = new ChipStyle(activeTitle, -15887224, 12);
                } else if (CoreUtils.areEqual(imprintEnabled, Boolean.FALSE)) {
                    String inactiveTitle = activity.getString(2131952340);
                    inactiveTitle.getClass();
                    enabledStyle = new ChipStyle(inactiveTitle, -10193781, 12);
                } else {
                    if (imprintEnabled != null) {
                        reportUnreachable();
                        return;
                    }
                    enabledStyle = null;
                }
                KeyValueChip enabledChip = new KeyValueChip(enabledLabel, enabledText, enabledStyle);

                String nameLabel = activity.getString(2131952327);
                nameLabel.getClass();
                String imprintName = AdminUserInsightActivity.optNonEmptyString(imprintProfile, "imprint_name");
                KeyValueChip nameChip = new KeyValueChip(nameLabel, imprintName == null ? dash : imprintName, null);

                String emailLabel = activity.getString(2131952325);
                emailLabel.getClass();
                String imprintEmail = AdminUserInsightActivity.optNonEmptyString(imprintProfile, "imprint_email");
                KeyValueChip emailChip = new KeyValueChip(emailLabel, imprintEmail == null ? dash : imprintEmail, null);

                String phoneLabel = activity.getString(2131952330);
                phoneLabel.getClass();
                String imprintPhone = AdminUserInsightActivity.optNonEmptyString(imprintProfile, "imprint_phone");
                KeyValueChip phoneChip = new KeyValueChip(phoneLabel, imprintPhone == null ? dash : imprintPhone, null);

                String addressLabel = activity.getString(2131952324);
                addressLabel.getClass();
                String imprintAddress = AdminUserInsightActivity.optNonEmptyString(imprintProfile, "imprint_address");
                KeyValueChip addressChip = new KeyValueChip(addressLabel, imprintAddress == null ? dash : imprintAddress, null);

                String viaLabel = activity.getString(2131952333);
                viaLabel.getClass();
                // formatBoolean turns the two yes/no fields into text, with dash for a missing
                // value.
                String viaText = activity.formatBoolean(AdminUserInsightActivity.optBoolean(imprintProfile, "imprint_via_friendstime"), dash);
                KeyValueChip viaChip = new KeyValueChip(viaLabel, viaText, null);

                String showAddressLabel = activity.getString(2131952332);
                showAddressLabel.getClass();
                String showAddressText = activity.formatBoolean(AdminUserInsightActivity.optBoolean(imprintProfile, "imprint_show_address"), dash);
                KeyValueChip showAddressChip = new KeyValueChip(showAddressLabel, showAddressText, null);

                String responsibleLabel = activity.getString(2131952331);
                responsibleLabel.getClass();
                String responsible = AdminUserInsightActivity.optNonEmptyString(imprintProfile, "imprint_responsible");
                KeyValueChip responsibleChip = new KeyValueChip(responsibleLabel, responsible == null ? dash : responsible, null);

                String noteLabel = activity.getString(2131952328);
                noteLabel.getClass();
                String note = AdminUserInsightActivity.optNonEmptyString(imprintProfile, "imprint_note");
                KeyValueChip noteChip = new KeyValueChip(noteLabel, note == null ? dash : note, null);

                entries.add(new KvCard(CollectionsKt.listOf(new KeyValueChip[]{slugChip, enabledChip, nameChip, emailChip,
                        phoneChip, addressChip, viaChip, showAddressChip, responsibleChip, noteChip})));
            }
            // The verification header is added whenever imprint is allowed, even when the profile
            // card above is missing.
            String verificationTitle = activity.getString(2131952355);
            entries.add(new HeaderItem(Objects.requireNonNull(verificationTitle)));
            if (imprint == null) {
                String empty = activity.getString(2131952358);
                entries.add(new InsightEmpty(Objects.requireNonNull(empty)));
            } else {
                JSONObject verification = imprint.optJSONObject("verification");
                JSONObject mailConsent = imprint.optJSONObject("mail_consent");
                ArrayList verificationRows = new ArrayList();
                if (verification == null) {
                    String statusLabel = activity.getString(2131952373);
                    statusLabel.getClass();
                    verificationRows.add(new KeyValueChip(statusLabel, dash, null));
                } else {
                    String status = AdminUserInsightActivity.optNonEmptyString(verification, "status");
                    String statusLabel = activity.getString(2131952373);
                    statusLabel.getClass();
                    String statusValue = status == null ? dash : null;
                    ChipStyle statusStyle;
                    if (status != null) {
                        String statusText;
                        // Known verification states map to labels, and an unknown state is shown
                        // as received. The colors come from a separate switch, in which draft,
                        // withdrawn and unknown values share the default.
                        switch (status) {
                            case "rejected":
                                statusText = activity.getString(2131952381);
                                statusText.getClass();
                                break;
                            case "in_review":
                                statusText = activity.getString(2131952380);
                                statusText.getClass();
                                break;
                            case "resubmit":
                                statusText = activity.getString(2131952382);
                                statusText.getClass();
                                break;
                            case "draft":
                                statusText = activity.getString(2131952379);
                                statusText.getClass();
                                break;
                            case "submitted":
                                statusText = activity.getString(2131952383);
                                statusText.getClass();
                                break;
                            case "withdrawn":
                                statusText = activity.getString(2131952384);
                                statusText.getClass();
                                break;
                            case "approved":
                                statusText = activity.getString(2131952378);
                                statusText.getClass();
                                break;
                            default:
                                statusText = status;
                                break;
                        }
                        int statusColor;
                        switch (status) {
                            case "rejected":
                                statusColor = -2350024;
                                break;
                            case "in_review":
                                statusColor = -14694184;
                                break;
                            case "resubmit":
                                statusColor = -1671680;
                                break;
                            case "submitted":
                                statusColor = -14694184;
                                break;
                            case "approved":
                                statusColor = -15887224;
                                break;
                            default:
                                statusColor = -10193781;
                                break;
                        }
                        statusStyle = new ChipStyle(statusText, statusColor, 12);
                    } else {
                        statusStyle = null;
                    }
                    verificationRows.add(new KeyValueChip(statusLabel, statusValue, statusStyle));

                    String methodLabel = activity.getString(2131952371);
                    methodLabel.getClass();
                    String method = AdminUserInsightActivity.optNonEmptyString(verification, "method");
                    // manual becomes a translated label; any other method is shown as received.
                    if (method != null && method.equals("manual")) {
                        method = activity.getString(2131952338);
                    }
                    verificationRows.add(new KeyValueChip(methodLabel, method == null ? dash : method, null));

                    String legalNameLabel = activity.getString(2131952370);
                    legalNameLabel.getClass();
                    String legalName = AdminUserInsightActivity.optNonEmptyString(verification, "legal_name");
                    verificationRows.add(new KeyValueChip(legalNameLabel, legalName == null ? dash : legalName, null));

                    String addressLabel = activity.getString(2131952366);
                    addressLabel.getClass();
                    String address = AdminUserInsightActivity.optNonEmptyString(verification, "address_snapshot");
                    verificationRows.add(new KeyValueChip(addressLabel, address == null ? dash : address, null));

                    String submittedLabel = activity.getString(2131952374);
                    submittedLabel.getClass();
                    String submitted = AdminUserInsightActivity.formatDate(AdminUserInsightActivity.optNonEmptyString(verification, "submitted_at"));
                    verificationRows.add(new KeyValueChip(submittedLabel, submitted == null ? dash : submitted, null));

                    String reviewedLabel = activity.getString(2131952372);
                    reviewedLabel.getClass();
                    String reviewed = AdminUserInsightActivity.formatDate(AdminUserInsightActivity.optNonEmptyString(verification, "reviewed_at"));
                    verificationRows.add(new KeyValueChip(reviewedLabel, reviewed == null ? dash : reviewed, null));

                    String validUntilLabel = activity.getString(2131952368);
                    validUntilLabel.getClass();
                    String validUntil = AdminUserInsightActivity.formatDate(AdminUserInsightActivity.optNonEmptyString(verification, "doc_valid_until"));
                    verificationRows.add(new KeyValueChip(validUntilLabel, validUntil == null ? dash : validUntil, null));

                    // The files-deleted row is added only when a date is present.
                    String filesDeleted = AdminUserInsightActivity.formatDate(AdminUserInsightActivity.optNonEmptyString(verification, "files_deleted_at"));
                    if (filesDeleted != null) {
                        String filesDeletedLabel = activity.getString(2131952369);
                        verificationRows.add(new KeyValueChip(Objects.requireNonNull(filesDeletedLabel), filesDeleted, null));
                    }
                }
                String consentLabel = activity.getString(2131952367);
                consentLabel.getClass();
                // Mail consent is read in priority order. No object shows dash. revoked_at wins
                // over confirmed_at. With neither, the row shows an optional expiry text plus a
                // requested-at badge with its own color and style argument.
                if (mailConsent == null) {
                    verificationRows.add(new KeyValueChip(consentLabel, dash, null));
                } else if (AdminUserInsightActivity.optNonEmptyString(mailConsent, "revoked_at") != null) {
                    String revokedAt = AdminUserInsightActivity.formatDate(AdminUserInsightActivity.optNonEmptyString(mailConsent, "revoked_at"));
                    String revokedText = activity.getString(2131952316, revokedAt != null ? revokedAt : dash);
                    revokedText.getClass();
                    verificationRows.add(new KeyValueChip(consentLabel, null, new ChipStyle(revokedText, -10193781, 12)));
                } else if (AdminUserInsightActivity.optNonEmptyString(mailConsent, "confirmed_at") != null) {
                    String confirmedAt = AdminUserInsightActivity.formatDate(AdminUserInsightActivity.optNonEmptyString(mailConsent, "confirmed_at"));
                    String confirmedText = activity.getString(2131952313, confirmedAt != null ? confirmedAt : dash);
                    confirmedText.getClass();
                    verificationRows.add(new KeyValueChip(consentLabel, null, new ChipStyle(confirmedText, -15887224, 12)));
                } else {
                    String expiresAt = AdminUserInsightActivity.formatDate(AdminUserInsightActivity.optNonEmptyString(mailConsent, "expires_at"));
                    String expiresText = expiresAt != null ? activity.getString(2131952314, expiresAt) : null;
                    String requestedAt = AdminUserInsightActivity.formatDate(AdminUserInsightActivity.optNonEmptyString(mailConsent, "requested_at"));
                    String requestedText = activity.getString(2131952315, requestedAt != null ? requestedAt : dash);
                    requestedText.getClass();
                    verificationRows.add(new KeyValueChip(consentLabel, expiresText, new ChipStyle(requestedText, -16121, 8)));
                }
                entries.add(new KvCard(verificationRows));
            }
        }

        // The activity's list is refilled in place, maxBoundPosition is reset to -1 and the
        // adapter is notified, all before setLoading(true) and showList.
        rows.clear();
        rows.addAll(entries);
        AdminInsightAdapter adapter = activity.getListener();
        adapter.maxBoundPosition = -1;
        adapter.notifyDataSetChanged();
        activity.setLoading(true);
        PageScaffold ui10 = activity.ui;
        if (ui10 == null) {
            CoreUtils.throwUninitializedPropertyAccess("ui");
            throw null;
        }
        ui10.showList();
    }

    /**
     * Handles a failed user-list load; a stale id returns. A visible skeleton (0 is View.VISIBLE)
     * has its running animation cancelled. With reduced motion it is hidden at once and alpha
     * reset to 1, so a later show starts opaque. Otherwise it fades out over 150 ms and
     * ViewAnimationTask4(skeleton, 1) runs at the end. The error message then goes to
     * showLoadError.
     */
    private final void onUsersLoadFailed() {
        AdminUsersActivity activity = (AdminUsersActivity) this.target;
        Throwable error = (IOException) this.payload;
        if (this.requestId != activity.requestCounter) {
            return;
        }
        View skeleton = activity.skeletonBox;
        if (skeleton == null) {
            CoreUtils.throwUninitializedPropertyAccess("skeletonBox");
            throw null;
        }
        if (skeleton.getVisibility() == 0) {
            skeleton.animate().cancel();
            Context context = skeleton.getContext();
            context.getClass();
            if (MotionPrefs.isReducedMotion(context)) {
                skeleton.setVisibility(View.GONE);
                skeleton.setAlpha(1.0F);
            } else {
                skeleton.animate().alpha(0.0F).setDuration(150L).withEndAction(new ViewAnimationTask4(skeleton, 1)).start();
            }
        }
        AdminUsersActivity.showLoadError(activity, error.getMessage());
    }

    /**
     * Builds AdminWacheStatusActivity's rows from the sections wache, selbstheilung and
     * verfuegbarkeit. Failures follow showAusbau, with loadStatus as the retry. After the
     * sections, a reload card goes last.
     */
    private final void showWacheStatus() {
        AdminWacheStatusActivity activity = (AdminWacheStatusActivity) this.target;
        FeedBaseEntity result = (FeedBaseEntity) this.payload;
        if (activity.isFinishing() || activity.isDestroyed() || this.requestId != activity.requestCounter)
            return;
        PageScaffold ui = activity.ui;
        if (ui == null) {
            CoreUtils.throwUninitializedPropertyAccess("ui");
            throw null;
        }
        ui.setRefreshing(false);
        if (result instanceof FailureResult) {
            List noAccessCodes = CollectionsKt.listOf(new Integer[]{401, 403, 404});
            FailureResult error = (FailureResult) result;
            boolean noAccess = noAccessCodes.contains(error.httpCode);
            PageScaffold ui2 = activity.ui;
            if (noAccess) {
                if (ui2 == null) {
                    CoreUtils.throwUninitializedPropertyAccess("ui");
                    throw null;
                }
                String msg = activity.getString(2131952189);
                msg.getClass();
                ui2.showNoAccess(msg);
                return;
            }
            if (ui2 == null) {
                CoreUtils.throwUninitializedPropertyAccess("ui");
                throw null;
            }
            ui2.showError(error.message, (Action) () -> {
                activity.loadStatus();
                return UnitValue.INSTANCE;
            });
            return;
        }
        if (!(result instanceof JsonOkResult)) {
            reportUnreachable();
            return;
        }
        JSONObject json = ((JsonOkResult) result).json;
        // A refused body shows the no-access page here, not a server message.
        if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
            PageScaffold ui3 = activity.ui;
            if (ui3 == null) {
                CoreUtils.throwUninitializedPropertyAccess("ui");
                throw null;
            }
            String statusHinweis = activity.getString(2131952189);
            statusHinweis.getClass();
            ui3.showNoAccess(statusHinweis);
            return;
        }
        ChipGroupBuilder list = activity.listAdapter;
        if (list == null) {
            CoreUtils.throwUninitializedPropertyAccess("liste");
            throw null;
        }
        ArrayList rows = new ArrayList();
        JSONObject wache = json.optJSONObject("wache");
        if (wache != null) {
            String watchTitle = activity.getString(2131966689);
            rows.add(new HeaderItem3(Objects.requireNonNull(watchTitle)));
            if (!wache.optBoolean("verfuegbar", false)) {
                String unavailable = activity.getString(2131966678);
                rows.add(new HintItem(Objects.requireNonNull(unavailable)));
            } else {
                CheckLevel level = ChecksUtil.parseStatusColor(wache.optString("ampel"));
                JSONObject offen = wache.optJSONObject("offen");
                if (offen == null)
                    offen = new JSONObject();
                JSONObject alarm24 = wache.optJSONObject("alarme_24h");
                if (alarm24 == null)
                    alarm24 = new JSONObject();
                JSONObject alarm7 = wache.optJSONObject("alarme_7t");
                if (alarm7 == null)
                    alarm7 = new JSONObject();
                StringBuilder detailBuilder = new StringBuilder();
                detailBuilder.append(activity.getString(2131966694, activity.formatDate(wache.optString("letzter_lauf"))));
                // dauer_s is appended as a raw double unless it is missing or null, so 12.5 gives
                // " · 12.5 s".
                if (!wache.isNull("dauer_s")) {
                    detailBuilder.append(" \u00b7 ");
                    detailBuilder.append(wache.optDouble("dauer_s"));
                    detailBuilder.append(" s");
                }
                // A missing or false lauf_ok adds a warning line under the last-run line.
                if (!wache.optBoolean("lauf_ok", false)) {
                    detailBuilder.append("\n");
                    detailBuilder.append(activity.getString(2131966710));
                }
                detailBuilder.append("\n");
                detailBuilder.append(activity.getString(2131966702, Integer.valueOf(offen.optInt("rot")),
                        Integer.valueOf(offen.optInt("gelb")), Integer.valueOf(offen.optInt("harmlos"))));
                detailBuilder.append("\n");
                detailBuilder.append(activity.getString(2131966679, Integer.valueOf(alarm24.optInt("rot")),
                        Integer.valueOf(alarm24.optInt("gelb")), Integer.valueOf(alarm7.optInt("rot")),
                        Integer.valueOf(alarm7.optInt("gelb"))));
                if (wache.optInt("server_gesamt") > 0) {
                    detailBuilder.append("\n");
                    detailBuilder.append(activity.getString(2131966712, Integer.valueOf(wache.optInt("server_ok")),
                            Integer.valueOf(wache.optInt("server_gesamt"))));
                }
                String fullDayText = wache.optString("voll_tag");
                fullDayText.getClass();
                if (!StringUtils.isBlank(fullDayText)) {
                    detailBuilder.append("\n");
                    detailBuilder.append(activity.getString(2131966684, wache.optString("voll_tag")));
                }
                String muteUntilText = wache.optString("stumm_bis");
                muteUntilText.getClass();
                if (!StringUtils.isBlank(muteUntilText)) {
                    detailBuilder.append("\n");
                    detailBuilder.append(activity.getString(2131966698, activity.formatDate(wache.optString("stumm_bis"))));
                }
                String detailText = detailBuilder.toString();
                String web = wache.optString("web", "/admin/wache.php");
                String title = activity.getString(2131966689);
                title.getClass();
                String status = ChecksUtil.describeStatus(activity, level);
                // Analytics.colorForLevel supplies this row's color instead of the inline level
                // switch used elsewhere.
                int color = Analytics.colorForLevel(level);
                String openText = activity.getString(2131966618);
                ActionCallback openAction = new ActionCallback(activity, web, 12);
                rows.add(new DetailItem(title, detailText, status, color, null, openText, openAction, 16));
                JSONObject bericht = wache.optJSONObject("bericht");
                if (bericht != null) {
                    JSONArray reportLines = bericht.optJSONArray("zeilen");
                    if (reportLines != null && reportLines.length() > 0) {
                        CheckLevel reportLevel = ChecksUtil.parseStatusColor(bericht.optString("gesamt"));
                        // The report lines are joined index by index through optString, one per
                        // line.
                        String lineText = CollectionsKt.joinToString(Ranges.until(0, reportLines.length()), "\n", "", "", -1, "...",
                                (kotlin.jvm.functions.Function1<Integer, CharSequence>) index -> reportLines.optString(index));
                        String reportTitle = activity.getString(2131966708, activity.formatDate(bericht.optString("t")));
                        reportTitle.getClass();
                        String reportStatus = ChecksUtil.describeStatus(activity, reportLevel);
                        int reportColor = Analytics.colorForLevel(reportLevel);
                        rows.add(new DetailItem(reportTitle, lineText, reportStatus, reportColor, null, null, null, 112));
                    }
                }
                JSONArray server = wache.optJSONArray("server");
                if (server != null) {
                    int len = server.length();
                    for (int i = 0; i < len; ++i) {
                        JSONObject obj = server.optJSONObject(i);
                        if (obj != null) {
                            CheckLevel serverLevel = ChecksUtil.parseStatusColor(obj.optString("zustand"));
                            JSONObject werte = obj.optJSONObject("werte");
                            if (werte == null)
                                werte = new JSONObject();
                            ArrayList lines = new ArrayList();
                            Iterator<String> keys = werte.keys();
                            keys.getClass();
                            // JSONObject keys come in no defined order, so they are sorted to keep
                            // the line order stable. A missing value reads as -1 and shows "?".
                            // {"ping":1,"http":0,"disk_pct":73} becomes the disk_pct text, then
                            // "http ✗", then "ping ✓".
                            ArrayList sortedKeys = FlowUtilsKt.toMutableList(FlowUtilsKt.flowOfIterator(keys));
                            CollectionsKt.sort(sortedKeys);
                            int keysSize = sortedKeys.size();
                            for (int j = 0; j < keysSize; ++j) {
                                String name = (String) sortedKeys.get(j);
                                int value = werte.optInt(name, -1);
                                // Checks are 1 (ok) or 0 (failed); disk usage is shown as a percentage.
                                lines.add(CoreUtils.areEqual(name, "disk_pct")
                                        ? activity.getString(2131966683, Integer.valueOf(value))
                                        : HashUtils.joinParts(name, " ", value != 0 ? value != 1 ? "?" : "\u2713" : "\u2717"));
                            }
                            StringBuilder serverBuilder = new StringBuilder();
                            serverBuilder.append(CollectionsKt.joinToString(lines, " \u00b7 ", "", "", -1, "...", null));
                            // The age line needs alter_sec to be present and not null. It starts
                            // on a new line only when check lines come before it.
                            if (!obj.isNull("alter_sec")) {
                                if (serverBuilder.length() > 0)
                                    serverBuilder.append("\n");
                                serverBuilder.append(activity.getString(2131966709, ChecksUtil.formatDuration(obj.optLong("alter_sec"))));
                            }
                            // A positive probleme count adds one more line with that count.
                            if (obj.optInt("probleme") > 0) {
                                serverBuilder.append("\n");
                                serverBuilder.append(activity.getString(2131966707, Integer.valueOf(obj.optInt("probleme"))));
                            }
                            String serverDetail = serverBuilder.toString();
                            String serverTitle = activity.getString(2131966711, obj.optString("hostname"));
                            serverTitle.getClass();
                            String serverStatus = ChecksUtil.describeStatus(activity, serverLevel);
                            int serverColor;
                            switch (serverLevel.ordinal()) {
                                case 0:
                                    serverColor = -15887224;
                                    break;
                                case 1:
                                    serverColor = -1671680;
                                    break;
                                case 2:
                                    serverColor = -2350024;
                                    break;
                                case 3:
                                    serverColor = -14694184;
                                    break;
                                case 4:
                                    serverColor = -10193781;
                                    break;
                                default:
                                    reportUnreachable();
                                    return;
                            }
                            rows.add(new DetailItem(serverTitle, serverDetail, serverStatus, serverColor, null, null, null, 112));
                        }
                    }
                }
                // The alarm header is added whenever wache is available, followed by alarm rows or
                // a no-alarms hint.
                JSONArray alarms = wache.optJSONArray("alarme");
                String alarmTitle = activity.getString(2131966685);
                rows.add(new HeaderItem3(Objects.requireNonNull(alarmTitle)));
                if (alarms != null && alarms.length() != 0) {
                    int len = alarms.length();
                    for (int i = 0; i < len; ++i) {
                        JSONObject alarm = alarms.optJSONObject(i);
                        if (alarm != null) {
                            CheckLevel alarmLevel = ChecksUtil.parseStatusColor(alarm.optString("stufe"));
                            String alarmName = alarm.optString("titel");
                            alarmName.getClass();
                            String formatted = activity.formatDate(alarm.optString("t"));
                            String alarmStatus = ChecksUtil.describeStatus(activity, alarmLevel);
                            int alarmColor;
                            switch (alarmLevel.ordinal()) {
                                case 0:
                                    alarmColor = -15887224;
                                    break;
                                case 1:
                                    alarmColor = -1671680;
                                    break;
                                case 2:
                                    alarmColor = -2350024;
                                    break;
                                case 3:
                                    alarmColor = -14694184;
                                    break;
                                case 4:
                                    alarmColor = -10193781;
                                    break;
                                default:
                                    reportUnreachable();
                                    return;
                            }
                            rows.add(new DetailItem(alarmName, formatted, alarmStatus, alarmColor, null, null, null, 112));
                        }
                    }
                } else {
                    String noAlarms = activity.getString(2131966699);
                    rows.add(new HintItem(Objects.requireNonNull(noAlarms)));
                }
            }
        }
        JSONObject selbstheilung = json.optJSONObject("selbstheilung");
        CheckLevel warnLevel = CheckLevel.WARN;
        CheckLevel okLevel = CheckLevel.OK;
        CheckLevel badLevel = CheckLevel.BAD;
        if (selbstheilung != null) {
            String title = activity.getString(2131966687);
            rows.add(new HeaderItem3(Objects.requireNonNull(title)));
            if (!selbstheilung.optBoolean("verfuegbar", false)) {
                String unavailable = activity.getString(2131966690);
                rows.add(new HintItem(Objects.requireNonNull(unavailable)));
            } else {
                int restarts = selbstheilung.optInt("neustarts_7t");
                CheckLevel healLevel;
                // The self-healing level is BAD when lauf_ok is not true. Otherwise zero restarts
                // and zero errors in a row give OK, and anything else gives WARN; for example,
                // lauf_ok true with 2 restarts gives WARN.
                if (!selbstheilung.optBoolean("lauf_ok", false)) {
                    healLevel = badLevel;
                } else if (restarts <= 0 && selbstheilung.optInt("fehler_in_folge") <= 0) {
                    healLevel = okLevel;
                } else {
                    healLevel = warnLevel;
                }
                JSONArray neustarts = selbstheilung.optJSONArray("neustarts");
                StringBuilder neustartBuilder = new StringBuilder();
                neustartBuilder.append(activity.getString(2131966694, activity.formatDate(selbstheilung.optString("letzter_lauf"))));
                neustartBuilder.append("\n");
                neustartBuilder.append(activity.getString(2131966692, Integer.valueOf(selbstheilung.optInt("fehler_in_folge")),
                        Integer.valueOf(selbstheilung.optInt("haenger"))));
                neustartBuilder.append("\n");
                neustartBuilder.append(activity.getString(2131966691, Integer.valueOf(restarts)));
                if (neustarts != null) {
                    int len = neustarts.length();
                    for (int i = 0; i < len; ++i) {
                        // Each restart time goes on its own bullet line after the restart count.
                        neustartBuilder.append("\n\u00b7 ");
                        neustartBuilder.append(activity.formatDate(neustarts.optString(i)));
                    }
                }
                String neustartDetail = neustartBuilder.toString();
                String neustartTitle = activity.getString(2131966687);
                neustartTitle.getClass();
                String neustartStatus = ChecksUtil.describeStatus(activity, healLevel);
                int neustartColor;
                switch (healLevel.ordinal()) {
                    case 0:
                        neustartColor = -15887224;
                        break;
                    case 1:
                        neustartColor = -1671680;
                        break;
                    case 2:
                        neustartColor = -2350024;
                        break;
                    case 3:
                        neustartColor = -14694184;
                        break;
                    case 4:
                        neustartColor = -10193781;
                        break;
                    default:
                        reportUnreachable();
                        return;
                }
                rows.add(new DetailItem(neustartTitle, neustartDetail, neustartStatus, neustartColor, null, null, null, 112));
            }
        }
        JSONObject verfuegbarkeit = json.optJSONObject("verfuegbarkeit");
        if (verfuegbarkeit != null) {
            String verfuegbarkeitTitle = activity.getString(2131966686);
            rows.add(new HeaderItem3(Objects.requireNonNull(verfuegbarkeitTitle)));
            if (!verfuegbarkeit.optBoolean("verfuegbar", false)) {
                String unavailable = activity.getString(2131966678);
                rows.add(new HintItem(Objects.requireNonNull(unavailable)));
            } else {
                JSONArray server = verfuegbarkeit.optJSONArray("server");
                if (server != null && server.length() != 0) {
                    int len = server.length();
                    for (int i = 0; i < len; ++i) {
                        JSONObject host = server.optJSONObject(i);
                        if (host != null) {
                            // If the 24h period maps to OK and the 7d period to WARN, the host
                            // gets WARN; when both map to NONE, it stays NONE.
                            Double hostProzent24 = (Double) ChecksUtil.optDouble(host, "prozent_24h");
                            Double hostProzent7 = (Double) ChecksUtil.optDouble(host, "prozent_7t");
                            List statusList = CollectionsKt.listOf(new CheckLevel[]{ChecksUtil.percentToStatus(hostProzent24),
                                    ChecksUtil.percentToStatus(hostProzent7)});
                            // The worse of the two periods decides the host state.
                            CheckLevel hostStatus;
                            if (statusList.contains(badLevel)) {
                                hostStatus = badLevel;
                            } else if (statusList.contains(warnLevel)) {
                                hostStatus = warnLevel;
                            } else if (statusList.contains(okLevel)) {
                                hostStatus = okLevel;
                            } else {
                                hostStatus = CheckLevel.NONE;
                            }
                            // The host detail has three lines: the 24h percent and downtime, the
                            // 7d percent, downtime and outage count, then the last heartbeat.
                            String hostBericht = activity.getString(2131966680, ChecksUtil.formatPercent(hostProzent24),
                                    ChecksUtil.formatDuration(host.optLong("aus_sec_24h"))) + "\n" + activity.getString(2131966681,
                                    ChecksUtil.formatPercent(hostProzent7), ChecksUtil.formatDuration(host.optLong("aus_sec_7t")),
                                    Integer.valueOf(host.optInt("ausfaelle_7t"))) + "\n"
                                    + activity.getString(2131966693, activity.formatDate(host.optString("letzter_herzschlag")));
                            String hostName = host.optString("hostname");
                            hostName.getClass();
                            String hostStatusLabel = ChecksUtil.describeStatus(activity, hostStatus);
                            int hostColor;
                            switch (hostStatus.ordinal()) {
                                case 0:
                                    hostColor = -15887224;
                                    break;
                                case 1:
                                    hostColor = -1671680;
                                    break;
                                case 2:
                                    hostColor = -2350024;
                                    break;
                                case 3:
                                    hostColor = -14694184;
                                    break;
                                case 4:
                                    hostColor = -10193781;
                                    break;
                                default:
                                    reportUnreachable();
                                    return;
                            }
                            rows.add(new DetailItem(hostName, hostBericht, hostStatusLabel, hostColor, null, null, null, 112));
                        }
                    }
                } else {
                    String noServers = activity.getString(2131966701);
                    rows.add(new HintItem(Objects.requireNonNull(noServers)));
                }
                // The availability hint follows the host rows whether or not any server was
                // listed.
                String availabilityHint = activity.getString(2131966682);
                rows.add(new HintItem(Objects.requireNonNull(availabilityHint)));
                JSONArray ausfaelle = verfuegbarkeit.optJSONArray("ausfaelle");
                String outagesTitle = activity.getString(2131966688);
                rows.add(new HeaderItem3(Objects.requireNonNull(outagesTitle)));
                if (ausfaelle != null && ausfaelle.length() != 0) {
                    int len = ausfaelle.length();
                    for (int i = 0; i < len; ++i) {
                        JSONObject ausfall = ausfaelle.optJSONObject(i);
                        if (ausfall != null) {
                            // A running outage replaces the end line with one text and uses
                            // another text as its status. An ended outage shows von, bis and its
                            // duration. Every outage row uses the ordinal 2 color value.
                            boolean laeuft = ausfall.optBoolean("laeuft", false);
                            String von = activity.getString(2131966704, activity.formatDate(ausfall.optString("von")));
                            String bis = laeuft ? activity.getString(2131966705)
                                    : activity.getString(2131966706, activity.formatDate(ausfall.optString("bis")));
                            String detailText = von + "\n" + bis + "\n"
                                    + activity.getString(2131966703, ChecksUtil.formatDuration(ausfall.optLong("dauer_sec")));
                            String hostname = ausfall.optString("hostname");
                            hostname.getClass();
                            String runningText = laeuft ? activity.getString(2131966674) : null;
                            rows.add(new DetailItem(hostname, detailText, runningText, -2350024, null, null, null, 112));
                        }
                    }
                } else {
                    String noOutages = activity.getString(2131966700);
                    rows.add(new HintItem(Objects.requireNonNull(noOutages)));
                }
            }
        }
        // With no section present one hint is added, so the reload card is not alone.
        if (rows.isEmpty()) {
            String statusHinweis = activity.getString(2131952189);
            rows.add(new HintItem(Objects.requireNonNull(statusHinweis)));
        }
        String hintTitle = activity.getString(2131966697);
        hintTitle.getClass();
        String hintText = activity.getString(2131966695);
        hintText.getClass();
        String actionText = activity.getString(2131966696);
        Action action = () -> {
            activity.loadStatus();
            return UnitValue.INSTANCE;
        };
        // The reload card carries a lambda that calls loadStatus again.
        rows.add(new DetailItem(hintTitle, hintText, null, 0, null, actionText, action, 28));
        list.setChips(rows);
    }

    /**
     * Appends one page of blog posts; a stale generation returns. Otherwise loadingMore is
     * cleared, the spinner stops, the posts are appended and offset advances. Offset 20 with 15
     * posts gives 35, and because 15 is below a pageSize of 20, hasMore becomes false. applyFilter
     * runs last, after allPosts holds the new page.
     */
    private final void appendBlogPosts() {
        BlogListActivity activity = (BlogListActivity) this.target;
        ArrayList posts = (ArrayList) this.payload;
        int requestGeneration = activity.requestGeneration;
        if (requestId != requestGeneration)
            return;
        activity.loadingMore = false;
        SwipeRefreshLayout swipe = activity.swipeRefresh;
        if (swipe == null) {
            CoreUtils.throwUninitializedPropertyAccess("swipe");
            throw null;
        }
        swipe.setRefreshing(false);
        activity.allPosts.addAll(posts);
        int offset = activity.offset;
        activity.offset = offset + posts.size();
        // A short page means there is nothing more to load.
        if (posts.size() < activity.pageSize) {
            activity.hasMore = false;
        }
        activity.applyFilter();
    }

    /**
     * Appends newly fetched chat messages. It returns when the activity is gone, the cursor has
     * moved on, cacheSource is set, or the batch is empty. The adapter then learns of the inserted
     * range. After that, either the list scrolls to the end or the unread counter grows, and
     * reactions reload.
     */
    private final void appendChatMessages() {
        ChatActivity activity = (ChatActivity) this.target;
        List list = (List) this.payload;
        if (activity.isActivityGone())
            return;
        if (activity.cursorId != requestId)
            return;
        if (activity.cacheSource != null)
            return;
        if (list == null || list.isEmpty()) {
            return;
        }

        // scheduleRefresh2 runs as soon as the batch is non-empty, even if every message in it is
        // already known.
        activity.scheduleRefresh2();
        ArrayList messages = activity.messages;
        int oldSize = messages.size();
        int unreadDelta = 0;
        int addedCount = 0;

        for (Object messageObj : list) {
            ChatMessage3 message = (ChatMessage3) messageObj;
            // A message is appended only when messageIds.add reports its id as new. chatIdFallback
            // tracks the highest id in the batch, duplicates included.
            if (activity.messageIds.add(message.id)) {
                messages.add(message);
                addedCount++;
            }
            int id = message.id;
            if (id > activity.chatIdFallback) {
                activity.chatIdFallback = id;
            }
        }
        if (addedCount <= 0)
            return;
        RecyclerView.Adapter adapter = activity.adapter;
        if (adapter == null) {
            CoreUtils.throwUninitializedPropertyAccess("adapter");
            throw null;
        }
        // Messages are only appended, so the inserted range starts at the old size: 47 messages
        // plus 3 new ones notify positions 47 to 49.
        adapter.notifyItemRangeInserted(oldSize, addedCount);
        activity.updateEmptyState();
        activity.scheduleRefresh();

        RecyclerView recycler = activity.recycler;
        if (recycler == null) {
            CoreUtils.throwUninitializedPropertyAccess("recycler");
            throw null;
        }
        RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
        LinearLayoutManager linearLayoutManager = null;
        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layoutManager;
        }
        if (linearLayoutManager == null)
            return;

        // Follow new messages only when the user is already near the bottom.
        if (linearLayoutManager.findLastVisibleItemPosition() >= messages.size() - addedCount - 2) {
            RecyclerView recycler2 = activity.recycler;
            if (recycler2 == null) {
                CoreUtils.throwUninitializedPropertyAccess("recycler");
                throw null;
            }
            recycler2.smoothScrollToPosition(messages.size() - 1);
            activity.isAutoScroll = true;
            activity.unreadCount = 0;
            activity.hideStatusBanner();
        } else {
            activity.isAutoScroll = false;
            if (!list.isEmpty()) {
                for (Object obj : list) {
                    ChatMessage3 msg = (ChatMessage3) obj;
                    // unreadDelta counts messages from others with positive ids across the whole
                    // batch, duplicates included, and is then capped at addedCount. If it stays 0,
                    // the counter grows by addedCount instead. 3 added with 2 from others gives
                    // +2; 3 added, all mine, gives +3.
                    if (!msg.mine && msg.id > 0 && ++unreadDelta < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
            if (unreadDelta > addedCount) {
                unreadDelta = addedCount;
            }
            activity.unreadCount += unreadDelta > 0 ? unreadDelta : addedCount;
            activity.showScrollToBottomButton();
        }

        activity.loadVisibleReactions();

        // ChatActionRunnable(activity, 16) is posted to the recycler's queue only when groupId is
        // 0 or below.
        if (activity.groupId <= 0) {
            View navBar = activity.recycler;
            if (navBar == null) {
                CoreUtils.throwUninitializedPropertyAccess("recycler");
                throw null;
            }
            navBar.post(new ChatActionRunnable(activity, 16));
        }
    }

    /**
     * Asks E2EEManager for the peer key state of activity.userId, passing the handler and
     * requestId + 1 to CallbackTask. Nothing happens once the activity is gone.
     */
    private final void checkPeerKey() {
        ChatActivity activity = (ChatActivity) this.target;
        ChatActionHandler handler = (ChatActionHandler) this.payload;
        if (activity.isActivityGone())
            return;
        int nextGeneration = requestId + 1;
        E2EEManager.INSTANCE.peerKeyState(activity, activity.userId, new CallbackTask(handler, nextGeneration, activity, 3));
    }

    /**
     * Writes the last 40 cacheable messages as JSON. A message qualifies with a positive id and a
     * type other than call. 100 messages with 5 calls leave 95, of which the last 40 are written.
     * Any Throwable is swallowed, so a cache failure does not reach the caller.
     */
    private final void writeChatCache() {
        ChatActivity activity = (ChatActivity) this.target;
        ArrayList messages = (ArrayList) this.payload;
        int requestId = this.requestId;
        Context context = activity.getApplicationContext();
        context.getClass();
        int userId = activity.userId;
        int groupId = activity.groupId;
        try {
            ArrayList cachedMessages = new ArrayList();
            int messageCount = messages.size();
            for (int i = 0; i < messageCount; i++) {
                ChatMessage3 message = (ChatMessage3) messages.get(i);
                if (message.id > 0 && !CoreUtils.areEqual(message.messageType, "call")) {
                    String cryptoVersion = message.cipherVersion;
                    // Encrypted messages are only cached together with their ciphertext.
                    if (!StringUtils.isBlank(cryptoVersion) && !cryptoVersion.equals("plain")
                            && !cryptoVersion.equals("native-plain") && !cryptoVersion.equals("v0-legacy")) {
                        String encryptedContent = message.contentRef;
                        if (encryptedContent == null || StringsKt.isBlank(encryptedContent)) {
                            continue;
                        }
                    }
                    cachedMessages.add(message);
                }
            }

            // When nothing qualifies, the method returns before the lock, and any existing cache
            // file stays as it was.
            if (cachedMessages.isEmpty()) {
                return;
            }

            List recentMessages = CollectionsKt.takeLast(cachedMessages, 40);
            JSONArray jsonArray = new JSONArray();
            for (Object item : recentMessages) {
                ChatMessage3 message = (ChatMessage3) item;

                JSONObject jsonObject = new JSONObject();
                // The core fields are written every time. Optional strings are written only when
                // non-null, and the reply kind, reply caption and system texts only when
                // non-empty. blockedSender is written only when true.
                jsonObject.put("id", message.id);
                jsonObject.put("senderId", message.senderId);
                jsonObject.put("isMine", message.mine);
                jsonObject.put("message", message.msg);
                jsonObject.put("time", message.time);
                jsonObject.put("isRead", message.read);
                jsonObject.put("isDelivered", message.delivered);
                jsonObject.put("isEncrypted", message.encrypted);
                jsonObject.put("cryptoVersion", message.cipherVersion);
                jsonObject.put("messageType", message.messageType);

                String contentBase64 = message.contentRef;
                if (contentBase64 != null) {
                    jsonObject.put("contentB64", contentBase64);
                }

                String encryptedKey = message.keyRef;
                if (encryptedKey != null) {
                    jsonObject.put("myEncryptedKeyB64", encryptedKey);
                }

                jsonObject.put("groupEpoch", message.ep);
                jsonObject.put("replyToId", message.replyId);

                String replySenderName = message.replySender;
                if (replySenderName != null) {
                    jsonObject.put("replyToSenderName", replySenderName);
                }

                String replyPreview = message.replyPreview;
                if (replyPreview != null) {
                    jsonObject.put("replyToPreview", replyPreview);
                }

                jsonObject.put("replyToIsMine", message.replyMine);

                if (message.replyKind.length() > 0) {
                    jsonObject.put("replyToKind", message.replyKind);
                }

                String replyThumb = message.replyThumb;
                if (replyThumb != null) {
                    jsonObject.put("replyToThumb", replyThumb);
                }

                if (message.replyCaption.length() > 0) {
                    jsonObject.put("replyToCaption", message.replyCaption);
                }

                String expiresAt = message.expires;
                if (expiresAt != null) {
                    jsonObject.put("expiresAt", expiresAt);
                }

                jsonObject.put("senderUsername", message.senderUser);
                jsonObject.put("senderName", message.senderName);

                String editedAt = message.edited;
                if (editedAt != null) {
                    jsonObject.put("editedAt", editedAt);
                }

                String createdAt = message.created;
                if (createdAt != null) {
                    jsonObject.put("createdAt", createdAt);
                }

                if (message.systemText.length() > 0) {
                    jsonObject.put("systemKind", message.systemText);
                }

                if (message.blocked) {
                    jsonObject.put("blockedSender", true);
                }

                jsonArray.put(jsonObject);
            }

            String cacheText = jsonArray.toString();
            cacheText.getClass();
            // Writes that synchronize on CoreUtils.cacheLock run one at a time, so two of these
            // saves cannot interleave on the same file.
            synchronized (CoreUtils.cacheLock) {
                File cacheFile = CoreUtils.chatCacheFile(context, userId, groupId, requestId);
                File parentDirectory = cacheFile.getParentFile();
                // The temp file sits in the same directory as the target, named with ".tmp"
                // appended, so the rename stays within one file system.
                String tempFileName = cacheFile.getName() + ".tmp";
                File tempFile = new File(parentDirectory, tempFileName);
                Charset charset = java.nio.charset.StandardCharsets.UTF_8;
                // Write to a temp file first and rename, falling back to a direct write.
                FilesKt.writeText(tempFile, cacheText, charset);
                // If the rename fails, the same text is written directly to the target and the
                // temp file is deleted; an error from that delete is ignored.
                if (!tempFile.renameTo(cacheFile)) {
                    FilesKt.writeText(cacheFile, cacheText, charset);
                    try {
                        tempFile.delete();
                    } catch (Throwable ignored) {
                    }
                }
                // With a positive requestId, the file in the chatverlauf directory is deleted:
                // g7.json for groupId 7, otherwise u followed by userId and .json. Failures here
                // are ignored.
                if (requestId > 0) {
                    try {
                        File filesDir = context.getFilesDir();
                        File legacyDir = new File(filesDir, "chatverlauf");
                        if (!legacyDir.exists()) {
                            legacyDir.mkdirs();
                        }
                        String legacyFileName = (groupId > 0 ? "g" + groupId : "u" + userId) + ".json";
                        new File(legacyDir, legacyFileName).delete();
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Binds an avatar that was loaded in the background. The view's tag must still equal
     * requestId; a view rebound to another item carries a different tag and is left alone. A
     * non-blank url is loaded through AppUtils6.loadAvatar.
     */
    private final void bindAvatar() {
        FallViewHolder container = (FallViewHolder) this.target;
        String avatarUrl = (String) this.payload;
        ShapeableImageView avatarView = container.locationAvatar;

        // Skip if the view has been rebound to another item meanwhile.
        boolean shouldDisplay = avatarView != null ? CoreUtils.areEqual(avatarView.getTag(), Integer.valueOf(requestId)) : false;
        if (!shouldDisplay) {
            return;
        }

        if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
            if (avatarView != null) {
                AppUtils6.loadAvatar(avatarView, avatarUrl);
            }
        } else if (avatarView != null) {
            // A null or blank url sets a fixed drawable resource on the view.
            avatarView.setImageResource(2131230850);
        }
    }

    /**
     * Applies loaded comments unless the activity is finishing or destroyed, and stops the spinner
     * first. A non-null list replaces the comments, counts the top-level ones, and switches
     * between the empty state and the list. A null list keeps the comments already shown; only
     * when there are none does it show a network empty state with CommentsTask(activity, 8).
     */
    private final void showComments() {
        CommentsActivity activity = (CommentsActivity) this.target;
        List fetchedComments = (List) this.payload;
        ArrayList comments = activity.comments;

        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        SwipeRefreshLayout swipe = activity.swipe;
        if (swipe == null) {
            CoreUtils.throwUninitializedPropertyAccess("swipe");
            throw null;
        }
        swipe.setRefreshing(false);
        if (fetchedComments != null) {
            comments.clear();
            // ProfileRowBinder.sortAndGroupComments reorders the fetched list before it replaces
            // the old comments.
            comments.addAll(ProfileRowBinder.sortAndGroupComments(fetchedComments, true));

            int topLevelCount = 0;
            if (!fetchedComments.isEmpty()) {
                Iterator iterator = fetchedComments.iterator();
                while (iterator.hasNext()) {
                    Integer parentId = ((Comment) iterator.next()).parentId;
                    // A top-level comment has no parentId, or one of 0 or below. The negative
                    // check only fires on int overflow.
                    if ((parentId == null || parentId.intValue() <= 0) && ++topLevelCount < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }

            activity.pendingCount = topLevelCount;
            // sending becomes true when the top-level count reaches pageSize, for example 20
            // top-level comments with a pageSize of 20.
            activity.sending = topLevelCount >= activity.pageSize;
            int commentCount = requestId;
            // The counter text uses requestId as the count. 1 picks the singular string; any other
            // value, 0 included, uses the plural format with that number.
            activity.retryCount = commentCount;
            // The adapter's seen ids are rebuilt before notifyDataSetChanged, so the rebind works
            // from the new list.
            activity.getCommentsAdapter().rebuildSeenIds();
            activity.getCommentsAdapter().notifyDataSetChanged();
            TextView counter = activity.counter;
            if (counter == null) {
                CoreUtils.throwUninitializedPropertyAccess("subtitle");
                throw null;
            }
            counter.setText(commentCount == 1 ? activity.getString(2131952990)
                    : activity.getString(2131952989, Integer.valueOf(commentCount)));
            if (comments.isEmpty()) {
                LinearLayout emptyView = activity.empty;
                if (emptyView == null) {
                    CoreUtils.throwUninitializedPropertyAccess("empty");
                    throw null;
                }
                FtUtils.showSimpleEmptyState(emptyView, 2131231072, activity.getString(2131953329), activity.getString(2131953328));
                LinearLayout emptyContainer = activity.empty;
                if (emptyContainer == null) {
                    CoreUtils.throwUninitializedPropertyAccess("empty");
                    throw null;
                }
                View skeletonView = activity.skeleton;
                if (skeletonView == null) {
                    CoreUtils.throwUninitializedPropertyAccess("skeleton");
                    throw null;
                }
                RecyclerView recycler = activity.recycler;
                if (recycler == null) {
                    CoreUtils.throwUninitializedPropertyAccess("recycler");
                    throw null;
                }
                UiUtils.relayViews(emptyContainer, skeletonView, recycler);
                return;
            }
            RecyclerView recycler = activity.recycler;
            if (recycler == null) {
                CoreUtils.throwUninitializedPropertyAccess("recycler");
                throw null;
            }
            View skeletonView = activity.skeleton;
            if (skeletonView == null) {
                CoreUtils.throwUninitializedPropertyAccess("skeleton");
                throw null;
            }
            LinearLayout emptyContainer = activity.empty;
            if (emptyContainer == null) {
                CoreUtils.throwUninitializedPropertyAccess("empty");
                throw null;
            }
            UiUtils.relayViewsB(recycler, skeletonView, emptyContainer);
            return;
        }
        // A null payload with comments already present changes nothing beyond the stopped spinner.
        if (comments.isEmpty()) {
            LinearLayout emptyContainer = activity.empty;
            if (emptyContainer == null) {
                CoreUtils.throwUninitializedPropertyAccess("empty");
                throw null;
            }
            FtUtils.showNetworkEmptyState(emptyContainer, new CommentsTask(activity, 8), null, null);
            LinearLayout currentEmptyView = activity.empty;
            if (currentEmptyView == null) {
                CoreUtils.throwUninitializedPropertyAccess("empty");
                throw null;
            }
            View skeletonView = activity.skeleton;
            if (skeletonView == null) {
                CoreUtils.throwUninitializedPropertyAccess("skeleton");
                throw null;
            }
            RecyclerView recycler = activity.recycler;
            if (recycler == null) {
                CoreUtils.throwUninitializedPropertyAccess("recycler");
                throw null;
            }
            UiUtils.relayViews(currentEmptyView, skeletonView, recycler);
        }
    }

    /**
     * Each handler casts target and payload itself, so a kind paired with the wrong types fails
     * with a ClassCastException when run() executes, not when the task is built.
     */
    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                showAusbau();
                return;
            case 1:
                showBetrieb();
                return;
            case 2:
                showFirmenAntraege();
                return;
            case 3:
                showFirmenUebersicht();
                return;
            case 4:
                showTiles();
                return;
            case 5:
                showKiCapacity();
                return;
            case 6:
                try {
                    // showAdminList is the only handler declaring a checked exception; the catch
                    // converts it without wrapping.
                    showAdminList();
                } catch (JSONException ex) {
                    // Rethrows the checked exception unchanged.
                    throw sneakyThrow(ex);
                }
                return;
            case 7:
                onModerationMessage();
                return;
            case 8:
                showModerationReports();
                return;
            case 9:
                onModerationFailure();
                return;
            case 10:
                onModerationIoFailure();
                return;
            case 11:
                showModulWartung();
                return;
            case 12:
                showTrainings();
                return;
            case 13:
                showSettings();
                return;
            case 14:
                showStatistics();
                return;
            case 15:
                showStrikes();
                return;
            case 16:
                showTickets();
                return;
            case 17:
                showUserInsight();
                return;
            case 18:
                onUsersLoadFailed();
                return;
            case 19:
                showWacheStatus();
                return;
            case 20: {
                AppealActivity activity = (AppealActivity) this.target;
                String text = (String) this.payload;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Opens the appeal dialog for the decision: kind "decision", requestId as
                    // its reference and the text as the dialog message. Nothing opens once the
                    // activity is finishing or destroyed.
                    activity.showAppealDialog("decision", String.valueOf(this.requestId), text);
                }
                return;
            }
            case 21:
                appendBlogPosts();
                return;
            case 22: {
                ChatActivity activity = (ChatActivity) this.target;
                String text = (String) this.payload;
                // The send is retried with requestId + 1 as the next attempt, matching the offset
                // used in checkPeerKey.
                activity.retrySend(this.requestId + 1, text);
                return;
            }
            case 23:
                appendChatMessages();
                return;
            case 24:
                checkPeerKey();
                return;
            case 25:
                writeChatCache();
                return;
            case 26:
                bindAvatar();
                return;
            case 27:
                showComments();
                return;
            // Kinds 28 and up were androidx's own ActivityResultRegistry callbacks (merged library
            // code); the real androidx.activity posts those itself, so nothing here uses them.
            default:
                return;
        }
    }

    /**
     * Type erasure makes the cast to T unchecked, so the checked exception leaves run() without
     * being declared. The RuntimeException return type only lets a caller write throw
     * sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A result of a type no branch expects: it is sent to the error log and otherwise ignored, so
     * the screen keeps its state.
     */
    private static void reportUnreachable() {
        ErrorReporter.report("AdminTaskRunnable", null, "unexpected result type", "warn", null);
    }
}
