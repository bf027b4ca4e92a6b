/*
 * Runs one deferred step against a HomeFragment, chosen by action. Action 0 resets the empty-state
 * view to hidden, fully opaque and unshifted. Action 1 shows the welcome sheet if it has not been
 * completed, and any other action removes the reconnect card.
 */
package app.core;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import app.ui.HomeFragment;
import kotlin.jvm.internal.Intrinsics;

public final class WelcomeTask implements Runnable {
    public final int action;
    public final HomeFragment host;

    public WelcomeTask(HomeFragment homeFragment, int action) {
        this.action = action;
        this.host = homeFragment;
    }

    @Override
    public final void run() {
        int action = this.action;
        HomeFragment homeFragment = this.host;
        switch (action) {
            case 0:
                // emptyState is a late-initialised field: a null read throws
                // UninitializedPropertyAccessException naming "empty", and each later read repeats
                // the check.
                View view = homeFragment.emptyState;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("empty");
                    throw null;
                }
                // After it is hidden, alpha and translation go back to 1 and 0, so the next time
                // the view is shown it starts from its normal look.
                view.setVisibility(View.GONE);
                View view2 = homeFragment.emptyState;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("empty");
                    throw null;
                }
                view2.setAlpha(1.0f);
                View view3 = homeFragment.emptyState;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("empty");
                    throw null;
                }
                view3.setTranslationY(0.0f);
                return;
            case 1:
                // getActivity() returns null when the fragment is detached, and then nothing
                // happens.
                FragmentActivity activity = homeFragment.getActivity();
                if (activity != null) {
                    try {
                        SharedPreferences prefs = FtueTutorial.getPrefs(activity);
                        // The sheet is shown only when the "welcome_sheet_done" preference is
                        // false and no fragment with the "FtueWelcomeSheet" tag is already
                        // attached, which prevents a second copy.
                        if (!prefs.getBoolean("welcome_sheet_done", false) && activity.getSupportFragmentManager().findFragmentByTag("FtueWelcomeSheet") == null) {
                            new WelcomeSheet().show(activity.getSupportFragmentManager(), "FtueWelcomeSheet");
                            return;
                        }
                        return;
                    } catch (Throwable ignored) {
                        return;
                    }
                }
                return;
            default:
                homeFragment.removeReconnectCard();
                return;
        }
    }
}
