package app.core;

import kotlin.Unit;
import me.velrator.friendstime.BlockedListActivity;

/**
 * Result of api_block.php?action=list for the blocked list screen: the list of BlockedUser, or
 * null when loading failed. Hands it to the screen on the main thread (DispatchRunnable 16). The
 * int is the caller's kind (0, the only one used).
 */
public final class BlockedUsersCallback implements ValueTransform {
    public final BlockedListActivity activity;
    public final int kind;

    public BlockedUsersCallback(BlockedListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object list) {
        activity.getHandler().post(new DispatchRunnable(activity, list, 16));
        return Unit.INSTANCE;
    }
}
