/*
 * View holder for a group post row that looks up the container, avatar, name, time, text, count,
 * status, like and comment views once, when it is created, so binding code can reach them as
 * fields. Each lookup is checked with getClass, so a layout missing any of these ids fails with
 * NullPointerException at construction rather than later during binding.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.R;

public final class PostViewHolder extends RecyclerView.ViewHolder {

    public final View container;
    public final ImageView avatar;
    public final TextView nameText;
    public final TextView timeText;
    public final TextView bodyText;
    public final TextView countText;
    public final TextView statusText;
    public final MaterialButton likeButton;
    public final MaterialButton commentButton;

    public PostViewHolder(View view) {
        // super stores the view as the holder's itemView before the lookups run.
        super(view);

        View findViewById = view.findViewById(R.id.group_post_container);
        findViewById.getClass();
        container = findViewById;

        View findViewById3 = view.findViewById(R.id.group_post_avatar);
        findViewById3.getClass();
        // Each cast assumes the layout's view type; a mismatch throws ClassCastException here
        // rather than during binding.
        avatar = (ImageView) findViewById3;

        View findViewById4 = view.findViewById(R.id.group_post_name);
        findViewById4.getClass();
        nameText = (TextView) findViewById4;

        View findViewById5 = view.findViewById(R.id.group_post_time);
        findViewById5.getClass();
        timeText = (TextView) findViewById5;

        View findViewById6 = view.findViewById(R.id.group_post_text);
        findViewById6.getClass();
        bodyText = (TextView) findViewById6;

        View findViewById7 = view.findViewById(R.id.group_post_count);
        findViewById7.getClass();
        countText = (TextView) findViewById7;

        View findViewById8 = view.findViewById(R.id.group_post_status);
        findViewById8.getClass();
        statusText = (TextView) findViewById8;

        View findViewById9 = view.findViewById(R.id.group_post_btn_like);
        findViewById9.getClass();
        // Both buttons are cast to MaterialButton, so the layout must declare them as that type or
        // a subclass.
        likeButton = (MaterialButton) findViewById9;

        View findViewById10 = view.findViewById(R.id.group_post_btn_comment);
        findViewById10.getClass();
        commentButton = (MaterialButton) findViewById10;
    }
}
