/*
 * RecyclerView view holder that only wraps the given item view.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ChatViewHolder4 extends RecyclerView.ViewHolder {
    public ChatViewHolder4(View view) {
        super(view);
    }
}
