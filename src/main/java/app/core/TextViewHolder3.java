/*
 * RecyclerView holder that looks up its TextView once when it is created, so binding can set text
 * without searching the item view again.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder3 extends RecyclerView.ViewHolder {
    public final TextView textView;

    public TextViewHolder3(View view) {
        super(view);
        TextView found = (TextView)view.findViewById(2131363757);
        found.getClass();
        this.textView = found;
    }
}
