package app.core;

import android.widget.Toast;

import org.json.JSONObject;

import me.velrator.friendstime.AdminGuardianActivity;

/**
 * The server's answer to a change of the guardian word list (adding a word, or changing or
 * removing one): on success the list is loaded again, otherwise the server's error is shown.
 */
public final class GuardianResultTask implements Runnable {
    public final AdminGuardianActivity activity;
    public final GuardianWord word;
    public final String body;

    /** The answer to adding a word; word may be null. */
    public GuardianResultTask(String body, AdminGuardianActivity activity, GuardianWord word) {
        this.body = body;
        this.activity = activity;
        this.word = word;
    }

    /** The answer to changing or removing word. */
    public GuardianResultTask(AdminGuardianActivity activity, GuardianWord word, String body) {
        this(body, activity, word);
    }

    @Override
    public void run() {
        // The word's toggle is no longer in flight (GuardianActionHandler guards with this set).
        if (word != null) {
            activity.getSelectedIds().remove(word.id);
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        JSONObject json = null;
        try {
            json = body != null ? new JSONObject(body) : null;
        } catch (Exception e) {}
        if (json != null && json.optBoolean("success")) {
            activity.loadList();
            return;
        }
        String error = json != null ? json.optString("error", "") : "";
        Toast.makeText(activity, StringUtils.isBlank(error) ? "Aktion fehlgeschlagen" : error, Toast.LENGTH_SHORT).show();
    }
}
