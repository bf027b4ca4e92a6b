/*
 * Reads the nested Intent stored in another Intent's EXTRA_INTENT extra.
 */
package app.core;

import android.content.Intent;

public abstract class IntentExtras {
    public static Object getExtraIntent(Intent intent) {
        return intent.getParcelableExtra("android.intent.extra.INTENT", Intent.class);
    }
}
