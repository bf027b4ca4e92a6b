/*
 * Carries out one action of the family screen, chosen by the constructor's int, and returns
 * UnitValue.INSTANCE in every case. Some actions call FamilyActivity directly: posting an invite
 * or unlink, finishing, reloading or opening a time picker. One sends an export request through
 * FamilyApiClient. The rest build option, input or form dialogs whose results go to handler
 * objects tagged with their own ints. Option lists look up the stored setting to preselect an
 * entry, and -1 means nothing is preselected.
 */
package app.core;

import android.app.Activity;
import android.text.InputFilter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.FamilyActivity;

import org.json.JSONObject;
import kotlin.collections.ArraysKt;

public final class FamilyMenuAction implements Action {
    /**
     * Values 0 to 13 each pick a case; every other value falls to the default branch, which
     * unlinks the child.
     */
    public final int action;
    public final FamilyActivity activity;

    public FamilyMenuAction(FamilyActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public Object invoke(){
        Activity currentActivity;
        switch (action) {
            case 0:
                FamilyActivity familyActivity11 = activity;
                // Posts an invite creation with no parameters; the reply goes to
                // FamilyActionHandler mode 0.
                familyActivity11.postAction("invite_create", Collections.emptyMap(), true, new FamilyActionHandler(familyActivity11, 0));
                return UnitValue.INSTANCE;
            case 1:
                FamilyActivity familyActivity10 = activity;
                // Opens a text input dialog whose entry is handed to FamilyActionHandler mode 1.
                FileTransferUtils.showInputDialog(familyActivity10, (String) familyActivity10.getString(2131962992), familyActivity10.getString(2131963006), familyActivity10.getString(2131962979), null, familyActivity10.getString(2131962976), familyActivity10.getString(2131962975), null, false, false, false, 10, false, null, new FamilyActionHandler(familyActivity10, 1), 30608);
                return UnitValue.INSTANCE;
            case 2:
                FamilyActivity familyActivity9 = activity;
                // Sends an "export" action with the activity's auth token; the response goes to
                // FamilyResponseHandler mode 0.
                new FamilyApiClient(familyActivity9.authToken).sendAction("export", new FamilyResponseHandler(familyActivity9, 0));
                return UnitValue.INSTANCE;
            case 3:
                FamilyActivity familyActivity8 = activity;
                // The child id is passed as text to FamilyListener mode 2, together with whichever
                // of the five options is picked.
                String str = String.valueOf(familyActivity8.childId);
                String optionString = familyActivity8.getString(2131962830);
                String titleString2 = familyActivity8.getString(2131962835);
                List<String> asList = ArraysKt.asList(new String[]{optionString, familyActivity8.getString(2131962831), familyActivity8.getString(2131962829), familyActivity8.getString(2131962834), familyActivity8.getString(2131962832)});
                String cancelString = familyActivity8.getString(2131962975);
                // -1 leaves none of the five options selected at the start.
                FileTransferUtils.showOptionDialog(familyActivity8, titleString2, asList, -1, cancelString, new FamilyListener(familyActivity8, str, 2));
                return UnitValue.INSTANCE;
            case 4:
                currentActivity = activity;
                currentActivity.finish();
                return UnitValue.INSTANCE;
            case 5:
                FamilyActivity familyActivity7 = activity;
                // Builds a form of three single-line text fields and two checkboxes, wrapped in a
                // ScrollView so the fields can scroll when they don't fit.
                LinearLayout root = new LinearLayout(familyActivity7);
                root.setOrientation(LinearLayout.VERTICAL);
                root.setPadding(familyActivity7.dpToPx(20), familyActivity7.dpToPx(8), familyActivity7.dpToPx(20), 0);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the two later fields
                // each get their own copy of these params.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                TextView tVb = new EditText(familyActivity7);
                tVb.setHint(familyActivity7.getString(2131962869));
                tVb.setInputType(8193);
                // The three fields are capped at 80, 40 and 190 characters in turn.
                tVb.setFilters((InputFilter[]) new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(80)});
                tVb.setSingleLine(true);
                EditText etStatusText = (EditText) tVb;
                EditText tVc = new EditText(familyActivity7);
                tVc.setHint(familyActivity7.getString(2131962872));
                tVc.setInputType(1);
                tVc.setFilters((InputFilter[]) new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(40)});
                tVc.setSingleLine(true);
                EditText etStatusEmoji = (EditText) tVc;
                EditText tVd = new EditText(familyActivity7);
                tVd.setHint(familyActivity7.getString(2131962864));
                tVd.setInputType(33);
                tVd.setFilters((InputFilter[]) new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(190)});
                tVd.setSingleLine(true);
                EditText etStatusSub = (EditText) tVd;
                CheckBox cb = new CheckBox(familyActivity7);
                cb.setText(familyActivity7.getString(2131962874));
                // The first checkbox starts checked and the second unchecked.
                cb.setChecked(true);
                CheckBox statusVisibility = (CheckBox) cb;
                CheckBox sb = new CheckBox(familyActivity7);
                sb.setText(familyActivity7.getString(2131962861));
                CheckBox checkA11y = (CheckBox) sb;
                root.addView(etStatusText, layoutParams);
                root.addView(etStatusEmoji, new LinearLayout.LayoutParams(layoutParams));
                root.addView(etStatusSub, new LinearLayout.LayoutParams(layoutParams));
                root.addView(statusVisibility);
                root.addView(checkA11y);
                ScrollView scrollView = new ScrollView(familyActivity7);
                scrollView.addView(root);
                String titleString3 = familyActivity7.getString(2131962860);
                String string = familyActivity7.getString(2131962867);
                String postString = familyActivity7.getString(2131963039);
                String cancelString3 = familyActivity7.getString(2131962975);
                // The listener receives the three fields and both checkboxes, mode 1, and is
                // passed to the form dialog along with the title and button texts.
                DispatchLambda2 listener = new DispatchLambda2(familyActivity7, etStatusText, etStatusEmoji, tVd, statusVisibility, checkA11y, 1);
                DialogFactory.showFormDialog(familyActivity7, titleString3, scrollView, string, postString, cancelString3, null, false, null, listener, 960);
                return UnitValue.INSTANCE;
            case 6:
                FamilyActivity currentActivity4 = activity;
                currentActivity4.showTimePicker("quiet_start");
                return UnitValue.INSTANCE;
            case 7:
                FamilyActivity currentActivity3 = activity;
                currentActivity3.showTimePicker("quiet_end");
                return UnitValue.INSTANCE;
            case 8:
                FamilyActivity familyActivity6 = activity;
                List durationList = FamilyActivity.durationMinutes;
                // A stored daily limit that is not among the presets is appended to a new list, so
                // it can still be shown and preselected. For example, a limit of 45 missing from
                // the presets gives a list ending in 45, while the shared preset list stays
                // unchanged.
                if (!durationList.contains(familyActivity6.dailyLimitMin)) {
                    durationList = CollectionsKt.plus(durationList, familyActivity6.dailyLimitMin);
                }
                ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(durationList, 10));
                Iterator iterator = durationList.iterator();
                while (iterator.hasNext()) {
                    int intValue = ((Number) iterator.next()).intValue();
                    // 0 gets its own label; every other value uses a formatted label containing
                    // the number.
                    labels.add(intValue == 0 ? familyActivity6.getString(2131963004) : familyActivity6.getString(2131963010, Integer.valueOf(intValue)));
                }
                String[] strings = (String[]) labels.toArray(new String[0]);
                String titleString5 = familyActivity6.getString(2131963003);
                List<String> stringList5 = (List<String>) ArraysKt.asList(strings);
                // The current limit is now in the list, so indexOf finds it.
                int indexOf = durationList.indexOf(Integer.valueOf(familyActivity6.dailyLimitMin));
                String cancelString5 = familyActivity6.getString(2131962975);
                // The handler receives the same list, so a picked index maps back to its value.
                FamilyLimitHandler limitHandler5 = new FamilyLimitHandler(familyActivity6, durationList, 0);
                FileTransferUtils.showOptionDialog(familyActivity6, titleString5, stringList5, indexOf, cancelString5, limitHandler5);
                return UnitValue.INSTANCE;
            case 9:
                FamilyActivity currentActivity2 = activity;
                // Fixed extensions of 15, 30, 60 and 120; each label is "+" followed by the
                // formatted label for that number.
                List asList2 = CollectionsKt.listOf(new Integer[]{15, 30, 60, 120});
                ArrayList labels2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(asList2, 10));
                Iterator iterator2 = asList2.iterator();
                while (iterator2.hasNext()) {
                    labels2.add("+" + currentActivity2.getString(2131963010, Integer.valueOf(((Number) iterator2.next()).intValue())));
                }

                String[] strings2 = (String[]) labels2.toArray(new String[0]);
                String titleString6 = currentActivity2.getString(2131962974);
                List<String> stringList6 = (List<String>) ArraysKt.asList(strings2);
                String cancelString6 = currentActivity2.getString(2131962975);
                // Nothing is preselected; FamilyLimitHandler mode 2 receives the value list.
                FileTransferUtils.showOptionDialog(currentActivity2, titleString6, stringList6, -1, cancelString6, new FamilyLimitHandler(currentActivity2, asList2, 2));
                return UnitValue.INSTANCE;
            case 10:
                FamilyActivity familyActivity5 = activity;
                familyActivity5.loadData();
                return UnitValue.INSTANCE;
            case 11:
                FamilyActivity currentActivity22 = activity;
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                int i = 0;
                // Keys and labels are collected in step from featureDefs, skipping entries that
                // are not objects, so index i of the labels matches index i of the keys.
                int length = currentActivity22.featureDefs.length();
                while (i < length) {
                    JSONObject optJSONObject = currentActivity22.featureDefs.optJSONObject(i);
                    if (optJSONObject != null) {
                        arrayList.add(optJSONObject.optString("key"));
                        arrayList2.add(optJSONObject.optString("label"));
                    }
                    i++;
                }
                // With no usable definitions no dialog opens.
                if (!arrayList.isEmpty()) {
                    String titleString22 = currentActivity22.getString(2131962983);
                    Object obj = currentActivity22.settingValues.get("contact_level");
                    // A missing "contact_level" value is replaced by an empty string before the
                    // lookup.
                    int indexOf2 = arrayList.indexOf(obj == null ? "" : obj);
                    String cancelString2 = currentActivity22.getString(2131962975);
                    FileTransferUtils.showOptionDialog(currentActivity22, titleString22, arrayList2, indexOf2, cancelString2, new FamilyOptionCallback(currentActivity22, arrayList, 0));
                }
                return UnitValue.INSTANCE;
            case 12:
                FamilyActivity familyActivity4 = activity;
                // Stored values and shown labels are parallel lists, so a stored "strict"
                // preselects the second label.
                List asList6 = CollectionsKt.listOf(new String[]{"standard", "strict"});
                String titleString7 = familyActivity4.getString(2131962984);
                List<String> asList7 = ArraysKt.asList(new String[]{familyActivity4.getString(2131962985), familyActivity4.getString(2131962986)});
                Object obj2 = familyActivity4.settingValues.get("content_level");
                int indexOf4 = asList6.indexOf(obj2 == null ? "" : obj2);
                String cancelString7 = familyActivity4.getString(2131962975);
                FileTransferUtils.showOptionDialog(familyActivity4, titleString7, asList7, indexOf4, cancelString7, new FamilyLimitHandler(familyActivity4, asList6, 1));
                return UnitValue.INSTANCE;
            case 13:
                FamilyActivity familyActivity2 = activity;
                // Copies the shared timezone list so the additions below do not change it.
                ArrayList mutableList = new ArrayList(FamilyActivity.timezones);
                Object obj3 = familyActivity2.settingValues.get("timezone");
                if (obj3 == null) {
                    obj3 = "";
                }
                // A non-blank stored zone missing from the list is put first so it can be
                // preselected.
                if (!StringUtils.isBlank((String) obj3) && !mutableList.contains(obj3)) {
                    mutableList.add(0, obj3);
                }
                String id = TimeZone.getDefault().getID();
                // The device's default zone is appended if missing, so it is always offered.
                if (!mutableList.contains(id)) {
                    mutableList.add(id);
                }
                String titleString8 = familyActivity2.getString(2131963052);
                int indexOf3 = mutableList.indexOf(obj3);
                String cancelString8 = familyActivity2.getString(2131962975);
                FileTransferUtils.showOptionDialog(familyActivity2, titleString8, mutableList, indexOf3, cancelString8, new FamilyOptionCallback(familyActivity2, mutableList, 1));
                return UnitValue.INSTANCE;
            default:
                FamilyActivity familyActivity1 = activity;
                // Unlinks the child by sending its id as "other_id"; the reply goes to
                // FamilyActionHandler mode 5.
                familyActivity1.postAction("unlink", Collections.singletonMap("other_id", String.valueOf(familyActivity1.childId)), true, new FamilyActionHandler(familyActivity1, 5));
                return UnitValue.INSTANCE;
        }
    }
}
