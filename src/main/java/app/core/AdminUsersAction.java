/*
 * Bundles several no-argument callbacks for the admin users screen into one class, and the integer
 * given at construction picks which body invoke runs. Most branches read the activity's search
 * field and pass its current text to loadUsers. One branch clears that field, one repeats the
 * query held in currentQuery, and one returns an HTTP client built from the application context
 * instead of the unit value. The search field must be assigned before any branch that reads it
 * runs, or invoke throws.
 */
package app.core;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import me.velrator.friendstime.AdminUsersActivity;

public final class AdminUsersAction implements Action {
    public final AdminUsersActivity activity;
    /**
     * Selects the branch in invoke; 0, 4, 5 and any value outside 0 to 5 all reload with the
     * field's text.
     */
    public final int action;

    public AdminUsersAction(AdminUsersActivity actor, int act) {
        this.activity = actor;
        this.action = act;
    }

    @Override
    public final Object invoke() {
        EditText searchInput;
        int method = this.action;
        UnitValue unit = UnitValue.INSTANCE;
        AdminUsersActivity activity = this.activity;
        switch (method) {
            case 0:
                searchInput = activity.searchInput;
                // A null field means the view is not bound yet; the call reports it under the name
                // etSearch, and the throw null after it is never reached.
                if (searchInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etSearch");
                    throw null;
                }
                activity.loadUsers(searchInput.getText().toString());
                return unit;
            case 1:
                searchInput = activity.searchInput;
                if (searchInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etSearch");
                    throw null;
                }
                ((TextView) searchInput).setText("");
                return unit;
            case 2:
                // Reloads with the query stored on the activity, so the result depends on what the
                // activity last stored, not on the field's present text.
                activity.loadUsers(activity.currentQuery);
                return unit;
            case 3:
                int i = AdminUsersActivity.zeroConstant;
                Context applicationContext = activity.getApplicationContext();
                applicationContext.getClass();
                // The only branch whose result is not the unit value, so callers of this case use
                // the returned client.
                return HttpClientProvider2.instance.getDefaultClient(applicationContext);
            case 4:
                searchInput = activity.searchInput;
                if (searchInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etSearch");
                    throw null;
                }
                activity.loadUsers(searchInput.getText().toString());
                return unit;
            case 5:
                searchInput = activity.searchInput;
                if (searchInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etSearch");
                    throw null;
                }
                activity.loadUsers(searchInput.getText().toString());
                return unit;
            default:
                searchInput = activity.searchInput;
                if (searchInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etSearch");
                    throw null;
                }
                activity.loadUsers(searchInput.getText().toString());
                return unit;
        }
    }
}
