package app.core;

import android.app.AlertDialog;
import android.widget.EditText;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminUsersActivity;

import org.json.JSONObject;

/**
 * The "Experten-Status" entry of the admin user sheet (ActionClickListener4 kind 9): a dialog with
 * the user's expert category; saving sets it (AdminUsersActivity.handleUserAction), removing
 * clears the expert status (AdminUserAction kind 2). kind is the variant its caller passes.
 */
public final class AdminUsersActivity3 implements Action {
    public final AdminUsersActivity activity;
    public final int userId;
    public final JSONObject user;
    public final int kind;

    public AdminUsersActivity3(AdminUsersActivity activity, int userId, JSONObject user, int kind) {
        this.activity = activity;
        this.userId = userId;
        this.user = user;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        AdminUsersActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return UnitValue.INSTANCE;
        }
        EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setHint("Kategorie, z. B. Recht");
        input.setText(AdminUsersActivity.optStringOrEmpty(this.user, "expert_category"));
        new AlertDialog.Builder(activity)
                .setTitle("Experten-Status: User #" + this.userId)
                .setView(input)
                .setPositiveButton("Speichern", (dialog, which) ->
                        activity.handleUserAction(this.userId, StringsKt.trim(input.getText().toString()).toString(), true))
                .setNeutralButton("Entfernen", (dialog, which) -> new AdminUserAction(activity, this.userId, 2).invoke())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return UnitValue.INSTANCE;
    }
}
