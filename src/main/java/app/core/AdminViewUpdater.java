/*
 * Checks and submits one admin menu option when invoked, unless the activity is busy. It first
 * hides every field view. It then asks the provider of each placeholder field for its value, and
 * shows a pending message for each value that is missing or blank. Only when no such value is
 * found does it collect every provider's value into an ordered map. Those values go either to a
 * confirmation dialog, whose execute action runs ActionTask9, or straight to submitForm. Both
 * paths receive the option id, the item number, the values, the views and the target view.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.R;

import org.json.JSONObject;
import ft.DialogHelper;

public final class AdminViewUpdater implements Action {
    public final AdminSchirmActivity $activity;
    /**
     * Field views keyed by field key; the same keys are looked up for placeholder entries, and the
     * whole map is handed on to submission.
     */
    public final HashMap $allViews;
    /**
     * Field key to the text inserted into the pending message for that field.
     */
    public final LinkedHashMap $generatedPlaceholders;
    /**
     * Field key to an Action whose result is the field's current value; iteration order decides
     * the order of the submitted values.
     */
    public final LinkedHashMap $providers;
    public final JSONObject $item;
    public final JSONObject $menu;
    public final String $optId;
    /**
     * Holder whose value is cast to View and passed to submitForm.
     */
    public final ResultHolder2 $targetView;

    public AdminViewUpdater(AdminSchirmActivity adminSchirmActivity, HashMap hashMap, LinkedHashMap linkedHashMap, LinkedHashMap linkedHashMap2, JSONObject jSONObject, JSONObject jSONObject2, String str, ResultHolder2 stringHolder) {
        this.$activity = adminSchirmActivity;
        this.$allViews = hashMap;
        this.$generatedPlaceholders = linkedHashMap;
        this.$providers = linkedHashMap2;
        this.$item = jSONObject;
        this.$menu = jSONObject2;
        this.$optId = str;
        this.$targetView = stringHolder;
    }

    @Override // app.core.Action
    public final Object invoke() {
        AdminSchirmActivity adminSchirmActivity = this.$activity;
        // A busy activity makes the invocation a no-op that still returns the unit value.
        if (!adminSchirmActivity.busy) {
            // Hiding all views first clears messages left from an earlier attempt, so only fields
            // still missing are shown below.
            Iterable<TextView> values = this.$allViews.values();
            for (TextView textView : values) {
                textView.setVisibility(View.GONE);
            }
            // z ends up equal to z2 when the loop exits, so it is true exactly when at least one
            // field was missing.
            boolean z = true;
            Iterator it = this.$generatedPlaceholders.entrySet().iterator();
            boolean z2 = false;
            // The loop never breaks early, so every missing field is marked, not only the first.
            while (true) {
                String str = null;
                if (!it.hasNext()) {
                    z = z2;
                    break;
                }
                Map.Entry entry = (Map.Entry) it.next();
                String str2 = (String) entry.getKey();
                String str3 = (String) entry.getValue();
                // A placeholder key with no provider leaves str null and so counts as missing.
                Action actionRun = (Action) this.$providers.get(str2);
                if (actionRun != null) {
                    str = (String) actionRun.invoke();
                }
                if (str == null || StringsKt.isBlank(str)) {
                    TextView textView2 = (TextView) this.$allViews.get(str2);
                    if (textView2 != null) {
                        textView2.setText(adminSchirmActivity.getString(R.string.admin_menu_label_pending, str3));
                        textView2.setVisibility(View.VISIBLE);
                    }
                    z2 = true;
                }
            }
            if (!z) {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                // Providers are invoked a second time here, and the LinkedHashMap keeps their
                // insertion order.
                for (Map.Entry entry2 : (Set<Map.Entry>) this.$providers.entrySet()) {
                    linkedHashMap.put((String) entry2.getKey(), ((Action) entry2.getValue()).invoke());
                }
                HashMap map = this.$allViews;
                // A missing "item" key gives 0.
                int iOptInt = this.$item.optInt("item", 0);
                JSONObject jSONObject = this.$menu;
                String strOptString = jSONObject.optString("confirm");
                // optString returns an empty string for an absent key, and a literal "null" text
                // is treated the same, so both skip the dialog.
                if (StringUtils.isBlank(strOptString) || strOptString.equals("null")) {
                    strOptString = null;
                }
                if (strOptString != null) {
                    String label = jSONObject.optString("label");
                    DialogHelper.showOptionsDialog(adminSchirmActivity, label, strOptString, DrawableFactory.optStringOr(label, "label", jSONObject), adminSchirmActivity.getString(R.string.dialog_btn_execute), null, false, false, null, new ActionTask9(adminSchirmActivity, this.$optId, iOptInt, linkedHashMap, map, this.$targetView), 480);
                } else {
                    adminSchirmActivity.submitForm(this.$optId, iOptInt, linkedHashMap, map, (View) this.$targetView.value);
                }
            }
        }
        return UnitValue.INSTANCE;
    }
}
