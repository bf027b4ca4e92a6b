package app.core;

import android.app.Activity;

import java.util.List;

/**
 * The answer to a group's mod_settings request (DispatchLambda kind 16: settings, word filters,
 * error text): shows the moderation-settings sheet (DeferredAction10 mode 0) on the main thread,
 * or the error when the settings could not be loaded. onSaved runs once a setting was changed.
 */
public final class ModSettingsLoader implements TripleCallback {
    public final Activity activity;
    public final GroupApi api;
    public final int groupId;
    public final String groupName;
    public final GroupDetailAction2 onSaved;

    public ModSettingsLoader(Activity activity, GroupApi api, int groupId, String groupName, GroupDetailAction2 onSaved) {
        this.activity = activity;
        this.api = api;
        this.groupId = groupId;
        this.groupName = groupName;
        this.onSaved = onSaved;
    }

    @Override
    public final Object invoke(Object settings, Object filters, Object error) {
        ViewBuilders.runOnMainThread(this.activity, new DeferredAction10((GroupModSettings) settings, this.activity,
                (String) error, this.api, this.groupId, this.groupName, (List) filters, this.onSaved));
        return UnitValue.INSTANCE;
    }
}
