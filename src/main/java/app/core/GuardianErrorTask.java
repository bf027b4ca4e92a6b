package app.core;

import android.widget.Toast;

import java.io.IOException;

import me.velrator.friendstime.AdminGuardianActivity;

/** A guardian word request that failed on the network: the list stops refreshing and says why. */
public final class GuardianErrorTask implements Runnable {
    public final AdminGuardianActivity activity;
    public final IOException error;

    public GuardianErrorTask(AdminGuardianActivity activity, IOException error, int unused) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String message = error.getMessage();
        Toast.makeText(activity, "Netzwerkfehler" + (message != null ? ": " + message : ""), Toast.LENGTH_SHORT).show();
    }
}
