/*
 * One click listener serves three menu controls, chosen by the cohort passed to the constructor: 0
 * opens the feature hub, 1 asks for logout confirmation, and any other value opens settings from
 * the hosting activity.
 */
package app.core;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import me.velrator.friendstime.R;
import app.ui.FtUtils;

/** Klick-Aktionen des Menü-Fragments, je nach Kohorte. */
public final class FragmentClickListener2 implements View.OnClickListener {

    public final int cohort;
    public final MenuFragment fragment;

    public FragmentClickListener2(final MenuFragment fragment, final int cohort) {
        this.cohort = cohort;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        switch (cohort) {
            case 0: {
                // The view may be null, so haptic feedback is only requested when a view was
                // passed in.
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                fragment.openFeatureHub(true);
                break;
            }
            case 1: {
                MenuFragment f = fragment;
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so this branch assumes an attached fragment.
                Context ctx = f.requireContext();
                String title = f.requireContext().getString(R.string.logout_title);
                String msg = f.requireContext().getString(R.string.logout_message);
                FtUtils.showOptionsDialog(
                        ctx,
                        title,
                        msg,
                        f.requireContext().getString(R.string.logout_cancel),
                        f.requireContext().getString(R.string.logout_confirm),
                        "\ud83d\udc4b",
                        true,
                        false,
                        null,
                        new LogoutTask(f, 0),
                        384);
                break;
            }
            default: {
                FragmentActivity activity;
                // getActivity returns null once the fragment is detached, so settings only open
                // while an activity is attached.
                activity = fragment.getActivity();
                if (activity != null) {
                    ft.SearchIndex.openSettings(activity);
                }
                break;
            }
        }
    }
}
