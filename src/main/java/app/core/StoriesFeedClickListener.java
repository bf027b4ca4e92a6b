/*
 * One click listener for the stories feed screen, chosen by kind: kind 0 closes the activity,
 * while every other kind plays the press animation on the clicked view and then opens story
 * creation.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.StoriesFeedActivity;
import me.velrator.friendstime.StoryCreateActivity;

public final class StoriesFeedClickListener implements View.OnClickListener {

    public final StoriesFeedActivity activity;

    public final int kind;

    public StoriesFeedClickListener(StoriesFeedActivity activity, int i) {
        this.kind = i;
        this.activity = activity;

    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {

                activity.finish();
                return;
            }
            default: {
                ViewEffects.animatePress(v);
                activity.startActivity(new Intent(activity, StoryCreateActivity.class));
                return;
            }
        }
    }
}
