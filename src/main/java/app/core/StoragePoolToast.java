/*
 * Shows one of two warning banners on a StoragePoolActivity when run. Variant 0 shows one fixed
 * string. Any other value formats a second string with an empty argument. Both go through
 * MessageBanner.showWarning with the activity as context.
 */
package app.core;

import android.content.Context;

import me.velrator.friendstime.StoragePoolActivity;

public final class StoragePoolToast implements Runnable {
    public final StoragePoolActivity activity;
    public final int variant;

    public StoragePoolToast(StoragePoolActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override public final void run() {
        switch (this.variant) {
            case 0: { StoragePoolActivity activityObj = this.activity; int unused = StoragePoolActivity.ZERO_INT; String message = activityObj.getString(2131961749); MessageBanner.showWarning((Context)activityObj, message); break; }

            default: { StoragePoolActivity activityObj = this.activity; int unused = StoragePoolActivity.ZERO_INT; String message = activityObj.getString(2131961750, ""); MessageBanner.showWarning((Context)activityObj, message); break; }
        }
    }
}
