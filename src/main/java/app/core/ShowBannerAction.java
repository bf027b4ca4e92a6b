/*
 * Holds seven values captured at construction and, on each invoke, hands them unchanged to
 * BoostUi.renderBoostPosts, then returns UnitValue.INSTANCE.
 */
package app.core;

import android.app.Activity;
import android.widget.LinearLayout;

import org.json.JSONObject;

/** Actie die de boost-posts rendert via [BoostUi#renderBoostPosts]. */
public final class ShowBannerAction implements Action {
    public final JSONObject action;
    public final LinearLayout container;
    public final Activity activity;
    public final String title;
    public final float density;
    public final String subtitle;
    public final SheetDialog openProfile;

    public ShowBannerAction(float density,
                   Activity activity,
                   LinearLayout container,
                   SheetDialog openProfile,
                   String title,
                   String subtitle,
                   JSONObject action) {
        this.action = action;
        this.container = container;
        this.activity = activity;
        this.title = title;
        this.density = density;
        this.subtitle = subtitle;
        this.openProfile = openProfile;
    }

    @Override
    public Object invoke() {
        float density2 = density;
        Activity activity2 = activity;
        LinearLayout container2 = container;
        SheetDialog sheetDialog = openProfile;
        String title2 = title;
        String subtitle2 = subtitle;
        JSONObject action2 = action;
        // Arguments go out in constructor order: density, activity, container, dialog, title,
        // subtitle, action. Nothing is cleared or guarded here, so each invoke calls the renderer
        // again with the same values and container.
        BoostUi.renderBoostPosts(density2, activity2, container2, sheetDialog, title2, subtitle2, action2);
        return UnitValue.INSTANCE;
    }
}
