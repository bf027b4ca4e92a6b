package app.core;

import java.util.List;

import me.velrator.friendstime.NotificationsFragment;

public final class PostingCallback implements ex1 {
    public final int kind;
    public final NotificationsFragment fragment;
    public final int position;

    public PostingCallback(NotificationsFragment fragment, int position, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.position = position;
    }

    /**
     * kind 0 expects a Boolean and any other kind expects a List. The result is posted to the
     * fragment's handler, so the fragment is touched on that handler's thread.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                // A null obj throws NullPointerException when it is unboxed.
                boolean value = (Boolean) obj;
                this.fragment.handler.post(new ToggleResultTask(this.fragment, this.position, value));
                return yb6.a;
            }
            default: {
                List list = (List) obj;
                this.fragment.handler.post(new ListDispatchTask(this.fragment, list, this.position, 10));
                return yb6.a;
            }
        }
    }
}
