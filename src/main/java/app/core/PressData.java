/*
 * Immutable value object: the constructor stores each argument unchanged, with no null or range
 * checks, so every field reads back exactly what the caller passed in.
 */
package app.core;

import java.util.ArrayList;

/** The press page's data from the server: stats, releases, contact and downloadable assets. */
public final class PressData {
    public final String asOf;
    public final int users;
    public final int web;
    public final int app;
    /**
     * The list is kept by reference and not copied, so any later change the caller makes to it
     * shows through this object.
     */
    public final ArrayList<ReleaseEntry> releases;
    public final String contactName;
    public final String contactEmail;
    public final String contactAddress;
    public final ArrayList<KeyValuePair> assets;

    public PressData(String asOf, int users, int web, int app, ArrayList<ReleaseEntry> releases,
                     String contactName, String contactEmail, String contactAddress, ArrayList<KeyValuePair> assets) {
        this.asOf = asOf;
        this.users = users;
        this.web = web;
        this.app = app;
        this.releases = releases;
        this.contactName = contactName;
        this.contactEmail = contactEmail;
        this.contactAddress = contactAddress;
        this.assets = assets;
    }
}
