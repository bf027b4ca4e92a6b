/*
 * Action on StoryHighlightCreateActivity. Kind 0 refreshes its UI and returns UnitValue.INSTANCE;
 * any other kind returns the streaming client that HttpClients.instance gives for that activity.
 */
package app.core;

import me.velrator.friendstime.StoryHighlightCreateActivity;

public final class StoryHighlightTask implements Action {
    public final int kind;
    public final StoryHighlightCreateActivity activity;

    public StoryHighlightTask(StoryHighlightCreateActivity storyHighlightCreateActivity, int i) {
        this.kind = i;
        this.activity = storyHighlightCreateActivity;
    }

    @Override
    public final Object invoke() {
        int cond = this.kind;
        StoryHighlightCreateActivity host = this.activity;
        switch (cond) {
            case 0:
                host.updateUi();
                return UnitValue.INSTANCE;
            default:
                return HttpClients.instance.getStreamingClient(host);
        }
    }
}
