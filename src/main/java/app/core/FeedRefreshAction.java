/*
 * Runs one of several HomeFragment operations through a single Action, chosen by the action code
 * given at construction. Codes 0, 1, 2 and the default start a feed load, code 3 opens
 * FindFriendsFragment, and codes 4 to 6 return a value (an HTTP client or a fragment flag) instead
 * of UnitValue. Code 1 checks connectivity first, and codes 1 and 2 show the swipe-refresh spinner
 * before loading.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.velrator.friendstime.MainActivity;
import app.ui.HomeFragment;

public final class FeedRefreshAction implements Action {
    public final int action;
    public final HomeFragment fragment;

    public FeedRefreshAction(HomeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

	@Override
	public final Object invoke() {
		int action = this.action;
		MainActivity mainActivity = null;
		UnitValue unit = UnitValue.INSTANCE;
		HomeFragment fragment = this.fragment;
		switch (action) {
	    case 0:
			// Code 0 reloads with loadFeed(true) without touching the refresh spinner.
			fragment.loadFeed(true);
			return unit;
	    case 1:
            Context context = fragment.requireContext();
            try {
                // "connectivity" is the ConnectivityManager service name; the instanceof check
                // turns any other result into null, so a missing manager skips the network checks
                // and the refresh still runs.
                Object systemService = context.getSystemService("connectivity");
                if (!(systemService instanceof ConnectivityManager)) {
                    systemService = null;
                }
                ConnectivityManager cm = (ConnectivityManager) systemService;
                if (cm != null) {
                    Network activeNetwork = cm.getActiveNetwork();
                    // No active network, no INTERNET capability, or a network not yet VALIDATED
                    // ends the call without refreshing; an exception anywhere in this block is
                    // swallowed and the refresh goes ahead.
                    if (activeNetwork == null) return unit;
                    NetworkCapabilities capabilities = cm.getNetworkCapabilities(activeNetwork);
                    if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) return unit;
                    if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) return unit;
                }
            } catch (Throwable th) {
            }
            SwipeRefreshLayout swipeRefreshLayout = fragment.swipeRefresh;
            if (swipeRefreshLayout == null) {
                // swipeRefresh must be set before codes 1 and 2 run; if the helper call returns,
                // throw null still ends the call with a NullPointerException.
                Intrinsics.throwUninitializedPropertyAccessException("swipe");
                throw null;
            }
            swipeRefreshLayout.setRefreshing(true);
            fragment.loadFeed(true);
            return unit;
	    case 2:
			// Code 2 does nothing while a load is already running, so repeated triggers do not
			// start overlapping loads.
			if (!fragment.loadingFeed) {
                SwipeRefreshLayout swipeRefreshLayout2 = fragment.swipeRefresh;
                if (swipeRefreshLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("swipe");
                    throw null;
                }
                swipeRefreshLayout2.setRefreshing(true);
                fragment.loadFeed(true);
			}
			return unit;
	    case 3:
			FragmentActivity activity = fragment.getActivity();
			// Only a MainActivity host can open the fragment; any other host, or none, leaves this
			// case a no-op.
			if (activity instanceof MainActivity) mainActivity = (MainActivity) activity;
			if (mainActivity != null) mainActivity.openFragment(new FindFriendsFragment());
			return unit;
	    case 4:
			Context context2 = fragment.requireContext().getApplicationContext();
			// Uses the application context rather than the fragment's own.
			return HttpClientProvider2.instance.getDefaultClient(context2);
	    case 5:
			return fragment.loadingFeed;
	    case 6:
			return fragment.firstLoad;
	    default:
			// Any unlisted code loads with loadFeed(false) and leaves the spinner alone.
			fragment.loadFeed(false);
			return unit;
		}
	}
}
