/*
 * Applies a server reply to a `ServerZukaufActivity` screen on whichever thread runs this
 * `Runnable`, with `mode` choosing one of two paths. Mode 0 handles the reply to a purchase
 * action: it clears the activity's `purchasing` flag, builds one message from the reply, shows it
 * in an alert and asks the activity to load its status again. Any other mode handles a status
 * reply: it hides the loader and stops the swipe refresh. It then either shows the error header or
 * stores the status JSON in the activity and rebuilds every section of the screen from it. The
 * activity's `selected` choice, its one-time `flag` for the filter chips and its `status` field
 * are shared state that this class reads and writes.
 */
package app.core;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import me.velrator.friendstime.ServerZukaufActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ServerStatusUpdater implements Runnable {

    /**
     * The screen that is updated; it is only touched after `run()` has checked that it is neither
     * finishing nor destroyed.
     */
    public final ServerZukaufActivity activity;
    /**
     * The reply to render; only a `JsonOkResult` carries JSON, and a `FailureResult` only supplies
     * text on the purchase path.
     */
    public final FeedBaseEntity response;
    /**
     * 0 selects the purchase-reply path, and every other value selects the status path.
     */
    public final int mode;

    /**
     * The response may be a JsonOkResult, a FailureResult or another FeedBaseEntity. run() checks
     * which it is before reading it.
     */
    public ServerStatusUpdater(ServerZukaufActivity activity, FeedBaseEntity response, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.response = response;
    }

    /**
     * Both branches return early when the activity is finishing or destroyed, so a late reply
     * never touches views of a screen that is going away.
     */
    @Override
    public final void run() {
        ServerZukaufActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                // The flag is cleared before the lifecycle check, so it is reset even when the
                // screen is closing and nothing else is shown.
                activity.purchasing = false;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                JSONObject json = null;
                JsonOkResult jsonResult = this.response instanceof JsonOkResult ? (JsonOkResult) this.response : null;
                String message;
                if (jsonResult != null) {
                    json = jsonResult.json;
                }
                // A reply counts as a success when either the "success" or the "ok" field is true;
                // for example, {"ok":true} with no "message" shows the default string resource.
                if (json != null && (json.optBoolean("success", false) || json.optBoolean("ok", false))) {
                    String successMessage = json.optString("message");
                    if (successMessage.length() == 0) {
                        successMessage = activity.getString(2131961908);
                    }
                    message = successMessage;
                } else {
                    // An empty "message" is turned into null here, so the fallback chain below is
                    // tried.
                    String nonEmptyMessage = null;
                    if (json != null) {
                        nonEmptyMessage = json.optString("message");
                        if (nonEmptyMessage != null && nonEmptyMessage.length() <= 0) {
                            nonEmptyMessage = null;
                        }
                    }
                    if (nonEmptyMessage == null) {
                        String fallback;
                        // For a JSON reply the text comes from "message", then "error", then the
                        // fixed German sentence. For example, {"ok":false,"error":"quota"} yields
                        // "quota". Only blank values are skipped at each step.
                        if (json != null) {
                            fallback = json.optString("message", "");
                            if (StringsKt.isBlank(fallback)) {
                                fallback = json.optString("error", "");
                            }
                            if (StringsKt.isBlank(fallback)) {
                                fallback = "Der Server hat die Aktion abgelehnt.";
                            }
                        } else {
                            // Without JSON, the text of a `FailureResult` is used, and for any
                            // other result type the default string resource is used.
                            FailureResult failure = this.response instanceof FailureResult ? (FailureResult) this.response : null;
                            fallback = failure != null ? failure.message : null;
                            if (fallback == null) {
                                fallback = activity.getString(2131961908);
                            }
                        }
                        nonEmptyMessage = fallback;
                    }
                    message = nonEmptyMessage;
                }
                String title = activity.getString(2131961907);
                activity.showAlert(title, message);
                // The status is reloaded after every purchase reply, whether it succeeded or
                // failed, so the screen reflects the server state afterwards.
                activity.loadStatus();
                return;
            }
            default: {
                int defaultMode = ServerZukaufActivity.defaultMode;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                View view = activity.loader;
                if (view == null) {
                    // This call throws for a view property that was never set, so the `throw null`
                    // after it is never reached; the same pattern guards every view access below.
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                view.setVisibility(View.GONE);
                SwipeRefreshLayout swipeRefreshLayout = activity.swipeRefresh;
                if (swipeRefreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipe");
                    throw null;
                }
                // The loader and the refresh spinner are stopped before the reply is checked, so
                // they end on both the error path and the success path.
                swipeRefreshLayout.setRefreshing(false);
                JsonOkResult result = this.response instanceof JsonOkResult ? (JsonOkResult) this.response : null;
                JSONObject status = null;
                if (result != null) {
                    status = result.json;
                }
                // Any reply without JSON, or with neither "success" nor "ok" true, clears the
                // stored status and shows only the error header.
                if (status == null || !(status.optBoolean("success", false) || status.optBoolean("ok", false))) {
                    activity.status = null;
                    View contentView = activity.listContainer;
                    if (contentView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inhalt");
                        throw null;
                    }
                    contentView.setVisibility(View.GONE);
                    View errorView = activity.headerView;
                    if (errorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("fehler");
                        throw null;
                    }
                    errorView.setVisibility(View.VISIBLE);
                    TextView errorText = activity.headerView;
                    if (errorText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("fehler");
                        throw null;
                    }
                    errorText.setText(activity.getString(2131961919));
                } else {
                    // The status JSON is kept in the activity so that later handlers, such as the
                    // alternative-offer clicks, can read it.
                    activity.status = status;
                    View errorView = activity.headerView;
                    if (errorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("fehler");
                        throw null;
                    }
                    errorView.setVisibility(View.GONE);
                    View contentView = activity.listContainer;
                    if (contentView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inhalt");
                        throw null;
                    }
                    contentView.setVisibility(View.VISIBLE);
                    // Missing sub-objects are replaced by empty ones, so every later `opt` call on
                    // them falls back to its default instead of failing on null.
                    JSONObject last = status.optJSONObject("last");
                    if (last == null) {
                        last = new JSONObject();
                    }
                    JSONObject thresholds = status.optJSONObject("schwellen");
                    if (thresholds == null) {
                        thresholds = new JSONObject();
                    }
                    JSONObject recommendation = status.optJSONObject("empfehlung");
                    if (recommendation == null) {
                        recommendation = new JSONObject();
                    }
                    JSONObject limits = status.optJSONObject("grenzen");
                    if (limits == null) {
                        limits = new JSONObject();
                    }
                    ((TextView) activity.findViewById(2131365582)).setText(activity.getString(2131961888) + " · " + activity.getString(last.optBoolean("hoch") ? 2131961922 : 2131961923) + (last.optBoolean("veraltet") ? StringJoins.concatTwo(" · ", activity.getString(2131961968)) : ""));
                    LinearLayout statusLayout = (LinearLayout) activity.findViewById(2131365583);
                    // Each section's layout is emptied before it is refilled, so repeated
                    // refreshes do not stack duplicate cards.
                    statusLayout.removeAllViews();
                    String cpuIdleLabel = activity.getString(2131961902);
                    Double cpuIdle = ServerZukaufActivity.optDoubleOrNull(last, "cpu_idle");
                    // Missing values are shown as "–". The hint uses the threshold from
                    // `thresholds`, or 25 when "cpu_idle_min" is absent; the other defaults are
                    // 1.5 for "p95_s" and 70 for "online_pct".
                    activity.addOfferCard(statusLayout, cpuIdleLabel, cpuIdle != null ? ServerZukaufActivity.formatPrice(cpuIdle.doubleValue(), 1).concat(" %") : "–", activity.getString(2131961947, ServerZukaufActivity.formatPrice(thresholds.optDouble("cpu_idle_min", 25.0d), 0).concat(" %")));
                    String p95Label = activity.getString(2131961931);
                    Double p95 = ServerZukaufActivity.optDoubleOrNull(last, "p95");
                    activity.addOfferCard(statusLayout, p95Label, p95 != null ? ServerZukaufActivity.formatPrice(p95.doubleValue(), 2).concat(" s") : "–", activity.getString(2131961946, ServerZukaufActivity.formatPrice(thresholds.optDouble("p95_s", 1.5d), 1).concat(" s")));
                    String requestsLabel = activity.getString(2131961892);
                    Double requests = ServerZukaufActivity.optDoubleOrNull(last, "anfragen");
                    activity.addOfferCard(statusLayout, requestsLabel, requests != null ? ServerZukaufActivity.formatPrice(requests.doubleValue(), 0) : "–", null);
                    Double online = ServerZukaufActivity.optDoubleOrNull(last, "online");
                    // The online card is added only when "online" is present. Its value text
                    // appends " / " plus the limit when "online_grenze" exists, and " (" plus the
                    // percentage plus " %)" when "online_pct" exists.
                    if (online != null) {
                        String onlineLabel = activity.getString(2131961924);
                        String onlineText = ServerZukaufActivity.formatPrice(online, 0);
                        Double onlineLimit = ServerZukaufActivity.optDoubleOrNull(last, "online_grenze");
                        String limitText = onlineLimit != null ? " / ".concat(ServerZukaufActivity.formatPrice(onlineLimit.doubleValue(), 0)) : "";
                        Double onlinePercent = ServerZukaufActivity.optDoubleOrNull(last, "online_pct");
                        activity.addOfferCard(statusLayout, onlineLabel, HashUtils.concatThree(onlineText, limitText, onlinePercent != null ? AppHelpers2.concat3(" (", ServerZukaufActivity.formatPrice(onlinePercent.doubleValue(), 0), " %)") : ""), activity.getString(2131961946, ServerZukaufActivity.formatPrice(thresholds.optDouble("online_pct", 70.0d), 0).concat(" %")));
                    }
                    // Each entry of `last.gruende` becomes its own card with a warning sign and an
                    // empty value.
                    JSONArray reasons = last.optJSONArray("gruende");
                    if (reasons != null) {
                        int length = reasons.length();
                        for (int index = 0; index < length; index++) {
                            activity.addOfferCard(statusLayout, StringJoins.concatTwo("⚠ ", reasons.optString(index)), "", null);
                        }
                    }
                    LinearLayout nodesLayout = (LinearLayout) activity.findViewById(2131365581);
                    nodesLayout.removeAllViews();
                    JSONArray nodes = status.optJSONArray("knoten");
                    // An absent or empty node list shows a single placeholder card instead of an
                    // empty section.
                    if (nodes == null || nodes.length() == 0) {
                        String noNodesText = activity.getString(2131961920);
                        activity.addOfferCard(nodesLayout, noNodesText, "", null);
                    } else {
                        int length = nodes.length();
                        for (int index = 0; index < length; index++) {
                            String node = nodes.optString(index);
                            activity.addOfferCard(nodesLayout, node, "", null);
                        }
                    }
                    String typeLabel = recommendation.optString("typ_anzeige");
                    double price = recommendation.optDouble("preis", 0.0d);
                    String location = recommendation.optString("ort", "nbg1");
                    String type = recommendation.optString("typ");
                    // The architecture comes from the type entry that `findType` returns for the
                    // recommended type. It is "arm" when no entry is found, and the label reads
                    // "x86" only for an exact "x86" match.
                    JSONObject typeInfo = ServerZukaufActivity.findType(status, type);
                    String arch;
                    if (typeInfo == null || (arch = typeInfo.optString("arch")) == null) {
                        arch = "arm";
                    }
                    boolean isX86 = arch.equals("x86");
                    TextView fallbackHint = (TextView) activity.findViewById(2131365569);
                    // The fallback hint appears only when `recommendation.ausweich` is true. A
                    // non-empty "grund" is added on a new line below the formatted text.
                    if (recommendation.optBoolean("ausweich")) {
                        fallbackHint.setVisibility(View.VISIBLE);
                        String fallbackText = activity.getString(2131961895, recommendation.optString("wunsch_anzeige"), typeLabel, activity.locationName(location), ServerZukaufActivity.formatPrice(price, 2));
                        String reason = recommendation.optString("grund");
                        if (reason.length() <= 0) {
                            reason = null;
                        }
                        fallbackHint.setText(fallbackText + (reason != null ? "\n".concat(reason) : ""));
                    } else {
                        fallbackHint.setVisibility(View.GONE);
                    }
                    ((TextView) activity.findViewById(2131365573)).setText(activity.getString(2131961905, typeLabel, recommendation.optString("stufe"), isX86 ? "x86" : "Arm", activity.locationName(location), recommendation.optString("name"), ServerZukaufActivity.formatPrice(price, 2), recommendation.optString("quelle")));
                    ((TextView) activity.findViewById(2131365571)).setText(activity.getString(2131961921, ServerZukaufActivity.formatPrice(recommendation.optDouble("kosten_danach", 0.0d), 2), Integer.valueOf(limits.optInt("max_knoten")), Integer.valueOf(limits.optInt("max_euro"))));
                    LinearLayout warningsLayout = (LinearLayout) activity.findViewById(2131365578);
                    warningsLayout.removeAllViews();
                    // Exactly one of the two mode lines is always added first, followed by a line
                    // for each condition below that holds.
                    if (status.optBoolean("scharf")) {
                        String liveText = activity.getString(2131961944);
                        activity.addColoredText(warningsLayout, liveText, 2131099696);
                    } else {
                        String dryRunText = activity.getString(2131961934);
                        activity.addColoredText(warningsLayout, dryRunText, 2131099698);
                    }
                    if (!status.optBoolean("hetzner_ok")) {
                        String hetznerText = activity.getString(2131961915);
                        activity.addColoredText(warningsLayout, hetznerText, 2131099698);
                    }
                    if (!status.optBoolean("ordner_da")) {
                        String folderText = activity.getString(2131961925);
                        activity.addColoredText(warningsLayout, folderText, 2131099698);
                    }
                    if (status.optBoolean("auftrag_offen")) {
                        String openOrderText = activity.getString(2131961894);
                        activity.addColoredText(warningsLayout, openOrderText, 2131099698);
                    }
                    // `isNull` is checked before reading, so a JSON null is not shown as text, and
                    // an empty string is skipped as well.
                    if (!limits.isNull("gesperrt")) {
                        String blocked = limits.optString("gesperrt");
                        if (blocked.length() > 0) {
                            String blockedText = activity.getString(2131961914, limits.optString("gesperrt"));
                            activity.addColoredText(warningsLayout, blockedText, 2131099696);
                        }
                    }
                    if (!recommendation.isNull("warnung")) {
                        String warning = recommendation.optString("warnung");
                        if (warning.length() > 0) {
                            activity.addColoredText(warningsLayout, "⚠ " + recommendation.optString("warnung"), 2131099696);
                        }
                    }
                    if (recommendation.optBoolean("freigabe_noetig")) {
                        String releaseText = activity.getString(2131961913);
                        activity.addColoredText(warningsLayout, releaseText, 2131099698);
                    }
                    if (limits.optBoolean("aufhebung_aktiv")) {
                        // "aufhebung_bis" is read as seconds and multiplied by 1000 to get the
                        // milliseconds that `Date` expects; style 3 is `DateFormat.SHORT` for both
                        // the date and the time.
                        String liftedText = activity.getString(2131961893, DateFormat.getDateTimeInstance(3, 3).format(new Date(limits.optLong("aufhebung_bis") * 1000)));
                        activity.addColoredText(warningsLayout, liftedText, 2131099698);
                    }
                    boolean rootRecommended = recommendation.optBoolean("root_empfohlen");
                    JSONObject root = recommendation.optJSONObject("root");
                    // The root hint needs both the flag and a "root" object; a flag without the
                    // object adds nothing here.
                    if (rootRecommended && root != null) {
                        String rootText = activity.getString(2131961943, HashUtils.concatThree(root.optString("anbieter"), " ", root.optString("name")), ServerZukaufActivity.formatPrice(root.optDouble("preis", 0.0d), 2));
                        activity.addColoredText(warningsLayout, rootText, 2131099698);
                    }
                    CompoundButton compoundButton = activity.overrideCheckBox;
                    if (compoundButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("trotzdem");
                        throw null;
                    }
                    // The override switch is visible only when a root server is recommended (0 is
                    // `VISIBLE`, 8 is `GONE`), and hiding it also unchecks it, so no stale tick
                    // survives.
                    compoundButton.setVisibility(rootRecommended ? 0 : 8);
                    if (!rootRecommended) {
                        CompoundButton switchButton = activity.overrideCheckBox;
                        if (switchButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("trotzdem");
                            throw null;
                        }
                        switchButton.setChecked(false);
                    }
                    // The recommended offer is built fresh from this reply and flagged as
                    // recommended by the last argument.
                    ChoiceOption recommended = new ChoiceOption(Objects.requireNonNull(recommendation.optString("typ")), location, price, recommendation.optBoolean("freigabe_noetig"), true);
                    // A manual choice is kept only while it is still offered at the same price.
                    ChoiceOption choiceOption = activity.selected;
                    // A null selection, or one that was itself the recommendation, is always
                    // replaced by the new recommendation. A manual choice is checked by exact
                    // `double` equality: a stored price of 4.51 against a current 4.99 falls back
                    // to the recommendation.
                    if (choiceOption != null && !choiceOption.empfohlen) {
                        Double currentPrice = ServerZukaufActivity.findSelectablePrice(choiceOption.typ, choiceOption.ort, status);
                        if (currentPrice == null || currentPrice.doubleValue() != choiceOption.preis) {
                            choiceOption = recommended;
                        }
                    } else {
                        choiceOption = recommended;
                    }
                    // The selection is written back before `updateBuyButton` runs, so the button
                    // reflects the resolved choice.
                    activity.selected = choiceOption;
                    LinearLayout alternativesLayout = (LinearLayout) activity.findViewById(2131365568);
                    alternativesLayout.removeAllViews();
                    JSONObject alternatives = status.optJSONObject("alternativen");
                    JSONArray alternativeList = alternatives != null ? alternatives.optJSONArray("liste") : null;
                    // The alternatives header is shown only when "alternativen.liste" exists and
                    // has at least one entry.
                    activity.findViewById(2131365567).setVisibility(alternativeList != null && alternativeList.length() != 0 ? 0 : 8);
                    if (alternativeList != null) {
                        int length = alternativeList.length();
                        for (int index = 0; index < length; index++) {
                            JSONObject alternative = alternativeList.optJSONObject(index);
                            // List entries that are not JSON objects are skipped without a card.
                            if (alternative != null) {
                                String alternativeTypeLabel = alternative.optString("typ_anzeige");
                                String alternativeLocation = alternative.optString("ort");
                                String alternativeLocationName = activity.locationName(alternativeLocation);
                                View offerCard = activity.addOfferCard(alternativesLayout, HashUtils.concatThree(alternativeTypeLabel, " · ", alternativeLocationName), ServerZukaufActivity.formatPrice(alternative.optDouble("preis", 0.0d), 2).concat(" €"), StringJoins.joinStrings(alternative.optString("grund"), alternative.optBoolean("freigabe_noetig") ? StringJoins.concatTwo(" · ", activity.getString(2131961912)) : ""));
                                offerCard.setClickable(true);
                                // The card gets a minimum height of 48 dp converted to pixels with
                                // rounding; at density 1.5 that gives 72 px, and at density 2.625
                                // it gives 126 px.
                                offerCard.setMinimumHeight((int) ((48.0f * activity.getResources().getDisplayMetrics().density) + 0.5f));
                                offerCard.setOnClickListener(new ClickDispatcher5(activity, status, alternative, 29));
                            }
                        }
                    }
                    activity.updateBuyButton();
                    // The chip rows are built only on the first successful status, and the flag
                    // stops later refreshes from adding a second set of chips.
                    if (!activity.flag) {
                        activity.flag = true;
                        ChipGroup sortChips = (ChipGroup) activity.findViewById(2131365593);
                        int index = 0;
                        for (Object obj : CollectionsKt.listOf(new Integer[]{2131961949, 2131961948, 2131961950})) {
                            int nextIndex = index + 1;
                            // This guards the running index against integer overflow; with three
                            // labels it stays between 0 and 2.
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            int labelRes = ((Number) obj).intValue();
                            Chip chip = new Chip(activity, null);
                            chip.setText(activity.getString(labelRes));
                            chip.setCheckable(true);
                            // The sort chip whose position equals `activity.sortMode` starts
                            // checked, and each chip's click listener receives that same position.
                            chip.setChecked(index == activity.sortMode);
                            chip.setOnClickListener(new ChipClickListener(activity, index, 19));
                            sortChips.addView(chip);
                            index = nextIndex;
                        }
                        ChipGroup archChips = (ChipGroup) activity.findViewById(2131365589);
                        Pair[] archOptions = new Pair[]{new Pair("arm", Integer.valueOf(2131961909)), new Pair("x86", Integer.valueOf(2131961911)), new Pair("dediziert", Integer.valueOf(2131961910))};
                        for (Pair pair : (List<Pair>) CollectionsKt.listOf(archOptions)) {
                            String archKey = (String) pair.getFirst();
                            int archLabelRes = ((Number) pair.getSecond()).intValue();
                            Chip archChip = new Chip(activity, null);
                            archChip.setText(activity.getString(archLabelRes));
                            archChip.setCheckable(true);
                            // An architecture chip starts checked when its key is in
                            // `activity.features`; its listener is given the key "arm", "x86" or
                            // "dediziert".
                            archChip.setChecked(activity.features.contains(archKey));
                            archChip.setOnCheckedChangeListener(new CheckedChangeListener(activity, archKey, 3));
                            archChips.addView(archChip);
                        }
                    }
                    // Offers are rendered after the selection and the filter chips are in place,
                    // since both are set up before this call.
                    activity.renderOffers();
                    JSONObject robot = status.optJSONObject("robot");
                    if (robot == null) {
                        robot = new JSONObject();
                    }
                    LinearLayout robotLayout = (LinearLayout) activity.findViewById(2131365586);
                    robotLayout.removeAllViews();
                    long robotTime = robot.optLong("t");
                    // A time of zero or less (also the default when "t" is missing) leaves out the
                    // time part, so only the "hinweis" text follows the label.
                    String robotTimeText = robotTime > 0 ? StringJoins.joinStrings(activity.getString(2131961942, DateFormat.getDateTimeInstance(3, 3).format(new Date(robotTime * 1000))), " ") : "";
                    ((TextView) activity.findViewById(2131365585)).setText(activity.getString(2131961940, StringJoins.joinStrings(robotTimeText, robot.optString("hinweis"))));
                    JSONArray robotList = robot.optJSONArray("liste");
                    if (robotList != null && robotList.length() != 0) {
                        int length = robotList.length();
                        for (int index = 0; index < length; index++) {
                            JSONObject server = robotList.optJSONObject(index);
                            if (server != null) {
                                // Cores and RAM show "–" when null. The setup fee part is added
                                // only when it is present and greater than zero, and another part
                                // is added when "boerse" is true.
                                String details = HashUtils.concatThree(activity.getString(2131961938, server.isNull("kerne") ? "–" : String.valueOf(server.optInt("kerne")), server.isNull("ram_gb") ? "–" : ServerZukaufActivity.formatPrice(server.optDouble("ram_gb"), 0), server.optString("platten"), server.optString("standort")), (server.isNull("einrichtung") || server.optDouble("einrichtung") <= 0.0d) ? "" : StringJoins.concatTwo(" · ", activity.getString(2131961939, ServerZukaufActivity.formatPrice(server.optDouble("einrichtung"), 2))), server.optBoolean("boerse") ? StringJoins.concatTwo(" · ", activity.getString(2131961937)) : "");
                                activity.addOfferCard(robotLayout, HashUtils.concatThree(server.optString("name"), " · ", server.optString("cpu")), server.isNull("preis") ? "–" : HashUtils.concatThree(ServerZukaufActivity.formatPrice(server.optDouble("preis"), 2), " € ", server.optString("preisart")), details);
                            }
                        }
                    } else {
                        String robotEmptyText = activity.getString(2131961941);
                        activity.addOfferCard(robotLayout, robotEmptyText, "", null);
                    }
                    LinearLayout protocolLayout = (LinearLayout) activity.findViewById(2131365576);
                    protocolLayout.removeAllViews();
                    JSONArray results = status.optJSONArray("ergebnisse");
                    // Both protocol views are hidden when "ergebnisse" is absent or empty;
                    // otherwise each object entry becomes a card whose time is read in seconds.
                    boolean noResults = results == null || results.length() == 0;
                    activity.findViewById(2131365575).setVisibility(noResults ? 8 : 0);
                    activity.findViewById(2131365574).setVisibility(noResults ? 8 : 0);
                    if (!noResults) {
                        int length = results.length();
                        for (int index = 0; index < length; index++) {
                            JSONObject entry = results.optJSONObject(index);
                            if (entry != null) {
                                String time = DateFormat.getDateTimeInstance(3, 3).format(new Date(entry.optLong("t") * 1000));
                                String entryTitle = StringJoins.concatFour(entry.optBoolean("ok") ? "✅ " : "⚠️ ", entry.optString("aktion"), " ", entry.optString("name"));
                                String modeText = activity.getString(entry.optBoolean("scharf") ? 2131961904 : 2131961955);
                                activity.addOfferCard(protocolLayout, entryTitle, modeText, HashUtils.concatThree(time, " · ", entry.optString("text")));
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
