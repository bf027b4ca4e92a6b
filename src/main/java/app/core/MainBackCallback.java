package app.core;

import android.os.SystemClock;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.R;

/**
 * Back handling of MainActivity: an opened sub-screen is popped first, another tab returns to
 * home, and on home a second back press within two seconds leaves the app.
 */
public final class MainBackCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public MainBackCallback(MainActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            return;
        }
        if (activity.getTabId() != R.id.nav_home) {
            activity.switchTab(R.id.nav_home);
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (activity.getBackPressedAt() > 0L && now - activity.getBackPressedAt() < 2000L) {
            activity.finish();
            return;
        }
        activity.setBackPressedAt(now);
        activity.showToast(R.string.main_back_exit_hint);
    }
}
