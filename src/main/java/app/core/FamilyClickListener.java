/*
 * Handles clicks on a family-controls screen, with action choosing one of three behaviours. Action
 * 0 turns the day schedule and feature switches into form parameters and posts "ext_save". Action
 * 1 posts "controls_save" built from the quiet switches, string settings and daily limit. Any
 * other action opens a confirm dialog whose confirm step runs FamilyMenuAction 14. The two saves
 * pass a FamilyActionHandler with codes 6 and 4 to handle the response, and any throwable is
 * rethrown unchanged through sneakyThrow.
 */
package app.core;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velrator.friendstime.FamilyActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.ConfirmDialog;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FamilyClickListener implements View.OnClickListener {
    public final int action;
    public final FamilyActivity activity;

    public FamilyClickListener(FamilyActivity familyActivity, int action) {
        this.action = action;
        this.activity = familyActivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            switch (this.action) {
                case 0: {
                    FamilyActivity activity = this.activity;
                    HashMap settings = activity.extSwitchValues;
                    JSONObject schedule = new JSONObject();
                    // Days 1..7, each a list of [from, to] slots
                    for (int day = 1; day < 8; day++) {
                        JSONArray slots = new JSONArray();
                        List daySlots = (List) activity.scheduleByDay.get(day);
                        if (daySlots == null) {
                            daySlots = CollectionsKt.emptyList();
                        }
                        // Only the first two elements of each slot are read, so every slot array
                        // needs at least two entries.
                        for (String[] slot : (List<String[]>) daySlots) {
                            slots.put(new JSONArray().put(slot[0]).put(slot[1]));
                        }
                        schedule.put(String.valueOf(day), slots);
                    }
                    ArrayList<String> featuresOff = new ArrayList<>();
                    int length = activity.featureOptions.length();
                    for (int index = 0; index < length; index++) {
                        JSONObject feature = activity.featureOptions.optJSONObject(index);
                        if (feature != null) {
                            String key = feature.optString("key");
                            // A feature key is listed only when its "feat_"+key switch is Boolean
                            // TRUE; a missing or false switch leaves it out. For example, key
                            // "chat" with feat_chat true is added.
                            if (key != null && Intrinsics.areEqual(settings.get("feat_".concat(key)), Boolean.TRUE)) {
                                featuresOff.add(key);
                            }
                        }
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("child_id", String.valueOf(activity.childId));
                    // Switches are sent as "1" or "0", and a missing key counts as "0".
                    params.put("schedule_enabled", Intrinsics.areEqual(settings.get("schedule_enabled"), Boolean.TRUE) ? "1" : "0");
                    params.put("schedule", schedule.toString());
                    params.put("warn_before", Intrinsics.areEqual(settings.get("warn_before"), Boolean.TRUE) ? "1" : "0");
                    params.put("share_friends", Intrinsics.areEqual(settings.get("share_friends"), Boolean.TRUE) ? "1" : "0");
                    // The keys are joined with commas and no length limit (-1), so ["a","b"]
                    // becomes "a,b".
                    params.put("features_off", CollectionsKt.joinToString(featuresOff, ",", "", "", -1, "...", null));
                    activity.postAction("ext_save", params, true, new FamilyActionHandler(activity, 6));
                    return;
                }
                case 1: {
                    FamilyActivity activity = this.activity;
                    boolean active = FamilyActivity.resumed;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("child_id", String.valueOf(activity.childId));
                    // Each quiet switch becomes "1" or "0". Its value must be a non-null Boolean,
                    // or the unboxing throws.
                    for (Object item : activity.quietSwitchValues.entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        params.put((String) entry.getKey(), ((Boolean) entry.getValue()).booleanValue() ? "1" : "0");
                    }
                    // Settings are written after the switches, so a key present in both takes the
                    // setting's string. daily_limit_min is written last and always wins.
                    for (Object item : activity.settingValues.entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        params.put((String) entry.getKey(), (String) entry.getValue());
                    }
                    params.put("daily_limit_min", String.valueOf(activity.dailyLimitMin));
                    activity.postAction("controls_save", params, true, new FamilyActionHandler(activity, 4));
                    return;
                }
                default: {
                    FamilyActivity activity = this.activity;
                    boolean active = FamilyActivity.resumed;
                    String title = activity.getString(2131963056);
                    String message = activity.getString(2131962982);
                    String positive = activity.getString(2131963056);
                    positive.getClass();
                    String negative = activity.getString(2131962975);
                    negative.getClass();
                    // The positive button uses the same string resource as the title.
                    ConfirmDialog.show(activity, title, message, positive, negative, null, false, true, null, new FamilyMenuAction(activity, 14), 64);
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
