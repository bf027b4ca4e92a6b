/*
 * Looks up a member row's avatar, title, subtitle, detail text and action button once, when the
 * holder is created, so binding never calls findViewById. The getClass() after each lookup makes a
 * missing id fail at once with NullPointerException, and a view of the wrong type fails on the
 * cast.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class MemberViewHolder2 extends RecyclerView.ViewHolder {
    public final ShapeableImageView avatar;
    public final TextView title;
    public final TextView subtitle;
    public final TextView detail;
    public final MaterialButton actionButton;
    public MemberViewHolder2(View view) {
        super(view);
        // Each of the five ids must exist in the inflated row layout, or construction throws.
        View findViewById = view.findViewById(2131362284);
        findViewById.getClass();
        this.avatar = (ShapeableImageView)findViewById;
        View findViewById2 = view.findViewById(2131362285);
        findViewById2.getClass();
        this.title = (TextView)findViewById2;
        View findViewById3 = view.findViewById(2131362288);
        findViewById3.getClass();
        this.subtitle = (TextView)findViewById3;
        View findViewById4 = view.findViewById(2131362286);
        findViewById4.getClass();
        this.detail = (TextView)findViewById4;
        View findViewById5 = view.findViewById(2131362287);
        findViewById5.getClass();
        this.actionButton = (MaterialButton)findViewById5;
    }
}
