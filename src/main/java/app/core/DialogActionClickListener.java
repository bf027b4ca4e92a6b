/*
 * Handles a click on one action of a SheetDialog for a given item. The dialog is closed first,
 * then the activity is asked to confirm either a ban or an unban of the stored item id and name.
 * Which of the two is chosen depends on the action type fixed at construction.
 */
package app.core;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import me.velrator.friendstime.LiveStreamPlayerActivity;

public final class DialogActionClickListener implements View.OnClickListener {

  public final int actionType;
  public final SheetDialog dialog;
  public final LiveStreamPlayerActivity activity;
  public final int itemId;
  public final String itemName;

  public DialogActionClickListener(SheetDialog dialog, LiveStreamPlayerActivity activity, int itemId, String itemName, int actionType) {
    this.actionType = actionType;
    this.dialog = dialog;
    this.activity = activity;
    this.itemId = itemId;
    this.itemName = itemName;
  }

  @Override
  public void onClick(View view) {
    int actionType = this.actionType;
    String itemName = this.itemName;
    int itemId = this.itemId;
    LiveStreamPlayerActivity activity = this.activity;
    AppCompatDialog dialog = this.dialog;
    // Only 0 selects the ban path; every other value, negative ones included, falls through to
    // unban.
    switch (actionType) {
      case 0:
        int i = LiveStreamPlayerActivity.classInitMarker;
        dialog.dismiss();
        activity.confirmBan(itemId, itemName);
        break;
      default:
        int j = LiveStreamPlayerActivity.classInitMarker;
        dialog.dismiss();
        activity.confirmUnban(itemId, itemName);
        break;
    }
  }

}
