/*
 * Handles the home screen's click targets for one HomeFragment, chosen by the action code. The two
 * navigation codes hand a new fragment to the hosting MainActivity. The two row codes set the live
 * row's collapsed state, save it and redraw the section.
 */
package app.core;


import app.ui.HomeFragment;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import me.velrator.friendstime.MainActivity;

/**
 * action 0 opens the overview of the live streams (LiveStreamsFragment), 1 collapses the live row, 2 expands it, and any other value opens
 * search.
 */
public final class HomeClickListener implements View.OnClickListener {

    public final int action;

    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment homeFragment, int i) {
        this.action = i;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = null;
        // The navigation codes do nothing when getActivity returns null or an activity other than
        // MainActivity.
        switch (this.action) {
            case 0:
                HomeFragment homeFragment = this.fragment;
                FragmentActivity activity = homeFragment.getActivity();
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                }
                if (mainActivity != null) {
                    mainActivity.showFragment(new LiveStreamsFragment());
                    return;
                }
                return;
            case 1:
                HomeFragment homeFragment2 = this.fragment;
                // The field is set before saving, so the redraw below sees the new state even when
                // the preference write fails.
                homeFragment2.liveRowCollapsed = true;
                try {
                    // Stored in the ft_home_ui preferences under the fragment's own key, using
                    // apply. requireContext throws when the fragment has no context, and the catch
                    // absorbs that.
                    homeFragment2.requireContext().getSharedPreferences("ft_home_ui", 0).edit().putBoolean(homeFragment2.collapsedPrefKey, true).apply();
                } catch (Throwable unused) {
                }
                homeFragment2.updateLiveNowSection();
                return;
            case 2:
                HomeFragment homeFragment3 = this.fragment;
                // Mirrors the collapse case with false, so expanding is also remembered across
                // visits.
                homeFragment3.liveRowCollapsed = false;
                try {
                    homeFragment3.requireContext().getSharedPreferences("ft_home_ui", 0).edit().putBoolean(homeFragment3.collapsedPrefKey, false).apply();
                } catch (Throwable unused2) {
                }
                homeFragment3.updateLiveNowSection();
                return;
            default:
                HomeFragment homeFragment4 = this.fragment;
                FragmentActivity activity2 = homeFragment4.getActivity();
                if (activity2 instanceof MainActivity) {
                    mainActivity = (MainActivity) activity2;
                }
                if (mainActivity != null) {
                    mainActivity.showFragment(new SearchFragment());
                    return;
                }
                return;
        }
    }
}
