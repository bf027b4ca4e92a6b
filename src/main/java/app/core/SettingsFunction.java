/*
 * One-argument function whose use depends on the constructor. Built with a DndSettingsActivity, it
 * maps a do-not-disturb mode to its label; built with a PlaceMomentCreateHandler, it forwards
 * upload progress to a main-thread handler.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import me.velrator.friendstime.DndSettingsActivity;

public final class SettingsFunction extends ReflectiveFunctionBase implements ValueTransform {
    public final int technique;
    public final Object owner;

    public SettingsFunction(PlaceMomentCreateHandler placeMomentCreateHandler) {
        // Passes arity 1 plus a name and a signature string to the reflective base class.
        super(1, LiveUtils.class, "progress", "saveStop$progress(Lkotlin/jvm/functions/Function1;Lme/velrator/friendstime/PlaceMomentsClient$Progress;)V", 0);
        this.technique = 1;
        this.owner = placeMomentCreateHandler;
    }

    public SettingsFunction(DndSettingsActivity dndSettingsActivity) {
        super(1, LiveUtils.class, "name", "w5160ArtZeile$name(Lme/velrator/friendstime/DndSettingsActivity;Lme/velrator/friendstime/DndManager$Modus;)Ljava/lang/String;", 0);
        this.technique = 0;
        this.owner = dndSettingsActivity;
    }

    @Override
    public final Object invoke(Object p0) {
        int t = this.technique;
        Object settings = this.owner;

        switch (t) {
            case 0:
                DoNotDisturbMode mode = (DoNotDisturbMode) p0;
                return DndSettingsActivity.modeLabel((DndSettingsActivity) settings, mode);

            default:
                // Progress is not handled here: a Task2 of kind 14 carrying the handler and the
                // progress is posted to ApiClient2.mainHandler, and the unit value is returned at
                // once.
                UploadProgress p = (UploadProgress) p0;
                PlaceMomentCreateHandler handler = (PlaceMomentCreateHandler) settings;
                ApiClient2.mainHandler.post(new Task2(handler, p, 14));
                return UnitValue.INSTANCE;
        }
    }
}
