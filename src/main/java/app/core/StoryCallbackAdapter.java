/*
 * Adapts a CallbackDispatcher12 to a no-argument Action. Invoking it calls the dispatcher with "a"
 * for kind 0 or "b" for any other kind, then returns Unit.
 */
package app.core;

import kotlin.Unit;
import me.velrator.friendstime.StoriesViewerActivity;

public final class StoryCallbackAdapter implements Action {
    public final int kind;
    public final CallbackDispatcher12 callback;

    public StoryCallbackAdapter(CallbackDispatcher12 callbackDispatcher12, int i) {
        this.kind = i;
        this.callback = callbackDispatcher12;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0, not just 1, takes the "b" branch.
        switch (this.kind) {
            case 0:
                CallbackDispatcher12 callbackDispatcher12 = this.callback;
                int i = StoriesViewerActivity.NONE;
                callbackDispatcher12.invoke("a");
                return Unit.INSTANCE;
            default:
                CallbackDispatcher12 callbackDispatcher122 = this.callback;
                int i2 = StoriesViewerActivity.NONE;
                callbackDispatcher122.invoke("b");
                return Unit.INSTANCE;
        }
    }
}
