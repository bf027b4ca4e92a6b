/*
 * Passes a listing result to the owning fragment by posting a UiTaskRunnable3, which carries the
 * owner, reqMode and the payload, to the fragment's main handler.
 */
package app.core;

import java.util.List;

public final class ListResultCallback implements ValueTransform {
    public final int mode;
    public final GroupsTabsFragment owner;
    public final int reqMode;

    public ListResultCallback(GroupsTabsFragment owner, int reqMode, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.reqMode = reqMode;
    }

    @Override
    public final Object invoke(Object listing) {
        // Mode 0 expects a List and posts task kind 17. Any other mode expects a GroupListPage and
        // posts kind 16. A mode that does not match its payload throws ClassCastException.
        return switch (this.mode) {
            case 0 -> {
                List firstPage = (List)listing;
                this.owner.mainHandler.post(new UiTaskRunnable3(this.owner, this.reqMode, firstPage, 17));
                yield UnitValue.INSTANCE;
            }
            default -> {
                GroupListPage firstPage = (GroupListPage)listing;
                this.owner.mainHandler.post(new UiTaskRunnable3(this.owner, this.reqMode, (Object)firstPage, 16));
                yield UnitValue.INSTANCE;
            }
        };
    }
}
