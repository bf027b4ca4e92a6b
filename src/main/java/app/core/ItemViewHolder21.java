/*
 * RecyclerView holder that finds a row's seven child views by the tags "av", "wh", "re", "ch",
 * "me", "ex" and "ac" and keeps them as typed fields.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Caches the row's child views, looked up once by tag.
 */
public final class ItemViewHolder21 extends RecyclerView.ViewHolder {

    public final ImageView avatarView;
    public final TextView titleView;
    public final TextView replyView;
    public final TextView chipView;
    public final TextView messageView;
    public final TextView extraView;
    /**
     * Container for the row's action views, found by the tag "ac".
     */
    public final LinearLayout actionsLayout;

    /**
     * Every tag must be present with the matching view type. getClass() on a missing view throws
     * NullPointerException, and a wrong type throws ClassCastException, so a badly built row fails
     * here when the holder is created.
     */
    public ItemViewHolder21(LinearLayout root) {
        super(root);
        View avatarV = root.findViewWithTag("av");
        avatarV.getClass();
        avatarView = (ImageView) avatarV;
        View titleV = root.findViewWithTag("wh");
        titleV.getClass();
        titleView = (TextView) titleV;
        View replyV = root.findViewWithTag("re");
        replyV.getClass();
        replyView = (TextView) replyV;
        View chipV = root.findViewWithTag("ch");
        chipV.getClass();
        chipView = (TextView) chipV;
        View msgV = root.findViewWithTag("me");
        msgV.getClass();
        messageView = (TextView) msgV;
        View extraV = root.findViewWithTag("ex");
        extraV.getClass();
        extraView = (TextView) extraV;
        View actionsV = root.findViewWithTag("ac");
        actionsV.getClass();
        actionsLayout = (LinearLayout) actionsV;
    }
}
