package app.core;

import me.velrator.friendstime.SteuerzentraleActivity;

/**
 * A web row of the control centre: opens path of the community site in the in-app web view under
 * title. kind is the screen's action number and does not change what runs.
 */
public final class ContextProvider3 implements Action {
    public final SteuerzentraleActivity activity;
    public final String path;
    public final String title;
    public final int kind;

    public ContextProvider3(SteuerzentraleActivity activity, String path, String title, int kind) {
        this.activity = activity;
        this.path = path;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        AppUtils3.openWebPage(activity, path, title);
        return UnitValue.INSTANCE;
    }
}
