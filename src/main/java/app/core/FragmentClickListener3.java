/*
 * Handles clicks for a FriendsTabFragment, using the fragment's context to start an activity. Mode
 * 0 opens EinladenActivity, and any other mode opens SpontanActivity.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.EinladenActivity;
import me.velrator.friendstime.SpontanActivity;

public final class FragmentClickListener3 implements View.OnClickListener {

    public final FriendsTabFragment fragment;
    public final int mode;

    public FragmentClickListener3(FriendsTabFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FriendsTabFragment fragment = this.fragment;
        switch (mode) {
            case 0: {
                // Any failure here, such as requireContext throwing while the fragment is
                // detached, is swallowed. The other branch has no such guard and lets failures
                // reach the caller.
                try {
                    Intent intent = new Intent(fragment.requireContext(), EinladenActivity.class);
                    fragment.startActivity(intent);
                } catch (Throwable e) {
                }
                return;
            }
            default: {
                Intent intent2 = new Intent(fragment.requireContext(), SpontanActivity.class);
                fragment.startActivity(intent2);
            }
        }
    }
}
