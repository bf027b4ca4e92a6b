/*
 * Handles three clicks in the profile header, selected by the cohort given at construction: 0
 * opens the bio-links editor, 1 starts highlight creation, and any other value opens the profile
 * editor.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.BioLinksEditActivity;
import me.velrator.friendstime.EditProfileActivity;
import me.velrator.friendstime.HighlightCreateActivity;
import me.velrator.friendstime.ProfileActivity;

/** Klick-Aktionen im Profilkopf, je nach Kohorte. */
public final class ProfileClickListener implements View.OnClickListener {

    public final int cohort;
    public final ProfileHeaderAdapter holder;

    public ProfileClickListener(final ProfileHeaderAdapter holder, final int cohort) {
        this.cohort = cohort;
        this.holder = holder;
    }

    @Override
    public void onClick(final View view) {
        switch (cohort) {
            case 0: {
                Context p0 = holder.activity;
                p0.startActivity(new Intent(p0, BioLinksEditActivity.class));
                break;
            }
            case 1: {
                ProfileActivity a = holder.activity;
                // Unlike the other two branches, this one goes through the activity's
                // highlightLauncher rather than startActivity, so that launcher decides how the
                // new screen's result is handled.
                a.highlightLauncher.launch(new Intent(a, HighlightCreateActivity.class));
                break;
            }
            default: {
                Context p02 = holder.activity;
                p02.startActivity(new Intent(p02, EditProfileActivity.class));
                break;
            }
        }
    }
}
