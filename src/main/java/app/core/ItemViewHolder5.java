/*
 * RecyclerView holder that finds the variant title, subtitle and more button once, in the
 * constructor, so binding reuses those views instead of searching the layout again.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.R;

public final class ItemViewHolder5 extends RecyclerView.ViewHolder {
    public final MaterialButton actionButton;
    public final TextView title;
    public final TextView subtitle;

    public ItemViewHolder5(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.txtVariantTitle);
        // getClass() acts as a null check: a layout without this id fails at construction, and a
        // view of another type fails the cast.
        findViewById.getClass();
        TextView textView = (TextView) findViewById;
        this.title = textView;
        View findViewById2 = view.findViewById(R.id.txtVariantSubtitle);
        findViewById2.getClass();
        TextView textView2 = (TextView) findViewById2;
        this.subtitle = textView2;
        View findViewById3 = view.findViewById(R.id.btnVariantMore);
        findViewById3.getClass();
        MaterialButton button = (MaterialButton) findViewById3;
        this.actionButton = button;
    }
}
