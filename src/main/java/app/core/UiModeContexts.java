package app.core;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Contexts whose resources resolve for a fixed UI mode, whatever the app's night mode is.
 */
public abstract class UiModeContexts {
    /** A context of ctx whose resources are those of the light (not night) UI mode. */
    public static Context withLightUiMode(Context ctx) {
        Configuration config = new Configuration(ctx.getResources().getConfiguration());
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_NO;
        return ctx.createConfigurationContext(config);
    }
}
