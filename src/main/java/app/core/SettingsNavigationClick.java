/*
 * Click listener for the settings screen. Each SettingsFragment row gets an instance with its own
 * index, and onClick maps that index to a destination. Indices 0 to 13 each start one settings
 * activity. Any other index opens the About page, first as a fragment inside the hosting
 * SettingsActivity and otherwise through MainActivity.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.Set;

import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.AnrufBereitschaftActivity;
import me.velrator.friendstime.DndSettingsActivity;
import me.velrator.friendstime.E2EESelfTestActivity;
import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.IdeasActivity;
import me.velrator.friendstime.KlangEinstellungenActivity;
import me.velrator.friendstime.LanguagePickerActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.MutedFriendsListActivity;
import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.friendstime.PatchnotesActivity;
import me.velrator.friendstime.SelfTestActivity;
import me.velrator.friendstime.SettingsActivity;
import me.velrator.friendstime.SoundLibraryActivity;
import me.velrator.friendstime.SteuerzentraleActivity;

public class SettingsNavigationClick implements View.OnClickListener {
    /**
     * Selects the destination in onClick. Values above 13 and negative values all reach the About
     * branch.
     */
    public final int index;
    public final SettingsFragment owner;

    public SettingsNavigationClick(SettingsFragment fragment, int index) {
        this.index = index;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        Object settingsFragment = this.owner;
        switch (i) {
            case 0:
                SettingsFragment fragment = (SettingsFragment) settingsFragment;
                Set set = SettingsFragment.TOP_LEVEL_SCREENS;
                // Each activity case builds an explicit Intent from the fragment's context.
                // requireContext throws IllegalStateException if the fragment is detached at click
                // time.
                fragment.startActivity(new Intent(fragment.requireContext(), LanguagePickerActivity.class));
                return;
            case 1:
                SettingsFragment fragment2 = (SettingsFragment) settingsFragment;
                Set set2 = SettingsFragment.TOP_LEVEL_SCREENS;
                fragment2.startActivity(new Intent(fragment2.requireContext(), NotificationSettingsActivity.class));
                return;
            case 2:
                SettingsFragment fragment3 = (SettingsFragment) settingsFragment;
                Set set3 = SettingsFragment.TOP_LEVEL_SCREENS;
                // Passes scroll_to with the value notifications as an extra for the account
                // settings screen to read.
                fragment3.startActivity(new Intent(fragment3.requireContext(), AccountSettingsActivity.class).putExtra("scroll_to", "notifications"));
                return;
            case 3:
                SettingsFragment fragment4 = (SettingsFragment) settingsFragment;
                Set set4 = SettingsFragment.TOP_LEVEL_SCREENS;
                fragment4.startActivity(new Intent(fragment4.requireContext(), DndSettingsActivity.class));
                return;
            case 4:
                SettingsFragment fragment5 = (SettingsFragment) settingsFragment;
                Set set5 = SettingsFragment.TOP_LEVEL_SCREENS;
                fragment5.startActivity(new Intent(fragment5.requireContext(), KlangEinstellungenActivity.class));
                return;
            case 5:
                SettingsFragment fragment6 = (SettingsFragment) settingsFragment;
                Set set6 = SettingsFragment.TOP_LEVEL_SCREENS;
                fragment6.startActivity(new Intent(fragment6.requireContext(), AnrufBereitschaftActivity.class));
                return;
            case 6:
                SettingsFragment fragment7 = (SettingsFragment) settingsFragment;
                Set set7 = SettingsFragment.TOP_LEVEL_SCREENS;
                fragment7.startActivity(new Intent(fragment7.requireContext(), SoundLibraryActivity.class));
                return;
            case 7:
                SettingsFragment fragment8 = (SettingsFragment) settingsFragment;
                Set set8 = SettingsFragment.TOP_LEVEL_SCREENS;
                fragment8.startActivity(new Intent(fragment8.requireContext(), MutedFriendsListActivity.class));
                return;
            case 8:
                SettingsFragment fragment9 = (SettingsFragment) settingsFragment;
                Set set9 = SettingsFragment.TOP_LEVEL_SCREENS;
                fragment9.startActivity(new Intent(fragment9.requireContext(), E2EESelfTestActivity.class));
                return;
            case 9:
                SettingsFragment fragment10 = (SettingsFragment) settingsFragment;
                Set set10 = SettingsFragment.TOP_LEVEL_SCREENS;
                fragment10.startActivity(new Intent(fragment10.requireContext(), SelfTestActivity.class));
                return;
            case 10:
                SettingsFragment fragment11 = (SettingsFragment) settingsFragment;
                Set set11 = SettingsFragment.TOP_LEVEL_SCREENS;
                fragment11.startActivity(new Intent(fragment11.requireContext(), HelpSupportActivity.class));
                return;
            case 11:
                SettingsFragment fragment12 = (SettingsFragment) settingsFragment;
                Set set12 = SettingsFragment.TOP_LEVEL_SCREENS;
                fragment12.startActivity(new Intent(fragment12.requireContext(), SteuerzentraleActivity.class));
                return;
            case 12:
                SettingsFragment fragment13 = (SettingsFragment) settingsFragment;
                Set set13 = SettingsFragment.TOP_LEVEL_SCREENS;
                fragment13.startActivity(new Intent(fragment13.requireContext(), IdeasActivity.class));
                return;
            case 13:
                SettingsFragment fragment14 = (SettingsFragment) settingsFragment;
                Set set14 = SettingsFragment.TOP_LEVEL_SCREENS;
                fragment14.startActivity(new Intent(fragment14.requireContext(), PatchnotesActivity.class));
                return;
            // About branch: tries an in-place fragment swap first and returns on success. Every
            // failed precondition or exception there falls through to the MainActivity route
            // below.
            default:
                SettingsFragment fragment15 = (SettingsFragment) settingsFragment;

                Set set15 = SettingsFragment.TOP_LEVEL_SCREENS;
                FragmentActivity activity = fragment15.getActivity();

                // The in-place swap is attempted only when the host is a SettingsActivity. Any
                // other host, or a null activity on a detached fragment, goes straight to the
                // fallback.
                SettingsActivity settingsActivity = activity instanceof SettingsActivity ? (SettingsActivity) activity : null;
                if (settingsActivity != null) {
                    AboutFragment aboutFragment = new AboutFragment();
                    // The title becomes the back stack entry name, so the About entry can be found
                    // or popped by that name.
                    String title = fragment15.getString(2131959323);
                    title.getClass();
                    // Committing after the state is saved throws IllegalStateException, and a
                    // finishing or destroyed activity cannot show the fragment. All three cases
                    // skip to the fallback.
                    if (!settingsActivity.isFinishing() && !settingsActivity.isDestroyed() && !settingsActivity.getSupportFragmentManager().isStateSaved()) {
                        try {
                            // Reordering allowed lets the FragmentManager optimize the replace and
                            // back stack operations together.
                            FragmentTransaction ft = settingsActivity.getSupportFragmentManager().beginTransaction().setReorderingAllowed(true);
                            ft.getClass();
                            try {
                                SynchronizedLazy lazy = ViewEffects.handlerHolder;
                                PathInterpolator pathInterpolator = MotionUtils.standardInterpolator;
                                // Enter, exit, pop-enter and pop-exit animations. If setting them
                                // fails, only the animation is lost and the replace still runs.
                                ft.setCustomAnimations(
                                        2130771997,
                                        2130771999,
                                        2130771997,
                                        2130771999
                                );
                            } catch (Throwable ignored) {
                            }
                            // Replaces whatever occupies the container with the new AboutFragment
                            // and records it on the back stack, so Back returns to the previous
                            // fragment.
                            ft.replace(2131365220, aboutFragment)
                                    .addToBackStack(title.toString())
                                    .commit();
                            return;
                        } catch (Throwable t) {
                            // Faellt unten auf das Oeffnen ueber MainActivity zurueck.
                        }
                    }
                }

                // getContext is null once the fragment is detached; then the click does nothing
                // more.
                Context ctx = fragment15.getContext();
                if (ctx != null) {
                    try {
                        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and drops
                        // activities above it, handing it open_fragment=about instead of stacking
                        // a new instance.
                        fragment15.startActivity(
                                new Intent(ctx, MainActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                        .putExtra("open_fragment", "about")
                        );
                    } catch (Throwable t) {
                        // If this launch also fails, an error banner is shown in the same context.
                        String errMsg = fragment15.getString(2131955015);
                        errMsg.getClass();
                        MessageBanner.showError(ctx, errMsg);
                    }
                }

        }
    }
}
