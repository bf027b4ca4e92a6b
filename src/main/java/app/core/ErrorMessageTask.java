/*
 * Runnable that reports a failed list load on an admin screen. It runs only if its request id
 * still equals the activity's requestCounter, so the result of an older request cannot overwrite
 * the screen of a newer one. It then hides the loading indicator and shows the empty view with an
 * error text. Mode 0 shows the network-error text and any other mode shows the parser-error text.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import me.velrator.friendstime.AdminListActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorMessageTask implements Runnable {
    public final int mode;
    public final int index;
    public final AdminListActivity activity;

    public ErrorMessageTask(int index, AdminListActivity activity, int mode) {
        this.mode = mode;
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                int requestId = index;
                AdminListActivity activity = this.activity;
                // When a newer request has raised requestCounter, this task leaves the screen
                // untouched.
                if (requestId == activity.requestCounter) {
                    View loader = activity.loadingIndicator;
                    // A null view throws the Kotlin uninitialized-property exception, so this task
                    // must not run before the activity has set its views.
                    if (loader == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;
                    }
                    loader.setVisibility(View.GONE);
                    View empty = activity.emptyView;
                    if (empty == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    empty.setVisibility(View.VISIBLE);
                    TextView empty2 = activity.emptyView;
                    if (empty2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    // Network failure text. The view is made visible before its text is set.
                    empty2.setText("❌ Netzwerk-Fehler");
                }
                return;
            }
            default: {
                int requestId = index;
                AdminListActivity activity = this.activity;
                View loader;
                // Same staleness check as mode 0; only the final text differs.
                if (requestId == activity.requestCounter) {
                    loader = activity.loadingIndicator;
                    if (loader == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;
                    }
                    loader.setVisibility(View.GONE);
                    View empty = activity.emptyView;
                    if (empty == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    empty.setVisibility(View.VISIBLE);
                    TextView empty3 = activity.emptyView;
                    if (empty3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    // Parser failure text, used when a response arrived but could not be read.
                    empty3.setText("❌ Parser-Fehler");
                }
                return;
            }
        }
    }
}
