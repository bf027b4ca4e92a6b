/*
 * Runs one of several family-screen actions on a FamilyActivity when invoked as a Kotlin
 * Function0, chosen by the actionId given at construction. Most ids build an AlertDialogBuilder
 * dialog whose listener carries the user's choice back to the activity. Other ids post a request,
 * send an export, reload or finish the activity. Choice dialogs preselect the entry that matches
 * the activity's current state in selectedInterval or the settings map. Each case returns
 * unit.INSTANCE, and any id other than 0 to 13 unlinks the other member.
 */
package app.ui;


import android.text.InputFilter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import me.velrator.friendstime.FamilyActivity;

import org.json.JSONObject;
import kotlin.jvm.functions.Function0;
import app.core.StringSearch;

public final class FamilyDialogAction implements Function0 {
    public final int actionId;
    public final FamilyActivity activity;

    public FamilyDialogAction(FamilyActivity familyActivity, int i) {
        this.actionId = i;
        this.activity = familyActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.actionId;
        FamilyActivity familyActivity = this.activity;
        switch (i) {
            // Id 0 posts invite_create with no parameters, and FamilyActivityCallback variant 0
            // handles the reply.
            case 0:
                familyActivity.postAction("invite_create", NoParams.EMPTY, true, new FamilyActivityCallback(familyActivity, 0));
                return unit.INSTANCE;
            // Id 1 asks for a code. The filters cap the input at 10 characters and force upper
            // case, and the field is padded 20 dp at the sides and 8 dp on top.
            case 1:
                EditText editText = new EditText(familyActivity);
                editText.setHint(familyActivity.getString(2131962867));
                editText.setInputType(528385);
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new InputFilter.AllCaps()});
                editText.setSingleLine(true);
                LinearLayout linearLayout = new LinearLayout(familyActivity);
                linearLayout.setPadding(familyActivity.dpToPx(20), familyActivity.dpToPx(8), familyActivity.dpToPx(20), 0);
                linearLayout.addView(editText, new LinearLayout.LayoutParams(-1, -2));
                // DialogClickHandler3 holds the EditText itself, so it reads the text only when
                // the positive button is pressed. The negative button just closes the dialog.
                new AlertDialogBuilder(familyActivity, 0).setTitle(2131962880).setMessage(2131962894).setView(linearLayout).setPositiveButton(2131962864, new DialogClickHandler3(editText, familyActivity, 0)).setNegativeButton(2131962863, null).show();
                return unit.INSTANCE;
            case 2:
                // Id 2 sends the export through a new FamilyApi bound to the activity's session,
                // and FamilyRequestHandler variant 0 handles the response.
                new FamilyApi(familyActivity.session).send("export", new FamilyRequestHandler(familyActivity, 0));
                return unit.INSTANCE;
            case 3:
                // Id 3 captures the other member's id as a string now, so the listener uses the id
                // held when the dialog opened. FamilyItemClickListener gets the position of the
                // tapped entry among the five labels.
                String otherId = String.valueOf(familyActivity.otherId);
                String[] labels = {familyActivity.getString(2131962718), familyActivity.getString(2131962719), familyActivity.getString(2131962717), familyActivity.getString(2131962722), familyActivity.getString(2131962720)};
                new AlertDialogBuilder(familyActivity, 0).setTitle(2131962723).setItems(labels, new FamilyItemClickListener(familyActivity, otherId, 0)).setNegativeButton(2131962863, null).show();
                return unit.INSTANCE;
            case 4:
                familyActivity.finish();
                return unit.INSTANCE;
            case 5:
                // Id 5 builds a manual-contact form stacked vertically. Limits are 80 characters
                // for the name, 40 for the detail and 190 for the email. The first checkbox starts
                // checked and the second unchecked.
                LinearLayout form = new LinearLayout(familyActivity);
                form.setOrientation(1);
                form.setPadding(familyActivity.dpToPx(20), familyActivity.dpToPx(8), familyActivity.dpToPx(20), 0);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                EditText nameInput = new EditText(familyActivity);
                nameInput.setHint(familyActivity.getString(2131962757));
                nameInput.setInputType(8193);
                nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80)});
                nameInput.setSingleLine(true);
                EditText detailInput = new EditText(familyActivity);
                detailInput.setHint(familyActivity.getString(2131962760));
                detailInput.setInputType(1);
                detailInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
                detailInput.setSingleLine(true);
                EditText emailInput = new EditText(familyActivity);
                emailInput.setHint(familyActivity.getString(2131962752));
                emailInput.setInputType(33);
                emailInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(190)});
                emailInput.setSingleLine(true);
                CheckBox enabledBox = new CheckBox(familyActivity);
                enabledBox.setText(familyActivity.getString(2131962762));
                enabledBox.setChecked(true);
                CheckBox extraBox = new CheckBox(familyActivity);
                extraBox.setText(familyActivity.getString(2131962749));
                form.addView(nameInput, layoutParams);
                // The later fields each get their own copy of the shared params instead of reusing
                // one object.
                form.addView(detailInput, new LinearLayout.LayoutParams(layoutParams));
                form.addView(emailInput, new LinearLayout.LayoutParams(layoutParams));
                form.addView(enabledBox);
                form.addView(extraBox);
                // The ScrollView lets the whole form stay reachable when the dialog has too little
                // height for all five rows.
                ScrollView scrollView = new ScrollView(familyActivity);
                scrollView.addView(form);
                // ManualContactClickListener holds all five inputs and reads their values only
                // when the positive button is pressed.
                new AlertDialogBuilder(familyActivity, 0).setTitle(2131962748).setMessage(2131962755).setView(scrollView).setPositiveButton(2131962927, new ManualContactClickListener(0, emailInput, familyActivity, nameInput, detailInput, enabledBox, extraBox)).setNegativeButton(2131962863, null).show();
                return unit.INSTANCE;
            case 6:
                // Ids 6 and 7 both go through pickQuietTime and differ only in the settings key
                // passed.
                familyActivity.pickQuietTime("quiet_start");
                return unit.INSTANCE;
            case 7:
                familyActivity.pickQuietTime("quiet_end");
                return unit.INSTANCE;
            case 8:
                List intervals = FamilyActivity.INTERVAL_OPTIONS;
                // Id 8. If the current selectedInterval is not among INTERVAL_OPTIONS,
                // ListOps.plus adds it so the dialog can still preselect it. Without this, indexOf
                // would give -1 and no entry would be checked.
                if (!intervals.contains(familyActivity.selectedInterval)) {
                    intervals = ListOps.plus(familyActivity.selectedInterval, intervals);
                }
                ArrayList intervalLabels = new ArrayList(CollectionSizes.sizeOrDefault(intervals, 10));
                Iterator iterator = intervals.iterator();
                while (iterator.hasNext()) {
                    int intValue = ((Number) iterator.next()).intValue();
                    String string;
                    // An interval of 0 has its own label. Any other value uses the formatted label
                    // with the number.
                    if (intValue == 0) {
                        string = familyActivity.getString(2131962892);
                    } else {
                        string = familyActivity.getString(2131962898, Integer.valueOf(intValue));
                    }
                    intervalLabels.add(string);
                }
                // OptionClickListener variant 0 gets the same list the labels were built from, so
                // a tapped position maps back to the right interval.
                new AlertDialogBuilder(familyActivity, 0).setTitle(2131962891).setSingleChoiceItems((String[]) intervalLabels.toArray(new String[0]), intervals.indexOf(familyActivity.selectedInterval), new OptionClickListener(familyActivity, intervals, 0)).setNegativeButton(2131962863, null).show();
                return unit.INSTANCE;
            case 9:
                // Id 9 offers fixed steps of 15, 30, 60 and 120. For example, 30 becomes "+"
                // followed by the formatted label for 30.
                List minutes = ArrayOps.asList(new Integer[]{15, 30, 60, 120});
                ArrayList minuteLabels = new ArrayList(CollectionSizes.sizeOrDefault(minutes, 10));
                Iterator minuteIterator = minutes.iterator();
                while (minuteIterator.hasNext()) {
                    minuteLabels.add("+" + familyActivity.getString(2131962898, Integer.valueOf(((Number) minuteIterator.next()).intValue())));
                }
                // Plain items with nothing preselected. OptionClickListener variant 2 maps the
                // tapped position back into this minutes list.
                new AlertDialogBuilder(familyActivity, 0).setTitle(2131962862).setItems((String[]) minuteLabels.toArray(new String[0]), new OptionClickListener(familyActivity, minutes, 2)).setNegativeButton(2131962863, null).show();
                return unit.INSTANCE;
            case 10:
                familyActivity.reload();
                return unit.INSTANCE;
            case 11:
                // Id 11 collects keys and labels side by side from contactLevels. Entries that are
                // not JSON objects are skipped in both lists, so index i in one list always
                // matches index i in the other.
                ArrayList levelKeys = new ArrayList();
                ArrayList levelLabels = new ArrayList();
                int length = familyActivity.contactLevels.length();
                for (int i3 = 0; i3 < length; i3++) {
                    JSONObject level = familyActivity.contactLevels.optJSONObject(i3);
                    if (level != null) {
                        levelKeys.add(level.optString("key"));
                        levelLabels.add(level.optString("label"));
                    }
                }
                // When no usable level exists, no dialog is shown at all.
                if (!levelKeys.isEmpty()) {
                    String contactLevel = (String) familyActivity.settings.get("contact_level");
                    // A missing contact_level becomes "" before the lookup, so indexOf never
                    // receives null. When no key matches, -1 leaves nothing preselected, and
                    // KeyedOptionClickListener variant 0 maps a tap back to its key.
                    new AlertDialogBuilder(familyActivity, 0).setTitle(2131962871).setSingleChoiceItems((String[]) levelLabels.toArray(new String[0]), levelKeys.indexOf(contactLevel != null ? contactLevel : ""), new KeyedOptionClickListener(0, levelKeys, familyActivity)).setNegativeButton(2131962863, null).show();
                }
                return unit.INSTANCE;
            case 12:
                // Id 12 pairs the keys standard and strict by position with the two labels. A
                // stored content_level that matches neither preselects nothing.
                List contentKeys = ArrayOps.asList(new String[]{"standard", "strict"});
                String contentLevel = (String) familyActivity.settings.get("content_level");
                new AlertDialogBuilder(familyActivity, 0).setTitle(2131962872).setSingleChoiceItems(new String[]{familyActivity.getString(2131962873), familyActivity.getString(2131962874)}, contentKeys.indexOf(contentLevel != null ? contentLevel : ""), new OptionClickListener(familyActivity, contentKeys, 1)).setNegativeButton(2131962863, null).show();
                return unit.INSTANCE;
            case 13:
                // Id 13 copies TIMEZONE_OPTIONS, so the additions below do not change the shared
                // list.
                ArrayList timezones = new ArrayList(FamilyActivity.TIMEZONE_OPTIONS);
                String storedZone = (String) familyActivity.settings.get("timezone");
                String zone = storedZone != null ? storedZone : "";
                // A stored zone that is not blank and not already listed is put first so it can be
                // preselected.
                if (!StringSearch.isBlank(zone) && !timezones.contains(zone)) {
                    timezones.add(0, zone);
                }
                // The device's default zone is appended if absent, so it can always be chosen. For
                // example, a stored zone X that is not in the options gives the list [X,
                // options..., device zone].
                String id = TimeZone.getDefault().getID();
                if (!timezones.contains(id)) {
                    timezones.add(id);
                }
                new AlertDialogBuilder(familyActivity, 0).setTitle(2131962940).setSingleChoiceItems((String[]) timezones.toArray(new String[0]), timezones.indexOf(zone), new KeyedOptionClickListener(1, timezones, familyActivity)).setNegativeButton(2131962863, null).show();
                return unit.INSTANCE;
            // Every other id unlinks the other member, sending its id as other_id.
            // FamilyActivityCallback variant 4 handles the result.
            default:
                Map singletonMap = Collections.singletonMap("other_id", String.valueOf(familyActivity.otherId));
                familyActivity.postAction("unlink", singletonMap, true, new FamilyActivityCallback(familyActivity, 4));
                return unit.INSTANCE;
        }
    }
}
