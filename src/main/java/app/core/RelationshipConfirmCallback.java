package app.core;

import me.velrator.friendstime.RelationshipEditActivity;

/**
 * Confirm action of the relationship editor's dialogs (RelationshipEditClickListener): kind 0
 * removes the chosen partner from the form, kind 2 saves a status that ends the current
 * relationship.
 */
public final class RelationshipConfirmCallback implements Action {
    public final RelationshipEditActivity activity;
    public final int kind;

    public RelationshipConfirmCallback(RelationshipEditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        RelationshipEditActivity activity = this.activity;
        // The form may have been locked (a save started) while the dialog was open.
        if (!activity.loaded || activity.busy) {
            return UnitValue.INSTANCE;
        }
        if (this.kind == 0) {
            activity.partner = null;
            activity.refreshViews();
        } else {
            activity.save();
        }
        return UnitValue.INSTANCE;
    }
}
