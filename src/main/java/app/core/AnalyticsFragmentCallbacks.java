package app.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Screen tracking for fragments (registered recursively by AnalyticsActivityCallbacks): each
 * resumed fragment counts as a screen view under its class name, like activities do.
 */
public final class AnalyticsFragmentCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment fragment) {
        try {
            if (fragment.getActivity() != null) {
                AnalyticsTracker.trackScreen(fragment.getActivity(), fragment.getClass().getSimpleName());
            }
        } catch (Throwable ignored) {
            // tracking must never break the screen
        }
    }
}
