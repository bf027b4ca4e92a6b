/*
 * Handles clicks on the memories screen. Kind 0 closes the activity, and any other kind starts the
 * moments screen on top of it without finishing the memories screen, so back returns to memories.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.MemoriesActivity;
import me.velrator.friendstime.MomentsActivity;

public final class MemoriesClickListener implements View.OnClickListener {
    public final int kind;
    public final MemoriesActivity activity;

    public MemoriesClickListener(MemoriesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                MemoriesActivity memories = this.activity;
                int value = MemoriesActivity.defaultValue;
                memories.finish();
                return;
            }
            default: {
                MemoriesActivity c = this.activity;
                Intent i = new Intent(c, MomentsActivity.class);
                c.startActivity(i);
                return;
            }
        }
    }
}
