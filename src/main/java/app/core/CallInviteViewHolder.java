/*
 * Holds the five views of one call-invite row, looked up once by id when the holder is built, so
 * binding code can set thumbnail, texts and invite button directly.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;

public final
class CallInviteViewHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView thumbnail;
    public final TextView title;
    public final TextView subtitle;
    public final TextView username;
    public final MaterialButton inviteButton;

    public CallInviteViewHolder(View view) {
        super(view);
        // Each lookup is dereferenced at once, so a layout missing one of these ids fails here
        // with a NullPointerException, and a view of another type fails at the cast.
        View findViewById = view.findViewById(R.id.thumbnail);
        findViewById.getClass();
        this.thumbnail = (ShapeableImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.title);
        findViewById2.getClass();
        this.title = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.subtitle);
        findViewById3.getClass();
        this.subtitle = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.username);
        findViewById4.getClass();
        this.username = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.inviteButton);
        findViewById5.getClass();
        this.inviteButton = (MaterialButton) findViewById5;
    }
}
