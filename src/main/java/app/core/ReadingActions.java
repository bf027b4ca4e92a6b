/*
 * Reacts to a GrlResult in GroupReadingActivity after an action on a circle's comments has
 * finished. Kind 0 reloads the comments into the container on success without a message. Any other
 * kind first shows a success banner from a string resource and then reloads. On failure, both
 * kinds show the result's message, or a fallback string resource when the message is null, and
 * leave the comments as they are.
 */
package app.core;

import android.widget.LinearLayout;

import me.velrator.friendstime.GroupReadingActivity;

public final class ReadingActions implements Action
{
    public final int kind;
    public final GrlResult state;
    public final GroupReadingActivity activity;
    public final CircleSummary model;
    public final LinearLayout container;

    public ReadingActions(final GrlResult state, final GroupReadingActivity activity, final CircleSummary model, final LinearLayout container, final int kind) {
        this.kind = kind;
        this.state = state;
        this.activity = activity;
        this.model = model;
        this.container = container;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final UnitValue unit = UnitValue.INSTANCE;
        final LinearLayout container = this.container;
        final CircleSummary model = this.model;
        final GroupReadingActivity activity = this.activity;
        final GrlResult state = this.state;
        // Only kind 0 has its own case; every other value takes the default branch with the
        // banner.
        switch (kind) {
            default: {
                final int default_ID = GroupReadingActivity.DEFAULT_ID;
                if (state.ok) {
                    String string = activity.getString(2131964633);
                    MessageBanner.showSuccess(activity, string);
                    activity.loadComments(model, container);
                }
                else {
                    String message;
                    // A null message falls back to the resource text, but an empty one is shown as
                    // it is.
                    if ((message = state.message) == null) {
                        message = activity.getString(2131964612);
                    }
                    MessageBanner.showError(activity, message);
                }
                return unit;
            }
            case 0: {
                final int default_ID2 = GroupReadingActivity.DEFAULT_ID;
                if (state.ok) {
                    activity.loadComments(model, container);
                }
                else {
                    String message2;
                    if ((message2 = state.message) == null) {
                        message2 = activity.getString(2131964612);
                    }
                    MessageBanner.showError(activity, message2);
                }
                return unit;
            }
        }
    }
}
