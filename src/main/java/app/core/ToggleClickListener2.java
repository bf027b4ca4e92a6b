/*
 * One click listener whose behaviour is chosen by kind, and each constructor fixes that kind. With
 * kind 0 it passes a view group, a position and a flag to PlaceCache.applyCache. With kind 1 it
 * adds a position to, or removes it from, a PostDetailActivity's selected set and then has the
 * activity refresh.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;

import me.velrator.friendstime.PostDetailActivity;

public final class ToggleClickListener2 implements View.OnClickListener {
    public final int kind;
    /**
     * Typed as KeyEvent.Callback because both View and Activity implement it, so one field can
     * hold either target.
     */
    public final KeyEvent.Callback target;
    public final int position;
    public final boolean checked;

    public ToggleClickListener2(ViewGroup target, int position, boolean checked) {
        this.kind = 0;
        this.target = target;
        this.position = position;
        this.checked = checked;
    }

    public ToggleClickListener2(boolean checked, PostDetailActivity target, int position) {
        this.kind = 1;
        this.checked = checked;
        this.target = target;
        this.position = position;

    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int pk = this.position;
        KeyEvent.Callback target = this.target;
        boolean checked = this.checked;
        switch (kind) {
            case 0:
                PlaceCache.applyCache((ViewGroup) target, pk, checked);
                break;
            // Only the second constructor sets kind 1, so this cast holds for every listener it
            // builds.
            default:
                PostDetailActivity activity = (PostDetailActivity) target;
                HashSet selected = activity.selected;
                // checked is fixed at construction. When it is true the position is removed, and
                // when it is false it is added, so position 4 with checked false puts Integer 4
                // into selected.
                if (checked) {
                    selected.remove(pk);
                } else {
                    selected.add(pk);
                }
                // The activity is refreshed after every change to selected.
                activity.updateList(EmptyList.EMPTY);
                break;
        }
    }
}
