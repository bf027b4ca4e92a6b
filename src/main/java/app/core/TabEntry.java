package app.core;

/**
 * One extra tab of OrgActivity's tab row (DispatchTask6 kind 4): the tab id (e.g. "f2_dir") and its
 * title. OrgActivity.renderTabs reads both public fields by name.
 */
public final class TabEntry {
    public final String id;
    public final String name;

    public TabEntry(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
