/*
 * Runs one of two follow-up actions on an AdminGuardianActivity, chosen by the id given at
 * construction. Id 0 reads the search field, stores the trimmed text as the activity's search
 * query and reloads the list. Any other id stops the pull-to-refresh spinner and shows a network
 * error message in the empty state. Both paths read late-initialized views of the activity and
 * throw if those are not set yet, so the task must run after the views are built, and on the UI
 * thread, since it changes views.
 */
package app.core;

import android.text.Editable;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminGuardianActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AdminGuardianTask implements Runnable {
    public final int id;
    public final AdminGuardianActivity activity;

    public AdminGuardianTask(AdminGuardianActivity adminGuardianActivity, int id) {
        this.id = id;
        this.activity = adminGuardianActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 is matched; every other id, not just 1, falls through to the error branch.
        switch (this.id) {
            case 0:
                AppCompatEditText appCompatEditText = this.activity.searchInput;
                if (appCompatEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchInput");
                    throw null;
                }
                Editable text = appCompatEditText.getText();
                String obj = text != null ? text.toString() : null;
                // A null Editable gives an empty query; otherwise surrounding whitespace is
                // removed, so "  anna " is stored as "anna".
                this.activity.searchQuery = obj != null ? StringsKt.trim(obj).toString() : "";
                // The query is written first so that loadList sees the new value.
                this.activity.loadList();
                break;
            default:
                SwipeRefreshLayout swipeRefreshLayout = this.activity.swipe;
                if (swipeRefreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipe");
                    throw null;
                }
                // The spinner is stopped before the message is shown, so it does not keep spinning
                // beside the error.
                swipeRefreshLayout.setRefreshing(false);
                this.activity.showEmptyMessage("\u26a0 Netzwerkfehler");
                break;
        }
    }
}
