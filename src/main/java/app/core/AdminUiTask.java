/*
 * Applies the outcome of earlier background work to a screen. A settings, ad editor, ad manager,
 * About or admin screen gets filled, refreshed, or shown an error, empty state, banner or dialog.
 * Each instance carries one action code and two untyped objects. run() switches on the code and
 * casts target and payload to the types that branch expects. Codes 0 to 13 are handled inline, 14
 * to 27 go to one private helper each, and every other code opens the admin ticket detail. Most
 * branches touch views directly, so the task has to run on the thread that owns those views. Many
 * branches first check that the activity is not finishing or destroyed.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.AdEditActivity;
import me.velrator.friendstime.AdManagerActivity;
import me.velrator.friendstime.AdminDashboardActivity;
import me.velrator.friendstime.AdminExpertQueueActivity;
import me.velrator.friendstime.AdminFirmenAntraegeActivity;
import me.velrator.friendstime.AdminGuardianActivity;
import me.velrator.friendstime.AdminImageSafetyActivity;
import me.velrator.friendstime.AdminLiveControlActivity;
import me.velrator.friendstime.AdminModSchreibtischActivity;
import me.velrator.friendstime.AdminPanelActivity;
import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.AdminSettingsActivity;
import me.velrator.friendstime.AdminSicherheitActivity;
import me.velrator.friendstime.AdminStrikesActivity;
import me.velrator.friendstime.AdminTicketsActivity;
import me.velrator.friendstime.EmptyStateView;
import me.velrator.ftui.FtuiEmptyState;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.FtUtils;
import android.view.Gravity;
import kotlin.text.StringsKt;

/**
 * Holds no state beyond its three final fields, so a single instance always repeats the same work
 * each time run() is called.
 */
public final class AdminUiTask implements Runnable {
    /**
     * Picks the branch in run(). Codes 0 to 27 are matched explicitly, and any other value,
     * negative numbers included, falls into the ticket-detail default branch.
     */
    public final int action;
    /**
     * The meaning depends on action. For most codes it is the activity or fragment. For 14, 24, 26
     * and the default branch it is the result. For 21 it is the query string, for 23 the OkHttp
     * Call and for 27 the ValueTransform.
     */
    public final Object target;
    /**
     * The counterpart to target. For most codes it is the loaded data or result. Where target
     * holds the result, it is the activity instead. For 23 it is the callback that receives the
     * connection error.
     */
    public final Object payload;

    /**
     * The arguments come in the order target, payload, action, and nothing is checked here. A
     * target or payload that does not match the action only fails later, when run() casts it and
     * throws ClassCastException.
     */
    public AdminUiTask(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Action 14. A non-null AdminStats means the load worked: any visible error overlay is hidden
     * and every dashboard counter is written. A null stats object means failure: the loading state
     * ends, the swipe spinner stops and the error state is shown.
     */
    private final void updateDashboard() {
        AdminStats stats = (AdminStats) this.target;
        AdminDashboardActivity activity = (AdminDashboardActivity) this.payload;
        if (stats != null) {
            View overlay = activity.errorState;
            // A visibility of 0 is View.VISIBLE, so only an overlay that is actually on screen is
            // faded out. A hidden one is left alone.
            if (overlay != null && overlay.getVisibility() == 0) {
                // Any running animation on the overlay is cancelled first, so an earlier fade
                // cannot keep going alongside the new one.
                overlay.animate().cancel();
                Context context = overlay.getContext();
                // With reduced motion the overlay disappears at once and its alpha goes back to 1,
                // so a later show is fully opaque. Otherwise it fades to 0 over 150 ms and an
                // AnimationEndAction bound to the overlay runs at the end.
                if (MotionSettings.isReducedMotion(context)) {
                    overlay.setVisibility(View.GONE);
                    overlay.setAlpha(1.0F);
                } else {
                    overlay.animate().alpha(0.0F).setDuration(150L).withEndAction(new AnimationEndAction(overlay, 1)).start();
                }
            }
            // Upper-casing with Locale.ROOT keeps the label the same on every device locale; a
            // Turkish locale, for example, would otherwise turn "i" into a dotted capital.
            // adminRole must be non-null here, since it is dereferenced.
            String role = stats.adminRole.toUpperCase(Locale.ROOT);
            // roleLabel is optional on this layout and gets skipped when absent. A role "admin"
            // shows as "Rolle: ADMIN".
            if (activity.roleLabel != null) {
                activity.roleLabel.setText("Rolle: ".concat(role));
            }
            ((TextView) activity.findViewById(2131361971)).setText(String.valueOf(stats.usersTotal));
            ((TextView) activity.findViewById(2131361968)).setText(String.valueOf(stats.usersToday));
            ((TextView) activity.findViewById(2131361970)).setText(String.valueOf(stats.usersOnline));
            ((TextView) activity.findViewById(2131361967)).setText(String.valueOf(stats.usersActive24h));
            ((TextView) activity.findViewById(2131361961)).setText(stats.postsTotal + " (+" + stats.postsToday + ")");
            ((TextView) activity.findViewById(2131361953)).setText(stats.messagesTotal + " (+" + stats.messagesToday + ")");
            ((TextView) activity.findViewById(2131361964)).setText(String.valueOf(stats.storiesActive));
            ((TextView) activity.findViewById(2131361948)).setText(stats.friendships + " (" + stats.friendshipsPending + " pending)");
            // The counters above are plain numbers. Posts and messages show the total plus today's
            // count, so 1200 and 15 become "1200 (+15)". Friendships read like "80 (3 pending)".
            // An open-report count of 0 or less shows "Keine", and 4 shows "4 offen".
            int openReports = stats.reportsOpen;
            ((TextView) activity.findViewById(2131361962)).setText(openReports > 0 ? openReports + " offen" : "Keine");
            // Pending verifications follow the same rule as reports. The wallet total below is
            // formatted with the default locale and then has every "." replaced by ",". With a
            // point-decimal locale 1234.5 becomes "1234.50 EUR" and then "1234,50 EUR"; with a
            // comma locale the text already has a comma.
            int openTickets = stats.verificationPending;
            ((TextView) activity.findViewById(2131361972)).setText(openTickets > 0 ? openTickets + " offen" : "Keine");
            ((TextView) activity.findViewById(2131361960)).setText(stats.phpVersion);
            ((TextView) activity.findViewById(2131361954)).setText(stats.mysqlVersion);
            ((TextView) activity.findViewById(2131361973)).setText(String.format("%.2f EUR",
                    Arrays.copyOf(new Object[]{Double.valueOf(stats.walletTotal)}, 1)).replace(".", ","));
            // Ends the success path so the failure handling below only runs for null stats.
            return;
        }
        // Failure path: the loading text is passed with false to end loading, the pull-to-refresh
        // spinner stops, and errorState is shown through ViewUtils.
        activity.setLoading("Admin-Daten werden geladen…", false);
        activity.swipe.setRefreshing(false);
        ViewUtils.show(activity.errorState);
    }

    /**
     * Action 15. A null list means the load failed. A non-null list, even an empty one, replaces
     * the activity's requests and then picks between the empty-queue view and the list.
     */
    private final void applyExpertQueue() {
        AdminExpertQueueActivity activity = (AdminExpertQueueActivity) this.target;
        List loaded = (List) this.payload;
        ArrayList requests = activity.requests;
        activity.swipe.setRefreshing(false);
        // On failure the screen is only replaced when nothing is loaded yet. Then a full empty
        // state with a retry button appears. When requests already exist they stay visible and
        // only an error banner appears.
        if (loaded == null) {
            if (requests.isEmpty()) {
                String message = activity.getString(2131953478);
                // The retry callback reloads through loadPending and returns UnitValue.INSTANCE,
                // which is the value an Action has to return.
                Action retry = () -> {
                    activity.loadPending();
                    return UnitValue.INSTANCE;
                };
                EmptyStateView view = new EmptyStateView(activity, null, 6);
                view.showState(2131231263, message,
                        "Die offenen Anträge sind gerade nicht erreichbar. Prüfe deine Verbindung.",
                        "Erneut versuchen", retry);
                activity.showEmptyView(view);
                return;
            }
            String message = activity.getString(2131953478);
            MessageBanner.showError(activity, message);
            return;
        }
        // The activity's own list is cleared and refilled rather than reassigned, so every holder
        // of that same ArrayList sees the new contents.
        requests.clear();
        requests.addAll(loaded);
        ExpertAdapter adapter = activity.adapter;
        // The adapter's animation marker goes back to -1 before the full rebind, the same reset
        // done for the image-safety, live and dashboard user lists.
        adapter.lastAnimatedPosition = -1;
        adapter.notifyDataSetChanged();
        // A successful but empty load goes to showEmptyQueue rather than the error state used for
        // a null result.
        if (requests.isEmpty()) {
            activity.showEmptyQueue();
            return;
        }
        // The skeleton and any empty state give way to the list.
        ViewUtils.hide(activity.emptyContainer);
        ViewUtils.hide(activity.listContainer);
        ViewUtils.show(activity.recycler);
    }

    /**
     * Action 16. Turns the organisation-request response into a detail dialog. The dialog has info
     * rows, request fields, decision buttons allowed by status and write permission, and a close
     * button. Nothing happens once the activity is finishing or destroyed.
     */
    private final void applyCompanyRequest() {
        AdminFirmenAntraegeActivity activity = (AdminFirmenAntraegeActivity) this.target;
        FeedBaseEntity result = (FeedBaseEntity) this.payload;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // A transport failure shows its own message, or a fallback string resource when that
            // message is null.
            if (result instanceof FailureResult) {
                String message = ((FailureResult) result).message;
                if (message == null) {
                    message = activity.getString(2131952057);
                }
                MessageBanner.showError(activity, message);
                return;
            }
            // OrgRequestDetails is built only when "success" or "ok" is true and the "org" object
            // parses into an EntityRecord. In every other case details stays null and an error is
            // shown below.
            if (result instanceof JsonOkResult) {
                JSONObject json = ((JsonOkResult) result).body;
                OrgRequestDetails details;
                if (json.optBoolean("success", false) || json.optBoolean("ok", false)) {
                    // LEGAL_FIELDS gives the known request fields in the order they are displayed;
                    // it is also the filter that keeps those keys out of the sorted extras.
                    List knownFields = EntityJson.LEGAL_FIELDS;
                    JSONObject orgJson = json.optJSONObject("org");
                    if (orgJson != null) {
                        EntityRecord parsedOrg = EntityJson.parseEntity(orgJson);
                        if (parsedOrg != null) {
                            // The "antrag" object is optional. Without it, hasRequest is false and
                            // every request-based value gets a default: false, 0 or an empty
                            // string.
                            JSONObject request = json.optJSONObject("antrag");
                            JSONObject fields;
                            if (request != null) {
                                fields = request.optJSONObject("felder");
                            } else {
                                fields = null;
                            }
                            // Rows are ordered with the known keys first, then the remaining keys
                            // alphabetically. With known keys [a, b] and fields {z, b, c, a}, the
                            // rows come out a, b, c, z, and any value that trims to empty is left
                            // out.
                            ArrayList fieldPairs = new ArrayList<>();
                            if (fields != null) {
                                // known fields first, in their fixed order
                                for (String key : (List<String>) knownFields) {
                                    String value = EntityJson.optTrimmedString(fields, key);
                                    // Blank values are skipped here and again in the extras loop,
                                    // so a field sent as "  " never becomes an empty row.
                                    if (value.length() > 0) {
                                        SharedHelpers.addPair(key, value, fieldPairs);
                                    }
                                }
                                // then all other fields, sorted by key
                                ArrayList<String> extraKeys = new ArrayList<>();
                                Iterator<String> keys = fields.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    // Skipping the known keys means a field is never added twice,
                                    // once in the fixed block and once among the extras.
                                    if (!knownFields.contains(key)) {
                                        extraKeys.add(key);
                                    }
                                }
                                // Sorting gives the extra rows a fixed alphabetical order,
                                // independent of the order in which the JSON object hands out its
                                // keys.
                                Collections.sort(extraKeys);
                                Iterator<String> extraIterator = extraKeys.iterator();
                                while (extraIterator.hasNext()) {
                                    String key = extraIterator.next();
                                    String value = EntityJson.optTrimmedString(fields, key);
                                    if (value.length() > 0) {
                                        SharedHelpers.addPair(key, value, fieldPairs);
                                    }
                                }
                            }
                            // Display name, approval note and contact email come from the org
                            // object; confirmation, submitter, question, answer, decision note and
                            // proof flag come from the request. All of them are trimmed strings or
                            // JSON defaults.
                            details = new OrgRequestDetails(parsedOrg, EntityJson.optTrimmedString(orgJson, "anzeige_name"),
                                    EntityJson.optTrimmedString(orgJson, "approval_note"),
                                    EntityJson.optTrimmedString(orgJson, "contact_email"), request != null, fieldPairs,
                                    request != null ? request.optBoolean("confirmed", false) : false,
                                    request != null ? request.optInt("submitted_by", 0) : 0,
                                    request != null ? EntityJson.optTrimmedString(request, "question") : "",
                                    request != null ? EntityJson.optTrimmedString(request, "answer") : "",
                                    request != null ? EntityJson.optTrimmedString(request, "decision_note") : "",
                                    request != null ? request.optBoolean("nachweis", false) : false);
                        } else {
                            details = null;
                        }
                    } else {
                        details = null;
                    }
                } else {
                    details = null;
                }
                // The not-found check comes before the null-details check. A not-found response
                // therefore shows its own string even when details could not be built.
                if (EntityJson.isNotFound(json)) {
                    String message = activity.getString(2131966796);
                    MessageBanner.showError(activity, message);
                    return;
                }
                // The error text falls back step by step: the server's "message", then its
                // "error", then a fixed rejection sentence when both are blank.
                if (details == null) {
                    String message = json.optString("message", "");
                    if (StringsKt.isBlank(message)) {
                        message = json.optString("error", "");
                    }
                    MessageBanner.showError(activity,
                            StringsKt.isBlank(message) ? "Der Server hat die Aktion abgelehnt." : message);
                    return;
                }
                // can_write defaults to false, so a response without that flag gets a dialog with
                // no decision buttons.
                boolean canWrite = json.optBoolean("can_write", false);
                // The previous detail dialog is dismissed before the new one is built, so repeated
                // taps never stack two dialogs. pendingRequest always holds only the latest one.
                LoadingIndicator previousDialog = activity.pendingRequest;
                if (previousDialog != null) {
                    previousDialog.dismiss();
                }
                EntityRecord org = details.org;
                RequestState2 status = org.status;
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                String statusTitle = activity.getString(2131966764);
                String handle = org.fallbackName;
                // The status row text comes from OrgLabels.statusLabel, which takes both the
                // status and org.received.
                activity.addInfoRow(layout, statusTitle, OrgLabels.statusLabel(activity, status, org.received));
                String noteTitle = activity.getString(2131966750);
                String approvalNote = details.approvalNote;
                // The approval note is shown when present; when it is blank the request's decision
                // note takes its place.
                activity.addInfoRow(layout, noteTitle,
                        StringsKt.isBlank(approvalNote) ? details.decisionNote : approvalNote);
                String contactTitle = activity.getString(2131966748);
                String contactName = org.partner;
                String contactDetail = org.checkedByPartner;
                // The contact detail is only appended when a contact name exists. Name "A" with
                // detail "B" passes both to joinNonBlank; a blank name passes null instead of the
                // detail.
                activity.addInfoRow(layout, contactTitle,
                        OrgLabels.joinNonBlank(contactName, StringsKt.isBlank(contactName) ? null : contactDetail));
                String handleTitle = activity.getString(2131966751);
                activity.addInfoRow(layout, handleTitle, handle);
                String typeTitle = activity.getString(2131966749);
                activity.addInfoRow(layout, typeTitle, OrgLabels.typeLabel(activity, org));
                // Without a request, the dialog shows a label row and the org's contact email.
                // With one, it shows every collected field pair, then the confirmation, proof,
                // question and answer rows.
                if (!details.hasRequest) {
                    String noRequestLabel = activity.getString(2131966781);
                    layout.addView(activity.createLabel(noRequestLabel));
                    String emailTitle = activity.getString(2131966742);
                    activity.addInfoRow(layout, emailTitle, details.contactEmail);
                } else {
                    ArrayList requestFields = details.fields;
                    int size = requestFields.size();
                    int index = 0;
                    while (index < size) {
                        Object item = requestFields.get(index);
                        index++;
                        Pair2 entry = (Pair2) item;
                        String label = (String) entry.first;
                        String value = (String) entry.second;
                        // The value is translated before the label, because the checks compare the
                        // raw key. Once the switch below has replaced the label with display text,
                        // "kind" and "vat_id" would no longer match.
                        if ("kind".equals(label)) {
                            value = OrgLabels.kindLabel(activity, value);
                        } else if ("vat_id".equals(label)) {
                            value = activity.getString(2131966814, value);
                        }
                        // Keys without a case keep their raw key as the row title. An unexpected
                        // field such as "foo" shows up labelled "foo".
                        switch (label) {
                            case "register_no":
                                label = activity.getString(2131966759);
                                break;
                            case "school_carrier":
                                label = activity.getString(2131966760);
                                break;
                            case "domain":
                                label = activity.getString(2131966746);
                                break;
                            case "address":
                                label = activity.getString(2131966738);
                                break;
                            case "vat_id":
                                label = activity.getString(2131966762);
                                break;
                            case "authority_name":
                                label = activity.getString(2131966740);
                                break;
                            case "purpose":
                                label = activity.getString(2131966758);
                                break;
                            case "kind":
                                label = activity.getString(2131966752);
                                break;
                            case "court":
                                label = activity.getString(2131966745);
                                break;
                            case "school_no":
                                label = activity.getString(2131966761);
                                break;
                            case "legal_form":
                                label = activity.getString(2131966754);
                                break;
                            case "legal_name":
                                label = activity.getString(2131966755);
                                break;
                            case "parent_authority":
                                label = activity.getString(2131966757);
                                break;
                            case "contact_email":
                                label = activity.getString(2131966742);
                                break;
                            case "country":
                                label = activity.getString(2131966744);
                                break;
                            case "website":
                                label = activity.getString(2131966763);
                                break;
                            case "contact_name":
                                label = activity.getString(2131966743);
                                break;
                            default:
                                break;
                        }
                        activity.addInfoRow(layout, label, value);
                    }
                    String confirmedTitle = activity.getString(2131966741);
                    // Each of these rows picks one of two string resources from a boolean in the
                    // request. A missing request field defaults to false.
                    String confirmedValue = activity.getString(details.confirmed ? 2131966780 : 2131966795);
                    activity.addInfoRow(layout, confirmedTitle, confirmedValue);
                    String proofTitle = activity.getString(2131966756);
                    String proofValue = activity.getString(details.proofProvided ? 2131966794 : 2131966793);
                    activity.addInfoRow(layout, proofTitle, proofValue);
                    String questionTitle = activity.getString(2131966747);
                    activity.addInfoRow(layout, questionTitle, details.question);
                    String answerTitle = activity.getString(2131966739);
                    activity.addInfoRow(layout, answerTitle, details.answer);
                }
                // Decisions need write access and a known status. FREIGEBEN is offered unless the
                // status is already FREIGEGEBEN, PARTNER or BESTAND. RUECKFRAGE is offered only
                // for OFFEN, BEANTRAGT or RUECKFRAGE. ABLEHNEN is offered unless the status is
                // ABGELEHNT. OFFEN gives all three, FREIGEGEBEN gives only ABLEHNEN, and ABGELEHNT
                // gives only FREIGEBEN.
                ApprovalAction reject = ApprovalAction.ABLEHNEN;
                // The default is an immutable empty list, so the decisions can only be added in
                // the ArrayList branch below.
                List decisions = Collections.emptyList();
                if (canWrite) {
                    if (status != RequestState2.UNBEKANNT) {
                        ArrayList list = new ArrayList<>();
                        decisions = list;
                        if (status != RequestState2.FREIGEGEBEN && status != RequestState2.PARTNER
                                && status != RequestState2.BESTAND) {
                            list.add(ApprovalAction.FREIGEBEN);
                        }
                        if (status == RequestState2.OFFEN || status == RequestState2.BEANTRAGT
                                || status == RequestState2.RUECKFRAGE) {
                            list.add(ApprovalAction.RUECKFRAGE);
                        }
                        if (status != RequestState2.ABGELEHNT) {
                            list.add(reject);
                        }
                    }
                }
                // The button row spans the full width (-1), wraps its height (-2), aligns to the
                // end and sits 18 dp below the rows. Every button shares one params object with an
                // 8 dp left margin.
                if (!decisions.isEmpty()) {
                    LinearLayout buttonRow = new LinearLayout(activity);
                    buttonRow.setOrientation(LinearLayout.HORIZONTAL);
                    buttonRow.setGravity(Gravity.END);
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                    rowParams.topMargin = activity.ui.dp(18);
                    buttonRow.setLayoutParams(rowParams);
                    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-2, -2);
                    buttonParams.leftMargin = activity.ui.dp(8);
                    for (ApprovalAction decision : (List<ApprovalAction>) decisions) {
                        // The button text is chosen by ordinal: 0, 1, and everything else.
                        // Reordering or inserting ApprovalAction constants changes which text
                        // each button gets, while the decision passed to DecisionAction stays
                        // correct.
                        int ordinal = decision.ordinal();
                        int labelId;
                        if (ordinal == 0) {
                            labelId = 2131966724;
                        } else if (ordinal == 1) {
                            labelId = 2131966725;
                        } else {
                            labelId = 2131966723;
                        }
                        String buttonLabel = activity.getString(labelId);
                        // The boolean is true only for the reject button. Each button's click
                        // action is a DeferredAction2 built with code 3 from the activity, the org
                        // and that button's decision.
                        buttonRow.addView(activity.ui.createButton(buttonLabel, decision == reject,
                                new DeferredAction2(activity, org, decision, 3)), buttonParams);
                    }
                    layout.addView(buttonRow);
                }
                // The whole layout sits in a ScrollView without a scroll bar, so a long field list
                // stays reachable inside the dialog.
                ScrollView scrollView = new ScrollView(activity);
                scrollView.setVerticalScrollBarEnabled(false);
                scrollView.addView(layout);
                // The title falls back in order: org.label, then the display name from the
                // response, then the org's fallback name. When the first two are blank, the
                // fallback name is the title.
                String displayName = org.label;
                if (StringsKt.isBlank(displayName)) {
                    displayName = details.displayName;
                }
                String title = StringsKt.isBlank(displayName) ? handle : displayName;
                // The subtitle joins the readable kind label and the country through joinNonBlank.
                String subtitle = OrgLabels.joinNonBlank(OrgLabels.kindLabel(activity, org.kind), org.country);
                String closeLabel = activity.getString(2131966797);
                // The close button only dismisses; the dialog is kept so the next detail or
                // onDestroy can close it.
                android.app.Dialog shown = DialogFactory.showViewDialog(activity, title, scrollView, subtitle, closeLabel,
                        null, null, false, null, null, 448);
                // The LoadingIndicator wrapping the new dialog is what the next call dismisses.
                // When no dialog was shown it becomes null, so the next call has nothing to
                // dismiss.
                activity.pendingRequest = shown != null ? new LoadingIndicator(shown, null) : null;
            }
        }
    }

    /**
     * Action 17. Parses the raw response text of the word filter into GuardianWord items, replaces
     * the list and updates the subtitle. A null or blank response, a server failure or any parse
     * exception ends in showEmptyMessage with a reason.
     */
    private final void applyGuardianWords() {
        AdminGuardianActivity activity = (AdminGuardianActivity) this.target;
        String response = (String) this.payload;
        ArrayList words = activity.items;
        activity.swipe.setRefreshing(false);
        if (response != null && !StringsKt.isBlank(response)) {
            try {
                JSONObject json = new JSONObject(response);
                // A false or missing "success" counts as failure, and the server's message is
                // shown after "Fehler: ".
                if (!json.optBoolean("success")) {
                    activity.showEmptyMessage("Fehler: " + json.optString("message"));
                    return;
                }
                JSONArray wordArray = json.optJSONArray("words");
                // A missing "words" array counts as empty, so the empty-filter message is shown
                // rather than an error.
                if (wordArray == null) {
                    wordArray = new JSONArray();
                }
                // The subtitle total defaults to the number of received words, but the server may
                // report a larger total than this page holds.
                int total = json.optInt("total", wordArray.length());
                ArrayList list = new ArrayList<>();
                int length = wordArray.length();
                for (int i = 0; i < length; i++) {
                    // getJSONObject throws when an entry is not an object. That exception reaches
                    // the catch below before the list is cleared, so the old words stay and an
                    // error message appears.
                    JSONObject entry = wordArray.getJSONObject(i);
                    int id = entry.optInt("id");
                    String word = entry.optString("word");
                    // Missing fields take defaults: action "block", category "Allgemein", and 0
                    // for id and hit_count.
                    String wordAction = entry.optString("action", "block");
                    String category = entry.optString("category", "Allgemein");
                    int hitCount = entry.optInt("hit_count");
                    list.add(new GuardianWord(word, id, wordAction, hitCount, category));
                }
                // The shared list changes only after every entry has parsed, so a partly broken
                // response never leaves a half-filled list.
                words.clear();
                words.addAll(list);
                RecyclerView.Adapter adapter = activity.adapter;
                adapter.notifyDataSetChanged();
                if (words.isEmpty()) {
                    // The empty text depends on the search. A blank query shows the no-words
                    // message, and the query "abc" shows "Keine Treffer für "abc"".
                    activity.showEmptyMessage(StringsKt.isBlank(activity.searchQuery) ? "✨ Noch keine Wörter im Filter"
                            : "Keine Treffer für \"" + activity.searchQuery + "\"");
                    return;
                }
                // Only the non-empty path hides the empty view and sets the subtitle; an empty
                // result leaves the previous subtitle in place.
                activity.emptyView.setVisibility(View.GONE);
                ActionBar supportActionBar = activity.getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setSubtitle(total + " Wörter im Filter");
                }
                return;
            } catch (Throwable e) {
                activity.showEmptyMessage("Fehler: " + e.getMessage());
                return;
            }
        }
        activity.showEmptyMessage("Leere Antwort");
    }

    /**
     * Action 18. Loads the image-safety queue into ImageSafetyCase items and fills the subtitle
     * from the counts. 401 and 403 become a no-access screen, and other failures an error with a
     * retry action. The destroyed check comes first, so a destroyed activity does not even get its
     * refresh spinner stopped.
     */
    private final void applyImageSafetyQueue() {
        AdminImageSafetyActivity activity = (AdminImageSafetyActivity) this.target;
        FeedBaseEntity result = (FeedBaseEntity) this.payload;
        boolean destroyed = activity.isDestroyed();
        ArrayList items = activity.items;
        if (destroyed) {
            return;
        }
        activity.ui.setRefreshing(false);
        if (result instanceof FailureResult) {
            FailureResult failure = (FailureResult) result;
            String message = failure.message;
            int statusCode = failure.httpCode;
            // Only 401 and 403 mean missing permission. Every other failure code, including 0 from
            // a lost connection, gets the retry-able error built with AdminImageSafetyAction code
            // 3.
            if (statusCode != 401 && statusCode != 403) {
                activity.ui.showError(message, new AdminImageSafetyAction(activity, 3));
                return;
            }
            activity.ui.showNoAccess(message == null ? "Keine Berechtigung für die Bild-Sicherheit." : message);
            return;
        }
        if (result instanceof JsonOkResult) {
            JSONObject json = ((JsonOkResult) result).body;
            // A response whose "success" and "ok" are both false shows the server's message, or
            // the fixed rejection sentence, with a retry action built with code 1.
            if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
                String message = json.optString("message", "");
                if (StringsKt.isBlank(message)) {
                    message = json.optString("error", "");
                }
                activity.ui.showError(StringsKt.isBlank(message) ? "Der Server hat die Aktion abgelehnt." : message,
                        new AdminImageSafetyAction(activity, 1));
                return;
            }
            ArrayList list = new ArrayList<>();
            JSONArray itemArray = json.optJSONArray("items");
            if (itemArray != null) {
                int length = itemArray.length();
                for (int i = 0; i < length; i++) {
                    // optJSONObject returns null for non-object entries, and those are skipped
                    // without aborting the whole load.
                    JSONObject item = itemArray.optJSONObject(i);
                    if (item != null) {
                        ArrayList categories = new ArrayList<>();
                        JSONArray categoryArray = item.optJSONArray("categories");
                        if (categoryArray != null) {
                            int categoryCount = categoryArray.length();
                            for (int j = 0; j < categoryCount; j++) {
                                JSONObject category = categoryArray.optJSONObject(j);
                                if (category != null) {
                                    // A category's "label" is preferred over its "key"; when both
                                    // are blank the category is dropped.
                                    String label = category.optString("label");
                                    if (StringsKt.isBlank(label)) {
                                        label = category.optString("key");
                                    }
                                    if (!StringsKt.isBlank(label)) {
                                        categories.add(label);
                                    }
                                }
                            }
                        }
                        ArrayList signals = new ArrayList<>();
                        JSONArray signalArray = item.optJSONArray("signals");
                        if (signalArray != null) {
                            int signalCount = signalArray.length();
                            for (int j = 0; j < signalCount; j++) {
                                String signal = signalArray.optString(j);
                                // A JSON null in the signals array reads back as the text "null",
                                // so that text is filtered out along with blank entries.
                                if (!StringsKt.isBlank(signal) && !signal.equals("null")) {
                                    signals.add(signal);
                                }
                            }
                        }
                        int id = item.optInt("id");
                        int postId = item.optInt("post_id");
                        String status = item.optString("status");
                        String statusLabel = item.optString("status_label");
                        // The status label falls back to the raw status when the server sends no
                        // label.
                        if (StringsKt.isBlank(statusLabel)) {
                            statusLabel = item.optString("status");
                        }
                        int severity = item.optInt("severity");
                        String explanation = AdminImageSafetyActivity.nonBlankOrEmpty(item.optString("explanation"));
                        String aiLabel = AdminImageSafetyActivity.nonBlankOrEmpty(item.optString("ai_label"));
                        boolean hadGps = item.optBoolean("had_gps");
                        boolean locationRisk = item.optBoolean("location_risk");
                        String createdAt = AdminImageSafetyActivity.nonBlankOrEmpty(item.optString("created_at"));
                        String username = AdminImageSafetyActivity.nonBlankOrEmpty(item.optString("username"));
                        boolean canApprove = item.optBoolean("can_approve");
                        boolean canRemove = item.optBoolean("can_remove");
                        list.add(new ImageSafetyCase(id, postId, status, statusLabel, severity, categories, explanation,
                                signals, aiLabel, hadGps, locationRisk, createdAt, username, canApprove, canRemove));
                    }
                }
            }
            items.clear();
            items.addAll(list);
            AdminImageSafetyAdapter adapter = activity.adapter;
            adapter.highestAnimatedPosition = -1;
            adapter.notifyDataSetChanged();
            // The subtitle values have defaults: queue is the count of received items, pending is
            // 0 and limit is 60. With queue 75, pending 3, 60 items and limit 60 it reads "75 zur
            // Entscheidung · 3 warten auf KI · die ersten 60 (Grenze 60)".
            JSONObject counts = json.optJSONObject("counts");
            int queue;
            if (counts != null) {
                queue = counts.optInt("queue", items.size());
            } else {
                queue = items.size();
            }
            int pending;
            if (counts != null) {
                pending = counts.optInt("pending", 0);
            } else {
                pending = 0;
            }
            int limit = json.optInt("limit", 60);
            StringBuilder builder = new StringBuilder();
            builder.append(queue + " zur Entscheidung");
            if (pending > 0) {
                builder.append(" · " + pending + " warten auf KI");
            }
            if (queue > items.size()) {
                builder.append(" · die ersten " + items.size() + " (Grenze " + limit + ")");
            }
            String subtitle = builder.toString();
            activity.ui.setSubtitle(subtitle);
            // The subtitle is set in both cases, while the empty state replaces the list only when
            // no case came back.
            if (items.isEmpty()) {
                activity.ui.showEmptyState(2131231348, "Keine Bilder zur Entscheidung",
                        "Die KI hat kein Bild zur Prüfung vorgelegt. Neue Fälle erscheinen hier automatisch.");
                return;
            }
            activity.ui.showList();
        }
    }

    /**
     * Action 19. Fills the live-stream list from the "active" array and writes a subtitle with the
     * number of streams and the total viewers. Failures follow the same 401/403 split as the image
     * queue, with LiveControlTask retries.
     */
    private final void applyLiveControl() {
        AdminLiveControlActivity activity = (AdminLiveControlActivity) this.target;
        FeedBaseEntity result = (FeedBaseEntity) this.payload;
        ArrayList rows = activity.rows;
        int totalViewers = 0;
        activity.ui.setRefreshing(false);
        if (result instanceof FailureResult) {
            FailureResult failure = (FailureResult) result;
            String message = failure.message;
            int statusCode = failure.httpCode;
            if (statusCode != 401 && statusCode != 403) {
                activity.ui.showError(message, new LiveControlTask(activity, 1));
                return;
            }
            activity.ui.showNoAccess(message == null ? "Keine Berechtigung für die Live-Kontrolle." : message);
            return;
        }
        if (result instanceof JsonOkResult) {
            JSONObject json = ((JsonOkResult) result).body;
            if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
                String message = json.optString("message", "");
                if (StringsKt.isBlank(message)) {
                    message = json.optString("error", "");
                }
                activity.ui.showError(StringsKt.isBlank(message) ? "Der Server hat die Aktion abgelehnt." : message,
                        new LiveControlTask(activity, 2));
                return;
            }
            JSONArray active = json.optJSONArray("active");
            ArrayList list = new ArrayList<>();
            if (active != null) {
                int length = active.length();
                for (int i = 0; i < length; i++) {
                    JSONObject stream = active.optJSONObject(i);
                    if (stream != null) {
                        int id = stream.optInt("id");
                        int userId = stream.optInt("user_id");
                        String username = stream.optString("username");
                        String firstname = stream.optString("firstname");
                        // Profile picture URLs go through AvatarUrls.normalize before they reach
                        // the row.
                        String avatarUrl = AvatarUrls.normalize(stream.optString("profile_pic"));
                        String title = stream.optString("title");
                        String status = stream.optString("status");
                        int viewerCount = stream.optInt("viewer_count");
                        String startedAtRaw = stream.optString("started_at");
                        // Start time, admin warning and warning time become null when blank or
                        // when they hold the text "null", so rows can test for null alone.
                        String startedAt = !StringsKt.isBlank(startedAtRaw) && !startedAtRaw.equals("null")
                                ? startedAtRaw : null;
                        String warningRaw = stream.optString("admin_warning");
                        String warning = !StringsKt.isBlank(warningRaw) && !warningRaw.equals("null")
                                ? warningRaw : null;
                        String warningAtRaw = stream.optString("admin_warning_at");
                        String warningAt = !StringsKt.isBlank(warningAtRaw) && !warningAtRaw.equals("null")
                                ? warningAtRaw : null;
                        list.add(new LiveRow(id, userId, viewerCount, username, firstname, avatarUrl, title, status,
                                startedAt, warning, warningAt));
                    }
                }
            }
            rows.clear();
            rows.addAll(list);
            LiveControlAdapter adapter = activity.adapter;
            adapter.lastAnimatedPosition = -1;
            adapter.notifyDataSetChanged();
            // Viewers are summed over the rows just stored. Three streams with 10, 0 and 5 viewers
            // give "3 live · 15 Zuschauer".
            int size = rows.size();
            int index = 0;
            while (index < size) {
                Object row = rows.get(index);
                index++;
                totalViewers += ((LiveRow) row).viewers;
            }
            activity.ui.setSubtitle(rows.isEmpty() ? "Niemand ist live"
                    : rows.size() + " live · " + totalViewers + " Zuschauer");
            if (rows.isEmpty()) {
                activity.ui.showEmptyState(2131231366, "Gerade ist niemand live",
                        "Sobald jemand einen Stream startet, erscheint er hier — mit Zuschauerzahl und den Eingriffen zum Warnen und Beenden.");
                return;
            }
            activity.ui.showList();
        }
    }

    /**
     * Action 20. The result of a moderation action: failures show their message inside a format
     * string resource, and success shows the server message or a default, then reloads the queue
     * through loadQueue(0).
     */
    private final void applyModDeskResult() {
        AdminModSchreibtischActivity activity = (AdminModSchreibtischActivity) this.target;
        FeedBaseEntity result = (FeedBaseEntity) this.payload;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            boolean failed = result instanceof FailureResult;
            String empty = "";
            if (failed) {
                String message = ((FailureResult) result).message;
                // A null failure message is replaced by an empty string, so the format resource
                // still gets an argument.
                String text = activity.getString(2131966486, message != null ? message : empty);
                MessageBanner.showError(activity, text);
                return;
            }
            if (result instanceof JsonOkResult) {
                JSONObject json = ((JsonOkResult) result).body;
                // The success message is read before the success check, but it is only used after
                // the check has passed.
                String successMessage = json.optString("message");
                if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
                    String message = json.optString("message", "");
                    if (StringsKt.isBlank(message)) {
                        message = json.optString("error", "");
                    }
                    String text = activity.getString(2131966486,
                            StringsKt.isBlank(message) ? "Der Server hat die Aktion abgelehnt." : message);
                    MessageBanner.showError(activity, text);
                    return;
                }
                String text = StringsKt.isBlank(successMessage) ? activity.getString(2131966535) : successMessage;
                MessageBanner.showWithDefaults(activity, text, NoticeType.SUCCESS, 0L, 8);
                activity.loadQueue(0);
            }
        }
    }

    private final void applyPanelSection() {
        String section = (String) this.target;
        AdminPanelActivity activity = (AdminPanelActivity) this.payload;
        // The (debounced) search text: the section reloads only when the query changes, so the same
        // text again does nothing. It must not be null.
        if (!section.equals(activity.getQuery())) {
            activity.setQuery(section);
            // The query is stored before loadSection is called, so a load that reads getQuery()
            // gets the new text.
            activity.loadSection();
        }
    }

    /**
     * Action 22. On success it raises the shared resume version on the companion by one and copies
     * it into this activity. It then shows a success banner and reloads with loadScreen(true). Any
     * other result type leaves the screen unchanged.
     */
    private final void applyScreenResult() {
        AdminSchirmActivity activity = (AdminSchirmActivity) this.target;
        FeedBaseEntity result = (FeedBaseEntity) this.payload;
        // busy is cleared before the lifecycle check, so the flag is reset even when the
        // activity is finishing.
        activity.busy = false;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            if (result instanceof JsonOkResult) {
                JsonOkResult ok = (JsonOkResult) result;
                JSONObject json = ok.body;
                if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
                    String message = ok.body.optString("message", "");
                    if (StringsKt.isBlank(message)) {
                        message = ok.body.optString("error", "");
                    }
                    MessageBanner.showError(activity,
                            StringsKt.isBlank(message) ? "Der Server hat die Aktion abgelehnt." : message);
                    return;
                }
                // The version lives on the companion and is shared by every AdminSchirmActivity
                // instance; a version of 4 becomes 5, and this activity then records 5 as its last
                // version.
                AdminSchirmActivity.Companion.setResumeVersion(AdminSchirmActivity.Companion.getResumeVersion() + 1);
                activity.setLastVersion(AdminSchirmActivity.Companion.getResumeVersion());
                String message = ok.body.optString("message");
                if (StringsKt.isBlank(message)) {
                    message = activity.getString(2131952165);
                }
                MessageBanner.showSuccess(activity, message);
                activity.loadScreen(true);
                return;
            }
            if (result instanceof FailureResult) {
                // A null failure message falls back to a string resource.
                String message = ((FailureResult) result).message;
                if (message == null) {
                    message = activity.getString(2131952168);
                }
                MessageBanner.showError(activity, message);
            }
        }
    }

    /**
     * Action 23. Reports a connection error to the response callback unless the call was
     * cancelled, so a screen that cancelled its own request gets no error.
     */
    private final void notifyConnectionFailure() {
        Call call = (Call) this.target;
        ApiResponseHandler callback = (ApiResponseHandler) this.payload;
        if (!call.isCanceled()) {
            // Code 0 in the ErrorResult marks a failure with no HTTP status; the text asks the
            // user to tap to retry.
            callback.invoke(new ErrorResult(0, "Keine Verbindung — tippen, um es erneut zu versuchen."));
        }
    }

    /**
     * Action 24. Target holds the result and payload the activity, unlike the lifecycle-checked
     * handlers. No finishing or destroyed check is done before the banner.
     */
    private final void applySettingsResult() {
        FeedBaseEntity result = (FeedBaseEntity) this.target;
        AdminSettingsActivity activity = (AdminSettingsActivity) this.payload;
        if (result instanceof FailureResult) {
            String message = ((FailureResult) result).message;
            if (message == null) {
                message = activity.getString(2131952057);
            }
            MessageBanner.showError(activity, message);
            return;
        }
        if (result instanceof JsonOkResult) {
            JSONObject json = ((JsonOkResult) result).body;
            if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
                String message = json.optString("message", "");
                if (StringsKt.isBlank(message)) {
                    message = json.optString("error", "");
                }
                MessageBanner.showError(activity,
                        StringsKt.isBlank(message) ? "Der Server hat die Aktion abgelehnt." : message);
                return;
            }
            // On success a fixed string is shown and the settings are reloaded through
            // loadSettings.
            String text = activity.getString(2131952090);
            MessageBanner.showSuccess(activity, text);
            activity.loadSettings();
        }
    }

    /**
     * Action 25. Same flow as the moderation desk handler, including the wrapped error format, but
     * a successful action reloads the reports list through loadReports.
     */
    private final void applySecurityResult() {
        AdminSicherheitActivity activity = (AdminSicherheitActivity) this.target;
        FeedBaseEntity result = (FeedBaseEntity) this.payload;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            boolean failed = result instanceof FailureResult;
            String empty = "";
            if (failed) {
                String message = ((FailureResult) result).message;
                String text = activity.getString(2131966486, message != null ? message : empty);
                MessageBanner.showError(activity, text);
                return;
            }
            if (result instanceof JsonOkResult) {
                JSONObject json = ((JsonOkResult) result).body;
                if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
                    String message = json.optString("message", "");
                    if (StringsKt.isBlank(message)) {
                        message = json.optString("error", "");
                    }
                    String text = activity.getString(2131966486,
                            StringsKt.isBlank(message) ? "Der Server hat die Aktion abgelehnt." : message);
                    MessageBanner.showError(activity, text);
                    return;
                }
                // The success text is the server's message, or a string resource when that message
                // is blank.
                String successMessage = json.optString("message");
                String text = StringsKt.isBlank(successMessage) ? activity.getString(2131966535) : successMessage;
                MessageBanner.showWithDefaults(activity, text, NoticeType.SUCCESS, 0L, 8);
                activity.loadReports();
            }
        }
    }

    /**
     * Action 26. Target holds the result and payload the activity. Failures and rejections show a
     * banner, and success shows the server message or a default and then reloads the strikes.
     */
    private final void applyStrikesResult() {
        FeedBaseEntity result = (FeedBaseEntity) this.target;
        AdminStrikesActivity activity = (AdminStrikesActivity) this.payload;
        if (result instanceof FailureResult) {
            String message = ((FailureResult) result).message;
            if (message == null) {
                message = activity.getString(2131952057);
            }
            MessageBanner.showError(activity, message);
            return;
        }
        if (result instanceof JsonOkResult) {
            JSONObject json = ((JsonOkResult) result).body;
            if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
                String message = json.optString("message", "");
                if (StringsKt.isBlank(message)) {
                    message = json.optString("error", "");
                }
                MessageBanner.showError(activity,
                        StringsKt.isBlank(message) ? "Der Server hat die Aktion abgelehnt." : message);
                return;
            }
            String message = json.optString("message");
            if (StringsKt.isBlank(message)) {
                message = activity.getString(2131952035);
            }
            MessageBanner.showSuccess(activity, message);
            activity.loadStrikes();
        }
    }

    /**
     * Action 27. Passes payload to the ValueTransform in target; payload has to be a String or
     * null for the cast to pass.
     */
    private final void invokeCallbackWithPayload() {
        ((ValueTransform) target).invoke((String) payload);
    }

    @Override
    public final void run() {
        int action = this.action;
        Object payload = this.payload;
        Object target = this.target;
        // Codes 0 to 13 run inline, 14 to 27 each call one helper, and every other value runs the
        // ticket-detail block at the end.
        switch (action) {
            // Action 0. Changes the label's text and background only while the fragment is still
            // added, so a detached fragment's view is left as it is.
            case 0: {
                Fragment fragment = (AboutFragment) target;
                TextView label = (TextView) payload;
                if (fragment.isAdded()) {
                    label.setText(2131964397);
                    label.setBackgroundResource(2131230861);
                }
                return;
            }
            // Action 1. Scrolls the settings screen to a named section. Only "privacy", "data",
            // "security" and "notifications" are known; any other name returns without scrolling.
            case 1: {
                AppCompatActivity activity = (AccountSettingsActivity) target;
                String section = (String) payload;
                int sectionId;
                switch (section) {
                    case "privacy":
                        sectionId = 2131365210;
                        break;
                    case "data":
                        sectionId = 2131362059;
                        break;
                    case "security":
                        sectionId = 2131362061;
                        break;
                    case "notifications":
                        sectionId = 2131362060;
                        break;
                    default:
                        return;
                }
                View view = activity.findViewById(sectionId);
                if (view != null) {
                    NestedScrollView scroller = (NestedScrollView) activity.findViewById(2131362058);
                    if (scroller != null) {
                        // sum the offsets of all parents up to the scroll container
                        int offset = 0;
                        // The loop adds the section's own top and then each parent's top, stopping
                        // at the view with the scroll container's id, whose own top is not added.
                        // A section at top 40 inside a parent at top 300 gives 340.
                        while (view != null && view.getId() != 2131362058) {
                            offset += view.getTop();
                            ViewParent parent = view.getParent();
                            if (parent instanceof View) {
                                view = (View) parent;
                                continue;
                            }
                            view = null;
                        }
                        // Taking off 24 pixels (not dp) leaves a small gap above the section, and
                        // the result is clamped at 0. 340 becomes 316, while a section at top 10
                        // would give -14 and scroll to 0.
                        offset -= 24;
                        scroller.smoothScrollTo(0, offset < 0 ? 0 : offset);
                    }
                }
                return;
            }
            // Action 2. A null flag is ignored. Otherwise the switch takes the value and
            // noSuggestLoaded is set only after setChecked has run.
            case 2: {
                AccountSettingsActivity activity = (AccountSettingsActivity) target;
                Boolean noSuggest = (Boolean) payload;
                if (!activity.isFinishing() && !activity.isDestroyed() && noSuggest != null) {
                    activity.swNoSuggest.setChecked(noSuggest);
                    activity.noSuggestLoaded = true;
                }
                return;
            }
            // Action 3. Binds loaded account settings. A null result on a first load replaces the
            // content with an error state that has a retry action. A null result when settings
            // already exist only shows a banner and keeps the old values on screen.
            case 3: {
                AccountSettingsActivity activity = (AccountSettingsActivity) target;
                AllSettings loaded = (AllSettings) payload;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    AccountSettingsActivity.clearStatus(activity);
                    if (loaded == null) {
                        if (activity.settings == null) {
                            View content = activity.findViewById(2131362058);
                            if (content != null) {
                                ViewParent parent = content.getParent();
                                ViewGroup group;
                                if (parent instanceof LinearLayout) {
                                    group = (LinearLayout) parent;
                                } else {
                                    group = null;
                                }
                                if (group != null) {
                                    FtuiEmptyState errorState = activity.errorState;
                                    // The error state is created once and stored in
                                    // activity.errorState; later failures reuse it. It fills the
                                    // remaining height with height 0 and weight 1.
                                    if (errorState == null) {
                                        errorState = new FtuiEmptyState(activity);
                                        errorState.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
                                        errorState.setVisibility(View.GONE);
                                        // Inserting at the content's index puts the error state
                                        // where the content was, pushing the content one place
                                        // down in the same LinearLayout.
                                        group.addView(errorState, group.indexOfChild(content));
                                        activity.errorState = errorState;
                                    }
                                    errorState.setIconRes(2131231102);
                                    errorState.setTone(Severity.WARN);
                                    errorState.setTitle(activity.getString(2131951881));
                                    errorState.setText(activity.getString(2131951880));
                                    errorState.setAction(activity.getString(2131951903), new AccountSettingsAction(activity, 4));
                                    // The content is hidden before the error state fades in, so
                                    // both never show at the same time.
                                    content.setVisibility(View.GONE);
                                    activity.fadeIn(errorState);
                                }
                            }
                        } else {
                            String message = activity.getString(2131951911);
                            MessageBanner.showError(activity, message);
                        }
                    } else {
                        activity.hideErrorState();
                        // The previous settings are kept so that each binder gets both the new
                        // value and the matching old value; on the first load every old value is
                        // null.
                        AllSettings previous = activity.settings;
                        activity.settings = loaded;
                        // settings and currentUser are both set to the same loaded object.
                        activity.currentUser = loaded;
                        String[] visibilityOptions = activity.visibilityOptions;
                        PrivacySettings2 oldPrivacy;
                        if (previous != null) {
                            oldPrivacy = previous.privacy;
                        } else {
                            oldPrivacy = null;
                        }
                        NotificationSettings oldNotifications;
                        if (previous != null) {
                            oldNotifications = previous.notifications;
                        } else {
                            oldNotifications = null;
                        }
                        PrivacySettings2 privacy = loaded.privacy;
                        boolean twoFactorEnabled = loaded.twofaEnabled;
                        NotificationSettings notifications = loaded.notifications;
                        AccountSettingsActivity.bindSpinner(activity.spProfileVis, visibilityOptions,
                                privacy.profileVisibility, oldPrivacy != null ? oldPrivacy.profileVisibility : null);
                        AccountSettingsActivity.bindSpinner(activity.spFriendsVis, visibilityOptions,
                                privacy.friendsListVisibility, oldPrivacy != null ? oldPrivacy.friendsListVisibility : null);
                        AccountSettingsActivity.bindSpinner(activity.spPhotosVis, visibilityOptions,
                                privacy.photosVisibility, oldPrivacy != null ? oldPrivacy.photosVisibility : null);
                        AccountSettingsActivity.bindSpinner(activity.spBirthVis, visibilityOptions,
                                privacy.birthdayVisibility, oldPrivacy != null ? oldPrivacy.birthdayVisibility : null);
                        // Name visibility is optional. Its row is GONE (8) when the value is null
                        // and VISIBLE (0) otherwise, and its spinner is only bound when a value
                        // exists.
                        String nameVisibility = privacy.nameVisibility;
                        activity.rowNameVis.setVisibility(nameVisibility != null ? 0 : 8);
                        if (nameVisibility != null) {
                            AccountSettingsActivity.bindSpinner(activity.spNameVis, visibilityOptions, nameVisibility,
                                    oldPrivacy != null ? oldPrivacy.nameVisibility : null);
                        }
                        AccountSettingsActivity.bindSpinner(activity.spOnlineVis, visibilityOptions,
                                privacy.onlineStatusVisibility, oldPrivacy != null ? oldPrivacy.onlineStatusVisibility : null);
                        AccountSettingsActivity.bindSpinner(activity.spLastSeenVis, visibilityOptions,
                                privacy.lastSeenVisibility, oldPrivacy != null ? oldPrivacy.lastSeenVisibility : null);
                        AccountSettingsActivity.bindSpinner(activity.spFriendReq, activity.friendRequestOptions,
                                privacy.friendRequestPrivacy, oldPrivacy != null ? oldPrivacy.friendRequestPrivacy : null);
                        AccountSettingsActivity.bindSpinner(activity.spMessage, activity.messageOptions,
                                privacy.messagePrivacy, oldPrivacy != null ? oldPrivacy.messagePrivacy : null);
                        AccountSettingsActivity.bindSwitch(activity.swSearch, privacy.showInSearch,
                                oldPrivacy != null ? Boolean.valueOf(oldPrivacy.showInSearch) : null);
                        AccountSettingsActivity.bindSwitch(activity.swEmailMsg, notifications.notifyEmailMessage,
                                oldNotifications != null ? Boolean.valueOf(oldNotifications.notifyEmailMessage) : null);
                        AccountSettingsActivity.bindSwitch(activity.swEmailFriend, notifications.notifyEmailFriend,
                                oldNotifications != null ? Boolean.valueOf(oldNotifications.notifyEmailFriend) : null);
                        AccountSettingsActivity.bindSwitch(activity.swEmailLogin, notifications.notifyEmailLogin,
                                oldNotifications != null ? Boolean.valueOf(oldNotifications.notifyEmailLogin) : null);
                        AccountSettingsActivity.bindSwitch(activity.swPushMsg, notifications.notifyPushMessage,
                                oldNotifications != null ? Boolean.valueOf(oldNotifications.notifyPushMessage) : null);
                        AccountSettingsActivity.bindSwitch(activity.swPushFriend, notifications.notifyPushFriend,
                                oldNotifications != null ? Boolean.valueOf(oldNotifications.notifyPushFriend) : null);
                        // Both the text and the color of the two-factor status are chosen from
                        // twofaEnabled, each from one of two resources.
                        activity.tv2FAStatus.setText(activity.getString(twoFactorEnabled ? 2131951846 : 2131951845));
                        activity.tv2FAStatus.setTextColor(activity.getColor(twoFactorEnabled ? 2131099694 : 2131099698));
                        boolean verified = loaded.isVerified;
                        // A verified account gets a text and color from resources; an unverified
                        // one shows "›" in the other color.
                        if (verified) {
                            activity.tvVerifiedStatus.setText(activity.getString(2131951912));
                            activity.tvVerifiedStatus.setTextColor(activity.getColor(2131099694));
                        } else {
                            activity.tvVerifiedStatus.setText("›");
                            activity.tvVerifiedStatus.setTextColor(activity.getColor(2131099698));
                        }
                        // statusAnimated makes the pulse a one-off: only the first successful load
                        // pulses the two status views, and later reloads do not.
                        if (!activity.statusAnimated) {
                            activity.statusAnimated = true;
                            activity.pulse(activity.tv2FAStatus);
                            activity.pulse(activity.tvVerifiedStatus);
                        }
                    }
                }
                return;
            }
            // Action 4. Shows the signed-in devices. A null list gives an error banner. With no
            // other sessions, an info dialog appears. Otherwise a list dialog shows the current
            // device, an end-all row when there are at least two others, and one row per other
            // session.
            case 4: {
                AccountSettingsActivity activity = (AccountSettingsActivity) target;
                Iterable sessions = (List) payload;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    AccountSettingsActivity.clearStatus(activity);
                    if (sessions != null) {
                        Iterator iterator = sessions.iterator();
                        Object found;
                        // Finds the first session marked current, or null. For [A, B current, C]
                        // it gives B, and the loop below collects the others as [A, C].
                        do {
                            if (!iterator.hasNext()) {
                                found = null;
                                break;
                            }
                            found = iterator.next();
                        } while (!((DeviceSession) found).isCurrent);
                        DeviceSession currentSession = (DeviceSession) found;
                        ArrayList others = new ArrayList<>();
                        for (Object session : sessions) {
                            if (!((DeviceSession) session).isCurrent) {
                                others.add(session);
                            }
                        }
                        // With no other sessions the dialog holds only a centered card with an
                        // icon, a title and a text, and the method returns after showing it.
                        if (others.isEmpty()) {
                            TaggedHolder dialog = DialogFactory.createDialog(activity, activity.getString(2131951850),
                                    activity.getString(2131951849), true);
                            String title = activity.getString(2131951894);
                            String text = activity.getString(2131951893);
                            LinearLayout layout = new LinearLayout(activity);
                            layout.setOrientation(LinearLayout.VERTICAL);
                            layout.setGravity(Gravity.CENTER_HORIZONTAL);
                            // paddedDrawable pads the layout and returns the GradientDrawable that
                            // becomes its rounded, stroked background.
                            GradientDrawable drawable = ViewUtils.paddedDrawable(layout, activity.dpToPx(18),
                                    activity.dpToPx(22), activity.dpToPx(18), activity.dpToPx(20));
                            drawable.setColor(438490094);
                            drawable.setCornerRadius(activity.dpToPx(18));
                            drawable.setStroke(activity.dpToPx(1), 857920494);
                            layout.setBackground(drawable);
                            ImageView icon = new ImageView(activity);
                            icon.setImageResource(2131231348);
                            icon.setColorFilter(-14494738);
                            int iconWidth = activity.dpToPx(38);
                            int iconHeight = activity.dpToPx(38);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconWidth, iconHeight);
                            params.bottomMargin = activity.dpToPx(12);
                            icon.setLayoutParams(params);
                            layout.addView(icon);
                            TextView titleView = new TextView(activity);
                            TextViewCompat.setTextAppearance(titleView, 2132017826);
                            titleView.setText(title);
                            titleView.setTextColor(-1639425);
                            titleView.setTypeface(Typefaces.bold);
                            titleView.setGravity(Gravity.CENTER);
                            layout.addView(titleView);
                            TextView textView = new TextView(activity);
                            TextViewCompat.setTextAppearance(textView, 2132017820);
                            textView.setText(text);
                            textView.setTextColor(-7620924);
                            textView.setGravity(Gravity.CENTER);
                            textView.setPadding(0, activity.dpToPx(6), 0, 0);
                            layout.addView(textView);
                            dialog.addWithMargins(layout, 4, 8);
                            dialog.show();
                            return;
                        }
                        // The labeler turns a session into its display label. Each stored entry is
                        // that label plus a newline and the last-used time, and it later serves as
                        // the confirmation text for that row.
                        AccountSettingsCallback labeler = new AccountSettingsCallback(activity, 8);
                        ArrayList labels = new ArrayList<>(others.size());
                        int size = others.size();
                        int index = 0;
                        while (index < size) {
                            Object item = others.get(index);
                            index++;
                            DeviceSession session = (DeviceSession) item;
                            Object label = labeler.invoke(session);
                            String lastActive = session.lastUsed;
                            labels.add(label + "\n" + lastActive);
                        }
                        // The dialog title is a format resource that takes the number of other
                        // sessions.
                        TaggedHolder dialog = DialogFactory.createDialog(activity,
                                activity.getString(2131951848, Integer.valueOf(others.size())),
                                activity.getString(2131951908), true);
                        // The current device row has no action. It shows the platform upper-cased
                        // with Locale.ROOT, followed by the app version.
                        if (currentSession != null) {
                            String currentLabel = activity.getString(2131951909);
                            String platform = currentSession.platform.toUpperCase(Locale.ROOT);
                            dialog.addRow(2131231348,
                                    currentLabel + " · " + platform + " " + currentSession.appVersion, false, null,
                                    activity.getString(2131951910), null);
                        }
                        // The end-all row is offered only for two or more other sessions, because
                        // a single one can be ended from its own row.
                        if (others.size() >= 2) {
                            String endAllLabel = activity.getString(2131951886);
                            dialog.addRow(2131231348, endAllLabel, true, null,
                                    activity.getString(2131951889, Integer.valueOf(others.size())),
                                    new AccountSettingsAction(activity, 7));
                        }
                        int count = others.size();
                        int position = 0;
                        int i = 0;
                        // position moves in step with i, so labels.get(position) always belongs to
                        // the session on the same row.
                        while (i < count) {
                            Object item = others.get(i);
                            i++;
                            DeviceSession session = (DeviceSession) item;
                            // Tapping a row asks first, with that session's label, then ends it.
                            String rowLabel = (String) labels.get(position);
                            dialog.addRow(2131231348, (String) labeler.invoke(session), false, null,
                                    session.lastUsed, () -> {
                                        FtUtils.showOptionsDialog(activity, activity.getString(2131951884), rowLabel,
                                                activity.getString(2131951884), activity.getString(2131951925), "\ud83d\udeaa",
                                                true, false, null, new ActionCallback(session, activity, 1), 384);
                                        return UnitValue.INSTANCE;
                                    });
                            position++;
                        }
                        dialog.show();
                        return;
                    }
                    String message = activity.getString(2131953296);
                    MessageBanner.showError(activity, message);
                }
                return;
            }
            // Action 5. Reports a privacy save. minorLocked is checked before adjusted, so a save
            // with both flags set shows only the locked warning. Both of those cases reload the
            // settings; a plain success shows a banner only, and a failure shows its message or a
            // fallback.
            case 5: {
                AccountSettingsActivity activity = (AccountSettingsActivity) target;
                PrivacySaveResult result = (PrivacySaveResult) payload;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    AccountSettingsActivity.clearStatus(activity);
                    boolean success = result.ok;
                    String message = result.message;
                    if (success && result.minorLocked) {
                        String text = activity.getString(2131951898);
                        MessageBanner.showWarning(activity, text);
                        activity.reloadSettings();
                    } else if (success && result.adjusted) {
                        if (message == null) {
                            message = activity.getString(2131965365);
                        }
                        MessageBanner.show(activity, message, NoticeType.WARN, 5000L);
                        activity.reloadSettings();
                    } else if (success) {
                        String text = activity.getString(2131951900);
                        MessageBanner.showSuccess(activity, text);
                    } else {
                        if (message == null) {
                            message = activity.getString(2131951904);
                        }
                        MessageBanner.show(activity, message, NoticeType.ERROR, 5000L);
                    }
                }
                return;
            }
            // Action 6. Writes the score into a format resource; a response without "score" shows
            // 0, and a null response changes nothing.
            case 6: {
                AccountSettingsActivity activity = (AccountSettingsActivity) target;
                JSONObject json = (JSONObject) payload;
                if (!activity.isFinishing() && !activity.isDestroyed() && json != null) {
                    TextView view = (TextView) activity.findViewById(2131362063);
                    if (view != null) {
                        view.setText(activity.getString(2131961406, Integer.valueOf(json.optInt("score"))));
                    }
                }
                return;
            }
            case 7: {
                AccountSettingsActivity activity = (AccountSettingsActivity) target;
                AccessResult status = (AccessResult) payload;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // The message depends only on the enum's declaration order. 0 is the only
                    // success; 1 and 2 share one error text; 3, 4 and 5 each have their own; any
                    // later ordinal shows nothing. Reordering AccessResult changes which text
                    // appears.
                    int ordinal = status.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1 && ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    if (ordinal == 5) {
                                        String message = activity.getString(2131960795);
                                        MessageBanner.showError(activity, message);
                                    }
                                } else {
                                    String message = activity.getString(2131960796);
                                    MessageBanner.showError(activity, message);
                                }
                            } else {
                                String message = activity.getString(2131960790);
                                MessageBanner.showError(activity, message);
                            }
                        } else {
                            String message = activity.getString(2131960802);
                            MessageBanner.showError(activity, message);
                        }
                    } else {
                        String message = activity.getString(2131960797);
                        MessageBanner.showSuccess(activity, message);
                    }
                }
                return;
            }
            // Action 8. A non-null count means sessions were ended and goes into a success text;
            // null shows an error.
            case 8: {
                AccountSettingsActivity activity = (AccountSettingsActivity) target;
                Integer count = (Integer) payload;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (count != null) {
                        String message = activity.getString(2131951887, count);
                        MessageBanner.showSuccess(activity, message);
                    } else {
                        String message = activity.getString(2131951885);
                        MessageBanner.showError(activity, message);
                    }
                }
                return;
            }
            // Action 9. Fills the ad editor from a loaded campaign. A null campaign shows an error
            // and closes the screen. The loader is hidden and the submit button re-enabled in both
            // cases.
            case 9: {
                AdEditActivity activity = (AdEditActivity) target;
                AdCampaign campaign = (AdCampaign) payload;
                activity.loader.setVisibility(View.GONE);
                activity.submitBtn.setEnabled(true);
                if (campaign == null) {
                    String message = activity.getString(2131955474);
                    MessageBanner.showError(activity, message);
                    activity.finish();
                } else {
                    String imageUrl = campaign.image;
                    double spent = activity.spent = campaign.spent;
                    // The inputs are filled only once, guarded by formFilled. Later loads leave
                    // them alone, so text typed since the first fill stays.
                    if (!activity.getFormFilled()) {
                        activity.setFormFilled(true);
                        activity.nameInput.setText(campaign.name);
                        activity.titleInput.setText(campaign.title);
                        activity.descriptionInput.setText(campaign.description);
                        activity.urlInput.setText(campaign.targetUrl);
                        activity.tagInput.setText(campaign.keywords);
                        // The budget uses Locale.US so the input always gets a point decimal: 12.5
                        // becomes "12.50".
                        activity.budgetInput.setText(String.format(Locale.US, "%.2f",
                                Arrays.copyOf(new Object[]{Double.valueOf(campaign.budget)}, 1)));
                    }
                    // The server image is loaded only when the user has not picked one and the URL
                    // is not blank, so a fresh pick is not replaced.
                    if (activity.getPickedImage() == null && imageUrl != null && !StringsKt.isBlank(imageUrl)) {
                        MediaUrls.loadImage(activity.imageView, imageUrl);
                    }
                    // a campaign with spending keeps its budget
                    if (spent > 0.0) {
                        activity.budgetInput.setEnabled(false);
                        activity.budgetLayout.setHelperText(activity.getString(2131955470));
                    }
                }
                return;
            }
            // Action 10. The balance is shown with Locale.GERMAN, so 12.5 reads "12,50 €". A null
            // balance shows "—".
            case 10: {
                AdEditActivity activity = (AdEditActivity) target;
                AdBalance balance = (AdBalance) payload;
                // balance is stored even when null, so a failed load clears the old balance.
                activity.setBalance(balance);
                TextView balanceText = activity.balanceText;
                if (balance == null) {
                    balanceText.setText("—");
                } else {
                    balanceText.setText(String.format(Locale.GERMAN, "%.2f €",
                            Arrays.copyOf(new Object[]{Double.valueOf(balance.balanceEur)}, 1)));
                    // The default cost per click goes into the input only when it is blank, using
                    // Locale.US like the budget, so a value already typed is kept.
                    if (StringsKt.isBlank(String.valueOf(activity.cpcInput.getText()))) {
                        activity.cpcInput.setText(String.format(Locale.US, "%.2f",
                                Arrays.copyOf(new Object[]{Double.valueOf(balance.cpcDefault)}, 1)));
                    }
                }
                return;
            }
            // Action 11. The loader and refresh spinner stop in every case. A null list only shows
            // an error while the activity is alive; otherwise the campaigns are replaced and the
            // empty container is visible exactly when there are none.
            case 11: {
                AdManagerActivity activity = (AdManagerActivity) target;
                List list = (List) payload;
                ArrayList campaigns = activity.getCampaigns();
                activity.loader.setVisibility(View.GONE);
                activity.swipeRefresh.setRefreshing(false);
                if (list == null) {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        String message = activity.getString(2131953333);
                        MessageBanner.showError(activity, message);
                    }
                } else {
                    campaigns.clear();
                    campaigns.addAll(list);
                    RecyclerView.Adapter adapter = activity.adapter;
                    adapter.notifyDataSetChanged();
                    activity.emptyContainer.setVisibility(campaigns.isEmpty() ? 0 : 8);
                }
                return;
            }
            // Action 12. Builds the health-check text. The status "ok" gets a green marker,
            // "warning" a yellow one, and any other value a red one, with case mattering. The
            // report lists database, free disk, memory limit, upload limit, and then either the
            // missing tables, one per line, or a success line.
            case 12: {
                AdminDashboardActivity activity = (AdminDashboardActivity) target;
                HealthStatus health = (HealthStatus) payload;
                activity.setLoading("Admin-Daten werden geladen…", false);
                if (health == null) {
                    MessageBanner.showError(activity, "Health-Check fehlgeschlagen");
                } else {
                    ArrayList missingTables = health.missingTables;
                    String status = health.status;
                    String indicator;
                    if (status.equals("ok")) {
                        indicator = "🟢";
                    } else if (status.equals("warning")) {
                        indicator = "🟡";
                    } else {
                        indicator = "🔴";
                    }
                    StringBuilder builder = new StringBuilder();
                    String statusUpper = status.toUpperCase(Locale.ROOT);
                    builder.append(indicator + " Status: " + statusUpper + "\n\n");
                    builder.append("Datenbank: " + health.database + "\n");
                    builder.append("Disk frei: " + health.diskFreePct + "%\n");
                    builder.append("PHP-Memory: " + health.phpMemoryLimit + "\n");
                    builder.append("Max Upload: " + health.phpMaxUpload + "\n");
                    if (!missingTables.isEmpty()) {
                        builder.append("\n⚠️ Fehlende Tabellen:\n".concat(TextUtils.join("\n", missingTables)));
                    } else {
                        builder.append("\n✅ Alle Tabellen vorhanden");
                    }
                    FtUtils.showOptionsDialog(activity, "Health-Check", builder.toString(), "OK", null, indicator,
                            false, false, null, new ClickListener2(4), 448);
                }
                return;
            }
            // Action 13. Fills the recent-registrations list. A null list replaces the screen with
            // a retry-able empty state only when no users are loaded yet; when old users exist
            // they stay with no message.
            case 13: {
                AdminDashboardActivity activity = (AdminDashboardActivity) target;
                List list = (List) payload;
                activity.setLoading("Admin-Daten werden geladen…", false);
                ArrayList recentUsers = activity.users;
                activity.swipe.setRefreshing(false);
                ViewUtils.hide(activity.loader);
                if (list == null) {
                    if (recentUsers.isEmpty()) {
                        activity.usersRecycler.setVisibility(View.GONE);
                        EmptyStateView emptyState = activity.emptyState;
                        if (emptyState != null) {
                            emptyState.showState(2131231263, "Liste nicht geladen",
                                    "Die letzten Registrierungen sind gerade nicht erreichbar.", "Erneut versuchen",
                                    (Action) () -> {
                                        activity.loadDashboard();
                                        return UnitValue.INSTANCE;
                                    });
                        }
                        ViewUtils.show(activity.emptyState);
                    }
                } else {
                    recentUsers.clear();
                    recentUsers.addAll(list);
                    UserSearchAdapter adapter = activity.usersAdapter;
                    adapter.lastBoundPosition = -1;
                    adapter.notifyDataSetChanged();
                    // A successful but empty load shows an empty state without a retry button,
                    // because both the label and the action are null.
                    if (recentUsers.isEmpty()) {
                        activity.usersRecycler.setVisibility(View.GONE);
                        EmptyStateView emptyState = activity.emptyState;
                        if (emptyState != null) {
                            emptyState.showState(2131231275, "Noch keine Registrierungen",
                                    "Sobald sich jemand neu anmeldet, taucht das Profil hier auf.", null, null);
                        }
                        ViewUtils.show(activity.emptyState);
                    } else {
                        ViewUtils.hide(activity.emptyState);
                        ViewUtils.show(activity.usersRecycler);
                    }
                }
                return;
            }
            // Codes 14 to 27 each call one helper, which does its own casts of target and payload.
            case 14:
                updateDashboard();
                return;
            case 15:
                applyExpertQueue();
                return;
            case 16:
                applyCompanyRequest();
                return;
            case 17:
                applyGuardianWords();
                return;
            case 18:
                applyImageSafetyQueue();
                return;
            case 19:
                applyLiveControl();
                return;
            case 20:
                applyModDeskResult();
                return;
            case 21:
                applyPanelSection();
                return;
            case 22:
                applyScreenResult();
                return;
            case 23:
                notifyConnectionFailure();
                return;
            case 24:
                applySettingsResult();
                return;
            case 25:
                applySecurityResult();
                return;
            case 26:
                applyStrikesResult();
                return;
            case 27:
                invokeCallbackWithPayload();
                return;
            // Ticket detail. Target is the result and payload the AdminTicketsActivity. A failure
            // with a message shows "Ticket nicht geladen: " plus that message; without one, "Keine
            // Verbindung".
            default: {
                FeedBaseEntity result = (FeedBaseEntity) target;
                AdminTicketsActivity activity = (AdminTicketsActivity) payload;
                if (result instanceof FailureResult) {
                    String message = ((FailureResult) result).message;
                    MessageBanner.showError(activity,
                            message != null ? "Ticket nicht geladen: ".concat(message) : "Keine Verbindung");
                } else if (result instanceof JsonOkResult) {
                    JSONObject json = ((JsonOkResult) result).body;
                    if (!json.optBoolean("success", false) && !json.optBoolean("ok", false)) {
                        String message = json.optString("message", "");
                        if (StringsKt.isBlank(message)) {
                            message = json.optString("error", "");
                        }
                        MessageBanner.showError(activity,
                                StringsKt.isBlank(message) ? "Der Server hat die Aktion abgelehnt." : message);
                    } else {
                        // Both "data" and "data.ticket" are required; replies are optional, and a
                        // missing ticket shows the incomplete-data error.
                        JSONObject data = json.optJSONObject("data");
                        JSONObject ticket;
                        if (data != null) {
                            ticket = data.optJSONObject("ticket");
                        } else {
                            ticket = null;
                        }
                        if (ticket == null) {
                            MessageBanner.showError(activity, "Ticket-Daten unvollständig");
                        } else {
                            JSONArray replies = data.optJSONArray("replies");
                            int ticketId = ticket.optInt("id");
                            String subject = ticket.optString("subject");
                            if (StringsKt.isBlank(subject)) {
                                subject = "Ticket #" + ticketId;
                            }
                            String status = ticket.optString("status");
                            String priority = ticket.optString("priority");
                            String category = ticket.optString("category");
                            // A blank category, or the text "null", becomes an empty string, so
                            // later checks only need isBlank.
                            if (StringsKt.isBlank(category) || category.equals("null")) {
                                category = null;
                            }
                            if (category == null) {
                                category = "";
                            }
                            String usernameRaw = ticket.optString("user_username");
                            // A blank username becomes "User #" plus the user id, for example
                            // "User #17".
                            String username = StringsKt.isBlank(usernameRaw)
                                    ? "User #" + ticket.optInt("user_id") : usernameRaw;
                            // Ticket 42 with subject "Login" gives the title "#42 · Login". The
                            // subtitle reads like "@user1 · statusLabel · priorityLabel", with " ·
                            // category" added only when a category exists.
                            String title = "#" + ticketId + " · " + subject;
                            String statusLabel = AdminTicketsActivity.statusLabel(status);
                            String priorityLabel = AdminTicketsActivity.priorityLabel(priority);
                            String categorySuffix = !StringsKt.isBlank(category) ? " · ".concat(category) : "";
                            TaggedHolder dialog = DialogFactory.createDialog(activity, title,
                                    "@" + username + " · " + statusLabel + " · " + priorityLabel + categorySuffix, true);
                            // keep ticket contents out of screenshots
                            Window window = ((SheetDialog) dialog.second).getWindow();
                            if (window != null) {
                                // Any exception from setting the window flag is swallowed, so the
                                // dialog still opens without it.
                                try {
                                    window.setFlags(8192, 8192);
                                } catch (Throwable e) {}
                            }
                            ScrollView scrollView = new ScrollView(activity);
                            scrollView.setVerticalScrollBarEnabled(false);
                            // The conversation area has a fixed height of 280 dp; longer threads
                            // scroll inside it.
                            int height = activity.ui.dp(280);
                            scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, height));
                            LinearLayout layout = new LinearLayout(activity);
                            layout.setOrientation(LinearLayout.VERTICAL);
                            String authorRaw = ticket.optString("user_username");
                            String author = StringsKt.isBlank(authorRaw)
                                    ? "User #" + ticket.optInt("user_id") : authorRaw;
                            String createdAt = ticket.optString("created_at");
                            // The ticket's own message is added as the first, non-admin card, and
                            // each reply follows in array order.
                            AdminTicketsActivity.addTicketCard(activity, layout, author, createdAt,
                                    ticket.optString("message"), false);
                            if (replies != null) {
                                int length = replies.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject reply = replies.optJSONObject(i);
                                    if (reply != null) {
                                        // A reply counts as an admin reply only when
                                        // is_admin_reply is 1; a missing field reads as 0.
                                        boolean adminReply = reply.optInt("is_admin_reply", 0) == 1;
                                        String replyAuthor = reply.optString("username");
                                        if (StringsKt.isBlank(replyAuthor)) {
                                            replyAuthor = "User #" + reply.optInt("user_id");
                                        }
                                        String replyCreatedAt = reply.optString("created_at");
                                        AdminTicketsActivity.addTicketCard(activity, layout, replyAuthor, replyCreatedAt,
                                                reply.optString("message"), adminReply);
                                    }
                                }
                            }
                            scrollView.addView(layout);
                            dialog.addWithMargins(scrollView, 4, 10);
                            dialog.addHeader("Bearbeiten");
                            // Each edit row gets a TicketActions for this ticket id; the rows for
                            // status, priority and category also show the current value.
                            TaggedHolder.addRowDefault(dialog, 2131231324, "Antworten", false, null, null,
                                    new TicketActions(activity, ticketId, username, 5), 28);
                            TaggedHolder.addRowDefault(dialog, 2131231337, "Status ändern", false, null,
                                    AdminTicketsActivity.statusLabel(status),
                                    new TicketActions(activity, ticketId, status, 6), 12);
                            TaggedHolder.addRowDefault(dialog, 2131231332, "Priorität ändern", false, null,
                                    AdminTicketsActivity.priorityLabel(priority),
                                    new TicketActions(activity, ticketId, priority, 0), 12);
                            TaggedHolder.addRowDefault(dialog, 2131231341, "Kategorie ändern", false, null,
                                    StringsKt.isBlank(category) ? "keine" : category,
                                    new TicketActions(activity, category, ticketId), 12);
                            // Tickets in "resolved" or "closed" get a reopen row; every other
                            // status gets the mark-as-solved row instead.
                            if (!status.equals("resolved") && !status.equals("closed")) {
                                TaggedHolder.addRowDefault(dialog, 2131231257, "Als gelöst markieren", false,
                                        null, null, new TicketActions(activity, ticketId, username, 3), 28);
                            } else {
                                TaggedHolder.addRowDefault(dialog, 2131231343, "Wieder öffnen", false, null,
                                        null, new TicketActions(activity, ticketId, username, 2), 28);
                            }
                            dialog.addHeader("Rückfallebene");
                            // The browser row is always added as a fallback, and tapping it calls
                            // openWebPage on the activity's ui.
                            TaggedHolder.addRowDefault(dialog, 2131231346, "Im Browser öffnen", false, null,
                                    "Zuweisen & Sammel-Aktionen", (Action) () -> {
                                        activity.ui.openWebPage();
                                        return UnitValue.INSTANCE;
                                    }, 12);
                            dialog.show();
                        }
                    }
                }
                return;
            }
        }
    }
}
