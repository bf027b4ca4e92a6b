/*
 * Handles the buttons of the family pause screen, picking the behaviour from the action code set
 * at construction. Code 0 calls requestLockState(false) on the activity, code 1 opens the family
 * screen, and any other code sends a lock_state action to the family API.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.FamilyActivity;
import me.velrator.friendstime.FamilyPauseActivity;

public final class FamilyPauseClickListener implements View.OnClickListener {

    public final int action;

    public final FamilyPauseActivity activity;

    public FamilyPauseClickListener(FamilyPauseActivity familyPauseActivity, int i) {
        this.action = i;
        this.activity = familyPauseActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        FamilyPauseActivity familyPauseActivity = this.activity;
        switch (i) {
            case 0:
                boolean z = FamilyPauseActivity.resumed;
                familyPauseActivity.requestLockState(false);
                return;
            case 1:
                boolean z2 = FamilyPauseActivity.resumed;
                familyPauseActivity.startActivity(new Intent(familyPauseActivity, FamilyActivity.class));
                return;
            default:
                boolean z3 = FamilyPauseActivity.resumed;
                // Without a stored token nothing is sent. When a token exists, the
                // ChatModeCallback built with code 0, the activity and false receives the API
                // answer.
                String token = new SessionStore(familyPauseActivity).getToken();
                if (token != null) {
                    new FamilyApiClient(token).sendAction("lock_state", new ChatModeCallback(0, familyPauseActivity, false));
                    return;
                }
                return;
        }
    }
}
