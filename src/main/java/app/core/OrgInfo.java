package app.core;

import java.util.ArrayList;

/**
 * What an organisation's info dialog shows: its name and display name, description, categories,
 * location and whether it is verified.
 */
public final class OrgInfo {
    public final String name;
    public final String displayName;
    public final String description;
    public final ArrayList categories;
    public final String location;
    public final boolean verified;

    public OrgInfo(String name, String displayName, String description, ArrayList categories, String location, boolean verified) {
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.categories = categories;
        this.location = location;
        this.verified = verified;
    }
}
