/*
 * Performs one action on PresseActivity, chosen by kind. Kind 0 finishes the activity, and kinds 1
 * and 2 both reload its content through loadContent. Any other kind opens the relative page
 * "/presse.php" through AppUtils3.openWebPage, passing a string resource as the third argument.
 * Each branch returns UnitValue.INSTANCE.
 */
package app.core;

import java.util.Set;

import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.PresseActivity;

public final class PresseClickAction implements Action {
    public final int kind;
    public final PresseActivity activity;

    public PresseClickAction(PresseActivity presseActivity, int i) {
        this.kind = i;
        this.activity = presseActivity;
    }

    @Override
    public Object invoke() {
        // Kinds 1 and 2 behave identically, so either can be used for a reload.
        switch (this.kind) {
            case 0 :
                Set set = PresseActivity.iconKeys;
                this.activity.finish();
                return UnitValue.INSTANCE;
            case 1 :
                Set set2 = PresseActivity.iconKeys;
                this.activity.loadContent();
                return UnitValue.INSTANCE;
            case 2 :
                Set set3 = PresseActivity.iconKeys;
                this.activity.loadContent();
                return UnitValue.INSTANCE;
            default :
                Set set4 = PresseActivity.iconKeys;
                PresseActivity presseActivity = this.activity;
                kotlin.text.Regex regexPattern = AppWebActivity.tabNamePattern;
                String string = presseActivity.getString(2131962471);
                AppUtils3.openWebPage(presseActivity, "/presse.php", string);
                return UnitValue.INSTANCE;
        }
    }
}
