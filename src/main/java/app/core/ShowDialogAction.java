/*
 * Holds a fixed set of arguments for FileTransferUtils.saveGroupModSettings and makes that call
 * whenever invoke runs.
 */
package app.core;

import android.app.Activity;
import kotlin.Unit;

/**
 * Opens a dialog on demand. When suppressed, invoke does nothing but still returns Unit.INSTANCE.
 */
public final class ShowDialogAction implements Action {
    public final boolean suppressed;
    public final Activity activity;
    public final GroupApi groupClient;
    public final int position;
    public final String name;
    public final GroupDetailAction2 detailAction;
    /**
     * The int is boxed to Integer in invoke and passed after two null arguments.
     */
    public final int extra;

    public ShowDialogAction(boolean suppressed, Activity activity, GroupApi groupClient, int position, String name, GroupDetailAction2 detailAction, int extra) {
        this.suppressed = suppressed;
        this.activity = activity;
        this.groupClient = groupClient;
        this.position = position;
        this.name = name;
        this.detailAction = detailAction;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        // Nothing records a completed call, so each unsuppressed invoke repeats the save with the
        // same arguments.
        if (!this.suppressed) {
            Activity activity = this.activity;
            GroupApi groupClient = this.groupClient;
            int position = this.position;
            String name = this.name;
            GroupDetailAction2 detailAction = this.detailAction;
            Integer num = this.extra;
            FileTransferUtils.saveGroupModSettings(activity, groupClient, position, name, detailAction, null, null, num, 96);
        }
        return Unit.INSTANCE;
    }
}
