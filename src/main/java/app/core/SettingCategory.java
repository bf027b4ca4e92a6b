/*
 * Lists setting sections in declaration order, each with a title resource, an icon resource and a
 * separated flag. Only SETTINGS sets the separated flag, and LIVE and ADMIN share one icon
 * resource.
 */
package app.core;

public enum SettingCategory {
    DISCOVER(2131953678, 2131099694, false),
    MESSAGES(2131953682, 2131099689, false),
    FRIENDS(2131953679, 2131099687, false),
    COMMUNITY(2131953676, 2131099688, false),
    LIVE(2131953681, 2131099696, false),
    CREATE(2131953677, 2131099684, false),
    SHOP(2131953685, 2131099804, false),
    SECURITY(2131953683, 2131099686, false),
    WELLBEING(2131953686, 2131099685, false),
    SETTINGS(2131953684, 2131099698, true),
    HELP(2131953680, 2131099821, false),
    ADMIN(2131953675, 2131099696, false);

    public final int iconRes;
    public final boolean separated;
    public final int titleRes;

    /**
     * Arguments come in title, icon, separated order, which differs from the order of the field
     * declarations.
     */
    SettingCategory(int titleRes, int iconRes, boolean separated) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.separated = separated;
    }
}
