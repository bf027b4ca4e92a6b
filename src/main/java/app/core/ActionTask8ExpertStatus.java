package app.core;

import android.view.Window;

import me.velrator.friendstime.AdminUsersActivity;

import org.json.JSONObject;

/**
 * Case 3 of ActionTask8.invoke(), moved out unchanged (fields read into locals). It was written for
 * another version of AdminUsersActivity (ExpertCategoryAction, ExpertRemoveAction exist nowhere);
 * nothing in the tree creates that kind. Left out of the build.
 */
final class ActionTask8ExpertStatus {
    private ActionTask8ExpertStatus() {
    }

    static Object showExpertStatusDialog(ActionTask8 self) {
        Object target = self.target;
        Object payload = self.payload;
        int number = self.number;
        app.ui.VoidValue done = app.ui.VoidResult.INSTANCE;
                    AdminUsersActivity activity = (AdminUsersActivity) target;
                    String category = AdminUsersActivity.readString((JSONObject) payload, "expert_category");
                    // The dialog is only built while the activity is alive, because a dialog
                    // cannot be shown on a finishing or destroyed activity's window.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        TaggedHolder dialog = DialogFactory.createDialog(activity,
                                "\u2b50 Experten-Status f\u00fcr User #" + number,
                                !TextChecks.isBlank(category) ? "Aktuell: ".concat(category) : null, true);
                        Window window = ((SheetDialog) dialog.second).getWindow();
                        if (window != null) {
                            try {
                                // FLAG_SECURE: keep the dialog out of screenshots
                                window.setFlags(8192, 8192);
                            } catch (Throwable ignored) {}
                        }
                        TaggedHolder.addAction(dialog, 2131231383, "Setzen", false, null, "Kategorie eingeben",
                                new ExpertCategoryAction(activity, number, category, 1), 12);
                        TaggedHolder.addAction(dialog, 2131231782, "Entfernen", true, null, null,
                                new ExpertRemoveAction(activity, number, 2), 24);
                        dialog.show();
                    }
                    return done;
    }
}
