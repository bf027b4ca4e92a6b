package app.core;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;

/**
 * What every game-card renderer of GameCardRenderer reads: the card's container, its state, the
 * activity, the view helper, the game's JSON and the current user's id.
 */
public final class GroupStateHost {
    public final FrameLayout layout;
    public final AdState state;
    public final Activity activity;
    public final NetworkTask helper;
    public final JSONObject json;
    public final int myId;

    public GroupStateHost(FrameLayout layout, AdState state, Activity activity, NetworkTask helper, JSONObject json, int myId) {
        this.layout = layout;
        this.state = state;
        this.activity = activity;
        this.helper = helper;
        this.json = json;
        this.myId = myId;
    }

    /** The container's context. */
    public Context getContext() {
        return this.layout.getContext();
    }
}
