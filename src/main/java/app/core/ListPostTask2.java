/*
 * Callback that receives friend search results as a List<FriendItem> and posts a
 * GroupSearchResultsRunnable to the activity's mainHandler, so the results are handled on that
 * handler's thread. The stored input field, text, container, context, density and listener are
 * passed along unchanged, and the callback returns UnitValue.INSTANCE at once.
 */
package app.core;

import app.ui.FriendItem;

import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.List;

import me.velrator.friendstime.GroupDetailActivity;

public final class ListPostTask2 implements ValueTransform {

    public final GroupDetailActivity activity;
    public final EditText input;
    public final String text;
    public final LinearLayout container;
    public final GroupDetailActivity context;
    public final float density;
    public final TaggedHolder listener;

    public ListPostTask2(GroupDetailActivity activity, EditText editText, String tag, LinearLayout container, GroupDetailActivity groupDetailActivity, float f, TaggedHolder tag2) {
        this.activity = activity;
        this.input = editText;
        this.text = tag;
        this.container = container;
        this.context = groupDetailActivity;
        this.density = f;
        this.listener = tag2;
    }

    @Override
    public final Object invoke(Object obj) {
        // This cast is unchecked, so the element type is not verified here; a wrong element
        // surfaces only when the runnable reads it.
        List<FriendItem> results = (List<FriendItem>) obj;
        GroupDetailActivity activity = this.activity;
        activity.mainHandler.post(new GroupSearchResultsRunnable(activity, input, text, results, container, context, density, listener));
        return UnitValue.INSTANCE;
    }
}
