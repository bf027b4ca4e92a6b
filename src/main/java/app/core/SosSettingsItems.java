/*
 * Builds the rows and runs the actions of the SOS escalation settings screen for one
 * SosEscalationActivity, with kind choosing the case. Builder cases return a View, a text view or
 * LayoutParams. Action cases change the activity or send a request, and return UnitValue.INSTANCE.
 * Several rows wire their clicks to a new instance of this class with another kind: kind 2 opens
 * kind 6, kind 10 runs kind 7, and kind 14 opens kind 5. Cases that read ui throw an
 * uninitialized-property exception for ui when it has not been set.
 */
package app.core;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.SosEscalationActivity;
import kotlin.collections.ArraysKt;

public final class SosSettingsItems implements Function0, Action {
    public final int kind;
    public final SosEscalationActivity activity;

    public SosSettingsItems(SosEscalationActivity sosEscalationActivity, int i) {
        this.kind = i;
        this.activity = sosEscalationActivity;
    }

    /**
     * One switch covers both interfaces. Kinds 0 and 8 do the same thing.
     */
    @Override // app.core.Function0
    public final Object invoke() {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        SosEscalationActivity sosEscalationActivity = this.activity;
        switch (i) {
            case 0:
                // Reloads the escalation settings through the activity.
                sosEscalationActivity.loadEscalations();
                return unitValue;
            case 1:
                // Kinds 1, 3 and 11 each return body text for a fixed string resource.
                String string = sosEscalationActivity.getString(R.string.enabled_heading);
                string.getClass();
                return sosEscalationActivity.bodyText(string);
            case 2:
                String string2 = sosEscalationActivity.getString(R.string.enable_sos_escalation);
                string2.getClass();
                // Passes false as buttonRow's flag, where kind 10 passes true. Clicking runs kind
                // 6.
                return sosEscalationActivity.buttonRow(string2, false, new SosSettingsItems(sosEscalationActivity, 6));
            case 3:
                String string3 = sosEscalationActivity.getString(R.string.escalation_order);
                string3.getClass();
                return sosEscalationActivity.bodyText(string3);
            case 4:
                // Width 0 with weight 1, and WRAP_CONTENT (-2) height, lets siblings with the same
                // params share a row's width equally.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                PageScaffold pageScaffold = sosEscalationActivity.ui;
                if (pageScaffold != null) {
                    // Adds a 6 dp gap to the right, converted by the page scaffold.
                    layoutParams.rightMargin = pageScaffold.dp(6);
                    return layoutParams;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            case 5:
                // Makes one label per entry of ListUtils2.durations, formatted with wait_minutes,
                // in the list's order.
                List list = ListUtils2.durations;
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    arrayList.add(sosEscalationActivity.getString(R.string.wait_minutes, Integer.valueOf(((Number) it.next()).intValue())));
                }
                String[] strArr = (String[]) arrayList.toArray(new String[0]);
                String string4 = sosEscalationActivity.getString(R.string.sos_wait_title);
                string4.getClass();
                List list2 = ArraysKt.toList(strArr);
                // Preselects the entry equal to slotCount, the same value kind 7 sends as
                // wait_min. indexOf gives -1 when slotCount is not in the list.
                int iIndexOf = list.indexOf(Integer.valueOf(sosEscalationActivity.slotCount));
                String string5 = sosEscalationActivity.getString(android.R.string.cancel);
                string5.getClass();
                // The handler is built with the durations list, whose order matches the labels.
                FileTransferUtils.showOptionDialog(sosEscalationActivity, string4, list2, iIndexOf, string5, new ResponseHandler(sosEscalationActivity, list, 15));
                return unitValue;
            case 6:
                // Adding stops at 10 slots. With 10 or more, a warning names the limit and no
                // dialog opens.
                if (sosEscalationActivity.slots.size() >= 10) {
                    String string6 = sosEscalationActivity.getString(R.string.sos_escalation_max_slots, 10);
                    string6.getClass();
                    MessageBanner.showWarning(sosEscalationActivity, string6);
                } else {
                    // Offers only defaults not yet in slots. For example, defaults [30, 60, 120]
                    // with slots [60] offer 30 and 120.
                    Iterable iterable = sosEscalationActivity.defaults;
                    ArrayList arrayList2 = new ArrayList();
                    for (Object obj : iterable) {
                        // The defaults are the offered step durations in seconds.
                        if (!sosEscalationActivity.slots.contains((Integer) obj)) {
                            arrayList2.add(obj);
                        }
                    }
                    // When every default is already used, there is nothing to offer, so a warning
                    // shows instead.
                    if (arrayList2.isEmpty()) {
                        String string7 = sosEscalationActivity.getString(R.string.all_slots_in_use);
                        string7.getClass();
                        MessageBanner.showWarning(sosEscalationActivity, string7);
                    } else {
                        String string8 = sosEscalationActivity.getString(R.string.add_slot);
                        string8.getClass();
                        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
                        Iterator it2 = arrayList2.iterator();
                        while (it2.hasNext()) {
                            int seconds = ((Integer) it2.next()).intValue();
                            // A default has no label of its own: it is shown as its duration, as
                            // the step rows show it.
                            arrayList3.add(seconds + " s");
                        }
                        String string9 = sosEscalationActivity.getString(android.R.string.cancel);
                        string9.getClass();
                        // -1 preselects nothing. The handler gets the filtered list, in the same
                        // order as the labels.
                        FileTransferUtils.showOptionDialog(sosEscalationActivity, string8, arrayList3, -1, string9, new ResponseHandler(sosEscalationActivity, arrayList2, 16));
                    }
                }
                return unitValue;
            case 7:
                // Does nothing while active is set.
                if (!sosEscalationActivity.active) {
                    // The distinct-slot check applies only when loaded is true. Slots [60, 60]
                    // give one distinct value, so a warning shows and nothing is sent.
                    if (sosEscalationActivity.loaded) {
                        List list3 = ListUtils2.durations;
                        List slots = sosEscalationActivity.slots;
                        slots.getClass();
                        // at least two distinct slots are needed for an escalation
                        if (CollectionsKt.toList(CollectionsKt.toSet(slots)).size() < 2) {
                            String string10 = sosEscalationActivity.getString(R.string.sos_escalation_min_slots);
                            string10.getClass();
                            MessageBanner.showWarning(sosEscalationActivity, string10);
                            return unitValue;
                        }
                    }
                    // Set before the request, so further calls do nothing until active is cleared
                    // again.
                    sosEscalationActivity.active = true;
                    SynchronizedLazy synchronizedLazy = PoolHolder.pool;
                    boolean z = sosEscalationActivity.loaded;
                    int i9 = sosEscalationActivity.slotCount;
                    List list4 = sosEscalationActivity.slots;
                    SosEscalationAction action = new SosEscalationAction(sosEscalationActivity, 1);
                    list4.getClass();
                    Context applicationContext = sosEscalationActivity.getApplicationContext();
                    // requireNonNull rejects a null application context before the session is
                    // read.
                    String authToken = new SessionManager(Objects.requireNonNull(applicationContext)).getAuthToken();
                    // With no usable token (null or only whitespace), no request is made. The
                    // action is posted to the Handler held by PoolHolder.pool instead.
                    if (authToken == null || StringsKt.isBlank(authToken)) {
                        ((Handler) PoolHolder.pool.getValue()).post(new ActionRunnable4(21, action));
                    } else {
                        // Form fields: action=set; enabled as 1 or 0 from loaded; wait_min from
                        // slotCount; and order as the slots joined by commas with no limit, so
                        // [30, 60] gives 30,60.
                        Map mapMapOf = MapUtils.mapOf(new Pair2("action", "set"), new Pair2("enabled", z ? "1" : "0"), new Pair2("wait_min", String.valueOf(i9)), new Pair2("order", CollectionsKt.joinToString(list4, ",", "", "", -1, "...", null)));
                        // The reply goes to a JsonCallback built around the same action as the
                        // no-token path.
                        ApiRequests.postRequest(applicationContext, authToken, "/ajax/api_sos_escalation.php", mapMapOf, new JsonCallback(20, action));
                    }
                }
                return unitValue;
            case 8:
                // Same as kind 0.
                sosEscalationActivity.loadEscalations();
                return unitValue;
            case 9:
                View viewBuildWarningLayout = AppUtils6.buildWarningLayout(sosEscalationActivity);
                // MATCH_PARENT (-1) width and WRAP_CONTENT (-2) height, as a RecyclerView row.
                viewBuildWarningLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                return viewBuildWarningLayout;
            case 10:
                String string11 = sosEscalationActivity.getString(R.string.sos_consent_toggle);
                string11.getClass();
                // Clicking runs kind 7, which sends the settings.
                return sosEscalationActivity.buttonRow(string11, true, new SosSettingsItems(sosEscalationActivity, 7));
            case 11:
                String string12 = sosEscalationActivity.getString(R.string.escalation_slots);
                string12.getClass();
                return sosEscalationActivity.bodyText(string12);
            case 12:
                PageScaffold pageScaffold2 = sosEscalationActivity.ui;
                if (pageScaffold2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                // Card with a title, a body and a switch. Each read of ui repeats the null check.
                ViewGroup viewGroupCreateCard = pageScaffold2.createCard();
                String string13 = sosEscalationActivity.getString(R.string.sos_consent_title);
                string13.getClass();
                PageScaffold pageScaffold3 = sosEscalationActivity.ui;
                if (pageScaffold3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                // Title at 15 in the scaffold's text colour; the body below uses 13 and the hint
                // colour. The boolean is true only for the title.
                viewGroupCreateCard.addView(sosEscalationActivity.styledText(15.0f, pageScaffold3.textColor(), string13, true));
                String string14 = sosEscalationActivity.getString(R.string.sos_consent_body);
                string14.getClass();
                PageScaffold pageScaffold4 = sosEscalationActivity.ui;
                if (pageScaffold4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                viewGroupCreateCard.addView(sosEscalationActivity.styledText(13.0f, pageScaffold4.hintColor(), string14, false));
                SwitchCompat switchCompat = new SwitchCompat(sosEscalationActivity);
                // The switch starts in the state held by loaded, the same flag kind 7 sends as
                // enabled.
                switchCompat.setChecked(sosEscalationActivity.loaded);
                switchCompat.setText(sosEscalationActivity.getString(R.string.sos_consent_title));
                PageScaffold pageScaffold5 = sosEscalationActivity.ui;
                if (pageScaffold5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                switchCompat.setTextColor(pageScaffold5.textColor());
                // Checked changes go to a CheckedChangeHandler built with kind 9 and the activity.
                switchCompat.setOnCheckedChangeListener(new CheckedChangeHandler(9, sosEscalationActivity));
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                PageScaffold pageScaffold6 = sosEscalationActivity.ui;
                if (pageScaffold6 != null) {
                    // Full width, with an 8 dp gap above the switch.
                    layoutParams2.topMargin = pageScaffold6.dp(8);
                    viewGroupCreateCard.addView(switchCompat, layoutParams2);
                    return viewGroupCreateCard;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            case 13:
                String string16 = sosEscalationActivity.getString(R.string.sos_wait_title);
                string16.getClass();
                // Section header for the wait setting, using the same title as the kind 5 dialog.
                return sosEscalationActivity.sectionHeader(string16);
            case 14:
                PageScaffold pageScaffold7 = sosEscalationActivity.ui;
                if (pageScaffold7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                ViewGroup viewGroupCreateCard2 = pageScaffold7.createCard();
                // The button text is slotCount formatted through sos_wait_format, followed by two
                // spaces and a down arrow. Clicking opens the kind 5 dialog.
                String string17 = sosEscalationActivity.getString(R.string.sos_wait_format, Integer.valueOf(sosEscalationActivity.slotCount));
                string17.getClass();
                PageScaffold pageScaffold8 = sosEscalationActivity.ui;
                if (pageScaffold8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                View viewCreateButton = pageScaffold8.createButton(string17.concat("  ▾"), false, new SosSettingsItems(sosEscalationActivity, 5));
                // Screen readers hear the title, a colon and the formatted value, without the
                // arrow.
                viewCreateButton.setContentDescription(sosEscalationActivity.getString(R.string.sos_wait_title) + ": " + string17);
                viewGroupCreateCard2.addView(viewCreateButton);
                return viewGroupCreateCard2;
            default:
                // Kinds not matched above, such as 15 or -1, get this section header.
                String string18 = sosEscalationActivity.getString(R.string.sos_types_heading);
                string18.getClass();
                return sosEscalationActivity.sectionHeader(string18);
        }
    }
}
