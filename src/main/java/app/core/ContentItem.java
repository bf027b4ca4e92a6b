package app.core;

/**
 * One feature of the app-wide search catalog (ft.SearchIndex): its key, title and description
 * texts, category and icon, where it leads, its search keywords, the role needed to see it, an
 * optional lock feature checked before opening, whether it is hidden from listings, and the app
 * version since which it counts as new.
 */
public final class ContentItem {
    public final String id;
    public final int titleRes;
    public final int descRes;
    public final SettingCategory category;
    public final int iconRes;
    public final FeatureTarget target;
    public final String keywords;
    public final RequiredRole role;
    public final String lockFeature;
    public final boolean hidden;
    public final int newSince;

    public ContentItem(String id, int titleRes, int descRes, SettingCategory category, int iconRes,
                       FeatureTarget target, String keywords, RequiredRole role, String lockFeature,
                       boolean hidden, int newSince) {
        this.id = id;
        this.titleRes = titleRes;
        this.descRes = descRes;
        this.category = category;
        this.iconRes = iconRes;
        this.target = target;
        this.keywords = keywords;
        this.role = role;
        this.lockFeature = lockFeature;
        this.hidden = hidden;
        this.newSince = newSince;
    }
}
