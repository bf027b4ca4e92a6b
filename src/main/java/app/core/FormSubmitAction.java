package app.core;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import me.velrator.friendstime.OrgActivity;

/**
 * The confirm action of two OrgActivity forms (ActionTask8), handed the dialog by
 * DialogHelper2.showDialog. Kind 4, the new invite link (kind 26): the checked role and duration
 * (radio ids start at 1, see DialogHelper2.createRadioGroup), the number of uses (blank or
 * unreadable counts as 1, capped at the listing's maxUses) and the note go to the callback as
 * (role, hours, maxUses, label). Kind 3, the new announcement (kind 27): title, body, pinned and
 * require-ack go to the callback; a blank title or body leaves the dialog open. The dialog is
 * closed once the callback has the values.
 */
public final class FormSubmitAction implements ValueTransform {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final OrgActivity activity;
    public final QuadCallback callback;
    public final Object fifth;

    /** Kind 4: listing, role group, duration group, uses field, activity, callback, note field. */
    public FormSubmitAction(app.ui.LinkListing options, RadioGroup roleGroup, RadioGroup durationGroup, EditText usesField,
            OrgActivity activity, QuadCallback callback, EditText noteField, int kind) {
        this.kind = kind;
        this.first = options;
        this.second = roleGroup;
        this.third = durationGroup;
        this.fourth = usesField;
        this.activity = activity;
        this.callback = callback;
        this.fifth = noteField;
    }

    /** Kind 3: title field, body field, overview, activity, callback, pinned box, require-ack box. */
    public FormSubmitAction(EditText titleField, EditText bodyField, Object overview, OrgActivity activity,
            QuadCallback callback, CheckBox pinnedBox, CheckBox ackBox, int kind) {
        this.kind = kind;
        this.first = titleField;
        this.second = bodyField;
        this.third = pinnedBox;
        this.fourth = ackBox;
        this.activity = activity;
        this.callback = callback;
        this.fifth = overview;
    }

    @Override
    public Object invoke(Object dialog) {
        if (kind == 3) {
            String title = ((EditText) first).getText().toString().trim();
            String body = ((EditText) second).getText().toString().trim();
            if (title.isEmpty() || body.isEmpty()) {
                return UnitValue.INSTANCE;
            }
            callback.invoke(title, body, ((CheckBox) third).isChecked(), ((CheckBox) fourth).isChecked());
        } else {
            app.ui.LinkListing options = (app.ui.LinkListing) first;
            int roleIndex = ((RadioGroup) second).getCheckedRadioButtonId() - 1;
            int durationIndex = ((RadioGroup) third).getCheckedRadioButtonId() - 1;
            String role = roleIndex >= 0 && roleIndex < options.roles.size() ? (String) options.roles.get(roleIndex) : (String) options.roles.get(0);
            int hours = ((Number) options.hours.get(durationIndex >= 0 && durationIndex < options.hours.size() ? durationIndex : 0)).intValue();
            int uses;
            try {
                uses = Integer.parseInt(((EditText) fourth).getText().toString().trim());
            } catch (NumberFormatException e) {
                uses = 1;
            }
            uses = Math.max(1, Math.min(uses, options.maxUses));
            callback.invoke(role, hours, uses, ((EditText) fifth).getText().toString().trim());
        }
        if (dialog instanceof Dialog) {
            ((Dialog) dialog).dismiss();
        }
        return UnitValue.INSTANCE;
    }
}
