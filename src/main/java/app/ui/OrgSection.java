package app.ui;

/**
 * One section of an organisation page as api_org (org detail) lists it: its key, the label shown
 * (the key when the server gives none), the web address of the section, whether it is available to
 * the viewer and whether it opens on the web only.
 */
public final class OrgSection {
    public final String key;
    public final String label;
    public final String webUrl;
    public final boolean available;
    public final boolean webOnly;

    public OrgSection(String key, String label, String webUrl, boolean available, boolean webOnly) {
        this.key = key;
        this.label = label;
        this.webUrl = webUrl;
        this.available = available;
        this.webOnly = webOnly;
    }
}
