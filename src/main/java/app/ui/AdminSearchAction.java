/*
 * Runs one action of the admin users screen as a no-argument callback, chosen by the mode given at
 * construction. Modes 0, 4, 5 and any value above 5 run the activity's search with the current
 * search-field text. Mode 1 empties that field, mode 2 repeats the search with the activity's
 * stored last query, and mode 3 returns an HTTP client obtained from the application context. Each
 * branch that reads the search field first checks that the activity has assigned it, and ends in
 * the uninitialized-property error if not.
 */
package app.ui;

import app.core.HttpClientProvider;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import me.velrator.friendstime.AdminUsersActivity;

public final class AdminSearchAction implements ResultCallback0 {
    /**
     * Fixed for the instance's lifetime; it alone decides which branch invoke takes on every call.
     */
    public final int mode;
    public final AdminUsersActivity activity;

    public AdminSearchAction(AdminUsersActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final Object invoke() {
         AdminUsersActivity screen = activity;
        switch (mode) {
            case 0: {
                EditText editText = screen.etSearch;
                // The field is late-initialized on the activity, so calling this before the view
                // is set up fails here rather than with a bare NullPointerException on getText.
                if (editText == null) { Checks.throwUninitialized("etSearch"); throw null; }
                screen.search(editText.getText().toString());
                break;
            }
            case 1: {
                 TextView searchField = screen.etSearch;
                if (searchField == null) {
                        Checks.throwUninitialized("etSearch");
                        throw null;
                } else {
                    // Only the text is cleared; no search is started by this branch.
                    searchField.setText("");
                    break;
                }
            }
            case 2: {
                // No field check is needed here because lastQuery is read from the activity and
                // passed on unchanged.
                screen.search(screen.lastQuery);
                break;
            }
            case 3: {
                Context ctx = screen.getApplicationContext();
                // getClass() serves as a null check, so a missing context fails here before the
                // provider is asked.
                ctx.getClass();
                // The only branch that returns a value other than VoidValue.INSTANCE; callers
                // using mode 3 must read the result as the client.
                return HttpClientProvider.INSTANCE.get(ctx);
            }
            case 4: {
                 TextView searchField = screen.etSearch;
                if (searchField == null) {
                        Checks.throwUninitialized("etSearch");
                        throw null;
                } else {
                    screen.search(searchField.getText().toString());
                    break;
                }
            }
            case 5: {
                 TextView searchField = screen.etSearch;
                if (searchField == null) {
                        Checks.throwUninitialized("etSearch");
                        throw null;
                } else {
                    screen.search(searchField.getText().toString());
                    break;
                }
            }
            default: {
                 TextView searchField = screen.etSearch;
                if (searchField == null) {
                        Checks.throwUninitialized("etSearch");
                        throw null;
                } else {
                    screen.search(searchField.getText().toString());
                    break;
                }
            }
        }
        // Every branch except mode 3 ends here, so callers of a search or clear get no data back.
        return VoidValue.INSTANCE;
    }
}
