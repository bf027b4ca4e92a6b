/*
 * Click handler for a message row that re-runs FtMailActivity.bindMessageRow with all the views
 * and data captured at construction. It adds one computed flag taken from the container's current
 * visibility. The listener keeps no state of its own, so each click decides from what is on screen
 * at that moment.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.velrator.friendstime.FtMailActivity;

import org.json.JSONObject;

public final class ExpandToggleListener2 implements View.OnClickListener {
    public final BooleanHolder callback;
    public final boolean animate;
    public final String key;
    public final LinearLayout container;
    public final JSONObject json;
    public final LinearLayout details;
    public final TextView label;
    public final FtMailActivity activity;

    /**
     * Stores every argument unchanged; onClick passes them to bindMessageRow in a different order.
     */
    public ExpandToggleListener2(LinearLayout container, TextView label, LinearLayout details, String key, FtMailActivity activity, JSONObject json, BooleanHolder callback, boolean animate) {
        this.container = container;
        this.label = label;
        this.details = details;
        this.key = key;
        this.activity = activity;
        this.json = json;
        this.callback = callback;
        this.animate = animate;
    }

    @Override
    public final void onClick(View view) {
        RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
        // The final argument is true whenever the container is GONE or INVISIBLE and false only
        // when it is VISIBLE.
        FtMailActivity.bindMessageRow(this.container, this.label, this.details, this.key, this.activity, this.json, this.callback, this.animate, this.container.getVisibility() != View.VISIBLE);
    }

}
