package app.core;

import ft.ShowRouteMessage;

import java.util.List;

import me.velrator.friendstime.RelationshipEditActivity;

/**
 * HttpMethod2 picks the branch: 0 posts a TaskRunnable9 with the list and the error message; any
 * other value posts a ShowRouteMessage with the list only.
 */
public final class RelationshipEditCallback implements ResultCallback4 {
    public final int HttpMethod2;
    public final RelationshipEditActivity dialogCta;

    public RelationshipEditCallback(RelationshipEditActivity relEdit, int i) {
        this.HttpMethod2 = i;
        this.dialogCta = relEdit;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.HttpMethod2;
        UnitValue i2 = UnitValue.INSTANCE;
        RelationshipEditActivity relEdit = this.dialogCta;
        List<Object> permissions = (List) obj;
        String errorMessage = (String) obj2;
        // Both branches only post work to the main handler, so invoke returns before the activity
        // handles the result.
        switch (i) {
            case 0:
                relEdit.handler.post(new TaskRunnable9(relEdit, permissions, errorMessage, 16));
                return i2;
            default:
                relEdit.handler.post(new ShowRouteMessage(relEdit, permissions, 20));
                return i2;
        }
    }
}
