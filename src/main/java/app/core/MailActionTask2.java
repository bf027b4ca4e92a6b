/*
 * Runs one mail-list action on the selected messages, chosen by the actionId fixed at
 * construction; invoke dispatches to the activity and returns the Unit singleton. Cases 0 to 2
 * first refresh the list with false, then call markSpam with false, move to "inbox", or call
 * markSeen with false. Cases 3 and 6 both open the label picker, 4 moves to "archive", 5 asks for
 * delete confirmation, and any other id opens the folder picker.
 */
package app.core;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.FtMailActivity;

public final class MailActionTask2 implements Action {
    public final int actionId;
    public final FtMailActivity activity;
    public final ArrayList list;

    public MailActionTask2(FtMailActivity activity, ArrayList list, int i) {
        this.actionId = i;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        FtMailActivity ftMailActivity = this.activity;
        ArrayList arrayList = this.list;
        switch (this.actionId) {
            case 0:
                ftMailActivity.refreshList(false);
                ftMailActivity.markSpam(arrayList, false);
                break;
            case 1:
                ftMailActivity.refreshList(false);
                ftMailActivity.moveMessages("inbox", arrayList);
                break;
            case 2:
                ftMailActivity.refreshList(false);
                // markSeen gets a copy made by toList, so later changes to the shared list do not
                // reach it; the other cases pass the list itself.
                ftMailActivity.markSeen(KotlinUtils.asList(CollectionsKt.toList(arrayList)), false);
                break;
            case 3:
                FtMailActivity.showLabelPicker(ftMailActivity, arrayList);
                break;
            case 4:
                ftMailActivity.moveMessages("archive", arrayList);
                break;
            case 5:
                ftMailActivity.confirmDelete(arrayList);
                break;
            case 6:
                FtMailActivity.showLabelPicker(ftMailActivity, arrayList);
                break;
            default:
                ftMailActivity.showFolderPicker(arrayList, null);
                break;
        }
        return unit;
    }
}
