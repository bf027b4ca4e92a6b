/*
 * Callback contract for mail results: three position-based actions that take different callback
 * types, plus a menu shown for an activity and a comment.
 */
package app.core;

import android.app.Activity;

public interface MailResultCallbacks {
    void onNamedAction(String action, int position, ResultCallback4 callback);
    void onItemAction(int position, ConfirmDialogHandler callback);
    void onListAction(int position, QuadCallback callback, String existingMsgIds);
    void showActivityMenu(Activity a, Comment currentRecipient);
}
