/*
 * Maps each entry of the SteuerzentraleActivity screen, identified by kind, to the screen it
 * opens. Most kinds call AppHelpers5.startActivityOf with a target activity class. Kinds 7, 12 and
 * 27 build their own Intent with extras, and kinds 11 and 13 go through the activity's
 * openLegalDoc. invoke always returns UnitValue.INSTANCE, so callers get the same value whatever
 * was opened.
 */
package app.core;

import android.content.Intent;

import me.velrator.friendstime.AdminDashboardActivity;
import me.velrator.friendstime.AdminPagesMenuActivity;
import me.velrator.friendstime.AdminWebActivity;
import me.velrator.friendstime.AvatarFrameStudioActivity;
import me.velrator.friendstime.BreathingActivity;
import me.velrator.friendstime.CollageActivity;
import me.velrator.friendstime.ConstellationActivity;
import me.velrator.friendstime.CreatorStudioActivity;
import me.velrator.friendstime.DndSettingsActivity;
import me.velrator.friendstime.GratitudeActivity;
import me.velrator.friendstime.GroupRequestsActivity;
import me.velrator.friendstime.InsightsActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.MemoriesActivity;
import me.velrator.friendstime.MetadataShieldActivity;
import me.velrator.friendstime.MomentsActivity;
import me.velrator.friendstime.MyNotesActivity;
import me.velrator.friendstime.NameplateStudioActivity;
import me.velrator.friendstime.PayoutRequestActivity;
import me.velrator.friendstime.PresseActivity;
import me.velrator.friendstime.PrivacyCenterActivity;
import me.velrator.friendstime.ReelsActivity;
import me.velrator.friendstime.RouletteActivity;
import me.velrator.friendstime.SecurityTransparencyActivity;
import me.velrator.friendstime.StaffTeamActivity;
import me.velrator.friendstime.SteuerzentraleActivity;
import me.velrator.friendstime.WiedersehenActivity;
import me.velrator.friendstime.WohlbefindenActivity;
import me.velrator.friendstime.ZeitkapselActivity;

public final class SteuerzentraleAction implements NoArgFunction {
    /**
     * Chooses the destination in invoke. Values 0 to 28 have their own case, and every other
     * value, negatives included, opens ConstellationActivity.
     */
    public final int kind;
    /**
     * Context for every launch; each new screen is started from it.
     */
    public final SteuerzentraleActivity activity;

    public SteuerzentraleAction(SteuerzentraleActivity steuerzentraleActivity, int i) {
        this.kind = i;
        this.activity = steuerzentraleActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        // The single return value shared by all branches.
        UnitValue unitValue = UnitValue.INSTANCE;
        SteuerzentraleActivity steuerzentraleActivity = this.activity;
        switch (i) {
            case 0:
                // startActivityOf receives only the activity and a class, so these screens open
                // without extras.
                AppHelpers5.startActivityOf(steuerzentraleActivity, MetadataShieldActivity.class);
                return unitValue;
            case 1:
                AppHelpers5.startActivityOf(steuerzentraleActivity, CollageActivity.class);
                return unitValue;
            case 2:
                AppHelpers5.startActivityOf(steuerzentraleActivity, PayoutRequestActivity.class);
                return unitValue;
            case 3:
                AppHelpers5.startActivityOf(steuerzentraleActivity, RouletteActivity.class);
                return unitValue;
            case 4:
                AppHelpers5.startActivityOf(steuerzentraleActivity, NameplateStudioActivity.class);
                return unitValue;
            case 5:
                AppHelpers5.startActivityOf(steuerzentraleActivity, AvatarFrameStudioActivity.class);
                return unitValue;
            case 6:
                AppHelpers5.startActivityOf(steuerzentraleActivity, PresseActivity.class);
                return unitValue;
            case 7:
                // The main screen is started with launch flags and an open_fragment extra set to
                // pages, rather than through startActivityOf.
                steuerzentraleActivity.startActivity(new Intent(steuerzentraleActivity, MainActivity.class).addFlags(603979776).putExtra("open_fragment", "pages"));
                return unitValue;
            case 8:
                AppHelpers5.startActivityOf(steuerzentraleActivity, GroupRequestsActivity.class);
                return unitValue;
            case 9:
                AppHelpers5.startActivityOf(steuerzentraleActivity, PrivacyCenterActivity.class);
                return unitValue;
            case 10:
                AppHelpers5.startActivityOf(steuerzentraleActivity, SecurityTransparencyActivity.class);
                return unitValue;
            case 11:
                // Kinds 11 and 13 both delegate to openLegalDoc, each with its own string
                // resource, key and symbol string.
                steuerzentraleActivity.openLegalDoc(2131966267, "tor-guide", "\ud83e\uddc5");
                return unitValue;
            case 12:
                // Reels opens with start_mode set to feed.
                steuerzentraleActivity.startActivity(new Intent(steuerzentraleActivity, ReelsActivity.class).putExtra("start_mode", "feed"));
                return unitValue;
            case 13:
                steuerzentraleActivity.openLegalDoc(2131966201, "dsa", "\u2696\ufe0f");
                return unitValue;
            case 14:
                AppHelpers5.startActivityOf(steuerzentraleActivity, ZeitkapselActivity.class);
                return unitValue;
            case 15:
                AppHelpers5.startActivityOf(steuerzentraleActivity, MomentsActivity.class);
                return unitValue;
            case 16:
                AppHelpers5.startActivityOf(steuerzentraleActivity, WohlbefindenActivity.class);
                return unitValue;
            case 17:
                AppHelpers5.startActivityOf(steuerzentraleActivity, GratitudeActivity.class);
                return unitValue;
            case 18:
                AppHelpers5.startActivityOf(steuerzentraleActivity, MyNotesActivity.class);
                return unitValue;
            case 19:
                AppHelpers5.startActivityOf(steuerzentraleActivity, BreathingActivity.class);
                return unitValue;
            case 20:
                // Kind 20 (the muted-speaker row): the do-not-disturb settings.
                AppHelpers5.startActivityOf(steuerzentraleActivity, DndSettingsActivity.class);
                return unitValue;
            case 21:
                AppHelpers5.startActivityOf(steuerzentraleActivity, MemoriesActivity.class);
                return unitValue;
            case 22:
                AppHelpers5.startActivityOf(steuerzentraleActivity, WiedersehenActivity.class);
                return unitValue;
            case 23:
                AppHelpers5.startActivityOf(steuerzentraleActivity, StaffTeamActivity.class);
                return unitValue;
            case 24:
                AppHelpers5.startActivityOf(steuerzentraleActivity, CreatorStudioActivity.class);
                return unitValue;
            case 25:
                AppHelpers5.startActivityOf(steuerzentraleActivity, AdminPagesMenuActivity.class);
                return unitValue;
            case 26:
                AppHelpers5.startActivityOf(steuerzentraleActivity, AdminDashboardActivity.class);
                return unitValue;
            case 27:
                // The admin web screen gets the page to load as an extra, plus a title read from a
                // string resource at launch time.
                steuerzentraleActivity.startActivity(new Intent(steuerzentraleActivity, AdminWebActivity.class).putExtra("page", "system_healthcheck.php").putExtra("title", steuerzentraleActivity.getString(2131966219)));
                return unitValue;
            case 28:
                AppHelpers5.startActivityOf(steuerzentraleActivity, InsightsActivity.class);
                return unitValue;
            // The default branch takes every kind above 28 and below 0, so an unknown kind still
            // opens a screen instead of doing nothing.
            default:
                AppHelpers5.startActivityOf(steuerzentraleActivity, ConstellationActivity.class);
                return unitValue;
        }
    }
}
