/*
 * Returns the Intent nested under the android.intent.extra.INTENT extra, or null if absent.
 */
package app.ui;

import android.content.Intent;

public abstract class IntentExtras {
    public static Object getIntentExtra(Intent intent) {
        return intent.getParcelableExtra("android.intent.extra.INTENT", Intent.class);
    }
}
