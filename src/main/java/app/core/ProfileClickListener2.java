/*
 * Tab click handler on the profile screen: it writes its own index into the given SerializableInt,
 * plays click feedback on the tapped view, then calls ProfileActivity.styleTabs with the captured
 * list, holder, ints and activity.
 */
package app.core;

import android.view.View;

import java.util.ArrayList;

import me.velrator.friendstime.ProfileActivity;

public final class ProfileClickListener2 implements View.OnClickListener {

    public final SerializableInt holder;

    public final int index;

    public final ArrayList items;

    public final int first;

    public final int second;

    public final int third;

    public final int fourth;

    public final ProfileActivity activity;

    public final int fifth;

    public ProfileClickListener2(SerializableInt holder, int index, ArrayList items, int first, int second, int third, int fourth, ProfileActivity activity, int fifth) {
        this.holder = holder;
        this.index = index;
        this.items = items;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.activity = activity;
        this.fifth = fifth;
    }

    @Override
    public final void onClick(View view) {
        // The holder is updated first, so styleTabs receives it already holding the clicked index.
        this.holder.value = this.index;
        // A null view throws NullPointerException here, before feedback or styling.
        view.getClass();
        ViewEffects.playClickFeedback(view);
        ProfileActivity.styleTabs(this.items, this.holder, this.first, this.second, this.third, this.fourth, this.activity, this.fifth);
    }
}
