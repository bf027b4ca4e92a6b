package app.core;

import android.app.Activity;
import android.widget.Toast;

import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;

/**
 * Shows a short notice on the main thread. Kinds 0 and 1 (CallbackAdapter, saving a profile note
 * for a UserProfile): 0 when the key lookup gave no result, 1 when no encryption key is set up.
 * Kind 27: the given text as a toast on the activity.
 */
public final class ToastRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    public ToastRunnable(Object target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ProfileActivity activity = (ProfileActivity) this.target;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    MessageBanner.showError(activity, activity.getString(R.string.profile_note_save_failed));
                }
                return;
            }
            case 1: {
                ProfileActivity activity = (ProfileActivity) this.target;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    MessageBanner.showError(activity, activity.getString(R.string.profile_note_e2ee_missing));
                }
                return;
            }
            default: {
                Activity activity = (Activity) this.target;
                Toast.makeText(activity, (CharSequence) this.data, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
